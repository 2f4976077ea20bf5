/*
 * A full-screen popup for picking a date by steps. Each plus or minus image moves a shared
 * Calendar by one year, month or day, and init re-renders the three labels from it. The confirm
 * button builds a string from the labels, joined directly when type is 1 and with hyphens
 * otherwise. It writes that string into the TextView given to showPopupWindow or, failing that,
 * passes it to the callback, then dismisses. The calendar is nulled on confirm, and on dismiss
 * when a callback exists, so the next show restarts from the current time. Calling showPopupWindow
 * while visible dismisses instead.
 */
package com.tornevel.ticket.common.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateChoosePopupWindow extends BasePopupWindow implements View.OnClickListener{
	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mActivity;
	/** 显示日期的View **/
	private TextView title,yearTxt,monthTxt,dayTxt;
	/** 加年月日 ***/
	private ImageView yearImg,monthImg,dayImg;
	/** 減年月日 ***/
	private ImageView year_reduce,month_reduce,day_reduce;
	private Button sure;
	private Calendar calendar;
	private SimpleDateFormat yearSDF,monthSDF,daySDF;
	/**
	 * Output format selector: 1 gives zero-padded yyyyMMdd digits with no separator, any other
	 * value gives yyyy-MM-dd.
	 */
	private int type = 1;
	/**
	 * Receives the chosen date string, but only when showView is null.
	 */
	private PopupWindowRefreshUI refreshUI;
	/**
	 * Only stored and returned by getTag and setTag; nothing in this class reads it.
	 */
	private View tag;
	/**
	 * Set by the two-argument showPopupWindow and never cleared, so later shows without a view
	 * still write into it and bypass refreshUI.
	 */
	private TextView showView;
	/**
	 * Same object as refreshUI when set by the constructor; used for the show and dismiss
	 * notifications.
	 */
	private PopupWindowRefreshUI refresh;
	
	public DateChoosePopupWindow(Activity context) {
		super(context);
		// The Activity passed in must be a TornevelBaseActivity or this cast throws
		// ClassCastException.
		this.mActivity = (TornevelBaseActivity) context;
		initData();
	}

	public DateChoosePopupWindow(Activity context, PopupWindowRefreshUI refreshUI) {
		super(context);
		this.mActivity = (TornevelBaseActivity) context;
		this.refreshUI = refreshUI;
		this.refresh = refreshUI;
		initData();
	}
	
	private void initData(){
		mLayoutInflater = LayoutInflater.from(mActivity);
		LinearLayout contentView = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_date_choose, null);
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 显示背景色
		BitmapDrawable cd = new BitmapDrawable();
		this.setBackgroundDrawable(cd);
		// Default-locale formats; MM and dd are zero-padded to two digits, so the joined string
		// has a fixed width.
		yearSDF = new SimpleDateFormat("yyyy");
		monthSDF = new SimpleDateFormat("MM");
		daySDF = new SimpleDateFormat("dd");
		title = (TextView) contentView.findViewById(R.id.title);
		yearImg = (ImageView) contentView.findViewById(R.id.year_grow);
		monthImg = (ImageView) contentView.findViewById(R.id.month_grow);
		dayImg = (ImageView) contentView.findViewById(R.id.day_grow);
		year_reduce = (ImageView) contentView.findViewById(R.id.year_reduce);
		month_reduce = (ImageView) contentView.findViewById(R.id.month_reduce);
		day_reduce = (ImageView) contentView.findViewById(R.id.day_reduce);
		yearTxt = (TextView) contentView.findViewById(R.id.year);
		monthTxt = (TextView) contentView.findViewById(R.id.month);
		dayTxt = (TextView) contentView.findViewById(R.id.day);
		sure = (Button) contentView.findViewById(R.id.sure);
		yearImg.setOnClickListener(this);
		monthImg.setOnClickListener(this);
		dayImg.setOnClickListener(this);
		year_reduce.setOnClickListener(this);
		month_reduce.setOnClickListener(this);
		day_reduce.setOnClickListener(this);
		sure.setOnClickListener(this);
		// Seeds the calendar with the current time so the labels are filled before the first show.
		refreshTime();
		// 设置菜单关闭监听
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (refresh != null) {
					refresh.onDismissView();
					// Nulling here makes the next showPopupWindow reset to today; without a
					// callback the stepped date survives a dismiss.
					calendar = null;
				}
			}
		});
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	/**
	 * Replaces the calendar with the current time and redraws the labels; callable from outside to
	 * reset the picker.
	 */
	public void refreshTime(){
		calendar = Calendar.getInstance();
		init();
	}
	
	private void init(){
		yearTxt.setText(yearSDF.format(calendar.getTime()));
		monthTxt.setText(monthSDF.format(calendar.getTime()));
		dayTxt.setText(daySDF.format(calendar.getTime()));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.year_grow:
			// Calendar.add carries into larger fields, so stepping the day past the month's end
			// also advances the month label.
			calendar.add(Calendar.YEAR, 1);
			init();
			break;
		case R.id.month_grow:
			// Month steps clamp the day: the 31st moved into a 30-day month becomes the 30th.
			calendar.add(Calendar.MONTH, 1);
			init();
			break;
		case R.id.day_grow:
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			init();
			break;
		case R.id.year_reduce:
			calendar.add(Calendar.YEAR, -1);
			init();
			break;
		case R.id.month_reduce:
			calendar.add(Calendar.MONTH, -1);
			init();
			break;
		case R.id.day_reduce:
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			init();
			break;
		case R.id.sure:
			// The result is built from the label texts, which still hold the last rendered date,
			// so clearing the calendar first is harmless.
			calendar = null;
			if(showView != null){
				if(type == 1){
					showView.setText(yearTxt.getText().toString()+monthTxt.getText().toString()+dayTxt.getText().toString());
				}else{
					showView.setText(yearTxt.getText().toString()+"-"+monthTxt.getText().toString()+"-"+dayTxt.getText().toString());
				}
			}else if(refreshUI != null){
				if(type == 1){
					refreshUI.refreshViewUI(yearTxt.getText().toString()+monthTxt.getText().toString()+dayTxt.getText().toString());
				}else{
					refreshUI.refreshViewUI(yearTxt.getText().toString()+"-"+monthTxt.getText().toString()+"-"+dayTxt.getText().toString());
				}
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public View getTag() {
		return tag;
	}

	public void setTag(View tag) {
		this.tag = tag;
	}
	
	public void showPopupWindow(final View parent,TextView view){
		showView = view;
		showPopupWindow(parent);
	}

	public void showPopupWindow(final View parent) {
		// After a confirm, or a dismiss with a callback, the calendar is null and restarts from
		// now.
		if (calendar == null) {
			refreshTime();
		}
		if (!this.isShowing()) {
			// The base class's showPopupWindow receives the display steps as a Runnable: make the
			// popup focusable, drop it 5 px below the anchor, then notify the callback.
			showPopupWindow(parent, new Runnable() {
				@Override
				public void run() {
					setFocusable(true);
					showAsDropDown(parent, 0, 5);
					if (refresh != null) {
						refresh.onShowView();
					}
				}
			});
		} else {
			// Acts as a toggle: a second call while visible closes the popup.
			dismiss();
		}
	}
}
