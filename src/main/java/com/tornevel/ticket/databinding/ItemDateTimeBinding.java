/*
 * Binds the item_date_time layout, two TextViews named tempValue and unit inside a LinearLayout
 * root, to final fields. inflate builds the tree and passes its root to bind. bind looks up
 * tempValue, then unit, and returns the binding or throws a NullPointerException naming whichever
 * is absent first.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemDateTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tempValue;

  @NonNull
  public final TextView unit;

  /**
   * Private: a binding exists only after bind has confirmed that both child views were found.
   */
  private ItemDateTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tempValue,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.tempValue = tempValue;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_date_time, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, so with attachToParent true the caller still gets
      // a binding whose root is the inflated layout, not parent. A null parent with true fails
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tempValue;
      TextView tempValue = ViewBindings.findChildViewById(rootView, id);
      if (tempValue == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new ItemDateTimeBinding((LinearLayout) rootView, tempValue, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
