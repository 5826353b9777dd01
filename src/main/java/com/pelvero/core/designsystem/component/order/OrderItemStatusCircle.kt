package com.pelvero.core.designsystem.component.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Check
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.icons.onlyposiconpack.Flame
import com.pelvero.core.designsystem.icons.onlyposiconpack.Gift
import com.pelvero.core.designsystem.icons.onlyposiconpack.ServingDome
import com.pelvero.core.designsystem.theme.AppTheme

/** 32×32dp status circle on an [OrderItemRow] leading slot. */
private val CIRCLE_SIZE = 32.dp

/** Default glyph inside the status circle; fired and served bump to [LARGE_CIRCLE_ICON_SIZE]. */
private val CIRCLE_ICON_SIZE = 18.dp

/** Glyph inside the fired and served circles (and the complimentary gift). */
private val LARGE_CIRCLE_ICON_SIZE = 20.dp

/**
 * Leading 32×32dp status circle for an [OrderItemRow]. A comp'd
 * (complimentary) line overrides the status-derived variant with a success
 * gift glyph. Nothing is drawn for an [OrderRowStatus.Added] line that is
 * not complimentary.
 *
 * [complimentaryContentDescription] is the pre-resolved accessibility label
 * announced for the gift glyph on a comp'd line — pass null to leave it
 * decorative (label-less).
 */
@Composable
fun OrderItemStatusCircle(
    state: OrderRowStatus,
    modifier: Modifier = Modifier,
    complimentary: Boolean = false,
    complimentaryContentDescription: String? = null,
) {
    // Complimentary is checked first, so it overrides every status, including Added and Voided.
    val (background, icon) = if (complimentary) {
        AppTheme.extraColorScheme.success to PelveRoIcons.Gift
    } else {
        // A non-complimentary Added line returns here before the Box is emitted, so the leading
        // slot takes no space instead of showing an empty circle.
        statusCircleSpec(state) ?: return
    }

    Box(
        modifier = modifier
            .size(CIRCLE_SIZE)
            .clip(CircleShape)
            .background(background),
        contentAlignment = Alignment.Center,
    ) {
        // Status glyphs carry no label; only the comp gift can be announced. White tint is used on
        // every background.
        Icon(
            imageVector = icon,
            contentDescription = if (complimentary) complimentaryContentDescription else null,
            modifier = Modifier.size(if (complimentary) LARGE_CIRCLE_ICON_SIZE else statusCircleIconSize(state)),
            tint = Color.White,
        )
    }
}

@Composable
private fun statusCircleSpec(state: OrderRowStatus): Pair<Color, ImageVector>? {
    val c = AppTheme.extraColorScheme
    // This `when` has no else branch, so adding an OrderRowStatus value fails to compile until it
    // gets a colour and glyph or null.
    return when (state) {
        OrderRowStatus.Added -> null
        OrderRowStatus.Fired -> c.statusSentToKitchen to PelveRoIcons.Flame
        OrderRowStatus.Served -> c.statusServed to PelveRoIcons.ServingDome
        OrderRowStatus.Paid -> c.statusPaid to PelveRoIcons.Check
        OrderRowStatus.Voided -> c.statusVoided to PelveRoIcons.Close
    }
}

/**
 * Added also falls to the default size but never gets here, because its spec is null.
 */
private fun statusCircleIconSize(state: OrderRowStatus): Dp = when (state) {
    OrderRowStatus.Fired, OrderRowStatus.Served -> LARGE_CIRCLE_ICON_SIZE
    else -> CIRCLE_ICON_SIZE
}
