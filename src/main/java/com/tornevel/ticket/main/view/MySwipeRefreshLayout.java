/*
 * Swipe-refresh container that hands mostly sideways drags to its children instead of taking them
 * as a pull to refresh. A down event records the start point and clears the flag. Later events
 * compare horizontal and vertical distance from that point. Once a sideways move reaches 100
 * pixels, the rest of the gesture is never intercepted, even if it later turns vertical.
 */
package com.tornevel.ticket.main.view;

import android.content.Context;
import androidx.core.view.MotionEventCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends  SwipeRefreshLayout {

    private static final String TAG = MySwipeRefreshLayout.class.getSimpleName();

    float lastx = 0;
    float lasty = 0;
    /**
     * Set when the current gesture has moved sideways by at least 100 pixels; cleared on each down
     * event.
     */
    boolean ismovepic = false;



    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(e.getAction() == MotionEvent.ACTION_DOWN){
            lastx = e.getX();
            lasty = e.getY();
            // The down event goes on to the parent, so refresh tracking starts normally.
            ismovepic = false;
            return super.onInterceptTouchEvent(e);
        }
        // 根据移动距离判断是否拦截,大于一定距离就向下分发
        int action = MotionEventCompat.getActionMasked(e);
        float nowx = e.getX();
        float nowy = e.getY();
        int xdis = (int) Math.abs(nowx-lastx);
        int ydis = (int) Math.abs(nowy - lasty);
        // For example, start (0,0) and now (120,30): xdis 120 > ydis 30 and 120 >= 100, so the
        // flag is set and the event is left for the child.
        if( xdis > ydis ) {
            if(xdis >= 100){
                ismovepic = true;
            }
            return false;
        }
        if(ismovepic){
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

}
