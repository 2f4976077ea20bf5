/*
 * Holds typed references to the six children of a row layout under a LinearLayout root: text views
 * for duty, jkzDate, name and state, an ImageView named itemEdit, and an ImageFilterView named
 * pic. Both inflate paths end in bind, which finds the children in declaration order and throws on
 * the first absent id. Only when all six are found is the private constructor called.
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

public final class ItemPractitionerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duty;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView jkzDate;

  @NonNull
  public final TextView name;

  /**
   * pic has the ImageFilterView type from the ConstraintLayout utilities rather than a plain
   * ImageView, so the layout must declare that class under this id.
   */
  @NonNull
  public final ImageFilterView pic;

  @NonNull
  public final TextView state;

  private ItemPractitionerListBinding(@NonNull LinearLayout rootView, @NonNull TextView duty,
      @NonNull ImageView itemEdit, @NonNull TextView jkzDate, @NonNull TextView name,
      @NonNull ImageFilterView pic, @NonNull TextView state) {
    this.rootView = rootView;
    this.duty = duty;
    this.itemEdit = itemEdit;
    this.jkzDate = jkzDate;
    this.name = name;
    this.pic = pic;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPractitionerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPractitionerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_practitioner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPractitionerListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id first and then looks it up; the write must come before the lookup for
    // the error message after the block to name the right view.
    missingId: {
      id = R.id.duty;
      TextView duty = ViewBindings.findChildViewById(rootView, id);
      if (duty == null) {
        break missingId;
      }

      // The layout id item_edit maps to the camel-case field itemEdit; field names follow their
      // ids with the underscores removed.
      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.jkzDate;
      TextView jkzDate = ViewBindings.findChildViewById(rootView, id);
      if (jkzDate == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageFilterView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root fails here
      // with a ClassCastException, even when all six children exist.
      return new ItemPractitionerListBinding((LinearLayout) rootView, duty, itemEdit, jkzDate, name,
          pic, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
