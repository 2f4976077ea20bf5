/*
 * Binds the activity_confirm_order layout, giving typed access to two add-product TextViews, a
 * company-name label, a customer message, an inDate label, the o-prefixed detail TextViews
 * (oaddress, ocode, oentityname, omanager, otel), the ocert LinearLayout and a RecyclerView. Both
 * inflate overloads create the tree and pass it to bind. bind resolves twelve ids one after
 * another. It returns one binding under the ConstraintLayout root, or throws an exception naming
 * the first id it did not find.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityConfirmOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProduct;

  /**
   * This view is bound to its own id, add_product2, separate from add_product; the two fields
   * never refer to the same view.
   */
  @NonNull
  public final TextView addProduct2;

  @NonNull
  public final TextView compNameTv;

  @NonNull
  public final TextView customerMsg;

  @NonNull
  public final TextView inDate;

  @NonNull
  public final TextView oaddress;

  /**
   * Unlike the other o-prefixed fields, which are TextViews, ocert is typed as a LinearLayout; the
   * view declared with this id must be one, or the assignment in bind fails.
   */
  @NonNull
  public final LinearLayout ocert;

  @NonNull
  public final TextView ocode;

  @NonNull
  public final TextView oentityname;

  @NonNull
  public final TextView omanager;

  @NonNull
  public final TextView otel;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivityConfirmOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProduct, @NonNull TextView addProduct2, @NonNull TextView compNameTv,
      @NonNull TextView customerMsg, @NonNull TextView inDate, @NonNull TextView oaddress,
      @NonNull LinearLayout ocert, @NonNull TextView ocode, @NonNull TextView oentityname,
      @NonNull TextView omanager, @NonNull TextView otel, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.addProduct = addProduct;
    this.addProduct2 = addProduct2;
    this.compNameTv = compNameTv;
    this.customerMsg = customerMsg;
    this.inDate = inDate;
    this.oaddress = oaddress;
    this.ocert = ocert;
    this.ocode = ocode;
    this.oentityname = oentityname;
    this.omanager = omanager;
    this.otel = otel;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without layout params and returns the
    // tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is not allowed to attach, so it returns the layout root rather than the parent; when
    // attachToParent is true, addView below attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_confirm_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmOrderBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // The twelve lookups follow field order, and the first null skips everything after it. If both
    // ocode and otel are missing, for example, only ocode is reported.
    missingId: {
      id = R.id.add_product;
      TextView addProduct = ViewBindings.findChildViewById(rootView, id);
      if (addProduct == null) {
        break missingId;
      }

      id = R.id.add_product2;
      TextView addProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (addProduct2 == null) {
        break missingId;
      }

      id = R.id.comp_name_tv;
      TextView compNameTv = ViewBindings.findChildViewById(rootView, id);
      if (compNameTv == null) {
        break missingId;
      }

      id = R.id.customer_msg;
      TextView customerMsg = ViewBindings.findChildViewById(rootView, id);
      if (customerMsg == null) {
        break missingId;
      }

      // The id is declared in camelCase as inDate, unlike most ids here; the lookup must use that
      // exact resource name.
      id = R.id.inDate;
      TextView inDate = ViewBindings.findChildViewById(rootView, id);
      if (inDate == null) {
        break missingId;
      }

      id = R.id.oaddress;
      TextView oaddress = ViewBindings.findChildViewById(rootView, id);
      if (oaddress == null) {
        break missingId;
      }

      id = R.id.ocert;
      LinearLayout ocert = ViewBindings.findChildViewById(rootView, id);
      if (ocert == null) {
        break missingId;
      }

      id = R.id.ocode;
      TextView ocode = ViewBindings.findChildViewById(rootView, id);
      if (ocode == null) {
        break missingId;
      }

      id = R.id.oentityname;
      TextView oentityname = ViewBindings.findChildViewById(rootView, id);
      if (oentityname == null) {
        break missingId;
      }

      id = R.id.omanager;
      TextView omanager = ViewBindings.findChildViewById(rootView, id);
      if (omanager == null) {
        break missingId;
      }

      id = R.id.otel;
      TextView otel = ViewBindings.findChildViewById(rootView, id);
      if (otel == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; a different root
      // type throws ClassCastException here, not the missing-view exception.
      return new ActivityConfirmOrderBinding((ConstraintLayout) rootView, addProduct, addProduct2,
          compNameTv, customerMsg, inDate, oaddress, ocert, ocode, oentityname, omanager, otel,
          recyclerview);
    }
    // getResourceName maps the id back to its package:type/entry form. For example, if only
    // recyclerview is absent, the message ends in package:id/recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
