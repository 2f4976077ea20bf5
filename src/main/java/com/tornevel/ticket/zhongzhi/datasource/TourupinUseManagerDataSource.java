/*
 * Supplies a paged list of TourupinUse records, 20 per request, through the ZhongZhi client's
 * searchTourupinUse call, filtered by the token and search keys set on this source. loadInitial
 * sets the inherited counter PAGE_NO to 1 and asks for that page, and loadAfter asks for whatever
 * page the counter holds at that moment. The handlers returned by init and after move the counter
 * forward, so one reply has to be handled before the next loadAfter reads it. Each handler reads a
 * JSON envelope, treats "status" "0" as success, turns result.data into rows with Gson and passes
 * them to the paging callback, while totals and toasts go to the constructor's LiveData.
 */
package com.tornevel.ticket.zhongzhi.datasource;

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
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TourupinUseManagerDataSource extends TornevelDataSource<Integer,
        TourupinUse> {

    /**
     * Read each time a request is built, so changing it affects only later requests.
     */
    private String token;

    /**
     * Defaults to "", so an unset filter is sent as an empty string rather than null.
     */
    private String keys="";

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

    /**
     * The LiveData goes to the superclass; both handlers later post totals and toasts to it as
     * liveData.
     */
    public TourupinUseManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, TourupinUse> callback) {
        // Starting from 1 each time makes the first request page 1; init raises it to 2 after a
        // non-empty reply.
        PAGE_NO = 1;
        // The arguments following the token are the literal "1", the keys, the page number and a
        // page size fixed at 20.
        HttpManager.ZhongZhiHttp().searchTourupinUse(token,"1",keys, String.valueOf(PAGE_NO), String.valueOf(20),init(params,callback));

    }

    /**
     * With null as the previous key from the initial load, the paging library has nothing before
     * the first page to ask for.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TourupinUse> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull
    final LoadCallback<Integer, TourupinUse> callback) {
        // PAGE_NO, not params.key, picks the page: a first page with rows leaves PAGE_NO at 2, so
        // this requests page 2.
        HttpManager.ZhongZhiHttp().searchTourupinUse(token,"1",keys, String.valueOf(PAGE_NO), String.valueOf(20),after(params,callback));
    }

    /**
     * Handles the first-page reply, completing the load with an empty list when the server reports
     * an error or the network fails.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, TourupinUse> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult=new LiveDataResult();
                try {
                    if(s!=null&&!s.equals("")){
                        JSONObject jsonObject=new JSONObject(s);
                        // A status other than "0" shows the server's errorMsg and completes the
                        // initial load with an empty list.
                        if(jsonObject.getString("status").equals("0")){
                            // The rows arrive as a raw "data" string for Gson; if "result" or
                            // "data" is missing, the lookup throws into the catch block.
                            String result=jsonObject.getJSONObject("result").getString("data");
                            Gson gson=new Gson();
                            ArrayList<TourupinUse> tourupins=gson.fromJson(result,new TypeToken<List<TourupinUse>>(){}.getType());
                            // PAGE_NO moves to 2 only when the first page has rows. With no rows,
                            // the callback receives an empty list.
                            if(tourupins!=null&&tourupins.size()>0){
                                // The next key is PAGE_NO before it is raised, so 1 for the first
                                // page.
                                callback.onResult(tourupins,null, PAGE_NO);
                                PAGE_NO++;
                            }else{
                                callback.onResult(new ArrayList<TourupinUse>(), null, null);
                            }
                            // The total count is posted even when the page was empty, tagged 0 and
                            // flagged "totalResult".
                            HttpDataResult s1 = new HttpDataResult();
                            s1.setObj(jsonObject.getJSONObject("result").getString("totalResult"));
                            s1.setTAG(0);
                            liveDataResult.setObj(s1);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        }else{
                            liveDataResult.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<TourupinUse>(), null, null);
                        }
                    }else{
                        // A null or empty body posts a data-error toast, and no onResult call is
                        // made on this path.
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    // Malformed JSON, a Gson failure or a missing "totalResult" all arrive here
                    // and post the data-error toast.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LiveDataResult liveDataResult=new LiveDataResult();
                // A failed request shows a connection-error toast and delivers an empty page.
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<TourupinUse>(), null, null);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Handles replies for later pages; its failure paths post a toast without calling the paging
     * callback.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, final LoadCallback<Integer, TourupinUse> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult=new LiveDataResult();
                try {
                    if(s!=null&&!s.equals("")){
                        JSONObject jsonObject=new JSONObject(s);
                        if(jsonObject.getString("status").equals("0")){
                            String result=jsonObject.getJSONObject("result").getString("data");
                            Gson gson=new Gson();
                            ArrayList<TourupinUse> tourupins=gson.fromJson(result,new TypeToken<List<TourupinUse>>(){}.getType());
                            // Raised on any "0" status, even when no rows came back, so the
                            // following loadAfter asks for the next page number.
                            PAGE_NO++;
                            if(tourupins!=null&&tourupins.size()>0){
                                // The next key is one past the requested key, e.g. 3 after key 2;
                                // an empty page sends no result.
                                callback.onResult(tourupins,params.key + 1);
                            }
                        }else{
                            // The toast shows the server's errorMsg text.
                            liveDataResult.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                        }
                    }else{
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure shows the connection-error toast.
                LiveDataResult liveDataResult=new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
    }
}
