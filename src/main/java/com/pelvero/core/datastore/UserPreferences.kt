/*
 * Immutable snapshot of user settings, holding only the chosen theme mode.
 */
package com.pelvero.core.datastore

import com.pelvero.core.model.theme.ThemeMode

data class UserPreferences(
    val themeMode: ThemeMode,
)
