/*
 * Gives typed access to the five child views of the item_xixiao_list row layout, which has a
 * LinearLayout root. One of these children is a ConstraintLayout ImageFilterView rather than a
 * plain ImageView. The inflate overloads expand the layout, optionally attach it to a parent, and
 * then call bind. bind resolves each child by ID and throws naming the first missing one. The
 * resulting holder keeps final references, so a single bind serves for the row's lifetime.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemXixiaoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView items;

  @NonNull
  public final ImageFilterView pic;

  @NonNull
  public final TextView way;

  @NonNull
  public final TextView xdTime;

  private ItemXixiaoListBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemEdit,
      @NonNull TextView items, @NonNull ImageFilterView pic, @NonNull TextView way,
      @NonNull TextView xdTime) {
    this.rootView = rootView;
    this.itemEdit = itemEdit;
    this.items = items;
    this.pic = pic;
    this.way = way;
    this.xdTime = xdTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXixiaoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXixiaoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. addView runs only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_xixiao_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXixiaoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every search, so leaving this block through break always carries the
    // ID of the view that was not found into the message below.
    missingId: {
      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.items;
      TextView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.pic;
      // The result is assigned to an ImageFilterView, so a view with this ID of another class
      // throws ClassCastException here rather than being reported as missing.
      ImageFilterView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.way;
      TextView way = ViewBindings.findChildViewById(rootView, id);
      if (way == null) {
        break missingId;
      }

      id = R.id.xdTime;
      TextView xdTime = ViewBindings.findChildViewById(rootView, id);
      if (xdTime == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the root is cast to
      // LinearLayout.
      return new ItemXixiaoListBinding((LinearLayout) rootView, itemEdit, items, pic, way, xdTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
