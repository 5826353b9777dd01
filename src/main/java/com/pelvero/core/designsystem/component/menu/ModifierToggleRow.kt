/*
 * Renders a full-width tappable option row with a square selection indicator, the option name and
 * an optional price label. The caller owns the selected state: a tap anywhere on the row only
 * calls onToggle, and the look changes when the caller passes a new selected value. The private
 * indicator fills with the primary color and shows a check when selected; otherwise it is
 * transparent with just an outline.
 */
package com.pelvero.core.designsystem.component.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Check
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono

/**
 * The indicator is 24dp square with 6dp corners, and the 18dp check leaves 3dp of margin on each
 * side.
 */
private val INDICATOR_SIZE = 24.dp
private val INDICATOR_CORNER = 6.dp
private val INDICATOR_BORDER = 1.dp
private val CHECK_SIZE = 18.dp

/**
 * 옵션 토글 row. 폼 컨트롤(체크박스/스위치)이 아닌 row 전체 탭으로
 * 토글한다. 선택 상태면 인디케이터 안에 체크 glyph가 그려지고,
 * 가격 라벨이 있으면 우측에 표시된다.
 */
@Composable
fun ModifierToggleRow(
    name: String,
    selected: Boolean,
    priceLabel: String?,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the touch target includes the vertical padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle)
            .padding(vertical = AppTheme.spacing.md),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ToggleIndicator(selected = selected)
        // weight(1f) gives the name all remaining width, which pushes the price label to the row's
        // end.
        Text(
            text = name,
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyLarge,
            modifier = Modifier.weight(1f),
        )
        // When priceLabel is null, no price text is composed and the name reaches the row's end.
        if (priceLabel != null) {
            // This start padding adds to the md gap from spacedBy, so the price sits md plus lg
            // away from the name.
            Text(
                text = priceLabel,
                color = AppTheme.colorScheme.onSurfaceVariant,
                style = AppTheme.typography.bodyMedium.copy(fontFamily = geistMono),
                modifier = Modifier.padding(start = AppTheme.spacing.lg),
            )
        }
    }
}

@Composable
private fun ToggleIndicator(selected: Boolean) {
    // The same shape drives both clip and border, so the fill and outline corners line up.
    val shape = RoundedCornerShape(INDICATOR_CORNER)
    val fill = if (selected) AppTheme.colorScheme.primary else Color.Transparent
    // The border is drawn after the background, so the outline stays visible over the primary
    // fill.
    Box(
        modifier = Modifier
            .size(INDICATOR_SIZE)
            .clip(shape)
            .background(fill)
            .border(
                width = INDICATOR_BORDER,
                color = AppTheme.colorScheme.outline,
                shape = shape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            // The check is tinted onPrimary to contrast with the primary fill it sits on.
            Icon(
                imageVector = PelveRoIcons.Check,
                contentDescription = null,
                tint = AppTheme.colorScheme.onPrimary,
                modifier = Modifier.size(CHECK_SIZE),
            )
        }
    }
}
