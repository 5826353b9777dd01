/*
 * Shows a modal warning about unfired order items and hands the user's choice back to the caller
 * through three callbacks. The dialog keeps no state of its own, so the caller decides when it is
 * shown and must stop composing it after any callback runs. Closing the dialog from the dialog
 * itself or from the close icon both call the same dismiss callback. Two equal-width buttons at
 * the bottom offer continuing with or without firing.
 */
package com.pelvero.feature.orders.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.orders.R

/**
 * Each callback runs only from a user action, and clicking any of them does not hide the dialog
 * here.
 */
@Composable
internal fun UnfiredItemsDialog(
    onFireAndContinue: () -> Unit,
    onContinue: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismiss is also attached to the close icon below, so both ways of leaving end up in the
    // same caller logic.
    PosDialog(
        onDismissRequest = onDismiss,
    ) {
        // Zero elevation and the surface container color give a flat card whose look depends only
        // on the theme.
        Card(
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors =
                CardDefaults.cardColors(
                    containerColor = AppTheme.colorScheme.surface,
                ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier =
                    Modifier
                        .padding(AppTheme.spacing.xxl),
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // weight(1f) gives the title all the row width left after the fixed-size icon,
                    // so a long title wraps instead of pushing the icon out of the row.
                    Text(
                        text = stringResource(R.string.order_unfired_warning_title),
                        style =
                            AppTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
                        color = AppTheme.colorScheme.onSurface,
                        modifier = Modifier.weight(1f),
                    )
                    // The tap target is only the 24dp icon, since clickable sits after size; the
                    // cancel string serves as its accessibility label.
                    Icon(
                        imageVector = PelveRoIcons.Close,
                        contentDescription = stringResource(R.string.order_unfired_warning_cancel),
                        tint = AppTheme.colorScheme.onSurface,
                        modifier =
                            Modifier
                                .size(CLOSE_ICON)
                                .clickable(onClick = onDismiss),
                    )
                }

                Spacer(modifier = Modifier.height(AppTheme.spacing.md))

                Text(
                    text = stringResource(R.string.order_unfired_warning_body),
                    style = AppTheme.typography.bodyLarge,
                    color = AppTheme.colorScheme.onSurface.copy(alpha = BODY_ALPHA),
                )

                Spacer(modifier = Modifier.height(AppTheme.spacing.xxl))

                // Both buttons take weight 1f, so each gets half of the width left after the md
                // gap: a 400dp row with a 16dp gap gives 192dp per button.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The outlined button continues without firing, while the filled one fires the
                    // items first.
                    PosOutlinedActionButton(
                        text = stringResource(R.string.order_unfired_warning_continue),
                        onClick = onContinue,
                        modifier = Modifier.weight(1f),
                    )
                    PosFilledButton(
                        onClick = onFireAndContinue,
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(text = stringResource(R.string.order_unfired_warning_fire_and_continue))
                    }
                }
            }
        }
    }
}

/**
 * 0.6f keeps 60% of the onSurface opacity for the body text.
 */
private const val BODY_ALPHA = 0.6f

/**
 * The card corner radius and the close icon both use 24dp.
 */
private val DIALOG_CORNER = 24.dp
private val CLOSE_ICON = 24.dp
