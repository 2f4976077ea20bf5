/*
 * Keeps typed references to the views of the activity_product_cert_manager layout: search
 * controls, a count area with a total and two state TextViews, a RecyclerView and an included
 * default layout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up the ten children by id, wraps the include in a LayoutDefaultBinding and passes them all to
 * the private constructor. It throws on the first missing child, so a returned binding always has
 * every field set.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityProductCertManagerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMoren;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout countLayout;

  /**
   * Holds the binding created from the default_layout view rather than the view itself, so the
   * include's children are reached through it.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView state1;

  @NonNull
  public final TextView state2;

  @NonNull
  public final TextView totalCount;

  /**
   * Private, so instances come only from bind after each argument has been checked for null.
   */
  private ActivityProductCertManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMoren, @NonNull ImageView btnSearch,
      @NonNull ConstraintLayout countLayout, @NonNull LayoutDefaultBinding defaultLayout,
      @NonNull EditText keysInput, @NonNull RecyclerView recyclerview,
      @NonNull LinearLayout searchLayout, @NonNull TextView state1, @NonNull TextView state2,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.btnMoren = btnMoren;
    this.btnSearch = btnSearch;
    this.countLayout = countLayout;
    this.defaultLayout = defaultLayout;
    this.keysInput = keysInput;
    this.recyclerview = recyclerview;
    this.searchLayout = searchLayout;
    this.state1 = state1;
    this.state2 = state2;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no container layout params, and the caller must add getRoot()
   * to a hierarchy.
   */
  @NonNull
  public static ActivityProductCertManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductCertManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below; passing parent lets the root get
    // layout params that fit that container.
    View root = inflater.inflate(R.layout.activity_product_cert_manager, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductCertManagerBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, leave the block with its id.
    int id;
    // id is updated before each lookup so that, after a break, it names the first view not found.
    // If the views up to search_layout exist but state1 does not, id ends as R.id.state1 and
    // state2 and total_count are never searched for.
    missingId: {
      id = R.id.btn_moren;
      ImageView btnMoren = ViewBindings.findChildViewById(rootView, id);
      if (btnMoren == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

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
      // The include is bound as soon as its root is found, ahead of the remaining lookups; this
      // method does not catch anything the call throws.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.keys_input;
      EditText keysInput = ViewBindings.findChildViewById(rootView, id);
      if (keysInput == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.state1;
      TextView state1 = ViewBindings.findChildViewById(rootView, id);
      if (state1 == null) {
        break missingId;
      }

      id = R.id.state2;
      TextView state2 = ViewBindings.findChildViewById(rootView, id);
      if (state2 == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the root passed to bind to
      // be a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityProductCertManagerBinding((ConstraintLayout) rootView, btnMoren, btnSearch,
          countLayout, binding_defaultLayout, keysInput, recyclerview, searchLayout, state1, state2,
          totalCount);
    }
    // Converts the id to its package:type/entry name, so the message ends in id/state1 in the
    // example above.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the exception leaves bind and any inflate overload that
    // called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
