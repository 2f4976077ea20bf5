/*
 * Single-choice popup whose Dictionary options are fetched from the server dictionary named
 * "餐厨废弃物回收用途". refreshData requests that dictionary, and HttpResultCallback posts the response
 * into liveData. The observer passes the "result" text to the inherited parsingData. The same
 * string serves as both the dictionary name and the LiveData key, so the two must stay identical.
 * Entries are labelled by "key" and identified by "value".
 */
package com.tornevel.ticket.canyin.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;

import org.json.JSONObject;

public class YongTuPopupWindow extends RadioPopupWindow {

    private FragmentActivity mActivity;
    private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();

    public YongTuPopupWindow(final AppCompatActivity activity, Dictionary dictionary, PopupWindowRefreshUI selfInterface) {
        super(activity, selfInterface, dictionary, Dictionary.class, "key", "value");
        this.mActivity = activity;
        liveData.observe(activity, new BaseObserver(mActivity) {

            @Override
            public void onHttpChanged(String key, HttpDataResult result) {
                // This literal must match the key given to HttpResultCallback in refreshData, or
                // responses are dropped.
                if ("餐厨废弃物回收用途".equals(key)) {
                    JSONObject obj = (JSONObject) result.getObj();
                    try {
                        String data = obj.getString("result");
                        parsingData(activity.getResources().getString(R.string.dictionary_data_null), data);
                    } catch (Exception ex) {
                        // A missing "result" field is only printed, and parsingData is not called.
                        ex.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void refreshData() {
        // Without a logged-in user the request is sent with an empty token.
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.WorkHttp().getDictionary(token, "餐厨废弃物回收用途", new HttpResultCallback(liveData, "餐厨废弃物回收用途"));
    }

}
