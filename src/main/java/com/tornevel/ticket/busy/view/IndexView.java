/*
 * Shows one AdList entry as a picture plus a caption inside a LinearLayout inflated from XML. Each
 * constructor prepares image options that use a default icon while loading and on failure.
 * onFinishInflate then finds the pic and name children and attaches a click handler. setItem loads
 * the entry's image asynchronously through xUtils and sets the caption. refreshUI resizes the
 * picture to a fixed 9:32 height-to-width ratio against the screen width. Calls must follow this
 * order: inflate, then setItem or refreshUI, because both use the children found during inflation.
 */
package com.tornevel.ticket.busy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.model.AdList;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class IndexView extends LinearLayout {

    private ImageView pic;
    private TextView name;
    private AdList item;
    private Context mContext;
    /**
     * Image options shared by every load this view makes; each constructor builds them once.
     */
    ImageOptions.Builder builder;

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // builder has no initializer, so this block runs on every construction; mContext is only
        // assigned inside it.
        if(builder==null){
            builder=new ImageOptions.Builder();
            builder.setLoadingDrawableId(R.mipmap.default_item_icon);
            builder.setFailureDrawableId(R.mipmap.default_item_icon);
            builder.setFadeIn(true);
            mContext=context;
        }

    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(builder==null){
            builder=new ImageOptions.Builder();
            builder.setLoadingDrawableId(R.mipmap.default_item_icon);
            builder.setFailureDrawableId(R.mipmap.default_item_icon);
            builder.setFadeIn(true);
            mContext=context;
        }
    }

    public IndexView(Context context) {
        super(context);
        if(builder==null){
            builder=new ImageOptions.Builder();
            builder.setLoadingDrawableId(R.mipmap.default_item_icon);
            builder.setFailureDrawableId(R.mipmap.default_item_icon);
            builder.setFadeIn(true);
            mContext=context;
        }
    }


    public AdList getItem() {
        return item;
    }

    /**
     * Requires onFinishInflate to have run first, because pic and name are looked up there and
     * both are used here.
     */
    public void setItem(AdList item) {
        this.item = item;
        if (item != null) {
            // With an empty image value the picture keeps whatever it showed before, while the
            // caption is still updated below.
            if (!TextUtils.isEmpty(item.getImg())) {
                // The stored img value is passed through ImageUtils.getImageUrl first. pic only
                // changes later, when one of the callbacks fires.
                x.image().loadDrawable(ImageUtils.getImageUrl(item.getImg()), builder.build(), new Callback.CommonCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable drawable) {
                        pic.setImageDrawable(drawable);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Errors and cancellation both fall back to the same icon that serves as
                        // the loading placeholder.
                        pic.setImageResource(R.mipmap.default_item_icon);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        pic.setImageResource(R.mipmap.default_item_icon);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
            name.setText(item.getText());
        }
    }


    /**
     * 按屏幕宽度刷新图片高度
     */
    public void refreshUI() {
        //调整高度
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pic.getLayoutParams();
        // The subtracted dip2px(37.6f) is first converted from dp to pixels. If it returned 112, a
        // 1080 px wide screen gives (1080 − 112) × 9 / 32 = 8712 / 32 = 272 px, because integer
        // division drops the .25.
        param.height = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(37.6f)) * 9 / 32;
        pic.setLayoutParams(param);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The null check confines lookup and listener setup to a single run if this callback is
        // called again.
        if (pic == null) {
            pic = (ImageView) findViewById(R.id.pic);
            name = (TextView) findViewById(R.id.name);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until setItem has stored a non-null item; after that they
                    // only show a notice toast.
                    if (item != null && mContext != null) {
                        WinToast.toast(mContext, "正在开发中,敬请期待!");
                    }
                }
            });
        }
    }
}
