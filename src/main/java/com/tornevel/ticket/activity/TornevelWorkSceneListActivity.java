/*
 * Pages through work scene records from RegulatoryApi, pageSize at a time, optionally narrowed to
 * one company by compNo. onRefresh restarts at page 1 and clears the adapter, and onLoadMore
 * fetches the next page while the footer exists. Both go through RefreshDataInBackProcess, where a
 * busy flag allows one request at a time. Each response fills scenes; refreshUI appends them to
 * the adapter and uses the count to decide whether another page can exist. The add button opens
 * the entry screen with the same company extras, and onResume reloads page 1.
 */
package com.tornevel.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.adapter.WorkSceneListAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.model.WorkScene;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作现场列表（分页）。extras compNo、compName：只看该受访单位的记录，发布时带上该单位。
 */
public class TornevelWorkSceneListActivity extends TornevelBaseActivity implements OnClickListener,
		XListView.IXListViewListener {

	/**
	 * Page length sent to the server, and also the count that decides whether more pages exist.
	 */
	private static final int pageSize = 20;

	private ImageView btn_back;
	private TextView add;
	private TextView title_name;
	private XListView work_scene_list;
	private WorkSceneListAdapter adapter;
	private ArrayList<WorkScene> scenes = new ArrayList<WorkScene>();
	private RegulatoryApi api;
	private User userGlobal;
	private String compNo, compName;
	/**
	 * Next page to request; starts at 1 and advances only after a successful parse.
	 */
	private int pageNo = 1;
	/**
	 * Set while a request is in flight and cleared only in refreshUI, which both callbacks reach.
	 */
	private boolean isLoadData = false;
	private SimpleDateFormat sDateFormat;
	/**
	 * Holds the time of the previous load. refreshUI shows it as the refresh time, then stores the
	 * current time.
	 */
	private String time;
	private TornevelLoadingDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_scene_list);
		compNo = getIntent().getStringExtra("compNo");
		compName = getIntent().getStringExtra("compName");

		btn_back = (ImageView) findViewById(R.id.btn_back);
		add = (TextView) findViewById(R.id.add);
		title_name = (TextView) findViewById(R.id.title_name);
		work_scene_list = (XListView) findViewById(R.id.work_scene_list);
		title_name.setText(TextUtils.isEmpty(compName) ? "工作现场" : compName);

		mDialog = new TornevelLoadingDialog(this);
		api = RegulatoryContext.getInstance().getRegulatoryApi();
		userGlobal = RegulatoryContext.getInstance().getCurrentUser();
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());

		// Precondition: a user is logged in; the adapter is given both the user and the user's
		// name.
		adapter = new WorkSceneListAdapter(this, userGlobal, userGlobal.getUserName());
		adapter.setMainView(findViewById(R.id.main));
		work_scene_list.setPullLoadEnable(true);
		work_scene_list.setXListViewListener(this);
		work_scene_list.setAdapter(adapter);

		btn_back.setOnClickListener(this);
		add.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 发布后回到列表时重新取第一页
		onRefresh();
	}

	private void RefreshDataInBackProcess() {
		if (isLoadData) {
			return;
		}
		isLoadData = true;
		// scenes holds only the page being fetched; the adapter keeps the accumulated list.
		scenes.clear();
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		api.getWorkSceneList(userGlobal.getToken(), compNo, pageNo, pageSize, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				boolean flag = false;
				try {
					JSONObject json = new JSONObject(responseInfo.result.toString());
					String statusCode = json.getString("statusCode");
					if (statusCode.equals("0")) {
						// result is a string containing JSON, so it is parsed a second time; a
						// result that is not an array counts as failure.
						JsonElement el = new JsonParser().parse(json.getString("result"));
						if (el.isJsonArray()) {
							JsonArray array = el.getAsJsonArray();
							Gson gson = new Gson();
							for (JsonElement e : array) {
								scenes.add(gson.fromJson(e, WorkScene.class));
							}
							flag = true;
							// Example: after page 1 loads, pageNo is 2, so the next onLoadMore
							// asks for page 2.
							pageNo++;
						}
					} else if (statusCode.equals("1")) {
						WinToast.toast(TornevelWorkSceneListActivity.this, R.string.have_no_data);
					} else if (statusCode.equals("3")) {
						WinToast.toast(TornevelWorkSceneListActivity.this, R.string.token_error);
					} else if (statusCode.equals("500")) {
						WinToast.toast(TornevelWorkSceneListActivity.this, R.string.system_error);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// In finally so the list stops its spinners and the busy flag clears even when
					// parsing throws.
					refreshUI(flag);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				refreshUI(false);
			}
		});
	}

	private void refreshUI(boolean flag) {
		work_scene_list.stopRefresh();
		work_scene_list.stopLoadMore();
		// The header therefore shows the time of the load before this one, not the current one.
		work_scene_list.setRefreshTime(time);
		time = sDateFormat.format(new Date());
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (flag) {
			// 不满一页说明没有下一页，去掉“加载更多”
			if (scenes.size() < pageSize && work_scene_list.getFooterViewsCount() > 0) {
				work_scene_list.removeFooterView();
			} else if (scenes.size() == pageSize && work_scene_list.getFooterViewsCount() == 0) {
				work_scene_list.setFooterView();
			}
			adapter.addList(scenes);
			adapter.notifyDataSetChanged();
		} else if (pageNo == 1 && work_scene_list.getFooterViewsCount() > 0) {
			work_scene_list.removeFooterView();
		}
		isLoadData = false;
	}

	@Override
	public void onRefresh() {
		if (isLoadData) {
			return;
		}
		// Reset before clearing so the request below fetches page 1.
		pageNo = 1;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// No footer means the last page had fewer than pageSize items, so no request is made.
		if (work_scene_list.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.add:
			Intent intent = new Intent(this, TornevelAddWorkSceneActivity.class);
			intent.putExtra("compNo", compNo);
			intent.putExtra("compName", compName);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
