/*
 * Binds the activity_search_result layout to typed fields: six Button fields, an osmdroid MapView,
 * a ListView, a RecyclerView, a GridLayout, an EditText, several ImageView and LinearLayout
 * containers and one TextView. inflate builds the tree and hands its root to bind. bind resolves
 * twenty-one child ids in a fixed order and passes them with the root to the private constructor.
 * If any id is absent, bind throws a NullPointerException naming the first one it failed on.
 * getRoot and main both return the same root LinearLayout.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

import org.osmdroid.views.MapView;

public final class ActivitySearchResultBinding implements ViewBinding {
  /**
   * Same view as main; this private copy backs getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through findChildViewById, which searches only below the root, so this container must be
   * a descendant and cannot be the root itself.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final Button btnArea;

  @NonNull
  public final Button btnCategory;

  @NonNull
  public final Button btnLayout;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final Button btnPrice;

  @NonNull
  public final Button btnStartconditionsearch;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final EditText etSearchname;

  @NonNull
  public final GridLayout glConditionlist;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llConditions;

  @NonNull
  public final LinearLayout llDragIcon;

  @NonNull
  public final LinearLayout llSearchname;

  @NonNull
  public final LinearLayout llShowtype;

  @NonNull
  public final ListView lvSearchresultlist;

  /**
   * Not looked up by id; bind assigns the root view here directly.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Its class comes from osmdroid; bind only locates it and sets nothing on it, so any map setup
   * falls to the code that uses this binding.
   */
  @NonNull
  public final MapView mapviewInfo;

  @NonNull
  public final RecyclerView rvRentType;

  @NonNull
  public final TextView tvNosearchresult;

  /**
   * Twenty-three parameters: the root, then each view in the order bind passes them; adding a view
   * means changing this signature, the field list and the call in bind together.
   */
  private ActivitySearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull Button btnArea, @NonNull Button btnCategory,
      @NonNull Button btnLayout, @NonNull Button btnMore, @NonNull Button btnPrice,
      @NonNull Button btnStartconditionsearch, @NonNull ImageView dragIcon,
      @NonNull EditText etSearchname, @NonNull GridLayout glConditionlist,
      @NonNull ImageView ivBack, @NonNull ImageView ivMessage, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llConditions, @NonNull LinearLayout llDragIcon,
      @NonNull LinearLayout llSearchname, @NonNull LinearLayout llShowtype,
      @NonNull ListView lvSearchresultlist, @NonNull LinearLayout main,
      @NonNull MapView mapviewInfo, @NonNull RecyclerView rvRentType,
      @NonNull TextView tvNosearchresult) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnArea = btnArea;
    this.btnCategory = btnCategory;
    this.btnLayout = btnLayout;
    this.btnMore = btnMore;
    this.btnPrice = btnPrice;
    this.btnStartconditionsearch = btnStartconditionsearch;
    this.dragIcon = dragIcon;
    this.etSearchname = etSearchname;
    this.glConditionlist = glConditionlist;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.ivSearch = ivSearch;
    this.llConditions = llConditions;
    this.llDragIcon = llDragIcon;
    this.llSearchname = llSearchname;
    this.llShowtype = llShowtype;
    this.lvSearchresultlist = lvSearchresultlist;
    this.main = main;
    this.mapviewInfo = mapviewInfo;
    this.rvRentType = rvRentType;
    this.tvNosearchresult = tvNosearchresult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give an unattached root whose XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself, which bind needs;
    // attaching, when asked, happens in the step below.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path as soon as a required view is missing.
    int id;
    // id is overwritten before each lookup, so a break out of this block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btn_area;
      // The generic lookup casts to Button on assignment, so a view of another class under
      // btn_area throws ClassCastException rather than being treated as missing.
      Button btnArea = ViewBindings.findChildViewById(rootView, id);
      if (btnArea == null) {
        break missingId;
      }

      id = R.id.btn_category;
      Button btnCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnCategory == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      Button btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_price;
      Button btnPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnPrice == null) {
        break missingId;
      }

      id = R.id.btn_startconditionsearch;
      Button btnStartconditionsearch = ViewBindings.findChildViewById(rootView, id);
      if (btnStartconditionsearch == null) {
        break missingId;
      }

      id = R.id.drag_icon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.et_searchname;
      EditText etSearchname = ViewBindings.findChildViewById(rootView, id);
      if (etSearchname == null) {
        break missingId;
      }

      id = R.id.gl_conditionlist;
      GridLayout glConditionlist = ViewBindings.findChildViewById(rootView, id);
      if (glConditionlist == null) {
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

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_conditions;
      LinearLayout llConditions = ViewBindings.findChildViewById(rootView, id);
      if (llConditions == null) {
        break missingId;
      }

      id = R.id.ll_drag_icon;
      LinearLayout llDragIcon = ViewBindings.findChildViewById(rootView, id);
      if (llDragIcon == null) {
        break missingId;
      }

      id = R.id.ll_searchname;
      LinearLayout llSearchname = ViewBindings.findChildViewById(rootView, id);
      if (llSearchname == null) {
        break missingId;
      }

      id = R.id.ll_showtype;
      LinearLayout llShowtype = ViewBindings.findChildViewById(rootView, id);
      if (llShowtype == null) {
        break missingId;
      }

      id = R.id.lv_searchresultlist;
      ListView lvSearchresultlist = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchresultlist == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root of the layout is not a LinearLayout; the
      // constructor call below depends on the same cast.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.mapview_info;
      MapView mapviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (mapviewInfo == null) {
        break missingId;
      }

      id = R.id.rv_rent_type;
      RecyclerView rvRentType = ViewBindings.findChildViewById(rootView, id);
      if (rvRentType == null) {
        break missingId;
      }

      id = R.id.tv_nosearchresult;
      TextView tvNosearchresult = ViewBindings.findChildViewById(rootView, id);
      if (tvNosearchresult == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found their views, so every field of the new
      // object is non-null.
      return new ActivitySearchResultBinding((LinearLayout) rootView, bottomSheet, btnArea,
          btnCategory, btnLayout, btnMore, btnPrice, btnStartconditionsearch, dragIcon, etSearchname,
          glConditionlist, ivBack, ivMessage, ivSearch, llConditions, llDragIcon, llSearchname,
          llShowtype, lvSearchresultlist, main, mapviewInfo, rvRentType, tvNosearchresult);
    }
    // Example: if bottom_sheet through lv_searchresultlist are all found but mapview_info is not,
    // id holds R.id.mapview_info and the message ends with its package:id/mapview_info name;
    // rv_rent_type and tv_nosearchresult are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, so callers see an unchecked failure from bind or either
    // inflate overload, carrying the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
