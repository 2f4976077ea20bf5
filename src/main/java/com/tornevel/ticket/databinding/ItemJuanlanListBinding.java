/*
 * Inflates item_juanlan_list and wires its five required children, four TextViews and an ImageView
 * under ID item_edit, to public final fields on a LinearLayout root. Data flows from inflate into
 * bind, which validates every ID in turn before the private constructor runs. An instance
 * therefore never holds a null view. getRoot gives back the same root that bind was called with.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemJuanlanListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView code;

  /**
   * Field name itemEdit maps to resource ID item_edit, the one lookup whose ID spelling differs
   * from its field.
   */
  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView source;

  private ItemJuanlanListBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull TextView code, @NonNull ImageView itemEdit, @NonNull TextView name,
      @NonNull TextView source) {
    this.rootView = rootView;
    this.area = area;
    this.code = code;
    this.itemEdit = itemEdit;
    this.name = name;
    this.source = source;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJuanlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached, and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJuanlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching the view.
    View root = inflater.inflate(R.layout.item_juanlan_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJuanlanListBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked alphabetically by field: area, code, item_edit, name, source. A tree missing
    // both code and source reports code.
    missingId: {
      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root class throws ClassCastException at this
      // point.
      return new ItemJuanlanListBinding((LinearLayout) rootView, area, code, itemEdit, name, source);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
