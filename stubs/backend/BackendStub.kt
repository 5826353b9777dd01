// Stand-in for the POS backend: its REST API (every endpoint the app calls, at the paths of the app's
// API classes) and its realtime hub at /hubs/pos (SignalR JSON over WebSocket). Ktor server (CIO) on
// 127.0.0.1; all state in memory (BackendState), seeded from stubs/backend/seed.json.
package com.pelvero.stubs.backend

import com.pelvero.core.network.di.NetworkModule
import com.pelvero.core.network.generated.model.*
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.patch
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class BackendStub(seedFile: File = File("stubs/backend/seed.json")) {
    private val json = NetworkModule.provideJson()
    private var port = 0
    val state = BackendState(json.decodeFromString(Seed.serializer(), seedFile.readText())) { "http://127.0.0.1:$port/" }
    private var server: EmbeddedServer<*, *>? = null

    /** Starts listening on 127.0.0.1 ([port] 0 = any free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val s = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(ContentNegotiation) { json(json) }
            install(WebSockets)
            routing { api(); hub(); stubOnly() }
        }.start(wait = false)
        server = s
        this.port = runBlocking { s.engine.resolvedConnectors().first().port }
        return this.port
    }

    fun stop() {
        server?.stop(0, 1000)
        server = null
    }

    /** A pending Wolt order (see [BackendState.injectPlatformOrder]). */
    fun injectPlatformOrder(lines: List<Pair<String, Int>>, displayNumber: String, pickup: Boolean = false): UUID =
        state.injectPlatformOrder(lines, displayNumber, pickup)

    // ---- plumbing ----

    private fun RoutingContext.auth() = state.principal(call.request.headers[HttpHeaders.Authorization])
    private fun RoutingContext.id(name: String = "id"): UUID = UUID.fromString(call.parameters[name])

    /** Runs a handler; a [Problem] becomes a ProblemDetails body with the code in `title`. */
    private suspend fun RoutingContext.reply(block: suspend RoutingContext.() -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val p = e as? Problem ?: Problem(400, "Request.Invalid", e.message ?: e.toString())
            val body = buildJsonObject { put("title", p.code); put("status", p.status); put("detail", p.detail) }
            call.respondText(body.toString(), ContentType("application", "problem+json"), HttpStatusCode.fromValue(p.status))
        }
    }

    private suspend fun RoutingContext.done() = call.respond(HttpStatusCode.NoContent)
    private suspend fun RoutingContext.respondId(id: UUID) = call.respondText("\"$id\"", ContentType.Application.Json)

    /** No current day / shift / attendance entry: an empty 204, which the app reads as "none". */
    private suspend inline fun <reified T : Any> RoutingContext.orNone(value: T?) =
        if (value == null) call.respond(HttpStatusCode.NoContent) else call.respond(value)

    private fun Route.api() {
        // auth
        post("/api/v1/auth/terminal/pair") { reply { call.respond(state.pair(call.receive<PairTerminalRequest>().code)) } }
        get("/api/v1/auth/terminal/me") { reply { call.respond(state.terminalMe(auth())) } }
        post("/api/v1/auth/terminal/pin") { reply { val p = auth(); call.respond(state.exchangePin(p, call.receive<PinExchangeRequest>().pin)) } }
        get("/api/v1/auth/terminal/employee/me") { reply { call.respond(state.employeeMe(auth())) } }
        get("/api/v1/auth/terminal/employee/permissions") { reply { call.respond(state.permissions(auth())) } }
        post("/api/v1/auth/terminal/unpair") { reply { state.unpair(auth()); done() } }

        // attendance (no /api/v1 prefix)
        route("/terminal/attendance") {
            get("/me/open") { reply { orNone(state.myAttendance(auth())) } }
            post("/clock-in") { reply { val p = auth(); val r = call.receive<ClockInRequest>(); respondId(state.clockIn(p, r.idempotencyKey, r.eventAtUtc)) } }
            post("/clock-out") { reply { val p = auth(); state.clockOut(p, call.receive<ClockOutRequest>().idempotencyKey); done() } }
            for ((path, presence) in listOf("start-meal-break" to "MealBreak", "start-rest-break" to "RestBreak", "start-on-site" to "OnSite")) {
                post("/$path") { reply { val p = auth(); val r = call.receive<StartTransitionRequest>(); state.transition(p, r.idempotencyKey, r.eventAtUtc, presence); done() } }
            }
            post("/start-off-site-work") {
                reply { val p = auth(); val r = call.receive<StartOffSiteWorkRequest>(); state.transition(p, r.idempotencyKey, r.eventAtUtc, "OffSiteWork", r.purpose); done() }
            }
            post("/start-personal-errand") {
                reply { val p = auth(); val r = call.receive<StartPersonalErrandRequest>(); state.transition(p, r.idempotencyKey, r.eventAtUtc, "PersonalErrand"); done() }
            }
        }

        route("/api/v1/pos") {
            // location, menu, drawers
            get("/location/payment-methods") { reply { auth(); call.respond(state.paymentMethods()) } }
            get("/cash-drawers") { reply { auth(); call.respond(state.cashDrawers()) } }
            get("/pos-menu/version") { reply { auth(); call.respond(state.menuVersion()) } }
            get("/pos-menu") { reply { auth(); call.respond(state.menu()) } }

            // business day
            get("/business-days/current") { reply { auth(); orNone(state.currentBusinessDay()) } }
            post("/business-days/open") { reply { respondId(state.openBusinessDay(auth())) } }
            post("/business-days/begin-closing") { reply { auth(); state.beginClosingDay(); done() } }
            post("/business-days/cancel-closing") { reply { auth(); state.cancelClosingDay(); done() } }
            post("/business-days/close") { reply { val p = auth(); state.closeDay(p, call.receive<CloseBusinessDayRequest>().closingNote); done() } }

            // cash shift
            get("/cash-shift/current") { reply { orNone(state.currentShift(auth())) } }
            get("/cash-shift/transactions") { reply { call.respond(state.transactions(auth())) } }
            for ((path, type) in listOf("pay-in" to "PayIn", "pay-out" to "PayOut", "cash-drop" to "CashDrop")) {
                post("/cash-shift/$path") { reply { val p = auth(); state.movement(p, type, call.receive<CashMovementRequest>()); done() } }
            }
            post("/cash-shift/open") { reply { val p = auth(); respondId(state.openShift(p, call.receive<OpenCashShiftRequest>())) } }
            post("/cash-shift/begin-closing") { reply { state.beginClosingShift(auth()); done() } }
            post("/cash-shift/close") { reply { val p = auth(); call.respond(state.closeShift(p, call.receive<CloseCashShiftRequest>().closingBalance)) } }

            // orders
            post("/orders") { reply { val p = auth(); respondId(state.createOrder(p, call.receive<CreateOrderRequest>())) } }
            get("/orders/open") { reply { auth(); call.respond(state.openOrders()) } }
            get("/orders/closed") {
                reply {
                    auth()
                    val q = call.request.queryParameters
                    call.respond(state.closedOrders(q["filter"], q["sort"], q["page"]?.toInt() ?: 0, q["pageSize"]?.toInt() ?: 50))
                }
            }
            route("/orders/{id}") {
                get { reply { auth(); call.respond(state.getOrder(id())) } }
                get("/bills") { reply { auth(); call.respond(state.orderBills(id())) } }
                post("/items") { reply { auth(); state.addItem(id(), call.receive<AddOrderItemRequest>()); done() } }
                patch("/items/{itemId}/quantity") {
                    reply { auth(); state.changeQuantity(id(), id("itemId"), call.receive<ChangeOrderItemQuantityRequest>().newQuantity); done() }
                }
                delete("/items/{itemId}") { reply { auth(); state.removeItem(id(), id("itemId")); done() } }
                post("/fire") { reply { auth(); state.fire(id(), call.receive<FireToKitchenRequest>().itemIds); done() } }
                patch("/begin-billing") { reply { state.beginBilling(auth(), id()); done() } }
                patch("/accept") { reply { state.accept(auth(), id()); done() } }
                patch("/reopen") { reply { state.reopen(auth(), id()); done() } }
                patch("/close") { reply { state.closeOrder(auth(), id()); done() } }
                patch("/items/{itemId}/void") {
                    reply { val p = auth(); state.voidItem(p, id(), id("itemId"), call.receive<VoidOrderItemRequest>().reason); done() }
                }
                patch("/items/{itemId}/served") { reply { auth(); state.markServed(id(), id("itemId")); done() } }
                patch("/items/{itemId}/complimentary") {
                    reply { val p = auth(); state.setComplimentary(p, id(), id("itemId"), true, call.receive<MarkOrderItemComplimentaryRequest>().reason); done() }
                }
                delete("/items/{itemId}/complimentary") { reply { state.setComplimentary(auth(), id(), id("itemId"), false, null); done() } }
                patch("/guests") { reply { auth(); state.setGuests(id(), call.receive<SetNumberOfGuestsRequest>().numberOfGuests); done() } }
                patch("/void") { reply { val p = auth(); state.voidOrder(p, id(), call.receive<VoidOrderRequest>().reason); done() } }
                patch("/reject") { reply { val p = auth(); state.reject(p, id(), call.receive<RejectOrderRequest>().reason); done() } }
                patch("/close-complimentary") { reply { val p = auth(); state.closeAsComplimentary(p, id(), call.receive<CloseAsComplimentaryRequest>()); done() } }
                post("/discounts") { reply { val p = auth(); respondId(state.applyDiscount(p, id(), call.receive<ApplyOrderDiscountRequest>())) } }
                delete("/discounts/{discountId}") { reply { auth(); state.removeDiscount(id(), id("discountId")); done() } }
                post("/issue-bill") { reply { val p = auth(); call.respond(state.issueBill(p, id(), call.receive<IssueBillRequest>())) } }
            }
            patch("/bills/{id}/refund") { reply { call.respond(state.refund(auth(), id())) } }

            // kitchen
            get("/kitchen/stations") { reply { auth(); call.respond(state.stations()) } }
            get("/kitchen/tickets/active") {
                reply { auth(); call.respond(state.activeTickets(UUID.fromString(call.request.queryParameters["stationId"]))) }
            }
            patch("/kitchen/tickets/{id}/start-preparing") { reply { auth(); state.startPreparing(id()); done() } }
            patch("/kitchen/tickets/{id}/mark-ready") { reply { auth(); state.markReady(id()); done() } }
            patch("/kitchen/tickets/{id}/serve") { reply { auth(); state.serve(id()); done() } }
            patch("/kitchen/tickets/{id}/items/{itemId}/complete") { reply { auth(); state.completeItem(id(), id("itemId")); done() } }
        }
    }

    /**
     * SignalR JSON protocol v1 without negotiate: the device token rides as `access_token`; the
     * client's handshake is answered with `{}`, then pings every 15 s and the `notification`
     * invocations that [BackendState] queues.
     */
    private fun Route.hub() = webSocket("/hubs/pos") {
        if (state.deviceTerminal(call.request.queryParameters["access_token"]) == null) {
            close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Unauthorized"))
            return@webSocket
        }
        // The handshake is awaited here with no time limit, whereas an ASP.NET Core SignalR server
        // gives up on a client that sends no handshake within 15 s by default.
        val handshake = (incoming.receive() as? Frame.Text)?.readText()?.trimEnd('\u001E')
        val protocol = runCatching { json.parseToJsonElement(handshake!!).jsonObject["protocol"]?.jsonPrimitive?.content }.getOrNull()
        if (protocol != "json") {
            send(Frame.Text("{\"error\":\"Unsupported protocol\"}\u001E"))
            close()
            return@webSocket
        }
        send(Frame.Text("{}\u001E"))
        val events = Channel<String>(Channel.UNLIMITED)
        state.hubListeners += events
        val pump = launch { for (frame in events) outgoing.send(Frame.Text(frame)) }
        val ping = launch { while (true) { delay(15_000); outgoing.send(Frame.Text("{\"type\":6}\u001E")) } }
        try {
            // Incoming frames are read only to spot a close message (type 7). Invocations the
            // client sends are dropped with no completion returned, and a silent client is never
            // timed out. An ASP.NET Core SignalR hub instead answers each invocation that carries
            // an invocationId with a completion (type 3), and by default closes a connection it
            // hears nothing from for 30 s.
            for (frame in incoming) {
                if (frame is Frame.Text && frame.readText().contains("\"type\":7")) break
            }
        } finally {
            state.hubListeners -= events
            pump.cancel(); ping.cancel()
        }
    }

    @Serializable
    private class PlatformOrderLine(val code: String, val quantity: Int = 1)

    @Serializable
    private class PlatformOrder(val items: List<PlatformOrderLine>, val displayNumber: String, val pickup: Boolean = false)

    /**
     * Stand-in-only calls that play the delivery platform (push a pending order, settle it) and the back office
     * (revoke a terminal with its employees' tokens, or only its employees' tokens).
     */
    private fun Route.stubOnly() {
        post("/stub/terminals/{id}/revoke") { reply { state.revokeTerminal(id()); done() } }
        post("/stub/terminals/{id}/revoke-employee-tokens") { reply { state.revokeEmployeeTokens(id()); done() } }
        post("/stub/platform-orders") {
            reply { val r = call.receive<PlatformOrder>(); respondId(injectPlatformOrder(r.items.map { it.code to it.quantity }, r.displayNumber, r.pickup)) }
        }
        post("/stub/platform-orders/{id}/settle") { reply { respondId(state.settlePlatformOrder(id())) } }
    }
}
