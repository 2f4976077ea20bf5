/*
 * Radio-choice popup that offers four fixed warehouse-type labels as Dictionary entries. The
 * constructor tells the base class to read the "key" and "value" properties. refreshData appends
 * the entries to the inherited list and then asks the base class to redraw.
 */
package com.tornevel.ticket.shengchan.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

public class CangKuTypePopupWindow extends RadioPopupWindow<Dictionary> {

    public CangKuTypePopupWindow(AppCompatActivity activity, Dictionary obj, PopupWindowRefreshUI popupWindowRefreshUI) {
        super(activity, popupWindowRefreshUI, obj, Dictionary.class, "key", "value");
    }

    @Override
    public void refreshData() {

        // Key and value hold the same text, so whichever property the base class reads, the caller
        // gets the label itself.
        Dictionary d1 = new Dictionary();
        d1.setKey("原材料库");
        d1.setValue("原材料库");
        list.add(d1);

        Dictionary d2 = new Dictionary();
        d2.setKey("成品库");
        d2.setValue("成品库");
        list.add(d2);

        Dictionary d3 = new Dictionary();
        d3.setKey("冷冻产品");
        d3.setValue("冷冻产品");
        list.add(d3);

        Dictionary d4 = new Dictionary();
        d4.setKey("其他");
        d4.setValue("其他");
        list.add(d4);

        refreshUI();
    }
}
