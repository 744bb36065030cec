/*
 * Binds the menu_right_voice layout, exposing its delete button, indicator image and root
 * LinearLayout. Instances come only from bind, which both inflate overloads call after inflating,
 * and a missing required child aborts with a NullPointerException whose message is that child's
 * resource name.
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

public final class MenuRightVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final LinearLayout menuLayout;

  /**
   * Private, so an instance exists only after bind has checked every view; callers reach the views
   * through these final fields and getRoot.
   */
  private MenuRightVoiceBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull ImageView ivIndicator, @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivIndicator = ivIndicator;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuRightVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuRightVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_right_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuRightVoiceBinding bind(@NonNull View rootView) {
    // On a missing view, jumps out of the block with its id left in 'id'.
    int id;
    // Each step sets id before its lookup, so at a break id names exactly the view that was null;
    // when both children are present, the return leaves the method and the throw below never runs.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // menuLayout needs no lookup: it is the root cast to LinearLayout.
      LinearLayout menuLayout = (LinearLayout) rootView;

      return new MenuRightVoiceBinding((LinearLayout) rootView, btnDelete, ivIndicator,
          menuLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
