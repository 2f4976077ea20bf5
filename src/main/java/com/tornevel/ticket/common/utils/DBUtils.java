/*
 * Keeps a per-user history of searched courses in the local database, and can print any query's
 * rows to the log. Every history method scopes its rows by who(), so each signed-in user sees only
 * their own list. Saving deletes before it inserts, and reads sort on createtime so the newest
 * comes first. Errors are caught and printed, not thrown, so callers get -1, a possibly partial or
 * empty list, or no effect.
 */
package com.tornevel.ticket.common.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.service.course.model.Course;
import com.tornevel.ticket.service.course.model.SearchCourse;

import java.util.ArrayList;

/**
 * The local database's course search history (tbl_history_search), per signed-in user, and a
 * log print of a query for support.
 */
public class DBUtils {
    private static final String TAG = "DBUtils";

    /**
     * Returns the name that scopes every history row, or an empty string when there is no current
     * user or the user has no name, so a bind argument is never null.
     */
    private static String who() {
        User user = TornevelContext.getInstance().getCurrentUser();
        return user == null || user.getUserName() == null ? "" : user.getUserName();
    }

    /**
     * Keeps the course as the newest searched one (an earlier entry of the same course is
     * replaced). Returns the new row id, -1 on failure.
     */
    public static long saveHistorySearchCourse(SearchCourse course) {
        try {
            SQLiteDatabase db = TornevelContext.getInstance().getDbHelper().getWritableDatabase();
            // Deleting the user's earlier row for this course first keeps one row per course and
            // user. Searching a course again moves it to the top instead of adding a duplicate.
            db.delete("tbl_history_search", "course_id = ? and user_name = ?", new String[]{course.getId(), who()});
            ContentValues values = new ContentValues();
            values.put("course_id", course.getId());
            values.put("course_name", course.getCourseName());
            values.put("user_name", who());
            values.put("createtime", System.currentTimeMillis());
            return db.insert("tbl_history_search", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gives -1, the same value as a rejected insert: for example a null
            // course, or a database that cannot be opened.
            return -1;
        }
    }

    /**
     * The searched courses of the user, newest first; with a name, only those whose name
     * contains it.
     */
    public static ArrayList<Course> getCourseHistorySearch(String courseName) {
        ArrayList<Course> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = TornevelContext.getInstance().getDbHelper().getReadableDatabase();
            // null lists all of the user's rows. Any other value goes through LIKE wrapped in %,
            // so it matches names that contain it; SQLite's LIKE ignores ASCII case.
            if (courseName == null) {
                cursor = db.rawQuery("select course_id, course_name from tbl_history_search where user_name = ? order by createtime desc",
                        new String[]{who()});
            } else {
                cursor = db.rawQuery("select course_id, course_name from tbl_history_search where user_name = ? and course_name like ? order by createtime desc",
                        new String[]{who(), "%" + courseName + "%"});
            }
            // Columns are read by position as selected: 0 is course_id and 1 is course_name. Only
            // these two fields of each Course are set.
            while (cursor.moveToNext()) {
                Course course = new Course();
                course.setId(cursor.getString(0));
                course.setCourseName(cursor.getString(1));
                list.add(course);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Deletes only the current user's rows; other users' history stays. Errors are printed and
     * ignored.
     */
    public static void clearCourseHistorySearch() {
        try {
            SQLiteDatabase db = TornevelContext.getInstance().getDbHelper().getWritableDatabase();
            db.delete("tbl_history_search", "user_name = ?", new String[]{who()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the query on the local database and writes each row to the log.
     */
    public static void getDBLog(String sql) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = TornevelContext.getInstance().getDbHelper().getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < columns.length; i++) {
                    // Writes one log line per row, for example course_id=7; course_name=Math; and
                    // a NULL cell prints as null.
                    row.append(columns[i]).append('=').append(cursor.getString(i)).append("; ");
                }
                Log.i(TAG, row.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, "getDBLog: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
