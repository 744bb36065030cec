/*
 * Wraps the item_msg_left layout, a RelativeLayout root with two CardViews, two ImageViews, three
 * LinearLayouts and two TextViews, all exposed as final fields. inflate creates the tree and
 * passes its root to bind, which searches for all nine IDs in sequence. It builds the binding only
 * when every one is found, so each field is non-null for the life of the instance. Unlike the
 * LinearLayout-rooted bindings, getRoot here returns a RelativeLayout.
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

public final class ItemMsgLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvIcon;

  @NonNull
  public final CardView cvLefticonhide;

  @NonNull
  public final ImageView ivLefticonhide;

  @NonNull
  public final ImageView ivLeftusericon;

  @NonNull
  public final LinearLayout llIconText;

  @NonNull
  public final LinearLayout llLefticonhide;

  @NonNull
  public final LinearLayout llMsginfo;

  @NonNull
  public final TextView tvLeftmsg;

  @NonNull
  public final TextView tvMsgtime;

  private ItemMsgLeftBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvIcon,
      @NonNull CardView cvLefticonhide, @NonNull ImageView ivLefticonhide,
      @NonNull ImageView ivLeftusericon, @NonNull LinearLayout llIconText,
      @NonNull LinearLayout llLefticonhide, @NonNull LinearLayout llMsginfo,
      @NonNull TextView tvLeftmsg, @NonNull TextView tvMsgtime) {
    this.rootView = rootView;
    this.cvIcon = cvIcon;
    this.cvLefticonhide = cvLefticonhide;
    this.ivLefticonhide = ivLefticonhide;
    this.ivLeftusericon = ivLeftusericon;
    this.llIconText = llIconText;
    this.llLefticonhide = llLefticonhide;
    this.llMsginfo = llMsginfo;
    this.tvLeftmsg = tvLeftmsg;
    this.tvMsgtime = tvMsgtime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the binding always wraps the inflated root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_msg_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgLeftBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is named in the exception.
    int id;
    missingId: {
      // cv_icon, ll_icon_text and tv_msgtime are the same ID names that ItemMsgRightBinding looks
      // up, so both row layouts expose those views under the same field names.
      id = R.id.cv_icon;
      CardView cvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvIcon == null) {
        break missingId;
      }

      id = R.id.cv_lefticonhide;
      CardView cvLefticonhide = ViewBindings.findChildViewById(rootView, id);
      if (cvLefticonhide == null) {
        break missingId;
      }

      id = R.id.iv_lefticonhide;
      ImageView ivLefticonhide = ViewBindings.findChildViewById(rootView, id);
      if (ivLefticonhide == null) {
        break missingId;
      }

      id = R.id.iv_leftusericon;
      ImageView ivLeftusericon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftusericon == null) {
        break missingId;
      }

      id = R.id.ll_icon_text;
      LinearLayout llIconText = ViewBindings.findChildViewById(rootView, id);
      if (llIconText == null) {
        break missingId;
      }

      id = R.id.ll_lefticonhide;
      LinearLayout llLefticonhide = ViewBindings.findChildViewById(rootView, id);
      if (llLefticonhide == null) {
        break missingId;
      }

      // IDs are checked in alphabetical order of their names. If ll_msginfo and tv_leftmsg are
      // both missing, the exception names ll_msginfo and the remaining two lookups are skipped.
      id = R.id.ll_msginfo;
      LinearLayout llMsginfo = ViewBindings.findChildViewById(rootView, id);
      if (llMsginfo == null) {
        break missingId;
      }

      id = R.id.tv_leftmsg;
      TextView tvLeftmsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftmsg == null) {
        break missingId;
      }

      id = R.id.tv_msgtime;
      TextView tvMsgtime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgtime == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. A root of another type would throw
      // ClassCastException even if all nine children were found.
      return new ItemMsgLeftBinding((RelativeLayout) rootView, cvIcon, cvLefticonhide,
          ivLefticonhide, ivLeftusericon, llIconText, llLefticonhide, llMsginfo, tvLeftmsg,
          tvMsgtime);
    }
    // id holds whichever ID broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
