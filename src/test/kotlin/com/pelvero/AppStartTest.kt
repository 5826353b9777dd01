package com.pelvero

import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import com.pelvero.feature.auth.R
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : AppTest() {
    @Test
    fun freshInstallStartsOnPairingScreen() {
        waitText(text(R.string.pairing_title))
        // The screenshot file is decoded back into a bitmap so that its pixels can be sampled.
        val shot = screenshot("pairing").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Takes every 16th pixel across and down. A 320×480 shot gives 20×30 = 600 samples, and
        // the set keeps the distinct colours among them.
        val colours = (0 until shot.width step 16).flatMap { x -> (0 until shot.height step 16).map { y -> shot.getPixel(x, y) } }.toSet()
        // One or two colours means a flat background with at most one other colour, which is taken
        // to mean nothing was drawn.
        assertTrue("screenshot is blank", colours.size > 2)
    }

    @Test
    fun pairingWithASeedCodeShowsThePinScreen() {
        pair()
        waitText(text(R.string.pin_enter_pin))
    }

    @Test
    fun kioskDisplayKeepsItsOrientation() {
        waitText(text(R.string.pairing_title))
        // The orientation is read only after the pairing title appears, so the activity has
        // finished starting.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, compose.activity.requestedOrientation)
    }

    @Test
    fun loginGoesStraightToTheDashboardWhenTheDayIsAlreadyOpen() {
        backend.state.openBusinessDay(backend.state.seed.let { Principal(it.terminals[0], it.employees[0]) })
        signIn()
        waitText(text(com.pelvero.feature.dashboard.R.string.dashboard_new_order))
    }
}
