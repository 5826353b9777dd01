/*
 * Implements the cash-management repository over two generated API clients, turning each HTTP call
 * into a typed outcome instead of letting status codes or exceptions reach callers. Most public
 * methods follow one path: call the endpoint, map a 2xx body to domain models, turn a non-2xx
 * response into a Problem from the raw response, log a warning and build the failure outcome, and
 * turn any throwable other than cancellation into that method's Network outcome. The private
 * top-level helpers convert wire DTOs to domain types, and money crosses the wire boundary as
 * Double while the domain side uses BigDecimal. The class keeps no mutable state between calls;
 * closeShift is the only method that issues two requests, in a fixed order.
 */
package com.pelvero.core.data.repository.cashmanagement

import com.pelvero.core.model.cashmanagement.CashDrawerStatus
import com.pelvero.core.model.cashmanagement.CashTransaction
import com.pelvero.core.model.cashmanagement.CashTransactionType
import com.pelvero.core.network.generated.model.CurrentCashShiftDto
import com.pelvero.core.network.generated.model.PosCashTransactionDto

import java.math.BigDecimal

import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Instant
import com.pelvero.core.data.repository.common.extractProblem
import com.pelvero.core.data.repository.common.extractProblemTitle
import com.pelvero.core.model.businessday.CashDrawerOption
import com.pelvero.core.model.businessday.CashDrawersOutcome
import com.pelvero.core.model.businessday.OpenCashShiftOutcome
import com.pelvero.core.model.cashmanagement.CashMovementOutcome
import com.pelvero.core.model.cashmanagement.CashStatusOutcome
import com.pelvero.core.model.cashmanagement.CashTransactionsOutcome
import com.pelvero.core.model.cashmanagement.CloseShiftOutcome
import com.pelvero.core.model.cashmanagement.CloseShiftSummary
import com.pelvero.core.network.generated.api.CashDrawersApi
import com.pelvero.core.network.generated.api.CashShiftApi
import com.pelvero.core.network.generated.model.CashMovementRequest
import com.pelvero.core.network.generated.model.CloseCashShiftRequest
import com.pelvero.core.network.generated.model.CloseCashShiftResult
import com.pelvero.core.network.generated.model.OpenCashShiftRequest
import com.pelvero.core.network.generated.model.TerminalCashDrawerDto
import io.github.aakira.napier.Napier
import io.ktor.client.statement.bodyAsText
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Divisor for turning minor units into the major-unit Double that OpenCashShiftRequest carries; it
 * is a Double, so Long division keeps the fraction, e.g. 1250 / 100.0 = 12.5 rather than 12.
 */
private const val MINOR_UNITS_PER_MAJOR = 100.0
private const val NULL_JSON_BODY = "null"
private const val OPEN_SHIFT_STATUS = "Open"
private const val TAG = "CashManagement"

// Wire transaction type to domain. A switch, not Enum.valueOf: an unmapped type lands in Other
// instead of throwing, so the transactions list never fails to map on one odd row.
private fun toTransactionType(type: String): CashTransactionType = when (type) {
    "Sale" -> CashTransactionType.Sale
    "Refund" -> CashTransactionType.Refund
    "PayIn" -> CashTransactionType.PayIn
    "PayOut" -> CashTransactionType.PayOut
    "InitialFloat" -> CashTransactionType.InitialFloat
    "CashDrop" -> CashTransactionType.CashDrop
    else -> CashTransactionType.Other
}

// CurrentCashShiftDto to CashDrawerStatus; the expected balance is converted with BigDecimal.valueOf.
private fun CurrentCashShiftDto.toModel(): CashDrawerStatus =
    CashDrawerStatus(expectedBalance = BigDecimal.valueOf(expectedBalance))

// PosCashTransactionDto to CashTransaction; timestampUtc is passed through unchanged.
private fun PosCashTransactionDto.toModel(): CashTransaction = CashTransaction(
    type = toTransactionType(type),
    amount = BigDecimal.valueOf(amount),
    timestampUtc = timestampUtc,
)

/**
 * Cash-shift and cash-drawer repository backed by [CashShiftApi] and [CashDrawersApi].
 * Non-2xx responses are mapped to typed outcomes; thrown errors become the `Network` outcome.
 */
internal class CashManagementRepositoryImpl @Inject constructor(
    private val cashShiftApi: CashShiftApi,
    private val cashDrawersApi: CashDrawersApi,
    private val json: Json,
) : CashManagementRepository {

    // Three results: 2xx with a readable body gives Success, 2xx with a null or unreadable body
    // gives NoOpenShift, and non-2xx goes through CashManagementErrorMapper.statusFailure, which
    // always yields Unknown.
    override suspend fun getStatus(): CashStatusOutcome {
        return try {
            val response = cashShiftApi.apiV1PosCashShiftCurrentGet()
            if (response.success) {
                // A body that is null or fails to deserialise is treated as no open shift.
                val dto: CurrentCashShiftDto? = runCatching { response.body() }.getOrNull()
                // Only a non-null DTO reaches toModel, where BigDecimal.valueOf uses the double's
                // shortest string form, so 12.5 becomes exactly 12.5 rather than a long binary
                // expansion.
                if (dto == null) CashStatusOutcome.NoOpenShift
                else CashStatusOutcome.Success(dto.toModel())
            } else {
                // If reading the error body or extracting the Problem throws, control jumps to the
                // catch block and the caller sees Network instead of Unknown.
                val problem = response.response.extractProblem(json)
                Napier.w(tag = LOG_TAG) {
                    "getStatus failed status=${response.status} code=${problem.code}"
                }
                CashManagementErrorMapper.statusFailure(problem)
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown so that a cancelled coroutine stops normally and is never
            // reported as a network failure; every method in this class repeats this check first.
            if (t is CancellationException) throw t
            // Any other throwable, including one from body parsing or problem extraction, ends as
            // Network after logging.
            Napier.e(throwable = t, tag = LOG_TAG) { "getStatus threw" }
            CashStatusOutcome.Network
        }
    }

    // Reads all transactions of the open shift; an empty list from the server gives Success with
    // an empty list, not a failure.
    override suspend fun getTransactions(): CashTransactionsOutcome {
        return try {
            val response = cashShiftApi.apiV1PosCashShiftTransactionsGet()
            if (response.success) {
                // Unlike getStatus, the body is not wrapped in runCatching, so a body that fails
                // to deserialise ends in the catch block as Network; a row with an unknown type
                // still maps, to Other.
                val dtos: List<PosCashTransactionDto> = response.body()
                CashTransactionsOutcome.Success(dtos.map { it.toModel() })
            } else {
                val problem = response.response.extractProblem(json)
                Napier.w(tag = LOG_TAG) {
                    "getTransactions failed status=${response.status} code=${problem.code}"
                }
                CashManagementErrorMapper.transactionsFailure(problem)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = LOG_TAG) { "getTransactions threw" }
            CashTransactionsOutcome.Network
        }
    }

    // Pay-in endpoint; on 2xx only the status is used and the response body is never read.
    override suspend fun cashIn(amount: BigDecimal, reason: String): CashMovementOutcome {
        return try {
            // movementRequest creates a new idempotency key on every call, so calling cashIn again
            // after a Network outcome sends a different key than the first attempt.
            val response = cashShiftApi.apiV1PosCashShiftPayInPost(movementRequest(amount, reason))
            if (response.success) {
                CashMovementOutcome.Success
            } else {
                val problem = response.response.extractProblem(json)
                Napier.w(tag = LOG_TAG) {
                    "cashIn failed status=${response.status} code=${problem.code}"
                }
                CashManagementErrorMapper.movementFailure(problem)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = LOG_TAG) { "cashIn threw" }
            CashMovementOutcome.Network
        }
    }

    // Same flow as cashIn against the pay-out endpoint, with failures mapped by movementFailure.
    override suspend fun cashOut(amount: BigDecimal, reason: String): CashMovementOutcome {
        return try {
            val response = cashShiftApi.apiV1PosCashShiftPayOutPost(movementRequest(amount, reason))
            if (response.success) {
                CashMovementOutcome.Success
            } else {
                val problem = response.response.extractProblem(json)
                Napier.w(tag = LOG_TAG) {
                    "cashOut failed status=${response.status} code=${problem.code}"
                }
                CashManagementErrorMapper.movementFailure(problem)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = LOG_TAG) { "cashOut threw" }
            CashMovementOutcome.Network
        }
    }

    // Same flow as cashIn against the cash-drop endpoint; all three movement methods share
    // movementRequest and movementFailure.
    override suspend fun cashDrop(amount: BigDecimal, reason: String): CashMovementOutcome {
        return try {
            val response = cashShiftApi.apiV1PosCashShiftCashDropPost(movementRequest(amount, reason))
            if (response.success) {
                CashMovementOutcome.Success
            } else {
                val problem = response.response.extractProblem(json)
                Napier.w(tag = LOG_TAG) {
                    "cashDrop failed status=${response.status} code=${problem.code}"
                }
                CashManagementErrorMapper.movementFailure(problem)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = LOG_TAG) { "cashDrop threw" }
            CashMovementOutcome.Network
        }
    }

    /** Builds a movement request with a fresh idempotency key per call. */
    private fun movementRequest(amount: BigDecimal, reason: String) = CashMovementRequest(
        amount = amount.toDouble(),
        note = reason,
        idempotencyKey = UUID.randomUUID(),
    )

    // Each drawer DTO is reduced to an id and a name for selection; the order of the server list
    // is kept.
    override suspend fun listCashDrawers(): CashDrawersOutcome {
        return try {
            val response = cashDrawersApi.apiV1PosCashDrawersGet()
            if (response.success) {
                val dtos: List<TerminalCashDrawerDto> = response.body()
                CashDrawersOutcome.Success(dtos.map { CashDrawerOption(id = it.id, name = it.name) })
            } else {
                // Unlike the other failures, this path keeps only the problem title and does not
                // go through CashManagementErrorMapper.
                val title = extractProblemTitle(response.response, json)
                Napier.w(tag = LOG_TAG) {
                    "listCashDrawers failed status=${response.status} title=$title"
                }
                CashDrawersOutcome.Unknown(title)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = LOG_TAG) { "listCashDrawers threw" }
            CashDrawersOutcome.Network
        }
    }

    // The caller supplies the idempotency key, so repeating the call with the same key sends an
    // identical request, unlike the movement methods.
    override suspend fun openCashShift(
        drawerId: UUID,
        initialFloatMinor: Long,
        idempotencyKey: UUID,
    ): OpenCashShiftOutcome {
        return try {
            // The float is converted from minor units to a major-unit Double, e.g. 1250 becomes
            // 12.5.
            val response = cashShiftApi.apiV1PosCashShiftOpenPost(
                OpenCashShiftRequest(
                    cashDrawerId = drawerId,
                    initialFloat = initialFloatMinor / MINOR_UNITS_PER_MAJOR,
                    idempotencyKey = idempotencyKey,
                ),
            )
            if (response.success) {
                OpenCashShiftOutcome.Success
            } else {
                val problem = response.response.extractProblem(json)
                Napier.w(tag = LOG_TAG) {
                    "openCashShift failed status=${response.status} code=${problem.code}"
                }
                // Known CashShift codes become specific outcomes, both already-open codes fold
                // into AlreadyOpen, and any other code becomes Unknown carrying the detail, or the
                // code when the detail is absent.
                CashManagementErrorMapper.openCashShiftFailure(problem)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = LOG_TAG) { "openCashShift threw" }
            OpenCashShiftOutcome.Network
        }
    }

    /**
     * Reads the current shift and returns whether it is open, or null when the request is
     * not successful or throws.
     */
    override suspend fun isCashShiftOpen(): Boolean? {
        return try {
            // Uses the same endpoint as getStatus but decodes only `status` into
            // CurrentCashShiftStatus, so other fields in the body do not affect the result.
            val response = cashShiftApi.apiV1PosCashShiftCurrentGet()
            if (response.success) {
                // An empty or literal `null` body means no open shift. Otherwise the `status`
                // field is compared to "Open" case-insensitively.
                val text = response.response.bodyAsText().trim()
                // The text is trimmed first, so a body made only of whitespace also counts as
                // empty and gives false.
                if (text.isEmpty() || text == "null") false
                else {
                    // A body that is not valid JSON for this shape throws here and ends as null
                    // through the catch block, not as false.
                    val current = json.decodeFromString(CurrentCashShiftStatus.serializer(), text)
                    // A missing or null status gives false; "OPEN" or "open" gives true because
                    // case is ignored.
                    current.status.equals("Open", ignoreCase = true)
                }
            } else {
                // A non-2xx response gives null rather than false, so callers can tell an unknown
                // state apart from a closed shift.
                null
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = LOG_TAG) { "isCashShiftOpen threw" }
            null
        }
    }

    /**
     * Chains begin-closing → close with the counted amount. A non-2xx begin-closing is only
     * logged. The summary is taken from the close response.
     */
    override suspend fun closeShift(counted: BigDecimal): CloseShiftOutcome {
        return try {
            // The close request is sent whatever begin-closing returns, so only the close response
            // decides the outcome; an exception thrown by begin-closing, however, skips close and
            // returns Network.
            val begin = cashShiftApi.apiV1PosCashShiftBeginClosingPost()
            if (!begin.success) {
                Napier.w(tag = LOG_TAG) { "closeShift begin-closing non-2xx status=${begin.status}" }
            }

            // The counted BigDecimal goes to the wire as a Double, e.g. 100.50 is sent as 100.5.
            val close = cashShiftApi.apiV1PosCashShiftClosePost(
                CloseCashShiftRequest(closingBalance = counted.toDouble()),
            )
            if (close.success) {
                // A 2xx close whose body cannot be deserialised throws and is reported as Network.
                val result: CloseCashShiftResult = close.body()
                CloseShiftOutcome.Success(
                    CloseShiftSummary(
                        expected = BigDecimal.valueOf(result.expectedBalance),
                        counted = BigDecimal.valueOf(result.closingBalance),
                        variance = BigDecimal.valueOf(result.variance),
                    ),
                )
            } else {
                val problem = close.response.extractProblem(json)
                Napier.w(tag = LOG_TAG) { "closeShift failed status=${close.status} code=${problem.code}" }
                // Built directly from the Problem's code and detail rather than through
                // CashManagementErrorMapper.
                CloseShiftOutcome.Unknown(problem.code, problem.detail)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = LOG_TAG) { "closeShift threw" }
            CloseShiftOutcome.Network
        }
    }

    // LOG_TAG is the tag on every warning and error this class logs.
    private companion object {
        const val LOG_TAG = "CashManagement"
    }
}
