/*
 * Wraps the item_image_banner layout, whose LinearLayout root holds a PhotoView and a
 * StandardGSYVideoPlayer, and exposes both as final fields. Both inflate overloads end in bind,
 * which finds every child by resource ID and builds the object only once all are found, so an
 * instance never holds a null view. The one-argument inflate passes no parent and never attaches.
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

public final class ItemImageBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView ivFullscreenimage;

  @NonNull
  public final StandardGSYVideoPlayer vvFullscreenvideo;

  private ItemImageBannerBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView ivFullscreenimage, @NonNull StandardGSYVideoPlayer vvFullscreenvideo) {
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
  public static ItemImageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can derive layout params. Attaching is left
    // to the next step, so bind always gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.item_image_banner, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is named in the exception.
    int id;
    missingId: {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemImageBannerBinding((LinearLayout) rootView, ivFullscreenimage,
          vvFullscreenvideo);
    }
    // This line is reached only through a break, so id still holds the resource ID of the child
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
