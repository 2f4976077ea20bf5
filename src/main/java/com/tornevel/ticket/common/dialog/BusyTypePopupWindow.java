package com.tornevel.ticket.common.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;

/**
 * Picks the company's business type (经营方式) from the back end's dictionary "企业经营方式";
 * the chosen entry goes to the view it is shown for (key as text, value as tag) and to refresh.
 */
public class BusyTypePopupWindow extends DictionaryPopupWindow {
    public static final String DIC_NAME = "企业经营方式";

    public BusyTypePopupWindow(AppCompatActivity mActivity, Dictionary obj, PopupWindowRefreshUI refresh) {
        super(mActivity, obj, DIC_NAME, refresh);
    }

    /**
     * With a title shown above the choices.
     */
    public BusyTypePopupWindow(AppCompatActivity mActivity, Dictionary obj, String title, PopupWindowRefreshUI refresh) {
        super(mActivity, obj, DIC_NAME, title, refresh);
    }
}
