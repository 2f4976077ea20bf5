/*
 * Binds the six child views of activity_add_or_edit_cangku_environment to typed final fields:
 * three TextView items and three EditText inputs. Both inflate overloads inflate that layout and
 * pass its root to bind. bind looks up every id in a fixed order and builds the instance only when
 * all of them are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAddOrEditCangkuEnvironmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView cjTime;

  @NonNull
  public final TextView ckId;

  @NonNull
  public final EditText shidu;

  @NonNull
  public final EditText tongfeng;

  @NonNull
  public final EditText wendu;

  /**
   * Private, so instances exist only through bind, after each view has been checked for null.
   */
  private ActivityAddOrEditCangkuEnvironmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView cjTime, @NonNull TextView ckId,
      @NonNull EditText shidu, @NonNull EditText tongfeng, @NonNull EditText wendu) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cjTime = cjTime;
    this.ckId = ckId;
    this.shidu = shidu;
    this.tongfeng = tongfeng;
    this.wendu = wendu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditCangkuEnvironmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and remains unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditCangkuEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind searches the layout's own root and not a parent. The parent,
    // when present, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_add_or_edit_cangku_environment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditCangkuEnvironmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The first failed lookup exits this block, leaving id set to that view's id. With cjTime and
    // wendu both missing, for example, cjTime is the one reported.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cjTime;
      TextView cjTime = ViewBindings.findChildViewById(rootView, id);
      if (cjTime == null) {
        break missingId;
      }

      id = R.id.ckId;
      TextView ckId = ViewBindings.findChildViewById(rootView, id);
      if (ckId == null) {
        break missingId;
      }

      id = R.id.shidu;
      EditText shidu = ViewBindings.findChildViewById(rootView, id);
      if (shidu == null) {
        break missingId;
      }

      id = R.id.tongfeng;
      EditText tongfeng = ViewBindings.findChildViewById(rootView, id);
      if (tongfeng == null) {
        break missingId;
      }

      id = R.id.wendu;
      EditText wendu = ViewBindings.findChildViewById(rootView, id);
      if (wendu == null) {
        break missingId;
      }

      // Runs only if all six lookups succeeded. It throws ClassCastException when the layout root
      // is not a ConstraintLayout.
      return new ActivityAddOrEditCangkuEnvironmentBinding((ConstraintLayout) rootView, btnSave,
          cjTime, ckId, shidu, tongfeng, wendu);
    }
    // Resolves the numeric id to its resource name so the exception text names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
