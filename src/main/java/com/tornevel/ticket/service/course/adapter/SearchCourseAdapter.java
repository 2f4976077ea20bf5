/*
 * Backs the list of searched courses. getView inflates or reuses a row and shows the course name.
 * Tapping a row saves the course to search history through DBUtils, asks the hosting search
 * activity to redraw its history, and then opens the course detail screen. Rows build up through
 * addList, and getList returns the same backing list, so a caller that clears it changes what the
 * adapter shows.
 */
package com.tornevel.ticket.service.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.DBUtils;
import com.tornevel.ticket.service.course.activity.TornevelCourseDetailActivity;
import com.tornevel.ticket.service.course.activity.TornevelSearchCourseActivity;
import com.tornevel.ticket.service.course.model.SearchCourse;

import java.util.ArrayList;

/**
 * 【搜索课程】记录适配器
 */

public class SearchCourseAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;

	private TornevelSearchCourseActivity mContext;

	/**
	 * The adapter itself only appends to this list and never removes items.
	 */
	private ArrayList<SearchCourse> data = new ArrayList<>();

	public SearchCourseAdapter(Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
		// The constructor throws ClassCastException unless the context is
		// TornevelSearchCourseActivity, because the click handler calls back into it.
		this.mContext = (TornevelSearchCourseActivity) context;
	}

	public void addList(ArrayList<SearchCourse> data) {
		this.data.addAll(data);
	}

	public ArrayList<SearchCourse> getList() {
		return this.data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SearchCourse getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view with no holder tag is inflated again rather than cast, which avoids a
		// ClassCastException or NullPointerException on the tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_search_course, parent, false);
			holder = new ViewHolder();
			holder.courseName = convertView.findViewById(R.id.courseName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final SearchCourse item = getItem(position);
		holder.courseName.setText(item.getCourseName());

		// A new listener is set on each bind so that it captures the item for this position; if a
		// recycled row kept its old listener, it would open the course that was previously bound
		// there.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!TextUtils.isEmpty(item.getId())) {
					// The detail screen opens whenever the id is non-empty, but the history UI is
					// refreshed only when the save returns 0 or more.
					if (DBUtils.saveHistorySearchCourse(item) > -1) {
						mContext.refreshHistorySearchCourseUI();
					}
					TornevelCourseDetailActivity.start(mContext, item.getId(), true);
				}
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		TextView courseName;
	}
}
