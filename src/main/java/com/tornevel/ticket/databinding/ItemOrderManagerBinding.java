/*
 * Binds the item_order_manager layout, whose root is a LinearLayout, to twenty-one required child
 * views. Among them are three ConstraintLayouts, menu1, menu2 and menu3, and several LinearLayouts
 * whose IDs carry those menu prefixes. bind looks up every child by ID in a fixed order and builds
 * the binding only when every lookup succeeds. Both inflate overloads inflate the layout, attach
 * it to a parent by hand if asked, and then rely on bind. The three menu groups are bound
 * independently, and nothing here shows or hides any of them.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemOrderManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billNo;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView customerType;

  @NonNull
  public final TextView entityname;

  @NonNull
  public final ConstraintLayout menu1;

  /**
   * menu1ItemCopy, menu2ItemCopy and menu3ItemCopy are separate views with separate IDs, so a
   * listener set on one does not reach the others.
   */
  @NonNull
  public final LinearLayout menu1ItemCopy;

  @NonNull
  public final LinearLayout menu1ItemDelete;

  @NonNull
  public final LinearLayout menu1ItemEdit;

  /**
   * This is the only TextView among the menu-prefixed fields; the others are LinearLayouts or the
   * ConstraintLayout groups.
   */
  @NonNull
  public final TextView menu1ItemEditMsg;

  @NonNull
  public final LinearLayout menu1ItemShare;

  @NonNull
  public final ConstraintLayout menu2;

  @NonNull
  public final LinearLayout menu2ItemCancel;

  @NonNull
  public final LinearLayout menu2ItemCopy;

  @NonNull
  public final LinearLayout menu2ItemRefund;

  @NonNull
  public final LinearLayout menu2ItemShare;

  @NonNull
  public final ConstraintLayout menu3;

  @NonNull
  public final LinearLayout menu3ItemCopy;

  @NonNull
  public final LinearLayout menu3ItemShare;

  /**
   * Bound from R.id.oentityname, which is a separate view from entityname; both are required.
   */
  @NonNull
  public final TextView oentityname;

  @NonNull
  public final TextView state;

  /**
   * There are twenty-two positional arguments, most of them LinearLayout or TextView, so the order
   * here must match the call in bind exactly. Swapping two same-typed views compiles and silently
   * stores them under the wrong fields.
   */
  private ItemOrderManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView billNo,
      @NonNull LinearLayout contentView, @NonNull TextView createtime,
      @NonNull TextView customerType, @NonNull TextView entityname, @NonNull ConstraintLayout menu1,
      @NonNull LinearLayout menu1ItemCopy, @NonNull LinearLayout menu1ItemDelete,
      @NonNull LinearLayout menu1ItemEdit, @NonNull TextView menu1ItemEditMsg,
      @NonNull LinearLayout menu1ItemShare, @NonNull ConstraintLayout menu2,
      @NonNull LinearLayout menu2ItemCancel, @NonNull LinearLayout menu2ItemCopy,
      @NonNull LinearLayout menu2ItemRefund, @NonNull LinearLayout menu2ItemShare,
      @NonNull ConstraintLayout menu3, @NonNull LinearLayout menu3ItemCopy,
      @NonNull LinearLayout menu3ItemShare, @NonNull TextView oentityname, @NonNull TextView state) {
    this.rootView = rootView;
    this.billNo = billNo;
    this.contentView = contentView;
    this.createtime = createtime;
    this.customerType = customerType;
    this.entityname = entityname;
    this.menu1 = menu1;
    this.menu1ItemCopy = menu1ItemCopy;
    this.menu1ItemDelete = menu1ItemDelete;
    this.menu1ItemEdit = menu1ItemEdit;
    this.menu1ItemEditMsg = menu1ItemEditMsg;
    this.menu1ItemShare = menu1ItemShare;
    this.menu2 = menu2;
    this.menu2ItemCancel = menu2ItemCancel;
    this.menu2ItemCopy = menu2ItemCopy;
    this.menu2ItemRefund = menu2ItemRefund;
    this.menu2ItemShare = menu2ItemShare;
    this.menu3 = menu3;
    this.menu3ItemCopy = menu3ItemCopy;
    this.menu3ItemShare = menu3ItemShare;
    this.oentityname = oentityname;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attach, so the root's layout_ attributes are not applied
    // as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted. This lets the inflater build params from
    // parent without adding the view; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_order_manager, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true; with null, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // There are twenty-one checks in a row. Each one overwrites id before searching, so any break
    // leaves id on the failing view and skips all later checks.
    missingId: {
      id = R.id.billNo;
      TextView billNo = ViewBindings.findChildViewById(rootView, id);
      if (billNo == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.customer_type;
      TextView customerType = ViewBindings.findChildViewById(rootView, id);
      if (customerType == null) {
        break missingId;
      }

      id = R.id.entityname;
      TextView entityname = ViewBindings.findChildViewById(rootView, id);
      if (entityname == null) {
        break missingId;
      }

      id = R.id.menu1;
      ConstraintLayout menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu1_item_copy;
      LinearLayout menu1ItemCopy = ViewBindings.findChildViewById(rootView, id);
      if (menu1ItemCopy == null) {
        break missingId;
      }

      id = R.id.menu1_item_delete;
      LinearLayout menu1ItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (menu1ItemDelete == null) {
        break missingId;
      }

      id = R.id.menu1_item_edit;
      LinearLayout menu1ItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (menu1ItemEdit == null) {
        break missingId;
      }

      id = R.id.menu1_item_edit_msg;
      TextView menu1ItemEditMsg = ViewBindings.findChildViewById(rootView, id);
      if (menu1ItemEditMsg == null) {
        break missingId;
      }

      id = R.id.menu1_item_share;
      LinearLayout menu1ItemShare = ViewBindings.findChildViewById(rootView, id);
      if (menu1ItemShare == null) {
        break missingId;
      }

      // The menu2 group is required just like menu1, so a layout lacking menu2 fails here with the
      // menu2 ID rather than later.
      id = R.id.menu2;
      ConstraintLayout menu2 = ViewBindings.findChildViewById(rootView, id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu2_item_cancel;
      LinearLayout menu2ItemCancel = ViewBindings.findChildViewById(rootView, id);
      if (menu2ItemCancel == null) {
        break missingId;
      }

      id = R.id.menu2_item_copy;
      LinearLayout menu2ItemCopy = ViewBindings.findChildViewById(rootView, id);
      if (menu2ItemCopy == null) {
        break missingId;
      }

      id = R.id.menu2_item_refund;
      LinearLayout menu2ItemRefund = ViewBindings.findChildViewById(rootView, id);
      if (menu2ItemRefund == null) {
        break missingId;
      }

      id = R.id.menu2_item_share;
      LinearLayout menu2ItemShare = ViewBindings.findChildViewById(rootView, id);
      if (menu2ItemShare == null) {
        break missingId;
      }

      id = R.id.menu3;
      ConstraintLayout menu3 = ViewBindings.findChildViewById(rootView, id);
      if (menu3 == null) {
        break missingId;
      }

      id = R.id.menu3_item_copy;
      LinearLayout menu3ItemCopy = ViewBindings.findChildViewById(rootView, id);
      if (menu3ItemCopy == null) {
        break missingId;
      }

      id = R.id.menu3_item_share;
      LinearLayout menu3ItemShare = ViewBindings.findChildViewById(rootView, id);
      if (menu3ItemShare == null) {
        break missingId;
      }

      id = R.id.oentityname;
      TextView oentityname = ViewBindings.findChildViewById(rootView, id);
      if (oentityname == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Reached only if all twenty-one lookups returned a view. The cast then throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemOrderManagerBinding((LinearLayout) rootView, billNo, contentView, createtime,
          customerType, entityname, menu1, menu1ItemCopy, menu1ItemDelete, menu1ItemEdit,
          menu1ItemEditMsg, menu1ItemShare, menu2, menu2ItemCancel, menu2ItemCopy, menu2ItemRefund,
          menu2ItemShare, menu3, menu3ItemCopy, menu3ItemShare, oentityname, state);
    }
    // Example: if only menu3_item_share is missing, the eighteen earlier lookups pass and id holds
    // R.id.menu3_item_share. The message then ends with com.tornevel.ticket:id/menu3_item_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
