/*
 * Binds the fragment_toolbar layout, whose root is a LinearLayout, to twelve views: for each of
 * the tab groups named one through four there is an ImageView, a TextView and a LinearLayout.
 * inflate builds the tree from the resource and passes it to bind, and bind can also be called on
 * a tree that already exists. bind fills every field or none, throwing when any id is absent, so
 * fields on an existing instance are never null.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

/**
 * getRoot narrows the ViewBinding return type to LinearLayout, so callers can use it without a
 * cast.
 */
public final class FragmentToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabFourIv;

  @NonNull
  public final TextView tabFourTv;

  @NonNull
  public final LinearLayout tabFourbg;

  @NonNull
  public final ImageView tabOneIv;

  @NonNull
  public final TextView tabOneTv;

  @NonNull
  public final LinearLayout tabOnebg;

  @NonNull
  public final ImageView tabThreeIv;

  @NonNull
  public final TextView tabThreeTv;

  @NonNull
  public final LinearLayout tabThreebg;

  @NonNull
  public final ImageView tabTwoIv;

  @NonNull
  public final TextView tabTwoTv;

  @NonNull
  public final LinearLayout tabTwobg;

  /**
   * Private, so the only way to get an instance is bind, which has already confirmed that all
   * twelve views exist.
   */
  private FragmentToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabFourIv,
      @NonNull TextView tabFourTv, @NonNull LinearLayout tabFourbg, @NonNull ImageView tabOneIv,
      @NonNull TextView tabOneTv, @NonNull LinearLayout tabOnebg, @NonNull ImageView tabThreeIv,
      @NonNull TextView tabThreeTv, @NonNull LinearLayout tabThreebg, @NonNull ImageView tabTwoIv,
      @NonNull TextView tabTwoTv, @NonNull LinearLayout tabTwobg) {
    this.rootView = rootView;
    this.tabFourIv = tabFourIv;
    this.tabFourTv = tabFourTv;
    this.tabFourbg = tabFourbg;
    this.tabOneIv = tabOneIv;
    this.tabOneTv = tabOneTv;
    this.tabOnebg = tabOnebg;
    this.tabThreeIv = tabThreeIv;
    this.tabThreeTv = tabThreeTv;
    this.tabThreebg = tabThreebg;
    this.tabTwoIv = tabTwoIv;
    this.tabTwoTv = tabTwoTv;
    this.tabTwobg = tabTwobg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the ids (four, one, three, two), not tab order.
      // Example: if tab_one_tv and tab_two_tv are both absent, tab_one_tv is reported, because the
      // search stops at the first miss.
      id = R.id.tab_four_iv;
      ImageView tabFourIv = ViewBindings.findChildViewById(rootView, id);
      if (tabFourIv == null) {
        break missingId;
      }

      id = R.id.tab_four_tv;
      TextView tabFourTv = ViewBindings.findChildViewById(rootView, id);
      if (tabFourTv == null) {
        break missingId;
      }

      id = R.id.tab_fourbg;
      LinearLayout tabFourbg = ViewBindings.findChildViewById(rootView, id);
      if (tabFourbg == null) {
        break missingId;
      }

      id = R.id.tab_one_iv;
      ImageView tabOneIv = ViewBindings.findChildViewById(rootView, id);
      if (tabOneIv == null) {
        break missingId;
      }

      id = R.id.tab_one_tv;
      TextView tabOneTv = ViewBindings.findChildViewById(rootView, id);
      if (tabOneTv == null) {
        break missingId;
      }

      id = R.id.tab_onebg;
      LinearLayout tabOnebg = ViewBindings.findChildViewById(rootView, id);
      if (tabOnebg == null) {
        break missingId;
      }

      id = R.id.tab_three_iv;
      ImageView tabThreeIv = ViewBindings.findChildViewById(rootView, id);
      if (tabThreeIv == null) {
        break missingId;
      }

      id = R.id.tab_three_tv;
      TextView tabThreeTv = ViewBindings.findChildViewById(rootView, id);
      if (tabThreeTv == null) {
        break missingId;
      }

      id = R.id.tab_threebg;
      LinearLayout tabThreebg = ViewBindings.findChildViewById(rootView, id);
      if (tabThreebg == null) {
        break missingId;
      }

      id = R.id.tab_two_iv;
      ImageView tabTwoIv = ViewBindings.findChildViewById(rootView, id);
      if (tabTwoIv == null) {
        break missingId;
      }

      id = R.id.tab_two_tv;
      TextView tabTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (tabTwoTv == null) {
        break missingId;
      }

      id = R.id.tab_twobg;
      LinearLayout tabTwobg = ViewBindings.findChildViewById(rootView, id);
      if (tabTwobg == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentToolbarBinding((LinearLayout) rootView, tabFourIv, tabFourTv, tabFourbg,
          tabOneIv, tabOneTv, tabOnebg, tabThreeIv, tabThreeTv, tabThreebg, tabTwoIv, tabTwoTv,
          tabTwobg);
    }
    // getResourceName gives the full resource name of the last id tried, so the message names the
    // view that was missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
