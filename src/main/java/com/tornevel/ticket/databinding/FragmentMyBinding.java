/*
 * Binds the fragment_my layout, whose root is a NestedScrollView, to typed references for
 * twenty-eight views beneath that root. An instance comes from inflate, which builds the tree from
 * the layout resource and hands it to bind, or from bind called directly on a tree that already
 * exists. bind looks up each id in a fixed order and either returns a binding with every field
 * filled or throws, so no field on an existing instance is null. All fields are final and set once
 * in the private constructor, so the binding keeps pointing at the view objects it first found.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot, while this class
 * narrows getRoot's return type to NestedScrollView.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below holds the view bind found under the matching R.id. Ids written with
   * underscores appear here in camel case, for example bg_media becomes bgMedia.
   */
  @NonNull
  public final AppCompatImageView bgMedia;

  @NonNull
  public final LinearLayout btnPayVip;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final LinearLayout btnService;

  @NonNull
  public final LinearLayoutCompat certLayout;

  @NonNull
  public final TextView entityName;

  @NonNull
  public final LinearLayout hardwareList;

  @NonNull
  public final LinearLayout helep;

  @NonNull
  public final LinearLayout jianKong;

  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final LinearLayout myOrder;

  @NonNull
  public final LinearLayout myPayList;

  @NonNull
  public final LinearLayout myPublish;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView outdate;

  @NonNull
  public final LinearLayout peiXun;

  @NonNull
  public final AppCompatImageView setting;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout topLayout2;

  @NonNull
  public final TextView usageDays;

  @NonNull
  public final LinearLayout userAccount;

  @NonNull
  public final LinearLayoutCompat userLayout;

  @NonNull
  public final LinearLayoutCompat userLayoutDefault;

  @NonNull
  public final TextView userLoginCount;

  @NonNull
  public final TextView userMobile;

  @NonNull
  public final ImageFilterView userPortrait;

  @NonNull
  public final LinearLayout youPin;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; the constructor just stores them.
   */
  private FragmentMyBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatImageView bgMedia,
      @NonNull LinearLayout btnPayVip, @NonNull TextView btnRegister, @NonNull LinearLayout btnScan,
      @NonNull LinearLayout btnService, @NonNull LinearLayoutCompat certLayout,
      @NonNull TextView entityName, @NonNull LinearLayout hardwareList,
      @NonNull LinearLayout helep, @NonNull LinearLayout jianKong,
      @NonNull LinearLayout layoutService, @NonNull LinearLayout myOrder,
      @NonNull LinearLayout myPayList, @NonNull LinearLayout myPublish, @NonNull TextView name,
      @NonNull TextView outdate, @NonNull LinearLayout peiXun, @NonNull AppCompatImageView setting,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout topLayout2,
      @NonNull TextView usageDays, @NonNull LinearLayout userAccount,
      @NonNull LinearLayoutCompat userLayout, @NonNull LinearLayoutCompat userLayoutDefault,
      @NonNull TextView userLoginCount, @NonNull TextView userMobile,
      @NonNull ImageFilterView userPortrait, @NonNull LinearLayout youPin) {
    this.rootView = rootView;
    this.bgMedia = bgMedia;
    this.btnPayVip = btnPayVip;
    this.btnRegister = btnRegister;
    this.btnScan = btnScan;
    this.btnService = btnService;
    this.certLayout = certLayout;
    this.entityName = entityName;
    this.hardwareList = hardwareList;
    this.helep = helep;
    this.jianKong = jianKong;
    this.layoutService = layoutService;
    this.myOrder = myOrder;
    this.myPayList = myPayList;
    this.myPublish = myPublish;
    this.name = name;
    this.outdate = outdate;
    this.peiXun = peiXun;
    this.setting = setting;
    this.topLayout = topLayout;
    this.topLayout2 = topLayout2;
    this.usageDays = usageDays;
    this.userAccount = userAccount;
    this.userLayout = userLayout;
    this.userLayoutDefault = userLayoutDefault;
    this.userLoginCount = userLoginCount;
    this.userMobile = userMobile;
    this.userPortrait = userPortrait;
    this.youPin = youPin;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied and the view
   * is left unattached for the caller to add later.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater while its attach flag is always false lets it build layout
   * params suited to parent's type without adding the view; the add happens here only when
   * attachToParent is true. A null parent with attachToParent true reaches parent.addView and
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and can be reported after
    // it.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. Example: if bg_media,
      // btn_pay_vip and btn_register are found but btn_scan is not, id holds R.id.btn_scan when
      // the break runs, and no later id is tried.
      id = R.id.bg_media;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. The result is cast to the declared type, so a view of another
      // class under this id throws ClassCastException instead of breaking out.
      AppCompatImageView bgMedia = ViewBindings.findChildViewById(rootView, id);
      if (bgMedia == null) {
        break missingId;
      }

      id = R.id.btn_pay_vip;
      LinearLayout btnPayVip = ViewBindings.findChildViewById(rootView, id);
      if (btnPayVip == null) {
        break missingId;
      }

      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      LinearLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_service;
      LinearLayout btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.cert_layout;
      LinearLayoutCompat certLayout = ViewBindings.findChildViewById(rootView, id);
      if (certLayout == null) {
        break missingId;
      }

      id = R.id.entityName;
      TextView entityName = ViewBindings.findChildViewById(rootView, id);
      if (entityName == null) {
        break missingId;
      }

      id = R.id.hardware_list;
      LinearLayout hardwareList = ViewBindings.findChildViewById(rootView, id);
      if (hardwareList == null) {
        break missingId;
      }

      id = R.id.helep;
      LinearLayout helep = ViewBindings.findChildViewById(rootView, id);
      if (helep == null) {
        break missingId;
      }

      id = R.id.jian_kong;
      LinearLayout jianKong = ViewBindings.findChildViewById(rootView, id);
      if (jianKong == null) {
        break missingId;
      }

      id = R.id.layout_service;
      LinearLayout layoutService = ViewBindings.findChildViewById(rootView, id);
      if (layoutService == null) {
        break missingId;
      }

      id = R.id.my_order;
      LinearLayout myOrder = ViewBindings.findChildViewById(rootView, id);
      if (myOrder == null) {
        break missingId;
      }

      id = R.id.my_pay_list;
      LinearLayout myPayList = ViewBindings.findChildViewById(rootView, id);
      if (myPayList == null) {
        break missingId;
      }

      id = R.id.my_publish;
      LinearLayout myPublish = ViewBindings.findChildViewById(rootView, id);
      if (myPublish == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.outdate;
      TextView outdate = ViewBindings.findChildViewById(rootView, id);
      if (outdate == null) {
        break missingId;
      }

      id = R.id.pei_xun;
      LinearLayout peiXun = ViewBindings.findChildViewById(rootView, id);
      if (peiXun == null) {
        break missingId;
      }

      id = R.id.setting;
      AppCompatImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_layout2;
      LinearLayout topLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (topLayout2 == null) {
        break missingId;
      }

      id = R.id.usage_days;
      TextView usageDays = ViewBindings.findChildViewById(rootView, id);
      if (usageDays == null) {
        break missingId;
      }

      id = R.id.user_account;
      LinearLayout userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayoutCompat userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_layout_default;
      LinearLayoutCompat userLayoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (userLayoutDefault == null) {
        break missingId;
      }

      id = R.id.userLoginCount;
      TextView userLoginCount = ViewBindings.findChildViewById(rootView, id);
      if (userLoginCount == null) {
        break missingId;
      }

      id = R.id.userMobile;
      TextView userMobile = ViewBindings.findChildViewById(rootView, id);
      if (userMobile == null) {
        break missingId;
      }

      id = R.id.userPortrait;
      ImageFilterView userPortrait = ViewBindings.findChildViewById(rootView, id);
      if (userPortrait == null) {
        break missingId;
      }

      id = R.id.you_pin;
      LinearLayout youPin = ViewBindings.findChildViewById(rootView, id);
      if (youPin == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. The cast throws ClassCastException
      // if the tree's root is not a NestedScrollView.
      return new FragmentMyBinding((NestedScrollView) rootView, bgMedia, btnPayVip, btnRegister,
          btnScan, btnService, certLayout, entityName, hardwareList, helep, jianKong, layoutService,
          myOrder, myPayList, myPublish, name, outdate, peiXun, setting, topLayout, topLayout2,
          usageDays, userAccount, userLayout, userLayoutDefault, userLoginCount, userMobile,
          userPortrait, youPin);
    }
    // This line is reached only through a break. getResourceName turns the int into
    // "package:type/name", for example "com.tornevel.ticket:id/bg_media", so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and of every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
