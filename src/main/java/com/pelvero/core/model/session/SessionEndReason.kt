package com.pelvero.core.model.session

/**
 * Motivo por el que finalizó una sesión de usuario local.
 */
enum class SessionEndReason {
    Inactivity,
    Unauthorized,
    Manual
}
