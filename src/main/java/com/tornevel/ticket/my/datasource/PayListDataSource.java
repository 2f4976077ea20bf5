/*
 * Loads the user's order list one page at a time for a Paging-library list, asking for 20 rows per
 * request through HttpManager's user order-list call with fixed filter arguments and the token set
 * on this source. loadInitial resets the inherited PAGE_NO counter to 1 and passes the callback
 * built by init; loadAfter sends the current PAGE_NO with the callback built by after. Each
 * callback parses the JSON reply, hands the decoded PayOrder rows to the paging callback and
 * advances PAGE_NO. Error toasts and the total count go out as LiveDataResult values on the
 * liveData passed to the constructor.
 */
package com.tornevel.ticket.my.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;
import com.tornevel.ticket.my.bean.PayOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class PayListDataSource extends TornevelDataSource<Integer, PayOrder> {
    /**
     * Sent as the first argument of every order-list request. It is read at load time, so it must
     * be set before the first load runs.
     */
    private String token;
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The given liveData is handed to TornevelDataSource, and the callbacks below post toast and
     * total-count messages to it.
     */
    public PayListDataSource(MutableLiveData<LiveDataResult> liveData){
        super(liveData);
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Integer> params,
                            @NonNull PageKeyedDataSource.LoadInitialCallback<Integer, PayOrder> callback) {
        // Reset to 1 so that each new data source, for example after a refresh, starts from the
        // first page. The page number and page size are sent as strings, "1" and "20".
        PAGE_NO = 1;
        HttpManager.UserHttp().orderList(token,"","","","0","" ,
                String.valueOf(PAGE_NO),String.valueOf(20), init(params,callback));
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params,
                          @NonNull PageKeyedDataSource.LoadCallback<Integer, PayOrder> callback) {
        // The request uses the shared PAGE_NO, not params.key. After a first page with rows,
        // PAGE_NO is already 2, so this asks for page "2".
        HttpManager.UserHttp().orderList(token,"","","","0","" ,
                String.valueOf(PAGE_NO),String.valueOf(20), after(params,callback));
    }

    /**
     * Builds the xUtils callback for the first page. Only the paging callback and the outer
     * liveData are used here.
     */
    private Callback.CommonCallback<String> init(
            final PageKeyedDataSource.LoadInitialParams<Integer> params,
            final PageKeyedDataSource.LoadInitialCallback<Integer, PayOrder> callback) {
        return new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    // A null or empty body posts the data-error toast and returns before
                    // callback.onResult runs.
                    if(s == null||s.equals(""))
                    {
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(s);
                    // A status of "0" is the success branch. The reply must contain result.data as
                    // a JSON array and result.totalResult, or getString throws and the catch below
                    // runs.
                    if(jsonObject.getString("status").equals("0")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        String jsonStr = jsonObject.getString("data");
                        // The TypeToken supplies the full List<PayOrder> type, which Gson needs
                        // because generic types are erased at runtime.
                        ArrayList<PayOrder> items = new Gson().fromJson(jsonStr,
                                new TypeToken<List<PayOrder>>() {
                                }.getType());
                        // PAGE_NO advances only when rows came back. If the first page is empty,
                        // an empty list is delivered and the counter stays at 1.
                        if (items != null && items.size() > 0) {
                            // Worked example: the first page returns rows, so 1 is passed as the
                            // next key and PAGE_NO becomes 2. Paging then calls loadAfter with
                            // params.key 1, and the request sends page 2.
                            callback.onResult(items, null, PAGE_NO);
                            PAGE_NO++;
                        } else {
                            // A null next key tells Paging that no further pages exist, so
                            // loadAfter is not triggered.
                            callback.onResult(new ArrayList<PayOrder>(), null, null);
                        }
                        // The total count is posted separately from the rows, as an HttpDataResult
                        // with TAG 0 and message flag "totalResult", so observers can show it on
                        // its own.
                        HttpDataResult httpDataResult = new HttpDataResult();
                        httpDataResult.setObj(jsonObject.getString("totalResult"));
                        httpDataResult.setTAG(0);
                        liveDataResult.setObj(httpDataResult);
                        liveDataResult.setMsgFlag("totalResult");
                        liveData.setValue(liveDataResult);
                    }
                    else
                    {
                        // For a non-zero status, the server's errorMsg becomes a toast and an
                        // empty page with no next key ends the list.
                        liveDataResult.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                        liveData.setValue(liveDataResult);
                        callback.onResult(new ArrayList<PayOrder>(), null, null);
                    }
                }catch (Exception e) {
                    // Malformed JSON, missing keys and Gson failures all land here and are shown
                    // as the generic data-error toast.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<PayOrder>(), null, null);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
    }
    /**
     * Builds the xUtils callback for the following pages. params.key is read to compute the key
     * handed on for the next page.
     */
    private Callback.CommonCallback<String> after(final PageKeyedDataSource.LoadParams<Integer> params,
                                                  final PageKeyedDataSource.LoadCallback<Integer, PayOrder> callback) {
        return new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if(s == null||s.equals(""))
                    {
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.getString("status").equals("0")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        String jsonStr = jsonObject.getString("data");
                        ArrayList<PayOrder> items = new Gson().fromJson(jsonStr,
                                new TypeToken<List<PayOrder>>() {
                                }.getType());
                        // PAGE_NO is incremented on every reply with status "0", before the row
                        // check, so the next loadAfter asks for the following page number.
                        PAGE_NO++;
                        if (items != null && items.size() > 0) {
                            // The next key is the current key plus one. For example, key 1 gives
                            // next key 2, while PAGE_NO moves from 2 to 3.
                            callback.onResult(items, params.key + 1);
                        }
                    }
                    else
                    {
                        liveDataResult.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure on a later page only shows the connection-error toast.
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Left empty because init always passes null as the previous key, so Paging never asks for
     * earlier pages.
     */
    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params,
                           @NonNull PageKeyedDataSource.LoadCallback<Integer, PayOrder> callback) {
    }
}
