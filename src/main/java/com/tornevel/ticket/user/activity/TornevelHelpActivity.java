/*
 * Shows a help screen of four sections that can be opened and closed, plus fifteen fixed images.
 * onCreate looks up the views, gives each image its bundled drawable and sets each image's height
 * from the screen width so the picture keeps its proportions. onClick maps a tapped toggle button
 * to its section and passes both to switchView. switchView keeps the open or closed state as a
 * string tag on the button and shows or hides the section to match.
 */
package com.tornevel.ticket.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import org.xutils.image.ImageOptions;

public class TornevelHelpActivity extends TornevelBaseActivity implements View.OnClickListener {

    /**
     * Image-loading options built in onCreate: a square placeholder is used both while loading and
     * on failure, and images fade in.
     */
    ImageOptions.Builder builder;
    /**
     * Toggle icons for the four sections. onClick pairs each one with the step_N_layout of the
     * same number.
     */
    private ImageView step_1_btn;
    private ImageView step_2_btn;
    private ImageView step_3_btn;
    private ImageView step_4_btn;
    /**
     * Section bodies shown or hidden by switchView.
     */
    private LinearLayout step_1_layout;
    private LinearLayout step_2_layout;
    private LinearLayout step_3_layout;
    private LinearLayout step_4_layout;

    /**
     * Fixed help pictures. Their drawables and heights are set once in onCreate and not changed
     * afterwards.
     */
    private ImageView icon_help_1;
    private ImageView icon_help_2;
    private ImageView icon_help_3;
    private ImageView icon_help_4;
    private ImageView icon_help_5;
    private ImageView icon_help_6;
    private ImageView icon_help_7;
    private ImageView icon_help_8;
    private ImageView icon_help_9;

    private ImageView icon_help_10;
    private ImageView icon_help_11;
    private ImageView icon_help_12;
    private ImageView icon_help_13;
    private ImageView icon_help_14;
    private ImageView icon_help_15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help, true);
        setTitle(getResources().getString(R.string.activity_help_0));

        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);

        // Each cast must match the view type declared for that id in activity_help, or a
        // ClassCastException is thrown here.
        step_1_btn = (ImageView)this.findView(R.id.step_1_btn);
        step_2_btn = (ImageView)this.findView(R.id.step_2_btn);
        step_3_btn = (ImageView)this.findView(R.id.step_3_btn);
        step_4_btn = (ImageView)this.findView(R.id.step_4_btn);

        step_1_layout = (LinearLayout)this.findView(R.id.step_1_layout);
        step_2_layout = (LinearLayout)this.findView(R.id.step_2_layout);
        step_3_layout = (LinearLayout)this.findView(R.id.step_3_layout);
        step_4_layout = (LinearLayout)this.findView(R.id.step_4_layout);

        icon_help_1 = (ImageView)this.findView(R.id.icon_help_1);
        icon_help_2 = (ImageView)this.findView(R.id.icon_help_2);
        icon_help_3 = (ImageView)this.findView(R.id.icon_help_3);
        icon_help_4 = (ImageView)this.findView(R.id.icon_help_4);
        icon_help_5 = (ImageView)this.findView(R.id.icon_help_5);
        icon_help_6 = (ImageView)this.findView(R.id.icon_help_6);
        icon_help_7 = (ImageView)this.findView(R.id.icon_help_7);
        icon_help_8 = (ImageView)this.findView(R.id.icon_help_8);
        icon_help_9 = (ImageView)this.findView(R.id.icon_help_9);
        icon_help_10 = (ImageView)this.findView(R.id.icon_help_10);
        icon_help_11 = (ImageView)this.findView(R.id.icon_help_11);
        icon_help_12 = (ImageView)this.findView(R.id.icon_help_12);
        icon_help_13 = (ImageView)this.findView(R.id.icon_help_13);
        icon_help_14 = (ImageView)this.findView(R.id.icon_help_14);
        icon_help_15 = (ImageView)this.findView(R.id.icon_help_15);

        // Only the four toggle buttons are routed to onClick; none of the images get a click
        // listener.
        step_1_btn.setOnClickListener(this);
        step_2_btn.setOnClickListener(this);
        step_3_btn.setOnClickListener(this);
        step_4_btn.setOnClickListener(this);

        // The drawables are set straight from app resources, so the pictures appear as soon as the
        // layout draws.
        icon_help_1.setImageResource(R.mipmap.icon_help_1);
        icon_help_2.setImageResource(R.mipmap.icon_help_2);
        icon_help_3.setImageResource(R.mipmap.icon_help_3);
        icon_help_4.setImageResource(R.mipmap.icon_help_4);
        icon_help_5.setImageResource(R.mipmap.icon_help_5);
        icon_help_6.setImageResource(R.mipmap.icon_help_6);
        icon_help_7.setImageResource(R.mipmap.icon_help_7);
        icon_help_8.setImageResource(R.mipmap.icon_help_8);
        icon_help_9.setImageResource(R.mipmap.icon_help_9);

        icon_help_10.setImageResource(R.mipmap.icon_help_10);
        icon_help_11.setImageResource(R.mipmap.icon_help_11);
        icon_help_12.setImageResource(R.mipmap.icon_help_12);
        icon_help_13.setImageResource(R.mipmap.icon_help_13);
        icon_help_14.setImageResource(R.mipmap.icon_help_14);
        icon_help_15.setImageResource(R.mipmap.icon_help_15);

        // Width in pixels given to every image: the display width less 44 dp converted to pixels.
        int width = ScreenUtil.getDisplayWidth()-ScreenUtil.dip2px(44);

        // scale each image's height to the available width, keeping its aspect ratio (images are 1232 px wide)
        ViewGroup.LayoutParams linearParams1 = icon_help_1.getLayoutParams();
        // Each height is width times the image's pixel height over 1232, multiplied before
        // dividing so integer division loses under a pixel. For example, width 948 gives
        // 948*1632/1232 = 1255.
        linearParams1.height = width*1632/1232;
        icon_help_1.setLayoutParams(linearParams1);

        ViewGroup.LayoutParams linearParams2 = icon_help_2.getLayoutParams();
        // A numerator below 1232 gives a picture shorter than it is wide; here 948*548/1232 = 421.
        linearParams2.height = width*548/1232;
        icon_help_2.setLayoutParams(linearParams2);

        ViewGroup.LayoutParams linearParams3 = icon_help_3.getLayoutParams();
        linearParams3.height = width*1320/1232;
        icon_help_3.setLayoutParams(linearParams3);

        ViewGroup.LayoutParams linearParams4 = icon_help_4.getLayoutParams();
        linearParams4.height = width*1968/1232;
        icon_help_4.setLayoutParams(linearParams4);

        ViewGroup.LayoutParams linearParams5 = icon_help_5.getLayoutParams();
        linearParams5.height = width*1624/1232;
        icon_help_5.setLayoutParams(linearParams5);

        ViewGroup.LayoutParams linearParams6 = icon_help_6.getLayoutParams();
        linearParams6.height = width*700/1232;
        icon_help_6.setLayoutParams(linearParams6);

        ViewGroup.LayoutParams linearParams7 = icon_help_7.getLayoutParams();
        linearParams7.height = width*1104/1232;
        icon_help_7.setLayoutParams(linearParams7);

        ViewGroup.LayoutParams linearParams8 = icon_help_8.getLayoutParams();
        linearParams8.height = width*1088/1232;
        icon_help_8.setLayoutParams(linearParams8);

        ViewGroup.LayoutParams linearParams9 = icon_help_9.getLayoutParams();
        linearParams9.height = width*1044/1232;
        icon_help_9.setLayoutParams(linearParams9);

        ViewGroup.LayoutParams linearParams10 = icon_help_10.getLayoutParams();
        linearParams10.height = width*448/1232;
        icon_help_10.setLayoutParams(linearParams10);

        ViewGroup.LayoutParams linearParams11 = icon_help_11.getLayoutParams();
        linearParams11.height = width*1464/1232;
        icon_help_11.setLayoutParams(linearParams11);

        ViewGroup.LayoutParams linearParams12 = icon_help_12.getLayoutParams();
        linearParams12.height = width*1648/1232;
        icon_help_12.setLayoutParams(linearParams12);

        ViewGroup.LayoutParams linearParams13 = icon_help_13.getLayoutParams();
        linearParams13.height = width*1216/1232;
        icon_help_13.setLayoutParams(linearParams13);

        ViewGroup.LayoutParams linearParams14 = icon_help_14.getLayoutParams();
        linearParams14.height = width*800/1232;
        icon_help_14.setLayoutParams(linearParams14);

        // Each numerator must equal its own picture's pixel height. Replacing an image without
        // updating its numerator stretches or squashes it.
        ViewGroup.LayoutParams linearParams15 = icon_help_15.getLayoutParams();
        linearParams15.height = width*928/1232;
        icon_help_15.setLayoutParams(linearParams15);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four step buttons fall through and do nothing.
        switch (v.getId()){
            case R.id.step_1_btn:
                switchView(step_1_btn,step_1_layout);
                break;
            case R.id.step_2_btn:
                switchView(step_2_btn,step_2_layout);
                break;
            case R.id.step_3_btn:
                switchView(step_3_btn,step_3_layout);
                break;
            case R.id.step_4_btn:
                switchView(step_4_btn,step_4_layout);
                break;
        }
    }

    /**
     * The tag stores the state: "0" means closed and "1" means open. Any other value is treated as
     * open, so a click closes the section. toString is called on the tag, so each button needs a
     * tag before its first click.
     */
    private void switchView(ImageView btn,View target_date){
        String status = btn.getTag().toString();
        if("0".equals(status)){
            btn.setTag("1");
            // The icon changes along with the visibility so the arrow always matches the section's
            // state.
            btn.setImageResource(R.mipmap.icon_unfold_2);
            target_date.setVisibility(View.VISIBLE);
        }else{
            btn.setTag("0");
            btn.setImageResource(R.mipmap.icon_fold_2);
            // GONE rather than INVISIBLE, so a closed section takes no space and the sections
            // below it move up.
            target_date.setVisibility(View.GONE);
        }
    }
}
