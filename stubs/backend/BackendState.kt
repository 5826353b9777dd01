// Stand-in for the POS backend's domain: the in-memory state and business rules behind the REST API
// and the realtime hub (terminals, employees, business days, cash shifts, orders, bills, kitchen
// tickets, attendance). Loaded from seed.json; answers in the app's own wire DTOs.
package com.pelvero.stubs.backend

import com.pelvero.core.network.generated.model.*
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToLong
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.channels.Channel
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

// ---- seed ----------------------------------------------------------------------------------------

@Serializable
class Seed(
    val location: BasicLocationDto,
    val currency: OrderByIdCurrencyDto,
    val taxId: String,
    val allowedOrderTypes: List<OrderType>,
    val terminals: List<SeedTerminal>,
    val employees: List<SeedEmployee>,
    val paymentMethods: List<PosLocationPaymentMethodDto>,
    val cashDrawers: List<TerminalCashDrawerDto>,
    val taxCategories: List<OrderableMenuTaxCategoryDto>,
    val stations: List<SeedStation>,
    val menu: SeedMenu,
)

@Serializable
class SeedTerminal(
    @Contextual val id: UUID, val name: String, val type: TerminalType, val pairingCode: String, val isActive: Boolean = true,
    /** ISO instant after which [pairingCode] no longer pairs; null = no expiry. */
    val pairingCodeExpiresAt: String? = null,
)

@Serializable
class SeedEmployee(
    @Contextual val id: UUID, val firstName: String, val lastName: String, val pin: String, val permissions: List<String> = emptyList(),
    /** The location the employee works at; null = the seed's location. PINs log in only at the employee's own location. */
    @Contextual val locationId: UUID? = null,
)

@Serializable
class SeedStation(@Contextual val id: UUID, val internalName: String, val internalCode: String, val displayOrder: Int, val routingGroups: List<OrderableMenuRoutingGroupDto>)

@Serializable
class SeedMenu(val version: String, val categories: List<SeedCategory>)

@Serializable
class SeedCategory(@Contextual val id: UUID, val name: String, val items: List<SeedItem>)

/** [tax] is a tax category code, [routing] a routing group code. */
@Serializable
class SeedItem(
    @Contextual val id: UUID, val name: String, val code: String, val price: Double? = null, val tax: String,
    val routing: String? = null, val modifierGroups: List<SeedGroup> = emptyList(),
)

@Serializable
class SeedGroup(@Contextual val id: UUID, val name: String, val min: Int, val max: Int, val modifiers: List<SeedModifier>)

@Serializable
class SeedModifier(@Contextual val id: UUID, val name: String, val code: String, val price: Double? = null, val isDefault: Boolean = false)

// ---- errors, money -------------------------------------------------------------------------------

/** Answered as ProblemDetails: [code] goes in `title`, as the app's mappers read it. */
class Problem(val status: Int, val code: String, val detail: String) : Exception(detail)

private fun fail(code: String, detail: String, status: Int = 409): Nothing = throw Problem(status, code, detail)
private fun notFound(code: String, what: String): Nothing = fail(code, "$what not found", 404)

/** Amounts are kept in minor units (para) and sent as major units. */
private fun Long.d(): Double = this / 100.0
private fun Double.minor(): Long = (this * 100).roundToLong()
private fun taxOf(gross: Long, rate: Double): Long = (gross * rate / (100 + rate)).roundToLong()
private fun money(minor: Long): String = String.format(Locale.GERMANY, "%,.2f", minor.d())
private fun now(): Instant = Clock.System.now()

private fun SeedEmployee.basic() = BasicEmployeeDto(id, firstName, lastName)

private val PIECE = BasicUnitOfMeasureDto(UUID.fromString("00000003-0000-0000-0000-000000000001"), "kom")

/** The caller, from its bearer token: always a terminal, and an employee for employee tokens. */
class Principal(val terminal: SeedTerminal, val employee: SeedEmployee?) {
    fun actor(): SeedEmployee = employee ?: fail("Auth.NotAllowed", "An employee session is required", 403)
}

// ---- state ---------------------------------------------------------------------------------------

class BackendState(val seed: Seed, private val baseUrl: () -> String) {
    private class Day(val id: UUID, val date: LocalDate, var status: BusinessDayStatus, val openedAt: Instant, val openedBy: SeedEmployee) {
        var closedAt: Instant? = null; var closedBy: SeedEmployee? = null; var closingNote: String? = null; var updatedAt: Instant? = null
        var orderCount = 0
    }

    private class Tx(val type: String, val effect: Int, val amount: Long, val note: String?, val at: Instant = now())

    private class Shift(val id: UUID, val terminalId: UUID, val drawer: TerminalCashDrawerDto, val openedBy: SeedEmployee, val key: UUID) {
        val openedAt = now(); var status = "Open"; var closingBalance: Long? = null; var variance: Long? = null
        val txs = mutableListOf<Tx>(); val keys = mutableSetOf(key)
        val expected get() = txs.sumOf { it.effect * it.amount }
    }

    private class Mod(val id: UUID, val seed: SeedModifier, val name: String, val unitPrice: Long, val qty: Int)

    private class Item(
        val id: UUID, val cat: SeedItem, val name: String, var qty: Int, val unitPrice: Long, val tax: OrderableMenuTaxCategoryDto,
        val note: String?, val seq: Int, val parent: UUID?, val mods: List<Mod>,
    ) {
        var status = OrderItemStatus.ADDED; var firedAt: Instant? = null; var servedAt: Instant? = null
        var voidedAt: Instant? = null; var voidedBy: UUID? = null; var voidReason: String? = null
        var comp = false; var compAt: Instant? = null; var compBy: UUID? = null; var compReason: String? = null
        var paid = false; var discount = 0L
        val gross get() = (unitPrice + mods.sumOf { it.unitPrice * it.qty }) * qty
        val net get() = gross - discount
        val billable get() = status != OrderItemStatus.VOIDED && !comp
        /** Tax in the line: the item's net price plus each modifier, as the app computes it. */
        val taxAmount get() = taxOf(unitPrice * qty - discount, tax.rate) + mods.sumOf { taxOf(it.unitPrice * it.qty * qty, tax.rate) }
    }

    private class Discount(val id: UUID, val type: OrderDiscountType, val value: Double, val reason: String, val source: OrderDiscountSource, val by: UUID) {
        val at = now(); var computed = 0L
    }

    private class Order(
        val id: UUID, val number: String, val day: Day, val type: OrderType, val source: SalesChannel, var status: OrderStatus,
        val openedBy: SeedEmployee?, val tableNumber: Int?, val note: String?, var guests: Int?,
    ) {
        val openedAt = now(); var updatedAt: Instant? = null; var closedAt: Instant? = null; var closedBy: SeedEmployee? = null
        var voidReason: String? = null; var voidedBy: SeedEmployee? = null
        var billingMode = BillingMode.STANDARD; var compReason: String? = null; var compBy: SeedEmployee? = null
        var fulfillment: OrderByIdFulfillmentDto? = null
        val items = mutableListOf<Item>(); val discounts = mutableListOf<Discount>(); val changes = mutableListOf<OrderStatusChangeDto>()
    }

    private class Bill(val orderId: UUID, var dto: PosBillDto, val cash: Long, val invoice: String)

    private class TicketLine(val item: Item, var completed: Boolean = false, var cancelled: Boolean = false)

    private class Ticket(val id: UUID, val number: String, val order: Order, val stationId: UUID, val lines: List<TicketLine>) {
        var status = TicketStatus.NEW; val firedAt = now(); var completedAt: Instant? = null
    }

    private class Attendance(val id: UUID, val employeeId: UUID, val signedInAt: Instant) {
        var presence = "OnSite"; var segmentStart = signedInAt; var closed = false
    }

    private val pairingCodes = seed.terminals.associate { it.pairingCode to it }.toMutableMap()
    private val deviceTokens = mutableMapOf<String, SeedTerminal>()
    private val employeeTokens = mutableMapOf<String, Principal>()
    private val days = mutableListOf<Day>()
    private val shifts = mutableListOf<Shift>()
    private val orders = mutableListOf<Order>()
    private val bills = mutableListOf<Bill>()
    private val tickets = mutableListOf<Ticket>()
    private val attendance = mutableListOf<Attendance>()
    private val attendanceKeys = mutableSetOf<UUID>()
    private var ticketCount = 0
    private var invoiceCount = 0

    private val catalog = seed.menu.categories.flatMap { it.items }.associateBy { it.id }
    private fun taxCategory(code: String) = seed.taxCategories.first { it.code == code }
    private fun stationOf(item: SeedItem) = seed.stations.firstOrNull { s -> s.routingGroups.any { it.internalCode == item.routing } }

    // ---- realtime hub ----

    /** One channel per connected hub socket; each gets every notification frame. */
    val hubListeners = CopyOnWriteArrayList<Channel<String>>()

    private fun notify(event: String, orderId: UUID, billId: UUID? = null) {
        val frame = buildJsonObject {
            put("type", 1)
            put("target", "notification")
            putJsonArray("arguments") {
                add(event)
                add(buildJsonObject { put("orderId", orderId.toString()); billId?.let { put("billId", it.toString()) } })
            }
        }.toString() + "\u001E"
        hubListeners.forEach { it.trySend(frame) }
    }

    // ---- auth ----

    @Synchronized
    fun principal(authorization: String?): Principal {
        val token = authorization?.removePrefix("Bearer ")?.trim().orEmpty()
        return employeeTokens[token] ?: deviceTokens[token]?.let { Principal(it, null) }
            ?: fail("Auth.Unauthorized", "Missing, unknown or revoked token", 401)
    }

    @Synchronized
    fun deviceTerminal(token: String?): SeedTerminal? = deviceTokens[token]

    @Synchronized
    fun pair(code: String): LoginResponse {
        val terminal = pairingCodes[code.trim()] ?: fail("Terminal.InvalidPairingCode", "Unknown or used pairing code", 400)
        if (!terminal.isActive) fail("Terminal.Inactive", "Terminal is inactive", 400)
        if (terminal.pairingCodeExpiresAt?.let { Instant.parse(it) < now() } == true) fail("Terminal.PairingCodeExpired", "Pairing code expired", 400)
        pairingCodes.remove(code.trim())
        return LoginResponse(newToken().also { deviceTokens[it] = terminal })
    }

    fun terminalMe(p: Principal) = TerminalMeDto(
        id = p.terminal.id, name = p.terminal.name, type = p.terminal.type, isActive = p.terminal.isActive,
        location = seed.location, printer = null,
    )

    @Synchronized
    fun exchangePin(p: Principal, pin: String): LoginResponse {
        val employee = seed.employees.firstOrNull { it.pin == pin } ?: fail("Auth.InvalidPin", "Invalid PIN", 400)
        if ((employee.locationId ?: seed.location.id) != seed.location.id) fail("Auth.NotAllowed", "Employee not allowed at this location", 403)
        return LoginResponse(newToken().also { employeeTokens[it] = Principal(p.terminal, employee) })
    }

    fun employeeMe(p: Principal): TerminalEmployeeMeDto {
        val e = p.employee ?: fail("Auth.Unauthorized", "Not an employee token", 401)
        return TerminalEmployeeMeDto(e.id, e.firstName, e.lastName)
    }

    fun permissions(p: Principal): MyPermissionsDto {
        val e = p.employee ?: fail("Auth.Unauthorized", "Not an employee token", 401)
        return MyPermissionsDto(e.permissions, isSuperAdmin = false)
    }

    fun unpair(p: Principal) = revokeTerminal(p.terminal.id)

    /** Revokes the terminal's device token and every employee token issued on it (as the back office does). */
    @Synchronized
    fun revokeTerminal(terminalId: UUID) {
        deviceTokens.values.removeAll { it.id == terminalId }
        revokeEmployeeTokens(terminalId)
    }

    /** Revokes the employee tokens issued on the terminal; its device token stays valid. */
    @Synchronized
    fun revokeEmployeeTokens(terminalId: UUID) {
        employeeTokens.values.removeAll { it.terminal.id == terminalId }
    }

    private fun newToken() = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")

    // ---- business day ----

    private fun currentDay() = days.lastOrNull { it.status != BusinessDayStatus.CLOSED }
    private fun openDay() = currentDay()?.takeIf { it.status == BusinessDayStatus.OPEN }

    @Synchronized
    fun currentBusinessDay(): BusinessDayByIdDto? = currentDay()?.let { d ->
        BusinessDayByIdDto(
            id = d.id, location = seed.location, date = d.date, status = d.status, openedAtUtc = d.openedAt, closedAtUtc = d.closedAt,
            openedByEmployee = d.openedBy.basic(), closedByEmployee = d.closedBy?.basic(),
            closingNote = d.closingNote, reopenedByEmployee = null, reopenedAtUtc = null, reopenReason = null,
            createdAtUtc = d.openedAt, updatedAtUtc = d.updatedAt,
        )
    }

    @Synchronized
    fun openBusinessDay(p: Principal): UUID {
        val by = p.actor()
        if (currentDay() != null) fail("BusinessDay.AlreadyOpen", "A business day is already open")
        val date = LocalDate.parse(java.time.LocalDate.now().toString())
        if (days.any { it.date == date }) fail("BusinessDay.AlreadyExistsForDate", "A business day for $date already exists")
        return Day(UUID.randomUUID(), date, BusinessDayStatus.OPEN, now(), by).also { days += it }.id
    }

    @Synchronized
    fun beginClosingDay() {
        val d = openDay() ?: fail("BusinessDay.NotOpen", "No open business day")
        d.status = BusinessDayStatus.CLOSING; d.updatedAt = now()
    }

    @Synchronized
    fun cancelClosingDay() {
        val d = currentDay()?.takeIf { it.status == BusinessDayStatus.CLOSING } ?: fail("BusinessDay.NotClosing", "The business day is not closing")
        d.status = BusinessDayStatus.OPEN; d.updatedAt = now()
    }

    @Synchronized
    fun closeDay(p: Principal, note: String?) {
        val d = currentDay()?.takeIf { it.status == BusinessDayStatus.CLOSING } ?: fail("BusinessDay.NotClosing", "The business day is not closing")
        if (shifts.any { it.status != "Closed" }) fail("BusinessDay.HasUnclosedCashShifts", "Close every cash shift first")
        d.status = BusinessDayStatus.CLOSED; d.closedAt = now(); d.closedBy = p.actor(); d.closingNote = note; d.updatedAt = d.closedAt
    }

    // ---- cash ----

    private fun shiftOf(p: Principal) = shifts.lastOrNull { it.terminalId == p.terminal.id && it.status != "Closed" }

    fun cashDrawers() = seed.cashDrawers

    fun paymentMethods() = seed.paymentMethods

    @Synchronized
    fun currentShift(p: Principal): CurrentCashShiftDto? = shiftOf(p)?.let { s ->
        CurrentCashShiftDto(
            id = s.id, cashDrawer = CurrentCashShiftCashDrawerDto(s.drawer.id, s.drawer.name),
            openedBy = s.openedBy.basic(), openedAtUtc = s.openedAt,
            status = s.status, expectedBalance = s.expected.d(), transactionCount = s.txs.size,
            closingBalance = s.closingBalance?.d(), variance = s.variance?.d(),
        )
    }

    @Synchronized
    fun transactions(p: Principal): List<PosCashTransactionDto> =
        shiftOf(p)?.txs.orEmpty().map { PosCashTransactionDto(it.type, it.effect, it.amount.d(), it.note, it.at) }

    @Synchronized
    fun openShift(p: Principal, r: OpenCashShiftRequest): UUID {
        shifts.firstOrNull { r.idempotencyKey in it.keys }?.let { return it.id }
        val by = p.actor()
        if (openDay() == null) fail("CashShift.NoOpenBusinessDay", "No open business day")
        val drawer = seed.cashDrawers.firstOrNull { it.id == r.cashDrawerId } ?: fail("CashShift.DrawerNotFoundOrInactive", "Unknown cash drawer", 400)
        if (shiftOf(p) != null) fail("CashShift.AlreadyOpenForTerminal", "This terminal already has an open cash shift")
        if (shifts.any { it.drawer.id == drawer.id && it.status != "Closed" }) fail("CashShift.AlreadyOpenForDrawer", "The drawer is in use")
        val shift = Shift(UUID.randomUUID(), p.terminal.id, drawer, by, r.idempotencyKey)
        shift.txs += Tx("InitialFloat", 1, r.initialFloat.minor(), null)
        shifts += shift
        return shift.id
    }

    @Synchronized
    fun movement(p: Principal, type: String, r: CashMovementRequest) {
        val s = shiftOf(p)?.takeIf { it.status == "Open" } ?: fail("CashShift.NotOpen", "No open cash shift")
        if (!s.keys.add(r.idempotencyKey)) return
        val amount = r.amount.minor()
        val effect = if (type == "PayIn") 1 else -1
        if (amount <= 0 || (effect < 0 && amount > s.expected)) {
            s.keys.remove(r.idempotencyKey)
            fail("CashShift.TransactionNotAccepted", "Amount must be positive and within the drawer's balance", 400)
        }
        s.txs += Tx(type, effect, amount, r.note)
    }

    @Synchronized
    fun beginClosingShift(p: Principal) {
        val s = shiftOf(p)?.takeIf { it.status == "Open" } ?: fail("CashShift.NotOpen", "No open cash shift")
        s.status = "Closing"
    }

    @Synchronized
    fun closeShift(p: Principal, counted: Double): CloseCashShiftResult {
        val s = shiftOf(p) ?: notFound("CashShift.NotFound", "Cash shift")
        if (s.status != "Closing") fail("CashShift.NotClosing", "Begin closing the cash shift first")
        s.status = "Closed"; s.closingBalance = counted.minor(); s.variance = counted.minor() - s.expected
        return CloseCashShiftResult(s.id, s.expected.d(), counted, s.variance!!.d())
    }

    // ---- menu ----

    fun menuVersion() = MenuVersionResponse(seed.menu.version)

    fun menu(): List<OrderableMenuCategoryDto> = seed.menu.categories.mapIndexed { ci, c ->
        OrderableMenuCategoryDto(
            id = c.id, parentCategoryId = null, internalName = c.name, displayOrder = ci, displayName = c.name, description = null,
            images = emptyList(),
            items = c.items.mapIndexed { ii, item ->
                val tax = taxCategory(item.tax)
                OrderableMenuItemDto(
                    id = item.id, internalName = item.name, code = item.code, type = CatalogItemType.PRODUCT,
                    unitOfMeasure = OrderableMenuUnitOfMeasureDto(PIECE.id, PIECE.code),
                    routingGroup = seed.stations.flatMap { it.routingGroups }.firstOrNull { it.internalCode == item.routing },
                    displayOrder = ii, name = item.name, description = null, content = null, price = price(item.price, tax),
                    images = emptyList(), tags = emptyList(), allergens = emptyList(),
                    modifierGroups = item.modifierGroups.mapIndexed { gi, g ->
                        OrderableMenuModifierGroupDto(
                            id = g.id, internalName = g.name, displayName = g.name, displayOrder = gi, minSelections = g.min, maxSelections = g.max,
                            modifiers = g.modifiers.mapIndexed { mi, m ->
                                OrderableMenuModifierDto(
                                    id = m.id, internalName = m.name, internalCode = m.code, name = m.name, isDefault = m.isDefault,
                                    minQuantity = 0, maxQuantity = g.max, displayOrder = mi, price = price(m.price, tax),
                                    images = emptyList(), allergens = emptyList(),
                                )
                            },
                        )
                    },
                )
            },
        )
    }

    private fun price(amount: Double?, tax: OrderableMenuTaxCategoryDto) = amount?.let {
        OrderableMenuItemPriceDto(
            amount = it, originalAmount = null, currency = OrderableMenuCurrencyDto(seed.currency.id, seed.currency.code, seed.currency.name, 2),
            taxCategory = tax, isTaxIncluded = true,
        )
    }

    // ---- orders ----

    private fun order(id: UUID) = orders.firstOrNull { it.id == id } ?: notFound("Order.NotFound", "Order")
    private fun Order.item(id: UUID) = items.firstOrNull { it.id == id } ?: notFound("Order.ItemNotFound", "Order item")
    private fun Order.touch() { updatedAt = now() }
    private fun Order.moveTo(s: OrderStatus, by: SeedEmployee?, reason: String? = null) {
        status = s; touch()
        changes += OrderStatusChangeDto(UUID.randomUUID(), s, now(), by?.basic(), reason)
    }
    private fun Order.requireStatus(vararg allowed: OrderStatus, code: String = "Order.CannotAddItems") {
        if (status !in allowed) fail(code, "Not allowed while the order is $status")
    }

    /**
     * Spreads the order discounts over the billable lines that are not paid yet, in proportion to
     * their gross; paid lines keep what they were billed with.
     */
    private fun Order.reprice() {
        items.filter { !it.billable }.forEach { it.discount = 0 }
        val billable = items.filter { it.billable }
        val all = billable.sumOf { it.gross }
        discounts.forEach { d ->
            d.computed = if (d.type == OrderDiscountType.PERCENTAGE) (all * d.value / 100).roundToLong() else minOf(d.value.minor(), all)
        }
        val open = billable.filter { !it.paid }
        val openGross = open.sumOf { it.gross }
        val spread = (minOf(discounts.sumOf { it.computed }, all) - billable.filter { it.paid }.sumOf { it.discount }).coerceIn(0, openGross)
        var left = spread
        open.forEachIndexed { i, item ->
            item.discount = if (i == open.lastIndex) left else minOf(left, (spread * item.gross.toDouble() / openGross).roundToLong())
            left -= item.discount
        }
    }

    @Synchronized
    fun createOrder(p: Principal, r: CreateOrderRequest): UUID {
        val day = openDay() ?: fail("BusinessDay.NotOpen", "No open business day")
        if (r.type !in seed.allowedOrderTypes) fail("Order.OrderTypeNotAllowedAtLocation", "${r.type} orders are not taken here", 400)
        if (r.numberOfGuests != null && r.numberOfGuests < 1) fail("Order.InvalidGuestCount", "Guests must be at least 1", 400)
        return newOrder(day, r.type, SalesChannel.POS, OrderStatus.OPEN, p.employee, r.tableNumber, r.note, r.numberOfGuests).id
    }

    private fun newOrder(day: Day, type: OrderType, source: SalesChannel, status: OrderStatus, by: SeedEmployee?, table: Int?, note: String?, guests: Int?) =
        Order(UUID.randomUUID(), (++day.orderCount).toString(), day, type, source, status, by, table, note, guests)
            .also { it.moveTo(status, by); orders += it; notify("order-changed", it.id) }

    @Synchronized
    fun getOrder(id: UUID): OrderByIdDto = order(id).dto()

    @Synchronized
    fun addItem(id: UUID, r: AddOrderItemRequest) {
        val o = order(id)
        o.requireStatus(OrderStatus.OPEN)
        addLine(o, r)
        o.reprice(); o.touch(); notify("order-changed", o.id)
    }

    private fun addLine(o: Order, r: AddOrderItemRequest) {
        val cat = catalog[r.catalogItemId] ?: notFound("Order.CatalogItemNotFound", "Catalog item")
        val price = cat.price ?: fail("Order.CatalogItemNotPriced", "${cat.name} has no price", 400)
        val qty = wholeQuantity(r.quantity)
        val groups = cat.modifierGroups
        val mods = r.modifiers.orEmpty().map { m ->
            val seedMod = groups.flatMap { it.modifiers }.firstOrNull { it.id == m.modifierId }
                ?: fail("Order.ModifierSelectionRuleViolated", "Modifier does not belong to ${cat.name}", 400)
            val unit = if (seedMod.isDefault) 0L else seedMod.price?.minor() ?: fail("Order.ModifierNotPriced", "${seedMod.name} has no price", 400)
            Mod(UUID.randomUUID(), seedMod, m.snapshotName, unit, wholeQuantity(m.quantity))
        }
        // A default modifier counts as selected unless it is sent (as a "Without …" line).
        groups.forEach { g ->
            val count = g.modifiers.sumOf { sm ->
                val sent = mods.filter { it.seed.id == sm.id }
                if (sm.isDefault) (if (sent.isEmpty()) 1 else 0) else sent.sumOf { it.qty }
            }
            if (count !in g.min..g.max) fail("Order.ModifierSelectionRuleViolated", "${g.name}: choose ${g.min} to ${g.max}", 400)
        }
        o.items += Item(
            UUID.randomUUID(), cat, r.snapshotName, qty, price.minor(), taxCategory(cat.tax), r.note,
            (o.items.maxOfOrNull { it.seq } ?: 0) + 1, r.parentOrderItemId, mods,
        )
    }

    private fun wholeQuantity(q: Double): Int =
        if (q < 1 || q != Math.floor(q)) fail("Order.InvalidItemQuantity", "Quantity must be a whole number of at least 1", 400) else q.toInt()

    @Synchronized
    fun changeQuantity(id: UUID, itemId: UUID, newQuantity: Int) {
        val o = order(id); o.requireStatus(OrderStatus.OPEN)
        val item = o.item(itemId)
        if (item.status != OrderItemStatus.ADDED) fail("Order.CannotEditFiredItem", "The item was already sent to the kitchen")
        item.qty = wholeQuantity(newQuantity.toDouble())
        o.reprice(); o.touch(); notify("order-changed", o.id)
    }

    @Synchronized
    fun removeItem(id: UUID, itemId: UUID) {
        val o = order(id); o.requireStatus(OrderStatus.OPEN)
        val item = o.item(itemId)
        if (item.status != OrderItemStatus.ADDED) fail("Order.CannotEditFiredItem", "The item was already sent to the kitchen")
        o.items.remove(item)
        o.reprice(); o.touch(); notify("order-changed", o.id)
    }

    @Synchronized
    fun fire(id: UUID, itemIds: List<UUID>?) {
        val o = order(id)
        o.requireStatus(OrderStatus.OPEN, OrderStatus.PENDING, code = "Order.CannotFire")
        val items = itemIds?.map { iid ->
            o.item(iid).also {
                if (it.status == OrderItemStatus.VOIDED) fail("Order.ItemAlreadyVoided", "${it.name} is voided")
                if (it.status != OrderItemStatus.ADDED) fail("Order.ItemAlreadyFired", "${it.name} was already sent")
            }
        } ?: o.items.filter { it.status == OrderItemStatus.ADDED }
        if (items.isEmpty()) fail("Order.NoItemsToFire", "Nothing to send to the kitchen")
        val at = now()
        items.forEach { it.status = OrderItemStatus.SENT_TO_KITCHEN; it.firedAt = at }
        items.groupBy { stationOf(it.cat) }.forEach { (station, lines) ->
            if (station != null) tickets += Ticket(UUID.randomUUID(), (++ticketCount).toString(), o, station.id, lines.map { TicketLine(it) })
        }
        o.touch(); notify("tickets-changed", o.id); notify("order-changed", o.id)
    }

    @Synchronized
    fun beginBilling(p: Principal, id: UUID) {
        val o = order(id)
        o.requireStatus(OrderStatus.OPEN, code = "Order.CannotBill")
        if (o.items.none { it.billable && !it.paid }) fail("Order.CannotBill", "Nothing to bill")
        o.moveTo(OrderStatus.BILLING, p.employee); notify("order-changed", o.id)
    }

    @Synchronized
    fun accept(p: Principal, id: UUID) {
        val o = order(id); o.requireStatus(OrderStatus.PENDING, code = "Order.CannotAccept")
        o.moveTo(OrderStatus.OPEN, p.employee)
        o.fulfillment = o.fulfillment?.copy(status = OrderFulfillmentStatus.ACCEPTED)
        notify("order-changed", o.id)
    }

    @Synchronized
    fun reject(p: Principal, id: UUID, reason: String?) {
        val o = order(id); o.requireStatus(OrderStatus.PENDING, code = "Order.CannotAccept")
        cancelKitchen(o)
        o.voidReason = reason; o.voidedBy = p.employee; o.moveTo(OrderStatus.VOIDED, p.employee, reason)
        o.fulfillment = o.fulfillment?.copy(status = OrderFulfillmentStatus.REJECTED, cancelledBySource = CancellationSource.VENUE, cancellationReason = reason)
        notify("order-changed", o.id)
    }

    @Synchronized
    fun reopen(p: Principal, id: UUID) {
        val o = order(id); o.requireStatus(OrderStatus.BILLING, code = "Order.NotBilling")
        o.moveTo(OrderStatus.OPEN, p.employee); notify("order-changed", o.id)
    }

    @Synchronized
    fun voidItem(p: Principal, id: UUID, itemId: UUID, reason: String?) {
        val o = order(id); o.requireStatus(OrderStatus.OPEN, OrderStatus.BILLING)
        val item = o.item(itemId)
        if (item.status == OrderItemStatus.VOIDED) fail("Order.ItemAlreadyVoided", "${item.name} is already voided")
        if (item.paid) fail("Order.CannotVoid", "${item.name} is already paid")
        voidLine(item, p.employee, reason)
        o.reprice(); o.touch(); notify("tickets-changed", o.id); notify("order-changed", o.id)
    }

    private fun voidLine(item: Item, by: SeedEmployee?, reason: String?) {
        item.status = OrderItemStatus.VOIDED; item.voidedAt = now(); item.voidedBy = by?.id; item.voidReason = reason
        tickets.filter { t -> t.lines.any { it.item === item } }.forEach { t ->
            t.lines.filter { it.item === item }.forEach { it.cancelled = true }
            if (t.status != TicketStatus.SERVED && t.lines.all { it.cancelled }) t.status = TicketStatus.CANCELLED
        }
    }

    @Synchronized
    fun markServed(id: UUID, itemId: UUID) {
        val o = order(id); o.requireStatus(OrderStatus.OPEN, OrderStatus.BILLING)
        val item = o.item(itemId)
        if (item.status == OrderItemStatus.VOIDED) fail("Order.ItemAlreadyVoided", "${item.name} is voided")
        item.status = OrderItemStatus.SERVED; item.servedAt = now()
        o.touch(); notify("order-changed", o.id)
    }

    @Synchronized
    fun setComplimentary(p: Principal, id: UUID, itemId: UUID, on: Boolean, reason: String?) {
        val o = order(id); o.requireStatus(OrderStatus.OPEN, OrderStatus.BILLING)
        val item = o.item(itemId)
        if (item.status == OrderItemStatus.VOIDED) fail("Order.ItemAlreadyVoided", "${item.name} is voided")
        if (item.paid) fail("Bill.AlreadyBilledOrderItem", "${item.name} is already paid")
        item.comp = on; item.compAt = if (on) now() else null; item.compBy = if (on) p.employee?.id else null; item.compReason = if (on) reason else null
        o.reprice(); o.touch(); notify("order-changed", o.id)
    }

    @Synchronized
    fun setGuests(id: UUID, guests: Int) {
        val o = order(id); o.requireStatus(OrderStatus.OPEN, OrderStatus.BILLING)
        if (guests < 1) fail("Order.InvalidGuestCount", "Guests must be at least 1", 400)
        o.guests = guests; o.touch(); notify("order-changed", o.id)
    }

    @Synchronized
    fun voidOrder(p: Principal, id: UUID, reason: String?) {
        val o = order(id)
        o.requireStatus(OrderStatus.OPEN, OrderStatus.BILLING, OrderStatus.PENDING, code = "Order.CannotVoid")
        if (o.items.any { it.paid }) fail("Order.CannotVoidWithActiveBills", "The order has paid bills")
        cancelKitchen(o)
        o.voidReason = reason; o.voidedBy = p.employee; o.moveTo(OrderStatus.VOIDED, p.employee, reason)
        o.reprice(); notify("tickets-changed", o.id); notify("order-changed", o.id)
    }

    private fun cancelKitchen(o: Order) = o.items.filter { it.status != OrderItemStatus.VOIDED }.forEach { voidLine(it, null, null) }

    @Synchronized
    fun closeAsComplimentary(p: Principal, id: UUID, r: CloseAsComplimentaryRequest) {
        val o = order(id); o.requireStatus(OrderStatus.OPEN, OrderStatus.BILLING, code = "Order.CannotClose")
        if (o.items.any { it.paid }) fail("Order.CannotClose", "The order already has paid items")
        val approver = seed.employees.firstOrNull { it.id == r.approvedBy } ?: fail("Order.CannotClose", "Unknown approver", 400)
        o.items.filter { it.status != OrderItemStatus.VOIDED }.forEach {
            it.comp = true; it.compAt = now(); it.compBy = approver.id; it.compReason = r.reason
        }
        o.billingMode = BillingMode.COMPLIMENTARY; o.compReason = r.reason; o.compBy = approver
        o.closedAt = now(); o.closedBy = p.employee; o.moveTo(OrderStatus.CLOSED, p.employee, r.reason)
        o.reprice(); notify("order-settled", o.id)
    }

    @Synchronized
    fun applyDiscount(p: Principal, id: UUID, r: ApplyOrderDiscountRequest): UUID {
        val o = order(id); discountable(o)
        if (r.value <= 0 || (r.type == OrderDiscountType.PERCENTAGE && r.value > 100)) fail("Order.InvalidDiscount", "Invalid discount value", 400)
        val d = Discount(UUID.randomUUID(), r.type, r.value, r.reason, r.source, p.employee?.id ?: p.terminal.id)
        o.discounts += d
        o.reprice(); o.touch(); notify("order-changed", o.id)
        return d.id
    }

    @Synchronized
    fun removeDiscount(id: UUID, discountId: UUID) {
        val o = order(id); discountable(o)
        if (!o.discounts.removeIf { it.id == discountId }) notFound("Order.DiscountNotFound", "Discount")
        o.reprice(); o.touch(); notify("order-changed", o.id)
    }

    private fun discountable(o: Order) {
        o.requireStatus(OrderStatus.OPEN, OrderStatus.BILLING, code = "Order.CannotApplyDiscount")
        if (o.items.any { it.paid }) fail("Order.CannotApplyDiscount", "Part of the order is already paid")
    }

    @Synchronized
    fun closeOrder(p: Principal, id: UUID) {
        val o = order(id); o.requireStatus(OrderStatus.BILLING, code = "Order.CannotClose")
        if (o.items.any { it.billable && !it.paid }) fail("Order.OrderNotPaid", "Some items are not paid")
        o.closedAt = now(); o.closedBy = p.employee; o.moveTo(OrderStatus.CLOSED, p.employee)
        o.fulfillment = o.fulfillment?.copy(status = OrderFulfillmentStatus.COMPLETED, completedAtUtc = o.closedAt)
        notify("order-settled", o.id)
    }

    // ---- bills ----

    @Synchronized
    fun issueBill(p: Principal, id: UUID, r: IssueBillRequest): IssueBillResponse {
        val o = order(id)
        if (o.status != OrderStatus.BILLING) fail("Bill.OrderNotInBillingState", "Begin billing first")
        if (r.items.isEmpty()) fail("Bill.NoItemsToBill", "No items selected", 400)
        if (r.payments.isEmpty()) fail("Bill.NoPaymentsProvided", "No payments given", 400)
        if (r.items.map { it.orderItemId }.toSet().size != r.items.size) fail("Bill.DuplicateBillOrderItem", "An item is listed twice", 400)
        val items = r.items.map { line ->
            val item = o.items.firstOrNull { it.id == line.orderItemId && it.billable } ?: fail("Bill.BadOrderItem", "Unknown or unbillable item", 400)
            if (item.paid) fail("Bill.AlreadyBilledOrderItem", "${item.name} is already billed")
            if (line.quantity != item.qty.toDouble()) fail("Bill.BadOrderItemQuantity", "${item.name} must be billed whole", 400)
            item
        }
        var cash = 0L; var change = 0L
        val payments = r.payments.map { pay ->
            val method = seed.paymentMethods.firstOrNull { it.id == pay.paymentMethodId } ?: fail("Bill.BadPaymentMethod", "Unknown payment method", 400)
            if (method.provider == PaymentProvider.CASH) {
                val tendered = pay.tendered ?: pay.amount
                if (tendered.minor() < pay.amount.minor()) fail("Bill.CashTenderedBelowApplied", "Cash handed over is less than the amount", 400)
                cash += pay.amount.minor(); change += tendered.minor() - pay.amount.minor()
            }
            PosBillPaymentDto(method.internalName, method.provider, pay.amount, pay.tendered)
        }
        if (payments.sumOf { it.amount.minor() } != items.sumOf { it.net }) fail("Bill.PaymentAmountMismatch", "Payments must equal the billed total", 400)
        val shift = shiftOf(p)?.takeIf { it.status == "Open" }
        if (cash > 0 && shift == null) fail("Bill.NoOpenCashShift", "Cash needs an open cash shift")
        val bill = bill(o, items, payments, if (r.isDeferred == true) BillStatus.ISSUED else BillStatus.PAID, cash, p.employee, r.buyerTaxId, r.buyerName)
        if (cash > 0) shift!!.txs += Tx("Sale", 1, cash, "Bill ${bill.invoice}")
        o.touch(); notify("order-changed", o.id)
        val dto = bill.dto
        return IssueBillResponse(
            billId = dto.id, change = change.d(), invoiceNumber = bill.invoice, verificationUrl = dto.verificationUrl,
            verificationQrCode = null, journalText = dto.journalText, qrPayload = dto.qrPayload, sdcDateTime = now(),
            platformOrderNumber = dto.platformOrderNumber, platformName = dto.platformName,
        )
    }

    private fun bill(
        o: Order, items: List<Item>, payments: List<PosBillPaymentDto>, status: BillStatus, cash: Long,
        cashier: SeedEmployee?, buyerTaxId: String? = null, buyerName: String? = null,
    ): Bill {
        items.forEach { it.paid = true }
        val invoice = "PVST0001-PVST0001-${++invoiceCount}"
        val url = "${baseUrl()}verify?invoiceNumber=$invoice"
        val taxLines = items.groupBy { it.tax.rate }.map { (rate, lines) -> PosBillTaxLineDto(rate, lines.sumOf { it.taxAmount }.d()) }
        val platform = o.fulfillment?.let { it.displayNumber to it.channel.toString() }
        val dto = PosBillDto(
            id = UUID.randomUUID(), status = status, totalAmount = items.sumOf { it.net }.d(), discountAmount = items.sumOf { it.discount }.d(),
            totalTaxAmount = taxLines.sumOf { it.amount.minor() }.d(), fiscalReference = invoice,
            journalText = journal(items.map { Triple(it.name, it.qty, it.net) }, payments, taxLines, invoice, cashier, buyerTaxId, refund = false),
            verificationUrl = url, qrPayload = url, buyerTaxId = buyerTaxId, buyerName = buyerName,
            platformOrderNumber = platform?.first, platformName = platform?.second, refundedAtUtc = null, taxLines = taxLines,
            items = items.map { i -> PosBillItemDto(i.qty.toDouble(), i.name, i.net.d(), i.mods.map { it.name }) }, payments = payments,
            tenantTaxId = seed.taxId, sdcDateTime = now(), issuer = seed.location.name,
            operatorCode = cashier?.let { "${it.firstName} ${it.lastName}" }, tin = seed.location.code, sdcCode = invoice.substringBefore('-'),
        )
        return Bill(o.id, dto, cash, invoice).also { bills += it }
    }

    @Synchronized
    fun orderBills(id: UUID): PosOrderBillsDto {
        val o = order(id)
        return PosOrderBillsDto(
            orderId = o.id, orderNumber = o.number, type = o.type, tableNumber = o.tableNumber,
            closedByEmployeeName = o.closedBy?.let { "${it.firstName} ${it.lastName}" }, closedAtUtc = o.closedAt,
            bills = bills.filter { it.orderId == id }.map { it.dto }, isComplimentary = o.billingMode == BillingMode.COMPLIMENTARY,
            complimentaryReason = o.compReason, complimentaryApprovedByName = o.compBy?.let { "${it.firstName} ${it.lastName}" },
            complimentaryTotal = o.items.filter { it.comp && it.status != OrderItemStatus.VOIDED }.sumOf { it.gross }.d(),
        )
    }

    @Synchronized
    fun refund(p: Principal, billId: UUID): RefundBillResponse {
        val bill = bills.firstOrNull { it.dto.id == billId } ?: notFound("Bill.NotFound", "Bill")
        if (bill.dto.status != BillStatus.PAID) fail("Bill.NotPaid", "Only paid bills can be refunded")
        val shift = shiftOf(p)?.takeIf { it.status == "Open" }
        if (bill.cash > 0 && shift == null) fail("Bill.NoOpenCashShift", "A cash refund needs an open cash shift")
        val url = "${baseUrl()}verify?invoiceNumber=${bill.invoice}-R"
        val journal = journal(
            bill.dto.items.map { Triple(it.snapshotName, it.quantity.toInt(), it.lineTotal.minor()) }, bill.dto.payments,
            bill.dto.taxLines, "${bill.invoice}-R", p.employee, bill.dto.buyerTaxId, refund = true,
        )
        bill.dto = bill.dto.copy(status = BillStatus.REFUNDED, refundedAtUtc = now())
        if (bill.cash > 0) shift!!.txs += Tx("Refund", -1, bill.cash, "Refund ${bill.invoice}")
        order(bill.orderId).touch(); notify("order-changed", bill.orderId)
        return RefundBillResponse(journal, url)
    }

    /** A fiscal journal in the style of the Serbian fiscal receipt, 40 columns. */
    private fun journal(
        lines: List<Triple<String, Int, Long>>, payments: List<PosBillPaymentDto>, taxLines: List<PosBillTaxLineDto>,
        invoice: String, cashier: SeedEmployee?, buyerTaxId: String?, refund: Boolean,
    ): String {
        fun row(l: String, r: String) = l + " ".repeat((40 - l.length - r.length).coerceAtLeast(1)) + r
        val total = lines.sumOf { it.third }
        val sign = if (refund) "-" else ""
        val time = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy. HH:mm:ss"))
        return buildList {
            add("============ ФИСКАЛНИ РАЧУН ============")
            add(row("ПИБ:", seed.taxId)); add(row("Предузеће:", seed.location.name)); add(row("Место продаје:", seed.location.code))
            cashier?.let { add(row("Касир:", "${it.firstName} ${it.lastName}")) }
            buyerTaxId?.let { add(row("ИД купца:", "10:$it")) }
            add(if (refund) "---------- ПРОМЕТ РЕФУНДАЦИЈА ----------" else "------------- ПРОМЕТ ПРОДАЈА ------------")
            add("Артикли"); add("========================================")
            add("Назив   Цена         Кол.         Укупно")
            lines.forEach { (name, qty, net) ->
                add(name)
                add(row("      " + money(net / qty), "$qty  $sign${money(net)}"))
            }
            add("----------------------------------------")
            add(row(if (refund) "Укупан износ рефундације:" else "Укупан износ:", sign + money(total)))
            payments.forEach { add(row(if (it.provider == PaymentProvider.CASH) "Готовина:" else "${it.paymentMethodName}:", money((if (refund) it.amount else it.tendered ?: it.amount).minor()))) }
            val change = payments.sumOf { ((it.tendered ?: it.amount) - it.amount).minor() }
            if (change > 0 && !refund) add(row("Повраћај:", money(change)))
            add("========================================")
            add("Ознака  Стопа                     Порез")
            taxLines.forEach { t -> add(row("${seed.taxCategories.first { it.rate == t.rate }.code}      ${money(t.rate.minor())}%", money(t.amount.minor()))) }
            add("----------------------------------------")
            add(row("Укупан износ пореза:", sign + money(taxLines.sumOf { it.amount.minor() })))
            add("========================================")
            add(row("ПФР време:", time)); add(row("ПФР број рачуна:", invoice))
            add("========================================")
            add("======== КРАЈ ФИСКАЛНОГ РАЧУНА =========")
        }.joinToString("\n")
    }

    // ---- order lists ----

    @Synchronized
    fun openOrders(): List<PosDashboardOrderDto> =
        orders.filter { it.status in setOf(OrderStatus.PENDING, OrderStatus.OPEN, OrderStatus.BILLING) }.map { o ->
            val live = o.items.filter { it.status != OrderItemStatus.VOIDED }
            PosDashboardOrderDto(
                id = o.id, orderNumber = o.number, businessDay = BasicBusinessDayDto(o.day.id, o.day.date), openedAtUtc = o.openedAt,
                type = o.type, source = o.source, tableNumber = o.tableNumber, numberOfGuests = o.guests,
                status = PosOrderStatus.valueOf(o.status.name), isReadyForPickup = o.readyForPickup(),
                totalAmount = o.items.filter { it.billable }.sumOf { it.net }.d(), currency = seed.currency.code,
                itemCount = live.size, itemPreview = live.take(3).map { PosDashboardOrderItemDto(it.qty.toDouble(), it.name) },
            )
        }

    /** A takeaway or delivery order whose fired work is all done and some of it waits at the pass. */
    private fun Order.readyForPickup(): Boolean {
        val fired = items.filter { it.firedAt != null && it.status != OrderItemStatus.VOIDED }
        return type != OrderType.DINE_MINUS_IN && fired.isNotEmpty() &&
            fired.none { it.status == OrderItemStatus.SENT_TO_KITCHEN } && fired.any { it.status == OrderItemStatus.READY }
    }

    @Synchronized
    fun closedOrders(filter: String?, sort: String?, page: Int, pageSize: Int): PagedListOfPosClosedOrderDto {
        val all = orders.filter { it.status == OrderStatus.CLOSED }.filter { o ->
            when (filter) {
                "Wolt" -> o.source == SalesChannel.WOLT
                "Pickup" -> o.type == OrderType.TAKEAWAY
                "Restaurant" -> o.type == OrderType.DINE_MINUS_IN
                else -> true
            }
        }.sortedBy { it.openedAt }.let { if (sort == "CreatedAsc") it else it.reversed() }
        val items = all.drop(page * pageSize).take(pageSize).map { o ->
            val orderBills = bills.filter { it.orderId == o.id }.map { it.dto }
            val refunded = orderBills.count { it.status == BillStatus.REFUNDED }
            PosClosedOrderDto(
                id = o.id, orderNumber = o.number, type = o.type, source = o.source, tableNumber = o.tableNumber,
                openedAtUtc = o.openedAt, closedAtUtc = o.closedAt, totalAmount = orderBills.sumOf { it.totalAmount.minor() }.d(),
                currency = seed.currency.code, paymentProviders = orderBills.flatMap { b -> b.payments.map { it.provider.toString() } }.distinct(),
                isRefunded = refunded > 0 && refunded == orderBills.size, isPartiallyRefunded = refunded > 0 && refunded < orderBills.size,
                isComplimentary = o.billingMode == BillingMode.COMPLIMENTARY,
                platformOrderNumber = o.fulfillment?.displayNumber, platformName = o.fulfillment?.channel?.toString(),
            )
        }
        return PagedListOfPosClosedOrderDto(items, all.size, page, pageSize, hasNextPage = (page + 1) * pageSize < all.size, hasPreviousPage = page > 0)
    }

    private fun Order.dto(): OrderByIdDto {
        fun emp(e: SeedEmployee?) = e?.let { OrderByIdEmployeeDto(it.id, it.firstName, it.lastName) }
        val billable = items.filter { it.billable }
        val subtotal = billable.sumOf { it.gross }
        val discount = billable.sumOf { it.discount }
        val paid = billable.filter { it.paid }.sumOf { it.net }
        return OrderByIdDto(
            id = id, orderNumber = number, openedAtUtc = openedAt, status = status, billingMode = billingMode, type = type, source = source,
            closedAtUtc = closedAt, tableNumber = tableNumber, note = note, numberOfGuests = guests, voidReason = voidReason,
            complimentaryReason = compReason, complimentaryApprovedById = compBy?.id,
            businessDay = OrderByIdBusinessDayDto(day.id, day.date), location = OrderByIdLocationDto(seed.location.id, seed.location.name, seed.location.code),
            currency = seed.currency, customer = null, openedByEmployee = emp(openedBy), closedByEmployee = emp(closedBy),
            voidedByEmployee = emp(voidedBy), complimentaryApprovedByEmployee = emp(compBy),
            items = items.map { i ->
                OrderItemDto(
                    id = i.id, catalogItem = BasicCatalogItemDto(i.cat.id, i.cat.name, i.cat.code), status = i.status, parentOrderItemId = i.parent,
                    snapshotName = i.name, quantity = i.qty.toDouble(), unitOfMeasure = PIECE, unitPrice = i.unitPrice.d(),
                    discountAmount = i.discount.d(), taxCategory = BasicTaxCategoryDto(i.tax.id, i.tax.name, i.tax.code), taxRate = i.tax.rate,
                    note = i.note, sequence = i.seq, firedAtUtc = i.firedAt, servedAtUtc = i.servedAt, voidedAtUtc = i.voidedAt,
                    voidReason = i.voidReason, voidedBy = i.voidedBy, isComplimentary = i.comp,
                    complimentarySource = if (i.comp) ComplimentarySource.MANUAL else null, complimentaryReason = i.compReason,
                    complimentaryAtUtc = i.compAt, complimentaryBy = i.compBy, isPaid = i.paid,
                    totalPrice = (i.unitPrice * i.qty - i.discount).d(), totalTaxAmount = taxOf(i.unitPrice * i.qty - i.discount, i.tax.rate).d(),
                    modifiers = i.mods.map { m ->
                        OrderItemModifierDto(
                            id = m.id, modifier = BasicModifierDto(m.seed.id, m.seed.name, m.seed.code), snapshotName = m.name,
                            unitPrice = m.unitPrice.d(), taxRate = i.tax.rate, quantity = m.qty.toDouble(), unitOfMeasure = PIECE,
                        )
                    },
                )
            },
            statusChanges = changes.toList(),
            discounts = discounts.map { d ->
                OrderDiscountDto(
                    id = d.id, scope = OrderDiscountScope.ORDER, orderItemId = null, type = d.type, value = d.value,
                    computedAmount = d.computed.d(), reason = d.reason, source = d.source, appliedById = d.by, appliedAtUtc = d.at,
                )
            },
            fulfillment = fulfillment,
            amounts = OrderByIdAmountsDto(
                subtotal = subtotal.d(), discountTotal = discount.d(), taxTotal = billable.sumOf { it.taxAmount }.d(),
                grandTotal = (subtotal - discount).d(), paidTotal = paid.d(), outstandingTotal = (subtotal - discount - paid).d(),
            ),
            createdAtUtc = openedAt, updatedAtUtc = updatedAt,
        )
    }

    // ---- platform (Wolt) orders: pushed by the platform, not by the app ----

    /** A pending Wolt order, as the platform would push it: [lines] are catalog item codes with quantities. */
    @Synchronized
    fun injectPlatformOrder(lines: List<Pair<String, Int>>, displayNumber: String, pickup: Boolean = false, customerName: String? = null): UUID {
        val day = openDay() ?: fail("BusinessDay.NotOpen", "No open business day")
        val type = if (pickup) OrderType.TAKEAWAY else OrderType.DELIVERY
        val o = newOrder(day, type, SalesChannel.WOLT, OrderStatus.PENDING, null, null, null, null)
        try {
            lines.forEach { (code, qty) ->
                val cat = catalog.values.firstOrNull { it.code == code } ?: notFound("Order.CatalogItemNotFound", "Catalog item $code")
                addLine(o, AddOrderItemRequest(cat.id, cat.name, qty.toDouble()))
            }
        } catch (e: Problem) {
            orders.remove(o)
            throw e
        }
        o.fulfillment = OrderByIdFulfillmentDto(
            id = UUID.randomUUID(), channel = SalesChannel.WOLT, externalReference = UUID.randomUUID().toString(), displayNumber = displayNumber,
            fulfillmentType = if (pickup) FulfillmentType.PICKUP else FulfillmentType.DELIVERY, status = OrderFulfillmentStatus.PENDING,
            estimatedReadyAtUtc = null, completedAtUtc = null, cancelledBySource = null, cancellationReason = null,
            customerName = customerName, customerPhone = null, deliveryCity = null, deliveryStreet = null, deliveryZipCode = null,
            deliveryLatitude = null, deliveryLongitude = null, deliveryInstructions = null, courierName = null, courierPhone = null,
            courierTrackingId = null, trackingUrl = null,
        )
        o.reprice()
        return o.id
    }

    /** The platform pays an accepted Wolt order: one bill for everything, the order closes, POS terminals hear order-settled with the bill. */
    @Synchronized
    fun settlePlatformOrder(orderId: UUID): UUID {
        val o = order(orderId)
        if (o.source != SalesChannel.WOLT) fail("Order.CannotClose", "Not a platform order")
        o.requireStatus(OrderStatus.OPEN, OrderStatus.BILLING, code = "Order.CannotClose")
        val items = o.items.filter { it.billable && !it.paid }
        val bill = bill(o, items, listOf(PosBillPaymentDto("Wolt", PaymentProvider.DIGITAL_WALLET, items.sumOf { it.net }.d(), null)), BillStatus.PAID, 0, null)
        o.closedAt = now(); o.moveTo(OrderStatus.CLOSED, null)
        o.fulfillment = o.fulfillment?.copy(status = OrderFulfillmentStatus.COMPLETED, completedAtUtc = o.closedAt)
        notify("order-settled", o.id, bill.dto.id)
        return bill.dto.id
    }

    // ---- kitchen ----

    fun stations() = seed.stations.map { PosKitchenStationDto(it.id, it.internalName, it.internalCode, it.displayOrder) }

    @Synchronized
    fun activeTickets(stationId: UUID): List<PosTicketDto> = tickets
        .filter { it.stationId == stationId && it.status in setOf(TicketStatus.NEW, TicketStatus.IN_PROGRESS, TicketStatus.READY) }
        .map { t ->
            PosTicketDto(
                id = t.id, ticketNumber = t.number, orderNumber = t.order.number, orderType = t.order.type, status = t.status,
                firedAtUtc = t.firedAt, completedAtUtc = t.completedAt, channel = t.order.source, tableNumber = t.order.tableNumber,
                customerName = t.order.fulfillment?.customerName, orderNote = t.order.note,
                items = t.lines.map { l ->
                    PosTicketItemDto(
                        l.item.id, l.item.name, l.item.qty.toDouble(), l.item.note, l.completed, l.cancelled,
                        l.item.mods.map { PosTicketModifierDto(it.qty.toDouble(), it.name) },
                    )
                },
            )
        }

    private fun ticket(id: UUID): Ticket {
        val t = tickets.firstOrNull { it.id == id } ?: notFound("Ticket.NotFound", "Ticket")
        if (t.status == TicketStatus.CANCELLED) fail("Ticket.AlreadyCancelled", "The ticket was cancelled")
        return t
    }

    @Synchronized
    fun startPreparing(id: UUID) {
        val t = ticket(id)
        if (t.status != TicketStatus.NEW) fail("Ticket.NotNew", "The ticket is already being prepared")
        t.status = TicketStatus.IN_PROGRESS
        notify("tickets-changed", t.order.id)
    }

    @Synchronized
    fun completeItem(id: UUID, itemId: UUID) {
        val t = ticket(id)
        val line = t.lines.firstOrNull { it.item.id == itemId && !it.cancelled } ?: notFound("Ticket.ItemNotFound", "Ticket item")
        line.completed = true
        notify("tickets-changed", t.order.id)
    }

    @Synchronized
    fun markReady(id: UUID) {
        val t = ticket(id)
        if (t.status != TicketStatus.IN_PROGRESS) fail("Ticket.NotInProgress", "The ticket is not in progress")
        if (t.lines.any { !it.cancelled && !it.completed }) fail("Ticket.ItemsNotCompleted", "Complete every item first")
        t.status = TicketStatus.READY; t.completedAt = now()
        t.lines.filter { !it.cancelled && it.item.status == OrderItemStatus.SENT_TO_KITCHEN }.forEach { it.item.status = OrderItemStatus.READY }
        t.order.touch(); notify("tickets-changed", t.order.id); notify("order-changed", t.order.id)
        if (t.order.readyForPickup()) notify("order-ready-for-pickup", t.order.id)
    }

    @Synchronized
    fun serve(id: UUID) {
        val t = ticket(id)
        if (t.status != TicketStatus.READY) fail("Ticket.NotReady", "The ticket is not ready")
        t.status = TicketStatus.SERVED
        t.lines.filter { !it.cancelled && it.item.status == OrderItemStatus.READY }.forEach { it.item.status = OrderItemStatus.SERVED; it.item.servedAt = now() }
        t.order.touch(); notify("tickets-changed", t.order.id); notify("order-changed", t.order.id)
    }

    // ---- attendance ----

    private fun openEntry(p: Principal) = attendance.lastOrNull { it.employeeId == p.actor().id && !it.closed }

    @Synchronized
    fun myAttendance(p: Principal): MyOpenAttendanceDto? = openEntry(p)?.let {
        MyOpenAttendanceDto(
            attendanceEntryId = it.id, location = seed.location, signedInAtUtc = it.signedInAt, currentPresence = it.presence,
            currentSegmentStartedAtUtc = it.segmentStart, isOnSite = it.presence == "OnSite", isWorkingNow = it.presence in setOf("OnSite", "OffSiteWork"),
        )
    }

    @Synchronized
    fun clockIn(p: Principal, key: UUID, at: Instant): UUID {
        val e = p.actor()
        if (key in attendanceKeys) return attendance.last { it.employeeId == e.id }.id
        if (openEntry(p) != null) fail("Attendance.AlreadyClockedIn", "Already clocked in")
        if (openDay() == null) fail("Attendance.NoOpenBusinessDay", "No open business day")
        attendanceKeys += key
        return Attendance(UUID.randomUUID(), e.id, at).also { attendance += it }.id
    }

    @Synchronized
    fun clockOut(p: Principal, key: UUID) {
        if (key in attendanceKeys) return
        val entry = openEntry(p) ?: fail("Attendance.AlreadyClockedOut", "Not clocked in")
        attendanceKeys += key
        entry.closed = true
    }

    /** Moves the open entry to [presence] (OnSite, MealBreak, RestBreak, OffSiteWork, PersonalErrand). */
    @Synchronized
    fun transition(p: Principal, key: UUID, at: Instant, presence: String, purpose: String? = null) {
        if (key in attendanceKeys) return
        val entry = openEntry(p) ?: notFound("Attendance.EntryNotFound", "Open attendance entry")
        if (presence == "OffSiteWork" && purpose.isNullOrBlank()) fail("Attendance.PurposeRequired", "Say what the off-site work is for", 400)
        if (entry.presence == presence) fail("Attendance.AlreadyInStatus", "Already $presence")
        attendanceKeys += key
        entry.presence = presence; entry.segmentStart = at
    }

    // ---- read-back for tests ----

    @Synchronized
    fun orders(): List<OrderByIdDto> = orders.map { it.dto() }

    @Synchronized
    fun allTickets(): List<PosTicketDto> = seed.stations.flatMap { activeTickets(it.id) }

    @Synchronized
    fun cashTransactions(terminalId: UUID): List<PosCashTransactionDto> =
        shifts.filter { it.terminalId == terminalId }.flatMap { s -> s.txs.map { PosCashTransactionDto(it.type, it.effect, it.amount.d(), it.note, it.at) } }
}
