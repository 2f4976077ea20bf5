/*
 * Feeds a ViewPager from a list of already built views, one page per view. instantiateItem adds
 * the view at that position to the container and returns the same view as the page key.
 * isViewFromObject therefore matches by identity, and destroyItem removes the view again.
 */
package com.tornevel.ticket.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class BigViewListAdapter extends PagerAdapter {
    private ArrayList<View> lists;
    private Context context;

    public BigViewListAdapter(ArrayList<View> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(lists.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(lists.get(position));
        return lists.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

}
