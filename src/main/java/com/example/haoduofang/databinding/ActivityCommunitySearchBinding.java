/*
 * Binds the activity_community_search layout to typed, final fields. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up 27 child ids in a fixed order, casts
 * the root itself to LinearLayout, and only then calls the private constructor. An instance
 * therefore exists only when every view was found. If any lookup returns null, bind stops at that
 * id and throws a NullPointerException naming it, so no partial binding is ever returned. Each
 * field is set once, so a binding keeps pointing at the view tree it was built from.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;

/**
 * Inflating again gives a new binding over a new view tree. Fields of an older binding still refer
 * to the old views.
 */
public final class ActivityCommunitySearchBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. It is the same object as the public main field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateCommunity;

  @NonNull
  public final Button btnSearchMap;

  @NonNull
  public final EditText etSearchname;

  /**
   * Typed as the project's TagFlowLayout. The view carrying this id in the layout must be that
   * class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TagFlowLayout idSearchFlowlayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCleanall;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llButtonOperate;

  @NonNull
  public final LinearLayout llNosearchresult;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final LinearLayout llSearchRange;

  @NonNull
  public final ListView lvCommunitybaseList;

  /**
   * Not looked up by id: bind fills it by casting the root view, so main and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NestedScrollView nsvArticleinfo;

  @NonNull
  public final RadioButton rbSearchMycity;

  @NonNull
  public final RadioButton rbSearchMycountry;

  @NonNull
  public final RadioButton rbSearchMyprovince;

  /**
   * This field and rgSearchByname are RadioButton instances, while rgSearchBynameoraddress and
   * rgSearchRange are RadioGroup instances.
   */
  @NonNull
  public final RadioButton rgSearchByaddress;

  @NonNull
  public final RadioButton rgSearchByname;

  @NonNull
  public final RadioGroup rgSearchBynameoraddress;

  @NonNull
  public final RadioGroup rgSearchRange;

  @NonNull
  public final TextView tvCommunitycount;

  @NonNull
  public final TextView tvNosearchresult;

  @NonNull
  public final TextView tvSearchHistoryNote;

  @NonNull
  public final TextView tvSearchrangeNote;

  @NonNull
  public final TextView tvTitle;

  private ActivityCommunitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateCommunity, @NonNull Button btnSearchMap,
      @NonNull EditText etSearchname, @NonNull TagFlowLayout idSearchFlowlayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivCleanall, @NonNull ImageView ivMessage,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llButtonOperate,
      @NonNull LinearLayout llNosearchresult, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llSearchHistory, @NonNull LinearLayout llSearchRange,
      @NonNull ListView lvCommunitybaseList, @NonNull LinearLayout main,
      @NonNull NestedScrollView nsvArticleinfo, @NonNull RadioButton rbSearchMycity,
      @NonNull RadioButton rbSearchMycountry, @NonNull RadioButton rbSearchMyprovince,
      @NonNull RadioButton rgSearchByaddress, @NonNull RadioButton rgSearchByname,
      @NonNull RadioGroup rgSearchBynameoraddress, @NonNull RadioGroup rgSearchRange,
      @NonNull TextView tvCommunitycount, @NonNull TextView tvNosearchresult,
      @NonNull TextView tvSearchHistoryNote, @NonNull TextView tvSearchrangeNote,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCreateCommunity = btnCreateCommunity;
    this.btnSearchMap = btnSearchMap;
    this.etSearchname = etSearchname;
    this.idSearchFlowlayout = idSearchFlowlayout;
    this.ivBack = ivBack;
    this.ivCleanall = ivCleanall;
    this.ivMessage = ivMessage;
    this.ivSearch = ivSearch;
    this.llButtonOperate = llButtonOperate;
    this.llNosearchresult = llNosearchresult;
    this.llSearch = llSearch;
    this.llSearchHistory = llSearchHistory;
    this.llSearchRange = llSearchRange;
    this.lvCommunitybaseList = lvCommunitybaseList;
    this.main = main;
    this.nsvArticleinfo = nsvArticleinfo;
    this.rbSearchMycity = rbSearchMycity;
    this.rbSearchMycountry = rbSearchMycountry;
    this.rbSearchMyprovince = rbSearchMyprovince;
    this.rgSearchByaddress = rgSearchByaddress;
    this.rgSearchByname = rgSearchByname;
    this.rgSearchBynameoraddress = rgSearchBynameoraddress;
    this.rgSearchRange = rgSearchRange;
    this.tvCommunitycount = tvCommunitycount;
    this.tvNosearchresult = tvNosearchresult;
    this.tvSearchHistoryNote = tvSearchHistoryNote;
    this.tvSearchrangeNote = tvSearchrangeNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_* attributes from the XML then have no parent
   * LayoutParams to be resolved against.
   */
  @NonNull
  public static ActivityCommunitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityCommunitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build matching LayoutParams for
    // the root without adding it. Adding is done separately below, only when asked.
    View root = inflater.inflate(R.layout.activity_community_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a lookup failure throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Lookups search the root's descendants by id. The first id that comes back null ends the method
   * with an exception, even if later ids would also be missing.
   */
  @NonNull
  public static ActivityCommunitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The labelled block is left normally only by the return at its end. Every break skips past it
    // to the throw below, with id still holding the failing lookup's id.
    missingId: {
      id = R.id.btn_create_community;
      Button btnCreateCommunity = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCommunity == null) {
        break missingId;
      }

      id = R.id.btn_search_map;
      Button btnSearchMap = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchMap == null) {
        break missingId;
      }

      id = R.id.et_searchname;
      EditText etSearchname = ViewBindings.findChildViewById(rootView, id);
      if (etSearchname == null) {
        break missingId;
      }

      id = R.id.id_search_flowlayout;
      // The result is assigned to the custom TagFlowLayout type. A view of another class under
      // this id fails here with a ClassCastException instead of a NullPointerException.
      TagFlowLayout idSearchFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (idSearchFlowlayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.ll_button_operate;
      LinearLayout llButtonOperate = ViewBindings.findChildViewById(rootView, id);
      if (llButtonOperate == null) {
        break missingId;
      }

      id = R.id.ll_nosearchresult;
      LinearLayout llNosearchresult = ViewBindings.findChildViewById(rootView, id);
      if (llNosearchresult == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      LinearLayout llSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHistory == null) {
        break missingId;
      }

      id = R.id.ll_search_range;
      LinearLayout llSearchRange = ViewBindings.findChildViewById(rootView, id);
      if (llSearchRange == null) {
        break missingId;
      }

      id = R.id.lv_communitybase_list;
      ListView lvCommunitybaseList = ViewBindings.findChildViewById(rootView, id);
      if (lvCommunitybaseList == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a LinearLayout throws
      // ClassCastException here, but only after the first 14 lookups have succeeded; a missing
      // earlier view is reported first.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nsv_articleinfo;
      NestedScrollView nsvArticleinfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvArticleinfo == null) {
        break missingId;
      }

      id = R.id.rb_search_mycity;
      RadioButton rbSearchMycity = ViewBindings.findChildViewById(rootView, id);
      if (rbSearchMycity == null) {
        break missingId;
      }

      id = R.id.rb_search_mycountry;
      RadioButton rbSearchMycountry = ViewBindings.findChildViewById(rootView, id);
      if (rbSearchMycountry == null) {
        break missingId;
      }

      id = R.id.rb_search_myprovince;
      RadioButton rbSearchMyprovince = ViewBindings.findChildViewById(rootView, id);
      if (rbSearchMyprovince == null) {
        break missingId;
      }

      id = R.id.rg_search_byaddress;
      // This id is looked up as a RadioButton. Changing its widget type in the layout means
      // changing the field and constructor types here too.
      RadioButton rgSearchByaddress = ViewBindings.findChildViewById(rootView, id);
      if (rgSearchByaddress == null) {
        break missingId;
      }

      id = R.id.rg_search_byname;
      RadioButton rgSearchByname = ViewBindings.findChildViewById(rootView, id);
      if (rgSearchByname == null) {
        break missingId;
      }

      id = R.id.rg_search_bynameoraddress;
      RadioGroup rgSearchBynameoraddress = ViewBindings.findChildViewById(rootView, id);
      if (rgSearchBynameoraddress == null) {
        break missingId;
      }

      id = R.id.rg_search_range;
      RadioGroup rgSearchRange = ViewBindings.findChildViewById(rootView, id);
      if (rgSearchRange == null) {
        break missingId;
      }

      id = R.id.tv_communitycount;
      TextView tvCommunitycount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunitycount == null) {
        break missingId;
      }

      id = R.id.tv_nosearchresult;
      TextView tvNosearchresult = ViewBindings.findChildViewById(rootView, id);
      if (tvNosearchresult == null) {
        break missingId;
      }

      id = R.id.tv_search_history_note;
      TextView tvSearchHistoryNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryNote == null) {
        break missingId;
      }

      id = R.id.tv_searchrange_note;
      TextView tvSearchrangeNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchrangeNote == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All 27 lookups succeeded. The root is passed twice, once as rootView and once as main, so
      // both fields refer to it.
      return new ActivityCommunitySearchBinding((LinearLayout) rootView, btnCreateCommunity,
          btnSearchMap, etSearchname, idSearchFlowlayout, ivBack, ivCleanall, ivMessage, ivSearch,
          llButtonOperate, llNosearchresult, llSearch, llSearchHistory, llSearchRange,
          lvCommunitybaseList, main, nsvArticleinfo, rbSearchMycity, rbSearchMycountry,
          rbSearchMyprovince, rgSearchByaddress, rgSearchByname, rgSearchBynameoraddress,
          rgSearchRange, tvCommunitycount, tvNosearchresult, tvSearchHistoryNote, tvSearchrangeNote,
          tvTitle);
    }
    // id is the last value assigned before the break. If tv_title were the only missing view, the
    // message would end with the full resource name for id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
