/*
 * Gives typed access to the views of R.layout.activity_login_sms: phone and SMS-code edit texts,
 * five buttons, a back image, a privacy check box and three text views. Either inflate overload
 * inflates that layout and hands its root to bind, which looks up each required child by ID and
 * throws naming the first absent one. Instances come only from bind through the private
 * constructor, so every field is set once, never null, and all belong to the same root.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityLoginSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btGetSms;

  @NonNull
  public final Button btUsernameLogin;

  @NonNull
  public final Button btUsernameLoginone;

  @NonNull
  public final Button btWechatLogin;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button loginButton;

  /**
   * Filled by casting the root rather than by an ID lookup, so it can never be missing, only of
   * the wrong type.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final CheckBox privacyCheckbox;

  @NonNull
  public final TextView privacyTextview;

  @NonNull
  public final TextView sloganTextview;

  @NonNull
  public final TextView tvRegiste;

  /**
   * Reachable only from bind, which has null-checked each view first; the constructor itself does
   * no checking.
   */
  private ActivityLoginSmsBinding(@NonNull LinearLayout rootView, @NonNull Button btGetSms,
      @NonNull Button btUsernameLogin, @NonNull Button btUsernameLoginone,
      @NonNull Button btWechatLogin, @NonNull EditText etPhone, @NonNull EditText etSms,
      @NonNull ImageView ivBack, @NonNull Button loginButton, @NonNull LinearLayout main,
      @NonNull CheckBox privacyCheckbox, @NonNull TextView privacyTextview,
      @NonNull TextView sloganTextview, @NonNull TextView tvRegiste) {
    this.rootView = rootView;
    this.btGetSms = btGetSms;
    this.btUsernameLogin = btUsernameLogin;
    this.btUsernameLoginone = btUsernameLoginone;
    this.btWechatLogin = btWechatLogin;
    this.etPhone = etPhone;
    this.etSms = etSms;
    this.ivBack = ivBack;
    this.loginButton = loginButton;
    this.main = main;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyTextview = privacyTextview;
    this.sloganTextview = sloganTextview;
    this.tvRegiste = tvRegiste;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params come from a container and the root is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when given, only supplies layout params,
    // and attaching happens in the step below.
    View root = inflater.inflate(R.layout.activity_login_sms, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Resolves the required children one at a time in declaration order; the first null result
   * abandons the rest and leads to the exception.
   */
  @NonNull
  public static ActivityLoginSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block is the only path to the throw below; a normal run
    // returns from inside it.
    missingId: {
      id = R.id.bt_get_sms;
      Button btGetSms = ViewBindings.findChildViewById(rootView, id);
      if (btGetSms == null) {
        break missingId;
      }

      id = R.id.bt_username_login;
      Button btUsernameLogin = ViewBindings.findChildViewById(rootView, id);
      if (btUsernameLogin == null) {
        break missingId;
      }

      id = R.id.bt_username_loginone;
      Button btUsernameLoginone = ViewBindings.findChildViewById(rootView, id);
      if (btUsernameLoginone == null) {
        break missingId;
      }

      id = R.id.bt_wechat_login;
      Button btWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btWechatLogin == null) {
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

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The root cast to LinearLayout; any other root type fails here with ClassCastException
      // rather than with the missing-view message.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.privacy_checkbox;
      CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.privacy_textview;
      TextView privacyTextview = ViewBindings.findChildViewById(rootView, id);
      if (privacyTextview == null) {
        break missingId;
      }

      id = R.id.slogan_textview;
      TextView sloganTextview = ViewBindings.findChildViewById(rootView, id);
      if (sloganTextview == null) {
        break missingId;
      }

      id = R.id.tv_registe;
      TextView tvRegiste = ViewBindings.findChildViewById(rootView, id);
      if (tvRegiste == null) {
        break missingId;
      }

      return new ActivityLoginSmsBinding((LinearLayout) rootView, btGetSms, btUsernameLogin,
          btUsernameLoginone, btWechatLogin, etPhone, etSms, ivBack, loginButton, main,
          privacyCheckbox, privacyTextview, sloganTextview, tvRegiste);
    }
    // id keeps the last ID assigned, so it is the one whose lookup failed; for example, with
    // bt_get_sms found and bt_username_login absent, the message names bt_username_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
