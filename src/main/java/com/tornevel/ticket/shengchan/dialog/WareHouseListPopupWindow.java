/*
 * Radio-choice popup listing warehouses fetched from the server. refreshData sends
 * getWareHouseList with the current user's token. The callback posts the response into a private
 * LiveData tagged with that method name. The observer registered in the constructor then passes
 * the JSON "result" string to the base parsingData, which fills CangKu entries read through their
 * "name" and "id" properties.
 */
package com.tornevel.ticket.shengchan.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.shengchan.bean.CangKu;

import org.json.JSONObject;

public class WareHouseListPopupWindow extends RadioPopupWindow {

    private AppCompatActivity mActivity;
    private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();

    public WareHouseListPopupWindow(AppCompatActivity activity, CangKu obj, PopupWindowRefreshUI popupWindowRefreshUI) {
        super(activity, popupWindowRefreshUI, obj, CangKu.class, "name", "id");
        mActivity = activity;
        // Observing with the activity as lifecycle owner means responses are delivered only while
        // it is active, and the observer is removed when the activity is destroyed.
        liveData.observe(mActivity, new BaseObserver(mActivity) {
            @Override
            public void onHttpChanged(String method, HttpDataResult ob) {
                // The tag set in refreshData is how this observer recognises its own response;
                // other tags are ignored.
                if ("getWareHouseList".equals(method)) {
                    JSONObject jsonObject = (JSONObject) ob.getObj();
                    try {
                       // If "result" is absent, getString throws and the catch only logs it, so
                       // the list is not refilled.
                       String result = jsonObject.getString("result");
                       parsingData(mActivity.getResources().getString(R.string.dictionary_data_null),result);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // With no logged-in user, the token is an empty string and the request is still sent.
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.ShengChanHttp().getWareHouseList(token, new HttpResultCallback(liveData, "getWareHouseList"));
    }
}
