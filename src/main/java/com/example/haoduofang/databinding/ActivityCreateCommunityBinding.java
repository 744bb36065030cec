/*
 * Binds the activity_create_community layout to 14 typed, final fields, one of them an osmdroid
 * MapView. inflate inflates the layout and optionally adds it to a parent, then hands the root to
 * bind. bind looks up 13 child ids in order, casts the root to LinearLayout for main, and
 * constructs the binding only when all lookups succeed. The first missing id aborts with a
 * NullPointerException carrying its resource name.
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

import org.osmdroid.views.MapView;

/**
 * Each instance wraps one inflated tree. Building a second binding means inflating again or
 * calling bind on another root.
 */
public final class ActivityCreateCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateCommunity;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCommunity;

  @NonNull
  public final EditText etCounty;

  @NonNull
  public final ImageView ivAddressLocation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llCommunity;

  /**
   * Filled by casting the root, not by an id lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * osmdroid's MapView. Whatever view the layout declares under mapview_info must be this class,
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MapView mapviewInfo;

  @NonNull
  public final RadioButton rbCreateBuilding;

  @NonNull
  public final RadioButton rbCreateHousing;

  @NonNull
  public final TextView tvPagetitle;

  private ActivityCreateCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateCommunity, @NonNull EditText etAddress, @NonNull EditText etCommunity,
      @NonNull EditText etCounty, @NonNull ImageView ivAddressLocation, @NonNull ImageView ivBack,
      @NonNull ImageView ivMessage, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llCommunity, @NonNull LinearLayout main, @NonNull MapView mapviewInfo,
      @NonNull RadioButton rbCreateBuilding, @NonNull RadioButton rbCreateHousing,
      @NonNull TextView tvPagetitle) {
    this.rootView = rootView;
    this.btnCreateCommunity = btnCreateCommunity;
    this.etAddress = etAddress;
    this.etCommunity = etCommunity;
    this.etCounty = etCounty;
    this.ivAddressLocation = ivAddressLocation;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.llAddress = llAddress;
    this.llCommunity = llCommunity;
    this.main = main;
    this.mapviewInfo = mapviewInfo;
    this.rbCreateBuilding = rbCreateBuilding;
    this.rbCreateHousing = rbCreateHousing;
    this.tvPagetitle = tvPagetitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is invoked on it.
   */
  @NonNull
  public static ActivityCreateCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent supplies LayoutParams for the
    // root, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_create_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateCommunityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Any break leaves this block with id set to the lookup that just returned null. The normal
    // path returns from inside and never reaches the throw.
    missingId: {
      id = R.id.btn_create_community;
      Button btnCreateCommunity = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCommunity == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_community;
      EditText etCommunity = ViewBindings.findChildViewById(rootView, id);
      if (etCommunity == null) {
        break missingId;
      }

      id = R.id.et_county;
      EditText etCounty = ViewBindings.findChildViewById(rootView, id);
      if (etCounty == null) {
        break missingId;
      }

      id = R.id.iv_address_location;
      ImageView ivAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressLocation == null) {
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

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_community;
      LinearLayout llCommunity = ViewBindings.findChildViewById(rootView, id);
      if (llCommunity == null) {
        break missingId;
      }

      // This cast happens after the first 8 lookups. A missing earlier view therefore surfaces as
      // a NullPointerException before a wrong root type could surface as a ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.mapview_info;
      MapView mapviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (mapviewInfo == null) {
        break missingId;
      }

      id = R.id.rb_create_building;
      RadioButton rbCreateBuilding = ViewBindings.findChildViewById(rootView, id);
      if (rbCreateBuilding == null) {
        break missingId;
      }

      id = R.id.rb_create_housing;
      RadioButton rbCreateHousing = ViewBindings.findChildViewById(rootView, id);
      if (rbCreateHousing == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      return new ActivityCreateCommunityBinding((LinearLayout) rootView, btnCreateCommunity,
          etAddress, etCommunity, etCounty, ivAddressLocation, ivBack, ivMessage, llAddress,
          llCommunity, main, mapviewInfo, rbCreateBuilding, rbCreateHousing, tvPagetitle);
    }
    // Turns the numeric id into its full resource name for the message; for a missing et_county,
    // the message ends in id/et_county.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
