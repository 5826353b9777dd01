/*
 * Maps a failed menu response title to an unknown outcome.
 */
package com.pelvero.core.data.repository.menu

import com.pelvero.core.model.menu.MenuOutcome

/** Puro. */
internal object MenuErrorMapper {
    fun menuFailure(title: String?): MenuOutcome = MenuOutcome.Unknown(title)
}
