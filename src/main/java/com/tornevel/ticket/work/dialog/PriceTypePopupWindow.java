/*
 * A single-choice popup of price types, built on RadioPopupWindow with PriceType items.
 * refreshData requests the dictionary named "价格类型" and tags the callback with the same name. The
 * observer then passes the reply's "result" string to parsingData, which is where the base class
 * receives the items.
 */
package com.tornevel.ticket.work.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.PriceType;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;

import org.json.JSONObject;

public class PriceTypePopupWindow extends RadioPopupWindow<PriceType> {

    private FragmentActivity mActivity;
    private MutableLiveData<LiveDataResult> liveData=new MutableLiveData<>();
    public PriceTypePopupWindow(AppCompatActivity context, PriceType current, PopupWindowRefreshUI refreshUI) {
        // The base receives the preselected item, the element class, and the property names "key"
        // and "value".
        super(context,refreshUI,current,PriceType.class,"key","value");
        this.mActivity=context;
        liveData.observe(mActivity,new BaseObserver(mActivity){
            @Override
            public void onHttpChanged(String method, HttpDataResult result) {
                // The dictionary name doubles as the method tag, so the text here must match the
                // one used in refreshData.
                if ("价格类型".equals(method)) {
                    JSONObject object=(JSONObject)result.getObj();
                    try {
                        String mapStr=object.getString("result");
                        // The dictionary_data_null text is passed to parsingData along with the
                        // raw result string.
                        parsingData(mActivity.getResources().getString(R.string.dictionary_data_null),mapStr);
                    } catch (Exception e) {
                        // A failure is only logged, and the popup keeps whatever items it already
                        // had.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void refreshData(){
        // Uses an empty token when no user is logged in.
        String token=TornevelContext.getInstance().getCurrentUser()==null?"":TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.WorkHttp().getDictionary(token, "价格类型",new HttpResultCallback(liveData,"价格类型"));
    }
}
