/*
 * Draws the top header of a point-of-sale workspace as a fixed-height Box followed by a divider.
 * Inside the Box, three independently aligned children are layered: leading controls on the left,
 * the caller's title slot in the center and the session/logout group on the right. No state is
 * held here. The caller supplies clockedIn and employeeName and receives clicks through callbacks,
 * so the attendance pill only switches after the caller changes clockedIn in response to
 * onAttendance. Sizes come from theme spacing and typography plus the private constants at the end
 * of the file.
 */
package com.pelvero.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.CheckIn
import com.pelvero.core.designsystem.icons.onlyposiconpack.CheckOut
import com.pelvero.core.designsystem.icons.onlyposiconpack.Logout
import com.pelvero.core.designsystem.icons.onlyposiconpack.Menu
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.R

/**
 * The POS workspace's top bar: the menu toggle, the check-in/out control and the
 * session/logout group, with a divider as its bottom border.
 *
 * The current workspace ([title]) sits centered.
 */
@Suppress("LongParameterList") // a slot-based chrome composable: content + actions are separate params
@Composable
fun PosWorkspaceTopBar(
    employeeName: String?,
    onMenu: () -> Unit,
    clockedIn: Boolean,
    onAttendance: () -> Unit,
    onLogout: () -> Unit,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Fixed-height bar; the divider below is the top bar's bottom border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(BAR_HEIGHT)
                .padding(horizontal = AppTheme.spacing.xxl),
            contentAlignment = Alignment.TopStart,
        ) {
            // Box children overlap rather than share space, and each child uses its own align
            // modifier. Nothing here reserves room between the side groups and the centered title.
            LeadingControls(
                onMenu = onMenu,
                clockedIn = clockedIn,
                onAttendance = onAttendance,
                modifier = Modifier.align(Alignment.CenterStart),
            )
            // Wrapping the slot in a Box lets the Box-scope align modifier center it. The title is
            // measured against the whole padded bar, not the gap between the side groups.
            Box(modifier = Modifier.align(Alignment.Center)) { title() }
            TrailingControls(
                employeeName = employeeName,
                onLogout = onLogout,
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }
        // The divider sits below the fixed-height Box, so the whole component is BAR_HEIGHT plus
        // the divider's thickness.
        HorizontalDivider(color = AppTheme.colorScheme.outline)
    }
}

/**
 * Both pill branches invoke the same onAttendance callback. The callback receives no argument, so
 * the caller must use its own clockedIn value to decide between checking in and checking out.
 */
@Suppress("LongParameterList")
@Composable
private fun LeadingControls(
    onMenu: () -> Unit,
    clockedIn: Boolean,
    onAttendance: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The menu button only forwards the click; any open/closed menu state belongs to the
        // caller.
        BarIconButton(
            icon = PelveRoIcons.Menu,
            contentDescription = stringResource(R.string.workspace_menu),
            onClick = onMenu,
        )
        // Clocked in offers check-out (error tint); otherwise check-in (success tint).
        if (clockedIn) {
            WorkspaceAttendancePill(
                text = stringResource(R.string.workspace_check_out),
                icon = PelveRoIcons.CheckOut,
                iconTint = AppTheme.colorScheme.error,
                onClick = onAttendance,
            )
        } else {
            WorkspaceAttendancePill(
                text = stringResource(R.string.workspace_check_in),
                icon = PelveRoIcons.CheckIn,
                iconTint = AppTheme.extraColorScheme.success,
                onClick = onAttendance,
            )
        }
    }
}

/**
 * Groups the session text with logout in one Row so that spacedBy(md) separates the text block
 * from the button.
 */
@Composable
private fun TrailingControls(
    employeeName: String?,
    onLogout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // End alignment right-aligns both lines, so the shorter of the label and the name sits
        // flush against the logout button side.
        Column(horizontalAlignment = Alignment.End) {
            // Stacked, top-aligned two-liner: muted "Active session" label above the employee
            // name. Grouping the logout with this pair (one Row) keeps the button vertically
            // centered on the block.
            Text(
                text = stringResource(R.string.workspace_active_session),
                style = AppTheme.typography.bodyMedium.copy(fontSize = SESSION_LABEL_SIZE),
                color = AppTheme.colorScheme.onSurface.copy(alpha = SESSION_MUTED_ALPHA),
            )
            // A 3.dp gap separates the label from the name.
            Spacer(Modifier.height(SESSION_NAME_GAP))
            // A null employeeName becomes an empty string through orEmpty. The name Text is still
            // composed rather than omitted.
            Text(
                text = employeeName.orEmpty(),
                style = AppTheme.typography.bodyLarge.copy(fontSize = SESSION_NAME_SIZE),
                color = AppTheme.colorScheme.onSurface,
            )
        }
        BarIconButton(
            icon = PelveRoIcons.Logout,
            contentDescription = stringResource(R.string.workspace_logout),
            onClick = onLogout,
        )
    }
}

/**
 * Applies to the content row only, since the Box is padded horizontally and not vertically. Its
 * TopStart contentAlignment has no effect because every child sets its own alignment.
 */
private val BAR_HEIGHT = 88.dp
private val SESSION_LABEL_SIZE = 15.sp
private val SESSION_NAME_SIZE = 20.sp
private val SESSION_NAME_GAP = 3.dp
/**
 * Multiplies onSurface's alpha to 0.4, so the "Active session" label is drawn at 40% opacity for a
 * fully opaque onSurface.
 */
private const val SESSION_MUTED_ALPHA = 0.4f
