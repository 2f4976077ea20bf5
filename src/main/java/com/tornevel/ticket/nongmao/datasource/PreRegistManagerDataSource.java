/*
 * Loads pre-registration records page by page for a paged list, twenty per request, filtered by
 * billNumber and checkstate and sent with the token. loadInitial resets the inherited page counter
 * PAGE_NO to 1 and fetches that page. loadAfter fetches whatever page PAGE_NO holds, and the
 * success callbacks built by init and after advance it, so the counter is the state that ties the
 * two loads together. Rows go to the paging callback, while error toasts and, for the first page,
 * a row count are posted to the inherited liveData.
 */
package com.tornevel.ticket.nongmao.datasource;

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
import com.tornevel.ticket.nongmao.bean.PreRegist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class PreRegistManagerDataSource extends TornevelDataSource<Integer, PreRegist> {

    /**
     * Filters sent with each request; they start as empty strings, and each load reads their
     * current value when it builds the request.
     */
    private String billNumber = "";
    private String checkstate = "";

    public PreRegistManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Session token sent with each request; null until setToken is called.
     */
    private String token;

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    /**
     * Left empty because the first page is handed over with a null previous key, so no earlier
     * page is asked for.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PreRegist> callback) {

    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, PreRegist> callback) {
        // Restarting at 1 makes a reload begin from the first page even after later pages were
        // fetched; the page size 20 is sent as text alongside it.
        PAGE_NO = 1;
        HttpManager.WorkHttp().searchOrderPreRegistration(token, billNumber,checkstate, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PreRegist> callback) {
        // Requests page PAGE_NO, not params.key: after the first page the counter is 2 while the
        // key is 1, so the key only labels pages for the paging callback.
        HttpManager.WorkHttp().searchOrderPreRegistration(token, billNumber, checkstate,String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Builds the reply handler for page 1; it parses the body, passes rows to the paging callback
     * and posts either a row count or a toast to liveData.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, PreRegist> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveResults = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject json = new JSONObject(result);
                        // Status "0" marks success; any other status shows the server's errorMsg
                        // text as a toast and passes no rows.
                        if (json.getString("status").equals("0")) {
                            result = json.getString("result");
                            Gson gson = new Gson();
                            // The result value, read as text, is parsed by Gson into a list of
                            // PreRegist; a null list is treated below like an empty one.
                            ArrayList<PreRegist> backs = gson.fromJson(result, new TypeToken<List<PreRegist>>(){}.getType());
                            if (backs != null && backs.size() > 0) {
                                // Page 1 becomes the next key, then the counter moves to 2 so the
                                // next loadAfter asks for page 2.
                                callback.onResult(backs, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                // No rows: an empty list with a null next key, so no later page is
                                // requested.
                                callback.onResult(new ArrayList<PreRegist>(), null, null);
                            }
                            // Posts the number of rows on this page, 0 when none, with tag 0 under
                            // the "totalResult" flag.
                            HttpDataResult httpData = new HttpDataResult();
                            httpData.setObj(backs == null ? 0 : backs.size());
                            httpData.setTAG(0);
                            liveResults.setObj(httpData);
                            liveResults.setMsgFlag("totalResult");

                            liveData.setValue(liveResults);
                        } else {
                            ToastDataResult toastResult = new ToastDataResult(json.getString("errorMsg"));
                            liveResults.setObj(toastResult);

                            liveData.setValue(liveResults);
                        }
                    } else {
                        ToastDataResult toastResult = new ToastDataResult(R.string.system_reponse_data_error);
                        liveResults.setObj(toastResult);

                        liveData.setValue(liveResults);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDataResult toastResult = new ToastDataResult(R.string.system_reponse_data_error);
                    liveResults.setObj(toastResult);

                    liveData.setValue(liveResults);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveResults = new LiveDataResult();
                ToastDataResult toastResult = new ToastDataResult(R.string.system_connect_error);
                liveResults.setObj(toastResult);

                liveData.setValue(liveResults);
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
     * Builds the reply handler for later pages; unlike init it posts no row count and derives the
     * next key from params.key.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, PreRegist> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveResults = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("status").equals("0")) {
                            result = json.getString("result");
                            Gson gson = new Gson();
                            ArrayList<PreRegist> backs = gson.fromJson(result, new TypeToken<List<PreRegist>>(){}.getType());
                            // The counter moves on before the empty check, so a null or empty page
                            // still advances it.
                            PAGE_NO++;
                            if (backs != null && backs.size() > 0) {
                                // Next key is params.key + 1, one behind PAGE_NO (key 2 while the
                                // counter is 3); with no rows, onResult is not called here.
                                callback.onResult(backs, params.key + 1);
                            }
                        } else {
                            ToastDataResult toastResult = new ToastDataResult(json.getString("errorMsg"));
                            liveResults.setObj(toastResult);

                            liveData.setValue(liveResults);
                        }
                    } else {
                        ToastDataResult toastResult = new ToastDataResult(R.string.system_reponse_data_error);
                        liveResults.setObj(toastResult);

                        liveData.setValue(liveResults);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDataResult toastResult = new ToastDataResult(R.string.system_reponse_data_error);
                    liveResults.setObj(toastResult);

                    liveData.setValue(liveResults);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult liveResults = new LiveDataResult();
                ToastDataResult toastResult = new ToastDataResult(R.string.system_connect_error);
                liveResults.setObj(toastResult);

                liveData.setValue(liveResults);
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
