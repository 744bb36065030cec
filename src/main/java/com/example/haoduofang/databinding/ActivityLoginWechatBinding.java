/*
 * Gives typed access to the views of R.layout.activity_login_wechat: four buttons, a back image, a
 * privacy check box and four text views. Each inflate overload inflates that layout and hands the
 * root to bind, which resolves every required child by ID and throws on the first gap. The private
 * constructor only records bind's results, so every field of a binding is set once, never null,
 * and belongs to the same root.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityLoginWechatBinding implements ViewBinding {
  /**
   * What getRoot returns; bind puts the same object into main, so the two never differ.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSmsLogin;

  @NonNull
  public final Button btUsernameLogin;

  @NonNull
  public final Button btUsernameLoginone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button loginButton;

  /**
   * Comes from casting the root, not from an ID lookup, so it is always rootView under a second
   * name.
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
  public final TextView tvOtherloginNote;

  @NonNull
  public final TextView tvRegiste;

  /**
   * Called only from bind after every view has passed its null check; it stores arguments without
   * checking them again.
   */
  private ActivityLoginWechatBinding(@NonNull LinearLayout rootView, @NonNull Button btSmsLogin,
      @NonNull Button btUsernameLogin, @NonNull Button btUsernameLoginone,
      @NonNull ImageView ivBack, @NonNull Button loginButton, @NonNull LinearLayout main,
      @NonNull CheckBox privacyCheckbox, @NonNull TextView privacyTextview,
      @NonNull TextView sloganTextview, @NonNull TextView tvOtherloginNote,
      @NonNull TextView tvRegiste) {
    this.rootView = rootView;
    this.btSmsLogin = btSmsLogin;
    this.btUsernameLogin = btUsernameLogin;
    this.btUsernameLoginone = btUsernameLoginone;
    this.ivBack = ivBack;
    this.loginButton = loginButton;
    this.main = main;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyTextview = privacyTextview;
    this.sloganTextview = sloganTextview;
    this.tvOtherloginNote = tvOtherloginNote;
    this.tvRegiste = tvRegiste;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginWechatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false; a parent, if present, only supplies layout params, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_login_wechat, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent when bind runs, so a missing view throws after the attach has
    // happened.
    return bind(root);
  }

  /**
   * Resolves the children one by one in a fixed order; a null result skips the remaining lookups
   * and ends in the exception.
   */
  @NonNull
  public static ActivityLoginWechatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The return inside this block is the only successful exit; any break leads to the throw with
    // id set to the failed lookup.
    missingId: {
      id = R.id.bt_sms_login;
      Button btSmsLogin = ViewBindings.findChildViewById(rootView, id);
      if (btSmsLogin == null) {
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

      // A cast of the root, so a root of another type throws ClassCastException here, ahead of the
      // later lookups.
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

      id = R.id.tv_otherlogin_note;
      TextView tvOtherloginNote = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherloginNote == null) {
        break missingId;
      }

      id = R.id.tv_registe;
      TextView tvRegiste = ViewBindings.findChildViewById(rootView, id);
      if (tvRegiste == null) {
        break missingId;
      }

      return new ActivityLoginWechatBinding((LinearLayout) rootView, btSmsLogin, btUsernameLogin,
          btUsernameLoginone, ivBack, loginButton, main, privacyCheckbox, privacyTextview,
          sloganTextview, tvOtherloginNote, tvRegiste);
    }
    // id is the last ID tried; if bt_sms_login and bt_username_login resolve but
    // bt_username_loginone does not, the message names bt_username_loginone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
