/*
 * Builds a menu from the current user's privileges and opens the screen each entry links to.
 * onCreate passes itemList to TicketUIDBUtils.getUserPrivs for the privilege group named by the
 * string literal. It then inflates one row per entry with its icon and name and stores the entry
 * as the row's tag. onClick reads that tag back, turns the entry's link path into an explicit
 * intent with string extras, and starts it.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.main.utils.TicketUIDBUtils;
import com.tornevel.ticket.user.model.SysUserPrivs;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * @describe 餐饮管理
 */
public class TornevelCanYinManagerActivity extends TornevelBaseActivity implements View.OnClickListener {

    /**
     * Shared image options: the default square icon shows while loading and on failure, with
     * fade-in. build() is called once per row.
     */
    ImageOptions.Builder builder;
    private LinearLayout content_layout;
    private ArrayList<SysUserPrivs> itemList = new ArrayList<SysUserPrivs>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_yin_manager_new, true);
        setTitle(getResources().getString(R.string.activity_can_yin_manager_4));
        content_layout = (LinearLayout) findView(R.id.content_layout);
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);

        // Rows are added in itemList order, each full width with wrap-content height.
        TicketUIDBUtils.getUserPrivs("餐饮管理", TornevelContext.getInstance().getCurrentUser().getUserName(), itemList);
        int len = itemList.size();
        for (int i = 0; i < len; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_can_yin_manager, content_layout, false);
            SysUserPrivs item = itemList.get(i);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.name);
            x.image().bind(icon, ImageUtils.getImageUrl(item.getIconClass()), builder.build());
            view.setTag(item);
            view.setOnClickListener(this);
            name.setText(item.getUsmeName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            content_layout.addView(view, params);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            SysUserPrivs item = (SysUserPrivs) v.getTag();
            // The link path is a class name, optionally followed by ? and &-separated key=value
            // pairs. An empty path makes the tap do nothing.
            String link = item.getUsfuLinkPath();
            if (!TextUtils.isEmpty(link)) {
                Intent intent = new Intent();
                // Example: pkg.FooActivity?a=1&b= starts pkg.FooActivity with string extras a="1"
                // and b="". The -1 limit keeps that trailing empty value instead of dropping it.
                String[] links = link.split("[?]");
                // setClassName uses this app's package, so the class must be a screen of this app.
                intent.setClassName(this, links[0]);
                if (links.length > 1) {
                    String[] parames = links[1].split("[&]");
                    for (String parame : parames) {
                        String[] paramVal = parame.split("[=]", -1);
                        intent.putExtra(paramVal[0], paramVal[1]);
                    }
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WinToast.toast(this, "请下载最新版本APP!");
                }
            }
        }
    }
}
