/*
 * Gives typed access to the views of the popupwindow_multiple_choice layout: a title, a delete
 * image, cancel and confirm text views inside a button row, a ConstraintLayout and a Flow helper.
 * inflate produces the tree and hands the root to bind. bind resolves seven children by id in a
 * fixed order and builds the instance only when all were found; otherwise it throws, naming the
 * first missing id.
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

public final class PopupwindowMultipleChoiceBinding implements ViewBinding {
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

  /**
   * A ConstraintLayout helper that is looked up like any other child, so the layout must give it
   * the flow id or bind fails.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ConstraintLayout stateLayout;

  @NonNull
  public final TextView title;

  private PopupwindowMultipleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout btnLayout, @NonNull TextView btnSure,
      @NonNull ImageView deleteBtn, @NonNull Flow flow, @NonNull ConstraintLayout stateLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLayout = btnLayout;
    this.btnSure = btnSure;
    this.deleteBtn = deleteBtn;
    this.flow = flow;
    this.stateLayout = stateLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned View is the layout's root; the optional add
    // below keeps that root as what bind receives.
    View root = inflater.inflate(R.layout.popupwindow_multiple_choice, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout and that contains all seven ids;
   * findChildViewById searches below rootView, so the root's own id is not matched.
   */
  @NonNull
  public static PopupwindowMultipleChoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A lookup that returns null breaks here with id unchanged. For example, a tree lacking
    // btn_sure leaves id at R.id.btn_sure and skips delete_btn, flow, state_layout and title.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new PopupwindowMultipleChoiceBinding((LinearLayout) rootView, btnCancel, btnLayout,
          btnSure, deleteBtn, flow, stateLayout, title);
    }
    // Converts the numeric id into its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
