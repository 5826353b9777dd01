/*
 * Enumerates the four states a table can be in.
 */
package com.pelvero.core.model.table

enum class TableStatus {
    FREE,
    OCCUPIED,
    RESERVED,
    NEEDS_CLEANING
}
