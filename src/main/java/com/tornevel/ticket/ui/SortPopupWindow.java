/*
 * Presents a two-pane, full-screen category picker and reports the chosen category's name and ID.
 * getProductType returns a flat list that fromStrToJson turns into a tree: entries with parentId
 * "0" form the left list (mainData), and each holds its children, which in turn hold their own
 * children. Tapping a left row records it in mainClick and refills SecondAdapter with a synthetic
 * "whole category" entry followed by that row's children. Each child is drawn as a heading with
 * its own children laid out three per row. Any cell tap sets ptypeId and ptypeName, dismisses the
 * popup and passes both to TornevelSortInfo through setTypeId.
 */
package com.tornevel.ticket.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.TornevelSortInfo;
import com.tornevel.ticket.model.SortDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class SortPopupWindow extends PopupWindow {
	private View conentView;
	private LayoutInflater mLayoutInflater;
	private ListView mainList;
	private ListView secondList;
	private MainAdapter mainAdapter;
	private SecondAdapter secondAdapter;
	/**
	 * The position of the highlighted left-hand row. It starts at 0 to match getData, which fills
	 * the right pane from the first top-level entry.
	 */
	private int mainClick = 0;
	/**
	 * Overwritten by every cell click before setTypeId reports them.
	 */
	private String ptypeId = "4.";
	private String ptypeName = "预包装食品";
	private ArrayList<SortDetail> mainData = new ArrayList<SortDetail>();
	/**
	 * Holds every entry whose parentId is not "0". fromStrToJson searches it to attach children
	 * and grandchildren to the top-level entries.
	 */
	private ArrayList<SortDetail> cache1List = new ArrayList<SortDetail>();
	private Activity activity;

	private TornevelSortInfo sortInterface;
	
	@SuppressWarnings("deprecation")
	public SortPopupWindow(final Activity mActivity, final TornevelSortInfo sortInterface) {
		this.activity = mActivity;
		this.sortInterface = sortInterface;

		mLayoutInflater = LayoutInflater.from(mActivity);
		conentView = mLayoutInflater.inflate(R.layout.popupwindow_sort,
				null);
		this.setContentView(conentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		mainList = (ListView) conentView.findViewById(R.id.main);
		secondList = (ListView) conentView.findViewById(R.id.second);
		mainAdapter = new MainAdapter(mainData);
		secondAdapter = new SecondAdapter();
		mainList.setAdapter(mainAdapter);
		secondList.setAdapter(secondAdapter);
		mainList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The first right-hand entry is built here rather than read from the data. Its
				// name is the popupwindow_sort_1 string, which SecondAdapter uses to spot it; it
				// carries the parent's ID, and its tag holds the parent's name. The left adapter
				// is refreshed too, so the highlight moves to the tapped row.
				mainClick = arg2;
				SortDetail sd = new SortDetail();
				sd.setPtypeId(mainData.get(arg2).getPtypeId());
				sd.setPtypeName(activity.getString(R.string.popupwindow_sort_1));
				sd.setTag(mainData.get(arg2).getPtypeName());
				secondAdapter.data.clear();
				secondAdapter.data.add(sd);
				secondAdapter.data.addAll(mainData.get(arg2).data);
				mainAdapter.notifyDataSetChanged();
				secondAdapter.notifyDataSetChanged();
			}
		});
		getData();
	}

	private void getData(){
		RegulatoryContext.getInstance().getRegulatoryApi()
						.getProductType(new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						if(!(arg0.result == null || arg0.result.toString().equals(""))){
							try {
								JSONObject obj = new JSONObject(arg0.result.toString());
								// Only a statusCode of "0" is processed. The "result" value is a
								// JSON string that fromStrToJson parses, and all three lists are
								// cleared first so a reload does not duplicate entries.
								if(obj.getString("statusCode").equals("0")){
									String result = obj.getString("result");
									mainData.clear();
									cache1List.clear();
									secondAdapter.data.clear();
									fromStrToJson(result);
									// This builds the same synthetic entry as the left-row click
									// does, but for mainData index 0. If the reply holds no
									// top-level entry, get(0) throws; the catch logs the exception
									// and neither adapter is refreshed.
									SortDetail sd = new SortDetail();
									sd.setPtypeId(mainData.get(0).getPtypeId());
									sd.setPtypeName(activity.getString(R.string.popupwindow_sort_1));
									sd.setTag(mainData.get(0).getPtypeName());
									secondAdapter.data.add(sd);
									secondAdapter.data.addAll(mainData.get(0).data);
									mainAdapter.notifyDataSetChanged();
									secondAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
	
	private void setTypeId(){
		// The popup closes before the callback. The callback receives the name first and the ID
		// second, which is the reverse of EntityTypePopupWindow.
		dismiss();
		if(sortInterface != null){
			sortInterface.getSortInfo(ptypeName, ptypeId);
		}
	}
	
	public class MainAdapter extends BaseAdapter{

		private ArrayList<SortDetail> data;
		
		public MainAdapter(ArrayList<SortDetail> data){
			this.data = data;
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View view = mLayoutInflater.inflate(R.layout.item_main_sort_popupwindow, null);
			TextView tv = (TextView) view.findViewById(R.id.name);
			LinearLayout bg_layout = (LinearLayout) view.findViewById(R.id.bg_layout);
			// Only the row at mainClick gets the light grey background; every other row is reset
			// to white, because views are inflated fresh on each call.
			if(mainClick == arg0){
				bg_layout.setBackgroundColor(Color.parseColor("#F3F3F3"));
			}else{
				bg_layout.setBackgroundColor(Color.WHITE);
			}
			SortDetail sd = data.get(arg0);
			tv.setText(sd.getPtypeName());
			return view;
		}
	}
	
	public class SecondAdapter extends BaseAdapter{

		public ArrayList<SortDetail> data = new ArrayList<SortDetail>();
		@Override
		public int getCount() {
			
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View view = mLayoutInflater.inflate(R.layout.item_second_sort_popupwindow, null);
			TextView tv = (TextView) view.findViewById(R.id.name);
			LinearLayout child_layout = (LinearLayout) view.findViewById(R.id.child_layout);
			// The cell listeners capture this final entry, so a tap reports the values of the
			// entry that was drawn, not the state of the list at tap time.
			final SortDetail sd = data.get(arg0);
			// The synthetic entry is recognised by its display name. Its heading is hidden, and
			// its single cell reports the parent's ID together with the parent's name from the
			// tag, not the popupwindow_sort_1 text.
			if(sd.getPtypeName().equals(activity.getString(R.string.popupwindow_sort_1))){
				tv.setVisibility(View.GONE);
				View view1 = mLayoutInflater.inflate(R.layout.item_second_sort_2_popupwindow, null);
				TextView one = (TextView) view1.findViewById(R.id.one);
				one.setText(sd.getPtypeName());
				one.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ptypeId = sd.getPtypeId();
						ptypeName = sd.getTag();
						setTypeId();
					}
				});
				view1.findViewById(R.id.two).setVisibility(View.INVISIBLE);
				view1.findViewById(R.id.three).setVisibility(View.INVISIBLE);
				child_layout.addView(view1);
			}else{
				// A child without children of its own gets one cell that selects the child itself;
				// the other two cells stay INVISIBLE so the cell keeps the same width as in full
				// rows.
				if(sd.data.size() == 0){
					tv.setText(sd.getPtypeName());
					View view1 = mLayoutInflater.inflate(R.layout.item_second_sort_2_popupwindow, null);
					TextView one = (TextView) view1.findViewById(R.id.one);
					one.setText(sd.getPtypeName());
					one.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							ptypeId = sd.getPtypeId();
							ptypeName = sd.getPtypeName();
							setTypeId();
						}
					});
					view1.findViewById(R.id.two).setVisibility(View.INVISIBLE);
					view1.findViewById(R.id.three).setVisibility(View.INVISIBLE);
					child_layout.addView(view1);
				}else{
					tv.setText(sd.getPtypeName());
					// rows of three children, rounded up
					int count = new BigDecimal(sd.data.size()/3f).setScale(0, BigDecimal.ROUND_UP).intValue();
					// Each pass fills one row with children i*3, i*3+1 and i*3+2. With 7 children,
					// count is 3: rows hold indices 0–2, 3–5 and 6, and in the last row index2 is
					// 7, so cells two and three are hidden.
					for(int i = 0;i < count; i++){
						View view1 = mLayoutInflater.inflate(R.layout.item_second_sort_2_popupwindow, null);
						TextView one = (TextView) view1.findViewById(R.id.one);
						TextView two = (TextView) view1.findViewById(R.id.two);
						TextView three = (TextView) view1.findViewById(R.id.three);
						child_layout.addView(view1);
						final int index1 = i*3;
						one.setText(sd.data.get(index1).getPtypeName());
						one.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								ptypeId = sd.data.get(index1).getPtypeId();
								ptypeName = sd.data.get(index1).getPtypeName();
								setTypeId();
							}
						});
						final int index2 = i*3+1;
						if(index2 < sd.data.size()){
							two.setText(sd.data.get(index2).getPtypeName());
							two.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									ptypeId = sd.data.get(index2).getPtypeId();
									ptypeName = sd.data.get(index2).getPtypeName();
									setTypeId();
								}
							});
						}else{
							// If the second slot is empty, the third one is too, so both are
							// hidden and the rest of the pass is skipped.
							two.setVisibility(View.INVISIBLE);
							three.setVisibility(View.INVISIBLE);
							continue;
						}
						final int index3 = i*3+2;
						if(index3 < sd.data.size()){
							three.setText(sd.data.get(index3).getPtypeName());
							three.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									ptypeId = sd.data.get(index3).getPtypeId();
									ptypeName = sd.data.get(index3).getPtypeName();
									setTypeId();
								}
							});
						}else{
							three.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
			
			// This sets the heading text for every branch. In the synthetic branch the heading is
			// GONE, so the text is never seen.
			tv.setText(sd.getPtypeName());
			return view;
		}
	}
	
	private void fromStrToJson(String json){
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonElement el = parser.parse(json);
			// The list sits under the "plist" key of the parsed object. If the root is not an
			// object, an exception is thrown, caught below, and nothing is added.
			el = el.getAsJsonObject().get("plist");
			if (el.isJsonArray()) {
				JsonArray jsonArray = el.getAsJsonArray();
				Iterator<JsonElement> it = jsonArray.iterator();
				while(it.hasNext()){
					JsonElement e = it.next();
					SortDetail mSortDetail = gson.fromJson(e, SortDetail.class);
					// getParentId must be non-null on every element, or equals throws. The catch
					// then stops the whole parse, and the lists keep whatever was added before the
					// failure.
					if(mSortDetail.getParentId().equals("0")){
						mainData.add(mSortDetail);
					}else{
						cache1List.add(mSortDetail);
					}
				}
				// Only two levels below the top are attached. For each top-level entry, cached
				// entries whose parentId matches its ptypeId become its children, and cached
				// entries whose parentId matches a child's ptypeId become that child's children.
				// Deeper descendants are dropped. The nested scans cost top-level count times
				// cache size squared.
				for(int i = 0; i < mainData.size(); i++){
					for(int j = 0; j < cache1List.size(); j++){
						SortDetail sd = cache1List.get(j);
						if(cache1List.get(j).getParentId().equals(mainData.get(i).getPtypeId())){
							mainData.get(i).data.add(sd);
							for(int k = 0; k < cache1List.size(); k++){
								if(cache1List.get(k).getParentId().equals(sd.getPtypeId())){
									sd.data.add(cache1List.get(k));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showPopupWindow(View parent) {
		// An empty mainData means the load failed or has not finished. That call only refetches,
		// and a later call is needed to show the window; otherwise each call toggles the popup
		// below parent.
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
