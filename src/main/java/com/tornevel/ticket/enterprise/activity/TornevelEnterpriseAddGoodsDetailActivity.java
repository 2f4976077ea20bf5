/*
 * Collects one goods line from seven text inputs and hands it back to the caller as a GoodsDetail.
 * Clicks from the back icon and the confirm button both arrive in onClick. Back just finishes;
 * confirm checks the required inputs, fills the GoodsDetail, computes the total with BigDecimal
 * and sets it as the activity result before finishing.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.model.GoodsDetail;
import com.tornevel.ticket.ui.WinToast;

import java.math.BigDecimal;

/**
 * Form for one goods line of an order (TornevelEnterpriseAddOrderActivity2, request 111). On
 * confirm it returns the line as the "data" extra with result 222; the total is count × unit price.
 */
public class TornevelEnterpriseAddGoodsDetailActivity extends TornevelBaseActivity implements View.OnClickListener{
	private ImageView back_bar;
	private Button btn_sure;
	/**
	 * Only code, name, count and danpin are required; spec, unit and outday may be left empty.
	 */
	private EditText code,name,spec,unit,outday,count,danpin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_add_goods_detail);
		code = (EditText)this.findViewById(R.id.code);
		name = (EditText)this.findViewById(R.id.name);
		spec = (EditText)this.findViewById(R.id.spec);
		unit = (EditText)this.findViewById(R.id.unit);
		outday = (EditText)this.findViewById(R.id.outday);
		count = (EditText)this.findViewById(R.id.count);
		danpin = (EditText)this.findViewById(R.id.danpin);
		back_bar = (ImageView)this.findViewById(R.id.back_bar);
		btn_sure = (Button)this.findViewById(R.id.btn_sure);
		back_bar.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_bar:
			// Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
			finish();
			break;
		case R.id.btn_sure:
			// Checks run in order and only the first empty input is reported; text made only of
			// spaces is not empty and passes.
			if(TextUtils.isEmpty(code.getText().toString())){
				WinToast.toast(this, R.string.activity_enterprise_add_goods_detail_14);
			}
			else if(TextUtils.isEmpty(name.getText().toString())){
				WinToast.toast(this, R.string.activity_enterprise_add_goods_detail_15);
			}
			else if(TextUtils.isEmpty(count.getText().toString())){
				WinToast.toast(this, R.string.activity_enterprise_add_goods_detail_16);
			}
			else if(TextUtils.isEmpty(danpin.getText().toString())){
				WinToast.toast(this, R.string.activity_enterprise_add_goods_detail_17);
			}
			else{
				GoodsDetail detail = new GoodsDetail();
				detail.setCode(code.getText().toString());
				// prono, createtime and p1 are set to empty strings, not left unset.
				detail.setProno("");
				detail.setName(name.getText().toString());
				detail.setSpec(spec.getText().toString());
				detail.setUnit(unit.getText().toString());
				detail.setOutday(outday.getText().toString());
				detail.setCreatetime("");
				detail.setCount(count.getText().toString());
				detail.setDanpin(danpin.getText().toString());
				detail.setP1("");
				try {
					// BigDecimal keeps decimal places exactly, e.g. count 3 and danpin 2.50 give
					// 7.50 rather than a rounded double.
					detail.setTotal(new BigDecimal(count.getText().toString())
							.multiply(new BigDecimal(danpin.getText().toString())).toPlainString());
				} catch (NumberFormatException e) {
					// If either input fails to parse, e.g. count 2x or a danpin of only spaces,
					// the danpin message is reused and the form stays open without a result.
					WinToast.toast(this, R.string.activity_enterprise_add_goods_detail_17);
					return;
				}
				Intent data = new Intent();
				data.putExtra("data", detail);
				setResult(222, data);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
