/*
 * Binds the de_ph_grid_item layout, keeping its RelativeLayout root, an ImageView and an
 * ImageButton as final fields. inflate creates the tree and calls bind. bind finds the two
 * children by id, image first, then select, and throws a NullPointerException naming the first id
 * missing.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class DePhGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idItemImage;

  @NonNull
  public final ImageButton idItemSelect;

  /**
   * Private; bind creates the instance only after both lookups return non-null.
   */
  private DePhGridItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idItemImage,
      @NonNull ImageButton idItemSelect) {
    this.rootView = rootView;
    this.idItemImage = idItemImage;
    this.idItemSelect = idItemSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DePhGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DePhGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item's own root instead of parent, which bind requires; parent is
    // used for layout params only.
    View root = inflater.inflate(R.layout.de_ph_grid_item, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DePhGridItemBinding bind(@NonNull View rootView) {
    // Holds the id of the first view that could not be found.
    int id;
    // A break leaves id on the failed lookup: a tree with id_item_image but no id_item_select
    // reports id_item_select.
    missingId: {
      id = R.id.id_item_image;
      ImageView idItemImage = ViewBindings.findChildViewById(rootView, id);
      if (idItemImage == null) {
        break missingId;
      }

      id = R.id.id_item_select;
      ImageButton idItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (idItemSelect == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both checks; any other root type fails with
      // ClassCastException.
      return new DePhGridItemBinding((RelativeLayout) rootView, idItemImage, idItemSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
