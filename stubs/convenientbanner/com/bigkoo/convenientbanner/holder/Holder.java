// Stand-in for ConvenientBanner's Holder: binds one page view of the banner to its item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

	public final View itemView;

	public Holder(View itemView) {
		this.itemView = itemView;
		initView(itemView);
	}

	protected abstract void initView(View itemView);

	public abstract void updateUI(T data);
}
