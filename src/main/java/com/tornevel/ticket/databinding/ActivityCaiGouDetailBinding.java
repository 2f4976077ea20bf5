/*
 * Inflates or binds the cai-gou-detail layout and returns an object with typed references to its
 * ConstraintLayout root and fourteen child views, including an ImageFilterView portrait and an
 * ExpandableGridView. Both inflate overloads run through bind, which looks up each child by id in
 * a fixed order. It calls the private constructor only after all of them are found. The first
 * missing id stops the chain, and bind throws a NullPointerException naming it, so callers never
 * get a binding with a view absent.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

/**
 * Every public field is final and non-null in any instance, since only bind constructs one.
 */
public final class ActivityCaiGouDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * btnTakePhone is typed as LinearLayout, so the view under btn_take_phone must be one, or the
   * lookup in bind fails with a cast error.
   */
  @NonNull
  public final LinearLayout btnTakePhone;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView lianxiCount;

  @NonNull
  public final TextView phone;

  /**
   * portrait is typed as ImageFilterView from the ConstraintLayout library, and the view under the
   * portrait id must be of that type.
   */
  @NonNull
  public final ImageFilterView portrait;

  @NonNull
  public final TextView type1Count;

  /**
   * type1Gridview and type1GridviewTV are separate views under the ids type_1_gridview and
   * type_1_gridviewTV; the first is an ExpandableGridView and the second a TextView.
   */
  @NonNull
  public final ExpandableGridView type1Gridview;

  @NonNull
  public final TextView type1GridviewTV;

  @NonNull
  public final TextView type1Note;

  @NonNull
  public final TextView type1ProductName;

  @NonNull
  public final TextView type1Spec;

  @NonNull
  public final TextView updatetime;

  @NonNull
  public final TextView userRealName;

  private ActivityCaiGouDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout btnTakePhone, @NonNull TextView distance, @NonNull TextView lianxiCount,
      @NonNull TextView phone, @NonNull ImageFilterView portrait, @NonNull TextView type1Count,
      @NonNull ExpandableGridView type1Gridview, @NonNull TextView type1GridviewTV,
      @NonNull TextView type1Note, @NonNull TextView type1ProductName, @NonNull TextView type1Spec,
      @NonNull TextView updatetime, @NonNull TextView userRealName) {
    this.rootView = rootView;
    this.address = address;
    this.btnTakePhone = btnTakePhone;
    this.distance = distance;
    this.lianxiCount = lianxiCount;
    this.phone = phone;
    this.portrait = portrait;
    this.type1Count = type1Count;
    this.type1Gridview = type1Gridview;
    this.type1GridviewTV = type1GridviewTV;
    this.type1Note = type1Note;
    this.type1ProductName = type1ProductName;
    this.type1Spec = type1Spec;
    this.updatetime = updatetime;
    this.userRealName = userRealName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaiGouDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only when attachToParent is true.
   * Passing parent still lets the inflater build the root's layout params, and in that case parent
   * must be non-null.
   */
  @NonNull
  public static ActivityCaiGouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cai_gou_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be a ConstraintLayout holding all fourteen ids among its descendants.
   * Lookups run in the order the fields are declared, so the error always names the earliest
   * missing id in that order.
   */
  @NonNull
  public static ActivityCaiGouDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // A null from any lookup breaks to the throw with id still set to that lookup's id. For
    // example, if every view but phone and updatetime is present, the break happens at phone and
    // the message names only phone.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btn_take_phone;
      LinearLayout btnTakePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhone == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.lianxiCount;
      TextView lianxiCount = ViewBindings.findChildViewById(rootView, id);
      if (lianxiCount == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.portrait;
      ImageFilterView portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.type_1_count;
      TextView type1Count = ViewBindings.findChildViewById(rootView, id);
      if (type1Count == null) {
        break missingId;
      }

      id = R.id.type_1_gridview;
      ExpandableGridView type1Gridview = ViewBindings.findChildViewById(rootView, id);
      if (type1Gridview == null) {
        break missingId;
      }

      id = R.id.type_1_gridviewTV;
      TextView type1GridviewTV = ViewBindings.findChildViewById(rootView, id);
      if (type1GridviewTV == null) {
        break missingId;
      }

      id = R.id.type_1_note;
      TextView type1Note = ViewBindings.findChildViewById(rootView, id);
      if (type1Note == null) {
        break missingId;
      }

      id = R.id.type_1_product_name;
      TextView type1ProductName = ViewBindings.findChildViewById(rootView, id);
      if (type1ProductName == null) {
        break missingId;
      }

      id = R.id.type_1_spec;
      TextView type1Spec = ViewBindings.findChildViewById(rootView, id);
      if (type1Spec == null) {
        break missingId;
      }

      id = R.id.updatetime;
      TextView updatetime = ViewBindings.findChildViewById(rootView, id);
      if (updatetime == null) {
        break missingId;
      }

      id = R.id.userRealName;
      TextView userRealName = ViewBindings.findChildViewById(rootView, id);
      if (userRealName == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups found a view, and the ConstraintLayout cast of
      // rootView also happens here.
      return new ActivityCaiGouDetailBinding((ConstraintLayout) rootView, address, btnTakePhone,
          distance, lianxiCount, phone, portrait, type1Count, type1Gridview, type1GridviewTV,
          type1Note, type1ProductName, type1Spec, updatetime, userRealName);
    }
    // Resolves the id to its package:type/entry name, so in the phone case above the message ends
    // in ":id/phone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
