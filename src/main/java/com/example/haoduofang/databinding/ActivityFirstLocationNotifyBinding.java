/*
 * Binds a screen that shows web content, with a WebView, a ProgressBar, a confirm button, a back
 * icon and a title, to typed fields. Inflating creates the tree and bind fills each field by id,
 * so a layout that lacks any of these views fails at once instead of leaving a null field. The
 * root LinearLayout is reachable both through getRoot and through main.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityFirstLocationNotifyBinding implements ViewBinding {
  /**
   * Top-level view of this layout; main holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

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

  private ActivityFirstLocationNotifyBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView ivBack, @NonNull LinearLayout main, @NonNull ProgressBar progressBar,
      @NonNull TextView tvPagetitle, @NonNull WebView wvWebcontent) {
    this.rootView = rootView;
    this.btnOk = btnOk;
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
  public static ActivityFirstLocationNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation; when attachToParent is true it is added to parent
   * afterwards, so parent must then be non-null. With attachToParent false, parent only supplies
   * layout params.
   */
  @NonNull
  public static ActivityFirstLocationNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_first_location_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstLocationNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Takes the root as main without a lookup; the cast throws ClassCastException if the root is
      // not a LinearLayout.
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

      return new ActivityFirstLocationNotifyBinding((LinearLayout) rootView, btnOk, ivBack, main,
          progressBar, tvPagetitle, wvWebcontent);
    }
    // Only a failed lookup reaches here; the resource name of the last id tried goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
