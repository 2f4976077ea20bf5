/*
 * Gives typed access to the nine required views of the activity_caigou_order_manager layout,
 * including the count area with its two TextViews. inflate creates the tree without attaching it,
 * adds it to parent only when attachToParent is true, and delegates to bind. bind checks ids in
 * alphabetical order of their names, stops at the first one absent and reports it by resource
 * name. Otherwise it builds a holder whose fields are final and so never reassigned.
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

public final class ActivityCaigouOrderManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMoren;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout countLayout;

  /**
   * A nested binding rather than a View, giving access to the included layout's own children.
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
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityCaigouOrderManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMoren, @NonNull ImageView btnSearch,
      @NonNull ConstraintLayout countLayout, @NonNull LayoutDefaultBinding defaultLayout,
      @NonNull EditText keysInput, @NonNull TextView offShelfCount,
      @NonNull RecyclerView recyclerview, @NonNull LinearLayout searchLayout,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.btnMoren = btnMoren;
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
  public static ActivityCaigouOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaigouOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for it, but false defers
    // attaching; with attachToParent true a null parent would make addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_caigou_order_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaigouOrderManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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
      // Wrapping happens only once the include's root is found; its inner views are resolved by
      // LayoutDefaultBinding.bind.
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

      // The root is cast unchecked to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here after all lookups pass.
      return new ActivityCaigouOrderManagerBinding((ConstraintLayout) rootView, btnMoren, btnSearch,
          countLayout, binding_defaultLayout, keysInput, offShelfCount, recyclerview, searchLayout,
          totalCount);
    }
    // Because id is reassigned before each lookup, it names the first missing view: with
    // btn_search and total_count both absent, the break happens at btn_search and the message ends
    // with package:id/btn_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
