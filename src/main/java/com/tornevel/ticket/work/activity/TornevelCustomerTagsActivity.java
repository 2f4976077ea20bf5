/*
 * Shows a searchable list of customer tags fetched from the server for a tag type taken from the
 * launching intent, defaulting to 1. onCreate builds the views, wires the add icon to a popup and
 * starts the first load. The search button, the popup's refreshViewUI callback and a 111/222
 * activity result all lead into onRefresh. Loads go through RefreshDataInBackProcess, which parses
 * the response into the shared data list and ends in refreshUI. The isLoadData flag keeps a new
 * request from starting while one is pending.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelCustomerTypeAdapter;
import com.tornevel.ticket.work.dialog.AddCustomerTypePopupWindow;
import com.tornevel.ticket.work.bean.CustomerType;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelCustomerTagsActivity extends TornevelBaseActivity implements OnClickListener,PopupWindowRefreshUI{

	/**
	 * Created on the first tap of the add icon and reused after that; it calls back into this
	 * activity through PopupWindowRefreshUI.
	 */
	private AddCustomerTypePopupWindow actpw; 
	private ListView listview;
	private EditText editText2;
	private ImageView search_btn;
	private TornevelCustomerTypeAdapter adapter;
	/**
	 * Holds only the rows parsed from the latest response; it is cleared before each request and
	 * then appended to the adapter's own list.
	 */
	private ArrayList<CustomerType> data= new ArrayList<CustomerType>();
	/**
	 * True from the moment a request is sent until refreshUI runs, so repeated searches while
	 * loading are ignored.
	 */
	private boolean isLoadData=false;
	/**
	 * Tag type passed both to the popup and with every list request.
	 */
	int type=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_tags,true);
		// the layout is shared with the own version: this screen shows its own part
		findViewById(R.id.own_part).setVisibility(View.GONE);
		findViewById(R.id.tornevel_part).setVisibility(View.VISIBLE);
		type=this.getIntent().getIntExtra("type", 1);
		setTitle(getResources().getString(R.string.customer_tags));
		setRightIcon(R.mipmap.add_pic_3);
		setRightIconClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
				if(actpw==null) actpw=new AddCustomerTypePopupWindow(TornevelCustomerTagsActivity.this,TornevelCustomerTagsActivity.this);
		        // The popup is anchored to the root layout and told the current type.
		        actpw.showPopupWindow(findView(R.id.layout),type);
			}
		});
		initView();
		initData();
	}
	
	private void initView(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		listview=(ListView) findViewById(R.id.data_list);
		editText2=(EditText) findView(R.id.editText2);
		search_btn=(ImageView) findViewById(R.id.search_btn);
	}
	private void initData(){
		adapter=new TornevelCustomerTypeAdapter(this);
		search_btn.setOnClickListener(this);
		listview.setAdapter(adapter);
		RefreshDataInBackProcess();
	}
	
	private void RefreshDataInBackProcess(){
		User user=TornevelContext.getInstance().getCurrentUser();
        // An empty token is sent when no user is signed in.
        String token="";
  	    if(user!=null){
  	    	token=user.getToken();
  	    }
  	    if(!isLoadData){
  	    	data.clear();
  	    	isLoadData=true;
  	    	LoadingDialog.showProgressDialog(this);
  	    	// The current search box text is sent along with the token and type.
  	    	HttpManager.WorkHttp().getTagList(token,editText2.getText().toString(),type,new ResultCallback(this) {
  				@Override
  				public void onSuccess(JSONObject res) {
  					LoadingDialog.dismissProgressDialog();
					boolean isOK=false;
  	  				try {
  	  					if(res!=null){
  	  				    	// Only status "0" counts as success; any other status shows the
  	  				    	// server's errorMsg and leaves the list unchanged.
  	  				    	if (res.getString("status").equals("0")) {
  	  				    	   JSONObject result= res.getJSONObject("result");
  	  				    	   // The data field is read as a string and parsed again with Gson, so
  	  				    	   // it must hold JSON text; if it is not an array, isOK stays false
  	  				    	   // and no message is shown.
  	  				    	   String dataList=result.getString("data");
  	  				    	   Gson gson = new Gson();
  	  				    	   JsonParser jsonParser = new JsonParser();
  	  				    	   JsonElement jsonElement = jsonParser.parse(dataList);
  	  					       if (jsonElement.isJsonArray()) {
                                    for(JsonElement elements:jsonElement.getAsJsonArray()){
                                    	CustomerType cm=gson.fromJson(elements,CustomerType.class);
                                        data.add(cm);
                                    }
                                    isOK=true;
  	  					       }
                             }else{
  	    		            	  Toast.makeText(TornevelCustomerTagsActivity.this, res.getString("errorMsg"), Toast.LENGTH_SHORT).show();
  	    		             }
                         }else{
  		                	 Toast.makeText(TornevelCustomerTagsActivity.this, R.string.system_reponse_data_error,Toast.LENGTH_SHORT).show();
  		                }  	  				    
  	  				}catch(Exception e) {  	  					  	  					
  	  					e.printStackTrace();
  	  					Toast.makeText(TornevelCustomerTagsActivity.this, R.string.system_reponse_data_error,Toast.LENGTH_SHORT).show();
                    }finally{
                    	// Runs on every path through onSuccess, including exceptions such as a
                    	// missing status key, so the loading flag is released once a response
                    	// arrives.
                    	refreshUI(isOK);
                    } 
  				}
  				@Override
  				public void onError(Throwable ex, boolean isOnCallback) {
  					super.onError(ex, isOnCallback);
  					// A failed request leaves the list as it was and still clears the loading
  					// flag.
  					refreshUI(false);
  				}
  				@Override
  				public void onCancelled(CancelledException cex) {
  				}
  				@Override
  				public void onFinished() {
  				}
  			});
  	    }
	}

	private void refreshUI(boolean isOK){
		if(isOK){
			// Appends rather than replaces, which is why onRefresh empties the adapter's list
			// before reloading.
			adapter.addList(data);
	        adapter.notifyDataSetChanged();
		}
		isLoadData=false;
        // Visibility follows the adapter's whole list, so a failed reload after a clear shows the
        // empty-state view.
        if(adapter.getList().size()>0){
	        listview.setVisibility(View.VISIBLE);
		    hideNoDataDefaultView(getWindow().getDecorView());
		}else{
			listview.setVisibility(View.GONE);
			showNoDataDefaultView(getWindow().getDecorView());
		}
	}
	
	public void onRefresh() {
		// Skipped entirely while a request is pending, so the current rows stay on screen.
		if(!isLoadData){
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
			RefreshDataInBackProcess();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when request code 111 comes back with result code 222.
		if(requestCode==111&&resultCode==222){
	    	onRefresh();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.search_btn:
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismissView() { 
		
	}

	@Override
	public void onShowView() { 
		
	}

	@Override
	public void refreshViewUI(Object... params) {
	  // Any refresh signal from the popup, whatever its params, reloads the list from scratch.
	  onRefresh();
	}

}
