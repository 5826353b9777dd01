package com.pelvero.core.network.generated.infrastructure

/**
 * Supported HTTP verbs of the generated API calls.
 */
enum class RequestMethod {
    GET, DELETE, HEAD, OPTIONS, PATCH, POST, PUT
}
