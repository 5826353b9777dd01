/*
 * Fixed set of seven cash transaction kinds, used as CashTransaction's type.
 */
package com.pelvero.core.model.cashmanagement

enum class CashTransactionType {
    InitialFloat,
    Sale,
    PayIn,
    PayOut,
    CashDrop,
    Refund,
    Other,
}
