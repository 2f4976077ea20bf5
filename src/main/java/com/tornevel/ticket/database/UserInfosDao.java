/*
 * Reads and writes USER_INFOS directly through SQLiteDatabase. Property.eq conditions are chained
 * into a QueryBuilder. Its list method joins them with AND into one parameterised WHERE clause and
 * passes it to query, which maps each cursor row to a UserInfos in column order. Writes go through
 * toValues. insert and insertOrReplace copy the returned row id back into the entity, while update
 * and delete address rows by _id.
 */
package com.tornevel.ticket.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 表 USER_INFOS 的读写：按 USERID 查询、更新、插入或替换、清空。
 */
public class UserInfosDao {

	public static final String TABLENAME = "USER_INFOS";

	/**
	 * USERID is UNIQUE, which lets insertOrReplace replace the existing row for the same user.
	 */
	public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLENAME
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, USERID TEXT UNIQUE, USERNAME TEXT, PORTRAIT TEXT, STATUS TEXT)";

	/** 可用于查询条件的列 */
	public static class Properties {
		public final static Property Id = new Property("_id");
		public final static Property Userid = new Property("USERID");
		public final static Property Username = new Property("USERNAME");
		public final static Property Portrait = new Property("PORTRAIT");
		public final static Property Status = new Property("STATUS");
	}

	public static class Property {
		public final String columnName;

		public Property(String columnName) {
			this.columnName = columnName;
		}

		public WhereCondition eq(Object value) {
			// Every value is bound as text through String.valueOf, so Userid.eq(42) becomes
			// "USERID = ?" with the argument "42".
			return new WhereCondition(columnName + " = ?", String.valueOf(value));
		}
	}

	public static class WhereCondition {
		final String clause;
		final String arg;

		WhereCondition(String clause, String arg) {
			this.clause = clause;
			this.arg = arg;
		}
	}

	/**
	 * An inner class, so that list can reach the owning DAO's query; conditions pile up across
	 * where calls.
	 */
	public class QueryBuilder {
		private final List<WhereCondition> conditions = new ArrayList<WhereCondition>();

		public QueryBuilder where(WhereCondition cond, WhereCondition... more) {
			conditions.add(cond);
			for (WhereCondition c : more) {
				conditions.add(c);
			}
			return this;
		}

		public List<UserInfos> list() {
			StringBuilder where = new StringBuilder();
			String[] args = new String[conditions.size()];
			for (int i = 0; i < conditions.size(); i++) {
				if (i > 0) {
					where.append(" AND ");
				}
				where.append(conditions.get(i).clause);
				args[i] = conditions.get(i).arg;
			}
			// With no conditions, both the clause and the arguments are null and every row comes
			// back. Two conditions give "USERID = ? AND STATUS = ?" with two arguments in the same
			// order.
			return query(where.length() == 0 ? null : where.toString(), args.length == 0 ? null : args);
		}

		/** 无结果返回 null，多于一条时抛出异常 */
		public UserInfos unique() {
			List<UserInfos> list = list();
			if (list.isEmpty()) {
				return null;
			}
			if (list.size() > 1) {
				throw new IllegalStateException("Expected unique result, but count was " + list.size());
			}
			return list.get(0);
		}
	}

	private final SQLiteDatabase db;

	public UserInfosDao(SQLiteDatabase db) {
		this.db = db;
	}

	public QueryBuilder queryBuilder() {
		return new QueryBuilder();
	}

	public List<UserInfos> loadAll() {
		return query(null, null);
	}

	private List<UserInfos> query(String where, String[] args) {
		List<UserInfos> result = new ArrayList<UserInfos>();
		// This column order fixes the cursor indexes 0 to 4 read below.
		Cursor cursor = db.query(TABLENAME, new String[] { "_id", "USERID", "USERNAME", "PORTRAIT", "STATUS" },
				where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				result.add(new UserInfos(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4)));
			}
		} finally {
			// Closed in finally so the cursor is released even if mapping a row throws.
			cursor.close();
		}
		return result;
	}

	private ContentValues toValues(UserInfos entity) {
		ContentValues values = new ContentValues();
		// A null id is left out, so SQLite assigns a new _id.
		if (entity.getId() != null) {
			values.put("_id", entity.getId());
		}
		values.put("USERID", entity.getUserid());
		values.put("USERNAME", entity.getUsername());
		values.put("PORTRAIT", entity.getPortrait());
		values.put("STATUS", entity.getStatus());
		return values;
	}

	public long insert(UserInfos entity) {
		long rowId = db.insert(TABLENAME, null, toValues(entity));
		entity.setId(rowId);
		return rowId;
	}

	/** 同一 USERID 的行被替换 */
	public long insertOrReplace(UserInfos entity) {
		// On a USERID clash the old row is deleted and this one is inserted. The entity gets the
		// returned row id, which can differ from the replaced row's _id.
		long rowId = db.insertWithOnConflict(TABLENAME, null, toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
		entity.setId(rowId);
		return rowId;
	}

	public void update(UserInfos entity) {
		if (entity.getId() == null) {
			throw new IllegalArgumentException("Entity has no key");
		}
		db.update(TABLENAME, toValues(entity), "_id = ?", new String[] { String.valueOf(entity.getId()) });
	}

	public void delete(UserInfos entity) {
		db.delete(TABLENAME, "_id = ?", new String[] { String.valueOf(entity.getId()) });
	}

	public void deleteAll() {
		db.delete(TABLENAME, null, null);
	}

	public Long getKey(UserInfos entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}
}
