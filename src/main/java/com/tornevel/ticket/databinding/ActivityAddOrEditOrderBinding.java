/*
 * Binds the seventeen required views of the activity_add_or_edit_order layout, including a
 * RecyclerView, an EditText and a LinearLayout, to final fields. The inflate overloads inflate
 * that layout and pass its root to bind; bind can also be called on a root the caller already
 * holds. bind looks up each ID in a fixed order and returns an instance only when all are found.
 * Otherwise it throws, naming the first ID that was missing.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAddOrEditOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several IDs here, such as add_customer and ocert, also appear in the kbz order binding; each
   * bind searches only its own root, so the shared names do not interfere.
   */
  @NonNull
  public final TextView addCns;

  @NonNull
  public final TextView addCustomer;

  @NonNull
  public final TextView addProduct;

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

  @NonNull
  public final LinearLayout ocert;

  @NonNull
  public final TextView ocode;

  @NonNull
  public final TextView oentityname;

  /**
   * The field name oentitynameMsg comes from the ID oentityname_msg, and bind must look up the ID
   * form, not the field name.
   */
  @NonNull
  public final TextView oentitynameMsg;

  @NonNull
  public final TextView omanager;

  @NonNull
  public final TextView otel;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView sign;

  /**
   * Private; bind calls it only after every argument has passed its null check, in the same order
   * as the lookups.
   */
  private ActivityAddOrEditOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addCns,
      @NonNull TextView addCustomer, @NonNull TextView addProduct, @NonNull TextView addProduct2,
      @NonNull TextView compNameTv, @NonNull TextView customerMsg, @NonNull TextView inDate,
      @NonNull TextView oaddress, @NonNull LinearLayout ocert, @NonNull TextView ocode,
      @NonNull TextView oentityname, @NonNull TextView oentitynameMsg, @NonNull TextView omanager,
      @NonNull TextView otel, @NonNull RecyclerView recyclerview, @NonNull EditText remark,
      @NonNull TextView sign) {
    this.rootView = rootView;
    this.addCns = addCns;
    this.addCustomer = addCustomer;
    this.addProduct = addProduct;
    this.addProduct2 = addProduct2;
    this.compNameTv = compNameTv;
    this.customerMsg = customerMsg;
    this.inDate = inDate;
    this.oaddress = oaddress;
    this.ocert = ocert;
    this.ocode = ocode;
    this.oentityname = oentityname;
    this.oentitynameMsg = oentitynameMsg;
    this.omanager = omanager;
    this.otel = otel;
    this.recyclerview = recyclerview;
    this.remark = remark;
    this.sign = sign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root has no container-derived layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so it returns the layout's root; parent
    // only lets it build layout params for that root.
    View root = inflater.inflate(R.layout.activity_add_or_edit_order, parent, false);
    // With attachToParent true, parent must be non-null, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is written before every lookup, so a break leaves it holding the ID that failed. For
    // example, if add_cns is present but add_customer is not, id ends as R.id.add_customer and the
    // later lookups never run.
    missingId: {
      id = R.id.add_cns;
      // findChildViewById returns null when no descendant of rootView has the ID; a view of
      // another class with the ID throws ClassCastException on this assignment instead.
      TextView addCns = ViewBindings.findChildViewById(rootView, id);
      if (addCns == null) {
        break missingId;
      }

      id = R.id.add_customer;
      TextView addCustomer = ViewBindings.findChildViewById(rootView, id);
      if (addCustomer == null) {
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

      id = R.id.oentityname_msg;
      TextView oentitynameMsg = ViewBindings.findChildViewById(rootView, id);
      if (oentitynameMsg == null) {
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
      // The ID must sit on a RecyclerView or subclass, or this typed assignment fails.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.remark;
      // remark is the only EditText in this layout's binding, so a non-editable TextView with this
      // ID fails the cast here.
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups pass; rootView must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ActivityAddOrEditOrderBinding((ConstraintLayout) rootView, addCns, addCustomer,
          addProduct, addProduct2, compNameTv, customerMsg, inDate, oaddress, ocert, ocode,
          oentityname, oentitynameMsg, omanager, otel, recyclerview, remark, sign);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
