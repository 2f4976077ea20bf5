/*
 * Gives typed references to the views of the add-or-edit-dangkou layout. inflate builds the tree
 * from R.layout.activity_add_or_edit_dangkou and passes its root to bind. bind looks up
 * thirty-five child ids in a fixed order and hands them to the private constructor. The views are
 * twelve EditText fields, ten TextViews, six ImageViews and seven ExpandableGridView instances.
 * Construction is all or nothing: the first id that cannot be found stops bind with a
 * NullPointerException naming it, so a returned binding never holds a null view. getRoot returns
 * the same ConstraintLayout the lookups ran against.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ActivityAddOrEditDangkouBinding implements ViewBinding {
  /**
   * The top view passed to bind, already cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final, set once by the constructor and non-null afterwards, because
   * bind calls the constructor only after every lookup has succeeded.
   */
  @NonNull
  public final EditText address;

  @NonNull
  public final TextView btnSave;

  /**
   * Typed as ExpandableGridView, so the view under card_img must be that class or a subclass. A
   * view of another class fails at the assignment in bind with ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final ExpandableGridView cardImg;

  /**
   * Field names follow the ids with underscores removed and the next letter upper-cased:
   * cardType_1 gives cardType1 and isSelfCheckOrg_no gives isSelfCheckOrgNo. Ids already in camel
   * case, such as stallContactPhone, keep their spelling.
   */
  @NonNull
  public final ImageView cardType1;

  @NonNull
  public final ImageView cardType2;

  @NonNull
  public final EditText chandi;

  @NonNull
  public final TextView compName;

  @NonNull
  public final TextView isOpen;

  @NonNull
  public final ImageView isSelfCheckOrgNo;

  @NonNull
  public final ImageView isSelfCheckOrgYes;

  @NonNull
  public final ExpandableGridView mqsbxy;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText remark;

  @NonNull
  public final ExpandableGridView scaqxy;

  @NonNull
  public final EditText selfCheckCount;

  @NonNull
  public final EditText sfzCode;

  @NonNull
  public final ExpandableGridView sfzImg;

  @NonNull
  public final TextView sfzOutdate;

  @NonNull
  public final EditText stallContact;

  @NonNull
  public final EditText stallContactPhone;

  @NonNull
  public final ExpandableGridView stallContactPic;

  @NonNull
  public final ImageView stallContactSexMan;

  @NonNull
  public final ImageView stallContactSexWoman;

  @NonNull
  public final EditText stallName;

  @NonNull
  public final EditText stallNo;

  @NonNull
  public final TextView stallNoDate;

  @NonNull
  public final EditText stallPosition;

  @NonNull
  public final TextView stallProducts;

  @NonNull
  public final TextView stallType;

  @NonNull
  public final TextView storeNames;

  @NonNull
  public final TextView titleName1;

  @NonNull
  public final EditText xkzCode;

  @NonNull
  public final ExpandableGridView xkzImg;

  @NonNull
  public final TextView xkzOutdate;

  @NonNull
  public final ExpandableGridView zlaqxy;

  /**
   * Private and reached only from bind; the thirty-five arguments follow field order and are
   * stored unchecked. Adding a view means changing this signature, the assignments and the call in
   * bind together.
   */
  private ActivityAddOrEditDangkouBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText address, @NonNull TextView btnSave, @NonNull ExpandableGridView cardImg,
      @NonNull ImageView cardType1, @NonNull ImageView cardType2, @NonNull EditText chandi,
      @NonNull TextView compName, @NonNull TextView isOpen, @NonNull ImageView isSelfCheckOrgNo,
      @NonNull ImageView isSelfCheckOrgYes, @NonNull ExpandableGridView mqsbxy,
      @NonNull EditText password, @NonNull EditText remark, @NonNull ExpandableGridView scaqxy,
      @NonNull EditText selfCheckCount, @NonNull EditText sfzCode,
      @NonNull ExpandableGridView sfzImg, @NonNull TextView sfzOutdate,
      @NonNull EditText stallContact, @NonNull EditText stallContactPhone,
      @NonNull ExpandableGridView stallContactPic, @NonNull ImageView stallContactSexMan,
      @NonNull ImageView stallContactSexWoman, @NonNull EditText stallName,
      @NonNull EditText stallNo, @NonNull TextView stallNoDate, @NonNull EditText stallPosition,
      @NonNull TextView stallProducts, @NonNull TextView stallType, @NonNull TextView storeNames,
      @NonNull TextView titleName1, @NonNull EditText xkzCode, @NonNull ExpandableGridView xkzImg,
      @NonNull TextView xkzOutdate, @NonNull ExpandableGridView zlaqxy) {
    // Plain stores with no validation; the non-null guarantee comes entirely from the checks in
    // bind.
    this.rootView = rootView;
    this.address = address;
    this.btnSave = btnSave;
    this.cardImg = cardImg;
    this.cardType1 = cardType1;
    this.cardType2 = cardType2;
    this.chandi = chandi;
    this.compName = compName;
    this.isOpen = isOpen;
    this.isSelfCheckOrgNo = isSelfCheckOrgNo;
    this.isSelfCheckOrgYes = isSelfCheckOrgYes;
    this.mqsbxy = mqsbxy;
    this.password = password;
    this.remark = remark;
    this.scaqxy = scaqxy;
    this.selfCheckCount = selfCheckCount;
    this.sfzCode = sfzCode;
    this.sfzImg = sfzImg;
    this.sfzOutdate = sfzOutdate;
    this.stallContact = stallContact;
    this.stallContactPhone = stallContactPhone;
    this.stallContactPic = stallContactPic;
    this.stallContactSexMan = stallContactSexMan;
    this.stallContactSexWoman = stallContactSexWoman;
    this.stallName = stallName;
    this.stallNo = stallNo;
    this.stallNoDate = stallNoDate;
    this.stallPosition = stallPosition;
    this.stallProducts = stallProducts;
    this.stallType = stallType;
    this.storeNames = storeNames;
    this.titleName1 = titleName1;
    this.xkzCode = xkzCode;
    this.xkzImg = xkzImg;
    this.xkzOutdate = xkzOutdate;
    this.zlaqxy = zlaqxy;
  }

  /**
   * Implements ViewBinding by returning the stored root and performs no lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static ActivityAddOrEditDangkouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root. When it is false, parent may be null and serves only during inflation.
   */
  @NonNull
  public static ActivityAddOrEditDangkouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root. Passing true
    // would return parent, and bind would then receive parent instead of this layout.
    View root = inflater.inflate(R.layout.activity_add_or_edit_dangkou, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same attached result while keeping root as the
      // value that gets bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose ids match. Lookups are limited to rootView's descendants, and
   * rootView itself must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityAddOrEditDangkouBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept in "id" for the error message.
    int id;
    missingId: {
      // The order of these steps decides which id is reported when several are absent. For
      // example, with both address and zlaqxy missing, only address is named, because its lookup
      // comes first.
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // btn_save and title_name1 are also looked up by the customer layout's binding. R.id
      // constants are app-wide, but the search only matches views under this rootView.
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.card_img;
      ExpandableGridView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      id = R.id.cardType_1;
      ImageView cardType1 = ViewBindings.findChildViewById(rootView, id);
      if (cardType1 == null) {
        break missingId;
      }

      id = R.id.cardType_2;
      ImageView cardType2 = ViewBindings.findChildViewById(rootView, id);
      if (cardType2 == null) {
        break missingId;
      }

      id = R.id.chandi;
      EditText chandi = ViewBindings.findChildViewById(rootView, id);
      if (chandi == null) {
        break missingId;
      }

      id = R.id.compName;
      TextView compName = ViewBindings.findChildViewById(rootView, id);
      if (compName == null) {
        break missingId;
      }

      id = R.id.isOpen;
      TextView isOpen = ViewBindings.findChildViewById(rootView, id);
      if (isOpen == null) {
        break missingId;
      }

      id = R.id.isSelfCheckOrg_no;
      ImageView isSelfCheckOrgNo = ViewBindings.findChildViewById(rootView, id);
      if (isSelfCheckOrgNo == null) {
        break missingId;
      }

      id = R.id.isSelfCheckOrg_yes;
      ImageView isSelfCheckOrgYes = ViewBindings.findChildViewById(rootView, id);
      if (isSelfCheckOrgYes == null) {
        break missingId;
      }

      id = R.id.mqsbxy;
      ExpandableGridView mqsbxy = ViewBindings.findChildViewById(rootView, id);
      if (mqsbxy == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.scaqxy;
      ExpandableGridView scaqxy = ViewBindings.findChildViewById(rootView, id);
      if (scaqxy == null) {
        break missingId;
      }

      id = R.id.selfCheckCount;
      EditText selfCheckCount = ViewBindings.findChildViewById(rootView, id);
      if (selfCheckCount == null) {
        break missingId;
      }

      id = R.id.sfzCode;
      EditText sfzCode = ViewBindings.findChildViewById(rootView, id);
      if (sfzCode == null) {
        break missingId;
      }

      id = R.id.sfzImg;
      ExpandableGridView sfzImg = ViewBindings.findChildViewById(rootView, id);
      if (sfzImg == null) {
        break missingId;
      }

      id = R.id.sfzOutdate;
      TextView sfzOutdate = ViewBindings.findChildViewById(rootView, id);
      if (sfzOutdate == null) {
        break missingId;
      }

      id = R.id.stallContact;
      EditText stallContact = ViewBindings.findChildViewById(rootView, id);
      if (stallContact == null) {
        break missingId;
      }

      id = R.id.stallContactPhone;
      EditText stallContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (stallContactPhone == null) {
        break missingId;
      }

      id = R.id.stallContactPic;
      ExpandableGridView stallContactPic = ViewBindings.findChildViewById(rootView, id);
      if (stallContactPic == null) {
        break missingId;
      }

      id = R.id.stallContactSex_man;
      ImageView stallContactSexMan = ViewBindings.findChildViewById(rootView, id);
      if (stallContactSexMan == null) {
        break missingId;
      }

      id = R.id.stallContactSex_woman;
      ImageView stallContactSexWoman = ViewBindings.findChildViewById(rootView, id);
      if (stallContactSexWoman == null) {
        break missingId;
      }

      id = R.id.stallName;
      EditText stallName = ViewBindings.findChildViewById(rootView, id);
      if (stallName == null) {
        break missingId;
      }

      id = R.id.stallNo;
      EditText stallNo = ViewBindings.findChildViewById(rootView, id);
      if (stallNo == null) {
        break missingId;
      }

      id = R.id.stallNoDate;
      TextView stallNoDate = ViewBindings.findChildViewById(rootView, id);
      if (stallNoDate == null) {
        break missingId;
      }

      id = R.id.stallPosition;
      EditText stallPosition = ViewBindings.findChildViewById(rootView, id);
      if (stallPosition == null) {
        break missingId;
      }

      id = R.id.stallProducts;
      TextView stallProducts = ViewBindings.findChildViewById(rootView, id);
      if (stallProducts == null) {
        break missingId;
      }

      id = R.id.stallType;
      TextView stallType = ViewBindings.findChildViewById(rootView, id);
      if (stallType == null) {
        break missingId;
      }

      id = R.id.storeNames;
      TextView storeNames = ViewBindings.findChildViewById(rootView, id);
      if (storeNames == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      id = R.id.xkzCode;
      EditText xkzCode = ViewBindings.findChildViewById(rootView, id);
      if (xkzCode == null) {
        break missingId;
      }

      id = R.id.xkzImg;
      ExpandableGridView xkzImg = ViewBindings.findChildViewById(rootView, id);
      if (xkzImg == null) {
        break missingId;
      }

      id = R.id.xkzOutdate;
      TextView xkzOutdate = ViewBindings.findChildViewById(rootView, id);
      if (xkzOutdate == null) {
        break missingId;
      }

      id = R.id.zlaqxy;
      ExpandableGridView zlaqxy = ViewBindings.findChildViewById(rootView, id);
      if (zlaqxy == null) {
        break missingId;
      }

      // Reached only after all thirty-five lookups returned views; the cast of rootView is the one
      // step here that can still fail.
      return new ActivityAddOrEditDangkouBinding((ConstraintLayout) rootView, address, btnSave,
          cardImg, cardType1, cardType2, chandi, compName, isOpen, isSelfCheckOrgNo,
          isSelfCheckOrgYes, mqsbxy, password, remark, scaqxy, selfCheckCount, sfzCode, sfzImg,
          sfzOutdate, stallContact, stallContactPhone, stallContactPic, stallContactSexMan,
          stallContactSexWoman, stallName, stallNo, stallNoDate, stallPosition, stallProducts,
          stallType, storeNames, titleName1, xkzCode, xkzImg, xkzOutdate, zlaqxy);
    }
    // Resolves to the "package:type/entry" name, e.g. com.tornevel.ticket:id/address when the first
    // lookup fails. id is always set here, because each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with the resource name appended, and no
    // partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
