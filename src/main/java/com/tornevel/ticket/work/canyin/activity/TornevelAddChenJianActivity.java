/*
 * Android screen for adding or viewing one employee's morning health check. onCreate reads the
 * saved record and edit flag from the intent, then init fills the form and requests the check-item
 * dictionary through refreshData, parsingData and refreshUI, which lays the items out as
 * checkboxes in rows of three. Every checkbox reports to onCheckedChanged, which keeps the shared
 * checkcount and its label current. The save button validates the form, joins the checked tags
 * into a bracketed list and, when there is no saved record, posts it with editDetail as callback.
 * Department and person are picked through popups, and the person popup calls back refreshViewUI.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.canyin.bean.ChenJian;
import com.tornevel.ticket.work.bean.Dept;
import com.tornevel.ticket.work.bean.Practitioners;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.view.DeptPersPopupWindow;
import com.tornevel.ticket.work.view.DeptPopupWindow;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

/*
 * 添加晨检
 */
public class TornevelAddChenJianActivity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI, CompoundButton.OnCheckedChangeListener {

    private TextView compid;//单位名称
    private TextView deptid;//部门
    /**
     * Department popup; built in init from the record's department id when a record is shown,
     * otherwise created on the first tap.
     */
    private DeptPopupWindow dpw;
    private TextView personid;//人员姓名
    /**
     * Person popup, created on first tap with this activity as its refresh listener so a chosen
     * person reaches refreshViewUI.
     */
    private DeptPersPopupWindow dppw;
    private EditText duty;//工种
    private RadioButton hege_ye;//是
    private RadioButton hege_no;//否
    private TextView jkzDate;//健康证到期时间
    private LinearLayout checkLayout;//晨检项目布局
    private TextView chenjian_count;//已检查项个数
    /**
     * Number of checked boxes, raised and lowered by onCheckedChanged and reset to zero by
     * refreshUI; save is refused while it is zero or below.
     */
    private int checkcount = 0;
    /**
     * Record passed under "data"; null means add mode, otherwise its fields fill the form and its
     * saved items pre-check the boxes.
     */
    private ChenJian chenJian;
    private User user;

    /**
     * Reused on every save: emptied, then each checked tag is appended with a leading comma, which
     * the save handler strips off with substring(1).
     */
    private StringBuffer checkitems = new StringBuffer();//检查项

    /**
     * False makes the form read-only; it defaults to true when the intent has no such extra.
     */
    private boolean isEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chenjian_tornevel, true);
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        user = TornevelContext.getInstance().getCurrentUser();
        // The cast result is null when the intent carries no record, which selects add mode in
        // init.
        chenJian = (ChenJian) getIntent().getSerializableExtra("data");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order; the first empty one takes focus, shows a toast and
                // stops the save.
                if (TextUtils.isEmpty(deptid.getText().toString())) {
                    deptid.requestFocus();
                    WinToast.toast(TornevelAddChenJianActivity.this, "所属部门不能为空");
                    return;
                }
                if (TextUtils.isEmpty(personid.getText().toString())) {
                    personid.requestFocus();
                    WinToast.toast(TornevelAddChenJianActivity.this, "员工姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(duty.getText().toString())) {
                    duty.requestFocus();
                    WinToast.toast(TornevelAddChenJianActivity.this, "员工工种不能为空");
                    return;
                }
                // Relies on the running counter rather than scanning the boxes; a positive count
                // also means at least one tag is appended below, so substring(1) has a comma to
                // drop.
                if (checkcount <= 0) {
                    WinToast.toast(TornevelAddChenJianActivity.this, "检测项目不能为空");
                    return;
                }

                // Each child is one inflated row holding up to three checkboxes whose tags are the
                // dictionary values.
                int count = checkLayout.getChildCount();
                checkitems.setLength(0);//清空
                for (int i = 0; i < count; i++) {
                    View item = checkLayout.getChildAt(i);

                    CheckBox one_check = (CheckBox) item.findViewById(R.id.one_check);
                    if (one_check.isChecked()) {//选中
                        checkitems.append(",").append(one_check.getTag().toString());
                    }
                    if (item.findViewById(R.id.two_check) != null) {
                        CheckBox two_check = (CheckBox) item.findViewById(R.id.two_check);
                        if (two_check.isChecked()) {//选中
                            checkitems.append(",").append(two_check.getTag().toString());
                        }
                        if (item.findViewById(R.id.two_check) != null) {
                            CheckBox three_check = (CheckBox) item.findViewById(R.id.three_check);
                            if (three_check.isChecked()) {//选中
                                checkitems.append(",").append(three_check.getTag().toString());
                            }
                        }
                    }

                }
                // Example: checked tags A and C give the buffer ",A,C", so item becomes "[A,C]".
                String item = "[" + checkitems.substring(1) + "]";
                if (chenJian == null) {
                    // The dialog is dismissed in editDetail.onSuccess.
                    LoadingDialog.showProgressDialog(TornevelAddChenJianActivity.this);

                    // Department and person ids are read from the view tags; qualified is sent as
                    // "0" and unqualified as "1", the same code init reads back from the record.
                    HttpManager.WorkHttp().addMorningCheck(user.getToken(),
                            user.getCompId(),
                            deptid.getTag().toString(),
                            personid.getTag().toString(),
                            String.valueOf(checkcount),
                            item,
                            duty.getText().toString(),
                            hege_ye.isChecked() ? "0" : "1",
                            editDetail);
                }
            }
        });

        init();
    }

    private void init() {
        compid = (TextView) findView(R.id.compid);
        deptid = (TextView) findView(R.id.deptid);
        personid = (TextView) findView(R.id.personid);
        duty = (EditText) findView(R.id.duty);
        checkLayout = (LinearLayout) findView(R.id.checkLayout);
        hege_ye = (RadioButton) findView(R.id.hege_ye);
        hege_no = (RadioButton) findView(R.id.hege_no);
        jkzDate = (TextView) findView(R.id.jkzDate);
        chenjian_count = (TextView) findView(R.id.chenjian_count);
        deptid.setOnClickListener(this);
        personid.setOnClickListener(this);
        // The two radio buttons are kept mutually exclusive by hand: checking one unchecks the
        // other.
        hege_ye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hege_no.setChecked(false);
                }
            }
        });
        hege_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hege_ye.setChecked(false);
                }
            }
        });
        // The counter label shows zero until the dictionary arrives and refreshUI rebuilds the
        // boxes.
        chenjian_count.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7), "0"));
        if (chenJian != null) {//详情
            setTitle(getResources().getString(R.string.chenjian_detail));
            // In read-only mode the inputs are disabled and only the editable branches set the
            // save text.
            if (!isEdit) {
                deptid.setEnabled(false);
                personid.setEnabled(false);
                duty.setEnabled(false);
                checkLayout.setEnabled(false);
                hege_ye.setEnabled(false);
                hege_no.setEnabled(false);
            } else {
                setRightText(getResources().getString(R.string.save));
            }
            compid.setText(user.getEntityName());
            personid.setText(chenJian.getName());
            duty.setText(chenJian.getDuty());
            jkzDate.setText(chenJian.getJkzoutdate());
            // Hege "0" selects yes; any other value, null included, selects no.
            if ("0".equals(chenJian.getHege())) {
                hege_ye.setChecked(true);
                hege_no.setChecked(false);
            } else {
                hege_ye.setChecked(false);
                hege_no.setChecked(true);
            }
            // The department popup is pre-built from a Dept carrying only the saved id, so onClick
            // reuses it instead of creating a blank one.
            Dept dept = new Dept();
            dept.setDeptId(chenJian.getDeptid());
            dpw = new DeptPopupWindow(TornevelAddChenJianActivity.this, dept, null);
            if (!TextUtils.isEmpty(chenJian.getDeptid())) {
                // The department name is looked up from the id into the deptid view; skipped when
                // the record has no department.
                TicketUtils.setDeptName(TornevelAddChenJianActivity.this,
                        deptid, chenJian.getDeptid());
            }
            refreshData("晨检项目");
            // Integer.valueOf throws on a null or non-numeric count; when the dictionary later
            // arrives, refreshUI resets the counter and recounts it from the pre-checked boxes.
            checkcount = Integer.valueOf(chenJian.getCheckcount());
            chenjian_count.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7), chenJian.getCheckcount()));

        } else {//新增
            setRightText(getResources().getString(R.string.save));
            setTitle(getResources().getString(R.string.add_chenjian));
            compid.setText(user.getEntityName());
            refreshData("晨检项目");
        }
    }

    /**
     * 获取数据
     */
    private void refreshData(String key) {
        // The token falls back to an empty string when no user is logged in.
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ResultCallback resultCallback = new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // Status "0" means success; any other status shows the server's errorMsg,
                        // and a missing key or bad payload falls into the generic error toast.
                        if (response.getString("status").equals("0")) {//返回状态
                            String data = response.getString("result");//返回记录

                            parsingData(data);

                        } else {
                            WinToast.toast(TornevelAddChenJianActivity.this, response.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelAddChenJianActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddChenJianActivity.this, R.string.system_reponse_null);
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };

        HttpManager.WorkHttp().getDictionary(token, key, resultCallback);

    }

    /**
     * Check-item dictionary; parsingData only appends to it and refreshUI reads it by index.
     */
    private ArrayList<Dictionary> dictionaryList = new ArrayList<>();

    /**
     * A result that is not a JSON array is ignored without refreshing the UI; otherwise each
     * element is mapped to a Dictionary by Gson and the boxes are rebuilt.
     */
    private void parsingData(String data) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(data);
        if (!el.isJsonArray()) {
            return;
        }
        // 当前为json数组
        JsonArray array = el.getAsJsonArray();
        for (JsonElement e : array) {
            Dictionary d = gson.fromJson(e, Dictionary.class);
            dictionaryList.add(d);
        }
        refreshUI();
    }


    /**
     * Save callback: on status "0" it toasts, returns result code 222 to the caller and closes the
     * screen.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject response) {
            LoadingDialog.dismissProgressDialog();
            if (response != null) {
                try {
                    if (response.getString("status").equals("0")) {//返回状态
                        WinToast.toast(TornevelAddChenJianActivity.this, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else {
                        WinToast.toast(TornevelAddChenJianActivity.this, response.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddChenJianActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddChenJianActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * Rebuilds every checkbox row from dictionaryList, clearing old rows and the counter first so
     * they are not duplicated or double counted.
     */
    private void refreshUI() {
        // 刷新之前清空父控件已存在的子控件，防止重复添加
        checkLayout.removeAllViews();
        checkcount = 0;
        chenjian_count.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7), "0"));
        int size = dictionaryList.size();
        int lines = size / 3;

        for (int i = 0; i <= lines; i++) {
            // 防止出现空行，需要进行数据检查
            int index = 3 * i;
            if (index >= size) {
                continue;
            }

            // Inflated without attaching so the row can be added below with explicit full-width,
            // wrap-height parameters.
            View item = LayoutInflater.from(this).inflate(R.layout.item_choose_chenjian_type, checkLayout, false);

            View one = item.findViewById(R.id.one);
            TextView one_name = (TextView) item.findViewById(R.id.one_name);
            final CheckBox one_check = (CheckBox) item.findViewById(R.id.one_check);
            // Each filled slot is made visible here; slots without an item keep whatever
            // visibility the row layout gives them.
            one.setVisibility(View.VISIBLE);
            Dictionary dictionary = dictionaryList.get(index);
            one_name.setText(dictionary.getKey());
            one_check.setTag(dictionary.getValue());
            // The listener is attached before the saved state is applied, so each box checked
            // below also passes through onCheckedChanged and raises checkcount from zero.
            one_check.setOnCheckedChangeListener(this);
            // Each saved item is compared whole, so a value inside another saved value does not match.
            if (chenJian != null && isSavedItem(dictionary.getValue()))//选中状态判断
                one_check.setChecked(true);

            // Disabled boxes still carry their checked state, so read-only mode shows the saved
            // selection.
            if (!isEdit) one_check.setEnabled(false);

            // The second slot is filled only when index + 1 is a valid item, and the third only
            // when index + 2 is.
            if (index + 1 >= size) {
                // 防止空行

            } else {
                View two = item.findViewById(R.id.two);
                TextView two_name = (TextView) item.findViewById(R.id.two_name);
                final CheckBox two_check = (CheckBox) item.findViewById(R.id.two_check);
                two.setVisibility(View.VISIBLE);
                Dictionary dictionary1 = dictionaryList.get(index + 1);
                two_name.setText(dictionary1.getKey());
                two_check.setTag(dictionary1.getValue());
                two_check.setOnCheckedChangeListener(this);
                if (chenJian != null && isSavedItem(dictionary1.getValue()))//选中状态判断
                    two_check.setChecked(true);
                if (!isEdit) two_check.setEnabled(false);
                if (index + 2 >= size) {
                } else {
                    View three = item.findViewById(R.id.three);
                    TextView three_name = (TextView) item.findViewById(R.id.three_name);
                    final CheckBox three_check = (CheckBox) item.findViewById(R.id.three_check);
                    three.setVisibility(View.VISIBLE);
                    Dictionary dictionary2 = dictionaryList.get(index + 2);
                    three_name.setText(dictionary2.getKey());
                    three_check.setTag(dictionary2.getValue());
                    three_check.setOnCheckedChangeListener(this);
                    if (chenJian != null && isSavedItem(dictionary2.getValue()))//选中状态判断
                        three_check.setChecked(true);

                    if (!isEdit) three_check.setEnabled(false);
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkLayout.addView(item, lp);
        }
    }

    /**
     * Splits the saved "[a,b]" string on commas after removing the brackets and compares trimmed
     * tokens. Example: saved "[1, 12]" gives "1" and "12", so value "2" does not match while "12"
     * does; null saved items or a null value give false.
     */
    private boolean isSavedItem(String value) {
        String saved = chenJian.getCheckitems();
        if (saved == null || value == null) {
            return false;
        }
        for (String s : saved.replace("[", "").replace("]", "").split(",")) {
            if (s.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deptid:
                // Created on the first tap when init did not already build it from a record.
                if (dpw == null) {
                    dpw = new DeptPopupWindow(TornevelAddChenJianActivity.this, null, null);
                }
                dpw.showPopupWindow(getMenu(), deptid);
                break;
            case R.id.personid:
                // Persons are listed per department, so a department tag must be set before the
                // person popup opens.
                if (deptid.getTag() == null || TextUtils.isEmpty(deptid.getTag().toString())) {
                    WinToast.toast(this, R.string.activity_add_or_edit_chenjian_8);
                    return;
                }
                if (dppw == null) {
                    dppw = new DeptPersPopupWindow(TornevelAddChenJianActivity.this, null, this);
                }
                // The department tag limits the popup to that department's staff and the choice is
                // written into personid.
                dppw.showPopupWindow(getMenu(), personid, deptid.getTag().toString());
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... args) {
        // Only a Practitioners object in the first argument is used; it fills the duty field and
        // health certificate date for the chosen person.
        if (args != null && args.length > 0 && args[0] instanceof Practitioners) {
            Practitioners model = (Practitioners) args[0];
            duty.setText(model.getDuty());
            jkzDate.setText(model.getJkzDate());
        }
    }

    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every state change moves the counter by one, including programmatic setChecked calls
        // during refreshUI, which is how saved items are counted after a rebuild.
        if (isChecked) {//选中
            checkcount++;
        } else {
            checkcount--;
        }
        chenjian_count.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7), String.valueOf(checkcount)));
    }
}
