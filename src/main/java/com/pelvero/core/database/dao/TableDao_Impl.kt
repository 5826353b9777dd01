/*
 * Reads and writes the tables table. upsert writes a TableEntity through INSERT OR REPLACE inside
 * a write transaction. observeAll returns a flow of all tables sorted by label, rerun whenever the
 * table changes. The entity's Int seat count is stored as a 64-bit integer and narrowed back when
 * read.
 */
package com.pelvero.core.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.pelvero.core.database.entity.table.TableEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class TableDao_Impl(
  private val __db: RoomDatabase,
) : TableDao {
  private val __insertAdapterOfTableEntity: EntityInsertAdapter<TableEntity> = object : EntityInsertAdapter<TableEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tables` (`id`,`label`,`seats`,`status`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TableEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.label)
      // SQLiteStatement binds only 64-bit integers, so seats is widened; for example, 4 is stored
      // as 4L.
      statement.bindLong(3, entity.seats.toLong())
      statement.bindText(4, entity.status)
    }
  }

  public override suspend fun upsert(table: TableEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTableEntity.insert(_connection, table)
  }

  public override fun observeAll(): Flow<List<TableEntity>> {
    val _sql: String = "SELECT * FROM tables ORDER BY label"
    // Only invalidations of tables rerun this query, and each rerun emits a new sorted list.
    return createFlow(__db, false, arrayOf("tables")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfSeats: Int = getColumnIndexOrThrow(_stmt, "seats")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<TableEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TableEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpSeats: Int
          // toInt keeps the low 32 bits, so a count written from an Int comes back unchanged, for
          // example 6 as 6.
          _tmpSeats = _stmt.getLong(_columnIndexOfSeats).toInt()
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          _item = TableEntity(
            id = _tmpId,
            label = _tmpLabel,
            seats = _tmpSeats,
            status = _tmpStatus,
          )
          _result.add(_item)
        }
        // An empty table yields an empty list.
        _result
      } finally {
        // Closing in finally releases the statement even if a row fails to read.
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
