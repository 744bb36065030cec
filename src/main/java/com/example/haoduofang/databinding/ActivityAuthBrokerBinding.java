/*
 * Inflates or wraps the layout for this screen and exposes the root LinearLayout as fields,
 * together with thirteen child views found by id and main, which is the root itself. inflate
 * inflates the layout without attaching it, optionally adds it to the parent, and always finishes
 * through bind. bind checks the children one by one in declaration order: button, four text
 * inputs, five images, scroll view, then two text views. The first lookup that comes back null
 * ends the search and produces an exception naming that id, so callers can rely on every field
 * being non-null.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityAuthBrokerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etMaincommunity;

  @NonNull
  public final EditText etMainstreet;

  @NonNull
  public final EditText etStoreName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIdPhoto;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivStorePhoto;

  @NonNull
  public final ImageView ivWorkPhoto;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ScrollView svScrollview;

  @NonNull
  public final TextView tvAuthProgress;

  @NonNull
  public final TextView tvPagetitle;

  /**
   * Only bind calls this constructor, and by then each argument has passed its null check. main
   * and rootView are the same object.
   */
  private ActivityAuthBrokerBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etCompanyName, @NonNull EditText etMaincommunity,
      @NonNull EditText etMainstreet, @NonNull EditText etStoreName, @NonNull ImageView ivBack,
      @NonNull ImageView ivIdPhoto, @NonNull ImageView ivMessage, @NonNull ImageView ivStorePhoto,
      @NonNull ImageView ivWorkPhoto, @NonNull LinearLayout main, @NonNull ScrollView svScrollview,
      @NonNull TextView tvAuthProgress, @NonNull TextView tvPagetitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etCompanyName = etCompanyName;
    this.etMaincommunity = etMaincommunity;
    this.etMainstreet = etMainstreet;
    this.etStoreName = etStoreName;
    this.ivBack = ivBack;
    this.ivIdPhoto = ivIdPhoto;
    this.ivMessage = ivMessage;
    this.ivStorePhoto = ivStorePhoto;
    this.ivWorkPhoto = ivWorkPhoto;
    this.main = main;
    this.svScrollview = svScrollview;
    this.tvAuthProgress = tvAuthProgress;
    this.tvPagetitle = tvPagetitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBrokerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The resulting root carries no parent-derived
    // layout params, and the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBrokerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true. The framework would otherwise return the
    // parent rather than the inflated view, and bind needs the layout root to cast and search.
    View root = inflater.inflate(R.layout.activity_auth_broker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBrokerBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Every successful path returns from inside this block. Falling out of it happens only through
    // a break, which leads to the error below.
    missingId: {
      id = R.id.btn_ok;
      // The ids are tried in a fixed order. If two views are missing, only the one earlier in this
      // sequence is reported.
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_company_name;
      EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.et_maincommunity;
      EditText etMaincommunity = ViewBindings.findChildViewById(rootView, id);
      if (etMaincommunity == null) {
        break missingId;
      }

      id = R.id.et_mainstreet;
      EditText etMainstreet = ViewBindings.findChildViewById(rootView, id);
      if (etMainstreet == null) {
        break missingId;
      }

      id = R.id.et_store_name;
      EditText etStoreName = ViewBindings.findChildViewById(rootView, id);
      if (etStoreName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_id_photo;
      ImageView ivIdPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivIdPhoto == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_store_photo;
      ImageView ivStorePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivStorePhoto == null) {
        break missingId;
      }

      id = R.id.iv_work_photo;
      ImageView ivWorkPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkPhoto == null) {
        break missingId;
      }

      // main is taken from the root rather than looked up, so it can never trigger the missing-id
      // path. A root of another type fails here with ClassCastException instead.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.sv_scrollview;
      ScrollView svScrollview = ViewBindings.findChildViewById(rootView, id);
      if (svScrollview == null) {
        break missingId;
      }

      id = R.id.tv_auth_progress;
      TextView tvAuthProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthProgress == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      return new ActivityAuthBrokerBinding((LinearLayout) rootView, btnOk, etCompanyName,
          etMaincommunity, etMainstreet, etStoreName, ivBack, ivIdPhoto, ivMessage, ivStorePhoto,
          ivWorkPhoto, main, svScrollview, tvAuthProgress, tvPagetitle);
    }
    // id is the last value assigned before the break. For example, a layout lacking only
    // et_mainstreet stops after three successful lookups, and this line resolves et_mainstreet's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The error text is the fixed prefix joined with the resource name from getResources, so the
    // message shows the readable id instead of the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
