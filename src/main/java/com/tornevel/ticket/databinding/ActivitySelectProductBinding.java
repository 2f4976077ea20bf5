/*
 * Binds R.layout.activity_select_product, which holds a search image, a text input, a RecyclerView
 * and an included layout kept as a nested LayoutDefaultBinding. inflate creates the tree and calls
 * bind, which looks up each child by id in order. bind converts the included view to its own
 * binding as soon as it is found. The first absent id stops binding with an exception that names
 * it.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

/**
 * Holds the views of R.layout.activity_select_product. Instances come only from bind, so every field is
 * non-null once constructed.
 */
public final class ActivitySelectProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Wraps the included view found under default_layout, and its own children are reached through
   * this nested binding.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivitySelectProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearch,
      @NonNull LayoutDefaultBinding defaultLayout,
      @NonNull EditText keysInput,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.defaultLayout = defaultLayout;
    this.keysInput = keysInput;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given, but attaching is left to the addView step,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned ahead of every lookup, so on a break it still names the view just found
    // missing. If keys_input and recyclerview are both absent, only keys_input is reported.
    missingId: {
      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.default_layout;
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // This runs before keys_input is checked, so an exception from the nested bind surfaces
      // ahead of any later missing-view error.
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

      return new ActivitySelectProductBinding((ConstraintLayout) rootView, btnSearch, binding_defaultLayout, keysInput, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
