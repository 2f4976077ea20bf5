/*
 * Binds the item_address_choose layout's single tempValue TextView under a LinearLayout root, and
 * inflate always ends in bind, which throws if that view is missing.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemAddressChooseBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView tempValue;

  private ItemAddressChooseBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView tempValue) {
    this.rootView = rootView;
    this.tempValue = tempValue;
  }

  @androidx.annotation.NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemAddressChooseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemAddressChooseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is only used for layout params here; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_address_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemAddressChooseBinding bind(@androidx.annotation.NonNull View rootView) {
    // With one required view there is no ordering to track, so the lookup and its check are
    // written inline.
    int id = R.id.tempValue;
    TextView tempValue = ViewBindings.findChildViewById(rootView, id);
    if (tempValue == null) {
      // Turns the int id into its resource name so the message names the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root, which throws ClassCastException unless the layout's top element is a
    // LinearLayout.
    return new ItemAddressChooseBinding((LinearLayout) rootView, tempValue);
  }
}
