/*
 * Holds typed references to the views of the activity_media_recorder layout: a LinearLayout root
 * with a TextureView, an image container, four image views and a duration text view. Both inflate
 * overloads end in bind, which finds each required child by id and passes them to the private
 * constructor. If a child is absent, bind throws, naming the first missing id.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

// ViewBinding 生成类：用于直接访问布局中的控件，避免 findViewById。
public final class ActivityMediaRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextureView idTextureView;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIsRecording;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivStartRecordVideo;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvDuration;

  private ActivityMediaRecorderBinding(@NonNull LinearLayout rootView,
      @NonNull TextureView idTextureView, @NonNull LinearLayout imageContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivIsRecording, @NonNull ImageView ivSend,
      @NonNull ImageView ivStartRecordVideo, @NonNull LinearLayout main,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.idTextureView = idTextureView;
    this.imageContainer = imageContainer;
    this.ivBack = ivBack;
    this.ivIsRecording = ivIsRecording;
    this.ivSend = ivSend;
    this.ivStartRecordVideo = ivStartRecordVideo;
    this.main = main;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's LinearLayout and not the parent;
    // attachment, if asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_media_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaRecorderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so after a break it holds the view that was not found, such
    // as R.id.iv_send if only that one is missing.
    missingId: {
      id = R.id.id_textureView;
      TextureView idTextureView = ViewBindings.findChildViewById(rootView, id);
      if (idTextureView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_is_recording;
      ImageView ivIsRecording = ViewBindings.findChildViewById(rootView, id);
      if (ivIsRecording == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_start_record_video;
      ImageView ivStartRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivStartRecordVideo == null) {
        break missingId;
      }

      // Reuses the root instead of searching; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ActivityMediaRecorderBinding((LinearLayout) rootView, idTextureView,
          imageContainer, ivBack, ivIsRecording, ivSend, ivStartRecordVideo, main, tvDuration);
    }
    // getResourceName gives the full name, for example package:id/tv_duration, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
