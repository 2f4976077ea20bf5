/*
 * Binds the item_customer_list layout: five TextViews and one edit ImageView beneath a
 * LinearLayout root. inflate turns the layout into a view tree, optionally adds it to a parent,
 * and passes the root to bind. bind resolves the six children by id and throws a
 * NullPointerException on the first one absent. Otherwise it returns a holder of the root and all
 * six that is never changed afterwards.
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

public final class ItemCustomerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView compAddress;

  @NonNull
  public final TextView compName;

  @NonNull
  public final TextView compPrincipal;

  /**
   * Here item_edit is an ImageView, while ItemChukuListBinding binds the same id name as a
   * LinearLayout. Each binding casts to the type its own layout declares, so the two cannot be
   * swapped.
   */
  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView orderCount;

  @NonNull
  public final TextView pdkCount;

  private ItemCustomerListBinding(@NonNull LinearLayout rootView, @NonNull TextView compAddress,
      @NonNull TextView compName, @NonNull TextView compPrincipal, @NonNull ImageView itemEdit,
      @NonNull TextView orderCount, @NonNull TextView pdkCount) {
    this.rootView = rootView;
    this.compAddress = compAddress;
    this.compName = compName;
    this.compPrincipal = compPrincipal;
    this.itemEdit = itemEdit;
    this.orderCount = orderCount;
    this.pdkCount = pdkCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout-params type to the inflated root, while the false flag keeps the
    // inflater from attaching it. As a result, root here is the layout's top view and never
    // parent.
    View root = inflater.inflate(R.layout.item_customer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; a missing compAddress stops the search at once, so the later
      // five views are not even looked up.
      id = R.id.compAddress;
      TextView compAddress = ViewBindings.findChildViewById(rootView, id);
      if (compAddress == null) {
        break missingId;
      }

      id = R.id.compName;
      TextView compName = ViewBindings.findChildViewById(rootView, id);
      if (compName == null) {
        break missingId;
      }

      id = R.id.compPrincipal;
      TextView compPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (compPrincipal == null) {
        break missingId;
      }

      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.order_count;
      TextView orderCount = ViewBindings.findChildViewById(rootView, id);
      if (orderCount == null) {
        break missingId;
      }

      id = R.id.pdk_count;
      TextView pdkCount = ViewBindings.findChildViewById(rootView, id);
      if (pdkCount == null) {
        break missingId;
      }

      return new ItemCustomerListBinding((LinearLayout) rootView, compAddress, compName,
          compPrincipal, itemEdit, orderCount, pdkCount);
    }
    // This line is reached only after a break. The resource name, which ends in id/pdk_count when
    // that view is absent, is appended to a fixed prefix to form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
