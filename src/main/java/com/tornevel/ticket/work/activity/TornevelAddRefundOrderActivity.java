/*
 * Runs the screen for creating, editing or viewing a refund order and sending it to the server.
 * onCreate reads the isEdit and billNumber extras, then initView binds the views and the product
 * adapter, then initData picks one of three modes. Every order load goes through getBillDetail or
 * getBillDetail2 into refreshUI, which fills the two party blocks, the product rows and the
 * certificates, and stores entityid and order. The save button validates the remark, entityid and
 * product rows, then posts them with editDetail as the callback. onNewIntent merges product rows
 * delivered by a new intent, and isMain with doRefresh switches between the main and detail panes.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelOrderProductAdapter;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.model.TicketOrder;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.view.CertTextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * Implements OnClickListener so one onClick serves every clickable view, and PopupWindowRefreshUI
 * so refreshViewUI can receive Contact objects and update the o-prefixed contact fields.
 */
public class TornevelAddRefundOrderActivity extends TornevelBaseActivity implements OnClickListener, PopupWindowRefreshUI {
    /**
     * The o-prefixed fields show the second party of the order, filled from the TicketOrder
     * getters whose names start with getO; oentityid is assigned in refreshUI.
     */
    private String oentityid;
    private TextView oentityname;
    private TextView ocode;
    private TextView otel;
    private TextView omanager;
    private TextView oaddress;
    private LinearLayout ocert;

    /**
     * Editable bill number; the search button loads the order typed here, and save sends its
     * current text even if it differs from the loaded order. It is disabled in read-only mode.
     */
    private EditText billNo;
    /**
     * Shows the chosen return reason; save refuses to proceed while its text is empty.
     */
    private TextView remark;
    private ListView product_listview;
    /**
     * Owns the product rows as JSONObjects; on save its list is serialized into the detail
     * parameter.
     */
    private TornevelOrderProductAdapter adapter;

    /**
     * Visible when isMain is 1 and hidden when it is 2, the opposite of detail.
     */
    private View main;

    /**
     * Set only in refreshUI, so a new order cannot be saved until a search has loaded an order and
     * filled it.
     */
    private String entityid;
    private TextView entityname;
    private TextView code;
    private TextView tel;
    private TextView manager;
    private TextView address;
    private LinearLayout cert;

    private RelativeLayout left, right;
    private TextView left_title, left_bg, right_title, right_bg;
    private LinearLayout detail;

    /**
     * 标题
     */
    private TextView title;
    /**
     * 保存
     */
    private TextView save;
    private TextView print;

    /**
     * 标题左侧
     */
    private ImageView left_icon;

    /**
     * Return-reason popup, built in refreshUI when a loaded order has a remark, otherwise built on
     * the first click on remark with no preset value.
     */
    private DictionaryPopupWindow thyy;

    private User user;

    private ImageView search_btn;
    /**
     * Last order loaded by refreshUI; it stays null until a load succeeds and is what print hands
     * on.
     */
    private TicketOrder order;

    /**
     * 1 means the main pane is shown and 2 the detail pane; onClick changes it only when the
     * tapped tab differs from the current one.
     */
    private int isMain = 1;

    /**
     * Bill number from the intent; empty or null means a new order, which also decides whether a
     * save reports result code 222.
     */
    public String billNumber;

    /**
     * Defaults to true when the extra is missing, as it is for start().
     */
    public boolean isEdit = true;

    /**
     * Handles the refundOrder reply: it always hides the loading dialog first, treats status "0"
     * as success, shows errorMsg otherwise, and turns any exception, such as a missing key, into
     * the data-error toast.
     */
    ResultCallback editDetail = new ResultCallback(TornevelAddRefundOrderActivity.this) {

        @Override
        public void onSuccess(JSONObject data) {
            LoadingDialog.dismissProgressDialog();
            if (data != null) {
                try {
                    if (data.getString("status").equals("0")) {// 请求成功
                        WinToast.toast(TornevelAddRefundOrderActivity.this,
                                R.string.activity_add_or_edit_customer_7);
                        // Only a new order sets result code 222 for the caller; saving an existing
                        // bill finishes with the default result.
                        if (TextUtils.isEmpty(billNumber)) {
                            Intent intent = new Intent();
                            setResult(222, intent);
                        }
                        finish();
                    } else {
                        WinToast.toast(TornevelAddRefundOrderActivity.this,
                                data.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddRefundOrderActivity.this,
                            R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddRefundOrderActivity.this,
                        R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

    };
    /**
     * Starts true and is only ever cleared in refreshUI, when any product row lacks a non-empty
     * report in the order's jyMap.
     */
    private boolean isReportAllUploaded = true;

    /**
     * Starts the screen with no extras, so isEdit stays true and billNumber is null, which selects
     * new-order mode.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TornevelAddRefundOrderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_or_edit_refund_order);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The extras must be read before initView, because initView passes isEdit to
        // adapter.setEdit and initData branches on billNumber.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        billNumber = getIntent().getStringExtra("billNumber");
        user = TornevelContext.getInstance().getCurrentUser();
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the launch intent.
        setIntent(intent);

        int index = intent.getIntExtra("index", -1);

        String jsonData = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(jsonData)) {
            JSONObject data;
            try {
                data = new JSONObject(jsonData);

                if (index >= 0) {
                    adapter.getList().set(index, data);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.getList().add(0, data);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        left_icon = (ImageView) findViewById(R.id.left_icon);

        title = (TextView) findViewById(R.id.title);
        print = (TextView) findViewById(R.id.print);
        save = (TextView) findViewById(R.id.save);

        print.setOnClickListener(this);
        save.setOnClickListener(this);

        entityname = (TextView) findViewById(R.id.entityname);
        code = (TextView) findViewById(R.id.code);
        manager = (TextView) findViewById(R.id.manager);
        tel = (TextView) findViewById(R.id.tel);
        address = (TextView) findViewById(R.id.address);
        cert = (LinearLayout) findViewById(R.id.cert);

        oentityname = (TextView) findViewById(R.id.oentityname);
        ocode = (TextView) findViewById(R.id.ocode);
        omanager = (TextView) findViewById(R.id.omanager);
        otel = (TextView) findViewById(R.id.otel);
        oaddress = (TextView) findViewById(R.id.oaddress);
        ocert = (LinearLayout) findViewById(R.id.ocert);

        search_btn = (ImageView) findViewById(R.id.search_btn);

        billNo = (EditText) findView(R.id.billNo);
        remark = (TextView) findView(R.id.remark);

        product_listview = (ListView) findView(R.id.product_listview);
        adapter = new TornevelOrderProductAdapter(this);
        adapter.setEdit(isEdit);
        // The adapter is given this class as its target class.
        adapter.setTargetClass(TornevelAddRefundOrderActivity.class);
        product_listview.setAdapter(adapter);

        main = findView(R.id.main);

        left = (RelativeLayout) findView(R.id.left);
        left_title = (TextView) findView(R.id.left_title);
        left_bg = (TextView) findView(R.id.left_bg);
        detail = (LinearLayout) findView(R.id.detail);
        right = (RelativeLayout) findView(R.id.right);
        right_title = (TextView) findView(R.id.right_title);
        right_bg = (TextView) findView(R.id.right_bg);

        left_icon.setOnClickListener(this);

        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    /**
     * Three modes: no bill number means a new order with save and search; a bill number with
     * isEdit means the same controls plus the existing order preloaded; otherwise a read-only view
     * with print and no save or search.
     */
    private void initData() {
        if (TextUtils.isEmpty(billNumber)) {
            save.setVisibility(View.VISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            search_btn.setOnClickListener(this);
            remark.setOnClickListener(this);

            print.setVisibility(View.GONE);
            title.setText(R.string.activity_add_or_edit_refund_order_4);
        } else {
            if (isEdit) {
                save.setVisibility(View.VISIBLE);
                search_btn.setVisibility(View.VISIBLE);
                search_btn.setOnClickListener(this);
                remark.setOnClickListener(this);

                print.setVisibility(View.GONE);
                title.setText(R.string.activity_add_or_edit_refund_order_4);
                // Edit mode loads through the order-detail endpoint, the same one the search
                // button uses.
                getBillDetail2(billNumber);
            } else {
                // Read-only mode keeps print visible and loads through the refund-detail endpoint
                // instead.
                billNo.setEnabled(false);

                save.setVisibility(View.GONE);
                search_btn.setVisibility(View.GONE);

                title.setText(R.string.activity_add_or_edit_refund_order_5);
                getBillDetail();
            }
        }
    }

    /**
     * 获取退货单详情
     */
    private void getBillDetail() {
        // Fetches the refund for billNumber with the current user's token, parses the result
        // string into a TicketOrder with Gson and passes it to refreshUI. Error handling matches
        // editDetail, but no loading dialog is shown.
        HttpManager.WorkHttp().getRefundDetail(TornevelContext.getInstance().getCurrentUser().getToken(), billNumber, new ResultCallback(TornevelAddRefundOrderActivity.this) {

            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    try {
                        if (data.getString("status").equals("0")) {// 请求成功
                            String result = data.getString("result");

                            TicketOrder order = new Gson().fromJson(result, TicketOrder.class);
                            refreshUI(order);
                        } else {
                            WinToast.toast(TornevelAddRefundOrderActivity.this, data.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelAddRefundOrderActivity.this,
                                R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddRefundOrderActivity.this,
                            R.string.system_reponse_null);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 获取订单详情
     */
    private void getBillDetail2(String billNumber) {
        // Takes the bill number as a parameter because search passes the typed billNo text rather
        // than the field. On status "0" the parsed order goes to refreshUI.
        HttpManager.WorkHttp().getOrderDetail(TornevelContext.getInstance().getCurrentUser().getToken(), billNumber, new ResultCallback(TornevelAddRefundOrderActivity.this) {

            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    try {
                        if (data.getString("status").equals("0")) {// 请求成功
                            String result = data.getString("result");

                            TicketOrder order = new Gson().fromJson(result, TicketOrder.class);
                            refreshUI(order);
                        } else {
                            WinToast.toast(TornevelAddRefundOrderActivity.this, data.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelAddRefundOrderActivity.this,
                                R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddRefundOrderActivity.this,
                            R.string.system_reponse_null);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Copies a loaded order into every view. It can run several times on one screen because search
     * can reload, so each list and container is cleared before it is refilled.
     */
    public void refreshUI(TicketOrder order) {
        this.order = order;

        billNo.setText(order.getBillNumber());
        // The popup is seeded with a Dictionary whose value is the order's remark; without a
        // remark any earlier popup and text are kept.
        if (!TextUtils.isEmpty(order.getRemark())) {
            TicketUtils.setDictionary(TornevelAddRefundOrderActivity.this,
                    remark, "退货原因", order.getRemark());
            Dictionary dic = new Dictionary();
            dic.setValue(order.getRemark());
            thyy = new DictionaryPopupWindow(TornevelAddRefundOrderActivity.this,
                    dic, "退货原因", "请选择退货原因", this);
        }

        entityname.setText(order.getEntityname());
        code.setText(order.getEntitycode());
        tel.setText(order.getTel());
        manager.setText(order.getManager());
        address.setText(order.getAddress());

        entityid = order.getEntityid();

        // The report map reaches the adapter before the rows are rebuilt.
        adapter.setReports(order.getJyMap());

        // Clearing first makes a repeated search replace the rows instead of adding to them.
        adapter.getList().clear();
        if (!TextUtils.isEmpty(order.getDetail())) {
            try {
                HashMap<String, String> reports = order.getJyMap();

                // The detail is a JSON array string and each element becomes one row. A row's
                // report key is procode joined to proIpc, so "A1" and "B2" give "A1B2". The flag
                // clears if the map is null, either field is null, or the key is missing or maps
                // to empty text. A parse error stops the loop and keeps the rows added so far.
                JSONArray array = new JSONArray(order.getDetail());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    adapter.getList().add(data);

                    if (reports != null) {
                        if (!data.isNull("procode") && !data.isNull("proIpc")) {
                            String key = data.getString("procode") + data.getString("proIpc");
                            if (reports.containsKey(key) &&
                                    !TextUtils.isEmpty(reports.get(key))) {
                            } else {
                                isReportAllUploaded = false;
                            }
                        } else {
                            isReportAllUploaded = false;
                        }
                    } else {
                        isReportAllUploaded = false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();

        // One CertTextView per certificate, with a 15 margin before all but the first; even
        // indexes get color 49 and odd ones color 50, so indexes 0, 1, 2 alternate 49, 50, 49.
        cert.removeAllViews();
        if (order.getCerList() != null) {
            cert.setVisibility(View.VISIBLE);

            for (int i = 0; i < order.getCerList().size(); i++) {
                CertTextView textView = (CertTextView) LayoutInflater.from(
                        TornevelAddRefundOrderActivity.this).inflate(R.layout.cert_textview,
                        null);
                textView.setCert(order.getCerList(), i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    params.leftMargin = 15;
                }

                if (i % 2 == 0) {
                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                } else {
                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                }
                cert.addView(textView, params);
            }
        }

        oentityname.setText(order.getOentityname());
        ocode.setText(order.getOentitycode());
        otel.setText(order.getOtel());
        omanager.setText(order.getOmanager());
        oaddress.setText(order.getOaddress());

        oentityid = order.getOentityid();

        // The filter below removes entries from the order's own list, so the order later passed to
        // print holds only the kept certificates.
        ocert.removeAllViews();
        if (order.getoCerList() != null) {
            // drop every certificate that lacks a name or a path, walking backwards so that
            // removing one does not skip the next
            for (int i = order.getoCerList().size() - 1; i >= 0; i--) {
                CustomerCert cert = order.getoCerList().get(i);
                if (TextUtils.isEmpty(cert.getSname()) || TextUtils.isEmpty(cert.getPath())) {
                    order.getoCerList().remove(i);
                }
            }

            for (int i = 0; i < order.getoCerList().size(); i++) {
                CertTextView textView = (CertTextView) LayoutInflater.from(
                        TornevelAddRefundOrderActivity.this).inflate(R.layout.cert_textview,
                        null);
                textView.setCert(order.getoCerList(), i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    params.leftMargin = 15;
                }

                if (i % 2 == 0) {
                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                } else {
                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                }
                ocert.addView(textView, params);
            }
        }
    }

    /**
     * Only delegates; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.left:
                // Switches only from the detail tab, so tapping the active tab does nothing.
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
            case R.id.save:
                // Checks run in order, remark, then entity, then products, and the first failure
                // shows a toast and stops the save.
                if (TextUtils.isEmpty(remark.getText().toString())) {
                    WinToast.toast(TornevelAddRefundOrderActivity.this, "单据信息不能为空");
                    return;
                }

                if (TextUtils.isEmpty(entityid)) {
                    WinToast.toast(TornevelAddRefundOrderActivity.this, "单位信息不能为空");
                    return;
                }

                if (adapter.getList().size() == 0) {
                    WinToast.toast(TornevelAddRefundOrderActivity.this,
                            R.string.activity_add_or_edit_order_12);
                    return;
                }

                // The whole row list is sent as one string built from the list's toString and each
                // JSONObject's toString.
                String detail = adapter.getList().toString();

                // The dialog opened here is dismissed in editDetail's onSuccess.
                LoadingDialog.showProgressDialog(TornevelAddRefundOrderActivity.this);
                HttpManager.WorkHttp().refundOrder(user.getToken(),
                        billNo.getText().toString(), entityid,
                        remark.getText().toString(), detail, editDetail);
                break;
            case R.id.print:
                print();
                break;
            case R.id.search_btn:
                // An empty bill number is ignored; otherwise the typed order is loaded and
                // refreshUI fills entity, products and certificates for the refund.
                if (!TextUtils.isEmpty(billNo.getText().toString())) {
                    getBillDetail2(billNo.getText().toString());
                }
                break;
            case R.id.remark:
                if (thyy == null) {
                    thyy = new DictionaryPopupWindow(
                            TornevelAddRefundOrderActivity.this, null, "退货原因",
                            "请选择退货原因", this);
                }
                // The popup is anchored to the view with id layout and is given remark as the view
                // it works with.
                thyy.showPopupWindow(findView(R.id.layout), remark);
                break;
        }
    }

    /**
     * Hands the loaded order to DeviceListActivity as the "order" extra; before any load it is
     * null.
     */
    private void print() {
        Intent intent = new Intent(this, DeviceListActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
    }

    public void doRefresh() {
        // The active tab gets system_text_color for its title and underline, and the inactive one
        // gets system_text_color_1 with a white underline.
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
     * Only Contact objects are used and any other types are skipped; if several Contacts are
     * passed, the last one decides omanager and otel.
     */
    @Override
    public void refreshViewUI(Object... data) {
        for (Object obj : data) {
            if (obj instanceof Contact) {
                Contact contact = (Contact) obj;
                omanager.setText(contact.getCompContact());
                otel.setText(contact.getCompContactTel());
            }
        }
    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void onShowView() {

    }
}
