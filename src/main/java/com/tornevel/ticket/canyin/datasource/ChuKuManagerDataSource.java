/*
 * Loads pages of ChuKu records, 20 per request, from HttpManager.WorkHttp().getProductChukuList,
 * filtered by the token, keys and state fields set beforehand. loadInitial resets the inherited
 * PAGE_NO counter to 1. loadAfter then requests whatever page PAGE_NO currently holds, so the two
 * share that counter and loadInitial must run first. Each request gets a handler from init or
 * after, which parses the JSON reply, hands the decoded list to the paging callback, and posts
 * toasts or the total count through the inherited liveData. Paging runs forward only, since
 * loadBefore does nothing.
 */
package com.tornevel.ticket.canyin.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.ChuKu;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ChuKuManagerDataSource extends TornevelDataSource<Integer,ChuKu> {

    /**
     * Sent with every request; stays null until setToken is called.
     */
    private String token;
    /**
     * keys and state default to empty strings, so a request made before either setter is called
     * carries empty filters rather than null.
     */
    private String keys = "";
    private String state = "";

    public ChuKuManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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

    public void setState(String state){
        this.state = state;
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ChuKu> callback) {
        // Restarting at page 1 makes a refresh start over; the reply handler from init then
        // advances PAGE_NO to 2 once page 1 arrives with rows.
        PAGE_NO = 1;
        HttpManager.WorkHttp().getProductChukuList(token,keys,state,String.valueOf(PAGE_NO),String.valueOf(20),init(params,callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ChuKu> callback) {
        // The page number comes from PAGE_NO, not from params.key. After loadInitial fills page 1,
        // PAGE_NO is 2, so this asks for page 2 while params.key is 1.
        HttpManager.WorkHttp().getProductChukuList(token,keys,state,String.valueOf(PAGE_NO),String.valueOf(20),after(params,callback));
    }

    /**
     * Left empty because init always reports null as the key before the first page, so nothing
     * earlier is ever requested.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ChuKu> callback) {

    }

    /**
     * Builds the handler for the first-page reply. It expects status "0", with result.data holding
     * a JSON array of ChuKu and result.totalResult holding the count.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ChuKu> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult dataResult = new LiveDataResult();
                try{
                    if(result != null && !result.equals("")){
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getString("status").equals("0")){
                            String str = jsonObject.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            // A null or empty data array falls to the else branch below; malformed
                            // item JSON lands in the catch block.
                            ArrayList<ChuKu> results = (ArrayList<ChuKu>)gson.fromJson(str,new TypeToken<List<ChuKu>>() {}.getType());
                            if(results != null && results.size() > 0){
                                // PAGE_NO is handed over as the next key before it is incremented,
                                // so with page 1 the key given is 1 and PAGE_NO becomes 2.
                                callback.onResult(results,null,PAGE_NO);
                                PAGE_NO++;
                            }else{
                                callback.onResult(new ArrayList<ChuKu>(), null, null);
                            }
                            // The total is posted whether the page had rows or not. It is tagged 0
                            // under the msg flag totalResult so the observer can tell it apart
                            // from a toast.
                            HttpDataResult d = new HttpDataResult();
                            d.setObj(jsonObject.getJSONObject("result").getString("totalResult"));
                            d.setTAG(0);

                            dataResult.setObj(d);
                            dataResult.setMsgFlag("totalResult");
                            liveData.setValue(dataResult);
                        }else{
                            dataResult.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(dataResult);
                            callback.onResult(new ArrayList<ChuKu>(), null, null);
                        }
                    }else{
                        dataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(dataResult);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    dataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(dataResult);
                }
            }

            // On a network failure, shows the connection-error toast and ends the initial load
            // with an empty list and no keys.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult dataResult = new LiveDataResult();
                dataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(dataResult);
                callback.onResult(new ArrayList<ChuKu>(), null, null);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Builds the handler for later pages. Unlike init, it posts no total, and its error paths only
     * post a toast without calling the paging callback.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ChuKu> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult dataResult = new LiveDataResult();
                try{
                    if(result != null && !result.equals("")){
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getString("status").equals("0")){
                            String str = jsonObject.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            ArrayList<ChuKu> results = (ArrayList<ChuKu>)gson.fromJson(str,new TypeToken<List<ChuKu>>() {}.getType());
                            // PAGE_NO advances even when the page comes back empty, so the next
                            // loadAfter asks for the following page number.
                            PAGE_NO++;
                            if(results != null && results.size() > 0){
                                // The next key is derived from params.key and stays one behind
                                // PAGE_NO: loading page 2 with key 1 passes 2 while PAGE_NO
                                // becomes 3. An empty page delivers nothing to the callback.
                                callback.onResult(results,params.key+1);
                            }
                        }else{
                            dataResult.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(dataResult);
                        }
                    }else{
                        dataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(dataResult);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    dataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(dataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult dataResult = new LiveDataResult();
                dataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(dataResult);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }
}
