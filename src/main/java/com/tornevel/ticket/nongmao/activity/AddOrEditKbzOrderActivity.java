/*
 * Creates, edits or shows one stock-out order (type 1) or stock-in order (type 2), and sends it
 * through AddOrEditOrderViewModel. onCreate reads the mode from the intent and init wires the
 * product list and the single LiveData observer. That observer routes every network reply by
 * method name to fill the views, the certificate rows or the product list. The counterparty and
 * the own-side stall are picked in child activities and come back through onActivityResult. Each
 * picked product is fetched as a JSON detail and put at the top of the adapter. onClick checks the
 * form and sends the adapter rows as one JSON string to save or update, or calls createTaiZhang to
 * confirm a loaded order.
 */
package com.tornevel.ticket.nongmao.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.DeviceListActivity;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.CertTextView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditKbzOrderBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.bean.DangKou;
import com.tornevel.ticket.work.activity.CustomerManagerActivity;
import com.tornevel.ticket.work.activity.SelectProductActivity;
import com.tornevel.ticket.work.adapter.OrderProductListAdapter;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.CustomerCert;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.bean.TicketOrder;
import com.tornevel.ticket.work.dialog.ChooseCustomerPopupWindow;
import com.tornevel.ticket.work.model.AddOrEditOrderViewModel;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增订单、修改订单
 */
public class AddOrEditKbzOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in getContentView. Every view lookup after that goes through this binding.
     */
    private ActivityAddOrEditKbzOrderBinding binding;
    /**
     * Read once in onCreate. Its token and hashcode go into every ViewModel call, and its company
     * mode decides which optional rows and picker flags apply.
     */
    private User user;
    private AddOrEditOrderViewModel addOrEditOrderViewModel;
    /**
     * Holds the latest product detail reply. The same object is inserted into the adapter list, so
     * the adapter and this field share it until the next reply replaces the field.
     */
    private JSONObject proObj;

    private int type = 1;//1-出库，2-入库
    /**
     * 1 creates an order. 3 is treated as read-only: rows can't be edited, the add controls are
     * hidden and the right buttons confirm or print. Any other value, such as 2, edits and saves
     * an existing bill.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    private OrderProductListAdapter adapter;
    /**
     * Set only by refreshUI, so it stays null until a getOrderDetail reply arrives. Both the
     * right_tv2 click and the view-mode branch of refreshEditUI read its state.
     */
    private TicketOrder order;
    /**
     * Hashcode of the own-side stall, taken from the loaded order or from the stall picker. At
     * save time it falls back to the user's hashcode when empty.
     */
    private String entityid;
    /**
     * Hashcode of the counterparty, taken from the picked customer or the loaded order.
     */
    private String oentityid;
    public String billNumber;
    private ChooseCustomerPopupWindow ccpw;
    /**
     * Name of the product field that holds this customer's price. Each product detail reply is
     * looked up with it, and it is passed on to the product picker.
     */
    private String customer_price;
    /**
     * Counts successful createTaiZhang replies. Any value above zero makes onBackPressed report
     * RESULT_OK.
     */
    private int orderStatus = 0;
    private TipsPopupWindow ptpw;
    /**
     * Starts true. Only refreshUI clears it, when a detail row has no non-empty test report, and
     * it is never set back to true.
     */
    private boolean isReportAllUploaded = true;
    /**
     * Created on the first tap of the in-date field, then reused.
     */
    private DateTimePopupWindow dtpw;

    @Override
    public View getContentView(View view) {
        // The binding must exist before init runs, because init reaches every widget through it.
        binding = ActivityAddOrEditKbzOrderBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_kbz_order, 1);
        addOrEditOrderViewModel = new ViewModelProvider(this).get(AddOrEditOrderViewModel.class);
        user = TornevelContext.getInstance().getCurrentUser();
        // The type may arrive as an int extra or a String extra. With a String "2", getIntExtra
        // returns the default 1 and the parse below then gives 2. With an int extra,
        // getStringExtra returns null and the int value is kept. A non-numeric string is ignored.
        type = getIntent().getIntExtra("type", 1);
        try {
            String temp = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(temp)) {
                type = Integer.valueOf(temp);
            }
        } catch (Exception e) {
        }
        oper_type = getIntent().getIntExtra("oper_type", 1);
        billNumber = getIntent().getStringExtra("billNumber");
        // init branches on type, oper_type and billNumber, so all three must be read before this
        // call.
        init();
    }

    /**
     * Request codes for the child screens. onActivityResult also handles CODE_ADD_PRODUCT + 1,
     * that is 113, for a returned report.
     */
    private static final int CODE_ADD_CUSTOMER = 111;
    private static final int CODE_ADD_PRODUCT = 112;
    private static final int CODE_ADD_DANGKOU = 114;

    private void init() {
        adapter = new OrderProductListAdapter(this);
        // Turns off row editing in read-only mode.
        if (oper_type == 3) {
            adapter.setEdit(false);
        }
        binding.recyclerview.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerview.setLayoutManager(manager);
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.setNestedScrollingEnabled(false);
        // Adds a 15dp gap under each product row.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        // Both title-bar buttons go to onClick, which tells them apart by view id.
        setRightTextClickListener(this);
        setRightText2ClickListener(this);
        // The in-date row is two levels above the field. It is shown only for stock-in when the
        // company mode is 4001 or 4002.
        if (type == 2) {
            if ("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode())) {
                View v = (View) binding.inDate.getParent().getParent();
                v.setVisibility(View.VISIBLE);
            }
        }
        if (oper_type == 1) {
            if (type == 1) {
                setTitle(getResources().getString(R.string.activity_add_or_edit_order_1));
                binding.customerMsg.setText(getResources().getString(R.string.activity_add_or_edit_order_33));
            } else {
                setTitle(getResources().getString(R.string.activity_add_or_edit_order_2));
                binding.customerMsg.setText(getResources().getString(R.string.activity_add_or_edit_order_32));
            }
            // In create mode, a bill number loads that order's data into the form. The button
            // still saves it as a new order, because oper_type stays 1.
            if (!TextUtils.isEmpty(billNumber)) {
                addOrEditOrderViewModel.getOrderDetail(user.getToken(), billNumber);
            } else {
                // With no bill to load, the buttons and listeners are set up at once and order
                // stays null.
                refreshEditUI();
            }
        } else {
            if (type == 1) {
                setTitle(getResources().getString(R.string.activity_add_or_edit_order_3));
            } else {
                setTitle(getResources().getString(R.string.activity_add_or_edit_order_4));
            }
            // Edit and view modes always load the bill. refreshEditUI runs only from refreshUI, so
            // the buttons and add listeners appear after the detail arrives.
            addOrEditOrderViewModel.getOrderDetail(user.getToken(), billNumber);
        }
        // One observer handles every ViewModel reply, keyed by methodName. An exception in any
        // branch is printed and the rest of that branch is skipped.
        addOrEditOrderViewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String methodName, HttpDataResult httpDataResult) {
                JSONObject jsonObject = (JSONObject) httpDataResult.getObj();
                try {
                    if ("getOrderDetail".equals(methodName)) {
                        String res = jsonObject.getString("result");
                        // This local order shadows the field. refreshUI stores it into the field.
                        TicketOrder order = gson.fromJson(res, TicketOrder.class);
                        refreshUI(order);
                    } else if ("getMoreCompanyCers".equals(methodName) || "getMoreCompanyCers2".equals(methodName)) {
                        // Only the first element of "result" is used. It holds the whole
                        // certificate list as a JSON string. An empty array clears the certificates
                        // already shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // getMoreCompanyCers fills the counterparty row ocert. getMoreCompanyCers2
                        // fills the stall row cert.
                        if ("getMoreCompanyCers".equals(methodName)) {
                            binding.ocert.removeAllViews();
                        } else {
                            binding.cert.removeAllViews();
                        }
                        if (jsonArray.length() > 0) {
                            String res = jsonArray.getString(0);
                            Type t = new TypeToken<List<CustomerCert>>() {
                            }.getType();
                            ArrayList<CustomerCert> certs = gson.fromJson(res, t);
                            // index follows i. The first certificate gets no left margin and the
                            // rest get 15px. Backgrounds alternate: index 0 and 2 use color 49,
                            // index 1 and 3 use color 50.
                            int index = 0;
                            for (int i = 0; i < certs.size(); i++) {
                                CertTextView certTextView = (CertTextView) LayoutInflater.from(context).inflate(R.layout.cert_textview, null);
                                certTextView.setCert(certs, i);
                                LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                if (index != 0) {
                                    lparam.leftMargin = 15;
                                }
                                if (index % 2 == 0) {
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                                } else {
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                                }
                                if ("getMoreCompanyCers".equals(methodName)) {
                                    binding.ocert.addView(certTextView, lparam);
                                } else {
                                    binding.cert.addView(certTextView, lparam);
                                }
                                index++;
                            }
                        }
                    } else if ("createTaiZhang".equals(methodName)) {
                        // For stock-in, the confirm text is cleared so it can't be pressed again.
                        // For stock-out, DeviceListActivity opens with the loaded order. Both
                        // paths bump orderStatus so going back reports RESULT_OK.
                        if (type == 2) {
                            orderStatus++;
                            WinToast.toast(context, "确认成功");
                            setRightText("");
                        } else {
                            orderStatus++;
                            Intent intent = new Intent(context, DeviceListActivity.class);
                            intent.putExtra("order", order);
                            startActivity(intent);
                        }
                    } else if ("saveOrder".equals(methodName) || "updateOrder".equals(methodName) || "saveNongmaoOrders".equals(methodName) || "updateNongmaoOrder".equals(methodName)) {
                        // Every successful save or update returns result code 222 to the caller
                        // and closes this screen.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        Intent intent = new Intent();
                        setResult(222, intent);
                        finish();
                    } else if ("getProductDetail".equals(methodName)) {
                        // The product detail is normalised so that proIpc, price, proCount and
                        // total always exist. The save check in onClick reads price with
                        // getString, which throws when the key is absent.
                        proObj = jsonObject.getJSONObject("result");
                        if (!proObj.isNull("proIpc")) {
                            String value = proObj.getString("proIpc");
                            proObj.put("proIpc", value);
                        } else {
                            proObj.put("proIpc", "");
                        }
                        // The customer's own price field wins when customer_price names a non-null
                        // field. A value that doesn't parse as a double, for example "abc",
                        // becomes "0". Otherwise the product's price is used, and "0" when that is
                        // null.
                        if (!TextUtils.isEmpty(customer_price) && !proObj.isNull(customer_price)) {
                            String value = proObj.getString(customer_price);
                            try {
                                Double.valueOf(value);
                                proObj.put("price", value);
                            } catch (Exception e) {
                                proObj.put("price", "0");
                            }
                        } else if (!proObj.isNull("price")) {
                            String value = proObj.getString("price");
                            proObj.put("price", value);
                        } else {
                            proObj.put("price", "0");
                        }
                        if (!proObj.isNull("proCount")) {
                            String value = proObj.getString("proCount");
                            proObj.put("proCount", value);
                        } else {
                            proObj.put("proCount", "");
                        }
                        if (!proObj.isNull("total")) {
                            String value = proObj.getString("total");
                            proObj.put("total", value);
                        } else {
                            proObj.put("total", "0");
                        }
                        // Each reply is inserted at index 0. Several picked products therefore
                        // show in reverse order of reply arrival.
                        adapter.getDatas().add(0, proObj);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_ADD_CUSTOMER:
                if (data != null) {
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    if (customer != null) {
                        // Kept for the product detail replies that follow, which use it as the
                        // price key.
                        customer_price = customer.getPrice();
                        binding.oentityname.setText(customer.getCompName());
                        binding.ocode.setText(customer.getCompNo());
                        binding.oaddress.setText(customer.getCompAddress());
                        oentityid = customer.getHashcode();
                        // The reply rebuilds the counterparty certificate row through the
                        // getMoreCompanyCers branch.
                        addOrEditOrderViewModel.getMoreCompanyCers(user.getToken(), customer.getCompNo(), user.getHashcode());
                        // One contact fills manager and phone directly. Several open a chooser
                        // popup that fills them on selection. None falls back to the customer's
                        // principal and phone.
                        if (customer.getContactList() != null && customer.getContactList().size() > 0) {
                            if (customer.getContactList().size() == 1) {
                                Contact c = customer.getContactList().get(0);
                                binding.omanager.setText(c.getCompContact());
                                binding.otel.setText(c.getCompContactTel());
                            } else {
                                ccpw = new ChooseCustomerPopupWindow(this, new PopupWindowRefreshUI() {
                                    @Override
                                    public void refreshViewUI(Object... args) {
                                        Contact contact = (Contact) args[0];
                                        binding.omanager.setText(contact.getCompContact());
                                        binding.otel.setText(contact.getCompContactTel());
                                    }
                                });
                                ccpw.setData(customer.getContactList());
                                ccpw.showPopupWindow(getMenu());
                            }
                        } else {
                            binding.omanager.setText(customer.getCompPrincipal());
                            binding.otel.setText(customer.getCompPhone());
                        }
                    }
                }
                break;
            case CODE_ADD_PRODUCT:
                if (resultCode == 222) {
                    // Sends one getProductDetail request per picked product. Each reply adds one
                    // row through the observer.
                    ArrayList<ProductList> list = (ArrayList<ProductList>) data.getSerializableExtra("data");
                    for (ProductList pl : list) {
                        addOrEditOrderViewModel.getProductDetail(user.getToken(), pl.getProcode());
                    }
                }
                break;
            // Passes the returned report string to the adapter so it can redraw the product
            // certificate.
            case CODE_ADD_PRODUCT + 1:
                if (resultCode == 222) {
                    String report = data.getStringExtra("report");
                    adapter.refreshProductCertUI(report);
                }
                break;
            case CODE_ADD_DANGKOU:
                if (data != null) {
                    // Fills the own-side fields from the picked stall. Its certificates come back
                    // through getMoreCompanyCers2.
                    DangKou stall = (DangKou) data.getSerializableExtra("data");
                    if (stall != null) {
                        binding.entityname.setText(stall.getStallName());
                        binding.code.setText(stall.getStallNo());
                        binding.address.setText(stall.getAddress());
                        entityid = stall.getHashcode();
                        addOrEditOrderViewModel.getMoreCompanyCers2(user.getToken(), stall.getStallNo(), user.getHashcode());
                        binding.manager.setText(stall.getStallContact());
                        binding.tel.setText(stall.getStallContactPhone());
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is sent only after a successful confirmation. Otherwise the caller gets
        // the default cancelled result.
        if (orderStatus > 0) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            // In read-only stock-in mode, right_tv is the confirm button, so no form checks run.
            if (type == 2 && oper_type == 3) {
                addOrEditOrderViewModel.createTaiZhang(user.getToken(), billNumber);
            } else {
                // The checks run in this order: counterparty code and name, in-date for stock-in,
                // at least one product, then each row's production date and count. The first
                // failure shows a toast and stops. For example, a missing count on the second row
                // names item 2.
                if (TextUtils.isEmpty(binding.ocode.getText().toString()) || TextUtils.isEmpty(binding.oentityname.getText().toString())) {
                    WinToast.toast(context, "往来单位信息不能为空");
                    return;
                }
                if (type == 2) {
                    //农贸入库
                    if (TextUtils.isEmpty(binding.inDate.getText().toString())) {
                        WinToast.toast(context, R.string.activity_add_or_edit_order_24);
                        return;
                    }
                }
                if (adapter.getDatas().size() == 0) {
                    WinToast.toast(context, R.string.activity_add_or_edit_order_12);
                    return;
                } else {
                    for (int i = 0; i < adapter.getDatas().size(); i++) {
                        JSONObject jo = adapter.getDatas().get(i);
                        try {
                            if (TextUtils.isEmpty(jo.optString("proIpc"))) {
                                WinToast.toast(context, "序号为" + (i + 1) + "的商品生产日期不能为空");
                                return;
                            }
                            if (TextUtils.isEmpty(jo.optString("proCount"))) {
                                WinToast.toast(context, "序号为" + (i + 1) + "的商品数量不能为空");
                                return;
                            }
                            // An empty price is written back as "0" in the row itself, so
                            // detailStr below already carries it.
                            if (TextUtils.isEmpty(jo.getString("price"))) {
                                jo.put("price", "0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Built after the check loop so the price fixes are included. It is the string
                // form of the whole row list.
                String detailStr = adapter.getDatas().toString();
                // Without a picked or loaded stall, the user's own hashcode stands in as the
                // own-side id.
                if (TextUtils.isEmpty(entityid)) {
                    entityid = user.getHashcode();
                }
                // Create mode saves a new order. Every other mode updates the bill given by
                // billNumber.
                if (oper_type == 1) {
                    addOrEditOrderViewModel.saveNongmaoOrders(user.getToken(), String.valueOf(type), binding.ocode.getText().toString(), binding.oentityname.getText().toString(), binding.omanager.getText().toString(),
                            binding.otel.getText().toString(), binding.oaddress.getText().toString(), oentityid, user.getUserRealName(), binding.code.getText().toString(), binding.entityname.getText().toString(), binding.manager.getText().toString(),
                            binding.tel.getText().toString(), binding.address.getText().toString(), entityid, "0", "", detailStr, binding.inDate.getText().toString());
                } else {
                    addOrEditOrderViewModel.updateNongmaoOrder(user.getToken(), String.valueOf(type), billNumber, binding.ocode.getText().toString(), binding.oentityname.getText().toString(), binding.omanager.getText().toString(),
                            binding.otel.getText().toString(), binding.oaddress.getText().toString(), oentityid, user.getUserRealName(), binding.code.getText().toString(), binding.entityname.getText().toString(), binding.manager.getText().toString(),
                            binding.tel.getText().toString(), binding.address.getText().toString(), entityid, "0", "", detailStr, binding.inDate.getText().toString());
                }
            }
        } else if (v.getId() == R.id.right_tv2) {
            // order must already be loaded here. When the state is "0" and some report is missing,
            // a tips popup asks first. Its confirm action calls createTaiZhang and its cancel
            // action only closes the popup.
            if ("0".equals(order.getState()) && !isReportAllUploaded) {
                //有检测报告没上传
                if (ptpw == null) {
                    ptpw = new TipsPopupWindow(context);
                }
                ptpw.showPopupWindow(getMenu(), "您有商品未上传检测报告，可能会存在风险，是否继续？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                        addOrEditOrderViewModel.createTaiZhang(user.getToken(), billNumber);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                    }
                });
            } else {
                addOrEditOrderViewModel.createTaiZhang(user.getToken(), billNumber);
            }
        } else if (v.getId() == R.id.add_product) {
            if (TextUtils.isEmpty(binding.ocode.getText().toString()) || TextUtils.isEmpty(binding.oentityname.getText().toString())) {
                WinToast.toast(context, "请选择往来单位");
                return;
            }
            Intent intent = new Intent(context, SelectProductActivity.class);
            intent.putExtra("isMultipleChoice", true);
            intent.putExtra("customer_price", customer_price);
            // && binds tighter than ||, so each pair reads as (mode matches and type is 1). Modes
            // 1001 and 1002 send isSc "1", modes 3001 and 3002 send isCanYinOut "1", and every
            // other case sends isSc "0".
            if ("1001".equals(user.getCompMode()) && type == 1 || "1002".equals(user.getCompMode()) && type == 1) {
                intent.putExtra("isSc", "1");
            } else if ("3001".equals(user.getCompMode()) && type == 1 || "3002".equals(user.getCompMode()) && type == 1) {
                intent.putExtra("isCanYinOut", "1");
            } else {
                intent.putExtra("isSc", "0");
            }
            startActivityForResult(intent, CODE_ADD_PRODUCT);
        } else if (v.getId() == R.id.add_customer) {
            Intent intent = new Intent(context, CustomerManagerActivity.class);
            // The customer list is opened with the opposite type: type 1 asks for 2 and type 2
            // asks for 1.
            intent.putExtra("type", type == 1 ? 2 : 1);
            intent.putExtra("from", "AddOrEditOrderActivity");
            startActivityForResult(intent, CODE_ADD_CUSTOMER);
        } else if (v.getId() == R.id.add_dangkou) {
            Intent intent = new Intent(context, DangKouManagerActivity.class);
            intent.putExtra("from", "AddOrEditKbzOrderActivity");
            startActivityForResult(intent, CODE_ADD_DANGKOU);
        } else if (v.getId() == R.id.inDate) {
            if (dtpw == null) {
                // The picked date is written into inDate in yyyy-MM-dd form.
                dtpw = new DateTimePopupWindow(context, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.inDate);
        }
    }

    /**
     * Called only from the getOrderDetail reply. It fills the stall side, the in-date, the
     * reports, the product rows, the report check, the counterparty side and its certificates.
     */
    public void refreshUI(TicketOrder order) {
        this.order = order;
        // The field must be set before this call, because view mode reads order.getState() inside
        // it.
        refreshEditUI();
        binding.entityname.setText(order.getEntityname());
        binding.code.setText(order.getEntitycode());
        binding.tel.setText(order.getTel());
        binding.manager.setText(order.getManager());
        binding.address.setText(order.getAddress());
        entityid = order.getEntityid();
        if (type == 2) {
            if ("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode())) {
                if (!TextUtils.isEmpty(order.getExt())) {
                    try {
                        // The in-date is stored as the "inDate" key of the order's ext JSON.
                        JSONObject jo = new JSONObject(order.getExt());
                        binding.inDate.setText(jo.getString("inDate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Report keys join procode and proIpc. For example, procode "A" and proIpc "B" give key
        // "AB".
        adapter.setReports(order.getJyMap());
        int index = 0;
        if (!TextUtils.isEmpty(order.getDetail())) {
            try {
                HashMap<String, String> jyMap = order.getJyMap();
                JSONArray detailsJA = new JSONArray(order.getDetail());
                for (int i = 0; i < detailsJA.length(); i++) {
                    JSONObject detailJO = detailsJA.getJSONObject(i);
                    // Loaded rows are appended in server order, unlike newly picked products,
                    // which go to the top.
                    adapter.getDatas().add(detailJO);
                    adapter.notifyDataSetChanged();
                    // A row counts as lacking a report when the map is null, when procode or
                    // proIpc is null, or when the joined key is missing or maps to an empty value.
                    if (jyMap != null) {
                        if (!detailJO.isNull("procode") && !detailJO.isNull("proIpc")) {
                            String key = detailJO.getString("procode") + detailJO.getString("proIpc");
                            if (jyMap.containsKey(key)) {
                                if (TextUtils.isEmpty(jyMap.get(key))) {
                                    isReportAllUploaded = false;
                                }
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
        //刷新客户单位信息
        binding.oentityname.setText(order.getOentityname());
        binding.ocode.setText(order.getOentitycode());
        binding.otel.setText(order.getOtel());
        binding.omanager.setText(order.getOmanager());
        binding.oaddress.setText(order.getOaddress());
        oentityid = order.getOentityid();
        // The loop runs from the end, so every incomplete certificate is dropped.
        if (order.getoCerList() != null) {
            for (int i = order.getoCerList().size() - 1; i >= 0; i--) {
                CustomerCert cc = order.getoCerList().get(i);
                if (TextUtils.isEmpty(cc.getSname()) || TextUtils.isEmpty(cc.getPath())) {
                    order.getoCerList().remove(i);
                }
            }
            // Same layout rules as the certificate reply: no margin on the first item, 15px on the
            // rest, and alternating backgrounds.
            for (int i = 0; i < order.getoCerList().size(); i++) {
                CertTextView certTextView = (CertTextView) LayoutInflater.from(context).inflate(R.layout.cert_textview, null);
                certTextView.setCert(order.getoCerList(), i);
                LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (index != 0) {
                    lparam.leftMargin = 15;
                }
                if (index % 2 == 0) {
                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                } else {
                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                }
                binding.ocert.addView(certTextView, lparam);
                index++;
            }
        }
    }

    /**
     * Modes 1 and 2 show the save text. Mode 3 shows the second button for stock-out, or the
     * confirm text for a stock-in order whose state is "0". In all other cases no right text is
     * set.
     */
    private void refreshEditUI() {
        if (oper_type == 1) {
            setRightText(getResources().getString(R.string.save));
        } else if (oper_type == 2) {
            setRightText(getResources().getString(R.string.save));
        } else if (oper_type == 3) {
            if (type == 1) {
                setRightText2("打印");
            } else if ("0".equals(order.getState())) {
                setRightText("确认");
            }
        }
        refreshOrderState();
    }

    /**
     * 刷新订单状态
     */
    private void refreshOrderState() {
        // Click listeners for the add controls and the in-date field are attached only here. They
        // stay inactive until refreshEditUI runs, and in read-only mode the add controls are
        // hidden instead.
        if (oper_type != 3) {
            binding.addProduct.setOnClickListener(this);
            binding.addProduct2.setOnClickListener(this);
            binding.addCustomer.setOnClickListener(this);
            binding.inDate.setOnClickListener(this);
            binding.addDangkou.setOnClickListener(this);
        } else {
            ((View) binding.addProduct.getParent()).setVisibility(View.GONE);
            binding.addCustomer.setVisibility(View.GONE);
            binding.addDangkou.setVisibility(View.GONE);
        }
    }
}
