/*
 * Shows one level of a nested address book and lets the user descend through it. Each level loads
 * its entries by the id of its own addressBook. Tapping a type 0 entry stacks a new instance for
 * that entry over the current one, and tapping any other entry with a phone number opens the
 * dialer. Every level shares one path TextView, one list of level names, the FragmentManager and
 * the container id, all handed down through the setters before the child is added. A level appends
 * its name in onCreate and drops the last name in onDestroy, so the shown path follows the back
 * stack.
 */
package com.tornevel.ticket.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.adapter.AddressBookAdapter;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.model.AddressBook;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录的一级：列出 addressBook 下的机构和人员。点机构进入下一级（压入返回栈），点人员拨打电话。
 * item2 显示当前所在的路径（item2s 为各级名称）。
 */
public class AddressBookFragment extends Fragment {

	/**
	 * Must be set before the fragment is added, because onCreate and loadData both read it.
	 */
	public AddressBook addressBook;
	private TextView item2;
	private ArrayList<String> item2s;
	private FragmentManager manger;
	private int resoureId;
	private AddressBookAdapter adapter;

	public void setItem2(TextView item2) {
		this.item2 = item2;
	}

	public void setItem2s(ArrayList<String> item2s) {
		this.item2s = item2s;
	}

	public void setManger(FragmentManager manger) {
		this.manger = manger;
	}

	public void setResoureId(int resoureId) {
		this.resoureId = resoureId;
	}

	public AddressBookAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation, the entry comes back from the JSON saved in onSaveInstanceState; the
		// setter values are not saved, so item2 and item2s stay null and path updates are skipped.
		if (addressBook == null && savedInstanceState != null) {
			addressBook = new Gson().fromJson(savedInstanceState.getString("addressBook"), AddressBook.class);
		}
		if (item2s != null) {
			item2s.add(addressBook.getName());
		}
		showPath();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_legacy_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.legacy_list);
		adapter = new AddressBookAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openItem(adapter.getItem(position));
			}
		});
		loadData();
		return view;
	}

	private void openItem(AddressBook ab) {
		// Entries of any type other than 0 that have no phone number do nothing on tap.
		if ("0".equals(ab.getType())) {
			AddressBookFragment child = new AddressBookFragment();
			child.addressBook = ab;
			child.setItem2(item2);
			child.setItem2s(item2s);
			child.setManger(manger);
			child.setResoureId(resoureId);
			// add rather than replace keeps the parent level under the child; with addToBackStack,
			// back removes the child, whose onDestroy then trims the path.
			manger.beginTransaction().add(resoureId, child, ab.getName()).addToBackStack(null)
					.commitAllowingStateLoss();
		} else if (!TextUtils.isEmpty(ab.getTel())) {
			// ACTION_DIAL only fills the number into the dialer; the user still places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ab.getTel()));
			startActivity(intent);
		}
	}

	private void loadData() {
		RegulatoryContext.getInstance().getRegulatoryApi().getAddressBook(
				RegulatoryContext.getInstance().getCurrentUser().getToken(), addressBook.getId(),
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result.toString());
							String statusCode = obj.getString("statusCode");
							if (statusCode.equals("0")) {
								JsonElement el = new JsonParser().parse(obj.getString("result"));
								if (el.isJsonArray()) {
									Gson gson = new Gson();
									ArrayList<AddressBook> items = new ArrayList<AddressBook>();
									for (JsonElement e : el.getAsJsonArray()) {
										items.add(gson.fromJson(e, AddressBook.class));
									}
									// The list is replaced rather than extended, so repeated loads
									// do not duplicate rows.
									adapter.getList().clear();
									adapter.addList(items);
									adapter.notifyDataSetChanged();
								}
							} else if (statusCode.equals("3")) {
								WinToast.toast(getActivity(), R.string.token_error);
							} else if (statusCode.equals("500")) {
								WinToast.toast(getActivity(), R.string.system_error);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (getActivity() != null) {
							WinToast.toast(getActivity(), R.string.system_error);
						}
					}
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (addressBook != null) {
			outState.putString("addressBook", new Gson().toJson(addressBook));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 返回上一级时去掉本级名称
		if (item2s != null && !item2s.isEmpty()) {
			item2s.remove(item2s.size() - 1);
		}
		showPath();
	}

	private void showPath() {
		if (item2 == null || item2s == null) {
			return;
		}
		// E.g. levels A and B show as A > B.
		item2.setText(TextUtils.join(" > ", item2s));
	}
}
