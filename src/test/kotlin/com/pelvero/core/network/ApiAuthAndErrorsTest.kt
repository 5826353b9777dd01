package com.pelvero.core.network

import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The network layer's shared rules: ProblemDetails bodies and the two 401 flows (ApiDependencies, AuthSessionGateway). */
class ApiAuthAndErrorsTest : AppTest() {
    @Test
    fun problemDetailsTitleReachesTheMapperAsItsCode() {
        pair()
        waitText(text(com.pelvero.feature.auth.R.string.pin_enter_pin))
        val orders = appSingleton<OrderRepository>("bindOrderRepository\$data_releaseProvider")
        assertEquals(MutationOutcome.Unknown("Order.NotFound", "Order not found"), runBlocking { orders.accept(UUID.randomUUID()) })
    }

    @Test
    fun revokedPairingEndsTheSessionThenUnpairsTheTerminal() {
        signIn(); openDay()
        // The terminal is unpaired on the backend: its device token and the session's token stop working.
        backend.state.unpair(Principal(backend.state.seed.terminals[0], null))
        // The next board load (on the hub's event) gets a 401 on the employee token: back to the PIN screen.
        backend.injectPlatformOrder(listOf("LIM" to 1), "W-42")
        waitText(text(com.pelvero.feature.auth.R.string.pin_enter_pin))
        // The PIN exchange gets a 401 on the device token; terminal/me confirms it and the terminal is wiped.
        keypad("1234")
        waitText(text(com.pelvero.feature.auth.R.string.pairing_unpaired_remotely))
    }
}
