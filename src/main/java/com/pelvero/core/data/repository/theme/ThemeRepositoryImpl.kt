/*
 * Exposes the theme mode stored in user preferences and writes changes back through the same data
 * source.
 */
package com.pelvero.core.data.repository.theme

import com.pelvero.core.datastore.UserPreferencesDataSource
import com.pelvero.core.model.theme.ThemeMode
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ThemeRepositoryImpl @Inject constructor(
    private val preferences: UserPreferencesDataSource,
) : ThemeRepository {

    /**
     * Any other preference change makes the preferences flow emit again, and distinctUntilChanged
     * keeps those emissions from reaching collectors unless the theme itself differs.
     */
    override fun observeThemeMode(): Flow<ThemeMode> = preferences.preferences
        .map { it.themeMode }
        .distinctUntilChanged()

    override suspend fun setThemeMode(mode: ThemeMode) {
        preferences.setThemeMode(mode)
    }
}
