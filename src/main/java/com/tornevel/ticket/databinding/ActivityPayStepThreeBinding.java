/*
 * Binds the activity_pay_step_three layout: a NestedScrollView, a bottom LinearLayout with a save
 * TextView, and six more TextViews for heji, shifu, version, yonghushu, youhui and youxiaoqi. bind
 * resolves the nine children by id in order. It returns a binding whose fields are all non-null,
 * or throws with the first missing id's resource name; the inflate methods only create the tree
 * and defer to bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityPayStepThreeBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; not public, so callers cannot replace or read it except through
   * that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView heji;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView shifu;

  /**
   * A TextView bound to R.id.version; it holds a view reference, not a version value.
   */
  @NonNull
  public final TextView version;

  @NonNull
  public final TextView yonghushu;

  @NonNull
  public final TextView youhui;

  @NonNull
  public final TextView youxiaoqi;

  /**
   * Private so a binding can only be built by bind after all nine lookups succeed.
   */
  private ActivityPayStepThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView btnSave, @NonNull TextView heji,
      @NonNull NestedScrollView scrollview, @NonNull TextView shifu, @NonNull TextView version,
      @NonNull TextView yonghushu, @NonNull TextView youhui, @NonNull TextView youxiaoqi) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnSave = btnSave;
    this.heji = heji;
    this.scrollview = scrollview;
    this.shifu = shifu;
    this.version = version;
    this.yonghushu = yonghushu;
    this.youhui = youhui;
    this.youxiaoqi = youxiaoqi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout root; with true the
    // parent would come back and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_pay_step_three, parent, false);
    // Calling with attachToParent true and a null parent fails at addView, so a parent is required
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayStepThreeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // Lookups search only below rootView; a view whose id matches but whose class is not
      // LinearLayout fails the implicit cast with ClassCastException.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.heji;
      TextView heji = ViewBindings.findChildViewById(rootView, id);
      if (heji == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // A NestedScrollView is expected under R.id.scrollview; a plain ScrollView there would fail
      // the cast.
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.shifu;
      TextView shifu = ViewBindings.findChildViewById(rootView, id);
      if (shifu == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.yonghushu;
      TextView yonghushu = ViewBindings.findChildViewById(rootView, id);
      if (yonghushu == null) {
        break missingId;
      }

      id = R.id.youhui;
      TextView youhui = ViewBindings.findChildViewById(rootView, id);
      if (youhui == null) {
        break missingId;
      }

      id = R.id.youxiaoqi;
      TextView youxiaoqi = ViewBindings.findChildViewById(rootView, id);
      if (youxiaoqi == null) {
        break missingId;
      }

      // Only reached when none of the nine lookups broke out; rootView must be a ConstraintLayout
      // for the cast to succeed.
      return new ActivityPayStepThreeBinding((ConstraintLayout) rootView, bottomLayout, btnSave,
          heji, scrollview, shifu, version, yonghushu, youhui, youxiaoqi);
    }
    // id still holds the key of the failed lookup, e.g. R.id.heji if that TextView is absent, and
    // getResourceName renders it as package:id/heji for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
