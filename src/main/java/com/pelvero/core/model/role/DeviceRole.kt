package com.pelvero.core.model.role

/**
 * Un dispositivo se configura para operar como TPV o como KDS de cocina.
 */
enum class DeviceRole {
    /**
     * Renaming a constant also changes the string its name property returns.
     */
    POS,
    KITCHEN
}
