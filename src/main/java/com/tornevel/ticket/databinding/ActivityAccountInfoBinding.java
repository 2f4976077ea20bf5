/*
 * Holds typed references to the views of the activity_account_info layout, so callers can reach
 * them without looking them up again. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass a root that is already inflated straight to bind.
 * bind looks up nine child views by id in a fixed order and builds the object only when every one
 * of them is found. The first absent id aborts the lookup with an exception that names it, and
 * getRoot returns the root handed to bind.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAccountInfoBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView btnChangePhone;

@NonNull
public final TextView btnSave;

@NonNull
public final ImageView sexMan;

@NonNull
public final ImageView sexWoman;

@NonNull
public final EditText userAddress;

@NonNull
public final TextView userMobile;

@NonNull
public final TextView userName;

@NonNull
public final ImageFilterView userPortrait;

@NonNull
public final EditText userRealName;

private ActivityAccountInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnChangePhone,
                                   @NonNull TextView btnSave, @NonNull ImageView sexMan, @NonNull ImageView sexWoman,
                                   @NonNull EditText userAddress, @NonNull TextView userMobile,
                                   @NonNull TextView userName, @NonNull ImageFilterView userPortrait,
                                   @NonNull EditText userRealName) {
this.rootView = rootView;
this.btnChangePhone = btnChangePhone;
this.btnSave = btnSave;
this.sexMan = sexMan;
this.sexWoman = sexWoman;
this.userAddress = userAddress;
this.userMobile = userMobile;
this.userName = userName;
this.userPortrait = userPortrait;
this.userRealName = userRealName;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
// Passes no parent, so the root gets no layout params from a container and is attached nowhere.
return inflate(inflater, null, false);
}

@NonNull
public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
// The layout is always inflated with attach set to false and is attached by hand below, so bind
// receives the layout's own root rather than the parent. A non-null parent still supplies layout
// params for the root.
View root = inflater.inflate(R.layout.activity_account_info, parent, false);
if (attachToParent) {
// attachToParent true needs a non-null parent, because addView is called on it directly.
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ActivityAccountInfoBinding bind(@NonNull View rootView) {
int id;
// Each step stores its id before searching, so when a break leaves this block, id holds the first
// view that was not found. If btn_change_phone exists but btn_save does not, the block exits at
// the second check and the message names btn_save.
missingId: {
id = R.id.btn_change_phone;
TextView btnChangePhone = ViewBindings.findChildViewById(rootView, id);
if (btnChangePhone == null) {
break missingId;
}

id = R.id.btn_save;
TextView btnSave = ViewBindings.findChildViewById(rootView, id);
if (btnSave == null) {
break missingId;
}

id = R.id.sex_man;
ImageView sexMan = ViewBindings.findChildViewById(rootView, id);
if (sexMan == null) {
break missingId;
}

id = R.id.sex_woman;
ImageView sexWoman = ViewBindings.findChildViewById(rootView, id);
if (sexWoman == null) {
break missingId;
}

id = R.id.userAddress;
EditText userAddress = ViewBindings.findChildViewById(rootView, id);
if (userAddress == null) {
break missingId;
}

id = R.id.userMobile;
TextView userMobile = ViewBindings.findChildViewById(rootView, id);
if (userMobile == null) {
break missingId;
}

id = R.id.userName;
TextView userName = ViewBindings.findChildViewById(rootView, id);
if (userName == null) {
break missingId;
}

id = R.id.userPortrait;
ImageFilterView userPortrait = ViewBindings.findChildViewById(rootView, id);
if (userPortrait == null) {
break missingId;
}

id = R.id.userRealName;
EditText userRealName = ViewBindings.findChildViewById(rootView, id);
if (userRealName == null) {
break missingId;
}

return new ActivityAccountInfoBinding((ConstraintLayout) rootView, btnChangePhone, btnSave,
sexMan, sexWoman, userAddress, userMobile, userName, userPortrait, userRealName);
}
// Reached only by a break. The message carries the full resource name, e.g.
// "com.tornevel.ticket:id/btn_change_phone", and is thrown as NullPointerException, so callers
// catching other types will not see it.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
