/*
 * Lets the user create, view, edit or delete one input-usage record (TourupinUse), choosing the
 * mode from the intent extras "id" and "oper_type". init() creates the view model and one observer
 * that receives every server reply, told apart by a key: load, delete, add or update. initData()
 * needs that view model, so it must run after init(). The pen (Dikuai) and the input (Tourupin)
 * are picked in other activities and come back through onActivityResult. Each picked value's name
 * is shown as the text and its oid is kept as the view's tag. Saving reads those tags as ids. The
 * caller gets result code 222 after a save and 333 plus the list position after a delete.
 */
package com.tornevel.ticket.yangzhi.activity;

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
import com.tornevel.ticket.yangzhi.model.AddOrEditWeiYangViewModel;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;
import com.tornevel.ticket.zhongzhi.bean.Tourupin;
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投入品使用-新增或编辑页面
 */
public class AddOrEditWeiYangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in getContentView; init, initData and every handler reach the views through it, so
     * it must be set before they run.
     */
    private ActivityAddOrEditTourupinuseBinding binding;
    /**
     * Current user captured once in onCreate; its token is sent with the load, add and update
     * calls.
     */
    private User user;
    private AddOrEditWeiYangViewModel viewModel;
    private DateTimePopupWindow dtpw;
    private TipsPopupWindow ptpw;//确定是否删除提示层
    private ProductUnitPopupWindow pupw;

    /**
     * Record id from the "id" extra. When it is null or empty the screen creates a record;
     * otherwise it is the record that gets loaded, updated or deleted.
     */
    private String id_2;

    /**
     * Defaults to 1; only the value 3 is checked, and it makes the detail screen read-only.
     */
    private int oper_type=1;
    private Gson gson = new Gson();
    /**
     * Writes the picked date-time into useTime; that text is sent to the server unchanged.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * List index passed in by the caller and handed back only with a delete result; it stays -1
     * when the extra is absent.
     */
    private int position = -1;

    /*时间选择回调*/
    private PopupWindowRefreshUI dateTimeCallBack = new PopupWindowRefreshUI() {
        @Override
        public void refreshViewUI(Object... objects) {
            Calendar c = Calendar.getInstance();
            c.set((Integer) objects[0],
                    (Integer) objects[1]-1,
                    (Integer) objects[2],
                    (Integer) objects[3],
                    (Integer) objects[4],
                    (Integer) objects[5]);
            // Any failure while formatting is only logged, and useTime keeps its previous text.
            try{
                binding.useTime.setText(sdf.format(c.getTime()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public View getContentView(View view) {
        binding = ActivityAddOrEditTourupinuseBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_weiyang, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        id_2 = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position",-1);
        oper_type = getIntent().getIntExtra("oper_type",1);
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditWeiYangViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this){
            @Override
            public void onHttpChanged(String key, HttpDataResult result) {
                // The cast happens for every key, but only the load branch reads obj.
                JSONObject obj = (JSONObject) result.getObj();
                try{
                    if("getTourupinuse".equals(key)){
                        // The reply's "result" field holds the record as a JSON string, which Gson
                        // maps onto TourupinUse.
                        String tourupinuseStr= obj.getString("result");
                        TourupinUse tourupinuse = gson.fromJson(tourupinuseStr, TourupinUse.class);
                        //地块信息
                       binding.dkId.setText(tourupinuse.getDikuai().getDkname());
                       binding.dkId.setTag(tourupinuse.getDkId());
                        //时间
                       binding.useTime.setText(tourupinuse.getUseTime());
                        //施用人员
                       binding.worker.setText(tourupinuse.getWorker());
                        //投入品
                       binding.trpId.setText(tourupinuse.getTourupin().getName());
                       // Same split as the pen: the input's name is shown and its id is kept in
                       // the tag for update.
                       binding.trpId.setTag(tourupinuse.getTrpId());
                        //批次
                       binding.pici.setText(tourupinuse.getPici());
                        //数量
                        binding.number.setText(tourupinuse.getNumber());
                        //单位
                        binding.unit.setText(tourupinuse.getUnit());
                    }else if("delTourupinuse".equals(key)){
                        // Result 333 carries the position so that the caller can tell a delete
                        // from a save.
                        WinToast.toast(context,R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position",position);
                        setResult(333,intent);
                        finish();
                    }else if("addTourupinuse".equals(key)||"updateTourupinuse".equals(key)){
                        // Add and update both end with result 222 and no data, which the caller
                        // takes as a signal to reload.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    }
                }catch(Exception e){
                    // A parse failure, such as a missing nested pen or input, is only logged;
                    // fields set before the failure keep their values.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // Edit mode and read-only mode both load the record; create mode starts with empty fields.
        if(!TextUtils.isEmpty(id_2)){
            setTitle(getResources().getString(R.string.weiyang_detail));
            // In read-only mode the save button is hidden and no pickers or delete action are
            // attached, so the pen, time, input and unit can't be changed here.
            if(oper_type == 3){
                binding.btnSave.setVisibility(View.GONE);
            }else{
                binding.dkId.setOnClickListener(this);
                binding.useTime.setOnClickListener(this);
                binding.trpId.setOnClickListener(this);
                binding.unit.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation popup is created once and reused; its first listener
                        // confirms, the second cancels.
                        if(ptpw == null){
                            ptpw = new TipsPopupWindow(context);
                        }
                        ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ptpw.dismiss();
                                // The delete call reads the token from TornevelContext again
                                // rather than from the cached user field.
                                viewModel.delTourupinuse(TornevelContext.getInstance().getCurrentUser().getToken(),id_2);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            }
            // The reply to this request fills the fields in the observer registered in init().
            viewModel.getTourupinuse(user.getToken(), id_2);
        }else{
            // Create mode attaches the same pickers and save handler, but no delete action.
            setTitle(getResources().getString(R.string.add_weiyang));
            binding.dkId.setOnClickListener(this);
            binding.useTime.setOnClickListener(this);
            binding.trpId.setOnClickListener(this);
            binding.unit.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.useTime){
            if(dtpw == null){
                // Created on first use and reused, so later openings keep the same callback.
                dtpw = new DateTimePopupWindow(this,null, dateTimeCallBack, false);
            }
            dtpw.showPopupWindow(getMenu());
        } else if(view.getId() == R.id.dk_id){
            Intent dkIntent = new Intent(context, JuanLanManagerActivty.class);
            dkIntent.putExtra("isSelect", true);
            // Request code 111 is the pen picker and 112 the input picker. onActivityResult
            // matches on these.
            startActivityForResult(dkIntent, 111);
        } else if(view.getId() == R.id.trpId){
            Intent trpIntent = new Intent(context, TourupinManagerActivity.class);
            trpIntent.putExtra("isSelect", true);
            startActivityForResult(trpIntent, 112);
        } else if(view.getId() == R.id.unit){
            // The unit popup is created once and gets the unit view as the target of each show.
            if(pupw == null){
                pupw = new ProductUnitPopupWindow(context, null, null);
            }
            pupw.showPopupWindow(getMenu(), binding.unit);
        } else if(view.getId() == R.id.btn_save){
            // Checks run in on-screen order; the first empty field takes focus, shows its tip and
            // stops the save.
            if(TextUtils.isEmpty(binding.dkId.getText().toString())){
                binding.dkId.requestFocus();
                WinToast.toast(context, R.string.activity_huanjing_manager_4_tips);
                return;
            }

            if(TextUtils.isEmpty(binding.useTime.getText().toString())){
                binding.useTime.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_5_tips);
                return;
            }

            if (TextUtils.isEmpty(binding.worker.getText().toString())) {
                binding.worker.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_6_tips);
                return;
            }

            if(TextUtils.isEmpty(binding.trpId.getText().toString())){
                binding.trpId.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_7_tips);
                return;
            }
            if(TextUtils.isEmpty(binding.pici.getText().toString())){
                binding.pici.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_8_tips);
                return;
            }

            if(TextUtils.isEmpty(binding.number.getText().toString())){
                binding.number.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_9_tips);
                return;
            }

            if(TextUtils.isEmpty(binding.unit.getText().toString())){
                binding.unit.requestFocus();
                WinToast.toast(context, R.string.activity_tourupinuse_manager_10_tips);
                return;
            }
            // An update sends the fields as separate arguments. The dkId and trpId tags are read
            // as ids; they are set together with the text by the load handler or onActivityResult.
            if(!TextUtils.isEmpty(id_2)){
                viewModel.updateTourupinuse(user.getToken(),id_2,binding.dkId.getTag().toString(), binding.useTime.getText().toString(),binding.worker.getText().toString(),binding.trpId.getTag().toString(), binding.pici.getText().toString(), binding.number.getText().toString(), binding.unit.getText().toString());
            }else{
                // A new record is sent as a JSON array string holding one object, with keys dk_id,
                // useTime, worker, trp_id, pici, number and unit.
                JSONObject object = new JSONObject();
                try {
                    object.put("dk_id",binding.dkId.getTag().toString());
                    object.put("useTime",binding.useTime.getText().toString());
                    object.put("worker",binding.worker.getText().toString());
                    object.put("trp_id",binding.trpId.getTag().toString());
                    object.put("pici", binding.pici.getText().toString());
                    object.put("number",binding.number.getText().toString());
                    object.put("unit", binding.unit.getText().toString());
                } catch (JSONException e) {
                    // The JSONException is rethrown unchecked, so a failure here ends the click
                    // handler instead of sending a partial record.
                    throw new RuntimeException(e);
                }
                JSONArray array = new JSONArray();
                array.put(object);
                viewModel.addTourupinuse(user.getToken(),array.toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 222 counts as a selection; any other code leaves the fields unchanged.
        if(requestCode == 111){
            if(resultCode == 222){
                Dikuai dikuaiValue = (Dikuai) data.getSerializableExtra("data");
                binding.dkId.setText(dikuaiValue.getDkname());
                binding.dkId.setTag(dikuaiValue.getOid());
            }
        }else if(requestCode == 112){
            if(resultCode == 222){
                Tourupin trpValue = (Tourupin) data.getSerializableExtra("data");
                binding.trpId.setText(trpValue.getName());
                binding.trpId.setTag(trpValue.getOid());
                // Picking an input also replaces the unit with that input's own unit, which
                // overwrites any unit chosen earlier in the popup.
                binding.unit.setText(trpValue.getUnit());
            }
        }
    }
}
