/*
 * Decodes an HTTP response body as JSON with optional title and detail fields. A blank body or a
 * decode failure, which is logged, gives a null or empty result.
 */
package com.pelvero.core.data.repository.common

import io.github.aakira.napier.Napier
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ProblemDetails(
    val title: String? = null,
    val detail: String? = null,
)

suspend fun extractProblemTitle(response: HttpResponse, json: Json): String? {
    val text = response.bodyAsText()
    if (text.isBlank()) return null
    return runCatching {
        // Detail wins when both fields are present, and the title is the fallback.
        json.decodeFromString(ProblemDetails.serializer(), text).let { it.detail ?: it.title }
    }.onFailure { Napier.w(it) { "Failed to parse ProblemDetails" } }.getOrNull()
}

suspend fun HttpResponse.extractProblem(json: Json): Problem {
    val text = bodyAsText()
    if (text.isBlank()) return Problem(null, null)
    return runCatching {
        // The title is carried as the problem code.
        json.decodeFromString(ProblemDetails.serializer(), text).let { p ->
            Problem(code = p.title, detail = p.detail)
        }
    }.onFailure { Napier.w(it) { "Failed to parse ProblemDetails" } }.getOrDefault(Problem(null, null))
}
