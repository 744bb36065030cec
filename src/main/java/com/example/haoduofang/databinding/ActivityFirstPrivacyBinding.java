/*
 * Binds the privacy screen, which has a WebView with a ProgressBar, a privacy CheckBox, cancel and
 * confirm buttons, a back icon and a title, to typed fields. The inflate overloads create the tree
 * and hand its root to bind. bind checks each required child in turn and returns an instance only
 * when all are present, so every public field can be used without a null check. getRoot and main
 * return the same LinearLayout.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityFirstPrivacyBinding implements ViewBinding {
  /**
   * Inflated root returned by getRoot; bind supplies it again as main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final WebView wvWebcontent;

  /**
   * Called only from bind once each view has been found; it just stores the references.
   */
  private ActivityFirstPrivacyBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull CheckBox cbPrivacy, @NonNull ImageView ivBack,
      @NonNull LinearLayout main, @NonNull ProgressBar progressBar, @NonNull TextView tvPagetitle,
      @NonNull WebView wvWebcontent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.cbPrivacy = cbPrivacy;
    this.ivBack = ivBack;
    this.main = main;
    this.progressBar = progressBar;
    this.tvPagetitle = tvPagetitle;
    this.wvWebcontent = wvWebcontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so layout params come from parent, then adds the root itself if
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityFirstPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_first_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is used as main as it is; no lookup runs, and a root of another type throws
      // ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      id = R.id.wv_webcontent;
      WebView wvWebcontent = ViewBindings.findChildViewById(rootView, id);
      if (wvWebcontent == null) {
        break missingId;
      }

      return new ActivityFirstPrivacyBinding((LinearLayout) rootView, btnCancel, btnOk, cbPrivacy,
          ivBack, main, progressBar, tvPagetitle, wvWebcontent);
    }
    // Turns the failing id into its resource name and throws, so the error names the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
