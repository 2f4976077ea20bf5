/*
 * Binds the nine required views of the activity_add_or_edit_normal_yongliao layout, three
 * EditTexts, a LinearLayout and five TextViews, to final fields. The inflate overloads inflate
 * that layout and pass the root to bind. bind checks each ID in a fixed order and builds the
 * instance only if all are present; otherwise it throws, naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAddOrEditNormalYongliaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProduct;

  @NonNull
  public final TextView btnSave;

  /**
   * number, pici and remark are the EditText fields; their IDs must stay on EditText views, or the
   * cast in bind fails.
   */
  @NonNull
  public final EditText number;

  @NonNull
  public final TextView pd;

  @NonNull
  public final EditText pici;

  /**
   * The spelling prodoctList follows the ID prodoct_list that bind looks up, so renaming the ID in
   * the layout alone breaks the lookup.
   */
  @NonNull
  public final LinearLayout prodoctList;

  @NonNull
  public final TextView proname;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView unit;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ActivityAddOrEditNormalYongliaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProduct, @NonNull TextView btnSave, @NonNull EditText number,
      @NonNull TextView pd, @NonNull EditText pici, @NonNull LinearLayout prodoctList,
      @NonNull TextView proname, @NonNull EditText remark, @NonNull TextView unit) {
    this.rootView = rootView;
    this.addProduct = addProduct;
    this.btnSave = btnSave;
    this.number = number;
    this.pd = pd;
    this.pici = pici;
    this.prodoctList = prodoctList;
    this.proname = proname;
    this.remark = remark;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditNormalYongliaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent, leaving it to the caller to place getRoot in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditNormalYongliaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; it returns the layout's root, and parent only supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.activity_add_or_edit_normal_yongliao, parent, false);
    // The manual attach needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditNormalYongliaoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step sets id before its lookup. A missing view breaks out with id still naming it,
    // while a complete pass returns inside the block.
    missingId: {
      id = R.id.add_product;
      // A null here means no descendant of rootView carries the ID; a view of the wrong class
      // would instead throw ClassCastException on this assignment.
      TextView addProduct = ViewBindings.findChildViewById(rootView, id);
      if (addProduct == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pd;
      TextView pd = ViewBindings.findChildViewById(rootView, id);
      if (pd == null) {
        break missingId;
      }

      id = R.id.pici;
      EditText pici = ViewBindings.findChildViewById(rootView, id);
      if (pici == null) {
        break missingId;
      }

      id = R.id.prodoct_list;
      LinearLayout prodoctList = ViewBindings.findChildViewById(rootView, id);
      if (prodoctList == null) {
        break missingId;
      }

      id = R.id.proname;
      TextView proname = ViewBindings.findChildViewById(rootView, id);
      if (proname == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast also requires rootView to be a
      // ConstraintLayout.
      return new ActivityAddOrEditNormalYongliaoBinding((ConstraintLayout) rootView, addProduct,
          btnSave, number, pd, pici, prodoctList, proname, remark, unit);
    }
    // Resolves the failing ID to its full resource name, for example one ending in
    // ":id/prodoct_list" when that LinearLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops a caller from receiving an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
