/*
 * Turns attendance model values and contract errors into display strings for the kitchen
 * attendance screen. The composable mappers resolve string resources, so they can only be called
 * from composition. Load errors that carry a code go through codedErrorText with a lookup table of
 * known codes. timeLabel is a plain function that formats an instant as hours and minutes in the
 * device zone.
 */
package com.pelvero.feature.kitchendisplay.attendance

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.model.attendance.AttendancePresence
import com.pelvero.core.ui.state.codedErrorText
import com.pelvero.feature.kitchendisplay.R
import java.util.Locale
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

// Attendance error codes mapped to specific, actionable strings instead of the raw code.
private const val CODE_ALREADY_CLOCKED_IN = "Attendance.AlreadyClockedIn"
private const val CODE_ALREADY_CLOCKED_OUT = "Attendance.AlreadyClockedOut"
private const val CODE_NO_OPEN_BUSINESS_DAY = "Attendance.NoOpenBusinessDay"
private const val CODE_NO_OPEN_SEGMENT = "Attendance.NoOpenSegment"
private const val CODE_ENTRY_NOT_FOUND = "Attendance.EntryNotFound"
private const val CODE_ALREADY_IN_STATUS = "Attendance.AlreadyInStatus"

/**
 * The no-open-segment and entry-not-found codes share the not-clocked-in message; codes absent
 * from this map are left to codedErrorText, together with the detail and the generic unknown
 * string.
 */
private val ERROR_CODE_STRINGS = mapOf(
    CODE_ALREADY_CLOCKED_IN to R.string.kitchen_attendance_error_already_clocked_in,
    CODE_ALREADY_CLOCKED_OUT to R.string.kitchen_attendance_error_already_clocked_out,
    CODE_NO_OPEN_BUSINESS_DAY to R.string.kitchen_attendance_error_no_business_day,
    CODE_NO_OPEN_SEGMENT to R.string.kitchen_attendance_error_not_clocked_in,
    CODE_ENTRY_NOT_FOUND to R.string.kitchen_attendance_error_not_clocked_in,
    CODE_ALREADY_IN_STATUS to R.string.kitchen_attendance_error_already_in_status,
)

/** Human label for a presence kind. */
@Composable
internal fun presenceLabel(presence: AttendancePresence): String = when (presence) {
    // The when covers each AttendancePresence case as an expression, so adding a new value fails
    // to compile until it gets a label here.
    AttendancePresence.OnSite -> stringResource(R.string.kitchen_attendance_presence_on_site)
    AttendancePresence.OffSiteWork -> stringResource(R.string.kitchen_attendance_presence_off_site)
    AttendancePresence.RestBreak -> stringResource(R.string.kitchen_attendance_presence_rest_break)
    AttendancePresence.MealBreak -> stringResource(R.string.kitchen_attendance_presence_meal_break)
    AttendancePresence.PersonalErrand -> stringResource(R.string.kitchen_attendance_presence_personal_errand)
    AttendancePresence.Unaccounted -> stringResource(R.string.kitchen_attendance_presence_unaccounted)
    AttendancePresence.Other -> stringResource(R.string.kitchen_attendance_presence_other)
}

/** Localized message for a [KitchenAttendanceContract.PinError]. */
@Composable
internal fun pinErrorText(error: KitchenAttendanceContract.PinError): String = when (error) {
    KitchenAttendanceContract.PinError.Incorrect ->
        stringResource(R.string.kitchen_attendance_pin_error_incorrect)
    KitchenAttendanceContract.PinError.NotAllowed ->
        stringResource(R.string.kitchen_attendance_pin_error_not_allowed)
    KitchenAttendanceContract.PinError.Network ->
        stringResource(R.string.kitchen_attendance_pin_error_network)
    KitchenAttendanceContract.PinError.Unknown ->
        stringResource(R.string.kitchen_attendance_pin_error_unknown)
}

/** Localized load-failure copy. */
@Composable
internal fun attendanceErrorText(error: KitchenAttendanceContract.LoadError): String = when (error) {
    // Network failures get a fixed message; only Unknown carries a code and detail for the table
    // lookup.
    KitchenAttendanceContract.LoadError.Network ->
        stringResource(R.string.kitchen_attendance_error_network)
    is KitchenAttendanceContract.LoadError.Unknown ->
        codedErrorText(
            error.code,
            error.detail,
            ERROR_CODE_STRINGS,
            R.string.kitchen_attendance_error_unknown,
        )
}

/** `HH:mm` label for an instant rendered in the system zone. */
internal fun timeLabel(instant: Instant): String {
    // Reads the system default zone at call time, so the same instant shows a different label if
    // the device zone changes.
    val time = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    // Locale.US keeps the digits ASCII whatever the device locale; for example 9:05 in the zone
    // formats as 09:05.
    return "%02d:%02d".format(Locale.US, time.hour, time.minute)
}
