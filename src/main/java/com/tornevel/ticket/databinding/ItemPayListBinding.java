/*
 * Binds the item_pay_list layout to its LinearLayout root and five required TextViews. inflate
 * produces the root and optionally attaches it by hand. bind then finds each TextView by ID and
 * throws, naming the first one that is absent.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemPayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createtime;

  /**
   * Holds the view with R.id.id. The field is id_2 and the local in bind is id2, while the local
   * id keeps the current lookup ID.
   */
  @NonNull
  public final TextView id_2;

  @NonNull
  public final TextView isticket;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView totalFee;

  private ItemPayListBinding(@NonNull LinearLayout rootView, @NonNull TextView createtime,
      @NonNull TextView id_2, @NonNull TextView isticket, @NonNull TextView status,
      @NonNull TextView totalFee) {
    this.rootView = rootView;
    this.createtime = createtime;
    this.id_2 = id_2;
    this.isticket = isticket;
    this.status = status;
    this.totalFee = totalFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_ attributes are not applied as layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      // The lookup ID here is R.id.id itself. If that view is missing, the message names its
      // resource, ending in :id/id.
      id = R.id.id;
      TextView id2 = ViewBindings.findChildViewById(rootView, id);
      if (id2 == null) {
        break missingId;
      }

      id = R.id.isticket;
      TextView isticket = ViewBindings.findChildViewById(rootView, id);
      if (isticket == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.totalFee;
      TextView totalFee = ViewBindings.findChildViewById(rootView, id);
      if (totalFee == null) {
        break missingId;
      }

      // Reached only when all five TextViews are found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemPayListBinding((LinearLayout) rootView, createtime, id2, isticket, status,
          totalFee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
