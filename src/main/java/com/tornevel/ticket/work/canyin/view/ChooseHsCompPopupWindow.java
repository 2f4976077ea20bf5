/*
 * Drop-down popup that fetches a list of Waste entries with the current user's token, shows each
 * entry's hsCompname and yongtu in a row, and hands the tapped entry back through an optional
 * PopupWindowRefreshUI callback. showPopupWindow starts a fetch through refreshData only while the
 * cached list is empty and then opens the window at once, so rows appear later, when the
 * asynchronous response reaches refreshUI. The list lives as long as the popup, so later opens
 * reuse it without another request. A selection reports the entry first and then closes the
 * window, which also fires the dismiss notice.
 */
package com.tornevel.ticket.work.canyin.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.canyin.bean.Waste;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ChooseHsCompPopupWindow  extends PopupWindow {
                                                            private TornevelBaseActivity mActivity;
                                                            private LayoutInflater mLayoutInflater;
                                                            /**
                                                             * May be null; each use checks it before calling.
                                                             */
                                                            private PopupWindowRefreshUI refresh;
                                                            /**
                                                             * Container the rows are added to; refreshUI empties
                                                             * it before each rebuild.
                                                             */
                                                            private LinearLayout conentView;
                                                            /**
                                                             * Entries from the last non-empty fetch; while it
                                                             * holds anything, showPopupWindow sends no new
                                                             * request.
                                                             */
                                                            private List<Waste> list =new ArrayList<>();
                                                            private ScrollView scroll_view;
                                                            public ChooseHsCompPopupWindow(Activity mActivity, final PopupWindowRefreshUI refresh) {
                                                                // The caller must pass an TornevelBaseActivity; any
                                                                // other Activity throws ClassCastException here.
                                                                this.mActivity = (TornevelBaseActivity) mActivity;
                                                                mLayoutInflater = LayoutInflater.from(this.mActivity);
                                                                this.refresh = refresh;
                                                                // Inflated without a parent, so the window sizes set
                                                                // below, not layout params from a parent, decide its
                                                                // size.
                                                                LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_choose_hscomp, null);
                                                                conentView = view.findViewById(R.id.content_layout);
                                                                scroll_view= view.findViewById(R.id.scroll_view);
                                                                this.setContentView(view);
                                                                this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                                                                this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                                                                // A non-null background is what lets a PopupWindow
                                                                // close on outside touches and the back key on older
                                                                // platform versions; this empty BitmapDrawable draws
                                                                // nothing.
                                                                this.setBackgroundDrawable(new BitmapDrawable());
                                                                // Every way the window closes, including a selection
                                                                // and the toggle in showPopupWindow, reaches this
                                                                // listener, so the callback gets onDismissView each
                                                                // time.
                                                                this.setOnDismissListener(new OnDismissListener() {
                                                                    @Override
                                                                    public void onDismiss() {
                                                                        if(refresh != null){
                                                                            refresh.onDismissView();
                                                                        }
                                                                    }
                                                                });
                                                            }

                                                        /**
                                                         * With no current user or an empty token no request
                                                         * is sent, so the popup stays open with whatever
                                                         * rows it already has, none on first use. The
                                                         * request is asynchronous, so this returns before
                                                         * any result is handled.
                                                         */
                                                        private void refreshData(){
                                                        String token = "";
                                                        if(TornevelContext.getInstance().getCurrentUser() != null){
                                                            token = TornevelContext.getInstance().getCurrentUser().getToken();
                                                        }
                                                        if(!TextUtils.isEmpty(token)){
                                                            HttpManager.WorkHttp().getHsCompnameInfo(token, new ResultCallback(mActivity) {
                                                                @Override
                                                                public void onSuccess(JSONObject result) {
                                                                    if(result != null){
                                                                        try {
                                                                            // A status of 0 means success; any other value shows
                                                                            // the server's errorMsg and leaves the popup open. A
                                                                            // missing status or result key makes getString
                                                                            // throw, and the catch below turns that into the
                                                                            // generic data-error toast.
                                                                            if(result.getString("status").equals("0")){
                                                                                String data = result.getString("result");
                                                                                // An empty result string closes the popup with the
                                                                                // empty-data toast.
                                                                                if(TextUtils.isEmpty(data)){
                                                                                    WinToast.toast(mActivity,R.string.hscomp_data_null);
                                                                                    dismiss();
                                                                                }else{
                                                                                    Gson gson = new Gson();
                                                                                    JsonParser jsonParser = new JsonParser();
                                                                                    // Malformed text makes the parser throw, which the
                                                                                    // outer catch turns into the generic data-error
                                                                                    // toast rather than a crash.
                                                                                    JsonElement jsonElement = jsonParser.parse(data);
                                                                                    if(jsonElement.isJsonArray()){
                                                                                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                                                                                        // Only a non-empty array replaces the list and
                                                                                        // redraws; an empty array or a non-array value such
                                                                                        // as an object closes the popup with the empty-data
                                                                                        // toast and leaves the list as it was, so if it is
                                                                                        // still empty the next open asks again.
                                                                                        if(jsonArray.size()>0){
                                                                                            list.clear();
                                                                                            for (JsonElement element : jsonArray ){
                                                                                                // Each element maps by field name onto Waste; keys
                                                                                                // with no matching field are ignored and missing
                                                                                                // ones stay null, which shows as blank text in the
                                                                                                // rows.
                                                                                                Waste waste = gson.fromJson(element, Waste.class);
                                                                                                // Entries replace the list. Only showPopupWindow calls this
                                                                                                // method, and only while the list is empty.
                                                                                                list.add(waste);
                                                                                            }
                                                                                            refreshUI();
                                                                                        }else{
                                                                                            dismiss();
                                                                                            WinToast.toast(mActivity,R.string.hscomp_data_null);
                                                                                        }
                                                                                    }else{
                                                                                        dismiss();
                                                                                        WinToast.toast(mActivity,R.string.hscomp_data_null);
                                                                                    }
                                                                                }
                                                                            }else{
                                                                                String errorMsg = result.getString("errorMsg");
                                                                                WinToast.toast(mActivity,errorMsg);
                                                                            }
                                                                        }catch (Exception e){
                                                                            WinToast.toast(mActivity,R.string.system_reponse_data_error);
                                                                        }
                                                                    }else{
                                                                        // A null result leaves the popup open and the list
                                                                        // untouched.
                                                                        WinToast.toast(mActivity,R.string.system_reponse_null);
                                                                    }
                                                                }
                                                                // Cancellation and completion need no handling here.
                                                                @Override
                                                                public void onCancelled(Callback.CancelledException cex) {
                                                                }
                                                                @Override
                                                                public void onFinished() {
                                                                }
                                                            });
                                                        }
                                                       }
            /**
             * Toggles the popup below the anchor view with a 5-pixel vertical offset. The fetch
             * check runs before the toggle, so even a tap that closes an open popup starts a
             * request while the list is empty.
             */
            public void showPopupWindow(View parent) {
                if(list.size() == 0){
                    refreshData();
                }
                if(!this.isShowing()) {
                    // Focus is set before showing because a PopupWindow only applies its focus
                    // setting when shown; being focusable lets it receive the back key.
                    this.setFocusable(true);
                    this.showAsDropDown(parent, 0, 5);
                    if(refresh != null){
                        refresh.onShowView();
                    }
                } else {
                    this.dismiss();
                }
            }

            /**
             * Rebuilds every row from the list, so calling it again just redraws the same rows.
             */
            private void refreshUI() {
                conentView.removeAllViews();
                int size = list.size();
                // Above five rows the scroll view is fixed at 60% of the display height: a
                // 1920-pixel display gives (int)(1920*0.6) = 1152 pixels. Nothing resets this, so
                // once capped the height stays capped even if a later list has five rows or fewer.
                if(size>5){
                    ViewGroup.LayoutParams layoutParams = scroll_view.getLayoutParams();
                    int height = (int) (ScreenUtil.getDisplayHeight()*0.6);
                    layoutParams.height = height;
                    scroll_view.setLayoutParams(layoutParams);
                }
                for(int i=0; i<size; i++){
                    final Waste waste = list.get(i);
                    // Inflated with the container as parent but not attached, so the row keeps its
                    // layout params, and addView below attaches it.
                    View v = LayoutInflater.from(this.mActivity).inflate(R.layout.item_choose_hscomp, conentView, false);
                    TextView hs_compname =  v.findViewById(R.id.hs_compname);
                    TextView yongtu =  v.findViewById(R.id.yongtu);
                    hs_compname.setText(waste.getHsCompname());
                    yongtu.setText(waste.getYongtu());
                    // The entry travels on the row's tag, so the click handler reads it from the
                    // clicked view rather than from the loop.
                    v.setTag(waste);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Waste waste = (Waste) v.getTag();
                            // The rows are rebuilt before the entry is reported and the window
                            // closes, so the callback gets refreshViewUI before the onDismissView
                            // fired by dismiss.
                            refreshUI();
                            if(refresh != null){
                                refresh.refreshViewUI(waste);
                            }
                            dismiss();
                        }
                    });
                    conentView.addView(v);
                }
            }
        }
