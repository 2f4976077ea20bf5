/*
 * Loads ticket orders page by page into a paging list, filtered by keys, a date range, state and
 * billtype. loadInitial resets the shared PAGE_NO counter to 1, and loadAfter reuses it. Both
 * choose an endpoint from the current user's compMode and pass the reply to init or after, which
 * parse the JSON result into TicketOrder items. PAGE_NO changes only inside the response handlers,
 * so a request sent before the previous reply arrives would ask for the same page again. Failures
 * reach liveData as toasts, and after a successful first page getOrderCount posts the total.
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
import com.tornevel.ticket.common.utils.LogUtils;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.TicketOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 订单历史
 */
public class OrderManagerDataSource extends TornevelDataSource<Integer, TicketOrder> {
    /**
     * Empty by default and sent unchanged to both search endpoints and to getOrderCount; a new
     * value is used by the very next request, including a loadAfter on the current list.
     */
    private String keys = "";//订单号或制单人登录名

    /**
     * @param startDate 开始时间String
     */
    String startDate = "";
    /**
     * @param endDate 结束时间String
     */
    String endDate = "";
    /**
     * @param state 状态
     */
    String state = "";
    /**
     * @param billtype 票据类型1：出票，2：收票
     */
    public int billtype = 1;

    /**
     * Captured once when the object is built, so a user who logs in later is not seen by this
     * instance.
     */
    private User user;
    /**
     * Copied from user at construction and sent with every search and count request.
     */
    private String token;

    /**
     * Calls getToken() on whatever TornevelContext returns, so build this only once a current user
     * is set.
     */
    public OrderManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
        this.user = TornevelContext.getInstance().getCurrentUser();
        this.token = user.getToken();
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getBilltype() {
        return billtype;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, TicketOrder> callback) {
        // Each fresh load restarts at the first page; the response handlers and the count request
        // read this counter afterwards.
        PAGE_NO = 1;

        LogUtils.e("mylog", "OrderManagerDataSource---loadInitial-----");
        LogUtils.e("mylog", "page:" + PAGE_NO + ",limit:20");

        // compMode "4001" or "4002" sends the same filters to searchNongmaoOrder; any other value,
        // including null, goes to searchOrder. The page size is fixed at 20.
        String compMode = user.getCompMode();
        if ("4001".equals(compMode) || "4002".equals(compMode)) {
            HttpManager.WorkHttp().searchNongmaoOrder(token, String.valueOf(billtype), keys, startDate, endDate, state, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
        } else {
            HttpManager.WorkHttp().searchOrder(token, String.valueOf(billtype), keys, startDate, endDate, state, String.valueOf(PAGE_NO), String.valueOf(20), init(params, callback));
        }

    }

    /**
     * The first page is given no previous key, so no earlier pages are requested and this stays
     * empty.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TicketOrder> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TicketOrder> callback) {
        LogUtils.e("mylog", "OrderManagerDataSource---loadAfter-----");
        LogUtils.e("mylog", "page:" + PAGE_NO + ",limit:20");
        LogUtils.e("mylog", "params.key:" + String.valueOf(params.key));
        // The page sent is PAGE_NO, not params.key, and the two move in step. For example, after a
        // non-empty first page PAGE_NO is 2 and params.key is 1, so this asks for page 2 and
        // after() hands on key 2.
        String compMode = user.getCompMode();
        if ("4001".equals(compMode) || "4002".equals(compMode)) {
            HttpManager.WorkHttp().searchNongmaoOrder(token, String.valueOf(billtype), keys, startDate, endDate, state, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
        } else {
            HttpManager.WorkHttp().searchOrder(token, String.valueOf(billtype), keys, startDate, endDate, state, String.valueOf(PAGE_NO), String.valueOf(20), after(params, callback));
        }
    }


    /**
     * Builds the handler for the first page. A reply carries status, result and errorMsg; status
     * "0" means result holds a JSON array of orders.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, TicketOrder> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getString("status").equals("0")) {
                            String content = obj.getString("result");
                            Gson gson = new Gson();
                            ArrayList<TicketOrder> listData = gson.fromJson(content, new TypeToken<List<TicketOrder>>() {
                            }.getType());
                            // A non-empty list reaches the callback with no previous key and
                            // next key 1, after which PAGE_NO becomes 2. An empty list leaves
                            // PAGE_NO at 1 and sends an empty list to the callback.
                            if (listData != null && listData.size() > 0) {
                                callback.onResult(listData, null, PAGE_NO);
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<TicketOrder>(), null, null);
                            }
                            // Runs only after a status "0" reply, even an empty one, and after
                            // PAGE_NO was advanced, so for a non-empty first page the count
                            // request sends page 2.
                            getOrderCount();
                        } else {
                            // A non-zero status shows the server's errorMsg as a toast and
                            // completes the first load with an empty list.
                            liveDataResult.setObj(new ToastDataResult(obj.getString("errorMsg")));
                            // LiveData.setValue must run on the main thread, so this relies on the
                            callback.onResult(new ArrayList<TicketOrder>(), null, null);
                            // HTTP callback being delivered there.
                            liveData.setValue(liveDataResult);
                        }
                    } else {
                        // A null or empty body posts only the data-error toast, and the initial
                        // callback is not called on this path.
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    // A missing status or result key throws JSONException, and a bad array makes
                    // Gson throw; both end here with the same data-error toast.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure the connection toast is posted and the first page is
                // completed with an empty list and no keys.
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<TicketOrder>(), null, null);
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
     * Builds the handler for later pages. The next key is params.key + 1, so key 1 becomes 2.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TicketOrder> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try {
                    if (result != null && !result.equals("")) {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getString("status").equals("0")) {
                            String content = obj.getString("result");
                            Gson gson = new Gson();
                            ArrayList<TicketOrder> listData = gson.fromJson(content, new TypeToken<List<TicketOrder>>() {
                            }.getType());

                            // PAGE_NO advances on every status "0" reply, even an empty one. An
                            // empty list does not reach callback.onResult, so no next key is
                            // handed on.
                            PAGE_NO++;
                            if (listData != null && listData.size() > 0) {
                                callback.onResult(listData, params.key + 1);
                            }

                        } else {
                            // On later pages, every error path only posts a toast and leaves the
                            // load callback uncalled.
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // PAGE_NO is left unchanged here, so a later loadAfter would request the same page
                // number again.
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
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


    /**
     * Requests the total order count with the same filters and posts it to liveData. Only a status
     * "0" reply is posted: an HttpDataResult holding the raw result string, with TAG 0 and msgFlag
     * "totalResult", which sets it apart from this class's toast results. Empty bodies, other
     * statuses, parse failures and network errors post nothing.
     */
    private void getOrderCount() {
        HttpManager.WorkHttp().getOrderCount(token, String.valueOf(billtype), keys, startDate, endDate, state, String.valueOf(PAGE_NO), String.valueOf(20), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                if (result != null && !result.equals("")) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getString("status").equals("0")) {
                            String content = obj.getString("result");
                            HttpDataResult httpDataResult = new HttpDataResult();
                            httpDataResult.setObj(content);
                            httpDataResult.setTAG(0);
                            liveDataResult.setObj(httpDataResult);
                            liveDataResult.setMsgFlag("totalResult");
                            liveData.setValue(liveDataResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
