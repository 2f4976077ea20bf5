/*
 * Binds the inflated item_chenjian_list layout to typed view references. inflate builds the view
 * tree from the layout and hands its root to bind. bind looks up each required child by id, then
 * either returns a binding holding all of them or throws naming the first absent one. The binding
 * keeps no other state: its fields are set once in the private constructor and never change.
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

public final class ItemChenjianListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deptid;

  @NonNull
  public final TextView duty;

  @NonNull
  public final TextView jkzoutdate;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout stateLayout;

  private ItemChenjianListBinding(@NonNull LinearLayout rootView, @NonNull TextView deptid,
      @NonNull TextView duty, @NonNull TextView jkzoutdate, @NonNull TextView name,
      @NonNull ConstraintLayout stateLayout) {
    this.rootView = rootView;
    this.deptid = deptid;
    this.duty = duty;
    this.jkzoutdate = jkzoutdate;
    this.name = name;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChenjianListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChenjianListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root rather than the
    // parent. parent still decides the type of layout params built from the root's layout
    // attributes, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_chenjian_list, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChenjianListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view's id. Once one view is absent, the later views are not checked.
    missingId: {
      id = R.id.deptid;
      TextView deptid = ViewBindings.findChildViewById(rootView, id);
      if (deptid == null) {
        break missingId;
      }

      id = R.id.duty;
      TextView duty = ViewBindings.findChildViewById(rootView, id);
      if (duty == null) {
        break missingId;
      }

      id = R.id.jkzoutdate;
      TextView jkzoutdate = ViewBindings.findChildViewById(rootView, id);
      if (jkzoutdate == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.state_layout;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      return new ItemChenjianListBinding((LinearLayout) rootView, deptid, duty, jkzoutdate, name,
          stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
