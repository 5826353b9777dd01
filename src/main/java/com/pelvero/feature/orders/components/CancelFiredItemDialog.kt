/*
 * Renders a stateless confirmation dialog for cancelling an item already with the kitchen: a card
 * inside PosDialog stacks a title, a body naming the item and a row of two buttons. Every way out
 * goes through the two callbacks, so the caller decides when the dialog leaves composition.
 */
package com.pelvero.feature.orders.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.orders.R

/**
 * Zero elevation on the card below leaves this rounded shape and the surface colour as the only
 * outline of the dialog.
 */
private val DIALOG_CORNER = 24.dp

/** Body copy opacity. */
private const val BODY_ALPHA = 0.60f

/**
 * Confirmation dialog for cancelling an item that is already with the kitchen. "Keep" dismisses
 * the dialog; the filled button confirms the cancel.
 */
@Composable
fun CancelFiredItemDialog(
    itemName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A dismiss request from the dialog window goes to the same onDismiss as the Keep button, so
    // backing out and pressing Keep behave alike.
    PosDialog(onDismissRequest = onDismiss) {
        Card(
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Column(modifier = Modifier.padding(AppTheme.spacing.xxl)) {
                Text(
                    text = stringResource(R.string.order_cancel_item_title),
                    style = AppTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
                    color = AppTheme.colorScheme.onSurface,
                )
                Spacer(Modifier.height(AppTheme.spacing.md))
                // The item name fills the string resource's format argument, so the body names the
                // exact item being cancelled.
                Text(
                    text = stringResource(R.string.order_cancel_item_body, itemName),
                    style = AppTheme.typography.bodyLarge,
                    color = AppTheme.colorScheme.onSurface.copy(alpha = BODY_ALPHA),
                )
                Spacer(Modifier.height(AppTheme.spacing.xxl))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
                ) {
                    // Both buttons take weight 1f, splitting the row's width equally after the md
                    // gap between them.
                    PosOutlinedActionButton(
                        text = stringResource(R.string.order_cancel_item_keep),
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                    )
                    // Confirming only invokes onConfirm, and nothing here hides the dialog, so the
                    // caller must stop showing it after acting.
                    PosFilledButton(
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(stringResource(R.string.order_cancel_item_confirm))
                    }
                }
            }
        }
    }
}
