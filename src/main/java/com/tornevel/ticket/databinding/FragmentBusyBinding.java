/*
 * Holds typed references to the sixteen named views of the fragment_busy layout under a
 * ConstraintLayout root. These are three LinearLayoutCompat and three ConstraintLayout views, a
 * ConvenientBanner, six TextViews, two LinearLayouts and a SwipeRefreshLayout. Both inflate
 * overloads funnel into bind, which is also the entry point for a view inflated elsewhere. bind
 * resolves each id in field order and hands all of them to the private constructor in one step, so
 * an instance never exists with some views missing. A missing id ends the lookup at that view and
 * raises a NullPointerException that names it.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tornevel.ticket.R;

public final class FragmentBusyBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires; it is the whole inflated
   * tree, not one of the sixteen children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnCaigou;

  @NonNull
  public final LinearLayoutCompat btnGongying;

  @NonNull
  public final LinearLayoutCompat btnHezuo;

  @NonNull
  public final ConstraintLayout btnLeft;

  @NonNull
  public final ConstraintLayout btnPublish;

  @NonNull
  public final ConstraintLayout btnRight;

  @NonNull
  public final ConvenientBanner convenientBanner;

  @NonNull
  public final TextView leftLine;

  @NonNull
  public final TextView leftMsg;

  @NonNull
  public final LinearLayout moreLeft;

  @NonNull
  public final LinearLayout moreRight;

  @NonNull
  public final TextView rightLine;

  @NonNull
  public final TextView rightMsg;

  @NonNull
  public final SwipeRefreshLayout swipRefresh;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView viewCount;

  /**
   * Arguments arrive in the order bind looks them up. Several share a type, such as the six
   * TextViews, so swapping two would still compile and silently bind the wrong view. Any reorder
   * must change both this list and the call at the end of bind.
   */
  private FragmentBusyBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat btnCaigou,
      @NonNull LinearLayoutCompat btnGongying, @NonNull LinearLayoutCompat btnHezuo,
      @NonNull ConstraintLayout btnLeft, @NonNull ConstraintLayout btnPublish,
      @NonNull ConstraintLayout btnRight, @NonNull ConvenientBanner convenientBanner,
      @NonNull TextView leftLine, @NonNull TextView leftMsg, @NonNull LinearLayout moreLeft,
      @NonNull LinearLayout moreRight, @NonNull TextView rightLine, @NonNull TextView rightMsg,
      @NonNull SwipeRefreshLayout swipRefresh, @NonNull TextView total,
      @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.btnCaigou = btnCaigou;
    this.btnGongying = btnGongying;
    this.btnHezuo = btnHezuo;
    this.btnLeft = btnLeft;
    this.btnPublish = btnPublish;
    this.btnRight = btnRight;
    this.convenientBanner = convenientBanner;
    this.leftLine = leftLine;
    this.leftMsg = leftMsg;
    this.moreLeft = moreLeft;
    this.moreRight = moreRight;
    this.rightLine = rightLine;
    this.rightMsg = rightMsg;
    this.swipRefresh = swipRefresh;
    this.total = total;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusyBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent layout params; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root for that parent
    // while leaving the add step to the attachToParent flag. A true flag therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_busy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusyBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups after a missing one are never attempted, so only the first absent view in this
      // order is reported. For example, with both left_msg and total absent, the message names
      // left_msg.
      id = R.id.btn_caigou;
      LinearLayoutCompat btnCaigou = ViewBindings.findChildViewById(rootView, id);
      if (btnCaigou == null) {
        break missingId;
      }

      id = R.id.btn_gongying;
      LinearLayoutCompat btnGongying = ViewBindings.findChildViewById(rootView, id);
      if (btnGongying == null) {
        break missingId;
      }

      id = R.id.btn_hezuo;
      LinearLayoutCompat btnHezuo = ViewBindings.findChildViewById(rootView, id);
      if (btnHezuo == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ConstraintLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_publish;
      ConstraintLayout btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ConstraintLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // Like every lookup here, the result is typed by assignment, so a view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      id = R.id.convenientBanner;
      ConvenientBanner convenientBanner = ViewBindings.findChildViewById(rootView, id);
      if (convenientBanner == null) {
        break missingId;
      }

      id = R.id.left_line;
      TextView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.left_msg;
      TextView leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
        break missingId;
      }

      id = R.id.more_left;
      LinearLayout moreLeft = ViewBindings.findChildViewById(rootView, id);
      if (moreLeft == null) {
        break missingId;
      }

      id = R.id.more_right;
      LinearLayout moreRight = ViewBindings.findChildViewById(rootView, id);
      if (moreRight == null) {
        break missingId;
      }

      id = R.id.right_line;
      TextView rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.right_msg;
      TextView rightMsg = ViewBindings.findChildViewById(rootView, id);
      if (rightMsg == null) {
        break missingId;
      }

      // R.id.swipRefresh is one app-wide id that fragment_index_canyin also uses. The search is
      // scoped to this rootView, so only this layout's instance is found.
      id = R.id.swipRefresh;
      SwipeRefreshLayout swipRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipRefresh == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.viewCount;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // The cast requires the top element of fragment_busy to be a ConstraintLayout; a mismatch
      // throws ClassCastException after all sixteen lookups have succeeded.
      return new FragmentBusyBinding((ConstraintLayout) rootView, btnCaigou, btnGongying, btnHezuo,
          btnLeft, btnPublish, btnRight, convenientBanner, leftLine, leftMsg, moreLeft, moreRight,
          rightLine, rightMsg, swipRefresh, total, viewCount);
    }
    // getResourceName turns the failing int id back into its full package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
