/*
 * Lets the user add, edit or view one warehouse environment reading: collection time, warehouse,
 * temperature, humidity and ventilation. With no id a reading is added. With an id and oper_type 3
 * it is view-only and the save button is hidden. With any other id it is editable and can be
 * deleted. Requests go through the view model, and a single LiveData observer fills the form or
 * sets a result code and finishes, depending on the flag. The ckId view shows the warehouse name
 * and carries the warehouse id in its tag for saving. The collection time comes from a date-time
 * popup whose callback rejects times later than now.
 */
package com.tornevel.ticket.shengchan.activity;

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
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditCangkuEnvironmentBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.bean.CangKuEnvironment;
import com.tornevel.ticket.shengchan.dialog.WareHouseListPopupWindow;
import com.tornevel.ticket.shengchan.model.AddOrEditCangKuEnvironmentViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements OnClickListener for the time, warehouse and save views; date selection is handled by
 * the separate dateTimeCallBack field instead.
 */
public class AddOrEditCangKuEnvironmentActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAddOrEditCangkuEnvironmentBinding binding;
    private AddOrEditCangKuEnvironmentViewModel viewModel;

    private int oper_type = 1; // 3 为只读查看

    private String id;
    private User user;

    private Gson gson = new Gson();
    private WareHouseListPopupWindow whlpw;
    private DateTimePopupWindow dtpw;
    /**
     * Formats the chosen collection time; the save request sends the cjTime text in this form.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TipsPopupWindow ptpw; // 删除确认

    /**
     * Taken from the intent (default -1) and returned with result 333 after a delete.
     */
    private int position = -1;

    @Override
    public View getContentView(View view) {

        binding = ActivityAddOrEditCangkuEnvironmentBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_cangku_environment, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init must precede initData, which calls the view model created there.
        init();
        initData();
    }

    private void init() {

        viewModel = new ViewModelProvider(this)
                .get(AddOrEditCangKuEnvironmentViewModel.class);
        // One observer handles the detail, delete, add and update responses, told apart by flag.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {

            @Override
            public void onHttpChanged(String flag, HttpDataResult arr) {
                // Any parse or cast failure lands in the catch below, which prints the trace and
                // tells the user when the detail could not be shown.
                JSONObject jsonObject = (JSONObject) arr.getObj();
                try {
                    if ("getCangKuHuanJingDetail".equals(flag)) {
                        String categoryStr = jsonObject.getString("result");
                        CangKuEnvironment ckhj = gson.fromJson(categoryStr, CangKuEnvironment.class);
                        binding.cjTime.setText(ckhj.getCjTime());
                        // The visible text is the nested warehouse's name, while the tag holds
                        // ckId, which the save request reads back with getTag().
                        binding.ckId.setText(ckhj.getPztCangku().getName());
                        binding.ckId.setTag(ckhj.getCkId());
                        binding.wendu.setText(ckhj.getWendu());
                        binding.shidu.setText(ckhj.getShidu());
                        binding.tongfeng.setText(ckhj.getTongfeng());
                    } else if ("deleteCangKuHuanJing".equals(flag)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        // Result 333 with position marks a deletion, and 222 marks an add or
                        // update.
                        context.finish();
                    } else if ("addCkhj".equals(flag) || "updateCangkuHuanjing".equals(flag)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a failed detail load shows a toast; failures for the other flags are
                    // only printed.
                    if ("getCangKuHuanJingDetail".equals(flag)) {
                        WinToast.toast(context, "数据加载失败");
                    }
                }
            }
        });
    }

    private void initData() {
        if (!TextUtils.isEmpty(id)) { // 详情

            setTitle(getResources().getString(R.string.cang_ku_environment_detail));

            if (oper_type == 3) {
                // View-only mode attaches no listeners to the time or warehouse views and hides
                // save.
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.cjTime.setOnClickListener(this);
                binding.ckId.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);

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
                                // The token comes fresh from TornevelContext, not from the cached
                                // user field.
                                viewModel.deleteCangKuHuanJing(TornevelContext.getInstance().getCurrentUser().getToken(), id);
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

            // The detail and update requests carry the user's hashcode, while addCkhj does not.
            viewModel.getCangKuHuanJingDetail(user.getToken(), id, user.getHashcode());
        } else { // 新增
            setTitle(getResources().getString(R.string.add_cang_ku_environment));
            binding.cjTime.setOnClickListener(this);
            binding.ckId.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cjTime) {
            if (dtpw == null) {
                // Built once with dateTimeCallBack as its callback and reused on later taps.
                dtpw = new DateTimePopupWindow(this, null, dateTimeCallBack, false);
            }
            dtpw.showPopupWindow(getMenu());
        } else if (viewId == R.id.ckId) {
            if (whlpw == null) {
                // The warehouse popup is created once and given the ckId view along with the menu
                // view.
                whlpw = new WareHouseListPopupWindow(context, null, null);
            }
            whlpw.showPopupWindow(getMenu(), binding.ckId);
        } else if (viewId == R.id.btn_save) {
            // Checks run in order: time, warehouse, temperature, humidity, ventilation. The first
            // empty field gets focus and its own tip, and nothing is sent.
            if (TextUtils.isEmpty(binding.cjTime.getText().toString())) {
                binding.cjTime.requestFocus();
                WinToast.toast(context, R.string.activity_cang_ku_environment_manager_5_tips);
            } else if (TextUtils.isEmpty(binding.ckId.getText().toString())) {
                binding.ckId.requestFocus();
                WinToast.toast(context, R.string.activity_cang_ku_environment_manager_6_tips);
            } else if (TextUtils.isEmpty(binding.wendu.getText().toString())) {
                binding.wendu.requestFocus();
                WinToast.toast(context, R.string.activity_cang_ku_environment_manager_7_tips);
            } else if (TextUtils.isEmpty(binding.shidu.getText().toString())) {
                binding.shidu.requestFocus();
                WinToast.toast(context, R.string.activity_cang_ku_environment_manager_8_tips);
            } else if (TextUtils.isEmpty(binding.tongfeng.getText().toString())) {
                binding.tongfeng.requestFocus();
                WinToast.toast(context, R.string.activity_cang_ku_environment_manager_9_tips);
            } else {
                if (!TextUtils.isEmpty(id)) { // 修改
                    viewModel.updateCangkuHuanjing(
                            user.getToken(),
                            id,
                            user.getHashcode(),
                            binding.cjTime.getText().toString(),
                            binding.ckId.getTag().toString(),
                            binding.wendu.getText().toString(),
                            binding.shidu.getText().toString(),
                            binding.tongfeng.getText().toString()
                    );
                } else { // 新增
                    viewModel.addCkhj(
                            user.getToken(),
                            binding.cjTime.getText().toString(),
                            binding.ckId.getTag().toString(),
                            binding.wendu.getText().toString(),
                            binding.shidu.getText().toString(),
                            binding.tongfeng.getText().toString()
                    );
                }
            }
        }
    }

    /**
     * 采集时间选中后回调
     */
    private PopupWindowRefreshUI dateTimeCallBack = new PopupWindowRefreshUI() {
        @Override
        public void refreshViewUI(Object... objects) {
            // The six values are passed to Calendar.set as year, month, day, hour, minute and
            // second. The month is reduced by one because Calendar months start at zero, so 3
            // becomes 2, which Calendar reads as March.
            Calendar calendar = Calendar.getInstance();
            calendar.set(
                    (int) objects[0],
                    (int) objects[1] - 1,
                    (int) objects[2],
                    (int) objects[3],
                    (int) objects[4],
                    (int) objects[5]
            );
            try {
                // A time later than now shows a toast and returns before the text is set, so the
                // previous value stays.
                if (calendar.getTime().getTime() > new Date().getTime()) {
                    WinToast.toast(context, "采集时间不能大于当前时间");
                    return;
                }
                binding.cjTime.setText(sdf.format(calendar.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
