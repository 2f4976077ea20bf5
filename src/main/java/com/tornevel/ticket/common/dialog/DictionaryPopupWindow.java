/*
 * Bottom popup offering a single choice from a server-side dictionary named by dicName, built on
 * RadioPopupWindow with Dictionary items. refreshData requests that dictionary, and the reply
 * comes back through liveData, whose observer is tied to the activity's lifecycle. The observer
 * hands the reply's result string to parsingData. A second constructor inserts an optional title
 * above the choices.
 */
package com.tornevel.ticket.common.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.view.WinToast;

import org.json.JSONObject;

/**
 * 数据字典数据底部弹框
 */
public class DictionaryPopupWindow extends RadioPopupWindow {

    /**
     * Receives the HTTP reply posted by HttpResultCallback, tagged with the dictionary name.
     */
    private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();
    private String dicName;
    private FragmentActivity mActivity;

    public DictionaryPopupWindow(final AppCompatActivity mActivity, Dictionary obj, final String dicName, PopupWindowRefreshUI refresh) {
        super(mActivity, refresh, obj, Dictionary.class, "key", "value");
        this.dicName = dicName;
        this.mActivity = mActivity;
        // With the activity as owner, LiveData stops delivering to this observer once that
        // activity is destroyed.
        liveData.observe(mActivity, new BaseObserver(this.mActivity) {
            @Override
            public void onHttpChanged(String dictionaryName, HttpDataResult dictionaryResult) {
                // Replies for other dictionary names are ignored, so only the requested dictionary
                // fills this popup.
                if (dicName.equals(dictionaryName)) {
                    JSONObject obj = (JSONObject) dictionaryResult.getObj();
                    try {
                        // getString throws if "result" is missing. The catch then shows the
                        // data-error toast and parsingData is not called.
                        String result = obj.getString("result");
                        parsingData(mActivity.getResources().getString(R.string.dictionary_data_null), result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        WinToast.toast(mActivity, R.string.system_reponse_data_error);
                    }
                }
            }
        });
    }

    /**
     * With a title shown above the choices (e.g. "请选择退货原因").
     */
    public DictionaryPopupWindow(final AppCompatActivity mActivity, Dictionary obj, final String dicName, String title, PopupWindowRefreshUI refresh) {
        this(mActivity, obj, dicName, refresh);
        // The title is added only when it is non-empty and the content view can hold children;
        // index 0 places it first.
        if (!TextUtils.isEmpty(title) && getContentView() instanceof ViewGroup) {
            TextView titleView = new TextView(mActivity);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Converts 12dp to pixels, e.g. 36 at density 3.0.
            int pad = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
            titleView.setPadding(pad, pad, pad, pad);
            ((ViewGroup) getContentView()).addView(titleView, 0);
        }
    }

    @Override
    public void refreshData() {
        // Without a logged-in user the request is sent with an empty token.
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() == null) {
            token = "";
        } else {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // The callback is tagged with dicName, which is what the observer's name check matches.
        HttpManager.WorkHttp().getDictionary(token, dicName,
                new HttpResultCallback(liveData, dicName));
    }
}
