/*
 * Exposes the stored theme choice as a StateFlow and writes new choices to the preferences
 * DataStore. Writes store the enum name under one key, which reads parse back with valueOf,
 * defaulting to SYSTEM when the key is unset.
 */
package com.pelvero.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.pelvero.core.model.theme.ThemeMode

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@Singleton
class UserPreferencesDataSource @Inject constructor(
    scope: CoroutineScope,
    private val dataStore: DataStore<Preferences>,
) {
    private val themeKey = stringPreferencesKey("theme_mode")

    /**
     * Eager sharing starts collecting at construction, so value reads SYSTEM until the DataStore
     * first emits.
     */
    val preferences: StateFlow<UserPreferences> = dataStore.data
        .map { prefs ->
            UserPreferences(
                themeMode = prefs[themeKey]?.let { ThemeMode.valueOf(it) } ?: ThemeMode.SYSTEM,
            )
        }
        .stateIn(scope, SharingStarted.Eagerly, UserPreferences(ThemeMode.SYSTEM))

    suspend fun setThemeMode(mode: ThemeMode) {
        dataStore.edit { it[themeKey] = mode.name }
    }
}
