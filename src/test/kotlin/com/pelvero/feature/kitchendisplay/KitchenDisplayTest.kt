/*
 * Runs the kitchen display in the app against the test backend, with the test playing the POS side
 * by writing orders and ticket changes straight into backend state. TrackedSoundPool gives a test
 * the SoundPool the board builds, so it can check which alarm sounds were played. openBoard pairs
 * the terminal, picks a station and waits for the board. Tests call fireOrder before or after it,
 * depending on whether the ticket should arrive through the initial load or a live event. The
 * tests cover columns and filters, realtime updates and polling, alarms, each ticket action,
 * station switching, sign-out and PIN attendance.
 */
package com.pelvero.feature.kitchendisplay

import android.media.SoundPool
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import com.pelvero.core.network.generated.model.AddOrderItemRequest
import com.pelvero.core.network.generated.model.CreateOrderRequest
import com.pelvero.core.network.generated.model.OrderType
import com.pelvero.core.network.generated.model.TicketStatus
import com.pelvero.core.data.repository.realtime.RealtimeGatewayImpl
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import com.pelvero.testing.StandIns
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSoundPool

/** Robolectric's SoundPool shadow, remembering each pool the app builds so a test can read what it played. */
@Implements(SoundPool::class)
class TrackedSoundPool : ShadowSoundPool() {
    @Implementation
    override fun setOnLoadCompleteListener(listener: SoundPool.OnLoadCompleteListener?) {
        // A pool is recorded each time a load listener is set on it, so only pools whose listener
        // the app sets become visible to tests.
        pools += this
        super.setOnLoadCompleteListener(listener)
    }

    /**
     * The list is shared across tests, so a test that reads it clears it first and takes the last
     * pool as the board's.
     */
    companion object { val pools = mutableListOf<TrackedSoundPool>() }
}

/** The kitchen display on a terminal paired with the kitchen code, against the backend stand-in. */
@Config(shadows = [TrackedSoundPool::class])
class KitchenDisplayTest : AppTest() {
    private val state get() = backend.state
    /**
     * Finds a ticket by order number. Each order here is fired once, so the match is that order's
     * ticket.
     */
    private fun ticket(orderNumber: String) = state.allTickets().first { it.orderNumber == orderNumber }

    /** Plays the POS side: opens the day if needed, takes an order of [codes] and fires it to the kitchen. Returns its id. */
    private fun fireOrder(vararg codes: String, type: OrderType = OrderType.DINE_MINUS_IN): UUID {
        // Orders need an open business day, so the first call opens one and later calls reuse it.
        if (state.currentBusinessDay() == null) state.openBusinessDay(manager)
        // Dine-in orders all get table 4, and other types get no table.
        val id = state.createOrder(manager, CreateOrderRequest(type, tableNumber = if (type == OrderType.DINE_MINUS_IN) 4 else null))
        codes.forEach { code ->
            val item = state.seed.menu.categories.flatMap { it.items }.first { it.code == code }
            state.addItem(id, AddOrderItemRequest(item.id, item.name, 1.0))
        }
        state.fire(id, null)
        return id
    }

    private fun openBoard() {
        // After pairing and choosing a station, the in-progress column header shows that the
        // station's board is up.
        pair("KDS-2001")
        tap(text(R.string.kitchen_station_picker_choose_station))
        tap("Kuhinja")
        tap(text(R.string.kitchen_station_picker_start))
        waitText(text(R.string.kitchen_board_column_in_progress))
    }

    /**
     * The board's localized order-number label, used to find a ticket card.
     */
    private fun order(number: String) = compose.activity.getString(R.string.kitchen_board_order_number, number)

    @Test
    fun choosingAStationOpensItsBoard() {
        pair("KDS-2001")
        waitText("Pelvero Bistro")
        tap(text(R.string.kitchen_station_picker_choose_station))
        tap("Šank")
        tap(text(R.string.kitchen_station_picker_start))
        waitText(text(R.string.kitchen_board_empty_new))
        waitText("Šank")
    }

    @Test
    fun ticketsStandInColumnsByStageAndFilter() {
        fireOrder("CEV")
        fireOrder("HLEB", type = OrderType.TAKEAWAY)
        // Ticket 2 (takeaway) is started before the board opens. So #1 waits in New with Start
        // preparing, #2 is in progress with Complete all, and both were fired 0 minutes ago.
        state.startPreparing(ticket("2").id)
        openBoard()
        waitText(order("1"))
        waitText(text(R.string.kitchen_board_action_start_preparing))
        waitText(text(R.string.kitchen_board_action_complete_all_items))
        waitText(compose.activity.getString(R.string.kitchen_board_elapsed_min_ago, 0))
        // The pickup filter hides the dine-in #1 and keeps the takeaway #2.
        tap(text(R.string.kitchen_board_filter_pickup))
        gone(order("1"))
        waitText(order("2"))
    }

    @Test
    fun aTicketFiredAtThePosAppearsLiveAndByPollWhileTheLinkIsDown() {
        openBoard()
        fireOrder("CEV")
        waitText(order("1"))
        // The app's realtime gateway, read here to tell when the live link is down.
        val realtime = appSingleton<RealtimeGatewayImpl>("realtimeGatewayImplProvider")
        backend.stop()
        compose.waitUntil(10_000) { !realtime.connected.value }
        // Reconnects fail at 1 s and 3 s; the next waits until 7 s, so the link stays down meanwhile.
        idleFor(3_500)
        backend.start(StandIns.backendPort)
        // This ticket is fired while the link is still down, so only a poll can bring it to the
        // board.
        fireOrder("HLEB")
        compose.mainClock.advanceTimeBy(61_000) // a minute on the board's clock: the fallback poll refreshes
        waitText(order("2"))
        // The link is still down when #2 shows, so the poll brought it, not a reconnect.
        assertFalse(realtime.connected.value)
    }

    @Test
    fun newAndCancelledTicketsSoundTheirAlarms() {
        // Pools left by earlier tests are dropped so that last() is the pool this board builds.
        TrackedSoundPool.pools.clear()
        openBoard()
        val pool = TrackedSoundPool.pools.last()
        // Reports both sounds to the shadow as loaded, so the board can play them.
        pool.notifyResourceLoaded(R.raw.new_order, true)
        pool.notifyResourceLoaded(R.raw.ticket_cancelled, true)
        val orderId = fireOrder("CEV")
        waitText(order("1"))
        compose.waitUntil(10_000) { pool.wasResourcePlayed(R.raw.new_order) }
        // Voiding the order cancels its ticket, which shows the Acknowledge action and plays the
        // cancel sound.
        state.voidOrder(manager, orderId, "Guest left")
        waitText(text(R.string.kitchen_board_action_acknowledge))
        compose.waitUntil(10_000) { pool.wasResourcePlayed(R.raw.ticket_cancelled) }
    }

    @Test
    fun startPreparingMovesTheTicketInProgress() {
        fireOrder("CEV")
        openBoard()
        tap(text(R.string.kitchen_board_action_start_preparing))
        waitText(text(R.string.kitchen_board_action_complete_all_items))
        // Start preparing sets the ticket to IN_PROGRESS on the server.
        assertEquals(TicketStatus.IN_PROGRESS, ticket("1").status)
    }

    @Test
    fun tickingAnItemCompletesItOnTheServerAndUntickingIsLocal() {
        fireOrder("CEV")
        state.startPreparing(ticket("1").id)
        openBoard()
        // Tapping the item line ticks it, and the item is completed on the server.
        tap("Ćevapi")
        // The Ready button (the Ready column's title shares its text) shows once the server has the item done.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.kitchen_board_action_ready)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(ticket("1").items.single().isCompleted)
        // Tapping again unticks the item on this board only. Ready gives way to Complete all,
        // while the server keeps the item completed.
        tap("Ćevapi")
        waitText(text(R.string.kitchen_board_action_complete_all_items))
        assertTrue(ticket("1").items.single().isCompleted)
    }

    @Test
    fun markingReadyFlagsTheOrderForPickup() {
        val orderId = fireOrder("CEV", type = OrderType.TAKEAWAY)
        val t = ticket("1")
        state.startPreparing(t.id)
        state.completeItem(t.id, t.items.single().id)
        openBoard()
        // The item is already completed, so Ready is offered at once. Marking ready also flags the
        // takeaway order as ready for pickup.
        tap(text(R.string.kitchen_board_action_ready))
        waitText(text(R.string.kitchen_board_action_served))
        assertEquals(TicketStatus.READY, ticket("1").status)
        assertTrue(state.openOrders().single { it.id == orderId }.isReadyForPickup)
    }

    @Test
    fun servingTakesTheTicketOffTheBoard() {
        fireOrder("CEV")
        val t = ticket("1")
        state.startPreparing(t.id)
        state.completeItem(t.id, t.items.single().id)
        state.markReady(t.id)
        openBoard()
        // Served removes the ticket from the server. The 500 ms idle that follows checks that the
        // removal does not appear as a cancellation to acknowledge.
        tap(text(R.string.kitchen_board_action_served))
        gone(order("1"))
        assertTrue(state.allTickets().isEmpty())
        idleFor(500)
        assertTrue(compose.onAllNodesWithText(text(R.string.kitchen_board_action_acknowledge)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun acknowledgingACancelledTicketRemovesIt() {
        openBoard()
        val orderId = fireOrder("CEV")
        waitText(order("1"))
        state.voidOrder(manager, orderId, "Guest left")
        // Only acknowledging takes the cancelled ticket off the board.
        tap(text(R.string.kitchen_board_action_acknowledge))
        gone(order("1"))
    }

    @Test
    fun switchingStationOrSigningOutReturnsToThePicker() {
        openBoard()
        // Switching station and signing out both return to the station picker. Sign-out asks for
        // confirmation in a dialog first.
        tap(text(R.string.kitchen_board_switch_station))
        waitText(text(R.string.kitchen_station_picker_title))
        tap(text(R.string.kitchen_station_picker_choose_station))
        tap("Kuhinja")
        tap(text(R.string.kitchen_station_picker_start))
        tap(text(R.string.kitchen_board_sign_out))
        waitText(text(R.string.kitchen_board_sign_out_message))
        tap(text(R.string.kitchen_board_sign_out_confirm), inDialog = true)
        waitText(text(R.string.kitchen_station_picker_title))
    }

    @Test
    fun aWorkerIdentifiesWithAPin() {
        openBoard()
        tap(text(R.string.kitchen_board_check_in))
        waitText(text(R.string.kitchen_attendance_pin_title))
        // An unknown PIN shows an error. A seeded worker's PIN is accepted and reports that the
        // worker is not clocked in.
        keypad("9999")
        waitText(text(R.string.kitchen_attendance_pin_error_incorrect))
        keypad("2222")
        waitText(text(R.string.kitchen_attendance_not_clocked_in))
    }

    @Test
    fun aWorkerClocksInTakesABreakComesBackAndClocksOut() {
        state.openBusinessDay(manager)
        // The seeded employee with PIN 2222, used to read attendance straight from backend state.
        val worker = Principal(manager.terminal, state.seed.employees.first { it.pin == "2222" })
        openBoard()
        // Each attendance step goes through check-in and the PIN, takes one action, and ends back
        // on the board.
        fun attendance(action: String) {
            tap(text(R.string.kitchen_board_check_in))
            keypad("2222")
            tap(action)
            waitText(text(R.string.kitchen_board_column_in_progress))
        }
        attendance(text(R.string.kitchen_attendance_clock_in))
        assertEquals("OnSite", state.myAttendance(worker)?.currentPresence)
        attendance(text(R.string.kitchen_attendance_presence_meal_break))
        assertEquals("MealBreak", state.myAttendance(worker)?.currentPresence)
        attendance(text(R.string.kitchen_attendance_im_back))
        assertEquals("OnSite", state.myAttendance(worker)?.currentPresence)
        // Clocking out goes through Check out and a confirmation dialog. Afterwards the backend
        // holds no attendance record for the worker.
        tap(text(R.string.kitchen_board_check_out))
        keypad("2222")
        tap(text(R.string.kitchen_attendance_clock_out))
        tap(text(R.string.kitchen_attendance_clock_out_confirm), inDialog = true)
        waitText(text(R.string.kitchen_board_column_in_progress))
        assertNull(state.myAttendance(worker))
    }
}
