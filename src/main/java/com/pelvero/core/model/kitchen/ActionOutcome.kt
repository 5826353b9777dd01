package com.pelvero.core.model.kitchen

/** Outcome of a station action. */
sealed interface ActionOutcome {
    data object Success : ActionOutcome
    /** The action was rejected; [code] gives the reason. */
    data class Rejected(val code: KitchenActionError) : ActionOutcome
    /**
     * Unlike Rejected, the code here is a raw nullable string rather than a KitchenActionError.
     */
    data class Unknown(val code: String?, val detail: String?) : ActionOutcome
    data object Network : ActionOutcome
}
