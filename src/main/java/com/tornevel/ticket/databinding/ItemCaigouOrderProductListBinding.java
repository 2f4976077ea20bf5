/*
 * Binds the item_caigou_order_product_list layout to typed fields. The inflate overloads build the
 * tree and pass its root to bind. bind resolves nine descendant views, two of them editable
 * EditTexts and two ImageViews, and keeps them with the LinearLayout root in final fields. The
 * first id it cannot find ends the lookup and is named in a NullPointerException.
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

public final class ItemCaigouOrderProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  /**
   * count and proUnit are EditText, so text typed into a row stays in these views; callers must
   * read it back from them.
   */
  @NonNull
  public final EditText count;

  /**
   * detail is a LinearLayout container, separate from the TextViews around it, so it can be shown
   * or hidden as one unit.
   */
  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView gysName;

  /**
   * itemDelete and itemFold are ImageViews here, so bind requires an ImageView, or a subclass of
   * it, under each of these ids.
   */
  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final ImageView itemFold;

  @NonNull
  public final TextView number;

  @NonNull
  public final EditText proUnit;

  /**
   * Private, so every instance comes from bind, after all nine lookups have returned non-null
   * views.
   */
  private ItemCaigouOrderProductListBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull EditText count, @NonNull LinearLayout detail, @NonNull TextView goodsName,
      @NonNull TextView gysName, @NonNull ImageView itemDelete, @NonNull ImageView itemFold,
      @NonNull TextView number, @NonNull EditText proUnit) {
    this.rootView = rootView;
    this.code = code;
    this.count = count;
    this.detail = detail;
    this.goodsName = goodsName;
    this.gysName = gysName;
    this.itemDelete = itemDelete;
    this.itemFold = itemFold;
    this.number = number;
    this.proUnit = proUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root's layout_* attributes unresolved and the view
   * detached.
   */
  @NonNull
  public static ItemCaigouOrderProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches (false is hard-coded), so parent only shapes layout params and the
   * returned root is always the row.
   */
  @NonNull
  public static ItemCaigouOrderProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_caigou_order_product_list, parent, false);
    // Attachment is done by hand so that bind still receives the row; an attaching inflate would
    // return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root whose descendants hold all nine ids; any other tree throws.
   */
  @NonNull
  public static ItemCaigouOrderProductListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // id is reassigned before every search, so a break leaves it naming the first absent view; for
    // example, if code and count resolve but detail does not, id is R.id.detail.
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

      id = R.id.proUnit;
      EditText proUnit = ViewBindings.findChildViewById(rootView, id);
      if (proUnit == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root element is not a LinearLayout,
      // even though every child was found.
      return new ItemCaigouOrderProductListBinding((LinearLayout) rootView, code, count, detail,
          goodsName, gysName, itemDelete, itemFold, number, proUnit);
    }
    // Reached only through a break; getResourceName renders the id as package:type/entry so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
