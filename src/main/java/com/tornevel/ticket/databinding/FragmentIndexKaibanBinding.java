/*
 * Binds the views of the fragment_index_kaiban layout to typed final fields so a fragment can read
 * and update them directly. Control enters through inflate, which builds the view tree and passes
 * its root to bind, or through bind alone when the tree already exists. bind checks every child id
 * in a fixed order, returns a fully populated instance only if each was found, and otherwise
 * throws with the name of the first id it could not find. The root and all fields are fixed at
 * construction, so one binding serves exactly one inflated tree.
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
 * Implementing ViewBinding lets shared code take the root through getRoot without knowing this
 * layout; the public fields are final and have no setters, so they cannot be swapped after bind,
 * and holding a binding past the life of its view tree keeps that whole tree reachable.
 */
public final class FragmentIndexKaibanBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ConstraintLayout type; the cast at the end of bind is
   * what makes that type hold.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.Bar_chat1; like every field, its declared class is enforced only by the
   * assignment in bind, so a different view class at that id surfaces as a ClassCastException
   * there rather than as a missing-view error.
   */
  @NonNull
  public final HorizontalBarChart BarChat1;

  @NonNull
  public final LinearLayout compCertLayout;

  @NonNull
  public final TextView daily;

  @NonNull
  public final TextView entityName;

  @NonNull
  public final TextView foodsafe;

  @NonNull
  public final ImageView iconNotice;

  /**
   * The in_ and out_ fields come in matching pairs (fivedays, fifteendays, noorder_company, order,
   * order_company, taizhang, today); each side has its own id and is looked up on its own, so a
   * layout that keeps one side of a pair and drops the other still fails the whole bind.
   */
  @NonNull
  public final TextView inFifteendays;

  @NonNull
  public final TextView inFivedays;

  @NonNull
  public final TextView inNoorderCompany;

  @NonNull
  public final TextView inOrder;

  @NonNull
  public final TextView inOrderCompany;

  @NonNull
  public final TextView inTaizhang;

  @NonNull
  public final TextView inToday;

  @NonNull
  public final TextView msgNotice;

  @NonNull
  public final TextView outFifteendays;

  @NonNull
  public final TextView outFivedays;

  @NonNull
  public final TextView outNoorderCompany;

  @NonNull
  public final TextView outOrder;

  @NonNull
  public final TextView outOrderCompany;

  @NonNull
  public final TextView outTaizhang;

  @NonNull
  public final TextView outToday;

  @NonNull
  public final TextView patrol;

  @NonNull
  public final TextView produces;

  /**
   * Looked up by id under the root like the others, not taken as the root itself, so the
   * SwipeRefreshLayout must be a descendant of the ConstraintLayout root.
   */
  @NonNull
  public final SwipeRefreshLayout swipRefresh;

  /**
   * thisWeek, thisMonth, thisYear, today and daily are independent ids; a layout that drops any
   * one of them makes bind throw rather than leave that field null.
   */
  @NonNull
  public final TextView thisMonth;

  @NonNull
  public final TextView thisWeek;

  @NonNull
  public final TextView thisYear;

  @NonNull
  public final TextView today;

  @NonNull
  public final TextView userLoginCount;

  @NonNull
  public final TextView xunjian1;

  @NonNull
  public final TextView xunjian2;

  /**
   * Private so bind is the only caller; it takes thirty-one view parameters after the root, nearly
   * all TextView, so the argument order in bind must match this list exactly or views land in the
   * wrong fields with no compile error.
   */
  private FragmentIndexKaibanBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalBarChart BarChat1, @NonNull LinearLayout compCertLayout,
      @NonNull TextView daily, @NonNull TextView entityName, @NonNull TextView foodsafe,
      @NonNull ImageView iconNotice, @NonNull TextView inFifteendays, @NonNull TextView inFivedays,
      @NonNull TextView inNoorderCompany, @NonNull TextView inOrder,
      @NonNull TextView inOrderCompany, @NonNull TextView inTaizhang, @NonNull TextView inToday,
      @NonNull TextView msgNotice, @NonNull TextView outFifteendays, @NonNull TextView outFivedays,
      @NonNull TextView outNoorderCompany, @NonNull TextView outOrder,
      @NonNull TextView outOrderCompany, @NonNull TextView outTaizhang,
      @NonNull TextView outToday, @NonNull TextView patrol, @NonNull TextView produces,
      @NonNull SwipeRefreshLayout swipRefresh, @NonNull TextView thisMonth,
      @NonNull TextView thisWeek, @NonNull TextView thisYear, @NonNull TextView today,
      @NonNull TextView userLoginCount, @NonNull TextView xunjian1, @NonNull TextView xunjian2) {
    this.rootView = rootView;
    this.BarChat1 = BarChat1;
    this.compCertLayout = compCertLayout;
    this.daily = daily;
    this.entityName = entityName;
    this.foodsafe = foodsafe;
    this.iconNotice = iconNotice;
    this.inFifteendays = inFifteendays;
    this.inFivedays = inFivedays;
    this.inNoorderCompany = inNoorderCompany;
    this.inOrder = inOrder;
    this.inOrderCompany = inOrderCompany;
    this.inTaizhang = inTaizhang;
    this.inToday = inToday;
    this.msgNotice = msgNotice;
    this.outFifteendays = outFifteendays;
    this.outFivedays = outFivedays;
    this.outNoorderCompany = outNoorderCompany;
    this.outOrder = outOrder;
    this.outOrderCompany = outOrderCompany;
    this.outTaizhang = outTaizhang;
    this.outToday = outToday;
    this.patrol = patrol;
    this.produces = produces;
    this.swipRefresh = swipRefresh;
    this.thisMonth = thisMonth;
    this.thisWeek = thisWeek;
    this.thisYear = thisYear;
    this.today = today;
    this.userLoginCount = userLoginCount;
    this.xunjian1 = xunjian1;
    this.xunjian2 = xunjian2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root has no layout params from
   * a container until one is added to it.
   */
  @NonNull
  public static FragmentIndexKaibanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexKaibanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attaching on it would return parent
    // instead of the layout root and bind would search the wrong view; parent still lends its
    // layout params to the root.
    View root = inflater.inflate(R.layout.fragment_index_kaiban, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException on addView, after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexKaibanBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and its id is reported in the exception.
    int id;
    // Each id is stored before its lookup so the value left in id after any break names the
    // failing view; since the checks run top to bottom, if for example patrol and xunjian2 are
    // both missing, only patrol is reported, and adding a view means adding one more step here
    // plus a matching constructor argument.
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

      id = R.id.daily;
      TextView daily = ViewBindings.findChildViewById(rootView, id);
      if (daily == null) {
        break missingId;
      }

      id = R.id.entityName;
      TextView entityName = ViewBindings.findChildViewById(rootView, id);
      if (entityName == null) {
        break missingId;
      }

      id = R.id.foodsafe;
      TextView foodsafe = ViewBindings.findChildViewById(rootView, id);
      if (foodsafe == null) {
        break missingId;
      }

      id = R.id.icon_notice;
      ImageView iconNotice = ViewBindings.findChildViewById(rootView, id);
      if (iconNotice == null) {
        break missingId;
      }

      id = R.id.in_fifteendays;
      TextView inFifteendays = ViewBindings.findChildViewById(rootView, id);
      if (inFifteendays == null) {
        break missingId;
      }

      id = R.id.in_fivedays;
      TextView inFivedays = ViewBindings.findChildViewById(rootView, id);
      if (inFivedays == null) {
        break missingId;
      }

      id = R.id.in_noorder_company;
      TextView inNoorderCompany = ViewBindings.findChildViewById(rootView, id);
      if (inNoorderCompany == null) {
        break missingId;
      }

      id = R.id.in_order;
      TextView inOrder = ViewBindings.findChildViewById(rootView, id);
      if (inOrder == null) {
        break missingId;
      }

      id = R.id.in_order_company;
      TextView inOrderCompany = ViewBindings.findChildViewById(rootView, id);
      if (inOrderCompany == null) {
        break missingId;
      }

      id = R.id.in_taizhang;
      TextView inTaizhang = ViewBindings.findChildViewById(rootView, id);
      if (inTaizhang == null) {
        break missingId;
      }

      id = R.id.in_today;
      TextView inToday = ViewBindings.findChildViewById(rootView, id);
      if (inToday == null) {
        break missingId;
      }

      id = R.id.msg_notice;
      TextView msgNotice = ViewBindings.findChildViewById(rootView, id);
      if (msgNotice == null) {
        break missingId;
      }

      id = R.id.out_fifteendays;
      TextView outFifteendays = ViewBindings.findChildViewById(rootView, id);
      if (outFifteendays == null) {
        break missingId;
      }

      id = R.id.out_fivedays;
      TextView outFivedays = ViewBindings.findChildViewById(rootView, id);
      if (outFivedays == null) {
        break missingId;
      }

      id = R.id.out_noorder_company;
      TextView outNoorderCompany = ViewBindings.findChildViewById(rootView, id);
      if (outNoorderCompany == null) {
        break missingId;
      }

      id = R.id.out_order;
      TextView outOrder = ViewBindings.findChildViewById(rootView, id);
      if (outOrder == null) {
        break missingId;
      }

      id = R.id.out_order_company;
      TextView outOrderCompany = ViewBindings.findChildViewById(rootView, id);
      if (outOrderCompany == null) {
        break missingId;
      }

      id = R.id.out_taizhang;
      TextView outTaizhang = ViewBindings.findChildViewById(rootView, id);
      if (outTaizhang == null) {
        break missingId;
      }

      id = R.id.out_today;
      TextView outToday = ViewBindings.findChildViewById(rootView, id);
      if (outToday == null) {
        break missingId;
      }

      id = R.id.patrol;
      TextView patrol = ViewBindings.findChildViewById(rootView, id);
      if (patrol == null) {
        break missingId;
      }

      id = R.id.produces;
      TextView produces = ViewBindings.findChildViewById(rootView, id);
      if (produces == null) {
        break missingId;
      }

      id = R.id.swipRefresh;
      SwipeRefreshLayout swipRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipRefresh == null) {
        break missingId;
      }

      id = R.id.thisMonth;
      TextView thisMonth = ViewBindings.findChildViewById(rootView, id);
      if (thisMonth == null) {
        break missingId;
      }

      id = R.id.thisWeek;
      TextView thisWeek = ViewBindings.findChildViewById(rootView, id);
      if (thisWeek == null) {
        break missingId;
      }

      id = R.id.thisYear;
      TextView thisYear = ViewBindings.findChildViewById(rootView, id);
      if (thisYear == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.userLoginCount;
      TextView userLoginCount = ViewBindings.findChildViewById(rootView, id);
      if (userLoginCount == null) {
        break missingId;
      }

      id = R.id.xunjian1;
      TextView xunjian1 = ViewBindings.findChildViewById(rootView, id);
      if (xunjian1 == null) {
        break missingId;
      }

      id = R.id.xunjian2;
      TextView xunjian2 = ViewBindings.findChildViewById(rootView, id);
      if (xunjian2 == null) {
        break missingId;
      }

      // Only reachable when all checks passed; the root must be a ConstraintLayout or this cast
      // throws, and the instance stores exactly the views found above.
      return new FragmentIndexKaibanBinding((ConstraintLayout) rootView, BarChat1, compCertLayout,
          daily, entityName, foodsafe, iconNotice, inFifteendays, inFivedays, inNoorderCompany,
          inOrder, inOrderCompany, inTaizhang, inToday, msgNotice, outFifteendays, outFivedays,
          outNoorderCompany, outOrder, outOrderCompany, outTaizhang, outToday, patrol, produces,
          swipRefresh, thisMonth, thisWeek, thisYear, today, userLoginCount, xunjian1, xunjian2);
    }
    // The readable resource name is looked up only on failure, so the success path does no
    // resource lookup; the message reads "Missing required view with ID: " followed by a name such
    // as one ending in id/xunjian2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
