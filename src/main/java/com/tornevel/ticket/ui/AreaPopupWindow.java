/*
 * Shows a full-screen drop-down for picking a region from three chained lists, reading rows from a
 * local SQLite table named region by parent code. The constructor fills the starting list from the
 * given code. Each list's item click then loads the next level's children into the shared data
 * lists and repaints through the adapters. Every filled list starts with a label-only row whose
 * name is a level string resource, and picking that row or a county row ends the choice. The
 * chosen code and name go into stepcode and stepname, the popup is dismissed, and then the
 * TornevelAreaInfo callback receives both values.
 */
package com.tornevel.ticket.ui;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.model.TornevelAreaInfo;
import com.tornevel.ticket.common.utils.SQLdm;

import java.util.ArrayList;

public class AreaPopupWindow extends PopupWindow {
	private Activity mActivity;
	private LayoutInflater mLayoutInflater;
	private View conentView;
	private ListView province, city, county;
	private SQLdm s;
	private TornevelAreaInfo areaInterface;
	/**
	 * The starting code passed in. Its length picks which lists are shown, and it is reported back
	 * when a label row is picked but no upper list was loaded.
	 */
	private String myStepCode;

	/**
	 * These lists are shared by reference with the adapters, so clearing and refilling them and
	 * then calling notifyDataSetChanged updates the shown rows. When a list is filled, element 0
	 * is the label row.
	 */
	private ArrayList<Region> provinceData = new ArrayList<Region>();
	private ArrayList<Region> cityData = new ArrayList<Region>();
	private ArrayList<Region> countyData = new ArrayList<Region>();

	/**
	 * Position of the last clicked row in each list, where -1 means none. AreaAdapter reads these
	 * to highlight rows, and the label-row branches read provinceClick and cityClick to find the
	 * parent.
	 */
	private int provinceClick = -1;
	private int cityClick = -1;
	private int countyClick = -1;
	private LinearLayout city_layout, county_layout;

	private AreaAdapter provinceAdapter, cityAdapter, countyAdapter;

	public AreaPopupWindow(final Activity context, TornevelAreaInfo areaInfo, String myStepCode) {
		mActivity = context;
		areaInterface = areaInfo;
		this.myStepCode = myStepCode;
		mLayoutInflater = LayoutInflater.from(context);
		// 设置视图
		conentView = mLayoutInflater.inflate(R.layout.popupwindow_area, null);
		setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		province = (ListView) conentView.findViewById(R.id.province);
		city = (ListView) conentView.findViewById(R.id.city);
		county = (ListView) conentView.findViewById(R.id.county);
		city_layout = (LinearLayout) conentView.findViewById(R.id.city_layout);
		county_layout = (LinearLayout) conentView.findViewById(R.id.county_layout);
		// A six-character code opens directly on its children in the county list, with the county
		// label row first. The province and city lists are hidden.
		if (!TextUtils.isEmpty(myStepCode) && myStepCode.length() == 6) {
			province.setVisibility(View.GONE);
			city.setVisibility(View.GONE);
			county_layout.setVisibility(View.GONE);
			county.setVisibility(View.VISIBLE);
			Region region = new Region();
			region.setStepname(mActivity.getString(R.string.popupwindow_area_3));
			countyData.add(region);
			s = new SQLdm();
			SQLiteDatabase db = s.openDatabase(mActivity);
			// Children are found by matching parentstepcode to the given code, so an unknown code
			// yields only the label row.
			Cursor cursor = db.rawQuery("select * from region where parentstepcode=?", new String[] { myStepCode });
			while (cursor.moveToNext()) {// 判断游标是否还有数据
				Region province = new Region();
				province.setId(cursor.getString(cursor.getColumnIndex("id")));
				province.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
				province.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
				province.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
				province.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
				countyData.add(province);
			}
			cursor.close();
		} else if (!TextUtils.isEmpty(myStepCode) && myStepCode.length() == 4) {
			province.setVisibility(View.GONE);
			city_layout.setVisibility(View.GONE);
			city.setVisibility(View.VISIBLE);
			county_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
			county.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			Region region = new Region();
			region.setStepname(mActivity.getString(R.string.popupwindow_area_2));
			cityData.add(region);
			s = new SQLdm();
			SQLiteDatabase db = s.openDatabase(mActivity);
			Cursor cursor = db.rawQuery("select * from region where parentstepcode=?", new String[] { myStepCode });
			while (cursor.moveToNext()) {// 判断游标是否还有数据
				Region province = new Region();
				province.setId(cursor.getString(cursor.getColumnIndex("id")));
				province.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
				province.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
				province.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
				province.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
				cityData.add(province);
			}
			cursor.close();
		} else {
			Region region = new Region();
			region.setStepname(mActivity.getString(R.string.popupwindow_area_1));
			provinceData.add(region);
			s = new SQLdm();
			SQLiteDatabase db = s.openDatabase(context);
			Cursor cursor = db.rawQuery("select * from region where parentstepcode=?", new String[] { "0" });
			while (cursor.moveToNext()) {// 判断游标是否还有数据
				Region province = new Region();
				province.setId(cursor.getString(cursor.getColumnIndex("id")));
				province.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
				province.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
				province.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
				province.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
				provinceData.add(province);
			}
			cursor.close();
		}
		// The type numbers 1, 2 and 3 tell each adapter which click index to use when
		// highlighting.
		provinceAdapter = new AreaAdapter(provinceData, 1);
		cityAdapter = new AreaAdapter(cityData, 2);
		countyAdapter = new AreaAdapter(countyData, 3);
		province.setAdapter(provinceAdapter);
		city.setAdapter(cityAdapter);
		county.setAdapter(countyAdapter);

		province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3) {

				// The click is recorded before notifying, so the redraw highlights this row.
				provinceClick = position;
				provinceAdapter.notifyDataSetChanged();

				Region region = provinceData.get(position);
				// A real province row loads its cities and hides the county list. It also resets
				// cityClick, so no city row from the previous province stays highlighted.
				if (!region.getStepname().equals(mActivity.getString(R.string.popupwindow_area_1))) {
					city.setVisibility(View.VISIBLE);
					county.setVisibility(View.GONE);
					cityClick = -1;
					if (cityData.size() > 0) {
						// The list is cleared and the label row added before the query results,
						// which keeps the label row at index 0.
						cityData.clear();
					}
					Region region2 = new Region();
					region2.setStepname(mActivity.getString(R.string.popupwindow_area_2));
					cityData.add(region2);
					s = new SQLdm();
					SQLiteDatabase db = s.openDatabase(mActivity);
					Cursor cursor = db.rawQuery("select * from region where parentstepcode=?", new String[] { region.getStepcode() });
					while (cursor.moveToNext()) {// 判断游标是否还有数据
						Region city = new Region();
						city.setId(cursor.getString(cursor.getColumnIndex("id")));
						city.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
						city.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
						city.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
						city.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
						cityData.add(city);
					}

					cursor.close();
					cityAdapter.notifyDataSetChanged();
				} else {
					city.setVisibility(View.GONE);
					county.setVisibility(View.GONE);
					// The result fields must be set before setNameAndCode reads them.
					stepcode = "0";
					stepname = mActivity.getString(R.string.popupwindow_area_1);
					dismiss();
					setNameAndCode();
				}

			}
		});

		city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3) {
				cityClick = position;
				cityAdapter.notifyDataSetChanged();
				Region region = cityData.get(position);
				if (!region.getStepname().equals(mActivity.getString(R.string.popupwindow_area_2))) {
					county.setVisibility(View.VISIBLE);
					if (countyData.size() > 0) {
						countyData.clear();
					}
					Region region2 = new Region();
					region2.setStepname(mActivity.getString(R.string.popupwindow_area_3));
					countyData.add(region2);
					s = new SQLdm();
					SQLiteDatabase db = s.openDatabase(mActivity);
					Cursor cursor = db.rawQuery("select * from region where parentstepcode=?", new String[] { cityData.get(position).getStepcode() });
					while (cursor.moveToNext()) {// 判断游标是否还有数据
						Region xian = new Region();
						xian.setId(cursor.getString(cursor.getColumnIndex("id")));
						xian.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
						xian.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
						xian.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
						xian.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
						countyData.add(xian);
					}
					cursor.close();
					countyAdapter.notifyDataSetChanged();
				} else {
					county.setVisibility(View.GONE);
					if (provinceData.size() > 0) {
						stepcode = provinceData.get(provinceClick).getStepcode();
						stepname = provinceData.get(provinceClick).getStepname();
					} else {
						stepcode = myStepCode;
						stepname = mActivity.getString(R.string.popupwindow_area_2);
					}
					dismiss();
					setNameAndCode();
				}

			}
		});

		county.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3) {
				countyClick = position;
				countyAdapter.notifyDataSetChanged();
				Region region = countyData.get(position);
				// The county label row selects the clicked city when a city list exists, and
				// otherwise the starting code, as in six-character mode. Any other county row is
				// itself the final choice.
				if (region.getStepname().equals(mActivity.getString(R.string.popupwindow_area_3))) {
					if (cityData.size() > 0) {
						stepcode = cityData.get(cityClick).getStepcode();
						stepname = cityData.get(cityClick).getStepname();
					} else {
						stepcode = myStepCode;
						stepname = mActivity.getString(R.string.popupwindow_area_3);
					}
				} else {
					stepcode = region.getStepcode();
					stepname = region.getStepname();
				}
				// The popup closes first, then the callback receives the result.
				dismiss();
				setNameAndCode();

			}
		});

	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// This toggles the popup, so a call while it is showing closes it. Focus is set before
		// showing because PopupWindow applies that flag when it is shown.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.setFocusable(true);
			// The popup is anchored below parent, shifted 5 pixels down.
			this.showAsDropDown(parent, 0, 5);

		} else {
			this.dismiss();
		}
	}

	/**
	 * Draws one list's rows. The type value 1, 2 or 3 picks which click index (province, city or
	 * county) marks the highlighted row, and each list uses its own pair of shades.
	 */
	public class AreaAdapter extends BaseAdapter {
		private ArrayList<Region> data;
		private int type = 1;

		public AreaAdapter(ArrayList<Region> data, int type) {
			super();
			this.data = data;
			this.type = type;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// A fresh row is inflated on each call, so every branch sets its background
			// explicitly.
			View view = mLayoutInflater.inflate(R.layout.item_area_popupwindow, null);
			TextView tv = (TextView) view.findViewById(R.id.name);
			LinearLayout bg_layout = (LinearLayout) view.findViewById(R.id.bg_layout);

			if (type == 1) {
				if (provinceClick == position) {
					bg_layout.setBackgroundColor(Color.parseColor("#F3F3F3"));
				} else {
					bg_layout.setBackgroundColor(Color.WHITE);
				}
			} else if (type == 2) {
				if (cityClick == position) {
					bg_layout.setBackgroundColor(Color.parseColor("#E5E5E5"));
				} else {
					bg_layout.setBackgroundColor(Color.parseColor("#F3F3F3"));
				}
			} else if (type == 3) {
				if (countyClick == position) {
					bg_layout.setBackgroundColor(Color.parseColor("#D5D5D5"));
				} else {
					bg_layout.setBackgroundColor(Color.parseColor("#E5E5E5"));
				}
			}

			Region region = data.get(position);
			tv.setText(region.getStepname());
			return view;
		}

	}

	/**
	 * One row of the region table. A row's stepcode is matched against other rows' parentstepcode
	 * to find its children. Label rows carry only stepname.
	 */
	public class Region {
		private String id;
		private String stepcode;
		private String stepname;
		private String parentstepcode;
		private String paixu;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getStepcode() {
			return stepcode;
		}

		public void setStepcode(String stepcode) {
			this.stepcode = stepcode;
		}

		public String getStepname() {
			return stepname;
		}

		public void setStepname(String stepname) {
			this.stepname = stepname;
		}

		public String getParentstepcode() {
			return parentstepcode;
		}

		public void setParentstepcode(String parentstepcode) {
			this.parentstepcode = parentstepcode;
		}

		public String getPaixu() {
			return paixu;
		}

		public void setPaixu(String paixu) {
			this.paixu = paixu;
		}

	}

	/**
	 * Result of the last choice, set by the click handlers just before setNameAndCode passes it
	 * on.
	 */
	private String stepcode = "";
	private String stepname = "";

	/**
	 * The callback is skipped when no TornevelAreaInfo was given. Name is passed first and code
	 * second.
	 */
	private void setNameAndCode() {
		if (areaInterface != null) {
			areaInterface.getAreaInfo(stepname, stepcode);
		}
	}
}
