package com.pelvero.core.model.kitchen

/** Resultado do carregamento dos tickets da cozinha. */
sealed interface TicketsOutcome {
    data class Success(val tickets: List<KitchenTicket>) : TicketsOutcome
    /**
     * Failure other than Network; code and detail may both be null.
     */
    data class Unknown(val code: String?, val detail: String?) : TicketsOutcome
    data object Network : TicketsOutcome
}
