/*
 * Pages certificate records into a list, 20 rows per request, filtered by keys and type.
 * loadInitial resets the PAGE_NO counter inherited from the base class and requests page 1, and
 * the handler built by init parses that response. loadAfter sends the current PAGE_NO, and the
 * handler built by after parses it. Each handler unwraps status, result.data and errorMsg,
 * converts data with Gson, answers the paging callback, and posts toasts or the total count to the
 * inherited liveData. The token and filters must be set before a load, since each request reads
 * them as it is built.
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
import com.tornevel.ticket.work.bean.Certificate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ProductCertificateManagerDataSource extends TornevelDataSource<Integer, Certificate> {

    /**
     * Search text sent with every request. It starts empty, so null is never sent unless a setter
     * passes it.
     */
    private String keys = "";
    /**
     * Sent as the last filter argument, after the page size. It starts empty.
     */
    private String type = "";
    /**
     * Sent first in every request. It stays null until setToken is called.
     */
    private String token;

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
    public String getType() {
        return type;
    }

    /**
     * Only requests created after this call see the new value.
     */
    public void setType(String type) {
        this.type = type;
    }

    public ProductCertificateManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Certificate> callback) {
        // Resetting the shared counter is what makes each initial load begin at page 1 rather than
        // continue from the last page fetched.
        PAGE_NO = 1;
        // The arguments are in this order: token, keys, page number, page size 20, type. Unlike
        // the other list requests, there is no extra flag argument.
        HttpManager.WorkHttp().getCertificateList(token, keys,String.valueOf(PAGE_NO),String.valueOf(20),type, init(params, callback));
    }

    /**
     * This method does nothing and its callback is never answered, so nothing loads in front of
     * page 1.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Certificate> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Certificate> callback) {
        // PAGE_NO, not params.key, picks the page. For example, the first call here sends page 2
        // while its key is 1.
        HttpManager.WorkHttp().getCertificateList(token,keys,String.valueOf(PAGE_NO),String.valueOf(20),type,after(params, callback));
    }

    /**
     * Returns the handler for page 1. The params argument is never read. The callback is answered
     * on a status "0" response, on an error status, and on a network failure.
     */
    private Callback.CommonCallback<String> init(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Certificate> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    // A null or empty body posts a data-error toast, and the paging callback gets
                    // no answer.
                    if (s != null && !s.equals("")) {
                        JSONObject obj = new JSONObject(s);
                        // If the status key is missing, this throws and the catch posts the
                        // data-error toast.
                        if (obj.getString("status").equals("0")) {
                            String dataStr = obj.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            // Gson yields null when data is the JSON literal null. The size check
                            // then treats it as an empty result.
                            List<Certificate> certificateList = gson.fromJson(dataStr, new TypeToken<List<Certificate>>() {
                            }.getType());
                            if (certificateList != null && certificateList.size() > 0) {
                                // Next key 1 goes with page 1, and the counter then becomes 2.
                                // An empty page is delivered and the counter is left alone when
                                // the list is empty.
                                callback.onResult(certificateList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<Certificate>(), null, null);
                            }
                            // The total is posted on every status "0" response, not only when a
                            // backup object exists. The observer receives the totalResult string
                            // itself with tag 0 and msgFlag "totalResult".
                            HttpDataResult dataResult = new HttpDataResult();
                            // If totalResult is missing, this throws after the page has already
                            // gone to the callback, so the catch adds a toast but the rows stay
                            // delivered.
                            dataResult.setObj(obj.getJSONObject("result").getString("totalResult"));
                            dataResult.setTAG(0);
                            liveDataResult.setObj(dataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        } else {
                            // The server's errorMsg becomes the toast, and the first load finishes
                            // empty with no next key.
                            liveDataResult.setObj(new ToastDataResult(obj.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<Certificate>(), null, null);
                        }
                    } else {
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    // This branch catches malformed JSON, missing keys and Gson failures. It posts
                    // a data-error toast without answering the paging callback.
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
                // The connect-error toast is posted, and then the first load completes empty, so
                // no later load follows.
                callback.onResult(new ArrayList<Certificate>(), null, null);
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
     * Returns the handler for each later page. It never posts the total and never passes an empty
     * page on.
     */
    private Callback.CommonCallback<String> after(LoadParams<Integer> params, LoadCallback<Integer, Certificate> callback) {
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
                            List<Certificate> certificateList = gson.fromJson(dataStr, new TypeToken<List<Certificate>>() {
                            }.getType());
                            // The counter goes up on every status "0" response, even when the list
                            // that comes back is empty or null.
                            PAGE_NO++;
                            if (certificateList != null && certificateList.size() > 0) {
                                // The key handed back is the incoming key plus one, so it stays
                                // one step behind PAGE_NO. With key 2 this returns 3 while the
                                // counter is 4.
                                callback.onResult(certificateList, params.key + 1);
                            }
                        } else {
                            // On an error status, only the toast is posted. The callback is not
                            // answered and PAGE_NO is unchanged.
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

            // Posts the connect-error toast only. The callback and the counter are left as they
            // were.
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
