/*
 * Renders a kitchen station picker: a brand logo above a card holding a title, an optional
 * location name, a body that depends on the loading stage, and a start button. The public
 * composable reads the view model's UI state while the screen's lifecycle is at least started and
 * passes each OpenBoard side effect to the screen callbacks with the chosen station's id and name.
 * The private overload takes no view model, only the state and an event sink, so user actions
 * return as StationSelected (carrying only the station id), Start or Retry events through
 * viewModel::setEvent. The card body switches on state.stage among Loading, Ready, NoStations and
 * Error.
 */
package com.pelvero.feature.kitchendisplay.picker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pelvero.core.designsystem.R as DesignSystemR
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.kitchen.KitchenStation
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.feature.kitchendisplay.R
import com.pelvero.feature.kitchendisplay.components.KitchenStationPickerField

/**
 * Used with the width bounds in the card modifier: fillMaxWidth takes this fraction of the maximum
 * width left after widthIn has clamped the constraints, then forces the result back into those
 * bounds.
 */
private const val CARD_WIDTH_FRACTION = 0.5f

/**
 * Fixed offset from the top of the padded area, so the logo and card are not vertically centred on
 * tall screens.
 */
private val BRAND_TOP_PADDING = 96.dp
private val BRAND_TO_CARD_GAP = 90.dp
private val BRAND_WIDTH = 150.dp
private val CARD_MIN_WIDTH = 360.dp
private val CARD_MAX_WIDTH = 480.dp
private val CARD_CORNER = 20.dp
/**
 * Loading and error placeholders share this height, so the card stays the same size when the stage
 * moves between them.
 */
private val PLACEHOLDER_HEIGHT = 180.dp

private val TITLE_FONT_SIZE = 26.sp
private val TITLE_LINE_HEIGHT = 26.sp
private val SUBTITLE_FONT_SIZE = 15.sp
private val SUBTITLE_LINE_HEIGHT = 18.sp
private val INFO_FONT_SIZE = 15.sp
private val INFO_LINE_HEIGHT = 18.sp

@Composable
fun KitchenStationPickerScreen(
    viewModel: KitchenStationPickerViewModel,
    callbacks: KitchenStationPickerContract.ScreenCallbacks,
) {
    // Collection pauses while the lifecycle is below started, so state changes in the background
    // do not recompose.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so the effect collector starts once and restarts only if a
    // different view model instance is passed, not on every state change.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is KitchenStationPickerContract.SideEffect.OpenBoard ->
                    callbacks.onStationChosen(effect.stationId, effect.stationName)
            }
        }
    }

    // Separates state reading from rendering, so the stateless overload can be shown with any
    // hand-built UiState.
    KitchenStationPickerScreen(state = state, onEvent = viewModel::setEvent)
}

@Composable
private fun KitchenStationPickerScreen(
    state: KitchenStationPickerContract.UiState,
    onEvent: (KitchenStationPickerContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) = PosScaffold(modifier = modifier) { padding ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(
                horizontal = AppTheme.spacing.xxl,
                vertical = AppTheme.spacing.xxxl,
            ),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = BRAND_TOP_PADDING),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BrandHeader()
            Spacer(Modifier.height(BRAND_TO_CARD_GAP))
            // The view model only ever sees the picked station's id; the name for OpenBoard must
            // come from its own state.
            PickerCard(
                state = state,
                onStationPick = { onEvent(KitchenStationPickerContract.UiEvent.StationSelected(it.id)) },
                onStart = { onEvent(KitchenStationPickerContract.UiEvent.Start) },
                onRetry = { onEvent(KitchenStationPickerContract.UiEvent.Retry) },
                modifier = Modifier
                    .widthIn(min = CARD_MIN_WIDTH, max = CARD_MAX_WIDTH)
                    .fillMaxWidth(CARD_WIDTH_FRACTION)
                    .wrapContentHeight(),
            )
        }
    }
}

@Composable
private fun BrandHeader() {
    // A null content description makes accessibility services skip the logo as decorative.
    Image(
        painter = painterResource(DesignSystemR.drawable.pelvero_logo),
        contentDescription = null,
        modifier = Modifier.width(BRAND_WIDTH),
    )
}

@Composable
private fun PickerCard(
    state: KitchenStationPickerContract.UiState,
    onStationPick: (KitchenStation) -> Unit,
    onStart: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(CARD_CORNER),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
            // The header and the start button render in every stage; only the section between the
            // two dividers changes.
            Header(locationName = state.locationName)

            HorizontalDivider(color = AppTheme.colorScheme.outline)

            PickerCardStageContent(
                stage = state.stage,
                stations = state.stations,
                selectedStationId = state.selectedStationId,
                onStationPick = onStationPick,
                onRetry = onRetry,
            )

            HorizontalDivider(color = AppTheme.colorScheme.outline)

            // Both conditions must hold, so a stale canStart of true cannot enable the button
            // while loading, on error or with no stations; for example canStart true with stage
            // Loading gives a disabled button.
            val canStart = state.canStart && state.stage == KitchenStationPickerContract.Stage.Ready
            PosFilledButton(
                onClick = onStart,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppTheme.spacing.xxl,
                        vertical = AppTheme.spacing.xl,
                    ),
                enabled = canStart,
            ) {
                Text(text = stringResource(R.string.kitchen_station_picker_start))
            }
        }
    }
}

/**
 * Exhaustive when over Stage, so adding a stage value without a branch here fails to compile.
 */
@Composable
@Suppress("LongParameterList")
private fun PickerCardStageContent(
    stage: KitchenStationPickerContract.Stage,
    stations: List<KitchenStation>,
    selectedStationId: String?,
    onStationPick: (KitchenStation) -> Unit,
    onRetry: () -> Unit,
) = when (stage) {
    KitchenStationPickerContract.Stage.Loading ->
        Box(Modifier.fillMaxWidth().height(PLACEHOLDER_HEIGHT), contentAlignment = Alignment.Center) {
            LoadingView()
        }
    KitchenStationPickerContract.Stage.Ready -> Column(
        Modifier.padding(horizontal = AppTheme.spacing.xxl, vertical = AppTheme.spacing.xxl),
    ) {
        // Loading is always false here because loading is shown by the separate Loading branch,
        // not inside the field.
        KitchenStationPickerField(
            loading = false,
            stations = stations,
            selected = stations.firstOrNull { it.id == selectedStationId },
            onStationPick = onStationPick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    KitchenStationPickerContract.Stage.NoStations -> Column(
        Modifier.padding(horizontal = AppTheme.spacing.xxl, vertical = AppTheme.spacing.xxl),
    ) {
        Text(
            text = stringResource(R.string.kitchen_station_picker_no_stations),
            style = AppTheme.typography.bodyMedium.copy(fontSize = INFO_FONT_SIZE, lineHeight = INFO_LINE_HEIGHT),
            color = AppTheme.colorScheme.onSurfaceVariant,
        )
    }
    KitchenStationPickerContract.Stage.Error -> Box(
        Modifier.fillMaxWidth().height(PLACEHOLDER_HEIGHT),
        contentAlignment = Alignment.Center,
    ) {
        // Retry only sends a Retry event; reloading and moving the stage back to Loading are left
        // to the view model.
        ErrorView(
            message = stringResource(R.string.kitchen_station_picker_error),
            onRetry = onRetry,
        )
    }
}

/**
 * Title and location subtitle at the top of the card, padded to match the card's other sections.
 */
@Composable
private fun Header(locationName: String?) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = AppTheme.spacing.xxl, vertical = AppTheme.spacing.lg),
) {
    Text(
        text = stringResource(R.string.kitchen_station_picker_title),
        style = AppTheme.typography.titleLarge.copy(fontSize = TITLE_FONT_SIZE, lineHeight = TITLE_LINE_HEIGHT),
        color = AppTheme.colorScheme.onSurface,
    )
    // With no location name only the title shows, and the header gets shorter by one line.
    if (locationName != null)
        Text(
            text = locationName,
            style = AppTheme.typography.bodyMedium.copy(fontSize = SUBTITLE_FONT_SIZE, lineHeight = SUBTITLE_LINE_HEIGHT),
            color = AppTheme.colorScheme.onSurfaceVariant,
        )
}
