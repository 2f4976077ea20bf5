/*
 * Pages TjjUse records from the server for the androidx paging library, twenty rows per request
 * through getTjjUseList. loadInitial resets the inherited PAGE_NO counter to 1, and loadAfter
 * sends whatever PAGE_NO holds as the page number. The init and after handlers parse the JSON
 * reply, hand the decoded rows to the paging callback and advance PAGE_NO. Server error messages,
 * parse failures and the total count reach the screen as LiveDataResult posts on the inherited
 * liveData. token, keys and state are read each time a request is built, so they must be set
 * before the list first loads.
 */
package com.tornevel.ticket.canyin.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.TjjUse;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TjjUseManagerDataSource extends TornevelDataSource<Integer, TjjUse> {
    /**
     * Has no default and stays null until setToken is called; it is sent with every list request.
     */
    private String token;
    /**
     * keys and state start as empty strings, so a request made before their setters sends ""
     * rather than null.
     */
    private String keys = "";
    private String state = "";

    public TjjUseManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Left empty because every initial result passes null as the previous key, so paging has no
     * earlier page to ask for.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TjjUse> callback) {

    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, TjjUse> callback) {
        // Each initial load restarts from page 1. The fourth argument is "true" here and an empty
        // string in loadAfter.
        PAGE_NO = 1;
        HttpManager.WorkHttp()
                .getTjjUseList(token, keys, state, "true", String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TjjUse> callback) {
        // The page sent is PAGE_NO, not params.key. For example, after a first page of 20 rows
        // PAGE_NO is 2 while params.key is 1, so this call asks for page 2.
        HttpManager.WorkHttp()
                .getTjjUseList(token, keys, state, "", String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Builds the reply handler for the first page; params is not read.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, TjjUse> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult result = new LiveDataResult();
                try {
                    if (s != null && !s.equals("")) {
                        JSONObject userJson = new JSONObject(s);
                        // A missing status or result key throws JSONException. The catch below
                        // turns that into the response-data-error toast without calling the paging
                        // callback.
                        String status = userJson.getString("status");
                        if (status.equals("0")) {
                            JSONObject userJsonResult = userJson.getJSONObject("result");
                            String userJsonData = userJsonResult.getString("data");
                            Gson data = new Gson();
                            List<TjjUse> modeList = data.fromJson(userJsonData, new TypeToken<List<TjjUse>>() {
                            }.getType());
                            // A null or empty list leaves PAGE_NO at 1 and hands an empty list to
                            // the paging callback.
                            if (modeList != null && modeList.size() > 0) {
                                // Example: a first page of 20 rows is delivered with next key 1,
                                // then PAGE_NO becomes 2 for the first loadAfter.
                                callback.onResult(modeList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<TjjUse>(), null, null);
                            }
                            // Runs only after the list has been delivered, so a failure here, such
                            // as a missing totalResult, adds an error toast but keeps the rows.
                            // The post carries backup1 with totalResult copied into it, tagged 0
                            // under the msg flag "totalResult".
                            if (!userJsonResult.isNull("backup1")) {
                                JSONObject backup1Json = userJsonResult.getJSONObject("backup1");
                                backup1Json.put("totalResult", userJsonResult.getString("totalResult"));
                                HttpDataResult httpDataResult = new HttpDataResult();
                                httpDataResult.setObj(backup1Json);
                                httpDataResult.setTAG(0);
                                result.setObj(httpDataResult);
                                result.setMsgFlag("totalResult");
                                liveData.setValue(result);
                            }
                        } else {
                            // A status other than "0" shows the server's errorMsg and finishes the
                            // initial load with an empty list and no next key.
                            result.setObj(new ToastDataResult(userJson.getString("errorMsg")));
                            liveData.setValue(result);
                            callback.onResult(new ArrayList<TjjUse>(), null, null);
                        }
                    } else {
                        // An empty or null body only posts a toast; the paging callback is not
                        // called on this path.
                        result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(result);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A connection failure posts the connect-error toast and finishes the initial load
                // with an empty list.
                LiveDataResult result = new LiveDataResult();
                result.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(result);
                callback.onResult(new ArrayList<TjjUse>(), null, null);
            }

            // On cancellation nothing is posted and the paging callback is not called.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Builds the reply handler for later pages; params.key sets the next key that is handed back
     * to paging.
     */
    private Callback.CommonCallback<String> after(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, TjjUse> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult result = new LiveDataResult();
                try {
                    if (s != null && !s.equals("")) {
                        JSONObject userJson = new JSONObject(s);
                        String status = userJson.getString("status");
                        if (status.equals("0")) {
                            JSONObject userJsonResult = userJson.getJSONObject("result");
                            String userJsonData = userJsonResult.getString("data");
                            Gson data = new Gson();
                            List<TjjUse> modeList = data.fromJson(userJsonData, new TypeToken<List<TjjUse>>() {
                            }.getType());
                            // PAGE_NO advances whenever status is "0", even when the list comes
                            // back null or empty.
                            PAGE_NO++;
                            // With no rows the load callback is not called, so no page is
                            // appended. Example: params.key 1 with 20 rows passes next key 2 while
                            // PAGE_NO moves from 2 to 3.
                            if (modeList != null && modeList.size() > 0) {
                                callback.onResult(modeList, params.key + 1);
                            }
                        } else {
                            // A status other than "0" only posts the errorMsg toast; the load
                            // callback is not called.
                            result.setObj(new ToastDataResult(userJson.getString("errorMsg")));
                            liveData.setValue(result);
                        }
                    } else {
                        result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(result);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A connection failure only posts the connect-error toast; unlike the initial
                // handler, this one does not call the load callback.
                LiveDataResult result = new LiveDataResult();
                result.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(result);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
    }
}
