/*
 * Wraps one row of the rc_wi_file_list_adapter layout in a holder with typed fields for two images
 * and two text views. inflate builds the row and passes it to bind. bind looks up the four
 * children in a fixed order and builds the holder only if all of them are present. Otherwise it
 * throws, naming the first id that was not found.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class RcWiFileListAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rcWiAdIvFileCheckState;

  @NonNull
  public final ImageView rcWiAdIvFileIcon;

  @NonNull
  public final TextView rcWiAdTvFileDetails;

  @NonNull
  public final TextView rcWiAdTvFileName;

  /**
   * Private, so every instance comes from bind, after each view has been checked for null.
   */
  private RcWiFileListAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rcWiAdIvFileCheckState, @NonNull ImageView rcWiAdIvFileIcon,
      @NonNull TextView rcWiAdTvFileDetails, @NonNull TextView rcWiAdTvFileName) {
    this.rootView = rootView;
    this.rcWiAdIvFileCheckState = rcWiAdIvFileCheckState;
    this.rcWiAdIvFileIcon = rcWiAdIvFileIcon;
    this.rcWiAdTvFileDetails = rcWiAdTvFileDetails;
    this.rcWiAdTvFileName = rcWiAdTvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcWiFileListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcWiFileListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent throws
    // in addView.
    View root = inflater.inflate(R.layout.rc_wi_file_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcWiFileListAdapterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The break leaves id set to the failing lookup. For example, if only rc_wi_ad_tv_file_name is
    // absent, three lookups succeed and the message reports that last id.
    missingId: {
      id = R.id.rc_wi_ad_iv_file_check_state;
      ImageView rcWiAdIvFileCheckState = ViewBindings.findChildViewById(rootView, id);
      if (rcWiAdIvFileCheckState == null) {
        break missingId;
      }

      id = R.id.rc_wi_ad_iv_file_icon;
      ImageView rcWiAdIvFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (rcWiAdIvFileIcon == null) {
        break missingId;
      }

      id = R.id.rc_wi_ad_tv_file_details;
      TextView rcWiAdTvFileDetails = ViewBindings.findChildViewById(rootView, id);
      if (rcWiAdTvFileDetails == null) {
        break missingId;
      }

      id = R.id.rc_wi_ad_tv_file_name;
      TextView rcWiAdTvFileName = ViewBindings.findChildViewById(rootView, id);
      if (rcWiAdTvFileName == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups pass; a root of another type throws
      // ClassCastException here.
      return new RcWiFileListAdapterBinding((LinearLayout) rootView, rcWiAdIvFileCheckState,
          rcWiAdIvFileIcon, rcWiAdTvFileDetails, rcWiAdTvFileName);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
