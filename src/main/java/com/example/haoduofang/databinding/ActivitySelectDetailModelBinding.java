/*
 * Binds the views of the activity_select_detail_model layout to typed public fields. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by id
 * inside one labelled block, and a failed lookup breaks out to a single error path that names the
 * id last assigned. Only bind calls the private constructor, so every field of a built instance is
 * non-null and never reassigned, and getRoot returns the root LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

/** @noinspection ALL */
public final class ActivitySelectDetailModelBinding implements ViewBinding {
  /**
   * Same object as main, kept separately so getRoot can return it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBrowseSample;

  @NonNull
  public final Button btnCreateModel;

  @NonNull
  public final Button btnDeleteModel;

  @NonNull
  public final Button btnModifyModel;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  /**
   * The root view itself, taken by a cast in bind rather than by id lookup, so it can never be the
   * view reported as missing.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvDetaillist;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final TextView tvSwithNote;

  /**
   * Four Button and two TextView parameters share types, so the argument order in bind must match
   * this list; swapping two of them would still compile but bind each field to the wrong view.
   */
  private ActivitySelectDetailModelBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBrowseSample, @NonNull Button btnCreateModel,
      @NonNull Button btnDeleteModel, @NonNull Button btnModifyModel, @NonNull ImageView ivBack,
      @NonNull ImageView ivMessage, @NonNull LinearLayout main,
      @NonNull RecyclerView rvDetaillist, @NonNull TextView tvPagetitle,
      @NonNull TextView tvSwithNote) {
    this.rootView = rootView;
    this.btnBrowseSample = btnBrowseSample;
    this.btnCreateModel = btnCreateModel;
    this.btnDeleteModel = btnDeleteModel;
    this.btnModifyModel = btnModifyModel;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.main = main;
    this.rvDetaillist = rvDetaillist;
    this.tvPagetitle = tvPagetitle;
    this.tvSwithNote = tvSwithNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDetailModelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a root that has no parent layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDetailModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params but leaves the adding to
    // the step below; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_select_detail_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDetailModelBinding bind(@NonNull View rootView) {
    // Each step writes id before its lookup, so after a break id still holds the id that was not
    // found. Lookups run in field order, so the first absent view is the one reported: if both
    // btn_create_model and iv_back are absent, btn_create_model is named.
    int id;
    missingId: {
      id = R.id.btn_browse_sample;
      Button btnBrowseSample = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowseSample == null) {
        break missingId;
      }

      id = R.id.btn_create_model;
      Button btnCreateModel = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateModel == null) {
        break missingId;
      }

      id = R.id.btn_delete_model;
      Button btnDeleteModel = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteModel == null) {
        break missingId;
      }

      id = R.id.btn_modify_model;
      Button btnModifyModel = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyModel == null) {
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

      // Throws ClassCastException when bind gets a root that is not a LinearLayout, once the six
      // lookups above have passed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_detaillist;
      RecyclerView rvDetaillist = ViewBindings.findChildViewById(rootView, id);
      if (rvDetaillist == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      id = R.id.tv_swith_note;
      TextView tvSwithNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSwithNote == null) {
        break missingId;
      }

      return new ActivitySelectDetailModelBinding((LinearLayout) rootView, btnBrowseSample,
          btnCreateModel, btnDeleteModel, btnModifyModel, ivBack, ivMessage, main, rvDetaillist,
          tvPagetitle, tvSwithNote);
    }
    // getResourceName gives the full name, e.g. com.example.haoduofang:id/tv_pagetitle, which the
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
