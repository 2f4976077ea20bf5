/*
 * Binds the item_product_list layout's twelve required child views, including an ImageFilterView
 * and several TextViews, to typed final fields. Both inflate overloads build the tree and route
 * the root through bind. bind checks every child in a fixed order before the private constructor
 * runs, so a returned binding never holds a missing view. A layout lacking any one of the twelve
 * IDs makes bind throw instead of returning.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemProductListBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot; it is the very view bind was given, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconOffShelf;

  @NonNull
  public final LinearLayout itemAddReport;

  @NonNull
  public final TextView itemAddReportMsg;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final LinearLayout itemOffShelf;

  @NonNull
  public final LinearLayout itemUpdate;

  /**
   * The field is typed as ImageFilterView rather than ImageView, so a layout that declares a plain
   * ImageView under this ID would make the typed lookup in bind throw ClassCastException.
   */
  @NonNull
  public final ImageFilterView pic;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productStock;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView textOffShelf;

  private ItemProductListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconOffShelf,
      @NonNull LinearLayout itemAddReport, @NonNull TextView itemAddReportMsg,
      @NonNull ImageView itemEdit, @NonNull LinearLayout itemOffShelf,
      @NonNull LinearLayout itemUpdate, @NonNull ImageFilterView pic,
      @NonNull TextView productCode, @NonNull TextView productName, @NonNull TextView productStock,
      @NonNull TextView report, @NonNull TextView textOffShelf) {
    this.rootView = rootView;
    this.iconOffShelf = iconOffShelf;
    this.itemAddReport = itemAddReport;
    this.itemAddReportMsg = itemAddReportMsg;
    this.itemEdit = itemEdit;
    this.itemOffShelf = itemOffShelf;
    this.itemUpdate = itemUpdate;
    this.pic = pic;
    this.productCode = productCode;
    this.productName = productName;
    this.productStock = productStock;
    this.report = report;
    this.textOffShelf = textOffShelf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, leaving the root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater size the root for that
    // container; attaching happens in the next step, which requires parent to be non-null when the
    // flag is true.
    View root = inflater.inflate(R.layout.item_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each lookup overwrites id before searching, so when a view is missing the break leaves id
    // equal to that view's ID. For example, with the first five views present and item_update
    // absent, the exception names item_update, and pic onward are never looked up.
    missingId: {
      id = R.id.icon_off_shelf;
      ImageView iconOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (iconOffShelf == null) {
        break missingId;
      }

      id = R.id.item_add_report;
      LinearLayout itemAddReport = ViewBindings.findChildViewById(rootView, id);
      if (itemAddReport == null) {
        break missingId;
      }

      id = R.id.item_add_report_msg;
      TextView itemAddReportMsg = ViewBindings.findChildViewById(rootView, id);
      if (itemAddReportMsg == null) {
        break missingId;
      }

      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.item_off_shelf;
      LinearLayout itemOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (itemOffShelf == null) {
        break missingId;
      }

      id = R.id.item_update;
      LinearLayout itemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemUpdate == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageFilterView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.product_code;
      TextView productCode = ViewBindings.findChildViewById(rootView, id);
      if (productCode == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_stock;
      TextView productStock = ViewBindings.findChildViewById(rootView, id);
      if (productStock == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.text_off_shelf;
      TextView textOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (textOffShelf == null) {
        break missingId;
      }

      // productCode, productName, productStock, report and textOffShelf are all TextViews, so the
      // arguments must stay in the constructor's parameter order; a swap would still compile and
      // wire the wrong widget to a field.
      return new ItemProductListBinding((LinearLayout) rootView, iconOffShelf, itemAddReport,
          itemAddReportMsg, itemEdit, itemOffShelf, itemUpdate, pic, productCode, productName,
          productStock, report, textOffShelf);
    }
    // Converts the ID to its resource name so the message identifies the layout entry rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
