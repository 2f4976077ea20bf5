/*
 * Binds the item_rulan_list layout's five required children, four TextViews and one ImageView, to
 * typed final fields. Both inflate overloads produce a root view and pass it to bind. bind
 * searches for each child by ID in a fixed order and constructs the binding only after all five
 * are found. Otherwise it throws NullPointerException naming the first one absent.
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

public final class ItemRulanListBinding implements ViewBinding {
  /**
   * This is the root view bind was given, cast to LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dkname;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView rlTime;

  private ItemRulanListBinding(@NonNull LinearLayout rootView, @NonNull TextView dkname,
      @NonNull ImageView itemEdit, @NonNull TextView name, @NonNull TextView number,
      @NonNull TextView rlTime) {
    this.rootView = rootView;
    this.dkname = dkname;
    this.itemEdit = itemEdit;
    this.name = name;
    this.number = number;
    this.rlTime = rlTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRulanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRulanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by the flag below, which needs a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.item_rulan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRulanListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // The lookup order decides the reported ID. If dkname is present but item_edit is missing, id
    // still holds R.id.item_edit at the break, and name, number and rlTime are not searched.
    missingId: {
      id = R.id.dkname;
      TextView dkname = ViewBindings.findChildViewById(rootView, id);
      if (dkname == null) {
        break missingId;
      }

      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.rlTime;
      TextView rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      // dkname, name, number and rlTime share the TextView type, so keeping the arguments in
      // parameter order is what ties each one to its field.
      return new ItemRulanListBinding((LinearLayout) rootView, dkname, itemEdit, name, number,
          rlTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
