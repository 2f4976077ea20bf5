/*
 * Builds a home screen with a banner, publish totals and two tabbed lists, moreLeft for type
 * "sell" and moreRight for "buy", and fills them from the server. onCreateView calls initData,
 * which observes BusyViewModel's LiveData, wires clicks and pull-to-refresh, and starts the first
 * refreshData. refreshData loads totals and banners. When that request finishes, it sets
 * isNeedLoad and calls refreshBottomData, which asks the view model for the current tab's list.
 * The LiveData observer then rebuilds the matching list. Tab taps change type and call
 * refreshBottomData, which fetches only when isNeedLoad is set or the target list is empty.
 */
package com.tornevel.ticket.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.activity.AddOrEditPublishActivity;
import com.tornevel.ticket.busy.activity.CaiGouDetailActivity;
import com.tornevel.ticket.busy.activity.CaiGouManagerActivity;
import com.tornevel.ticket.busy.activity.GongYingDetailActivity;
import com.tornevel.ticket.busy.activity.GongYingManagerActivity;
import com.tornevel.ticket.busy.activity.HeZuoManagerActivity;
import com.tornevel.ticket.busy.bean.Banner;
import com.tornevel.ticket.busy.bean.CaiGou;
import com.tornevel.ticket.busy.bean.GongYing;
import com.tornevel.ticket.busy.model.IndexResult;
import com.tornevel.ticket.busy.utils.BannerUtils;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.FragmentBusyBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.main.model.BusyViewModel;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BusyFragment extends IFFragment implements View.OnClickListener {
    private FragmentBusyBinding binding;

    private TornevelApplication application;

    private BaseActivity activity;
    private BusyViewModel viewModel;


    /**
     * These query values are passed unchanged to getBuyIndexTop. longitude and latitude are
     * replaced from the application only when both of its values are non-empty; otherwise they
     * keep their last value, starting at "0.00".
     */
    private String hot = "0";
    private String longitude = "0.00";
    private String latitude = "0.00";
    private String pagesize = "5";
    /**
     * The current tab: "sell" shows moreLeft and "buy" shows moreRight. A tab tap does anything
     * only when it differs from this value.
     */
    private String type = "sell";

    /**
     * The last parsed index response, set from refreshData's success path; a pull-to-refresh
     * clears it just before reloading.
     */
    private IndexResult indexResult;

    /**
     * The same list instance is handed to BannerUtils in initData; parseData refills it in place
     * and then notifies the banner.
     */
    private List<Banner> bannerList = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * A single builder is shared by every row, and each supplier image calls build() on it to get
     * its options.
     */
    private ImageOptions.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        binding = FragmentBusyBinding.inflate(inflater, container, false);
        application = ((TornevelApplication) getActivity().getApplication());

        initData();


        // startLocation runs only if fine or coarse location permission is already granted.
        // Without either, this call is skipped and refreshBottomData keeps sending the stored
        // coordinates.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            application.startLocation();
        }

        return binding.getRoot();
    }

    void initData() {
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        //设置加载中显示的默认图片
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        //设置加载失败时显示的图片
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        //设置图片加载完成后淡入显示
        builder.setFadeIn(true);

        // ViewModelProvider(this) scopes the view model to the fragment rather than to its view.
        viewModel = new ViewModelProvider(this).get(BusyViewModel.class);
        // The fragment's view is the lifecycle owner here, so updates arrive only while this view
        // exists.
        viewModel.getLiveData().observe(getViewLifecycleOwner(), new BaseObserver(activity) {
            @Override
            public void onHttpChanged(String from, HttpDataResult data) {
                JSONObject jsonObject = (JSONObject) data.getObj();

                try {
                    // Only responses whose tag starts with "getBuyIndexTop" are handled; any other
                    // tag is ignored here.
                    if (from.startsWith("getBuyIndexTop")) {
                        // The tag carries the tab the request was sent for after an underscore,
                        // e.g. "getBuyIndexTop_buy".
                        String replyType = from.split("_")[1];
                        String result = jsonObject.getString("result");
                        // Every list response clears isNeedLoad, whichever tab it was for, so
                        // later tab switches refetch only a list that has no rows.
                        isNeedLoad = false;

                        // The list that gets filled follows the tab the request was sent for,
                        // not the tab selected when the response arrives.
                        if ("sell".equals(replyType)) {
                            // Old rows are removed before parsing, so a response that fails to
                            // parse leaves this list empty; a data-error toast is shown.
                            binding.moreLeft.removeAllViews();
                            // The anonymous TypeToken keeps the generic type List<CaiGou>
                            // available at runtime for Gson.
                            Type loadType = new TypeToken<List<CaiGou>>() {
                            }.getType();
                            List<CaiGou> datas = gson.fromJson(result, loadType);
                            // If result is the JSON literal null, Gson returns null and
                            // datas.size() throws; the catch below then shows the data-error
                            // toast.
                            for (int i = 0; i < datas.size(); i++) {
                                CaiGou caiGou = datas.get(i);
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_busy_caigou, null);
                                TextView name = view.findViewById(R.id.name);
                                TextView viewCount = view.findViewById(R.id.viewCount);
                                TextView shuliang = view.findViewById(R.id.shuliang);
                                TextView detail = view.findViewById(R.id.detail);
                                TextView stepCode = view.findViewById(R.id.stepcode);
                                TextView createTime = view.findViewById(R.id.createtime);
                                // Each listener captures its own item, so tapping a row opens the
                                // detail screen for that row's id, sent as the string extra "id".
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(activity, CaiGouDetailActivity.class);
                                        intent.putExtra("id", String.valueOf(caiGou.getId()));
                                        activity.startActivity(intent);
                                    }
                                });
                                name.setText(caiGou.getProname());
                                viewCount.setText(caiGou.getViewCount() + "次");
                                // The quantity line is hidden when getShuliang() is empty.
                                // Otherwise getDanwei() is appended when present: "20" with "t"
                                // shows "20t", and "20" with an empty value shows "20".
                                if (!TextUtils.isEmpty(caiGou.getShuliang())) {
                                    shuliang.setVisibility(View.VISIBLE);
                                    shuliang.setText(caiGou.getShuliang() + (TextUtils.isEmpty(caiGou.getDanwei()) ? "" : caiGou.getDanwei()));
                                } else {
                                    shuliang.setVisibility(View.GONE);
                                }
                                detail.setText(caiGou.getDetail());
                                // When getStepcode() is empty, setText is skipped and the view
                                // keeps whatever text the row layout defines.
                                if (!TextUtils.isEmpty(caiGou.getStepcode())) {
                                    stepCode.setText(TicketUtils.getRegionsFromArea2(getActivity(), caiGou.getStepcode()));
                                }
                                createTime.setText(caiGou.getCreatetime());

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                // Each row sits 16 dp, converted to pixels, below the one before
                                // it.
                                params.topMargin = ScreenUtil.dip2px(16);
                                binding.moreLeft.addView(view, params);

                            }
                        } else {
                            // Any tag suffix other than "sell" lands in this branch and fills
                            // moreRight.
                            binding.moreRight.removeAllViews();

                            Type loadType = new TypeToken<List<GongYing>>() {
                            }.getType();
                            List<GongYing> datas = gson.fromJson(result, loadType);
                            for (int i = 0; i < datas.size(); i++) {
                                GongYing gongying = datas.get(i);

                                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_busy_gongying, null);

                                ImageView imageView = view.findViewById(R.id.img);
                                TextView name = view.findViewById(R.id.name);
                                TextView viewCount = view.findViewById(R.id.viewCount);
                                TextView shuliang = view.findViewById(R.id.shuliang);
                                TextView detail = view.findViewById(R.id.detail);
                                TextView address = view.findViewById(R.id.address);
                                TextView createTime = view.findViewById(R.id.createtime);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, GongYingDetailActivity.class);
                                        intent.putExtra("id", String.valueOf(gongying.getId()));
                                        activity.startActivity(intent);
                                    }
                                });
                                // Only the first of the comma-separated file names is loaded; for
                                // example, "a.jpg,b.jpg" binds a.jpg through
                                // ImageUtils.getImageUrl. With no files, the image view keeps its
                                // layout default.
                                if (!TextUtils.isEmpty(gongying.getImgfiles())) {
                                    String[] imgs = gongying.getImgfiles().split(",");
                                    x.image().bind(imageView, ImageUtils.getImageUrl(imgs[0]), builder.build());
                                }
                                name.setText(gongying.getProname());
                                viewCount.setText(gongying.getViewCount() + "次");
                                if (!TextUtils.isEmpty(gongying.getShuliang())) {
                                    shuliang.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(gongying.getDanwei())) {
                                        shuliang.setText(gongying.getShuliang() + gongying.getDanwei());
                                    } else {
                                        shuliang.setText(gongying.getShuliang());
                                    }
                                } else {
                                    shuliang.setVisibility(View.GONE);
                                }
                                detail.setText(gongying.getDetail());
                                address.setText(gongying.getAddress());
                                createTime.setText(gongying.getCreatetime());

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                params.topMargin = ScreenUtil.dip2px(16);
                                binding.moreRight.addView(view, params);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Rows added before the failing item stay in place, so an error partway
                    // through either list leaves it partly filled.
                    e.printStackTrace();
                    Toast.makeText(getContext(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.btnLeft.setOnClickListener(this);
        binding.btnRight.setOnClickListener(this);
        binding.btnPublish.setOnClickListener(this);
        binding.btnCaigou.setOnClickListener(this);
        binding.btnGongying.setOnClickListener(this);
        binding.btnHezuo.setOnClickListener(this);

        // The banner is built over bannerList while it is still empty; parseData fills it once the
        // index response arrives. The banner turns pages every 4000 ms.
        BannerUtils bannerUtils = new BannerUtils(getActivity(), binding.convenientBanner, bannerList, null, 1);
        bannerUtils.init();
        binding.convenientBanner.startTurning(4000);


        binding.swipRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        binding.swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload starts one second after the pull gesture. indexResult is cleared only
                // when this delayed task runs, not at the moment of the pull. Handler() binds to
                // the looper of the thread calling onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipRefresh.setRefreshing(true);
                        indexResult = null;
                        refreshData();
                    }
                }, 1000);

            }
        });

        refreshData();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_left) {
            // Tapping the tab that is already selected does nothing, so repeated taps send no
            // request.
            if (!"sell".equals(type)) {
                binding.leftMsg.setTextColor(getResources().getColor(R.color.system_text_color));
                binding.leftLine.setBackgroundResource(R.drawable.shape_line_1);
                binding.rightMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
                binding.rightLine.setBackgroundDrawable(null);
                type = "sell";

                binding.moreLeft.setVisibility(View.VISIBLE);
                binding.moreRight.setVisibility(View.GONE);

                refreshBottomData();
            }
        } else if (id == R.id.btn_right) {
            if (!"buy".equals(type)) {
                binding.rightMsg.setTextColor(getResources().getColor(R.color.system_text_color));
                binding.rightLine.setBackgroundResource(R.drawable.shape_line_1);

                binding.leftMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
                binding.leftLine.setBackgroundDrawable(null);
                type = "buy";

                binding.moreLeft.setVisibility(View.GONE);
                binding.moreRight.setVisibility(View.VISIBLE);

                refreshBottomData();
            }
        } else if (id == R.id.btn_publish) {
            // Publishing requires a login; when checkIsLogin returns false, nothing is opened
            // here.
            if (activity.checkIsLogin()) {
                startActivity(new Intent(activity, AddOrEditPublishActivity.class));
            }
        } else if (id == R.id.btn_caigou) {
            startActivity(new Intent(activity, CaiGouManagerActivity.class));
        } else if (id == R.id.btn_gongying) {
            startActivity(new Intent(activity, GongYingManagerActivity.class));
        } else if (id == R.id.btn_hezuo) {
            startActivity(new Intent(activity, HeZuoManagerActivity.class));
        }
    }


    /**
     * Synchronized on the fragment instance. The token is the current user's token, or an empty
     * string when there is no current user.
     */
    public synchronized void refreshData() {
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        HttpManager.BusyHttp().getIndexDatas(token, "3", "2", new ResultCallback(getActivity()) {
            @Override
            public void onFinished() {
                // Once this request ends, isNeedLoad is set before refreshBottomData runs, so the
                // current tab's list is fetched again even if it already has rows.
                binding.swipRefresh.setRefreshing(false);
                isNeedLoad = true;
                refreshBottomData();
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    try {
                        // A status of "0" is treated as success; any other status shows the
                        // server's errorMsg text instead.
                        if (result.getString("status").equals("0")) {
                            String data = result.getString("result");
                            Gson gson = new Gson();
                            indexResult = gson.fromJson(data, IndexResult.class);
                            parseData();
                        } else {
                            String errMsg = result.getString("errorMsg");
                            Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // JSON and Gson errors end here with the generic data-error toast;
                        // indexResult keeps its previous value unless the parse itself finished.
                        Toast.makeText(getContext(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    private void parseData() {
        // With no parsed index data, the totals and banner keep what they showed before and only
        // the data-error toast appears.
        if (indexResult == null) {
            Toast.makeText(getContext(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
            return;
        }
        binding.total.setText("总发布：" + indexResult.getTotal());
        binding.viewCount.setText("浏览量：" + indexResult.getViewCount());

        // A missing or empty banner list keeps the banners already shown instead of clearing them.
        if (indexResult.getBanner() != null && indexResult.getBanner().size() > 0) {
            bannerList.clear();
            bannerList.addAll(indexResult.getBanner());
            binding.convenientBanner.notifyDataSetChanged();
        }
    }

    /**
     * Set to true when refreshData's request finishes and to false when a list response arrives.
     * While it is true, refreshBottomData fetches even if the current list already has rows.
     */
    private boolean isNeedLoad = false;

    public void refreshBottomData() {
        // Example trace: the sell list is loaded and isNeedLoad is false. Switching to buy
        // fetches, because moreRight is empty. Switching back to sell sends nothing, because
        // moreLeft has rows.
        if (isNeedLoad
                || ("sell".equals(type) && binding.moreLeft.getChildCount() == 0)
                || ("buy".equals(type) && binding.moreRight.getChildCount() == 0)
        ) {
            if (!TextUtils.isEmpty(application.getLongitude()) && !TextUtils.isEmpty(application.getLatitude())) {
                longitude = application.getLongitude();
                latitude = application.getLatitude();
            }
            // The request is asynchronous; its rows arrive through the LiveData observer in
            // initData, not as a return value here.
            viewModel.getBuyIndexTop(hot, longitude, latitude, pagesize, type);
        }
    }


}
