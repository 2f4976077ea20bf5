/*
 * Binds the item_shebei_list layout. An inflate overload creates the view tree, and bind looks up
 * its five child views by ID. The private constructor stores them with the LinearLayout root in
 * final fields. Callers then read the four TextViews and the itemEdit image from the fields and
 * get the tree itself from getRoot, one binding per inflated tree.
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

public final class ItemShebeiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView leibie;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shangbiao;

  /**
   * Only bind calls this, after every lookup has succeeded, so each stored view is non-null.
   */
  private ItemShebeiListBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull ImageView itemEdit, @NonNull TextView leibie, @NonNull TextView name,
      @NonNull TextView shangbiao) {
    this.rootView = rootView;
    this.code = code;
    this.itemEdit = itemEdit;
    this.leibie = leibie;
    this.name = name;
    this.shangbiao = shangbiao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShebeiListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates standalone, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShebeiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false and done below by addView, so bind receives the same root either
    // way. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shebei_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShebeiListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A null lookup jumps past the return to the error path with id still holding that view's ID.
    // For example, a layout lacking leibie fails with id equal to R.id.leibie, even though code
    // and itemEdit were found.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.leibie;
      TextView leibie = ViewBindings.findChildViewById(rootView, id);
      if (leibie == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.shangbiao;
      TextView shangbiao = ViewBindings.findChildViewById(rootView, id);
      if (shangbiao == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Any other root type
      // throws ClassCastException here.
      return new ItemShebeiListBinding((LinearLayout) rootView, code, itemEdit, leibie, name,
          shangbiao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
