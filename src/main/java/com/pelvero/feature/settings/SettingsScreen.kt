/*
 * Renders the settings screen from a SettingsViewModel's state and sends every user action back as
 * a SettingsContract.UiEvent. The public entry point collects the state in a lifecycle-aware way
 * and hands it to a stateless overload. That overload shows only a PIN prompt while state.gate is
 * set. Otherwise it shows a scaffold with a snackbar for printer messages and a scrolling column
 * of sections: trends, theme, an optional language picker, printer and unpair. The enum-to-label
 * `when` expressions list every case, so a new enum entry fails to compile until it gets a label.
 */
package com.pelvero.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Check
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.language.AppLanguage
import com.pelvero.core.model.theme.ThemeMode
import com.pelvero.core.ui.component.PinPromptDialog
import com.pelvero.core.ui.component.PinPromptSpec
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.settings.components.PrinterSection
import com.pelvero.feature.settings.components.TrendsSection
import com.pelvero.feature.settings.components.UnpairSection

/** Set true to show the language picker section. */
private const val LANGUAGE_PICKER_ENABLED = false

/**
 * Stateful entry point that connects the view model to the stateless overload; rows and sections
 * never call the view model directly.
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel, callbacks: SettingsContract.ScreenCallbacks) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on viewModel, so one lambda instance survives recompositions and children receiving it
    // are not handed a new parameter each frame; a different viewModel yields a new lambda.
    val onEvent: (SettingsContract.UiEvent) -> Unit = remember(viewModel) { { event -> viewModel.setEvent(event) } }
    SettingsScreen(state = state, callbacks = callbacks, onEvent = onEvent)
}

@Composable
private fun SettingsScreen(
    state: SettingsContract.UiState,
    callbacks: SettingsContract.ScreenCallbacks,
    onEvent: (SettingsContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Copying to a local lets the null check smart-cast gate to non-null for the call below.
    val gate = state.gate
    // The early return skips the snackbar handler and the scaffold, so no settings content or
    // printer message is composed while the gate is present.
    if (gate != null) {
        SettingsGate(gate, onEvent, callbacks.onBack)
        return
    }
    // Remembered so the same host, and any snackbar it is showing, persists across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // Printer outcomes are shown through this handler, with text from printerMessageText;
    // dismissal is reported as DismissPrinterMessage.
    SnackbarErrorHandler(
        error = state.printerMessage,
        snackbarHostState = snackbarHostState,
        message = { printerMessageText(it) },
        onDismiss = { onEvent(SettingsContract.UiEvent.DismissPrinterMessage) },
    )
    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { scaffoldPadding ->
        SettingsSections(
            state = state,
            onEvent = onEvent,
            modifier = Modifier.padding(scaffoldPadding),
        )
    }
}

/**
 * The opaque full-screen box hides whatever sits behind the dialog, and dismissing the prompt
 * calls the screen's onBack instead of sending an event.
 */
@Composable
private fun SettingsGate(
    gate: SettingsContract.GateUi,
    onEvent: (SettingsContract.UiEvent) -> Unit,
    onCancel: () -> Unit,
) {
    Box(Modifier.fillMaxSize().background(AppTheme.colorScheme.background))
    // Each key press becomes a GatePinDigit or GatePinBackspace event. The dialog only displays
    // the state: for a pin of "12" it shows 2 of 4 positions filled. The error text appears only
    // when gate.error is non-null.
    PinPromptDialog(
        spec = PinPromptSpec(
            title = stringResource(R.string.settings_gate_title),
            filledDigits = gate.pin.length,
            pinLength = 4,
            processing = gate.verifying,
            errorText = gate.error?.let { gateErrorText(it) },
        ),
        onDigit = { onEvent(SettingsContract.UiEvent.GatePinDigit(it)) },
        onBackspace = { onEvent(SettingsContract.UiEvent.GatePinBackspace) },
        onDismiss = onCancel,
    )
}

/**
 * Sections appear in a fixed order, each separated by a divider. Every callback wraps its argument
 * in the matching UiEvent.
 */
@Composable
private fun SettingsSections(
    state: SettingsContract.UiState,
    onEvent: (SettingsContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // verticalScroll is applied before padding, so the xxl padding scrolls together with the
    // content instead of staying fixed at the edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        SectionHeader(stringResource(R.string.settings_trends_section))
        TrendsSection(
            trends = state.trends,
            onRetry = { onEvent(SettingsContract.UiEvent.RetryTrends) },
        )
        SectionDivider()
        SectionHeader(stringResource(R.string.settings_theme_section))
        ThemeOptions(
            mode = state.themeMode,
            onSelect = { onEvent(SettingsContract.UiEvent.SelectThemeMode(it)) },
        )
        // The flag is a compile-time false, so this branch is never composed and SelectLanguage is
        // never sent from this screen.
        if (LANGUAGE_PICKER_ENABLED) {
            SectionDivider()
            SectionHeader(stringResource(R.string.settings_language_section))
            LanguageOptions(
                language = state.language,
                onSelect = { onEvent(SettingsContract.UiEvent.SelectLanguage(it)) },
            )
        }
        SectionDivider()
        SectionHeader(stringResource(R.string.settings_printer_section))
        PrinterSection(
            printer = state.printer,
            onHostChange = { onEvent(SettingsContract.UiEvent.PrinterHostChanged(it)) },
            onPortChange = { onEvent(SettingsContract.UiEvent.PrinterPortChanged(it)) },
            onSave = { onEvent(SettingsContract.UiEvent.SavePrinter) },
            onTestPrint = { onEvent(SettingsContract.UiEvent.TestPrint) },
        )
        SectionDivider()
        SectionHeader(stringResource(R.string.settings_unpair_section))
        UnpairSection(
            unpair = state.unpair,
            onUnpairClick = { onEvent(SettingsContract.UiEvent.UnpairClicked) },
            onDismiss = { onEvent(SettingsContract.UiEvent.DismissUnpair) },
            onConfirm = { onEvent(SettingsContract.UiEvent.ConfirmUnpair) },
            onUnpairAnyway = { onEvent(SettingsContract.UiEvent.UnpairAnyway) },
        )
    }
}

@Composable
private fun SectionHeader(text: String, modifier: Modifier = Modifier) {
    // Uses the muted onSurfaceVariant color so headers stand apart from option text.
    Text(text = text, style = AppTheme.typography.titleMedium, color = AppTheme.colorScheme.onSurfaceVariant, modifier = modifier)
}

@Composable
private fun SectionDivider(modifier: Modifier = Modifier) {
    // The vertical lg padding adds to the column's lg spacing, so the gaps around a divider are
    // larger than the gaps between other items.
    HorizontalDivider(modifier = modifier.padding(vertical = AppTheme.spacing.lg), color = AppTheme.colorScheme.outline)
}

/**
 * Emits one row per ThemeMode entry in declaration order; only the entry equal to mode is marked
 * selected.
 */
@Composable
private fun ThemeOptions(mode: ThemeMode, onSelect: (ThemeMode) -> Unit) {
    ThemeMode.entries.forEach { option ->
        val label = when (option) {
            ThemeMode.SYSTEM -> stringResource(R.string.settings_theme_system)
            ThemeMode.LIGHT -> stringResource(R.string.settings_theme_light)
            ThemeMode.DARK -> stringResource(R.string.settings_theme_dark)
        }
        ThemeRow(label = label, selected = mode == option, onClick = { onSelect(option) })
    }
}

@Composable
private fun LanguageOptions(language: AppLanguage, onSelect: (AppLanguage) -> Unit) {
    // Emits one row per AppLanguage entry, pairing each label with its flag; selection compares
    // against the current language.
    AppLanguage.entries.forEach { option ->
        val flag = option.flagEmoji()
        val label = when (option) {
            AppLanguage.SYSTEM -> stringResource(R.string.settings_language_system)
            AppLanguage.ENGLISH -> stringResource(R.string.settings_language_english)
            AppLanguage.RUSSIAN -> stringResource(R.string.settings_language_russian)
            AppLanguage.SERBIAN -> stringResource(R.string.settings_language_serbian)
        }
        LanguageRow(flag = flag, label = label, selected = language == option, onClick = { onSelect(option) })
    }
}

/**
 * Maps each printer message to its localized string; it must be composable because stringResource
 * reads the current composition's resources.
 */
@Composable
private fun printerMessageText(message: SettingsContract.PrinterMessage): String = when (message) {
    SettingsContract.PrinterMessage.Saved -> stringResource(R.string.settings_printer_saved)
    SettingsContract.PrinterMessage.TestSent -> stringResource(R.string.settings_printer_test_sent)
    SettingsContract.PrinterMessage.TestFailed -> stringResource(R.string.settings_printer_test_failed)
}

/**
 * Maps each gate failure kind to its localized error string shown inside the PIN prompt.
 */
@Composable
private fun gateErrorText(error: SettingsContract.GateError): String = when (error) {
    SettingsContract.GateError.Incorrect -> stringResource(R.string.settings_gate_error_incorrect)
    SettingsContract.GateError.NotAllowed -> stringResource(R.string.settings_gate_error_not_allowed)
    SettingsContract.GateError.Network -> stringResource(R.string.settings_gate_error_network)
    SettingsContract.GateError.Unknown -> stringResource(R.string.settings_gate_error_unknown)
}

@Composable
private fun ThemeRow(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Selection is shown by a bullet prefix and the primary color; unselected labels get two
    // spaces in place of the bullet.
    Text(
        text = (if (selected) "• " else "  ") + label,
        style = AppTheme.typography.bodyLarge,
        color = if (selected) AppTheme.colorScheme.primary else AppTheme.colorScheme.onBackground,
        modifier = modifier.clickable(onClick = onClick).padding(8.dp),
    )
}

@Composable
private fun LanguageRow(flag: String, label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clip comes before background and clickable, so both the tint and the press ripple follow the
    // medium shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.medium)
            .background(if (selected) AppTheme.colorScheme.primary.copy(alpha = 0.12f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(flag, fontSize = 24.sp)
        Text(
            label,
            style = AppTheme.typography.bodyLarge,
            color = if (selected) AppTheme.colorScheme.primary else AppTheme.colorScheme.onBackground,
            modifier = Modifier.weight(1f),
        )
        if (selected) {
            // The content description is null, so accessibility services treat the icon as
            // decorative.
            Icon(PelveRoIcons.Check, null, Modifier.size(20.dp), AppTheme.colorScheme.primary)
        }
    }
}

/**
 * SYSTEM gets a globe instead of a country flag; the other entries use regional-indicator flag
 * emoji, whose look depends on the device font.
 */
private fun AppLanguage.flagEmoji(): String = when (this) {
    AppLanguage.SYSTEM -> "🌐"
    AppLanguage.ENGLISH -> "🇬🇧"
    AppLanguage.RUSSIAN -> "🇷🇺"
    AppLanguage.SERBIAN -> "🇷🇸"
}
