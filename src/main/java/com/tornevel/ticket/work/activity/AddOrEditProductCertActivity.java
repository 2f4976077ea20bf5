/*
 * Runs a screen that creates, edits, toggles or just shows a product inspection report with its
 * images. onCreate reads the intent extras and then calls init, which registers one LiveData
 * observer that handles every tagged server reply, and then initData, which fills the form and the
 * image grid. Picked or photographed images come back through onActivityResult and are sent to
 * uploadFile; the reply inserts them into the adapter's list. Saving joins the image paths with
 * commas and calls add or edit. Both the save and the enable/disable replies finish the screen
 * with result code 222.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditProductCertBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.thirdparty.lib.file.FileInfo;
import com.tornevel.ticket.work.bean.ProductCert;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.model.AddOrEditProductCertViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the form fields, the save button and the title's right text.
 * As PopupWindowRefreshUI it opens the picture chooser.
 */
public class AddOrEditProductCertActivity extends BaseActivity implements PopupWindowRefreshUI, View.OnClickListener {

    private User user;
    private ActivityAddOrEditProductCertBinding binding;
    private AddOrEditProductCertViewModel viewModel;
    private TornevelImageAdapter adapter;
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    private ProductCert productCert;
    private DateTimePopupWindow dtpw;
    private TipsPopupWindow ptpw;
    /**
     * Shared between the save handler, which builds the comma-joined image paths, and the add/edit
     * reply, which returns that same string to the caller as the report extra.
     */
    StringBuilder filePath = new StringBuilder();
    /**
     * Defaults to 1 when the intent gives none. The value 3 makes the screen view-only: no
     * placeholder, no save button and no field or right-text listeners.
     */
    private int oper_type=1;
    /**
     * When true, initData disables pici and pd and copies the pd text into pici.
     */
    private boolean isHjf = false;

    @Override
    public View getContentView(View view) {
        binding = ActivityAddOrEditProductCertBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_product_cert, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        isHjf = getIntent().getBooleanExtra("isHjf",false);
        productCert = (ProductCert) getIntent().getSerializableExtra("data");
        // Read before init and initData run, because both the adapter setup and the field
        // listeners depend on it.
        oper_type=getIntent().getIntExtra("oper_type",1);
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditProductCertViewModel.class);
        // A single observer serves all view model requests, so each reply is routed by its tag
        // string. Each payload is cast to a JSONObject before the tag is checked.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {

            @Override
            public void onHttpChanged(String tag, HttpDataResult dataResult) {
                JSONObject json = (JSONObject) dataResult.getObj();
                try {
                    if ("uploadFile".equals(tag)) {
                        JSONArray array = json.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            ImageInfo image = new ImageInfo();
                            image.setType(1);
                            image.setPath(obj.getString("filePath"));
                            image.setFileId(obj.getString("fileId"));
                            // New images go in front of the trailing add-image placeholder. For
                            // example, [A, placeholder] has size 2, so B is inserted at index 1,
                            // giving [A, B, placeholder]. The image is appended only if the list
                            // is empty.
                            if (adapter.getImageList().size() == 0) {
                                adapter.getImageList().add(image);
                            } else {
                                adapter.getImageList().add(adapter.getImageList().size() - 1, image);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else if ("addProductCers".equals(tag)||"editProductCers".equals(tag)) {//新增或编辑检测报告
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        Intent intent = new Intent();
                        // filePath still holds the joined paths built during the save that
                        // triggered this reply.
                        intent.putExtra("report",filePath.toString());
                        setResult(222, intent);
                        context.finish();
                    }else if ("updateCersState".equals(tag)) {
                        WinToast.toast(context, R.string.edit_success);
                        Intent intent = new Intent();
                        setResult(222, intent);
                        context.finish();
                    }else if ("getProductDetail".equals(tag)) {
                        JSONObject jsonObject = json.getJSONObject("result");
                        String protype = jsonObject.getString("protype");
                        // A product type starting with "8." switches the date label and hint to
                        // the _13 strings; any other type uses the _5 strings. The same rule
                        // appears in onActivityResult for a product picked from the list.
                        if (protype.startsWith("8.")){
                            binding.pdName.setText(getResources().getString(R.string.activity_product_cert_manager_13));
                            binding.pd.setHint(getResources().getString(R.string.activity_product_cert_manager_13_tips));
                        }else {
                            binding.pdName.setText(getResources().getString(R.string.activity_product_cert_manager_5));
                            binding.pd.setHint(getResources().getString(R.string.activity_product_cert_manager_5_tips));
                        }
                    }
                } catch (JSONException e) {
                    // Any missing or mistyped key in a reply ends up here, shows a generic
                    // data-error toast and leaves the screen open.
                    e.printStackTrace();
                    WinToast.toast(context, R.string.system_reponse_data_error);
                }
            }

        });
    }

    private void initData() {
        // Must be created before the oper_type branch and before the existing paths are loaded,
        // because both add items to its image list.
        adapter = new TornevelImageAdapter(this, 68, 5, 3);
        binding.gridview.setAdapter(adapter);

        // In view-only mode the placeholder is never added, so the image list holds only real
        // images.
        if (3==oper_type){
            adapter.setDelete(true);
            binding.btnSave.setVisibility(View.GONE);
        }else {
            binding.procode.setOnClickListener(this);
            binding.pd.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);

            setRightTextClickListener(this);
            //添加图片的占位项
            ImageInfo info = new ImageInfo();
            info.setType(-1);
            adapter.getImageList().add(info);
            adapter.notifyDataSetChanged();
        }
        if (productCert != null) {
            setTitle(getResources().getString(R.string.product_cert_detail));
            if (oper_type!=3){
                // A state of "0" means enabled, so the right text offers to disable it; any other
                // state offers to enable it.
                if ("0".equals(productCert.getState())) {//启用
                    setRightText(getResources().getString(R.string.activity_product_cert_manager_11));
                } else {
                    setRightText(getResources().getString(R.string.activity_product_cert_manager_12));
                }
                setRightTextClickListener(this);
            }
            binding.proname.setText(productCert.getProname());
            binding.procode.setText(productCert.getProcode());
            binding.pici.setText(productCert.getPici());
            binding.pd.setText(productCert.getPd());
            if (!TextUtils.isEmpty(productCert.getPath())){
                // The stored path is a comma-separated list in the same form that the save handler
                // builds. For example, "a,b" becomes two type 1 images.
                String imgArr[] = productCert.getPath().split(",");
                for (String s : imgArr){
                    ImageInfo image = new ImageInfo();
                    image.setType(1);
                    image.setPath(s);
                    // View-only mode has no placeholder, so images are appended. Otherwise they
                    // are inserted just before the last item, which is the placeholder added
                    // above.
                    if (3==oper_type || adapter.getImageList().size() == 0) {
                        adapter.getImageList().add(image);
                    } else {
                        adapter.getImageList().add(adapter.getImageList().size() - 1, image);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // Fetches the product details only to choose the date label and hint in the
            // getProductDetail reply.
            viewModel.getProductDetail(user.getToken(), productCert.getProcode());//获取商品的类别

        } else {
            setTitle(getResources().getString(R.string.add_product_cert));
        }

        String procode = getIntent().getStringExtra("procode");
        String proName = getIntent().getStringExtra("proname");
        // A product code and name passed by the caller fix the product: the code no longer opens
        // the selector and the name cannot be edited. Both extras must be non-empty.
        if (!TextUtils.isEmpty(procode)&&!TextUtils.isEmpty(proName)){
            binding.proname.setText(proName);
            binding.procode.setText(procode);
            binding.procode.setOnClickListener(null);
            binding.proname.setEnabled(false);
            viewModel.getProductDetail(user.getToken(),procode);//获取商品的类别
        }
        String proIpc = getIntent().getStringExtra("proIpc");
        if (!TextUtils.isEmpty(proIpc)){
            binding.pd.setText(proIpc);
        }

        // Runs after the proIpc extra has been applied, so pici receives the final pd text.
        if (isHjf){
            binding.pici.setEnabled(false);
            binding.pd.setEnabled(false);
            binding.pici.setText(binding.pd.getText().toString());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pd) {
            if (dtpw == null) {
                // Created once and reused. Chosen dates are written into pd in yyyyMMdd form, as
                // eight digits.
                dtpw = new DateTimePopupWindow(this, null, null,true);
                SimpleDateFormat formate = new SimpleDateFormat("yyyyMMdd");
                dtpw.setDateTimeFormat(formate);
            }
            dtpw.showPopupWindow(getMenu(), binding.pd);
        } else if (id == R.id.procode) {
            Intent intent = new Intent(this, SelectProductActivity.class);
            // The chosen product comes back in onActivityResult under request code 111.
            startActivityForResult(intent, 111);
        } else if (id == R.id.right_tv) {
            // Reads the state of the report passed in. Confirming sends "1" to disable an enabled
            // report or "0" to enable a disabled one, and the updateCersState reply closes the
            // screen. Cancelling only dismisses the popup.
            if ("0".equals(productCert.getState())) {//启用 需要停用
                if (ptpw == null) {
                    ptpw = new TipsPopupWindow(context);
                }
                ptpw.showPopupWindow(getMenu(), "检测报告停用后,该检测报告将不可使用,确定停用吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                        viewModel.updateCersState(user.getToken(), productCert.getId(), "1",user.getHashcode());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                    }
                });
            } else {//停用 需要启用
                if (ptpw == null) {
                    ptpw = new TipsPopupWindow(context);
                }
                ptpw.showPopupWindow(getMenu(), "确定启用吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                        viewModel.updateCersState(user.getToken(), productCert.getId(), "0",user.getHashcode());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                    }
                });
            }
        } else if (id == R.id.btn_save) {// 保存检测报告
            // The checks run in order: product code, then name, then date. The first empty field
            // takes focus and stops the save.
            if (TextUtils.isEmpty(binding.procode.getText().toString())) {
                binding.procode.requestFocus();
                WinToast.toast(context, "商品条码不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.proname.getText().toString())) {
                binding.proname.requestFocus();
                WinToast.toast(context, "商品名不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.pd.getText().toString())) {
                binding.pd.requestFocus();
                WinToast.toast(context, "生产日期不能为空");
                return;
            }

            // The first pass also collects the paths of type 0 images into deleteFiles. The
            // builder is then cleared again before the second pass.
            filePath.setLength(0);
            List<String> deleteFiles = new ArrayList<>();
            for (ImageInfo image : adapter.getImageList()) {
                if (image.getType() == 0) {
                    deleteFiles.add(image.getPath());
                } else if (image.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(image.getPath());
                    } else {//多张图片时用逗号
                        filePath.append(",").append(image.getPath());
                    }
                }
            }
            // Cleared again so that filePath holds only the second pass's result. For example,
            // images a and b of type 1 plus the placeholder give "a,b".
            filePath.setLength(0);
            for (ImageInfo image : adapter.getImageList()) {
                if (image.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(image.getPath());
                    } else {//多张图片时用逗号
                        filePath.append(",").append(image.getPath());
                    }
                }
            }
            // At least one type 1 image is needed to save.
            if (TextUtils.isEmpty(filePath)) {
                WinToast.toast(context, "请上传健康证图片!");
                return;
            }

            // An edit sends the report id and a fixed "0" in that argument, together with the form
            // values in the same order that the add call uses.
            if (productCert != null) {//编辑检测报告
                viewModel.editProductCers(user.getToken(), productCert.getId(), "0", binding.procode.getText().toString(), binding.proname.getText().toString(), binding.pici.getText().toString(), binding.pd.getText().toString(), filePath.toString());
            } else {//增加检测报告
                viewModel.addProductCers(user.getToken(), binding.procode.getText().toString(), binding.proname.getText().toString(), binding.pici.getText().toString(), binding.pd.getText().toString(), filePath.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> list;
        switch (requestCode) {
            case 111:
                // The product selector signals a selection with result code 222. Any other result
                // leaves the form unchanged.
                if (222==resultCode){
                    ProductList products = (ProductList) data.getSerializableExtra("data");
                    binding.proname.setText(products.getProname());
                    binding.procode.setText(products.getProcode());
                    if (products.getProtype().startsWith("8.")){
                        binding.pdName.setText(getResources().getString(R.string.activity_product_cert_manager_13));
                        binding.pd.setHint(getResources().getString(R.string.activity_product_cert_manager_13_tips));
                    }else {
                        binding.pdName.setText(getResources().getString(R.string.activity_product_cert_manager_5));
                        binding.pd.setHint(getResources().getString(R.string.activity_product_cert_manager_5_tips));
                    }
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    //相机拍照图片返回
                    list = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if (list != null && list.size() > 0) {
                        viewModel.uploadFile(user.getToken(), list);
                    } else {
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
            // The result code is not checked here: a non-null intent with one to nine paths is
            // uploaded, and more than nine shows the choose_picture_tips toast.
            case 1003:
                if (data != null) {
                    list = data.getStringArrayListExtra("data");
                    if (list != null && list.size() > 0) {
                        if (list.size() <= 9) {
                            viewModel.uploadFile(user.getToken(), list);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
            case 1004:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        HashSet<FileInfo> fileInfos = (HashSet<FileInfo>) data.getSerializableExtra("sendSelectedFiles");
                        if (fileInfos != null && fileInfos.size() > 0) {
                            // Allows one to three files per pick. For example, four files show the
                            // limit toast and nothing is uploaded.
                            int len = fileInfos.size();
                            if (len < 1 || len > 3) {
                                WinToast.toast(this, "一次最多只能选择3张文件");
                                break;
                            }
                            Iterator<FileInfo> fileInfoIterator = fileInfos.iterator();
                            list = new ArrayList<>();
                            while (fileInfoIterator.hasNext()) {
                                FileInfo fileInfo = fileInfoIterator.next();
                                File file = new File(fileInfo.getFilePath());
                                // A file that no longer exists on disk is left out with an error
                                // toast. The paths that do exist are still uploaded.
                                if (file.exists()){
                                    list.add(fileInfo.getFilePath());
                                }else {
                                    WinToast.toast(this,"选择文件出现错误");
                                }
                            }
                            viewModel.uploadFile(user.getToken(), list);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... obj) {
        // Created on first use and reused later. The arguments passed in are ignored.
        if (pictureChoosePopupWindow == null) {
            pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }
}
