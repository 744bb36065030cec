/*
 * Binds the menu_left_voice layout by inflating it or taking an already inflated root, finding the
 * delete button and indicator image by id, and keeping them in final fields next to the root. Both
 * inflate overloads end in bind, so every path applies the same checks, and a missing child fails
 * with a NullPointerException naming its id.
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

public final class MenuLeftVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final LinearLayout menuLayout;

  private MenuLeftVoiceBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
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
  public static MenuLeftVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLeftVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // params here and the addView below does the attaching; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.menu_left_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLeftVoiceBinding bind(@NonNull View rootView) {
    // On a missing view, jumps out of the block with its id left in 'id'.
    int id;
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

      // The root itself serves as menuLayout, so a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      LinearLayout menuLayout = (LinearLayout) rootView;

      return new MenuLeftVoiceBinding((LinearLayout) rootView, btnDelete, ivIndicator,
          menuLayout);
    }
    // Reached only through a break; for example, if btn_delete was found but the image was not, id
    // holds iv_indicator and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
