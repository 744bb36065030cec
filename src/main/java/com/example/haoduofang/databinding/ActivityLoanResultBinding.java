/*
 * Binds the loan result screen to typed fields: back and message icons, a ListView of monthly
 * payments, and text views for loan amount, interest amounts, monthly payments, a note and the
 * page title. Either inflate overload creates the tree from the layout and passes the root to
 * bind. bind looks up each required child by id and stops at the first one it cannot find.
 * Construction happens only when every field has a view, and getRoot returns the same LinearLayout
 * that main holds.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityLoanResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the constructor also receives it as main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ListView lvMonthPayList;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvInterestAmount1;

  @NonNull
  public final TextView tvInterestAmount2;

  @NonNull
  public final TextView tvLoanAmount;

  @NonNull
  public final TextView tvLoanAmountDetail;

  @NonNull
  public final TextView tvMonthPayOk1;

  @NonNull
  public final TextView tvMonthPayOk2;

  @NonNull
  public final TextView tvOk2Note;

  @NonNull
  public final TextView tvPagetitle;

  /**
   * Private so that only bind builds instances, and bind does so after all lookups have returned
   * views, so every field here is non-null.
   */
  private ActivityLoanResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMessage, @NonNull ListView lvMonthPayList, @NonNull LinearLayout main,
      @NonNull TextView tvInterestAmount1, @NonNull TextView tvInterestAmount2,
      @NonNull TextView tvLoanAmount, @NonNull TextView tvLoanAmountDetail,
      @NonNull TextView tvMonthPayOk1, @NonNull TextView tvMonthPayOk2, @NonNull TextView tvOk2Note,
      @NonNull TextView tvPagetitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.lvMonthPayList = lvMonthPayList;
    this.main = main;
    this.tvInterestAmount1 = tvInterestAmount1;
    this.tvInterestAmount2 = tvInterestAmount2;
    this.tvLoanAmount = tvLoanAmount;
    this.tvLoanAmountDetail = tvLoanAmountDetail;
    this.tvMonthPayOk1 = tvMonthPayOk1;
    this.tvMonthPayOk2 = tvMonthPayOk2;
    this.tvOk2Note = tvOk2Note;
    this.tvPagetitle = tvPagetitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full overload with no parent and no attaching, so the root comes back detached.
   */
  @NonNull
  public static ActivityLoanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that parent only supplies layout params, then adds the root to parent
   * when attachToParent is true; in that case parent must not be null.
   */
  @NonNull
  public static ActivityLoanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.lv_month_pay_list;
      ListView lvMonthPayList = ViewBindings.findChildViewById(rootView, id);
      if (lvMonthPayList == null) {
        break missingId;
      }

      // main is the root cast directly, not a looked-up child; a root of any other type throws
      // ClassCastException here rather than reaching the missing-view message.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_interest_amount1;
      TextView tvInterestAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestAmount1 == null) {
        break missingId;
      }

      id = R.id.tv_interest_amount2;
      TextView tvInterestAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestAmount2 == null) {
        break missingId;
      }

      id = R.id.tv_loan_amount;
      TextView tvLoanAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmount == null) {
        break missingId;
      }

      id = R.id.tv_loan_amount_detail;
      TextView tvLoanAmountDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmountDetail == null) {
        break missingId;
      }

      id = R.id.tv_month_pay_ok1;
      TextView tvMonthPayOk1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthPayOk1 == null) {
        break missingId;
      }

      id = R.id.tv_month_pay_ok2;
      TextView tvMonthPayOk2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthPayOk2 == null) {
        break missingId;
      }

      id = R.id.tv_ok2_note;
      TextView tvOk2Note = ViewBindings.findChildViewById(rootView, id);
      if (tvOk2Note == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      return new ActivityLoanResultBinding((LinearLayout) rootView, ivBack, ivMessage, lvMonthPayList,
          main, tvInterestAmount1, tvInterestAmount2, tvLoanAmount, tvLoanAmountDetail,
          tvMonthPayOk1, tvMonthPayOk2, tvOk2Note, tvPagetitle);
    }
    // Reached only through a break; getResourceName converts the stored id into its resource name
    // so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
