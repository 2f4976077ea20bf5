/*
 * Binds the de_ph_list_dir layout, holding its RelativeLayout root and the one ListView found
 * under id_list_dir. inflate builds the tree and hands it to bind, which returns the binding or
 * throws a NullPointerException naming id_list_dir when that view is absent.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class DePhListDirBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView idListDir;

  /**
   * Private; bind calls it only after the ListView lookup succeeds.
   */
  private DePhListDirBinding(@NonNull RelativeLayout rootView, @NonNull ListView idListDir) {
    this.rootView = rootView;
    this.idListDir = idListDir;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DePhListDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DePhListDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.de_ph_list_dir, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DePhListDirBinding bind(@NonNull View rootView) {
    // Holds the id of the first view that could not be found.
    int id;
    // With a single lookup, a break always carries id_list_dir to the error path.
    missingId: {
      id = R.id.id_list_dir;
      ListView idListDir = ViewBindings.findChildViewById(rootView, id);
      if (idListDir == null) {
        break missingId;
      }

      // The root is cast only after the lookup; a non-RelativeLayout root throws
      // ClassCastException.
      return new DePhListDirBinding((RelativeLayout) rootView, idListDir);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
