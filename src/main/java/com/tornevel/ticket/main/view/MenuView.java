/*
 * A title bar that looks up its child views by id once inflation ends. It wires the left icon to
 * close the host activity by default. Callers then set the title, the left icon's listener and
 * visibility, up to two right-hand texts and a right icon. The child fields stay null until
 * onFinishInflate runs, so every setter except setTitle needs inflation to have finished. Each
 * constructor casts its context to Activity, so any other kind of context throws
 * ClassCastException.
 */
package com.tornevel.ticket.main.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;

/**
 * 头部菜单按钮
 */
public class MenuView extends RelativeLayout {

    private TextView title;
    private LinearLayout rightLinearLayout;
    private ImageView right_icon, left_icon;
    private TextView right_tv, right_tv2;
    /**
     * Held so that the default left-icon click can finish the screen.
     */
    private Activity activity;

    public MenuView(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    public MenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
    }

    //加载视图
    @Override
    protected void onFinishInflate() {
        // The lookups run here because the children exist only once inflation is done. The title
        // null check keeps a repeated call from reassigning the fields and resetting the left-icon
        // listener that a caller set.
        super.onFinishInflate();
        //标题
        if (title == null) {

            //左边按钮
            left_icon = (ImageView) findViewById(R.id.left_icon);

            //右边按钮
            rightLinearLayout = (LinearLayout) findViewById(R.id.right_layout);
            // These ids must exist in the inflated layout. A missing one leaves its field null,
            // and the matching setter then throws.
            title = (TextView) findViewById(R.id.title);
            right_icon = (ImageView) findViewById(R.id.right_icon);
            right_tv = (TextView) findViewById(R.id.right_tv);
            right_tv2 = (TextView) findViewById(R.id.right_tv2);

            //默认关闭页面按钮
            left_icon.setOnClickListener(new OnClickListener() {
                // This default close action stays until setBackClickListener or
                // setLeftLinearLayoutClickListener replaces it.
                @Override
                public void onClick(View v) {
                    if(activity != null){
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String titleText) {
        // This is the only setter that checks for null, so it can run before inflation without
        // throwing; the text is then simply dropped.
        if (title != null) {
            title.setText(titleText);
        }
    }

    /**
     * 设置返回按钮监听
     */
    public void setBackClickListener(OnClickListener clickListener){
        // Replaces the default finish-on-click. Passing null leaves the icon with no click action.
        left_icon.setOnClickListener(clickListener);
    }

    /**
     * 设置是否显示左边
     */
    public void setLeftLinearLayoutVisibility(int visibility){
        left_icon.setVisibility(visibility);
    }

    /**
     * 设置右边文本
     */
    public void setRightText(String text){
        // Null or empty text hides the view with GONE, so it takes no space; any other text shows
        // it. For example, "" hides it and "Save" shows it.
        if(!TextUtils.isEmpty(text)){
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(text);
        }else{
            right_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边文本2
     */
    public void setRightText2(String text){
        // Follows the same show or hide rule as setRightText, for the second text.
        if(!TextUtils.isEmpty(text)){
            right_tv2.setVisibility(View.VISIBLE);
            right_tv2.setText(text);
        }else{
            right_tv2.setVisibility(View.GONE);
        }
    }

    //设置左部按钮监听
    public void setLeftLinearLayoutClickListener(OnClickListener clickListener){
        // Has the same effect as setBackClickListener, and whichever of the two is called last
        // wins.
        left_icon.setOnClickListener(clickListener);
    }

    //设置右部文字监听
    public void setRightTextClickListener(final OnClickListener clickListener){
        right_tv.setOnClickListener(clickListener);
    }

    //设置右部文字2监听
    public void setRightText2ClickListener(final OnClickListener clickListener){
        right_tv2.setOnClickListener(clickListener);
    }

    //设置右部按钮
    public void setRightIcon(int resId){
        // Always makes the icon visible; nothing in this class hides it again.
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setImageResource(resId);
    }

    public void setRightIconClickListener(final OnClickListener clickListener){
        right_icon.setOnClickListener(clickListener);
    }

}
