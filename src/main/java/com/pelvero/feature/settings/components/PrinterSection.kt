/*
 * Renders a stateless printer connection form: host and port fields plus save and test-print
 * buttons, all driven by one SettingsContract.PrinterUi value. Each edit goes out through
 * onHostChange or onPortChange, and a field shows the new text only once the caller passes back an
 * updated printer, so the caller owns the state. Error styling and helper text follow the
 * hostInvalid and portInvalid flags, and each button is disabled only while its own in-progress
 * flag is set.
 */
package com.pelvero.feature.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.settings.R
import com.pelvero.feature.settings.SettingsContract

/**
 * Shared by both action buttons so they sit at the same height in the row.
 */
private val SECTION_BUTTON_HEIGHT = 48.dp

/** Printer host/port settings with save and test-print actions. */
@Composable
fun PrinterSection(
    printer: SettingsContract.PrinterUi,
    onHostChange: (String) -> Unit,
    onPortChange: (String) -> Unit,
    onSave: () -> Unit,
    onTestPrint: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on this outer column only, while the children start from a fresh
    // Modifier.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        // The error message renders only while hostInvalid is true, and the field does no checking
        // of its own.
        OutlinedTextField(
            value = printer.host,
            onValueChange = onHostChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.settings_printer_host)) },
            isError = printer.hostInvalid,
            supportingText = {
                if (printer.hostInvalid) Text(stringResource(R.string.settings_printer_host_invalid))
            },
            singleLine = true,
        )
        // The number keyboard only changes the on-screen keys; typed text still reaches
        // onPortChange unfiltered, so portInvalid is what marks a bad port.
        OutlinedTextField(
            value = printer.port,
            onValueChange = onPortChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.settings_printer_port)) },
            isError = printer.portInvalid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            supportingText = {
                if (printer.portInvalid) Text(stringResource(R.string.settings_printer_port_invalid))
            },
            singleLine = true,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        ) {
            // weight(1f) on both buttons splits the row width evenly after the md gap, and enabled
            // here depends only on printer.saving.
            PosFilledButton(
                onClick = onSave,
                modifier = Modifier.weight(1f),
                enabled = !printer.saving,
                height = SECTION_BUTTON_HEIGHT,
            ) {
                Text(stringResource(R.string.settings_printer_save))
            }
            // Gated by printer.testing alone, so a test print can be started while a save is in
            // progress, and the other way round.
            PosOutlinedActionButton(
                text = stringResource(R.string.settings_printer_test),
                onClick = onTestPrint,
                modifier = Modifier.weight(1f),
                enabled = !printer.testing,
                height = SECTION_BUTTON_HEIGHT,
            )
        }
    }
}
