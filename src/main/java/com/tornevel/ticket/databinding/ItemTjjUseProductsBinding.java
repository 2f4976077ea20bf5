/*
 * Binds the item_tjj_use_products layout, whose root is the custom TjjProdoctView rather than a
 * standard layout class. inflate builds the tree and passes it to bind. bind finds eight child
 * views by ID and then casts the root to TjjProdoctView before calling the private constructor.
 * The binding keeps final references to the root and the children, so callers read the EditTexts
 * and other views directly and get the custom root from getRoot.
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
import com.tornevel.ticket.canyin.view.TjjProdoctView;

public final class ItemTjjUseProductsBinding implements ViewBinding {
  /**
   * Typed as TjjProdoctView, so bind's cast requires the layout's top element to be that class or
   * a subclass. Any other root type throws ClassCastException.
   */
  @NonNull
  private final TjjProdoctView rootView;

  @NonNull
  public final ImageView delete;

  /**
   * Five of the eight children (gdShuliang, sjShuliang, tjjcode, tjjname, yongtu) are EditText, so
   * callers can edit and read text through them. index is a TextView, and title is a LinearLayout
   * container.
   */
  @NonNull
  public final EditText gdShuliang;

  @NonNull
  public final TextView index;

  @NonNull
  public final EditText sjShuliang;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final EditText tjjcode;

  @NonNull
  public final EditText tjjname;

  @NonNull
  public final EditText yongtu;

  /**
   * Private. bind calls it only after every child lookup succeeds, so no field is null.
   */
  private ItemTjjUseProductsBinding(@NonNull TjjProdoctView rootView, @NonNull ImageView delete,
      @NonNull EditText gdShuliang, @NonNull TextView index, @NonNull EditText sjShuliang,
      @NonNull LinearLayout title, @NonNull EditText tjjcode, @NonNull EditText tjjname,
      @NonNull EditText yongtu) {
    this.rootView = rootView;
    this.delete = delete;
    this.gdShuliang = gdShuliang;
    this.index = index;
    this.sjShuliang = sjShuliang;
    this.title = title;
    this.tjjcode = tjjcode;
    this.tjjname = tjjname;
    this.yongtu = yongtu;
  }

  @Override
  @NonNull
  public TjjProdoctView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTjjUseProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTjjUseProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so that the addView below is the only place the root gets
    // attached. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tjj_use_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTjjUseProductsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each ID is recorded before its lookup, so breaking out leaves id on the missing view.
    // Example: if delete and gdShuliang exist but index does not, the error path runs with id
    // equal to R.id.index.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.gdShuliang;
      EditText gdShuliang = ViewBindings.findChildViewById(rootView, id);
      if (gdShuliang == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.sjShuliang;
      EditText sjShuliang = ViewBindings.findChildViewById(rootView, id);
      if (sjShuliang == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tjjcode;
      EditText tjjcode = ViewBindings.findChildViewById(rootView, id);
      if (tjjcode == null) {
        break missingId;
      }

      id = R.id.tjjname;
      EditText tjjname = ViewBindings.findChildViewById(rootView, id);
      if (tjjname == null) {
        break missingId;
      }

      id = R.id.yongtu;
      EditText yongtu = ViewBindings.findChildViewById(rootView, id);
      if (yongtu == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast here is the point where a wrong
      // root type fails.
      return new ItemTjjUseProductsBinding((TjjProdoctView) rootView, delete, gdShuliang, index,
          sjShuliang, title, tjjcode, tjjname, yongtu);
    }
    // getResourceName resolves the numeric ID to a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
