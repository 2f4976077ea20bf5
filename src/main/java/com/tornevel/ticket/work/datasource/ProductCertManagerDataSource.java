/*
 * Fills a paged list of product certificates from the getProductCersList endpoint, filtered by
 * keys, hashcode and state. loadInitial sets the page counter back to 1 before requesting, and the
 * handler from init parses that response. loadAfter requests whatever page the counter names, and
 * the handler from after parses it. Both handlers read status, result.data and errorMsg from the
 * response, convert data with Gson, and report to both the paging callback and liveData. Set the
 * filter fields and the token beforehand, because each request reads their values when it is
 * built.
 */
package com.tornevel.ticket.work.datasource;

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
import com.tornevel.ticket.work.bean.ProductCert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Pages product certificate records 20 at a time, forward only. The page number comes from the
 * PAGE_NO counter inherited from TornevelDataSource, and totals and error toasts go out through the
 * inherited liveData.
 */
public class ProductCertManagerDataSource extends TornevelDataSource<Integer, ProductCert> {

    /**
     * Search text sent with every request. The empty default means no null is sent unless a setter
     * passes one.
     */
    private String keys = "";
    private String state = "";
    /**
     * Sent in every request next to state. Both start as empty strings.
     */
    private String hashcode = "";
    /**
     * Passed first to the endpoint. It stays null until setToken assigns it.
     */
    private String token;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        // Only requests built after this call use the new value. A load already in flight keeps
        // the old one.
        this.hashcode = hashcode;
    }

    public ProductCertManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ProductCert> callback) {
        // Every handler reads and moves this shared counter, so resetting it here is what makes a
        // fresh initial load request page 1 again.
        PAGE_NO = 1;
        // This first request passes "true" as the third argument, where loadAfter passes an empty
        // string. Both request 20 rows.
        HttpManager.WorkHttp().getProductCersList(token, keys, "true", hashcode, state, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    /**
     * This method does nothing and never calls its callback, so the list only grows forward.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductCert> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductCert> callback) {
        // The page number comes from the counter, not from params.key. For example, after page 1
        // the key is 1 and PAGE_NO is 2, so this sends page 2.
        HttpManager.WorkHttp().getProductCersList(token, keys, "", hashcode, state, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Returns the handler for the first page. The params argument is not used. The callback is
     * answered on a status "0" response, on a non-zero status, and on a network failure.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, ProductCert> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    // A null or empty body only posts a data-error toast. The paging callback is
                    // left unanswered.
                    if (s != null && !s.equals("")) {
                        JSONObject obj = new JSONObject(s);
                        // The status is compared as the string "0". If the key is missing,
                        // getString throws and the catch below handles it.
                        if (obj.getString("status").equals("0")) {
                            JSONObject result = obj.getJSONObject("result");
                            String dataStr = result.getString("data");
                            Gson gson = new Gson();
                            // When data is the JSON literal null, Gson gives null, and the check
                            // below handles that the same way as an empty list.
                            List<ProductCert> certificateList = gson.fromJson(dataStr, new TypeToken<List<ProductCert>>() {
                            }.getType());
                            if (certificateList != null && certificateList.size() > 0) {
                                // Delivers page 1 with next key 1, then bumps PAGE_NO to 2 for the
                                // following loadAfter. An empty first list is delivered as an
                                // empty page and skips the bump.
                                callback.onResult(certificateList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<ProductCert>(), null, null);
                            }
                            // Skipped when backup1 is absent or JSON null. Otherwise totalResult
                            // is added to backup1, and the whole object is posted with tag 0 under
                            // msgFlag "totalResult".
                            if (!result.isNull("backup1")) {
                                JSONObject backup1 = result.getJSONObject("backup1");
                                // getString throws if totalResult is missing. By then the page has
                                // already been passed to the callback, so the catch only adds a
                                // toast.
                                backup1.put("totalResult", result.getString("totalResult"));
                                HttpDataResult dataResult = new HttpDataResult();
                                dataResult.setObj(backup1);
                                dataResult.setTAG(0);
                                liveDataResult.setObj(dataResult);
                                liveDataResult.setMsgFlag("totalResult");
                                liveData.setValue(liveDataResult);
                            }
                        } else {
                            // The server's errorMsg is shown, and the first load ends with an
                            // empty list and no next key.
                            liveDataResult.setObj(new ToastDataResult(obj.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<ProductCert>(), null, null);
                        }
                    } else {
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
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                // After the connect-error toast, the first load is closed with no items, so no
                // next key exists for loadAfter.
                callback.onResult(new ArrayList<ProductCert>(), null, null);
            }

            // Cancel and finish need no handling. Results and errors are all reported from
            // onSuccess and onError.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Returns the handler for each later page. It never posts the total count and never passes an
     * empty page on.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, ProductCert> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (s != null && !s.equals("")) {
                        JSONObject obj = new JSONObject(s);
                        if (obj.getString("status").equals("0")) {
                            String dataStr = obj.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            List<ProductCert> certificateList = gson.fromJson(dataStr, new TypeToken<List<ProductCert>>() {
                            }.getType());
                            // The increment happens before the size check, so an empty or null
                            // list still moves the counter forward.
                            PAGE_NO++;
                            if (certificateList != null && certificateList.size() > 0) {
                                // The next key is built from the incoming key. With key 1 this
                                // hands back key 2, while PAGE_NO has already reached 3.
                                callback.onResult(certificateList, params.key + 1);
                            }
                        } else {
                            // Only the toast is posted here. The callback gets no answer and the
                            // counter keeps its value.
                            liveDataResult.setObj(new ToastDataResult(obj.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                        }
                    } else {
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            // A network failure posts the connect-error toast and does nothing else. The callback
            // is not called and the counter does not move.
            @Override
            public void onError(Throwable throwable, boolean b) {
                LiveDataResult liveDataResult = new LiveDataResult();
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
