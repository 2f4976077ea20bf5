/*
 * Binds the activity_my_publish layout to typed references so callers reach its views without
 * repeated lookups. Both inflate overloads end in bind, and bind can also take a root inflated
 * elsewhere. bind makes twenty lookups in a fixed order: nineteen typed child views and one
 * included layout, which it wraps in a LayoutDefaultBinding. Only when every lookup succeeds does
 * it build the holder; otherwise it throws, naming the first id that was not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

/**
 * The private constructor means instances come only from bind, and every field is final, so a
 * binding keeps the views that existed when bind ran.
 */
public final class ActivityMyPublishBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires; its
   * ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout btnType1;

  @NonNull
  public final ConstraintLayout btnType2;

  @NonNull
  public final ConstraintLayout btnType3;

  @NonNull
  public final LinearLayout countLayout;

  /**
   * A nested binding for an included layout rather than a plain View; its inner views are resolved
   * by LayoutDefaultBinding.bind while this class's bind runs.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final RecyclerView recyclerview1;

  @NonNull
  public final RecyclerView recyclerview2;

  @NonNull
  public final RecyclerView recyclerview3;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * The count, line and message TextViews form three parallel sets numbered 1 to 3, like the
   * btnType containers; each view is looked up separately.
   */
  @NonNull
  public final TextView type1Count;

  @NonNull
  public final TextView type1Line;

  @NonNull
  public final TextView type1Msg;

  @NonNull
  public final TextView type2Count;

  @NonNull
  public final TextView type2Line;

  @NonNull
  public final TextView type2Msg;

  @NonNull
  public final TextView type3Count;

  @NonNull
  public final TextView type3Line;

  @NonNull
  public final TextView type3Msg;

  /**
   * Only stores what it is given and checks nothing, so it relies on bind having already rejected
   * every null lookup.
   */
  private ActivityMyPublishBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSearch,
      @NonNull ConstraintLayout btnType1, @NonNull ConstraintLayout btnType2,
      @NonNull ConstraintLayout btnType3, @NonNull LinearLayout countLayout,
      @NonNull LayoutDefaultBinding defaultLayout, @NonNull EditText keysInput,
      @NonNull RecyclerView recyclerview1, @NonNull RecyclerView recyclerview2,
      @NonNull RecyclerView recyclerview3, @NonNull LinearLayout searchLayout,
      @NonNull TextView type1Count, @NonNull TextView type1Line, @NonNull TextView type1Msg,
      @NonNull TextView type2Count, @NonNull TextView type2Line, @NonNull TextView type2Msg,
      @NonNull TextView type3Count, @NonNull TextView type3Line, @NonNull TextView type3Msg) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnType1 = btnType1;
    this.btnType2 = btnType2;
    this.btnType3 = btnType3;
    this.countLayout = countLayout;
    this.defaultLayout = defaultLayout;
    this.keysInput = keysInput;
    this.recyclerview1 = recyclerview1;
    this.recyclerview2 = recyclerview2;
    this.recyclerview3 = recyclerview3;
    this.searchLayout = searchLayout;
    this.type1Count = type1Count;
    this.type1Line = type1Line;
    this.type1Msg = type1Msg;
    this.type2Count = type2Count;
    this.type2Line = type2Line;
    this.type2Msg = type2Msg;
    this.type3Count = type3Count;
    this.type3Line = type3Line;
    this.type3Msg = type3Msg;
  }

  /**
   * Returns the root that was passed to bind, typed as ConstraintLayout because bind cast it
   * before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMyPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than parent, while
    // parent still supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_my_publish, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPublishBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception below.
    int id;
    missingId: {
      id = R.id.btn_search;
      // findChildViewById is generic, so this assignment adds a cast: a view with this id but of
      // another class throws ClassCastException instead of being reported as missing.
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_type1;
      ConstraintLayout btnType1 = ViewBindings.findChildViewById(rootView, id);
      if (btnType1 == null) {
        break missingId;
      }

      id = R.id.btn_type2;
      ConstraintLayout btnType2 = ViewBindings.findChildViewById(rootView, id);
      if (btnType2 == null) {
        break missingId;
      }

      id = R.id.btn_type3;
      ConstraintLayout btnType3 = ViewBindings.findChildViewById(rootView, id);
      if (btnType3 == null) {
        break missingId;
      }

      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.default_layout;
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // Runs only after the include's root is found; any exception from the nested bind leaves
      // this method uncaught.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.keys_input;
      EditText keysInput = ViewBindings.findChildViewById(rootView, id);
      if (keysInput == null) {
        break missingId;
      }

      id = R.id.recyclerview1;
      RecyclerView recyclerview1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview1 == null) {
        break missingId;
      }

      id = R.id.recyclerview2;
      RecyclerView recyclerview2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview2 == null) {
        break missingId;
      }

      id = R.id.recyclerview3;
      RecyclerView recyclerview3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview3 == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if both type1_count and type3_msg are absent,
      // the message names type1_count only.
      id = R.id.type1_count;
      TextView type1Count = ViewBindings.findChildViewById(rootView, id);
      if (type1Count == null) {
        break missingId;
      }

      id = R.id.type1_line;
      TextView type1Line = ViewBindings.findChildViewById(rootView, id);
      if (type1Line == null) {
        break missingId;
      }

      id = R.id.type1_msg;
      TextView type1Msg = ViewBindings.findChildViewById(rootView, id);
      if (type1Msg == null) {
        break missingId;
      }

      id = R.id.type2_count;
      TextView type2Count = ViewBindings.findChildViewById(rootView, id);
      if (type2Count == null) {
        break missingId;
      }

      id = R.id.type2_line;
      TextView type2Line = ViewBindings.findChildViewById(rootView, id);
      if (type2Line == null) {
        break missingId;
      }

      id = R.id.type2_msg;
      TextView type2Msg = ViewBindings.findChildViewById(rootView, id);
      if (type2Msg == null) {
        break missingId;
      }

      id = R.id.type3_count;
      TextView type3Count = ViewBindings.findChildViewById(rootView, id);
      if (type3Count == null) {
        break missingId;
      }

      id = R.id.type3_line;
      TextView type3Line = ViewBindings.findChildViewById(rootView, id);
      if (type3Line == null) {
        break missingId;
      }

      id = R.id.type3_msg;
      TextView type3Msg = ViewBindings.findChildViewById(rootView, id);
      if (type3Msg == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with a missing-view message.
      return new ActivityMyPublishBinding((ConstraintLayout) rootView, btnSearch, btnType1,
          btnType2, btnType3, countLayout, binding_defaultLayout, keysInput, recyclerview1,
          recyclerview2, recyclerview3, searchLayout, type1Count, type1Line, type1Msg, type2Count,
          type2Line, type2Msg, type3Count, type3Line, type3Msg);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/entry
    // form, so a missing second type button gives the message "Missing required view with ID:
    // com.tornevel.ticket:id/btn_type2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
