/*
 * Pages ChenJian records from HttpManager's getMcPage in pages of 20, filtered by keys and time1
 * and sent with token. The load methods only issue the request, while init and after build the
 * response handlers. Those handlers parse the JSON reply with org.json and Gson, feed rows to the
 * Paging callback, and post toasts and the totalResult count to the liveData given to the
 * constructor. The inherited PAGE_NO counter chooses the page each request fetches.
 */
package com.tornevel.ticket.canyin.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.ChenJian;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ChenJianManagerDataSource extends TornevelDataSource<Integer, ChenJian> {
    private String token;
    /**
     * keys and time1 default to empty strings and token to null. Each is read when a request is
     * built, so a change applies from the next load on.
     */
    private String keys="";
    private String time1="";

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public ChenJianManagerDataSource(MutableLiveData<LiveDataResult> liveData){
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ChenJian> callback) {
        PAGE_NO=1;
        // Resetting PAGE_NO to 1 before the call makes every initial load fetch page 1; the
        // handler then moves it to 2 if rows came back.
        HttpManager.WorkHttp().getMcPage(token,keys,time1,String.valueOf(PAGE_NO),String.valueOf(20),init(params,callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ChenJian> callback) {
        // Requests page PAGE_NO rather than params.key; after a non-empty first page, PAGE_NO is 2
        // while the key is 1.
        HttpManager.WorkHttp().getMcPage(token,keys,time1,String.valueOf(PAGE_NO),String.valueOf(20),after(params,callback));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ChenJian> callback) {

    }

    /**
     * Builds the first-page handler, capturing callback so the asynchronous reply can complete the
     * initial load.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params,LoadInitialCallback<Integer, ChenJian> callback){
        return   new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try{
                    // A null or empty body gives a data-error toast, and callback is not called on
                    // this path.
                    if (result==null || result.equals("")){
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }else {
                        JSONObject mydata = new JSONObject(result);
                        if (mydata.getString("status").equals("0")){
                            //请求数据成功
                            JSONObject result1 = mydata.getJSONObject("result");
                            String data1 = result1.getString("data");
                            ArrayList<ChenJian> list = new Gson().fromJson(data1,new TypeToken< List< ChenJian > >() {}.getType());
                            // An empty first page hands Paging an empty list, and PAGE_NO stays 1.
                            if (list!=null && list.size()>0){

                                // Gives Paging next key 1 (the current PAGE_NO), then advances
                                // PAGE_NO to 2, the page loadAfter will request.
                                callback.onResult(list, null, PAGE_NO);
                                PAGE_NO++;

                            }else{
                                callback.onResult(new ArrayList<ChenJian>(), null, null);
                            }
                            // After any successful reply, empty or not, the totalResult string
                            // itself is posted with TAG 0 and flag "totalResult". A missing
                            // totalResult throws into the catch after callback has already run.
                            HttpDataResult httpData = new HttpDataResult();
                            httpData.setObj(mydata.getJSONObject("result").getString("totalResult"));
                            httpData.setTAG(0);
                            liveDataResult.setObj(httpData);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);

                        }else {
                            // A non-zero status shows the server's errorMsg and ends the initial
                            // load with an empty page.
                            liveDataResult.setObj(new ToastDataResult(mydata.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<ChenJian>(), null, null);
                        }
                    }
                }catch (Exception e){
                    // JSON or Gson failures end here with a data-error toast.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure posts a connection toast and an empty page, so the initial
                // load completes.
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<ChenJian>(), null, null);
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
     * Builds the later-page handler, which resolves callback with params.key+1 as the next key.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params,LoadCallback<Integer, ChenJian> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try{
                    if (result==null || result.equals("")){
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }else {
                        JSONObject mydata = new JSONObject(result);
                        if (mydata.getString("status").equals("0")){
                            //请求数据成功
                            JSONObject result1 = mydata.getJSONObject("result");
                            String data1 = result1.getString("data");
                            ArrayList<ChenJian> list = new Gson().fromJson(data1,new TypeToken< List< ChenJian > >() {}.getType());
                            // PAGE_NO advances before the emptiness check, so a null or empty list
                            // still moves the counter.
                            PAGE_NO++;
                            if (list!=null && list.size()>0){
                                // Key 1 gives next key 2 while PAGE_NO goes from 2 to 3, keeping
                                // the key one behind the page requested.
                                callback.onResult(list,params.key+1);
                            }

                        }else {
                            // Server errors on later pages only post a toast; callback receives
                            // nothing.
                            liveDataResult.setObj(new ToastDataResult(mydata.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Connection errors on later pages post a toast and leave callback uncalled.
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
