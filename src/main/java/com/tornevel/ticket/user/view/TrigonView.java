/*
 * Draws a filled triangle that points right: its flat side runs down the left edge and its tip
 * sits at mid-height on the right edge. The XML constructor reads the colour, width and height,
 * and setBgColor changes the colour and redraws.
 */
package com.tornevel.ticket.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ScreenUtil;

public class TrigonView extends View {

    private int color;
    private float width, height;

    public TrigonView(Context context) {
        super(context);
    }

    public TrigonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.TrigonView);
        // attribute indices: 0 = color, 1 = height, 2 = width
        color = array.getColor(0,getResources().getColor(R.color.system_text_color_2));
        // Sizes are read as integers in dp and converted with ScreenUtil.dip2px. A missing
        // attribute defaults to 0.
        width = ScreenUtil.dip2px(array.getInteger(2, 0));
        height = ScreenUtil.dip2px(array.getInteger(1,0));
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero size skips drawing entirely. The one-argument constructor leaves both sizes at 0.
        if(width>0&&height>0){
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStrokeWidth(5f);

            Path path = new Path();
            path.moveTo(0,0);
            // For a width of 10 px and a height of 20 px, the vertices are (0,0), (10,10) and
            // (0,20).
            path.lineTo(width, height/2);
            path.lineTo(0, height);
            path.close();
            canvas.drawPath(path,paint);
        }
    }

    public void setBgColor(int color){
        this.color = color;
        invalidate();
    }
}
