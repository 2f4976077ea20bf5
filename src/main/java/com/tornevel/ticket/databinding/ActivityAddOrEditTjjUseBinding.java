/*
 * Binds the views of layout activity_add_or_edit_tjj_use to typed final fields, so callers reach
 * them without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind, and bind can also be called alone on a tree that already exists. bind looks up nine
 * views by resource id in a fixed order and constructs the object only once all nine are found, so
 * no public field is null on a built instance. A missing view ends binding with a
 * NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

/**
 * A view binding class for the layout activity_add_or_edit_tjj_use.xml
 */
public final class ActivityAddOrEditTjjUseBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts whatever root it receives to
   * ConstraintLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProduct;

  @NonNull
  public final TextView btnSave;

  /**
   * Typed as the project's ExpandableGridView; the lookup in bind casts to this type, so the
   * layout's gridview element must be that class or a subclass.
   */
  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final TextView personname;

  @NonNull
  public final TextView procode;

  @NonNull
  public final LinearLayout prodoctList;

  @NonNull
  public final TextView proname;

  @NonNull
  public final TextView useDate;

  /**
   * Private so instances come only from bind, which has already null-checked every argument before
   * calling it.
   */
  private ActivityAddOrEditTjjUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProduct, @NonNull TextView btnSave,
      @NonNull ExpandableGridView gridview, @NonNull TextView gridviewTV,
      @NonNull TextView personname, @NonNull TextView procode, @NonNull LinearLayout prodoctList,
      @NonNull TextView proname, @NonNull TextView useDate) {
    this.rootView = rootView;
    this.addProduct = addProduct;
    this.btnSave = btnSave;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.personname = personname;
    this.procode = procode;
    this.prodoctList = prodoctList;
    this.proname = proname;
    this.useDate = useDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static ActivityAddOrEditTjjUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditTjjUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the inflater can still build layout params
    // from parent while attaching is left to the step below; attachToParent true with a null
    // parent throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.activity_add_or_edit_tjj_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditTjjUseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break from any check jumps past the return to the throw, with id still holding the id that
    // failed; for example, if add_product is found but btn_save is not, the message names btn_save
    // and the seven later views are never looked up.
    missingId: {
      id = R.id.add_product;
      TextView addProduct = ViewBindings.findChildViewById(rootView, id);
      if (addProduct == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.gridview;
      ExpandableGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.gridviewTV;
      TextView gridviewTV = ViewBindings.findChildViewById(rootView, id);
      if (gridviewTV == null) {
        break missingId;
      }

      id = R.id.personname;
      TextView personname = ViewBindings.findChildViewById(rootView, id);
      if (personname == null) {
        break missingId;
      }

      id = R.id.procode;
      TextView procode = ViewBindings.findChildViewById(rootView, id);
      if (procode == null) {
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

      id = R.id.useDate;
      TextView useDate = ViewBindings.findChildViewById(rootView, id);
      if (useDate == null) {
        break missingId;
      }

      return new ActivityAddOrEditTjjUseBinding((ConstraintLayout) rootView, addProduct, btnSave,
          gridview, gridviewTV, personname, procode, prodoctList, proname, useDate);
    }
    // getResourceName yields a name of the form package:id/entry, so the message ends with the
    // full name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
