/*
 * Shows the user's portrait and display name, plus four rows that each open a separate screen:
 * account info, company info, payment records and company info changes. The name shown depends on
 * user type: type "0" shows the entity name, and any other type shows the real name, falling back
 * to the user name.
 */
package com.tornevel.ticket.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Title: TornevelDataCenterActivity
 * 类描述:  用户资料中心
 */
public class TornevelDataCenterActivity extends TornevelBaseActivity {

    private ImageView icon;
    private TextView name;
    private LinearLayout pay_info;
    private LinearLayout change_info;
    private ImageOptions.Builder builder;
    private LinearLayout account;
    private LinearLayout company;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_center,true);
        setTitle(getResources().getString(R.string.activity_data_center_title));

        // Portrait options: both the loading and the failure states show the default icon, and
        // images are center-cropped and fade in.
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.my_icon_default);
        builder.setFailureDrawableId(R.mipmap.my_icon_default);
        builder.setFadeIn(true);

        this.user = TornevelContext.getInstance().getCurrentUser();
        this.icon = (ImageView) findView(R.id.icon);
        this.name = (TextView) findView(R.id.name);
        this.account = (LinearLayout) findView(R.id.account);
        this.company = (LinearLayout) findView(R.id.company);
        this.pay_info = (LinearLayout) findView(R.id.pay_info);
        this.change_info = (LinearLayout) findView(R.id.change_info);

        // Without a portrait path, no load is started and the layout's own image stays.
        if (!TextUtils.isEmpty(user.getUserPortrait())) {
            x.image().bind(icon, ImageUtils.getImageUrl(user.getUserPortrait()), builder.build());
        }
        // User type "0" shows the entity name; any other type shows the real name, or the user
        // name if the real name is empty.
        if("0".equals(user.getUserType())){
            this.name.setText(user.getEntityName());
        }else{
            String realName = user.getUserRealName();
            if(TextUtils.isEmpty(realName)){
                realName = user.getUserName();
            }
            this.name.setText(realName);
        }

        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelDataCenterActivity.this, TornevelAccountInfoActivity.class);
                startActivity(intent);
            }
        });

        company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelDataCenterActivity.this, TornevelEditCompanyInfoActivity.class);
                startActivity(intent);
            }
        });

        pay_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelDataCenterActivity.this, TornevelMemberPayRecordActivity.class);
                startActivity(intent);
            }
        });

        change_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelDataCenterActivity.this, TornevelChangeCompanyInfoActivity.class);
                startActivity(intent);
            }
        });

    }
}
