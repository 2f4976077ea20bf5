/*
 * Binds the item_fragment_work_normal layout: a LinearLayout root holding a Flow helper, a
 * ConstraintLayout named menuList and the TextView usmeName. The inflate methods create the layout
 * and call bind. bind looks up the three children in order and builds the instance only if all are
 * present, so none of the fields is ever null.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemFragmentWorkNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Flow helper. It is looked up by ID like any other child, so a missing or
   * differently typed flow view makes bind fail.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ConstraintLayout menuList;

  @NonNull
  public final TextView usmeName;

  /**
   * Private; bind is the only caller and supplies views it has already found.
   */
  private ItemFragmentWorkNormalBinding(@NonNull LinearLayout rootView, @NonNull Flow flow,
      @NonNull ConstraintLayout menuList, @NonNull TextView usmeName) {
    this.rootView = rootView;
    this.flow = flow;
    this.menuList = menuList;
    this.usmeName = usmeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentWorkNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentWorkNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that it returns this layout's root; with true
    // it would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_fragment_work_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentWorkNormalBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      // The child with ID menu_list must be a ConstraintLayout, or the assignment throws
      // ClassCastException.
      id = R.id.menu_list;
      ConstraintLayout menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.usme_name;
      TextView usmeName = ViewBindings.findChildViewById(rootView, id);
      if (usmeName == null) {
        break missingId;
      }

      // Needs a LinearLayout root for this cast to succeed.
      return new ItemFragmentWorkNormalBinding((LinearLayout) rootView, flow, menuList, usmeName);
    }
    // id holds the constant of the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
