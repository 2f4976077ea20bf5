/*
 * Holds direct references to the views of the activity_pay_detail layout: a ConstraintLayout root
 * and ten TextViews. inflate builds the view tree from the layout and hands it to bind. bind looks
 * up each child by id and either returns an instance with every field set, or throws naming the
 * first id it could not find.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityPayDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, so a binding keeps referring
   * to the views it was bound to.
   */
  @NonNull
  public final TextView askTicket;

  @NonNull
  public final TextView entitycode;

  @NonNull
  public final TextView entityname;

  /**
   * Bound from R.id.id; inside bind this view sits in a local named id_ because the local int id
   * is already in use for the lookup key.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView ticketDown;

  @NonNull
  public final TextView ticketStatus;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView totalFee;

  /**
   * Bound from R.id.user_name, so the field name and the id are spelled differently.
   */
  @NonNull
  public final TextView userName;

  /**
   * Private, so instances only come from bind, which has already rejected a null for every
   * argument.
   */
  private ActivityPayDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView askTicket,
      @NonNull TextView entitycode, @NonNull TextView entityname, @NonNull TextView id,
      @NonNull TextView status, @NonNull TextView ticketDown, @NonNull TextView ticketStatus,
      @NonNull TextView timeTv, @NonNull TextView totalFee, @NonNull TextView userName) {
    this.rootView = rootView;
    this.askTicket = askTicket;
    this.entitycode = entitycode;
    this.entityname = entityname;
    this.id = id;
    this.status = status;
    this.ticketDown = ticketDown;
    this.ticketStatus = ticketStatus;
    this.timeTv = timeTv;
    this.totalFee = totalFee;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflating with true returns the parent instead of the
    // layout root, and bind must receive the root itself; the parent is still passed so its layout
    // params apply.
    View root = inflater.inflate(R.layout.activity_pay_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.askTicket;
      // findChildViewById searches the descendants of rootView, not rootView itself, so null means
      // no child carries this id.
      TextView askTicket = ViewBindings.findChildViewById(rootView, id);
      if (askTicket == null) {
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

      id = R.id.id;
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.ticketDown;
      TextView ticketDown = ViewBindings.findChildViewById(rootView, id);
      if (ticketDown == null) {
        break missingId;
      }

      id = R.id.ticketStatus;
      TextView ticketStatus = ViewBindings.findChildViewById(rootView, id);
      if (ticketStatus == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.totalFee;
      TextView totalFee = ViewBindings.findChildViewById(rootView, id);
      if (totalFee == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityPayDetailBinding((ConstraintLayout) rootView, askTicket, entitycode,
          entityname, id_, status, ticketDown, ticketStatus, timeTv, totalFee, userName);
    }
    // Lookups run in a fixed order, so only the first gap is reported: if status and timeTv are
    // both absent, id still holds R.id.status. getResourceName turns that into a package:id/status
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
