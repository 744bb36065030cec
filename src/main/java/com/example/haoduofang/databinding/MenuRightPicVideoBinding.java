/*
 * Gives typed access to the menu_right_pic_video layout: the delete and save buttons, the
 * indicator image and the root LinearLayout, which also fills menuLayout. Both inflate overloads
 * end in bind, which checks the ids in a fixed order and throws a NullPointerException carrying
 * the resource name of the first one missing.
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

public final class MenuRightPicVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final LinearLayout menuLayout;

  private MenuRightPicVideoBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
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
  public static MenuRightPicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuRightPicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching happens through addView so that bind
    // sees the layout's own root either way; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.menu_right_pic_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuRightPicVideoBinding bind(@NonNull View rootView) {
    // On a missing view, jumps out of the block with its id left in 'id'.
    int id;
    // Lookups run in the order delete, save, indicator; if save and indicator are both absent, id
    // still holds btn_save when the break fires, so the message names btn_save.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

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

      // menuLayout and rootView end up as the same object.
      LinearLayout menuLayout = (LinearLayout) rootView;

      return new MenuRightPicVideoBinding((LinearLayout) rootView, btnDelete, btnSave, ivIndicator,
          menuLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
