/*
 * Gives typed access to the views of the activity_point_buy layout. inflate creates the tree and
 * passes the root to bind. bind resolves 15 required children by ID in a fixed order, takes the
 * root as main, and hands all of them to a private constructor that stores them in final fields.
 * The first child not found ends binding with a NullPointerException carrying its resource name,
 * so a returned instance always has every field set. The NestedScrollView field comes from
 * androidx.core rather than the platform widgets.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityPointBuyBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to main, because bind passes the root object for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and non-null after bind succeeds, so callers need no null checks on
   * them.
   */
  @NonNull
  public final Button btnPayByAlipay;

  @NonNull
  public final Button btnPayByWechatpay;

  @NonNull
  public final ImageView ivAdvertImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPayByAlipay;

  @NonNull
  public final ImageView ivPayByWechatpay;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llPayChannel;

  @NonNull
  public final ListView lvUserbuypointtypelist;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NestedScrollView nsvSearch;

  @NonNull
  public final TextView tvDiscountNote;

  @NonNull
  public final TextView tvMoneyCount;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final TextView tvUserserviceagreement;

  /**
   * Private; only bind constructs instances, after verifying each view.
   */
  private ActivityPointBuyBinding(@NonNull LinearLayout rootView, @NonNull Button btnPayByAlipay,
      @NonNull Button btnPayByWechatpay, @NonNull ImageView ivAdvertImage,
      @NonNull ImageView ivBack, @NonNull ImageView ivMessage, @NonNull ImageView ivPayByAlipay,
      @NonNull ImageView ivPayByWechatpay, @NonNull LinearLayout llMoney,
      @NonNull LinearLayout llPayChannel, @NonNull ListView lvUserbuypointtypelist,
      @NonNull LinearLayout main, @NonNull NestedScrollView nsvSearch,
      @NonNull TextView tvDiscountNote, @NonNull TextView tvMoneyCount,
      @NonNull TextView tvPagetitle, @NonNull TextView tvUserserviceagreement) {
    this.rootView = rootView;
    this.btnPayByAlipay = btnPayByAlipay;
    this.btnPayByWechatpay = btnPayByWechatpay;
    this.ivAdvertImage = ivAdvertImage;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.ivPayByAlipay = ivPayByAlipay;
    this.ivPayByWechatpay = ivPayByWechatpay;
    this.llMoney = llMoney;
    this.llPayChannel = llPayChannel;
    this.lvUserbuypointtypelist = lvUserbuypointtypelist;
    this.main = main;
    this.nsvSearch = nsvSearch;
    this.tvDiscountNote = tvDiscountNote;
    this.tvMoneyCount = tvMoneyCount;
    this.tvPagetitle = tvPagetitle;
    this.tvUserserviceagreement = tvUserserviceagreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the inflater returns the layout's root, not the parent.
    // The manual addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_point_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointBuyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view. Only the
    // first gap in this order is reported. If ll_money and tv_money_count were both absent, the
    // message would name ll_money.
    missingId: {
      id = R.id.btn_pay_by_alipay;
      // The generic lookup takes its type from this declaration. A view with this ID but a
      // different class throws a ClassCastException here instead of yielding null.
      Button btnPayByAlipay = ViewBindings.findChildViewById(rootView, id);
      if (btnPayByAlipay == null) {
        break missingId;
      }

      id = R.id.btn_pay_by_wechatpay;
      Button btnPayByWechatpay = ViewBindings.findChildViewById(rootView, id);
      if (btnPayByWechatpay == null) {
        break missingId;
      }

      id = R.id.iv_advert_image;
      ImageView ivAdvertImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertImage == null) {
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

      id = R.id.iv_pay_by_alipay;
      ImageView ivPayByAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivPayByAlipay == null) {
        break missingId;
      }

      id = R.id.iv_pay_by_wechatpay;
      ImageView ivPayByWechatpay = ViewBindings.findChildViewById(rootView, id);
      if (ivPayByWechatpay == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = ViewBindings.findChildViewById(rootView, id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.ll_pay_channel;
      LinearLayout llPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (llPayChannel == null) {
        break missingId;
      }

      id = R.id.lv_userbuypointtypelist;
      ListView lvUserbuypointtypelist = ViewBindings.findChildViewById(rootView, id);
      if (lvUserbuypointtypelist == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a top view that is not a LinearLayout fails
      // here with a ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nsv_search;
      NestedScrollView nsvSearch = ViewBindings.findChildViewById(rootView, id);
      if (nsvSearch == null) {
        break missingId;
      }

      id = R.id.tv_discount_note;
      TextView tvDiscountNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountNote == null) {
        break missingId;
      }

      id = R.id.tv_money_count;
      TextView tvMoneyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyCount == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      id = R.id.tv_userserviceagreement;
      TextView tvUserserviceagreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserserviceagreement == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Five ImageViews, four TextViews
      // and three LinearLayouts share types, so a swap between two of the same type would compile
      // and silently bind the wrong view.
      return new ActivityPointBuyBinding((LinearLayout) rootView, btnPayByAlipay, btnPayByWechatpay,
          ivAdvertImage, ivBack, ivMessage, ivPayByAlipay, ivPayByWechatpay, llMoney, llPayChannel,
          lvUserbuypointtypelist, main, nsvSearch, tvDiscountNote, tvMoneyCount, tvPagetitle,
          tvUserserviceagreement);
    }
    // getResourceName turns the ID still held in id into a package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
