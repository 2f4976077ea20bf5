/*
 * Renders a home dashboard: in/out totals, six business overview values, four customer analysis
 * values, the newest news title, a row of certificate icons and a bar chart of sales stats for one
 * of three tabs. onCreateView inflates the binding and runs init, which grabs the chart parts,
 * registers one observer on the shared ViewModel, wires the tab and pull-to-refresh listeners,
 * styles the chart and finally calls initData to send the requests. Every reply comes back through
 * that single observer, which branches on its command tag. The field type is shared state: it
 * marks the selected tab and is also the tab sent with each sales request, and replies are cached
 * per tab so tab switches can redraw without the network.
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

import androidx.annotation.Nullable;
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
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.FragmentIndexLiutongBinding;
import com.tornevel.ticket.index.bean.SellData;
import com.tornevel.ticket.index.model.LiuTongViewModel;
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

public class LiuTongFragment extends IFFragment {

    private BaseActivity activity;
    private FragmentIndexLiutongBinding binding;
    private LiuTongViewModel viewModel;
    private User user;
    private Gson gson = new Gson();
    /**
     * Raw "result" array of the index reply; non-null once such a reply with both result and ext
     * has arrived, which onHiddenChanged uses to decide whether to reload.
     */
    private JSONArray getPFIndexData;
    /**
     * Selected tab, one of "1", "2" or "3"; starting at "1" makes the first sales request and the
     * first highlighted tab the first one.
     */
    private String type = "1";
    /**
     * Per-tab caches: a null list means that tab's reply has not arrived yet, so clicking the tab
     * sends a request instead of redrawing.
     */
    private ArrayList<SellData> type1Data;
    private String type1AllMoney;
    private String type1AllCount;
    private ArrayList<SellData> type2Data;
    private String type2AllMoney;
    private String type2AllCount;
    private ArrayList<SellData> type3Data;
    private String type3AllMoney;
    private String type3AllCount;

    private BarChart mBarChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    /**
     * Number format for the left axis labels; created in initLineChart, so that must run before
     * refreshChart installs its formatter.
     */
    private DecimalFormat mFormat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a BaseActivity or this cast throws ClassCastException; the activity
        // also scopes the ViewModel and is passed to the observer.
        activity = (BaseActivity) getActivity();
        binding = FragmentIndexLiutongBinding.inflate(inflater);
        init();
        return binding.getRoot();
    }

    void init(){
        // Chart parts are fetched before initLineChart and any reply handler use them.
        mBarChart = binding.BarChat1;
        leftAxis = mBarChart.getAxisLeft();
        rightAxis= mBarChart.getAxisRight();
        xAxis= mBarChart.getXAxis();

        user = TornevelContext.getInstance().getCurrentUser();
        binding.msgNotice.setSelected(true);
        // The ViewModel is scoped to the activity and the observer to this fragment's view. Data is
        // shared with the activity and survives this fragment's view being recreated.
        viewModel = new ViewModelProvider(activity).get(LiuTongViewModel.class);
        viewModel.getLiveData().observe(getViewLifecycleOwner(), new BaseObserver(activity) {
            @Override
            public void onHttpChanged(String cmd, HttpDataResult httpDataResult) {
                // Any exception below, such as a missing key or a short array, is caught at the
                // end and only printed, so views already set before the failure keep their new
                // text and the rest keep their old text.
                JSONObject obj = (JSONObject) httpDataResult.getObj();
                try {
                    if ("getPFIndexData".equals(cmd)){
                        // The index reply is used only when both result and ext are present and
                        // non-null; result element 0 fills the in* views and element 1 the out*
                        // views, with a fixed suffix on the count and a currency sign before the
                        // amount.
                        if (!obj.isNull("result") && !obj.isNull("ext")) {
                            JSONArray mapInfos = obj.getJSONArray("result");
                            // The array is stored before the texts are set, so even if a later
                            // lookup throws, onHiddenChanged will no longer treat the index data
                            // as missing.
                            getPFIndexData = mapInfos;
                            binding.inTypeCount.setText(mapInfos.getJSONObject(0).getString("typeCount") +"笔");
                            binding.inTypeData.setText("￥"+mapInfos.getJSONObject(0).getString("typeData"));
                            binding.outTypeCount.setText(mapInfos.getJSONObject(1).getString("typeCount")+"笔");
                            binding.outTypeData.setText("￥"+mapInfos.getJSONObject(1).getString("typeData"));


                            // Both ext arrays are read by fixed position: businessOverview needs
                            // at least six entries and customerAnalysis at least four, otherwise
                            // getJSONObject throws and the remaining views stay unchanged.
                            JSONArray array1 = obj.getJSONObject("ext").getJSONArray("businessOverview");
                            JSONArray array2 = obj.getJSONObject("ext").getJSONArray("customerAnalysis");
                            binding.jingying1.setText(array1.getJSONObject(0).getString("typeData"));
                            binding.jingying2.setText(array1.getJSONObject(1).getString("typeData"));
                            binding.jingying3.setText(array1.getJSONObject(2).getString("typeData"));
                            binding.jingying4.setText(array1.getJSONObject(3).getString("typeData"));
                            binding.jingying5.setText(array1.getJSONObject(4).getString("typeData"));
                            binding.jingying6.setText(array1.getJSONObject(5).getString("typeData"));

                            binding.customer1.setText(array2.getJSONObject(0).getString("value"));
                            binding.customer2.setText(array2.getJSONObject(1).getString("value"));
                            binding.customer3.setText(array2.getJSONObject(2).getString("value"));
                            binding.customer4.setText(array2.getJSONObject(3).getString("value"));
                        }
                    }
                    else if (cmd.startsWith("getFoodSellDataStat")){
                        // The tag carries the tab the request was sent for after an underscore,
                        // e.g. "getFoodSellDataStat_2".
                        String sellDataType = cmd.split("_")[1];
                        obj = obj.getJSONObject("result");

                        Type listType = new TypeToken<List<SellData>>() {}.getType();
                        // The chart list is read with getString and parsed by Gson as JSON text
                        // into SellData objects.
                        ArrayList<SellData> sells = gson.fromJson(obj.getString("chartsdatas"), listType);

                        // The reply is stored under the tab it was requested for, and is shown
                        // only if that tab is still selected. The cached fields let later tab
                        // clicks redraw without a new request.
                        boolean current = sellDataType.equals(type);
                        if ("1".equals(sellDataType)) {
                            type1AllCount = obj.getString("allcount");
                            type1AllMoney = obj.getString("allmoney");
                            type1Data = sells;
                        }
                        else if ("2".equals(sellDataType)) {
                            type2AllCount = obj.getString("allcount");
                            type2AllMoney = obj.getString("allmoney");
                            type2Data = sells;
                        }
                        else if ("3".equals(sellDataType)) {
                            type3AllCount = obj.getString("allcount");
                            type3AllMoney = obj.getString("allmoney");
                            type3Data = sells;
                        }

                        if (current) {
                            binding.allcount.setText(obj.getString("allcount"));
                            binding.allmoney.setText(obj.getString("allmoney"));
                            // Counters and chart come from this reply, so a late reply for a tab
                            // the user has left only fills the cache.
                            refreshChart(sells);
                        }
                    }
                    else if ("getNewsList".equals(cmd)){
                        obj = obj.getJSONObject("result");
                        JSONArray newss = obj.getJSONArray("data");
                        // Only the first news entry is shown; an empty list leaves the previous
                        // title in place.
                        if (newss.length() > 0){
                            String title = newss.getJSONObject(0).getString("title");
                            binding.msgNotice.setText(title);
                        }
                    }
                    else if ("getMoreCompanyCers".equals(cmd)){
                        // The first element of result is itself a JSON string holding the
                        // certificate list; later elements are ignored.
                        JSONArray ids = obj.getJSONArray("result");
                        if (ids.length() > 0){
                            String certlistjson = ids.getString(0);
                            Type listType2 = new TypeToken<List<CustomerCert>>() {}.getType();
                            ArrayList<CustomerCert> customerCerts = gson.fromJson(certlistjson, listType2);
                            // Old icons are cleared first so a repeated reply replaces the row
                            // instead of appending to it.
                            binding.compCertLayout.removeAllViews();
                            for (int i=0;i<customerCerts.size();i++){
                                // Inflated with no parent, so the size comes only from the params
                                // passed to addView below.
                                IndexCertTextView textView = (IndexCertTextView) LayoutInflater.from(getActivity()).inflate(R.layout.index_cert_textview, null);
                                textView.setCert(customerCerts, i);
                                // Each icon is a 22dp square; the 15 gap on every icon after the
                                // first is set directly in pixels, without the conversion used for
                                // the size.
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(22),ScreenUtil.dip2px(22));
                                if (i != 0){
                                    linearParams.leftMargin = 15;
                                }
                                binding.compCertLayout.addView(textView, linearParams);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the already selected tab does nothing. Otherwise type is updated before
                // any request, so the reply tag matches it and the reply is drawn; a tab with a
                // cache redraws at once, one without sends a request. The other two handlers
                // follow the same steps.
                if (!"1".equals(type)) {
                    type = "1";
                    binding.type1.setTextColor(getResources().getColor(R.color.system_navi_bg_color));
                    binding.type2.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type3.setTextColor(getResources().getColor(R.color.system_bg_color_8));

                    if (type1Data == null){
                        viewModel.getFoodSellDataStat(user.getToken(),type);
                    }
                    else{
                        binding.allcount.setText(type1AllCount);
                        binding.allmoney.setText(type1AllMoney);
                        refreshChart(type1Data);
                    }
                }
            }
        });

        binding.type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"2".equals(type)) {
                    type = "2";
                    binding.type1.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type2.setTextColor(getResources().getColor(R.color.system_navi_bg_color));
                    binding.type3.setTextColor(getResources().getColor(R.color.system_bg_color_8));

                    if (type2Data == null){
                        viewModel.getFoodSellDataStat(user.getToken(),type);
                    }
                    else{
                        binding.allcount.setText(type2AllCount);
                        binding.allmoney.setText(type2AllMoney);
                        refreshChart(type2Data);
                    }
                }
            }
        });

        binding.type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"3".equals(type)) {
                    type = "3";
                    binding.type1.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type2.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type3.setTextColor(getResources().getColor(R.color.system_navi_bg_color));

                    if (type3Data == null){
                        viewModel.getFoodSellDataStat(user.getToken(),type);
                    }
                    else{
                        binding.allcount.setText(type3AllCount);
                        binding.allmoney.setText(type3AllMoney);
                        refreshChart(type3Data);
                    }
                }
            }
        });

        initLineChart();

        binding.swipRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // A pull reloads the index data, the current tab's stats and the news, but not the
        // certificates; other tabs keep their cached data.
        binding.swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.swipRefresh.setRefreshing(true);
                viewModel.getPFIndexData(user.getToken());
                viewModel.getFoodSellDataStat(user.getToken(),type);
                viewModel.getNewsList(user.getToken());
                // The spinner is stopped after a fixed 1000 ms, whether or not any reply has
                // arrived by then.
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

    /**
     * Re-reads the current user so a changed login is reflected, then sends all four requests;
     * called from init and again from onHiddenChanged.
     */
    public void initData(){
        user = TornevelContext.getInstance().getCurrentUser();
        binding.entityName.setText(user.getEntityName());
        // The login tips string is a format template filled with the user's real name and login
        // count.
        binding.userLoginCount.setText(String.format(activity.getResources().getString(R.string.index_loin_tips), user.getUserRealName(), user.getUserLoginCount()));
        viewModel.getPFIndexData(user.getToken());
        viewModel.getFoodSellDataStat(user.getToken(),type);
        viewModel.getNewsList(user.getToken());
        viewModel.getMoreCompanyCers(user.getToken(), user.getEntityCode(), user.getHashcode());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // On becoming visible the fragment reloads everything, certificates included, only
            // when the index data or the current tab's sales data is still missing.
            if (getPFIndexData == null || ("1".equals(type) && type1Data == null) || ("2".equals(type) && type2Data == null) || ("3".equals(type) && type3Data == null)){
                initData();
            }
        }
    }

    /**
     * Builds one bar dataset from the list: each item's subtitle becomes the x label and its value
     * the bar height, and the left axis top is set to the larger of 100 and the biggest value.
     * Example: values 40, 250 and 80 give bars at x 0, 1 and 2 with an axis from 0 to 250, while
     * values all under 100 keep the axis at 0 to 100.
     */
    private void refreshChart(ArrayList<SellData> sells){

        // Labels are captured by the x formatter built below, which is replaced on each call so
        // labels always match the current bars.
        String[] values = new String[sells.size()];

        List<BarEntry> barEntryList = new ArrayList<>();
        float max = 100;

        for (int i =0;i<sells.size(); i++){
            SellData sellData = sells.get(i);
            // The subtitle must be integer text; parsing and printing it drops leading zeros, so
            // "07" becomes "7".
            values[i] = String.valueOf(Integer.valueOf(sellData.getSubtitle()).intValue());
            float value =Float.valueOf(sellData.getValue());
            if (value > max){
                max = value;
            }

            barEntryList.add(new BarEntry(i,value));
        }

        BarDataSet barDataSet = new BarDataSet(barEntryList, "");
        barDataSet.setColor(getResources().getColor(R.color.system_bg_color_24));

        barDataSet.setHighLightAlpha(37);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(6f);
        barDataSet.setValueTextColor(getResources().getColor(R.color.system_bg_color_8));

        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);

        ArrayList<IBarDataSet> sets = new ArrayList<>();
        sets.add(barDataSet);

        BarData barData = new BarData(sets);
        // Entries sit at whole x positions, so a width of 0.3 fills 30% of each slot.
        float barWidth = 0.3f;
        barData.setBarWidth(barWidth);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                // Positions outside the label array, such as axis padding, get an empty label.
                if (index < 0 || index >= values.length){
                    return "";
                }
                return values[index];
            }
        });

        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return mFormat.format(value) + "%";
            }
        });

        leftAxis.setAxisMaximum(max);

        // Setting new data replaces the previous dataset entirely; invalidate redraws with it.
        mBarChart.setData(barData);
        mBarChart.invalidate();
    }

    /**
     * One-time chart styling run from init before any data arrives: dragging is on but every kind
     * of zoom is off, and only the left axis is enabled.
     */
    private void initLineChart() {
        mFormat = new DecimalFormat("#,###.##");
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setBorderColor(getResources().getColor(R.color.system_bg_color_8));

        mBarChart.setTouchEnabled(true);
        mBarChart.setDragEnabled(true);
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setDragDecelerationEnabled(true);
        mBarChart.setDrawBorders(false);
        mBarChart.animateY(1000, Easing.Linear);
        mBarChart.animateX(1000, Easing.Linear);
        mBarChart.getDescription().setEnabled(false);

        Legend legend = mBarChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(11f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole positions so each maps to one entry of the label
        // array.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.system_bg_color_8));
        xAxis.setAxisLineColor(getResources().getColor(R.color.system_bg_color_25));

        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.system_bg_color_8));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // This replaces the 10/10 dash effect made by the previous call, so grid lines use the 5/5
        // pattern.
        leftAxis.setGridDashedLine(new DashPathEffect(new float[] {5,5,5,5}, 0f));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.system_bg_color_8));
        // The left axis starts at 0, and refreshChart sets its top to at least 100.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true);
        rightAxis.setEnabled(false);
    }

}
