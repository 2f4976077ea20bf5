/*
 * A full-screen filter popup that offers two single-choice button groups: departments loaded from
 * the server, and four fixed expiry options. Showing the popup while no departments are loaded
 * calls refreshData, which requests the department list. The reply comes back through liveData to
 * the observer set up in the constructor, which parses it and calls refreshUI to rebuild both
 * groups. The highlighted buttons are kept in current and current2. Confirming dismisses the popup
 * and passes their tags, or null, to the PopupWindowRefreshUI callback.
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
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.BasePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.PopupwindowPractitionerManagerBinding;
import com.tornevel.ticket.work.bean.Dept;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PractitionerManagerPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private PopupwindowPractitionerManagerBinding binding;
    /**
     * Departments from the last successful parse. While this is empty, showPopupWindow asks the
     * server again, so a failed first load is retried on the next show.
     */
    private ArrayList<Dept> list = new ArrayList<>();
    /**
     * The fixed expiry options, with values "-1", "0", "1" and "2", are added once by refreshData
     * and shown after the department groups have been built.
     */
    private ArrayList<Dictionary> list2 = new ArrayList<>();
    /**
     * The receiver of the confirmed selection. When it is null, the confirm button only dismisses
     * the popup.
     */
    private PopupWindowRefreshUI refreshUI;
    /**
     * HttpResultCallback posts results here tagged with a method name, and the observer in the
     * constructor picks them up.
     */
    private MutableLiveData<LiveDataResult> liveData=new MutableLiveData<>();
    public PractitionerManagerPopupWindow(AppCompatActivity context, PopupWindowRefreshUI refreshUI) {
        super(context);
        this.refreshUI=refreshUI;
        binding = PopupwindowPractitionerManagerBinding.inflate(LayoutInflater.from(context));
        this.setContentView(binding.getRoot());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        binding.btnSure.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.deleteBtn.setOnClickListener(this);
        // The root fills the whole window, so a tap anywhere that no child handles closes the
        // popup.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tied to the activity lifecycle. Only the "getBumenSelect" result is handled. A failed
        // parse shows the data-error toast and leaves the previous department list and buttons as
        // they were.
        liveData.observe(context,new BaseObserver(context){
            @Override
            public void onHttpChanged(String method, HttpDataResult result) {
                // Results under any other method name are ignored.
                if ("getBumenSelect".equals(method)){
                    JSONObject object=(JSONObject)result.getObj();
                    try {
                        String mapStr=object.getString("result");
                        Gson gson=new Gson();
                        Type listType=new TypeToken<List<Dept>>(){}.getType();
                        // Replaces the whole list rather than merging with it, so refreshUI shows
                        // exactly what the server returned.
                        list=gson.fromJson(mapStr,listType);;
                        refreshUI();
                    } catch (Exception e) {
                        e.printStackTrace();
                        WinToast.toast(context, R.string.system_reponse_data_error);
                    }
                }
            }
        });
    }
    View parent;
    @Override
    public void showPopupWindow(View parent) {
        this.parent=parent;
        // Departments are fetched only while none have been loaded, so later shows reuse the
        // existing buttons.
        if (list.size()==0){
            refreshData();
        }
        // The request is asynchronous. The popup appears at once, and the buttons are filled in
        // when the reply has been parsed.
        super.showPopupWindow(parent);
    }
    public void refreshData(){

        // Falls back to an empty token when no user is logged in.
        String token=TornevelContext.getInstance().getCurrentUser()==null?"":TornevelContext.getInstance().getCurrentUser().getToken();
        // The tag "getBumenSelect" must match the name the observer checks, or the reply is
        // dropped.
        HttpManager.WorkHttp().getBumenSelect(token, new HttpResultCallback(liveData,"getBumenSelect"));
        // the fixed expiry options are only added once
        if (list2.size()==0){
            Dictionary d=new Dictionary();
            d.setKey("全部");
            d.setValue("-1");
            list2.add(d);
            Dictionary d2=new Dictionary();
            d2.setKey("未过期");
            d2.setValue("0");
            list2.add(d2);
            Dictionary d3=new Dictionary();
            d3.setKey("已过期");
            d3.setValue("1");
            list2.add(d3);
            Dictionary d4=new Dictionary();
            d4.setKey("将过期");
            d4.setValue("2");
            list2.add(d4);
        }
    }
    /**
     * Builds both button groups. It is only called from the department response, so the expiry
     * options appear only once that response has parsed. Each call replaces the buttons of the
     * previous call.
     */
    public void refreshUI(){
        // Removes the wrappers from the previous call by their saved ids. Without this, each reply
        // would add a second set of buttons.
        removeWrappers(binding.stateLayout, shownIds);
        removeWrappers(binding.stateLayout2, shownIds2);
        // Both selections are cleared because their TextViews have just been removed. Otherwise
        // confirm would report tags of buttons that are no longer shown.
        current=null;
        current2=null;
        int[] ids=new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Dept d = list.get(i);
            TextView tv=new TextView(context);
            tv.setBackgroundResource(R.drawable.shape_system_btn_6);
            tv.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
            tv.setGravity(Gravity.CENTER);
            tv.setText(d.getDeptName());
            tv.setTag(d);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A toggle keyed on deptId. For example, with A selected, tapping B restyles A
                    // and highlights B. Tapping B again unhighlights it and leaves nothing
                    // selected.
                    if (current!=null){
                       Dept dept=(Dept)v.getTag();
                       Dept oldDept=(Dept)current.getTag();
                       if (oldDept.getDeptId().equals(dept.getDeptId())){
                            current.setBackgroundResource(R.drawable.shape_system_btn_6);
                            current.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                            current=null;
                       }else {
                           current.setBackgroundResource(R.drawable.shape_system_btn_6);
                           current.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                           current=(TextView)v;
                           current.setBackgroundResource(R.drawable.shape_system_btn_5);
                           current.setTextColor(context.getResources().getColor(R.color.white));
                       }
                    }else {
                        current=(TextView)v;
                        current.setBackgroundResource(R.drawable.shape_system_btn_5);
                        current.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            });
            // Each button is 75×32 dp, inside its own wrapper with 15 dp of top padding that
            // spaces the rows.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ScreenUtil.dip2px(75),ScreenUtil.dip2px(32));
            LinearLayout layout = new LinearLayout(context);
            // A generated id cannot clash with ids from the layout, and Flow needs an id for each
            // wrapper.
            ids[i]= View.generateViewId();
            layout.setId(ids[i]);
            layout.setPadding(0,ScreenUtil.dip2px(15),0,0);
            layout.addView(tv,params);
            binding.stateLayout.addView(layout);
        }
        // the Flow helper lays out the wrappers by their generated ids
        binding.flow.setReferencedIds(ids);

        // The same construction for the expiry options, tracked in current2.
        int[] ids2=new int[list2.size()];
        for (int i = 0; i < list2.size(); i++) {
            Dictionary d = list2.get(i);
            TextView tv=new TextView(context);
            tv.setBackgroundResource(R.drawable.shape_system_btn_6);
            tv.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
            tv.setGravity(Gravity.CENTER);
            tv.setText(d.getKey());
            tv.setTag(d);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current2!=null){
                        Dictionary dictionary=(Dictionary)v.getTag();
                        Dictionary oldDept=(Dictionary)current2.getTag();
                        // Options are matched by value. Tapping the selected option again clears
                        // the expiry choice.
                        if (oldDept.getValue().equals(dictionary.getValue())){
                            current2.setBackgroundResource(R.drawable.shape_system_btn_6);
                            current2.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                            current2=null;
                        }else {
                            current2.setBackgroundResource(R.drawable.shape_system_btn_6);
                            current2.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                            current2=(TextView)v;
                            current2.setBackgroundResource(R.drawable.shape_system_btn_5);
                            current2.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    }else {
                        current2=(TextView)v;
                        current2.setBackgroundResource(R.drawable.shape_system_btn_5);
                        current2.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            });
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ScreenUtil.dip2px(75),ScreenUtil.dip2px(32));
            LinearLayout layout = new LinearLayout(context);
            ids2[i]= View.generateViewId();
            layout.setId(ids2[i]);
            layout.setPadding(0,ScreenUtil.dip2px(15),0,0);
            layout.addView(tv,params);
            binding.stateLayout2.addView(layout);
        }
        binding.flow2.setReferencedIds(ids2);
        // These ids are saved so the next refreshUI can find and remove these wrappers.
        shownIds=ids;
        shownIds2=ids2;
    }
    /**
     * Wrapper ids currently shown in each group. They start empty, so the first refreshUI removes
     * nothing.
     */
    private int[] shownIds=new int[0];
    private int[] shownIds2=new int[0];
    /**
     * Looks up each old id within the given group and skips ids that are no longer present.
     */
    private void removeWrappers(ViewGroup group, int[] oldIds){
        for (int oldId : oldIds) {
            View old=group.findViewById(oldId);
            if (old!=null){
                group.removeView(old);
            }
        }
    }
    /**
     * The highlighted department button, or null when no department is chosen.
     */
    public TextView current;
    /**
     * The highlighted expiry button, or null when no expiry option is chosen.
     */
    public TextView current2;
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.btn_cancel){
            dismiss();
        }else if (id==R.id.btn_sure){
            dismiss();
            if (refreshUI!=null){
                // The tags are the Dept and Dictionary objects set when the buttons were built.
                // Null means that group has no choice.
                Object one=current==null?null:current.getTag();
                Object two=current2==null?null:current2.getTag();
                refreshUI.refreshViewUI(one,two);
            }
        }else if (id==R.id.delete_btn){
            dismiss();
        }
    }
}
