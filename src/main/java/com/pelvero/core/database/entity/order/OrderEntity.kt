/*
 * Plain order record: table and staff ids, status, cents total, epoch-millisecond timestamps.
 */
package com.pelvero.core.database.entity.order

data class OrderEntity(
    val id: String,
    val tableId: String,
    val staffId: String,
    val status: String,
    val totalCents: Long,
    val createdAtEpochMillis: Long,
    val updatedAtEpochMillis: Long,
)
