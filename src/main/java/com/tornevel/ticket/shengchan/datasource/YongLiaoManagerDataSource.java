/*
 * Loads material-usage rows (YongLiao) page by page through
 * HttpManager.ShengChanHttp().getYongliaoList, sending token, hashcode, keys, the page number and
 * a fixed page size of 20. loadInitial resets the inherited PAGE_NO to 1 and uses init's callback.
 * loadAfter requests page PAGE_NO with after's callback, and each successful response moves the
 * counter on. Both callbacks need status "0", decode result.data into YongLiao with Gson, and post
 * either the total count after the first page or a toast on server, parse or connection failure to
 * the inherited liveData.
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
import com.tornevel.ticket.shengchan.bean.YongLiao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * token, hashcode and keys are read each time a request is built, so update them before starting
 * the load that should use them.
 */
public class YongLiaoManagerDataSource extends TornevelDataSource<Integer, YongLiao> {

    /**
     * Search filter that starts as an empty string.
     */
    private String keys="";
    /**
     * Sent first in each request; there is no default, so it is null until setToken is called.
     */
    private String token;
    /**
     * Starts as an empty string rather than null and is sent between token and keys.
     */
    private String hashcode="";

    /**
     * The MutableLiveData given here becomes the superclass's liveData, which receives every total
     * and toast posted below.
     */
    public YongLiaoManagerDataSource(MutableLiveData<LiveDataResult> mutableLiveData) {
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
        this.keys = keys;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        // The new value is used only by requests started afterwards.
        this.hashcode = hashcode;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams, @NonNull LoadInitialCallback<Integer, YongLiao> loadInitialCallback) {
        // Puts the shared counter back to 1 so a refreshed list starts from the first page.
        PAGE_NO=1;
        // The page number comes from PAGE_NO rather than loadInitialParams, and the page size is
        // the literal 20.
        HttpManager.ShengChanHttp().getYongliaoList(token,hashcode,keys,String.valueOf(PAGE_NO),String.valueOf(20),init(loadInitialParams,loadInitialCallback));
    }

    /**
     * Empty, so nothing is ever delivered before the first page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> loadParams, @NonNull LoadCallback<Integer, YongLiao> loadCallback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> loadParams, @NonNull LoadCallback<Integer, YongLiao> loadCallback) {
        // Sends PAGE_NO instead of loadParams.key; on the first loadAfter these are 2 and 1.
        HttpManager.ShengChanHttp().getYongliaoList(token,hashcode,keys,String.valueOf(PAGE_NO),String.valueOf(20),after(loadParams,loadCallback));
    }

    /**
     * Created for each initial load and tied to that load's loadInitialCallback.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> loadInitialParams, LoadInitialCallback<Integer, YongLiao> loadInitialCallback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult=new LiveDataResult();
                try {
                    // A null or empty body shows the data error toast and leaves
                    // loadInitialCallback uncalled.
                    if(result!=null&&!result.equals("")){
                        JSONObject jsonObject=new JSONObject(result);
                        // Only status "0" continues; other values show errorMsg, and missing keys
                        // throw into the catch block.
                        if(jsonObject.getString("status").equals("0")){
                            // result.data arrives as a JSON array string, which Gson turns into
                            // YongLiao objects.
                            String dataStr=jsonObject.getJSONObject("result").getString("data");
                            Gson gson=new Gson();
                            ArrayList<YongLiao> data=gson.fromJson(dataStr,new TypeToken<List<YongLiao>>() {}.getType());
                            // An empty first page delivers an empty list with no next key and PAGE_NO remains 1.
                            if(data!=null&&data.size()>0){
                                // For a full first page the next key is 1, then PAGE_NO becomes 2
                                // for the next request.
                                loadInitialCallback.onResult(data,null,PAGE_NO);
                                PAGE_NO++;
                            }else{
                                loadInitialCallback.onResult(new ArrayList<YongLiao>(),null,null);
                            }
                            HttpDataResult httpDataResult=new HttpDataResult();
                            // The total count is posted with tag 0 and msgFlag "totalResult",
                            // after the page has been delivered.
                            httpDataResult.setTAG(0);
                            httpDataResult.setObj(jsonObject.getJSONObject("result").getString("totalResult"));
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        }else{
                            // The server's errorMsg becomes a toast, and no result goes to
                            // loadInitialCallback.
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

            // Cancellation and completion are not handled, so PAGE_NO is not reset here.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Built per loadAfter call, keeping that call's loadParams and loadCallback.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> loadParams, LoadCallback<Integer, YongLiao> loadCallback){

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
                            ArrayList<YongLiao> data=gson.fromJson(dataStr,new TypeToken<List<YongLiao>>() {}.getType());
                            // Moves the counter on for every status "0" response, even an empty
                            // one, so the next request asks for a new page.
                            PAGE_NO++;
                            if(data!=null&&data.size()>0){
                                // The next key is loadParams.key plus one, for example 1 becomes
                                // 2; an empty or null list is not delivered.
                                loadCallback.onResult(data,loadParams.key+1);
                            }
                        }else{
                            // A non-"0" status shows errorMsg and leaves PAGE_NO as it is.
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
