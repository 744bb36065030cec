/*
 * Holds typed references to the views of the fragment_home layout, so callers read fields instead
 * of calling findViewById. Either inflate overload builds the view tree from
 * R.layout.fragment_home and hands its root to bind. bind looks up each required child id in a
 * fixed order and passes the results to the private constructor, and the finished object never
 * changes. Callers get the tree through getRoot and attach it themselves, unless they ask inflate
 * to add it to a parent. If the layout lacks any listed id, or its root is not a ConstraintLayout,
 * bind throws instead of returning a partly filled binding.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.haoduofang.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and set once, so the object can be shared for as long as its view tree lives.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree returned by getRoot; bind casts the same root for this field and for
   * main, so both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCityadvert1;

  @NonNull
  public final CardView cvCityadvert2;

  @NonNull
  public final CardView cvCityadvert3;

  @NonNull
  public final CardView cvCityadvert4;

  @NonNull
  public final CardView cvCityadvert5;

  @NonNull
  public final FloatingActionButton fabHome;

  @NonNull
  public final GridView gvIndicator;

  @NonNull
  public final ImageView ivCityadvert1;

  @NonNull
  public final ImageView ivCityadvert2;

  @NonNull
  public final ImageView ivCityadvert3;

  @NonNull
  public final ImageView ivCityadvert4;

  @NonNull
  public final ImageView ivCityadvert5;

  @NonNull
  public final ImageView ivCityadvert6;

  @NonNull
  public final ImageView ivDragtoleft;

  @NonNull
  public final ImageView ivDragtoright;

  @NonNull
  public final ImageView ivInputNote;

  @NonNull
  public final ImageView ivNosearchresultIcon;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final LinearLayout llCategoryhome;

  @NonNull
  public final LinearLayout llCategoryone;

  @NonNull
  public final LinearLayout llCategorytwo;

  @NonNull
  public final LinearLayout llCityadvert1;

  @NonNull
  public final LinearLayout llCityadvert2;

  @NonNull
  public final LinearLayout llCityadvert3;

  @NonNull
  public final LinearLayout llCityadvert4;

  @NonNull
  public final LinearLayout llCityadvert5;

  @NonNull
  public final LinearLayout llCityadvert6;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llHometitle;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final LinearLayout llNosearchresult;

  @NonNull
  public final LinearLayout llSpan3;

  /**
   * The layout root itself, the same ConstraintLayout as rootView, rather than a child found by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvCategoryone;

  @NonNull
  public final RecyclerView rvMsglist;

  @NonNull
  public final TextView tvCityadvert1;

  @NonNull
  public final TextView tvCityadvert2;

  @NonNull
  public final TextView tvCityadvert3;

  @NonNull
  public final TextView tvCityadvert4;

  @NonNull
  public final TextView tvCityadvert5;

  @NonNull
  public final TextView tvCityadvert6;

  @NonNull
  public final TextView tvCityname;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNosearchresult;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final View viewSpan;

  @NonNull
  public final View viewSpan0;

  @NonNull
  public final ViewPager2 vpCategoryhome;

  /**
   * Only stores its arguments; bind has already checked that each view was found before calling
   * it, so no field is ever null once the object exists.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCityadvert1,
      @NonNull CardView cvCityadvert2, @NonNull CardView cvCityadvert3,
      @NonNull CardView cvCityadvert4, @NonNull CardView cvCityadvert5,
      @NonNull FloatingActionButton fabHome, @NonNull GridView gvIndicator,
      @NonNull ImageView ivCityadvert1, @NonNull ImageView ivCityadvert2,
      @NonNull ImageView ivCityadvert3, @NonNull ImageView ivCityadvert4,
      @NonNull ImageView ivCityadvert5, @NonNull ImageView ivCityadvert6,
      @NonNull ImageView ivDragtoleft, @NonNull ImageView ivDragtoright,
      @NonNull ImageView ivInputNote, @NonNull ImageView ivNosearchresultIcon,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSignIn,
      @NonNull LinearLayout llCategoryhome, @NonNull LinearLayout llCategoryone,
      @NonNull LinearLayout llCategorytwo, @NonNull LinearLayout llCityadvert1,
      @NonNull LinearLayout llCityadvert2, @NonNull LinearLayout llCityadvert3,
      @NonNull LinearLayout llCityadvert4, @NonNull LinearLayout llCityadvert5,
      @NonNull LinearLayout llCityadvert6, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llHometitle, @NonNull LinearLayout llIndicator,
      @NonNull LinearLayout llNosearchresult, @NonNull LinearLayout llSpan3,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rvCategoryone,
      @NonNull RecyclerView rvMsglist, @NonNull TextView tvCityadvert1,
      @NonNull TextView tvCityadvert2, @NonNull TextView tvCityadvert3,
      @NonNull TextView tvCityadvert4, @NonNull TextView tvCityadvert5,
      @NonNull TextView tvCityadvert6, @NonNull TextView tvCityname, @NonNull TextView tvLogin,
      @NonNull TextView tvNosearchresult, @NonNull ViewFlipper viewFlipper, @NonNull View viewSpan,
      @NonNull View viewSpan0, @NonNull ViewPager2 vpCategoryhome) {
    this.rootView = rootView;
    this.cvCityadvert1 = cvCityadvert1;
    this.cvCityadvert2 = cvCityadvert2;
    this.cvCityadvert3 = cvCityadvert3;
    this.cvCityadvert4 = cvCityadvert4;
    this.cvCityadvert5 = cvCityadvert5;
    this.fabHome = fabHome;
    this.gvIndicator = gvIndicator;
    this.ivCityadvert1 = ivCityadvert1;
    this.ivCityadvert2 = ivCityadvert2;
    this.ivCityadvert3 = ivCityadvert3;
    this.ivCityadvert4 = ivCityadvert4;
    this.ivCityadvert5 = ivCityadvert5;
    this.ivCityadvert6 = ivCityadvert6;
    this.ivDragtoleft = ivDragtoleft;
    this.ivDragtoright = ivDragtoright;
    this.ivInputNote = ivInputNote;
    this.ivNosearchresultIcon = ivNosearchresultIcon;
    this.ivSearch = ivSearch;
    this.ivSignIn = ivSignIn;
    this.llCategoryhome = llCategoryhome;
    this.llCategoryone = llCategoryone;
    this.llCategorytwo = llCategorytwo;
    this.llCityadvert1 = llCityadvert1;
    this.llCityadvert2 = llCityadvert2;
    this.llCityadvert3 = llCityadvert3;
    this.llCityadvert4 = llCityadvert4;
    this.llCityadvert5 = llCityadvert5;
    this.llCityadvert6 = llCityadvert6;
    this.llHome = llHome;
    this.llHometitle = llHometitle;
    this.llIndicator = llIndicator;
    this.llNosearchresult = llNosearchresult;
    this.llSpan3 = llSpan3;
    this.main = main;
    this.rvCategoryone = rvCategoryone;
    this.rvMsglist = rvMsglist;
    this.tvCityadvert1 = tvCityadvert1;
    this.tvCityadvert2 = tvCityadvert2;
    this.tvCityadvert3 = tvCityadvert3;
    this.tvCityadvert4 = tvCityadvert4;
    this.tvCityadvert5 = tvCityadvert5;
    this.tvCityadvert6 = tvCityadvert6;
    this.tvCityname = tvCityname;
    this.tvLogin = tvLogin;
    this.tvNosearchresult = tvNosearchresult;
    this.viewFlipper = viewFlipper;
    this.viewSpan = viewSpan;
    this.viewSpan0 = viewSpan0;
    this.vpCategoryhome = vpCategoryhome;
  }

  /**
   * Meets the ViewBinding contract with a covariant ConstraintLayout return type, so callers need
   * no cast to use layout-specific methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form for callers with no container: with a null parent and false, the root gets no layout
   * params from a parent and is not attached anywhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so inflate returns the
    // layout's own root and not the parent; a non-null parent is still used to build layout params
    // for that root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attachment is done by hand only when asked, and parent must then be non-null because addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if an id is missing the exception comes out of bind
    // while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one produced by inflate; rootView must be the
   * fragment_home root or a view built the same way.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a null result breaks out with id naming
    // exactly the missing view, and leaving this block early is the only path to the exception
    // below. Example: if ll_home is absent, every earlier lookup succeeds, id becomes
    // R.id.ll_home, and the null check breaks out with that value.
    missingId: {
      id = R.id.cv_cityadvert1;
      // findChildViewById has a generic return type, so the cast to CardView happens at this
      // assignment; a view with the right id but an unrelated class throws ClassCastException here
      // instead of giving null.
      CardView cvCityadvert1 = ViewBindings.findChildViewById(rootView, id);
      if (cvCityadvert1 == null) {
        break missingId;
      }

      id = R.id.cv_cityadvert2;
      CardView cvCityadvert2 = ViewBindings.findChildViewById(rootView, id);
      if (cvCityadvert2 == null) {
        break missingId;
      }

      id = R.id.cv_cityadvert3;
      CardView cvCityadvert3 = ViewBindings.findChildViewById(rootView, id);
      if (cvCityadvert3 == null) {
        break missingId;
      }

      id = R.id.cv_cityadvert4;
      CardView cvCityadvert4 = ViewBindings.findChildViewById(rootView, id);
      if (cvCityadvert4 == null) {
        break missingId;
      }

      id = R.id.cv_cityadvert5;
      CardView cvCityadvert5 = ViewBindings.findChildViewById(rootView, id);
      if (cvCityadvert5 == null) {
        break missingId;
      }

      id = R.id.fab_home;
      FloatingActionButton fabHome = ViewBindings.findChildViewById(rootView, id);
      if (fabHome == null) {
        break missingId;
      }

      id = R.id.gv_indicator;
      GridView gvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (gvIndicator == null) {
        break missingId;
      }

      id = R.id.iv_cityadvert1;
      ImageView ivCityadvert1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCityadvert1 == null) {
        break missingId;
      }

      id = R.id.iv_cityadvert2;
      ImageView ivCityadvert2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCityadvert2 == null) {
        break missingId;
      }

      id = R.id.iv_cityadvert3;
      ImageView ivCityadvert3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCityadvert3 == null) {
        break missingId;
      }

      id = R.id.iv_cityadvert4;
      ImageView ivCityadvert4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCityadvert4 == null) {
        break missingId;
      }

      id = R.id.iv_cityadvert5;
      ImageView ivCityadvert5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCityadvert5 == null) {
        break missingId;
      }

      id = R.id.iv_cityadvert6;
      ImageView ivCityadvert6 = ViewBindings.findChildViewById(rootView, id);
      if (ivCityadvert6 == null) {
        break missingId;
      }

      id = R.id.iv_dragtoleft;
      ImageView ivDragtoleft = ViewBindings.findChildViewById(rootView, id);
      if (ivDragtoleft == null) {
        break missingId;
      }

      id = R.id.iv_dragtoright;
      ImageView ivDragtoright = ViewBindings.findChildViewById(rootView, id);
      if (ivDragtoright == null) {
        break missingId;
      }

      id = R.id.iv_input_note;
      ImageView ivInputNote = ViewBindings.findChildViewById(rootView, id);
      if (ivInputNote == null) {
        break missingId;
      }

      id = R.id.iv_nosearchresult_icon;
      ImageView ivNosearchresultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNosearchresultIcon == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_sign_in;
      ImageView ivSignIn = ViewBindings.findChildViewById(rootView, id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.ll_categoryhome;
      LinearLayout llCategoryhome = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryhome == null) {
        break missingId;
      }

      id = R.id.ll_categoryone;
      LinearLayout llCategoryone = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryone == null) {
        break missingId;
      }

      id = R.id.ll_categorytwo;
      LinearLayout llCategorytwo = ViewBindings.findChildViewById(rootView, id);
      if (llCategorytwo == null) {
        break missingId;
      }

      id = R.id.ll_cityadvert1;
      LinearLayout llCityadvert1 = ViewBindings.findChildViewById(rootView, id);
      if (llCityadvert1 == null) {
        break missingId;
      }

      id = R.id.ll_cityadvert2;
      LinearLayout llCityadvert2 = ViewBindings.findChildViewById(rootView, id);
      if (llCityadvert2 == null) {
        break missingId;
      }

      id = R.id.ll_cityadvert3;
      LinearLayout llCityadvert3 = ViewBindings.findChildViewById(rootView, id);
      if (llCityadvert3 == null) {
        break missingId;
      }

      id = R.id.ll_cityadvert4;
      LinearLayout llCityadvert4 = ViewBindings.findChildViewById(rootView, id);
      if (llCityadvert4 == null) {
        break missingId;
      }

      id = R.id.ll_cityadvert5;
      LinearLayout llCityadvert5 = ViewBindings.findChildViewById(rootView, id);
      if (llCityadvert5 == null) {
        break missingId;
      }

      id = R.id.ll_cityadvert6;
      LinearLayout llCityadvert6 = ViewBindings.findChildViewById(rootView, id);
      if (llCityadvert6 == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_hometitle;
      LinearLayout llHometitle = ViewBindings.findChildViewById(rootView, id);
      if (llHometitle == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.ll_nosearchresult;
      LinearLayout llNosearchresult = ViewBindings.findChildViewById(rootView, id);
      if (llNosearchresult == null) {
        break missingId;
      }

      id = R.id.ll_span3;
      LinearLayout llSpan3 = ViewBindings.findChildViewById(rootView, id);
      if (llSpan3 == null) {
        break missingId;
      }

      // The root is cast, not looked up. This cast runs only after every earlier lookup has
      // succeeded, and a root of another class throws ClassCastException rather than the
      // missing-id exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rv_categoryone;
      RecyclerView rvCategoryone = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryone == null) {
        break missingId;
      }

      id = R.id.rv_msglist;
      RecyclerView rvMsglist = ViewBindings.findChildViewById(rootView, id);
      if (rvMsglist == null) {
        break missingId;
      }

      id = R.id.tv_cityadvert1;
      TextView tvCityadvert1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCityadvert1 == null) {
        break missingId;
      }

      id = R.id.tv_cityadvert2;
      TextView tvCityadvert2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCityadvert2 == null) {
        break missingId;
      }

      id = R.id.tv_cityadvert3;
      TextView tvCityadvert3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCityadvert3 == null) {
        break missingId;
      }

      id = R.id.tv_cityadvert4;
      TextView tvCityadvert4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCityadvert4 == null) {
        break missingId;
      }

      id = R.id.tv_cityadvert5;
      TextView tvCityadvert5 = ViewBindings.findChildViewById(rootView, id);
      if (tvCityadvert5 == null) {
        break missingId;
      }

      id = R.id.tv_cityadvert6;
      TextView tvCityadvert6 = ViewBindings.findChildViewById(rootView, id);
      if (tvCityadvert6 == null) {
        break missingId;
      }

      id = R.id.tv_cityname;
      TextView tvCityname = ViewBindings.findChildViewById(rootView, id);
      if (tvCityname == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_nosearchresult;
      TextView tvNosearchresult = ViewBindings.findChildViewById(rootView, id);
      if (tvNosearchresult == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.view_span;
      View viewSpan = ViewBindings.findChildViewById(rootView, id);
      if (viewSpan == null) {
        break missingId;
      }

      id = R.id.view_span0;
      View viewSpan0 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpan0 == null) {
        break missingId;
      }

      // Last required lookup; getting past this check means every listed view was found and the
      // binding can be built.
      id = R.id.vp_categoryhome;
      ViewPager2 vpCategoryhome = ViewBindings.findChildViewById(rootView, id);
      if (vpCategoryhome == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, so swapping two of the TextViews, for example, would still compile but would bind
      // the wrong views to the fields.
      return new FragmentHomeBinding((ConstraintLayout) rootView, cvCityadvert1, cvCityadvert2,
          cvCityadvert3, cvCityadvert4, cvCityadvert5, fabHome, gvIndicator, ivCityadvert1,
          ivCityadvert2, ivCityadvert3, ivCityadvert4, ivCityadvert5, ivCityadvert6, ivDragtoleft,
          ivDragtoright, ivInputNote, ivNosearchresultIcon, ivSearch, ivSignIn, llCategoryhome,
          llCategoryone, llCategorytwo, llCityadvert1, llCityadvert2, llCityadvert3, llCityadvert4,
          llCityadvert5, llCityadvert6, llHome, llHometitle, llIndicator, llNosearchresult,
          llSpan3, main, rvCategoryone, rvMsglist, tvCityadvert1, tvCityadvert2, tvCityadvert3,
          tvCityadvert4, tvCityadvert5, tvCityadvert6, tvCityname, tvLogin, tvNosearchresult,
          viewFlipper, viewSpan, viewSpan0, vpCategoryhome);
    }
    // getResourceName turns the stored int into its full package:type/entry name for the message,
    // such as one ending in id/ll_home; it throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not a resources exception, so any caller
    // that handles a layout mismatch must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
