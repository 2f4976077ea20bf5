/*
 * Gives typed access to the popupwindow_area_choose layout, a RelativeLayout root holding cancel
 * and confirm text views, two LinearLayout sections and four WheelViews from the app's wheelview
 * package. Both inflate overloads expand the layout and call bind. bind resolves each child by ID
 * in a fixed order and throws naming the first one absent. One field, lyMyinfoChangeaddress, is
 * not a child at all but the root itself. That field and getRoot therefore refer to the same
 * RelativeLayout.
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

public final class PopupwindowAreaChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMyinfoCancel;

  @NonNull
  public final TextView btnMyinfoSure;

  /**
   * Always the same object as rootView, set in bind by casting the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final RelativeLayout lyMyinfoChangeaddress;

  @NonNull
  public final LinearLayout lyMyinfoChangeaddressChild;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * The four WheelView fields are separate views, each required under its own ID: area, city,
   * province and street.
   */
  @NonNull
  public final WheelView wvAddressArea;

  @NonNull
  public final WheelView wvAddressCity;

  @NonNull
  public final WheelView wvAddressProvince;

  @NonNull
  public final WheelView wvAddressStreet;

  /**
   * Private: the only caller is bind, which passes the root twice, once as rootView and once as
   * lyMyinfoChangeaddress.
   */
  private PopupwindowAreaChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnMyinfoCancel, @NonNull TextView btnMyinfoSure,
      @NonNull RelativeLayout lyMyinfoChangeaddress,
      @NonNull LinearLayout lyMyinfoChangeaddressChild, @NonNull LinearLayout topLayout,
      @NonNull WheelView wvAddressArea, @NonNull WheelView wvAddressCity,
      @NonNull WheelView wvAddressProvince, @NonNull WheelView wvAddressStreet) {
    this.rootView = rootView;
    this.btnMyinfoCancel = btnMyinfoCancel;
    this.btnMyinfoSure = btnMyinfoSure;
    this.lyMyinfoChangeaddress = lyMyinfoChangeaddress;
    this.lyMyinfoChangeaddressChild = lyMyinfoChangeaddressChild;
    this.topLayout = topLayout;
    this.wvAddressArea = wvAddressArea;
    this.wvAddressCity = wvAddressCity;
    this.wvAddressProvince = wvAddressProvince;
    this.wvAddressStreet = wvAddressStreet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowAreaChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowAreaChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.popupwindow_area_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowAreaChooseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run cancel, sure, the child section, top layout, then the wheels in area, city,
    // province, street order. id is reset before each one, so the message names the first absent
    // ID in that sequence.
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

      // No search and no null check here: this value is rootView cast to RelativeLayout. The cast
      // succeeds exactly when the cast at construction below does.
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

      // Any of the four wheels being absent stops binding, so the popup cannot be bound with fewer
      // than all four.
      id = R.id.wv_address_area;
      WheelView wvAddressArea = ViewBindings.findChildViewById(rootView, id);
      if (wvAddressArea == null) {
        break missingId;
      }

      id = R.id.wv_address_city;
      WheelView wvAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (wvAddressCity == null) {
        break missingId;
      }

      id = R.id.wv_address_province;
      WheelView wvAddressProvince = ViewBindings.findChildViewById(rootView, id);
      if (wvAddressProvince == null) {
        break missingId;
      }

      id = R.id.wv_address_street;
      WheelView wvAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (wvAddressStreet == null) {
        break missingId;
      }

      // Reached only when all seven searched children were found. The root is cast again for
      // rootView, so both RelativeLayout fields hold one instance.
      return new PopupwindowAreaChooseBinding((RelativeLayout) rootView, btnMyinfoCancel,
          btnMyinfoSure, lyMyinfoChangeaddress, lyMyinfoChangeaddressChild, topLayout,
          wvAddressArea, wvAddressCity, wvAddressProvince, wvAddressStreet);
    }
    // getResourceName gives the package-qualified name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
