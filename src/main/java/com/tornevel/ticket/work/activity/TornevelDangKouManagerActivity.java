/*
 * Lists DangKou records page by page from the server, with pull-to-refresh, load-more and a
 * keyword search, and acts as a picker when the intent's isChoose extra is true. onCreate wires
 * the add icon to TornevelAddOrEditDangKouActivity and starts the first load. Search, pull-down
 * and a 111/222 activity result go through onRefresh, which resets paging, while pull-up goes
 * through onLoadMore. RefreshDataInBackProcess fetches page pageNo into the shared data list and
 * ends in refreshUI, which adjusts the load-more footer by page size and appends the page to the
 * adapter. The isLoadData flag blocks a new request while one is pending.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelDangKouAdapter;
import com.tornevel.ticket.work.model.DangKou;
import com.tornevel.ticket.work.view.AddProductPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelDangKouManagerActivity extends TornevelBaseActivity implements OnClickListener,XListView.IXListViewListener,PopupWindowRefreshUI{
	
	private XListView listview;
	private EditText editText2;
	private ImageView search_btn;
	private TornevelDangKouAdapter adapter;
	private AddProductPopupWindow appw;
	private ArrayList<DangKou> data= new ArrayList<DangKou>();
	private boolean isLoadData=false;
	/**
	 * Next page to request, starting at 1; it advances only after a page parses as a JSON array.
	 */
	private int pageNo=1;
	/**
	 * A page of exactly this size means more may follow; a shorter page is treated as the last
	 * one.
	 */
	private final static int pageSize=20;
	private SimpleDateFormat sDateFormat;
	/**
	 * Time of the previous load, shown on the list header by onLoad.
	 */
	private String time;
	private User userGlobal;
	/**
	 * When true, tapping a row returns it to the caller; otherwise row taps do nothing.
	 */
	public boolean isChoose=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dang_kou_manager_tornevel,true);
		setTitle(getResources().getString(R.string.dang_kou_manager));
		isChoose=this.getIntent().getBooleanExtra("isChoose",false);
		setRightIcon(R.mipmap.add_pic_3);
		setRightIconClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TornevelDangKouManagerActivity.this,TornevelAddOrEditDangKouActivity.class);
				// Request code 111 matches the check in onActivityResult, so a 222 result from
				// that screen reloads the list.
				startActivityForResult(intent, 111);
			}
		});
		initView();
		initData();
	}
	
	private void initView(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		listview=(XListView) findViewById(R.id.dang_kou_list);
		editText2=(EditText) findViewById(R.id.editText2);
		search_btn=(ImageView) findViewById(R.id.search_btn);
	}
	private void initData(){
		userGlobal=TornevelContext.getInstance().getCurrentUser();
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter=new TornevelDangKouAdapter(this);
		search_btn.setOnClickListener(this);
		listview.setAdapter(adapter);
		// There is no footer until the first full page arrives, and onLoadMore does nothing
		// without a footer.
		listview.removeFooterView();
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				  if(isChoose){
					  // position is shifted by one for the list header
					  DangKou dk=adapter.getList().get(position-1);
					  Intent intent=new Intent();
					  intent.putExtra("data", dk);
					  // Result code 222 carries the picked row under the key data.
					  setResult(222, intent);
					  finish();
				  }
			}
		});	
		RefreshDataInBackProcess();
	}
	
	private void RefreshDataInBackProcess(){
		User user=TornevelContext.getInstance().getCurrentUser();
        String token="";
  	    if(user!=null){
  	    	token=user.getToken();
  	    }
  	    if(!isLoadData){
  	    	// data holds only the page being fetched; earlier pages live in the adapter.
  	    	data.clear();
  	    	isLoadData=true;
  	    	LoadingDialog.showProgressDialog(this);
  	    	HttpManager.WorkHttp().getDangkouList(token, editText2.getText().toString(),String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this) {
  				@Override
  				public void onSuccess(JSONObject res) {
  					LoadingDialog.dismissProgressDialog();
					boolean isOK=false;
  	  				try {
  	  					if(res!=null){
  	  				    	if (res.getString("status").equals("0")) {
  	  				    	   // The total is shown in the title only when it is above zero; at
  	  				    	   // zero the title keeps its previous text.
  	  				    	   int total= res.getJSONObject("result").getInt("totalResult");
  	  				    	   if(total>0){
  	  				    		setTitle(getResources().getString(R.string.dang_kou_manager)+"("+total+")");
  	  				    	   }
  	  				    	   String dataList=res.getJSONObject("result").getString("data");
  	  				    	   Gson gson = new Gson();
  	  				    	   JsonParser jsonParser = new JsonParser();
  	  				    	   JsonElement jsonElement = jsonParser.parse(dataList);
  	  					       if (jsonElement.isJsonArray()) {
                                    for(JsonElement elements:jsonElement.getAsJsonArray()){
                                    	DangKou cm=gson.fromJson(elements,DangKou.class);
                                        data.add(cm);
                                    }
                                    isOK=true;
                                    // A failed or non-array page leaves pageNo unchanged, so the
                                    // next load-more asks for the same page again.
                                    pageNo++;
  	  					       }
                             }else{
  	    		            	  Toast.makeText(TornevelDangKouManagerActivity.this, res.getString("errorMsg"), Toast.LENGTH_SHORT).show();
  	    		             }
                         }else{
  		                	 Toast.makeText(TornevelDangKouManagerActivity.this, R.string.system_reponse_data_error,Toast.LENGTH_SHORT).show();
  		                }  	  				    
  	  				}catch(Exception e) {  	  					  	  					
  	  					e.printStackTrace();
  	  					Toast.makeText(TornevelDangKouManagerActivity.this, R.string.system_reponse_data_error,Toast.LENGTH_SHORT).show();
                    }finally{
                    	refreshUI(isOK);
                    } 
  				}
  				@Override
  				public void onError(Throwable ex, boolean isOnCallback) {
  					super.onError(ex, isOnCallback);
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
		// Stops both list animations first, whether or not the request succeeded.
		onLoad();
		if(isOK){	
			// Example with 45 rows: pages 1 and 2 each return 20, so the footer is added after
			// page 1 and kept. Page 3 returns 5, so the footer is removed and further pull-ups
			// stop loading.
			if(data.size()<pageSize&&listview.getFooterViewsCount()>0){
				 listview.removeFooterView();
	        }else if(data.size()==pageSize&&listview.getFooterViewsCount()==0){
	        	 listview.setFooterView();
	         }else if(data.size()==0&&listview.getFooterViewsCount()>0){
	        	 listview.removeFooterView();
	         }
			// Appended rather than replaced, so each page adds onto the rows already shown.
			adapter.addList(data);
	        adapter.notifyDataSetChanged();
		}
		isLoadData=false;
        // The empty-state view appears only when the adapter holds no rows at all, for example
        // after a search with no match.
        if(adapter.getList().size()>0){
	        listview.setVisibility(View.VISIBLE);
		    hideNoDataDefaultView(getWindow().getDecorView());
		}else{
			listview.setVisibility(View.GONE);
			showNoDataDefaultView(getWindow().getDecorView());
		}
	}
	
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Shows the previous load's time on the header, then records the current time for the next
		// refresh.
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}
	   
	// 刷新
	public void onRefresh() {
		// Paging restarts at 1 and the footer is dropped, so the next full page adds it back.
		pageNo=1;
		if(listview.getFooterViewsCount()>0)  listview.removeFooterView();
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		RefreshDataInBackProcess();
	}
		
	public void onLoadMore() {
		// Uses the footer as the marker for more pages, as set in refreshUI.
		if(listview.getFooterViewsCount()>0) RefreshDataInBackProcess();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
	   if(params!=null&&params.length>0){
	      // Reads the first param as an Integer; no case acts on its value.
	      int type=(Integer)params[0];
	      switch (type) {
	   	  case 0:
		     break;
		  default:
			  break;
		  }
	   }
	}

}
