/*
 * Shows the PIN sign-in screen: a card with a title, four dots for the digits entered so far, and
 * a numpad. The public composable collects the view model's state, watches its one-shot effects to
 * tell the caller a session has started, and hands off to a stateless overload that only takes
 * state and an event callback. Errors held in state appear as snackbars, and dismissing one sends
 * DismissError back. Keypad presses become UiEvents, but digits and backspace are ignored while a
 * request is processing.
 */
package com.pelvero.feature.auth.pin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pelvero.core.designsystem.component.keypad.PosNumpad
import com.pelvero.core.designsystem.component.keypad.PosPinDots
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.auth.R
import com.pelvero.feature.auth.pin.PinLoginContract.PinError
import com.pelvero.feature.auth.pin.PinLoginContract.ScreenCallbacks
import com.pelvero.feature.auth.pin.PinLoginContract.SideEffect
import com.pelvero.feature.auth.pin.PinLoginContract.UiEvent
import com.pelvero.feature.auth.pin.PinLoginContract.UiState

private val CARD_CORNER = 40.dp
private val TITLE_FONT_SIZE = 26.sp
private val TITLE_LINE_HEIGHT = 26.sp
private val PIN_KEY_SIZE = DpSize(100.dp, 100.dp)

@Composable
fun PinLoginScreen(
    viewModel: PinLoginViewModel,
    callbacks: ScreenCallbacks,
) {
    // Collection follows the lifecycle, so state updates stop while the screen is below the
    // started state and resume with the latest value.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so collection restarts only if a different instance is passed. The
    // when has no else branch, so each SideEffect case must be handled here.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                SideEffect.SessionStarted -> callbacks.onSessionStarted()
            }
        }
    }

    // Passes a method reference, so the inner UI sees only state and a callback and never the view
    // model itself.
    PinLoginScreen(
        state = state,
        eventPublisher = viewModel::setEvent,
    )
}

@Composable
private fun PinLoginScreen(
    state: UiState,
    eventPublisher: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // The message lambda turns the current PinError into text. onDismiss only reports
    // DismissError, so whether the error leaves state is up to the view model.
    com.pelvero.core.ui.state.SnackbarErrorHandler(
        snackbarHostState = snackbarHostState,
        error = state.error,
        message = { errorText(it) },
        onDismiss = { eventPublisher(UiEvent.DismissError) },
    )

    // The scaffold's content padding is applied to the box below, so the centred card stays clear
    // of the scaffold's own areas.
    PosScaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        modifier = modifier,
    ) { padding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.Center,
        ) {
            PinCard(
                state = state,
                eventPublisher = eventPublisher,
            )
        }
    }
}

@Composable
private fun PinCard(
    state: UiState,
    eventPublisher: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Elevation is zero, so the card is set apart only by its surface colour and rounded corners.
    Card(
        modifier = modifier.wrapContentSize(),
        shape = RoundedCornerShape(CARD_CORNER),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
    ) {
        Column(
            modifier = Modifier.wrapContentSize().padding(horizontal = AppTheme.spacing.xxl, vertical = AppTheme.spacing.xxxl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.pin_enter_pin),
                color = AppTheme.colorScheme.onSurface,
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = TITLE_FONT_SIZE,
                    fontWeight = FontWeight.Normal,
                    lineHeight = TITLE_LINE_HEIGHT,
                ),
            )
            Spacer(Modifier.height(AppTheme.spacing.xxl))
            // The total is fixed at four, and filled is the entered PIN's length. For example, a
            // PIN of "12" shows two of four dots filled.
            PosPinDots(
                filled = state.pin.length,
                total = 4,
            )
            Spacer(Modifier.height(AppTheme.spacing.xxxl))
            // The isProcessing checks read the state from this composition; each recomposition
            // rebuilds the lambdas with the newer state.
            PosNumpad(
                onDigit = { digit -> if (!state.isProcessing) eventPublisher(UiEvent.AppendDigit(digit)) },
                onBackspace = { if (!state.isProcessing) eventPublisher(UiEvent.Backspace) },
                keySize = PIN_KEY_SIZE,
            )
        }
    }
}

/**
 * Marked composable because stringResource needs a composition. The when has no else branch, so as
 * an expression it must cover every PinError case.
 */
@Composable
private fun errorText(error: PinError): String = when (error) {
    PinError.Incorrect -> stringResource(R.string.pin_error_incorrect)
    PinError.NotAllowed -> stringResource(R.string.pin_error_not_allowed)
    PinError.PairingRevoked -> stringResource(R.string.pin_error_pairing_revoked)
    PinError.Network -> stringResource(R.string.pin_error_network)
    PinError.Unknown -> stringResource(R.string.pin_error_unknown)
}
