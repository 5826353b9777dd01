package com.pelvero.core.data.repository.payment

import io.github.aakira.napier.Napier
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/** Wire-level error descriptor extracted from a [HttpResponse] body. Both fields may be null if body is empty or non-JSON. */
internal data class PaymentProblem(val code: String?, val detail: String?)

/**
 * Reads [response] body as text and decodes a [PaymentProblemDetails] JSON body; a body that
 * cannot be parsed is logged and yields an empty [PaymentProblem].
 */
internal suspend fun extractPaymentProblem(response: HttpResponse, json: Json): PaymentProblem {
    val text = response.bodyAsText()
    // A blank body skips decoding, so no parse warning is logged.
    if (text.isBlank()) return PaymentProblem(code = null, detail = null)

    val parsed = runCatching {
        val details = json.decodeFromString<PaymentProblemDetails>(text)
        // The title becomes the code, for example a title of "X" gives code "X".
        PaymentProblem(code = details.title, detail = details.detail)
    }
    parsed.onFailure { Napier.w(it) { "Failed to parse payment ProblemDetails" } }
    // Malformed JSON gives the same all-null problem as an empty body.
    return parsed.getOrDefault(PaymentProblem(code = null, detail = null))
}
