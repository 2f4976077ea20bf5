/*
 * Lists contact choices for the current user, each shown as "name/phone". refreshData prefers the
 * compFax field, unescaping it with StringEscapeUtils and parsing it with Gson into SysCompanyExt.
 * It then pairs compContact with compContactPhone by index. If compFax is empty, it falls back to
 * the user's single compContact and compContactPhone. When nothing is found it shows a toast and
 * dismisses, and refreshUI still runs afterwards.
 */
package com.tornevel.ticket.work.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.common.dialog.BasePopupWindow2;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.StringEscapeUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.user.model.SysCompanyExt;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.model.ChooseContact;

import java.util.List;

public class ChooseContanctPopupWindow extends BasePopupWindow2<ChooseContact> {

	public ChooseContanctPopupWindow(Activity activity, ChooseContact data,
			String title, PopupWindowRefreshUI refresh) {
		super(activity, refresh, data, ChooseContact.class, title, "key",
				"value");
	}

	@Override
	public void refreshData() {
		User user = TornevelContext.getInstance().getCurrentUser();
		// Once compFax is non-empty, the single-contact fallback is skipped even if parsing fails
		// or yields no contacts.
		if (!TextUtils.isEmpty(user.getCompFax())) {
			try {
				String str = StringEscapeUtils.unescapeJava(user.getCompFax());
				SysCompanyExt company = new Gson().fromJson(str,
						SysCompanyExt.class);
				List<String> compContact = company.getCompContact();
				List<String> compContactPhone = company.getCompContactPhone();
				if (compContact != null) {
					for (int i = 0; i < compContact.size(); i++) {
						ChooseContact tmp = new ChooseContact();
						// A null phone list, or one shorter than the contact list, throws here.
						// The catch ends the loop and keeps the entries already added: for
						// example, 3 contacts and 2 phones give 2 entries.
						String contact = compContact.get(i) + "/"
								+ compContactPhone.get(i);
						tmp.setKey(contact);
						tmp.setValue(contact);
						tmp.setCompContact(compContact.get(i));
						tmp.setCompContactPhone(compContactPhone.get(i));
						list.add(tmp);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!TextUtils.isEmpty(user.getCompContact())
				&& !TextUtils.isEmpty(user.getCompContactPhone())) {
			ChooseContact tmp = new ChooseContact();
			String contact = user.getCompContact() + "/"
					+ user.getCompContactPhone();
			tmp.setKey(contact);
			tmp.setValue(contact);
			tmp.setCompContact(user.getCompContact());
			tmp.setCompContactPhone(user.getCompContactPhone());
			list.add(tmp);
		}
		// An empty list covers parse failures, a null contact list and missing user fields alike.
		if (list.size() == 0) {
			WinToast.toast(mActivity, "未配置更多的联系方式，无法选择");
			dismiss();
		}
		refreshUI();
	}

}
