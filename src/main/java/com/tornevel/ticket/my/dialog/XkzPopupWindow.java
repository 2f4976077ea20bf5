/*
 * Shows a radio-choice popup whose options come from a server dictionary, using RadioPopupWindow
 * with Dictionary items read through their "key" and "value" fields. refreshData requests the
 * dictionary through WorkHttp with the current user's token and tags the reply with the same
 * dictionary name. The reply arrives on a private liveData observed for the activity's lifecycle,
 * and the observer passes the result string to parsingData along with a fallback message for empty
 * data.
 */
package com.tornevel.ticket.my.dialog;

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
import com.tornevel.ticket.common.view.WinToast;

import org.json.JSONObject;

public class XkzPopupWindow extends RadioPopupWindow {
    private FragmentActivity mActivity;
    /**
     * Private to this popup, so only its own observer sees the dictionary reply.
     */
    private MutableLiveData<LiveDataResult> liveData= new MutableLiveData<>();
    public XkzPopupWindow(AppCompatActivity activity, Dictionary selectData, PopupWindowRefreshUI refreshUI) {
        super(activity,refreshUI,selectData,Dictionary.class,"key","value");
        mActivity = activity;

        // Bound to the activity's lifecycle, so LiveData removes the observer once the activity is
        // destroyed.
        liveData.observe(mActivity, new BaseObserver(mActivity) {
            @Override
            public void onHttpChanged(String s, HttpDataResult httpDataResult) {
                // Only replies tagged with the requested dictionary name are handled. The same
                // string is used as the request key and as the callback tag.
                if("企业证件类型".equals(s)) {
                        JSONObject jsonObject = (JSONObject) httpDataResult.getObj();
                        try {
                            String dataStr = jsonObject.getString("result");
                            parsingData(mActivity.getResources().getString(R.string.dictionary_data_null),dataStr);
                        }catch (Exception e) {
                            e.printStackTrace();
                            WinToast.toast(mActivity, R.string.system_reponse_data_error);
                        }
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // With no logged-in user, an empty token is sent.
        String token = TornevelContext.getInstance().getCurrentUser()==null?"": TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.WorkHttp().getDictionary(token,"企业证件类型",new HttpResultCallback(liveData,"企业证件类型"));

    }
}
