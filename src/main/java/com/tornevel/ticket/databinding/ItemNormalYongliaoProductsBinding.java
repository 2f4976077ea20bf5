/*
 * Binds the item_normal_yongliao_products layout, whose root is a NormalYongLiaoProdoctView, to
 * nine required child views. Both inflate overloads inflate the layout without letting the
 * inflater attach it, then pass the root to bind. bind finds each child by ID in a fixed order and
 * builds the binding only if none is missing. getRoot returns the root with its custom type, so
 * callers can use that view's own methods without a cast.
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
import com.tornevel.ticket.shengchan.view.NormalYongLiaoProdoctView;

public final class ItemNormalYongliaoProductsBinding implements ViewBinding {
  @NonNull
  private final NormalYongLiaoProdoctView rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText gysname;

  @NonNull
  public final TextView index;

  @NonNull
  public final EditText number;

  @NonNull
  public final TextView pici;

  @NonNull
  public final EditText productCode;

  @NonNull
  public final EditText productName;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView unit;

  /**
   * The four EditText parameters are positional, so swapping two of them in bind compiles but
   * binds the wrong fields.
   */
  private ItemNormalYongliaoProductsBinding(@NonNull NormalYongLiaoProdoctView rootView,
      @NonNull ImageView delete, @NonNull EditText gysname, @NonNull TextView index,
      @NonNull EditText number, @NonNull TextView pici, @NonNull EditText productCode,
      @NonNull EditText productName, @NonNull LinearLayout title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.delete = delete;
    this.gysname = gysname;
    this.index = index;
    this.number = number;
    this.pici = pici;
    this.productCode = productCode;
    this.productName = productName;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public NormalYongLiaoProdoctView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNormalYongliaoProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormalYongliaoProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_normal_yongliao_products, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormalYongliaoProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Lookups run in the order delete, gysname, index, number, pici, product_code, product_name,
    // title, unit. The error reports the first absent one even if several are missing.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.gysname;
      EditText gysname = ViewBindings.findChildViewById(rootView, id);
      if (gysname == null) {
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

      id = R.id.pici;
      TextView pici = ViewBindings.findChildViewById(rootView, id);
      if (pici == null) {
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

      // If the inflated root is not a NormalYongLiaoProdoctView, this cast throws
      // ClassCastException, but only after all nine child lookups have succeeded.
      return new ItemNormalYongliaoProductsBinding((NormalYongLiaoProdoctView) rootView, delete,
          gysname, index, number, pici, productCode, productName, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
