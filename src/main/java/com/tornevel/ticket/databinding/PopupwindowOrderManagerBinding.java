/*
 * Exposes the views of the popupwindow_order_manager layout as typed fields: two date text views,
 * cancel and confirm text views in a button row, a delete image, a Flow helper and a
 * ConstraintLayout. Both inflate methods end in bind. bind resolves the eight children by id, in
 * alphabetical order of their names, and throws on the first one missing. The fields and the bind
 * logic match PopupwindowPdkManagerBinding; only the layout resource differs.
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

public final class PopupwindowOrderManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ConstraintLayout stateLayout;

  /**
   * Private, so every instance comes from bind with all eight views checked non-null.
   */
  private PopupwindowOrderManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout btnLayout, @NonNull TextView btnSure,
      @NonNull TextView dateEnd, @NonNull TextView dateStart, @NonNull ImageView deleteBtn,
      @NonNull Flow flow, @NonNull ConstraintLayout stateLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLayout = btnLayout;
    this.btnSure = btnSure;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.deleteBtn = deleteBtn;
    this.flow = flow;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // params by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root; passing true would return parent,
    // and bind would then receive the parent instead.
    View root = inflater.inflate(R.layout.popupwindow_order_manager, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * date_end is looked up before date_start because lookups follow name order, so if both are
   * missing the exception names date_end.
   */
  @NonNull
  public static PopupwindowOrderManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // On a break, id still holds the id whose lookup returned null; the code after the block turns
    // it into a name.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.date_end;
      TextView dateEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      id = R.id.date_start;
      TextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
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

      id = R.id.state_layout;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup; a root that is not a LinearLayout throws
      // ClassCastException even when all children exist.
      return new PopupwindowOrderManagerBinding((LinearLayout) rootView, btnCancel, btnLayout,
          btnSure, dateEnd, dateStart, deleteBtn, flow, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
