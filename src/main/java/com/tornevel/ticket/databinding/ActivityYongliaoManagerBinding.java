/*
 * Binds the activity_yongliao_manager layout, holding its ConstraintLayout root, seven child
 * references and a nested LayoutDefaultBinding as final fields. Control runs from inflate, which
 * turns the layout into views, to bind, which looks up each child by id and builds the object.
 * Code that already owns an inflated tree can call bind alone. A missing view stops bind at once
 * with a NullPointerException carrying the resource name of that view's id, so callers never get a
 * binding built from a failed lookup.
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

public final class ActivityYongliaoManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout countLayout;

  /**
   * A nested binding, not a view: bind creates it from the default_layout child with
   * LayoutDefaultBinding.bind.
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
  public final TextView totalCount;

  /**
   * Private, with only bind calling it, after every lookup has returned a non-null view.
   */
  private ActivityYongliaoManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearch, @NonNull ConstraintLayout countLayout,
      @NonNull LayoutDefaultBinding defaultLayout, @NonNull EditText keysInput,
      @NonNull RecyclerView recyclerview, @NonNull LinearLayout searchLayout,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.countLayout = countLayout;
    this.defaultLayout = defaultLayout;
    this.keysInput = keysInput;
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
  public static ActivityYongliaoManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the root has no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYongliaoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value the inflated root instead of parent; attaching, if
    // asked for, is done separately below.
    View root = inflater.inflate(R.layout.activity_yongliao_manager, parent, false);
    // A null parent with attachToParent true causes addView to throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYongliaoManagerBinding bind(@NonNull View rootView) {
    // Holds the id of the first view that could not be found.
    int id;
    // Lookups run in field order and each sets id first; the first null breaks to the error path.
    // Given a tree lacking search_layout and total_count, id ends as search_layout and only that
    // name is reported.
    missingId: {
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
      // A plain View suffices because it is only passed to LayoutDefaultBinding.bind below.
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // Whatever LayoutDefaultBinding.bind throws goes uncaught to the caller of this method.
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

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // The root cast runs after all checks; a non-ConstraintLayout root gives ClassCastException
      // here.
      return new ActivityYongliaoManagerBinding((ConstraintLayout) rootView, btnSearch, countLayout,
          binding_defaultLayout, keysInput, recyclerview, searchLayout, totalCount);
    }
    // This is reached only by break. It turns the int id into a name like
    // "com.tornevel.ticket:id/recyclerview" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception is the only failure signal; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
