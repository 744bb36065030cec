/*
 * Wraps the title-generation screen's view tree so callers reach its two buttons, two image views,
 * list container, ListView and three text views through typed fields instead of repeated id
 * lookups. Both inflate overloads build the tree from the layout resource and pass its root to
 * bind. bind resolves each required child by id in a fixed order and creates an instance only when
 * all of them are found. Instances never change after construction, and getRoot hands back the
 * same LinearLayout that the main field holds.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityDeepseekCreateTitleBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind passes this same object a second time as main, so the
   * two fields are always one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeepseekCreateTitle;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout llTitleList;

  @NonNull
  public final ListView lvTitleList;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final TextView tvSeeModelEssay;

  /**
   * Private so that bind is the only caller, and it calls this only after every lookup has
   * succeeded, so none of these arguments can be null.
   */
  private ActivityDeepseekCreateTitleBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeepseekCreateTitle, @NonNull Button btnSelect, @NonNull ImageView ivBack,
      @NonNull ImageView ivMessage, @NonNull LinearLayout llTitleList, @NonNull ListView lvTitleList,
      @NonNull LinearLayout main, @NonNull TextView tvNote, @NonNull TextView tvPagetitle,
      @NonNull TextView tvSeeModelEssay) {
    this.rootView = rootView;
    this.btnDeepseekCreateTitle = btnDeepseekCreateTitle;
    this.btnSelect = btnSelect;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.llTitleList = llTitleList;
    this.lvTitleList = lvTitleList;
    this.main = main;
    this.tvNote = tvNote;
    this.tvPagetitle = tvPagetitle;
    this.tvSeeModelEssay = tvSeeModelEssay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching, giving a detached
   * tree that a screen can install itself.
   */
  @NonNull
  public static ActivityDeepseekCreateTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the root gets layout params from parent without being
   * added yet, then adds it by hand when attachToParent is true; that case needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityDeepseekCreateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deepseek_create_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before its lookup, so a labelled break leaves id naming the view that
   * was missing. Lookups stop at the first gap: if both btn_select and tv_note are absent, the
   * message names btn_select.
   */
  @NonNull
  public static ActivityDeepseekCreateTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_deepseek_create_title;
      Button btnDeepseekCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnDeepseekCreateTitle == null) {
        break missingId;
      }

      id = R.id.btn_select;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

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

      id = R.id.ll_title_list;
      LinearLayout llTitleList = ViewBindings.findChildViewById(rootView, id);
      if (llTitleList == null) {
        break missingId;
      }

      id = R.id.lv_title_list;
      ListView lvTitleList = ViewBindings.findChildViewById(rootView, id);
      if (lvTitleList == null) {
        break missingId;
      }

      // The root itself serves as main, so no lookup happens here; a root that is not a
      // LinearLayout throws ClassCastException at this cast.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      id = R.id.tv_see_model_essay;
      TextView tvSeeModelEssay = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeModelEssay == null) {
        break missingId;
      }

      return new ActivityDeepseekCreateTitleBinding((LinearLayout) rootView, btnDeepseekCreateTitle,
          btnSelect, ivBack, ivMessage, llTitleList, lvTitleList, main, tvNote, tvPagetitle,
          tvSeeModelEssay);
    }
    // Reached only through a break above; getResourceName turns the numeric id into its resource
    // name so the exception text says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
