/*
 * Binds the menu_addhouse_pic layout, a LinearLayout root holding three buttons and an ImageView.
 * inflate creates the tree, attaches it only on request, and calls bind. bind looks up the four
 * children in a fixed order and throws on the first absent id. The root itself is exposed twice:
 * as the private root returned by getRoot and as the public menuLayout.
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

public final class MenuAddhousePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnTakePic;

  @NonNull
  public final Button btnUploadPic;

  @NonNull
  public final ImageView ivIndicator;

  /**
   * Same object as the root; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout menuLayout;

  private MenuAddhousePicBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnTakePic, @NonNull Button btnUploadPic, @NonNull ImageView ivIndicator,
      @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnTakePic = btnTakePic;
    this.btnUploadPic = btnUploadPic;
    this.ivIndicator = ivIndicator;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAddhousePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAddhousePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root and the parent, if any,
    // only informs layout params.
    View root = inflater.inflate(R.layout.menu_addhouse_pic, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAddhousePicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so the root's own id cannot be found that
      // way; the root is reused by cast instead.
      LinearLayout menuLayout = (LinearLayout) rootView;

      return new MenuAddhousePicBinding((LinearLayout) rootView, btnDelete, btnTakePic, btnUploadPic,
          ivIndicator, menuLayout);
    }
    // For example, with btn_delete and btn_take_pic present but btn_upload_pic absent, id is
    // R.id.btn_upload_pic and the lookup for iv_indicator never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
