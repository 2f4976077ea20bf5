/*
 * Form screen that creates, shows, edits or deletes one TourupinUse record and talks to the server
 * through AddOrEditTourupinUseViewModel. onCreate reads the intent extras "id", "position" and
 * "oper_type". It then runs init, which builds the ViewModel and registers one reply observer, and
 * initData, which either loads the existing record (non-empty id) or only wires the input
 * listeners. The plot and item pickers are child activities, and their results fill dkId and
 * trpId: the visible text is the name and the view tag is the record id, which save reads back.
 * Add, update and delete replies finish the screen with a result code for the caller.
 */
package com.tornevel.ticket.zhongzhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditTourupinuseBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;
import com.tornevel.ticket.zhongzhi.bean.Tourupin;
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;
import com.tornevel.ticket.zhongzhi.model.AddOrEditTourupinUseViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOrEditTourupinUseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in getContentView from the inflated layout; every view read and write in this class
     * goes through it.
     */
    private ActivityAddOrEditTourupinuseBinding binding;
    /**
     * Read from the "oper_type" extra with default 1; only the value 3 changes behaviour, making
     * edit mode view-only.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();
    /**
     * Writes the picked date and time as zero-padded year-month-day hour:minute:second text into
     * useTime.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private AddOrEditTourupinUseViewModel viewModel;
    /**
     * Id of the record being shown; null or empty means add mode, which both initData and the save
     * branch test.
     */
    private String id_2;
    /**
     * Caller's list position from the "position" extra, -1 when absent, returned unchanged with
     * result 333 after a delete.
     */
    private int position = -1;
    private User user;
    private TipsPopupWindow ptpw;
    private DateTimePopupWindow dtpw;
    private ProductUnitPopupWindow pupw;
    /**
     * Receives six ints from the date-time popup: year, month counting from 1, day, hour, minute
     * and second.
     */
    private PopupWindowRefreshUI dateTimeCallBack = new PopupWindowRefreshUI() {
        @Override
        public void refreshViewUI(Object... objs) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            // Month is lowered by one because Calendar months start at 0, so a picked month 3
            // becomes index 2.
            calendar.set((int)objs[0], (int)objs[1]-1, (int)objs[2], (int)objs[3], (int)objs[4], (int)objs[5]);
            try {
                binding.useTime.setText(sdf.format(calendar.getTime()));
            } catch (Exception ignored) { ignored.printStackTrace();}
        }
    };

    @Override
    public View getContentView(View v) {
        // Builds the view binding from the given layout view and returns its root as the content.
        binding = ActivityAddOrEditTourupinuseBinding.bind(v);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_tourupinuse, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        // These extras decide the mode: a non-empty "id" means edit or view, "oper_type" 3 means
        // read-only, and "position" is echoed back after a delete.
        id_2 = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init comes first because it creates viewModel, which initData uses right away to load
        // the record.
        init();
        initData();
    }

    private void init(){
        viewModel = new ViewModelProvider(this).get(AddOrEditTourupinUseViewModel.class);
        // A single observer handles every reply, and methodName tells which request finished. Any
        // exception while reading a reply, such as a missing "result" key, is printed and the form
        // is left as it was.
        viewModel.getLiveData().observe(this, new BaseObserver(this){
            @Override
            public void onHttpChanged(String methodName, HttpDataResult result) {
                JSONObject result1 = (JSONObject)result.getObj();
                try {
                    if("getTourupinuse".equals(methodName)){
                        // The record comes as a JSON string under "result" and is parsed with
                        // Gson; the text views get display names, while the tags keep the ids that
                        // save sends back.
                        String _result = result1.getString("result");
                        TourupinUse tu1 = gson.fromJson(_result, TourupinUse.class);
                        binding.dkId.setText(tu1.getDikuai().getDkname());
                        binding.dkId.setTag(tu1.getDkId());
                        binding.useTime.setText(tu1.getUseTime());
                        binding.worker.setText(tu1.getWorker());
                        binding.trpId.setText(tu1.getTourupin().getName());
                        binding.trpId.setTag(tu1.getTrpId());
                        binding.pici.setText(tu1.getPici());
                        binding.number.setText(tu1.getNumber());
                        binding.unit.setText(tu1.getUnit());
                    }else if ("delTourupinuse".equals(methodName)) {
                        WinToast.toast(context, R.string.delete_success);
                        // Result 333 plus the original position tells the list screen which row
                        // was deleted.
                        Intent intent1 = new Intent();
                        intent1.putExtra("position", position);
                        setResult(333, intent1);
                        finish();
                    } else if ("addTourupinuse".equals(methodName) || "updateTourupinuse".equals(methodName)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        // Add and update both return 222, so the caller refreshes its list.
                        setResult(222);
                        finish();
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    private void initData(){
        //编辑
        if(!TextUtils.isEmpty(id_2)) {
            setTitle(getResources().getString(R.string.tourupinuse_detail));
            // oper_type 3 hides save and attaches no input or delete listeners, so the loaded
            // values cannot be changed or deleted from here.
            if(oper_type == 3){
                binding.btnSave.setVisibility(View.GONE);
            }else {
                binding.dkId.setOnClickListener(this);
                binding.useTime.setOnClickListener(this);
                binding.trpId.setOnClickListener(this);
                binding.unit.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // The right-hand title text opens a confirm popup built once and reused. The first
                // listener passed dismisses it and sends the delete request; the second only
                // dismisses it.
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(context);
                        }
                        ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                viewModel.delTourupinuse(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            }
            // The record is loaded in both view-only and editable edit mode.
            viewModel.getTourupinuse(user.getToken(), id_2);
        }
        //新增...
        else{
            setTitle(getResources().getString(R.string.add_tourupinuse));
            binding.dkId.setOnClickListener(this);
            binding.useTime.setOnClickListener(this);
            binding.trpId.setOnClickListener(this);
            binding.unit.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.useTime) {
            // The date-time and unit popups are created on first use and reused on later clicks.
            if(dtpw == null){
                dtpw = new DateTimePopupWindow(this, null, dateTimeCallBack, false);
            }
            dtpw.showPopupWindow(getMenu());
        } else if (id == R.id.dk_id) {
            Intent dk_intent = new Intent(context, DikuaiManagerActivty.class);
            dk_intent.putExtra("isSelect", true);
            startActivityForResult(dk_intent, 111);
        } else if (id == R.id.trpId) {
            Intent trp_intent = new Intent(context, TourupinManagerActivity.class);
            trp_intent.putExtra("isSelect", true);
            startActivityForResult(trp_intent, 112);
        } else if (id == R.id.unit) {
            if(pupw == null){
                pupw = new ProductUnitPopupWindow(context,null, null);
            }
            pupw.showPopupWindow(getMenu(), binding.unit);
        } else if (id == R.id.btn_save) {
            // Checks the seven fields in form order and stops at the first empty one, focusing it
            // and showing its hint; nothing is sent until all of them have text.
            if (TextUtils.isEmpty(binding.dkId.getText().toString())) {
                binding.dkId.requestFocus();
                WinToast.toast(context, R.string.activity_huanjing_manager_4_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.useTime.getText().toString())) {
                binding.useTime.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_5_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.worker.getText().toString())) {
                binding.worker.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_6_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.trpId.getText().toString())) {
                binding.trpId.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_7_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.pici.getText().toString())) {
                binding.pici.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_8_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.number.getText().toString())) {
                binding.number.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_9_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.unit.getText().toString())) {
                binding.unit.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_10_tips);
                return;
            }
            // Edit mode passes the fields as separate arguments, taking the plot and item ids from
            // the view tags rather than the visible names.
            if(!TextUtils.isEmpty(id_2)){
                viewModel.updateTourupinuse(user.getToken(),
                        id_2, binding.dkId.getTag().toString(),
                        binding.useTime.getText().toString(), binding.worker.getText().toString(),
                        binding.trpId.getTag().toString(), binding.pici.getText().toString(),
                        binding.number.getText().toString(), binding.unit.getText().toString());
            }else {
                // Add mode wraps one record in a JSON array, shaped like
                // [{"dk_id":…,"useTime":…,…,"unit":…}], and sends it as a string.
                JSONObject data = new JSONObject();
                try {
                    data.put("dk_id", binding.dkId.getTag().toString());
                    data.put("useTime", binding.useTime.getText().toString());
                    data.put("worker", binding.worker.getText().toString());
                    data.put("trp_id", binding.trpId.getTag().toString());
                    data.put("pici", binding.pici.getText().toString());
                    data.put("number", binding.number.getText().toString());
                    data.put("unit", binding.unit.getText().toString());
                } catch (JSONException e) { throw new RuntimeException(e); }
                JSONArray dataArray = new JSONArray();
                dataArray.put(data);
                viewModel.addTourupinuse(user.getToken(), dataArray.toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 222 from a picker counts as a selection, and the chosen bean is read from
        // the "data" extra; any other result leaves the fields untouched.
        switch (requestCode) {
            case 111://选择地块
                if (resultCode == 222) {
                    Dikuai dk = (Dikuai) data.getSerializableExtra("data");
                    binding.dkId.setText(dk.getDkname());
                    binding.dkId.setTag(dk.getOid());
                }
                break;
            case 112:
                if(resultCode == 222){
                    Tourupin tourupin = (Tourupin)data.getSerializableExtra("data");
                    binding.trpId.setText(tourupin.getName());
                    binding.trpId.setTag(tourupin.getOid());
                    // Choosing an item also fills unit from that item, replacing a unit picked
                    // earlier in the popup.
                    binding.unit.setText(tourupin.getUnit());
                }
                break;
        }
    }
}
