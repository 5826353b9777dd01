package com.pelvero.core.model.auth

/**
 * Результат запроса короткоживущего токена сотрудника.
 *
 * Success — токен выдан. Rejected — отказ с причиной [Reason].
 */
sealed interface TransientTokenOutcome {
    data class Success(val token: String) : TransientTokenOutcome

    data class Rejected(val reason: Reason) : TransientTokenOutcome

    /**
     * Any failure not mapped to a Reason. Code and detail may both be null.
     */
    data class Unknown(val code: String?, val detail: String?) : TransientTokenOutcome

    data object Network : TransientTokenOutcome

    enum class Reason { InvalidPin, NotAllowed }
}
