/*
 * Shows a home-page business summary. It fills inbound and outbound counts and totals, six
 * overview figures, a top-product bar chart and a supplier list for chosen months, the first news
 * title and certificate icons. Requests go through an activity-scoped ViewModel, and every
 * response returns on one LiveData, where a single observer dispatches on the method key and
 * writes into the view binding. init wires the observer, month pickers, refresh and chart styling,
 * then initData fires the requests. onHiddenChanged reloads when any of three cached results is
 * still null.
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
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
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
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.FragmentIndexJingyingBinding;
import com.tornevel.ticket.index.bean.JingYingCustomer;
import com.tornevel.ticket.index.bean.JingYingTop8;
import com.tornevel.ticket.index.model.NongMaoJingYingViewModel;
import com.tornevel.ticket.index.view.IndexCertTextView;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.CustomerCert;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页经营概况
 */
public class NongMaoJingYingFragment extends IFFragment {
    /**
     * Last "result" array of the index-data response; a null here, in top8s or in customers makes
     * onHiddenChanged reload everything when the fragment is shown again.
     */
    private JSONArray getPFIndexData;
    private ArrayList<JingYingTop8> top8s;
    private ArrayList<JingYingCustomer> customers;
    /**
     * yue1 is the month sent with the top-product request and yue2 the month sent with the
     * supplier statistics; both start at the current month and change only in the picker
     * callbacks.
     */
    private String yue1;
    private String yue2;
    private FragmentIndexJingyingBinding binding;
    private Gson gson = new Gson();
    private NongMaoJingYingViewModel viewModel;
    /**
     * Produces the four-digit year, a dash and the two-digit month, the format used for the month
     * labels and the month request parameters.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    /**
     * Each picker is built on its first click and then reused, so later clicks show the same
     * instance.
     */
    private DateTimePopupWindow dtpw1, dtpw2;
    private BaseActivity activity;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        binding = FragmentIndexJingyingBinding.inflate(inflater);
        init();
        return binding.getRoot();
    }

    /**
     * Assigned in init before initLineChart runs; initLineChart and refreshChart both rely on
     * these references being set.
     */
    private BarChart mBarChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    /**
     * Created in initLineChart and read later by the left-axis label formatter in refreshChart.
     */
    private DecimalFormat mFormat;

    void init() {
        // Both months start at the current month, matching the label text set further down in
        // init.
        yue1 = sdf.format(new Date());
        yue2 = sdf.format(new Date());

        mBarChart = binding.BarChat1;
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        xAxis = mBarChart.getXAxis();

        user = TornevelContext.getInstance().getCurrentUser();
        binding.msgNotice.setSelected(true);
        // The ViewModel is tied to the activity, while the observer follows the fragment's view
        // lifecycle, so responses arrive only while this view exists.
        viewModel = new ViewModelProvider(activity).get(NongMaoJingYingViewModel.class);
        viewModel.getLiveData().observe(getViewLifecycleOwner(), new BaseObserver(activity){
            @Override
            public void onHttpChanged(String methodKey, HttpDataResult httpDataResult) {
                // Every branch reads the response as a JSONObject; any JSON or cast error is
                // caught at the end, so views already written in that branch keep their new values
                // while the rest stay unchanged.
                JSONObject obj = (JSONObject) httpDataResult.getObj();
                try {
                    if("getPFIndexData".equals(methodKey)){
                        // Returning here leaves getPFIndexData null, which makes the next
                        // onHiddenChanged reload the data.
                        if(obj.isNull("result") || obj.isNull("ext")){return;}
                        JSONArray result = obj.getJSONArray("result");
                        getPFIndexData = result;
                        // Entries 0 and 1 feed the "in" and "out" views, with the count followed
                        // by 笔 and the amount preceded by ￥; fewer than two entries throws and
                        // skips the overview figures below.
                        binding.inTypeCount.setText(result.getJSONObject(0).getString("typeCount") + "笔");
                        binding.inTypeData.setText("￥" + result.getJSONObject(0).getString("typeData"));
                        binding.outTypeCount.setText(result.getJSONObject(1).getString("typeCount") + "笔");
                        binding.outTypeData.setText("￥" + result.getJSONObject(1).getString("typeData"));

                        // The six businessOverview entries are mapped by position to jingying1 to
                        // jingying6; with fewer than six, the earlier views are set before the
                        // exception stops the loop.
                        JSONArray jingyings = obj.getJSONObject("ext").getJSONArray("businessOverview");
                        binding.jingying1.setText(jingyings.getJSONObject(0).getString("typeData"));
                        binding.jingying2.setText(jingyings.getJSONObject(1).getString("typeData"));
                        binding.jingying3.setText(jingyings.getJSONObject(2).getString("typeData"));
                        binding.jingying4.setText(jingyings.getJSONObject(3).getString("typeData"));
                        binding.jingying5.setText(jingyings.getJSONObject(4).getString("typeData"));
                        binding.jingying6.setText(jingyings.getJSONObject(5).getString("typeData"));
                    }else if("getTop8product".equals(methodKey)){
                        // The result array is taken as a JSON string and parsed by Gson into the
                        // bean list; a null or empty list leaves the chart showing its previous
                        // bars.
                        String json = obj.getString("result");
                        Type type = new TypeToken<List<JingYingTop8>>() {}.getType();
                        top8s = gson.fromJson(json, type);
                        if(top8s != null && top8s.size() > 0){
                            refreshChart(top8s);
                        }
                    }else if("getGYLDataStat".equals(methodKey)){
                        String json = obj.getString("result");
                        Type type = new TypeToken<List<JingYingCustomer>>() {}.getType();
                        customers = gson.fromJson(json, type);
                        // The container is cleared before the null check, so a null result leaves
                        // the supplier list empty rather than stale.
                        binding.gongYingData.removeAllViews();
                        if(customers == null){return;}
                        for(int i = 0; i < customers.size(); i++){
                            JingYingCustomer customer = customers.get(i);
                            // Each row is inflated without a parent, so its sizing comes from the
                            // params passed to addView: full width, content height and a 10dp top
                            // margin.
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_index_jingying, null);
                            TextView name = view.findViewById(R.id.name);
                            TextView count = view.findViewById(R.id.count);
                            TextView all_money = view.findViewById(R.id.all_money);
                            name.setText(customer.getName());
                            count.setText(customer.getCount());
                            all_money.setText(customer.getMoney());
                            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            llp.topMargin = ScreenUtil.dip2px(10f);
                            binding.gongYingData.addView(view, llp);
                        }
                    }else if("getNewsList".equals(methodKey)){
                        // Only the title of the first news item is shown; an empty list keeps the
                        // current notice text.
                        JSONArray data = obj.getJSONObject("result").getJSONArray("data");
                        if(data.length() > 0){
                            String title =  data.getJSONObject(0).getString("title");
                            binding.msgNotice.setText(title);
                        }
                    }else if("getMoreCompanyCers".equals(methodKey)){
                        JSONArray result = obj.getJSONArray("result");
                        if(result.length() > 0){
                            // The first element of result is itself a JSON string holding the
                            // certificate list; any further elements are ignored.
                            String certs = result.getString(0);
                            Type type = new TypeToken<List<CustomerCert>>(){}.getType();
                            ArrayList<CustomerCert> certArrayList = gson.fromJson(certs, type);
                            binding.compCertLayout.removeAllViews();
                            for(int i = 0; i < certArrayList.size(); i++){
                                // The cast requires the root of that layout to be an
                                // IndexCertTextView; each icon receives the whole list plus its
                                // own index.
                                IndexCertTextView itv = (IndexCertTextView) LayoutInflater.from(getActivity()).inflate(R.layout.index_cert_textview, null);
                                itv.setCert(certArrayList, i);
                                // Icons are 22dp squares; every icon after the first gets a left
                                // margin of 15 raw pixels.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(22f), ScreenUtil.dip2px(22f));
                                if(i != 0){
                                    params.leftMargin = 15;
                                }
                                binding.compCertLayout.addView(itv, params);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        binding.top8Month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dtpw1 == null) {
                    dtpw1 = new DateTimePopupWindow(activity, null, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... obs) {
                            Calendar c = Calendar.getInstance();
                            // obs carries year, month, day, hour, minute and second, with the
                            // month 1-based; subtracting 1 fits Calendar's 0-based months, so a
                            // picked month of 3 becomes Calendar month 2 and formats back as "03".
                            c.set((int) obs[0], (int) obs[1] - 1, (int) obs[2], (int) obs[3], (int) obs[4], (int) obs[5]);
                            try {
                                yue1 = sdf.format(c.getTime());
                                binding.top8Month.setText(yue1);
                                // Only the top-product request is sent again; its response redraws
                                // the chart through the observer.
                                viewModel.getTop8product(user.getToken(), yue1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, true);
                }
                dtpw1.showPopupWindow(activity.getWindow().getDecorView());
            }
        });
        binding.gongyingMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dtpw2 == null) {
                    dtpw2 = new DateTimePopupWindow(activity, null, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... obs) {
                            Calendar c = Calendar.getInstance();
                            c.set((int) obs[0], (int) obs[1] - 1, (int) obs[2], (int) obs[3], (int) obs[4], (int) obs[5]);
                            try {
                                yue2 = sdf.format(c.getTime());
                                binding.gongyingMonth.setText(yue2);
                                // Sends the same "8" and "1" arguments as initData and the
                                // pull-to-refresh handler, with only the month changed.
                                viewModel.getGYLDataStat(user.getToken(), yue2, "8", "1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, true);
                }
                dtpw2.showPopupWindow(activity.getWindow().getDecorView());
            }
        });
        initLineChart();
        binding.top8Month.setText(sdf.format(new Date()));
        binding.gongyingMonth.setText(sdf.format(new Date()));
        binding.swipRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared after a fixed 1000 ms, whether or not the responses have
                // arrived. The certificate request is not repeated here.
                binding.swipRefresh.setRefreshing(true);
                viewModel.getPFIndexData(user.getToken());
                viewModel.getTop8product(user.getToken(), yue1);
                viewModel.getGYLDataStat(user.getToken(), yue2, "8", "1");
                viewModel.getNewsList(user.getToken());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        initData();
    }

    public void initData(){
        // The current user is read again each time, so the name, login count and token reflect
        // whoever is current now. The five requests answer in any order through the single
        // observer.
        user = TornevelContext.getInstance().getCurrentUser();
        binding.entityName.setText(user.getEntityName());
        binding.userLoginCount.setText(String.format(activity.getResources().getString(R.string.index_loin_tips), user.getUserRealName(), user.getUserLoginCount()));
        viewModel.getPFIndexData(user.getToken());
        viewModel.getTop8product(user.getToken(), yue1);
        viewModel.getGYLDataStat(user.getToken(), yue2, "8", "1");
        viewModel.getNewsList(user.getToken());
        viewModel.getMoreCompanyCers(user.getToken(), user.getEntityCode(), user.getHashcode());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Runs only when the fragment becomes visible and one of the three tracked responses
            // has not yet been stored; the news and certificate results are not checked.
            if(getPFIndexData == null || top8s == null || customers == null){
                initData();
            }
        }
    }

    //chart
    private void refreshChart(ArrayList<JingYingTop8> top8Charts) {
        // Each product becomes a bar at x equal to its list index, and xValues is captured by the
        // axis formatter to label it.
        final String[] xValues = new String[top8Charts.size()];
        List<BarEntry> entries = new ArrayList<>();
        // The axis top is at least 100: nums 40 and 250 give 250, while nums 40 and 60 leave it at
        // 100.
        float maxY = 100;
        for (int i = 0; i < top8Charts.size(); i++) {
            JingYingTop8 top8 = top8Charts.get(i);
            xValues[i] = top8.getProname();
            // A non-numeric num throws NumberFormatException, which the observer's catch absorbs,
            // leaving the old chart in place.
            float y = Float.valueOf(top8.getNum());
            if(y > maxY){
                maxY = y;
            }
            entries.add(new BarEntry(i, y));
        }
        BarDataSet set1;
        set1 = new BarDataSet(entries, "");
        set1.setColor(getResources().getColor(R.color.system_bg_color_26));
        set1.setHighLightAlpha(37);
        set1.setDrawValues(true);
        set1.setValueTextSize(6f);
        set1.setValueTextColor(getResources().getColor(R.color.system_bg_color_8));

        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        // Bars take 0.3 of one x unit; together with the x granularity of 1 set in initLineChart,
        // each bar gets one label.
        data.setBarWidth(0.3f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Axis values are truncated to an index; anything outside the product range gets
                // an empty label.
                int index = (int) value;
                if(index >= 0 && index < xValues.length){
                    return xValues[index];
                }
                return "";
            }
        });
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Uses the "#,###.##" pattern plus a percent sign, so 1234.5 becomes "1,234.5%".
                return mFormat.format(value) + "%";
            }
        });
        // Together with the minimum of 0 set in initLineChart, this fixes the left axis to 0
        // through maxY for the current data.
        leftAxis.setAxisMaximum(maxY);
        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    private void initLineChart() {
        // Grouping separators with at most two decimal places, used by the left-axis formatter.
        mFormat = new DecimalFormat("#,###.##");
        //设置白色背景
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setBorderColor(getResources().getColor(R.color.system_bg_color_8)); // 边框颜色
        //设置是否可以触摸
        mBarChart.setTouchEnabled(true);
        //设置是否可以拖拽
        mBarChart.setDragEnabled(true);
        //是否可以缩放
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setDragDecelerationEnabled(true);
        mBarChart.setDrawBorders(false);
        // Both axes animate linearly over 1000 ms.
        mBarChart.animateY(1000, Easing.Linear);
        mBarChart.animateX(1000, Easing.Linear);
        mBarChart.getDescription().setEnabled(false);
        //图例
        Legend mLegend = mBarChart.getLegend();
        // The legend draws no form shape, and the data set label is empty.
        mLegend.setForm(Legend.LegendForm.NONE);//样式
        mLegend.setTextSize(11f);
        //显示位置 左下方
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);
        //X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.system_bg_color_8));
        xAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(getResources().getColor(R.color.system_bg_color_8));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 0));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.system_bg_color_8));
        //保证Y轴从0开始，不然会上移一点
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);

        leftAxis.setEnabled(true);
        // Only the left axis is used; the right axis is hidden completely.
        rightAxis.setEnabled(false);
    }
}
