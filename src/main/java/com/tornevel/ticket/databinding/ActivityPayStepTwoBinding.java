/*
 * Binds the activity_pay_step_two layout: a NestedScrollView, three ConstraintLayout sections for
 * date, state and users, a ConstraintLayout Flow helper, money, oldmoney, youhui and tips
 * TextViews, and a bottom LinearLayout with a save TextView. inflate creates the tree and passes
 * it to bind. bind checks eleven ids in order and either returns a binding with every field set,
 * or throws naming the first id it did not find.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityPayStepTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ConstraintLayout dateLayout;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is bound and
   * null-checked like any other child.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView money;

  /**
   * oldmoney and money are separate TextViews, so each must be present in the layout for bind to
   * succeed.
   */
  @NonNull
  public final TextView oldmoney;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final ConstraintLayout stateLayout;

  @NonNull
  public final TextView tips;

  @NonNull
  public final ConstraintLayout usersLayout;

  @NonNull
  public final TextView youhui;

  /**
   * Private; bind passes the root plus the eleven views in the same order they are looked up.
   */
  private ActivityPayStepTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView btnSave,
      @NonNull ConstraintLayout dateLayout, @NonNull Flow flow, @NonNull TextView money,
      @NonNull TextView oldmoney, @NonNull NestedScrollView scrollview,
      @NonNull ConstraintLayout stateLayout, @NonNull TextView tips,
      @NonNull ConstraintLayout usersLayout, @NonNull TextView youhui) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnSave = btnSave;
    this.dateLayout = dateLayout;
    this.flow = flow;
    this.money = money;
    this.oldmoney = oldmoney;
    this.scrollview = scrollview;
    this.stateLayout = stateLayout;
    this.tips = tips;
    this.usersLayout = usersLayout;
    this.youhui = youhui;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller attaches the root itself, for example via
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the layout root; with true the parent would be
    // returned and handed to bind.
    View root = inflater.inflate(R.layout.activity_pay_step_two, parent, false);
    // Attaching happens only after inflation and needs a non-null parent, since addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayStepTwoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // Every lookup checks descendants of rootView only; null here means the layout has no view
      // with bottom_layout below its root.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.date_layout;
      ConstraintLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.flow;
      // The Flow local's type drives the cast inside findChildViewById, so a view of another class
      // under R.id.flow throws ClassCastException.
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.oldmoney;
      TextView oldmoney = ViewBindings.findChildViewById(rootView, id);
      if (oldmoney == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.state_layout;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.users_layout;
      ConstraintLayout usersLayout = ViewBindings.findChildViewById(rootView, id);
      if (usersLayout == null) {
        break missingId;
      }

      id = R.id.youhui;
      TextView youhui = ViewBindings.findChildViewById(rootView, id);
      if (youhui == null) {
        break missingId;
      }

      // At this point all eleven locals are non-null; a root that is not a ConstraintLayout fails
      // this cast.
      return new ActivityPayStepTwoBinding((ConstraintLayout) rootView, bottomLayout, btnSave,
          dateLayout, flow, money, oldmoney, scrollview, stateLayout, tips, usersLayout, youhui);
    }
    // Example: if date_layout and tips are both missing, the break happens at date_layout, so only
    // that id's resource name, in package:id/date_layout form, appears in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
