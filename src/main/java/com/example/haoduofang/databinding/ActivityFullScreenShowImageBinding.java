/*
 * Binds the full-screen image viewer, which has back and save icons, a FrameLayout container and a
 * ViewPager2, to typed fields. Inflation creates the tree and bind resolves each child by id,
 * returning an instance only when all four are found. getRoot and main refer to the same
 * LinearLayout root.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.haoduofang.R;

public final class ActivityFullScreenShowImageBinding implements ViewBinding {
  /**
   * Root view of the layout, returned by getRoot and passed to the constructor a second time as
   * main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout viewPagerContainer;

  @NonNull
  public final ViewPager2 vpFullshow;

  private ActivityFullScreenShowImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivSave, @NonNull LinearLayout main,
      @NonNull FrameLayout viewPagerContainer, @NonNull ViewPager2 vpFullshow) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.main = main;
    this.viewPagerContainer = viewPagerContainer;
    this.vpFullshow = vpFullshow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the root is added to parent afterwards when attachToParent is true,
   * so that case requires a parent. Otherwise parent only affects layout params.
   */
  @NonNull
  public static ActivityFullScreenShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_full_screen_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenShowImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      // main comes from casting the root instead of from a lookup; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.viewPagerContainer;
      FrameLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      id = R.id.vp_fullshow;
      ViewPager2 vpFullshow = ViewBindings.findChildViewById(rootView, id);
      if (vpFullshow == null) {
        break missingId;
      }

      return new ActivityFullScreenShowImageBinding((LinearLayout) rootView, ivBack, ivSave, main,
          viewPagerContainer, vpFullshow);
    }
    // Only a break above reaches here; the id's resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
