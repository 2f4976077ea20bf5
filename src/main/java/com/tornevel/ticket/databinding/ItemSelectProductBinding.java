/*
 * Binds the item_select_product layout's seven required children, a CheckBox, an ImageFilterView
 * and five TextViews, to typed final fields. Either inflate overload builds the tree and passes
 * the root to bind. bind looks each child up by ID in declaration order and calls the private
 * constructor once every lookup has succeeded. A missing child stops the lookups and ends in a
 * NullPointerException carrying that child's resource name.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemSelectProductBinding implements ViewBinding {
  /**
   * getRoot returns this view as-is; bind obtains it by casting its argument to LinearLayout,
   * which throws ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox isChecked;

  /**
   * A layout declaring a different view type under pic makes the typed lookup in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageFilterView pic;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productSpec;

  @NonNull
  public final TextView productStock;

  @NonNull
  public final TextView report;

  private ItemSelectProductBinding(@NonNull LinearLayout rootView, @NonNull CheckBox isChecked,
      @NonNull ImageFilterView pic, @NonNull TextView productCode, @NonNull TextView productName,
      @NonNull TextView productSpec, @NonNull TextView productStock, @NonNull TextView report) {
    this.rootView = rootView;
    this.isChecked = isChecked;
    this.pic = pic;
    this.productCode = productCode;
    this.productName = productName;
    this.productSpec = productSpec;
    this.productStock = productStock;
    this.report = report;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout parameters, but attachment is left to the flag below, which needs
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.item_select_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectProductBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it names the failing view. For
    // example, with is_checked, pic and product_code found but product_name absent, the message
    // reports product_name.
    missingId: {
      id = R.id.is_checked;
      CheckBox isChecked = ViewBindings.findChildViewById(rootView, id);
      if (isChecked == null) {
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

      id = R.id.product_spec;
      TextView productSpec = ViewBindings.findChildViewById(rootView, id);
      if (productSpec == null) {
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

      // productCode through report are all TextViews, so the arguments must follow the
      // constructor's parameter order; a swap would compile and bind the wrong widget.
      return new ItemSelectProductBinding((LinearLayout) rootView, isChecked, pic, productCode,
          productName, productSpec, productStock, report);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
