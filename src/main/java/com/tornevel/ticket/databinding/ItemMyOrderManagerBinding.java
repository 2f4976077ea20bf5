/*
 * Wraps the item_my_order_manager layout. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds ten required child views by ID and hands them, with the root cast to
 * LinearLayout, to the private constructor. Lookup is all-or-nothing: the first absent ID ends the
 * search and throws, so a returned binding has every field set.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemMyOrderManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView customerType;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final ImageFilterView imgpath;

  @NonNull
  public final ConstraintLayout menu1;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final LinearLayout pay;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView total;

  /**
   * Arguments are positional and six are TextViews, so reordering them here or in bind still
   * compiles but stores views under the wrong fields.
   */
  private ItemMyOrderManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView createtime,
      @NonNull TextView customerType, @NonNull LinearLayout delete, @NonNull ImageFilterView imgpath,
      @NonNull ConstraintLayout menu1, @NonNull TextView name, @NonNull TextView orderNo,
      @NonNull LinearLayout pay, @NonNull TextView status, @NonNull TextView total) {
    this.rootView = rootView;
    this.createtime = createtime;
    this.customerType = customerType;
    this.delete = delete;
    this.imgpath = imgpath;
    this.menu1 = menu1;
    this.name = name;
    this.orderNo = orderNo;
    this.pay = pay;
    this.status = status;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root element's layout_ attributes into layout
    // params, so they are dropped unless the caller sets params later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false, so the inflater never attaches the view. The parent still lets it
    // build matching layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_my_order_manager, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException, so callers
      // passing true must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOrderManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each step sets id before searching, so at a break id names the view that failed and later
    // IDs are never checked.
    missingId: {
      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.customer_type;
      TextView customerType = ViewBindings.findChildViewById(rootView, id);
      if (customerType == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.imgpath;
      ImageFilterView imgpath = ViewBindings.findChildViewById(rootView, id);
      if (imgpath == null) {
        break missingId;
      }

      id = R.id.menu1;
      ConstraintLayout menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order_no;
      TextView orderNo = ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.pay;
      LinearLayout pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemMyOrderManagerBinding((LinearLayout) rootView, createtime, customerType,
          delete, imgpath, menu1, name, orderNo, pay, status, total);
    }
    // Example: if only R.id.delete is absent, createtime and customer_type pass and id holds
    // R.id.delete. The message then ends with its resource name, com.tornevel.ticket:id/delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
