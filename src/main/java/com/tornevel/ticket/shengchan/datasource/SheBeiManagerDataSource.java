/*
 * Loads equipment rows (SheBei) page by page through HttpManager.ShengChanHttp().getShebeiList,
 * sending token, hashcode, keys, a page number and a fixed page size of 20. loadInitial resets the
 * inherited PAGE_NO counter to 1 and fetches the first page through init's callback. loadAfter
 * fetches page PAGE_NO through after's callback, and each successful response moves the counter on
 * by one. Both callbacks need a JSON envelope whose status is "0", decode result.data with Gson,
 * and post to the inherited liveData: the row total after the first page, or a toast on server,
 * parse or connection failure.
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
import com.tornevel.ticket.shengchan.bean.SheBei;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Holds the three request filters, which are read at the moment each request is built, so the
 * setters must run before the load they should affect.
 */
public class SheBeiManagerDataSource extends TornevelDataSource<Integer, SheBei> {

    /**
     * Sent first in every list request; it has no default and is null until setToken is called.
     */
    private String token;
    /**
     * Search text sent with every request; it starts as an empty string, not null.
     */
    private String keys="";
    /**
     * Passed between token and keys; it has no default and stays null until setHashcode is called.
     */
    private String hashcode;

    /**
     * The given MutableLiveData goes to the superclass and becomes the liveData that every
     * callback below posts totals and toasts to.
     */
    public SheBeiManagerDataSource(MutableLiveData<LiveDataResult> mutableLiveData) {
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

    /**
     * Only requests made after this call see the new filter; this setter itself triggers no
     * reload.
     */
    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams, @NonNull LoadInitialCallback<Integer, SheBei> loadInitialCallback) {
        // Reset so a fresh load starts at page 1, however far an earlier run moved the counter.
        PAGE_NO=1;
        // The page number comes from PAGE_NO, not from loadInitialParams, and both numbers are
        // sent as strings.
        HttpManager.ShengChanHttp().getShebeiList(token,hashcode,keys,String.valueOf(PAGE_NO),String.valueOf(20),init(loadInitialParams,loadInitialCallback));
    }

    /**
     * Empty body: loadCallback is never called, so no earlier pages are delivered.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> loadParams, @NonNull LoadCallback<Integer, SheBei> loadCallback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> loadParams, @NonNull LoadCallback<Integer, SheBei> loadCallback) {
        // The request uses PAGE_NO rather than loadParams.key; after the first page PAGE_NO is 2
        // while the key handed out was 1.
        HttpManager.ShengChanHttp().getShebeiList(token,hashcode,keys,String.valueOf(PAGE_NO),String.valueOf(20),after(loadParams,loadCallback));
    }

    /**
     * A new callback is built for each loadInitial call and captures that call's
     * loadInitialCallback.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> loadInitialParams, LoadInitialCallback<Integer, SheBei> loadInitialCallback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult=new LiveDataResult();
                try {
                    // A null or empty body shows the data error toast and does not call
                    // loadInitialCallback.
                    if(result!=null&&!result.equals("")){
                        JSONObject jsonObject=new JSONObject(result);
                        // Status "0" means success; any other value leads to the errorMsg toast,
                        // and a missing status key throws into the catch block.
                        if(jsonObject.getString("status").equals("0")){
                            // result.data is read as a string and decoded by Gson as a JSON array
                            // of SheBei.
                            String dataStr=jsonObject.getJSONObject("result").getString("data");
                            Gson gson=new Gson();
                            ArrayList<SheBei> data=gson.fromJson(dataStr,new TypeToken<List<SheBei>>() {}.getType());
                            // An empty first page delivers an empty list and leaves PAGE_NO at 1.
                            if(data!=null&&data.size()>0){
                                // For example, a first page of 20 rows goes out with no previous
                                // key and next key 1, and then PAGE_NO becomes 2 for the next
                                // loadAfter.
                                loadInitialCallback.onResult(data,null,PAGE_NO);
                                PAGE_NO++;
                            }else{
                                loadInitialCallback.onResult(new ArrayList<SheBei>(), null, null);
                            }
                            HttpDataResult httpDataResult=new HttpDataResult();
                            // The total is posted after the page, with tag 0 and msgFlag
                            // "totalResult", so observers can tell it apart from toast results.
                            httpDataResult.setObj(jsonObject.getJSONObject("result").getString("totalResult"));
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        }else{
                            // On a server-reported failure the errorMsg is shown, and the first
                            // page is still closed with an empty list and no next key.
                            ToastDataResult toastDataResult=new ToastDataResult(jsonObject.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                            loadInitialCallback.onResult(new ArrayList<SheBei>(), null, null);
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
                loadInitialCallback.onResult(new ArrayList<SheBei>(), null, null);
            }

            // Cancellation and completion are ignored, and PAGE_NO is not touched here.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Builds the callback for a later page, capturing this call's loadParams and loadCallback.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> loadParams, LoadCallback<Integer, SheBei> loadCallback){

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
                            ArrayList<SheBei> data=gson.fromJson(dataStr,new TypeToken<List<SheBei>>() {}.getType());
                            // PAGE_NO moves on after every response with status "0", even an empty
                            // one, so the next request asks for the following page.
                            PAGE_NO++;
                            if(data!=null&&data.size()>0){
                                // The next key is the incoming key plus one, for example key 1
                                // gives 2; an empty or null list skips onResult altogether.
                                loadCallback.onResult(data,loadParams.key+1);
                            }
                        }else{
                            // A non-"0" status shows errorMsg and leaves PAGE_NO and loadCallback
                            // untouched.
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
