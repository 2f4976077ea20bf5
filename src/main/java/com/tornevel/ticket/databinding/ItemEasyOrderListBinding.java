/*
 * Binds the item_easy_order_list layout to typed fields: a LinearLayout root, four TextViews and
 * the ImageView itemEdit. Creation always goes through bind, reached directly or from either
 * inflate method. bind resolves all five children in a fixed order and either builds the instance
 * or throws naming the first ID it could not find. Because of this, code that uses the fields
 * never needs null checks.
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

public final class ItemEasyOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView entityname;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView manager;

  @NonNull
  public final TextView ordertime;

  /**
   * Reached only from bind, after every argument has been found, so none of the fields can be
   * null.
   */
  private ItemEasyOrderListBinding(@NonNull LinearLayout rootView, @NonNull TextView createtime,
      @NonNull TextView entityname, @NonNull ImageView itemEdit, @NonNull TextView manager,
      @NonNull TextView ordertime) {
    this.rootView = rootView;
    this.createtime = createtime;
    this.entityname = entityname;
    this.itemEdit = itemEdit;
    this.manager = manager;
    this.ordertime = ordertime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEasyOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives a detached root without parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEasyOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here on purpose: the inflater would otherwise return parent, not the
    // inflated row, and bind needs the row itself. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.item_easy_order_list, parent, false);
    if (attachToParent) {
      // Runs only when the caller asks to attach; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEasyOrderListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of these steps decides which ID gets reported. If both entityname and manager
      // are missing, entityname is named, because it is checked first and the block is left at the
      // first null.
      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.entityname;
      TextView entityname = ViewBindings.findChildViewById(rootView, id);
      if (entityname == null) {
        break missingId;
      }

      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.manager;
      TextView manager = ViewBindings.findChildViewById(rootView, id);
      if (manager == null) {
        break missingId;
      }

      id = R.id.ordertime;
      TextView ordertime = ViewBindings.findChildViewById(rootView, id);
      if (ordertime == null) {
        break missingId;
      }

      // bind throws ClassCastException here if the root is not a LinearLayout.
      return new ItemEasyOrderListBinding((LinearLayout) rootView, createtime, entityname, itemEdit,
          manager, ordertime);
    }
    // id still holds the constant of the view that was not found, because each step sets id before
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
