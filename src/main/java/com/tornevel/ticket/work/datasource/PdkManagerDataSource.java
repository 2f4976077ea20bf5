/*
 * Loads Pdk records page by page into a paging list, filtered by product, pici, issuing and
 * flow-direction company, a creation-date range, regiCode and billtype. loadInitial resets PAGE_NO
 * to 1 and loadAfter reuses it; each sends to getNongmaoZhangList when compMode is "4001" and to
 * getTaiZhangList otherwise. Besides the page number, every request carries paixu and date, which
 * are copied from the last record of each non-empty page. Both are shared with the next request.
 * After a successful first page, getTaiZhangCount posts the total, and failures reach liveData as
 * toasts.
 */
package com.tornevel.ticket.work.datasource;

import android.text.TextUtils;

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
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.Pdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class PdkManagerDataSource extends TornevelDataSource<Integer, Pdk> {

    private String procode;//商品code
    private String proname;//商品名称
    private String pici;//批号
    private String compName;//出票企业名称
    private String compNo;//出票企业编号
    private String compName_lw;//流向企业名称
    private String compNo_lw;//流向企业编号
    private String startDate;//创建时间起
    private String endDate;//创建时间止
    /**
     * When null, empty or "-1", requests send user.getStepCode() in its place.
     */
    private String regiCode;//出票企业rgicode
    private String regiCodeName;//出票企业regicodename
    /**
     * Requests send "out" when this is 1 and "in" for any other value.
     */
    public int billtype = 1;//票据类型1：出票，2：收票


    /**
     * Null until a non-empty page arrives or setDate is called. After that it holds the createtime
     * of the last record seen and is sent with every list and count request.
     */
    private String date = null;
    /**
     * Travels with date. It starts at "0" and is replaced by the paixu of the last record of each
     * non-empty page.
     */
    private String paixu = "0";
    /**
     * Read for compMode and the step code on every request. setUser can replace it, but token
     * keeps the value taken in the constructor.
     */
    private User user;
    private String token;

    /**
     * Calls getToken() on the user returned by TornevelContext, so a current user must already be
     * set.
     */
    public PdkManagerDataSource(MutableLiveData<LiveDataResult> liveData) {
        super(liveData);
        this.user = TornevelContext.getInstance().getCurrentUser();
        this.token = user.getToken();
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getPici() {
        return pici;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompNo() {
        return compNo;
    }

    public void setCompNo(String compNo) {
        this.compNo = compNo;
    }

    public String getCompName_lw() {
        return compName_lw;
    }

    public void setCompName_lw(String compName_lw) {
        this.compName_lw = compName_lw;
    }

    public String getCompNo_lw() {
        return compNo_lw;
    }

    public void setCompNo_lw(String compNo_lw) {
        this.compNo_lw = compNo_lw;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRegiCode() {
        return regiCode;
    }

    public void setRegiCode(String regiCode) {
        this.regiCode = regiCode;
    }

    public String getRegiCodeName() {
        return regiCodeName;
    }

    public void setRegiCodeName(String regiCodeName) {
        this.regiCodeName = regiCodeName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public User getUser() {
        return user;
    }

    /**
     * Changes which compMode and step code later requests use; the token sent does not change.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public int getBilltype() {
        return billtype;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Pdk> callback) {
        // The first page is always requested as page 1; the page size is fixed at 20.
        PAGE_NO = 1;

        String compMode = user.getCompMode();

        // For example, regiCode "-1" or "" sends the user's step code, while regiCode "A1" sends
        // "A1".
        String niyuanCode = (TextUtils.isEmpty(regiCode) || "-1".equals(regiCode)) ? user.getStepCode() : regiCode;
        // Only "4001" selects the Nongmao list here, whereas the order list also accepts "4002".
        // Any other compMode, including null, uses getTaiZhangList.
        if ("4001".equals(compMode)) {
            HttpManager.WorkHttp().getNongmaoZhangList(token, procode, proname, pici, compName, compNo, compName_lw, compNo_lw, startDate, endDate, niyuanCode, billtype == 1 ? "out" : "in", String.valueOf(PAGE_NO), String.valueOf(20), paixu, date, init(params, callback));
        } else {
            HttpManager.WorkHttp().getTaiZhangList(token, procode, proname, pici, compName, compNo, compName_lw, compNo_lw, startDate, endDate, niyuanCode, billtype == 1 ? "out" : "in", String.valueOf(PAGE_NO), String.valueOf(20), paixu, date, init(params, callback));
        }

    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Pdk> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Pdk> callback) {

        // Sends the same request as loadInitial, but PAGE_NO, paixu and date now hold values left
        // by the previous page. For example, after a first page of 20 records PAGE_NO is 2, and
        // date is the 20th record's createtime.
        String compMode = user.getCompMode();

        String niyuanCode = (TextUtils.isEmpty(regiCode) || "-1".equals(regiCode)) ? user.getStepCode() : regiCode;
        if ("4001".equals(compMode)) {
            HttpManager.WorkHttp().getNongmaoZhangList(token, procode, proname, pici, compName, compNo, compName_lw, compNo_lw, startDate, endDate, niyuanCode, billtype == 1 ? "out" : "in", String.valueOf(PAGE_NO), String.valueOf(20), paixu, date, after(params, callback));
        } else {
            HttpManager.WorkHttp().getTaiZhangList(token, procode, proname, pici, compName, compNo, compName_lw, compNo_lw, startDate, endDate, niyuanCode, billtype == 1 ? "out" : "in", String.valueOf(PAGE_NO), String.valueOf(20), paixu, date, after(params, callback));
        }
    }

    /**
     * Builds the handler for the first page. A status "0" reply has a result field that Gson turns
     * into a Pdk list; any other status shows errorMsg and completes the load with an empty list.
     */
    private Callback.CommonCallback<String> init(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Pdk> callback) {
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
                            ArrayList<Pdk> listData = gson.fromJson(content, new TypeToken<List<Pdk>>() {
                            }.getType());

                            if (listData != null && listData.size() > 0) {
                                callback.onResult(listData, null, PAGE_NO);
                                // The last record becomes the cursor: its paixu and createtime are
                                // sent with the next loadAfter and with the count request.
                                Pdk pdk = listData.get(listData.size() - 1);
                                paixu = pdk.getPaixu();
                                date = pdk.getCreatetime();
                                // PAGE_NO advances only on a non-empty first page, so an empty one
                                // leaves it at 1.
                                PAGE_NO++;
                            } else {
                                callback.onResult(new ArrayList<Pdk>(), null, null);
                            }
                            // Runs after the cursor and PAGE_NO were updated, so the count request
                            // carries the same values the next loadAfter will send.
                            getTaiZhangCount();
                        } else {
                            liveDataResult.setObj(new ToastDataResult(obj.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<Pdk>(), null, null);
                        }
                    } else {
                        // A null or empty body posts only the data-error toast, and the initial
                        // callback is not called on this path.
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }
                } catch (Exception e) {
                    // A missing status or result key, or a result that Gson cannot read as a list,
                    // ends here with the data-error toast.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure posts the connection toast and completes the first load with
                // an empty list and no keys.
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<Pdk>(), null, null);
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
     * Builds the handler for later pages. The next key handed on is params.key + 1, so key 1
     * becomes 2, while the request itself used PAGE_NO.
     */
    private Callback.CommonCallback<String> after(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Pdk> callback) {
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
                            ArrayList<Pdk> listData = gson.fromJson(content, new TypeToken<List<Pdk>>() {
                            }.getType());

                            // PAGE_NO advances on every status "0" reply, even an empty one. paixu
                            // and date change only when records came back, and an empty page does
                            // not reach callback.onResult.
                            PAGE_NO++;
                            if (listData != null && listData.size() > 0) {
                                callback.onResult(listData, params.key + 1);

                                Pdk pdk = listData.get(listData.size() - 1);
                                paixu = pdk.getPaixu();
                                date = pdk.getCreatetime();
                            }

                        } else {
                            // On later pages, status errors, empty bodies and parse failures only
                            // post a toast; the load callback is not called.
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
                // PAGE_NO and the cursor stay as they were, so a later loadAfter would send the
                // same page and cursor again.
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
     * 获取台账数量   统计
     */
    private void getTaiZhangCount() {
        user.getCompMode();

        // Uses the same regiCode fallback as the list requests, so the count is taken with the
        // filters just used.
        String niyuanCode = (TextUtils.isEmpty(regiCode) || "-1".equals(regiCode)) ? user.getStepCode() : regiCode;
        // Sends the full filter set plus PAGE_NO, page size 20, paixu and date as they stand after
        // the first page was handled.
        HttpManager.WorkHttp().getTaiZhangCount(token, procode, proname, pici, compName, compNo, compName_lw, compNo_lw, startDate, endDate, niyuanCode, billtype == 1 ? "out" : "in", String.valueOf(PAGE_NO), String.valueOf(20), paixu, date, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                // Only a status "0" reply is posted: an HttpDataResult holding the raw result
                // string, with TAG 0 and msgFlag "totalResult". Empty bodies, other statuses,
                // parse failures and network errors post nothing.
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
