/*
 * Binds the views of the rv_item layout to typed final fields, so callers reach them without their
 * own findViewById calls. An instance comes only from inflate or bind. inflate builds the view
 * tree from R.layout.rv_item and hands it to bind. bind resolves every required child in a fixed
 * order and passes them all to the private constructor. The root LinearLayout is exposed twice,
 * through getRoot() and as clItem, because both hold the same object, and no field changes after
 * construction.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;

public final class RvItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same view here as in clItem.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by a child lookup: bind casts the root view itself, so this is the same object as
   * getRoot().
   */
  @NonNull
  public final LinearLayout clItem;

  @NonNull
  public final CardView cvArticlebitmap;

  @NonNull
  public final ImageView ivArticlebitmap;

  @NonNull
  public final ImageView ivIsads;

  @NonNull
  public final ImageView ivMetro;

  @NonNull
  public final LinearLayout llAllParam;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llMetro;

  @NonNull
  public final LinearLayout llPrice;

  /**
   * A view type from the project's flowlayout package. It is found like the others, but the view
   * with this id must really be a TagFlowLayout.
   */
  @NonNull
  public final TagFlowLayout tflKeywords;

  @NonNull
  public final TextView tvHousetype;

  @NonNull
  public final TextView tvIsads;

  @NonNull
  public final TextView tvMetro;

  @NonNull
  public final TextView tvNear;

  @NonNull
  public final TextView tvParam;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceyuan;

  @NonNull
  public final TextView tvRenttype;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnitprice;

  /**
   * Private, and only bind calls it after every lookup has returned a view, so no public field of
   * an instance is ever null.
   */
  private RvItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clItem,
      @NonNull CardView cvArticlebitmap, @NonNull ImageView ivArticlebitmap,
      @NonNull ImageView ivIsads, @NonNull ImageView ivMetro, @NonNull LinearLayout llAllParam,
      @NonNull LinearLayout llCategory, @NonNull LinearLayout llMetro,
      @NonNull LinearLayout llPrice, @NonNull TagFlowLayout tflKeywords,
      @NonNull TextView tvHousetype, @NonNull TextView tvIsads, @NonNull TextView tvMetro,
      @NonNull TextView tvNear, @NonNull TextView tvParam, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceyuan, @NonNull TextView tvRenttype, @NonNull TextView tvTitle,
      @NonNull TextView tvUnitprice) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.cvArticlebitmap = cvArticlebitmap;
    this.ivArticlebitmap = ivArticlebitmap;
    this.ivIsads = ivIsads;
    this.ivMetro = ivMetro;
    this.llAllParam = llAllParam;
    this.llCategory = llCategory;
    this.llMetro = llMetro;
    this.llPrice = llPrice;
    this.tflKeywords = tflKeywords;
    this.tvHousetype = tvHousetype;
    this.tvIsads = tvIsads;
    this.tvMetro = tvMetro;
    this.tvNear = tvNear;
    this.tvParam = tvParam;
    this.tvPrice = tvPrice;
    this.tvPriceyuan = tvPriceyuan;
    this.tvRenttype = tvRenttype;
    this.tvTitle = tvTitle;
    this.tvUnitprice = tvUnitprice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // it while attaching is left to the next step. That step means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws rather than returning a partial binding when a required child is missing.
    return bind(root);
  }

  @NonNull
  public static RvItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout clItem = (LinearLayout) rootView;

      id = R.id.cv_articlebitmap;
      // Lookups run in this order, and the first one that returns null ends the block, so later
      // views are never searched. If cv_articlebitmap is present but iv_articlebitmap is not, id
      // holds R.id.iv_articlebitmap when the break runs, and the message names that id.
      CardView cvArticlebitmap = ViewBindings.findChildViewById(rootView, id);
      if (cvArticlebitmap == null) {
        break missingId;
      }

      id = R.id.iv_articlebitmap;
      ImageView ivArticlebitmap = ViewBindings.findChildViewById(rootView, id);
      if (ivArticlebitmap == null) {
        break missingId;
      }

      id = R.id.iv_isads;
      ImageView ivIsads = ViewBindings.findChildViewById(rootView, id);
      if (ivIsads == null) {
        break missingId;
      }

      id = R.id.iv_metro;
      ImageView ivMetro = ViewBindings.findChildViewById(rootView, id);
      if (ivMetro == null) {
        break missingId;
      }

      id = R.id.ll_all_param;
      LinearLayout llAllParam = ViewBindings.findChildViewById(rootView, id);
      if (llAllParam == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.ll_metro;
      LinearLayout llMetro = ViewBindings.findChildViewById(rootView, id);
      if (llMetro == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.tfl_keywords;
      // A view with this id that is not a TagFlowLayout throws ClassCastException at this
      // assignment. It does not reach the missing-id path.
      TagFlowLayout tflKeywords = ViewBindings.findChildViewById(rootView, id);
      if (tflKeywords == null) {
        break missingId;
      }

      id = R.id.tv_housetype;
      TextView tvHousetype = ViewBindings.findChildViewById(rootView, id);
      if (tvHousetype == null) {
        break missingId;
      }

      id = R.id.tv_isads;
      TextView tvIsads = ViewBindings.findChildViewById(rootView, id);
      if (tvIsads == null) {
        break missingId;
      }

      id = R.id.tv_metro;
      TextView tvMetro = ViewBindings.findChildViewById(rootView, id);
      if (tvMetro == null) {
        break missingId;
      }

      id = R.id.tv_near;
      TextView tvNear = ViewBindings.findChildViewById(rootView, id);
      if (tvNear == null) {
        break missingId;
      }

      id = R.id.tv_param;
      TextView tvParam = ViewBindings.findChildViewById(rootView, id);
      if (tvParam == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_priceyuan;
      TextView tvPriceyuan = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceyuan == null) {
        break missingId;
      }

      id = R.id.tv_renttype;
      TextView tvRenttype = ViewBindings.findChildViewById(rootView, id);
      if (tvRenttype == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unitprice;
      TextView tvUnitprice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitprice == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The root is cast again for the rootView
      // field.
      return new RvItemBinding((LinearLayout) rootView, clItem, cvArticlebitmap, ivArticlebitmap,
          ivIsads, ivMetro, llAllParam, llCategory, llMetro, llPrice, tflKeywords, tvHousetype,
          tvIsads, tvMetro, tvNear, tvParam, tvPrice, tvPriceyuan, tvRenttype, tvTitle,
          tvUnitprice);
    }
    // Reached only through a break, so id is the first id that was not found. getResourceName
    // turns it into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
