package com.pelvero.core.model.theme

/**
 * Preferencia de apariencia del usuario.
 */
enum class ThemeMode {
    SYSTEM,
    LIGHT,
    DARK
}
