/*
 * Saves orders and exposes them as Room flows: open orders with the oldest opened first, and all
 * orders with the newest created first.
 */
package com.pelvero.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvero.core.database.entity.order.OrderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OrderDao {
    /**
     * REPLACE overwrites an order with the same primary key, so this both inserts and updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(order: OrderEntity)

    @Query(
        """
        SELECT * FROM orders
        WHERE status = 'OPEN'
        ORDER BY opened_at ASC
        """,
    )
    fun observeOpen(): Flow<List<OrderEntity>>

    @Query("SELECT * FROM orders ORDER BY created_at DESC")
    fun observeAll(): Flow<List<OrderEntity>>
}
