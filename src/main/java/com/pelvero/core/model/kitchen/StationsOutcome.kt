package com.pelvero.core.model.kitchen

/** Resultado do carregamento das estações da cozinha. */
sealed interface StationsOutcome {
    data class Success(val stations: List<KitchenStation>) : StationsOutcome
    /**
     * Failure other than Network; code and detail may both be null.
     */
    data class Unknown(val code: String?, val detail: String?) : StationsOutcome
    data object Network : StationsOutcome
}
