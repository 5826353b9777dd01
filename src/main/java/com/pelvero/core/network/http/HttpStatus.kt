/*
 * Gives three standard HTTP status codes names as compile-time integer constants.
 */
package com.pelvero.core.network.http

object HttpStatus {
    const val UNAUTHORIZED = 401
    const val NOT_FOUND = 404
    const val UNPROCESSABLE_ENTITY = 422
}
