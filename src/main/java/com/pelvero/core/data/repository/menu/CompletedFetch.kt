/*
 * Pairs a localization id with the successful menu outcome fetched for it.
 */
package com.pelvero.core.data.repository.menu

import com.pelvero.core.model.menu.MenuOutcome
import java.util.UUID

internal data class CompletedFetch(
    val localizationId: UUID,
    val outcome: MenuOutcome.Success,
)
