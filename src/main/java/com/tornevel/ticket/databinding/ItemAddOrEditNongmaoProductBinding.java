/*
 * Wraps the item_add_or_edit_nongmao_product layout: it inflates the layout, finds its four
 * required child views by id and keeps them in public final fields for direct access. Both inflate
 * overloads end in bind, so every instance is built by bind and holds only non-null views. A
 * layout that lacks any of those ids fails inside bind rather than later, when a field is used.
 * The root is cast to LinearLayout, so the layout's top element must be one.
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

public final class ItemAddOrEditNongmaoProductBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView btnImport;

  @androidx.annotation.NonNull
  public final TextView key;

  @androidx.annotation.NonNull
  public final TextView require;

  @androidx.annotation.NonNull
  public final EditText value;

  private ItemAddOrEditNongmaoProductBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView btnImport, @androidx.annotation.NonNull TextView key,
      @androidx.annotation.NonNull TextView require, @androidx.annotation.NonNull EditText value) {
    this.rootView = rootView;
    this.btnImport = btnImport;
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
  public static ItemAddOrEditNongmaoProductBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the view comes back detached from any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditNongmaoProductBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; the view is
    // added separately below. When attachToParent is true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_add_or_edit_nongmao_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so a missing view throws even though the root may
    // already sit in the parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditNongmaoProductBinding bind(@androidx.annotation.NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btn_import;
      TextView btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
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
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemAddOrEditNongmaoProductBinding((LinearLayout) rootView, btnImport, key,
          require, value);
    }
    // Example: btn_import and key are found but require is not, so id still holds R.id.require
    // here and the message carries require's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
