package com.pelvero.core.data.repository.orderhistory

import io.github.aakira.napier.Napier
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/**
 * Decodes the response body as an RFC 7807 `ProblemDetails` shape and maps
 * its title and detail to an [OrderHistoryProblem].
 *
 * A blank or unparseable body yields a problem with null code and detail;
 * parse failures are logged as warnings.
 */
internal suspend fun HttpResponse.extractOrderHistoryProblem(json: Json): OrderHistoryProblem {
    val body = bodyAsText()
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
