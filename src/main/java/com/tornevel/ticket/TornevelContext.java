/*
 * Holds process-wide app state behind a single instance: the context, a private preferences file,
 * the local database helper and a cached current user. getInstance returns null until init has
 * run. Later init calls are ignored, so the first context passed stays in use. The user is read
 * lazily from Preferences and kept in memory until setCurrentUser replaces it.
 */
package com.tornevel.ticket;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.config.ServerConfig;
import com.tornevel.ticket.common.database.DBHelper;
import com.tornevel.ticket.my.bean.User;

import java.io.File;

public class TornevelContext
{
    private static TornevelContext mDemoContext;
    private SharedPreferences mPreferences;
    public Context mContext;
    /** The app's local database (the newest schema of DBHelper is version 9). */
    public DBHelper dbHelper;

    private User currentUser;

    public SharedPreferences getmPreferences()
    {
        return mPreferences;
    }

    public Context getmContext()
    {
        return mContext;
    }

    public static TornevelContext getInstance()
    {
        return mDemoContext;
    }

    public static void init(Context context)
    {
        if (mDemoContext == null)
        {
            mDemoContext = new TornevelContext(context);
        }
    }

    private TornevelContext(Context context)
    {
        mContext = context;
        // The name packageName + "_preferences" matches the file Android's default shared
        // preferences use, so both see the same data.
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        dbHelper = new DBHelper(context, "tornevel.db3", null, 9);
    }

    public DBHelper getDbHelper()
    {
        return dbHelper;
    }

    public Application getApplication()
    {
        return (Application) mContext.getApplicationContext();
    }

    public String getFileSysDir(String dirName)
    {
        // Creates the directory tree under ServerConfig.FILE_SYS_DIR on first request; the
        // absolute path is returned either way.
        File file = new File(ServerConfig.FILE_SYS_DIR, dirName);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public User getCurrentUser()
    {
        // Loads only while the cache is empty, so a null result is retried on the next call.
        if (currentUser == null) {
            currentUser = Preferences.getCurrentUser();
        }
        return currentUser;
    }

    public void setCurrentUser(User user, String userJsonStr) {
        currentUser = user;
        // Updates the in-memory copy and the stored JSON together, so the caller passes both forms
        // of the same user.
        Preferences.setCurrentUser(userJsonStr);
    }
}
