/*
 * Offers a single-choice popup of three publish categories, each a Dictionary entry with Chinese
 * text in key and a code "1", "2" or "3" in value.
 */
package com.tornevel.ticket.busy.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

public class PublishTypePopupWindow extends RadioPopupWindow<Dictionary> {

    public PublishTypePopupWindow(AppCompatActivity mContext, Dictionary obj, PopupWindowRefreshUI refresh) {
        // "key" and "value" name the Dictionary properties the base class reads, and obj is passed
        // through as given.
        super(mContext, refresh, obj, Dictionary.class, "key", "value");
    }

    @Override
    public void refreshData() {
        Dictionary obj1 = new Dictionary();
        obj1.setKey("采购信息");
        obj1.setValue("1");
        list.add(obj1);

        Dictionary obj2 = new Dictionary();
        obj2.setKey("供应信息");
        obj2.setValue("2");
        list.add(obj2);

        Dictionary obj3 = new Dictionary();
        obj3.setKey("合作信息");
        obj3.setValue("3");
        list.add(obj3);

        // The three entries are appended to list without clearing it here, and then the view is
        // refreshed.
        refreshUI();
    }

}
