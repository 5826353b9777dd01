/*
 * Tracks the terminal's auth state to drive the shared attendance gate and to remember where the
 * user was in the workspace. An Active state fetches attendance status only while the gate is
 * unset, and locking or unpairing clears the gate. Screens report their route through
 * noteWorkspaceRoute. Locking moves that route into a pending slot, which consumeResumeRoute hands
 * back once.
 */
package com.pelvero.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.core.data.repository.attendance.AttendanceGate
import com.pelvero.core.data.repository.attendance.AttendanceRepository
import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.session.SessionRepository
import com.pelvero.core.model.attendance.AttendanceStatusOutcome
import com.pelvero.core.model.auth.TerminalAuthState
import com.pelvero.core.model.session.SessionEndReason
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Owns workspace chrome state and seeds the clock-in gate once the terminal session is active.
 */
@HiltViewModel
class WorkspaceChromeViewModel @Inject constructor(
  private val authRepository: AuthRepository,
  private val attendanceRepository: AttendanceRepository,
  private val attendanceGate: AttendanceGate,
  sessionRepository: SessionRepository,
) : ViewModel() {

  /**
   * Set only on lock, from lastWorkspaceRoute.
   */
  private var pendingResumeRoute: Any? = null
  private var lastWorkspaceRoute: Any? = null

  val clockedIn: StateFlow<Boolean?> = attendanceGate.clockedIn

  init {
    viewModelScope.launch {
      sessionRepository.observeAuthState().collect { state ->
        when (state) {
          is TerminalAuthState.Active -> {
            // A gate already true or false is kept. Collection waits while seedAttendance runs its
            // request, so later auth states are handled only after it returns.
            if (attendanceGate.clockedIn.value == null) {
              seedAttendance()
            }
          }
          is TerminalAuthState.PairedLocked -> {
            attendanceGate.clear()
            // Locking keeps the user's place for resuming, while unpairing below discards it.
            pendingResumeRoute = lastWorkspaceRoute
            lastWorkspaceRoute = null
          }
          TerminalAuthState.Unpaired -> {
            attendanceGate.clear()
            pendingResumeRoute = null
            lastWorkspaceRoute = null
          }
        }
      }
    }
  }

  fun noteWorkspaceRoute(route: Any?) {
    lastWorkspaceRoute = route
  }

  /**
   * Read-and-clear, so a second call returns null until the next lock.
   */
  fun consumeResumeRoute(): Any? {
    val resume = pendingResumeRoute
    pendingResumeRoute = null
    return resume
  }

  fun logout(): Job = viewModelScope.launch {
    lastWorkspaceRoute = null
    pendingResumeRoute = null
    authRepository.endSession(SessionEndReason.Manual)
  }

  private suspend fun seedAttendance() {
    val outcome = attendanceRepository.getStatus()
    // The gate may have been set while the status request was in flight.
    if (attendanceGate.clockedIn.value != null) return
    when (outcome) {
      is AttendanceStatusOutcome.ClockedIn -> attendanceGate.set(true)
      AttendanceStatusOutcome.ClockedOut -> attendanceGate.set(false)
      // These leave the gate null, so a later Active emission tries the seed again.
      AttendanceStatusOutcome.Network,
      is AttendanceStatusOutcome.Unknown -> Unit
    }
  }
}
