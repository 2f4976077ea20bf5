/*
 * Binds a list row of seven children under a LinearLayout root: two image views, img and itemEdit,
 * and text views that include imgTv, pici, productName and state. bind looks up each one by id in
 * declaration order and throws, naming the first absent id, before any instance is made. Both
 * inflate overloads end there.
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

public final class ItemProductCertListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView imgTv;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView pd;

  @NonNull
  public final TextView pici;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView state;

  /**
   * The private constructor only stores the views; bind supplies them in this parameter order once
   * all of them were found.
   */
  private ItemProductCertListBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull TextView imgTv, @NonNull ImageView itemEdit, @NonNull TextView pd,
      @NonNull TextView pici, @NonNull TextView productName, @NonNull TextView state) {
    this.rootView = rootView;
    this.img = img;
    this.imgTv = imgTv;
    this.itemEdit = itemEdit;
    this.pd = pd;
    this.pici = pici;
    this.productName = productName;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCertListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens by hand below, so that bind receives root and
    // not the parent.
    View root = inflater.inflate(R.layout.item_product_cert_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCertListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so on any break it names the view that came back null.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // img and imgTv come from separate ids, img and img_tv, with different types; an ImageView
      // found under img_tv would fail the TextView assignment.
      id = R.id.img_tv;
      TextView imgTv = ViewBindings.findChildViewById(rootView, id);
      if (imgTv == null) {
        break missingId;
      }

      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.pd;
      TextView pd = ViewBindings.findChildViewById(rootView, id);
      if (pd == null) {
        break missingId;
      }

      id = R.id.pici;
      TextView pici = ViewBindings.findChildViewById(rootView, id);
      if (pici == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new ItemProductCertListBinding((LinearLayout) rootView, img, imgTv, itemEdit, pd,
          pici, productName, state);
    }
    // Example: if every view but state resolves, id here is the state id and the exception message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
