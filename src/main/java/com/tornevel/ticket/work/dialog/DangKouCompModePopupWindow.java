/*
 * Supplies a fixed list of four choices to BasePopupWindow2 instead of fetching one: refreshData
 * calls parsingData, which adds the entries and then calls refreshUI.
 */
package com.tornevel.ticket.work.dialog;

import android.app.Activity;
import android.view.View;

import com.tornevel.ticket.common.dialog.BasePopupWindow2;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;

public class DangKouCompModePopupWindow extends BasePopupWindow2 implements View.OnClickListener {

    public DangKouCompModePopupWindow(Activity activity,
                                      PopupWindowRefreshUI popupWindowRefreshUI) {
        // Passes "key" and "value" along with Dictionary.class; the entries below put the label
        // text in key and a numeric code in value.
        super(activity, popupWindowRefreshUI, null, Dictionary.class, "请选择企业类型", "key", "value");
    }

    @Override
    public void refreshData() {
        parsingData(null, null);
    }

    @Override
    public void parsingData(String json,String url) {
        Dictionary obj = new Dictionary();
        obj.setKey("食品-批发代理");
        obj.setValue("2001");
        list.add(obj);

        Dictionary obj1 = new Dictionary();
        obj1.setKey("食品-批零兼营");
        obj1.setValue("2002");
        list.add(obj1);

        Dictionary obj2 = new Dictionary();
        obj2.setKey("农贸-经营者");
        obj2.setValue("4002");
        list.add(obj2);

        Dictionary obj3 = new Dictionary();
        obj3.setKey("冷链企业");
        obj3.setValue("9001");
        list.add(obj3);
        refreshUI();
    }
}
