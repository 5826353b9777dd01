package com.pelvero.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.pelvero.core.database.dao.MenuCatalogDao
import com.pelvero.core.database.dao.MenuCatalogDao_Impl
import com.pelvero.core.database.dao.OrderDao
import com.pelvero.core.database.dao.OrderDao_Impl
import com.pelvero.core.database.dao.TableDao
import com.pelvero.core.database.dao.TableDao_Impl
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class AppDatabase_Impl : AppDatabase() {
  private val _orderDao: Lazy<OrderDao> = lazy {
    OrderDao_Impl(this)
  }

  private val _menuCatalogDao: Lazy<MenuCatalogDao> = lazy {
    MenuCatalogDao_Impl(this)
  }

  private val _tableDao: Lazy<TableDao> = lazy {
    TableDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "358f8edede2be38659a91a1f176c17aa", "7fb4c939c17d86ea652a2833a5a04453") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` TEXT NOT NULL, `tableId` TEXT NOT NULL, `staffId` TEXT NOT NULL, `status` TEXT NOT NULL, `totalCents` INTEGER NOT NULL, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tables` (`id` TEXT NOT NULL, `label` TEXT NOT NULL, `seats` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `menu_categories` (`localizationId` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`localizationId`, `id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `menu_items` (`localizationId` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `price` TEXT, `currency` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`localizationId`, `categoryId`, `id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `menu_modifier_groups` (`localizationId` TEXT NOT NULL, `id` TEXT NOT NULL, `itemId` TEXT NOT NULL, `name` TEXT NOT NULL, `minSelections` INTEGER NOT NULL, `maxSelections` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`localizationId`, `id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `menu_modifiers` (`localizationId` TEXT NOT NULL, `groupId` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `unitPrice` TEXT NOT NULL, `taxCategoryId` TEXT, `taxRate` TEXT NOT NULL, `priceLabel` TEXT, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`localizationId`, `groupId`, `id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `menu_sync` (`localizationId` TEXT NOT NULL, `fetchedAtUtc` INTEGER NOT NULL, `menuVersion` TEXT, PRIMARY KEY(`localizationId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '358f8edede2be38659a91a1f176c17aa')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `orders`")
        connection.execSQL("DROP TABLE IF EXISTS `tables`")
        connection.execSQL("DROP TABLE IF EXISTS `menu_categories`")
        connection.execSQL("DROP TABLE IF EXISTS `menu_items`")
        connection.execSQL("DROP TABLE IF EXISTS `menu_modifier_groups`")
        connection.execSQL("DROP TABLE IF EXISTS `menu_modifiers`")
        connection.execSQL("DROP TABLE IF EXISTS `menu_sync`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsOrders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOrders.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrders.put("tableId", TableInfo.Column("tableId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrders.put("staffId", TableInfo.Column("staffId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrders.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrders.put("totalCents", TableInfo.Column("totalCents", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrders.put("createdAtEpochMillis", TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrders.put("updatedAtEpochMillis", TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOrders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOrders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOrders: TableInfo = TableInfo("orders", _columnsOrders, _foreignKeysOrders,
            _indicesOrders)
        val _existingOrders: TableInfo = read(connection, "orders")
        if (!_infoOrders.equals(_existingOrders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |orders(com.pelvero.core.database.entity.order.OrderEntity).
              | Expected:
              |""".trimMargin() + _infoOrders + """
              |
              | Found:
              |""".trimMargin() + _existingOrders)
        }
        val _columnsTables: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTables.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTables.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTables.put("seats", TableInfo.Column("seats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTables.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTables: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTables: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTables: TableInfo = TableInfo("tables", _columnsTables, _foreignKeysTables,
            _indicesTables)
        val _existingTables: TableInfo = read(connection, "tables")
        if (!_infoTables.equals(_existingTables)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tables(com.pelvero.core.database.entity.table.TableEntity).
              | Expected:
              |""".trimMargin() + _infoTables + """
              |
              | Found:
              |""".trimMargin() + _existingTables)
        }
        val _columnsMenuCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMenuCategories.put("localizationId", TableInfo.Column("localizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuCategories.put("id", TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuCategories.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuCategories.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMenuCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMenuCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMenuCategories: TableInfo = TableInfo("menu_categories", _columnsMenuCategories,
            _foreignKeysMenuCategories, _indicesMenuCategories)
        val _existingMenuCategories: TableInfo = read(connection, "menu_categories")
        if (!_infoMenuCategories.equals(_existingMenuCategories)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |menu_categories(com.pelvero.core.database.entity.menu.MenuCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoMenuCategories + """
              |
              | Found:
              |""".trimMargin() + _existingMenuCategories)
        }
        val _columnsMenuItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMenuItems.put("localizationId", TableInfo.Column("localizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuItems.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuItems.put("id", TableInfo.Column("id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuItems.put("price", TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuItems.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuItems.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMenuItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMenuItems: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMenuItems: TableInfo = TableInfo("menu_items", _columnsMenuItems,
            _foreignKeysMenuItems, _indicesMenuItems)
        val _existingMenuItems: TableInfo = read(connection, "menu_items")
        if (!_infoMenuItems.equals(_existingMenuItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |menu_items(com.pelvero.core.database.entity.menu.MenuItemEntity).
              | Expected:
              |""".trimMargin() + _infoMenuItems + """
              |
              | Found:
              |""".trimMargin() + _existingMenuItems)
        }
        val _columnsMenuModifierGroups: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMenuModifierGroups.put("localizationId", TableInfo.Column("localizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifierGroups.put("id", TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifierGroups.put("itemId", TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifierGroups.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifierGroups.put("minSelections", TableInfo.Column("minSelections", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifierGroups.put("maxSelections", TableInfo.Column("maxSelections", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifierGroups.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMenuModifierGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMenuModifierGroups: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMenuModifierGroups: TableInfo = TableInfo("menu_modifier_groups",
            _columnsMenuModifierGroups, _foreignKeysMenuModifierGroups, _indicesMenuModifierGroups)
        val _existingMenuModifierGroups: TableInfo = read(connection, "menu_modifier_groups")
        if (!_infoMenuModifierGroups.equals(_existingMenuModifierGroups)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |menu_modifier_groups(com.pelvero.core.database.entity.menu.MenuModifierGroupEntity).
              | Expected:
              |""".trimMargin() + _infoMenuModifierGroups + """
              |
              | Found:
              |""".trimMargin() + _existingMenuModifierGroups)
        }
        val _columnsMenuModifiers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMenuModifiers.put("localizationId", TableInfo.Column("localizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifiers.put("groupId", TableInfo.Column("groupId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifiers.put("id", TableInfo.Column("id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifiers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifiers.put("isDefault", TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifiers.put("unitPrice", TableInfo.Column("unitPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifiers.put("taxCategoryId", TableInfo.Column("taxCategoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifiers.put("taxRate", TableInfo.Column("taxRate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifiers.put("priceLabel", TableInfo.Column("priceLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuModifiers.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMenuModifiers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMenuModifiers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMenuModifiers: TableInfo = TableInfo("menu_modifiers", _columnsMenuModifiers,
            _foreignKeysMenuModifiers, _indicesMenuModifiers)
        val _existingMenuModifiers: TableInfo = read(connection, "menu_modifiers")
        if (!_infoMenuModifiers.equals(_existingMenuModifiers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |menu_modifiers(com.pelvero.core.database.entity.menu.MenuModifierEntity).
              | Expected:
              |""".trimMargin() + _infoMenuModifiers + """
              |
              | Found:
              |""".trimMargin() + _existingMenuModifiers)
        }
        val _columnsMenuSync: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMenuSync.put("localizationId", TableInfo.Column("localizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuSync.put("fetchedAtUtc", TableInfo.Column("fetchedAtUtc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMenuSync.put("menuVersion", TableInfo.Column("menuVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMenuSync: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMenuSync: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMenuSync: TableInfo = TableInfo("menu_sync", _columnsMenuSync, _foreignKeysMenuSync,
            _indicesMenuSync)
        val _existingMenuSync: TableInfo = read(connection, "menu_sync")
        if (!_infoMenuSync.equals(_existingMenuSync)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |menu_sync(com.pelvero.core.database.entity.menu.MenuSyncEntity).
              | Expected:
              |""".trimMargin() + _infoMenuSync + """
              |
              | Found:
              |""".trimMargin() + _existingMenuSync)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "orders", "tables", "menu_categories", "menu_items", "menu_modifier_groups", "menu_modifiers", "menu_sync")
  }

  public override fun clearAllTables() {
    super.performClear(false, "orders", "tables", "menu_categories", "menu_items",
        "menu_modifier_groups", "menu_modifiers", "menu_sync")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(OrderDao::class, OrderDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MenuCatalogDao::class, MenuCatalogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TableDao::class, TableDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun orderDao(): OrderDao = _orderDao.value

  public override fun menuCatalogDao(): MenuCatalogDao = _menuCatalogDao.value

  public override fun tableDao(): TableDao = _tableDao.value
}
