/*
 * Radio-choice popup offering three fixed maintenance-type labels as Dictionary entries whose key
 * and value are equal. refreshData appends them to the inherited list and then asks the base class
 * to redraw.
 */
package com.tornevel.ticket.shengchan.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

public class SheBeiWeiHuTypePopupWindow extends RadioPopupWindow<Dictionary> {

    public SheBeiWeiHuTypePopupWindow(AppCompatActivity activity, Dictionary obj, PopupWindowRefreshUI popupWindowRefreshUI) {
        super(activity, popupWindowRefreshUI, obj, Dictionary.class, "key", "value");
    }

    @Override
    public void refreshData() {

        Dictionary d1 = new Dictionary();
        d1.setKey("日常保养");
        d1.setValue("日常保养");
        list.add(d1);

        Dictionary d2 = new Dictionary();
        d2.setKey("更换零件");
        d2.setValue("更换零件");
        list.add(d2);

        Dictionary d3 = new Dictionary();
        d3.setKey("其他");
        d3.setValue("其他");
        list.add(d3);

        // The redraw runs once, after all three entries are in the list.
        refreshUI();
    }
}
