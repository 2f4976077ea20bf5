/*
 * Builds a fixed chooser of two certificate types, with values "2" and "1". A third entry with an
 * empty value is added when setShowDefault(true) was called before refreshData. parsingData
 * appends to the inherited list and then calls refreshUI.
 */
package com.tornevel.ticket.work.dialog;

import android.app.Activity;
import android.view.View;

import com.tornevel.ticket.common.dialog.BasePopupWindow2;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;

public class CertificateTypePopupWindow extends BasePopupWindow2<Dictionary> implements View.OnClickListener {
	
	/**
	 * Read only inside parsingData, so it has to be set before refreshData runs to affect the
	 * list.
	 */
	private boolean isShowDefault = false;
	
	public CertificateTypePopupWindow(Activity activity, PopupWindowRefreshUI refresh) {
		super(activity, refresh, null, Dictionary.class, "请选择合格证类型", "key", "value");
	}

	@Override
	public void refreshData() {
		parsingData(null, null);
	}

	public void setShowDefault(boolean isShowDefault) {
		this.isShowDefault = isShowDefault;
	}

	@Override
	public void parsingData(String url, String w) {
		Dictionary dictionary = new Dictionary();
		dictionary.setKey("电子合格证");
		dictionary.setValue("2");
		list.add(dictionary);
		dictionary = new Dictionary();
		dictionary.setKey("纸质合格证");
		dictionary.setValue("1");
		list.add(dictionary);
		if (isShowDefault) {
			dictionary = new Dictionary();
			dictionary.setKey("全部");
			// Unlike the other two entries, this one has an empty-string value, so callers reading
			// value get "" for it.
			dictionary.setValue("");
			list.add(dictionary);
		}
		refreshUI();
	}

}
