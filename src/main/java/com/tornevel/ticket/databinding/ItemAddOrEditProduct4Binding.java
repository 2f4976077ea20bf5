/*
 * Binds the item_add_or_edit_product4 layout: a key label, a require marker, an editable value and
 * a validdateUnit TextView beside it. Both inflate methods end in bind, which checks the four ids
 * in order and returns an instance only if all resolve. A missing view stops binding with a
 * NullPointerException naming that view's resource, and a root that is not a LinearLayout stops it
 * with a ClassCastException.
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

public final class ItemAddOrEditProduct4Binding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView key;

  @androidx.annotation.NonNull
  public final TextView require;

  @androidx.annotation.NonNull
  public final TextView validdateUnit;

  @androidx.annotation.NonNull
  public final EditText value;

  private ItemAddOrEditProduct4Binding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView key, @androidx.annotation.NonNull TextView require,
      @androidx.annotation.NonNull TextView validdateUnit, @androidx.annotation.NonNull EditText value) {
    this.rootView = rootView;
    this.key = key;
    this.require = require;
    this.validdateUnit = validdateUnit;
    this.value = value;
  }

  @androidx.annotation.NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct4Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct4Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself; with attachToParent true the parent must be
    // non-null, as addView runs on it.
    View root = inflater.inflate(R.layout.item_add_or_edit_product4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct4Binding bind(@androidx.annotation.NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the first missing view.
    int id;
    missingId: {
      // Order of lookups is key, require, validdateUnit, value; a miss on one skips all that
      // follow.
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

      id = R.id.validdateUnit;
      TextView validdateUnit = ViewBindings.findChildViewById(rootView, id);
      if (validdateUnit == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ItemAddOrEditProduct4Binding((LinearLayout) rootView, key, require, validdateUnit,
          value);
    }
    // Example: key and require resolve but validdateUnit does not, so id is R.id.validdateUnit and
    // the message names it rather than value, which was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
