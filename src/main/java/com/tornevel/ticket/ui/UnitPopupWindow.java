/*
 * Shows a full-screen popup that lists measurement units loaded from the regulatory API and
 * reports the tapped unit back to a caller. The constructor inflates the layout, wires the list
 * and its click handler, then starts the first fetch. When the reply succeeds, the unit list it
 * contains is parsed with Gson into the shared row list and the adapter is refreshed. Tapping a
 * row stores that unit's id and name, closes the popup and passes both to the callback given at
 * construction.
 */
package com.tornevel.ticket.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.TornevelUnitTypeInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class UnitPopupWindow extends PopupWindow {

    private Activity activity;
    private TornevelUnitTypeInfo unitTypeInterface;
    private LayoutInflater mLayoutInflater;
    private View conentView;
    private ListView mainList;
    private MainAdapter mainAdapter;
    /**
     * Rows shown by the list. The adapter and the click handler both read this list, and each
     * successful fetch clears and refills it.
     */
    private ArrayList<MeasureUnit> mainData = new ArrayList<>();
    /**
     * Id and name of the last tapped unit. Both stay empty until a row is tapped and are always
     * passed to the callback together.
     */
    private String measureunitid = "";
    private String measureunitname = "";

    public UnitPopupWindow(final Activity mActivity, TornevelUnitTypeInfo unitTypeInterface) {
        activity = mActivity;
        this.unitTypeInterface = unitTypeInterface;
        mLayoutInflater = LayoutInflater.from(mActivity);
        // Inflated with no parent, so the window's size comes from the setWidth and setHeight
        // calls below.
        conentView = mLayoutInflater.inflate(R.layout.popupwindow_entity_type, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        BitmapDrawable bmp = new BitmapDrawable();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(bmp);
        mainList = (ListView) conentView.findViewById(R.id.main);
        mainAdapter = new MainAdapter();
        mainList.setAdapter(mainAdapter);
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mainData directly, because the adapter maps each row position
                // one-to-one onto this list.
                measureunitid = mainData.get(position).getMeasureunitid();
                measureunitname = mainData.get(position).getMeasureunitname();
                setData();
            }
        });
        // Fetching at construction lets the rows usually be ready before the first showPopupWindow
        // call.
        getData();
    }

    private void getData() {

        // The request completes asynchronously, and the rows are filled in from its callback.
        RegulatoryContext.getInstance().getRegulatoryApi().getSystemMeasureunit(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // A null or empty reply body is ignored and leaves the current rows as they are.
                if (responseInfo.result != null && !responseInfo.result.toString().equals("")) {
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result.toString());
                        // Only a statusCode of "0" counts as success. A missing key throws, is
                        // caught below, and also leaves the rows untouched.
                        if (obj.getString("statusCode").equals("0")) {
                            String result = obj.getJSONObject("result").getString("plist");
                            // Clearing before parsing keeps repeated fetches from duplicating
                            // rows. The notify call must follow so the ListView re-reads the
                            // count.
                            mainData.clear();
                            fromStrToJson(result);
                            mainAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A failed request changes nothing. While the list is still empty, showPopupWindow
            // starts another fetch.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Dismisses first and then reports the selection. With a null callback, a tap only closes the
     * popup.
     */
    private void setData() {
        UnitPopupWindow.this.dismiss();
        if (unitTypeInterface != null) {
            unitTypeInterface.getUnitTypeInfo(measureunitid, measureunitname);
        }
    }

    /**
     * Parses the text as JSON and appends each array element to mainData as a MeasureUnit. Input
     * that is not an array adds nothing, and an error partway through keeps the items already
     * added.
     */
    private void fromStrToJson(String data) {
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonElement el = parser.parse(data);
            if (el.isJsonArray()) {
                JsonArray jsonArray = el.getAsJsonArray();
                Iterator it = jsonArray.iterator();
                while (it.hasNext()) {
                    JsonElement e = (JsonElement) it.next();
                    MeasureUnit item = gson.fromJson(e, MeasureUnit.class);
                    mainData.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // With no rows yet, this call only starts another fetch and shows nothing. A later call
        // displays the popup once rows have arrived.
        if (mainData.size() == 0) {
            getData();
        } else {
            // Toggles the popup: it is shown under the anchor, 5 pixels lower and focusable, or
            // dismissed if it is already open.
            if (!this.isShowing()) {
                // 以下拉方式显示popupwindow
                this.setFocusable(true);
                this.showAsDropDown(parent, 0, 5);
            } else {
                this.dismiss();
            }
        }
    }

    public class MainAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mainData.size();
        }

        @Override
        public Object getItem(int position) {
            return mainData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View item, ViewGroup parent) {
            // Each row is inflated anew and shows only the unit's name.
            item = mLayoutInflater.inflate(R.layout.item_main_sort_popupwindow, null);
            TextView tv = (TextView) item.findViewById(R.id.name);
            MeasureUnit sd = mainData.get(position);
            tv.setText(sd.getMeasureunitname());
            return item;
        }
    }

    /**
     * Gson fills this by matching field names to the JSON keys measureunitid, measureunitname and
     * state. Renaming a field breaks that mapping.
     */
    public class MeasureUnit {
        private String measureunitid;
        private String measureunitname;
        private String state;

        public String getMeasureunitid() {
            return measureunitid;
        }

        public void setMeasureunitid(String measureunitid) {
            this.measureunitid = measureunitid;
        }

        public String getMeasureunitname() {
            return measureunitname;
        }

        public void setMeasureunitname(String measureunitname) {
            this.measureunitname = measureunitname;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
