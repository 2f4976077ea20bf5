/*
 * Multiple-choice popup over Dictionary entries fetched by dictionary name. Unlike the
 * LiveData-based popups, it handles the response directly in a ResultCallback. A status of "0"
 * fills stateList and shows it through the superclass refreshData. Any other status, a parse error
 * or a null response ends in a toast instead. Entries are labelled by "key" and identified by
 * "value", and defVal goes to the base class in the position the other subclass uses for its
 * title.
 */
package com.tornevel.ticket.canyin.dialog;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.MultipleChoicePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class DictionaryMultipleChoicePopupWindow extends MultipleChoicePopupWindow<Dictionary> {

    private String dicName;
    public DictionaryMultipleChoicePopupWindow(AppCompatActivity activity,String dicName, PopupWindowRefreshUI selfInterface, String[] keys,String defVal) {
        super(activity,
                selfInterface,
                keys,
                defVal,
                "key",
                "value");
        this.dicName = dicName;
    }


    @Override
    public void refreshData() {
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        // A null or empty dicName stops the method before any request is made, so the list keeps
        // whatever it held.
        if(TextUtils.isEmpty(dicName))return;
        HttpManager.WorkHttp().getDictionary(token, dicName, new ResultCallback(context) {

            @Override
            public void onSuccess(JSONObject result) {
                if(result != null){
                    try {
                        // The status is compared as the string "0"; any other value is treated as
                        // a server error.
                        if(result.getString("status").equals("0")){
                            String data = result.getString("result");
                            Type listType = new TypeToken<List<Dictionary>>() {}.getType();
                            stateList = gson.fromJson(data, listType);
                            // The superclass refresh is called directly; this class's own
                            // refreshData would start another request.
                            DictionaryMultipleChoicePopupWindow.super.refreshData();
                        }else{
                            // The server's errorMsg is shown as given.
                            WinToast.toast(DictionaryMultipleChoicePopupWindow.this.context,result.getString("errorMsg"));
                        }
                    }catch (Exception ex){
                        // Any exception here, from a missing field to a Gson failure, produces the
                        // same generic data-error toast.
                        WinToast.toast(DictionaryMultipleChoicePopupWindow.this.context,R.string.system_reponse_data_error);
                    }
                }else{
                    WinToast.toast(DictionaryMultipleChoicePopupWindow.this.context,R.string.system_reponse_null);
                }
            }
            // No cleanup runs when the request finishes or is cancelled.
            @Override
            public void onFinished() {

            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });

    }
}
