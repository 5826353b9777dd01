/*
 * Renders the kitchen display board by feeding a view model's state, one-shot effects and
 * lifecycle into a stateless overload, which picks a loading view, an error page or three ticket
 * columns based on the current stage. The public overload keeps the screen awake while shown and
 * sends new-ticket and cancellation effects to alarms and navigation. It also asks for a refresh
 * on every resume, polls every minute while the realtime connection is down, and passes a clock
 * instant that advances every thirty seconds so elapsed times update. State flows down to the
 * columns, and every user action flows back up as a UiEvent through setEvent.
 */
package com.pelvero.feature.kitchendisplay.board

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.InProgress
import com.pelvero.core.designsystem.icons.onlyposiconpack.Ready
import com.pelvero.core.designsystem.icons.onlyposiconpack.Star
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.kitchendisplay.R
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.LoadError
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.SideEffect
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.Stage
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.UiEvent
import com.pelvero.feature.kitchendisplay.components.KitchenColumn
import com.pelvero.feature.kitchendisplay.components.KitchenConfirmDialog
import com.pelvero.feature.kitchendisplay.components.KitchenTopBar
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.delay

@Composable
fun KitchenBoardScreen(
    viewModel: KitchenBoardViewModel,
    callbacks: KitchenBoardContract.ScreenCallbacks,
) {
    // Keep the panel awake while the board is open.
    val view = LocalView.current
    // Keyed on Unit, the effect runs once when the board enters composition; onDispose clears the
    // flag, so the panel may sleep again as soon as the board leaves.
    DisposableEffect(Unit) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }

    // New-ticket and cancellation alarms.
    val alarms = rememberKitchenAlarms()

    // Forward one-shot side effects to the alarms and navigation.
    LaunchedEffect(viewModel) {
        // Collection is restarted only if the view model instance changes. It is tied to
        // composition rather than lifecycle state, so effects are handled whenever this composable
        // is composed.
        viewModel.effects.collect { effect ->
            when (effect) {
                SideEffect.PlayNewTicketAlarm -> alarms.playNewOrder()
                SideEffect.PlayTicketCancelledAlarm -> alarms.playCancelled()
                SideEffect.LeaveToPicker -> callbacks.onLeaveToPicker()
            }
        }
    }

    // Coming back on-screen re-syncs the whole board.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // ON_RESUME also fires when the board is first shown, so the initial entry triggers a
        // refresh too, not just returns from the background.
        viewModel.setEvent(UiEvent.Refresh)
    }

    // Fallback: while the realtime connection is down, refresh the board periodically.
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner) {
        // repeatOnLifecycle cancels the loop when the lifecycle drops below RESUMED and starts a
        // fresh one on return. The first poll therefore comes a full interval after each resume
        // and does not duplicate the resume refresh.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) {
                delay(FALLBACK_POLL_INTERVAL_MS)
                // The connection flag is read once per tick. For example, if the link drops 10 s
                // into an interval, the next refresh comes at 60 s and then every 60 s until
                // connected turns true.
                if (!viewModel.connected.value) viewModel.setEvent(UiEvent.Refresh)
            }
        }
    }

    // Elapsed-time tick.
    val clockTick by produceState(initialValue = Clock.System.now()) {
        while (true) {
            value = Clock.System.now()
            delay(CLOCK_TICK_MS)
        }
    }

    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    KitchenBoardScreen(
        state = state,
        now = clockTick,
        onEvent = viewModel::setEvent,
        onOpenAttendance = callbacks.onOpenAttendance,
    )
}

@Composable
private fun KitchenBoardScreen(
    state: KitchenBoardContract.UiState,
    now: Instant,
    onEvent: (UiEvent) -> Unit,
    onOpenAttendance: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same host, and any snackbar it is showing, survives recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // Action failures that fire while the board is already shown surface as a snackbar;
    // load failures (stage == Error) get the full-page ErrorView below instead.
    val actionError = state.error.takeIf { state.stage == Stage.Ready }
    // Dismissing sends DismissError, which lets the view model clear the error so the same failure
    // is not shown again.
    SnackbarErrorHandler(
        error = actionError,
        snackbarHostState = snackbarHostState,
        message = { it.boardErrorText() },
        onDismiss = { onEvent(UiEvent.DismissError) },
    )

    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        topBar = {
            // Filter pills stay visible across every stage (incl. Loading/Error) so the cook
            // can always filter here
            KitchenTopBar(
                filter = state.filter,
                stationName = state.stationName,
                eventPublisher = onEvent,
                onOpenAttendance = onOpenAttendance,
            )
        },
        content = { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Only the body switches on stage; the top bar and the sign-out dialog sit outside
                // this when and are shown in every stage.
                when (state.stage) {
                    Stage.Loading -> LoadingView()
                    Stage.Error -> ErrorView(
                        message = (state.error ?: LoadError.Unknown()).boardErrorText(),
                        onRetry = { onEvent(UiEvent.Refresh) },
                    )
                    Stage.Ready -> BoardContent(
                        state = state,
                        now = now,
                        onEvent = onEvent,
                    )
                }
            }

            if (state.signOutConfirm) {
                // Strings are resolved here in composable scope, so the dialog receives plain text
                // rather than resource ids.
                val title = stringResource(R.string.kitchen_board_sign_out_title)
                val message = stringResource(R.string.kitchen_board_sign_out_message)
                val confirmLabel = stringResource(R.string.kitchen_board_sign_out_confirm)
                val dismissLabel = stringResource(R.string.kitchen_board_sign_out_cancel)
                KitchenConfirmDialog(
                    title = title,
                    message = message,
                    confirmLabel = confirmLabel,
                    dismissLabel = dismissLabel,
                    onConfirm = { onEvent(UiEvent.ConfirmSignOut) },
                    onDismiss = { onEvent(UiEvent.DismissSignOut) },
                )
            }
        },
    )
}

@Composable
private fun BoardContent(
    state: KitchenBoardContract.UiState,
    now: Instant,
    onEvent: (UiEvent) -> Unit,
) = BoardColumns(state = state, now = now, onEvent = onEvent, modifier = Modifier.fillMaxSize())

// Three columns: new, in progress and ready.
@Composable
private fun BoardColumns(
    state: KitchenBoardContract.UiState,
    now: Instant,
    onEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = AppTheme.spacing
    // Each column has weight(1f), so the three split the width equally after the horizontal
    // padding and the two xxl gaps.
    Row(
        modifier = modifier.padding(horizontal = spacing.xxl, vertical = spacing.md),
        horizontalArrangement = Arrangement.spacedBy(spacing.xxl),
        verticalAlignment = Alignment.Top,
    ) {
        // Each column gets its own ticket list plus the whole board state and the shared clock, so
        // every card's elapsed time uses the same instant.
        KitchenColumn(
            titleRes = R.string.kitchen_board_column_new,
            icon = PelveRoIcons.Star,
            tickets = state.newOrders,
            boardState = state,
            now = now,
            eventPublisher = onEvent,
            modifier = Modifier.weight(1f),
        )
        KitchenColumn(
            titleRes = R.string.kitchen_board_column_in_progress,
            icon = PelveRoIcons.InProgress,
            tickets = state.inProgress,
            boardState = state,
            now = now,
            eventPublisher = onEvent,
            modifier = Modifier.weight(1f),
        )
        KitchenColumn(
            titleRes = R.string.kitchen_board_column_ready,
            icon = PelveRoIcons.Ready,
            tickets = state.ready,
            boardState = state,
            now = now,
            eventPublisher = onEvent,
            modifier = Modifier.weight(1f),
        )
    }
}

// Refresh interval while the realtime connection is down.
private const val FALLBACK_POLL_INTERVAL_MS = 60_000L

// Re-renders the elapsed-time stamps.
private const val CLOCK_TICK_MS = 30_000L
