/*
 * Inflates or binds the add-send-order layout and returns one object with typed references to its
 * ConstraintLayout root and eleven child views, among them a RecyclerView and a LinearLayout. Both
 * inflate overloads finish in bind, which finds each child by id in a fixed order and constructs
 * the object only when none is missing. The first missing id ends the chain with a
 * NullPointerException that names it, so no binding is ever returned with a view absent.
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

/**
 * The fields are public and final, and each is non-null in any instance, because only bind calls
 * the private constructor after checking every lookup.
 */
public final class ActivityAddSendOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProduct;

  @NonNull
  public final TextView addProduct2;

  @NonNull
  public final TextView compNameTv;

  @NonNull
  public final TextView customerMsg;

  @NonNull
  public final TextView oaddress;

  /**
   * ocert is the only LinearLayout among the children, and apart from recyclerview the rest are
   * TextViews. Each field type must match the view under its id, or the typed lookup throws a cast
   * error.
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

  /**
   * recyclerview is handed back as the bare view, since nothing here sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private ActivityAddSendOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProduct, @NonNull TextView addProduct2, @NonNull TextView compNameTv,
      @NonNull TextView customerMsg, @NonNull TextView oaddress, @NonNull LinearLayout ocert,
      @NonNull TextView ocode, @NonNull TextView oentityname, @NonNull TextView omanager,
      @NonNull TextView otel, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.addProduct = addProduct;
    this.addProduct2 = addProduct2;
    this.compNameTv = compNameTv;
    this.customerMsg = customerMsg;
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
  public static ActivityAddSendOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent by hand if attachToParent is true.
   * parent is still passed so the inflater can build the root's layout params, and it must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAddSendOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_send_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSendOrderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // Any lookup that returns null breaks out of this block to the throw, with id set to that
    // lookup's id. For example, if add_product is found but add_product2 is not, the message names
    // add_product2.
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

      // Reached only when all eleven lookups succeeded. rootView is cast here, so it must be a
      // ConstraintLayout.
      return new ActivityAddSendOrderBinding((ConstraintLayout) rootView, addProduct, addProduct2,
          compNameTv, customerMsg, oaddress, ocert, ocode, oentityname, omanager, otel, recyclerview);
    }
    // getResourceName gives the full package:type/entry name, so in the example above the message
    // ends in ":id/add_product2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
