/*
 * Three-page intro shown on first launch. Three layouts are inflated once into a fixed list, and a
 * PagerAdapter adds them to and removes them from the ViewPager by position. A page listener
 * highlights the dot of the selected page. The start button on the third page, like the
 * startbutton method, opens the main screen and finishes this one, and Back simply finishes.
 */
package com.tornevel.ticket.main.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;

import java.util.ArrayList;

/**
 * 引导页
 *
 */
public class TornevelGuideActivity extends TornevelBaseActivity {

    private ViewPager viewPager;
    private LinearLayout bottom_layout;
    /**
     * Dot indicators for pages 0 to 2, switched between the page_now and page images.
     */
    private ImageView mPage0, mPage1, mPage2;

    private TextView startbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        mPage0 = (ImageView) findViewById(R.id.page0);
        mPage1 = (ImageView) findViewById(R.id.page1);
        mPage2 = (ImageView) findViewById(R.id.page2);



        LayoutInflater lf = LayoutInflater.from(this);
        View guide1 = lf.inflate(R.layout.layout_guide_one, null);
        View guide2 = lf.inflate(R.layout.layout_guide_two, null);
        View guide3 = lf.inflate(R.layout.layout_guide_three, null);

        // The start button belongs to the third page's layout, so it is looked up in guide3 and
        // not in the activity's own view.
        startbutton = (TextView) guide3.findViewById(R.id.startbutton);
        // The adapter captures this final list, so the pager always holds exactly these three
        // views.
        final ArrayList<View> views = new ArrayList<View>();
        views.add(guide1);
        views.add(guide2);
        views.add(guide3);


        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page object is its view, so an identity check is enough.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                // The returned view is the key the pager later passes to isViewFromObject and
                // destroyItem.
                return views.get(position);
            }
        };


        viewPager.setAdapter(pagerAdapter);
        // onPageSelected fires only on a page change, so the dots show their layout state until
        // the first swipe.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        startbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelGuideActivity.this, TornevelMainActivity.class);
                TornevelGuideActivity.this.startActivity(intent);
                TornevelGuideActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back finishes the guide without opening the main screen.
        finish();
    }

    /**
     * Does the same as the start button's listener.
     */
    public void startbutton(View v) {
        Intent intent = new Intent(this, TornevelMainActivity.class);
        startActivity(intent);
        finish();
    }


    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The selected position's dot gets page_now; with three views only positions 0 to 2
            // can arrive.
            switch (position) {
                case 0:
                    bottom_layout.setVisibility(View.VISIBLE);
                    mPage0.setImageDrawable(getResources().getDrawable(R.mipmap.page_now));
                    mPage1.setImageDrawable(getResources().getDrawable(R.mipmap.page));
                    mPage2.setImageDrawable(getResources().getDrawable(R.mipmap.page));
                    break;
                case 1:
                    bottom_layout.setVisibility(View.VISIBLE);
                    mPage1.setImageDrawable(getResources().getDrawable(R.mipmap.page_now));
                    mPage0.setImageDrawable(getResources().getDrawable(R.mipmap.page));
                    mPage2.setImageDrawable(getResources().getDrawable(R.mipmap.page));
                    break;
                case 2:
                    bottom_layout.setVisibility(View.VISIBLE);
                    mPage2.setImageDrawable(getResources().getDrawable(R.mipmap.page_now));
                    mPage1.setImageDrawable(getResources().getDrawable(R.mipmap.page));
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

}
