/*
 * Screen for adding, editing or viewing a pre-registration record; the intent's oper_type decides
 * whether the header is filled from the current user or the existing record is requested through
 * the view model. Every view-model response reaches one LiveData observer that dispatches on the
 * action name: it fills the form from a loaded record, closes the screen after a save, or adds a
 * fetched product at the top of the list. Products, stall data, supplier and certificate values
 * come back from picker screens through onActivityResult. Each product row lives in the adapter as
 * a JSONObject, and onClick checks those rows before sending them as one JSON string to the save
 * request.
 */
package com.tornevel.ticket.nongmao.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditPreRegistBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.adapter.PreRegistProductListAdapter;
import com.tornevel.ticket.nongmao.bean.DangKou;
import com.tornevel.ticket.nongmao.bean.PreRegist;
import com.tornevel.ticket.nongmao.model.AddOrEditPreRegistViewModel;
import com.tornevel.ticket.work.activity.SelectProductActivity;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.ProductList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑预登记
 *
 */
public class AddOrEditPreRegistActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes matched in onActivityResult; the product and stall codes are also used to
     * start the pickers in onClick, while the certificate result is matched with the literal 113.
     */
    private static final int CODE_ADD_CUSTOMER = 111;
    private static final int CODE_ADD_PRODUCT = 112;
    private static final int CODE_ADD_DANGKOU = 114;

    private ActivityAddOrEditPreRegistBinding binding;
    private AddOrEditPreRegistViewModel viewModel;

    /**
     * Read from the intent with a default of 1; refreshEditUI treats 1 and 2 as editable and every
     * other value as read-only, while only 3 turns off editing in the adapter rows.
     */
    private int oper_type = 1;// 1 添加 2 编辑  3详情
    private PreRegist order;
    /**
     * Taken from the intent and passed both to the detail request and, unchanged, to the save
     * request.
     */
    public String billNumber;//订单编号
    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Gives a date plus time to the second; used only to prefill the in-date when adding outside
     * comp mode 4002.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private DateTimePopupWindow dtpw;
    private TipsPopupWindow ptpw;
    private User user;
    /**
     * Read from the intent and only forwarded to the save request.
     */
    private String resubmit;
    private PreRegistProductListAdapter adapter;
    /**
     * Hashcode of the merchant the record belongs to; set from the user, a picked stall or the
     * loaded record, and replaced by the user's own hashcode at save time if still empty.
     */
    private String entityid;
    /**
     * Last product delivered by getProductDetail; the same object is also inserted into the
     * adapter, so later edits to it show up in the list.
     */
    private JSONObject proObj;

    @Override
    public View getContentView(View view) {
        binding = ActivityAddOrEditPreRegistBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_pre_regist, 1);

        // Intent extras are read before init because init branches on oper_type and passes
        // billNumber to the detail request.
        viewModel = new ViewModelProvider(this).get(AddOrEditPreRegistViewModel.class);
        user = TornevelContext.getInstance().getCurrentUser();
        oper_type = getIntent().getIntExtra("oper_type",1);
        billNumber = getIntent().getStringExtra("billNumber");
        resubmit = getIntent().getStringExtra("resubmit");
        init();
    }

    private void init() {
        adapter = new PreRegistProductListAdapter(this);
        // Only detail mode makes adapter rows read-only; edit mode keeps them editable.
        if(oper_type == 3){
            adapter.setEdit(false);
        }

        binding.recyclerview.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerview.setLayoutManager(manager);
        binding.recyclerview.setHasFixedSize(true);
        // Nested scrolling is off and the size is fixed, so the list does not take part in its
        // parent's nested scrolling.
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts a 15dp gap, converted to pixels, under every row.
                outRect.bottom = ScreenUtil.dip2px(15.0F);
            }
        });

        // Both title-bar texts report to onClick, which acts only on right_tv among them.
        setRightTextClickListener(this);
        setRightText2ClickListener(this);
        if(oper_type == 1){
            setTitle(getResources().getString(R.string.activity_add_or_edit_pre_regist_11));
            // In comp mode 4002 the merchant header is the logged-in user's own company and
            // entityid is the user's hashcode; in any other mode the header is left for the stall
            // picker and only the in-date defaults to now.
            if("4002".equals(user.getCompMode())){
                binding.entityname.setText(user.getEntityName());
                binding.code.setText(user.getEntityCode());
                binding.tel.setText(user.getUserMobile());
                // The user's real name is preferred for the manager field, with the company
                // manager as the fallback when it is empty.
                if(!TextUtils.isEmpty(user.getUserRealName())){
                    binding.manager.setText(user.getUserRealName());
                }else {
                    binding.manager.setText(user.getCompManager());
                }
                entityid = user.getHashcode();
            }else {
                binding.inDate.setText(sdf2.format(new Date()));
            }
            // On add the edit controls are set up at once; in edit and detail modes refreshUI does
            // this after the detail response arrives.
            refreshEditUI();
        }else {
            setTitle(getResources().getString(R.string.activity_add_or_edit_pre_regist_12));
            viewModel.getOrderDetail(user.getToken(),user.getHashcode(),billNumber);
        }

        // One observer serves all requests of this view model, so each branch must match the
        // action name the view model reports.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String act, HttpDataResult httpDataResult) {
                JSONObject jsonObject = (JSONObject) httpDataResult.getObj();
                try {
                    if ("getOrderDetail".equals(act)) {
                        // The record arrives as a JSON string under "result" and is parsed into
                        // PreRegist by Gson.
                        String str = jsonObject.getString("result");
                        PreRegist entity = gson.fromJson(str, PreRegist.class);
                        refreshUI(entity);
                    } else if("insertOrdersPreRegistration".equals(act)){
                        WinToast.toast(AddOrEditPreRegistActivity.this.context,R.string.activity_add_or_edit_customer_7);
                        Intent it1 = new Intent();
                        // Result code 222 with an empty intent tells the caller that the save
                        // succeeded.
                        setResult(222, it1);
                        finish();
                    }else if("getProductDetail".equals(act)){
                        proObj = jsonObject.getJSONObject("result");
                        // Each of the four fields is rewritten as a string or given a default:
                        // proIpc and proCount become empty so the save check in onClick catches
                        // them, while price and total become "0"; a numeric price of 12.5 turns
                        // into "12.5".
                        if (!proObj.isNull("proIpc")) {
                            proObj.put("proIpc", proObj.getString("proIpc"));
                        } else {
                            proObj.put("proIpc", "");
                        }
                        if (!proObj.isNull("price")) {
                            proObj.put("price", proObj.getString("price"));
                        } else {
                            proObj.put("price", "0");
                        }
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
                        // Inserting at index 0 keeps the newest product at the top of the list.
                        adapter.getDatas().add(0,proObj);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_ADD_CUSTOMER:
                // Only result code 222 is accepted here, and data is then expected to hold the
                // "data" extra.
                if (resultCode == 222) {
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    adapter.refreshProductSupperUI(customer.getCompName(),customer.getCompNo());
                }
                break;
            case CODE_ADD_PRODUCT:
                if (resultCode == 222) {
                    // Each selected ProductList is turned into JSON by Gson and normalised the
                    // same way as in the observer; because every row goes to index 0, picking A
                    // then B leaves B above A.
                    ArrayList<ProductList> productList = (ArrayList<ProductList>) data.getSerializableExtra("data");
                    try {
                        for (int i = 0; i < productList.size(); i++) {
                            ProductList p = productList.get(i);
                            JSONObject proObj = new JSONObject(gson.toJson(p));
                            if (!proObj.isNull("proIpc")) {
                                proObj.put("proIpc", proObj.getString("proIpc"));
                            } else {
                                proObj.put("proIpc", "");
                            }
                            if (!proObj.isNull("price")) {
                                proObj.put("price", proObj.getString("price"));
                            } else {
                                proObj.put("price", "0");
                            }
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
                            adapter.getDatas().add(0,proObj);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        // A JSON failure here is rethrown, unlike the observer, which only logs
                        // it.
                        throw new RuntimeException(e);
                    }
                }
                break;
            case CODE_ADD_DANGKOU:
                // This branch does not check resultCode; it relies only on a non-null intent and a
                // DangKou under "data" to fill the header and set entityid.
                if (data != null) {
                    DangKou dangkou = (DangKou) data.getSerializableExtra("data");
                    if (dangkou != null) {
                        binding.entityname.setText(dangkou.getStallName());
                        binding.code.setText(dangkou.getStallNo());
                        binding.address.setText(dangkou.getAddress());
                        entityid = dangkou.getHashcode();
                        binding.manager.setText(dangkou.getStallContact());
                        binding.tel.setText(dangkou.getStallContactPhone());
                    }
                }
                break;
            case 113:
                if(resultCode == 222){
                    // The certificate report string from the picker is handed to the adapter as
                    // is.
                    String report = data.getStringExtra("report");
                    adapter.refreshProductCertUI(report);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Saving checks the header for the comp mode, then that the list is not empty, then every
        // row in order; the first failure shows a toast and stops.
        if (v.getId() == R.id.right_tv) {
            // Comp mode 4001 needs a stall code and name, which come from the stall picker.
            if("4001".equals(user.getCompMode()) && (TextUtils.isEmpty(binding.code.getText().toString()) || TextUtils.isEmpty(binding.entityname.getText().toString()))){
                WinToast.toast(context,"商户信息信息不能为空");
                return;
            }
            // Comp mode 4002 needs the in-date instead.
            if("4002".equals(user.getCompMode()) && TextUtils.isEmpty(binding.inDate.getText().toString())){
                WinToast.toast(context,R.string.activity_add_or_edit_pre_regist_16);
                return;
            }

            if (adapter.getDatas().size() == 0) {
                WinToast.toast(context, R.string.activity_add_or_edit_order_12);
                return;
            }

            // Messages number rows from 1, so the third row is reported as 序号为3; a row with an
            // empty price is changed to "0" in place, and that change is sent.
            for(int i = 0; i < adapter.getDatas().size(); i++){
                JSONObject pl = adapter.getDatas().get(i);
                try {
                    // The supplier check uses getString and any exception is caught below, which
                    // logs it and moves on to the next row without stopping the save.
                    if(pl.isNull("pentityname") || TextUtils.isEmpty(pl.getString("pentityname"))){
                        WinToast.toast(context,"序号为"+(i+1)+"的供应商不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(pl.optString("proIpc"))){
                        WinToast.toast(context,"序号为"+(i+1)+"的商品生产日期不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(pl.optString("proCount"))){
                        WinToast.toast(context,"序号为"+(i+1)+"的商品数量不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(pl.getString("price"))){
                        pl.put("price","0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The rows are sent as the list's toString, which for a standard Java list puts each
            // JSONObject's JSON between brackets, separated by commas.
            String productListStr = adapter.getDatas().toString();

            if(TextUtils.isEmpty(entityid)){
                entityid = user.getHashcode();
            }

            // The in-date text is sent in every comp mode, even when its row is hidden.
            viewModel.insertOrdersPreRegistration(user.getToken(),billNumber,entityid,resubmit,binding.inDate.getText().toString(),productListStr);
        }else if(v.getId() == R.id.add_product){
            Intent it =new Intent(context, SelectProductActivity.class);
            // Multiple choice lets several products come back in one result, handled under
            // CODE_ADD_PRODUCT.
            it.putExtra("isMultipleChoice",true);
            it.putExtra("isSc","0");
            startActivityForResult(it, CODE_ADD_PRODUCT);
        }else if(v.getId() == R.id.add_dangkou){
            Intent it1 = new Intent(context, DangKouManagerActivity.class);
            it1.putExtra("from", "AddOrEditKbzOrderActivity");
            startActivityForResult(it1, CODE_ADD_DANGKOU);
        }else if(v.getId() == R.id.inDate){
            // The date popup is created once and reused on later taps.
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(context, null, null, false);
            }
            dtpw.showPopupWindow(getMenu(), binding.inDate);
        }
    }

    /**
     * Keeps the loaded record, sets up the controls for the mode, then fills the header and adds
     * the detail rows after any rows already in the adapter, in the server's order.
     */
    public void refreshUI(PreRegist entity) {
        this.order = entity;
        refreshEditUI();
        binding.entityname.setText(entity.getEntityname());
        binding.code.setText(entity.getEntitycode());
        binding.tel.setText(entity.getTel());
        binding.manager.setText(entity.getManager());
        binding.address.setText(entity.getAddress());
        entityid = entity.getEntityid();

        // ext is a JSON string holding inDate; if it does not parse, the error is logged and the
        // date field stays as it was.
        if(!TextUtils.isEmpty(entity.getExt())){
            try {
                JSONObject jo = new JSONObject(entity.getExt());
                binding.inDate.setText(jo.getString("inDate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (entity.getDetails() != null) {
            try{
                ArrayList<Object> objects = entity.getDetails();
                for(int i = 0; i < objects.size(); i++){
                    // Each detail entry is turned into JSON by Gson so it has the same JSONObject
                    // form as rows added from the pickers.
                    JSONObject jo = new JSONObject(gson.toJson(objects.get(i)));
                    adapter.getDatas().add(jo);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshEditUI() {
        // Editable modes show the save text and the add-product row; comp mode 4001 then shows the
        // stall picker and hides the date row, and 4002 does the reverse; other comp modes leave
        // both as the layout has them.
        if (oper_type == 1 || oper_type == 2) { // 编辑
            setRightText(getResources().getString(R.string.save));
            ((View)binding.addProduct.getParent()).setVisibility(View.VISIBLE);
            // The date row's container sits two levels above inDate, so that ancestor is shown or
            // hidden as a whole.
            binding.addProduct.setOnClickListener(this);
            if("4001".equals(user.getCompMode())){
                ((View)binding.inDate.getParent().getParent()).setVisibility(View.GONE);
                binding.addDangkou.setVisibility(View.VISIBLE);
                binding.addDangkou.setOnClickListener(this);
            }else if("4002".equals(user.getCompMode())) {
                ((View)binding.inDate.getParent().getParent()).setVisibility(View.VISIBLE);
                binding.inDate.setOnClickListener(this);
                binding.addDangkou.setVisibility(View.GONE);
            }
        } else { //只读
            ((View)binding.addProduct.getParent()).setVisibility(View.GONE);
            binding.addDangkou.setVisibility(View.GONE);
            if("4001".equals(user.getCompMode())){
                ((View)binding.inDate.getParent().getParent()).setVisibility(View.GONE);
            }else if("4002".equals(user.getCompMode())) {
                ((View)binding.inDate.getParent().getParent()).setVisibility(View.VISIBLE);
            }
        }
    }
}
