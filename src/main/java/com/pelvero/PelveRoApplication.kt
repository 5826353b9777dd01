package com.pelvero

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.pelvero.core.data.repository.menu.MenuDayOpenRefresher
import com.pelvero.core.data.repository.realtime.RealtimeAutoPrinter
import com.pelvero.core.data.repository.realtime.RealtimeGateway
import com.pelvero.session.InactivityWatcher
import dagger.hilt.android.HiltAndroidApp
import io.github.aakira.napier.Antilog
import io.github.aakira.napier.Napier
import javax.inject.Inject

@HiltAndroidApp
class PelveRoApplication : Hilt_PelveRoApplication() {
    @Inject
    lateinit var antilogs: Set<@JvmSuppressWildcards Antilog>

    @Inject
    lateinit var inactivityWatcher: InactivityWatcher

    @Inject
    lateinit var menuDayOpenRefresher: MenuDayOpenRefresher

    @Inject
    lateinit var realtimeGateway: RealtimeGateway

    @Inject
    lateinit var realtimeAutoPrinter: RealtimeAutoPrinter

    /**
     * Log sinks are registered before the start() calls so that any logging those calls do reaches
     * them.
     */
    override fun onCreate() {
        // Hilt injects the lateinit fields during super.onCreate(), so this must run before any of
        // them is read.
        super.onCreate()

        // Register all Napier log sinks supplied by DI.
        antilogs.forEach { Napier.base(it) }

        // Start the inactivity timer.
        inactivityWatcher.start()

        // Start the day-open menu refresher.
        menuDayOpenRefresher.start()

        // Start the realtime gateway.
        realtimeGateway.start()

        // Start realtime auto-printing.
        realtimeAutoPrinter.start()

        // Forward foreground/background events to the InactivityWatcher using a process-level
        // observer. ProcessLifecycleOwner aggregates all Activities in the process; ON_START fires
        // when the first Activity enters foreground and ON_STOP fires when the last leaves.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> inactivityWatcher.notifyAppForegrounded()
                    Lifecycle.Event.ON_STOP -> inactivityWatcher.notifyAppBackgrounded()
                    else -> Unit
                }
            },
        )
    }
}
