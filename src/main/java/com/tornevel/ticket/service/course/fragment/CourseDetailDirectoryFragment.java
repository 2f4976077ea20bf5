/*
 * Builds the course directory as one column of views. onActivityCreated reads the course from the
 * hosting detail activity and fetches its chapters once. The reply is split into top-level
 * chapters, whose parentId is "0", and lessons. Each chapter gets a numbered header row followed
 * by a LessonsView for every lesson whose parentId matches the chapter's id, all appended to
 * contentView. The static mainView exposes the container of the instance that was most recently
 * created or resumed, and onDestroyView clears it only if it still points at this instance's
 * container.
 */
package com.tornevel.ticket.service.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.activity.TornevelCourseDetailActivity;
import com.tornevel.ticket.service.course.model.Chapter;
import com.tornevel.ticket.service.course.model.CourseDetail;
import com.tornevel.ticket.service.course.view.LessonsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 课程-目录
 */
public class CourseDetailDirectoryFragment extends IFFragment {

	/**
	 * Shared by all instances; it holds whichever directory container was last created or resumed.
	 */
	public static ViewGroup mainView;
	private ViewGroup contentView;
	private ScrollView scroll_view;
	private static final int pageSize = 20;
	private SimpleDateFormat sDateFormat;
	private CourseDetail detail;

	private String time;
	private ArrayList<Chapter> list = new ArrayList<>();
	private boolean isLoadData = false;
	private int pageNo = 1;

	private TornevelBaseActivity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_detail_directory, container, false);
		contentView = view.findViewById(R.id.content_layout);
		mainView = contentView;
		scroll_view = view.findViewById(R.id.scroll_view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The screen in front points the shared reference back at its own container.
		if (contentView != null) {
			mainView = contentView;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This drops the references so the destroyed layout is not kept alive.
		if (mainView == contentView) {
			mainView = null;
		}
		contentView = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mActivity = (TornevelBaseActivity)getActivity();
		detail = ((TornevelCourseDetailActivity) getActivity()).getItem();
		refreshData();
	}

	private void refreshData() {
		// If the view is destroyed before the reply arrives, contentView is null, and the resulting
		// exception is caught below and shown as a data error.
		HttpManager.ServiceHttp().postChapters(detail.getId(), new ResultCallback(getActivity()) {
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if(response!=null){
						if (response.getString("status").equals("0")) {
							String pageData = response.getString("result");
							Gson gson = new Gson();
							JsonParser jp = new JsonParser();
							JsonElement je = jp.parse(pageData);
							if (je.isJsonArray()) {
								Iterator<JsonElement> it = je.getAsJsonArray().iterator();

								// list is cleared before filling so that a repeated reply does not
								// duplicate chapters, and temp holds lessons until their parent
								// chapter is known.
								list.clear();
								ArrayList<Chapter> temp = new ArrayList<>();
								while (it.hasNext()) {
									JsonElement e = it.next();
									Chapter item = gson.fromJson(e, Chapter.class);

									// Any entry whose parentId is not "0" is treated as a lesson,
									// and server order is kept within both groups.
									if("0".equals(item.getParentId())){
										list.add(item);
									}else{
										temp.add(item);
									}
								}
								// Existing rows are removed so the container shows only this
								// reply.
								contentView.removeAllViews();
								// Chapters are numbered by position from 1, so the second
								// top-level entry is labelled 章节2 followed by its name.
								for(int i=0;i<list.size();i++){
									Chapter chapter = list.get(i);
									View view = LayoutInflater.from(mActivity).inflate(R.layout.item_chapter_list_1, null);
									((TextView) view.findViewById(R.id.chapter)).setText("章节"+(i+1)+"  "+chapter.getName());

									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
									contentView.addView(view, params);

									// The whole lesson list is scanned for each chapter. A lesson
									// whose parentId matches no top-level chapter is never shown,
									// and each match is also added to the chapter's children.
									for(int y=0;y<temp.size();y++){
										Chapter chapter2 = temp.get(y);
										if(chapter.getId().equals(chapter2.getParentId())){
											chapter.addChilds(chapter2);
											LessonsView view1 = (LessonsView) LayoutInflater.from(mActivity).inflate(R.layout.item_chapter_list_2, null);
											view1.setCourseDetail(detail);
											view1.setItem(chapter2);
											view1.setParentLayout(contentView);
											// Lesson rows have a fixed height of 45dp, converted
											// to pixels, while chapter rows wrap their content.
											LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(45.0F));
											contentView.addView(view1, params1);
										}
									}
								}
							}
						} else {
							String message = response.getString("errorMsg");
							Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(mActivity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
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
}
