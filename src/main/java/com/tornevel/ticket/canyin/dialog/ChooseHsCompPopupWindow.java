/*
 * Single-choice popup whose options come from the server. refreshData requests them with the
 * current user's token, and HttpResultCallback posts the response into liveData under the key
 * "getHsCompnameInfo". The observer registered in the constructor matches that key and hands the
 * response's "result" text to the inherited parsingData. Entries are labelled by their
 * "hsCompname" field and identified by "id".
 */
package com.tornevel.ticket.canyin.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.Waste;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;

import org.json.JSONObject;

public class ChooseHsCompPopupWindow extends RadioPopupWindow {

    private AppCompatActivity mActivity;
    private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();

    public ChooseHsCompPopupWindow(final AppCompatActivity activity, Waste item, PopupWindowRefreshUI selfInterface) {
        super(activity, selfInterface, item, Waste.class,"hsCompname","id");
        this.mActivity = activity;
        // The observer is tied to the activity's lifecycle, so responses are delivered only while
        // that activity is active.
        liveData.observe(activity,new BaseObserver(mActivity){

            @Override
            public void onHttpChanged(String key, HttpDataResult result) {
                // The key must equal the one given to HttpResultCallback in refreshData, or the
                // response is ignored.
                if("getHsCompnameInfo".equals(key)){
                    JSONObject obj = (JSONObject)result.getObj();
                    try {
                        String data = obj.getString("result");
                        // The raw JSON array text goes to parsingData together with the resource
                        // message used when the dictionary data is empty.
                        parsingData(activity.getResources().getString(R.string.dictionary_data_null),data);
                    }catch (Exception ex){
                        // If the "result" field is missing, the exception is only printed and
                        // parsingData is not called.
                        ex.printStackTrace();
                    }
                }

            }
        });
    }


    @Override
    public void refreshData() {
        // With no logged-in user the request is still sent, with an empty token.
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.WorkHttp().getHsCompnameInfo(token,new HttpResultCallback(liveData,"getHsCompnameInfo"));
    }



}
