package com.pelvero.core.network

import com.pelvero.core.data.repository.realtime.RealtimeGateway
import com.pelvero.core.model.realtime.RealtimeEvent
import com.pelvero.core.network.generated.model.AddOrderItemRequest
import com.pelvero.core.network.generated.model.CreateOrderRequest
import com.pelvero.core.network.generated.model.OrderType
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import com.pelvero.testing.StandIns
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Test

/** The realtime link holds the stand-in's hub with the device token, delivers its events and comes back after a drop. */
class RealtimeLinkTest : AppTest() {
    @Test
    fun hubLinkDeliversTheFourEventsAndReconnectsAfterADrop() {
        signIn(); openDay()
        val gateway = appSingleton<RealtimeGateway>("realtimeGatewayImplProvider")
        // The stand-in takes only a device token on the hub.
        compose.waitUntil(10_000) { gateway.connected.value && backend.state.hubListeners.size == 1 }
        val events = CopyOnWriteArrayList<RealtimeEvent>()
        val collecting = CoroutineScope(Dispatchers.Default).launch { gateway.events.collect { events += it } }

        // Another terminal's takeaway order: opened, fired, made ready by the kitchen.
        val other = Principal(backend.state.seed.terminals[0], backend.state.seed.employees[1])
        val id = backend.state.createOrder(other, CreateOrderRequest(OrderType.TAKEAWAY))
        val lemonade = backend.state.seed.menu.categories[1].items[0]
        backend.state.addItem(id, AddOrderItemRequest(lemonade.id, lemonade.name, 1.0))
        backend.state.fire(id, null)
        val ticket = backend.state.allTickets().single()
        backend.state.startPreparing(ticket.id)
        backend.state.completeItem(ticket.id, ticket.items[0].id)
        backend.state.markReady(ticket.id)
        // A platform order the platform pays for.
        val platform = backend.injectPlatformOrder(listOf("LIM" to 1), "W-42")
        backend.state.accept(other, platform)
        val bill = backend.state.settlePlatformOrder(platform)
        val expected = listOf(
            RealtimeEvent.OrderChanged(id), RealtimeEvent.TicketsChanged(id),
            RealtimeEvent.OrderReadyForPickup(id), RealtimeEvent.OrderSettled(platform, bill),
        )
        compose.waitUntil(10_000) { events.containsAll(expected) }
        collecting.cancel()

        // The backend goes away and comes back: the link reconnects and the board catches up on what it missed.
        backend.stop()
        compose.waitUntil(10_000) { !gateway.connected.value }
        backend.state.createOrder(other, CreateOrderRequest(OrderType.DINE_MINUS_IN, 12))
        backend.start(StandIns.backendPort)
        compose.waitUntil(20_000) { gateway.connected.value }
        waitText("Table 12")
    }
}
