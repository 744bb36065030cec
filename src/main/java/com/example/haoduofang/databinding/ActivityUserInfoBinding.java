/*
 * Binds the activity_user_info layout to typed fields: EditTexts, radio buttons in yes/no and
 * female/male pairs, TextViews, ImageViews and LinearLayouts. Callers either use inflate, which
 * builds the view tree and forwards its root to bind, or call bind on a tree they already have.
 * bind resolves twenty-four ids one after another, writing each into id first, and on the first
 * null it breaks to a shared throw that names that id. Only when all twenty-four are found does it
 * build the instance.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

/** @noinspection ALL */
public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Same object as main; kept private and exposed through getRoot, the ViewBinding method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnRemoveUser;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etSelectBirthday;

  /**
   * The other bindings look up iv_back and iv_message by the same ids, but each binding resolves
   * them only within its own root.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivUsericon;

  @NonNull
  public final LinearLayout llBroker;

  @NonNull
  public final LinearLayout llUsericon;

  @NonNull
  public final LinearLayout llUsername;

  @NonNull
  public final LinearLayout llWechat;

  /**
   * Not found by id: bind casts the root to LinearLayout and stores it both here and in rootView.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * The six radio buttons are held as separate fields; nothing in this class groups them or reads
   * their checked state.
   */
  @NonNull
  public final RadioButton rbCallNo;

  @NonNull
  public final RadioButton rbCallYes;

  @NonNull
  public final RadioButton rbRecommendNo;

  @NonNull
  public final RadioButton rbRecommendYes;

  @NonNull
  public final RadioButton rbSexFemale;

  @NonNull
  public final RadioButton rbSexMale;

  @NonNull
  public final TextView tvBrokerAuthResult;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRecommendNote;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUsertype;

  @NonNull
  public final TextView tvWechat;

  /**
   * There are twenty-six parameters with many repeated types, among them seven TextViews and six
   * RadioButtons. The call in bind must list them in exactly this order; a swapped pair still
   * compiles and silently binds each field to the other's view.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnRemoveUser, @NonNull EditText etNickname,
      @NonNull EditText etSelectBirthday, @NonNull ImageView ivBack, @NonNull ImageView ivMessage,
      @NonNull ImageView ivUsericon, @NonNull LinearLayout llBroker,
      @NonNull LinearLayout llUsericon, @NonNull LinearLayout llUsername,
      @NonNull LinearLayout llWechat, @NonNull LinearLayout main, @NonNull RadioButton rbCallNo,
      @NonNull RadioButton rbCallYes, @NonNull RadioButton rbRecommendNo,
      @NonNull RadioButton rbRecommendYes, @NonNull RadioButton rbSexFemale,
      @NonNull RadioButton rbSexMale, @NonNull TextView tvBrokerAuthResult,
      @NonNull TextView tvPagetitle, @NonNull TextView tvPassword,
      @NonNull TextView tvRecommendNote, @NonNull TextView tvUsername,
      @NonNull TextView tvUsertype, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnRemoveUser = btnRemoveUser;
    this.etNickname = etNickname;
    this.etSelectBirthday = etSelectBirthday;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.ivUsericon = ivUsericon;
    this.llBroker = llBroker;
    this.llUsericon = llUsericon;
    this.llUsername = llUsername;
    this.llWechat = llWechat;
    this.main = main;
    this.rbCallNo = rbCallNo;
    this.rbCallYes = rbCallYes;
    this.rbRecommendNo = rbRecommendNo;
    this.rbRecommendYes = rbRecommendYes;
    this.rbSexFemale = rbSexFemale;
    this.rbSexMale = rbSexMale;
    this.tvBrokerAuthResult = tvBrokerAuthResult;
    this.tvPagetitle = tvPagetitle;
    this.tvPassword = tvPassword;
    this.tvRecommendNote = tvRecommendNote;
    this.tvUsername = tvUsername;
    this.tvUsertype = tvUsertype;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attach false: a free-standing root with no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false here so that addView below does the attaching; a true flag with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. Because it is assigned before every call, the throw
    // after the block reports exactly the lookup that returned null.
    int id;
    missingId: {
      id = R.id.btn_ok;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // id. The result is cast to the declared type at the assignment, so a view of another class
      // throws ClassCastException.
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_remove_user;
      Button btnRemoveUser = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveUser == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.et_select_birthday;
      // Lookups stop at the first null, so a layout missing both et_select_birthday and rb_call_no
      // reports only et_select_birthday.
      EditText etSelectBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etSelectBirthday == null) {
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

      id = R.id.ll_broker;
      LinearLayout llBroker = ViewBindings.findChildViewById(rootView, id);
      if (llBroker == null) {
        break missingId;
      }

      id = R.id.ll_usericon;
      LinearLayout llUsericon = ViewBindings.findChildViewById(rootView, id);
      if (llUsericon == null) {
        break missingId;
      }

      id = R.id.ll_username;
      LinearLayout llUsername = ViewBindings.findChildViewById(rootView, id);
      if (llUsername == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the eleven lookups
      // above have succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rb_call_no;
      RadioButton rbCallNo = ViewBindings.findChildViewById(rootView, id);
      if (rbCallNo == null) {
        break missingId;
      }

      id = R.id.rb_call_yes;
      RadioButton rbCallYes = ViewBindings.findChildViewById(rootView, id);
      if (rbCallYes == null) {
        break missingId;
      }

      id = R.id.rb_recommend_no;
      RadioButton rbRecommendNo = ViewBindings.findChildViewById(rootView, id);
      if (rbRecommendNo == null) {
        break missingId;
      }

      id = R.id.rb_recommend_yes;
      RadioButton rbRecommendYes = ViewBindings.findChildViewById(rootView, id);
      if (rbRecommendYes == null) {
        break missingId;
      }

      id = R.id.rb_sex_female;
      RadioButton rbSexFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbSexFemale == null) {
        break missingId;
      }

      id = R.id.rb_sex_male;
      RadioButton rbSexMale = ViewBindings.findChildViewById(rootView, id);
      if (rbSexMale == null) {
        break missingId;
      }

      id = R.id.tv_broker_auth_result;
      TextView tvBrokerAuthResult = ViewBindings.findChildViewById(rootView, id);
      if (tvBrokerAuthResult == null) {
        break missingId;
      }

      // tv_pagetitle comes late in the order, so it is reported missing only when every earlier id
      // was found.
      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_recommend_note;
      TextView tvRecommendNote = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendNote == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_usertype;
      TextView tvUsertype = ViewBindings.findChildViewById(rootView, id);
      if (tvUsertype == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned views, so each argument is non-null.
      return new ActivityUserInfoBinding((LinearLayout) rootView, btnOk, btnRemoveUser, etNickname,
          etSelectBirthday, ivBack, ivMessage, ivUsericon, llBroker, llUsericon, llUsername,
          llWechat, main, rbCallNo, rbCallYes, rbRecommendNo, rbRecommendYes, rbSexFemale,
          rbSexMale, tvBrokerAuthResult, tvPagetitle, tvPassword, tvRecommendNote, tvUsername,
          tvUsertype, tvWechat);
    }
    // getResourceName turns the failed id into its full name, e.g.
    // com.example.haoduofang:id/tv_wechat, which becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
