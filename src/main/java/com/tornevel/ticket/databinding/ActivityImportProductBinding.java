/*
 * Gives typed access to the eight required children of R.layout.activity_import_product: two
 * LinearLayouts, two TextViews, an ImageView, an EditText, a RecyclerView and a ListView. Unlike
 * the sibling bindings, it holds no nested binding, so every field is a view found directly under
 * the root. inflate builds the tree and passes the root to bind. bind checks each id in order and
 * throws a NullPointerException that names the first one absent.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityImportProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Typed TextView, so the view under R.id.btn_import must be a TextView or a subclass for bind to
   * assign it.
   */
  @NonNull
  public final TextView btnImport;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText keysInput;

  /**
   * The RecyclerView found under R.id.product_list.
   */
  @NonNull
  public final RecyclerView productList;

  /**
   * A ListView, not a RecyclerView. This binding holds one of each, under two different ids.
   */
  @NonNull
  public final ListView protypeList;

  @NonNull
  public final LinearLayout searchLayout;

  private ActivityImportProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView btnImport, @NonNull ImageView btnSearch,
      @NonNull TextView count, @NonNull EditText keysInput, @NonNull RecyclerView productList,
      @NonNull ListView protypeList, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnImport = btnImport;
    this.btnSearch = btnSearch;
    this.count = count;
    this.keysInput = keysInput;
    this.productList = productList;
    this.protypeList = protypeList;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. Attaching happens only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_import_product, parent, false);
    // Attaching requires a non-null parent. Otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportProductBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // Eight lookups, in field order. The first null leaves its id in id and skips the rest. For
    // example, a missing count stops the search before keys_input, product_list, protype_list and
    // search_layout.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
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

      id = R.id.protype_list;
      // This lookup needs the view under R.id.protype_list to be a ListView. Any other type fails
      // with ClassCastException, not the missing-id exception.
      ListView protypeList = ViewBindings.findChildViewById(rootView, id);
      if (protypeList == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Reached only after all eight views are found. The root itself must be a ConstraintLayout
      // for this cast to succeed.
      return new ActivityImportProductBinding((ConstraintLayout) rootView, bottomLayout, btnImport,
          btnSearch, count, keysInput, productList, protypeList, searchLayout);
    }
    // Resolves id to its full resource name, so the message points at the layout entry that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
