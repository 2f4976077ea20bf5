/*
 * Binds the item_add_or_edit_product6 layout, whose value child is the app's ExpandableGridView
 * rather than a text field, under key and require TextViews. Both inflate overloads feed bind,
 * which resolves three ids in order and throws on the first one absent. The root must be a
 * LinearLayout, because bind casts it to one.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ItemAddOrEditProduct6Binding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView key;

  @androidx.annotation.NonNull
  public final TextView require;

  @androidx.annotation.NonNull
  public final ExpandableGridView value;

  private ItemAddOrEditProduct6Binding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView key, @androidx.annotation.NonNull TextView require,
      @androidx.annotation.NonNull ExpandableGridView value) {
    this.rootView = rootView;
    this.key = key;
    this.require = require;
    this.value = value;
  }

  @androidx.annotation.NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct6Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct6Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; if attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_add_or_edit_product6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct6Binding bind(@androidx.annotation.NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the first missing view.
    int id;
    missingId: {
      // Lookup order is key, require, value; the first miss stops the rest.
      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.require;
      TextView require = ViewBindings.findChildViewById(rootView, id);
      if (require == null) {
        break missingId;
      }

      id = R.id.value;
      // The generic lookup is checked at this assignment, so a view with this id that is not an
      // ExpandableGridView throws ClassCastException here instead of returning null.
      ExpandableGridView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemAddOrEditProduct6Binding((LinearLayout) rootView, key, require, value);
    }
    // Example: key resolves but require does not, so id is R.id.require and the message names
    // require.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
