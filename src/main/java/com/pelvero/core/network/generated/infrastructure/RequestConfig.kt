package com.pelvero.core.network.generated.infrastructure

/**
 * Defines a config object for a given request. [headers] is a Map<String, Any> because the API
 * files build it either as Map<String, String> or as Map<String, List<String>>.
 */
data class RequestConfig<T>(
    val method: RequestMethod,
    val path: String,
    val headers: Map<String, Any> = mutableMapOf(),
    val query: MutableMap<String, List<String>> = mutableMapOf(),
    val requiresAuthentication: Boolean,
    val body: T? = null
)
