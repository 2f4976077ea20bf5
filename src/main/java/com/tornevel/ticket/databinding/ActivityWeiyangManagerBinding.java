/*
 * Wraps the activity_weiyang_manager layout in typed, final references to seven views under its
 * ConstraintLayout root, so callers use fields instead of repeated id lookups. Callers get an
 * instance from inflate, which builds the view tree and passes it to bind, or they call bind
 * directly on a tree that is already inflated. bind resolves the views in a fixed order. It either
 * returns a binding whose looked-up views were all found or throws a NullPointerException that
 * names the first id it could not find.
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

public final class ActivityWeiyangManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout countLayout;

  /**
   * Not a View but a binding for the nested default_layout subtree, made by
   * LayoutDefaultBinding.bind inside bind; its child views are reached through this object.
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
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityWeiyangManagerBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityWeiyangManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeiyangManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true the inflater returns
    // parent rather than the new view, and bind needs the layout's own root; parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_weiyang_manager, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeiyangManagerBinding bind(@NonNull View rootView) {
    // Holds the id of the first view that could not be found.
    int id;
    // Labeled block: a failed lookup breaks out past the return while id still holds the id just
    // tried. For example, if btn_search is found but count_layout is not, id equals count_layout
    // when the block is left, and views after it are not checked.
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
      // Kept as a plain View because it is handed to LayoutDefaultBinding.bind instead of being
      // stored directly.
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // Reached only once default_layout was found; anything LayoutDefaultBinding.bind throws
      // leaves this method unchanged, since nothing here catches it.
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

      // The cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all seven lookups have passed.
      return new ActivityWeiyangManagerBinding((ConstraintLayout) rootView, btnSearch, countLayout,
          binding_defaultLayout, keysInput, recyclerview, searchLayout, totalCount);
    }
    // This is reached only by a break. A name such as "com.tornevel.ticket:id/total_count" makes the
    // error readable where the raw int would not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
