/*
 * Binds the root LinearLayout of the customer-manager popup and its seven children, among them a
 * Flow helper and a ConstraintLayout, to typed fields. Callers get an instance through inflate,
 * which builds the tree and forwards the root, or through bind on a root they already have. Either
 * way, bind is the single place that checks the ids, so a layout edit that drops or renames one of
 * them shows up as an exception at bind time rather than as a null field later.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

/**
 * Holds the views of R.layout.popupwindow_customer_manager. Instances come only from bind, so every field is
 * non-null once constructed.
 */
public final class PopupwindowCustomerManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * A Flow helper is itself a View in the tree, so it is found by id like any other child.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ConstraintLayout stateLayout;

  @NonNull
  public final TextView typeMsg;

  private PopupwindowCustomerManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel,
      @NonNull TextView btnSure,
      @NonNull ImageView deleteBtn,
      @NonNull Flow flow,
      @NonNull TextView msg,
      @NonNull ConstraintLayout stateLayout,
      @NonNull TextView typeMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.deleteBtn = deleteBtn;
    this.flow = flow;
    this.msg = msg;
    this.stateLayout = stateLayout;
    this.typeMsg = typeMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowCustomerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root is not attached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowCustomerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; attachToParent decides separately whether
    // the root is added.
    View root = inflater.inflate(R.layout.popupwindow_customer_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowCustomerManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup so that, after a break, it holds exactly the id that
    // failed.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.state_layout;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.type_msg;
      TextView typeMsg = ViewBindings.findChildViewById(rootView, id);
      if (typeMsg == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the layout's top element
      // to be a LinearLayout.
      return new PopupwindowCustomerManagerBinding((LinearLayout) rootView, btnCancel, btnSure, deleteBtn, flow, msg, stateLayout, typeMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
