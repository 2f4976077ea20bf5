/*
 * Wraps the item_dikuai_list layout so callers get typed references to its LinearLayout root and
 * five child views instead of looking each one up by ID. Both inflate methods end in bind, and a
 * caller that already has an inflated root can call bind directly. bind resolves every child
 * before the private constructor runs, so a finished instance never holds a null view. If the
 * layout lacks any of the five IDs, bind throws instead of returning.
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

public final class ItemDikuaiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView code;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView source;

  /**
   * Private, so bind is the only way to create an instance; the views are stored unchecked because
   * bind has already checked each one.
   */
  private ItemDikuaiListBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull TextView code, @NonNull ImageView itemEdit, @NonNull TextView name,
      @NonNull TextView source) {
    this.rootView = rootView;
    this.area = area;
    this.code = code;
    this.itemEdit = itemEdit;
    this.name = name;
    this.source = source;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDikuaiListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the new root is not attached anywhere and gets no layout parameters
    // built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDikuaiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, because with true it would return parent
    // instead of the layout's own root and bind would then search the wrong view. Passing parent
    // still lets the inflater build matching layout parameters.
    View root = inflater.inflate(R.layout.item_dikuai_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDikuaiListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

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

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type makes bind
      // throw ClassCastException.
      return new ItemDikuaiListBinding((LinearLayout) rootView, area, code, itemEdit, name, source);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
