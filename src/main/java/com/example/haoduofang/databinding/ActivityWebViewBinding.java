/*
 * Binds the activity_web_view layout to typed fields: a LinearLayout holding a back image, a
 * progress bar, a title and a WebView. inflate builds the tree, and bind checks each required
 * child by id in order. bind throws a NullPointerException with the resource name of the first
 * child absent, so only a complete set reaches the private constructor.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as the root; bind casts the root rather than looking this up.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final WebView wvWebcontent;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout main, @NonNull ProgressBar progressBar, @NonNull TextView tvPagetitle,
      @NonNull WebView wvWebcontent) {
    this.rootView = rootView;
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
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params. Attachment, when asked for, happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the labelled block with the id of the first missing view.
    int id;
    // After a break, id names the first missing view. With iv_back present and progressBar absent,
    // the error reports progressBar, and the title and web view are not searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, once iv_back has been found.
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

      return new ActivityWebViewBinding((LinearLayout) rootView, ivBack, main, progressBar,
          tvPagetitle, wvWebcontent);
    }
    // Resolves the id to its resource name through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
