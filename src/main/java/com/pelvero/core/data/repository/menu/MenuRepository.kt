package com.pelvero.core.data.repository.menu

import com.pelvero.core.model.menu.MenuCategory
import com.pelvero.core.model.menu.MenuOutcome
import kotlinx.coroutines.flow.Flow

/**
 * refresh reports a MenuOutcome; forceRefresh returns nothing to the caller.
 */
interface MenuRepository {
    fun observeMenu(): Flow<List<MenuCategory>>

    suspend fun refresh(): MenuOutcome

    /** Ignora la regla de frescura y refresca siempre. */
    suspend fun forceRefresh()
}
