/*
 * Binds the item_chuku_products layout, whose root is a ChuKuProdoctView, to its seven child
 * views. These are three EditTexts for number, code and name, TextViews for index and unit, a
 * delete ImageView and a title container. inflate creates the tree and defers to bind, which
 * resolves each child by id. bind aborts with a NullPointerException on the first absent id;
 * otherwise it wraps root and children in a binding whose fields never change.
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
import com.tornevel.ticket.canyin.view.ChuKuProdoctView;

public final class ItemChukuProductsBinding implements ViewBinding {
  /**
   * Held as ChuKuProdoctView rather than a plain layout, so getRoot hands callers that exact type
   * without a cast on their side.
   */
  @NonNull
  private final ChuKuProdoctView rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView index;

  @NonNull
  public final EditText number;

  @NonNull
  public final EditText productCode;

  @NonNull
  public final EditText productName;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView unit;

  private ItemChukuProductsBinding(@NonNull ChuKuProdoctView rootView, @NonNull ImageView delete,
      @NonNull TextView index, @NonNull EditText number, @NonNull EditText productCode,
      @NonNull EditText productName, @NonNull LinearLayout title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.delete = delete;
    this.index = index;
    this.number = number;
    this.productCode = productCode;
    this.productName = productName;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ChuKuProdoctView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChukuProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChukuProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself. With true, the inflater
    // would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_chuku_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChukuProductsBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order from delete to unit. The block exits early on the first
    // null so that id names that view, and the return below is reached only when all seven are
    // found.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.product_code;
      EditText productCode = ViewBindings.findChildViewById(rootView, id);
      if (productCode == null) {
        break missingId;
      }

      id = R.id.product_name;
      EditText productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ChuKuProdoctView; a layout with another root
      // class fails here with ClassCastException.
      return new ItemChukuProductsBinding((ChuKuProdoctView) rootView, delete, index, number,
          productCode, productName, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
