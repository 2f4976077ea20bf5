/*
 * Binds the ten views of layout activity_add_or_edit_waste to final public fields, three of them
 * ExpandableGridView, two EditText and five TextView. Either inflate overload builds the tree and
 * hands the root to bind, which may also be called directly on an existing tree. bind looks the
 * views up by id in a fixed order and constructs the object only when every lookup returns a view,
 * so all fields are non-null afterwards. The first absent view ends binding with a
 * NullPointerException naming its id.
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
 * A view binding class for the layout activity_add_or_edit_waste.xml
 */
public final class ActivityAddOrEditWasteBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from bind's argument, so the layout root has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ExpandableGridView gridview;

  /**
   * One of three ExpandableGridView fields, each found by its own id (gridview, hetong_gridview,
   * zizhi_gridview), so the layout needs three separate elements of that class.
   */
  @NonNull
  public final ExpandableGridView hetongGridview;

  /**
   * EditText, like number, so the layout must declare an EditText or subclass under hs_compname
   * for the cast in bind to hold.
   */
  @NonNull
  public final EditText hsCompname;

  @NonNull
  public final TextView hsDate;

  @NonNull
  public final EditText number;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView yongtu;

  @NonNull
  public final ExpandableGridView zizhiGridview;

  /**
   * Private so instances come only from bind, which has null-checked each of the ten views.
   */
  private ActivityAddOrEditWasteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull ExpandableGridView gridview,
      @NonNull ExpandableGridView hetongGridview, @NonNull EditText hsCompname,
      @NonNull TextView hsDate, @NonNull EditText number, @NonNull TextView searchBtn,
      @NonNull TextView unit, @NonNull TextView yongtu,
      @NonNull ExpandableGridView zizhiGridview) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.gridview = gridview;
    this.hetongGridview = hetongGridview;
    this.hsCompname = hsCompname;
    this.hsDate = hsDate;
    this.number = number;
    this.searchBtn = searchBtn;
    this.unit = unit;
    this.yongtu = yongtu;
    this.zizhiGridview = zizhiGridview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no container layout params and is not attached.
   */
  @NonNull
  public static ActivityAddOrEditWasteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditWasteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is passed as false so the inflater uses parent only for layout params; the add
    // below runs only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_add_or_edit_waste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditWasteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break from any check skips the return and reaches the throw with id still set to the
    // failing id; for example, if hs_compname is missing, the message names hs_compname and
    // hs_date through zizhi_gridview are never looked up.
    missingId: {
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

      id = R.id.hetong_gridview;
      ExpandableGridView hetongGridview = ViewBindings.findChildViewById(rootView, id);
      if (hetongGridview == null) {
        break missingId;
      }

      id = R.id.hs_compname;
      EditText hsCompname = ViewBindings.findChildViewById(rootView, id);
      if (hsCompname == null) {
        break missingId;
      }

      id = R.id.hs_date;
      TextView hsDate = ViewBindings.findChildViewById(rootView, id);
      if (hsDate == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.yongtu;
      TextView yongtu = ViewBindings.findChildViewById(rootView, id);
      if (yongtu == null) {
        break missingId;
      }

      id = R.id.zizhi_gridview;
      ExpandableGridView zizhiGridview = ViewBindings.findChildViewById(rootView, id);
      if (zizhiGridview == null) {
        break missingId;
      }

      // Reached only after all ten lookups found a view; the cast of rootView throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityAddOrEditWasteBinding((ConstraintLayout) rootView, btnSave, gridview,
          hetongGridview, hsCompname, hsDate, number, searchBtn, unit, yongtu, zizhiGridview);
    }
    // getResourceName maps the saved int back to a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
