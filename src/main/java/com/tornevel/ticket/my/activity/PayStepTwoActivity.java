/*
 * Lets the user pick a version, a duration and a user count, asks the server for the price of each
 * combination, and passes the choice on to PayStepThreeActivity. initData requests the price table
 * through PayViewModel. The "getPayStand" reply is parsed into PriceNew objects whose jfJson and
 * userJson strings become nested PayItem lists, and refreshTypeUI turns them into a row of
 * selectable TextViews. currentType, dateType and userType hold the selected view in each row,
 * with the bean kept in the view's tag. Changing a selection normally ends in getPayMoney, whose
 * "getPayMoney" reply fills heji, youhui and shifu for the save button to forward.
 */
package com.tornevel.ticket.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.TicketPay2;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityPayStepTwoBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.PayItem;
import com.tornevel.ticket.my.bean.PriceNew;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.PayViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayStepTwoActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ActivityPayStepTwoBinding binding;
    private PayViewModel viewModel;

    private User user;

    private String currentVersion = "";//当前版本
    /**
     * Taken from the getPayStand reply. When it is above zero, picking a version other than
     * currentVersion hides the duration row and sends a duration cnt of "0".
     */
    private int day = 0;

    /**
     * Width in pixels of every option button, shared by all three rows. It is set in initData
     * before any row is built.
     */
    private int itemWidth = 0;

    public List<PriceNew> stateList = new ArrayList<PriceNew>();
    /**
     * The selected view in each row. The selected bean is read back through getTag(), so a row
     * must be built before its selection is read.
     */
    public TextView currentType;

    public TextView dateType = null;
    public TextView userType = null;
    /**
     * Empty until the first getPayMoney reply, and onClick refuses to continue while any of them
     * is still empty.
     */
    private String heji;
    private String youhui;
    private String shifu;

    @Override
    public View getContentView(View contentView) {
        binding = ActivityPayStepTwoBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_step_two, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        currentVersion = user.getVersion();
        init();
        initData();
    }

    private void init() {
        binding.btnSave.setOnClickListener(this);
        // initData calls into viewModel, so init must run before it.
        viewModel = new ViewModelProvider(this).get(PayViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String action, HttpDataResult result) {
                JSONObject obj = (JSONObject) result.getObj();
                try{
                    if("getPayStand".equals(action)){
                        // pay is itself a JSON array string, and each element's jfJson and
                        // userJson are again JSON strings. Gson is therefore applied in two
                        // passes: first to the list of PriceNew, then per item to fill the
                        // duration and user-count PayItem lists.
                        String pay = obj.getJSONObject("result").getString("pay");
                        day = obj.getJSONObject("result").getInt("day");

                        Gson gson = new Gson();
                        ArrayList<PriceNew> zuJihuItems = gson.fromJson(pay, new TypeToken<List<PriceNew>>(){}.getType());
                        for(int i = 0; i < zuJihuItems.size(); i++){
                            ArrayList<PayItem> list =  gson.fromJson(zuJihuItems.get(i).getJfJson(), new TypeToken<List<PayItem>>(){}.getType());
                            zuJihuItems.get(i).setJfJsonArray(list);
                            list = gson.fromJson(zuJihuItems.get(i).getUserJson(), new TypeToken<List<PayItem>>(){}.getType());
                            zuJihuItems.get(i).setUserJsonArray(list);
                        }
                        // Appends to stateList, and refreshTypeUI then builds one button per entry
                        // in stateList.
                        stateList.addAll(zuJihuItems);
                        refreshTypeUI();
                    }else if ("getPayMoney".equals(action)){
                        JSONObject o = obj.getJSONObject("result");
                        // isNull is true for both a missing key and a JSON null, so either one
                        // hides the tip. The <p> and </p> tags are stripped because the text goes
                        // into a plain TextView.
                        if(!o.isNull("title")){
                            binding.tips.setVisibility(View.VISIBLE);
                            binding.tips.setText(o.getString("title").replaceAll("<p>", "").replaceAll("</p>", ""));
                        }else {
                            binding.tips.setVisibility(View.GONE);
                        }
                        String oldMoney = o.getString("oldmoney");
                        String money = o.getString("money");
                        // heji and shifu are formatted from the oldmoney and money values read as
                        // doubles. youhui comes from FormatUtils.jian on the two raw strings.
                        heji = FormatUtils.sicenToComm(FormatUtils.objectToDouble(oldMoney));
                        youhui = FormatUtils.jian(oldMoney, money);
                        shifu = FormatUtils.sicenToComm(FormatUtils.objectToDouble(money));
                        binding.oldmoney.setText("¥" + heji);
                        // Mirrors the test in getPayMoney. For the current version, or when day is
                        // not positive, the youhui row is filled, and it is hidden when youhui
                        // parses below zero. Otherwise youhui reads ¥0.00.
                        if(((PriceNew)currentType.getTag()).getVersion().equals(user.getVersion()) || day <= 0 ){
                            if(FormatUtils.objectToDouble(youhui) >= 0){
                                binding.youhui.setText("¥" + youhui);
                                ((View)binding.youhui.getParent().getParent()).setVisibility(View.VISIBLE);
                            }else{
                                ((View)binding.youhui.getParent().getParent()).setVisibility(View.GONE);
                            }
                        }else{
                            binding.youhui.setText("¥0.00");
                        }

                        binding.money.setText("¥" + shifu);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        setTitle(this.getResources().getString(R.string.activity_pay_step_two_1));

        // Fits three buttons per row after 98dp of margins. For example, if getDisplayWidth
        // returns 1080 and dip2px(98) returns 294, the result is (1080 - 294) / 3 = 262 px, with
        // integer division dropping any remainder.
        itemWidth = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(98)) / 3;
        // Starts the chain: the reply calls refreshTypeUI, which can preselect the current version
        // and fetch the first price.
        viewModel.getPayStand(user.getToken());
    }

    public void refreshTypeUI(){
        // oldIds collects the generated ids of the wrapper layouts so binding.flow can position
        // them once the loop ends.
        int len = stateList.size();
        int[] oldIds = new int[len];
        for(int i = 0; i < len; i ++){
            PriceNew bean = stateList.get(i);
            TextView tv = new TextView(context);
            tv.setBackgroundResource(R.drawable.shape_system_btn_20);
            tv.setTextColor(context.getResources().getColor(R.color.system_bg_color_29));
            tv.setGravity(Gravity.CENTER);
            tv.setText(bean.getVersionName());
            tv.setTag(bean);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Tapping the version that is already selected does nothing, so no extra price
                    // request is sent.
                    if(null != currentType){
                        PriceNew selected = (PriceNew)v.getTag();
                        if(!((PriceNew)currentType.getTag()).getVersion().equals(selected.getVersion())){
                            currentType.setBackgroundResource(R.drawable.shape_system_btn_20);
                            currentType.setTextColor(context.getResources().getColor(R.color.system_bg_color_29));

                            currentType = (TextView) v;
                            currentType.setBackgroundResource(R.drawable.shape_system_btn_19);
                            currentType.setTextColor(context.getResources().getColor(R.color.system_text_color));

                            // This is the exact negation of the test in getPayMoney. When the row
                            // is hidden, dateType keeps its old view, but its cnt is not read
                            // because "0" is sent instead.
                            if(!selected.getVersion().equals(currentVersion) && day > 0){
                                ((View)binding.dateLayout.getParent()).setVisibility(View.GONE);
                            }else{
                                refreshDateUI();
                                ((View)binding.dateLayout.getParent()).setVisibility(View.VISIBLE);
                            }

                            // The rows must be rebuilt before getPayMoney, which reads the tags of
                            // dateType and userType.
                            refreshUserUI();

                            getPayMoney();
                        }
                    }else{
                        // Reached only while no version matched currentVersion at build time. It
                        // selects the view but loads no rows and requests no price.
                        currentType = (TextView) v;
                        currentType.setBackgroundResource(R.drawable.shape_system_btn_19);
                        currentType.setTextColor(context.getResources().getColor(R.color.system_text_color));
                    }
                }
            });
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ScreenUtil.dip2px(32));
            LinearLayout ll = new LinearLayout(context);

            // Each wrapper needs a unique id because Flow refers to the views it arranges by id.
            int id = View.generateViewId();
            ll.setId(id);
            oldIds[i] = ll.getId();

            ll.addView(tv, lp);
            binding.stateLayout.addView(ll);

            // The first entry whose version equals currentVersion is preselected and loads its
            // duration row, its user row and the price. If no entry matches, nothing is selected
            // until a tap.
            if(null == currentType && bean.getVersion().equals(currentVersion)){
                currentType = (TextView) tv;
                currentType.setBackgroundResource(R.drawable.shape_system_btn_19);
                currentType.setTextColor(context.getResources().getColor(R.color.system_text_color));
                refreshDateUI();
                refreshUserUI();
                getPayMoney();
            }
        }
        binding.flow.setReferencedIds(oldIds);
    }

    public void refreshDateUI(){

        // Removes the previous version's items and their Flow. It then adds a new Flow constrained
        // to the parent's top, with zero width, aligned wrapping and 10dp gaps.
        binding.dateLayout.removeAllViews();
        int topFlowId = View.generateViewId();
        Flow dateFlow = new Flow(this);
        dateFlow.setId(topFlowId);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        dateFlow.setLayoutParams(lp);
        dateFlow.setWrapMode(Flow.WRAP_ALIGNED);
        dateFlow.setHorizontalGap(ScreenUtil.dip2px(10));
        dateFlow.setVerticalGap(ScreenUtil.dip2px(10));
        binding.dateLayout.addView(dateFlow);

        ArrayList<PayItem> list  = ((PriceNew)currentType.getTag()).getJfJsonArray();
        // Reset so the first item of the new list becomes the selection below.
        dateType = null;

        int len = list.size();
        int[] nowIds = new int[len];
        for(int i = 0; i < len; i ++){
            PayItem bean = list.get(i);
            TextView tv = new TextView(context);
            tv.setBackgroundResource(R.drawable.shape_system_btn_20);
            tv.setTextColor(context.getResources().getColor(R.color.system_bg_color_29));
            tv.setGravity(Gravity.CENTER);
            tv.setText(bean.getVal());
            tv.setTag(bean);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if(null != dateType){
                        PayItem selected = (PayItem)v.getTag();
                        // Items are compared by cnt, so tapping an item with the selected cnt
                        // sends no request.
                        if(!((PayItem)dateType.getTag()).getCnt().equals(selected.getCnt())){
                            dateType.setBackgroundResource(R.drawable.shape_system_btn_20);
                            dateType.setTextColor(context.getResources().getColor(R.color.system_bg_color_29));

                            dateType = (TextView) v;
                            dateType.setBackgroundResource(R.drawable.shape_system_btn_19);
                            dateType.setTextColor(context.getResources().getColor(R.color.system_text_color));
                            getPayMoney();
                        }
                    }else{
                        dateType = (TextView) v;
                        dateType.setBackgroundResource(R.drawable.shape_system_btn_19);
                        dateType.setTextColor(context.getResources().getColor(R.color.system_text_color));
                    }
                }
            });
            ViewGroup.LayoutParams lp2 = new LinearLayout.LayoutParams(itemWidth, ScreenUtil.dip2px(32));
            LinearLayout ll = new LinearLayout(context);

            int id = View.generateViewId();
            ll.setId(id);
            nowIds[i] = ll.getId();
            ll.addView(tv, lp2);
            binding.dateLayout.addView(ll);

            // Only the first item is preselected. The callers call getPayMoney after both rows are
            // built.
            if(null == dateType){
                dateType = tv;
                dateType.setBackgroundResource(R.drawable.shape_system_btn_19);
                dateType.setTextColor(context.getResources().getColor(R.color.system_text_color));

            }
        }
        dateFlow.setReferencedIds(nowIds);
    }

    public void refreshUserUI(){

        // Built the same way as refreshDateUI, but over the selected version's user-count list and
        // with userType as the selection.
        binding.usersLayout.removeAllViews();
        int topFlowId = View.generateViewId();
        Flow dateFlow = new Flow(this);
        dateFlow.setId(topFlowId);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        dateFlow.setLayoutParams(lp);
        dateFlow.setWrapMode(Flow.WRAP_ALIGNED);
        dateFlow.setHorizontalGap(ScreenUtil.dip2px(10));
        dateFlow.setVerticalGap(ScreenUtil.dip2px(10));
        binding.usersLayout.addView(dateFlow);

        ArrayList<PayItem> list  = ((PriceNew)currentType.getTag()).getUserJsonArray();
        userType = null;

        int len = list.size();
        int[] nowIds = new int[len];
        for(int i = 0; i < len; i ++){
            PayItem bean = list.get(i);
            TextView tv = new TextView(context);
            tv.setBackgroundResource(R.drawable.shape_system_btn_20);
            tv.setTextColor(context.getResources().getColor(R.color.system_bg_color_29));
            tv.setGravity(Gravity.CENTER);
            tv.setText(bean.getVal());
            tv.setTag(bean);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if(null != userType){
                        PayItem selected = (PayItem)v.getTag();
                        // As in the duration row, a tap on an item with the selected cnt is
                        // ignored.
                        if(!((PayItem)userType.getTag()).getCnt().equals(selected.getCnt())){
                            userType.setBackgroundResource(R.drawable.shape_system_btn_20);
                            userType.setTextColor(context.getResources().getColor(R.color.system_bg_color_29));

                            userType = (TextView) v;
                            userType.setBackgroundResource(R.drawable.shape_system_btn_19);
                            userType.setTextColor(context.getResources().getColor(R.color.system_text_color));
                            getPayMoney();
                        }
                    }else{
                        userType = (TextView) v;
                        userType.setBackgroundResource(R.drawable.shape_system_btn_19);
                        userType.setTextColor(context.getResources().getColor(R.color.system_text_color));
                    }
                }
            });
            ViewGroup.LayoutParams lp2 = new LinearLayout.LayoutParams(itemWidth, ScreenUtil.dip2px(32));
            LinearLayout ll = new LinearLayout(context);

            int id = View.generateViewId();
            ll.setId(id);
            nowIds[i] = ll.getId();
            ll.addView(tv, lp2);
            binding.usersLayout.addView(ll);

            if(null == userType){
                userType = tv;
                userType.setBackgroundResource(R.drawable.shape_system_btn_19);
                userType.setTextColor(context.getResources().getColor(R.color.system_text_color));

            }
        }
        dateFlow.setReferencedIds(nowIds);
    }

    /**
     * Needs currentType and userType set, and dateType as well when the duration row is in use.
     * Example: with day = 30 and a version other than currentVersion, glcntselected stays "0" and
     * only the version and user cnt change the price.
     */
    private void getPayMoney(){
        PriceNew stateBean = (PriceNew) currentType.getTag();
        String glcntselected = "0";
        if(stateBean.getVersion().equals(currentVersion) || day <= 0){
            glcntselected = ((PayItem)dateType.getTag()).getCnt();
        }

        PayItem userBean = (PayItem) userType.getTag();

        viewModel.getPayMoney(user.getToken(), stateBean.getVersion(), glcntselected, userBean.getCnt());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_save){
            // All three amounts are set only by a getPayMoney reply, so the button does nothing
            // until the first price has arrived.
            if(!TextUtils.isEmpty(heji) && !TextUtils.isEmpty(youhui) && !TextUtils.isEmpty(shifu)){
                Intent intent = new Intent(this, PayStepThreeActivity.class);
                // These keys are the ones PayStepThreeActivity reads back with
                // getSerializableExtra and getStringExtra, so renaming one here breaks that
                // screen.
                intent.putExtra("data1", (PriceNew) currentType.getTag());
                intent.putExtra("data2", (PayItem) dateType.getTag());
                intent.putExtra("data3", (PayItem) userType.getTag());
                intent.putExtra("heji", heji);
                intent.putExtra("youhui", youhui);
                intent.putExtra("shifu", shifu);
                startActivity(intent);
            }
        }
    }

    @Override
    public void refreshViewUI(Object... value) {
        if(null != value && value.length > 0){
            TicketPay2 bean = (TicketPay2) value[0];
        }
    }
}
