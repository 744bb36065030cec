/*
 * Binds menu_addhouse_pic_video_only_add, a LinearLayout root holding four buttons and an
 * ImageView, with the root also exposed as menuLayout. inflate creates the tree, optionally
 * attaches it to the given parent, and hands the root to bind. bind checks the five child ids in
 * order and throws a NullPointerException naming the first absent one. Its buttons are those of
 * MenuAddhousePicVideoBinding without btn_delete.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class MenuAddhousePicVideoOnlyAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShootVideo;

  @NonNull
  public final Button btnTakePic;

  @NonNull
  public final Button btnUploadPic;

  @NonNull
  public final Button btnUploadVideo;

  @NonNull
  public final ImageView ivIndicator;

  /**
   * Not a separate child: it holds the root view.
   */
  @NonNull
  public final LinearLayout menuLayout;

  private MenuAddhousePicVideoOnlyAddBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShootVideo, @NonNull Button btnTakePic, @NonNull Button btnUploadPic,
      @NonNull Button btnUploadVideo, @NonNull ImageView ivIndicator,
      @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.btnShootVideo = btnShootVideo;
    this.btnTakePic = btnTakePic;
    this.btnUploadPic = btnUploadPic;
    this.btnUploadVideo = btnUploadVideo;
    this.ivIndicator = ivIndicator;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAddhousePicVideoOnlyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAddhousePicVideoOnlyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; getting back the root rather than the parent
    // depends on passing false.
    View root = inflater.inflate(R.layout.menu_addhouse_pic_video_only_add, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true with a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAddhousePicVideoOnlyAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      // This is the first check; if btn_shoot_video is absent, the remaining four ids are never
      // examined.
      id = R.id.btn_shoot_video;
      Button btnShootVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnShootVideo == null) {
        break missingId;
      }

      id = R.id.btn_take_pic;
      Button btnTakePic = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePic == null) {
        break missingId;
      }

      id = R.id.btn_upload_pic;
      Button btnUploadPic = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPic == null) {
        break missingId;
      }

      id = R.id.btn_upload_video;
      Button btnUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadVideo == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      LinearLayout menuLayout = (LinearLayout) rootView;

      // Every lookup has passed, so the cast is the only remaining failure point, raising
      // ClassCastException for a root that is not a LinearLayout.
      return new MenuAddhousePicVideoOnlyAddBinding((LinearLayout) rootView, btnShootVideo,
          btnTakePic, btnUploadPic, btnUploadVideo, ivIndicator, menuLayout);
    }
    // getResourceName turns the stored int id back into a name of the form
    // "package:id/btn_upload_video" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
