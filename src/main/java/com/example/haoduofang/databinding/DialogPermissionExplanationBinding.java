/*
 * Binds the dialog_permission_explanation layout, a LinearLayout with an explanation text and an
 * image, to typed fields. inflate builds the tree, and bind finds both children by id in order,
 * reporting the first missing one by resource name in a NullPointerException. Otherwise the
 * private constructor stores the result.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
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

public final class DialogPermissionExplanationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explanationText;

  @NonNull
  public final ImageView ivMessage;

  private DialogPermissionExplanationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView explanationText, @NonNull ImageView ivMessage) {
    this.rootView = rootView;
    this.explanationText = explanationText;
    this.ivMessage = ivMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, and parent is used only for
    // layout params. A true attachToParent needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_permission_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionExplanationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the labelled block with the id of the first missing view.
    int id;
    // If explanation_text is missing, id still holds it at the break and iv_message is never
    // searched. If only iv_message is missing, id has already moved on to it.
    missingId: {
      id = R.id.explanation_text;
      TextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both children are found.
      return new DialogPermissionExplanationBinding((LinearLayout) rootView, explanationText,
          ivMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
