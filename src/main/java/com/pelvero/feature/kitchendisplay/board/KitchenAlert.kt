/*
 * Loads two alarm samples into one SoundPool that lives as long as the composable, and returns a
 * KitchenAlarms whose callbacks play them. The load-complete listener records each loaded sample
 * id in remembered state. Playback checks that set, so a call made before loading finishes is
 * silently dropped. The pool is released when the composable leaves composition.
 */
package com.pelvero.feature.kitchendisplay.board

import android.media.AudioAttributes
import android.media.SoundPool
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.pelvero.feature.kitchendisplay.R

/**
 * The two alerting sounds, shipped as raw resources.
 */
private const val MAX_STREAMS = 2

private const val LOAD_OK = 0

private const val TOP_PRIORITY = 1

private const val NO_LOOP = 0

private const val NORMAL_RATE = 1f

private const val FULL_VOLUME = 1f

/**
 * Board level alarms: a sound for a newly arrived ticket and a sound for a
 * cancelled ticket.
 */
@Composable
internal fun rememberKitchenAlarms(): KitchenAlarms {
    val context = LocalContext.current
    // Holds the ids of samples whose load reported status zero; a sample that reports any other
    // status never enters the set.
    val ready = remember { mutableStateOf<Set<Int>>(emptySet()) }

    val pool = remember {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        SoundPool.Builder()
            .setMaxStreams(MAX_STREAMS)
            .setAudioAttributes(attributes)
            .build()
            .apply {
                // A sample is playable only once it has finished loading.
                setOnLoadCompleteListener { _, sampleId, status ->
                    if (status == LOAD_OK) ready.value = ready.value + sampleId
                }
            }
    }

    val newOrderId = remember { pool.load(context, R.raw.new_order, TOP_PRIORITY) }
    val cancelledId = remember { pool.load(context, R.raw.ticket_cancelled, TOP_PRIORITY) }

    // Keyed on Unit, so release runs once when the composable leaves composition, not on each
    // recomposition.
    DisposableEffect(Unit) { onDispose { pool.release() } }

    // Remembered once, so callers get the same callback instances across recompositions.
    return remember {
        fun play(soundId: Int) {
            if (soundId in ready.value) {
                pool.play(soundId, FULL_VOLUME, FULL_VOLUME, TOP_PRIORITY, NO_LOOP, NORMAL_RATE)
            }
        }
        KitchenAlarms(
            playNewOrder = { play(newOrderId) },
            playCancelled = { play(cancelledId) },
        )
    }
}
