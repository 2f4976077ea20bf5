/*
 * Inflates item_huanjing_list and binds its five required children, four TextViews and one
 * ImageView, to public final fields. Control runs from either inflate overload into bind. bind
 * looks the IDs up in a fixed order and either builds the binding or throws, naming the first ID
 * it could not find. A binding keeps references to a single LinearLayout tree, so a freshly
 * inflated tree needs its own bind call.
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

public final class ItemHuanjingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cjTime;

  @NonNull
  public final TextView dkname;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView shidu;

  @NonNull
  public final TextView wendu;

  private ItemHuanjingListBinding(@NonNull LinearLayout rootView, @NonNull TextView cjTime,
      @NonNull TextView dkname, @NonNull ImageView itemEdit, @NonNull TextView shidu,
      @NonNull TextView wendu) {
    this.rootView = rootView;
    this.cjTime = cjTime;
    this.dkname = dkname;
    this.itemEdit = itemEdit;
    this.shidu = shidu;
    this.wendu = wendu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHuanjingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form: no parent, so the returned root is unattached and has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHuanjingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is applied by hand after inflation rather than through the inflater flag. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_huanjing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHuanjingListBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported: if both cjTime and wendu were absent, the message
    // would name cjTime because it is checked first.
    missingId: {
      id = R.id.cjTime;
      TextView cjTime = ViewBindings.findChildViewById(rootView, id);
      if (cjTime == null) {
        break missingId;
      }

      id = R.id.dkname;
      TextView dkname = ViewBindings.findChildViewById(rootView, id);
      if (dkname == null) {
        break missingId;
      }

      id = R.id.item_edit;
      // findChildViewById is generic, so a view under item_edit that is not an ImageView makes
      // this assignment throw ClassCastException instead of taking the missing-ID path.
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.shidu;
      TextView shidu = ViewBindings.findChildViewById(rootView, id);
      if (shidu == null) {
        break missingId;
      }

      id = R.id.wendu;
      TextView wendu = ViewBindings.findChildViewById(rootView, id);
      if (wendu == null) {
        break missingId;
      }

      return new ItemHuanjingListBinding((LinearLayout) rootView, cjTime, dkname, itemEdit, shidu,
          wendu);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
