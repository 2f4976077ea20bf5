/*
 * Shows a drawable fitted and centred in the view and lets the user zoom and pan it. Three
 * matrices work together: baseMatrix fits the picture to the view, suppMatrix gathers the user's
 * zoom and pan, and drawMatrix is their product handed to ImageView. The scale and gesture
 * detectors turn pinches, double taps and scrolls into changes to suppMatrix, and every change
 * ends in apply, which clamps the position before drawing. fit rebuilds the base and clears the
 * user's changes whenever the drawable or the view size changes.
 */
package com.tornevel.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for looking at a picture: the picture is fitted to the view, can be zoomed with
 * two fingers (1x to 3x) or a double tap (1x/2x), and moved while zoomed.
 */
public class PhotoView extends ImageView {
    /**
     * Upper zoom bound, relative to the fitted size; zoomBy holds the lower bound at 1x, the
     * fitted size itself.
     */
    private static final float MAX_SCALE = 3f;
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan on top of the fit; its x scale is what getScale reports.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused on every apply instead of being allocated each time; it is always rebuilt as base
     * followed by supp.
     */
    private final Matrix drawMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Calls ImageView's own setScaleType; MATRIX makes the view draw with setImageMatrix,
        // which apply relies on.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 threshold allows for float drift after zooming back to the fit. Above
                // it a double tap resets to the fit; otherwise it zooms 2x around the tap point.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                    apply();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1.01f) {
                    // Scroll distances are the finger's movement reversed, so negating them moves
                    // the picture with the finger; apply then pulls it back if an edge would show.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: at 2.5x a pinch factor of 1.5 targets 3.75, so factor becomes 3 / 2.5 = 1.2 and
        // the result is exactly 3x. At 1.2x a factor of 0.5 becomes 1 / 1.2 and lands on 1x.
        float target = getScale() * factor;
        if (target < 1f) {
            factor = 1f / getScale();
        } else if (target > MAX_SCALE) {
            factor = MAX_SCALE / getScale();
        }
        // Scaling around the focus point keeps the spot under the fingers or the tap in place.
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /**
     * Keeps the zoomed picture over the view: no empty edge while it is larger than the view,
     * centred while it is smaller.
     */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            // Mapping the drawable's bounds through the current matrices gives where the picture
            // would appear on screen.
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            int w = getWidth(), h = getHeight();
            if (rect.width() <= w) {
                // Example: in a view 1080 wide, a picture 800 wide at left 100 gets dx = 140 - 100
                // = 40, which centres it. A wider picture with left 50 gets dx = -50, so its edge
                // meets the view's edge.
                dx = (w - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < w) {
                dx = w - rect.right;
            }
            if (rect.height() <= h) {
                dy = (h - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < h) {
                dy = h - rect.bottom;
            }
            // The correction goes into suppMatrix, so later gestures start from the clamped
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        // Rebuilt after the correction. With no drawable the clamp is skipped, but the matrix is
        // still applied.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private void fit() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Before layout the width and height are 0, so baseMatrix stays identity until
        // onSizeChanged calls fit again.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from ImageView's constructor, before this view's own fields exist.
        if (baseMatrix != null) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, this stops scrolling parents from taking the drag away from the pan.
        if (getScale() > 1.01f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Once a drawable is set, every event is consumed, so both detectors see complete gesture
        // sequences.
        return true;
    }
}
