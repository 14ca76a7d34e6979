/*
 * Room database whose addressDao() hands out the DAO for stored addresses.
 */
package com.sydetor.customer.data.local;

import dao.AddressDao;

import androidx.room.RoomDatabase;

/**
 * Room数据库主类
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract AddressDao addressDao();
}
