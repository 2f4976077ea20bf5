/*
 * Screen for creating a ChuKuNew record or opening an existing one, chosen by whether an "id"
 * extra is present and by oper_type. Products, the lingyongren person and pictures come in from
 * child screens and popups: picked products become ChuKuProdoctView rows in prodoctList, and
 * pictures go through viewModel.uploadFile into the image adapter. Every server reply reaches the
 * single LiveData observer set up in init, which branches on the action string to fill the form,
 * add uploaded images, or finish with a result code. Saving collects the rows, person, time and
 * uploaded image paths and calls insert or update.
 */
package com.tornevel.ticket.canyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.ChuKu;
import com.tornevel.ticket.canyin.bean.ChuKuNew;
import com.tornevel.ticket.canyin.model.AddOrEditChuKuViewModel;
import com.tornevel.ticket.canyin.view.ChuKuProdoctView;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditChukuBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.PractitionersManagerActivity;
import com.tornevel.ticket.work.activity.SelectProductActivity;
import com.tornevel.ticket.work.bean.Practitioners;
import com.tornevel.ticket.work.bean.ProductList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加修改出库单
 */
public class AddOrEditChuKuActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    private ActivityAddOrEditChukuBinding binding;
    private AddOrEditChuKuViewModel viewModel;
    private User user;
    /**
     * Request codes for the product and person pickers; both pickers report success with result
     * code 222, which onActivityResult checks.
     */
    private static final int CODE_ADD_PRODOCT = 111;
    private static final int CODE_ADD_PERSON = 112;
    /**
     * Null or empty means create mode; otherwise it is the record id sent with the detail, delete
     * and update requests.
     */
    private String chuKuId;
    private int oper_type = 1;//2: 可编辑详情 ; 3 : 只读详情
    private Gson gson = new Gson();
    private TornevelImageAdapter adapter;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Created lazily on the first time tap, or from the loaded time when a record's detail
     * arrives, so reopening it starts at that time.
     */
    private DateTimePopupWindow dtpw;
    /**
     * Passed back with result code 333 after a delete, so the caller can tell which entry was
     * removed; defaults to -1 when the caller sent none.
     */
    private int position = -1;
    private TipsPopupWindow ptpw;
    private ChuKuNew chuKuNew;
    StringBuilder filePath = new StringBuilder();//提交时拼接的图片路径，逗号分隔
    private PictureChoosePopupWindow pictureChoosePopupWindow;//选择照片
    @Override
    public View getContentView(View view) {
        binding = ActivityAddOrEditChukuBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before initData: init registers the observer, and initData then issues the
        // detail request whose reply that observer handles. The observer also uses the adapter
        // that initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_chuku,1);
        user = TornevelContext.getInstance().getCurrentUser();
        chuKuId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditChuKuViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(AddOrEditChuKuActivity.this) {
            @Override
            public void onHttpChanged(String action, HttpDataResult httpDataResult) {
                JSONObject object = (JSONObject) httpDataResult.getObj();
                try {
                    if ("getChukuNew".equals(action)) {
                        String result = object.getString("result");
                        chuKuNew = gson.fromJson(result, ChuKuNew.class);
                        binding.lingyongren.setText(chuKuNew.getLingyongren());
                        binding.lingyongren.setTag(chuKuNew.getLingyongrenid());
                        binding.lyTime.setText(chuKuNew.getLyTime());
                        // The loaded time must match the "yyyy-MM-dd HH:mm:ss" pattern. A parse
                        // failure jumps to the catch, so this reply's product rows and images are
                        // not shown.
                        dtpw = new DateTimePopupWindow(context, sdf.parse(chuKuNew.getLyTime()), dateTimeCallBack, false);
                        for (int i = 0; i < chuKuNew.getDeatilList().size(); i++) {
                            ChuKu chuKu = chuKuNew.getDeatilList().get(i);
                            ChuKuProdoctView chuKuProdoctView = (ChuKuProdoctView) LayoutInflater.from(context).inflate(R.layout.item_chuku_products, binding.prodoctList, false);
                            binding.prodoctList.addView(chuKuProdoctView);
                            chuKuProdoctView.setChuKu(chuKu);
                            // Loaded rows are editable only when oper_type is 2; with 1 or 3 they
                            // are shown read-only.
                            if (oper_type == 2)
                                chuKuProdoctView.isEdit(true);
                            else
                                chuKuProdoctView.isEdit(false);
                        }
                        // imgs is a comma-separated string, so "a.jpg,b.jpg" yields two entries of
                        // type 1, marking paths already on the server.
                        if (!TextUtils.isEmpty(chuKuNew.getImgs())) {
                            String[] files = chuKuNew.getImgs().split(",");
                            for (String file : files) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(file);
                                // The last list entry is normally the add tile of type -1 added in
                                // initData, so new images go before it. Example: with [add] the
                                // list becomes [a, add], then [a, b, add]. In read-only mode the
                                // list was cleared, so the first image is appended to an empty
                                // list.
                                if (adapter.getImageList().size() == 0)
                                    adapter.getImageList().add(imageInfo);
                                else
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("uploadFile".equals(action)) {
                        // Each uploaded file gets its server path and fileId and is placed before
                        // the add tile, like loaded images.
                        JSONArray jsonArray = object.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            ImageInfo info = new ImageInfo();
                            info.setType(1);
                            info.setPath(obj.getString("filePath"));
                            info.setFileId(obj.getString("fileId"));
                            if (adapter.getImageList().size() == 0)
                                adapter.getImageList().add(info);
                            else
                                adapter.getImageList().add(adapter.getImageList().size() -1, info);
                        }
                        adapter.notifyDataSetChanged();
                    } else if ("delChuku".equals(action)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent oper_intent = new Intent();
                        oper_intent.putExtra("position", position);
                        // 333 marks a delete for the caller, with the removed entry's position.
                        setResult(333, oper_intent);
                        context.finish();
                    } else if ("insertProductChukuNew".equals(action) || "updateProductChukuNew".equals(action)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The gap passed to the adapter is the label text's width converted to dp plus 76.
     */
    private void initData() {
        float px = binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_practitioners_manager_16));
        int gap = ScreenUtil.px2dip(px) + 76;
        adapter = new TornevelImageAdapter(this, gap, 5, 3);
        adapter.setSize(5);
        // Type -1 is the add tile; tapping it reaches refreshViewUI below.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        adapter.getImageList().add(imageInfo);
        binding.gridview.setAdapter(adapter);
        // Any non-empty id means detail mode. Adding products is hidden there, so only create mode
        // can add rows.
        if (!TextUtils.isEmpty(chuKuId)) {
            setTitle(getResources().getString(R.string.chu_ku_detail));
            ((View)binding.addProduct.getParent()).setVisibility(View.GONE);
            // oper_type 3 is read-only: the add tile is removed, no click listeners are set, and
            // the save button is hidden.
            if (oper_type == 3) {
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
            } else {
                // Any other oper_type in detail mode allows editing the time, the person and
                // saving, and adds a delete action behind a confirm popup.
                binding.lyTime.setOnClickListener(this);
                binding.lingyongren.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm popup is built once and reused; only its confirm button
                        // sends the delete request.
                        if (ptpw == null)
                            ptpw = new TipsPopupWindow(context);
                        ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                viewModel.delChuku(TornevelContext.getInstance().getCurrentUser().getToken(), chuKuId);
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
            // Issued in every detail mode; the reply fills the form through the getChukuNew branch
            // in init.
            viewModel.getChukuNew(TornevelContext.getInstance().getCurrentUser().getToken(), chuKuId);
        } else {
            // Create mode starts with the current time, formatted with sdf.
            binding.lyTime.setText(sdf.format(new Date()));
            setTitle(getResources().getString(R.string.add_chu_ku));
            binding.addProduct.setOnClickListener(this);
            binding.lyTime.setOnClickListener(this);
            binding.lingyongren.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    private PopupWindowRefreshUI dateTimeCallBack = new PopupWindowRefreshUI() {
        @Override
        public void refreshViewUI(Object... objects) {
            Calendar calendar = Calendar.getInstance();
            // The month arrives 1-based while Calendar months are 0-based, so month 3 becomes
            // index 2.
            calendar.set((Integer) objects[0], (Integer) objects[1] - 1, (Integer) objects[2], (Integer) objects[3], (Integer) objects[4], (Integer) objects[5]);
            try {
                Date date = calendar.getTime();
                // A time later than now is refused with a toast and the field keeps its old value.
                if (date.getTime() > new Date().getTime()) {
                    WinToast.toast(context, "领用时间不能大于当前时间");
                    return;
                }
                binding.lyTime.setText(sdf.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Called by the image adapter when its add tile is tapped. The popup is kept so the camera
     * result can read the taken file from it.
     */
    @Override
    public void refreshViewUI(Object... values) {
        // The popup is created once and kept, so the 1002 branch can read the taken file from the
        // same instance.
        if (pictureChoosePopupWindow == null) {
            pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode picks the branch; for the pickers, only resultCode 222 counts as success.
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 and 1003 are the camera and gallery results of the picture chooser.
        switch (requestCode) {
            case CODE_ADD_PRODOCT:
                if (resultCode == 222) {
                    // The product picker returns a serializable list of ProductList under "data";
                    // each entry becomes one new row.
                    ArrayList<ProductList> productLists = (ArrayList<ProductList>) data.getSerializableExtra("data");
                    for (int i = 0; i < productLists.size(); i++) {
                        ProductList productList = productLists.get(i);
                        ChuKuProdoctView chuKuProdoctView = (ChuKuProdoctView) LayoutInflater.from(context).inflate(R.layout.item_chuku_products, binding.prodoctList, false);
                        ImageView imageView = (ImageView) chuKuProdoctView.findViewById(R.id.delete);
                        imageView.setTag(chuKuProdoctView);
                        // The delete icon carries its own row as its tag. After removal, each
                        // remaining row's index label is renumbered from 1, so deleting row 2 of 3
                        // leaves rows labelled 1 and 2.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View view =  (View) v.getTag();
                                binding.prodoctList.removeView(view);
                                for (int j = 0; j < binding.prodoctList.getChildCount(); j++) {
                                    View iv = binding.prodoctList.getChildAt(j);
                                    TextView tv = (TextView) iv.findViewById(R.id.index);
                                    tv.setText(String.valueOf(j + 1));
                                }
                            }
                        });
                        // Every row except the first gets a 15 dp top margin, to separate it from
                        // the row above.
                        if (binding.prodoctList.getChildCount() > 0) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.topMargin = ScreenUtil.dip2px(15);
                            chuKuProdoctView.setLayoutParams(lp);
                        }
                        binding.prodoctList.addView(chuKuProdoctView);
                        // The child count is read after addView, so the row gets its 1-based
                        // position: the first row added to an empty list is 1.
                        chuKuProdoctView.setProduct(productList, binding.prodoctList.getChildCount());
                    }
                }
                break;
            case CODE_ADD_PERSON:
                if (resultCode == 222) {
                    // The chosen person's name is shown, and the id is kept in the view's tag for
                    // saving.
                    Practitioners practitioners = (Practitioners) data.getSerializableExtra("data");
                    binding.lingyongren.setText(practitioners.getName());
                    binding.lingyongren.setTag(practitioners.getId());
                }
                break;
            case 1002://获取照片
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result carries no file list; the taken files are read from the
                    // kept popup, and an empty result shows a failure toast.
                    List<String> filePath = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if (null != filePath && filePath.size() > 0)
                        viewModel.uploadFile(user.getToken(), filePath);
                    else
                        WinToast.toast(this, "获取图片失败!");
                }
                break;
            case 1003:
                if (data != null) {
                    ArrayList<String> choices = data.getStringArrayListExtra("data");
                    if (null != choices && choices.size() > 0) {
                        // At most 9 gallery picks are uploaded in one request; a larger selection
                        // is refused with a toast and nothing is sent.
                        if (choices.size() <= 9)
                            viewModel.uploadFile(user.getToken(), choices);
                        else
                            WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.add_product) {
            intent = new Intent(context, SelectProductActivity.class);
            intent.putExtra("isMultipleChoice", true);
            startActivityForResult(intent, CODE_ADD_PRODOCT);
        } else if (id == R.id.ly_time) {
            // A popup not yet created here starts with no initial date.
            if (null == dtpw)
                dtpw = new DateTimePopupWindow(this, null, dateTimeCallBack, false);
            dtpw.showPopupWindow(getMenu());
        } else if (id == R.id.lingyongren) {
            intent = new Intent(context, PractitionersManagerActivity.class);
            intent.putExtra("from", "ChuKu");
            startActivityForResult(intent, CODE_ADD_PERSON);
        } else if (id == R.id.btn_save) {
            // Time and person are checked first; an empty field gets focus and a toast, and
            // nothing is sent.
            if (TextUtils.isEmpty(binding.lyTime.getText().toString())) {
                binding.lyTime.requestFocus();
                WinToast.toast(context, "领用时间不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.lingyongren.getText().toString())) {
                binding.lingyongren.requestFocus();
                WinToast.toast(context, "领用人不能为空");
                return;
            }
            List<ChuKu> list = new ArrayList<>();
            String lingyongrenName = binding.lingyongren.getText().toString();
            // A person with no tag is sent with an empty id.
            String lingyongrenId = binding.lingyongren.getTag() != null ? binding.lingyongren.getTag().toString() : "";
            for (int i = 0; i < binding.prodoctList.getChildCount(); i++) {
                View view = binding.prodoctList.getChildAt(i);
                // Each row takes the shared person, time and the user's entity name. If any row
                // returns null from getChuKuDetail, save stops there and no request is sent.
                if (view instanceof ChuKuProdoctView) {
                    ChuKuProdoctView chuKuProdoctView = (ChuKuProdoctView) view;
                    ChuKu chuKu = chuKuProdoctView.getChuKuDetail();
                    if (null == chuKu)
                        return;
                    chuKu.setLingyongren(lingyongrenName);
                    chuKu.setLingyongrenid(lingyongrenId);
                    chuKu.setLyTime(binding.lyTime.getText().toString());
                    chuKu.setCompName(user.getEntityName());
                    list.add(chuKu);
                }
            }
            //拼装图片路径
            filePath.setLength(0);
            List<String> filePaths = new ArrayList<>();
            // Only type 1 entries, meaning server paths from loading or upload, are joined with
            // commas, e.g. "a.jpg,b.jpg"; the add tile of type -1 is skipped.
            for (ImageInfo info : adapter.getImageList()) {
                if (info.getType() == 0) {
                    filePaths.add(info.getPath());
                } else if (info.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString()))
                        filePath.append(info.getPath());
                    else
                        filePath.append(",").append(info.getPath());
                }
            }
            // At least one product row is required. With an id the record is updated, otherwise
            // inserted, and both replies finish the screen through the observer.
            if (list.size() > 0 ) {
                String json = gson.toJson(list);
                if (!TextUtils.isEmpty(chuKuId)) {
                    viewModel.updateProductChukuNew(user.getToken(), chuKuId, json, filePath.toString());
                } else {
                    viewModel.insertProductChukuNew(user.getToken(), json, filePath.toString());
                }
            } else {
                WinToast.toast(context, "请选择商品!");
            }
        }
    }
}
