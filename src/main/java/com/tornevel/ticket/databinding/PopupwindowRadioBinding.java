/*
 * Binds the views of the popupwindow_radio layout: a content LinearLayout, a delete ImageView and
 * a MaxHeightScrollView. inflate builds the tree, optionally adds it to a parent, and passes it to
 * bind. bind resolves the three children in order and returns a binding only when all exist.
 * Otherwise it throws with the name of the first missing one.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.MaxHeightScrollView;

public final class PopupwindowRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * Holds the view whose id is R.id.layout; bind fills it from that id.
   */
  @NonNull
  public final MaxHeightScrollView layout_2;

  /**
   * Private; only bind creates instances, after its null checks pass.
   */
  private PopupwindowRadioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView deleteBtn,
      @NonNull MaxHeightScrollView layout_2) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.deleteBtn = deleteBtn;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; when attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.popupwindow_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowRadioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each search, so the failure path reports the view that was not found;
      // e.g. without delete_btn, the layout lookup is skipped.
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

      id = R.id.layout;
      MaxHeightScrollView layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout.
      return new PopupwindowRadioBinding((LinearLayout) rootView, contentLayout, deleteBtn,
          layout_2);
    }
    // Builds the full resource name, e.g. package:id/layout, from the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
