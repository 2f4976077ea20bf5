/*
 * A search-filter form that is prefilled from the incoming intent's extras and hands the edited
 * criteria back to the caller with result code 222. Dates are picked through one shared date
 * popup, the region through an address popup whose Region choice arrives in refreshViewUI, and the
 * product code can be filled by scanning a barcode in a capture activity (request 99). Two text
 * watchers compare the start and end dates and roll back an edit that fails the check. The
 * region's display name lives in regiCode's text and its code in regiCode's tag, and both go back
 * to the caller.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.activity.TornevelCaptureActivity;
import com.tornevel.ticket.common.dialog.AddressChoosePopupWindow;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.BarCodeUtils;
import com.tornevel.ticket.common.utils.DateUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

public class TornevelPdkSearchActivity extends TornevelBaseActivity implements PopupWindowRefreshUI, View.OnClickListener {
    private EditText procode;
    private EditText proname;
    private EditText pici;
    private EditText compName;
    private EditText compNo;
    private EditText compName_lw;
    private EditText compNo_lw;
    private TextView startDate;
    private TextView endDate;
    private TextView regiCode;
    private TextView sure;
    private ImageView search_btn;
    /**
     * Region picker, built with this activity as its PopupWindowRefreshUI, so a chosen Region ends
     * up in refreshViewUI.
     */
    private AddressChoosePopupWindow acpw;
    private DateChoosePopupWindow dcpw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdk_search,true);
        setTitle(getResources().getString(R.string.activity_pdk_detail_8));
        initView();
        initData();
    }

    private void initView() {
        acpw = new AddressChoosePopupWindow(this, null, this, true);
        // One date popup serves both date fields; onClick passes it the TextView that should
        // receive the chosen date.
        dcpw = new DateChoosePopupWindow(this);
        dcpw.setType(2);
        procode = (EditText) findView(R.id.procode);
        proname = (EditText) findView(R.id.proname);
        pici = (EditText) findView(R.id.pici);
        compName = (EditText) findView(R.id.compName);
        compNo = (EditText) findView(R.id.compNo);
        compName_lw = (EditText) findView(R.id.compName_lw);
        compNo_lw = (EditText) findView(R.id.compNo_lw);
        startDate = (TextView) findView(R.id.startDate);
        endDate = (TextView) findView(R.id.endDate);
        regiCode = (TextView) findView(R.id.regiCode);
        sure = (TextView) findView(R.id.sure);
        search_btn = (ImageView) findView(R.id.search_btn);

        endDate.setOnClickListener(this);
        startDate.setOnClickListener(this);
        regiCode.setOnClickListener(this);
        sure.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        startDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                // Saves the current non-empty date in the tag as the value to restore if the new
                // one fails the check; when the field was empty, the tag stays as it was, null on
                // first use.
                if (!TextUtils.isEmpty(startDate.getText().toString())) {
                    startDate.setTag(startDate.getText().toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(endDate.getText().toString())) {
                    // When isDate3Bigger(start, end) is false, the new start date is rejected.
                    // This runs only once an end date exists, so the first date entered is never
                    // checked.
                    if (!DateUtils.isDate3Bigger(editable.toString(), endDate.getText().toString())) {
                        // A null tag means there was no earlier start date, so the rejected value
                        // stays in the field and only the toast is shown.
                        if (startDate.getTag() != null) {
                            // The watcher is detached while restoring, so the restored value is
                            // not checked against the end date again.
                            startDate.removeTextChangedListener(this);
                            startDate.setText(startDate.getTag().toString());
                            startDate.addTextChangedListener(this);
                        }
                        WinToast.toast(TornevelPdkSearchActivity.this, "开始日期不能大于结束日期");
                    }
                }
            }
        });

        endDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                // Mirrors the start-date watcher: it stashes the previous end date so a rejected
                // edit can be rolled back.
                if (!TextUtils.isEmpty(endDate.getText().toString())) {
                    endDate.setTag(endDate.getText().toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(startDate.getText().toString())) {
                    if (!DateUtils.isDate3Bigger(startDate.getText().toString(), editable.toString())) {
                        if (endDate.getTag() != null) {
                            // The listener is removed while the old value is restored, for the
                            // same reason as in the start-date watcher.
                            endDate.removeTextChangedListener(this);
                            endDate.setText(endDate.getTag().toString());
                            endDate.addTextChangedListener(this);
                        }
                        WinToast.toast(TornevelPdkSearchActivity.this, "开始日期不能大于结束日期");
                    }
                }
            }
        });
    }

    private void initData() {
        // Each field is filled only when its extra is non-empty, so absent keys leave the layout
        // defaults. Setting startDate and then endDate here fires the watchers: the start date
        // goes in unchecked while endDate is still empty, and the end date is then checked against
        // it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("procode"))) {
            procode.setText(getIntent().getStringExtra("procode"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("proname"))) {
            proname.setText(getIntent().getStringExtra("proname"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pici"))) {
            pici.setText(getIntent().getStringExtra("pici"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("compName"))) {
            compName.setText(getIntent().getStringExtra("compName"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("compNo"))) {
            compNo.setText(getIntent().getStringExtra("compNo"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("compName_lw"))) {
            compName_lw.setText(getIntent().getStringExtra("compName_lw"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("compNo_lw"))) {
            compNo_lw.setText(getIntent().getStringExtra("compNo_lw"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("startDate"))) {
            startDate.setText(getIntent().getStringExtra("startDate"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("endDate"))) {
            endDate.setText(getIntent().getStringExtra("endDate"));
        }
        // The region is restored only when both the code and the display name were passed, keeping
        // the text and the tag in step.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("regiCode")) && !TextUtils.isEmpty(getIntent()
                .getStringExtra("regiCodeName"))) {
            regiCode.setText(getIntent().getStringExtra("regiCodeName"));
            regiCode.setTag(getIntent().getStringExtra("regiCode"));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 is the barcode scan started from search_btn; request 111 is a child reply
        // that triggers onRefresh when it returns 222.
        switch (requestCode) {
            case 99:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(result)) {
                        // A non-empty scan is still rejected unless BarCodeUtils accepts its
                        // format; only accepted codes replace procode.
                        if (BarCodeUtils.isBarCode(result)) {
                            procode.setText(result);
                        } else {
                            WinToast.toast(this, "当前条形码格式不正确!");
                        }
                    } else {
                        WinToast.toast(this, "不支持当前一维码或二维码格式!");
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    WinToast.toast(this, "扫描取消");
                } else {
                    WinToast.toast(this, "扫描异常");
                }
                break;
            case 111:
                if (resultCode == 222) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regiCode:
                if (acpw != null) {
                    acpw.showPopupWindow(getMenu());
                }
                break;
            case R.id.startDate:
                dcpw.showPopupWindow(getMenu(), startDate);
                break;
            case R.id.endDate:
                dcpw.showPopupWindow(getMenu(), endDate);
                break;
            case R.id.sure:
                // The dates must be set as a pair: one without the other is refused with a toast,
                // while both empty or both set pass.
                if (!TextUtils.isEmpty(startDate.getText().toString()) && TextUtils.isEmpty(endDate.getText().toString
                        ())) {
                    WinToast.toast(this, "结束日期不能为空");
                } else if (TextUtils.isEmpty(startDate.getText().toString()) && !TextUtils.isEmpty(endDate.getText()
                        .toString())) {
                    WinToast.toast(this, "开始日期不能为空");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("procode", procode.getText().toString());
                    intent.putExtra("proname", proname.getText().toString());
                    intent.putExtra("pici", pici.getText().toString());
                    intent.putExtra("compName", compName.getText().toString());
                    intent.putExtra("compNo", compNo.getText().toString());
                    intent.putExtra("compName_lw", compName_lw.getText().toString());
                    intent.putExtra("compNo_lw", compNo_lw.getText().toString());
                    intent.putExtra("startDate", startDate.getText().toString());
                    intent.putExtra("endDate", endDate.getText().toString());
                    // regiCodeName is always sent, even if empty, but regiCode only once a region
                    // has been chosen or restored, so a caller may receive a name with no code.
                    intent.putExtra("regiCodeName", regiCode.getText().toString());
                    if (regiCode.getTag() != null) {
                        intent.putExtra("regiCode", regiCode.getTag().toString());
                    }
                    // 222 is the result code callers check before reading these extras.
                    setResult(222, intent);
                    finish();
                }
                break;
            case R.id.search_btn:
                Intent it = new Intent(this, TornevelCaptureActivity.class);
                startActivityForResult(it, 99);
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... obj) {
        // Expects obj[0] to be a Region and, in that case, at least three elements. The most
        // specific non-null level wins: obj[2] over obj[1] over obj[0].
        if (obj != null && obj.length > 0) {
            Object objt = obj[0];
            if (objt != null && objt instanceof Region) {
                Region region = (Region) objt;
                if (obj[2] != null) {
                    region = (Region) obj[2];
                } else if (obj[1] != null) {
                    region = (Region) obj[1];
                }
                // A step code of "-1" switches to the ostep name and code instead of the step
                // ones.
                if ("-1".equals(region.getStepcode())) {
                    regiCode.setText(region.getOstepname());
                    regiCode.setTag(region.getOstepcode());
                } else {
                    regiCode.setText(region.getStepname());
                    regiCode.setTag(region.getStepcode());
                }
            }
        }
    }
}
