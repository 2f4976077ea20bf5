/*
 * Binds the customer_cert_merge_1 layout, holding its LinearLayout root plus an ImageView,
 * addCompCert, and a LinearLayout, compCertLayout. inflate builds the tree and passes it to bind.
 * bind finds both children by id or throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class CustomerCertMerge1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addCompCert;

  @NonNull
  public final LinearLayout compCertLayout;

  /**
   * Private; only bind constructs it, after both lookups succeed.
   */
  private CustomerCertMerge1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView addCompCert, @NonNull LinearLayout compCertLayout) {
    this.rootView = rootView;
    this.addCompCert = addCompCert;
    this.compCertLayout = compCertLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerCertMerge1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerCertMerge1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and bound; attaching is
    // done below if asked.
    View root = inflater.inflate(R.layout.customer_cert_merge_1, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCertMerge1Binding bind(@NonNull View rootView) {
    // Holds the id of the first view that could not be found.
    int id;
    // id is set before each lookup; if add_comp_cert is found but comp_cert_layout is not, id
    // holds comp_cert_layout when the block exits.
    missingId: {
      id = R.id.add_comp_cert;
      ImageView addCompCert = ViewBindings.findChildViewById(rootView, id);
      if (addCompCert == null) {
        break missingId;
      }

      id = R.id.comp_cert_layout;
      LinearLayout compCertLayout = ViewBindings.findChildViewById(rootView, id);
      if (compCertLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both checks; another root type throws ClassCastException.
      return new CustomerCertMerge1Binding((LinearLayout) rootView, addCompCert, compCertLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing child; no binding is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
