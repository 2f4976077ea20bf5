/*
 * Binds the popupwindow_input layout to typed fields: a LinearLayout root holding a text field, a
 * delete image, a confirm text view and a title. inflate builds the tree and passes its root to
 * bind. bind finds each child by id and throws if any is missing, so a returned instance never
 * holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class PopupwindowInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final EditText msgInput;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind once all four children were found.
   */
  private PopupwindowInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSure,
      @NonNull ImageView deleteBtn, @NonNull EditText msgInput, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.deleteBtn = deleteBtn;
    this.msgInput = msgInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so that bind sees
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.popupwindow_input, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. Children are searched in the order btn_sure, delete_btn,
   * msg_input, title_text, and the first absent one is reported.
   */
  @NonNull
  public static PopupwindowInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.msg_input;
      EditText msgInput = ViewBindings.findChildViewById(rootView, id);
      if (msgInput == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PopupwindowInputBinding((LinearLayout) rootView, btnSure, deleteBtn, msgInput,
          titleText);
    }
    // For a root lacking msg_input, id is R.id.msg_input here and the message ends with that
    // resource's package:id/msg_input name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
