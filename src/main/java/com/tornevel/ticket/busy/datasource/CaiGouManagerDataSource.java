/*
 * Feeds a paged list of CaiGou rows from the getCaiGouList request, twenty rows per request,
 * filtered by the keys string and sent with token. loadInitial resets the id cursor and fetches
 * the first rows; each later loadAfter sends the id of the last row already delivered, so that id,
 * not the integer page key, decides where the next batch starts. Both request paths parse a JSON
 * body with status, result and errorMsg, hand the rows to the paging callback, and report errors
 * as toast messages on the shared liveData; the first page also posts its row count under the
 * "totalResult" flag.
 */
package com.tornevel.ticket.busy.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.CaiGou;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class CaiGouManagerDataSource extends TornevelDataSource<Integer, CaiGou> {
    /**
     * Search text sent with every request; a change applies from the next request, which still
     * resumes from the current id unless loadInitial runs again.
     */
    private String keys = "";
    private String token;
    /**
     * Cursor shared by both callbacks: the id of the last row of the latest non-empty page, or 0
     * before any, sent to ask for the rows that follow.
     */
    private long id = 0L;

    public CaiGouManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, CaiGou> callback) {
        // Resetting the cursor makes a reload start from the first rows instead of after the last
        // row of the previous list.
        id = 0;
        HttpManager.BusyHttp().getCaiGouList(token, "", id, "", keys, "", String.valueOf(20), init(params, callback));
    }

    /**
     * Left empty because the first page reports a null previous key, so there is nothing earlier
     * to fetch.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CaiGou> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CaiGou> callback) {
        // id is not reset here, so the request resumes after the last row stored by the previous
        // success.
        HttpManager.BusyHttp().getCaiGouList(token, "", id, "", keys, "", String.valueOf(20), after(params, callback));
    }


    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, CaiGou> loadCallback){
        return new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String string) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (string != null && !string.equals("")) {
                        JSONObject jsonBody = new JSONObject(string);
                        String status = jsonBody.getString("status");
                        // Only status "0" counts as success; any other value shows the body's
                        // errorMsg, and a missing key throws JSONException into the catch below.
                        if (status.equals("0")) {
                            String result = jsonBody.getString("result");
                            Gson gson = new Gson();
                            ArrayList<CaiGou> list = (ArrayList<CaiGou>) gson.fromJson(result, new TypeToken<List<CaiGou>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                // For example, if the last of twenty rows has id 57, the next
                                // loadAfter asks for rows after 57.
                                id = list.get(list.size() - 1).getId();
                                loadCallback.onResult(list, null, PAGE_NO);
                            } else {
                                // An empty or null result still completes the load, with no next
                                // key, so the list ends here.
                                loadCallback.onResult(new ArrayList<CaiGou>(), null, null);
                            }
                            HttpDataResult httpDataResult = new HttpDataResult();
                            httpDataResult.setObj(list == null ? 0 : list.size());
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            // setValue, not postValue, so this handler must run on the main thread
                            // or LiveData throws.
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
                    // Bad JSON or a result that is not an array of rows lands here with the same
                    // toast as an empty body.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, CaiGou> loadCallback){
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
                            ArrayList<CaiGou> list = (ArrayList<CaiGou>) gson.fromJson(result, new TypeToken<List<CaiGou>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                id = list.get(list.size() - 1).getId();
                                // The next key is the current key plus one, for example 1 becomes
                                // 2; the server position comes from id, not from this key.
                                loadCallback.onResult(list, params.key + 1);
                            }
                        }else {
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
                liveData.setValue(liveDataResult);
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
