/*
 * Holds typed references to the views of the activity_map_select layout, whose root is a
 * LinearLayout containing an osmdroid MapView, list and recycler views, text views, images and a
 * button. Both inflate overloads end in bind. bind looks up each required child by resource id and
 * hands them all to the private constructor, so a finished instance never holds a null view. If
 * any child is absent, bind throws instead of returning a partial binding. All fields are final
 * and set once.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

import org.osmdroid.views.MapView;

// ViewBinding 生成类：用于直接访问布局中的控件，避免 findViewById。
public final class ActivityMapSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final LinearLayout llOperator;

  @NonNull
  public final LinearLayout llSelectlist;

  @NonNull
  public final ListView lvInfolist;

  @NonNull
  public final ListView lvSelectlist;

  @NonNull
  public final TextView lvSelectlistnote;

  /**
   * Not found by id: bind takes the root itself for this field, so main and rootView always refer
   * to one view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final MapView mapviewInfo;

  @NonNull
  public final RecyclerView rvSchoollist;

  @NonNull
  public final RecyclerView rvSelecttypelist;

  @NonNull
  public final RecyclerView rvSurroundinglist;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressnote;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvInfolistNote;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references as given and checks nothing itself.
   */
  private ActivityMapSelectBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView ivBack, @NonNull ImageView ivMessage, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llList, @NonNull LinearLayout llOk, @NonNull LinearLayout llOperator,
      @NonNull LinearLayout llSelectlist, @NonNull ListView lvInfolist,
      @NonNull ListView lvSelectlist, @NonNull TextView lvSelectlistnote,
      @NonNull LinearLayout main, @NonNull MapView mapviewInfo, @NonNull RecyclerView rvSchoollist,
      @NonNull RecyclerView rvSelecttypelist, @NonNull RecyclerView rvSurroundinglist,
      @NonNull TextView tvAdd, @NonNull TextView tvAddress, @NonNull TextView tvAddressnote,
      @NonNull TextView tvDel, @NonNull TextView tvInfolistNote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.llAddress = llAddress;
    this.llList = llList;
    this.llOk = llOk;
    this.llOperator = llOperator;
    this.llSelectlist = llSelectlist;
    this.lvInfolist = lvInfolist;
    this.lvSelectlist = lvSelectlist;
    this.lvSelectlistnote = lvSelectlistnote;
    this.main = main;
    this.mapviewInfo = mapviewInfo;
    this.rvSchoollist = rvSchoollist;
    this.rvSelecttypelist = rvSelecttypelist;
    this.rvSurroundinglist = rvSurroundinglist;
    this.tvAdd = tvAdd;
    this.tvAddress = tvAddress;
    this.tvAddressnote = tvAddressnote;
    this.tvDel = tvDel;
    this.tvInfolistNote = tvInfolistNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is built without a parent's layout params and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own LinearLayout
    // rather than the parent, which bind needs for its cast; the parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_map_select, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the first missing view in
    // lookup order. For example, if both tv_add and tv_del are absent, tv_add is reported because
    // it is checked first.
    missingId: {
      id = R.id.btn_ok;
      // findChildViewById searches the children of rootView and their descendants; the result's
      // type comes from the declared variable.
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ll_ok;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.ll_operator;
      LinearLayout llOperator = ViewBindings.findChildViewById(rootView, id);
      if (llOperator == null) {
        break missingId;
      }

      id = R.id.ll_selectlist;
      LinearLayout llSelectlist = ViewBindings.findChildViewById(rootView, id);
      if (llSelectlist == null) {
        break missingId;
      }

      id = R.id.lv_infolist;
      ListView lvInfolist = ViewBindings.findChildViewById(rootView, id);
      if (lvInfolist == null) {
        break missingId;
      }

      id = R.id.lv_selectlist;
      ListView lvSelectlist = ViewBindings.findChildViewById(rootView, id);
      if (lvSelectlist == null) {
        break missingId;
      }

      id = R.id.lv_selectlistnote;
      TextView lvSelectlistnote = ViewBindings.findChildViewById(rootView, id);
      if (lvSelectlistnote == null) {
        break missingId;
      }

      // Placed between lookups but does no search, so it never breaks out of the block.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.mapview_info;
      MapView mapviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (mapviewInfo == null) {
        break missingId;
      }

      id = R.id.rv_schoollist;
      RecyclerView rvSchoollist = ViewBindings.findChildViewById(rootView, id);
      if (rvSchoollist == null) {
        break missingId;
      }

      id = R.id.rv_selecttypelist;
      RecyclerView rvSelecttypelist = ViewBindings.findChildViewById(rootView, id);
      if (rvSelecttypelist == null) {
        break missingId;
      }

      id = R.id.rv_surroundinglist;
      RecyclerView rvSurroundinglist = ViewBindings.findChildViewById(rootView, id);
      if (rvSurroundinglist == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_addressnote;
      TextView tvAddressnote = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressnote == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_infolist_note;
      TextView tvInfolistNote = ViewBindings.findChildViewById(rootView, id);
      if (tvInfolistNote == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups found their views; rootView is passed twice, as
      // the root and as main.
      return new ActivityMapSelectBinding((LinearLayout) rootView, btnOk, ivBack, ivMessage,
          llAddress, llList, llOk, llOperator, llSelectlist, lvInfolist, lvSelectlist,
          lvSelectlistnote, main, mapviewInfo, rvSchoollist, rvSelecttypelist, rvSurroundinglist,
          tvAdd, tvAddress, tvAddressnote, tvDel, tvInfolistNote, tvTitle);
    }
    // Turns the numeric id into its full resource name, of the form package:id/tv_title, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a binding with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
