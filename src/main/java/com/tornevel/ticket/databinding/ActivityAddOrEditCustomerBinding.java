/*
 * Gives typed references to the views of the add-or-edit-customer layout. Either inflate overload
 * builds the tree from R.layout.activity_add_or_edit_customer and hands its root to bind. bind
 * looks up twenty-six child ids in a fixed order and passes the results to the private
 * constructor. Construction is all or nothing: the first id that cannot be found stops bind with a
 * NullPointerException naming it, so a returned binding never holds a null view. The object keeps
 * no other state, and getRoot returns the same ConstraintLayout the lookups ran against.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAddOrEditCustomerBinding implements ViewBinding {
  /**
   * The top of the tree that bind was given, cast to ConstraintLayout; getRoot hands back exactly
   * this object, the view the lookups ran against.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is final and assigned once in the constructor. None is null after
   * construction, because bind calls the constructor only after every lookup has succeeded.
   */
  @NonNull
  public final TextView addAddressBook;

  @NonNull
  public final LinearLayout addressBook;

  @NonNull
  public final LinearLayout btnFoldOrUnfold;

  @NonNull
  public final TextView btnSave;

  /**
   * The declared type is enforced when bind assigns the lookup result. A view with this id but of
   * another class fails there with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final EditText compAddress;

  @NonNull
  public final TextView compAddressRequrie;

  @NonNull
  public final EditText compCode;

  @NonNull
  public final TextView compCodeRequrie;

  @NonNull
  public final TextView compCodeTv;

  @NonNull
  public final EditText compName;

  @NonNull
  public final TextView compNameTv;

  @NonNull
  public final EditText compPrincipal;

  @NonNull
  public final TextView compTag;

  @NonNull
  public final TextView compTagTv;

  @NonNull
  public final TextView compType;

  @NonNull
  public final TextView customerTags;

  @NonNull
  public final EditText deliveryAddress;

  @NonNull
  public final ImageView imgFoldOrUnfold;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView scanBtn;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final TextView stepcode;

  @NonNull
  public final TextView titleName1;

  /**
   * The stubs are captured as placeholders at bind time. Inflating a ViewStub removes it from its
   * parent, so after that these fields point at a detached view rather than at the inflated
   * content.
   */
  @NonNull
  public final ViewStub viewStub1;

  @NonNull
  public final ViewStub viewStub2;

  /**
   * Private, so bind is the only way to build an instance; the arguments follow field order and
   * are stored without further checks.
   */
  private ActivityAddOrEditCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addAddressBook, @NonNull LinearLayout addressBook,
      @NonNull LinearLayout btnFoldOrUnfold, @NonNull TextView btnSave, @NonNull EditText compAddress,
      @NonNull TextView compAddressRequrie, @NonNull EditText compCode,
      @NonNull TextView compCodeRequrie, @NonNull TextView compCodeTv, @NonNull EditText compName,
      @NonNull TextView compNameTv, @NonNull EditText compPrincipal, @NonNull TextView compTag,
      @NonNull TextView compTagTv, @NonNull TextView compType, @NonNull TextView customerTags,
      @NonNull EditText deliveryAddress, @NonNull ImageView imgFoldOrUnfold,
      @NonNull LinearLayout layoutMore, @NonNull TextView price, @NonNull TextView scanBtn,
      @NonNull TextView searchBtn, @NonNull TextView stepcode, @NonNull TextView titleName1,
      @NonNull ViewStub viewStub1, @NonNull ViewStub viewStub2) {
    // Plain stores with no validation; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.addAddressBook = addAddressBook;
    this.addressBook = addressBook;
    this.btnFoldOrUnfold = btnFoldOrUnfold;
    this.btnSave = btnSave;
    this.compAddress = compAddress;
    this.compAddressRequrie = compAddressRequrie;
    this.compCode = compCode;
    this.compCodeRequrie = compCodeRequrie;
    this.compCodeTv = compCodeTv;
    this.compName = compName;
    this.compNameTv = compNameTv;
    this.compPrincipal = compPrincipal;
    this.compTag = compTag;
    this.compTagTv = compTagTv;
    this.compType = compType;
    this.customerTags = customerTags;
    this.deliveryAddress = deliveryAddress;
    this.imgFoldOrUnfold = imgFoldOrUnfold;
    this.layoutMore = layoutMore;
    this.price = price;
    this.scanBtn = scanBtn;
    this.searchBtn = searchBtn;
    this.stepcode = stepcode;
    this.titleName1 = titleName1;
    this.viewStub1 = viewStub1;
    this.viewStub2 = viewStub2;
  }

  /**
   * Satisfies ViewBinding by returning the stored root; it never does a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityAddOrEditCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true it is
   * dereferenced to add the root and must be non-null.
   */
  @NonNull
  public static ActivityAddOrEditCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_add_or_edit_customer, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root, not parent, as the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one built by inflate. Ids are resolved among
   * rootView's descendants, and rootView itself must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityAddOrEditCustomerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept in "id" for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed sequence, so when several ids are absent only the first one in
      // the sequence is reported. For example, with both address_book and price missing, only
      // address_book is named.
      id = R.id.add_address_book;
      TextView addAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (addAddressBook == null) {
        break missingId;
      }

      id = R.id.address_book;
      LinearLayout addressBook = ViewBindings.findChildViewById(rootView, id);
      if (addressBook == null) {
        break missingId;
      }

      id = R.id.btn_fold_or_unfold;
      LinearLayout btnFoldOrUnfold = ViewBindings.findChildViewById(rootView, id);
      if (btnFoldOrUnfold == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.comp_address;
      EditText compAddress = ViewBindings.findChildViewById(rootView, id);
      if (compAddress == null) {
        break missingId;
      }

      id = R.id.comp_address_requrie;
      TextView compAddressRequrie = ViewBindings.findChildViewById(rootView, id);
      if (compAddressRequrie == null) {
        break missingId;
      }

      id = R.id.comp_code;
      EditText compCode = ViewBindings.findChildViewById(rootView, id);
      if (compCode == null) {
        break missingId;
      }

      id = R.id.comp_code_requrie;
      TextView compCodeRequrie = ViewBindings.findChildViewById(rootView, id);
      if (compCodeRequrie == null) {
        break missingId;
      }

      id = R.id.comp_code_tv;
      TextView compCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (compCodeTv == null) {
        break missingId;
      }

      id = R.id.comp_name;
      EditText compName = ViewBindings.findChildViewById(rootView, id);
      if (compName == null) {
        break missingId;
      }

      id = R.id.comp_name_tv;
      TextView compNameTv = ViewBindings.findChildViewById(rootView, id);
      if (compNameTv == null) {
        break missingId;
      }

      id = R.id.comp_principal;
      EditText compPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (compPrincipal == null) {
        break missingId;
      }

      id = R.id.comp_tag;
      TextView compTag = ViewBindings.findChildViewById(rootView, id);
      if (compTag == null) {
        break missingId;
      }

      id = R.id.comp_tag_tv;
      TextView compTagTv = ViewBindings.findChildViewById(rootView, id);
      if (compTagTv == null) {
        break missingId;
      }

      id = R.id.comp_type;
      TextView compType = ViewBindings.findChildViewById(rootView, id);
      if (compType == null) {
        break missingId;
      }

      id = R.id.customer_tags;
      TextView customerTags = ViewBindings.findChildViewById(rootView, id);
      if (customerTags == null) {
        break missingId;
      }

      id = R.id.delivery_address;
      EditText deliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddress == null) {
        break missingId;
      }

      id = R.id.img_fold_or_unfold;
      ImageView imgFoldOrUnfold = ViewBindings.findChildViewById(rootView, id);
      if (imgFoldOrUnfold == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      TextView scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.stepcode;
      TextView stepcode = ViewBindings.findChildViewById(rootView, id);
      if (stepcode == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      // The stubs must still be in the tree when bind runs. Once a stub has been inflated, its id
      // may no longer resolve here.
      id = R.id.viewStub_1;
      ViewStub viewStub1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub1 == null) {
        break missingId;
      }

      id = R.id.viewStub_2;
      ViewStub viewStub2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub2 == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned views; the cast of rootView is the one
      // step left that can still fail.
      return new ActivityAddOrEditCustomerBinding((ConstraintLayout) rootView, addAddressBook,
          addressBook, btnFoldOrUnfold, btnSave, compAddress, compAddressRequrie, compCode,
          compCodeRequrie, compCodeTv, compName, compNameTv, compPrincipal, compTag, compTagTv,
          compType, customerTags, deliveryAddress, imgFoldOrUnfold, layoutMore, price, scanBtn,
          searchBtn, stepcode, titleName1, viewStub1, viewStub2);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // com.tornevel.ticket:id/add_address_book when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
