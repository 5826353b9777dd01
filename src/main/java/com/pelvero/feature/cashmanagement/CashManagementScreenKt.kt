package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.ui.component.AmountKeypadDialog
import com.pelvero.core.ui.component.PinPromptDialog
import com.pelvero.core.ui.component.PinPromptSpec
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.cashmanagement.CashManagementContract.LoadError
import com.pelvero.feature.cashmanagement.CashManagementContract.Stage
import com.pelvero.feature.cashmanagement.CashManagementContract.UiEvent
import com.pelvero.feature.cashmanagement.CashManagementContract.UiState

// Lays out the snackbar host, the scaffold and the keypad, close-shift and PIN dialogs
// of the cash management screen.
@Composable
private fun CashManagementScreen(
    state: UiState,
    eventPublisher: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The host is remembered so snackbars queued on it survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // The error goes to the snackbar only in the Ready stage. In the Error stage the same error is
    // shown by ErrorView, so it never appears twice.
    SnackbarErrorHandler(
        error = state.error.takeIf { state.stage == Stage.Ready },
        snackbarHostState = snackbarHostState,
        message = { errorText(it) },
        onConsumed = { eventPublisher(UiEvent.DismissError) },
    )
    // Only the horizontal and bottom insets pad the content. The top inset is not applied here.
    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        contentWindowInsets =
            ScaffoldDefaults.contentWindowInsets.only(
                WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom,
            ),
    ) { padding ->
        val focusManager = LocalFocusManager.current
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(padding)
                    // Tapping outside an input field clears the focus.
                    .pointerInput(Unit) {
                        // Focus is cleared when the press is released. If the gesture is
                        // cancelled, awaitRelease throws and focus stays put.
                        detectTapGestures(
                            onPress = {
                                awaitRelease()
                                focusManager.clearFocus()
                            },
                        )
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            when (state.stage) {
                Stage.Loading -> LoadingView()
                Stage.Error -> {
                    // An Error stage without an error still gets a message through the Unknown
                    // fallback, so retry always has text beside it.
                    val err = state.error ?: LoadError.Unknown()
                    ErrorView(message = errorText(err), onRetry = { eventPublisher(UiEvent.Refresh) })
                }
                Stage.Ready -> CashCard(state, eventPublisher)
            }
        }

        // The dialogs sit outside the Box, so they show whatever the stage is.
        if (state.showKeypad) {
            AmountKeypadDialog(
                title = keypadTitle(state.tab),
                subtitle = keypadSubtitle(state.tab),
                onDismiss = { eventPublisher(UiEvent.DismissKeypad) },
                onConfirm = { eventPublisher(UiEvent.AmountEntered(it)) },
            )
        }
        state.closeShift?.let { mode ->
            if (mode.showKeypad) {
                AmountKeypadDialog(
                    title = stringResource(R.string.cash_management_close_count_title),
                    subtitle = stringResource(R.string.cash_management_close_count_subtitle),
                    onDismiss = { eventPublisher(UiEvent.DismissCloseShiftKeypad) },
                    onConfirm = { eventPublisher(UiEvent.CloseShiftCountEntered(it)) },
                )
            }
        }
        state.pin?.let { pin ->
            val title =
                when {
                    // The title follows a fixed priority: day close first, then close shift, then
                    // the tab's own title.
                    state.dayClose != null -> stringResource(R.string.cash_management_pin_title_close)
                    state.closeShift != null ->
                        stringResource(R.string.cash_management_pin_title_close_shift)
                    else -> pinTitle(state.tab)
                }
            // The prompt always expects 4 digits. Dots follow the digits entered so far, for
            // example 2 dots after "12".
            PinPromptDialog(
                spec =
                    PinPromptSpec(
                        title = title,
                        dotCount = pin.pin.length,
                        pinLength = 4,
                        working = pin.verifying,
                        errorMessage = pin.error?.let { pinErrorText(it) },
                    ),
                onDigit = { eventPublisher(UiEvent.PinDigit(it)) },
                onBackspace = { eventPublisher(UiEvent.PinBackspace) },
                onDismiss = { eventPublisher(UiEvent.DismissPin) },
            )
        }
    }
}
