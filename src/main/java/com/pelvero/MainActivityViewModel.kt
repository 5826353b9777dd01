package com.pelvero

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.core.data.repository.businessday.BusinessDayGate
import com.pelvero.core.data.repository.session.SessionRepository
import com.pelvero.core.domain.theme.ObserveThemeModeUseCase
import com.pelvero.core.model.auth.TerminalAuthState
import com.pelvero.core.model.businessday.BusinessDayGateState
import com.pelvero.core.model.theme.ThemeMode
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * themeMode stops its upstream 5 s after the last collector leaves. authState and businessDayState
 * are eager, so they stay collected for the ViewModel's whole lifetime and hold current values
 * even with no UI observer.
 */
class MainActivityViewModel
@Inject
constructor(
    observeThemeMode: ObserveThemeModeUseCase,
    sessionRepository: SessionRepository,
    private val businessDayGate: BusinessDayGate,
) : ViewModel() {
    /** UI theme override; see [ObserveThemeModeUseCase]. */
    val themeMode: StateFlow<ThemeMode> =
        observeThemeMode()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STATE_FLOW_STOP_TIMEOUT_MS), ThemeMode.SYSTEM)

    /**
     * Null until the session repository emits its first auth state.
     */
    val authState: StateFlow<TerminalAuthState?> =
        sessionRepository
            .observeAuthState()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Day-open gate; see [BusinessDayGate].
     */
    val businessDayState: StateFlow<BusinessDayGateState> =
        businessDayGate.state.stateIn(viewModelScope, SharingStarted.Eagerly, BusinessDayGateState.Unknown)

    init {
        // Re-check the gate whenever the auth state becomes Active.
        viewModelScope.launch {
            // This collects the repository directly rather than authState, so every Active
            // emission triggers a refresh, including repeated ones.
            sessionRepository
                .observeAuthState()
                .filterIsInstance<TerminalAuthState.Active>()
                .collect { businessDayGate.refresh() }
        }
    }

    /** Re-poll the day status when the app returns to the foreground while Active. */
    fun onAppForeground() {
        // Null (no auth state yet) and every non-Active state skip the refresh.
        if (authState.value is TerminalAuthState.Active) {
            viewModelScope.launch { businessDayGate.refresh() }
        }
    }
}

// Stop timeout for WhileSubscribed state flows.
internal val STATE_FLOW_STOP_TIMEOUT_MS: Long = 5.seconds.inWholeMilliseconds
