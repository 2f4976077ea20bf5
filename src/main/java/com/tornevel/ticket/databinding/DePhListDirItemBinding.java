/*
 * Wraps one inflated de_ph_list_dir_item layout and holds direct references to its two TextViews
 * and one ImageView, so callers read them without repeated lookups. Both inflate overloads end in
 * bind, and bind can also be called directly on a view inflated elsewhere. bind looks up each
 * child by id in a fixed order and constructs the object only when all three are found. The fields
 * are final, so a binding stays tied to the tree it was built from.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class DePhListDirItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idDirItemCount;

  @NonNull
  public final ImageView idDirItemImage;

  @NonNull
  public final TextView idDirItemName;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DePhListDirItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idDirItemCount, @NonNull ImageView idDirItemImage,
      @NonNull TextView idDirItemName) {
    this.rootView = rootView;
    this.idDirItemCount = idDirItemCount;
    this.idDirItemImage = idDirItemImage;
    this.idDirItemName = idDirItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DePhListDirItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it unattached; the caller
    // adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DePhListDirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, and adding
    // is left to the flag below. Passing attachToParent true with a null parent therefore throws
    // at addView.
    View root = inflater.inflate(R.layout.de_ph_list_dir_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DePhListDirItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.id_dir_item_count;
      TextView idDirItemCount = ViewBindings.findChildViewById(rootView, id);
      if (idDirItemCount == null) {
        break missingId;
      }

      id = R.id.id_dir_item_image;
      ImageView idDirItemImage = ViewBindings.findChildViewById(rootView, id);
      if (idDirItemImage == null) {
        break missingId;
      }

      id = R.id.id_dir_item_name;
      TextView idDirItemName = ViewBindings.findChildViewById(rootView, id);
      if (idDirItemName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here rather than the missing-view error.
      return new DePhListDirItemBinding((RelativeLayout) rootView, idDirItemCount, idDirItemImage,
          idDirItemName);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "com.tornevel.ticket:id/id_dir_item_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
