/*
 * Shows one GongYing record, fetched by the id extra, with its publisher's contact details and a
 * call button. init registers a single tagged observer before initData builds the image grid and
 * requests the detail, so the grid exists when the reply lands. The "getGongYingDetail" reply
 * fills the product fields, region text, images, distance and contact block, and the
 * "updateGongYingView" reply dials the shown number. Device location is started after permission
 * request 102 is granted and is only sampled when the detail reply is handled.
 */
package com.tornevel.ticket.busy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.GongYing;
import com.tornevel.ticket.busy.model.AddOrEditPublishViewModel;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.permission.PermissionCallBack;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityGongYingDetailBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.utils.TicketUtils;

import org.json.JSONObject;
import org.xutils.x;

public class GongYingDetailActivity extends BaseActivity
{
    private ActivityGongYingDetailBinding binding;
    private TornevelImageAdapter adapter;
    private Gson gson = new Gson();
    private AddOrEditPublishViewModel viewModel;
    private String id;
    private TornevelApplication application;
    private String longitude;
    private String latitude;

    @Override
    public View getContentView(View view)
    {
        binding = ActivityGongYingDetailBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_ying_detail, 1);
        // Passed unchanged to the detail request and the view-count report; it is null if the
        // extra is missing.
        id = getIntent().getStringExtra("id");
        application = (TornevelApplication) getApplication();
        init();
        initData();
        checkSelfPermission(102, new PermissionCallBack()
        {
            @Override
            public void doPermissionGranted()
            {
                application.startLocation();
            }
        });
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditPublishViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this)
        {
            @Override
            public void onHttpChanged(String s, HttpDataResult result)
            {
                // The reply object is cast to JSONObject. Any JSON error or number parse failure
                // below drops to the catch, so fields after the failing step keep their layout
                // values.
                JSONObject obj = (JSONObject) result.getObj();
                try
                {
                    if ("getGongYingDetail".equals(s)) {
                        JSONObject rootResult = obj.getJSONObject("result");
                        // Holds the JSON text under "gongying", which Gson then maps onto
                        // GongYing.
                        String caiGouStr = rootResult.getString("gongying");
                        GongYing gongYing = gson.fromJson(caiGouStr, GongYing.class);
                        binding.userRealName.setText(gongYing.getUserRealName());
                        binding.lianxiCount.setText(gongYing.getLianxiCount()+"次");
                        binding.type2ProductName.setText(gongYing.getProname());
                        binding.type2Spec.setText(gongYing.getGuige());
                        binding.type2Count.setText(gongYing.getShuliang());
                        binding.type2Danjia.setText(gongYing.getDanjia());
                        // The region text comes from TicketUtils resolving the address code, and
                        // the raw code is kept as the view's tag; with no code, both are left
                        // untouched.
                        if (!TextUtils.isEmpty(gongYing.getAddressCode())) {
                            binding.type2Area.setText(TicketUtils.getRegionsFromArea2(GongYingDetailActivity.this.context, gongYing.getAddressCode()));
                            binding.type2Area.setTag(gongYing.getAddressCode());
                        }
                        binding.type2Address.setText(gongYing.getAddress());
                        binding.type2Note.setText(gongYing.getDetail());
                        if (!TextUtils.isEmpty(gongYing.getImgfiles())) {
                            // The detail grid has no add entry, so each path is appended in
                            // order.
                            String[] imgfiles = gongYing.getImgfiles().split(",");
                            for (String str : imgfiles) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(str);
                                adapter.getImageList().add(imageInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // A fixed label prefix is followed by the record's update time string as
                        // received.
                        binding.updatetime.setText("发布时间：" + gongYing.getUpdatetime());

                        longitude = application.getLongitude();
                        latitude = application.getLatitude();

                        // Distance is computed only when both the device and the record have a
                        // longitude and a latitude; for example, a record saved without
                        // coordinates shows the unknown label. Non-numeric strings make
                        // Double.valueOf throw into the catch.
                        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(gongYing.getLongitude()) && !TextUtils.isEmpty(gongYing.getLatitude())) {
                            double distances = StringUtils.getDistances(Double.valueOf(longitude), Double.valueOf(latitude), Double.valueOf(gongYing.getLongitude()), Double.valueOf(gongYing.getLatitude()));
                            binding.distance.setText(distances + "公里");
                        }

                        else
                        {
                            binding.distance.setText("未知");
                        }
                        // A missing or null "other" leaves the portrait, phone and address unset
                        // and the call button without a listener.
                        if (!rootResult.isNull("other")) {
                            JSONObject other = rootResult.getJSONObject("other");

                            // getString throws if "portrait" is absent, ending the handler before
                            // the phone and button are set.
                            if (!TextUtils.isEmpty(other.getString("portrait"))) {
                                x.image().bind(binding.portrait, ImageUtils.getImageUrl(other.getString("portrait")));
                            }
                            String phoneStr = other.getString("phone");
                            binding.phone.setText(phoneStr);
                            // The address row stays hidden unless the reply has a non-null
                            // address.
                            if (!other.isNull("address")) {
                                binding.address.setVisibility(View.VISIBLE);
                                binding.address.setText(other.getString("address"));
                            }
                            binding.btnTakePhone.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    // phoneStr was captured from this reply; an empty number shows
                                    // a toast instead of calling.
                                    if (!TextUtils.isEmpty(phoneStr)) {
                                        // For logged-in users the call is deferred: the contact is
                                        // reported with type "2", and the "updateGongYingView"
                                        // reply triggers dialling.
                                        if (isLogin()) {
                                            viewModel.updateGongYingView(TornevelContext.getInstance().getCurrentUser().getToken(), id, "2");
                                        }
                                        else
                                        {
                                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneStr)));
                                        }
                                    } else {
                                        WinToast.toast(GongYingDetailActivity.this.context, "暂时无法拨打电话");
                                    }
                                }
                            });
                        }
                    } else if ("updateGongYingView".equals(s)) {
                        // Dials the text of the phone view, set by the same detail reply that
                        // attached the button's listener.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + binding.phone.getText().toString())));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // Grid cell width is the measured label width in pixels converted to dip, plus 76.
        int caizhiTVWidth = ScreenUtil.px2dip(binding.type2GridviewTV.getPaint().measureText(getResources().getString(R.string.activity_add_or_edit_publish_10)));
        adapter = new TornevelImageAdapter(GongYingDetailActivity.this, caizhiTVWidth + 76, 5, 3);
        adapter.setDelete(true);
        binding.type2Gridview.setAdapter(adapter);
        setTitle(getResources().getString(R.string.gong_ying_detail));
        // Sends an empty token and the record id; the observer registered in init handles the
        // reply.
        viewModel.getGongYingDetail("", id);
    }
}
