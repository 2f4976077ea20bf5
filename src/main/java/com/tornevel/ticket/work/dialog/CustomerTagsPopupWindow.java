/*
 * Lets the user pick several tags and writes them, joined by commas, into a target TextView. The
 * constructor fills the chosen set from a comma-separated tag string. The first show requests the
 * tag list, and the observer parses the reply into stateList and draws the chips. Tapping a chip
 * adds or removes its name from the set, and confirm writes the set back to the TextView given to
 * showPopupWindow.
 */
package com.tornevel.ticket.work.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.dialog.BasePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.PopupwindowCustomerTagsBinding;
import com.tornevel.ticket.work.bean.CustomerType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CustomerTagsPopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Stores tag names. Because it is a HashSet, duplicates collapse: "a,b,a" becomes {a, b}, and
     * the joined output follows hash order, not input order.
     */
    private HashSet<String> choosed=new HashSet();
    private ArrayList<CustomerType> stateList=new ArrayList<>();
    private MutableLiveData<LiveDataResult> liveData=new MutableLiveData();
    private PopupwindowCustomerTagsBinding popupwindowCustomerTagsBinding;
    private Gson gson=new Gson();
    /**
     * Sets the title choice in the constructor and the tag category sent with the request.
     */
    public int type=1;
    /**
     * Reused across confirms and cleared at the start of each one.
     */
    private StringBuilder values=new StringBuilder();

    /**
     * The TextView that confirm writes to. While it is null, confirm only dismisses.
     */
    private TextView showView;

    public CustomerTagsPopupWindow(AppCompatActivity activity,String tags,int type){
        super(activity);
        this.type=type;
        popupwindowCustomerTagsBinding=PopupwindowCustomerTagsBinding.inflate(LayoutInflater.from(activity));
        setContentView(popupwindowCustomerTagsBinding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        // Type 1 uses the _12 title, and any other type uses the _18 title.
        if(type==1){
            popupwindowCustomerTagsBinding.title.setText(activity.getResources().getString(R.string.activity_add_or_edit_customer_12));
        }else{
            popupwindowCustomerTagsBinding.title.setText(activity.getResources().getString(R.string.activity_add_or_edit_customer_18));
        }

        popupwindowCustomerTagsBinding.btnSure.setOnClickListener(this);
        popupwindowCustomerTagsBinding.btnCancel.setOnClickListener(this);
        popupwindowCustomerTagsBinding.deleteBtn.setOnClickListener(this);

        popupwindowCustomerTagsBinding.getRoot().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        liveData.observe(activity, new BaseObserver(activity){
            @Override
            public void onHttpChanged(String url, HttpDataResult result) {
                JSONObject obj=(JSONObject) result.getObj();
                if(("getTagList").equals(url)){
                    try{
                        JSONObject jsonObject=obj.getJSONObject("result");
                        String data=jsonObject.getString("data");
                        // An empty data string keeps the previous stateList, and those chips are
                        // still drawn.
                        if (!TextUtils.isEmpty(data)) {
                            Type type = new TypeToken<List<CustomerType>>() {
                            }.getType();
                            stateList = gson.fromJson(data, type);
                        }
                        refreshStateUI();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // A null or empty tags string leaves the set empty, so no chip starts highlighted.
        if(!TextUtils.isEmpty(tags)){
            String[] temp=tags.split(",");
            for(String item:temp){
                choosed.add(item);
            }
        }
    }

    /**
     * The target TextView must be given here before confirm can write to it. The request is sent
     * only while stateList is empty, and unlike the single-choice filter popup, the response
     * doesn't re-show the window.
     */
    public void showPopupWindow(View parent,TextView showView){
        this.showView=showView;
        if(stateList.size()==0) {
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

    public void refreshStateUI(){
        int size=stateList.size();
        int[] addViews=new int[size];
        for(int i=0;i<size;i++){
            CustomerType item= stateList.get(i);
            TextView itemView =new TextView(context);
            // already chosen tags start out highlighted
            if(choosed.contains(item.getTagName())){
                itemView.setBackgroundResource(R.drawable.shape_system_btn_5);
                itemView.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                itemView.setBackgroundResource(R.drawable.shape_system_btn_6);
                itemView.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
            }
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTagName());
            itemView.setTag(item);
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Toggles membership by tag name and restyles the tapped chip to match. Chips
                    // that share a name share one entry in the set.
                    CustomerType temp=(CustomerType) view.getTag();
                    TextView itemView=(TextView)view;
                    if(choosed.contains(temp.getTagName())){
                        itemView.setBackgroundResource(R.drawable.shape_system_btn_6);
                        itemView.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                        choosed.remove(temp.getTagName());
                    }else{
                        itemView.setBackgroundResource(R.drawable.shape_system_btn_5);
                        itemView.setTextColor(context.getResources().getColor(R.color.white));
                        choosed.add(temp.getTagName());
                    }
                }
            });
            // Each chip is 75 by 32 dp with 15 dp of top padding, and generated ids let the flow
            // helper place the wrappers in list order.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ScreenUtil.dip2px(75),ScreenUtil.dip2px(32));
            LinearLayout temp=new LinearLayout(context);
            int id= View.generateViewId();
            temp.setId(id);
            temp.setPadding(0,ScreenUtil.dip2px(15),0,0);
            temp.addView(itemView,params);
            addViews[i]=id;
            popupwindowCustomerTagsBinding.stateLayout.addView(temp);
        }
        popupwindowCustomerTagsBinding.flow.setReferencedIds(addViews);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.btn_cancel){
            dismiss();
        }else if(id==R.id.btn_sure){
            // Joins the set with commas and puts no comma before the first item: {A, B} gives
            // "A,B", and an empty set clears the TextView.
            dismiss();
            if(showView!=null){

                values.setLength(0);
                Iterator<String> iterator = choosed.iterator();
                while(iterator.hasNext()){
                    String item=iterator.next();
                    if(TextUtils.isEmpty(values.toString())){
                        values.append(item);
                    }else{
                        values.append(",").append(item);
                    }
                }

                showView.setText(values.toString());
            }
        }else if(id==R.id.delete_btn){
            dismiss();
        }
    }
}
