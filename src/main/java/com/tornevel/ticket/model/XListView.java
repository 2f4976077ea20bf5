package com.tornevel.ticket.model;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The oldest version's name for the program's pull-to-refresh list (common.view.XListView); its
 * IXListViewListener extends the program's.
 */
public class XListView extends com.tornevel.ticket.common.view.XListView {

	/** The program's list listener under this version's name. */
	public interface IXListViewListener extends com.tornevel.ticket.common.view.XListView.IXListViewListener {
	}

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
