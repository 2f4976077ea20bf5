/*
 * Binds the item_add_or_edit_product layout's key and require TextViews and its editable value to
 * fields, under a LinearLayout root, and inflate always ends in bind, which throws on the first of
 * the three ids it cannot find.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemAddOrEditProductBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView key;

  @androidx.annotation.NonNull
  public final TextView require;

  @androidx.annotation.NonNull
  public final EditText value;

  private ItemAddOrEditProductBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView key, @androidx.annotation.NonNull TextView require,
      @androidx.annotation.NonNull EditText value) {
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
  public static ItemAddOrEditProductBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent; the result is detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProductBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater only uses the parent for layout params; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.item_add_or_edit_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are resolved only once, here, so the public fields never change after construction.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProductBinding bind(@androidx.annotation.NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the first missing view.
    int id;
    missingId: {
      // Lookups go key, require, value, and stop at the first null.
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
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise the cast throws ClassCastException.
      return new ItemAddOrEditProductBinding((LinearLayout) rootView, key, require, value);
    }
    // Example: if value is the only missing view, id holds R.id.value and the message names value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
