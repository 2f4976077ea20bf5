/*
 * Binds the item_customer_address_book layout: two EditTexts, a delete ImageView and a name
 * TextView under a LinearLayout root. bind looks each one up by id and builds the binding only
 * when all four exist. The inflate overloads just produce the view tree and pass its root to bind.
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

public final class ItemCustomerAddressBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText compPerson;

  @NonNull
  public final EditText compTel;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView name;

  private ItemCustomerAddressBookBinding(@NonNull LinearLayout rootView,
      @NonNull EditText compPerson, @NonNull EditText compTel, @NonNull ImageView delete,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.compPerson = compPerson;
    this.compTel = compTel;
    this.delete = delete;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customer_address_book, parent, false);
    if (attachToParent) {
      // addView keeps the layout params the inflater attached to root. Those params were built
      // against parent's type because parent was passed to inflate above.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerAddressBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comp_person;
      EditText compPerson = ViewBindings.findChildViewById(rootView, id);
      if (compPerson == null) {
        break missingId;
      }

      id = R.id.comp_tel;
      EditText compTel = ViewBindings.findChildViewById(rootView, id);
      if (compTel == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemCustomerAddressBookBinding((LinearLayout) rootView, compPerson, compTel,
          delete, name);
    }
    // This line is reached only through a break, so id holds the first missing view's resource id;
    // if comp_tel is absent, the message ends in id/comp_tel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
