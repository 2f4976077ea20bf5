/*
 * Shows the current user's friends from the local store, opens a private chat when a row is
 * tapped, and lets the user add a friend by account name. onResume calls loadFriends, which
 * replaces the friends field and rebuilds the adapter rows in the same order, so a tapped row's
 * position indexes straight into friends. addFriend opens a text dialog whose confirm button
 * passes the trimmed text to sendFriendRequest. That method posts it to the server with the user's
 * token and reports the returned status code in a toast.
 */
package com.tornevel.ticket.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.adapter.AddressBookAdapter;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.model.AddressBook;
import com.tornevel.ticket.model.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友：列出本地缓存（tbl_friends）中的好友，点好友发起私聊；addFriend() 按账号加好友，成功后重新取好友列表。
 */
public class FriendFragment extends Fragment {

	private AddressBookAdapter adapter;
	/**
	 * Kept parallel to the adapter's rows: position N in the list view is friends.get(N), so the
	 * two must be refilled together, as loadFriends does.
	 */
	private ArrayList<User> friends = new ArrayList<User>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_legacy_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.legacy_list);
		adapter = new AddressBookAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				User friend = friends.get(position);
				// When the RongIM instance is null the tap is ignored and no message is shown.
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(getActivity(), friend.getUserName(), friend.getUserRealName());
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFriends();
	}

	/** 从本地缓存读好友 */
	public void loadFriends() {
		User user = RegulatoryContext.getInstance().getCurrentUser();
		friends = RegulatoryContext.getSystemFriends(user.getUserName());
		ArrayList<AddressBook> items = new ArrayList<AddressBook>();
		for (User f : friends) {
			AddressBook ab = new AddressBook();
			ab.setName(f.getUserRealName());
			ab.setUserName(f.getUserName());
			// The tel slot also gets the account name, since only userName and userRealName are
			// read from each friend.
			ab.setTel(f.getUserName());
			items.add(ab);
		}
		// Clearing before addList keeps repeated onResume calls from stacking duplicate rows.
		adapter.getList().clear();
		adapter.addList(items);
		adapter.notifyDataSetChanged();
	}

	public AddressBookAdapter getAdapter() {
		return adapter;
	}

	/** 输入对方账号加好友 */
	public void addFriend() {
		final EditText et = new EditText(getActivity());
		et.setHint("对方账号");
		new AlertDialog.Builder(getActivity()).setTitle("加好友").setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendFriendRequest(et.getText().toString().trim());
					}
				}).setNegativeButton("取消", null).show();
	}

	void sendFriendRequest(String friendName) {
		// The dialog trims the input, so text made only of spaces arrives here as empty; it gets a
		// toast and no request is sent.
		if (TextUtils.isEmpty(friendName)) {
			WinToast.toast(getActivity(), "账号不能为空");
			return;
		}
		User user = RegulatoryContext.getInstance().getCurrentUser();
		RegulatoryContext.getInstance().getRegulatoryApi().addFriend(user.getToken(), friendName,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result.toString());
							String statusCode = obj.getString("statusCode");
							// Only the codes "0", "1", "3" and "500" show a toast, and any other
							// code ends silently. On "0" the cached friend list is refreshed, but
							// this fragment's rows are rebuilt only when loadFriends runs again,
							// as on the next onResume.
							if (statusCode.equals("0")) {
								WinToast.toast(getActivity(), "已添加好友");
								RegulatoryContext.getInstance().refreshFriendList();
							} else if (statusCode.equals("1")) {
								WinToast.toast(getActivity(), "该用户不存在");
							} else if (statusCode.equals("3")) {
								WinToast.toast(getActivity(), R.string.token_error);
							} else if (statusCode.equals("500")) {
								WinToast.toast(getActivity(), R.string.system_error);
							}
						} catch (JSONException e) {
							// A body that is not JSON or has no statusCode is only logged, and the
							// user sees nothing.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network or HTTP failure shows the same system-error toast as status
						// "500".
						WinToast.toast(getActivity(), R.string.system_error);
					}
				});
	}
}
