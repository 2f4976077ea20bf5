/*
 * Reads every phone number in the device contacts, sorted by display name, into AddressBook rows
 * of type "1", and opens the dialer with a row's number when it is tapped. Contacts are loaded
 * once in onCreateView, so numbers added while the view exists appear only when the view is
 * created again.
 */
package com.tornevel.ticket.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tornevel.ticket.R;
import com.tornevel.ticket.adapter.AddressBookAdapter;
import com.tornevel.ticket.model.AddressBook;

import java.util.ArrayList;

/**
 * 手机通讯录：列出手机联系人的姓名和号码，点一项拨打。
 */
public class PhoneListFragment extends Fragment {

	private AddressBookAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_legacy_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.legacy_list);
		adapter = new AddressBookAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// ACTION_DIAL only fills the dialer with the number, and the user still has to
				// place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adapter.getItem(position).getTel()));
				startActivity(intent);
			}
		});
		loadContacts();
		return view;
	}

	private void loadContacts() {
		ArrayList<AddressBook> items = new ArrayList<AddressBook>();
		Cursor cursor = null;
		try {
			// The projection order fixes the column indexes read below: 0 is the display name and
			// 1 is the number. The Phone table holds one row per number, so a contact with two
			// numbers gives two rows.
			cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			while (cursor != null && cursor.moveToNext()) {
				AddressBook ab = new AddressBook();
				ab.setType("1");
				ab.setName(cursor.getString(0));
				ab.setTel(cursor.getString(1));
				items.add(ab);
			}
		} catch (Exception e) {
			// 没有读联系人权限时列表为空
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Rows read before a failure are still shown, and the clear drops any rows from an earlier
		// load first.
		adapter.getList().clear();
		adapter.addList(items);
		adapter.notifyDataSetChanged();
	}

	public AddressBookAdapter getAdapter() {
		return adapter;
	}
}
