/*
 * Binds the item_caizai_list layout to typed fields. The inflate overloads inflate the layout and
 * pass its root to bind. bind finds six descendant views, four TextViews and two LinearLayout
 * containers, in a fixed order, and stores them with the LinearLayout root. A missing id stops the
 * lookup and is reported by name in a NullPointerException.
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

public final class ItemCaizaiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView czTime;

  @NonNull
  public final TextView dkname;

  /**
   * itemAddCert and itemEdit are LinearLayout containers, so bind requires a LinearLayout under
   * each of these ids.
   */
  @NonNull
  public final LinearLayout itemAddCert;

  @NonNull
  public final LinearLayout itemEdit;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView proname;

  /**
   * Private, so every instance comes from bind with all six views already checked for null.
   */
  private ItemCaizaiListBinding(@NonNull LinearLayout rootView, @NonNull TextView czTime,
      @NonNull TextView dkname, @NonNull LinearLayout itemAddCert, @NonNull LinearLayout itemEdit,
      @NonNull TextView number, @NonNull TextView proname) {
    this.rootView = rootView;
    this.czTime = czTime;
    this.dkname = dkname;
    this.itemAddCert = itemAddCert;
    this.itemEdit = itemEdit;
    this.number = number;
    this.proname = proname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not applied and the caller must
   * attach the view.
   */
  @NonNull
  public static ItemCaizaiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is always passed to the inflater, so parent contributes only layout params and the row
   * itself is returned.
   */
  @NonNull
  public static ItemCaizaiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_caizai_list, parent, false);
    // Attaching after inflation keeps root as the row for bind; letting the inflater attach would
    // make it return parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root with all six ids among its descendants.
   */
  @NonNull
  public static ItemCaizaiListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // id is set just before each search, so a break leaves the first missing id in it; if czTime
    // and dkname resolve but item_add_cert does not, R.id.item_add_cert is reported.
    missingId: {
      id = R.id.czTime;
      TextView czTime = ViewBindings.findChildViewById(rootView, id);
      if (czTime == null) {
        break missingId;
      }

      id = R.id.dkname;
      TextView dkname = ViewBindings.findChildViewById(rootView, id);
      if (dkname == null) {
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

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.proname;
      TextView proname = ViewBindings.findChildViewById(rootView, id);
      if (proname == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when every
      // child was found.
      return new ItemCaizaiListBinding((LinearLayout) rootView, czTime, dkname, itemAddCert,
          itemEdit, number, proname);
    }
    // Only a break reaches this line; the resource name replaces the numeric id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
