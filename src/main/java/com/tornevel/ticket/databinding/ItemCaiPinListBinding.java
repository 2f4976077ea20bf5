/*
 * Binds the item_cai_pin_list layout to typed fields. The inflate overloads inflate that layout
 * and pass the root to bind. bind resolves eleven descendants: TextViews, an ImageView, an
 * ImageFilterView and three LinearLayout containers. Lookups run in field order and stop at the
 * first missing id, which is reported in a NullPointerException. Otherwise the views and the
 * LinearLayout root are stored in final fields.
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

public final class ItemCaiPinListBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createTime;

  /**
   * iconOffShelf and textOffShelf are separate views, so a caller that updates the off-shelf state
   * has to set each one.
   */
  @NonNull
  public final ImageView iconOffShelf;

  @NonNull
  public final LinearLayout itemAddLiuyang;

  @NonNull
  public final LinearLayout itemEdit;

  @NonNull
  public final LinearLayout itemOffShelf;

  @NonNull
  public final TextView liuyangCount;

  /**
   * Typed as ImageFilterView from the ConstraintLayout utils package, so the view at R.id.pic must
   * be that class or a subclass of it.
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
  public final TextView textOffShelf;

  /**
   * Private, so instances exist only after bind has resolved all eleven views without a null.
   */
  private ItemCaiPinListBinding(@NonNull LinearLayout rootView, @NonNull TextView createTime,
      @NonNull ImageView iconOffShelf, @NonNull LinearLayout itemAddLiuyang,
      @NonNull LinearLayout itemEdit, @NonNull LinearLayout itemOffShelf,
      @NonNull TextView liuyangCount, @NonNull ImageFilterView pic, @NonNull TextView productCode,
      @NonNull TextView productName, @NonNull TextView productSpec,
      @NonNull TextView textOffShelf) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.iconOffShelf = iconOffShelf;
    this.itemAddLiuyang = itemAddLiuyang;
    this.itemEdit = itemEdit;
    this.itemOffShelf = itemOffShelf;
    this.liuyangCount = liuyangCount;
    this.pic = pic;
    this.productCode = productCode;
    this.productName = productName;
    this.productSpec = productSpec;
    this.textOffShelf = textOffShelf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are ignored and the caller must
   * attach the returned view itself.
   */
  @NonNull
  public static ItemCaiPinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false at the inflater, so parent only supplies layout params; the
   * returned view is the row itself, not parent.
   */
  @NonNull
  public static ItemCaiPinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cai_pin_list, parent, false);
    // parent is annotated Nullable, yet this branch calls it, so a caller asking for attachment
    // must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a failed lookup leaves the row already
    // attached.
    return bind(root);
  }

  /**
   * Binds an already-inflated tree whose root is a LinearLayout and whose descendants carry all
   * eleven ids.
   */
  @NonNull
  public static ItemCaiPinListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each step writes id before its search, so after a break id names the first absent view; if
    // createTime resolves but icon_off_shelf does not, the loop exits with id equal to
    // R.id.icon_off_shelf.
    missingId: {
      id = R.id.createTime;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.icon_off_shelf;
      // findChildViewById's result is cast to the declared type at this assignment, so a view of
      // another class under the id throws ClassCastException, not the missing-view exception.
      ImageView iconOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (iconOffShelf == null) {
        break missingId;
      }

      id = R.id.item_add_liuyang;
      LinearLayout itemAddLiuyang = ViewBindings.findChildViewById(rootView, id);
      if (itemAddLiuyang == null) {
        break missingId;
      }

      id = R.id.item_edit;
      LinearLayout itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.item_off_shelf;
      LinearLayout itemOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (itemOffShelf == null) {
        break missingId;
      }

      id = R.id.liuyangCount;
      TextView liuyangCount = ViewBindings.findChildViewById(rootView, id);
      if (liuyangCount == null) {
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

      id = R.id.text_off_shelf;
      TextView textOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (textOffShelf == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; a different root type throws
      // ClassCastException here even when all children were found.
      return new ItemCaiPinListBinding((LinearLayout) rootView, createTime, iconOffShelf,
          itemAddLiuyang, itemEdit, itemOffShelf, liuyangCount, pic, productCode, productName,
          productSpec, textOffShelf);
    }
    // Only a break reaches this line; getResourceName converts the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
