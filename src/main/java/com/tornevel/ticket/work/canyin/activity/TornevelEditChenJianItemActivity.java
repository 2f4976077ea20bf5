/*
 * Lets the user change which morning-check items and which pass/fail result are recorded for the
 * ChenJian2 record passed in the intent under "data". On start, refreshData fetches the item
 * dictionary, parsingData turns it into dictionaryList, and refreshUI lays the items out three to
 * a row as check boxes. Boxes whose values appear in the record's saved items start ticked. Every
 * tick or untick goes through onCheckedChanged, which keeps checkcount and its label in step.
 * Saving collects the tags of the ticked boxes into a bracketed list and sends it with the pass
 * flag and the record's day; on success the screen finishes with result 222.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.tornevel.ticket.canyin.bean.ChenJian2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelEditChenJianItemActivity extends TornevelBaseActivity implements OnClickListener, PopupWindowRefreshUI,
        OnCheckedChangeListener {

    private LinearLayout checkLayout;
    private RadioButton hege_ye, hege_no;
    private TextView chenjian_count;
    /**
     * Number of ticked boxes, kept by onCheckedChanged; it includes boxes ticked in refreshUI,
     * because their listener is attached before setChecked runs.
     */
    private int checkcount  = 0;
    /**
     * Captured in onCreate; its token goes with the save request.
     */
    private User user;
    private ChenJian2 chenJian;
    /**
     * Rebuilt on each save and cleared with setLength(0) first, so repeated taps do not pile up
     * tags from earlier attempts.
     */
    private StringBuffer checkitems = new StringBuffer();//保存选择的晨检项目

    /**
     * Handles the save reply. Status "0" means saved, and result 222 tells the caller to reload.
     * Any other status shows the server's errorMsg and leaves the screen open for another try.
     */
    ResultCallback editDetail = new ResultCallback(TornevelEditChenJianItemActivity.this) {
        @Override
        public void onSuccess(JSONObject arg0) {
            LoadingDialog.dismissProgressDialog();
            if (arg0 != null) {
                try {
                    if (arg0.getString("status").equals("0")) {
                        WinToast.toast(TornevelEditChenJianItemActivity.this, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else {
                        WinToast.toast(TornevelEditChenJianItemActivity.this, arg0.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelEditChenJianItemActivity.this, R.string.system_reponse_data_error);
                }

            } else {
                WinToast.toast(TornevelEditChenJianItemActivity.this, R.string.system_reponse_null);
            }
        }

        public void onCancelled(Callback.CancelledException cex) {
        }

        public void onFinished() {
        }
    };

    private ArrayList<Dictionary> dictionaryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_chenjian_item, true);
        user = TornevelContext.getInstance().getCurrentUser();
        // The record must be present: init and the save handler call its methods without a null
        // check.
        chenJian = (ChenJian2) getIntent().getSerializableExtra("data");
        setRightTextClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to save when no box is ticked.
                if(checkcount <= 0) {
                    WinToast.toast(TornevelEditChenJianItemActivity.this,"检测项目不能为空");
                    return;
                }
                int child = checkLayout.getChildCount();
                checkitems.setLength(0);
                // Each row child holds up to three boxes, and each box's tag is the dictionary
                // value set in refreshUI.
                for(int i = 0;i < child;i++){
                    View v1 = checkLayout.getChildAt(i);
                    CheckBox one_check = (CheckBox)v1.findViewById(R.id.one_check);
                    if(one_check.isChecked()){
                        checkitems.append(",").append(one_check.getTag().toString());
                    }
                    if(v1.findViewById(R.id.two_check) != null){
                        CheckBox two_check = (CheckBox)v1.findViewById(R.id.two_check);
                        if(two_check.isChecked()){
                            checkitems.append(",").append(two_check.getTag().toString());
                        }
                        if(v1.findViewById(R.id.two_check) != null){
                            CheckBox three_check = (CheckBox)v1.findViewById(R.id.three_check);
                            if(three_check.isChecked()){
                                checkitems.append(",").append(three_check.getTag().toString());
                            }
                        }
                    }
                }
                // substring(1) drops the leading comma. For example, ticked tags a and c build
                // ",a,c", which is sent as "[a,c]".
                String chenjianItems = "[" + checkitems.substring(1) + "]";
                LoadingDialog.showProgressDialog(TornevelEditChenJianItemActivity.this);
                // The pass flag is "0" when hege_ye is ticked and "1" otherwise, the same coding
                // that init reads from getHege().
                HttpManager.WorkHttp().editMorningCheck(user.getToken(), chenJian.getId(), chenjianItems, hege_ye.isChecked() ? "0" : "1", chenJian.getDay(), editDetail);
            }
        });
        init();
    }

    private void init() {
        checkLayout = (LinearLayout) findView(R.id.checkLayout);
        hege_ye = (RadioButton) findView(R.id.hege_ye);
        hege_no = (RadioButton) findView(R.id.hege_no);
        chenjian_count = (TextView) findView(R.id.chenjian_count);
        // The two buttons clear each other by hand, so ticking one unticks the other.
        hege_ye.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    hege_no.setChecked(false);
                }
            }
        });
        hege_no.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    hege_ye.setChecked(false);
                }
            }
        });
        // Starts at 0; ticks made while refreshUI builds the rows then update it through
        // onCheckedChanged.
        chenjian_count.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7), "0"));

        setTitle(getResources().getString(R.string.edit_chenjian));
        setRightText(getResources().getString(R.string.save));

        // Any value other than "0", null included, shows the record as failed.
        if("0".equals(chenJian.getHege())){
            hege_ye.setChecked(true);
            hege_no.setChecked(false);
        }else{
            hege_ye.setChecked(false);
            hege_no.setChecked(true);
        }
        // Loads the item list by its dictionary type; the rows appear only after the reply is
        // parsed.
        refreshData("晨检项目");
    }

    /**
     *  获取晨检项目的类标
     * @param type
     */
    private void refreshData(String type) {
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        // An empty type makes no request, so no rows are ever built.
        if (TextUtils.isEmpty(type))
            return;
        HttpManager.WorkHttp().getDictionary(token, type, new ResultCallback(TornevelEditChenJianItemActivity.this) {
            @Override
            public void onSuccess(JSONObject arg0) {
                if (arg0 != null) {
                    try {
                        if (arg0.getString("status").equals("0")) {
                            // result is passed on as text, and parsingData parses it again with
                            // Gson.
                            String flag = arg0.getString("result");
                            parsingData(flag);
                        } else {
                            WinToast.toast(TornevelEditChenJianItemActivity.this, arg0.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelEditChenJianItemActivity.this, R.string.system_reponse_data_error);
                    }

                } else {
                    WinToast.toast(TornevelEditChenJianItemActivity.this, R.string.system_reponse_null);
                }
            }

            public void onCancelled(Callback.CancelledException cex) {
            }

            public void onFinished() {
            }
        });
    }

    /**
     * 处理出查询的晨检项目
     * @param arr
     */
    private void parsingData(String arr) {
        Gson gson = new Gson();
        JsonParser pr = new JsonParser();
        // A result that is not a JSON array is ignored and refreshUI is not called, which leaves
        // the item area empty.
        JsonElement je = pr.parse(arr);
        if (je.isJsonArray()) {
            JsonArray jsonArray = je.getAsJsonArray();
            Iterator<JsonElement> iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                JsonElement json = iterator.next();
                Dictionary dictionary = gson.fromJson(json, Dictionary.class);
                // Items are appended rather than replaced, so the list expects one dictionary load
                // per screen.
                dictionaryList.add(dictionary);
            }
            refreshUI();
        }
    }

    private void refreshUI() {
        // Clears any earlier rows so each call rebuilds the grid from the whole of dictionaryList.
        checkLayout.removeAllViews();
        int size = dictionaryList.size();
        // Rows are built for i from 0 to size / 3 inclusive, each starting at i * 3. For 7 items
        // that gives rows 0-2, 3-5 and 6; for 6 items the third pass starts at index 6 and is
        // skipped.
        int count = size / 3;
        for (int i = 0; i <= count; i++) {
            int index = i * 3;
            if (index < size) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_choose_chenjian_type, checkLayout, false);
                View oneLayout = v.findViewById(R.id.one);
                TextView one_name = (TextView) v.findViewById(R.id.one_name);
                CheckBox one_check = (CheckBox) v.findViewById(R.id.one_check);
                // Each slot is set visible only when an item fills it.
                oneLayout.setVisibility(View.VISIBLE);
                Dictionary dictionaryone = dictionaryList.get(index);
                one_name.setText(dictionaryone.getKey());
                one_check.setTag(dictionaryone.getValue());
                // The listener is attached before the saved state is applied, so pre-ticked boxes
                // raise checkcount just like user ticks.
                one_check.setOnCheckedChangeListener(this);
                if(chenJian != null && isSavedItem(dictionaryone.getValue())){
                    one_check.setChecked(true);
                }
                int index1 = index + 1;
                if (index1 < size) {
                    View twoLayout = v.findViewById(R.id.two);
                    TextView two_name = (TextView) v.findViewById(R.id.two_name);
                    CheckBox two_check = (CheckBox) v.findViewById(R.id.two_check);
                    twoLayout.setVisibility(View.VISIBLE);
                    Dictionary dictionary = dictionaryList.get(index1);
                    two_name.setText(dictionary.getKey());
                    two_check.setTag(dictionary.getValue());
                    two_check.setOnCheckedChangeListener(this);
                    if(chenJian != null && isSavedItem(dictionary.getValue())){
                        two_check.setChecked(true);
                    }
                    index1 = index1 + 1;
                    if (index1 < size) {
                        View threeLayout = v.findViewById(R.id.three);
                        TextView three_name = (TextView) v.findViewById(R.id.three_name);
                        CheckBox three_check = (CheckBox) v.findViewById(R.id.three_check);
                        threeLayout.setVisibility(View.VISIBLE);
                        Dictionary three = dictionaryList.get(index1);
                        three_name.setText(three.getKey());
                        three_check.setTag(three.getValue());
                        three_check.setOnCheckedChangeListener(this);
                        if(chenJian != null && isSavedItem(three.getValue())){
                            three_check.setChecked(true);
                        }
                    }
                }
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                checkLayout.addView(v, layoutParams);
            }
        }
    }

    /**
     * Matches value against the record's saved items, which are stored as bracketed comma text.
     * "[a, b]" is stripped to "a, b" and split into "a" and " b", and each piece is trimmed before
     * comparing, so b matches. A null on either side counts as not saved.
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
        }
    }

    @Override
    public void refreshViewUI(Object... params) {
        if (params != null) {
            int status = params.length;
            switch (status) {

            }
        }
    }

    @Override
    public void onShowView() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change moves the count by one, and the label is rewritten through the
        // activity_add_or_edit_chenjian_7 format string.
        if(isChecked){
            checkcount++;
        }else{
            checkcount--;
        }
        chenjian_count.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7), String.valueOf(checkcount)));

    }

    @Override
    public void onDismissView() {
    }

}
