/*
 * Binds the item_fragment_busy_gongying layout to ten typed references: the LinearLayout root,
 * seven TextViews, the ImageView arrow and the ImageFilterView img. Either inflate method creates
 * the layout and calls bind, and bind can also be called directly on an existing root. bind finds
 * all nine children before the private constructor runs, so each field is set exactly once and is
 * never null. If any ID is absent, bind throws a NullPointerException that names the first missing
 * one.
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

public final class ItemFragmentBusyGongyingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView detail;

  /**
   * ImageFilterView comes from the ConstraintLayout utils package. The child with ID img has to be
   * of that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageFilterView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shuliang;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewCount;

  /**
   * Only bind calls this, with views it has already found; nothing is checked here.
   */
  private ItemFragmentBusyGongyingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull ImageView arrow, @NonNull TextView createtime,
      @NonNull TextView detail, @NonNull ImageFilterView img, @NonNull TextView name,
      @NonNull TextView shuliang, @NonNull TextView title, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.address = address;
    this.arrow = arrow;
    this.createtime = createtime;
    this.detail = detail;
    this.img = img;
    this.name = name;
    this.shuliang = shuliang;
    this.title = title;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentBusyGongyingBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentBusyGongyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the inflated row and not parent; bind relies on
    // that to search the right tree.
    View root = inflater.inflate(R.layout.item_fragment_busy_gongying, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, because it receives addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentBusyGongyingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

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

      // img is the fifth of nine lookups. If img and title are both absent, the message names img,
      // because the block is left at the first null.
      id = R.id.img;
      ImageFilterView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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

      // The root is cast to LinearLayout here; another root type throws ClassCastException.
      return new ItemFragmentBusyGongyingBinding((LinearLayout) rootView, address, arrow, createtime,
          detail, img, name, shuliang, title, viewCount);
    }
    // id holds whichever constant was last assigned, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
