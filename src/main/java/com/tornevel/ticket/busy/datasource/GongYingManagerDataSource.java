/*
 * Pages GongYing rows from getGongYingList in batches of twenty, filtered by keys and sent with
 * token. A reload through loadInitial zeroes the id cursor; every later loadAfter reuses the id
 * left by the last non-empty page, so the position in the data comes from that id while the
 * integer page key only counts pages. Responses are JSON objects whose status "0" means success
 * with the rows in result; failures of any kind become toast messages on the shared liveData, and
 * the first page also posts its row count flagged "totalResult".
 */
package com.tornevel.ticket.busy.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.GongYing;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class GongYingManagerDataSource extends TornevelDataSource<Integer, GongYing> {
    private String keys = "";
    /**
     * Every request passes this as is, so it has to be set before the first load runs.
     */
    private String token;
    private long id = 0L;

    public GongYingManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, GongYing> callback) {
        id = 0;
        // The page size goes out as the string "20", the same value loadAfter uses.
        HttpManager.BusyHttp().getGongYingList(token, "", id, "", keys, "", String.valueOf(20), init(params, callback));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GongYing> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GongYing> callback) {
        // Reads the id written by the previous successful page; the page key in params only feeds
        // the next key in after.
        HttpManager.BusyHttp().getGongYingList(token, "", id, "", keys, "", String.valueOf(20), after(params, callback));
    }

    /**
     * Response handler for the first page; it writes the enclosing source's id and reports to the
     * shared liveData.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, GongYing> loadCallback){
        return new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String string) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    // A null or empty body skips parsing and shows the generic response-error
                    // toast.
                    if (string != null && !string.equals("")) {
                        JSONObject jsonBody = new JSONObject(string);
                        String status = jsonBody.getString("status");
                        if (status.equals("0")) {
                            String result = jsonBody.getString("result");
                            Gson gson = new Gson();
                            ArrayList<GongYing> list = (ArrayList<GongYing>) gson.fromJson(result, new TypeToken<List<GongYing>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                id = list.get(list.size() - 1).getId();
                                // Null previous key plus PAGE_NO as next key marks a first page
                                // that may be followed by more.
                                loadCallback.onResult(list, null, PAGE_NO);
                            } else {
                                loadCallback.onResult(new ArrayList<GongYing>(), null, null);
                            }
                            HttpDataResult httpDataResult = new HttpDataResult();
                            // The count covers this first page only: twenty rows give 20, a null
                            // parse gives 0.
                            httpDataResult.setObj(list == null ? 0 : list.size());
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        }else {
                            liveDataResult.setObj(new ToastDataResult(jsonBody.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                        }
                    } else {
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    // Reached on malformed JSON, a missing status or result key, or a result that
                    // Gson cannot turn into rows.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures use the connection-error message rather than the
                // response-error one.
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
            }

            // A cancelled request posts nothing and never completes the load callback.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Handler for later pages; it mirrors init's parsing and errors but posts no totalResult
     * count.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, GongYing> loadCallback){
        return new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String string) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (string != null && !string.equals("")) {
                        JSONObject jsonBody = new JSONObject(string);
                        String status = jsonBody.getString("status");
                        if (status.equals("0")) {
                            String result = jsonBody.getString("result");
                            Gson gson = new Gson();
                            ArrayList<GongYing> list = (ArrayList<GongYing>) gson.fromJson(result, new TypeToken<List<GongYing>>() {
                            }.getType());
                            // An empty or null page calls no callback and posts nothing.
                            if (list != null && list.size() > 0) {
                                id = list.get(list.size() - 1).getId();
                                // With params.key 3 the next key becomes 4.
                                loadCallback.onResult(list, params.key + 1);
                            }
                        }else {
                            // Server-reported failure: the body's errorMsg text is shown as a
                            // toast.
                            liveDataResult.setObj(new ToastDataResult(jsonBody.getString("errorMsg")));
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                // setValue requires the main thread, so these callbacks must arrive there.
                liveData.setValue(liveDataResult);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Nothing is done at the end of a request, whatever its outcome.
            @Override
            public void onFinished() {

            }
        };
    }

}
