/*
 * Form for adding, viewing, editing and confirming one tjj use record: product, tjj item, use
 * date, specified and actual amounts, purpose, remark and handling person. With no "id" extra it
 * starts empty in add mode; with an id it loads the record through getDetail, and refreshUI fills
 * the fields and sets which fields and buttons are usable from the record's state and the isEdit
 * extra. Product, tjj item and person are filled from picker activities through onActivityResult,
 * and the date comes from DateChoosePopupWindow. Save validates the fields, then calls insert or
 * edit; both report to editDetail, which returns a result code to the caller and finishes.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.canyin.activity.TornevelCanYinFoodManagerActivity;
import com.tornevel.ticket.work.bean.Practitioners;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.model.TjjUse;

import java.text.SimpleDateFormat;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelAddOrEditTjjUseActivity extends TornevelBaseActivity implements View.OnClickListener {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Current user, read once in onCreate; its token authorises every request, and its comp mode
     * picks the product picker.
     */
    private User user;
    /**
     * Record id from the launching intent; whether it is empty decides add or edit mode in init,
     * the save request and editDetail.
     */
    private String id;

    private TextView product_name;
    private TextView product_code;
    private TextView tjjname;
    private TextView tjjcode;
    private TextView useDate;
    private EditText gdShuliang;
    private TextView gdShuliang_unit;
    private EditText sjShuliang;
    private TextView sjShuliang_unit;
    private EditText yongtu;
    private EditText remark;
    private TextView personname;

    private ImageView left_icon;
    private TextView sure;
    private TextView title;
    private TextView save;

    /**
     * Record parsed from the detail response; set only in getDetail and read only by refreshUI.
     */
    private TjjUse tjjUse;
    /**
     * Date picker created in init and shown anchored on R.id.layout; it writes the chosen date
     * into useDate.
     */
    private DateChoosePopupWindow dcpw;
    //添加剂的计量单位
    private String unit;

    /**
     * Read from the "isEdit" extra, defaulting to true; it only matters when the loaded record's
     * state is "0", where false gives a read-only view with only the confirm button.
     */
    public boolean isEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_tjj_use_tornevel);
        // Keeps the soft keyboard hidden when the screen opens, even though the amount and text
        // fields are editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.user = TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        // isEdit must be read before init, since init may start the detail request whose callback
        // calls refreshUI.
        isEdit = getIntent().getBooleanExtra("isEdit",true);
        init();
    }

    private void init() {
        dcpw = new DateChoosePopupWindow(this, null);
        // Type 2 is passed to the date popup as-is; the date format it writes into useDate is sent
        // unchanged on save.
        dcpw.setType(2);
        product_name = (TextView) findView(R.id.product_name);
        product_code = (TextView) findView(R.id.product_code);
        tjjname = (TextView) findView(R.id.tjjname);
        tjjcode = (TextView) findView(R.id.tjjcode);
        useDate = (TextView) findView(R.id.useDate);
        gdShuliang = (EditText) findView(R.id.gdShuliang);
        gdShuliang_unit = (TextView) findView(R.id.gdShuliang_unit);
        sjShuliang = (EditText) findView(R.id.sjShuliang);
        sjShuliang_unit = (TextView) findView(R.id.sjShuliang_unit);
        yongtu = (EditText) findView(R.id.yongtu);
        remark = (EditText) findView(R.id.remark);
        personname = (TextView) findView(R.id.personname);
        left_icon = (ImageView) findView(R.id.left_icon);
        sure = (TextView) findView(R.id.sure);
        save = (TextView) findView(R.id.save);
        title = (TextView) findView(R.id.title);

        // Both the name and the code view open the same picker, so either label can be tapped;
        // they are enabled or disabled together in refreshUI.
        product_name.setOnClickListener(this);
        product_code.setOnClickListener(this);
        tjjname.setOnClickListener(this);
        tjjcode.setOnClickListener(this);
        useDate.setOnClickListener(this);
        personname.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        sure.setOnClickListener(this);
        save.setOnClickListener(this);

        // An id selects edit mode: the edit title is shown and the record is fetched, and save
        // stays hidden until refreshUI decides. Without an id the add title is shown and save
        // appears at once, while sure stays hidden.
        if (!TextUtils.isEmpty(id)) {
            title.setText(getResources().getString(R.string.activity_add_or_edit_tjj_use_16));
            HttpManager.WorkHttp().getTjjUse(TornevelContext.getInstance().getCurrentUser().getToken(), id, getDetail);
        } else {
            title.setText(getResources().getString(R.string.activity_add_or_edit_tjj_use_15));
            save.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
           case 666://返回商品
                // The product picker is accepted with either RESULT_OK or 222,
                // while the additive and staff pickers accept only 222.
                if(resultCode==RESULT_OK||resultCode==222){
                    ProductList productList=(ProductList)data.getSerializableExtra("data");
                    product_name.setText(productList.getProname());
                    product_code.setText(productList.getProcode());
                }
                break;
            // Request 777 comes from the picker opened with protype "3."; besides the tjj name and
            // code it supplies the unit shown next to both amounts.
            case 777://返回添加剂
                if(resultCode==222){
                    ProductList productList=(ProductList)data.getSerializableExtra("data");
                    tjjname.setText(productList.getProname());
                    tjjcode.setText(productList.getProcode());
                    // unit is kept in a field rather than read from a view because it is sent as
                    // its own value in the save request; for an existing record it is first set by
                    // refreshUI.
                    unit=productList.getProUnit();
                    gdShuliang_unit.setText(unit);
                    sjShuliang_unit.setText(unit);
                }
                break;
            case 888://返回人员
                if(resultCode==222){
                    Practitioners practitioners=(Practitioners)data.getSerializableExtra("data");
                    personname.setText(practitioners.getName());
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
               finish();
                break;
            case R.id.product_name://选择商品
            case R.id.product_code:
                // The comp mode picks the product picker: 3001 or 3002 open
                // TornevelCanYinFoodManagerActivity with from "LiuYang"; 1001 or 1002 open
                // TornevelProductManagerActivity with from "ChuKu" plus isSc "1"; any other mode,
                // including null, opens the same activity without isSc. All use request 666.
                if("3001".equals(user.getCompMode())||"3002".equals(user.getCompMode())){//餐饮行业选择菜品
                    Intent intent = new Intent(this, TornevelCanYinFoodManagerActivity.class);
                    intent.putExtra("isEdit",false);
                    intent.putExtra("from","LiuYang");
                    startActivityForResult(intent,666);
                }else if ("1001".equals(user.getCompMode())||"1002".equals(user.getCompMode())) {
                    Intent intent = new Intent(this, TornevelProductManagerActivity.class);
                    intent.putExtra("isEdit",false);
                    intent.putExtra("from","ChuKu");
                    intent.putExtra("isSc","1");
                    startActivityForResult(intent,666);
                }else {//其他普通行业选择商品
                    Intent intent = new Intent(this, TornevelProductManagerActivity.class);
                    intent.putExtra("isEdit",false);
                    intent.putExtra("from","ChuKu");
                    startActivityForResult(intent,666);
                }
                break;
            case R.id.useDate://选择日期
                // The popup is anchored on the root layout and given useDate as the view to fill,
                // so no result comes back through onActivityResult.
                dcpw.showPopupWindow(findView(R.id.layout), useDate);
                break;
            case R.id.tjjname://选择添加剂名字
            case R.id.tjjcode:
                Intent intent1 = new Intent(this, TornevelProductManagerActivity.class);
                intent1.putExtra("isEdit",false);
                intent1.putExtra("from","ChuKu");
                // protype "3." restricts the product picker for this field; its answer comes back
                // under request 777 with result code 222.
                intent1.putExtra("protype","3.");
                startActivityForResult(intent1,777);
                break;
            case R.id.personname://选择经手人
                Intent intent2 = new Intent(this, TornevelPractitionersManagerActivity.class);
                intent2.putExtra("isEdit",false);
                startActivityForResult(intent2,888);
                break;
            case R.id.save://保存更新
                // Fields are checked in screen order and the first empty one shows its message and
                // returns, so no request is sent and no loading dialog is shown. For example, with
                // a product picked but no tjj name, the "请选择添加剂名称" message appears. remark is the
                // only optional field.
                if(TextUtils.isEmpty(product_name.getText().toString())){
                    WinToast.toast(this,"请选择商品名称");
                    return;
                }
                if(TextUtils.isEmpty(product_code.getText().toString())){
                    WinToast.toast(this,"请选择商品条码");
                    return;
                }
                if(TextUtils.isEmpty(tjjname.getText().toString())){
                    WinToast.toast(this,"请选择添加剂名称");
                    return;
                }
                if(TextUtils.isEmpty(tjjcode.getText().toString())){
                    WinToast.toast(this,"请选择添加剂条码");
                    return;
                }
                if(TextUtils.isEmpty(useDate.getText().toString())){
                    WinToast.toast(this,"请选择使用日期");
                    return;
                }
                if(TextUtils.isEmpty(gdShuliang.getText().toString())){
                    WinToast.toast(this,"请输入规定用量");
                    return;
                }
                if(TextUtils.isEmpty(sjShuliang.getText().toString())){
                    WinToast.toast(this,"请输入实际用量");
                    return;
                }
                if(TextUtils.isEmpty(yongtu.getText().toString())){
                    WinToast.toast(this,"请输入用途");
                    return;
                }
                if(TextUtils.isEmpty(personname.getText().toString())){
                    WinToast.toast(this,"请选择从业人员");
                    return;
                }
                // The dialog shown here is dismissed in editDetail.onSuccess, which serves both
                // the insert and the edit request.
                LoadingDialog.showProgressDialog(this);
                // Edit sends the id before the other fields; insert sends the same fields without
                // it. The amounts go as typed strings, along with the unit and the user's entity
                // name.
                if (!TextUtils.isEmpty(id)) {//编辑
                    HttpManager.WorkHttp().editTjjUse(user.getToken(),id,useDate.getText().toString(),product_code.getText().toString(),
                            product_name.getText().toString(),tjjcode.getText().toString(),tjjname.getText().toString(),
                            yongtu.getText().toString(),remark.getText().toString(),gdShuliang.getText().toString(),
                            sjShuliang.getText().toString(),unit,personname.getText().toString(),user.getEntityName(),editDetail);
                } else {//添加
                    HttpManager.WorkHttp().insertTjjUse(user.getToken(),useDate.getText().toString(),product_code.getText().toString(),
                            product_name.getText().toString(),tjjcode.getText().toString(),tjjname.getText().toString(),
                            yongtu.getText().toString(),remark.getText().toString(),gdShuliang.getText().toString(),
                            sjShuliang.getText().toString(),unit,personname.getText().toString(),user.getEntityName(),editDetail);
                }
                break;

            case R.id.sure://确认
                // Confirm sends only the token and id. The button is shown only for a loaded
                // record whose state is "0", so id is set whenever it can be tapped.
                LoadingDialog.showProgressDialog(this);
                HttpManager.WorkHttp().confirmTjjUse(user.getToken(),id,new ResultCallback(this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        LoadingDialog.dismissProgressDialog();
                        if (jsonObject != null) {
                            try {
                                // A status of "0" means success. Any other status shows the
                                // server's errorMsg and keeps the screen open. A missing key or
                                // non-JSON content throws and falls to the generic data error
                                // message.
                                if (jsonObject.getString("status").equals("0")) {
                                    WinToast.toast(TornevelAddOrEditTjjUseActivity.this, "确认成功");
                                    // Result code 222 tells the caller the record was confirmed,
                                    // as opposed to 333 for an edit and RESULT_OK for an add from
                                    // editDetail.
                                    setResult(222);
                                    finish();
                                } else {
                                    WinToast.toast(TornevelAddOrEditTjjUseActivity.this, jsonObject.getString("errorMsg"));
                                }
                            } catch (Exception e) {
                                WinToast.toast(TornevelAddOrEditTjjUseActivity.this, R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(TornevelAddOrEditTjjUseActivity.this, R.string.system_reponse_null);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {}

                    @Override
                    public void onFinished() {
                    }
                });
                break;
        }
    }

    /**
     * 获取详情
     */
    ResultCallback getDetail = new ResultCallback(this) {
        // Handles the detail request sent from init. No loading dialog was shown for it, so none
        // is dismissed here. Success parses "result" with Gson into tjjUse and redraws the form.
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    if (jsonObject.getString("status").equals("0")) {
                        String data = jsonObject.getString("result");
                        Gson gson = new Gson();
                        // A parse failure throws into the catch below, so refreshUI never runs
                        // with a half-built record from this response.
                        tjjUse = gson.fromJson(data, TjjUse.class);
                        refreshUI();
                    } else {
                        WinToast.toast(TornevelAddOrEditTjjUseActivity.this, jsonObject.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditTjjUseActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditTjjUseActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {}

        @Override
        public void onFinished() {}
    };

    /**
     * 保存编辑回调
     */
    ResultCallback editDetail = new ResultCallback(this) {
        // Shared callback for the insert and edit requests; it closes the dialog opened by the
        // save click before checking the status.
        @Override
        public void onSuccess(JSONObject jsonObject) {
            LoadingDialog.dismissProgressDialog();
            if (jsonObject != null) {
                try {
                    if (jsonObject.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditTjjUseActivity.this, R.string.activity_add_or_edit_customer_7);
                        // An edit returns result 333 with the fields a list row needs: product
                        // name, tjj name, both amounts and the use date. For example, an edited
                        // record returns 333 with "useDate" holding the date as shown. An add
                        // returns RESULT_OK with no data.
                        if (!TextUtils.isEmpty(id)) {
                            Intent intent = new Intent();
                            intent.putExtra("proname",product_name.getText().toString());
                            intent.putExtra("tjjname",tjjname.getText().toString());
                            intent.putExtra("gdShuliang",gdShuliang.getText().toString());
                            intent.putExtra("sjShuliang",sjShuliang.getText().toString());
                            intent.putExtra("useDate",useDate.getText().toString());
                            setResult(333,intent);
                        }else{
                            setResult(RESULT_OK);
                        }
                        // Finishing follows setResult so the caller receives the code chosen
                        // above; on a failed status the screen stays open for correction.
                        TornevelAddOrEditTjjUseActivity.this.finish();
                    } else {
                        WinToast.toast(TornevelAddOrEditTjjUseActivity.this, jsonObject.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditTjjUseActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditTjjUseActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {}

        @Override
        public void onFinished() {}
    };

    /**
     * 更新UI
     */
    private void refreshUI() {
        // Each view is filled from the loaded record, including unit for both amount labels. After
        // that, state "0" and isEdit decide what can still change.
        product_name.setText(tjjUse.getProname());
        product_code.setText(tjjUse.getProcode());
        tjjname.setText(tjjUse.getTjjname());
        tjjcode.setText(tjjUse.getTjjcode());
        useDate.setText(tjjUse.getUseDate());
        gdShuliang.setText(tjjUse.getGdShuliang());
        sjShuliang.setText(tjjUse.getSjShuliang());
        yongtu.setText(tjjUse.getYongtu());
        remark.setText(tjjUse.getRemark());
        personname.setText(tjjUse.getPersonname());
        unit=tjjUse.getUnit();
        gdShuliang_unit.setText(unit);
        sjShuliang_unit.setText(unit);
        // State "0" is the only state that shows the confirm button. With isEdit false, every
        // input is disabled so the record can only be confirmed. With isEdit true, save is shown
        // as well and the fields stay editable.
        if("0".equals(tjjUse.getState())){
            sure.setVisibility(View.VISIBLE);
            if(!isEdit){
                // A disabled view ignores taps, so disabling the picker labels also stops the
                // product, tjj, date and person pickers from opening.
                product_name.setEnabled(false);
                product_code.setEnabled(false);
                tjjname.setEnabled(false);
                tjjcode.setEnabled(false);
                useDate.setEnabled(false);
                gdShuliang.setEnabled(false);
                sjShuliang.setEnabled(false);
                yongtu.setEnabled(false);
                remark.setEnabled(false);
                personname.setEnabled(false);
            }else{
                save.setVisibility(View.VISIBLE);
            }

        }else{
            // Any state other than "0", including null, locks all inputs and hides both sure and
            // save, leaving only the back icon active.
            product_name.setEnabled(false);
            product_code.setEnabled(false);
            tjjname.setEnabled(false);
            tjjcode.setEnabled(false);
            useDate.setEnabled(false);
            gdShuliang.setEnabled(false);
            sjShuliang.setEnabled(false);
            yongtu.setEnabled(false);
            remark.setEnabled(false);
            personname.setEnabled(false);
            sure.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
    }


}
