/*
 * Shows an order form with the logged-in user's entity on one side, a counterparty on the other, a
 * list of product rows, a date and a person count, and then submits it as a new order or an
 * update, or confirms a received one. The Intent extras read in onCreate must be in place before
 * initView and initData, because both branch on them. Without a bill number the form is prefilled
 * from the current User and its certificates are fetched; with one, the order detail is loaded and
 * refreshUI fills both sides and decides edit rights. Product rows live as JSONObjects in the
 * adapter's list; new or edited rows arrive through onNewIntent, a picked counterparty through
 * onActivityResult, and popup choices through refreshViewUI. Save validates the inputs and sends
 * everything with the shared editDetail callback, which closes the screen on success.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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
import com.tornevel.ticket.work.activity.TornevelCustomerManagerActivity;
import com.tornevel.ticket.work.activity.TornevelProductManagerActivity;
import com.tornevel.ticket.work.adapter.TornevelOrderProductAdapter;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.model.TicketOrder;
import com.tornevel.ticket.work.view.CertTextView;
import com.tornevel.ticket.work.view.ChooseCustomerPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view wired in initView and refreshOrderState. It
 * implements PopupWindowRefreshUI so that DateTimePopupWindow and ChooseCustomerPopupWindow can
 * push picked values back into the form through refreshViewUI.
 */
public class TornevelAddOrEditCanYinOrderActivity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ImageView left_icon;
    private TextView title;

    /**
     * These views show the user's own entity, and the o-prefixed set below shows the counterparty.
     * cert and ocert each hold one inflated CertTextView per certificate.
     */
    private TextView entityname;
    private TextView code;
    private TextView manager;
    private TextView tel;
    private TextView address;
    private LinearLayout cert;
    private TextView oentityname;
    private TextView ocode;
    private TextView omanager;
    private TextView otel;
    private TextView oaddress;
    private LinearLayout ocert;
    private ImageView add_customer;

    private ListView product_listview;
    /**
     * Holds the product rows as JSONObjects; the text form of its list is what save sends as the
     * order detail.
     */
    private TornevelOrderProductAdapter adapter;
    private TextView psDate;
    private EditText personCount;

    private LinearLayout main;
    private LinearLayout detail;
    private RelativeLayout left;
    private TextView left_title;
    private TextView left_bg;
    private RelativeLayout right;
    private TextView right_title;
    private TextView right_bg;

    private TextView save;
    private ImageView add_product;

    /**
     * Created lazily on the first psDate tap with no initial date, or earlier in refreshUI preset
     * to the loaded order's date.
     */
    private DateTimePopupWindow dtpw;

    private ChooseCustomerPopupWindow ccpw;

    /**
     * Assigned only in refreshUI; refreshEditUI reads its readstate, so it must run after this is
     * set.
     */
    private TicketOrder order;

    private User user;

    /**
     * Read from the "type" extra, defaulting to 1. It picks the title strings and the branch in
     * refreshEditUI, is sent as a string on save, and can flip between 1 and 2 in refreshUI.
     */
    private int type = 1;
    private int isMain = 1;// isMain = 1 表示主页面 isMain = 2 表示底下货物页面
    private String entityid;
    /**
     * Sent with insert and update requests; it comes from the loaded order or from the hashcode of
     * the customer picked in onActivityResult.
     */
    private String oentityid;
    /**
     * Request code for the customer picker; onActivityResult only reacts to results carrying this
     * code.
     */
    private static final int CODE_ADD_CUSTOMER = 111;
    /**
     * Defaults to true. When false the add buttons are hidden, and with type 2 the save button
     * becomes a confirm action.
     */
    public boolean isEdit = true;
    /**
     * Empty means a new order: initData prefills the form and save inserts. Non-empty means an
     * existing order: the detail is loaded and save updates it.
     */
    public String billNumber;
    private String ordertype;

    /**
     * One pattern serves both directions: parsing the loaded psDate into the picker and formatting
     * picked values back into the psDate text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Starts the screen with no extras, so the defaults apply: type 1, isEdit true, no bill number
     * and a null ordertype. That gives a blank new-order form whose add-product button opens the
     * food manager.
     */
    public static void start(Activity currentActivity) {
        Intent intent = new Intent();
        intent.setClass(currentActivity, TornevelAddOrEditCanYinOrderActivity.class);
        currentActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_can_yin_order);
        // Keeps the keyboard closed on entry, so focus landing on personCount does not pop it up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // All four extras are read before initView, because initView hands isEdit to the adapter
        // and refreshOrderState, and initData branches on billNumber and type.
        type = getIntent().getIntExtra("type", 1);
        ordertype = getIntent().getStringExtra("ordertype");
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        billNumber = getIntent().getStringExtra("billNumber");
        // Supplies prefill values, the token for every request, and the hashcode and dept ids that
        // refreshUI compares against the order.
        user = TornevelContext.getInstance().getCurrentUser();
        initView();
        initData();
    }

    /**
     * Receives product rows that come back to this already-running screen as a JSON string in
     * "data". An index of 0 or more replaces the row at that position; for example, index 2
     * overwrites the third row. The default of -1, used when no index is sent, inserts the row at
     * the top.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in line with the latest delivery instead of the launch intent.
        setIntent(intent);
        int index = intent.getIntExtra("index", -1);
        String data = intent.getStringExtra("data");
        // An empty payload is ignored; malformed JSON is only logged and leaves the list
        // unchanged.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                if (index >= 0) {
                    adapter.getList().set(index, object);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.getList().add(0, object);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds all views and attaches the listeners that are always active. Listeners for the
     * editable parts are left to refreshOrderState, so they depend on isEdit.
     */
    private void initView() {
        // 头部部分
        left_icon = (ImageView) findViewById(R.id.left_icon);
        title = (TextView) findViewById(R.id.title);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        // 本方主体
        entityname = (TextView) findViewById(R.id.entityname);
        code = (TextView) findViewById(R.id.code);
        manager = (TextView) findViewById(R.id.manager);
        tel = (TextView) findViewById(R.id.tel);
        address = (TextView) findViewById(R.id.address);
        cert = (LinearLayout) findViewById(R.id.cert);
        // 对方主体
        oentityname = (TextView) findViewById(R.id.oentityname);
        ocode = (TextView) findViewById(R.id.ocode);
        omanager = (TextView) findViewById(R.id.omanager);
        otel = (TextView) findViewById(R.id.otel);
        oaddress = (TextView) findViewById(R.id.oaddress);
        ocert = (LinearLayout) findViewById(R.id.ocert);
        add_customer = (ImageView) findViewById(R.id.add_customer);

        add_product = (ImageView) findView(R.id.add_product);
        product_listview = (ListView) findView(R.id.product_listview);
        // The adapter gets the edit flag and this class as its target, so screens opened from a
        // row know where to send the row back.
        adapter = new TornevelOrderProductAdapter(this);
        adapter.setEdit(isEdit);
        adapter.setTargetClass(TornevelAddOrEditCanYinOrderActivity.class);
        product_listview.setAdapter(adapter);

        psDate = (TextView) findView(R.id.psDate);
        personCount = (EditText) findView(R.id.personCount);

        main = (LinearLayout) findView(R.id.main);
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
        refreshOrderState();
    }

    /**
     * In edit mode it attaches listeners to add product, add customer and the date field.
     * Otherwise it hides the two add buttons and never wires psDate, so the date cannot be picked.
     */
    private void refreshOrderState() {
        if (isEdit) {
            add_product.setOnClickListener(this);
            add_customer.setOnClickListener(this);
            psDate.setOnClickListener(this);
        } else {
            add_product.setVisibility(View.GONE);
            add_customer.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between the new-order path, which prefills from the current user, and the
     * existing-order path through getOrderDetail.
     */
    private void initData() {
        if (TextUtils.isEmpty(billNumber)) {
            // Save is shown right away only for new orders; for loaded orders refreshEditUI
            // decides its visibility.
            save.setVisibility(View.VISIBLE);
            if (type == 1) {
                title.setText(R.string.activity_add_or_edit_can_yin_order_1);
            } else {
                title.setText(R.string.activity_add_or_edit_can_yin_order_2);
            }
            entityname.setText(user.getEntityName());
            code.setText(user.getEntityCode());
            tel.setText(user.getUserMobile());
            manager.setText(user.getUserRealName());
            address.setText(user.getUserAddress());
            // Requests the user's own certificates with a null second argument. On status "0" the
            // result string is parsed with Gson into CustomerCert objects, one per array element.
            // A result that is not an array leaves the cert row untouched, and any exception shows
            // the generic data-error toast.
            HttpManager.WorkHttp().getCers(user.getToken(), null, new ResultCallback(TornevelAddOrEditCanYinOrderActivity.this) {
                @Override
                public void onFinished() {

                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        if (null != result) {
                            if (result.getString("status").equals("0")) {// 请求成功
                                String data = result.getString("result");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement el = parser.parse(data);
                                if (el.isJsonArray()) {
                                    JsonArray ja = el.getAsJsonArray();
                                    Iterator<JsonElement> it = ja.iterator();
                                    ArrayList<CustomerCert> certList = new ArrayList<CustomerCert>();
                                    while (it.hasNext()) {
                                        JsonElement e = it.next();
                                        CustomerCert cc = gson.fromJson(e, CustomerCert.class);
                                        certList.add(cc);
                                    }
                                    // Clears earlier certificate views first, so a repeated
                                    // response does not stack duplicates.
                                    cert.removeAllViews();
                                    for (int i = 0; i < certList.size(); i++) {
                                        // Inflated with no parent, so the layout params, including
                                        // the 15 px left margin, are given at addView time.
                                        CertTextView pt = (CertTextView) LayoutInflater.from(TornevelAddOrEditCanYinOrderActivity.this).inflate(R.layout.cert_textview, null);
                                        pt.setCert(certList, i);
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        lp.leftMargin = 15;
                                        cert.addView(pt, lp);
                                    }
                                }
                            } else {
                                WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, result.getString("errorMsg"));
                            }
                        } else {
                            WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_data_error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_data_error);
                    }
                }
            });
        } else {
            getOrderDetail();
        }
    }

    /**
     * Sets the title for the current type and then fetches the order for billNumber. refreshUI can
     * call this again after switching type and billNumber, and the title is refreshed on each
     * call.
     */
    private void getOrderDetail() {
        if (type == 1) {
            title.setText(R.string.activity_add_or_edit_can_yin_order_3);
        } else {
            title.setText(R.string.activity_add_or_edit_can_yin_order_4);
        }
        HttpManager.WorkHttp().getCanyinOrderDetail(TornevelContext.getInstance().getCurrentUser().getToken(), billNumber, new ResultCallback(this) {
            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (null != result) {
                    try {
                        if (result.getString("status").equals("0")) {
                            String data = result.getString("result");
                            Gson gson = new Gson();
                            // The local order shadows the field; refreshUI is what stores it on
                            // the activity.
                            TicketOrder order = gson.fromJson(data, TicketOrder.class);
                            refreshUI(order);
                        } else {
                            WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, result.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_null);
                }
            }
        });
    }

    /**
     * Settles edit rights before filling the form. Edit rights go through refreshEditUI when the
     * order's entityid equals the user's hashcode, or when the order's deptid is one of the
     * comma-separated ids in the user's dept list. For example, a user dept value "10,20" splits
     * to [10, 20] and matches an order deptid "20". If the user is the counterparty, the linked
     * bill of the other type is loaded instead, when one exists.
     */
    public void refreshUI(TicketOrder order) {
        this.order = order;
        if (user.getHashcode().equals(order.getEntityid())) {// 如果主体是当前公司，有编辑权限
            refreshEditUI();
        } else if (user.getHashcode().equals(order.getOentityid())) {// 如果对方是当前公司，改为展示对应单据
            // A type 1 order with an in-bill number switches to type 2 and that number; a type 2
            // order with an out-bill number switches to type 1. Without a linked number the code
            // falls through and shows this order, without calling refreshEditUI.
            if (type == 1 && !TextUtils.isEmpty(order.getInBillNumber())) {
                type = 2;
                billNumber = order.getInBillNumber();
                getOrderDetail();
                // The early return stops this pass from filling views; the second load calls
                // refreshUI again with the linked order.
                return;
            }
            if (type == 2 && !TextUtils.isEmpty(order.getOutBillNumber())) {
                type = 1;
                billNumber = order.getOutBillNumber();
                getOrderDetail();
                return;
            }
        } else if (!TextUtils.isEmpty(user.getDeptId()) && !TextUtils.isEmpty(order.getDeptid()) && Arrays.asList(user.getDeptId().split(",")).contains(order.getDeptid())) {
            refreshEditUI();
        }
        entityname.setText(order.getEntityname());
        code.setText(order.getEntitycode());
        tel.setText(order.getTel());
        manager.setText(order.getManager());
        address.setText(order.getAddress());
        entityid = order.getEntityid();
        // Passes the order's getJyMap value to the adapter before the rows are added.
        adapter.setReports(order.getJyMap());
        // Detail is a JSON array string, and each object is appended in order. If an element fails
        // to parse, the loop stops there: the rows before it stay, and the error is only logged.
        if (!TextUtils.isEmpty(order.getDetail())) {
            try {
                JSONArray array = new JSONArray(order.getDetail());
                for (int i = 0; i < array.length(); i++) {
                    adapter.getList().add(array.getJSONObject(i));
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Own and counterparty certificate lists are each rendered only when non-null, with the
        // same inflate-and-margin steps used for fetched certificates.
        if (order.getCerList() != null) {
            cert.setVisibility(View.VISIBLE);
            for (int i = 0; i < order.getCerList().size(); i++) {
                CertTextView pt = (CertTextView) LayoutInflater.from(this).inflate(R.layout.cert_textview, null);
                pt.setCert(order.getCerList(), i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 15;
                cert.addView(pt, lp);
            }
        }

        oentityname.setText(order.getOentityname());
        ocode.setText(order.getOentitycode());
        otel.setText(order.getOtel());
        omanager.setText(order.getOmanager());
        oaddress.setText(order.getOaddress());
        oentityid = order.getOentityid();
        if (order.getoCerList() != null) {
            for (int i = 0; i < order.getoCerList().size(); i++) {
                CertTextView pt = (CertTextView) LayoutInflater.from(this).inflate(R.layout.cert_textview, null);
                pt.setCert(order.getoCerList(), i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 15;
                ocert.addView(pt, lp);
            }
        }
        personCount.setText(order.getPersonCount());
        psDate.setText(order.getPsDate());
        // When the stored date parses, the picker is built around it, so a later tap opens at that
        // value. A parse failure leaves dtpw null, and it is then created on first tap with no
        // initial date.
        if (!TextUtils.isEmpty(order.getPsDate())) {
            try {
                dtpw = new DateTimePopupWindow(this, sdf.parse(order.getPsDate()), this);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the save button from type, isEdit and the order's readstate, where "0" is the only
     * state treated as unread. Example: type 1, readstate "1", isEdit true leads to isEdit false,
     * refreshOrderState hides the add buttons, and save is hidden. Example: type 2, isEdit false,
     * readstate "0" leads to save shown as the confirm action.
     */
    private void refreshEditUI() {
        if (type == 2) {
            if (!isEdit) {// 非编辑状态，未读时显示确认按钮
                if ("0".equals(order.getReadstate())) {
                    save.setVisibility(View.VISIBLE);
                    save.setText("确认");
                } else {
                    save.setVisibility(View.GONE);
                }
            } else {
                save.setVisibility(View.VISIBLE);
            }
        } else {
            if (!"0".equals(order.getReadstate()) && isEdit) {// 已读单据不可再编辑
                isEdit = false;
                // Reapplies the edit-dependent visibility now that isEdit has changed.
                refreshOrderState();
            }
            if (!isEdit) {// 非编辑状态，底部信息不显示
                save.setVisibility(View.GONE);
            } else {
                save.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the request code and a non-null Intent are checked. The picked Customer fills the
     * counterparty name, code, address and oentityid, and then certificates and contact details
     * are loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_ADD_CUSTOMER && data != null) {
            Customer customer = (Customer) data.getSerializableExtra("data");
            if (customer != null) {
                oentityname.setText(customer.getCompName());
                ocode.setText(customer.getCompNo());
                oaddress.setText(customer.getCompAddress());
                oentityid = customer.getHashcode();
                // Fetches the counterparty's certificates by company number and the user's
                // hashcode. The response's result is an array whose first element is a string that
                // itself holds the certificate array, so it is parsed a second time. An empty
                // outer array leaves ocert as it was.
                HttpManager.WorkHttp().getMoreCompanyCers(TornevelContext.getInstance().getCurrentUser().getToken(), customer.getCompNo(), user.getHashcode(), new ResultCallback(this) {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            if (null != result) {
                                if (result.getString("status").equals("0")) {
                                    JSONArray array = result.getJSONArray("result");
                                    if (array.length() > 0) {
                                        String data = array.getString(0);
                                        Gson gson = new Gson();
                                        JsonParser parser = new JsonParser();
                                        JsonElement el = parser.parse(data);
                                        if (el.isJsonArray()) {
                                            JsonArray ja = el.getAsJsonArray();
                                            Iterator<JsonElement> it = ja.iterator();
                                            ArrayList<CustomerCert> certList = new ArrayList<CustomerCert>();
                                            while (it.hasNext()) {
                                                JsonElement e = it.next();
                                                CustomerCert cc = gson.fromJson(e, CustomerCert.class);
                                                certList.add(cc);
                                            }

                                            // Replaces the previous counterparty's certificates
                                            // instead of adding to them.
                                            ocert.removeAllViews();
                                            for (int i = 0; i < certList.size(); i++) {
                                                CertTextView pt = (CertTextView) LayoutInflater.from(TornevelAddOrEditCanYinOrderActivity.this).inflate(R.layout.cert_textview, null);
                                                pt.setCert(certList, i);
                                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                lp.leftMargin = 15;
                                                ocert.addView(pt, lp);
                                            }
                                        }

                                    }
                                } else {
                                    WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, result.getString("errorMsg"));
                                }
                            } else {
                                WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_data_error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_data_error);
                        }

                    }
                });
                // Runs right away, without waiting for the certificate request. A single contact
                // is filled in directly. Several contacts open a picker whose choice comes back
                // through refreshViewUI. With no contacts, the company's principal and phone are
                // used instead.
                if (customer.getContactList() != null && customer.getContactList().size() > 0) {
                    if (customer.getContactList().size() == 1) {
                        Contact contact = customer.getContactList().get(0);
                        omanager.setText(contact.getCompContact());
                        otel.setText(contact.getCompContactTel());
                    } else {
                        // One picker instance is reused for later customer picks.
                        if (ccpw == null) {
                            ccpw = new ChooseCustomerPopupWindow(this, this);
                        }
                        ccpw.showPopupWindow(findViewById(R.id.layout), customer.getContactList());
                    }
                } else {
                    omanager.setText(customer.getCompPrincipal());
                    otel.setText(customer.getCompPhone());
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.add_product:
                Intent intent;
                // An ordertype of "1" opens the product manager tagged with from "CanYinOrder";
                // any other value, including null, opens the food manager. Both are opened
                // read-only with startActivity, so nothing comes back through onActivityResult.
                if ("1".equals(ordertype)) {
                    intent = new Intent(this, TornevelProductManagerActivity.class);
                    intent.putExtra("isEdit", false);
                    intent.putExtra("from", "CanYinOrder");
                    startActivity(intent);
                } else {
                    intent = new Intent(this, TornevelCanYinFoodManagerActivity.class);
                    intent.putExtra("isEdit", false);
                    startActivity(intent);
                }

                break;
            case R.id.add_customer:
                // 客户管理 公司 查看
                intent = new Intent(this, TornevelCustomerManagerActivity.class);
                // The picker gets the opposite type: 1 maps to 2, and any other value maps to 1.
                intent.putExtra("type", type == 1 ? 2 : 1);
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, CODE_ADD_CUSTOMER);
                break;
            case R.id.left_icon:
                finish();
                break;
            // The two tab handlers only act when the tab actually changes, then repaint through
            // doRefresh.
            case R.id.left:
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
            case R.id.psDate:
                // 创建DateTimePopupWindow
                if (dtpw == null) {
                    dtpw = new DateTimePopupWindow(this, null, this);
                }
                dtpw.showPopupWindow(findView(R.id.layout));
                break;
            case R.id.save:
                // For a received order that is not being edited, save sends only a confirm
                // request. On success the button is hidden so the order cannot be confirmed twice.
                if (type == 2 && !isEdit) {
                    HttpManager.WorkHttp().confirmCanyinOrder(user.getToken(), billNumber, new ResultCallback(this) {
                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            LoadingDialog.dismissProgressDialog();
                            if (null != result) {
                                try {
                                    if (result.getString("status").equals("0")) {
                                        WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, "确认成功");
                                        save.setVisibility(View.GONE);
                                    } else {
                                        WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, result.getString("errorMsg"));
                                    }
                                } catch (Exception e) {
                                    WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_data_error);
                                }
                            } else {
                                WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_null);
                            }
                        }
                    });
                } else {
                    // Checks run in order: date, then person count, then at least one product row.
                    // The first failure shows its toast and stops the save.
                    if (TextUtils.isEmpty(psDate.getText().toString())) {
                        psDate.requestFocus();
                        WinToast.toast(this, R.string.activity_add_or_edit_canyin_order_4);
                        return;
                    }

                    if (TextUtils.isEmpty(personCount.getText().toString())) {
                        personCount.requestFocus();
                        WinToast.toast(this, R.string.activity_add_or_edit_canyin_order_5);
                        return;
                    }
                    if (adapter.getList().size() == 0) {
                        WinToast.toast(this, R.string.activity_add_or_edit_order_12);
                        return;
                    }
                    // ArrayList.toString joins each JSONObject's JSON text with ", " inside
                    // brackets. Two rows therefore give "[{...}, {...}]", which is a valid JSON
                    // array string.
                    String datas = adapter.getList().toString();
                    // The progress dialog shown here is dismissed in editDetail's onSuccess.
                    LoadingDialog.showProgressDialog(this);
                    // With no bill number the order is inserted; otherwise it is updated under
                    // billNumber. Both send the same fields and share editDetail.
                    if (TextUtils.isEmpty(billNumber)) {
                        HttpManager.WorkHttp().insertCanyinOrders(user.getToken(), String.valueOf(type), ordertype, ocode.getText().toString(), oentityname.getText().toString(), omanager.getText().toString(),
                                otel.getText().toString(), oaddress.getText().toString(), oentityid, psDate.getText().toString(), personCount.getText().toString(),
                                "", datas, editDetail);
                    } else {
                        HttpManager.WorkHttp().updateCanyinOrders(user.getToken(), billNumber, String.valueOf(type), ordertype, ocode.getText().toString(), oentityname.getText().toString(), omanager.getText().toString(),
                                otel.getText().toString(), oaddress.getText().toString(), oentityid, psDate.getText().toString(), personCount.getText().toString(), "",
                                datas, editDetail);
                    }
                }

                break;
        }
    }

    /**
     * Swaps the tab styling and the visible panel: isMain 2 shows detail and highlights the right
     * tab, isMain 1 shows main and highlights the left tab. Any other value changes nothing.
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
     * Shared by insert and update. On status "0" it shows a success toast and closes the screen.
     * Error statuses, parse failures and null responses only show a toast and leave the form open
     * for another try.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onFinished() {

        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onSuccess(JSONObject result) {
            LoadingDialog.dismissProgressDialog();
            if (null != result) {
                try {
                    if (result.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.activity_add_or_edit_customer_7);
                        // Result code 222 is set only when a new order was created; an update
                        // finishes without setting a result.
                        if (TextUtils.isEmpty(billNumber)) {
                            Intent intent = new Intent();
                            setResult(222, intent);
                        }
                        finish();
                    } else {
                        WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, result.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditCanYinOrderActivity.this, R.string.system_reponse_null);
            }
        }
    };

    /**
     * Six values are read as year, month, day, hour, minute and second. The month is 1-based, so
     * it is lowered by one for Calendar's 0-based months: month 3 becomes Calendar index 2 and is
     * formatted back as "03". Any other count is scanned for Contact objects, and the last one
     * found fills the counterparty's manager and phone.
     */
    @Override
    public void refreshViewUI(Object... values) {
        if (null != values && values.length == 6) {
            Calendar c = Calendar.getInstance();
            c.set((Integer) values[0], (Integer) values[1] - 1, (Integer) values[2], (Integer) values[3], (Integer) values[4], (Integer) values[5]);
            try {
                psDate.setText(sdf.format(c.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            for (Object obj : values) {
                if (obj instanceof Contact) {
                    Contact contact = (Contact) obj;
                    omanager.setText(contact.getCompContact());
                    otel.setText(contact.getCompContactTel());
                }
            }
        }
    }

    /**
     * Required by PopupWindowRefreshUI; nothing on this screen reacts when a popup closes or
     * opens.
     */
    @Override
    public void onDismissView() {

    }

    @Override
    public void onShowView() {

    }
}
