/*
 * Feeds a paged list of Customer rows, 20 per page, from one of two server lists chosen by type.
 * When type is 1, rows come from getSupplierList; for any other value they come from
 * getDealerList. Both calls take the same token, keys and tags. loadInitial resets the inherited
 * PAGE_NO to 1, and loadAfter requests the page PAGE_NO holds. The init and after handlers parse
 * the reply, pass rows to the pager, advance PAGE_NO, and post a "totalResult" count or a toast
 * into the shared liveData. token, type, keys and tags are read each time a request is built, so
 * callers set them before a load starts.
 */
package com.tornevel.ticket.work.datasource;

import android.util.Log;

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
import com.tornevel.ticket.work.bean.Customer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class CustomerManagerDataSource extends TornevelDataSource<Integer, Customer> {
    /**
     * Search keys forwarded to both list calls unchanged.
     */
    private String keys = "";
    /**
     * Tag filter forwarded unchanged as the last query argument of both list calls.
     */
    private String tags = "";
    /**
     * Null until setToken is called; whatever value it holds at request time is sent.
     */
    private String token;
    /**
     * Picks the endpoint: 1 selects the supplier list, and every other value selects the dealer
     * list.
     */
    public int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    /**
     * Takes effect on the next request; the token is not stored anywhere else in this class.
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }


    public CustomerManagerDataSource(MutableLiveData<LiveDataResult> _liveData) {
        super(_liveData);
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Integer, Customer> _callback) {
        // Restarts numbering so every refresh begins at page 1.
        PAGE_NO = 1;
        // Debug output only; it logs the page number and fixed limit of each first load.
        Log.e("mylog", "loadInitial-----");
        Log.e("mylog", "page:" + PAGE_NO + ",limit:" + 20);
        // The branch is re-evaluated on every load. If type changes between loadInitial and
        // loadAfter, later pages come from the other endpoint.
        if(type == 1)
            HttpManager.WorkHttp().getSupplierList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), tags, init(params, _callback));
        else
            HttpManager.WorkHttp().getDealerList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), tags, init(params, _callback));

    }




    /**
     * Requests page PAGE_NO, which after a non-empty first page is 2 while params.key is 1.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
                          @NonNull LoadCallback<Integer, Customer> _callback) {
        Log.e("mylog", "CustomerDataSource---loadAfter-----");
        Log.e("mylog", "page:" + PAGE_NO + ",limit:" + 20);
        Log.e("mylog", "params.key:" + String.valueOf(params.key));
        // Same endpoint choice as in loadInitial, but the reply goes to the after handler, which
        // appends rows.
        if(type == 1)
            HttpManager.WorkHttp().getSupplierList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), tags, after(params, _callback));
        else
            HttpManager.WorkHttp().getDealerList(token, keys, String.valueOf(PAGE_NO), String.valueOf(20), tags, after(params, _callback));

    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
                           @NonNull LoadCallback<Integer, Customer> callback) {
        // ignored, since we only ever append to our initial load
    }

    /**
     * Builds the first-page reply handler. Each pager callback it makes passes a null previous
     * key, since this source only appends.
     */
    private Callback.CommonCallback<String> init(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, Customer> _callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String _s) {
                LiveDataResult result = new LiveDataResult();
                try {
                    if (_s != null && !_s.equals("")) {
                        JSONObject object = new JSONObject(_s);
                        // Only status "0" is treated as success; any other status shows the
                        // server's errorMsg.
                        if (object.getString("status").equals("0")) {


                            String datas = object.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            // A JSON null in "data" makes Gson return null, handled below like an
                            // empty page.
                            ArrayList<Customer> dataList = gson.fromJson(datas, new TypeToken<List<Customer>>() {
                            }.getType());
                            //单据列表
                            if (dataList != null && dataList.size() > 0) {
                                // Example: 20 rows arrive, so onResult(rows, null, 1) runs and
                                // PAGE_NO becomes 2. The first loadAfter then gets key 1 and
                                // fetches page 2. The increment follows onResult so the stored key
                                // stays 1.
                                _callback.onResult(dataList, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                // An empty or null list ends paging at once through the null next
                                // key.
                                _callback.onResult(new ArrayList<Customer>(), null, null);
                            }

                            //总数量
                            HttpDataResult hResult = new HttpDataResult();
                            // The count is posted as a string with TAG 0 after the rows are handed
                            // over, even when no rows came back.
                            hResult.setObj(object.getJSONObject("result").getString("totalResult"));
                            hResult.setTAG(0);
                            result.setObj(hResult);
                            result.setMsgFlag("totalResult");
                            liveData.setValue(result);
                        } else {
                            // On a failure status, the server message is toasted and the first
                            // load is finished empty so the list settles.
                            result.setObj(new ToastDataResult(object.getString("errorMsg")));
                            liveData.setValue(result);
                            _callback.onResult(new ArrayList<Customer>(), null, null);
                        }
                    } else {
                        // A null or empty reply body only posts the generic data-error toast.
                        result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(result);
                    }


                } catch (Exception ex) {
                    // Malformed JSON, missing "result"/"data"/"totalResult" fields or Gson errors
                    // land here.
                    ex.printStackTrace();
                    result.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(result);
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LiveDataResult result = new LiveDataResult();
                // A connection failure toasts the connect error and completes the first load with
                // an empty list.
                result.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(result);
                _callback.onResult(new ArrayList<Customer>(), null, null);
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
     * Builds the handler for later pages; the next key it hands on is params.key + 1.
     */
    private Callback.CommonCallback<String> after(final LoadParams<Integer> params, final LoadCallback<Integer, Customer> _callback) {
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
                            ArrayList<Customer> dataList = gson.fromJson(datas, new TypeToken<List<Customer>>() {
                            }.getType());


                            // Advances on every successful reply, empty or not, keeping PAGE_NO
                            // one ahead of the key given to the pager.
                            PAGE_NO++;
                            if (dataList != null && dataList.size() > 0) {
                                // Example: key 1 arrives, page 2 is fetched, PAGE_NO becomes 3,
                                // and the pager stores 2. The next loadAfter then fetches page 3.
                                _callback.onResult(dataList, params.key + 1);
                            }
                        } else {
                            // On a failure status for a later page, only the errorMsg toast is
                            // posted.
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
                // A connection failure on a later page posts the connect-error toast.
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
