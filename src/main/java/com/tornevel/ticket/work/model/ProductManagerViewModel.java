/*
 * Supplies a paged product list and two product actions. The factory builds a new
 * ProductManagerDataSource whenever the paging library requests one, copying the six filter fields
 * held here at that moment. The setters only store values, so new filters take effect with the
 * next data source. Stock and upper/lower requests go through HttpManager with a callback bound to
 * the shared base LiveData, which the data source also receives.
 */
package com.tornevel.ticket.work.model;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.datasource.ProductManagerDataSource;

public class ProductManagerViewModel extends ListViewModel {

    /**
     * Holds the most recently created data source and is replaced on each create(), so callers
     * reach the current source through it.
     */
    public ProductManagerDataSource productDataSource;

    public LiveData<PagedList<ProductList>> productPagedList;

    private String hashcode = "";
    private String protype = "";
    private String keys = "";
    /**
     * State defaults to "0" and the text filters default to empty strings. isSc and token stay
     * null unless they are set before the factory runs.
     */
    private String state = "0";
    private String isSc;
    private String token;

    public ProductManagerViewModel(){
        productPagedList = new LivePagedListBuilder<>(
                new DataSource.Factory<Integer, ProductList>() {
                    final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();
                    @Override
                    public DataSource<Integer, ProductList> create() {
                        // Logs every factory call, which happens on the first load and again each
                        // time the previous data source is invalidated.
                        Log.e("mylog","TornevelFactory.create()");
                        productDataSource = new ProductManagerDataSource(getLiveData());
                        productDataSource.setState(state);
                        productDataSource.setToken(token);
                        productDataSource.setHashcode(hashcode);
                        productDataSource.setIsSc(isSc);
                        productDataSource.setProtype(protype);
                        productDataSource.setKeys(keys);
                        mSourceLiveData.postValue(productDataSource);
                        return productDataSource;
                    }
                }, config)
                .build();
    }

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
     * The token is passed in here rather than read from the field, so it can differ from the one
     * used for paging.
     */
    public void setStock(String token, String storageNumber,String type) {
        HttpManager.WorkHttp().setStock(token, storageNumber,type, new HttpResultCallbackWithDialog(getLiveData(), "setStock"));
    }

    public void upperAndLowerProduct(String productsTableId,String isall,String opType){
        HttpManager.WorkHttp().upperAndLowerProduct(productsTableId,isall,opType, new HttpResultCallbackWithDialog(getLiveData(), "upperAndLowerProduct"));
    }

}
