/*
 * Builds the first step of plan purchase: it loads the available plan tiers and shows the PC and
 * app features of the selected tier. init registers an observer and requests the function list;
 * the response fills the pc/app JSON field pairs for each tier present, shows that tier's tab
 * button and picks a default type. refreshBottomData renders the rows for the current type into
 * two foldable containers, and each tab click resets the highlight, changes type and calls it
 * again. The save button moves on to PayStepTwoActivity.
 */
package com.tornevel.ticket.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.TicketPay2;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityPayStepOneBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.PayViewModel;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PayStepOneActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ActivityPayStepOneBinding binding;
    private PayViewModel viewModel;

    /**
     * Selected tier: 1 basic, 2 pro, 3 std, and -1 until the function list has been loaded.
     */
    private int type = -1;
    /**
     * Each tier has a pc and an app object of feature name to value; a pair stays null when its
     * tier is missing from the response.
     */
    private JSONObject basic_pc;
    private JSONObject basic_app;
    private JSONObject pro_pc;
    private JSONObject pro_app;
    private JSONObject std_pc;
    private JSONObject std_app;

    private User user;

    @Override
    public View getContentView(View view){
        binding = ActivityPayStepOneBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_step_one, R.mipmap.icon_bg_navi_5, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        init();
        initData();
    }
    private void init(){
        binding.btnSave.setOnClickListener(this);
        viewModel = new ViewModelProvider(this).get(PayViewModel.class);

        // Only "getFunctionList" is handled; any exception while parsing or rendering is swallowed
        // by the catch.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String methodName, HttpDataResult result) {
                JSONObject obj = (JSONObject) result.getObj();
                try {
                    if("getFunctionList".equals(methodName)){
                        JSONObject jResult = obj.getJSONObject("result");
                        // Tab buttons and their listeners are only set up for tiers the response
                        // contains, so a tab can never select a tier whose JSON is null.
                        if (!jResult.isNull("basic")) {
                            basic_pc = jResult.getJSONObject("basic").getJSONObject("pc");
                            basic_app = jResult.getJSONObject("basic").getJSONObject("app");
                            binding.btnLeft.setVisibility(View.VISIBLE);
                            binding.btnLeft.setOnClickListener(PayStepOneActivity.this);

                            // The checks run in the order basic, pro, std, so the default type is
                            // the first tier present: with only pro and std it is 2.
                            if (type == -1) {
                                type = 1;
                            }
                        }

                        if (!jResult.isNull("pro")) {
                            pro_pc = jResult.getJSONObject("pro").getJSONObject("pc");
                            pro_app = jResult.getJSONObject("pro").getJSONObject("app");
                            binding.btnCenter.setVisibility(View.VISIBLE);
                            binding.btnCenter.setOnClickListener(PayStepOneActivity.this);

                            if (type == -1) {
                                type = 2;
                            }
                        }

                        if (!jResult.isNull("std")) {
                            std_pc = jResult.getJSONObject("std").getJSONObject("pc");
                            std_app = jResult.getJSONObject("std").getJSONObject("app");
                            binding.btnRight.setVisibility(View.VISIBLE);
                            binding.btnRight.setOnClickListener(PayStepOneActivity.this);

                            if (type == -1) {
                                type = 3;
                            }
                        }

                        // If no tier is present, type stays -1 and both temp objects in
                        // refreshBottomData are null, so calling keys() throws a
                        // NullPointerException, which only the observer's catch-all absorbs.
                        refreshBottomData();
                    }
                } catch (Exception e) {
                }
            }
        });

        viewModel.getFunctionList(user.getToken());
    }
    private void initData(){
        setTitle(getResources().getString(R.string.activity_pay_step_one_1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                // Clicking the tab that is already selected does nothing; otherwise it highlights
                // its own text and underline, clears the other two tabs and re-renders.
                if(type != 1){
                    binding.leftMsg.setTextColor(getResources().getColor(R.color.system_text_color));
                    binding.leftLine.setBackgroundResource(R.drawable.shape_line_1);
                    binding.centerMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
                    binding.centerLine.setBackgroundDrawable(null);
                    binding.rightMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
                    binding.rightLine.setBackgroundDrawable(null);

                    type = 1;
                    refreshBottomData();
                }
                break;
            case R.id.btn_center:
                if(type != 2){
                    binding.centerMsg.setTextColor(getResources().getColor(R.color.system_text_color));
                    binding.centerLine.setBackgroundResource(R.drawable.shape_line_1);
                    binding.leftMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
                    binding.leftLine.setBackgroundDrawable(null);
                    binding.rightMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
                    binding.rightLine.setBackgroundDrawable(null);

                    type = 2;
                    refreshBottomData();
                }
                break;
            case R.id.btn_right:
                if(type != 3){
                    binding.rightMsg.setTextColor(getResources().getColor(R.color.system_text_color));
                    binding.rightLine.setBackgroundResource(R.drawable.shape_line_1);
                    binding.centerMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
                    binding.centerLine.setBackgroundDrawable(null);
                    binding.leftMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
                    binding.leftLine.setBackgroundDrawable(null);

                    type = 3;
                    refreshBottomData();
                }
                break;
            case R.id.btn_save:
                startActivity(new Intent(this,PayStepTwoActivity.class));
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... objects) {
        if(objects != null && objects.length > 0) {
            TicketPay2 ticketPay2 = (TicketPay2) objects[0];
        }
    }

    /**
     * Rebuilds both feature lists from scratch for the current type, starting each list folded.
     */
    private void refreshBottomData(){
        JSONObject tempJsonPc = null;
        JSONObject tempJsonApp = null;
        if(type ==1 ){
            tempJsonPc = basic_pc;
            tempJsonApp = basic_app;
        }else if(type ==2 ){
            tempJsonPc = pro_pc;
            tempJsonApp = pro_app;
        }else if(type ==3 ){
            tempJsonPc = std_pc;
            tempJsonApp = std_app;
        }

        try {
            // Old rows are removed first, so switching tiers replaces the list instead of adding
            // to it.
            binding.pcContent.removeAllViews();
            Iterator<String> it = tempJsonPc.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Every value is cast to String, so a nested object or a number would throw
                // ClassCastException, which the JSONException catch below does not handle.
                String value = (String) tempJsonPc.get(key);

                View view = LayoutInflater.from(context).inflate(R.layout.item_pay_step_one, binding.pcContent, false);
                TextView name = view.findViewById(R.id.name);
                TextView value1 = view.findViewById(R.id.value);

                name.setText(key + "：");
                value1.setText(value);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The child count is read before addView, so the first row gets no top margin and
                // every later row gets 5dp.
                if(binding.pcContent.getChildCount() > 0){
                    layoutParams.topMargin = ScreenUtil.dip2px(5);
                }
                binding.pcContent.addView(view, layoutParams);
            }

            // Only the first two rows stay visible while folded
            for(int i=0;i< binding.pcContent.getChildCount();i++){
                if(i == 0 || i == 1){

                }else{
                    binding.pcContent.getChildAt(i).setVisibility(View.GONE);
                }
            }
            // The tag records the fold state: "1" is folded (rows beyond the second hidden) and
            // "2" is expanded.
            binding.pcImg.setTag("1");
            binding.pcImg.setImageResource(R.mipmap.icon_fold);
            // A new listener replaces the old one on each refresh, and the tag is reset just
            // above, so a tier switch always starts folded.
            binding.pcImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With five rows, folding hides indices 2 to 4 and expanding shows all five
                    // again; lists of two rows or fewer look the same either way.
                    if(v.getTag().toString().equals("1")){
                        for(int i=0;i< binding.pcContent.getChildCount();i++){
                            binding.pcContent.getChildAt(i).setVisibility(View.VISIBLE);
                        }
                        binding.pcImg.setTag("2");
                        binding.pcImg.setImageResource(R.mipmap.icon_unfold);
                    }else{
                        for(int i=0;i< binding.pcContent.getChildCount();i++){
                            if(i == 0 || i == 1){

                            }else{
                                binding.pcContent.getChildAt(i).setVisibility(View.GONE);
                            }
                        }
                        binding.pcImg.setTag("1");
                        binding.pcImg.setImageResource(R.mipmap.icon_fold);
                    }
                }
            });
            // Same steps as the PC list, except rows after the first get a 10dp top margin.
            binding.appContent.removeAllViews();
            it = tempJsonApp.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = (String) tempJsonApp.get(key);

                View view = LayoutInflater.from(context).inflate(R.layout.item_pay_step_one, binding.appContent, false);
                TextView name = view.findViewById(R.id.name);
                TextView value1 = view.findViewById(R.id.value);

                name.setText(key + "：");
                value1.setText(value);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(binding.appContent.getChildCount() > 0){
                    layoutParams.topMargin = ScreenUtil.dip2px(10);
                }
                binding.appContent.addView(view, layoutParams);
            }

            for(int i=0;i< binding.appContent.getChildCount();i++){
                if(i == 0 || i == 1){

                }else{
                    binding.appContent.getChildAt(i).setVisibility(View.GONE);
                }
            }
            // Uses its own tag and listener, so the app list folds independently of the PC list.
            binding.appImg.setTag("1");
            binding.appImg.setImageResource(R.mipmap.icon_fold);
            binding.appImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getTag().toString().equals("1")){
                        for(int i=0;i< binding.appContent.getChildCount();i++){
                            binding.appContent.getChildAt(i).setVisibility(View.VISIBLE);
                        }
                        binding.appImg.setTag("2");
                        binding.appImg.setImageResource(R.mipmap.icon_unfold);
                    }else{
                        for(int i=0;i< binding.appContent.getChildCount();i++){
                            if(i == 0 || i == 1){

                            }else{
                                binding.appContent.getChildAt(i).setVisibility(View.GONE);
                            }
                        }
                        binding.appImg.setTag("1");
                        binding.appImg.setImageResource(R.mipmap.icon_fold);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
