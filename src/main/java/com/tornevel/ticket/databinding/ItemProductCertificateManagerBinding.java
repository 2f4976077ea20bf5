/*
 * Binds the item_product_certificate_manager layout's eight required child views to typed final
 * fields. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each child by ID and calls the private constructor only after every lookup succeeds. bind also
 * works on a root inflated elsewhere. Because every field is set once, a binding stays tied to the
 * single root it was built from.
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

public final class ItemProductCertificateManagerBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to LinearLayout, and getRoot returns it unchanged; a root
   * of another type makes that cast throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView imgTv;

  @NonNull
  public final LinearLayout itemCancel;

  @NonNull
  public final LinearLayout itemShare;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView state;

  /**
   * The constructor is private, so instances come only through bind, after every child has been
   * found non-null.
   */
  private ItemProductCertificateManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createtime, @NonNull LinearLayout edit, @NonNull ImageView img,
      @NonNull TextView imgTv, @NonNull LinearLayout itemCancel, @NonNull LinearLayout itemShare,
      @NonNull TextView productName, @NonNull TextView state) {
    this.rootView = rootView;
    this.createtime = createtime;
    this.edit = edit;
    this.img = img;
    this.imgTv = imgTv;
    this.itemCancel = itemCancel;
    this.itemShare = itemShare;
    this.productName = productName;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCertificateManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is built without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCertificateManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can apply its layout parameters, while attaching is
    // left to the flag below; a true flag needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_product_certificate_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCertificateManagerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // The lookups run in this fixed order and id keeps the last ID tried, so the error names the
    // first absent view: if createtime and edit exist but img does not, the block stops at img and
    // the later views are never searched.
    missingId: {
      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_tv;
      TextView imgTv = ViewBindings.findChildViewById(rootView, id);
      if (imgTv == null) {
        break missingId;
      }

      id = R.id.item_cancel;
      LinearLayout itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      id = R.id.item_share;
      LinearLayout itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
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

      return new ItemProductCertificateManagerBinding((LinearLayout) rootView, createtime, edit,
          img, imgTv, itemCancel, itemShare, productName, state);
    }
    // getResourceName maps the numeric ID back to its full resource name, which is what the
    // exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
