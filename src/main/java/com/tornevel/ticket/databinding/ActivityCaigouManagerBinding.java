/*
 * Gives typed access to the views of the activity_caigou_manager layout. inflate builds the view
 * tree without attaching it, optionally adds it to a parent, and passes the root to bind. bind
 * finds five required children by id, wraps the default_layout child in its own
 * LayoutDefaultBinding, and returns a holder whose fields are final or throws naming the first id
 * not found. Callers then use the public fields and getRoot.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityCaigouManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout searchLayout;

  private ActivityCaigouManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearch, @NonNull LayoutDefaultBinding defaultLayout,
      @NonNull EditText keysInput, @NonNull RecyclerView recyclerview,
      @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.defaultLayout = defaultLayout;
    this.keysInput = keysInput;
    this.recyclerview = recyclerview;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaigouManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaigouManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attachment happens below only when asked,
    // and then parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_caigou_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaigouManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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
      // The include's root is found as a plain View and then wrapped, so its inner views come from
      // LayoutDefaultBinding.bind.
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

      // The cast requires the layout root to be a ConstraintLayout; any other root fails here with
      // ClassCastException even though every lookup succeeded.
      return new ActivityCaigouManagerBinding((ConstraintLayout) rootView, btnSearch,
          binding_defaultLayout, keysInput, recyclerview, searchLayout);
    }
    // id holds the last id tried, so if keys_input and search_layout were both absent, the lookup
    // order makes the message name keys_input in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
