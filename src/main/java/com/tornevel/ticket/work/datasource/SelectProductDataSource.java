/*
 * Pages through products 20 per request and posts error toasts and the total count on the shared
 * liveData. The setters fix the filters before loading. A non-empty isCanYinOut sends both loads
 * to getProductListSimpleForCanyinSell. Otherwise an empty hashcode picks getProductList and a
 * non-empty one picks getProductListSimple. loadInitial sets the inherited PAGE_NO counter to 1
 * and loadAfter requests PAGE_NO as it stands, while the init and after callbacks parse the JSON,
 * deliver ProductList items and advance that counter, so an initial load must come before the
 * appends.
 */
package com.tornevel.ticket.work.datasource;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.ProductList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class SelectProductDataSource extends TornevelDataSource<Integer, ProductList> {

    private String token;
    /**
     * Empty by default, so the non-CanyinSell path uses getProductList until setHashcode supplies
     * text.
     */
    private String hashcode = "";
    private String isSc;
    private String protype= "";
    private String keys= "";
    /**
     * Sent to getProductList and getProductListSimpleForCanyinSell only; getProductListSimple
     * takes no state argument.
     */
    private String state= "0";
    /**
     * Null until setIsCanYinOut runs, so by default the hashcode rule decides the endpoint.
     */
    private String isCanYinOut;
    private User user = TornevelContext.getInstance().getCurrentUser();


    public SelectProductDataSource(MutableLiveData<LiveDataResult> liveData) {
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

    public String getIsCanYinOut() {
        return isCanYinOut;
    }

    public void setIsCanYinOut(String isCanYinOut) {
        this.isCanYinOut = isCanYinOut;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ProductList> callback) {
        // PAGE_NO is shared by loadAfter and both callbacks, so resetting it here makes every
        // reload start again at page 1.
        PAGE_NO = 1;
        // Checked before hashcode, so it takes precedence when both are set. This endpoint also
        // receives the "true" first-page flag and state.
        if (!TextUtils.isEmpty(isCanYinOut)){
            HttpManager.WorkHttp().getProductListSimpleForCanyinSell(token, "true", state, hashcode,isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20) ,init(params, callback));
        }
        else {
            if (TextUtils.isEmpty(hashcode))
                HttpManager.WorkHttp().getProductList(token, "true", state, hashcode,isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20) ,init(params, callback));
            else
                HttpManager.WorkHttp().getProductListSimple(token, hashcode,isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20) ,init(params, callback));
        }

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductList> callback) {

        // Uses the same endpoint choice as loadInitial but passes "" for the flag. The page sent
        // comes from PAGE_NO, so after a first page of items it asks for page 2 while params.key
        // is still 1.
        if (!TextUtils.isEmpty(isCanYinOut)){
            HttpManager.WorkHttp().getProductListSimpleForCanyinSell(token, "", state, hashcode,isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20) ,after(params,callback));
        }
        else {
            if (TextUtils.isEmpty(hashcode))
                HttpManager.WorkHttp().getProductList(token, "", state, hashcode, isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
            else
                HttpManager.WorkHttp().getProductListSimple(token, hashcode, isSc, protype, keys, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
        }

    }

    /**
     * Nothing is loaded backwards, since initial results always carry a null previous key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductList> callback) {

    }

    /**
     * The first-page callback always calls callback.onResult, except when the body is null or
     * empty or parsing throws; then only a toast is posted.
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
                    // A missing "status" throws and ends in the catch block. A value other than
                    // "0" is handled as a server error with its errorMsg.
                    if (object.getString("status").equals("0")){
                        JSONObject resultObj = object.getJSONObject("result");

                        String data = resultObj.getString("data");
                        // JSON null in "data" reaches Gson as "null" and yields a null list, which
                        // the check below turns into an empty page.
                        ArrayList<ProductList> list = new Gson().fromJson(data, new TypeToken<List<ProductList>>(){}.getType());

                        if (list != null && list.size() > 0) {
                            // Next key is the loaded page (1), then PAGE_NO becomes 2. With an
                            // empty list an empty page is delivered and PAGE_NO stays at 1.
                            callback.onResult(list, null, PAGE_NO);
                            PAGE_NO ++;
                        } else {
                            callback.onResult(new ArrayList<ProductList>(), null, null);
                        }

                        // The total is posted on every "0" status, even with no items, as the raw
                        // "totalResult" string. If that key is missing, getString throws after
                        // onResult already ran, so the catch adds a data-error toast after the
                        // page.
                        HttpDataResult totalResult = new HttpDataResult();
                        totalResult.setObj(resultObj.getString("totalResult"));
                        totalResult .setTAG(0);
                        dataResult.setObj(totalResult);
                        // The flag "totalResult" with TAG 0 separates this message from the toast
                        // objects posted on the same liveData.
                        dataResult.setMsgFlag("totalResult");
                        liveData.setValue(dataResult);
                    }
                    else {
                        dataResult.setObj(new ToastDataResult(object.getString("errorMsg")));
                        liveData.setValue(dataResult);
                        // The empty page follows the toast so the first load still completes, just
                        // with no items.
                        callback.onResult(new ArrayList<ProductList>(), null, null);
                    }
                }catch (Exception e){
                    // Covers malformed JSON, missing keys and Gson mismatches. Only the data-error
                    // toast is posted, and the LoadInitialCallback is not called.
                    e.printStackTrace();


                    dataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(dataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A connection failure posts a connect-error toast and then an empty first page.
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
     * Each append request reports through this callback. Unlike init, it posts no total, and its
     * error paths never touch the LoadCallback.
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
                        // Incremented for any "0" status before checking the list. Example: page 3
                        // is requested with params.key 2, PAGE_NO moves to 4 and the next key
                        // becomes 3.
                        PAGE_NO ++;
                        // An empty or null page skips onResult, so no next key is passed on.
                        if (list != null && list.size() > 0) {
                            callback.onResult(list, params.key + 1);
                        }
                    }
                    else {
                        // The server's errorMsg becomes a toast. This path, the catch block and
                        // onError post only the toast and never call the LoadCallback.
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
