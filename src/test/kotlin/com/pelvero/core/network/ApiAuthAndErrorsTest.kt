package com.pelvero.core.network

import com.pelvero.core.data.repository.kitchen.KitchenRepository
import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.datastore.credentials.TerminalCredentialsStore
import com.pelvero.core.model.kitchen.StationsOutcome
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    /** A 401 on the employee token; a 401 on the device token is the auth tests' revoked-terminal case. */
    @Test
    fun a401OnTheEmployeeTokenEndsTheSessionOnly() {
        signIn(); openDay()
        backend.state.unpair(Principal(backend.state.seed.terminals[0], null))
        // The next board load (on the hub's event) is refused on the employee token: back to the PIN screen,
        // and the terminal keeps its pairing (the employee branch is taken, not the unpair check).
        backend.injectPlatformOrder(listOf("LIM" to 1), "W-42")
        waitText(text(com.pelvero.feature.auth.R.string.pin_enter_pin))
        idleFor(500)
        assertNotNull(appSingleton<TerminalCredentialsStore>("terminalCredentialsStoreProvider").credentials.value.deviceToken)
    }

    /** PosKitchenApi round trip: a kitchen terminal reads its stations with its device token. */
    @Test
    fun kitchenTerminalReadsItsStations() {
        pair("KDS-2001")
        waitText(text(com.pelvero.feature.auth.R.string.pin_enter_pin))
        val kitchen = appSingleton<KitchenRepository>("bindKitchenRepository\$data_releaseProvider")
        var outcome: StationsOutcome = StationsOutcome.Network
        waitFor { outcome = runBlocking { kitchen.getStations() }; outcome is StationsOutcome.Success }
        assertEquals(
            backend.state.seed.stations.map { it.internalName }.sorted(),
            (outcome as StationsOutcome.Success).stations.map { it.internalName }.sorted(),
        )
    }
}
