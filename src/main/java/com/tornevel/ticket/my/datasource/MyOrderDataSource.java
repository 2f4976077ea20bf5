/*
 * Pages PayOrder records from the server for the androidx paging library, 20 per call through
 * orderList. Every request sends the same fixed filter arguments, and only the page number
 * changes. loadInitial sets the inherited PAGE_NO to 1 and loadAfter asks for whatever PAGE_NO
 * holds. The init and after callbacks parse the JSON reply, pass PayOrder lists to the paging
 * callback and advance PAGE_NO. The total count and any error messages reach observers through the
 * inherited liveData as LiveDataResult values.
 */
package com.tornevel.ticket.my.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;
import com.tornevel.ticket.my.bean.PayOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class MyOrderDataSource extends TornevelDataSource<Integer, PayOrder> {

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Null until setToken is called. It must be set before loadInitial for the first request to
     * carry it.
     */
    private String token;

    public MyOrderDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, PayOrder> callback) {
        PAGE_NO =1;
        // The positional arguments other than token, page and size are fixed, with "2" in fifth
        // place. loadAfter passes identical values, so every page comes from the same query.
        HttpManager.UserHttp().orderList(token,"","","","2","",String.valueOf(PAGE_NO), String.valueOf(20), init(params,callback));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PayOrder> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PayOrder> callback) {
        // Uses PAGE_NO rather than params.key. After a first page delivered with key 1, PAGE_NO is
        // 2, so this fetches page 2. The after callback then moves PAGE_NO to 3 and passes 2 as
        // the next key.
        HttpManager.UserHttp().orderList(token,"", "","","2","", String.valueOf(PAGE_NO),String.valueOf(20) , after(params,callback));
    }


    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, PayOrder> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult data = new LiveDataResult();
                try {
                    // A null or empty body posts a data-error toast. As in the catch block,
                    // callback.onResult is not called.
                    if (result != null && !result.equals("")) {
                        JSONObject jResult = new JSONObject(result);
                        // Status "0" marks success. result.data holds the order array as JSON text
                        // and result.totalResult holds the count. Any missing key throws
                        // JSONException into the catch block.
                        if (jResult.getString("status").equals("0")) {
                            String pro = jResult.getJSONObject("result").getString("data");

                            Gson gson = new Gson();
                            // The TypeToken keeps the PayOrder element type for Gson. A JSON null
                            // in data yields a null list, which the check below handles.
                            List<PayOrder> proList = gson.fromJson(pro, new TypeToken<List<PayOrder>>() {}.getType());

                            // An empty or null list goes to onResult as an empty list and leaves
                            // PAGE_NO at 1, and the totalResult is still published.
                            if(proList!=null&&proList.size()>0) {
                                callback.onResult(proList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<PayOrder>(), null, null);
                            }
                            HttpDataResult dataResult = new HttpDataResult();
                            dataResult.setObj( jResult.getJSONObject("result").getString("totalResult"));
                            dataResult.setTAG(0);
                            data.setObj(dataResult);
                            data.setMsgFlag("totalResult");
                            // Publishes the count as text under message flag "totalResult" with
                            // TAG 0. LiveData.setValue requires the main thread.
                            liveData.setValue(data);
                        } else {
                            data.setObj(new ToastDataResult( jResult.getString("errorMsg")));
                            liveData.setValue(data);
                            // A server error still completes the initial load, with an empty page
                            // and no next key.
                            callback.onResult(new ArrayList<PayOrder>(), null, null);
                        }
                    } else {
                        data.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    data.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(data);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                LiveDataResult data = new LiveDataResult();
                data.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(data);
                // A connection failure shows the connect-error toast and ends the list with an
                // empty page.
                callback.onResult(new ArrayList<PayOrder>(), null, null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PayOrder> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult data = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject jResult = new JSONObject(result);
                        if (jResult.getString("status").equals("0")) {
                            String pro = jResult.getJSONObject("result").getString("data");

                            Gson gson = new Gson();
                            List<PayOrder> proList = gson.fromJson(pro, new TypeToken<List<PayOrder>>() {}.getType());
                            // Incremented before the emptiness check, so an empty page still
                            // advances PAGE_NO while delivering nothing to the callback.
                            PAGE_NO++;
                            if(proList!=null&&proList.size()>0) {
                                // The next key is params.key + 1, which stays one below PAGE_NO.
                                callback.onResult(proList, params.key + 1);
                            }
                        } else {
                            data.setObj(new ToastDataResult( jResult.getString("errorMsg")));
                            liveData.setValue(data);
                        }
                    } else {
                        data.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    data.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(data);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                LiveDataResult data = new LiveDataResult();
                data.setObj(new ToastDataResult(R.string.system_connect_error));
                // Only a toast is posted; the paging callback is not called for a failed later
                // page.
                liveData.setValue(data);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

}
