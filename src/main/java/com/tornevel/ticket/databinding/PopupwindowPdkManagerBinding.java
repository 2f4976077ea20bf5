/*
 * Binds the popupwindow_pdk_manager layout to typed fields for its start and end date text views,
 * a delete image, a Flow helper, a ConstraintLayout and a button row with cancel and confirm text
 * views. inflate creates the views and passes the root to bind. bind finds each of the eight
 * children below that root and either builds the binding or throws, naming the first absent id. A
 * returned instance therefore never has a null field.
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

public final class PopupwindowPdkManagerBinding implements ViewBinding {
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

  /**
   * Flow is a ConstraintLayout helper, yet bind still requires it to be present under the flow id.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ConstraintLayout stateLayout;

  /**
   * Only bind calls this, passing the cast root and views already confirmed non-null.
   */
  private PopupwindowPdkManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull LinearLayout btnLayout, @NonNull TextView btnSure, @NonNull TextView dateEnd,
      @NonNull TextView dateStart, @NonNull ImageView deleteBtn, @NonNull Flow flow,
      @NonNull ConstraintLayout stateLayout) {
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
  public static PopupwindowPdkManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so attachToParent is false and the root's layout attributes have no parent
    // from which to produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowPdkManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot stays false so inflate returns the
    // layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.popupwindow_pdk_manager, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may be any already inflated tree, as long as its root is a LinearLayout and all eight
   * ids occur among its descendants.
   */
  @NonNull
  public static PopupwindowPdkManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Example: a tree with btn_cancel, btn_layout and btn_sure but no date_end breaks on the
    // fourth lookup with id equal to R.id.date_end.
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

      return new PopupwindowPdkManagerBinding((LinearLayout) rootView, btnCancel, btnLayout,
          btnSure, dateEnd, dateStart, deleteBtn, flow, stateLayout);
    }
    // getResourceName yields the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
