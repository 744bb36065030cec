/*
 * Gives typed access to the views of the activity_search layout. Callers either use an inflate
 * overload, which builds the tree and passes its root to bind, or call bind on a view they already
 * inflated. bind checks fifteen child ids in a fixed order and builds the object only when all are
 * present; otherwise it throws a NullPointerException naming the first absent id. The object holds
 * only final references and does no work after construction, so each field keeps pointing at the
 * same view.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same LinearLayout that is stored in main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchname;

  @NonNull
  public final GridView gvRecommendforyou;

  /**
   * This and idSearchFlowlayout share a type and differ only by the id bind uses for each, so
   * swapping the two ids in bind would swap the fields without any error.
   */
  @NonNull
  public final TagFlowLayout idGuessFlowlayout;

  @NonNull
  public final TagFlowLayout idSearchFlowlayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChangesearch;

  @NonNull
  public final ImageView ivCleanall;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llRecommend;

  /**
   * The root view itself, not a child found by id, so it is present whenever the root cast
   * succeeds.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NestedScrollView nsvSearch;

  @NonNull
  public final RecyclerView rvSearchhotlist;

  @NonNull
  public final TextView tvGuessSearchNote;

  @NonNull
  public final TextView tvRecommendforyou;

  @NonNull
  public final TextView tvSearchHistoryNote;

  /**
   * Private so that bind is the only way in; bind passes arguments only after checking each one
   * for null, in the same order as these parameters.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchname,
      @NonNull GridView gvRecommendforyou, @NonNull TagFlowLayout idGuessFlowlayout,
      @NonNull TagFlowLayout idSearchFlowlayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivChangesearch, @NonNull ImageView ivCleanall,
      @NonNull ImageView ivMessage, @NonNull ImageView ivSearch, @NonNull LinearLayout llRecommend,
      @NonNull LinearLayout main, @NonNull NestedScrollView nsvSearch,
      @NonNull RecyclerView rvSearchhotlist, @NonNull TextView tvGuessSearchNote,
      @NonNull TextView tvRecommendforyou, @NonNull TextView tvSearchHistoryNote) {
    this.rootView = rootView;
    this.etSearchname = etSearchname;
    this.gvRecommendforyou = gvRecommendforyou;
    this.idGuessFlowlayout = idGuessFlowlayout;
    this.idSearchFlowlayout = idSearchFlowlayout;
    this.ivBack = ivBack;
    this.ivChangesearch = ivChangesearch;
    this.ivCleanall = ivCleanall;
    this.ivMessage = ivMessage;
    this.ivSearch = ivSearch;
    this.llRecommend = llRecommend;
    this.main = main;
    this.nsvSearch = nsvSearch;
    this.rvSearchhotlist = rvSearchhotlist;
    this.tvGuessSearchNote = tvGuessSearchNote;
    this.tvRecommendforyou = tvRecommendforyou;
    this.tvSearchHistoryNote = tvSearchHistoryNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is unattached and its XML
    // layout params are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout root that bind expects, while
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // Passing true with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path as soon as a required view is missing.
    int id;
    // Every break jumps past the constructor call to the error code below, carrying the current
    // value of id.
    missingId: {
      id = R.id.et_searchname;
      EditText etSearchname = ViewBindings.findChildViewById(rootView, id);
      if (etSearchname == null) {
        break missingId;
      }

      id = R.id.gv_recommendforyou;
      GridView gvRecommendforyou = ViewBindings.findChildViewById(rootView, id);
      if (gvRecommendforyou == null) {
        break missingId;
      }

      id = R.id.id_guess_flowlayout;
      // The view under id_guess_flowlayout must be a TagFlowLayout; a view of another class makes
      // this assignment throw ClassCastException instead of taking the break.
      TagFlowLayout idGuessFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (idGuessFlowlayout == null) {
        break missingId;
      }

      id = R.id.id_search_flowlayout;
      TagFlowLayout idSearchFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (idSearchFlowlayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_changesearch;
      ImageView ivChangesearch = ViewBindings.findChildViewById(rootView, id);
      if (ivChangesearch == null) {
        break missingId;
      }

      id = R.id.iv_cleanall;
      ImageView ivCleanall = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanall == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout; the constructor call
      // below repeats the same cast for rootView.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nsv_search;
      NestedScrollView nsvSearch = ViewBindings.findChildViewById(rootView, id);
      if (nsvSearch == null) {
        break missingId;
      }

      id = R.id.rv_searchhotlist;
      RecyclerView rvSearchhotlist = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchhotlist == null) {
        break missingId;
      }

      id = R.id.tv_guess_search_note;
      TextView tvGuessSearchNote = ViewBindings.findChildViewById(rootView, id);
      if (tvGuessSearchNote == null) {
        break missingId;
      }

      id = R.id.tv_recommendforyou;
      TextView tvRecommendforyou = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendforyou == null) {
        break missingId;
      }

      id = R.id.tv_search_history_note;
      TextView tvSearchHistoryNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryNote == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded, so none of these arguments is null.
      return new ActivitySearchBinding((LinearLayout) rootView, etSearchname, gvRecommendforyou,
          idGuessFlowlayout, idSearchFlowlayout, ivBack, ivChangesearch, ivCleanall, ivMessage,
          ivSearch, llRecommend, main, nsvSearch, rvSearchhotlist, tvGuessSearchNote,
          tvRecommendforyou, tvSearchHistoryNote);
    }
    // Example: with et_searchname found and gv_recommendforyou absent, id still equals
    // R.id.gv_recommendforyou here, and getResourceName gives its full
    // package:id/gv_recommendforyou name; only this first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate are not forced to catch it; the message is the
    // fixed prefix followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
