/*
 * Loads DangKou items page by page from the NongMao HTTP service, 20 per request, filtered by
 * token, keys and areaId. loadInitial resets the inherited PAGE_NO counter to 1, and loadAfter
 * requests whatever page PAGE_NO holds at that moment. The xUtils callbacks built by init and
 * after parse the JSON reply with Gson, hand the items to the paging callback and advance PAGE_NO.
 * Toasts, and on the first page a totals summary, go to the inherited liveData. The filter fields
 * are read when each request is made, so they must be set before loading.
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
import com.tornevel.ticket.nongmao.bean.DangKou;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class DangKouManagerDataSource extends TornevelDataSource<Integer, DangKou> {
    /**
     * No default: it stays null until setToken is called.
     */
    private String token;
    /**
     * keys and areaId start empty, so an unset filter goes out as an empty string, not null.
     */
    private String keys = "";
    private String areaId = "";
    private String showTop;

    public DangKouManagerDataSource(MutableLiveData<LiveDataResult> liveData){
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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getShowTop() {
        return showTop;
    }

    public void setShowTop(String showTop) {
        this.showTop = showTop;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, DangKou> callback) {
        // Each initial load starts over at page 1, whatever earlier loads advanced PAGE_NO to.
        PAGE_NO = 1;
        // Page number and the fixed size 20 are sent as strings; this first request passes "true"
        // after areaId, while later pages pass an empty string.
        HttpManager.NongMaoHttp().getDangkouList(token,keys,areaId,"true",String.valueOf(PAGE_NO),String.valueOf(20),init(params,callback));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, DangKou> callback) {
        // The page asked for comes from PAGE_NO, not params.key: after a non-empty first page
        // PAGE_NO is 2, so page 2 is requested while params.key is 1.
        HttpManager.NongMaoHttp().getDangkouList(token,keys,areaId,"",String.valueOf(PAGE_NO),String.valueOf(20),after(params,callback));
    }

    /**
     * Left empty; init reports a null previous key, so pages are only loaded forward.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, DangKou> callback) {
    }

    /**
     * 第一页加载
     */
    private Callback.CommonCallback<String> init(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, DangKou> callback){
        // Every failure path posts a toast to liveData; an error status or a failed request also
        // hands the paging callback an empty list.
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult lr = new LiveDataResult();
                try {
                    // A null or empty body only posts a toast; the paging callback is not called.
                    if(result==null || result.equals("")){
                        lr.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(lr);
                    }else {
                        JSONObject jsonObject = new JSONObject(result);
                        // Any status other than "0" shows the server's errorMsg; a missing status
                        // throws and ends in the catch.
                        if(jsonObject.getString("status").equals("0")){
                            JSONObject js = jsonObject.getJSONObject("result");
                            String data = js.getString("data");
                            Gson gson = new Gson();
                            // Gson gives null when data is JSON null, hence the null check below;
                            // "[]" gives an empty list.
                            ArrayList<DangKou> dangKouList = gson.fromJson(data, new TypeToken<List<DangKou>>() {}.getType());
                            // An empty first page hands the callback an empty list and leaves
                            // PAGE_NO at 1.
                            if(dangKouList!=null && dangKouList.size()>0){
                                // Page 1 is handed back with a null previous key and PAGE_NO as
                                // its key, then PAGE_NO becomes 2 for loadAfter.
                                callback.onResult(dangKouList,null,PAGE_NO);
                                PAGE_NO++;
                            }else{
                                callback.onResult(new ArrayList<DangKou>(), null, null);
                            }
                            if(!js.isNull("backup1")){
                                JSONObject jobj = js.getJSONObject("backup1");
                                // The count is copied into backup1 so one object carries both; a
                                // missing totalResult throws after the items were already handed
                                // over, and the catch then only toasts.
                                jobj.put("totalResult",js.getString("totalResult"));
                                HttpDataResult hr = new HttpDataResult();
                                hr.setObj(jobj);
                                // TAG 0 and msg flag "totalResult" are set only on this summary
                                // post; toast posts set neither.
                                hr.setTAG(0);
                                lr.setObj(hr);
                                lr.setMsgFlag("totalResult");
                                liveData.setValue(lr);
                            }
                        }else {
                            lr.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(lr);
                            callback.onResult(new ArrayList<DangKou>(), null, null);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    lr.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(lr);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult lr = new LiveDataResult();
                // Connection failures use the connect-error string, not the data-error one.
                lr.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(lr);
                callback.onResult(new ArrayList<DangKou>(), null, null);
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
     * 之后页加载
     */
    private Callback.CommonCallback<String> after(final LoadParams<Integer> params, final LoadCallback<Integer, DangKou> callback){
        // Unlike init, no path here hands the paging callback an empty list; failures only post a
        // toast.
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult lr = new LiveDataResult();
                try {
                    if(result==null || result.equals("")){
                        lr.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(lr);
                    }else {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getString("status").equals("0")){
                            JSONObject js = jsonObject.getJSONObject("result");
                            String data = js.getString("data");
                            Gson gson = new Gson();
                            ArrayList<DangKou> dangKouList = gson.fromJson(data, new TypeToken<List<DangKou>>() {}.getType());
                            // PAGE_NO advances before the size check, so an empty page still moves
                            // it on: an empty page 3 leaves PAGE_NO at 4.
                            PAGE_NO++;
                            if(dangKouList!=null && dangKouList.size()>0){
                                // The next key counts separately from PAGE_NO: loading page 2 with
                                // params.key 1 reports key 2 while PAGE_NO becomes 3.
                                callback.onResult(dangKouList,params.key+1);
                            }
                        }else {
                            lr.setObj(new ToastDataResult(jsonObject.getString("errorMsg")));
                            liveData.setValue(lr);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    lr.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(lr);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LiveDataResult lr = new LiveDataResult();
                lr.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(lr);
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
