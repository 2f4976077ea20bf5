/*
 * Gives typed access to the views of the item_send_order_product_list layout, so callers use
 * fields instead of repeated ID lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds fourteen child views by ID and hands them, with the LinearLayout
 * root, to the private constructor. All fields are final and set once, so a binding stays tied to
 * the single tree it was built from. getRoot returns that tree's root for callers to place or
 * return.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemSendOrderProductListBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to LinearLayout, so a layout whose top element is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  /**
   * count, price and proIpc are typed as EditText, unlike the TextView fields, so callers can read
   * and change their text through the EditText API without casting.
   */
  @NonNull
  public final EditText count;

  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView gysName;

  @NonNull
  public final TextView iconReport;

  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final ImageView itemFold;

  @NonNull
  public final TextView number;

  @NonNull
  public final EditText price;

  @NonNull
  public final EditText proIpc;

  @NonNull
  public final TextView proUnit;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView total;

  /**
   * Private, so bind is the only way to get an instance, and by the time it runs every view
   * argument has already been checked for null.
   */
  private ItemSendOrderProductListBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull EditText count, @NonNull LinearLayout detail, @NonNull TextView goodsName,
      @NonNull TextView gysName, @NonNull TextView iconReport, @NonNull ImageView itemDelete,
      @NonNull ImageView itemFold, @NonNull TextView number, @NonNull EditText price,
      @NonNull EditText proIpc, @NonNull TextView proUnit, @NonNull TextView report,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.code = code;
    this.count = count;
    this.detail = detail;
    this.goodsName = goodsName;
    this.gysName = gysName;
    this.iconReport = iconReport;
    this.itemDelete = itemDelete;
    this.itemFold = itemFold;
    this.number = number;
    this.price = price;
    this.proIpc = proIpc;
    this.proUnit = proUnit;
    this.report = report;
    this.total = total;
  }

  /**
   * Narrows the View return type that ViewBinding declares to LinearLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendOrderProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout params from a
    // parent until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendOrderProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while fixing attach at false lets the inflater build layout params for the
    // root from parent without adding it. The add below then happens at most once, and only when
    // asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_send_order_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing ID throws after the root may already sit in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemSendOrderProductListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id naming the view that
    // was not found. Example: if code is found but count is not, the block is left with id equal
    // to R.id.count, and the later lookups never run.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.count;
      EditText count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.detail;
      LinearLayout detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.gysName;
      TextView gysName = ViewBindings.findChildViewById(rootView, id);
      if (gysName == null) {
        break missingId;
      }

      id = R.id.icon_report;
      TextView iconReport = ViewBindings.findChildViewById(rootView, id);
      if (iconReport == null) {
        break missingId;
      }

      id = R.id.item_delete;
      ImageView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_fold;
      ImageView itemFold = ViewBindings.findChildViewById(rootView, id);
      if (itemFold == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.proIpc;
      EditText proIpc = ViewBindings.findChildViewById(rootView, id);
      if (proIpc == null) {
        break missingId;
      }

      id = R.id.proUnit;
      TextView proUnit = ViewBindings.findChildViewById(rootView, id);
      if (proUnit == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view, so no null reaches the
      // constructor.
      return new ItemSendOrderProductListBinding((LinearLayout) rootView, code, count, detail,
          goodsName, gysName, iconReport, itemDelete, itemFold, number, price, proIpc, proUnit,
          report, total);
    }
    // getResourceName turns the numeric ID into a package:type/entry name such as
    // com.tornevel.ticket:id/count, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing catches this, so the exception reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
