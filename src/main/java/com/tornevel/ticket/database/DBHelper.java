/*
 * Creates and migrates a local SQLite schema of nine tables. onCreate builds every table from the
 * SQL string fields. onUpgrade replays per-version steps, each of which drops and rebuilds a
 * single table. onDowngrade drops everything and rebuilds all nine tables from the same strings.
 * Each string is the single definition of its table's layout, so editing one changes fresh
 * installs and both rebuild paths.
 */
package com.tornevel.ticket.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private String friendsSql = "create table tbl_friends " 
			+ "(id TEXT, username TEXT, userrealname TEXT, password TEXT," 
			+ "address TEXT, phonenumber TEXT, birthday TEXT, sex TEXT, " 
			+ "createtime TEXT, updatetime TEXT, portrait TEXT, rytoken TEXT,token TEXT,who TEXT)";
	
	private String strangerSql = "create table tbl_stranger " 
			+ "(id TEXT, username TEXT, userrealname TEXT, password TEXT," 
			+ "address TEXT, phonenumber TEXT, birthday TEXT, sex TEXT, " 
			+ "createtime TEXT, updatetime TEXT, portrait TEXT, rytoken TEXT,token TEXT)";

	private String groupSql = "create table tbl_group " 
			+ "( id TEXT, groupname TEXT, createtime TEXT, username TEXT, groupicon TEXT, who TEXT )";

	private String strangerGroupSql = "create table tbl_stranger_group " 
			+ "( id TEXT, groupname TEXT, createtime TEXT, username TEXT, groupicon TEXT  )";

	private String noticeSql = "create table tbl_notice " 
			+ "( id TEXT, sendId TEXT, title TEXT, content TEXT, time timestamp, type TEXT, state TEXT, who TEXT )";

	private String newsSql = "create table tbl_news " 
			+ "( id char(100), title TEXT, imgurl TEXT, httpurl TEXT, type char(50) )";
	
	/**
	 * This string is used by onCreate, the version 2 upgrade step and onDowngrade, so a change
	 * here reaches all three.
	 */
	private String version2Sql = "create table tbl_rong_im_1 " +
			"(id char(100), type char(50), commentId char(50), userName TEXT, userRealName TEXT, time timestamp, portrait TEXT," +
			" comment TEXT, state TEXT, who TEXT)";
	
	private String loginuserSql = "create table tbl_login_user (_id INTEGER PRIMARY KEY ,username TEXT, password TEXT, userinfo TEXT, createtime timestamp)";

	private String friendnoticeSql = "create table tbl_friend_notice (_id INTEGER PRIMARY KEY ,userName TEXT, userRealName TEXT, portrait TEXT, content TEXT, state TEXT, flag TEXT, who TEXT, createtime timestamp)";


	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,	int version) {
		super(context, name, factory, version);
	}

	/**
	 * A fresh database is created directly at the latest layout, so onUpgrade never runs for it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(friendsSql);
		db.execSQL(strangerSql);
		db.execSQL(groupSql);
		db.execSQL(strangerGroupSql);
		db.execSQL(noticeSql);
		db.execSQL(newsSql);
		db.execSQL(version2Sql);
		db.execSQL(loginuserSql);
		db.execSQL(friendnoticeSql);
	}

	/**
	 * The read and write getters are synchronized, so threads sharing one helper open the database
	 * one at a time.
	 */
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		return super.getReadableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each version after the old one is applied in turn. Going from 1 to 4 runs cases 2, 3 and
		// 4, while going from 3 to 4 runs only case 4. A version with no case, such as 5, passes
		// through with no change.
		int v = oldVersion + 1;
		while (v <= newVersion) {
			switch (v) {
				case 2:
					// Dropping before creating discards the table's existing rows, so each step
					// loses that table's data instead of migrating it.
					db.execSQL("DROP TABLE IF EXISTS tbl_rong_im_1;");
					db.execSQL(version2Sql);
					break;
				case 3:
					db.execSQL("DROP TABLE IF EXISTS tbl_login_user;");
					db.execSQL(loginuserSql);
					break;
				case 4:
					db.execSQL("DROP TABLE IF EXISTS tbl_friend_notice;");
					db.execSQL(friendnoticeSql);
					break;
			}
			v++;
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All nine tables are dropped and recreated whatever the two version numbers are, so a
		// downgrade clears all stored data.
		db.execSQL("DROP TABLE IF EXISTS tbl_friend_notice;");
		db.execSQL("DROP TABLE IF EXISTS tbl_login_user;");
		db.execSQL("DROP TABLE IF EXISTS tbl_rong_im_1;");
		db.execSQL("DROP TABLE IF EXISTS tbl_friends;");
		db.execSQL("DROP TABLE IF EXISTS tbl_stranger;");
		db.execSQL("DROP TABLE IF EXISTS tbl_group;");
		db.execSQL("DROP TABLE IF EXISTS tbl_stranger_group;");
		db.execSQL("DROP TABLE IF EXISTS tbl_notice;");
		db.execSQL("DROP TABLE IF EXISTS tbl_news;");
		db.execSQL(friendsSql);
		db.execSQL(strangerSql);
		db.execSQL(groupSql);
		db.execSQL(strangerGroupSql);
		db.execSQL(noticeSql);
		db.execSQL(newsSql);
		db.execSQL(version2Sql);
		db.execSQL(loginuserSql);
		db.execSQL(friendnoticeSql);
	}

}
