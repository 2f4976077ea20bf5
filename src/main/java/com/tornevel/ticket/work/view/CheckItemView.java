/*
 * Compound row that binds a CheckList to three child views and validates the score typed into it.
 * onFinishInflate looks up the children, so setCheckList, isEdit and getCheckList work only on an
 * inflated instance. getCheckList returns the CheckList only when the score is non-empty, parses
 * as an integer and does not exceed the maximum. Otherwise it shows a toast and returns null.
 */
package com.tornevel.ticket.work.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.model.CheckList;

/**
 * Row for one check item showing its name, maximum score and an editable result. The context must
 * be an TornevelBaseActivity, or the constructors throw ClassCastException.
 */
public class CheckItemView extends LinearLayout {
    private TornevelBaseActivity context;
    private TextView checktypename;
    private TextView max;
    private EditText checkresult;

    private CheckList checkList;

    public CheckItemView(Context context) {
        super(context);
        this.context = (TornevelBaseActivity) context;
    }

    public CheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (TornevelBaseActivity) context;
    }

    public CheckItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = (TornevelBaseActivity) context;
    }

    public void setCheckList(CheckList checkList) {
        this.checkList = checkList;
        if (this.checkList != null) {
            checktypename.setText(checkList.getChecktypename());
            // The maximum is shown with the suffix "分" (points).
            max.setText(checkList.getMax()+" 分");
            checkresult.setText(checkList.getCheckresult());
        }
    }

    /**
     * This only disables the field: passing true does not re-enable one that was disabled earlier.
     */
    public void isEdit(boolean isEdit) {
        if (!isEdit) {
            checkresult.setEnabled(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The null check keeps the child lookup to a single pass.
        if (checktypename == null) {
            checktypename = (TextView) findViewById(R.id.checktypename);
            max = (TextView) findViewById(R.id.max);
            checkresult = (EditText) findViewById(R.id.checkresult);
        }
    }

    public CheckList getCheckList() {
        // A CheckList is created if none was bound, so the typed score always has somewhere to be
        // stored.
        if (checkList == null) {
            checkList = new CheckList();
        }
        // The trimmed text is stored before validation, so even a null return leaves the CheckList
        // holding the entry.
        String str = checkresult.getText().toString().trim();
        checkList.setCheckresult(str);
        if(TextUtils.isEmpty(checkList.getCheckresult())){
            WinToast.toast(context,"请填写得分!");
            return null;
        }
        // Both values must parse as integers. For example, with a maximum of 10 an entry of "12"
        // is rejected as too high, "8" passes, and "8.5" fails to parse and is reported as a
        // format error.
        try{
            int max = Integer.valueOf(checkList.getMax());
            int cr = Integer.valueOf(str);
            if(max<cr){
                WinToast.toast(context,"实际得分不能大于满分!");
                return null;
            }
        }catch (Exception e){
            WinToast.toast(context,"得分格式输入错误!");
            return null;
        }
        return checkList;
    }
}
