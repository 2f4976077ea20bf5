/*
 * Defines the local SQLite schema as fixed CREATE TABLE strings held in instance fields, and
 * applies them through the SQLiteOpenHelper callbacks. A fresh database gets all fourteen tables
 * in onCreate. When the stored version is older, onUpgrade walks each later version in turn,
 * dropping and recreating only the tables tied to that step, so rows in those tables are lost. A
 * downgrade drops all fourteen tables and recreates them, clearing every local row. The field
 * strings are set once the superclass constructor returns, and the callbacks run only when a
 * database is first opened, so the strings are ready by then.
 */
package com.tornevel.ticket.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {


    /**
     * The version passed here is compared with the one stored in the database file when it is
     * opened; a higher value triggers onUpgrade and a lower one triggers onDowngrade.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * No column is a key or marked unique, so repeated inserts of the same id are stored as
     * separate rows; tbl_stranger below has the same columns minus who.
     */
    private String friendsSql = "create table tbl_friends " +
            "(id TEXT, username TEXT, userrealname TEXT, password TEXT," +
            "address TEXT, phonenumber TEXT, birthday TEXT, sex TEXT, " +
            "createtime TEXT, updatetime TEXT, portrait TEXT, rytoken TEXT," +
            "token TEXT,who TEXT)";

    private String strangerSql = "create table tbl_stranger " +
            "(id TEXT, username TEXT, userrealname TEXT, password TEXT," +
            "address TEXT, phonenumber TEXT, birthday TEXT, sex TEXT, " +
            "createtime TEXT, updatetime TEXT, portrait TEXT, rytoken TEXT,token TEXT)";

    private String groupSql = "create table tbl_group ( " +
            "id TEXT, groupname TEXT, createtime TEXT, username TEXT, groupicon TEXT, who TEXT )";


    private String strangerGroupSql = "create table tbl_stranger_group ( " +
            "id TEXT, groupname TEXT, createtime TEXT, username TEXT, groupicon TEXT  )";

    private String noticeSql = "create table tbl_notice " +
            "( id TEXT, sendId TEXT, title TEXT, content TEXT, time timestamp, type TEXT, state TEXT, who TEXT )";

    private String newsSql = "create table tbl_news " +
            "( id char(100), title TEXT, imgurl TEXT, httpurl TEXT, type char(50) )";

    /**
     * This is also the table that the version-2 step in onUpgrade drops and recreates.
     */
    private String  version2Sql = "create table tbl_rong_im_1 " +
            "(id char(100), type char(50), commentId char(50), userName TEXT, userRealName TEXT, time timestamp, portrait TEXT, comment TEXT, state TEXT, who TEXT)";

    /**
     * An INTEGER PRIMARY KEY column aliases the SQLite rowid, so inserting a null _id gets the
     * next row number automatically.
     */
    private String  loginuserSql = "create table tbl_login_user " +
            "(_id INTEGER PRIMARY KEY ,input_username TEXT, username TEXT, password TEXT, userinfo TEXT, createtime timestamp)";

    private String  friendnoticeSql = "create table tbl_friend_notice " +
            "(_id INTEGER PRIMARY KEY ,userName TEXT, userRealName TEXT, portrait TEXT, content TEXT, state TEXT, flag TEXT, who TEXT, createtime timestamp)";

    /**
     * AUTOINCREMENT keeps SQLite from reusing the _id values of deleted rows.
     */
    private String goodsSql = "create table tbl_goods " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, code TEXT, name TEXT, prono TEXT," +
            "spec TEXT, brand TEXT, authcode TEXT, outday TEXT, unit TEXT, pentityname TEXT, p1 TEXT, p2 TEXT, p3 TEXT, p4 TEXT, " +
            "tcode TEXT, tname TEXT,isSped TEXT,type TEXT,pinyin_of_name TEXT,user_code TEXT,lasttime TEXT)";


    /**
     * pinyin_of_name and pinyin_of_manager have no declared type, so under SQLite rules those
     * columns have no type affinity and keep values as given.
     */
    private String customerSql = "create table tbl_customer ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
            " id TEXT, code TEXT, name TEXT, manager TEXT, tel TEXT, btype TEXT, address TEXT, linkman TEXT, " +
            "linktel TEXT, linkaddress TEXT, pricetype TEXT ,type TEXT ,pinyin_of_name,pinyin_of_manager,user_code TEXT,lasttime TEXT )";


    private String historySearchSql = "create table tbl_history_search " +
            "(_id INTEGER PRIMARY KEY ,course_name TEXT, course_id TEXT, user_name TEXT, createtime timestamp)";
    private String noticeNewSql = "create table tbl_notice_new " +
            "(_id INTEGER PRIMARY KEY ,notification_id TEXT, title TEXT, alert TEXT, url TEXT, content TEXT, time timestamp, type TEXT, state TEXT, who TEXT)";

    private String ticketUiSql = "create table tbl_ticket_ui " +
            "(_id INTEGER PRIMARY KEY ,usmeId TEXT, usmeName TEXT, usfuLinkPath TEXT, usmeMenuOrder INTEGER, iconClass TEXT, nodeName TEXT, who TEXT)";


    /**
     * Runs only when the database file does not exist yet, and creates every table, so a new
     * install skips onUpgrade entirely.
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
        db.execSQL(goodsSql);
        db.execSQL(customerSql);
        db.execSQL(historySearchSql);
        db.execSQL(noticeNewSql);
        db.execSQL(ticketUiSql);
    }


    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * Pre-increment skips the version already on disk: from 5 to 7 it runs step 6 (goods and
     * customer), then step 7 (history search), and stops at 8.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Apply each intermediate version's migration in turn
        while (++oldVersion <= newVersion) {
            // Steps with no case, such as 5 or any above 9, change nothing. Each handled step
            // drops its table(s) first, so it also succeeds when the table is missing.
            switch (oldVersion) {
                case 2:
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
                case 6:
                    db.execSQL("DROP TABLE IF EXISTS tbl_goods;");
                    db.execSQL(goodsSql);
                    db.execSQL("DROP TABLE IF EXISTS tbl_customer;");
                    db.execSQL(customerSql);
                    break;
                case 7:
                    db.execSQL("DROP TABLE IF EXISTS tbl_history_search;");
                    db.execSQL(historySearchSql);
                    break;
                case 8:
                    db.execSQL("DROP TABLE IF EXISTS tbl_notice_new;");
                    db.execSQL(noticeNewSql);
                    break;
                case 9:
                    db.execSQL("DROP TABLE IF EXISTS tbl_ticket_ui;");
                    db.execSQL(ticketUiSql);
                    break;
            }
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tbl_ticket_ui;");
        db.execSQL("DROP TABLE IF EXISTS tbl_notice_new;");
        db.execSQL("DROP TABLE IF EXISTS tbl_history_search;");
        db.execSQL("DROP TABLE IF EXISTS tbl_goods;");
        db.execSQL("DROP TABLE IF EXISTS tbl_customer;");
        db.execSQL("DROP TABLE IF EXISTS tbl_friend_notice;");
        db.execSQL("DROP TABLE IF EXISTS tbl_login_user;");

        db.execSQL("DROP TABLE IF EXISTS tbl_rong_im_1;");

        db.execSQL("DROP TABLE IF EXISTS tbl_friends;");
        db.execSQL("DROP TABLE IF EXISTS tbl_stranger;");
        db.execSQL("DROP TABLE IF EXISTS tbl_group;");
        db.execSQL("DROP TABLE IF EXISTS tbl_stranger_group;");
        db.execSQL("DROP TABLE IF EXISTS tbl_notice;");
        db.execSQL("DROP TABLE IF EXISTS tbl_news;");
        // Recreates all tables with their current definitions, in the same order as onCreate,
        // leaving the database as if newly created.
        db.execSQL(friendsSql);
        db.execSQL(strangerSql);
        db.execSQL(groupSql);
        db.execSQL(strangerGroupSql);
        db.execSQL(noticeSql);
        db.execSQL(newsSql);
        db.execSQL(version2Sql);
        db.execSQL(loginuserSql);
        db.execSQL(friendnoticeSql);
        db.execSQL(goodsSql);
        db.execSQL(customerSql);
        db.execSQL(historySearchSql);
        db.execSQL(noticeNewSql);
        db.execSQL(ticketUiSql);
    }
}
