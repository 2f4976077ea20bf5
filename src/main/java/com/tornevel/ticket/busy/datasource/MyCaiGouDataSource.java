/*
 * Loads CaiGou rows for a paged list from getMyCaiGouList, twenty at a time, sending token and
 * keys with each request. loadInitial resets the shared id cursor to 0; each loadAfter sends the
 * id of the last row of the previous non-empty page, so the data position is carried by that id
 * while the integer page key merely increments. Each response is a JSON object whose status "0"
 * carries the rows in result; other statuses, empty bodies, parse errors and network errors all
 * end as toast messages on the shared liveData, and the first page also posts its row count
 * flagged "totalResult".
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

public class MyCaiGouDataSource extends TornevelDataSource<Integer, CaiGou> {
    /**
     * Search text passed in each request; changing it between loadAfter calls keeps the current
     * id, so a new filter needs loadInitial to start over.
     */
    private String keys = "";
    /**
     * Sent unchanged on every request and must be set before loading starts.
     */
    private String token;
    /**
     * Cursor written by both success handlers: the last delivered row's id, 0 before any page.
     */
    private long id = 0L;

    public MyCaiGouDataSource(MutableLiveData<LiveDataResult> liveData) {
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
        // Resetting here is what makes a reload refetch from the first rows.
        id = 0;
        HttpManager.BusyHttp().getMyCaiGouList(token, "", id, "", keys, String.valueOf(20), init(params, callback));
    }

    /**
     * Empty because the first page is delivered with a null previous key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CaiGou> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CaiGou> callback) {
        // Same page size and arguments as loadInitial, but id keeps the value from the last
        // successful page.
        HttpManager.BusyHttp().getMyCaiGouList(token, "", id, "", keys, String.valueOf(20), after(params, callback));
    }


    /**
     * Builds the first-page handler; it reads and writes the enclosing source's id and liveData.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, CaiGou> loadCallback) {
        return new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String string) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    // A null or empty body goes straight to the response-error toast.
                    if (string != null && !string.equals("")) {
                        JSONObject jsonBody = new JSONObject(string);
                        String status = jsonBody.getString("status");
                        if (status.equals("0")) {
                            String result = jsonBody.getString("result");
                            Gson gson = new Gson();
                            // The cast relies on Gson producing an ArrayList for a List type; a
                            // JSON null result yields null, handled just below.
                            ArrayList<CaiGou> list = (ArrayList<CaiGou>) gson.fromJson(result, new TypeToken<List<CaiGou>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                // With twenty rows whose last id is 88, the next request sends 88.
                                id = list.get(list.size() - 1).getId();
                                loadCallback.onResult(list, null, PAGE_NO);
                            } else {
                                // An empty first page still has to be delivered so the old rows
                                // are replaced by an empty list.
                                loadCallback.onResult(new ArrayList<CaiGou>(), null, null);
                            }
                            HttpDataResult httpDataResult = new HttpDataResult();
                            // Counts this first page only; a null parse reports 0.
                            httpDataResult.setObj(list == null ? 0 : list.size());
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        } else {
                            // Non-"0" status: the server's errorMsg is shown as is.
                            liveDataResult.setObj(new ToastDataResult(jsonBody.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                        }
                    } else {
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON, missing keys or a result that is not a row array all end
                    // here.
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                // Network failure gets the connection-error text, separate from the bad-response
                // one.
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
     * Later-page handler; same checks as init but with no totalResult count.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, CaiGou> loadCallback) {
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
                            // An empty or null page leaves id unchanged, calls no callback and
                            // posts nothing.
                            if (list != null && list.size() > 0) {
                                id = list.get(list.size() - 1).getId();
                                // Next key is the current key plus one, e.g. 4 becomes 5.
                                loadCallback.onResult(list, params.key + 1);
                            }
                        } else {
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

            // Cancelled requests post nothing and leave the load callback uncalled.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

}
