/*
 * Shows the current user's portrait and display name above a swipeable set of tab pages that
 * MyPublishTabFactory builds through TabPagerAdapter. onCreate wires the ViewPager, the
 * PagerSlidingTabStrip and the adapter together. Page events go to both the tab strip and the
 * adapter, and tab clicks and double taps go straight to the adapter. selectPage tells the adapter
 * which page is current only while the pager is idle, so a swipe reports its page once it settles,
 * not midway.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.viewpager.FadeInOutPageTransformer;
import com.tornevel.ticket.common.view.viewpager.PagerSlidingTabStrip;
import com.tornevel.ticket.common.view.viewpager.TabPagerAdapter;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.factory.MyPublishTabFactory;
import com.tornevel.ticket.my.bean.User;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TornevelMyPublishActivity extends TornevelBaseActivity implements ViewPager.OnPageChangeListener {


    private ImageView icon;
    private TextView name;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private TabPagerAdapter adapter;
    private ImageOptions.Builder builder;

    private User user;
    private int scrollState;

    public static void start(Activity from) {
        Intent intent = new Intent();
        intent.setClass(from, TornevelMyPublishActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_tornevel, true);
        setTitle(getResources().getString(R.string.activity_my_publish_title));

        // Image options for the portrait: center-cropped, with the default icon shown while
        // loading and on failure.
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.my_icon_default);
        builder.setFailureDrawableId(R.mipmap.my_icon_default);
        builder.setFadeIn(true);

        user = TornevelContext.getInstance().getCurrentUser();
        icon = (ImageView) findView(R.id.icon);
        name = (TextView) findView(R.id.name);
        // The portrait is fetched only when the user has one; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(user.getUserPortrait())) {
            x.image().bind(icon, ImageUtils.getImageUrl(user.getUserPortrait()), builder.build());
        }
        // Putting the constant first keeps a null user type on the else branch. Type "0" shows the
        // entity name; any other type shows the real name, or the user name when the real name is
        // empty.
        if("0".equals(user.getUserType())) {
            name.setText(user.getEntityName());
        } else {
            String str = user.getUserRealName();
            if (TextUtils.isEmpty(str)) {
                str = user.getUserName();
            }
            name.setText(str);
        }

        tabs = (PagerSlidingTabStrip) findView(R.id.my_publish_tabs);
        viewPager = (ViewPager) findView(R.id.my_publish_viewpager);
        adapter = new TabPagerAdapter(MyPublishTabFactory.getInstance(), getSupportFragmentManager(), this, viewPager);
        // Keeps as many pages alive off screen as the adapter caches, so they are not rebuilt when
        // the user swipes back.
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {

            @Override
            public int getTabLayoutResId(int position) {
                return R.layout.course_detail_tab_layout;
            }

            @Override
            public boolean screenAdaptation() {
                return true;
            }
        });
        tabs.setViewPager(viewPager);
        tabs.setOnTabClickListener(adapter);
        tabs.setOnTabDoubleTapListener(adapter);
        // ViewPager does not call onPageSelected for the first page when its adapter is set, so
        // the call is made by hand after a short delay, letting the tab strip and the adapter
        // react to the opening page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPageSelected(0);
            }
        }, 100);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabs.onPageScrollStateChanged(state);
        scrollState = state;
        // Runs on every state change, so when a swipe reaches idle, the settled page is reported
        // to the adapter.
        selectPage(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        adapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        tabs.onPageSelected(position);
        selectPage(position);
    }

    /**
     * Ignores its argument and reports viewPager.getCurrentItem() instead. scrollState starts at
     * 0, which is SCROLL_STATE_IDLE, so calls made before any scroll go through.
     */
    private void selectPage(int position) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            adapter.onPageSelected(viewPager.getCurrentItem());
        }
    }
}
