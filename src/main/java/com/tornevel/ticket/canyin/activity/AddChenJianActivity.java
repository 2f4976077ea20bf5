/*
 * Records a morning check for an employee. The screen offers selectable check items loaded from a
 * dictionary, an employee picker and a pass or fail choice. onCreate registers the ViewModel
 * observer before initData sends the dictionary request, so the reply is always handled. The
 * observer turns each dictionary entry into a toggle button laid out by a Flow helper. Toggling
 * adds or removes the entry's value in a shared set, which drives the on-screen counter. Save
 * checks the employee and the item count, joins the chosen values into a bracketed list and
 * submits it; on success it returns result code 222 and finishes.
 */
package com.tornevel.ticket.canyin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.LiuYang;
import com.tornevel.ticket.canyin.dialog.DeptPersPopupWindow;
import com.tornevel.ticket.canyin.model.AddOrEditChenJianViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddChenjianBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.Dept;
import com.tornevel.ticket.work.dialog.DeptPopupWindow;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加晨检
 */
public class AddChenJianActivity extends BaseActivity implements View.OnClickListener{
    private AddOrEditChenJianViewModel viewModel;
    private ActivityAddChenjianBinding binding;
    private User user;
    private DeptPopupWindow dpw;
    private DeptPersPopupWindow dppw;
    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Taken from the "position" intent extra, and -1 when that extra is absent.
     */
    private int position = -1;
    /**
     * Reused on every save and cleared before the chosen items are appended.
     */
    private StringBuffer checkitems = new StringBuffer();
    private ArrayList<LiuYang> lists;
    /**
     * Holds the dictionary values of the selected items. As a set it ignores duplicates, and its
     * size is both the displayed count and the submitted count.
     */
    private HashSet<String> choosed = new HashSet<>();
    /**
     * Stays "0" until a pass or fail view is tapped; it then takes that view's tag as a string.
     */
    private String isHege = "0";
    @Override
    public android.view.View getContentView(android.view.View contentLayout) {
        // Binds to the layout view handed in by BaseActivity and returns its root.
        binding = ActivityAddChenjianBinding.bind(contentLayout);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chenjian, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        position = this.getIntent().getIntExtra("position", -1);
        init();
        initData();
    }

    private void init(){
        // Registers one observer that switches on the action name, so each response from the
        // ViewModel goes through the same handler.
        viewModel = new ViewModelProvider(this).get(AddOrEditChenJianViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String action, HttpDataResult result) {
                // Any exception in either branch, such as a missing "result" key or a failed
                // parse, is only printed, and no buttons or toast appear.
                JSONObject object = (JSONObject)result.getObj();
                try {
                    if ("getDictionary".equals(action)){
                        String json = object.getString("result");
                        java.lang.reflect.Type type = new TypeToken<List<Dictionary>>() {}.getType();
                        ArrayList<Dictionary> list = gson.fromJson(json,type);
                        int len = list.size();
                        Dictionary fl = null;
                        TextView tv = null;
                        ConstraintLayout.LayoutParams params = null;
                        // Collects the generated view ids so the Flow helper can reference every
                        // button that was added.
                        int[] ids = new int[len];
                        for (int i = 0; i < len; i ++){
                            fl = list.get(i);
                            tv = new TextView(context);
                            tv.setBackgroundResource(R.drawable.shape_system_btn_6);
                            tv.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                            tv.setGravity(Gravity.CENTER);
                            tv.setText(fl.getKey());
                            tv.setTag(fl);
                            tv.setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View v) {
                                    Dictionary dic = (Dictionary)v.getTag();
                                    TextView button = (TextView)v;
                                    // A second tap on a selected item deselects it and restores
                                    // the unselected look.
                                    if (choosed.contains(dic.getValue())){
                                        button.setBackgroundResource(R.drawable.shape_system_btn_6);
                                        button.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                                        choosed.remove(dic.getValue());
                                    }else{
                                        button.setBackgroundResource(R.drawable.shape_system_btn_5);
                                        button.setTextColor(context.getResources().getColor(R.color.white));
                                        choosed.add(dic.getValue());
                                    }
                                    // Shows the selection size after each tap. For example,
                                    // selecting two items and deselecting one shows 1.
                                    binding.chenjianCount.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7),String.valueOf(choosed.size())));
                                }
                            });
                            // Each button is 75 by 32 dp, converted to pixels.
                            params = new ConstraintLayout.LayoutParams(ScreenUtil.dip2px(75), ScreenUtil.dip2px(32));
                            // Dynamic views need unique ids because the Flow helper positions its
                            // views by id.
                            ids[i] = View.generateViewId();
                            tv.setId(ids[i]);
                            binding.stateLayout.addView(tv, params);
                        }
                        // The Flow helper arranges all buttons at once. With an empty dictionary
                        // it receives an empty array, and the screen shows no items.
                        binding.flow.setReferencedIds(ids);
                    }else if ("addMorningCheck".equals(action)){
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        // Code 222 tells the calling screen that a record was added.
                        setResult(222);
                        AddChenJianActivity.this.finish();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // Shows today's date as year-month-day.
        binding.jkdate.setText(sdf.format(new Date()));
        this.setTitle(getResources().getString(R.string.add_chenjian));
        binding.personid.setOnClickListener(this);
        binding.hegeYe.setOnClickListener(this);
        binding.hegeNo.setOnClickListener(this);
        binding.chenjianCount.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7),"0"));
        binding.btnSave.setOnClickListener(this);
        // The request goes out last, after every listener is set, and the observer in init()
        // handles its reply.
        viewModel.getDictionary(user.getToken(), "晨检项目");
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid ==  R.id.deptid) {
            // The department popup is created once and reused. Choosing a department clears both
            // the employee name and the employee tag, so an employee cannot stay paired with a
            // different department.
            if (dpw == null) {
                dpw = new DeptPopupWindow(this, null, new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... arg0) {
                        Dept dept = (Dept) arg0[0];
                        binding.personid.setText("");
                        binding.personid.setTag(null);
                    }
                });
            }
            dpw.showPopupWindow(this.getMenu());
        }else if (vid ==  R.id.personid) {
            // A new employee popup is created on each tap and anchored to personid. Save later
            // reads both the text and the tag of personid.
            dppw = new DeptPersPopupWindow(this, null, null);
            dppw.showPopupWindow(this.getMenu(), binding.personid);
        }else if (vid ==  R.id.hege_ye) {
            // The stored flag comes from the view's tag, not from a literal. The two radio images
            // are swapped to match.
            isHege = binding.hegeYe.getTag().toString();
            binding.hegeYe.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.hegeNo.setImageResource(R.mipmap.icon_radio_unchecked_1);
        }else if (vid ==  R.id.hege_no) {
            isHege = binding.hegeNo.getTag().toString();
            binding.hegeYe.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.hegeNo.setImageResource(R.mipmap.icon_radio_checked_1);
        }else if (vid ==  R.id.btn_save) {
            // The employee name is checked before the item count, so only the first problem is
            // reported.
            if (TextUtils.isEmpty(binding.personid.getText().toString())) {
                binding.personid.requestFocus();
                WinToast.toast(context,"员工姓名不能为空");
            } else {
                int count = choosed.size();
                if (count <= 0){
                    WinToast.toast(context,"检测项目不能为空");
                }else{
                    // Each value is prefixed with a comma, and substring(1) drops the leading one.
                    // For example, values a and b give ",a,b" and then "[a,b]". HashSet order is
                    // not defined, so the item order can vary.
                    checkitems.setLength(0);
                    for (String str : choosed) {
                        checkitems.append(",").append(str);
                    }
                    String items = "[" + checkitems.substring(1) + "]";//项目
                    // The employee id comes from the personid tag, the count and the bracketed
                    // item list are strings, and isHege carries the pass or fail flag.
                    viewModel.addMorningCheck(user.getToken(),user.getCompId(),"",binding.personid.getTag().toString(),String.valueOf(count),items,"",isHege);
                }
            }
        }
    }


}
