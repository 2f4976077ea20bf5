/*
 * Binds the ten views of layout activity_add_or_edit_xixiao to final public fields: three
 * EditText, six TextView and one ExpandableGridView. Either inflate overload builds the tree and
 * gives its root to bind, which also works alone on an existing tree. bind looks the views up by
 * id in a fixed order and constructs the object only when every lookup succeeds, so no field is
 * null on a built instance. The first missing view ends binding with a NullPointerException naming
 * its id.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

/**
 * A view binding class for the layout activity_add_or_edit_xixiao.xml
 */
public final class ActivityAddOrEditXixiaoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so the layout root has to be
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * checker, number and worker are EditText, so the layout needs an EditText or subclass at each
   * of those ids for the casts in bind to hold.
   */
  @NonNull
  public final EditText checker;

  /**
   * The only ExpandableGridView here; the lookup in bind casts to that type.
   */
  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final TextView items;

  @NonNull
  public final EditText number;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView way;

  @NonNull
  public final EditText worker;

  @NonNull
  public final TextView xdTime;

  /**
   * Private so the only way to build an instance is through bind, after all ten null checks pass.
   */
  private ActivityAddOrEditXixiaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull EditText checker, @NonNull ExpandableGridView gridview,
      @NonNull TextView gridviewTV, @NonNull TextView items, @NonNull EditText number,
      @NonNull TextView productCode, @NonNull TextView way, @NonNull EditText worker,
      @NonNull TextView xdTime) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.checker = checker;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.items = items;
    this.number = number;
    this.productCode = productCode;
    this.way = way;
    this.worker = worker;
    this.xdTime = xdTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached and without container layout params.
   */
  @NonNull
  public static ActivityAddOrEditXixiaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditXixiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is passed as false so parent serves only for layout params; the add below runs
    // when attachToParent is true and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_add_or_edit_xixiao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditXixiaoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break jumps past the return with id still holding the failing id; for example, if
    // product_code is missing, the message names product_code and way, worker and xdTime are never
    // looked up.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.checker;
      EditText checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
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

      id = R.id.items;
      TextView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.product_code;
      TextView productCode = ViewBindings.findChildViewById(rootView, id);
      if (productCode == null) {
        break missingId;
      }

      id = R.id.way;
      TextView way = ViewBindings.findChildViewById(rootView, id);
      if (way == null) {
        break missingId;
      }

      id = R.id.worker;
      EditText worker = ViewBindings.findChildViewById(rootView, id);
      if (worker == null) {
        break missingId;
      }

      id = R.id.xdTime;
      TextView xdTime = ViewBindings.findChildViewById(rootView, id);
      if (xdTime == null) {
        break missingId;
      }

      // Reached only when none of the ten checks broke out; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityAddOrEditXixiaoBinding((ConstraintLayout) rootView, btnSave, checker,
          gridview, gridviewTV, items, number, productCode, way, worker, xdTime);
    }
    // getResourceName turns the saved int into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
