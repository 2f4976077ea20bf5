/*
 * Shows a bar of filter choices (area, product type and, when switched on, cooperation type) and
 * reports the current selection to the host activity. Tapping a choice opens its popup window.
 * Each popup calls back into refreshViewUI with the picked object, which updates the label and its
 * highlight and then calls refreshData. refreshData passes all four stored filter values at once
 * to the host, if the host implements ConditionChoiceInterface. initView must run before initData,
 * because initData attaches listeners to views found there.
 */
package com.tornevel.ticket.busy.fragment;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.model.ConditionChoiceInterface;
import com.tornevel.ticket.busy.model.CooperationType;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.dialog.AddressChoosePopupWindow;
import com.tornevel.ticket.common.dialog.CooperationTypePopupWindow;
import com.tornevel.ticket.common.dialog.ProductTypePopupWindow;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.bean.ProType;

public class BusyConditionChoiceFragment extends Fragment implements View.OnClickListener, PopupWindowRefreshUI {
    private View mainView;
    private AddressChoosePopupWindow areaPop;
    private ProductTypePopupWindow sortPop;
    private CooperationTypePopupWindow ctpw;
    private TextView area_choice, ping_zhong, entity_type;
    private LinearLayout area_choice_layout, ping_zhong_layout, entity_type_layout;
    private View area_choice_line, ping_zhong_line, entity_type_line;
    /**
     * Null unless the host activity implements ConditionChoiceInterface; while it is null,
     * selections update the labels but are not reported.
     */
    private ConditionChoiceInterface conditionChoice;
    //参数
    private String stepname = "", stepcode = "", ptypeId = "";
    private String entitytype = "";

    public BusyConditionChoiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_busy_condition_choice, container, false);
        initView(mainView);
        initData();
        return mainView;
    }

    private void initView(View mainView) {
        area_choice = (TextView) mainView.findViewById(R.id.area_choice);
        area_choice_line = mainView.findViewById(R.id.area_choice_line);
        ping_zhong = (TextView) mainView.findViewById(R.id.ping_zhong);
        ping_zhong_line = mainView.findViewById(R.id.ping_zhong_line);
        area_choice_layout = (LinearLayout) mainView.findViewById(R.id.area_choice_layout);
        ping_zhong_layout = (LinearLayout) mainView.findViewById(R.id.ping_zhong_layout);
        entity_type_layout = (LinearLayout) mainView.findViewById(R.id.entity_type_layout);
        entity_type = (TextView) mainView.findViewById(R.id.entity_type);
        entity_type_line = mainView.findViewById(R.id.entity_type_line);
    }

    private void initData() {
        if (getActivity() instanceof ConditionChoiceInterface) {
            conditionChoice = (ConditionChoiceInterface) getActivity();
        }
        // The product-type popup needs the host to be an AppCompatActivity, as its cast shows;
        // each popup receives this fragment as its PopupWindowRefreshUI.
        areaPop = new AddressChoosePopupWindow(getActivity(), null, this, true);
        sortPop=new ProductTypePopupWindow((AppCompatActivity) getActivity(), this, true);
        ctpw = new CooperationTypePopupWindow(getActivity(), null, this);
        area_choice_layout.setOnClickListener(this);
        ping_zhong_layout.setOnClickListener(this);
        entity_type_layout.setOnClickListener(this);
    }

    /**
     * Replaces the product-type choice with the cooperation-type choice; it uses views set in
     * initView, so it can only be called after onCreateView.
     */
    public void showEntityTypeView() {
        entity_type_layout.setVisibility(View.VISIBLE);
        ping_zhong_layout.setVisibility(View.GONE);
    }

    /**
     * Popup show and dismiss callbacks need no action here.
     */
    @Override
    public void onShowView() {
    }

    @Override
    public void onDismissView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_choice_layout:
                // The cast assumes the host is an TornevelBaseActivity. The area and cooperation
                // popups anchor on its menu view, while the product-type popup anchors on its own
                // layout.
                areaPop.showPopupWindow(((TornevelBaseActivity) getActivity()).getMenu());
                break;
            case R.id.ping_zhong_layout:
                sortPop.showPopupWindow(ping_zhong_layout);
                break;
            case R.id.entity_type_layout:
                ctpw.showPopupWindow(((TornevelBaseActivity) getActivity()).getMenu());
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses all three popups so that none stays on screen after the fragment's view is
        // gone.
        areaPop.dismiss();
        sortPop.dismiss();
        ctpw.dismiss();
    }

    /**
     * 刷新事件
     */
    private void refreshData() {
        // With no host listener the call is skipped; otherwise all four values go out together,
        // e.g. ("", "", "12", "") after only a product type with id 12 was chosen.
        if (null != conditionChoice) {
            conditionChoice.getConditionChoice(stepname, stepcode, ptypeId, entitytype);
        }
    }

    @Override
    public void refreshViewUI(Object... object) {
        // Calls with no arguments or a null first argument are ignored; the type of object[0]
        // decides which filter changed.
        if (null != object && object.length > 0 && null != object[0]) {
            if (object[0] instanceof Region) {
                // the most specific selected level wins: object[2] over object[1] over object[0]
                Region region = (Region)object[0];
                // The region callback must pass at least three elements, since object[1] and
                // object[2] are both read here.
                if (object[2] != null) {
                    region = (Region)object[2];
                } else if (object[1] != null) {
                    region = (Region)object[1];
                }

                // A stepcode of "-1" makes the filter take the region's ostepname and ostepcode
                // instead of its own stepname and stepcode.
                if ("-1".equals(region.getStepcode())) {
                    stepname = region.getOstepname();
                    stepcode = region.getOstepcode();
                } else {
                    stepname = region.getStepname();
                    stepcode = region.getStepcode();
                }

                // The 全国 (nationwide) choice restores the normal text color with a white
                // underline; any other area is highlighted in system_text_color_22 on both text
                // and underline.
                if ("全国".equals(stepname)) {
                    area_choice.setTextColor(getResources().getColor(R.color.view_text_color_1));
                    area_choice_line.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    area_choice.setTextColor(getResources().getColor(R.color.system_text_color_22));
                    area_choice_line.setBackgroundColor(getResources().getColor(R.color.system_text_color_22));
                }
                area_choice.setText(stepname);
                refreshData();
            } else if (object[0] instanceof ProType){
				ProType proType = (ProType) object[0];
                ptypeId = proType.getPtypeId();
				ping_zhong.setText(proType.getPtypeName());
				// Picking 所有 (all) shows the normal, unhighlighted style, while any specific type
				// is highlighted; in both cases ptypeId becomes the chosen type's id.
				if ("所有".equals(proType.getPtypeName()))
				{
					ping_zhong.setTextColor(getResources().getColor(R.color.view_text_color_1));
					ping_zhong_line.setBackgroundColor(getResources().getColor(R.color.white));
				} else
				{
					ping_zhong.setTextColor(getResources().getColor(R.color.system_text_color_22));
					ping_zhong_line.setBackgroundColor(getResources().getColor(R.color.system_text_color_22));
				}
				refreshData();
            } else if (object[0] instanceof CooperationType) {
                CooperationType type = (CooperationType) object[0];
                entity_type.setText(type.getTypeName());
                // The type is turned into text for the filter, so type 3 is reported as "3";
                // unlike the other choices, this one changes no colors.
                entitytype = type.getType() + "";
                refreshData();
            }
        }
    }
}
