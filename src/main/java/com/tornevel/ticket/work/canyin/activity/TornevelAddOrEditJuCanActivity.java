/*
 * Creates or edits a group-meal record made of form fields plus a list of dish entries. onCreate
 * reads the "isEdit" and "id" extras, builds the views, and then initData either leaves a blank
 * form or, when an id is present, loads the record and passes it to refreshUI to fill the fields
 * and the adapter list. The left and right tabs change isMain, and doRefresh swaps which panel is
 * shown. Dish entries come back from the detail screen through onNewIntent. Save validates the
 * form, sends an insert or an update with the dish list as JSON, and the editDetail callback sets
 * result 222 and closes the screen on success.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.canyin.adapter.TornevelJuCanDetailAdapter;
import com.tornevel.ticket.canyin.bean.JuCan;
import com.tornevel.ticket.canyin.bean.JuCanDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Describe: 餐饮-聚餐编辑
 */
public class TornevelAddOrEditJuCanActivity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    private LinearLayout main;
    private RelativeLayout left;
    private TextView left_title;
    private TextView left_bg;
    private LinearLayout detail;
    private RelativeLayout right;
    private TextView right_title;
    private TextView right_bg;
    private EditText jcFuzeren;
    private EditText jcFuzerenTel;
    private EditText jcRenshu;
    private TextView jcTime;
    private EditText jcMudi;
    private EditText remark;
    private ImageView add_product;
    private ListView product_listview;
    private TornevelJuCanDetailAdapter adapter;
    /**
     * Tab state read by doRefresh: 1 shows the form panel, 2 shows the dish list; only the tab
     * clicks in onClick change it.
     */
    private int isMain = 1;//1、表单信息；2、菜品列表
    private User user;
    /**
     * Defaults to true and is only consulted in initData when an id is present; false makes the
     * screen view-only.
     */
    public boolean isEdit = true;
    /**
     * Null or empty means a new record, so save inserts; otherwise the record is loaded and save
     * updates it.
     */
    public String id;
    /**
     * Created lazily, either preset to the loaded time in refreshUI or blank on the first tap of
     * the time field.
     */
    private DateTimePopupWindow dtpw;
    /**
     * The same pattern parses the loaded time and formats the picker result, so the time shown in
     * jcTime can be parsed back when presetting the picker.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Gson gson = new Gson();

    /**
     * Passes no extras, so isEdit falls back to true and id is null, which opens an empty form for
     * a new record.
     */
    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, TornevelAddOrEditJuCanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_ju_can, true);
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        id = getIntent().getStringExtra("id");
        // Captured once; its token authenticates the save request.
        user = TornevelContext.getInstance().getCurrentUser();
        // Must run before initData, because the view-only branch and refreshUI use the views and
        // the adapter.
        initView();
        initData();
    }

    /**
     * Reached when the dish detail screen starts this activity again with "data" and "index". An
     * index of 0 or more replaces that entry (for example, 2 replaces the third row), and the
     * default -1 inserts the dish at the top. A missing dish is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        int index = intent.getIntExtra("index",-1);
        JuCanDetail juCanDetails = (JuCanDetail) intent.getSerializableExtra("data");
        if (juCanDetails != null) {
            if (index >= 0) {
                adapter.getList().set(index, juCanDetails);
                adapter.notifyDataSetChanged();
            } else {
                adapter.getList().add(0, juCanDetails);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        jcFuzeren = findView(R.id.jcFuzeren);
        jcFuzerenTel = findView(R.id.jcFuzerenTel);
        jcRenshu = findView(R.id.jcRenshu);
        jcTime = findView(R.id.jcTime);
        jcMudi = findView(R.id.jcMudi);
        remark = findView(R.id.remark);
        add_product = findView(R.id.add_product);
        product_listview = findView(R.id.product_listview);
        adapter = new TornevelJuCanDetailAdapter(this);
        product_listview.setAdapter(adapter);

        main = findView(R.id.main);
        left = findView(R.id.left);
        left_title = findView(R.id.left_title);
        left_bg = findView(R.id.left_bg);
        detail = findView(R.id.detail);
        right = findView(R.id.right);
        right_title = findView(R.id.right_title);
        right_bg = findView(R.id.right_bg);

        left.setOnClickListener(this);
        right.setOnClickListener(this);
        jcTime.setOnClickListener(this);
        add_product.setOnClickListener(this);

        // Checks the required fields in order and stops at the first empty one, focusing it and
        // showing a toast. Phone and remark are optional, and the dish list must hold at least one
        // entry.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(jcFuzeren.getText().toString())) {
                    jcFuzeren.requestFocus();
                    WinToast.toast(TornevelAddOrEditJuCanActivity.this, "负责人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(jcRenshu.getText().toString())) {
                    jcRenshu.requestFocus();
                    WinToast.toast(TornevelAddOrEditJuCanActivity.this, "聚餐人数不能为空或零");
                    return;
                }
                if (TextUtils.isEmpty(jcTime.getText().toString())) {
                    jcTime.requestFocus();
                    WinToast.toast(TornevelAddOrEditJuCanActivity.this, "聚餐时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(jcMudi.getText().toString())) {
                    jcMudi.requestFocus();
                    WinToast.toast(TornevelAddOrEditJuCanActivity.this, "聚餐目的不能为空");
                    return;
                }
                if (adapter.getList().size() == 0) {
                    WinToast.toast(TornevelAddOrEditJuCanActivity.this, "菜品信息不能为空");
                    return;
                }
                // The whole dish list goes to the server as one JSON array string.
                String detailJson = gson.toJson(adapter.getList());
                // The dialog is dismissed in editDetail.onSuccess.
                LoadingDialog.showProgressDialog(TornevelAddOrEditJuCanActivity.this);
                // With no id the record is inserted; otherwise the same fields are sent as an
                // update keyed by id.
                if (TextUtils.isEmpty(id)) {
                    HttpManager.WorkHttp().insertJucanjianguan(user.getToken(), jcFuzeren.getText().toString(), jcFuzerenTel.getText().toString(), jcRenshu.getText().toString()
                            , jcTime.getText().toString(), jcMudi.getText().toString(), remark.getText().toString(), detailJson, editDetail);
                } else {
                    HttpManager.WorkHttp().updateJucanjianguan(user.getToken(), id, jcFuzeren.getText().toString(), jcFuzerenTel.getText().toString(), jcRenshu.getText().toString()
                            , jcTime.getText().toString(), jcMudi.getText().toString(), remark.getText().toString(), detailJson, editDetail);
                }
            }
        });
    }

    /**
     * Picks the title. Only when an id exists does it also load the record and, for view-only
     * mode, lock the inputs.
     */
    private void initData() {
        if (TextUtils.isEmpty(id)) {
            setTitle(getResources().getString(R.string.activity_add_or_edit_ju_can_10));
            setRightText(getResources().getString(R.string.save));
        } else {
            setTitle(getResources().getString(R.string.activity_add_or_edit_ju_can_11));
            if (isEdit) {
                setRightText(getResources().getString(R.string.save));
            } else {
                add_product.setVisibility(View.GONE);
                jcFuzeren.setEnabled(false);
                jcFuzerenTel.setEnabled(false);
                jcRenshu.setEnabled(false);
                jcTime.setEnabled(false);
                jcMudi.setEnabled(false);
            }
            // A status of "0" means success: the "result" string is parsed by Gson into a JuCan
            // and shown. Any other status shows "errorMsg", a missing key or bad JSON shows the
            // data-error toast, and a null response shows the empty-response toast.
            HttpManager.WorkHttp().getJucanjianguan(TornevelContext.getInstance().getCurrentUser().getToken(), id, new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            if (response.getString("status").equals("0")) {
                                String result_json = response.getString("result");
                                JuCan juCan = gson.fromJson(result_json, JuCan.class);
                                refreshUI(juCan);
                            } else {
                                WinToast.toast(TornevelAddOrEditJuCanActivity.this, response.getString("errorMsg"));
                            }
                        } catch (Exception e) {
                            WinToast.toast(TornevelAddOrEditJuCanActivity.this, R.string.system_reponse_data_error);
                        }
                    } else {
                        WinToast.toast(TornevelAddOrEditJuCanActivity.this, R.string.system_reponse_null);
                    }
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Copies the loaded fields into the form and appends the loaded dishes to the adapter list,
     * which is empty at that point.
     */
    public void refreshUI(JuCan juCan) {
        jcFuzeren.setText(juCan.getJcFuzeren());
        jcFuzerenTel.setText(juCan.getJcFuzerenTel());
        jcRenshu.setText(juCan.getJcRenshu());
        jcTime.setText(juCan.getJcTime());
        jcMudi.setText(juCan.getJcMudi());
        remark.setText(juCan.getRemark());
        if (juCan.getDetailList().size() > 0) {
            adapter.getList().addAll(juCan.getDetailList());
            adapter.notifyDataSetChanged();
        }

        // Presetting the picker makes it open at the saved time. If parsing fails, dtpw stays null
        // and the first tap creates a blank picker.
        if (!TextUtils.isEmpty(juCan.getJcTime())) {
            try {
                dtpw = new DateTimePopupWindow(this, sdf.parse(juCan.getJcTime()), this);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // A tap on the tab that is already active does nothing, so the tab bar is only
                // redrawn when the tab changes.
                if (isMain == 2) {
                    isMain = 1;
                    doRefresh();
                }
                break;
            case R.id.right:
                if (isMain == 1) {
                    isMain = 2;
                    doRefresh();
                }
                break;
            case R.id.jcTime:
                // Reuses any picker already built, including one preset by refreshUI.
                if (dtpw == null) {
                    dtpw = new DateTimePopupWindow(this, null, this);
                }
                dtpw.showPopupWindow(getMenu());
                break;
            case R.id.add_product:
                // Opens the food manager in pick mode, marked as coming from this screen; a chosen
                // dish returns through onNewIntent.
                Intent intents = new Intent(this, TornevelCanYinFoodManagerActivity.class);
                intents.putExtra("from", "JuCan");
                intents.putExtra("isEdit", false);
                startActivity(intents);
                break;
        }
    }

    /**
     * The active tab gets system_text_color for its title and underline, while the other tab gets
     * system_text_color_1 and a white underline. The matching panel is then shown.
     */
    public void doRefresh() {
        if (isMain == 2) {
            left_title.setTextColor(getResources().getColor(R.color.system_text_color_1));
            left_bg.setBackgroundResource(R.color.white);
            right_title.setTextColor(getResources().getColor(R.color.system_text_color));
            right_bg.setBackgroundResource(R.color.system_text_color);
            main.setVisibility(View.GONE);
            detail.setVisibility(View.VISIBLE);
        } else if (isMain == 1) {
            left_title.setTextColor(getResources().getColor(R.color.system_text_color));
            left_bg.setBackgroundResource(R.color.system_text_color);
            right_title.setTextColor(getResources().getColor(R.color.system_text_color_1));
            right_bg.setBackgroundResource(R.color.white);

            main.setVisibility(View.VISIBLE);
            detail.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the insert and update calls. On status "0" it shows the success toast, returns
     * result code 222 to the caller and finishes.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject response) {
            LoadingDialog.dismissProgressDialog();
            if (response != null) {
                try {
                    if (response.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditJuCanActivity.this, R.string.activity_add_or_edit_customer_7);
                        Intent intent = new Intent();
                        TornevelAddOrEditJuCanActivity.this.setResult(222, intent);
                        TornevelAddOrEditJuCanActivity.this.finish();
                    } else {
                        WinToast.toast(TornevelAddOrEditJuCanActivity.this, response.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditJuCanActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditJuCanActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    };

    @Override
    public void onShowView() {

    }

    /**
     * Picker callback expecting at least six ints: year, month, day, hour, minute and second, with
     * the month counted from 1. Calendar months start at 0, so a month of 3 becomes index 2. Calls
     * with fewer than six values leave the time unchanged.
     */
    @Override
    public void refreshViewUI(Object... params) {
        if (params != null && params.length > 0) {
            if (params.length >= 6) {
                Calendar c = Calendar.getInstance();
                c.set((int) params[0], (int) params[1] - 1, (int) params[2], (int) params[3], (int) params[4], (int) params[5]);
                jcTime.setText(sdf.format(c.getTime()));
            }
        }
    }

    @Override
    public void onDismissView() {

    }
}
