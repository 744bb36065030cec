/*
 * Gives typed access to the views of the activity_pay_history layout. inflate creates the view
 * tree and forwards it to bind. bind resolves 19 required children by ID in a fixed order and uses
 * the root itself as main. It passes everything to a private constructor that stores them in final
 * fields. Checking happens once, at bind time: if any child is missing, binding stops at the first
 * gap and throws a NullPointerException with that view's resource name. Callers then use the
 * fields directly and give getRoot() to the activity.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityPayHistoryBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object as main, since bind passes the
   * root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and non-null once bind returns. A layout lacking any one of these
   * views cannot produce an instance at all.
   */
  @NonNull
  public final Button btnQuery;

  @NonNull
  public final CheckBox cbAliPay;

  @NonNull
  public final CheckBox cbApplePay;

  @NonNull
  public final CheckBox cbOther;

  @NonNull
  public final CheckBox cbWechatPay;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final EditText etEnddate;

  @NonNull
  public final EditText etStartdate;

  @NonNull
  public final RecyclerView headerRecyclerView;

  @NonNull
  public final HorizontalScrollView hsvAllRecyclerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout llSelectDate;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RadioButton rbDateAll;

  @NonNull
  public final RadioButton rbDateDuration;

  @NonNull
  public final RadioButton rbDateLast3month;

  @NonNull
  public final RadioButton rbDateThismonth;

  @NonNull
  public final TextView tvNoresult;

  @NonNull
  public final TextView tvPagetitle;

  /**
   * Only bind calls this private constructor, so field values come solely from bind's successful
   * lookups.
   */
  private ActivityPayHistoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnQuery,
      @NonNull CheckBox cbAliPay, @NonNull CheckBox cbApplePay, @NonNull CheckBox cbOther,
      @NonNull CheckBox cbWechatPay, @NonNull RecyclerView dataRecyclerView,
      @NonNull EditText etEnddate, @NonNull EditText etStartdate,
      @NonNull RecyclerView headerRecyclerView,
      @NonNull HorizontalScrollView hsvAllRecyclerView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMessage, @NonNull LinearLayout llSelectDate, @NonNull LinearLayout main,
      @NonNull RadioButton rbDateAll, @NonNull RadioButton rbDateDuration,
      @NonNull RadioButton rbDateLast3month, @NonNull RadioButton rbDateThismonth,
      @NonNull TextView tvNoresult, @NonNull TextView tvPagetitle) {
    this.rootView = rootView;
    this.btnQuery = btnQuery;
    this.cbAliPay = cbAliPay;
    this.cbApplePay = cbApplePay;
    this.cbOther = cbOther;
    this.cbWechatPay = cbWechatPay;
    this.dataRecyclerView = dataRecyclerView;
    this.etEnddate = etEnddate;
    this.etStartdate = etStartdate;
    this.headerRecyclerView = headerRecyclerView;
    this.hsvAllRecyclerView = hsvAllRecyclerView;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.llSelectDate = llSelectDate;
    this.main = main;
    this.rbDateAll = rbDateAll;
    this.rbDateDuration = rbDateDuration;
    this.rbDateLast3month = rbDateLast3month;
    this.rbDateThismonth = rbDateThismonth;
    this.tvNoresult = tvNoresult;
    this.tvPagetitle = tvPagetitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root receives no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root. When
    // attachToParent is set, the root is added to parent afterwards, and a null parent then throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_pay_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step first writes the ID into id and then searches. A null result breaks out with id
    // still naming the view that was not found. Lookups run in the order written, so if both
    // cb_other and tv_noresult were absent, only cb_other would be reported.
    missingId: {
      id = R.id.btn_query;
      // findChildViewById is generic and takes its type from this assignment. A view that has the
      // right ID but a different class is not returned as null; it raises a ClassCastException at
      // the assignment instead.
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.cb_ali_pay;
      CheckBox cbAliPay = ViewBindings.findChildViewById(rootView, id);
      if (cbAliPay == null) {
        break missingId;
      }

      id = R.id.cb_apple_pay;
      CheckBox cbApplePay = ViewBindings.findChildViewById(rootView, id);
      if (cbApplePay == null) {
        break missingId;
      }

      id = R.id.cb_other;
      CheckBox cbOther = ViewBindings.findChildViewById(rootView, id);
      if (cbOther == null) {
        break missingId;
      }

      id = R.id.cb_wechat_pay;
      CheckBox cbWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (cbWechatPay == null) {
        break missingId;
      }

      id = R.id.dataRecyclerView;
      RecyclerView dataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataRecyclerView == null) {
        break missingId;
      }

      id = R.id.et_enddate;
      EditText etEnddate = ViewBindings.findChildViewById(rootView, id);
      if (etEnddate == null) {
        break missingId;
      }

      id = R.id.et_startdate;
      EditText etStartdate = ViewBindings.findChildViewById(rootView, id);
      if (etStartdate == null) {
        break missingId;
      }

      id = R.id.headerRecyclerView;
      RecyclerView headerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headerRecyclerView == null) {
        break missingId;
      }

      id = R.id.hsv_all_recyclerView;
      HorizontalScrollView hsvAllRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hsvAllRecyclerView == null) {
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

      id = R.id.ll_select_date;
      LinearLayout llSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDate == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A top view that is not a LinearLayout therefore
      // fails here with a ClassCastException, after the earlier lookups succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rb_date_all;
      RadioButton rbDateAll = ViewBindings.findChildViewById(rootView, id);
      if (rbDateAll == null) {
        break missingId;
      }

      id = R.id.rb_date_duration;
      RadioButton rbDateDuration = ViewBindings.findChildViewById(rootView, id);
      if (rbDateDuration == null) {
        break missingId;
      }

      id = R.id.rb_date_last3month;
      RadioButton rbDateLast3month = ViewBindings.findChildViewById(rootView, id);
      if (rbDateLast3month == null) {
        break missingId;
      }

      id = R.id.rb_date_thismonth;
      RadioButton rbDateThismonth = ViewBindings.findChildViewById(rootView, id);
      if (rbDateThismonth == null) {
        break missingId;
      }

      id = R.id.tv_noresult;
      TextView tvNoresult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoresult == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type: two
      // RecyclerViews, two EditTexts, four CheckBoxes and four RadioButtons. Swapping two of the
      // same type would still compile but would bind the wrong view to a field.
      return new ActivityPayHistoryBinding((LinearLayout) rootView, btnQuery, cbAliPay, cbApplePay,
          cbOther, cbWechatPay, dataRecyclerView, etEnddate, etStartdate, headerRecyclerView,
          hsvAllRecyclerView, ivBack, ivMessage, llSelectDate, main, rbDateAll, rbDateDuration,
          rbDateLast3month, rbDateThismonth, tvNoresult, tvPagetitle);
    }
    // getResourceName turns the integer ID left in id into a package:type/entry name, so the
    // exception text shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
