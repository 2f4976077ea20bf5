/*
 * Drives a form screen that creates, edits or shows one record of six text fields through
 * AddOrEditRuLanViewModel. onCreate reads id, position and oper_type from the intent. It then
 * calls init to register the single LiveData observer and initData to set the title, wire
 * listeners and, for an existing id, request getRulan. Replies branch on the method name: a load
 * fills the fields, while a delete or save shows a toast, sets a result code and finishes. The
 * three pickers are created on first tap and reused afterwards.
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
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditRulanBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.yangzhi.bean.RuLan;
import com.tornevel.ticket.yangzhi.model.AddOrEditRuLanViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class AddOrEditRuLanActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    private ActivityAddOrEditRulanBinding binding;
    private TipsPopupWindow ptpw;
    private User user;
    private String itemId;
    private AddOrEditRuLanViewModel viewModel;
    /**
     * A value of 3 makes the detail read-only by hiding save and leaving the pickers and delete
     * unwired. Any other value allows editing.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created on the first tap of dkname and reused on every later tap.
     */
    private DictionaryPopupWindow dkSourcetype;//地块来源选择框
    private DateTimePopupWindow dtpw;
    private ProductUnitPopupWindow pupw;
    /**
     * Set by the caller and returned with result code 333 after a delete. It is -1 when the extra
     * is absent.
     */
    private int position = -1;

    @Override
    public View getContentView(View view) {
        binding = ActivityAddOrEditRulanBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_or_edit_rulan, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        itemId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditRuLanViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult result) {
                // All replies arrive here. Any exception is printed and swallowed, so a failed
                // parse leaves the fields untouched and shows no message.
                JSONObject jsonObject = (JSONObject) result.getObj();
                try {
                    if ("getRulan".equals(method)) {
                        String resultStr = jsonObject.getString("result");
                        // The six fields are copied directly from the parsed result into the
                        // matching views.
                        RuLan ruLan = gson.fromJson(resultStr, RuLan.class);
                        binding.dkname.setText(ruLan.getDkname());
                        binding.worker.setText(ruLan.getWorker());
                        binding.rlTime.setText(ruLan.getRlTime());
                        binding.name.setText(ruLan.getName());
                        binding.number.setText(ruLan.getNumber());
                        binding.unit.setText(ruLan.getUnit());
                    } else if ("delRulan".equals(method)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        // Code 333 plus the position tells the caller which row was removed. Code
                        // 222 below marks a successful add or edit.
                        setResult(333, intent);
                        finish();
                    } else if ("addRulan".equals(method) || "editRulan".equals(method)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        //如果id不为空，则是查看详情或编辑事件
        if (!TextUtils.isEmpty(itemId)) {
            setTitle(getResources().getString(R.string.rulan_detail));
            if (oper_type == 3) {
                // Without click listeners on dkname, rlTime and unit, their pickers cannot be
                // opened in this mode.
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.dkname.setOnClickListener(this);
                binding.rlTime.setOnClickListener(this);
                binding.unit.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                setRightText("删除");
                // Delete is offered only for an existing record outside view mode. The
                // confirmation popup is created once and reused.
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
                                // The token is read fresh from TornevelContext here rather than
                                // from the cached user field.
                                viewModel.delRulan(TornevelContext.getInstance().getCurrentUser().getToken(), itemId);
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
            // The load is requested in both view and edit mode.
            viewModel.getRulan(user.getToken(), itemId);
        } else {
            setTitle(getResources().getString(R.string.add_rulan));
            binding.dkname.setOnClickListener(this);
            binding.rlTime.setOnClickListener(this);
            binding.unit.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dkname) {
            if (this.dkSourcetype == null) {
                this.dkSourcetype = new DictionaryPopupWindow(this, null, "地块来源", null);
            }
            this.dkSourcetype.showPopupWindow(this.getMenu(), binding.dkname);
        } else if (id == R.id.rlTime) {
            if (dtpw == null) {
                // The date popup is created once with sdf, so dates are formatted as yyyy-MM-dd.
                // The activity itself is passed as the third argument, and its refreshViewUI does
                // nothing here.
                dtpw = new DateTimePopupWindow(this, null, this, true);
                dtpw.setDateTimeFormat(sdf);
            }
            dtpw.showPopupWindow(getMenu(), binding.rlTime);
        } else if (id == R.id.unit) {
            if (pupw == null) {
                // The unit popup is created once and handed binding.unit on each tap.
                pupw = new ProductUnitPopupWindow(context, null, null);
            }
            pupw.showPopupWindow(getMenu(), binding.unit);
        } else if (id == R.id.btn_save) {
            // Checks run in the order dkname, worker, rlTime, name, number, unit. The first empty
            // field gets focus and a toast, and nothing is sent.
            if (TextUtils.isEmpty(binding.dkname.getText().toString())) {
                binding.dkname.requestFocus();
                WinToast.toast(context, R.string.activity_rulan_manager_5_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.worker.getText().toString())) {
                binding.worker.requestFocus();
                WinToast.toast(context, R.string.activity_rulan_manager_6_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.rlTime.getText().toString())) {
                binding.rlTime.requestFocus();
                WinToast.toast(context, R.string.activity_rulan_manager_7_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.name.getText().toString())) {
                binding.name.requestFocus();
                WinToast.toast(context, R.string.activity_rulan_manager_8_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.number.getText().toString())) {
                binding.number.requestFocus();
                WinToast.toast(context, R.string.activity_rulan_manager_9_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.unit.getText().toString())) {
                binding.unit.requestFocus();
                WinToast.toast(context, R.string.activity_rulan_manager_10_tips);
                return;
            }
            // itemId alone decides between add and edit.
            if (TextUtils.isEmpty(itemId)) {
                viewModel.addRulan(user.getToken(), binding.dkname.getText().toString(), binding.worker.getText().toString(), binding.rlTime.getText().toString(), binding.name.getText().toString(), binding.number.getText().toString(), binding.unit.getText().toString());
            } else {
                viewModel.editRulan(user.getToken(), itemId, binding.dkname.getText().toString(), binding.worker.getText().toString(), binding.rlTime.getText().toString(), binding.name.getText().toString(), binding.number.getText().toString(), binding.unit.getText().toString());
            }

        }
    }

    @Override
    public void refreshViewUI(Object... o) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1003 is handled. An empty or missing list is ignored, up to 9 paths are
        // uploaded, and more than 9 are refused with a toast.
        if (requestCode == 1003) {//选择图片之后
            if (data != null) {
                ArrayList<String> resultList = data.getStringArrayListExtra("data");
                if (resultList != null && resultList.size() > 0) {
                    if (resultList.size() <= 9) {
                        viewModel.uploadFile(user.getToken(), resultList);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        }
    }
}
