/*
 * Loads store entries for a paged selection list, twenty per request, filtered by the keys and
 * areaId fields and sent with the token. loadInitial resets the inherited PAGE_NO counter to 1,
 * loadAfter requests whatever page the counter holds, and the success handlers from init and after
 * advance it. Rows reach the paging callback; server errors, unreadable replies and connection
 * failures are posted as toasts to the inherited liveData.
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
import com.tornevel.ticket.nongmao.bean.StoreDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class SelectStoreDataSource extends TornevelDataSource<Integer, StoreDetail> {

    /**
     * Search text, empty until setKeys is called; each load reads its current value.
     */
    private String keys = "";
    /**
     * Session token; null until setToken is called.
     */
    private String token;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Area filter, empty by default; like keys, it is read when each request is built.
     */
    private String areaId = "";

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public SelectStoreDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    /**
     * Left empty: only pages after the first are ever added, since page 1 is given a null previous
     * key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, StoreDetail> callback) {

    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, StoreDetail> callback) {
        // Starting again at 1 lets a reload restart from the first page; page size 20 is sent as
        // text.
        PAGE_NO = 1;
        HttpManager.NongMaoHttp().getPztStoreList(token, keys,areaId, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, StoreDetail> callback) {
        // Uses the counter, not params.key: after one page PAGE_NO is 2 while params.key is 1.
        HttpManager.NongMaoHttp().getPztStoreList(token, keys,areaId, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Builds the reply handler for page 1, feeding rows to the paging callback and errors to
     * liveData.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, StoreDetail> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveResults = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("status").equals("0")) {
                            // Rows sit one level down: result is an object whose data value holds
                            // the array, so a reply lacking result.data throws and ends in the
                            // data-error toast.
                            result = json.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            ArrayList<StoreDetail> backs = gson.fromJson(result, new TypeToken<List<StoreDetail>>(){}.getType());
                            if (backs != null && backs.size() > 0) {
                                // Page 1 becomes the next key and the counter becomes 2 for the
                                // following loadAfter.
                                callback.onResult(backs, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                // No stores: an empty list with a null next key, so no further
                                // page is requested.
                                callback.onResult(new ArrayList<StoreDetail>(), null, null);
                            }
                        } else {
                            // Any status other than "0" shows the server's errorMsg and passes no
                            // rows.
                            ToastDataResult toastResult = new ToastDataResult(json.getString("errorMsg"));
                            liveResults.setObj(toastResult);

                            liveData.setValue(liveResults);
                        }
                    } else {
                        ToastDataResult toastResult = new ToastDataResult(R.string.system_reponse_data_error);
                        liveResults.setObj(toastResult);

                        liveData.setValue(liveResults);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDataResult toastResult = new ToastDataResult(R.string.system_reponse_data_error);
                    liveResults.setObj(toastResult);

                    liveData.setValue(liveResults);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveResults = new LiveDataResult();
                ToastDataResult toastResult = new ToastDataResult(R.string.system_connect_error);
                liveResults.setObj(toastResult);

                liveData.setValue(liveResults);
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
     * Builds the reply handler for pages after the first.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, StoreDetail> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveResults = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("status").equals("0")) {
                            result = json.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            ArrayList<StoreDetail> backs = gson.fromJson(result, new TypeToken<List<StoreDetail>>(){}.getType());
                            // Advances even when the page is empty, so the counter counts pages
                            // requested, not pages with rows.
                            PAGE_NO++;
                            if (backs != null && backs.size() > 0) {
                                // Next key is params.key + 1, trailing PAGE_NO by one; with no
                                // rows nothing is passed to the callback.
                                callback.onResult(backs, params.key + 1);
                            }
                        } else {
                            ToastDataResult toastResult = new ToastDataResult(json.getString("errorMsg"));
                            liveResults.setObj(toastResult);

                            liveData.setValue(liveResults);
                        }
                    } else {
                        ToastDataResult toastResult = new ToastDataResult(R.string.system_reponse_data_error);
                        liveResults.setObj(toastResult);

                        liveData.setValue(liveResults);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDataResult toastResult = new ToastDataResult(R.string.system_reponse_data_error);
                    liveResults.setObj(toastResult);

                    liveData.setValue(liveResults);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveResults = new LiveDataResult();
                ToastDataResult toastResult = new ToastDataResult(R.string.system_connect_error);
                liveResults.setObj(toastResult);

                liveData.setValue(liveResults);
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
