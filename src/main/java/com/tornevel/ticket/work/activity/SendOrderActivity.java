/*
 * Loads an existing purchase order by bill number, shows its counterparty and that party's
 * certificates, lets the user add products, and saves everything as a send order. One observer
 * dispatches every response by type: "getCaigou" fills the header and product rows through
 * refreshUI, which then requests certificates; "getProductDetail" adds a picked product at the
 * top; a save response ends the screen with RESULT_OK. Product rows are JSONObjects in the
 * adapter's data list, normalized so "proIpc", "price", "proCount" and "total" are present. The
 * save click checks those fields and sends the rows as JSON text. The user's company mode chooses
 * the save call and the product filter.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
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
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.CertTextView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddSendOrderBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.SendOrderProductListAdapter;
import com.tornevel.ticket.work.bean.CaiGouOrder;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.CustomerCert;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.model.AddOrEditCaiGouOrderViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc : 发送订单
 */
public class SendOrderActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAddSendOrderBinding binding;
    private SendOrderProductListAdapter adapter;
    private AddOrEditCaiGouOrderViewModel viewModel;
    private User user;
    /**
     * Read from the intent; used to load the purchase order and sent again with either save call.
     */
    public String billNumber;
    private CaiGouOrder order;
    /**
     * Filled from the loaded order. manager and tel are passed to the save calls, and entityid
     * gets a default at save time.
     */
    private String entityname, code, tel, manager, address, entityid, oentityid;
    /**
     * Holds the row most recently normalized, either by refreshUI or by a "getProductDetail"
     * response.
     */
    private JSONObject proObj;
    /**
     * Request code for the product picker. The report and customer results use the literal codes
     * 113 and 114 in onActivityResult.
     */
    private final static int CODE_ADD_PRODUCT = 112;
    private Gson gson = new Gson();
    //订单价取值key
    private String customer_price;


    @Override
    public View getContentView(View contentView) {
        binding = ActivityAddSendOrderBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_send_order, 1);
        viewModel = new ViewModelProvider(this).get(AddOrEditCaiGouOrderViewModel.class);
        user = TornevelContext.getInstance().getCurrentUser();
        billNumber = getIntent().getStringExtra("billNumber");
        init();
    }

    private void init() {
        adapter = new SendOrderProductListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerview.setLayoutManager(layoutManager);
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        setRightText(getResources().getString(R.string.save));
        setRightTextClickListener(this);
        setTitle(getResources().getString(R.string.add_send_order));
        binding.addProduct.setOnClickListener(this);

        // The request goes out before the observer is attached. This works because LiveData hands
        // its latest value to a new active observer.
        viewModel.getCaigou(user.getToken(), billNumber);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String type, HttpDataResult httpDataResult) {
                // Every response type is read as a JSONObject. Any exception inside the branches
                // is printed and swallowed, so a malformed response leaves the screen unchanged.
                JSONObject jsonObject = (JSONObject) httpDataResult.getObj();
                try {
                    if ("getCaigou".equals(type)) {
                        String caigou = jsonObject.getString("result");
                        CaiGouOrder result = gson.fromJson(caigou, CaiGouOrder.class);
                        refreshUI(result);
                    } else if ("getMoreCompanyCers".equals(type)) {
                        //处理资质
                        JSONArray result = jsonObject.getJSONArray("result");
                        // Only the first element of the result array is used; its text is parsed
                        // as the certificate list.
                        if (result.length() > 0) {
                            String listData = result.getString(0);
                            Type listType = new TypeToken<List<CustomerCert>>() {
                            }.getType();
                            ArrayList<CustomerCert> certs = gson.fromJson(listData, listType);
                            // Old certificate views are removed first so a repeated response does
                            // not duplicate them.
                            binding.ocert.removeAllViews();
                            for (int j = 0; j < certs.size(); j++) {
                                CertTextView certTextView = (CertTextView) LayoutInflater.from(context).inflate(R.layout.cert_textview, null);
                                // Each view gets the whole list plus its own index.
                                certTextView.setCert(certs, j);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Every certificate except the first gets a 15 px left margin.
                                if (j != 0) {
                                    layoutParams.leftMargin = 15;
                                }
                                // Backgrounds alternate by index: positions 0, 2, 4… use color 49
                                // and 1, 3, 5… use color 50.
                                if (j % 2 == 0) {
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                                } else {
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                                }
                                binding.ocert.addView(certTextView, layoutParams);
                            }
                        }
                    } else if ("saveOrder".equals(type) || "saveNongmaoOrders".equals(type)) {
                        // Both save calls end the same way: a toast, RESULT_OK, and the screen
                        // closes.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        Intent data = new Intent();
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else if ("getProductDetail".equals(type)) {
                        // getString turns non-string values into text, so a numeric proIpc of 12
                        // is stored as "12", and a null proIpc becomes "".
                        proObj = jsonObject.getJSONObject("result");
                        if (!proObj.isNull("proIpc")) {
                            proObj.put("proIpc", proObj.getString("proIpc"));
                        } else {
                            proObj.put("proIpc", "");
                        }
                        // Price comes from the customer_price key when that key is set and
                        // present. If that value does not parse as a double (e.g. "abc"), the
                        // price becomes "0". Otherwise the "price" field is used, or "0" if it is
                        // missing.
                        if (!TextUtils.isEmpty(customer_price) && !proObj.isNull(customer_price)) {
                            String price = proObj.getString(customer_price);
                            try {
                                Double.valueOf(price);
                                proObj.put("price", price);
                            } catch (Exception e) {
                                proObj.put("price", "0");
                            }
                        } else if (!proObj.isNull("price")) {
                            proObj.put("price", proObj.getString("price"));
                        } else {
                            proObj.put("price", "0");
                        }
                        // proCount defaults to "" rather than "0", so the save check stops the
                        // user until a count is entered.
                        if (!proObj.isNull("proCount")) {
                            proObj.put("proCount", proObj.getString("proCount"));
                        } else {
                            proObj.put("proCount", "");
                        }
                        if (!proObj.isNull("total")) {
                            proObj.put("total", proObj.getString("total"));
                        } else {
                            proObj.put("total", "0");
                        }
                        // New products go in at index 0, so the latest pick appears at the top.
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
        // The picker screens signal success with result code 222. Any other result code is
        // ignored, and data is only read when the code is 222.
        switch (requestCode) {
            case CODE_ADD_PRODUCT:
                if (resultCode == 222) {
                    // Only the product code is taken from the picked item. The row is added later,
                    // when the "getProductDetail" response arrives.
                    ProductList product = (ProductList) data.getSerializableExtra("data");
                    viewModel.getProductDetail(user.getToken(), product.getProcode());
                }
                break;
            case 113:
                //设置产品报告
                if (resultCode == 222) {
                    String report = data.getStringExtra("report");
                    adapter.refreshProductCertUI(report);
                }
                break;
            case 114:
                //设置产品客户
                if (resultCode == 222) {
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    if (customer != null) {
                        adapter.refreshProductCustomerUI(customer);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // right_tv is the save button set up in init.
        if (id == R.id.right_tv) {
            if (TextUtils.isEmpty(binding.ocode.getText().toString()) || TextUtils.isEmpty(binding.oentityname.getText().toString())) {
                WinToast.toast(context, "往来单位信息不能为空");
                return;
            }
            //保存订单
            if (adapter.getDatas().size() == 0) {
                WinToast.toast(context, R.string.activity_add_or_edit_order_12);
                return;
            } else {
                // Stops at the first row missing a serial number, count or price and shows the
                // matching toast. A JSONException for a row is printed and the loop moves to the
                // next row.
                for (int m = 0; m < adapter.getDatas().size(); m++) {
                    //保存产品字段是否完整
                    JSONObject jo = adapter.getDatas().get(m);
                    try {
                        if (TextUtils.isEmpty(jo.getString("proIpc"))) {
                            WinToast.toast(context, R.string.activity_add_or_edit_order_28);
                            return;
                        }
                        if (TextUtils.isEmpty(jo.getString("proCount"))) {
                            WinToast.toast(context, R.string.activity_add_or_edit_order_29);
                            return;
                        }
                        if (TextUtils.isEmpty(jo.getString("price"))) {
                            WinToast.toast(context, R.string.activity_add_or_edit_order_30);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // For the standard collections, the list's toString wraps each JSONObject's JSON in
            // brackets separated by ", ", so the result reads as a JSON array, e.g.
            // [{"price":"3"}, {"price":"5"}].
            String detail_json = adapter.getDatas().toString();
            // Falls back to the user's hashcode when the loaded order gave no entity id.
            if (TextUtils.isEmpty(entityid)) {
                entityid = user.getHashcode();
            }
            // Modes 4001 and 4002 use saveNongmaoOrders. Note the two calls take the user's real
            // name at different argument positions.
            if ("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode())) {
                viewModel.saveNongmaoOrders(user.getToken(), binding.ocode.getText().toString(),
                        binding.oentityname.getText().toString(), binding.omanager.getText().toString(),
                        binding.otel.getText().toString(), binding.oaddress.getText().toString(),
                        oentityid, user.getUserRealName(), billNumber, "", detail_json, manager, tel);
            } else {
                viewModel.saveOrder(user.getToken(), binding.ocode.getText().toString(),
                        binding.oentityname.getText().toString(), binding.omanager.getText().toString(),
                        binding.otel.getText().toString(), binding.oaddress.getText().toString(),
                        oentityid, billNumber, "", detail_json, user.getUserRealName(), manager, tel);
            }
        } else if (id == R.id.add_product) {
            // Products can only be added once a counterparty code and name are filled in.
            if (TextUtils.isEmpty(binding.ocode.getText().toString()) || TextUtils.isEmpty(binding.oentityname.getText().toString())) {
                WinToast.toast(context, "请选择往来单位");
                return;
            }
            Intent intent = new Intent(context, SelectProductActivity.class);
            intent.putExtra("customer_price", customer_price);
            // Modes 1001/1002 send isSc "1". Modes 3001/3002 send isCanYinOut "1", and the picker
            // then defaults isSc to "0". All other modes send isSc "0".
            if ("1001".equals(user.getCompMode()) || "1002".equals(user.getCompMode())) {
                intent.putExtra("isSc", "1");
            } else if ("3001".equals(user.getCompMode()) || "3002".equals(user.getCompMode())) {
                intent.putExtra("isCanYinOut", "1");
            } else {
                intent.putExtra("isSc", "0");
            }
            startActivityForResult(intent, CODE_ADD_PRODUCT);
        }
    }

    /**
     * The header fields take the order's o-prefixed values. The text views and oentityid take the
     * unprefixed ones.
     */
    public void refreshUI(CaiGouOrder order) {
        this.order = order;
        entityname = order.getOentityname();
        code = order.getOentitycode();
        tel = order.getOtel();
        manager = order.getOmanager();
        address = order.getOaddress();
        entityid = order.getOentityid();
        // The stored detail rows are appended in their saved order. Fields that already have
        // values are kept as they are, and only missing ones get the same defaults as newly picked
        // products. A JSONException stops the loop, but rows added before it stay.
        if (!TextUtils.isEmpty(order.getDetail())) {
            try {
                JSONArray arr = new JSONArray(order.getDetail());
                for (int j = 0; j < arr.length(); j++) {
                    proObj = arr.getJSONObject(j);
                    if (proObj.isNull("proIpc")) {
                        proObj.put("proIpc", "");
                    }
                    if (!TextUtils.isEmpty(customer_price) && !proObj.isNull(customer_price)) {
                        String price = proObj.getString(customer_price);
                        try {
                            Double.valueOf(price);
                            proObj.put("price", price);
                        } catch (Exception e) {
                            proObj.put("price", "0");
                        }
                    } else if (proObj.isNull("price")) {
                        proObj.put("price", "0");
                    }
                    if (proObj.isNull("proCount")) {
                        proObj.put("proCount", "");
                    }
                    if (proObj.isNull("total")) {
                        proObj.put("total", "0");
                    }
                    adapter.getDatas().add(proObj);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        binding.oentityname.setText(order.getEntityname());
        binding.ocode.setText(order.getEntitycode());
        binding.otel.setText(order.getTel());
        binding.omanager.setText(order.getManager());
        binding.oaddress.setText(order.getAddress());
        oentityid = order.getEntityid();
        // Certificates are requested with the counterparty code and id shown above and are
        // rendered in the "getMoreCompanyCers" branch.
        viewModel.getMoreCompanyCers(user.getToken(), order.getEntitycode(), order.getEntityid());
    }

}
