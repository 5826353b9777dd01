/*
 * Turns attendance domain values into display text for Compose. Presence states, prompt kinds and
 * load errors each map to a string resource through a `when` expression with no `else` branch, so
 * a new case will not compile until it is given a string. Error codes carried by
 * `LoadError.Unknown` are looked up through a private code-to-resource table. Instants become
 * fixed-format hour:minute labels. The composable mappers read resources, so they can only run
 * during composition; `timeLabel` is a plain function.
 */
package com.pelvero.feature.attendance

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.model.attendance.AttendancePresence
import com.pelvero.core.ui.state.codedErrorText
import com.pelvero.feature.attendance.AttendanceContract.LoadError
import com.pelvero.feature.attendance.AttendanceContract.PromptKind
import java.util.Locale
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

private const val CODE_ALREADY_CLOCKED_IN = "Attendance.AlreadyClockedIn"
private const val CODE_ALREADY_CLOCKED_OUT = "Attendance.AlreadyClockedOut"
private const val CODE_ALREADY_IN_STATUS = "Attendance.AlreadyInStatus"
private const val CODE_ENTRY_NOT_FOUND = "Attendance.EntryNotFound"
private const val CODE_NO_OPEN_BUSINESS_DAY = "Attendance.NoOpenBusinessDay"
private const val CODE_NO_OPEN_SEGMENT = "Attendance.NoOpenSegment"
private const val CODE_PURPOSE_REQUIRED = "Attendance.PurposeRequired"

/**
 * Keys are the error code constants above. Two codes, NoOpenSegment and EntryNotFound, share the
 * not-clocked-in message. A code missing from this table has no entry here, which is why
 * `errorText` also passes `codedErrorText` the generic unknown-error resource.
 */
private val ERROR_CODE_STRINGS: Map<String, Int> = mapOf(
    CODE_ALREADY_CLOCKED_IN to R.string.attendance_error_already_clocked_in,
    CODE_ALREADY_CLOCKED_OUT to R.string.attendance_error_already_clocked_out,
    CODE_NO_OPEN_BUSINESS_DAY to R.string.attendance_error_no_business_day,
    CODE_NO_OPEN_SEGMENT to R.string.attendance_error_not_clocked_in,
    CODE_ENTRY_NOT_FOUND to R.string.attendance_error_not_clocked_in,
    CODE_ALREADY_IN_STATUS to R.string.attendance_error_already_in_status,
    CODE_PURPOSE_REQUIRED to R.string.attendance_error_purpose_required,
)

@Composable
internal fun AttendancePresence.presenceLabel(): String = stringResource(
    when (this) {
        AttendancePresence.OnSite -> R.string.attendance_presence_on_site
        AttendancePresence.OffSiteWork -> R.string.attendance_presence_off_site
        AttendancePresence.RestBreak -> R.string.attendance_presence_rest_break
        AttendancePresence.MealBreak -> R.string.attendance_presence_meal_break
        AttendancePresence.PersonalErrand -> R.string.attendance_presence_personal_errand
        AttendancePresence.Unaccounted -> R.string.attendance_presence_unaccounted
        AttendancePresence.Other -> R.string.attendance_presence_other
    },
)

@Composable
internal fun PromptKind.promptTitle(): String = stringResource(
    when (this) {
        PromptKind.OffSiteWork -> R.string.attendance_offsite_title
        PromptKind.PersonalErrand -> R.string.attendance_errand_title
    },
)

@Composable
internal fun PromptKind.promptPlaceholder(): String = stringResource(
    when (this) {
        PromptKind.OffSiteWork -> R.string.attendance_offsite_placeholder
        PromptKind.PersonalErrand -> R.string.attendance_errand_placeholder
    },
)

@Composable
internal fun LoadError.errorText(): String = when (this) {
    // Network failures get a fixed message. Unknown errors pass their code and detail, this table
    // and the generic fallback resource to the shared `codedErrorText` helper.
    LoadError.Network -> stringResource(R.string.attendance_error_network)
    is LoadError.Unknown -> codedErrorText(
        code,
        detail,
        ERROR_CODE_STRINGS,
        R.string.attendance_error_unknown,
    )
}

/** Locale-stable minute-level wall-clock label; not locale-formatted. */
internal fun Instant.timeLabel(): String {
    // Conversion uses the device's default time zone at call time, so the same instant can get a
    // different label after a zone change. For example, a local time of 9:05:42 becomes "09:05":
    // zero-padded, with seconds dropped.
    val local = toLocalDateTime(TimeZone.currentSystemDefault())
    return "%02d:%02d".format(Locale.US, local.hour, local.minute)
}
