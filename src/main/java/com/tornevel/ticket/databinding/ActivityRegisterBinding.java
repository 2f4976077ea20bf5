/*
 * Gathers the 44 views of the activity_register layout into public final fields, so screen code
 * can reach them directly without repeated lookups. inflate builds the tree from that layout and
 * passes its root to bind. bind looks up each id in turn and calls the private constructor only
 * when all of them are present. The first missing id ends the search and becomes the text of a
 * NullPointerException, so a binding never holds a partial set of views. Each field's type must
 * match the view class in the layout, and the root must be a ConstraintLayout.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Root passed to bind, held privately and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the view under btn_next_one may be a TextView or any subclass; any
   * other class fails in bind with ClassCastException instead of the missing-id exception.
   */
  @NonNull
  public final TextView btnNextOne;

  @NonNull
  public final TextView btnNextThree;

  @NonNull
  public final TextView btnNextTwo;

  @NonNull
  public final TextView btnUpTwo;

  @NonNull
  public final EditText compAddress;

  @NonNull
  public final EditText compBusiness;

  @NonNull
  public final EditText compCode;

  @NonNull
  public final TextView compCodeAdd;

  @NonNull
  public final TextView compCodeView;

  @NonNull
  public final EditText compManager;

  @NonNull
  public final TextView compMode;

  @NonNull
  public final EditText compName;

  @NonNull
  public final TextView compOutdate;

  @NonNull
  public final TextView compStepcode;

  /**
   * compType1 and compType2 are ImageViews; their ids in the layout must name image views, or the
   * assignment inside bind fails.
   */
  @NonNull
  public final ImageView compType1;

  @NonNull
  public final ImageView compType2;

  @NonNull
  public final EditText inputMessage;

  @NonNull
  public final EditText inputPhone;

  /**
   * line1 and line2 are typed as plain View, so bind accepts any view class under those ids, and
   * callers get only View methods on them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView longTime;

  /**
   * A nested ConstraintLayout, separate from the root field; both must exist for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout naviBar;

  @NonNull
  public final LinearLayout oneStep;

  @NonNull
  public final EditText otherCode;

  @NonNull
  public final TextView otherCodeDate;

  @NonNull
  public final TextView otherCodeType;

  @NonNull
  public final TextView otherCodeTypeAdd;

  @NonNull
  public final TextView otherCodeTypeView;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText rePassword;

  @NonNull
  public final TextView sendMessage;

  @NonNull
  public final TextView showName;

  @NonNull
  public final TextView showPhone;

  @NonNull
  public final TextView showType;

  /**
   * stepOneFlag, stepThreeFlag and stepTwoFlag are typed AppCompatTextView, which is narrower than
   * TextView, so a plain TextView under these ids would not pass bind.
   */
  @NonNull
  public final AppCompatTextView stepOneFlag;

  @NonNull
  public final AppCompatTextView stepThreeFlag;

  @NonNull
  public final AppCompatTextView stepTwoFlag;

  @NonNull
  public final LinearLayout threeStep;

  @NonNull
  public final TextView titleName1;

  @NonNull
  public final TextView titleName2;

  @NonNull
  public final TextView titleName4;

  @NonNull
  public final LinearLayout twoStep;

  @NonNull
  public final EditText userRealName;

  /**
   * Takes the root followed by the 44 views in field order. Only bind calls it, and only after
   * every lookup has returned a view, so each argument is non-null.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNextOne,
      @NonNull TextView btnNextThree, @NonNull TextView btnNextTwo, @NonNull TextView btnUpTwo,
      @NonNull EditText compAddress, @NonNull EditText compBusiness, @NonNull EditText compCode,
      @NonNull TextView compCodeAdd, @NonNull TextView compCodeView, @NonNull EditText compManager,
      @NonNull TextView compMode, @NonNull EditText compName, @NonNull TextView compOutdate,
      @NonNull TextView compStepcode, @NonNull ImageView compType1, @NonNull ImageView compType2,
      @NonNull EditText inputMessage, @NonNull EditText inputPhone, @NonNull View line1,
      @NonNull View line2, @NonNull TextView longTime, @NonNull ConstraintLayout naviBar,
      @NonNull LinearLayout oneStep, @NonNull EditText otherCode, @NonNull TextView otherCodeDate,
      @NonNull TextView otherCodeType, @NonNull TextView otherCodeTypeAdd,
      @NonNull TextView otherCodeTypeView, @NonNull LinearLayout otherLayout,
      @NonNull EditText password, @NonNull EditText rePassword, @NonNull TextView sendMessage,
      @NonNull TextView showName, @NonNull TextView showPhone, @NonNull TextView showType,
      @NonNull AppCompatTextView stepOneFlag, @NonNull AppCompatTextView stepThreeFlag,
      @NonNull AppCompatTextView stepTwoFlag, @NonNull LinearLayout threeStep,
      @NonNull TextView titleName1, @NonNull TextView titleName2, @NonNull TextView titleName4,
      @NonNull LinearLayout twoStep, @NonNull EditText userRealName) {
    // Each reference is stored as given and never reassigned, so the binding points at the same
    // view objects for its whole life.
    this.rootView = rootView;
    this.btnNextOne = btnNextOne;
    this.btnNextThree = btnNextThree;
    this.btnNextTwo = btnNextTwo;
    this.btnUpTwo = btnUpTwo;
    this.compAddress = compAddress;
    this.compBusiness = compBusiness;
    this.compCode = compCode;
    this.compCodeAdd = compCodeAdd;
    this.compCodeView = compCodeView;
    this.compManager = compManager;
    this.compMode = compMode;
    this.compName = compName;
    this.compOutdate = compOutdate;
    this.compStepcode = compStepcode;
    this.compType1 = compType1;
    this.compType2 = compType2;
    this.inputMessage = inputMessage;
    this.inputPhone = inputPhone;
    this.line1 = line1;
    this.line2 = line2;
    this.longTime = longTime;
    this.naviBar = naviBar;
    this.oneStep = oneStep;
    this.otherCode = otherCode;
    this.otherCodeDate = otherCodeDate;
    this.otherCodeType = otherCodeType;
    this.otherCodeTypeAdd = otherCodeTypeAdd;
    this.otherCodeTypeView = otherCodeTypeView;
    this.otherLayout = otherLayout;
    this.password = password;
    this.rePassword = rePassword;
    this.sendMessage = sendMessage;
    this.showName = showName;
    this.showPhone = showPhone;
    this.showType = showType;
    this.stepOneFlag = stepOneFlag;
    this.stepThreeFlag = stepThreeFlag;
    this.stepTwoFlag = stepTwoFlag;
    this.threeStep = threeStep;
    this.titleName1 = titleName1;
    this.titleName2 = titleName2;
    this.titleName4 = titleName4;
    this.twoStep = twoStep;
    this.userRealName = userRealName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root reference that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is held at false so the inflater returns the layout root rather than the
    // parent; the parent, if any, only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true. Otherwise this call fails
      // before any view is bound.
      parent.addView(root);
    }
    // Binding the freshly inflated root means the layout file and the lookups below must agree on
    // every id.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before it searches, so a break leaves id set to the view just found
    // missing. Steps after the break never run, and only that one id is reported.
    missingId: {
      id = R.id.btn_next_one;
      // findChildViewById is generic, so the result is cast to TextView at this assignment; a view
      // of an unrelated class under this id throws ClassCastException here rather than breaking.
      TextView btnNextOne = ViewBindings.findChildViewById(rootView, id);
      if (btnNextOne == null) {
        break missingId;
      }

      id = R.id.btn_next_three;
      TextView btnNextThree = ViewBindings.findChildViewById(rootView, id);
      if (btnNextThree == null) {
        break missingId;
      }

      id = R.id.btn_next_two;
      TextView btnNextTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTwo == null) {
        break missingId;
      }

      id = R.id.btn_up_two;
      TextView btnUpTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnUpTwo == null) {
        break missingId;
      }

      // The EditText fields from here on are checked the same way: absence breaks out, and a wrong
      // view class throws on assignment.
      id = R.id.comp_address;
      EditText compAddress = ViewBindings.findChildViewById(rootView, id);
      if (compAddress == null) {
        break missingId;
      }

      id = R.id.comp_business;
      EditText compBusiness = ViewBindings.findChildViewById(rootView, id);
      if (compBusiness == null) {
        break missingId;
      }

      id = R.id.comp_code;
      EditText compCode = ViewBindings.findChildViewById(rootView, id);
      if (compCode == null) {
        break missingId;
      }

      id = R.id.comp_code_add;
      TextView compCodeAdd = ViewBindings.findChildViewById(rootView, id);
      if (compCodeAdd == null) {
        break missingId;
      }

      id = R.id.comp_code_view;
      TextView compCodeView = ViewBindings.findChildViewById(rootView, id);
      if (compCodeView == null) {
        break missingId;
      }

      id = R.id.comp_manager;
      EditText compManager = ViewBindings.findChildViewById(rootView, id);
      if (compManager == null) {
        break missingId;
      }

      id = R.id.comp_mode;
      TextView compMode = ViewBindings.findChildViewById(rootView, id);
      if (compMode == null) {
        break missingId;
      }

      id = R.id.comp_name;
      EditText compName = ViewBindings.findChildViewById(rootView, id);
      if (compName == null) {
        break missingId;
      }

      id = R.id.comp_outdate;
      TextView compOutdate = ViewBindings.findChildViewById(rootView, id);
      if (compOutdate == null) {
        break missingId;
      }

      id = R.id.comp_stepcode;
      TextView compStepcode = ViewBindings.findChildViewById(rootView, id);
      if (compStepcode == null) {
        break missingId;
      }

      id = R.id.comp_type_1;
      ImageView compType1 = ViewBindings.findChildViewById(rootView, id);
      if (compType1 == null) {
        break missingId;
      }

      id = R.id.comp_type_2;
      ImageView compType2 = ViewBindings.findChildViewById(rootView, id);
      if (compType2 == null) {
        break missingId;
      }

      id = R.id.input_message;
      EditText inputMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.input_phone;
      EditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.line1;
      // Typed as View, so no class check can fail on this lookup; only a missing id stops it.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.long_time;
      TextView longTime = ViewBindings.findChildViewById(rootView, id);
      if (longTime == null) {
        break missingId;
      }

      id = R.id.navi_bar;
      // The nested bar is required like any leaf view; its absence breaks out even though the root
      // itself is a ConstraintLayout.
      ConstraintLayout naviBar = ViewBindings.findChildViewById(rootView, id);
      if (naviBar == null) {
        break missingId;
      }

      id = R.id.one_step;
      LinearLayout oneStep = ViewBindings.findChildViewById(rootView, id);
      if (oneStep == null) {
        break missingId;
      }

      id = R.id.other_code;
      EditText otherCode = ViewBindings.findChildViewById(rootView, id);
      if (otherCode == null) {
        break missingId;
      }

      id = R.id.other_code_date;
      TextView otherCodeDate = ViewBindings.findChildViewById(rootView, id);
      if (otherCodeDate == null) {
        break missingId;
      }

      id = R.id.other_code_type;
      TextView otherCodeType = ViewBindings.findChildViewById(rootView, id);
      if (otherCodeType == null) {
        break missingId;
      }

      id = R.id.other_code_type_add;
      TextView otherCodeTypeAdd = ViewBindings.findChildViewById(rootView, id);
      if (otherCodeTypeAdd == null) {
        break missingId;
      }

      id = R.id.other_code_type_view;
      TextView otherCodeTypeView = ViewBindings.findChildViewById(rootView, id);
      if (otherCodeTypeView == null) {
        break missingId;
      }

      id = R.id.other_layout;
      LinearLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      // Example: if both password and userRealName are missing, the search breaks here and reports
      // only password; once password exists, the next bind gets as far as userRealName and reports
      // that.
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.re_password;
      EditText rePassword = ViewBindings.findChildViewById(rootView, id);
      if (rePassword == null) {
        break missingId;
      }

      id = R.id.send_message;
      TextView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.showName;
      TextView showName = ViewBindings.findChildViewById(rootView, id);
      if (showName == null) {
        break missingId;
      }

      id = R.id.showPhone;
      TextView showPhone = ViewBindings.findChildViewById(rootView, id);
      if (showPhone == null) {
        break missingId;
      }

      id = R.id.showType;
      TextView showType = ViewBindings.findChildViewById(rootView, id);
      if (showType == null) {
        break missingId;
      }

      id = R.id.step_one_flag;
      // The result must be an AppCompatTextView or a subclass; a plain TextView under
      // step_one_flag throws ClassCastException at this assignment.
      AppCompatTextView stepOneFlag = ViewBindings.findChildViewById(rootView, id);
      if (stepOneFlag == null) {
        break missingId;
      }

      id = R.id.step_three_flag;
      AppCompatTextView stepThreeFlag = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeFlag == null) {
        break missingId;
      }

      id = R.id.step_two_flag;
      AppCompatTextView stepTwoFlag = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoFlag == null) {
        break missingId;
      }

      id = R.id.three_step;
      LinearLayout threeStep = ViewBindings.findChildViewById(rootView, id);
      if (threeStep == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      id = R.id.title_name2;
      TextView titleName2 = ViewBindings.findChildViewById(rootView, id);
      if (titleName2 == null) {
        break missingId;
      }

      id = R.id.title_name4;
      TextView titleName4 = ViewBindings.findChildViewById(rootView, id);
      if (titleName4 == null) {
        break missingId;
      }

      id = R.id.two_step;
      LinearLayout twoStep = ViewBindings.findChildViewById(rootView, id);
      if (twoStep == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 44 views were found.
      id = R.id.userRealName;
      EditText userRealName = ViewBindings.findChildViewById(rootView, id);
      if (userRealName == null) {
        break missingId;
      }

      // Casting the root comes after all the lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException even when every child exists.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnNextOne, btnNextThree,
          btnNextTwo, btnUpTwo, compAddress, compBusiness, compCode, compCodeAdd, compCodeView,
          compManager, compMode, compName, compOutdate, compStepcode, compType1, compType2,
          inputMessage, inputPhone, line1, line2, longTime, naviBar, oneStep, otherCode,
          otherCodeDate, otherCodeType, otherCodeTypeAdd, otherCodeTypeView, otherLayout, password,
          rePassword, sendMessage, showName, showPhone, showType, stepOneFlag, stepThreeFlag,
          stepTwoFlag, threeStep, titleName1, titleName2, titleName4, twoStep, userRealName);
    }
    // getResourceName turns the integer left in id into its full resource name, so the message
    // identifies the one view that stopped the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
