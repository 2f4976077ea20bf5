/*
 * Binds the activity_customer_certs layout to a single typed LinearLayout, customerCerts, under a
 * ConstraintLayout root. The inflate overloads build the tree and pass it to bind. bind returns
 * the binding, or throws an exception naming customer_certs when that id is not found.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityCustomerCertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout customerCerts;

  private ActivityCustomerCertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout customerCerts) {
    this.rootView = rootView;
    this.customerCerts = customerCerts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerCertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params, and the
    // tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerCertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; a true attachToParent then
    // attaches it through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_certs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerCertsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.customer_certs;
      LinearLayout customerCerts = ViewBindings.findChildViewById(rootView, id);
      if (customerCerts == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityCustomerCertsBinding((ConstraintLayout) rootView, customerCerts);
    }
    // With only one lookup, reaching this line means customer_certs was missing, so the message
    // ends in package:id/customer_certs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
