/*
 * Lists the current user's groups from the local store and lets the user create a group by name.
 * onResume calls loadGroups, which replaces the groups field and rebuilds the adapter rows from
 * it, one AddressBook per group carrying the group id and name. addGroup shows a text dialog whose
 * confirm button passes the trimmed name to createGroup. That method posts the name with the
 * user's token and reports the server's status code in a toast. No item click listener is set, so
 * tapping a row does nothing.
 */
package com.tornevel.ticket.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.adapter.AddressBookAdapter;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.model.AddressBook;
import com.tornevel.ticket.model.MyGroup;
import com.tornevel.ticket.model.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组：列出本地缓存（tbl_group）中的群组；addGroup() 输入群名称建群，成功后重新取群组列表。
 * (The Rong IM stand-in has no group chat to open, so a group row opens nothing.)
 */
public class GroupFragment extends Fragment {

	private AddressBookAdapter adapter;
	private ArrayList<MyGroup> groups = new ArrayList<MyGroup>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_legacy_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.legacy_list);
		adapter = new AddressBookAdapter(getActivity());
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadGroups();
	}

	/** 从本地缓存读群组 */
	public void loadGroups() {
		User user = RegulatoryContext.getInstance().getCurrentUser();
		groups = RegulatoryContext.getSystemGroupList(user.getUserName());
		ArrayList<AddressBook> items = new ArrayList<AddressBook>();
		for (MyGroup g : groups) {
			AddressBook ab = new AddressBook();
			// Only id and name are copied, so type, tel and userName stay null on these rows.
			ab.setId(g.getId());
			ab.setName(g.getGroupName());
			items.add(ab);
		}
		// Clearing first makes each loadGroups call show exactly the current cached groups, with
		// no duplicates from earlier resumes.
		adapter.getList().clear();
		adapter.addList(items);
		adapter.notifyDataSetChanged();
	}

	public AddressBookAdapter getAdapter() {
		return adapter;
	}

	/** 输入群名称建群 */
	public void addGroup(View anchor) {
		final EditText et = new EditText(getActivity());
		et.setHint("群名称");
		new AlertDialog.Builder(getActivity()).setTitle("创建群组").setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						createGroup(et.getText().toString().trim());
					}
				}).setNegativeButton("取消", null).show();
	}

	void createGroup(String groupName) {
		// Whitespace-only input was trimmed by the dialog, so it lands here as empty and no
		// request is sent.
		if (TextUtils.isEmpty(groupName)) {
			WinToast.toast(getActivity(), "群名称不能为空");
			return;
		}
		User user = RegulatoryContext.getInstance().getCurrentUser();
		RegulatoryContext.getInstance().getRegulatoryApi().createGroup(user.getToken(), groupName,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result.toString());
							String statusCode = obj.getString("statusCode");
							// The handled codes are "0", "3" and "500". Unlike adding a friend
							// there is no "1" branch, so that code and any other show nothing. On
							// success the cached group list is refreshed, and the visible rows
							// follow on the next loadGroups.
							if (statusCode.equals("0")) {
								WinToast.toast(getActivity(), "群组已创建");
								RegulatoryContext.getInstance().refreshGroupList();
							} else if (statusCode.equals("3")) {
								WinToast.toast(getActivity(), R.string.token_error);
							} else if (statusCode.equals("500")) {
								WinToast.toast(getActivity(), R.string.system_error);
							}
						} catch (JSONException e) {
							// Unparseable responses are only logged, with no toast.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						WinToast.toast(getActivity(), R.string.system_error);
					}
				});
	}
}
