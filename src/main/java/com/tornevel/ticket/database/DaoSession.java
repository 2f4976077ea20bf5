/*
 * Wraps one SQLite database and owns the single UserInfosDao created on it.
 */
package com.tornevel.ticket.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 持有本地库中各表的 Dao
 */
public class DaoSession {

	private final UserInfosDao userInfosDao;

	public DaoSession(SQLiteDatabase db) {
		userInfosDao = new UserInfosDao(db);
	}

	public UserInfosDao getUserInfosDao() {
		return userInfosDao;
	}
}
