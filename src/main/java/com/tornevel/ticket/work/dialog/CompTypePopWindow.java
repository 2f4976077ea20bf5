/*
 * Offers three company types read from the string resources comp_type_1 to comp_type_3. Each entry
 * uses the same resource text as both label and value, so the localized text is what a listener
 * receives.
 */
package com.tornevel.ticket.work.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

public class CompTypePopWindow extends RadioPopupWindow<Dictionary> {
    public CompTypePopWindow(AppCompatActivity activity, Dictionary data, PopupWindowRefreshUI listener){
        super(activity, listener, data, Dictionary.class, "key", "value");
    }

    @Override
    public void refreshData() {
        Dictionary qiye=new Dictionary();
        // mActivity comes from the base class, and the resources are read again on every
        // refreshData call.
        qiye.setKey(mActivity.getResources().getString(R.string.comp_type_1));
        qiye.setValue(mActivity.getResources().getString(R.string.comp_type_1));
        this.list.add(qiye);
        Dictionary gongsi=new Dictionary();
        gongsi.setKey(mActivity.getResources().getString(R.string.comp_type_2));
        gongsi.setValue(mActivity.getResources().getString(R.string.comp_type_2));
        this.list.add(gongsi);

        Dictionary gongyingshang=new Dictionary();
        gongyingshang.setKey(mActivity.getResources().getString(R.string.comp_type_3));
        gongyingshang.setValue(mActivity.getResources().getString(R.string.comp_type_3));
        this.list.add(gongyingshang);

        refreshUI();
    }
}
