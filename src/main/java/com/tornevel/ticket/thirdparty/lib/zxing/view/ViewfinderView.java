/*
 * Derives a centred square from the view's current size on every draw, darkens everything outside
 * it and marks its corners with eight short bars. Because getFramingRect reads getWidth and
 * getHeight, its result means nothing before layout. drawViewfinder only requests a redraw.
 */
package com.tornevel.ticket.thirdparty.lib.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's overlay: dims the camera picture around a centred square frame into which the
 * code is to be held, and draws the frame's corners.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor = 0x60000000;
    private final int frameColor = Color.parseColor("#448BFE");

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The square in the middle of the view, 3/5 of its shorter side.
     */
    public Rect getFramingRect() {
        // Multiplying before dividing keeps integer precision: a 1080×1920 view gives side 648,
        // left 216 and top 636.
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(maskColor);
        // Four bands (top, left, right and bottom) cover everything but the frame, which stays
        // undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(frameColor);
        // Corner arms are 1/8 of the side and their thickness is 1/60 of it, but at least 4 px:
        // side 648 gives arms of 81 and thickness 10.
        int len = frame.width() / 8;
        int thick = Math.max(4, frame.width() / 60);
        // Each corner pairs a horizontal and a vertical bar that meet at the frame's corner point.
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);
    }
}
