/*
 * Binds the item_tourupinuse_list layout. Inflation produces the tree, and bind resolves five
 * children by ID: the itemEdit image and the number, pici, trpName and useTime TextViews. It
 * stores them with the LinearLayout root in final fields, or throws naming the first ID it cannot
 * find. Callers then use the fields for the child views and getRoot for the tree.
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

public final class ItemTourupinuseListBinding implements ViewBinding {
  /**
   * Set once from bind's cast and returned by getRoot, which gives the caller the same root object
   * that was bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView pici;

  @NonNull
  public final TextView trpName;

  @NonNull
  public final TextView useTime;

  /**
   * Private. bind invokes it only when every lookup returned a view.
   */
  private ItemTourupinuseListBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemEdit,
      @NonNull TextView number, @NonNull TextView pici, @NonNull TextView trpName,
      @NonNull TextView useTime) {
    this.rootView = rootView;
    this.itemEdit = itemEdit;
    this.number = number;
    this.pici = pici;
    this.trpName = trpName;
    this.useTime = useTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTourupinuseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTourupinuseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false. Attaching happens once below, and
    // only if requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tourupinuse_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failing bind can leave the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemTourupinuseListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is assigned ahead of each lookup so the error path reports the one that failed. Example:
    // if pici is missing, item_edit and number are found, id is R.id.pici, and trpName and useTime
    // are not checked.
    missingId: {
      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pici;
      TextView pici = ViewBindings.findChildViewById(rootView, id);
      if (pici == null) {
        break missingId;
      }

      id = R.id.trpName;
      TextView trpName = ViewBindings.findChildViewById(rootView, id);
      if (trpName == null) {
        break missingId;
      }

      id = R.id.useTime;
      TextView useTime = ViewBindings.findChildViewById(rootView, id);
      if (useTime == null) {
        break missingId;
      }

      // Requires a LinearLayout root element, or the cast throws ClassCastException.
      return new ItemTourupinuseListBinding((LinearLayout) rootView, itemEdit, number, pici,
          trpName, useTime);
    }
    // getResourceName gives the ID's resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
