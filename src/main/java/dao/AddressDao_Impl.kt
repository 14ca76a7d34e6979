package dao

import androidx.room.RoomDatabase

/**
 * Room's implementation of [AddressDao], written by hand since the build runs no annotation
 * processor.
 */
class AddressDao_Impl(private val __db: RoomDatabase) : AddressDao
