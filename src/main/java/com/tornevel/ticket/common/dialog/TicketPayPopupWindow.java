/*
 * Single-choice picker of pay standards built on `RadioPopupWindow`. `refreshData` calls the user
 * service's `getPayStandList`, and the result comes back through a LiveData observed with the
 * activity's lifecycle. The observer passes the `result` string to `parsingData`, which maps each
 * element to `TicketPay2`.
 */
package com.tornevel.ticket.common.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.TicketPay2;
import com.tornevel.ticket.common.http.HttpManager;

import org.json.JSONObject;

public class TicketPayPopupWindow extends RadioPopupWindow {

    private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();
    private AppCompatActivity mActivity;

    public TicketPayPopupWindow(AppCompatActivity mActivity, PopupWindowRefreshUI refresh) {
        // "gzname" serves as both the label and the match field, so `showView`'s text and tag hold
        // the same string. No item starts as chosen.
        super(mActivity, refresh, null, TicketPay2.class, "gzname", "gzname");
        this.mActivity = mActivity;

        this.liveData.observe(mActivity, new BaseObserver(this.mActivity) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult dataResult) {
                // Ignores results with other tags posted to the same LiveData.
                if ("getPayStandList".equals(tag)) {
                    JSONObject response = (JSONObject) dataResult.getObj();
                    try {
                        String payTypes = response.getString("result");
                        parsingData(TicketPayPopupWindow.this.mActivity.getResources()
                                        .getString(R.string.dictionary_data_null),
                                payTypes);
                    } catch (Exception e) {
                        // A response without `result` is only logged: no toast appears and the
                        // window keeps its current rows.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // An empty token is sent when no user is logged in.
        String token = TornevelContext.getInstance().getCurrentUser() == null ? ""
                : TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.UserHttp().getPayStandList(token,
                new HttpResultCallback(liveData, "getPayStandList"));
    }
}
