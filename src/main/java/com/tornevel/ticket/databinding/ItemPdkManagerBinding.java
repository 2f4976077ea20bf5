/*
 * Gives typed access to the nine child views of a list row, eight text views and one image view,
 * under a LinearLayout root. inflate builds the view tree and hands it to bind. bind looks up each
 * child by id in a fixed order and stops at the first one that is absent, so an instance exists
 * only when all nine were found. The fields are public, final and set once, so code holding the
 * binding can fill the views directly.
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

public final class ItemPdkManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView entityname;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView procode;

  @NonNull
  public final TextView procount;

  @NonNull
  public final TextView proipc;

  @NonNull
  public final TextView proname;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView sentityname;

  /**
   * Callers cannot construct this directly; the argument order must match the call at the end of
   * bind.
   */
  private ItemPdkManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView createtime,
      @NonNull TextView entityname, @NonNull ImageView img, @NonNull TextView procode,
      @NonNull TextView procount, @NonNull TextView proipc, @NonNull TextView proname,
      @NonNull TextView report, @NonNull TextView sentityname) {
    this.rootView = rootView;
    this.createtime = createtime;
    this.entityname = entityname;
    this.img = img;
    this.procode = procode;
    this.procount = procount;
    this.proipc = proipc;
    this.proname = proname;
    this.report = report;
    this.sentityname = sentityname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdkManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdkManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent reaches the inflater as false and is applied afterwards by hand, so bind
    // always receives the inflated root itself and not the parent that the inflater would return
    // when attaching.
    View root = inflater.inflate(R.layout.item_pdk_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdkManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; id is updated
    // before each lookup, so it always holds the one that came back null.
    missingId: {
      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.entityname;
      TextView entityname = ViewBindings.findChildViewById(rootView, id);
      if (entityname == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.procode;
      TextView procode = ViewBindings.findChildViewById(rootView, id);
      if (procode == null) {
        break missingId;
      }

      id = R.id.procount;
      TextView procount = ViewBindings.findChildViewById(rootView, id);
      if (procount == null) {
        break missingId;
      }

      id = R.id.proipc;
      TextView proipc = ViewBindings.findChildViewById(rootView, id);
      if (proipc == null) {
        break missingId;
      }

      id = R.id.proname;
      TextView proname = ViewBindings.findChildViewById(rootView, id);
      if (proname == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.sentityname;
      TextView sentityname = ViewBindings.findChildViewById(rootView, id);
      if (sentityname == null) {
        break missingId;
      }

      return new ItemPdkManagerBinding((LinearLayout) rootView, createtime, entityname, img,
          procode, procount, proipc, proname, report, sentityname);
    }
    // Example: createtime and entityname are found but img is missing, so id is still the img id
    // and the message ends with its resource name. No lookup after a missing view is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
