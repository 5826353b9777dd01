/*
 * Clears the app's Room database as the cache step of a full device wipe.
 */
package com.pelvero.core.data.repository.auth

import com.pelvero.core.database.AppDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Прод-реализация [LocalCacheWiper], зовёт [AppDatabase.clearAllTables]. */
class RoomLocalCacheWiper
    @Inject
    constructor(
        private val database: AppDatabase,
    ) : LocalCacheWiper {
        override suspend fun wipeAll() {
            // Room rejects clearAllTables on the main thread, so the blocking call runs on IO.
            withContext(Dispatchers.IO) { database.clearAllTables() }
        }
    }
