package com.pelvero.feature.settings.components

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
import androidx.compose.material3.CircularProgressIndicator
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
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.state.codedErrorText
import com.pelvero.feature.settings.R
import com.pelvero.feature.settings.SettingsContract

/** Body-text opacity for the unpair confirmation dialog copy. */
private const val BODY_ALPHA = 0.6f

/** Corner radius of the unpair confirmation surface. */
private val DIALOG_CORNER = 24.dp

/** Spinner diameter rendered inside the confirm button while the unpair call is in-flight. */
private val CONFIRM_SPINNER_SIZE = 20.dp

/**
 * Body section: filled destructive "Unpair" button + confirmation dialog.
 *
 * - The filled button is always present.
 * - While `unpair.confirming` is set, the confirmation dialog is shown with Cancel /
 *   Unpair actions.
 * - When `unpair.error` is non-null, an outlined "Unpair anyway" button is added below
 *   the dialog's action row.
 *
 * @param unpair             unpair-confirmation slice — drives dialog visibility, in-flight,
 *                           and error.
 * @param onUnpairClick      invoked when the filled button is tapped.
 * @param onDismiss          invoked when the dialog's Cancel button (or outside-tap) dismisses
 *                           without unpairing.
 * @param onConfirm          invoked from the dialog's destructive Unpair button.
 * @param onUnpairAnyway     invoked from the outlined fallback button after a failure.
 * @param modifier           forwarded from the consuming layout.
 */
@Composable
fun UnpairSection(
    unpair: SettingsContract.UnpairUi,
    onUnpairClick: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onUnpairAnyway: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val destructive = AppTheme.extraColorScheme.destructive
    // This button is always shown, whatever the unpair state. Tapping it only reports the click,
    // and the dialog appears only once the caller sets confirming.
    PosFilledButton(
        onClick = onUnpairClick,
        modifier = modifier.fillMaxWidth(),
        containerColor = destructive,
        content = {
            Text(stringResource(R.string.settings_unpair_button))
        },
    )

    // The dialog is composed only while confirming is true. onDismiss and onConfirm only report
    // the tap, so the dialog closes only when the caller clears confirming.
    if (unpair.confirming) {
        UnpairConfirmDialog(
            unpair = unpair,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            onUnpairAnyway = onUnpairAnyway,
        )
    }
}

/**
 * Confirmation dialog built on `PosDialog`, with a card holding the title, body copy,
 * optional error, the Cancel / Unpair row and, on error, the "Unpair anyway" fallback.
 */
@Composable
private fun UnpairConfirmDialog(
    unpair: SettingsContract.UnpairUi,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onUnpairAnyway: () -> Unit,
) {
    // Dismissal is guarded here as well as on the Cancel button, so neither an outside tap nor a
    // back press can close the dialog while the unpair call is pending.
    PosDialog(
        onDismissRequest = {
            // Block dismiss while inFlight.
            if (!unpair.inFlight) onDismiss()
        },
    ) {
        // Zero elevation with the surface colour gives the card a flat look, while PosDialog
        // supplies the window around it.
        Card(
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Column(
                modifier = Modifier.padding(AppTheme.spacing.xxl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.settings_unpair_confirm_title),
                    color = AppTheme.colorScheme.onSurface,
                    style = AppTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
                )
                Spacer(Modifier.height(AppTheme.spacing.md))
                Text(
                    text = stringResource(R.string.settings_unpair_confirm_body),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = BODY_ALPHA),
                    style = AppTheme.typography.bodyLarge,
                )
                // The error text sits between the body copy and the action row, while the fallback
                // button below is keyed on the same error.
                unpair.error?.let {
                    Spacer(Modifier.height(AppTheme.spacing.md))
                    // The message comes from the error's code and detail, with no extra arguments,
                    // and settings_unpair_error is handed over as the string resource to use by
                    // default.
                    val errorText = codedErrorText(it.code, it.detail, emptyMap(), R.string.settings_unpair_error)
                    Text(
                        text = errorText,
                        color = AppTheme.extraColorScheme.destructive,
                        style = AppTheme.typography.bodyLarge,
                    )
                }
                Spacer(Modifier.height(AppTheme.spacing.xxl))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cancel shares the in-flight lock with the confirm button, matching the
                    // dismiss guard above.
                    PosOutlinedActionButton(
                        text = stringResource(R.string.settings_unpair_cancel),
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        enabled = !unpair.inFlight,
                    )
                    // Disabled while in flight so a second tap cannot fire onConfirm again before
                    // the first call settles.
                    PosFilledButton(
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f),
                        enabled = !unpair.inFlight,
                        containerColor = AppTheme.extraColorScheme.destructive,
                        content = {
                            if (unpair.inFlight) {
                                // The spinner is held at CONFIRM_SPINNER_SIZE rather than the
                                // Material default, so the button stays close to its text-only
                                // size while it swaps between label and spinner.
                                CircularProgressIndicator(
                                    modifier = Modifier.size(CONFIRM_SPINNER_SIZE),
                                    color = AppTheme.colorScheme.onPrimary,
                                )
                            } else {
                                Text(stringResource(R.string.settings_unpair_confirm))
                            }
                        },
                    )
                }
                if (unpair.error != null) {
                    // After a failed unpair, offer a secondary outlined "Unpair anyway" path.
                    Spacer(Modifier.height(AppTheme.spacing.md))
                    PosOutlinedActionButton(
                        text = stringResource(R.string.settings_unpair_anyway),
                        onClick = onUnpairAnyway,
                        modifier = Modifier.fillMaxWidth(),
                        labelColor = AppTheme.extraColorScheme.destructive,
                    )
                }
            }
        }
    }
}
