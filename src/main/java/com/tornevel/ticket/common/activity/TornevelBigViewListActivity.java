/*
 * Pages through a set of files passed in the Intent. Each path in the "bigPics" array becomes one
 * page, and the pager opens at the "index" extra. A counter shows the current page as page number
 * over total. An optional "bgColor" resource id replaces the root layout's background.
 */
package com.tornevel.ticket.common.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.BigViewListAdapter;
import com.tornevel.ticket.common.utils.FileTypeUtils;
import com.tornevel.ticket.common.view.BigImageView;
import com.tornevel.ticket.common.view.FileImageView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import java.util.ArrayList;

public class TornevelBigViewListActivity extends TornevelBaseActivity implements View.OnClickListener {

    private ViewPager viewPager;

    private ArrayList<View> viewList;

    private TextView item_count;

    private BigViewListAdapter adapter;

    private RelativeLayout layout;

    private int index = 0;

    private int bgColor = -1;//背景资源id, -1为不设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_big_view_list);

        this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);

        this.item_count = (TextView)this.findViewById(R.id.item_count);

        this.layout = (RelativeLayout)this.findViewById(R.id.layout);


        viewList = new ArrayList<View>();

        // bigPics must be present, because the loop and both counter updates read its length.
        String[] bigPics = getIntent().getStringArrayExtra("bigPics");

        Intent intent = getIntent();

        this.index = intent.getIntExtra("index", 0);

        this.bgColor = getIntent().getIntExtra("bgColor", -1);

        // −1 serves as the "not given" marker, so a resource id of −1 cannot be passed through
        // this extra.
        if(this.bgColor != -1) {
            this.layout.setBackgroundResource(bgColor);
        }


        for(int i = 0; i < bigPics.length; i++) {

            ImageView view;

            // Office files get a FileImageView and anything else a BigImageView. Both are
            // ImageViews, so the adapter receives them in one list.
            if(!FileTypeUtils.isOfficeFile(bigPics[i], this)) {
                view = new BigImageView(this, bigPics[i]);
            } else {
                view = new FileImageView(this, bigPics[i]);
            }

            viewList.add(view);

        }

        this.adapter = new BigViewListAdapter(this.viewList, this);

        this.viewPager.setAdapter(this.adapter);

        // Runs after setAdapter so the pages already exist. The listener is attached afterwards,
        // so the first counter text must be set by hand.
        this.viewPager.setCurrentItem(this.index);

        // For example, index 2 with 5 paths shows "3/5".
        this.item_count.setText((index + 1) + "/" + bigPics.length);


        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                TornevelBigViewListActivity.this.item_count.setText((position + 1) + "/" + bigPics.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Ends the activity only when the clicked view has the id back; any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back) {
            finish();
        }
    }
}
