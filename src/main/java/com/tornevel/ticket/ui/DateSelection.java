/*
 * A compound date picker view that shows a year, month and day, steps each one up or down with
 * arrow buttons, and on confirm saves a copy of the working calendar and notifies a ReFreshMainUI
 * listener. Child views are looked up once inflation finishes. The displayed date comes from the
 * working calendar, which starts from the saved calendar or from the current time.
 */
package com.tornevel.ticket.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateSelection extends LinearLayout implements
		android.view.View.OnClickListener {

	private TextView title, year, month, day;
	private ImageView year_grow, month_grow, day_grow, year_reduce,
			month_reduce, day_reduce;
	private Button sure;
	/**
	 * The working date that the arrows change. It is replaced on each refreshTime.
	 */
	private Calendar calendar ;
   private SimpleDateFormat yearSDF;
   private SimpleDateFormat monthSDF;
   private SimpleDateFormat daySDF;
	
   //保存的时间类
   private Calendar saveCalendar = null;
   
	public DateSelection(Context context) {
		super(context);
	}

	public DateSelection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DateSelection(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Log.e("mylog", "onFinishInflate");
		// The formatters give a four-digit year and a two-digit month and day, so March shows as
		// 03.
		if(yearSDF==null){
		yearSDF = new SimpleDateFormat("yyyy"); // 设置日期格式
		}
		if(monthSDF==null){
		 monthSDF = new SimpleDateFormat("MM"); // 设置日期格式
		}
		if(daySDF==null){
		 daySDF = new SimpleDateFormat("dd"); // 设置日期格式
		}
		this.title = (TextView) this.findViewById(R.id.title);
		this.year_grow = (ImageView) this.findViewById(R.id.year_grow);
		this.month_grow = (ImageView) this.findViewById(R.id.month_grow);
		this.day_grow = (ImageView) this.findViewById(R.id.day_grow);

		this.year_reduce = (ImageView) this.findViewById(R.id.year_reduce);
		this.month_reduce = (ImageView) this.findViewById(R.id.month_reduce);
		this.day_reduce = (ImageView) this.findViewById(R.id.day_reduce);

		this.year = (TextView) this.findViewById(R.id.year);
		this.month = (TextView) this.findViewById(R.id.month);
		this.day = (TextView) this.findViewById(R.id.day);
		this.sure = (Button) this.findViewById(R.id.sure);
		// Listeners and the first display are set only if the layout contains the arrow views.
		// Otherwise calendar stays null and the text fields are not filled.
		if (year_grow != null) {
			year_grow.setOnClickListener(this);
			month_grow.setOnClickListener(this);
			day_grow.setOnClickListener(this);

			year_reduce.setOnClickListener(this);
			month_reduce.setOnClickListener(this);
			day_reduce.setOnClickListener(this);

			sure.setOnClickListener(this);

		refreshTime();
		init();
		}
	}
	
	/**
	 * 刷新显示的时间
	 */
	public void refreshTime(){	
        // A copy of the saved calendar is shown, so later arrow clicks leave the saved value
        // alone.
        if(saveCalendar!=null){
        	calendar = (Calendar) saveCalendar.clone();
        }else{
        	calendar = Calendar.getInstance();
        }		
		init();
	}
	
	private void init(){
		year.setText(yearSDF.format(calendar.getTime()));
		month.setText(monthSDF.format(calendar.getTime()));
		day.setText(daySDF.format(calendar.getTime()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure: // 确定
			// Stores a copy, so the arrows change only the shown date until the next confirm.
			saveCalendar = (Calendar) calendar.clone();
		    if(mainUI!=null){	
		    	mainUI.refresh(this);
		    	}		
			break;
		case R.id.year_grow: // 年 +
			// Calendar.add carries into higher fields. Day plus one on a month's last day moves
			// into the next month, and month plus one from day 31 into a 30-day month gives day
			// 30.
			calendar.add(Calendar.YEAR, 1);
			 init();
			break;
		case R.id.month_grow:// 月 +
			calendar.add(Calendar.MONTH, 1);
			init();
			break;
		case R.id.day_grow:
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			init();
			break;
		case R.id.year_reduce: // 年 -
			calendar.add(Calendar.YEAR, -1);
			init();
			break;
		case R.id.month_reduce:// 月 -
			calendar.add(Calendar.MONTH, -1);
			init();
			break;
		case R.id.day_reduce:
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			init();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stores the reference as given and does not update the display; call refreshTime to show the
	 * new date.
	 */
	public void setSaveCalendar(Calendar saveCalendar) {
		this.saveCalendar = saveCalendar;
	}
   
	public Calendar getSaveCalendar() {
		return saveCalendar;
	}


	/**
	 * Fired on confirm with this view, after saveCalendar already holds the new copy.
	 */
	public interface ReFreshMainUI {
		public void refresh(DateSelection dateSelection);
	}
	
	private ReFreshMainUI mainUI;
	
	public void setMainUI(ReFreshMainUI mainUI) {
		this.mainUI = mainUI;
	}
}
