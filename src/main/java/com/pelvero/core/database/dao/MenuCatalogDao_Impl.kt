/*
 * Stores and reads a restaurant menu catalog held in five SQLite tables through Room, with every
 * row scoped by a localizationId text key. Writes go through five insert adapters that bind each
 * entity's fields to positional parameters of an INSERT OR REPLACE statement. Reads prepare a
 * SELECT, bind the localization id, find columns by name and build entities row by row. Deletes
 * clear one table for one localization. replaceCatalog and catalog wrap the interface's own bodies
 * in a single transaction, and observeSync turns the menu_sync lookup into a Flow that re-runs
 * when that table changes.
 */
package com.pelvero.core.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.pelvero.core.database.converter.InstantConverter
import com.pelvero.core.database.entity.menu.MenuCategoryEntity
import com.pelvero.core.database.entity.menu.MenuItemEntity
import com.pelvero.core.database.entity.menu.MenuModifierEntity
import com.pelvero.core.database.entity.menu.MenuModifierGroupEntity
import com.pelvero.core.database.entity.menu.MenuSyncEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements MenuCatalogDao over the RoomDatabase passed in; each method borrows a connection from
 * __db for the length of its block only, so no statement or cursor outlives a call.
 */
@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class MenuCatalogDao_Impl(
  private val __db: RoomDatabase,
) : MenuCatalogDao {
  /**
   * Shared by the menu_sync insert adapter and both menu_sync readers, so fetchedAtUtc is written
   * and read back with the same Instant-to-Long mapping; it is built here rather than supplied by
   * the database.
   */
  private val __instantConverter: InstantConverter = InstantConverter()

  /**
   * Writes one menu_sync row; with OR REPLACE, a new row that clashes with an existing one on a
   * primary or unique key makes SQLite delete the old row first instead of failing the insert.
   */
  private val __insertAdapterOfMenuSyncEntity: EntityInsertAdapter<MenuSyncEntity> = object : EntityInsertAdapter<MenuSyncEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `menu_sync` (`localizationId`,`fetchedAtUtc`,`menuVersion`) VALUES (?,?,?)"

    // Parameter positions 1 to 3 must follow the column order listed in createQuery; reordering
    // either side alone would store values in the wrong columns.
    protected override fun bind(statement: SQLiteStatement, entity: MenuSyncEntity) {
      statement.bindText(1, entity.localizationId)
      // A null from the converter is stored as SQL NULL, but observeSync and sync throw when they
      // read such a row back, so a stored row must end up with a non-null fetchedAtUtc to stay
      // readable.
      val _tmp: Long? = __instantConverter.instantToLong(entity.fetchedAtUtc)
      if (_tmp == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmp)
      }
      // menuVersion is optional both ways: null is bound as NULL here and read back as null by the
      // readers.
      val _tmpMenuVersion: String? = entity.menuVersion
      if (_tmpMenuVersion == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpMenuVersion)
      }
    }
  }

  /**
   * Writes menu_categories rows; all four values are bound unconditionally, so none of them may be
   * null on the entity.
   */
  private val __insertAdapterOfMenuCategoryEntity: EntityInsertAdapter<MenuCategoryEntity> = object : EntityInsertAdapter<MenuCategoryEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `menu_categories` (`localizationId`,`id`,`name`,`sortIndex`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MenuCategoryEntity) {
      statement.bindText(1, entity.localizationId)
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.name)
      // sortIndex is an Int widened to a Long for SQLite; the readers narrow it back with toInt,
      // which is lossless for any value written from an Int.
      statement.bindLong(4, entity.sortIndex.toLong())
    }
  }

  /**
   * Writes menu_items rows, linking each item to its category through categoryId; only price may
   * be NULL.
   */
  private val __insertAdapterOfMenuItemEntity: EntityInsertAdapter<MenuItemEntity> = object : EntityInsertAdapter<MenuItemEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `menu_items` (`localizationId`,`categoryId`,`id`,`name`,`price`,`currency`,`sortIndex`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MenuItemEntity) {
      statement.bindText(1, entity.localizationId)
      statement.bindText(2, entity.categoryId)
      statement.bindText(3, entity.id)
      statement.bindText(4, entity.name)
      // price is kept as nullable text rather than a number; no parsing or validation happens on
      // either side of the database.
      val _tmpPrice: String? = entity.price
      if (_tmpPrice == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpPrice)
      }
      statement.bindText(6, entity.currency)
      statement.bindLong(7, entity.sortIndex.toLong())
    }
  }

  /**
   * Writes menu_modifier_groups rows tied to an item by itemId; minSelections and maxSelections
   * are stored as given, with no check here that min is at most max.
   */
  private val __insertAdapterOfMenuModifierGroupEntity: EntityInsertAdapter<MenuModifierGroupEntity> = object : EntityInsertAdapter<MenuModifierGroupEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `menu_modifier_groups` (`localizationId`,`id`,`itemId`,`name`,`minSelections`,`maxSelections`,`sortIndex`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MenuModifierGroupEntity) {
      statement.bindText(1, entity.localizationId)
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.itemId)
      statement.bindText(4, entity.name)
      statement.bindLong(5, entity.minSelections.toLong())
      statement.bindLong(6, entity.maxSelections.toLong())
      statement.bindLong(7, entity.sortIndex.toLong())
    }
  }

  /**
   * Writes menu_modifiers rows tied to a group by groupId; ten parameters, of which taxCategoryId
   * and priceLabel may be NULL.
   */
  private val __insertAdapterOfMenuModifierEntity: EntityInsertAdapter<MenuModifierEntity> = object : EntityInsertAdapter<MenuModifierEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `menu_modifiers` (`localizationId`,`groupId`,`id`,`name`,`isDefault`,`unitPrice`,`taxCategoryId`,`taxRate`,`priceLabel`,`sortIndex`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MenuModifierEntity) {
      statement.bindText(1, entity.localizationId)
      statement.bindText(2, entity.groupId)
      statement.bindText(3, entity.id)
      statement.bindText(4, entity.name)
      // SQLite has no boolean type, so isDefault is stored as 1 or 0; modifiers() reads any
      // non-zero value back as true.
      val _tmp: Int = if (entity.isDefault) 1 else 0
      statement.bindLong(5, _tmp.toLong())
      // unitPrice and taxRate are bound as non-null text, the same representation the price column
      // of menu_items uses.
      statement.bindText(6, entity.unitPrice)
      val _tmpTaxCategoryId: String? = entity.taxCategoryId
      if (_tmpTaxCategoryId == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpTaxCategoryId)
      }
      statement.bindText(8, entity.taxRate)
      val _tmpPriceLabel: String? = entity.priceLabel
      if (_tmpPriceLabel == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpPriceLabel)
      }
      statement.bindLong(10, entity.sortIndex.toLong())
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction (isReadOnly false, inTransaction
   * true), so a failing insert leaves the table unchanged.
   */
  public override suspend fun insertSync(sync: MenuSyncEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMenuSyncEntity.insert(_connection, sync)
  }

  /**
   * The list adapter reuses one prepared statement for each element, all inside one transaction:
   * if any row fails, earlier rows of the same batch are rolled back too. An empty list writes
   * nothing.
   */
  public override suspend fun insertCategories(categories: List<MenuCategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMenuCategoryEntity.insert(_connection, categories)
  }

  /**
   * Same batching and rollback rule as insertCategories, applied to menu_items.
   */
  public override suspend fun insertItems(items: List<MenuItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMenuItemEntity.insert(_connection, items)
  }

  /**
   * Same batching and rollback rule, applied to menu_modifier_groups.
   */
  public override suspend fun insertModifierGroups(groups: List<MenuModifierGroupEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMenuModifierGroupEntity.insert(_connection, groups)
  }

  /**
   * Same batching and rollback rule, applied to menu_modifiers.
   */
  public override suspend fun insertModifiers(modifiers: List<MenuModifierEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMenuModifierEntity.insert(_connection, modifiers)
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun replaceCatalog(rows: MenuCatalogRows): Unit = performInTransactionSuspending(__db) {
    // Because the body runs inside the transaction, a failure partway through it rolls back every
    // write made within it instead of leaving the catalog half replaced.
    super@MenuCatalogDao_Impl.replaceCatalog(rows)
  }

  /**
   * Wrapping the interface body in one transaction means all the table reads it makes see the same
   * database state, even if a write lands between them.
   */
  public override suspend fun catalog(localizationId: String): MenuCatalogRows? = performInTransactionSuspending(__db) {
    super@MenuCatalogDao_Impl.catalog(localizationId)
  }

  /**
   * Emits the menu_sync row for a localization, or null when there is none, and emits again
   * whenever Room's invalidation tracker reports a change to menu_sync.
   */
  public override fun observeSync(localizationId: String): Flow<MenuSyncEntity?> {
    val _sql: String = "SELECT * FROM menu_sync WHERE localizationId = ?"
    // The table list is what triggers re-runs: writes to other tables never cause a new emission,
    // and the block runs outside a transaction.
    return createFlow(__db, false, arrayOf("menu_sync")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        // Columns are looked up by name because SELECT * gives no fixed order; a missing column
        // throws here before any row is read.
        val _columnIndexOfLocalizationId: Int = getColumnIndexOrThrow(_stmt, "localizationId")
        val _columnIndexOfFetchedAtUtc: Int = getColumnIndexOrThrow(_stmt, "fetchedAtUtc")
        val _columnIndexOfMenuVersion: Int = getColumnIndexOrThrow(_stmt, "menuVersion")
        val _result: MenuSyncEntity?
        if (_stmt.step()) {
          val _tmpLocalizationId: String
          _tmpLocalizationId = _stmt.getText(_columnIndexOfLocalizationId)
          val _tmpFetchedAtUtc: kotlin.time.Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAtUtc)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFetchedAtUtc)
          }
          val _tmp_1: kotlin.time.Instant? = __instantConverter.longToInstant(_tmp)
          if (_tmp_1 == null) {
            // A row whose fetchedAtUtc is NULL, or which the converter maps to null, makes the
            // query throw IllegalStateException instead of returning an entity.
            error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          } else {
            _tmpFetchedAtUtc = _tmp_1
          }
          val _tmpMenuVersion: String?
          if (_stmt.isNull(_columnIndexOfMenuVersion)) {
            _tmpMenuVersion = null
          } else {
            _tmpMenuVersion = _stmt.getText(_columnIndexOfMenuVersion)
          }
          _result = MenuSyncEntity(
            localizationId = _tmpLocalizationId,
            fetchedAtUtc = _tmpFetchedAtUtc,
            menuVersion = _tmpMenuVersion,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed in finally so that an exception from mapping, such as the error
        // above, still releases it.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of observeSync with the same mapping and the same exception on a null timestamp;
   * the flags ask for a read-only connection with no transaction.
   */
  public override suspend fun sync(localizationId: String): MenuSyncEntity? {
    val _sql: String = "SELECT * FROM menu_sync WHERE localizationId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding the value instead of splicing it into the SQL string keeps any quote characters
        // in localizationId from changing the query.
        _stmt.bindText(_argIndex, localizationId)
        val _columnIndexOfLocalizationId: Int = getColumnIndexOrThrow(_stmt, "localizationId")
        val _columnIndexOfFetchedAtUtc: Int = getColumnIndexOrThrow(_stmt, "fetchedAtUtc")
        val _columnIndexOfMenuVersion: Int = getColumnIndexOrThrow(_stmt, "menuVersion")
        val _result: MenuSyncEntity?
        if (_stmt.step()) {
          val _tmpLocalizationId: String
          _tmpLocalizationId = _stmt.getText(_columnIndexOfLocalizationId)
          val _tmpFetchedAtUtc: kotlin.time.Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAtUtc)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFetchedAtUtc)
          }
          val _tmp_1: kotlin.time.Instant? = __instantConverter.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          } else {
            _tmpFetchedAtUtc = _tmp_1
          }
          val _tmpMenuVersion: String?
          if (_stmt.isNull(_columnIndexOfMenuVersion)) {
            _tmpMenuVersion = null
          } else {
            _tmpMenuVersion = _stmt.getText(_columnIndexOfMenuVersion)
          }
          _result = MenuSyncEntity(
            localizationId = _tmpLocalizationId,
            fetchedAtUtc = _tmpFetchedAtUtc,
            menuVersion = _tmpMenuVersion,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every category for the localization in ascending sortIndex order, or an empty list
   * when none exist; the order of rows with equal sortIndex is not fixed by the SQL.
   */
  public override suspend fun categories(localizationId: String): List<MenuCategoryEntity> {
    val _sql: String = "SELECT * FROM menu_categories WHERE localizationId = ? ORDER BY sortIndex"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        val _columnIndexOfLocalizationId: Int = getColumnIndexOrThrow(_stmt, "localizationId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _result: MutableList<MenuCategoryEntity> = mutableListOf()
        // step() returns false once the last row has been read, so the loop collects every row the
        // query yields.
        while (_stmt.step()) {
          val _item: MenuCategoryEntity
          val _tmpLocalizationId: String
          _tmpLocalizationId = _stmt.getText(_columnIndexOfLocalizationId)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSortIndex: Int
          // Stored as a 64-bit integer and narrowed with toInt, which keeps only the low 32 bits
          // if a larger value was ever written by other means.
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item = MenuCategoryEntity(
            localizationId = _tmpLocalizationId,
            id = _tmpId,
            name = _tmpName,
            sortIndex = _tmpSortIndex,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all items for the localization sorted by sortIndex across all categories together;
   * grouping them by categoryId is left to the caller.
   */
  public override suspend fun items(localizationId: String): List<MenuItemEntity> {
    val _sql: String = "SELECT * FROM menu_items WHERE localizationId = ? ORDER BY sortIndex"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        val _columnIndexOfLocalizationId: Int = getColumnIndexOrThrow(_stmt, "localizationId")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _result: MutableList<MenuItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MenuItemEntity
          val _tmpLocalizationId: String
          _tmpLocalizationId = _stmt.getText(_columnIndexOfLocalizationId)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPrice: String?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          }
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item = MenuItemEntity(
            localizationId = _tmpLocalizationId,
            categoryId = _tmpCategoryId,
            id = _tmpId,
            name = _tmpName,
            price = _tmpPrice,
            currency = _tmpCurrency,
            sortIndex = _tmpSortIndex,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all modifier groups for the localization sorted by sortIndex, across all items;
   * callers must match itemId themselves.
   */
  public override suspend fun modifierGroups(localizationId: String): List<MenuModifierGroupEntity> {
    val _sql: String = "SELECT * FROM menu_modifier_groups WHERE localizationId = ? ORDER BY sortIndex"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        val _columnIndexOfLocalizationId: Int = getColumnIndexOrThrow(_stmt, "localizationId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMinSelections: Int = getColumnIndexOrThrow(_stmt, "minSelections")
        val _columnIndexOfMaxSelections: Int = getColumnIndexOrThrow(_stmt, "maxSelections")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _result: MutableList<MenuModifierGroupEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MenuModifierGroupEntity
          val _tmpLocalizationId: String
          _tmpLocalizationId = _stmt.getText(_columnIndexOfLocalizationId)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpItemId: String
          _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpMinSelections: Int
          // minSelections and maxSelections are narrowed from Long to Int like sortIndex and are
          // passed through without checking their range.
          _tmpMinSelections = _stmt.getLong(_columnIndexOfMinSelections).toInt()
          val _tmpMaxSelections: Int
          _tmpMaxSelections = _stmt.getLong(_columnIndexOfMaxSelections).toInt()
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item = MenuModifierGroupEntity(
            localizationId = _tmpLocalizationId,
            id = _tmpId,
            itemId = _tmpItemId,
            name = _tmpName,
            minSelections = _tmpMinSelections,
            maxSelections = _tmpMaxSelections,
            sortIndex = _tmpSortIndex,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all modifiers for the localization sorted by sortIndex, across all groups; callers
   * must match groupId themselves.
   */
  public override suspend fun modifiers(localizationId: String): List<MenuModifierEntity> {
    val _sql: String = "SELECT * FROM menu_modifiers WHERE localizationId = ? ORDER BY sortIndex"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        val _columnIndexOfLocalizationId: Int = getColumnIndexOrThrow(_stmt, "localizationId")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
        val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unitPrice")
        val _columnIndexOfTaxCategoryId: Int = getColumnIndexOrThrow(_stmt, "taxCategoryId")
        val _columnIndexOfTaxRate: Int = getColumnIndexOrThrow(_stmt, "taxRate")
        val _columnIndexOfPriceLabel: Int = getColumnIndexOrThrow(_stmt, "priceLabel")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _result: MutableList<MenuModifierEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MenuModifierEntity
          val _tmpLocalizationId: String
          _tmpLocalizationId = _stmt.getText(_columnIndexOfLocalizationId)
          val _tmpGroupId: String
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          // Any non-zero stored value counts as true, so a value such as 2 reads as isDefault =
          // true, and only 0 reads as false.
          _tmpIsDefault = _tmp != 0
          val _tmpUnitPrice: String
          _tmpUnitPrice = _stmt.getText(_columnIndexOfUnitPrice)
          val _tmpTaxCategoryId: String?
          if (_stmt.isNull(_columnIndexOfTaxCategoryId)) {
            _tmpTaxCategoryId = null
          } else {
            _tmpTaxCategoryId = _stmt.getText(_columnIndexOfTaxCategoryId)
          }
          val _tmpTaxRate: String
          _tmpTaxRate = _stmt.getText(_columnIndexOfTaxRate)
          val _tmpPriceLabel: String?
          if (_stmt.isNull(_columnIndexOfPriceLabel)) {
            _tmpPriceLabel = null
          } else {
            _tmpPriceLabel = _stmt.getText(_columnIndexOfPriceLabel)
          }
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item = MenuModifierEntity(
            localizationId = _tmpLocalizationId,
            groupId = _tmpGroupId,
            id = _tmpId,
            name = _tmpName,
            isDefault = _tmpIsDefault,
            unitPrice = _tmpUnitPrice,
            taxCategoryId = _tmpTaxCategoryId,
            taxRate = _tmpTaxRate,
            priceLabel = _tmpPriceLabel,
            sortIndex = _tmpSortIndex,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the menu_sync row or rows for one localization inside a write transaction; matching no
   * row is not an error and changes nothing.
   */
  public override suspend fun deleteSync(localizationId: String) {
    val _sql: String = "DELETE FROM menu_sync WHERE localizationId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        // For a DELETE a single step() runs the whole statement; no rows are returned to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every category of one localization; rows of other localizations and of the other four
   * tables are left untouched.
   */
  public override suspend fun deleteCategories(localizationId: String) {
    val _sql: String = "DELETE FROM menu_categories WHERE localizationId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every item of one localization; no cascade is issued from here to that localization's
   * modifier groups.
   */
  public override suspend fun deleteItems(localizationId: String) {
    val _sql: String = "DELETE FROM menu_items WHERE localizationId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every modifier group of one localization, independently of its items and modifiers.
   */
  public override suspend fun deleteModifierGroups(localizationId: String) {
    val _sql: String = "DELETE FROM menu_modifier_groups WHERE localizationId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every modifier of one localization, under the same transaction flags as the other
   * deletes.
   */
  public override suspend fun deleteModifiers(localizationId: String) {
    val _sql: String = "DELETE FROM menu_modifiers WHERE localizationId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, localizationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * getRequiredConverters returns no types, since this class creates its InstantConverter itself
   * instead of having one supplied by the database.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
