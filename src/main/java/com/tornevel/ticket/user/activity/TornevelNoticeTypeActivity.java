package com.tornevel.ticket.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.model.NoticeNew;
import com.tornevel.ticket.user.notice.NoticeUnreadCountManager;
import com.tornevel.ticket.user.utils.NoticeDBUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TornevelNoticeTypeActivity extends TornevelBaseActivity implements View.OnClickListener {
    private RelativeLayout shiyaoxinwen;
    private ImageView shiyaoxinwen_icon;
    private TextView shiyaoxinwen_count;
    private ImageView shiyaoxinwen_count_icon;
    private TextView shiyaoxinwen_content;
    private TextView shiyaoxinwen_time;
    private View shiyaoxinwen_line;

    private RelativeLayout dingdanxiaoxi;
    private ImageView dingdanxiaoxi_icon;
    private TextView dingdanxiaoxi_count;
    private ImageView dingdanxiaoxi_count_icon;
    private TextView dingdanxiaoxi_content;
    private TextView dingdanxiaoxi_time;
    private View dingdanxiaoxi_line;

    private RelativeLayout tongzhigonggao;
    private ImageView tongzhigonggao_icon;
    private TextView tongzhigonggao_count;
    private ImageView tongzhigonggao_count_icon;
    private TextView tongzhigonggao_content;
    private TextView tongzhigonggao_time;
    private View tongzhigonggao_line;

    private String who;

    private ImageOptions.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 调用父类的onCreate()方法
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_type, true);
        setTitle(getResources().getString(R.string.activity_conversation_message));

        initView();
    }


    private void initView() {
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP); // 占位图 CENTER_CROP
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP); // 真实图 CENTER_CROP
        builder.setLoadingDrawableId(R.mipmap.my_icon_default); // Loading的占位图
        builder.setFailureDrawableId(R.mipmap.my_icon_default); // 加载失败的图片
        builder.setFadeIn(true);

        shiyaoxinwen = (RelativeLayout) findView(R.id.shiyaoxinwen);
        shiyaoxinwen.setOnClickListener(this);
        shiyaoxinwen_icon = (ImageView) findView(R.id.shiyaoxinwen_icon);
        shiyaoxinwen_count = (TextView) findView(R.id.shiyaoxinwen_count);
        shiyaoxinwen_count_icon = (ImageView) findView(R.id.shiyaoxinwen_count_icon);
        shiyaoxinwen_content = (TextView) findView(R.id.shiyaoxinwen_content);
        shiyaoxinwen_time = (TextView) findView(R.id.shiyaoxinwen_time);
        shiyaoxinwen_line = findView(R.id.shiyaoxinwen_line);


        dingdanxiaoxi = (RelativeLayout) findView(R.id.dingdanxiaoxi);
        dingdanxiaoxi.setOnClickListener(this);
        dingdanxiaoxi_icon = (ImageView) findView(R.id.dingdanxiaoxi_icon);
        dingdanxiaoxi_count = (TextView) findView(R.id.dingdanxiaoxi_count);
        dingdanxiaoxi_count_icon = (ImageView) findView(R.id.dingdanxiaoxi_count_icon);
        dingdanxiaoxi_content = (TextView) findView(R.id.dingdanxiaoxi_content);
        dingdanxiaoxi_time = (TextView) findView(R.id.dingdanxiaoxi_time);
        dingdanxiaoxi_line = findView(R.id.dingdanxiaoxi_line);


        tongzhigonggao = (RelativeLayout) findView(R.id.tongzhigonggao);
        tongzhigonggao.setOnClickListener(this);
        tongzhigonggao_icon = (ImageView) findView(R.id.tongzhigonggao_icon);
        tongzhigonggao_count = (TextView) findView(R.id.tongzhigonggao_count);
        tongzhigonggao_count_icon = (ImageView) findView(R.id.tongzhigonggao_count_icon);
        tongzhigonggao_content = (TextView) findView(R.id.tongzhigonggao_content);
        tongzhigonggao_time = (TextView) findView(R.id.tongzhigonggao_time);
        tongzhigonggao_line = findView(R.id.tongzhigonggao_line);

        who = (TornevelContext.getInstance().getCurrentUser() != null) ?
                TornevelContext.getInstance().getCurrentUser().getUserName() : "tornevel_tourist";


        tongzhigonggao.setVisibility(View.VISIBLE);
        tongzhigonggao_line.setVisibility(View.VISIBLE);

        int tongzhigonggao_count_num = NoticeUnreadCountManager.getInstance().getTongzhigonggao_count();
        if (tongzhigonggao_count_num > 0) {
            tongzhigonggao_count_icon.setVisibility(View.VISIBLE);
            tongzhigonggao_count.setVisibility(View.VISIBLE);
            tongzhigonggao_count.setText(String.valueOf(NoticeUnreadCountManager.getInstance().getTongzhigonggao_count()));
            tongzhigonggao_content.setText("您有" + tongzhigonggao_count_num + "条新的消息!");
        } else {
            tongzhigonggao_content.setText("");
        }
        tongzhigonggao_time.setText("");
        x.image().bind(tongzhigonggao_icon,
                ImageUtils.getImageUrl("https://www.app-server.example/MapWap/images/notification.png"));


        NoticeNew notice_shiyaoxinwen = NoticeDBUtils.getLatestNoticeNew(who, "shiyaoxinwen");
        if (notice_shiyaoxinwen != null) {
            shiyaoxinwen.setVisibility(View.VISIBLE);
            shiyaoxinwen_line.setVisibility(View.VISIBLE);

            if (NoticeUnreadCountManager.getInstance().getShiyaoxinwen_count() > 0) {
                shiyaoxinwen_count_icon.setVisibility(View.VISIBLE);
                shiyaoxinwen_count.setVisibility(View.VISIBLE);
                shiyaoxinwen_count.setText(String.valueOf(NoticeUnreadCountManager.getInstance().getShiyaoxinwen_count()));
            }
            x.image().bind(shiyaoxinwen_icon,
                    ImageUtils.getImageUrl("https://www.app-server.example/MapWap/images/news.png"));

            shiyaoxinwen_content.setText(notice_shiyaoxinwen.getAlert());
            shiyaoxinwen_time.setText(getMessageTime(notice_shiyaoxinwen.getTime()));
        }


        NoticeNew dingdantuiguangxiaoxi = NoticeDBUtils.getLatestNoticeNew(who, "dingdantuiguangxiaoxi");
        if (dingdantuiguangxiaoxi != null) {
            dingdanxiaoxi.setVisibility(View.VISIBLE);
            dingdanxiaoxi_line.setVisibility(View.VISIBLE);

            if (NoticeUnreadCountManager.getInstance().getDingdanxiaoxi_count() > 0) {
                dingdanxiaoxi_count_icon.setVisibility(View.VISIBLE);
                dingdanxiaoxi_count.setVisibility(View.VISIBLE);
                dingdanxiaoxi_count.setText(String.valueOf(NoticeUnreadCountManager.getInstance().getDingdanxiaoxi_count()));
            }
            x.image().bind(dingdanxiaoxi_icon,
                    ImageUtils.getImageUrl("https://www.app-server.example/MapWap/images/order.png"));

            dingdanxiaoxi_content.setText(dingdantuiguangxiaoxi.getAlert());
            dingdanxiaoxi_time.setText(getMessageTime(dingdantuiguangxiaoxi.getTime()));
        }
    }

    private String getMessageTime(String dateStr) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (dateStr != null && !"".equals(dateStr)) {
            Date date = null;
            try {
                date = s.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, calendar1.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
            calendar2.set(Calendar.MONTH, calendar1.get(Calendar.MONTH));
            calendar2.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH) - 1);
            calendar2.set(Calendar.HOUR_OF_DAY, 0);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);

            calendar1.setTime(date);
            if (calendar1.after(calendar)) {// 在这天时间内
                return "今天 " + s.format(date).split(" ")[1];
            } else if (calendar1.before(calendar)
                    && calendar1.after(calendar2)) {// 昨天的消息
                return "昨天 " + s.format(date).split(" ")[1];
            } else {
                return s.format(date).split(" ")[0];
            }
        }
        return "";
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.shiyaoxinwen) {
            if (NoticeUnreadCountManager.getInstance().getShiyaoxinwen_count() > 0) {
                NoticeDBUtils.updateNoticeNews(who, "shiyaoxinwen");

                NoticeUnreadCountManager.getInstance().setShiyaoxinwen_count(0);
                shiyaoxinwen_count.setVisibility(View.GONE);
                shiyaoxinwen_count_icon.setVisibility(View.GONE);
            }
            Intent intent = new Intent(this, TornevelNoticeManagerActivity.class);
            intent.putExtra("type", "shiyaoxinwen");
            intent.putExtra("typeName", "食药新闻");
            startActivity(intent);
        } else if (id == R.id.dingdanxiaoxi) {
            if (NoticeUnreadCountManager.getInstance().getDingdanxiaoxi_count() > 0) {
                NoticeDBUtils.updateNoticeNews(who, "dingdantuiguangxiaoxi");

                NoticeUnreadCountManager.getInstance().setDingdanxiaoxi_count(0);
                dingdanxiaoxi_count.setVisibility(View.GONE);
                dingdanxiaoxi_count_icon.setVisibility(View.GONE);
            }
            Intent intent = new Intent(this, TornevelNoticeManagerActivity.class);
            intent.putExtra("type", "dingdantuiguangxiaoxi");
            intent.putExtra("typeName", "订单通知");
            startActivity(intent);
        } else if (id == R.id.tongzhigonggao) {
            startActivity(new Intent(this, TornevelSystemMsgActivity.class));
        }
    }

}
