/*
 * Fills a BasePopupWindow2 chooser with four fixed storage-type entries built locally, without a
 * network request. refreshData calls parsingData, which appends entries whose key and value are
 * the same text and then calls refreshUI to display them.
 */
package com.tornevel.ticket.work.dialog;

import android.app.Activity;
import android.view.View;

import com.tornevel.ticket.common.dialog.BasePopupWindow2;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;

public class CangKuTypePopupWindow extends BasePopupWindow2<Dictionary> implements View.OnClickListener {

	public CangKuTypePopupWindow(Activity activity, PopupWindowRefreshUI refresh) {
		super(activity, refresh, null, Dictionary.class, "请选择仓库类型", "key",
				"value");
	}

	@Override
	public void refreshData() {
		// Both arguments are passed as null and ignored, because the entries are hard-coded.
		parsingData(null, null);
	}

	@Override
	public void parsingData(String url, String w) {
		Dictionary country = new Dictionary();
		country.setKey("原材料库");
		country.setValue("原材料库");
		// parsingData never clears list before appending, so the entries add to whatever the list
		// already holds.
		list.add(country);
		country = new Dictionary();
		country.setKey("成品库");
		country.setValue("成品库");
		list.add(country);
		country = new Dictionary();
		country.setKey("冷冻产品");
		country.setValue("冷冻产品");
		list.add(country);
		country = new Dictionary();
		country.setKey("其他");
		country.setValue("其他");
		list.add(country);
		refreshUI();
	}

}
