/*
 * Inflates or wraps the layout for this screen and exposes its root LinearLayout as fields, along
 * with nine child views looked up by id. Callers either use inflate, which inflates the layout
 * unattached and hands the root to bind, or call bind directly on a view that already exists. bind
 * looks up each required child in a fixed order and stops at the first one it cannot find,
 * throwing with that view's resource name. As a result, a binding that is returned never holds a
 * null view.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityArticleAdClickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectArticle;

  @NonNull
  public final Button btnStartAd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ListView lvArticlelist;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NumberPicker npPoint;

  @NonNull
  public final ScrollView svScrollview;

  @NonNull
  public final TextView tvPagetitle;

  /**
   * This constructor is private, so instances only come from bind, after bind has checked every
   * looked-up view for null.
   */
  private ActivityArticleAdClickBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelectArticle, @NonNull Button btnStartAd, @NonNull ImageView ivBack,
      @NonNull ImageView ivBanner, @NonNull ImageView ivMessage, @NonNull ListView lvArticlelist,
      @NonNull LinearLayout main, @NonNull NumberPicker npPoint, @NonNull ScrollView svScrollview,
      @NonNull TextView tvPagetitle) {
    this.rootView = rootView;
    this.btnSelectArticle = btnSelectArticle;
    this.btnStartAd = btnStartAd;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.ivMessage = ivMessage;
    this.lvArticlelist = lvArticlelist;
    this.main = main;
    this.npPoint = npPoint;
    this.svScrollview = svScrollview;
    this.tvPagetitle = tvPagetitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleAdClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleAdClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the root is added by hand only when asked.
    // This way bind receives the inflated root itself, not the parent that inflating with attach
    // set to true would return.
    View root = inflater.inflate(R.layout.activity_article_ad_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleAdClickBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_select_article;
      // findChildViewById searches the views below rootView. A null result means the layout given
      // to bind has no view with this id.
      Button btnSelectArticle = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectArticle == null) {
        break missingId;
      }

      id = R.id.btn_start_ad;
      Button btnStartAd = ViewBindings.findChildViewById(rootView, id);
      if (btnStartAd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.lv_articlelist;
      ListView lvArticlelist = ViewBindings.findChildViewById(rootView, id);
      if (lvArticlelist == null) {
        break missingId;
      }

      // main is the root itself rather than a lookup, so it needs no null check. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.np_point;
      NumberPicker npPoint = ViewBindings.findChildViewById(rootView, id);
      if (npPoint == null) {
        break missingId;
      }

      id = R.id.sv_scrollview;
      ScrollView svScrollview = ViewBindings.findChildViewById(rootView, id);
      if (svScrollview == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      return new ActivityArticleAdClickBinding((LinearLayout) rootView, btnSelectArticle, btnStartAd,
          ivBack, ivBanner, ivMessage, lvArticlelist, main, npPoint, svScrollview, tvPagetitle);
    }
    // Reached only through a break, so id still holds the id that failed. For example, if the
    // eight earlier lookups succeed and tv_pagetitle is absent, the message names tv_pagetitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
