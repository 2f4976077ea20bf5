/*
 * Binds the activity_add_or_edit_pre_regist layout to typed fields. inflate creates the view tree
 * and passes its root to bind, which finds eleven required children by ID in a fixed order. It
 * constructs the binding only when all of them are present, and an absent child stops the lookup
 * with an exception naming that child's resource ID. The instance does not change after
 * construction and exposes its ConstraintLayout root through getRoot.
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

public final class ActivityAddOrEditPreRegistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addDangkou;

  @NonNull
  public final TextView addProduct;

  @NonNull
  public final TextView addProduct2;

  @NonNull
  public final TextView address;

  /**
   * A container rather than a text view; bind requires the element with this ID to be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout cert;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView entityname;

  @NonNull
  public final TextView inDate;

  @NonNull
  public final TextView manager;

  /**
   * This class only locates the list and sets no adapter on it, so what the list shows must be
   * configured by whoever holds the binding.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tel;

  private ActivityAddOrEditPreRegistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addDangkou, @NonNull TextView addProduct, @NonNull TextView addProduct2,
      @NonNull TextView address, @NonNull LinearLayout cert, @NonNull TextView code,
      @NonNull TextView entityname, @NonNull TextView inDate, @NonNull TextView manager,
      @NonNull RecyclerView recyclerview, @NonNull TextView tel) {
    this.rootView = rootView;
    this.addDangkou = addDangkou;
    this.addProduct = addProduct;
    this.addProduct2 = addProduct2;
    this.address = address;
    this.cert = cert;
    this.code = code;
    this.entityname = entityname;
    this.inDate = inDate;
    this.manager = manager;
    this.recyclerview = recyclerview;
    this.tel = tel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditPreRegistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditPreRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because inflate would otherwise
    // return parent instead of the layout's root and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_add_or_edit_pre_regist, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditPreRegistBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the first missing child in
    // declaration order.
    int id;
    // Leaving this block by break skips the return and falls through to the exception, and leaving
    // it any other way is impossible because the return ends the method.
    missingId: {
      id = R.id.add_dangkou;
      // The generic return type is inferred from the variable, so a view of the wrong class under
      // this ID throws ClassCastException instead of breaking out.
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

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      // The cast runs last, after all eleven lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new ActivityAddOrEditPreRegistBinding((ConstraintLayout) rootView, addDangkou,
          addProduct, addProduct2, address, cert, code, entityname, inDate, manager, recyclerview,
          tel);
    }
    // Looks up the readable resource name of the failing ID, of the form package:id/tel when tel
    // is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
