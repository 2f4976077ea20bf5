/*
 * Opens the bundled region database, caching the open handle in each SQLdm instance. openDatabase
 * reuses the handle while it is still open; otherwise it builds the file if it is absent and then
 * opens it read-write. build fills a .tmp file and renames it only after the whole script has run,
 * so a failed build leaves no region.db behind.
 */
package com.tornevel.ticket.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tornevel.ticket.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The bundled region database (tables region, region_20210909, region_20250902: id, stepcode,
 * stepname, parentstepcode, paixu). On first use it is built in the app's database folder from
 * the statements of res/raw/region.sql; later it is only opened.
 */
public class SQLdm {
    public static final String DB_NAME = "region.db";
    private SQLiteDatabase database;

    public SQLiteDatabase openDatabase(Context context) {
        if (database != null && database.isOpen()) {
            return database;
        }
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            build(context, file);
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        return database;
    }

    /**
     * Static and synchronized, so two instances cannot build at the same time. The repeated exists
     * check lets a caller that waited return once the other has finished.
     */
    private static synchronized void build(Context context, File file) {
        if (file.exists()) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        tmp.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tmp, null);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.region), "UTF-8"))) {
            db.beginTransaction();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Each non-blank line that is not a -- comment must hold exactly one complete
                // statement, because each line goes to execSQL on its own.
                if (line.isEmpty() || line.startsWith("--")) {
                    continue;
                }
                db.execSQL(line);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // A failing statement aborts the build: the transaction is never marked successful, so
            // nothing is committed and the temp file is not renamed.
            throw new RuntimeException("region database", e);
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
        tmp.renameTo(file);
    }
}
