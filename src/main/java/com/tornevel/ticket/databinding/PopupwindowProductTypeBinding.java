/*
 * Binds the views of the popupwindow_product_type layout, including two MaxHeightListView lists,
 * to typed fields. Both inflate overloads inflate without attaching, optionally add the root to a
 * parent, and then hand the root to bind. bind looks up the five children in a fixed order and
 * builds the binding only if all are found. If one is absent, it throws with that view's resource
 * name.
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
import com.tornevel.ticket.common.view.MaxHeightListView;

public final class PopupwindowProductTypeBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so only a tree whose root is a LinearLayout can be
   * bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxHeightListView child;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final MaxHeightListView parent;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and supplies only views it has checked to be non-null.
   */
  private PopupwindowProductTypeBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightListView child, @NonNull LinearLayout contentLayout,
      @NonNull ImageView deleteBtn, @NonNull MaxHeightListView parent, @NonNull TextView title) {
    this.rootView = rootView;
    this.child = child;
    this.contentLayout = contentLayout;
    this.deleteBtn = deleteBtn;
    this.parent = parent;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowProductTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowProductTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params;
    // attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_product_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowProductTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and the first failure stops the rest; e.g. a missing
      // content_layout leaves id at R.id.content_layout.
      id = R.id.child;
      MaxHeightListView child = ViewBindings.findChildViewById(rootView, id);
      if (child == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.parent;
      // This local parent is the list view with id R.id.parent, not the ViewGroup parameter of
      // inflate.
      MaxHeightListView parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopupwindowProductTypeBinding((LinearLayout) rootView, child, contentLayout,
          deleteBtn, parent, title);
    }
    // The id left by the failed lookup becomes a name like package:id/title for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
