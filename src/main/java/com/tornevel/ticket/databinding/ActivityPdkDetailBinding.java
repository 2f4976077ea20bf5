/*
 * Keeps typed references to the views of the activity_pdk_detail layout (a ConstraintLayout root,
 * fourteen TextViews and one ImageView) so callers use fields instead of searching the view tree
 * each time. Both inflate overloads build the tree and pass its root to bind. bind looks up every
 * required child by id and hands them all to the private constructor. If any child is missing,
 * bind throws before an object is created, so a binding that is returned never holds a null field.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityPdkDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ConstraintLayout rather than
   * a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView entitycode;

  @NonNull
  public final TextView entityname;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView outdate;

  @NonNull
  public final TextView pdkNo;

  @NonNull
  public final TextView pentityname;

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
  public final TextView sentitycode;

  @NonNull
  public final TextView sentityname;

  @NonNull
  public final TextView spec;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null; the constructor only stores them.
   */
  private ActivityPdkDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createtime, @NonNull TextView entitycode, @NonNull TextView entityname,
      @NonNull ImageView img, @NonNull TextView outdate, @NonNull TextView pdkNo,
      @NonNull TextView pentityname, @NonNull TextView procode, @NonNull TextView procount,
      @NonNull TextView proipc, @NonNull TextView proname, @NonNull TextView report,
      @NonNull TextView sentitycode, @NonNull TextView sentityname, @NonNull TextView spec) {
    this.rootView = rootView;
    this.createtime = createtime;
    this.entitycode = entitycode;
    this.entityname = entityname;
    this.img = img;
    this.outdate = outdate;
    this.pdkNo = pdkNo;
    this.pentityname = pentityname;
    this.procode = procode;
    this.procount = procount;
    this.proipc = proipc;
    this.proname = proname;
    this.report = report;
    this.sentitycode = sentitycode;
    this.sentityname = sentityname;
    this.spec = spec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no layout params from a container, and the caller must add
   * getRoot() to a view hierarchy itself, for example through setContentView.
   */
  @NonNull
  public static ActivityPdkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches below if asked. Passing parent still
    // lets the inflater build layout params for the root that fit that container.
    View root = inflater.inflate(R.layout.activity_pdk_detail, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdkDetailBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, leave the block with its id.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // The lookup order decides which id is reported when several are missing: with createtime and
    // entitycode present and entityname absent, the block exits with id equal to R.id.entityname.
    missingId: {
      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.entitycode;
      TextView entitycode = ViewBindings.findChildViewById(rootView, id);
      if (entitycode == null) {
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

      id = R.id.outdate;
      TextView outdate = ViewBindings.findChildViewById(rootView, id);
      if (outdate == null) {
        break missingId;
      }

      // The lookup uses the layout id pdk_no, while the field is named pdkNo.
      id = R.id.pdk_no;
      TextView pdkNo = ViewBindings.findChildViewById(rootView, id);
      if (pdkNo == null) {
        break missingId;
      }

      id = R.id.pentityname;
      TextView pentityname = ViewBindings.findChildViewById(rootView, id);
      if (pentityname == null) {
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

      id = R.id.sentitycode;
      TextView sentitycode = ViewBindings.findChildViewById(rootView, id);
      if (sentitycode == null) {
        break missingId;
      }

      id = R.id.sentityname;
      TextView sentityname = ViewBindings.findChildViewById(rootView, id);
      if (sentityname == null) {
        break missingId;
      }

      id = R.id.spec;
      TextView spec = ViewBindings.findChildViewById(rootView, id);
      if (spec == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast requires the given root to be a
      // ConstraintLayout and throws ClassCastException for any other view type.
      return new ActivityPdkDetailBinding((ConstraintLayout) rootView, createtime, entitycode,
          entityname, img, outdate, pdkNo, pentityname, procode, procount, proipc, proname, report,
          sentitycode, sentityname, spec);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in id/entityname in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the exception leaves bind and whichever inflate
    // overload called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
