/*
 * Collects the children of R.layout.activity_select_store into final typed fields: a ListView, a
 * RecyclerView, a text input, a search image and two text views. inflate builds the tree and
 * passes the root to bind, which resolves the six ids in a fixed order and throws on the first
 * missing one. An instance therefore exists only when all six were found under a ConstraintLayout
 * root.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

/**
 * Holds the views of R.layout.activity_select_store. Instances come only from bind, so every field is
 * non-null once constructed.
 */
public final class ActivitySelectStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a plain ListView, unlike productList, which is a RecyclerView, so each needs its
   * matching adapter type.
   */
  @NonNull
  public final ListView areaList;

  @NonNull
  public final TextView btnImport;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final RecyclerView productList;

  /**
   * The constructor is private, and bind calls it only after each of the six lookups has returned
   * a view.
   */
  private ActivitySelectStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView areaList,
      @NonNull TextView btnImport,
      @NonNull ImageView btnSearch,
      @NonNull TextView count,
      @NonNull EditText keysInput,
      @NonNull RecyclerView productList) {
    this.rootView = rootView;
    this.areaList = areaList;
    this.btnImport = btnImport;
    this.btnSearch = btnSearch;
    this.count = count;
    this.keysInput = keysInput;
    this.productList = productList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does no attaching, so the caller must add getRoot to a container or set
    // it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_select_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in the order area_list, btn_import, btn_search, count, keys_input, product_list.
    // id is set before each one, so a break leaves the first absent view to report.
    missingId: {
      id = R.id.area_list;
      ListView areaList = ViewBindings.findChildViewById(rootView, id);
      if (areaList == null) {
        break missingId;
      }

      id = R.id.btn_import;
      TextView btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.keys_input;
      EditText keysInput = ViewBindings.findChildViewById(rootView, id);
      if (keysInput == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      return new ActivitySelectStoreBinding((ConstraintLayout) rootView, areaList, btnImport, btnSearch, count, keysInput, productList);
    }
    // The integer id is resolved to its resource name so that the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
