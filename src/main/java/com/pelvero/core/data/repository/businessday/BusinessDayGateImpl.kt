package com.pelvero.core.data.repository.businessday

import com.pelvero.core.data.repository.cashmanagement.CashManagementRepository
import com.pelvero.core.model.businessday.BusinessDayGateState
import com.pelvero.core.model.businessday.BusinessDayStatus
import io.github.aakira.napier.Napier
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class BusinessDayGateImpl @Inject constructor(
    private val businessDayRepository: BusinessDayRepository,
    private val cashManagementRepository: CashManagementRepository,
) : BusinessDayGate {

    private val _state = MutableStateFlow<BusinessDayGateState>(BusinessDayGateState.Unknown)
    override val state: StateFlow<BusinessDayGateState> = _state.asStateFlow()

    private val _cashShiftOpen = MutableStateFlow<Boolean?>(null)
    override val cashShiftOpen: StateFlow<Boolean?> = _cashShiftOpen.asStateFlow()

    // refresh() can be invoked concurrently; interleaved reads could land in the wrong order and
    // write a stale status.
    private val refreshMutex = Mutex()

    // Refresh coalescing: under the mutex, a caller piggybacks on a flight that started after its
    // arrival and has already finished, instead of firing its own reads. Strict ORDER, not equality:
    // a flight that was already running when the caller arrived may have missed a change the caller
    // wants observed.
    // @Volatile: flightsStarted is read outside the mutex.
    @Volatile
    private var flightsStarted = 0
    private var flightsCompleted = 0

    override suspend fun refresh() {
        // Snapshot before waiting on the lock. Example: started=3, completed=2; flight 3 ends,
        // completed=3, not above 3, so this caller runs flight 4.
        val observedStarted = flightsStarted
        refreshMutex.withLock {
            if (flightsCompleted > observedStarted) return
            flightsStarted += 1
            resolve()
            flightsCompleted += 1
        }
    }

    private suspend fun resolve() {
        // The two reads are independent — fetch them in parallel.
        val (status, shiftOpen) = coroutineScope {
            // If either read throws, coroutineScope cancels the other and refresh rethrows without
            // incrementing flightsCompleted, so waiting callers do their own read.
            val dayStatus = async { businessDayRepository.businessDayStatus() }
            val shift = async { cashManagementRepository.isCashShiftOpen() }
            dayStatus.await() to shift.await()
        }
        // A successful shift read always updates the shift signal, independent of the status outcome
        // below. On a failed shift read the signal is left untouched.
        if (shiftOpen != null) _cashShiftOpen.value = shiftOpen
        when (status) {
            BusinessDayStatus.Open -> _state.value = BusinessDayGateState.Open
            BusinessDayStatus.Closing -> _state.value = BusinessDayGateState.Closing
            BusinessDayStatus.None -> _state.value = BusinessDayGateState.NotOpen
            // Failed status read: an open shift implies an open day; otherwise a never-resolved
            // Unknown defaults to the safer NotOpen, and any known state is kept.
            null -> when {
                // Checked before the Unknown case, so an open shift lifts even a known NotOpen to
                // Open.
                shiftOpen == true -> _state.value = BusinessDayGateState.Open
                _state.value == BusinessDayGateState.Unknown -> {
                    Napier.w(tag = "BUSINESS_DAY") { "gate refresh failed while Unknown; defaulting to NotOpen" }
                    _state.value = BusinessDayGateState.NotOpen
                }
                else -> Napier.w(tag = "BUSINESS_DAY") { "gate refresh failed — keeping ${_state.value}" }
            }
        }
    }

    /**
     * The mark* calls skip refreshMutex; a refresh already in flight can overwrite these values
     * when it resolves.
     */
    override fun markOpen() {
        _state.value = BusinessDayGateState.Open
        _cashShiftOpen.value = true
    }

    override fun markShiftOpen() {
        _cashShiftOpen.value = true
    }

    override fun markShiftClosed() {
        _cashShiftOpen.value = false
    }

    override fun markDayClosed() {
        _state.value = BusinessDayGateState.NotOpen
        _cashShiftOpen.value = false
    }
}
