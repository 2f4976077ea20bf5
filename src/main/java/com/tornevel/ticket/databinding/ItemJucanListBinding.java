/*
 * Inflates item_jucan_list and binds one ImageView (item_edit) and four TextViews to public final
 * fields on a LinearLayout root. The inflate overloads only build and optionally attach the view
 * tree. bind then looks up each required ID in a fixed order and constructs the binding only when
 * all five resolve. Otherwise it throws with the resource name of the first ID not found, so there
 * is no partial instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemJucanListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from resource ID item_edit and typed ImageView; a view of another class under that ID
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView jcFuzeren;

  @NonNull
  public final TextView jcMudi;

  @NonNull
  public final TextView jcRenshu;

  @NonNull
  public final TextView jcTime;

  private ItemJucanListBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemEdit,
      @NonNull TextView jcFuzeren, @NonNull TextView jcMudi, @NonNull TextView jcRenshu,
      @NonNull TextView jcTime) {
    this.rootView = rootView;
    this.itemEdit = itemEdit;
    this.jcFuzeren = jcFuzeren;
    this.jcMudi = jcMudi;
    this.jcRenshu = jcRenshu;
    this.jcTime = jcTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJucanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJucanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens only through the
    // explicit addView.
    View root = inflater.inflate(R.layout.item_jucan_list, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJucanListBinding bind(@NonNull View rootView) {
    int id;
    // The ImageView is checked first, so a layout lacking both item_edit and jcTime reports
    // item_edit.
    missingId: {
      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.jcFuzeren;
      TextView jcFuzeren = ViewBindings.findChildViewById(rootView, id);
      if (jcFuzeren == null) {
        break missingId;
      }

      id = R.id.jcMudi;
      TextView jcMudi = ViewBindings.findChildViewById(rootView, id);
      if (jcMudi == null) {
        break missingId;
      }

      id = R.id.jcRenshu;
      TextView jcRenshu = ViewBindings.findChildViewById(rootView, id);
      if (jcRenshu == null) {
        break missingId;
      }

      id = R.id.jcTime;
      TextView jcTime = ViewBindings.findChildViewById(rootView, id);
      if (jcTime == null) {
        break missingId;
      }

      return new ItemJucanListBinding((LinearLayout) rootView, itemEdit, jcFuzeren, jcMudi,
          jcRenshu, jcTime);
    }
    // getResourceName expands the failing int ID into its full name for the message, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
