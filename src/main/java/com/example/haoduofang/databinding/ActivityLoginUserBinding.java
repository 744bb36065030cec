/*
 * Gives typed access to the views of R.layout.activity_login_user: phone and password edit texts,
 * four buttons, a back image and two text views. The inflate overloads inflate that layout and
 * pass its root to bind, which resolves each child by ID and stops at the first one it cannot
 * find. Since the constructor is private and called only from bind, each binding holds a full set
 * of non-null views from a single root.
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

public final class ActivityLoginUserBinding implements ViewBinding {
  /**
   * The value getRoot hands back; main holds the same object because bind casts the root into
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSmsLogin;

  @NonNull
  public final Button btUsernameLoginone;

  @NonNull
  public final Button btWechatLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button loginButton;

  /**
   * Set by casting the root, not by a lookup, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView sloganTextview;

  @NonNull
  public final TextView tvRegiste;

  /**
   * Only bind calls this, and only after every view has been found, which keeps the public final
   * fields non-null.
   */
  private ActivityLoginUserBinding(@NonNull LinearLayout rootView, @NonNull Button btSmsLogin,
      @NonNull Button btUsernameLoginone, @NonNull Button btWechatLogin,
      @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull ImageView ivBack,
      @NonNull Button loginButton, @NonNull LinearLayout main, @NonNull TextView sloganTextview,
      @NonNull TextView tvRegiste) {
    this.rootView = rootView;
    this.btSmsLogin = btSmsLogin;
    this.btUsernameLoginone = btUsernameLoginone;
    this.btWechatLogin = btWechatLogin;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.loginButton = loginButton;
    this.main = main;
    this.sloganTextview = sloganTextview;
    this.tvRegiste = tvRegiste;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; a given parent only shapes the layout params, and
    // the step below adds the root if asked.
    View root = inflater.inflate(R.layout.activity_login_user, parent, false);
    // attachToParent true only works with a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children in a fixed order and builds a binding only when none is missing;
   * the first missing one ends the checks.
   */
  @NonNull
  public static ActivityLoginUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the exception, carrying the failed ID in id.
    missingId: {
      id = R.id.bt_sms_login;
      Button btSmsLogin = ViewBindings.findChildViewById(rootView, id);
      if (btSmsLogin == null) {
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

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      // A cast of the root, so a root that is not a LinearLayout throws ClassCastException instead
      // of the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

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

      return new ActivityLoginUserBinding((LinearLayout) rootView, btSmsLogin, btUsernameLoginone,
          btWechatLogin, etPassword, etPhone, ivBack, loginButton, main, sloganTextview,
          tvRegiste);
    }
    // If bt_sms_login resolves but bt_username_loginone does not, id is R.id.bt_username_loginone
    // and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
