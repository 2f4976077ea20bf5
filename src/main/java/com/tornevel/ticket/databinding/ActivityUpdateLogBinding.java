/*
 * Binds the activity_update_log layout to two fields: a ListView and a nested LayoutDefaultBinding
 * built from the default_layout view. inflate creates the layout and passes its root to bind,
 * which finds default_layout before listview. The first view that is not found ends bind with a
 * NullPointerException naming it.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityUpdateLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding made from the default_layout view, not the view itself.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final ListView listview;

  /**
   * Private, so only bind creates instances, after both lookups succeed.
   */
  private ActivityUpdateLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDefaultBinding defaultLayout, @NonNull ListView listview) {
    this.rootView = rootView;
    this.defaultLayout = defaultLayout;
    this.listview = listview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root that bind needs. addView
    // attaches it instead and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.default_layout;
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // Built only after the null check; if listview is then missing, this nested binding is
      // discarded along with the exception.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast.
      return new ActivityUpdateLogBinding((ConstraintLayout) rootView, binding_defaultLayout,
          listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
