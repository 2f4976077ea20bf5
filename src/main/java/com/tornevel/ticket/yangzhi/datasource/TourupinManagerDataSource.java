/*
 * Feeds a paged list of Tourupin rows, 20 per request, from the getTourupinAndCerList call, and
 * pushes the total count and error messages into the liveData passed to the base class. Every
 * request reads token and keys, so both are set before the list loads. loadInitial returns the
 * inherited PAGE_NO to 1, init advances it to 2 after a non-empty first page, and each loadAfter
 * fetches the current PAGE_NO while after advances it on every status-0 reply. The reply fields
 * used are status, errorMsg, result.data and result.totalResult.
 */
package com.tornevel.ticket.yangzhi.datasource;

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
import com.tornevel.ticket.zhongzhi.bean.Tourupin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TourupinManagerDataSource extends TornevelDataSource<Integer, Tourupin> {

    /**
     * Forwarded as-is with each request; null until setToken is called.
     */
    private String token;

    /**
     * Defaults to an empty string; a new value affects only requests made after it is set, so
     * earlier pages keep the previous filter.
     */
    private String keys = "";

    public TourupinManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Tourupin> callback) {
        // Puts the counter back to 1 so every initial load requests the first page, whatever
        // earlier loads of this instance left in PAGE_NO.
        PAGE_NO = 1;
        HttpManager.ZhongZhiHttp().getTourupinAndCerList(token, "2", keys, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    /**
     * Empty because the initial load gives null as the previous key, so no earlier page is
     * requested.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Tourupin> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Tourupin> callback) {
        // PAGE_NO, not params.key, picks the page. Trace: after a non-empty first page PAGE_NO is
        // 2 and params.key is 1, so page 2 is fetched and after then sets PAGE_NO to 3 and the
        // next key to 2.
        HttpManager.ZhongZhiHttp().getTourupinAndCerList(token, "2", keys, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Callback for the first page. Failures reach liveData, and an empty page, an error status or
     * a failed request hands the paging callback an empty list. liveData.setValue must be called on
     * the main thread, so this callback must arrive there.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Tourupin> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try{
                    // A null or empty body posts a data-error toast, and callback.onResult is not
                    // called on this path.
                    if(result != null && !result.equals("")){
                        JSONObject obj = new JSONObject(result);
                        // If status is missing, getString throws JSONException and the catch
                        // reports the data-error toast.
                        if(obj.getString("status").equals("0")){
                            String dataJson = obj.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            // Gson gives null for a JSON null data value; the size check treats it
                            // as an empty page.
                            List<Tourupin> mTmrList = gson.fromJson(dataJson, new TypeToken<List<Tourupin>>(){}.getType());
                            if(mTmrList!=null && mTmrList.size() > 0) {
                                // Passes the current PAGE_NO (1) as the next key, then moves
                                // PAGE_NO to 2, so PAGE_NO runs one ahead of the key loadAfter
                                // gets.
                                callback.onResult(mTmrList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                // A null next key marks the list as finished, so loadAfter is
                                // never called after an empty first page.
                                callback.onResult(new ArrayList<Tourupin>(), null, null);
                            }
                            HttpDataResult httpDataResult = new HttpDataResult();
                            // totalResult is forwarded as a raw string with TAG 0 and msgFlag
                            // "totalResult", which separates it from toast messages for observers.
                            // When totalResult is absent, the page has already gone to the
                            // callback and the catch posts a data-error toast.
                            httpDataResult.setObj(obj.getJSONObject("result").getString("totalResult"));
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);//因为每次只加载20条,所以不能用mTmrList.size()来代表totalResult
                        }else{
                            // A non-zero status displays the server's errorMsg and finishes the
                            // initial load with an empty list and null keys.
                            ToastDataResult toastDataResult = new ToastDataResult(obj.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<Tourupin>(), null, null);
                        }
                    }else{
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Parse failures of any kind become the data-error toast here, with no
                    // onResult call.
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            // A connection failure posts the connect-error toast and finishes the initial load
            // with an empty list.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<Tourupin>(), null, null);
            }

            // A cancelled request produces no message and no paging callback.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Builds the callback for later pages; it calls callback.onResult only for a non-empty page,
     * so unlike init no empty list is passed.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Tourupin> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try{
                    if(result != null && !result.equals("")){
                        JSONObject obj = new JSONObject(result);
                        if(obj.getString("status").equals("0")){
                            String dataJson = obj.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            List<Tourupin> mTmrList = gson.fromJson(dataJson, new TypeToken<List<Tourupin>>(){}.getType());
                            // Advances on each status-0 reply, including an empty page, before the
                            // size is checked.
                            PAGE_NO++;
                            if(mTmrList!=null && mTmrList.size() > 0) {
                                // The next key is the incoming key plus one, e.g. 1 becomes 2; it
                                // returns as params.key in the next loadAfter, while the server
                                // page still follows PAGE_NO.
                                callback.onResult(mTmrList, params.key+1);
                            }
                        }else{
                            // A server error here is only shown as a toast; the load callback is
                            // not called.
                            ToastDataResult toastDataResult = new ToastDataResult(obj.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                        }
                    }else{
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            // A failed later request posts only the connect-error toast.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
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
