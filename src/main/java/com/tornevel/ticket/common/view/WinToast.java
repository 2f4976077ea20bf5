/*
 * Every toast goes through the String overload, which inflates ui_toast with the application
 * context and shows it for the short duration. The resource-id and makeText methods only forward
 * to it.
 */
package com.tornevel.ticket.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.tornevel.ticket.databinding.UiToastBinding;

/**
 * Short toasts of the app, drawn with the ui_toast layout. A null context or an empty text shows
 * nothing.
 */
public class WinToast {

    public static void toast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast from holding an Activity that may finish while
        // it shows.
        Context appContext = context.getApplicationContext();
        Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        UiToastBinding binding = UiToastBinding.inflate(LayoutInflater.from(appContext));
        binding.message.setText(text);
        toast.setView(binding.getRoot());
        toast.show();
    }

    public static void toast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource is looked up before the empty-text check; an unknown id throws
        // Resources.NotFoundException.
        toast(context, context.getResources().getString(resId));
    }

    public static void makeText(Context context, String text) {
        toast(context, text);
    }
}
