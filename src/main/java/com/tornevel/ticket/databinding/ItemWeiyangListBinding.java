/*
 * Gives typed access to the five child views of the item_weiyang_list row layout under a
 * LinearLayout root. A caller either inflates the layout through one of the inflate overloads or
 * hands an existing view to bind. Both routes end in bind, which resolves every child by ID and
 * fails fast if one is absent. getRoot returns the same LinearLayout that was bound.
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

public final class ItemWeiyangListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dkName;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView trpName;

  @NonNull
  public final TextView useTime;

  private ItemWeiyangListBinding(@NonNull LinearLayout rootView, @NonNull TextView dkName,
      @NonNull ImageView itemEdit, @NonNull TextView number, @NonNull TextView trpName,
      @NonNull TextView useTime) {
    this.rootView = rootView;
    this.dkName = dkName;
    this.itemEdit = itemEdit;
    this.number = number;
    this.trpName = trpName;
    this.useTime = useTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeiyangListBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for callers that will place the row themselves: there is no parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeiyangListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because attaching is always done
    // separately. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_weiyang_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeiyangListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order: dkName, item_edit, number, trpName, useTime. When several
    // views are missing, the error names the earliest one in that order, because id is overwritten
    // just before each search.
    missingId: {
      id = R.id.dkName;
      TextView dkName = ViewBindings.findChildViewById(rootView, id);
      if (dkName == null) {
        break missingId;
      }

      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.trpName;
      TextView trpName = ViewBindings.findChildViewById(rootView, id);
      if (trpName == null) {
        break missingId;
      }

      id = R.id.useTime;
      TextView useTime = ViewBindings.findChildViewById(rootView, id);
      if (useTime == null) {
        break missingId;
      }

      // This point is reached only after all five lookups succeed, so every field passed to the
      // constructor is non-null.
      return new ItemWeiyangListBinding((LinearLayout) rootView, dkName, itemEdit, number, trpName,
          useTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
