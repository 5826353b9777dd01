/*
 * Describes a dining table by id, label, seat count and status.
 */
package com.pelvero.core.model.table

data class Table(
    val id: String,
    val label: String,
    val seats: Int,
    val status: TableStatus
)
