/*
 * Gives typed access to the item_add_or_edit_product3 layout: an editable value field beside two
 * TextView buttons, one for scanning and one for searching, plus key and require labels. Inflation
 * and lookup always flow through bind, which looks up five ids in order and builds the instance
 * only if all are present. If any id is absent, bind throws a NullPointerException that names that
 * id's resource. The root view must be a LinearLayout, because bind casts it to one.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemAddOrEditProduct3Binding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView btnScan;

  @androidx.annotation.NonNull
  public final TextView btnSearch;

  @androidx.annotation.NonNull
  public final TextView key;

  @androidx.annotation.NonNull
  public final TextView require;

  @androidx.annotation.NonNull
  public final EditText value;

  private ItemAddOrEditProduct3Binding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView btnScan, @androidx.annotation.NonNull TextView btnSearch,
      @androidx.annotation.NonNull TextView key, @androidx.annotation.NonNull TextView require,
      @androidx.annotation.NonNull EditText value) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnSearch = btnSearch;
    this.key = key;
    this.require = require;
    this.value = value;
  }

  @androidx.annotation.NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct3Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct3Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root for that parent; the
    // actual attach, if asked for, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_or_edit_product3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the one place views are looked up, so both inflate paths share its checks.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemAddOrEditProduct3Binding bind(@androidx.annotation.NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the first missing view.
    int id;
    missingId: {
      // The five lookups run btn_scan, btn_search, key, require, value; the first null ends the
      // block with id pointing at that view.
      id = R.id.btn_scan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.require;
      TextView require = ViewBindings.findChildViewById(rootView, id);
      if (require == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Only reached after every lookup returned non-null; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemAddOrEditProduct3Binding((LinearLayout) rootView, btnScan, btnSearch, key,
          require, value);
    }
    // Example: btn_scan is found, btn_search is not, so id still equals R.id.btn_search, the three
    // later ids are never looked up, and the message names btn_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
