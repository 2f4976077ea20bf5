/*
 * Checks the back end for a newer release and shows the update dialog. checkUpdate sends the
 * version list request, and its callback compares the first entry's versionName with getVerName
 * through compareVersion. When the entry is newer, its name and notes go into static fields, and
 * ShowUpdateDialog builds the dialog from those fields. The static dialog field holds the one
 * dialog on screen, so each new dialog first dismisses the previous one. Failures and "nothing
 * newer" results only show a toast when showToast is true.
 */
package com.tornevel.ticket.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.UiUpdateAppBinding;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Version check: asks the back end for the newest entry of its version list and, when its
 * versionName is higher than the installed one, shows the update dialog with its notes.
 */
public class UpdateApp {
    /** The update dialog on screen, if any. */
    public static Dialog dialog;
    /**
     * Set only by a check that found a higher version and never cleared here, so a later
     * ShowUpdateDialog call can show the last found version again.
     */
    private static String newVersionName;
    private static String newVersionTips;

    /**
     * showToast: also tell the user when there is nothing newer or the check failed (a check the
     * user started).
     */
    public static void checkUpdate(final Activity activity, String token, final boolean showToast) {
        // The literal arguments are passed as they stand; of the returned list only element 0 of
        // result.data is read.
        HttpManager.UserHttp().getUpdateVersionList(token, "0", "1", "1", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Any status other than "0" ends the check. A missing status makes getString
                    // throw, which lands in the catch below and shows the data error toast
                    // instead.
                    if (!"0".equals(obj.getString("status"))) {
                        if (showToast) {
                            WinToast.toast(activity, obj.optString("errorMsg"));
                        }
                        return;
                    }
                    JSONArray data = obj.getJSONObject("result").getJSONArray("data");
                    // An empty data list falls through to the "already newest" toast.
                    if (data.length() > 0) {
                        JSONObject newest = data.getJSONObject(0);
                        String versionName = newest.optString("versionName");
                        // For example, a server "2.1" against an installed "2.0.9" compares 2=2,
                        // then 1>0, giving 1, so the dialog opens. An empty versionName becomes
                        // part 0 and is never higher than a real version.
                        if (compareVersion(versionName, getVerName(activity)) > 0) {
                            newVersionName = versionName;
                            newVersionTips = newest.optString("tips");
                            ShowUpdateDialog(activity);
                            // Returning here skips the "already newest" toast below.
                            return;
                        }
                    }
                    if (showToast) {
                        WinToast.toast(activity, "当前已是最新版本");
                    }
                } catch (Exception e) {
                    // Catches JSON errors and anything thrown while building the dialog.
                    e.printStackTrace();
                    if (showToast) {
                        WinToast.toast(activity, R.string.system_reponse_data_error);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Called for request failures, so a silent check stays silent here too.
                if (showToast) {
                    WinToast.toast(activity, R.string.system_connect_error);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * A check the user started: every outcome shows something.
     */
    public static void checkUpdate(Activity activity, String token) {
        checkUpdate(activity, token, true);
    }

    /**
     * A quiet check: only a newer version shows anything.
     */
    public static void checkUpdate2(Activity activity, String token) {
        checkUpdate(activity, token, false);
    }

    /**
     * Shows the notes of the newer version found by the last check; nothing when none was found.
     */
    public static void ShowUpdateDialog(Context context) {
        // newVersionName is null until some check has found a higher version.
        if (context == null || newVersionName == null) {
            return;
        }
        // An activity that is finishing gets no dialog window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Only one update dialog at a time; the static field is overwritten just below.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        UiUpdateAppBinding binding = UiUpdateAppBinding.inflate(LayoutInflater.from(context));
        binding.message.setText("发现新版本" + newVersionName + "\n" + (newVersionTips == null ? "" : newVersionTips));
        binding.positiveButton.setText("确定");
        dialog = new Dialog(context, R.style.WinDialog);
        dialog.setContentView(binding.getRoot());
        binding.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns -1 when the package info cannot be read.
     */
    public static int getVerCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * On failure it returns "", which compareVersion reads as 0, so any positive server version
     * counts as newer.
     */
    public static String getVerName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" > "1.9"); a part that is no
     * number counts as 0.
     */
    static int compareVersion(String a, String b) {
        // A null name gives no parts, which compares as all zeros.
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        // Missing trailing parts count as 0, so "1.0" equals "1". By the same rule, "1.0.1" beats
        // "1.0" at the third part, 1 against 0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? toInt(pa[i]) : 0;
            int vb = i < pb.length ? toInt(pb[i]) : 0;
            if (va != vb) {
                // The first part that differs decides the result.
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Surrounding spaces are trimmed. A part like "1-beta", an empty part, or a number too large
     * for int all give 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
