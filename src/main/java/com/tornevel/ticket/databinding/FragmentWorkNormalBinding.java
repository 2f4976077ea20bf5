/*
 * Binds the fragment_work_normal layout, whose root is a ConstraintLayout, to its one bound child,
 * the LinearLayout with id user_privlist. inflate builds the tree from the resource and calls
 * bind, which returns a binding only when that child exists and throws otherwise, so userPrivlist
 * is never null on an instance.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class FragmentWorkNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout userPrivlist;

  private FragmentWorkNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout userPrivlist) {
    this.rootView = rootView;
    this.userPrivlist = userPrivlist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_privlist;
      // The search covers only descendants of rootView, so the root itself carrying this id does
      // not satisfy it.
      LinearLayout userPrivlist = ViewBindings.findChildViewById(rootView, id);
      if (userPrivlist == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a ConstraintLayout.
      return new FragmentWorkNormalBinding((ConstraintLayout) rootView, userPrivlist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
