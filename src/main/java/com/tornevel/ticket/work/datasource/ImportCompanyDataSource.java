/*
 * Feeds a paged list of CompanyInfo entries from getCompanyList, 20 per page, filtered by search
 * keys and sent with a caller-supplied token. loadInitial resets the inherited PAGE_NO to 1 and
 * loadAfter fetches page PAGE_NO. The init and after handlers parse the JSON reply, pass rows to
 * the pager and advance the counter. They report a "totalResult" count or toast messages through
 * the shared liveData. The token and keys are read when each request is built, so set them before
 * loading.
 */
package com.tornevel.ticket.work.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.ToastDataResult;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.TornevelDataSource;
import com.tornevel.ticket.my.bean.CompanyInfo;
import com.tornevel.ticket.my.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ImportCompanyDataSource extends TornevelDataSource<Integer, CompanyInfo> {
    /**
     * Search keys passed to getCompanyList unchanged on every request.
     */
    private String keys = "";

    private User user = TornevelContext.getInstance().getCurrentUser();
    /**
     * Null until setToken is called; requests carry whatever value it holds at that moment.
     */
    private String token;

    /**
     * Affects only requests made after this call.
     */
    public void setToken(String _token) {
        this.token = _token;
    }

    public void setKeys(String _keys) {
        keys = _keys;
    }

    public ImportCompanyDataSource(MutableLiveData<LiveDataResult> _liveData) {
        super(_liveData);
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Integer, CompanyInfo> _callback) {
        // Resets the counter so each refresh starts from page 1.
        PAGE_NO = 1;

        // Page size is fixed at 20, and the reply is handled by the first-page handler from init.
        HttpManager.WorkHttp().getCompanyList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), init(params, _callback));

    }




    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
                          @NonNull LoadCallback<Integer, CompanyInfo> _callback) {

        // Fetches page PAGE_NO; after a non-empty first page, that is 2 while params.key is 1.
        HttpManager.WorkHttp().getCompanyList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), after(params, _callback));

    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
                           @NonNull LoadCallback<Integer, CompanyInfo> callback) {
        // ignored, since we only ever append to our initial load
    }

    /**
     * Builds the first-page handler. It passes a null previous key on every path that reaches the
     * pager.
     */
    private Callback.CommonCallback<String> init(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, CompanyInfo> _callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String _s) {
                LiveDataResult result = new LiveDataResult();
                try {
                    if (_s != null && !_s.equals("")) {
                        JSONObject object = new JSONObject(_s);
                        if (object.getString("status").equals("0")) {

                            // The "result" object is read once and reused for both the rows and
                            // the total.
                            JSONObject infoObj = object.getJSONObject("result");
                            String datas = infoObj.getString("data");
                            Gson gson = new Gson();
                            // Gson returns null when "data" is a JSON null, and the check below
                            // treats that as an empty page.
                            ArrayList<CompanyInfo> dataList = gson.fromJson(datas, new TypeToken<List<CompanyInfo>>() {
                            }.getType());
                            //单据列表
                            if (dataList != null && dataList.size() > 0) {
                                // Example: 20 companies come back, onResult(rows, null, 1) runs,
                                // then PAGE_NO becomes 2 for the first loadAfter. The order keeps
                                // the stored key at 1.
                                _callback.onResult(dataList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                // The null next key tells the pager there is nothing after this
                                // empty first page.
                                _callback.onResult(new ArrayList<CompanyInfo>(), null, null);
                            }

                            //总数量
                            HttpDataResult hResult = new HttpDataResult();
                            // The count is forwarded as a string with TAG 0. The "totalResult"
                            // flag set below separates it from toast messages.
                            hResult.setObj(infoObj.getString("totalResult"));
                            hResult.setTAG(0);
                            result.setObj(hResult);
                            result.setMsgFlag("totalResult");
                            liveData.setValue(result);
                        } else {
                            // Any status other than "0" shows the server's errorMsg and finishes
                            // the first load with an empty list.
                            result.setObj(new ToastDataResult(object.getString("errorMsg")));
                            liveData.setValue(result);
                            _callback.onResult(new ArrayList<CompanyInfo>(), null, null);
                        }
                    } else {
                        // A null or empty body only posts the generic data-error toast.
                        result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(result);
                    }


                } catch (Exception ex) {
                    // Parse failures and missing fields all fall back to the same data-error
                    // toast.
                    ex.printStackTrace();
                    result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(result);
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LiveDataResult result = new LiveDataResult();
                // A network failure toasts the connect error and completes the first load with no
                // rows.
                result.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(result);
                _callback.onResult(new ArrayList<CompanyInfo>(), null, null);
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
     * Builds the later-page handler; the next key it gives the pager is params.key + 1.
     */
    private Callback.CommonCallback<String> after(final LoadParams<Integer> params, final LoadCallback<Integer, CompanyInfo> _callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String _s) {
                LiveDataResult result = new LiveDataResult();
                try {
                    if (_s != null && !_s.equals("")) {
                        JSONObject object = new JSONObject(_s);
                        if (object.getString("status").equals("0")) {
                            String datas = object.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            ArrayList<CompanyInfo> dataList = gson.fromJson(datas, new TypeToken<List<CompanyInfo>>() {
                            }.getType());


                            // The counter moves on after every successful reply, even an empty
                            // one, so the following request targets the next server page.
                            PAGE_NO++;
                            if (dataList != null && dataList.size() > 0) {
                                // Example: with key 1, page 2 is fetched and PAGE_NO becomes 3.
                                // The pager stores 2, so the next call fetches page 3.
                                _callback.onResult(dataList, params.key + 1);
                            }
                        } else {
                            // A failure status on a later page posts only the server's errorMsg as
                            // a toast.
                            result.setObj(new ToastDataResult(object.getString("errorMsg")));
                            liveData.setValue(result);
                        }
                    } else {
                        //加载数据异常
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
                // A network failure on a later page posts the connect-error toast.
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
