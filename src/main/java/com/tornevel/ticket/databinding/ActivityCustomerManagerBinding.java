/*
 * Binds the activity_customer_manager layout to typed view references. inflate loads the layout
 * and hands its root to bind. bind looks up ten child views by id and wraps them, with the root,
 * in one object of final fields. The default_layout child is itself wrapped by
 * LayoutDefaultBinding, so its inner views are reached through defaultLayout. The constructor is
 * private, so instances come only through inflate or bind, and any missing view stops binding with
 * a NullPointerException naming that view's resource.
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

public final class ActivityCustomerManagerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed ConstraintLayout because bind casts the bound root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMoren;

  @NonNull
  public final ImageView btnMoren3;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout countLayout;

  /**
   * Holds a nested binding rather than a raw View; bind builds it from the view with id
   * default_layout.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final TextView offShelfCount;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView totalCount;

  /**
   * Private so every instance comes from bind, which reaches this only after all ten lookups
   * returned non-null views; that is what keeps the NonNull fields true.
   */
  private ActivityCustomerManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMoren, @NonNull ImageView btnMoren3, @NonNull ImageView btnSearch,
      @NonNull ConstraintLayout countLayout, @NonNull LayoutDefaultBinding defaultLayout,
      @NonNull EditText keysInput, @NonNull TextView offShelfCount,
      @NonNull RecyclerView recyclerview, @NonNull LinearLayout searchLayout,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.btnMoren = btnMoren;
    this.btnMoren3 = btnMoren3;
    this.btnSearch = btnSearch;
    this.countLayout = countLayout;
    this.defaultLayout = defaultLayout;
    this.keysInput = keysInput;
    this.offShelfCount = offShelfCount;
    this.recyclerview = recyclerview;
    this.searchLayout = searchLayout;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams matching the
    // parent's type without attaching. Attaching, when asked, is done by the addView below, so
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_customer_manager, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order. If btn_moren and btn_moren_3 are found but btn_search is
      // not, id is left at R.id.btn_search, the remaining seven views are never searched, and the
      // error names btn_search.
      id = R.id.btn_moren;
      ImageView btnMoren = ViewBindings.findChildViewById(rootView, id);
      if (btnMoren == null) {
        break missingId;
      }

      id = R.id.btn_moren_3;
      ImageView btnMoren3 = ViewBindings.findChildViewById(rootView, id);
      if (btnMoren3 == null) {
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
      // Wrapping happens right after the null check, so a missing default_layout is reported
      // before LayoutDefaultBinding.bind is reached.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.keys_input;
      EditText keysInput = ViewBindings.findChildViewById(rootView, id);
      if (keysInput == null) {
        break missingId;
      }

      id = R.id.off_shelf_count;
      TextView offShelfCount = ViewBindings.findChildViewById(rootView, id);
      if (offShelfCount == null) {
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

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast assumes the layout's root view is a
      // ConstraintLayout.
      return new ActivityCustomerManagerBinding((ConstraintLayout) rootView, btnMoren, btnMoren3,
          btnSearch, countLayout, binding_defaultLayout, keysInput, offShelfCount, recyclerview,
          searchLayout, totalCount);
    }
    // The message carries the full resource name, for example "com.tornevel.ticket:id/total_count",
    // rather than the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
