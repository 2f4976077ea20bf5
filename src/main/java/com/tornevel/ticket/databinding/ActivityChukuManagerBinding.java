/*
 * Binds the activity_chuku_manager layout to typed fields: a search row with a keys_input field
 * and btn_moren and btn_search icons, a count area with total_count and out_date_count labels, a
 * RecyclerView, and an included default layout. Both inflate overloads create the tree and
 * delegate to bind. bind resolves nine ids in a fixed order and wraps default_layout in its own
 * LayoutDefaultBinding. It returns one binding under the ConstraintLayout root, or throws naming
 * the first id it could not find.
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

public final class ActivityChukuManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMoren;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout countLayout;

  /**
   * This holds the binding produced for the included view with id default_layout, not the view
   * itself; that layout's children are reached through it.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final TextView outDateCount;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * This field is bound to the snake_case id total_count, not to the camelCase totalCount id used
   * by the chenjian manager layout; each layout declares its own id.
   */
  @NonNull
  public final TextView totalCount;

  private ActivityChukuManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMoren, @NonNull ImageView btnSearch,
      @NonNull ConstraintLayout countLayout, @NonNull LayoutDefaultBinding defaultLayout,
      @NonNull EditText keysInput, @NonNull TextView outDateCount,
      @NonNull RecyclerView recyclerview, @NonNull LinearLayout searchLayout,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.btnMoren = btnMoren;
    this.btnSearch = btnSearch;
    this.countLayout = countLayout;
    this.defaultLayout = defaultLayout;
    this.keysInput = keysInput;
    this.outDateCount = outDateCount;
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
  public static ActivityChukuManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params, and the
    // result is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChukuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ConstraintLayout root that bind casts;
    // attaching, if requested, happens through addView and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_chuku_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChukuManagerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Lookups run in field order; a failed lookup breaks out before the return, so later ids are
    // not searched and only the first missing id is reported.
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
      // The include is looked up as a plain View and null-checked first; only then does
      // LayoutDefaultBinding.bind run, and any exception it throws escapes before keys_input is
      // looked up.
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.keys_input;
      EditText keysInput = ViewBindings.findChildViewById(rootView, id);
      if (keysInput == null) {
        break missingId;
      }

      id = R.id.out_date_count;
      TextView outDateCount = ViewBindings.findChildViewById(rootView, id);
      if (outDateCount == null) {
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

      // The cast requires the root element to be a ConstraintLayout, and the nested binding is
      // stored in place of the raw include view.
      return new ActivityChukuManagerBinding((ConstraintLayout) rootView, btnMoren, btnSearch,
          countLayout, binding_defaultLayout, keysInput, outDateCount, recyclerview, searchLayout,
          totalCount);
    }
    // Example: if btn_moren through keys_input resolve but out_date_count does not, id holds
    // R.id.out_date_count and the message ends in package:id/out_date_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
