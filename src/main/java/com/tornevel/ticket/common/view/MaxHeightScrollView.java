/*
 * Limits the scroll view to 60% of the display height reported by ScreenUtil. It wraps short
 * content, and taller content scrolls inside the cap.
 */
package com.tornevel.ticket.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.tornevel.ticket.common.utils.ScreenUtil;

/**
 * A ScrollView that grows with its content up to 60% of the screen's height and scrolls beyond it.
 */
public class MaxHeightScrollView extends ScrollView {
    private static final float MAX_RATIO = 0.6f;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cap is recomputed on each measure. For example, 1920 px × 0.6 gives 1152 px.
        int maxHeight = (int) (ScreenUtil.getDisplayHeight() * MAX_RATIO);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Both an unbounded parent and a bound above the cap are replaced by AT_MOST the cap;
        // smaller bounds pass through unchanged.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
