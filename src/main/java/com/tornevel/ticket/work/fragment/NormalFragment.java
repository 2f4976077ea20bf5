/*
 * Builds the work tab's feature menu from the current user's privilege list and opens the feature
 * the user taps. init sets up shared icon options, observes the activity-scoped
 * WorkNormalViewModel and requests the list. The observer parses the JSON "result" into UserPriv
 * groups and renders each as a titled block whose sub-items a ConstraintLayout Flow arranges. A
 * tap passes through doCheck, which sends gated users whose paid period has ended to
 * PayStepOneActivity, and then doAction, which turns the item's link path into an explicit Intent
 * with string extras. datas keeps the last parsed list and decides whether showing the fragment
 * again refetches.
 */
package com.tornevel.ticket.work.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.FragmentWorkNormalBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.activity.PayStepOneActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.UserPriv;
import com.tornevel.ticket.work.model.WorkNormalViewModel;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NormalFragment extends IFFragment {
    private BaseActivity activity;
    private FragmentWorkNormalBinding binding;
    private WorkNormalViewModel viewModel;
    /**
     * Last parsed privilege list; null until the first response with a non-null "result", and
     * checked by onHiddenChanged to decide whether to fetch again.
     */
    private ArrayList<UserPriv> datas;
    private Gson gson = new Gson();
    /**
     * Built once in init and reused; build() is called per icon so every icon gets the same crop
     * scaling and default square placeholder.
     */
    private ImageOptions.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast assumes the host is always a BaseActivity; the view model below is scoped to
        // that activity and its observer to this fragment's view.
        activity = (BaseActivity) getActivity();
        // Inflated without a parent view; the fragment framework attaches the returned root
        // itself.
        binding = FragmentWorkNormalBinding.inflate(inflater);
        // init runs before the view is returned, so the observer and the first request exist as
        // soon as the view does.
        init();
        return binding.getRoot();
    }

    void init() {
        // 图片初始化
        builder = new ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);

        //创建viewModel & 设定观察者
        viewModel = new ViewModelProvider(activity).get(WorkNormalViewModel.class);
        viewModel.getLiveData().observe(getViewLifecycleOwner(), new BaseObserver(activity) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult httpDataResult) {
                JSONObject result = (JSONObject) httpDataResult.getObj();
                try {
                    // Only responses tagged getUserPrivList are handled; other tags, or a missing
                    // or null "result", leave both the menu and datas as they were.
                    if ("getUserPrivList".equals(tag) && !result.isNull("result")) {
                        String json = result.getString("result");
                        Type userPrivListType = new TypeToken<List<UserPriv>>() {
                        }.getType();
                        // The TypeToken keeps the List<UserPriv> element type for Gson; the parsed
                        // list replaces datas.
                        datas = gson.fromJson(json, userPrivListType);

                        // 初始化菜单区域
                        binding.userPrivlist.removeAllViews();
                        // Cell width so four fit after the 68 dp reserved: if getDisplayWidth
                        // returns 1080 and dip2px(68) returns 204, each cell is (1080 - 204) / 4 =
                        // 219 px, with integer division dropping any remainder.
                        int itemWidth = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(68)) / 4;

                        for (int i = 0; i < datas.size(); i++) {
                            UserPriv userPriv = datas.get(i);
                            // Inflated with no parent, so the root's XML layout params are
                            // dropped; the params built below apply when it is added.
                            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_work_normal, null);

                            TextView usmeName = (TextView) v.findViewById(R.id.usme_name);
                            ConstraintLayout menuList = (ConstraintLayout) v.findViewById(R.id.menu_list);
                            Flow flow = (Flow) v.findViewById(R.id.flow);

                            usmeName.setText(userPriv.getUsmeName());

                            ArrayList<UserPriv> subList = userPriv.getSubList();
                            // One id per sub-item, in list order, for the Flow helper to arrange.
                            int[] ids = new int[subList.size()];
                            for (int j = 0; j < subList.size(); j++) {
                                UserPriv subPriv = subList.get(j);
                                View sv = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_work_normal2, null);
                                ImageView iconClass = (ImageView) sv.findViewById(R.id.iconClass);
                                TextView name = (TextView) sv.findViewById(R.id.name);
                                name.setText(subPriv.getUsmeName());

                                // While the icon loads, or if it fails, the default square icon
                                // set in init is shown.
                                x.image().bind(iconClass, ImageUtils.getMenuImageUrl(subPriv.getIconClass()), builder.build());

                                // Every sub-item inflates the same layout with the same ids, so a
                                // generated id is needed for Flow to reference each one
                                // separately.
                                sv.setId(View.generateViewId());
                                ids[j] = sv.getId();

                                // The tag carries the sub-privilege to doAction, which reads its
                                // link path from it.
                                sv.setTag(subPriv);
                                sv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doCheck(v);
                                    }
                                });
                                menuList.addView(sv, new ConstraintLayout.LayoutParams(itemWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                            }
                            // Set after all children are added, so every referenced id already
                            // exists in menuList.
                            flow.setReferencedIds(ids);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.topMargin = ScreenUtil.dip2px(16);
                            binding.userPrivlist.addView(v, params);

                        }
                    }
                } catch (Exception e) {
                    // A parse or lookup failure is only printed; groups added before the failure
                    // stay on screen.
                    e.printStackTrace();
                }
            }
        });

        // 获取当前用户的菜单权限列表
        viewModel.getUserPrivList(TornevelContext.getInstance().getCurrentUser().getToken());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetch only when the fragment is shown with nothing loaded: datas is null, or the last
        // response held an empty list.
        if (!hidden) {
            if (datas == null || datas.size() == 0)
                viewModel.getUserPrivList(TornevelContext.getInstance().getCurrentUser().getToken());
        }
    }

    /**
     * Unconditional refetch for outside callers; the menu is rebuilt when the response arrives.
     */
    public void refreshData() {
        viewModel.getUserPrivList(TornevelContext.getInstance().getCurrentUser().getToken());
    }

    private void doCheck(View v) {
        // 1、判断是否允许进入功能
        User user = TornevelContext.getInstance().getCurrentUser();
        // Only users whose ischarge is "1" are gated by the paid-until date; everyone else goes
        // straight to doAction.
        if ("1".equals(user.getIscharge())) {
            if (TextUtils.isEmpty(user.getChargetodate()) || TextUtils.isEmpty(user.getNowdate())) {
                WinToast.toast(getActivity(), R.string.user_info_error);
            } else {
                Date end = null, start = null;
                // Both dates are read as yyyy-MM-dd; DateFormat.parse reads from the start of the
                // string, so trailing text such as a time is ignored.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    end = f.parse(user.getChargetodate());
                    start = f.parse(user.getNowdate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (end == null || start == null) {
                    WinToast.toast(getActivity(), R.string.user_info_error);
                } else {
                    // Millisecond gap divided by 86,400,000 and truncated: a paid-until date one
                    // day after now gives 1 and allows entry, while the same day gives 0 and sends
                    // the user to payment.
                    long days = (end.getTime() - start.getTime()) / (1000 * 3600 * 24);
                    if (days <= 0) {
                        // 如果已经过期
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PayStepOneActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        // 可以进入服务
                        doAction(v);
                    }
                }
            }
        } else {
            doAction(v);
        }
    }

    private void doAction(View v) {
        UserPriv p = (UserPriv) v.getTag();
        // Link paths may arrive HTML-escaped, so "&amp;" is turned back into "&" before splitting.
        String url = p.getUsfuLinkPath().replace("&amp;", "&");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            // The class [?] matches a literal question mark; the text before the first one is the
            // class name and only the part after it is read as parameters, so
            // pkg.Screen?mode=2&flag opens pkg.Screen with extras mode="2" and flag="".
            String[] sp = url.split("[?]");
            String path = sp[0];
            // The class name is resolved inside this app's own package; a name that no declared
            // activity matches fails at startActivity.
            intent.setClassName(getActivity(), path);
            if (sp.length > 1) {
                String[] p1 = sp[1].split("[&]");
                for (String param : p1) {
                    String[] p2 = param.split("[=]");
                    // A pair without = gets an empty value; with several = signs the value stops
                    // at the second one.
                    intent.putExtra(p2[0], p2.length > 1 ? p2[1] : "");
                }
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Shown when the link names an activity this build lacks, telling the user to
                // download the latest app version.
                WinToast.toast(getActivity(), "请下载最新版本APP!");
            }
        }
    }

}
