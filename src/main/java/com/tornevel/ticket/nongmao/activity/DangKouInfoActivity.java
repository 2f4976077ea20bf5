/*
 * Read-only detail screen for a purchase posting named by the intent's "id"; it requests the
 * posting through AddOrEditPublishViewModel and, when the "getCaiGouDetail" response arrives,
 * fills the text fields, an image grid and the poster's contact details. init sets up the view
 * model and its observer before initData builds the image adapter and sends the request, so the
 * adapter is in place before any response is handled.
 */
package com.tornevel.ticket.nongmao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.CaiGou;
import com.tornevel.ticket.busy.model.AddOrEditPublishViewModel;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityCaiGouDetailBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

import org.json.JSONObject;
import org.xutils.x;

public class DangKouInfoActivity extends BaseActivity {

    private ActivityCaiGouDetailBinding binding;
    private AddOrEditPublishViewModel viewModel;

    private Gson gson = new Gson();
    private TornevelImageAdapter adapter;

    private User user;
    private String latitude;
    private String longitude;
    /**
     * Posting id from the intent, sent with the current user's token to the detail request.
     */
    private String id;

    @Override
    public View getContentView(View view) {
        binding = ActivityCaiGouDetailBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_gou_detail, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        // init must run first because initData calls the view model that init creates.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditPublishViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String act, HttpDataResult httpDataResult) {
                JSONObject jsonObject = (JSONObject) httpDataResult.getObj();
                try {
                    if ("getCaiGouDetail".equals(act)) {
                        // "result" holds the posting under "caigou" as a JSON string, parsed by
                        // Gson, and an "other" object with the poster's portrait, phone and
                        // address.
                        JSONObject jo = jsonObject.getJSONObject("result");
                        String caigouStr = jo.getString("caigou");
                        CaiGou caiGou = gson.fromJson(caigouStr, CaiGou.class);
                        binding.userRealName.setText(caiGou.getUserRealName());
                        // The contact count is shown with the suffix 次.
                        binding.lianxiCount.setText(caiGou.getLianxiCount()+"次");
                        binding.type1ProductName.setText(caiGou.getProname());
                        binding.type1Spec.setText(caiGou.getGuige());
                        binding.type1Count.setText(caiGou.getShuliang());
                        binding.type1Note.setText(caiGou.getDetail());
                        if (!TextUtils.isEmpty(caiGou.getImgfiles())) {
                            // Images are comma separated. The grid has no add entry, so each one
                            // is appended in order.
                            String[] arr = caiGou.getImgfiles().split(",");
                            for (String url : arr) {
                                ImageInfo info = new ImageInfo();
                                info.setType(1);
                                info.setPath(url);
                                adapter.getImageList().add(info);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The update time is shown after the label 发布时间：.
                        binding.updatetime.setText("发布时间："+caiGou.getUpdatetime());

                        JSONObject otherObj = jo.getJSONObject("other");
                        // The portrait is loaded through xUtils only when its path is not empty,
                        // after being turned into a full URL by ImageUtils.
                        if (!TextUtils.isEmpty(otherObj.getString("portrait"))) {
                            x.image().bind(binding.portrait, ImageUtils.getImageUrl(otherObj.getString("portrait")));
                        }
                        binding.phone.setText(otherObj.getString("phone"));
                        binding.address.setText(otherObj.getString("address"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initData() {
        // The grid width comes from the pixel width of a label string, converted to dp, plus 76,
        // and is passed to the adapter.
        int ww = ScreenUtil.px2dip(binding.type1GridviewTV.getPaint().measureText(getResources().getString(R.string.activity_add_or_edit_publish_10)));
        adapter = new TornevelImageAdapter(this, ww + 76, 5, 3);
        adapter.setDelete(true);
        binding.type1Gridview.setAdapter(adapter);
        setTitle(getResources().getString(R.string.cai_gou_detail));
        viewModel.getCaiGouDetail(TornevelContext.getInstance().getCurrentUser().getToken(),id);
    }

}
