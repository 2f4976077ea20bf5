/*
 * Keeps one SQLite database for the cached user rows open for writing and hands out the DaoSession
 * built on it. getInstance creates the manager lazily. It creates a new one when the given
 * context's application context is not the one it holds. Opening the database runs onCreate the
 * first time, which creates the table.
 */
package com.tornevel.ticket.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 融云用户缓存库（userinfos.db）的单例入口
 */
public class DBManager {

	private static final String DB_NAME = "userinfos.db";
	private static final int DB_VERSION = 1;

	private static DBManager instance;

	private final Context appContext;
	private final DaoSession daoSession;

	private DBManager(Context context) {
		appContext = context.getApplicationContext();
		SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext, DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL(UserInfosDao.CREATE_SQL);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// A version change drops the table and creates it again, so cached rows are
				// discarded, not migrated.
				db.execSQL("DROP TABLE IF EXISTS " + UserInfosDao.TABLENAME);
				onCreate(db);
			}
		};
		daoSession = new DaoSession(helper.getWritableDatabase());
	}

	public static synchronized DBManager getInstance(Context context) {
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new DBManager(context);
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}
}
