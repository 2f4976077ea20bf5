/*
 * Gives typed access to the twenty-three named views of the fragment_index_canyin layout under a
 * ConstraintLayout root. These are sixteen TextViews, three ImageViews, one LinearLayout, a
 * SwipeRefreshLayout, and a BarChart and a PieChart from the MPAndroidChart library. Either
 * inflate overload, or a view inflated elsewhere, goes through bind, which resolves the ids one by
 * one and builds the instance only after all are found. The fields are final and set once, so the
 * binding is fixed to one inflated tree, and inflating the layout again needs a new binding.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.tornevel.ticket.R;

public final class FragmentIndexCanyinBinding implements ViewBinding {
  /**
   * The whole inflated tree, returned by getRoot; the charts, texts and images below are its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A chart view class from MPAndroidChart, so the layout must declare that exact class or a
   * subclass under the id Bar_chat1.
   */
  @NonNull
  public final BarChart BarChat1;

  @NonNull
  public final TextView allcount;

  @NonNull
  public final TextView allmoney;

  @NonNull
  public final TextView btnChenjian;

  @NonNull
  public final TextView btnLiuyang;

  @NonNull
  public final TextView btnPdk;

  @NonNull
  public final TextView btnXixiao;

  @NonNull
  public final TextView canyin1;

  @NonNull
  public final TextView canyin2;

  @NonNull
  public final TextView canyin3;

  @NonNull
  public final TextView canyin4;

  @NonNull
  public final LinearLayout compCertLayout;

  @NonNull
  public final TextView entityName;

  @NonNull
  public final ImageView iconNotice;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  /**
   * Also from MPAndroidChart; its lookup in bind fails the same way as the bar chart's when the id
   * is absent.
   */
  @NonNull
  public final PieChart mPieChart;

  @NonNull
  public final TextView msgNotice;

  @NonNull
  public final SwipeRefreshLayout swipRefresh;

  @NonNull
  public final TextView type1;

  @NonNull
  public final TextView type2;

  @NonNull
  public final TextView type3;

  @NonNull
  public final TextView userLoginCount;

  /**
   * Parameter order matches the lookup order in bind. Sixteen parameters are TextViews, so
   * swapping two would compile and silently put the wrong view in a field. Changes must keep this
   * list and the final call in bind aligned.
   */
  private FragmentIndexCanyinBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart BarChat1, @NonNull TextView allcount, @NonNull TextView allmoney,
      @NonNull TextView btnChenjian, @NonNull TextView btnLiuyang, @NonNull TextView btnPdk,
      @NonNull TextView btnXixiao, @NonNull TextView canyin1, @NonNull TextView canyin2,
      @NonNull TextView canyin3, @NonNull TextView canyin4, @NonNull LinearLayout compCertLayout,
      @NonNull TextView entityName, @NonNull ImageView iconNotice, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull PieChart mPieChart, @NonNull TextView msgNotice,
      @NonNull SwipeRefreshLayout swipRefresh, @NonNull TextView type1, @NonNull TextView type2,
      @NonNull TextView type3, @NonNull TextView userLoginCount) {
    this.rootView = rootView;
    this.BarChat1 = BarChat1;
    this.allcount = allcount;
    this.allmoney = allmoney;
    this.btnChenjian = btnChenjian;
    this.btnLiuyang = btnLiuyang;
    this.btnPdk = btnPdk;
    this.btnXixiao = btnXixiao;
    this.canyin1 = canyin1;
    this.canyin2 = canyin2;
    this.canyin3 = canyin3;
    this.canyin4 = canyin4;
    this.compCertLayout = compCertLayout;
    this.entityName = entityName;
    this.iconNotice = iconNotice;
    this.img1 = img1;
    this.img2 = img2;
    this.mPieChart = mPieChart;
    this.msgNotice = msgNotice;
    this.swipRefresh = swipRefresh;
    this.type1 = type1;
    this.type2 = type2;
    this.type3 = type3;
    this.userLoginCount = userLoginCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexCanyinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays detached until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexCanyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView below does the attaching, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_index_canyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexCanyinBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // Lookups run top to bottom in field order. For example, with both canyin_2 and type_1 absent,
    // the search stops at canyin_2, and only that id appears in the exception.
    missingId: {
      // The generic lookup result is cast on assignment, so a view of another class under this id
      // throws ClassCastException, not the missing-view NullPointerException.
      id = R.id.Bar_chat1;
      BarChart BarChat1 = ViewBindings.findChildViewById(rootView, id);
      if (BarChat1 == null) {
        break missingId;
      }

      id = R.id.allcount;
      TextView allcount = ViewBindings.findChildViewById(rootView, id);
      if (allcount == null) {
        break missingId;
      }

      id = R.id.allmoney;
      TextView allmoney = ViewBindings.findChildViewById(rootView, id);
      if (allmoney == null) {
        break missingId;
      }

      id = R.id.btn_chenjian;
      TextView btnChenjian = ViewBindings.findChildViewById(rootView, id);
      if (btnChenjian == null) {
        break missingId;
      }

      id = R.id.btn_liuyang;
      TextView btnLiuyang = ViewBindings.findChildViewById(rootView, id);
      if (btnLiuyang == null) {
        break missingId;
      }

      id = R.id.btn_pdk;
      TextView btnPdk = ViewBindings.findChildViewById(rootView, id);
      if (btnPdk == null) {
        break missingId;
      }

      id = R.id.btn_xixiao;
      TextView btnXixiao = ViewBindings.findChildViewById(rootView, id);
      if (btnXixiao == null) {
        break missingId;
      }

      id = R.id.canyin_1;
      TextView canyin1 = ViewBindings.findChildViewById(rootView, id);
      if (canyin1 == null) {
        break missingId;
      }

      id = R.id.canyin_2;
      TextView canyin2 = ViewBindings.findChildViewById(rootView, id);
      if (canyin2 == null) {
        break missingId;
      }

      id = R.id.canyin_3;
      TextView canyin3 = ViewBindings.findChildViewById(rootView, id);
      if (canyin3 == null) {
        break missingId;
      }

      id = R.id.canyin_4;
      TextView canyin4 = ViewBindings.findChildViewById(rootView, id);
      if (canyin4 == null) {
        break missingId;
      }

      id = R.id.comp_cert_layout;
      LinearLayout compCertLayout = ViewBindings.findChildViewById(rootView, id);
      if (compCertLayout == null) {
        break missingId;
      }

      id = R.id.entityName;
      TextView entityName = ViewBindings.findChildViewById(rootView, id);
      if (entityName == null) {
        break missingId;
      }

      id = R.id.icon_notice;
      ImageView iconNotice = ViewBindings.findChildViewById(rootView, id);
      if (iconNotice == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.mPieChart;
      PieChart mPieChart = ViewBindings.findChildViewById(rootView, id);
      if (mPieChart == null) {
        break missingId;
      }

      id = R.id.msg_notice;
      TextView msgNotice = ViewBindings.findChildViewById(rootView, id);
      if (msgNotice == null) {
        break missingId;
      }

      // Shares R.id.swipRefresh with fragment_busy. The search stays under this rootView, so each
      // layout's binding finds only its own refresh view.
      id = R.id.swipRefresh;
      SwipeRefreshLayout swipRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipRefresh == null) {
        break missingId;
      }

      id = R.id.type_1;
      TextView type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type_2;
      TextView type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.type_3;
      TextView type3 = ViewBindings.findChildViewById(rootView, id);
      if (type3 == null) {
        break missingId;
      }

      id = R.id.userLoginCount;
      TextView userLoginCount = ViewBindings.findChildViewById(rootView, id);
      if (userLoginCount == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The cast then requires the layout's
      // top element to be a ConstraintLayout.
      return new FragmentIndexCanyinBinding((ConstraintLayout) rootView, BarChat1, allcount,
          allmoney, btnChenjian, btnLiuyang, btnPdk, btnXixiao, canyin1, canyin2, canyin3, canyin4,
          compCertLayout, entityName, iconNotice, img1, img2, mPieChart, msgNotice, swipRefresh,
          type1, type2, type3, userLoginCount);
    }
    // Runs only after a break. getResourceName converts the failing int id into its full
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
