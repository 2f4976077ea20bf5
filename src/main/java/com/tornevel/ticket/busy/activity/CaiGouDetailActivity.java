/*
 * Shows one CaiGou record, fetched by the id extra, and lets the user call its publisher. onCreate
 * registers the view-model observer in init before initData creates the image adapter and requests
 * the detail, so the reply finds both in place. A single observer dispatches on the request tag:
 * the detail reply fills text fields, images, distance and the contact block, and the view-count
 * reply places the phone call. Device location starts once permission request 102 is granted, and
 * coordinates are read only when the detail reply arrives.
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
import com.tornevel.ticket.busy.bean.CaiGou;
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
import com.tornevel.ticket.databinding.ActivityCaiGouDetailBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

import org.json.JSONObject;
import org.xutils.x;

public class CaiGouDetailActivity extends BaseActivity
{
    private ActivityCaiGouDetailBinding binding;
    private TornevelImageAdapter adapter;
    private Gson gson = new Gson();
    private AddOrEditPublishViewModel viewModel;
    private String id;
    private TornevelApplication application;
    private String longitude;
    private String latitude;

    @Override
    public View getContentView(View view) {
        binding = ActivityCaiGouDetailBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_gou_detail, 1);
        // Null if the launching intent lacks the "id" extra; the value is sent unchanged to both
        // the detail request and the view-count report.
        id = getIntent().getStringExtra("id");
        application = (TornevelApplication) getApplication();
        init();
        initData();
        // Location runs in the application object, so if no fix exists yet when the detail reply
        // is handled, the distance shows the unknown label.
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
                // Any missing key, JSON error or bad number below jumps to the catch, leaving the
                // fields not yet set at their layout defaults.
                JSONObject obj = (JSONObject) result.getObj();
                try
                {
                    if ("getCaiGouDetail".equals(s)) {
                        JSONObject rootResult = obj.getJSONObject("result");
                        String caiGouStr = rootResult.getString("caigou");
                        CaiGou caiGou = gson.fromJson(caiGouStr, CaiGou.class);
                        binding.userRealName.setText(caiGou.getUserRealName());
                        // The contact count gets a fixed suffix; the other text fields are copied
                        // from the record unchanged.
                        binding.lianxiCount.setText(caiGou.getLianxiCount()+"次");
                        binding.type1ProductName.setText(caiGou.getProname());
                        binding.type1Spec.setText(caiGou.getGuige());
                        binding.type1Count.setText(caiGou.getShuliang());
                        binding.type1Note.setText(caiGou.getDetail());
                        if (!TextUtils.isEmpty(caiGou.getImgfiles()))
                        {
                            // The detail grid has no add entry, so each image is appended in
                            // order.
                            String[] imgfiles = caiGou.getImgfiles().split(",");
                            for (String str : imgfiles)
                            {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(str);
                                adapter.getImageList().add(imageInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        binding.updatetime.setText("发布时间：" + caiGou.getUpdatetime());

                        longitude = application.getLongitude();
                        latitude = application.getLatitude();

                        // Distance needs all four coordinate strings non-empty; for example, a
                        // device without a location fix gets the unknown label instead. The
                        // strings are parsed with Double.valueOf, so a non-numeric value throws
                        // and is caught below.
                        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(caiGou.getLongitude()) && !TextUtils.isEmpty(caiGou.getLatitude())) {
                            double distances = StringUtils.getDistances(Double.valueOf(longitude), Double.valueOf(latitude), Double.valueOf(caiGou.getLongitude()), Double.valueOf(caiGou.getLatitude()));
                            binding.distance.setText(distances + "公里");
                        }

                        else
                        {
                            binding.distance.setText("未知");
                        }
                        // Without an "other" object the portrait, phone and address stay empty and
                        // the call button gets no listener.
                        if (!rootResult.isNull("other")) {
                            JSONObject other = rootResult.getJSONObject("other");

                            // getString throws when "portrait" is absent, which ends the handler
                            // before the phone and button are set.
                            if (!TextUtils.isEmpty(other.getString("portrait"))) {
                                x.image().bind(binding.portrait, ImageUtils.getImageUrl(other.getString("portrait")));
                            }
                            String phoneStr = other.getString("phone");
                            binding.phone.setText(phoneStr);
                            // The address row becomes visible only when the reply carries a
                            // non-null address.
                            if (!other.isNull("address")) {
                                binding.address.setVisibility(View.VISIBLE);
                                binding.address.setText(other.getString("address"));
                            }
                            binding.btnTakePhone.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    // phoneStr is captured from this reply; an empty number shows
                                    // a toast instead of calling.
                                    if (!TextUtils.isEmpty(phoneStr)) {
                                        // Logged-in users first report the contact with type "2",
                                        // and the call itself waits for the "updateCaiGouView"
                                        // reply.
                                        if (isLogin()) {
                                            viewModel.updateCaiGouView(TornevelContext.getInstance().getCurrentUser().getToken(), id, "2");
                                        }
                                        else {
                                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneStr)));
                                        }
                                    } else {
                                        WinToast.toast(CaiGouDetailActivity.this.context, "暂时无法拨打电话");
                                    }
                                }
                            });
                        }
                    } else if ("updateCaiGouView".equals(s)) {
                        // Reads the number back from the phone view, which the detail reply set
                        // before the button could trigger this request.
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
        // Grid cell width is the label's measured pixel width converted to dip, plus 76.
        int caizhiTVWidth = ScreenUtil.px2dip(binding.type1GridviewTV.getPaint().measureText(getResources().getString(R.string.activity_add_or_edit_publish_10)));
        adapter = new TornevelImageAdapter(CaiGouDetailActivity.this, caizhiTVWidth + 76, 5, 3);
        adapter.setDelete(true);
        binding.type1Gridview.setAdapter(adapter);
        setTitle(getResources().getString(R.string.cai_gou_detail));
        // Passes an empty token and the record id; the reply is handled by the observer registered
        // in init.
        viewModel.getCaiGouDetail("", id);
    }
}
