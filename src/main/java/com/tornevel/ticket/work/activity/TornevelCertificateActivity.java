/*
 * Builds a menu of shortcut rows from the current user's privilege entries filed under "合格证",
 * reading them from the local database through TicketUIDBUtils. onCreate inflates one row per
 * entry, showing its icon and name, and stores the entry as the row's tag. onClick turns that
 * entry's link path into an explicit Intent, and shows a toast when no activity of that class
 * exists.
 */
package com.tornevel.ticket.work.activity;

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

public class TornevelCertificateActivity extends TornevelBaseActivity implements View.OnClickListener {

    /**
     * Shared image options; each row's icon shows the default square picture while loading or when
     * the load fails.
     */
    ImageOptions.Builder builder;

    private LinearLayout content_layout;

    private ArrayList<SysUserPrivs> itemList = new ArrayList<SysUserPrivs>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_yin_manager_new, true);
        setTitle(getResources().getString(R.string.activity_certificate_1));

        content_layout = (LinearLayout) findView(R.id.content_layout);

        //图片加载器
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.square_icon_default).setFailureDrawableId(R.mipmap.square_icon_default).setFadeIn(true);

        // Fills itemList with the entries for the current user name; with no entries, the menu
        // stays empty.
        TicketUIDBUtils.getUserPrivs("合格证", TornevelContext.getInstance().getCurrentUser().getUserName(), itemList);

        int length = itemList.size();
        for (int i = 0; i < length; i++){
            View view = LayoutInflater.from(this).inflate(R.layout.item_can_yin_manager, content_layout, false);
            SysUserPrivs userPrivs = itemList.get(i);
            ImageView icon = (ImageView)view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.name);
            x.image().bind(icon, ImageUtils.getImageUrl(userPrivs.getIconClass()), builder.build());
            // The tag carries the privilege entry to onClick, which uses it to pick the target
            // screen.
            view.setTag(userPrivs);
            view.setOnClickListener(TornevelCertificateActivity.this);
            name.setText(userPrivs.getUsmeName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            content_layout.addView(view, params);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() != null){
            SysUserPrivs userPrivs = (SysUserPrivs)v.getTag();
            String linkPath = userPrivs.getUsfuLinkPath();
            if(!TextUtils.isEmpty(linkPath)){
                Intent intent = new Intent();
                // The path is read as "ClassName?key=value&key2=value2"; the "[?]" character class
                // matches a literal question mark in the regex split.
                String[] array = linkPath.split("[?]");
                intent.setClassName(TornevelCertificateActivity.this, array[0]);
                if(array.length > 1){
                    String[] params = array[1].split("[&]");
                    for (String param : params){
                        String[] p = param.split("[=]");
                        // For example, "a.b.Screen?type=1&flag" opens a.b.Screen with the extras
                        // type="1" and flag="". Only the text between the first and second '='
                        // becomes the value.
                        intent.putExtra(p[0], p.length > 1 ? p[1] : "");
                    }
                }
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    // A class name not found in this app is taken to mean an older build, so the
                    // user is asked to install the newest version.
                    WinToast.toast(this, "请下载最新版本APP!");
                }
            }
        }
    }
}
