/*
 * Binds the popwindow_highlights layout: a LinearLayout root with cancel and OK buttons, a
 * GridLayout, a back image, an inner LinearLayout, two ListViews and three TextViews. inflate
 * creates the view tree and hands the root to bind, which resolves the ten children by id in a
 * fixed order and fails on the first missing one with a NullPointerException naming it. The root
 * is held twice, privately as rootView and publicly as main, and both refer to the same object.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class PopwindowHighlightsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final GridLayout glHighlightsgrid;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final ListView lvHighlightslist;

  @NonNull
  public final ListView lvSelectlist;

  /**
   * Same object as the private root, so callers can reach the root by this name as well as through
   * getRoot.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvPagetitle;

  /**
   * The ten children arrive already checked non-null by bind, and main and rootView receive the
   * same reference.
   */
  private PopwindowHighlightsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull GridLayout glHighlightsgrid, @NonNull ImageView ivBack,
      @NonNull LinearLayout llList, @NonNull ListView lvHighlightslist,
      @NonNull ListView lvSelectlist, @NonNull LinearLayout main, @NonNull TextView tvAdd,
      @NonNull TextView tvDel, @NonNull TextView tvPagetitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.glHighlightsgrid = glHighlightsgrid;
    this.ivBack = ivBack;
    this.llList = llList;
    this.lvHighlightslist = lvHighlightslist;
    this.lvSelectlist = lvSelectlist;
    this.main = main;
    this.tvAdd = tvAdd;
    this.tvDel = tvDel;
    this.tvPagetitle = tvPagetitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that bind gets the layout root; addView then attaches
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popwindow_highlights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowHighlightsBinding bind(@NonNull View rootView) {
    // On a missing view, jumps out of the block with its id left in 'id'.
    int id;
    // If ll_list and tv_del are both missing, the break fires at ll_list, so tv_del is never
    // looked up and only ll_list is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.gl_highlightsgrid;
      GridLayout glHighlightsgrid = ViewBindings.findChildViewById(rootView, id);
      if (glHighlightsgrid == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.lv_highlightslist;
      ListView lvHighlightslist = ViewBindings.findChildViewById(rootView, id);
      if (lvHighlightslist == null) {
        break missingId;
      }

      id = R.id.lv_selectlist;
      ListView lvSelectlist = ViewBindings.findChildViewById(rootView, id);
      if (lvSelectlist == null) {
        break missingId;
      }

      // main needs no lookup and does not touch id, so a break after this point reports the id set
      // just before it, which is the TextView that came back null.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      // This rootView cast repeats the one made for main, so a root that is not a LinearLayout has
      // already thrown ClassCastException at that earlier cast.
      return new PopwindowHighlightsBinding((LinearLayout) rootView, btnCancel, btnOk,
          glHighlightsgrid, ivBack, llList, lvHighlightslist, lvSelectlist, main, tvAdd, tvDel,
          tvPagetitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
