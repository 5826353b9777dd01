/*
 * Holds one open attendance entry for kotlinx.serialization: its id, location, sign-in time,
 * current presence segment and two status flags.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Serializable

/**
 * The UUID and Instant fields are marked Contextual, so the serializers module in use must supply
 * serializers for them.
 */
@Serializable
public data class MyOpenAttendanceDto(
    @kotlinx.serialization.Contextual
    public val attendanceEntryId: UUID,
    public val location: BasicLocationDto,
    @kotlinx.serialization.Contextual
    public val signedInAtUtc: Instant,
    public val currentPresence: String,
    @kotlinx.serialization.Contextual
    public val currentSegmentStartedAtUtc: Instant,
    public val isOnSite: Boolean,
    public val isWorkingNow: Boolean,
)
