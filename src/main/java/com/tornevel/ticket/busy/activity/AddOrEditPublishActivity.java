/*
 * Lets the user create, edit or delete one of three kinds of publish record (purchase, supply,
 * cooperation), chosen by publish_type, with a separate form section for each kind. onCreate reads
 * the intent extras, init registers one observer that dispatches every view-model response by
 * method name, and initData builds the two image grids, requests the record when an id is given
 * and attaches the click handlers. onClick validates the visible section and sends a publish call
 * when id_2 is empty or an update call otherwise, and the observer closes the screen with result
 * code 222 on success. Picked images go through onActivityResult to uploadFile, and the upload
 * response adds them to adapter1 for type 1 and to adapter2 for any other type.
 */
package com.tornevel.ticket.busy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.CaiGou;
import com.tornevel.ticket.busy.bean.GongYing;
import com.tornevel.ticket.busy.bean.HeZuo;
import com.tornevel.ticket.busy.dialog.PublishTypePopupWindow;
import com.tornevel.ticket.busy.model.AddOrEditPublishViewModel;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.dialog.AreaChoosePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductTypePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.permission.PermissionCallBack;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditPublishBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the form and also serves as the PopupWindowRefreshUI callback whose refreshViewUI opens
 * the picture chooser, while the OnClickListener side routes every form control through the single
 * onClick.
 */
public class AddOrEditPublishActivity extends BaseActivity implements View.OnClickListener,PopupWindowRefreshUI{

    /**
     * Assigned in getContentView, and read by nearly every method, so init and initData are called
     * only after setContentView in onCreate.
     */
    private ActivityAddOrEditPublishBinding binding;
    private TornevelApplication application;
    /**
     * Current user taken from TornevelContext once in onCreate; its token is the first argument of
     * every view-model request.
     */
    private User user;
    /**
     * Created in init; its one LiveData carries the results of every request to the observer
     * registered there.
     */
    private AddOrEditPublishViewModel viewModel;
    /**
     * adapter1 feeds the purchase image grid and adapter2 the supply grid; each list starts with a
     * type -1 entry added in initData, and real images (type 1) are inserted before the last
     * element so that entry stays at the end.
     */
    private TornevelImageAdapter adapter1,adapter2;
    private PublishTypePopupWindow publishTypePopupWindow;
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    private ProductTypePopupWindow productTypePopupWindow;
    private ProductUnitPopupWindow productUnitPopupWindow;
    private AreaChoosePopupWindow areaChoosePopupWindow;
    /**
     * A second area picker so its callback writes to type3Area while the first one writes to
     * type2Area.
     */
    private AreaChoosePopupWindow areaChoosePopupWindow3;
    /**
     * Delete-confirmation popup, created the first time the right-hand title action is tapped and
     * reused afterwards.
     */
    private TipsPopupWindow ptpw;
    private int oper_type = 1;
    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Record id from the intent; null or empty means a new record, otherwise the record is loaded,
     * the delete action is shown and save sends an update with this id.
     */
    private String id_2;
    /**
     * Intent position, -1 when the extra is absent, handed back in the result intent after a
     * successful delete.
     */
    private int position = -1;
    /**
     * Copied from the application at save time; both coordinates fall back to "0.0" when either is
     * empty.
     */
    private String latitude;
    private String longitude;

    /**
     * Reused buffer for the comma-joined image path list sent on save; it is cleared before each
     * build.
     */
    StringBuilder filePath = new StringBuilder();

    private int publish_type = 1; //1=采购；2=供应；3=合作

    /**
     * Cooperation sub-type sent with publishHezuo and updateHezuo; it stays "1" until a radio is
     * tapped or a loaded record replaces it.
     */
    private String htype = "1";

    /**
     * Shared buffer both area callbacks use to join region names; each callback resets it before
     * appending.
     */
    StringBuilder sb = new StringBuilder();

    @Override
    public View getContentView(View layoutView) {
        binding = ActivityAddOrEditPublishBinding.bind(layoutView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_publish,1);
        user = TornevelContext.getInstance().getCurrentUser();
        id_2 = this.getIntent().getStringExtra("id");
        position = this.getIntent().getIntExtra("position",-1);
        publish_type = this.getIntent().getIntExtra("publish_type",1);
        oper_type = this.getIntent().getIntExtra("oper_type",1);
        this.application = (TornevelApplication) this.getApplication();

        init();
        initData();

        // Location starts only once permission request 102 is granted; save later reads the
        // coordinates from the application and substitutes "0.0" when they are empty.
        checkSelfPermission(102, new PermissionCallBack() {
            @Override
            public void doPermissionGranted() {
                application.startLocation();
            }
        });
    }

    /**
     * One observer handles every response, with methodName choosing the branch; any exception
     * while reading the JSON (missing key, wrong type) is caught and printed, so a failing branch
     * stops at that step and leaves the rest of the form unchanged.
     */
    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditPublishViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String methodName,HttpDataResult dataResult) {
                // dataResult.getObj() is cast to JSONObject for every method; each branch then
                // reads what it needs under the "result" key.
                JSONObject result = (JSONObject) dataResult.getObj();
                try {
                    if ("getCaiGouDetail".equals(methodName)) {
                        String info = result.getJSONObject("result").getString("caigou");
                        // The category id is kept as the view tag because save sends the tag, not
                        // only the displayed name.
                        CaiGou caiGou = gson.fromJson(info, CaiGou.class);
                        binding.type1ProductName.setText(caiGou.getProname());
                        binding.type1Category.setText(caiGou.getPtypeName());
                        binding.type1Category.setTag(caiGou.getPtypeId());
                        binding.type1Spec.setText(caiGou.getGuige());
                        binding.type1Count.setText(caiGou.getShuliang());
                        binding.type1Unit.setText(caiGou.getDanwei());
                        // The unit value serves as both text and tag, and save sends the tag.
                        binding.type1Unit.setTag(caiGou.getDanwei());
                        binding.type1Note.setText(caiGou.getDetail());

                        //图片列表处理
                        if (!TextUtils.isEmpty(caiGou.getImgfiles())) {
                            // Each comma-separated path becomes a type 1 entry inserted before the
                            // last element, keeping the type -1 entry from initData at the end:
                            // "a.jpg,b.jpg" on [add] gives [a.jpg, b.jpg, add]. Inside this loop
                            // the name filePath is the loop string, which hides the StringBuilder
                            // field.
                            String[] imgFiles = caiGou.getImgfiles().split(",");
                            for (String filePath : imgFiles) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(filePath);
                                // An entirely empty list gets a plain append, because size() - 1
                                // would be -1 and the indexed add would throw.
                                if (adapter1.getImageList().size() == 0) {
                                    adapter1.getImageList().add(imageInfo);
                                } else {
                                    adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                                }
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    } else if ("getGongYingDetail".equals(methodName)) {
                        String info = result.getJSONObject("result").getString("gongying");
                        GongYing gongYing = gson.fromJson(info,GongYing.class);
                        binding.type2ProductName.setText(gongYing.getProname());
                        binding.type2Category.setText(gongYing.getPtypeName());
                        binding.type2Category.setTag(gongYing.getPtypeId());
                        binding.type2Spec.setText(gongYing.getGuige());
                        binding.type2Count.setText(gongYing.getShuliang());
                        binding.type2Danjia.setText(gongYing.getDanjia());
                        // The area label is rebuilt from the stored code through TicketUtils and
                        // the code is kept as the tag sent on save; with no code both stay as they
                        // were, and save then sends "" for the area.
                        if (!TextUtils.isEmpty(gongYing.getAddressCode())) {
                            binding.type2Area.setText(TicketUtils.getRegionsFromArea2(AddOrEditPublishActivity.this.context,gongYing.getAddressCode()));
                            binding.type2Area.setTag(gongYing.getAddressCode());
                        }
                        binding.type2Address.setText(gongYing.getAddress());
                        binding.type2Note.setText(gongYing.getDetail());

                        //图片列表处理
                        if (!TextUtils.isEmpty(gongYing.getImgfiles())) {
                            // Same insertion before the last element as the purchase branch, but
                            // into adapter2.
                            String[] imgFiles = gongYing.getImgfiles().split(",");
                            for (String filePath : imgFiles) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(filePath);
                                if (adapter2.getImageList().size() == 0) {
                                    adapter2.getImageList().add(imageInfo);
                                } else {
                                    adapter2.getImageList().add(adapter2.getImageList().size() - 1, imageInfo);
                                }
                            }
                            adapter2.notifyDataSetChanged();
                        }
                    } else if ("getHezuoDetail".equals(methodName)) {
                        String info = result.getJSONObject("result").getString("hezuo");
                        HeZuo heZuo = gson.fromJson(info,HeZuo.class);
                        binding.type3Category.setText(heZuo.getPtypeName());
                        binding.type3Category.setTag(heZuo.getPtypeId());
                        // The cooperation record carries both the area name and its code, so no
                        // lookup is needed; the code goes into the tag that save checks and sends.
                        binding.type3Area.setText(heZuo.getStepcodename());
                        binding.type3Area.setTag(heZuo.getStepcode());
                        binding.type3Requirements.setText(heZuo.getDecription());

                        // The loaded sub-type replaces htype, and any value other than "1",
                        // including null, checks the second radio.
                        htype = heZuo.getHtype();
                        if ("1".equals(htype)) {
                            binding.cktype1.setImageResource(R.mipmap.icon_radio_checked_1);
                            binding.cktype2.setImageResource(R.mipmap.icon_radio_unchecked_1);
                        } else {
                            binding.cktype1.setImageResource(R.mipmap.icon_radio_unchecked_1);
                            binding.cktype2.setImageResource(R.mipmap.icon_radio_checked_1);
                        }
                    } else if ("uploadFile".equals(methodName)) {
                        // Each uploaded file becomes a type 1 entry holding the server path and
                        // file id; publish_type 1 adds to adapter1 and every other type to
                        // adapter2, again before the last element, so several files keep their
                        // response order.
                        JSONArray list = result.getJSONArray("result");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject json = list.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(json.getString("filePath"));
                            imageInfo.setFileId(json.getString("fileId"));
                            if (publish_type == 1) {
                                if (adapter1.getImageList().size() == 0) {
                                    adapter1.getImageList().add(imageInfo);
                                } else {
                                    adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                                }
                                adapter1.notifyDataSetChanged();
                            } else {
                                if (adapter2.getImageList().size() == 0) {
                                    adapter2.getImageList().add(imageInfo);
                                } else {
                                    adapter2.getImageList().add(adapter2.getImageList().size() - 1, imageInfo);
                                }
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    } else if ("delCaigou".equals(methodName) || "delGongying".equals(methodName) || "delHezuo".equals(methodName)) {
                        WinToast.toast(AddOrEditPublishActivity.this.context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position",position);
                        AddOrEditPublishActivity.this.setResult(222,intent);
                        AddOrEditPublishActivity.this.context.finish();
                    } else if ("publishQiuGou".equals(methodName) || "updateQiuGou".equals(methodName)) {
                        WinToast.toast(AddOrEditPublishActivity.this.context, R.string.activity_add_or_edit_customer_7);
                        AddOrEditPublishActivity.this.setResult(222);
                        AddOrEditPublishActivity.this.context.finish();
                    } else if ("publishProductSupply".equals(methodName) || "updateProductSupply".equals(methodName)) {
                        WinToast.toast(AddOrEditPublishActivity.this.context, R.string.activity_add_or_edit_customer_7);
                        AddOrEditPublishActivity.this.setResult(222);
                        AddOrEditPublishActivity.this.context.finish();
                    } else if ("publishHezuo".equals(methodName) || "updateHezuo".equals(methodName)) {
                        WinToast.toast(AddOrEditPublishActivity.this.context, R.string.activity_add_or_edit_customer_7);
                        AddOrEditPublishActivity.this.setResult(222);
                        AddOrEditPublishActivity.this.context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // The grid cell width is the measured pixel width of the add-image label, converted by
        // ScreenUtil.px2dip and increased by 76, so it follows the label string and the text paint
        // of that view.
        float tvW = binding.type1GridviewTV.getPaint().measureText(this.getResources().getString(R.string.activity_add_or_edit_publish_10));
        int width = ScreenUtil.px2dip(tvW) + 76;
        adapter1 = new TornevelImageAdapter(this, width, 5, 3);
        adapter1.setSize(5);
        // Each grid starts with one type -1 entry; the save loops skip it because only type 1
        // entries are joined, and every insert keeps it last.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        adapter1.getImageList().add(imageInfo);
        binding.type1Gridview.setAdapter(adapter1);

        adapter2 = new TornevelImageAdapter(this, width, 5, 3);
        adapter2.setSize(5);
        ImageInfo imageInfo2 = new ImageInfo();
        imageInfo2.setType(-1);
        adapter2.getImageList().add(imageInfo2);
        binding.type2Gridview.setAdapter(adapter2);

        if (!TextUtils.isEmpty(id_2)) { //id不为空时，显示标题和查看详情内容
            this.setTitle(this.getResources().getString(R.string.activity_add_or_edit_publish_1));
            this.setRightText("删除");
            // The right-hand title action opens a confirmation popup; confirming dismisses it and
            // sends the delete for the current publish_type, where any value other than 1 or 2 is
            // treated as cooperation, while cancelling only dismisses.
            this.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ptpw == null) {
                        ptpw = new TipsPopupWindow(context);
                    }
                    ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ptpw.dismiss();

                            if (publish_type == 1) {
                                viewModel.delCaigou(user.getToken(), id_2);
                            } else if (publish_type == 2) {
                                viewModel.delGongying(user.getToken(), id_2);
                            } else {
                                viewModel.delHezuo(user.getToken(), id_2);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ptpw.dismiss();
                        }
                    });
                }
            });

            // The detail request fills the form later through the observer; the type selector gets
            // no click listener in this branch, so in edit mode the type stays the one from the
            // intent.
            if (publish_type == 1) {
                viewModel.getCaiGouDetail(user.getToken(),id_2);
            } else if (publish_type == 2) {
                viewModel.getGongYingDetail(user.getToken(), id_2);
            } else {
                viewModel.getHezuoDetail(user.getToken(), id_2);
            }
        } else {
            // Only a new record lets the user change its type through the selector.
            binding.publishType.setOnClickListener(this);
            this.setTitle(this.getResources().getString(R.string.activity_add_or_edit_publish_0));
        }

        // These listeners are attached in both modes, so a loaded record can be edited with the
        // same pickers.
        binding.type1Category.setOnClickListener(this);
        binding.type1Unit.setOnClickListener(this);
        binding.type2Category.setOnClickListener(this);
        binding.type2Area.setOnClickListener(this);
        binding.cktype1.setOnClickListener(this);
        binding.cktype2.setOnClickListener(this);
        binding.type3Category.setOnClickListener(this);
        binding.type3Area.setOnClickListener(this);

        binding.btnSave.setOnClickListener(this);

        // Runs after publish_type is known so only the matching form section is visible.
        switchTypeUI();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.publish_type) {
            if (publishTypePopupWindow == null) {
                publishTypePopupWindow = new PublishTypePopupWindow(context,null, new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... objects) {
                        // The dictionary value must parse as an int or Integer.valueOf throws;
                        // switchTypeUI then replaces the key text with its fixed label for the
                        // selected type.
                        Dictionary dictionary = (Dictionary) objects[0];
                        binding.publishType.setText(dictionary.getKey());
                        publish_type = Integer.valueOf(dictionary.getValue());
                        switchTypeUI();
                    }
                });
            }
            publishTypePopupWindow.showPopupWindow(getMenu());
        } else if (id == R.id.type_1_category) {
            if (productTypePopupWindow == null) {
                productTypePopupWindow = new ProductTypePopupWindow(context,null);
            }
            productTypePopupWindow.showPopupWindow(getMenu(),binding.type1Category);
        } else if (id == R.id.type_1_unit) {
            if (productUnitPopupWindow == null) {
                productUnitPopupWindow = new ProductUnitPopupWindow(context,null,null);
            }
            productUnitPopupWindow.showPopupWindow(getMenu(),binding.type1Unit);
        } else if (id == R.id.type_2_category) {
                if (productTypePopupWindow == null) {
                    productTypePopupWindow = new ProductTypePopupWindow(context,null);
                }
                productTypePopupWindow.showPopupWindow(getMenu(),binding.type2Category);
        } else if (id == R.id.type_2_area) {
            if (areaChoosePopupWindow == null) {
                areaChoosePopupWindow = new AreaChoosePopupWindow(context,null,new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... objects) {
                        // Each non-null region name is joined with "-" and the last non-null
                        // region supplies the code: regions A, B, null give the text "A-B" and B's
                        // code as the tag. When every region is null, stepCode stays null and the
                        // field is left unchanged.
                        String stepCode = null;
                        sb.setLength(0);
                        for (int i = 0; i < objects.length; i++) {
                            Region region = (Region) objects[i];
                            if (region != null) {
                                stepCode = region.getStepcode();
                                if (sb.length() == 0) {
                                    sb.append(region.getStepname());
                                } else {
                                    sb.append("-").append(region.getStepname());
                                }
                            }
                        }

                        if (stepCode != null) {
                            binding.type2Area.setText(sb.toString());
                            binding.type2Area.setTag(stepCode);
                        }
                    }
                });
            }

            areaChoosePopupWindow.showPopupWindow(getMenu());
        } else if (id == R.id.cktype_1) {
            // The radio's tag from the layout holds the htype value to send, so the tag must be
            // set on both radios or toString throws.
            htype = binding.cktype1.getTag().toString();
            binding.cktype1.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.cktype2.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else if (id == R.id.cktype_2) {
            htype = binding.cktype2.getTag().toString();
            binding.cktype1.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.cktype2.setImageResource(R.mipmap.icon_radio_checked_1);
        } else if (id == R.id.type_3_category) {
            if (productTypePopupWindow == null) {
                productTypePopupWindow = new ProductTypePopupWindow(context,null);
            }
            productTypePopupWindow.showPopupWindow(getMenu(),binding.type3Category);
        } else if (id == R.id.type_3_area) {
            if (areaChoosePopupWindow3 == null) {
                // Same join as the supply area callback, but writing to type3Area.
                areaChoosePopupWindow3 = new AreaChoosePopupWindow(context,null,new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... objects) {
                        String stepCode = null;
                        sb.setLength(0);
                        for (int i = 0; i < objects.length; i++) {
                            Region region = (Region) objects[i];
                            if (region != null) {
                                stepCode = region.getStepcode();
                                if (sb.length() == 0) {
                                    sb.append(region.getStepname());
                                } else {
                                    sb.append("-").append(region.getStepname());
                                }
                            }
                        }

                        if (stepCode != null) {
                            binding.type3Area.setText(sb.toString());
                            binding.type3Area.setTag(stepCode);
                        }
                    }
                });
            }

            areaChoosePopupWindow3.showPopupWindow(getMenu());
        } else if (id == R.id.btn_save) {
            // Coordinates are read at click time; if either is empty both become "0.0" so the
            // request always carries values.
            longitude = application.getLongitude();
            latitude = application.getLatitude();

            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                longitude = "0.0";
                latitude = "0.0";
            }

            //保存
            if (publish_type == 1) { //采购信息
                // Fields are checked top to bottom (name, category, spec, count, unit, note); the
                // first one that is empty after trimming gets focus and its tip, and nothing is
                // sent.
                if (TextUtils.isEmpty(binding.type1ProductName.getText().toString().trim())) {
                    binding.type1ProductName.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_4_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type1Category.getText().toString().trim())) {
                    binding.type1Category.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_5_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type1Spec.getText().toString().trim())) {
                    binding.type1Spec.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_6_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type1Count.getText().toString().trim())) {
                    binding.type1Count.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_7_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type1Unit.getText().toString().trim())) {
                    binding.type1Unit.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_8_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type1Note.getText().toString().trim())) {
                    binding.type1Note.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_9_tips);
                    return;
                }

                // Only type 1 entries are joined, so [a, b, add] gives "a,b"; the purchase section
                // has no image check, so an empty string can be sent.
                filePath.setLength(0);
                for (ImageInfo imageInfo :adapter1.getImageList()) {
                    if (imageInfo.getType() == 1) {//不是添加按钮
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(imageInfo.getPath());
                        } else {
                            filePath.append(",").append(imageInfo.getPath());
                        }
                    }
                }

                if (TextUtils.isEmpty(id_2)) {
                    // The category and unit tags set by the pickers or the loaded record are sent
                    // alongside the category text, and two arguments go as empty strings; an empty
                    // id_2 selects publish, otherwise update.
                    viewModel.publishQiuGou(user.getToken(),
                            binding.type1Category.getTag().toString(),
                            binding.type1Category.getText().toString(),
                            "",
                            binding.type1ProductName.getText().toString(),
                            binding.type1Spec.getText().toString(),
                            binding.type1Count.getText().toString(),
                            binding.type1Unit.getTag().toString(),
                            "",
                            binding.type1Note.getText().toString(),
                            filePath.toString(),
                            longitude,
                            latitude
                    );
                } else {
                    // Same arguments as publishQiuGou with id_2 inserted after the token.
                    viewModel.updateQiuGou(user.getToken(),
                            id_2,
                            binding.type1Category.getTag().toString(),
                            binding.type1Category.getText().toString(),
                            "",
                            binding.type1ProductName.getText().toString(),
                            binding.type1Spec.getText().toString(),
                            binding.type1Count.getText().toString(),
                            binding.type1Unit.getTag().toString(),
                            "",
                            binding.type1Note.getText().toString(),
                            filePath.toString(),
                            longitude,
                            latitude
                    );
                }
            } else if (publish_type == 2) { //供应信息
                // Eight supply fields are checked in form order with the same first-failure rule
                // as the purchase section.
                if (TextUtils.isEmpty(binding.type2ProductName.getText().toString().trim())) {
                    binding.type2ProductName.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_11_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type2Category.getText().toString().trim())) {
                    binding.type2Category.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_12_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type2Spec.getText().toString().trim())) {
                    binding.type2Spec.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_13_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type2Count.getText().toString().trim())) {
                    binding.type2Count.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_14_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type2Danjia.getText().toString().trim())) {
                    binding.type2Danjia.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_15_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type2Area.getText().toString().trim())) {
                    binding.type2Area.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_16_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type2Address.getText().toString().trim())) {
                    binding.type2Address.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_17_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type2Note.getText().toString().trim())) {
                    binding.type2Note.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_18_tips);
                    return;
                }

                filePath.setLength(0);
                for (ImageInfo imageInfo : adapter2.getImageList()) {
                    if (imageInfo.getType() == 1) {//不是添加按钮
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(imageInfo.getPath());
                        } else {
                            filePath.append(",").append(imageInfo.getPath());
                        }
                    }
                }

                // Unlike the purchase section, a supply record needs at least one image before it
                // is sent.
                if (TextUtils.isEmpty(filePath.toString())) {
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_10_tips);
                    return;
                }

                if (TextUtils.isEmpty(id_2)) {
                    // The area tag falls back to "" when no code was stored, since validation only
                    // checked that the area text is not empty.
                    viewModel.publishProductSupply(user.getToken(),
                            binding.type2Category.getTag().toString(),
                            binding.type2Category.getText().toString(),
                            "",
                            binding.type2ProductName.getText().toString(),
                            binding.type2Spec.getText().toString(),
                            binding.type2Count.getText().toString(),
                            binding.type2Danjia.getText().toString(),
                            binding.type2Area.getTag() != null?binding.type2Area.getTag().toString() : "",
                            binding.type2Address.getText().toString(),
                            binding.type2Note.getText().toString(),
                            filePath.toString(),
                            longitude,
                            latitude
                    );
                } else {
                    viewModel.updateProductSupply(user.getToken(),
                            id_2,
                            binding.type2Category.getTag().toString(),
                            binding.type2Category.getText().toString(),
                            "",
                            binding.type2ProductName.getText().toString(),
                            binding.type2Spec.getText().toString(),
                            binding.type2Count.getText().toString(),
                            binding.type2Danjia.getText().toString(),
                            binding.type2Area.getTag() != null?binding.type2Area.getTag().toString() : "",
                            binding.type2Address.getText().toString(),
                            binding.type2Note.getText().toString(),
                            filePath.toString(),
                            longitude,
                            latitude
                    );
                }
            } else { //合作信息
                // Cooperation checks the category and area tags rather than their text, because
                // the tags are what the request sends.
                if (binding.type3Category.getTag() == null) {
                    binding.type3Category.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_20_tips);
                    return;
                }
                if (binding.type3Area.getTag() == null) {
                    binding.type3Area.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_21_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.type3Requirements.getText().toString().trim())) {
                    binding.type3Requirements.requestFocus();
                    WinToast.toast(context, R.string.activity_add_or_edit_publish_22_tips);
                    return;
                }

                if (TextUtils.isEmpty(id_2)) {
                    // htype goes with the request and stays "1" unless a radio or the loaded
                    // record changed it.
                    viewModel.publishHezuo(user.getToken(),
                            binding.type3Category.getTag().toString(),
                            binding.type3Category.getText().toString(),
                            htype,
                            binding.type3Area.getTag().toString(),
                            binding.type3Area.getText().toString(),
                            binding.type3Requirements.getText().toString(),
                            longitude,
                            latitude
                    );
                } else {
                    viewModel.updateHezuo(user.getToken(),
                            id_2,
                            binding.type3Category.getTag().toString(),
                            binding.type3Category.getText().toString(),
                            htype,
                            binding.type3Area.getTag().toString(),
                            binding.type3Area.getText().toString(),
                            binding.type3Requirements.getText().toString(),
                            longitude,
                            latitude
                    );
                }
            }
        }
    }

    /**
     * Shows exactly one section (1 purchase, 2 supply, any other value cooperation) and writes the
     * matching label into the type selector.
     */
    private void switchTypeUI() {
        if (publish_type == 1) { //采购
            binding.type1.setVisibility(View.VISIBLE);
            binding.type2.setVisibility(View.GONE);
            binding.type3.setVisibility(View.GONE);
            binding.publishType.setText("采购信息");
        } else if (publish_type == 2) { //供应
            binding.type1.setVisibility(View.GONE);
            binding.type2.setVisibility(View.VISIBLE);
            binding.type3.setVisibility(View.GONE);
            binding.publishType.setText("供应信息");
        } else { //合作
            binding.type1.setVisibility(View.GONE);
            binding.type2.setVisibility(View.GONE);
            binding.type3.setVisibility(View.VISIBLE);
            binding.publishType.setText("合作信息");
        }
    }

    @Override
    public void refreshViewUI(Object... objects) {
        if (this.pictureChoosePopupWindow == null) {
            this.pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        this.pictureChoosePopupWindow.setTitle("选择图片");
        this.pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (Activity.RESULT_OK == resultCode) {
                // A chooser that was never created counts the same as an empty list and leads to
                // the failure toast.
                List<String> pathList = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                if (pathList != null && pathList.size() > 0) {
                    viewModel.uploadFile(user.getToken(), pathList);
                } else {
                    WinToast.toast(this, "获取图片失败!");
                }
            }
        } else if (requestCode == 1003) {
            if (data != null) {
                ArrayList<String> pathList = data.getStringArrayListExtra("data");
                if (pathList != null && pathList.size() > 0) {
                    // A selection of more than nine paths is rejected as a whole with a tip rather
                    // than trimmed; nine or fewer are uploaded in one request.
                    if (pathList.size() <= 9) {
                        viewModel.uploadFile(user.getToken(), pathList);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                        return;
                    }
                }
            }
        }
    }
}
