/*
 * Presents a full-screen popup that lets the user pick a course category or subcategory. Opening
 * it through showPopupWindow starts an asynchronous fetch whenever no categories are held. The
 * response is split into top-level categories and their children, stored in list, and rendered by
 * refreshUI. A click on any chip stores the chosen category in current, rebuilds the view so that
 * chip is highlighted, and reports the choice through the PopupWindowRefreshUI callback, which is
 * also told when the popup shows and when it is dismissed.
 */
package com.tornevel.ticket.service.course.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.model.Cate;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class CourseChooseView extends PopupWindow implements View.OnClickListener{
	private TornevelBaseActivity mActivity;
	private LayoutInflater mLayoutInflater;
	private LinearLayout conentView;
	/**
	 * Top-level categories in server order, each holding its children; an empty list means nothing
	 * is loaded, which is what showPopupWindow checks.
	 */
	private ArrayList<Cate> list = new ArrayList<Cate>();
	/**
	 * The selected category, matched by id when rendering; null means no chip is highlighted.
	 */
	private Cate current;
	private PopupWindowRefreshUI refresh;

	/**
	 * The activity must be an TornevelBaseActivity, or the cast throws ClassCastException.
	 */
	public CourseChooseView(Activity conext, PopupWindowRefreshUI refresh) {
		this.mActivity = (TornevelBaseActivity) conext;
		this.mLayoutInflater = LayoutInflater.from(this.mActivity);
		this.refresh = refresh;
		LinearLayout rootView = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_course_choose, null);
		this.conentView = (LinearLayout) rootView.findViewById(R.id.content_layout);
		// Tapping the area outside the content layout closes the popup.
		rootView.findViewById(R.id.extra_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CourseChooseView.this.dismiss();
			}
		});
		setContentView(rootView);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if(CourseChooseView.this.refresh != null) {
					CourseChooseView.this.refresh.onDismissView();
				}
			}
		});
	}

	private void refreshData() {
		HttpManager.ServiceHttp().postTypes(new ResultCallback(mActivity) {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					if(result != null) {
						// Only status "0" counts as success. Any other status shows the server's
						// errorMsg, and a null result or any exception (missing key, bad JSON)
						// shows the generic error text.
						if(result.getString("status").equals("0")){
							String data = result.getString("result");
							Gson gson = new Gson();
							JsonParser jsonParser = new JsonParser();
							JsonElement jsonElement = jsonParser.parse(data);
							// If result is not a JSON array nothing changes: list keeps its
							// earlier contents and the view is not rebuilt.
							if(jsonElement.isJsonArray()){
								JsonArray jsonArray = jsonElement.getAsJsonArray();
								Iterator iterator = jsonArray.iterator();
								ArrayList<Cate> list2 = new ArrayList<Cate>();
								list.clear();
								while (iterator.hasNext()) {
									JsonElement json = (JsonElement) iterator.next();
									Cate c = gson.fromJson(json, Cate.class);
									
									// top-level categories have parent id "0"
									if("0".equals(c.getpCategoryId())){
										// Appends into the field, which is emptied above, so a
										// later response replaces the earlier entries.
										list.add(c);
									}else{
										list2.add(c);
									}
								}
								
								// Attaches each child to the top-level category whose id equals
								// its parent id. Entries whose parent is not top-level are
								// dropped, so only two levels survive. For example, A(id 1, parent
								// 0), B(parent 1) and C(parent 2) give A with child B, and C is
								// not shown.
								for (int i = 0; i < list.size(); i++) {
									Cate c = list.get(i);
									for (int j = 0; j < list2.size(); j++) {
										Cate child = list2.get(j);
										if(c.getId().equals(child.getpCategoryId())){
											c.addChilds(child);
										}
									}
								}
								
								refreshUI();
							}
						} else {
							Toast.makeText(CourseChooseView.this.mActivity, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(CourseChooseView.this.mActivity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(CourseChooseView.this.mActivity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	public void showPopupWindow(View parent) {
		if(list.size() == 0) {
			// The fetch is asynchronous, so the popup opens at once with whatever is already
			// rendered (empty on first use) and fills in when the response arrives.
			refreshData();
		}
		// Acts as a toggle: a second call while the popup is showing closes it instead.
		if (!this.isShowing()) {
			setFocusable(true);
			showAsDropDown(parent,0,5);
			if(refresh != null) {
				refresh.onShowView();
			}
		} else {
			this.dismiss();
		}
	}
	
	private void refreshUI() {
		conentView.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			Cate c = list.get(i);
			// Each top-level category becomes a title row, a 1dp divider line and a wrapping row
			// of chips.
			View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_choose_course, null);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(c.getCategoryName());
			
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.leftMargin = ScreenUtil.dip2px(10);
			p.rightMargin = ScreenUtil.dip2px(10);
			p.topMargin = ScreenUtil.dip2px(10);
			p.bottomMargin = ScreenUtil.dip2px(10);
			conentView.addView(itemView,p);
			
			TextView v = new TextView(mActivity);
			v.setBackgroundColor(mActivity.getResources().getColor(R.color.fragment_bg));
			LinearLayout.LayoutParams lineP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(1));
			conentView.addView(v,lineP);
			
			AutoNewLineLayout nl = new AutoNewLineLayout(mActivity, 10, 10);
			int pad = ScreenUtil.dip2px(6);
			
			// The leading "全部" chip is tagged with the parent itself, so choosing it selects the
			// whole top-level category rather than one child.
			TextView tv = new TextView(mActivity);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_11));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setText("全部");
			tv.setTag(c);
			tv.setOnClickListener(this);
			// Highlighting compares ids rather than objects, so it still matches after a reload
			// replaces the Cate instances.
			if(current != null && current.getId().equals(c.getId())) {
				tv.setBackgroundResource(R.drawable.item_course_choose_view_2_bg);
			} else {
				tv.setBackgroundResource(R.drawable.item_course_choose_view_bg);
			}
			nl.addView(tv);

			int size = c.getChilds()==null?0:c.getChilds().size();
			for (int j = 0; j < size; j++) {
				Cate t = c.getChilds().get(j);
				tv = new TextView(mActivity);
				tv.setPadding(pad, pad, pad, pad);
				tv.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_11));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setText(t.getCategoryName());
				tv.setTag(t);
				tv.setOnClickListener(this);
				if(current != null && current.getId().equals(t.getId())) {
					tv.setBackgroundResource(R.drawable.item_course_choose_view_2_bg);
				} else {
					tv.setBackgroundResource(R.drawable.item_course_choose_view_bg);
				}
				nl.addView(tv);
			}
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin = ScreenUtil.dip2px(10);
			p.setMargins(margin, margin, margin, margin);
			conentView.addView(nl,p);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissing comes first, then the new selection is stored, drawn and reported. The view
		// is rebuilt while closed so the highlight is right the next time the popup opens.
		this.dismiss();
		current = (Cate) v.getTag();
		refreshUI();
		if(refresh != null) {
			refresh.refreshViewUI(current);
		}
	}

	/**
	 * Leaves list intact, so the next showPopupWindow reuses the loaded categories without
	 * fetching.
	 */
	public void clear(){
		current = null;
		refreshUI();
	}
}
