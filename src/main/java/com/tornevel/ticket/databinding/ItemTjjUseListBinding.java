/*
 * Provides field access to the views of the item_tjj_use_list layout. The inflate overloads build
 * the tree and pass the root to bind. bind resolves eight children by ID (three LinearLayouts and
 * five TextViews) and stores them, with the LinearLayout root, through the private constructor.
 * Lookup order sets which missing view is reported, since bind fails at the first absent ID and
 * checks no further. getRoot returns the stored root unchanged.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemTjjUseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * edit, itemEdit and itemSure are typed as LinearLayout, so callers get these containers as view
   * groups. Their children are not exposed by this binding.
   */
  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final LinearLayout itemEdit;

  @NonNull
  public final LinearLayout itemSure;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView personname;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView tjjname;

  @NonNull
  public final TextView useDate;

  /**
   * Only bind reaches this constructor, and only once all eight lookups are non-null.
   */
  private ItemTjjUseListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout edit,
      @NonNull LinearLayout itemEdit, @NonNull LinearLayout itemSure, @NonNull TextView name,
      @NonNull TextView personname, @NonNull TextView state, @NonNull TextView tjjname,
      @NonNull TextView useDate) {
    this.rootView = rootView;
    this.edit = edit;
    this.itemEdit = itemEdit;
    this.itemSure = itemSure;
    this.name = name;
    this.personname = personname;
    this.state = state;
    this.tjjname = tjjname;
    this.useDate = useDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTjjUseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached item with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTjjUseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while fixing attach at false gives layout params from parent without
    // attaching. Attaching is then done once, by addView, and only if attachToParent is true; that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tjj_use_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after any attach, so a missing child throws with the root possibly already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemTjjUseListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup so a null result breaks out with the culprit's ID. Example:
    // with edit and item_edit present but item_sure missing, id is R.id.item_sure when the error
    // path runs, and name through useDate are never looked up.
    missingId: {
      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.item_edit;
      LinearLayout itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.item_sure;
      LinearLayout itemSure = ViewBindings.findChildViewById(rootView, id);
      if (itemSure == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.personname;
      TextView personname = ViewBindings.findChildViewById(rootView, id);
      if (personname == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tjjname;
      TextView tjjname = ViewBindings.findChildViewById(rootView, id);
      if (tjjname == null) {
        break missingId;
      }

      id = R.id.useDate;
      TextView useDate = ViewBindings.findChildViewById(rootView, id);
      if (useDate == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout. Any other type throws ClassCastException
      // instead of the missing-view error.
      return new ItemTjjUseListBinding((LinearLayout) rootView, edit, itemEdit, itemSure, name,
          personname, state, tjjname, useDate);
    }
    // Converts the failing ID into its resource name, such as com.tornevel.ticket:id/item_sure,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
