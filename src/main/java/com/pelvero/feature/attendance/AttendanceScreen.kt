/*
 * Renders the attendance screen from a view model's state and sends user actions back to it as
 * events. The public composable collects the state with lifecycle awareness and wraps
 * `viewModel.setEvent` in a stable lambda. The private overload branches on the stage to show
 * loading, error or a ready card, and overlays a prompt dialog whenever the state holds a prompt.
 * Inside the card, a null status shows clock-in content; otherwise the card shows status rows,
 * break and away buttons (only when on site) and presence-specific bottom actions. Every button is
 * disabled while a submission is in flight.
 */
package com.pelvero.feature.attendance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.attendance.AttendancePresence
import com.pelvero.core.model.attendance.AttendanceStatus
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.attendance.components.AttendancePromptDialog
import com.pelvero.feature.attendance.components.AttendancePromptSpec

/**
 * Alpha applied to `onSurface` for secondary text, such as the not-clocked-in line and the
 * unaccounted help text.
 */
private const val MUTED_ALPHA = 0.5f
/**
 * Preferred card width; parent constraints still clamp it on narrower windows.
 */
private val CARD_WIDTH = 448.dp
private val CARD_CORNER = 20.dp
private val SPINNER_SIZE = 20.dp
private val CONTENT_FONT_SIZE = 17.sp

/**
 * Shared by status rows, muted text and primary button labels, so changing the size or font here
 * restyles all of them together.
 */
@Composable
private fun attendanceTextStyle(): TextStyle =
    AppTheme.typography.bodyLarge.copy(
        fontSize = CONTENT_FONT_SIZE,
        fontFamily = geistMono,
    )

/**
 * Stateful entry point that binds the view model to the stateless overload below.
 */
@Composable
fun AttendanceScreen(viewModel: AttendanceViewModel) {
    // Collection pauses while the lifecycle is below STARTED, so a hidden screen does not
    // recompose on state changes.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model so the lambda keeps its identity across recompositions; the child
    // `remember(eventPublisher)` callbacks then stay cached instead of being rebuilt.
    val eventPublisher: (AttendanceContract.UiEvent) -> Unit = remember(viewModel) {
        { event -> viewModel.setEvent(event) }
    }
    AttendanceScreen(
        state = state,
        eventPublisher = eventPublisher,
    )
}

/**
 * Stateless body driven only by `state`, and reporting every action through `eventPublisher`.
 */
@Composable
private fun AttendanceScreen(
    state: AttendanceContract.UiState,
    eventPublisher: (AttendanceContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so queued snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Passes the error only in the Ready stage: in the Error stage `ErrorView` already shows it,
    // and during Loading it is held back. Dismissing the snackbar sends `DismissError`.
    SnackbarErrorHandler(
        error = state.error.takeIf { state.stage == AttendanceContract.Stage.Ready },
        snackbarHostState = snackbarHostState,
        message = { it.errorText() },
        onDismiss = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.DismissError) } },
    )

    // Content insets keep only the horizontal and bottom sides, so the scaffold adds no top inset
    // padding.
    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets =
            ScaffoldDefaults.contentWindowInsets.only(
                WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom,
            ),
    ) { scaffoldPadding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(scaffoldPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            // Exactly one of the three stage views is shown; the prompt dialog further down is
            // independent of this choice.
            when (state.stage) {
                AttendanceContract.Stage.Loading -> {
                    LoadingView()
                }
                AttendanceContract.Stage.Error -> {
                    // Falls back to `LoadError.Unknown()` when the Error stage carries no error,
                    // so the view always has text. Retry sends `Refresh`.
                    ErrorView(
                        message = (state.error ?: AttendanceContract.LoadError.Unknown()).errorText(),
                        onRetry = remember(eventPublisher) {
                            { eventPublisher(AttendanceContract.UiEvent.Refresh) }
                        },
                    )
                }
                // Only this stage shows the interactive card.
                AttendanceContract.Stage.Ready -> {
                    AttendanceCard(
                        state = state,
                        eventPublisher = eventPublisher,
                    )
                }
            }
        }

        // The dialog shows whenever a prompt exists, whatever the stage. For example, an errand
        // prompt with empty text can still be confirmed, while any other kind with text of only
        // spaces cannot. Confirm sends `SubmitPrompt` and cancel sends `DismissPrompt`; the text
        // itself lives in state via `PromptTextChanged`.
        state.prompt?.let { prompt ->
            AttendancePromptDialog(
                spec = AttendancePromptSpec(
                    title = prompt.kind.promptTitle(),
                    placeholder = prompt.kind.promptPlaceholder(),
                    text = prompt.text,
                    // Errands may be submitted without a note; other prompts need text.
                    confirmEnabled = prompt.kind == AttendanceContract.PromptKind.PersonalErrand ||
                        prompt.text.isNotBlank(),
                ),
                onTextChange = remember(eventPublisher) {
                    { text -> eventPublisher(AttendanceContract.UiEvent.PromptTextChanged(text)) }
                },
                onConfirm = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.SubmitPrompt) } },
                onCancel = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.DismissPrompt) } },
            )
        }
    }
}

/**
 * Ready-stage card whose contents depend on whether a status exists.
 */
@Composable
private fun AttendanceCard(
    state: AttendanceContract.UiState,
    eventPublisher: (AttendanceContract.UiEvent) -> Unit,
) {
    // Top-align and cap the width, and stretch the card full-height between equal vertical gaps.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // `fillMaxHeight` comes after the vertical padding, so the card spans the full height
        // minus one `xxxl` gap at the top and one at the bottom.
        Card(
            modifier = Modifier
                .padding(vertical = AppTheme.spacing.xxxl)
                .width(CARD_WIDTH)
                .fillMaxHeight(),
            shape = RoundedCornerShape(CARD_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // The column fills the card height so that weighted children have remaining space to
            // divide.
            Column(
                modifier = Modifier.fillMaxHeight().padding(vertical = AppTheme.spacing.xxl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With no status, the clocked-out content takes weight 1f, so its
                // `Arrangement.Center` centers it vertically within the whole card.
                if (state.status == null) {
                    ClockedOutContent(
                        submitting = state.submitting,
                        eventPublisher = eventPublisher,
                        modifier = Modifier.weight(1f),
                    )
                } else {
                    // Here the status is non-null, so `StatusBlock` takes its branch with three
                    // rows.
                    StatusBlock(
                        status = state.status,
                        modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl),
                    )
                    // A spacer, divider and spacer separate the status rows from the actions.
                    Spacer(Modifier.height(AppTheme.spacing.xl))
                    HorizontalDivider(color = AppTheme.colorScheme.outline)
                    Spacer(Modifier.height(AppTheme.spacing.xl))
                    // Weight 1f gives the actions all remaining height, which their inner weighted
                    // spacer needs to push the bottom actions to the card's bottom edge.
                    AttendanceActions(
                        state = state,
                        eventPublisher = eventPublisher,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * Centered message plus a clock-in button, used when there is no status.
 */
@Composable
private fun ClockedOutContent(
    submitting: Boolean,
    eventPublisher: (AttendanceContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.attendance_not_clocked_in),
            color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
            style = attendanceTextStyle(),
        )
        Spacer(Modifier.height(AppTheme.spacing.xl))
        // Sends `ClockIn`, and shows a spinner in place of the label while a submission is in
        // flight.
        PrimaryActionButton(
            label = stringResource(R.string.attendance_clock_in),
            submitting = submitting,
            onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.ClockIn) } },
        )
    }
}

/**
 * Label/value rows for presence, the start of the current segment and the sign-in time, with both
 * times formatted by `timeLabel`.
 */
@Composable
private fun StatusBlock(
    status: AttendanceStatus?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a null status, only a single row showing the not-clocked-in text is drawn.
        if (status == null) {
            StatusRow(
                label = stringResource(R.string.attendance_status_label),
                value = stringResource(R.string.attendance_not_clocked_in),
            )
        } else {
            StatusRow(
                label = stringResource(R.string.attendance_status_label),
                value = status.presence.presenceLabel(),
            )
            Spacer(Modifier.height(AppTheme.spacing.sm))
            StatusRow(
                label = stringResource(R.string.attendance_since_label),
                value = status.currentSegmentStartedAtUtc.timeLabel(),
            )
            Spacer(Modifier.height(AppTheme.spacing.sm))
            StatusRow(
                label = stringResource(R.string.attendance_clocked_in_label),
                value = status.signedInAtUtc.timeLabel(),
            )
        }
    }
}

/**
 * One label/value pair; `SpaceBetween` pins the label to the start edge and the value to the end
 * edge.
 */
@Composable
private fun StatusRow(
    label: String,
    value: String,
) {
    // The style is read once and shared by both texts so the two columns match.
    val style = attendanceTextStyle()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            color = AppTheme.colorScheme.onSurface,
            style = style,
        )
        Text(
            text = value,
            color = AppTheme.colorScheme.onSurface,
            style = style,
        )
    }
}

/**
 * Middle and bottom regions of the card for a non-null status.
 */
@Composable
private fun AttendanceActions(
    state: AttendanceContract.UiState,
    eventPublisher: (AttendanceContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val status = state.status
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The safe call turns a null status into a false result, so transition buttons appear only
        // for `OnSite`.
        if (status?.presence == AttendancePresence.OnSite) {
            TransitionButtons(
                submitting = state.submitting,
                eventPublisher = eventPublisher,
                modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl),
            )
        }
        // The weighted spacer absorbs free height, keeping the divider and bottom actions at the
        // bottom whether or not transition buttons are shown.
        Spacer(Modifier.weight(1f))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(Modifier.height(AppTheme.spacing.xl))
        BottomActions(
            state = state,
            eventPublisher = eventPublisher,
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl),
        )
    }

}

/**
 * Four buttons, each labelled with the presence it leads to. Rest and meal breaks send their start
 * events directly; off-site work and errands send events named for opening a prompt, which the
 * dialog above then renders.
 */
@Composable
private fun TransitionButtons(
    submitting: Boolean,
    eventPublisher: (AttendanceContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Uses the presence label of `RestBreak` as the button text.
        TransitionButton(
            label = AttendancePresence.RestBreak.presenceLabel(),
            submitting = submitting,
            onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.StartRestBreak) } },
        )
        Spacer(Modifier.height(AppTheme.spacing.md))
        TransitionButton(
            label = AttendancePresence.MealBreak.presenceLabel(),
            submitting = submitting,
            onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.StartMealBreak) } },
        )
        Spacer(Modifier.height(AppTheme.spacing.md))
        TransitionButton(
            label = AttendancePresence.OffSiteWork.presenceLabel(),
            submitting = submitting,
            onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.OpenOffSitePrompt) } },
        )
        Spacer(Modifier.height(AppTheme.spacing.md))
        TransitionButton(
            label = AttendancePresence.PersonalErrand.presenceLabel(),
            submitting = submitting,
            onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.OpenErrandPrompt) } },
        )
    }

}

/**
 * Outlined full-width button that is disabled while submitting, but unlike the primary button it
 * shows no spinner.
 */
@Composable
private fun TransitionButton(
    label: String,
    submitting: Boolean,
    onClick: () -> Unit,
) {
    PosOutlinedActionButton(
        text = label,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = !submitting,
    )
}

/**
 * Picks the bottom buttons from the presence. The null check comes first, and because `status` is
 * a local `val` it is smart-cast to non-null for the later branches.
 */
@Composable
private fun BottomActions(
    state: AttendanceContract.UiState,
    eventPublisher: (AttendanceContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val status = state.status
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when {
            // No status: offer clock-in.
            status == null -> {
                PrimaryActionButton(
                    label = stringResource(R.string.attendance_clock_in),
                    submitting = state.submitting,
                    onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.ClockIn) } },
                )
            }
            // On site: a single clock-out button, because breaks and away states are started from
            // the transition buttons above.
            status.presence == AttendancePresence.OnSite -> {
                PrimaryActionButton(
                    label = stringResource(R.string.attendance_clock_out),
                    submitting = state.submitting,
                    onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.ClockOut) } },
                )
            }
            // Unaccounted presence shows muted help text above clock-out, with no way back to on
            // site.
            status.presence == AttendancePresence.Unaccounted -> {
                Text(
                    text = stringResource(R.string.attendance_unaccounted_help),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
                    style = attendanceTextStyle(),
                )
                Spacer(Modifier.height(AppTheme.spacing.md))
                PrimaryActionButton(
                    label = stringResource(R.string.attendance_clock_out),
                    submitting = state.submitting,
                    onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.ClockOut) } },
                )
            }
            else -> {
                PrimaryActionButton(
                    label = stringResource(R.string.attendance_im_back),
                    submitting = state.submitting,
                    onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.StartOnSite) } },
                )
                Spacer(Modifier.height(AppTheme.spacing.md))
                // The outlined clock-out is disabled while submitting, like the primary button,
                // but keeps its label rather than showing a spinner.
                PosOutlinedActionButton(
                    text = stringResource(R.string.attendance_clock_out),
                    onClick = remember(eventPublisher) { { eventPublisher(AttendanceContract.UiEvent.ClockOut) } },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.submitting,
                )
            }
        }
    }

}

/**
 * Filled full-width button that is disabled while `submitting`, which blocks repeated taps until
 * the view model clears the flag.
 */
@Composable
private fun PrimaryActionButton(
    label: String,
    submitting: Boolean,
    onClick: () -> Unit,
) {
    // Button labels use the card's Geist Mono text style.
    PosFilledButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = !submitting,
        textStyle = attendanceTextStyle(),
    ) {
        // While submitting, a 20dp spinner in `onPrimary` replaces the label so it stands out on
        // the filled background.
        if (submitting) {
            CircularProgressIndicator(
                modifier = Modifier.size(SPINNER_SIZE),
                color = AppTheme.colorScheme.onPrimary,
            )
        } else {
            Text(label)
        }
    }
}
