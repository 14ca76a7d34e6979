package dao

import androidx.room.Dao

/**
 * Room DAO of the local address table (`AddressEntity`). No caller reads or writes the table
 * yet, so it declares no queries.
 */
@Dao
interface AddressDao
