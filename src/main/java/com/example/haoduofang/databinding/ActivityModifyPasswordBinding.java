/*
 * Holds typed references to the views of the activity_modify_password layout: a LinearLayout root
 * with two buttons, four edit texts, a back image and two text views. Both inflate overloads end
 * in bind, which finds each required child by id and passes them to the private constructor. If
 * any child is absent, bind throws, naming the first missing id in lookup order.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

// ViewBinding 生成类：用于直接访问布局中的控件，避免 findViewById。
public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btGetSms;

  @NonNull
  public final Button btModify;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordRepeat;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvPagetitle;

  /**
   * Private; only bind creates instances, and only after every view was found.
   */
  private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btGetSms,
      @NonNull Button btModify, @NonNull EditText etPassword, @NonNull EditText etPasswordRepeat,
      @NonNull EditText etPhone, @NonNull EditText etSms, @NonNull ImageView ivBack,
      @NonNull LinearLayout main, @NonNull TextView tvCounter, @NonNull TextView tvPagetitle) {
    this.rootView = rootView;
    this.btGetSms = btGetSms;
    this.btModify = btModify;
    this.etPassword = etPassword;
    this.etPasswordRepeat = etPasswordRepeat;
    this.etPhone = etPhone;
    this.etSms = etSms;
    this.ivBack = ivBack;
    this.main = main;
    this.tvCounter = tvCounter;
    this.tvPagetitle = tvPagetitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the view detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is this layout's LinearLayout, which bind casts;
    // attaching with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each search means a break leaves id on the absent view. For example, if
    // et_sms and tv_counter are both missing, et_sms is reported because it is looked up first.
    missingId: {
      id = R.id.bt_get_sms;
      Button btGetSms = ViewBindings.findChildViewById(rootView, id);
      if (btGetSms == null) {
        break missingId;
      }

      id = R.id.bt_modify;
      Button btModify = ViewBindings.findChildViewById(rootView, id);
      if (btModify == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_repeat;
      EditText etPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_sms;
      EditText etSms = ViewBindings.findChildViewById(rootView, id);
      if (etSms == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No search for main; the root is cast directly, and a root of another view type throws
      // ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_counter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views; the root is passed both as rootView
      // and as main.
      return new ActivityModifyPasswordBinding((LinearLayout) rootView, btGetSms, btModify,
          etPassword, etPasswordRepeat, etPhone, etSms, ivBack, main, tvCounter, tvPagetitle);
    }
    // Resolves the numeric id to a name such as package:id/tv_pagetitle, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
