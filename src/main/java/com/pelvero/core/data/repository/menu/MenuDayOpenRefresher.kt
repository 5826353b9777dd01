/*
 * Watches the business day gate and forces a menu refresh when the day becomes Open from NotOpen
 * or Closing. start launches one collector in the injected scope.
 */
package com.pelvero.core.data.repository.menu

import com.pelvero.core.data.repository.businessday.BusinessDayGate
import com.pelvero.core.model.businessday.BusinessDayGateState
import io.github.aakira.napier.Napier
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Al pasar el día a open (desde NotOpen o Closing), forzar refresco del menú.
 */
@Singleton
class MenuDayOpenRefresher @Inject constructor(
    private val scope: CoroutineScope,
    private val businessDayGate: BusinessDayGate,
    private val menuRepository: MenuRepository,
) {
    /**
     * Later calls to start return at once, so a second collector is not launched.
     */
    private var started = false

    fun start() {
        if (started) return
        started = true
        scope.launch {
            // Seeding with the current state means a day already open at start does not count as
            // an opening.
            var previous: BusinessDayGateState = businessDayGate.state.value
            // Open after Open, or any other change, causes no refresh. forceRefresh is awaited
            // inside collect, so the next state is handled only after it returns.
            businessDayGate.state.collect { current ->
                val openedNow = current == BusinessDayGateState.Open &&
                    (previous == BusinessDayGateState.NotOpen || previous == BusinessDayGateState.Closing)
                previous = current
                if (openedNow) {
                    Napier.i(tag = "PERF_TRACE") { "menu: day opened — forcing catalog refresh" }
                    menuRepository.forceRefresh()
                }
            }
        }
    }
}
