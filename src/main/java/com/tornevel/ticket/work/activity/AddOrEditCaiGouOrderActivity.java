/*
 * Screen for creating, editing or viewing a purchase order. When a bill number is passed in, it
 * loads the order and fills the counterparty fields, certificate chips and product rows. Otherwise
 * it starts empty. The user picks the counterparty in CustomerManagerActivity, picks products in
 * SelectProductActivity, and sets time and urgency through popups. Saving validates the form and
 * calls the view model's insert, update or confirm request. All view-model replies arrive through
 * one LiveData observer that dispatches on the request name. The fields type, oper_type and
 * billNumber, read once in onCreate, decide which fields are shown, which are editable and which
 * save call is made.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.CertTextView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditCaigouOrderBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.CaiGouOrderProductListAdapter;
import com.tornevel.ticket.work.bean.CaiGouOrder;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.CustomerCert;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.dialog.ChooseCustomerPopupWindow;
import com.tornevel.ticket.work.model.AddOrEditCaiGouOrderViewModel;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 创（修）建订单
 */

public class AddOrEditCaiGouOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes matched in onActivityResult. A product pick is applied only when it comes back
     * with result code 222.
     */
    public static final int CODE_ADD_CUSTOMER = 111;
    public static final int CODE_ADD_PRODUCT = 112;

    private ActivityAddOrEditCaigouOrderBinding binding;
    private AddOrEditCaiGouOrderViewModel viewModel;
    private User user;
    /**
     * When 1, the user picks the counterparty here and saving goes through insertcaigou or
     * updatecaigou. Any other value hides the add-customer button, hands a picked customer to the
     * adapter and saves through updatecaigouqueren.
     */
    private int type = 1;
    /**
     * Value 3 makes the screen read-only: the add buttons are hidden, adapter editing is turned
     * off and no save text is set.
     */
    private int oper_type = 1;
    /**
     * Empty means a new order. Otherwise the order is fetched on start and saving updates it.
     */
    public String billNumber;
    private Gson gson = new Gson();

    /**
     * Formats the picked purchase time as year-month-day and 24-hour time to the second. This is
     * the text that is sent on save.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private CaiGouOrder order;
    private CaiGouOrderProductListAdapter adapter;
    private ChooseCustomerPopupWindow ccpw;
    private DictionaryPopupWindow dkzt;
    private TipsPopupWindow ptpw;
    private DateTimePopupWindow dtpw;
    private JSONObject proObj;
    /**
     * Starts at 0 and is only read in onBackPressed, which reports RESULT_OK when it is above
     * zero.
     */
    private int orderStatus = 0;
    /**
     * Set by the isUseSystem reply after a counterparty is picked, and read when opening product
     * selection. Until a reply arrives, the previous counterparty's values stay.
     */
    private boolean isSystemUser = false;
    /**
     * Hashcode of the counterparty, taken from the picker or the loaded order. It is sent on save
     * and, for system users, passed to product selection.
     */
    private String compMode,oentityid;

    @Override
    public View getContentView(View contentView) {
        // Keeps the view binding for the content view the base class supplies. Every other method
        // reaches the widgets through it.
        binding = ActivityAddOrEditCaigouOrderBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_caigou_order, 1);
        viewModel = new ViewModelProvider(this).get(AddOrEditCaiGouOrderViewModel.class);
        user = TornevelContext.getInstance().getCurrentUser();
        // Reads type first as an int extra, then lets a string extra override it. For example, the
        // string "2" gives type 2, while a non-numeric string throws inside the try and the int
        // value stays.
        type = getIntent().getIntExtra("type", 1);
        try {
            String type_s = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type_s))
                type = Integer.valueOf(type_s);
        } catch (Exception e) {

        }
        oper_type = getIntent().getIntExtra("oper_type", 1);
        billNumber = getIntent().getStringExtra("billNumber");
        init();
    }

    private void init() {
        // The adapter must exist before the observer below runs, because refreshUI and the cert
        // reply write into it.
        adapter = new CaiGouOrderProductListAdapter(this);
        adapter.setType(type);
        if(oper_type==3)
            adapter.setEdit(false);
        binding.recyclerview.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerview.setLayoutManager(layoutManager);
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.setNestedScrollingEnabled(false);
        // Adds 15 dp below every product row, the last one included.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        // The title bar's right text reports clicks to onClick, which treats R.id.right_tv as the
        // save action.
        setRightTextClickListener(this);
        if (oper_type == 3) {
            ((View)binding.addProduct.getParent()).setVisibility(View.GONE);
            binding.addCustomer.setVisibility(View.GONE);
        } else {
            if (type == 1) {
                binding.addCustomer.setVisibility(View.VISIBLE);
                binding.addCustomer.setOnClickListener(this);
            } else {
                binding.addCustomer.setVisibility(View.GONE);
            }
            binding.addProduct.setOnClickListener(this);
            binding.addProduct2.setOnClickListener(this);
            binding.createtime.setOnClickListener(this);
            binding.urgency.setOnClickListener(this);
        }

        // An empty bill number means create mode with a save button. Otherwise the order is
        // requested, and its reply fills the screen through refreshUI.
        if (TextUtils.isEmpty(billNumber)) {
            setTitle(getResources().getString(R.string.activity_caigou_order_manager_8));
            setRightText("保存");
        } else {
            setTitle(getResources().getString(R.string.activity_caigou_order_manager_9));
            viewModel.getCaigou(user.getToken(), billNumber);
            if (oper_type != 3) {
                setRightText("保存");
            }
        }
        // A single observer handles every view-model request and branches on the request name. A
        // parsing exception in any branch is printed and that reply is dropped.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String requestName, HttpDataResult result) {
                JSONObject response = (JSONObject) result.getObj();
                try {
                    if ("getCaigou".equals(requestName)) {
                        String data = response.getString("result");
                        // The order arrives as a JSON string in "result", which is parsed a second
                        // time into CaiGouOrder.
                        CaiGouOrder _order = gson.fromJson(data, CaiGouOrder.class);
                        refreshUI(_order);
                    } else if ("getMoreCompanyCers".equals(requestName)) {
                        JSONArray data = response.getJSONArray("result");
                        // Only the first element of the result array is read, and it holds a JSON
                        // string that is parsed again as the cert list. An empty array clears the
                        // cert views already shown.
                        binding.ocert.removeAllViews();
                        if (data.length() > 0) {
                            String result1 = data.getString(0);
                            Type type = new TypeToken<List<CustomerCert>>() {
                            }.getType();
                            ArrayList<CustomerCert> certs = gson.fromJson(result1, type);
                            for (int i = 0; i < certs.size(); i++) {
                                CertTextView certTextView = (CertTextView) LayoutInflater.from(AddOrEditCaiGouOrderActivity.this.context).inflate(R.layout.cert_textview, null);
                                certTextView.setCert(certs, i);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Chips after the first get a 15-pixel left margin, and their
                                // colours alternate by index. Index 0 gets colour 49 with no
                                // margin, index 1 gets colour 50 with a margin, index 2 gets
                                // colour 49 again, and so on.
                                if (i != 0)
                                    params.leftMargin = 15;
                                if (i % 2 == 0)
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                                else
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                                binding.ocert.addView(certTextView, params);
                            }
                        }
                    } else if ("insertcaigou".equals(requestName) || "updatecaigou".equals(requestName) || "updatecaigouqueren".equals(requestName)) {
                        // Any of the three save requests ends here. Result code 222 is set only
                        // when a new order was created, and the screen closes in every case.
                        WinToast.toast(AddOrEditCaiGouOrderActivity.this.context, R.string.activity_add_or_edit_customer_7);
                        if (TextUtils.isEmpty(billNumber)) {
                            Intent in = new Intent();
                            setResult(222, in);
                        }
                        finish();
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
                // The picker may return without an intent, for example when the user backs out, so
                // nothing is changed.
                if (data == null) return;
                Customer customer = (Customer) data.getSerializableExtra("data");
                if (customer != null) {
                    // With type 1, the customer becomes the order's counterparty. Otherwise it is
                    // handed to the adapter to fill the product rows' customer data.
                    if (type == 1) {
                        binding.oentityname.setText(customer.getCompName());
                        binding.ocode.setText(customer.getCompNo());
                        binding.oaddress.setText(customer.getCompAddress());
                        oentityid=customer.getHashcode();
                        // Fetches the certificates for the new counterparty. The reply rebuilds
                        // the chip row in the observer.
                        viewModel.getMoreCompanyCers(user.getToken(), customer.getCompNo(), customer.getHashcode());
                        // Exactly one contact fills the manager and phone directly. Several
                        // contacts open a chooser. No contact list, or an empty one, falls back to
                        // the company principal and phone.
                        if (customer.getContactList() != null && customer.getContactList().size() > 0) {
                            if (customer.getContactList().size() == 1) {
                                Contact contact = customer.getContactList().get(0);
                                binding.omanager.setText(contact.getCompContact());
                                binding.otel.setText(contact.getCompContactTel());
                            } else {
                                // A new chooser each time: a kept one would still list the
                                // previous counterparty's contacts.
                                ccpw = new ChooseCustomerPopupWindow(context, new PopupWindowRefreshUI() {
                                    @Override
                                    public void refreshViewUI(Object... params) {
                                        Contact contact = (Contact) params[0];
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
                        // Product rows already chosen are dropped whenever a new counterparty is
                        // picked.
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                        // Asks whether the counterparty uses the system. Status "0" stores true
                        // plus the returned mode; any other status clears both. A parse failure
                        // shows a toast and leaves the previous values.
                        HttpManager.WorkHttp().isUseSystem(TornevelContext.getInstance().getCurrentUser().getToken(), customer.getHashcode(), new ResultCallback(context) {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // Closes the loading dialog before the reply is handled, so a
                                // toast below shows without it.
                                LoadingDialog.dismissProgressDialog();
                                if (response != null) {
                                    try {
                                        String status = response.getString("status");
                                        if (status.equals("0")) {
                                            isSystemUser = true;
                                            compMode = response.getString("result");
                                        } else {
                                            isSystemUser = false;
                                            compMode = null;
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(AddOrEditCaiGouOrderActivity.this.context, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(AddOrEditCaiGouOrderActivity.this.context, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }
                            @Override
                            public void onFinished() {

                            }
                        });
                    } else {
                        adapter.refreshProductCustomerUI(customer);
                    }
                }
                break;
            case CODE_ADD_PRODUCT:
                // Picked products are appended after the existing rows. A product picked twice
                // appears twice.
                if (resultCode == 222) {
                    ArrayList<ProductList> productLists = (ArrayList<ProductList>) data.getSerializableExtra("data");
                    for (int i = 0; i < productLists.size(); i++) {
                        ProductList productList = productLists.get(i);
                        adapter.getDatas().add(productList);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Signals RESULT_OK to the caller only when orderStatus is above zero; the screen closes
        // either way.
        if (orderStatus > 0)
            setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: counterparty code and name, purchase time, urgency, at least one
        // product, then the unit and count of each product. The first failing check shows a toast
        // and stops the save.
        if (v.getId() == R.id.right_tv) {
            if (TextUtils.isEmpty(binding.ocode.getText().toString())||TextUtils.isEmpty(binding.oentityname.getText().toString())) {
                WinToast.toast(context, "往来单位信息不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.createtime.getText().toString())) {
                WinToast.toast(context, R.string.activity_caigou_order_manager_12_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.urgency.getText().toString())) {
                binding.urgency.requestFocus();
                WinToast.toast(context, R.string.activity_caigou_order_manager_31_tips);
                return;
            }
            if (adapter.getDatas().size() == 0) {
                WinToast.toast(context, R.string.activity_add_or_edit_order_12);
                return;
            }
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                ProductList productList = adapter.getDatas().get(i);
                try {
                    if (TextUtils.isEmpty(productList.getProUnit())) {
                        WinToast.toast(context, R.string.activity_caigou_order_manager_25);
                        return;
                    }
                    if (TextUtils.isEmpty(productList.getProCount())) {
                        WinToast.toast(context, R.string.activity_add_or_edit_order_29);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The whole product list is sent as one JSON array string.
            String productListStr = gson.toJson(adapter.getDatas());

            if (type == 1) {
                if (TextUtils.isEmpty(billNumber)) {
                    // The urgency value is read from the view's tag, not from its text. The empty
                    // string is passed in a fixed slot of both calls.
                    viewModel.insertcaigou(user.getToken(), binding.ocode.getText().toString(), binding.oentityname.getText().toString(), binding.omanager.getText().toString(), binding.otel.getText().toString(), binding.oaddress.getText().toString(),oentityid, "", user.getUserRealName(), productListStr, binding.createtime.getText().toString(),binding.urgency.getTag().toString());
                } else {
                    viewModel.updatecaigou(user.getToken(), binding.ocode.getText().toString(), binding.oentityname.getText().toString(), binding.omanager.getText().toString(), binding.otel.getText().toString(), binding.oaddress.getText().toString(), oentityid,"", user.getUserRealName(), productListStr, binding.createtime.getText().toString(), billNumber,binding.urgency.getTag().toString());
                }
            } else {
                // Confirm mode sends only the products, the time and the bill number. Counterparty
                // fields are not sent.
                viewModel.updatecaigouqueren(user.getToken(), user.getUserRealName(), productListStr, binding.createtime.getText().toString(), billNumber);
            }
        } else if (v.getId() == R.id.add_product) {
            // A counterparty is required before products can be chosen, since the selection
            // depends on its mode and hashcode.
            if (TextUtils.isEmpty(binding.ocode.getText().toString())||TextUtils.isEmpty(binding.oentityname.getText().toString())) {
                WinToast.toast(context, "请选择往来单位");
                return;
            }
            Intent intent = new Intent(context, SelectProductActivity.class);
            intent.putExtra("isEdit", false);
            intent.putExtra("isMultipleChoice", true);
            intent.putExtra("from", "AddOrEditCaiGouOrderActivity");
            // With type 1, the "isSc" flag follows the mode returned for the counterparty;
            // otherwise it follows the current user's mode. In both cases it is "1" for either of
            // the two listed codes and "0" for anything else, null included.
            if (type == 1) {
                if(isSystemUser){
                    intent.putExtra("hashcode", oentityid);
                }
                if ("1001".equals(compMode)||"1002".equals(compMode)) {
                    intent.putExtra("isSc", "1");
                } else {
                    intent.putExtra("isSc", "0");
                }
            } else {
                if ("1001".equals(user.getCompMode())||"1002".equals(user.getCompMode())) {
                    intent.putExtra("isSc", "1");
                } else {
                    intent.putExtra("isSc", "0");
                }
            }
            startActivityForResult(intent, CODE_ADD_PRODUCT);
        } else if (v.getId() == R.id.add_customer) {
            Intent intent = new Intent(context, CustomerManagerActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("from", "AddOrEditCaiGouOrderActivity");
            startActivityForResult(intent, CODE_ADD_CUSTOMER);
        }else if(v.getId()==R.id.createtime){
            // Created once and reused, so later openings keep the same popup.
            if(dtpw==null){
                dtpw=new DateTimePopupWindow(context, null, new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... params) {
                        Calendar calendar = Calendar.getInstance();
                        // The popup reports year, month, day, hour, minute and second, with the
                        // month counted from 1. For example, month 3 becomes Calendar index 2,
                        // which is March. Milliseconds keep the current clock's value.
                        calendar.set((int)params[0],(int)params[1]-1,(int)params[2],(int)params[3],(int)params[4],(int)params[5]);
                        try {
                            // A time earlier than now is rejected with a toast, and the field
                            // keeps its previous text.
                            if(calendar.getTime().getTime()<new Date().getTime()){
                                WinToast.toast(AddOrEditCaiGouOrderActivity.this.context,"采购时间不能小于当前时间");
                                return;
                            }
                            binding.createtime.setText(sdf.format(calendar.getTime()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },false
                );
            }
            dtpw.showPopupWindow(getMenu());
        }else if (v.getId() == R.id.urgency) {
            // Created lazily with no preselected value. refreshUI replaces it with one preset to
            // the loaded urgency.
            if (dkzt == null) {
                dkzt = new DictionaryPopupWindow(this, null, "采购计划紧急程度", null);
            }
            dkzt.showPopupWindow(getMenu(), binding.urgency);
        } 
    }


    /**
     * Fills the screen from a fetched order. It is called only from the getCaigou reply.
     */
    public void refreshUI(CaiGouOrder order) {
        this.order = order;
        // The order's detail holds the product list as a JSON string. Its rows are appended to the
        // adapter; an empty detail adds nothing.
        if (!TextUtils.isEmpty(order.getDetail())) {
            Type type = new TypeToken<List<ProductList>>() {
            }.getType();
            ArrayList<ProductList> productLists = gson.fromJson(order.getDetail(), type);
            adapter.getDatas().addAll(productLists);
            adapter.notifyDataSetChanged();
        }

        binding.createtime.setText(order.getCreatetime());
        // Shows the stored urgency through the named dictionary, and the popup created next starts
        // with the same value selected.
        TicketUtils.setDictionary(context, binding.urgency, "采购计划紧急程度", order.getUrgency());
        Dictionary dictionary = new Dictionary();
        dictionary.setValue(order.getUrgency());
        dkzt = new DictionaryPopupWindow(context, dictionary, "采购计划紧急程度", null);

        // Type 1 reads the counterparty from the o-prefixed order fields. Other types read the
        // plain fields.
        if (type == 1) {
            binding.oentityname.setText(order.getOentityname());
            binding.ocode.setText(order.getOentitycode());
            binding.otel.setText(order.getOtel());
            binding.omanager.setText(order.getOmanager());
            binding.oaddress.setText(order.getOaddress());
            oentityid=order.getOentityid();
            viewModel.getMoreCompanyCers(user.getToken(), order.getOentitycode(), order.getOentityid());
        } else{
            // For types other than 1, the labels of the name and manager rows are also changed.
            // Each label is the first child of its field's parent layout.
            binding.oentityname.setText(order.getEntityname());
            binding.ocode.setText(order.getEntitycode());
            binding.otel.setText(order.getTel());
            binding.omanager.setText(order.getManager());
            binding.oaddress.setText(order.getAddress());
            oentityid=order.getEntityid();
            viewModel.getMoreCompanyCers(user.getToken(), order.getEntitycode(), order.getEntityid());
            ((TextView)((ViewGroup)binding.oentityname.getParent()).getChildAt(0)).setText(R.string.activity_caigou_order_manager_26);
            ((TextView)((ViewGroup)binding.omanager.getParent()).getChildAt(0)).setText(R.string.activity_caigou_order_manager_27);
        }
    }

}
