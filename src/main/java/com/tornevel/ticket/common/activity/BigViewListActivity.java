/*
 * A full-screen pager for a list of file or image paths passed in the launching intent. Each path
 * becomes one page: office files get a file view and all other paths get an image view. The page
 * views are built before the adapter, the pager opens at the requested index, and a counter shows
 * the current page against the total.
 */
package com.tornevel.ticket.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.BigViewListAdapter;
import com.tornevel.ticket.common.utils.FileTypeUtils;
import com.tornevel.ticket.common.view.BigImageView;
import com.tornevel.ticket.common.view.FileImageView;
import com.tornevel.ticket.main.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 文件、图片查看Activity
 */
public class BigViewListActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView item_count;
    private RelativeLayout layout_2;

    private BigViewListAdapter adapter;
    private ArrayList<View> viewList;

    /**
     * Starting page read from the intent, defaulting to the first page.
     */
    private int index = 0;
    /**
     * -1 means no background override; any other value is used as a background resource id.
     */
    private int bgColor = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_view_list);

        viewPager = findViewById(R.id.view_pager);
        item_count = findViewById(R.id.item_count);
        layout_2 = findViewById(R.id.layout);


        viewList = new ArrayList<>();
        // The caller must supply this extra, since the loop below reads its length.
        String[] bigPics = getIntent().getStringArrayExtra("bigPics");
        index = getIntent().getIntExtra("index", 0);
        bgColor = getIntent().getIntExtra("bgColor", -1);
        if (bgColor != -1) {
            layout_2.setBackgroundResource(bgColor);
        }

        for (int i = 0; i < bigPics.length; i++) {
            ImageView view;
            // Office files (by FileTypeUtils) get a FileImageView, everything else a BigImageView.
            if (!FileTypeUtils.isOfficeFile(bigPics[i],this)) {
                view = new BigImageView(this, bigPics[i]);
            } else {
                view = new FileImageView(this, bigPics[i]);
            }
            viewList.add(view);
        }
        adapter = new BigViewListAdapter(viewList, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        // The counter is 1-based: index 2 with five paths shows "3/5".
        item_count.setText((index + 1) + "/" + bigPics.length);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the counter in step after a swipe, using the same 1-based format.
                item_count.setText((position + 1) + "/" + bigPics.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
