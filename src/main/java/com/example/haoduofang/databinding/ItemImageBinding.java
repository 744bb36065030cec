/*
 * Wraps the item_image layout, a LinearLayout root with a PhotoView and a StandardGSYVideoPlayer.
 * It looks up the same two child IDs, with the same types, as ItemImageBannerBinding. inflate
 * creates the view tree and hands it to bind, which checks the children in order and either
 * returns a fully populated instance or throws.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView ivFullscreenimage;

  @NonNull
  public final StandardGSYVideoPlayer vvFullscreenvideo;

  private ItemImageBinding(@NonNull LinearLayout rootView, @NonNull PhotoView ivFullscreenimage,
      @NonNull StandardGSYVideoPlayer vvFullscreenvideo) {
    this.rootView = rootView;
    this.ivFullscreenimage = ivFullscreenimage;
    this.vvFullscreenvideo = vvFullscreenvideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params sized for that
    // parent. The addView call below attaches it when asked, and that call needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is named in the exception.
    int id;
    missingId: {
      // If the PhotoView is missing, the video player is never searched for and the exception
      // names this ID.
      id = R.id.iv_fullscreenimage;
      PhotoView ivFullscreenimage = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenimage == null) {
        break missingId;
      }

      id = R.id.vv_fullscreenvideo;
      StandardGSYVideoPlayer vvFullscreenvideo = ViewBindings.findChildViewById(rootView, id);
      if (vvFullscreenvideo == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ItemImageBinding((LinearLayout) rootView, ivFullscreenimage, vvFullscreenvideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
