/*
 * Shows a full-screen popup with four linked wheels that pick a province, city, area and street
 * from a local SQLite region table, and passes the four chosen Region objects to a
 * PopupWindowRefreshUI callback when confirmed. The constructors store any preset regions, then
 * init builds the levels in order: provinces first, then the children of the current province,
 * city and area. initCitys, initAreas and initStreets fill shared working lists, and the wheel
 * adapters read from those lists. Child lists are cached per parent stepcode, so going back to a
 * parent reuses the stored copy instead of querying again. Changing a wheel rebuilds every wheel
 * below it and selects each lower wheel's first entry.
 */
package com.tornevel.ticket.common.dialog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.SQLdm;
import com.tornevel.ticket.thirdparty.lib.wheelview.OnWheelChangedListener;
import com.tornevel.ticket.thirdparty.lib.wheelview.OnWheelScrollListener;
import com.tornevel.ticket.thirdparty.lib.wheelview.WheelView;
import com.tornevel.ticket.thirdparty.lib.wheelview.adapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 地址选择
 */
public class AddressChoosePopupWindow2 extends BasePopupWindow implements View.OnClickListener {
    private WheelView wvProvince, wvCitys,wvArea,wvStreet;
    private AddressTextAdapter provinceAdapter,cityAdapter ,areaAdapter,streetAdapter;
    private TextView btnSure,btnCancel;
    private LinearLayout top_layout;
    /**
     * The current selection at each level, and the exact values sent to the callback on confirm.
     * Any of them can stay null when its level has no entries.
     */
    private Region strCity,strProvince,strArea,strStreet;
    private PopupWindowRefreshUI refresh;
    /**
     * Caches keyed by the parent's stepcode. Each value is a clone of a working list, so later
     * clearing and refilling of that working list does not change cached entries.
     */
    private Map<String,ArrayList<Region>> mCitisDatasMap = new HashMap<>();
    private Map<String,ArrayList<Region>> mAreaDatasMap = new HashMap<>();
    private Map<String,ArrayList<Region>> mStreetDatasMap = new HashMap<>();
    private SQLdm databaseManager;
    /**
     * Working lists for the four wheels. Each AddressTextAdapter holds a reference to one of these
     * lists, so its contents change whenever the matching init method refills the list.
     */
    private ArrayList<Region> arrProvinces = new ArrayList<Region>();
    private ArrayList<Region> arrCitys = new ArrayList<Region>();
    private ArrayList<Region> arrAreas = new ArrayList<Region>();
    private ArrayList<Region> arrStreets = new ArrayList<Region>();
    /**
     * Passed to every AddressTextAdapter. setTextviewSize applies the same sizes, 16sp for the
     * selected item and 14sp for the rest.
     */
    private int maxsize = 16;
    private int minsize = 14;

    /**
     * When true, each level's list starts with a synthetic entry whose stepcode is "-1" and which
     * stands for the whole parent. It must be set before init runs, because the list builders read
     * it.
     */
    private boolean isShowOnly = false;
    private Context context;

    /**
     * The presets are applied only when exactly four regions are given. A null element leaves its
     * level null, and init then falls back to the first entry of that level's list.
     */
    public AddressChoosePopupWindow2(Context context, Region[] regions, PopupWindowRefreshUI refresh) {
        super(context);
        this.context = context;
        if (regions != null && regions.length == 4) {
            if (regions[0] != null) {
                strProvince = regions[0];
            }
            if (regions[1] != null) {
                strCity = regions[1];
            }
            if (regions[2] != null) {
                strArea =regions[2];
            }
            if (regions[3] != null) {
                strStreet =regions[3];
            }
        }
        this.refresh = refresh;
        init();
    }
    /**
     * Sets isShowOnly before anything else, because init reads it while building the province list
     * and every list below it.
     */
    public AddressChoosePopupWindow2(Context context, Region[] regions, PopupWindowRefreshUI refresh,boolean isShowOnly) {
        super(context);
        this.isShowOnly = isShowOnly;
        this.context = context;
        if (regions != null && regions.length == 4) {
            if (regions[0] != null) {
                strProvince = regions[0];
            }
            if (regions[1] != null) {
                strCity = regions[1];
            }
            if (regions[2] != null) {
                strArea =regions[2];
            }
            if (regions[3] != null) {
                strStreet =regions[3];
            }
        }
        this.refresh = refresh;
        init();
    }

    /**
     * Empties the three child caches, so the next selection at each level queries the database
     * again. The current working lists and wheels are left as they are.
     */
    public void clear(){
        if(mCitisDatasMap!=null){
            mCitisDatasMap.clear();
        }
        if(mAreaDatasMap!=null){
            mAreaDatasMap.clear();
        }
        if(mStreetDatasMap!=null){
            mStreetDatasMap.clear();
        }
    }

    /**
     * The order of steps matters. initProvinces creates the database manager used by the other
     * builders, and each lower level is built from the selection made by the level above.
     */
    private void init() {
        View contentView = View.inflate(context, R.layout.popupwindow_address_choose2, null);
        wvProvince = (WheelView) contentView.findViewById(R.id.wv_address_province);
        wvCitys = (WheelView) contentView.findViewById(R.id.wv_address_city);
        wvArea = (WheelView) contentView.findViewById(R.id.wv_address_area);
        wvStreet = (WheelView) contentView.findViewById(R.id.wv_address_street);
        btnSure = (TextView) contentView.findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) contentView.findViewById(R.id.btn_myinfo_cancel);

        top_layout = (LinearLayout) contentView.findViewById(R.id.top_layout);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        top_layout.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // 初始化省份
        initProvinces();
        // getProvinceItem returns 0 both for a match at the first entry and for no match. The
        // check below tells these two cases apart.
        provinceAdapter = new AddressTextAdapter(context, arrProvinces, getProvinceItem(strProvince), maxsize, minsize);
        wvProvince.setVisibleItems(5);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(getProvinceItem(strProvince));
        // Clears every preset when the preset province was not found. Example: the preset has a
        // stepcode that is absent from arrProvinces, so the lookup returns 0 but entry 0's
        // stepcode differs. All four fields are then nulled, and each lower level falls back to
        // its first entry.
        if (strProvince != null && !arrProvinces.isEmpty() && getProvinceItem(strProvince) == 0
                && !strProvince.getStepcode().equals(arrProvinces.get(0).getStepcode())) {
            strProvince = null;
            strCity = null;
            strArea = null;
            strStreet = null;
        }
        // 初始化城市
        initCitys(strProvince);
        // arrCitys was just refilled for strProvince, or for the first province when strProvince
        // was null. The index lookup therefore runs against the new list.
        cityAdapter = new AddressTextAdapter(context, arrCitys, getCityItem(strCity), maxsize, minsize);
        wvCitys.setVisibleItems(5);
        wvCitys.setViewAdapter(cityAdapter);
        wvCitys.setCurrentItem(getCityItem(strCity));

        // 初始化区县
        initAreas(strCity);
        // initAreas also sets strCity to the first city when it was null, so the city wheel's
        // position and the stored selection agree.
        areaAdapter = new AddressTextAdapter(context, arrAreas, getAreaItem(strArea), maxsize, minsize);
        wvArea.setVisibleItems(5);
        wvArea.setViewAdapter(areaAdapter);
        wvArea.setCurrentItem(getAreaItem(strArea));


        // 初始化城镇
        initStreets(strArea);
        streetAdapter = new AddressTextAdapter(context, arrStreets, getStreetItem(strStreet), maxsize, minsize);
        wvStreet.setVisibleItems(5);
        wvStreet.setViewAdapter(streetAdapter);
        wvStreet.setCurrentItem(getStreetItem(strStreet));

        // initStreets never sets strStreet itself. Without this step, confirming an unchanged
        // dialog with no preset street would send a null street even though streets exist.
        if(strStreet==null&&arrStreets.size()>0){
            strStreet = arrStreets.get(0);
        }
        // A province change rebuilds cities, areas and streets in that order. Each lower wheel
        // gets a new adapter starting at index 0, and its selection becomes the first entry, or
        // null if the list is empty.
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the wheel's current item rather than the newValue argument.
                strProvince = provinceAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strProvince.getStepname(), provinceAdapter);
                initCitys(strProvince);
                // Cleared before the size check so an empty child list leaves it null. Trace: a
                // province with no cities leaves arrCitys empty and strCity null. initAreas(null)
                // then finds no city, so areas and streets also end up empty and null.
                strCity = null;
                cityAdapter = new AddressTextAdapter(context, arrCitys, 0, maxsize, minsize);
                wvCitys.setVisibleItems(5);
                wvCitys.setViewAdapter(cityAdapter);
                wvCitys.setCurrentItem(0);
                if(arrCitys.size()>0){
                    strCity = arrCitys.get(0);
                    setTextviewSize(strCity.getStepname(), cityAdapter);
                }

                initAreas(strCity);
                strArea =null;
                areaAdapter = new AddressTextAdapter(context, arrAreas, 0, maxsize, minsize);
                wvArea.setVisibleItems(5);
                wvArea.setViewAdapter(areaAdapter);
                wvArea.setCurrentItem(0);
                if(arrAreas.size()>0){
                    strArea = arrAreas.get(0);
                    setTextviewSize(strArea.getStepname(), areaAdapter);
                }

                initStreets(strArea);
                strStreet =null;
                streetAdapter = new AddressTextAdapter(context, arrStreets, 0, maxsize, minsize);
                wvStreet.setVisibleItems(5);
                wvStreet.setViewAdapter(streetAdapter);
                wvStreet.setCurrentItem(0);
                if(arrStreets.size()>0){
                    strStreet = arrStreets.get(0);
                    setTextviewSize(strStreet.getStepname(), streetAdapter);
                }
            }
        });
        // When scrolling stops, re-reads the wheel's position and refreshes the selection and
        // highlight. The bounds check guards against a position beyond the adapter's item count.
        wvProvince.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }
            public void onScrollingFinished(WheelView wheel) {
                if(provinceAdapter.getItemsCount()>wheel.getCurrentItem()){
                    strProvince = provinceAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(strProvince.getStepname(), provinceAdapter);
                }
            }
        });
        // A city change rebuilds only areas and streets. Provinces and the province selection are
        // left untouched.
        wvCitys.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                strCity = cityAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strCity.getStepname(), cityAdapter);

                initAreas(strCity);
                strArea =null;
                areaAdapter = new AddressTextAdapter(context, arrAreas, 0, maxsize, minsize);
                wvArea.setVisibleItems(5);
                wvArea.setViewAdapter(areaAdapter);
                wvArea.setCurrentItem(0);
                if(arrAreas.size()>0){
                    strArea = arrAreas.get(0);
                    setTextviewSize(strArea.getStepname(), areaAdapter);
                }

                initStreets(strArea);
                strStreet =null;
                streetAdapter = new AddressTextAdapter(context, arrStreets, 0, maxsize, minsize);
                wvStreet.setVisibleItems(5);
                wvStreet.setViewAdapter(streetAdapter);
                wvStreet.setCurrentItem(0);
                if(arrStreets.size()>0){
                    strStreet = arrStreets.get(0);
                    setTextviewSize(strStreet.getStepname(), streetAdapter);
                }
            }
        });
        // Same end-of-scroll refresh as the province wheel, bounded by the city adapter's count.
        wvCitys.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }
            public void onScrollingFinished(WheelView wheel) {
                if(cityAdapter.getItemsCount()>wheel.getCurrentItem()){
                    strCity = cityAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(strCity.getStepname(), cityAdapter);
                }
            }
        });


        // An area change rebuilds only the street wheel and resets its selection to the first
        // street, or null if there is none.
        wvArea.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                strArea = areaAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strArea.getStepname(), areaAdapter);


                initStreets(strArea);
                strStreet =null;
                streetAdapter = new AddressTextAdapter(context, arrStreets, 0, maxsize, minsize);
                wvStreet.setVisibleItems(5);
                wvStreet.setViewAdapter(streetAdapter);
                wvStreet.setCurrentItem(0);
                if(arrStreets.size()>0){
                    strStreet = arrStreets.get(0);
                    setTextviewSize(strStreet.getStepname(), streetAdapter);
                }
            }
        });
        // End-of-scroll refresh for the area wheel, with the same bounds check.
        wvArea.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }
            public void onScrollingFinished(WheelView wheel) {
                if(areaAdapter.getItemsCount()>wheel.getCurrentItem()){
                    strArea = areaAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(strArea.getStepname(), areaAdapter);
                }
            }
        });

        // The street is the last level, so a change only updates its own selection and highlight.
        wvStreet.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                strStreet = streetAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strStreet.getStepname(), streetAdapter);
            }
        });
        // End-of-scroll refresh for the street wheel, with the same bounds check.
        wvStreet.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }
            public void onScrollingFinished(WheelView wheel) {
                if(streetAdapter.getItemsCount()>wheel.getCurrentItem()){
                    strStreet = streetAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(strStreet.getStepname(), streetAdapter);
                }
            }
        });
    }
    /**
     * Works as a toggle: it shows the popup when hidden and dismisses it when already showing. The
     * Runnable passed to the base-class overload places it at offset 0,0 from the top-left of the
     * parent's window. Because the width and height are MATCH_PARENT, it covers that window.
     */
    public void showPopupWindow(final View parent) {
        if (!isShowing()) {
            // 将选择器弹出
            showPopupWindow(parent, new Runnable() {
                @Override
                public void run() {
                    setFocusable(true);
                    showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * Matches by displayed text, not by stepcode, so every visible entry whose text equals
     * stepname becomes 16sp. All other views the adapter reports are set to 14sp.
     */
    public void setTextviewSize(String stepname, AddressTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            if (stepname.equals(textvew.getText().toString())) {
                textvew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                textvew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    /**
     * Only the confirm button calls the callback, and it passes the four current selections as
     * they stand, including any nulls. Cancel and a tap on the top layout just dismiss.
     */
    @Override
    public void onClick(View v) {
        if (v == btnSure) {
            refresh.refreshViewUI(strProvince,strCity,strArea,strStreet
            );
            dismiss();
        } else if (v == btnCancel) {
            dismiss();
        } else if (v == top_layout) {
            dismiss();
        }
    }

    /**
     * Appends to arrProvinces without clearing it, and init is its only caller here. It also
     * creates the SQLdm instance that initCitys, initAreas and initStreets use later, so it must
     * run before them. Top-level rows are those whose stepcode is four characters long, and this
     * list is never cached.
     */
    public void initProvinces(){
        databaseManager = new SQLdm();
        Region region;
        if(isShowOnly){
            region = new Region();
            region.setStepcode("-1");
            region.setStepname("全国");
            region.setOstepcode("");
            region.setOstepname("全国");
            arrProvinces.add(region);
        }
        SQLiteDatabase sql = databaseManager.openDatabase(context);
        // Every column is read by name with getColumnIndex, so the column order in the table does
        // not matter.
        Cursor cursor = sql.rawQuery("select * from region_20210909 where length(stepcode)=4 ",null);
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
     * With a null province, falls back to the first province and stores it as the selection. On a
     * cache hit it copies the cached list. On a miss it builds the list, adds the optional
     * whole-province entry, queries rows whose parentstepcode equals the province's stepcode, and
     * caches a clone.
     */
    public void initCitys(Region province){
        arrCitys.clear();
        if(province==null){
            province = arrProvinces.get(0);
            strProvince = province;
        }
        if(mCitisDatasMap.get(province.getStepcode())!=null){
            arrCitys.addAll(mCitisDatasMap.get(province.getStepcode()));
        }else{
            Region region;
            // The synthetic entry records its parent's stepcode and name in the Ostep fields. A
            // parent that is itself a synthetic "-1" entry gets no further synthetic child.
            if(isShowOnly&&!"-1".equals(province.getStepcode())){
                region = new Region();
                region.setStepcode("-1");
                region.setStepname("全省");
                region.setOstepcode(province.getStepcode());
                region.setOstepname(province.getStepname());
                arrCitys.add(region);
            }
            SQLiteDatabase sql = databaseManager.openDatabase(context);
            Cursor cursor = sql.rawQuery("select * from region_20210909 where parentstepcode=?",new String[]{province.getStepcode()});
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
            // The clone is needed because arrCitys is cleared at the start of the next call.
            // Caching the list itself would empty this cache entry.
            mCitisDatasMap.put(province.getStepcode(), (ArrayList<Region>) arrCitys.clone());
        }
    }

    /**
     * Unlike initCitys, a null city with no cities available leaves arrAreas empty instead of
     * picking a fallback. An otherwise null city becomes the first city and is stored as strCity.
     */
    public void initAreas(Region city){
        arrAreas.clear();
        if(city==null&&arrCitys!=null&&arrCitys.size()>0){
            city = arrCitys.get(0);
            strCity = city;
        }
        if(city!=null){
            if(mAreaDatasMap.get(city.getStepcode())!=null){
                arrAreas.addAll(mAreaDatasMap.get(city.getStepcode()));
            }else{
                Region region;
                // Adds the whole-city synthetic entry carrying the city's code and name, except
                // under a synthetic "-1" city.
                if(isShowOnly&&!"-1".equals(city.getStepcode())){
                    region = new Region();
                    region.setStepcode("-1");
                    region.setStepname("全市");
                    region.setOstepcode(city.getStepcode());
                    region.setOstepname(city.getStepname());
                    arrAreas.add(region);
                }
                SQLiteDatabase sql = databaseManager.openDatabase(context);
                Cursor cursor = sql.rawQuery("select * from region_20210909 where parentstepcode=?",new String[]{city.getStepcode()});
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
                // Caches a clone for the same reason as in initCitys: arrAreas is cleared on every
                // call.
                mAreaDatasMap.put(city.getStepcode(), (ArrayList<Region>) arrAreas.clone());
            }
        }
    }

    /**
     * Mirrors initAreas one level down. A null area falls back to the first area and is stored as
     * strArea, while an empty area list leaves arrStreets empty.
     */
    public void initStreets(Region area){
        arrStreets.clear();
        if(area==null&&arrAreas!=null&&arrAreas.size()>0){
            area = arrAreas.get(0);
            strArea = area;
        }
        if(area!=null){
            if(mStreetDatasMap.get(area.getStepcode())!=null){
                arrStreets.addAll(mStreetDatasMap.get(area.getStepcode()));
            }else{
                Region region;
                // Adds the whole-area synthetic entry carrying the area's code and name, except
                // under a synthetic "-1" area.
                if(isShowOnly&&!"-1".equals(area.getStepcode())){
                    region = new Region();
                    region.setStepcode("-1");
                    region.setStepname("全区");
                    region.setOstepcode(area.getStepcode());
                    region.setOstepname(area.getStepname());
                    arrStreets.add(region);
                }
                SQLiteDatabase sql = databaseManager.openDatabase(context);
                Cursor cursor = sql.rawQuery("select * from region_20210909 where parentstepcode=?",new String[]{area.getStepcode()});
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
                // Caches a clone, since arrStreets is cleared on every call.
                mStreetDatasMap.put(area.getStepcode(), (ArrayList<Region>) arrStreets.clone());
            }
        }
    }

    /**
     * 设置地址
     */
    public void setAddress(Region province, Region city, Region area) {
        // Only replaces the stored selections, and null arguments keep the current value. It does
        // not reload any list or move any wheel, and the street cannot be set here.
        if (province != null) {
            this.strProvince = province;
        }
        if (city != null) {
            this.strCity = city;
        }
        if (area != null) {
            this.strArea = area;
        }
    }
    /**
     * Adapter
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter1 {

        /**
         * The same list object as one of the outer working lists, so the item count and texts
         * follow later refills of that list.
         */
        ArrayList<Region> list;

        /**
         * Passes the item layout, the starting index and the two text sizes to the base adapter.
         * Item text is then drawn into the tempValue view.
         */
        protected AddressTextAdapter(Context context, ArrayList<Region> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_address_choose, 0, currentItem, maxsize, minsize);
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


        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with an empty string turns a null stepname into the text "null"
            // instead of returning null.
            return list.get(index).getStepname() + "";
        }

        /**
         * 获取item
         */
        public Region getItem(int index) {
            return list.get(index);
        }
    }

    /**
     * A linear scan by stepcode in which nProItem always equals i. It returns 0 for a null
     * argument, an empty list or no match, so 0 alone does not confirm a match.
     */
    public int getProvinceItem(Region strProvince) {
        int nProItem = 0;
        if (strProvince != null) {
            for (int i = 0, size = arrProvinces.size(); i < size; i++) {
                if (strProvince.getStepcode().equals(arrProvinces.get(i).getStepcode())) {
                    return nProItem;
                }
                nProItem++;
            }
        }
        return 0;
    }

    /**
     * Same scan over arrCitys. The result is only meaningful after initCitys has filled the list
     * for the current province.
     */
    public int getCityItem(Region strCity) {
        int nProItem = 0;
        if (strCity != null) {
            for (int i = 0, size = arrCitys.size(); i < size; i++) {
                if (strCity.getStepcode().equals(arrCitys.get(i).getStepcode())) {
                    return nProItem;
                }
                nProItem++;
            }
        }
        return 0;
    }

    /**
     * Same scan over arrAreas. Call it only after initAreas has run for the current city.
     */
    public int getAreaItem(Region strArea) {
        int nProItem = 0;
        if (strArea != null) {
            for (int i = 0, size = arrAreas.size(); i < size; i++) {
                if (strArea.getStepcode().equals(arrAreas.get(i).getStepcode())) {
                    return nProItem;
                }
                nProItem++;
            }
        }
        return 0;
    }

    /**
     * Same scan over arrStreets. Call it only after initStreets has run for the current area.
     */
    public int getStreetItem(Region strStreet) {
        int nProItem = 0;
        if (strStreet != null) {
            for (int i = 0, size = arrStreets.size(); i < size; i++) {
                if (strStreet.getStepcode().equals(arrStreets.get(i).getStepcode())) {
                    return nProItem;
                }
                nProItem++;
            }
        }
        return 0;
    }

}
