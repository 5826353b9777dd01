package com.pelvero.core.data.repository.theme

import com.pelvero.core.model.theme.ThemeMode
import kotlinx.coroutines.flow.Flow

/**
 * Surface for reading and writing the user-selected app-wide color scheme.
 */
interface ThemeRepository {
    /** Stream of the currently-persisted theme. */
    fun observeThemeMode(): Flow<ThemeMode>
    /**
     * Persists the mode that observeThemeMode streams back.
     */
    suspend fun setThemeMode(mode: ThemeMode)
}
