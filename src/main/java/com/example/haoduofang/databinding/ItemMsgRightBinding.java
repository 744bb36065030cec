/*
 * Wraps the item_msg_right layout, a RelativeLayout root with nine children: two CardViews, two
 * ImageViews, three LinearLayouts and two TextViews. Its shape mirrors ItemMsgLeftBinding with
 * right-named IDs, and it shares cv_icon, ll_icon_text and tv_msgtime with that class. inflate
 * builds the tree and calls bind, which finds every child by ID before constructing. A created
 * binding therefore never holds a null view, and a failed bind throws, naming the first absent ID.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ItemMsgRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvIcon;

  @NonNull
  public final CardView cvRighticonhide;

  @NonNull
  public final ImageView ivRighticonhide;

  @NonNull
  public final ImageView ivRightusericon;

  @NonNull
  public final LinearLayout llIconText;

  @NonNull
  public final LinearLayout llRighticonhide;

  @NonNull
  public final LinearLayout llRightmsginfo;

  @NonNull
  public final TextView tvMsgtime;

  @NonNull
  public final TextView tvRightmsg;

  private ItemMsgRightBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvIcon,
      @NonNull CardView cvRighticonhide, @NonNull ImageView ivRighticonhide,
      @NonNull ImageView ivRightusericon, @NonNull LinearLayout llIconText,
      @NonNull LinearLayout llRighticonhide, @NonNull LinearLayout llRightmsginfo,
      @NonNull TextView tvMsgtime, @NonNull TextView tvRightmsg) {
    this.rootView = rootView;
    this.cvIcon = cvIcon;
    this.cvRighticonhide = cvRighticonhide;
    this.ivRighticonhide = ivRighticonhide;
    this.ivRightusericon = ivRightusericon;
    this.llIconText = llIconText;
    this.llRighticonhide = llRighticonhide;
    this.llRightmsginfo = llRightmsginfo;
    this.tvMsgtime = tvMsgtime;
    this.tvRightmsg = tvRightmsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params based on parent. Attaching happens
    // only through addView, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_msg_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgRightBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is named in the exception.
    int id;
    missingId: {
      // The nine lookups run in alphabetical order of ID names. A root missing iv_rightusericon
      // and tv_rightmsg reports iv_rightusericon and never searches the last five.
      id = R.id.cv_icon;
      CardView cvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvIcon == null) {
        break missingId;
      }

      id = R.id.cv_righticonhide;
      CardView cvRighticonhide = ViewBindings.findChildViewById(rootView, id);
      if (cvRighticonhide == null) {
        break missingId;
      }

      id = R.id.iv_righticonhide;
      ImageView ivRighticonhide = ViewBindings.findChildViewById(rootView, id);
      if (ivRighticonhide == null) {
        break missingId;
      }

      id = R.id.iv_rightusericon;
      ImageView ivRightusericon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightusericon == null) {
        break missingId;
      }

      id = R.id.ll_icon_text;
      LinearLayout llIconText = ViewBindings.findChildViewById(rootView, id);
      if (llIconText == null) {
        break missingId;
      }

      id = R.id.ll_righticonhide;
      LinearLayout llRighticonhide = ViewBindings.findChildViewById(rootView, id);
      if (llRighticonhide == null) {
        break missingId;
      }

      id = R.id.ll_rightmsginfo;
      LinearLayout llRightmsginfo = ViewBindings.findChildViewById(rootView, id);
      if (llRightmsginfo == null) {
        break missingId;
      }

      // Both of these are TextViews, so swapping them in the constructor call would compile but
      // bind the wrong views. Here time comes before message, the reverse of ItemMsgLeftBinding.
      id = R.id.tv_msgtime;
      TextView tvMsgtime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgtime == null) {
        break missingId;
      }

      id = R.id.tv_rightmsg;
      TextView tvRightmsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRightmsg == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, and it is checked only after all nine
      // children are found.
      return new ItemMsgRightBinding((RelativeLayout) rootView, cvIcon, cvRighticonhide,
          ivRighticonhide, ivRightusericon, llIconText, llRighticonhide, llRightmsginfo, tvMsgtime,
          tvRightmsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
