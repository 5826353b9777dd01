/*
 * Stores the receipt-printer host and port in the shared Preferences DataStore and mirrors them
 * into a StateFlow. The flow is collected eagerly on the injected scope. A write made by set goes
 * back through dataStore.data to update settings.
 */
package com.pelvero.core.datastore.printer

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.pelvero.core.model.printer.PrinterSettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Persists the receipt-printer host/port in Preferences DataStore and exposes
 * them as an Eagerly-collected [StateFlow].
 *
 * Until printer settings are saved, [settings] reports the configured defaults.
 */
@Singleton
class PrinterSettingsStore @Inject constructor(
    scope: CoroutineScope,
    private val dataStore: DataStore<Preferences>,
    private val defaults: PrinterDefaults,
) {
    /**
     * These key names share a file with every other preferences user, so they must stay unique
     * there.
     */
    private val hostKey = stringPreferencesKey("printer_host")
    private val portKey = intPreferencesKey("printer_port")

    /**
     * Each field falls back to its default on its own. For example, a saved host with no saved
     * port gives the saved host plus defaults.port.
     */
    val settings: StateFlow<PrinterSettings> = dataStore.data
        .map { prefs ->
            PrinterSettings(
                host = prefs[hostKey] ?: defaults.host,
                port = prefs[portKey] ?: defaults.port,
            )
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = PrinterSettings(host = defaults.host, port = defaults.port),
        )

    suspend fun set(host: String, port: Int) {
        // Both keys are written in one atomic edit, so a reader never sees a new host paired with
        // an old port.
        dataStore.edit { prefs ->
            prefs[hostKey] = host
            prefs[portKey] = port
        }
    }
}
