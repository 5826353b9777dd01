/*
 * Draws the kitchen display's top bar: a fixed-height row with filter tabs on the left, the
 * station name and a switch button in the middle between two vertical dividers, and attendance and
 * sign-out controls on the right, with a full-width divider underneath. The bar holds no state of
 * its own, since the caller supplies the selected filter and the station name. Every tap either
 * publishes a KitchenBoardContract.UiEvent through eventPublisher or, for the two attendance
 * pills, calls onOpenAttendance. Filter tab texts come from string resources via filterLabel.
 */
package com.pelvero.feature.kitchendisplay.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.component.tabs.PosFilterTabs
import com.pelvero.core.designsystem.component.tabs.PosFilterTabsSize
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.CheckIn
import com.pelvero.core.designsystem.icons.onlyposiconpack.CheckOut
import com.pelvero.core.designsystem.icons.onlyposiconpack.Logout
import com.pelvero.core.designsystem.icons.onlyposiconpack.SwitchStation
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.component.BarIconButton
import com.pelvero.core.ui.component.WorkspaceAttendancePill
import com.pelvero.feature.kitchendisplay.R
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract

/**
 * Row height for the bar; the section dividers use fillMaxHeight, so they stretch to this same
 * 88dp.
 */
private val BAR_HEIGHT = 88.dp
/**
 * Replaces only the font size of titleLarge for the station name; the other style attributes come
 * from the theme.
 */
private val STATION_NAME_SIZE = 24.sp

@Composable
fun KitchenTopBar(
    filter: KitchenBoardContract.Filter,
    stationName: String,
    eventPublisher: (KitchenBoardContract.UiEvent) -> Unit,
    onOpenAttendance: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied before fillMaxWidth and the surface background, so the
    // background covers both the row and the bottom divider.
    Column(modifier = modifier.fillMaxWidth().background(AppTheme.colorScheme.surface)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(BAR_HEIGHT),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FilterSection(filter = filter, eventPublisher = eventPublisher, modifier = Modifier.padding(start = AppTheme.spacing.xxl))
            // This spacer and the one after the second divider share the leftover width equally,
            // so the station group sits midway between the filter tabs and the attendance
            // controls. It is centered on screen only when those two side groups have the same
            // width.
            Spacer(modifier = Modifier.weight(1f))
            SectionDivider()
            StationCenter(stationName = stationName, eventPublisher = eventPublisher)
            SectionDivider()
            Spacer(modifier = Modifier.weight(1f))
            AttendanceActions(eventPublisher = eventPublisher, onOpenAttendance = onOpenAttendance, modifier = Modifier.padding(end = AppTheme.spacing.xxl))
        }
        HorizontalDivider(color = AppTheme.colorScheme.outline)
    }
}

// Thin outline-color dividers splitting the workspace bar into sections
// (filter left, station center, attendance right).
@Composable
private fun SectionDivider() {
    // The xxxl horizontal padding leaves the same gap on both sides of each divider, separating it
    // from the sections around it.
    VerticalDivider(
        modifier = Modifier.fillMaxHeight().padding(horizontal = AppTheme.spacing.xxxl),
        color = AppTheme.colorScheme.outline,
    )
}

/**
 * Tabs are built from Filter.entries, so their order follows the enum's declaration order.
 * Choosing a tab only publishes FilterSelected; the highlighted tab changes once the caller passes
 * a new filter back in.
 */
@Composable
private fun FilterSection(
    filter: KitchenBoardContract.Filter,
    eventPublisher: (KitchenBoardContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Labels are resolved up front so the label lambda itself needs no composition.
    val allLabel = filterLabel(KitchenBoardContract.Filter.All)
    val woltLabel = filterLabel(KitchenBoardContract.Filter.Wolt)
    val pickupLabel = filterLabel(KitchenBoardContract.Filter.Pickup)
    val restaurantLabel = filterLabel(KitchenBoardContract.Filter.Restaurant)
    PosFilterTabs(
        items = KitchenBoardContract.Filter.entries,
        selected = filter,
        label = { f ->
            when (f) {
                KitchenBoardContract.Filter.All -> allLabel
                KitchenBoardContract.Filter.Wolt -> woltLabel
                KitchenBoardContract.Filter.Pickup -> pickupLabel
                KitchenBoardContract.Filter.Restaurant -> restaurantLabel
            }
        },
        onSelect = { eventPublisher(KitchenBoardContract.UiEvent.FilterSelected(it)) },
        modifier = modifier,
        size = PosFilterTabsSize.Compact,
    )
}

/** Centered station affordance: the active station name + a switch button. */
@Composable
private fun StationCenter(
    stationName: String,
    eventPublisher: (KitchenBoardContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stationName,
            style = AppTheme.typography.titleLarge.copy(fontSize = STATION_NAME_SIZE, fontWeight = FontWeight.Normal),
            color = AppTheme.colorScheme.onSurface,
        )
        // SwitchStation has no payload; picking the new station is left to whatever handles the
        // event.
        BarIconButton(
            icon = PelveRoIcons.SwitchStation,
            contentDescription = stringResource(R.string.kitchen_board_switch_station),
            onClick = { eventPublisher(KitchenBoardContract.UiEvent.SwitchStation) },
        )
    }
}

@Composable
private fun AttendanceActions(
    eventPublisher: (KitchenBoardContract.UiEvent) -> Unit,
    onOpenAttendance: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both pills call the same onOpenAttendance callback; they differ only in text, icon and
        // tint, with the success color for check-in and the error color for check-out.
        WorkspaceAttendancePill(
            text = stringResource(R.string.kitchen_board_check_in),
            icon = PelveRoIcons.CheckIn,
            iconTint = AppTheme.extraColorScheme.success,
            onClick = onOpenAttendance,
        )
        WorkspaceAttendancePill(
            text = stringResource(R.string.kitchen_board_check_out),
            icon = PelveRoIcons.CheckOut,
            iconTint = AppTheme.colorScheme.error,
            onClick = onOpenAttendance,
        )
        // Only a sign-out request is published here; the sign-out itself happens wherever
        // RequestSignOut is handled.
        BarIconButton(
            icon = PelveRoIcons.Logout,
            contentDescription = stringResource(R.string.kitchen_board_sign_out),
            onClick = { eventPublisher(KitchenBoardContract.UiEvent.RequestSignOut) },
        )
    }
}

@Composable
private fun filterLabel(filter: KitchenBoardContract.Filter): String = when (filter) {
    KitchenBoardContract.Filter.All -> stringResource(R.string.kitchen_board_filter_all)
    KitchenBoardContract.Filter.Wolt -> stringResource(R.string.kitchen_board_filter_wolt)
    KitchenBoardContract.Filter.Pickup -> stringResource(R.string.kitchen_board_filter_pickup)
    KitchenBoardContract.Filter.Restaurant -> stringResource(R.string.kitchen_board_filter_restaurant)
}
