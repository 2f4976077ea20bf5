/*
 * Binds the item_customer_certs layout to ten child views under a LinearLayout root: one EditText,
 * seven TextViews, an ImageView and an ExpandableGridView. The inflate overloads build the tree
 * without attaching through the inflater and forward the root to bind. bind checks each id in a
 * set order, then either returns a binding holding all ten references or throws a
 * NullPointerException naming the first absent id. References are fixed once built.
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
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ItemCustomerCertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final TextView longTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView outdate;

  @NonNull
  public final TextView outdateTv;

  /**
   * Typed as ExpandableGridView, so the view at id pic must be that class. Any other view type
   * there fails the assignment in bind with ClassCastException, because the lookup's generic
   * result is cast to the declared local type.
   */
  @NonNull
  public final ExpandableGridView pic;

  @NonNull
  public final TextView picTv;

  private ItemCustomerCertsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
      @NonNull EditText code, @NonNull TextView codeTv, @NonNull ImageView itemDelete,
      @NonNull TextView longTime, @NonNull TextView name, @NonNull TextView outdate,
      @NonNull TextView outdateTv, @NonNull ExpandableGridView pic, @NonNull TextView picTv) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.code = code;
    this.codeTv = codeTv;
    this.itemDelete = itemDelete;
    this.longTime = longTime;
    this.name = name;
    this.outdate = outdate;
    this.outdateTv = outdateTv;
    this.pic = pic;
    this.picTv = picTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerCertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerCertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customer_certs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerCertsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: every failed lookup breaks to the throw below. The id
    // variable, updated before each search, tells the throw which of the ten views was absent.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_tv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.item_delete;
      ImageView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.long_time;
      TextView longTime = ViewBindings.findChildViewById(rootView, id);
      if (longTime == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.outdate;
      TextView outdate = ViewBindings.findChildViewById(rootView, id);
      if (outdate == null) {
        break missingId;
      }

      id = R.id.outdate_tv;
      TextView outdateTv = ViewBindings.findChildViewById(rootView, id);
      if (outdateTv == null) {
        break missingId;
      }

      id = R.id.pic;
      ExpandableGridView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.pic_tv;
      TextView picTv = ViewBindings.findChildViewById(rootView, id);
      if (picTv == null) {
        break missingId;
      }

      // All ten references are non-null here, matching the @NonNull marks that the constructor and
      // fields declare.
      return new ItemCustomerCertsBinding((LinearLayout) rootView, btnSave, code, codeTv,
          itemDelete, longTime, name, outdate, outdateTv, pic, picTv);
    }
    // For example, if only pic_tv is missing, nine lookups succeed and the tenth breaks. The
    // message then reads Missing required view with ID: followed by the package-qualified name of
    // id/pic_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
