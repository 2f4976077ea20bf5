/*
 * Draws a horizontal row of tabs, one per page of the ViewPager's adapter, and a bar along the
 * bottom edge under the current page. setViewPager builds the tabs through notifyDataSetChanged.
 * After that the host forwards the pager's onPageScrolled, onPageSelected and
 * onPageScrollStateChanged calls here. Scroll events move the bar and scroll the strip, a
 * selection recolors the titles, and taps either switch pages or report clicks and double taps on
 * the current tab. Each tab keeps its title TextView as its tag, so styling can reach it without
 * searching again.
 */
package com.tornevel.ticket.common.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The row of tab titles over a ViewPager, with a line under the current tab that follows the
 * pages as they scroll. A tap on a tab shows its page; a tap (or double tap) on the current tab
 * is passed to the listeners. The screen forwards the pager's page events to this strip.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Milliseconds within which a second tap on the current tab counts as a double tap.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 300;

    public interface OnCustomTabListener {
        /**
         * Returning 0 keeps the built-in plain text tab for that position.
         */
        int getTabLayoutResId(int position);

        /** True: the tabs share the strip's width equally. */
        boolean screenAdaptation();
    }

    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    public interface OnTabDoubleTapListener {
        void onCurrentTabDoubleTap(int position);
    }

    /**
     * The scroll view's single child; tabs are added to it left to right in adapter order.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private OnCustomTabListener onCustomTabListener;
    private OnTabClickListener onTabClickListener;
    private OnTabDoubleTapListener onTabDoubleTapListener;
    /**
     * currentPosition and currentPositionOffset place the bar between two tabs; selectedPosition
     * only decides which title gets the selected color.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;
    /**
     * Time and position of the last single tap on the current tab; lastTapPosition is -1 when no
     * tap is pending.
     */
    private long lastTapTime = 0;
    private int lastTapPosition = -1;
    private final int indicatorHeight;
    private int textColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.parseColor("#448BFE");

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to the strip's width, so weighted tabs spread out
        // when their content is narrower. Drawing is switched on because a ViewGroup otherwise
        // skips onDraw, and the bar is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2 dp in pixels, e.g. 6 px at a density of 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(selectedTextColor);
    }

    public void setOnCustomTabListener(OnCustomTabListener listener) {
        this.onCustomTabListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener listener) {
        this.onTabDoubleTapListener = listener;
    }

    /**
     * Throws if the pager has no adapter yet, so the adapter must be set on the pager before this
     * call.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        notifyDataSetChanged();
    }

    /**
     * Needs setViewPager to have run first. Rebuilds every tab from the adapter's count and
     * titles, then takes the pager's current item as both the selected position and the bar
     * position.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no custom tab listener, tabs share the width equally: each gets width 0 and weight
        // 1, so three tabs on a 900 px strip get 300 px each. Otherwise tabs wrap their content
        // and the strip can scroll.
        boolean fill = onCustomTabListener == null || onCustomTabListener.screenAdaptation();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = createTab(i, adapter.getPageTitle(i));
            LinearLayout.LayoutParams lp = fill
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        updateTabStyles();
    }

    /**
     * Uses the custom layout when one is given. The first TextView found depth-first gets the
     * title. A layout with no TextView gets a centered one added, and an inflated view that is
     * neither a group nor a TextView is replaced by that new TextView.
     */
    private View createTab(final int position, CharSequence title) {
        View tab = null;
        if (onCustomTabListener != null && onCustomTabListener.getTabLayoutResId(position) != 0) {
            tab = LayoutInflater.from(getContext()).inflate(onCustomTabListener.getTabLayoutResId(position), tabsContainer, false);
        }
        TextView titleView = tab == null ? null : findTextView(tab);
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            if (tab instanceof ViewGroup) {
                ((ViewGroup) tab).addView(titleView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                tab = titleView;
            }
        }
        titleView.setText(title);
        tab.setTag(titleView);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(position);
            }
        });
        return tab;
    }

    /**
     * Depth-first search that returns the first TextView, the view itself included, or null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tap on another tab only switches the page and clears any pending tap. On the current tab,
     * a second tap within 300 ms reports a double tap and clears the pending tap, so a third tap
     * counts as a new click. Taps at 0 and 250 ms give a click, then a double tap; taps at 0 and
     * 400 ms give two clicks.
     */
    private void onTabTapped(int position) {
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
            lastTapPosition = -1;
            return;
        }
        long now = System.currentTimeMillis();
        if (lastTapPosition == position && now - lastTapTime < DOUBLE_TAP_TIMEOUT) {
            lastTapPosition = -1;
            if (onTabDoubleTapListener != null) {
                onTabDoubleTapListener.onCurrentTabDoubleTap(position);
            }
        } else {
            lastTapPosition = position;
            lastTapTime = now;
            if (onTabClickListener != null) {
                onTabClickListener.onCurrentTabClicked(position);
            }
        }
    }

    /**
     * Colors each title through the tag set in createTab; children without a TextView tag are
     * skipped.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            Object tag = tabsContainer.getChildAt(i).getTag();
            if (tag instanceof TextView) {
                ((TextView) tag).setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
        }
    }

    /**
     * Keeps the point being scrolled toward a third of the way in from the left. With tab left
     * 200, width 100, offset 0.5 and strip width 600, the target is 200 + 50 - 200 = 50.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        if (tabsContainer.getChildCount() > position) {
            View tab = tabsContainer.getChildAt(position);
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
        }
        invalidate();
    }

    /**
     * Only the title colors change here; the bar follows onPageScrolled and
     * onPageScrollStateChanged.
     */
    public void onPageSelected(int position) {
        selectedPosition = position;
        updateTabStyles();
        invalidate();
    }

    /**
     * Once scrolling stops, snaps the bar to the pager's current item with no offset.
     */
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw when there are no tabs, or when the bar position is past the last tab,
        // e.g. after the tabs were rebuilt with fewer pages.
        if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Blends both edges toward the next tab by the offset. With the current tab at 0..100, the
        // next at 100..250 and an offset of 0.25, left becomes 25 and right 137.5. The last tab
        // has no next tab, so its bar stays put.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
