/*
 * Draws one payment-item card whose border, leading indicator, opacity and clickability all follow
 * a PaymentItemCardState plus a selected flag. PaymentItemCard builds the outer column and asks
 * cardBorderWidth and cardBorderColor for the outline. It hands the leading square to
 * LeadingCheckbox, which picks SelectableCheckbox or SettledCheckbox by state. A gift badge with
 * its own click handler sits at the top right of every card that is not Paid. Selection and gift
 * status are never stored here: the caller owns them and passes them back in after each callback.
 */
package com.pelvero.core.designsystem.component.order

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Check
import com.pelvero.core.designsystem.icons.onlyposiconpack.Gift
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono

// 카드 높이.
private val CARD_HEIGHT = 104.dp

// 테두리 굵기.
private val CARD_BORDER_WIDTH = 1.dp

// 선택 / 증정 처리 강조 테두리 굵기.
private val CARD_BORDER_WIDTH_ACCENT = 2.dp

// 좌측 체크박스.
private val CHECKBOX_SIZE = 48.dp

// 체크박스 인디케이터 아이콘.
private val CHECKBOX_ICON_SIZE = 24.dp

// 증정 토글 배지.
private val GIFT_BADGE_SIZE = 32.dp

// 증정 토글 배지 아이콘.
private val GIFT_ICON_SIZE = 24.dp

// 항목명 글꼴 / 행간.
private val TITLE_FONT_SIZE = 22.sp
/**
 * With maxLines = 2, a title can take up to two 28sp lines of the fixed card height before it is
 * cut with an ellipsis.
 */
private val TITLE_LINE_HEIGHT = 28.sp

// 금액 글꼴.
private val PRICE_FONT_SIZE = 15.sp

// 결제 완료 카드 투명도.
private const val PAID_ALPHA = 0.5f

/**
 * 결제 항목 카드 한 장. [state] 에 따라 좌측 아이콘·테두리가 달라진다.
 *
 * 클릭은 [PaymentItemCardState.Selectable] 에서만 활성. 우측 위 증정 토글 ([onToggleGift]) 은 카드 클릭과
 * 별개로 미결제 카드에서 항상 표시된다 (선택 여부 무관).
 */
@Composable
fun PaymentItemCard(
    name: String,
    priceLabel: String,
    state: PaymentItemCardState,
    selected: Boolean,
    paidLabel: String,
    giftLabel: String,
    giftToggleContentDescription: String,
    onToggle: () -> Unit,
    onToggleGift: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = AppTheme.shapes.large
    // Only Selectable cards receive a clickable modifier, so taps on Paid or Gift cards never
    // reach onToggle and show no ripple.
    val clickModifier = if (state == PaymentItemCardState.Selectable) {
        Modifier.clickable(onClick = onToggle)
    } else {
        Modifier
    }
    // Modifier order matters here. Clip comes before background and clickable so the fill and the
    // ripple follow the rounded shape. Alpha comes after background and border, so on Paid cards
    // the surface and outline stay opaque and only the inner content fades to 0.5. Padding comes
    // last, so the click area covers the whole card.
    Column(
        modifier = modifier
            .height(CARD_HEIGHT)
            .clip(shape)
            .background(AppTheme.colorScheme.surface)
            .border(cardBorderWidth(state, selected), cardBorderColor(state, selected), shape)
            .then(clickModifier)
            .alpha(if (state == PaymentItemCardState.Paid) PAID_ALPHA else 1f)
            .padding(AppTheme.spacing.lg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 상단 row: 좌측 체크박스 + 카드 본문 + 우측 증정 토글 배지.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The paid and gift labels are read only for the Paid and Gift states, where they
            // become the check icon's content description.
            LeadingCheckbox(state = state, selected = selected, paidLabel = paidLabel, giftLabel = giftLabel)
            Spacer(modifier = Modifier.size(AppTheme.spacing.md))
            // Weight 1 gives the title whatever width the checkbox, spacer and badge leave, so a
            // long name wraps or ellipsizes instead of pushing the badge off the card.
            Text(
                text = name,
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = TITLE_FONT_SIZE,
                    lineHeight = TITLE_LINE_HEIGHT,
                ),
                color = AppTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // 우측 증정 토글 — 미결제 카드 본문에서 항상 노출. 결제 완료(히스토리) 카드에는 미노출.
            if (state != PaymentItemCardState.Paid) {
                // Both Selectable and Gift cards show the badge, whatever the value of selected;
                // only Paid cards omit it.
                Spacer(modifier = Modifier.size(AppTheme.spacing.sm))
                GiftToggleBadge(onClick = onToggleGift, contentDescription = giftToggleContentDescription)
            }
        }

        // This weighted spacer takes up the leftover height of the fixed 104dp card, pinning the
        // price row to the bottom edge.
        Spacer(modifier = Modifier.weight(1f))

        // 우측 금액 — Geist Mono, end-aligned.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // priceLabel is shown exactly as given; any currency formatting must happen before it
            // is passed in.
            Text(
                text = priceLabel,
                style = AppTheme.typography.bodyMedium.copy(
                    fontFamily = geistMono,
                    fontSize = PRICE_FONT_SIZE,
                ),
                color = AppTheme.colorScheme.onSurface,
            )
        }
    }
}

/**
 * Cases are checked in order: a selected Selectable card gets primary, and a Gift card gets
 * success even when selected is true. Anything else, including an unselected Selectable card and
 * every Paid card, gets outline.
 */
@Composable
private fun cardBorderColor(state: PaymentItemCardState, selected: Boolean): Color = when {
    state == PaymentItemCardState.Selectable && selected -> AppTheme.colorScheme.primary
    state == PaymentItemCardState.Gift -> AppTheme.extraColorScheme.success
    else -> AppTheme.colorScheme.outline
}

/**
 * Mirrors the cases in cardBorderColor, so accent-colored borders are also 2dp and outline borders
 * are 1dp; change both functions together.
 */
private fun cardBorderWidth(state: PaymentItemCardState, selected: Boolean): Dp = when {
    state == PaymentItemCardState.Selectable && selected -> CARD_BORDER_WIDTH_ACCENT
    state == PaymentItemCardState.Gift -> CARD_BORDER_WIDTH_ACCENT
    else -> CARD_BORDER_WIDTH
}

@Composable
private fun LeadingCheckbox(
    state: PaymentItemCardState,
    selected: Boolean,
    paidLabel: String,
    giftLabel: String,
) {
    // selected matters only in the Selectable branch; Paid and Gift draw the same filled check and
    // differ only in tint and label.
    when (state) {
        PaymentItemCardState.Selectable -> SelectableCheckbox(selected = selected)
        PaymentItemCardState.Paid -> SettledCheckbox(
            tint = AppTheme.extraColorScheme.statusPaid,
            contentDescription = paidLabel,
        )
        PaymentItemCardState.Gift -> SettledCheckbox(
            tint = AppTheme.extraColorScheme.success,
            contentDescription = giftLabel,
        )
    }
}

@Composable
private fun SelectableCheckbox(selected: Boolean) {
    val shape = AppTheme.shapes.medium
    // A selected box is filled and bordered in primary and shows the check; an unselected box is
    // surface-filled with an outline border and draws no icon.
    val background = if (selected) AppTheme.colorScheme.primary else AppTheme.colorScheme.surface
    val border = if (selected) AppTheme.colorScheme.primary else AppTheme.colorScheme.outline
    Box(
        modifier = Modifier
            .size(CHECKBOX_SIZE)
            .clip(shape)
            .background(background)
            .border(CARD_BORDER_WIDTH, border, shape),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Icon(
                imageVector = PelveRoIcons.Check,
                contentDescription = null,
                tint = AppTheme.extraColorScheme.onBrand,
                modifier = Modifier.size(CHECKBOX_ICON_SIZE),
            )
        }
    }
}

@Composable
private fun SettledCheckbox(tint: Color, contentDescription: String) {
    val shape = AppTheme.shapes.medium
    // The box is always filled with the tint and has no border, so settled cards show a solid
    // colored square with a check.
    Box(
        modifier = Modifier
            .size(CHECKBOX_SIZE)
            .clip(shape)
            .background(tint),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = PelveRoIcons.Check,
            contentDescription = contentDescription,
            tint = AppTheme.extraColorScheme.onBrand,
            modifier = Modifier.size(CHECKBOX_ICON_SIZE),
        )
    }
}

/**
 * 카드 우측 위 증정 토글 배지. 클릭되면 [onClick] 을 호출한다.
 */
@Composable
private fun GiftToggleBadge(onClick: () -> Unit, contentDescription: String) {
    val shape = AppTheme.shapes.small
    // The badge carries its own clickable, so it responds on Gift cards even though the card
    // around it has no click handler.
    Box(
        modifier = Modifier
            .size(GIFT_BADGE_SIZE)
            .clip(shape)
            .background(AppTheme.colorScheme.surface)
            .border(CARD_BORDER_WIDTH, AppTheme.colorScheme.outline, shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = PelveRoIcons.Gift,
            contentDescription = contentDescription,
            tint = AppTheme.extraColorScheme.success,
            modifier = Modifier.size(GIFT_ICON_SIZE),
        )
    }
}
