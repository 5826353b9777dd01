/*
 * Renders the kitchen attendance screen in Compose from the view model's UiState and sends every
 * user action back as a UiEvent. The public composable collects state and side effects, then hands
 * plain state and an event sink to a private overload. That overload picks what to show by stage:
 * the PIN dialog, a loading view, an error view with retry, or the attendance card. In Ready, the
 * card branches first on whether a status exists and then on its presence to choose which actions
 * appear. While submitting is true, every action is disabled and filled buttons show a spinner.
 * Clock-out goes through a confirmation dialog that is driven by the clockOutConfirm flag.
 */
package com.pelvero.feature.kitchendisplay.attendance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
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
import com.pelvero.core.ui.component.PinPromptDialog
import com.pelvero.core.ui.component.PinPromptSpec
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.kitchendisplay.R
import com.pelvero.feature.kitchendisplay.components.KitchenConfirmDialog

/** Muted opacity for the not-clocked-in copy and the unaccounted help line. */
private val MUTED_ALPHA = 0.5f

/**
 * Card geometry and text size are fixed values, so the card stays 448dp wide whatever the display
 * width.
 */
private val CARD_WIDTH = 448.dp
private val CARD_CORNER = 20.dp
private val SPINNER_SIZE = 20.dp
private val CONTENT_FONT_SIZE = 17.sp

/**
 * Shared text style of the attendance card: body-large at the content size, in Geist Mono. Used by
 * the status rows, the filled actions, the not-clocked-in copy and the unaccounted help line.
 */
@Composable
private fun attendanceTextStyle(): TextStyle =
    AppTheme.typography.bodyLarge.copy(fontSize = CONTENT_FONT_SIZE, fontFamily = geistMono)

/**
 * The kitchen attendance (shift) screen. Every user-facing string resolves from `strings.xml`;
 * error and presence labels come from the attendance UI mappers. Loading and load errors render
 * in place; an error during the Ready stage is shown in the snackbar.
 */
@Composable
fun KitchenAttendanceScreen(
  viewModel: KitchenAttendanceViewModel,
  callbacks: KitchenAttendanceContract.ScreenCallbacks,
) {
  // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
  // screen stops reading state in the background.
  val state by viewModel.state.collectAsStateWithLifecycle()
  // The effect is keyed on the view model, so one-off effects are collected once per view model
  // instance; each is routed to the screen callbacks through SideEffectCollector.
  LaunchedEffect(viewModel) { viewModel.effects.collect(SideEffectCollector(callbacks)) }
  // This delegates to the stateless overload; setEvent is passed as a method reference and becomes
  // the single event sink for the whole tree.
  KitchenAttendanceScreen(state = state, onEvent = viewModel::setEvent)
}

/**
 * This stateless overload renders only from UiState and onEvent; its one piece of local state is
 * the remembered snackbar host.
 */
@Composable
private fun KitchenAttendanceScreen(
  state: KitchenAttendanceContract.UiState,
  onEvent: (KitchenAttendanceContract.UiEvent) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The host is remembered so its snackbar queue survives recomposition instead of being recreated
  // on every state change.
  val snackbarHostState = remember { SnackbarHostState() }
  // Errors go to the snackbar only in Ready. In the Error stage the same error is drawn by
  // ErrorView instead, so takeIf yields null there and it is not shown twice. For example, stage
  // Error with an error set gives null here.
  val snackbarError = state.error.takeIf { state.stage == KitchenAttendanceContract.Stage.Ready }
  // Dismissing the snackbar sends DismissError back to the view model; the message text comes from
  // the same attendanceErrorText mapper that ErrorView uses.
  SnackbarErrorHandler(
    error = snackbarError,
    snackbarHostState = snackbarHostState,
    message = { attendanceErrorText(it) },
    onDismiss = { onEvent(KitchenAttendanceContract.UiEvent.DismissError) },
  )

  PosScaffold(modifier = modifier, snackbarHost = { SnackbarHost(hostState = snackbarHostState) }) { padding ->
    Box(
      modifier = Modifier
          .fillMaxSize()
          .padding(padding),
      contentAlignment = Alignment.TopStart,
    ) {
      when (state.stage) {
        KitchenAttendanceContract.Stage.Pin -> Unit // the PIN prompt below is shown instead
        KitchenAttendanceContract.Stage.Loading -> LoadingView()
        // If the stage is Error but no error is set, the text for LoadError.Unknown is shown.
        // Retry sends Refresh.
        KitchenAttendanceContract.Stage.Error -> ErrorView(
          message = attendanceErrorText(state.error ?: KitchenAttendanceContract.LoadError.Unknown()),
          onRetry = { onEvent(KitchenAttendanceContract.UiEvent.Refresh) },
        )
        KitchenAttendanceContract.Stage.Ready -> KitchenAttendanceCard(state = state, onEvent = onEvent)
      }
    }

    // The PIN prompt, shown while the stage is Pin; nothing renders behind it.
    if (state.stage == KitchenAttendanceContract.Stage.Pin) {
      // The dialog is drawn over an empty box, and its spec is rebuilt from state.pin on each
      // recomposition. Digits, backspace and dismiss each become a separate event, so the view
      // model owns the entered digits.
      PinPromptDialog(
        spec = buildPinSpec(state.pin),
        onDigit = { onEvent(KitchenAttendanceContract.UiEvent.PinDigit(it)) },
        onBackspace = { onEvent(KitchenAttendanceContract.UiEvent.PinBackspace) },
        onDismiss = { onEvent(KitchenAttendanceContract.UiEvent.DismissPin) },
      )
    }

    // This dialog depends only on clockOutConfirm, not on the stage. Every clock-out button below
    // sends RequestClockOut rather than ConfirmClockOut, so clock-out is only confirmed here.
    if (state.clockOutConfirm) {
      KitchenConfirmDialog(
        title = stringResource(R.string.kitchen_attendance_clock_out_title),
        message = stringResource(R.string.kitchen_attendance_clock_out_message),
        confirmLabel = stringResource(R.string.kitchen_attendance_clock_out_confirm),
        dismissLabel = stringResource(R.string.kitchen_attendance_clock_out_cancel),
        onConfirm = { onEvent(KitchenAttendanceContract.UiEvent.ConfirmClockOut) },
        onDismiss = { onEvent(KitchenAttendanceContract.UiEvent.DismissClockOut) },
      )
    }
  }
}

/** Maps the PIN entry state to the prompt spec of a four-digit PIN. */
@Composable
private fun buildPinSpec(
  entry: KitchenAttendanceContract.PinEntry,
): PinPromptSpec =
  PinPromptSpec(
    title = stringResource(R.string.kitchen_attendance_pin_title),
    filledDigits = entry.pin.length,
    pinLength = 4,
    processing = entry.verifying,
    errorText = entry.error?.let { pinErrorText(it) },
  )

/** The fixed-width card, top-centred at full height, for either a clocked-out or a clocked-in employee. */
@Composable
private fun KitchenAttendanceCard(
  state: KitchenAttendanceContract.UiState,
  onEvent: (KitchenAttendanceContract.UiEvent) -> Unit,
) {
  // A full-size box with TopCenter places the fixed-width card in the horizontal middle of the
  // screen.
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.TopCenter,
  ) {
    // The card fills the height left after the xxxl vertical padding and has zero elevation, so it
    // sits flat on the surface colour.
    Card(
      modifier = Modifier
          .padding(vertical = AppTheme.spacing.xxxl)
          .width(CARD_WIDTH)
          .fillMaxHeight(),
      shape = RoundedCornerShape(CARD_CORNER),
      colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
      elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
      // The column fills the card's height, which gives its weighted children a bounded height to
      // share.
      Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        val status = state.status
        // A null status means the employee is not clocked in. The clocked-out body gets weight(1f)
        // so it fills the card and its Center arrangement centres the copy vertically.
        if (status == null) {
          ClockedOutContent(
            submitting = state.submitting,
            onEvent = onEvent,
            modifier = Modifier.weight(1f),
          )
        } else {
          // With an active shift, the column shows the status rows, a divider, then the actions.
          StatusBlock(status = status, modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl))
          Spacer(Modifier.height(AppTheme.spacing.xl))
          HorizontalDivider(color = AppTheme.colorScheme.outline)
          Spacer(Modifier.height(AppTheme.spacing.xl))
          // The actions take all the remaining height through weight(1f), which lets their inner
          // spacer push the bottom buttons to the foot of the card.
          AttendanceActions(state = state, onEvent = onEvent, modifier = Modifier.weight(1f))
        }
      }
    }
  }
}

/** The not-clocked-in body: the single action is to clock in. */
@Composable
private fun ClockedOutContent(
  submitting: Boolean,
  onEvent: (KitchenAttendanceContract.UiEvent) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The modifier received from the caller carries the weight, so it is applied before fillMaxWidth
  // and the horizontal padding.
  Column(
    modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = AppTheme.spacing.xxl),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = stringResource(R.string.kitchen_attendance_not_clocked_in),
      color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
      style = attendanceTextStyle(),
    )
    Spacer(Modifier.height(AppTheme.spacing.xl))
    // Clock-in sends ClockIn directly with no confirmation, unlike clock-out.
    PrimaryActionButton(
      label = stringResource(R.string.kitchen_attendance_clock_in),
      submitting = submitting,
      onClick = { onEvent(KitchenAttendanceContract.UiEvent.ClockIn) },
    )
  }
}

/** The active-shift status block: the three read-only status rows (label left, value right). */
@Composable
private fun StatusBlock(status: AttendanceStatus, modifier: Modifier = Modifier) {
  Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // Rows show the presence label, then "since" from currentSegmentStartedAtUtc (when the current
    // presence began), then "clocked in" from signedInAtUtc (when the shift began).
    StatusRow(stringResource(R.string.kitchen_attendance_status_label), presenceLabel(status.presence))
    Spacer(Modifier.height(AppTheme.spacing.sm))
    StatusRow(stringResource(R.string.kitchen_attendance_since_label), timeLabel(status.currentSegmentStartedAtUtc))
    Spacer(Modifier.height(AppTheme.spacing.sm))
    StatusRow(stringResource(R.string.kitchen_attendance_clocked_in_label), timeLabel(status.signedInAtUtc))
  }
}

@Composable
private fun StatusRow(label: String, value: String) {
  // The style is resolved once and shared by the label and the value.
  val style = attendanceTextStyle()
  // SpaceBetween pushes the label to the left edge and the value to the right edge of the row.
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
 * The clocked-in actions: the break pair directly under the status block while on site, and a
 * weighted spacer that holds the divider and the bottom actions at the foot of the card.
 */
@Composable
private fun AttendanceActions(
  state: KitchenAttendanceContract.UiState,
  onEvent: (KitchenAttendanceContract.UiEvent) -> Unit,
  modifier: Modifier = Modifier,
) {
  val status = state.status
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The break buttons appear only while on site. On a break or when unaccounted, the column
    // starts straight at the weighted spacer.
    if (status != null && status.presence == AttendancePresence.OnSite) {
      BreakButtons(
        submitting = state.submitting,
        onEvent = onEvent,
        modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl),
      )
    }
    // The weighted spacer takes the column's spare height. This only works because the caller
    // gives the column weight(1f) and so a bounded height.
    Spacer(Modifier.weight(1f))
    HorizontalDivider(color = AppTheme.colorScheme.outline)
    Spacer(Modifier.height(AppTheme.spacing.xl))
    // The bottom actions get their own horizontal padding, while the divider above runs edge to
    // edge.
    BottomActions(
      state = state,
      onEvent = onEvent,
      modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl),
    )
  }
}

/** The rest/meal-break transitions, shown only while on site. */
@Composable
private fun BreakButtons(
  submitting: Boolean,
  onEvent: (KitchenAttendanceContract.UiEvent) -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // Button labels reuse presenceLabel for the target presence, so the text matches what the
    // status row shows once the break starts.
    TransitionButton(presenceLabel(AttendancePresence.RestBreak), submitting) {
      onEvent(KitchenAttendanceContract.UiEvent.StartRestBreak)
    }
    Spacer(Modifier.height(AppTheme.spacing.md))
    TransitionButton(presenceLabel(AttendancePresence.MealBreak), submitting) {
      onEvent(KitchenAttendanceContract.UiEvent.StartMealBreak)
    }
  }
}

/** A full-width outlined transition button, disabled while submitting. */
@Composable
private fun TransitionButton(label: String, submitting: Boolean, onClick: () -> Unit) {
  // Outlined buttons only disable while submitting; unlike the filled action, they show no
  // spinner.
  PosOutlinedActionButton(
    text = label,
    onClick = onClick,
    modifier = Modifier.fillMaxWidth(),
    enabled = !submitting,
  )
}

/**
 * The bottom actions. Not clocked in => the single clock-in button. On site => Clock out.
 * Unaccounted => a help line above the clock-out action. Otherwise (on a break) => Back on site
 * (primary) above a clock-out action.
 */
@Composable
private fun BottomActions(
  state: KitchenAttendanceContract.UiState,
  onEvent: (KitchenAttendanceContract.UiEvent) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Choosing the bottom action works like the card itself: first the null status, then the
  // presence.
  val status = state.status
  Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    if (status == null) {
      PrimaryActionButton(
        label = stringResource(R.string.kitchen_attendance_clock_in),
        submitting = state.submitting,
        onClick = { onEvent(KitchenAttendanceContract.UiEvent.ClockIn) },
      )
    } else when (status.presence) {
      // On site shows a single Clock out button. Any presence other than OnSite and Unaccounted,
      // such as RestBreak or MealBreak, falls to the else branch and gets AwayActions.
      AttendancePresence.OnSite ->
        PrimaryActionButton(
          label = stringResource(R.string.kitchen_attendance_clock_out),
          submitting = state.submitting,
          onClick = { onEvent(KitchenAttendanceContract.UiEvent.RequestClockOut) },
        )
      // Unaccounted offers no back-on-site action, only the muted help line and then clock-out.
      AttendancePresence.Unaccounted -> {
        Text(
          text = stringResource(R.string.kitchen_attendance_unaccounted_help),
          color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
          style = attendanceTextStyle(),
        )
        Spacer(Modifier.height(AppTheme.spacing.md))
        PrimaryActionButton(
          label = stringResource(R.string.kitchen_attendance_clock_out),
          submitting = state.submitting,
          onClick = { onEvent(KitchenAttendanceContract.UiEvent.RequestClockOut) },
        )
      }
      else ->
        AwayActions(submitting = state.submitting, onEvent = onEvent)
    }
  }
}

/** While away on a break: the primary Back-on-site action, with clock-out as the secondary outline. */
@Composable
private fun AwayActions(
  submitting: Boolean,
  onEvent: (KitchenAttendanceContract.UiEvent) -> Unit,
) {
  Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // The primary action on a break is returning on site, which sends StartOnSite.
    PrimaryActionButton(
      label = stringResource(R.string.kitchen_attendance_im_back),
      submitting = submitting,
      onClick = { onEvent(KitchenAttendanceContract.UiEvent.StartOnSite) },
    )
    Spacer(Modifier.height(AppTheme.spacing.md))
    // The secondary clock-out also sends RequestClockOut, so it goes through the same confirmation
    // dialog. It is disabled with the primary action while submitting.
    PosOutlinedActionButton(
      text = stringResource(R.string.kitchen_attendance_clock_out),
      onClick = { onEvent(KitchenAttendanceContract.UiEvent.RequestClockOut) },
      modifier = Modifier.fillMaxWidth(),
      enabled = !submitting,
    )
  }
}

/**
 * A full-width filled action in the shared attendance text style; while submitting it is disabled
 * and shows a spinner in place of the label.
 */
@Composable
private fun PrimaryActionButton(label: String, submitting: Boolean, onClick: () -> Unit) {
  // enabled is false while submitting, so a second tap cannot send the event again while
  // submitting stays true.
  PosFilledButton(
    onClick = onClick,
    modifier = Modifier.fillMaxWidth(),
    enabled = !submitting,
    textStyle = attendanceTextStyle(),
  ) {
    // The spinner replaces the label inside the full-width button and uses onPrimary so it
    // contrasts with the filled background.
    if (submitting) {
      CircularProgressIndicator(
        modifier = Modifier.size(SPINNER_SIZE),
        color = AppTheme.colorScheme.onPrimary,
      )
    } else {
      Text(text = label)
    }
  }
}
