package com.tornevel.ticket.common.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text (e.g. the address of an electronic document) through the apps of the device.
 */
public class ShareUtil {

    public static void shareText(Activity activity, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title == null ? text : title + "\n" + text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
