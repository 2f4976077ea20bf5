// Stand-in for ConvenientBanner's OnItemClickListener: hears a click on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

	void onItemClick(int position);
}
