/*
 * Feeds a ListView with address-book entries using the shared two-line row layout. The top line
 * shows the name, and the bottom line joins department and phone. Pages are appended to one
 * growing list, which callers can also reach through the public field or getList.
 */
package com.tornevel.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.model.AddressBook;

import java.util.ArrayList;

/**
 * 通讯录列表Adapter：机构显示名称，人员显示姓名、所在机构和电话
 */
public class AddressBookAdapter extends BaseAdapter {
	/**
	 * Public, and getList returns this same object, so outside changes show up in the list. The
	 * caller must call notifyDataSetChanged after any change.
	 */
	public ArrayList<AddressBook> list = new ArrayList<AddressBook>();
	private LayoutInflater mLayoutInflater;

	public AddressBookAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	/** 追加一页，调用方随后 notifyDataSetChanged */
	public void addList(ArrayList<AddressBook> page) {
		list.addAll(page);
	}

	public ArrayList<AddressBook> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AddressBook getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id stays valid only until the list is reordered or
		// added to in front.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_legacy_two_line, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView tel = (TextView) convertView.findViewById(R.id.tel);
		AddressBook ab = list.get(position);
		name.setText(ab.getName());
		// Builds the second line from department and phone, joined by two spaces. A null or empty
		// part is skipped, and no separator is added unless both parts are present. For example,
		// department empty and phone "123" gives "123".
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(ab.getDeptName())) {
			sb.append(ab.getDeptName());
		}
		if (!TextUtils.isEmpty(ab.getTel())) {
			if (sb.length() > 0) {
				sb.append("  ");
			}
			sb.append(ab.getTel());
		}
		tel.setText(sb.toString());
		// With both parts empty the text is "", so the second line is hidden and the row shows
		// only the name.
		tel.setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
