/*
 * Shows a paged list of sales or purchase ledger records and lets the user filter them, switch
 * between the two kinds and open one record in a detail screen. Every load goes through
 * RefreshDataInBackProcess, which picks one of two HTTP list calls from the user's company mode,
 * sends the current filters and paging cursor, and parses the reply into the shared data buffer.
 * refreshUI then hands that page to the adapter, sets or removes the load-more footer and toggles
 * the no-data view. onRefresh resets paging before a fresh load; onLoadMore continues from where
 * the last page stopped.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.PdkManagerAdapter;
import com.tornevel.ticket.work.bean.Pdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 台账
 */
public class TornevelPdkManagerActivity extends TornevelBaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	private ImageView btn_back, search_btn;
	private XListView listview;
	private PdkManagerAdapter adapter;
	/**
	 * Holds only the page from the latest request; it is cleared before each fetch and then
	 * appended to the adapter, which keeps all loaded pages.
	 */
	private ArrayList<Pdk> data = new ArrayList<Pdk>();
	/**
	 * Set while a request is in flight, so a second refresh or load-more call returns at once;
	 * refreshUI clears it on success and on error.
	 */
	private boolean isLoadData = false;
	private static final int pageSize = 20;
	/**
	 * One-based page to request next, moved forward only after a page parses as a JSON array.
	 */
	private int pageNo = 1;
	/**
	 * Filter values returned by the search screen; they stay null until a search sets them and are
	 * sent with every request.
	 */
	private String startDate, endDate, procode, proname, regiCode, pici, compName, compNo, compName_lw, compNo_lw,
			regiCodeName;
	private User userGlobal;
	/**
	 * Paging cursor taken from the last record of the previous page and sent back with the next
	 * request; "0" means start from the beginning.
	 */
	private String paixu = "0";
	private SimpleDateFormat sDateFormat; // 刷新时间
	/**
	 * Time shown as the list's last refresh, formatted when the previous load finished.
	 */
	private String time;
	private LinearLayout default_title, out_layout, in_layout;
	private TextView title, in, out;
	private View in_line, out_line;
	public int billtype = 1; // 1:销货台账 2:进货台账
	/**
	 * Creation time of the last record loaded, sent as a second paging cursor; null on a fresh
	 * load.
	 */
	private String date = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdk_manager);
		// the layout is shared with the own version: this screen shows its own part
		findViewById(R.id.own_part).setVisibility(View.GONE);
		findViewById(R.id.tornevel_part).setVisibility(View.VISIBLE);
		initView();
		initData();
	}

	private void initView() {
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		listview = (XListView) findViewById(R.id.order_list);
		search_btn = (ImageView) findViewById(R.id.search_btn);

		default_title = (LinearLayout) findView(R.id.default_title);
		title = (TextView) findView(R.id.title);
		out_layout = (LinearLayout) findView(R.id.out_layout);
		out = (TextView) findView(R.id.out);
		out_line = findView(R.id.out_line);
		in_layout = (LinearLayout) findView(R.id.in_layout);
		in = (TextView) findView(R.id.in);
		in_line = findView(R.id.in_line);

		// When a bill type is passed in, the default title is hidden and the type is fixed from
		// the extra; a value other than 1 or 2 leaves the title text as it is.
		String billtypestr = getIntent().getStringExtra("billtype");
		if (!TextUtils.isEmpty(billtypestr)) {
			default_title.setVisibility(View.GONE);
			billtype = Integer.valueOf(billtypestr);
			if (billtype == 1) {
				title.setText("销货台账");
			} else if (billtype == 2) {
				title.setText("进货台账");
			}
		}
	}

	private void initData() {
		userGlobal = TornevelContext.getInstance().getCurrentUser();
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());

		out_layout.setOnClickListener(this);
		in_layout.setOnClickListener(this);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter = new PdkManagerAdapter(this);

		btn_back.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		listview.setAdapter(adapter);
		// 移除没有数据时候的页脚
		listview.removeFooterView();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one ahead of the index in the adapter's list, so one is
				// subtracted before the lookup.
				Pdk pk = adapter.getList().get(position - 1);
				Intent intent = new Intent(TornevelPdkManagerActivity.this, TornevelPdkDetailActivity.class);
				intent.putExtra("data", pk);
				intent.putExtra("billtype", billtype);
				startActivity(intent);
			}
		});
		// Runs only after the adapter is attached, because doRefresh clears and reloads through
		// it.
		doRefresh();
	}

	/**
	 * Starts one page request for the current bill type, filters and cursor. Results reach the UI
	 * only through the callbacks, which all end in refreshUI.
	 */
	private void RefreshDataInBackProcess() {
		String token = "";
		if (TornevelContext.getInstance().getCurrentUser() != null) {
			token = TornevelContext.getInstance().getCurrentUser().getToken();
		}
		if (isLoadData) {
			return;
		}
		data.clear();
		isLoadData = true;
		// The region picked in search overrides the user's own step code; an empty region or "-1"
		// keeps the user's.
		String stepCodeStr = userGlobal.getStepCode();
		if (!TextUtils.isEmpty(regiCode) && !"-1".equals(regiCode)) {
			stepCodeStr = regiCode;
		}
		LoadingDialog.showProgressDialog(TornevelPdkManagerActivity.this);
		// Users in company mode "4001" get the first list call; everyone else gets the ledger
		// call. Both take the same arguments and handle the reply the same way.
		if ("4001".equals(userGlobal.getCompMode())) {
			// 农贸码
			HttpManager.WorkHttp().getNongmaoZhangList(token, procode, proname, pici, compName, compNo, compName_lw,
					compNo_lw, startDate, endDate, stepCodeStr, billtype == 1 ? "out" : "in", String.valueOf(pageNo),
					String.valueOf(pageSize), paixu, date, new ResultCallback(TornevelPdkManagerActivity.this) {
						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							super.onError(ex, isOnCallback);
							refreshUI(false);
						}

						@Override
						public void onSuccess(JSONObject json) {
							boolean isLoad = false;
							LoadingDialog.dismissProgressDialog();
							try {
								if (json == null) {
									Toast.makeText(TornevelPdkManagerActivity.this, R.string.system_reponse_data_error,
											Toast.LENGTH_SHORT).show();
									return;
								}
								if (!json.getString("status").equals("0")) {
									Toast.makeText(TornevelPdkManagerActivity.this, json.getString("errorMsg"),
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									String result = json.getString("result");
									Gson gson = new Gson();
									JsonParser parser = new JsonParser();
									JsonElement jsonElement = parser.parse(result);
									if (jsonElement.isJsonArray()) {
										JsonArray jsonArr = jsonElement.getAsJsonArray();
										for (JsonElement ticketElement : jsonArr) {
											Pdk ticket = gson.fromJson(ticketElement, Pdk.class);
											// Each record overwrites the two cursors, so after the
											// loop they hold the last record's values. For
											// example, a page of 20 leaves pageNo at 2 and the
											// cursors at record 20 for the next request.
											paixu = ticket.getPaixu();
											data.add(ticket);
											date = ticket.getCreatetime();
										}
										isLoad = true;
										pageNo++;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(TornevelPdkManagerActivity.this, R.string.system_reponse_data_error,
										Toast.LENGTH_SHORT).show();
							} finally {
								// Runs even after the early returns for a null reply or a non-zero
								// status, so the refresh spinner stops and the loading flag is
								// cleared in every case.
								refreshUI(isLoad);

							}
						}

						@Override
						public void onCancelled(CancelledException cex) {
						}

						@Override
						public void onFinished() {
						}
					});
		} else {
			// 台账
			HttpManager.WorkHttp().getTaiZhangList(token, procode, proname, pici, compName, compNo, compName_lw,
					compNo_lw, startDate, endDate, stepCodeStr, billtype == 1 ? "out" : "in", String.valueOf(pageNo),
					String.valueOf(pageSize), paixu, date, new ResultCallback(TornevelPdkManagerActivity.this) {
						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							super.onError(ex, isOnCallback);
							refreshUI(false);
						}

						@Override
						public void onSuccess(JSONObject json) {
							boolean isLoad = false;
							LoadingDialog.dismissProgressDialog();
							try {
								if (json == null) {
									Toast.makeText(TornevelPdkManagerActivity.this, R.string.system_reponse_data_error,
											Toast.LENGTH_SHORT).show();
									return;
								}
								if (!json.getString("status").equals("0")) {
									Toast.makeText(TornevelPdkManagerActivity.this, json.getString("errorMsg"),
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									String result = json.getString("result");
									Gson gson = new Gson();
									JsonParser parser = new JsonParser();
									JsonElement jsonElement = parser.parse(result);
									if (jsonElement.isJsonArray()) {
										JsonArray jsonArr = jsonElement.getAsJsonArray();
										for (JsonElement ticketElement : jsonArr) {
											Pdk ticket = gson.fromJson(ticketElement, Pdk.class);
											paixu = ticket.getPaixu();
											data.add(ticket);
											date = ticket.getCreatetime();
										}
										isLoad = true;
										pageNo++;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(TornevelPdkManagerActivity.this, R.string.system_reponse_data_error,
										Toast.LENGTH_SHORT).show();
							} finally {
								refreshUI(isLoad);

							}
						}

						@Override
						public void onCancelled(CancelledException cex) {
						}

						@Override
						public void onFinished() {
						}
					});
		}

	}

	/**
	 * isLoad is true only when a JSON array was parsed. Only then is the page added to the adapter
	 * and the footer adjusted, while the spinner stop and the empty-view check always run.
	 */
	private void refreshUI(boolean isLoad) {
		onLoad();
		if (isLoad) {
			// A short page (fewer than 20) removes the footer, which ends load-more. A full page
			// of exactly 20 adds it, so the next pull can fetch more.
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
		isLoadData = false;
		// Visibility depends on everything the adapter holds, not only this page, so an empty
		// later page still keeps earlier rows on screen.
		if (adapter.getList().size() > 0) {
			listview.setVisibility(View.VISIBLE);
			hideNoDataDefaultView(getWindow().getDecorView());
		} else {
			listview.setVisibility(View.GONE);
			showNoDataDefaultView(getWindow().getDecorView());
		}
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// The list shows the time saved at the previous finish, and then time is updated to now,
		// ready for the next refresh.
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	/**
	 * Resets paging to page 1 with empty cursors and clears the rows already shown before asking
	 * for a new first page.
	 */
	@Override
	public void onRefresh() {
		pageNo = 1;
		date = null;
		paixu = "0";
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// The footer exists only after a full page, so this check stops requests once the last,
		// shorter page has been loaded.
		if (listview.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the search screen's request code 111 together with result code 222 applies new
		// filters.
		if (requestCode == 111 && resultCode == 222) {
			// 返回值
			if (!TextUtils.isEmpty(data.getStringExtra("procode"))) {
				procode = data.getStringExtra("procode");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("proname"))) {
				proname = data.getStringExtra("proname");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("pici"))) {
				pici = data.getStringExtra("pici");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("compName"))) {
				compName = data.getStringExtra("compName");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("compNo"))) {
				compNo = data.getStringExtra("compNo");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("compName_lw"))) {
				compName_lw = data.getStringExtra("compName_lw");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("compNo_lw"))) {
				compNo_lw = data.getStringExtra("compNo_lw");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("startDate"))) {
				startDate = data.getStringExtra("startDate");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("endDate"))) {
				endDate = data.getStringExtra("endDate");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("regiCode"))) {
				regiCode = data.getStringExtra("regiCode");
			}
			if (!TextUtils.isEmpty(data.getStringExtra("regiCodeName"))) {
				regiCodeName = data.getStringExtra("regiCodeName");
			}

			// New filters need a fresh first page, so the paging cursors are reset here.
			onRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.out_layout:

			// Switching happens only when the other tab is active; tapping the current tab does
			// not reload.
			if (billtype == 2) {
				billtype = 1;
				doRefresh();
			}

			break;
		case R.id.in_layout:

			if (billtype == 1) {
				billtype = 2;
				doRefresh();
			}

			break;
		case R.id.search_btn:

			// Passes the current filters to the search screen so its fields open filled in; the
			// reply comes back in onActivityResult.
			Intent intent = new Intent(TornevelPdkManagerActivity.this, TornevelPdkSearchActivity.class);
			intent.putExtra("procode", procode);
			intent.putExtra("proname", proname);
			intent.putExtra("pici", pici);
			intent.putExtra("compName", compName);
			intent.putExtra("compNo", compNo);
			intent.putExtra("compName_lw", compName_lw);
			intent.putExtra("compNo_lw", compNo_lw);
			intent.putExtra("startDate", startDate);
			intent.putExtra("endDate", endDate);
			intent.putExtra("regiCode", regiCode);
			intent.putExtra("regiCodeName", regiCodeName);
			startActivityForResult(intent, 111);
			break;
		}
	}

	/**
	 * Highlights the tab that matches billtype, resets the other tab to plain colours, and then
	 * reloads from the first page through onRefresh.
	 */
	public void doRefresh() {
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}
		if (billtype == 2) {
			in.setTextColor(getResources().getColor(R.color.system_text_color_22));
			in_line.setBackgroundColor(getResources().getColor(R.color.system_text_color_22));
			out.setTextColor(getResources().getColor(R.color.black));
			out_line.setBackgroundColor(getResources().getColor(R.color.white));
		} else if (billtype == 1) {
			out.setTextColor(getResources().getColor(R.color.system_text_color_22));
			out_line.setBackgroundColor(getResources().getColor(R.color.system_text_color_22));
			in.setTextColor(getResources().getColor(R.color.black));
			in_line.setBackgroundColor(getResources().getColor(R.color.white));
		}
		onRefresh();
	}

}
