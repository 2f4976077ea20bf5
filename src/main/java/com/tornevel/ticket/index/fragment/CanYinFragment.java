/*
 * Builds a catering dashboard screen: four colored tip labels, a pie chart of up to six
 * categories, a bar chart of purchase statistics for one of three tabs, a notice line and a row of
 * certificate icons. init binds the charts, registers one observer on the activity-scoped
 * ViewModel, wires the click and refresh listeners, styles both charts and then calls initData to
 * send the requests. Every reply comes back through that observer, tagged by a key, and fills the
 * matching views. Purchase statistics are cached per tab, so switching back to a loaded tab
 * redraws from fields instead of requesting again. onHiddenChanged reloads when the index data or
 * the current tab's list is still missing.
 */
package com.tornevel.ticket.index.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.activity.ChenJianManagerActivity;
import com.tornevel.ticket.canyin.activity.LiuYangManagerActivity;
import com.tornevel.ticket.canyin.activity.XiXiaoManagerActivity;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.FragmentIndexCanyinBinding;
import com.tornevel.ticket.index.bean.SellData;
import com.tornevel.ticket.index.model.CanYinViewModel;
import com.tornevel.ticket.index.view.IndexCertTextView;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.PdkManagerActivity;
import com.tornevel.ticket.work.bean.CustomerCert;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CanYinFragment extends IFFragment {
    private FragmentIndexCanyinBinding binding;
    /**
     * Cast from getActivity(). It serves as the ViewModel owner, the observer's argument and the
     * context for every Intent.
     */
    private BaseActivity activity;
    private CanYinViewModel viewModel;
    private User user;
    /**
     * Last parsed index "result" array. It is null until a reply parses fully and is reset to null
     * when parsing fails; onHiddenChanged reloads while it is null.
     */
    private JSONArray getCanyinIndexData;
    /**
     * Totals per tab, stored as the server sent them and shown again when that tab is reselected.
     */
    private String type1AllCount,type1AllMoney;
    private String type2AllCount,type2AllMoney;
    private String type3AllCount,type3AllMoney;

    private BarChart mBarChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    /**
     * Created in initLineChart, which init runs before any reply can call refreshLineChart.
     */
    private DecimalFormat mFormat;

    private PieChart mPieChart;
    /**
     * A null list means that tab has no parsed reply yet; a tab click or unhide then triggers a
     * request.
     */
    private ArrayList<SellData> type1Data;
    private ArrayList<SellData> type2Data;
    private ArrayList<SellData> type3Data;

    private Gson gson = new Gson();

    /**
     * Selected tab: "1", "2" or "3", starting at "1". It is sent with each statistics request and
     * compared with the reply's tag.
     */
    private String type = "1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();

        // Inflated without a parent; the returned root is attached by the fragment framework.
        binding = FragmentIndexCanyinBinding.inflate(inflater);

        init();

        return binding.getRoot();
    }

    /**
     * Order matters: chart references come first because the chart setup and refresh methods use
     * them, the observer is registered before initData sends requests, and charts are styled
     * before any data arrives.
     */
    void init() {
        mBarChart = binding.BarChat1;
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        xAxis = mBarChart.getXAxis();

        mPieChart = binding.mPieChart;

        user = TornevelContext.getInstance().getCurrentUser();

        binding.msgNotice.setSelected(true);

        // The ViewModel is tied to the hosting activity and the observer to this fragment's view,
        // so responses arrive only while this view exists.
        viewModel = new ViewModelProvider(activity).get(CanYinViewModel.class);
        viewModel.getLiveData().observe(getViewLifecycleOwner(), new BaseObserver(activity) {
            @Override
            public void onHttpChanged(String key, HttpDataResult dataResult) {
                JSONObject json = (JSONObject) dataResult.getObj();
                try {
                    // Both "result" and "ext" must be present, otherwise nothing changes. "result"
                    // needs at least four objects, each with "tips" and a hex "color" given
                    // without '#', e.g. "FF8800" becomes "#FF8800".
                    if ("getCanyinIndexData".equals(key)) {
                        if (!json.isNull("result") && !json.isNull("ext")) {
                            JSONArray result = json.getJSONArray("result");
                            // Assigned before the label updates. If a later step throws, the catch
                            // sets it back to null, so a partial reply still counts as not loaded.
                            getCanyinIndexData = result;
                            binding.canyin1.setText(result.getJSONObject(0).getString("tips"));
                            binding.canyin1.setTextColor(Color.parseColor("#"+result.getJSONObject(0).getString("color")));
                            binding.canyin2.setText(result.getJSONObject(1).getString("tips"));
                            binding.canyin2.setTextColor(Color.parseColor("#"+result.getJSONObject(1).getString("color")));
                            binding.canyin3.setText(result.getJSONObject(2).getString("tips"));
                            binding.canyin3.setTextColor(Color.parseColor("#"+result.getJSONObject(2).getString("color")));
                            binding.canyin4.setText(result.getJSONObject(3).getString("tips"));
                            binding.canyin4.setTextColor(Color.parseColor("#"+result.getJSONObject(3).getString("color")));

                            //饼图数据，最多取前6项
                            JSONArray acrossPie = json.getJSONArray("ext");

                            ArrayList<PieEntry> datas = new ArrayList<PieEntry>();
                            // Stops after index 5, so an "ext" of nine items yields six slices.
                            // Each "value" is text parsed with Float.parseFloat, and a non-numeric
                            // value throws into the catch.
                            for (int i = 0; i < acrossPie.length(); i++) {
                                if (i > 5) {
                                    break;
                                }
                                JSONObject item = acrossPie.getJSONObject(i);
                                datas.add(new PieEntry(Float.parseFloat(item.getString("value")), item.getString("name")));
                            }

                            refreshPieChart(datas);
                        }
                    } else if (key.startsWith("getFoodBuyDataStat")) {
                        // The tag carries the tab the request was sent for after an underscore,
                        // e.g. "getFoodBuyDataStat_2".
                        String buyDataType = key.split("_")[1];
                        JSONObject result = json.getJSONObject("result");

                        // The anonymous TypeToken subclass keeps the generic List<SellData> type
                        // so Gson can build the list.
                        Type listType = new TypeToken<List<SellData>>(){}.getType();
                        // getString returns the field as JSON text whether the server sent a
                        // nested array or a string, and Gson then parses that text.
                        ArrayList<SellData> listDatas = gson.fromJson(result.getString("chartsdatas"), listType);
                        // Each type keeps its own totals and list once loaded, so switching tabs
                        // later can redraw from these fields without another request. The reply
                        // is filed under the tab it was requested for, and is shown only if that
                        // tab is still selected.
                        boolean current = buyDataType.equals(type);
                        // A tag outside 1–3 caches nothing, but it would still be drawn if it
                        // matched type.
                        if ("1".equals(buyDataType)) {
                            type1AllCount = result.getString("allcount");
                            type1AllMoney = result.getString("allmoney");
                            type1Data = listDatas;
                        } else if ("2".equals(buyDataType)) {
                            type2AllCount = result.getString("allcount");
                            type2AllMoney = result.getString("allmoney");
                            type2Data = listDatas;
                        } else if ("3".equals(buyDataType)) {
                            type3AllCount = result.getString("allcount");
                            type3AllMoney = result.getString("allmoney");
                            type3Data = listDatas;
                        }

                        if (current) {
                            binding.allcount.setText(result.getString("allcount"));
                            binding.allmoney.setText(result.getString("allmoney"));
                            refreshLineChart(listDatas);
                        }

                    } else if ("getNewsList".equals(key)) {
                        // Only the first item's title is shown. An empty list leaves the previous
                        // notice text in place.
                        JSONArray result = json.getJSONObject("result").getJSONArray("data");
                        if (result.length() > 0) {
                            String msg = result.getJSONObject(0).getString("title");
                            binding.msgNotice.setText(msg);
                        }
                    } else if ("getMoreCompanyCers".equals(key)) {
                        // The first element of "result" is read as a string that holds the JSON
                        // array of certificates.
                        JSONArray result = json.getJSONArray("result");
                        if (result.length() > 0) {
                            String certList = result.getString(0);
                            Type listType = new TypeToken<List<CustomerCert>>(){}.getType();
                            ArrayList<CustomerCert> listDatas = gson.fromJson(certList, listType);

                            //清空父视图
                            binding.compCertLayout.removeAllViews();

                            IndexCertTextView certView;
                            //增加子项
                            for (int i = 0; i < listDatas.size(); i++) {
                                // Inflated with a null root, so the layout params come only from
                                // the addView call below.
                                certView = (IndexCertTextView) LayoutInflater.from(getActivity()).inflate(R.layout.index_cert_textview, null);
                                // Each view gets the whole list plus its own index.
                                certView.setCert(listDatas, i);
                                // Each icon is a 22dp square. The 15 margin is in raw pixels, not
                                // dp, and the first icon gets no gap.
                                LinearLayout.LayoutParams certLP = new LinearLayout.LayoutParams(ScreenUtil.dip2px(22f), ScreenUtil.dip2px(22f));
                                if (i != 0) {
                                    certLP.leftMargin = 15;
                                }

                                binding.compCertLayout.addView(certView, certLP);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the index key is reset here. Statistics fields that were assigned
                    // before a failure keep their values.
                    if ("getCanyinIndexData".equals(key)) {
                        getCanyinIndexData = null;
                    }
                }
            }
        });

        // The three tab listeners mirror one another. Clicking the active tab does nothing.
        // Otherwise the tab is recolored and its cache is either redrawn or requested.
        binding.type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equals(type)) {
                    type = "1";
                    binding.type1.setTextColor(getResources().getColor(R.color.system_navi_bg_color));
                    binding.type2.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type3.setTextColor(getResources().getColor(R.color.system_bg_color_8));

                    // Until the reply arrives, the previous tab's totals and bars stay on screen.
                    // The reply is drawn only if this tab is still selected.
                    if (null == type1Data) {
                        //初始化加载数据
                        viewModel.getFoodBuyDataStat(user.getToken(), type);
                    } else {
                        binding.allcount.setText(type1AllCount);
                        binding.allmoney.setText(type1AllMoney);
                        refreshLineChart(type1Data);
                    }
                }
            }
        });
        binding.type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"2".equals(type)) {
                    type = "2";
                    binding.type1.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type2.setTextColor(getResources().getColor(R.color.system_navi_bg_color));
                    binding.type3.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    
                    if (null == type2Data) {
                        //读取数据
                        viewModel.getFoodBuyDataStat(user.getToken(), type);
                    } else {
                        binding.allcount.setText(type2AllCount);
                        binding.allmoney.setText(type2AllMoney);
                        refreshLineChart(type2Data);
                    }
                }
            }
        });
        binding.type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"3".equals(type)) {
                    type = "3";
                    binding.type1.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type2.setTextColor(getResources().getColor(R.color.system_bg_color_8));
                    binding.type3.setTextColor(getResources().getColor(R.color.system_navi_bg_color));
                    
                    if (null == type3Data) {
                        //读取数据
                        viewModel.getFoodBuyDataStat(user.getToken(), type);
                    } else {
                        binding.allcount.setText(type3AllCount);
                        binding.allmoney.setText(type3AllMoney);
                        refreshLineChart(type3Data);
                    }
                }
            }
        });

        binding.btnPdk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PdkManagerActivity.class);
                activity.startActivity(intent);
            }
        });

        binding.btnChenjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChenJianManagerActivity.class);
                activity.startActivity(intent);
            }
        });

        //留样管理
        binding.btnLiuyang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LiuYangManagerActivity.class);
                activity.startActivity(intent);
            }
        });

        //洗消管理
        binding.btnXixiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, XiXiaoManagerActivity.class);
                activity.startActivity(intent);
            }
        });

        initLineChart();
        initPieChart();

        binding.swipRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Re-requests index data, the current tab's statistics and the news list. Certificates are
        // loaded only by initData.
        binding.swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.swipRefresh.setRefreshing(true);

                viewModel.getCanyinIndexData(user.getToken());
                viewModel.getFoodBuyDataStat(user.getToken(), type);
                viewModel.getNewsList(user.getToken());

                // The spinner is hidden after a fixed 1000 ms, whether or not the replies have
                // arrived. The no-argument Handler posts to the looper of the thread running this
                // listener.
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
     * Re-reads the current user on every call, so a changed login shows the new name and token. It
     * fills the header from a format string that takes the real name and login count, then sends
     * all four requests; the replies land in the observer from init.
     */
    public void initData() {
        user = TornevelContext.getInstance().getCurrentUser();

        binding.entityName.setText(user.getEntityName());
        binding.userLoginCount.setText(String.format(activity.getResources().getString(R.string.index_loin_tips), user.getUserRealName(), user.getUserLoginCount()));

        viewModel.getCanyinIndexData(user.getToken());
        viewModel.getFoodBuyDataStat(user.getToken(), type);
        viewModel.getNewsList(user.getToken());

        viewModel.getMoreCompanyCers(user.getToken(), user.getEntityCode(), user.getHashcode());
    }

    /**
     * Runs on show and hide transactions. For example, showing the fragment with type "2" and
     * type2Data still null calls initData, which also re-requests the index data, news and
     * certificates.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (null == getCanyinIndexData || ("1".equals(type) && null == type1Data) || ("2".equals(type) && null == type2Data) || ("3".equals(type) && null == type3Data)) {
                initData();
            }
        }
    }

    /**
     * 刷新柱状图
     * @param datas
     */
    private void refreshLineChart(ArrayList<SellData> datas) {
        final String xValues[] = new String[datas.size()];

        float leftMaxValue = 100;
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            SellData item = datas.get(i);

            xValues[i] = String.valueOf(Integer.valueOf(item.getSubtitle()));

            // Values arrive as text and are parsed here. A non-numeric value throws before the
            // chart is touched.
            float fl = Float.valueOf(item.getValue());
            if (fl > leftMaxValue) {
                leftMaxValue = fl;
            }
            values.add(new BarEntry(i, fl));
        }

        BarDataSet set1 = new BarDataSet(values, "");
        set1.setColor(getResources().getColor(R.color.system_bg_color_24));
        set1.setHighLightAlpha(37);
        set1.setDrawValues(true);
        set1.setValueTextSize(6f);
        set1.setValueTextColor(getResources().getColor(R.color.system_bg_color_8));

        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.3f);

        // The formatter captures this call's labels. The axis may ask for positions with no bar,
        // and those get an empty label instead of an index error.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (index < 0 || index >= xValues.length) {
                    return "";
                }
                return xValues[index];
            }
        });

        // Appends "%" to the value formatted with mFormat, so 1234.5 becomes "1,234.5%".
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return mFormat.format(value) + "%";
            }
        });

        // Applied on every refresh, so the scale follows the current tab's data. The minimum stays
        // at 0 from initLineChart.
        leftAxis.setAxisMaximum(leftMaxValue);

        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    /**
     * 刷新饼图
     * @param pieDatas
     */
    private void refreshPieChart(ArrayList<PieEntry> pieDatas) {
        PieDataSet dataSet = new PieDataSet(pieDatas, "");
        dataSet.setSliceSpace(0f);
        // When there are more slices than colors in the template, the colors repeat.
        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
        // Labels and values are drawn outside the slices on two-part leader lines that start at
        // 80% of the slice radius.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.3f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(getResources().getColor(R.color.system_bg_color_8));

        mPieChart.setData(data);
        // Clears any highlight left over from the previous data set.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * 初始化饼图
     */
    private void initPieChart() {
        // One-time styling. Data comes later through refreshPieChart.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawCenterText(true);
        SpannableString s = new SpannableString("食材品类");
        mPieChart.setCenterText(s);

        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // Hole at 50% of the radius, with a semi-transparent white ring reaching 60%.
        mPieChart.setHoleRadius(50f);
        mPieChart.setTransparentCircleRadius(60f);

        mPieChart.setRotationAngle(0);
        // Rotation is off, so taps only highlight a slice and never spin the chart.
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(true);

        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setDrawInside(false);
        l.setEnabled(true);

        // entry label styling
        mPieChart.setEntryLabelColor(getResources().getColor(R.color.system_bg_color_8));
        mPieChart.setEntryLabelTextSize(10f);
    }

    /**
     * 初始化柱状图
     */
    private void initLineChart() {
        // Up to two decimals with grouping, used by the left-axis formatter set in
        // refreshLineChart.
        mFormat = new DecimalFormat("#,###.##");

        // background color
        mBarChart.setBackgroundColor(Color.WHITE);

        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setBorderColor(getResources().getColor(R.color.system_bg_color_8));
        // Touch and drag stay enabled, but every kind of scaling and zoom is turned off, so the
        // bar scale is fixed by the axis limits alone.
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
        Legend l = mBarChart.getLegend();
        // Form NONE together with the empty data-set label leaves the legend without a visible
        // key.
        l.setForm(Legend.LegendForm.NONE);
        l.setTextSize(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f); // only intervals of 1
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.system_bg_color_8));
        xAxis.setAxisLineColor(getResources().getColor(R.color.system_bg_color_25));

        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.system_bg_color_8));
        // The following setGridDashedLine replaces this 10-on/10-off effect, so grid lines end up
        // dashed 5-on/5-off.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{5, 5, 5, 5}, 0f));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.system_bg_color_8));
        // Bars always start from zero. Only the maximum changes per refresh.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true);

        // With the right axis disabled, the left axis alone sets the bar scale.
        rightAxis.setEnabled(false);
    }

}
