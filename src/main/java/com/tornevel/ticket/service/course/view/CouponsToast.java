/*
 * Shows short, centred toasts that use the coupon toast layout instead of the platform default.
 * Both toast overloads build the toast through makeText and show it at once.
 */
package com.tornevel.ticket.service.course.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.R;

public class CouponsToast {
    /**
     *
     * @param context
     * @param resId 指定提示语的资源id
     */
    public static void toast(Context context, int resId) {
        // Reads the text from the context's resources first, so context must not be null here.
        Toast toast=   makeText(context,context.getResources().getText(resId));
        toast.show();
    }
    public static void toast(Context context, CharSequence s){

        if(context!=null) {
            Toast toast=   makeText(context,s);
            toast.show();
        }
    }
    /**
     * Returns the toast unshown; callers that use it directly must call show themselves.
     */
    public static Toast makeText(Context context, CharSequence s){

        Toast result = new Toast(context);
        LayoutInflater inflate =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.toast_coupons, null);
        result.setView(v);
        ((TextView)v.findViewById(R.id.coupons_message)).setText(s);
        result.setGravity(Gravity.CENTER, 0, 0);
        result.setDuration(Toast.LENGTH_SHORT);
        return result;
    }

}
