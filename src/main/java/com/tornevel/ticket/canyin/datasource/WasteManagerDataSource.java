/*
 * Loads Waste records page by page for the androidx paging library, requesting twenty rows per
 * call through getHuishouList. loadInitial resets the inherited PAGE_NO to 1, and loadAfter sends
 * whatever PAGE_NO currently holds. The init and after handlers parse the JSON reply, pass the
 * decoded rows to the paging callback and bump PAGE_NO. Server error messages, parse failures and
 * the total count reach the screen as LiveDataResult posts on the inherited liveData. token and
 * keys are read when each request is built, so changing them affects only later loads.
 */
package com.tornevel.ticket.canyin.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.Waste;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 回收记录分页数据源
 */
public class WasteManagerDataSource extends TornevelDataSource<Integer, Waste> {
    /**
     * Null until setToken is called; it goes into every getHuishouList request.
     */
    private String token;
    /**
     * Starts as an empty string so an unfiltered request never sends null.
     */
    private String keys = "";

    public WasteManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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

    /**
     * Stays empty: every initial result hands paging a null previous key, so no earlier page is
     * ever requested.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Waste> callback) {

    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Waste> callback) {
        // Resetting here makes every initial load start at page 1. The third argument is "true"
        // for this call and "" for loadAfter.
        PAGE_NO = 1;
        HttpManager.WorkHttp()
                .getHuishouList(token, keys, "true", String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Waste> callback) {
        // Requests page PAGE_NO rather than params.key. After a 20-row first page, PAGE_NO is 2
        // and params.key is 1, so page 2 is fetched.
        HttpManager.WorkHttp()
                .getHuishouList(token, keys, "", String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Creates the first-page reply handler; params goes unused.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Waste> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult result = new LiveDataResult();
                try {
                    if (s != null && !s.equals("")) {
                        JSONObject userJson = new JSONObject(s);
                        // JSONException from a missing status, result or data key lands in the
                        // catch, which shows the response-data-error toast and skips the paging
                        // callback.
                        String status = userJson.getString("status");
                        if (status.equals("0")) {
                            JSONObject userJsonResult = userJson.getJSONObject("result");
                            String userJsonData = userJsonResult.getString("data");
                            Gson data = new Gson();
                            List<Waste> modeList = data.fromJson(userJsonData, new TypeToken<List<Waste>>() {
                            }.getType());
                            // A null or empty list leaves PAGE_NO at 1 and hands an empty list to
                            // the paging callback.
                            if (modeList != null && modeList.size() > 0) {
                                // The first page is keyed 1 as its next key; PAGE_NO then moves to
                                // 2 for the first loadAfter request.
                                callback.onResult(modeList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<Waste>(), null, null);
                            }
                            // This step follows delivery of the list, so a missing totalResult
                            // only adds an error toast afterward. When backup1 is present it is
                            // posted with totalResult merged in, tag 0, msg flag "totalResult".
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
                            // A status other than "0" surfaces errorMsg as a toast and completes
                            // the initial load with an empty list.
                            result.setObj(new ToastDataResult(userJson.getString("errorMsg")));
                            liveData.setValue(result);
                            callback.onResult(new ArrayList<Waste>(), null, null);
                        }
                    } else {
                        // For an empty or null body only the toast is posted; the paging callback
                        // is not invoked.
                        result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(result);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(result);
                }
            }

            // A transport failure posts the connect-error toast and hands the paging callback an
            // empty list.
            @Override
            public void onError(Throwable throwable, boolean b) {
                LiveDataResult result = new LiveDataResult();
                result.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(result);
                callback.onResult(new ArrayList<Waste>(), null, null);
            }

            // Cancellation posts nothing and does not call the paging callback.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Creates the later-page reply handler; the next key it reports is params.key + 1.
     */
    private Callback.CommonCallback<String> after(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Waste> callback) {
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
                            List<Waste> modeList = data.fromJson(userJsonData, new TypeToken<List<Waste>>() {
                            }.getType());
                            // Incremented on every "0" status, including when the decoded list is
                            // null or empty.
                            PAGE_NO++;
                            // No rows means the load callback is not called and nothing is
                            // appended. Example: with params.key 2 and 20 rows the next key is 3,
                            // and PAGE_NO goes from 3 to 4.
                            if (modeList != null && modeList.size() > 0) {
                                callback.onResult(modeList, params.key + 1);
                            }
                        } else {
                            // A status other than "0" posts errorMsg only; the load callback is
                            // left uncalled.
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
                // Posts the connect-error toast without calling the load callback, unlike the
                // first-page handler.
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
