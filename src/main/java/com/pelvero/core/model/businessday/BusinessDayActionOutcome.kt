package com.pelvero.core.model.businessday

/**
 * Результат открытия/закрытия смены.
 *
 * [Success] — действие принято. [Unknown] — ошибка с кодом и описанием.
 * [Network] — сетевая ошибка.
 */
sealed interface BusinessDayActionOutcome {
    data object Success : BusinessDayActionOutcome

    /**
     * Code and detail are both nullable, so display text must allow for neither.
     */
    data class Unknown(val code: String?, val detail: String?) : BusinessDayActionOutcome

    data object Network : BusinessDayActionOutcome
}
