/*
 * Keeps the pull-to-refresh state in the header's layout height. onTouchEvent grows the header
 * while the list is at its top, and releasing either starts a refresh (header past mHeaderHeight)
 * or collapses it. Refresh and load-more each set a busy flag that blocks repeats until
 * stopRefresh or stopLoadMore clears it, so the owner must call those when its work is done. The
 * list is its own scroll listener and forwards every scroll event to the one given through
 * setOnScrollListener.
 */
package com.tornevel.ticket.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh and "load more": pulling the list down from its top past the header
 * height and letting go calls onRefresh; the footer (shown with setFooterView, taken away with
 * removeFooterView) calls onLoadMore when it is tapped or scrolled into view while loading more
 * is enabled. The refresh header is the list's first row, so item positions count it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Drag damping: the header grows by the finger's distance divided by 1.8, so a 90 px pull adds
     * 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Both the release threshold and the height the header is held at while refreshing.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private TextView mFooterView;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * Load-more only runs while the footer is attached, whether from a tap or a scroll.
     */
    private boolean mFooterAdded = false;

    /**
     * -1 means no finger position is recorded; it is reset when each gesture ends.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Registers through super, because the overridden setOnScrollListener below only stores an
        // outer listener.
        super.setOnScrollListener(this);
        mHeaderHeight = dp(60);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderHint.setGravity(Gravity.CENTER);
        mHeaderTime = new TextView(context);
        mHeaderTime.setGravity(Gravity.CENTER);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // The header starts at zero height. Its params must be AbsListView.LayoutParams, since
        // setVisibleHeaderHeight casts to that type.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header in the constructor, so it is always position 0.
        addHeaderView(mHeaderView, null, false);
        setVisibleHeaderHeight(0);

        mFooterView = new TextView(context);
        mFooterView.setText("查看更多");
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, dp(10), 0, dp(10));
        // A tap loads even when mEnablePullLoad is false; only startLoadMore's own checks apply.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private int dp(float value) {
        // For example, 60 dp at density 2.0 gives 120 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    /**
     * Shows the "load more" footer (once).
     */
    public void setFooterView() {
        // Calling this again does not add a second footer; it only resets the footer text to idle.
        if (!mFooterAdded) {
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        }
        mFooterView.setText("查看更多");
    }

    /**
     * Takes the "load more" footer away: nothing more to load.
     */
    public void removeFooterView() {
        if (mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
    }

    /**
     * Clears the refreshing flag before collapsing, so setVisibleHeaderHeight is free to update
     * the hint again.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderHint.setText("下拉刷新");
        setVisibleHeaderHeight(0);
    }

    public void stopLoadMore() {
        // The footer text is only reset when a load was running.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    /**
     * The time of the last refresh, shown under the header's hint.
     */
    public void setRefreshTime(String time) {
        // A null time empties the line.
        mHeaderTime.setText(time == null ? "" : "最近更新:" + time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored, so the list stays registered as its own ListView scroll listener and
        // forwards events.
        mScrollListener = l;
    }

    private int getVisibleHeaderHeight() {
        return mHeaderView.getLayoutParams() == null ? 0 : mHeaderView.getLayoutParams().height;
    }

    private void setVisibleHeaderHeight(int height) {
        // Clamped at zero, so pushing upward cannot give a negative height.
        if (height < 0) {
            height = 0;
        }
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
        mHeaderView.setVisibility(height == 0 ? View.INVISIBLE : View.VISIBLE);
        if (!mPullRefreshing) {
            // While refreshing, the loading hint stays. Otherwise the hint switches once the
            // height passes mHeaderHeight: at 120 px, a height of 121 shows the release hint.
            mHeaderHint.setText(height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText("正在加载...");
        // The flag is set first, so the resize here keeps the loading hint; the header is then
        // held at exactly the threshold height.
        setVisibleHeaderHeight(mHeaderHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Blocks repeats while a load runs, and any load after removeFooterView.
        if (mPullLoading || !mFooterAdded) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no position recorded, the current one becomes the base, so the first move has a
        // delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Resizes only when refresh is enabled and idle, the header row is visible, and
                // either the header is already open or the finger moves down. Once the header is
                // open, upward moves shrink it through the same sum.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    setVisibleHeaderHeight(getVisibleHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                }
                break;
            // Every action other than DOWN and MOVE, including UP and CANCEL, ends the gesture.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (getVisibleHeaderHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setVisibleHeaderHeight(0);
                    }
                }
                break;
        }
        // The ListView still gets every event, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads when the last row is visible and the rows do not all fit on screen, so a short
        // list never loads by itself. For example, 20 rows with first 12 and 8 visible gives
        // 12+8=20. The totals include the header and footer.
        if (mEnablePullLoad && mFooterAdded && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && visibleItemCount < totalItemCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Hears the list ask for a refresh (pulled down) and for more rows (footer).
     */
    public interface IXListViewListener {
        /**
         * Called with the header held open; the owner reloads its data and then calls stopRefresh.
         */
        void onRefresh();

        /**
         * The owner calls stopLoadMore when done, or removeFooterView when nothing is left.
         */
        void onLoadMore();
    }
}
