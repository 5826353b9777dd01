package com.pelvero.feature.kitchendisplay.attendance

import com.pelvero.core.model.auth.TransientTokenOutcome

/** Maps a [TransientTokenOutcome.Reason] to the local [KitchenAttendanceContract.PinError]. */
internal fun TransientTokenOutcome.Reason.toPinError(): KitchenAttendanceContract.PinError =
    when (this) {
        // This is exhaustive, so a new Reason value fails compilation until it is mapped here.
        TransientTokenOutcome.Reason.InvalidPin -> KitchenAttendanceContract.PinError.Incorrect
        TransientTokenOutcome.Reason.NotAllowed -> KitchenAttendanceContract.PinError.NotAllowed
    }
