/*
 * Loads one HeZuo record by the "id" extra and fills a read-only detail screen with its category,
 * area, type, company, distance from the device and contact block. onCreate first creates the view
 * model in init, then sends the detail request, then asks for permission 102 and starts location
 * once it is granted. Every response arrives through one observer. "getHezuoDetail" fills the
 * views and wires the call button. "updateHezuoView" places the call that a tap requested when
 * isLogin() was true.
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
import com.tornevel.ticket.busy.bean.HeZuo;
import com.tornevel.ticket.busy.model.AddOrEditPublishViewModel;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.permission.PermissionCallBack;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityHeZuoDetailBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

import org.json.JSONObject;
import org.xutils.x;

public class HeZuoDetailActivity extends BaseActivity {
    /**
     * Device coordinates, copied from the application each time a detail response is rendered;
     * empty values make the distance show the unknown text.
     */
    private String latitude;
    private String longitude;
    private TornevelApplication application;
    private TornevelImageAdapter adapter;
    private Gson gson=new Gson();

    /**
     * Defaults to "1" and is overwritten by the loaded record. "1" marks the first radio image as
     * checked, and any other value, null included, marks the second.
     */
    private String htype="1";
    private ActivityHeZuoDetailBinding binding;
    private AddOrEditPublishViewModel viewModel;
    @Override
    public View getContentView(View view) {
        binding=ActivityHeZuoDetailBinding.bind(view);
        return binding.getRoot();
    }


    /**
     * Record id from the launching intent, used both for the detail request and for the view
     * report sent before a call.
     */
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_he_zuo_detail,1);

        id=getIntent().getStringExtra("id");

        application=(TornevelApplication)getApplication();
        init();

        // init must run first because it creates the view model that initData calls and registers
        // the observer that receives the result.
        initData();

        //检查相应的权限
        checkSelfPermission(102,new PermissionCallBack(){
            @Override
            public void doPermissionGranted(){
                application.startLocation();
            }
        });
    }


    private void init() {
        viewModel=new ViewModelProvider(HeZuoDetailActivity.this).get(AddOrEditPublishViewModel.class);
        viewModel.getLiveData().observe(HeZuoDetailActivity.this, new BaseObserver(HeZuoDetailActivity.this){
            @Override
            public void onHttpChanged(String type,HttpDataResult dataResult){
                // Every payload is cast to JSONObject. Any JSON, cast or number-parsing error
                // below is caught and printed, which leaves the views filled only up to that
                // point.
                JSONObject jsonObject= (JSONObject)dataResult.getObj();
                try {
                    if("getHezuoDetail".equals(type)){
                        JSONObject resultObject=jsonObject.getJSONObject("result");
                        // The record arrives as a JSON string inside "result" and is decoded by
                        // Gson into HeZuo.
                        String hezuo=resultObject.getString("hezuo");
                        final HeZuo hezuoBean=gson.fromJson(hezuo,HeZuo.class);
                        binding.type3Category.setText(hezuoBean.getPtypeName());
                        // Tags keep the ids alongside the names shown.
                        binding.type3Category.setTag(hezuoBean.getPtypeId());
                        binding.type3Area.setText(hezuoBean.getStepcodename());
                        binding.type3Area.setTag(hezuoBean.getStepcode());
                        binding.type3Requirements.setText(hezuoBean.getDecription());
                        htype=hezuoBean.getHtype();
                        if("1".equals(htype)){
                            binding.cktype1.setImageResource(R.mipmap.icon_radio_checked_1);
                            binding.cktype2.setImageResource(R.mipmap.icon_radio_unchecked_1);
                        }else{
                            binding.cktype1.setImageResource(R.mipmap.icon_radio_unchecked_1);
                            binding.cktype2.setImageResource(R.mipmap.icon_radio_checked_1);
                        }

                        binding.compName.setText(hezuoBean.getCompName());
                        binding.updatetime.setText("发布时间："+hezuoBean.getUpdatetime());

                        longitude=application.getLongitude();
                        latitude=application.getLatitude();
                        // The distance needs all four coordinates. For example, when the
                        // application has no device longitude yet, the text falls back to the
                        // unknown text. A computed value is shown unrounded with the unit suffix
                        // appended.
                        if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)
                                &&!TextUtils.isEmpty(hezuoBean.getLongitude())&&!TextUtils.isEmpty(hezuoBean.getLatitude())){
                            //计算两点间的距离
                            double distances = StringUtils.getDistances(
                                    Double.valueOf(longitude),
                                    Double.valueOf(latitude),
                                    Double.valueOf(hezuoBean.getLongitude()),
                                    Double.valueOf(hezuoBean.getLatitude()));
                            binding.distance.setText(distances+"公里");
                        }else{
                            binding.distance.setText("未知");
                        }

                        // The "other" block is optional. Without it, the portrait, phone and
                        // address stay untouched and no click handler is set on the call button
                        // here.
                        if (!resultObject.isNull("other")) {
                            JSONObject other = resultObject.getJSONObject("other");
                            String portrait = other.getString("portrait");
                            if (!TextUtils.isEmpty(portrait))
                                x.image().bind(binding.portrait, ImageUtils.getImageUrl(portrait));
                            // getString throws if "other" has no phone, which skips the address
                            // and the button wiring that follow.
                            String phone=other.getString("phone");
                            binding.phone.setText(phone);

                            // The address view is only ever made visible here; when the address is
                            // absent it keeps the layout's visibility.
                            if (!other.isNull("address")) {
                                binding.address.setVisibility(View.VISIBLE);
                                String address = other.getString("address");
                                binding.address.setText(address);
                            }

                            binding.btnTakePhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty phone only shows a toast. When isLogin() is true,
                                    // the view is first reported with the user's token, the id and
                                    // type "2", and the call happens only when the
                                    // "updateHezuoView" response arrives. Otherwise the number is
                                    // dialled straight away.
                                    if(!TextUtils.isEmpty(phone)){
                                        if(isLogin()){
                                            viewModel.updateHezuoView(
                                                    TornevelContext.getInstance().getCurrentUser().getToken(),
                                                    id,
                                                    "2");
                                        }else{
                                            Intent phoneIntent = new Intent( "android.intent.action.CALL",  Uri.parse("tel:" + phone));
                                            startActivity(phoneIntent);   //启动打电话服务
                                        }
                                    }else{
                                        WinToast.toast(context,"暂时无法拨打电话");
                                    }
                                }
                            });
                        }
                    }else if("updateHezuoView".equals(type)){//拨打电话暗号
                        // Dials the number in the phone view, which was set by the same detail
                        // response that wired the button.
                        Intent phoneIntent = new Intent( "android.intent.action.CALL",  Uri.parse("tel:" + binding.phone.getText().toString()));
                        startActivity(phoneIntent);   //启动打电话服务
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData(){
        setTitle(getResources().getString(R.string.he_zuo_detail));
        // The result comes back through the observer registered in init.
        viewModel.getHezuoDetail("",id);
    }
}
