/*
 * Runs one screen that creates, edits or shows a production material-use record. The record has
 * header fields, a list of material rows and five image groups. onCreate reads the id, position
 * and mode extras, init subscribes to the view model's LiveData, and initData builds the image
 * adapters before any fetch, so loaded images have lists to go into. Every server reply comes back
 * through the single observer and is routed by its type string. Picker results return through
 * onActivityResult. The image adapter that last opened the picture chooser is remembered in
 * defaultAdapter, and it receives the next upload result. Saving gathers the fields, the image
 * paths and the row details into one insert or update call.
 */
package com.tornevel.ticket.shengchan.activity;

import android.app.Activity;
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
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditBaoJianYongliaoBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.bean.YongLiao;
import com.tornevel.ticket.shengchan.bean.YongLiaoProduct;
import com.tornevel.ticket.shengchan.model.AddOrEditBaoJianYongLiaoViewModel;
import com.tornevel.ticket.shengchan.view.BaoJianYongLiaoProdoctView;
import com.tornevel.ticket.work.activity.SelectProductActivity;
import com.tornevel.ticket.work.bean.Pdk;
import com.tornevel.ticket.work.bean.ProductList;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOrEditBaoJianYongLiaoActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    /**
     * Request codes for SelectProductActivity: 111 adds a material row, and 112 fills the header
     * product fields. Both branches act only when the picker returns result code 222.
     */
    private static final int  CODE_ADD_PRODOCT_ISSC_0 = 111,
            CODE_ADD_PRODOCT_ISSC_1 = 112;
    /**
     * Assigned in getContentView. init and initData read it through binding, so they need it to be
     * set before onCreate calls them.
     */
    private ActivityAddOrEditBaoJianYongliaoBinding binding;
    /**
     * Cached at creation and used for the token in onActivityResult and on save. The fetch and
     * delete calls read the current user again instead.
     */
    private User user;
    private int oper_type = 1;              //操作类型：1添加2编辑3详情
    private Gson gson = new Gson();
    private AddOrEditBaoJianYongLiaoViewModel viewModel;
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    /**
     * The first five adapters each hold one fixed image group. defaultAdapter is not one of them:
     * it points at whichever adapter last called refreshViewUI, and upload results are inserted
     * there.
     */
    private TornevelImageAdapter semifinishimgAdapter,  //半成品检测报告图片
            batchimgAdapter,    //批生产指令图片
            pickingimgAdapter,  //领料记录图片
            metageimgAdapter,   //称量配料图片
            otherimgAdapter,    //其他图片
            defaultAdapter;
    /**
     * Both popups are created on first use and reused after that, so the date format is set only
     * once.
     */
    private DateTimePopupWindow dtpw;
    private ProductUnitPopupWindow pupw;
    /**
     * The index the caller passed in. It is sent back with result code 333 after a delete, and
     * stays -1 when the extra is absent.
     */
    private int position = -1;
    /**
     * The record id from the intent. When it is non-empty, initData fetches the existing record;
     * when it is empty, the screen starts as a new record.
     */
    private String id_2;
    /**
     * These values are not shown on screen. They are copied from the picked header product or from
     * the loaded record, and passed unchanged to insert or update.
     */
    private String proSpec, validdate, validdateUnit;
    /**
     * The most recent material pick. A new row uses it when pendingYcl has no entry for the
     * procode of the ledger reply.
     */
    private ProductList ycl;
    /**
     * Holds material picks keyed by procode. A ledger reply is matched back to the product that
     * requested it by the procode of its first entry.
     */
    private final Map<String, ProductList> pendingYcl = new HashMap<String, ProductList>();
    /**
     * Filled only by the getYongliao reply.
     */
    private YongLiao yongLiao;
    /**
     * One tips popup is shared by the delete confirmation and the "no ledger" notice. For this
     * reason, each caller sets setIsShowBtn before showing it.
     */
    private TipsPopupWindow ptpw;
    /**
     * A scratch builder reused for every image group on save. It is cleared with setLength(0)
     * before each group, so paths from one group never leak into the next.
     */
    StringBuilder filePath = new StringBuilder();

    @Override
    public View getContentView(View parent) {
        // Binds the generated layout class to the view given in and returns its root as the
        // content.
        binding = ActivityAddOrEditBaoJianYongliaoBinding.bind(parent);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument is passed through to BaseActivity as is.
        setContentView(R.layout.activity_add_or_edit_bao_jian_yongliao, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        // The mode defaults to 1 when the extra is missing. Together with id_2, it decides in
        // initData which listeners and buttons exist.
        id_2 = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init must run first so the observer is in place. initData then creates the adapters that
        // the getYongliao reply writes into.
        init();
        initData();
    }

    private void init() {
        // The view model comes from the activity's ViewModelProvider, so it is scoped to this
        // activity. All of its replies arrive through one LiveData as a type string plus a result.
        viewModel = new ViewModelProvider(this).get(AddOrEditBaoJianYongLiaoViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {

            @Override
            public void onHttpChanged(String type, HttpDataResult dataResult) {
                // Each branch below reads its payload from this object's "result" key, either as a
                // JSON string or as an array.
                JSONObject data = (JSONObject) dataResult.getObj();
                try {
                    // Fills the header fields from the loaded record. The procode goes into the
                    // tag of proname, because save reads it from there.
                    if ("getYongliao".equals(type)) {
                        String json = data.getString("result");
                        yongLiao = gson.fromJson(json, YongLiao.class);
                        binding.proname.setText(yongLiao.getProname());
                        binding.proname.setTag(yongLiao.getProcode());
                        binding.pd.setText(yongLiao.getPd());
                        binding.pici.setText(yongLiao.getPici());
                        binding.number.setText(yongLiao.getNumber());
                        binding.unit.setText(yongLiao.getUnit());
                        binding.remark.setText(yongLiao.getRemark());
                        proSpec = yongLiao.getProSpec();
                        validdate = yongLiao.getValiddate();
                        validdateUnit = yongLiao.getValiddateUnit();

                        // A row is built for each detail entry of the record. Its row number is
                        // the child count right after addView, so rows are numbered 1, 2, 3 and so
                        // on in list order.
                        if (yongLiao.getDetailList().size() > 0) {
                            for (int i = 0; i < yongLiao.getDetailList().size(); i++) {
                                YongLiaoProduct yongLiaoProduct = yongLiao.getDetailList().get(i);
                                final BaoJianYongLiaoProdoctView prodoctView = (BaoJianYongLiaoProdoctView) LayoutInflater.from(context).inflate(R.layout.item_bao_jian_yongliao_products, binding.prodoctList, false);
                                ImageView ivDelete = prodoctView.findViewById(R.id.delete);
                                ivDelete.setTag(prodoctView);
                                // Deleting a row removes its view, then rewrites every remaining
                                // index from 1 upward. For example, removing row 2 of 3 leaves
                                // rows numbered 1 and 2.
                                ivDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        View vv = (View) v.getTag();
                                        binding.prodoctList.removeView(vv);
                                        int count = binding.prodoctList.getChildCount();
                                        for (int j = 0; j < count; j++) {
                                            View view = binding.prodoctList.getChildAt(j);
                                            TextView tvIndex = view.findViewById(R.id.index);
                                            tvIndex.setText((j + 1) + "");
                                        }
                                    }
                                });
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.topMargin = ScreenUtil.dip2px(15);
                                binding.prodoctList.addView(prodoctView, params);
                                prodoctView.setYongLiaoProduct(yongLiaoProduct, binding.prodoctList.getChildCount());
                                // Loaded rows can be edited only in mode 2. In add and detail
                                // modes they are shown read-only.
                                if (oper_type == 2) {
                                    prodoctView.isEdit(true);
                                } else {
                                    prodoctView.isEdit(false);
                                }
                            }
                        }

                        // The stored value is a comma-separated path list. For example, "p1,p2"
                        // gives two entries, each of type 1, which is the type that save collects.
                        if (!TextUtils.isEmpty(yongLiao.getSemifinishimg())) {
                            String[] pathlist = yongLiao.getSemifinishimg().split(",");
                            for (String path : pathlist) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (semifinishimgAdapter.getImageList().size() == 0 || oper_type == 3) {
                                    semifinishimgAdapter.getImageList().add(imageInfo);
                                } else {
                                    // Inserting at size() - 1 keeps the trailing add-slot entry
                                    // (type -1, added in initData) last, so loaded images sit
                                    // before it. When the list is empty, or in detail mode where
                                    // initData cleared the slot, the image is appended instead.
                                    // For example, with [slot] the list becomes [a, slot], and
                                    // then [a, b, slot].
                                    semifinishimgAdapter.getImageList().add(semifinishimgAdapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            semifinishimgAdapter.notifyDataSetChanged();
                        }

                        // Same handling as the first group, for the batch images.
                        if (!TextUtils.isEmpty(yongLiao.getBatchimg())) {
                            String[] pathlist = yongLiao.getBatchimg().split(",");
                            for (String path : pathlist) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (batchimgAdapter.getImageList().size() == 0 || oper_type == 3) {
                                    batchimgAdapter.getImageList().add(imageInfo);
                                } else {
                                    batchimgAdapter.getImageList().add(batchimgAdapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            batchimgAdapter.notifyDataSetChanged();
                        }

                        // Same handling as the first group, for the picking images.
                        if (!TextUtils.isEmpty(yongLiao.getPickingimg())) {
                            String[] pathlist = yongLiao.getPickingimg().split(",");
                            for (String path : pathlist) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (pickingimgAdapter.getImageList().size() == 0 || oper_type == 3) {
                                    pickingimgAdapter.getImageList().add(imageInfo);
                                } else {
                                    pickingimgAdapter.getImageList().add(pickingimgAdapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            pickingimgAdapter.notifyDataSetChanged();
                        }

                        // Same handling as the first group, for the weighing images.
                        if (!TextUtils.isEmpty(yongLiao.getMetageimg())) {
                            String[] pathlist = yongLiao.getMetageimg().split(",");
                            for (String path : pathlist) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (metageimgAdapter.getImageList().size() == 0 || oper_type == 3) {
                                    metageimgAdapter.getImageList().add(imageInfo);
                                } else {
                                    metageimgAdapter.getImageList().add(metageimgAdapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            metageimgAdapter.notifyDataSetChanged();
                        }

                        // Same handling as the first group, for the other images.
                        if (!TextUtils.isEmpty(yongLiao.getOtherimg())) {
                            String[] pathlist = yongLiao.getOtherimg().split(",");
                            for (String path : pathlist) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (otherimgAdapter.getImageList().size() == 0 || oper_type == 3) {
                                    otherimgAdapter.getImageList().add(imageInfo);
                                } else {
                                    otherimgAdapter.getImageList().add(otherimgAdapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            otherimgAdapter.notifyDataSetChanged();
                        }
                    } else if ("uploadFile".equals(type)) {
                        // Each element of the upload reply carries a filePath and a fileId.
                        // Entries are made type 1 so that save includes them in the adapter's path
                        // string.
                        JSONArray jsonArray = data.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(object.getString("filePath"));
                            imageInfo.setFileId(object.getString("fileId"));
                            // An empty list has no add slot, so the entry is appended. Otherwise
                            // it is inserted just before the trailing slot, as in the load branch.
                            if (defaultAdapter.getImageList().size() == 0) {
                                defaultAdapter.getImageList().add(imageInfo);
                            } else {
                                defaultAdapter.getImageList().add(defaultAdapter.getImageList().size() - 1, imageInfo);
                            }
                        }
                        defaultAdapter.notifyDataSetChanged();
                    } else if ("getTaiZhangList".equals(type)) {
                        // The ledger entries come back as a JSON list of Pdk, and each one belongs
                        // to the material picked under code 111.
                        String json = data.getString("result");
                        Type beanType = new TypeToken<List<Pdk>>() {
                        }.getType();
                        ArrayList<Pdk> pdkList = gson.fromJson(json, beanType);
                        if (pdkList != null && pdkList.size() > 0) {
                            // Looks up the pick by the procode of the first entry. If no pick
                            // matches, the newest pick in ycl is used.
                            ProductList pick = pendingYcl.get(pdkList.get(0).getProcode());
                            final BaoJianYongLiaoProdoctView prodoctView = (BaoJianYongLiaoProdoctView) LayoutInflater.from(context).inflate(R.layout.item_bao_jian_yongliao_products, binding.prodoctList, false);
                            ImageView ivDelete = prodoctView.findViewById(R.id.delete);
                            ivDelete.setTag(prodoctView);
                            // Same delete-and-renumber listener as the rows built from a loaded
                            // record.
                            ivDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    View vv = (View) v.getTag();
                                    binding.prodoctList.removeView(vv);
                                    int count = binding.prodoctList.getChildCount();
                                    for (int i = 0; i < count; i++) {
                                        View view = binding.prodoctList.getChildAt(i);
                                        TextView tvIndex = view.findViewById(R.id.index);
                                        tvIndex.setText((i + 1) + "");
                                    }
                                }
                            });
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.topMargin = ScreenUtil.dip2px(15);
                            binding.prodoctList.addView(prodoctView, params);
                            prodoctView.setProduct(pick != null ? pick : ycl, binding.prodoctList.getChildCount());
                            // A single entry is set on the row directly. When there are several,
                            // the whole list is handed to the row instead.
                            if (pdkList.size() == 1) {
                                prodoctView.setPdk(pdkList.get(0));
                            } else {
                                prodoctView.setPdkTag(pdkList);
                            }
                        } else {
                            // An empty or null ledger list adds no row. It only shows a buttonless
                            // notice.
                            if (ptpw == null) ptpw = new TipsPopupWindow(context);
                            ptpw.setIsShowBtn(false);
                            ptpw.showPopupWindow(getMenu(),
                                    "此原料没有进货台账", null,
                                    null);
                        }
                    } else if ("delYongliao".equals(type)) {
                        // After a delete, result code 333 is returned with the caller's position
                        // and the screen closes.
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        finish();
                    } else if ("insertYongliao".equals(type) || "updateYongliao".equals(type)) {
                        // After an insert or update, result code 222 is returned and the screen
                        // closes.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    private void initData() {
        // Measures the group's label in pixels and converts it to dip. That value plus 76 is what
        // each adapter is constructed with, next to 5 and 3. Each group below measures its own
        // label the same way.
        int textWidth = ScreenUtil.px2dip(binding.semifinishimgTV.getPaint().measureText(getResources().getString(R.string.activity_baojian_yong_liao_11)));
        semifinishimgAdapter = new TornevelImageAdapter(this, textWidth + 76, 5, 3);
        semifinishimgAdapter.setSize(5);
        // The adapter is given itself as its tag. refreshViewUI expects an TornevelImageAdapter as
        // its first parameter.
        semifinishimgAdapter.setTag(semifinishimgAdapter);
        // The type -1 entry is the add slot that always sits last. Save skips it because it
        // collects only type 1 entries.
        ImageInfo semifinishimgInfo = new ImageInfo();
        semifinishimgInfo.setType(-1);
        semifinishimgAdapter.getImageList().add(semifinishimgInfo);
        binding.semifinishimg.setAdapter(semifinishimgAdapter);

        textWidth = ScreenUtil.px2dip(binding.batchimgTV.getPaint().measureText(getResources().getString(R.string.activity_baojian_yong_liao_13)));
        batchimgAdapter = new TornevelImageAdapter(this, textWidth + 76, 5, 3);
        batchimgAdapter.setSize(5);
        batchimgAdapter.setTag(batchimgAdapter);
        ImageInfo batchimgInfo = new ImageInfo();
        batchimgInfo.setType(-1);
        batchimgAdapter.getImageList().add(batchimgInfo);
        binding.batchimg.setAdapter(batchimgAdapter);

        textWidth = ScreenUtil.px2dip(binding.pickingimgTV.getPaint().measureText(getResources().getString(R.string.activity_baojian_yong_liao_14)));
        pickingimgAdapter = new TornevelImageAdapter(this, textWidth + 76, 5, 3);
        pickingimgAdapter.setSize(5);
        pickingimgAdapter.setTag(pickingimgAdapter);
        ImageInfo pickingimgInfo = new ImageInfo();
        pickingimgInfo.setType(-1);
        pickingimgAdapter.getImageList().add(pickingimgInfo);
        binding.pickingimg.setAdapter(pickingimgAdapter);

        textWidth = ScreenUtil.px2dip(binding.metageimgTV.getPaint().measureText(getResources().getString(R.string.activity_baojian_yong_liao_15)));
        metageimgAdapter = new TornevelImageAdapter(this, textWidth + 76, 5, 3);
        metageimgAdapter.setSize(5);
        metageimgAdapter.setTag(metageimgAdapter);
        ImageInfo metageimgInfo = new ImageInfo();
        metageimgInfo.setType(-1);
        metageimgAdapter.getImageList().add(metageimgInfo);
        binding.metageimg.setAdapter(metageimgAdapter);

        textWidth = ScreenUtil.px2dip(binding.otherimgTV.getPaint().measureText(getResources().getString(R.string.activity_baojian_yong_liao_16)));
        otherimgAdapter = new TornevelImageAdapter(this, textWidth + 76, 5, 3);
        otherimgAdapter.setSize(5);
        otherimgAdapter.setTag(otherimgAdapter);
        ImageInfo otherimgInfo = new ImageInfo();
        otherimgInfo.setType(-1);
        otherimgAdapter.getImageList().add(otherimgInfo);
        binding.otherimg.setAdapter(otherimgAdapter);

        // With an id, the existing record is loaded. Mode 3 makes the screen read-only, and the
        // other modes allow editing.
        if (!TextUtils.isEmpty(id_2)) {
            this.setTitle(getResources().getString(R.string.activity_baojian_yong_liao_18));
            if (oper_type == 3) {
                ((View) binding.addProduct.getParent()).setVisibility(View.GONE);
                // Detail mode clears each add slot, so loaded images are appended as plain
                // entries. No click listeners are set, so the header fields do not open pickers.
                semifinishimgAdapter.getImageList().clear();
                semifinishimgAdapter.setDelete(true);
                semifinishimgAdapter.notifyDataSetChanged();
                batchimgAdapter.getImageList().clear();
                batchimgAdapter.setDelete(true);
                batchimgAdapter.notifyDataSetChanged();
                pickingimgAdapter.getImageList().clear();
                pickingimgAdapter.setDelete(true);
                pickingimgAdapter.notifyDataSetChanged();
                metageimgAdapter.getImageList().clear();
                metageimgAdapter.setDelete(true);
                metageimgAdapter.notifyDataSetChanged();
                otherimgAdapter.getImageList().clear();
                otherimgAdapter.setDelete(true);
                otherimgAdapter.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
            } else {
                // Only these branches register the click listeners, so the pickers and save work
                // only in add and edit modes.
                binding.addProduct.setOnClickListener(this);
                binding.proname.setOnClickListener(this);
                binding.pd.setOnClickListener(this);
                binding.unit.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                if (oper_type == 2) {
                    // The delete action exists only in edit mode, and it asks for confirmation
                    // before calling the server.
                    setRightText("删除");
                    setRightTextClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ptpw == null) ptpw = new TipsPopupWindow(context);
                            ptpw.setIsShowBtn(true);
                            ptpw.showPopupWindow(getMenu(),
                                    "是否删除该信息？",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ptpw.dismiss();
                                            // Deletes by the record id. The reply is handled by
                                            // the delyongliao branch of the observer.
                                            viewModel.delYongliao(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ptpw.dismiss();
                                        }
                                    });
                        }
                    });
                }
                // Mode 1 with an id keeps the add title. It still loads the record, and its rows
                // stay read-only.
                if (oper_type == 1) this.setTitle(getResources().getString(R.string.activity_baojian_yong_liao_17));
            }
            // The fetch runs after all five adapters exist, because the reply inserts into their
            // lists.
            viewModel.getYongliao(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
        } else {
            // A new record gets the add title, the listeners, and only the add slots in each image
            // group.
            this.setTitle(getResources().getString(R.string.activity_baojian_yong_liao_17));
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
        // The codes 111 and 112 come from onClick. 1002 and 1003 are handled here too, and upload
        // their images for defaultAdapter.
        switch (requestCode){
            case CODE_ADD_PRODOCT_ISSC_0:
                if(resultCode==222){
                    // A 222 result is expected to carry a ProductList under "data". The pick is
                    // stored before the ledger request, so the reply can find it.
                    ycl= (ProductList) data.getSerializableExtra("data");
                    pendingYcl.put(ycl.getProcode(), ycl);
                    // Each pick is kept by its code so the getTaiZhangList response builds its row
                    // from the product its ledger entries belong to.
                    viewModel.getTaiZhangList(user.getToken(), ycl.getProcode(), user.getStepCode());
                }
                break;
            case CODE_ADD_PRODOCT_ISSC_1:
                if(resultCode==222) {
                    // Replaces the header product. Name, code tag, unit and the hidden spec and
                    // validity values all come from the new pick.
                    ProductList pdl = (ProductList) data.getSerializableExtra("data");
                    binding.proname.setText(pdl.getProname());
                    binding.proname.setTag(pdl.getProcode());
                    binding.unit.setText(pdl.getProUnit());
                    proSpec = pdl.getProSpec();
                    validdate = pdl.getValiddate();
                    validdateUnit = pdl.getValiddateUnit();
                }
                break;
            case 1002:
                if(resultCode==Activity.RESULT_OK){
                    // Camera capture: the picture chooser's file list is uploaded. A missing
                    // chooser or an empty list shows a failure toast instead.
                    List<String> pathlist = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if(pathlist!=null&&pathlist.size()>0){
                        viewModel.uploadFile(user.getToken(), pathlist);
                    }else{
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
            case 1003:
                // Gallery pick: this case checks only that data is present, not the result code.
                // For example, 10 paths upload nothing and show the limit tip, while 9 or fewer
                // are uploaded.
                if(data!=null){
                    final ArrayList<String> pathlist = data.getStringArrayListExtra("data");
                    if(pathlist!=null&&pathlist.size()>0) {
                        if(pathlist.size()<=9) {
                            viewModel.uploadFile(user.getToken(), pathlist);
                        }else{
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Picking the header product sends isSc "1". The result returns under code 112.
        if(id==R.id.proname) {
            Intent intent = new Intent(context, SelectProductActivity.class);
            intent.putExtra("isSc", "1");
            intent.putExtra("title", getResources().getString(R.string.finish_manager));
            startActivityForResult(intent, CODE_ADD_PRODOCT_ISSC_1);
        }else if(id==R.id.add_product) {
            // Adding a material row opens the same picker without isSc. The result returns under
            // code 111.
            Intent intent = new Intent(context, SelectProductActivity.class);
            intent.putExtra("title", getResources().getString(R.string.materials_manager));
            startActivityForResult(intent, CODE_ADD_PRODOCT_ISSC_0);
        }else if(id==R.id.pd) {
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(this, null, null, true);
                // The chosen value is written into pd as an eight-digit year-month-day string.
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyyMMdd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.pd);
        }else if(id==R.id.unit) {
            if (pupw == null) {
                pupw = new ProductUnitPopupWindow(context, null, null);
            }
            pupw.showPopupWindow(getMenu(), binding.unit);
        }else if(id==R.id.btn_save) {
            // The header fields are checked in order. The first empty one gets focus and a toast,
            // and save stops there.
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

            // Joins the type 1 paths with commas and skips the add slot. For example, [a, b, slot]
            // gives "a,b". The four groups before otherimg must each yield at least one path.
            this.filePath.setLength(0);
            for (ImageInfo imageInfo : semifinishimgAdapter.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(this.filePath.toString())) {
                        this.filePath.append(imageInfo.getPath());
                    } else {
                        this.filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }
            String semifinishimgPaths = this.filePath.toString();
            if(TextUtils.isEmpty(semifinishimgPaths)){
                WinToast.toast(context, "请至少上传一张半成品检测报告图片");
                return;
            }

            this.filePath.setLength(0);
            for (ImageInfo imageInfo : batchimgAdapter.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(this.filePath.toString())) {
                        this.filePath.append(imageInfo.getPath());
                    } else {
                        this.filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }
            String batchimgPaths = this.filePath.toString();
            if(TextUtils.isEmpty(batchimgPaths)){
                WinToast.toast(context, "请至少上传一张批生产指令图片");
                return;
            }

            this.filePath.setLength(0);
            for (ImageInfo imageInfo : pickingimgAdapter.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(this.filePath.toString())) {
                        this.filePath.append(imageInfo.getPath());
                    } else {
                        this.filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }
            String pickingimgPaths = this.filePath.toString();
            if(TextUtils.isEmpty(pickingimgPaths)){
                WinToast.toast(context, "请至少上传一张领料记录图片");
                return;
            }

            this.filePath.setLength(0);
            for (ImageInfo imageInfo : metageimgAdapter.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(this.filePath.toString())) {
                        this.filePath.append(imageInfo.getPath());
                    } else {
                        this.filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }
            String metageimgPaths = this.filePath.toString();
            if(TextUtils.isEmpty(metageimgPaths)){
                WinToast.toast(context, "请至少上传一张称量配料图片");
                return;
            }

            this.filePath.setLength(0);
            for (ImageInfo imageInfo : otherimgAdapter.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(this.filePath.toString())) {
                        this.filePath.append(imageInfo.getPath());
                    } else {
                        this.filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }
            // The other-images group is optional and may be sent as an empty string.
            String otherimgPaths = this.filePath.toString();

            // Collects each row's detail in list order. A child view that is not a row is skipped.
            List<Object> yongLiaoProductList = new ArrayList<>();
            for (int i = 0; i < binding.prodoctList.getChildCount(); i++) {
                View view = binding.prodoctList.getChildAt(i);
                if(view instanceof BaoJianYongLiaoProdoctView){
                    BaoJianYongLiaoProdoctView productView = (BaoJianYongLiaoProdoctView) view;
                    Object yongLiaoProduct = productView.getYongLiaoProductDetail();
                    if(yongLiaoProduct!=null){
                        yongLiaoProductList.add(yongLiaoProduct);
                    }else{
                        // A row that returns null aborts the whole save, and nothing is sent to
                        // the server.
                        return;
                    }

                }
            }
            // Row details are sent as one JSON array string.
            String pwcCode = gson.toJson(yongLiaoProductList);
            // Edit sends an update even when no rows remain. Add, below, requires at least one
            // row.
            if(oper_type==2){
                // The procode is read from the proname tag, which is set by the load or by the
                // header pick.
                viewModel.updateYongliao(user.getToken(), id_2,binding.proname.getText().toString(),
                        binding.proname.getTag().toString(),
                        binding.pd.getText().toString(),
                        binding.pici.getText().toString(),
                        binding.number.getText().toString(),
                        binding.unit.getText().toString(),
                        binding.remark.getText().toString(),
                        proSpec, validdate, validdateUnit, pwcCode,
                        semifinishimgPaths, batchimgPaths, pickingimgPaths, metageimgPaths, otherimgPaths);
            }else{
                // Add refuses to save with no material rows and shows a toast instead.
                if(yongLiaoProductList.size()>0) {
                    viewModel.insertYongliao(user.getToken(), binding.proname.getText().toString(),
                            binding.proname.getTag().toString(),
                            binding.pd.getText().toString(),
                            binding.pici.getText().toString(),
                            binding.number.getText().toString(),
                            binding.unit.getText().toString(),
                            binding.remark.getText().toString(),
                            proSpec, validdate, validdateUnit, pwcCode,
                            semifinishimgPaths, batchimgPaths, pickingimgPaths, metageimgPaths, otherimgPaths);
                }else{
                    WinToast.toast(context, "请选择原辅料");
                }
            }
        }
    }

    /**
     * 选择图片
     */
    @Override
    public void refreshViewUI(Object... params) {
        // The image adapter calls this with itself as the first parameter. Calls without an
        // adapter there are ignored.
        if (params.length > 0) {
            if (params[0] instanceof TornevelImageAdapter) {
                // Remembers the calling group, so the uploadFile reply inserts into the group
                // whose add slot was tapped.
                defaultAdapter = (TornevelImageAdapter) params[0];
                if (pictureChoosePopupWindow == null) {
                    pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
                }
                // The chooser is created once and reused. Its camera file list is read again in
                // onActivityResult under code 1002.
                pictureChoosePopupWindow.setTitle("选择图片");
                pictureChoosePopupWindow.showPopupWindow(getMenu());
            }
        }
    }
}
