/*
 * Binds the eleven required child views of the rc_ac_file_manager layout, three LinearLayouts and
 * eight TextViews, to typed fields. Callers either inflate the layout, optionally attaching it to
 * a parent, or hand an existing tree to bind. bind looks up each child in a fixed order, stops at
 * the first missing one, and throws with that view's resource name. Only when all eleven are found
 * does it call the private constructor. Every public field of a returned binding is therefore
 * non-null.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class RcAcFileManagerBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's root element has to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rcAcLlSdCard;

  @NonNull
  public final LinearLayout rcAcLlSdCardOne;

  @NonNull
  public final LinearLayout rcAcLlSdCardTwo;

  @NonNull
  public final TextView rcAcTvFileManagerAudio;

  @NonNull
  public final TextView rcAcTvFileManagerFile;

  @NonNull
  public final TextView rcAcTvFileManagerMobileMemory;

  @NonNull
  public final TextView rcAcTvFileManagerPicture;

  @NonNull
  public final TextView rcAcTvFileManagerSDCard;

  @NonNull
  public final TextView rcAcTvFileManagerSDCardOne;

  @NonNull
  public final TextView rcAcTvFileManagerSDCardTwo;

  @NonNull
  public final TextView rcAcTvFileManagerVideo;

  /**
   * Private; its argument order must match the order of bind's call, and since eight parameters
   * share the TextView type, swapping two of them would still compile and bind the wrong view to a
   * field.
   */
  private RcAcFileManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rcAcLlSdCard, @NonNull LinearLayout rcAcLlSdCardOne,
      @NonNull LinearLayout rcAcLlSdCardTwo, @NonNull TextView rcAcTvFileManagerAudio,
      @NonNull TextView rcAcTvFileManagerFile, @NonNull TextView rcAcTvFileManagerMobileMemory,
      @NonNull TextView rcAcTvFileManagerPicture, @NonNull TextView rcAcTvFileManagerSDCard,
      @NonNull TextView rcAcTvFileManagerSDCardOne, @NonNull TextView rcAcTvFileManagerSDCardTwo,
      @NonNull TextView rcAcTvFileManagerVideo) {
    this.rootView = rootView;
    this.rcAcLlSdCard = rcAcLlSdCard;
    this.rcAcLlSdCardOne = rcAcLlSdCardOne;
    this.rcAcLlSdCardTwo = rcAcLlSdCardTwo;
    this.rcAcTvFileManagerAudio = rcAcTvFileManagerAudio;
    this.rcAcTvFileManagerFile = rcAcTvFileManagerFile;
    this.rcAcTvFileManagerMobileMemory = rcAcTvFileManagerMobileMemory;
    this.rcAcTvFileManagerPicture = rcAcTvFileManagerPicture;
    this.rcAcTvFileManagerSDCard = rcAcTvFileManagerSDCard;
    this.rcAcTvFileManagerSDCardOne = rcAcTvFileManagerSDCardOne;
    this.rcAcTvFileManagerSDCardTwo = rcAcTvFileManagerSDCardTwo;
    this.rcAcTvFileManagerVideo = rcAcTvFileManagerVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcAcFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params and the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcAcFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off lets the inflater build layout params for parent
    // while attaching stays optional; addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rc_ac_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing child throws only after the root has already been
    // placed in parent.
    return bind(root);
  }

  @NonNull
  public static RcAcFileManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The three LinearLayouts are checked first and the eight TextViews after them; id always
      // holds the id of the lookup in progress.
      id = R.id.rc_ac_ll_sd_card;
      LinearLayout rcAcLlSdCard = ViewBindings.findChildViewById(rootView, id);
      if (rcAcLlSdCard == null) {
        break missingId;
      }

      id = R.id.rc_ac_ll_sd_card_one;
      LinearLayout rcAcLlSdCardOne = ViewBindings.findChildViewById(rootView, id);
      if (rcAcLlSdCardOne == null) {
        break missingId;
      }

      id = R.id.rc_ac_ll_sd_card_two;
      LinearLayout rcAcLlSdCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (rcAcLlSdCardTwo == null) {
        break missingId;
      }

      id = R.id.rc_ac_tv_file_manager_audio;
      TextView rcAcTvFileManagerAudio = ViewBindings.findChildViewById(rootView, id);
      if (rcAcTvFileManagerAudio == null) {
        break missingId;
      }

      id = R.id.rc_ac_tv_file_manager_file;
      TextView rcAcTvFileManagerFile = ViewBindings.findChildViewById(rootView, id);
      if (rcAcTvFileManagerFile == null) {
        break missingId;
      }

      id = R.id.rc_ac_tv_file_manager_mobile_memory;
      TextView rcAcTvFileManagerMobileMemory = ViewBindings.findChildViewById(rootView, id);
      if (rcAcTvFileManagerMobileMemory == null) {
        break missingId;
      }

      id = R.id.rc_ac_tv_file_manager_picture;
      TextView rcAcTvFileManagerPicture = ViewBindings.findChildViewById(rootView, id);
      if (rcAcTvFileManagerPicture == null) {
        break missingId;
      }

      // Lookups use the id names as declared in the layout, including the upper-case SD part; the
      // field name is the camel-case form of the id.
      id = R.id.rc_ac_tv_file_manager_SD_card;
      TextView rcAcTvFileManagerSDCard = ViewBindings.findChildViewById(rootView, id);
      if (rcAcTvFileManagerSDCard == null) {
        break missingId;
      }

      id = R.id.rc_ac_tv_file_manager_SD_card_one;
      TextView rcAcTvFileManagerSDCardOne = ViewBindings.findChildViewById(rootView, id);
      if (rcAcTvFileManagerSDCardOne == null) {
        break missingId;
      }

      id = R.id.rc_ac_tv_file_manager_SD_card_two;
      TextView rcAcTvFileManagerSDCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (rcAcTvFileManagerSDCardTwo == null) {
        break missingId;
      }

      // Last lookup; e.g. if only rc_ac_tv_file_manager_video is missing, all ten earlier lookups
      // succeed and the exception names this id.
      id = R.id.rc_ac_tv_file_manager_video;
      TextView rcAcTvFileManagerVideo = ViewBindings.findChildViewById(rootView, id);
      if (rcAcTvFileManagerVideo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new RcAcFileManagerBinding((LinearLayout) rootView, rcAcLlSdCard, rcAcLlSdCardOne,
          rcAcLlSdCardTwo, rcAcTvFileManagerAudio, rcAcTvFileManagerFile,
          rcAcTvFileManagerMobileMemory, rcAcTvFileManagerPicture, rcAcTvFileManagerSDCard,
          rcAcTvFileManagerSDCardOne, rcAcTvFileManagerSDCardTwo, rcAcTvFileManagerVideo);
    }
    // getResourceName expands the id left by the failed step into package:type/entry form, e.g.
    // ending in id/rc_ac_ll_sd_card_two, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
