package com.sydetor.customer.data.local

import R1.a_2
import androidx.room.e_2
import androidx.room.m_2
import androidx.room.r_2
import androidx.room.t_2
import dao.AddressDao
import dao.AddressDao_Impl
import java.util.Collections

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "LocalVariableName", "MemberVisibilityCanBePrivate", "ReplaceGetOrSet", "UNCHECKED_CAST"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * The DAO is built on the first call to getAddressDao. Kotlin's default lazy is synchronized, so
   * every thread receives the same instance.
   */
  private val _addressDao: Lazy<AddressDao> = lazy {
    AddressDao_Impl(this)
  }

  public override fun createOpenHelper(config: e_2): U1.h_2 {
    val _openCallback: t_2 = t_2(config, object :
        t_2.b_2() {
      public override fun a(db: V1.b_2) {
        // IF NOT EXISTS lets this run against a file that already has the table without failing.
        db.i("CREATE TABLE IF NOT EXISTS `addresses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `district` TEXT NOT NULL, `detailAddress` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `isDefault` INTEGER NOT NULL, `tag` TEXT, `createdAt` INTEGER NOT NULL)")
        db.i("CREATE TABLE IF NOT EXISTS `address_with_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `district` TEXT NOT NULL, `streetAddress` TEXT NOT NULL, `fullAddress` TEXT NOT NULL, `contactName` TEXT, `contactPhone` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `isDefaultSender` INTEGER NOT NULL, `isDefaultReceiver` INTEGER NOT NULL, `label` TEXT, `alias` TEXT, `addressType` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row for this id, so the stored hash is overwritten
        // rather than duplicated each time this runs.
        db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc04dbf20a16ef504b07afbc38cba9e9')")
      }

      public override fun b(db: V1.b_2) {
        // Both tables are dropped together, and all their rows are lost.
        db.i("DROP TABLE IF EXISTS `addresses`")
        db.i("DROP TABLE IF EXISTS `address_with_contact`")
        // The list is copied to a local value so the null check holds for the loop. The loop body
        // does nothing.
        val _callbacks: List<r_2.b_2>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: r_2.b_2 in _callbacks) {
            // Registered callbacks have no work to do on this event
          }
        }
      }

      public override fun c(db: V1.b_2): Unit {
        val _callbacks: List<r_2.b_2>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: r_2.b_2 in _callbacks) {
            // Registered callbacks have no work to do on this event
          }
        }
      }

      public override fun d(db: V1.b_2): Unit {
        // The database is stored before the invalidation tracker is initialised with that same
        // handle.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<r_2.b_2>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: r_2.b_2 in _callbacks) {
            // Registered callbacks have no work to do on this event
          }
        }
      }

      public override fun e(db: U1.g_2): Unit {
      }

      public override fun f(db: V1.b_2): Unit {
        // Drop the FTS content sync triggers before migrating
        val _triggers: Set<String> = buildSet<String> {
          // Trigger names are collected into a set first and dropped only after the cursor is
          // closed, so the schema is never changed while sqlite_master is still being read.
          db.J("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { _cursor ->
            while (_cursor.moveToNext()) {
              add(_cursor.getString(0))
            }
          }
        }
        for (_triggerName: String in _triggers) {
          // Matching is case-sensitive and limited to this prefix; any other trigger is left in
          // place.
          if (_triggerName.startsWith("room_fts_content_sync_", false)) {
            db.i("DROP TRIGGER IF EXISTS " + _triggerName)
          }
        }
      }

      public override fun g(db: U1.g_2): t_2.c_2 {
        // The capacity of 13 equals the number of columns in the addresses CREATE TABLE statement.
        val _columnsAddresses: HashMap<String, S1.b_2.a_2> = HashMap<String, S1.b_2.a_2>(13)
        _columnsAddresses.put("id", S1.b_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsAddresses.put("userId", S1.b_2.a_2("userId", "INTEGER", true, 0, null, 1))
        _columnsAddresses.put("name", S1.b_2.a_2("name", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("phoneNumber", S1.b_2.a_2("phoneNumber", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("province", S1.b_2.a_2("province", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("city", S1.b_2.a_2("city", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("district", S1.b_2.a_2("district", "TEXT", true, 0, null, 1))
        _columnsAddresses.put("detailAddress", S1.b_2.a_2("detailAddress", "TEXT", true, 0, null, 1))
        // latitude, longitude and tag are the only nullable columns here, matching their lack of
        // NOT NULL above. Any change to the CREATE TABLE text must be mirrored in this map.
        _columnsAddresses.put("latitude", S1.b_2.a_2("latitude", "REAL", false, 0, null, 1))
        _columnsAddresses.put("longitude", S1.b_2.a_2("longitude", "REAL", false, 0, null, 1))
        _columnsAddresses.put("isDefault", S1.b_2.a_2("isDefault", "INTEGER", true, 0, null, 1))
        _columnsAddresses.put("tag", S1.b_2.a_2("tag", "TEXT", false, 0, null, 1))
        _columnsAddresses.put("createdAt", S1.b_2.a_2("createdAt", "INTEGER", true, 0, null, 1))
        // No foreign keys or indices are expected, so adding either to a table means adding it
        // here as well.
        val _foreignKeysAddresses: HashSet<S1.b_2.c_2> = HashSet<S1.b_2.c_2>(0)
        val _indicesAddresses: HashSet<S1.b_2.e_2> = HashSet<S1.b_2.e_2>(0)
        val _infoAddresses: S1.b_2 = S1.b_2("addresses", _columnsAddresses, _foreignKeysAddresses, _indicesAddresses)
        val _existingAddresses: S1.b_2 = S1.c_2.a(db, "addresses")
        // The check stops at the first table that differs, so a mismatch here means
        // address_with_contact is never compared. The message lists both the expected and the
        // found layout.
        if (!_infoAddresses.equals(_existingAddresses)) {
          return t_2.c_2(false, "addresses(com.sydetor.customer.data.local.entity.AddressEntity).\n" +
              " Expected:\n" + _infoAddresses + "\n" +
              " Found:\n" + _existingAddresses)
        }
        // The capacity of 19 equals the column count of address_with_contact.
        val _columnsAddressWithContact: HashMap<String, S1.b_2.a_2> = HashMap<String, S1.b_2.a_2>(19)
        _columnsAddressWithContact.put("id", S1.b_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsAddressWithContact.put("address", S1.b_2.a_2("address", "TEXT", true, 0, null, 1))
        // Unlike in addresses, latitude and longitude are NOT NULL in this table, so these entries
        // pass true.
        _columnsAddressWithContact.put("latitude", S1.b_2.a_2("latitude", "REAL", true, 0, null, 1))
        _columnsAddressWithContact.put("longitude", S1.b_2.a_2("longitude", "REAL", true, 0, null, 1))
        _columnsAddressWithContact.put("province", S1.b_2.a_2("province", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("city", S1.b_2.a_2("city", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("district", S1.b_2.a_2("district", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("streetAddress", S1.b_2.a_2("streetAddress", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("fullAddress", S1.b_2.a_2("fullAddress", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("contactName", S1.b_2.a_2("contactName", "TEXT", false, 0, null, 1))
        _columnsAddressWithContact.put("contactPhone", S1.b_2.a_2("contactPhone", "TEXT", true, 0, null, 1))
        _columnsAddressWithContact.put("isDefault", S1.b_2.a_2("isDefault", "INTEGER", true, 0, null, 1))
        _columnsAddressWithContact.put("isDefaultSender", S1.b_2.a_2("isDefaultSender", "INTEGER", true, 0, null, 1))
        _columnsAddressWithContact.put("isDefaultReceiver", S1.b_2.a_2("isDefaultReceiver", "INTEGER", true, 0, null, 1))
        _columnsAddressWithContact.put("label", S1.b_2.a_2("label", "TEXT", false, 0, null, 1))
        _columnsAddressWithContact.put("alias", S1.b_2.a_2("alias", "TEXT", false, 0, null, 1))
        _columnsAddressWithContact.put("addressType", S1.b_2.a_2("addressType", "TEXT", false, 0, null, 1))
        _columnsAddressWithContact.put("createdAt", S1.b_2.a_2("createdAt", "INTEGER", true, 0, null, 1))
        _columnsAddressWithContact.put("updatedAt", S1.b_2.a_2("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysAddressWithContact: HashSet<S1.b_2.c_2> = HashSet<S1.b_2.c_2>(0)
        val _indicesAddressWithContact: HashSet<S1.b_2.e_2> = HashSet<S1.b_2.e_2>(0)
        val _infoAddressWithContact: S1.b_2 = S1.b_2("address_with_contact", _columnsAddressWithContact, _foreignKeysAddressWithContact, _indicesAddressWithContact)
        val _existingAddressWithContact: S1.b_2 = S1.c_2.a(db, "address_with_contact")
        if (!_infoAddressWithContact.equals(_existingAddressWithContact)) {
          return t_2.c_2(false, "address_with_contact(com.sydetor.customer.data.model.AddressWithContact).\n" +
              " Expected:\n" + _infoAddressWithContact + "\n" +
              " Found:\n" + _existingAddressWithContact)
        }
        return t_2.c_2(true, null)
      }
    })
    val _sqliteConfigBuilder: U1.h_2.b_2.a_2 = U1.h_2.b_2.a_2(config.a)
    _sqliteConfigBuilder.c(config.b)
    _sqliteConfigBuilder.b(_openCallback)
    val _sqliteConfig: U1.h_2.b_2 = _sqliteConfigBuilder.a()
    val _helper: U1.h_2 = config.c.a(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): m_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only these two tables are tracked. There are no shadow tables or views.
    return m_2(this, _shadowTablesMap, _viewTables, "addresses", "address_with_contact")
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // AddressDao needs no type converters, so its list is empty.
    _typeConvertersMap.put(AddressDao::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * The set is empty because no auto-migration specs are declared.
   */
  public override fun g(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  public override fun c(autoMigrationSpecs: Map<Class<Any>, Any>):
      List<a_2> {
    val _autoMigrations: ArrayList<a_2> = ArrayList<a_2>()
    return _autoMigrations
  }

  public override fun getAddressDao(): AddressDao = _addressDao.value
}
