/*
 * Unit-checks the kitchen board's rules without running the app. It covers when Ready is enabled,
 * a ticket's age bands and elapsed minutes, and how UiState.withColumns places live tickets and
 * cancelled ghosts into columns under a filter.
 */
package com.pelvero.feature.kitchendisplay

import com.pelvero.core.model.kitchen.KitchenOrderType
import com.pelvero.core.model.kitchen.KitchenSalesChannel
import com.pelvero.core.model.kitchen.KitchenTicket
import com.pelvero.core.model.kitchen.KitchenTicketItem
import com.pelvero.core.model.kitchen.TicketStatus
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.Filter
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.UiState
import com.pelvero.feature.kitchendisplay.board.TicketAgeing
import com.pelvero.feature.kitchendisplay.board.elapsedMinutes
import com.pelvero.feature.kitchendisplay.board.ticketAgeing
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class KitchenBoardRulesTest {
    /**
     * A fixed reference time, so every age in these tests is an exact duration from it.
     */
    private val t0 = Instant.parse("2025-03-01T12:00:00Z")

    private fun item(id: String, completed: Boolean = false, cancelled: Boolean = false) =
        KitchenTicketItem(id, "Item $id", 1, null, completed, cancelled, emptyList())

    /**
     * Builds a ticket whose id also fills the next two string fields. By default it is in
     * progress, holds one open item, is dine-in and was fired at t0.
     */
    private fun ticket(
        id: String, status: TicketStatus = TicketStatus.InProgress, items: List<KitchenTicketItem> = listOf(item("a")),
        type: KitchenOrderType = KitchenOrderType.DineIn, firedAt: Instant = t0,
    ) = KitchenTicket(id, id, id, type, KitchenSalesChannel.Pos, status, firedAt, null, null, null, items)

    @Test
    fun readyNeedsEveryActiveItemCompletedAndNoneUntickedHere() {
        val state = UiState()
        // Cancelled items do not count toward Ready, but a ticket whose only item is cancelled
        // cannot be made ready. An item unticked on this device, keyed ticketId:itemId as in
        // "t:a", blocks Ready even when the server has it completed.
        assertTrue(state.isReadyEnabled(ticket("t", items = listOf(item("a", completed = true), item("b", cancelled = true)))))
        assertFalse(state.isReadyEnabled(ticket("t", items = listOf(item("a", completed = true), item("b")))))
        assertFalse(state.isReadyEnabled(ticket("t", items = listOf(item("a", cancelled = true)))))
        assertFalse(UiState(localUncompleted = setOf("t:a")).isReadyEnabled(ticket("t", items = listOf(item("a", completed = true)))))
    }

    @Test
    fun ageingTurnsWarningAtTenAndCriticalAtTwentyMinutes() {
        fun ageing(age: Duration) = ticketAgeing(t0, t0 + age)
        // The bands are: under 10 min neutral, 10 min up to just under 20 warning, 20 min and over
        // critical. A fire time in the future also counts as neutral.
        assertEquals(
            listOf(TicketAgeing.Neutral, TicketAgeing.Neutral, TicketAgeing.Warning, TicketAgeing.Warning, TicketAgeing.Critical, TicketAgeing.Neutral),
            listOf(ageing(0.minutes), ageing(10.minutes - 1.seconds), ageing(10.minutes), ageing(20.minutes - 1.seconds), ageing(20.minutes), ageing((-5).minutes)),
        )
        // elapsedMinutes rounds down and never goes below zero: 19 min 59 s gives 19, and 3 min
        // before the fire time gives 0.
        assertEquals(0L, elapsedMinutes(t0, t0 - 3.minutes))
        assertEquals(19L, elapsedMinutes(t0, t0 + 19.minutes + 59.seconds))
    }

    @Test
    fun aCancelledTicketShowsAsAGhostFirstInItsColumnAndFollowsTheFilter() {
        val live = listOf(
            ticket("late", TicketStatus.New, firedAt = t0 + 1.minutes), ticket("early", TicketStatus.New),
            ticket("gone", TicketStatus.Cancelled), ticket("cook"),
        )
        val ghost = ticket("ghost", TicketStatus.New, items = listOf(item("a", cancelled = true)), type = KitchenOrderType.Takeaway)
        val state = UiState().withColumns(tickets = live, cancelledGhosts = listOf(ghost))
        // The ghost leads the New column, followed by "early" (fired at t0) and then "late" (t0 +
        // 1 min). The live Cancelled ticket "gone" lands in neither column.
        assertEquals(listOf("ghost", "early", "late"), state.newOrders.map { it.id })
        assertEquals(listOf("cook"), state.inProgress.map { it.id })
        assertTrue(state.isCancelledGhost("ghost") && !state.isCancelledGhost("early"))
        // Calling withColumns with only a filter recomputes the columns from the tickets and
        // ghosts already held. Pickup keeps the takeaway ghost, and Restaurant keeps the two
        // dine-in tickets.
        assertEquals(listOf("ghost"), state.withColumns(filter = Filter.Pickup).newOrders.map { it.id })
        assertEquals(listOf("early", "late"), state.withColumns(filter = Filter.Restaurant).newOrders.map { it.id })
    }
}
