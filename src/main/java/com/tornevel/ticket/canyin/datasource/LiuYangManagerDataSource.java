/*
 * Fetches LiuYang records in pages of 20 from HttpManager.WorkHttp().getLiuyangList, using the
 * token and keys set on the instance. loadInitial puts the inherited PAGE_NO back to 1 and sends
 * "true" as the third argument. loadAfter sends an empty string in that slot and asks for the page
 * PAGE_NO points at, so the counter links the two and loadInitial has to come first. Replies go to
 * handlers built by init and after, which decode the JSON, feed rows to the paging callback, and
 * report toasts or a summary through the inherited liveData. Only forward paging happens, as
 * loadBefore is empty.
 */
package com.tornevel.ticket.canyin.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.LiuYang;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class LiuYangManagerDataSource extends TornevelDataSource<Integer, LiuYang> {

    /**
     * Included in every request; remains null if setToken is never called.
     */
    private String token;
    /**
     * Starts as an empty string so requests made before setKeys carry an empty filter, not null.
     */
    private String keys = "";

    public LiuYangManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, LiuYang> callback) {
        // Going back to page 1 makes every initial load start fresh; the init handler bumps
        // PAGE_NO to 2 after a page with rows.
        PAGE_NO = 1;
        HttpManager.WorkHttp().getLiuyangList(token,keys,"true",String.valueOf(PAGE_NO),String.valueOf(20),init(params,callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, LiuYang> callback) {
        // The requested page is PAGE_NO, not params.key. After page 1 that means page 2 is fetched
        // while params.key holds 1.
        HttpManager.WorkHttp().getLiuyangList(token,keys,"",String.valueOf(PAGE_NO),String.valueOf(20),after(params,callback));
    }

    /**
     * No earlier page exists to load, since init reports a null key before the first page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, LiuYang> callback) {

    }

    /**
     * Handler for the first-page reply. It needs status "0", decodes result.data into LiuYang
     * rows, and reads result.backup1 and result.totalResult for the summary.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, LiuYang> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult dataResult = new LiveDataResult();
                try{
                    if(result != null && !result.equals("")){
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getString("status").equals("0")){
                            JSONObject object = jsonObject.getJSONObject("result");
                            String str = object.getString("data");
                            Gson gson = new Gson();
                            ArrayList<LiuYang> results = (ArrayList<LiuYang>)gson.fromJson(str,new TypeToken<List<LiuYang>>() {}.getType());
                            // A null or empty list takes the else branch; item JSON that Gson
                            // cannot read ends in the catch block.
                            if(results != null && results.size() > 0){
                                // The current PAGE_NO becomes the next key before the increment:
                                // page 1 gives key 1, and PAGE_NO then holds 2.
                                callback.onResult(results,null,PAGE_NO);
                                PAGE_NO++;
                            }else{
                                callback.onResult(new ArrayList<LiuYang>(), null, null);
                            }
                            // When backup1 is absent or JSON null, isNull is true and nothing is
                            // posted. Otherwise totalResult is written into backup1, and that
                            // object travels in an HttpDataResult tagged 0 with the totalResult
                            // msg flag.
                            if(!object.isNull("backup1")){
                                JSONObject obj = object.getJSONObject("backup1");
                                obj.put("totalResult",object.getString("totalResult"));
                                HttpDataResult dt = new HttpDataResult();
                                dt.setObj(obj);
                                dt.setTAG(0);

                                dataResult.setObj(dt);
                                dataResult.setMsgFlag("totalResult");
                                liveData.setValue(dataResult);
                            }
                        }else{
                            dataResult.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(dataResult);
                            callback.onResult(new ArrayList<LiuYang>(), null, null);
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

            // A failed connection shows the connect-error toast and closes the initial load with
            // an empty list.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult dataResult = new LiveDataResult();
                dataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(dataResult);
                callback.onResult(new ArrayList<LiuYang>(), null, null);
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
     * Handler for subsequent pages. It sends no summary, and its error branches only toast.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, LiuYang> callback){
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
                            ArrayList<LiuYang> results = (ArrayList<LiuYang>)gson.fromJson(str,new TypeToken<List<LiuYang>>() {}.getType());
                            // Incremented ahead of the emptiness check, so PAGE_NO also moves past
                            // a page that returned no rows.
                            PAGE_NO++;
                            if(results != null && results.size() > 0){
                                // The key passed on is params.key+1, one less than PAGE_NO
                                // afterwards: key 1 gives 2 here while PAGE_NO becomes 3. An empty
                                // page reaches no callback.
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
