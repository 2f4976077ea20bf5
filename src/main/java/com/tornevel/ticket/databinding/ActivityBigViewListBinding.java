/*
 * Inflates or binds the big-view-list layout and returns an object with its RelativeLayout root,
 * an item-count text, a BigViewPager, and back, save and share images. bind looks up the children
 * in a fixed order and treats the root itself as layout_2. It builds the object only when every
 * lookup succeeds; the first missing id ends in a NullPointerException that names it.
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
import com.tornevel.ticket.common.view.BigViewPager;

public final class ActivityBigViewListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView itemCount;

  /**
   * Same instance as rootView, so getRoot and layout_2 return one object.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final ImageView save;

  @NonNull
  public final ImageView share;

  /**
   * viewPager is typed as the app's own BigViewPager from common.view, and the lookup casts the
   * view under view_pager to it.
   */
  @NonNull
  public final BigViewPager viewPager;

  private ActivityBigViewListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView itemCount, @NonNull RelativeLayout layout_2, @NonNull ImageView save,
      @NonNull ImageView share, @NonNull BigViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.itemCount = itemCount;
    this.layout_2 = layout_2;
    this.save = save;
    this.share = share;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBigViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBigViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that addView below can do it. parent still supplies layout
    // params for the root, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_big_view_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigViewListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, since findChildViewById only searches the root's
      // descendants. It sits between the item_count and save lookups, so a root that is not a
      // RelativeLayout fails here with a ClassCastException once back and item_count have been
      // found.
      RelativeLayout layout_2 = (RelativeLayout) rootView;

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.view_pager;
      BigViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityBigViewListBinding((RelativeLayout) rootView, back, itemCount, layout_2,
          save, share, viewPager);
    }
    // For a missing save view, id holds the save id and the message ends in ":id/save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
