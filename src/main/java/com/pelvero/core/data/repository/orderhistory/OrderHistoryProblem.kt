package com.pelvero.core.data.repository.orderhistory

import io.github.aakira.napier.Napier
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/**
 * Parsed result of a JSON Problem Details response body that came out of a
 * failed HTTP call to the order-history endpoints.
 *
 * @property code The `title` of the Problem Details body. Null when the body
 * is blank or unparseable.
 * @property detail The `detail` of the Problem Details body. Null for the
 * same reasons as [code].
 */
internal data class OrderHistoryProblem(val code: String?, val detail: String?)

/**
 * Decodes the response body as an RFC 7807 `ProblemDetails` shape and maps
 * its title and detail to an [OrderHistoryProblem].
 *
 * A blank or unparseable body yields a problem with null code and detail;
 * parse failures are logged as warnings.
 */
internal suspend fun extractOrderHistoryProblem(response: HttpResponse, json: Json): OrderHistoryProblem {
    val body = response.bodyAsText()
    // Skipping the decoder for a blank body avoids logging a spurious parse warning.
    if (body.isBlank()) return OrderHistoryProblem(code = null, detail = null)
    return try {
        val pd = json.decodeFromString(
            deserializer = OrderHistoryProblemDetails.serializer(),
            string = body,
        )
        OrderHistoryProblem(code = pd.title, detail = pd.detail)
    } catch (cause: Throwable) {
        Napier.w(throwable = cause) { "Failed to parse order-history ProblemDetails" }
        // Same shape as the blank-body case, so callers cannot tell a malformed body from an empty
        // one.
        OrderHistoryProblem(code = null, detail = null)
    }
}
