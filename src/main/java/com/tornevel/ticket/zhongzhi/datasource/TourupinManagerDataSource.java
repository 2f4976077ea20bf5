/*
 * Supplies a paged list of Tourupin records, 20 per request, from the ZhongZhi HTTP client,
 * filtered by the token and search keys set on this source. loadInitial resets the inherited page
 * counter PAGE_NO to 1 and requests that page, while loadAfter requests whatever page PAGE_NO
 * currently holds. The response handlers built by init and after advance that counter, so each
 * request's reply must be handled before the next loadAfter reads it. Both handlers expect a JSON
 * envelope whose "status" of "0" means success, and decode result.data with Gson before passing
 * rows to the paging callback. Totals and toast messages go to the LiveData given to the
 * constructor.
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
import com.tornevel.ticket.zhongzhi.bean.Tourupin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TourupinManagerDataSource extends TornevelDataSource<Integer,
        Tourupin> {

    /**
     * Read when each request is built, so a new value applies from the next request on.
     */
    private String token;

    /**
     * Starts as an empty string, so a source whose setter is never called sends "" rather than
     * null as the filter.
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
     * The LiveData is handed to the superclass, and the handlers below post total counts and
     * toasts to it as liveData.
     */
    public TourupinManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Tourupin> callback) {
        // Resetting before the request makes the first page 1, and the init handler moves the
        // counter to 2 once rows arrive.
        PAGE_NO = 1;
        // After the token come the literal "1", the search keys, the page number and a fixed page
        // size of 20.
        HttpManager.ZhongZhiHttp().getTourupinAndCerList(token,"1",keys, String.valueOf(PAGE_NO), String.valueOf(20),init(params,callback));

    }

    /**
     * The initial load passes null as the previous key, so the paging library has no earlier page
     * to request here.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Tourupin> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull
    final LoadCallback<Integer, Tourupin> callback) {
        // The page number comes from PAGE_NO, not params.key: after a first page with rows PAGE_NO
        // is 2, so this call asks for page 2.
        HttpManager.ZhongZhiHttp().getTourupinAndCerList(token,"1",keys, String.valueOf(PAGE_NO), String.valueOf(20),after(params,callback));
    }

    /**
     * Handles the first-page reply; on server errors and network failures it still completes the
     * load with an empty list.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Tourupin> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult=new LiveDataResult();
                try {
                    if(s!=null&&!s.equals("")){
                        JSONObject jsonObject=new JSONObject(s);
                        // Any status other than "0" shows the server's errorMsg as a toast and
                        // completes the initial load with an empty list.
                        if(jsonObject.getString("status").equals("0")){
                            // "data" is read as a raw string and decoded by Gson; a missing
                            // "result" or "data" key throws into the catch block.
                            String result=jsonObject.getJSONObject("result").getString("data");
                            Gson gson=new Gson();
                            ArrayList<Tourupin> tourupins=gson.fromJson(result,new TypeToken<List<Tourupin>>(){}.getType());
                            // The counter advances only after a non-empty first page. An empty
                            // result leaves PAGE_NO at 1 and passes an empty list to the callback.
                            if(tourupins!=null&&tourupins.size()>0){
                                // The next key passed is PAGE_NO before the increment, which is 1
                                // for the first page.
                                callback.onResult(tourupins,null, PAGE_NO);
                                PAGE_NO++;
                            }else{
                                callback.onResult(new ArrayList<Tourupin>(), null, null);
                            }
                            // The total is posted whether or not the page had rows, wrapped with
                            // tag 0 under the message flag "totalResult".
                            HttpDataResult s1 = new HttpDataResult();
                            s1.setObj(jsonObject.getJSONObject("result").getString("totalResult"));
                            s1.setTAG(0);
                            liveDataResult.setObj(s1);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        }else{
                            liveDataResult.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<Tourupin>(), null, null);
                        }
                    }else{
                        // A null or empty body shows a data-error toast; this path makes no
                        // onResult call.
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    // Any JSON or Gson failure, including a missing "totalResult", ends here with
                    // the same data-error toast.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LiveDataResult liveDataResult=new LiveDataResult();
                // A network failure shows a connection-error toast and delivers an empty page.
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<Tourupin>(), null, null);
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
     * Handles replies for later pages; unlike init, its error paths only post a toast and send
     * nothing to the callback.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, final LoadCallback<Integer, Tourupin> callback){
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
                            ArrayList<Tourupin> tourupins=gson.fromJson(result,new TypeToken<List<Tourupin>>(){}.getType());
                            // The counter advances on every "0" status, even for an empty page, so
                            // the next loadAfter asks for the following number.
                            PAGE_NO++;
                            if(tourupins!=null&&tourupins.size()>0){
                                // The next key is the requested key plus one, e.g. key 2 gives 3;
                                // an empty page makes no onResult call.
                                callback.onResult(tourupins,params.key + 1);
                            }
                        }else{
                            // The server's errorMsg becomes the toast text.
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
                // A network failure posts the connection-error toast.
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
