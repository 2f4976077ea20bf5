/*
 * Binds the item_add_or_edit_product5 layout, a row whose key, require and value TextViews sit
 * beside two ImageViews, checkYes and checkNo, under a LinearLayout root. Inflate and bind are the
 * only ways to get an instance, and bind finds all five children or throws. A missing child gives
 * a NullPointerException naming its resource, and the root must be a LinearLayout for the final
 * cast to succeed. The binding only holds the views; no click handling or state lives here.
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

public final class ItemAddOrEditProduct5Binding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView checkNo;

  @androidx.annotation.NonNull
  public final ImageView checkYes;

  @androidx.annotation.NonNull
  public final TextView key;

  @androidx.annotation.NonNull
  public final TextView require;

  @androidx.annotation.NonNull
  public final TextView value;

  private ItemAddOrEditProduct5Binding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView checkNo, @androidx.annotation.NonNull ImageView checkYes,
      @androidx.annotation.NonNull TextView key, @androidx.annotation.NonNull TextView require,
      @androidx.annotation.NonNull TextView value) {
    this.rootView = rootView;
    this.checkNo = checkNo;
    this.checkYes = checkYes;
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
  public static ItemAddOrEditProduct5Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct5Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the parent only informs layout params; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_add_or_edit_product5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct5Binding bind(@androidx.annotation.NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the first missing view.
    int id;
    missingId: {
      // Lookups run check_no, check_yes, key, require, value, and the first that returns null ends
      // the block.
      id = R.id.check_no;
      ImageView checkNo = ViewBindings.findChildViewById(rootView, id);
      if (checkNo == null) {
        break missingId;
      }

      id = R.id.check_yes;
      ImageView checkYes = ViewBindings.findChildViewById(rootView, id);
      if (checkYes == null) {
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

      // All five views are non-null here; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemAddOrEditProduct5Binding((LinearLayout) rootView, checkNo, checkYes, key,
          require, value);
    }
    // Example: if check_no resolves and check_yes does not, id still holds R.id.check_yes, so the
    // message names check_yes and key, require and value are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
