package com.pelvero.core.data.repository.order

import io.github.aakira.napier.Napier
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/** An order error response parsed into a code and a detail. */
data class OrderProblem(val code: String?, val detail: String?)

/**
 * Extracts the `ProblemDetails` `title`+`detail` from an order response. A blank or unparseable
 * body yields an all-null [OrderProblem] rather than throwing.
 */
suspend fun HttpResponse.extractOrderProblem(json: Json): OrderProblem {
    val body = bodyAsText()
    if (body.isBlank()) return OrderProblem(null, null)
    // Decode errors are logged and swallowed here, so this function never throws on a malformed
    // body.
    return runCatching {
            val details = json.decodeFromString<OrderProblemDetails>(body)
            // The ProblemDetails title becomes the code that callers see.
            OrderProblem(code = details.title, detail = details.detail)
        }
        .onFailure { error -> Napier.w(throwable = error) { "Failed to parse order ProblemDetails" } }
        .getOrDefault(OrderProblem(null, null))
}
