/*
 * Holds typed references to the views of the fragment_index_jingying layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which end in bind, or hands an already inflated root straight to bind. bind resolves
 * every required child by id against that root and only then runs the private constructor, so an
 * instance exists only when all views were found; otherwise it throws naming the first absent id.
 * The fields are final and set once, so a binding stays tied to the single view tree it was built
 * from.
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

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.tornevel.ticket.R;

/**
 * Implements ViewBinding so shared code can reach the root through getRoot; every public field is
 * non-null once bind returns, because bind refuses to build an instance with any view missing.
 */
public final class FragmentIndexJingyingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout; bind casts the root it is given to this type, so a layout whose top view is
   * something else fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names track the layout ids, e.g. BarChat1 is found under R.id.Bar_chat1 and inTypeCount
   * under R.id.in_typeCount; the declared class is enforced only by the assignment in bind, so a
   * view of another class at that id fails there with a ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public final HorizontalBarChart BarChat1;

  @NonNull
  public final LinearLayout compCertLayout;

  @NonNull
  public final TextView entityName;

  @NonNull
  public final LinearLayout gongYingData;

  @NonNull
  public final TextView gongyingMonth;

  @NonNull
  public final ImageView iconNotice;

  @NonNull
  public final TextView inTypeCount;

  @NonNull
  public final TextView inTypeData;

  @NonNull
  public final TextView jingying1;

  @NonNull
  public final TextView jingying2;

  @NonNull
  public final TextView jingying3;

  @NonNull
  public final TextView jingying4;

  @NonNull
  public final TextView jingying5;

  @NonNull
  public final TextView jingying6;

  /**
   * leftBg and rightBg are typed as plain View, so any view class at left_bg or right_bg is
   * accepted and callers get only View methods on them.
   */
  @NonNull
  public final View leftBg;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView msgNotice;

  @NonNull
  public final TextView outTypeCount;

  @NonNull
  public final TextView outTypeData;

  @NonNull
  public final View rightBg;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SwipeRefreshLayout swipRefresh;

  @NonNull
  public final TextView top8Month;

  @NonNull
  public final TextView userLoginCount;

  /**
   * Private so the only way in is bind, which has already checked every argument; most parameters
   * share the TextView type, so the order of arguments in bind must match this list exactly or
   * views land in the wrong fields with no compile error.
   */
  private FragmentIndexJingyingBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalBarChart BarChat1, @NonNull LinearLayout compCertLayout,
      @NonNull TextView entityName, @NonNull LinearLayout gongYingData,
      @NonNull TextView gongyingMonth, @NonNull ImageView iconNotice,
      @NonNull TextView inTypeCount, @NonNull TextView inTypeData, @NonNull TextView jingying1,
      @NonNull TextView jingying2, @NonNull TextView jingying3, @NonNull TextView jingying4,
      @NonNull TextView jingying5, @NonNull TextView jingying6, @NonNull View leftBg,
      @NonNull ImageView leftIcon, @NonNull TextView msgNotice, @NonNull TextView outTypeCount,
      @NonNull TextView outTypeData, @NonNull View rightBg, @NonNull ImageView rightIcon,
      @NonNull SwipeRefreshLayout swipRefresh, @NonNull TextView top8Month,
      @NonNull TextView userLoginCount) {
    this.rootView = rootView;
    this.BarChat1 = BarChat1;
    this.compCertLayout = compCertLayout;
    this.entityName = entityName;
    this.gongYingData = gongYingData;
    this.gongyingMonth = gongyingMonth;
    this.iconNotice = iconNotice;
    this.inTypeCount = inTypeCount;
    this.inTypeData = inTypeData;
    this.jingying1 = jingying1;
    this.jingying2 = jingying2;
    this.jingying3 = jingying3;
    this.jingying4 = jingying4;
    this.jingying5 = jingying5;
    this.jingying6 = jingying6;
    this.leftBg = leftBg;
    this.leftIcon = leftIcon;
    this.msgNotice = msgNotice;
    this.outTypeCount = outTypeCount;
    this.outTypeData = outTypeData;
    this.rightBg = rightBg;
    this.rightIcon = rightIcon;
    this.swipRefresh = swipRefresh;
    this.top8Month = top8Month;
    this.userLoginCount = userLoginCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; whoever adds it to a parent later supplies those params then.
   */
  @NonNull
  public static FragmentIndexJingyingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexJingyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attaching on it would return parent
    // instead of the layout root and bind would search the wrong view; parent is still passed so
    // its layout params apply to the root.
    View root = inflater.inflate(R.layout.fragment_index_jingying, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it directly
    // and a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexJingyingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and its id is reported in the exception.
    int id;
    // id is set before each lookup so that, when a break leaves the block, it still holds the id
    // that failed; the lookup order therefore decides which id is reported when several are
    // absent, e.g. with both left_bg and msg_notice missing only left_bg is named.
    missingId: {
      id = R.id.Bar_chat1;
      HorizontalBarChart BarChat1 = ViewBindings.findChildViewById(rootView, id);
      if (BarChat1 == null) {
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

      id = R.id.gong_ying_data;
      LinearLayout gongYingData = ViewBindings.findChildViewById(rootView, id);
      if (gongYingData == null) {
        break missingId;
      }

      id = R.id.gongying_month;
      TextView gongyingMonth = ViewBindings.findChildViewById(rootView, id);
      if (gongyingMonth == null) {
        break missingId;
      }

      id = R.id.icon_notice;
      ImageView iconNotice = ViewBindings.findChildViewById(rootView, id);
      if (iconNotice == null) {
        break missingId;
      }

      id = R.id.in_typeCount;
      TextView inTypeCount = ViewBindings.findChildViewById(rootView, id);
      if (inTypeCount == null) {
        break missingId;
      }

      id = R.id.in_typeData;
      TextView inTypeData = ViewBindings.findChildViewById(rootView, id);
      if (inTypeData == null) {
        break missingId;
      }

      id = R.id.jingying_1;
      TextView jingying1 = ViewBindings.findChildViewById(rootView, id);
      if (jingying1 == null) {
        break missingId;
      }

      id = R.id.jingying_2;
      TextView jingying2 = ViewBindings.findChildViewById(rootView, id);
      if (jingying2 == null) {
        break missingId;
      }

      id = R.id.jingying_3;
      TextView jingying3 = ViewBindings.findChildViewById(rootView, id);
      if (jingying3 == null) {
        break missingId;
      }

      id = R.id.jingying_4;
      TextView jingying4 = ViewBindings.findChildViewById(rootView, id);
      if (jingying4 == null) {
        break missingId;
      }

      id = R.id.jingying_5;
      TextView jingying5 = ViewBindings.findChildViewById(rootView, id);
      if (jingying5 == null) {
        break missingId;
      }

      id = R.id.jingying_6;
      TextView jingying6 = ViewBindings.findChildViewById(rootView, id);
      if (jingying6 == null) {
        break missingId;
      }

      id = R.id.left_bg;
      View leftBg = ViewBindings.findChildViewById(rootView, id);
      if (leftBg == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.msg_notice;
      TextView msgNotice = ViewBindings.findChildViewById(rootView, id);
      if (msgNotice == null) {
        break missingId;
      }

      id = R.id.out_typeCount;
      TextView outTypeCount = ViewBindings.findChildViewById(rootView, id);
      if (outTypeCount == null) {
        break missingId;
      }

      id = R.id.out_typeData;
      TextView outTypeData = ViewBindings.findChildViewById(rootView, id);
      if (outTypeData == null) {
        break missingId;
      }

      id = R.id.right_bg;
      View rightBg = ViewBindings.findChildViewById(rootView, id);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.swipRefresh;
      SwipeRefreshLayout swipRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipRefresh == null) {
        break missingId;
      }

      id = R.id.top8_month;
      TextView top8Month = ViewBindings.findChildViewById(rootView, id);
      if (top8Month == null) {
        break missingId;
      }

      id = R.id.userLoginCount;
      TextView userLoginCount = ViewBindings.findChildViewById(rootView, id);
      if (userLoginCount == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast assumes the root passed in is a
      // ConstraintLayout.
      return new FragmentIndexJingyingBinding((ConstraintLayout) rootView, BarChat1, compCertLayout,
          entityName, gongYingData, gongyingMonth, iconNotice, inTypeCount, inTypeData, jingying1,
          jingying2, jingying3, jingying4, jingying5, jingying6, leftBg, leftIcon, msgNotice,
          outTypeCount, outTypeData, rightBg, rightIcon, swipRefresh, top8Month, userLoginCount);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, such
    // as one ending in id/left_bg, so the message names the view as the layout does; the exception
    // type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
