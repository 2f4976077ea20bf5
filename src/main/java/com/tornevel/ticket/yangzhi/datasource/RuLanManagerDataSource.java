/*
 * Feeds a paged list of RuLan rows, 20 per request, from the pztRulan call and sends totals and
 * error messages to the liveData handed to the base class. token and keys are read by every
 * request, so they are set before the list first loads. loadInitial puts the inherited PAGE_NO
 * back to 1, init raises it to 2 after a non-empty first page, and each loadAfter requests the
 * current PAGE_NO while after raises it again on each status-0 reply. The reply is read through
 * status, errorMsg, result.data and result.totalResult.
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
import com.tornevel.ticket.yangzhi.bean.RuLan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class RuLanManagerDataSource extends TornevelDataSource<Integer, RuLan> {

    /**
     * Passed unchanged to pztRulan on each request; null until setToken runs.
     */
    private String token;

    /**
     * Empty by default instead of null; a change only reaches requests made after it, so rows
     * already loaded keep the earlier filter.
     */
    private String keys = "";

    public RuLanManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, RuLan> callback) {
        // Each initial load asks for page 1, no matter where PAGE_NO was left by earlier loads of
        // this instance.
        PAGE_NO = 1;
        HttpManager.YangZhiHttp().pztRulan(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    /**
     * Nothing to load before the first page, because the initial load reports null as the previous
     * key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, RuLan> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, RuLan> callback) {
        // The requested page is PAGE_NO, not params.key. Trace: after a non-empty first page
        // PAGE_NO is 2 and params.key is 1, so page 2 is fetched, after which PAGE_NO is 3 and the
        // next key 2.
        HttpManager.YangZhiHttp().pztRulan(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Callback for the first page. Failures reach liveData, and an empty page, an error status or a
     * failed request hands the paging callback an empty list. liveData.setValue requires the main
     * thread, so delivery must happen there.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, RuLan> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try{
                    // For a null or empty body only a data-error toast is posted;
                    // callback.onResult is not called.
                    if(result != null && !result.equals("")){
                        JSONObject obj = new JSONObject(result);
                        // A missing status makes getString throw JSONException, so the catch posts
                        // the data-error toast.
                        if(obj.getString("status").equals("0")){
                            String dataJson = obj.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            // A JSON null data value comes back from Gson as null, handled below
                            // like an empty list.
                            List<RuLan> mTmrList = gson.fromJson(dataJson, new TypeToken<List<RuLan>>(){}.getType());
                            if(mTmrList!=null && mTmrList.size() > 0) {
                                // Hands over the current PAGE_NO (1) as the next key and then
                                // moves PAGE_NO to 2, so PAGE_NO stays one ahead of the key
                                // loadAfter receives.
                                callback.onResult(mTmrList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                // With a null next key the paging library treats the list as
                                // complete and never calls loadAfter.
                                callback.onResult(new ArrayList<RuLan>(), null, null);
                            }
                            HttpDataResult httpDataResult = new HttpDataResult();
                            // The raw totalResult string goes out with TAG 0 and msgFlag
                            // "totalResult" so observers can tell it from a toast. A missing
                            // totalResult throws after the page has already been delivered, and
                            // the catch posts a data-error toast.
                            httpDataResult.setObj(obj.getJSONObject("result").getString("totalResult"));
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);//因为每次只加载20条,所以不能用mTmrList.size()来代表totalResult
                        }else{
                            // On a non-zero status the server's errorMsg is shown and the initial
                            // load ends with an empty list and null keys.
                            ToastDataResult toastDataResult = new ToastDataResult(obj.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<RuLan>(), null, null);
                        }
                    }else{
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // JSON and Gson failures all end here as the data-error toast, without any
                    // onResult call.
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            // On a network failure the connect-error toast is posted and the initial load ends
            // with an empty list.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<RuLan>(), null, null);
            }

            // Cancellation posts no message and calls no paging callback.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Builds the callback for pages after the first; only a non-empty page reaches
     * callback.onResult, so unlike init it never passes an empty list.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, RuLan> callback){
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
                            List<RuLan> mTmrList = gson.fromJson(dataJson, new TypeToken<List<RuLan>>(){}.getType());
                            // Incremented for each status-0 reply, empty pages included, ahead of
                            // the size check.
                            PAGE_NO++;
                            if(mTmrList!=null && mTmrList.size() > 0) {
                                // The next key is the incoming key plus one, e.g. 1 becomes 2; it
                                // only comes back as params.key, while the fetched page follows
                                // PAGE_NO.
                                callback.onResult(mTmrList, params.key+1);
                            }
                        }else{
                            // Server errors on later pages are toasted only; the load callback is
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

            // A failed later request only shows the connect-error toast.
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
