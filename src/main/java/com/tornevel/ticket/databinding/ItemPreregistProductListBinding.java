/*
 * Gives typed access to the fifteen child views of a product row under a LinearLayout root. Three
 * of them are editable: count, price and proIpc are EditText. The rest are text views, two image
 * views, and the detail container. inflate passes the tree to bind, which resolves each id in
 * declaration order and throws on the first missing one, so an instance always carries every view.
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

public final class ItemPreregistProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  /**
   * count is an EditText, so if the layout declared the same id as a plain TextView, binding would
   * fail at its assignment in bind.
   */
  @NonNull
  public final EditText count;

  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final TextView goodsName;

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
   * proIpc keeps its id's camel case as written; unlike goods_name or icon_report, its id has no
   * underscores to convert.
   */
  @NonNull
  public final EditText proIpc;

  @NonNull
  public final TextView proUnit;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView supplier;

  @NonNull
  public final TextView total;

  /**
   * All views arrive already found and typed. Nothing here checks them, and the constructor is
   * private, so it is reached only from bind.
   */
  private ItemPreregistProductListBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull EditText count, @NonNull LinearLayout detail, @NonNull TextView goodsName,
      @NonNull TextView iconReport, @NonNull ImageView itemDelete, @NonNull ImageView itemFold,
      @NonNull TextView number, @NonNull TextView pici, @NonNull EditText price,
      @NonNull EditText proIpc, @NonNull TextView proUnit, @NonNull TextView report,
      @NonNull TextView supplier, @NonNull TextView total) {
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
    this.proUnit = proUnit;
    this.report = report;
    this.supplier = supplier;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreregistProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreregistProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while attaching stays
    // under attachToParent; when that flag is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_preregist_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreregistProductListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Fifteen lookups share one exit. Each sets id, searches below rootView and breaks on null, so
    // the code after the block runs only for a missing view.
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

      // Example: code through pici are found and price is missing, so the break happens here. id
      // holds the price id, and proIpc, proUnit, report, supplier and total are never looked up.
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

      id = R.id.supplier;
      TextView supplier = ViewBindings.findChildViewById(rootView, id);
      if (supplier == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null; the root cast fails with a
      // ClassCastException if bind was handed a view that is not a LinearLayout.
      return new ItemPreregistProductListBinding((LinearLayout) rootView, code, count, detail,
          goodsName, iconReport, itemDelete, itemFold, number, pici, price, proIpc, proUnit, report,
          supplier, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
