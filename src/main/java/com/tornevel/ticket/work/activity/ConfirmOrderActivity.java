/*
 * Shows one existing order by its bill number and lets the user confirm receipt of it. onCreate
 * requests the order detail, and one LiveData observer handles every response by its flag. The
 * "getOrderDetail" response fills the counterparty fields, the product list and the certificate
 * views through refreshUI. Confirming validates the form, may first collect a signature from
 * SignatureActivity, and then sends updateOrder or updateNongmaoOrder. That response in turn
 * triggers createTaiZhang or createTaiZhang2. Each successful createTaiZhang response bumps
 * orderStatus, which later decides whether leaving the screen reports RESULT_OK to the caller.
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
import com.tornevel.ticket.common.activity.SignatureActivity;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.CertTextView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityConfirmOrderBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.OrderProductListAdapter;
import com.tornevel.ticket.work.bean.CustomerCert;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.bean.TicketOrder;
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
 * Screen state lives in fields that the observer, the click handlers and onActivityResult share,
 * so the order in which responses arrive matters.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener{

    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    private ActivityConfirmOrderBinding binding;
    private OrderProductListAdapter adapter;

    private AddOrEditOrderViewModel addOrEditOrderViewModel;
    private User user;
    private TicketOrder order;
    /**
     * Read once from the launching Intent and sent as the order key in every request the screen
     * makes.
     */
    public String billNumber;

    private DateTimePopupWindow dtpw;

    private TipsPopupWindow ptpw;

    /**
     * Stays empty until request 111 returns a signature path; whether it is empty decides between
     * createTaiZhang and createTaiZhang2 after the update succeeds.
     */
    private String signImg = "";
    /**
     * Counts successful "createTaiZhang" responses; any value above zero makes both back paths set
     * RESULT_OK before finishing.
     */
    private int orderStatus = 0;
    private JSONObject proObj;
    /**
     * Names a key in each selected product's JSON whose value is used as the price; it is also
     * forwarded to SelectProductActivity.
     */
    private String customer_price;
    /**
     * Starts true and is only ever cleared, by refreshUI, when a product lacks a usable report
     * entry; it gates the warning on the right_tv2 action.
     */
    private boolean isReportAllUploaded = true;

    /**
     * These seven values are copied from the loaded order; updateNongmaoOrder sends them back, and
     * entityid may be replaced by the user's hashcode in sureOrder.
     */
    private String entityname;
    private String code;
    private String tel;
    private String manager;
    private String address;
    private String oentityid;
    private String entityid;

    /**
     * Request code for SelectProductActivity; a result counts only when resultCode is 222, as with
     * request 113.
     */
    private final static int CODE_ADD_PRODUCT = 112;


    @Override
    public View getContentView(View view) {
        // Keeps the view binding so that every later method can reach the layout's views through
        // it.
        binding = ActivityConfirmOrderBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_confirm_order, 1);
        addOrEditOrderViewModel = new ViewModelProvider(this).get(AddOrEditOrderViewModel.class);
        user = TornevelContext.getInstance().getCurrentUser();
        billNumber = getIntent().getStringExtra("billNumber");
        // Mirrors onBackPressed, so the toolbar back arrow and the system back key report the same
        // result.
        getMenu().setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderStatus > 0) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        init();
    }

    private void init() {
        adapter = new OrderProductListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerview.setLayoutManager(linearLayoutManager);
        // setHasFixedSize with nested scrolling off lets the list size to its content inside the
        // outer scrolling layout.
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int margin = 15;
                // Adds a 15 dp gap, converted to pixels, below every product row.
                outRect.bottom = ScreenUtil.dip2px(margin);
            }
        });
        setRightText("确认收货");
        setRightTextClickListener(this);
        binding.addProduct.setOnClickListener(this);
        binding.inDate.setOnClickListener(this);

        // The inDate row is shown only for company modes "4001" and "4002"; onClick requires a
        // date in exactly these modes, and sureOrder sends it only there.
        if ("4001".equals(user.getCompMode())
                || "4002".equals(user.getCompMode())){
            // The visibility change is made two levels up from inDate, so the container holding
            // the field and its label shows as a whole.
            View v = (View) binding.inDate.getParent().getParent();
            v.setVisibility(View.VISIBLE);
        }

        setTitle(getResources().getString(R.string.activity_add_or_edit_order_4));
        // Only the detail request is issued here; the other flags handled below arrive as
        // responses to calls made later from this screen.
        addOrEditOrderViewModel.getOrderDetail(user.getToken(), billNumber);
        addOrEditOrderViewModel.getLiveData().observe(this, new BaseObserver(this){
            @Override
            public void onHttpChanged(String httpFlag, HttpDataResult result) {
                // Every handled flag reads its payload from the same JSONObject, so a failed cast
                // or a missing key ends in the catch below.
                JSONObject jsonObject = (JSONObject) result.getObj();
                try {
                    if ("getOrderDetail".equals(httpFlag)) {
                        String res = jsonObject.getString("result");
                        TicketOrder order = gson.fromJson(res, TicketOrder.class);
                        refreshUI(order);
                    } else if ("getMoreCompanyCers".equals(httpFlag)) {
                        JSONArray resultArray = jsonObject.getJSONArray("result");
                        // Only the first element of "result" is used, and it must be a JSON string
                        // holding the whole certificate list.
                        if (resultArray.length()>0){
                            String res = resultArray.getString(0);
                            Type type = new TypeToken<List<CustomerCert>>() {}.getType();
                            ArrayList<CustomerCert> cers = gson.fromJson(res, type);
                            // Clears earlier certificate views so that a repeated response
                            // replaces the chips instead of adding to them.
                            binding.ocert.removeAllViews();
                            for (int i=0; i<cers.size(); i++){
                                CertTextView textView = (CertTextView) LayoutInflater.from(ConfirmOrderActivity.this.context).inflate(R.layout.cert_textview, null);
                                textView.setCert(cers,i);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                if (i != 0){
                                    // The margin is a raw 15 px, unlike the dip-converted row gap,
                                    // so its visual size depends on screen density.
                                    params.leftMargin = 15;
                                }
                                // Backgrounds alternate by index: even chips use color 49 and odd
                                // chips use color 50.
                                if (i%2 == 0) {
                                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                                }else {
                                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                                }
                                binding.ocert.addView(textView, params);
                            }
                        }

                    } else if ("createTaiZhang".equals(httpFlag)) {
                        orderStatus++;
                        WinToast.toast(ConfirmOrderActivity.this.context, "确认成功");
                        // Clearing the right label leaves nothing visible to press, which keeps
                        // the user from confirming the same order twice.
                        setRightText("");
                    } else if ("updateOrder".equals(httpFlag) || "updateNongmaoOrder".equals(httpFlag)) {
                        // The second step of confirmation starts only after the order update
                        // succeeds; a stored signature path routes it to createTaiZhang2.
                        if (TextUtils.isEmpty(signImg)) {
                            addOrEditOrderViewModel.createTaiZhang(user.getToken(), billNumber);
                        } else {
                            //添加台账并上传签名
                            addOrEditOrderViewModel.createTaiZhang2(user.getToken(), billNumber, signImg);
                        }
                    }
                }catch (Exception e){
                    // An error in any branch is only logged, and the screen stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                if (RESULT_OK == resultCode) {
                    // After a successful signature, submission resumes here instead of in onClick;
                    // sureOrder now sees a non-empty signImg.
                    signImg = data.getStringExtra("path");
                    sureOrder();
                }
                break;
            case CODE_ADD_PRODUCT:
                if (resultCode == 222){
                    // The extra must be an ArrayList of ProductList; a null list throws before the
                    // try block starts.
                    ArrayList<ProductList> arrayList = (ArrayList<ProductList>) data.getSerializableExtra("data");
                    try {
                        for (int i = 0; i < arrayList.size(); i++) {
                            ProductList p = arrayList.get(i);
                            // Each product is round-tripped through Gson, so its JSON keys follow
                            // ProductList's serialized field names.
                            JSONObject pObj = new JSONObject(gson.toJson(p));
                            // These blocks turn each field into a string, or a fallback when it is
                            // absent; for example, a numeric proCount 3 becomes "3".
                            if (!pObj.isNull("proIpc")){
                                pObj.put("proIpc", pObj.getString("proIpc"));
                            }else {
                                pObj.put("proIpc", "");
                            }
                            // A customer-specific price wins only if it parses as a double: "12.5"
                            // is kept, while "abc" becomes "". Otherwise the product's own price
                            // is used, or "" when it has none.
                            if (!TextUtils.isEmpty(customer_price)
                                    && !pObj.isNull(customer_price)){
                                String price = pObj.getString(customer_price);
                                try {
                                    Double.valueOf(price);
                                    pObj.put("price", price);
                                }catch (Exception e){
                                    pObj.put("price", "");
                                }

                            }else if (!pObj.isNull("price")){
                                pObj.put("price", pObj.getString("price"));
                            }else{
                                pObj.put("price", "");
                            }

                            if (!pObj.isNull("proCount")){
                                pObj.put("proCount", pObj.getString("proCount"));
                            }else{
                                pObj.put("proCount", "");
                            }
                            if (!pObj.isNull("total")){
                                pObj.put("total", pObj.getString("total"));
                            }else{
                                // Unlike the other fields, a missing total defaults to "0" instead
                                // of "".
                                pObj.put("total", "0");
                            }
                            // Each product is inserted at index 0, so the selection [A, B] ends up
                            // as [B, A] ahead of the rows already listed.
                            adapter.getDatas().add(0,pObj);
                            adapter.notifyDataSetChanged();
                        }
                    }catch (JSONException e){
                        // A JSON error here is rethrown unchecked, so it crashes instead of being
                        // logged like the errors in the observer.
                        throw new RuntimeException(e);
                    }
                }

                break;
            case 113:
                if (resultCode == 222){
                    // The adapter receives the report string as it is and updates its certificate
                    // display from it.
                    String datas = data.getStringExtra("report");
                    adapter.refreshProductCertUI(datas);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after at least one confirmation succeeded; otherwise the caller
        // gets the default result.
        if (orderStatus > 0) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.right_tv) {//确定收货
            // Checks run in a fixed order: counterparty code and name, then inDate for modes
            // "4001" and "4002", then a non-empty list, then each row. The first failure shows a
            // toast and stops.
            if (TextUtils.isEmpty(binding.ocode.getText().toString())
                    || TextUtils.isEmpty(binding.oentityname.getText().toString())){
                WinToast.toast(context, "往来单位信息不能为空");
                return;
            }
            if (("4001".equals(user.getCompMode())
                    || "4002".equals(user.getCompMode()))
                    && TextUtils.isEmpty(binding.inDate.getText().toString())){
                WinToast.toast(context, R.string.activity_add_or_edit_order_24);
                return;
            }
            if (adapter.getDatas().size() == 0) {
                WinToast.toast(context, R.string.activity_add_or_edit_order_12);
                return;
            }
            // Rows are reported one-based, so the first row missing proIpc is named as number 1;
            // an empty price is filled with "0" in place, not rejected.
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                JSONObject p = adapter.getDatas().get(i);
                try {
                    if (TextUtils.isEmpty(p.optString("proIpc"))) {
                        WinToast.toast(context, "序号为" + (i+1)+"的商品生产日期不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(p.optString("proCount"))) {
                        WinToast.toast(context, "序号为" + (i+1)+"的商品数量不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(p.optString("price"))) {
                        p.put("price", "0");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Users of type "1" must sign before submitting; once a signature path is stored,
            // later presses go straight to sureOrder.
            if ("1".equals(user.getType())) {
                if (TextUtils.isEmpty(signImg)) {
                    // The tips popup is created once and reused, here and in the right_tv2 branch.
                    if (ptpw == null) {
                        ptpw = new TipsPopupWindow(context);
                    }
                    ptpw.showPopupWindow(getMenu(), "确认收货需要签字，是否继续？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ptpw.dismiss();
                            Intent intent = new Intent(context, SignatureActivity.class);
                            startActivityForResult(intent, 111);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ptpw.dismiss();
                        }
                    });
                } else {
                    sureOrder();
                }
            } else {
                sureOrder();
            }
        } else if (vId == R.id.right_tv2) {
            // Relies on order having been set by refreshUI; the warning appears only when the
            // order state is "0" and some product lacks a report.
            if("0".equals(order.getState()) && !isReportAllUploaded) {
                if (ptpw == null) {
                    ptpw = new TipsPopupWindow(context);
                }
                ptpw.showPopupWindow(getMenu(), "您有商品未上传检测报告，可能会存在风险，是否继续？", new View.OnClickListener() {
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
            }else{
                addOrEditOrderViewModel.createTaiZhang(user.getToken(), billNumber);
            }
        }else if (vId == R.id.add_product){//添加商品
            if (TextUtils.isEmpty(binding.ocode.getText().toString())
                    || TextUtils.isEmpty(binding.oentityname.getText().toString())){
                WinToast.toast(context, "请选择往来单位");
                return;
            }
            // A counterparty must exist first because the picker is handed customer_price for
            // price lookup; it opens in multiple-choice mode with isSc "0".
            Intent intent;
            intent = new Intent(context, SelectProductActivity.class);
            intent.putExtra("customer_price", customer_price);
            intent.putExtra("isSc","0");
            intent.putExtra("isMultipleChoice", true);
            startActivityForResult(intent, CODE_ADD_PRODUCT);
        }else if (vId == R.id.inDate){
            if (dtpw == null) {
                // Created once on first tap; the yyyy-MM-dd format set here is the text that
                // inDate later holds and that sureOrder sends.
                dtpw = new DateTimePopupWindow(context, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.inDate);
        }
    }

    private void sureOrder() {
        // The list's toString places each JSONObject's JSON text inside brackets, and the result
        // is sent as the product payload.
        String datas = adapter.getDatas().toString();
        if (TextUtils.isEmpty(entityid)){
            // When the order carries no entityid, the current user's hashcode is used, and it
            // stays in the field for later submissions.
            entityid = user.getHashcode();
        }
        // Modes other than "4001" and "4002" use updateOrder without the order-side entity fields
        // or inDate; the other two modes use updateNongmaoOrder, which sends both. Both calls pass
        // "2" and "0" as fixed arguments.
        if (!"4001".equals(user.getCompMode())
                && !"4002".equals(user.getCompMode())){
            addOrEditOrderViewModel.updateOrder(user.getToken(), "2", billNumber, binding.ocode.getText().toString(),
                    binding.oentityname.getText().toString(), binding.omanager.getText().toString(), binding.otel.getText().toString(),
                    binding.oaddress.getText().toString(), oentityid, entityid, "0", "", datas, user.getUserRealName());
        }else{
            addOrEditOrderViewModel.updateNongmaoOrder(user.getToken(), "2", billNumber, binding.ocode.getText().toString(),
                    binding.oentityname.getText().toString(), binding.omanager.getText().toString(), binding.otel.getText().toString(),
                    binding.oaddress.getText().toString(), oentityid, user.getUserRealName(), code, entityname, manager, tel,
                    address , entityid, "0", "", datas, binding.inDate.getText().toString());
        }
    }

    public void refreshUI(TicketOrder order) {
        // Keeps the order for the right_tv2 state check and copies its entity fields for
        // updateNongmaoOrder.
        this.order =order;
        this.entityname = order.getEntityname();
        this.code = order.getEntitycode();
        this.tel = order.getTel();
        this.manager = order.getManager();
        this.address = order.getAddress();
        this.entityid = order.getEntityid();
        if (("4001".equals(user.getCompMode())
                || "4002".equals(user.getCompMode()))
                && !TextUtils.isEmpty(order.getExt())){
            try {
                // The ext field must be a JSON object with an "inDate" key; otherwise the error is
                // logged and the date stays empty.
                JSONObject ext = new JSONObject(order.getExt());
                binding.inDate.setText(ext.getString("inDate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter receives the same report map that is checked for each product below.
        adapter.setReports(order.getJyMap());
        //每个商品
        if(!TextUtils.isEmpty(order.getDetail())){
            try {
                HashMap<String, String> certs = order.getJyMap();
                // Detail rows are appended after any rows already in the adapter, so a second call
                // to refreshUI would add them again.
                JSONArray pArr = new JSONArray(order.getDetail());
                for (int i=0; i<pArr.length(); i++){
                    JSONObject obj = pArr.getJSONObject(i);
                    adapter.getDatas().add(obj);
                    adapter.notifyDataSetChanged();

                    if (certs != null){
                        if (!obj.isNull("procode") && !obj.isNull("proIpc")){
                            // The report key is procode followed by proIpc, so "A7" and "X2" look
                            // up "A7X2". A missing key, an empty value, a missing field or a null
                            // map clears isReportAllUploaded.
                            String code = obj.getString("procode")+obj.getString("proIpc");
                            if (!certs.containsKey(code) || TextUtils.isEmpty(certs.get(code))){
                                isReportAllUploaded = false;
                            }
                        }else {
                            isReportAllUploaded = false;
                        }
                    }else{
                        isReportAllUploaded = false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The counterparty fields are filled from the order's "o"-prefixed values, and oentityid
        // is kept for sureOrder.
        binding.oentityname.setText(order.getOentityname());
        binding.ocode.setText(order.getOentitycode());
        binding.otel.setText(order.getOtel());
        binding.omanager.setText(order.getOmanager());
        binding.oaddress.setText(order.getOaddress());
        oentityid = order.getOentityid();

        //往来单位资质
        if(order.getoCerList()!=null){
            // Every certificate missing a name or path is removed, from the end.
            for (int j = order.getoCerList().size() - 1; j >= 0; j--) {
                // The removal changes the order's own list, so the chips below and any later
                // reader see only certificates that have both a name and a path.
                CustomerCert c = order.getoCerList().get(j);
                if (TextUtils.isEmpty(c.getSname()) || TextUtils.isEmpty(c.getPath())) {
                    order.getoCerList().remove(j);
                }
            }
            // These chips follow the same margin and color rules as the "getMoreCompanyCers"
            // handler, but the container is not cleared first.
            for (int i=0; i<order.getoCerList().size(); i++){
                CertTextView textView = (CertTextView) LayoutInflater.from(context).inflate(R.layout.cert_textview, null);
                textView.setCert(order.getoCerList(),i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0){
                    params.leftMargin = 15;
                }
                if (i%2 == 0) {
                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                }else {
                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                }
                binding.ocert.addView(textView, params);
            }

        }

    }

}
