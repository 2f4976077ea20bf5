/*
 * Gives field access to the item_update_log layout's three TextViews: createTime, tips and
 * versionName. An inflate overload builds the tree and calls bind. bind looks up each child by ID
 * in that order, throws naming the first one missing, and otherwise constructs the binding with
 * the LinearLayout root.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemUpdateLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView versionName;

  /**
   * Private. Reached only through bind once all three TextViews are found.
   */
  private ItemUpdateLogBinding(@NonNull LinearLayout rootView, @NonNull TextView createTime,
      @NonNull TextView tips, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.tips = tips;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so that only the addView below attaches the root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_update_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is updated before each lookup, so a null result breaks out with that ID. Example: if tips
    // is absent, createTime is found and id is R.id.tips on the error path.
    missingId: {
      id = R.id.createTime;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root element and throws ClassCastException otherwise.
      return new ItemUpdateLogBinding((LinearLayout) rootView, createTime, tips, versionName);
    }
    // Converts the ID to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
