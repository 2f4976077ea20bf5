/*
 * A full-screen two-option picker for a CooperationType. The constructor highlights option two
 * when the given type is 2 and option one otherwise. A tap on the option not yet chosen swaps the
 * highlight, sets that number on the shared CooperationType, passes the object to the
 * PopupWindowRefreshUI listener and closes the window. A tap on the option already chosen does
 * nothing, and a tap on the surrounding content closes the window.
 */
package com.tornevel.ticket.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.model.CooperationType;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;

/**
 * 所有下拉列表的一级菜单选择
 */
public class CooperationTypePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private PopupWindowRefreshUI refresh;

    private LayoutInflater mLayoutInflater;

    private View conentView;

    private Activity activity;

    private TextView type1;
    private TextView type2;
    private TextView title;

    /**
     * When the caller passes a type, this is the same object, so setType in onClick changes the
     * caller's instance before the listener sees it.
     */
    private CooperationType type;

    public CooperationTypePopupWindow(Activity context, CooperationType type, PopupWindowRefreshUI refresh) {
        super(context);
        this.activity = context;
        this.refresh = refresh;
        mLayoutInflater = LayoutInflater.from(context);
        conentView = mLayoutInflater.inflate(R.layout.popupwindow_cooperation_type, null);
        setContentView(conentView);
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        type1 = (TextView) conentView.findViewById(R.id.type1);
        type2 = (TextView) conentView.findViewById(R.id.type2);
        title = (TextView) conentView.findViewById(R.id.title);

        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        // The title gets this listener but has no case in onClick, so its taps do nothing; being
        // clickable also keeps those taps from reaching the content view's dismiss listener.
        title.setOnClickListener(this);

        // Only a type of 2 selects the second option; null, 1 or any other number highlights the
        // first.
        if(type != null && type.getType() == 2){
            this.type = type;
            type1.setTextColor(activity.getResources().getColor(R.color.system_text_color));
            type1.setBackgroundResource(R.color.white);
            type2.setTextColor(Color.WHITE);
            type2.setBackgroundResource(R.drawable.bg_popupwindow_cooperation_type_3);
        }else {
            if(type == null){
                // A null argument gets a fresh CooperationType, so onClick never dereferences
                // null.
                this.type = new CooperationType();
            }else {
                this.type = type;
            }
            type1.setTextColor(Color.WHITE);
            type1.setBackgroundResource(R.color.system_text_color);
            type2.setTextColor(activity.getResources().getColor(R.color.system_text_color));
            type2.setBackgroundResource(R.drawable.bg_popupwindow_cooperation_type_2);
        }

        // Taps outside the clickable children close the window without changing the type.
        conentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CooperationTypePopupWindow.this.dismiss();
            }
        });
    }

    /**
     * Toggle: when hidden it hands the show steps to the inherited showPopupWindow(View,
     * Runnable), where the window is placed at the top-left; when showing it dismisses.
     */
    public void showPopupWindow(final View parent) {
        if (!this.isShowing()) {
            showPopupWindow(parent, new Runnable() {
                @Override
                public void run() {
                    // 获取焦点
                    setFocusable(true);
                    showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
                }
            });
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type1:
                // Choosing the option already set neither notifies nor dismisses; for example,
                // with type 1, a tap on type1 leaves the window open.
                if(type.getType() != 1){
                    type1.setTextColor(Color.WHITE);
                    type1.setBackgroundResource(R.color.system_text_color);
                    type2.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                    type2.setBackgroundResource(R.drawable.bg_popupwindow_cooperation_type_2);
                    // The number is set before the listener is called, so refreshViewUI receives
                    // the updated object.
                    type.setType(1);
                    if (refresh != null) {
                        refresh.refreshViewUI(type);
                    }
                    this.dismiss();
                }
                break;
            case R.id.type2:
                if(type.getType() != 2){
                    type1.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                    type1.setBackgroundResource(R.color.white);
                    type2.setTextColor(Color.WHITE);
                    type2.setBackgroundResource(R.drawable.bg_popupwindow_cooperation_type_3);
                    // Same order as the first branch: the highlight is swapped, then the type is
                    // set to 2, then the listener is called, then the window is dismissed.
                    type.setType(2);
                    if (refresh != null) {
                        refresh.refreshViewUI(type);
                    }
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }


}
