/*
 * Pages CangKuEnvironment records from ShengChanHttp().cangkuHuanjingList, twenty per request,
 * sending the token and keys held in this object. loadInitial resets the inherited PAGE_NO counter
 * to 1 and loadAfter requests whatever page PAGE_NO names, so both share that counter and
 * loadInitial must run first. A response counts as success when its status is "0"; result.data is
 * then read by Gson into records and result.totalResult is posted to the inherited liveData under
 * the flag "totalResult". Failures become toast results on that same liveData rather than thrown
 * exceptions.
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
import com.tornevel.ticket.shengchan.bean.CangKuEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class CangKuEnvironmentManagerDataSource extends TornevelDataSource<Integer, CangKuEnvironment> {
    /**
     * token is null until setToken is called; keys starts as an empty string, so a request made
     * before setKeys sends "" for it.
     */
    private String token, keys = "";

    public CangKuEnvironmentManagerDataSource(MutableLiveData<LiveDataResult> liveResult) {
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, CangKuEnvironment> callback) {
        // Resetting here makes every refresh start from page 1, whatever page an earlier load had
        // reached.
        PAGE_NO = 1;
        HttpManager.ShengChanHttp()
                .cangkuHuanjingList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    /**
     * Nothing is ever loaded before the first page; init also reports a null previous key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CangKuEnvironment> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CangKuEnvironment> callback) {
        // The request uses PAGE_NO, not params.key: after page 1 loads, the key handed over is 1
        // but PAGE_NO is 2, so page 2 is fetched, and the key stays one behind PAGE_NO on each
        // later call.
        HttpManager.ShengChanHttp()
                .cangkuHuanjingList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    private Callback.CommonCallback<String> init(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, CangKuEnvironment> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveData = new LiveDataResult();
                try {
                    // A null or empty body gets a data-error toast; a malformed body, a missing
                    // status, result, data or totalResult key, or a Gson failure throws and
                    // reaches the catch, which posts the same toast.
                    if (result != null && !result.equals("")) {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("status").equals("0")) {

                            // getString yields the data array as JSON text for Gson; a JSON null
                            // there gives a null list, which the size check treats as an empty
                            // page.
                            String dataStr = json.getJSONObject("result").getString("data");
                            ArrayList<CangKuEnvironment> list = new Gson().fromJson(dataStr, new TypeToken<List<CangKuEnvironment>>() {
                            }.getType());
                            // On an empty first page the callback gets an empty list, so the list
                            // shows no rows and PAGE_NO stays at 1.
                            if (list != null && list.size() > 0) {
                                // The next key is the page just loaded, 1 on a fresh load, and
                                // PAGE_NO then moves to 2 for the first loadAfter.
                                callback.onResult(list, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<CangKuEnvironment>(), null, null);
                            }
                            // The total is posted even for an empty page; only this result sets a
                            // msgFlag, while the toast results in these callbacks set none.
                            HttpDataResult httpResult = new HttpDataResult();
                            httpResult.setObj(json.getJSONObject("result").getString("totalResult"));
                            httpResult.setTAG(0);
                            liveData.setObj(httpResult);
                            liveData.setMsgFlag("totalResult");
                            CangKuEnvironmentManagerDataSource.this.liveData.setValue(liveData);
                        } else {
                            liveData.setObj(new ToastDataResult(json.getString("errorMsg")));
                            CangKuEnvironmentManagerDataSource.this.liveData.setValue(liveData);
                            callback.onResult(new ArrayList<CangKuEnvironment>(), null, null);
                        }
                    } else {
                        liveData.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        CangKuEnvironmentManagerDataSource.this.liveData.setValue(liveData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveData.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    CangKuEnvironmentManagerDataSource.this.liveData.setValue(liveData);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveData = new LiveDataResult();
                liveData.setObj(new ToastDataResult(R.string.system_connect_error));
                CangKuEnvironmentManagerDataSource.this.liveData.setValue(liveData);
                callback.onResult(new ArrayList<CangKuEnvironment>(), null, null);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    private Callback.CommonCallback<String> after(final LoadParams<Integer> params, final LoadCallback<Integer, CangKuEnvironment> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveData = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("status").equals("0")) {

                            String dataStr = json.getJSONObject("result").getString("data");
                            ArrayList<CangKuEnvironment> list = new Gson().fromJson(dataStr, new TypeToken<List<CangKuEnvironment>>() {
                            }.getType());
                            // PAGE_NO advances on every status "0" response before the list is
                            // checked, so it counts responses, not non-empty pages.
                            PAGE_NO++;
                            if (list != null && list.size() > 0) {
                                // The next key is params.key + 1; on the second page that is 1 + 1
                                // = 2, while PAGE_NO has become 3.
                                callback.onResult(list, params.key + 1);
                            }
                        } else {
                            liveData.setObj(new ToastDataResult(json.getString("errorMsg")));
                            CangKuEnvironmentManagerDataSource.this.liveData.setValue(liveData);
                        }
                    } else {
                        liveData.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        CangKuEnvironmentManagerDataSource.this.liveData.setValue(liveData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveData.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    CangKuEnvironmentManagerDataSource.this.liveData.setValue(liveData);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A connection failure leaves PAGE_NO unchanged, so the next loadAfter asks for
                // the same page number again.
                LiveDataResult liveData = new LiveDataResult();
                liveData.setObj(new ToastDataResult(R.string.system_connect_error));
                CangKuEnvironmentManagerDataSource.this.liveData.setValue(liveData);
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
