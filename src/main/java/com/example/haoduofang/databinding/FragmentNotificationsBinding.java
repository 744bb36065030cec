/*
 * Binds the views of the fragment_notifications layout to typed fields so callers can reach them
 * without their own id lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind also accepts a root that was inflated elsewhere. It looks up every
 * required child id in a fixed order, stops at the first one that is absent, and throws with that
 * id's resource name. Only when all are found does it call the private constructor, and the
 * resulting object holds one final reference per child plus the root LinearLayout.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. bind casts the view it receives to
   * LinearLayout only in its final return, so a layout whose top view is another type fails there
   * with a ClassCastException, after all child lookups have already succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the child view bind found for the id of the matching snake_case name, for
   * example btAi from R.id.bt_ai and btnSystemSetting from R.id.btn_system_setting. bind
   * constructs the object only after every lookup returned non-null, so none of these fields is
   * ever null.
   */
  @NonNull
  public final Button btAi;

  @NonNull
  public final Button btBrowsehistory;

  @NonNull
  public final Button btMyblack;

  @NonNull
  public final Button btMycommunity;

  @NonNull
  public final Button btMydraft;

  @NonNull
  public final Button btMyfavorites;

  @NonNull
  public final Button btMyfocus;

  @NonNull
  public final Button btMyissuance;

  @NonNull
  public final Button btnArticleClick;

  @NonNull
  public final Button btnArticleClickHistory;

  @NonNull
  public final Button btnSystemInfoFirmQualification;

  @NonNull
  public final Button btnSystemInfoHelp;

  @NonNull
  public final Button btnSystemInfoPrivacy;

  @NonNull
  public final Button btnSystemInfoRegulations;

  @NonNull
  public final Button btnSystemSetting;

  @NonNull
  public final GridView gvRecommendforyou;

  @NonNull
  public final ImageView ivBuypoint;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMyicon;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVip;

  /**
   * These LinearLayout fields are children located by id, distinct from the private rootView,
   * which is the top of the hierarchy and is never looked up by id.
   */
  @NonNull
  public final LinearLayout llAdvertsection;

  @NonNull
  public final LinearLayout llMoneyHistory;

  @NonNull
  public final LinearLayout llPointHistory;

  @NonNull
  public final LinearLayout llPointcount;

  @NonNull
  public final LinearLayout llPointsection;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLoginStatus;

  @NonNull
  public final TextView tvMyname;

  @NonNull
  public final TextView tvPointcountNote;

  @NonNull
  public final TextView tvRecommendforyou;

  @NonNull
  public final TextView tvSigncount;

  @NonNull
  public final TextView tvSigncountNote;

  @NonNull
  public final TextView tvUserState;

  /**
   * Private, so instances come only from bind, called directly or through an inflate overload, and
   * bind guarantees every argument is non-null. The body only stores references, so each field
   * points at the view object inside the hierarchy under the root, and changes made through a
   * field act on that view.
   */
  private FragmentNotificationsBinding(@NonNull LinearLayout rootView, @NonNull Button btAi,
      @NonNull Button btBrowsehistory, @NonNull Button btMyblack, @NonNull Button btMycommunity,
      @NonNull Button btMydraft, @NonNull Button btMyfavorites, @NonNull Button btMyfocus,
      @NonNull Button btMyissuance, @NonNull Button btnArticleClick,
      @NonNull Button btnArticleClickHistory, @NonNull Button btnSystemInfoFirmQualification,
      @NonNull Button btnSystemInfoHelp, @NonNull Button btnSystemInfoPrivacy,
      @NonNull Button btnSystemInfoRegulations, @NonNull Button btnSystemSetting,
      @NonNull GridView gvRecommendforyou, @NonNull ImageView ivBuypoint, @NonNull ImageView ivInfo,
      @NonNull ImageView ivLevel, @NonNull ImageView ivMessage, @NonNull ImageView ivMyicon,
      @NonNull ImageView ivSetting, @NonNull ImageView ivVip, @NonNull LinearLayout llAdvertsection,
      @NonNull LinearLayout llMoneyHistory, @NonNull LinearLayout llPointHistory,
      @NonNull LinearLayout llPointcount, @NonNull LinearLayout llPointsection,
      @NonNull LinearLayout llRecommend, @NonNull LinearLayout llStatus, @NonNull LinearLayout llVip,
      @NonNull TextView tvLevel, @NonNull TextView tvLoginStatus, @NonNull TextView tvMyname,
      @NonNull TextView tvPointcountNote, @NonNull TextView tvRecommendforyou,
      @NonNull TextView tvSigncount, @NonNull TextView tvSigncountNote,
      @NonNull TextView tvUserState) {
    // Arguments are matched to fields by position only. Fifteen arguments share the Button type
    // and several more share TextView or LinearLayout, so reordering parameters here or in bind's
    // return would still compile yet wire fields to the wrong views.
    this.rootView = rootView;
    this.btAi = btAi;
    this.btBrowsehistory = btBrowsehistory;
    this.btMyblack = btMyblack;
    this.btMycommunity = btMycommunity;
    this.btMydraft = btMydraft;
    this.btMyfavorites = btMyfavorites;
    this.btMyfocus = btMyfocus;
    this.btMyissuance = btMyissuance;
    this.btnArticleClick = btnArticleClick;
    this.btnArticleClickHistory = btnArticleClickHistory;
    this.btnSystemInfoFirmQualification = btnSystemInfoFirmQualification;
    this.btnSystemInfoHelp = btnSystemInfoHelp;
    this.btnSystemInfoPrivacy = btnSystemInfoPrivacy;
    this.btnSystemInfoRegulations = btnSystemInfoRegulations;
    this.btnSystemSetting = btnSystemSetting;
    this.gvRecommendforyou = gvRecommendforyou;
    this.ivBuypoint = ivBuypoint;
    this.ivInfo = ivInfo;
    this.ivLevel = ivLevel;
    this.ivMessage = ivMessage;
    this.ivMyicon = ivMyicon;
    this.ivSetting = ivSetting;
    this.ivVip = ivVip;
    this.llAdvertsection = llAdvertsection;
    this.llMoneyHistory = llMoneyHistory;
    this.llPointHistory = llPointHistory;
    this.llPointcount = llPointcount;
    this.llPointsection = llPointsection;
    this.llRecommend = llRecommend;
    this.llStatus = llStatus;
    this.llVip = llVip;
    this.tvLevel = tvLevel;
    this.tvLoginStatus = tvLoginStatus;
    this.tvMyname = tvMyname;
    this.tvPointcountNote = tvPointcountNote;
    this.tvRecommendforyou = tvRecommendforyou;
    this.tvSigncount = tvSigncount;
    this.tvSigncountNote = tvSigncountNote;
    this.tvUserState = tvUserState;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, not a new view. For a binding made by
   * the three-argument inflate with attachToParent true, this is the view already added to the
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument overload with no parent and attachToParent false. The root
   * therefore gets no layout parameters from a parent and is not attached anywhere, so the caller
   * must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout parameters for the inflated root, while attachment is
   * governed solely by attachToParent. Passing attachToParent true with a null parent fails at
   * parent.addView with a NullPointerException.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater regardless of attachToParent, so inflate returns the
    // layout's own root. With attachToRoot true the inflater would return parent instead, and bind
    // would then be searching from the wrong view.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // Attaching is done here by hand after inflation, so the same root is both added to parent and
    // handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root view already inflated from fragment_notifications, or any view tree with the
   * same ids, and inflates nothing itself. It throws NullPointerException naming the first absent
   * id, or ClassCastException if a found view or the root is not of the declared type.
   */
  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single exit for every failed lookup. Each null result breaks out
    // with id still holding the id just tried, and only a complete set of views reaches the return
    // inside the block.
    missingId: {
      // id is assigned before each lookup, not after, so that when a lookup fails the code after
      // the block can report exactly that id.
      id = R.id.bt_ai;
      // findChildViewById is generic and takes its return type from this assignment. If the view
      // under this id is not a Button, the assignment throws ClassCastException rather than
      // yielding null.
      Button btAi = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in the order of the fields. If several ids are missing, only the first in this
      // order is reported; for example, with both bt_ai and tv_user_state absent, the exception
      // names bt_ai.
      if (btAi == null) {
        break missingId;
      }

      id = R.id.bt_browsehistory;
      Button btBrowsehistory = ViewBindings.findChildViewById(rootView, id);
      if (btBrowsehistory == null) {
        break missingId;
      }

      id = R.id.bt_myblack;
      Button btMyblack = ViewBindings.findChildViewById(rootView, id);
      if (btMyblack == null) {
        break missingId;
      }

      id = R.id.bt_mycommunity;
      Button btMycommunity = ViewBindings.findChildViewById(rootView, id);
      if (btMycommunity == null) {
        break missingId;
      }

      id = R.id.bt_mydraft;
      Button btMydraft = ViewBindings.findChildViewById(rootView, id);
      if (btMydraft == null) {
        break missingId;
      }

      id = R.id.bt_myfavorites;
      Button btMyfavorites = ViewBindings.findChildViewById(rootView, id);
      if (btMyfavorites == null) {
        break missingId;
      }

      id = R.id.bt_myfocus;
      Button btMyfocus = ViewBindings.findChildViewById(rootView, id);
      if (btMyfocus == null) {
        break missingId;
      }

      id = R.id.bt_myissuance;
      Button btMyissuance = ViewBindings.findChildViewById(rootView, id);
      if (btMyissuance == null) {
        break missingId;
      }

      id = R.id.btn_article_click;
      Button btnArticleClick = ViewBindings.findChildViewById(rootView, id);
      if (btnArticleClick == null) {
        break missingId;
      }

      id = R.id.btn_article_click_history;
      Button btnArticleClickHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnArticleClickHistory == null) {
        break missingId;
      }

      id = R.id.btn_system_info_firm_qualification;
      Button btnSystemInfoFirmQualification = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemInfoFirmQualification == null) {
        break missingId;
      }

      id = R.id.btn_system_info_help;
      Button btnSystemInfoHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemInfoHelp == null) {
        break missingId;
      }

      id = R.id.btn_system_info_privacy;
      Button btnSystemInfoPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemInfoPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_system_info_regulations;
      Button btnSystemInfoRegulations = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemInfoRegulations == null) {
        break missingId;
      }

      id = R.id.btn_system_setting;
      Button btnSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemSetting == null) {
        break missingId;
      }

      id = R.id.gv_recommendforyou;
      GridView gvRecommendforyou = ViewBindings.findChildViewById(rootView, id);
      if (gvRecommendforyou == null) {
        break missingId;
      }

      id = R.id.iv_buypoint;
      ImageView ivBuypoint = ViewBindings.findChildViewById(rootView, id);
      if (ivBuypoint == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_myicon;
      ImageView ivMyicon = ViewBindings.findChildViewById(rootView, id);
      if (ivMyicon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_advertsection;
      LinearLayout llAdvertsection = ViewBindings.findChildViewById(rootView, id);
      if (llAdvertsection == null) {
        break missingId;
      }

      id = R.id.ll_money_history;
      LinearLayout llMoneyHistory = ViewBindings.findChildViewById(rootView, id);
      if (llMoneyHistory == null) {
        break missingId;
      }

      id = R.id.ll_point_history;
      LinearLayout llPointHistory = ViewBindings.findChildViewById(rootView, id);
      if (llPointHistory == null) {
        break missingId;
      }

      id = R.id.ll_pointcount;
      LinearLayout llPointcount = ViewBindings.findChildViewById(rootView, id);
      if (llPointcount == null) {
        break missingId;
      }

      id = R.id.ll_pointsection;
      LinearLayout llPointsection = ViewBindings.findChildViewById(rootView, id);
      if (llPointsection == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      // Worked case: if only tv_level is absent, every lookup from bt_ai through ll_vip succeeds.
      // The break then leaves id equal to R.id.tv_level, and the exception message ends with that
      // id's resource name.
      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_login_status;
      TextView tvLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginStatus == null) {
        break missingId;
      }

      id = R.id.tv_myname;
      TextView tvMyname = ViewBindings.findChildViewById(rootView, id);
      if (tvMyname == null) {
        break missingId;
      }

      id = R.id.tv_pointcount_note;
      TextView tvPointcountNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPointcountNote == null) {
        break missingId;
      }

      id = R.id.tv_recommendforyou;
      TextView tvRecommendforyou = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendforyou == null) {
        break missingId;
      }

      id = R.id.tv_signcount;
      TextView tvSigncount = ViewBindings.findChildViewById(rootView, id);
      if (tvSigncount == null) {
        break missingId;
      }

      id = R.id.tv_signcount_note;
      TextView tvSigncountNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSigncountNote == null) {
        break missingId;
      }

      id = R.id.tv_user_state;
      TextView tvUserState = ViewBindings.findChildViewById(rootView, id);
      if (tvUserState == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root cast is done last, so a root that is not
      // a LinearLayout is detected only after every child was found.
      return new FragmentNotificationsBinding((LinearLayout) rootView, btAi, btBrowsehistory,
          btMyblack, btMycommunity, btMydraft, btMyfavorites, btMyfocus, btMyissuance,
          btnArticleClick, btnArticleClickHistory, btnSystemInfoFirmQualification,
          btnSystemInfoHelp, btnSystemInfoPrivacy, btnSystemInfoRegulations, btnSystemSetting,
          gvRecommendforyou, ivBuypoint, ivInfo, ivLevel, ivMessage, ivMyicon, ivSetting, ivVip,
          llAdvertsection, llMoneyHistory, llPointHistory, llPointcount, llPointsection, llRecommend,
          llStatus, llVip, tvLevel, tvLoginStatus, tvMyname, tvPointcountNote, tvRecommendforyou,
          tvSigncount, tvSigncountNote, tvUserState);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable. It throws Resources.NotFoundException instead if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers that want
    // to handle a layout lacking a required view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
