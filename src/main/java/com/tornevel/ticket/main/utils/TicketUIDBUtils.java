/*
 * Static helpers that store and read per-user menu privilege rows in the tbl_ticket_ui table of
 * the app database. saveUserPrivs replaces every row for one who value with the given list, and
 * getUserPrivs reads the rows for a who and nodeName pair back in menu order into a list the
 * caller supplies.
 */
package com.tornevel.ticket.main.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.user.model.SysUserPrivs;

import java.util.ArrayList;
import java.util.List;

public class TicketUIDBUtils {

	/**
	 * Fills list with matching rows sorted ascending by usmeMenuOrder and returns true, or false
	 * if the query or reading fails. The list is cleared only when at least one row matches, so
	 * with no match it keeps its earlier contents and the call still returns true.
	 */
	public static boolean getUserPrivs(String nodeName, String who,
			List<SysUserPrivs> list) {
		SQLiteDatabase db = TornevelContext.getInstance().dbHelper
				.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from tbl_ticket_ui where "
					+ " who = ? and nodeName = ? order by usmeMenuOrder asc ",
					new String[] { String.valueOf(who), String.valueOf(nodeName) });
			if (cursor.getCount() > 0) {
				list.clear();
				while (cursor.moveToNext()) {
					SysUserPrivs suser = new SysUserPrivs();
					suser.setUsmeId(cursor.getString(cursor
							.getColumnIndex("usmeId")));
					suser.setNodeName(cursor.getString(cursor
							.getColumnIndex("nodeName")));
					suser.setIconClass(cursor.getString(cursor
							.getColumnIndex("iconClass")));
					suser.setUsfuLinkPath(cursor.getString(cursor
							.getColumnIndex("usfuLinkPath")));
					suser.setUsmeMenuOrder(cursor.getString(cursor
							.getColumnIndex("usmeMenuOrder")));
					suser.setUsmeName(cursor.getString(cursor
							.getColumnIndex("usmeName")));
					list.add(suser);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}
	
	/**
	 * Deletes all rows for who, then inserts one row per list entry tagged with who. Returns the
	 * row id of the last insert, or the number of deleted rows when the list is null or empty (3
	 * old rows and a null list give 3), or -1 if an exception is thrown; db.insert itself returns
	 * -1 for a row it fails to insert.
	 */
	public static long saveUserPrivs(ArrayList<SysUserPrivs> nuserPrivs, String who) {
		SQLiteDatabase db = TornevelContext.getInstance().getDbHelper().getWritableDatabase();
		long id = -1L;
		try {
			String whereClauses = " who = ?";
			String[] iswhereArgs = new String[] { who };
			id = db.delete("tbl_ticket_ui", whereClauses, iswhereArgs);
			if (nuserPrivs != null) {
				for (int i = 0; i < nuserPrivs.size(); i++) {
					SysUserPrivs suser = nuserPrivs.get(i);
					ContentValues values = new ContentValues();
					values.put("usmeId", suser.getUsmeId());
					values.put("usmeName", suser.getUsmeName());
					values.put("usfuLinkPath", suser.getUsfuLinkPath());
					values.put("usmeMenuOrder", suser.getUsmeMenuOrder());
					values.put("iconClass", suser.getIconClass());
					values.put("nodeName", suser.getNodeName());
					values.put("who", who);
					id = db.insert("tbl_ticket_ui", null, values);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			id = -1L;
		}
		return id;
	}
}
