/*
 * Inflates the item_hardware_list layout and gathers its required child views into final public
 * fields, so callers read them directly instead of repeating lookups. Both inflate overloads end
 * in bind, which can also be called on a tree that is already inflated. bind is the only place
 * that checks every required ID and builds an instance. Each instance stays tied to the one
 * LinearLayout tree it was built from.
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

public final class ItemHardwareListBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is typed LinearLayout because bind casts the inflated root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView title;

  private ItemHardwareListBinding(@NonNull LinearLayout rootView, @NonNull TextView money,
      @NonNull TextView name, @NonNull ImageView pic, @NonNull TextView title) {
    this.rootView = rootView;
    this.money = money;
    this.name = name;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHardwareListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment gives a detached root with no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHardwareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens only through the explicit
    // addView below. Passing parent still lets the layout's root params be built for that parent
    // type.
    View root = inflater.inflate(R.layout.item_hardware_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHardwareListBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the first required view that
    // was not found.
    int id;
    // Any null lookup jumps past the return to the error path below; reaching the return means all
    // four views exist.
    missingId: {
      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException, not the missing-view error, if the layout's root is not a
      // LinearLayout.
      return new ItemHardwareListBinding((LinearLayout) rootView, money, name, pic, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.tornevel.ticket:id/money".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
