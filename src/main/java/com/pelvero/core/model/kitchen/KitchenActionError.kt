package com.pelvero.core.model.kitchen

/** Reason a station action was rejected. */
enum class KitchenActionError {
    NotFound,
    NotNew,
    NotInProgress,
    NotReady,
    ItemsNotCompleted,
    AlreadyCancelled,
    ItemNotFound,
    /**
     * Distinct from ActionOutcome.Unknown, which carries a raw code string instead.
     */
    Unknown,
}
