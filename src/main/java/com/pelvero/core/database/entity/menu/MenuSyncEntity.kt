package com.pelvero.core.database.entity.menu

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.time.Instant

/**
 * Bookkeeping: when the client last pulled the menu for a location,
 * and which menu version it received.
 */
@Entity(tableName = "menu_sync")
public data class MenuSyncEntity(
    @PrimaryKey val localizationId: String,
    val fetchedAtUtc: Instant,
    val menuVersion: String?,
)
