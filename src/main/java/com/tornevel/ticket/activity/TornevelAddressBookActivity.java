/*
 * Shows an organisation address book and a paged contact search. onCreate pushes a root
 * AddressBookFragment onto the back stack, and the search button opens a full-screen popup whose
 * XListView is filled page by page through contactSearch. RefreshDataInBackProcess sends one
 * request at a time, guarded by isLoadData, and tags it with requestSeq so late responses are
 * dropped. refreshUI appends the page and shows or hides the load-more footer by comparing the
 * page with pageSize.
 */
package com.tornevel.ticket.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.adapter.AddressBookAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.fragment.AddressBookFragment;
import com.tornevel.ticket.model.AddressBook;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.common.view.WinToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelAddressBookActivity extends TornevelBaseActivity implements
		XListView.IXListViewListener {
	/**
	 * Shared with the fragments through setItem2s, together with the item2 label.
	 */
	public ArrayList<String> item2s = new ArrayList<String>();
	private ImageView btn_back;
	public TextView item1, item2;
	private RelativeLayout search;
	private Button search_btn;
	private EditText editText2;
	private RegulatoryApi api;
	private PopupWindow pw = null;
	private AddressBookAdapter adapter;
	private XListView address_book_list;
	private SimpleDateFormat sDateFormat;
	private String time;
	private User userGlobal;
	/**
	 * True while a search request is outstanding; RefreshDataInBackProcess refuses to start
	 * another until refreshUI clears it.
	 */
	private boolean isLoadData=false;
	/**
	 * Incremented for every request; a callback whose captured number differs belongs to a
	 * superseded search and is ignored.
	 */
	private int requestSeq=0;
	/**
	 * Holds only the page just received; it is cleared before each request and its contents are
	 * appended to the adapter.
	 */
	private ArrayList<AddressBook> books=new ArrayList<AddressBook>();
	private static final int pageSize=20;
	/**
	 * Next page to ask for; reset to 1 for a new search or a pull-to-refresh, and advanced only
	 * after a page parses.
	 */
	private int pageNo=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		editText2 = (EditText) findViewById(R.id.editText2);
		search_btn = (Button) findViewById(R.id.search_btn);
		item1 = (TextView) findViewById(R.id.item1);
		item2 = (TextView) findViewById(R.id.item2);
		search = (RelativeLayout) findViewById(R.id.search);
		api = new RegulatoryApi(this, 5000);
		adapter = new AddressBookAdapter(this);
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// time is the label shown for the previous load; onLoad rotates it.
		time = sDateFormat.format(new Date());
		userGlobal = RegulatoryContext.getInstance().getCurrentUser();
		item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		AddressBook ab = new AddressBook();
		ab.setName("组织结构");
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		AddressBookFragment abf = new AddressBookFragment();
		abf.addressBook = ab;
		abf.setItem2(item2);
		abf.setItem2s(item2s);
		abf.setManger(getSupportFragmentManager());
		abf.setResoureId(R.id.fragment_container);
		// The root fragment is tagged with its name and put on the back stack, which is why
		// onBackPressed treats a count of 1 as the root.
		transaction.add(R.id.fragment_container, abf, ab.getName());
		transaction.addToBackStack(null).commitAllowingStateLoss();

		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showPopupWindow() {
		pageNo=1;
		isLoadData=false;
		// Each press of the search button starts a fresh first page and builds a new popup; the
		// background drawable with outside touch enabled lets a touch outside dismiss it.
		adapter.list.clear();
		View contentView = LayoutInflater.from(this).inflate(R.layout.item_address_book_popupwindow, null);
		address_book_list = (XListView) contentView.findViewById(R.id.address_book_list);
		address_book_list.setPullLoadEnable(true);
		address_book_list.setXListViewListener(this);
		address_book_list.setAdapter(adapter);
		pw = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		pw.showAsDropDown(search);
		RefreshDataInBackProcess();
	}
	
	private void RefreshDataInBackProcess() {
		if (!isLoadData) {
			books.clear();
			isLoadData=true;
			// Captures this request's sequence number so its callbacks can compare it with
			// requestSeq.
			final int seq=++requestSeq;
			api.contactSearch(userGlobal.getToken(), editText2.getText()
					.toString(), pageNo, pageSize, new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> response) {
							if (seq!=requestSeq) {
								return;
							}
							// flag marks whether the page counts as loaded; the finally block
							// always calls refreshUI, so isLoadData is cleared even when parsing
							// fails.
							boolean flag = false;
							try {
								JSONObject obj = new JSONObject(response.result.toString());
								String statusCode = obj.getString("statusCode");
								if (statusCode.equals("0")) {
									String result = obj.getString("result");
									Gson gson = new Gson();
									JsonParser parser = new JsonParser(); 
									JsonElement el = parser.parse(result);
									if (el.isJsonArray()) { 
										JsonArray jsonArray = el.getAsJsonArray(); 
										try {
											for(JsonElement e:jsonArray){ 
												AddressBook item = gson.fromJson(e, AddressBook.class);
												books.add(item);
												
											}
											flag = true;
											pageNo++;
										} catch (Exception e) { 
											e.printStackTrace();
										}
									}
								}else if (statusCode.equals("1")) {
									WinToast.toast(TornevelAddressBookActivity.this, "搜索内容不能为空");
								}else if (statusCode.equals("500")) {
									WinToast.toast(TornevelAddressBookActivity.this, R.string.system_error);
								}else if (statusCode.equals("3")) {
									WinToast.toast(TornevelAddressBookActivity.this, R.string.token_error);
								}else if (statusCode.equals("2")) {
									// "No data" still counts as loaded with an empty page, so the
									// footer is removed and pageNo stays the same.
									WinToast.toast(TornevelAddressBookActivity.this, R.string.have_no_data);
									flag = true;
								}else if (statusCode.equals("5")) {
									WinToast.toast(TornevelAddressBookActivity.this, "非管理员或监管用户");
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}finally {
								refreshUI(flag);
							}
						}

						@Override
						public void onFailure(HttpException exception, String message) {
							if (seq!=requestSeq) {
								return;
							}
							refreshUI(false);
						}
					});
		}
	}
	
	private void refreshUI(boolean flag) {
		onLoad();
		if (flag) {
			// Example with pageSize 20: 20 rows means more may follow, so the footer is shown and
			// onLoadMore can fetch the next page; 7 rows removes the footer and ends paging.
			if (books.size()<pageSize&&address_book_list.getFooterViewsCount()>0) {
				address_book_list.removeFooterView();
			}else if (books.size()==pageSize&&address_book_list.getFooterViewsCount()==0) {
				address_book_list.setFooterView();
			}else if (books.size()==0&&address_book_list.getFooterViewsCount()>0) {
				address_book_list.removeFooterView();
			}
			adapter.addList(books);
			adapter.notifyDataSetChanged();
		}
		// Cleared on every outcome so a later refresh or load-more can send again.
		isLoadData=false;
	}
	
	private void onLoad() {
		address_book_list.stopRefresh();
		address_book_list.stopLoadMore();
		// Shows the time of the previous load, then stores the current time for the next one.
		address_book_list.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		pageNo=1;
		// Forces isLoadData to false so a refresh can start even while a request is out; the
		// incremented requestSeq then discards the older reply.
		isLoadData=false;
		adapter.getList().clear();
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// Load-more only fires while the footer is present, and refreshUI keeps the footer only
		// after a full page.
		if (address_book_list.getFooterViewsCount()>0) {
			RefreshDataInBackProcess();
		}
	}
	
	@Override
	public void onBackPressed() {
		// With only the root fragment left, the default action pops it and the activity is
		// finished as well, instead of leaving an empty container.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			super.onBackPressed();
			this.finish();
		} else {
			super.onBackPressed();
		}
	}
}
