/*
 * Lets Room store nullable Instant values as epoch-millisecond Longs and read them back, keeping
 * null as null.
 */
package com.pelvero.core.database.converter

import androidx.room.TypeConverter
import kotlin.time.Instant

class InstantConverter {
    @TypeConverter
    fun instantToLong(v: Instant?): Long? = v?.toEpochMilliseconds()

    @TypeConverter
    fun longToInstant(v: Long?): Instant? = v?.let(Instant.Companion::fromEpochMilliseconds)
}
