/*
 * Lets the user create, edit or view an order holding a stall, an order date, a manager, a phone
 * number and voucher images; the "id" and "oper_type" intent extras pick the case. onCreate reads
 * the extras, then init registers one LiveData observer that handles every server reply by its
 * request name, and initData builds the image adapter and either asks the view model for an
 * existing order or fills defaults for a new one. onClick checks the fields, joins the image paths
 * and sends a save or an update. onActivityResult takes the stall and picture results and uploads
 * the pictures, and refreshViewUI opens the picture chooser.
 */
package com.tornevel.ticket.nongmao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditEasyOrderBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.bean.DangKou;
import com.tornevel.ticket.work.model.EasyOrder;
import com.tornevel.ticket.nongmao.model.AddOrEditEasyOrderViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PopupWindowRefreshUI so that refreshViewUI can be called to open the picture chooser.
 */
public class AddOrEditEasyOrderActivity extends BaseActivity implements PopupWindowRefreshUI, View.OnClickListener {

    private ActivityAddOrEditEasyOrderBinding binding;

    private AddOrEditEasyOrderViewModel viewModel;

    /**
     * Order id from the "id" extra; when it is non-empty, the existing order is loaded and saving
     * calls updateEasyOrder instead of saveEasyOrder.
     */
    private String billNumber;

    private User user;

    private int position=-1;

    private EasyOrder order;

    private TornevelImageAdapter adapter1;

    private Gson gson = new Gson();

    private PictureChoosePopupWindow pictureChoosePopupWindow;

    private DateTimePopupWindow dtpw;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Reused buffer for the comma-joined image paths; it is cleared with setLength(0) at the start
     * of each save.
     */
    StringBuilder filePath = new StringBuilder();

    //1：新增，2：修改，3：查看
    private int oper_type = 1;

    @Override
    public View getContentView(View customView) {
        binding = ActivityAddOrEditEasyOrderBinding.bind(customView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_easy_order, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        billNumber = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position",-1);
        oper_type = getIntent().getIntExtra("oper_type",1);
        // init runs before initData so that the observer is registered before initData calls
        // getOrderInfo, whose reply is handled by that observer.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditEasyOrderViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String name, HttpDataResult httpResult) {
                // Every branch reads its payload from the "result" key of this object, and a
                // missing key lands in the JSONException handler below.
                JSONObject json=(JSONObject) httpResult.getObj();
                try {
                    if("getOrderInfo".equals(name)){
                        String results= json.getString("result");
                        // The result string is parsed with Gson, and its fields fill the form; the
                        // stall view's tag carries the entity id, which is read back with getTag()
                        // when saving.
                        order = gson.fromJson(results,EasyOrder.class);
                        binding.entityStall.setText(order.getEntityname());
                        binding.entityStall.setTag(order.getEntityid());
                        binding.ordertime.setText(order.getOrdertime());
                        binding.manager.setText(order.getManager());
                        binding.tel.setText(order.getTel());
                        if (!TextUtils.isEmpty(order.getImgs())) {
                            // Images are stored as one comma-separated string, so "a.jpg,b.jpg"
                            // becomes two items of type 1.
                            String[] imgsPath = order.getImgs().split(",");
                            for (String path : imgsPath) {
                                ImageInfo item = new ImageInfo();
                                item.setType(1);
                                item.setPath(path);
                                // Keeps the "add picture" placeholder as the last item by
                                // inserting before it. In view mode no placeholder exists, so
                                // every image is appended in its stored order.
                                if (oper_type == 3 || adapter1.getImageList().size() == 0) {
                                    adapter1.getImageList().add(item);
                                } else {
                                    adapter1.getImageList().add(adapter1.getImageList().size() - 1, item);
                                }
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    }else if("uploadFile".equals(name)){
                        // Each uploaded file returns a filePath and a fileId. Inserting at size-1
                        // keeps the placeholder last: [img, placeholder] becomes [img, new,
                        // placeholder].
                        JSONArray jsonFiles = json.getJSONArray("result");
                        for (int i = 0; i < jsonFiles.length(); i++) {
                            JSONObject result = jsonFiles.getJSONObject(i);
                            ImageInfo item = new ImageInfo();
                            item.setType(1);
                            item.setPath(result.getString("filePath"));
                            item.setFileId(result.getString("fileId"));
                            if (adapter1.getImageList().size() == 0) {
                                adapter1.getImageList().add(item);
                            } else {
                                adapter1.getImageList().add(adapter1.getImageList().size() - 1, item);
                            }
                        }
                        adapter1.notifyDataSetChanged();
                    }else if("updateEasyOrder".equals(name)
                            || "saveEasyOrder".equals(name)){
                        WinToast.toast(AddOrEditEasyOrderActivity.this.context, R.string.activity_add_or_edit_customer_7);
                        // Result code 222 tells the caller that the order was saved; this activity
                        // also expects 222 back from the stall picker.
                        setResult(222);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(AddOrEditEasyOrderActivity.this.context, R.string.system_reponse_data_error);
                }
            }
        });
    }

    private void initData() {
        adapter1 = new TornevelImageAdapter(this, 68, 5, 3);
        binding.imgs.setAdapter(adapter1);

        binding.addTime.setText(sdf.format(new Date()));
        binding.addPerson.setText(user.getUserRealName());

        // View mode hides the save button, attaches no click listeners and adds no placeholder, so
        // the fields cannot be changed from this screen.
        if(oper_type == 3){
            adapter1.setDelete(true);
            binding.btnSave.setVisibility(View.GONE);
        }else {
            // With compMode "4002", the stall is fixed to the user's own entity name and hashcode;
            // with "4001", tapping it opens the stall picker. For any other value, the stall stays
            // empty unless an order is loaded, and saving is then blocked by the check in onClick.
            if ("4002".equals(user.getCompMode())) {
                binding.entityStall.setText(user.getEntityName());
                binding.entityStall.setTag(user.getHashcode());
            } else if ("4001".equals(user.getCompMode())) {
                binding.entityStall.setOnClickListener(this);
            }
            binding.ordertime.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);

            // placeholder item acting as the "add picture" button
            ImageInfo item = new ImageInfo();
            item.setType(-1);
            adapter1.getImageList().add(item);
            adapter1.notifyDataSetChanged();
        }
        if(!TextUtils.isEmpty(billNumber)){
            if(oper_type == 2){
                // Relabels the view at child index 1 of each row's parent, so this depends on the
                // layout keeping the label at that index.
                TextView tv_add_time = (TextView)((ViewGroup)binding.addTime.getParent()).getChildAt(1);
                tv_add_time.setText("修改时间");
                TextView tv_add_person = (TextView)((ViewGroup)binding.addPerson.getParent()).getChildAt(1);
                tv_add_person.setText("修改人员");
            }
            this.setTitle(getResources().getString(R.string.activity_add_or_edit_easy_order_10));
            // The fetch runs asynchronously, and its reply fills the form in the "getOrderInfo"
            // branch of the observer.
            viewModel.getOrderInfo(user.getToken(), billNumber);
        } else {
            // A new order under compMode "4002" starts with the current user's name and mobile
            // number as manager and phone.
            if ("4002".equals(user.getCompMode())) {
                binding.manager.setText(user.getUserRealName());
                binding.tel.setText(user.getUserMobile());
            }
            this.setTitle(getResources().getString(R.string.activity_add_or_edit_easy_order_9));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ordertime) {
            if (dtpw == null) {
                // The date popup is created on first use and reused on later taps.
                dtpw = new DateTimePopupWindow(this, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.ordertime);
        } else if (id == R.id.entityStall) {
            Intent it = new Intent(this, DangKouManagerActivity.class);
            it.putExtra("from","easy_order");
            // Request code 111 is matched in onActivityResult to read the chosen stall.
            startActivityForResult(it, 111);
        } else if (id == R.id.btn_save) {
            // Fields are checked in this fixed order; the first empty one gets focus and its own
            // toast, and nothing is sent.
            if (TextUtils.isEmpty(binding.entityStall.getText().toString())) {
                binding.entityStall.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_easy_order_5_tips);
            } else if (TextUtils.isEmpty(binding.ordertime.getText().toString())) {
                binding.ordertime.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_easy_order_6_tips);
            } else if (TextUtils.isEmpty(binding.manager.getText().toString())) {
                binding.manager.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_easy_order_7_tips);
            } else if (TextUtils.isEmpty(binding.tel.getText().toString())) {
                binding.tel.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_easy_order_8_tips);
            } else {
                filePath.setLength(0);
                // Joins the paths of type 1 items with commas and skips the placeholder, so images
                // p1 and p2 give "p1,p2".
                for (ImageInfo item : adapter1.getImageList()) {
                    if (item.getType() == 1) {
                        if(TextUtils.isEmpty(filePath.toString())){
                            filePath.append(item.getPath());
                        }else {
                            filePath.append(",").append(item.getPath());
                        }
                    }
                }
                // At least one image is required: the toast asks the user to upload the sales
                // voucher, and no request is sent.
                if(TextUtils.isEmpty(filePath)){
                    WinToast.toast(context, "请上传销货凭证!");
                }else {
                    String pathImgs = filePath.toString();
                    if(!TextUtils.isEmpty(billNumber)){
                        viewModel.updateEasyOrder(user.getToken(),
                                billNumber,
                                binding.entityStall.getText().toString(),
                                binding.entityStall.getTag().toString(),
                                binding.ordertime.getText().toString(),
                                binding.manager.getText().toString(),
                                binding.tel.getText().toString(),
                                pathImgs);
                    }else {
                        viewModel.saveEasyOrder(user.getToken(),
                                binding.entityStall.getText().toString(),
                                binding.entityStall.getTag().toString(),
                                binding.ordertime.getText().toString(),
                                binding.manager.getText().toString(),
                                binding.tel.getText().toString(),
                                pathImgs);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                 // Only result 222 from the stall picker is accepted; its "data" extra is a
                 // DangKou whose contact and phone replace anything already typed into manager and
                 // tel.
                 if (resultCode == 222) {
                    DangKou stall = (DangKou) data.getSerializableExtra("data");
                    binding.entityStall.setText(stall.getStallName());
                    binding.entityStall.setTag(stall.getHashcode());
                    binding.manager.setText(stall.getStallContact());
                    binding.tel.setText(stall.getStallContactPhone());
                }
                break;
            case 1003:
                if (data != null) {
                    // Request 1003 returns the chosen file paths under "data"; between one and
                    // nine files are uploaded, and a larger selection is refused with a toast.
                    ArrayList<String> files = data.getStringArrayListExtra("data");
                    if(files != null && files.size()>0){
                        if (files.size() <= 9) {
                            viewModel.uploadFile(user.getToken(),  files);
                        } else {
                            WinToast.toast(AddOrEditEasyOrderActivity.this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    // Request 1002 reads the captured files from the picture popup, which must
                    // still exist, and only when the result is RESULT_OK.
                    List<String> lst = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if (lst != null && lst.size() > 0) {
                        viewModel.uploadFile(user.getToken(), lst);
                    } else {
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... objects) {
        // The picture popup is created once and reused, and the 1002 branch reads its captured
        // files from this same instance.
        if (pictureChoosePopupWindow == null) {
            pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }
}
