/*
 * A full-screen popup with one single-choice group of two product states, "0" and "1". The first
 * showPopupWindow builds the buttons through refreshData and refreshStateUI. The tapped button is
 * kept in current, and confirm passes its Dictionary, or null, to the callback.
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

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.BasePopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.PopupwindowProductManagerBinding;

import java.util.ArrayList;

public class ProductManagerPopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Filled by refreshData. Because it stays non-empty afterwards, showPopupWindow calls
     * refreshData only once.
     */
    private ArrayList<Dictionary> stateList = new ArrayList<>();
    private PopupWindowRefreshUI refreshUI;
    private PopupwindowProductManagerBinding popupwindowProductManagerBinding;
    public ProductManagerPopupWindow(AppCompatActivity context, PopupWindowRefreshUI refreshUI) {
        super(context);
        this.refreshUI=refreshUI;
        popupwindowProductManagerBinding= PopupwindowProductManagerBinding.inflate(LayoutInflater.from(context));
        this.setContentView(popupwindowProductManagerBinding.getRoot());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        popupwindowProductManagerBinding.btnSure.setOnClickListener(this);
        popupwindowProductManagerBinding.btnCancel.setOnClickListener(this);
        popupwindowProductManagerBinding.deleteBtn.setOnClickListener(this);
        // A tap on the full-screen root that no child consumes closes the popup.
        popupwindowProductManagerBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    @Override
    public void showPopupWindow(View parent) {
        // refreshData appends to stateList, and refreshStateUI only adds views. This guard is what
        // keeps the buttons from being added twice.
        if (stateList.size()==0){
            refreshData();
        }
        super.showPopupWindow(parent);
    }
    public void refreshData(){
        Dictionary dictionary=new Dictionary();
        dictionary.setKey("正常");
        dictionary.setValue("0");
        stateList.add(dictionary);
        Dictionary dictionary2=new Dictionary();
        dictionary2.setKey("已下架");
        dictionary2.setValue("1");
        stateList.add(dictionary2);
        refreshStateUI();
    }
    public void refreshStateUI(){
        int[] ids=new int[stateList.size()];
        for (int i = 0; i < stateList.size(); i++) {
            Dictionary d = stateList.get(i);
            TextView tv=new TextView(context);
            tv.setBackgroundResource(R.drawable.shape_system_btn_6);
            tv.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
            tv.setGravity(Gravity.CENTER);
            tv.setText(d.getKey());
            tv.setTag(d);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected state again keeps it selected. A choice can be switched
                    // but not cleared: with "0" chosen, tapping "1" moves the highlight, and
                    // tapping "1" again does nothing.
                    if (current!=null){
                        Dictionary dict=(Dictionary)v.getTag();
                        Dictionary oldDict=(Dictionary)current.getTag();
                        if (!oldDict.getValue().equals(dict.getValue())){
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
            // Each button is 75×32 dp, inside its own wrapper with 15 dp of top padding.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ScreenUtil.dip2px(75),ScreenUtil.dip2px(32));
            LinearLayout layout = new LinearLayout(context);
            // Flow needs a unique id for each wrapper to lay the wrappers out.
            ids[i]= View.generateViewId();
            layout.setId(ids[i]);
            layout.setPadding(0,ScreenUtil.dip2px(15),0,0);
            layout.addView(tv,params);
            popupwindowProductManagerBinding.stateLayout.addView(layout);
        }
        // the Flow helper lays out the wrappers by their generated ids
        popupwindowProductManagerBinding.flow.setReferencedIds(ids);
    }
    /**
     * The highlighted state button, or null until one is tapped.
     */
    public TextView current;
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.btn_cancel){
            dismiss();
        }else if (id==R.id.btn_sure){
            dismiss();
            if (refreshUI!=null){
                // Passes null when no state was tapped.
                Dictionary dictionary=current==null?null:(Dictionary) current.getTag();
                refreshUI.refreshViewUI(dictionary);
            }
        }else if (id==R.id.delete_btn){
            dismiss();
        }
    }
}
