/*
 * Multiple-choice popup of Practitioners loaded from the server. refreshData sends the token and
 * deptIdStr, and HttpResultCallback posts the response into liveData under "getLinyongren". The
 * observer turns the "result" array into stateList with Gson, then calls the superclass
 * refreshData to display it. Entries are labelled by "name" and keyed by "id", and the keys array
 * is handed straight to the base class.
 */
package com.tornevel.ticket.canyin.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.MultipleChoicePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.work.bean.Practitioners;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class DeptPersPopupWindow extends MultipleChoicePopupWindow<Practitioners> {

    private FragmentActivity mActivity;
    private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();

    /**
     * Sent as the department filter with every request; it starts empty and no code in this class
     * changes it.
     */
    private String deptIdStr = "";

    public DeptPersPopupWindow(final AppCompatActivity activity,String[] keys, PopupWindowRefreshUI selfInterface) {
        super(activity,
                selfInterface,
                keys,
                "请选择员工",
                "name",
                "id");
        this.mActivity = activity;
        liveData.observe(activity,new BaseObserver(mActivity){

            @Override
            public void onHttpChanged(String key, HttpDataResult result) {
                if("getLinyongren".equals(key)){
                    JSONObject obj = (JSONObject)result.getObj();
                    try {
                        String data = obj.getString("result");
                        Type listType = new TypeToken<List<Practitioners>>() {}.getType();
                        // Gson builds a new list from the response, replacing stateList completely
                        // rather than merging into it.
                        stateList = gson.fromJson(data, listType);
                        // The superclass version is called explicitly, because this class's
                        // refreshData would only send another request instead of showing the
                        // loaded list.
                        DeptPersPopupWindow.super.refreshData();
                    }catch (Exception ex){
                        // If the field is missing or Gson fails, the error is only printed and the
                        // previous stateList stays in place.
                        ex.printStackTrace();
                    }
                }

            }
        });
    }


    @Override
    public void refreshData() {
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.WorkHttp().getLinyongren(token,deptIdStr,new HttpResultCallback(liveData,"getLinyongren"));
    }



}
