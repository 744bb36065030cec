/*
 * Binds the views of the activity_talk_sender layout, including a SwipeMenuListView and an
 * llNoMessage LinearLayout, to final fields of this ViewBinding. inflate builds the tree and calls
 * bind. bind resolves the ids in field order inside a labelled block and throws a
 * NullPointerException naming the first absent one. On success it runs the private constructor, so
 * no field of an instance is null.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;

/** @noinspection ALL */
public final class ActivityTalkSenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Found by id below the root, unlike main, which is the root itself.
   */
  @NonNull
  public final LinearLayout llNoMessage;

  @NonNull
  public final SwipeMenuListView lvSenderlist;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvMyname;

  /**
   * Argument order must track the call in bind. ivBack and ivSetting share a type, as do
   * llNoMessage and main, so a swap would compile yet bind the wrong views.
   */
  private ActivityTalkSenderBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull ImageView ivBack, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llNoMessage, @NonNull SwipeMenuListView lvSenderlist,
      @NonNull LinearLayout main, @NonNull TextView tvMyname) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.llNoMessage = llNoMessage;
    this.lvSenderlist = lvSenderlist;
    this.main = main;
    this.tvMyname = tvMyname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalkSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalkSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params at this point; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_talk_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalkSenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.lv_senderlist;
      // The lookup result is cast to SwipeMenuListView at this assignment. A view with this id but
      // of another class throws ClassCastException instead of reaching the missing-id path.
      SwipeMenuListView lvSenderlist = ViewBindings.findChildViewById(rootView, id);
      if (lvSenderlist == null) {
        break missingId;
      }

      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_myname;
      TextView tvMyname = ViewBindings.findChildViewById(rootView, id);
      if (tvMyname == null) {
        break missingId;
      }

      return new ActivityTalkSenderBinding((LinearLayout) rootView, btnLogin, ivBack, ivSetting,
          llNoMessage, lvSenderlist, main, tvMyname);
    }
    // Only reached by break; id names the failed lookup, e.g. com.example.haoduofang:id/btn_login
    // if btn_login was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
