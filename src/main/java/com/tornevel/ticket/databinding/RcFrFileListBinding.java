/*
 * Wraps the view tree of the rc_fr_file_list layout in a holder with typed fields. inflate builds
 * the tree from the layout resource and passes it to bind. bind looks up nine child views by id
 * and hands them, with the root, to the private constructor. A caller either gets a binding with
 * every field set or an exception, because all lookups must succeed before any object is built.
 * The fields are final and set once, so they reflect the tree as it was when bind ran.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class RcFrFileListBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it is the same object that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rcAdIvFileListGoBack;

  @NonNull
  public final LinearLayout rcAdLlFileListTitle;

  @NonNull
  public final TextView rcAdTvFileListSelectState;

  @NonNull
  public final TextView rcAdTvFileListTitle;

  @NonNull
  public final LinearLayout rcFmLlStorageFolderListLoad;

  @NonNull
  public final ListView rcFmLvStorageFolderListFiles;

  @NonNull
  public final ProgressBar rcFmPbStorageFolderListLoadProgress;

  @NonNull
  public final TextView rcFmTvNoFileMessage;

  @NonNull
  public final TextView rcFmTvStorageFolderListLoadMessage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private RcFrFileListBinding(@NonNull LinearLayout rootView, @NonNull ImageView rcAdIvFileListGoBack,
      @NonNull LinearLayout rcAdLlFileListTitle, @NonNull TextView rcAdTvFileListSelectState,
      @NonNull TextView rcAdTvFileListTitle, @NonNull LinearLayout rcFmLlStorageFolderListLoad,
      @NonNull ListView rcFmLvStorageFolderListFiles,
      @NonNull ProgressBar rcFmPbStorageFolderListLoadProgress,
      @NonNull TextView rcFmTvNoFileMessage,
      @NonNull TextView rcFmTvStorageFolderListLoadMessage) {
    this.rootView = rootView;
    this.rcAdIvFileListGoBack = rcAdIvFileListGoBack;
    this.rcAdLlFileListTitle = rcAdLlFileListTitle;
    this.rcAdTvFileListSelectState = rcAdTvFileListSelectState;
    this.rcAdTvFileListTitle = rcAdTvFileListTitle;
    this.rcFmLlStorageFolderListLoad = rcFmLlStorageFolderListLoad;
    this.rcFmLvStorageFolderListFiles = rcFmLvStorageFolderListFiles;
    this.rcFmPbStorageFolderListLoadProgress = rcFmPbStorageFolderListLoadProgress;
    this.rcFmTvNoFileMessage = rcFmTvNoFileMessage;
    this.rcFmTvStorageFolderListLoadMessage = rcFmTvStorageFolderListLoadMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, for callers that place the root
   * themselves.
   */
  @NonNull
  public static RcFrFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcFrFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view separately. When a parent is
    // given, it is still passed in so the root gets layout params suited to it. If attachToParent
    // is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.rc_fr_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcFrFileListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed.
    // For example, if the list view is absent, the first five lookups succeed, id is set to
    // rc_fm_lv_storage_folder_list_files, and the remaining three lookups are skipped.
    missingId: {
      id = R.id.rc_ad_iv_file_list_go_back;
      ImageView rcAdIvFileListGoBack = ViewBindings.findChildViewById(rootView, id);
      if (rcAdIvFileListGoBack == null) {
        break missingId;
      }

      id = R.id.rc_ad_ll_file_list_title;
      LinearLayout rcAdLlFileListTitle = ViewBindings.findChildViewById(rootView, id);
      if (rcAdLlFileListTitle == null) {
        break missingId;
      }

      id = R.id.rc_ad_tv_file_list_select_state;
      TextView rcAdTvFileListSelectState = ViewBindings.findChildViewById(rootView, id);
      if (rcAdTvFileListSelectState == null) {
        break missingId;
      }

      id = R.id.rc_ad_tv_file_list_title;
      TextView rcAdTvFileListTitle = ViewBindings.findChildViewById(rootView, id);
      if (rcAdTvFileListTitle == null) {
        break missingId;
      }

      id = R.id.rc_fm_ll_storage_folder_list_load;
      LinearLayout rcFmLlStorageFolderListLoad = ViewBindings.findChildViewById(rootView, id);
      if (rcFmLlStorageFolderListLoad == null) {
        break missingId;
      }

      id = R.id.rc_fm_lv_storage_folder_list_files;
      ListView rcFmLvStorageFolderListFiles = ViewBindings.findChildViewById(rootView, id);
      if (rcFmLvStorageFolderListFiles == null) {
        break missingId;
      }

      id = R.id.rc_fm_pb_storage_folder_list_load_progress;
      ProgressBar rcFmPbStorageFolderListLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (rcFmPbStorageFolderListLoadProgress == null) {
        break missingId;
      }

      id = R.id.rc_fm_tv_no_file_message;
      TextView rcFmTvNoFileMessage = ViewBindings.findChildViewById(rootView, id);
      if (rcFmTvNoFileMessage == null) {
        break missingId;
      }

      id = R.id.rc_fm_tv_storage_folder_list_load_message;
      TextView rcFmTvStorageFolderListLoadMessage = ViewBindings.findChildViewById(rootView, id);
      if (rcFmTvStorageFolderListLoadMessage == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. If the root is not a LinearLayout, it fails
      // here with a ClassCastException rather than the missing-view message.
      return new RcFrFileListBinding((LinearLayout) rootView, rcAdIvFileListGoBack,
          rcAdLlFileListTitle, rcAdTvFileListSelectState, rcAdTvFileListTitle,
          rcFmLlStorageFolderListLoad, rcFmLvStorageFolderListFiles,
          rcFmPbStorageFolderListLoadProgress, rcFmTvNoFileMessage,
          rcFmTvStorageFolderListLoadMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
