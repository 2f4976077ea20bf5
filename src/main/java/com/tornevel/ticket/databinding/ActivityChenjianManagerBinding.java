/*
 * Binds the activity_chenjian_manager layout: a search row with a keys_input field and btn_search
 * icon, last_month and next_month icons around a time label, a count area with totalCount, a
 * RecyclerView, and an included default layout. Both inflate overloads build the tree and delegate
 * to bind. bind resolves ten ids in a fixed order. It wraps the included default_layout in its own
 * LayoutDefaultBinding rather than keeping the raw view, and returns one binding under the
 * ConstraintLayout root. If any id is absent it throws, naming the first one it could not find.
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

public final class ActivityChenjianManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout countLayout;

  /**
   * This holds a nested binding, not a View; its own child views are reached through it, and the
   * included view itself is found by R.id.default_layout.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final ImageView lastMonth;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView totalCount;

  private ActivityChenjianManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearch, @NonNull ConstraintLayout countLayout,
      @NonNull LayoutDefaultBinding defaultLayout, @NonNull EditText keysInput,
      @NonNull ImageView lastMonth, @NonNull ImageView nextMonth,
      @NonNull RecyclerView recyclerview, @NonNull LinearLayout searchLayout, @NonNull TextView time,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.countLayout = countLayout;
    this.defaultLayout = defaultLayout;
    this.keysInput = keysInput;
    this.lastMonth = lastMonth;
    this.nextMonth = nextMonth;
    this.recyclerview = recyclerview;
    this.searchLayout = searchLayout;
    this.time = time;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChenjianManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not converted into layout params, and
    // the returned tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChenjianManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate hands back the ConstraintLayout root that bind casts;
    // when attachToParent is true, the root is attached by addView below, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_chenjian_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChenjianManagerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Lookups follow field order, and a failed lookup jumps straight past the return; later ids
    // are never searched, so only the first missing one is reported.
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
      // The include is located as a plain View because its concrete type belongs to the included
      // layout; only after the null check is it handed to LayoutDefaultBinding.bind.
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // Any exception raised while binding the included layout's children propagates out of this
      // bind unchanged, before keys_input and the later ids are looked up.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.keys_input;
      EditText keysInput = ViewBindings.findChildViewById(rootView, id);
      if (keysInput == null) {
        break missingId;
      }

      id = R.id.last_month;
      ImageView lastMonth = ViewBindings.findChildViewById(rootView, id);
      if (lastMonth == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the snake_case ids above; the lookup needs the
      // resource name exactly as it is declared.
      id = R.id.totalCount;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the nested binding, not the
      // raw include view, is stored in defaultLayout.
      return new ActivityChenjianManagerBinding((ConstraintLayout) rootView, btnSearch, countLayout,
          binding_defaultLayout, keysInput, lastMonth, nextMonth, recyclerview, searchLayout, time,
          totalCount);
    }
    // Example: if every view through search_layout is present but time is absent, id holds
    // R.id.time and the message ends in package:id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
