/*
 * Keeps typed references to the four required children of R.layout.activity_huanjing_manager: a
 * nested ConstraintLayout, a RecyclerView, a TextView, and a LayoutDefaultBinding built from the
 * default_layout view. inflate creates the tree and hands its root to bind. bind searches the ids
 * in a fixed order and either returns a fully populated binding or throws a NullPointerException
 * that names the first missing id.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityHuanjingManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout inside the root ConstraintLayout. Unlike the root, it is found by id under
   * R.id.count_layout and is not cast in bind.
   */
  @NonNull
  public final ConstraintLayout countLayout;

  /**
   * Stored as the result of LayoutDefaultBinding.bind, so its children are reached through this
   * object.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView totalCount;

  private ActivityHuanjingManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout countLayout, @NonNull LayoutDefaultBinding defaultLayout,
      @NonNull RecyclerView recyclerview, @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.defaultLayout = defaultLayout;
    this.recyclerview = recyclerview;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuanjingManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuanjingManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that container without adding
    // it. The addView call below is the only attach step.
    View root = inflater.inflate(R.layout.activity_huanjing_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuanjingManagerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // count_layout is searched first. If it is absent, id still holds R.id.count_layout at the
      // break, and nothing else is looked up.
      id = R.id.count_layout;
      ConstraintLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.default_layout;
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before recyclerview and
      // total_count are searched.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ActivityHuanjingManagerBinding((ConstraintLayout) rootView, countLayout,
          binding_defaultLayout, recyclerview, totalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name resolved from id, the one lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
