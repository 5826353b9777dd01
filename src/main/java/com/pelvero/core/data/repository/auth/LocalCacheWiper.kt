package com.pelvero.core.data.repository.auth

/**
 * Очистка локальных кэшей устройства. Прод-реализация —
 * [RoomLocalCacheWiper].
 *
 * Wipe of on-device caches. Prod impl is [RoomLocalCacheWiper].
 */
interface LocalCacheWiper {
    /**
     * Called by DeviceWipeCoordinator after the preferences and the language have been reset.
     */
    suspend fun wipeAll()
}
