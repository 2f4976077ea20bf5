/*
 * Backs a paged product list filtered by state, product type, keys, hashcode, isSc and token, and
 * sends listing-status and stock changes for single products. The filters sit in fields and are
 * copied together into a new CaiPinManagerDataSource whenever the paging library calls the
 * factory's create(). That source is kept in productDataSource. The two update methods take their
 * own token argument rather than using the stored one, and each reports under a fixed tag.
 */
package com.tornevel.ticket.work.model;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.canyin.datasource.CaiPinManagerDataSource;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.bean.ProductList;

public class CaiPinManagerViewModel extends ListViewModel {
    public CaiPinManagerDataSource productDataSource;
    /**
     * token and isSc start as null, unlike the other filters, which start as empty strings or "0";
     * create() passes them on as they are.
     */
    private String token;
    //是否我的产品 0、否1、是
    private String isSc;
    //查询参数
    private String hashcode = "";
    //产品状态 0:所有  1:上架，2:下架
    private String state = "0";
    //商品类型  0:普通商品  1:套餐
    private String protype = "";
    private String keys = "";

    public void setState(String state) {
        this.state = state;
    }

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

    /**
     * 上下架商品(堂食)
     */
    public void upperAndLowerProduct(String token, String productId, String state) {
        HttpManager.WorkHttp().upperAndLowerProduct(token, productId, state,new HttpResultCallbackWithDialog(getLiveData(),"upperAndLowerProduct"));
    }

    /**
     * 设置剩余库存
     */
    public void setStock(String token, String productId, String stock) {
        HttpManager.WorkHttp().setStock(token, productId, stock, new HttpResultCallbackWithDialog(getLiveData(),"setStock"));
    }

    /**
     * Built during field initialization, after the filter fields above, using the inherited
     * config.
     */
    public LiveData<PagedList<ProductList>> productPagedList = new LivePagedListBuilder<>(new DataSource.Factory<Integer, ProductList>() {

        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, ProductList> create() {
            Log.e("mylog","TornevelFactory.create()");
            productDataSource = new CaiPinManagerDataSource(getLiveData());
            // All six filters are copied before the source is returned, so each source keeps one
            // consistent set of values even if setters run later.
            productDataSource.setState(state);
            productDataSource.setToken(token);
            productDataSource.setHashcode(hashcode);
            productDataSource.setIsSc(isSc);
            productDataSource.setProtype(protype);
            productDataSource.setKeys(keys);


            mSourceLiveData.postValue(productDataSource);
            return productDataSource;
        }
    }, config).build();

}
