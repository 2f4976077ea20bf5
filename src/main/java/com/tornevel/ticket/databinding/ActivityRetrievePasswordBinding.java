/*
 * Exposes the save button, a send-message text view and four text inputs of
 * R.layout.activity_retrieve_password as final typed fields. Callers get an instance through
 * inflate, which creates the tree and delegates to bind, or they call bind directly on a tree
 * inflated elsewhere. bind resolves the six children in a fixed order and throws on the first
 * missing one, so an instance never holds a null view.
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

/**
 * Holds the views of R.layout.activity_retrieve_password. Instances come only from bind, so every field is
 * non-null once constructed.
 */
public final class ActivityRetrievePasswordBinding implements ViewBinding {
  /**
   * The root of the bound tree, cast from the View given to bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText newPassword1;

  @NonNull
  public final EditText newPassword2;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView sendMessage;

  @NonNull
  public final EditText smscode;

  /**
   * The constructor is private and is reached only from bind, once every lookup has succeeded.
   */
  private ActivityRetrievePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave,
      @NonNull EditText newPassword1,
      @NonNull EditText newPassword2,
      @NonNull EditText phone,
      @NonNull TextView sendMessage,
      @NonNull EditText smscode) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.newPassword1 = newPassword1;
    this.newPassword2 = newPassword2;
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
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. Setting attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_retrieve_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrievePasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order btn_save, new_password1, new_password2, phone, send_message,
    // smscode. Because id is overwritten before each one, the exception names the first of these
    // that is absent.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.new_password1;
      EditText newPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (newPassword1 == null) {
        break missingId;
      }

      id = R.id.new_password2;
      EditText newPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (newPassword2 == null) {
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

      return new ActivityRetrievePasswordBinding((ConstraintLayout) rootView, btnSave, newPassword1, newPassword2, phone, sendMessage, smscode);
    }
    // Turns the integer id into its resource name for the message, and the error is raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
