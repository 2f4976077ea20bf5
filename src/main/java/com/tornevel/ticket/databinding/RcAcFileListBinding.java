/*
 * Binds the rc_ac_file_list layout, whose only required child is a FrameLayout, to a typed field.
 * inflate creates the tree, optionally adds it to a parent, and calls bind. bind either finds that
 * one child and builds the binding or throws with the child's resource name.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class RcAcFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout rcAcFlStorageFolderListFragment;

  /**
   * Private; bind creates the instance once the FrameLayout is found.
   */
  private RcAcFileListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout rcAcFlStorageFolderListFragment) {
    this.rootView = rootView;
    this.rcAcFlStorageFolderListFragment = rcAcFlStorageFolderListFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcAcFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcAcFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.rc_ac_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcAcFileListBinding bind(@NonNull View rootView) {
    // id is assigned before the search so that, if the FrameLayout is missing, the code after the
    // labeled block can name it.
    int id;
    missingId: {
      id = R.id.rc_ac_fl_storage_folder_list_fragment;
      FrameLayout rcAcFlStorageFolderListFragment = ViewBindings.findChildViewById(rootView, id);
      if (rcAcFlStorageFolderListFragment == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout.
      return new RcAcFileListBinding((LinearLayout) rootView, rcAcFlStorageFolderListFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full name, e.g. package:id/rc_ac_fl_storage_folder_list_fragment, of
    // the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
