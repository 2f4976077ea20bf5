/*
 * Runs one screen that creates, edits or shows a sales order (type 1) or a purchase order (type
 * 2), in mode oper_type 1, 2 or 3, both read from the launching intent. onCreate reads the intent
 * and calls init. init sets up the product list, labels and title, then either asks the view model
 * for the order detail or goes straight to refreshEditUI. Every server reply comes back through
 * one LiveData observer that branches on the request's function name. Customer picks, product
 * picks and barcode scans arrive in onActivityResult and become JSON rows in
 * OrderProductListAdapter. The right-hand menu text submits those rows, or confirms the order with
 * createTaiZhang.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.activity.CaptureActivity;
import com.tornevel.ticket.common.activity.DeviceListActivity;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.BarCodeUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.CertTextView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditOrderBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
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
 * The activity is its own click listener, so onClick tells apart the menu texts, the add buttons
 * and the date field by view id.
 */
public class AddOrEditOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for CustomerManagerActivity; the reply holds a Customer under the "data" extra
     * and is handled even without checking the result code.
     */
    private static final int CODE_ADD_CUSTOMER = 111;

    /**
     * Request code for SelectProductActivity; only a reply with result code 222 is read, and it
     * holds an ArrayList of ProductList under "data".
     */
    private static final int CODE_ADD_PRODUCT = 112;

    private ActivityAddOrEditOrderBinding binding;

    /**
     * Bill number from the intent; when present the order detail is fetched, and it is also the
     * key sent by updateOrder, updateNongmaoOrder and createTaiZhang.
     */
    public String billNumber;

    private User user;

    /**
     * One Gson instance parses the order detail and the cert list, and turns each picked
     * ProductList into a JSONObject row.
     */
    private Gson gson = new Gson();

    private AddOrEditOrderViewModel addOrEditOrderViewModel;

    //  1 销售单
    //  2 采购单
    private int type = 1;

    //1 新增  2  编辑 3 查看
    private int oper_type = 1;

    /**
     * Holds the order lines as JSONObjects; the text form of its list becomes the detail JSON sent
     * on save.
     */
    private OrderProductListAdapter adapter;

    /**
     * Own-side party data sent with every save. In new mode it comes from the current user;
     * refreshUI overwrites it from a loaded order. entityid stays empty for a new order and is
     * filled with the user's hashcode at submit time.
     */
    private String entityid, entityname, code, tel, address, manager;
    /**
     * Counterparty hashcode, taken from the picked customer or the loaded order. The adapter
     * receives it only for sales orders whose Hjf flag is "1"; otherwise it receives an empty
     * string.
     */
    private String oentityid;

    /**
     * Stays null until a getOrderDetail reply reaches refreshUI, so every read of its state
     * depends on the detail having loaded first.
     */
    private TicketOrder order;

    private ChooseCustomerPopupWindow ccpw;

    private DateTimePopupWindow dtpw;

    /**
     * One tips popup is created lazily and reused by every confirmation prompt; each
     * showPopupWindow call passes its own confirm and cancel listeners.
     */
    private TipsPopupWindow ptpw;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    /**
     * Key of the per-customer price field inside a product row, copied from Customer.getPrice()
     * and also passed on to SelectProductActivity.
     */
    private String customer_price;

    //订单修改状态
    private int orderStatus = 0;

    /**
     * Starts true and is only ever cleared by refreshUI; it is read only when the right_tv2 action
     * runs on an order in state "0".
     */
    private boolean isReportAllUploaded = true;

    /**
     * Stores the generated binding for the inflated layout; init and every later UI method read
     * views through it.
     */
    @Override
    public View getContentView(View itemView) {
        binding = ActivityAddOrEditOrderBinding.bind(itemView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_order, 1);
        addOrEditOrderViewModel = new ViewModelProvider(this).get(AddOrEditOrderViewModel.class);
        user = TornevelContext.getInstance().getCurrentUser();
        // Launchers may send type as an int or as a string. getIntExtra returns the default 1 when
        // the extra is a String, so the string is then parsed. For example, the string "2" gives
        // type 2; a non-numeric string throws, the exception is dropped, and the int result stays.
        type = getIntent().getIntExtra("type", 1);
        try {
            String dtype = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(dtype)) {
                type = Integer.valueOf(dtype);
            }
        } catch (Exception e) {
        }
        oper_type = getIntent().getIntExtra("oper_type", 1);
        billNumber = getIntent().getStringExtra("billNumber");

        // Menu back behaves like onBackPressed: once at least one createTaiZhang succeeded, the
        // caller gets RESULT_OK before finish.
        getMenu().setBackClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (orderStatus > 0) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        // init needs binding, user, type, oper_type and billNumber, so it runs only after all of
        // them are read.
        init();
    }

    private void init() {
        adapter = new OrderProductListAdapter(this);
        // In view mode the adapter is told not to allow editing of rows.
        if (oper_type == 3) {
            adapter.setEdit(false);
        }
        binding.recyclerview.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerview.setLayoutManager(linearLayoutManager);
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.setNestedScrollingEnabled(false);
        // Adds 15 dp of space under every product row, converted to pixels by ScreenUtil.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15.0F);
            }
        });

        // Both right-hand menu texts route to onClick here; their text is set later by
        // refreshEditUI.
        setRightTextClickListener(this);
        setRightText2ClickListener(this);

        // Purchase orders in company modes 4001 and 4002 show the row that holds inDate. The
        // submit check for inDate and the Nongmao save calls use the same mode test.
        if (type == 2) {
            if ("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode())) {
                ((View) binding.inDate.getParent().getParent()).setVisibility(View.VISIBLE);
            }
        }
        // Sales orders in company modes 1001 and 1002 turn on setChoosePici in the adapter.
        if (type == 1) {
            if ("1001".equals(user.getCompMode())
                    || "1002".equals(user.getCompMode())) {
                adapter.setChoosePici(true);
            }
        }
        // The listener is always set; whether the button shows is decided each time
        // checkHjfChengNuoShu runs.
        binding.addCns.setOnClickListener(this);

        if (type == 1) {
            binding.customerMsg.setText(getResources().getString(R.string.activity_add_or_edit_order_33));
            binding.oentitynameMsg.setText(getResources().getString(R.string.dealers));
        } else {
            binding.customerMsg.setText(getResources().getString(R.string.activity_add_or_edit_order_32));
            binding.oentitynameMsg.setText(getResources().getString(R.string.supplier));
        }

        if (oper_type == 1) {
            if (type == 1) {
                setTitle(getResources().getString(R.string.activity_add_or_edit_order_1));
            } else {
                setTitle(getResources().getString(R.string.activity_add_or_edit_order_2));
            }
            // New orders prefill the own side from the current user; the user's address is used
            // only when the company address is null, so an empty company address is kept.
            entityname = user.getEntityName();
            code = user.getEntityCode();
            tel = user.getUserMobile();
            manager = user.getUserRealName();
            if (user.getCompAddress() != null) {
                address = user.getCompAddress();
            } else {
                address = user.getUserAddress();
            }

            // A new order opened with a bill number still loads it, and refreshUI then fills the
            // rows; without one, refreshEditUI runs at once and order stays null.
            if (!TextUtils.isEmpty(billNumber)) {
                addOrEditOrderViewModel.getOrderDetail(user.getToken(), billNumber);
            } else {
                refreshEditUI();
            }
        } else {
            if (type == 1) {
                setTitle(getResources().getString(R.string.activity_add_or_edit_order_3));
            } else {
                setTitle(getResources().getString(R.string.activity_add_or_edit_order_4));
            }
            // Edit and view modes always fetch the detail by the intent's bill number.
            addOrEditOrderViewModel.getOrderDetail(user.getToken(), billNumber);
        }

        // One observer serves every view-model request and branches on funName. Any exception,
        // such as a missing "result" key, is printed and swallowed, so a bad reply leaves the
        // screen as it was.
        addOrEditOrderViewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String funName, HttpDataResult hdr) {
                JSONObject jsonObject = (JSONObject) hdr.getObj();
                try {
                    if ("getOrderDetail".equals(funName)) {
                        String str = jsonObject.getString("result");
                        // This local order shadows the field; refreshUI stores it into the field.
                        TicketOrder order = gson.fromJson(str, TicketOrder.class);
                        refreshUI(order);
                    } else if ("getMoreCompanyCers".equals(funName)) {
                        JSONArray arr = jsonObject.getJSONArray("result");
                        // The cert views are cleared first, so choosing another customer
                        // replaces the certs instead of appending to them or keeping them.
                        binding.ocert.removeAllViews();
                        // Only the first element of the result array is used; it is a JSON string
                        // that Gson turns into a list of CustomerCert.
                        if (arr.length() > 0) {
                            String content = arr.getString(0);
                            Type type = new TypeToken<List<CustomerCert>>() {
                            }.getType();
                            ArrayList<CustomerCert> list = gson.fromJson(content, type);
                            for (int i = 0; i < list.size(); i++) {
                                CertTextView certTextView = (CertTextView) LayoutInflater.from(AddOrEditOrderActivity.this.context).inflate(R.layout.cert_textview, null);
                                certTextView.setCert(list, i);
                                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The 15 left margin is in pixels. Cert backgrounds alternate by
                                // index: indices 0 and 2 get colour 49, index 1 gets colour 50.
                                if (i != 0) {
                                    layoutParam.leftMargin = 15;
                                }
                                if (i % 2 == 0) {
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                                } else {
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                                }
                                binding.ocert.addView(certTextView, layoutParam);
                            }
                        }
                    } else if ("createTaiZhang".equals(funName)) {
                        // Here type is the activity field; the local Type above lives only in the
                        // cert branch. Purchase orders count the success, toast and clear the
                        // confirm text so it cannot be pressed again. Sales orders count it and
                        // open DeviceListActivity with the loaded order.
                        if (type == 2) {
                            orderStatus += 1;
                            WinToast.toast(AddOrEditOrderActivity.this.context, "确认成功");
                            //去掉提示语义
                            setRightText("");
                        } else {
                            orderStatus += 1;
                            Intent intent = new Intent(AddOrEditOrderActivity.this.context, DeviceListActivity.class);
                            intent.putExtra("order", order);
                            startActivity(intent);
                        }
                    } else if ("saveOrder".equals(funName) || "updateOrder".equals(funName) || "saveNongmaoOrders".equals(funName) || "updateNongmaoOrder".equals(funName)) {
                        // Any of the four save or update replies ends the screen with result code
                        // 222, which the caller can take as a change.
                        WinToast.toast(AddOrEditOrderActivity.this.context, R.string.activity_add_or_edit_customer_7);
                        Intent intent = new Intent();
                        setResult(222, intent);
                        finish();
                    } else if ("getProductDetail".equals(funName)) {
                        // Reply to a scanned barcode; the product becomes a new row.
                        JSONObject pro = jsonObject.getJSONObject("result");
                        // Every product row is normalised so that proIpc, price, proCount and
                        // total always exist as strings. The save validation reads them as
                        // strings.
                        if (!pro.isNull("proIpc")) {
                            pro.put("proIpc", pro.getString("proIpc"));
                        } else {
                            pro.put("proIpc", "");
                        }

                        // A customer-specific price wins when its value parses as a number. For
                        // example, if customer_price names a key holding "12.5", price becomes
                        // "12.5"; a value "abc" fails Double.valueOf and price becomes empty,
                        // which submit later turns into "0".
                        if (!TextUtils.isEmpty(customer_price) && !pro.isNull(customer_price)) {
                            String str = pro.getString(customer_price);
                            try {
                                Double.valueOf(str);
                                pro.put("price", str);
                            } catch (Exception e1) {
                                pro.put("price", "");
                            }
                        } else if (!pro.isNull("price")) {
                            pro.put("price", pro.getString("price"));
                        } else {
                            pro.put("price", "");
                        }
                        if (!pro.isNull("proCount")) {
                            pro.put("proCount", pro.getString("proCount"));
                        } else {
                            pro.put("proCount", "");
                        }

                        if (!pro.isNull("total")) {
                            pro.put("total", pro.getString("total"));
                        } else {
                            // total defaults to "0", while the other three fields default to an
                            // empty string.
                            pro.put("total", "0");
                        }
                        // New rows go to index 0, so the latest product appears at the top.
                        adapter.getDatas().add(0, pro);
                        adapter.notifyDataSetChanged();
                    } else if ("getOrderFields".equals(funName)) {
                        //获取订单字段信息暂时没有业务关联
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
                    // A null Customer or missing data is ignored, which keeps the current
                    // counterparty.
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    if (customer != null) {
                        //判断是否要选择报告
                        if (customer.getHjf().equals("1")) {
                            if (ptpw == null) {
                                ptpw = new TipsPopupWindow(context);
                            }
                            ptpw.showPopupWindow(getMenu()
                                    , "当前选择的往来单位为合家福企业，根据合家福要求必须上传对应批次的检测报告，确认继续？", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ptpw.dismiss();
                                            refreshCustomerUI(customer);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ptpw.dismiss();
                                        }
                                    });
                        } else {
                            refreshCustomerUI(customer);
                        }
                    }
                }
                break;
            case CODE_ADD_PRODUCT:
                // Each picked product is turned into JSON and normalised the same way as a scanned
                // one.
                if (resultCode == 222) {
                    ArrayList<ProductList> list = (ArrayList<ProductList>) data.getSerializableExtra("data");
                    try {
                        for (int j = 0; j < list.size(); j++) {
                            ProductList pro = list.get(j);
                            JSONObject jsonObject = new JSONObject(gson.toJson(pro));
                            if (!jsonObject.isNull("proIpc")) {
                                jsonObject.put("proIpc", jsonObject.getString("proIpc"));
                            } else {
                                jsonObject.put("proIpc", "");
                            }

                            if (!TextUtils.isEmpty(customer_price) && !jsonObject.isNull(customer_price)) {
                                String str = jsonObject.getString(customer_price);
                                try {
                                    Double.valueOf(str);
                                    jsonObject.put("price", str);
                                } catch (Exception e1) {
                                    jsonObject.put("price", "");
                                }
                            } else if (!jsonObject.isNull("price")) {
                                jsonObject.put("price", jsonObject.getString("price"));
                            } else {
                                jsonObject.put("price", "");
                            }

                            if (!jsonObject.isNull("proCount")) {
                                jsonObject.put("proCount", jsonObject.getString("proCount"));
                            } else {
                                jsonObject.put("proCount", "");
                            }

                            if (!jsonObject.isNull("total")) {
                                jsonObject.put("total", jsonObject.getString("total"));
                            } else {
                                jsonObject.put("total", "0");
                            }

                            // Because each row is inserted at index 0, a picked list A, B ends up
                            // as B, A above the existing rows.
                            adapter.getDatas().add(0, jsonObject);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // Unlike the observer, which only prints a JSON failure, this path
                        // rethrows it and crashes.
                        throw new RuntimeException(e);
                    }
                }
                break;
            // A reply with code 113 and result 222 passes its "report" string to the adapter's
            // refreshProductCertUI.
            case 113:
                if (resultCode == 222) {
                    String report = data.getStringExtra("report");
                    adapter.refreshProductCertUI(report);
                }
                break;
            // Reply from CaptureActivity, whose scanned text is in "RESULT". Only text that
            // BarCodeUtils accepts as a barcode is sent to getProductDetail; other outcomes only
            // show a toast.
            case 99:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(result)) {
                        if (BarCodeUtils.isBarCode(result)) {
                            addOrEditOrderViewModel.getProductDetail(user.getToken(), result);
                        } else {
                            WinToast.toast(context, "当前条形码格式不正确!");
                        }
                    } else {
                        WinToast.toast(context, "不支持当前一维码或二维码格式!");
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    WinToast.toast(context, "扫描取消");
                } else {
                    WinToast.toast(context, "扫描异常");
                }
                break;
        }
    }

    /**
     * Copies the picked customer into the counterparty views and fields, decides the adapter's
     * oentityid, requests the customer's certs and then fills the contact. checkHjfChengNuoShu
     * must run after setOentityid, because it decides by the adapter's value.
     */
    private void refreshCustomerUI(Customer customer) {
        customer_price = customer.getPrice();
        binding.oentityname.setText(customer.getCompName());
        binding.ocode.setText(customer.getCompNo());
        binding.oaddress.setText(customer.getCompAddress());
        oentityid = customer.getHashcode();
        // Only sales orders with a Hjf customer pass the real id to the adapter; purchase orders
        // always pass an empty one.
        if (type == 1) {
            if (customer.getHjf().equals("1")) {
                adapter.setOentityid(oentityid);
            } else {
                adapter.setOentityid("");
            }
        } else {
            adapter.setOentityid("");
        }
        //获取该往来单位的证书
        addOrEditOrderViewModel.getMoreCompanyCers(user.getToken(), customer.getCompNo(), user.getHashcode());

        // One contact fills the fields directly and several open a picker. With none, the company
        // principal and phone are used. In the picker case checkHjfChengNuoShu runs only once a
        // contact is chosen.
        if (customer.getContactList() != null && customer.getContactList().size() > 0) {
            //只有一个直接显示
            if (customer.getContactList().size() == 1) {
                Contact contact = customer.getContactList().get(0);
                binding.omanager.setText(contact.getCompContact());
                binding.otel.setText(contact.getCompContactTel());
                checkHjfChengNuoShu();
            } else {
                //有多个弹出列表
                ccpw = new ChooseCustomerPopupWindow(this, new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... objs) {
                        Contact contact = (Contact) objs[0];
                        binding.omanager.setText(contact.getCompContact());
                        binding.otel.setText(contact.getCompContactTel());
                        checkHjfChengNuoShu();
                    }
                });
                ccpw.setData(customer.getContactList());
                ccpw.showPopupWindow(getMenu());
            }
        } else {
            binding.omanager.setText(customer.getCompPrincipal());
            binding.otel.setText(customer.getCompPhone());
            checkHjfChengNuoShu();
        }
    }

    /**
     * Shows the add_cns button only while the adapter holds a non-empty oentityid, then asks the
     * server through getHjfcns. Any status other than "0" prompts the user to open
     * AddHjfCnsActivity. An empty oentityid hides the button and makes no request.
     */
    private void checkHjfChengNuoShu() {
        //检查是否要加上传CNS按钮
        if (!TextUtils.isEmpty(adapter.getOentityid())) {
            binding.addCns.setVisibility(View.VISIBLE);
            HttpManager.WorkHttp().getHjfcns(user.getToken(), new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject object) {
                    if (object != null) {
                        try {
                            // A reply without a "status" key throws and shows the data-error
                            // toast.
                            if (!object.getString("status").equals("0")) {
                                if (ptpw == null) {
                                    ptpw = new TipsPopupWindow(AddOrEditOrderActivity.this.context);
                                }
                                ptpw.showPopupWindow(getMenu()
                                        , "根据合家福要求必须上传承诺书!", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(AddOrEditOrderActivity.this.context, AddHjfCnsActivity.class);
                                                startActivity(intent);
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ptpw.dismiss();
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            WinToast.toast(AddOrEditOrderActivity.this.context, R.string.system_reponse_data_error);
                        }
                    } else {
                        WinToast.toast(AddOrEditOrderActivity.this.context, R.string.system_reponse_null);
                    }
                }
            });
        } else {
            binding.addCns.setVisibility(View.GONE);
        }
    }

    /**
     * super is not called; finish alone closes the screen after setting RESULT_OK when at least
     * one confirmation succeeded.
     */
    @Override
    public void onBackPressed() {
        if (orderStatus > 0) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // right_tv is the save text in modes 1 and 2, and the confirm text for an open purchase
        // order in view mode.
        if (v.getId() == R.id.right_tv) {
            // Viewing a purchase order confirms it directly, without any of the checks below.
            if (type == 2 && oper_type == 3) {
                addOrEditOrderViewModel.createTaiZhang(user.getToken(), billNumber);
            } else {
                //确保该单位是有效单位不能没有名字信息
                if (TextUtils.isEmpty(binding.ocode.getText().toString()) || TextUtils.isEmpty(binding.oentityname.getText().toString())) {
                    WinToast.toast(context, "往来单位信息不能为空");
                    return;
                }
                // Company modes 4001 and 4002 require inDate on purchase orders, matching the row
                // that init made visible.
                if (type == 2) {
                    if ("4001".equals(user.getCompMode())
                            || "4002".equals(user.getCompMode())) {
                        if (TextUtils.isEmpty(binding.inDate.getText().toString())) {
                            WinToast.toast(context, R.string.activity_add_or_edit_order_24);
                            return;
                        }
                    }
                }
                // At least one product row is needed before anything is sent.
                if (adapter.getDatas().size() == 0) {
                    WinToast.toast(context, R.string.activity_add_or_edit_order_12);
                    return;
                }
                //产品生产日期和商品数量必传，价格为空时按0提交
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    JSONObject jsonObject = adapter.getDatas().get(i);
                    try {
                        if (TextUtils.isEmpty(jsonObject.optString("proIpc"))) {
                            WinToast.toast(context, "序号为" + (i + 1) + "的商品生产日期不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(jsonObject.optString("proCount"))) {
                            WinToast.toast(context, "序号为" + (i + 1) + "的商品数量不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(jsonObject.optString("price"))) {
                            jsonObject.put("price", "0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // getDatas is a list of JSONObject, so its text is each object's JSON joined by
                // commas inside brackets, which is a JSON array.
                String json = adapter.getDatas().toString();
                // A new order has no entityid until now, so the current user's hashcode stands in.
                if (TextUtils.isEmpty(entityid)) {
                    entityid = user.getHashcode();
                }

                // Modes 4001 and 4002 use the Nongmao calls, which also send the own-side code,
                // entityid and inDate. Other modes use saveOrder or updateOrder. Every call sends
                // the state string "0", and mode 1 creates while modes 2 and 3 update.
                if ("4001".equals(user.getCompMode())
                        || "4002".equals(user.getCompMode())) {
                    if (oper_type == 1) {
                        addOrEditOrderViewModel.saveNongmaoOrders(user.getToken(), String.valueOf(type), binding.ocode.getText().toString()
                                , binding.oentityname.getText().toString(), binding.omanager.getText().toString()
                                , binding.otel.getText().toString(), binding.oaddress.getText().toString(), oentityid,
                                user.getUserRealName(), code, entityname, manager, tel, address, entityid, "0", binding.remark.getText().toString(), json, binding.inDate.getText().toString());
                    } else {
                        addOrEditOrderViewModel.updateNongmaoOrder(user.getToken(), String.valueOf(type), billNumber, binding.ocode.getText().toString()
                                , binding.oentityname.getText().toString(), binding.omanager.getText().toString()
                                , binding.otel.getText().toString(), binding.oaddress.getText().toString(), oentityid,
                                user.getUserRealName(), code, entityname, manager, tel, address, entityid, "0", binding.remark.getText().toString(), json, binding.inDate.getText().toString());
                    }
                } else {
                    if (oper_type == 1) {
                        addOrEditOrderViewModel.saveOrder(user.getToken(), String.valueOf(type), binding.ocode.getText().toString()
                                , binding.oentityname.getText().toString(), binding.omanager.getText().toString()
                                , binding.otel.getText().toString(), binding.oaddress.getText().toString(), oentityid,
                                entityname, manager, tel, address, "0", binding.remark.getText().toString(), json, user.getUserRealName());
                    } else {
                        addOrEditOrderViewModel.updateOrder(user.getToken(), String.valueOf(type), billNumber, binding.ocode.getText().toString()
                                , binding.oentityname.getText().toString(), binding.omanager.getText().toString()
                                , binding.otel.getText().toString(), binding.oaddress.getText().toString(), oentityid,
                                entityid, "0", binding.remark.getText().toString(), json, user.getUserRealName());
                    }
                }
            }
        } else {
            // right_tv2 is the print text shown for sales orders in view mode; it confirms the
            // order, and the success branch then opens DeviceListActivity.
            if (v.getId() == R.id.right_tv2) {
                //判断是否所有产品的批次都上报了检测报告
                if ("0".equals(order.getState()) && !isReportAllUploaded) {
                    if (ptpw == null) {
                        ptpw = new TipsPopupWindow(context);
                    }
                    ptpw.showPopupWindow(getMenu()
                            , "您有商品未上传检测报告，可能会存在风险，是否继续？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ptpw.dismiss();
                                    addOrEditOrderViewModel.createTaiZhang(user.getToken(), billNumber);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ptpw.dismiss();
                                }
                            });
                } else {
                    addOrEditOrderViewModel.createTaiZhang(user.getToken(), billNumber);
                }
            } else if (v.getId() == R.id.add_product) {
                // Products can be added only once a counterparty has a code and a name.
                if (TextUtils.isEmpty(binding.ocode.getText().toString()) || TextUtils.isEmpty(binding.oentityname.getText().toString())) {
                    WinToast.toast(context, "请选择往来单位");
                    return;
                }
                Intent intent = new Intent(context, SelectProductActivity.class);
                intent.putExtra("isMultipleChoice", true);
                intent.putExtra("customer_price", customer_price);
                // Sales orders in modes 1001 or 1002 send isSc "1". Sales orders in modes 3001 or
                // 3002 send isCanYinOut "1" and no isSc. Every other case sends isSc "0".
                if (("1001".equals(user.getCompMode()) && type == 1)
                        || ("1002".equals(user.getCompMode()) && type == 1)
                ) {
                    intent.putExtra("isSc", "1");
                } else {
                    if (("3001".equals(user.getCompMode()) && type == 1)
                            || ("3002".equals(user.getCompMode()) && type == 1)
                    ) {
                        intent.putExtra("isCanYinOut", "1");
                    } else {
                        intent.putExtra("isSc", "0");
                    }
                }
                startActivityForResult(intent, CODE_ADD_PRODUCT);
            } else if (v.getId() == R.id.add_customer) {
                Intent intent = new Intent(context, CustomerManagerActivity.class);
                // The customer list type is inverted: sales orders ask for list type 2 and
                // purchase orders for type 1.
                intent.putExtra("type", type == 1 ? 2 : 1);
                intent.putExtra("from", "AddOrEditOrderActivity");
                startActivityForResult(intent, CODE_ADD_CUSTOMER);
            } else if (v.getId() == R.id.inDate) {
                // The date popup is built once with a yyyy-MM-dd format and writes the picked date
                // into inDate.
                if (dtpw == null) {
                    dtpw = new DateTimePopupWindow(context, null, null, true);
                    dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
                }
                dtpw.showPopupWindow(getMenu(), binding.inDate);
            } else if (v.getId() == R.id.add_cns) {
                Intent intent = new Intent(context, AddHjfCnsActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.add_product2) {
                // Scanning also needs a counterparty; the scan reply comes back under request code
                // 99.
                if (!TextUtils.isEmpty(binding.ocode.getText().toString()) && !TextUtils.isEmpty(binding.oentityname.getText().toString())) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    startActivityForResult(intent, 99);
                } else {
                    WinToast.toast(context, "请选择往来单位");
                }
            }
        }
    }

    /**
     * Stores the loaded order, sets the menu texts, then copies the own side, the rows, the
     * counterparty, the certs and the sign image into the screen. It runs once per getOrderDetail
     * reply and appends rows and certs without clearing them first.
     */
    public void refreshUI(TicketOrder order) {
        this.order = order;

        refreshEditUI();

        entityname = order.getEntityname();
        code = order.getEntitycode();
        tel = order.getTel();
        manager = order.getManager();
        address = order.getAddress();
        // This entityid from the order is what updateOrder and updateNongmaoOrder send.
        entityid = order.getEntityid();

        if (type == 2) {
            if ("4001".equals(user.getCompMode())
                    || "4002".equals(user.getCompMode())) {
                // inDate is read from the ext JSON; a malformed ext or a missing key is only
                // printed here.
                if (!TextUtils.isEmpty(order.getExt())) {
                    try {
                        JSONObject jsonObject = new JSONObject(order.getExt());
                        binding.inDate.setText(jsonObject.getString("inDate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The report map is keyed by procode followed by proIpc; for example, procode "A" and
        // proIpc "7" give key "A7". A row missing either field, a missing or empty map entry, or a
        // null map clears isReportAllUploaded. An empty detail leaves the flag true.
        adapter.setReports(order.getJyMap());
        if (!TextUtils.isEmpty(order.getDetail())) {
            try {
                HashMap<String, String> map = order.getJyMap();
                JSONArray jsonArray = new JSONArray(order.getDetail());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject pro = jsonArray.getJSONObject(i);
                    adapter.getDatas().add(pro);
                    // The adapter is refreshed after each added row rather than once after the
                    // loop.
                    adapter.notifyDataSetChanged();
                    if (map != null) {
                        if (pro.isNull("procode") || pro.isNull("proIpc")) {
                            isReportAllUploaded = false;
                        } else {
                            String key = pro.getString("procode") + pro.getString("proIpc");
                            if (!map.containsKey(key) || TextUtils.isEmpty(map.get(key))) {
                                isReportAllUploaded = false;
                            }
                        }
                    } else {
                        isReportAllUploaded = false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        binding.oentityname.setText(order.getOentityname());
        binding.ocode.setText(order.getOentitycode());
        binding.otel.setText(order.getOtel());
        binding.omanager.setText(order.getOmanager());
        binding.oaddress.setText(order.getOaddress());

        oentityid = order.getOentityid();
        binding.remark.setText(order.getRemark());

        // Same rule as refreshCustomerUI: only sales orders flagged Hjf give the adapter the real
        // counterparty id.
        if (type == 1) {
            if (order.getIsHjf().equals("1")) {
                adapter.setOentityid(oentityid);
            } else {
                adapter.setOentityid("");
            }
        } else {
            adapter.setOentityid("");
        }

        // Runs after setOentityid so the button and the server check see this order's
        // counterparty.
        checkHjfChengNuoShu();

        if (order.getoCerList() != null) {
            //去掉错误数据
            for (int i = order.getoCerList().size() - 1; i >= 0; i--) {
                CustomerCert customerCert = order.getoCerList().get(i);
                if (TextUtils.isEmpty(customerCert.getSname()) || TextUtils.isEmpty(customerCert.getPath())) {
                    order.getoCerList().remove(i);
                }
            }
            // Same layout as the cert branch in the observer: 15 px gaps and alternating colours.
            for (int i = 0; i < order.getoCerList().size(); i++) {
                CertTextView certTextView = (CertTextView) LayoutInflater.from(context).inflate(R.layout.cert_textview, null);
                certTextView.setCert(order.getoCerList(), i);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    layoutParam.leftMargin = 15;
                }
                if (i % 2 == 0) {
                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                } else {
                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                }
                binding.ocert.addView(certTextView, layoutParam);
            }
        }

        // In view mode, a user of type "1" sees the sign row when ext holds a non-empty
        // confirmSign. Tapping it opens that single image in BigViewListActivity.
        if (oper_type == 3) {
            if ("1".equals(user.getType())) {
                if (!TextUtils.isEmpty(order.getExt())) {
                    try {
                        JSONObject jsonObject = new JSONObject(order.getExt());
                        if (!jsonObject.isNull("confirmSign")) {
                            String confirmSign = jsonObject.getString("confirmSign");
                            // The row's grandparent view is what gets shown, the same layout
                            // pattern used for inDate.
                            if (!TextUtils.isEmpty(confirmSign)) {
                                ((View) binding.sign.getParent().getParent()).setVisibility(View.VISIBLE);
                                binding.sign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String[] bigPics = new String[]{ImageUtils.getImageUrl(confirmSign)};
                                        Intent intent = new Intent(context, BigViewListActivity.class);
                                        intent.putExtra("index", 0);
                                        intent.putExtra("bigPics", bigPics);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed ext here throws and crashes, unlike the inDate parse, which
                        // only prints.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * Sets the menu texts for the mode and then wires or hides the add controls. In view mode,
     * sales orders get the print text. Purchase orders get the confirm text only in state "0" and
     * when the creator is not "system".
     */
    private void refreshEditUI() {
        if (oper_type == 1) {
            setRightText(getResources().getString(R.string.save));
        } else if (oper_type == 2) {
            setRightText(getResources().getString(R.string.save));
        } else if (oper_type == 3) {
            if (type == 1) {
                setRightText2("打印");
            } else {
                // In view mode this runs from refreshUI, so order has already been stored.
                if ("0".equals(order.getState())) {
                    //只不是自己创建的直接入库订单点击确认
                    if (!"system".equals(order.getCreateuser())) {
                        setRightText("确认");
                    }
                }
            }
        }
        refreshOrderState();
    }

    private void refreshOrderState() {
        // Only modes 1 and 2 get click listeners on the add buttons, the customer button and
        // inDate; in view mode inDate is never made clickable.
        if (oper_type != 3) {
            //添加商品、往来单位及日期的点击事件
            binding.addProduct.setOnClickListener(this);
            binding.addProduct2.setOnClickListener(this);
            binding.addCustomer.setOnClickListener(this);
            binding.inDate.setOnClickListener(this);
        } else {
            ((View) binding.addProduct.getParent()).setVisibility(View.GONE);
            // View mode hides the product buttons' container and the customer button so the order
            // cannot be changed.
            binding.addCustomer.setVisibility(View.GONE);
        }
    }


}
