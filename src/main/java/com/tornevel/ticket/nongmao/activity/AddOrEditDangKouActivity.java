/*
 * Creates or edits a dangKou record through one form. An empty "id" extra starts a new record; a
 * non-empty one loads the existing record and turns on deletion. Form actions go to
 * AddOrEditDangKouViewModel, and each server reply comes back through the one observer set up in
 * init, which looks at the action name to fill the form, add uploaded images or close the screen
 * with a result code. Seven TornevelImageAdapter lists hold the pictures, and each ends with a
 * type -1 entry that new type 1 images go in front of. refreshViewUI stores in imageAdapterTag
 * which list the next upload reply fills, so choosing, uploading and inserting must happen in that
 * order.
 */
package com.tornevel.ticket.nongmao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditDangkouBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.bean.DangKou;
import com.tornevel.ticket.nongmao.bean.DangKouCert;
import com.tornevel.ticket.nongmao.bean.Store;
import com.tornevel.ticket.nongmao.dialog.DangKouProductTypePopupWindow;
import com.tornevel.ticket.nongmao.model.AddOrEditDangKouViewModel;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Closes with result code 222 after a successful add or update, and with 333 plus the incoming
 * "position" extra after a delete, so the caller can refresh or drop its row.
 */
public class AddOrEditDangKouActivity extends BaseActivity implements PopupWindowRefreshUI, View.OnClickListener {

    private AddOrEditDangKouViewModel viewModel;
    private User user;
    /**
     * Record id from the "id" extra. When it is null or empty, initData, the save branch of
     * onClick and the title setup all take the add path instead of the edit path.
     */
    private String id;
    /**
     * Popups are created on first use and then reused, so each keeps its own state between
     * openings.
     */
    private TipsPopupWindow ptpw;
    private DateTimePopupWindow dtpw;
    private PictureChoosePopupWindow pictureChoosePopupWindow;

    /**
     * Picture lists tagged "1" to "7" in initData, in the order they are declared here. The upload
     * reply turns imageAdapterTag back into one of them by comparing against those same strings.
     */
    private TornevelImageAdapter card_img, xkzImg, sfzImg, zlaqxy, scaqxy, mqsbxy, stallContactPic;

    /**
     * List position passed in by the caller, -1 when the extra is missing. It is only read again
     * when it goes back with the delete result.
     */
    private int position = -1;

    /**
     * One Gson instance parses both the DangKou record and the certificate list from the detail
     * reply.
     */
    private Gson gson = new Gson();

    private ActivityAddOrEditDangkouBinding binding;

    /**
     * Built from the loaded record in edit mode so it carries the saved product types. If nothing
     * was loaded, onClick creates an empty one on first tap.
     */
    private DangKouProductTypePopupWindow dkptpw;

    /**
     * Same pattern for the two dictionary popups: a loaded instance has the record's value set on
     * its Dictionary, otherwise onClick creates one with a null dictionary.
     */
    private DictionaryPopupWindow dktyw, dkzt;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Shared buffer for joining image paths on save. It is cleared with setLength(0) before each
     * list so paths from one field never carry into the next field's string.
     */
    StringBuilder filePath = new StringBuilder();

    /**
     * Radio values exactly as sent to the server. They start as "0", "0" and "Y" for a new record,
     * are overwritten from the loaded record in edit mode, and change to the tapped radio view's
     * tag in onClick. imageAdapterTag names the list that the next upload reply goes into.
     */
    private String sex = "0", isSelfCheckOrg = "0", cardType = "Y", imageAdapterTag = "";

    /**
     * Record parsed from the detail reply. It stays null in add mode and until the reply arrives.
     */
    private DangKou dangKou;

    @Override
    public View getContentView(View view) {
        // View binding for the layout; each form field and image grid below is reached through it.
        binding = ActivityAddOrEditDangkouBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_dangkou, 1);
        // The current user's token goes into every view model request, and the entity name
        // prefills the company field in add mode.
        user = TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        // init registers the reply observer before initData can start the detail request in edit
        // mode, so the detail reply always has a handler.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditDangKouViewModel.class);
        // One observer handles every reply from the view model, choosing a branch by action name.
        // Actions not listed here are ignored.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String action, HttpDataResult result) {
                // The result object is a JSONObject. The detail branch reads its "result" key as a
                // JSON string, and the upload branch reads it as an array.
                JSONObject obj = (JSONObject) result.getObj();
                try {
                    if ("getDangkouDetail".equals(action)) {
                        String res = obj.getString("result");
                        dangKou = gson.fromJson(res, DangKou.class);
                        binding.compName.setText(dangKou.getCompName());
                        if (dangKou.getStoreList() != null) {
                            // Joins the stores into parallel comma lists. For example, stores with
                            // pids "a" and "b" and names "N1" and "N2" give the tag "a,b" and the
                            // text "N1,N2".
                            String pids = "", names = "";
                            for (Store store : dangKou.getStoreList()) {
                                if (TextUtils.isEmpty(pids)) {
                                    pids = store.getPid();
                                    names = store.getName();
                                } else {
                                    pids += "," + store.getPid();
                                    names += "," + store.getName();
                                }
                            }
                            // The names are shown to the user and the pids are kept in the tag.
                            // Save sends the tag, and the store picker result replaces both
                            // together.
                            binding.storeNames.setText(names);
                            binding.storeNames.setTag(pids);
                        }
                        binding.stallName.setText(dangKou.getStallName());

                        // setDictionary writes the display text for the stored value. The popup
                        // gets a Dictionary holding the same value, and onClick reuses this
                        // instance instead of creating a blank one.
                        TicketUtils.setDictionary(context, binding.stallType, "档口经营类型", dangKou.getStallType());
                        Dictionary dictionary = new Dictionary();
                        dictionary.setValue(dangKou.getStallType());
                        dktyw = new DictionaryPopupWindow(context, dictionary, "档口经营类型", null);

                        TicketUtils.setDictionary(context, binding.isOpen, "档口状态", dangKou.getIsOpen());
                        Dictionary dictionary1 = new Dictionary();
                        dictionary1.setValue(dangKou.getIsOpen());
                        dkzt = new DictionaryPopupWindow(context, dictionary1, "档口状态", null);

                        binding.address.setText(dangKou.getAddress());

                        binding.chandi.setText(dangKou.getChandi());
                        binding.stallPosition.setText(dangKou.getStallPosition());
                        // A value of "0" checks the yes radio and any other value checks no. For
                        // example, "1" leaves isSelfCheckOrg as "1" with the no icon checked.
                        isSelfCheckOrg = dangKou.getIsSelfCheckOrg();
                        if ("0".equals(dangKou.getIsSelfCheckOrg())) {
                            binding.isSelfCheckOrgYes.setImageResource(R.mipmap.icon_radio_checked_1);
                            binding.isSelfCheckOrgNo.setImageResource(R.mipmap.icon_radio_unchecked_1);
                        } else {
                            binding.isSelfCheckOrgYes.setImageResource(R.mipmap.icon_radio_unchecked_1);
                            binding.isSelfCheckOrgNo.setImageResource(R.mipmap.icon_radio_checked_1);
                        }

                        binding.selfCheckCount.setText(dangKou.getSelfCheckCount());
                        TicketUtils.setDangKouProTypeName(context, binding.stallProducts, dangKou.getStallProducts());
                        // The product popup is built from the same product value that was just
                        // turned into display text, so both start from the saved record.
                        dkptpw = new DangKouProductTypePopupWindow(context, dangKou.getStallProducts());

                        binding.remark.setText(dangKou.getRemark());
                        binding.stallContact.setText(dangKou.getStallContact());
                        binding.stallContactPhone.setText(dangKou.getStallContactPhone());
                        // The contact phone cannot be edited once a record exists; initData also
                        // disables it in edit mode.
                        binding.stallContactPhone.setEnabled(false);
                        sex = dangKou.getStallContactSex();
                        // Sex "0" checks the man radio and anything else checks woman. cardType
                        // "Y" checks cardType1 and anything else checks cardType2.
                        if ("0".equals(dangKou.getStallContactSex())) {
                            binding.stallContactSexMan.setImageResource(R.mipmap.icon_radio_checked_1);
                            binding.stallContactSexWoman.setImageResource(R.mipmap.icon_radio_unchecked_1);
                        } else {
                            binding.stallContactSexMan.setImageResource(R.mipmap.icon_radio_unchecked_1);
                            binding.stallContactSexWoman.setImageResource(R.mipmap.icon_radio_checked_1);
                        }
                        cardType = dangKou.getCardType();
                        if ("Y".equals(cardType)) {
                            binding.cardType1.setImageResource(R.mipmap.icon_radio_checked_1);
                            binding.cardType2.setImageResource(R.mipmap.icon_radio_unchecked_1);
                        } else {
                            binding.cardType1.setImageResource(R.mipmap.icon_radio_unchecked_1);
                            binding.cardType2.setImageResource(R.mipmap.icon_radio_checked_1);
                        }
                        // The "ext" key carries the certificate list as a JSON array string. An
                        // empty string skips certificate filling and leaves those fields blank.
                        String certsStr = obj.getString("ext");
                        if (!TextUtils.isEmpty(certsStr)) {
                            Type type = new TypeToken<List<DangKouCert>>() {
                            }.getType();
                            ArrayList<DangKouCert> certsList = gson.fromJson(certsStr, type);
                            for (int i = 0; i < certsList.size(); i++) {
                                DangKouCert cert = certsList.get(i);
                                // Sorts each certificate into a slot. A code equal to compNo means
                                // the stall number certificate, sname "J" means the xkz fields and
                                // "F" means the sfz fields. Any other certificate is not shown.
                                if (cert.getCode().equals(cert.getCompNo())) {
                                    binding.stallNo.setText(cert.getCode());
                                    binding.stallNoDate.setText(cert.getOutdate());
                                    // The certificate id is kept in the code field's tag, and
                                    // updateDangkou sends it back so the server can match the
                                    // existing certificate.
                                    binding.stallNo.setTag(cert.getId());
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setType(1);
                                    imageInfo.setPath(cert.getPath());
                                    // While only the trailing type -1 entry exists (size 1), the
                                    // picture is inserted in front of it. Otherwise index 0
                                    // already holds a picture and is replaced. Either way, one
                                    // certificate picture sits ahead of the trailing entry.
                                    if (card_img.getImageList().size() == 1) {
                                        card_img.getImageList().add(0, imageInfo);
                                    } else {
                                        card_img.getImageList().set(0, imageInfo);
                                    }
                                    card_img.notifyDataSetChanged();
                                } else if ("J".equals(cert.getSname())) {
                                    // Fills the xkz code, id tag, expiry date and picture the same
                                    // way as the stall number slot above.
                                    binding.xkzCode.setText(cert.getCode());
                                    binding.xkzCode.setTag(cert.getId());
                                    binding.xkzOutdate.setText(cert.getOutdate());
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setType(1);
                                    imageInfo.setPath(cert.getPath());
                                    if (xkzImg.getImageList().size() == 1) {
                                        xkzImg.getImageList().add(0, imageInfo);
                                    } else {
                                        xkzImg.getImageList().set(0, imageInfo);
                                    }
                                    xkzImg.notifyDataSetChanged();
                                } else if ("F".equals(cert.getSname())) {
                                    // Fills the sfz code, id tag, expiry date and picture the same
                                    // way as the stall number slot above.
                                    binding.sfzCode.setText(cert.getCode());
                                    binding.sfzCode.setTag(cert.getId());
                                    binding.sfzOutdate.setText(cert.getOutdate());
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setType(1);
                                    imageInfo.setPath(cert.getPath());
                                    if (sfzImg.getImageList().size() == 1) {
                                        sfzImg.getImageList().add(0, imageInfo);
                                    } else {
                                        sfzImg.getImageList().set(0, imageInfo);
                                    }
                                    sfzImg.notifyDataSetChanged();
                                }
                            }
                        }

                        // Stored paths are a comma list. "a.jpg,b.jpg" on a list holding only the
                        // type -1 entry becomes [a.jpg, b.jpg, type -1], because each path goes in
                        // at size()-1, just before the trailing entry.
                        if (!TextUtils.isEmpty(dangKou.getZlaqxy())) {
                            String[] c = dangKou.getZlaqxy().split(",");
                            for (String path : c) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                // The size 0 branch only matters if the trailing entry is missing;
                                // in that case the path is simply appended.
                                if (zlaqxy.getImageList().size() == 0) {
                                    zlaqxy.getImageList().add(imageInfo);
                                } else {
                                    zlaqxy.getImageList().add(zlaqxy.getImageList().size() - 1, imageInfo);
                                }
                            }
                            zlaqxy.notifyDataSetChanged();
                        }

                        // Same comma split and insertion before the trailing entry as zlaqxy.
                        if (!TextUtils.isEmpty(dangKou.getScaqxy())) {
                            String[] c = dangKou.getScaqxy().split(",");
                            for (String path : c) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (scaqxy.getImageList().size() == 0) {
                                    scaqxy.getImageList().add(imageInfo);
                                } else {
                                    scaqxy.getImageList().add(scaqxy.getImageList().size() - 1, imageInfo);
                                }
                            }
                            scaqxy.notifyDataSetChanged();
                        }

                        // Same comma split and insertion before the trailing entry as zlaqxy.
                        if (!TextUtils.isEmpty(dangKou.getMqsbxy())) {
                            String[] c = dangKou.getMqsbxy().split(",");
                            for (String path : c) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (mqsbxy.getImageList().size() == 0) {
                                    mqsbxy.getImageList().add(imageInfo);
                                } else {
                                    mqsbxy.getImageList().add(mqsbxy.getImageList().size() - 1, imageInfo);
                                }
                            }
                            mqsbxy.notifyDataSetChanged();
                        }

                        // Same comma split and insertion before the trailing entry, for the
                        // contact pictures.
                        if (!TextUtils.isEmpty(dangKou.getStallContactPic())) {
                            String[] c = dangKou.getStallContactPic().split(",");
                            for (String path : c) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (stallContactPic.getImageList().size() == 0) {
                                    stallContactPic.getImageList().add(imageInfo);
                                } else {
                                    stallContactPic.getImageList().add(stallContactPic.getImageList().size() - 1, imageInfo);
                                }
                            }
                            stallContactPic.notifyDataSetChanged();
                        }

                    } else if ("uploadFile".equals(action)) {
                        // The upload reply is an array with one object per uploaded file, each
                        // carrying "filePath" and "fileId".
                        JSONArray jsonArray = obj.getJSONArray("result");
                        TornevelImageAdapter tornevelImageAdapter = null;
                        // Finds the target list from the tag stored by refreshViewUI. The tag must
                        // be one of "1" to "7" set in initData for any list to be chosen.
                        if ("1".equals(imageAdapterTag)) {
                            tornevelImageAdapter = card_img;
                        } else if ("2".equals(imageAdapterTag)) {
                            tornevelImageAdapter = xkzImg;
                        } else if ("3".equals(imageAdapterTag)) {
                            tornevelImageAdapter = sfzImg;
                        } else if ("4".equals(imageAdapterTag)) {
                            tornevelImageAdapter = zlaqxy;
                        } else if ("5".equals(imageAdapterTag)) {
                            tornevelImageAdapter = scaqxy;
                        } else if ("6".equals(imageAdapterTag)) {
                            tornevelImageAdapter = mqsbxy;
                        } else if ("7".equals(imageAdapterTag)) {
                            tornevelImageAdapter = stallContactPic;
                        }
                        // Each upload becomes a type 1 entry inserted before the trailing entry.
                        // For example, [x, type -1] plus uploads p1 and p2 becomes [x, p1, p2,
                        // type -1], so the add slot stays last.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(jsonObject.getString("filePath"));
                            imageInfo.setFileId(jsonObject.getString("fileId"));
                            if (tornevelImageAdapter.getImageList().size() == 0) {
                                tornevelImageAdapter.getImageList().add(imageInfo);
                            } else {
                                tornevelImageAdapter.getImageList().add(tornevelImageAdapter.getImageList().size() - 1, imageInfo);
                            }
                        }
                        tornevelImageAdapter.notifyDataSetChanged();
                    } else if ("addDangkou".equals(action) || "updateDangkou".equals(action)) {
                        // Add and update end the same way: a toast, result code 222, then the
                        // screen closes.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else if ("delDangkou".equals(action)) {
                        // The delete result returns the caller's position with code 333 so the
                        // caller can remove that row.
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(context, R.string.system_reponse_data_error);
                }
            }
        });
    }

    private void initData() {
        // The three certificate lists share one construction and setSize(2); the four
        // multi-picture lists below share another construction. Tags "1" to "7" identify each list
        // in refreshViewUI and the upload reply.
        card_img = new TornevelImageAdapter(this, 168, 5, 2);
        card_img.setSize(2);
        card_img.setTag("1");
        xkzImg = new TornevelImageAdapter(this, 168, 5, 2);
        xkzImg.setSize(2);
        xkzImg.setTag("2");
        sfzImg = new TornevelImageAdapter(this, 168, 5, 2);
        sfzImg.setSize(2);
        sfzImg.setTag("3");
        binding.cardImg.setAdapter(card_img);
        binding.xkzImg.setAdapter(xkzImg);
        binding.sfzImg.setAdapter(sfzImg);
        zlaqxy = new TornevelImageAdapter(this, 68, 5, 3);
        zlaqxy.setTag("4");
        scaqxy = new TornevelImageAdapter(this, 68, 5, 3);
        scaqxy.setTag("5");
        mqsbxy = new TornevelImageAdapter(this, 68, 5, 3);
        mqsbxy.setTag("6");
        //摊主及联系人图片
        stallContactPic = new TornevelImageAdapter(this, 68, 5, 3);
        stallContactPic.setTag("7");
        binding.zlaqxy.setAdapter(zlaqxy);
        binding.scaqxy.setAdapter(scaqxy);
        binding.mqsbxy.setAdapter(mqsbxy);
        binding.stallContactPic.setAdapter(stallContactPic);
        // Every tappable field, including the delete text in edit mode, is routed to this
        // activity's onClick, which branches on the view id.
        binding.storeNames.setOnClickListener(this);
        binding.stallType.setOnClickListener(this);
        binding.isOpen.setOnClickListener(this);
        binding.isSelfCheckOrgYes.setOnClickListener(this);
        binding.isSelfCheckOrgNo.setOnClickListener(this);
        binding.stallProducts.setOnClickListener(this);
        binding.stallContactSexMan.setOnClickListener(this);
        binding.stallContactSexWoman.setOnClickListener(this);
        binding.cardType1.setOnClickListener(this);
        binding.cardType2.setOnClickListener(this);
        binding.stallNoDate.setOnClickListener(this);
        binding.xkzOutdate.setOnClickListener(this);
        binding.sfzOutdate.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);

        // Each list gets a type -1 entry as its last element. Every insertion path puts new images
        // in front of it, and save only collects type 1 entries, so this entry is never sent.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        card_img.getImageList().add(imageInfo);
        card_img.notifyDataSetChanged();

        imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        xkzImg.getImageList().add(imageInfo);
        xkzImg.notifyDataSetChanged();

        imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        sfzImg.getImageList().add(imageInfo);
        sfzImg.notifyDataSetChanged();

        imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        zlaqxy.getImageList().add(imageInfo);
        zlaqxy.notifyDataSetChanged();

        imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        scaqxy.getImageList().add(imageInfo);
        scaqxy.notifyDataSetChanged();

        imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        mqsbxy.getImageList().add(imageInfo);
        mqsbxy.notifyDataSetChanged();

        imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        stallContactPic.getImageList().add(imageInfo);
        stallContactPic.notifyDataSetChanged();

        // A non-empty id means edit mode: edit title, delete text on the right, detail request and
        // phone locked. Otherwise the title is set for a new record.
        if (!TextUtils.isEmpty(id)) {
            setTitle(getResources().getString(R.string.activity_add_or_edit_dang_kou_33));
            setRightText(getResources().getString(R.string.delete));
            setRightTextClickListener(this);
            // The detail reply fills the form through the observer in init. The password row is
            // hidden because updateDangkou takes no password argument.
            viewModel.getDangkouDetail(user.getToken(), id);
            binding.stallContactPhone.setEnabled(false);
            ((View) binding.password.getParent().getParent()).setVisibility(View.GONE);
        } else {
            setTitle(getResources().getString(R.string.activity_add_or_edit_dang_kou_32));
            // A new record starts with the company name of the current user's entity; an edited
            // one takes compName from the detail reply.
            binding.compName.setText(user.getEntityName());
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.stallNoDate) {
            // One date popup is shared by the three date fields. It is created once with the
            // "yyyy-MM-dd" format and is given the target field each time it is shown.
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(this, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.stallNoDate);

        } else if (i == R.id.xkzOutdate) {
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(this, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.xkzOutdate);

        } else if (i == R.id.sfzOutdate) {
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(this, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.sfzOutdate);

        } else if (i == R.id.storeNames) {
            // Request code 101 is matched in onActivityResult, which only accepts result code 222
            // from the store picker.
            startActivityForResult(new Intent(context, SelectStoreActivity.class), 101);

        } else if (i == R.id.stallType) {
            // Created here only if the detail reply has not already built it with the loaded
            // value.
            if (dktyw == null) {
                dktyw = new DictionaryPopupWindow(this, null, "档口经营类型", null);
            }
            dktyw.showPopupWindow(getMenu(), binding.stallType);

        } else if (i == R.id.isOpen) {
            if (dkzt == null) {
                dkzt = new DictionaryPopupWindow(this, null, "档口状态", null);
            }
            dkzt.showPopupWindow(getMenu(), binding.isOpen);

        } else if (i == R.id.stallProducts) {
            if (dkptpw == null) {
                dkptpw = new DangKouProductTypePopupWindow(this, null);
            }
            dkptpw.showPopupWindow(getMenu(), binding.stallProducts);

        } else if (i == R.id.stallContactSex_man) {
            // Radio values are read from the tapped view's tag, so the code sent to the server
            // comes from the layout and not from this class.
            sex = binding.stallContactSexMan.getTag().toString();
            binding.stallContactSexMan.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.stallContactSexWoman.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else if (i == R.id.stallContactSex_woman) {
            sex = binding.stallContactSexWoman.getTag().toString();
            binding.stallContactSexMan.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.stallContactSexWoman.setImageResource(R.mipmap.icon_radio_checked_1);
        } else if (i == R.id.isSelfCheckOrg_yes) {
            isSelfCheckOrg = binding.isSelfCheckOrgYes.getTag().toString();
            binding.isSelfCheckOrgYes.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.isSelfCheckOrgNo.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else if (i == R.id.isSelfCheckOrg_no) {
            isSelfCheckOrg = binding.isSelfCheckOrgNo.getTag().toString();
            binding.isSelfCheckOrgYes.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.isSelfCheckOrgNo.setImageResource(R.mipmap.icon_radio_checked_1);
        } else if (i == R.id.cardType_1) {
            cardType = binding.cardType1.getTag().toString();
            binding.cardType1.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.cardType2.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else if (i == R.id.cardType_2) {
            cardType = binding.cardType2.getTag().toString();
            binding.cardType1.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.cardType2.setImageResource(R.mipmap.icon_radio_checked_1);
        } else if (i == R.id.right_tv) {
            // The delete text is only wired up in edit mode, so id is set whenever this
            // confirmation runs. Confirming sends delDangkou, and cancelling only closes the
            // popup.
            if (ptpw == null) {
                ptpw = new TipsPopupWindow(context);
            }
            ptpw.showPopupWindow(getMenu(), "是否删除？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ptpw.dismiss();
                    viewModel.delDangkou(user.getToken(), id);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ptpw.dismiss();
                }
            });

        } else if (i == R.id.btn_save) {//保存
            // Checks required fields in order. The first empty one gets focus and a toast, and
            // nothing is sent. Optional fields such as address or remark are never checked.
            if (TextUtils.isEmpty(binding.stallName.getText().toString())) {
                binding.stallName.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_3_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.stallType.getText().toString())) {
                binding.stallType.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_4_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.isOpen.getText().toString())) {
                binding.isOpen.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_5_tips);
                return;
            }

            if (TextUtils.isEmpty(binding.stallProducts.getText().toString())) {
                binding.stallProducts.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_11_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.stallContact.getText().toString())) {
                binding.stallContact.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_14_tips);
                return;
            }

            if (TextUtils.isEmpty(binding.stallContactPhone.getText().toString())) {
                binding.stallContactPhone.requestFocus();
                WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_16_tips);
                return;
            }
            // The stall number is required, and its message depends on which card type radio is
            // selected.
            if (TextUtils.isEmpty(binding.stallNo.getText().toString())) {
                binding.stallNo.requestFocus();
                if ("Y".equals(cardType)) {
                    WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_19_tips);
                } else {
                    WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_20_tips);
                }
                return;
            }

            // Joins the paths of type 1 entries only, skipping the trailing type -1 entry. For
            // example, [a.jpg, b.jpg, type -1] gives "a.jpg,b.jpg".
            filePath.setLength(0);
            for (ImageInfo i_ : card_img.getImageList()) {
                if (i_.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(i_.getPath());
                    } else {
                        filePath.append(",").append(i_.getPath());
                    }
                }
            }
            // At least one certificate picture is required for the stall number; the other picture
            // lists may be empty.
            if (TextUtils.isEmpty(filePath)) {
                if ("Y".equals(cardType)) {
                    WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_35);
                } else {
                    WinToast.toast(context, R.string.activity_add_or_edit_dang_kou_36);
                }
                return;
            }

            String cardImg = filePath.toString();
            // Optional picture fields stay "" when their list has no type 1 entries.
            String checkCardImg = "", sfzImg_ = "", zlaqxy_ = "", scaqxy_ = "", mqsbxy_ = "", stallContactPic_ = "";
            filePath.setLength(0);
            // Each optional list repeats the same clear, join and assign steps as card_img.
            for (ImageInfo i_ : xkzImg.getImageList()) {
                if (i_.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(i_.getPath());
                    } else {
                        filePath.append(",").append(i_.getPath());
                    }
                }
            }
            if (!TextUtils.isEmpty(filePath)) {
                checkCardImg = filePath.toString();
            }
            filePath.setLength(0);
            for (ImageInfo i_ : sfzImg.getImageList()) {
                if (i_.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(i_.getPath());
                    } else {
                        filePath.append(",").append(i_.getPath());
                    }
                }
            }
            if (!TextUtils.isEmpty(filePath)) {
                sfzImg_ = filePath.toString();
            }
            filePath.setLength(0);
            for (ImageInfo i_ : zlaqxy.getImageList()) {
                if (i_.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(i_.getPath());
                    } else {
                        filePath.append(",").append(i_.getPath());
                    }
                }
            }
            if (!TextUtils.isEmpty(filePath)) {
                zlaqxy_ = filePath.toString();
            }
            filePath.setLength(0);
            for (ImageInfo i_ : scaqxy.getImageList()) {
                if (i_.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(i_.getPath());
                    } else {
                        filePath.append(",").append(i_.getPath());
                    }
                }
            }
            if (!TextUtils.isEmpty(filePath)) {
                scaqxy_ = filePath.toString();
            }

            filePath.setLength(0);
            for (ImageInfo i_ : mqsbxy.getImageList()) {
                if (i_.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(i_.getPath());
                    } else {
                        filePath.append(",").append(i_.getPath());
                    }
                }
            }
            if (!TextUtils.isEmpty(filePath)) {
                mqsbxy_ = filePath.toString();
            }

            filePath.setLength(0);
            for (ImageInfo i_ : stallContactPic.getImageList()) {
                if (i_.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(i_.getPath());
                    } else {
                        filePath.append(",").append(i_.getPath());
                    }
                }
            }
            if (!TextUtils.isEmpty(filePath)) {
                stallContactPic_ = filePath.toString();
            }

            // The update sends the certificate ids kept in the tags by the detail reply, using ""
            // when a tag was never set, plus the store pid list.
            if (!TextUtils.isEmpty(id)) {
                viewModel.updateDangkou(user.getToken(), id, binding.stallName.getText().toString(), "4002",
                        binding.stallType.getTag().toString(), binding.stallPosition.getText().toString(),
                        binding.isOpen.getTag().toString(),
                        binding.address.getText().toString(), binding.chandi.getText().toString(),
                        isSelfCheckOrg, binding.selfCheckCount.getText().toString(), "",
                        binding.stallProducts.getTag().toString(), binding.remark.getText().toString(),
                        binding.stallContact.getText().toString(), sex, binding.stallContactPhone.getText().toString(),
                        binding.stallNo.getText().toString(), binding.stallNoDate.getText().toString(), cardImg,
                        binding.xkzCode.getText().toString(),
                        binding.xkzOutdate.getText().toString(), checkCardImg,
                        binding.sfzCode.getText().toString(),
                        binding.sfzOutdate.getText().toString(), sfzImg_,
                        binding.xkzCode.getTag() == null ? "" : binding.xkzCode.getTag().toString(),
                        binding.sfzCode.getTag() == null ? "" : binding.sfzCode.getTag().toString(),
                        binding.stallNo.getTag() == null ? "" : binding.stallNo.getTag().toString(), cardType,
                        zlaqxy_, scaqxy_, mqsbxy_, stallContactPic_,
                        binding.storeNames.getTag() == null ? "" : binding.storeNames.getTag().toString());
            } else {
                // The add call sends the password field and no certificate ids, since a new record
                // has no stored certificates yet.
                viewModel.addDangkou(user.getToken(), binding.stallName.getText().toString(), "4002",
                        binding.stallType.getTag().toString(), binding.stallPosition.getText().toString(),
                        binding.isOpen.getTag().toString(),
                        binding.address.getText().toString(), binding.chandi.getText().toString(),
                        isSelfCheckOrg, binding.selfCheckCount.getText().toString(), "",
                        binding.stallProducts.getTag().toString(), binding.remark.getText().toString(),
                        binding.stallContact.getText().toString(), sex, binding.stallContactPhone.getText().toString(),
                        binding.password.getText().toString(),
                        binding.stallNo.getText().toString(), binding.stallNoDate.getText().toString(), cardImg,
                        binding.xkzCode.getText().toString(),
                        binding.xkzOutdate.getText().toString(), checkCardImg,
                        binding.sfzCode.getText().toString(),
                        binding.sfzOutdate.getText().toString(), sfzImg_, cardType,
                        zlaqxy_, scaqxy_, mqsbxy_, stallContactPic_,
                        binding.storeNames.getTag() == null ? "" : binding.storeNames.getTag().toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1002 with RESULT_OK takes the captured files from the picture popup and uploads
        // them. If the popup or its list is missing or empty, an error toast is shown.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            List<String> takePictureFileList = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
            if (takePictureFileList != null && takePictureFileList.size() > 0) {
                viewModel.uploadFile(user.getToken(), takePictureFileList);
            } else {
                WinToast.toast(this, "获取图片失败!");
            }
        } else if (requestCode == 1003) {
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    if (list.size() <= 9) {
                        viewModel.uploadFile(user.getToken(), list);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        } else if (requestCode == 101) {
            // The store picker must return code 222 with data. Its "names" and "ids" replace the
            // field's text and tag together.
            if (resultCode == 222 && data != null) {
                String names = data.getStringExtra("names");
                String ids = data.getStringExtra("ids");
                binding.storeNames.setText(names);
                binding.storeNames.setTag(ids);
            }
        }
    }

    @Override
    public void refreshViewUI(Object... objs) {
        if (objs.length > 0) {
            Object obj = objs[0];
            if (obj instanceof String) {
                imageAdapterTag = obj.toString();
                if (pictureChoosePopupWindow == null) {
                    pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
                }
                pictureChoosePopupWindow.setTitle("选择图片");
                pictureChoosePopupWindow.showPopupWindow(getMenu());
            }
        }
    }

}
