/*
 * Loads maintenance records (SheBeiWeiHu) page by page through
 * HttpManager.ShengChanHttp().getWeihuList, filtered only by token and keys, with a fixed page
 * size of 20. loadInitial sets the inherited PAGE_NO to 1 and uses init's callback. loadAfter
 * sends the current PAGE_NO and uses after's callback, which moves the counter on for each
 * successful response. Both callbacks accept only status "0", decode result.data into SheBeiWeiHu
 * with Gson, and report through the inherited liveData: the total count after the first page, or a
 * toast when the server, the body or the connection fails.
 */
package com.tornevel.ticket.shengchan.datasource;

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
import com.tornevel.ticket.shengchan.bean.SheBeiWeiHu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * The filters are read when each request starts, so set token and keys before the load that should
 * use them.
 */
public class SheBeiWeiHuManagerDataSource extends TornevelDataSource<Integer, SheBeiWeiHu> {

    /**
     * Sent with every request; it stays null until setToken is called.
     */
    private String token;
    /**
     * Search filter that defaults to an empty string, so the request never receives null for it
     * unless null is set.
     */
    private String keys="";

    /**
     * The MutableLiveData passed in becomes the superclass's liveData, which all callbacks post
     * to.
     */
    public SheBeiWeiHuManagerDataSource(MutableLiveData<LiveDataResult> mutableLiveData) {
        super(mutableLiveData);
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
        // Only later requests use the new value; nothing is refetched here.
        this.keys = keys;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams, @NonNull LoadInitialCallback<Integer, SheBeiWeiHu> loadInitialCallback) {
        // The shared counter goes back to 1 so each initial load asks for the first page.
        PAGE_NO=1;
        // The page size is fixed at 20; loadInitialParams is not read, only passed on to init.
        HttpManager.ShengChanHttp().getWeihuList(token,keys,String.valueOf(PAGE_NO),String.valueOf(20),init(loadInitialParams,loadInitialCallback));
    }

    /**
     * Left empty, so no page before the first is ever supplied.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> loadParams, @NonNull LoadCallback<Integer, SheBeiWeiHu> loadCallback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> loadParams, @NonNull LoadCallback<Integer, SheBeiWeiHu> loadCallback) {
        // The request uses the current PAGE_NO, not loadParams.key; for the second page PAGE_NO is
        // 2 while the key is 1.
        HttpManager.ShengChanHttp().getWeihuList(token,keys,String.valueOf(PAGE_NO),String.valueOf(20),after(loadParams,loadCallback));
    }

    /**
     * Built fresh for each initial load, holding that load's loadInitialCallback.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> loadInitialParams, LoadInitialCallback<Integer, SheBeiWeiHu> loadInitialCallback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult=new LiveDataResult();
                try {
                    // A null or empty response shows the data error toast without calling
                    // loadInitialCallback.
                    if(result!=null&&!result.equals("")){
                        JSONObject jsonObject=new JSONObject(result);
                        // Only status "0" counts as success; a missing status or result object
                        // throws and goes to the catch block.
                        if(jsonObject.getString("status").equals("0")){
                            // The data field is taken as a JSON array string and decoded by Gson
                            // into a list of SheBeiWeiHu.
                            String dataStr=jsonObject.getJSONObject("result").getString("data");
                            Gson gson=new Gson();
                            ArrayList<SheBeiWeiHu> data=gson.fromJson(dataStr,new TypeToken<List<SheBeiWeiHu>>() {}.getType());
                            // With no rows, an empty result with no next key is delivered and PAGE_NO stays at 1.
                            if(data!=null&&data.size()>0){
                                // With 20 rows, next key 1 is handed out and PAGE_NO becomes 2,
                                // the page the following loadAfter requests.
                                loadInitialCallback.onResult(data,null,PAGE_NO);
                                PAGE_NO++;
                            }else{
                                loadInitialCallback.onResult(new ArrayList<SheBeiWeiHu>(),null,null);
                            }
                            HttpDataResult httpDataResult=new HttpDataResult();
                            // The total is posted last, tagged 0 and flagged "totalResult", so
                            // observers can pick it out by msgFlag.
                            httpDataResult.setObj(jsonObject.getJSONObject("result").getString("totalResult"));
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        }else{
                            // The server's errorMsg is shown as a toast, and loadInitialCallback
                            // is not called on this path.
                            ToastDataResult toastDataResult=new ToastDataResult(jsonObject.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                        }
                    }else{
                        ToastDataResult toastDataResult=new ToastDataResult(R.string.system_reponse_data_error);
                        liveDataResult.setObj(toastDataResult);
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDataResult toastDataResult=new ToastDataResult(R.string.system_reponse_data_error);
                    liveDataResult.setObj(toastDataResult);
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult=new LiveDataResult();
                ToastDataResult toastDataResult=new ToastDataResult(R.string.system_connect_error);
                liveDataResult.setObj(toastDataResult);
                liveData.setValue(liveDataResult);
            }

            // Both hooks are empty, so cancellation changes no state.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Builds a callback for one later page, keeping that call's loadParams and loadCallback.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> loadParams, LoadCallback<Integer, SheBeiWeiHu> loadCallback){

        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult=new LiveDataResult();
                try {
                    if(result!=null&&!result.equals("")){
                        JSONObject jsonObject=new JSONObject(result);
                        if(jsonObject.getString("status").equals("0")){
                            String dataStr=jsonObject.getJSONObject("result").getString("data");
                            Gson gson=new Gson();
                            ArrayList<SheBeiWeiHu> data=gson.fromJson(dataStr,new TypeToken<List<SheBeiWeiHu>>() {}.getType());
                            // The counter advances on any status "0" response, before the
                            // emptiness check, so an empty page still moves it on.
                            PAGE_NO++;
                            if(data!=null&&data.size()>0){
                                // The next key is the current key plus one, for example 2 becomes
                                // 3; with no rows nothing is delivered.
                                loadCallback.onResult(data,loadParams.key+1);
                            }
                        }else{
                            // A server error shows errorMsg while PAGE_NO stays the same.
                            ToastDataResult toastDataResult=new ToastDataResult(jsonObject.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                        }
                    }else{
                        ToastDataResult toastDataResult=new ToastDataResult(R.string.system_reponse_data_error);
                        liveDataResult.setObj(toastDataResult);
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDataResult toastDataResult=new ToastDataResult(R.string.system_reponse_data_error);
                    liveDataResult.setObj(toastDataResult);
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult=new LiveDataResult();
                ToastDataResult toastDataResult=new ToastDataResult(R.string.system_connect_error);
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
