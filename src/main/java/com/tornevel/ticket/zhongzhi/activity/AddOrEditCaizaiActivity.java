/*
 * Shows a form for one planting record and either creates it, loads and edits it, or deletes it
 * through AddOrEditCaizaiViewModel. onCreate reads the record id, list position and oper_type from
 * the intent. It then calls init, which registers the single LiveData observer, and only after
 * that calls initData, which may fire the load request. The plot and product fields are filled
 * from picker activities, the unit from a popup and the time from a date-time popup. Each of the
 * plot and product views keeps its display name as text and its code in the view tag. Every server
 * reply returns through the observer, which fills the form or sets a result code and finishes.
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
import com.tornevel.ticket.databinding.ActivityAddOrEditCaizaiBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.SelectProductActivity;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.zhongzhi.bean.Caizai;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;
import com.tornevel.ticket.zhongzhi.model.AddOrEditCaizaiViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOrEditCaizaiActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAddOrEditCaizaiBinding binding;
    private User user;
    /**
     * Taken from the "id" extra. When it is non-empty the screen is in detail/edit mode and saving
     * calls update; when it is null or empty the screen adds a new record.
     */
    private String caizaiId;
    /**
     * A value of 3 makes the screen read-only: the save button is hidden and no click listeners
     * are attached. Any other value, 1 by default, allows editing and deleting.
     */
    private int oper_type = 1;
    private AddOrEditCaizaiViewModel viewModel;
    private Gson gson = new Gson();
    private DateTimePopupWindow dtpw;
    /**
     * Builds the text written into czTime, which is later sent to the server as typed, for example
     * "2024-03-05 14:30:00".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ProductUnitPopupWindow pupw;
    /**
     * Passed back unchanged in the delete result so the caller can find the affected row. It stays
     * -1 when the caller gave no "position" extra.
     */
    private int position = -1;
    private TipsPopupWindow ptpw;

    @Override
    public View getContentView(View v) {
        binding = ActivityAddOrEditCaizaiBinding.bind(v);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_caizai, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        caizaiId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init must come first, because initData may request the record straight away and its
        // reply is delivered only to the observer that init registers.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditCaizaiViewModel.class);
        // One observer handles all four requests and tells them apart by the action string sent
        // with each view-model call.
        viewModel.getLiveData().observe(this, new BaseObserver(AddOrEditCaizaiActivity.this) {
            @Override
            public void onHttpChanged(String action, HttpDataResult dataResult) {
                // Any failure, such as a missing "result" key or malformed JSON, is caught and
                // printed below, so the form stays as it was and the screen stays open.
                JSONObject json = (JSONObject) dataResult.getObj();
                try {
                    if ("getCaizhai".equals(action)) {
                        String result = json.getString("result");
                        Caizai cz = gson.fromJson(result, Caizai.class);
                        binding.dkId.setText(cz.getDikuai().getDkname());
                        // The tag holds the plot id that save later sends as dk_id. The visible
                        // text is only the name, so text and tag must always be set together.
                        binding.dkId.setTag(cz.getDkId());
                        binding.procode.setText(cz.getProname());
                        binding.procode.setTag(cz.getProcode());
                        binding.number.setText(cz.getNumber());
                        binding.unit.setText(cz.getUnit());
                        binding.czTime.setText(cz.getCzTime());
                        binding.worker.setText(cz.getWorker());
                        binding.remark.setText(cz.getRemark());
                    } else if ("delCaizhai".equals(action)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent data = new Intent();
                        data.putExtra("position", position);
                        // Result 333 marks a delete and carries the position. Saves report 222
                        // with no data, so the caller can tell the two outcomes apart.
                        setResult(333, data);
                        finish();
                    } else if ("addCaizhai".equals(action) || "updateCaizhai".equals(action)) {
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
        if (!TextUtils.isEmpty(caizaiId)) {
            setTitle(getResources().getString(R.string.caizai_detail));
            // In read-only mode the fields get no listeners, so tapping them opens no pickers. The
            // record is still loaded below.
            if (oper_type == 3) {
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.dkId.setOnClickListener(this);
                binding.procode.setOnClickListener(this);
                binding.unit.setOnClickListener(this);
                binding.czTime.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // The delete action is offered only for existing records that are editable, never
                // on the add screen.
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(context);
                        }
                        // The delete request is sent only from the first (confirm) listener. The
                        // second listener just closes the dialog.
                        ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                viewModel.delCaizhai(TornevelContext.getInstance().getCurrentUser().getToken(), caizaiId);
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
            // Runs in both read-only and editable detail modes. The fields are filled later, when
            // the "getCaizhai" reply reaches the observer.
            viewModel.getCaizhai(user.getToken(), caizaiId);
        } else {
            // In add mode every picker and the save button are active, and no load request is
            // made.
            setTitle(getResources().getString(R.string.add_caizai));
            binding.dkId.setOnClickListener(this);
            binding.procode.setOnClickListener(this);
            binding.unit.setOnClickListener(this);
            binding.czTime.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.czTime) {
            if (dtpw == null) {
                // Created lazily on first use and reused afterwards, so later openings share the
                // same popup and callback.
                dtpw = new DateTimePopupWindow(this, null, dateTimeCallBack, false);
            }
            dtpw.showPopupWindow(getMenu());
        } else if (id == R.id.dk_id) {
            Intent dkIntent = new Intent(context, DikuaiManagerActivty.class);
            dkIntent.putExtra("isSelect", true);
            startActivityForResult(dkIntent, 111);
        } else if (id == R.id.procode) {
            Intent csIntent = new Intent(context, SelectProductActivity.class);
            csIntent.putExtra("title", getResources().getString(R.string.activity_caizai_manager_8));
            startActivityForResult(csIntent, 112);
        } else if (id == R.id.unit) {
            if (pupw == null) {
                // The popup receives the unit view and writes the chosen unit into it directly;
                // this class does not read the choice back itself.
                pupw = new ProductUnitPopupWindow(context, null, null);
            }
            pupw.showPopupWindow(getMenu(), binding.unit);
        } else if (id == R.id.btn_save) {
            // The checks run in form order. The first empty required field gets focus and its own
            // toast. Worker and remark are optional and may be sent empty.
            if (TextUtils.isEmpty(binding.dkId.getText().toString())) {
                binding.dkId.requestFocus();
                WinToast.toast(context, R.string.activity_huanjing_manager_4_tips);
            } else if (TextUtils.isEmpty(binding.procode.getText().toString())) {
                binding.procode.requestFocus();
                WinToast.toast(context, R.string.activity_caizai_manager_2_tips);
            } else if (TextUtils.isEmpty(binding.number.getText().toString())) {
                binding.number.requestFocus();
                WinToast.toast(context, R.string.activity_caizai_manager_3_tips);
            } else if (TextUtils.isEmpty(binding.unit.getText().toString())) {
                binding.unit.requestFocus();
                WinToast.toast(context, R.string.activity_caizai_manager_4_tips);
            } else if (TextUtils.isEmpty(binding.czTime.getText().toString())) {
                binding.czTime.requestFocus();
                WinToast.toast(context, R.string.activity_caizai_manager_5_tips);
            } else {
                // An update passes each field as a separate argument. An add instead sends one
                // JSON object wrapped in a JSON array string.
                if (!TextUtils.isEmpty(caizaiId)) {
                    //编辑
                    viewModel.updateCaizhai(user.getToken(),caizaiId,binding.dkId.getTag().toString(),binding.procode.getText().toString(),binding.procode.getTag().toString(),binding.number.getText().toString(),binding.unit.getText().toString(),binding.czTime.getText().toString(),binding.worker.getText().toString(),binding.remark.getText().toString());
                } else {
                    //新增
                    JSONObject jo = new JSONObject();
                    try {
                        // dk_id and procode are read from the view tags, which are set together
                        // with the text when the record is loaded or a picker returns.
                        jo.put("dk_id", binding.dkId.getTag().toString());
                        jo.put("proname", binding.procode.getText().toString());
                        jo.put("procode", binding.procode.getTag().toString());
                        jo.put("number", binding.number.getText().toString());
                        jo.put("unit", binding.unit.getText().toString());
                        jo.put("czTime", binding.czTime.getText().toString());
                        jo.put("worker", binding.worker.getText().toString());
                        jo.put("remark", binding.remark.getText().toString());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    JSONArray ja = new JSONArray();
                    ja.put(jo);
                    viewModel.addCaizhai(user.getToken(), ja.toString());
                }
            }
        }
    }

    private PopupWindowRefreshUI dateTimeCallBack = new PopupWindowRefreshUI() {

        @Override
        public void refreshViewUI(Object... obj) {
            // obj holds year, month, day, hour, minute and second as Integers. The month arrives
            // 1-based, so 3 becomes Calendar index 2, which is March. Milliseconds keep the
            // current value, but the format drops them.
            Calendar cal = Calendar.getInstance();
            cal.set(((Integer) obj[0]).intValue(), (((Integer) obj[1]).intValue() - 1),
                    ((Integer) obj[2]).intValue(), ((Integer) obj[3]).intValue(), ((Integer) obj[4]).intValue(), ((Integer) obj[5]).intValue());
            String time = "";
            try {
                time = sdf.format(cal.getTime());
                binding.czTime.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 comes from the plot picker and 112 from the product picker. Only result code
        // 222 is applied; any other code, such as backing out, leaves the fields unchanged.
        if (requestCode == 111) {
            if (resultCode == 222) {
                // The picked plot arrives serialized under "data". Its oid becomes the tag that is
                // sent as dk_id.
                Dikuai dk = (Dikuai) data.getSerializableExtra("data");
                binding.dkId.setText(dk.getDkname());
                binding.dkId.setTag(dk.getOid());
            }
        } else if (requestCode == 112) {
            if (resultCode == 222) {
                ProductList pl = (ProductList) data.getSerializableExtra("data");
                binding.procode.setText(pl.getProname());
                // The product code goes into the tag and the product name into the text, matching
                // the proname/procode pair that save reads.
                binding.procode.setTag(pl.getProcode());
            }
        }
    }
}
