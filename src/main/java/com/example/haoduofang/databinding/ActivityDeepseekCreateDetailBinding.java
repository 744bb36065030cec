/*
 * Binds the activity_deepseek_create_detail layout to 14 typed, final fields. These include a
 * ListView and a RecyclerView, four numbered RadioButtons and four TextViews. Both inflate
 * overloads funnel into bind. bind searches the root's descendants for 13 ids in a fixed order and
 * uses the root itself, cast to LinearLayout, as main. A null lookup stops the sequence and throws
 * a NullPointerException naming that id, so the private constructor runs only with every view
 * present.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

/**
 * The binding holds references only and does no work on the views, such as setting adapters or
 * listeners; callers must do that after obtaining it.
 */
public final class ActivityDeepseekCreateDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeepseekCreateDetail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ListView lvUserdeepseekpointtypelist;

  /**
   * Same object as rootView. bind assigns it by casting the root instead of searching for an id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RadioButton rbWithEmotions1;

  @NonNull
  public final RadioButton rbWithEmotions2;

  @NonNull
  public final RadioButton rbWithEmotions3;

  @NonNull
  public final RadioButton rbWithEmotions4;

  @NonNull
  public final RecyclerView rvDetaillist;

  @NonNull
  public final TextView tvCreateNote;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final TextView tvSeeModelEssay;

  @NonNull
  public final TextView tvSwithNote;

  /**
   * Reached only from bind after all 13 lookups returned views, so no field is null.
   */
  private ActivityDeepseekCreateDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeepseekCreateDetail, @NonNull ImageView ivBack,
      @NonNull ImageView ivMessage, @NonNull ListView lvUserdeepseekpointtypelist,
      @NonNull LinearLayout main, @NonNull RadioButton rbWithEmotions1,
      @NonNull RadioButton rbWithEmotions2, @NonNull RadioButton rbWithEmotions3,
      @NonNull RadioButton rbWithEmotions4, @NonNull RecyclerView rvDetaillist,
      @NonNull TextView tvCreateNote, @NonNull TextView tvPagetitle,
      @NonNull TextView tvSeeModelEssay, @NonNull TextView tvSwithNote) {
    this.rootView = rootView;
    this.btnDeepseekCreateDetail = btnDeepseekCreateDetail;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.lvUserdeepseekpointtypelist = lvUserdeepseekpointtypelist;
    this.main = main;
    this.rbWithEmotions1 = rbWithEmotions1;
    this.rbWithEmotions2 = rbWithEmotions2;
    this.rbWithEmotions3 = rbWithEmotions3;
    this.rbWithEmotions4 = rbWithEmotions4;
    this.rvDetaillist = rvDetaillist;
    this.tvCreateNote = tvCreateNote;
    this.tvPagetitle = tvPagetitle;
    this.tvSeeModelEssay = tvSeeModelEssay;
    this.tvSwithNote = tvSwithNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): nothing is attached, and the root gets no
   * parent-derived LayoutParams.
   */
  @NonNull
  public static ActivityDeepseekCreateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeepseekCreateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent for LayoutParams. Attaching
    // happens in the next step, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_deepseek_create_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeepseekCreateDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Labelled block used as a single exit for failures: each break jumps to the throw, and
    // success returns before the block ends.
    missingId: {
      id = R.id.btn_deepseek_create_detail;
      Button btnDeepseekCreateDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDeepseekCreateDetail == null) {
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

      id = R.id.lv_userdeepseekpointtypelist;
      ListView lvUserdeepseekpointtypelist = ViewBindings.findChildViewById(rootView, id);
      if (lvUserdeepseekpointtypelist == null) {
        break missingId;
      }

      // Cast, not lookup. It runs after the first 4 lookups succeed and throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rb_with_emotions1;
      RadioButton rbWithEmotions1 = ViewBindings.findChildViewById(rootView, id);
      if (rbWithEmotions1 == null) {
        break missingId;
      }

      id = R.id.rb_with_emotions2;
      RadioButton rbWithEmotions2 = ViewBindings.findChildViewById(rootView, id);
      if (rbWithEmotions2 == null) {
        break missingId;
      }

      id = R.id.rb_with_emotions3;
      RadioButton rbWithEmotions3 = ViewBindings.findChildViewById(rootView, id);
      if (rbWithEmotions3 == null) {
        break missingId;
      }

      id = R.id.rb_with_emotions4;
      RadioButton rbWithEmotions4 = ViewBindings.findChildViewById(rootView, id);
      if (rbWithEmotions4 == null) {
        break missingId;
      }

      id = R.id.rv_detaillist;
      // Assigned as RecyclerView, so the view with rv_detaillist must be that class or a subclass
      // for the cast in the generic lookup to succeed.
      RecyclerView rvDetaillist = ViewBindings.findChildViewById(rootView, id);
      if (rvDetaillist == null) {
        break missingId;
      }

      id = R.id.tv_create_note;
      TextView tvCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNote == null) {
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

      id = R.id.tv_swith_note;
      TextView tvSwithNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSwithNote == null) {
        break missingId;
      }

      // Root passed as both rootView and main, giving two fields over one view.
      return new ActivityDeepseekCreateDetailBinding((LinearLayout) rootView,
          btnDeepseekCreateDetail, ivBack, ivMessage, lvUserdeepseekpointtypelist, main,
          rbWithEmotions1, rbWithEmotions2, rbWithEmotions3, rbWithEmotions4, rvDetaillist,
          tvCreateNote, tvPagetitle, tvSeeModelEssay, tvSwithNote);
    }
    // id still holds the failing lookup's value. A missing tv_swith_note, for example, yields a
    // message ending in its full resource name, id/tv_swith_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
