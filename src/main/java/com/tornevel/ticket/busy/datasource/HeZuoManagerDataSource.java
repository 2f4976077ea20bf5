/*
 * Supplies HeZuo rows to a paged list through getHezuoList, twenty per request, with token and the
 * htype value in each call. loadInitial sets the shared id cursor back to 0 and requests the first
 * rows; loadAfter sends the id of the last row from the previous non-empty page, so that id, not
 * the integer page key, decides which rows come next. Both handlers decode a JSON body with
 * status, result and errorMsg, pass rows to the paging callback, and turn every failure into a
 * toast on the shared liveData; the first page also posts its row count under "totalResult".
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class HeZuoManagerDataSource extends TornevelDataSource<Integer, HeZuo> {
    private String keys = "";
    /**
     * Sent with every request in both load paths; starts empty, and a change takes effect on the
     * next request without resetting id.
     */
    private String htype = "";
    private String token;
    /**
     * Written only by the two success handlers; holds the id of the last row delivered, or 0
     * before the first page.
     */
    private long id = 0L;

    public HeZuoManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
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

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, HeZuo> callback) {
        // Without this reset, a reload would resume after the last row of the previous list
        // instead of from the start.
        id = 0;
        HttpManager.BusyHttp().getHezuoList(token, "", id, "", htype, String.valueOf(20), init(params, callback));
    }

    /**
     * Empty: the initial page reports no previous key, so there is never an earlier page to load.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, HeZuo> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, HeZuo> callback) {
        // id is left as it is, so this continues from the row where the last successful page
        // ended.
        HttpManager.BusyHttp().getHezuoList(token, "", id, "", htype, String.valueOf(20), after(params, callback));
    }

    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, HeZuo> loadCallback){
        return new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String string) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (string != null && !string.equals("")) {
                        JSONObject jsonBody = new JSONObject(string);
                        // getString throws JSONException if status is absent, which the catch
                        // turns into the generic toast.
                        String status = jsonBody.getString("status");
                        if (status.equals("0")) {
                            String result = jsonBody.getString("result");
                            Gson gson = new Gson();
                            ArrayList<HeZuo> list = (ArrayList<HeZuo>) gson.fromJson(result, new TypeToken<List<HeZuo>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                // For example, a page whose last row has id 130 makes the next
                                // loadAfter send 130.
                                id = list.get(list.size() - 1).getId();
                                loadCallback.onResult(list, null, PAGE_NO);
                            } else {
                                // A null or empty result still finishes the initial load, with no
                                // next key, so no further page follows.
                                loadCallback.onResult(new ArrayList<HeZuo>(), null, null);
                            }
                            HttpDataResult httpDataResult = new HttpDataResult();
                            httpDataResult.setObj(list == null ? 0 : list.size());
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            // The flag lets liveData observers tell this row count apart from the
                            // toast results sent on the same channel.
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
                    e.printStackTrace();
                    // Same message as for an empty body, so parse errors and blank responses look
                    // alike to the user.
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

    /**
     * Handler for later pages; shares init's decoding and error paths but never posts a count.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, HeZuo> loadCallback){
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
                            ArrayList<HeZuo> list = (ArrayList<HeZuo>) gson.fromJson(result, new TypeToken<List<HeZuo>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                id = list.get(list.size() - 1).getId();
                                // params.key + 1 only numbers the page, for example 2 becomes 3.
                                loadCallback.onResult(list, params.key + 1);
                            }
                        }else {
                            // A non-"0" status shows the server's errorMsg.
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

            // Cancellation leaves the load callback uncalled and posts nothing.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

}
