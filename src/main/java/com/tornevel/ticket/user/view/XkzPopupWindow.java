/*
 * Popup listing dictionary entries fetched from the server by dictionary name, built on
 * BasePopupWindow2 with Dictionary items. refreshData sends the request with the current user's
 * token. When the status is "0", the result string goes to parsingData, which fills the inherited
 * list and calls refreshUI. Server errors, null responses and parse failures are reported as
 * toasts.
 */
package com.tornevel.ticket.user.view;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.BasePopupWindow2;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class XkzPopupWindow extends BasePopupWindow2<Dictionary> {

    private String dicName;

    public XkzPopupWindow(Activity activity, Dictionary tag, String dicName,
                          String selectedTagKey, PopupWindowRefreshUI refershUI) {
        super(activity, refershUI, tag, Dictionary.class, selectedTagKey, "key", "value");
        this.dicName = dicName;
    }

    @Override
    public void refreshData() {
        // With no logged-in user, an empty token is sent instead of the request failing.
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        // Without a dictionary name no request is made, and the list stays as it is.
        if (TextUtils.isEmpty(dicName))
            return;

        HttpManager.WorkHttp().getDictionary(token, dicName, new ResultCallback(mActivity) {

            @Override
            public void onSuccess(JSONObject jo) {
                if (jo != null) {
                    try {
                        // Any status other than "0" shows the server's errorMsg. A missing status
                        // or result key throws and is reported as a data error instead.
                        if (jo.getString("status").equals("0")) {
                            String dicJson = jo.getString("result");
                            // parsingData runs inside this try block, so malformed JSON thrown by
                            // the parser also ends in the data-error toast.
                            parsingData(dicJson);
                        } else {
                            WinToast.toast(mActivity, jo.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(mActivity, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(mActivity, R.string.system_reponse_null);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

        });
    }

    /**
     * An empty string dismisses the popup with a toast, and so does an empty array. A value that
     * is not a JSON array changes nothing. Entries replace the existing list, and the UI
     * refreshes once afterwards.
     */
    public void parsingData(String dicJson) {
        if (TextUtils.isEmpty(dicJson)) {
            WinToast.toast(mActivity, R.string.dictionary_data_null);
            dismiss();
        } else {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(dicJson);
            if (el.isJsonArray()) {
                JsonArray ja = el.getAsJsonArray();
                if (ja.size() > 0) {
                    this.list.clear();
                    for (JsonElement jel : ja) {
                        Dictionary tag = gson.fromJson(jel, Dictionary.class);
                        // Entries are filtered out before refreshUI runs. An array holding only
                        // that key therefore shows an empty list rather than dismissing the popup.
                        if (!tag.getKey().equals("Y-营业执照"))//营业执照这个选项不显示
                            this.list.add(tag);
                    }
                    refreshUI();
                } else {
                    dismiss();
                    WinToast.toast(mActivity, R.string.dictionary_data_null);
                }
            }
        }
    }

}
