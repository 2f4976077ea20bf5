/*
 * Loads pages of JuCan records, 20 per request, through HttpManager.WorkHttp().getJucanList using
 * the token and keys fields. loadInitial resets the inherited PAGE_NO to 1 and sends "true" as the
 * third argument. loadAfter sends an empty string there and requests the page PAGE_NO currently
 * holds, so loadInitial must run first. The init and after handlers parse the JSON reply, pass
 * rows to the paging callback, and post toasts or a summary object through the inherited liveData.
 * loadBefore does nothing, so paging runs forward only.
 */
package com.tornevel.ticket.canyin.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.JuCan;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class JuCanManagerDataSource extends TornevelDataSource<Integer, JuCan> {

    /**
     * Passed on each request; null until setToken is called.
     */
    private String token;
    /**
     * Defaults to an empty string so an unset filter is sent as empty rather than null.
     */
    private String keys = "";

    public JuCanManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, JuCan> callback) {
        // Resetting to 1 lets a refresh start from the first page; the init handler moves PAGE_NO
        // on to 2 once rows arrive.
        PAGE_NO = 1;
        HttpManager.WorkHttp().getJucanList(token,keys,"true",String.valueOf(PAGE_NO),String.valueOf(20),init(params,callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, JuCan> callback) {
        // Uses PAGE_NO rather than params.key for the page asked for. Right after the first page,
        // that is page 2 while params.key is 1.
        HttpManager.WorkHttp().getJucanList(token,keys,"",String.valueOf(PAGE_NO),String.valueOf(20),after(params,callback));
    }

    /**
     * Nothing loads before the first page, because init passes null for the earlier key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, JuCan> callback) {

    }

    /**
     * Handler for the first page. It reads result.data as a JSON array of JuCan and, when present,
     * the result.backup1 object as a summary.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, JuCan> callback){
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
                            ArrayList<JuCan> results = (ArrayList<JuCan>)gson.fromJson(str,new TypeToken<List<JuCan>>() {}.getType());
                            // Null or empty decoded lists go to the else branch; bad item JSON is
                            // caught below.
                            if(results != null && results.size() > 0){
                                // Hands PAGE_NO over as the next key and then bumps it, so page 1
                                // yields key 1 and leaves PAGE_NO at 2.
                                callback.onResult(results,null,PAGE_NO);
                                PAGE_NO++;
                            }else{
                                callback.onResult(new ArrayList<JuCan>(), null, null);
                            }
                            // isNull is true both when backup1 is missing and when it is JSON
                            // null; in either case no summary is posted at all. Otherwise
                            // result.totalResult is copied into the backup1 object, so the
                            // observer gets both in one HttpDataResult tagged 0 under the
                            // totalResult flag.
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
                            callback.onResult(new ArrayList<JuCan>(), null, null);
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

            // On a network failure, the connection-error toast is shown and the initial load ends
            // with an empty list.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult dataResult = new LiveDataResult();
                dataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(dataResult);
                callback.onResult(new ArrayList<JuCan>(), null, null);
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
     * Handler for later pages: no summary is posted, and the error paths only post a toast.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, JuCan> callback){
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
                            ArrayList<JuCan> results = (ArrayList<JuCan>)gson.fromJson(str,new TypeToken<List<JuCan>>() {}.getType());
                            // PAGE_NO moves on before the empty check, so it advances on empty
                            // pages too.
                            PAGE_NO++;
                            if(results != null && results.size() > 0){
                                // The next key is params.key+1, which stays one behind PAGE_NO:
                                // with key 1 this passes 2 while PAGE_NO reaches 3. Nothing is
                                // delivered for an empty page.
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
