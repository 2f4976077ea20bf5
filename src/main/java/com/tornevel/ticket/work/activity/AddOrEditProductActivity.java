/*
 * Builds, fills and submits a product form whose rows are generated from a field list fetched for
 * the current product type. It supports adding (oper_type 1), updating (2) and a disabled display
 * mode (3). onCreate reads the intent extras, and init then starts one of several requests:
 * product detail, barcode lookup or the type's field list. The view model's LiveData reports each
 * response under a string arg, and the observer chains them so that a loaded product (proObj) and
 * type (ptypeId) are in place before the field list arrives. parsingFieldString turns that list
 * into rows, putting required fields in productFields and optional ones in productFieldsOther, and
 * prefills them from proObj. The save handler reads every row back into map and sends it, while
 * image uploads are routed to one of two adapters through imageAdapterTag.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.CaptureActivity;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductTypePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.ValiddateUnitPopupWindow;
import com.tornevel.ticket.common.utils.BarCodeUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditProductBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.activity.ImportProductActivity;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.ProType;
import com.tornevel.ticket.work.bean.TypeField;
import com.tornevel.ticket.work.bean.ValiddateUnit;
import com.tornevel.ticket.work.model.AddOrEditProductViewModel;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOrEditProductActivity extends BaseActivity implements PopupWindowRefreshUI {

    private ActivityAddOrEditProductBinding binding;
    /**
     * Product image grid, tagged "1". Its list holds uploaded images as type 1 entries and,
     * outside mode 3, one type -1 add slot that every insertion keeps last.
     */
    private TornevelImageAdapter adapter;
    //认证图片
    private TornevelImageAdapter approveimgAdapter;

    /**
     * dtpw, pupw and vpw are created on first tap and reused for every row of their kind; ptpw is
     * created up front in init because it reports type choices back through refreshViewUI.
     */
    private DateTimePopupWindow dtpw;
    private ProductTypePopupWindow ptpw;
    private ProductUnitPopupWindow pupw;
    private ValiddateUnitPopupWindow vpw;

    //拍照,照片列表选择
    private PictureChoosePopupWindow pictureChoosePopupWindow;

    /**
     * Supplies the token for every request and the compMode and entity name that pick the default
     * type and prefill pentityname.
     */
    private User user;
    /**
     * ptypeId is the type whose field list builds the form; procode is the barcode passed in by
     * the caller.
     */
    private String ptypeId, procode;
    /**
     * Either "1" or "0" after onCreate. It is passed to addUserProduct and decides whether
     * pentityname is prefilled for compMode 1001 and 1002.
     */
    private String isSc = "0";
    /**
     * 1 adds a product, 2 updates one, 3 shows it with inputs disabled and no save handler.
     */
    private int oper_type = 1;
    private AddOrEditProductViewModel viewModel;
    /**
     * Product JSON from a detail or barcode lookup; stays null for a blank add form.
     * parsingFieldString reads it to prefill rows.
     */
    private JSONObject proObj;

    /**
     * Field name to submitted value. It is cleared at the start of every save click, so values
     * from an aborted save are not carried over.
     */
    HashMap<String, String> map = new HashMap<>();

    /**
     * Reused by every image field during a save; it is reset with setLength(0) before each field's
     * paths are joined.
     */
    StringBuilder filePath = new StringBuilder();
    //标识当前文件上传,是来自于哪里的请求(1:实例产品图片 2:产品认证图片)
    private String imageAdapterTag = "";
    Gson gson = new Gson();

    @Override
    public View getContentView(View rootView) {
        binding = ActivityAddOrEditProductBinding.bind(rootView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_product, 1);
        // The view model and the user are obtained before init, because init immediately issues
        // requests with them.
        viewModel = new ViewModelProvider(this).get(AddOrEditProductViewModel.class);
        user = TornevelContext.getInstance().getCurrentUser();
        isSc = getIntent().getStringExtra("isSc");
        if (TextUtils.isEmpty(isSc)) {
            isSc = "0";
        }
        procode = getIntent().getStringExtra("procode");
        // The "productId" extra holds a type id, not a product id; it seeds ptypeId.
        ptypeId = getIntent().getStringExtra("productId");
        oper_type = getIntent().getIntExtra("oper_type", 1);
        init();
    }

    private void init() {
        ptpw = new ProductTypePopupWindow(this, this);

        Paint paint = new Paint();
        // The pixel width of a label string, measured with a default Paint, is added to 88 and
        // passed with the same other arguments to both adapters so the two grids are configured
        // alike.
        int textLength = (int) paint.measureText(getResources().getString(R.string.activity_add_or_edit_publish_10));
        adapter = new TornevelImageAdapter(this, 88 + textLength, 5, 3);
        adapter.setTag("1");
        approveimgAdapter = new TornevelImageAdapter(this, 88 + textLength, 5, 3);
        approveimgAdapter.setTag("2");
        // Mode 3 gets no add slots, so its adapters show only the loaded images, and deletion is
        // enabled on both grids.
        if (oper_type == 3) {
            setTitle(getResources().getString(R.string.activity_add_or_edit_product_2));
            adapter.setDelete(true);
            approveimgAdapter.setDelete(true);
            viewModel.getProductDetail(user.getToken(), procode);
        } else {
            // The type -1 entry is the add slot. Upload and prefill code inserts new images at
            // size - 1, so this slot stays at the end.
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setType(-1);
            adapter.getImageList().add(imageInfo);
            adapter.notifyDataSetChanged();

            ImageInfo approveimgInfo = new ImageInfo();
            approveimgInfo.setType(-1);
            approveimgAdapter.getImageList().add(approveimgInfo);
            approveimgAdapter.notifyDataSetChanged();

            if (oper_type == 1) {
                setTitle(getResources().getString(R.string.activity_add_or_edit_product_14));
            } else {
                setTitle(getResources().getString(R.string.activity_add_or_edit_product_3));
            }
            // Without a barcode, the type comes from the intent or from compMode. For example,
            // compMode "1002" with no productId sets ptypeId to "4." and fetches that type's
            // fields.
            if (TextUtils.isEmpty(procode)) {
                if (TextUtils.isEmpty(ptypeId)) {
                    if ("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode())) {
                        ptypeId = "5.";
                        viewModel.getTypeFieldList("5.");
                    } else if ("1002".equals(user.getCompMode())) {
                        ptypeId = "4.";
                        viewModel.getTypeFieldList("4.");
                    } else {
                        ptypeId = "1.";
                        viewModel.getTypeFieldList("1.");
                    }
                } else {
                    viewModel.getTypeFieldList(ptypeId);
                }
            } else {
                // With a barcode, add mode looks the product up by code, which may also supply the
                // type; edit mode loads the stored product detail. Either response then requests
                // the field list.
                if (oper_type == 1) {
                    viewModel.getProductFromCode(procode);
                } else {
                    viewModel.getProductDetail(user.getToken(), procode);
                }
            }
            binding.btnSave.setVisibility(View.VISIBLE);
            // Validation stops at the first empty required row with a toast and sends nothing.
            // Required rows are checked only in productFields, since parsingFieldString places
            // every requireField "1" row there.
            binding.btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Map参数清空
                    map.clear();
                    int count = binding.productFields.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = binding.productFields.getChildAt(i);
                        TextView tv_key = child.findViewById(R.id.key);
                        // Every row's key view carries its TypeField, set by parsingFieldString;
                        // that tag is how a row is matched to its field name.
                        TypeField typeField = (TypeField) tv_key.getTag();
                        if ("img".equals(typeField.getFieldNameEn())) {
                            //商品图片
                            filePath.setLength(0);
                            // Only type 1 entries are joined, so the add slot is skipped. Uploaded
                            // paths a and b, in grid order, give "a,b".
                            for (int j = 0; j < adapter.getImageList().size(); j++) {
                                ImageInfo imageInfo = adapter.getImageList().get(j);
                                if (imageInfo.getType() == 1) {
                                    if (TextUtils.isEmpty(filePath.toString())) {
                                        filePath.append(imageInfo.getPath());
                                    } else {
                                        filePath.append(",").append(imageInfo.getPath());
                                    }
                                }
                            }
                            if ("1".equals(typeField.getRequireField()) && TextUtils.isEmpty(filePath.toString())) {
                                WinToast.toast(context, typeField.getFieldNameZh() + "不能为空");
                                return;
                            }
                            map.put(typeField.getFieldNameEn(), filePath.toString());
                        } else if ("approveimg".equals(typeField.getFieldNameEn())) {
                            //认证图片
                            filePath.setLength(0);
                            for (int j = 0; j < approveimgAdapter.getImageList().size(); j++) {
                                ImageInfo imageInfo = approveimgAdapter.getImageList().get(j);
                                if (imageInfo.getType() == 1) {
                                    if (TextUtils.isEmpty(filePath.toString())) {
                                        filePath.append(imageInfo.getPath());
                                    } else {
                                        filePath.append(",").append(imageInfo.getPath());
                                    }
                                }
                            }
                            if ("1".equals(typeField.getRequireField()) && TextUtils.isEmpty(filePath.toString())) {
                                WinToast.toast(context, typeField.getFieldNameZh() + "不能为空");
                                return;
                            }
                            map.put(typeField.getFieldNameEn(), filePath.toString());
                        } else {
                            // The tag takes priority over the text because picker rows (supplier,
                            // containgmo, validdate unit) keep the code to send in the tag and the
                            // label in the text. A row with neither is left out of map.
                            TextView value = child.findViewById(R.id.value);
                            if ("1".equals(typeField.getRequireField()) && TextUtils.isEmpty(value.getText().toString())) {
                                value.requestFocus();
                                WinToast.toast(context, typeField.getFieldNameZh() + "不能为空");
                                return;
                            }
                            String fieldValue = (String) value.getTag();
                            if (TextUtils.isEmpty(fieldValue)) {
                                fieldValue = value.getText().toString();
                            }
                            if (TextUtils.isEmpty(fieldValue)) {
                                continue;
                            }
                            // The unit is sent only together with a non-empty validdate, and only
                            // when the unit view has a tag.
                            if ("validdate".equals(typeField.getFieldNameEn())) {
                                //有效期
                                TextView validdateUnit = child.findViewById(R.id.validdateUnit);
                                if (validdateUnit.getTag() != null) {
                                    map.put("validdateUnit", validdateUnit.getTag().toString());
                                }
                            }
                            map.put(typeField.getFieldNameEn(), fieldValue);
                        }
                    }
                    // Same collection as above for the foldable optional rows, but without any
                    // required checks, so empty rows are simply skipped.
                    int countOther = binding.productFieldsOther.getChildCount();
                    for (int i = 0; i < countOther; i++) {
                        View child = binding.productFieldsOther.getChildAt(i);
                        TextView tv_key = child.findViewById(R.id.key);
                        TypeField typeField = (TypeField) tv_key.getTag();
                        if ("img".equals(typeField.getFieldNameEn())) {
                            //商品图片
                            filePath.setLength(0);
                            for (int j = 0; j < adapter.getImageList().size(); j++) {
                                ImageInfo imageInfo = adapter.getImageList().get(j);
                                if (imageInfo.getType() == 1) {
                                    if (TextUtils.isEmpty(filePath.toString())) {
                                        filePath.append(imageInfo.getPath());
                                    } else {
                                        filePath.append(",").append(imageInfo.getPath());
                                    }
                                }
                            }
                            map.put(typeField.getFieldNameEn(), filePath.toString());
                        } else if ("approveimg".equals(typeField.getFieldNameEn())) {
                            //认证图片
                            filePath.setLength(0);
                            for (int j = 0; j < approveimgAdapter.getImageList().size(); j++) {
                                ImageInfo imageInfo = approveimgAdapter.getImageList().get(j);
                                if (imageInfo.getType() == 1) {
                                    if (TextUtils.isEmpty(filePath.toString())) {
                                        filePath.append(imageInfo.getPath());
                                    } else {
                                        filePath.append(",").append(imageInfo.getPath());
                                    }
                                }
                            }
                            map.put(typeField.getFieldNameEn(), filePath.toString());
                        } else {
                            TextView value = child.findViewById(R.id.value);
                            String fieldValue = (String) value.getTag();
                            if (TextUtils.isEmpty(fieldValue)) {
                                fieldValue = value.getText().toString();
                            }
                            if (TextUtils.isEmpty(fieldValue)) {
                                continue;
                            }
                            if ("validdate".equals(typeField.getFieldNameEn())) {
                                //有效期
                                TextView validdateUnit = child.findViewById(R.id.validdateUnit);
                                if (validdateUnit.getTag() != null) {
                                    map.put("validdateUnit", validdateUnit.getTag().toString());
                                }
                            }
                            map.put(typeField.getFieldNameEn(), fieldValue);
                        }
                    }
                    // The result returns to the observer as "addUserProduct" or
                    // "updateUserProduct", which closes the screen.
                    if (oper_type == 1) {
                        viewModel.addUserProduct(user.getToken(), map, isSc);
                    } else if (oper_type == 2) {
                        viewModel.updateUserProduct(user.getToken(), map);
                    }
                }
            });
        }

        binding.iconFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's tag holds the fold state: "1" means collapsed and any other value
                // means expanded. Each tap flips it and the optional container's visibility
                // together.
                String tag = view.getTag().toString();
                if ("1".equals(tag)) {
                    view.setTag("2");
                    binding.productFieldsOther.setVisibility(View.VISIBLE);
                    binding.iconFold.setImageResource(R.mipmap.icon_unfold);
                } else {
                    view.setTag("1");
                    binding.productFieldsOther.setVisibility(View.GONE);
                    binding.iconFold.setImageResource(R.mipmap.icon_fold);
                }
            }
        });

        // arg names the request that produced the response. Any exception inside, including JSON
        // errors, is printed and that response is dropped with the screen left as it was.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String arg, HttpDataResult dataResult) {
                JSONObject json = (JSONObject) dataResult.getObj();
                try {
                    if ("uploadFile".equals(arg)) {
                        // Each returned filePath is inserted before the last entry, which is the
                        // add slot. For example, [a, +] plus an upload of b gives [a, b, +]; an
                        // empty list simply receives the entry.
                        JSONArray jsonArray = json.getJSONArray("result");
                        TornevelImageAdapter imageAdapter = null;
                        if ("1".equals(imageAdapterTag)) {
                            imageAdapter = adapter;
                        } else if ("2".equals(imageAdapterTag)) {
                            imageAdapter = approveimgAdapter;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject fileObj = jsonArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(fileObj.getString("filePath"));
                            if (imageAdapter.getImageList().size() == 0) {
                                imageAdapter.getImageList().add(imageInfo);
                            } else {
                                imageAdapter.getImageList().add(imageAdapter.getImageList().size() - 1, imageInfo);
                            }
                        }
                        imageAdapter.notifyDataSetChanged();
                    } else if ("getProductDetail".equals(arg)) {
                        //商品详情
                        proObj = json.getJSONObject("result");
                        ptypeId = proObj.getString("protype");
                        //查询商品类型对应的字段
                        viewModel.getTypeFieldList(ptypeId);
                    } else if ("getTypeFieldList".equals(arg)) {
                        //查询商品类型对应的字段
                        if (!json.isNull("result")) {
                            String result = json.getString("result");
                            parsingFieldString(result);
                        }
                    } else if ("getProductFromCode".equals(arg)) {
                        // This is the barcode lookup started by init. A type already set from the
                        // intent wins over the found product's protype. On a miss the type falls
                        // back to "1." if none is set, and the fields are requested in either
                        // case.
                        JSONArray jsonArray = json.getJSONArray("result");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            proObj = jsonArray.getJSONObject(0);
                            if (TextUtils.isEmpty(ptypeId)) {
                                ptypeId = proObj.getString("protype");
                            }
                        } else {
                            WinToast.toast(context, "无法查询到当前商品");
                            if (TextUtils.isEmpty(ptypeId)) {
                                ptypeId = "1.";
                            }
                        }
                        viewModel.getTypeFieldList(ptypeId);
                    } else if ("getProductFromCode2".equals(arg)) {
                        // This is a lookup from the scan or search button. A hit replaces proObj
                        // and rebuilds the rows with its values under the current type. A miss
                        // only shows a toast, so the existing rows and proObj stay.
                        JSONArray jsonArray = json.getJSONArray("result");
                        if (jsonArray.length() > 0) {
                            proObj = jsonArray.getJSONObject(0);
                            if (TextUtils.isEmpty(ptypeId)) {
                                ptypeId = proObj.getString("protype");
                            }
                            viewModel.getTypeFieldList(ptypeId);
                        } else {
                            WinToast.toast(context, "没有查询到此条码,请手动录入商品信息");
                        }
                    } else if ("addUserProduct".equals(arg) || "updateUserProduct".equals(arg)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_product_11);
                        Intent intent = new Intent();
                        // Result code 222 tells the caller that the product list changed; the
                        // import branch in onActivityResult passes on the same code.
                        setResult(222, intent);
                        context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 99 barcode scan, 10001 supplier picker, 111 product import, 1002 camera,
        // 1003 album.
        switch (requestCode) {
            case 99:
                //扫描结果
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(result)) {
                        // Only strings accepted by BarCodeUtils.isBarCode are looked up, through
                        // the same getProductFromCode2 path as the search button.
                        if (BarCodeUtils.isBarCode(result)) {
                            viewModel.getProductFromCode2(result);
                        } else {
                            WinToast.toast(context, "当前条形码格式不正确!");
                        }
                    } else {
                        WinToast.toast(context, "不支持当前一维码或二维码格式!");
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    WinToast.toast(context, "扫描取消");
                } else {
                    WinToast.toast(context, "扫描异常");
                }
                break;
            case 10001:
                if (data != null) {
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    if (customer != null) {
                        // The whole form is searched, so the gysHashcode row is found in either
                        // container. The tag gets the hashcode that is sent, and the text gets the
                        // company name shown.
                        View gysHashcode = binding.getRoot().findViewWithTag("gysHashcode");
                        if (gysHashcode != null) {
                            TextView value = gysHashcode.findViewById(R.id.value);
                            value.setTag(customer.getHashcode());
                            value.setText(customer.getCompName());
                        }
                    }
                }
                break;
            case 111:
                // The import screen stores the chosen products itself, so the form closes and
                // hands 222 on for the caller to reload.
                if (resultCode == 222) {
                    Intent intent = new Intent();
                    setResult(222, intent);
                    context.finish();
                }
                break;
            case 1002://相机
                if (resultCode == RESULT_OK) {
                    // The camera result carries no paths; the files come from the chooser popup.
                    // Which grid receives them was set earlier in imageAdapterTag.
                    List<String> list = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if (list != null && list.size() > 0) {
                        viewModel.uploadFile(user.getToken(), list);
                    } else {
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
            case 1003://相册
                if (data != null) {
                    ArrayList<String> selectedImagePath = data.getStringArrayListExtra("data");
                    if (selectedImagePath != null && selectedImagePath.size() > 0) {
                        // More than 9 album paths are rejected with a toast, which matches the
                        // chooser's setMAX_SIZE(9).
                        if (selectedImagePath.size() <= 9) {
                            viewModel.uploadFile(user.getToken(), selectedImagePath);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... objs) {
        if (objs != null && objs.length > 0) {
            for (Object obj : objs) {
                if (obj instanceof ProType) {
                    ptypeId = ((ProType) obj).getPtypeId();
                    viewModel.getTypeFieldList(ptypeId);
                } else if (obj instanceof String) {
                    imageAdapterTag = obj.toString();
                    if (pictureChoosePopupWindow == null) {
                        pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
                        pictureChoosePopupWindow.setMAX_SIZE(9);
                    }
                    pictureChoosePopupWindow.setTitle("选择图片");
                    pictureChoosePopupWindow.showPopupWindow(getMenu());
                }
            }
        }
    }

    private void parsingFieldString(String result) {
        // Gson needs the TypeToken to keep the List element type TypeField.
        Type listType = new TypeToken<List<TypeField>>() {
        }.getType();
        final List<TypeField> typeFieldList = gson.fromJson(result, listType);
        // Both containers are emptied so a rebuild does not duplicate rows. The image adapters are
        // not cleared, which is why prefill checks hasImagePath before adding.
        binding.productFields.removeAllViews();
        binding.productFieldsOther.removeAllViews();
        TextView valueTxt = null;
        for (int i = 0; i < typeFieldList.size(); i++) {
            TypeField typeField = typeFieldList.get(i);
            View view = null;
            TextView key;
            TextView require;
            // Branches are matched on the field name first; fieldType "date" is checked only for
            // names not matched earlier, and anything else gets the plain text row. Each row is
            // inflated unattached and added to one container at the end.
            if ("img".equals(typeField.getFieldNameEn())) {
                //商品图片字段
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product6, binding.productFields, false);
                key = view.findViewById(R.id.key);
                GridView value = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                value.setAdapter(adapter);
                try {
                    if (proObj != null && !proObj.isNull("img")) {
                        String img = proObj.getString("img");
                        if (!TextUtils.isEmpty(img)) {
                            String[] s = img.split(",");
                            for (int j = 0; j < s.length; j++) {
                                // A rebuild for another type or barcode keeps the images, so a
                                // stored path already shown is not added again.
                                if (hasImagePath(adapter, s[j])) {
                                    continue;
                                }
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(s[j]);
                                // In mode 3 there is no add slot, so images are appended;
                                // otherwise they go before the slot at the end.
                                if (oper_type == 3 || adapter.getImageList().size() == 0) {
                                    adapter.getImageList().add(imageInfo);
                                } else {
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("approveimg".equals(typeField.getFieldNameEn())) {
                //认证图片字段
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product6, binding.productFields, false);
                key = view.findViewById(R.id.key);
                GridView value = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                value.setAdapter(approveimgAdapter);
                try {
                    if (proObj != null && !proObj.isNull("approveimg")) {
                        String approveimg = proObj.getString("approveimg");
                        if (!TextUtils.isEmpty(approveimg)) {
                            String[] s = approveimg.split(",");
                            for (int j = 0; j < s.length; j++) {
                                // Same dedupe as the product images: a stored path already in this
                                // grid is skipped.
                                if (hasImagePath(approveimgAdapter, s[j])) {
                                    continue;
                                }
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(s[j]);
                                if (oper_type == 3 || approveimgAdapter.getImageList().size() == 0) {
                                    approveimgAdapter.getImageList().add(imageInfo);
                                } else {
                                    approveimgAdapter.getImageList().add(approveimgAdapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            approveimgAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("protype".equals(typeField.getFieldNameEn())) {
                //分类
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product2, binding.productFields, false);
                key = view.findViewById(R.id.key);
                valueTxt = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                View imageView = view.findViewById(R.id.arrow);
                imageView.setVisibility(View.VISIBLE);
                valueTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.showPopupWindow(getMenu());
                    }
                });
                // The displayed type name is derived from ptypeId; the row is read-only text, and
                // the type changes only through the popup.
                TicketUtils.setProTypeName(context, valueTxt, ptypeId);
            } else if ("validdate".equals(typeField.getFieldNameEn())) {
                //有效期
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product4, binding.productFields, false);
                key = view.findViewById(R.id.key);
                valueTxt = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                valueTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                valueTxt.setHint("请输入" + typeField.getFieldNameZh());
                TextView sp = view.findViewById(R.id.validdateUnit);
                // In mode 3 the unit selector gets no click listener, so the loaded unit cannot
                // change.
                if (oper_type != 3) {
                    sp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //选择有效期单位
                            if (vpw == null) {
                                vpw = new ValiddateUnitPopupWindow(context, null, null);
                            }
                            vpw.showPopupWindow(getMenu(), (TextView) view);
                        }
                    });
                }
                if (proObj != null) {
                    try {
                        if (!proObj.isNull("validdate")) {
                            valueTxt.setText(proObj.getString("validdate"));
                        }
                        if (!proObj.isNull("validdateUnit")) {
                            // The unit's stored value goes into the tag, which save sends, while
                            // the text shows the key that ValiddateUnitUtils maps it to. vpw is
                            // recreated with this unit preselected.
                            String validdateUnit = proObj.getString("validdateUnit");
                            ValiddateUnit unit = new ValiddateUnit();
                            unit.setValue(validdateUnit);
                            vpw = new ValiddateUnitPopupWindow(context, unit, null);
                            vpw.refreshView();
                            sp.setTag(validdateUnit);
                            sp.setText(ValiddateUnitUtils.getKeyFromValue(validdateUnit));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a loaded product, the unit tag and label are whatever
                    // ValiddateUnitUtils returns for an empty key.
                    sp.setTag(ValiddateUnitUtils.getValueFromKey(""));
                    sp.setText(ValiddateUnitUtils.getKeyFromValue(""));
                }
            } else if ("containgmo".equals(typeField.getFieldNameEn())) {
                //是否是转基因产品
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product5, binding.productFields, false);
                key = view.findViewById(R.id.key);
                valueTxt = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                ImageView check_yes = view.findViewById(R.id.check_yes);
                ImageView check_no = view.findViewById(R.id.check_no);

                if (oper_type != 3) {
                    final TextView finalValue = valueTxt;
                    check_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag holds the choice as "1" or "0"; a tap changes the icons and
                            // tag only when the choice actually differs.
                            if ("0".equals(finalValue.getTag().toString())) {
                                check_yes.setImageResource(R.mipmap.icon_radio_checked_1);
                                check_no.setImageResource(R.mipmap.icon_radio_unchecked_1);
                                finalValue.setTag("1");
                            }
                        }
                    });
                    check_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("1".equals(finalValue.getTag().toString())) {
                                check_yes.setImageResource(R.mipmap.icon_radio_unchecked_1);
                                check_no.setImageResource(R.mipmap.icon_radio_checked_1);
                                finalValue.setTag("0");
                            }
                        }
                    });
                }

                if (proObj != null) {
                    try {
                        if (!proObj.isNull("containgmo")) {
                            String containgmo = proObj.getString("containgmo");
                            valueTxt.setTag(containgmo);
                            // Only "1" counts as yes; any other stored value is shown and tagged
                            // as "0".
                            if ("1".equals(containgmo)) {
                                check_yes.setImageResource(R.mipmap.icon_radio_checked_1);
                                check_no.setImageResource(R.mipmap.icon_radio_unchecked_1);
                                valueTxt.setTag("1");
                            } else {
                                check_yes.setImageResource(R.mipmap.icon_radio_unchecked_1);
                                check_no.setImageResource(R.mipmap.icon_radio_checked_1);
                                valueTxt.setTag("0");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("gysHashcode".equals(typeField.getFieldNameEn())) {
                //选择客户
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product2, binding.productFields, false);
                key = view.findViewById(R.id.key);
                valueTxt = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                valueTxt.setHint("请选择" + typeField.getFieldNameZh());
                // The row view's tag lets onActivityResult find this row anywhere under the root
                // when the supplier picker returns.
                view.setTag("gysHashcode");
                if (oper_type != 3) {
                    View imageView = view.findViewById(R.id.arrow);
                    imageView.setVisibility(View.VISIBLE);
                    valueTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, CustomerManagerActivity.class);
                            // Opens the customer screen with type 1 and isEdit false; the choice
                            // comes back under request code 10001.
                            intent.putExtra("type", 1);
                            intent.putExtra("isEdit", false);
                            startActivityForResult(intent, 10001);
                        }
                    });
                }
                if (proObj != null) {
                    try {
                        if (!proObj.isNull("gysHashcode")) {
                            valueTxt.setTag(proObj.getString("gysHashcode"));
                        }
                        if (!proObj.isNull("gysName")) {
                            valueTxt.setText(proObj.getString("gysName"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("date".equals(typeField.getFieldType())) {
                //日期字段
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product2, binding.productFields, false);
                key = view.findViewById(R.id.key);
                valueTxt = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                valueTxt.setHint("请选择" + typeField.getFieldNameZh());
                if (oper_type != 3) {
                    View imageView = view.findViewById(R.id.arrow);
                    imageView.setVisibility(View.VISIBLE);
                }
                valueTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dtpw == null) {
                            dtpw = new DateTimePopupWindow(context, null, null, true);
                            // The picker is built once with format yyyyMMdd and is then shared by
                            // every date row.
                            dtpw.setDateTimeFormat(new SimpleDateFormat("yyyyMMdd"));
                        }
                        dtpw.showPopupWindow(getMenu(), (TextView) view);
                    }
                });
                try {
                    if (proObj != null && !proObj.isNull(typeField.getFieldNameEn())) {
                        valueTxt.setText(proObj.getString(typeField.getFieldNameEn()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("proUnit".equals(typeField.getFieldNameEn())) {
                //单位
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product2, binding.productFields, false);
                key = view.findViewById(R.id.key);
                valueTxt = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                valueTxt.setHint("请选择" + typeField.getFieldNameZh());
                if (oper_type != 3) {
                    View imageView = view.findViewById(R.id.arrow);
                    imageView.setVisibility(View.VISIBLE);
                }
                valueTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pupw == null) {
                            // Created once and shared by every unit row; the popup writes the
                            // chosen unit into the tapped view.
                            pupw = new ProductUnitPopupWindow(context, null, null);
                        }
                        pupw.showPopupWindow(getMenu(), (TextView) view);
                    }
                });
                try {
                    if (proObj != null && !proObj.isNull(typeField.getFieldNameEn())) {
                        valueTxt.setText(proObj.getString(typeField.getFieldNameEn()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("procode".equals(typeField.getFieldNameEn())) {
                //商品条码
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product3, binding.productFields, false);
                key = view.findViewById(R.id.key);
                valueTxt = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                // In add mode with type "10." the barcode row is skipped completely through
                // continue, so no row is added and the later steps of this loop pass are skipped.
                if (oper_type == 1) {
                    if ("10.".equals(ptypeId)) {
                        continue;
                    } else {
                        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //搜索
                                TextView procodeValue = ((View) view.getParent()).findViewById(R.id.value);
                                if (!TextUtils.isEmpty(procodeValue.getText().toString())) {
                                    viewModel.getProductFromCode2(procodeValue.getText().toString());
                                } else {
                                    WinToast.toast(context, "商品条码不能为空");
                                }
                            }
                        });
                        //扫码
                        view.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, CaptureActivity.class);
                                startActivityForResult(intent, 99);
                            }
                        });
                    }
                } else {
                    valueTxt.setEnabled(false);
                    view.findViewById(R.id.btn_search).setVisibility(View.GONE);
                    view.findViewById(R.id.btn_scan).setVisibility(View.GONE);
                }
                // The intent barcode is shown first; a barcode stored in proObj, if present,
                // overwrites it just below.
                if (!TextUtils.isEmpty(procode)) {
                    TextView textView = view.findViewById(R.id.value);
                    textView.setText(procode);
                }
                valueTxt.setHint("请输入" + typeField.getFieldNameZh());
                try {
                    if (proObj != null && !proObj.isNull(typeField.getFieldNameEn())) {
                        valueTxt.setText(proObj.getString(typeField.getFieldNameEn()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("proname".equals(typeField.getFieldNameEn())) {
                //商品名称
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_nongmao_product, binding.productFields, false);
                key = view.findViewById(R.id.key);
                valueTxt = view.findViewById(R.id.value);
                require = view.findViewById(R.id.require);
                if (oper_type == 1) {
                    // Import is offered only when adding a product of type "5."; a completed
                    // import closes this screen through request 111.
                    if ("5.".equals(ptypeId)) {
                        view.findViewById(R.id.btn_import).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, ImportProductActivity.class);
                                startActivityForResult(intent, 111);
                            }
                        });
                    } else {
                        view.findViewById(R.id.btn_import).setVisibility(View.GONE);
                    }
                } else {
                    view.findViewById(R.id.btn_import).setVisibility(View.GONE);
                }
                valueTxt.setHint("请输入" + typeField.getFieldNameZh());
                try {
                    if (proObj != null && !proObj.isNull(typeField.getFieldNameEn())) {
                        valueTxt.setText(proObj.getString(typeField.getFieldNameEn()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product, binding.productFields, false);
                key = view.findViewById(R.id.key);
                require = view.findViewById(R.id.require);
                valueTxt = view.findViewById(R.id.value);
                valueTxt.setHint("请输入" + typeField.getFieldNameZh());
                try {
                    if (proObj != null && !proObj.isNull(typeField.getFieldNameEn())) {
                        valueTxt.setText(proObj.getString(typeField.getFieldNameEn()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // In add mode, pentityname is prefilled with the user's entity name for type "10.",
            // and for compMode 1001 or 1002 only when isSc is "1". For image rows valueTxt is not
            // reassigned in this pass.
            if (oper_type == 1 && "10.".equals(ptypeId) && "pentityname".equals(typeField.getFieldNameEn())) {
                valueTxt.setText(user.getEntityName());
            }
            //自己的商品,自己的企业...
            if ((oper_type == 1 && "1001".equals(user.getCompMode()) && "pentityname".equals(typeField.getFieldNameEn()))
                    || (oper_type == 1 && "1002".equals(user.getCompMode()) && "pentityname".equals(typeField.getFieldNameEn()))) {
                if ("1".equals(isSc)) {
                    valueTxt.setText(user.getEntityName());
                }
            }
            if ("prono".equals(typeField.getFieldNameEn())) {
                valueTxt.setHint("企业对经营商品的内部编码");
            }
            // Any field whose name starts with "price" accepts signed decimal input.
            if (typeField.getFieldNameEn().startsWith("price")) {
                valueTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            if (oper_type == 3 && valueTxt != null) {
                valueTxt.setEnabled(false);
            }
            // The TypeField on the key view is what the save handler reads to find each row's
            // field name and required flag.
            key.setTag(typeField);
            key.setText(typeField.getFieldNameZh());
            // Required rows go to the always-visible container; all others go to the foldable one.
            if ("1".equals(typeField.getRequireField())) {
                require.setVisibility(View.VISIBLE);
                binding.productFields.addView(view);
            } else {
                require.setVisibility(View.INVISIBLE);
                binding.productFieldsOther.addView(view);
            }
        }

    }

    /**
     * Compares only type 1 entries, so the add slot never matches; a path counts as present only
     * when its string is exactly equal.
     */
    private boolean hasImagePath(TornevelImageAdapter imageAdapter, String path) {
        for (ImageInfo info : imageAdapter.getImageList()) {
            if (info.getType() == 1 && path.equals(info.getPath())) {
                return true;
            }
        }
        return false;
    }
}
