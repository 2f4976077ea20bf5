/*
 * Binds the views of the popupwindow_tips layout: cancel and confirm TextViews, their LinearLayout
 * container, a delete ImageView and a tips TextView. Either inflate overload leads to bind, which
 * checks each child in turn. The private constructor is reached only when all five are present. A
 * missing view raises an exception naming its resource id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class PopupwindowTipsBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so this layout's root element must be one.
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
  public final TextView showTips;

  /**
   * Private so that a binding can only come from bind, where every argument has been checked for
   * null.
   */
  private PopupwindowTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull LinearLayout btnLayout, @NonNull TextView btnSure, @NonNull ImageView deleteBtn,
      @NonNull TextView showTips) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLayout = btnLayout;
    this.btnSure = btnSure;
    this.deleteBtn = deleteBtn;
    this.showTips = showTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root unattached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off lets the inflater use parent for layout params; the manual
    // addView then needs parent to be non-null.
    View root = inflater.inflate(R.layout.popupwindow_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the add means a failed lookup throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static PopupwindowTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first miss, with id holding its value; e.g. a missing btn_layout means
      // btn_sure, delete_btn and show_tips are not searched.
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

      id = R.id.show_tips;
      TextView showTips = ViewBindings.findChildViewById(rootView, id);
      if (showTips == null) {
        break missingId;
      }

      return new PopupwindowTipsBinding((LinearLayout) rootView, btnCancel, btnLayout, btnSure,
          deleteBtn, showTips);
    }
    // Converts the last assigned id to a full name such as package:id/show_tips for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
