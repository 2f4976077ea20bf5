/*
 * Full-screen popup for entering a customer code and an expiry date. The date is set either by the
 * shared DateChoosePopupWindow or by the long-term button, which writes a fixed far-future value.
 * Callers read the inputs through getOutDate and getCode and supply the save action through
 * setSaveOnClickListener. Tapping the surrounding extra_layout dismisses the window.
 */
package com.tornevel.ticket.work.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

/**
 * 输入客户信息弹出界面
 */
public class InputCustomerInfoView extends PopupWindow implements View.OnClickListener{

	/**
	 * 渲染
	 */
	private LayoutInflater mLayoutInflater;
	
	/**
	 * 输入项
	 */
	private TextView outdate,save,long_time;
	
	/**
	 * 输入项
	 */
	private EditText code;
	
	/**
	 * activity
	 */
	private TornevelBaseActivity activity;
	
	/**
	 * 对话框
	 */
	private DateChoosePopupWindow dcpw;
	
	/**
	 * The activity must be an TornevelBaseActivity or the cast throws. One date picker is created
	 * here and reused for every date selection.
	 */
	public InputCustomerInfoView(Activity activity){
		this.activity = (TornevelBaseActivity) activity;
		dcpw = new DateChoosePopupWindow(activity);
		// The picker is configured once here and reused for every date selection.
		dcpw.setType(2);
		mLayoutInflater = LayoutInflater.from(activity);
		// Inflated with a null root, so its size comes from the MATCH_PARENT width and height set
		// below.
		View conentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.popupwindow_input_customer_info, null);
		outdate = (TextView) conentView.findViewById(R.id.outdate);
		code = (EditText) conentView.findViewById(R.id.code);
		save = (TextView) conentView.findViewById(R.id.save);
		long_time = (TextView) conentView.findViewById(R.id.long_time);
		conentView.findViewById(R.id.extra_layout).setOnClickListener(this);
		
		//设置弹出窗体的View
		this.setContentView(conentView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击，需要设置一个透明背景图
		this.setBackgroundDrawable(new BitmapDrawable());
		//设置键盘的弹出方式
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		//选择日期
		outdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker is anchored to the activity's menu view and writes the chosen date
				// into the tapped TextView.
				dcpw.showPopupWindow(InputCustomerInfoView.this.activity.getMenu(), (TextView)v);
			}
		});
		
		long_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Writes a fixed far-future date instead of opening the picker.
				outdate.setText("2999-12-31");
			}
		});
	}
	
	/**
	 * Returns the field text as shown, which is empty if no date was chosen.
	 */
	public String getOutDate(){
		return outdate.getText().toString();
	}
	
	public String getCode(){
		return code.getText().toString();
	}
	
	/**
	 * Clears both fields so the window can be reused for another customer.
	 */
	public void init(){
		outdate.setText("");
		code.setText("");
	}
	
	/**
	 * Null or empty input is ignored, so the existing code is kept.
	 */
	public void setCode(String code){
		if(!TextUtils.isEmpty(code))
			this.code.setText(code);
	}
	
	/**
	 * 显示或者不显示
	 * @param v
	 */
	public void showPopupWindow(View v){
		if(!this.isShowing()){
			this.setFocusable(true);
			// A y offset of minus the anchor's height places the window's top at the anchor's top
			// instead of below it.
			this.showAsDropDown(v, 0, -v.getHeight());
		}else{
			this.dismiss();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//extra弹出界面
		case R.id.extra_layout:
			this.dismiss();
			break;
			
		default:
			break;
		}
	}

	/**
	 * 保存按钮点击事件
	 * @param onClickListener
	 */
	public void setSaveOnClickListener(View.OnClickListener onClickListener) {
		// The window does not dismiss itself on save; the caller's listener decides what happens.
		this.save.setOnClickListener(onClickListener);
	}
}
