/*
 * Runs a single-choice tag filter popup. showPopupWindow records the anchor and type, then
 * requests the tag list from the server only while the local list is empty. The response comes
 * back through liveData under the key "getTagList". It is parsed into CustomerType entries with a
 * "全部" entry placed first, and each entry is drawn as a chip that the flow helper lays out. One
 * tapped chip at a time is held in current, and confirm passes its CustomerType, or null, to the
 * listener.
 */
package com.tornevel.ticket.work.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.BasePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.PopupwindowCustomerManagerBinding;
import com.tornevel.ticket.work.bean.CustomerType;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CustomerManagerPopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Acts as a cache: once it is filled, later shows skip the network request, even for a
     * different type.
     */
    private ArrayList<CustomerType> list=new ArrayList<>();
    private MutableLiveData<LiveDataResult> liveData=new MutableLiveData();
    private PopupWindowRefreshUI refreshUI;
    private PopupwindowCustomerManagerBinding binding;
    /**
     * Holds the highlighted chip. It is null until the first tap, and its tag is the selected
     * CustomerType.
     */
    public TextView current;
    public int type=1; //1客户,2供应商

    /**
     * Kept so that refreshUI can show the popup against the same anchor after the asynchronous
     * response arrives.
     */
    View parent;

    public CustomerManagerPopupWindow(AppCompatActivity activity, PopupWindowRefreshUI listener){
        super(activity);
        refreshUI=listener;
        binding=PopupwindowCustomerManagerBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        binding.btnSure.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.deleteBtn.setOnClickListener(this);

        binding.getRoot().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only "getTagList" results are handled. The tag array is the "data" string inside the
        // "result" object, and any parsing error is printed and dropped, which leaves the list
        // empty.
        liveData.observe(context, new BaseObserver(activity){
            @Override
            public void onHttpChanged(String url, HttpDataResult result) {
                if(("getTagList").equals(url)){
                    JSONObject obj=(JSONObject) result.getObj();
                    try{
                        JSONObject jsonObject=obj.getJSONObject("result");
                        String data=jsonObject.getString("data");
                        parsingData(data);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A non-array or an empty array closes the popup with the customer_tags_no toast. A
     * two-element array gives three entries, because "全部" with id "-1" goes first.
     */
    private void parsingData(String data){
        Gson gson=new Gson();
        JsonElement e=new JsonParser().parse(data);
        if(e.isJsonArray()){
            JsonArray array=e.getAsJsonArray();
            if (array.size() > 0) {
                Iterator it = array.iterator();
                CustomerType all=new CustomerType();
                all.setTagName("全部");
                all.setId("-1");
                list.add(all);

                while (it.hasNext()) {
                    JsonElement json = (JsonElement) it.next();
                    CustomerType carType = gson.fromJson(json, CustomerType.class);
                    list.add(carType);
                }
                refreshUI();
            }else{
                dismiss();
                WinToast.toast(context, R.string.customer_tags_no);
            }
        }else{
            dismiss();
            WinToast.toast(context, R.string.customer_tags_no);
        }
    }

    /**
     * Type 2 swaps the title and type labels to the supplier wording. Other types leave the
     * current text unchanged.
     */
    public void showPopupWindow(View parent,int type){
        this.parent=parent;
        this.type=type;
        if(type==2){
            binding.msg.setText("供应商筛选");
            binding.typeMsg.setText("供应商类型");
        }

        if(list.size()==0){
            refreshData();
        }
        super.showPopupWindow(parent);
    }


    /**
     * When no user is logged in, the request is sent with an empty token.
     */
    public void refreshData(){
        String token;
        if (TornevelContext.getInstance().getCurrentUser() == null) {
            token = "";
        } else {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        HttpManager.WorkHttp().getTagList(token,null,type,new HttpResultCallback(liveData,"getTagList"));
    }

    /**
     * Builds one chip for each list entry and appends it to stateLayout. Each chip is wrapped in a
     * LinearLayout with a generated id, because the flow helper arranges views by id in the order
     * given.
     */
    public void refreshUI(){
        int size=list.size();
        int[] addViews=new int[size];
        for(int i=0;i<size;i++){
            CustomerType item=list.get(i);
            TextView itemView =new TextView(context);
            itemView.setBackgroundResource(R.drawable.shape_system_btn_6);
            itemView.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTagName());
            itemView.setTag(item);
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The first tap only highlights that chip. A later tap on a chip with a
                    // different id moves the highlight, and tapping the highlighted chip again
                    // changes nothing, so a chip can't be deselected.
                    if(current==null){
                        current=(TextView)view;
                        current.setBackgroundResource(R.drawable.shape_system_btn_5);
                        current.setTextColor(context.getResources().getColor(R.color.white));
                    }else {
                        CustomerType temp=(CustomerType) view.getTag();
                        CustomerType old=(CustomerType)current.getTag();
                        if(!old.getId().equals(temp.getId())){
                            current.setBackgroundResource(R.drawable.shape_system_btn_6);
                            current.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                            current=(TextView)view;
                            current.setBackgroundResource(R.drawable.shape_system_btn_5);
                            current.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    }
                }
            });
            // Each chip is 75 by 32 dp, and its wrapper adds 15 dp of top padding to space the
            // rows.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ScreenUtil.dip2px(75),ScreenUtil.dip2px(32));
            LinearLayout temp=new LinearLayout(context);
            int id= View.generateViewId();
            temp.setId(id);
            temp.setPadding(0,ScreenUtil.dip2px(15),0,0);
            temp.addView(itemView,params);
            addViews[i]=id;
            binding.stateLayout.addView(temp);
        }
        binding.flow.setReferencedIds(addViews);
        // Shown again after the chips are built, because the first show ran before the response
        // arrived.
        super.showPopupWindow(parent);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.btn_cancel){
            dismiss();
        }else if(id==R.id.btn_sure){
            // The popup closes before the listener runs. The listener gets null if no chip was
            // tapped, or the entry with id "-1" if "全部" was chosen.
            dismiss();
            if(refreshUI!=null){
                CustomerType type=null;
                if(current!=null){
                    type=(CustomerType)current.getTag();
                }
                refreshUI.refreshViewUI(type);
            }
        }else if(id==R.id.delete_btn){
            dismiss();
        }
    }
}
