/*
 * Shows a form to add, view or edit one practitioner record with four image lists, and sends it
 * through AddOrEditPractitionerViewModel. onCreate reads the id, list position and oper_type from
 * the intent; init then registers one observer that handles every reply by tag, and initData
 * builds the image adapters and requests the detail when an id is given. The detail reply fills
 * the form, and pictures chosen through refreshViewUI and onActivityResult are uploaded into the
 * list named by imageAdapterTag. Save joins each list's paths with commas and calls addPerson or
 * updatePerson; delete calls delPerson, and both finish with result 222.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditPractitionerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.Practitioners;
import com.tornevel.ticket.work.dialog.DeptPopupWindow;
import com.tornevel.ticket.work.model.AddOrEditPractitionerViewModel;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加 /  编辑从业人员
 * */
public class AddOrEditPractitionerActivity extends BaseActivity implements PopupWindowRefreshUI, View.OnClickListener {

    /**
     * Set in getContentView; init and initData both read it, so it must be bound before they run.
     */
    private ActivityAddOrEditPractitionerBinding binding;

    private AddOrEditPractitionerViewModel viewModel;

    /**
     * Read from TornevelContext in onCreate; its token goes with every view-model request, and its
     * comp mode decides whether jkzDate and jkzImg are required.
     */
    private User user;
    /**
     * Filled from the getPersonDetail reply and only used to populate the form.
     */
    private Practitioners practitioners;
    private TipsPopupWindow ptpw;
    private DateTimePopupWindow dtpw;
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    /**
     * Created in initData for a new record, in the detail reply for an existing one, or lazily on
     * the first deptid tap.
     */
    private DeptPopupWindow dpw;

    /**
     * Image lists in the order jkzImg, idCardImg, hetongImg, xueliImg; their tags "1" to "4" are
     * the values imageAdapterTag takes.
     */
    private TornevelImageAdapter adapter1, adapter2, adapter3, adapter4;

    /**
     * Non-empty means an existing record: the detail is loaded, delete is offered and save calls
     * updatePerson instead of addPerson.
     */
    private String personId;
    /**
     * Returned to the caller with the delete result; stays -1 when the intent carries no position.
     */
    private int position = -1;

    private Gson gson = new Gson();

    /**
     * Used to bring the stored jkzDate to year-month-day before it is shown.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * One builder reused by save for all four lists; it is cleared with setLength(0) before each
     * list so paths never carry over from one list to the next.
     */
    StringBuilder filePath = new StringBuilder();

    /**
     * 3 means read-only: no placeholders, no click listeners and no save button; any other value
     * allows editing. Defaults to 1.
     */
    private int oper_type = 1;

    /**
     * Sent as-is on save; it holds the tag of the chosen sex view and starts at "1", so a new
     * record saved without a tap sends that value.
     */
    private String sex = "1";

    /**
     * Set by refreshViewUI to the tag of the image list whose add was tapped; the uploadFile reply
     * adds its images to that list only. It starts empty, which matches no list, so an upload
     * before any choice adds nothing.
     */
    private String imageAdapterTag = "";

    @Override
    public View getContentView(View view) {
        binding = ActivityAddOrEditPractitionerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_practitioner, 1);

        user = TornevelContext.getInstance().getCurrentUser();

        personId = getIntent().getStringExtra("id");

        position = getIntent().getIntExtra("position",-1);

        // oper_type falls back to 1, so an intent without it opens in edit mode.
        oper_type = getIntent().getIntExtra("oper_type",1);

        // init must run first because it creates viewModel, which initData calls for the detail
        // request.
        init();
        initData();
    }


    private void init() {

        // For comp mode "3001" or "3002" the required markers are shown; save checks the same two
        // values before demanding a date and an image.
        if("3001".equals(user.getCompMode()) || "3002".equals(user.getCompMode())) {
            binding.jkzDateRequire.setVisibility(View.VISIBLE);
            binding.jkzImgRequire.setVisibility(View.VISIBLE);
        }

        viewModel = new ViewModelProvider(this).get(AddOrEditPractitionerViewModel.class);
        // One observer handles all replies and branches on the tag, whose names match the
        // view-model calls made in this class; a JSONException while reading any reply shows an
        // error toast instead of updating the form.
        viewModel.getLiveData().observe(this, new BaseObserver(AddOrEditPractitionerActivity.this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult result) {
                JSONObject data = (JSONObject) result.getObj();
                try {
                    if("getPersonDetail".equals(tag)) {
                        String jsonStr = data.getString("result");
                        // The "result" field is read as a JSON string and parsed into
                        // Practitioners with Gson.
                        practitioners = gson.fromJson(jsonStr,Practitioners.class);

                        binding.name.setText(practitioners.getName());
                        binding.duty.setText(practitioners.getDuty());
                        binding.phone.setText(practitioners.getPhone());
                        binding.idCard.setText(practitioners.getIdCard());
                        binding.jiguan.setText(practitioners.getJiguan());

                        // In edit mode initData leaves dpw unset, so it is created here once the
                        // detail arrives.
                        dpw = new DeptPopupWindow(context,null,null);
                        if(!TextUtils.isEmpty(practitioners.getDeptid())) {
                            // The department name is only looked up when a dept id is stored;
                            // otherwise deptid is left as it is.
                            TicketUtils.setDeptName(context,binding.deptid,practitioners.getDeptid());
                        }

                        if(!TextUtils.isEmpty(practitioners.getIdCardImg())) {
                            // Every path of the comma-separated value is shown, in stored
                            // order, so a save keeps them all.
                            String[] str = practitioners.getIdCardImg().split(",");
                            for(String path : str) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                // Each image list keeps its "add" placeholder (type -1) as the
                                // last item in edit mode, so real images go in at size - 1 to stay
                                // ahead of it; in read-only mode (oper_type 3) there is no
                                // placeholder, so the image is appended instead.
                                if(oper_type == 3 || adapter2.getImageList().size() == 0) {
                                    adapter2.getImageList().add(imageInfo);
                                } else {
                                    adapter2.getImageList().add(adapter2.getImageList().size() - 1,imageInfo);
                                }
                            }
                            adapter2.notifyDataSetChanged();
                        }

                        // Any value other than "1", including null, shows the woman option as
                        // selected, and sex is set to match the shown option for the next save.
                        sex = practitioners.getSex();
                        if("1".equals(sex)) {
                            binding.sexMan.setImageResource(R.mipmap.icon_radio_checked_1);
                            binding.sexWoman.setImageResource(R.mipmap.icon_radio_unchecked_1);
                        } else {
                            sex = binding.sexWoman.getTag().toString();
                            binding.sexMan.setImageResource(R.mipmap.icon_radio_unchecked_1);
                            binding.sexWoman.setImageResource(R.mipmap.icon_radio_checked_1);
                        }

                        try {
                            // parse reads only the leading year-month-day, so a value with extra
                            // trailing text such as a time part is shown trimmed; a missing or
                            // unparsable value throws here and leaves the field as it was.
                            binding.jkzDate.setText(sdf.format(sdf.parse(practitioners.getJkzDate())));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The other three lists are filled the same way as idCardImg, each through
                        // its own adapter.
                        if(!TextUtils.isEmpty(practitioners.getJkzImg())) {
                            String[] str = practitioners.getJkzImg().split(",");
                            for(String path : str) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if(oper_type == 3 || adapter1.getImageList().size() == 0) {
                                    adapter1.getImageList().add(imageInfo);
                                } else {
                                    adapter1.getImageList().add(adapter1.getImageList().size() - 1,imageInfo);
                                }
                            }
                            adapter1.notifyDataSetChanged();
                        }

                        if(!TextUtils.isEmpty(practitioners.getHetongImg())) {
                            String[] str = practitioners.getHetongImg().split(",");
                            for(String path : str) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if(oper_type == 3 || adapter3.getImageList().size() == 0) {
                                    adapter3.getImageList().add(imageInfo);
                                } else {
                                    adapter3.getImageList().add(adapter3.getImageList().size() - 1,imageInfo);
                                }
                            }
                            adapter3.notifyDataSetChanged();
                        }

                        if(!TextUtils.isEmpty(practitioners.getXueliImg())) {
                            String[] str = practitioners.getXueliImg().split(",");
                            for(String path : str) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if(oper_type == 3 || adapter4.getImageList().size() == 0) {
                                    adapter4.getImageList().add(imageInfo);
                                } else {
                                    adapter4.getImageList().add(adapter4.getImageList().size() - 1,imageInfo);
                                }
                            }
                            adapter4.notifyDataSetChanged();
                        }

                    } else if("uploadFile".equals(tag)) {
                        // Each uploaded file comes back with filePath and fileId and is added as a
                        // real image (type 1) ahead of the placeholder; for a list [A,
                        // placeholder] and uploads B and C the result is [A, B, C, placeholder].
                        JSONArray jsonArray = data.getJSONArray("result");
                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(jsonObject.getString("filePath"));
                            imageInfo.setFileId(jsonObject.getString("fileId"));

                            if("1".equals(imageAdapterTag)) {
                                if(adapter1.getImageList().size() == 0) {
                                    adapter1.getImageList().add(imageInfo);
                                } else {
                                    adapter1.getImageList().add(adapter1.getImageList().size() - 1,imageInfo);
                                }
                            } else if("2".equals(imageAdapterTag)) {
                                if(adapter2.getImageList().size() == 0) {
                                    adapter2.getImageList().add(imageInfo);
                                } else {
                                    adapter2.getImageList().add(adapter2.getImageList().size() - 1,imageInfo);
                                }
                            } else if("3".equals(imageAdapterTag)) {
                                if(adapter3.getImageList().size() == 0) {
                                    adapter3.getImageList().add(imageInfo);
                                } else {
                                    adapter3.getImageList().add(adapter3.getImageList().size() - 1,imageInfo);
                                }
                            } else if("4".equals(imageAdapterTag)) {
                                if(adapter4.getImageList().size() == 0) {
                                    adapter4.getImageList().add(imageInfo);
                                } else {
                                    adapter4.getImageList().add(adapter4.getImageList().size() - 1,imageInfo);
                                }
                            }
                        }

                        // Only the list picked by imageAdapterTag changed, so only its adapter is
                        // refreshed, once, after all files are added.
                        if("1".equals(imageAdapterTag)) {
                            adapter1.notifyDataSetChanged();
                        } else if("2".equals(imageAdapterTag)) {
                            adapter2.notifyDataSetChanged();
                        } else if("3".equals(imageAdapterTag)) {
                            adapter3.notifyDataSetChanged();
                        } else if("4".equals(imageAdapterTag)) {
                            adapter4.notifyDataSetChanged();
                        }

                    } else if("addPerson".equals(tag) || "updatePerson".equals(tag)) {
                        // Add and update share one outcome: a toast, result code 222 with no data,
                        // and finishing the activity.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        context.finish();
                    } else if("delPerson".equals(tag)) {
                        WinToast.toast(context,R.string.delete_success);
                        // The position read from the intent goes back with result 222; it is -1 if
                        // none was passed.
                        Intent intent = new Intent();
                        intent.putExtra("position",position);
                        setResult(222,intent);
                        context.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(context, R.string.system_reponse_data_error);
                }
            }
        });
    }

    private void initData() {
        Paint measurePaint = new Paint();
        // Each image cell width is the text width of that string resource, measured with a default
        // Paint, plus 88.
        int width = (int) measurePaint.measureText(this.getResources().getString(R.string.activity_practitioners_manager_16)) + 88;

        adapter1 = new TornevelImageAdapter(this,width,5,3);
        adapter1.setSize(3);
        adapter1.setTag("1");

        adapter2 = new TornevelImageAdapter(this,width,5,3);
        adapter2.setSize(3);
        adapter2.setTag("2");

        adapter3 = new TornevelImageAdapter(this,width,5,3);
        adapter3.setSize(3);
        adapter3.setTag("3");

        adapter4 = new TornevelImageAdapter(this,width,5,3);
        adapter4.setSize(3);
        adapter4.setTag("4");

        binding.jkzImg.setAdapter(adapter1);
        binding.idCardImg.setAdapter(adapter2);
        binding.hetongImg.setAdapter(adapter3);
        binding.xueliImg.setAdapter(adapter4);

        // Read-only mode calls setDelete(true) on all four adapters, hides save and wires none of
        // the click listeners below.
        if(oper_type == 3) {
            adapter1.setDelete(true);
            adapter2.setDelete(true);
            adapter3.setDelete(true);
            adapter4.setDelete(true);
            binding.btnSave.setVisibility(View.GONE);
        } else {
            binding.jkzDate.setOnClickListener(this);
            binding.deptid.setOnClickListener(this);
            binding.sexMan.setOnClickListener(this);
            binding.sexWoman.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
            this.setRightTextClickListener(this);

            // Edit mode seeds each list with one placeholder (type -1); every later image is
            // inserted before it, and save skips it because only type 1 items are joined.
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setType(-1);
            adapter1.getImageList().add(imageInfo);
            adapter1.notifyDataSetChanged();

            ImageInfo imageInfo1 = new ImageInfo();
            imageInfo1.setType(-1);
            adapter2.getImageList().add(imageInfo1);
            adapter2.notifyDataSetChanged();

            ImageInfo imageInfo2 = new ImageInfo();
            imageInfo2.setType(-1);
            adapter3.getImageList().add(imageInfo2);
            adapter3.notifyDataSetChanged();

            ImageInfo imageInfo3 = new ImageInfo();
            imageInfo3.setType(-1);
            adapter4.getImageList().add(imageInfo3);
            adapter4.notifyDataSetChanged();
        }

        // An id means an existing record: the detail title is shown, delete is offered unless
        // read-only, and the detail request fills the form through the observer.
        if(!TextUtils.isEmpty(personId)) {
            setTitle(getResources().getString(R.string.practitioners_detail));
            if(oper_type != 3) {
                setRightText(getResources().getString(R.string.delete));
            }
            viewModel.getPersonDetail(user.getToken(),personId);
        } else {
            setTitle(getResources().getString(R.string.add_practitioners));

            // A new record gets no detail reply, so the department window is created here instead.
            dpw = new DeptPopupWindow(AddOrEditPractitionerActivity.this,null,null);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.jkzDate) {
            // The date window is created once and reused; its year-month-day format matches sdf,
            // the format used when the detail is shown.
            if(dtpw == null) {
                dtpw = new DateTimePopupWindow(this,null,null,true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.jkzDate);
        }else if(id == R.id.deptid) {
            // dpw normally exists by now; this covers a tap before the detail reply has created
            // it.
            if(dpw == null) {
                dpw = new DeptPopupWindow(AddOrEditPractitionerActivity.this,null,null);
            }
            dpw.showPopupWindow(getMenu(),binding.deptid);
        } else if(id == R.id.sex_man) {
            // sex takes the view's tag string, so the values sent on save are the tags the layout
            // gives these two views.
            sex = binding.sexMan.getTag().toString();
            binding.sexMan.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.sexWoman.setImageResource(R.mipmap.icon_radio_unchecked_1);

        } else if(id == R.id.sex_woman) {
            sex = binding.sexWoman.getTag().toString();
            binding.sexMan.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.sexWoman.setImageResource(R.mipmap.icon_radio_checked_1);

        } else if(id == R.id.right_tv) {
            // The confirm window is created once and reused; only its confirm action sends
            // delPerson, and both actions dismiss it.
            if(ptpw == null) {
                ptpw = new TipsPopupWindow(context);
            }
            ptpw.showPopupWindow(getMenu(), "是否删除？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ptpw.dismiss();
                    viewModel.delPerson(user.getToken(),personId);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ptpw.dismiss();
                }
            });
        } else if(id == R.id.btn_save) { // 保存

            // Checks run in this order and stop at the first failure, focusing the bad field:
            // name, jiguan, duty, phone, then idCard, which may be blank but must pass
            // StringUtils.isValidId when filled.
            if(TextUtils.isEmpty(binding.name.getText().toString())) {
                binding.name.requestFocus();
                WinToast.toast(context,"姓名不能为空");
                return ;
            }

            if(TextUtils.isEmpty(binding.jiguan.getText().toString())) {
                binding.jiguan.requestFocus();
                WinToast.toast(context,"籍贯不能为空");
                return ;
            }

            if(TextUtils.isEmpty(binding.duty.getText().toString())) {
                binding.duty.requestFocus();
                WinToast.toast(context,"岗位职务不能为空");
                return ;
            }

            String phone = binding.phone.getText().toString();
            // An empty phone is rejected before checkPhoneNumber is consulted.
            if(TextUtils.isEmpty(phone) || !checkPhoneNumber(phone)) {
                binding.phone.requestFocus();
                WinToast.toast(context,R.string.register_phone_tip);
                return ;
            }

            if(!TextUtils.isEmpty(binding.idCard.getText().toString())) {
                if(!StringUtils.isValidId(binding.idCard.getText().toString())) {
                    binding.idCard.requestFocus();
                    WinToast.toast(context,"身份证号格式不正确");
                    return ;
                }
            }

            // Only real images (type 1) are joined, in list order, with commas between them; for
            // [A, B, placeholder] this gives "A,B", and a list holding only the placeholder gives
            // an empty string.
            filePath.setLength(0);
            for(ImageInfo info : adapter1.getImageList()) {
                if(info.getType() == 1) {
                    if(TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(info.getPath());
                    } else {
                        filePath.append(",").append(info.getPath());
                    }

                }
            }
            String jkz_img = filePath.toString();

            // jkz_img is built before this check because the required-image test reads it; for
            // other comp modes both the date and the image may be empty.
            if("3001".equals(user.getCompMode()) || "3002".equals(user.getCompMode())) {
                if(TextUtils.isEmpty(binding.jkzDate.getText().toString())) {
                    binding.jkzDate.requestFocus();
                    WinToast.toast(context,"请选择健康证有效期");
                    return ;
                }

                if(TextUtils.isEmpty(jkz_img)) {
                    WinToast.toast(context,"请上传健康证图片!");
                    return;
                }
            }

            // The same join is repeated for idCardImg, hetongImg and xueliImg, each starting from
            // a cleared builder.
            filePath.setLength(0);
            for(ImageInfo info : adapter2.getImageList()) {
                if(info.getType() == 1) {
                    if(TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(info.getPath());

                    } else {
                        filePath.append(",").append(info.getPath());
                    }

                }
            }
            String idCard_img = filePath.toString();


            filePath.setLength(0);
            for(ImageInfo info : adapter3.getImageList()) {
                if(info.getType() == 1) {
                    if(TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(info.getPath());

                    } else {
                        filePath.append(",").append(info.getPath());
                    }

                }
            }
            String hetong_img = filePath.toString();


            filePath.setLength(0);
            for(ImageInfo info : adapter4.getImageList()) {
                if(info.getType() == 1) {
                    if(TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(info.getPath());

                    } else {
                        filePath.append(",").append(info.getPath());
                    }
                }
            }
            String xueli_img = filePath.toString();

            // Both calls send the same fields in the same order; a deptid view without a tag is
            // sent as an empty string, and an unset jkzDate goes as empty text.
            if(!TextUtils.isEmpty(personId)) {
                viewModel.updatePerson(user.getToken(),personId, binding.name.getText().toString(),
                        binding.idCard.getText().toString(),sex,
                        binding.duty.getText().toString(),
                        binding.phone.getText().toString(),
                        binding.jkzDate.getText().toString(),idCard_img, jkz_img,
                        binding.deptid.getTag() == null ? "" : binding.deptid.getTag().toString(),
                        binding.jiguan.getText().toString(),
                        hetong_img, xueli_img);
            } else {
                viewModel.addPerson(user.getToken(), binding.name.getText().toString(),
                        binding.idCard.getText().toString(),sex,
                        binding.duty.getText().toString(),
                        binding.phone.getText().toString(),
                        binding.jkzDate.getText().toString(),idCard_img, jkz_img,
                        binding.deptid.getTag() == null ? "" : binding.deptid.getTag().toString(),
                        binding.jiguan.getText().toString(),
                        hetong_img, xueli_img);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are handled; any other code is ignored.
        switch (requestCode) {
            // taken with the camera
            case 1002:
                if(resultCode == RESULT_OK) {
                    // The camera path relies on pictureChoosePopupWindow, which refreshViewUI
                    // creates before any picture is taken. It is missing when the activity was
                    // recreated while the camera was open.
                    List<String> pathList = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if(pathList != null && pathList.size() > 0) {
                        viewModel.uploadFile(user.getToken(),pathList);
                    } else {
                        WinToast.toast(this,"获取图片失败!");
                    }
                }
                break;
            // picked from the gallery
            case 1003:
                // resultCode is not checked here; only a null data intent skips the upload.
                if(data != null) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("data");
                    // The chosen paths arrive under "data"; an empty or missing list does nothing,
                    // and more than 9 paths are refused with a tip, so 9 paths upload while 10
                    // show the tip.
                    if(pathList != null && pathList.size() > 0) {
                        if(pathList.size() <= 9) {
                            viewModel.uploadFile(user.getToken(),pathList);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... obj) {
        // Only a String first argument is acted on: it is kept as imageAdapterTag so the upload
        // reply knows which list to fill, then the picture window, created once and reused, is
        // shown; the camera result later reads its file list from this same window.
        if(obj.length > 0) {
            if(obj[0] instanceof String) {
                imageAdapterTag = obj[0].toString();
                if(pictureChoosePopupWindow == null) {
                    pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
                }
                pictureChoosePopupWindow.setTitle("选择图片");
                pictureChoosePopupWindow.showPopupWindow(getMenu());
            }
        }
    }
}
