/*
 * Edits a single dish entry for the group-meal editor. The "data" extra prefills the form: a
 * JuCanDetail means an existing entry is being edited, while a ProductList supplies name, code and
 * unit from the catalog but no quantity. Save checks all four fields, writes them into the entry,
 * creating one if needed, and starts TornevelAddOrEditJuCanActivity with the entry and the
 * received index before finishing. An index of -1 tells the editor to insert the entry rather than
 * replace one.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.canyin.bean.JuCanDetail;
import com.tornevel.ticket.work.bean.ProductList;

import java.io.Serializable;

/**
 * Describe: 餐饮-聚餐编辑-菜品信息编辑
 */
public class TornevelAddOrEditJuCanDetailActivity extends TornevelBaseActivity {
    private EditText proname;
    private EditText procode;
    private TextView unit;
    private EditText number;
    /**
     * Built on the first tap of the unit field and reused afterwards.
     */
    private ProductUnitPopupWindow pupw;
    /**
     * Stays null unless a JuCanDetail was passed in; save then creates a new one.
     */
    private JuCanDetail detail;
    /**
     * -1 marks a new entry, and the editor inserts it at the top of its list.
     */
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_ju_can_detail, true);
        index = getIntent().getIntExtra("index",-1);
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(proname.getText().toString())) {
                    proname.requestFocus();
                    WinToast.toast(TornevelAddOrEditJuCanDetailActivity.this, "菜品名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(procode.getText().toString())) {
                    procode.requestFocus();
                    WinToast.toast(TornevelAddOrEditJuCanDetailActivity.this, "菜品编码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(unit.getText().toString())) {
                    unit.requestFocus();
                    WinToast.toast(TornevelAddOrEditJuCanDetailActivity.this, "计量单位不能为空");
                    return;
                }
                if (TextUtils.isEmpty(number.getText().toString())) {
                    number.requestFocus();
                    WinToast.toast(TornevelAddOrEditJuCanDetailActivity.this, "数量不能为空");
                    return;
                }
                // Reusing the received object keeps any of its other fields, beyond these four,
                // intact when it is sent back.
                if (detail == null) {
                    detail = new JuCanDetail();
                }
                detail.setProname(proname.getText().toString());
                detail.setProcode(procode.getText().toString());
                detail.setUnit(unit.getText().toString());
                detail.setNumber(number.getText().toString());
                // Sends the entry back to the editor, where it arrives in onNewIntent if the
                // existing editor instance is reused. This screen then closes.
                Intent intent = new Intent(TornevelAddOrEditJuCanDetailActivity.this, TornevelAddOrEditJuCanActivity.class);
                intent.putExtra("data", detail);
                intent.putExtra("index", index);
                startActivity(intent);
                finish();
            }
        });
        init();
    }

    private void init() {
        proname = findView(R.id.proname);
        procode = findView(R.id.procode);
        number = findView(R.id.number);
        unit = findView(R.id.unit);
        unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pupw == null) {
                    pupw = new ProductUnitPopupWindow(TornevelAddOrEditJuCanDetailActivity.this, null);
                }
                // The popup is anchored on the title menu and is given the unit field.
                pupw.showPopupWindow(getMenu(), unit);
            }
        });
        setRightText(getResources().getString(R.string.save));
        setTitle(getResources().getString(R.string.edit_can_pin));
        Serializable serializable = getIntent().getSerializableExtra("data");
        if (serializable != null) {
            if (serializable instanceof JuCanDetail) {
                detail = (JuCanDetail) serializable;
                proname.setText(detail.getProname());
                procode.setText(detail.getProcode());
                unit.setText(detail.getUnit());
                number.setText(detail.getNumber());
            } else if (serializable instanceof ProductList) {
                ProductList productList = (ProductList) serializable;
                proname.setText(productList.getProname());
                procode.setText(productList.getProcode());
                unit.setText(productList.getUnit());
            }
        }
    }
}
