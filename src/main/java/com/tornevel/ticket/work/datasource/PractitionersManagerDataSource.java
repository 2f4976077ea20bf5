/*
 * Builds a paged practitioner list from a server list endpoint. loadInitial resets the shared page
 * counter and sends the first request, and the handler from init parses that response. Each later
 * loadAfter sends a request for the page the counter names, and the handler from after parses it.
 * Both handlers unwrap a JSON envelope, turn result.data into objects with Gson, pass them to the
 * paging callback, and post toasts or the total count to liveData. Set the token and filter fields
 * before a load, because each request reads them at the moment it is built.
 */
package com.tornevel.ticket.work.datasource;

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
import com.tornevel.ticket.work.bean.Practitioners;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Pages practitioner records 20 at a time, forward only. The page number comes from the PAGE_NO
 * counter inherited from TornevelDataSource, and results and errors for the screen are posted
 * through the inherited liveData.
 */
public class PractitionersManagerDataSource extends TornevelDataSource<Integer, Practitioners> {

    /**
     * Search text sent with each request. It starts as an empty string, not null.
     */
    private String keys = "";
    private String deptid;
    /**
     * Sent unchanged with every request. It stays "-1" until setType replaces it.
     */
    private String type = "-1";
    /**
     * Passed first in every request. It stays null until setToken is called.
     */
    private String token;

    public PractitionersManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    public String getToken() {
        return token;
    }

    /**
     * A new value only affects requests built after this call. A request already sent keeps the
     * values it was built with.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Practitioners> callback) {
        // PAGE_NO is shared with loadAfter and both handlers, so resetting it here makes every
        // initial load start again from page 1.
        PAGE_NO = 1;
        // The fifth argument is "true" here and an empty string in loadAfter. The page size of 20
        // is the same in both.
        HttpManager.WorkHttp().getPersonList(token, keys, type, deptid, "true", String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
    }

    /**
     * This method does nothing and never answers its callback, so no page is ever loaded in front
     * of the first.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Practitioners> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Practitioners> callback) {
        // The page requested comes from PAGE_NO, not from params.key. After the first page the key
        // is 1 and the counter is 2, so this asks for page 2. Each success then moves both up by
        // one, and the key stays one behind the counter.
        HttpManager.WorkHttp().getPersonList(token, keys, type, deptid, "", String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
    }

    /**
     * Creates the handler for the first page. The paging callback is answered when the status is
     * "0", when the status is anything else, and when the network fails. The params argument is
     * not read.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Practitioners> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    // If the body is null or empty, a data-error toast is posted and the paging
                    // callback is not answered.
                    if (s != null && !s.equals("")) {
                        JSONObject obj = new JSONObject(s);
                        // If the status key is missing, this throws, and the catch below posts the
                        // same data-error toast.
                        if (obj.getString("status").equals("0")) {
                            JSONObject result = obj.getJSONObject("result");
                            String dataStr = result.getString("data");
                            Gson gson = new Gson();
                            // Gson returns null when data is the JSON literal null. The size check
                            // below treats that the same as an empty list.
                            List<Practitioners> personList = gson.fromJson(dataStr, new TypeToken<List<Practitioners>>() {
                            }.getType());
                            if (personList != null && personList.size() > 0) {
                                // The previous key is null and the next key is the page just
                                // loaded. PAGE_NO then moves to 2, so the first loadAfter asks for
                                // page 2. If the first page is empty, the counter stays at 1 and
                                // the callback gets an empty list.
                                callback.onResult(personList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<Practitioners>(), null, null);
                            }
                            // The total is posted only when backup1 exists and is not JSON null.
                            // totalResult is copied from result into backup1, so observers looking
                            // for msgFlag "totalResult" receive one object that holds both.
                            if (!result.isNull("backup1")) {
                                JSONObject backup1 = result.getJSONObject("backup1");
                                backup1.put("totalResult", result.getString("totalResult"));
                                HttpDataResult dataResult = new HttpDataResult();
                                dataResult.setObj(backup1);
                                dataResult.setTAG(0);
                                liveDataResult.setObj(dataResult);
                                liveDataResult.setMsgFlag("totalResult");
                                liveData.setValue(liveDataResult);
                            }
                        } else {
                            // When the status is not "0", the server's errorMsg is shown and the
                            // first load completes with an empty list.
                            liveDataResult.setObj(new ToastDataResult(obj.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<Practitioners>(), null, null);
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
            public void onError(Throwable throwable, boolean b) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                // The connect-error toast is posted first. The first load then completes with no
                // items and no next key.
                callback.onResult(new ArrayList<Practitioners>(), null, null);
            }

            // Cancel and finish need no handling. All reporting happens in onSuccess and onError.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        };
    }

    /**
     * Creates the handler for each later page. Unlike init, it never passes an empty page on and
     * never posts the total count.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, Practitioners> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (s != null && !s.equals("")) {
                        JSONObject obj = new JSONObject(s);
                        if (obj.getString("status").equals("0")) {
                            String dataStr = obj.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            List<Practitioners> personList = gson.fromJson(dataStr, new TypeToken<List<Practitioners>>() {
                            }.getType());
                            // The counter moves forward on any status "0" response, including one
                            // whose data is empty or null.
                            PAGE_NO++;
                            if (personList != null && personList.size() > 0) {
                                // The next key is the incoming key plus one. Delivered keys run 1,
                                // 2, 3 while PAGE_NO runs 2, 3, 4.
                                callback.onResult(personList, params.key + 1);
                            }
                        } else {
                            // When the status is not "0", only the toast is posted. The callback
                            // is not answered and PAGE_NO does not change.
                            liveDataResult.setObj(new ToastDataResult(obj.getString("errorMsg")));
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

            // Posts the connect-error toast. It neither answers the callback nor changes PAGE_NO.
            @Override
            public void onError(Throwable throwable, boolean b) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        };
    }
}
