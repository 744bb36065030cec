/*
 * Binds the views of the activity_user_page layout to typed final fields, so callers reach them
 * without doing their own lookups. Control runs from inflate to bind to the private constructor:
 * inflate builds the view tree, bind finds each required child by id in a fixed order, and the
 * constructor stores them. bind also works on a tree inflated elsewhere, such as an activity's
 * content view. A missing child stops binding with a NullPointerException naming that id, so an
 * instance exists only when every field holds a view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityUserPageBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out by getRoot. It is the same object as the main field, since
   * bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendmsg;

  @NonNull
  public final Button btnStartTel;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivUsericon;

  @NonNull
  public final LinearLayout llCategoryone;

  @NonNull
  public final LinearLayout llFunc;

  @NonNull
  public final LinearLayout llSellorrent;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final ListView lvSearchresultlist;

  /**
   * Not a child lookup: bind casts the root itself into this field, so main and getRoot() return
   * one LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvCategoryone;

  @NonNull
  public final TextView tvBlack;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvCommunityNote;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvStreet;

  @NonNull
  public final TextView tvStreetNote;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private ActivityUserPageBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendmsg,
      @NonNull Button btnStartTel, @NonNull ImageView ivBack, @NonNull ImageView ivMessage,
      @NonNull ImageView ivUsericon, @NonNull LinearLayout llCategoryone,
      @NonNull LinearLayout llFunc, @NonNull LinearLayout llSellorrent, @NonNull LinearLayout llTop,
      @NonNull LinearLayout llUser, @NonNull ListView lvSearchresultlist,
      @NonNull LinearLayout main, @NonNull RecyclerView rvCategoryone, @NonNull TextView tvBlack,
      @NonNull TextView tvCommunity, @NonNull TextView tvCommunityNote,
      @NonNull TextView tvCompany, @NonNull TextView tvFocus, @NonNull TextView tvPagetitle,
      @NonNull TextView tvStore, @NonNull TextView tvStreet, @NonNull TextView tvStreetNote,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnSendmsg = btnSendmsg;
    this.btnStartTel = btnStartTel;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.ivUsericon = ivUsericon;
    this.llCategoryone = llCategoryone;
    this.llFunc = llFunc;
    this.llSellorrent = llSellorrent;
    this.llTop = llTop;
    this.llUser = llUser;
    this.lvSearchresultlist = lvSearchresultlist;
    this.main = main;
    this.rvCategoryone = rvCategoryone;
    this.tvBlack = tvBlack;
    this.tvCommunity = tvCommunity;
    this.tvCommunityNote = tvCommunityNote;
    this.tvCompany = tvCompany;
    this.tvFocus = tvFocus;
    this.tvPagetitle = tvPagetitle;
    this.tvStore = tvStore;
    this.tvStreet = tvStreet;
    this.tvStreetNote = tvStreetNote;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to build layout params and returns
    // the layout root, not the parent. The attach step is left to the lines below.
    View root = inflater.inflate(R.layout.activity_user_page, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing a required child throws even though its view
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserPageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the labelled block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so after a break id holds the first view not found.
    // Lookups run in field order: with btn_sendmsg present and btn_start_tel absent, the error
    // names btn_start_tel and no later id is checked.
    missingId: {
      id = R.id.btn_sendmsg;
      // findChildViewById searches below the root, so a matching id on any descendant is accepted.
      Button btnSendmsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendmsg == null) {
        break missingId;
      }

      id = R.id.btn_start_tel;
      Button btnStartTel = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTel == null) {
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

      id = R.id.iv_usericon;
      ImageView ivUsericon = ViewBindings.findChildViewById(rootView, id);
      if (ivUsericon == null) {
        break missingId;
      }

      id = R.id.ll_categoryone;
      LinearLayout llCategoryone = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryone == null) {
        break missingId;
      }

      id = R.id.ll_func;
      LinearLayout llFunc = ViewBindings.findChildViewById(rootView, id);
      if (llFunc == null) {
        break missingId;
      }

      id = R.id.ll_sellorrent;
      LinearLayout llSellorrent = ViewBindings.findChildViewById(rootView, id);
      if (llSellorrent == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.lv_searchresultlist;
      ListView lvSearchresultlist = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchresultlist == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout. It sits
      // between lookups, so a missing child among the eleven earlier ones is reported first.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_categoryone;
      RecyclerView rvCategoryone = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryone == null) {
        break missingId;
      }

      id = R.id.tv_black;
      TextView tvBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack == null) {
        break missingId;
      }

      id = R.id.tv_community;
      TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tv_community_note;
      TextView tvCommunityNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityNote == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_focus;
      TextView tvFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvFocus == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      id = R.id.tv_store;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tv_street;
      TextView tvStreet = ViewBindings.findChildViewById(rootView, id);
      if (tvStreet == null) {
        break missingId;
      }

      id = R.id.tv_street_note;
      TextView tvStreetNote = ViewBindings.findChildViewById(rootView, id);
      if (tvStreetNote == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field.
      return new ActivityUserPageBinding((LinearLayout) rootView, btnSendmsg, btnStartTel, ivBack,
          ivMessage, ivUsericon, llCategoryone, llFunc, llSellorrent, llTop, llUser,
          lvSearchresultlist, main, rvCategoryone, tvBlack, tvCommunity, tvCommunityNote, tvCompany,
          tvFocus, tvPagetitle, tvStore, tvStreet, tvStreetNote, tvUsername);
    }
    // getResourceName turns the numeric id into its package:type/entry name through the root's
    // resources, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception instead of a null return, which keeps the @NonNull
    // promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
