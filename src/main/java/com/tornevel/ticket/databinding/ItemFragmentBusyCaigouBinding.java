/*
 * Gives typed access to the item_fragment_busy_caigou layout: a LinearLayout root, the ImageView
 * arrow and seven TextViews. The inflate methods create the layout and pass its root to bind,
 * which looks up all eight children in turn. Only if every lookup succeeds does bind call the
 * private constructor, so every public field is non-null for the life of the instance. A layout
 * that lacks any of these IDs, or has a child of a different view type under one of them, fails
 * inside bind.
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

public final class ItemFragmentBusyCaigouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shuliang;

  @NonNull
  public final TextView stepcode;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewCount;

  /**
   * The parameter order matches the order of the lookups in bind; the constructor only stores the
   * views.
   */
  private ItemFragmentBusyCaigouBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView createtime, @NonNull TextView detail, @NonNull TextView name,
      @NonNull TextView shuliang, @NonNull TextView stepcode, @NonNull TextView title,
      @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.createtime = createtime;
    this.detail = detail;
    this.name = name;
    this.shuliang = shuliang;
    this.stepcode = stepcode;
    this.title = title;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentBusyCaigouBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent and no layout parameters taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentBusyCaigouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, because attaching there would
    // make inflate return parent and bind would search parent instead of the row.
    View root = inflater.inflate(R.layout.item_fragment_busy_caigou, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentBusyCaigouBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss. With detail and title both absent,
      // the exception names detail, and title is never searched for. Each result is also cast to
      // its field's type, so a child of the wrong type throws ClassCastException.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.shuliang;
      TextView shuliang = ViewBindings.findChildViewById(rootView, id);
      if (shuliang == null) {
        break missingId;
      }

      id = R.id.stepcode;
      TextView stepcode = ViewBindings.findChildViewById(rootView, id);
      if (stepcode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewCount;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // This cast is why the layout's root element must be a LinearLayout.
      return new ItemFragmentBusyCaigouBinding((LinearLayout) rootView, arrow, createtime, detail,
          name, shuliang, stepcode, title, viewCount);
    }
    // getResourceName gives the full "package:id/name" form, e.g. "com.tornevel.ticket:id/arrow".
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a caller never receives a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
