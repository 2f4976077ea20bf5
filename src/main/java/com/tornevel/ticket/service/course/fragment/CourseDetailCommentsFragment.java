/*
 * Shows paged comments for the course held by the hosting detail activity. onActivityCreated reads
 * the course, picks a comment type, creates the current callback and starts the first request.
 * RefreshDataInBackProcess posts a course or chapter comment query, the callback parses the
 * returned page into data, and refreshUI appends that page to the adapter and sets footer and
 * empty-state visibility. Pull-to-refresh resets paging and replaces the callback. Load-more runs
 * only while a footer is shown. The isLoadData flag and the callback identity check together keep
 * only one request's result in use at a time.
 */
package com.tornevel.ticket.service.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.activity.TornevelCourseDetailActivity;
import com.tornevel.ticket.service.course.adapter.CourseCommentsListAdapter;
import com.tornevel.ticket.service.course.model.Comment;
import com.tornevel.ticket.service.course.model.CourseDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 课程-评论
 */
public class CourseDetailCommentsFragment extends IFFragment implements XListView.IXListViewListener {
	/**
	 * Sent to the server as the page size, and compared with each page's row count to decide
	 * whether another page may exist.
	 */
	private static final int pageSize = 20;
	private XListView listview;
	private CourseCommentsListAdapter adapter;
	private SimpleDateFormat sDateFormat;
	private String time;
	private LinearLayout default_layout;

	/**
	 * Holds only the page being loaded: it is cleared before each request, and its rows are copied
	 * into the adapter in refreshUI.
	 */
	ArrayList<Comment> data = new ArrayList<>();

	private CourseDetail detail;

	private boolean isLoadData = false;
	private int pageNo = 1;
	private String stars = "";
	/**
	 * Value 1 queries course comments with the user token and commentType, and any other value
	 * queries chapter comments; nothing shown here changes it from 1.
	 */
	private int type = 1;

	/**
	 * Comment category sent with course comment queries: "5" when the course type is "1",
	 * otherwise "6".
	 */
	private String commentType = "6";
	private Callback.CommonCallback callback;

	private Callback.CommonCallback createCallback() {
		return new ResultCallback(getActivity()) {
		@Override
		public void onSuccess(JSONObject response) {
			// A reply that reaches a callback replaced by onRefresh is ignored, so a stale page is
			// never merged into the reset list.
			if (this != callback) {
				return;
			}
			boolean isSuccess = false;
			try {
				if(response!=null){
					if (response.getString("status").equals("0")) {
						String pageData = response.getString("pageData");
						Gson gson = new Gson();
						JsonParser jp = new JsonParser();
						JsonElement je = jp.parse(pageData);
						if (je.isJsonArray()) {
							Iterator<JsonElement> it = je.getAsJsonArray().iterator();
							while (it.hasNext()) {
								JsonElement e = it.next();
								Comment item = gson.fromJson(e, Comment.class);
								data.add(item);
							}
							isSuccess = true;
							// pageNo moves forward only after a page parses as a JSON array, so a
							// failed page is requested again on the next load.
							pageNo++;
						}
					} else {
						String message = response.getString("errorMsg");
						Toast.makeText(CourseDetailCommentsFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(CourseDetailCommentsFragment.this.getContext(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
			}finally {
				// refreshUI runs whatever the outcome of parsing, including a non-zero status or
				// an exception, so isLoadData is cleared and further loads are possible.
				refreshUI(isSuccess);
			}
		}
		/**
		 * 请求错误时调用，并且 refreshUI 为false
		 */
		@Override
		public void onError(Throwable e, boolean b) {
			// super.onError runs before the stale check, so a superseded request still gets the
			// base error handling.
			super.onError(e,b);
			if (this != callback) {
				return;
			}
			refreshUI(false);
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {

		}

		@Override
		public void onFinished() {

		}
	};
	}

	/**
	 * controller parent method
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_detail_comments, container, false);
		init(view);
		initData();
		return view;
	}

	private void init(View view) {
		default_layout = view.findViewById(R.id.default_layout);
		listview = view.findViewById(R.id.comments_list);
		// The adapter is kept when the view is recreated, and setMainView runs only when the
		// adapter is first created.
		if (adapter == null) {
			adapter = new CourseCommentsListAdapter(getActivity());
			adapter.setMainView(view);
		}
	}

	private void initData() {
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// time holds the moment that the next load shows as the last refresh time.
		time = sDateFormat.format(new Date());

		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		// The footer starts hidden; refreshUI shows it once a full page arrives.
		listview.removeFooterView();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		detail = ((TornevelCourseDetailActivity) getActivity()).getItem();

		if("1".equals(detail.getCourseType())){
			commentType = "5";
		}else{
			commentType = "6";
		}

		callback = createCallback();
		RefreshDataInBackProcess();
	}
	// 开始异步请求数据
	public void RefreshDataInBackProcess() {
		if (detail == null) {
			return;
		}
		TornevelBaseActivity activity = (TornevelBaseActivity) getActivity();
		// This flag stops overlapping requests. It is cleared in refreshUI and by onRefresh.
		if (!isLoadData) {
			// data is cleared only when a new request actually starts, so a load call made while a
			// request is in flight leaves the pending page untouched.
			data.clear();
			isLoadData = true;
			if (type == 1) {
				// With no signed-in user an empty token is sent.
				String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
				HttpManager.ServiceHttp().postCourseCommentList(token, detail.getId(), stars, String.valueOf(pageNo), String.valueOf(pageSize), commentType,callback);

			} else {
				HttpManager.ServiceHttp().postChapterCommentList(detail.getId(), stars, String.valueOf(pageNo), String.valueOf(pageSize),callback);
			}

		}
	}

	private void refreshUI(boolean reload) {
		onLoad();
		if (reload) {
			// With pageSize 20, a page of exactly 20 rows shows the footer so that load-more can
			// fetch the next page, while a page of 7 rows removes the footer and paging stops.
			if (data.size() < pageSize && listview.getFooterViewsCount() > 0) {
				listview.removeFooterView();
			} else if (data.size() == pageSize && listview.getFooterViewsCount() == 0) {
				listview.setFooterView();
			} else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
				listview.removeFooterView();
			}
			adapter.addList(data);
			adapter.notifyDataSetChanged();
		}
		// The choice uses the adapter's total row count rather than this page's, so an empty later
		// page keeps the list visible.
		if (adapter.getList().size() > 0) {
			listview.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
		} else {
			listview.setVisibility(View.GONE);
			default_layout.setVisibility(View.VISIBLE);
		}
		isLoadData = false;
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// The label shows the time captured before this load, and time then moves to now for the
		// next load.
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		// Restarts from page 1 and empties the adapter before the new request, so the first page
		// replaces the old rows instead of being appended to them.
		pageNo = 1;
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		// A reply to a request still in flight goes to the old callback and is dropped.
		callback = createCallback();
		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// Load-more does nothing unless a footer is shown, and refreshUI shows the footer only
		// after a full page.
		if (listview.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}
}
