/*
 * Builds a banner page view that keeps its Banner and copies the banner's image key into the view
 * tag, where BannerUtils reads it. After inflation it finds the child ImageView with id pic and
 * creates a separate dot ImageView for callers to use through getPointView(). The view never adds
 * that dot to its own layout.
 */
package com.tornevel.ticket.busy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.Banner;
import com.tornevel.ticket.main.activity.BaseActivity;

public class NewsColumn extends RelativeLayout {

    private ImageView pic;
    private ImageView pointView;
    /**
     * Only the two- and three-argument constructors set this, and they cast the context, so
     * inflating the view outside a BaseActivity throws ClassCastException. The one-argument
     * constructor leaves it null.
     */
    private BaseActivity context;
    private Banner item;


    public NewsColumn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (BaseActivity) context;

    }

    public NewsColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (BaseActivity) context;
    }

    public Banner getItem() {
        return item;
    }

    /**
     * The tag holds the image key, not the Banner itself. A null item throws NullPointerException.
     */
    public void setItem(Banner item) {
        this.setTag(item.getImg());
        this.item = item;

    }


    public NewsColumn(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup runs only while pic is still unset, so it is not repeated if this method is called
        // again.
        if(pic == null){
            pic = (ImageView)findViewById(R.id.pic);

            pointView = new ImageView(getContext());
            // LinearLayout params suit a LinearLayout parent. The 15 right margin is in raw
            // pixels, not dp.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.rightMargin = 15;
            pointView.setLayoutParams(param);
            // The dot starts in the disabled state of its point_bg background.
            pointView.setEnabled(false);
            pointView.setBackgroundResource(R.drawable.point_bg);
            // Setting a listener makes the view clickable, so it takes touch events even though
            // the handler does nothing.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    public ImageView getPic() {
        return pic;
    }


    /**
     * 获取点点击
     */
    public ImageView getPointView() {
        return pointView;
    }

    public void setPointView(ImageView pointView) {
        this.pointView = pointView;
    }
}
