/*
 * Binds the activity_change_phone layout to four typed fields: two EditTexts named phone and
 * smscode, and the btn_save and send_message TextViews. The inflate overloads create the view tree
 * and pass it to bind. bind looks up the four ids in a fixed order and stops at the first one that
 * is absent. It either returns a binding holding all four views under the ConstraintLayout root,
 * or throws an exception naming that id.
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

public final class ActivityChangePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView sendMessage;

  @NonNull
  public final EditText smscode;

  private ActivityChangePhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSave,
      @NonNull EditText phone, @NonNull TextView sendMessage, @NonNull EditText smscode) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.phone = phone;
    this.sendMessage = sendMessage;
    this.smscode = smscode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params, and the
    // view is returned detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching lets the root get params that suit the parent, while
    // inflate still returns the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // The lookups run in field order, so when several views are missing, only the first, btn_save
    // before phone and so on, is reported.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.send_message;
      TextView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.smscode;
      EditText smscode = ViewBindings.findChildViewById(rootView, id);
      if (smscode == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException instead of the missing-view exception.
      return new ActivityChangePhoneBinding((ConstraintLayout) rootView, btnSave, phone,
          sendMessage, smscode);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, for example
    // package:id/smscode when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
