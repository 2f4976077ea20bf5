/*
 * Shows a producer's home dashboard: today's figures, business overview and customer analysis
 * counts, a news marquee, certificate badges, and a bar chart of sales for one of three tabs.
 * Every response arrives through one LiveData observer on the activity-scoped view model and is
 * routed by its tag string. The field type holds the selected tab: the observer reads it to decide
 * whether a sales response is shown, and the click handlers read it to decide between a cached tab
 * and a new request. init must run after binding and activity are set, and initLineChart must run
 * before refreshChart, because it sets mFormat and the axis styling.
 */
package com.tornevel.ticket.index.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.FragmentIndexShengchanBinding;
import com.tornevel.ticket.index.bean.SellData;
import com.tornevel.ticket.index.model.ShengChanViewModel;
import com.tornevel.ticket.index.view.IndexCertTextView;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.CustomerCert;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 制造企业界面
 */
public class ShengChanFragment extends IFFragment {

    /**
     * Assigned in onCreateView before init runs, and every view access goes through it, so init,
     * initData and the observer all rely on that order.
     */
    private FragmentIndexShengchanBinding binding;
    /**
     * Obtained with the hosting activity as owner, so any other owner in the same activity asking
     * for ShengChanViewModel gets this same instance and LiveData.
     */
    private ShengChanViewModel viewModel;
    /**
     * Read again at the start of each initData call, so token, entity name and greeting follow
     * whichever user TornevelContext holds at that moment.
     */
    private User user;
    //json
    private Gson gson = new Gson();
    //跟新首页接口
    private JSONArray getSCIndexData;
    //activity
    private BaseActivity activity;
    //切换卡选择参数
    private String type = "1";
    //销售数据柱状图
    private BarChart mBarChart;
    //存储切换卡数据
    private String type1AllCount,type1AllMoney,type2AllCount,type2AllMoney,type3AllCount,type3AllMoney;
    /**
     * A null list means that tab's sales data has not arrived yet. The tab clicks and
     * onHiddenChanged treat null as a reason to request it. Only a getFoodSellDataStat response
     * with the matching tab value fills them.
     */
    private ArrayList<SellData> type1Data,type2Data,type3Data;

    /**
     * Sets activity before init because the observer, the view model lookup and initData all use
     * it. The cast throws ClassCastException if the host is not a BaseActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        binding = FragmentIndexShengchanBinding.inflate(inflater);
        init();
        return binding.getRoot();
    }

    /**
     * Kept as fields so initLineChart can style the axes once and each refreshChart can swap their
     * formatters and maximum without fetching them again.
     */
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    //初始化
    void init(){
        // 得到这个容器
        mBarChart = binding.BarChat1;
        // 得到X,Y轴
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        xAxis = mBarChart.getXAxis();

        user = TornevelContext.getInstance().getCurrentUser();

        //启动跑马灯效果
        binding.msgNotice.setSelected(true);

        //获取视图管理器
        viewModel = new ViewModelProvider(activity).get(ShengChanViewModel.class);
        //监听数据
        viewModel.getLiveData().observe(getViewLifecycleOwner(), new BaseObserver(activity) {
            // Routes a response by tag. The whole body is inside one try, so a missing key, a
            // short array or a failed cast ends the update at that point. Views set before the
            // failure keep their new values, and the rest keep their old ones.
            @Override
            public void onHttpChanged(String tag, HttpDataResult result) {
                // Every branch assumes the payload is a JSONObject. Any other type throws here and
                // is caught below.
                JSONObject data = (JSONObject) result.getObj();
                try {
                    if ("getSCIndexData".equals(tag)){
                        // If either key is absent or JSON null, nothing is updated and
                        // getSCIndexData keeps its previous value, so a field that is still null
                        // makes onHiddenChanged retry.
                        if (!data.isNull("result") && !data.isNull("ext")){
                            JSONArray resultArr = data.getJSONArray("result");
                            // Stored before any item is read, so a later read failure still leaves
                            // the field non-null, and onHiddenChanged no longer reloads on its
                            // account.
                            getSCIndexData = resultArr;
                            // The result array must hold at least three objects. Positions 0, 1
                            // and 2 map to the three rows of today's figures.
                            binding.today1TypeCount.setText(resultArr.getJSONObject(0).getString("typeCount"));//生产入库总重量
                            binding.today1TypeData.setText(resultArr.getJSONObject(0).getString("typeData"));   //生产入库总数量
                            binding.today2TypeCount.setText(resultArr.getJSONObject(1).getString("typeCount"));//生产销售总重量
                            binding.today2TypeData.setText(resultArr.getJSONObject(1).getString("typeData"));   //生产销售总数量
                            binding.today3TypeCount.setText(resultArr.getJSONObject(2).getString("typeCount"));//出入span总重量
                            binding.today3TypeData.setText(resultArr.getJSONObject(2).getString("typeData"));   //出入span总数量
                            binding.videoCount.setText(data.getJSONObject("ext").getString("videoCount"));      //视频总数
                            binding.shebeiCount.setText(data.getJSONObject("ext").getString("shebeiCount"));    //设备总数
                            binding.personCount.setText(data.getJSONObject("ext").getString("personCount"));    //质量保障人数数
                            // businessOverview needs at least six entries and customerAnalysis at
                            // least four. With fewer, getJSONObject throws at the first missing
                            // index.
                            JSONArray businessOverview = data.getJSONObject("ext").getJSONArray("businessOverview");//企业业务概况
                            JSONArray customerAnalysis = data.getJSONObject("ext").getJSONArray("customerAnalysis");//客户分析

                            binding.businessOverview1.setText(businessOverview.getJSONObject(0).getString("typeData"));
                            binding.businessOverview2.setText(businessOverview.getJSONObject(1).getString("typeData"));
                            binding.businessOverview3.setText(businessOverview.getJSONObject(2).getString("typeData"));
                            binding.businessOverview4.setText(businessOverview.getJSONObject(3).getString("typeData"));
                            binding.businessOverview5.setText(businessOverview.getJSONObject(4).getString("typeData"));
                            binding.businessOverview6.setText(businessOverview.getJSONObject(5).getString("typeData"));

                            binding.customerAnalysis1.setText(customerAnalysis.getJSONObject(0).getString("value"));
                            binding.customerAnalysis2.setText(customerAnalysis.getJSONObject(1).getString("value"));
                            binding.customerAnalysis3.setText(customerAnalysis.getJSONObject(2).getString("value"));
                            binding.customerAnalysis4.setText(customerAnalysis.getJSONObject(3).getString("value"));
                        }
                    }else if (tag.startsWith("getFoodSellDataStat")){
                        //获取销售数据--柱状图数据
                        // The tag carries the tab the request was sent for after an underscore,
                        // e.g. "getFoodSellDataStat_2".
                        String sellDataType = tag.split("_")[1];
                        // The chart list comes from the text of chartsdatas, which Gson parses
                        // apart from org.json. The totals come from the same result object.
                        JSONObject result2 = data.getJSONObject("result");
                        // The TypeToken subclass keeps the generic element type at runtime, so
                        // Gson builds SellData objects rather than maps.
                        Type type = new TypeToken<List<SellData>>() {}.getType();
                        ArrayList<SellData> dataList = gson.fromJson(result2.getString("chartsdatas"), type);
                        // The response is filed under the tab it was requested for, and is
                        // shown only if that tab is still selected.
                        boolean current = sellDataType.equals(ShengChanFragment.this.type);
                        // Example: tag "getFoodSellDataStat_3" arriving while tab 1 is selected
                        // fills the type3 fields and leaves the totals and chart showing tab 1.
                        if ("1".equals(sellDataType)){
                            type1AllCount = result2.getString("allcount");
                            type1AllMoney = result2.getString("allmoney");
                            type1Data = dataList;

                            if (current) {
                                binding.allcount.setText(type1AllCount);
                                binding.allmoney.setText(type1AllMoney);
                            }

                        }else if ("2".equals(sellDataType)){
                            type2AllCount = result2.getString("allcount");
                            type2AllMoney = result2.getString("allmoney");
                            type2Data = dataList;

                            if (current) {
                                binding.allcount.setText(type2AllCount);
                                binding.allmoney.setText(type2AllMoney);
                            }

                        }else if ("3".equals(sellDataType)){
                            type3AllCount = result2.getString("allcount");
                            type3AllMoney = result2.getString("allmoney");
                            type3Data = dataList;

                            if (current) {
                                binding.allcount.setText(type3AllCount);
                                binding.allmoney.setText(type3AllMoney);
                            }
                        }

                        // The chart is redrawn whenever the requested tab is still selected, even
                        // when the tab value is not 1, 2 or 3, and then nothing is cached.
                        if (current) refreshChart(dataList);
                    }else if ("getNewsList".equals(tag)){
                        //获取新闻
                        JSONArray data1 = data.getJSONObject("result").getJSONArray("data");
                        // An empty list leaves the marquee text unchanged. Only the first item's
                        // title is shown.
                        if (data1.length() > 0){
                            JSONObject jsonObject = data1.getJSONObject(0);
                            String title = jsonObject.getString("title");
                            binding.msgNotice.setText(title);
                        }
                    }else if ("getMoreCompanyCers".equals(tag)){
                        //更多企业资质授权
                        JSONArray resultArry = data.getJSONArray("result");
                        // The first element is read as a string that itself holds a JSON array of
                        // certificates, and Gson parses it.
                        if (resultArry.length() > 0){
                            String jArra = resultArry.getString(0);
                            Type type = new TypeToken<List<CustomerCert>>() {}.getType();
                            ArrayList<CustomerCert> resultList = gson.fromJson(jArra, type);
                            // Cleared first so that a repeated certificates response replaces the
                            // badges instead of adding duplicates.
                            binding.compCertLayout.removeAllViews();
                            for (int index = 0; index < resultList.size(); index ++){
                                // Inflated with no parent, so the badge's size and margin come
                                // only from lp below.
                                IndexCertTextView indexCertTextView = (IndexCertTextView) LayoutInflater.from(getActivity()).inflate(R.layout.index_cert_textview, null);
                                indexCertTextView.setCert(resultList, index);
                                // Each badge is 22 dp square. The left margin of 15 is applied in
                                // raw pixels, and the first badge gets none.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(22), ScreenUtil.dip2px(22));
                                if (index != 0) lp.leftMargin = 15;
                                binding.compCertLayout.addView(indexCertTextView, lp);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //切换卡监听事件
        binding.type1.setOnClickListener(new View.OnClickListener() {
            // Each tab handler follows the same pattern. A tap on the tab already selected does
            // nothing, so it neither re-requests nor redraws.
            @Override
            public void onClick(View v) {
                if (!"1".equals(type)){
                    type = "1";
                    binding.type1.setTextColor(getResources().getColor(R.color.system_navi_bg_color));
                    binding.type2.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type3.setTextColor(getResources().getColor(R.color.system_bg_color_8));

                    //判断切换卡是否有数据，如果没有请求数据，否则直接读取缓存
                    if (type1Data == null)  {
                        // Requested with the type just set. Until the response arrives, the totals
                        // and chart still show the previous tab, and the observer fills them only
                        // if this tab is still selected.
                        viewModel.getFoodSellDataStat(user.getToken(),type);
                    }else {
                        // Cached path: shows the stored totals and redraws from the stored list
                        // with no network call.
                        binding.allcount.setText(type1AllCount);
                        binding.allmoney.setText(type1AllMoney);
                        refreshChart(type1Data);
                    }
                }
            }
        });
        // Same pattern as tab 1, with tab 2 highlighted and its own cache.
        binding.type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"2".equals(type)) {
                    type = "2";
                    binding.type1.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type2.setTextColor(getResources().getColor(R.color.system_navi_bg_color));
                    binding.type3.setTextColor(getResources().getColor(R.color.system_bg_color_8));

                    //判断切换卡是否有数据，如果没有请求数据，否则直接读取缓存
                    if (type2Data == null)  {
                        viewModel.getFoodSellDataStat(user.getToken(),type);
                    }else {
                        binding.allcount.setText(type2AllCount);
                        binding.allmoney.setText(type2AllMoney);
                        refreshChart(type2Data);
                    }
                }
            }
        });
        // Same pattern as tab 1, with tab 3 highlighted and its own cache.
        binding.type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"3".equals(type)) {
                    type = "3";
                    binding.type1.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type2.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type3.setTextColor(getResources().getColor(R.color.system_navi_bg_color));

                    //判断切换卡是否有数据，如果没有请求数据，否则直接读取缓存
                    if (type3Data == null)  {
                        viewModel.getFoodSellDataStat(user.getToken(),type);
                    }else {
                        binding.allcount.setText(type3AllCount);
                        binding.allmoney.setText(type3AllMoney);
                        refreshChart(type3Data);
                    }

                }
            }
        });

        //初始化柱状图
        initLineChart();

        //设置小圈圈颜色
        binding.swipRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //刷新首页
        binding.swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the index data, the current tab's sales and the news. Certificates are
                // requested only by initData, and the other tabs' caches are kept, so switching to
                // them still shows their earlier data.
                binding.swipRefresh.setRefreshing(true);
                //开始刷新界面
                viewModel.getSCIndexData(user.getToken());
                viewModel.getFoodSellDataStat(user.getToken(),type);
                viewModel.getNewsList(user.getToken());
                //延迟关闭刷新动画
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipRefresh.setRefreshing(false);
                    }
                },1000);
            }
        });
        //请求首页数据
        initData();
    }

    /**
     * 请求首页数据
     */
    public void initData(){
        user = TornevelContext.getInstance().getCurrentUser();
        binding.entityName.setText(user.getEntityName());
        // The greeting string resource takes two arguments, filled in order with the real name and
        // the login count.
        binding.userLoginCount.setText(String.format(activity.getResources().getString(R.string.index_loin_tips),user.getUserRealName(),user.getUserLoginCount()));
        // Fires four independent requests. Their responses reach the observer in any order and are
        // told apart only by tag. The sales request covers only the selected tab.
        viewModel.getSCIndexData(user.getToken());
        viewModel.getFoodSellDataStat(user.getToken(),type);
        viewModel.getNewsList(user.getToken());
        // The certificate request also needs the user's entity code and hashcode besides the
        // token.
        viewModel.getMoreCompanyCers(user.getToken(), user.getEntityCode(), user.getHashcode());
    }

    /**
     * fragment切换--刷新可能没有的数据
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown, reloads everything through initData if the index data or the
        // selected tab's cache is missing. For example, type "2" with type2Data null triggers one
        // full initData. The else-if chain ensures at most one call per show.
        if (!hidden){//显示时补刷缺失的数据
            if (getSCIndexData == null){
                initData();
            }else if ("1".equals(type) && type1Data == null){
                initData();
            }else if ("2".equals(type) && type2Data == null){
                initData();
            }else if ("3".equals(type) && type3Data == null){
                initData();
            }
        }
    }



    /**
     * Set in initLineChart. The left-axis formatter reads it when the chart draws, so it must be
     * assigned before any refreshChart.
     */
    private DecimalFormat mFormat;//格式化给的数据
    /**
     * Builds one bar per SellData. The bar's x is the list index, its height is the parsed value,
     * and its label is the parsed subtitle. It replaces the chart's data and formatters each time.
     */
    private void refreshChart(ArrayList<SellData> dataList) {
        // Captured by the x-axis formatter below, so each redraw carries its own labels.
        final String[] xValues = new String[dataList.size()];
        // Starting at 100 makes the axis top at least 100. Values 20 and 50 give a top of 100,
        // while 40 and 130 give 130.
        float topValue = 100;//设置最顶部的数值
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            SellData toIntData = dataList.get(i);
            // The subtitle goes through an int, so "07" becomes "7". A non-numeric subtitle throws
            // NumberFormatException, which the observer's catch absorbs when the call comes from
            // there.
            xValues[i] = String.valueOf(Integer.valueOf(toIntData.getSubtitle()));
            float floatValue = Float.valueOf(toIntData.getValue());
            if (floatValue > topValue){
                topValue = floatValue;
            }
            // Using i as x lets the x-axis formatter map each bar position back to xValues[i].
            values.add(new BarEntry(i, floatValue));
        }
        BarDataSet set1 = new BarDataSet(values, "");
        set1.setColor(getResources().getColor(R.color.system_bg_color_24));
        // Alpha is on a 0 to 255 scale, so a highlighted bar gets a faint overlay.
        set1.setHighLightAlpha(37);
        set1.setDrawValues(true);   //设置是否显示数据点的值
        set1.setValueTextSize(6f);  //设置数据点的文字大小
        set1.setValueTextColor(getResources().getColor(R.color.system_bg_color_8));
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);


        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData mLineData = new BarData(dataSets);
        // Width is a fraction of one x unit. With granularity 1 on the x axis, each bar takes 0.3
        // of its slot.
        mLineData.setBarWidth(0.3f); // set custom bar width
        // Positions outside the label array get an empty label. With three labels, 3.0 yields ""
        // and 1.7 truncates to index 1.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int tv = (int) value;
                if (tv >= 0 && tv < xValues.length) {
                    return xValues[tv];
                }
                return "";
            }
        });
        // Applies mFormat and appends a percent sign, so 1234.5 formats as "1,234.5%".
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return mFormat.format(value)+"%";
            }
        });
        //如果数据超过100
        leftAxis.setAxisMaximum(topValue);
        // setData alone does not redraw, so invalidate is needed for the new bars to appear.
        mBarChart.setData(mLineData);
        // 刷新图表
        mBarChart.invalidate();

    }

    /**
     * Runs once from init, before any data arrives. It fixes the chart's look and interaction, and
     * sets the mFormat that refreshChart depends on.
     */
    private void initLineChart() {
        // The pattern groups thousands with commas and keeps at most two decimals, dropping
        // trailing zeros.
        mFormat = new DecimalFormat("#,###.##");
        //背景颜色
        mBarChart.setBackgroundColor(Color.WHITE);
        //网格
        mBarChart.setDrawGridBackground(false);
        //背景阴影
        mBarChart.setDrawBarShadow(false);

        //边界颜色
        mBarChart.setBorderColor(getResources().getColor(R.color.system_bg_color_8));
        //启用触摸
        mBarChart.setTouchEnabled(true);
        //拖拽
        mBarChart.setDragEnabled(true);
        //缩放
        mBarChart.setScaleEnabled(false);
        //取消缩放
        mBarChart.setScaleXEnabled(false);
        // Along with setScaleEnabled and setPinchZoom, this keeps the chart at one scale, so only
        // dragging changes the view.
        mBarChart.setScaleYEnabled(false);

        // 如果禁用,扩展可以在x轴和y轴分别完成
        mBarChart.setPinchZoom(false);
        //取消双击放大
        mBarChart.setDoubleTapToZoomEnabled(false);
        //启用/禁用与触摸图表,拖动手势后的减速。
        mBarChart.setDragDecelerationEnabled(true);
        //不显示边界
        mBarChart.setDrawBorders(false);


        //数据显示的动画效果
        mBarChart.animateY(1000, Easing.Linear);
        mBarChart.animateX(1000, Easing.Linear);


        //描述文字设置
        Description description = mBarChart.getDescription();
        //是否显示描述
        description.setEnabled(false);

        Legend legend = mBarChart.getLegend();
        //设置显示类型，LINE CIRCLE  SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(11f);
        //显示位置  左下方
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        //是否绘制在图表里面
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        /*x轴设置*/
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps the x labels on whole positions, matching the integer bar
        // indices the formatter looks up.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.system_bg_color_8));
        xAxis.setAxisLineColor(getResources().getColor(R.color.system_bg_color_25));


        /*y轴设置*/
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.system_bg_color_8));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.system_bg_color_8));
        // With the maximum set in refreshChart, the left axis always spans 0 up to topValue.
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawLabels(false);//是否显示文字
        leftAxis.setDrawAxisLine(false);//是否显示轴
        leftAxis.setEnabled(true);
        // Only the left axis is used, so its grid lines alone mark the bar heights.
        rightAxis.setEnabled(false);//不启用
    }
}
