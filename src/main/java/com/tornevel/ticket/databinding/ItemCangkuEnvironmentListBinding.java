/*
 * Binds the item_cangku_environment_list layout to typed fields. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves five TextViews and one ImageView by id and keeps
 * them with the LinearLayout root in final fields. The lookups run in order, and the first absent
 * id is named in a NullPointerException.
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

public final class ItemCangkuEnvironmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cjTime;

  /**
   * itemEdit is an ImageView here, so bind requires an ImageView, or a subclass of it, under
   * R.id.item_edit.
   */
  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shidu;

  @NonNull
  public final TextView tongfeng;

  @NonNull
  public final TextView wendu;

  /**
   * Private, so each instance comes from bind with all six views non-null.
   */
  private ItemCangkuEnvironmentListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cjTime, @NonNull ImageView itemEdit, @NonNull TextView name,
      @NonNull TextView shidu, @NonNull TextView tongfeng, @NonNull TextView wendu) {
    this.rootView = rootView;
    this.cjTime = cjTime;
    this.itemEdit = itemEdit;
    this.name = name;
    this.shidu = shidu;
    this.tongfeng = tongfeng;
    this.wendu = wendu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not resolved and the view is
   * returned detached.
   */
  @NonNull
  public static ItemCangkuEnvironmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never allowed to attach, so parent only shapes layout params and the returned
   * root is the row.
   */
  @NonNull
  public static ItemCangkuEnvironmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cangku_environment_list, parent, false);
    // Attaching by hand keeps bind working on the row; an attaching inflate would return parent
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root whose descendants hold all six ids.
   */
  @NonNull
  public static ItemCangkuEnvironmentListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Because id is written before every search, a break leaves the first missing id in it; if
    // cjTime resolves but item_edit does not, R.id.item_edit is reported.
    missingId: {
      id = R.id.cjTime;
      TextView cjTime = ViewBindings.findChildViewById(rootView, id);
      if (cjTime == null) {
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

      id = R.id.shidu;
      TextView shidu = ViewBindings.findChildViewById(rootView, id);
      if (shidu == null) {
        break missingId;
      }

      id = R.id.tongfeng;
      TextView tongfeng = ViewBindings.findChildViewById(rootView, id);
      if (tongfeng == null) {
        break missingId;
      }

      id = R.id.wendu;
      TextView wendu = ViewBindings.findChildViewById(rootView, id);
      if (wendu == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when every child
      // was found.
      return new ItemCangkuEnvironmentListBinding((LinearLayout) rootView, cjTime, itemEdit, name,
          shidu, tongfeng, wendu);
    }
    // Only a break reaches this line; getResourceName gives the package:type/entry name that
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
