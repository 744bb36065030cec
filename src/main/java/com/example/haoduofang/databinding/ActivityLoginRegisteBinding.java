/*
 * Gives typed access to the views of R.layout.activity_login_registe: two buttons plus SMS and
 * login-switch buttons, four edit texts, a back image, a privacy check box and two text views.
 * Both inflate overloads build the view tree and pass its root to bind, which resolves every
 * required child in turn and throws on the first one it cannot find. The private constructor only
 * stores what bind found, so a binding exists only when every view is present and attached to one
 * root.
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

public final class ActivityLoginRegisteBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts the same root into main as
   * well, so both refer to one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btGetSms;

  @NonNull
  public final Button btRegiste;

  @NonNull
  public final Button btUsernameLogin;

  @NonNull
  public final Button btWechatLogin;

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

  /**
   * Not found by ID: bind fills it by casting the root itself, so it is a second reference to
   * rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final CheckBox privacyCheckbox;

  @NonNull
  public final TextView privacyTextview;

  @NonNull
  public final TextView sloganTextview;

  private ActivityLoginRegisteBinding(@NonNull LinearLayout rootView, @NonNull Button btGetSms,
      @NonNull Button btRegiste, @NonNull Button btUsernameLogin, @NonNull Button btWechatLogin,
      @NonNull EditText etPassword, @NonNull EditText etPasswordRepeat, @NonNull EditText etPhone,
      @NonNull EditText etSms, @NonNull ImageView ivBack, @NonNull LinearLayout main,
      @NonNull CheckBox privacyCheckbox, @NonNull TextView privacyTextview,
      @NonNull TextView sloganTextview) {
    this.rootView = rootView;
    this.btGetSms = btGetSms;
    this.btRegiste = btRegiste;
    this.btUsernameLogin = btUsernameLogin;
    this.btWechatLogin = btWechatLogin;
    this.etPassword = etPassword;
    this.etPasswordRepeat = etPasswordRepeat;
    this.etPhone = etPhone;
    this.etSms = etSms;
    this.ivBack = ivBack;
    this.main = main;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyTextview = privacyTextview;
    this.sloganTextview = sloganTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginRegisteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginRegisteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the inflater uses parent only to derive
    // layout params and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_login_registe, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view still throws even though the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a binding only if all are found; the
   * first lookup that comes back null stops the search.
   */
  @NonNull
  public static ActivityLoginRegisteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block, skips the return and falls through to the exception, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.bt_get_sms;
      Button btGetSms = ViewBindings.findChildViewById(rootView, id);
      if (btGetSms == null) {
        break missingId;
      }

      id = R.id.bt_registe;
      Button btRegiste = ViewBindings.findChildViewById(rootView, id);
      if (btRegiste == null) {
        break missingId;
      }

      id = R.id.bt_username_login;
      Button btUsernameLogin = ViewBindings.findChildViewById(rootView, id);
      if (btUsernameLogin == null) {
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

      // Cast, not searched for; a root that is not a LinearLayout throws ClassCastException here,
      // before the remaining lookups run.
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

      return new ActivityLoginRegisteBinding((LinearLayout) rootView, btGetSms, btRegiste,
          btUsernameLogin, btWechatLogin, etPassword, etPasswordRepeat, etPhone, etSms, ivBack,
          main, privacyCheckbox, privacyTextview, sloganTextview);
    }
    // Because id is set before every lookup, the message names the exact missing view; if
    // bt_get_sms and bt_registe resolve but bt_username_login does not, id is
    // R.id.bt_username_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
