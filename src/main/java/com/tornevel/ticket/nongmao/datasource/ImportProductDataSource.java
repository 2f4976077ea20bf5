/*
 * Loads ProductList entries page by page through the Work HTTP service, 20 per request, filtered
 * by token, keys and protype. loadInitial resets the inherited PAGE_NO counter to 1, and loadAfter
 * requests the page PAGE_NO then holds. The xUtils callbacks built by init and after parse each
 * JSON reply with Gson, hand the entries to the paging callback and advance PAGE_NO. Only toasts
 * are posted to the inherited liveData; no count is reported.
 */
package com.tornevel.ticket.nongmao.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;
import com.tornevel.ticket.work.bean.ProductList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ImportProductDataSource extends TornevelDataSource<Integer, ProductList> {
    /**
     * No default: stays null until setToken is called; keys and protype start empty, so unset
     * filters are sent as empty strings.
     */
    private String token;
    private String keys = "";
    private String protype = "";

    public ImportProductDataSource(MutableLiveData<LiveDataResult> liveData) {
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

    public String getProtype() {
        return protype;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ProductList> callback) {
        // Each initial load starts again at page 1, whatever PAGE_NO was left at.
        PAGE_NO = 1;
        HttpManager.WorkHttp().getAllProductList(token,keys,protype,String.valueOf(PAGE_NO),String.valueOf(20),init(params,callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductList> callback) {
        // The page number comes from PAGE_NO rather than params.key: after a non-empty first page,
        // page 2 is requested with params.key 1.
        HttpManager.WorkHttp().getAllProductList(token,keys,protype,String.valueOf(PAGE_NO),String.valueOf(20),after(params,callback));
    }

    /**
     * Left empty; init reports a null previous key, so loading only runs forward.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductList> callback) {
    }

    /**
     * 第一页加载
     */
    private Callback.CommonCallback<String> init(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, ProductList> callback){
        // Error statuses and failed requests hand the paging callback an empty list and post a
        // toast; an empty body or a parse error only posts a toast.
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult lr = new LiveDataResult();
                try {
                    // A null or empty body is reported as bad data without reaching the JSON
                    // parser.
                    if(result==null || result.equals("")){
                        lr.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(lr);
                    }else {
                        JSONObject jsonObject = new JSONObject(result);
                        // Status "0" is success; any other value shows the server's errorMsg.
                        if(jsonObject.getString("status").equals("0")){
                            JSONObject js = jsonObject.getJSONObject("result");
                            String data = js.getString("data");
                            Gson gson = new Gson();
                            // Gson returns null for a JSON null data value, hence the null check
                            // below; "[]" gives an empty list.
                            ArrayList<ProductList> productLists = gson.fromJson(data, new TypeToken<List<ProductList>>() {}.getType());
                            // An empty first page hands the callback an empty list and leaves
                            // PAGE_NO at 1.
                            if(productLists!=null && productLists.size()>0){
                                // Page 1 goes back with a null previous key and key 1, then
                                // PAGE_NO becomes 2 for the first loadAfter.
                                callback.onResult(productLists,null,PAGE_NO);
                                PAGE_NO++;
                            }else{
                                callback.onResult(new ArrayList<ProductList>(), null, null);
                            }
                        }else {
                            lr.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(lr);
                            callback.onResult(new ArrayList<ProductList>(), null, null);
                        }
                    }
                }catch (Exception e){
                    // A missing status, result or data key throws into here as well.
                    e.printStackTrace();
                    lr.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(lr);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult lr = new LiveDataResult();
                // Connection failures use the connect-error string rather than the data-error one.
                lr.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(lr);
                callback.onResult(new ArrayList<ProductList>(), null, null);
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
     * 之后页加载
     */
    private Callback.CommonCallback<String> after(final LoadParams<Integer> params, final LoadCallback<Integer, ProductList> callback){
        // Unlike init, nothing here hands the paging callback an empty list; failures only toast.
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult lr = new LiveDataResult();
                try {
                    if(result==null || result.equals("")){
                        lr.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(lr);
                    }else {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getString("status").equals("0")){
                            JSONObject js = jsonObject.getJSONObject("result");
                            String data = js.getString("data");
                            Gson gson = new Gson();
                            ArrayList<ProductList> productLists = gson.fromJson(data, new TypeToken<List<ProductList>>() {}.getType());
                            // PAGE_NO advances before the size check, so an empty page 3 still
                            // leaves PAGE_NO at 4 and the callback uncalled.
                            PAGE_NO++;
                            if(productLists!=null && productLists.size()>0){
                                // The next key counts apart from PAGE_NO: page 2 loaded with
                                // params.key 1 reports key 2 while PAGE_NO becomes 3.
                                callback.onResult(productLists,params.key+1);
                            }
                        }else {
                            // An error status toasts errorMsg and leaves PAGE_NO unchanged.
                            lr.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(lr);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    lr.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(lr);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Connection failures only toast here; PAGE_NO is not advanced.
                LiveDataResult lr = new LiveDataResult();
                lr.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(lr);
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
