/*
 * Provides one editable row for a TjjUse2 entry: name, code, the gdShuliang and sjShuliang fields
 * and a yongtu text. Unlike the other rows, it has no unit picker. Views bind once in
 * onFinishInflate. setTjjDetail keeps the given object, and getTjjDetail checks all five fields,
 * then writes them back into that object or into a new one.
 */
package com.tornevel.ticket.canyin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.TjjUse2;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.bean.ProductList;

public class TjjProdoctView extends LinearLayout implements PopupWindowRefreshUI{
    /**
     * Cast in every constructor, so the view must be created with a BaseActivity context or
     * construction throws ClassCastException.
     */
    private BaseActivity context;
    private TextView index;
    private EditText tjjname;
    private EditText tjjcode;
    private EditText gdShuliang;
    private EditText sjShuliang;
    private EditText yongtu;
    /**
     * Set by setTjjDetail or created by the first successful getTjjDetail; later reads update and
     * return this same instance.
     */
    private TjjUse2 tjjDetail;
    private ImageView delete;

    public TjjProdoctView(Context context) {
        super(context);
        this.context = (BaseActivity) context;
    }

    public TjjProdoctView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (BaseActivity) context;
    }

    public TjjProdoctView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (BaseActivity) context;
    }

    /**
     * Fills only the index, code and name from a ProductList; gdShuliang, sjShuliang and yongtu
     * keep whatever they held.
     */
    public void setProduct(ProductList product, int flag) {
        if (product != null) {
            index.setText(String.valueOf(flag));
            tjjcode.setText(product.getProcode());
            tjjname.setText(product.getProname());
        }
    }

    public void setTjjDetail(TjjUse2 tjjDetail, int flag){
        if(tjjDetail != null){
            index.setText(String.valueOf(flag));
            this.tjjDetail = tjjDetail;
            tjjcode.setText(tjjDetail.getTjjcode());
            tjjname.setText(tjjDetail.getTjjname());
            gdShuliang.setText(tjjDetail.getGdShuliang());
            sjShuliang.setText(tjjDetail.getSjShuliang());
            yongtu.setText(tjjDetail.getYongtu());
        }
    }

    /**
     * True never re-enables fields that are already disabled; only the delete icon's visibility
     * tracks the flag both ways.
     */
    public void isEdit(boolean isEdit){
        if(!isEdit) {
            tjjcode.setEnabled(false);
            tjjname.setEnabled(false);
            gdShuliang.setEnabled(false);
            sjShuliang.setEnabled(false);
            yongtu.setEnabled(false);
            delete.setVisibility(GONE);
        } else {
            delete.setVisibility(VISIBLE);
        }
    }


    @Override
    public void refreshViewUI(Object... objects) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tjjname stays null until the first bind, so a repeated onFinishInflate does not look the
        // views up again.
        if(tjjname == null) {
            index = findViewById(R.id.index);
            tjjname = findViewById(R.id.tjjname);
            tjjcode = findViewById(R.id.tjjcode);
            gdShuliang = findViewById(R.id.gdShuliang);
            sjShuliang = findViewById(R.id.sjShuliang);
            yongtu = findViewById(R.id.yongtu);
            delete = findViewById(R.id.delete);
        }
    }

    public TjjUse2 getTjjDetail() {
        // Checks run name, code, gdShuliang, sjShuliang, yongtu; name and code share one tip
        // resource, so an empty name and an empty code show the same message. The first failure
        // returns null without touching tjjDetail.
        if(TextUtils.isEmpty(tjjname.getText().toString())) {
            WinToast.toast(context, R.string.activity_add_or_edit_tjj_use_5_tips);
            return null;
        }
        if(TextUtils.isEmpty(tjjcode.getText().toString())) {
            WinToast.toast(context, R.string.activity_add_or_edit_tjj_use_5_tips);
            return null;
        }
        if(TextUtils.isEmpty(gdShuliang.getText().toString())) {
            WinToast.toast(context, R.string.activity_add_or_edit_tjj_use_9_tips);
            return null;
        }
        if(TextUtils.isEmpty(sjShuliang.getText().toString())) {
            WinToast.toast(context, R.string.activity_add_or_edit_tjj_use_10_tips);
            return null;
        }
        if(TextUtils.isEmpty(yongtu.getText().toString())) {
            WinToast.toast(context, R.string.activity_add_or_edit_tjj_use_12_tips);
            return null;
        }

        // A row filled through setProduct reaches here with no held detail, so one is created and
        // kept for later calls.
        if(tjjDetail == null) {
            tjjDetail = new TjjUse2();
        }

        tjjDetail.setTjjcode(tjjcode.getText().toString());
        tjjDetail.setTjjname(tjjname.getText().toString());
        tjjDetail.setGdShuliang(gdShuliang.getText().toString());
        tjjDetail.setSjShuliang(sjShuliang.getText().toString());
        tjjDetail.setYongtu(yongtu.getText().toString());
        return tjjDetail;
    }
}
