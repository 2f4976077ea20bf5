/*
 * Collects a certificate form with uploaded images and a signature, submits it through
 * AddProductCertificateViewModel, and returns a report string to the caller. onCreate binds the
 * layout and registers one LiveData observer that handles server replies by tag. It then fills in
 * defaults and requests the list of certificates that need uploads, and the observer turns that
 * list into one image grid per entry. Picture picks and signatures arrive through refreshViewUI
 * and onActivityResult. These start uploads whose replies come back to the same observer. The
 * certificate_type field decides which section is shown and which fields the save button checks
 * and sends.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.SignatureActivity;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.dialog.AreaChoosePopupWindow;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddProductCertificateBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.bean.ZhunRuCert;
import com.tornevel.ticket.work.bean.ZhunRuCertExt;
import com.tornevel.ticket.work.model.AddProductCertificateViewModel;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产合格证
 */
public class AddProductCertificateActivity extends BaseActivity implements PopupWindowRefreshUI, View.OnClickListener {

    private AddProductCertificateViewModel viewModel;
    private ActivityAddProductCertificateBinding binding;

    /**
     * Each popup is built on its first click and reused on later clicks.
     */
    private DateTimePopupWindow dtpw;
    private ProductUnitPopupWindow pupw;
    private AreaChoosePopupWindow acpw;

    private User user;

    /**
     * Shared scratch buffer for the area chooser and for each step of the save checks; every user
     * clears it with setLength(0) first, so its content is only meaningful right after it is
     * built.
     */
    StringBuilder sb = new StringBuilder();
    /**
     * Rebuilt on each type 1 save: one entry per listed certificate that has at least one uploaded
     * image, serialized by Gson into certStr.
     */
    ArrayList<ZhunRuCertExt> filePath = new ArrayList<>();
    /**
     * Tag of the grid that the next uploadFile reply fills. refreshViewUI sets it when given a
     * String, and findViewWithTag matches it against view tags using equals.
     */
    private String type;
    private PictureChoosePopupWindow chooseView;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Gson gson = new Gson();
    private TornevelImageAdapter adapter1;
    /**
     * Null until the getNeedUploadCerts reply arrives; each entry then owns one grid in certLayout
     * whose tag is its id.
     */
    private ArrayList<ZhunRuCert> piCiCerts;
    /**
     * switchTypeUI shows the type 1 section only for "1", while save applies the type 2 rules only
     * for equals("2").
     */
    private String certificate_type = "1";
    /**
     * Stays 0 until the company signature has been requested, so switching to type 2 again does
     * not repeat the request within this activity instance.
     */
    private int flag = 0;

    @Override
    public View getContentView(View view) {
        // binding must be assigned here because init and initData read it right after
        // setContentView.
        binding = ActivityAddProductCertificateBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_certificate, 1);

        // Read before init and initData because both use its token and profile fields.
        user = TornevelContext.getInstance().getCurrentUser();

        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddProductCertificateViewModel.class);
        // One observer serves every request, and the tag names the request that produced the
        // reply. A JSONException from a missing or malformed field shows a generic data error
        // toast, and the UI is not updated.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult dataResult) {
                JSONObject responseObj = (JSONObject) dataResult.getObj();
                try {
                    if ("uploadFile".equals(tag)) {
                        JSONArray fileArray = responseObj.getJSONArray("result");
                        // The target grid is the one whose tag equals the value saved in type when
                        // the picker was opened.
                        GridView gridView = (GridView) binding.certLayout.findViewWithTag(type);
                        TornevelImageAdapter adapter = (TornevelImageAdapter) gridView.getAdapter();
                        JSONObject fileObj;
                        ImageInfo imageInfo;
                        for (int i = 0; i < fileArray.length(); i++) {
                            fileObj = fileArray.getJSONObject(i);
                            imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(fileObj.getString("filePath"));
                            // Inserting at size - 1 keeps the add placeholder (type -1) last. For
                            // example, [placeholder] plus two returned files becomes [file1,
                            // file2, placeholder]. The grids built below always start with that
                            // placeholder, so the index is never negative for them.
                            adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                        }
                        adapter.notifyDataSetChanged();
                    } else if ("insertCertificate".equals(tag)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        Intent data = new Intent();
                        JSONObject jsonObject = responseObj.getJSONObject("result");
                        // The caller gets "hgz:" plus the returned no and type, separated by
                        // colons, under result code 222.
                        String report = "hgz:" + jsonObject.getString("no") + ":" + jsonObject.getString("type");
                        data.putExtra("report", report);
                        setResult(222, data);
                        context.finish();
                    } else if ("getCompSign".equals(tag)) {
                        String signPath = responseObj.getString("result");
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setType(1);
                        imageInfo.setPath(signPath);

                        // The size check covers an empty list. Normally the placeholder added in
                        // initData is present, so the signature goes in front of it.
                        if (adapter1.getImageList().size() == 0) {
                            adapter1.getImageList().add(imageInfo);
                        } else {
                            adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                        }
                        adapter1.notifyDataSetChanged();
                    } else if ("getNeedUploadCerts".equals(tag)) {
                        // TypeToken keeps the generic element type so Gson builds ZhunRuCert
                        // objects rather than generic maps.
                        Type needType = new TypeToken<List<ZhunRuCert>>() {
                        }.getType();
                        piCiCerts = gson.fromJson(responseObj.getString("result"), needType);
                        ZhunRuCert piCiCert;

                        for (int j = 0; j < piCiCerts.size(); j++) {
                            piCiCert = piCiCerts.get(j);
                            // One inflated row per certificate, appended to certLayout without
                            // clearing what is already there.
                            View view = LayoutInflater.from(context).inflate(R.layout.item_zhunru_cert_layout, null);
                            // The row is tagged with the cert object and its grid with the cert
                            // id, so findViewWithTag(id) on certLayout reaches the grid, which
                            // both save and the uploadFile reply depend on.
                            view.setTag(piCiCert);
                            TextView pic_key = view.findViewById(R.id.pic_key);
                            GridView pic_value = view.findViewById(R.id.pic_value);
                            pic_key.setText(piCiCert.getName());
                            // Each certificate gets its own adapter tagged with its id and seeded
                            // with the add placeholder, so uploads can always be inserted before
                            // it.
                            TornevelImageAdapter adapter = new TornevelImageAdapter(context, 68, 5, 3);
                            adapter.setTag(piCiCert.getId());
                            ImageInfo addImg = new ImageInfo();
                            addImg.setType(-1);
                            adapter.getImageList().add(addImg);
                            pic_value.setAdapter(adapter);
                            pic_value.setTag(piCiCert.getId());
                            binding.certLayout.addView(view);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(context, R.string.system_reponse_data_error);
                }
            }
        });
    }

    private void initData() {
        binding.proname.setOnClickListener(this);
        binding.prounit.setOnClickListener(this);
        binding.area.setOnClickListener(this);
        binding.createtime.setOnClickListener(this);
        binding.certificateType1.setOnClickListener(this);
        binding.certificateType2.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        // Signature grid with tag 1, kept apart from the cert grids. It starts with only the add
        // placeholder.
        adapter1 = new TornevelImageAdapter(this, 68, 5, 3);
        adapter1.setSize(2);
        adapter1.setTag(1);
        adapter1.setBgColor(R.color.white);
        binding.signImg.setAdapter(adapter1);
        ImageInfo imageAdd = new ImageInfo();
        imageAdd.setType(-1);
        adapter1.getImageList().add(imageAdd);
        adapter1.notifyDataSetChanged();
        // Company name and phone come from the logged-in user. The date defaults to today in
        // yyyy-MM-dd, the format that is also sent on submit.
        setTitle(getResources().getString(R.string.activity_add_certificate_12));
        binding.compName.setText(user.getEntityName());
        binding.compMobile.setText(user.getCompContactPhone());
        binding.createtime.setText(sdf.format(new Date()));

        // When the user's compMode is 7002, the form starts on type 2, and switchTypeUI then also
        // requests the company signature.
        if ("7002".equals(user.getCompMode())) {
            certificate_type = "2";
            switchTypeUI();
        }

        String procode = getIntent().getStringExtra("procode");
        String proname = getIntent().getStringExtra("proname");
        // A product passed in by the caller needs both code and name. Removing the click listener
        // keeps it fixed so no other product can be chosen.
        if (!TextUtils.isEmpty(procode) && !TextUtils.isEmpty(proname)) {
            binding.proname.setText(proname);
            binding.proname.setTag(procode);
            binding.proname.setOnClickListener(null);
        }
        // proIpc is parsed as yyyyMMdd and shown as yyyy-MM-dd. If parsing fails, today's date set
        // above stays in place.
        String proIpc = getIntent().getStringExtra("proIpc");
        if (!TextUtils.isEmpty(proIpc)) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            try {
                binding.createtime.setText(sdf.format(sdf1.parse(proIpc)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The reply builds the per-certificate image grids in the observer; until then piCiCerts
        // is null.
        viewModel.getNeedUploadCerts(user.getToken());
    }

    /**
     * Updates the radio images and the section visibility. Only "1" selects type 1, and any other
     * value shows the three type 2 sections.
     */
    private void switchTypeUI() {
        if ("1".equals(certificate_type)) {
            binding.certificateType1.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.certificateType2.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.type1.setVisibility(View.VISIBLE);
            binding.type21.setVisibility(View.GONE);
            binding.type22.setVisibility(View.GONE);
            binding.type23.setVisibility(View.GONE);
        } else {
            binding.certificateType1.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.certificateType2.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.type1.setVisibility(View.GONE);
            binding.type21.setVisibility(View.VISIBLE);
            binding.type22.setVisibility(View.VISIBLE);
            binding.type23.setVisibility(View.VISIBLE);
            // The company signature is loaded only the first time type 2 is shown.
            if (flag == 0) {
                viewModel.getCompSign(user.getToken());
                flag = 1;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.createtime) {
            // The date popup is created once with a yyyy-MM-dd format and is given createtime as
            // its target view.
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(this, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.createtime);
        } else if (id == R.id.proname) {
            // The product picker reports back under request code 222, which onActivityResult
            // handles.
            Intent intent1 = new Intent(this, SelectProductActivity.class);
            intent1.putExtra("protype", "5.");
            startActivityForResult(intent1, 222);
        } else if (id == R.id.prounit) {
            if (pupw == null) {
                pupw = new ProductUnitPopupWindow(context, null, null);
            }
            pupw.showPopupWindow(getMenu(), binding.prounit);
        } else if (id == R.id.area) {
            if (acpw == null) {
                // The regions arrive in order. Names of non-null regions are joined with "-", and
                // the last non-null region's stepcode becomes the area tag; for example regions A,
                // B, null give the text "A-B" and B's stepcode. If every region is null, the field
                // keeps its previous text and tag.
                acpw = new AreaChoosePopupWindow(context, null, new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... regions) {
                        String stepcode = null;
                        sb.setLength(0);
                        for (int i = 0; i < regions.length; i++) {
                            Region re = (Region) regions[i];
                            if (re != null) {
                                stepcode = re.getStepcode();
                                if (i == 0) {
                                    sb.append(re.getStepname());
                                } else {
                                    sb.append("-" + re.getStepname());
                                }
                            }
                        }
                        if (stepcode != null) {
                            binding.area.setText(sb.toString());
                            binding.area.setTag(stepcode);
                        }
                    }
                });
            }
            acpw.showPopupWindow(getMenu());
        } else if (id == R.id.certificate_type_1) {
            // The tapped radio image's tag becomes the type, so the layout's tags on these two
            // views decide which section appears.
            certificate_type = binding.certificateType1.getTag().toString();
            switchTypeUI();
        } else if (id == R.id.certificate_type_2) {
            certificate_type = binding.certificateType2.getTag().toString();
            switchTypeUI();
        } else if (id == R.id.btn_save) {
            // Required for both types. The product code in its tag is read without a check when
            // submitting.
            if (TextUtils.isEmpty(binding.proname.getText().toString())) {
                binding.proname.requestFocus();
                WinToast.toast(context, R.string.activity_add_certificate_1_tips);
                return;
            }
            // Fields that a given type never fills are sent as empty strings.
            String takeNum = "";
            String unit = "";
            String isOrganic = "";
            String handleNote = "";
            String commitNote = "";
            String checkMethod = "";
            String certStr = "";
            String areaCode = "";

            // Type 2 checks, in order: amount, unit, area, all three commitments, at least one
            // check method, a signature, and a phone. The first failure shows its toast and stops
            // the save.
            if (certificate_type.equals("2")) {
                if (TextUtils.isEmpty(binding.proamount.getText().toString())) {
                    binding.proamount.requestFocus();
                    WinToast.toast(context, R.string.activity_add_certificate_3_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.prounit.getText().toString())) {
                    binding.prounit.requestFocus();
                    WinToast.toast(context, R.string.activity_add_certificate_4_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.area.getText().toString())) {
                    binding.area.requestFocus();
                    WinToast.toast(context, R.string.activity_add_certificate_2_tips);
                    return;
                }
                if (!binding.chengnuoOne.isChecked() || !binding.chengnuoTwo.isChecked() || !binding.chengnuoThree.isChecked()) {
                    WinToast.toast(context, R.string.activity_add_certificate_13);
                    return;
                }
                // Checked methods are joined with commas in fixed order; for example, the first
                // and third boxes give "委托检测,内部质量控制".
                sb.setLength(0);
                if (binding.hegefangshiOne.isChecked()) {
                    sb.append("委托检测");
                }
                if (binding.hegefangshiTwo.isChecked()) {
                    if (!TextUtils.isEmpty(sb.toString())) sb.append(",");
                    sb.append("自我检测");
                }
                if (binding.hegefangshiThree.isChecked()) {
                    if (!TextUtils.isEmpty(sb.toString())) sb.append(",");
                    sb.append("内部质量控制");
                }
                if (binding.hegefangshiFour.isChecked()) {
                    if (!TextUtils.isEmpty(sb.toString())) sb.append(",");
                    sb.append("自我承诺");
                }
                if (TextUtils.isEmpty(sb.toString())) {
                    WinToast.toast(context, R.string.activity_add_certificate_14);
                    return;
                }
                checkMethod = sb.toString();
                sb.setLength(0);
                // Signatures are the type 1 entries of the signature grid, so the placeholder is
                // skipped. Their comma-joined paths, for example "a.png,b.png", are sent as the
                // isOrganic argument.
                List<ImageInfo> imgList = adapter1.getImageList();
                for (ImageInfo image : imgList) {
                    if (image.getType() == 1) {
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append(image.getPath());
                        } else {
                            sb.append(",").append(image.getPath());
                        }
                    }
                }
                if (TextUtils.isEmpty(sb)) {
                    WinToast.toast(context, "请上传法人或经营者签名!");
                    return;
                }
                isOrganic = sb.toString();

                if (TextUtils.isEmpty(binding.compMobile.getText().toString())) {
                    binding.compMobile.requestFocus();
                    WinToast.toast(context, R.string.activity_add_certificate_10_tips);
                    return;
                }

            } else {
                // Cleared first so repeated taps on save do not keep entries from earlier
                // attempts.
                filePath.clear();
                // While piCiCerts is still null the loop does nothing, filePath stays empty, and
                // the toast below is shown.
                for (int i = 0; piCiCerts != null && i < piCiCerts.size(); i++) {
                    ZhunRuCert piCiCert = piCiCerts.get(i);
                    sb.setLength(0);
                    ZhunRuCertExt certExt = new ZhunRuCertExt();
                    certExt.setName(piCiCert.getName());
                    certExt.setId(piCiCert.getId());
                    // The grid is found by the same id tag that was set when the rows were built.
                    GridView gridView = binding.certLayout.findViewWithTag(piCiCert.getId());
                    List<ImageInfo> imageList = ((TornevelImageAdapter) gridView.getAdapter()).getImageList();
                    for (ImageInfo image : imageList) {
                        if (image.getType() == 1) {
                            if (TextUtils.isEmpty(sb.toString())) {
                                sb.append(image.getPath());
                            } else {
                                sb.append(",").append(image.getPath());
                            }
                        }
                    }
                    certExt.setImg(sb.toString());
                    // Certificates with no uploaded image are left out, so certStr holds only
                    // filled entries.
                    if (!TextUtils.isEmpty(certExt.getImg())) {
                        filePath.add(certExt);
                    }
                }
                if (filePath.size() > 0) {
                    certStr = gson.toJson(filePath);
                } else {
                    WinToast.toast(context, "请至少上传1项图片");
                    return;
                }
            }

            // The date is checked for both types, after the type-specific checks.
            if (TextUtils.isEmpty(binding.createtime.getText().toString())) {
                binding.createtime.requestFocus();
                WinToast.toast(context, R.string.activity_add_certificate_11_tips);
                return;
            }

            // The arguments are positional, so their order must match the viewModel's parameters.
            // The area code falls back to an empty string when no region was chosen. The reply is
            // handled under the insertCertificate tag.
            viewModel.insertCertificate(
                    user.getToken(),
                    binding.proname.getTag().toString(),
                    binding.proname.getText().toString(),
                    binding.proamount.getText().toString(),
                    binding.prounit.getText().toString(),
                    isOrganic,
                    binding.area.getText().toString(),
                    (binding.area.getTag() != null ? binding.area.getTag().toString() : areaCode),
                    takeNum,
                    unit,
                    handleNote,
                    binding.compMobile.getText().toString(),
                    getResources().getString(R.string.activity_add_certificate_15),
                    checkMethod,
                    binding.createtime.getText().toString(),
                    certStr,
                    certificate_type
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 111 signature, 222 product selection, 1003 gallery pick, 1002 camera.
        switch (requestCode) {
            case 111:
                if (Activity.RESULT_OK == resultCode) {
                    // The new signature is shown at once in front of the placeholder and then
                    // passed to saveSign with the user's token.
                    String path = data.getStringExtra("path");
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setType(1);
                    imageInfo.setPath(path);

                    if (adapter1.getImageList().size() == 0) {
                        adapter1.getImageList().add(imageInfo);
                    } else {
                        adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                    }
                    adapter1.notifyDataSetChanged();

                    viewModel.saveSign(user.getToken(), path);
                }
                break;
            case 222:
                // The product screen reports success with result code 222, not RESULT_OK.
                if (222 == resultCode) {
                    ProductList data1 = (ProductList) data.getSerializableExtra("data");
                    binding.proname.setText(data1.getProname());
                    binding.proname.setTag(data1.getProcode());
                }
                break;
            case 1003:// 应用内多选图片返回
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("data");
                    if (paths != null && paths.size() > 0) {
                        // At most nine paths go up in one call. With ten or more, nothing is
                        // uploaded and a tip is shown. The reply fills the grid named by type.
                        if (paths.size() <= 9) {
                            viewModel.uploadFile(user.getToken(), paths);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
            case 1002://拍照返回
                if (resultCode == Activity.RESULT_OK) {
                    // Camera results are read from chooseView, which refreshViewUI created before
                    // the picker was shown. It is missing when the activity was recreated while the
                    // camera was open.
                    List<String> takeFiles = chooseView != null ? chooseView.getTakePictureFileList() : null;
                    if (takeFiles != null && takeFiles.size() > 0) {
                        // As with gallery picks, the upload reply is routed to the grid named by
                        // type.
                        viewModel.uploadFile(user.getToken(), takeFiles);
                    } else {
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... objects) {
        // An Integer argument opens the signature screen. A String is stored in type as the tag of
        // the cert grid to fill, then opens the picture chooser, which is created once and reused.
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof Integer) {
                startActivityForResult(new Intent(this, SignatureActivity.class), 111);
            } else if (objects[0] instanceof String) {// 扩展信息图片选择
                type = (String) objects[0];
                if (chooseView == null) {
                    chooseView = new PictureChoosePopupWindow(this);
                }
                chooseView.setTitle("选择图片");
                chooseView.showPopupWindow(getMenu());
            }
        }
    }
}
