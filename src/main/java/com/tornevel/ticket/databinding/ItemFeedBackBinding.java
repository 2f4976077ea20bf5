/*
 * Binds the item_feed_back layout: its LinearLayout root, the ImageView btn and the TextView key.
 * The inflate methods create the view tree and hand its root to bind. bind checks both children
 * before it builds the instance, so neither field is ever null.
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

public final class ItemFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final TextView key;

  /**
   * Private; bind calls it only after both views have been found.
   */
  private ItemFeedBackBinding(@NonNull LinearLayout rootView, @NonNull ImageView btn,
      @NonNull TextView key) {
    this.rootView = rootView;
    this.btn = btn;
    this.key = key;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the inflated root and not parent; this
    // keeps the bind call below working on the right view.
    View root = inflater.inflate(R.layout.item_feed_back, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedBackBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // If btn is missing, key is not looked up. The message uses btn's full resource name, such as
    // "com.tornevel.ticket:id/btn".
    missingId: {
      id = R.id.btn;
      ImageView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException before any
      // binding is returned.
      return new ItemFeedBackBinding((LinearLayout) rootView, btn, key);
    }
    // At this point id is the first constant whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
