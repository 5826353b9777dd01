package com.pelvero.core.data.repository.realtime

import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository
import com.pelvero.core.datastore.credentials.TerminalCredentialsStore
import com.pelvero.core.model.orderhistory.OrderBillsOutcome
import com.pelvero.core.model.realtime.RealtimeEvent
import com.pelvero.core.network.generated.model.TerminalType
import com.pelvero.core.printing.FiscalReceipt
import com.pelvero.core.printing.PrintResult
import com.pelvero.core.printing.ReceiptPrinter
import io.github.aakira.napier.Napier
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Automatically prints a customer receipt when a bill is settled (`order:settled`).
 * The settled bill — carrying journal text, verification link, QR and platform order no. —
 * is read from the order's bills and passed to the printer (the same `ReceiptPrinter`
 * as manual printing).
 *
 * Printing is exclusive to POS: only a terminal whose `terminalType` is `POS` prints.
 */
@Singleton
class RealtimeAutoPrinter @Inject constructor(
    private val realtimeGateway: RealtimeGateway,
    private val orderHistoryRepository: OrderHistoryRepository,
    private val receiptPrinter: ReceiptPrinter,
    private val credentialsStore: TerminalCredentialsStore,
    private val scope: CoroutineScope,
) {
    private var started = false

    fun start() {
        // A second call returns here, so events are collected once; a second collector would print
        // every settled bill twice.
        if (started) return
        started = true
        scope.launch {
            realtimeGateway.events.collect { event ->
                if (event is RealtimeEvent.OrderSettled) printSettledBill(event)
            }
        }
    }

    private suspend fun printSettledBill(event: RealtimeEvent.OrderSettled) {
        val billId = event.billId ?: return // the backend didn't send a specific bill — no fiscal receipt
        // Credentials are read per event, so a terminal type change applies to later events
        // without restarting.
        if (!isPosTerminal()) return // printing is performed only by the POS terminal type

        // A failed fetch is logged and the event dropped; nothing retries, so that bill is never
        // auto-printed.
        val bills = when (val outcome = orderHistoryRepository.getOrderBills(event.orderId)) {
            is OrderBillsOutcome.Success -> outcome.orderBills.bills
            OrderBillsOutcome.Network -> {
                Napier.w(tag = "REALTIME") { "auto-print: fetching order ${event.orderId} bills failed (network)" }
                return
            }
            is OrderBillsOutcome.Unknown -> {
                Napier.w(tag = "REALTIME") { "auto-print: fetching bills failed (${outcome.code})" }
                return
            }
        }
        // An order can hold several bills; only the one named by the event is printed.
        val bill = bills.find { it.id == billId }

        val journalText = bill?.journalText
        val verificationUrl = bill?.verificationUrl
        // Only journal text and verification link are required here; the QR and platform fields
        // pass through unchecked.
        if (bill == null || journalText == null || verificationUrl == null) {
            Napier.w(tag = "REALTIME") { "settled bill $billId has no fiscal journal to print" }
            return
        }

        val fiscal = FiscalReceipt(
            journalText = journalText,
            verificationUrl = verificationUrl,
            qrPayload = bill.qrPayload,
            platformOrderNumber = bill.platformOrderNumber,
            platformName = bill.platformName,
        )
        // A print failure is only logged, never thrown, so the collector keeps handling later
        // events.
        when (val r = receiptPrinter.print(fiscal)) {
            is PrintResult.Failure -> Napier.w(r.cause, tag = "REALTIME") { "auto-print of settled bill failed" }
            PrintResult.Success -> Unit
        }
    }

    // Only the POS terminal type prints settled bills.
    private fun isPosTerminal(): Boolean =
        credentialsStore.credentials.value.terminalType == TerminalType.POS.value
}
