/*
 * Gives typed access to the views of the activity_my_info layout. inflate builds the view tree and
 * passes its root to bind. bind looks up four required children by ID, uses the root itself as a
 * LinearLayout, and builds an immutable holder. It fails fast if any child is absent. Callers read
 * the public final fields and hand getRoot() to the activity as its content view.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityMyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ListView lvUserinfo;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvPagetitle;

  private ActivityMyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMessage, @NonNull ListView lvUserinfo, @NonNull LinearLayout main,
      @NonNull TextView tvPagetitle) {
    // bind passes the same object for rootView and main, so both fields point at the root
    // LinearLayout.
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.lvUserinfo = lvUserinfo;
    this.main = main;
    this.tvPagetitle = tvPagetitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed to the inflater only so the root gets layout parameters that fit it.
    // Attaching is done by hand below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a search returns null the break
    // leaves id naming that view. Only the first missing view in this order is reported. For
    // example, if iv_back exists but iv_message does not, the message ends in :id/iv_message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.lv_userinfo;
      ListView lvUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (lvUserinfo == null) {
        break missingId;
      }

      // The root is not looked up by ID but cast, so a layout whose top view is not a LinearLayout
      // fails here with a ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      return new ActivityMyInfoBinding((LinearLayout) rootView, ivBack, ivMessage, lvUserinfo,
          main, tvPagetitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
