/*
 * Runs one screen for a purchase-type stock record: it either creates a new record or loads an
 * existing one named by the "billNumber" extra, then shows, edits, confirms or prints it. onCreate
 * reads the "isEdit" and "billNumber" extras. It then calls initView, which binds the views and
 * the product adapter and lets refreshOrderState enable controls, and then initData, which fills
 * the buyer section from the current user or fetches the order and hands it to refreshUI. Product
 * rows come back through onNewIntent, supplier data through onActivityResult, and contact picks
 * through refreshViewUI. Save and update share the editDetail callback; print and confirm both
 * call createTaiZhang and bump orderStatus, which decides whether leaving the screen returns
 * RESULT_OK.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelPersonInOrderProductAdapter;
import com.tornevel.ticket.work.dialog.ChooseContanctPopupWindow;
import com.tornevel.ticket.work.model.ChooseContact;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.model.PersonSupplier;
import com.tornevel.ticket.work.model.TicketOrder;
import com.tornevel.ticket.work.view.CertTextView;
import com.tornevel.ticket.work.view.ChooseCustomerPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 个人采购记录
 */
public class TornevelAddOrEditPersonInOrderActivity extends TornevelBaseActivity implements
        OnClickListener, PopupWindowRefreshUI {
    private ImageView left_icon;
    private TextView title;
    private TextView print;
    private TextView save;
    private TextView entityname;// 经销商名称
    private TextView code;// 许可证号
    private TextView manager;// 负责人
    private TextView tel;// 联系电话
    private ImageView choose_contact;
    private DateChoosePopupWindow dcpw;
    private TextView address;// 地址
    private LinearLayout cert;// 证书

    private TextView compName; // 供应商名称
    private TextView compNo; // 供应商编号
    private TextView compPhone; // 供应商电话
    private TextView compAddress; // 供应商地址
    private ImageView add_customer;
    private ChooseCustomerPopupWindow ccpw;
    /**
     * Request code for the supplier picker started from add_customer; onActivityResult acts only
     * on results carrying this code.
     */
    private final static int CODE_ADD_CUSTOMER = 111;
    private EditText inDate;
    private View add_product;
    private ListView product_listview;
    private TornevelPersonInOrderProductAdapter adapter;

    /**
     * Starts the screen with no extras, so getBooleanExtra gives isEdit true and billNumber is
     * null, which leads into the new-record branch of initData.
     */
    public static void start(Activity activity) {
        Intent i = new Intent();
        i.setClass(activity, TornevelAddOrEditPersonInOrderActivity.class);
        activity.startActivity(i);
    }

    /**
     * Owner entity id sent with save and update; refreshUI takes it from the loaded order, and
     * saveOrUpdateOrder falls back to the user's hashcode when it is still empty.
     */
    private String entityid;
    /**
     * Sent as a string to both save calls and used by refreshUI and refreshEditUI to pick
     * behaviour; it only changes in refreshUI, when the screen follows a linked bill of the other
     * type.
     */
    private int type = 2; //2:收购单 1:出库单
    /**
     * Supplier entity id passed to save and update; it stays "0" for a new record and is replaced
     * by the loaded order's value in refreshUI.
     */
    private String oentityid = "0";

    private User user;
    /**
     * Empty means a new record is being created; otherwise it names the order that getOrderDetail
     * loads and that saveOrUpdateOrder updates.
     */
    public String billNumber;// 单号
    /**
     * Defaults to true; refreshEditUI may force it to false for an outbound bill whose state is
     * not "0".
     */
    public boolean isEdit = true;
    private ChooseContanctPopupWindow chooseContanctPopupWindow;

    /**
     * Shared by saveNongmaoOrders and updateNongmaoOrder. It closes the progress dialog opened in
     * saveOrUpdateOrder. On status "0" it finishes the screen, and sets result code 222 only when
     * billNumber is empty, so only a newly created record reports back that way. Another status
     * shows the server's errorMsg, and a missing key or a bad reply falls into the catch and shows
     * the generic data-error text.
     */
    ResultCallback editDetail = new ResultCallback(this) {

        @Override
        public void onSuccess(JSONObject obj) {
            LoadingDialog.dismissProgressDialog();
            if (obj != null) {
                try {
                    if (obj.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this, R.string.activity_add_or_edit_customer_7);
                        if (TextUtils.isEmpty(billNumber)) {
                            Intent data = new Intent();
                            setResult(222, data);// 222刷新后退页面保存后退
                        }
                        finish();
                    } else {
                        WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                obj.getString("errorMsg"));
                    }

                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                            R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                        R.string.system_reponse_null);
            }
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_person_in_order);
        // Both extras must be read before initView, because initView hands isEdit to the adapter
        // and refreshOrderState uses isEdit and billNumber to choose which controls are active.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        billNumber = getIntent().getStringExtra("billNumber");
        setTitle("添加供应商");
        // The current user supplies the token for every request, the header values of a new
        // record, and the ids that refreshUI compares with the order to decide who may edit it.
        user = TornevelContext.getInstance().getCurrentUser();
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest extras delivered to this existing
        // instance.
        setIntent(intent);

        // The "index" extra chooses the change: a value of 0 or more replaces that row, for
        // example 2 replaces the third row, while a missing index defaults to -1 and inserts the
        // row at the top. Malformed JSON is only logged, and the list stays as it was.
        int index = intent.getIntExtra("index", -1);
        String data = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                if (index >= 0) {
                    adapter.getList().set(index, jsonObj);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.getList().add(0, jsonObj);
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
        choose_contact = (ImageView) findViewById(R.id.choose_contact);
        address = (TextView) findViewById(R.id.address);
        cert = (LinearLayout) findViewById(R.id.cert);

        compName = (TextView) findViewById(R.id.compName);
        compNo = (TextView) findViewById(R.id.compNo);
        compPhone = (TextView) findViewById(R.id.compPhone);
        compAddress = (TextView) findViewById(R.id.compAddress);
        add_customer = (ImageView) findViewById(R.id.add_customer);

        inDate = (EditText) findViewById(R.id.inDate);

        add_product = findView(R.id.add_product);
        product_listview = (ListView) findView(R.id.product_listview);
        // The adapter is built here, before initData runs, so refreshUI and onNewIntent always
        // find a list to fill.
        adapter = new TornevelPersonInOrderProductAdapter(this);
        adapter.setEdit(isEdit);
        adapter.setTargetClass(TornevelAddOrEditPersonInOrderActivity.class);
        product_listview.setAdapter(adapter);

        left_icon.setOnClickListener(this);
        // Runs with the isEdit value from the intent; refreshEditUI may call it again later after
        // turning edit mode off.
        refreshOrderState();
    }

    /**
     * In edit mode it attaches click handling to the product, supplier and date controls. The
     * contact chooser is shown only while creating a new record. In read-only mode it hides the
     * add buttons and the chooser. It never removes listeners, so hiding the views is what stops
     * those actions after a later switch to read-only.
     */
    private void refreshOrderState() {
        if (isEdit) {
            add_product.setOnClickListener(this);
            add_customer.setOnClickListener(this);
            inDate.setOnClickListener(this);
            if (TextUtils.isEmpty(billNumber)) {
                choose_contact.setVisibility(View.VISIBLE);
                choose_contact.setOnClickListener(this);
            } else {
                choose_contact.setVisibility(View.GONE);
            }
        } else {
            add_product.setVisibility(View.GONE);
            add_customer.setVisibility(View.GONE);
            choose_contact.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // New record: shows save, hides print, and fills the buyer header from the user profile;
        // an existing record goes to getOrderDetail instead.
        if (TextUtils.isEmpty(billNumber)) {
            save.setVisibility(View.VISIBLE);
            print.setVisibility(View.GONE);
            title.setText("添加进货记录");
            entityname.setText(user.getEntityName());
            code.setText(user.getEntityCode());
            tel.setText(user.getUserMobile());
            manager.setText(user.getUserRealName());
            // The company address is preferred; the user's own address is used only when the
            // company address is null.
            if (user.getCompAddress() != null) {
                address.setText(user.getCompAddress());
            } else {
                address.setText(user.getUserAddress());
            }
            // Loads the certificates shown on a new record; the result arrives as a JSON string
            // inside "result".
            HttpManager.WorkHttp().getCers(user.getToken(), null,

                    new ResultCallback(this) {

                        @Override
                        public void onSuccess(JSONObject obj) {
                            try {
                                if (obj != null) {
                                    if (obj.getString("status").equals("0")) {
                                        // The string is parsed with Gson's JsonParser; tags are
                                        // built only when it is a JSON array, and any other shape
                                        // silently shows nothing.
                                        String result = obj.getString("result");
                                        Gson gson = new Gson();
                                        JsonParser parser = new JsonParser();
                                        JsonElement el = parser.parse(result);
                                        if (el.isJsonArray()) {
                                            JsonArray jsonArray = el.getAsJsonArray();
                                            Iterator it = jsonArray.iterator();
                                            ArrayList<CustomerCert> list = new ArrayList();
                                            while (it.hasNext()) {
                                                JsonElement e = (JsonElement) it.next();
                                                list.add(gson.fromJson(e, CustomerCert.class));
                                            }
                                            // Old tags are cleared first, so a repeated response
                                            // does not append duplicate certificates.
                                            cert.removeAllViews();
                                            for (int i = 0; i < list.size(); i++) {
                                                CertTextView ctv = (CertTextView) LayoutInflater
                                                        .from(TornevelAddOrEditPersonInOrderActivity.this)
                                                        .inflate(R.layout.cert_textview, null);
                                                ctv.setCert(list, i);
                                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                                // The first tag has no left margin and later ones
                                                // get 15 pixels. Backgrounds alternate by index
                                                // parity: indexes 0 and 2 use color 49, and index 1
                                                // uses color 50.
                                                if (i != 0) {
                                                    lp.leftMargin = 15;
                                                }
                                                if (i % 2 == 0) {
                                                    ctv.setBackgroundColor(getResources().getColor(
                                                            R.color.system_text_color_49));
                                                } else {
                                                    ctv.setBackgroundColor(getResources().getColor(
                                                            R.color.system_text_color_50));
                                                }
                                                cert.addView(ctv, lp);
                                            }
                                        }
                                    } else {
                                        WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                                obj.getString("errorMsg"));
                                    }
                                } else {
                                    // A null reply here shows the data-error text, whereas the
                                    // other callbacks show the null-response text.
                                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                            R.string.system_reponse_data_error);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                        R.string.system_reponse_data_error);
                            }

                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                    });
        } else {
            getOrderDetail();
        }

    }

    /**
     * Sets the detail title, requests the order for the current billNumber, maps "result" onto
     * TicketOrder with Gson and passes it to refreshUI. refreshUI calls it again when it switches
     * to a linked bill.
     */
    private void getOrderDetail() {
        title.setText("进货记录详情");
        HttpManager.WorkHttp().getOrderDetail(
                TornevelContext.getInstance().getCurrentUser().getToken(), billNumber,
                new ResultCallback(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                if (response.getString("status").equals("0")) {
                                    String result = response.getString("result");
                                    Gson gson = new Gson();
                                    TicketOrder order = gson.fromJson(result, TicketOrder.class);
                                    refreshUI(order);
                                } else {
                                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                            response.getString("errorMsg"));
                                }

                            } catch (Exception e) {
                                WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                        R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                    R.string.system_reponse_null);
                        }

                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                });
    }

    /**
     * The last order given to refreshUI. It is read by refreshEditUI, by the print state check,
     * and passed on to the device screens, and it stays null for a new record.
     */
    private TicketOrder order;
    /**
     * Starts true and only turns false, inside refreshUI, when a detail row has no usable report
     * entry; the print click uses it to decide whether to warn.
     */
    private boolean isReportAllUploaded = true;//检测报告是否上传全了

    /**
     * Decides editability from how the user relates to the order: the owning entity, the supplier,
     * a matching department, or compMode "4001". Only those branches call refreshEditUI; otherwise
     * save and print keep whatever visibility they already had. It then copies buyer, supplier,
     * date, product and certificate data into the views.
     */
    public void refreshUI(TicketOrder order) {
        this.order = order;
        if (user.getHashcode().equals(order.getEntityid())) {
            refreshEditUI();
        } else if (user.getHashcode().equals(order.getOentityid())) {// 供应商
            if (type == 1 && !TextUtils.isEmpty(order.getInBillNumber())) {
                type = 2;
                billNumber = order.getInBillNumber();
                getOrderDetail();
                return;
            }
            if (type == 2 && !TextUtils.isEmpty(order.getOutBillNumber())) {
                type = 1;
                billNumber = order.getOutBillNumber();
                getOrderDetail();
                return;
            }
        } else if (!TextUtils.isEmpty(user.getDeptId()) && !TextUtils.isEmpty(order.getDeptid()) && Arrays.asList(user.getDeptId().split(",")).contains(order.getDeptid())) {
            refreshEditUI();	// 同部门
        } else {
            if ("4001".equals(user.getCompMode())) {
                refreshEditUI();
            }
        }
        entityname.setText(order.getEntityname());
        code.setText(order.getEntitycode());
        tel.setText(order.getTel());
        manager.setText(order.getManager());
        address.setText(order.getAddress());
        entityid = order.getEntityid();

        // 收购单展示进货日期
        if ((type == 2) && ("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode()))
                && !TextUtils.isEmpty(order.getExt())) {
            // The date sits inside the order's ext JSON text. A missing "inDate" key throws
            // JSONException, which is only logged and leaves the field empty.
            try {
                JSONObject jsonObj = new JSONObject(order.getExt());
                inDate.setText(jsonObj.getString("inDate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapter gets the report map before the rows are added.
        adapter.setReports(order.getJyMap());
        if (!TextUtils.isEmpty(order.getDetail())) {
            try {
                // A row counts as covered only if the map holds a non-empty value under procode
                // concatenated with proIpc. For example, procode "A1" and proIpc "B2" look up key
                // "A1B2". A null map marks every row as missing.
                HashMap<String, String> upDownTaskMap = order.getJyMap();
                JSONArray jsonArray = new JSONArray(order.getDetail());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // Each row is added to the list before the report check, so a row that hits
                    // continue still appears on screen.
                    adapter.getList().add(jsonObj);
                    adapter.notifyDataSetChanged();

                    if (upDownTaskMap != null) {
                        if (jsonObj.isNull("procode")
                                || jsonObj.isNull("proIpc")) {
                            isReportAllUploaded = false;
                            continue;
                        }
                        String key = jsonObj.getString("procode")
                                + jsonObj.getString("proIpc");
                        // A present, non-empty entry leaves the flag unchanged; only the else path
                        // clears it.
                        if (upDownTaskMap.containsKey(key)
                                && !TextUtils.isEmpty(upDownTaskMap.get(key))) {
                        } else {
                            isReportAllUploaded = false;
                        }
                    } else {
                        isReportAllUploaded = false;
                    }
                }
            } catch (JSONException e) {
                // A parse failure part way through keeps the rows already added and stops the
                // report check at that point.
                e.printStackTrace();
            }
        }

        // Certificates saved with the order are rendered with the same margin and alternating
        // colors used in initData.
        if (order.getCerList() != null) {
            cert.setVisibility(View.VISIBLE);
            for (int i = 0; i < order.getCerList().size(); i++) {
                CertTextView ctv = (CertTextView) LayoutInflater.from(
                        TornevelAddOrEditPersonInOrderActivity.this).inflate(R.layout.cert_textview, null);
                ctv.setCert(order.getCerList(), i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    lp.leftMargin = 15;
                }
                if (i % 2 == 0) {
                    ctv.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                } else {
                    ctv.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                }
                cert.addView(ctv, lp);
            }
        }
        compName.setText(order.getOentityname());
        compNo.setText(order.getOentitycode());
        compPhone.setText(order.getOtel());
        compAddress.setText(order.getOaddress());
        // Kept so that an update sends the same supplier id the order was loaded with.
        oentityid = order.getOentityid();
    }

    /**
     * For a purchase bill (type 2), print is hidden. In read-only mode save appears, relabeled as
     * confirm, only while state is "0"; in edit mode save is shown. For an outbound bill, print is
     * shown, and a state other than "0" forces read-only through refreshOrderState before save is
     * hidden. It reads order, so it must run after refreshUI assigns it.
     */
    private void refreshEditUI() {
        if (type == 2) {// 收购单
            print.setVisibility(View.GONE);
            if (!isEdit) {
                if ("0".equals(order.getState())) {
                    save.setVisibility(View.VISIBLE);
                    save.setText("确认");
                } else {
                    save.setVisibility(View.GONE);
                }
            } else {
                save.setVisibility(View.VISIBLE);
            }
        } else {
            print.setVisibility(View.VISIBLE);// 出库单
            if (!"0".equals(order.getState()) && isEdit) {
                isEdit = false;
                refreshOrderState();
            }
            if (!isEdit) {
                save.setVisibility(View.GONE);
            } else {
                save.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; any non-null data under this request code fills the
        // supplier fields, with the ID card number going into compNo.
        if (requestCode == CODE_ADD_CUSTOMER && data != null) {
            PersonSupplier cust = (PersonSupplier) data.getSerializableExtra("data");
            if (cust != null) {
                compName.setText(cust.getUserRealName());
                compNo.setText(cust.getIdCard());
                compAddress.setText(cust.getAddress());
                compPhone.setText(cust.getUserMobile());
            }
        }
    }

    /**
     * Only ever incremented, by a successful confirm or print, and never reset while the screen
     * lives.
     */
    private int orderStatus = 0;// 成功打印或确认的次数

    @Override
    public void onBackPressed() {
        // With no successful print or confirm, no result is set, so the caller sees the default
        // result.
        if (orderStatus > 0) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                // Same exit rule as onBackPressed: RESULT_OK is returned only after at least one
                // successful print or confirm.
                if (orderStatus > 0) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.print:// 打印
                // The warning appears only while the order is in state "0" and some row lacks a
                // report. Continue dismisses the dialog and prints; the other button only
                // dismisses it. Each handler reads the dialog from the clicked view's tag.
                if ("0".equals(order.getState()) && !isReportAllUploaded) {
                    ShowSystemDialog.ShowUpdateDialog(TornevelAddOrEditPersonInOrderActivity.this,
                            "您有商品未上传检测报告，可能会存在风险?", "继续打印", "返回修改", new OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    ((Dialog) view.getTag()).dismiss();
                                    print();
                                }
                            }, new OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    ((Dialog) view.getTag()).dismiss();
                                }
                            }
                    );
                } else {
                    print();
                }
                break;
            case R.id.save:// 保存
                // On a read-only purchase bill, save acts as a confirm: it calls createTaiZhang,
                // hides itself on success, and returns so none of the field checks below run.
                if (type == 2
                        && !isEdit) {// 收购单确认
                    HttpManager.WorkHttp().createTaiZhang(user.getToken(), billNumber,
                            new ResultCallback(this) {

                                @Override
                                public void onSuccess(JSONObject obj) {
                                    LoadingDialog.dismissProgressDialog();
                                    if (obj != null) {
                                        try {
                                            if (obj.getString("status").equals("0")) {
                                                orderStatus++;
                                                WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this, "确认成功");
                                                save.setVisibility(View.GONE);
                                            } else {
                                                WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this, obj.getString("errorMsg"));
                                            }

                                        } catch (Exception e) {
                                            WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this, R.string.system_reponse_data_error);
                                        }
                                    } else {
                                        WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this, R.string.system_reponse_null);
                                    }
                                }

                                @Override
                                public void onFinished() {
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {
                                }

                            });
                    return;
                }

                // Checks run in order: date (purchase bill under compMode 4001 or 4002), then
                // supplier name, phone and address, then at least one product row. The first
                // failure shows a toast and stops the save.
                if (type == 2
                        && ("4001".equals(user.getCompMode())
                        || "4002".equals(user.getCompMode()))
                        && TextUtils.isEmpty(inDate.getText().toString())) {
                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                            R.string.activity_add_or_edit_order_24);
                    return;
                }

                if (TextUtils.isEmpty(compName.getText().toString())) {
                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this, "请选择或输入供应商姓名");
                    return;
                }
                if (TextUtils.isEmpty(compPhone.getText().toString())) {
                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this, "请输入供应商手机号");
                    return;
                }
                if (TextUtils.isEmpty(compAddress.getText().toString())) {
                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this, "请输入供应商地址");
                    return;
                }
                if (adapter.getList().size() == 0) {
                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                            R.string.activity_add_or_edit_order_12);
                    return;
                }
                saveOrUpdateOrder();
                break;
            case R.id.add_product:
                // Products can be added only after a supplier name and phone are filled in.
                if (TextUtils.isEmpty(compName.getText().toString())
                        || TextUtils.isEmpty(compPhone.getText().toString())) {
                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this, "请选择或输入供应商");
                    return;
                } else {
                    Intent intent = new Intent(TornevelAddOrEditPersonInOrderActivity.this,
                            TornevelProductManagerActivity.class);
                    intent.putExtra("customer_price", customer_price);
                    intent.putExtra("from", "PersonInOrder");
                    // isSc is "1" only for an outbound bill (type 1) under compMode "1001" or
                    // "1002", and "0" in every other case.
                    if (("1001".equals(user.getCompMode()) && type == 1) || "1002".equals(user.getCompMode()) && type == 1) {
                        intent.putExtra("isSc", "1");
                    } else {
                        intent.putExtra("isSc", "0");
                    }
                    intent.putExtra("isEdit", false);
                    startActivity(intent);
                }

                break;
            case R.id.add_customer:

                startActivityForResult(new Intent(TornevelAddOrEditPersonInOrderActivity.this,
                        TornevelPersonSupplierManagerActivity.class), CODE_ADD_CUSTOMER);
                break;
            case R.id.inDate:
                // The date popup is created once with type 2 and reused; it is anchored to the
                // root layout and given the inDate field.
                if (dcpw == null) {
                    dcpw = new DateChoosePopupWindow(TornevelAddOrEditPersonInOrderActivity.this, this);
                    dcpw.setType(2);
                }
                dcpw.showPopupWindow(findView(R.id.layout), inDate);
                break;
            case R.id.choose_contact:
                // The contact popup is created once with this activity as its refresh target;
                // refreshViewUI copies a ChooseContact value into manager and tel.
                if (chooseContanctPopupWindow == null) {
                    chooseContanctPopupWindow = new ChooseContanctPopupWindow(
                            this, null, "请选择开单联系人", this);
                }
                chooseContanctPopupWindow.showPopupWindow(findViewById(R.id.layout));
                break;
        }
    }

    private String customer_price;

    private void saveOrUpdateOrder() {
        // The product rows are serialized with the list's toString. For standard Java lists this
        // brackets each JSONObject's JSON text and joins the items with ", ", which gives array
        // text such as [{"a":1}, {"b":2}].
        String prodetailJson = adapter.getList().toString();
        LoadingDialog.showProgressDialog(TornevelAddOrEditPersonInOrderActivity.this);
        // A new record has no entityid yet, so the user's own hashcode becomes the owner.
        if (TextUtils.isEmpty(entityid)) {
            entityid = user.getHashcode();
        }
        // An empty billNumber creates a record; otherwise the same fields, plus billNumber, update
        // the existing one. compName is sent in two argument slots, and both calls share
        // editDetail.
        if (TextUtils.isEmpty(billNumber)) {
            HttpManager.WorkHttp().saveNongmaoOrders(
                    user.getToken(),
                    String.valueOf(type),
                    compNo.getText().toString(),
                    compName.getText().toString(),
                    compName.getText().toString(),
                    compPhone.getText().toString(),
                    compAddress.getText().toString(),
                    oentityid,
                    user.getUserRealName(),
                    code.getText().toString(),
                    entityname.getText().toString(),
                    manager.getText().toString(),
                    tel.getText().toString(),
                    address.getText().toString(),
                    entityid, "0", "",
                    prodetailJson, inDate.getText().toString(),
                    editDetail);
        } else {
            HttpManager.WorkHttp().updateNongmaoOrder(
                    user.getToken(),
                    String.valueOf(type),
                    billNumber,
                    compNo.getText().toString(),
                    compName.getText().toString(),
                    compName.getText().toString(),
                    compPhone.getText().toString(),
                    compAddress.getText().toString(),
                    oentityid,
                    user.getUserRealName(),
                    code.getText().toString(),
                    entityname.getText().toString(),
                    manager.getText().toString(),
                    tel.getText().toString(),
                    address.getText().toString(),
                    entityid, "0", "",
                    prodetailJson, inDate.getText().toString(),
                    editDetail);
        }
    }

    /**
     * Shows progress and calls createTaiZhang for this bill. On success it increments orderStatus
     * and hides save, then looks through the rows for a protype that
     * StringUtils.isSpecialProductType accepts. The first match opens Device2ListActivity;
     * otherwise DeviceListActivity opens. Either way the order object travels as a Serializable
     * extra.
     */
    private void print() {
        LoadingDialog.showProgressDialog(
                TornevelAddOrEditPersonInOrderActivity.this);
        HttpManager.WorkHttp().createTaiZhang(
                user.getToken(),
                billNumber,
                new ResultCallback(this) {

                    @Override
                    public void onSuccess(JSONObject obj) {
                        LoadingDialog.dismissProgressDialog();
                        if (obj != null) {
                            try {
                                if (obj.getString("status").equals("0")) {
                                    orderStatus++;
                                    save.setVisibility(View.GONE);
                                    boolean isSpecial = false;// 特殊商品类别
                                    for (int i = 0; i < adapter.getList().size(); i++) {
                                        JSONObject jsonObject = adapter.getItem(i);
                                        // Rows with a null protype are skipped, and the loop stops
                                        // at the first special type found.
                                        if (!jsonObject.isNull("protype")
                                                && StringUtils.isSpecialProductType(jsonObject.getString("protype"))) {
                                            isSpecial = true;
                                            break;
                                        }
                                    }
                                    if (isSpecial) {
                                        Intent intent = new Intent(TornevelAddOrEditPersonInOrderActivity.this,
                                                Device2ListActivity.class);
                                        intent.putExtra("order", order);// Serializable
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(TornevelAddOrEditPersonInOrderActivity.this,
                                                DeviceListActivity.class);
                                        intent.putExtra("order", order);// Serializable
                                        startActivity(intent);
                                    }

                                } else {
                                    WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                            obj.getString("errorMsg"));
                                }

                            } catch (Exception e) {
                                WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                        R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(TornevelAddOrEditPersonInOrderActivity.this,
                                    R.string.system_reponse_null);
                        }
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                });
    }

    /**
     * Each value is matched by type: a Contact sets the supplier phone, a ChooseContact sets
     * manager and tel, and anything else is ignored. When several values match, the later one
     * wins.
     */
    @Override
    public void refreshViewUI(Object... values) {
        for (Object value : values) {
            if (value instanceof Contact) {
                Contact contact = (Contact) value;
                compPhone.setText(contact.getCompContactTel());
            } else if (value instanceof ChooseContact) {
                ChooseContact contactInfo = (ChooseContact) value;
                manager.setText(contactInfo.getCompContact());
                tel.setText(contactInfo.getCompContactPhone());
            }
        }
    }

    /**
     * The popup callbacks do nothing when a popup is shown or dismissed.
     */
    @Override
    public void onDismissView() {
    }

    @Override
    public void onShowView() {
    }

}
