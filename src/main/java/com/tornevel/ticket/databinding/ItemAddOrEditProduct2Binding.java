/*
 * Binds the item_add_or_edit_product2 layout to four typed fields, an ImageView and three
 * TextViews, under a LinearLayout root. Callers get an instance only through the inflate overloads
 * or bind, and bind either finds every view or throws. Unlike the editable rows, value is a plain
 * TextView here, so the row shows text but gives no input field.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemAddOrEditProduct2Binding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView arrow;

  @androidx.annotation.NonNull
  public final TextView key;

  @androidx.annotation.NonNull
  public final TextView require;

  @androidx.annotation.NonNull
  public final TextView value;

  private ItemAddOrEditProduct2Binding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView arrow, @androidx.annotation.NonNull TextView key,
      @androidx.annotation.NonNull TextView require, @androidx.annotation.NonNull TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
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
  public static ItemAddOrEditProduct2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params, since attaching is
    // left to the addView call below.
    View root = inflater.inflate(R.layout.item_add_or_edit_product2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct2Binding bind(@androidx.annotation.NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, arrow, key, require, value, and stop at the first miss, so
      // later ids are not checked.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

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
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new ItemAddOrEditProduct2Binding((LinearLayout) rootView, arrow, key, require, value);
    }
    // Example: if arrow is missing, the break happens on the first lookup and the message names
    // arrow, whatever else is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
