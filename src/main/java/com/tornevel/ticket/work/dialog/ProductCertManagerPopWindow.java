/*
 * A single-choice popup for certificate state, using RadioPopupWindow with Dictionary items. It
 * builds three fixed options locally instead of requesting them.
 */
package com.tornevel.ticket.work.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

public class ProductCertManagerPopWindow extends RadioPopupWindow<Dictionary> {
    public ProductCertManagerPopWindow(AppCompatActivity context, Dictionary current, PopupWindowRefreshUI refreshUI) {
        super(context,refreshUI,current,Dictionary.class,"key","value");
    }

    @Override
    public void refreshData() {
        // The first option has an empty value, unlike the other two options. Each call appends to
        // the base's list and then redraws it through refreshUI.
        Dictionary dictionary=new Dictionary();
        dictionary.setKey("全部");
        dictionary.setValue("");
        list.add(dictionary);
        Dictionary dictionary1=new Dictionary();
        dictionary1.setKey("正常");
        dictionary1.setValue("0");
        list.add(dictionary1);
        Dictionary dictionary2=new Dictionary();
        dictionary2.setKey("已停用");
        dictionary2.setValue("1");
        list.add(dictionary2);
        refreshUI();
    }
}
