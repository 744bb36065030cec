/*
 * Binds the views of the activity_user_remove layout to typed final fields: a LinearLayout root
 * with two buttons, a check box, three text inputs and four labels. inflate creates the tree and
 * hands it to bind, which looks up each required child by id. bind stops at the first missing
 * child with a NullPointerException naming it; otherwise it passes all the views to the private
 * constructor. The fields are final and set once, so a binding holds exactly the views present
 * when bind ran.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityUserRemoveBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as the main field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btGetSms;

  @NonNull
  public final Button btnRemoveButton;

  @NonNull
  public final CheckBox cbAgreeRemove;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llSms;

  /**
   * Filled with the root itself rather than a looked-up child.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvNicknameNote;

  @NonNull
  public final TextView tvRemoveHandle;

  @NonNull
  public final TextView tvUsernameNote;

  /**
   * Only bind calls this, after its null checks, so every looked-up argument is non-null.
   */
  private ActivityUserRemoveBinding(@NonNull LinearLayout rootView, @NonNull Button btGetSms,
      @NonNull Button btnRemoveButton, @NonNull CheckBox cbAgreeRemove,
      @NonNull EditText etNickname, @NonNull EditText etPhone, @NonNull EditText etSms,
      @NonNull ImageView ivBack, @NonNull LinearLayout llNickname, @NonNull LinearLayout llSms,
      @NonNull LinearLayout main, @NonNull TextView tvAgree, @NonNull TextView tvNicknameNote,
      @NonNull TextView tvRemoveHandle, @NonNull TextView tvUsernameNote) {
    this.rootView = rootView;
    this.btGetSms = btGetSms;
    this.btnRemoveButton = btnRemoveButton;
    this.cbAgreeRemove = cbAgreeRemove;
    this.etNickname = etNickname;
    this.etPhone = etPhone;
    this.etSms = etSms;
    this.ivBack = ivBack;
    this.llNickname = llNickname;
    this.llSms = llSms;
    this.main = main;
    this.tvAgree = tvAgree;
    this.tvNicknameNote = tvNicknameNote;
    this.tvRemoveHandle = tvRemoveHandle;
    this.tvUsernameNote = tvUsernameNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false flag: the view is created with no container layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching is done
    // by the check below, which keeps the returned view as the layout root.
    View root = inflater.inflate(R.layout.activity_user_remove, parent, false);
    // With attachToParent true, the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserRemoveBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the labelled block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so a break leaves it naming the view that failed. For
    // example, if et_phone is missing, the three earlier views are found, the exception names
    // et_phone, and et_sms is never searched.
    missingId: {
      id = R.id.bt_get_sms;
      Button btGetSms = ViewBindings.findChildViewById(rootView, id);
      if (btGetSms == null) {
        break missingId;
      }

      id = R.id.btn_remove_button;
      Button btnRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveButton == null) {
        break missingId;
      }

      id = R.id.cb_agree_remove;
      CheckBox cbAgreeRemove = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeRemove == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_sms;
      EditText etSms = ViewBindings.findChildViewById(rootView, id);
      if (etSms == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.ll_sms;
      LinearLayout llSms = ViewBindings.findChildViewById(rootView, id);
      if (llSms == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if it is not a LinearLayout, but only
      // after the first nine lookups have succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_nickname_note;
      TextView tvNicknameNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameNote == null) {
        break missingId;
      }

      id = R.id.tv_remove_handle;
      TextView tvRemoveHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveHandle == null) {
        break missingId;
      }

      id = R.id.tv_username_note;
      TextView tvUsernameNote = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameNote == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return views; main is the fourteenth field and
      // reuses the root.
      return new ActivityUserRemoveBinding((LinearLayout) rootView, btGetSms, btnRemoveButton,
          cbAgreeRemove, etNickname, etPhone, etSms, ivBack, llNickname, llSms, main, tvAgree,
          tvNicknameNote, tvRemoveHandle, tvUsernameNote);
    }
    // The numeric id is turned into its resource name through the root's resources for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
