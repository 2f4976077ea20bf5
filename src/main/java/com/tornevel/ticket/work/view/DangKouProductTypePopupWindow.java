/*
 * Lets the user pick several product categories from a list fetched once from the server, laid out
 * three per row. The selection lives in current, keyed by category ID: refreshUI seeds it from
 * stallProducts, a comma-separated ID string that can come from the target TextView's tag, and
 * fills in the ProType for each ID that matches a loaded item. Tapping an item toggles its key.
 * The confirm button writes the joined names as showView's text and the joined IDs as its tag,
 * then dismisses. Showing and dismissing are reported to the PopupWindowRefreshUI callback.
 */
package com.tornevel.ticket.work.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.bean.ProType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 档口产品分类选择弹出窗口
 * 
 */
public class DangKouProductTypePopupWindow extends PopupWindow implements View.OnClickListener{

	/**
	 * activity
	 */
	private TornevelBaseActivity mActivity;
	
	/**
	 * 产品分类列表
	 */
	private ArrayList<ProType> list = new ArrayList<ProType>();

	/**
	 * 界面更新接口
	 */
	private PopupWindowRefreshUI refresh;
	
	/**
	 * 渲染
	 */
	private LayoutInflater mLayoutInflater;
	
	/**
	 * 产品分类内容布局
	 */
	private LinearLayout conentView;
	
	/**
	 * 当前产品(分类)
	 */
	private String stallProducts;
	
	/**
	 * 已选择产品 key:当前产品分类ID,value：ProType
	 */
	private HashMap<String, ProType> current;
	
	/**
	 * 确定、取消按钮
	 */
	private TextView sure,cancle;
	
	/**
	 * 展示View
	 */
	private TextView showView;

	/**
	 * 产品分类ID
	 */
	private StringBuilder keys;
	
	/**
	 * 产品分类name
	 */
	private StringBuilder values;
	
	/**
	 * The activity must be an TornevelBaseActivity or the cast throws. stallProducts is a
	 * comma-separated list of type IDs that marks the initially selected items.
	 */
	public DangKouProductTypePopupWindow(Activity activity,String stallProducts,PopupWindowRefreshUI refresh) {
		this.mActivity = (TornevelBaseActivity) activity;
		mLayoutInflater = LayoutInflater.from(mActivity);
		this.refresh = refresh;
		this.stallProducts = stallProducts;
		// Starts empty; refreshUI fills it on every redraw, and onClick edits it as items are
		// tapped.
		this.current = new HashMap<String, ProType>();
		// init only builds the frame and buttons; the category rows are added later by refreshUI,
		// once data is loaded.
		init();
	}
	
	/**
	 * 初始化
	 */ 
	private void init(){
		// Inflated with a null root, so the popup's size comes only from the setWidth and
		// setHeight calls below.
		View view = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_dang_kou_product_type, null);
		conentView = (LinearLayout) view.findViewById(R.id.content_layout);
		sure = (TextView) view.findViewById(R.id.sure);
		cancle = (TextView) view.findViewById(R.id.cancle);
		
		//设置弹出窗体的View
		this.setContentView(view);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击，需要设置一个透明背景图
		this.setBackgroundDrawable(new BitmapDrawable());
		
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With the single-argument showPopupWindow overload and no earlier showView,
				// confirming only dismisses and writes the selection nowhere.
				if(showView != null){
					if(keys == null){
						keys = new StringBuilder();
					}
					if(values == null){
						values = new StringBuilder();
					}
					// The builders are reused between confirms, so they are emptied first;
					// otherwise the previous result would be prefixed.
					keys.setLength(0);
					values.setLength(0);
					// Output order follows HashMap iteration, not list order. For example, with
					// current {A→type named x, B→null}, keys becomes "A,B" and values becomes "x".
					Iterator<String> it = current.keySet().iterator();
					while(it.hasNext()){
						String key = it.next();
						// An empty keys buffer marks the first entry, which is written without a
						// leading comma.
						if(TextUtils.isEmpty(keys.toString())){
							keys.append(key);
							// A null value is an ID from stallProducts that matched no loaded
							// category; its ID still goes into keys but adds no name.
							if(current.get(key) != null)
							values.append(current.get(key).getPtypeName());
						}else{
							keys.append(",").append(key);
							if(current.get(key) != null)
							values.append(",").append(current.get(key).getPtypeName());
						}
					}
					showView.setText(values.toString());
					// The IDs stored in the tag are read back by showPopupWindow, so the same
					// choices are preselected the next time.
					showView.setTag(keys.toString());
				}
				dismiss();
			}
		});
		
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DangKouProductTypePopupWindow.this.dismiss();
			}
		});
		
		// Runs on every dismissal, whether from confirm, cancel or a touch outside.
		this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(refresh != null)
					refresh.onDismissView();
			}
		});
	}
	
	/**
	 * 从服务器端获取数据
	 */
	private void refreshData(){
		//获取数据
		HttpManager.WorkHttp().getSubProTypeList("5.", new ResultCallback(mActivity) {
			@Override
			public void onSuccess(JSONObject result) {
				// A status of "0" means success and "result" holds a JSON array string; any other
				// status shows the server's errorMsg, and any parse exception shows a generic data
				// error.
				if(result != null){
					try {
						String status = result.getString("status");
						if(status.equals("0")){
							String msg = result.getString("result");
							parsingData(msg);
						}else{
							//提示服务器处理错误
							WinToast.toast(mActivity,result.getString("errorMsg"));
						}
					} catch (Exception e) {
						//程序内部处理错误
						WinToast.toast(mActivity,R.string.system_reponse_data_error);
					}
				}else{
					//提示连接服务器错误
					WinToast.toast(mActivity, R.string.system_reponse_null);
				}
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onCancelled(Callback.CancelledException ex) {
			}
		});
	}
	
	/**
	 * Only a JSON array is handled; any other JSON is ignored silently and the UI is not redrawn.
	 */
	private void parsingData(String msg){
		Gson gson = new Gson();
		JsonParser jp = new JsonParser();
		JsonElement je = jp.parse(msg);
		if (je.isJsonArray()) {
			JsonArray jArr = je.getAsJsonArray();
			for (JsonElement e : jArr) {
				ProType model = gson.fromJson(e, ProType.class);
				// Appends to list; showPopupWindow only fetches while list is empty, so a loaded
				// list is reused for later openings.
				list.add(model);
			}
			//加载数据
			refreshUI();
		}
	}
	
	/**
	 * 选择产品
	 * @param v
	 * @param showView
	 */
	public void showPopupWindow(View v,TextView showView){
		this.showView = showView;
		// A tag left by an earlier confirm replaces the stallProducts given to the constructor as
		// the preselection.
		if(this.showView.getTag() != null)
			this.stallProducts = this.showView.getTag().toString();
		// When nothing is loaded yet, the fetch runs asynchronously and the popup opens empty;
		// parsingData calls refreshUI when the response arrives.
		if(list.size() == 0){
			refreshData();
		}else{
			refreshUI();
		}
		// Calling this while the popup is open closes it instead.
		if(!this.isShowing()){
			this.setFocusable(true);
			this.showAsDropDown(v, 0, 5);
			if(refresh != null)
				refresh.onShowView();
		}else{
			this.dismiss();
		}
		
	}
	
	/**
	 * Same as the overload above but leaves showView unchanged, so confirm writes to whatever
	 * showView was set earlier, if any.
	 */
	public void showPopupWindow(View v){
		if(list.size() == 0){
			refreshData();
		}else{
			refreshUI();
		}
		if(!this.isShowing()){
			this.setFocusable(true);
			this.showAsDropDown(v, 0, 5);
			if(refresh != null)
				refresh.onShowView();
		}else{
			this.dismiss();
		}
	}
	
	/**
	 * 更新页面UI
	 *
	 */
	private void refreshUI() {
		// Reseeds the selection with the preselected IDs mapped to null; the row loop below
		// replaces each null with the matching ProType.
		current.clear();
		if(!TextUtils.isEmpty(stallProducts)){
			//产品初始化
			String[] stallProductArr = stallProducts.split(",");
			for(String stallProduct : stallProductArr){
				current.put(stallProduct, null);
			}
		}
		
		//加载ui
		conentView.removeAllViews();
		int size = list.size();
		// Builds one row per group of three items. With 7 items, num is 2 and rows start at 0, 3
		// and 6, so the last row shows one cell. With 6 items, i=2 gives index 6, which fails
		// index < size, so no empty row is added.
		int num = size/3;
		for (int i = 0; i <= num; i++) {
			int index = i*3;
			if(index < size){
				View view = LayoutInflater.from(mActivity).inflate(R.layout.item_choose_product_type, conentView, false);
				TextView one = (TextView) view.findViewById(R.id.one);
				one.setVisibility(View.VISIBLE);
				ProType model = list.get(index);
				one.setText(model.getPtypeName());
				one.setTag(model);
				one.setOnClickListener(this);
				// A preselected ID keeps its selected styling here and gets its ProType stored, so
				// confirm can show its name.
				if(current.containsKey(model.getPtypeId())){
					current.put(model.getPtypeId(), model);
					one.setTextColor(mActivity.getResources().getColor(R.color.system_text_color));
					one.setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
				}else{
					one.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_4));
					one.setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
				}
				
				// The pre-increment moves index to the next cell of the row; the second and third
				// cells stay hidden when the list runs out.
				if(++index < size){
					TextView two = (TextView) view.findViewById(R.id.two);
					two.setVisibility(View.VISIBLE);
					model = list.get(index);
					two.setText(model.getPtypeName());
					two.setTag(model);
					two.setOnClickListener(this);
					if(current.containsKey(model.getPtypeId())){
						current.put(model.getPtypeId(), model);
						two.setTextColor(mActivity.getResources().getColor(R.color.system_text_color));
						two.setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
					}else{
						two.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_4));
						two.setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
					}
					
					if(++index < size){
						TextView three = (TextView) view.findViewById(R.id.three);
						three.setVisibility(View.VISIBLE);
						model = list.get(index);
						three.setText(model.getPtypeName());
						three.setTag(model);
						three.setOnClickListener(this);
						if(current.containsKey(model.getPtypeId())){
							current.put(model.getPtypeId(), model);
							three.setTextColor(mActivity.getResources().getColor(R.color.system_text_color));
							three.setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
						}else{
							three.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_4));
							three.setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
						}
					}
				}
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				conentView.addView(view,params);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the item TextViews register this listener, and each carries its ProType as the tag,
		// so both casts hold.
		TextView tv = (TextView) v;
		ProType tag = (ProType) tv.getTag();
		// Toggles the item: a selected ID is removed and restyled as unselected, otherwise it is
		// added with its ProType and restyled as selected.
		if(current.containsKey(tag.getPtypeId())){
			current.remove(tag.getPtypeId());
			tv.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_4));
			tv.setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
		}else{
			current.put(tag.getPtypeId(), tag);
			tv.setTextColor(mActivity.getResources().getColor(R.color.system_text_color));
			tv.setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
		}
	}

	/**
	 * refreshUI repopulates current from stallProducts, so that is emptied too and nothing is
	 * left selected.
	 */
	public void clear() {
		// Nulling stallProducts matters, because refreshUI would otherwise put those IDs back into
		// current.
		current.clear();
		stallProducts = null;
		refreshUI();
	}
}
