/*
 * Binds the views of the activity_add_or_edit_kbz_order layout to typed final fields, so callers
 * can reach each one without looking it up themselves. A caller either uses one of the inflate
 * overloads, which inflate that layout and pass its root to bind, or calls bind directly on a root
 * it already holds. bind looks up the twenty required IDs in a fixed order. It builds the instance
 * only when every lookup succeeds; otherwise it throws, naming the first ID it could not find.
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

public final class ActivityAddOrEditKbzOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once, by the constructor, from a lookup in bind that has already
   * rejected null, so no field is null on a built instance.
   */
  @NonNull
  public final TextView addCustomer;

  @NonNull
  public final TextView addDangkou;

  @NonNull
  public final TextView addProduct;

  @NonNull
  public final TextView addProduct2;

  @NonNull
  public final TextView address;

  /**
   * cert and ocert are the only LinearLayout fields here, so their IDs must stay on a LinearLayout
   * or subclass in the layout.
   */
  @NonNull
  public final LinearLayout cert;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView compNameTv;

  @NonNull
  public final TextView customerMsg;

  @NonNull
  public final TextView entityname;

  @NonNull
  public final TextView inDate;

  @NonNull
  public final TextView manager;

  @NonNull
  public final TextView oaddress;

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

  @NonNull
  public final TextView tel;

  /**
   * Private, so bind is the only way to get an instance and the non-null fields cannot be
   * bypassed; the arguments come in the same order bind looks them up.
   */
  private ActivityAddOrEditKbzOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCustomer, @NonNull TextView addDangkou, @NonNull TextView addProduct,
      @NonNull TextView addProduct2, @NonNull TextView address, @NonNull LinearLayout cert,
      @NonNull TextView code, @NonNull TextView compNameTv, @NonNull TextView customerMsg,
      @NonNull TextView entityname, @NonNull TextView inDate, @NonNull TextView manager,
      @NonNull TextView oaddress, @NonNull LinearLayout ocert, @NonNull TextView ocode,
      @NonNull TextView oentityname, @NonNull TextView omanager, @NonNull TextView otel,
      @NonNull RecyclerView recyclerview, @NonNull TextView tel) {
    this.rootView = rootView;
    this.addCustomer = addCustomer;
    this.addDangkou = addDangkou;
    this.addProduct = addProduct;
    this.addProduct2 = addProduct2;
    this.address = address;
    this.cert = cert;
    this.code = code;
    this.compNameTv = compNameTv;
    this.customerMsg = customerMsg;
    this.entityname = entityname;
    this.inDate = inDate;
    this.manager = manager;
    this.oaddress = oaddress;
    this.ocert = ocert;
    this.ocode = ocode;
    this.oentityname = oentityname;
    this.omanager = omanager;
    this.otel = otel;
    this.recyclerview = recyclerview;
    this.tel = tel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditKbzOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's own layout_ attributes produce no
    // layout params until the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditKbzOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root itself; passing
    // parent still lets it build layout params for that root.
    View root = inflater.inflate(R.layout.activity_add_or_edit_kbz_order, parent, false);
    // The attachment is done by hand after inflation; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks a required ID fails at inflation
    // with bind's exception.
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditKbzOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step stores the ID in id before the lookup, so after a break id still names the view
    // that was missing. A full pass returns from inside the block and never reaches the code after
    // it.
    missingId: {
      id = R.id.add_customer;
      // findChildViewById searches rootView's descendants and returns null when the ID is absent.
      // The local's declared type decides the cast, so a view of another class carrying this ID
      // throws ClassCastException here instead of yielding null.
      TextView addCustomer = ViewBindings.findChildViewById(rootView, id);
      if (addCustomer == null) {
        break missingId;
      }

      id = R.id.add_dangkou;
      TextView addDangkou = ViewBindings.findChildViewById(rootView, id);
      if (addDangkou == null) {
        break missingId;
      }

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

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.cert;
      LinearLayout cert = ViewBindings.findChildViewById(rootView, id);
      if (cert == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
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

      id = R.id.entityname;
      TextView entityname = ViewBindings.findChildViewById(rootView, id);
      if (entityname == null) {
        break missingId;
      }

      id = R.id.inDate;
      TextView inDate = ViewBindings.findChildViewById(rootView, id);
      if (inDate == null) {
        break missingId;
      }

      id = R.id.manager;
      TextView manager = ViewBindings.findChildViewById(rootView, id);
      if (manager == null) {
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
      // A RecyclerView is required here; a layout that puts this ID on a plain list view fails the
      // cast, not the null check.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      // Reached only after all twenty lookups pass; rootView must also be a ConstraintLayout, or
      // this cast throws ClassCastException instead of the missing-view error.
      return new ActivityAddOrEditKbzOrderBinding((ConstraintLayout) rootView, addCustomer,
          addDangkou, addProduct, addProduct2, address, cert, code, compNameTv, customerMsg,
          entityname, inDate, manager, oaddress, ocert, ocode, oentityname, omanager, otel,
          recyclerview, tel);
    }
    // getResourceName turns the integer ID into its package:type/entry name. For example, if
    // add_customer is found but add_dangkou is not, id holds add_dangkou's ID and the message ends
    // in ":id/add_dangkou".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
