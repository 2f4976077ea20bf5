/*
 * Binds a row layout that has three text fields and a state text, plus two menu groups, menu1 and
 * menu2. Each group is a ConstraintLayout with LinearLayout entries, four for menu1 and five for
 * menu2. inflate creates the tree, and bind resolves all fifteen children by id in declaration
 * order, so an instance exists only when every one of them is present. The fields are final and
 * assigned once, in the private constructor.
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

public final class ItemPreRegistManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billNo;

  @NonNull
  public final TextView entityname;

  @NonNull
  public final TextView inDate;

  /**
   * menu1 and menu2 are typed ConstraintLayout while their entries are LinearLayout; changing a
   * view's class in the layout means changing the matching type here and in bind.
   */
  @NonNull
  public final ConstraintLayout menu1;

  @NonNull
  public final LinearLayout menu1ItemDelete;

  @NonNull
  public final LinearLayout menu1ItemEdit;

  @NonNull
  public final LinearLayout menu1ItemReedit;

  @NonNull
  public final LinearLayout menu1ItemView;

  @NonNull
  public final ConstraintLayout menu2;

  @NonNull
  public final LinearLayout menu2ItemHeyan;

  /**
   * menu1ItemReedit and menu2ItemReedit come from separate ids, menu1_item_reedit and
   * menu2_item_reedit, so the two groups never share a view; the same holds for the two View
   * entries.
   */
  @NonNull
  public final LinearLayout menu2ItemReedit;

  @NonNull
  public final LinearLayout menu2ItemShenhe;

  @NonNull
  public final LinearLayout menu2ItemView;

  @NonNull
  public final LinearLayout menu2ItemYushen;

  @NonNull
  public final TextView state;

  /**
   * Sixteen parameters in the same order as the fields. They are positional and many share a type,
   * so swapping two LinearLayout arguments would still compile and bind the wrong views.
   */
  private ItemPreRegistManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView billNo,
      @NonNull TextView entityname, @NonNull TextView inDate, @NonNull ConstraintLayout menu1,
      @NonNull LinearLayout menu1ItemDelete, @NonNull LinearLayout menu1ItemEdit,
      @NonNull LinearLayout menu1ItemReedit, @NonNull LinearLayout menu1ItemView,
      @NonNull ConstraintLayout menu2, @NonNull LinearLayout menu2ItemHeyan,
      @NonNull LinearLayout menu2ItemReedit, @NonNull LinearLayout menu2ItemShenhe,
      @NonNull LinearLayout menu2ItemView, @NonNull LinearLayout menu2ItemYushen,
      @NonNull TextView state) {
    this.rootView = rootView;
    this.billNo = billNo;
    this.entityname = entityname;
    this.inDate = inDate;
    this.menu1 = menu1;
    this.menu1ItemDelete = menu1ItemDelete;
    this.menu1ItemEdit = menu1ItemEdit;
    this.menu1ItemReedit = menu1ItemReedit;
    this.menu1ItemView = menu1ItemView;
    this.menu2 = menu2;
    this.menu2ItemHeyan = menu2ItemHeyan;
    this.menu2ItemReedit = menu2ItemReedit;
    this.menu2ItemShenhe = menu2ItemShenhe;
    this.menu2ItemView = menu2ItemView;
    this.menu2ItemYushen = menu2ItemYushen;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreRegistManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreRegistManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pre_regist_manager, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreRegistManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from top to bottom; the first null breaks out with id left at that view's id,
    // and no later view is searched.
    missingId: {
      id = R.id.billNo;
      TextView billNo = ViewBindings.findChildViewById(rootView, id);
      if (billNo == null) {
        break missingId;
      }

      id = R.id.entityname;
      TextView entityname = ViewBindings.findChildViewById(rootView, id);
      if (entityname == null) {
        break missingId;
      }

      id = R.id.inDate;
      TextView inDate = ViewBindings.findChildViewById(rootView, id);
      if (inDate == null) {
        break missingId;
      }

      id = R.id.menu1;
      ConstraintLayout menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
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

      id = R.id.menu1_item_reedit;
      LinearLayout menu1ItemReedit = ViewBindings.findChildViewById(rootView, id);
      if (menu1ItemReedit == null) {
        break missingId;
      }

      id = R.id.menu1_item_view;
      LinearLayout menu1ItemView = ViewBindings.findChildViewById(rootView, id);
      if (menu1ItemView == null) {
        break missingId;
      }

      id = R.id.menu2;
      ConstraintLayout menu2 = ViewBindings.findChildViewById(rootView, id);
      if (menu2 == null) {
        break missingId;
      }

      // Example: if everything up to menu2 resolves but menu2_item_heyan is absent, the break
      // happens here with id set to menu2_item_heyan, and the message reports that name.
      id = R.id.menu2_item_heyan;
      LinearLayout menu2ItemHeyan = ViewBindings.findChildViewById(rootView, id);
      if (menu2ItemHeyan == null) {
        break missingId;
      }

      id = R.id.menu2_item_reedit;
      LinearLayout menu2ItemReedit = ViewBindings.findChildViewById(rootView, id);
      if (menu2ItemReedit == null) {
        break missingId;
      }

      id = R.id.menu2_item_shenhe;
      LinearLayout menu2ItemShenhe = ViewBindings.findChildViewById(rootView, id);
      if (menu2ItemShenhe == null) {
        break missingId;
      }

      id = R.id.menu2_item_view;
      LinearLayout menu2ItemView = ViewBindings.findChildViewById(rootView, id);
      if (menu2ItemView == null) {
        break missingId;
      }

      id = R.id.menu2_item_yushen;
      LinearLayout menu2ItemYushen = ViewBindings.findChildViewById(rootView, id);
      if (menu2ItemYushen == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new ItemPreRegistManagerBinding((LinearLayout) rootView, billNo, entityname, inDate,
          menu1, menu1ItemDelete, menu1ItemEdit, menu1ItemReedit, menu1ItemView, menu2,
          menu2ItemHeyan, menu2ItemReedit, menu2ItemShenhe, menu2ItemView, menu2ItemYushen, state);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // The exception is thrown instead of returning null, so callers never get a partly bound
    // instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
