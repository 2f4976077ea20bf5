/*
 * Collects the views of the activity_product_manager layout into public final fields, so screen
 * code does not repeat lookups. inflate creates that layout and passes the root to bind. bind
 * checks nine ids in a fixed order and builds the binding only when all are present. The first
 * absent id ends the search and is reported in a NullPointerException, so a binding with some
 * fields unset cannot exist. The root must be a ConstraintLayout, and each id must map to a view
 * of the declared field type.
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

public final class ActivityProductManagerBinding implements ViewBinding {
  /**
   * Root passed to bind, stored privately and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every other field; a layout without btn_moren makes bind throw at the very first
   * check.
   */
  @NonNull
  public final ImageView btnMoren;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout countLayout;

  /**
   * Nested binding made from the default_layout view inside bind, giving typed access to that
   * sub-layout's own children.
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
   * Private, so instances come only from bind, after all nine lookups have succeeded, which keeps
   * every field non-null.
   */
  private ActivityProductManagerBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityProductManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the call returns the layout root, not
    // the parent, and the parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_product_manager, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so when a break jumps out it holds the id of the view
    // just found missing, which the lines after the block turn into the error message.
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
      // Any failure in the nested bind passes straight out of this method, so later ids such as
      // keys_input and off_shelf_count are not checked in that case.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.keys_input;
      EditText keysInput = ViewBindings.findChildViewById(rootView, id);
      if (keysInput == null) {
        break missingId;
      }

      // Example: if every view before this one is found but off_shelf_count is absent, the break
      // leaves id equal to R.id.off_shelf_count, and the message names it even if later ids are
      // also missing.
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

      // The root is cast here, so a root other than a ConstraintLayout fails with
      // ClassCastException after all lookups have passed.
      return new ActivityProductManagerBinding((ConstraintLayout) rootView, btnMoren, btnSearch,
          countLayout, binding_defaultLayout, keysInput, offShelfCount, recyclerview, searchLayout,
          totalCount);
    }
    // The numeric id becomes its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
