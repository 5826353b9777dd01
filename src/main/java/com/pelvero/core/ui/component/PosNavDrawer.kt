/*
 * Draws a fixed-width navigation panel with a header row (logo and close button) above four menu
 * entries, with divider lines between and around them. PosNavDrawerSheet lays everything out and
 * passes each entry to DrawerItem. Each entry gets a selected flag, found by comparing `current`
 * with one destination. The caller supplies one callback per destination plus onClose, so
 * navigation and closing are handled outside this code. No state is kept here, and colors,
 * spacing, type and shapes all come from AppTheme.
 */
package com.pelvero.core.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.R
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.theme.AppTheme

/** Width of the [PosNavDrawerSheet] panel. */
private val DRAWER_WIDTH = 320.dp

/** Logo block height in [PosNavDrawerSheet] (scaled with layout density). */
private val DRAWER_LOGO_HEIGHT = 28.dp

/** Nav drawer menu label text size (sp scales with user font / display density). */
private val DRAWER_NAV_ITEM_FONT_SIZE = 18.sp

/** Close control: bordered square. */
private val DRAWER_CLOSE_BUTTON_SIZE = 44.dp

/** Vector glyph inside the close control. */
private val DRAWER_CLOSE_ICON_SIZE = 20.dp

/** Stroke width for the close button outline. */
private val DRAWER_CLOSE_BORDER_WIDTH = 1.dp

/**
 * Slide-in nav panel (320.dp) — logo, header row, dividers, menu items.
 * Item labels use [Spacing.xxl] horizontal and [Spacing.xl] top/bottom padding; current page is not clickable.
 */
@Composable
fun PosNavDrawerSheet(
    current: PosNavDrawerDestination?,
    onDashboard: () -> Unit,
    onOrderHistory: () -> Unit,
    onCashManagement: () -> Unit,
    onSettings: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier starts the chain, so anything it adds (such as padding) sits outside
    // the surface background. The vertical padding comes after background, so the surface color
    // also fills that padding.
    Column(
        modifier =
            modifier
                .fillMaxHeight()
                .width(DRAWER_WIDTH)
                .background(AppTheme.colorScheme.surface)
                .padding(vertical = AppTheme.spacing.xl),
    ) {
        // SpaceBetween pushes the logo to the start and the close button to the end. The xxl
        // horizontal padding matches DrawerItem's, so the logo lines up with the menu labels.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacing.xxl),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null description marks the logo as decorative for accessibility. Only the height
            // is fixed, so the width follows the drawable's own proportions.
            Image(
                painter = painterResource(id = R.drawable.pelvero_logo),
                contentDescription = null,
                modifier = Modifier.height(DRAWER_LOGO_HEIGHT),
            )
            CloseButton(onClose = onClose)
        }
        // Adds a small gap so the header row does not touch the first divider.
        Spacer(modifier = Modifier.height(AppTheme.spacing.sm))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        // When `current` is null, none of the four comparisons match, so no item is highlighted
        // and every item stays clickable.
        DrawerItem(
            label = stringResource(com.pelvero.core.ui.R.string.nav_dashboard),
            selected = current == PosNavDrawerDestination.Dashboard,
            onClick = onDashboard,
        )
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        DrawerItem(
            label = stringResource(com.pelvero.core.ui.R.string.nav_order_history),
            selected = current == PosNavDrawerDestination.OrderHistory,
            onClick = onOrderHistory,
        )
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        DrawerItem(
            label = stringResource(com.pelvero.core.ui.R.string.nav_cash_management),
            selected = current == PosNavDrawerDestination.CashManagement,
            onClick = onCashManagement,
        )
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        DrawerItem(
            label = stringResource(com.pelvero.core.ui.R.string.nav_settings),
            selected = current == PosNavDrawerDestination.Settings,
            onClick = onSettings,
        )
        // This final divider closes the list, so each item has a line above and below it.
        HorizontalDivider(color = AppTheme.colorScheme.outline)
    }
}

/**
 * clickable comes after fillMaxWidth and before padding, so the tap area covers the full panel
 * width including the padding. Passing enabled = !selected means tapping the current page never
 * calls its callback.
 */
@Composable
private fun DrawerItem(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // copy keeps bodyLarge's other attributes and overrides only size and weight. For example, a
    // selected item gets 18.sp Medium in the primary color, and the others get 18.sp Normal in
    // onSurface.
    val labelStyle =
        AppTheme.typography.bodyLarge.copy(
            fontSize = DRAWER_NAV_ITEM_FONT_SIZE,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
        )
    Text(
        text = label,
        style = labelStyle,
        color = if (selected) AppTheme.colorScheme.primary else AppTheme.colorScheme.onSurface,
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(enabled = !selected, onClick = onClick)
                .padding(
                    horizontal = AppTheme.spacing.xxl,
                    vertical = AppTheme.spacing.xl,
                ),
    )
}

/** Bordered square button with a centered close icon. */
@Composable
private fun CloseButton(onClose: () -> Unit) {
    // clip comes before clickable, so the press ripple stays inside the rounded shape. The border
    // uses the same shape, so the outline follows the clipped edge. With a 44.dp box and a 20.dp
    // icon, there is 12.dp of space on each side.
    Box(
        modifier =
            Modifier
                .size(DRAWER_CLOSE_BUTTON_SIZE)
                .clip(shape = AppTheme.shapes.medium)
                .border(
                    width = DRAWER_CLOSE_BORDER_WIDTH,
                    color = AppTheme.colorScheme.outline,
                    shape = AppTheme.shapes.medium,
                ).clickable(onClick = onClose),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is the only content in this control, so its description is the label
        // accessibility services read for the close action.
        Icon(
            imageVector = PelveRoIcons.Close,
            contentDescription = stringResource(com.pelvero.core.ui.R.string.nav_close_drawer),
            modifier = Modifier.size(DRAWER_CLOSE_ICON_SIZE),
            tint = AppTheme.colorScheme.onSurface,
        )
    }
}
