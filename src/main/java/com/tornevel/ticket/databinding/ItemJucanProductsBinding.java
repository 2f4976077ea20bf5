/*
 * Inflates item_jucan_products, whose root is a JuCanProdoctView, and binds its seven required
 * children: an ImageView, two TextViews, three EditTexts and a LinearLayout. Either inflate
 * overload creates the tree and hands it to bind. bind runs the seven lookups in a fixed order and
 * builds the binding only when all are found; otherwise it throws, naming the first missing ID.
 * Because getRoot is typed JuCanProdoctView, callers can use that class's members without casting.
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
import com.tornevel.ticket.canyin.view.JuCanProdoctView;

public final class ItemJucanProductsBinding implements ViewBinding {
  /**
   * Typed as the JuCanProdoctView class because bind casts the inflated root to it.
   */
  @NonNull
  private final JuCanProdoctView rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView index;

  /**
   * number, productCode and productName are EditTexts, so their text can be changed by the user as
   * well as by code.
   */
  @NonNull
  public final EditText number;

  @NonNull
  public final EditText productCode;

  @NonNull
  public final EditText productName;

  /**
   * title is a LinearLayout container, not a TextView, so it has no text of its own to set.
   */
  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView unit;

  private ItemJucanProductsBinding(@NonNull JuCanProdoctView rootView, @NonNull ImageView delete,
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
  public JuCanProdoctView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJucanProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params computed for a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJucanProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing parent only shapes the root's layout params for that
    // container.
    View root = inflater.inflate(R.layout.item_jucan_products, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJucanProductsBinding bind(@NonNull View rootView) {
    int id;
    // Seven checks in field order. Each null exits the block with id still set to that ID, so, for
    // example, a missing product_code after delete, index and number succeed is what the exception
    // reports.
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
      // A view under this ID that is not an EditText makes the assignment throw ClassCastException
      // rather than taking the missing-ID path.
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

      // Throws ClassCastException if the layout root is not a JuCanProdoctView, even though all
      // seven children were found.
      return new ItemJucanProductsBinding((JuCanProdoctView) rootView, delete, index, number,
          productCode, productName, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.tornevel.ticket:id/product_code".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
