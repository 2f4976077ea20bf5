/*
 * Drives a form that creates, edits or shows one YongLiao record. The record has a finished
 * product picked from SelectProductActivity, a pd date, pici, number, unit, remark and a list of
 * NormalYongLiaoProdoctView rows. onCreate reads the id, position and oper_type extras, init
 * subscribes to the view model's LiveData, and initData wires the controls for the mode and, when
 * an id is given, requests the record. Every server reply comes back through one observer keyed by
 * tag, which fills the form, appends a row or closes the screen with a result code. Adding a row
 * goes through the picker, then a getTaiZhangList request, and the reply to that request builds
 * the row.
 */
package com.tornevel.ticket.shengchan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditNormalYongliaoBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.bean.YongLiao;
import com.tornevel.ticket.shengchan.bean.YongLiaoProduct;
import com.tornevel.ticket.shengchan.model.AddOrEditNormalYongLiaoViewModel;
import com.tornevel.ticket.shengchan.view.NormalYongLiaoProdoctView;
import com.tornevel.ticket.work.activity.SelectProductActivity;
import com.tornevel.ticket.work.bean.Pdk;
import com.tornevel.ticket.work.bean.ProductList;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加/编辑用料信息
 */
public class AddOrEditNormalYongLiaoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read by every handler below; its prodoctList container holds the row views that save
     * collects.
     */
    private ActivityAddOrEditNormalYongliaoBinding binding;
    private AddOrEditNormalYongLiaoViewModel viewModel;

    /**
     * The three popups are built lazily on first use and reused afterwards; ptpw serves both the
     * delete confirmation and the empty-list tip, so each use sets its button visibility again
     * before showing it.
     */
    private DateTimePopupWindow dtpw;
    private ProductUnitPopupWindow pupw;
    private TipsPopupWindow ptpw;
    /**
     * Captured once in onCreate; its token and step code go with the ledger request and the save
     * calls, while fetch and delete read the current user again.
     */
    private User user;
    /**
     * A missing or empty id means a new record; a non-empty id makes initData load that record.
     */
    private String yongLiaoId;

    /**
     * Request codes for SelectProductActivity: 111 picks a row product, 112 picks the finished
     * product. onClick passes the literal values 111 and 112, so changing only these constants
     * breaks the match in onActivityResult.
     */
    private final static int CODE_ADD_PRODOCT_ISSC_0 = 111;
    private final static int CODE_ADD_PRODOCT_ISSC_1 = 112;

    /**
     * Last row product returned from the picker; used to fill the new row when pendingYcl holds
     * nothing for the code of the first returned entry.
     */
    private ProductList ycl;
    /**
     * An entry is added on each pick and overwritten when the same code is picked again; none is
     * ever removed.
     */
    private final Map<String, ProductList> pendingYcl = new HashMap<String, ProductList>();
    /**
     * Mode 3 hides the add and save controls; only mode 2 makes loaded rows editable, offers
     * delete and sends an update instead of an add.
     */
    private int oper_type = 1;//1; 添加，2:修改 3.查看
    private YongLiao yongLiao;

    private Gson gson = new Gson();
    /**
     * Handed in by the caller and sent back with result 333 after a delete; -1 when the extra is
     * absent.
     */
    private int position = -1;

    @Override
    public View getContentView(View view) {
        // Builds the binding from the view it is handed and returns the binding's root; init and
        // initData rely on binding being set before they run.
        binding = ActivityAddOrEditNormalYongliaoBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init and initData, since both read binding.
        setContentView(R.layout.activity_add_or_edit_normal_yongliao, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        yongLiaoId = getIntent().getStringExtra("id");

        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);

        // init must come first because initData may start the record request, and only the
        // observer registered in init handles its reply.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditNormalYongLiaoViewModel.class);
        // One observer handles every reply, with the tag naming the request; result.getObj() is
        // cast to JSONObject and its result string is parsed with Gson.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult result) {
                JSONObject object = (JSONObject) result.getObj();
                try {
                    if ("getYongliao".equals(tag)) {
                        // Fills the header fields and keeps the product code in the proname tag,
                        // which save later sends as the code.
                        String str = object.getString("result");
                        yongLiao = gson.fromJson(str, YongLiao.class);
                        binding.proname.setText(yongLiao.getProname());
                        binding.proname.setTag(yongLiao.getProcode());
                        binding.pd.setText(yongLiao.getPd());
                        binding.pici.setText(yongLiao.getPici());
                        binding.number.setText(yongLiao.getNumber());
                        binding.unit.setText(yongLiao.getUnit());
                        binding.remark.setText(yongLiao.getRemark());

                        // Each detail becomes a row appended in order; the child count right after
                        // addView is that row's 1-based index, so the third detail is numbered 3.
                        if (yongLiao.getDetailList().size() > 0) {
                            for (int j = 0; j < yongLiao.getDetailList().size(); j++) {
                                YongLiaoProduct dt = yongLiao.getDetailList().get(j);
                                NormalYongLiaoProdoctView view = (NormalYongLiaoProdoctView) LayoutInflater.from(context).inflate(R.layout.item_normal_yongliao_products, binding.prodoctList, false);
                                ImageView delete = view.findViewById(R.id.delete);
                                delete.setTag(view);
                                // Removing a row renumbers the rest from 1: with rows 1, 2 and 3,
                                // deleting row 2 leaves the others shown as 1 and 2.
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        View layout = (View) v.getTag();
                                        binding.prodoctList.removeView(layout);
                                        int count = binding.prodoctList.getChildCount();
                                        for (int i = 0; i < count; i++) {
                                            TextView index = binding.prodoctList.getChildAt(i).findViewById(R.id.index);
                                            index.setText(String.valueOf(i + 1));
                                        }
                                    }
                                });
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.topMargin = ScreenUtil.dip2px(15);
                                binding.prodoctList.addView(view, params);
                                view.setYongLiaoProduct(dt, binding.prodoctList.getChildCount());
                                // Rows are editable only in mode 2; in mode 3, and in mode 1
                                // opened with an id, they are read-only.
                                if (oper_type == 2) {
                                    view.isEdit(true);
                                } else {
                                    view.isEdit(false);
                                }

                            }
                        }

                    } else if ("getTaiZhangList".equals(tag)) {
                        String str = object.getString("result");
                        // TypeToken keeps the element type so Gson builds Pdk objects rather than
                        // plain maps.
                        Type type = new TypeToken<List<Pdk>>() {
                        }.getType();
                        ArrayList<Pdk> datas = gson.fromJson(str, type);

                        //在增加一个添加原料
                        if (datas != null && datas.size() > 0) {
                            // The product is looked up by the code of the first entry; when
                            // nothing is stored for that code, the last pick in ycl fills the row.
                            ProductList pick = pendingYcl.get(datas.get(0).getProcode());
                            NormalYongLiaoProdoctView view = (NormalYongLiaoProdoctView) LayoutInflater.from(context).inflate(R.layout.item_normal_yongliao_products, binding.prodoctList, false);
                            ImageView delete = view.findViewById(R.id.delete);
                            delete.setTag(view);
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    View layout = (View) v.getTag();
                                    binding.prodoctList.removeView(layout);
                                    int count = binding.prodoctList.getChildCount();
                                    for (int i = 0; i < count; i++) {
                                        TextView index = binding.prodoctList.getChildAt(i).findViewById(R.id.index);
                                        index.setText(String.valueOf(i + 1));
                                    }
                                }
                            });
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.topMargin = ScreenUtil.dip2px(15);
                            binding.prodoctList.addView(view, params);
                            view.setProduct(pick != null ? pick : ycl, binding.prodoctList.getChildCount());
                            // A single entry is set on the row directly; with several, the whole
                            // list is handed to the row through setPdkTag.
                            if (datas.size() == 1) {
                                Pdk p = datas.get(0);
                                view.setPdk(p);
                            } else {
                                view.setPdkTag(datas);
                            }
                        } else {
                            // A null or empty list adds no row and shows a tip without buttons
                            // instead.
                            if (null == ptpw) {
                                ptpw = new TipsPopupWindow(context);
                            }
                            ptpw.setIsShowBtn(false);
                            ptpw.showPopupWindow(getMenu(), "此原料没有进货台账", null, null);
                        }


                    } else if ("delYongliao".equals(tag)) {
                        // Deletion closes the screen with result code 333 and the position it was
                        // opened with.
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        finish();
                    } else if ("addYongliao".equals(tag) || "updateYongliao".equals(tag)) {
                        // Both add and update close the screen with result code 222 and no data.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    }
                } catch (Exception e) {
                    // An exception from parsing or a missing key is printed and the rest of that
                    // reply is skipped, so fields already set stay as they are.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // A non-empty id means an existing record is shown; it is fetched in every mode, including
        // mode 3.
        if (!TextUtils.isEmpty(yongLiaoId)) {
            setTitle(getResources().getString(R.string.activity_baojian_yong_liao_18));
            // View mode hides the add-row container and the save button and attaches no click
            // listeners, so the initial fetch is the only request this screen can start.
            if (oper_type == 3) {
                ((View) binding.addProduct.getParent()).setVisibility(View.GONE);
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.addProduct.setOnClickListener(this);
                binding.proname.setOnClickListener(this);
                binding.pd.setOnClickListener(this);
                binding.unit.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // The delete action sits behind a confirmation; confirming sends delYongliao, and
                // its reply closes the screen.
                if (oper_type == 2) {
                    setRightText("删除");
                    setRightTextClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (null == ptpw) {
                                ptpw = new TipsPopupWindow(context);
                            }
                            ptpw.setIsShowBtn(true);
                            ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ptpw.dismiss();
                                    viewModel.delYongliao(TornevelContext.getInstance().getCurrentUser().getToken(), yongLiaoId);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ptpw.dismiss();
                                }
                            });
                        }
                    });
                }
                // Mode 1 with an id keeps the add title, and save then goes through addYongliao
                // because only mode 2 updates.
                if (oper_type == 1) {
                    setTitle(getResources().getString(R.string.activity_baojian_yong_liao_17));
                }
            }
            viewModel.getYongliao(TornevelContext.getInstance().getCurrentUser().getToken(), yongLiaoId);
        } else {
            // Without an id the form starts empty, with every input listener attached.
            setTitle(getResources().getString(R.string.activity_baojian_yong_liao_17));
            binding.addProduct.setOnClickListener(this);
            binding.proname.setOnClickListener(this);
            binding.pd.setOnClickListener(this);
            binding.unit.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 222 is handled; any other result leaves the form and pendingYcl
        // unchanged.
        switch (requestCode) {
            case CODE_ADD_PRODOCT_ISSC_0://选择物料
                if (resultCode == 222) {
                    // The picked product arrives as a Serializable extra under the key data.
                    ycl = (ProductList) data.getSerializableExtra("data");
                    pendingYcl.put(ycl.getProcode(), ycl);
                    // Each pick is kept by its code because the getTaiZhangList response fills the
                    // new row from the product its ledger entries belong to.
                    viewModel.getTaiZhangList(user.getToken(), ycl.getProcode(), user.getStepCode());
                }
                break;
            // The finished-product pick sets name, code tag and unit together, overwriting any
            // unit chosen earlier.
            case CODE_ADD_PRODOCT_ISSC_1:
                if (resultCode == 222) {
                    ProductList rs = (ProductList) data.getSerializableExtra("data");
                    binding.proname.setText(rs.getProname());
                    binding.proname.setTag(rs.getProcode());
                    binding.unit.setText(rs.getProUnit());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.proname) {
            //选择成品
            Intent intent1 = new Intent(context, SelectProductActivity.class);
            // isSc is set to 1 only for the finished-product pick; the row-product pick sends no
            // isSc.
            intent1.putExtra("isSc", "1");
            intent1.putExtra("title", getResources().getString(R.string.finish_manager));
            startActivityForResult(intent1, 112);
        } else if (viewId == R.id.add_product) {
            Intent intent = new Intent(context, SelectProductActivity.class);
            intent.putExtra("title", getResources().getString(R.string.materials_manager));
            startActivityForResult(intent, 111);
        } else if (viewId == R.id.pd) {
            if (null == dtpw) {
                // Created once with the pattern yyyyMMdd: a four-digit year, then two-digit month
                // and day, with no separators.
                dtpw = new DateTimePopupWindow(this, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyyMMdd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.pd);
        } else if (viewId == R.id.unit) {
            // Built once and handed binding.unit as its target each time it is shown.
            if (null == pupw)
                pupw = new ProductUnitPopupWindow(context, null, null);
            pupw.showPopupWindow(getMenu(), binding.unit);
        } else if (viewId == R.id.btn_save) {
            // Checks run in screen order and stop at the first empty field, focusing it and
            // showing its tip; only the remark may be left empty.
            if (TextUtils.isEmpty(binding.proname.getText().toString())) {
                binding.proname.requestFocus();
                WinToast.toast(context, R.string.activity_baojian_yong_liao_2_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.pd.getText().toString())) {
                binding.pd.requestFocus();
                WinToast.toast(context, R.string.activity_baojian_yong_liao_3_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.pici.getText().toString())) {
                binding.pici.requestFocus();
                WinToast.toast(context, R.string.activity_baojian_yong_liao_4_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.number.getText().toString())) {
                binding.number.requestFocus();
                WinToast.toast(context, R.string.activity_baojian_yong_liao_5_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.unit.getText().toString())) {
                binding.unit.requestFocus();
                WinToast.toast(context, R.string.activity_baojian_yong_liao_6_tips);
                return;
            }
            ArrayList<YongLiaoProduct> yps = new ArrayList<YongLiaoProduct>();
            //获取原料列表
            for (int i = 0; i < binding.prodoctList.getChildCount(); i++) {
                // Children that are not NormalYongLiaoProdoctView are skipped; a row whose detail
                // is null ends the save with no message and no request.
                View v1 = binding.prodoctList.getChildAt(i);
                if (v1 instanceof NormalYongLiaoProdoctView) {
                    NormalYongLiaoProdoctView ypv = (NormalYongLiaoProdoctView) v1;
                    if (ypv.getYongLiaoProductDetail() == null)
                        return;
                    yps.add(ypv.getYongLiaoProductDetail());
                }
            }


            // All rows go to the server as one JSON array string.
            String list = gson.toJson(yps);
            //添加或修改用料记录
            if (oper_type == 2) {
                // Update sends the id and is made even with no rows, while add requires at least
                // one row.
                viewModel.updateYongliao(user.getToken(), yongLiaoId, binding.proname.getText().toString(), binding.proname.getTag().toString(), binding.pd.getText().toString(), binding.pici.getText().toString(), binding.number.getText().toString(), binding.unit.getText().toString(), binding.remark.getText().toString(), list);
            } else {
                if (yps.size() > 0) {
                    viewModel.addYongliao(user.getToken(), binding.proname.getText().toString(), binding.proname.getTag().toString(), binding.pd.getText().toString(), binding.pici.getText().toString(), binding.number.getText().toString(), binding.unit.getText().toString(), binding.remark.getText().toString(), list);
                } else {
                    WinToast.toast(context, "请选择原辅料");
                }
            }
        }
    }
}
