/*
 * Single-choice popup over a fixed list of twelve event types, built locally without any network
 * request. Each Dictionary entry uses the same text for key and value, so the label shown and the
 * value picked are identical. refreshData appends the entries to the inherited list and then calls
 * refreshUI.
 */
package com.tornevel.ticket.canyin.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

/**
 *    用途弹出选择
 */
public class JCMuDiPopupWindow extends RadioPopupWindow<Dictionary> {

    /**
     * The passed item is the current selection given to the base class, with "key" as the label
     * field and "value" as the identifier.
     */
    public JCMuDiPopupWindow(AppCompatActivity activity, Dictionary item, PopupWindowRefreshUI selfInterface) {
        super(activity, selfInterface, item, Dictionary.class,"key","value");
    }


    @Override
    public void refreshData() {
        // Entries go into the inherited list without clearing it first, so each call adds all
        // twelve again.
        Dictionary t1 = new Dictionary();
        t1.setKey("婚宴");
        t1.setValue("婚宴");
        list.add(t1);

        Dictionary t2 = new Dictionary();
        t2.setKey("添丁宴");
        t2.setValue("添丁宴");
        list.add(t2);

        Dictionary t3 = new Dictionary();
        t3.setKey("满月宴");
        t3.setValue("满月宴");
        list.add(t3);

        Dictionary t4 = new Dictionary();
        t4.setKey("周岁宴");
        t4.setValue("周岁宴");
        list.add(t4);


        Dictionary t5 = new Dictionary();
        t5.setKey("生日宴");
        t5.setValue("生日宴");
        list.add(t5);

        Dictionary t6 = new Dictionary();
        t6.setKey("升学宴");
        t6.setValue("升学宴");
        list.add(t6);

        Dictionary t7 = new Dictionary();
        t7.setKey("祝寿宴");
        t7.setValue("祝寿宴");
        list.add(t7);

        // Display order follows the order of the add calls, not the variable numbers: t10 comes
        // between t7 and t8.
        Dictionary t10 = new Dictionary();
        t10.setKey("入伍宴");
        t10.setValue("入伍宴");
        list.add(t10);

        Dictionary t8 = new Dictionary();
        t8.setKey("当地风俗宴");
        t8.setValue("当地风俗宴");
        list.add(t8);

        Dictionary t9 = new Dictionary();
        t9.setKey("年会");
        t9.setValue("年会");
        list.add(t9);


        Dictionary t11 = new Dictionary();
        t11.setKey("团建");
        t11.setValue("团建");
        list.add(t11);

        Dictionary t12 = new Dictionary();
        t12.setKey("其他");
        t12.setValue("其他");
        list.add(t12);

        // The UI is redrawn only after every entry is in the list.
        refreshUI();

    }

}
