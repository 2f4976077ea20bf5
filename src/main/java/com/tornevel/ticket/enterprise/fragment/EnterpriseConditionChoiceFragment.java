/*
 * Shows three filter bars for area, variety and identity, and each bar opens its own popup. The
 * popups are built with this fragment, which implements the three callback methods at the end.
 * Each callback stores its value, updates its bar's label and calls refreshData. refreshData
 * passes all four stored values to the host activity when that activity implements
 * ConditionChoiceInterface. So a change to one filter also resends the latest values of the other
 * two.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.model.ConditionChoiceInterface;
import com.tornevel.ticket.model.TornevelAreaInfo;
import com.tornevel.ticket.model.TornevelEntityTypeInfo;
import com.tornevel.ticket.model.TornevelSortInfo;
import com.tornevel.ticket.ui.AreaPopupWindow;
import com.tornevel.ticket.ui.EntityTypePopupWindow;
import com.tornevel.ticket.ui.SortPopupWindow;

/**
 * 企业版筛选条件
 */

public class EnterpriseConditionChoiceFragment extends Fragment implements View.OnClickListener, TornevelAreaInfo, TornevelSortInfo, TornevelEntityTypeInfo {
    private TextView area_choice;
    private TextView ping_zhong;
    private TextView shen_fen;
    private LinearLayout area_choice_layout;
    private LinearLayout ping_zhong_layout;
    private LinearLayout shen_fen_layout;

    private View mainView;

    private AreaPopupWindow areaPop;
    private SortPopupWindow sortPop;
    private EntityTypePopupWindow entityTypePop;

    /**
     * All four filter values start empty, so a callback sends empty strings for any filter not yet
     * chosen.
     */
    private String stepname = ""; //地区名
    private String stepcode = ""; //地区编码
    private String ptypeId = ""; //品种ID
    private String name = ""; //身份名称

    private ConditionChoiceInterface conditionChoice;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_enterprise_condition_choice, container, false);
        initView(mainView);
        initData();
        return mainView;
    }

    private void initView(View view){
        area_choice = (TextView) view.findViewById(R.id.area_choice);
        ping_zhong = (TextView) view.findViewById(R.id.ping_zhong);
        shen_fen = (TextView) view.findViewById(R.id.shen_fen);

        area_choice_layout = (LinearLayout) view.findViewById(R.id.area_choice_layout);
        ping_zhong_layout = (LinearLayout) view.findViewById(R.id.ping_zhong_layout);
        shen_fen_layout = (LinearLayout) view.findViewById(R.id.shen_fen_layout);
    }

    private void initData(){
        // If the host activity doesn't implement the interface, this field stays null and filter
        // choices only change the labels.
        if(getActivity() instanceof ConditionChoiceInterface){
            conditionChoice = (ConditionChoiceInterface) getActivity();
        }

        // All three popups are created once for each view and handed this fragment, which supplies
        // the area, sort and entity-type callbacks below.
        areaPop = new AreaPopupWindow(getActivity(), EnterpriseConditionChoiceFragment.this, "0");
        sortPop = new SortPopupWindow(getActivity(),EnterpriseConditionChoiceFragment.this);
        entityTypePop = new EntityTypePopupWindow(getActivity(),EnterpriseConditionChoiceFragment.this);


        area_choice_layout.setOnClickListener(this);
        ping_zhong_layout.setOnClickListener(this);
        shen_fen_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.area_choice_layout:
                areaPop.showPopupWindow(area_choice_layout);
                break;
            case R.id.ping_zhong_layout:
                sortPop.showPopupWindow(ping_zhong_layout);
                break;
            case R.id.shen_fen_layout:
                entityTypePop.showPopupWindow(shen_fen_layout);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // All three popups are closed here so that none stays showing after the views they are
        // anchored to are gone.
        super.onDestroyView();
        areaPop.dismiss();
        sortPop.dismiss();
        entityTypePop.dismiss();
    }

    //地区筛选结果
    @Override
    public void getAreaInfo(String stepname, String stepcode) {
        this.stepname = stepname;
        this.stepcode = stepcode;
        // An empty code means no region was picked, so the bar shows the nationwide label instead
        // of the name. For example, ("A", "") shows the nationwide text, while ("A", "c") shows
        // "A".
        if(TextUtils.isEmpty(stepcode)){
            area_choice.setText("全国");
        }else{
            area_choice.setText(stepname);
        }
        refreshData();
    }

    //通知筛选界面 条件有所变动，刷新数据
    private void refreshData() {
        if (conditionChoice != null) {
            Log.e("mylog","stepname:" + stepname + " stepcode:" + stepcode + " ptypeId:" + ptypeId + " name:" + name);
            conditionChoice.getConditionChoice(stepname,stepcode,ptypeId,name);
        }
    }

    //品种筛选结果
    @Override
    public void getSortInfo(String ptypeName, String ptypeId) {
        // Only the ID is stored for the query. The name is only shown on the bar.
        this.ptypeId = ptypeId;
        ping_zhong.setText(ptypeName);
        refreshData();
    }

    //身份筛选结果
    @Override
    public void getEntityTypeInfo(String code, String name) {
        // The code is ignored here. The name is both shown and sent as the identity filter value.
        this.name = name;
        shen_fen.setText(name);
        refreshData();
    }
}
