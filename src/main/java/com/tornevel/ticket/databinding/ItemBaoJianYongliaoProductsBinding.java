/*
 * Binds the item_bao_jian_yongliao_products layout, whose root is the app's
 * BaoJianYongLiaoProdoctView, and exposes its eleven required child views as public final fields.
 * The children mix editable fields (gysname, number, productCode, productName), TextViews (index,
 * pici, report, iconReport, unit), a delete ImageView and a title LinearLayout. Both inflate
 * overloads go through bind, which resolves the ids in a fixed order, builds the binding only when
 * all are found, and otherwise throws a NullPointerException naming the first id it could not
 * find. The root must be a BaoJianYongLiaoProdoctView for the final cast in bind to succeed.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.shengchan.view.BaoJianYongLiaoProdoctView;

public final class ItemBaoJianYongliaoProductsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final BaoJianYongLiaoProdoctView rootView;

  @androidx.annotation.NonNull
  public final ImageView delete;

  @androidx.annotation.NonNull
  public final EditText gysname;

  @androidx.annotation.NonNull
  public final TextView iconReport;

  @androidx.annotation.NonNull
  public final TextView index;

  @androidx.annotation.NonNull
  public final EditText number;

  @androidx.annotation.NonNull
  public final TextView pici;

  @androidx.annotation.NonNull
  public final EditText productCode;

  @androidx.annotation.NonNull
  public final EditText productName;

  @androidx.annotation.NonNull
  public final TextView report;

  @androidx.annotation.NonNull
  public final LinearLayout title;

  @androidx.annotation.NonNull
  public final TextView unit;

  /**
   * Private, so instances come only from bind, after every child has been checked for null.
   */
  private ItemBaoJianYongliaoProductsBinding(
      @androidx.annotation.NonNull BaoJianYongLiaoProdoctView rootView,
      @androidx.annotation.NonNull ImageView delete, @androidx.annotation.NonNull EditText gysname,
      @androidx.annotation.NonNull TextView iconReport, @androidx.annotation.NonNull TextView index,
      @androidx.annotation.NonNull EditText number, @androidx.annotation.NonNull TextView pici,
      @androidx.annotation.NonNull EditText productCode,
      @androidx.annotation.NonNull EditText productName, @androidx.annotation.NonNull TextView report,
      @androidx.annotation.NonNull LinearLayout title, @androidx.annotation.NonNull TextView unit) {
    this.rootView = rootView;
    this.delete = delete;
    this.gysname = gysname;
    this.iconReport = iconReport;
    this.index = index;
    this.number = number;
    this.pici = pici;
    this.productCode = productCode;
    this.productName = productName;
    this.report = report;
    this.title = title;
    this.unit = unit;
  }

  @androidx.annotation.NonNull
  @Override
  public BaoJianYongLiaoProdoctView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemBaoJianYongliaoProductsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the custom root is returned detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemBaoJianYongliaoProductsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_bao_jian_yongliao_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so bind's lookups and checks apply to every instance.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemBaoJianYongliaoProductsBinding bind(@androidx.annotation.NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the first missing view.
    int id;
    missingId: {
      // Eleven lookups follow in the order delete, gysname, icon_report, index, number, pici,
      // product_code, product_name, report, title, unit; each miss breaks out with id still set to
      // that view's id.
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

      id = R.id.icon_report;
      TextView iconReport = ViewBindings.findChildViewById(rootView, id);
      if (iconReport == null) {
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

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.title;
      // The lookup is checked as a LinearLayout at this assignment, so a view with this id of
      // another type throws ClassCastException rather than giving null.
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only after all eleven views resolved; the cast throws ClassCastException if the
      // layout's top element is not a BaoJianYongLiaoProdoctView.
      return new ItemBaoJianYongliaoProductsBinding((BaoJianYongLiaoProdoctView) rootView, delete,
          gysname, iconReport, index, number, pici, productCode, productName, report, title, unit);
    }
    // Example: delete, gysname and icon_report resolve but index does not, so id is R.id.index,
    // the seven later ids are never looked up, and the message names index.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
