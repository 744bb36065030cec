/*
 * Binds menu_addhouse_pic_only_add: three buttons and an ImageView under a LinearLayout root,
 * which is also published as menuLayout. Creation goes through inflate, which may attach the root
 * to a parent, and then bind, which resolves the four ids in order and fails fast on the first
 * missing one. Unlike MenuAddhousePicBinding there is no btn_delete, and a third button is bound
 * to btn_upload_pic_mul.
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

public final class MenuAddhousePicOnlyAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTakePic;

  @NonNull
  public final Button btnUploadPic;

  @NonNull
  public final Button btnUploadPicMul;

  @NonNull
  public final ImageView ivIndicator;

  /**
   * Refers to the root view itself, so menuLayout and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout menuLayout;

  private MenuAddhousePicOnlyAddBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTakePic, @NonNull Button btnUploadPic, @NonNull Button btnUploadPicMul,
      @NonNull ImageView ivIndicator, @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.btnTakePic = btnTakePic;
    this.btnUploadPic = btnUploadPic;
    this.btnUploadPicMul = btnUploadPicMul;
    this.ivIndicator = ivIndicator;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAddhousePicOnlyAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached with no parent; the caller is responsible for adding it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAddhousePicOnlyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs; with
    // attach set to true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.menu_addhouse_pic_only_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAddhousePicOnlyAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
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

      // Checked after btn_upload_pic, so when both are absent the exception names btn_upload_pic.
      id = R.id.btn_upload_pic_mul;
      Button btnUploadPicMul = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPicMul == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // The root's own id is skipped by findChildViewById, so the root is taken from rootView by
      // cast; a root that is not a LinearLayout fails with ClassCastException here.
      LinearLayout menuLayout = (LinearLayout) rootView;

      return new MenuAddhousePicOnlyAddBinding((LinearLayout) rootView, btnTakePic, btnUploadPic,
          btnUploadPicMul, ivIndicator, menuLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
