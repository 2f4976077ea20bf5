/*
 * Fetches HeZuo records in pages of twenty, passing the id of the last record received as a cursor
 * and htype as a filter value. loadInitial zeroes the cursor before the first request. Each later
 * loadAfter sends the cursor that the preceding successful response stored, so the order of calls
 * matters and token and htype have to be set beforehand. The callbacks from init and after parse
 * the JSON envelope: status "0" feeds the decoded list to the paging callback, and any other
 * outcome becomes a toast on the inherited liveData. The first load additionally reports its page
 * size with the "totalResult" flag.
 */
package com.tornevel.ticket.busy.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.HeZuo;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class MyHeZuoDataSource extends TornevelDataSource<Integer, HeZuo> {

    public MyHeZuoDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }


    /**
     * Sent as the first argument of each list request; it remains null until setToken runs.
     */
    private String token;
    private String keys = "";
    /**
     * Sent as the fourth request argument on both initial and later loads; an empty string is sent
     * until setHtype is called.
     */
    private String htype = "";
    /**
     * Paging cursor holding the id of the last record in the latest non-empty page. The response
     * callbacks write it, and the next request reads it.
     */
    private long id = 0;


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

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, HeZuo> callback) {
        // Zeroing the cursor stops a reload from continuing where an earlier list stopped; the
        // last argument requests 20 records.
        id = 0;
        HttpManager.BusyHttp().getMyHezuoList(token, id, "", htype, String.valueOf(20), init(params, callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, HeZuo> callback) {
        // The request is driven by the stored cursor rather than params.key. For example, a
        // previous page ending at id 120 makes this request send 120.
        HttpManager.BusyHttp().getMyHezuoList(token, id, "", htype, String.valueOf(20), after(params, callback));
    }

    /**
     * Pages are only appended, so there is no backward request.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, HeZuo> callback) {

    }

    /**
     * The handler for the first page closes over callback and writes both id and liveData.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, HeZuo> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    // An absent or empty body is reported the same way as unreadable data, with
                    // the generic response-error toast.
                    if (result != null && !result.equals("")) {
                        JSONObject JSONstr = new JSONObject(result);
                        String flag = JSONstr.getString("status");
                        if (flag.equals("0")) {
                            // The array under result is read back as JSON text by getString and
                            // then turned into the list by Gson.
                            String strResult = JSONstr.getString("result");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<HeZuo>>() {
                            }.getType();
                            List<HeZuo> list = gson.fromJson(strResult, type);

                            if (list!=null&&list.size()>0) {
                                // The last record's id is saved as the cursor for the next page,
                                // and PAGE_NO is offered as the next key. There is no previous key
                                // because loading never goes backwards.
                                id = list.get(list.size() - 1).getId();
                                callback.onResult(list, null, PAGE_NO);
                            } else {
                                // An empty or null list yields an empty page with no next key, so
                                // no further page is requested.
                                callback.onResult(new ArrayList<HeZuo>(), null, null);
                            }
                            HttpDataResult httpDataResult = new HttpDataResult();
                            // The first-page count (0 when the list is null) is published with TAG
                            // 0; ten records returned publishes 10.
                            httpDataResult.setObj(list == null ? 0 : list.size());
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        } else {
                            // A non-"0" status shows the server's errorMsg text, and the paging
                            // callback is left untouched.
                            liveDataResult.setObj(new ToastDataResult(JSONstr.getString("errorMsg")));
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
                // A network failure posts only a connection-error toast.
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

    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, HeZuo> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject JSONstr = new JSONObject(result);
                        String flag = JSONstr.getString("status");
                        if (flag.equals("0")) {
                            String strResult = JSONstr.getString("result");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<HeZuo>>() {
                            }.getType();
                            List<HeZuo> list = gson.fromJson(strResult, type);
                            if (list!=null&&list.size()>0) {
                                id = list.get(list.size() - 1).getId();
                                // The page key only counts pages, so after PAGE_NO the next is
                                // PAGE_NO + 1; the data fetched still depends on id.
                                callback.onResult(list, params.key + 1);
                            }
                        } else {
                            liveDataResult.setObj(new ToastDataResult(JSONstr.getString("errorMsg")));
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
