/*
 * Wraps the generated location and order APIs so that payment callers get domain outcomes instead
 * of raw responses. Each call asks the API, checks the success flag, and then either maps the body
 * to a model or turns the failure into a domain failure outcome. Thrown errors become Network,
 * except coroutine cancellation, which is rethrown. The only shared state is the injected APIs and
 * the Json instance used to read failure bodies, and no method depends on another having run
 * first.
 */
package com.pelvero.core.data.repository.payment

import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.payment.BillLine
import com.pelvero.core.model.payment.BillPayment
import com.pelvero.core.model.payment.IssueBillOutcome
import com.pelvero.core.model.payment.PaymentMethodsOutcome
import com.pelvero.core.network.generated.api.LocationApi
import com.pelvero.core.network.generated.api.OrderApi
import com.pelvero.core.network.generated.model.IssueBillRequest
import com.pelvero.core.network.generated.model.IssueBillRequestItemDto
import com.pelvero.core.network.generated.model.IssueBillRequestPaymentDto
import com.pelvero.core.network.generated.model.PosLocationPaymentMethodDto
import io.github.aakira.napier.Napier
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json
import com.pelvero.core.model.payment.PaymentMethod
import com.pelvero.core.model.payment.PaymentProvider
import com.pelvero.core.network.generated.model.PaymentProvider as PaymentProviderDto

/**
 * Payment methods, bill issuing and order closing in one repository.
 *
 * Every method catches [Throwable] and returns a sealed Outcome — the
 * repository throws nothing but cancellation. Non-2xx responses flow through
 * [extractPaymentProblem] and [PaymentErrorMapper].
 */
class BillRepositoryImpl @Inject constructor(
    private val locationApi: LocationApi,
    private val orderApi: OrderApi,
    private val json: Json,
) : BillRepository {

    /**
     * Methods are sorted by displayOrder ascending before mapping, so server displayOrder values
     * 3, 1, 2 come out as 1, 2, 3. sortedBy is stable, so methods with equal displayOrder keep the
     * order the server sent.
     */
    override suspend fun getPaymentMethods(): PaymentMethodsOutcome {
        return try {
            val response = locationApi.apiV1PosLocationPaymentMethodsGet()
            // The early return happens inside try, so a mapped failure outcome goes straight to
            // the caller and never reaches the Success line or the catch.
            if (!response.success) {
                val problem = extractPaymentProblem(response.response, json)
                Napier.w(tag = "PAYMENT") {
                    "getPaymentMethods failed status=${response.status} code=${problem.code}"
                }
                return PaymentErrorMapper.paymentMethodsFailure(problem)
            }
            val methods = response.body()
                .sortedBy { it.displayOrder }
                .map(PosLocationPaymentMethodDto::toModel)
            PaymentMethodsOutcome.Success(methods)
        } catch (t: Throwable) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being
            // reported to the caller as a Network outcome.
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = "PAYMENT") { "getPaymentMethods threw" }
            PaymentMethodsOutcome.Network
        }
    }

    override suspend fun issueBill(
        orderId: UUID,
        items: List<BillLine>,
        payments: List<BillPayment>,
        isDeferred: Boolean,
        buyerTaxId: String?,
    ): IssueBillOutcome {
        return try {
            // Each line's quantity goes out as the DTO's decimal quantity. Payment amount and
            // tendered are converted to Double as the DTO expects, and a null tendered stays null.
            val request = IssueBillRequest(
                payments = payments.map { pay ->
                    IssueBillRequestPaymentDto(
                        paymentMethodId = pay.paymentMethodId,
                        amount = pay.amount.toDouble(),
                        tendered = pay.tendered?.toDouble(),
                    )
                },
                items = items.map { line ->
                    IssueBillRequestItemDto(
                        orderItemId = line.orderItemId,
                        quantity = line.quantity.toDouble(),
                    )
                },
                isDeferred = isDeferred,
                buyerTaxId = buyerTaxId,
            )
            // The order id goes in the path and the built request is sent as the body, so one call
            // covers every line and payment of the bill.
            val response = orderApi.apiV1PosOrdersIdIssueBillPost(
                id = orderId,
                issueBillRequest = request,
            )
            if (!response.success) {
                val problem = extractPaymentProblem(response.response, json)
                Napier.w(tag = "PAYMENT") {
                    "issueBill failed status=${response.status} code=${problem.code}"
                }
                return PaymentErrorMapper.issueBillFailure(problem)
            }
            // Only a successful response reaches this point, and its fields are copied into
            // Success one to one, with no checks or defaults added.
            val body = response.body()
            IssueBillOutcome.Success(
                billId = body.billId,
                journalText = body.journalText,
                verificationUrl = body.verificationUrl,
                qrPayload = body.qrPayload,
                platformOrderNumber = body.platformOrderNumber,
                platformName = body.platformName,
            )
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            // Any other failure while building the request, calling or decoding ends as Network.
            Napier.e(throwable = t, tag = "PAYMENT") { "issueBill threw" }
            IssueBillOutcome.Network
        }
    }

    /**
     * No response body is read here, so the success flag alone decides between Success and a
     * mapped failure.
     */
    override suspend fun closeOrder(orderId: UUID): MutationOutcome {
        return try {
            val response = orderApi.apiV1PosOrdersIdClosePatch(id = orderId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = extractPaymentProblem(response.response, json)
                Napier.w(tag = "PAYMENT") {
                    "closeOrder failed status=${response.status} code=${problem.code}"
                }
                PaymentErrorMapper.mutationFailure(problem)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Napier.e(throwable = t, tag = "PAYMENT") { "closeOrder threw" }
            MutationOutcome.Network
        }
    }
}

/**
 * The DTO's internalName becomes the model's name. The provider goes through the enum mapping
 * below, and id and the immediate-collection flag are copied unchanged.
 */
private fun PosLocationPaymentMethodDto.toModel(): PaymentMethod = PaymentMethod(
    id = id,
    name = internalName,
    provider = provider.toModel(),
    isImmediateCollection = isImmediateCollection,
)

/**
 * Both terminal kinds become Card, so the model cannot tell an integrated terminal from an
 * external one. Because this when is an expression over the enum with no else branch, it must
 * cover every constant, so a new provider value needs a branch here before the code compiles.
 */
private fun PaymentProviderDto.toModel(): PaymentProvider =
    when (this) {
        PaymentProviderDto.CASH -> PaymentProvider.Cash
        PaymentProviderDto.INTEGRATED_TERMINAL, PaymentProviderDto.EXTERNAL_TERMINAL -> PaymentProvider.Card
        PaymentProviderDto.DIGITAL_WALLET -> PaymentProvider.Online
        PaymentProviderDto.BANK_TRANSFER -> PaymentProvider.Other
    }
