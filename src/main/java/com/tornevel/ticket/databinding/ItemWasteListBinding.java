/*
 * Gives typed access to the five child views of the item_waste_list row layout, whose root is a
 * LinearLayout. Both inflate overloads expand the layout without attaching it, add it to the
 * parent only when asked, and pass the root to bind. bind looks up each child by ID and builds the
 * holder only once all five are found. The fields are final, so callers read the views directly
 * without repeating ID lookups.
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

public final class ItemWasteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hsCompname;

  @NonNull
  public final TextView hsDate;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView yongtu;

  private ItemWasteListBinding(@NonNull LinearLayout rootView, @NonNull TextView hsCompname,
      @NonNull TextView hsDate, @NonNull ImageView itemEdit, @NonNull TextView number,
      @NonNull TextView yongtu) {
    this.rootView = rootView;
    this.hsCompname = hsCompname;
    this.hsDate = hsDate;
    this.itemEdit = itemEdit;
    this.number = number;
    this.yongtu = yongtu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWasteListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWasteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the view is added by hand below. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_waste_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWasteListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. If a view is absent, the break leaves id
    // holding the first missing ID, and that ID is turned into a resource name for the exception
    // message.
    missingId: {
      id = R.id.hs_compname;
      TextView hsCompname = ViewBindings.findChildViewById(rootView, id);
      if (hsCompname == null) {
        break missingId;
      }

      id = R.id.hs_date;
      TextView hsDate = ViewBindings.findChildViewById(rootView, id);
      if (hsDate == null) {
        break missingId;
      }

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

      id = R.id.yongtu;
      TextView yongtu = ViewBindings.findChildViewById(rootView, id);
      if (yongtu == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. A root of any other type throws
      // ClassCastException here.
      return new ItemWasteListBinding((LinearLayout) rootView, hsCompname, hsDate, itemEdit, number,
          yongtu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
