/*
 * Pages CangKu records from WorkHttp().cangkuList, twenty per request, using the token and keys
 * set on this object. The inherited PAGE_NO counter is the only page state: loadInitial sets it to
 * 1, a non-empty first page and every status "0" later page move it on, and loadAfter always
 * requests the page it currently names. Successful responses carry status "0"; their result.data
 * is parsed by Gson into CangKu objects and result.totalResult is posted to the inherited liveData
 * flagged "totalResult", while failures are posted there as toast results.
 */
package com.tornevel.ticket.shengchan.datasource;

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
import com.tornevel.ticket.shengchan.bean.CangKu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class CangKuManagerDataSource extends TornevelDataSource<Integer, CangKu> {
    /**
     * Both values are sent unchanged with every request; token is null and keys is "" until their
     * setters run, and a change only affects requests started afterwards.
     */
    private String token, keys = "";

    public CangKuManagerDataSource(MutableLiveData<LiveDataResult> liveResult) {
        super(liveResult);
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, CangKu> callback) {
        // Page 1 is requested on each initial load, even if an earlier load had left PAGE_NO
        // higher.
        PAGE_NO = 1;
        HttpManager.WorkHttp()
                .cangkuList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    /**
     * Only forward paging is done: the initial result passes a null previous key and this method
     * loads nothing.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CangKu> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CangKu> callback) {
        // params.key is not used here; with PAGE_NO at 2 after the first page, this fetches page 2
        // even though the key received is 1.
        HttpManager.WorkHttp()
                .cangkuList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    private Callback.CommonCallback<String> init(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, CangKu> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveData = new LiveDataResult();
                try {
                    // Only a body that is non-null and not "" is parsed; JSON errors, missing keys
                    // and Gson failures all throw into the catch, which posts the data-error
                    // toast.
                    if (result != null && !result.equals("")) {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("status").equals("0")) {

                            // The data value is read back as JSON text and handed to Gson; each
                            // array element fills one CangKu by matching its keys to field names.
                            String dataStr = json.getJSONObject("result").getString("data");
                            ArrayList<CangKu> list = new Gson().fromJson(dataStr, new TypeToken<List<CangKu>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                // Passing PAGE_NO as the next key and then incrementing gives key
                                // 1 and PAGE_NO 2 after a fresh load.
                                callback.onResult(list, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<CangKu>(), null, null);
                            }
                            // The totalResult text is posted for both empty and non-empty first
                            // pages, tagged 0 with msgFlag "totalResult"; the toast results here
                            // set no flag.
                            HttpDataResult httpResult = new HttpDataResult();
                            httpResult.setObj(json.getJSONObject("result").getString("totalResult"));
                            httpResult.setTAG(0);
                            liveData.setObj(httpResult);
                            liveData.setMsgFlag("totalResult");
                            CangKuManagerDataSource.this.liveData.setValue(liveData);
                        } else {
                            // A status other than "0" shows errorMsg from the response and closes
                            // the list with an empty page and no next key.
                            liveData.setObj(new ToastDataResult(json.getString("errorMsg")));
                            CangKuManagerDataSource.this.liveData.setValue(liveData);
                            callback.onResult(new ArrayList<CangKu>(), null, null);
                        }
                    } else {
                        liveData.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        CangKuManagerDataSource.this.liveData.setValue(liveData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveData.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    CangKuManagerDataSource.this.liveData.setValue(liveData);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures post a connection-error toast and hand the paging callback an
                // empty list.
                LiveDataResult liveData = new LiveDataResult();
                liveData.setObj(new ToastDataResult(R.string.system_connect_error));
                CangKuManagerDataSource.this.liveData.setValue(liveData);
                callback.onResult(new ArrayList<CangKu>(), null, null);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    private Callback.CommonCallback<String> after(final LoadParams<Integer> params, final LoadCallback<Integer, CangKu> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveData = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("status").equals("0")) {

                            String dataStr = json.getJSONObject("result").getString("data");
                            ArrayList<CangKu> list = new Gson().fromJson(dataStr, new TypeToken<List<CangKu>>() {
                            }.getType());
                            // This increment runs before the emptiness check, so an empty later
                            // page still moves PAGE_NO forward.
                            PAGE_NO++;
                            if (list != null && list.size() > 0) {
                                // The key passed on is one more than the key received: loading
                                // with key 1 yields key 2 while PAGE_NO reaches 3.
                                callback.onResult(list, params.key + 1);
                            }
                        } else {
                            liveData.setObj(new ToastDataResult(json.getString("errorMsg")));
                            CangKuManagerDataSource.this.liveData.setValue(liveData);
                        }
                    } else {
                        liveData.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        CangKuManagerDataSource.this.liveData.setValue(liveData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveData.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    CangKuManagerDataSource.this.liveData.setValue(liveData);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a failed later request PAGE_NO is not touched, so the next loadAfter repeats
                // the same page number.
                LiveDataResult liveData = new LiveDataResult();
                liveData.setObj(new ToastDataResult(R.string.system_connect_error));
                CangKuManagerDataSource.this.liveData.setValue(liveData);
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
