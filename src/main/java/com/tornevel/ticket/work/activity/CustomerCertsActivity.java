/*
 * Shows one editable card per certificate type for a company or a person, filled from the
 * certificates already stored on the server. The dictionary request in init must answer first: its
 * reply stores the type list and then asks for the certificates, and that reply rebuilds every
 * card through parsingData. Saving, adding or deleting a card runs the same fetch again, so all
 * cards are redrawn from server data after each change. Picking an image goes from a card's
 * adapter into refreshViewUI, then the picture chooser, then onActivityResult and the upload; the
 * upload reply adds the images to the adapter stored in defaultAdapter.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityCustomerCertsBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.model.Cert;
import com.tornevel.ticket.work.bean.CustomerCert;
import com.tornevel.ticket.work.model.CustomerCertsViewModel;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCertsActivity extends BaseActivity implements PopupWindowRefreshUI {
    /**
     * The LiveData of this view model delivers every tagged HTTP reply to the single observer
     * registered in init.
     */
    public CustomerCertsViewModel customerCertsViewModel;
    private ActivityCustomerCertsBinding activityCustomerCertsBinding;
    //弹框
    private DateTimePopupWindow dtpw;
    private TipsPopupWindow ptpw;
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    private Gson gson = new Gson();
    private User user;
    /**
     * JSON array text of type entries, taken from the dictionary reply or replaced for persons.
     * parsingData draws no cards while it is empty.
     */
    private String certTypeFieldStr;
    private String compName;
    private String compNo;
    /**
     * Adapter of the card whose picture cell was tapped last, set in refreshViewUI. Upload replies
     * go into this adapter, so images land in the card that started the pick.
     */
    private TornevelImageAdapter defaultAdapter;
    /**
     * Only picks the title: 1 uses one string resource, any other value uses the other.
     */
    int type = 1;
    /**
     * Certificates from the latest fetch. parsingData matches them to cards by sname.
     */
    private ArrayList<CustomerCert> customerCerts = new ArrayList<>();
    /**
     * When true, the type list becomes a single entry, and the compNo extra pre-fills that card's
     * code.
     */
    private boolean isPerson=false;//是否个人

    @Override
    public View getContentView(View view) {
        activityCustomerCertsBinding = ActivityCustomerCertsBinding.bind(view);
        return activityCustomerCertsBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_certs, 1);
        this.user = TornevelContext.getInstance().getCurrentUser();
        this.compNo = getIntent().getStringExtra("compNo");
        this.compName = getIntent().getStringExtra("compName");
        type = getIntent().getIntExtra("type", 1);
        isPerson = getIntent().getBooleanExtra("isPerson", false);

        if (type == 1) {
            setTitle(getResources().getString(R.string.comp_cert3));
        } else {
            setTitle(getResources().getString(R.string.comp_cert2));
        }

        init();
    }

    private void init() {
        customerCertsViewModel = new ViewModelProvider(this).get(CustomerCertsViewModel.class);
        // One observer handles every request and branches on the tag string the view model
        // attaches to the reply.
        customerCertsViewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult data) {
                // Every branch reads its payload from this JSONObject. A missing or mistyped
                // "result" lands in the JSONException handler below.
                JSONObject dataObj = (JSONObject) data.getObj();
                try {
                    // The dictionary reply comes first. It stores the types before asking for
                    // certificates, so parsingData always has them when the list reply arrives.
                    if ("企业证件类型".equals(tag)) {
                        certTypeFieldStr = dataObj.getString("result");
                        if (isPerson) {
                            // The key "F-身份证号" splits into sname "F" and the text after the dash,
                            // which gives a single card.
                            certTypeFieldStr = "[{\"value\":\"F-身份证号\",\"key\":\"F-身份证号\"}]";
                        }
                        // A user of type "0" looking at a company other than its own entity asks
                        // for that company's certificates by compNo and hashcode. Everyone else
                        // asks for their own with a null second argument.
                        if ("0".equals(user.getUserType()) && !compNo.equals(user.getEntityCode())) {
                            customerCertsViewModel.getMoreCompanyCers(user.getToken(), compNo, user.getHashcode());
                        } else {
                            customerCertsViewModel.getCers(user.getToken(), null);
                        }
                    } else if ("getCers".equals(tag)) {
                        String result = dataObj.getString("result");
                        // An empty result clears the list, and the cards are still
                        // rebuilt.
                        customerCerts = new ArrayList<>();
                        if (!TextUtils.isEmpty(result)) {
                            Type listType = new TypeToken<List<CustomerCert>>() {
                            }.getType();
                            customerCerts = gson.fromJson(result, listType);
                        }
                        parsingData();
                    } else if ("getMoreCompanyCers".equals(tag)) {
                        // The result is an array whose first element holds the list as a JSON
                        // string. An empty array clears the list.
                        JSONArray jsonArray = dataObj.getJSONArray("result");
                        customerCerts = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            String result = jsonArray.getString(0);
                            Type listType = new TypeToken<List<CustomerCert>>() {
                            }.getType();
                            customerCerts = gson.fromJson(result, listType);
                        }
                        parsingData();
                    } else if ("uploadFile".equals(tag)) {
                        // Each uploaded file becomes a type-1 image placed just before the last
                        // entry, which is the type -1 entry from parsingData. Example: [-1]
                        // becomes [a, -1] after one file, then [a, b, -1] after another.
                        JSONArray jsonArray = dataObj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(obj.getString("filePath"));
                            imageInfo.setFileId(obj.getString("fileId"));
                            if (defaultAdapter.getImageList().size() == 0) {
                                defaultAdapter.getImageList().add(imageInfo);
                            } else {
                                defaultAdapter.getImageList().add((defaultAdapter.getImageList().size() - 1), imageInfo);
                            }
                        }
                        defaultAdapter.notifyDataSetChanged();
                    } else if ("addCersPrivate".equals(tag) || "updateCers".equals(tag) || "deleteCers".equals(tag)) {
                        WinToast.toast(context, "证件上传成功!");
                        if ("0".equals(user.getUserType()) && !compNo.equals(user.getEntityCode())) {
                            customerCertsViewModel.getMoreCompanyCers(user.getToken(), compNo, user.getHashcode());
                        } else {
                            customerCertsViewModel.getCers(user.getToken(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(context, R.string.system_reponse_data_error);
                }
            }
        });
        // Starts the request chain. Nothing is drawn until this reply and then the certificate
        // reply have arrived.
        customerCertsViewModel.getDictionary(user.getToken(), "企业证件类型");
    }

    private void parsingData() {
        // Clears the old cards so a refetch never leaves duplicates.
        activityCustomerCertsBinding.customerCerts.removeAllViews();
        if (!TextUtils.isEmpty(certTypeFieldStr)) {
            JsonElement elements = new JsonParser().parse(certTypeFieldStr);
            if (elements.isJsonArray()) {
                for (JsonElement element : elements.getAsJsonArray()) {
                    String s = element.getAsJsonObject().get("key").getAsString();
                    // The key holds the type code and the display name, joined by "-". For example
                    // "F-身份证号" gives sname "F" and scnname "身份证号".
                    String[] array = s.split("-");
                    Cert cert = new Cert();
                    cert.setSname(array[0]);
                    cert.setScnname(array[1]);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_customer_certs, activityCustomerCertsBinding.customerCerts, false);
                    TextView nameTv = view.findViewById(R.id.name);
                    ImageView itemDelete = view.findViewById(R.id.item_delete);
                    TextView codeTv = view.findViewById(R.id.code_tv);
                    EditText code = view.findViewById(R.id.code);
                    TextView outdateTv = view.findViewById(R.id.outdate_tv);
                    TextView outdate = view.findViewById(R.id.outdate);
                    TextView longTime = view.findViewById(R.id.long_time);
                    TextView picTv = view.findViewById(R.id.pic_tv);
                    GridView pic = view.findViewById(R.id.pic);
                    TextView btnSave = view.findViewById(R.id.btn_save);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.topMargin = ScreenUtil.dip2px(15);
                    activityCustomerCertsBinding.customerCerts.addView(view, lp1);
                    //营业执照不需要输入
                    if ("Y".equals(cert.getSname())) {
                        code.setText(compNo);
                        code.setEnabled(false);
                    }
                    //个人身份证号=营业执照
                    if (isPerson&&"F".equals(cert.getSname())) {
                        code.setText(compNo);
                    }
                    nameTv.setText(cert.getScnname());
                    codeTv.setText(cert.getScnname() + "编号");
                    code.setHint("请输入" + cert.getScnname() + "编号");
                    outdateTv.setText(cert.getScnname() + "有效期");
                    outdate.setHint("请选择有效期");
                    picTv.setText(cert.getScnname() + "图片");
                    // The date picker is created once and shared by all cards. It writes the
                    // chosen date into the TextView that was tapped.
                    outdate.setOnClickListener(v -> {
                        if (dtpw == null) {
                            dtpw = new DateTimePopupWindow(context, null, null, true);
                            dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
                        }
                        dtpw.showPopupWindow(getMenu(), (TextView) v);
                    });
                    longTime.setOnClickListener(v -> {
                        // Sets a fixed far-off date as the expiry, in the same yyyy-MM-dd form the
                        // picker uses.
                        outdate.setText("2099-12-31");
                    });
                    // Delete reads the certificate from this button's tag. The tag and VISIBLE are
                    // both set only when a stored certificate matches this card.
                    itemDelete.setOnClickListener(v -> {
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(context);
                        }
                        ptpw.showPopupWindow(getMenu(), "是否删除该证件信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                CustomerCert tag = (CustomerCert) itemDelete.getTag();
                                customerCertsViewModel.deleteCers(user.getToken(), tag.getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                            }
                        });
                    });
                    TornevelImageAdapter adapter = new TornevelImageAdapter(this, 168, 5, 3);
                    adapter.setViewWidth(ScreenUtil.dip2px(80));
                    adapter.setSize(2);
                    // refreshViewUI takes an TornevelImageAdapter as its first argument and
                    // remembers it as the upload target.
                    adapter.setTag(adapter);
                    pic.setAdapter(adapter);
                    // The type -1 entry goes in first, and every image is inserted before it, so
                    // it always stays last.
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setType(-1);
                    adapter.getImageList().add(imageInfo);
                    // Every stored certificate with this sname fills the card. If several match,
                    // the last one sets the code, the date and the tags, and each one adds its
                    // image.
                    for (int i = 0; i < customerCerts.size(); i++) {
                        CustomerCert customerCert = customerCerts.get(i);
                        if (cert.getSname().equals(customerCert.getSname())) {
                            itemDelete.setVisibility(View.VISIBLE);
                            itemDelete.setTag(customerCert);
                            btnSave.setTag(customerCert);
                            code.setText(customerCert.getCode());
                            outdate.setText(customerCert.getOutdate());
                            if (!TextUtils.isEmpty(customerCert.getPath())) {
                                ImageInfo temp = new ImageInfo();
                                temp.setType(1);
                                temp.setPath(customerCert.getPath());
                                if (adapter.getImageList().size() == 0) {
                                    adapter.getImageList().add(temp);
                                } else {
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, temp);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Save needs a code and a date, then an image of type 1.
                    btnSave.setOnClickListener(v -> {
                        if (TextUtils.isEmpty(code.getText().toString()) || TextUtils.isEmpty(outdate.getText().toString())) {
                            WinToast.toast(context, "有效期或编号不能为空!");
                            return;
                        }
                        String imagePath = "", imageId = "";
                        // Takes the last type-1 image in the list. For example, [a, b, -1] sends
                        // b's path and fileId. Images restored from a fetched certificate were
                        // given only a path.
                        for (int i = 0; i < adapter.getImageList().size(); i++) {
                            ImageInfo imageInfo1 = adapter.getImageList().get(i);
                            if (imageInfo1.getType() == 1) {
                                imagePath = imageInfo1.getPath();
                                imageId = imageInfo1.getFileId();
                            }
                        }
                        if (TextUtils.isEmpty(imagePath)) {
                            WinToast.toast(context, "图片不能为空!");
                            return;
                        }
                        // With no tag, the card has no stored certificate, so it is added under
                        // compNo and compName. Otherwise the stored id is updated, and updateCers
                        // gets no file id.
                        if (v.getTag() == null) {
                            customerCertsViewModel.addCersPrivate(user.getToken(), compNo, compName, cert.getSname(), cert.getScnname(), outdate.getText().toString(), code.getText().toString(), imagePath, imageId);
                        } else {
                            CustomerCert tag = (CustomerCert) v.getTag();
                            customerCertsViewModel.updateCers(user.getToken(), tag.getId(), cert.getSname(), outdate.getText().toString(), code.getText().toString(), imagePath);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1003 brings a list of paths under "data". From one to nine paths are
        // uploaded, and more than nine only shows a tip.
        if (requestCode == 1003) {
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    if (list.size() <= 9) {
                        customerCertsViewModel.uploadFile(user.getToken(), list);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        } else if (requestCode == 1002) {
            // Request code 1002 uploads the files the chooser kept for the camera, but only when
            // the result is RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                List<String> takePictureFileList = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                if (takePictureFileList != null && takePictureFileList.size() > 0) {
                    customerCertsViewModel.uploadFile(user.getToken(), takePictureFileList);
                } else {
                    WinToast.toast(this, "获取图片失败!");
                }
            }
        }
    }


    @Override
    public void refreshViewUI(Object... obj) {
        if (obj.length > 0) {
            if (obj[0] instanceof TornevelImageAdapter) {
                defaultAdapter = (TornevelImageAdapter) obj[0];
                if (pictureChoosePopupWindow == null) {
                    pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
                }
                pictureChoosePopupWindow.setTitle("选择图片");
                pictureChoosePopupWindow.showPopupWindow(getMenu());
            }
        }
    }
}
