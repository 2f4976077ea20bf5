/*
 * Binds the item_chuku_list layout to typed view fields: three LinearLayout containers and five
 * TextViews, all found under a LinearLayout root. Either inflate overload builds the tree and
 * passes its root to bind. bind fetches the eight children in a fixed order and returns a binding
 * only when every one exists; otherwise it throws, naming the first gap. Fields are final and
 * filled once by the private constructor.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemChukuListBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout through a covariant override of the ViewBinding method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final LinearLayout itemEdit;

  @NonNull
  public final LinearLayout itemSure;

  @NonNull
  public final TextView lingYongRen;

  @NonNull
  public final TextView lyTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final TextView state;

  private ItemChukuListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout edit,
      @NonNull LinearLayout itemEdit, @NonNull LinearLayout itemSure,
      @NonNull TextView lingYongRen, @NonNull TextView lyTime, @NonNull TextView name,
      @NonNull TextView productCount, @NonNull TextView state) {
    this.rootView = rootView;
    this.edit = edit;
    this.itemEdit = itemEdit;
    this.itemSure = itemSure;
    this.lingYongRen = lingYongRen;
    this.lyTime = lyTime;
    this.name = name;
    this.productCount = productCount;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChukuListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into layout params,
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChukuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chuku_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChukuListBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters for error reporting. If both item_sure and state were absent, the block
    // breaks at item_sure first, so only that name reaches the exception.
    missingId: {
      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.item_edit;
      LinearLayout itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.item_sure;
      LinearLayout itemSure = ViewBindings.findChildViewById(rootView, id);
      if (itemSure == null) {
        break missingId;
      }

      id = R.id.ling_yong_ren;
      TextView lingYongRen = ViewBindings.findChildViewById(rootView, id);
      if (lingYongRen == null) {
        break missingId;
      }

      id = R.id.ly_time;
      TextView lyTime = ViewBindings.findChildViewById(rootView, id);
      if (lyTime == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.product_count;
      TextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a LinearLayout; any other root type
      // raises ClassCastException here rather than at a later use.
      return new ItemChukuListBinding((LinearLayout) rootView, edit, itemEdit, itemSure,
          lingYongRen, lyTime, name, productCount, state);
    }
    // getResourceName gives the package:type/entry form, so a missing lyTime view yields a message
    // ending in id/ly_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
