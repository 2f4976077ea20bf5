/*
 * Exposes the views of the item_tourupin_list layout as fields. The inflate overloads create the
 * tree and call bind. bind locates six children by ID (code, item_add_cert, item_edit, leibie,
 * name, spec), casts the root to LinearLayout, and constructs the binding. It throws for the first
 * child that is absent. The object holds only final references, so it stays bound to the one tree
 * passed to bind.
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

public final class ItemTourupinListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  /**
   * itemAddCert and itemEdit are LinearLayout containers rather than single widgets. Their inner
   * views are not exposed by this binding.
   */
  @NonNull
  public final LinearLayout itemAddCert;

  @NonNull
  public final LinearLayout itemEdit;

  @NonNull
  public final TextView leibie;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView spec;

  /**
   * Private. Every instance comes from bind with all six children found.
   */
  private ItemTourupinListBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull LinearLayout itemAddCert, @NonNull LinearLayout itemEdit, @NonNull TextView leibie,
      @NonNull TextView name, @NonNull TextView spec) {
    this.rootView = rootView;
    this.code = code;
    this.itemAddCert = itemAddCert;
    this.itemEdit = itemEdit;
    this.leibie = leibie;
    this.name = name;
    this.spec = spec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTourupinListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTourupinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach fixed at false yields parent-derived layout params. The
    // addView below attaches the root only on request, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_tourupin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTourupinListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Setting id before each lookup means a failed lookup leaves id on that view. Example: a
    // layout without item_add_cert breaks out after code is found, with id equal to
    // R.id.item_add_cert.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.item_add_cert;
      LinearLayout itemAddCert = ViewBindings.findChildViewById(rootView, id);
      if (itemAddCert == null) {
        break missingId;
      }

      id = R.id.item_edit;
      LinearLayout itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.leibie;
      TextView leibie = ViewBindings.findChildViewById(rootView, id);
      if (leibie == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.spec;
      TextView spec = ViewBindings.findChildViewById(rootView, id);
      if (spec == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemTourupinListBinding((LinearLayout) rootView, code, itemAddCert, itemEdit,
          leibie, name, spec);
    }
    // Turns the failing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
