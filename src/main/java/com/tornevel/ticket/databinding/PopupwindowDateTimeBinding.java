/*
 * Turns the popupwindow_date_time layout into an object with typed, non-null references to its
 * views. Both inflate methods build the view tree and pass its root to bind, which looks up each
 * required child by resource id before calling the private constructor. Six WheelView fields, two
 * TextView fields and two LinearLayouts are found as children, while lyMyinfoChangeaddress is the
 * root itself. Because bind throws as soon as one id is absent, a returned binding has every field
 * set.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.thirdparty.lib.wheelview.WheelView;

public final class PopupwindowDateTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as lyMyinfoChangeaddress.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMyinfoCancel;

  @NonNull
  public final TextView btnMyinfoSure;

  /**
   * Not looked up by id: bind casts the root view into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout lyMyinfoChangeaddress;

  @NonNull
  public final LinearLayout lyMyinfoChangeaddressChild;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final WheelView wvDay;

  @NonNull
  public final WheelView wvHour;

  @NonNull
  public final WheelView wvMinute;

  @NonNull
  public final WheelView wvMonth;

  @NonNull
  public final WheelView wvSecond;

  @NonNull
  public final WheelView wvYear;

  /**
   * Private so that only bind can build a binding, after every view it takes has been found
   * non-null.
   */
  private PopupwindowDateTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnMyinfoCancel, @NonNull TextView btnMyinfoSure,
      @NonNull RelativeLayout lyMyinfoChangeaddress,
      @NonNull LinearLayout lyMyinfoChangeaddressChild, @NonNull LinearLayout topLayout,
      @NonNull WheelView wvDay, @NonNull WheelView wvHour, @NonNull WheelView wvMinute,
      @NonNull WheelView wvMonth, @NonNull WheelView wvSecond, @NonNull WheelView wvYear) {
    this.rootView = rootView;
    this.btnMyinfoCancel = btnMyinfoCancel;
    this.btnMyinfoSure = btnMyinfoSure;
    this.lyMyinfoChangeaddress = lyMyinfoChangeaddress;
    this.lyMyinfoChangeaddressChild = lyMyinfoChangeaddressChild;
    this.topLayout = topLayout;
    this.wvDay = wvDay;
    this.wvHour = wvHour;
    this.wvMinute = wvMinute;
    this.wvMonth = wvMonth;
    this.wvSecond = wvSecond;
    this.wvYear = wvYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params and
   * nothing is attached.
   */
  @NonNull
  public static PopupwindowDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static PopupwindowDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent;
    // attaching is done by hand below, so bind always receives that root.
    View root = inflater.inflate(R.layout.popupwindow_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view must be a RelativeLayout or the casts throw ClassCastException; children are
   * checked in the fixed order below, and the first missing one aborts the bind.
   */
  @NonNull
  public static PopupwindowDateTimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // searched, so the throw is reached only on a miss. For example, if wv_day is absent, id
    // equals R.id.wv_day and the later wheels are never searched.
    missingId: {
      id = R.id.btn_myinfo_cancel;
      TextView btnMyinfoCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnMyinfoCancel == null) {
        break missingId;
      }

      id = R.id.btn_myinfo_sure;
      TextView btnMyinfoSure = ViewBindings.findChildViewById(rootView, id);
      if (btnMyinfoSure == null) {
        break missingId;
      }

      RelativeLayout lyMyinfoChangeaddress = (RelativeLayout) rootView;

      id = R.id.ly_myinfo_changeaddress_child;
      LinearLayout lyMyinfoChangeaddressChild = ViewBindings.findChildViewById(rootView, id);
      if (lyMyinfoChangeaddressChild == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.wv_day;
      WheelView wvDay = ViewBindings.findChildViewById(rootView, id);
      if (wvDay == null) {
        break missingId;
      }

      id = R.id.wv_hour;
      WheelView wvHour = ViewBindings.findChildViewById(rootView, id);
      if (wvHour == null) {
        break missingId;
      }

      id = R.id.wv_minute;
      WheelView wvMinute = ViewBindings.findChildViewById(rootView, id);
      if (wvMinute == null) {
        break missingId;
      }

      id = R.id.wv_month;
      WheelView wvMonth = ViewBindings.findChildViewById(rootView, id);
      if (wvMonth == null) {
        break missingId;
      }

      id = R.id.wv_second;
      WheelView wvSecond = ViewBindings.findChildViewById(rootView, id);
      if (wvSecond == null) {
        break missingId;
      }

      id = R.id.wv_year;
      WheelView wvYear = ViewBindings.findChildViewById(rootView, id);
      if (wvYear == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast again here, so rootView and
      // lyMyinfoChangeaddress end up as the same object.
      return new PopupwindowDateTimeBinding((RelativeLayout) rootView, btnMyinfoCancel,
          btnMyinfoSure, lyMyinfoChangeaddress, lyMyinfoChangeaddressChild, topLayout, wvDay,
          wvHour, wvMinute, wvMonth, wvSecond, wvYear);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with something
    // like <package>:id/wv_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
