/*
 * Drives a three-step company registration screen. Step one fills licence details, partly from a
 * server lookup on an uploaded image, then picks a region; its code fetches a token that must
 * exist before the company number check and before account creation. Step two collects phone,
 * captcha, name and password; a passing captcha check chains into createUser, and step three shows
 * a summary. Every server reply reaches one LiveData observer keyed by request name. State is
 * shared through fields (token, type, comp_type_tag, the countdown) and through view tags that
 * hold file ids, paths and chosen codes.
 */
package com.tornevel.ticket.my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.bean.AutoCaseTransformationMethod;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.dialog.AreaChoosePopupWindow;
import com.tornevel.ticket.common.dialog.BusyTypePopupWindow;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityRegisterBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.IdCardImg;
import com.tornevel.ticket.my.bean.LicenseImg;
import com.tornevel.ticket.my.dialog.XkzPopupWindow;
import com.tornevel.ticket.my.model.RegisterViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    /**
     * Starts location updates when permission is already held, and supplies the last known
     * coordinates when the account is created.
     */
    private TornevelApplication application;

    private ActivityRegisterBinding binding;

    private RegisterViewModel viewModel;

    /**
     * Read from the application only after the captcha check succeeds, then passed to createUser.
     */
    private String longitude;

    private String latitude;

    /**
     * Region picker, created eagerly in initData; it reports the chosen regions back through
     * refreshViewUI.
     */
    private AreaChoosePopupWindow acpw;

    /**
     * One picker shared by both upload buttons, created on first use; onActivityResult also reads
     * the camera file list from it.
     */
    private PictureChoosePopupWindow chooseView;

    /**
     * Licence-mode picker; its chosen Dictionary reaches refreshViewUI, which decides whether the
     * other-licence section is shown.
     */
    private BusyTypePopupWindow btpw;

    private XkzPopupWindow xkzlx;

    /**
     * Date picker for the other-licence date field; dtpw2 serves the main expiry field. Both
     * format as yyyy-MM-dd.
     */
    private DateTimePopupWindow dtpw;

    private DateTimePopupWindow dtpw2;

    /**
     * Applied to compCode; the company number check sends the transformed text, while createUser
     * sends the raw field text.
     */
    private AutoCaseTransformationMethod transformat;

    /**
     * Parses the "result" strings of the recognition replies into IdCardImg or LicenseImg.
     */
    private Gson gson = new Gson();

    /**
     * Reused buffer for joining region names; refreshViewUI clears it before each use.
     */
    private StringBuilder sb = new StringBuilder();


    //上传类型1=营业执照2=其他许可证
    private int type = 1;
    //选择企业分类
    private String comp_type_tag = "企业";

    /**
     * Phone length cap enforced while typing; eleven matches the digit count checkPhoneNumber
     * accepts.
     */
    private int psLen = 11;
    /**
     * Length cap for both password fields.
     */
    private int maxLen = 18;

    /**
     * Seconds left in the captcha resend countdown; zero means a new code may be requested.
     */
    int time = 0;

    /**
     * Null until the getToken reply arrives. Once set, later step-one submissions skip the fetch
     * and go straight to the company number check.
     */
    private String token = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the layout through BaseActivity's two-argument setContentView; binding is
        // assigned in getContentView and read by every other method.
        setContentView(R.layout.activity_register, 1);
        setTitle("用户注册");

        application = (TornevelApplication) getApplication();
        // Location starts only when both permissions are already granted, and nothing here
        // requests them. Without them the coordinates stay empty and the captcha branch falls back
        // to zeros.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            application.startLocation();
        }

        viewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        // Each reply carries a key naming the request that produced it. Its payload is cast to
        // JSONObject for every key, so each branch reads a "result" member.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String key, HttpDataResult result) {
                JSONObject response = (JSONObject) result.getObj();
                if ("uploadFile".equals(key)) {
                    try {
                        // Only the first uploaded file is used. The type field, set by the button
                        // that opened the picker, decides which slot receives it.
                        JSONObject fileInfo = response.getJSONArray("result").getJSONObject(0);
                        if (type == 1) {
                            //营业执照
                            String filePath = fileInfo.getString("filePath");
                            // The view's tag keeps the file path for preview and for createUser,
                            // and the add button's tag keeps the file id.
                            binding.compCodeView.setVisibility(View.VISIBLE);
                            binding.compCodeView.setTag(filePath);
                            binding.compCodeAdd.setTag(fileInfo.getString("fileId"));
                            //执照类型 8001=身份证
                            if (binding.compMode.getTag() != null && "8001".equals(binding.compMode.getTag().toString())) {
                                // ID-card recognition receives a fixed string argument and the
                                // full image URL; the reply arrives under the getIdCardInfo key.
                                viewModel.getIdCardInfo("65F43534B580CCF437D9CD34C76E01ACADF1165FF00CD647168031563DE834D36EB456E58611D5AF23700AE693896F90AD8070DBE655BA9E52A4E2C5F1E67C1FFB9CA16F3C934029981D12A34CB17C87567BC939646F060576B1BB98316EB441D4DB10FF9DE72A32BC98906DE7109C0C4D8FD05331D67350DF82848DA8EE28EDB34100ADE5E97864BA7C1C08E4BA6AC8A66769D9FF359F8579672F3976C4BDCCD8CFF33DBAECCA50BAE2506A3696DC947F5D6C9876881EE0", ImageUtils.getImageUrl(fileInfo.getString("filePath")));
                            } else {
                                viewModel.getBusLicenseInfo(ImageUtils.getImageUrl(fileInfo.getString("filePath")));
                            }
                        } else {
                            // Other-licence images are only stored and shown; no recognition
                            // request is made for them.
                            binding.otherCodeTypeView.setVisibility(View.VISIBLE);
                            binding.otherCodeTypeView.setTag(fileInfo.getString("filePath"));
                            binding.otherCodeTypeAdd.setTag(fileInfo.getString("fileId"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("getIdCardInfo".equals(key)) {
                    try {
                        IdCardImg img = gson.fromJson(response.getString("result"), IdCardImg.class);
                        // An ID-card reply moves the form straight from step one to step two,
                        // without the company number check and without updating the step
                        // indicator.
                        if (binding.twoStep.getVisibility() != View.VISIBLE) {
                            binding.oneStep.setVisibility(View.GONE);
                            binding.twoStep.setVisibility(View.VISIBLE);
                        }
                        binding.userRealName.setText(img.getName());
                        binding.compCode.setText(img.getNum());
                        binding.compAddress.setText(img.getAddress());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("getBusLicenseInfo".equals(key)) {
                    try {
                        LicenseImg img = gson.fromJson(response.getString("result"), LicenseImg.class);
                        binding.compName.setText(img.getName());
                        binding.compCode.setText(img.getReg_num());
                        binding.compManager.setText(img.getPerson());
                        binding.compAddress.setText(img.getAddress());
                        binding.compBusiness.setText(img.getBusiness());
                        // The expiry is overwritten only when the reply has one, so a date the
                        // user entered by hand survives an empty value.
                        if (!TextUtils.isEmpty(img.getValid_period())) {
                            binding.compOutdate.setText(img.getValid_period());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("getCaptcha".equals(key)) {
                    // Starts a 120-second countdown; the handler repaints the button once per
                    // second until it reaches zero.
                    time = 120;
                    handler.sendEmptyMessage(1);
                    WinToast.toast(RegisterActivity.this.context, R.string.send_verification_code_success);
                } else if ("getToken".equals(key)) {
                    try {
                        // Stores the token and immediately runs the company number check that step
                        // one was waiting for.
                        token = response.getString("result");
                        viewModel.checkCompanyNoForReg(token, transformat.getTransformation(binding.compCode.getText().toString(), binding.compCode).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("checkCompanyNoForReg".equals(key)) {
                    // Passing the company number check is the only path here that also highlights
                    // the step-two indicator and connector line.
                    binding.oneStep.setVisibility(View.GONE);
                    binding.twoStep.setVisibility(View.VISIBLE);
                    binding.stepTwoFlag.setBackgroundResource(R.drawable.shape_circle_system_color);
                    binding.line2.setBackgroundResource(R.color.system_navi_bg_color);
                } else if ("checkCaptcha".equals(key)) {
                    longitude = application.getLongitude();
                    latitude = application.getLatitude();
                    // If either coordinate is missing, both are sent as "0.0", so the pair is
                    // never half filled.
                    if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                        longitude = "0.0";
                        latitude = "0.0";
                    }
                    // The optional other-licence tags are sent as empty strings when nothing was
                    // chosen or uploaded. The company code is sent without the transformation used
                    // in the check, and the last argument is always empty.
                    viewModel.createUser(token, binding.inputPhone.getText().toString(), binding.userRealName.getText().toString(), binding.password.getText().toString(),
                            binding.rePassword.getText().toString(), longitude, latitude, binding.compCode.getText().toString(), binding.compOutdate.getText().toString(),
                            binding.compCodeAdd.getTag().toString(), binding.compCodeView.getTag().toString(), binding.compName.getText().toString(), binding.compManager.getText().toString(),
                            binding.compMode.getTag().toString(), comp_type_tag, binding.compStepcode.getTag().toString(), binding.compAddress.getText().toString(),
                            binding.compBusiness.getText().toString(), (binding.otherCodeType.getTag() == null ? "" : binding.otherCodeType.getTag().toString()),
                            (binding.otherCodeTypeAdd.getTag() == null ? "" : binding.otherCodeTypeAdd.getTag().toString()), (binding.otherCodeTypeView.getTag() == null ? "" : binding.otherCodeTypeView.getTag().toString()),
                            binding.otherCodeDate.getText().toString(), binding.otherCode.getText().toString(), "");
                } else if ("createUser".equals(key)) {
                    // Account creation succeeded: step two hides, and step three echoes the
                    // company name, phone and licence mode back to the user.
                    binding.twoStep.setVisibility(View.GONE);
                    binding.threeStep.setVisibility(View.VISIBLE);
                    binding.stepThreeFlag.setBackgroundResource(R.drawable.shape_circle_system_color);

                    binding.showName.setText(binding.compName.getText().toString());
                    binding.showPhone.setText(binding.inputPhone.getText().toString());
                    binding.showType.setText(binding.compMode.getText().toString());
                }
            }

            @Override
            public void onOtherChanged(LiveDataResult result) {

            }
        });

        // Runs after the observer is attached, so listeners set up here can trigger requests whose
        // replies are already handled.
        initData();
    }

    @Override
    public View getContentView(View view) {
        // Every other method reads binding, so this must run before initData touches any view.
        binding = ActivityRegisterBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera capture. It continues only on RESULT_OK and reads the captured files from the
            // picker rather than from the Intent. It uploads with the current token, which is null
            // before the first getToken reply.
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> pics = chooseView != null ? chooseView.getTakePictureFileList() : null;
                    if (pics == null || pics.size() <= 0) {
                        WinToast.toast(this, "获取图片失败!");
                        return;
                    }
                    viewModel.uploadFile(token, pics);
                }
                break;
            // Gallery choice. resultCode is not checked, but the list must hold exactly one path
            // that exists on disk. An empty or missing list is ignored without a message.
            case 1003:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("data");
                    if (list != null && list.size() > 0) {
                        if (list.size() == 1) {
                            if (new File(list.get(0)).exists()) {
                                viewModel.uploadFile(token, list);
                            } else {
                                WinToast.toast(this, R.string.choose_picture_tips_3);
                            }
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips_2);
                        }
                    }
                }
                break;
        }
    }

    private void initData() {
        // Created eagerly, unlike the other pickers; this activity receives its callbacks through
        // refreshViewUI.
        acpw = new AreaChoosePopupWindow(this, null, this);

        binding.btnNextOne.setOnClickListener(this);
        binding.btnNextTwo.setOnClickListener(this);
        binding.btnUpTwo.setOnClickListener(this);
        binding.btnNextThree.setOnClickListener(this);

        transformat = new AutoCaseTransformationMethod();
        binding.compCode.setTransformationMethod(transformat);

        binding.compCodeAdd.setOnClickListener(this);
        binding.compCodeView.setOnClickListener(this);
        binding.compMode.setOnClickListener(this);
        binding.compType1.setOnClickListener(this);
        binding.compType2.setOnClickListener(this);
        binding.compStepcode.setOnClickListener(this);
        binding.compOutdate.setOnClickListener(this);
        binding.otherCodeType.setOnClickListener(this);
        binding.otherCodeTypeAdd.setOnClickListener(this);
        binding.otherCodeTypeView.setOnClickListener(this);
        binding.otherCodeDate.setOnClickListener(this);
        binding.sendMessage.setOnClickListener(this);
        // Fills the expiry field with a fixed value without opening the date picker.
        binding.longTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.compOutdate.setText("2099-12-31");
            }
        });

        binding.inputPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current Editable rather than the callback arguments. setText
                // below runs this watcher again, but the new length is within the cap, so the
                // recursion stops after one pass.
                Editable editable = binding.inputPhone.getText();
                int len = editable.length();
                // Example: pasting 13 digits with the cursor at 13 keeps the first 11, and the
                // cursor is clamped from 13 to 11.
                if (len > psLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, psLen);
                    binding.inputPhone.setText(newStr);
                    editable = binding.inputPhone.getText();

                    int newLen = editable.length();
                    // The old cursor position may lie past the truncated end; clamping it avoids
                    // an out-of-range selection.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    WinToast.toast(RegisterActivity.this, R.string.register_phone_tip);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same truncation and cursor clamping as the phone field, capped at maxLen
                // characters; the toast repeats the password hint.
                Editable editable = binding.password.getText();
                int len = editable.length();
                if (len > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLen);
                    binding.password.setText(newStr);
                    editable = binding.password.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    WinToast.toast(RegisterActivity.this, R.string.login_password_hint);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.rePassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates the confirmation field the same way so it can never exceed the
                // password field's cap.
                Editable editable = binding.rePassword.getText();
                int len = editable.length();
                if (len > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLen);
                    binding.rePassword.setText(newStr);
                    editable = binding.rePassword.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    WinToast.toast(RegisterActivity.this, R.string.register_repassword_hint);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two image views act as one radio pair: the tapped view's tag becomes the company
        // type sent to createUser, and before any tap comp_type_tag keeps its default.
        if (id == R.id.comp_type_1) {
            comp_type_tag = binding.compType1.getTag().toString();
            binding.compType1.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.compType2.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else if (id == R.id.comp_type_2) {
            comp_type_tag = binding.compType2.getTag().toString();
            binding.compType1.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.compType2.setImageResource(R.mipmap.icon_radio_checked_1);
        } else if (id == R.id.send_message) {
            // A new code is requested only when the countdown is idle and no tick is queued. The
            // phone number is not validated before sending.
            if (time == 0 && !handler.hasMessages(1)) {
                viewModel.getCaptcha(binding.inputPhone.getText().toString(), "0", "0");
            }
        } else if (id == R.id.other_code_type_add) {
            // Set before the picker opens so that the later upload reply is stored in the
            // other-licence slot.
            type = 2;
            if (chooseView == null) {
                chooseView = new PictureChoosePopupWindow(this);
            }
            chooseView.setTitle("选择图片");
            chooseView.showPopupWindow(this.findViewById(R.id.layout));
        } else if (id == R.id.other_code_type_view) {
            // Preview opens only after an upload has stored a path in the tag; the viewer gets a
            // single full URL at index 0.
            if (binding.otherCodeTypeView.getTag() != null) {
                Intent intent = new Intent(this, BigViewListActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("bigPics", new String[]{ImageUtils.getImageUrl(binding.otherCodeTypeView.getTag().toString())});
                startActivity(intent);
            }
        } else if (id == R.id.other_code_date) {
            // Created on first use and kept, so later taps reuse the same picker and format.
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(this, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(getMenu(), binding.otherCodeDate);
        } else if (id == R.id.btn_next_three) {
            finish();
        } else if (id == R.id.other_code_type) {
            if (xkzlx == null) {
                xkzlx = new XkzPopupWindow(this, null, null);
            }
            xkzlx.showPopupWindow(getMenu(), binding.otherCodeType);
        } else if (id == R.id.comp_code_view) {
            if (binding.compCodeView.getTag() != null) {
                Intent intent = new Intent(this, BigViewListActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("bigPics", new String[]{ImageUtils.getImageUrl(binding.compCodeView.getTag().toString())});
                startActivity(intent);
            }
        } else if (id == R.id.comp_code_add) {
            // Routes the next upload reply to the main licence slot, which also triggers
            // recognition.
            type = 1;
            if (chooseView == null) {
                chooseView = new PictureChoosePopupWindow(this);
            }
            chooseView.setTitle("上传企业营业执照图片");
            chooseView.showPopupWindow(this.findViewById(R.id.layout));
        } else if (id == R.id.btn_next_one) {
            // Checks run in screen order and stop at the first failure, focusing that field where
            // it can take focus.
            if (TextUtils.isEmpty(binding.compMode.getText().toString().trim())) {
                binding.compMode.requestFocus();
                WinToast.toast(this, R.string.activity_company_register_10_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.compCode.getText().toString().trim())) {
                binding.compCode.requestFocus();
                WinToast.toast(this, R.string.activity_edit_company_info_3_tips2);
                return;
            }
            // This tag is set only by a successful upload reply, so this check requires a licence
            // image to have been uploaded.
            if (binding.compCodeView.getTag() == null || TextUtils.isEmpty(binding.compCodeView.getTag().toString().trim())) {
                WinToast.toast(this, R.string.activity_company_register_6);
                return;
            }
            if (TextUtils.isEmpty(binding.compOutdate.getText().toString().trim())) {
                binding.compOutdate.requestFocus();
                WinToast.toast(this, R.string.activity_company_register_7);
                return;
            }
            if (TextUtils.isEmpty(binding.compName.getText().toString().trim())) {
                binding.compName.requestFocus();
                WinToast.toast(this, R.string.activity_edit_company_info_2_tips2);
                return;
            }
            if (TextUtils.isEmpty(binding.compManager.getText().toString().trim())) {
                binding.compManager.requestFocus();
                WinToast.toast(this, R.string.activity_edit_company_info_4_tips2);
                return;
            }
            if (TextUtils.isEmpty(binding.compAddress.getText().toString().trim())) {
                binding.compAddress.requestFocus();
                WinToast.toast(this, R.string.activity_edit_company_info_8_tips2);
                return;
            }
            if (TextUtils.isEmpty(binding.compStepcode.getText().toString().trim())) {
                binding.compStepcode.requestFocus();
                WinToast.toast(this, R.string.activity_company_register_2_tips2);
                return;
            }
            if (TextUtils.isEmpty(binding.compBusiness.getText().toString().trim())) {
                binding.compBusiness.requestFocus();
                WinToast.toast(this, R.string.activity_edit_company_info_12_tips);
                return;
            }

            // The token request uses the region code stored in compStepcode's tag by
            // refreshViewUI. Its reply then runs the company number check, so both paths end at
            // the same request.
            if (TextUtils.isEmpty(token)) {
                viewModel.getToken(binding.compStepcode.getTag().toString());
            } else {
                viewModel.checkCompanyNoForReg(token, transformat.getTransformation(binding.compCode.getText().toString(), binding.compCode).toString());
            }
        } else if (id == R.id.btn_next_two) {
            // Step-two checks also stop at the first failure: phone format, captcha, real name,
            // password length and confirmation, then the token.
            String username = binding.inputPhone.getText().toString();
            if (TextUtils.isEmpty(username) || !checkPhoneNumber(username)) {
                binding.inputPhone.requestFocus();
                WinToast.toast(this, R.string.register_phone_tip);
                return;
            }
            String inputMessage = binding.inputMessage.getText().toString();
            if (TextUtils.isEmpty(inputMessage)) {
                binding.inputMessage.requestFocus();
                WinToast.toast(this, R.string.verification_code_empty);
                return;
            }
            if (TextUtils.isEmpty(binding.userRealName.getText().toString())) {
                binding.userRealName.requestFocus();
                WinToast.toast(this, R.string.activity_company_register_9);
                return;
            }
            // The length check uses the trimmed text and needs at least 6 characters. The
            // trimmed confirmation must equal it.
            String password = binding.password.getText().toString().trim();
            if (password.length() < 6) {
                binding.password.requestFocus();
                WinToast.toast(this, R.string.login_password_hint);
                return;
            }
            String repassword = binding.rePassword.getText().toString().trim();
            if (!password.equals(repassword)) {
                WinToast.toast(this, R.string.register_password_not_same);
                return;
            }

            // Without a token (e.g. ID card mode skipped step one) the region must be chosen first.
            if (TextUtils.isEmpty(token)) {
                // Sends the user back to step one without touching the step indicator, which stays
                // as step two left it.
                binding.oneStep.setVisibility(View.VISIBLE);
                binding.twoStep.setVisibility(View.GONE);
                WinToast.toast(this, R.string.activity_company_register_2_tips2);
                return;
            }

            // Success is handled under the checkCaptcha key, which gathers coordinates and calls
            // createUser.
            viewModel.checkCaptcha(binding.inputPhone.getText().toString(), "0", "0", inputMessage);
        } else if (id == R.id.btn_up_two) {
            // Back from step two restores the inactive look of the step-two indicator and
            // connector line.
            binding.oneStep.setVisibility(View.VISIBLE);
            binding.twoStep.setVisibility(View.GONE);
            binding.stepTwoFlag.setBackgroundResource(R.drawable.shape_circle_system_color2);
            binding.line2.setBackgroundResource(R.drawable.shape_activity_register_1);
        } else if (id == R.id.comp_outdate) {
            if (dtpw2 == null) {
                dtpw2 = new DateTimePopupWindow(this, null, null, true);
                dtpw2.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw2.showPopupWindow(getMenu(), binding.compOutdate);
        } else if (id == R.id.comp_mode) {
            // Created on first use and reused; its selection arrives in refreshViewUI as a
            // Dictionary.
            if (btpw == null) {
                btpw = new BusyTypePopupWindow(this, null, this);
                btpw.setCallBack(true);
            }
            btpw.showPopupWindow(getMenu(), binding.compMode);
        } else if (id == R.id.comp_stepcode) {
            // acpw is set in initData before any listener can fire, so this guard only protects a
            // call made before initData.
            if (acpw != null) {
                acpw.showPopupWindow(getMenu());
            }
        }
    }

    /**
     * Each message shows the remaining seconds, decrements the counter and schedules the next tick
     * one second later. Example: starting at 120, the button shows 120 down to 1; the tick after 1
     * finds zero and restores the label, about 121 seconds in all.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                binding.sendMessage.setText(time + "秒后重发");
                time -= 1;
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (time == 0) {
                binding.sendMessage.setText(R.string.send_verification_code);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so none runs against the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void refreshViewUI(Object... objects) {
        // The first element decides the kind of callback: a Dictionary comes from the licence-mode
        // picker, a Region list from the area picker.
        if (objects != null && objects[0] != null) {
            if (objects[0] instanceof Dictionary) {
                Dictionary dic = (Dictionary) objects[0];
                // Licence modes listed in no_xkz_comptype hide the other-licence section; any
                // other mode shows it.
                if (no_xkz_comptype.contains(dic.getValue())) {
                    binding.otherLayout.setVisibility(View.GONE);
                } else {
                    binding.otherLayout.setVisibility(View.VISIBLE);
                }
            } else if (objects[0] instanceof Region) {
                if (objects.length > 0) {
                    sb.setLength(0);
                    String tag = null;
                    // Joins non-null region names with "-", and the tag becomes the code of the
                    // last non-null region. Example: [A, B, null] gives the text "A-B" and B's
                    // step code.
                    for (int i = 0; i < objects.length; i++) {
                        Region region = (Region) objects[i];
                        if (region == null) {
                            continue;
                        }
                        tag = region.getStepcode();
                        if (i == 0) {
                            sb.append(region.getStepname());
                        } else {
                            sb.append("-").append(region.getStepname());
                        }
                    }
                    // The field's text and tag are replaced only when at least one region supplied
                    // a code, so a callback without one keeps the earlier choice.
                    if (tag != null) {
                        binding.compStepcode.setText(sb.toString());
                        binding.compStepcode.setTag(tag);
                    }
                }
            }
        }
    }

    /**
     * 企业登记类型中的不包含许可证信息
     */
    private final HashSet<String> no_xkz_comptype = new HashSet<String>() {
        {
            // Compared against Dictionary.getValue() in refreshViewUI; a mode found here hides the
            // other-licence inputs.
            this.add("5001");
            this.add("5002");
            this.add("6001");
            this.add("4001");
            this.add("4002");
            this.add("4003");
        }
    };

    /**
     * Accepts exactly eleven digits beginning with 1, for example "1" followed by ten digits. Ten
     * digits, spaces or a leading "+" fail. The pattern is compiled again on every call.
     */
    public static boolean checkPhoneNumber(String number) {
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

}
