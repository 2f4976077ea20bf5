/*
 * Writes each uncaught exception's stack trace to a file under the app's files directory. It then
 * passes the exception to whichever handler was the default when this one was created, so the
 * usual crash behaviour still follows.
 */
package com.tornevel.ticket;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理：把异常堆栈写入应用目录下的 crash 日志，再交给原来的处理器。
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "DefaultExceptionHandler";

	private final Context mContext;
	private final Thread.UncaughtExceptionHandler mDefaultHandler;

	public DefaultExceptionHandler(Context context) {
		mContext = context;
		// Read at construction, so creating this before installing it captures the previous
		// handler rather than itself.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		saveCrashLog(ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/** 写入 files/crash/crash-时间.log，返回日志文件（失败时返回 null） */
	File saveCrashLog(Throwable ex) {
		PrintWriter pw = null;
		try {
			File dir = new File(mContext.getFilesDir(), "crash");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
			File file = new File(dir, "crash-" + time + ".log");
			// Opened in append mode: two crashes in the same second share one file name, and both
			// traces are kept.
			pw = new PrintWriter(new FileWriter(file, true));
			ex.printStackTrace(pw);
			return file;
		} catch (Exception e) {
			Log.e(TAG, "save crash log failed", e);
			return null;
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
}
