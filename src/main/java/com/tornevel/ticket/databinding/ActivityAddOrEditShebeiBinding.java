/*
 * Gives typed access to the views of the activity_add_or_edit_shebei layout: thirteen public final
 * fields, most of them EditText inputs along with one ExpandableGridView, plus the root
 * ConstraintLayout from getRoot. The inflate methods build the tree and call bind. Bind checks all
 * thirteen ids in field order and either constructs the instance or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ActivityAddOrEditShebeiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText code;

  /**
   * Narrowed to the project's ExpandableGridView, so the view with id gridview must be that class
   * or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ExpandableGridView gridview;

  /**
   * The id gridviewTV maps to the field unchanged because it contains no underscores.
   */
  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final EditText leibie;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText pentityaddress;

  @NonNull
  public final EditText pentityname;

  @NonNull
  public final EditText remark;

  @NonNull
  public final EditText shangbiao;

  @NonNull
  public final TextView shebeiType;

  /**
   * userBumen keeps the id's camel case as written, since the mapping only changes characters
   * after underscores.
   */
  @NonNull
  public final EditText userBumen;

  @NonNull
  public final EditText yongtu;

  /**
   * Private and reached only from bind after every lookup succeeds. Nine parameters are EditText,
   * so their order here and at the call in bind must stay in step.
   */
  private ActivityAddOrEditShebeiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull EditText code, @NonNull ExpandableGridView gridview,
      @NonNull TextView gridviewTV, @NonNull EditText leibie, @NonNull EditText name,
      @NonNull EditText pentityaddress, @NonNull EditText pentityname, @NonNull EditText remark,
      @NonNull EditText shangbiao, @NonNull TextView shebeiType, @NonNull EditText userBumen,
      @NonNull EditText yongtu) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.code = code;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.leibie = leibie;
    this.name = name;
    this.pentityaddress = pentityaddress;
    this.pentityname = pentityname;
    this.remark = remark;
    this.shangbiao = shangbiao;
    this.shebeiType = shebeiType;
    this.userBumen = userBumen;
    this.yongtu = yongtu;
  }

  /**
   * Returns the same root on every call; it is the view given to bind, not any parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditShebeiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditShebeiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the layout root; asking inflate to attach would
    // return the parent and break the cast in bind.
    View root = inflater.inflate(R.layout.activity_add_or_edit_shebei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditShebeiBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Because id is assigned just before each lookup, breaking out leaves id equal to the failing
    // lookup's id, e.g. R.id.remark if remark is the first view missing.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.gridview;
      ExpandableGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.gridviewTV;
      TextView gridviewTV = ViewBindings.findChildViewById(rootView, id);
      if (gridviewTV == null) {
        break missingId;
      }

      id = R.id.leibie;
      EditText leibie = ViewBindings.findChildViewById(rootView, id);
      if (leibie == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pentityaddress;
      EditText pentityaddress = ViewBindings.findChildViewById(rootView, id);
      if (pentityaddress == null) {
        break missingId;
      }

      id = R.id.pentityname;
      EditText pentityname = ViewBindings.findChildViewById(rootView, id);
      if (pentityname == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.shangbiao;
      EditText shangbiao = ViewBindings.findChildViewById(rootView, id);
      if (shangbiao == null) {
        break missingId;
      }

      id = R.id.shebeiType;
      TextView shebeiType = ViewBindings.findChildViewById(rootView, id);
      if (shebeiType == null) {
        break missingId;
      }

      id = R.id.userBumen;
      EditText userBumen = ViewBindings.findChildViewById(rootView, id);
      if (userBumen == null) {
        break missingId;
      }

      id = R.id.yongtu;
      EditText yongtu = ViewBindings.findChildViewById(rootView, id);
      if (yongtu == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views; a root that is not a
      // ConstraintLayout still throws ClassCastException here.
      return new ActivityAddOrEditShebeiBinding((ConstraintLayout) rootView, btnSave, code, gridview,
          gridviewTV, leibie, name, pentityaddress, pentityname, remark, shangbiao, shebeiType,
          userBumen, yongtu);
    }
    // Turns the numeric id into its package:type/entry name so the message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
