/*
 * Binds the popup_view layout: a FrameLayout root holding an action button, a BulletinView, a
 * content LinearLayout, and title and content TextViews. inflate builds the tree and passes the
 * root to bind, which resolves the five children by id and constructs the binding only after each
 * is found. The first missing id ends the lookup with a NullPointerException carrying its resource
 * name.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.home.BulletinView;

public final class PopupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final BulletinView bulletinView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView popupContent;

  @NonNull
  public final TextView popupTitle;

  private PopupViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnAction,
      @NonNull BulletinView bulletinView, @NonNull LinearLayout contentLayout,
      @NonNull TextView popupContent, @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.bulletinView = bulletinView;
    this.contentLayout = contentLayout;
    this.popupContent = popupContent;
    this.popupTitle = popupTitle;
  }

  /**
   * Returns the FrameLayout type, so callers get the concrete root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; attaching, when asked for, is done by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupViewBinding bind(@NonNull View rootView) {
    // On a missing view, jumps out of the block with its id left in 'id'.
    int id;
    missingId: {
      // These ids are camelCase resource names, so R.id.btnAction is a separate id from any
      // snake_case id such as btn_delete used by the other bindings.
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.bulletinView;
      // The generic lookup casts to BulletinView at this assignment, so a view with this id but of
      // another class throws ClassCastException instead of producing null.
      BulletinView bulletinView = ViewBindings.findChildViewById(rootView, id);
      if (bulletinView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.popupContent;
      TextView popupContent = ViewBindings.findChildViewById(rootView, id);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.popupTitle;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      return new PopupViewBinding((FrameLayout) rootView, btnAction, bulletinView, contentLayout,
          popupContent, popupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
