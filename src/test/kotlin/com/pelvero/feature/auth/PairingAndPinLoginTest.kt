package com.pelvero.feature.auth

import android.Manifest
import android.graphics.ImageFormat
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.SourceData
import com.pelvero.testing.AppTest
import com.pelvero.testing.StandIns
import java.util.UUID
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PairingAndPinLoginTest : AppTest() {
    private val seedPos = UUID.fromString("20000000-0000-0000-0000-000000000001")

    /** With the camera allowed the scanner composes; a QR frame its own decoder reads pairs the terminal. */
    @Test
    fun scannedQrCodePairsTheTerminal() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        click(text(R.string.pairing_scan_qr))
        waitText(text(R.string.pairing_scan_subtitle))
        compose.waitUntil(10_000) { barcodeView() != null }
        val view = barcodeView()!!
        val qr = QRCodeWriter().encode("POS-1001", BarcodeFormat.QR_CODE, 240, 240)
        val luminance = ByteArray(qr.width * qr.height) { if (qr[it % qr.width, it / qr.width]) 0 else -1 }
        val frame = SourceData(luminance, qr.width, qr.height, ImageFormat.NV21, 0).apply { cropRect = Rect(0, 0, qr.width, qr.height) }
        val result = view.decoderFactory.createDecoder(emptyMap<DecodeHintType, Any>()).decode(frame.createSource())
        // Hands the decoded frame to the view the way its decoder thread does.
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as Handler
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, BarcodeResult(result, frame)).sendToTarget()
        waitText(text(R.string.pin_enter_pin))
    }

    /** Pairing's error paths: an unknown and an expired pairing code keep the terminal unpaired. */
    @Test
    fun invalidAndExpiredPairingCodesAreRefused() {
        pair("POS-9999")
        waitText(text(R.string.pairing_error_invalid_code))
        pair("POS-1002")
        waitText(text(R.string.pairing_error_expired))
    }

    /** Wrong PIN, not allowed here and no connection are shown; a valid PIN starts the session. */
    @Test
    fun pinLoginShowsErrorsThenStartsTheSession() {
        pair()
        waitText(text(R.string.pin_enter_pin))
        keypad("9999")
        waitText(text(R.string.pin_error_incorrect))
        keypad("4444")
        waitText(text(R.string.pin_error_not_allowed))
        backend.stop()
        keypad("1234")
        waitText(text(R.string.pin_error_network))
        backend.start(StandIns.backendPort)
        keypad("1234")
        waitText(text(com.pelvero.feature.businessday.R.string.business_day_start_cta))
    }

    /** A PIN tried after the terminal was revoked wipes it back to pairing, with the remote-unpair banner. */
    @Test
    fun revokedTerminalIsWipedBackToPairing() {
        pair()
        waitText(text(R.string.pin_enter_pin))
        backend.state.revokeTerminal(seedPos)
        keypad("1234")
        waitText(text(R.string.pairing_unpaired_remotely))
        waitText(text(R.string.pairing_title))
    }

    private fun barcodeView(): BarcodeView? {
        fun find(v: View): BarcodeView? =
            v as? BarcodeView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(compose.activity.window.decorView)
    }
}
