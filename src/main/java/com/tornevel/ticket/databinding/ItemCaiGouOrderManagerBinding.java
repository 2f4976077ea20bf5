/*
 * Binds the item_cai_gou_order_manager layout to typed fields. Both inflate overloads build the
 * tree and pass its root to bind. bind looks up eleven child views by id, in a fixed order, and
 * stores them with the LinearLayout root. The first id that cannot be found stops the lookup and
 * becomes the message of a NullPointerException. All references are final, so one binding always
 * refers to the same view tree.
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

public final class ItemCaiGouOrderManagerBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billNo;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView createtimeTv;

  /**
   * These four fields are LinearLayout containers, not TextViews, so bind requires a LinearLayout
   * under each of these ids.
   */
  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final LinearLayout itemDelete;

  @NonNull
  public final LinearLayout itemEdit;

  @NonNull
  public final LinearLayout itemNotice;

  @NonNull
  public final TextView itemNoticeMsg;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView state;

  /**
   * Private, so every instance comes from bind, which has already rejected a null for any of these
   * views.
   */
  private ItemCaiGouOrderManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView billNo,
      @NonNull TextView createtime, @NonNull TextView createtimeTv, @NonNull LinearLayout edit,
      @NonNull LinearLayout itemDelete, @NonNull LinearLayout itemEdit,
      @NonNull LinearLayout itemNotice, @NonNull TextView itemNoticeMsg, @NonNull TextView name,
      @NonNull TextView nameTv, @NonNull TextView state) {
    this.rootView = rootView;
    this.billNo = billNo;
    this.createtime = createtime;
    this.createtimeTv = createtimeTv;
    this.edit = edit;
    this.itemDelete = itemDelete;
    this.itemEdit = itemEdit;
    this.itemNotice = itemNotice;
    this.itemNoticeMsg = itemNoticeMsg;
    this.name = name;
    this.nameTv = nameTv;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes are not resolved against a container and
   * the view stays detached until the caller adds it.
   */
  @NonNull
  public static ItemCaiGouOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only to build layout params, because attachToRoot is always
   * false; attaching is done separately below.
   */
  @NonNull
  public static ItemCaiGouOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cai_gou_order_manager, parent, false);
    // Adding here instead of through the inflater keeps root as the inflated row, since an
    // attaching inflate returns parent, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the row is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemCaiGouOrderManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // id is overwritten before each search, so a break leaves it holding the first id not found;
    // if billNo and createtime resolve but createtime_tv does not, id is R.id.createtime_tv.
    missingId: {
      id = R.id.billNo;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // if rootView is not a ViewGroup or nothing matches.
      TextView billNo = ViewBindings.findChildViewById(rootView, id);
      if (billNo == null) {
        break missingId;
      }

      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.createtime_tv;
      TextView createtimeTv = ViewBindings.findChildViewById(rootView, id);
      if (createtimeTv == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.item_delete;
      LinearLayout itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_edit;
      LinearLayout itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.item_notice;
      LinearLayout itemNotice = ViewBindings.findChildViewById(rootView, id);
      if (itemNotice == null) {
        break missingId;
      }

      id = R.id.item_notice_msg;
      TextView itemNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (itemNoticeMsg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a LinearLayout; any other root fails
      // here with ClassCastException even when every child was found.
      return new ItemCaiGouOrderManagerBinding((LinearLayout) rootView, billNo, createtime,
          createtimeTv, edit, itemDelete, itemEdit, itemNotice, itemNoticeMsg, name, nameTv, state);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
