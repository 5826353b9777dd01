package com.pelvero.core.data.repository.auth

/** A parsed problem response; any field may be absent. */
internal data class AuthProblem(val code: String?, val detail: String?)
