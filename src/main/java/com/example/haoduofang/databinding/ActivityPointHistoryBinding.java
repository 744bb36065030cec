/*
 * Holds typed references to the views of the activity_point_history layout so callers reach them
 * as fields instead of repeated lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up each required child by id and calls the private constructor only
 * after every lookup succeeds, so a returned object has every field filled. The first absent child
 * stops bind with a NullPointerException naming that id. The root is kept twice: as the private
 * rootView that getRoot returns and as the public main field.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityPointHistoryBinding implements ViewBinding {
  /**
   * Same object as main, because bind casts the one root view for both; getRoot hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnQuery;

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

  /**
   * Not found by id but taken as the root itself, so it can never be the view reported missing.
   */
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
   * Only bind calls this, and only after each lookup returned non-null, so the NonNull marks on
   * every parameter hold.
   */
  private ActivityPointHistoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnQuery,
      @NonNull RecyclerView dataRecyclerView, @NonNull EditText etEnddate,
      @NonNull EditText etStartdate, @NonNull RecyclerView headerRecyclerView,
      @NonNull HorizontalScrollView hsvAllRecyclerView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMessage, @NonNull LinearLayout llSelectDate, @NonNull LinearLayout main,
      @NonNull RadioButton rbDateAll, @NonNull RadioButton rbDateDuration,
      @NonNull RadioButton rbDateLast3month, @NonNull RadioButton rbDateThismonth,
      @NonNull TextView tvNoresult, @NonNull TextView tvPagetitle) {
    this.rootView = rootView;
    this.btnQuery = btnQuery;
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
  public static ActivityPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a view with no parent and no layout params taken from a
    // container, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs; the parent still lets the root's layout params be built to
    // fit it.
    View root = inflater.inflate(R.layout.activity_point_history, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path as soon as a required view is missing.
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id that was not found.
    missingId: {
      id = R.id.btn_query;
      // findChildViewById is generic, so if the view under this id is not a Button the assignment
      // throws ClassCastException rather than taking the break.
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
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

      // The root must be a LinearLayout or this cast throws ClassCastException; the same cast also
      // feeds rootView below.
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

      // Reached only when all fifteen lookups above returned a view.
      return new ActivityPointHistoryBinding((LinearLayout) rootView, btnQuery, dataRecyclerView,
          etEnddate, etStartdate, headerRecyclerView, hsvAllRecyclerView, ivBack, ivMessage,
          llSelectDate, main, rbDateAll, rbDateDuration, rbDateLast3month, rbDateThismonth,
          tvNoresult, tvPagetitle);
    }
    // Example: if btn_query and dataRecyclerView are found but et_enddate is not, the break leaves
    // id at R.id.et_enddate, and getResourceName turns it into a package:id/et_enddate name for
    // the message; any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
