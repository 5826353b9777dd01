/*
 * Plain table record with id, label, seat count and status string.
 */
package com.pelvero.core.database.entity.table

data class TableEntity(
    val id: String,
    val label: String,
    val seats: Int,
    val status: String,
)
