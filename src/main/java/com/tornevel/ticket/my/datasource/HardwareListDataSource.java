/*
 * Loads a paged list of Hardware items from the server for the androidx paging library, 20 per
 * request. loadInitial resets the inherited PAGE_NO counter to 1, and loadAfter requests whatever
 * page that counter holds. Both send the current token and type. The init and after callbacks
 * parse the JSON reply, pass items to the paging callback, advance PAGE_NO, and publish the total
 * or error toasts through the inherited liveData. Set token and type before loadInitial runs.
 */
package com.tornevel.ticket.my.datasource;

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
import com.tornevel.ticket.my.bean.Hardware;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class HardwareListDataSource extends TornevelDataSource<Integer, Hardware> {

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * No default, so a null token is sent unless setToken is called before a load.
     */
    private String token ;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Defaults to the empty string, so requests send "" rather than null when setType is never
     * called. A change affects only loads started afterwards.
     */
    private String type = "";

    public HardwareListDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Hardware> callback) {
        // Resetting here makes every initial load start from page 1, whatever value PAGE_NO held
        // before.
        PAGE_NO =1;
        HttpManager.UserHttp().getPztSellProductList(token,type,String.valueOf(PAGE_NO),String.valueOf(20), init(params,callback));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Hardware> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Hardware> callback) {
        // Requests the page held in PAGE_NO, not params.key. Trace: the first page is delivered
        // with next key 1 and PAGE_NO becomes 2, so this call asks for page 2. When after
        // succeeds, PAGE_NO becomes 3 and the next key passed on is 2.
        HttpManager.UserHttp().getPztSellProductList(token,type,String.valueOf(PAGE_NO),String.valueOf(20) , after(params,callback));
    }


    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Hardware> callback){
       return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult data = new LiveDataResult();
                try {
                    // A null or empty body posts a data-error toast. This branch and the catch
                    // block do not call callback.onResult.
                    if (result != null && !result.equals("")) {
                        JSONObject jResult = new JSONObject(result);
                        // The reply is read as an object with status, errorMsg and result, where
                        // result holds data and totalResult. Status "0" means success, and a
                        // missing key throws JSONException into the catch block.
                        if (jResult.getString("status").equals("0")) {
                            // getString yields the item array as JSON text. Gson then converts it
                            // into a List of Hardware, using the TypeToken to keep the element
                            // type.
                            String pro = jResult.getJSONObject("result").getString("data");

                            Gson gson = new Gson();
                            List<Hardware> proList = gson.fromJson(pro, new TypeToken<List<Hardware>>() {}.getType());

                            // With an empty or null list, onResult gets an empty list and PAGE_NO
                            // stays at 1. The total count is still posted.
                            if(proList!=null&&proList.size()>0) {
                                callback.onResult(proList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<Hardware>(), null, null);
                            }
                            HttpDataResult dataResult = new HttpDataResult();
                            // Read with getString, so a numeric count arrives as text. It is
                            // published under message flag "totalResult" with TAG 0.
                            // LiveData.setValue requires the main thread.
                            dataResult.setObj( jResult.getJSONObject("result").getString("totalResult"));
                            dataResult.setTAG(0);
                            data.setObj(dataResult);
                            data.setMsgFlag("totalResult");
                            liveData.setValue(data);
                        } else {
                            data.setObj(new ToastDataResult( jResult.getString("errorMsg")));
                            liveData.setValue(data);
                            // A server-side error still completes the initial load, with an empty
                            // page and no next key, so no further pages are requested.
                            callback.onResult(new ArrayList<Hardware>(), null, null);
                        }
                    } else {
                        data.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    data.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(data);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                LiveDataResult data = new LiveDataResult();
                data.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(data);
                // A connection failure posts a connect-error toast and ends the list with an empty
                // page.
                callback.onResult(new ArrayList<Hardware>(), null, null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Hardware> callback){
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult data = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject jResult = new JSONObject(result);
                        if (jResult.getString("status").equals("0")) {
                            String pro = jResult.getJSONObject("result").getString("data");

                            Gson gson = new Gson();
                            List<Hardware> proList = gson.fromJson(pro, new TypeToken<List<Hardware>>() {}.getType());
                            // PAGE_NO advances even when the page is empty, and in that case
                            // callback.onResult is not called.
                            PAGE_NO++;
                            if(proList!=null&&proList.size()>0) {
                                // The next key is the incoming key plus one, which stays one below
                                // PAGE_NO as traced in loadAfter.
                                callback.onResult(proList, params.key + 1);
                            }
                        } else {
                            data.setObj(new ToastDataResult( jResult.getString("errorMsg")));
                            liveData.setValue(data);
                        }
                    } else {
                        data.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    data.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(data);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                LiveDataResult data = new LiveDataResult();
                data.setObj(new ToastDataResult(R.string.system_connect_error));
                // A failed later page posts only a toast; the paging callback is not called.
                liveData.setValue(data);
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
