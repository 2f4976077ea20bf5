/*
 * Fills a statistics dashboard from one shared view model. Four requests go out with the current
 * user's token, and one LiveData observer routes each reply by its tag. Gson and org.json parse
 * the replies into text views, a row of certificate icons and a bar chart. The tab clicks only
 * switch between data cached from earlier replies and never send a request. initLineChart must run
 * before the first reply reaches refreshChart, because it creates mFormat and styles the axes that
 * refreshChart reuses.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.tornevel.ticket.databinding.FragmentIndexKaibanBinding;
import com.tornevel.ticket.index.bean.KaiBanArea;
import com.tornevel.ticket.index.bean.KaiBanInAndOut;
import com.tornevel.ticket.index.model.NongMaoKaiBanKouViewModel;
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

public class NongMaoKaiBanFragment extends IFFragment implements View.OnClickListener {
    private FragmentIndexKaibanBinding binding;
    private BaseActivity activity;
    //入围关系统计
    private NongMaoKaiBanKouViewModel viewModel;
    /**
     * Three periods in a fixed order: index 0 today, 1 five days, 2 fifteen days. The
     * getTaizhangTongji reply fills them. Until then the entries are null, which onClick checks
     * for indices 1 and 2.
     */
    private KaiBanInAndOut[] inCounts =new KaiBanInAndOut[3];
    /**
     * Same layout as inCounts (0 today, 1 five days, 2 fifteen days), filled from the "out_" keys
     * of the same reply.
     */
    private KaiBanInAndOut[] outCounts =new KaiBanInAndOut[3];
    private User user;
    /**
     * Holds the last "result" object of the getTaizhangTongji reply. It is only read as a null
     * check in onHiddenChanged, to decide whether data still has to be loaded.
     */
    private JSONObject getTaizhangTongji;
    private Gson gson=new Gson();
    /**
     * The tab currently highlighted in each of the three groups. onClick compares against these to
     * ignore repeat taps and to reset the old tab's color.
     */
    private TextView inSelectView,outSelectView,paihangtView;

    private BarChart mBarChart;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Created in initLineChart and read by the left-axis label formatter in refreshChart.
     */
    private DecimalFormat mFormat;

    /**
     * Both lists come from the getPatrolTongji reply and feed the chart. A null area_year also
     * triggers a reload in onHiddenChanged.
     */
    private ArrayList<KaiBanArea> area_year;
    private ArrayList<KaiBanArea> area_month;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity serves as the view model scope, the observer's owner and the source of
        // resources and colors.
        activity= (BaseActivity) getActivity();
        binding=FragmentIndexKaibanBinding.inflate(LayoutInflater.from(getContext()));
        init();
        return binding.getRoot();
    }

    /**
     * Order matters: the chart and axis fields are bound first because initLineChart and
     * refreshChart use them, and initData runs last, once the observer and listeners exist.
     */
    void init(){

        mBarChart=binding.BarChat1;
        leftAxis=mBarChart.getAxisLeft();
        rightAxis=mBarChart.getAxisRight();
        xAxis=mBarChart.getXAxis();

        user = TornevelContext.getInstance().getCurrentUser();

        // A TextView only runs marquee scrolling while selected, so this lets the notice title
        // scroll if its layout uses marquee ellipsizing.
        binding.msgNotice.setSelected(true);
        // The ViewModel is scoped to the activity and the observer to the fragment view, so the
        // LiveData is shared with anything else in that activity using the same ViewModel class.
        viewModel=new ViewModelProvider(activity).get(NongMaoKaiBanKouViewModel.class);
        viewModel.getLiveData().observe(getViewLifecycleOwner(), new BaseObserver(activity) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult result) {
                // Any exception in parsing is caught at the end, so a reply that fails midway
                // keeps whatever the same branch already set and leaves the rest unchanged.
                final JSONObject obj= (JSONObject) result.getObj();
                try {
                    if("getTaizhangTongji".equals(tag)){
                        JSONObject taizhangAll = obj.getJSONObject("result");
                        getTaizhangTongji=taizhangAll;

                        // Each period is read as a JSON string and mapped by Gson onto
                        // KaiBanInAndOut. After filling all three, the panel shows index 0, the
                        // today values.
                        inCounts[0] =gson.fromJson(taizhangAll.getString("in_today"),KaiBanInAndOut.class);
                        inCounts[1] =gson.fromJson(taizhangAll.getString("in_fivedays"),KaiBanInAndOut.class);
                        inCounts[2] =gson.fromJson(taizhangAll.getString("in_fifteendays"),KaiBanInAndOut.class);
                        refreshInData(inCounts[0]);

                        outCounts[0] =gson.fromJson(taizhangAll.getString("out_today"),KaiBanInAndOut.class);
                        outCounts[1] =gson.fromJson(taizhangAll.getString("out_fivedays"),KaiBanInAndOut.class);
                        outCounts[2] =gson.fromJson(taizhangAll.getString("out_fifteendays"),KaiBanInAndOut.class);
                        refreshOutData(outCounts[0]);
                    }else if("getPatrolTongji".equals(tag)){
                        JSONObject result1 = obj.getJSONObject("result");
                        JSONObject patrolAll=result1.getJSONObject("patrol");
                        JSONObject kuaijianAll=result1.getJSONObject("kuaijian");

                        // A TypeToken is needed because generic erasure hides List<KaiBanArea> at
                        // runtime. Gson builds an ArrayList for a List type, which fits the
                        // ArrayList fields.
                        Type type = new TypeToken<List<KaiBanArea>>(){}.getType();
                        area_year=gson.fromJson(result1.getString("area_year"),type);
                        area_month=gson.fromJson(result1.getString("area_month"),type);

                        // The counts are shown as the raw strings from the reply, with no number
                        // formatting.
                        binding.today.setText(kuaijianAll.getString("today"));
                        binding.thisYear.setText(kuaijianAll.getString("thisYear"));
                        binding.thisWeek.setText(kuaijianAll.getString("thisWeek"));
                        binding.thisMonth.setText(kuaijianAll.getString("thisMonth"));

                        binding.patrol.setText(patrolAll.getString("patrol"));
                        binding.daily.setText(patrolAll.getString("daily"));
                        binding.foodsafe.setText(patrolAll.getString("foodsafe"));
                        binding.produces.setText(patrolAll.getString("produces"));

                        // The monthly list is drawn by default, which matches xunjian1 being the
                        // initially selected tab.
                        refreshChart(area_month);
                    }else if("getNewsList".equals(tag)){
                        JSONObject result1 = obj.getJSONObject("result");
                        JSONArray newsAll=result1.getJSONArray("data");
                        // Only the first item's title is shown. An empty array leaves the previous
                        // text in place.
                        if(newsAll.length()>0){
                            String title=newsAll.getJSONObject(0).getString("title");
                            binding.msgNotice.setText(title);
                        }
                    }else if("getMoreCompanyCers".equals(tag)){
                        // The first element of "result" is turned into text and parsed again by
                        // Gson as the list of CustomerCert entries.
                        JSONArray cers=obj.getJSONArray("result");
                        if(cers.length()>0){
                            String certArray=cers.getString(0);
                            Type type = new TypeToken<List<CustomerCert>>(){}.getType();
                            ArrayList<CustomerCert> certs=gson.fromJson(certArray,type);

                            // Clearing first stops repeated replies from stacking duplicate icons.
                            binding.compCertLayout.removeAllViews();
                            for (int i=0;i<certs.size();i++){
                                // The view is inflated with no parent, so its size comes only from
                                // the 22×22 dp params passed to addView below.
                                IndexCertTextView cts= (IndexCertTextView) LayoutInflater.from(getActivity()).inflate(R.layout.index_cert_textview,null);
                                cts.setCert(certs,i);

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(22),ScreenUtil.dip2px(22));
                                if(i!=0){
                                    // The margin of 15 is in raw pixels, not dip-converted.
                                    // Skipping it for the first icon puts the gaps only between
                                    // icons.
                                    layoutParams.leftMargin=15;
                                }
                                binding.compCertLayout.addView(cts,layoutParams);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        binding.inToday.setOnClickListener(this);
        binding.inFivedays.setOnClickListener(this);
        binding.inFifteendays.setOnClickListener(this);
        binding.outToday.setOnClickListener(this);
        binding.outFivedays.setOnClickListener(this);
        binding.outFifteendays.setOnClickListener(this);
        binding.xunjian1.setOnClickListener(this);
        binding.xunjian2.setOnClickListener(this);

        // The starting selections match the data that replies show first: in and out index 0, and
        // the monthly chart.
        inSelectView=binding.inToday;
        outSelectView=binding.outToday;
        paihangtView=binding.xunjian1;


        // Must run before any reply arrives, since refreshChart formats labels with the mFormat
        // created here.
        initLineChart();

        binding.swipRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        binding.swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden after a fixed 1000 ms on the main thread, whether or not
                // replies have arrived. The certificate request is not repeated on refresh.
                binding.swipRefresh.setRefreshing(true);
                viewModel.getTaizhangTongji(user.getToken());// 刷新入围商统计
                viewModel.getPatrolTongji(user.getToken());// 刷新巡检统计
                viewModel.getNewsList(user.getToken());// 刷新消息通知
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        binding.swipRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        initData();
    }

    public void initData(){
        // Reads the user again on every call, so a reload from onHiddenChanged uses the current
        // session's token and header fields.
        user = TornevelContext.getInstance().getCurrentUser();
        binding.entityName.setText(user.getEntityName());
        // index_loin_tips is filled with two arguments in order: real name, then login count.
        binding.userLoginCount.setText(String.format(activity.getResources().getString(R.string.index_loin_tips),user.getUserRealName(),user.getUserLoginCount()));
        //获取入围关系统计
        viewModel.getTaizhangTongji(user.getToken());// 刷新入围商统计
        viewModel.getPatrolTongji(user.getToken());// 刷新巡检统计
        viewModel.getNewsList(user.getToken());// 刷新消息通知
        // Unlike the other three requests, this one also needs the entity code and hashcode.
        viewModel.getMoreCompanyCers(user.getToken(),user.getEntityCode(),user.getHashcode());//获取系统主体的资质信息
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible and either the getTaizhangTongji or the
        // getPatrolTongji reply has not completed its assignments. News and certificates are not
        // checked.
        if(!hidden){
            if(getTaizhangTongji==null || area_year==null){
                initData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // In every branch a tap on the already-selected tab does nothing. The five-day,
        // fifteen-day and yearly tabs are also ignored until their data exists. A switch recolors
        // the old tab with system_bg_color_8 and the new one with system_navi_bg_color, then
        // redraws from cached data.
        int i=v.getId();
        if(i==R.id.in_today){
            if(inSelectView!=binding.inToday){
                inSelectView.setTextColor(activity.getResources().getColor(R.color.system_bg_color_8));
                binding.inToday.setTextColor(activity.getResources().getColor(R.color.system_navi_bg_color));
                inSelectView=binding.inToday;

                refreshInData(inCounts[0]);
            }
        }else if(i==R.id.in_fivedays){
            if(inSelectView!=binding.inFivedays && inCounts[1]!=null){
                inSelectView.setTextColor(activity.getResources().getColor(R.color.system_bg_color_8));
                binding.inFivedays.setTextColor(activity.getResources().getColor(R.color.system_navi_bg_color));
                inSelectView=binding.inFivedays;

                refreshInData(inCounts[1]);
            }
        }else if(i==R.id.in_fifteendays){
            if(inSelectView!=binding.inFifteendays && inCounts[2]!=null){
                inSelectView.setTextColor(activity.getResources().getColor(R.color.system_bg_color_8));
                binding.inFifteendays.setTextColor(activity.getResources().getColor(R.color.system_navi_bg_color));
                inSelectView=binding.inFifteendays;

                refreshInData(inCounts[2]);
            }
        }else if(i==R.id.out_today){
            if(outSelectView!=binding.outToday){
                outSelectView.setTextColor(activity.getResources().getColor(R.color.system_bg_color_8));
                binding.outToday.setTextColor(activity.getResources().getColor(R.color.system_navi_bg_color));
                outSelectView=binding.outToday;

                refreshOutData(outCounts[0]);
            }
        }else if(i==R.id.out_fivedays){
            if(outSelectView!=binding.outFivedays && outCounts[1]!=null){
                outSelectView.setTextColor(activity.getResources().getColor(R.color.system_bg_color_8));
                binding.outFivedays.setTextColor(activity.getResources().getColor(R.color.system_navi_bg_color));
                outSelectView=binding.outFivedays;

                refreshOutData(outCounts[1]);
            }
        }else if(i==R.id.out_fifteendays){
            if(outSelectView!=binding.outFifteendays && outCounts[2]!=null){
                outSelectView.setTextColor(activity.getResources().getColor(R.color.system_bg_color_8));
                binding.outFifteendays.setTextColor(activity.getResources().getColor(R.color.system_navi_bg_color));
                outSelectView=binding.outFifteendays;

                refreshOutData(outCounts[2]);
            }
        }else if(i==R.id.xunjian1){
            if(paihangtView!=binding.xunjian1){
                paihangtView.setTextColor(activity.getResources().getColor(R.color.system_bg_color_8));
                binding.xunjian1.setTextColor(activity.getResources().getColor(R.color.system_navi_bg_color));
                paihangtView=binding.xunjian1;

                refreshChart(area_month);
            }
        }else if(i==R.id.xunjian2){
            if(paihangtView!=binding.xunjian2 && area_year!=null){
                paihangtView.setTextColor(activity.getResources().getColor(R.color.system_bg_color_8));
                binding.xunjian2.setTextColor(activity.getResources().getColor(R.color.system_navi_bg_color));
                paihangtView=binding.xunjian2;

                refreshChart(area_year);
            }
        }
    }

    /**
     * Copies the four counts of one period into the incoming panel. The caller picks the period by
     * array index.
     */
    private void refreshInData(KaiBanInAndOut kaiBanInAndOut){
        binding.inOrder.setText(kaiBanInAndOut.getOrder());
        binding.inTaizhang.setText(kaiBanInAndOut.getTaizhang());
        binding.inOrderCompany.setText(kaiBanInAndOut.getOrder_company());
        binding.inNoorderCompany.setText(kaiBanInAndOut.getNoorder_company());
    }

    /**
     * Outgoing counterpart of refreshInData, writing into the out-panel views.
     */
    private void refreshOutData(KaiBanInAndOut kaiBanInAndOut){
        binding.outOrder.setText(kaiBanInAndOut.getOrder());
        binding.outTaizhang.setText(kaiBanInAndOut.getTaizhang());
        binding.outOrderCompany.setText(kaiBanInAndOut.getOrder_company());
        binding.outNoorderCompany.setText(kaiBanInAndOut.getNoorder_company());
    }

    /**
     * Builds one bar per area at x = list index and collects names for the x labels. The y-axis
     * top starts at 100 and rises to the largest count. For example, counts "40" and "130" give a
     * maximum of 130, while counts all below 100 keep it at 100. Counts are parsed with
     * Float.valueOf.
     */
    private void refreshChart(ArrayList<KaiBanArea> kaiBanAreas){
        String[] values1 = new String[kaiBanAreas.size()];
        List<BarEntry> yVals=  new ArrayList<>();
        float maxValues=100f;
        for (int i = 0; i < kaiBanAreas.size(); i++) {
            KaiBanArea kaiBanArea=kaiBanAreas.get(i);
            values1[i] =kaiBanArea.getName();

            float tempV=Float.valueOf(kaiBanArea.getCnt());
            if(tempV>maxValues){
                maxValues=tempV;
            }
            yVals.add(new BarEntry(i,tempV));
        }

        // The empty label leaves the legend with no text to show.
        BarDataSet set1 = new BarDataSet(yVals,"");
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
        // With one bar per whole x index, a width of 0.3 leaves 70% of each slot empty.
        data.setBarWidth(0.3f);

        // Truncates the axis value to an index into values1, and any position outside the list
        // gets an empty label. For example, 1.0 maps to values1[1] and -1.0 to "". Granularity 1,
        // set in initLineChart, keeps labels on whole numbers.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i= (int) value;
                if(i>=0 && i<values1.length){
                    return values1[i];
                }else{
                    return "";
                }
            }
        });

        // Appends "%" to values formatted with "#,###.##", so 1234.5 becomes "1,234.5%". Left
        // labels are turned off in initLineChart, so this only shows if they are re-enabled.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return mFormat.format(value)+"%";
            }
        });
        // Together with the minimum of 0 from initLineChart, this makes the tallest bar reach the
        // top whenever it is at least 100.
        leftAxis.setAxisMaximum(maxValues);
        mBarChart.setData(data);

        mBarChart.invalidate();

    }

    /**
     * One-time chart styling, called before any data exists. Dragging is allowed, but every form
     * of zoom is off.
     */
    private void initLineChart(){
        mFormat = new DecimalFormat("#,###.##");

        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setBorderColor(getResources().getColor(R.color.system_bg_color_8));

        //启用触摸手势
        mBarChart.setTouchEnabled(true);
        mBarChart.setDragEnabled(true);

        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);

        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);

        mBarChart.setDragDecelerationEnabled(true);

        //去除边框
        mBarChart.setDrawBorders(false);

        // programmatically add animation
        mBarChart.animateY(1000, Easing.Linear);
        // Both animations start here at setup, before setData.
        mBarChart.animateX(1000, Easing.Linear);

        Description description=mBarChart.getDescription();
        description.setEnabled(false);
        // get the legend
        Legend l = mBarChart.getLegend();
        // With no form and an empty dataset label, the legend draws no symbol.
        l.setForm(Legend.LegendForm.NONE);
        l.setTextSize(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        // X,Y轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 自定义x轴
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        //字体颜色
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.system_bg_color_8));
        xAxis.setDrawAxisLine(false);

        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(getResources().getColor(R.color.system_bg_color_8));
        // setGridDashedLine on the next line replaces the dash effect set here. Both only matter
        // if grid lines are re-enabled, because they are turned off above.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.system_bg_color_8));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);

        leftAxis.setEnabled(true);
        // With the right axis off, the left axis range from 0 to maxValues alone sets the bar
        // heights.
        rightAxis.setEnabled(false);
    }
}
