/*
 * Drives a form for adding, viewing, editing or deleting a supplier record (type 1) or a dealer
 * record (any other type), with every request going through AddOrEditCustomerViewModel. Intent
 * extras choose the path: a non-null createHashcode loads the stored detail, otherwise initAddData
 * prepares a blank form, optionally prefilled from a serialized licence or company-info extra.
 * Every server reply reaches one LiveData observer that branches on the request tag; a loaded
 * detail or a company lookup leads on to a certificate fetch, and a photo upload leads on to
 * licence recognition that fills the text fields. Popup windows report picks back through
 * refreshViewUI, and Save validates by company type, joins the contact rows into comma-separated
 * strings and sends an insert or an edit.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.PriceType;
import com.tornevel.ticket.common.bean.AutoCaseTransformationMethod;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.dialog.AreaChoosePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.CertTextView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditCustomerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.CompanyInfo;
import com.tornevel.ticket.my.bean.LicenseImg;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.CustomerCert;
import com.tornevel.ticket.work.dialog.CompTypePopWindow;
import com.tornevel.ticket.work.dialog.CustomerTagsPopupWindow;
import com.tornevel.ticket.work.dialog.PriceTypePopupWindow;
import com.tornevel.ticket.work.model.AddOrEditCustomerViewModel;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PopupWindowRefreshUI because the company-type, area and price-type popups are built
 * with this activity as their callback and hand their selection to refreshViewUI; as
 * OnClickListener it serves most form views through the single onClick dispatch on view id.
 */
public class AddOrEditCustomerActivity extends BaseActivity implements PopupWindowRefreshUI, View.OnClickListener {
    /**
     * Issues every network request made here; replies come back on its LiveData, which init
     * observes.
     */
    private AddOrEditCustomerViewModel viewModel;
    /**
     * Set in getContentView; init, the observer and the helper methods reach views through it, so
     * it must be assigned before init runs.
     */
    private ActivityAddOrEditCustomerBinding binding;
    /**
     * 类型 type 1供方2客户
     */
    public int type = 1;
    /**
     * Current user captured once in onCreate; its token and hashcode go into the detail, delete,
     * certificate and upload requests, while Save and the comp_type_5 region default read the
     * current user from TornevelContext again.
     */
    private User user;
    /**
     * Record id from the intent; passed to the detail, delete and edit calls, and together with
     * createHashcode it decides whether Save edits or inserts.
     */
    private String customerId;
    /**
     * Hashcode extra passed to the detail, delete and edit calls and forwarded to
     * CustomerCertsActivity.
     */
    private String hashcode;
    /**
     * A non-null value selects the load-existing path in init; Save also needs it, together with
     * customerId, to send an edit instead of an insert.
     */
    private String createHashcode;
    //操作类型：2可删除，3只读
    private int oper_type=1;
    /**
     * Builds the view binding from the given root view and returns that root as the content view.
     */
    @Override
    public View getContentView(View bindingView) {
        binding = ActivityAddOrEditCustomerBinding.bind(bindingView);
        return binding.getRoot();
    }

    /**
     * Reads all mode extras before init, since init branches on type, createHashcode and
     * oper_type; a missing type or oper_type defaults to 1, and missing string extras stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_customer, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        type = getIntent().getIntExtra("type", 1);
        customerId = getIntent().getStringExtra("id");
        hashcode = getIntent().getStringExtra("hashcode");
        createHashcode = getIntent().getStringExtra("createHashcode");
        oper_type=getIntent().getIntExtra("oper_type",1);
        init();
    }

    /**
     * Stored record parsed from the detail reply; it stays null on the add path.
     * refreshAddressBook reads its contact list.
     */
    private Customer detail;
    /**
     * Tag picker; built with the stored tag text when a detail loads, and rebuilt with no
     * preselection on each comp_tag tap.
     */
    private CustomerTagsPopupWindow customerTypePopupWindow;
    /**
     * Company-type picker; stays null until initAddData or a detail reply creates it, so taps on
     * the type field before then do nothing.
     */
    private CompTypePopWindow ctpw;
    /**
     * Delete confirmation, created on the first tap of the right text and reused afterwards.
     */
    private TipsPopupWindow tipsPopupWindow;
    /**
     * Area picker, created in initAddData and rebuilt with the current regions by a detail reply
     * or by refreshUIFromCompanyInfo when a region code exists; region taps are ignored while it
     * is null.
     */
    private AreaChoosePopupWindow acpw;
    /**
     * Price-type picker, built with no preselection on both the add path and the load path.
     */
    private PriceTypePopupWindow ptpw;
    /**
     * Created only when oper_type is not 3; search and Save both pass the code text through it,
     * and their listeners are attached only in that same branch, so it is non-null whenever they
     * run.
     */
    private AutoCaseTransformationMethod transformat;


    /**
     * Wires the response observer, the fold toggle, and the mode-dependent title, labels and
     * listeners, then starts either the detail load or the add setup.
     */
    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditCustomerViewModel.class);
        // One observer handles every request tag. The first if/else chain covers detail,
        // certificate, company lookup, save and delete replies; a second, independent chain covers
        // upload and licence recognition, each wrapped in its own catch so their failures only
        // print a stack trace and show no error toast.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult result) {
                // Every handled reply is read as a JSONObject whose payload sits under the key
                // result.
                JSONObject json = (JSONObject) result.getObj();
                try {
                    // A loaded supplier or dealer fills the form, rebuilds the pickers around the
                    // stored values, lists the stored contacts and then requests certificates for
                    // the stored company number. initAddData is not called on this path, so the
                    // company-type field gets no click listener and the code field is not
                    // explicitly enabled.
                    if ("getSupplierDetail".equals(tag) || "getDealerDetail".equals(tag)) {
                        String jsonResult = json.getString("result");
                        detail = gson.fromJson(jsonResult, Customer.class);
                        binding.compCode.setText(detail.getCompNo());
                        binding.compName.setText(detail.getCompName());
                        binding.compPrincipal.setText(detail.getCompPrincipal());
                        binding.compTag.setText(detail.getExt2());
                        // Stays null when the record has no region code; the area picker built
                        // below then opens with no preselection.
                        Region[] regions = null;
                        if (!TextUtils.isEmpty(detail.getStepcode())) {
                            regions = TicketUtils.getRegionsFromArea(context, detail.getStepcode());
                            if (regions != null) {
                                // The shared builder is cleared before reuse. Non-null region
                                // names are joined with dashes; for example, regions named X, Y
                                // and Z give X-Y-Z. The text shows the names, while the tag keeps
                                // the raw code that Save sends.
                                sb.setLength(0);
                                for (int i = 0, size = regions.length; i < size; i++) {
                                    if (regions[i] != null) {
                                        if (i == 0) {
                                            sb.append(regions[i].getStepname());
                                        } else {
                                            sb.append("-").append(regions[i].getStepname());
                                        }
                                    }
                                }
                                binding.stepcode.setText(sb.toString());
                                binding.stepcode.setTag(detail.getStepcode());
                            }
                        }

                        binding.compAddress.setText(detail.getCompAddress());
                        // Price display is handed to TicketUtils and is skipped when the record
                        // has no price.
                        if (!TextUtils.isEmpty(detail.getPrice())) {
                            TicketUtils.setPriceTypeName(context, binding.price, detail.getPrice());
                        }
                        binding.deliveryAddress.setText(detail.getDeliveryAddress());
                        // Adjusts row visibility and labels for the stored type; an empty type
                        // leaves the form as it is.
                        if (!TextUtils.isEmpty(detail.getCompType())) {
                            refreshUIForCompType(detail.getCompType());
                        }
                        // The stored type string serves as both key and value of the preselection
                        // handed to the type picker.
                        Dictionary dictionary = new Dictionary();
                        dictionary.setKey(detail.getCompType());
                        dictionary.setValue(detail.getCompType());
                        ctpw = new CompTypePopWindow(context, dictionary, (PopupWindowRefreshUI) context);
                        acpw = new AreaChoosePopupWindow(context, regions, (PopupWindowRefreshUI) context);
                        ptpw = new PriceTypePopupWindow(context, null, (PopupWindowRefreshUI) context);
                        // Suppliers (type 1) open the tag picker with mode 2 and dealers with mode
                        // 1; the same inversion is used in onClick for comp_tag and customer_tags.
                        if (type == 1) {
                            customerTypePopupWindow = new CustomerTagsPopupWindow(context, detail.getExt2(), 2);
                        } else {
                            customerTypePopupWindow = new CustomerTagsPopupWindow(context, detail.getExt2(), 1);
                        }
                        // Appends the stored contacts as editable rows; the certificate request
                        // then uses the record's company number and the user's own hashcode.
                        refreshAddressBook();
                        viewModel.getMoreCompanyCers(user.getToken(), detail.getCompNo(), user.getHashcode());
                    } else if ("getMoreCompanyCers".equals(tag)) {
                        // Certificates arrive as an array whose first element is itself a JSON
                        // string holding the list, so only element 0 is parsed; an empty array
                        // leaves the layout cleared.
                        JSONArray array = json.getJSONArray("result");
                        // The old certificate views are removed first so repeated responses
                        // replace the list instead of appending to it or keeping it.
                        comp_cert_layout.removeAllViews();
                        if (array.length() > 0) {
                            String arrayJson = array.getString(0);
                            Type listType = new TypeToken<List<CustomerCert>>() {
                            }.getType();
                            ArrayList<CustomerCert> list = gson.fromJson(arrayJson, listType);
                            for (int i = 0, size = list.size(); i < size; i++) {
                                // Each certificate gets its own inflated view, which is given the
                                // whole list and its own index.
                                CertTextView certTextView = (CertTextView) LayoutInflater.from(context).inflate(R.layout.cert_textview, null);
                                certTextView.setCert(list, i);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Spacing and colours alternate by position. For three
                                // certificates, the first has no left margin and colour 49, the
                                // second has margin 15 and colour 50, and the third has margin 15
                                // and colour 49.
                                if (i != 0) {
                                    layoutParams.leftMargin = 15;
                                }
                                if (i % 2 == 0) {
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                                } else {
                                    certTextView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                                }
                                comp_cert_layout.addView(certTextView, layoutParams);
                            }
                        }
                    } else if ("getCompanyInfoByCompNo".equals(tag)) {
                        // A company lookup by licence code replaces the form contents, including
                        // region, contacts and type, and then triggers a certificate fetch.
                        String jsonResult = json.getString("result");
                        CompanyInfo obj = gson.fromJson(jsonResult, CompanyInfo.class);
                        refreshUIFromCompanyInfo(obj);
                    } else if ("insertDealer".equals(tag) || "insertSupplier".equals(tag)
                            || "editDealer".equals(tag) || "editSupplier".equals(tag)) {
                        // Insert and edit replies both end the screen with result code 222 and an
                        // empty intent; the delete replies below end it the same way with a
                        // different toast.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        Intent intent = new Intent();
                        setResult(222, intent);
                        finish();
                    } else if ("delDealerDetail".equals(tag) || "delSupplierDetail".equals(tag)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        setResult(222, intent);
                        finish();
                    }
                    // This is not part of the chain above, so these tags are tested separately
                    // after it.
                    if ("uploadFile".equals(tag)) {
                        try {
                            JSONArray jsonArray = json.getJSONArray("result");
                            JSONObject object = jsonArray.getJSONObject(0);
                            // Takes the first uploaded file's path, turns it into a full image URL
                            // and asks for licence recognition on it; a missing array or path is
                            // caught here and only printed.
                            viewModel.getBusLicenseInfo(ImageUtils.getImageUrl(object.getString("filePath")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("getBusLicenseInfo".equals(tag)) {
                        try {
                            String jsonResult = json.getString("result");
                            LicenseImg licenseImg = gson.fromJson(jsonResult, LicenseImg.class);
                            binding.compName.setText(licenseImg.getName());
                            binding.compCode.setText(licenseImg.getReg_num());
                            binding.compPrincipal.setText(licenseImg.getPerson());
                            binding.compAddress.setText(licenseImg.getAddress());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(context, R.string.system_reponse_data_error);
                }
            }
        });
        // Toggles the extra section between GONE and VISIBLE and swaps the arrow icon to match.
        binding.btnFoldOrUnfold.setOnClickListener(v -> {
            if (binding.layoutMore.getVisibility() == View.GONE) {
                binding.layoutMore.setVisibility(View.VISIBLE);
                binding.imgFoldOrUnfold.setImageResource(R.mipmap.icon_unfold);
            } else {
                binding.layoutMore.setVisibility(View.GONE);
                binding.imgFoldOrUnfold.setImageResource(R.mipmap.icon_fold);
            }
        });
        // Type 1 shows the supplier stub and labels, and any other value shows the dealer stub. In
        // both cases a createHashcode extra means an existing record to load; otherwise the add
        // setup runs.
        if (type == 1) {
            binding.viewStub1.setVisibility(View.VISIBLE);
            binding.compNameTv.setText(R.string.activity_add_or_edit_customer_14);
            binding.compName.setHint(R.string.activity_add_or_edit_customer_14_hit);
            binding.compTagTv.setText(R.string.activity_add_or_edit_customer_16);

            if (createHashcode != null) {
                setTitle(getResources().getString(R.string.activity_add_or_edit_customer_1));
                viewModel.getSupplierDetail(user.getToken(), hashcode, createHashcode, customerId);
            } else {
                setTitle(getResources().getString(R.string.activity_add_or_edit_customer_5));
                initAddData();
            }
        } else {
            binding.viewStub2.setVisibility(View.VISIBLE);
            binding.compNameTv.setText(R.string.activity_add_or_edit_customer_15);
            binding.compName.setHint(R.string.activity_add_or_edit_customer_15_hit);
            binding.compTagTv.setText(R.string.activity_add_or_edit_customer_17);

            if (createHashcode != null) {
                setTitle(getResources().getString(R.string.activity_add_or_edit_customer_2));
                viewModel.getDealerDetail(user.getToken(), hashcode, createHashcode, customerId);
            } else {
                setTitle(getResources().getString(R.string.activity_add_or_edit_customer_6));
                initAddData();
            }

        }
        // Looked up by id rather than through binding; the certificate reply branch fills this
        // layout, and the code below sets up the add icon.
        comp_cert_layout = (LinearLayout) findViewById(R.id.comp_cert_layout);
        add_comp_cert = (ImageView) findViewById(R.id.add_comp_cert);
        // oper_type 2 adds a delete text to the title bar, and its taps reach onClick as
        // R.id.right_tv.
        if(oper_type==2){
            setRightText(getResources().getString(R.string.delete));
            setRightTextClickListener(this);
        }
        // oper_type 3 hides contact adding, tags, Save and certificate adding, and attaches no
        // field listeners, so the fields cannot open pickers. The two getChildAt(3) calls hide the
        // fourth child of the region row and of the price row, and they rely on that child order
        // in the layout.
        if(oper_type==3){
            binding.addAddressBook.setVisibility(View.GONE);
            binding.customerTags.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
            add_comp_cert.setVisibility(View.GONE);
            ViewGroup viewGroup = (ViewGroup) binding.stepcode.getParent();
            viewGroup.getChildAt(3).setVisibility(View.GONE);
            ViewGroup viewGroup2 = (ViewGroup) binding.price.getParent();
            viewGroup2.getChildAt(3).setVisibility(View.GONE);
        }else {
            // Any oper_type other than 3, including 2, gets the editable wiring.
            binding.addAddressBook.setOnClickListener(AddOrEditCustomerActivity.this);
            ((View) add_comp_cert.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click target is the icon's parent row. Opening the certificate screen
                    // first needs a company type, a code and a name, since they are passed along.
                    if (TextUtils.isEmpty(binding.compType.getText().toString())) {
                        WinToast.toast(context, "经营类型不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(binding.compCode.getText().toString()) || TextUtils.isEmpty(binding.compName.getText().toString())) {
                        WinToast.toast(context, "执照或名称不能为空");
                        return;
                    }
                    Intent intent = new Intent(context, CustomerCertsActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("hashcode", hashcode);
                    // The code is trimmed and upper-cased here, independent of the field's display
                    // transformation.
                    intent.putExtra("compNo", binding.compCode.getText().toString().trim().toUpperCase());
                    intent.putExtra("compName", binding.compName.getText().toString());
                    // isPerson is set only when the type text equals this literal exactly;
                    // otherwise the extra is absent.
                    if (binding.compType.getText().toString().equals("个人")) {
                        intent.putExtra("isPerson", true);
                    }
                    startActivity(intent);
                }
            });
            // The pickers, search, scan, tags and Save all route through onClick.
            binding.stepcode.setOnClickListener(this);
            binding.compTag.setOnClickListener(this);
            binding.price.setOnClickListener(this);
            binding.searchBtn.setOnClickListener(this);
            binding.scanBtn.setOnClickListener(this);
            binding.customerTags.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);

            // Installed on the code field for display; Save and search read the same
            // transformation, so the code sent matches what is shown.
            transformat = new AutoCaseTransformationMethod();
            binding.compCode.setTransformationMethod(transformat);
        }
        // Runs for every oper_type: the first child of the certificate icon's parent is made
        // invisible but keeps its space.
        ViewGroup viewGroup = (ViewGroup) add_comp_cert.getParent();
        viewGroup.getChildAt(0).setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化新增
     */
    private void initAddData() {
        // On the add path, the fourth child of the company-type row is shown (the load path leaves
        // it alone), and the type field is made to open the picker.
        ViewGroup viewGroup = (ViewGroup) binding.compType.getParent();
        viewGroup.getChildAt(3).setVisibility(View.VISIBLE);
        binding.compType.setOnClickListener(this);
        // The code field is enabled and the search row is shown so a new record can be typed in or
        // looked up.
        binding.compCode.setEnabled(true);
        ((View) binding.searchBtn.getParent()).setVisibility(View.VISIBLE);
        // The pickers start without preselection; each one reports back to refreshViewUI.
        ctpw = new CompTypePopWindow(context, null, this);
        acpw = new AreaChoosePopupWindow(context, null, this);
        ptpw = new PriceTypePopupWindow(context, null, this);
        // Prefill priority: a serialized licence extra first, then a company-info extra, and
        // otherwise an empty form with the first company type and one blank contact row.
        LicenseImg licenseImg = (LicenseImg) getIntent().getSerializableExtra("data");
        if (licenseImg != null) {
            binding.compName.setText(licenseImg.getName());
            binding.compCode.setText(licenseImg.getReg_num());
            binding.compPrincipal.setText(licenseImg.getPerson());
            binding.compAddress.setText(licenseImg.getAddress());
            // Adds one blank contact row and fetches certificates for the recognised registration
            // number; the company type is not set on this path.
            addContactView("", "");
            viewModel.getMoreCompanyCers(user.getToken(), licenseImg.getReg_num(), user.getHashcode());
        } else {
            CompanyInfo companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
            if (companyInfo != null) {
                refreshUIFromCompanyInfo(companyInfo);
            } else {
                // Sets the type text to comp_type_1 and shows the rows that match it.
                refreshUIForCompType(getResources().getString(R.string.comp_type_1));
                addContactView("", "");
            }
        }
    }

    /**
     * Hold the certificate layout and its add icon; both are assigned in init after the observer
     * is registered.
     */
    private LinearLayout comp_cert_layout;
    private ImageView add_comp_cert;


    /**
     * Kept after the first scan tap because the camera result in onActivityResult reads the photo
     * list from this same instance.
     */
    private PictureChoosePopupWindow chooseView;
    /**
     * Both picture results end in an upload, whose reply starts licence recognition in the
     * observer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1003://选择照片
                // The gallery result only checks for data, not resultCode. Exactly one existing
                // file path is uploaded; two or more paths, or one path whose file does not exist,
                // only show a toast.
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("data");
                    if (list != null && list.size() > 0) {
                        if (list.size() == 1) {
                            boolean isExists = new File(list.get(0)).exists();
                            if (isExists) {
                                viewModel.uploadFile(user.getToken(), list);
                            } else {
                                WinToast.toast(this, R.string.choose_picture_tips_3);
                            }
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips_2);//只能选择一张照片
                        }
                    }
                }
                break;
            case 1002://拍摄照片
                // The camera result needs RESULT_OK and reads the captured files from chooseView;
                // if the popup was never created or the list is empty, a failure toast is shown.
                if (resultCode == RESULT_OK) {
                    List<String> list = chooseView != null ? chooseView.getTakePictureFileList() : null;
                    if (list != null && list.size() > 0) {
                        viewModel.uploadFile(user.getToken(), list);
                    } else {
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
        }
    }

    /**
     * Single dispatch on view id for the right text and the form views wired in init and
     * initAddData; an id that matches no branch does nothing.
     */
    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        // A fresh tag picker with no preselection is built on each tap, replacing the one built
        // from the loaded detail.
        if (viewId==R.id.comp_tag) {
            if (type == 1) {
                customerTypePopupWindow = new CustomerTagsPopupWindow(this, null, 2);
            } else {
                customerTypePopupWindow = new CustomerTagsPopupWindow(this, null, 1);
            }
            customerTypePopupWindow.showPopupWindow(getMenu(),binding.compTag);
        }else  if (viewId ==R.id.right_tv) {
            // Confirming dismisses the dialog and sends the delete that matches type; cancelling
            // only dismisses it.
            if (tipsPopupWindow == null) {
                tipsPopupWindow = new TipsPopupWindow(context);
            }
            tipsPopupWindow.showPopupWindow(getMenu(), "是否删除？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsPopupWindow.dismiss();
                            if (type == 1) {
                                viewModel.delSupplierDetail(user.getToken(), hashcode, createHashcode, customerId);
                            } else {
                                viewModel.delDealerDetail(user.getToken(), hashcode, createHashcode, customerId);
                            }

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsPopupWindow.dismiss();
                        }
                    });
        } else if (viewId == R.id.stepcode) {
            // The area, price and company-type pickers are null until built, so taps made before
            // then are ignored.
            if (acpw != null) {
                acpw.showPopupWindow(getMenu());
            }
        } else if (viewId == R.id.price) {
            if (ptpw != null) {
                ptpw.showPopupWindow(getMenu());
            }
        } else if (viewId == R.id.comp_type) {
            if (ctpw != null) {
                ctpw.setCallBack(true);
                ctpw.showPopupWindow(getMenu(),binding.compType);
            }
        } else if (viewId == R.id.add_address_book) {
            addContactView("", "");
        } else if (viewId == R.id.search_btn) {
            // The lookup needs a non-empty code; the transformed text is sent, and the reply
            // refills the form through refreshUIFromCompanyInfo.
            if (TextUtils.isEmpty(binding.compCode.getText().toString())) {
                WinToast.toast(context, "执照不能为空");
                return;
            }
            viewModel.getCompanyInfoByCompNo(user.getToken(), transformat.getTransformation(binding.compCode.getText().toString(), binding.compCode).toString());
        } else if (viewId == R.id.scan_btn) {
            // The popup is created once and reused; its title is set before each show.
            if (chooseView == null) {
                chooseView = new PictureChoosePopupWindow(this);
            }
            chooseView.setTitle("上传企业营业执照图片");
            chooseView.showPopupWindow(this.findViewById(R.id.layout));
        } else if (viewId == R.id.customer_tags) {
            // Opens tag management with the inverted mode: 2 for suppliers and 1 for dealers.
            Intent intent = new Intent(context, CustomerTagsActivity.class);
            if (type == 1) {
                intent.putExtra("type", 2);
            } else {
                intent.putExtra("type", 1);
            }
            startActivity(intent);
        } else if (viewId ==R.id.btn_save) {
            // Validation depends on the displayed company type; the first failing check focuses
            // its field, shows a toast and aborts Save.
            String compTypeName = binding.compType.getText().toString();
            // comp_type_3 needs only a name and a picked region; its code and principal may be
            // empty.
            if (compTypeName.equals(getResources().getString(R.string.comp_type_3))) {
                if (TextUtils.isEmpty(binding.compName.getText().toString())) {
                    binding.compName.requestFocus();
                    WinToast.toast(context, "名称不能为空");
                    return;
                }
                if (binding.stepcode.getTag() == null) {
                    binding.stepcode.requestFocus();
                    WinToast.toast(context, "区域不能为空");
                    return;
                }
            } else  if(compTypeName.equals(getResources().getString(R.string.comp_type_5))){
                if (TextUtils.isEmpty(binding.compCode.getText().toString())) {
                    binding.compCode.requestFocus();
                    WinToast.toast(context, "营业执照不能为空");
                    return;
                }
                //验证企业单位名称
                if (TextUtils.isEmpty(binding.compName.getText().toString())) {
                    binding.compName.requestFocus();
                    WinToast.toast(context, "单位名称不能为空");
                    return;
                }
                //验证法人
                if (TextUtils.isEmpty(binding.compPrincipal.getText().toString())) {
                    binding.compPrincipal.requestFocus();
                    WinToast.toast(context, "单位法人不能为空");
                    return;
                }
                //地址
                if (TextUtils.isEmpty(binding.compAddress.getText().toString())) {
                    binding.compAddress.requestFocus();
                    WinToast.toast(context, "联系地址不能为空");
                    return;
                }
                binding.stepcode.setTag(TornevelContext.getInstance().getCurrentUser().getStepCode());
            }else {
                // Any other type, including an empty one, needs every field filled, a picked
                // region and a code of 15 or 18 characters.
                if (TextUtils.isEmpty(binding.compType.getText().toString())) {
                    binding.compType.requestFocus();
                    WinToast.toast(context, "经营类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(binding.compCode.getText().toString())) {
                    binding.compCode.requestFocus();
                    WinToast.toast(context, "营业执照不能为空");
                    return;
                }
                // The length is checked on the raw text, before the case transformation; for
                // example, a 16-character code is rejected.
                if (binding.compCode.getText().toString().length() != 15
                        && binding.compCode.getText().toString().length() != 18) {
                    binding.compCode.requestFocus();
                    WinToast.toast(context, "营业执照号必须是15位或18位");
                    return;
                }
                if (TextUtils.isEmpty(binding.compName.getText().toString())) {
                    binding.compName.requestFocus();
                    WinToast.toast(context, "单位名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(binding.compPrincipal.getText().toString())) {
                    binding.compPrincipal.requestFocus();
                    WinToast.toast(context, "单位法人不能为空");
                    return;
                }
                if (binding.stepcode.getTag() == null) {
                    binding.stepcode.requestFocus();
                    WinToast.toast(context, "区域不能为空");
                    return;
                }
                if (TextUtils.isEmpty(binding.compAddress.getText().toString())) {
                    binding.compAddress.requestFocus();
                    WinToast.toast(context, "联系地址不能为空");
                    return;
                }
            }

            // The three builders are shared fields, so they are cleared before each save.
            contactName.setLength(0);
            contactTel.setLength(0);
            sorts.setLength(0);
            // Rows are read in display order. A row missing its name or phone gets a toast and is
            // left out, but saving continues; sorts records the row index of each kept contact.
            // For example, rows (A, 1), (blank, 2) and (C, 3) give names A,C, phones 1,3 and sorts
            // 0,2.
            for (int i = 0, size = binding.addressBook.getChildCount(); i < size; i++) {
                EditText nameEdit = binding.addressBook.getChildAt(i).findViewById(R.id.comp_person);
                EditText telEdit = binding.addressBook.getChildAt(i).findViewById(R.id.comp_tel);
                String name = nameEdit.getText().toString();
                String tel = telEdit.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
                    WinToast.toast(context, "联系人信息" + (i + 1) + "不全");

                } else {
                    if (contactName.length() == 0) {
                        contactName.append(name);
                        contactTel.append(tel);
                        sorts.append(i);
                    } else {
                        contactName.append(",").append(name);
                        contactTel.append(",").append(tel);
                        sorts.append(",").append(i);
                    }
                }
            }
            // An empty principal falls back to the company name, which covers comp_type_3, where
            // the principal row is hidden.
            String compPrincipal = binding.compPrincipal.getText().toString();
            if (TextUtils.isEmpty(compPrincipal)) {
                compPrincipal = binding.compName.getText().toString();
            }
            // An edit needs both createHashcode and customerId; otherwise an insert is sent. Each
            // validation branch either rejects a null region tag or sets one, which the
            // getTag().toString() calls below depend on. Price is optional and is sent as an empty
            // string when no price type was picked.
            if (createHashcode != null && customerId != null) {
                //修改
                if (type == 1) {
                    viewModel.editSupplier(TornevelContext.getInstance().getCurrentUser().getToken(),
                            hashcode,
                            createHashcode,
                            transformat.getTransformation(binding.compCode.getText().toString(),binding.compCode).toString(),
                            binding.compName.getText().toString(),
                            compPrincipal, "",
                            binding.stepcode.getTag().toString(),
                            binding.compAddress.getText().toString(),
                            binding.price.getTag() != null ? binding.price.getTag().toString() : "",
                            binding.deliveryAddress.getText().toString(),
                            contactName.toString(),
                            contactTel.toString(),
                            sorts.toString(),
                            binding.compType.getText().toString(),
                            customerId,
                            binding.compTag.getText().toString());

                } else {
                    viewModel.editDealer(TornevelContext.getInstance().getCurrentUser().getToken(),
                            hashcode,
                            createHashcode,
                            transformat.getTransformation(binding.compCode.getText().toString(),binding.compCode).toString(),
                            binding.compName.getText().toString(),
                            compPrincipal, "",
                            binding.stepcode.getTag().toString(),
                            binding.compAddress.getText().toString(),
                            binding.price.getTag() != null ? binding.price.getTag().toString() : "",
                            binding.deliveryAddress.getText().toString(),
                            contactName.toString(),
                            contactTel.toString(),
                            sorts.toString(),
                            binding.compType.getText().toString(),
                            customerId,
                            binding.compTag.getText().toString());

                }

            } else {
                //新增
                if (type == 1) {
                    // The insert takes the same values as the edit, minus hashcode, createHashcode
                    // and customerId.
                    viewModel.insertSupplier(TornevelContext.getInstance().getCurrentUser().getToken(),
                            transformat.getTransformation(binding.compCode.getText().toString(),binding.compCode).toString(),
                            binding.compName.getText().toString(),
                            compPrincipal, "",
                            binding.stepcode.getTag().toString(),
                            binding.compAddress.getText().toString(),
                            binding.price.getTag() != null ? binding.price.getTag().toString() : "",
                            binding.deliveryAddress.getText().toString(),
                            contactName.toString(),
                            contactTel.toString(),
                            sorts.toString(),
                            binding.compType.getText().toString(),
                            binding.compTag.getText().toString());

                } else {
                    viewModel.insertDealer(TornevelContext.getInstance().getCurrentUser().getToken(),
                            transformat.getTransformation(binding.compCode.getText().toString(),binding.compCode).toString(),
                            binding.compName.getText().toString(),
                            compPrincipal,
                            "",
                            binding.stepcode.getTag().toString(),
                            binding.compAddress.getText().toString(),
                            binding.price.getTag() != null ? binding.price.getTag().toString() : "",
                            binding.deliveryAddress.getText().toString(),
                            contactName.toString(),
                            contactTel.toString(),
                            sorts.toString(),
                            binding.compType.getText().toString(),
                            binding.compTag.getText().toString());

                }
            }
        }
    }

    /**
     * Shared by the region-text builders in the detail reply, refreshUIFromCompanyInfo and
     * refreshViewUI; each one clears it before use.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Parses every JSON payload in the observer.
     */
    private Gson gson = new Gson();

    /**
     * Fills the form from a company lookup or an intent extra; null is ignored. Unlike the detail
     * path, it resets the region and contact rows, and it ends with a certificate request for the
     * company number.
     */
    private void refreshUIFromCompanyInfo(CompanyInfo companyInfo) {
        if (companyInfo != null) {
            binding.compCode.setText(companyInfo.getCompNo());
            binding.compName.setText(companyInfo.getCompName());
            binding.compPrincipal.setText(companyInfo.getCompPrincipal());
            binding.compAddress.setText(companyInfo.getCompAddress());
            // The region comes from the company code. When regions resolve, the text and tag are
            // set, and the area picker is rebuilt with the result either way, even if it is null.
            if (!TextUtils.isEmpty(companyInfo.getCompCode())) {
                Region[] regions = TicketUtils.getRegionsFromArea(context, companyInfo.getCompCode());
                if (regions != null) {
                    sb.setLength(0);
                    int size = regions.length;
                    for (int i = 0; i < size; i++) {
                        Region region = regions[i];
                        if (region != null) {
                            if (i == 0) {
                                sb.append(region.getStepname());
                            } else {
                                sb.append("-").append(regions[i].getStepname());
                            }
                        }
                    }
                    binding.stepcode.setText(sb.toString());
                    binding.stepcode.setTag(companyInfo.getCompCode());
                }
                acpw = new AreaChoosePopupWindow(context, regions, this);

            } else {
                // With no code, the region is cleared, so Save's region check fails until one is
                // picked.
                binding.stepcode.setText("");
                binding.stepcode.setTag(null);
            }

            // Applies the type; an empty or null type leaves the type text unchanged.
            refreshUIForCompType(companyInfo.getCompType());
            // Existing contact rows are removed first, so repeated lookups replace rows rather
            // than append them.
            binding.addressBook.removeAllViews();
            // Names and phones are split on commas and paired by index only when their counts
            // match: A,B with 1,2 gives two rows, while A,B with 1 gives none. A missing name or
            // phone string gives one blank row.
            if (!TextUtils.isEmpty(companyInfo.getCompContact()) && !TextUtils.isEmpty(companyInfo.getCompContactPhone())) {
                String[] names = companyInfo.getCompContact().split(",");
                String[] tels = companyInfo.getCompContactPhone().split(",");
                if (names.length == tels.length) {
                    for (int i = 0, size = names.length; i < size; i++) {
                        addContactView(names[i], tels[i]);
                    }
                }
            } else {
                addContactView("", "");
            }
            viewModel.getMoreCompanyCers(user.getToken(), companyInfo.getCompNo(), user.getHashcode());
        }
    }

    /**
     * Reused output buffers for Save's comma-joined contact names, phones and row indexes.
     */
    private StringBuilder contactName = new StringBuilder();
    private StringBuilder contactTel = new StringBuilder();
    private StringBuilder sorts = new StringBuilder();

    /**
     * Appends one editable contact row prefilled with name and tel.
     */
    private void addContactView(String name, String tel) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_address_book, binding.addressBook, false);
        TextView textView = view.findViewById(R.id.name);
        EditText nameEdit = view.findViewById(R.id.comp_person);
        EditText telEdit = view.findViewById(R.id.comp_tel);
        // The label number comes from the row count at insertion time and is not renumbered after
        // deletions.
        textView.setText("联系人信息" + (binding.addressBook.getChildCount() + 1));
        nameEdit.setText(name);
        telEdit.setText(tel);

        ImageView imageView = view.findViewById(R.id.delete);
        imageView.setVisibility(View.VISIBLE);
        // The delete icon carries its own row as its tag, so the listener removes exactly that
        // row.
        imageView.setTag(view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View myView = (View) v.getTag();
                binding.addressBook.removeView(myView);
            }
        });
        binding.addressBook.addView(view);
    }

    /**
     * Appends one row per stored contact of detail without clearing existing rows; detail must
     * already be parsed.
     */
    private void refreshAddressBook() {
        if (detail.getList() != null) {
            for (int i = 0, size = detail.getList().size(); i < size; i++) {
                Contact contact = detail.getList().get(i);

                View view = LayoutInflater.from(context).inflate(R.layout.item_customer_address_book, binding.addressBook, false);
                TextView textView = view.findViewById(R.id.name);
                EditText nameEdit = view.findViewById(R.id.comp_person);
                EditText telEdit = view.findViewById(R.id.comp_tel);
                // Labels are numbered from the list index, starting at 1.
                textView.setText("联系人信息" + (i + 1));
                nameEdit.setText(contact.getCompContact());
                telEdit.setText(contact.getCompContactTel());

                ImageView imageView = view.findViewById(R.id.delete);
                imageView.setVisibility(View.VISIBLE);
                imageView.setTag(view);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View myView = (View) v.getTag();
                        binding.addressBook.removeView(myView);
                    }
                });
                // With oper_type 3 the delete icon is hidden, so rows cannot be removed.
                if(oper_type==3){
                    imageView.setVisibility(View.GONE);
                }
                binding.addressBook.addView(view);
            }
        }
    }

    /**
     * Sets row visibility, the code label and hint, and the type text for a company type; an empty
     * type changes nothing. The search row is touched only when oper_type is 1: it is shown for
     * comp_type_1, comp_type_2 and unknown types, and hidden for comp_type_3, comp_type_4 and
     * comp_type_5.
     */
    private void refreshUIForCompType(String compType) {
        if (!TextUtils.isEmpty(compType)) {
            if (compType.equals(getResources().getString(R.string.comp_type_1))) {
                ((View) binding.stepcode.getParent()).setVisibility(View.VISIBLE);
                binding.compCodeRequrie.setVisibility(View.VISIBLE);
                binding.compCodeTv.setText(getResources().getString(R.string.comp_code));
                binding.compCode.setHint(getResources().getString(R.string.comp_code_hint));
                ((View) binding.compPrincipal.getParent()).setVisibility(View.VISIBLE);
                if(oper_type==1){
                    ((View) binding.searchBtn.getParent()).setVisibility(View.VISIBLE);
                }

            } else if (compType.equals(getResources().getString(R.string.comp_type_2))) {

                ((View) binding.stepcode.getParent()).setVisibility(View.VISIBLE);
                binding.compCodeRequrie.setVisibility(View.VISIBLE);
                binding.compCodeTv.setText(getResources().getString(R.string.comp_code));
                binding.compCode.setHint(getResources().getString(R.string.comp_code_hint));
                ((View) binding.compPrincipal.getParent()).setVisibility(View.VISIBLE);
                if(oper_type==1){
                    ((View) binding.searchBtn.getParent()).setVisibility(View.VISIBLE);
                }
            } else if (compType.equals(getResources().getString(R.string.comp_type_3))) {

                ((View) binding.stepcode.getParent()).setVisibility(View.VISIBLE);
                // comp_type_3 relabels the code as a card code, drops its required mark, and hides
                // the principal row; the address required mark is changed only in this branch.
                binding.compCodeRequrie.setVisibility(View.INVISIBLE);
                binding.compCodeTv.setText(getResources().getString(R.string.card_code));
                binding.compCode.setHint(getResources().getString(R.string.card_code_hint));
                ((View) binding.compPrincipal.getParent()).setVisibility(View.GONE);
                binding.compAddressRequrie.setVisibility(View.INVISIBLE);
                if(oper_type==1){
                    ((View) binding.searchBtn.getParent()).setVisibility(View.GONE);
                }
            } else if (compType.equals(getResources().getString(R.string.comp_type_4))) {

                ((View) binding.stepcode.getParent()).setVisibility(View.VISIBLE);
                binding.compCodeRequrie.setVisibility(View.VISIBLE);
                binding.compCodeTv.setText(getResources().getString(R.string.comp_code));
                binding.compCode.setHint(getResources().getString(R.string.comp_code_hint));
                ((View) binding.compPrincipal.getParent()).setVisibility(View.VISIBLE);
                if(oper_type==1){
                    ((View) binding.searchBtn.getParent()).setVisibility(View.GONE);
                }
            }else  if (compType.equals(getResources().getString(R.string.comp_type_5))) {

                ((View) binding.stepcode.getParent()).setVisibility(View.GONE);
                // comp_type_5 hides the region row; Save then takes the region from the current
                // user.
                binding.compCodeRequrie.setVisibility(View.VISIBLE);
                binding.compCodeTv.setText(getResources().getString(R.string.comp_code));
                binding.compCode.setHint(getResources().getString(R.string.comp_code_hint));
                ((View) binding.compPrincipal.getParent()).setVisibility(View.VISIBLE);
                if(oper_type==1){
                    ((View) binding.searchBtn.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((View) binding.stepcode.getParent()).setVisibility(View.VISIBLE);
                binding.compCodeRequrie.setVisibility(View.VISIBLE);
                binding.compCodeTv.setText(getResources().getString(R.string.comp_code));
                binding.compCode.setHint(getResources().getString(R.string.comp_code_hint));
                ((View) binding.compPrincipal.getParent()).setVisibility(View.VISIBLE);
                // Unknown type text gets the same rows as comp_type_1 and is then displayed as
                // comp_type_1.
                compType = getResources().getString(R.string.comp_type_1);
                if(oper_type==1) {
                    ((View) binding.searchBtn.getParent()).setVisibility(View.VISIBLE);
                }
            }
            // The field shows the received type, or comp_type_1 for unknown text, and Save
            // validates against this text.
            binding.compType.setText(compType);
        }
    }

    /**
     * Popup callback: the class of the first argument picks which field to update, and a null
     * array or a null first element is ignored.
     */
    @Override
    public void refreshViewUI(Object... obj) {
        if (obj != null) {
            if (obj[0] != null) {
                if (obj[0] instanceof Region) {
                    // Regions are joined into dash-separated names, and the tag takes the step
                    // code of the last non-null region; for example, regions X, Y and null give
                    // X-Y with Y's code. If no step code is found, the field is left unchanged.
                    String stepcode = null;
                    sb.setLength(0);
                    for (int i = 0; i < obj.length; i++) {
                        Region region = (Region) obj[i];
                        if (region != null) {
                            stepcode = region.getStepcode();
                            if (i == 0) {
                                sb.append(region.getStepname());
                            } else {
                                sb.append("-").append(region.getStepname());
                            }
                        }
                    }
                    if (stepcode != null) {
                        binding.stepcode.setText(sb.toString());
                        binding.stepcode.setTag(stepcode);
                    }
                } else if (obj[0] instanceof PriceType) {
                    // The price text shows the type's key, while its value goes into the tag that
                    // Save sends.
                    PriceType priceType = (PriceType) obj[0];
                    binding.price.setText(priceType.getKey());
                    binding.price.setTag(priceType.getValue());
                } else if (obj[0] instanceof Dictionary) {
                    Dictionary dictionary = (Dictionary) obj[0];
                    // A company-type pick re-lays out the form using the dictionary key.
                    refreshUIForCompType(dictionary.getKey());
                }
            }
        }
    }
}
