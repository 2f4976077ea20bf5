/*
 * Shows a single-choice list of departments loaded from the server. refreshData sends a request
 * tagged with a command name, and the reply comes back through a LiveData observer tied to the
 * activity. The reply's JSON "result" string goes to the inherited parsingData, with a fallback
 * message string passed as its first argument. The base popup reads the "deptName" and "deptId"
 * fields passed to its constructor. A reply that cannot be read only prints the stack trace and
 * shows a toast.
 */
package com.tornevel.ticket.work.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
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
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.work.bean.Dept;

import org.json.JSONObject;

/*
* 部门信息
* */
public class DeptPopupWindow extends RadioPopupWindow {
    private FragmentActivity mActivity;
    private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();

    public DeptPopupWindow(
            AppCompatActivity activity,
            Dept current,
            PopupWindowRefreshUI popupWindowRefreshUI
    ) {
        super(activity, popupWindowRefreshUI, current, Dept.class, "deptName", "deptId");
        mActivity = activity;
        // Using the activity as lifecycle owner means replies arrive only while it is active, and
        // the observer is removed when it is destroyed.
        liveData.observe(mActivity, new BaseObserver(mActivity) {
            @Override
            public void onHttpChanged(String cmd, HttpDataResult result) {
                // The same command string is given to HttpResultCallback in refreshData, so the
                // two must stay identical or replies are ignored.
                if ("getBumenSelect".equals(cmd)) {
                    JSONObject response = (JSONObject) result.getObj();
                    try {
                        String data = response.getString("result");
                        parsingData(
                                mActivity.getResources().getString(R.string.dictionary_data_null),
                                data
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        WinToast.toast(mActivity, R.string.system_reponse_data_error);
                    }
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // With no signed-in user the request is still sent, with an empty token.
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.WorkHttp().getBumenSelect(token, new HttpResultCallback(liveData, "getBumenSelect"));
    }
}
