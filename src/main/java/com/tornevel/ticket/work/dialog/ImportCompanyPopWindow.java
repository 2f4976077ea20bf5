/*
 * Shows a fixed single-choice list of three company kinds instead of loading data. Each
 * Dictionary's key is the label, and its value ("0", "1" or "2") is the code.
 */
package com.tornevel.ticket.work.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

public class ImportCompanyPopWindow extends RadioPopupWindow<Dictionary> {

    public ImportCompanyPopWindow(
            AppCompatActivity activity,
            Dictionary current,
            PopupWindowRefreshUI popupWindowRefreshUI
    ) {
        super(activity, popupWindowRefreshUI, current, Dictionary.class, "key", "value");
    }

    /**
     * Appends the entries to the inherited list and then redraws it through refreshUI.
     */
    @Override
    public void refreshData() {
        Dictionary dictionary = new Dictionary();
        dictionary.setKey("客户");
        dictionary.setValue("0");
        list.add(dictionary);

        dictionary = new Dictionary();
        dictionary.setKey("供应商");
        dictionary.setValue("1");
        list.add(dictionary);

        dictionary = new Dictionary();
        dictionary.setKey("客户和供应商");
        dictionary.setValue("2");
        list.add(dictionary);

        refreshUI();
    }
}
