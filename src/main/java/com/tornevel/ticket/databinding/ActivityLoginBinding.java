/*
 * Wraps an inflated login layout so callers reach its button, icon, two text inputs and four text
 * views through final typed fields rather than repeated id lookups. Both inflate overloads inflate
 * R.layout.activity_login and hand the root to bind. bind looks up each required child by id in a
 * fixed order and throws, naming the first one that is missing. The root must be a
 * ConstraintLayout, since bind casts it before calling the private constructor.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

/**
 * Holds the views of R.layout.activity_login. Instances come only from bind, so every field is
 * non-null once constructed.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout, and getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final EditText loginNameInput;

  @NonNull
  public final EditText loginPassInput;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView retrievePassword;

  @NonNull
  public final TextView yinsizhengce;

  @NonNull
  public final TextView yonghuxieyi;

  /**
   * The constructor is private, so bind is its only caller and each argument has already passed
   * its null check.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnLogin,
      @NonNull ImageView leftIcon,
      @NonNull EditText loginNameInput,
      @NonNull EditText loginPassInput,
      @NonNull TextView register,
      @NonNull TextView retrievePassword,
      @NonNull TextView yinsizhengce,
      @NonNull TextView yonghuxieyi) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.leftIcon = leftIcon;
    this.loginNameInput = loginNameInput;
    this.loginPassInput = loginPassInput;
    this.register = register;
    this.retrievePassword = retrievePassword;
    this.yinsizhengce = yinsizhengce;
    this.yonghuxieyi = yonghuxieyi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root takes no layout params from a container and stays
    // detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive the root's layout params
    // from parent without adding it. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so if a view is missing, the exception is thrown with the
    // root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id. If left_icon
    // and register are both absent, the block stops at left_icon and only that one is reported.
    missingId: {
      id = R.id.btn_login;
      AppCompatTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.login_name_input;
      EditText loginNameInput = ViewBindings.findChildViewById(rootView, id);
      if (loginNameInput == null) {
        break missingId;
      }

      id = R.id.login_pass_input;
      EditText loginPassInput = ViewBindings.findChildViewById(rootView, id);
      if (loginPassInput == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.retrieve_password;
      TextView retrievePassword = ViewBindings.findChildViewById(rootView, id);
      if (retrievePassword == null) {
        break missingId;
      }

      id = R.id.yinsizhengce;
      TextView yinsizhengce = ViewBindings.findChildViewById(rootView, id);
      if (yinsizhengce == null) {
        break missingId;
      }

      id = R.id.yonghuxieyi;
      TextView yonghuxieyi = ViewBindings.findChildViewById(rootView, id);
      if (yonghuxieyi == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, leftIcon, loginNameInput, loginPassInput, register, retrievePassword, yinsizhengce, yonghuxieyi);
    }
    // getResourceName expands the integer id to its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
