/*
 * Binds every view the activity_house_relationship layout needs to a typed, final field, so
 * callers can reach each widget without calling findViewById themselves. Both inflate overloads
 * turn the layout resource into a view tree and hand its root to bind. bind looks up each required
 * id under that root in a fixed order. It stops at the first id it cannot find and throws a
 * NullPointerException naming that id, so only a fully resolved set of views reaches the private
 * constructor. The root must be a LinearLayout, and it is reachable both through getRoot and
 * through the main field.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

/**
 * Holds references into one live view tree, so reading or changing a field acts on the widget on
 * screen. The class keeps no state of its own beyond these references and attaches no listeners.
 * Fields, constructor parameters and lookups in bind are all in alphabetical order of field name,
 * with main placed where that order puts it. Keeping that order when adding a view makes the three
 * lists easy to match.
 */
public final class ActivityHouseRelationshipBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns. bind stores the same object in main, so
   * the two fields always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven Button fields, btnCreateCommunity through btnSelectDetailModel, come from the btn_
   * ids in bind. No click listener is set on any of them here, so any behaviour is attached
   * wherever this binding is used.
   */
  @NonNull
  public final Button btnCreateCommunity;

  @NonNull
  public final Button btnDeepseekCreateDetail;

  @NonNull
  public final Button btnDeepseekCreateTitle;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final Button btnSavedraft;

  @NonNull
  public final Button btnSelectDetailModel;

  /**
   * The three CheckBox fields keep their checked state in the widgets themselves. The binding
   * holds no copy, so isChecked read through a field reflects the view as it is now.
   */
  @NonNull
  public final CheckBox cbCheckinAnytime;

  @NonNull
  public final CheckBox cbPriceDiscuss;

  @NonNull
  public final CheckBox cbShowphone;

  /**
   * The twenty EditText fields run from etAddress to etYear. Their text lives in the views, not in
   * this class. Because they share one type, swapping two of them anywhere in the constructor
   * chain would still compile, so compare names when editing.
   */
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etAllfloor;

  @NonNull
  public final EditText etBuildingNo;

  @NonNull
  public final EditText etBuildingRoomnumber;

  @NonNull
  public final EditText etBuildingUnit;

  @NonNull
  public final EditText etCheckinTime;

  @NonNull
  public final EditText etCommunity;

  @NonNull
  public final EditText etCounty;

  @NonNull
  public final EditText etDetail;

  @NonNull
  public final EditText etFloor;

  @NonNull
  public final EditText etHousearea;

  @NonNull
  public final EditText etKeywords;

  @NonNull
  public final EditText etParkingcount;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etSchool;

  @NonNull
  public final EditText etSize;

  @NonNull
  public final EditText etSurrounding;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final EditText etYear;

  /**
   * GridLayout bound to gl_piclist. Children added to it at runtime belong to the view tree; this
   * class does not track them.
   */
  @NonNull
  public final GridLayout glPiclist;

  /**
   * GridView bound to gv_device. No adapter is set on it here, so it shows items only after a
   * caller supplies one.
   */
  @NonNull
  public final GridView gvDevice;

  /**
   * Typed ImageView despite the ib prefix, so only ImageView methods are reachable through this
   * field. An ImageView subclass in the layout still binds.
   */
  @NonNull
  public final ImageView ibBackhome;

  /**
   * Typed as plain View, so only generic View operations, such as changing visibility, are
   * available through it.
   */
  @NonNull
  public final View idViewIncludeparkingLine;

  /**
   * The location and select ImageView fields that follow are plain image views as far as this
   * class is concerned. Any click handling on them is set up by the user of the binding.
   */
  @NonNull
  public final ImageView ivAddressLocation;

  @NonNull
  public final ImageView ivCommunityLocation;

  @NonNull
  public final ImageView ivMessage;

  /**
   * The metro fields come in four numbered sets: ivMetro/ivMetro2/ivMetro3/ivMetro4 for location
   * and select, with matching llMetro and tvMetro fields further down. Each numbered view has its
   * own id, so the four sets are looked up independently.
   */
  @NonNull
  public final ImageView ivMetro2Location;

  @NonNull
  public final ImageView ivMetro2Select;

  @NonNull
  public final ImageView ivMetro3Location;

  @NonNull
  public final ImageView ivMetro3Select;

  @NonNull
  public final ImageView ivMetro4Location;

  @NonNull
  public final ImageView ivMetro4Select;

  @NonNull
  public final ImageView ivMetroLocation;

  @NonNull
  public final ImageView ivMetroSelect;

  @NonNull
  public final ImageView ivSchoolLocation;

  @NonNull
  public final ImageView ivStreetLocation;

  @NonNull
  public final ImageView ivStreetSelect;

  @NonNull
  public final ImageView ivSurroundingLocation;

  /**
   * The ll_ fields are LinearLayout containers inside the root. Holding a container lets a caller
   * hide or show a whole row of widgets with one visibility change.
   */
  @NonNull
  public final LinearLayout llBuildingnumber;

  @NonNull
  public final LinearLayout llCheckinTime;

  @NonNull
  public final LinearLayout llCommunity;

  @NonNull
  public final LinearLayout llIncludeparking;

  @NonNull
  public final LinearLayout llMetro;

  @NonNull
  public final LinearLayout llMetro2;

  @NonNull
  public final LinearLayout llMetro3;

  @NonNull
  public final LinearLayout llMetro4;

  @NonNull
  public final LinearLayout llShortrent;

  @NonNull
  public final LinearLayout llStreet;

  /**
   * The same object as rootView: bind casts the root into this field instead of looking up a child
   * id, so main is never a distinct view.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Only the two device radio buttons have a RadioGroup field, rgDeviceshow. The other four radio
   * buttons are held without any group reference in this class.
   */
  @NonNull
  public final RadioButton rbDeviceshowno;

  @NonNull
  public final RadioButton rbDeviceshowyes;

  @NonNull
  public final RadioButton rbIncludeparkingNo;

  @NonNull
  public final RadioButton rbIncludeparkingYes;

  @NonNull
  public final RadioButton rbShowaddresslat;

  @NonNull
  public final RadioButton rbShowcommunitylat;

  /**
   * RadioGroup bound to rg_deviceshow. bind looks it up separately and does not check which
   * buttons are its children.
   */
  @NonNull
  public final RadioGroup rgDeviceshow;

  /**
   * The fourteen Spinner fields hold only the widgets. bind sets no adapter or selection on them,
   * so selected positions are read and set on the views by callers.
   */
  @NonNull
  public final Spinner spinnerBedroom;

  @NonNull
  public final Spinner spinnerDecoration;

  @NonNull
  public final Spinner spinnerDeposit;

  @NonNull
  public final Spinner spinnerFace;

  @NonNull
  public final Spinner spinnerFloor;

  @NonNull
  public final Spinner spinnerLift;

  @NonNull
  public final Spinner spinnerLiveingroom;

  @NonNull
  public final Spinner spinnerParkinglot;

  @NonNull
  public final Spinner spinnerPriceYuan;

  @NonNull
  public final Spinner spinnerRenttype;

  @NonNull
  public final Spinner spinnerSeeHouse;

  @NonNull
  public final Spinner spinnerShortrent;

  @NonNull
  public final Spinner spinnerType;

  @NonNull
  public final Spinner spinnerWashroom;

  /**
   * ScrollView bound to sv_scrollview. It is found by id under the root, so it is a descendant of
   * the root and not the root itself.
   */
  @NonNull
  public final ScrollView svScrollview;

  /**
   * The TextView fields from here on are display text views. Their content is set by callers, and
   * this class never writes to them.
   */
  @NonNull
  public final TextView tvBigfileNotify;

  @NonNull
  public final TextView tvCheckinTimeNote;

  @NonNull
  public final TextView tvDeepseekCreateDetailNote;

  @NonNull
  public final TextView tvDeepseekCreateTitleNote;

  /**
   * Typed ImageView despite the tv prefix, so TextView methods such as setText do not compile
   * against this field; treat it as an image view.
   */
  @NonNull
  public final ImageView tvHighlights;

  @NonNull
  public final TextView tvMetro;

  @NonNull
  public final TextView tvMetro2;

  @NonNull
  public final TextView tvMetro3;

  @NonNull
  public final TextView tvMetro4;

  @NonNull
  public final TextView tvPagetitle;

  @NonNull
  public final TextView tvParkingcountNote;

  @NonNull
  public final TextView tvStreet;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many neighbouring parameters share a type, so a misordered argument compiles yet puts a widget
   * in the wrong field. Keep this list, the field list and the call in bind in the same order.
   */
  private ActivityHouseRelationshipBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateCommunity, @NonNull Button btnDeepseekCreateDetail,
      @NonNull Button btnDeepseekCreateTitle, @NonNull Button btnOk, @NonNull Button btnPreview,
      @NonNull Button btnSavedraft, @NonNull Button btnSelectDetailModel,
      @NonNull CheckBox cbCheckinAnytime, @NonNull CheckBox cbPriceDiscuss,
      @NonNull CheckBox cbShowphone, @NonNull EditText etAddress, @NonNull EditText etAllfloor,
      @NonNull EditText etBuildingNo, @NonNull EditText etBuildingRoomnumber,
      @NonNull EditText etBuildingUnit, @NonNull EditText etCheckinTime,
      @NonNull EditText etCommunity, @NonNull EditText etCounty, @NonNull EditText etDetail,
      @NonNull EditText etFloor, @NonNull EditText etHousearea, @NonNull EditText etKeywords,
      @NonNull EditText etParkingcount, @NonNull EditText etPhone, @NonNull EditText etPrice,
      @NonNull EditText etSchool, @NonNull EditText etSize, @NonNull EditText etSurrounding,
      @NonNull EditText etTitle, @NonNull EditText etYear, @NonNull GridLayout glPiclist,
      @NonNull GridView gvDevice, @NonNull ImageView ibBackhome,
      @NonNull View idViewIncludeparkingLine, @NonNull ImageView ivAddressLocation,
      @NonNull ImageView ivCommunityLocation, @NonNull ImageView ivMessage,
      @NonNull ImageView ivMetro2Location, @NonNull ImageView ivMetro2Select,
      @NonNull ImageView ivMetro3Location, @NonNull ImageView ivMetro3Select,
      @NonNull ImageView ivMetro4Location, @NonNull ImageView ivMetro4Select,
      @NonNull ImageView ivMetroLocation, @NonNull ImageView ivMetroSelect,
      @NonNull ImageView ivSchoolLocation, @NonNull ImageView ivStreetLocation,
      @NonNull ImageView ivStreetSelect, @NonNull ImageView ivSurroundingLocation,
      @NonNull LinearLayout llBuildingnumber, @NonNull LinearLayout llCheckinTime,
      @NonNull LinearLayout llCommunity, @NonNull LinearLayout llIncludeparking,
      @NonNull LinearLayout llMetro, @NonNull LinearLayout llMetro2,
      @NonNull LinearLayout llMetro3, @NonNull LinearLayout llMetro4,
      @NonNull LinearLayout llShortrent, @NonNull LinearLayout llStreet, @NonNull LinearLayout main,
      @NonNull RadioButton rbDeviceshowno, @NonNull RadioButton rbDeviceshowyes,
      @NonNull RadioButton rbIncludeparkingNo, @NonNull RadioButton rbIncludeparkingYes,
      @NonNull RadioButton rbShowaddresslat, @NonNull RadioButton rbShowcommunitylat,
      @NonNull RadioGroup rgDeviceshow, @NonNull Spinner spinnerBedroom,
      @NonNull Spinner spinnerDecoration, @NonNull Spinner spinnerDeposit,
      @NonNull Spinner spinnerFace, @NonNull Spinner spinnerFloor, @NonNull Spinner spinnerLift,
      @NonNull Spinner spinnerLiveingroom, @NonNull Spinner spinnerParkinglot,
      @NonNull Spinner spinnerPriceYuan, @NonNull Spinner spinnerRenttype,
      @NonNull Spinner spinnerSeeHouse, @NonNull Spinner spinnerShortrent,
      @NonNull Spinner spinnerType, @NonNull Spinner spinnerWashroom,
      @NonNull ScrollView svScrollview, @NonNull TextView tvBigfileNotify,
      @NonNull TextView tvCheckinTimeNote, @NonNull TextView tvDeepseekCreateDetailNote,
      @NonNull TextView tvDeepseekCreateTitleNote, @NonNull ImageView tvHighlights,
      @NonNull TextView tvMetro, @NonNull TextView tvMetro2, @NonNull TextView tvMetro3,
      @NonNull TextView tvMetro4, @NonNull TextView tvPagetitle,
      @NonNull TextView tvParkingcountNote, @NonNull TextView tvStreet) {
    // Plain assignments with no checks or copying. Each field shares its object with the live
    // tree, so a change made through the binding shows on screen at once.
    this.rootView = rootView;
    this.btnCreateCommunity = btnCreateCommunity;
    this.btnDeepseekCreateDetail = btnDeepseekCreateDetail;
    this.btnDeepseekCreateTitle = btnDeepseekCreateTitle;
    this.btnOk = btnOk;
    this.btnPreview = btnPreview;
    this.btnSavedraft = btnSavedraft;
    this.btnSelectDetailModel = btnSelectDetailModel;
    this.cbCheckinAnytime = cbCheckinAnytime;
    this.cbPriceDiscuss = cbPriceDiscuss;
    this.cbShowphone = cbShowphone;
    this.etAddress = etAddress;
    this.etAllfloor = etAllfloor;
    this.etBuildingNo = etBuildingNo;
    this.etBuildingRoomnumber = etBuildingRoomnumber;
    this.etBuildingUnit = etBuildingUnit;
    this.etCheckinTime = etCheckinTime;
    this.etCommunity = etCommunity;
    this.etCounty = etCounty;
    this.etDetail = etDetail;
    this.etFloor = etFloor;
    this.etHousearea = etHousearea;
    this.etKeywords = etKeywords;
    this.etParkingcount = etParkingcount;
    this.etPhone = etPhone;
    this.etPrice = etPrice;
    this.etSchool = etSchool;
    this.etSize = etSize;
    this.etSurrounding = etSurrounding;
    this.etTitle = etTitle;
    this.etYear = etYear;
    this.glPiclist = glPiclist;
    this.gvDevice = gvDevice;
    this.ibBackhome = ibBackhome;
    this.idViewIncludeparkingLine = idViewIncludeparkingLine;
    this.ivAddressLocation = ivAddressLocation;
    this.ivCommunityLocation = ivCommunityLocation;
    this.ivMessage = ivMessage;
    this.ivMetro2Location = ivMetro2Location;
    this.ivMetro2Select = ivMetro2Select;
    this.ivMetro3Location = ivMetro3Location;
    this.ivMetro3Select = ivMetro3Select;
    this.ivMetro4Location = ivMetro4Location;
    this.ivMetro4Select = ivMetro4Select;
    this.ivMetroLocation = ivMetroLocation;
    this.ivMetroSelect = ivMetroSelect;
    this.ivSchoolLocation = ivSchoolLocation;
    this.ivStreetLocation = ivStreetLocation;
    this.ivStreetSelect = ivStreetSelect;
    this.ivSurroundingLocation = ivSurroundingLocation;
    this.llBuildingnumber = llBuildingnumber;
    this.llCheckinTime = llCheckinTime;
    this.llCommunity = llCommunity;
    this.llIncludeparking = llIncludeparking;
    this.llMetro = llMetro;
    this.llMetro2 = llMetro2;
    this.llMetro3 = llMetro3;
    this.llMetro4 = llMetro4;
    this.llShortrent = llShortrent;
    this.llStreet = llStreet;
    this.main = main;
    this.rbDeviceshowno = rbDeviceshowno;
    this.rbDeviceshowyes = rbDeviceshowyes;
    this.rbIncludeparkingNo = rbIncludeparkingNo;
    this.rbIncludeparkingYes = rbIncludeparkingYes;
    this.rbShowaddresslat = rbShowaddresslat;
    this.rbShowcommunitylat = rbShowcommunitylat;
    this.rgDeviceshow = rgDeviceshow;
    this.spinnerBedroom = spinnerBedroom;
    this.spinnerDecoration = spinnerDecoration;
    this.spinnerDeposit = spinnerDeposit;
    this.spinnerFace = spinnerFace;
    this.spinnerFloor = spinnerFloor;
    this.spinnerLift = spinnerLift;
    this.spinnerLiveingroom = spinnerLiveingroom;
    this.spinnerParkinglot = spinnerParkinglot;
    this.spinnerPriceYuan = spinnerPriceYuan;
    this.spinnerRenttype = spinnerRenttype;
    this.spinnerSeeHouse = spinnerSeeHouse;
    this.spinnerShortrent = spinnerShortrent;
    this.spinnerType = spinnerType;
    this.spinnerWashroom = spinnerWashroom;
    this.svScrollview = svScrollview;
    this.tvBigfileNotify = tvBigfileNotify;
    this.tvCheckinTimeNote = tvCheckinTimeNote;
    this.tvDeepseekCreateDetailNote = tvDeepseekCreateDetailNote;
    this.tvDeepseekCreateTitleNote = tvDeepseekCreateTitleNote;
    this.tvHighlights = tvHighlights;
    this.tvMetro = tvMetro;
    this.tvMetro2 = tvMetro2;
    this.tvMetro3 = tvMetro3;
    this.tvMetro4 = tvMetro4;
    this.tvPagetitle = tvPagetitle;
    this.tvParkingcountNote = tvParkingcountNote;
    this.tvStreet = tvStreet;
  }

  /**
   * Satisfies the ViewBinding contract. The returned LinearLayout is the view to place on screen,
   * for example with setContentView, and it is the same object as main.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout parameters have no parent to produce
   * LayoutParams from and are dropped. Nothing is attached.
   */
  @NonNull
  public static ActivityHouseRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets the caller supply a parent for layout parameters and choose whether the new tree is added
   * to it. attachToParent set to true requires a non-null parent.
   */
  @NonNull
  public static ActivityHouseRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Inflation uses parent
    // only to build the root's LayoutParams, and attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.activity_house_relationship, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      // The tree is added before bind runs. If bind then throws for a missing id, the inflated
      // view stays inside parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so the same lookups and the same missing-id exception apply to
    // every way of creating a binding.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout containing every listed id,
   * not only one made by inflate. Lookups run in field order, and the first absent id ends the
   * search and is the only one reported. For example, a layout lacking et_floor and tv_street
   * reports only et_floor, because it is checked earlier.
   */
  @NonNull
  public static ActivityHouseRelationshipBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. It is set before each search, so after a break it still
    // names the view that was not found.
    int id;
    // Labeled block: every failed lookup breaks out to the exception code after it, and only the
    // path where every lookup succeeds returns from inside.
    missingId: {
      // Each step follows the same pattern: record the id, search under rootView, stop on null.
      // findChildViewById is generic, so if the view it finds is not a Button, the assignment
      // throws ClassCastException instead of taking the missing-id path.
      id = R.id.btn_create_community;
      Button btnCreateCommunity = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCommunity == null) {
        break missingId;
      }

      id = R.id.btn_deepseek_create_detail;
      Button btnDeepseekCreateDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDeepseekCreateDetail == null) {
        break missingId;
      }

      id = R.id.btn_deepseek_create_title;
      Button btnDeepseekCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnDeepseekCreateTitle == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_savedraft;
      Button btnSavedraft = ViewBindings.findChildViewById(rootView, id);
      if (btnSavedraft == null) {
        break missingId;
      }

      id = R.id.btn_select_detail_model;
      Button btnSelectDetailModel = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDetailModel == null) {
        break missingId;
      }

      // A null here means no view with this id exists under the root. A view that exists but is
      // hidden is still found, so visibility never triggers the exception.
      id = R.id.cb_checkin_anytime;
      CheckBox cbCheckinAnytime = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckinAnytime == null) {
        break missingId;
      }

      id = R.id.cb_price_discuss;
      CheckBox cbPriceDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (cbPriceDiscuss == null) {
        break missingId;
      }

      id = R.id.cb_showphone;
      CheckBox cbShowphone = ViewBindings.findChildViewById(rootView, id);
      if (cbShowphone == null) {
        break missingId;
      }

      // Worked case: if et_address were absent, the ten lookups above succeed, this one returns
      // null, and id still holds R.id.et_address. The exception message then ends with that id's
      // resource name.
      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_allfloor;
      EditText etAllfloor = ViewBindings.findChildViewById(rootView, id);
      if (etAllfloor == null) {
        break missingId;
      }

      id = R.id.et_building_no;
      EditText etBuildingNo = ViewBindings.findChildViewById(rootView, id);
      if (etBuildingNo == null) {
        break missingId;
      }

      id = R.id.et_building_roomnumber;
      EditText etBuildingRoomnumber = ViewBindings.findChildViewById(rootView, id);
      if (etBuildingRoomnumber == null) {
        break missingId;
      }

      id = R.id.et_building_unit;
      EditText etBuildingUnit = ViewBindings.findChildViewById(rootView, id);
      if (etBuildingUnit == null) {
        break missingId;
      }

      id = R.id.et_checkin_time;
      EditText etCheckinTime = ViewBindings.findChildViewById(rootView, id);
      if (etCheckinTime == null) {
        break missingId;
      }

      id = R.id.et_community;
      EditText etCommunity = ViewBindings.findChildViewById(rootView, id);
      if (etCommunity == null) {
        break missingId;
      }

      id = R.id.et_county;
      EditText etCounty = ViewBindings.findChildViewById(rootView, id);
      if (etCounty == null) {
        break missingId;
      }

      // The lookup is by id only. If two views in the tree shared et_detail, the first one the
      // search reaches is bound and the other gets no field.
      id = R.id.et_detail;
      EditText etDetail = ViewBindings.findChildViewById(rootView, id);
      if (etDetail == null) {
        break missingId;
      }

      id = R.id.et_floor;
      EditText etFloor = ViewBindings.findChildViewById(rootView, id);
      if (etFloor == null) {
        break missingId;
      }

      id = R.id.et_housearea;
      EditText etHousearea = ViewBindings.findChildViewById(rootView, id);
      if (etHousearea == null) {
        break missingId;
      }

      id = R.id.et_keywords;
      EditText etKeywords = ViewBindings.findChildViewById(rootView, id);
      if (etKeywords == null) {
        break missingId;
      }

      id = R.id.et_parkingcount;
      EditText etParkingcount = ViewBindings.findChildViewById(rootView, id);
      if (etParkingcount == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_school;
      EditText etSchool = ViewBindings.findChildViewById(rootView, id);
      if (etSchool == null) {
        break missingId;
      }

      id = R.id.et_size;
      EditText etSize = ViewBindings.findChildViewById(rootView, id);
      if (etSize == null) {
        break missingId;
      }

      id = R.id.et_surrounding;
      EditText etSurrounding = ViewBindings.findChildViewById(rootView, id);
      if (etSurrounding == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.et_year;
      EditText etYear = ViewBindings.findChildViewById(rootView, id);
      if (etYear == null) {
        break missingId;
      }

      // A GridLayout is required here. Any other view class with this id passes the null check but
      // fails the assignment with ClassCastException.
      id = R.id.gl_piclist;
      GridLayout glPiclist = ViewBindings.findChildViewById(rootView, id);
      if (glPiclist == null) {
        break missingId;
      }

      id = R.id.gv_device;
      GridView gvDevice = ViewBindings.findChildViewById(rootView, id);
      if (gvDevice == null) {
        break missingId;
      }

      // Declared ImageView, so an ImageView subclass such as an ImageButton passes this step while
      // an unrelated view class fails the cast.
      id = R.id.ib_backhome;
      ImageView ibBackhome = ViewBindings.findChildViewById(rootView, id);
      if (ibBackhome == null) {
        break missingId;
      }

      // Typed View, so any view class with this id is accepted; only the id's absence can fail
      // this step.
      id = R.id.id_view_includeparking_line;
      View idViewIncludeparkingLine = ViewBindings.findChildViewById(rootView, id);
      if (idViewIncludeparkingLine == null) {
        break missingId;
      }

      id = R.id.iv_address_location;
      ImageView ivAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressLocation == null) {
        break missingId;
      }

      id = R.id.iv_community_location;
      ImageView ivCommunityLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityLocation == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      // The numbered metro ids are checked one by one. Removing, for example, the third set from
      // the layout fails at iv_metro3_location before any later id is tried.
      id = R.id.iv_metro2_location;
      ImageView ivMetro2Location = ViewBindings.findChildViewById(rootView, id);
      if (ivMetro2Location == null) {
        break missingId;
      }

      id = R.id.iv_metro2_select;
      ImageView ivMetro2Select = ViewBindings.findChildViewById(rootView, id);
      if (ivMetro2Select == null) {
        break missingId;
      }

      id = R.id.iv_metro3_location;
      ImageView ivMetro3Location = ViewBindings.findChildViewById(rootView, id);
      if (ivMetro3Location == null) {
        break missingId;
      }

      id = R.id.iv_metro3_select;
      ImageView ivMetro3Select = ViewBindings.findChildViewById(rootView, id);
      if (ivMetro3Select == null) {
        break missingId;
      }

      id = R.id.iv_metro4_location;
      ImageView ivMetro4Location = ViewBindings.findChildViewById(rootView, id);
      if (ivMetro4Location == null) {
        break missingId;
      }

      id = R.id.iv_metro4_select;
      ImageView ivMetro4Select = ViewBindings.findChildViewById(rootView, id);
      if (ivMetro4Select == null) {
        break missingId;
      }

      id = R.id.iv_metro_location;
      ImageView ivMetroLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroLocation == null) {
        break missingId;
      }

      id = R.id.iv_metro_select;
      ImageView ivMetroSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroSelect == null) {
        break missingId;
      }

      id = R.id.iv_school_location;
      ImageView ivSchoolLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivSchoolLocation == null) {
        break missingId;
      }

      id = R.id.iv_street_location;
      ImageView ivStreetLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivStreetLocation == null) {
        break missingId;
      }

      id = R.id.iv_street_select;
      ImageView ivStreetSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivStreetSelect == null) {
        break missingId;
      }

      id = R.id.iv_surrounding_location;
      ImageView ivSurroundingLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivSurroundingLocation == null) {
        break missingId;
      }

      // The ll_ ids must resolve to LinearLayout or a subclass. Changing one of these containers
      // to another ViewGroup in the layout would fail at the assignment.
      id = R.id.ll_buildingnumber;
      LinearLayout llBuildingnumber = ViewBindings.findChildViewById(rootView, id);
      if (llBuildingnumber == null) {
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

      id = R.id.ll_includeparking;
      LinearLayout llIncludeparking = ViewBindings.findChildViewById(rootView, id);
      if (llIncludeparking == null) {
        break missingId;
      }

      // Together with the llMetro2 to llMetro4 lookups below, this holds all four metro rows,
      // whether or not they are visible when bind runs.
      id = R.id.ll_metro;
      LinearLayout llMetro = ViewBindings.findChildViewById(rootView, id);
      if (llMetro == null) {
        break missingId;
      }

      id = R.id.ll_metro2;
      LinearLayout llMetro2 = ViewBindings.findChildViewById(rootView, id);
      if (llMetro2 == null) {
        break missingId;
      }

      id = R.id.ll_metro3;
      LinearLayout llMetro3 = ViewBindings.findChildViewById(rootView, id);
      if (llMetro3 == null) {
        break missingId;
      }

      id = R.id.ll_metro4;
      LinearLayout llMetro4 = ViewBindings.findChildViewById(rootView, id);
      if (llMetro4 == null) {
        break missingId;
      }

      id = R.id.ll_shortrent;
      LinearLayout llShortrent = ViewBindings.findChildViewById(rootView, id);
      if (llShortrent == null) {
        break missingId;
      }

      id = R.id.ll_street;
      LinearLayout llStreet = ViewBindings.findChildViewById(rootView, id);
      if (llStreet == null) {
        break missingId;
      }

      // No lookup for main: the root itself is cast, which throws ClassCastException if it is not
      // a LinearLayout. The cast comes only after the lookups above, so a missing earlier id is
      // reported before a wrong root type.
      LinearLayout main = (LinearLayout) rootView;

      // Lookups resume after main in field order. From here the two device radio buttons are
      // searched, then their group, and each must be a RadioButton.
      id = R.id.rb_deviceshowno;
      RadioButton rbDeviceshowno = ViewBindings.findChildViewById(rootView, id);
      if (rbDeviceshowno == null) {
        break missingId;
      }

      id = R.id.rb_deviceshowyes;
      RadioButton rbDeviceshowyes = ViewBindings.findChildViewById(rootView, id);
      if (rbDeviceshowyes == null) {
        break missingId;
      }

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

      // The two show…lat radio buttons are bound separately, with no group field. Whether they
      // exclude each other depends on the layout, not on this class.
      id = R.id.rb_showaddresslat;
      RadioButton rbShowaddresslat = ViewBindings.findChildViewById(rootView, id);
      if (rbShowaddresslat == null) {
        break missingId;
      }

      id = R.id.rb_showcommunitylat;
      RadioButton rbShowcommunitylat = ViewBindings.findChildViewById(rootView, id);
      if (rbShowcommunitylat == null) {
        break missingId;
      }

      id = R.id.rg_deviceshow;
      RadioGroup rgDeviceshow = ViewBindings.findChildViewById(rootView, id);
      if (rgDeviceshow == null) {
        break missingId;
      }

      // Each spinner_ id must resolve to a Spinner. The fourteen lookups run in name order, from
      // bedroom to washroom.
      id = R.id.spinner_bedroom;
      Spinner spinnerBedroom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBedroom == null) {
        break missingId;
      }

      id = R.id.spinner_decoration;
      Spinner spinnerDecoration = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDecoration == null) {
        break missingId;
      }

      id = R.id.spinner_deposit;
      Spinner spinnerDeposit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDeposit == null) {
        break missingId;
      }

      id = R.id.spinner_face;
      Spinner spinnerFace = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFace == null) {
        break missingId;
      }

      id = R.id.spinner_floor;
      Spinner spinnerFloor = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFloor == null) {
        break missingId;
      }

      id = R.id.spinner_lift;
      Spinner spinnerLift = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLift == null) {
        break missingId;
      }

      id = R.id.spinner_liveingroom;
      Spinner spinnerLiveingroom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLiveingroom == null) {
        break missingId;
      }

      id = R.id.spinner_parkinglot;
      Spinner spinnerParkinglot = ViewBindings.findChildViewById(rootView, id);
      if (spinnerParkinglot == null) {
        break missingId;
      }

      // Bound separately from etPrice. The binding keeps no link between the text field and this
      // spinner, so any pairing is done by callers.
      id = R.id.spinner_price_yuan;
      Spinner spinnerPriceYuan = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPriceYuan == null) {
        break missingId;
      }

      id = R.id.spinner_renttype;
      Spinner spinnerRenttype = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRenttype == null) {
        break missingId;
      }

      id = R.id.spinner_see_house;
      Spinner spinnerSeeHouse = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSeeHouse == null) {
        break missingId;
      }

      id = R.id.spinner_shortrent;
      Spinner spinnerShortrent = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShortrent == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.spinner_washroom;
      Spinner spinnerWashroom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWashroom == null) {
        break missingId;
      }

      // The scroll view is required like every other id. A layout without sv_scrollview fails here
      // even though no earlier lookup depends on it.
      id = R.id.sv_scrollview;
      ScrollView svScrollview = ViewBindings.findChildViewById(rootView, id);
      if (svScrollview == null) {
        break missingId;
      }

      // The tv_ lookups that follow expect TextView, except tv_highlights, which is checked
      // against ImageView below.
      id = R.id.tv_bigfile_notify;
      TextView tvBigfileNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvBigfileNotify == null) {
        break missingId;
      }

      id = R.id.tv_checkin_time_note;
      TextView tvCheckinTimeNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinTimeNote == null) {
        break missingId;
      }

      id = R.id.tv_deepseek_create_detail_note;
      TextView tvDeepseekCreateDetailNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepseekCreateDetailNote == null) {
        break missingId;
      }

      id = R.id.tv_deepseek_create_title_note;
      TextView tvDeepseekCreateTitleNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepseekCreateTitleNote == null) {
        break missingId;
      }

      // tv_highlights is assigned to an ImageView, so the view with this id must be an ImageView
      // or subclass; a TextView here would throw ClassCastException.
      id = R.id.tv_highlights;
      ImageView tvHighlights = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlights == null) {
        break missingId;
      }

      id = R.id.tv_metro;
      TextView tvMetro = ViewBindings.findChildViewById(rootView, id);
      if (tvMetro == null) {
        break missingId;
      }

      // tv_metro2 through tv_metro4 are required even when their rows are hidden, so a layout
      // variant that drops one row fails the whole bind.
      id = R.id.tv_metro2;
      TextView tvMetro2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMetro2 == null) {
        break missingId;
      }

      id = R.id.tv_metro3;
      TextView tvMetro3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMetro3 == null) {
        break missingId;
      }

      id = R.id.tv_metro4;
      TextView tvMetro4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMetro4 == null) {
        break missingId;
      }

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      id = R.id.tv_parkingcount_note;
      TextView tvParkingcountNote = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingcountNote == null) {
        break missingId;
      }

      // Last lookup in the sequence. Reaching the return below means every required id resolved to
      // a view of the expected class.
      id = R.id.tv_street;
      TextView tvStreet = ViewBindings.findChildViewById(rootView, id);
      if (tvStreet == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once inside main, and both are cast to
      // LinearLayout. Arguments follow the constructor's parameter order exactly.
      return new ActivityHouseRelationshipBinding((LinearLayout) rootView, btnCreateCommunity,
          btnDeepseekCreateDetail, btnDeepseekCreateTitle, btnOk, btnPreview, btnSavedraft,
          btnSelectDetailModel, cbCheckinAnytime, cbPriceDiscuss, cbShowphone, etAddress,
          etAllfloor, etBuildingNo, etBuildingRoomnumber, etBuildingUnit, etCheckinTime,
          etCommunity, etCounty, etDetail, etFloor, etHousearea, etKeywords, etParkingcount,
          etPhone, etPrice, etSchool, etSize, etSurrounding, etTitle, etYear, glPiclist, gvDevice,
          ibBackhome, idViewIncludeparkingLine, ivAddressLocation, ivCommunityLocation, ivMessage,
          ivMetro2Location, ivMetro2Select, ivMetro3Location, ivMetro3Select, ivMetro4Location,
          ivMetro4Select, ivMetroLocation, ivMetroSelect, ivSchoolLocation, ivStreetLocation,
          ivStreetSelect, ivSurroundingLocation, llBuildingnumber, llCheckinTime, llCommunity,
          llIncludeparking, llMetro, llMetro2, llMetro3, llMetro4, llShortrent, llStreet, main,
          rbDeviceshowno, rbDeviceshowyes, rbIncludeparkingNo, rbIncludeparkingYes,
          rbShowaddresslat, rbShowcommunitylat, rgDeviceshow, spinnerBedroom, spinnerDecoration,
          spinnerDeposit, spinnerFace, spinnerFloor, spinnerLift, spinnerLiveingroom,
          spinnerParkinglot, spinnerPriceYuan, spinnerRenttype, spinnerSeeHouse, spinnerShortrent,
          spinnerType, spinnerWashroom, svScrollview, tvBigfileNotify, tvCheckinTimeNote,
          tvDeepseekCreateDetailNote, tvDeepseekCreateTitleNote, tvHighlights, tvMetro, tvMetro2,
          tvMetro3, tvMetro4, tvPagetitle, tvParkingcountNote, tvStreet);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object, and every
    // field of a returned binding is non-null. The message names only the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
