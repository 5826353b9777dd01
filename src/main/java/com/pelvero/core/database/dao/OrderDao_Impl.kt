/*
 * Reads and writes the orders table. upsert writes one OrderEntity through an INSERT OR REPLACE
 * statement whose seven placeholders are bound in column order. observeOpen and observeAll return
 * flows that rerun their query whenever the orders table changes. Both flows map rows through
 * readOrders. Both sort by creation time: open orders oldest first, all orders newest first.
 */
package com.pelvero.core.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.pelvero.core.database.entity.order.OrderEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class OrderDao_Impl(
  private val __db: RoomDatabase,
) : OrderDao {
  /**
   * Placeholder positions 1 to 7 must match the column list in createQuery; a row that clashes
   * with an existing key replaces that row whole.
   */
  private val __insertAdapterOfOrderEntity: EntityInsertAdapter<OrderEntity> = object : EntityInsertAdapter<OrderEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `orders` (`id`,`tableId`,`staffId`,`status`,`totalCents`,`createdAtEpochMillis`,`updatedAtEpochMillis`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: OrderEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.tableId)
      statement.bindText(3, entity.staffId)
      statement.bindText(4, entity.status)
      statement.bindLong(5, entity.totalCents)
      statement.bindLong(6, entity.createdAtEpochMillis)
      statement.bindLong(7, entity.updatedAtEpochMillis)
    }
  }

  /**
   * The arguments mark the call as a write (not read-only) run inside a transaction.
   */
  public override suspend fun upsert(order: OrderEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOrderEntity.insert(_connection, order)
  }

  /**
   * The table has no opened-at column; the creation time orders the open orders instead.
   */
  public override fun observeOpen(): Flow<List<OrderEntity>> {
    // Only rows whose status text equals OPEN are returned; any other status value is left out of
    // this flow.
    val _sql: String = "SELECT * FROM orders WHERE status = 'OPEN' ORDER BY createdAtEpochMillis ASC"
    // The table-name array decides which invalidations rerun the query; each change to orders
    // emits a freshly read list.
    return createFlow(__db, false, arrayOf("orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so it is released even when reading a row throws.
      try {
        readOrders(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAll(): Flow<List<OrderEntity>> {
    val _sql: String = "SELECT * FROM orders ORDER BY createdAtEpochMillis DESC"
    return createFlow(__db, false, arrayOf("orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readOrders(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Column indexes are looked up by name once, before stepping. A result with no rows gives an
   * empty list, not null.
   */
  private fun readOrders(_stmt: SQLiteStatement): List<OrderEntity> {
    // Throws if the result lacks the column; SELECT * keeps every column the entity needs.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfTableId: Int = getColumnIndexOrThrow(_stmt, "tableId")
    val _columnIndexOfStaffId: Int = getColumnIndexOrThrow(_stmt, "staffId")
    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _columnIndexOfTotalCents: Int = getColumnIndexOrThrow(_stmt, "totalCents")
    val _columnIndexOfCreatedAtEpochMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMillis")
    val _columnIndexOfUpdatedAtEpochMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMillis")
    val _result: MutableList<OrderEntity> = mutableListOf()
    // step returns false after the last row, ending the loop.
    while (_stmt.step()) {
      val _item: OrderEntity
      val _tmpId: String
      _tmpId = _stmt.getText(_columnIndexOfId)
      val _tmpTableId: String
      _tmpTableId = _stmt.getText(_columnIndexOfTableId)
      val _tmpStaffId: String
      _tmpStaffId = _stmt.getText(_columnIndexOfStaffId)
      val _tmpStatus: String
      _tmpStatus = _stmt.getText(_columnIndexOfStatus)
      val _tmpTotalCents: Long
      _tmpTotalCents = _stmt.getLong(_columnIndexOfTotalCents)
      val _tmpCreatedAtEpochMillis: Long
      _tmpCreatedAtEpochMillis = _stmt.getLong(_columnIndexOfCreatedAtEpochMillis)
      val _tmpUpdatedAtEpochMillis: Long
      _tmpUpdatedAtEpochMillis = _stmt.getLong(_columnIndexOfUpdatedAtEpochMillis)
      _item = OrderEntity(
        id = _tmpId,
        tableId = _tmpTableId,
        staffId = _tmpStaffId,
        status = _tmpStatus,
        totalCents = _tmpTotalCents,
        createdAtEpochMillis = _tmpCreatedAtEpochMillis,
        updatedAtEpochMillis = _tmpUpdatedAtEpochMillis,
      )
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    /**
     * Returns an empty list: every field is String or Long and binds directly, so no type
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
