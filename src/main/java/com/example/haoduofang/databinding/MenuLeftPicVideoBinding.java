/*
 * Binds menu_left_pic_video: two buttons and an ImageView inside a LinearLayout root that doubles
 * as menuLayout. inflate builds the tree and sends its root to bind, which resolves btn_delete,
 * btn_save and iv_indicator in that order and throws on the first missing one.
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

public final class MenuLeftPicVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivIndicator;

  /**
   * Holds the root itself, obtained by cast rather than by id lookup.
   */
  @NonNull
  public final LinearLayout menuLayout;

  private MenuLeftPicVideoBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnSave, @NonNull ImageView ivIndicator, @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.ivIndicator = ivIndicator;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLeftPicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLeftPicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching, if requested, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_left_pic_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLeftPicVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Reached only if btn_delete was found; from here on, any failure report names btn_save
      // until the next assignment.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById skips the view it is
      // given.
      LinearLayout menuLayout = (LinearLayout) rootView;

      return new MenuLeftPicVideoBinding((LinearLayout) rootView, btnDelete, btnSave, ivIndicator,
          menuLayout);
    }
    // Example: a layout lacking btn_save leaves id at R.id.btn_save and raises a
    // NullPointerException mentioning id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
