/*
 * Shows a confirmation card for the kitchen display inside a PosDialog, with a title, a dimmed
 * message and a dismiss button beside a confirm button. It keeps no state of its own: every action
 * is reported through onConfirm or onDismiss, and the caller decides what happens next.
 */
package com.pelvero.feature.kitchendisplay.components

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme

/**
 * The message text is drawn at 60% of the onSurface colour's opacity, so it reads lighter than the
 * full-strength title.
 */
private const val BODY_ALPHA = 0.6f
private val DIALOG_CORNER = 24.dp

@Composable
fun KitchenConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    dismissLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismiss is passed both here and to the dismiss button, so a dismiss request from the
    // dialog and a tap on that button reach the same callback.
    PosDialog(onDismissRequest = onDismiss) {
        Card(
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // The xxl padding matches the gap above the buttons, so the content sits evenly inside
            // the card.
            Column(modifier = Modifier.padding(AppTheme.spacing.xxl)) {
                Text(
                    text = title,
                    color = AppTheme.colorScheme.onSurface,
                    style = AppTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.md))
                Text(
                    text = message,
                    color = AppTheme.colorScheme.onSurface.copy(alpha = BODY_ALPHA),
                    style = AppTheme.typography.bodyLarge,
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.xxl))
                // Each button takes weight 1f, so the two split the row's width equally after the
                // md gap between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
                ) {
                    // Dismiss is placed first (left) and confirm second (right).
                    PosOutlinedActionButton(
                        text = dismissLabel,
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                    )
                    PosFilledButton(onClick = onConfirm, modifier = Modifier.weight(1f)) {
                        Text(confirmLabel)
                    }
                }
            }
        }
    }
}
