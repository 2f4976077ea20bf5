/*
 * Pages lists of TourupinUse records from a search call for the Paging library, keyed by page
 * number. loadInitial resets the page counter to 1 and loadAfter asks for the counter's current
 * value. Both pass the stored token and keys, a fixed "2" and a page size of 20. The response
 * handlers parse the JSON, hand the rows to the paging callback and put toasts or the total count
 * on the shared liveData. PAGE_NO comes from the superclass and is shared by both load paths, so
 * each response's increment decides which page the next loadAfter fetches. loadBefore is empty, so
 * the list only grows forward.
 */
package com.tornevel.ticket.yangzhi.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class WeiYangManagerDataSource extends TornevelDataSource<Integer, TourupinUse> {

    /**
     * Passed unchanged as the first search argument and read when each load starts, so it must be
     * set before the first load.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Starts as a non-null string, so a search made before setKeys is called still sends a value.
     */
    private String keys = "";

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public WeiYangManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TourupinUse> callback) {

    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, TourupinUse> callback) {
        // Resetting here makes every initial load start at page 1, whatever value earlier
        // loadAfter calls left in the counter.
        PAGE_NO = 1;
        // init captures this call's params and callback, so the response that arrives later can
        // finish this particular load.
        HttpManager.ZhongZhiHttp().searchTourupinUse(token, "2",keys,String.valueOf(PAGE_NO),String.valueOf(20), init(params, callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TourupinUse> callback) {
        // Reads PAGE_NO rather than params.key, and the two differ by one. Example: the first
        // loadAfter gets params.key 1 but requests page 2. On success it passes next key 2 and
        // PAGE_NO becomes 3.
        HttpManager.ZhongZhiHttp().searchTourupinUse(token, "2",keys,String.valueOf(PAGE_NO),String.valueOf(20), after(params, callback));
    }

    /**
     * Builds the response handler for the first page. Every branch that produces a toast or a
     * total writes a fresh LiveDataResult to liveData.
     */
    private Callback.CommonCallback<String> init(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, TourupinUse> callback){
        return new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    // A null or empty body shows the response-data-error toast.
                    if(result != null && !result.equals("")){
                        JSONObject jsonObject = new JSONObject(result);
                        // Status "0" marks success. Any other status shows the server's errorMsg
                        // as a toast and ends the load with an empty list and no next key.
                        if(jsonObject.getString("status").equals("0")){
                            // result.data is taken as a string and then parsed a second time, by
                            // Gson, into the record list.
                            String data = jsonObject.getJSONObject("result").getString("data");
                            Gson gson = new Gson();

                            // The anonymous TypeToken keeps the generic List<TourupinUse> type,
                            // which erasure would otherwise drop, so Gson builds TourupinUse
                            // objects.
                            ArrayList<TourupinUse> list = gson.fromJson(data, new TypeToken<List<TourupinUse>>() {}.getType());
                            // An empty first page reaches the callback as an empty list; PAGE_NO
                            // moves on only for rows. Example: page 1 arrives, next key 1 is
                            // passed, PAGE_NO becomes 2, so the first loadAfter asks for page 2.
                            if(list != null && list.size()>0){
                                callback.onResult(list, null, PAGE_NO);
                                PAGE_NO++;
                            }else{
                                callback.onResult(new ArrayList<TourupinUse>(), null, null);
                            }

                            // Sent after the paging callback, and for an empty page as well:
                            // totalResult travels as its raw string with TAG 0 under msgFlag
                            // "totalResult", on the same liveData that carries toasts.
                            HttpDataResult httpDataResult = new HttpDataResult();
                            httpDataResult.setObj(jsonObject.getJSONObject("result").getString("totalResult"));
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        }else {
                            ToastDataResult toastDataResult = new ToastDataResult(jsonObject.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<TourupinUse>(), null, null);
                        }
                    }else {
                        ToastDataResult toastDataResult = new ToastDataResult(R.string.system_reponse_data_error);
                        liveDataResult.setObj(toastDataResult);
                        liveData.setValue(liveDataResult);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastDataResult toastDataResult = new ToastDataResult(R.string.system_reponse_data_error);
                    liveDataResult.setObj(toastDataResult);
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                // A network failure shows a connection-error toast; the paging callback gets an
                // empty list.
                ToastDataResult toastDataResult = new ToastDataResult(R.string.system_connect_error);
                liveDataResult.setObj(toastDataResult);
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<TourupinUse>(), null, null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }


    /**
     * Handles the pages after the first. Unlike init, it builds the next key from params.key + 1
     * and calls onResult only when rows arrived.
     */
    private Callback.CommonCallback<String> after(final LoadParams<Integer> params, final LoadCallback<Integer, TourupinUse> callback){

        return new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if(result != null && !result.equals("")){
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getString("status").equals("0")){
                            String data = jsonObject.getJSONObject("result").getString("data");
                            Gson gson = new Gson();

                            ArrayList<TourupinUse> list = gson.fromJson(data, new TypeToken<List<TourupinUse>>() {}.getType());
                            // PAGE_NO advances on every status-"0" response, whether or not the
                            // page has rows.
                            PAGE_NO ++ ;
                            if(list != null && list.size()>0){
                                callback.onResult(list, params.key + 1);

                            }
                        }else {
                            // A non-zero status shows the server's errorMsg as a toast.
                            ToastDataResult toastDataResult = new ToastDataResult(jsonObject.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                        }
                    }else {
                        ToastDataResult toastDataResult = new ToastDataResult(R.string.system_reponse_data_error);
                        liveDataResult.setObj(toastDataResult);
                        liveData.setValue(liveDataResult);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastDataResult toastDataResult = new ToastDataResult(R.string.system_reponse_data_error);
                    liveDataResult.setObj(toastDataResult);
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                ToastDataResult toastDataResult = new ToastDataResult(R.string.system_connect_error);
                liveDataResult.setObj(toastDataResult);
                liveData.setValue(liveDataResult);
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
