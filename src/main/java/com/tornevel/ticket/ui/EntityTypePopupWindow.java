/*
 * Shows a full-screen dropdown list of entity types fetched from the server and reports the one
 * the user taps. The constructor inflates the layout, wires the list to MainAdapter over the
 * shared mainData list, and starts the first request at once. getData fills mainData from the JSON
 * reply through fromStrToJson and refreshes the adapter. A tap on a row stores that row's code and
 * name, dismisses the popup and hands both to the TornevelEntityTypeInfo callback through setData.
 */
package com.tornevel.ticket.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.tornevel.ticket.model.TornevelEntityTypeInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class EntityTypePopupWindow extends PopupWindow {
	private View conentView;
	private LayoutInflater mLayoutInflater;
	private ListView mainList;
	private MainAdapter mainAdapter;
	/**
	 * Backs the adapter directly, so every change here must be followed by notifyDataSetChanged.
	 * showPopupWindow treats an empty list as "not loaded yet".
	 */
	private ArrayList<EntityType> mainData = new ArrayList<EntityType>();
	private String code = "";
	private String name = "";
	private Activity activity;

	private TornevelEntityTypeInfo entityTypeInterface;

	@SuppressWarnings("deprecation")
	public EntityTypePopupWindow(final Activity mActivity, final TornevelEntityTypeInfo entityTypeInterface) {
		this.activity = mActivity;
		this.entityTypeInterface = entityTypeInterface;

		mLayoutInflater = LayoutInflater.from(mActivity);
		conentView = mLayoutInflater.inflate(R.layout.popupwindow_entity_type,
				null);
		this.setContentView(conentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		mainList = (ListView) conentView.findViewById(R.id.main);
	
		mainAdapter = new MainAdapter();
		mainList.setAdapter(mainAdapter);
		mainList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position indexes mainData straight away, because getItemId returns the
				// position and the adapter shows mainData in order.
				code = mainData.get(arg2).getCode();
				name = mainData.get(arg2).getName();
				setData();
			}
		});
		// Loading starts as soon as the window is built, so the list is usually filled before the
		// first call to showPopupWindow.
		getData();
	}

	private void getData() {
		RegulatoryContext.getInstance().getRegulatoryApi()
				.getBaseType(RegulatoryContext.getInstance().getCurrentUser().getToken(), new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						// A null or empty reply body is skipped silently, and so is a failed
						// request, whose onFailure is empty. Either way mainData keeps whatever it
						// held before.
						if(!(arg0.result == null || arg0.result.toString().equals(""))){
							try {
								JSONObject obj = new JSONObject(arg0.result.toString());
								if (obj.getString("statusCode").equals("0")) {
									// The entity types arrive as a JSON array held inside a string
									// field of the first element of "result". That string is
									// parsed a second time by fromStrToJson.
									String result = obj.getJSONArray("result").getJSONObject(0).getString("entitytype");
									mainData.clear();
									fromStrToJson(result);
									mainAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private void setData() {
		// The popup is dismissed before the callback runs, so the receiver sees the window already
		// closed. The callback gets the code first and the name second.
		dismiss();
		if (entityTypeInterface != null) {
			entityTypeInterface.getEntityTypeInfo(code, name);
		}
	}

	public class MainAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mainData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mainData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// A new row view is inflated on every call; the recycled view passed in is not reused.
			View view = mLayoutInflater.inflate(
					R.layout.item_main_sort_popupwindow, null);
			TextView tv = (TextView) view.findViewById(R.id.name);
			EntityType sd = mainData.get(arg0);
			tv.setText(sd.getName());
			return view;
		}
	}

	public class EntityType {
		private String code;
		private String name;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	private void fromStrToJson(String json) {
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonElement el = parser.parse(json);
			// Elements that are not in an array are ignored. Each array element is mapped by Gson
			// onto an EntityType through its code and name fields. Any parse exception is logged,
			// and mainData keeps the entries added before it.
			if (el.isJsonArray()) {
				JsonArray jsonArray = el.getAsJsonArray();
				Iterator<JsonElement> it = jsonArray.iterator();
				while(it.hasNext()){
					JsonElement e = it.next();
					EntityType mEntityType = gson.fromJson(e, EntityType.class);
					mainData.add(mEntityType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showPopupWindow(View parent) {
		// While nothing has loaded, a call only asks for the data again and shows nothing, so the
		// caller must call again once the data is in. After that, each call toggles the window: it
		// shows below parent, 5 px down, or dismisses if already open.
		if(mainData.size() == 0){
			getData();
		}else{
			if (!this.isShowing()) {
				this.setFocusable(true);
				this.showAsDropDown(parent, 0, 5);
			} else {
				this.dismiss();
			}
		}
	}
}
