/*
 * Runs a form screen that creates, edits or only shows one Waste record and sends it to the server
 * through HttpManager.WorkHttp(). onCreate reads the id and isEdit extras, and init picks the
 * mode: no id means a new record dated today; an id loads the record through getDetail and
 * refreshUI; isEdit false also disables the text and radio inputs. Three TornevelImage2Adapter
 * grids hold uploaded image paths. A picture is taken or chosen, compressed into the cache
 * directory on a worker thread and uploaded, and each returned server path is inserted before the
 * grid's add tile. The save button validates the fields, joins each grid's paths with commas and
 * calls updateHuishou or addHuishou; popups report picks through refreshViewUI, and the int field
 * type records which grid the next upload fills.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImage2Adapter;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.canyin.bean.Waste;
import com.tornevel.ticket.work.canyin.view.ChooseHsCompPopupWindow;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Implements OnClickListener for the four tappable fields, and PopupWindowRefreshUI so that popups
 * built with this activity as listener can hand their picks back through refreshViewUI.
 */
public class TornevelAddOrEditWasteActivity extends TornevelBaseActivity implements OnClickListener, PopupWindowRefreshUI {
    private TextView hs_compname;
    private TextView hs_date;
    private EditText number;
    private TextView unit;
    /**
     * Created on the first tap of unit and reused after that.
     */
    private ProductUnitPopupWindow pupw;
    private User user;
    /**
     * Record id from the intent. Empty or absent means a new record, and on save it chooses
     * between updateHuishou and addHuishou.
     */
    private String id;
    /**
     * Last record loaded by getDetail or picked through refreshViewUI; refreshUI reads every form
     * value from it.
     */
    private Waste waste;
    /**
     * Defaults to true when the extra is missing. It only matters when id is set, where false
     * makes the screen view-only.
     */
    private boolean isEdit;
    private ChooseHsCompPopupWindow chcpw;
    private DateChoosePopupWindow dcpw;
    /**
     * Day-only pattern used for the default date, for normalising the loaded date and for checking
     * picked dates against now.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private TextView yongtu;
    /**
     * Built lazily in onClick, or rebuilt in refreshUI with the record's stored value preselected.
     */
    private DictionaryPopupWindow yt;
    private ImageView search_btn;
    private RadioGroup is_hetong;
    private RadioButton hetong_yes, hetong_no;
    private RadioGroup is_zizhi;
    private RadioButton zizhi_yes, zizhi_no;
    private GridView gridview;
    private GridView hetong_gridview;
    private GridView zizhi_gridview;

    /**
     * adapter1 feeds hetong_gridview and must hold at least one uploaded image before saving.
     * adapter2 feeds zizhi_gridview and is also required. adapter3 feeds gridview and is optional.
     * Their tags 1, 2 and 3 match the type values that upload uses to pick a list.
     */
    private TornevelImage2Adapter adapter1;
    private TornevelImage2Adapter adapter2;
    private TornevelImage2Adapter adapter3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output uri, so a capture started before the activity was recreated
        // can still be found in onActivityResult.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_add_or_edit_waste_tornevel, true);
        //显示可编辑详情
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        // The current user's token and entity name are sent with every save and request.
        user = TornevelContext.getInstance().getCurrentUser();
        // A missing extra leaves id null, and TextUtils.isEmpty treats null like an empty string,
        // so both mean a new record.
        id = getIntent().getStringExtra("id");
        //保存（新增或修改）
        setRightTextClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Required text fields are checked in screen order. The first empty one takes
                // focus, shows a toast and stops the save, so the later checks never run.
                if (TextUtils.isEmpty(hs_compname.getText().toString())) {
                    hs_compname.requestFocus();
                    WinToast.toast(TornevelAddOrEditWasteActivity.this, "回收单位不能为空");
                    return;
                }
                if (TextUtils.isEmpty(hs_date.getText().toString())) {
                    hs_date.requestFocus();
                    WinToast.toast(TornevelAddOrEditWasteActivity.this, "日期不能为空");
                    return;
                }
                if (TextUtils.isEmpty(number.getText().toString())) {
                    number.requestFocus();
                    WinToast.toast(TornevelAddOrEditWasteActivity.this, "数量不能为空");
                    return;
                }
                if (TextUtils.isEmpty(unit.getText().toString())) {
                    unit.requestFocus();
                    WinToast.toast(TornevelAddOrEditWasteActivity.this, "单位不能为空");
                    return;
                }
                if (TextUtils.isEmpty(yongtu.getText().toString())) {
                    yongtu.requestFocus();
                    WinToast.toast(TornevelAddOrEditWasteActivity.this, "用途不能为空");
                    return;
                }

                // filePath is one shared builder reused for all three grids, so it is reset before
                // each pass. Only type 1 entries count, which skips the add tile (type -1).
                // Example: entries [a, b, add] join to "a,b".
                filePath.setLength(0);
                for (ImageInfo info : adapter1.getImageList()) {
                    if (info.getType() == 1) {
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(info.getPath());
                        } else {
                            filePath.append(",").append(info.getPath());
                        }
                    }
                }
                if (TextUtils.isEmpty(filePath)) {
                    WinToast.toast(TornevelAddOrEditWasteActivity.this, "请上传合同或协议图片!");
                    return;
                }
                // Copied to a String now because the next setLength(0) wipes the builder.
                String hetongFiles = filePath.toString();
                filePath.setLength(0);
                for (ImageInfo info : adapter2.getImageList()) {
                    if (info.getType() == 1) {
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(info.getPath());
                        } else {
                            filePath.append(",").append(info.getPath());
                        }
                    }
                }
                // Same rule for adapter2: at least one uploaded image is required or the save
                // stops here.
                if (TextUtils.isEmpty(filePath)) {
                    WinToast.toast(TornevelAddOrEditWasteActivity.this, "请上传资质文件图片!");
                    return;
                }
                String zizhi = filePath.toString();

                filePath.setLength(0);
                for (ImageInfo info : adapter3.getImageList()) {
                    if (info.getType() == 1) {
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(info.getPath());
                        } else {
                            filePath.append(",").append(info.getPath());
                        }
                    }
                }
                // adapter3 is optional, so an empty list is sent as an empty string instead of
                // blocking the save.
                String files = "";
                if (!TextUtils.isEmpty(filePath)) {
                    files = filePath.toString();
                }
                // A non-empty id updates the existing record; otherwise a new one is added. Both
                // branches show the loading dialog, which editDetail dismisses. Both send the tag
                // of yongtu rather than its displayed text, plus "1" or "0" depending on whether
                // the yes button of each pair is checked.
                if (!TextUtils.isEmpty(id)) {
                    LoadingDialog.showProgressDialog(TornevelAddOrEditWasteActivity.this);
                    HttpManager.WorkHttp()
                            .updateHuishou(
                                    user.getToken(),
                                    id,
                                    user.getEntityName(),
                                    hs_compname.getText().toString(),
                                    hs_date.getText().toString(),
                                    number.getText().toString(),
                                    unit.getText().toString(),
                                    yongtu.getTag().toString(),
                                    hetong_yes.isChecked() ? "1" : "0",
                                    zizhi_yes.isChecked() ? "1" : "0",
                                    files,
                                    hetongFiles,
                                    zizhi,
                                    editDetail);
                } else {
                    LoadingDialog.showProgressDialog(TornevelAddOrEditWasteActivity.this);
                    HttpManager.WorkHttp()
                            .addHuishou(
                                    user.getToken(),
                                    user.getEntityName(),
                                    hs_compname.getText().toString(),
                                    hs_date.getText().toString(),
                                    number.getText().toString(),
                                    unit.getText().toString(),
                                    yongtu.getTag().toString(),
                                    hetong_yes.isChecked() ? "1" : "0",
                                    zizhi_yes.isChecked() ? "1" : "0",
                                    files,
                                    hetongFiles,
                                    zizhi,
                                    editDetail);
                }
            }
        });
        // init runs after the save listener is attached and binds every view that the listener
        // later reads.
        init();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the MediaStore uri of a pending camera capture across recreation; onCreate reads
        // it back under the same key.
        outState.putParcelable("uri", uri);
    }

    /**
     * Builds the popups, binds the views and grids, then sets the screen up for one of three
     * modes. It starts the detail request whenever an id is present.
     */
    private void init() {
        dcpw = new DateChoosePopupWindow(this, this);
        chcpw = new ChooseHsCompPopupWindow(this, this);
        dcpw.setType(2);

        hs_compname = (TextView) findView(R.id.hs_compname);
        hs_date = (TextView) findView(R.id.hs_date);
        number = (EditText) findView(R.id.number);
        unit = (TextView) findView(R.id.unit);
        yongtu = (TextView) findView(R.id.yongtu);
        search_btn = (ImageView) findView(R.id.search_btn);

        is_hetong = (RadioGroup) findView(R.id.is_hetong);
        hetong_yes = (RadioButton) findView(R.id.hetong_yes);
        hetong_no = (RadioButton) findView(R.id.hetong_no);

        is_zizhi = (RadioGroup) findView(R.id.is_zizhi);
        zizhi_yes = (RadioButton) findView(R.id.zizhi_yes);
        zizhi_no = (RadioButton) findView(R.id.zizhi_no);

        gridview = (GridView) findView(R.id.gridview);
        hetong_gridview = (GridView) findView(R.id.hetong_gridview);
        zizhi_gridview = (GridView) findView(R.id.zizhi_gridview);

        // Only these four views send taps to this activity's onClick.
        unit.setOnClickListener(this);
        hs_date.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        yongtu.setOnClickListener(this);

        // Each grid starts with one type -1 entry, the add tile. The later inserts in refreshUI
        // and upload keep it at the end of the list.
        adapter3 = new TornevelImage2Adapter(this, 40, 5, 3);
        adapter3.setTag(3);
        ImageInfo info3 = new ImageInfo();
        info3.setType(-1);
        adapter3.getImageList().add(info3);
        gridview.setAdapter(adapter3);

        adapter1 = new TornevelImage2Adapter(this, 40, 5, 3);
        // adapter1 gets setSize(5) and adapter2 gets setSize(3); adapter3 keeps the adapter's own
        // default.
        adapter1.setSize(5);
        adapter1.setTag(1);
        ImageInfo info2 = new ImageInfo();
        info2.setType(-1);
        adapter1.getImageList().add(info2);
        hetong_gridview.setAdapter(adapter1);

        adapter2 = new TornevelImage2Adapter(this, 40, 5, 3);
        adapter2.setSize(3);
        adapter2.setTag(2);
        ImageInfo info = new ImageInfo();
        info.setType(-1);
        adapter2.getImageList().add(info);
        zizhi_gridview.setAdapter(adapter2);

        // Each yes/no pair unchecks its partner when one becomes checked. A button being unchecked
        // does nothing, so the partner's listener does not bounce the change back.
        hetong_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    hetong_no.setChecked(false);
                }
            }
        });

        hetong_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    hetong_yes.setChecked(false);
                }
            }
        });

        zizhi_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    zizhi_no.setChecked(false);
                }
            }
        });

        zizhi_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    zizhi_yes.setChecked(false);
                }
            }
        });

        // New record: the save text is shown and today's date is prefilled; no detail request is
        // made.
        if (TextUtils.isEmpty(id)) {
            setRightText(getResources().getString(R.string.save));
            setTitle(
                    getResources().getString(R.string.add_waste));
            hs_date.setText(sdf.format(new Date()));
        } else {
            setTitle(
                    getResources().getString(R.string.waste_detail));
            // View-only: the inputs are disabled, search_btn is hidden and each grid is emptied,
            // dropping its add tile, so refreshUI later fills the grids with loaded images only.
            // No save text is set in this mode.
            if (!isEdit) {
                hs_compname.setEnabled(false);
                hs_date.setEnabled(false);
                number.setEnabled(false);
                unit.setEnabled(false);
                yongtu.setEnabled(false);
                is_hetong.setEnabled(false);
                hetong_yes.setEnabled(false);
                hetong_no.setEnabled(false);
                is_zizhi.setEnabled(false);
                zizhi_yes.setEnabled(false);
                zizhi_no.setEnabled(false);
                search_btn.setVisibility(View.GONE);
                adapter1.getImageList().clear();
                adapter1.setDelete(true);
                adapter1.notifyDataSetChanged();

                adapter2.getImageList().clear();
                adapter2.setDelete(true);
                adapter2.notifyDataSetChanged();

                adapter3.getImageList().clear();
                adapter3.setDelete(true);
                adapter3.notifyDataSetChanged();
            } else {
                setRightText(getResources().getString(R.string.save));
            }
            // Runs for both edit and view modes; getDetail fills the form when the response
            // arrives.
            HttpManager.WorkHttp().getHuishouDetail(
                    TornevelContext.getInstance().getCurrentUser()
                            .getToken(), id, getDetail);
        }
    }

    /**
     * Handles the detail response. Status "0" parses result into waste with Gson and refreshes the
     * form. Any other status shows errorMsg. Any exception, including one thrown inside refreshUI,
     * or a null response shows a generic error toast, and the form keeps its current values.
     */
    ResultCallback getDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject response) {
            if (response != null) {
                try {
                    if (response.getString("status")
                            .equals("0")) {
                        String result = response.getString("result");
                        Gson gson = new Gson();
                        waste = gson.fromJson(result,
                                Waste.class);
                        refreshUI();
                    } else {
                        WinToast.toast(
                                TornevelAddOrEditWasteActivity.this,
                                response.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(
                            TornevelAddOrEditWasteActivity.this,
                            R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(
                        TornevelAddOrEditWasteActivity.this,
                        R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Copies waste into every input and rebuilds the three image lists. It runs after the detail
     * load and after a Waste is picked through refreshViewUI, replacing whatever the user had
     * entered.
     */
    private void refreshUI() {
        hs_compname.setText(waste.getHsCompname());
        if (!TextUtils.isEmpty(waste.getHsDate())) {
            try {
                // Parsing and then formatting keeps only the day. SimpleDateFormat.parse reads the
                // leading yyyy-MM-dd and ignores any trailing time text. On ParseException,
                // hs_date keeps its previous text.
                hs_date.setText(
                        sdf.format(sdf.parse(waste.getHsDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        number.setText(waste.getNumber());
        unit.setText(waste.getUnit());

        // TicketUtils.setDictionary fills yongtu from the stored value. yt is then rebuilt with
        // that value preselected, so the lazy creation in onClick is skipped from here on.
        TicketUtils.setDictionary(
                TornevelAddOrEditWasteActivity.this,
                yongtu,
                "餐厨废弃物回收用途",
                waste.getYongtu());
        Dictionary dictionary = new Dictionary();
        dictionary.setValue(waste.getYongtu());
        yt = new DictionaryPopupWindow(this, dictionary, "餐厨废弃物回收用途", "请选择回收用途", this);

        // Only the exact string "1" means yes. Null or any other value checks the no button,
        // matching the "1"/"0" values sent on save.
        if ("1".equals(waste.getIsHetong())) {
            hetong_yes.setChecked(true);
            hetong_no.setChecked(false);
        } else {
            hetong_yes.setChecked(false);
            hetong_no.setChecked(true);
        }

        if ("1".equals(waste.getIsZizhi())) {
            zizhi_yes.setChecked(true);
            zizhi_no.setChecked(false);
        } else {
            zizhi_yes.setChecked(false);
            zizhi_no.setChecked(true);
        }

        // Each list is cleared here. In edit mode an add tile is put back first, so the loaded
        // paths land in front of it.
        adapter3.getImageList().clear();
        if (isEdit) {
            ImageInfo info3 = new ImageInfo();
            info3.setType(-1);
            adapter3.getImageList().add(info3);
        }
        // Paths are split on commas. String.split drops trailing empty parts, but an empty part
        // between two commas still becomes an entry with an empty path.
        if (!TextUtils.isEmpty(waste.getImgfiles())) {
            String[] imgs = waste.getImgfiles().split(",");
            for (String img : imgs) {
                ImageInfo info3 = new ImageInfo();
                info3.setType(1);
                info3.setPath(img);
                // With no add tile (view-only mode) each path is simply appended, because
                // there is no tile to keep last.
                if (adapter3.getImageList().size() == 0 || !isEdit) {
                    adapter3.getImageList().add(info3);
                } else {
                    // Edit mode inserts before the last element, the add tile. Example with "a,b":
                    // [add] becomes [a, add], then [a, b, add].
                    adapter3.getImageList().add(
                            adapter3.getImageList().size() - 1,
                            info3);
                }
            }
        }
        // Each grid is notified once, after its list is fully rebuilt.
        adapter3.notifyDataSetChanged();

        // adapter1 and adapter2 follow the same steps for the hetong and zizhi path strings.
        adapter1.getImageList().clear();
        if (isEdit) {
            ImageInfo info1 = new ImageInfo();
            info1.setType(-1);
            adapter1.getImageList().add(info1);
        }
        if (!TextUtils.isEmpty(waste.getHetong())) {
            String[] imgs = waste.getHetong().split(",");
            for (String img : imgs) {
                ImageInfo info1 = new ImageInfo();
                info1.setType(1);
                info1.setPath(img);
                if (adapter1.getImageList().size() == 0 || !isEdit) {
                    adapter1.getImageList().add(info1);
                } else {
                    adapter1.getImageList().add(
                            adapter1.getImageList().size() - 1,
                            info1);
                }
            }
        }
        adapter1.notifyDataSetChanged();

        adapter2.getImageList().clear();
        if (isEdit) {
            ImageInfo info2 = new ImageInfo();
            info2.setType(-1);
            adapter2.getImageList().add(info2);
        }
        if (!TextUtils.isEmpty(waste.getZizhi())) {
            for (String img : waste.getZizhi().split(",")) {
                ImageInfo info2 = new ImageInfo();
                info2.setType(1);
                info2.setPath(img);
                if (adapter2.getImageList().size() == 0 || !isEdit) {
                    adapter2.getImageList().add(info2);
                } else {
                    adapter2.getImageList().add(
                            adapter2.getImageList().size() - 1,
                            info2);
                }
            }
        }
        adapter2.notifyDataSetChanged();
    }

    /**
     * Receives picks from the objects given this activity as PopupWindowRefreshUI. It dispatches
     * on the runtime type of args[0] and ignores null or empty args.
     */
    @Override
    public void refreshViewUI(Object... args) {
        if (args != null && args.length > 0) {
            // A Waste replaces the whole record and reruns refreshUI, including the image lists.
            if (args[0] instanceof Waste) {
                waste = (Waste) args[0];
                refreshUI();
            } else if (args[0] instanceof String) {
                // A String is taken as a picked date. It parses to midnight of that day, so today
                // passes the comparison with now and only later days are rejected. A parse failure
                // leaves hs_date unchanged.
                String selectDate = (String) args[0];
                try {
                    long selected = sdf.parse(selectDate)
                            .getTime();
                    long now = new Date().getTime();
                    if (selected > now) {
                        WinToast.toast(
                                TornevelAddOrEditWasteActivity.this,
                                "回收日期不能大于当前日期");
                    } else {
                        hs_date.setText(selectDate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Any other value is cast to int and stored as type, which decides the grid that
                // upload fills. The picture chooser is created once and reused.
                type = (int) args[0];
                if (chooseView == null) {
                    chooseView = new PictureChoosePopupWindow(this);
                    chooseView.setTitle("选择图片");
                    chooseView.setPhotoAlbumOnClickListener(photo_album);
                    chooseView.setTakePictureOnClickListener(take_picture);
                }
                chooseView.showPopupWindow(findViewById(R.id.layout));
            }
        }
    }

    /**
     * Sends the local cache files to uploadFile. On status "0", each result's filePath is added as
     * a type 1 entry to the grid named by type: 1 is adapter1, 2 is adapter2, and anything else is
     * adapter3.
     */
    private void upload(List<String> paths) {
        LoadingDialog.showProgressDialog(this, "加载中");
        HttpManager.WorkHttp()
                .uploadFile(TornevelContext.getInstance().getCurrentUser()
                        .getToken(), paths, new ResultCallback(
                        TornevelAddOrEditWasteActivity.this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Dismissed before parsing, so error statuses and parse failures also
                        // close the dialog.
                        LoadingDialog.dismissProgressDialog();
                        if (response != null) {
                            try {
                                if (response.getString("status")
                                        .equals("0")) {
                                    JSONArray results = response.getJSONArray("result");
                                    for (int i = 0; i < results.length(); i++) {
                                        JSONObject object = results.getJSONObject(i);
                                        ImageInfo info = new ImageInfo();
                                        info.setType(1);
                                        info.setPath(object.getString("filePath"));
                                        // Inserting at size - 1 keeps the add tile last, and
                                        // results keep the server's order. Example: [a, add] plus
                                        // results x and y gives [a, x, y, add].
                                        if (type == 1) {
                                            adapter1.getImageList()
                                                    .add(adapter1.getImageList().size() - 1,
                                                            info);
                                        } else if (type == 2) {
                                            adapter2.getImageList()
                                                    .add(adapter2.getImageList().size() - 1,
                                                            info);
                                        } else {
                                            adapter3.getImageList()
                                                    .add(adapter3.getImageList().size() - 1,
                                                            info);
                                        }
                                    }
                                    // Only the grid that changed is notified, once, after the
                                    // loop.
                                    if (type == 1) {
                                        adapter1.notifyDataSetChanged();
                                    } else if (type == 2) {
                                        adapter2.notifyDataSetChanged();
                                    } else {
                                        adapter3.notifyDataSetChanged();
                                    }
                                } else {
                                    WinToast.toast(
                                            TornevelAddOrEditWasteActivity.this,
                                            response.getString("errorMsg"));
                                }
                            } catch (Exception e) {
                                WinToast.toast(
                                        TornevelAddOrEditWasteActivity.this,
                                        R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(
                                    TornevelAddOrEditWasteActivity.this,
                                    R.string.system_reponse_null);
                        }
                    }

                    @Override
                    public void onCancelled(
                            Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Shared by add and update. Status "0" shows a success toast, sets result code 222 for the
     * caller and finishes. Any other status shows errorMsg and leaves the form open for another
     * try.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject response) {
            LoadingDialog.dismissProgressDialog();
            if (response != null) {
                try {
                    if (response.getString("status")
                            .equals("0")) {
                        WinToast.toast(TornevelAddOrEditWasteActivity.this, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else {
                        WinToast.toast(TornevelAddOrEditWasteActivity.this, response.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditWasteActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditWasteActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(
                Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    };

    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }

    /**
     * The unit and yongtu popups are created on first tap and reused; the date and search popups
     * already exist from init. Each popup is anchored to getMenu(), and unit and yongtu also
     * receive the tapped TextView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unit:
                if (pupw == null) {
                    pupw = new ProductUnitPopupWindow(
                            this, this);
                }
                pupw.showPopupWindow(getMenu(), unit);
                break;
            case R.id.hs_date:
                dcpw.showPopupWindow(getMenu());
                break;
            case R.id.search_btn:
                chcpw.showPopupWindow(getMenu());
                break;
            case R.id.yongtu:
                if (yt == null) {
                    yt = new DictionaryPopupWindow(this, null, "餐厨废弃物回收用途", "请选择回收用途", this);
                }
                yt.showPopupWindow(getMenu(), yongtu);
                break;
        }
    }

    /**
     * Grid selector written in refreshViewUI and read when an upload returns. It starts at 1,
     * which means adapter1.
     */
    private int type = 1;

    private PictureChoosePopupWindow chooseView;
    /**
     * Request codes that onActivityResult matches to tell a camera result from a chooser result.
     */
    private static final int RESULT_CAPTURE_IMAGE = 1002;
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

    /**
     * Opens ChoosePictureActivity limited to one picture by the max extra; the result returns
     * under REQUEST_CHOOSE_MORE_IMAGE.
     */
    private View.OnClickListener photo_album = new View.OnClickListener() {
        public void onClick(View v) {
            chooseView.dismiss();
            Intent intent = new Intent(TornevelAddOrEditWasteActivity.this,
                    ChoosePictureActivity.class);
            intent.putExtra("max", 1);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);

        }
    };
    /**
     * Inserts an empty MediaStore image row to get a uri and hands it to the camera as
     * EXTRA_OUTPUT, so the picture is written there instead of being returned in the intent. The
     * uri stays in the field for onActivityResult and onSaveInstanceState.
     */
    private View.OnClickListener take_picture = new View.OnClickListener() {
        public void onClick(View v) {
            uri = getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new ContentValues());
            Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
            it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(it, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };
    private Uri uri = null;
    /**
     * Last cache file chosen on a worker thread; the UI runnable posted right after reads it.
     */
    private String picPath = null;

    /**
     * Camera results are used only with RESULT_OK and a known uri. Chooser results depend only on
     * data being non-null. An empty list is ignored, and more than one path shows a tips toast
     * instead of loading.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK && null != uri) {
                setImageView();
            }
        } else if (requestCode == REQUEST_CHOOSE_MORE_IMAGE) {
            if (null != data) {
                ArrayList<String> paths = data.getStringArrayListExtra("data");
                if (null != paths && paths.size() > 0) {
                    if (paths.size() <= 1) {
                        setMoreImageView(paths);
                    } else {
                        WinToast.toast(TornevelAddOrEditWasteActivity.this,
                                R.string.choose_picture_tips_2);
                    }
                }
            }
        }
    }

    /**
     * filePath is the scratch builder of the save listener. cacheList collects the cache files of
     * one chooser pick and is itself the list passed to upload.
     */
    StringBuilder filePath = new StringBuilder();
    ArrayList<String> cacheList = new ArrayList<String>();

    /**
     * Compresses the captured picture off the UI thread and then uploads it. The cache name is the
     * MD5 of the uri path, so a file already cached under that name is uploaded without being
     * compressed again.
     */
    private void setImageView() {
        LoadingDialog.showProgressDialog(this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                picPath = TornevelContext.getInstance().getFileSysDir("cache")
                        + File.separator + MD5.getMD5String(uri.getPath())
                        + ".jpg";
                File picFile = new File(picPath);
                if (picFile.exists()) {

                } else {
                    boolean bool = ImageUtils.zipImage(
                            getContentResolver(), uri, picPath);
                    // When compression fails, the dialog is closed with a toast and nothing is
                    // uploaded.
                    if (!bool) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                LoadingDialog.dismissProgressDialog();
                                WinToast.toast(
                                        TornevelAddOrEditWasteActivity.this,
                                        R.string.load_pic_fail);
                            }
                        });
                        return;
                    }
                }
                // Back on the UI thread this dialog is closed before upload opens its own.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(picPath);
                        upload(list);
                    }
                });
            }
        }).start();
    }

    /**
     * Same flow for chooser paths. Each existing source file is cached under the MD5 of its path,
     * either by reusing a cached copy or by compressing a new one. Missing files and failed
     * compressions are skipped, so only a fully empty result shows the failure toast.
     */
    private void setMoreImageView(final ArrayList<String> list) {
        LoadingDialog.showProgressDialog(this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // cacheList is a shared field cleared before each batch. It is filled here on the
                // worker thread and read only after runOnUiThread hands control back.
                cacheList.clear();
                File temp;
                for (int i = 0; i < list.size(); i++) {
                    temp = new File(list.get(i));
                    if (temp.exists()) {
                        picPath = TornevelContext.getInstance().getFileSysDir(
                                "cache")
                                + File.separator
                                + MD5.getMD5String(list.get(i)) + ".jpg";
                        File picFile = new File(picPath);
                        if (picFile.exists()) {
                            cacheList.add(picPath);
                        } else {
                            boolean bool = ImageUtils.zipImage(temp, picPath);
                            if (bool) {
                                cacheList.add(picPath);
                            }
                        }
                    }
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        if (cacheList.size() == 0) {
                            WinToast.toast(
                                    TornevelAddOrEditWasteActivity.this,
                                    R.string.load_pic_fail);
                        } else {
                            upload(cacheList);
                        }
                    }
                });
            }
        }).start();
    }

}
