/*
 * Binds the three required views of activity_add_hjf_cns: a save TextView, an ExpandableGridView
 * from the app's common.view package, and a name TextView. inflate creates the tree and passes its
 * root to bind. bind looks up each id in turn and builds the object only if all three are present.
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
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ActivityAddHjfCnsBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView btnSave;

@NonNull
public final ExpandableGridView cnsGridview;

@NonNull
public final TextView name;

private ActivityAddHjfCnsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSave,
                                 @NonNull ExpandableGridView cnsGridview, @NonNull TextView name) {
this.rootView = rootView;
this.btnSave = btnSave;
this.cnsGridview = cnsGridview;
this.name = name;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static ActivityAddHjfCnsBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static ActivityAddHjfCnsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
// Inflated unattached so that bind gets the layout's root; attaching afterwards requires a
// non-null parent.
View root = inflater.inflate(R.layout.activity_add_hjf_cns, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ActivityAddHjfCnsBinding bind(@NonNull View rootView) {
int id;
missingId: {
id = R.id.btn_save;
TextView btnSave = ViewBindings.findChildViewById(rootView, id);
if (btnSave == null) {
break missingId;
}

id = R.id.cns_gridview;
// The generic lookup result is cast on assignment, so the element with this id must be an
// ExpandableGridView or this line throws ClassCastException.
ExpandableGridView cnsGridview = ViewBindings.findChildViewById(rootView, id);
if (cnsGridview == null) {
break missingId;
}

id = R.id.name;
TextView name = ViewBindings.findChildViewById(rootView, id);
if (name == null) {
break missingId;
}

return new ActivityAddHjfCnsBinding((ConstraintLayout) rootView, btnSave, cnsGridview, name);
}
// Reached only by a break. id still holds the id whose lookup failed, which getResourceName turns
// into a name such as "com.tornevel.ticket:id/cns_gridview".
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
