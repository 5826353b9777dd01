/*
 * Draws a trends section from a TrendsUi. TrendsSection switches on the stage: it shows a
 * fixed-height loading, empty or error placeholder, or hands off to TrendsReadyContent. The ready
 * view stacks up to four optional blocks: three equal stat tiles, a Vico column chart of revenue
 * by hour, a proportional payment-split bar with a legend, and a top-items list whose bars are
 * scaled to the first item. Money goes through formatMoney, which puts the currency code after
 * formatRsdAmount's output. The payment block has no currency of its own and borrows it from the
 * stat tiles.
 */
package com.pelvero.feature.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.ui.state.codedErrorText
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.feature.settings.SettingsContract.HourRevenue
import com.pelvero.feature.settings.SettingsContract.PaymentSplit
import com.pelvero.feature.settings.SettingsContract.StatTiles
import com.pelvero.feature.settings.SettingsContract.TopItem
import com.pelvero.feature.settings.SettingsContract.TrendsStage
import com.pelvero.feature.settings.SettingsContract.TrendsUi
import com.pelvero.feature.settings.R
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisGuidelineComponent
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLabelComponent
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLineComponent
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.columnModel
import com.patrykandpatrick.vico.compose.cartesian.layer.ColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberColumnCartesianLayer
import com.patrykandpatrick.vico.compose.common.Fill
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import java.math.BigDecimal

/**
 * Shared by the loading, empty and error placeholders, so each of them takes the same height.
 */
private val TRENDS_SECTION_HEIGHT = 220.dp
private val CHART_HEIGHT = 160.dp
/**
 * Alpha applied to the outline color for the faint guidelines behind the chart's start axis.
 */
private const val GUIDELINE_ALPHA = 0.35f
private val COLUMN_CORNER_RADIUS = 4.dp
private val COLUMN_THICKNESS = 14.dp
private val PAYMENT_BAR_HEIGHT = 12.dp
/**
 * Gap between adjacent payment bar segments; the gaps take space before the weights are shared
 * out.
 */
private val PAYMENT_SEGMENT_GAP = 2.dp
private val LEGEND_DOT_SIZE = 8.dp
private val TOP_ITEM_BAR_HEIGHT = 10.dp
/**
 * Alpha applied to the primary color for the top-item quantity bars.
 */
private const val TOP_ITEM_BAR_ALPHA = 0.30f

// Renders the loading, empty, error and ready states inline.
@Composable
fun TrendsSection(
    trends: TrendsUi,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each stage maps to exactly one branch. Only Error reads trends.error, and only Ready reads
    // the data fields.
    when (trends.stage) {
        TrendsStage.Loading -> {
            LoadingView(
                modifier = modifier
                    .fillMaxWidth()
                    .height(TRENDS_SECTION_HEIGHT),
            )
        }
        TrendsStage.Empty -> {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .height(TRENDS_SECTION_HEIGHT),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.settings_trends_empty),
                    color = AppTheme.colorScheme.onSurfaceVariant,
                    style = AppTheme.typography.bodyLarge,
                )
            }
        }
        TrendsStage.Error -> {
            // When trends.error is null, both code and detail are passed as null, with the
            // section's error string resource given alongside them. The retry action is forwarded
            // unchanged from the caller's onRetry.
            ErrorView(
                message = codedErrorText(
                    trends.error?.code,
                    trends.error?.detail,
                    emptyMap(),
                    R.string.settings_trends_error,
                ),
                modifier = modifier
                    .fillMaxWidth()
                    .height(TRENDS_SECTION_HEIGHT),
                onRetry = onRetry,
            )
        }
        // The caller's modifier goes to the ready column, which has no fixed height, unlike the
        // placeholders.
        TrendsStage.Ready -> TrendsReadyContent(trends, modifier)
    }
}

@Composable
private fun TrendsReadyContent(
    ui: TrendsUi,
    modifier: Modifier = Modifier,
) {
    val tiles = ui.tiles
    val split = ui.paymentSplit
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        // Each block is drawn only when its data exists, so a Ready state with no tiles, hours,
        // split or items yields an empty column.
        if (tiles != null) {
            StatTileRow(tiles)
        }
        if (ui.revenueByHour.isNotEmpty()) {
            RevenueByHourChart(ui.revenueByHour)
        }
        if (split != null) {
            // The split reuses the tile currency and falls back to an empty string when tiles are
            // absent, so amounts then carry no currency code.
            PaymentSplitSection(split, currency = tiles?.currency ?: "")
        }
        if (ui.topItems.isNotEmpty()) {
            TopItemsSection(ui.topItems)
        }
    }
}

@Composable
private fun StatTileRow(tiles: StatTiles) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
    ) {
        // Each tile takes weight 1f, so the three tiles share the width left after the md gaps
        // equally.
        StatTile(
            label = stringResource(R.string.settings_trends_revenue),
            value = formatMoney(tiles.revenue, tiles.currency),
            modifier = Modifier.weight(1f),
        )
        StatTile(
            label = stringResource(R.string.settings_trends_orders),
            value = tiles.orderCount.toString(),
            modifier = Modifier.weight(1f),
        )
        StatTile(
            label = stringResource(R.string.settings_trends_average),
            value = formatMoney(tiles.averageOrder, tiles.currency),
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun StatTile(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the surface fill takes the rounded medium shape. Padding
    // comes last so the text sits inside that fill.
    Column(
        modifier = modifier
            .clip(AppTheme.shapes.medium)
            .background(AppTheme.colorScheme.surface)
            .padding(AppTheme.spacing.lg),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
    ) {
        Text(
            text = label,
            color = AppTheme.colorScheme.onSurfaceVariant,
            style = AppTheme.typography.labelMedium,
        )
        // The value is kept to one line so a long amount cannot change the tile height. The
        // monospace family gives digits equal widths.
        Text(
            text = value,
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.SemiBold,
                fontFamily = geistMono,
            ),
            maxLines = 1,
        )
    }
}

@Composable
private fun RevenueByHourChart(data: List<HourRevenue>) {
    // The producer is remembered so the chart keeps one model source across recompositions. New
    // data is pushed into it instead of rebuilding the chart.
    val producer = remember { CartesianChartModelProducer() }
    // Keyed on data, the transaction reruns only when the list changes. Hours become x values and
    // revenue is converted to Float for y, so hour 14 with revenue 2500 becomes the point (14,
    // 2500f).
    LaunchedEffect(data) {
        producer.runTransaction {
            columnModel {
                series(
                    x = data.map { it.hour },
                    y = data.map { it.revenue.toFloat() },
                )
            }
        }
    }
    val primary = AppTheme.colorScheme.primary
    val onSurfaceVariant = AppTheme.colorScheme.onSurfaceVariant
    val outline = AppTheme.colorScheme.outline
    // A dimmed outline color is used for the guidelines, while the bottom axis line uses the full
    // outline color.
    val axisColor = outline.copy(alpha = GUIDELINE_ALPHA)
    val labelStyle = AppTheme.typography.labelSmall.copy(
        color = onSurfaceVariant,
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
    ) {
        Text(
            text = stringResource(R.string.settings_trends_by_hour),
            color = AppTheme.colorScheme.onSurfaceVariant,
            style = AppTheme.typography.titleSmall,
        )
        // Columns are primary-colored and 14dp wide, with only their top corners rounded. The
        // start axis has labels and faint guidelines but no line or ticks. The bottom axis has a
        // solid line and labels but no ticks or guidelines.
        CartesianChartHost(
            chart = rememberCartesianChart(
                rememberColumnCartesianLayer(
                    columnProvider = ColumnCartesianLayer.ColumnProvider.series(
                        rememberLineComponent(
                            fill = Fill(primary),
                            thickness = COLUMN_THICKNESS,
                            shape = RoundedCornerShape(
                                topStart = COLUMN_CORNER_RADIUS,
                                topEnd = COLUMN_CORNER_RADIUS,
                            ),
                        ),
                    ),
                ),
                startAxis = VerticalAxis.rememberStart(
                    line = null,
                    label = rememberAxisLabelComponent(labelStyle),
                    tick = null,
                    guideline = rememberAxisGuidelineComponent(fill = Fill(axisColor)),
                ),
                bottomAxis = HorizontalAxis.rememberBottom(
                    line = rememberAxisLineComponent(fill = Fill(outline)),
                    label = rememberAxisLabelComponent(labelStyle),
                    tick = null,
                    guideline = null,
                ),
            ),
            modelProducer = producer,
            modifier = Modifier
                .fillMaxWidth()
                .height(CHART_HEIGHT),
        )
    }
}

@Composable
private fun PaymentSplitSection(
    split: PaymentSplit,
    currency: String,
) {
    val cashColor = AppTheme.extraColorScheme.success
    val cardColor = AppTheme.colorScheme.primary
    val otherColor = AppTheme.colorScheme.onSurfaceVariant
    val cashLabel = stringResource(R.string.settings_trends_payment_cash)
    val cardLabel = stringResource(R.string.settings_trends_payment_card)
    val otherLabel = stringResource(R.string.settings_trends_payment_other)
    // Zero and negative amounts are dropped because Compose's weight modifier requires a positive
    // value. The legend then lists only the methods that took money; for example, cash 600, card 0
    // and other 100 keeps two segments.
    val segments = listOf(
        Triple(split.cash, cashColor, cashLabel),
        Triple(split.card, cardColor, cardLabel),
        Triple(split.other, otherColor, otherLabel),
    ).filter { it.first > BigDecimal.ZERO }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
    ) {
        Text(
            text = stringResource(R.string.settings_trends_payments),
            color = AppTheme.colorScheme.onSurfaceVariant,
            style = AppTheme.typography.titleSmall,
        )
        // The total check keeps the weight division below away from zero. With no positive
        // segments, no bar is drawn at all.
        if (segments.isNotEmpty() && split.total > BigDecimal.ZERO) {
            // Clipping the whole row with the medium shape rounds only the outer ends of the first
            // and last segments.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PAYMENT_BAR_HEIGHT)
                    .clip(AppTheme.shapes.medium),
                horizontalArrangement = Arrangement.spacedBy(PAYMENT_SEGMENT_GAP),
            ) {
                // Each weight is the amount's share of the total, so cash 600 and other 100 out of
                // 700 give about 0.857 and 0.143. Row weights are relative, so the segments fill
                // the width even when their shares don't add up to 1.
                segments.forEach { (amount, color, _) ->
                    Box(
                        modifier = Modifier
                            .weight(amount.toFloat() / split.total.toFloat())
                            .fillMaxHeight()
                            .background(color),
                    )
                }
            }
        }
        // The legend is shown even when the bar is hidden and uses the same filtered segments,
        // each with a dot in its color, its label and the formatted amount.
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
        ) {
            segments.forEach { (amount, color, label) ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
                ) {
                    Box(
                        modifier = Modifier
                            .size(LEGEND_DOT_SIZE)
                            .clip(CircleShape)
                            .background(color),
                    )
                    Text(
                        text = label,
                        color = AppTheme.colorScheme.onSurfaceVariant,
                        style = AppTheme.typography.bodyMedium,
                    )
                    Text(
                        text = formatMoney(amount, currency),
                        color = AppTheme.colorScheme.onSurface,
                        style = AppTheme.typography.bodyMedium.copy(
                            fontFamily = geistMono,
                        ),
                    )
                }
            }
        }
    }
}

@Composable
private fun TopItemsSection(items: List<TopItem>) {
    // This is only reached with a non-empty list, so first() has an element. Its quantity is the
    // full-width reference for every bar.
    val maxQty = items.first().quantity
    val barColor = AppTheme.colorScheme.primary.copy(alpha = TOP_ITEM_BAR_ALPHA)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
    ) {
        Text(
            text = stringResource(R.string.settings_trends_top_items),
            color = AppTheme.colorScheme.onSurfaceVariant,
            style = AppTheme.typography.titleSmall,
        )
        items.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.spacing.xxs),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
            ) {
                Text(
                    text = item.name,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colorScheme.onSurface,
                    style = AppTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The bar track takes the same weight as the name, so the name and the track split
                // equally whatever width is left after the count and the gaps.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(TOP_ITEM_BAR_HEIGHT),
                ) {
                    // The width fraction is the item's quantity divided by the first item's. For
                    // example, 15 against 60 fills a quarter of the track.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(
                                fraction = item.quantity.toFloat() / maxQty.toFloat(),
                            )
                            .fillMaxHeight()
                            .clip(AppTheme.shapes.small)
                            .background(barColor),
                    )
                }
                Text(
                    text = item.quantity.toString(),
                    color = AppTheme.colorScheme.onSurfaceVariant,
                    style = AppTheme.typography.bodyMedium.copy(
                        fontFamily = geistMono,
                    ),
                )
            }
        }
    }
}

/**
 * Joins the formatted amount and the currency code with a single space. Stat tiles and the payment
 * legend both use it.
 */
fun formatMoney(amount: BigDecimal, currency: String): String = "${formatRsdAmount(amount)} $currency"
