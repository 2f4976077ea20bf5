/*
 * Shows a full-screen popup with three linked wheels for picking a province, a city and an area,
 * and reports the three chosen Region objects to a PopupWindowRefreshUI when the user confirms.
 * Rows come from a local SQLite table: top-level rows are those whose stepcode has four
 * characters, and each lower level holds the rows whose parentstepcode equals the chosen parent's
 * stepcode. Child lists are cached per parent stepcode, and the adapters share the live arrCitys
 * and arrAreas lists, which initCitys and initAreas empty and refill in place. Turning a wheel
 * reloads every wheel below it and resets them to their first entry, while the current selection
 * lives in strProvince, strCity and strArea.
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
 * 地址选择窗口
 */
public class AddressChoosePopupWindow extends BasePopupWindow implements View.OnClickListener {
    private WheelView wvProvince, wvCitys, wvArea;
    private AddressTextAdapter provinceAdapter;
    private AddressTextAdapter cityAdapter;
    private AddressTextAdapter areaAdapter;
    private TextView btnSure, btnCancel;
    /**
     * Created in initProvinces and reused by initCitys and initAreas to open the database, so
     * initProvinces must run before either of them.
     */
    private SQLdm database;
    private LinearLayout top_layout;
    /**
     * Current selection that the confirm button reports; each may be null, for example strCity and
     * strArea when the chosen province has no child rows.
     */
    private Region strProvince, strCity, strArea;
    /**
     * Caches child lists keyed by the parent's stepcode: cities per province here, areas per city
     * in the next map. The stored lists are separate copies, so clearing arrCitys or arrAreas
     * leaves them intact.
     */
    private Map<String, ArrayList<Region>> mCitisDatasMap = new HashMap<String, ArrayList<Region>>();
    private Map<String, ArrayList<Region>> mAreaDatasMap = new HashMap<String, ArrayList<Region>>();
    /**
     * Backing lists handed to the adapters by reference; they are cleared and refilled rather than
     * replaced, so an adapter always reads whatever the last initCitys or initAreas call loaded.
     */
    private ArrayList<Region> arrProvinces = new ArrayList<Region>();
    private ArrayList<Region> arrCitys = new ArrayList<Region>();
    private ArrayList<Region> arrAreas = new ArrayList<Region>();
    /**
     * Passed to every adapter as its two text sizes.
     */
    private int maxsize = 16;
    private int minsize = 14;
    /**
     * When true, each level gets an extra leading entry with stepcode "-1" before the database
     * rows; it must be set before init runs because initProvinces reads it.
     */
    private boolean isShowOnly = false;
    private PopupWindowRefreshUI refresh;
    private Context context;

    /**
     * Takes the initial selection from strArr only when it has at least three entries; a null
     * entry, or a shorter array, leaves that level unset so init falls back to the first row.
     */
    public AddressChoosePopupWindow(Context context, Region[] strArr, PopupWindowRefreshUI refresh) {
        super(context);
        this.context = context;
        if (strArr != null && strArr.length > 2) {//strArr请务必传Region[3]
            if (strArr[0] != null) {
                this.strProvince = strArr[0];
            }
            if (strArr[1] != null) {
                this.strCity = strArr[1];
            }
            if (strArr[2] != null) {
                this.strArea = strArr[2];
            }
        }
        this.refresh = refresh;
        init();
    }


    /**
     * Same as the other constructor, but isShowOnly is assigned before init so the extra "-1"
     * entries are built into the lists.
     */
    public AddressChoosePopupWindow(Context context, Region[] strArr, PopupWindowRefreshUI refresh, boolean isShowOnly) {
        super(context);
        this.isShowOnly = isShowOnly;
        this.context = context;
        if (strArr != null && strArr.length > 2) {//strArr请务必传Region[3]
            if (strArr[0] != null) {
                this.strProvince = strArr[0];
            }
            if (strArr[1] != null) {
                this.strCity = strArr[1];
            }
            if (strArr[2] != null) {
                this.strArea = strArr[2];
            }
        }
        this.refresh = refresh;
        init();
    }

    /**
     * Empties both caches, so the next initCitys or initAreas call for any parent queries the
     * database again.
     */
    public void clear() {
        if (mCitisDatasMap != null) mCitisDatasMap.clear();
        if (mAreaDatasMap != null) mAreaDatasMap.clear();
    }

    /**
     * Inflates the layout, then fills the wheels top-down; the order matters because getCityItem
     * and getAreaItem search arrCitys and arrAreas, which are only loaded by initCitys and
     * initAreas for the chosen parent.
     */
    private void init() {
        View mMenuView = View.inflate(context, R.layout.popupwindow_address_choose, null);
        wvProvince = (WheelView) mMenuView.findViewById(R.id.wv_address_province);
        wvCitys = (WheelView) mMenuView.findViewById(R.id.wv_address_city);
        wvArea = (WheelView) mMenuView.findViewById(R.id.wv_address_area);
        btnSure = (TextView) mMenuView.findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) mMenuView.findViewById(R.id.btn_myinfo_cancel);
        top_layout = (LinearLayout) mMenuView.findViewById(R.id.top_layout);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        top_layout.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        initProvinces();
        // The adapter and wheel both start at the index found by stepcode, which is 0 when
        // strProvince is null or not in the list.
        provinceAdapter = new AddressTextAdapter(context, arrProvinces, getProvinceItem(strProvince), maxsize, minsize);
        wvProvince.setVisibleItems(5);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(getProvinceItem(strProvince));

        // If strProvince is still null, initCitys takes the first province and stores it in
        // strProvince, so the city wheel belongs to a loaded province.
        initCitys(strProvince);
        cityAdapter = new AddressTextAdapter(context, arrCitys, getCityItem(strCity), maxsize, minsize);
        wvCitys.setVisibleItems(5);
        wvCitys.setViewAdapter(cityAdapter);
        wvCitys.setCurrentItem(getCityItem(strCity));

        // Likewise a null strCity is replaced by the first loaded city, if there is one, before
        // its areas are loaded.
        initAreas(strCity);
        areaAdapter = new AddressTextAdapter(context, arrAreas, getAreaItem(strArea), maxsize, minsize);
        wvArea.setVisibleItems(5);
        wvArea.setViewAdapter(areaAdapter);
        wvArea.setCurrentItem(getAreaItem(strArea));
        // Only the area needs this default here; province and city were already defaulted inside
        // initCitys and initAreas.
        if (null == strArea && arrAreas.size() > 0) {
            strArea = arrAreas.get(0);
        }
        /**
         * 省级地址滚动监听
         */
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                strProvince = provinceAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strProvince.getStepname(), provinceAdapter);

                // Reloads the cities for the new province and rebuilds the city adapter at index
                // 0; strCity is cleared first so a province with no cities leaves it null rather
                // than holding a city of the old province.
                initCitys(strProvince);
                strCity = null;
                cityAdapter = new AddressTextAdapter(context, arrCitys, 0, maxsize, minsize);
                wvCitys.setVisibleItems(5);
                wvCitys.setViewAdapter(cityAdapter);
                wvCitys.setCurrentItem(0);
                if (arrCitys.size() > 0) {
                    strCity = arrCitys.get(0);
                    setTextviewSize(strCity.getStepname(), cityAdapter);
                }

                // initAreas gets the new first city, or null when there are none, in which case
                // arrAreas stays empty and strArea stays null.
                initAreas(strCity);
                strArea = null;
                areaAdapter = new AddressTextAdapter(context, arrAreas, 0, maxsize, minsize);
                wvArea.setVisibleItems(5);
                wvArea.setViewAdapter(areaAdapter);
                wvArea.setCurrentItem(0);
                if (arrAreas.size() > 0) {
                    strArea = arrAreas.get(0);
                    setTextviewSize(strArea.getStepname(), areaAdapter);
                }
            }
        });
        /**
         * 省级地址滚动结束监听
         */
        wvProvince.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Re-reads the item once scrolling stops, guarded by the item count, and reapplies
                // the text sizes so the enlarged row matches the final position.
                if (provinceAdapter.getItemsCount() > wheel.getCurrentItem()) {
                    strProvince = provinceAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(strProvince.getStepname(), provinceAdapter);
                }

            }
        });
        /**
         * 市级地址滚动监听
         */
        wvCitys.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A city change cascades only to the area wheel, which is reloaded and reset to
                // its first entry the same way as in the province listener.
                strCity = cityAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strCity.getStepname(), cityAdapter);

                initAreas(strCity);
                strArea = null;
                areaAdapter = new AddressTextAdapter(context, arrAreas, 0, maxsize, minsize);
                wvArea.setVisibleItems(5);
                wvArea.setViewAdapter(areaAdapter);
                wvArea.setCurrentItem(0);
                if (arrAreas.size() > 0) {
                    strArea = arrAreas.get(0);
                    setTextviewSize(strArea.getStepname(), areaAdapter);
                }
            }
        });
        /**
         * 市级地址滚动结束监听
         */
        wvCitys.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (cityAdapter.getItemsCount() > wheel.getCurrentItem()) {
                    strCity = cityAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(strCity.getStepname(), cityAdapter);
                }

            }
        });
        /**
         * 地区地址滚动监听
         */
        wvArea.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The area wheel is the last level, so a change only updates strArea and its
                // highlight.
                strArea = areaAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strArea.getStepname(), areaAdapter);
            }
        });
        /**
         * 地区地址滚动结束监听
         */
        wvArea.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (areaAdapter.getItemsCount() > wheel.getCurrentItem()) {
                    strArea = areaAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(strArea.getStepname(), areaAdapter);
                }

            }
        });
    }

    /**
     * Toggles the popup: when it is not showing it is shown at the top-left of parent's window
     * with offset 0,0, otherwise the call dismisses it.
     */
    public void showPopupWindow(final View parent) {
        if (!this.isShowing()) {
            showPopupWindow(parent, new Runnable() {

                @Override
                public void run() {
                    setFocusable(true);
                    // 显示窗口
                    showAtLocation(parent, Gravity.TOP | Gravity.LEFT
                            , 0, 0); //设置layout在PopupWindow中显示的位置
                }
            });
        } else {
            this.dismiss();
        }
    }

    /**
     * 设置字体大小
     *
     * @param curriteItemText
     * @param adapter
     */
    public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
        // Sets to 16sp every text view from the adapter whose text equals curriteItemText and sets
        // the rest to 14sp; matching is by text, so two rows with the same name would both be
        // enlarged.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText = curriteItemText;
        TextView textvew = null;
        for (int i = 0; i < size; i++) {
            textvew = (TextView) arrayList.get(i);
            if (currentText.equals(textvew.getText().toString())) {
                textvew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                textvew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reports the selection; cancel and a tap on top_layout close the
        // popup without calling refresh.
        if (v == btnSure) {
            refresh.refreshViewUI(strProvince, strCity, strArea);
            dismiss();
        } else if (v == btnCancel) {
            dismiss();
        } else if (v == top_layout) {
            dismiss();
        }
    }

    /**
     * 地址滚轮适配器
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter1 {
        /**
         * Points at the popup's shared list, not a copy, so count and items follow later
         * clear-and-refill calls.
         */
        ArrayList<Region> list;

        /**
         * currentItem is the initially selected index and maxsize and minsize go to the base
         * adapter; each item's text is placed in the view with id tempValue inside
         * item_address_choose.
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

        public Region getItem(int index) {
            return list.get(index);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with an empty string turns the name into a String; a null name would
            // display as the text null.
            return list.get(index).getStepname() + "";
        }

    }

    /**
     * 初始化所有省级地址
     */
    public void initProvinces() {
        // Rows are appended to arrProvinces without clearing it first, after the optional "-1"
        // entry, so that entry sits at index 0.
        this.database = new SQLdm();
        Region province = new Region();
        if (isShowOnly) {
            province = new Region();
            //-1代表无限制
            province.setStepcode("-1");
            province.setStepname("全国");
            province.setOstepcode("");
            province.setOstepname("全国");
            arrProvinces.add(province);
        }
        SQLiteDatabase mSQLiteDatabase = database.openDatabase(context);
        // Only rows whose stepcode is exactly four characters, such as "1234", are taken as
        // provinces; they arrive in the table's own order because the query has no ORDER BY.
        Cursor cursor = mSQLiteDatabase.rawQuery("select * from region_20210909 where length(stepcode)=4 ", null);

        while (cursor.moveToNext()) {
            province = new Region();
            province.setId(cursor.getString(cursor.getColumnIndex("id")));
            province.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
            province.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
            province.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
            province.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
            arrProvinces.add(province);
        }
        cursor.close();
    }

    /**
     * 根据当前的省，更新市级地址列表
     *
     * @param cityProvince
     */
    public void initCitys(Region cityProvince) {
        // Cleared in place because the city adapter holds a reference to this same list.
        arrCitys.clear();
        Region region;

        // With no province given, the first loaded one is used and also stored as the selection;
        // this needs arrProvinces to be non-empty.
        if (null == cityProvince) {
            cityProvince = arrProvinces.get(0);
            strProvince = cityProvince;
        }
        // Cache hit: the stored copy already contains the "-1" entry if one was added on first
        // load, so nothing is prepended again.
        if (mCitisDatasMap.get(cityProvince.getStepcode()) != null) {
            arrCitys.addAll(mCitisDatasMap.get(cityProvince.getStepcode()));
        } else {
            SQLiteDatabase mSQLiteDatabase = database.openDatabase(context);
            // The extra entry records its parent in ostepcode and ostepname; it is skipped when
            // the parent is itself a "-1" entry, and the query below then looks for children of
            // "-1".
            if (isShowOnly && !"-1".equals(cityProvince.getStepcode())) {
                region = new Region();
                region.setStepcode("-1");
                region.setStepname("全省");
                region.setOstepcode(cityProvince.getStepcode());
                region.setOstepname(cityProvince.getStepname());
                arrCitys.add(region);
            }
            Cursor cursor = mSQLiteDatabase.rawQuery("select * from region_20210909 where parentstepcode=?", new String[]{cityProvince.getStepcode()});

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
            // ArrayList.clone is a shallow copy: the cache gets its own list, so the next
            // arrCitys.clear() does not empty it, but the Region objects are shared.
            ArrayList<Region> mcitys = (ArrayList<Region>) arrCitys.clone();
            mCitisDatasMap.put(cityProvince.getStepcode(), mcitys);
        }
    }

    /**
     * 根据当前的市，更新地区地址列表
     *
     * @param areaCity
     */
    public void initAreas(Region areaCity) {
        arrAreas.clear();
        Region region;
        // Unlike initCitys, a null city falls back to the first city only if one exists; with no
        // cities arrAreas is left empty.
        if (areaCity == null && arrCitys.size() > 0) {
            areaCity = arrCitys.get(0);
            strCity = areaCity;
        }
        if (null != areaCity) {
            // Same "-1" handling, query and cloned caching as initCitys, keyed by the city's
            // stepcode in mAreaDatasMap.
            if (mAreaDatasMap.get(areaCity.getStepcode()) != null) {
                arrAreas.addAll(mAreaDatasMap.get(areaCity.getStepcode()));
            } else {
                SQLiteDatabase mSQLiteDatabase = database.openDatabase(context);

                if (isShowOnly && !"-1".equals(areaCity.getStepcode())) {
                    region = new Region();
                    region.setStepcode("-1");
                    region.setStepname("全市");
                    region.setOstepcode(areaCity.getStepcode());
                    region.setOstepname(areaCity.getStepname());
                    arrAreas.add(region);
                }
                Cursor cursor = mSQLiteDatabase.rawQuery("select * from region_20210909 where parentstepcode=?", new String[]{areaCity.getStepcode()});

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
                ArrayList<Region> mareas = (ArrayList<Region>) arrAreas.clone();
                mAreaDatasMap.put(areaCity.getStepcode(), mareas);
            }
        }
    }

    /**
     * Overwrites only the non-null arguments and changes only what confirm will report; the wheels
     * are not reloaded or moved.
     */
    public void setAddress(Region province, Region city, Region area) {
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
     * 获取省级地址在列表中的位置
     *
     * @param province
     * @return
     */
    public int getProvinceItem(Region province) {
        // Returns the index of the first province whose stepcode equals the given one, or 0 when
        // province is null or nothing matches; a province found in the third row gives 2. The
        // given Region needs a non-null stepcode.
        int provinceIndex = 0;
        if (null != province) {
            for (int i = 0; i < arrProvinces.size(); i++) {
                if (province.getStepcode().equals(arrProvinces.get(i).getStepcode())) {
                    provinceIndex = i;
                    break;
                }
            }
            return provinceIndex;
        } else {
            return 0;
        }

    }

    /**
     * Same search over arrCitys, so it only finds the city after initCitys has loaded the cities
     * of its province; an unmatched city yields 0.
     */
    public int getCityItem(Region city) {
        if (null != city) {
            for (int i = 0; i < arrCitys.size(); i++) {
                if (city.getStepcode().equals(arrCitys.get(i).getStepcode())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Same search over arrAreas, which holds the areas of the city last passed to initAreas.
     */
    public int getAreaItem(Region region) {
        if (null != region) {
            for (int i = 0; i < arrAreas.size(); i++) {
                if (region.getStepcode().equals(arrAreas.get(i).getStepcode())) {
                    return i;
                }
            }
        }
        return 0;
    }

}
