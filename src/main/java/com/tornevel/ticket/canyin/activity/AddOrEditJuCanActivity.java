/*
 * Lets the user create, edit or view one record made of a responsible person, a head count, a
 * date-time, a type, a set of photos and a list of product rows, and sends it to the server
 * through AddOrEditJuCanViewModel. onCreate reads the intent extras, then init wires the date
 * callback and the single LiveData observer, then initData builds the photo grid and picks the
 * mode. With an id the record is requested, and without one the form starts empty. Every server
 * reply comes back through that observer, which dispatches on the action string to fill the form,
 * add uploaded photos, or finish with a result code. Photo picking and product selection return
 * through onActivityResult, and the save button validates the form and serialises it for insert or
 * update.
 */
package com.tornevel.ticket.canyin.activity;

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
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.JuCan;
import com.tornevel.ticket.canyin.bean.JuCanDetail;
import com.tornevel.ticket.canyin.dialog.JCMuDiPopupWindow;
import com.tornevel.ticket.canyin.model.AddOrEditJuCanViewModel;
import com.tornevel.ticket.canyin.view.JuCanProdoctView;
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
import com.tornevel.ticket.databinding.ActivityAddOrEditJucanBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.SelectProductActivity;
import com.tornevel.ticket.work.bean.ProductList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both interfaces so the image adapter and the form views, each given this in initData,
 * call straight back into the activity.
 */
public class AddOrEditJuCanActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ActivityAddOrEditJucanBinding binding;
    @Override
    public View getContentView (View view) {
        // The binding is the only handle the other methods use to reach views.
        binding = ActivityAddOrEditJucanBinding.bind(view);
        return binding.getRoot();
    }

    private AddOrEditJuCanViewModel viewModel;
    private User user;
    /**
     * Mode flag from the intent, defaulting to 1. 3 makes the screen read-only: no save button, no
     * add tile, adapter in delete mode. 2 makes loaded product rows editable, and any other value
     * shows them read-only.
     */
    private int oper_type =1;
    /**
     * Record id from the intent. Non-empty means the record is loaded on start and saved by
     * update; empty or absent means a new record saved by insert.
     */
    private String id_2;
    /**
     * Shared by every DateTimePopupWindow this screen builds, so a picked time always lands in
     * jcTime.
     */
    private PopupWindowRefreshUI dateTimeCallBack;
    /**
     * The three popups are built lazily on first use and then reused.
     */
    private TipsPopupWindow ptpw;
    private DateTimePopupWindow dtpw;
    private JCMuDiPopupWindow jcmdpw;
    private TornevelImageAdapter adapter;
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    private Gson gson = new Gson();

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_jucan, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        id_2 = getIntent().getStringExtra("id");
        // Echoed back with result code 333 after a delete.
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init runs first so the observer and date callback exist before initData sends the load
        // request.
        init();
        initData();
    }

    private void init() {
        dateTimeCallBack = new PopupWindowRefreshUI() {
            @Override
            public void refreshViewUI(Object... objects) {
                Calendar calendar = Calendar.getInstance();
                // The arguments arrive as year, 1-based month, day, hour, minute, second. The
                // month is decremented because Calendar months start at 0, so 3 becomes index 2.
                calendar.set((Integer) objects[0], (Integer) objects[1] - 1, (Integer) objects[2], (Integer) objects[3], (Integer) objects[4], (Integer) objects[5]);
                try {
                    // Uses the same pattern that parses the loaded time, so the text round-trips
                    // through the picker.
                    binding.jcTime.setText(sdf.format(calendar.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        viewModel = new ViewModelProvider(this).get(AddOrEditJuCanViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String action, HttpDataResult result) {
                // Every branch reads its payload from this JSON object. A parse failure drops to
                // the catch below and leaves the form unchanged.
                JSONObject rst = (JSONObject) result.getObj();
                try {
                    // Load reply: the "result" string is a JSON record that fills the text fields,
                    // photos, picker and product rows.
                    if ("getJucanjianguan".equals(action)) {
                        String resultStr = rst.getString("result");
                        juCan = gson.fromJson(resultStr, JuCan.class);
                        binding.jcFuzeren.setText(juCan.getJcFuzeren());
                        binding.jcRenshu.setText(juCan.getJcRenshu());
                        binding.jcTime.setText(juCan.getJcTime());
                        binding.jcMudi.setText(juCan.getJcMudi());
                        if (!TextUtils.isEmpty(juCan.getImgs())) {
                            // Photos come as one comma-separated string of paths, each added with
                            // type 1.
                            for (String str: juCan.getImgs().split(",")) {
                                ImageInfo ints = new ImageInfo();
                                ints.setType(1);
                                ints.setPath(str);
                                // Inserting at size - 1 keeps the add tile last: [add] becomes
                                // [p1, add], then [p1, p2, add]. In mode 3 the list was cleared
                                // with no add tile, so paths are appended.
                                if (adapter.getImageList().size() == 0 || oper_type == 3) {
                                    adapter.getImageList().add(ints);
                                } else {
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, ints);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (!TextUtils.isEmpty(juCan.getJcTime())) {
                            try {
                                // Rebuilding the picker with the loaded time makes the next tap on
                                // jcTime open at that value, because onClick only creates a picker
                                // when none exists.
                                dtpw = new DateTimePopupWindow(context, sdf.parse(juCan.getJcTime()), dateTimeCallBack, false);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (juCan.getDetailList().size() > 0) {
                            for (int i = 0; i < juCan.getDetailList().size(); i++) {
                                JuCanDetail juCanDetail = juCan.getDetailList().get(i);
                                // Each detail becomes an inflated row attached to prodoctList.
                                JuCanProdoctView vv = (JuCanProdoctView) LayoutInflater.from(context).inflate(R.layout.item_jucan_products, binding.prodoctList, false);
                                ImageView delete = (ImageView) vv.findViewById(R.id.delete);
                                // The tag carries the row itself, so the handler removes exactly
                                // the row whose delete icon was tapped.
                                delete.setTag(vv);
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        View costProductView = (View) view.getTag();
                                        binding.prodoctList.removeView(costProductView);
                                        // After a removal the remaining rows are renumbered 1..n.
                                        // Deleting row 2 of 3 leaves the old row 3 showing 2.
                                        for (int i = 0; i < binding.prodoctList.getChildCount(); i++) {
                                            TextView index = (TextView) binding.prodoctList.getChildAt(i).findViewById(R.id.index);
                                            int index_str = i + 1;
                                            index.setText(String.valueOf(index_str));
                                        }
                                    }
                                });
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = ScreenUtil.dip2px(15);
                                binding.prodoctList.addView(vv, layoutParams);
                                // The child count taken right after addView is the row's 1-based
                                // number.
                                vv.setJuCanDetail(juCanDetail, binding.prodoctList.getChildCount());
                                // Rows are editable only in mode 2.
                                if (oper_type == 2) {
                                    vv.isEdit(true);
                                } else {
                                    vv.isEdit(false);
                                }
                            }
                        }
                    } else if ("uploadFile".equals(action)) {
                        // Upload reply: an array of objects with filePath and fileId. Each becomes
                        // a type-1 photo placed before the add tile.
                        JSONArray jsonArray = rst.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject child = jsonArray.getJSONObject(i);
                            ImageInfo info = new ImageInfo();
                            info.setType(1);
                            info.setPath(child.getString("filePath"));
                            info.setFileId(child.getString("fileId"));
                            if (adapter.getImageList().size() == 0) {
                                adapter.getImageList().add(info);
                            } else {
                                adapter.getImageList().add(adapter.getImageList().size() - 1, info);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if ("delXixiao".equals(action)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        finish();
                    } else if ("delJucanjianguan".equals(action)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        context.finish();
                    } else if ("insertJucanjianguan".equals(action) || "updateJucanjianguan".equals(action)) {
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

    private void initData() {
        // Width in dp of the label next to the grid, added to 76 to size the adapter's tiles.
        int measureText = ScreenUtil.px2dip(binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_practitioners_manager_16)));
        adapter = new TornevelImageAdapter(this, 76 + measureText, 5, 3);
        adapter.setSize(5);
        ImageInfo imageInfo = new ImageInfo();
        // Type -1 marks the add tile. Later inserts go before the last entry so it stays at the
        // end.
        imageInfo.setType(-1);
        adapter.getImageList().add(imageInfo);
        binding.gridview.setAdapter(adapter);
        if (!TextUtils.isEmpty(id_2)) {
            setTitle(getResources().getString(R.string.activity_add_or_edit_ju_can_11));
            ((View)binding.addProduct.getParent()).setVisibility(View.GONE);
            if (oper_type == 3) {
                // View mode drops the add tile, puts the adapter in delete mode and hides save. No
                // click listeners are set, so the time and type fields stay inert.
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.jcTime.setOnClickListener(this);
                binding.jcMudi.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // Edit mode adds a right-hand delete action that asks for confirmation before
                // sending the delete request. The reply arrives in the observer.
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(context);
                        }
                        ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ptpw.dismiss();
                                // The token is read fresh from the context here rather than from
                                // the user field.
                                viewModel.delJucanjianguan(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            }
            // Both view and edit modes load the record; the reply fills the form.
            viewModel.getJucanjianguan(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
        } else {
            setTitle(getResources().getString(R.string.activity_add_or_edit_ju_can_10));
            // A new record enables every control, including adding products.
            binding.addProduct.setOnClickListener(this);
            binding.jcTime.setOnClickListener(this);
            binding.jcMudi.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    /**
     * Request code for the product picker. Codes 1002 (camera) and 1003 (gallery) are handled in
     * onActivityResult as well.
     */
    private static final int CODE_ADD_PRODOCT = 111;
    /**
     * Set only by the load reply. Saving reads the form views, not this object.
     */
    private JuCan juCan;
    /**
     * Shared by the date callback and the load reply, which parses the stored time with it.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Called by the image adapter when its add tile is tapped. The popup is kept so the camera
     * result can read the taken file from it.
     */
    @Override
    public void refreshViewUI(Object... values) {
        if (pictureChoosePopupWindow == null) {
            pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code. Each branch ignores results it does not recognise.
        switch (requestCode) {
            case CODE_ADD_PRODOCT:
                // The product picker signals a selection with 222 and a serialisable ProductList
                // list under "data". Each product becomes a new row.
                if (resultCode == 222) {
                    ArrayList<ProductList> dishesArr = (ArrayList<ProductList>) data.getSerializableExtra("data");
                    for (int i = 0; i < dishesArr.size(); i++) {
                        ProductList productList = dishesArr.get(i);
                        JuCanProdoctView vv = (JuCanProdoctView) LayoutInflater.from(context).inflate(R.layout.item_jucan_products, binding.prodoctList, false);
                        ImageView delete = (ImageView) vv.findViewById(R.id.delete);
                        delete.setTag(vv);
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                View costProductView = (View) view.getTag();
                                binding.prodoctList.removeView(costProductView);
                                for (int i = 0; i < binding.prodoctList.getChildCount(); i++) {
                                    TextView index = (TextView) binding.prodoctList.getChildAt(i).findViewById(R.id.index);
                                    int index_str = i + 1;
                                    index.setText(String.valueOf(index_str));
                                }
                            }
                        });
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = ScreenUtil.dip2px(15);
                        binding.prodoctList.addView(vv, layoutParams);
                        // New rows are filled from a ProductList, while loaded rows use
                        // setJuCanDetail. Both are numbered by the child count.
                        vv.setProduct(productList, binding.prodoctList.getChildCount());
                    }
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    // Camera files are read back from the popup that launched the capture. If the
                    // popup is missing or has no files, a failure toast is shown instead of
                    // uploading.
                    List<String> files = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if (files != null && files.size() > 0) {
                        viewModel.uploadFile(user.getToken(), files);
                    } else {
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
            case 1003: {
                // Gallery picks arrive as a path list under "data". Between 1 and 9 paths are
                // uploaded, more than 9 only shows a tip, and an empty list is ignored.
                if (data != null) {
                    ArrayList<String> strings = data.getStringArrayListExtra("data");
                    if (strings != null && strings.size() > 0) {
                        if (strings.size() <= 9) {
                            viewModel.uploadFile(user.getToken(), strings);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_product) {
            // Opens the product picker in multi-select mode with a fixed "10." protype filter. The
            // result returns under CODE_ADD_PRODOCT.
            Intent intent = new Intent(context, SelectProductActivity.class);
            intent.putExtra("protype", "10.");
            intent.putExtra("title", "菜品管理");
            intent.putExtra("isMultipleChoice", true);
            startActivityForResult(intent, CODE_ADD_PRODOCT);
        } else if (view.getId() == R.id.jcTime) {
            // Without a loaded record the picker starts with no preset time.
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(this, null, dateTimeCallBack, false);
            }
            dtpw.showPopupWindow(getMenu());
        } else if (view.getId() == R.id.jcMudi) {
            if (jcmdpw == null) {
                jcmdpw = new JCMuDiPopupWindow(context, null, null);
            }
            // The type chooser is handed the jcMudi view, whose text the save check later reads.
            jcmdpw.showPopupWindow(getMenu(), binding.jcMudi);
        } else if (view.getId() == R.id.btn_save) {
            // The four text fields are checked in order. The first empty one gets focus and a
            // toast, and the save stops there.
            if (TextUtils.isEmpty(binding.jcFuzeren.getText().toString())) {
                binding.jcFuzeren.requestFocus();
                WinToast.toast(context, "负责人不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.jcRenshu.getText().toString())) {
                binding.jcRenshu.requestFocus();
                WinToast.toast(context, "聚餐人数不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.jcTime.getText().toString())) {
                binding.jcTime.requestFocus();
                WinToast.toast(context, "聚餐时间不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.jcMudi.getText().toString())) {
                binding.jcMudi.requestFocus();
                WinToast.toast(context, "聚餐类型不能为空");
                return;
            }
            // Cleared on each save so repeated taps do not keep appending paths.
            filePath.setLength(0);
            ArrayList<String> delImgeFileIds = new ArrayList();
            // Type 1 paths are joined with commas, so [a, b, add] gives "a,b". The add tile (-1)
            // is skipped, and type 0 entries are gathered into a separate list.
            for (ImageInfo info : adapter.getImageList()) {
                if (info.getType() == 0) {
                    delImgeFileIds.add(info.getPath());
                } else if (info.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(info.getPath());
                    } else {
                        filePath.append(",").append(info.getPath());
                    }
                }
            }

            ArrayList<JuCanDetail> arrayList = new ArrayList();
            // Only JuCanProdoctView children are collected. If any row returns a null detail, the
            // save ends without sending a request.
            for (int j = 0; j < binding.prodoctList.getChildCount(); j++) {
                View dishesView = binding.prodoctList.getChildAt(j);
                if (dishesView instanceof JuCanProdoctView) {
                    JuCanProdoctView dishesView1 = (JuCanProdoctView) dishesView;
                    JuCanDetail juCanDetail = dishesView1.getJuCanDetail();
                    if (juCanDetail == null) {
                        return;
                    }
                    arrayList.add(juCanDetail);
                }
            }
            // The rows go to the server as one JSON array string.
            String str = gson.toJson(arrayList);
            // An update is sent even with no product rows, but an insert needs at least one row,
            // otherwise a toast asks the user to choose products.
            if (!TextUtils.isEmpty(id_2)) {
                viewModel.updateJucanjianguan(user.getToken(), id_2, binding.jcFuzeren.getText().toString(), binding.jcRenshu.getText().toString(), binding.jcTime.getText().toString(), binding.jcMudi.getText().toString(), str, filePath.toString());
            } else {
                if (arrayList.size() > 0) {
                    viewModel.insertJucanjianguan(user.getToken(), binding.jcFuzeren.getText().toString(), binding.jcRenshu.getText().toString(), binding.jcTime.getText().toString(), binding.jcMudi.getText().toString(), str, filePath.toString());
                } else {
                    WinToast.toast(context, "请选择商品!");
                }
            }

        }
    }

    /**
     * Stays -1 when the intent has no "position" extra. It is returned unchanged on delete.
     */
    private int position = -1;
    /**
     * Buffer for the comma-joined photo paths, rebuilt by each save in onClick.
     */
    StringBuilder filePath = new StringBuilder();
}
