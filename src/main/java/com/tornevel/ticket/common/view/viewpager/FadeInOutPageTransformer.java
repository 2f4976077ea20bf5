package com.tornevel.ticket.common.view.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages fade out as they slide away and fade in as they come.
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
