/*
 * Binds the activity_pay layout to typed references for its views. Both inflate overloads end in
 * bind, and bind can also take a root inflated elsewhere. bind makes twenty-one direct lookups in
 * a fixed order, with no nested binding, and builds the holder only when every one succeeds.
 * Otherwise it throws a NullPointerException naming the first id not found. The binding stores
 * view references only; reading or changing their contents is left to the caller.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The constructor is private, so bind is the only way to create an instance; every field is final
 * and keeps the view found at bind time.
 */
public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of six EditText fields, along with bankName, compAddress, compTel, ticketCode and
   * ticketTitle; the binding keeps no copy of their text.
   */
  @NonNull
  public final EditText bankAccount;

  @NonNull
  public final EditText bankName;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final EditText compAddress;

  @NonNull
  public final EditText compTel;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final ImageView payIcon;

  @NonNull
  public final TextView payName;

  @NonNull
  public final TextView payOrder;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productTime;

  @NonNull
  public final EditText ticketCode;

  @NonNull
  public final ImageView ticketCompany;

  @NonNull
  public final ImageView ticketNo;

  @NonNull
  public final ImageView ticketPeron;

  @NonNull
  public final EditText ticketTitle;

  @NonNull
  public final LinearLayout ticketType;

  @NonNull
  public final ImageView ticketYes;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final LinearLayout vipLayout;

  /**
   * Stores twenty-one views and does no checks of its own; each non-null guarantee comes from the
   * lookups in bind.
   */
  private ActivityPayBinding(@NonNull ConstraintLayout rootView, @NonNull EditText bankAccount,
      @NonNull EditText bankName, @NonNull LinearLayout bottomLayout, @NonNull EditText compAddress,
      @NonNull EditText compTel, @NonNull LinearLayout more, @NonNull ImageView payIcon,
      @NonNull TextView payName, @NonNull TextView payOrder, @NonNull TextView price,
      @NonNull TextView productName, @NonNull TextView productTime, @NonNull EditText ticketCode,
      @NonNull ImageView ticketCompany, @NonNull ImageView ticketNo,
      @NonNull ImageView ticketPeron, @NonNull EditText ticketTitle,
      @NonNull LinearLayout ticketType, @NonNull ImageView ticketYes, @NonNull TextView totalPrice,
      @NonNull LinearLayout vipLayout) {
    this.rootView = rootView;
    this.bankAccount = bankAccount;
    this.bankName = bankName;
    this.bottomLayout = bottomLayout;
    this.compAddress = compAddress;
    this.compTel = compTel;
    this.more = more;
    this.payIcon = payIcon;
    this.payName = payName;
    this.payOrder = payOrder;
    this.price = price;
    this.productName = productName;
    this.productTime = productTime;
    this.ticketCode = ticketCode;
    this.ticketCompany = ticketCompany;
    this.ticketNo = ticketNo;
    this.ticketPeron = ticketPeron;
    this.ticketTitle = ticketTitle;
    this.ticketType = ticketType;
    this.ticketYes = ticketYes;
    this.totalPrice = totalPrice;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, typed as ConstraintLayout because bind cast it.
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, while parent still supplies
    // layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception below.
    int id;
    missingId: {
      // The ids in this layout mix camelCase, as in bankAccount, with snake_case, as in
      // bottom_layout; the R.id constants follow the layout's spelling, while every field name is
      // camelCase.
      id = R.id.bankAccount;
      // findChildViewById is generic, so the assignment casts: a view with this id but not an
      // EditText throws ClassCastException instead of being treated as missing.
      EditText bankAccount = ViewBindings.findChildViewById(rootView, id);
      if (bankAccount == null) {
        break missingId;
      }

      id = R.id.bankName;
      EditText bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.compAddress;
      EditText compAddress = ViewBindings.findChildViewById(rootView, id);
      if (compAddress == null) {
        break missingId;
      }

      id = R.id.compTel;
      EditText compTel = ViewBindings.findChildViewById(rootView, id);
      if (compTel == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.pay_icon;
      ImageView payIcon = ViewBindings.findChildViewById(rootView, id);
      if (payIcon == null) {
        break missingId;
      }

      id = R.id.pay_name;
      TextView payName = ViewBindings.findChildViewById(rootView, id);
      if (payName == null) {
        break missingId;
      }

      id = R.id.pay_order;
      TextView payOrder = ViewBindings.findChildViewById(rootView, id);
      if (payOrder == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_time;
      TextView productTime = ViewBindings.findChildViewById(rootView, id);
      if (productTime == null) {
        break missingId;
      }

      // Order decides what is reported: if both ticketCode and vip_layout are absent, only
      // ticketCode appears in the message, because the break happens here first.
      id = R.id.ticketCode;
      EditText ticketCode = ViewBindings.findChildViewById(rootView, id);
      if (ticketCode == null) {
        break missingId;
      }

      id = R.id.ticket_company;
      ImageView ticketCompany = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompany == null) {
        break missingId;
      }

      id = R.id.ticket_no;
      ImageView ticketNo = ViewBindings.findChildViewById(rootView, id);
      if (ticketNo == null) {
        break missingId;
      }

      id = R.id.ticket_peron;
      ImageView ticketPeron = ViewBindings.findChildViewById(rootView, id);
      if (ticketPeron == null) {
        break missingId;
      }

      id = R.id.ticketTitle;
      EditText ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.ticket_type;
      LinearLayout ticketType = ViewBindings.findChildViewById(rootView, id);
      if (ticketType == null) {
        break missingId;
      }

      id = R.id.ticket_yes;
      ImageView ticketYes = ViewBindings.findChildViewById(rootView, id);
      if (ticketYes == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      LinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-one lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityPayBinding((ConstraintLayout) rootView, bankAccount, bankName,
          bottomLayout, compAddress, compTel, more, payIcon, payName, payOrder, price, productName,
          productTime, ticketCode, ticketCompany, ticketNo, ticketPeron, ticketTitle, ticketType,
          ticketYes, totalPrice, vipLayout);
    }
    // Reached only through a break, with id set to the failed lookup; a missing total price view
    // gives "Missing required view with ID: com.tornevel.ticket:id/total_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
