/*
 * Gives typed access to the thirteen required views of the activity_hardware_detail layout. Three
 * of them are EditTexts (address, realname, userMobile), nine are TextViews and one is an
 * ImageView. inflate builds the layout and passes the root to bind, which can also be called on a
 * root inflated elsewhere. bind looks the children up in field order and builds the object only if
 * all are present; otherwise it throws a NullPointerException naming the first absent ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityHardwareDetailBinding implements ViewBinding {
  /**
   * The root that bind received; bind casts it to ConstraintLayout, so any other root type fails
   * with ClassCastException once every lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView jia;

  @NonNull
  public final TextView jian;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView name;

  @NonNull
  public final EditText realname;

  @NonNull
  public final TextView show;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView total;

  @NonNull
  public final EditText userMobile;

  /**
   * Nine parameters share the TextView type, so swapping two of them in bind's call would still
   * compile; the argument order must stay matched to the fields.
   */
  private ActivityHardwareDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText address, @NonNull TextView btnSave, @NonNull TextView description,
      @NonNull ImageView img, @NonNull TextView jia, @NonNull TextView jian,
      @NonNull TextView money, @NonNull TextView name, @NonNull EditText realname,
      @NonNull TextView show, @NonNull TextView subtitle, @NonNull TextView total,
      @NonNull EditText userMobile) {
    this.rootView = rootView;
    this.address = address;
    this.btnSave = btnSave;
    this.description = description;
    this.img = img;
    this.jia = jia;
    this.jian = jian;
    this.money = money;
    this.name = name;
    this.realname = realname;
    this.show = show;
    this.subtitle = subtitle;
    this.total = total;
    this.userMobile = userMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHardwareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardwareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the root is added to parent below only when attachToParent
    // is true, and parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_hardware_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardwareDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks out of this block, leaving id at the ID that failed.
    missingId: {
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.jia;
      TextView jia = ViewBindings.findChildViewById(rootView, id);
      if (jia == null) {
        break missingId;
      }

      id = R.id.jian;
      TextView jian = ViewBindings.findChildViewById(rootView, id);
      if (jian == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.realname;
      EditText realname = ViewBindings.findChildViewById(rootView, id);
      if (realname == null) {
        break missingId;
      }

      id = R.id.show;
      TextView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // userMobile is an ID already in camelCase, so the field keeps that name unchanged.
      id = R.id.userMobile;
      EditText userMobile = ViewBindings.findChildViewById(rootView, id);
      if (userMobile == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups have succeeded.
      return new ActivityHardwareDetailBinding((ConstraintLayout) rootView, address, btnSave,
          description, img, jia, jian, money, name, realname, show, subtitle, total, userMobile);
    }
    // Example: if address, btn_save and description exist but img does not, id holds R.id.img and
    // the message ends with id/img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
