package com.pelvero.feature.attendance

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test

class AttendanceTest : AppTest() {
    /** The manager's open attendance entry as the stand-in holds it (null when clocked out). */
    private fun presence() = backend.state.let { it.myAttendance(Principal(it.seed.terminals[0], it.seed.employees[0]))?.currentPresence }

    /** Waits until the stand-in holds [expected] and the screen offers the actions of that presence. */
    private fun awaitPresence(expected: String?, shown: Int) {
        compose.waitUntil(10_000) { presence() == expected }
        waitText(text(shown))
    }

    private fun clockedIn() {
        signIn(); openDay()
        click(text(com.pelvero.core.ui.R.string.workspace_check_in))
        waitText(text(R.string.attendance_not_clocked_in))
        click(text(R.string.attendance_clock_in))
        awaitPresence("OnSite", R.string.attendance_presence_on_site)
    }

    /** The pill opens attendance (not clocked in); clocking in shows on-site and flips the pill. */
    @Test
    fun pillOpensAttendanceAndClockInShowsOnSite() {
        clockedIn()
        waitText(text(R.string.attendance_clocked_in_label))
        waitText(text(com.pelvero.core.ui.R.string.workspace_check_out))
    }

    /** A rest break, back on site, then clock out. */
    @Test
    fun breakThenBackThenClockOut() {
        clockedIn()
        click(text(R.string.attendance_presence_rest_break))
        awaitPresence("RestBreak", R.string.attendance_im_back)
        click(text(R.string.attendance_im_back))
        awaitPresence("OnSite", R.string.attendance_presence_meal_break)
        click(text(R.string.attendance_clock_out))
        awaitPresence(null, R.string.attendance_not_clocked_in)
        waitText(text(com.pelvero.core.ui.R.string.workspace_check_in))
    }

    /** Off-site work needs a purpose (blank can't be confirmed); a personal errand goes without a note. */
    @Test
    fun offSiteNeedsPurposeAndErrandNeedsNoNote() {
        clockedIn()
        click(text(R.string.attendance_presence_off_site))
        waitText(text(R.string.attendance_offsite_placeholder))
        type("", "   ")
        val confirm = compose.onNode(hasText(text(R.string.attendance_prompt_confirm)) and hasClickAction())
        confirm.assertIsNotEnabled()
        type("", "Supplier visit")
        click(text(R.string.attendance_prompt_confirm))
        awaitPresence("OffSiteWork", R.string.attendance_im_back)
        click(text(R.string.attendance_im_back))
        awaitPresence("OnSite", R.string.attendance_presence_personal_errand)
        click(text(R.string.attendance_presence_personal_errand))
        click(text(R.string.attendance_prompt_confirm))
        awaitPresence("PersonalErrand", R.string.attendance_im_back)
    }

    /** Clocking out after the employee was clocked out elsewhere (the kitchen terminal) is refused and said so. */
    @Test
    fun clockOutWhenNotClockedInIsRefused() {
        clockedIn()
        backend.state.let { it.clockOut(Principal(it.seed.terminals[1], it.seed.employees[0]), UUID.randomUUID()) }
        click(text(R.string.attendance_clock_out))
        val refused = text(R.string.attendance_error_already_clocked_out)
        waitText(refused)
        assertEquals(null, presence())
        // The snackbar leaves on its own; one still showing when the test ends stalls the next test's start.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(refused).fetchSemanticsNodes().isEmpty() }
    }
}
