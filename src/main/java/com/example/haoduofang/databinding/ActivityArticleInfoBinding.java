/*
 * Binds the views of one inflated screen layout to typed final fields, so callers reach each view
 * through a field instead of repeating id lookups. Control enters through either inflate overload
 * or through bind. inflate builds the view tree from R.layout.activity_article_info and hands its
 * root to bind. bind looks up each required id under that root in a fixed order and passes the
 * results to the private constructor. If a lookup yields null, bind stops at that id and throws,
 * so an instance with a missing field is never created; getRoot then hands back the root that
 * callers put on screen.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;
import com.example.haoduofang.ui.indicatorview.CircleIndicatorView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.osmdroid.views.MapView;

/**
 * Instances hold only references into one view tree and never change the views themselves. Every
 * field is final and set once by the private constructor. The fields, the constructor parameters
 * and the lookups in bind all follow the same sorted order of resource ids, from btn_back through
 * vp2_banner. Keeping that order makes a missing or misplaced entry easy to spot.
 */
public final class ActivityArticleInfoBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to FrameLayout. A root of another class that still holds
   * every id fails at the cast in bind with a ClassCastException, not with the missing-view
   * exception. A root that is not a ViewGroup at all fails earlier, at the first lookup. The field
   * is private and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCommunityInfo;

  @NonNull
  public final Button btnListnear;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSavedraft;

  @NonNull
  public final Button btnSendmsg;

  @NonNull
  public final Button btnStartTel;

  /**
   * The FloatingActionButton fields are bound as that exact class. findChildViewById is generic,
   * so the cast happens where its result is assigned in bind. If the view under fab_advert were a
   * plain ImageView, bind would throw ClassCastException at that assignment rather than reporting
   * a missing view.
   */
  @NonNull
  public final FloatingActionButton fabAdvert;

  /**
   * fabContainer and the fab* buttons and fab*Text labels are looked up independently by their own
   * ids. Nothing in this class links a button to a label or to the container, so renaming or
   * removing one of them affects only its own field and lookup.
   */
  @NonNull
  public final LinearLayout fabContainer;

  @NonNull
  public final FloatingActionButton fabCopy;

  @NonNull
  public final TextView fabCopyText;

  @NonNull
  public final FloatingActionButton fabDelete;

  @NonNull
  public final TextView fabDeleteText;

  @NonNull
  public final FloatingActionButton fabEdit;

  @NonNull
  public final TextView fabSetadvertText;

  @NonNull
  public final TextView fabSeteditText;

  @NonNull
  public final FloatingActionButton fabSetfront;

  @NonNull
  public final TextView fabSetfrontText;

  @NonNull
  public final FloatingActionButton fabSetissue;

  @NonNull
  public final TextView fabSetissueText;

  /**
   * This class sets no adapter on gvDevice, gvRecommendforyou or lvSearchresultlist. Whatever
   * those lists show has to be supplied by the code that uses the binding.
   */
  @NonNull
  public final GridView gvDevice;

  @NonNull
  public final GridView gvRecommendforyou;

  /**
   * The field name is the camel-cased resource id, so R.id.id_circleIndicator keeps its id prefix
   * and becomes idCircleIndicator. Renaming an id in the layout renames the generated field and
   * breaks every caller that uses the old name.
   */
  @NonNull
  public final CircleIndicatorView idCircleIndicator;

  /**
   * The ImageView fields need only the ImageView class. Any subclass placed under these ids passes
   * the implicit cast in bind, while a view outside that hierarchy throws ClassCastException.
   */
  @NonNull
  public final ImageView ivAddfavorites;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCommunity;

  @NonNull
  public final ImageView ivCounty;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMetro;

  @NonNull
  public final ImageView ivShareWechat;

  @NonNull
  public final ImageView ivUsericon;

  /**
   * The LinearLayout fields make up the largest group after the TextViews. Each is found by its
   * own id anywhere under the root's children, so how they are nested inside one another has no
   * effect on this class.
   */
  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llBtnfuntion;

  @NonNull
  public final LinearLayout llBuild;

  @NonNull
  public final LinearLayout llCheckinTime;

  @NonNull
  public final LinearLayout llCommunity;

  @NonNull
  public final LinearLayout llCommunityName;

  @NonNull
  public final LinearLayout llCounty;

  @NonNull
  public final LinearLayout llDecoration;

  @NonNull
  public final LinearLayout llFace;

  @NonNull
  public final LinearLayout llHousearea;

  @NonNull
  public final LinearLayout llIncludeparking;

  @NonNull
  public final LinearLayout llIssuUser;

  @NonNull
  public final LinearLayout llKeywords;

  @NonNull
  public final LinearLayout llLift;

  @NonNull
  public final LinearLayout llMetro;

  @NonNull
  public final LinearLayout llMortgage;

  @NonNull
  public final LinearLayout llParam1;

  @NonNull
  public final LinearLayout llParam2;

  @NonNull
  public final LinearLayout llParkinglot;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final LinearLayout llRenttype;

  @NonNull
  public final LinearLayout llSchool;

  @NonNull
  public final LinearLayout llSeehouse;

  @NonNull
  public final LinearLayout llShortrent;

  @NonNull
  public final LinearLayout llSpan3;

  @NonNull
  public final LinearLayout llStreet;

  @NonNull
  public final LinearLayout llSurrounding;

  @NonNull
  public final LinearLayout llTvFloor;

  @NonNull
  public final LinearLayout llTvLayout;

  @NonNull
  public final LinearLayout llTvSize;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final LinearLayout llYear;

  /**
   * lvSearchresultlist is the last lookup before main is filled. That is why the cast of the root
   * to FrameLayout happens at this point in bind's sequence.
   */
  @NonNull
  public final ListView lvSearchresultlist;

  /**
   * This is the same object as rootView. bind fills it by casting the root instead of searching,
   * because findChildViewById only searches the root's children and would never return the root
   * itself.
   */
  @NonNull
  public final FrameLayout main;

  /**
   * mapviewInfo is bound as an osmdroid MapView. This class only stores the reference; any setup
   * the map needs is left to the code holding the binding.
   */
  @NonNull
  public final MapView mapviewInfo;

  /**
   * nsvArticleinfo is stored like any other child view. Its scrolling behaviour and its children
   * are not touched here.
   */
  @NonNull
  public final NestedScrollView nsvArticleinfo;

  /**
   * rbIncludeparkingNo and rbIncludeparkingYes are separate fields with separate lookups. This
   * class does not group them, so any one-of-two checking between them has to come from elsewhere.
   */
  @NonNull
  public final RadioButton rbIncludeparkingNo;

  @NonNull
  public final RadioButton rbIncludeparkingYes;

  /**
   * tflKeywords uses the app's own TagFlowLayout class. It is bound purely by id and class, with
   * the same ClassCastException on a type mismatch as the other fields.
   */
  @NonNull
  public final TagFlowLayout tflKeywords;

  /**
   * The TextView fields far outnumber the other types. Because so many constructor parameters
   * share this one type, swapping two of them in the positional call in bind would still compile
   * and would silently bind the wrong text views.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressMore;

  @NonNull
  public final TextView tvAddressnote;

  @NonNull
  public final TextView tvBuild;

  @NonNull
  public final TextView tvCheckinTime;

  @NonNull
  public final TextView tvCheckinTimeNote;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvCommunitynote;

  @NonNull
  public final TextView tvCounty;

  @NonNull
  public final TextView tvCountynote;

  @NonNull
  public final TextView tvDdnotIssu;

  @NonNull
  public final TextView tvDecoration;

  @NonNull
  public final TextView tvDecorationnote;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvDepositnote;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDetailnote;

  @NonNull
  public final TextView tvDevicenote;

  @NonNull
  public final TextView tvFace;

  @NonNull
  public final TextView tvFacenote;

  @NonNull
  public final TextView tvFloor;

  @NonNull
  public final TextView tvHousearea;

  @NonNull
  public final TextView tvKeywordsnote;

  @NonNull
  public final TextView tvLayout;

  @NonNull
  public final TextView tvLift;

  @NonNull
  public final TextView tvLiftnote;

  @NonNull
  public final TextView tvMapviewNote;

  @NonNull
  public final TextView tvMetro;

  @NonNull
  public final TextView tvMetronote;

  @NonNull
  public final TextView tvMortgage;

  @NonNull
  public final TextView tvMortgageMore;

  @NonNull
  public final TextView tvMortgageNote;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final TextView tvParkinglot;

  @NonNull
  public final TextView tvParkinglotnote;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricediscuss;

  @NonNull
  public final TextView tvPriceunit;

  @NonNull
  public final TextView tvPriceyuan;

  @NonNull
  public final TextView tvRecommendforyou;

  @NonNull
  public final TextView tvRenttype;

  @NonNull
  public final TextView tvRenttypenote;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvSchoolnote;

  @NonNull
  public final TextView tvSeehouse;

  @NonNull
  public final TextView tvSeehouseNote;

  @NonNull
  public final TextView tvShortrent;

  @NonNull
  public final TextView tvShortrentNote;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvStreet;

  @NonNull
  public final TextView tvStreetnote;

  @NonNull
  public final TextView tvSurrounding;

  @NonNull
  public final TextView tvSurroundingnote;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypenote;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYearnote;

  /**
   * The id viewPagerContainer is already camel case, so the field name matches the resource id
   * unchanged.
   */
  @NonNull
  public final FrameLayout viewPagerContainer;

  /**
   * vp2Banner is the final lookup in bind. Reaching this field's assignment therefore means every
   * required id under the root was found.
   */
  @NonNull
  public final ViewPager2 vp2Banner;

  /**
   * The constructor is private and only bind calls it, so each instance is built from views that
   * all came from a single root. Its parameters are positional and many share a type. Adding,
   * removing or reordering a parameter requires the exact same change in the call in bind.
   */
  private ActivityArticleInfoBinding(@NonNull FrameLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnCommunityInfo, @NonNull Button btnListnear, @NonNull Button btnOk,
      @NonNull Button btnSavedraft, @NonNull Button btnSendmsg, @NonNull Button btnStartTel,
      @NonNull FloatingActionButton fabAdvert, @NonNull LinearLayout fabContainer,
      @NonNull FloatingActionButton fabCopy, @NonNull TextView fabCopyText,
      @NonNull FloatingActionButton fabDelete, @NonNull TextView fabDeleteText,
      @NonNull FloatingActionButton fabEdit, @NonNull TextView fabSetadvertText,
      @NonNull TextView fabSeteditText, @NonNull FloatingActionButton fabSetfront,
      @NonNull TextView fabSetfrontText, @NonNull FloatingActionButton fabSetissue,
      @NonNull TextView fabSetissueText, @NonNull GridView gvDevice,
      @NonNull GridView gvRecommendforyou, @NonNull CircleIndicatorView idCircleIndicator,
      @NonNull ImageView ivAddfavorites, @NonNull ImageView ivAddress, @NonNull ImageView ivBack,
      @NonNull ImageView ivCommunity, @NonNull ImageView ivCounty, @NonNull ImageView ivMessage,
      @NonNull ImageView ivMetro, @NonNull ImageView ivShareWechat, @NonNull ImageView ivUsericon,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llBtnfuntion,
      @NonNull LinearLayout llBuild, @NonNull LinearLayout llCheckinTime,
      @NonNull LinearLayout llCommunity, @NonNull LinearLayout llCommunityName,
      @NonNull LinearLayout llCounty, @NonNull LinearLayout llDecoration,
      @NonNull LinearLayout llFace, @NonNull LinearLayout llHousearea,
      @NonNull LinearLayout llIncludeparking, @NonNull LinearLayout llIssuUser,
      @NonNull LinearLayout llKeywords, @NonNull LinearLayout llLift, @NonNull LinearLayout llMetro,
      @NonNull LinearLayout llMortgage, @NonNull LinearLayout llParam1,
      @NonNull LinearLayout llParam2, @NonNull LinearLayout llParkinglot,
      @NonNull LinearLayout llPrice, @NonNull LinearLayout llRecommend,
      @NonNull LinearLayout llRenttype, @NonNull LinearLayout llSchool,
      @NonNull LinearLayout llSeehouse, @NonNull LinearLayout llShortrent,
      @NonNull LinearLayout llSpan3, @NonNull LinearLayout llStreet,
      @NonNull LinearLayout llSurrounding, @NonNull LinearLayout llTvFloor,
      @NonNull LinearLayout llTvLayout, @NonNull LinearLayout llTvSize, @NonNull LinearLayout llType,
      @NonNull LinearLayout llUser, @NonNull LinearLayout llYear, @NonNull ListView lvSearchresultlist,
      @NonNull FrameLayout main, @NonNull MapView mapviewInfo, @NonNull NestedScrollView nsvArticleinfo,
      @NonNull RadioButton rbIncludeparkingNo, @NonNull RadioButton rbIncludeparkingYes,
      @NonNull TagFlowLayout tflKeywords, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressMore, @NonNull TextView tvAddressnote, @NonNull TextView tvBuild,
      @NonNull TextView tvCheckinTime, @NonNull TextView tvCheckinTimeNote,
      @NonNull TextView tvCommunity, @NonNull TextView tvCommunityName,
      @NonNull TextView tvCommunitynote, @NonNull TextView tvCounty,
      @NonNull TextView tvCountynote, @NonNull TextView tvDdnotIssu, @NonNull TextView tvDecoration,
      @NonNull TextView tvDecorationnote, @NonNull TextView tvDeposit,
      @NonNull TextView tvDepositnote, @NonNull TextView tvDetail, @NonNull TextView tvDetailnote,
      @NonNull TextView tvDevicenote, @NonNull TextView tvFace, @NonNull TextView tvFacenote,
      @NonNull TextView tvFloor, @NonNull TextView tvHousearea, @NonNull TextView tvKeywordsnote,
      @NonNull TextView tvLayout, @NonNull TextView tvLift, @NonNull TextView tvLiftnote,
      @NonNull TextView tvMapviewNote, @NonNull TextView tvMetro, @NonNull TextView tvMetronote,
      @NonNull TextView tvMortgage, @NonNull TextView tvMortgageMore,
      @NonNull TextView tvMortgageNote, @NonNull TextView tvPagetitle,
      @NonNull TextView tvParkinglot, @NonNull TextView tvParkinglotnote,
      @NonNull TextView tvPrice, @NonNull TextView tvPricediscuss, @NonNull TextView tvPriceunit,
      @NonNull TextView tvPriceyuan, @NonNull TextView tvRecommendforyou,
      @NonNull TextView tvRenttype, @NonNull TextView tvRenttypenote, @NonNull TextView tvSchool,
      @NonNull TextView tvSchoolnote, @NonNull TextView tvSeehouse,
      @NonNull TextView tvSeehouseNote, @NonNull TextView tvShortrent,
      @NonNull TextView tvShortrentNote, @NonNull TextView tvSize, @NonNull TextView tvStreet,
      @NonNull TextView tvStreetnote, @NonNull TextView tvSurrounding,
      @NonNull TextView tvSurroundingnote, @NonNull TextView tvTitle, @NonNull TextView tvType,
      @NonNull TextView tvTypenote, @NonNull TextView tvUsername, @NonNull TextView tvYear,
      @NonNull TextView tvYearnote, @NonNull FrameLayout viewPagerContainer,
      @NonNull ViewPager2 vp2Banner) {
    // Each parameter is stored in the field of the same name. The order of the assignments does
    // not matter, but each must target the matching field.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommunityInfo = btnCommunityInfo;
    this.btnListnear = btnListnear;
    this.btnOk = btnOk;
    this.btnSavedraft = btnSavedraft;
    this.btnSendmsg = btnSendmsg;
    this.btnStartTel = btnStartTel;
    this.fabAdvert = fabAdvert;
    this.fabContainer = fabContainer;
    this.fabCopy = fabCopy;
    this.fabCopyText = fabCopyText;
    this.fabDelete = fabDelete;
    this.fabDeleteText = fabDeleteText;
    this.fabEdit = fabEdit;
    this.fabSetadvertText = fabSetadvertText;
    this.fabSeteditText = fabSeteditText;
    this.fabSetfront = fabSetfront;
    this.fabSetfrontText = fabSetfrontText;
    this.fabSetissue = fabSetissue;
    this.fabSetissueText = fabSetissueText;
    this.gvDevice = gvDevice;
    this.gvRecommendforyou = gvRecommendforyou;
    this.idCircleIndicator = idCircleIndicator;
    this.ivAddfavorites = ivAddfavorites;
    this.ivAddress = ivAddress;
    this.ivBack = ivBack;
    this.ivCommunity = ivCommunity;
    this.ivCounty = ivCounty;
    this.ivMessage = ivMessage;
    this.ivMetro = ivMetro;
    this.ivShareWechat = ivShareWechat;
    this.ivUsericon = ivUsericon;
    this.llAddress = llAddress;
    this.llBtnfuntion = llBtnfuntion;
    this.llBuild = llBuild;
    this.llCheckinTime = llCheckinTime;
    this.llCommunity = llCommunity;
    this.llCommunityName = llCommunityName;
    this.llCounty = llCounty;
    this.llDecoration = llDecoration;
    this.llFace = llFace;
    this.llHousearea = llHousearea;
    this.llIncludeparking = llIncludeparking;
    this.llIssuUser = llIssuUser;
    this.llKeywords = llKeywords;
    this.llLift = llLift;
    this.llMetro = llMetro;
    this.llMortgage = llMortgage;
    this.llParam1 = llParam1;
    this.llParam2 = llParam2;
    this.llParkinglot = llParkinglot;
    this.llPrice = llPrice;
    this.llRecommend = llRecommend;
    this.llRenttype = llRenttype;
    this.llSchool = llSchool;
    this.llSeehouse = llSeehouse;
    this.llShortrent = llShortrent;
    this.llSpan3 = llSpan3;
    this.llStreet = llStreet;
    this.llSurrounding = llSurrounding;
    this.llTvFloor = llTvFloor;
    this.llTvLayout = llTvLayout;
    this.llTvSize = llTvSize;
    this.llType = llType;
    this.llUser = llUser;
    this.llYear = llYear;
    this.lvSearchresultlist = lvSearchresultlist;
    // main receives the same reference as rootView. bind passes the cast root to both the first
    // parameter and the main parameter.
    this.main = main;
    this.mapviewInfo = mapviewInfo;
    this.nsvArticleinfo = nsvArticleinfo;
    this.rbIncludeparkingNo = rbIncludeparkingNo;
    this.rbIncludeparkingYes = rbIncludeparkingYes;
    this.tflKeywords = tflKeywords;
    this.tvAddress = tvAddress;
    this.tvAddressMore = tvAddressMore;
    this.tvAddressnote = tvAddressnote;
    this.tvBuild = tvBuild;
    this.tvCheckinTime = tvCheckinTime;
    this.tvCheckinTimeNote = tvCheckinTimeNote;
    this.tvCommunity = tvCommunity;
    this.tvCommunityName = tvCommunityName;
    this.tvCommunitynote = tvCommunitynote;
    this.tvCounty = tvCounty;
    this.tvCountynote = tvCountynote;
    this.tvDdnotIssu = tvDdnotIssu;
    this.tvDecoration = tvDecoration;
    this.tvDecorationnote = tvDecorationnote;
    this.tvDeposit = tvDeposit;
    this.tvDepositnote = tvDepositnote;
    this.tvDetail = tvDetail;
    this.tvDetailnote = tvDetailnote;
    this.tvDevicenote = tvDevicenote;
    this.tvFace = tvFace;
    this.tvFacenote = tvFacenote;
    this.tvFloor = tvFloor;
    this.tvHousearea = tvHousearea;
    this.tvKeywordsnote = tvKeywordsnote;
    this.tvLayout = tvLayout;
    this.tvLift = tvLift;
    this.tvLiftnote = tvLiftnote;
    this.tvMapviewNote = tvMapviewNote;
    this.tvMetro = tvMetro;
    this.tvMetronote = tvMetronote;
    this.tvMortgage = tvMortgage;
    this.tvMortgageMore = tvMortgageMore;
    this.tvMortgageNote = tvMortgageNote;
    this.tvPagetitle = tvPagetitle;
    this.tvParkinglot = tvParkinglot;
    this.tvParkinglotnote = tvParkinglotnote;
    this.tvPrice = tvPrice;
    this.tvPricediscuss = tvPricediscuss;
    this.tvPriceunit = tvPriceunit;
    this.tvPriceyuan = tvPriceyuan;
    this.tvRecommendforyou = tvRecommendforyou;
    this.tvRenttype = tvRenttype;
    this.tvRenttypenote = tvRenttypenote;
    this.tvSchool = tvSchool;
    this.tvSchoolnote = tvSchoolnote;
    this.tvSeehouse = tvSeehouse;
    this.tvSeehouseNote = tvSeehouseNote;
    this.tvShortrent = tvShortrent;
    this.tvShortrentNote = tvShortrentNote;
    this.tvSize = tvSize;
    this.tvStreet = tvStreet;
    this.tvStreetnote = tvStreetnote;
    this.tvSurrounding = tvSurrounding;
    this.tvSurroundingnote = tvSurroundingnote;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvTypenote = tvTypenote;
    this.tvUsername = tvUsername;
    this.tvYear = tvYear;
    this.tvYearnote = tvYearnote;
    this.viewPagerContainer = viewPagerContainer;
    this.vp2Banner = vp2Banner;
  }

  /**
   * This overrides ViewBinding.getRoot with the narrower return type FrameLayout. Callers can use
   * the root as a FrameLayout without casting it themselves.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no LayoutParams from a parent, and the root is not
   * attached to anything. Whoever adds the root to a container later supplies its layout.
   */
  @NonNull
  public static ActivityArticleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are turned into LayoutParams.
    // Attaching is done separately below. If attachToRoot were true, inflate would return the
    // parent rather than the new root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_article_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs. If bind then throws for a missing id, the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * bind accepts any View, including one inflated elsewhere. It either returns a complete binding
   * or throws. A non-ViewGroup root makes the first lookup fail, so the exception names btn_back.
   * A ViewGroup root of the wrong class throws ClassCastException at the main cast.
   */
  @NonNull
  public static ActivityArticleInfoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if both btn_ok and tv_title are absent, btn_ok is checked first and the exception
      // names btn_ok; tv_title is never looked up.
      id = R.id.btn_back;
      // findChildViewById calls findViewById on each direct child of the root in turn and returns
      // the first match. The root is never examined itself. If an id occurs more than once under
      // the root, only one of those views is bound.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_community_info;
      Button btnCommunityInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCommunityInfo == null) {
        break missingId;
      }

      id = R.id.btn_listnear;
      Button btnListnear = ViewBindings.findChildViewById(rootView, id);
      if (btnListnear == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_savedraft;
      Button btnSavedraft = ViewBindings.findChildViewById(rootView, id);
      if (btnSavedraft == null) {
        break missingId;
      }

      id = R.id.btn_sendmsg;
      Button btnSendmsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendmsg == null) {
        break missingId;
      }

      id = R.id.btn_start_tel;
      Button btnStartTel = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTel == null) {
        break missingId;
      }

      // The result is cast to FloatingActionButton where it is assigned. A view of an unrelated
      // class under fab_advert throws ClassCastException here instead of breaking out of the
      // block.
      id = R.id.fab_advert;
      FloatingActionButton fabAdvert = ViewBindings.findChildViewById(rootView, id);
      if (fabAdvert == null) {
        break missingId;
      }

      id = R.id.fab_container;
      LinearLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      id = R.id.fab_copy;
      FloatingActionButton fabCopy = ViewBindings.findChildViewById(rootView, id);
      if (fabCopy == null) {
        break missingId;
      }

      id = R.id.fab_copy_text;
      TextView fabCopyText = ViewBindings.findChildViewById(rootView, id);
      if (fabCopyText == null) {
        break missingId;
      }

      id = R.id.fab_delete;
      FloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, id);
      if (fabDelete == null) {
        break missingId;
      }

      id = R.id.fab_delete_text;
      TextView fabDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (fabDeleteText == null) {
        break missingId;
      }

      id = R.id.fab_edit;
      FloatingActionButton fabEdit = ViewBindings.findChildViewById(rootView, id);
      if (fabEdit == null) {
        break missingId;
      }

      id = R.id.fab_setadvert_text;
      TextView fabSetadvertText = ViewBindings.findChildViewById(rootView, id);
      if (fabSetadvertText == null) {
        break missingId;
      }

      id = R.id.fab_setedit_text;
      TextView fabSeteditText = ViewBindings.findChildViewById(rootView, id);
      if (fabSeteditText == null) {
        break missingId;
      }

      id = R.id.fab_setfront;
      FloatingActionButton fabSetfront = ViewBindings.findChildViewById(rootView, id);
      if (fabSetfront == null) {
        break missingId;
      }

      id = R.id.fab_setfront_text;
      TextView fabSetfrontText = ViewBindings.findChildViewById(rootView, id);
      if (fabSetfrontText == null) {
        break missingId;
      }

      id = R.id.fab_setissue;
      FloatingActionButton fabSetissue = ViewBindings.findChildViewById(rootView, id);
      if (fabSetissue == null) {
        break missingId;
      }

      id = R.id.fab_setissue_text;
      TextView fabSetissueText = ViewBindings.findChildViewById(rootView, id);
      if (fabSetissueText == null) {
        break missingId;
      }

      id = R.id.gv_device;
      GridView gvDevice = ViewBindings.findChildViewById(rootView, id);
      if (gvDevice == null) {
        break missingId;
      }

      id = R.id.gv_recommendforyou;
      GridView gvRecommendforyou = ViewBindings.findChildViewById(rootView, id);
      if (gvRecommendforyou == null) {
        break missingId;
      }

      // The resource name here is id_circleIndicator in mixed case. The field name drops only the
      // underscore, giving idCircleIndicator.
      id = R.id.id_circleIndicator;
      CircleIndicatorView idCircleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (idCircleIndicator == null) {
        break missingId;
      }

      id = R.id.iv_addfavorites;
      ImageView ivAddfavorites = ViewBindings.findChildViewById(rootView, id);
      if (ivAddfavorites == null) {
        break missingId;
      }

      id = R.id.iv_address;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_community;
      ImageView ivCommunity = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunity == null) {
        break missingId;
      }

      id = R.id.iv_county;
      ImageView ivCounty = ViewBindings.findChildViewById(rootView, id);
      if (ivCounty == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_metro;
      ImageView ivMetro = ViewBindings.findChildViewById(rootView, id);
      if (ivMetro == null) {
        break missingId;
      }

      id = R.id.iv_share_wechat;
      ImageView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      id = R.id.iv_usericon;
      ImageView ivUsericon = ViewBindings.findChildViewById(rootView, id);
      if (ivUsericon == null) {
        break missingId;
      }

      // From here through ll_year the lookups follow the sorted id order. A missing ll_county
      // would stop bind before ll_decoration and every later id is checked.
      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_btnfuntion;
      LinearLayout llBtnfuntion = ViewBindings.findChildViewById(rootView, id);
      if (llBtnfuntion == null) {
        break missingId;
      }

      id = R.id.ll_build;
      LinearLayout llBuild = ViewBindings.findChildViewById(rootView, id);
      if (llBuild == null) {
        break missingId;
      }

      id = R.id.ll_checkin_time;
      LinearLayout llCheckinTime = ViewBindings.findChildViewById(rootView, id);
      if (llCheckinTime == null) {
        break missingId;
      }

      id = R.id.ll_community;
      LinearLayout llCommunity = ViewBindings.findChildViewById(rootView, id);
      if (llCommunity == null) {
        break missingId;
      }

      id = R.id.ll_community_name;
      LinearLayout llCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityName == null) {
        break missingId;
      }

      id = R.id.ll_county;
      LinearLayout llCounty = ViewBindings.findChildViewById(rootView, id);
      if (llCounty == null) {
        break missingId;
      }

      id = R.id.ll_decoration;
      LinearLayout llDecoration = ViewBindings.findChildViewById(rootView, id);
      if (llDecoration == null) {
        break missingId;
      }

      id = R.id.ll_face;
      LinearLayout llFace = ViewBindings.findChildViewById(rootView, id);
      if (llFace == null) {
        break missingId;
      }

      id = R.id.ll_housearea;
      LinearLayout llHousearea = ViewBindings.findChildViewById(rootView, id);
      if (llHousearea == null) {
        break missingId;
      }

      id = R.id.ll_includeparking;
      LinearLayout llIncludeparking = ViewBindings.findChildViewById(rootView, id);
      if (llIncludeparking == null) {
        break missingId;
      }

      id = R.id.ll_issu_user;
      LinearLayout llIssuUser = ViewBindings.findChildViewById(rootView, id);
      if (llIssuUser == null) {
        break missingId;
      }

      id = R.id.ll_keywords;
      LinearLayout llKeywords = ViewBindings.findChildViewById(rootView, id);
      if (llKeywords == null) {
        break missingId;
      }

      id = R.id.ll_lift;
      LinearLayout llLift = ViewBindings.findChildViewById(rootView, id);
      if (llLift == null) {
        break missingId;
      }

      id = R.id.ll_metro;
      LinearLayout llMetro = ViewBindings.findChildViewById(rootView, id);
      if (llMetro == null) {
        break missingId;
      }

      id = R.id.ll_mortgage;
      LinearLayout llMortgage = ViewBindings.findChildViewById(rootView, id);
      if (llMortgage == null) {
        break missingId;
      }

      id = R.id.ll_param1;
      LinearLayout llParam1 = ViewBindings.findChildViewById(rootView, id);
      if (llParam1 == null) {
        break missingId;
      }

      id = R.id.ll_param2;
      LinearLayout llParam2 = ViewBindings.findChildViewById(rootView, id);
      if (llParam2 == null) {
        break missingId;
      }

      id = R.id.ll_parkinglot;
      LinearLayout llParkinglot = ViewBindings.findChildViewById(rootView, id);
      if (llParkinglot == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.ll_renttype;
      LinearLayout llRenttype = ViewBindings.findChildViewById(rootView, id);
      if (llRenttype == null) {
        break missingId;
      }

      id = R.id.ll_school;
      LinearLayout llSchool = ViewBindings.findChildViewById(rootView, id);
      if (llSchool == null) {
        break missingId;
      }

      id = R.id.ll_seehouse;
      LinearLayout llSeehouse = ViewBindings.findChildViewById(rootView, id);
      if (llSeehouse == null) {
        break missingId;
      }

      id = R.id.ll_shortrent;
      LinearLayout llShortrent = ViewBindings.findChildViewById(rootView, id);
      if (llShortrent == null) {
        break missingId;
      }

      id = R.id.ll_span3;
      LinearLayout llSpan3 = ViewBindings.findChildViewById(rootView, id);
      if (llSpan3 == null) {
        break missingId;
      }

      id = R.id.ll_street;
      LinearLayout llStreet = ViewBindings.findChildViewById(rootView, id);
      if (llStreet == null) {
        break missingId;
      }

      id = R.id.ll_surrounding;
      LinearLayout llSurrounding = ViewBindings.findChildViewById(rootView, id);
      if (llSurrounding == null) {
        break missingId;
      }

      id = R.id.ll_tv_floor;
      LinearLayout llTvFloor = ViewBindings.findChildViewById(rootView, id);
      if (llTvFloor == null) {
        break missingId;
      }

      id = R.id.ll_tv_layout;
      LinearLayout llTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTvLayout == null) {
        break missingId;
      }

      id = R.id.ll_tv_size;
      LinearLayout llTvSize = ViewBindings.findChildViewById(rootView, id);
      if (llTvSize == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.ll_year;
      LinearLayout llYear = ViewBindings.findChildViewById(rootView, id);
      if (llYear == null) {
        break missingId;
      }

      id = R.id.lv_searchresultlist;
      ListView lvSearchresultlist = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchresultlist == null) {
        break missingId;
      }

      // This line does no lookup and sets no id. A wrong root class throws ClassCastException
      // here, while id still holds lv_searchresultlist. That id is not reported, because the cast
      // does not go through the break path.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.mapview_info;
      MapView mapviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (mapviewInfo == null) {
        break missingId;
      }

      id = R.id.nsv_articleinfo;
      NestedScrollView nsvArticleinfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvArticleinfo == null) {
        break missingId;
      }

      // Two RadioButton lookups run back to back. If the layout swapped the two ids between the
      // buttons, binding would still succeed, since only the id and the class are checked.
      id = R.id.rb_includeparking_no;
      RadioButton rbIncludeparkingNo = ViewBindings.findChildViewById(rootView, id);
      if (rbIncludeparkingNo == null) {
        break missingId;
      }

      id = R.id.rb_includeparking_yes;
      RadioButton rbIncludeparkingYes = ViewBindings.findChildViewById(rootView, id);
      if (rbIncludeparkingYes == null) {
        break missingId;
      }

      id = R.id.tfl_keywords;
      TagFlowLayout tflKeywords = ViewBindings.findChildViewById(rootView, id);
      if (tflKeywords == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_more;
      TextView tvAddressMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressMore == null) {
        break missingId;
      }

      id = R.id.tv_addressnote;
      TextView tvAddressnote = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressnote == null) {
        break missingId;
      }

      id = R.id.tv_build;
      TextView tvBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvBuild == null) {
        break missingId;
      }

      id = R.id.tv_checkin_time;
      TextView tvCheckinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinTime == null) {
        break missingId;
      }

      id = R.id.tv_checkin_time_note;
      TextView tvCheckinTimeNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinTimeNote == null) {
        break missingId;
      }

      id = R.id.tv_community;
      TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tv_community_name;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tv_communitynote;
      TextView tvCommunitynote = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunitynote == null) {
        break missingId;
      }

      id = R.id.tv_county;
      TextView tvCounty = ViewBindings.findChildViewById(rootView, id);
      if (tvCounty == null) {
        break missingId;
      }

      id = R.id.tv_countynote;
      TextView tvCountynote = ViewBindings.findChildViewById(rootView, id);
      if (tvCountynote == null) {
        break missingId;
      }

      // tv_ddnot_issu becomes tvDdnotIssu: each underscore is dropped and the following letter is
      // capitalised.
      id = R.id.tv_ddnot_issu;
      TextView tvDdnotIssu = ViewBindings.findChildViewById(rootView, id);
      if (tvDdnotIssu == null) {
        break missingId;
      }

      id = R.id.tv_decoration;
      TextView tvDecoration = ViewBindings.findChildViewById(rootView, id);
      if (tvDecoration == null) {
        break missingId;
      }

      id = R.id.tv_decorationnote;
      TextView tvDecorationnote = ViewBindings.findChildViewById(rootView, id);
      if (tvDecorationnote == null) {
        break missingId;
      }

      id = R.id.tv_deposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tv_depositnote;
      TextView tvDepositnote = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositnote == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_detailnote;
      TextView tvDetailnote = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailnote == null) {
        break missingId;
      }

      id = R.id.tv_devicenote;
      TextView tvDevicenote = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicenote == null) {
        break missingId;
      }

      id = R.id.tv_face;
      TextView tvFace = ViewBindings.findChildViewById(rootView, id);
      if (tvFace == null) {
        break missingId;
      }

      id = R.id.tv_facenote;
      TextView tvFacenote = ViewBindings.findChildViewById(rootView, id);
      if (tvFacenote == null) {
        break missingId;
      }

      id = R.id.tv_floor;
      TextView tvFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvFloor == null) {
        break missingId;
      }

      id = R.id.tv_housearea;
      TextView tvHousearea = ViewBindings.findChildViewById(rootView, id);
      if (tvHousearea == null) {
        break missingId;
      }

      id = R.id.tv_keywordsnote;
      TextView tvKeywordsnote = ViewBindings.findChildViewById(rootView, id);
      if (tvKeywordsnote == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      TextView tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      id = R.id.tv_lift;
      TextView tvLift = ViewBindings.findChildViewById(rootView, id);
      if (tvLift == null) {
        break missingId;
      }

      id = R.id.tv_liftnote;
      TextView tvLiftnote = ViewBindings.findChildViewById(rootView, id);
      if (tvLiftnote == null) {
        break missingId;
      }

      id = R.id.tv_mapview_note;
      TextView tvMapviewNote = ViewBindings.findChildViewById(rootView, id);
      if (tvMapviewNote == null) {
        break missingId;
      }

      id = R.id.tv_metro;
      TextView tvMetro = ViewBindings.findChildViewById(rootView, id);
      if (tvMetro == null) {
        break missingId;
      }

      id = R.id.tv_metronote;
      TextView tvMetronote = ViewBindings.findChildViewById(rootView, id);
      if (tvMetronote == null) {
        break missingId;
      }

      id = R.id.tv_mortgage;
      TextView tvMortgage = ViewBindings.findChildViewById(rootView, id);
      if (tvMortgage == null) {
        break missingId;
      }

      id = R.id.tv_mortgage_more;
      TextView tvMortgageMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMortgageMore == null) {
        break missingId;
      }

      id = R.id.tv_mortgage_note;
      TextView tvMortgageNote = ViewBindings.findChildViewById(rootView, id);
      if (tvMortgageNote == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      id = R.id.tv_parkinglot;
      TextView tvParkinglot = ViewBindings.findChildViewById(rootView, id);
      if (tvParkinglot == null) {
        break missingId;
      }

      id = R.id.tv_parkinglotnote;
      TextView tvParkinglotnote = ViewBindings.findChildViewById(rootView, id);
      if (tvParkinglotnote == null) {
        break missingId;
      }

      // tv_price, tv_pricediscuss, tv_priceunit and tv_priceyuan are four distinct ids with four
      // lookups. The shared prefix creates no grouping in this class.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_pricediscuss;
      TextView tvPricediscuss = ViewBindings.findChildViewById(rootView, id);
      if (tvPricediscuss == null) {
        break missingId;
      }

      id = R.id.tv_priceunit;
      TextView tvPriceunit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceunit == null) {
        break missingId;
      }

      id = R.id.tv_priceyuan;
      TextView tvPriceyuan = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceyuan == null) {
        break missingId;
      }

      id = R.id.tv_recommendforyou;
      TextView tvRecommendforyou = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendforyou == null) {
        break missingId;
      }

      id = R.id.tv_renttype;
      TextView tvRenttype = ViewBindings.findChildViewById(rootView, id);
      if (tvRenttype == null) {
        break missingId;
      }

      id = R.id.tv_renttypenote;
      TextView tvRenttypenote = ViewBindings.findChildViewById(rootView, id);
      if (tvRenttypenote == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_schoolnote;
      TextView tvSchoolnote = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolnote == null) {
        break missingId;
      }

      id = R.id.tv_seehouse;
      TextView tvSeehouse = ViewBindings.findChildViewById(rootView, id);
      if (tvSeehouse == null) {
        break missingId;
      }

      id = R.id.tv_seehouse_note;
      TextView tvSeehouseNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSeehouseNote == null) {
        break missingId;
      }

      id = R.id.tv_shortrent;
      TextView tvShortrent = ViewBindings.findChildViewById(rootView, id);
      if (tvShortrent == null) {
        break missingId;
      }

      id = R.id.tv_shortrent_note;
      TextView tvShortrentNote = ViewBindings.findChildViewById(rootView, id);
      if (tvShortrentNote == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_street;
      TextView tvStreet = ViewBindings.findChildViewById(rootView, id);
      if (tvStreet == null) {
        break missingId;
      }

      id = R.id.tv_streetnote;
      TextView tvStreetnote = ViewBindings.findChildViewById(rootView, id);
      if (tvStreetnote == null) {
        break missingId;
      }

      id = R.id.tv_surrounding;
      TextView tvSurrounding = ViewBindings.findChildViewById(rootView, id);
      if (tvSurrounding == null) {
        break missingId;
      }

      id = R.id.tv_surroundingnote;
      TextView tvSurroundingnote = ViewBindings.findChildViewById(rootView, id);
      if (tvSurroundingnote == null) {
        break missingId;
      }

      // tv_title and tv_pagetitle are separate ids bound to separate fields, and either one alone
      // missing stops bind.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_typenote;
      TextView tvTypenote = ViewBindings.findChildViewById(rootView, id);
      if (tvTypenote == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_yearnote;
      TextView tvYearnote = ViewBindings.findChildViewById(rootView, id);
      if (tvYearnote == null) {
        break missingId;
      }

      // This resource id is already camel case, so its name in R.id matches the field name.
      id = R.id.viewPagerContainer;
      FrameLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // This is the last checked lookup. Only when it succeeds does control reach the constructor
      // call, which is the single normal exit from the labeled block.
      id = R.id.vp2_banner;
      ViewPager2 vp2Banner = ViewBindings.findChildViewById(rootView, id);
      if (vp2Banner == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again for the rootView parameter, and main is passed as
      // well, so both fields hold the same object. The arguments must stay in exactly the
      // constructor's parameter order.
      return new ActivityArticleInfoBinding((FrameLayout) rootView, btnBack, btnCommunityInfo,
          btnListnear, btnOk, btnSavedraft, btnSendmsg, btnStartTel, fabAdvert, fabContainer,
          fabCopy, fabCopyText, fabDelete, fabDeleteText, fabEdit, fabSetadvertText, fabSeteditText,
          fabSetfront, fabSetfrontText, fabSetissue, fabSetissueText, gvDevice, gvRecommendforyou,
          idCircleIndicator, ivAddfavorites, ivAddress, ivBack, ivCommunity, ivCounty, ivMessage,
          ivMetro, ivShareWechat, ivUsericon, llAddress, llBtnfuntion, llBuild, llCheckinTime,
          llCommunity, llCommunityName, llCounty, llDecoration, llFace, llHousearea, llIncludeparking,
          llIssuUser, llKeywords, llLift, llMetro, llMortgage, llParam1, llParam2, llParkinglot,
          llPrice, llRecommend, llRenttype, llSchool, llSeehouse, llShortrent, llSpan3, llStreet,
          llSurrounding, llTvFloor, llTvLayout, llTvSize, llType, llUser, llYear, lvSearchresultlist,
          main, mapviewInfo, nsvArticleinfo, rbIncludeparkingNo, rbIncludeparkingYes, tflKeywords,
          tvAddress, tvAddressMore, tvAddressnote, tvBuild, tvCheckinTime, tvCheckinTimeNote,
          tvCommunity, tvCommunityName, tvCommunitynote, tvCounty, tvCountynote, tvDdnotIssu,
          tvDecoration, tvDecorationnote, tvDeposit, tvDepositnote, tvDetail, tvDetailnote,
          tvDevicenote, tvFace, tvFacenote, tvFloor, tvHousearea, tvKeywordsnote, tvLayout, tvLift,
          tvLiftnote, tvMapviewNote, tvMetro, tvMetronote, tvMortgage, tvMortgageMore, tvMortgageNote,
          tvPagetitle, tvParkinglot, tvParkinglotnote, tvPrice, tvPricediscuss, tvPriceunit,
          tvPriceyuan, tvRecommendforyou, tvRenttype, tvRenttypenote, tvSchool, tvSchoolnote,
          tvSeehouse, tvSeehouseNote, tvShortrent, tvShortrentNote, tvSize, tvStreet, tvStreetnote,
          tvSurrounding, tvSurroundingnote, tvTitle, tvType, tvTypenote, tvUsername, tvYear, tvYearnote,
          viewPagerContainer, vp2Banner);
    }
    // This line is reached only through a break, with id holding the failed lookup.
    // getResourceName turns the integer into a readable name of the form package:id/entry for the
    // message. It throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resource name. The
    // inflate overloads do not catch it, so it reaches whoever asked for the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
