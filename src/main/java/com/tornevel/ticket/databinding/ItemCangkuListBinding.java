/*
 * Binds the item_cangku_list layout to typed fields. The inflate overloads inflate it and pass the
 * root to bind. bind resolves four TextViews and one ImageView by id and stores them with the
 * LinearLayout root. A missing id ends the lookup and is named in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemCangkuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView ckaddress;

  /**
   * Typed as an ImageView, so the view at R.id.item_edit must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tiaojian;

  /**
   * Private, so each instance comes from bind after all five lookups have succeeded.
   */
  private ItemCangkuListBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull TextView ckaddress, @NonNull ImageView itemEdit, @NonNull TextView name,
      @NonNull TextView tiaojian) {
    this.rootView = rootView;
    this.area = area;
    this.ckaddress = ckaddress;
    this.itemEdit = itemEdit;
    this.name = name;
    this.tiaojian = tiaojian;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are ignored and the caller attaches
   * the view.
   */
  @NonNull
  public static ItemCangkuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false for the inflater, so parent only supplies layout params.
   */
  @NonNull
  public static ItemCangkuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cangku_list, parent, false);
    // Attaching manually keeps the inflated row as root; an attaching inflate would return parent
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCangkuListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // id is updated before each search, so a break leaves the first missing id in it; if area and
    // ckaddress resolve but item_edit does not, R.id.item_edit is reported.
    missingId: {
      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.ckaddress;
      TextView ckaddress = ViewBindings.findChildViewById(rootView, id);
      if (ckaddress == null) {
        break missingId;
      }

      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tiaojian;
      TextView tiaojian = ViewBindings.findChildViewById(rootView, id);
      if (tiaojian == null) {
        break missingId;
      }

      // This cast needs the layout's root element to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ItemCangkuListBinding((LinearLayout) rootView, area, ckaddress, itemEdit, name,
          tiaojian);
    }
    // Only a break reaches this line; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
