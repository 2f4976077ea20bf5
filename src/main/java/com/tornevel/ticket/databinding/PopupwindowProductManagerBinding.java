/*
 * Binds the views of the popupwindow_product_manager layout to typed fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated tree straight to bind. bind
 * resolves all six child views before the private constructor runs. A binding object therefore
 * exists only when every field is non-null, and bind throws instead of returning a partial one.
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

public final class PopupwindowProductManagerBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it gets to LinearLayout, so the layout's top element has
   * to be a LinearLayout.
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
  public final ImageView deleteBtn;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ConstraintLayout stateLayout;

  /**
   * Private, so instances come only from bind, after each lookup has succeeded.
   */
  private PopupwindowProductManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout btnLayout, @NonNull TextView btnSure,
      @NonNull ImageView deleteBtn, @NonNull Flow flow, @NonNull ConstraintLayout stateLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLayout = btnLayout;
    this.btnSure = btnSure;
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
  public static PopupwindowProductManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowProductManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is off, so the inflater can derive layout params suited
    // to parent while this method decides whether to add; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.popupwindow_product_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws only once the root is already
    // a child of parent.
    return bind(root);
  }

  @NonNull
  public static PopupwindowProductManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before searching, so when one fails id still names it; e.g. a missing
    // btn_sure leaves id at R.id.btn_sure and the delete_btn, flow and state_layout lookups never
    // run.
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

      // Reached only when all six lookups returned views.
      return new PopupwindowProductManagerBinding((LinearLayout) rootView, btnCancel, btnLayout,
          btnSure, deleteBtn, flow, stateLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, so the message
    // names the view, e.g. ending in id/flow when flow is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
