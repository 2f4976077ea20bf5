/*
 * Gives typed access to the popupwindow_practitioner_manager layout, which pairs two Flow helpers
 * with two ConstraintLayouts alongside a delete image and a cancel/confirm button row. inflate
 * builds the tree and hands its root to bind. bind resolves all eight children by id before
 * calling the private constructor. If any id is absent bind throws instead, naming the first
 * missing one, so callers never see a partly filled binding.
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

public final class PopupwindowPractitionerManagerBinding implements ViewBinding {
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

  /**
   * Separate from flow; bind looks it up under its own flow2 id, so both must exist in the layout.
   */
  @NonNull
  public final Flow flow2;

  @NonNull
  public final ConstraintLayout stateLayout;

  /**
   * Looked up last, so if it alone is missing, every other lookup has already run.
   */
  @NonNull
  public final ConstraintLayout stateLayout2;

  private PopupwindowPractitionerManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout btnLayout, @NonNull TextView btnSure,
      @NonNull ImageView deleteBtn, @NonNull Flow flow, @NonNull Flow flow2,
      @NonNull ConstraintLayout stateLayout, @NonNull ConstraintLayout stateLayout2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLayout = btnLayout;
    this.btnSure = btnSure;
    this.deleteBtn = deleteBtn;
    this.flow = flow;
    this.flow2 = flow2;
    this.stateLayout = stateLayout;
    this.stateLayout2 = stateLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowPractitionerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowPractitionerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root; a parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.popupwindow_practitioner_manager, parent, false);
    if (attachToParent) {
      // Because the view is added by hand after inflation, a non-null parent is required when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. Lookups go in name order, so flow is checked before flow2 and
   * state_layout before state_layout2.
   */
  @NonNull
  public static PopupwindowPractitionerManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break leaves id set to the first id whose lookup returned null, for example R.id.flow2 for
    // a tree that has flow but not flow2.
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

      id = R.id.flow2;
      Flow flow2 = ViewBindings.findChildViewById(rootView, id);
      if (flow2 == null) {
        break missingId;
      }

      id = R.id.state_layout;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_layout2;
      ConstraintLayout stateLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout2 == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views; the root cast happens here and fails
      // with ClassCastException for a root that is not a LinearLayout.
      return new PopupwindowPractitionerManagerBinding((LinearLayout) rootView, btnCancel,
          btnLayout, btnSure, deleteBtn, flow, flow2, stateLayout, stateLayout2);
    }
    // The resource name is resolved only on this failure path, so a successful bind does no
    // id-to-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
