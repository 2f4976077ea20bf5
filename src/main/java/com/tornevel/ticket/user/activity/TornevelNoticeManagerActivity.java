package com.tornevel.ticket.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.adapter.NoticeManagerApdater;
import com.tornevel.ticket.user.model.NoticeNew;
import com.tornevel.ticket.user.utils.NoticeDBUtils;
import com.tornevel.ticket.work.activity.TornevelAddOrEditCaiGouOrderActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditOrderActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TornevelNoticeManagerActivity extends TornevelBaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    private static final int pageSize = 20;

    private XListView listview;

    private String who;
    private String type;
    private String typeName;
    private ArrayList<NoticeNew> data = new ArrayList<NoticeNew>();

    private boolean isLoadData = false;

    private int pageNo = 1;

    private NoticeManagerApdater adapter;

    private SimpleDateFormat sDateFormat;
    private String time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 调用父类的onCreate()方法
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_manager, true);
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("typeName");

        who = (TornevelContext.getInstance().getCurrentUser() != null) ?
                TornevelContext.getInstance().getCurrentUser().getUserName() : "tornevel_tourist";

        setTitle(getResources().getString(R.string.notice_center));
        setRightText(getResources().getString(R.string.clera_all));
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ret = NoticeDBUtils.clearNoticeNewList(who, type);
                if (ret > -1) {
                    // 刷新列表
                    onRefresh();
                }
            }
        });

        initView();

        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 始终隐藏软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.notice_list);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());

        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);

        adapter = new NoticeManagerApdater(this, typeName);
        listview.setAdapter(adapter);
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View v = view.findViewById(R.id.status);
                NoticeNew notice = adapter.getList().get(position - 1);
                if ("0".equals(notice.getState())) {
                    v.setVisibility(View.GONE);
                }
                NoticeNew notice1 = NoticeDBUtils.getNoticeNewFromNotificationId(notice.getNotification_id(), true);
                if (notice1 != null && !TextUtils.isEmpty(notice1.getUrl())) {
                    if ("tongzhigonggao".equals(notice1.getType())) {
                        Intent intent = new Intent(TornevelNoticeManagerActivity.this, TornevelWebDetailActivity.class);
                        intent.putExtra("title", "系统通知");
                        String url = ImageUtils.getImageUrl(notice1.getUrl());
                        intent.putExtra("url", (TornevelContext.getInstance().getCurrentUser() != null) ?
                                url + "&token=" + TornevelContext.getInstance().getCurrentUser().getToken() : url);
                        startActivity(intent);
                    } else if ("shiyaoxinwen".equals(notice1.getType())) {
                        Intent intent = new Intent(TornevelNoticeManagerActivity.this, TornevelWebDetailActivity.class);
                        intent.putExtra("title", "食药新闻");
                        String url = ImageUtils.getImageUrl(notice1.getUrl());
                        intent.putExtra("url", (TornevelContext.getInstance().getCurrentUser() != null) ?
                                url + "&token=" + TornevelContext.getInstance().getCurrentUser().getToken() : url);
                        startActivity(intent);
                    } else if ("dingdantuiguangxiaoxi".equals(notice1.getType())) {
                        String billNumber = notice1.getUrl();
                        if (billNumber.startsWith("2")) {
                            Intent intent = new Intent(TornevelNoticeManagerActivity.this,
                                    TornevelAddOrEditOrderActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("isEdit", false);
                            intent.putExtra("billNumber", notice1.getUrl());
                            startActivity(intent);
                        } else if (billNumber.startsWith("3")) {
                            Intent intent = new Intent(TornevelNoticeManagerActivity.this,
                                    TornevelAddOrEditCaiGouOrderActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("billNumber", notice1.getUrl());
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        RefreshDataInBackProcess();
    }

    /**
     * 加载一页数据
     */
    private void RefreshDataInBackProcess() {
        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            boolean isSucess = NoticeDBUtils.getNoticeNewList(pageNo, pageSize, who, type, data);
            if (isSucess) {
                pageNo++;
            }
            refreshUI(isSucess);
        }
    }

    /**
     * 刷新数据 UI
     *
     * @param isSuccess   是否成功
     */
    private void refreshUI(boolean isSuccess) {
        onLoad();

        if (isSuccess) {
            if (data.size() < pageSize && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            } else if (data.size() == pageSize && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }

        isLoadData = false;

        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        // 刷新
        pageNo = 1;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        if (listview.getFooterViewsCount() > 0) {
            // 查询更新的数据
            RefreshDataInBackProcess();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.search_btn) {
            onRefresh();
        }
    }
}
