/*
 * Binds the item_dang_kou_1 layout, an image and two TextViews under a ConstraintLayout root, to
 * typed fields. Either inflate overload produces the view tree and forwards its root to bind. bind
 * finds each child by id in a fixed order and returns the binding only if all three exist;
 * otherwise it throws a NullPointerException naming the missing id.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemDangKou1Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; getRoot returns the same object
   * with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView stallPosition;

  private ItemDangKou1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView name, @NonNull TextView stallPosition) {
    this.rootView = rootView;
    this.img = img;
    this.name = name;
    this.stallPosition = stallPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDangKou1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent. The root comes back detached, and its
    // layout_ attributes are not converted into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDangKou1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dang_kou_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDangKou1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.stallPosition;
      TextView stallPosition = ViewBindings.findChildViewById(rootView, id);
      if (stallPosition == null) {
        break missingId;
      }

      return new ItemDangKou1Binding((ConstraintLayout) rootView, img, name, stallPosition);
    }
    // Reached only via break. If stallPosition alone is missing, img and name were found, id holds
    // R.id.stallPosition, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
