/*
 * Loads products from the work HTTP API 20 at a time and reports totals and error toasts through
 * the shared liveData. The setters fix the query filters before any load. loadInitial resets the
 * inherited PAGE_NO counter to 1, and loadAfter requests whatever PAGE_NO holds. The init and
 * after callbacks parse each JSON reply, hand the ProductList items to the paging callback and
 * advance PAGE_NO, so the page numbers depend on the first load running before any append. An
 * empty hashcode sends both loads to getProductList, and any other value sends them to
 * getProductListSimple.
 */
package com.tornevel.ticket.work.datasource;

import android.text.TextUtils;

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
import com.tornevel.ticket.work.bean.ProductList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ProductManagerDataSource extends TornevelDataSource<Integer, ProductList> {

    /**
     * Token and isSc have no default, so they are passed as null until their setters run.
     */
    private String token;
    /**
     * Starts empty, so loads go to getProductList until setHashcode supplies text; the value is
     * still passed through as a getProductList argument.
     */
    private String hashcode = "";
    private String isSc;
    private String protype= "";
    private String keys= "";
    /**
     * Only getProductList receives state; getProductListSimple takes no state argument.
     */
    private String state= "0";


    public ProductManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public void setIsSc(String isSc) {
        this.isSc = isSc;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public void setState(String state) {
        this.state = state;
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ProductList> callback) {
        // loadAfter reads PAGE_NO rather than params.key, so without this reset a reload would
        // resume from the old page number.
        PAGE_NO = 1;
        // The second getProductList argument is "true" here and "" in loadAfter. The page size is
        // fixed at 20 in every branch.
        if (TextUtils.isEmpty(hashcode))
            HttpManager.WorkHttp().getProductList(token, "true", state, hashcode,isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20) ,init(params, callback));
        else
            HttpManager.WorkHttp().getProductListSimple(token, hashcode,isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20) ,init(params, callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductList> callback) {
        // PAGE_NO has already been advanced by init or a previous after. After a first page of
        // items it is 2 while params.key is 1, so page 2 is requested.
        if (TextUtils.isEmpty(hashcode))
            HttpManager.WorkHttp().getProductList(token, "", state, hashcode,isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20) ,after(params, callback));
        else
            HttpManager.WorkHttp().getProductListSimple(token, hashcode,isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20) ,after(params, callback));
    }

    /**
     * Left empty because loading only moves forward and every initial result is given a null
     * previous key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductList> callback) {

    }

    /**
     * A null or empty body and a parse exception only post a toast. Every other outcome calls
     * callback.onResult, with an empty list when no usable items came back.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ProductList> callback){

        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult dataResult = new LiveDataResult();

                try {
                    if (result == null || result.equals("")){
                        dataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(dataResult);
                        return;
                    }
                    JSONObject object = new JSONObject(result);
                    // A missing "status" key throws JSONException and lands in the catch block.
                    // Any other status value is treated as a server error.
                    if (object.getString("status").equals("0")){
                        JSONObject resultObj = object.getJSONObject("result");

                        String data = resultObj.getString("data");
                        // The "data" field holds JSON text. A JSON null there reads as "null",
                        // which Gson turns into a null list, and the size check below handles
                        // that.
                        ArrayList<ProductList> list = new Gson().fromJson(data, new TypeToken<List<ProductList>>(){}.getType());
                        if (list != null && list.size() > 0) {
                            // Next key is the page just loaded, then PAGE_NO moves on for the
                            // first append. An empty list is delivered with no next key, so
                            // PAGE_NO stays at 1.
                            callback.onResult(list, null, PAGE_NO);
                            PAGE_NO ++;
                        } else {
                            callback.onResult(new ArrayList<ProductList>(), null, null);
                        }

                        // Totals are posted only when backup1 exists and is not JSON null.
                        // "totalResult" is copied into backup1 so observers get both values in one
                        // object. If that key is missing, getString throws after the page was
                        // already delivered, and the catch posts a data-error toast.
                        if (!resultObj.isNull("backup1")){
                            JSONObject backup1 = resultObj.getJSONObject("backup1");
                            backup1.put("totalResult", resultObj.getString("totalResult"));

                            HttpDataResult totalResult = new HttpDataResult();
                            totalResult.setObj(backup1);
                            totalResult.setTAG(0);
                            dataResult.setObj(totalResult);
                            // The "totalResult" flag and TAG 0 mark this message apart from the
                            // ToastDataResult messages sent on the same liveData.
                            dataResult.setMsgFlag("totalResult");
                            liveData.setValue(dataResult);
                        }
                    }
                    else {
                        dataResult.setObj(new ToastDataResult(object.getString("errorMsg")));
                        liveData.setValue(dataResult);
                        // Delivers an empty page after the error toast, so the first load still
                        // finishes with no items.
                        callback.onResult(new ArrayList<ProductList>(), null, null);
                    }
                }catch (Exception e){
                    // Reached on malformed JSON, missing keys or a Gson type mismatch. Only a
                    // toast is posted and callback.onResult is not called.
                    e.printStackTrace();


                    dataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(dataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure gives a connect-error toast plus an empty first page.
                LiveDataResult dataResult = new LiveDataResult();
                dataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(dataResult);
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
     * The append callback differs from init in two ways: no totals are posted, and no path hands
     * the LoadCallback an empty list.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductList> callback){

        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult dataResult = new LiveDataResult();

                try {
                    if (result == null || result.equals("")){
                        dataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(dataResult);
                        return;
                    }
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("0")){
                        JSONObject resultObj = object.getJSONObject("result");

                        String data = resultObj.getString("data");
                        ArrayList<ProductList> list = new Gson().fromJson(data, new TypeToken<List<ProductList>>(){}.getType());
                        // Advances on every "0" status, even for an empty page. For example, page
                        // 2 returns items, PAGE_NO becomes 3 and the next key becomes params.key +
                        // 1 = 2.
                        PAGE_NO ++;
                        // For an empty or null list, onResult is never called and no further key
                        // is handed on.
                        if (list != null && list.size() > 0) {
                            callback.onResult(list, params.key + 1);
                        }
                    }
                    else {
                        // An error status posts its errorMsg as a toast. Like the catch block and
                        // onError, it leaves the LoadCallback uncalled.
                        dataResult.setObj(new ToastDataResult(object.getString("errorMsg")));
                        liveData.setValue(dataResult);
                    }
                }catch (Exception e){
                    e.printStackTrace();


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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }
}
