/*
 * Binds the item_order_product_list layout to its LinearLayout root and fifteen required child
 * views: three EditTexts, two ImageViews, one LinearLayout and nine TextViews. inflate inflates
 * the layout, attaches it by hand only when asked, and passes the root to bind. bind performs one
 * ID lookup per child in a fixed order and throws on the first missing one, so a returned binding
 * has every field non-null.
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

public final class ItemOrderProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  /**
   * count, goodsName and price are the only EditTexts here. The fields named number and total are
   * plain TextViews.
   */
  @NonNull
  public final EditText count;

  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final EditText goodsName;

  @NonNull
  public final TextView iconReport;

  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final ImageView itemFold;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView pici;

  @NonNull
  public final EditText price;

  /**
   * Bound from R.id.proIpc, while proIpcMsg comes from R.id.proIpc_msg; the two are distinct
   * views.
   */
  @NonNull
  public final TextView proIpc;

  @NonNull
  public final TextView proIpcMsg;

  @NonNull
  public final TextView proUnit;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView total;

  /**
   * There are fifteen child parameters in positional order, nine of them TextView. The argument
   * list in bind must keep this order, since swapping same-typed views compiles and binds the
   * wrong fields.
   */
  private ItemOrderProductListBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull EditText count, @NonNull LinearLayout detail, @NonNull EditText goodsName,
      @NonNull TextView iconReport, @NonNull ImageView itemDelete, @NonNull ImageView itemFold,
      @NonNull TextView number, @NonNull TextView pici, @NonNull EditText price,
      @NonNull TextView proIpc, @NonNull TextView proIpcMsg, @NonNull TextView proUnit,
      @NonNull TextView report, @NonNull TextView total) {
    this.rootView = rootView;
    this.code = code;
    this.count = count;
    this.detail = detail;
    this.goodsName = goodsName;
    this.iconReport = iconReport;
    this.itemDelete = itemDelete;
    this.itemFold = itemFold;
    this.number = number;
    this.pici = pici;
    this.price = price;
    this.proIpc = proIpc;
    this.proIpcMsg = proIpcMsg;
    this.proUnit = proUnit;
    this.report = report;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing false lets parent supply layout
    // params without the inflater adding the view; adding happens below.
    View root = inflater.inflate(R.layout.item_order_product_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderProductListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Setting id before each search is what makes the failing ID available after the block.
    // Reordering two lookups would change which ID is reported for a layout missing several views.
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
      EditText goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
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

      id = R.id.pici;
      TextView pici = ViewBindings.findChildViewById(rootView, id);
      if (pici == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.proIpc;
      TextView proIpc = ViewBindings.findChildViewById(rootView, id);
      if (proIpc == null) {
        break missingId;
      }

      id = R.id.proIpc_msg;
      TextView proIpcMsg = ViewBindings.findChildViewById(rootView, id);
      if (proIpcMsg == null) {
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

      // Reached only after all fifteen lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemOrderProductListBinding((LinearLayout) rootView, code, count, detail,
          goodsName, iconReport, itemDelete, itemFold, number, pici, price, proIpc, proIpcMsg,
          proUnit, report, total);
    }
    // Example: a layout missing both item_fold and report names only item_fold. item_fold is
    // checked seventh, and the block exits before report, which is fourteenth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
