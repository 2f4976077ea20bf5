/*
 * Maps the item_shebei_weihu_list layout onto fields. inflate creates the tree from that layout,
 * optionally adds it to a parent, and then calls bind. bind checks five child IDs in a fixed
 * order: item_edit, name, weihuTime, weihuType, weihuUser. It builds the binding only if all five
 * exist and otherwise throws for the first one missing. The resulting object holds final
 * references, so it is valid only for the tree it was bound to.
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

public final class ItemShebeiWeihuListBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, so the root cannot be swapped after
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView weihuTime;

  @NonNull
  public final TextView weihuType;

  @NonNull
  public final TextView weihuUser;

  /**
   * Private. Instances come only from bind, which guarantees that all five child views were found.
   */
  private ItemShebeiWeihuListBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemEdit,
      @NonNull TextView name, @NonNull TextView weihuTime, @NonNull TextView weihuType,
      @NonNull TextView weihuUser) {
    this.rootView = rootView;
    this.itemEdit = itemEdit;
    this.name = name;
    this.weihuTime = weihuTime;
    this.weihuType = weihuType;
    this.weihuUser = weihuUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShebeiWeihuListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShebeiWeihuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params. The
    // explicit addView then attaches it only on request, and that request requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_shebei_weihu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShebeiWeihuListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup so the error path knows which one failed. Example: if
    // weihuUser is absent, the first four lookups succeed, id ends as R.id.weihuUser, and the
    // exception names that ID.
    missingId: {
      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.weihuTime;
      TextView weihuTime = ViewBindings.findChildViewById(rootView, id);
      if (weihuTime == null) {
        break missingId;
      }

      id = R.id.weihuType;
      TextView weihuType = ViewBindings.findChildViewById(rootView, id);
      if (weihuType == null) {
        break missingId;
      }

      id = R.id.weihuUser;
      TextView weihuUser = ViewBindings.findChildViewById(rootView, id);
      if (weihuUser == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new ItemShebeiWeihuListBinding((LinearLayout) rootView, itemEdit, name, weihuTime,
          weihuType, weihuUser);
    }
    // Resolves the failing ID to its resource name so the message reads as an ID name, not an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
