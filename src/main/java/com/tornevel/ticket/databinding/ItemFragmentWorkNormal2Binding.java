/*
 * Binds the item_fragment_work_normal2 layout: the LinearLayout root, the ImageView iconClass and
 * the TextView name. The inflate methods create the view tree and pass its root to bind, which
 * finds both children before calling the private constructor. A layout without either ID makes
 * bind throw, so callers never see a null field.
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

public final class ItemFragmentWorkNormal2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconClass;

  @NonNull
  public final TextView name;

  /**
   * Reached only through bind, with both views already found.
   */
  private ItemFragmentWorkNormal2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconClass, @NonNull TextView name) {
    this.rootView = rootView;
    this.iconClass = iconClass;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentWorkNormal2Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses no parent, so the root starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentWorkNormal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root rather than parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.item_fragment_work_normal2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentWorkNormal2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iconClass;
      ImageView iconClass = ViewBindings.findChildViewById(rootView, id);
      if (iconClass == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for any root that is not a LinearLayout.
      return new ItemFragmentWorkNormal2Binding((LinearLayout) rootView, iconClass, name);
    }
    // If iconClass was missing, name was never searched for, and id still holds iconClass's
    // constant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
