/*
 * Pages Huanjing records from the server into an Android paging list, 20 rows per request, through
 * searchHuanjing with the token, a fixed "1" and the page number. loadInitial resets the inherited
 * PAGE_NO counter to 1, and loadAfter asks for whichever page that counter names, so each later
 * request depends on the previous success having advanced it. The init and after handlers check
 * the reply's status, map result.data to Huanjing objects with Gson, deliver them to the paging
 * callbacks, and report the total or any error through the inherited liveData rather than by
 * throwing.
 */
package com.tornevel.ticket.zhongzhi.datasource;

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
import com.tornevel.ticket.zhongzhi.bean.Huanjing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class HuanjingManagerDataSource extends TornevelDataSource<Integer, Huanjing> {
    /**
     * Read when each request is built, so it must be set before loading starts; it is passed
     * through unchanged.
     */
    private String token;
    private String keys = "";

    public HuanjingManagerDataSource(MutableLiveData<LiveDataResult> _liveData) {
        super(_liveData);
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Huanjing> callback) {
        // Starts the shared page counter again at 1, so a new initial load begins with the first
        // page.
        PAGE_NO = 1;
        HttpManager.ZhongZhiHttp().searchHuanjing(
                token,
                "1",
                String.valueOf(PAGE_NO),
                String.valueOf(20),
                init(params, callback)
        );
    }

    /**
     * Paging here only moves forward; requests for earlier items are left unanswered.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Huanjing> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Huanjing> callback) {
        // Uses PAGE_NO, not params.key, as the page: after a first page with rows PAGE_NO is 2, so
        // page 2 of 20 is fetched.
        HttpManager.ZhongZhiHttp().searchHuanjing(
                token,
                "1",
                String.valueOf(PAGE_NO),
                String.valueOf(20),
                after(params, callback)
        );
    }

    /**
     * Builds the first-page handler; a successful reply holds status "0" and a result object with
     * a data array and totalResult.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Huanjing> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Any status other than "0" is shown to the user through the server's
                        // errorMsg.
                        if (jsonObject.getString("status").equals("0")) {
                            String items = jsonObject.getJSONObject("result").getString("data");
                            // Gson maps each array element to Huanjing by field name; a mapping
                            // failure throws into the catch below.
                            List<Huanjing> lis = new Gson().fromJson(items, new TypeToken<List<Huanjing>>() {
                            }.getType());
                            if (lis != null && lis.size() > 0) {
                                // The next key is PAGE_NO before the increment: first page gives
                                // key 1 and leaves PAGE_NO at 2, so the two stay one apart.
                                callback.onResult(lis, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                // A null next key on an empty first page stops further loads.
                                callback.onResult(new ArrayList<Huanjing>(), null, null);
                            }
                            HttpDataResult httpDataResult = new HttpDataResult();
                            // totalResult is read only after the rows were handed over, so its
                            // absence still leaves the list filled before the data-error toast.
                            httpDataResult.setObj(jsonObject.getJSONObject("result").getString("totalResult"));
                            // The total goes out as a string with TAG 0 and msgFlag "totalResult",
                            // separating it from toast results on the same liveData.
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        } else {
                            ToastDataResult toastDataResult = new ToastDataResult(jsonObject.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                            // Ends the initial load with no rows and no next key.
                            callback.onResult(new ArrayList<Huanjing>(), null, null);
                        }


                    } else {
                        // A null or empty body gets the generic data-error toast.
                        ToastDataResult toastDataResult = new ToastDataResult(R.string.system_reponse_data_error);
                        liveDataResult.setObj(toastDataResult);
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDataResult toastDataResult = new ToastDataResult(R.string.system_reponse_data_error);
                    liveDataResult.setObj(toastDataResult);
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows a connection-error toast; the paging callback gets an
                // empty list.
                LiveDataResult liveDataResult = new LiveDataResult();
                ToastDataResult toastDataResult = new ToastDataResult(R.string.system_connect_error);
                liveDataResult.setObj(toastDataResult);
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<Huanjing>(), null, null);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Builds the handler for each later page; params.key here is one less than PAGE_NO.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Huanjing> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("status").equals("0")) {
                            String items = jsonObject.getJSONObject("result").getString("data");
                            List<Huanjing> lis = new Gson().fromJson(items, new TypeToken<List<Huanjing>>() {
                            }.getType());
                            // PAGE_NO advances on every status-0 reply, before the rows are
                            // checked.
                            PAGE_NO++;
                            if (lis != null && lis.size() > 0) {
                                // The key chain grows by one per page: key 1 hands on key 2 while
                                // PAGE_NO goes from 2 to 3.
                                int key = params.key + 1;
                                callback.onResult(lis, key);
                            }
                        } else {
                            ToastDataResult toastDataResult = new ToastDataResult(jsonObject.getString("errorMsg"));
                            liveDataResult.setObj(toastDataResult);
                            liveData.setValue(liveDataResult);
                        }
                    } else {
                        ToastDataResult toastDataResult = new ToastDataResult(R.string.system_reponse_data_error);
                        liveDataResult.setObj(toastDataResult);
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDataResult toastDataResult = new ToastDataResult(R.string.system_reponse_data_error);
                    liveDataResult.setObj(toastDataResult);
                    liveData.setValue(liveDataResult);
                }
            }

            // A network failure on a later page posts only the connection-error toast; nothing is
            // passed to the paging callback.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                ToastDataResult toastDataResult = new ToastDataResult(R.string.system_connect_error);
                liveDataResult.setObj(toastDataResult);
                liveData.setValue(liveDataResult);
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
