/*
 * Binds the six views of the fragment_dashboard layout to final fields. bind looks each one up by
 * id in a fixed order and throws as soon as one is absent. The error names the resource of the
 * first missing id. Both inflate variants inflate the layout without attaching it, optionally add
 * it to the parent, and then call bind.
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
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;

/**
 * Holds direct references to the views of the fragment_dashboard layout (the chat tab), so callers
 * need not look them up again. The root is a LinearLayout.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView ivMyicon;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llNoMessage;

  @NonNull
  public final LinearLayout llNoSupportchat;

  @NonNull
  public final SwipeMenuListView lvSenderlist;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull ImageView ivMyicon, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llNoMessage, @NonNull LinearLayout llNoSupportchat,
      @NonNull SwipeMenuListView lvSenderlist) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ivMyicon = ivMyicon;
    this.ivSetting = ivSetting;
    this.llNoMessage = llNoMessage;
    this.llNoSupportchat = llNoSupportchat;
    this.lvSenderlist = lvSenderlist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout parameters are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done by addView afterwards, which throws on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After an early exit it is the id that was not found.
    int id;
    // The id recorded before each lookup is the one reported when the block is left early, so only
    // the first missing view is named.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.iv_myicon;
      ImageView ivMyicon = ViewBindings.findChildViewById(rootView, id);
      if (ivMyicon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_no_message;
      LinearLayout llNoMessage = ViewBindings.findChildViewById(rootView, id);
      if (llNoMessage == null) {
        break missingId;
      }

      id = R.id.ll_no_supportchat;
      LinearLayout llNoSupportchat = ViewBindings.findChildViewById(rootView, id);
      if (llNoSupportchat == null) {
        break missingId;
      }

      id = R.id.lv_senderlist;
      SwipeMenuListView lvSenderlist = ViewBindings.findChildViewById(rootView, id);
      if (lvSenderlist == null) {
        break missingId;
      }

      // The root is cast only after every child is found, and it throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, btnLogin, ivMyicon, ivSetting,
          llNoMessage, llNoSupportchat, lvSenderlist);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.example.haoduofang:id/btn_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
