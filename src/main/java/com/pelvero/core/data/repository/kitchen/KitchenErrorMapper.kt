package com.pelvero.core.data.repository.kitchen

import com.pelvero.core.data.repository.common.Problem
import com.pelvero.core.model.kitchen.ActionOutcome
import com.pelvero.core.model.kitchen.KitchenActionError

/**
 * Maps the kitchen-side failure surface to [ActionOutcome]. Owns every Problem `code` string on
 * the feature's actions, so ViewModels branch on the typed [KitchenActionError] and never carry
 * wire strings. Unmapped or absent codes collapse to `Unknown` with the Problem code and detail.
 */
internal object KitchenErrorMapper {
    /**
     * Codes are matched exactly. A new server code needs both a branch here and a
     * KitchenActionError value. Until then it reaches the UI as Unknown with its raw code and
     * detail.
     */
    fun action(problem: Problem): ActionOutcome =
        when (problem.code) {
            "Ticket.NotNew" -> ActionOutcome.Rejected(KitchenActionError.NotNew)
            "Ticket.ItemNotFound" -> ActionOutcome.Rejected(KitchenActionError.ItemNotFound)
            "Ticket.AlreadyCancelled" -> ActionOutcome.Rejected(KitchenActionError.AlreadyCancelled)
            "Ticket.NotInProgress" -> ActionOutcome.Rejected(KitchenActionError.NotInProgress)
            "Ticket.ItemsNotCompleted" -> ActionOutcome.Rejected(KitchenActionError.ItemsNotCompleted)
            "Ticket.NotFound" -> ActionOutcome.Rejected(KitchenActionError.NotFound)
            "Ticket.NotReady" -> ActionOutcome.Rejected(KitchenActionError.NotReady)
            else -> ActionOutcome.Unknown(code = problem.code, detail = problem.detail)
        }
}
