/*
 * Binds the two-child item_customer_tags layout, a delete ImageView and a tagName TextView inside
 * a LinearLayout root. inflate builds the tree, and bind looks both children up by id. bind then
 * returns a fixed binding or throws a NullPointerException that names the first absent id.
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

public final class ItemCustomerTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final TextView tagName;

  private ItemCustomerTagsBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemDelete,
      @NonNull TextView tagName) {
    this.rootView = rootView;
    this.itemDelete = itemDelete;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false. With true, the inflater
    // would return parent, and bind would look for the children under the wrong view.
    View root = inflater.inflate(R.layout.item_customer_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerTagsBinding bind(@NonNull View rootView) {
    int id;
    // item_delete is checked before tagName, so if both are missing, only item_delete appears in
    // the exception message.
    missingId: {
      id = R.id.item_delete;
      ImageView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // The cast ties the binding to a LinearLayout root; changing the layout's root element to
      // another type breaks here with ClassCastException.
      return new ItemCustomerTagsBinding((LinearLayout) rootView, itemDelete, tagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
