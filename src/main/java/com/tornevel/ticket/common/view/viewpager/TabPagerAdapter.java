package com.tornevel.ticket.common.view.viewpager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tornevel.ticket.common.factory.TabFactory;
import com.tornevel.ticket.common.fragment.Tab;
import com.tornevel.ticket.common.fragment.TabFragment;

import java.util.List;

/**
 * The pages of a tab pager: one TabFragment per tab of the factory, showing the tab's layout once
 * it becomes the current page. The tab strip tells it about clicks and double taps on the current
 * tab; the screen forwards page scrolls and selections.
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.OnTabClickListener,
        PagerSlidingTabStrip.OnTabDoubleTapListener {
    private final List<Tab> tabs;
    private final TabFragment[] fragments;
    private final Context context;
    private final ViewPager pager;
    private final boolean keepAll;
    private final TabFragment.State state;
    private int lastPosition = -1;

    public TabPagerAdapter(TabFactory factory, FragmentManager fm, Context context, ViewPager pager) {
        this(factory, fm, context, pager, false);
    }

    /**
     * keepAll: every page is kept alive while the pager shows (getCacheCount), not just the
     * neighbours of the current one.
     */
    public TabPagerAdapter(TabFactory factory, FragmentManager fm, Context context, ViewPager pager, boolean keepAll) {
        super(fm);
        this.tabs = factory.values();
        this.context = context;
        this.pager = pager;
        this.keepAll = keepAll;
        this.fragments = new TabFragment[tabs.size()];
        this.state = new TabFragment.State() {
            @Override
            public boolean isCurrent(TabFragment fragment) {
                int current = TabPagerAdapter.this.pager.getCurrentItem();
                return current >= 0 && current < fragments.length && fragments[current] == fragment;
            }
        };
        for (int i = 0; i < tabs.size(); i++) {
            TabFragment fragment = new TabFragment();
            fragment.attachTabData(tabs.get(i));
            fragment.setState(state);
            fragments[i] = fragment;
        }
    }

    public int getCacheCount() {
        return keepAll ? Math.max(1, tabs.size() - 1) : 1;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TabFragment fragment = (TabFragment) super.instantiateItem(container, position);
        if (fragment != fragments[position]) {
            fragment.attachTabData(tabs.get(position));
            fragment.setState(state);
            fragments[position] = fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabs.get(position).resId);
    }

    /**
     * The page under position becomes current: the one left hears onLeave, the new one onCurrent.
     */
    public void onPageSelected(int position) {
        if (position < 0 || position >= fragments.length) {
            return;
        }
        if (lastPosition >= 0 && lastPosition != position && lastPosition < fragments.length) {
            fragments[lastPosition].onLeave();
        }
        lastPosition = position;
        fragments[position].onCurrent();
    }

    public void onPageScrolled(int position) {
        if (position >= 0 && position < fragments.length) {
            fragments[position].onCurrentScrolled();
        }
    }

    @Override
    public void onCurrentTabClicked(int position) {
        if (position >= 0 && position < fragments.length) {
            fragments[position].onCurrentTabClicked();
        }
    }

    @Override
    public void onCurrentTabDoubleTap(int position) {
        if (position >= 0 && position < fragments.length) {
            fragments[position].onCurrentTabDoubleTap();
        }
    }
}
