/*
 * Holds the SQLite schema for the `addresses` and `address_with_contact` tables and checks an
 * existing database against it. It also hands out the address DAO. createOpenHelper wraps a
 * version-1 delegate in a RoomOpenHelper, and the SQLite helper from the configuration's factory
 * calls back into it when the database is created, opened or migrated. onOpen stores the open
 * connection and starts the invalidation tracker. That tracker, built by
 * createInvalidationTracker, watches both tables so that writes can reach observers.
 * clearAllTables empties both tables and must run off the main thread.
 */
package com.sydetor.customer.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.AddressDao
import dao.AddressDao_Impl
import java.util.Collections

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "LocalVariableName", "MemberVisibilityCanBePrivate", "ReplaceGetOrSet", "UNCHECKED_CAST"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * The DAO is built on the first call to addressDao. Kotlin's default lazy is synchronized, so
   * every thread receives the same instance.
   */
  private val _addressDao: Lazy<AddressDao> = lazy {
    AddressDao_Impl(this)
  }

  /**
   * The helper takes the database name and the RoomOpenHelper callback from `config`. The SQLite
   * factory in `config` builds the helper, so this method never opens the database itself.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to choose between creating the schema and migrating it.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Coordinates here are nullable REAL columns. Booleans such as isDefault are stored as
        // INTEGER. The NOT NULL flags must match the columns that onValidateSchema expects, or
        // validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `addresses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `district` TEXT NOT NULL, `detailAddress` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `isDefault` INTEGER NOT NULL, `tag` TEXT, `createdAt` INTEGER NOT NULL)")
        // Unlike `addresses`, this table requires latitude and longitude. contactName is nullable,
        // while contactPhone is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `address_with_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `district` TEXT NOT NULL, `streetAddress` TEXT NOT NULL, `fullAddress` TEXT NOT NULL, `contactName` TEXT, `contactPhone` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `isDefaultSender` INTEGER NOT NULL, `isDefaultReceiver` INTEGER NOT NULL, `label` TEXT, `alias` TEXT, `addressType` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single row in this table. The stored hash must
        // equal the identity string given to RoomOpenHelper below. RoomOpenHelper compares the two
        // when the database opens, and opening fails if they differ.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc04dbf20a16ef504b07afbc38cba9e9')")
      }

      // IF EXISTS lets this run on a database where either table is already missing, without
      // raising an error.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `addresses`")
        db.execSQL("DROP TABLE IF EXISTS `address_with_contact`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            // Registered callbacks have no work to do on this event
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase): Unit {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            // Registered callbacks have no work to do on this event
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase): Unit {
        // The connection is stored before the invalidation tracker is initialized, so the tracker
        // is set up on this same open connection.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            // Registered callbacks have no work to do on this event
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // All trigger names are read into a set first. The cursor is closed by `use` before any DROP
      // runs, so the schema is never changed while it is still being read. The prefix match is
      // case-sensitive. A trigger named `room_fts_content_sync_x` is dropped, and `audit_log` is
      // kept.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        // Drop the FTS content sync triggers before migrating
        val _triggers: Set<String> = buildSet<String> {
          db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { _cursor ->
            while (_cursor.moveToNext()) {
              add(_cursor.getString(0))
            }
          }
        }
        for (_triggerName: String in _triggers) {
          if (_triggerName.startsWith("room_fts_content_sync_", false)) {
            db.execSQL("DROP TRIGGER IF EXISTS " + _triggerName)
          }
        }
      }

      // An expected TableInfo is built for each table and compared with what TableInfo.read finds
      // in the file. `addresses` is checked first, so when both tables differ only the `addresses`
      // mismatch is reported.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsAddresses: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        // The Column arguments give the name, the SQL type, whether the column is NOT NULL, and
        // its position in the primary key. A position of 1 marks `id` as the sole key column, and
        // 0 marks every other column.
        _columnsAddresses.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAddresses.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null, 1))
        _columnsAddresses.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("province", TableInfo.Column("province", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("city", TableInfo.Column("city", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("district", TableInfo.Column("district", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("detailAddress", TableInfo.Column("detailAddress", "TEXT", true, 0, null, 1))
        // false here matches the nullable REAL coordinates in the CREATE statement for
        // `addresses`.
        _columnsAddresses.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, 1))
        _columnsAddresses.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null, 1))
        _columnsAddresses.put("isDefault", TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1))
        _columnsAddresses.put("tag", TableInfo.Column("tag", "TEXT", false, 0, null, 1))
        _columnsAddresses.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        // Empty sets mean the expected table declares no foreign keys and no indices.
        val _foreignKeysAddresses: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAddresses: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAddresses: TableInfo = TableInfo("addresses", _columnsAddresses, _foreignKeysAddresses, _indicesAddresses)
        val _existingAddresses: TableInfo = TableInfo.read(db, "addresses")
        // When the tables differ, the returned message holds both the expected and the found
        // description, so the difference can be read from the error.
        if (!_infoAddresses.equals(_existingAddresses)) {
          return RoomOpenHelper.ValidationResult(false, "addresses(com.sydetor.customer.data.local.entity.AddressEntity).\n" +
              " Expected:\n" + _infoAddresses + "\n" +
              " Found:\n" + _existingAddresses)
        }
        val _columnsAddressWithContact: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(19)
        _columnsAddressWithContact.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAddressWithContact.put("address", TableInfo.Column("address", "TEXT", true, 0, null, 1))
        // In this table the coordinates are expected to be NOT NULL, unlike in `addresses`.
        _columnsAddressWithContact.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, 1))
        _columnsAddressWithContact.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, 1))
        _columnsAddressWithContact.put("province", TableInfo.Column("province", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("city", TableInfo.Column("city", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("district", TableInfo.Column("district", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("streetAddress", TableInfo.Column("streetAddress", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("fullAddress", TableInfo.Column("fullAddress", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("contactName", TableInfo.Column("contactName", "TEXT", false, 0, null, 1))
        _columnsAddressWithContact.put("contactPhone", TableInfo.Column("contactPhone", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("isDefault", TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1))
        _columnsAddressWithContact.put("isDefaultSender", TableInfo.Column("isDefaultSender", "INTEGER", true, 0, null, 1))
        _columnsAddressWithContact.put("isDefaultReceiver", TableInfo.Column("isDefaultReceiver", "INTEGER", true, 0, null, 1))
        _columnsAddressWithContact.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        _columnsAddressWithContact.put("alias", TableInfo.Column("alias", "TEXT", false, 0, null, 1))
        _columnsAddressWithContact.put("addressType", TableInfo.Column("addressType", "TEXT", false, 0, null, 1))
        _columnsAddressWithContact.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsAddressWithContact.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysAddressWithContact: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAddressWithContact: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAddressWithContact: TableInfo = TableInfo("address_with_contact", _columnsAddressWithContact, _foreignKeysAddressWithContact, _indicesAddressWithContact)
        val _existingAddressWithContact: TableInfo = TableInfo.read(db, "address_with_contact")
        if (!_infoAddressWithContact.equals(_existingAddressWithContact)) {
          return RoomOpenHelper.ValidationResult(false, "address_with_contact(com.sydetor.customer.data.model.AddressWithContact).\n" +
              " Expected:\n" + _infoAddressWithContact + "\n" +
              " Found:\n" + _existingAddressWithContact)
        }
        // This is reached only when both tables match their expected structure.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "bc04dbf20a16ef504b07afbc38cba9e9")
    val _sqliteConfigBuilder: SupportSQLiteOpenHelper.Configuration.Builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _sqliteConfigBuilder.name(config.name)
    _sqliteConfigBuilder.callback(_openCallback)
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = _sqliteConfigBuilder.build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow tables or views are mapped. Only the two named tables are observed, so changes to
   * any other table notify no observer.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "addresses", "address_with_contact")
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // AddressDao is mapped to an empty list, which declares that it needs no type converters.
    _typeConvertersMap.put(AddressDao::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * Both sets are empty: there are no automatic migration specs and no automatic migrations. Any
   * change to the schema version therefore has to be handled elsewhere.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  public override fun clearAllTables() {
    // This throws when called on the main thread, before any write is attempted.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both DELETEs run in one transaction. If the second fails, setTransactionSuccessful is
      // never reached, and endTransaction rolls back the first.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `addresses`")
      _db.execSQL("DELETE FROM `address_with_contact`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs in `finally`, so the transaction is closed on both the success path
      // and the failure path.
      super.endTransaction()
      // The checkpoint query is closed at once, and its result is not read. It is run only for its
      // effect of writing the WAL back into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Every call returns the single lazily built instance from _addressDao.
   */
  public override fun addressDao(): AddressDao = _addressDao.value
}
