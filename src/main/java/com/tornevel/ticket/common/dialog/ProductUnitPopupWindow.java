/*
 * Single-choice picker of measurement units. The rows come from a dictionary request tagged
 * "计量单位". The HTTP callback posts the response into a LiveData, and an observer bound to the
 * activity reads the `result` array and hands it to the base class's `parsingData`. That method
 * fills the rows.
 */
package com.tornevel.ticket.common.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.view.WinToast;

import org.json.JSONObject;

public class ProductUnitPopupWindow extends RadioPopupWindow {

    /**
     * Receives the request's results. The observer below reacts only to the "计量单位" tag.
     */
    private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();
    private AppCompatActivity mActivity;

    /**
     * No unit chosen yet.
     */
    public ProductUnitPopupWindow(AppCompatActivity mActivity, PopupWindowRefreshUI refresh) {
        this(mActivity, null, refresh);
    }

    public ProductUnitPopupWindow(AppCompatActivity mActivity, Dictionary current, PopupWindowRefreshUI refresh) {
        // Rows are Gson-mapped `Dictionary` objects. The "key" field is shown as the label, and
        // the "value" field marks the checked row and becomes the `showView` tag.
        super(mActivity, refresh, current, Dictionary.class, "key", "value");
        this.mActivity = mActivity;

        // Observation follows the activity's lifecycle, so results arrive only while it is active
        // and stop after it is destroyed.
        this.liveData.observe(mActivity, new BaseObserver(this.mActivity) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult dataResult) {
                if ("计量单位".equals(tag)) {
                    JSONObject response = (JSONObject) dataResult.getObj();
                    try {
                        String works = response.getString("result");
                        parsingData(ProductUnitPopupWindow.this.mActivity.getResources()
                                        .getString(R.string.dictionary_data_null),
                                works);
                    } catch (Exception e) {
                        // A missing result shows the data-error toast, and the window keeps
                        // whatever it showed.
                        e.printStackTrace();
                        WinToast.toast(ProductUnitPopupWindow.this.mActivity, R.string.system_reponse_data_error);
                    }
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // With no logged-in user the request is sent with an empty token.
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.WorkHttp()
                .getDictionary(token, "计量单位",
                        new HttpResultCallback(liveData, "计量单位"));
    }

}
