package com.pelvero.core.data.repository.kitchen

import com.pelvero.core.model.kitchen.ActionOutcome
import com.pelvero.core.model.kitchen.StationsOutcome
import com.pelvero.core.model.kitchen.TicketsOutcome

/**
 * KDS data access.
 *
 * Read methods return a typed [StationsOutcome] / [TicketsOutcome]; each
 * action returns an [ActionOutcome].
 */
interface KitchenRepository {

    suspend fun getStations(): StationsOutcome

    /**
     * A null stationId is passed through as is. Ticket and item ids are the strings built by the
     * mappers' toString().
     */
    suspend fun getActiveTickets(stationId: String?): TicketsOutcome

    suspend fun startPreparing(id: String): ActionOutcome

    suspend fun markReady(id: String): ActionOutcome

    /**
     * An item is addressed by its ticket id together with its own id.
     */
    suspend fun completeItem(ticketId: String, itemId: String): ActionOutcome

    suspend fun serve(id: String): ActionOutcome
}
