/*
 * Feeds XiXiao records to the androidx paging library, twenty rows per getXixiaoList request.
 * loadInitial sets the inherited PAGE_NO to 1, and loadAfter sends the current PAGE_NO as the page
 * to fetch. The init and after handlers decode the JSON reply, deliver the rows to the paging
 * callback and advance PAGE_NO. Error toasts and the raw total count are posted to the inherited
 * liveData as LiveDataResult values. token and keys are read at request time, so they must be set
 * before the first load.
 */
package com.tornevel.ticket.canyin.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.XiXiao;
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
 * 洗消管理
 */
public class XiXiaoManagerDataSource extends TornevelDataSource<Integer, XiXiao> {
    /**
     * Remains null until setToken; it is sent with each request.
     */
    private String token;
    /**
     * Defaults to an empty string so a request before setKeys sends "" rather than null.
     */
    private String keys = "";

    public XiXiaoManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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
     * No body is needed: initial results always pass a null previous key, so paging never asks for
     * an earlier page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, XiXiao> callback) {

    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, XiXiao> callback) {
        // Every initial load begins again at page 1.
        PAGE_NO = 1;
        HttpManager.WorkHttp()
                .getXixiaoList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, XiXiao> callback) {
        // The page number comes from PAGE_NO, not params.key. After a 20-row first page, PAGE_NO
        // is 2 and params.key is 1, so page 2 is requested.
        HttpManager.WorkHttp()
                .getXixiaoList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Returns the first-page reply handler; params is not used.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, XiXiao> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult result = new LiveDataResult();
                try {
                    if (s != null && !s.equals("")) {
                        JSONObject userJson = new JSONObject(s);
                        // If status, result or data is absent, JSONException goes to the catch,
                        // which posts the response-data-error toast without calling the paging
                        // callback.
                        String status = userJson.getString("status");
                        if (status.equals("0")) {
                            JSONObject userJsonResult = userJson.getJSONObject("result");
                            String userJsonData = userJsonResult.getString("data");
                            Gson data = new Gson();
                            List<XiXiao> modeList = data.fromJson(userJsonData, new TypeToken<List<XiXiao>>() {
                            }.getType());
                            // A null or empty list leaves PAGE_NO at 1 and hands an empty list to
                            // paging.
                            if (modeList != null && modeList.size() > 0) {
                                // The first page reports next key 1; PAGE_NO then becomes 2 for
                                // the first loadAfter.
                                callback.onResult(modeList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<XiXiao>(), null, null);
                            }
                            // Posted on every "0" status, after the rows are delivered: the raw
                            // totalResult string, tagged 0 under the msg flag "totalResult". A
                            // missing totalResult throws into the catch, which then adds the
                            // response-data-error toast while the rows stay loaded.
                            HttpDataResult httpDataResult = new HttpDataResult();
                            httpDataResult.setObj(userJson.getJSONObject("result").getString("totalResult"));
                            httpDataResult.setTAG(0);
                            result.setObj(httpDataResult);
                            result.setMsgFlag("totalResult");
                            liveData.setValue(result);
                        } else {
                            // A status other than "0" shows errorMsg and finishes the initial load
                            // with an empty list.
                            result.setObj(new ToastDataResult(userJson.getString("errorMsg")));
                            liveData.setValue(result);
                            callback.onResult(new ArrayList<XiXiao>(), null, null);
                        }
                    } else {
                        // An empty or null body posts the toast alone; the paging callback is not
                        // called.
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
                callback.onResult(new ArrayList<XiXiao>(), null, null);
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
     * Returns the later-page reply handler, which reports params.key + 1 as the next key.
     */
    private Callback.CommonCallback<String> after(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, XiXiao> callback) {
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
                            List<XiXiao> modeList = data.fromJson(userJsonData, new TypeToken<List<XiXiao>>() {
                            }.getType());
                            // Advances on any "0" status, even when no rows were decoded.
                            PAGE_NO++;
                            // Without rows the load callback is skipped and nothing is appended.
                            // With params.key 1 and 20 rows, the next key is 2 while PAGE_NO goes
                            // from 2 to 3.
                            if (modeList != null && modeList.size() > 0) {
                                callback.onResult(modeList, params.key + 1);
                            }
                        } else {
                            // A status other than "0" only shows errorMsg; the load callback is
                            // not called.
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
                // Only the connect-error toast is posted; the load callback is not called here.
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
