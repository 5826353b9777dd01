package com.pelvero.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvero.core.database.entity.table.TableEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TableDao {
    /**
     * A table with an existing key replaces the whole stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(table: TableEntity)

    @Query("SELECT * FROM tables ORDER BY label")
    fun observeAll(): Flow<List<TableEntity>>
}
