/*
 * Binds the root and six child views of the check-order popup layout to typed fields. inflate
 * creates the tree and delegates to bind. bind resolves each id in a fixed order and returns an
 * instance only when none is missing; the first missing id aborts the binding with a
 * NullPointerException that carries its resource name.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

/**
 * Holds the views of R.layout.popupwindow_check_order. Instances come only from bind, so every field is
 * non-null once constructed.
 */
public final class PopupwindowCheckOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final EditText content;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView reason;

  @NonNull
  public final TextView title;

  /**
   * Private so that the only way in is bind, which has already checked every argument.
   */
  private PopupwindowCheckOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel,
      @NonNull TextView btnSure,
      @NonNull EditText content,
      @NonNull ImageView deleteBtn,
      @NonNull TextView reason,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.content = content;
    this.deleteBtn = deleteBtn;
    this.reason = reason;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowCheckOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowCheckOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params; the
    // add below is optional.
    View root = inflater.inflate(R.layout.popupwindow_check_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowCheckOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so with title and reason both absent the error names reason, the
    // earlier one.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches only below rootView, so an id on the root itself never matches,
      // and a root that is not a ViewGroup fails on this first id.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopupwindowCheckOrderBinding((LinearLayout) rootView, btnCancel, btnSure, content, deleteBtn, reason, title);
    }
    // The resource name has the full package:type/name form, e.g. ending in id/title when only the
    // title lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
