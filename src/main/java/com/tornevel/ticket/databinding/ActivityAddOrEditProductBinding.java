/*
 * Binds the activity_add_or_edit_product layout to five typed fields. inflate creates the tree and
 * delegates to bind, which checks each child ID in turn and builds the binding only if none is
 * missing. Otherwise it throws with the first missing ID's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAddOrEditProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView iconFold;

  /**
   * Both product field containers are LinearLayouts, and bind rejects a layout that uses another
   * view class under these IDs.
   */
  @NonNull
  public final LinearLayout productFields;

  @NonNull
  public final LinearLayout productFieldsOther;

  @NonNull
  public final TextView titleName1;

  private ActivityAddOrEditProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull ImageView iconFold, @NonNull LinearLayout productFields,
      @NonNull LinearLayout productFieldsOther, @NonNull TextView titleName1) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.iconFold = iconFold;
    this.productFields = productFields;
    this.productFieldsOther = productFieldsOther;
    this.titleName1 = titleName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given, so the returned view is the layout's
    // own root and bind searches the right tree. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_add_or_edit_product, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditProductBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it holds the ID that was not found.
    int id;
    // The first null lookup breaks out of this labeled block to the exception; later IDs are never
    // checked.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.icon_fold;
      ImageView iconFold = ViewBindings.findChildViewById(rootView, id);
      if (iconFold == null) {
        break missingId;
      }

      id = R.id.product_fields;
      LinearLayout productFields = ViewBindings.findChildViewById(rootView, id);
      if (productFields == null) {
        break missingId;
      }

      id = R.id.product_fields_other;
      LinearLayout productFieldsOther = ViewBindings.findChildViewById(rootView, id);
      if (productFieldsOther == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ActivityAddOrEditProductBinding((ConstraintLayout) rootView, btnSave, iconFold,
          productFields, productFieldsOther, titleName1);
    }
    // The resource name, such as package:id/icon_fold when that view is absent, makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
