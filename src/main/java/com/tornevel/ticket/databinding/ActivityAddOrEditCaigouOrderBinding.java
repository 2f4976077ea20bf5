/*
 * Binds the activity_add_or_edit_caigou_order layout to thirteen typed final fields so callers can
 * reach its child views without looking them up themselves. Both inflate overloads end in bind.
 * bind looks up every required id under the root in a fixed order and builds the instance only
 * when all of them are found. A layout that lacks any listed id, or whose root is not a
 * ConstraintLayout, fails inside bind rather than later when a field is used. getRoot returns the
 * root that holds all the bound views.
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

public final class ActivityAddOrEditCaigouOrderBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout instead
   * of the plain View that ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addCustomer;

  @NonNull
  public final TextView addProduct;

  @NonNull
  public final TextView addProduct2;

  @NonNull
  public final TextView compNameTv;

  @NonNull
  public final TextView createtime;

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
  public final TextView urgency;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked are
   * non-null.
   */
  private ActivityAddOrEditCaigouOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCustomer, @NonNull TextView addProduct, @NonNull TextView addProduct2,
      @NonNull TextView compNameTv, @NonNull TextView createtime, @NonNull TextView oaddress,
      @NonNull LinearLayout ocert, @NonNull TextView ocode, @NonNull TextView oentityname,
      @NonNull TextView omanager, @NonNull TextView otel, @NonNull RecyclerView recyclerview,
      @NonNull TextView urgency) {
    this.rootView = rootView;
    this.addCustomer = addCustomer;
    this.addProduct = addProduct;
    this.addProduct2 = addProduct2;
    this.compNameTv = compNameTv;
    this.createtime = createtime;
    this.oaddress = oaddress;
    this.ocert = ocert;
    this.ocode = ocode;
    this.oentityname = oentityname;
    this.omanager = omanager;
    this.otel = otel;
    this.recyclerview = recyclerview;
    this.urgency = urgency;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditCaigouOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached, so the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditCaigouOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here. Attaching happens separately
    // below, because inflating with attach set to true would return the parent and bind would then
    // search the wrong root.
    View root = inflater.inflate(R.layout.activity_add_or_edit_caigou_order, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and in that case parent must be non-null or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditCaigouOrderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // A failed lookup jumps out of this labeled block past the return, with id still holding the
    // id that was not found. So only the first missing view in this order is reported: if
    // add_product and urgency are both absent, the message names add_product.
    missingId: {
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

      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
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

      id = R.id.urgency;
      TextView urgency = ViewBindings.findChildViewById(rootView, id);
      if (urgency == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // layout's root element is not a ConstraintLayout.
      return new ActivityAddOrEditCaigouOrderBinding((ConstraintLayout) rootView, addCustomer,
          addProduct, addProduct2, compNameTv, createtime, oaddress, ocert, ocode, oentityname,
          omanager, otel, recyclerview, urgency);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // names the absent view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
