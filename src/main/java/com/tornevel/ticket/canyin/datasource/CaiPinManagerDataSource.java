/*
 * Pages a product list for a Paging-backed view. loadInitial asks HttpManager's getProductList for
 * page 1 and loadAfter for later pages, 20 rows each, and the JSON reply is parsed with org.json
 * and Gson into ProductList items. The filter fields set through the setters are read when each
 * request is built, so a change affects only later loads. Server error messages, connection errors
 * and the total count go to the inherited liveData as LiveDataResult objects rather than through
 * Paging. The inherited PAGE_NO counter decides which page each request fetches.
 */
package com.tornevel.ticket.canyin.datasource;

import android.util.Log;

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
import com.tornevel.ticket.work.bean.ProductList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class CaiPinManagerDataSource  extends TornevelDataSource<Integer, ProductList> {
    /**
     * Defaults: hashcode, protype, keys and showTop start empty and state starts at "0", while
     * isSc and token stay null until set.
     */
    private String hashcode="";
    private String isSc;
    private String protype="";
    private String keys="";
    private String state="0";
    private String showTop="";
    /**
     * The LiveData is handed to TornevelDataSource and becomes the liveData field both load
     * handlers post toasts and totals to.
     */
    public CaiPinManagerDataSource(MutableLiveData<LiveDataResult> liveData){
        super(liveData);
    }

    private String token;
    public void setToken(String token) {
        this.token = token;
    }
    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public void setIsSc(String isSc) {
        this.isSc = isSc;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ProductList> callback) {
        // Resetting to 1 makes every initial load start from the first page, whatever earlier
        // loads left in the counter.
        PAGE_NO=1;
        Log.e("mylog","loadInitial-----");
        Log.e("mylog","page:"+PAGE_NO+",limit:20");
        // The second argument is "true" here and "" in loadAfter; page size 20 is fixed in both
        // requests.
        HttpManager.WorkHttp().getProductList(token,"true",state,hashcode,isSc,protype,keys,String.valueOf(PAGE_NO),String.valueOf(20),new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try{
                    // A null or empty body posts a data-error toast and returns without calling
                    // callback.
                    if (result==null || result.equals("")){
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }else {
                        JSONObject mydata = new JSONObject(result);
                        // Status "0" marks success; any other status shows the server's errorMsg
                        // and hands Paging an empty page.
                        if (mydata.getString("status").equals("0")){
                            //请求数据成功
                            JSONObject result1 = mydata.getJSONObject("result");
                            String data1 = result1.getString("data");
                            ArrayList<ProductList> list = new Gson().fromJson(data1,new TypeToken< List< ProductList > >() {}.getType());
                            // An empty first page delivers an empty list with no next key to
                            // Paging and leaves PAGE_NO at 1.
                            if (list!=null && list.size()>0){


                            // PAGE_NO (1) is passed as the next key and then bumped to 2, so
                            // loadAfter later receives key 1 but requests page 2.
                            callback.onResult(list, null, PAGE_NO);
                            PAGE_NO++;

                            }else {
                                callback.onResult(new ArrayList<ProductList>(), null, null);
                            }
                            // When result carries a backup1 object, totalResult is copied into it
                            // and posted with TAG 0 and flag "totalResult", so an observer reads
                            // the extra values and the total from one JSONObject. Without backup1,
                            // no total is posted. A missing totalResult throws, which is caught
                            // below as a data-error toast after the page was already delivered.
                            if (!result1.isNull("backup1")){
                                JSONObject  josnumber = result1.getJSONObject("backup1");
                                josnumber.put("totalResult", result1.getString("totalResult"));
                                HttpDataResult httpData = new HttpDataResult();
                                httpData.setObj(josnumber);
                                httpData.setTAG(0);
                                liveDataResult.setObj(httpData);
                                liveDataResult.setMsgFlag("totalResult");
                                liveData.setValue(liveDataResult);
                            }


                        }else {
                            liveDataResult.setObj(new ToastDataResult(mydata.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                            callback.onResult(new ArrayList<ProductList>(), null, null);
                        }
                    }
                }catch (Exception e){
                    // A missing status, a missing result or malformed data all end here with a
                    // data-error toast.
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure posts a connection-error toast and completes the initial
                // load with an empty page.
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
                callback.onResult(new ArrayList<ProductList>(), null, null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductList> callback) {
        // The request reads PAGE_NO, not params.key. After a first page, PAGE_NO is 2 while the
        // key is 1, so requesting by key would fetch page 1 again.
        Log.e("mylog","loadAfter-----");
        Log.e("mylog","page:"+PAGE_NO+",limit:20");
        Log.e("mylog","params.key:"+String.valueOf(params.key));

        HttpManager.WorkHttp().getProductList(token,"",state,hashcode,isSc,protype,keys,String.valueOf(PAGE_NO),String.valueOf(20),new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiveDataResult liveDataResult = new LiveDataResult();
                try{
                    if (result==null || result.equals("")){
                        liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                        liveData.setValue(liveDataResult);
                    }else {
                        JSONObject mydata = new JSONObject(result);
                        if (mydata.getString("status").equals("0")){
                            //请求数据成功
                            JSONObject result1 = mydata.getJSONObject("result");
                            String data1 = result1.getString("data");
                            ArrayList<ProductList> list = new Gson().fromJson(data1,new TypeToken< List< ProductList > >() {}.getType());
                            // PAGE_NO advances before the list check, so it moves on even when the
                            // page comes back empty.
                            PAGE_NO++;
                            // Only a non-empty page reaches callback; an empty one passes nothing
                            // to Paging.
                            if (list!=null && list.size()>0){
                                // For example, key 1 yields next key 2 while PAGE_NO goes from 2
                                // to 3, keeping the key one step behind the page requested.
                                callback.onResult(list,params.key+1);

                            }

                        }else {
                            // A non-zero status on a later page shows errorMsg as a toast only.
                            liveDataResult.setObj(new ToastDataResult(mydata.getString("errorMsg")));
                            liveData.setValue(liveDataResult);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    liveDataResult.setObj(new ToastDataResult(R.string.system_reponse_data_error));
                    liveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A connection failure on a later page posts only a toast.
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setObj(new ToastDataResult(R.string.system_connect_error));
                liveData.setValue(liveDataResult);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductList> callback) {

    }


}
