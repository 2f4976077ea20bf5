/*
 * Records finger strokes into an offscreen white bitmap. Each stroke is built as a smoothed Path
 * during the move, drawn live over the bitmap in onDraw, and burned into the bitmap through
 * cacheCanvas when the finger lifts. The bitmap is created in onSizeChanged, so nothing can be
 * saved before layout. resetDraw paints it white, saveDraw compresses it to PNG, and release
 * recycles it.
 */
package com.tornevel.ticket.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A pad to sign on with a finger; saveDraw writes the signature as a PNG and tells the callback.
 */
public class SignatureView extends View {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas cacheCanvas;
    private float lastX, lastY;
    /**
     * Set only by a move, so a tap without movement is not a signature; only resetDraw clears it.
     */
    private boolean touched = false;

    /**
     * Called synchronously, on the thread that called saveDraw.
     */
    public interface SaveFileCallBack {
        void callBack(boolean success, String filePath);
    }

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is skipped, since Bitmap.createBitmap rejects it.
        if (w > 0 && h > 0) {
            Bitmap old = bitmap;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(bitmap);
            cacheCanvas.drawColor(Color.WHITE);
            // Earlier strokes are copied at the top-left corner: a smaller view crops them, and a
            // larger one adds white space. The old bitmap is recycled only after the copy.
            if (old != null) {
                cacheCanvas.drawBitmap(old, 0, 0, null);
                old.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The stroke in progress is drawn on top; it is not in the bitmap yet.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move draws a curve to the midpoint of the last and current points, with the
                // last point as control. For example, moving from (10,10) to (20,30) ends the
                // curve at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                if (cacheCanvas != null) {
                    // Lifting the finger commits the stroke to the bitmap, and the path is emptied
                    // for the next stroke.
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public void resetDraw() {
        path.reset();
        touched = false;
        if (cacheCanvas != null) {
            // Painting white erases every stroke but keeps the bitmap and its size.
            cacheCanvas.drawColor(Color.WHITE);
        }
        invalidate();
    }

    /**
     * Writes the signature to filePath as a PNG; the callback hears false when nothing was drawn
     * or the file could not be written.
     */
    public void saveDraw(String filePath, SaveFileCallBack callBack) {
        // With no stroke or no bitmap the callback hears false, and no file is created.
        if (!touched || bitmap == null) {
            callBack.callBack(false, filePath);
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked. If the folder is still missing, opening the stream
            // throws, and the callback hears false.
            parent.mkdirs();
        }
        boolean success;
        try (FileOutputStream out = new FileOutputStream(file)) {
            success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        callBack.callBack(success, filePath);
    }

    /**
     * After release, finished strokes are no longer kept and saveDraw reports false, until a size
     * change creates a new bitmap.
     */
    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        cacheCanvas = null;
    }
}
