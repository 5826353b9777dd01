package com.pelvero.feature.auth.pairing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

/**
 * Camera preview that decodes QR codes continuously and hands each decoded text to
 * [onCodeDetected]. The same text seen on consecutive frames is reported once. The camera runs
 * only while the lifecycle is resumed: it is paused on ON_PAUSE and when the view leaves
 * composition.
 */
@Composable
fun QrScannerView(
    onCodeDetected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnCodeDetected by rememberUpdatedState(onCodeDetected)
    val barcodeView = remember(context) {
        BarcodeView(context).apply {
            decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        }
    }

    DisposableEffect(barcodeView, lifecycleOwner) {
        var lastCode: String? = null
        barcodeView.decodeContinuous { result ->
            val code = result.text
            if (code != null && code != lastCode) {
                lastCode = code
                currentOnCodeDetected(code)
            }
        }
        // Adding the observer replays the events up to the current state, so a view composed
        // while the screen is resumed starts the camera at once.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> barcodeView.resume()
                Lifecycle.Event.ON_PAUSE -> barcodeView.pause()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            barcodeView.stopDecoding()
            barcodeView.pause()
        }
    }

    AndroidView(
        factory = { barcodeView },
        modifier = modifier,
    )
}
