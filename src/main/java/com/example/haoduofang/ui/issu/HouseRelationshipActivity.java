/*
 * Builds a property listing from one long form and sends it for preview, draft, publishing or
 * generated text. onCreate reads the house type, rent type and listing id from the Intent, fills
 * in missing region names from MainActivity.instance, and calls getCityInfo to request county
 * coordinates, metro lines and streets. Child screens return through request codes in
 * onActivityResult, and public methods such as setGeoPointCounty and setLocationInfo update the
 * form from outside. The shared ArticleInfo, the ten-slot picFilepathList and bPicChange hold the
 * state, and validateArticleInfoData copies every widget into ArticleInfo before anything is sent.
 */
package com.example.haoduofang.ui.issu;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.Config;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MediaRecorderActivity;
import com.example.haoduofang.NetArticle;
import com.example.haoduofang.NetGetGeography;
import com.example.haoduofang.NetGetTianditu;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.Geography.CountyPopupWindow;
import com.example.haoduofang.ui.Geography.StreetVillagePopupWindow;
import com.example.haoduofang.ui.Glide.GlideEngine;
import com.example.haoduofang.ui.GuardService.BackgroundGuard;
import com.example.haoduofang.ui.GuardService.ForegroundGuardService;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.community.CommunitySearchActivity;
import com.example.haoduofang.ui.community.CreateCommunityActivity;
import com.example.haoduofang.ui.deepseek.DeepseekCreateDetailActivity;
import com.example.haoduofang.ui.deepseek.DeepseekCreateTitleActivity;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.ui.metro.MetroDialogWindow;
import com.example.haoduofang.ui.pojo.ArticleInfo;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.ui.pojo.Device;
import com.example.haoduofang.ui.pojo.LocationInfo;
import com.example.haoduofang.ui.pojo.MapLocation;
import com.example.haoduofang.ui.pojo.Metro;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.FileUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.VideoUtil;
import com.example.haoduofang.util.ViewUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

public class HouseRelationshipActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnLongClickListener {
    private static final String TAG = "NeedRentHouseActivity";
    /**
     * Name of the chosen house type. It is set from housetypeid in onCreate and replaced by
     * modifyHouseType. Besides feeding the page title, it decides whether the community marker
     * opens map mode 106 or 102 in onClick.
     */
    String housetype;    ///房屋类型
    /**
     * Rent-type name. When it contains "租", the price-unit dropdown moves to index 2 and the
     * short-rent row is shown. onItemSelected changes it again when the rent-type dropdown
     * changes.
     */
    String renttypeIn;

    /**
     * Community name and address from the Intent. onCreate turns null extras into empty strings
     * before showing them.
     */
    String communityNameIn;
    String communityAddressIn;
    /**
     * Region names of the listing. Province, city and county come from the Intent or from
     * MainActivity defaults. Street and village are set only by the street popup and are cleared
     * when another county is chosen. The county popup, setLocationInfo and getCityInfo all read or
     * write these fields.
     */
    String strCurrentProvinceName = "";
    String strCurrentCityName = "";
    String strCurrentCountyName = "";
    String strCurrentStreetName = "";
    String strCurrentVillageName = "";
    /**
     * Numeric ids behind housetype and renttypeIn. clickOk_or_SaveDraft copies them onto
     * ArticleInfo before an update is sent.
     */
    int housetypeid;
    int renttypeid;
    /**
     * County centre used to centre the map screens. getCityInfo sets it to null while a new county
     * is looked up, and the community search and map selection refuse to open until it is set
     * again.
     */
    GeoPoint geoPointCounty;
    /**
     * Point of the chosen street, stored by setGeoPointStreet. It is dropped whenever the street
     * changes or the community's county no longer matches.
     */
    GeoPoint geoPointStreet;
    /**
     * Zero means a new listing. Any other value loads that listing in onCreate and makes
     * clickOk_or_SaveDraft send an update instead of an add.
     */
    long articleid;
    /**
     * Polling timer started by net_getVideo_and_Picture. It is cancelled and set to null once
     * downloaded pictures are cached or the activity is destroyed.
     */
    Timer timer = null;
    /**
     * Becomes true after checkGlideFinish has written every downloaded picture to a temp file, so
     * later polls return at once.
     */
    boolean bGlideFinish = false;

    /**
     * Dropdowns built by initSpinner. validateArticleInfoData reads their selected text, and
     * showArticleInfo selects a row by looking the saved text up in the same source array.
     */
    private Spinner priceYuanSpinner;
    private Spinner decorationSpinner;
    private Spinner housetypeSpinner;
    private Spinner renttypeSpinner;
    private Spinner bedroomSpinner;
    private Spinner livingroomSpinner;
    private Spinner washroomSpinner;
    private Spinner housefaceSpinner;
    private Spinner lifttypeSpinner;
    private Spinner parkinglotSpinner;
    private Spinner depositSpinner;
    private Spinner floorSpinner;
    private Spinner seehouseSpinner;
    private Spinner shortrentSpinner;
    /**
     * Wrapper of the short-rent dropdown. It is visible only for rent types whose name contains
     * "租".
     */
    private LinearLayout llShortrentSpinner;

    /**
     * MediaStore entry created for the camera to write into. It is kept in a field because the
     * photo result arrives later, in takePictureLauncher.
     */
    private Uri imagePhotoUri;
    private Uri videoUri;

    /**
     * Number of picture slots. picFilepathList, bPicChange, the slot views with ids 1 to 10 and
     * the picture0 to picture9 fields all have this size.
     */
    private static final int PIC_COUNT = 10;
    /**
     * 1-based slot number that the next picture or video result goes into. It is stored before a
     * permission request or picker launch because those results come back asynchronously and carry
     * no slot.
     */
    int currentId;
    /**
     * Path or URL of the listing video. Only slot 1 may hold it, and an empty string means there
     * is no video. hasvideo is derived from this value.
     */
    String videoFilepath = "";
    /**
     * One entry per slot, at index slot id − 1, with an empty string for an empty slot. For a
     * video in slot 1, the entry is the path of its first-frame thumbnail, not the video itself.
     */
    List<String> picFilepathList;
    /**
     * Set by the popup buttons. When true, the gallery may return several pictures, which fill
     * consecutive slots starting at currentId.
     */
    boolean bSelectPictureMul = true;
    /**
     * Resource id of the metro TextView, one of four rows, that the next map or list selection
     * writes into.
     */
    int nCurrentMetroResId;
    /**
     * Mirrors the price-negotiable checkbox. validateArticleInfoData turns it into the "可面议"
     * marker or an empty string.
     */
    boolean bPriceDiscuss = false;
    /**
     * Mirrors the show-amenities radio group and defaults to showing.
     */
    boolean bShowDevice = true;

    EditText etTitle, etHouseSize, etPrice, etCommunity;
    GridLayout glGridlayout;
    GridView gvDevice;
    TextView tvPageTitle;
    CheckBox cbShowphone, cbChechInAnyTime;

    /**
     * Adapter holding the 18 amenity flags. initDeviceList fixes their index order, and
     * validateArticleInfoData and showArticleInfo rely on it.
     */
    DeviceAdapter deviceAdapter;
    /**
     * Dropdown sources. mHouseType keeps only second-level categories with a non-empty issuname,
     * so its positions differ from those in categoryTwoList.
     */
    List<String> mHouseType;
    List<String> mRentType;
    RadioGroup rgShowDevice;
    RadioButton rbShowDeviceYes, rbShowDeviceNo;
    /**
     * Metro stations of the current city, or null when the city has none. Null hides the metro
     * rows and blocks metro selection.
     */
    List<Metro> metroCurrentCityList;
    /**
     * Everything the form sends. It is created in onCreate, replaced wholesale by handleGetArticle
     * when editing, and refreshed from the widgets by validateArticleInfoData.
     */
    ArticleInfo articleInfo;
    /**
     * Move-in time in milliseconds. It starts at the current time, is reset to it when "any time"
     * is ticked, and is set to the picked day's local midnight by the date dialog.
     */
    long checkinDate;
    /**
     * Map mode and preset text that setGeoPointStreet forwards to popupMapSelectActivity.
     */
    int mMapSelectType;
    String mStrSelectionIn; 
    /**
     * Street and village lists of the current county. They stay null until getCityInfo first runs,
     * which hands them empty to net_sendGetVillageAll to be filled. onClickStreet refuses to open
     * while either is null.
     */
    List<Category> streetList;
    List<Category> villageList;

    /**
     * Per-slot change flags, set by addPicToList, addVideoToList and delPhoto. When editing, a
     * slot whose flag is still false is sent as the nochange string so its stored file is kept.
     */
    public boolean[] bPicChange = {false, false, false, false, false, false, false, false, false, false};
    /**
     * Reverse-geocoded location of the chosen community. It is kept so that checkCountyIsChanged
     * can compare its county with a later county choice.
     */
    LocationInfo locationInfoCommunity = null;

    /**
     * Deletes the temp pictures written by checkGlideFinish. Setting timer to null also matters: a
     * runnable the timer task has already posted checks timer != null and then does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearIssuTempImage();
        // 关闭定时器
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
    /**
     * Reads the launch extras, settles the defaults, builds the widgets and starts the lookups.
     * The order matters. articleInfo must exist before extras are copied into it, and
     * geoPointCounty is assigned after getCityInfo because getCityInfo clears it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_house_relationship);

        // The chat icon is only hidden; its click listener is still installed further down.
        if (!MainActivity.instance.supportChat) {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }
        View v = findViewById(R.id.main);
        Drawable background = ContextCompat.getDrawable(this, R.drawable.gradient_background);
        v.setBackground(background);

        AndroidBug5497Workaround.assistActivity(this); //解决EditView在键盘下的bug

        articleInfo = new ArticleInfo();
        articleInfo.ResetString();

        Intent intentIn = getIntent();
        Bundle bundle = intentIn.getExtras();
        // Missing numeric keys read as 0 and missing strings as null, which is why each region
        // string is checked below.
        housetypeid = bundle.getInt("housetypeid");
        renttypeid = bundle.getInt("renttypeid");
        articleid = bundle.getLong("articleid");

        // MainActivity maps the ids to display names, and these names preselect the house-type and
        // rent-type dropdowns.
        housetype = MainActivity.instance.getHousetype(housetypeid);
        renttypeIn = MainActivity.instance.getRenttype(renttypeid);
        communityNameIn = bundle.getString("communityNameIn");
        communityAddressIn = bundle.getString("communityAddressIn");
        strCurrentProvinceName = bundle.getString("provinceNameIn");
        strCurrentCityName = bundle.getString("cityNameIn");
        strCurrentCountyName = bundle.getString("countyNameIn");
        // The community's coordinates go straight into ArticleInfo. Later they decide which metro
        // stations and streets count as nearby.
        articleInfo.lat = bundle.getDouble("communitylat");
        articleInfo.lon = bundle.getDouble("communitylon");
        articleInfo.address = communityAddressIn;
        // Province and city fall back to MainActivity's current values when the caller gave none.
        if (strCurrentProvinceName == null || strCurrentProvinceName.isEmpty()) {
            strCurrentProvinceName = MainActivity.instance.getProvinceName();
        }
        if (strCurrentCityName == null || strCurrentCityName.isEmpty()) {
            strCurrentCityName = MainActivity.instance.getCityName();
        }
        // County fallback. When the selected city is the last-located city, the last county is
        // used if it lies in that city; otherwise MainActivity's county is used. In any other city
        // the county name comes from getCountyName. A county passed in the extras is never
        // overridden.
        if (MainActivity.instance.cityname.equals(MainActivity.instance.lastcity)) {
            if (strCurrentCountyName == null || strCurrentCountyName.isEmpty()) {
                if (MainActivity.instance.lastCountyIsInSelectedCity()) {
                    strCurrentCountyName = MainActivity.instance.lastcounty;
                } else {
                    strCurrentCountyName = MainActivity.instance.getCountyName();
                }
            }
        } else {
            if (strCurrentCountyName == null || strCurrentCountyName.isEmpty()) {
                strCurrentCountyName = MainActivity.instance.getCountyName();
            }
        }       
        // Starts the county, metro and street lookups for the names settled above. getCityInfo
        // sets geoPointCounty to null, so the assignment a few lines below gives the form a usable
        // centre straight away.
        getCityInfo();
        // Null community values become empty strings so the text fields and later isEmpty checks
        // work.
        if (communityNameIn == null) {
            communityNameIn = "";
        }
        if (communityAddressIn == null) {
            communityAddressIn = "";
        }
        EditText etCountyView = (EditText) findViewById(R.id.et_county);
        // Shown as "city-county". The names used later come from the strCurrent fields, not from
        // this text.
        String str = strCurrentCityName + "-" + strCurrentCountyName;
        etCountyView.setText(str);
        // The initial centre is MainActivity's last known position, not the county centre.
        geoPointCounty = new GeoPoint(MainActivity.instance.lastLat, MainActivity.instance.lastLon);
        // Matches the "any time" box, which is ticked further down.
        checkinDate = System.currentTimeMillis();

        EditText etAddressView = (EditText) findViewById(R.id.et_address);
        etAddressView.setText(communityAddressIn);
        EditText etCommunityView = (EditText) findViewById(R.id.et_community);
        etCommunityView.setText(communityNameIn);    
        etCommunity = (EditText) findViewById(R.id.et_community);
        etCommunity.setOnClickListener(this);
        findViewById(R.id.et_checkin_time).setOnClickListener(this);      
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_create_community).setOnClickListener(this);

        // Id and house type are copied now, so they are on ArticleInfo even before
        // validateArticleInfoData runs.
        articleInfo.id = articleid;
        articleInfo.housetype = housetype;
        articleInfo.housetypeid = housetypeid;
        etHouseSize = (EditText) findViewById(R.id.et_size);
        etPrice = (EditText) findViewById(R.id.et_price);
        cbShowphone = (CheckBox) findViewById(R.id.cb_showphone);
        // Ticked by default. onClick ticks it again on every tap, so the box can't be cleared.
        cbShowphone.setChecked(true);
        cbShowphone.setOnClickListener(this);    
        
        mHouseType = new ArrayList<>();
        // Categories with an empty issuname are skipped and can't be chosen for a listing.
        for (int i=0; i<MainActivity.instance.categoryTwoList.size(); i++) {
            if (MainActivity.instance.categoryTwoList.get(i).issuname.isEmpty()) {
                continue;
            }
            mHouseType.add(MainActivity.instance.categoryTwoList.get(i).name);
        }
        mRentType = new ArrayList<>();
        for (int i=0; i<MainActivity.instance.categoryOneList.size(); i++) {
            mRentType.add(MainActivity.instance.categoryOneList.get(i).name);
        }
        // Both must run before showArticleInfo or validateArticleInfoData, which index into the
        // amenity list and the ten slots.
        initDeviceList();
        initpicFilepathList();
        etTitle = (EditText) findViewById(R.id.et_title);    
      
        findViewById(R.id.et_county).setOnClickListener(this);
        findViewById(R.id.tv_street).setOnClickListener(this);
        findViewById(R.id.tv_metro).setOnClickListener(this);
        findViewById(R.id.tv_metro2).setOnClickListener(this);
        findViewById(R.id.tv_metro3).setOnClickListener(this);
        findViewById(R.id.tv_metro4).setOnClickListener(this);
        findViewById(R.id.ib_backhome).setOnClickListener(this);
        findViewById(R.id.btn_preview).setOnClickListener(this);
        findViewById(R.id.btn_savedraft).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.iv_metro_location).setOnClickListener(this);
        findViewById(R.id.iv_metro2_location).setOnClickListener(this);
        findViewById(R.id.iv_metro3_location).setOnClickListener(this);
        findViewById(R.id.iv_metro4_location).setOnClickListener(this);
        findViewById(R.id.iv_metro_select).setOnClickListener(this);
        findViewById(R.id.iv_metro2_select).setOnClickListener(this);
        findViewById(R.id.iv_metro3_select).setOnClickListener(this);
        findViewById(R.id.iv_metro4_select).setOnClickListener(this);
        findViewById(R.id.iv_street_select).setOnClickListener(this);
        findViewById(R.id.iv_street_location).setOnClickListener(this);
        findViewById(R.id.iv_school_location).setOnClickListener(this);
        findViewById(R.id.iv_community_location).setOnClickListener(this);
        findViewById(R.id.iv_address_location).setOnClickListener(this);
        findViewById(R.id.iv_surrounding_location).setOnClickListener(this);
        findViewById(R.id.btn_deepseek_create_title).setOnClickListener(this);
        findViewById(R.id.btn_deepseek_create_detail).setOnClickListener(this);
        // The text-generation buttons and their notes are hidden when MainActivity reports no
        // support for them.
        if (!MainActivity.instance.supportDeepseek) {
            findViewById(R.id.btn_deepseek_create_title).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_deepseek_create_detail).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_deepseek_create_title_note).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_deepseek_create_detail_note).setVisibility(View.INVISIBLE);
        }    
        

        findViewById(R.id.tv_highlights).setOnClickListener(this);
        findViewById(R.id.btn_select_detail_model).setOnClickListener(this);
        // Defaults: the parking price is not included, and the community position is the one
        // selected (showlat2flag 0).
        RadioButton rbIncludeParkingNo = (RadioButton) findViewById(R.id.rb_includeparking_no);
        rbIncludeParkingNo.setChecked(true);

        CheckBox cb = (CheckBox) findViewById(R.id.cb_price_discuss);
        cb.setOnCheckedChangeListener(this);

        RadioButton rbShowcommunitylat = (RadioButton) findViewById(R.id.rb_showcommunitylat);
        rbShowcommunitylat.setChecked(true);

        cbChechInAnyTime = (CheckBox) findViewById(R.id.cb_checkin_anytime);
        // The listener is attached before setChecked(true), so the handler runs once here. It
        // clears the date text and resets checkinDate.
        cbChechInAnyTime.setOnCheckedChangeListener(this);
        cbChechInAnyTime.setChecked(true);

        rgShowDevice = (RadioGroup) findViewById(R.id.rg_deviceshow);    
        rbShowDeviceYes = (RadioButton) findViewById(R.id.rb_deviceshowyes);
        rbShowDeviceNo = (RadioButton) findViewById(R.id.rb_deviceshowno);
        rbShowDeviceYes.setChecked(bShowDevice);
        // bShowDevice always follows the "yes" button; any change in the group re-reads it.
        rgShowDevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                bShowDevice = rbShowDeviceYes.isChecked();
            }
        });

        // A selectPos of 0 or more picks a row by index. A selectPos of -1 picks the row whose
        // text equals the last argument, as done for house type, rent type and the "元" unit.
        decorationSpinner = initSpinner(R.id.spinner_decoration, Arrays.asList(Config.decorationType), 0, "");
        housetypeSpinner = initSpinner(R.id.spinner_type, mHouseType, -1, housetype);
        depositSpinner = initSpinner(R.id.spinner_deposit, Arrays.asList(Config.depositType), 0, "");
        housefaceSpinner = initSpinner(R.id.spinner_face, Arrays.asList(Config.housefaceType), 0, "");
        priceYuanSpinner = initSpinner(R.id.spinner_price_yuan, Arrays.asList(Config.priceYuantType), -1, "元");
        bedroomSpinner = initSpinner(R.id.spinner_bedroom, Arrays.asList(Config.bedroomType), 0, "");
        livingroomSpinner = initSpinner(R.id.spinner_liveingroom, Arrays.asList(Config.livingroomType), 0, "");
        washroomSpinner = initSpinner(R.id.spinner_washroom, Arrays.asList(Config.washroomType), 0, "");     
        renttypeSpinner = initSpinner(R.id.spinner_renttype, mRentType, -1, renttypeIn);
        lifttypeSpinner = initSpinner(R.id.spinner_lift, Arrays.asList(Config.liftType), 0, "");
        parkinglotSpinner = initSpinner(R.id.spinner_parkinglot, Arrays.asList(Config.parkinglotType), 0, "");
        floorSpinner = initSpinner(R.id.spinner_floor, Arrays.asList(Config.floorType), 0, "");
        seehouseSpinner = initSpinner(R.id.spinner_see_house, Arrays.asList(Config.seehouseType), 1, "");
        shortrentSpinner = initSpinner(R.id.spinner_shortrent, Arrays.asList(Config.shortrentType), 1, "");        
        llShortrentSpinner = (LinearLayout) findViewById(R.id.ll_shortrent);
        // Rent types containing "租" use price unit index 2 and show the short-rent row. Dropdowns
        // also report their initial selection through onItemSelected once laid out, and the
        // rent-type branch there sets the deposit as well.
        if (renttypeIn.contains("租")) {
            priceYuanSpinner.setSelection(2);
            llShortrentSpinner.setVisibility(View.VISIBLE);
        } else {
            llShortrentSpinner.setVisibility(View.GONE);
        }
        tvPageTitle = (TextView) findViewById(R.id.tv_pagetitle);
        // Prefixes the layout's title: rent type A and house type B give "A-B-<layout title>".
        // Later changes in modifyHouseType and onItemSelected write only "A-B".
        String pageTitle = tvPageTitle.getText().toString();
        pageTitle = renttypeIn +"-" + housetype + "-" + pageTitle;
        tvPageTitle.setText(pageTitle);
        EditText etSize = (EditText) findViewById(R.id.et_size);
        // House size accepts decimals, and validateArticleInfoData parses it as a float.
        etSize.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // For a logged-in user, the phone field shows a masked username and is disabled.
        // validateArticleInfoData then sends the unmasked username instead of the field text.
        if (!MainActivity.instance.userInfo.username.isEmpty()) {
            EditText etPhoneView = (EditText) findViewById(R.id.et_phone);
            String strPhone = FormatUtil.maskPhoneNumber(MainActivity.instance.userInfo.username);
            etPhoneView.setText(strPhone);
            findViewById(R.id.et_phone).setEnabled(false);
        }
        // Editing: the stored listing is requested, and handleGetArticle fills the form with it.
        if (articleid != 0) {
            NetArticle.net_getArticle(this, articleid);
        }
        // Highlight choices are loaded once and cached on MainActivity.
        if (MainActivity.instance.hightlightsAll == null) {
            NetGetGeography.net_getHighlightsAll(this);
        }
        // The back gesture and the back button both go through notifyBackPressed, which may ask
        // before closing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                notifyBackPressed();               
            }
        });
        editTextChanged();    
        // With edge-to-edge enabled, the root view is padded by the system-bar insets so content
        // is not drawn under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v2, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v2.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });        
    }

    /**
     * Binds a dropdown to strList using item_select rows, with the closed view forced to black
     * 16sp text. The selection is set before the listener is attached. With -1, strType must equal
     * one of the entries for that entry to be selected.
     */
    public Spinner initSpinner(int spinnerID, List<String> strList, int selectPos, String strType) {
        Spinner spinner = (Spinner) findViewById(spinnerID);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_select, strList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTextColor(Color.BLACK); 
                textView.setTextSize(16); 
                return textView;
            }
           };     
        spinner.setAdapter(adapter);
        if (selectPos != -1) {
            spinner.setSelection(selectPos);
        } else {
            spinner.setSelection(adapter.getPosition(strType));
        }
        spinner.setOnItemSelectedListener(this);
        return spinner;
    }
    /**
     * On ACTION_DOWN, the keyboard is hidden when ViewUtil.isShouldHideInput reports the touch
     * against the focused view, and the touch then goes through normal dispatch. Other actions go
     * to the window first and fall back to onTouchEvent, as in the framework default.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewUtil.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) return true;
        return onTouchEvent(ev);
    } 
    /**
     * Installs the year check, the floor input filter and the total-floor watcher.
     */
    public void editTextChanged() {
        ((EditText) findViewById(R.id.et_year)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String strYear = s.toString();
                if (strYear.isEmpty()) {
                    return;
                }
                // Year cap: a typed year later than the current one is replaced by the current
                // year, with a toast. Example: with current year Y, typing Y+1 gives Y. Setting
                // the text runs the watcher again, but Y is not later than Y, so it stops there.
                Date date = new Date(System.currentTimeMillis());
                int year = date.getYear() + 1900;
                int nYear = Integer.parseInt(strYear);
                if (nYear > year) {
                    MainActivity.instance.showToast(MainActivity.instance, "年代输入错误");
                    ((EditText) findViewById(R.id.et_year)).setText(String.valueOf(year));
                    return;
                } 
            }
        });
        // Floor filter. Each inserted character must be a digit, '-' or '.', and '-' is accepted
        // only at the start and only when none is present yet. Example: "-2" passes, but typing
        // '-' after "3" is rejected. Returning "" drops the whole insertion, while null keeps it.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isDigit(c) && c != '-' && c != '.') {
                    return "";
                }
                if (c == '-' && dstart != 0) {
                    return "";
                }
                if (c == '-' && dest.toString().contains("-")) {
                    return "";
                }
            }
            return null;
        };
      
        ((EditText) findViewById(R.id.et_floor)).setFilters(new InputFilter[]{filter});
        ((EditText) findViewById(R.id.et_floor)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { 
                String strFloor = s.toString();
            }
        });

        ((EditText) findViewById(R.id.et_allfloor)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { 
                // Digits are extracted first, so "18层" gives 18. Any value above 9 moves the lift
                // dropdown to index 1; smaller values leave it unchanged.
                String strFloor = s.toString();
                strFloor = FormatUtil.extractDigits(strFloor);
                if (strFloor.isEmpty()) {
                    return;
                }
                int nFloor = Integer.parseInt(strFloor);
                if (nFloor > 9) {
                    lifttypeSpinner.setSelection(1);
                }
            }
        });
    }

    /**
     * Builds the 18 amenity toggles, all on by default. Their order is the index contract used by
     * validateArticleInfoData and showArticleInfo, so a new entry needs matching indices in both.
     * A tap flips yesorno and redraws the grid. The transparent selector hides the grid's press
     * highlight.
     */
    public void initDeviceList() {
        final List<Device> mList = new ArrayList<>();
        mList.add(new Device("电视机", R.drawable.havetv_yes, R.drawable.havetv_no, true));
        mList.add(new Device("微波炉", R.drawable.havemicrowave_yes, R.drawable.havemicrowave_no, true));
        mList.add(new Device("暖气", R.drawable.haveheater_yes, R.drawable.haveheater_no, true));
        mList.add(new Device("洗衣机", R.drawable.havewashmachine_yes, R.drawable.havewashmachine_no, true));
        mList.add(new Device("热水器", R.drawable.havewaterheater_yes, R.drawable.havewaterheater_no, true));
        mList.add(new Device("阳台", R.drawable.havebalcony_yes, R.drawable.havebalcony_no, true));
        mList.add(new Device("空调", R.drawable.haveac_yes, R.drawable.haveac_no, true));
        mList.add(new Device("衣柜", R.drawable.havecloset_yes, R.drawable.havecloset_no, true));
        mList.add(new Device("冰箱", R.drawable.havefridge_yes, R.drawable.havefridge_no, true));
        mList.add(new Device("燃气灶", R.drawable.havegasstove_yes, R.drawable.havegasstove_no, true));
        mList.add(new Device("WIFI", R.drawable.havewifi_yes, R.drawable.havewifi_no, true));
        mList.add(new Device("独卫", R.drawable.haveprivatebathroom_yes, R.drawable.haveprivatebathroom_no, true));
        mList.add(new Device("沙发", R.drawable.havesofa_yes, R.drawable.havesofa_no, true));
        mList.add(new Device("餐桌/椅", R.drawable.havechair_yes, R.drawable.havechair_no, true));
        mList.add(new Device("床/床垫", R.drawable.havebed_yes, R.drawable.havebed_no, true));
        mList.add(new Device("床上用品", R.drawable.havebedding_yes, R.drawable.havebedding_no, true));
        mList.add(new Device("厨房锅具", R.drawable.havecooker_yes, R.drawable.havecooker_no, true));
        mList.add(new Device("餐具", R.drawable.havetableware_yes, R.drawable.havetableware_no, true));
        deviceAdapter = new DeviceAdapter(this, mList);
        gvDevice = (GridView) findViewById(R.id.gv_device);
        gvDevice.setNumColumns(6);
        gvDevice.setAdapter(deviceAdapter);
        gvDevice.setSelector(new ColorDrawable(0));   

        gvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mList.get(position).yesorno = !mList.get(position).yesorno;
                deviceAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Inflates the ten slot views, each a fifth of the screen wide, and gives them ids 1 to 10 so
     * onClick and onLongClick can tell slots apart by id. Slot 1 is labelled for a picture or
     * video, the others for pictures, and every path starts empty.
     */
    public void initpicFilepathList() {
        glGridlayout = (GridLayout) findViewById(R.id.gl_piclist);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        picFilepathList = new ArrayList<String>();
        for (int i=0; i<PIC_COUNT; i++) {
            View convertView= LayoutInflater.from(this).inflate(R.layout.item_addpic, null);
            ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(R.drawable.add_bigicon);
            TextView tv_iconnumber = (TextView) convertView.findViewById(R.id.tv_iconnumber);
            if (i == 0) {
                tv_iconnumber.setText(String.format("%d:图片/视频", i+1));
            } else {
                tv_iconnumber.setText(String.format("%d:图片", i+1));
            }
            convertView.setId(i+1);
            convertView.setOnClickListener(this);
            convertView.setOnLongClickListener(this);
            glGridlayout.addView(convertView, layoutParams); 
            picFilepathList.add("");
        }
    }
    /**
     * Stores the city's metro list. Null hides all four metro rows; anything else shows them.
     */
    public void setMetroCurrentCityList(List<Metro> metroList) {    
        metroCurrentCityList = metroList;
        if (metroList == null) {
            findViewById(R.id.ll_metro).setVisibility(View.GONE);
            findViewById(R.id.ll_metro2).setVisibility(View.GONE);
            findViewById(R.id.ll_metro3).setVisibility(View.GONE);
            findViewById(R.id.ll_metro4).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_metro).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_metro2).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_metro3).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_metro4).setVisibility(View.VISIBLE);
        }          
    }
    /**
     * Fills the metro rows from a list of nearby stations, clearing all four rows first. The first
     * station is always taken, but stations 2 to 4 only when within 1000 m of the listing's
     * coordinates. Example: a second station 800 m away fills row 2, while one at 1200 m leaves it
     * blank.
     */
    public void setNearMetroList(List<Metro> metroList) {
        articleInfo.metro = "";  articleInfo.metrostation = "";
        ((TextView) findViewById(R.id.tv_metro)).setText("");
        articleInfo.metro2 = "";  articleInfo.metrostation2 = "";
        ((TextView) findViewById(R.id.tv_metro2)).setText("");
        articleInfo.metro3 = "";  articleInfo.metrostation3 = "";
        ((TextView) findViewById(R.id.tv_metro3)).setText("");
        articleInfo.metro4 = "";  articleInfo.metrostation4 = "";
        ((TextView) findViewById(R.id.tv_metro4)).setText("");

        if (metroList == null || metroList.isEmpty()) {  
            return;
        }     
        articleInfo.metro = metroList.get(0).linename;  articleInfo.metrostation = metroList.get(0).stationname; 
        ((TextView) findViewById(R.id.tv_metro)).setText(articleInfo.metro+"-"+articleInfo.metrostation);
        if (metroList.size() >= 2) {
            GeoPoint p1 = new GeoPoint(metroList.get(1).lat, metroList.get(1).lon);
            GeoPoint p2 = new GeoPoint(articleInfo.lat, articleInfo.lon);
            double dis = p1.distanceToAsDouble(p2);
            if (dis <= 1000) {
                articleInfo.metro2 = metroList.get(1).linename;  articleInfo.metrostation2 = metroList.get(1).stationname; 
                ((TextView) findViewById(R.id.tv_metro2)).setText(articleInfo.metro2+"-"+articleInfo.metrostation2);
            }
        }
        if (metroList.size() >= 3) {
            GeoPoint p1 = new GeoPoint(metroList.get(2).lat, metroList.get(2).lon);
            GeoPoint p2 = new GeoPoint(articleInfo.lat, articleInfo.lon);
            double dis = p1.distanceToAsDouble(p2);
            if (dis <= 1000) {
                articleInfo.metro3 = metroList.get(2).linename;  articleInfo.metrostation3 = metroList.get(2).stationname; 
                ((TextView) findViewById(R.id.tv_metro3)).setText(articleInfo.metro3+"-"+articleInfo.metrostation3);
            }
        }
        if (metroList.size() >= 4) {
            GeoPoint p1 = new GeoPoint(metroList.get(3).lat, metroList.get(3).lon);
            GeoPoint p2 = new GeoPoint(articleInfo.lat, articleInfo.lon);
            double dis = p1.distanceToAsDouble(p2);
            if (dis <= 1000) {
                articleInfo.metro4 = metroList.get(3).linename;  articleInfo.metrostation4 = metroList.get(3).stationname; 
                ((TextView) findViewById(R.id.tv_metro4)).setText(articleInfo.metro4+"-"+articleInfo.metrostation4);
            }
        }      
    }
    /**
     * Puts a picked or recorded video into slot currentId. A duration over 120000 ms or a size
     * over 300 MiB is refused with a message, and a size over 60 MiB shows a large-file note. The
     * first frame is saved and shown; the slot path becomes that thumbnail, while videoFilepath
     * keeps the video. Example: a 150000 ms clip is reported as 150 seconds.
     */
    public void addVideoToList(String strVideoFilepath) throws IOException {
        File file = new File(strVideoFilepath);
        Uri uri = Uri.fromFile(file);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this, uri);
        String videoLength = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.release();
        int videoLenghInMilliSecond = Integer.parseInt(Objects.requireNonNull(videoLength));
        if (videoLenghInMilliSecond > 2*60*1000) {
            String strMsg = String.format("当前视频时长%d秒\n上传视频不能超过120秒", videoLenghInMilliSecond/1000);
            MainActivity.instance.MessageBox(this, "提示", strMsg, false);
            return;        
        }
        if (file.length() > 1024 * 1024 * 300) {
            String strMsg = String.format("当前视频文件大小%dM\n上传视频不能超过300M", file.length()/(1024*1024));
            MainActivity.instance.MessageBox(this, "提示", strMsg, false);
            return;
        }
        if (file.length() > 1024 * 1024 * 60) {
            findViewById(R.id.tv_bigfile_notify).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_bigfile_notify).setVisibility(View.GONE);
        }
        // currentId must already hold the slot, set by popupMenu or by the picker launchers.
        View convertView= glGridlayout.getChildAt(currentId-1);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tvIconnumber = (TextView) convertView.findViewById(R.id.tv_iconnumber);
        if (currentId == 1) {
            tvIconnumber.setText("1:视频");
        }
        // Clearing first cancels any pending Glide load for this view, so an older request can't
        // overwrite the new thumbnail.
        Glide.with(this).clear(ivIcon);

        Bitmap bm = VideoUtil.getFirstFrameOfVideo(strVideoFilepath);
        // The thumbnail file gets a timestamp name, so repeated picks don't reuse one file.
        File fileFirstFrame = FileUtil.saveBitmapToFileByName(bm, System.currentTimeMillis() +".jpg", this);
        String strFirstFrameOfVideoFilename = fileFirstFrame.getAbsolutePath();
        System.out.println("视频第一帧Thumail文件: " + strFirstFrameOfVideoFilename);
           
        Glide.with(this).load(strFirstFrameOfVideoFilename).into(ivIcon);
        picFilepathList.set(currentId-1, strFirstFrameOfVideoFilename);
        videoFilepath = strVideoFilepath;
        bPicChange[currentId-1] = true;
    }
    /**
     * Shows a picture in slot id, ignoring ids above 10, which caps a multi-picture pick near the
     * end. Example: five pictures starting at slot 8 fill slots 8, 9 and 10 only. A picture in
     * slot 1 replaces any video there.
     */
    public void addPicToList(String strPicFilepath, int id) {
        if (id > PIC_COUNT) {
            return;
        }
        View convertView= glGridlayout.getChildAt(id-1);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tvIconnumber = (TextView) convertView.findViewById(R.id.tv_iconnumber);
        if (id == 1) {
            tvIconnumber.setText("1:图片");
            videoFilepath = "";
            findViewById(R.id.tv_bigfile_notify).setVisibility(View.GONE);
        }
        Glide.with(this).clear(ivIcon);
        Glide.with(this).load(strPicFilepath).into(ivIcon);
        picFilepathList.set(id-1, strPicFilepath);
        bPicChange[id-1] = true;
    }
    /**
     * Empties a slot back to the add icon. The slot is still marked changed, so an update sends
     * the empty path rather than the nochange marker. Emptying slot 1 also drops the video.
     */
    void delPhoto(int id) {
        View convertView= glGridlayout.getChildAt(id-1);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        Glide.with(this).clear(ivIcon);  
        ivIcon.setImageResource(R.drawable.add_bigicon);
        picFilepathList.set(id-1, "");
        if (id == 1) {
            videoFilepath = "";
            TextView tvIconnumber = (TextView) convertView.findViewById(R.id.tv_iconnumber);        
            tvIconnumber.setText("1:图片或视频");
            findViewById(R.id.tv_bigfile_notify).setVisibility(View.GONE);
        }
        bPicChange[id-1] = true;
    }
    /**
     * Inserts an empty image row into external MediaStore and returns its URI, which the camera
     * then writes the photo to.
     */
    public Uri createUri() {
        // 准备uri对象，用于存储照片
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "MyPicture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on" + System.currentTimeMillis());
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); //insert() 返回了一个uri类型的对象，用于说明添加的图像数据
    }
    /////////////////////////////////////////////////////////////////
    private void requestPhotosPermission(int id, int nRequestType) { //nRequestType //11:选择图片返回,  13:拍照返回,  14:选择视频返回,  15:拍摄视频返回
        // Below Android 13, picking needs WRITE_EXTERNAL_STORAGE and CAMERA; from Android 13 on,
        // it needs CAMERA and READ_MEDIA_IMAGES. With both granted, the action for nRequestType
        // runs at once. Otherwise an explanation overlay is shown and nRequestType is used as the
        // request code, so onRequestPermissionsResult resumes the same action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { //如果当前是安卓13之前，则获取读写权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                switch (nRequestType) {
                    case 11: SelectPhoto(id);  break;
                    case 13: TakePhoto(id);  break;
                    case 14: SelectVideo(id);  break;
                    case 15: ShootVideo(id);  break;
                }
            } else {
                MainActivity.instance.showPermissionExplanationOverlay(this, "我们需要获取您的相机、相册存储权限，以便为您选择、拍摄及保存房源照片");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, nRequestType); //申请读写权限
            }            
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                switch (nRequestType) {
                    case 11: SelectPhoto(id);  break;
                    case 13: TakePhoto(id);  break;
                    case 14: SelectVideo(id);  break;
                    case 15: ShootVideo(id);  break;
                }
            } else {
                MainActivity.instance.showPermissionExplanationOverlay(this, "我们需要获取您的相机、相册存储使用权限，以便为您选择、拍摄及保存房源照片");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, nRequestType); //申请读写权限
            }           
        }
    }
    /**
     * Recording adds RECORD_AUDIO to the picture permissions. The request always uses code 15, so
     * onRequestPermissionsResult calls ShootVideo once all three are granted.
     */
    private void requestCameraAndRecordAndStoregePermission(int id, int nRequestType) { //nRequestType //11:选择图片返回,  13:拍照返回,  14:选择视频返回,  15:拍摄视频返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { //如果当前是安卓13之前，则获取读写权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && 
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                ShootVideo(id);           
            } else {
                MainActivity.instance.showPermissionExplanationOverlay(this, "我们需要获取您的麦克风、相机及相册存储权限，以便为您录制及保存房源视频");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 15); //申请读写权限
            }            
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                ShootVideo(id);
            } else {
                MainActivity.instance.showPermissionExplanationOverlay(this, "我们需要获取您的麦克风、相机及相册存储权限，以便为您录制及保存房源视频");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 15); //申请读写权限
            }
        }
    }
    /**
     * Photo-taking variant: it checks the same permission pairs as requestPhotosPermission, uses
     * the fixed code 13 and ends in TakePhoto.
     */
    private void requestCameraAndStoregePermission(int id, int nRequestType) { //nRequestType //11:选择图片返回,  13:拍照返回,  14:选择视频返回,  15:拍摄视频返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { //如果当前是安卓13之前，则获取读写权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                TakePhoto(id);
            } else {
                MainActivity.instance.showPermissionExplanationOverlay(this, "我们需要获取您的相机、相册存储使用权限，以便为您拍摄及保存房源照片");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 13); //申请读写权限
            }            
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                TakePhoto(id);
            } else {
                MainActivity.instance.showPermissionExplanationOverlay(this, "我们需要获取您的相机、相册存储权限，以便为您拍摄及保存房源照片");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, 13); //申请读写权限
            }           
        }
    }
    /**
     * The explanation overlay is dismissed first, whatever the outcome. Codes 11 and 14 test only
     * the first result, which is the storage or media permission in the request arrays, so a
     * refused camera still lets the gallery open. Codes 13 and 15 need every result granted. The
     * slot comes from currentId. Other codes, such as 16 from takePictureLauncher, only close the
     * overlay.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {  //  0:允许     -1：禁止
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (MainActivity.instance.explanationDialog != null) {
            MainActivity.instance.explanationDialog.dismiss();
            MainActivity.instance.explanationDialog = null;
        }
        switch (requestCode) {
            case 11: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPhoto(currentId);
                }
                break;
            }
            case 13: {
                if (grantResults.length > 0) {
                    boolean allPermissionsGranted = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false;
                            break;
                        }
                    }
                    if (allPermissionsGranted) {
                        TakePhoto(currentId);
                    }
                }
                return;
            }
            case 14: { 
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectVideo(currentId);
                }
                break;
            }
            case 15: {
                if (grantResults.length > 0) {
                    boolean allPermissionsGranted = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false;
                            break;
                        }
                    }
                    if (allPermissionsGranted) {
                        ShootVideo(currentId);
                    }
                }
                return;
            }           
        }
    }
    /////////////////////////////////////////////////////////////////
    void TakePhoto(int id) {
        // A keep-alive foreground service is started before leaving for the camera;
        // takePictureLauncher's callback and onResume stop it. imagePhotoUri must be set before
        // launch because the callback queries it.
        BackgroundGuard.startKeepAlive(this, ForegroundGuardService.class, true, "camera");
        Log.v(TAG, "TakePhoto");
        currentId = id;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePhotoUri = createUri();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagePhotoUri);
        takePictureLauncher.launch(takePictureIntent);
    }
    /**
     * Opens the gallery for one video. With direct return, the first result goes straight to
     * addVideoToList, and an IOException there is rethrown unchecked. onResume stops the
     * keep-alive started here.
     */
    void SelectVideo(int id) {
        BackgroundGuard.startKeepAlive(this, ForegroundGuardService.class, true, "video");
        currentId = id;
        OnResultCallbackListener<LocalMedia> mOnResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                String path = result.get(0).getRealPath();          //Android10以下是真实路径，android10+是沙盒路径
                String path2 = result.get(0).getAvailablePath();    //相对路径，无用
                Uri uri = Uri.parse(result.get(0).getPath());       //需要处理content://形式的路径
                System.out.println("选择视频-视频路径: " + path);
                try {
                    addVideoToList(path);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            @Override
            public void onCancel() {}
        };
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .forResult(mOnResultCallbackListener);
    }
    /**
     * Launches the in-app recorder with request code 15. onActivityResult stops the keep-alive and
     * adds the clip.
     */
    void ShootVideo(int id) {
        currentId = id;
        BackgroundGuard.startKeepAlive(this, ForegroundGuardService.class, true, "video");
        Log.v(TAG, "ShootVideo");
        startActivityForResult(new Intent(this, MediaRecorderActivity.class), 15);
    }
    /**
     * Opens the gallery for pictures, in single or multiple mode depending on bSelectPictureMul.
     * Result i goes to slot currentId + i; for example, three pictures picked from slot 4 fill
     * slots 4, 5 and 6.
     */
    void SelectPhoto(int id) {
        BackgroundGuard.startKeepAlive(this, ForegroundGuardService.class, true, "camera");
        currentId = id;
        OnResultCallbackListener<LocalMedia> mOnResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                BackgroundGuard.stopKeepAlive(HouseRelationshipActivity.this, ForegroundGuardService.class);
                for (int i = 0; i < result.size(); i++) {
                    String path = result.get(i).getRealPath();          //Android10以下是真实路径，android10+是沙盒路径
                    String path2 = result.get(i).getAvailablePath();    //相对路径，无用
                    System.out.println("图片路径: " + path);
                    addPicToList(path, currentId+i);
                }
            }
            @Override
            public void onCancel() {}
        };
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(bSelectPictureMul?SelectModeConfig.MULTIPLE:SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .forResult(mOnResultCallbackListener);
    }
    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. On success, the file path is read from the DATA column of imagePhotoUri
     * and shown in slot currentId. A cancelled capture only stops the keep-alive.
     */
    ActivityResultLauncher<Intent> takePictureLauncher = registerForActivityResult( //判断是否拍照结束
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                BackgroundGuard.stopKeepAlive(HouseRelationshipActivity.this, ForegroundGuardService.class);
                if (result.getResultCode() != RESULT_OK) {
                    return;
                }
                System.out.println("inputStream SUCC Uri path:" + imagePhotoUri.toString());
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(imagePhotoUri, filePathColumns, null, null, null);
                if (c != null && c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String mImagePath = c.getString(columnIndex);
                    System.out.println("inputStream Uri all path 2:" + mImagePath);
                    c.close();
                    try { getTakePhotoFilepath(mImagePath); } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // After a successful capture, a missing WRITE_EXTERNAL_STORAGE grant is requested
                // with code 16. onRequestPermissionsResult uses that code only to close the
                // overlay.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    MainActivity.instance.showPermissionExplanationOverlay(this, "我们需要获取您的相册存储权限，以便为您拍照后自动保存");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16); //申请读写权限
                }
            });
    /**
     * Forwards the captured file path to slot currentId.
     */
    private void getTakePhotoFilepath(String strTakeFilepath) throws JSONException {
        addPicToList(strTakeFilepath, currentId);
    }
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes child results by request code. For recording (15), the keep-alive is stopped
        // before the result check, so a cancelled recording stops it too. Every branch needs
        // RESULT_OK and non-null extras, and empty values are mostly ignored so the current text
        // stays.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 15) {
            BackgroundGuard.stopKeepAlive(this, ForegroundGuardService.class);
        }
        if (resultCode != Activity.RESULT_OK) {
            return;   //当没有选择视频直接跳出时，resultCode == Activity.RESULT_CANCELED
        }      
        if (requestCode == 61) {     // 从详细模板返回
            if (data != null) {   
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strDetail = bundle.getString("detail");
                    if (strDetail != null && !strDetail.isEmpty()) {
                        articleInfo.detail = strDetail;
                        EditText etTitleView = findViewById(R.id.et_detail);
                        etTitleView.setText(strDetail);
                    }
                }
            }
        } else if (requestCode == 59) { // 从标题DeepSeek返回
            if (data != null) {   
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strTitle = bundle.getString("title");
                    if (strTitle != null && !strTitle.isEmpty()) {
                        setArticleTitle(strTitle);
                    }
                }
            }
        } else if (requestCode == 58) { // 从详细介绍DeepSeek返回
            if (data != null) {   
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strDetail = bundle.getString("detail");
                    if (strDetail != null && !strDetail.isEmpty()) {
                        setArticleDetail(strDetail);
                    }
                }
            }
        } else if (requestCode == 15) { // 录制视频返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    boolean bResult = bundle.getBoolean("Result");                  // true:表示录像succ
                    String strVideoFilename = bundle.getString("videofilename");
                    if (bResult && strVideoFilename != null && !strVideoFilename.isEmpty()) {
                        System.out.println("拍摄视频-视频路径: " + strVideoFilename);
                        try {
                            addVideoToList(strVideoFilename);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        } else if (requestCode == 105) { // 从亮点返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strSelection = bundle.getString("Selection");
                    if (strSelection != null && !strSelection.isEmpty()) {
                        EditText etSurroundingView = findViewById(R.id.et_keywords);
                        etSurroundingView.setText(strSelection);
                    }
                }
            }
        }  else if (requestCode == 104) { // 从周边标注返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strSurrounding = bundle.getString("Surrounding");
                    if (strSurrounding != null && !strSurrounding.isEmpty()) {
                        EditText etSurroundingView = findViewById(R.id.et_surrounding);
                        etSurroundingView.setText(strSurrounding);
                    }
                }
            }
        }  else if (requestCode == 101) { // 从学校标注返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strSchool = bundle.getString("School");
                    if (strSchool != null && !strSchool.isEmpty()) {
                        EditText etSchoolView = findViewById(R.id.et_school);
                        etSchoolView.setText(strSchool);
                    }
                }
            }
        }  else if (requestCode == 103) { // 从地址标注返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strAddress = bundle.getString("Address");
                    // Coordinates of the marked address go to lat2/lon2 even when no address text
                    // comes back, while lat/lon keep the community position.
                    articleInfo.lat2 = bundle.getDouble("lat");
                    articleInfo.lon2 = bundle.getDouble("lon");
                    if (strAddress != null && !strAddress.isEmpty()) {
                        EditText etSchoolView = findViewById(R.id.et_address);
                        etSchoolView.setText(strAddress);
                    }
                }
            }
        }  else if (requestCode == 107) { // 从街道标注返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strStreet = bundle.getString("Street");
                    if (strStreet != null && !strStreet.isEmpty()) {
                        ((TextView) findViewById(R.id.tv_street)).setText(strStreet);
                    }
                }
            }
        }  else if (requestCode == 108) { // 从地铁标注返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strMetroStation = bundle.getString("Metro");
                    if (strMetroStation != null && !strMetroStation.isEmpty()) {
                        // The map's station text is matched to a known line and station. With no
                        // match, the row becomes empty.
                        String metroStation = metroStringToLineStation(strMetroStation);
                        ((TextView) findViewById(nCurrentMetroResId)).setText(metroStation);
                    }
                }
            }
        } else if (requestCode == 109 || requestCode == 102 || requestCode == 106 || requestCode == 110) {
            //109-小区标注, 102-住房标注, 106-写字楼标注, 110-创建小区    
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String strAddress = bundle.getString("Address");
                    String strCommunity = bundle.getString("Community");
                    double lat = bundle.getDouble("lat");
                    double lon = bundle.getDouble("lon");
                    String strHouseType = bundle.getString("type");
                    // A missing type becomes an empty string so the equals tests below work.
                    strHouseType = strHouseType != null ? strHouseType : "";
                    CommunityBase communityBase = (CommunityBase) bundle.getSerializable("CommunityBase");                
                    if (strAddress != null && !strAddress.isEmpty()) {
                        EditText etAddressView = findViewById(R.id.et_address);
                        etAddressView.setText(strAddress);
                    }
                    // A named community sets both coordinate pairs, then requests the county and
                    // the nearby metro stations at that point.
                    if (strCommunity != null && !strCommunity.isEmpty()) {
                        EditText etCommunityView = findViewById(R.id.et_community);
                        etCommunityView.setText(strCommunity);                    
                        articleInfo.community = strCommunity;
                        articleInfo.lat = lat;
                        articleInfo.lon = lon;   
                        articleInfo.lat2 = lat;     
                        articleInfo.lon2 = lon;     
                        NetGetTianditu.net_sendGetCountyLocationByLatLon(this, lat, lon, strCommunity);   
                        NetHandle.net_SearchMetroByLatLon(this, lat, lon);
                    }
                    // House type is inferred, with the name checked before the type. Office words
                    // ("大厦", "广场", "写字楼") give 写字楼, then "公寓" and "商住楼" give themselves.
                    // Otherwise, type "普通住宅" or "别墅", or a name containing "别墅", gives 普通住宅; type
                    // "大厦" gives 写字楼; anything else gives 普通住宅. A CommunityBase extra replaces the
                    // name and type used. Example: "X公寓" with type 普通住宅 becomes 公寓.
                    String localType = "";
                    if (communityBase != null) {
                        strCommunity = communityBase.name;
                        strHouseType = communityBase.type;
                    }
                    if (strCommunity.contains("大厦") || strCommunity.contains("广场") || strCommunity.contains("写字楼")) {
                        localType = "写字楼";
                        modifyHouseType(localType);
                    } else if (strCommunity.contains("公寓")) {
                        localType = "公寓";
                        modifyHouseType(localType);
                    } else if (strCommunity.contains("商住楼")) {
                        localType = "商住楼";
                        modifyHouseType(localType);
                    } else { 
                        if (strHouseType.equals("普通住宅") || strHouseType.equals("别墅") || strCommunity.contains("别墅")) {
                            localType = "普通住宅";
                            modifyHouseType(localType);
                        } else if (strHouseType.equals("大厦")) {
                            localType = "写字楼";
                            modifyHouseType(localType);
                        } else {
                            localType = "普通住宅";
                            modifyHouseType(localType);
                        }
                    }
                }
            }
        }  else if (requestCode == 30) { // 从预览返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The preview returned a listing, which is passed on as this screen's own
                    // result before the form closes. Adding the extra after setResult still
                    // reaches the caller because setResult keeps the same Intent object.
                    ArticleInfo articleInfoReturn = (ArticleInfo) bundle.getSerializable("ArticleInfo");
                    if (articleInfoReturn != null) {
                        Intent intent = new Intent();
                        this.setResult(RESULT_OK, intent);
                        intent.putExtra("ArticleInfo", articleInfoReturn);
                        finish();
                    }
                }
            }
        }
    }  

    /**
     * Shows the slot menu above the tapped slot, with x = -viewWidth/2 - ((screenWidth - 48)/5 +
     * 6)/2 and y = -viewHeight - 35dp. Example: a 200 px slot on a 1080 px screen gives x = -100 -
     * 106 = -206. The arrow moves 45dp for slots 5 and 10 and -50dp for slot 6, and stays put for
     * the rest. Buttons are null-checked because each menu layout holds a different subset.
     */
    public void popupMenu(View view, int id, int menuLayoutID) {
        // 加载菜单布局文件
        View popupView = LayoutInflater.from(this).inflate(menuLayoutID, null);

        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置PopupWindow的焦点，使得点击其他区域可以关闭PopupWindow
        popupWindow.setFocusable(true);

        // PopupWindow显示在某个视图下面
        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();

        int nWindowsWidth = ScreenUtils.getScreenWidth(this);
        int x = -viewWidth / 2 - ((nWindowsWidth - 48)/5 + 6)/2;
        int y = -viewHeight - ViewUtil.dp2px(this, 35);
        popupWindow.showAsDropDown(view, x, y);
        ImageView iv_indicator = (ImageView) popupView.findViewById(R.id.iv_indicator);
        // 添加倒三角形箭头的动画
        ObjectAnimator animator;
        if (id == 5 || id == 10) {
            animator = ObjectAnimator.ofFloat(iv_indicator, "translationX", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));
        } else if (id == 6) {
            animator = ObjectAnimator.ofFloat(iv_indicator, "translationX", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -50, getResources().getDisplayMetrics()));
        } else {
            animator = ObjectAnimator.ofFloat(iv_indicator, "translationX", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        }   
        animator.setDuration(500);  // 动画时长为500毫秒
        animator.start();  // 启动动画

        // 给PopupWindow中的选项添加点击事件监听器
        Button btnUploadPic = (Button) popupView.findViewById(R.id.btn_upload_pic);
        Button btnUploadPicMul = (Button) popupView.findViewById(R.id.btn_upload_pic_mul);
        Button btnTakePic = (Button) popupView.findViewById(R.id.btn_take_pic);
        Button btnUploadVideo = (Button) popupView.findViewById(R.id.btn_upload_video);
        Button btnShootVideo = (Button) popupView.findViewById(R.id.btn_shoot_video);
        Button btnDelete = (Button) popupView.findViewById(R.id.btn_delete);
        // Each add button records the slot in currentId, asks for the needed permissions with its
        // action code, and closes the menu. Only delete acts at once.
        if (btnUploadPic != null) {
            btnUploadPic.setOnClickListener(v -> {
                // 处理选项点击事件并关闭PopupWindow
                currentId = id;
                bSelectPictureMul = false;
                requestPhotosPermission(id, 11); //11:选择图片返回,  13:拍照返回,  14:选择视频返回,  15:拍摄视频返回
                popupWindow.dismiss();
            });
        }  
        if (btnUploadPicMul != null) {
            btnUploadPicMul.setOnClickListener(v -> {
                // 处理选项点击事件并关闭PopupWindow
                currentId = id;
                bSelectPictureMul = true;
                requestPhotosPermission(id, 11); //11:选择图片返回,  13:拍照返回,  14:选择视频返回,  15:拍摄视频返回
                popupWindow.dismiss();
            });
        }       
        if (btnTakePic != null) {
            btnTakePic.setOnClickListener(v -> {
                // 处理选项点击事件并关闭PopupWindow
                currentId = id;
                requestCameraAndStoregePermission(id, 13); //11:选择图片返回,  13:拍照返回,  14:选择视频返回,  15:拍摄视频返回
                popupWindow.dismiss();
            });
        }
        if (btnUploadVideo != null) {
            btnUploadVideo.setOnClickListener(v -> {
                // 处理选项点击事件并关闭PopupWindow
                currentId = id;
                requestPhotosPermission(id, 14); //11:选择图片返回,  13:拍照返回,  14:选择视频返回,  15:拍摄视频返回
                popupWindow.dismiss();
            });
        }   
        if (btnShootVideo != null) {
            btnShootVideo.setOnClickListener(v -> {
                // 处理选项点击事件并关闭PopupWindow
                currentId = id;
                requestCameraAndRecordAndStoregePermission(id, 15); //11:选择图片返回,  13:拍照返回,  14:选择视频返回,  15:拍摄视频返回
                popupWindow.dismiss();
            });
        }
        if (btnDelete != null) {
            btnDelete.setOnClickListener(v -> {
                // 处理删除点击事件并关闭PopupWindow
                delPhoto(id);
                popupWindow.dismiss();
            });
        }
    }  
    /**
     * Copies every widget into articleInfo. Empty numeric fields become 0, and the metro, street
     * and amenity values are split or indexed back from their display form. It runs before
     * preview, submit, draft and both text-generation screens, so their checks see the current
     * input.
     */
    public void validateArticleInfoData() {
        articleInfo.username = MainActivity.instance.userInfo.username;
        articleInfo.nickname = MainActivity.instance.userInfo.nickname;
        // Slot paths are sent as they stand: local files, downloaded-and-cached files, or empty
        // strings.
        articleInfo.picture0 = picFilepathList.get(0);
        articleInfo.picture1 = picFilepathList.get(1);
        articleInfo.picture2 = picFilepathList.get(2);
        articleInfo.picture3 = picFilepathList.get(3);
        articleInfo.picture4 = picFilepathList.get(4);
        articleInfo.picture5 = picFilepathList.get(5);
        articleInfo.picture6 = picFilepathList.get(6);
        articleInfo.picture7 = picFilepathList.get(7);
        articleInfo.picture8 = picFilepathList.get(8);
        articleInfo.picture9 = picFilepathList.get(9);

        if (geoPointCounty != null) {
            articleInfo.latcounty = geoPointCounty.getLatitude();
            articleInfo.loncounty = geoPointCounty.getLongitude();
        }
        String strPrice = etPrice.getText().toString();
        if (strPrice.isEmpty()) {
            articleInfo.price = 0;
        } else {
            // An empty price field sends 0.
            articleInfo.price = Integer.parseInt(strPrice);
        }
        RadioButton rbShowcommunitylat = (RadioButton) findViewById(R.id.rb_showcommunitylat);
        // showlat2flag is 0 when the community-position button is checked and 1 otherwise.
        articleInfo.showlat2flag = rbShowcommunitylat.isChecked() ? 0 : 1;
        articleInfo.pricediscuss = bPriceDiscuss ? "可面议" : "";
        articleInfo.title = ((EditText) findViewById(R.id.et_title)).getText().toString();
        articleInfo.detail = ((EditText) findViewById(R.id.et_detail)).getText().toString();
        articleInfo.keywords = ((EditText) findViewById(R.id.et_keywords)).getText().toString();
        String strHouseSize = ((EditText) findViewById(R.id.et_size)).getText().toString();
        if (strHouseSize.isEmpty()) {
            articleInfo.housesize = 0;
        } else {
            articleInfo.housesize = Float.parseFloat(strHouseSize);
        }
        // The floor is parsed as a float and truncated, so "-1" stays -1 and "2.5" becomes 2. Text
        // the filter lets through that is not a number, such as "-" or "..", becomes 0.
        String strFloor = ((EditText) findViewById(R.id.et_floor)).getText().toString();
        if (strFloor.isEmpty()) {
            articleInfo.housefloor = 0;
        } else {
            try {
                articleInfo.housefloor = (int) Float.parseFloat(strFloor);
            } catch (NumberFormatException e) {
                articleInfo.housefloor = 0;
            }
        }
        // Total floors keep digits only and are raised to the floor when lower; for example, floor
        // 12 with total 10 stores a total of 12.
        String strAllFloor = FormatUtil.extractDigits(((EditText) findViewById(R.id.et_allfloor)).getText().toString());
        if (strAllFloor.isEmpty()) {
            articleInfo.houseallfloor = 0;
        } else {
            articleInfo.houseallfloor = Integer.parseInt(strAllFloor);
        }
        if (articleInfo.houseallfloor < articleInfo.housefloor) {
            articleInfo.houseallfloor = articleInfo.housefloor;
        }
        articleInfo.buildno = ((EditText) findViewById(R.id.et_building_no)).getText().toString();
        articleInfo.buildunit = ((EditText) findViewById(R.id.et_building_unit)).getText().toString();
        articleInfo.roomnumber = ((EditText) findViewById(R.id.et_building_roomnumber)).getText().toString();
        articleInfo.seehouse = seehouseSpinner.getSelectedItem().toString();
        articleInfo.shortrent = shortrentSpinner.getSelectedItem().toString();
        articleInfo.checkintime = checkinDate;
        articleInfo.priceyuan = priceYuanSpinner.getSelectedItem().toString();
        articleInfo.houseface = housefaceSpinner.getSelectedItem().toString();    
        articleInfo.deposit = depositSpinner.getSelectedItem().toString();
        articleInfo.decroation = decorationSpinner.getSelectedItem().toString();
        articleInfo.housetype = housetypeSpinner.getSelectedItem().toString();    
        articleInfo.renttype = renttypeSpinner.getSelectedItem().toString();
        articleInfo.lifttype = lifttypeSpinner.getSelectedItem().toString();
        articleInfo.parkinglot = parkinglotSpinner.getSelectedItem().toString();
        articleInfo.housefloor2 = floorSpinner.getSelectedItem().toString();
        // The parking price and count apply only when a parking choice other than empty or "无" is
        // selected; otherwise both are cleared.
        if (!articleInfo.parkinglot.isEmpty() && !articleInfo.parkinglot.equals("无")) {
            RadioButton rbIncludeParkingYes = (RadioButton) findViewById(R.id.rb_includeparking_yes);
            if (rbIncludeParkingYes.isChecked()) {
                articleInfo.priceparking = "包含";
            } else {
                articleInfo.priceparking = "不包含";
            }
            String strParkingCount = FormatUtil.extractDigits(((EditText) findViewById(R.id.et_parkingcount)).getText().toString());
            articleInfo.parkingcount = strParkingCount.isEmpty() ? 0 : Integer.parseInt(FormatUtil.extractDigits(strParkingCount));
        } else {
            articleInfo.priceparking = "";
            articleInfo.parkingcount = 0;
        }
        // Without a chosen floor level, one is derived from floor/total. A ratio up to 0.33334
        // gives 低, from 0.66667 up gives 高, anything between gives 中, and a missing floor or total
        // gives 中. Example with 18 floors: floor 3 → 0.167 → 低, floor 10 → 0.556 → 中, floor 13 →
        // 0.722 → 高. A negative floor gives a negative ratio, so 低.
        if (articleInfo.housefloor2.isEmpty()){
            if (articleInfo.housefloor == 0){
                articleInfo.housefloor2 = "中";   
            } else if (articleInfo.houseallfloor == 0) {
                articleInfo.housefloor2 = "中";   
            } else {
                float bilv = (float) articleInfo.housefloor / articleInfo.houseallfloor;
                if (bilv <= 0.33334) {
                    articleInfo.housefloor2 = "低";
                } else if (bilv >= 0.66667) {
                    articleInfo.housefloor2 = "高";
                } else {
                    articleInfo.housefloor2 = "中";
                }
            }
        }    
        articleInfo.address = ((EditText) findViewById(R.id.et_address)).getText().toString();
        String strYear = ((EditText) findViewById(R.id.et_year)).getText().toString();
        if (strYear.isEmpty()) {
            articleInfo.year = 0;
        } else {
            articleInfo.year = Integer.parseInt(strYear);
        }
        articleInfo.community = ((EditText) findViewById(R.id.et_community)).getText().toString();
        articleInfo.surrounding = ((EditText) findViewById(R.id.et_surrounding)).getText().toString();  
        articleInfo.housearea = ((EditText) findViewById(R.id.et_housearea)).getText().toString();
        articleInfo.school = ((EditText) findViewById(R.id.et_school)).getText().toString();
        articleInfo.bedroom = bedroomSpinner.getSelectedItem().toString();
        articleInfo.livingroom = livingroomSpinner.getSelectedItem().toString();
        articleInfo.washroom = washroomSpinner.getSelectedItem().toString();    
        // The metro rows hold "line-station" text, which is split back only when the city has a
        // metro list; otherwise articleInfo keeps its earlier metro values.
        if (metroCurrentCityList != null) {
            String strMetro = ((TextView) findViewById(R.id.tv_metro)).getText().toString();
            if (!strMetro.isEmpty()) {
                articleInfo.metro = strMetro.split("-")[0];
                articleInfo.metrostation = strMetro.split("-")[1];
            }
            strMetro = ((TextView) findViewById(R.id.tv_metro2)).getText().toString();
            if (!strMetro.isEmpty()) {
                articleInfo.metro2 = strMetro.split("-")[0];
                articleInfo.metrostation2 = strMetro.split("-")[1];
            }
            strMetro = ((TextView) findViewById(R.id.tv_metro3)).getText().toString();
            if (!strMetro.isEmpty()) {
                articleInfo.metro3 = strMetro.split("-")[0];
                articleInfo.metrostation3 = strMetro.split("-")[1];
            }
            strMetro = ((TextView) findViewById(R.id.tv_metro4)).getText().toString();
            if (!strMetro.isEmpty()) {
                articleInfo.metro4 = strMetro.split("-")[0];
                articleInfo.metrostation4 = strMetro.split("-")[1];
            }       
        }    
        String strCounty = ((EditText) findViewById(R.id.et_county)).getText().toString();
        // The region comes from the strCurrent fields, not from the county text read above.
        articleInfo.province = strCurrentProvinceName;
        articleInfo.city = strCurrentCityName;
        articleInfo.county = strCurrentCountyName;
        String strStreet = ((TextView) findViewById(R.id.tv_street)).getText().toString();
        // The street text is either "street-village" or just a street, as written by the street
        // popup and showArticleInfo.
        if (!strStreet.isEmpty()) {
            if (strStreet.indexOf("-") != -1) {
                articleInfo.street = strStreet.split("-")[0];
                articleInfo.village = strStreet.split("-")[1];
            } else {
                articleInfo.street = strStreet;
                articleInfo.village = "";
            }
        } else {
            articleInfo.street = "";
            articleInfo.village = ""; 
        }    
        articleInfo.showdevice =  FormatUtil.booleanToInt(bShowDevice);
        // Indices follow the order built in initDeviceList, from 0 (TV) to 17 (tableware).
        articleInfo.havetv = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(0).yesorno);
        articleInfo.havemicrowave = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(1).yesorno);
        articleInfo.haveheating = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(2).yesorno);
        articleInfo.havewashmachine = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(3).yesorno);
        articleInfo.havewaterheater = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(4).yesorno);
        articleInfo.havebalcony = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(5).yesorno);
        articleInfo.haveac = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(6).yesorno);
        articleInfo.havecloset = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(7).yesorno);
        articleInfo.havefridge = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(8).yesorno);
        articleInfo.havegasstove = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(9).yesorno);
        articleInfo.havewifi = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(10).yesorno);
        articleInfo.haveprivatebathroom = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(11).yesorno);
        articleInfo.havesofa = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(12).yesorno);
        articleInfo.haveboard = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(13).yesorno);
        articleInfo.havebed = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(14).yesorno);
        articleInfo.havebedding = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(15).yesorno);
        articleInfo.havecookware = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(16).yesorno);
        articleInfo.havetableware = FormatUtil.booleanToInt(deviceAdapter.getDataList().get(17).yesorno);
        // hasvideo is 1 exactly when videoFilepath is non-empty.
        articleInfo.videourl = videoFilepath;
        if (articleInfo.videourl.isEmpty()) {
            articleInfo.hasvideo = 0;
        } else {
            articleInfo.hasvideo = 1;
        }
        // The video size is taken from the first frame of the video file. With no video, or no
        // frame, the width and height are left as they were.
        Bitmap bmVideoFirstFrame = null; 
        if (!articleInfo.videourl.isEmpty()) {
            bmVideoFirstFrame = VideoUtil.getFirstFrameOfVideo(articleInfo.videourl);
        }
        if (bmVideoFirstFrame != null) {
            articleInfo.videowidth = bmVideoFirstFrame.getWidth();
            articleInfo.videoheight = bmVideoFirstFrame.getHeight();
        }
        articleInfo.priceunit = "";
        // Logged-in users always publish their unmasked username as the phone number, because the
        // field only shows a masked copy.
        if (!MainActivity.instance.userInfo.username.isEmpty()) {
            articleInfo.showphone = MainActivity.instance.userInfo.username;  
        } else {
            articleInfo.showphone = ((EditText) findViewById(R.id.et_phone)).getText().toString(); 
        }
        // showphoneflag is always 1, matching the checkbox that can't be cleared.
        articleInfo.showphoneflag = 1;
        articleInfo.ResetString();
    }  

    /**
     * Validates in mode 1, then opens the detail screen in preview mode with request code 30.
     * picture0 is decoded only for its size; a URL or an empty path decodes to null and sends 0 by
     * 0. With a video, slot 1 holds the thumbnail, so the thumbnail's size is sent.
     */
    public void startPreview() {        
        validateArticleInfoData();
        if (!FormatUtil.checkMustParam(this, null, articleInfo, 1, articleInfo.showphoneflag)) {
            return;
        }  
        Intent intent = new Intent(this, ArticleInfoActivity.class);
        intent.putExtra("preview", true);
        intent.putExtra("ArticleInfo", articleInfo);
        intent.putExtra("id", -1L);
        intent.putExtra("bPicChange", bPicChange);

        intent.putExtra("userid", MainActivity.instance.userInfo.id);
        intent.putExtra("username", MainActivity.instance.userInfo.username);
        intent.putExtra("nickname", MainActivity.instance.userInfo.nickname);
        intent.putExtra("userpicurl", MainActivity.instance.userInfo.userpic);  

        Bitmap bm = BitmapFactory.decodeFile(picFilepathList.get(0).toString()); 
        if (bm != null) {
            intent.putExtra("picture0", picFilepathList.get(0).toString()); 
            intent.putExtra("videoWidth", bm.getWidth());
            intent.putExtra("videoHeight", bm.getHeight());
        } else {
            intent.putExtra("picture0", "");
            intent.putExtra("videoWidth", 0); 
            intent.putExtra("videoHeight", 0);
        }
        startActivityForResult(intent, 30);
    }

    /**
     * A code of "1" means failure, and its message is shown. Otherwise the reply replaces
     * articleInfo wholesale, the county centre comes from the saved coordinates, and the pictures
     * start loading before the widgets are filled.
     */
    public void handleGetArticle(String strResponse) throws JSONException {
        JSONObject jsonResult = new JSONObject(strResponse);
        String code = jsonResult.getString("code");
        if (code.equals("1")) {
            MainActivity.instance.showToast(MainActivity.instance, jsonResult.getString("message"));
            return;
        }
        articleInfo = NetArticle.parseResultToArticle(strResponse);
        geoPointCounty = new GeoPoint(articleInfo.latcounty, articleInfo.loncounty);
        net_getVideo_and_Picture();
        showArticleInfo();
    }
    /**
     * Loads stored media into the slots. Slot 1 shows picturethumb when a video exists and
     * picture0 otherwise, and entries that are not valid URLs are skipped. bPicChange stays false,
     * so an unedited slot is sent as nochange. Preview, draft and submit stay disabled until the
     * timer sees every picture cached.
     */
    public void net_getVideo_and_Picture() {
        List<String> list = new ArrayList<String>();
        if (articleInfo.videourl == null || articleInfo.videourl.isEmpty()) {
            list.add(articleInfo.picture0);
        } else {
            list.add(articleInfo.picturethumb);
        }
        list.add(articleInfo.picture1);
        list.add(articleInfo.picture2);
        list.add(articleInfo.picture3);
        list.add(articleInfo.picture4);
        list.add(articleInfo.picture5);
        list.add(articleInfo.picture6);
        list.add(articleInfo.picture7);
        list.add(articleInfo.picture8);
        list.add(articleInfo.picture9);
             
        boolean bSuccGet = false;
        for (int i=0; i<list.size(); i++) {
            String fullUrl = list.get(i);
            if (!UrlUtil.isValidUrl(fullUrl)) {      
                continue;
            }
            bSuccGet = true;
            String str = fullUrl;
            picFilepathList.set(i, str);
            View convertView= glGridlayout.getChildAt(i);           
            ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView tvIconnumber = (TextView) convertView.findViewById(R.id.tv_iconnumber);
            if (i == 0) {
                if (articleInfo.videourl == null || articleInfo.videourl.isEmpty()) {
                    tvIconnumber.setText("1:图片");
                } else {
                    tvIconnumber.setText("1:视频");
                }
                // videoFilepath becomes the stored video URL, or stays empty, so hasvideo survives
                // an edit.
                videoFilepath = articleInfo.videourl;
            }
            bGlideFinish = false;
            // Downloads use automatic disk caching and show all_white_icon when they fail.
            Glide.with(convertView).load(str).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.all_white_icon).into(ivIcon);
        }
        if (bSuccGet) {
            // 等待图片全部加载完成后再启用按钮
            timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    // TimerTask runs on the timer's own thread, so the check and the button
                    // changes are posted to the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                if (timer != null && checkGlideFinish()) {
                                    timer.cancel();
                                    timer = null;
                                    findViewById(R.id.btn_preview).setEnabled(true);
                                    findViewById(R.id.btn_savedraft).setEnabled(true);
                                    findViewById(R.id.btn_ok).setEnabled(true);
                                }
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            };
            // The first check runs after 500 ms and then every 500 ms until checkGlideFinish
            // returns true. The check then cancels the timer and re-enables the buttons on the
            // main looper.
            timer.schedule(task, 500, 500);
            findViewById(R.id.btn_preview).setEnabled(false);
            findViewById(R.id.btn_savedraft).setEnabled(false);
            findViewById(R.id.btn_ok).setEnabled(false);
        }
    }
    /**
     * Returns false while any URL slot still lacks a drawable. Once all have one, each bitmap is
     * written to issutempimageN.jpg and the slot path switches to that file, so later sends use
     * local files.
     */
    public boolean checkGlideFinish() throws IOException {
        if (bGlideFinish) {
            return true;
        }
        for (int i=0; i<PIC_COUNT; i++) {
            if (!UrlUtil.isValidUrl(picFilepathList.get(i))) {           
                continue;
            }
            View convertView= glGridlayout.getChildAt(i);           
            ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            Drawable drawable = ivIcon.getDrawable();
            if (drawable == null) {
                return false;
            }
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap(); 
            File file = FileUtil.saveBitmapToFileByName(bitmap, String.format("issutempimage%d.jpg", i), this);
            String str = file.getAbsolutePath();
            picFilepathList.set(i, str);           
        }
        bGlideFinish = true;
        return true;
    }
    /**
     * Deletes the issutempimageN.jpg names that checkGlideFinish writes, for N from 0 to 9.
     */
    public void clearIssuTempImage() {
        for (int i=0; i<PIC_COUNT; i++) {
            FileUtil.deleteFile(String.format("issutempimage%d.jpg", i));
        }
    }
    /**
     * Fills the widgets from a loaded listing. Dropdowns are selected by looking the stored text
     * up in the same array the dropdown was built from; house type uses the filtered mHouseType
     * list.
     */
    public void showArticleInfo() {
       
        // Ticking the box goes through onCheckedChanged, which sets bPriceDiscuss.
        if (articleInfo.pricediscuss.equals("可面议")) {
            CheckBox cb = (CheckBox) findViewById(R.id.cb_price_discuss);
            cb.setChecked(true);
        }    

        priceYuanSpinner.setSelection(Arrays.asList(Config.priceYuantType).indexOf(articleInfo.priceyuan));
        EditText etCountyView = (EditText) findViewById(R.id.et_county);
        etCountyView.setText(articleInfo.city + "-" + articleInfo.county);    
        if (!articleInfo.street.isEmpty()) {
            if (!articleInfo.village.isEmpty()) {
                ((TextView) findViewById(R.id.tv_street)).setText(articleInfo.street + "-" + articleInfo.village);
            } else {
                ((TextView) findViewById(R.id.tv_street)).setText(articleInfo.street);
            }
        }    
        RadioButton rbShowcommunitylat = (RadioButton) findViewById(R.id.rb_showcommunitylat);
        rbShowcommunitylat.setChecked(articleInfo.showlat2flag == 0);
        RadioButton rbShowaddresslat = (RadioButton) findViewById(R.id.rb_showaddresslat);
        rbShowaddresslat.setChecked(articleInfo.showlat2flag == 1);

        etPrice.setText(String.valueOf(articleInfo.price));    
        bedroomSpinner.setSelection(Arrays.asList(Config.bedroomType).indexOf(articleInfo.bedroom));
        livingroomSpinner.setSelection(Arrays.asList(Config.livingroomType).indexOf(articleInfo.livingroom));
        washroomSpinner.setSelection(Arrays.asList(Config.washroomType).indexOf(articleInfo.washroom)); 
        ((EditText) findViewById(R.id.et_title)).setText(articleInfo.title);
        ((EditText) findViewById(R.id.et_detail)).setText(articleInfo.detail);
        ((EditText) findViewById(R.id.et_keywords)).setText(articleInfo.keywords);
        etHouseSize.setText(String.valueOf(articleInfo.housesize));
        if (articleInfo.housefloor != 0) {
            ((EditText) findViewById(R.id.et_floor)).setText(String.valueOf(articleInfo.housefloor));
        }
        if (articleInfo.houseallfloor != 0) {
            ((EditText) findViewById(R.id.et_allfloor)).setText(String.valueOf(articleInfo.houseallfloor));
        }
        ((EditText) findViewById(R.id.et_address)).setText(articleInfo.address);
        ((EditText) findViewById(R.id.et_building_no)).setText(articleInfo.buildno);
        ((EditText) findViewById(R.id.et_building_unit)).setText(articleInfo.buildunit);
        ((EditText) findViewById(R.id.et_building_roomnumber)).setText(articleInfo.roomnumber);    

        if (articleInfo.renttype.equals("生意转让")) {
            ((TextView) findViewById(R.id.tv_checkin_time_note)).setText("可接手：");
        }
        // A zero or past move-in time shows the "any time" text, using take-over wording for
        // "生意转让". A future time is shown as a date, stored in checkinDate, and unticks "any time".
        // Unticking leaves the date in place because the handler acts only on ticking.
        if (articleInfo.checkintime == 0 || articleInfo.checkintime < System.currentTimeMillis()) {
            if (articleInfo.renttype.equals("生意转让")) {
                ((TextView) findViewById(R.id.et_checkin_time)).setText("可随时接手");
            } else {
                ((TextView) findViewById(R.id.et_checkin_time)).setText("可随时入住");
            }        
        } else {
            Date date = new Date(articleInfo.checkintime);
            // Displayed as year年month月day日, with the month shifted up from 0-based.
            String strDate2 = String.format("%d年%d月%d日", date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            ((EditText) findViewById(R.id.et_checkin_time)).setText(strDate2);
            checkinDate = articleInfo.checkintime;
            cbChechInAnyTime.setChecked(false);
        }    

        housefaceSpinner.setSelection(Arrays.asList(Config.housefaceType).indexOf(articleInfo.houseface));
        depositSpinner.setSelection(Arrays.asList(Config.depositType).indexOf(articleInfo.deposit));
        decorationSpinner.setSelection(Arrays.asList(Config.decorationType).indexOf(articleInfo.decroation));
        housetypeSpinner.setSelection(mHouseType.indexOf(articleInfo.housetype));  
        renttypeSpinner.setSelection(mRentType.indexOf(articleInfo.renttype));
        lifttypeSpinner.setSelection(Arrays.asList(Config.liftType).indexOf(articleInfo.lifttype));
        parkinglotSpinner.setSelection(Arrays.asList(Config.parkinglotType).indexOf(articleInfo.parkinglot));
        floorSpinner.setSelection(Arrays.asList(Config.floorType).indexOf(articleInfo.housefloor2));
        seehouseSpinner.setSelection(Arrays.asList(Config.seehouseType).indexOf(articleInfo.seehouse));
        shortrentSpinner.setSelection(Arrays.asList(Config.shortrentType).indexOf(articleInfo.shortrent));
        // Parking details are shown only when priceparking holds a value other than empty or "无".
        if (articleInfo.priceparking.isEmpty() || articleInfo.priceparking.equals("无")) {
            findViewById(R.id.ll_includeparking).setVisibility(View.GONE);
            findViewById(R.id.tv_parkingcount_note).setVisibility(View.GONE);
            findViewById(R.id.et_parkingcount).setVisibility(View.GONE);
        } else {
            if (articleInfo.priceparking.equals("包含")) {
                RadioButton rbIncludeparking_yes = (RadioButton) findViewById(R.id.rb_includeparking_yes);
                rbIncludeparking_yes.setChecked(true);
            } else {
                RadioButton rbIncludeparking_no = (RadioButton) findViewById(R.id.rb_includeparking_no);
                rbIncludeparking_no.setChecked(true);
            }
            ((EditText) findViewById(R.id.et_parkingcount)).setText(String.valueOf(articleInfo.parkingcount));
            findViewById(R.id.ll_includeparking).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_parkingcount_note).setVisibility(View.VISIBLE);
            findViewById(R.id.et_parkingcount).setVisibility(View.VISIBLE);
        }
        // Amenity flags are restored in the same index order as initDeviceList.
        deviceAdapter.getDataList().get(0).yesorno = FormatUtil.intToBoolean(articleInfo.havetv);
        deviceAdapter.getDataList().get(1).yesorno = FormatUtil.intToBoolean(articleInfo.havemicrowave);
        deviceAdapter.getDataList().get(2).yesorno = FormatUtil.intToBoolean(articleInfo.haveheating);
        deviceAdapter.getDataList().get(3).yesorno = FormatUtil.intToBoolean(articleInfo.havewashmachine);
        deviceAdapter.getDataList().get(4).yesorno = FormatUtil.intToBoolean(articleInfo.havewaterheater);
        deviceAdapter.getDataList().get(5).yesorno = FormatUtil.intToBoolean(articleInfo.havebalcony);
        deviceAdapter.getDataList().get(6).yesorno = FormatUtil.intToBoolean(articleInfo.haveac);
        deviceAdapter.getDataList().get(7).yesorno = FormatUtil.intToBoolean(articleInfo.havecloset);
        deviceAdapter.getDataList().get(8).yesorno = FormatUtil.intToBoolean(articleInfo.havefridge);
        deviceAdapter.getDataList().get(9).yesorno = FormatUtil.intToBoolean(articleInfo.havegasstove);
        deviceAdapter.getDataList().get(10).yesorno = FormatUtil.intToBoolean(articleInfo.havewifi);
        deviceAdapter.getDataList().get(11).yesorno = FormatUtil.intToBoolean(articleInfo.haveprivatebathroom);
        deviceAdapter.getDataList().get(12).yesorno = FormatUtil.intToBoolean(articleInfo.havesofa);
        deviceAdapter.getDataList().get(13).yesorno = FormatUtil.intToBoolean(articleInfo.haveboard);
        deviceAdapter.getDataList().get(14).yesorno = FormatUtil.intToBoolean(articleInfo.havebed);
        deviceAdapter.getDataList().get(15).yesorno = FormatUtil.intToBoolean(articleInfo.havebedding);
        deviceAdapter.getDataList().get(16).yesorno = FormatUtil.intToBoolean(articleInfo.havecookware);
        deviceAdapter.getDataList().get(17).yesorno = FormatUtil.intToBoolean(articleInfo.havetableware);
        deviceAdapter.notifyDataSetChanged();
        if (articleInfo.showdevice == 0) {
            rbShowDeviceNo.setChecked(true);
        } else {
            rbShowDeviceYes.setChecked(true);
        }
        ((EditText) findViewById(R.id.et_year)).setText(String.valueOf(articleInfo.year)); 
        ((EditText) findViewById(R.id.et_community)).setText(articleInfo.community); 
        ((EditText) findViewById(R.id.et_surrounding)).setText(articleInfo.surrounding); 
        ((EditText) findViewById(R.id.et_school)).setText(articleInfo.school);     
        ((EditText) findViewById(R.id.et_housearea)).setText(articleInfo.housearea);  

        // Only the first metro row is restored here.
        if (articleInfo.metro.isEmpty()) {
            ((TextView) findViewById(R.id.tv_metro)).setText("");
        } else {
            ((TextView) findViewById(R.id.tv_metro)).setText(articleInfo.metro+"-"+articleInfo.metrostation);
        }     

        cbShowphone.setChecked(true);
        EditText etPhoneView = (EditText) findViewById(R.id.et_phone);
        etPhoneView.setText(articleInfo.showphone);             
    }    
    /**
     * Adds nearby street names, without "街道", to the house-area field. The first pass takes
     * streets within 1000 m whose name differs from articleInfo.street and puts each in front
     * unless the field already contains it. Only if none was found does a second pass use 1500 m,
     * putting names in front even if present. Example: "A街道" at 600 m and "B街道" at 900 m, with an
     * empty field, give "B A".
     */
    public void setStreetLocationList(List<MapLocation> streetLocationList) {
        if (streetLocationList == null) {
            return;
        }
        Boolean bFoundNear = false;
        for (int i=0; i<streetLocationList.size(); i++) {
            GeoPoint p1 = new GeoPoint(streetLocationList.get(i).lat, streetLocationList.get(i).lon);
            GeoPoint p2 = new GeoPoint(articleInfo.lat, articleInfo.lon);
            double dis = p1.distanceToAsDouble(p2);
            if (dis <= 1000) {  // 1公里范围内算附近
                if (!streetLocationList.get(i).name.equals(articleInfo.street)) {
                    bFoundNear = true;
                    String strStreet = streetLocationList.get(i).name.replace("街道", "");
                    String strHouseArea = ((EditText) findViewById(R.id.et_housearea)).getText().toString();
                    if (strHouseArea.isEmpty() || strHouseArea.contains(strStreet)) {
                        // pass
                    } else {
                        strStreet = strStreet + " " + strHouseArea;
                    }  
                    ((EditText) findViewById(R.id.et_housearea)).setText(strStreet);
                }
            }
        }
        if (!bFoundNear) {
            for (int i=0; i<streetLocationList.size(); i++) {
                GeoPoint p1 = new GeoPoint(streetLocationList.get(i).lat, streetLocationList.get(i).lon);
                GeoPoint p2 = new GeoPoint(articleInfo.lat, articleInfo.lon);
                double dis = p1.distanceToAsDouble(p2);
                if (dis <= 1500) {   // 1.5公里范围内算附近
                    if (!streetLocationList.get(i).name.equals(articleInfo.street)) {
                        bFoundNear = true;
                        String strStreet = streetLocationList.get(i).name.replace("街道", "");
                        String strHouseArea = ((EditText) findViewById(R.id.et_housearea)).getText().toString();
                        if (strHouseArea.isEmpty()) {
                            // pass
                        } else {
                            strStreet = strStreet + " " + strHouseArea;
                        }  
                        ((EditText) findViewById(R.id.et_housearea)).setText(strStreet);
                    }
                }
            }
        }
    }
    /**
     * Applies the reverse-geocoded community location. It stores the location for
     * checkCountyIsChanged, takes its street and asks for nearby streets. It stops there if city
     * and county already match, or if the city matches and no county came back. A city not
     * contained in the current city name replaces province, city and county and reruns
     * getCityInfo. When that city contains "省" and equals the province, the county is used as the
     * city.
     */
    public void setLocationInfo(LocationInfo locationInfo) { 
        locationInfoCommunity = locationInfo; 
        articleInfo.street = locationInfo.streetName;  
        NetGetTianditu.searchNearStreet(this, locationInfo.cityName, articleInfo.lat, articleInfo.lon); 
        ((TextView) findViewById(R.id.tv_street)).setText(articleInfo.street);
        if (articleInfo.city.equals(locationInfo.cityName) && articleInfo.county.equals(locationInfo.countyName)) {
            // 如果市-区都一致，不需要继续操作
            return;
        }
        if (articleInfo.city.equals(locationInfo.cityName) && locationInfo.countyName.isEmpty()) {
            // 如果市级一致，天地图接口没有反馈区县，不需要继续操作
            return;
        }
        if (!articleInfo.city.contains(locationInfo.cityName)) {
            // 如果不一致，以逆地址解析为准
            articleInfo.province = locationInfo.provinceName;
            articleInfo.city = locationInfo.cityName;
            articleInfo.county = locationInfo.countyName;
            strCurrentCityName = locationInfo.cityName;
            strCurrentCountyName = locationInfo.countyName;
            if (articleInfo.city.contains("省") && articleInfo.city.equals(articleInfo.province)) {
                articleInfo.city = articleInfo.county;
                strCurrentCityName = articleInfo.county;
            }
            getCityInfo();
        }    
        // An empty county takes the city name, and then the county text and the address are
        // rewritten.
        if (locationInfo.countyName.isEmpty()) {
            locationInfo.countyName = locationInfo.cityName;
        }
        articleInfo.county = locationInfo.countyName;    
        strCurrentCountyName = locationInfo.countyName;  
        ((TextView) findViewById(R.id.et_county)).setText(articleInfo.city + "-" + articleInfo.county);      
        articleInfo.address = locationInfo.address;
        ((EditText) findViewById(R.id.et_address)).setText(locationInfo.address);
    }
    /**
     * nDraft 0 publishes and 1 saves a draft. A new listing is added. For an update, every slot
     * not marked in bPicChange is replaced by the nochange string, and the video follows slot 1's
     * flag because adding or deleting a video always marks slot 1. The ids come from the fields
     * that modifyHouseType and onItemSelected keep current.
     */
    public void clickOk_or_SaveDraft(int nDraft) {  //nDraft/1:草稿
        validateArticleInfoData();
        articleInfo.draft = nDraft;
        if (!FormatUtil.checkMustParam(this, null, articleInfo, nDraft, articleInfo.showphoneflag)) {
            return;
        }
        if (articleid == 0) {
            NetHandle.net_addArticle(this, articleInfo, nDraft); //nDraft/1:草稿
        } else {
            if (bPicChange[0] == false) {  //未被修改过PIC0，就是表示视频也没有被修改过，所以提交视频资源都修改为"未修改"
                articleInfo.videourl = getString(R.string.nochange);
            }
            if (bPicChange[0] == false) {
                articleInfo.picture0 = getString(R.string.nochange);
            }
            if (bPicChange[1] == false) {
                articleInfo.picture1 = getString(R.string.nochange);
            }
            if (bPicChange[2] == false) {
                articleInfo.picture2 = getString(R.string.nochange);
            }
            if (bPicChange[3] == false) {
                articleInfo.picture3 = getString(R.string.nochange);
            }
            if (bPicChange[4] == false) {
                articleInfo.picture4 = getString(R.string.nochange);
            }
            if (bPicChange[5] == false) {
                articleInfo.picture5 = getString(R.string.nochange);
            }
            if (bPicChange[6] == false) {
                articleInfo.picture6 = getString(R.string.nochange);
            }
            if (bPicChange[7] == false) {
                articleInfo.picture7 = getString(R.string.nochange);
            }
            if (bPicChange[8] == false) {
                articleInfo.picture8 = getString(R.string.nochange);
            }
            if (bPicChange[9] == false) {
                articleInfo.picture9 = getString(R.string.nochange);
            }
            articleInfo.id = articleid;
            articleInfo.renttypeid = renttypeid;
            articleInfo.housetypeid = housetypeid;
            NetHandle.net_updateArticle(this, articleInfo, nDraft); //nDraft/1:草稿
        }
    }

    /**
     * Opens map selection with a request code equal to nSelectType, so the matching branch of
     * onActivityResult handles the result. It passes the centre point (or 0,0 when there is none),
     * whether the city has a metro, the county centre, and the preset text.
     */
    public void popupMapSelectActivity(int nSelectType, String strSelection, GeoPoint geoPoint) { 
        Intent intent = new Intent(this, MapSelectActivity.class);   
        boolean bHaveMetro;
        if (metroCurrentCityList == null) {
            bHaveMetro = false;
        } else {
            bHaveMetro = true;
        }
        intent.putExtra("SelectType", nSelectType);
        intent.putExtra("HaveMetro", bHaveMetro); 
        
        double lat = 0, lon = 0;
        if (geoPoint != null) {
            lat = geoPoint.getLatitude();
            lon = geoPoint.getLongitude();
        }        
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);  
        intent.putExtra("countylat", geoPointCounty.getLatitude());
        intent.putExtra("countylon", geoPointCounty.getLongitude());  
        intent.putExtra("Selection", strSelection);  
        startActivityForResult(intent, nSelectType);
    }

    /**
     * Stores the county centre and rewrites the county field. Once it is set, the community search
     * and map selections open again.
     */
    public void setGeoPointCounty(GeoPoint geoPoint) {
        String countyName = strCurrentCityName+"-"+strCurrentCountyName;
        articleInfo.county = strCurrentCountyName;
        ((EditText) findViewById(R.id.et_county)).setText(countyName);
        geoPointCounty = geoPoint;
    }

    /**
     * Keeps the street point and opens map selection centred on it.
     */
    public void setGeoPointStreet(GeoPoint geoPoint) {    
        geoPointStreet = geoPoint;
        popupMapSelectActivity(mMapSelectType, mStrSelectionIn, geoPoint);
    }

    /**
     * Acts only when OK was pressed and the city or county differs. The new region clears street,
     * village, address and house area and restarts the lookups. checkCountyIsChanged then clears
     * the community if it lies in another county.
     */
    public void handlePopupWindowDismiss(CountyPopupWindow popup) {
        if (!popup.bClickOK) {
            return;
        }
        if (strCurrentCityName.equals(popup.cityName) && strCurrentCountyName.equals(popup.countyName)) {
            return; 
        }
        strCurrentProvinceName = popup.provinceName;
        strCurrentCityName = popup.cityName;
        strCurrentCountyName = popup.countyName;
        strCurrentStreetName = "";
        strCurrentVillageName = "";
        articleInfo.city = strCurrentCityName;
        articleInfo.county = strCurrentCountyName;
        articleInfo.street = "";
        articleInfo.address = "";
        articleInfo.housearea = "";       
        ((EditText) findViewById(R.id.et_county)).setText(strCurrentCityName+"-"+strCurrentCountyName);
        ((TextView) findViewById(R.id.tv_street)).setText("");
        ((EditText) findViewById(R.id.et_address)).setText("");
        ((EditText) findViewById(R.id.et_housearea)).setText("");
        getCityInfo();
        checkCountyIsChanged();
    }    
    /**
     * Starts the lookups for the current city and county, setting geoPointCounty to null until a
     * new centre is set. For another city, the metro rows are hidden and that city's metro is
     * requested. For MainActivity's city, its cached list is reused, or metroCurrentCityList is
     * set to null when that list is empty. The community and street rows stay disabled until
     * showStreetControl, and fresh lists are passed in to be filled.
     */
    public void getCityInfo() {
        NetHandle.net_sendGetCountyLatLon(this, strCurrentCityName, strCurrentCountyName);
        geoPointCounty = null;
        if (!strCurrentCityName.equals(MainActivity.instance.cityname)) {
            findViewById(R.id.ll_metro).setVisibility(View.GONE);
            findViewById(R.id.ll_metro2).setVisibility(View.GONE);
            findViewById(R.id.ll_metro3).setVisibility(View.GONE);
            findViewById(R.id.ll_metro4).setVisibility(View.GONE);
            NetGetGeography.net_sendGetCityMetro(this, strCurrentCityName);
        } else {
            if (MainActivity.instance.metroList == null || MainActivity.instance.metroList.isEmpty()) {
                findViewById(R.id.ll_metro).setVisibility(View.GONE);
                findViewById(R.id.ll_metro2).setVisibility(View.GONE);
                findViewById(R.id.ll_metro3).setVisibility(View.GONE);
                findViewById(R.id.ll_metro4).setVisibility(View.GONE);
                metroCurrentCityList = null;
            } else {
                metroCurrentCityList = MainActivity.instance.metroList;
            }            
        }
        findViewById(R.id.ll_community).setEnabled(false);
        findViewById(R.id.ll_street).setEnabled(false);
        streetList = new ArrayList<>();
        villageList = new ArrayList<>();
        NetGetGeography.net_sendGetVillageAll(this, strCurrentCityName, strCurrentCountyName, streetList, villageList);
    }
    public void showStreetControl() {
        findViewById(R.id.ll_community).setEnabled(true);
        findViewById(R.id.ll_street).setEnabled(true);
    }
    /**
     * Opens the highlights picker seeded with the current keywords. On OK, its selection replaces
     * the field.
     */
    public void popupHighlightsActivity(View view) {
        EditText etKeywords = (EditText) findViewById(R.id.et_keywords);
        String strKeywords = etKeywords.getText().toString();
        HighlightsPopWindow pop = new HighlightsPopWindow(this, strKeywords);
        pop.showPopup(view);
        pop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!pop.bClickOK) {
                    return;
                }
                EditText etKeywordsView = findViewById(R.id.et_keywords);
                etKeywordsView.setText(pop.strSelectionIn);
            }
        });
    }
    /**
     * Needs a county centre. The map centres on the listing when both lat and lon are non-zero,
     * and on the county otherwise.
     */
    public void onClick_MapSelect(String strCurrentSelection, int nType) { 
        if (geoPointCounty == null) {
            MainActivity.instance.showToast(this, "请先选择[市/区/县]");
            return;
        }
        if (articleInfo.lat != 0 && articleInfo.lon != 0) {
            popupMapSelectActivity(nType, strCurrentSelection, new GeoPoint(articleInfo.lat, articleInfo.lon));
        } else{
            popupMapSelectActivity(nType, strCurrentSelection, geoPointCounty);
        }        
    }
    /**
     * Opens community creation with code 110, centred on the county or on MainActivity's position.
     * Without a county name, all three region names come from MainActivity.
     */
    public void createCommunity() {
        Intent intent = new Intent(this, CreateCommunityActivity.class);   
        double lat = 0, lon = 0;
        if (geoPointCounty != null) {
            lat = geoPointCounty.getLatitude();
            lon = geoPointCounty.getLongitude();
            intent.putExtra("lat", lat);
            intent.putExtra("lon", lon);
        } else {
            intent.putExtra("lat", MainActivity.instance.getLat());
            intent.putExtra("lon", MainActivity.instance.getLon());
        }  
        if (strCurrentCountyName == null || strCurrentCountyName.isEmpty()) {
            intent.putExtra("provinceName", MainActivity.instance.getProvinceName());
            intent.putExtra("cityName", MainActivity.instance.getCityName());
            intent.putExtra("countyName", MainActivity.instance.getCountyName());
        } else {
            intent.putExtra("provinceName", strCurrentProvinceName);
            intent.putExtra("cityName", strCurrentCityName);
            intent.putExtra("countyName", strCurrentCountyName);
        }      
        startActivityForResult(intent, 110);
    }

    /**
     * Opens the station list seeded with the first metro row's text. On OK, "line-station" goes to
     * the row in nCurrentMetroResId, in the form validateArticleInfoData splits. Without a metro
     * list, a toast asks for a region first.
     */
    public void onClickMetro(View view) {
        if (metroCurrentCityList != null) {
            final TextView tvMetro = findViewById(R.id.tv_metro);
            String strMetro = tvMetro.getText().toString();  
            final MetroDialogWindow metroPopupWindow = new MetroDialogWindow(this, strCurrentCityName, metroCurrentCityList, strMetro);
            metroPopupWindow.showPopup(view);
            metroPopupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!metroPopupWindow.bClickOK) {
                        return;
                    }
                    ((TextView) findViewById(nCurrentMetroResId)).setText(metroPopupWindow.selectLineName + "-" + metroPopupWindow.selectStationName);
                }
            });
        } else {
            MainActivity.instance.showToast(this, "请先选择[市/区/县]");
        }
    }
    /**
     * Returns at once while MainActivity's city code is 0. The popup starts on the current city
     * and county, and its dismissal goes to handlePopupWindowDismiss.
     */
    public void onClickCounty(View anchorView) {
        if (MainActivity.instance.getCityCode() == 0) {
            return;
        }
        findViewById(R.id.et_county).requestFocus();
        final CountyPopupWindow popupWindow = new CountyPopupWindow(this, true);
        popupWindow.setGeographyCityName(strCurrentCityName);
        popupWindow.setGeographyCountyName(strCurrentCountyName);
        popupWindow.showCatetory();
        popupWindow.showPopup(anchorView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handlePopupWindowDismiss(popupWindow);
            }
        });
    }  
    /**
     * Needs the lists from getCityInfo and a non-zero city code. On OK, a new street drops
     * geoPointStreet, and a village is appended as "street-village", which validateArticleInfoData
     * splits on "-".
     */
    public void onClickStreet(View anchorView) {
        if (streetList == null || villageList == null) {
            MainActivity.instance.showToast(this, "请先选择[市/区/县]");
            return;
        }
        if (MainActivity.instance.getCityCode() == 0) {
            return;
        }
        final StreetVillagePopupWindow pop = new StreetVillagePopupWindow(this, strCurrentCityName+strCurrentCountyName, streetList, villageList);
        pop.showPopup(anchorView);
        pop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!pop.bClickOK) {
                    return;
                }
                if (!strCurrentStreetName.equals(pop.strLeftSelectedName)) {
                    strCurrentStreetName = pop.strLeftSelectedName;
                    geoPointStreet = null;
                }
                strCurrentVillageName = pop.strRightSelectedName;
                String streetName;
                if (!strCurrentVillageName.isEmpty()) {
                    streetName = strCurrentStreetName + "-" + strCurrentVillageName;
                } else {
                    streetName = strCurrentStreetName;
                }
                ((TextView) findViewById(R.id.tv_street)).setText(streetName);
            }
        });
    }
    /**
     * Validates with checkMustParam2 in mode 0 and sends the listing to the title-generation
     * screen; the title comes back under code 59.
     */
    public void deepseekCreateTitle() {        
        validateArticleInfoData();
        if (!FormatUtil.checkMustParam2(this, null, articleInfo, 0, articleInfo.showphoneflag)) {
            return;
        }  
        Intent intent = new Intent(this, DeepseekCreateTitleActivity.class);  
        
        intent.putExtra("ArticleInfo", articleInfo);
        startActivityForResult(intent, 59);
    }

    /**
     * Same check as for the title, sending the listing to the detail-generation screen; the text
     * comes back under code 58.
     */
    public void deepseekCreateDetail() {
        validateArticleInfoData();
        if (!FormatUtil.checkMustParam2(this, null, articleInfo, 0, articleInfo.showphoneflag)) {
            return;
        }  
        Intent intent = new Intent(this, DeepseekCreateDetailActivity.class);  
        
        intent.putExtra("ArticleInfo", articleInfo);
        startActivityForResult(intent, 58);
    }

    /**
     * Keeps the text field and articleInfo.title in step.
     */
    public void setArticleTitle(String title) {
        EditText etTitleView = findViewById(R.id.et_title);
        etTitleView.setText(title);
        articleInfo.title = title;
    }

    /**
     * Keeps the text field and articleInfo.detail in step.
     */
    public void setArticleDetail(String detail) {
        EditText etDetailView = findViewById(R.id.et_detail);
        etDetailView.setText(detail);
        articleInfo.detail = detail;
    }
    
    /**
     * Central click handler. Ids 1 to 10 are the slot views from initpicFilepathList: a filled
     * slot opens a menu with delete, an empty one offers only add options, and the slot 1 menus
     * include video. The metro text and location icons open the map (108) for their row, while the
     * select icons open the station list.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ib_backhome: onBackPressed(); break;
            case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                 glGridlayout.requestFocus();
                 if (!picFilepathList.get(id-1).isEmpty()) {
                     popupMenu(v, id, R.layout.menu_addhouse_pic);
                 } else {
                     popupMenu(v, id, R.layout.menu_addhouse_pic_only_add);
                 }
                 break;    
            case 1:
                 glGridlayout.requestFocus();
                 if (!picFilepathList.get(id-1).isEmpty()) {
                     popupMenu(v, id, R.layout.menu_addhouse_pic_video);
                 } else {
                     popupMenu(v, id, R.layout.menu_addhouse_pic_video_only_add);
                 }
                 break;
            case R.id.tv_metro: nCurrentMetroResId = R.id.tv_metro; onClick_MapSelect("", 108); break;
            case R.id.tv_metro2: nCurrentMetroResId = R.id.tv_metro2; onClick_MapSelect("", 108); break;
            case R.id.tv_metro3: nCurrentMetroResId = R.id.tv_metro3; onClick_MapSelect("", 108); break;
            case R.id.tv_metro4: nCurrentMetroResId = R.id.tv_metro4; onClick_MapSelect("", 108); break;
            case R.id.iv_metro_location: nCurrentMetroResId = R.id.tv_metro; onClick_MapSelect("", 108); break;
            case R.id.iv_metro2_location: nCurrentMetroResId = R.id.tv_metro2; onClick_MapSelect("", 108); break;
            case R.id.iv_metro3_location: nCurrentMetroResId = R.id.tv_metro3; onClick_MapSelect("", 108); break;
            case R.id.iv_metro4_location: nCurrentMetroResId = R.id.tv_metro4; onClick_MapSelect("", 108); break;
            case R.id.iv_metro_select: nCurrentMetroResId = R.id.tv_metro; onClickMetro(v); break;
            case R.id.iv_metro2_select: nCurrentMetroResId = R.id.tv_metro2; onClickMetro(v); break;
            case R.id.iv_metro3_select: nCurrentMetroResId = R.id.tv_metro3; onClickMetro(v); break;
            case R.id.iv_metro4_select: nCurrentMetroResId = R.id.tv_metro4; onClickMetro(v); break;
            // Re-ticks the box at once, so tapping can't clear it.
            case R.id.cb_showphone:
                cbShowphone.setChecked(true);
                return;
            case R.id.et_checkin_time: {
                // The picker starts on today. The chosen day is stored as local midnight through
                // Date(year - 1900, month, day). The month is 0-based, hence the + 1 in the text;
                // for example, index 4 shows 5月.
                Date date = new Date();
                int nYear = date.getYear() + 1900;
                int nMonth = date.getMonth();
                int nDay = date.getDate();
                new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String strDate = String.format("%d年%d月%d日", year, monthOfYear + 1, dayOfMonth);
                        checkinDate = new Date(year - 1900, monthOfYear, dayOfMonth).getTime();
                        ((EditText) findViewById(R.id.et_checkin_time)).setText(strDate);
                        cbChechInAnyTime.setChecked(false);
                    }
                }, nYear, nMonth, nDay).show();
                break;
            }
            case R.id.et_community: 
                // Community search needs a city and a county centre; while getCityInfo is still
                // waiting, the user is asked to wait.
                if (strCurrentCityName.isEmpty()) {
                    MainActivity.instance.showToast(this, "请先选择[市/区/县]"); 
                    return; 
                }
                if (geoPointCounty == null) {
                    MainActivity.instance.showToast(this, "请稍等两秒，正在获取所选市/区/县的位置信息"); 
                    return;
                }
                Intent intent = new Intent(this, CommunitySearchActivity.class);
                intent.putExtra("needreturn", true);
                intent.putExtra("province", strCurrentProvinceName);
                intent.putExtra("city", strCurrentCityName);
                intent.putExtra("county", strCurrentCountyName);
                intent.putExtra("lat", geoPointCounty.getLatitude());
                intent.putExtra("lon", geoPointCounty.getLongitude());
                intent.putExtra("housetype", housetype);
                startActivityForResult(intent, 109);    //109-小区标注, 102-住房标注, 106-写字楼标注    
                break;
            case R.id.et_county: onClickCounty(v); break;
            case R.id.iv_street_select: onClickStreet(v); break;
            case R.id.tv_street: case R.id.iv_street_location: onClick_MapSelect("", 107); break;
            case R.id.tv_highlights: popupHighlightsActivity(v); break;
            case R.id.btn_preview: startPreview(); findViewById(R.id.btn_preview).requestFocus(); break;
            case R.id.btn_select_detail_model: startActivityForResult(new Intent(this, SelectDetailModelActivity.class), 61); break;   
            case R.id.btn_ok: clickOk_or_SaveDraft(0); break;         //nDraft: 1为草稿
            case R.id.btn_savedraft: clickOk_or_SaveDraft(1); break;  //nDraft: 1为草稿
            case R.id.iv_message: startActivity(new Intent(this, TalkSenderActivity.class)); break;
            case R.id.iv_school_location: {
                EditText etSchoolView = (EditText) findViewById(R.id.et_school);
                String strCurrentSelection = etSchoolView.getText().toString();              
                onClick_MapSelect(strCurrentSelection, 101);
                break;
            }
            case R.id.iv_surrounding_location: {
                EditText etSurroundingView = (EditText) findViewById(R.id.et_surrounding);
                String strCurrentSelection = etSurroundingView.getText().toString();              
                onClick_MapSelect(strCurrentSelection, 104);
                break;
            }
            case R.id.iv_community_location: {
                EditText etCommunityView = (EditText) findViewById(R.id.et_community);
                String strCommunity = etCommunityView.getText().toString();
                // Office listings mark an office building (106); all others mark a house (102).
                if (housetype.equals("写字楼")) {
                    onClick_MapSelect(strCommunity, 106);  //109-小区标注, 102-住房标注, 106-写字楼标注
                } else {
                    onClick_MapSelect(strCommunity, 102);  //109-小区标注, 102-住房标注, 106-写字楼标注
                }              
                break;
            }
            case R.id.iv_address_location: {
                onClick_MapSelect("", 103);
                break;
            }
            case R.id.btn_create_community: createCommunity(); break;
            case R.id.btn_deepseek_create_title:
                deepseekCreateTitle();
                break;
            case R.id.btn_deepseek_create_detail:
                deepseekCreateDetail();
                break;
        }
    }
    /**
     * Acts only when a community location is known and its county differs from the selected one. A
     * toast then names the right county; the community, street, address and metro texts are
     * cleared; the stored location and street point are dropped; and lat/lon are set to 0. Returns
     * true only in that case.
     */
    public boolean checkCountyIsChanged() {
        if (locationInfoCommunity == null) {
            return false;
        }
        if (!locationInfoCommunity.countyName.equals(strCurrentCountyName)) {
            EditText etCommunityView = (EditText) findViewById(R.id.et_community);
            String strCommunityNameInput = etCommunityView.getText().toString();
            String str = String.format("所选区县与小区实际所在区县不一致，【%s】应该是在【%s-%s】", strCommunityNameInput, locationInfoCommunity.cityName, locationInfoCommunity.countyName);
            MainActivity.instance.showToast(this, str);
            etCommunityView.setText("");
            ((TextView) findViewById(R.id.tv_street)).setText("");
            ((EditText) findViewById(R.id.et_address)).setText("");
            ((TextView) findViewById(R.id.tv_metro)).setText("");
            ((TextView) findViewById(R.id.tv_metro2)).setText("");
            ((TextView) findViewById(R.id.tv_metro3)).setText("");
            ((TextView) findViewById(R.id.tv_metro4)).setText("");
            locationInfoCommunity = null;     
            geoPointStreet = null;
            articleInfo.lat = 0;
            articleInfo.lon = 0;
            return true;
        }
        return false;      
    }    
    /**
     * A long press on a slot empties it without showing a menu. Returning false leaves the long
     * press unconsumed, so lifting the finger can still deliver onClick for the same slot.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        switch (id) {
            case 1: case 2: case 3: case 4: case 5:
            case 6: case 7: case 8: case 9: case 10:
                glGridlayout.requestFocus();
                delPhoto(id);
                break;
        }
        return false;
    }
    /**
     * Changes the house type in every place it is kept: the field, the id from MainActivity,
     * articleInfo, the dropdown and the title. The title is rewritten as "rent type-house type",
     * without the layout suffix.
     */
    public void modifyHouseType(String localType) {
        housetype = localType;
        articleInfo.housetype = housetype;    
        housetypeid = MainActivity.instance.getHousetypeId(housetype);
        articleInfo.housetypeid = housetypeid;
        // The spinner reports a selection back through onItemSelected, which comes here again.
        if (housetypeSpinner.getSelectedItemPosition() != mHouseType.indexOf(housetype)) {
            housetypeSpinner.setSelection(mHouseType.indexOf(housetype));
        }
        tvPageTitle.setText(renttypeIn + "-" + housetype);
    }
    /**
     * Reacts to the house-type, rent-type and parking dropdowns; the others are read only at
     * validation.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int resid = parent.getId();
        if (resid == R.id.spinner_type) {
            String localType = housetypeSpinner.getSelectedItem().toString();
            modifyHouseType(localType);        
        } else if (resid == R.id.spinner_renttype) {
            renttypeIn = renttypeSpinner.getSelectedItem().toString();
            // renttypeid follows the name, so an update sends the id of the rent type shown.
            articleInfo.renttype = renttypeIn;  
            renttypeid = MainActivity.instance.getRenttypeId(renttypeIn);
            articleInfo.renttypeid = renttypeid;
            tvPageTitle.setText(renttypeIn + "-" + housetype);
            // Positions refer to the Config arrays. "租" types use price unit 2 and deposit 3, with
            // short-rent shown. "二手房" and "新房" use unit 1 and deposit 1. Others set only deposit 1
            // and leave the unit.
            if (renttypeIn.contains("租")) {
                priceYuanSpinner.setSelection(2);
                depositSpinner.setSelection(3);
                llShortrentSpinner.setVisibility(View.VISIBLE);
            } else if (renttypeIn.equals("二手房") || renttypeIn.equals("新房")) {
                priceYuanSpinner.setSelection(1);
                depositSpinner.setSelection(1);
                llShortrentSpinner.setVisibility(View.GONE);
            } else {
                depositSpinner.setSelection(1);
                llShortrentSpinner.setVisibility(View.GONE);
            }          
            if (renttypeIn.equals("生意转让")) {
                ((TextView) findViewById(R.id.tv_checkin_time_note)).setText("可接手时间：");
            } else {
                ((TextView) findViewById(R.id.tv_checkin_time_note)).setText("可入住时间：");
            }       
        } else if (resid == R.id.spinner_parkinglot) {
            // The parking detail rows and their divider are shown only for a parking choice other
            // than empty or "无".
            String str = parkinglotSpinner.getSelectedItem().toString();   
            if (str.isEmpty() || str.equals("无")) {
                findViewById(R.id.ll_includeparking).setVisibility(View.GONE);
                findViewById(R.id.id_view_includeparking_line).setVisibility(View.GONE);
                findViewById(R.id.tv_parkingcount_note).setVisibility(View.GONE);
                findViewById(R.id.et_parkingcount).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_includeparking).setVisibility(View.VISIBLE);
                findViewById(R.id.id_view_includeparking_line).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_parkingcount_note).setVisibility(View.VISIBLE);
                findViewById(R.id.et_parkingcount).setVisibility(View.VISIBLE);
            }
        }      
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) { 

    }
    /**
     * Asks before closing only when the county and community texts are both present. After
     * onCreate the county field always holds at least "-", so in practice an entered community is
     * what triggers the dialog.
     */
    public void notifyBackPressed() {
        String strCountyName = ((EditText) findViewById(R.id.et_county)).getText().toString();
        String strCommunityName = ((EditText) findViewById(R.id.et_community)).getText().toString();
        if (!strCountyName.isEmpty() && !strCommunityName.isEmpty()) {
            new AlertDialog.Builder(this).setTitle("确认退出【填写页面】").setMessage("正在填写资料，您确定要退出吗？\n建议退出前把已填写的内容保存为草稿。")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        }).setNegativeButton(android.R.string.no, null).show();
        } else {
            finish();
        }
    }
    /**
     * Turns map text into "line-station". It keeps the part before the first "-", strips the
     * station suffixes and spaces, and returns the first station in the city list whose name it
     * contains, or "" with no match. List order decides among several matches. Example:
     * "Foo(地铁站)-x" becomes "Foo", and a station Foo on line L gives "L-Foo".
     */
    public String metroStringToLineStation(String strInput) {
        String str = strInput.split("-")[0];
        str = str.replace("(地铁站)", "");
        str = str.replace("（地铁站）", "");
        str = str.replace("地铁站", "");        
        str = str.replace(" ", "");
        for (int i=0; i<metroCurrentCityList.size(); i++) {
            if (str.contains(metroCurrentCityList.get(i).stationname)) {
                return metroCurrentCityList.get(i).linename + "-" + metroCurrentCityList.get(i).stationname;
            }
        }
        return "";
    }

    /**
     * Handles the two checkboxes registered in onCreate.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        switch (id) {
            case R.id.cb_price_discuss:
                bPriceDiscuss = isChecked;
                break;
            // Turning "any time" on clears the shown date and resets checkinDate to the current time.
            case R.id.cb_checkin_anytime:
                if (isChecked) {
                    EditText etCheckinTime = (EditText) findViewById(R.id.et_checkin_time);
                    etCheckinTime.setText("");
                    checkinDate = System.currentTimeMillis();
                }
                break;
        }
    }
    /**
     * Hides the keyboard from each text field when the screen goes to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_building_no));
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_building_unit));
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_building_roomnumber));
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_title)); 
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_year)); 
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_address));  
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_size));
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_floor));
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_price));  
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_school));   
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_surrounding));  
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_keywords));  
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_detail));    
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_phone));  
    }
    /**
     * Points the message icon at MainActivity's socket handling and stops the keep-alive. This
     * covers returns from the camera and the video picker, whose paths don't otherwise stop it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImageView iv_message = (ImageView) findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null, iv_message);
        BackgroundGuard.stopKeepAlive(this, ForegroundGuardService.class);
    }
}
