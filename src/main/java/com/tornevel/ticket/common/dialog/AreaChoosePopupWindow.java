/*
 * Shows a full-screen popup with four linked wheels for picking a province, city, district and
 * street. The data comes from a local SQLite region table in which each row points to its parent
 * through parentstepcode. init() loads the provinces first, then fills each lower level from the
 * current selection of the level above, and the wheel change listeners repeat that cascade
 * downward whenever a wheel moves, resetting every lower wheel to its first entry. The four
 * selected Region fields are the shared state: constructors seed them, listeners update them, and
 * the confirm button hands them to the PopupWindowRefreshUI callback. Child lists are cached per
 * parent stepcode, and with isShowOnly the lists can gain a leading placeholder whose stepcode is
 * "-1".
 */
package com.tornevel.ticket.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.utils.SQLdm;
import com.tornevel.ticket.thirdparty.lib.wheelview.OnWheelChangedListener;
import com.tornevel.ticket.thirdparty.lib.wheelview.OnWheelScrollListener;
import com.tornevel.ticket.thirdparty.lib.wheelview.WheelView;
import com.tornevel.ticket.thirdparty.lib.wheelview.adapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 地区选择PopupWindow
 */
public class AreaChoosePopupWindow extends BasePopupWindow implements View.OnClickListener{
	/**
	 * Held as an Activity for inflating the layout and opening the database, though both
	 * constructors only accept an AppCompatActivity.
	 */
	private Activity context;
	private WheelView wvProvince;//省
	private WheelView wvCitys;//市
	private WheelView wvArea;//区
	private WheelView wvStreet;// 街道

	/**
	 * Each adapter holds its arr list by reference, and the listeners build a new adapter each
	 * time that list is refilled.
	 */
	private AddressTextAdapter provinceAdapter;
	private AddressTextAdapter cityAdapter;
	private AddressTextAdapter areaAdapter;
	private AddressTextAdapter streetAdapter;

	private TextView btnSure;
	private TextView btnCancel;
	
	private LinearLayout top_layout;

	private PopupWindowRefreshUI refresh;

	//存储
	private Map<String, ArrayList<Region>> mCitisDatasMap = new HashMap<>();
	/**
	 * Like the city cache above, these are keyed by the parent's stepcode, and each value is a
	 * clone of the list built for that parent, placeholder included, so later clears and refills
	 * of the live list leave it intact.
	 */
	private Map<String, ArrayList<Region>> mAreaDatasMap = new HashMap<>();
	private Map<String, ArrayList<Region>> mStreetDatasMap = new HashMap<>();

	// 所有省
	private ArrayList<Region> arrProvinces = new ArrayList<>();
	// 所有市
	private ArrayList<Region> arrCitys = new ArrayList<>();
	// 所有区
	private ArrayList<Region> arrAreas = new ArrayList<>();
	// 所有街道
	private ArrayList<Region> arrStreets = new ArrayList<>();

	/**
	 * Current selection at each level. Each may be null until a loader or init fills it from the
	 * first entry of its list, and these four are what the confirm button reports.
	 */
	private Region strProvince;
	private Region strCity;
	private Region strArea;
	private Region strStreet;
	private int maxsize = 16;
	private int minsize = 14;
	/**
	 * Created in initProvinces, so that method must run before initCitys, initAreas or initStreets
	 * use it.
	 */
	private SQLdm dbHelper;
	private boolean isShowOnly = false;//是否显示‘全省’‘全市’等

	public AreaChoosePopupWindow(AppCompatActivity context, Region[] regions, PopupWindowRefreshUI refresh) {
		super(context);
		this.context = context;
		// The preset is used only when exactly four entries are given, ordered province, city,
		// area, street; a null entry leaves that level to default to the first item of its list.
		if (regions != null && regions.length == 4) {
			if (regions[0] != null) {
				this.strProvince = regions[0];
			}
			if (regions[1] != null) {
				this.strCity = regions[1];
			}
			if (regions[2] != null) {
				this.strArea = regions[2];
			}
			if (regions[3] != null) {
				this.strStreet = regions[3];
			}
		}
		this.refresh = refresh;
		init();
	}

	public AreaChoosePopupWindow(AppCompatActivity context,Region[] regions, PopupWindowRefreshUI refresh, boolean isShowOnly) {
		super(context);
		// Set before init() because initProvinces and the other loaders read it while building the
		// lists.
		this.isShowOnly = isShowOnly;
		this.context = context;
		if (regions != null && regions.length == 4) {
			if (regions[0] != null) {
				this.strProvince = regions[0];
			}
			if (regions[1] != null) {
				this.strCity = regions[1];
			}
			if (regions[2] != null) {
				this.strArea = regions[2];
			}
			if (regions[3] != null) {
				this.strStreet = regions[3];
			}
		}
		this.refresh = refresh;
		init();
	}

	/**
	 * Empties only the three child caches. The live lists, adapters and selections stay as they
	 * are, and the next load for any parent queries the database again.
	 */
	public void clear(){
		if (mCitisDatasMap!=null){
			mCitisDatasMap.clear();
		}
		if (mAreaDatasMap!=null){
			mAreaDatasMap.clear();
		}
		if (mStreetDatasMap!=null){
			mStreetDatasMap.clear();
		}
	}

	/**
		 * 初始化
		 */
	private void init() {
		// Builds the levels strictly top-down: each initX call fills its list before the matching
		// getXItem lookup, because those lookups scan the list just loaded, and each load takes
		// the level above as its parent.
		View view = View.inflate(context, R.layout.popupwindow_area_choose, null);
		wvProvince = view.findViewById(R.id.wv_address_province);
		wvCitys = view.findViewById(R.id.wv_address_city);
		wvArea = view.findViewById(R.id.wv_address_area);
		wvStreet = view.findViewById(R.id.wv_address_street);
		btnSure = view.findViewById(R.id.btn_myinfo_sure);
		btnCancel = view.findViewById(R.id.btn_myinfo_cancel);
		top_layout = view.findViewById(R.id.top_layout);

		this.setContentView(view);// 设置View
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
		this.setFocusable(true);// 设置弹出窗口可获取焦点
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));// 设置背景色
		top_layout.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);


		//省
		initProvinces();
		provinceAdapter = new AddressTextAdapter(context, arrProvinces, getProvinceItem(strProvince), maxsize, minsize);
		wvProvince.setVisibleItems(5);
		wvProvince.setViewAdapter(provinceAdapter);
		wvProvince.setCurrentItem(getProvinceItem(strProvince));
		// getProvinceItem returns 0 both for a real match at position 0 and for no match, so the
		// stepcode comparison with the first entry tells them apart. An unknown preset province
		// clears all four presets, so the lower levels default as well.
		if (strProvince != null && !arrProvinces.isEmpty() && getProvinceItem(strProvince) == 0
				&& !strProvince.getStepcode().equals(arrProvinces.get(0).getStepcode())) {
			strProvince = null;
			strCity = null;
			strArea = null;
			strStreet = null;
		}

		//市
		initCitys(strProvince);
		// By now initCitys has filled arrCitys, and if strProvince was null it has set it to the
		// first province.
		cityAdapter = new AddressTextAdapter(context, arrCitys, getCityItem(strCity), maxsize, minsize);
		wvCitys.setVisibleItems(5);
		wvCitys.setViewAdapter(cityAdapter);
		wvCitys.setCurrentItem(getCityItem(strCity));

		//区
		initAreas(strCity);
		areaAdapter = new AddressTextAdapter(context, arrAreas, getAreaItem(strArea), maxsize, minsize);
		wvArea.setVisibleItems(5);
		wvArea.setViewAdapter(areaAdapter);
		wvArea.setCurrentItem(getAreaItem(strArea));

		//街道
		initStreets(strArea);
		// initStreets sets strArea to the first area when it was null, but no loader picks a
		// street, hence the explicit default below.
		streetAdapter = new AddressTextAdapter(context, arrStreets, getStreetItem(strStreet), maxsize, minsize);
		wvStreet.setVisibleItems(5);
		wvStreet.setViewAdapter(streetAdapter);
		wvStreet.setCurrentItem(getStreetItem(strStreet));
		if (strStreet == null) {
			if (arrStreets.size() > 0) {
				strStreet = arrStreets.get(0);
			}
		}

		// 添加change事件
		wvProvince.addChangingListener(new OnWheelChangedListener() {
			// Cascade for a new province: each lower level is reloaded from the first entry of the
			// level above and its wheel reset to position 0. The order matters because each load
			// takes its parent from the selection made just before it.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				strProvince = provinceAdapter.getItem(wheel.getCurrentItem());
				setTextviewSize(strProvince.getStepname(), provinceAdapter);
				initCitys(strProvince);
				// Cleared so that getCityItem below yields 0, and the first city is then chosen.
				strCity = null;
				//市
				cityAdapter = new AddressTextAdapter(context, arrCitys, getCityItem(strCity), maxsize, minsize);
				wvCitys.setVisibleItems(5);
				wvCitys.setViewAdapter(cityAdapter);
				wvCitys.setCurrentItem(0);
				if (arrCitys.size()>0) {
					strCity = arrCitys.get(0);
					setTextviewSize(strCity.getStepname(), cityAdapter);
				}
				//区
				initAreas(strCity);
				strArea = null;
				areaAdapter = new AddressTextAdapter(context, arrAreas, getAreaItem(strArea), maxsize, minsize);
				wvArea.setVisibleItems(5);
				wvArea.setViewAdapter(areaAdapter);
				wvArea.setCurrentItem(0);
				if (arrAreas.size()>0) {
					strArea = arrAreas.get(0);
					setTextviewSize(strArea.getStepname(), areaAdapter);
				}

				//街道
				initStreets(strArea);
				strStreet = null;
				streetAdapter = new AddressTextAdapter(context, arrStreets, getStreetItem(strStreet), maxsize, minsize);
				wvStreet.setVisibleItems(5);
				wvStreet.setViewAdapter(streetAdapter);
				wvStreet.setCurrentItem(0);
				if (arrStreets.size()>0) {
					strStreet = arrStreets.get(0);
					setTextviewSize(strStreet.getStepname(), streetAdapter);
				}
			}
		});

		wvProvince.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				// Re-reads the selection only when the wheel's index lies inside the adapter's
				// list, then enlarges the chosen item's text.
				if (provinceAdapter.getItemsCount() > wheel.getCurrentItem()){
					strProvince = provinceAdapter.getItem(wheel.getCurrentItem());
					setTextviewSize(strProvince.getStepname(), provinceAdapter);
				}
			}
		});

		wvCitys.addChangingListener(new OnWheelChangedListener() {
			// Same cascade as the province listener, starting one level lower.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				strCity = cityAdapter.getItem(wheel.getCurrentItem());
				setTextviewSize(strCity.getStepname(), cityAdapter);
				//区
				initAreas(strCity);
				strArea = null;
				areaAdapter = new AddressTextAdapter(context, arrAreas, getAreaItem(strArea), maxsize, minsize);
				wvArea.setVisibleItems(5);
				wvArea.setViewAdapter(areaAdapter);
				wvArea.setCurrentItem(0);
				if (arrAreas.size() > 0) {
					strArea = arrAreas.get(0);
					setTextviewSize(strArea.getStepname(), areaAdapter);
				}

				//街道
				initStreets(strArea);
				strStreet = null;
				streetAdapter = new AddressTextAdapter(context, arrStreets, getStreetItem(strStreet), maxsize, minsize);
				wvStreet.setVisibleItems(5);
				wvStreet.setViewAdapter(streetAdapter);
				wvStreet.setCurrentItem(0);
				if (arrStreets.size() > 0) {
					strStreet = arrStreets.get(0);
					setTextviewSize(strStreet.getStepname(), streetAdapter);
				}
			}
		});

		wvCitys.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				if (cityAdapter.getItemsCount() > wheel.getCurrentItem()){
					strCity = cityAdapter.getItem(wheel.getCurrentItem());
					setTextviewSize(strCity.getStepname(), cityAdapter);
				}
			}
		});

		wvArea.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only the street level depends on an area, so only it is reloaded.
				strArea = areaAdapter.getItem(wheel.getCurrentItem());
				setTextviewSize(strArea.getStepname(), areaAdapter);
				//街道
				initStreets(strArea);
				strStreet = null;
				streetAdapter = new AddressTextAdapter(context, arrStreets, getStreetItem(strStreet), maxsize, minsize);
				wvStreet.setVisibleItems(5);
				wvStreet.setViewAdapter(streetAdapter);
				wvStreet.setCurrentItem(0);
				if (arrStreets.size() > 0) {
					strStreet = arrStreets.get(0);
					setTextviewSize(strStreet.getStepname(), streetAdapter);
				}
			}
		});

		wvArea.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				if (areaAdapter.getItemsCount() > wheel.getCurrentItem()){
					strArea = areaAdapter.getItem(wheel.getCurrentItem());
					setTextviewSize(strArea.getStepname(), areaAdapter);
				}
			}
		});

		wvStreet.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Streets have no children, so a change only updates the selection and the text
				// sizes.
				strStreet = streetAdapter.getItem(wheel.getCurrentItem());
				setTextviewSize(strStreet.getStepname(), streetAdapter);
			}
		});
		wvStreet.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				if (streetAdapter.getItemsCount() > wheel.getCurrentItem()){
					strStreet = streetAdapter.getItem(wheel.getCurrentItem());
					setTextviewSize(strStreet.getStepname(), streetAdapter);
				}
			}
		});
	}

	/**
	 * Matches by display text across the item views the adapter returns from getTestViews. For
	 * example, with views showing A, B and C and B selected, the sizes become 14, 16 and 14 sp;
	 * views sharing the selected name are all enlarged.
	 */
	public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
			} else {
				textvew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button reports the selection; cancel and a tap on top_layout just close
		// the popup without calling the callback.
		if (v == btnSure) {
			refresh.refreshViewUI(strProvince, strCity, strArea, strStreet);
			dismiss();
		} else if (v == btnCancel) {
			dismiss();
		} else if (v == top_layout) {
			dismiss();
		}
	}
	/**
	 * Appends to arrProvinces without clearing it, after an optional leading '全国' placeholder.
	 * Provinces are the rows whose stepcode is exactly four characters long.
	 */
	public void initProvinces() {
		dbHelper = new SQLdm();
		Region region = new Region();
		if (isShowOnly) {
			region = new Region();
			// Stepcode "-1" marks a placeholder, and the loaders below add no placeholder of their
			// own under it. This one has an empty ostepcode, whereas lower placeholders copy their
			// parent's code and name into ostepcode and ostepname.
			region.setStepcode("-1");
			region.setStepname("全国");
			region.setOstepcode("");
			region.setOstepname("全国");
			arrProvinces.add(region);
		}

		SQLiteDatabase db = dbHelper.openDatabase(context);
		Cursor cursor = db.rawQuery("select * from region_20250902 where length(stepcode)=4 ", null);
		while (cursor.moveToNext()) {
			region = new Region();
			region.setId(cursor.getString(cursor.getColumnIndex("id")));
			region.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
			region.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
			region.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
			region.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
			arrProvinces.add(region);
		}
		cursor.close();
	}

	/**
	 * A null parent falls back to the first province and also becomes strProvince, so arrProvinces
	 * needs at least one entry here. Cities come from mCitisDatasMap when this province was loaded
	 * before; otherwise they are queried and the new list is cloned into the cache.
	 */
	public void initCitys(Region provinceId) {
		 arrCitys.clear();
		if (provinceId == null){
			provinceId = arrProvinces.get(0);
			strProvince = provinceId;
		}
		ArrayList<Region> dataslist = mCitisDatasMap.get(provinceId.getStepcode());
		if (dataslist == null) {
			Region region = null;
			// No '全省' entry is added under the "-1" placeholder province, but the query still runs
			// with "-1" as the parent.
			if (isShowOnly && !"-1".equals(provinceId.getStepcode())) {
				region = new Region();
				region.setStepcode("-1");
				region.setStepname("全省");
				region.setOstepcode(provinceId.getStepcode());
				region.setOstepname(provinceId.getStepname());
				arrCitys.add(region);
			}

			SQLiteDatabase db = dbHelper.openDatabase(context);
			Cursor cursor = db.rawQuery("select * from region_20250902 where parentstepcode=?", new String[]{provinceId.getStepcode()});
			while (cursor.moveToNext()) {
				region = new Region();
				region.setId(cursor.getString(cursor.getColumnIndex("id")));
				region.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
				region.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
				region.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
				region.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
				arrCitys.add(region);
			}
			cursor.close();
			mCitisDatasMap.put(provinceId.getStepcode(), (ArrayList<Region>) arrCitys.clone());
		}else{
			// Copies the cached entries into the live list, so later clears of arrCitys leave the
			// cache intact.
			arrCitys.addAll(dataslist);
		}

	}

	/**
	 * Unlike initCitys, an empty city list leaves cityId null and the area list empty instead of
	 * failing. Otherwise a null city becomes the first city and is stored in strCity.
	 */
	public void initAreas(Region cityId) {
		arrAreas.clear();
		if (cityId == null){
			if (arrCitys.size()>0){
				cityId = arrCitys.get(0);
				strCity = cityId;
			}
		}
		if (cityId != null) {
			ArrayList<Region> dataslist = mAreaDatasMap.get(cityId.getStepcode());
			if (dataslist == null) {
				Region region = null;
				if (isShowOnly && !"-1".equals(cityId.getStepcode())) {
					region = new Region();
					region.setStepcode("-1");
					region.setStepname("全市");
					region.setOstepcode(cityId.getStepcode());
					region.setOstepname(cityId.getStepname());
					arrAreas.add(region);
				}
				SQLiteDatabase db = dbHelper.openDatabase(context);
				Cursor cursor = db.rawQuery("select * from region_20250902 where parentstepcode=?", new String[]{cityId.getStepcode()});
				while (cursor.moveToNext()) {
					region = new Region();
					region.setId(cursor.getString(cursor.getColumnIndex("id")));
					region.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
					region.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
					region.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
					region.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
					arrAreas.add(region);
				}
				cursor.close();
				mAreaDatasMap.put(cityId.getStepcode(), (ArrayList<Region>) arrAreas.clone());
			} else {
				arrAreas.addAll(dataslist);
			}
		}
	}

	/**
	 * Mirrors initAreas one level down. A null area becomes the first area and is stored in
	 * strArea, and the streets come from mStreetDatasMap or the database, with a leading '全区'
	 * placeholder when isShowOnly.
	 */
	public void initStreets(Region areaId) {
		arrStreets.clear();
		if (areaId == null) {
			if (arrAreas.size()>0) {
				areaId = arrAreas.get(0);
				strArea = areaId;
			}
		}
		if (areaId!=null) {
			ArrayList<Region> dataslist = mStreetDatasMap.get(areaId.getStepcode());
			if (dataslist == null) {
				Region region = null;
				if (isShowOnly && !"-1".equals(areaId.getStepcode())) {
					region = new Region();
					region.setStepcode("-1");
					region.setStepname("全区");
					region.setOstepcode(areaId.getStepcode());
					region.setOstepname(areaId.getStepname());
					arrStreets.add(region);
				}
				SQLiteDatabase db = dbHelper.openDatabase(context);
				Cursor cursor = db.rawQuery("select * from region_20250902 where parentstepcode=?", new String[]{areaId.getStepcode()});
				while (cursor.moveToNext()) {
					region = new Region();
					region.setId(cursor.getString(cursor.getColumnIndex("id")));
					region.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
					region.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
					region.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
					region.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
					arrStreets.add(region);
				}
				cursor.close();
				mStreetDatasMap.put(areaId.getStepcode(), (ArrayList<Region>) arrStreets.clone());
			} else {
				arrStreets.addAll(dataslist);
			}
		}
	}

	/**
	 * Reassigns only the non-null selections. The lists, adapters, wheel positions and street
	 * selection stay as they are.
	 */
	public void setAddress(Region prov, Region city, Region area) {
		if (prov != null){
			strProvince = prov;
		}
		if (city != null) {
			strCity = city;
		}
		if (area != null) {
			strArea = area;
		}
	}

	/**
	 * Linear scan by stepcode in which curcount always equals the loop index. For example, with
	 * stepcodes A, B, C a province coded B gives 1, while a null province or an unknown code D
	 * gives 0.
	 */
	public int getProvinceItem(Region province) {

		int item = 0;
		if (province != null) {
			int curcount = 0;
			int count = arrProvinces.size();
			for (int i = 0; i < count; i++) {
				if (province.getStepcode().equals(arrProvinces.get(i).getStepcode())) {
					return curcount;
				} else {
					curcount++;
				}
			}
			// not found: first province
			item = 0;
		}
		return item;
	}

	/**
	 * Like getProvinceItem, a missing or null city maps to position 0.
	 */
	public int getCityItem(Region city) {
		if (city != null) {
			int curcount = 0;
			int count = arrCitys.size();
			for (int i = 0; i < count; i++) {
				if (city.getStepcode().equals(arrCitys.get(i).getStepcode())) {
					return curcount;
				} else {
					curcount++;
				}
			}
		}
		return 0;
	}

	/**
	 * Searches only the list last loaded by initAreas, so the area must belong to the city loaded
	 * there.
	 */
	public int getAreaItem(Region area) {
		if (area != null) {
			int curcount = 0;
			int count = arrAreas.size();
			for (int i = 0; i < count; i++) {
				if (area.getStepcode().equals(arrAreas.get(i).getStepcode())) {
					return curcount;
				} else {
					curcount++;
				}
			}
		}
		return 0;
	}

	/**
	 * Searches arrStreets, so initStreets must already have loaded the streets of the right area.
	 */
	public int getStreetItem(Region street) {
		if (street != null) {
			int curcount = 0;
			int count = arrStreets.size();
			for (int i = 0; i < count; i++) {
				if (street.getStepcode().equals(arrStreets.get(i).getStepcode())) {
					return curcount;
				} else {
					curcount++;
				}
			}
		}
		return 0;
	}

	/**
	 * Shows each Region by its stepname over a list shared with the enclosing popup, so its count
	 * and items follow whatever that list holds at the moment.
	 */
	private class AddressTextAdapter extends AbstractWheelTextAdapter1 {
		ArrayList<Region> list;

		protected AddressTextAdapter(Context context, ArrayList<Region> list,
									 int currentItem, int maxsize, int minsize) {
			super(context, R.layout.item_address_choose, 0, currentItem,
					maxsize, minsize);
			this.list = list;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		/**
		 * Returns the Region itself, unlike the inherited getItem that returns a view, and throws
		 * for an index outside the list.
		 */
		public Region getItem(int size){
			return list.get(size);
		}

		@Override
		protected CharSequence getItemText(int index) {
			// The concatenation turns a null stepname into the text "null" instead of failing.
			return "" + list.get(index).getStepname();
		}
	}

}
