package com.pelvero.core.data.repository.auth

import io.github.aakira.napier.Napier
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/** A parsed problem response; any field may be absent. */
data class AuthProblem(val code: String?, val detail: String?)

/**
 * Reads the response body as Problem Details, taking `title` as the code.
 * A blank or unparseable body yields an empty [AuthProblem].
 */
internal suspend fun HttpResponse.extractAuthProblem(
    json: Json,
): AuthProblem {
    val body = bodyAsText()
    // Skipping the decode means a blank body is not logged as a parse failure.
    if (body.isBlank()) return AuthProblem(null, null)
    return try {
        val parsed = json.decodeFromString(AuthProblemDetails.serializer(), body)
        AuthProblem(code = parsed.title, detail = parsed.detail)
    } catch (t: kotlin.Throwable) {
        Napier.w(t) { "Failed to parse auth ProblemDetails" }
        AuthProblem(code = null, detail = null)
    }
}
