/*
 * Feeds a paged list of Dikuai rows, 20 per request, from the searchDikuai call and reports totals
 * and errors through the liveData handed to the base class. The caller sets token and keys before
 * the list loads, since every request reads them. loadInitial resets the inherited PAGE_NO to 1,
 * init moves it to 2 after a non-empty first page, and each loadAfter requests whatever PAGE_NO
 * holds, with after bumping it again on every status-0 reply. The response fields read are status,
 * errorMsg, result.data and result.totalResult.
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
import com.tornevel.ticket.zhongzhi.bean.Dikuai;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class JuanLanManagerDataSource extends TornevelDataSource<Integer, Dikuai> {


    /**
     * Sent unchanged with every request; it stays null until setToken is called.
     */
    private String token;

    /**
     * Starts empty rather than null; a new value is only read by the next loadInitial or
     * loadAfter, so pages already loaded keep the old filter.
     */
    private String keys = "";

    public JuanLanManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Dikuai> callback) {
        // Resetting here makes each initial load ask for page 1, whatever PAGE_NO was left at by
        // earlier loads of this instance.
        PAGE_NO = 1;
        HttpManager.ZhongZhiHttp().searchDikuai(token, "2", keys, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    /**
     * Left empty: the initial load passes null as the previous key, so no earlier page is ever
     * requested.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Dikuai> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Dikuai> callback) {
        // The page sent comes from PAGE_NO, not params.key. Trace: after a non-empty first page
        // PAGE_NO is 2 and params.key is 1, so page 2 is requested, then after makes PAGE_NO 3 and
        // the next key 2.
        HttpManager.ZhongZhiHttp().searchDikuai(token, "2", keys, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Callback for the first page. Errors surface through liveData, and an empty page, an error
     * status or a failed request hands the paging callback an empty list. liveData.setValue must
     * run on the main thread, so this callback has to be delivered there.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Dikuai> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try{
                    // A null or empty body becomes a data-error toast, and callback.onResult is
                    // not called on that path.
                    if(result != null && !result.equals("")){
                        JSONObject obj = new JSONObject(result);
                        // getString throws JSONException when status is absent, which the catch
                        // below turns into the same data-error toast.
                        if(obj.getString("status").equals("0")){
                            String dataJson = obj.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            // Gson returns null for a JSON null data value, and the check below
                            // treats that like an empty list.
                            List<Dikuai> mTmrList = gson.fromJson(dataJson, new TypeToken<List<Dikuai>>(){}.getType());
                            if(mTmrList!=null && mTmrList.size() > 0) {
                                // The key handed over is the current PAGE_NO (1) and PAGE_NO then
                                // becomes 2, keeping it one ahead of the key that loadAfter later
                                // receives.
                                callback.onResult(mTmrList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                // A null next key tells the paging library nothing follows, so
                                // loadAfter is never called after an empty first page.
                                callback.onResult(new ArrayList<Dikuai>(), null, null);
                            }
                            HttpDataResult httpDataResult = new HttpDataResult();
                            // totalResult is passed as the raw string with TAG 0 and msgFlag
                            // "totalResult", which is how observers tell it from a toast. If
                            // totalResult is absent, the page has already reached the callback and
                            // the catch still posts a data-error toast.
                            httpDataResult.setObj(obj.getJSONObject("result").getString("totalResult"));
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);//因为每次只加载20条,所以不能用mTmrList.size()来代表totalResult
                        }else{
                            // A non-zero status shows the server's errorMsg and closes the initial
                            // load with an empty list and null keys.
                            ToastDataResult toastDataResult = new ToastDataResult(obj.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<Dikuai>(), null, null);
                        }
                    }else{
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                }catch (Exception e){
                    // Any JSON or Gson failure is reported as the data-error toast; onResult is
                    // not called from here.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            // A network failure shows the connect-error toast and closes the initial load with an
            // empty list.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<Dikuai>(), null, null);
            }

            // A cancelled request posts nothing and calls no paging callback.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Builds the callback for pages after the first. Unlike init, it never hands the paging
     * callback an empty list: only a non-empty page reaches callback.onResult.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Dikuai> callback){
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
                            List<Dikuai> mTmrList = gson.fromJson(dataJson, new TypeToken<List<Dikuai>>(){}.getType());
                            // PAGE_NO advances on every status-0 reply, an empty one included,
                            // before the size check.
                            PAGE_NO++;
                            if(mTmrList!=null && mTmrList.size() > 0) {
                                // The next key is the request's key plus one, e.g. key 1 gives 2;
                                // the paging library passes it back in the next loadAfter, while
                                // the server page still comes from PAGE_NO.
                                callback.onResult(mTmrList, params.key+1);
                            }
                        }else{
                            // A server error is only toasted here; the load callback is left
                            // uncalled.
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

            // A network failure on a later page only posts the connect-error toast.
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
