/*
 * Holds a nullable code and detail describing an error response.
 */
package com.pelvero.core.data.repository.common

data class Problem(val code: String?, val detail: String?)
