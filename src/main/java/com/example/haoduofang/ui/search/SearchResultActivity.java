package com.example.haoduofang.ui.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.Config;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetAutoUpload;
import com.example.haoduofang.NetGetGeography;
import com.example.haoduofang.NetGetTianditu;
import com.example.haoduofang.R;
import com.example.haoduofang.horizontalRV.HorizontalRecyclerViewAdapter;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.map.CenterCircleOverlay;
import com.example.haoduofang.ui.map.CircleTextOverlay;
import com.example.haoduofang.ui.map.PopupNavigationApp;
import com.example.haoduofang.ui.map.TextOverlay;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.ui.pojo.CommunityHouse;
import com.example.haoduofang.ui.pojo.IconTitle;
import com.example.haoduofang.ui.pojo.MapLocation;
import com.example.haoduofang.ui.pojo.Metro;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.GeoPointUtil;
import com.example.haoduofang.util.MapViewUtil;
import com.example.haoduofang.util.NavigationAppUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.ViewUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * Handles clicks on the back, search, message and five filter buttons through onClick; all other
 * listeners are anonymous classes or lambdas created where their views or overlays are built.
 */
public class SearchResultActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SearchResultActivity";
    SearchResultListAdapter adapter;
    MapView mapView;
    GeoPoint geoPointCenter;
    GeoPoint geoCurrentLocationPoint;
    /**
     * Set once in onCreate from the extras. When a keyword arrives, the keyword branch assigns
     * nothing, so the value stays 0. Every check in this class compares only against
     * SEARCY_BY_INMAP or SEARCY_BY_COMMUNITY, so 0 takes the same branches as SEARCY_BY_NOMAP.
     */
    int mSearchType;
    private static final int SEARCY_BY_NOMAP    = 1;
    private static final int SEARCY_BY_INMAP    = 2;
    private static final int SEARCY_BY_COMMUNITY    = 3;

    /**
     * Rent-type strip: one IconTitle per entry of MainActivity.instance.categoryOneList, with the
     * list position as its third argument, shown by adapterRentType in rvRentType.
     */
    List<IconTitle> dataRentType;
    HorizontalRecyclerViewAdapter adapterRentType;
    List<String> rentTypeNameList;
    RecyclerView rvRentType;

    private LinearLayout bottomSheet;
    /**
     * Category id sent as renttypeid. An absent extra (0) becomes the id of the first
     * categoryOneList entry; map mode then overwrites it with 1, and tapping a rent-type chip maps
     * the chip title back to an id.
     */
    int renttypeid;
    int housetypeid;
    String searchname;
    String searchCommunity;
    String searchmetro;
    String searchstreet;
    String renttype;
    /**
     * Concatenation of the six condition lists, built by conditionCollect. startConditionSearch
     * serialises it, and each chip in glConditionList finds its entry here through its view id
     * minus one, so it must be rebuilt after any of the six lists changes.
     */
    List<String> conditionList;
    /**
     * Each entry below is "prefix:value" or "prefix:value:detail". The prefix decides how
     * showCondition labels it, how startConditionSearch sends it and, for area entries, whether
     * OnButton_startconditionsearch moves the map before searching.
     */
    List<String> keyConditionList = new ArrayList<>(); // 关键字
    List<String> housetypeConditionList = new ArrayList<>();    // 房源类型：商铺 写字楼 住宅
    List<String> areaConditionList = new ArrayList<>(); // 所有的区域条件
    List<String> priceConditionList = new ArrayList<>();
    List<String> layoutConditionList = new ArrayList<>();
    List<String> moreConditionList = new ArrayList<>();
    LinearLayout llConditions;
    Button btnCategory, btnArea, btnPrice, btnLayout, btnMore;
    /**
     * Id of the filter button whose popup has just been dismissed. onButton_selecttype ignores one
     * click on that same button while the ids match, resetting the field. enableListTimer clears
     * it after about 300 ms, so only a click arriving right after the dismissal is swallowed.
     */
    int nCurrentBtnId;
    /**
     * Coordinates passed in the extras. A latitude of 0 means none were given, and both onCreate
     * and showAllCountyNameInMap then fall back to MainActivity's device coordinates.
     */
    double mLatitudeCommunity;
    double mLongitudeCommunity;
    /**
     * City, county and province of the map centre, as last reported by handleGegocodeResult.
     * cityCenter starts from the "city" extra or MainActivity's city name, and every search
     * request sends it as its city parameter; countyCenter starts null.
     */
    String cityCenter;
    String countyCenter;
    String provinceCenter;
    String strPoi;
    String strAddress;
    String strSelectedCommunityName;
    /**
     * Title passed to PopupNavigationApp when the "导航" map icon is tapped. Tapping a community
     * label or county circle replaces it with that name, and changeMapCenterAndSearch resets it.
     */
    String navigateDestTitle = "目的地";   // 导航目标名称
    List<Metro> metroCurrentCityList;
    List<Category>  areaCureentCityList;
    List<Category>  streetCureentCityList;
    EditText etSearchname;
    GridLayout  glConditionList;
    LinearLayout llSelectType;
    ListView lvSearchResultList;

    boolean isAVisible = false; // 标志 A 是否可见
    /**
     * Written by onScroll before each post, so showHideRunnable reads the position from the latest
     * scroll callback rather than the one that scheduled it.
     */
    int mFirstVisibleItem = -1; // 顶部可见 item 的索引
    int lastFirstVisibleItem = -1;
    private Handler handler = new Handler();
    /**
     * Posted by onScroll with a 300 ms delay after any pending copy is removed, so it runs only
     * once scrolling pauses. With row 0 on top it shows the condition bar and jumps the list to
     * row 0; otherwise it hides the bar. isAVisible stops it from redoing a change it already
     * made.
     */
    private final Runnable showHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mFirstVisibleItem == 0) {
                if (!isAVisible) {
                    llConditions.setVisibility(View.VISIBLE); // 显示 A
                    lvSearchResultList.setSelection(0);
                    isAVisible = true;
                }
            } else {
                if (isAVisible) {
                    llConditions.setVisibility(View.GONE); // 隐藏 A
                    isAVisible = false;
                }
            }
        }
    };

    /**
     * Set true by OnButton_startconditionsearch in map mode. The next county or community result
     * recentres and zooms the map and then clears it, so later results for the same search, such
     * as those after panning, leave the viewport alone.
     */
    boolean bNeedChangeCenter = true;
    /**
     * addMapCenterMarker removes the overlay held here from the map before creating and storing
     * its replacement.
     */
    CenterCircleOverlay circleCenterOverlay;
    /**
     * Community labels on the map. clearTextOverlay removes them from the map and empties this
     * list. mCommunityHouseList, which textOverlayRedraw uses to skip names already drawn, is
     * cleared separately by the callers that want labels drawn again.
     */
    List<TextOverlay> textOverlayList = new ArrayList<>();
    /**
     * County circles added by circleTextOverlayRedraw and removed by clearCircleTextOverlay.
     */
    List<CircleTextOverlay> circleTextOverlayList = new ArrayList<>();
    /**
     * isSheetVisible drives toggleBottomSheet and the floating drag icon. isMapViewVisible is
     * false only after the icon hides the map so the sheet fills the screen, and hideBottomSheet
     * brings the map back before it hides the sheet.
     */
    private boolean isSheetVisible = false; // 底部表格当前是否可见
    private boolean isMapViewVisible = true; // 地图当前是否可见
    /**
     * Debounced map callbacks: updateMapCenterRunnable re-centres after scrolling stops for 200
     * ms, and zoomRunnable recomputes the visible width after zooming stops for 300 ms. onDestroy
     * clears all these handlers so no runnable touches the map after it is detached.
     */
    private Runnable updateMapCenterRunnable;
    private Handler handlerSrcoll = new Handler();
    private Handler handlerZoom = new Handler();
    private Runnable zoomRunnable = null;
    private Handler handlerUpdateMapview = null;
    private Handler handlerUpdateAllCountyNameInMap = null;
    List<ArticleBaseInfo> articleBaseInfoList;
    List<CommunityHouse> mCommunityHouseList = new ArrayList<>();

    private float initialTouchY;
    private boolean isListViewAtTop = false;
    /**
     * Set true by searchToMyLocationNear2km. The scroll listener from addMapCenterMarker acts only
     * while it is true, and its delayed runnable sets it false, so one burst of panning moves the
     * centre marker once. The runnable starts a search only if the flag was already false when it
     * ran.
     */
    boolean bBeginInMap = true;
    boolean bCurrentShowCommunity = true;   // 用于在区县地图模式下检查是否成功显示过小区
    String strSelectedCountyName = "";      // 在区县地图模式下用于点击文字切换小区显示到区县显示
    int prevRenttypeid = 0;                 // 之前搜索过才能再次进行区县下详细搜索
    /**
     * startConditionSearch compares the next map-mode key and rent type with these and skips the
     * request when both are unchanged. Keys containing "附近" are the exception: they are always
     * sent.
     */
    String strPrevSearchStr = "";

    // search result list
    boolean bNeedClearOldData = true;       // 是否需要重新搜索还是加载下一页
    boolean isLoadingMore = false;          // 防止重复加载
    long pageNum = 1;                       // 当前页
    long lastLoadMoreTime = 0;              // 上次加载时间
    private int lastScrollY = 0;            // 记录最后一次滚动的位置
    /**
     * Count of listings in the latest page only, after inserted adverts are subtracted. For
     * example, a 30-row page holding 3 adverts gives 27, and loadMoreData, which needs at least
     * 30, then reports the end instead of asking for the next page.
     */
    public int realTotal = 0;               // 到底还是不到(去掉广告项目后的项目数)
    /**
     * True once MainActivity.instance.nTotalHouseCount is not above realTotal;
     * startConditionSearch clears it before each request.
     */
    boolean bIsLastpage = false;            // 判断是不是最后一页了
    long toastLastItemTime = 0;             // 到底了 每三秒提示一次
    /**
     * Last point sent to the geocoder. setLocation geocodes a new fix only when
     * FormatUtil.isLatLonEqual says it differs from this point, so repeated fixes at one spot
     * cause no requests.
     */
    GeoPoint geoLastQueryPoint = null;      // 大幅度移动时才查

    /**
     * Reads the launch extras, turns them into condition-list entries, chooses the mode and its
     * layout, wires every view and listener, then runs the first search. The extras Bundle must be
     * present, since getExtras() is used without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_search_result);
        // INVISIBLE keeps the message icon's space in the toolbar; its click listener is still set
        // below.
        if (!MainActivity.instance.supportChat) {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }
        View view = findViewById(R.id.main);
        view.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));
        Bundle bundle = getIntent().getExtras();
        searchname = bundle.getString("searchname");
        renttypeid = bundle.getInt("renttypeid");
        housetypeid = bundle.getInt("housetypeid");
        searchmetro = bundle.getString("searchmetro");
        searchstreet = bundle.getString("searchstreet");
        renttype = MainActivity.instance.getRenttype(renttypeid);
        mLatitudeCommunity = bundle.getDouble("lat");
        mLongitudeCommunity = bundle.getDouble("lon");
        cityCenter = bundle.getString("city");
        searchCommunity = bundle.getString("community");
        boolean bFindInMap = bundle.getBoolean("FindInMap");
        // Missing string extras become "" so that the isEmpty() checks that follow, and those in
        // startConditionSearch, do not meet null.
        if (searchname == null) {
            searchname = "";
        }
        if (searchCommunity == null) {
            searchCommunity = "";
        }
        if (searchmetro == null) {
            searchmetro = "";
        }
        if (searchstreet == null) {
            searchstreet = "";
        }
        // An id of 0 means no rent type was passed. The first top-level category is used instead,
        // and initRentType later highlights the chip with this id.
        if (renttypeid == 0) {
            renttypeid = (int)MainActivity.instance.categoryOneList.get(0).categoryid;
        }
        // A passed-in city wins; otherwise MainActivity's current city name is used.
        if (cityCenter == null) {
            cityCenter = MainActivity.instance.getCityName();
        }

        // Metro and street extras use "-" between levels. Turning it into ":" gives the same shape
        // as area entries: "L-S" becomes "地铁:L:S", which OnButton_startconditionsearch splits into
        // line L and station S.
        if (!searchmetro.isEmpty()) {
            searchmetro = searchmetro.replaceAll("-", ":");
            areaConditionList.add("地铁:" + searchmetro);
        }
        if (!searchstreet.isEmpty()) {
            searchstreet = searchstreet.replaceAll("-", ":");
            areaConditionList.add("区县:" + searchstreet);
        }

        // Mode precedence: a keyword always gives list search (mSearchType stays 0); otherwise the
        // FindInMap flag gives map mode; otherwise a city plus a community gives community mode;
        // anything else is plain list search.
        if (!searchname.isEmpty()) {
            keyConditionList = new ArrayList<>();
            keyConditionList.add("关键字:" + searchname);
        } else if (bFindInMap) {
            mSearchType = SEARCY_BY_INMAP;
        } else if (!cityCenter.isEmpty() && !searchCommunity.isEmpty()) {
            mSearchType = SEARCY_BY_COMMUNITY;
        } else {
            mSearchType = SEARCY_BY_NOMAP;
        }

        // The metro, county and street lists are copied, so this activity holds its own lists,
        // which setMetroCurrentCityList and setAreaStreet later swap out. metroCurrentCityList
        // stays null when MainActivity has no metro list, and popupWindow_SelectArea then omits
        // its "地铁" group.
        if (MainActivity.instance.metroList != null) {
            metroCurrentCityList = new ArrayList<>(MainActivity.instance.metroList);
        }
        areaCureentCityList = new ArrayList<>(MainActivity.instance.mycityAreaList);
        streetCureentCityList = new ArrayList<>(MainActivity.instance.streetAllList);

        lvSearchResultList = (ListView) findViewById(R.id.lv_searchresultlist);
        llSelectType = (LinearLayout) findViewById(R.id.ll_showtype);
        etSearchname = (EditText) findViewById(R.id.et_searchname);
        glConditionList = (GridLayout) findViewById(R.id.gl_conditionlist);
        etSearchname.setText(searchname);
        // Keeps keyConditionList in step with the text box while typing, without searching; the
        // search waits for the IME action or the search icon.
        etSearchname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only while the field is enabled. Community mode disables it before writing
                // "city community" into it, so that display text never becomes a keyword
                // condition.
                if (etSearchname.isEnabled()) {
                    searchname = editable.toString();
                    // Whitespace-only input counts as no keyword, so no empty "关键字:" chip appears.
                    if (searchname.isBlank()) {
                        searchname = "";
                    }
                    keyConditionList = new ArrayList<>();
                    if (!searchname.isEmpty()) {
                        keyConditionList.add("关键字:" + searchname);
                    }
                    conditionCollect();
                    showCondition();
                }
            }
        });
        // The Done, Search and Go actions all run the full search through
        // OnButton_startconditionsearch; by then keyConditionList is already current from the
        // watcher.
        etSearchname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_GO) {
                    OnButton_startconditionsearch();
                    return true; // 返回 true 阻止默认行为
                }
                return false; // 其他事件按默认处理
            }
        });

        View noResultView = findViewById(R.id.tv_nosearchresult);
        noResultView.setVisibility(View.GONE);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.btn_startconditionsearch).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);

        rvRentType = (RecyclerView) findViewById(R.id.rv_rent_type);
        initRentType();

        btnCategory = (Button) findViewById(R.id.btn_category);
        btnArea = (Button) findViewById(R.id.btn_area);
        btnPrice = (Button) findViewById(R.id.btn_price);
        btnLayout = (Button) findViewById(R.id.btn_layout);
        btnMore = (Button) findViewById(R.id.btn_more);
        btnCategory.setOnClickListener(this);
        btnArea.setOnClickListener(this);
        btnPrice.setOnClickListener(this);
        btnLayout.setOnClickListener(this);
        btnMore.setOnClickListener(this);

        //加载和初始化属性值
        Configuration.getInstance().load(SearchResultActivity.this, PreferenceManager.getDefaultSharedPreferences(SearchResultActivity.this));
        mapView = (MapView) findViewById(R.id.mapview_info);
        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheet.setVisibility(View.GONE);
        llDragIcon = (LinearLayout)findViewById(R.id.ll_drag_icon);
        // Releasing a touch on the drag handle collapses the sheet when it is showing. Returning
        // true consumes every event on the handle, including the DOWN that must be claimed for the
        // later UP to be delivered here.
        llDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (bottomSheet.getVisibility() == View.VISIBLE) {
                        toggleBottomSheet();
                    }
                }
                return true;
            }
        });
        // Without coordinates passed in, the searches rank from the device coordinates MainActivity
        // reports (latitude 0 means none were given).
        if (mLatitudeCommunity != 0) {
            geoPointCenter = new GeoPoint(mLatitudeCommunity, mLongitudeCommunity);
        } else {
            geoPointCenter = new GeoPoint(MainActivity.instance.getLat(), MainActivity.instance.getLon());
        }

        etSearchname.setText(searchname);
        conditionList = new ArrayList<>();
        llConditions = (LinearLayout) findViewById(R.id.ll_conditions);
        // First chip rendering from the extras. Map mode adds its default "附近" entry after this
        // call, so that entry joins conditionList only at a later conditionCollect, such as the
        // one handleGegocodeResult runs when the county differs from countyCenter (still null at
        // first).
        conditionCollect();
        showCondition();
        // Adds the load-more touch listener and the scroll listener in every mode. In map mode,
        // list_setOnTouchListener then installs its own touch listener, which replaces the first
        // because a view keeps only one OnTouchListener; the scroll listener stays.
        lvType2_listen_scrool();
        // Map mode: rent type id 1, a 1000 m "附近" area, the map at zoom 14 around geoPointCenter,
        // the search-name bar hidden, and the sheet hidden until results arrive.
        if (mSearchType == SEARCY_BY_INMAP) {
            renttypeid = 1;
            areaConditionList.add("附近:1000米内");
            MapViewUtil.initMapView(SearchResultActivity.this, mapView, geoPointCenter, 14);
            drawFloatingIcon();
            // 天地图图标 x 左，右是负；y 上，下是负
            MapViewUtil.drawIconInMap(SearchResultActivity.this, mapView, geoCurrentLocationPoint, R.drawable.tiandidu, ViewUtil.dp2px(SearchResultActivity.this, 0), "", false);
            // clickIconInMap ignores taps on an icon whose title is empty and opens the navigation
            // chooser for the "导航" title; this second icon is offset by 40 dp.
            MapViewUtil.drawIconInMap(SearchResultActivity.this, mapView, geoCurrentLocationPoint, R.drawable.navigation_36x36, ViewUtil.dp2px(SearchResultActivity.this, 40), "导航", true);
            list_setOnTouchListener();
            mapView.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_searchname).setVisibility(View.GONE);
            bottomSheet.setVisibility(View.GONE);
            llConditions.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_nosearchresult).setVisibility(View.GONE);
        } else if (mSearchType == SEARCY_BY_COMMUNITY) {
            mapView.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.VISIBLE);
            llDragIcon.setVisibility(View.GONE);
            findViewById(R.id.btn_area).setVisibility(View.GONE);
            findViewById(R.id.iv_search).setVisibility(View.GONE);
            findViewById(R.id.ll_conditions).setVisibility(View.GONE);
            etSearchname.setEnabled(false);
            etSearchname.setText(cityCenter + " " + searchCommunity);
        } else {
            mapView.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.VISIBLE);
            llDragIcon.setVisibility(View.GONE);

            findViewById(R.id.tv_nosearchresult).setVisibility(View.GONE);
            String housetype = MainActivity.instance.getHousetype(housetypeid);
            if (!housetype.isEmpty()) {
                housetypeConditionList.add("房产类型:" + housetype);
            }
            conditionCollect();
            showCondition();
        }
        // Map mode geocodes the centre first; the other modes request results right away.
        startSearch();


        // Pads the root view by the system-bar insets, since EdgeToEdge.enable lets content draw
        // under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 地图找房模式下重新开始定位
        if (mSearchType == SEARCY_BY_INMAP) {
            MainActivity.instance.stopLocation();
            MainActivity.instance.initLocation(SearchResultActivity.this);
        }
    }

    /**
     * On ACTION_DOWN, hides the keyboard when ViewUtil.isShouldHideInput reports that the touch
     * calls for it, then dispatches normally. Other actions go to the window first and fall back
     * to onTouchEvent, the same order the base Activity uses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewUtil.isShouldHideInput(v, ev)) {//isShouldHideInput(v, ev)是判断是否需要隐藏
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Handles the answer to the location permission request. Any explanation dialog MainActivity
     * is showing is dismissed first. On grant, location updates start for this activity; on denial
     * a toast is shown and the refusal is stored as "1" through MainActivity. Only the first grant
     * result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (MainActivity.instance.explanationDialog != null) {
            MainActivity.instance.explanationDialog.dismiss();
            MainActivity.instance.explanationDialog = null;
        }
        if (requestCode == Config.PERMISSION_LOCATION_CODE) {
            Log.v(TAG, "PermissionsResult: ...");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "PermissionsResult: Granded");
                try {
                    MainActivity.instance.startLocation(SearchResultActivity.this);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "PermissionsResult: Rejected");
                MainActivity.instance.showToast(SearchResultActivity.this, "PermissionsResult: 缺少权限");
                MainActivity.instance.locationIsRefuse = "1";
                MainActivity.instance.saveLocationIsRefuse();
            }
        }
    }

    /**
     * Builds the rent-type strip, highlights and scrolls to the chip whose category id equals
     * renttypeid, and installs the click handler. A chip tap maps the title back to an id,
     * rebuilds the conditions and starts a new search.
     */
    public void initRentType() {
        dataRentType = new ArrayList<>();
        rentTypeNameList = new ArrayList<>();
        int nRentTypeSize = MainActivity.instance.categoryOneList.size();
        for (int i=0; i<nRentTypeSize; i++) {
            dataRentType.add(new IconTitle(0, MainActivity.instance.categoryOneList.get(i).name, i));
        }
        adapterRentType = new HorizontalRecyclerViewAdapter(SearchResultActivity.this, dataRentType);
        adapterRentType.setIsRentType(true);
        LinearLayoutManager linear1 = new LinearLayoutManager(SearchResultActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvRentType.setLayoutManager(linear1);
        rvRentType.setAdapter(adapterRentType);
        for (int i=0; i<nRentTypeSize; i++) {
            if (MainActivity.instance.categoryOneList.get(i).categoryid == renttypeid) {
                adapterRentType.setSelectedPos(i);
                showRenttype(i);
                break;
            }
        }
        adapterRentType.setItemClickListener(new HorizontalRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                adapterRentType.setSelectedPos(pos);
                renttype = adapterRentType.getSelectedItemTitle();
                // The id comes from the chip's title, so this mapping relies on
                // MainActivity.getRenttypeId resolving that exact name.
                renttypeid = MainActivity.instance.getRenttypeId(renttype);
                conditionCollect();
                showCondition();
                OnButton_startconditionsearch();
                adapterRentType.notifyDataSetChanged();
                showRenttype(pos);
            }
        });
    }

    /**
     * Scrolls the strip so the chip at nRentTypePos comes into view and, if its view is laid out,
     * applies an offset. Example: a chip at left 300 with width 100 has centre 350; a 1080-wide
     * strip has centre 540; 540 - 350 = 190 goes to scrollToPositionWithOffset as the chip's start
     * position, then a smooth scroll follows. Before layout, as in the first call from onCreate,
     * findViewByPosition returns null and only scrollToPosition runs.
     */
    public void showRenttype(int nRentTypePos) {
        rvRentType.scrollToPosition(nRentTypePos);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvRentType.getLayoutManager();
        View targetView = layoutManager.findViewByPosition(nRentTypePos);
        if (targetView != null) {
            int childLeft = targetView.getLeft() + targetView.getWidth() / 2;
            int recyclerCenter = rvRentType.getWidth() / 2;
            int scrollOffset = recyclerCenter - childLeft;

            layoutManager.scrollToPositionWithOffset(nRentTypePos, scrollOffset);
            rvRentType.smoothScrollToPosition(nRentTypePos);
        }
    }

    /**
     * Receives a device fix and stores it as geoCurrentLocationPoint. It geocodes the fix with
     * bFirst true when it differs from the last geocoded point, and handleGegocodeResultByLocation
     * then recentres only if the geocoder places the fix in the current city. Returns early once
     * the map has been released or while finishing.
     */
    public void setLocation(Location location, boolean bFirstLocation) {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==============SeachResultActivity setLocation========");
            Log.w(TAG, "mapView is null or Activity is destroyed, skip redraw");
            Log.w(TAG, "=====================================================");
            return;
        }
        if (location != null) {
            geoCurrentLocationPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
            if ((geoLastQueryPoint == null) ||
                (geoLastQueryPoint != null && !FormatUtil.isLatLonEqual(geoLastQueryPoint.getLatitude(), geoLastQueryPoint.getLongitude(), location.getLatitude(), location.getLongitude()))) {
                net_sendGetGeocode(location.getLatitude(), location.getLongitude(), true);
            }
        }
    }

    /**
     * Handles taps on icons drawn through MapViewUtil.drawIconInMap. An empty title does nothing.
     * "导航" lists installed map apps and offers navigation to geoPointCenter under
     * navigateDestTitle. Any other title recentres on the tapped point, drops the area conditions
     * and searches nearby.
     */
    public void clickIconInMap(GeoPoint geoPoint, String strTitle) {
        if (strTitle.isEmpty()) {
            return;
        }
        if (strTitle.equals("导航")) {
            List <String> mapApps = NavigationAppUtil.getInstalledMapApps(SearchResultActivity.this);
            PopupNavigationApp navigationApp = new PopupNavigationApp(
                SearchResultActivity.this,
                geoPointCenter.getLatitude(),
                geoPointCenter.getLongitude(),
                navigateDestTitle,
                mapApps
            );
            navigationApp.showPopup(findViewById(R.id.main)); // 在视图的底部显示弹出窗口
        } else {
            if (changeMapCenter(geoPoint)) {
                clear_areaConditionList();
                searchToMyLocationNear2km(geoPoint, false);
            }
        }
    }

    // 监听 ListView 滚动事件
    public void lvType2_listen_scrool() {
        // While a finger drags the list and it cannot scroll further down, loadMoreData(true)
        // runs, which either toasts the end or requests the next page. Returning false leaves
        // scrolling to the ListView.
        lvSearchResultList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 检测是否到达列表的底部
                    if (!lvSearchResultList.canScrollVertically(1)) {
                        // 到达底部，执行加载更多内容的操作
                        loadMoreData(true);
                    }
                }
                return false;
            }
        });

        // Scroll listener with two jobs: it debounces the condition bar through showHideRunnable,
        // and it prefetches the next page while moving down once at most 15 rows remain below the
        // viewport.
        lvSearchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // 停止滚动时，顶部项可见才显示条件栏
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (mFirstVisibleItem == 0) {
                        llConditions.setVisibility(View.VISIBLE);
                    } else {
                        llConditions.setVisibility(View.GONE);
                    }
                    // Lays the list out again so it takes up or gives back the space of the bar
                    // whose visibility just changed.
                    lvSearchResultList.requestLayout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list reports totalItemCount 0; then nothing is scheduled and the
                // prefetch check is skipped.
                if (totalItemCount > 0) {
                    mFirstVisibleItem = firstVisibleItem;
                    // 只有在滚动停止时执行逻辑
                    handler.removeCallbacks(showHideRunnable);
                    handler.postDelayed(showHideRunnable, 300); // 300ms 延迟
                    // 记录最上面显示的 item 位置
                    lastFirstVisibleItem = firstVisibleItem;
                } else {
                    return ;
                }

                int lastItemPosition = firstVisibleItem + visibleItemCount;
                // Example: 30 rows, first visible 10 and 8 visible give lastItemPosition 18 with
                // 12 rows left, which is within 15, so the scroll offset is checked.
                if (totalItemCount - lastItemPosition <= 15) {
                    // 获取当前滚动位置
                    int currentScrollY = (view.getChildAt(0) == null) ? 0 :
                            (-view.getChildAt(0).getTop() + firstVisibleItem * view.getChildAt(0).getHeight());
                    // The offset assumes every row is as tall as the first visible one: first
                    // visible 5, row height 200 and top -50 give 50 + 1000 = 1050. Only a value
                    // larger than last time, meaning movement downward, triggers loading.
                    // lastItemIsVisible asks loadMoreData to toast the end when the final row is
                    // on screen.
                    if (currentScrollY > lastScrollY) {
                        boolean lastItemIsVisible = (lastItemPosition == totalItemCount);
                        loadMoreData(lastItemIsVisible);
                    }
                    lastScrollY = currentScrollY;
                }
            }
        });
    }

    /**
     * Decides between reporting the end and fetching the next page. Fewer than 30 real listings on
     * the latest page (30 is the request page size), or bIsLastpage, means the end: a "到底了" toast,
     * at most once every 3 s and only when the last row is visible. Otherwise the next page is
     * requested, unless one is in flight or the last request started within 2 s.
     */
    public void loadMoreData(boolean lastItemIsVisible) {
        if (adapter == null) {
            return;
        }
        List<ArticleBaseInfo> articleList = adapter.getArticleBaseInfos();
        if (articleList == null || articleList.isEmpty()) {
            return;
        }

        if (realTotal < 30 || bIsLastpage) {
            if (lastItemIsVisible) {
                // 到了最后一项提示数据加载完毕
                if (System.currentTimeMillis() - toastLastItemTime <= 3000) {
                    return ;
                }
                toastLastItemTime = System.currentTimeMillis();   // 防止频繁提示
                MainActivity.instance.showToastShort(SearchResultActivity.this, "到底了");
            }
        } else {
            // 加载了30个以后拖动触发加载，离上次加载超过两秒 且没有在加载中
            if (isLoadingMore) {
                return ;
            }
            if (System.currentTimeMillis() - lastLoadMoreTime <= 2000) {
                return ;
            }
            // pageNum moves forward before the request, and net_sendConditionSearch steps it back
            // on network failure. bNeedClearOldData false makes parseSearchResult append rather
            // than replace.
            pageNum ++;
            lastLoadMoreTime = System.currentTimeMillis();   // 防止频繁加载
            isLoadingMore = true;
            bNeedClearOldData = false;
            Log.v(TAG, "loadMoreData");
            startConditionSearch();

        }
    }

    /**
     * Rebuilds conditionList in a fixed order: keyword, house type, area, price, layout, more.
     * Putting the keyword first is what lets showCondition treat the first chip as the keyword,
     * and chip ids are positions in this order.
     */
    public void conditionCollect() {
        conditionList = new ArrayList<>();
        conditionList.addAll(keyConditionList);
        conditionList.addAll(housetypeConditionList);
        conditionList.addAll(areaConditionList);
        conditionList.addAll(priceConditionList);
        conditionList.addAll(layoutConditionList);
        conditionList.addAll(moreConditionList);
    }

    /**
     * Removes a chip's string from whichever list holds it; List.remove(Object) drops only the
     * first equal entry. Removing the keyword also clears searchname and the text box, and the
     * box's watcher then rebuilds keyConditionList empty while the field is enabled.
     */
    public void removeConditionByName(String strName) {
        int pos = keyConditionList.indexOf(strName);
        if (pos != -1) {
            keyConditionList.remove(pos);
            searchname = "";
            EditText editText = (EditText) findViewById(R.id.et_searchname);
            editText.setText("");
        }
        housetypeConditionList.remove(strName);
        areaConditionList.remove(strName);
        priceConditionList.remove(strName);
        layoutConditionList.remove(strName);
        moreConditionList.remove(strName);
    }

    /**
     * Rebuilds the chip grid from conditionList. A label drops the text up to the first ":" unless
     * it contains one of the four prefixes checked below, and "街道" is removed, so "区县:X:Y街道" shows
     * as "X:Y". Tapping a chip removes that entry from its source list and runs a new search.
     */
    public void showCondition() {
        List<String> strConditionList = new ArrayList<>();
        for (int i=0; i<conditionList.size(); i++) {
            String str = conditionList.get(i);
            if (str.contains("车位:") || str.contains("楼层:") || str.contains("电梯:") || str.contains("短租:")) {
                // 这几类保留前缀
            } else {
                int n = str.indexOf(":");
                if (n != -1) {
                    str = str.substring(n + 1);
                }
            }
            str = str.replace("街道", "");
            strConditionList.add(str);
        }

        glConditionList.removeAllViews();
        glConditionList.setColumnCount(5); // 设置列数为5

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(SearchResultActivity.this) / 5 - 14,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // 添加 TextView
        int n = 0;
        for (int i = 0; i < strConditionList.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.item_textview_searchcondition, null);
            TextView tv = view.findViewById(R.id.tv_title);
            // Each chip is a fifth of the screen width minus 15 px; a 1080 px screen gives 201 px,
            // matching the five columns set above.
            tv.setWidth(ScreenUtils.getScreenWidth(SearchResultActivity.this) / 5 -15);
            tv.setText(strConditionList.get(i));
            // Only the first chip is coloured, and only when a keyword exists; conditionCollect
            // puts the keyword first, so that chip is the keyword.
            if (!keyConditionList.isEmpty()) {
                if (n == 0) {
                    tv.setTextColor(Color.WHITE);
                    view.setBackgroundColor(0xFF299EFF);
                }
            }
            n++;
            // The id is the 1-based position in conditionList. The click handler subtracts one to
            // find the entry, and the whole grid is rebuilt after every removal, so the ids stay
            // aligned.
            view.setId(n);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    glConditionList.removeView(view);
                    String strName = conditionList.get(id-1);
                    conditionList.remove(id-1);
                    removeConditionByName(strName);
                    conditionCollect();
                    showCondition();
                    OnButton_startconditionsearch();
                }
            });
            glConditionList.addView(view);
        }
    }



    /**
     * Map mode geocodes geoPointCenter with bFirst false; that callback updates cityCenter and
     * countyCenter, draws the centre marker and calls startConditionSearch. Community and list
     * modes call startConditionSearch directly.
     */
    public void startSearch() {
        if (mSearchType == SEARCY_BY_INMAP) {
            net_sendGetGeocode(geoPointCenter.getLatitude(), geoPointCenter.getLongitude(), false);
        } else if (mSearchType == SEARCY_BY_COMMUNITY) {
            startConditionSearch();
        } else {
            // 所有的固定条件都再次搜一下
            startConditionSearch();
        }
    }

    /**
     * Swaps the metro station list read by the area popup and by centerToMetrelineAndSearch.
     */
    public void setMetroCurrentCityList(List<Metro> metroCureentCityList) {
        metroCurrentCityList = metroCureentCityList;
    }

    /**
     * Opens the house-type popup below view with the current housetypeConditionList preselected.
     * Only the first-level entry Config.categoryTitleType[0] gets choices: "不限" plus every
     * categoryTwoList name whose issuname is not empty.
     */
    public void popupWindow_SelectCategory(View view) {
        SelectListPopupWindow popupDialogType;
        popupDialogType = new SelectListPopupWindow(SearchResultActivity.this, SearchResultActivity.this);
        popupDialogType.initSelectedList(housetypeConditionList);
        List<String> type1List = new ArrayList<>(Arrays.asList(Config.categoryTitleType));
        popupDialogType.initType1(type1List);

        HashMap<String, List<String>> type2Map = new HashMap<>();

        List<String> rightList = new ArrayList<>();
        rightList.add("不限");
        for (int i = 0; i < MainActivity.instance.categoryTwoList.size(); i++) {
            if (!MainActivity.instance.categoryTwoList.get(i).issuname.isEmpty()) {
                rightList.add(MainActivity.instance.categoryTwoList.get(i).name);
            }
        }
        type2Map.put(Config.categoryTitleType[0], rightList);
        popupDialogType.initType2(type2Map);
        popupDialogType.createWindow();
        popupDialogType.showPopup(view); // 在视图的底部显示弹出窗口

        // 设置弹出窗口的消失监听器
        popupDialogType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Dismiss flow shared in shape by every filter popup. Row taps are blocked and
            // enableListTimer restores them after about 300 ms, nCurrentBtnId records this button
            // so onButton_selecttype ignores a click landing right after, and the arrow returns to
            // ▼. Only when OK was pressed is the selection copied and a fresh search run.
            @Override
            public void onDismiss() {
                if (adapter == null) {
                    return;
                }
                // 在弹出窗口关闭时，切换 adapter 的可点击状态
                adapter.setClickable(false);
                enableListTimer();
                nCurrentBtnId = R.id.btn_category;
                String strText = btnCategory.getText().toString();
                btnCategory.setTextColor(Color.BLACK);
                strText = strText.replaceAll("▲", "▼");
                btnCategory.setText(strText);
                // With OK, the row-tap block is lifted at once and nCurrentBtnId cleared;
                // clearDownCharClick(0) resets every arrow and shows the chip bar.
                if (popupDialogType.bClickOK) {
                    adapter.setClickable(true);
                    nCurrentBtnId = 0;
                    clearDownCharClick(0);
                    SelectCategory_OK(popupDialogType);
                    OnButton_startconditionsearch();
                }
            }
        });
    }

    /**
     * Copies the popup's choice list, takes housetypeid from the chosen second-level name and
     * refreshes the chips; the caller then starts the search. startConditionSearch resets
     * housetypeid to 0 when the list ends up empty.
     */
    public void SelectCategory_OK(SelectListPopupWindow dialog) {
        housetypeConditionList = new ArrayList<>(dialog.mSelectedList);
        housetypeid = MainActivity.instance.getHousetypeId(dialog.selectType2Name);
        conditionCollect();
        showCondition();
    }

    /**
     * Sale-price popup: the first level comes from Config.sellAllPriceType, with
     * Config.allpriceType as the choices of its first entry. onButton_selecttype picks it when the
     * rent type name lacks "租".
     */
    public void popupWindow_SelectPrice_Sell(View view) {
        SelectListPopupWindow popupDialogType;
        popupDialogType = new SelectListPopupWindow(SearchResultActivity.this, SearchResultActivity.this);
        popupDialogType.initSelectedList(priceConditionList);
        List<String> type1List = new ArrayList<>(Arrays.asList(Config.sellAllPriceType));
        popupDialogType.initType1(type1List);

        HashMap<String, List<String>> type2Map = new HashMap<>();
        List<String> rightList = new ArrayList<>(Arrays.asList(Config.allpriceType));
        type2Map.put(Config.sellAllPriceType[0], rightList);

        popupDialogType.initType2(type2Map);
        popupDialogType.createWindow();
        popupDialogType.showPopup(view); // 在视图的底部显示弹出窗口
        // 设置弹出窗口的消失监听器
        popupDialogType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Same dismiss flow as the category popup, marking btnPrice.
            @Override
            public void onDismiss() {
                if (adapter == null) {
                    return;
                }
                // 在弹出窗口关闭时，切换 adapter 的可点击状态
                adapter.setClickable(false);
                enableListTimer();
                nCurrentBtnId = R.id.btn_price;
                String strText = btnPrice.getText().toString();
                btnPrice.setTextColor(Color.BLACK);
                strText = strText.replaceAll("▲", "▼");
                btnPrice.setText(strText);
                if (popupDialogType.bClickOK) {
                    adapter.setClickable(true);
                    nCurrentBtnId = 0;
                    clearDownCharClick(0);
                    SelectPrice_Sell_OK(popupDialogType);
                    OnButton_startconditionsearch();
                }
            }
        });
    }

    /**
     * Replaces priceConditionList with the popup's choices. The rent popup writes the same list,
     * and onButton_selecttype only ever opens the one that matches the current rent type.
     */
    public void SelectPrice_Sell_OK(SelectListPopupWindow dialog) {
        priceConditionList = new ArrayList<>(dialog.mSelectedList);
        conditionCollect();
        showCondition();
    }

    /**
     * Rent-price popup, built like the sale one from Config.rentMonthPriceType and
     * Config.rentpriceType; chosen when the rent type name contains "租".
     */
    public void popupWindow_SelectPrice_Rent(View view) {

        SelectListPopupWindow popupDialogType;
        popupDialogType = new SelectListPopupWindow(SearchResultActivity.this, SearchResultActivity.this);
        popupDialogType.initSelectedList(priceConditionList);
        List<String> type1List = new ArrayList<>(Arrays.asList(Config.rentMonthPriceType));
        popupDialogType.initType1(type1List);

        HashMap<String, List<String>> type2Map = new HashMap<>();
        List<String> rightList = new ArrayList<>(Arrays.asList(Config.rentpriceType));
        type2Map.put(Config.rentMonthPriceType[0], rightList);

        popupDialogType.initType2(type2Map);
        popupDialogType.createWindow();
        popupDialogType.showPopup(view); // 在视图的底部显示弹出窗口

        // 设置弹出窗口的消失监听器
        popupDialogType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Same dismiss flow as the sale-price popup; both mark btnPrice.
            @Override
            public void onDismiss() {
                if (adapter == null) {
                    return;
                }
                // 在弹出窗口关闭时，切换 adapter 的可点击状态
                adapter.setClickable(false);
                enableListTimer();
                nCurrentBtnId = R.id.btn_price;
                String strText = btnPrice.getText().toString();
                btnPrice.setTextColor(Color.BLACK);
                strText = strText.replaceAll("▲", "▼");
                btnPrice.setText(strText);
                if (popupDialogType.bClickOK) {
                    adapter.setClickable(true);
                    nCurrentBtnId = 0;
                    clearDownCharClick(0);
                    SelectPrice_Rent_OK(popupDialogType);
                    OnButton_startconditionsearch();
                }
            }
        });
    }

    public void SelectPrice_Rent_OK(SelectListPopupWindow dialog) {
        priceConditionList = new ArrayList<>(dialog.mSelectedList);
        conditionCollect();
        showCondition();
    }

    /**
     * Area popup with up to three levels. First level: "附近", "区县" and, when the city has metro
     * data, "地铁". Second level: distance choices, county names, or distinct line names, each led
     * by "不限". Third level, keyed by first-level index: none for "附近", county to its streets, and
     * line to its stations, again led by "不限". The current areaConditionList is preselected.
     */
    public void popupWindow_SelectArea(View view) {
        SelectListPopupWindow popupDialogType;
        popupDialogType = new SelectListPopupWindow(SearchResultActivity.this, SearchResultActivity.this);
        // 初始化第一组列表项
        List<String> type1List = new ArrayList<>();
        type1List.add("附近");
        type1List.add("区县");
        if (metroCurrentCityList != null && !metroCurrentCityList.isEmpty()) {
            type1List.add("地铁");
        }
        popupDialogType.initType1(type1List);
        HashMap<String, List<String>> type2Map = new HashMap<>();
        List<String> rightList = new ArrayList<>(Arrays.asList(Config.nearType));
        rightList.add(0, "不限");
        type2Map.put("附近", rightList);

        rightList = new ArrayList<>();
        rightList.add("不限");
        for (int i = 0; i < areaCureentCityList.size(); i++) {
            rightList.add(areaCureentCityList.get(i).name);
        }
        type2Map.put("区县", rightList);

        // 初始化地铁线路列表项数据（不限，线路列表）
        List<String> metroRightList;
        if (metroCurrentCityList != null && !metroCurrentCityList.isEmpty()) {
            metroRightList = new ArrayList<>();
            metroRightList.add("不限");
            for (int i = 0; i < metroCurrentCityList.size(); i++) {
                if (!metroRightList.contains(metroCurrentCityList.get(i).linename)) {
                    metroRightList.add(metroCurrentCityList.get(i).linename);
                }
            }
            // 创建 metroRightList 的副本
            metroRightList = new ArrayList<>(metroRightList);
        } else {
            metroRightList = null;
        }

        if (metroCurrentCityList != null && !metroCurrentCityList.isEmpty()) {
            type2Map.put("地铁", metroRightList);
        }

        popupDialogType.initType2(type2Map);
        popupDialogType.initType3(0, null);

        HashMap<String, List<String>> type3Map1 = new HashMap<>();
        HashMap<String, List<String>> type3Map = new HashMap<>();
        for (int i = 0; i < areaCureentCityList.size(); i++) {
            String strCounty = areaCureentCityList.get(i).name;
            List<String> rightList1 = new ArrayList<>();
            rightList1.add("不限");
            for (int n=0; n<streetCureentCityList.size(); n++) {
                // A street belongs to a county when its category id divided by 1000 (integer
                // division) equals the county's id: street 12003 gives 12 and is listed under
                // county 12.
                if (streetCureentCityList.get(n).categoryid / 1000 == areaCureentCityList.get(i).categoryid) {
                    rightList1.add(streetCureentCityList.get(n).name);
                }
            }
            type3Map1.put(strCounty, rightList1);
        }
        popupDialogType.initType3(1, type3Map1);

        // 设置地铁站点
        if (metroCurrentCityList != null && !metroCurrentCityList.isEmpty()) {
            for (int i = 0; i < metroRightList.size(); i++) {
                String strMetroLine = metroRightList.get(i);
                List<String> rightList1 = new ArrayList<>();
                rightList1.add("不限");
                for (int n = 0; n < metroCurrentCityList.size(); n++) {
                    if (metroCurrentCityList.get(n).linename.equals(strMetroLine)) {
                        rightList1.add(metroCurrentCityList.get(n).stationname);
                    }
                }
                type3Map.put(strMetroLine, rightList1);
            }
            popupDialogType.initType3(2, type3Map);
        }

        popupDialogType.initSelectedList(areaConditionList);
        popupDialogType.createWindow();
        popupDialogType.showPopup(view); // 在视图的底部显示弹出窗口
        // 设置弹出窗口的消失监听器
        popupDialogType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // On OK, the new area list goes through OnButton_startconditionsearch, which may move
            // the map to a county or metro line before searching.
            @Override
            public void onDismiss() {
                if (adapter == null) {
                    return;
                }
                // 在弹出窗口关闭时，切换 adapter 的可点击状态
                adapter.setClickable(false);
                enableListTimer();
                nCurrentBtnId = R.id.btn_area;
                String strText = btnArea.getText().toString();
                btnArea.setTextColor(Color.BLACK);
                strText = strText.replaceAll("▲", "▼");
                btnArea.setText(strText);
                if (popupDialogType.bClickOK) {
                    adapter.setClickable(true);
                    nCurrentBtnId = 0;
                    clearDownCharClick(0);
                    SelectArea_OK(popupDialogType);
                    OnButton_startconditionsearch();
                }
            }
        });
    }

    public void SelectArea_OK(SelectListPopupWindow dialog) {
        areaConditionList = new ArrayList<>(dialog.mSelectedList);
        conditionCollect();
        showCondition();
    }

    /**
     * Layout popup with four groups from Config.layoutType. Group g has left id g and right ids
     * g*100 + index + 1, so the bedroom entry at index 2 gets 103. Empty entries are skipped but
     * keep their index, so right ids can have gaps.
     */
    public void popupWindow_Select2Layout(View view) {
        // 初始化第一组列表项
        SelectList2PopupWindow popupDialogType;
        popupDialogType = new SelectList2PopupWindow(SearchResultActivity.this, SearchResultActivity.this);
        popupDialogType.setFirst5SingleSelect(false);
        popupDialogType.initSelectedList(layoutConditionList);
        List<String> type1List = new ArrayList<>(Arrays.asList(Config.layoutType));
        popupDialogType.initType1(type1List);
        List<Category> leftList = new ArrayList<>();
        List<Category> rightList = new ArrayList<>();

        // 建议不要用id = 0 否则后面会取左边列表的值
        int id = 1;
        leftList.add(new Category(0, id, Config.layoutType[0], "", ""));
        for (int i = 0; i < Config.bedroomType.length; i++) {
            if (!Config.bedroomType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.bedroomType[i], "", ""));
            }
        }

        id = 2;
        leftList.add(new Category(0, id, Config.layoutType[1], "", ""));
        for (int i = 0; i < Config.housesizeType.length; i++) {
            if (!Config.housesizeType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.housesizeType[i], "", ""));
            }
        }

        id = 3;
        leftList.add(new Category(0, id, Config.layoutType[2], "", ""));
        for (int i = 0; i < Config.washroomType.length; i++) {
            if (!Config.washroomType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.washroomType[i], "", ""));
            }
        }

        id = 4;
        leftList.add(new Category(0, id, Config.layoutType[3], "", ""));
        for (int i = 0; i < Config.housefaceType.length; i++) {
            if (!Config.housefaceType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.housefaceType[i], "", ""));
            }
        }

        popupDialogType.initType2(leftList, rightList);
        popupDialogType.createWindow();
        popupDialogType.showPopup(view); // 在视图的底部显示弹出窗口
        // 设置弹出窗口的消失监听器
        popupDialogType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (adapter == null) {
                    return;
                }
                // 在弹出窗口关闭时，切换 adapter 的可点击状态
                adapter.setClickable(false);
                enableListTimer();
                nCurrentBtnId = R.id.btn_layout;
                String strText = btnLayout.getText().toString();
                btnLayout.setTextColor(Color.BLACK);
                strText = strText.replaceAll("▲", "▼");
                btnLayout.setText(strText);
                if (popupDialogType.bClickOK) {
                    adapter.setClickable(true);
                    nCurrentBtnId = 0;
                    clearDownCharClick(0);
                    Select2Layout_OK(popupDialogType);
                    OnButton_startconditionsearch();
                }
            }
        });
    }

    public void Select2Layout_OK(SelectList2PopupWindow dialog) {
        layoutConditionList = new ArrayList<>(dialog.mSelectedList);
        conditionCollect();
        showCondition();
    }

    /**
     * More-filters popup with groups from Config.moreType and ids built as in the layout popup. In
     * map mode the first group is dropped from both the title list and the left list, the popup is
     * put in map mode, and setFirst5SingleSelect gets false; otherwise it gets true. The remaining
     * groups keep ids 2 to 9 either way.
     */
    public void popupWindow_Select2More(View view) {
        // 初始化第一组列表项
        SelectList2PopupWindow popupDialogType;
        popupDialogType = new SelectList2PopupWindow(SearchResultActivity.this, SearchResultActivity.this);
        popupDialogType.initSelectedList(moreConditionList);
        if (mSearchType == SEARCY_BY_INMAP) {
            popupDialogType.setFirst5SingleSelect(false);
        } else {
            popupDialogType.setFirst5SingleSelect(true);
        }
        List<String> type1List = new ArrayList<>(Arrays.asList(Config.moreType));
        if (mSearchType == SEARCY_BY_INMAP) {
            // 地图查找时第一项排序那项去掉
            type1List.remove(0);
        }
        popupDialogType.initType1(type1List);
        List<Category> leftList = new ArrayList<>();
        List<Category> rightList = new ArrayList<>();

        // 建议不要用id = 0 否则后面会取左边列表的值
        int id = 1;
        if (mSearchType != SEARCY_BY_INMAP) {
            leftList.add(new Category(0, id, Config.moreType[0], "", ""));
            for (int i = 0; i < Config.sortType.length; i++) {
                if (!Config.sortType[i].isEmpty()) {
                    rightList.add(new Category(0, id * 100 + i + 1, Config.sortType[i], "", ""));
                }
            }
        }

        id = 2;
        leftList.add(new Category(0, id, Config.moreType[1], "", ""));
        for (int i = 0; i < Config.floorType.length; i++) {
            if (!Config.floorType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.floorType[i], "", ""));
            }
        }

        id = 3;
        leftList.add(new Category(0, id, Config.moreType[2], "", ""));
        for (int i = 0; i < Config.yearType.length; i++) {
            if (!Config.yearType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.yearType[i], "", ""));
            }
        }

        id = 4;
        leftList.add(new Category(0, id, Config.moreType[3], "", ""));
        for (int i = 0; i < Config.decorationType.length; i++) {
            if (!Config.decorationType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.decorationType[i], "", ""));
            }
        }

        id = 5;
        leftList.add(new Category(0, id, Config.moreType[4], "", ""));
        for (int i = 0; i < Config.liftType.length; i++) {
            if (!Config.liftType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.liftType[i], "", ""));
            }
        }

        id = 6;
        leftList.add(new Category(0, id, Config.moreType[5], "", ""));
        for (int i = 0; i < Config.shortrentType.length; i++) {
            if (!Config.shortrentType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.shortrentType[i], "", ""));
            }
        }

        id = 7;
        leftList.add(new Category(0, id, Config.moreType[6], "", ""));
        for (int i = 0; i < Config.parkinglotType.length; i++) {
            if (!Config.parkinglotType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.parkinglotType[i], "", ""));
            }
        }

        id = 8;
        leftList.add(new Category(0, id, Config.moreType[7], "", ""));
        for (int i = 0; i < Config.seehouseType.length; i++) {
            if (!Config.seehouseType[i].isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, Config.seehouseType[i], "", ""));
            }
        }

        id = 9;
        leftList.add(new Category(0, id, Config.moreType[8], "", ""));
        // The ninth group's choices come from MainActivity.instance.highlightsCommonuse instead of
        // a Config array.
        for (int i = 0; i < MainActivity.instance.highlightsCommonuse.size(); i++) {
            if (!MainActivity.instance.highlightsCommonuse.get(i).isEmpty()) {
                rightList.add(new Category(0, id * 100 + i + 1, MainActivity.instance.highlightsCommonuse.get(i), "", ""));
            }

        }
        popupDialogType.initType2(leftList, rightList);
        if (mSearchType == SEARCY_BY_INMAP) {
            // 地图找房模式
            popupDialogType.setInMap(true);
        }
        popupDialogType.createWindow();
        popupDialogType.showPopup(view); // 在视图的底部显示弹出窗口
        // 设置弹出窗口的消失监听器
        popupDialogType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (adapter == null) {
                    return;
                }
                // 在弹出窗口关闭时，切换 adapter 的可点击状态
                adapter.setClickable(false);
                enableListTimer();
                nCurrentBtnId = R.id.btn_more;
                String strText = btnMore.getText().toString();
                btnMore.setTextColor(Color.BLACK);
                strText = strText.replaceAll("▲", "▼");
                btnMore.setText(strText);
                if (popupDialogType.bClickOK) {
                    adapter.setClickable(true);
                    nCurrentBtnId = 0;
                    clearDownCharClick(0);
                    Select2More_OK(popupDialogType);
                    OnButton_startconditionsearch();
                }
            }
        });
    }

    public void Select2More_OK(SelectList2PopupWindow dialog) {
        moreConditionList = new ArrayList<>(dialog.mSelectedList);
        conditionCollect();
        showCondition();
    }

    /**
     * Uses a java.util.Timer whose task cancels the timer on its first run, so it fires once,
     * about 300 ms later, on the timer's own thread. It clears nCurrentBtnId and makes result rows
     * clickable again.
     */
    public void enableListTimer() {
        //此处重新计时
        Timer timer = new Timer();
        //这里的逻辑是延时300ms，然后一次定时器间隔周期也是300ms
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                nCurrentBtnId = 0;
                if (adapter != null) {
                    adapter.setClickable(true);
                }
            }
        }, 300, 300);
    }

    /**
     * Resets all five filter buttons to black with ▼, shows the chip bar and lays the list out
     * again. A positive nId then marks that button blue with ▲ as the open one, and
     * onButton_selecttype reads the arrow to tell open from closed.
     */
    public void clearDownCharClick(int nId) {
        llConditions.setVisibility(View.VISIBLE);
        lvSearchResultList.requestLayout();

        String strText = btnCategory.getText().toString();
        btnCategory.setTextColor(Color.BLACK);
        strText = strText.replaceAll("▲", "▼");
        btnCategory.setText(strText);

        strText = btnArea.getText().toString();
        btnArea.setTextColor(Color.BLACK);
        strText = strText.replaceAll("▲", "▼");
        btnArea.setText(strText);

        strText = btnPrice.getText().toString();
        btnPrice.setTextColor(Color.BLACK);
        strText = strText.replaceAll("▲", "▼");
        btnPrice.setText(strText);

        strText = btnLayout.getText().toString();
        btnLayout.setTextColor(Color.BLACK);
        strText = strText.replaceAll("▲", "▼");
        btnLayout.setText(strText);

        strText = btnMore.getText().toString();
        btnMore.setTextColor(Color.BLACK);
        strText = strText.replaceAll("▲", "▼");
        btnMore.setText(strText);

        if (nId > 0) {
            Button button = (Button) findViewById(nId);
            strText = button.getText().toString();
            button.setTextColor(0xFF299EFF);
            strText = strText.replaceAll("▼", "▲");
            button.setText(strText);
        }
    }

    /**
     * Requests one page of list results. The location comes from geoPointCenter, or from the
     * device when it is null; pageSize 30 is the number loadMoreData treats as a full page. A
     * waiting dialog covers the request, and the request is not sent when MainActivity cannot show
     * it. The body is read on OkHttp's thread and parsing is posted to the main looper; each
     * outcome handled here clears isLoadingMore and dismisses the dialog.
     */
    public void net_sendConditionSearch(String city, int renttypeid, int housetypeid, String strConditionName) {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Object> params = new HashMap<>();
        // userid stays 0 when no user is logged in.
        long userId = 0;
        if (MainActivity.instance.userInfo != null) {
            userId = MainActivity.instance.userInfo.id;
        }
        double lat, lon;
        if (geoPointCenter == null) {
            lat = MainActivity.instance.getLat();
            lon = MainActivity.instance.getLon();
        } else {
            lat = geoPointCenter.getLatitude();
            lon = geoPointCenter.getLongitude();
        }
        params.put("userid", userId);
        params.put("city", city);
        params.put("renttypeid", renttypeid);
        params.put("housetypeid", housetypeid);
        params.put("conditions", strConditionName);
        params.put("pageNum", pageNum);
        params.put("pageSize", 30L);
        params.put("lat", lat);
        params.put("lon", lon);
        String url = "https://app.service.example/haofangduo/article/searchcondition";
        url = UrlUtil.attachParamsObject(url, params);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Dialog dlg = MainActivity.instance.showNetWaiting(SearchResultActivity.this);
        if (dlg == null) {
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        // 异步处理
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 异步请求完成后回调，这里处理返回结果(异常报错)
                // A lost next page is asked for again on the next scroll.
                if (!bNeedClearOldData) {
                    pageNum--;
                }
                isLoadingMore = false;
                Log.e(TAG, "net_sendConditionsSearch onFailure - > result : " + e.toString());
                dlg.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 异步请求完成后回调，这里处理返回结果(返回结果)
                if (response.code() == 200) {
                    final String result = response.body().string();
                    // 使用Handler将回调方法中的UI操作切换到主线程，否则异步请求不会按照预期更新界面，还会引发崩溃
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parseSearchResult(result);
                                isLoadingMore = false;
                                dlg.dismiss();
                            } catch (JSONException e) {
                                Log.e(TAG, "net_sendConditionsSearch parse -> result : " + e.toString());
                                isLoadingMore = false;
                                dlg.dismiss();
                            }
                        }
                    });
                } else {
                    isLoadingMore = false;
                    Log.e(TAG, "net_sendConditionsSearch onResponse -> result 失败: " + response);
                    response.close();
                    dlg.dismiss();
                }
            }
        });
    }

    /**
     * Applies a list-search response. A code of "1" shows the server message and, for a new
     * search, installs an empty adapter. Otherwise listings are parsed (null becomes empty), and
     * bIsLastpage compares MainActivity's total count with realTotal. A new search replaces
     * articleBaseInfoList and its adapter; a later page appends. Map mode also slides up the
     * sheet, redraws the centre marker and adds the drag icon; list mode toggles the no-result
     * view and switches to append mode.
     */
    public void parseSearchResult(String result) throws JSONException {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }
        JSONObject jsonObject = new JSONObject(result);
        String status = jsonObject.getString("code");
        String strData = jsonObject.getString("data");
        if (status.equals("1")) {
            String strMessage = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, strMessage);
            if (bNeedClearOldData) {
                // 数据列表:
                articleBaseInfoList = new ArrayList<>();
                adapter = new SearchResultListAdapter(SearchResultActivity.this, articleBaseInfoList);
                lvSearchResultList.setAdapter(adapter);
            }
            return ;
        }

        int nAdvertCount = 0;

        // 数据列表:
        List<ArticleBaseInfo> listDataSearch = ParseResult.parse_ArticleBaseList(result);
        if (listDataSearch == null) {
            listDataSearch = new ArrayList<>();
        }
        nAdvertCount = FormatUtil.findInsertAdvertCount(listDataSearch);
        // Example: 30 parsed rows including 2 adverts give realTotal 28.
        realTotal = listDataSearch.size() - nAdvertCount;
        if (MainActivity.instance.nTotalHouseCount <= realTotal) {
            bIsLastpage = true;
        } else {
            bIsLastpage = false;
        }
        System.out.println("realTotal:" + realTotal);

        if (mSearchType == SEARCY_BY_INMAP) {
            if (bNeedClearOldData) {
                // 数据列表:
                articleBaseInfoList = listDataSearch;
                adapter = new SearchResultListAdapter(SearchResultActivity.this, articleBaseInfoList);
                lvSearchResultList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                // 不是第一页就在现有基础上增加
                if (articleBaseInfoList == null) {
                    // 数据列表:
                    articleBaseInfoList = listDataSearch;
                    adapter = new SearchResultListAdapter(SearchResultActivity.this, articleBaseInfoList);
                    lvSearchResultList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    articleBaseInfoList.addAll(listDataSearch);
                }
            }
            adapter.notifyDataSetChanged();
            showBottomSheet();
            // 加上地图 中心标记图钉
            addMapCenterMarker(geoPointCenter);

            drawFloatingIcon();

        } else {
            if (bNeedClearOldData) {
                // 数据列表:
                articleBaseInfoList = listDataSearch;
                adapter = new SearchResultListAdapter(SearchResultActivity.this, articleBaseInfoList);
                lvSearchResultList.setAdapter(adapter);
                MainActivity.instance.shownTotalHouseCountToast();
            } else {
                // 不是第一页就在现有基础上增加
                if (articleBaseInfoList == null) {
                    // 数据列表:
                    articleBaseInfoList = listDataSearch;
                    adapter = new SearchResultListAdapter(SearchResultActivity.this, articleBaseInfoList);
                    lvSearchResultList.setAdapter(adapter);
                    MainActivity.instance.shownTotalHouseCountToast();
                } else {
                    articleBaseInfoList.addAll(listDataSearch);
                }
            }
            lvSearchResultList.setVisibility(View.VISIBLE);
            if (articleBaseInfoList == null || articleBaseInfoList.isEmpty()) {
                findViewById(R.id.tv_nosearchresult).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_nosearchresult).setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            bNeedClearOldData = false;
        }
    }

    /**
     * Requests communities with listings around geoPointCenter for map mode, 100 per page, without
     * a waiting dialog. Failures are only logged, and isLoadingMore and pageNum are left
     * unchanged. A 200 body is parsed on the main looper by parseSearchInMapResult.
     */
    public void net_sendConditionSearch_Inmap(String city, int renttypeid, int housetypeid, String strConditionName) {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Object> params = new HashMap<>();
        long userId = 0;
        if (MainActivity.instance.userInfo != null) {
            userId = MainActivity.instance.userInfo.id;
        }
        double lat, lon;
        if (geoPointCenter == null) {
            lat = MainActivity.instance.getLat();
            lon = MainActivity.instance.getLon();
        } else {
            lat = geoPointCenter.getLatitude();
            lon = geoPointCenter.getLongitude();
        }
        params.put("userid", userId);
        params.put("city", city);
        params.put("renttypeid", renttypeid);
        params.put("housetypeid", housetypeid);
        params.put("conditions", strConditionName);
        params.put("pageNum", pageNum);
        params.put("pageSize", 100L);
        params.put("lat", lat);
        params.put("lon", lon);
        String url = "https://app.service.example/haofangduo/article/searchconditioninmap";
        url = UrlUtil.attachParamsObject(url, params);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 异步处理
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 异步请求完成后回调，这里处理返回结果(异常报错)
                Log.e(TAG, "net_sendConditionSearch_Inmap onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 异步请求完成后回调，这里处理返回结果(返回结果)
                if (response.code() == 200) {
                    final String result = response.body().string();
                    // 使用Handler将回调方法中的UI操作切换到主线程，否则异步请求不会按照预期更新界面，还会引发崩溃
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parseSearchInMapResult(result);
                            } catch (JSONException e) {
                                Log.e(TAG, "net_sendConditionSearch_Inmap parse -> result : " + e.toString());
                            }

                        }
                    });
                } else {
                    Log.e(TAG, "net_sendConditionSearch_Inmap onResponse -> result 失败: " + response);
                    response.close();
                }
            }
        });
    }

    /**
     * Turns a map response into community labels. It marks the map as showing communities, removes
     * the county circles and hands the parsed list to showAllCommunityNameInMap.
     * articleBaseInfoList is made non-null first because that method builds a new adapter over it.
     */
    public void parseSearchInMapResult(String result) throws JSONException {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }

        List<CommunityHouse> listCommunityHouse = ParseResult.parse_CommunityHouseList(result);
        if (articleBaseInfoList == null) {
            articleBaseInfoList = new ArrayList<>();
        }
        bCurrentShowCommunity = true;
        // 先清理有文本的图钉
        clearCircleTextOverlay();
        // 在地图中显示搜索项
        showAllCommunityNameInMap(listCommunityHouse);
    }

    /**
     * Requests the counties of the city with their coordinates; only the user id and the city are
     * sent.
     */
    public void net_sendListCityCountyLatLon_Inmap(String city) {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Object> params = new HashMap<>();
        long userId = 0;
        if (MainActivity.instance.userInfo != null) {
            userId = MainActivity.instance.userInfo.id;
        }
        params.put("userid", userId);
        params.put("city", city);
        String url = "https://app.service.example/haofangduo/category/listcitycountylatlon";
        url = UrlUtil.attachParamsObject(url, params);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 异步处理
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 异步请求完成后回调，这里处理返回结果(异常报错)
                Log.e(TAG, "net_sendListCityCountyLatLon_Inmap onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 异步请求完成后回调，这里处理返回结果(返回结果)
                if (response.code() == 200) {
                    final String result = response.body().string();
                    // 使用Handler将回调方法中的UI操作切换到主线程，否则异步请求不会按照预期更新界面，还会引发崩溃
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parseListCityCountyLatLonResult(result);
                            } catch (JSONException e) {
                                Log.e(TAG, "net_sendListCityCountyLatLon_Inmap parse -> result : " + e.toString());
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "net_sendListCityCountyLatLon_Inmap onResponse -> result 失败: " + response);
                    response.close();
                }
            }
        });
    }

    /**
     * Switches the map to county view. The list is emptied and bCurrentShowCommunity goes false,
     * so startConditionSearch, which asks for this overview only while the flag is true, will not
     * ask again until communities are shown. Community labels are removed and a circle is drawn
     * for each county.
     */
    public void parseListCityCountyLatLonResult(String result) throws JSONException {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }

        List<MapLocation> listDataSearch = ParseResult.parse_ListCityCountyLatLonList(result);
        // 数据列表:
        articleBaseInfoList = new ArrayList<>();
        bCurrentShowCommunity = false;
        // 先清理有文本的图钉
        clearTextOverlay();
        // 在地图中显示搜索筛选区县名称项目
        showAllCountyNameInMap(listDataSearch);
    }

    /**
     * Serialises conditionList into the "conditions" parameter and picks the request. Entries are
     * joined with single spaces, so ["关键字:k", "区县:C:S"] gives "关键字:k 区县:C:S". With a selected
     * community the key starts with "城市:city 小区:community ".
     */
    public void startConditionSearch() {
        bIsLastpage = false;
        String conditionKey = "";
        if (!searchCommunity.isEmpty() && !cityCenter.isEmpty()) {
            conditionKey = "城市:" + cityCenter + " " + "小区:" + searchCommunity + " ";
        }
        for (int i=0; i<conditionList.size(); i++) {
            String condition = conditionList.get(i);
            String[] conditions =  condition.split(":");
            if (conditions.length == 3) {
                conditionKey += conditions[0] + ":" + conditions[1] + ":" + conditions[2];
            } else if (conditions.length == 2) {
                conditionKey += conditions[0] + ":" + conditions[1];
            } else {
                conditionKey += conditions[0];
            }
            if (i != conditionList.size()-1) {
                conditionKey += " ";
            }
        }
        strSelectedCommunityName = "";

        if (housetypeConditionList == null || housetypeConditionList.isEmpty()) {
            housetypeid = 0;
        }

        // Map-mode routing. A selected community gets the paged list search, and a key with "附近"
        // always gets the community map search. Any other key is sent only if it or the rent type
        // changed since the last send: as a community map search when it names a county or metro
        // line, or as the county overview when communities are showing now.
        if (mSearchType == SEARCY_BY_INMAP) {
            if (!searchCommunity.isEmpty()) {
                net_sendConditionSearch(cityCenter, renttypeid, housetypeid, conditionKey);
            } else if (conditionKey.contains("附近")) {
                strPrevSearchStr = conditionKey;
                net_sendConditionSearch_Inmap(cityCenter, renttypeid, housetypeid, conditionKey);
            } else {
                if (!strPrevSearchStr.equals(conditionKey) || (renttypeid != prevRenttypeid)) {
                    strPrevSearchStr = conditionKey;
                    prevRenttypeid = renttypeid;
                    if (conditionKey.contains("附近") || conditionKey.contains("区县") || conditionKey.contains("地铁")) {
                        if (!conditionKey.isEmpty()) {
                            net_sendConditionSearch_Inmap(cityCenter, renttypeid, housetypeid, conditionKey);
                        }
                    } else if (bCurrentShowCommunity) {
                        net_sendListCityCountyLatLon_Inmap(cityCenter);
                    }
                }
            }
        } else {
            net_sendConditionSearch(cityCenter, renttypeid, housetypeid, conditionKey);
        }
    }

    /**
     * Drag handle on the sheet; hidden in the list modes, where the sheet stays open.
     */
    LinearLayout llDragIcon;
    private void toggleBottomSheet() {
        if (isSheetVisible) {
            hideBottomSheet(); // 如果表格可见，隐藏它
        } else {
            showBottomSheet(); // 如果表格不可见，显示它
        }
    }

    /**
     * Slides the sheet up from its own height over 300 ms, but only when it was marked hidden,
     * then always makes the sheet and list visible. setFillAfter keeps the end position after the
     * animation finishes.
     */
    public void showBottomSheet() {
        if (!isSheetVisible) {
            // 设置动画效果
            TranslateAnimation animate = new TranslateAnimation(0, 0, bottomSheet.getHeight(), 0);
            animate.setDuration(300);
            animate.setFillAfter(true);
            bottomSheet.startAnimation(animate);
            isSheetVisible = true;
        }
        bottomSheet.setVisibility(View.VISIBLE); // 确保表格可见
        lvSearchResultList.setVisibility(View.VISIBLE);
    }

    /**
     * Two-step close. If the drag icon hid the map so the sheet filled the screen, the first call
     * only brings the map back and returns; a later call hides the list and sheet and runs the
     * slide-down animation. Nothing happens when the sheet is already marked hidden.
     */
    public void hideBottomSheet() {
        if (isSheetVisible) {
            // 如果地图视图是隐藏的，则显示地图视图
            if (!isMapViewVisible) {
                mapView.setVisibility(View.VISIBLE);
                isMapViewVisible = true;
                return;
            }

            // 否则，隐藏 ListView 并设置动画
            lvSearchResultList.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.GONE);

            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, bottomSheet.getHeight());
            animate.setDuration(300);
            animate.setFillAfter(true);
            bottomSheet.startAnimation(animate);
            isSheetVisible = false;
        }
    }

    /**
     * Map-mode touch handling on the list. It notes where a drag started and whether the first row
     * sits fully at the top, and on release hides the sheet if the finger moved down with the list
     * at its top. Returning false leaves scrolling to the ListView.
     */
    private void list_setOnTouchListener() {
        // 设置 ListView 的触摸监听器
        lvSearchResultList.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initialTouchY = event.getY();
                    System.out.println("initialTouchY: " + initialTouchY);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 0 means no start was recorded, for example when the list did not see the
                    // DOWN, so the first MOVE stands in for it.
                    if (initialTouchY == 0) {
                        initialTouchY = event.getY();
                    }

                    float currentY = event.getY();

                    // 检查是否到达列表顶部
                    if (lvSearchResultList.getFirstVisiblePosition() == 0 && lvSearchResultList.getChildAt(0) != null) {
                        if (lvSearchResultList.getChildAt(0).getTop() >= 0) {
                            isListViewAtTop = true;
                        } else {
                            isListViewAtTop = false;
                        }
                    } else if (lvSearchResultList.getFirstVisiblePosition() != 0) {
                        isListViewAtTop = false;
                    }

                    if (event.getY() > initialTouchY) {
                        // 下拉者 取消显示表格
                        System.out.println("deltaY: 下拉" + event.getY() + " - " + initialTouchY);
                    } else {
                        // 上拉者 显示表格
                        System.out.println("deltaY: 上拉" + event.getY() + " - " + initialTouchY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The sheet closes only on a downward release while the list is scrolled to
                    // its top. isListViewAtTop turns false once the first row scrolls out.
                    if (isListViewAtTop && event.getY() > initialTouchY) {
                        hideBottomSheet();
                    }
                    // Reset to 0 so the next gesture records a fresh start.
                    initialTouchY = 0;

                    int listViewHeight = lvSearchResultList.getHeight();
                    int mapViewHeight = mapView.getHeight();
                    break;
            }
            return false;
        });
    }

    /**
     * Adds a tappable overlay that draws the drag-up bitmap centred horizontally, 10 px above the
     * map's bottom edge, at alpha 60 of 255. It adds nothing while textOverlayList has no
     * community labels. A tap on the icon slides the sheet up if it is hidden; if the sheet is up,
     * the tap hides the map so the sheet fills the screen and clears isMapViewVisible for
     * hideBottomSheet.
     */
    private void drawFloatingIcon() {
        if (textOverlayList == null || textOverlayList.isEmpty()) {
            return;
        }
        Overlay iconOverlay = new Overlay() {
            private final RectF textBackgroundRect = new RectF(); // 用于存储图标的矩形范围

            @Override
            public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                super.draw(canvas, mapView, shadow);
                if (shadow) {
                    return;
                }

                final int mapViewWidth = mapView.getWidth();
                final int mapViewHeight = mapView.getHeight();
                final Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_drag_up);
                final int iconWidth = iconBitmap.getWidth();
                final int iconHeight = iconBitmap.getHeight();
                // Example: a 1080 px map and a 96 px icon give left 492. The tap test uses the
                // rectangle saved below, so a tap before the first draw hits nothing.
                final int iconLeft = (mapViewWidth / 2) - (iconWidth / 2);
                final int iconTop = mapViewHeight - iconBitmap.getHeight() - 10;

                // 创建透明图层
                final int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

                // 设置透明度
                Paint paint = new Paint();
                paint.setAlpha(60);
                // 绘制图标
                canvas.drawBitmap(iconBitmap, iconLeft, iconTop, paint);

                // 恢复图层
                canvas.restoreToCount(layerId);

                // 存储图标的范围
                textBackgroundRect.set(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
                super.onSingleTapConfirmed(e, mapView);
                float x = e.getX();
                float y = e.getY();
                int mapViewWidth = mapView.getWidth();
                int mapViewHeight = mapView.getHeight();
                // 检查点击位置是否在图标的范围内
                if (textBackgroundRect.contains(x, y)) {
                    if (!isSheetVisible) {
                        toggleBottomSheet();
                    } else {
                        mapView.setVisibility(View.GONE);
                        isMapViewVisible = false;
                        // 设置动画效果
                        TranslateAnimation animate = new TranslateAnimation(0, 0, mapView.getHeight(), 0);
                        animate.setDuration(300);
                        animate.setFillAfter(true);
                        bottomSheet.startAnimation(animate);
                    }
                    // Returning true stops a tap on the icon from reaching overlays further down
                    // the chain.
                    return true;
                }
                return false;
            }
        };
        mapView.getOverlays().add(iconOverlay);
    }

    /**
     * Removes every county circle from the map and empties the list; does nothing when there are
     * none.
     */
    public void clearCircleTextOverlay() {
        if (circleTextOverlayList == null || circleTextOverlayList.isEmpty()) {
            return;
        }

        // 移除每个 Overlay
        for (int i=0; i<circleTextOverlayList.size(); i++) {
            mapView.getOverlays().remove(circleTextOverlayList.get(i));
        }
        // 清空 List
        circleTextOverlayList.clear();
    }

    /**
     * Removes all community labels from the map and empties textOverlayList, but keeps
     * mCommunityHouseList, which callers clear themselves when labels should be drawn again.
     */
    public void clearTextOverlay() {
        if (textOverlayList == null || textOverlayList.isEmpty()) {
            return;
        }
        // 移除每个 Overlay
        for (int i=0; i<textOverlayList.size(); i++) {
            mapView.getOverlays().remove(textOverlayList.get(i));
        }
        // 清空 List
        textOverlayList.clear();
    }

    /**
     * Moves the search centre. It drops any selected community so the next search is area-based,
     * collapses the sheet and redraws the centre marker. Always returns true.
     */
    public boolean changeMapCenter(GeoPoint pointLatLng) {
        searchCommunity = "";
        hideBottomSheet();
        geoPointCenter = pointLatLng;
        addMapCenterMarker(geoPointCenter);
        return true;
    }

    /**
     * Recentres, searches, then restores the default navigation title.
     */
    public boolean changeMapCenterAndSearch(GeoPoint pointLatLng) {
        changeMapCenter(pointLatLng);
        startConditionSearch();
        navigateDestTitle = "目的地";
        return true;
    }

    /**
     * Reverse-geocodes a point. The point is recorded for setLocation's repeat check before the
     * request, and the format puts longitude first to match the 'lon' and 'lat' keys in the
     * template; the key comes from MainActivity. bFirst true marks a device fix and goes to
     * handleGegocodeResultByLocation. bFirst false updates city and county through
     * handleGegocodeResult, redraws the marker and searches. Failures are only logged.
     */
    public void net_sendGetGeocode(Double lat, Double lon, boolean bFirst) {
        geoLastQueryPoint = new GeoPoint(lat, lon);

        OkHttpClient client = MyApplication.getOkHttpClient();
        strSelectedCommunityName = "";
        String strUrl = "http://api.tianditu.gov.cn/geocoder?postStr={'lon':%f,'lat':%f,'ver':1}&type=geocode&tk=%s";
        String url = String.format(strUrl, lon, lat, MainActivity.instance.tiandituKey);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // 创建接口回调
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_sendGetGeocode: onFailure -> result : " + e.toString());
                // 异常
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    // 使用Handler将回调方法中的UI操作切换到主线程，否则异步请求不会按照预期更新界面，还会引发崩溃
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (bFirst) {
                                handleGegocodeResultByLocation(result);
                            } else {
                                handleGegocodeResult(result);
                                addMapCenterMarker(geoPointCenter);
                                startConditionSearch();
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "net_sendGetGeocode: onResponse -> result 失败: " + response);
                    response.close();
                }
            }
        });
    }

    /**
     * Reads result.addressComponent from a geocoding answer for a device fix, using the province
     * when the city is empty. Only when that city equals cityCenter does it recentre on the
     * device, reset the area to "附近:1000米内", clear the labels and search; a fix in another city
     * changes nothing. Parse errors are printed and ignored.
     */
    public void handleGegocodeResultByLocation(String sResult) {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }
        try {
            JSONObject jsonObject = new JSONObject(sResult);
            String result = jsonObject.getString("result");
            JSONObject jsonObject2 = new JSONObject(result);
            result = jsonObject2.getString("addressComponent");
            JSONObject jsonObject3 = new JSONObject(result);
            String strProvince = jsonObject3.getString("province");
            String strCity = jsonObject3.getString("city");
            String strCounty = jsonObject3.getString("county");
            if (strCity.isEmpty()) {
                strCity = strProvince;
            }
            if (strCity.equals(cityCenter)) {
                changeMapCenter(geoCurrentLocationPoint);
                // 重置区域条件为附近
                areaConditionList.clear();
                areaConditionList.add("附近:1000米内");
                conditionCollect(); // 更新搜索条件
                showCondition();
                // 切换地图的中心
                mapView.setExpectedCenter(geoCurrentLocationPoint);

                clearTextOverlay();
                mCommunityHouseList.clear();
                startConditionSearch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the map-centre region from a geocoding answer. A new city clears the area
     * conditions, becomes cityCenter and triggers metro and street requests for it; a new county
     * removes "区县" conditions. An empty county falls back to the city, and an empty city to the
     * province. strAddress takes formatted_address, else address, else keeps its old value.
     */
    public void handleGegocodeResult(String sResult) {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }
        try {
            JSONObject jsonObject = new JSONObject(sResult);
            String result = jsonObject.getString("result");
            JSONObject objResult = new JSONObject(result);
            result = objResult.getString("addressComponent");
            JSONObject jsonObject3 = new JSONObject(result);
            provinceCenter = jsonObject3.getString("province");
            String strCity = jsonObject3.getString("city");
            String strCounty = jsonObject3.getString("county");
            if (strCity.isEmpty()) {
                strCity = provinceCenter;
            }
            if (!strCity.equals(cityCenter)) {
                areaConditionList.clear();
                conditionCollect();
                showCondition();
                cityCenter = strCity;
                NetGetGeography.net_sendGetCityMetro(SearchResultActivity.this, strCity);
                NetGetGeography.net_sendGetStreetAll(SearchResultActivity.this, cityCenter);
            }
            if (!strCounty.equals(countyCenter)) {
                // 删除那些有区县名字的条件
                for (int i = areaConditionList.size() - 1; i >= 0; i--) {
                    String item = areaConditionList.get(i);
                    if (item.contains("区县")) {
                        areaConditionList.remove(i);
                    }
                }
                countyCenter = strCounty;
                conditionCollect();
                showCondition();
                }

            if (countyCenter.isEmpty()) {
                countyCenter = cityCenter;
            }

            strPoi = jsonObject3.getString("poi");
            if (cityCenter.isEmpty()) {
                cityCenter = provinceCenter;
            }
            String strFormattedAddress = objResult.getString("formatted_address");
            String strAddressDetail = jsonObject3.getString("address");
            if (!strFormattedAddress.isEmpty()) {
                strAddress = strFormattedAddress;
            } else if (!strAddressDetail.isEmpty()) {
                strAddress = strAddressDetail;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the county and street lists read by the area popup.
     */
    public void setAreaStreet(List<Category> areaAllList, List<Category> streetAllList) {
        areaCureentCityList = areaAllList;
        streetCureentCityList = streetAllList;
    }

    public void clear_areaConditionList() {
        areaConditionList.clear();
    }

    // 查找附近有房源的小区
    public void searchToMyLocationNear2km(GeoPoint geoClickCommunity, boolean bShowRevolPart) {
        // Starts a nearby search in map mode. An empty area list gets "附近:1000米内", and the centre
        // is the tapped point or, when that is null, the map centre. Labels and the community list
        // are cleared so every result is drawn again, bBeginInMap re-arms the pan listener, and
        // OnButton_startconditionsearch runs the search.
        if (areaConditionList.isEmpty()) {
            areaConditionList.add("附近:1000米内");
        }
        conditionList.clear();
        bBeginInMap = true;
        IGeoPoint geoPoint = mapView.getMapCenter();
        if (geoClickCommunity == null) {
            geoPointCenter = new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
        } else {
            geoPointCenter = geoClickCommunity;
        }
        clearTextOverlay();
        mCommunityHouseList.clear();

        conditionCollect();
        showCondition();
        OnButton_startconditionsearch();
    }

    /**
     * Replaces the centre overlay with a CenterCircleOverlay at geoPointCenter, with a blue fill
     * at alpha 32, a blue stroke and a location icon, then adds a map listener. Scrolling
     * re-centres after 200 ms of quiet while bBeginInMap and community view both hold; zooming
     * recalculates the width distance after 300 ms of quiet. Returns early once the map has been
     * released.
     */
    public void addMapCenterMarker(GeoPoint pointLatLng) {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }
        if (circleCenterOverlay != null) {
            mapView.getOverlays().remove(circleCenterOverlay);
        }
        circleCenterOverlay = null;
        zoomRunnable = new Runnable() {
            @Override
            public void run() {
                MapViewUtil.calculateMapViewWidthDistance(mapView);
            }
        };
        int colorFill = Color.argb(32, 0, 0, 255);
        int colorStroke = Color.BLUE;
        Drawable centerIcon = ContextCompat.getDrawable(SearchResultActivity.this, R.drawable.location_18x18);
        circleCenterOverlay = new CenterCircleOverlay(100, colorFill, colorStroke, 2, geoPointCenter, centerIcon);// 创建 Overlay

        mapView.getOverlays().add(circleCenterOverlay);

        MapListener listener = new MapListener() {
            @Override
            public boolean onScroll(ScrollEvent event) {
                if (bBeginInMap) {
                    if (bCurrentShowCommunity) {
                        if (updateMapCenterRunnable != null) {
                            handlerSrcoll.removeCallbacks(updateMapCenterRunnable);
                        }
                        // 创建并启动 Runnable
                        updateMapCenterRunnable = new Runnable() {
                            @Override
                            public void run() {
                                IGeoPoint pointLatLng = mapView.getMapCenter();
                                geoPointCenter = new GeoPoint(pointLatLng.getLatitude(), pointLatLng.getLongitude());
                                changeMapCenter(geoPointCenter);

                                if (!bBeginInMap) {
                                    startConditionSearch();
                                }
                                bBeginInMap = false;
                            }
                        };
                        handlerSrcoll.postDelayed(updateMapCenterRunnable, 200);
                    }
                }
                return false;
            }

            @Override
            public boolean onZoom(ZoomEvent event) {
                handlerZoom.removeCallbacks(zoomRunnable);
                handlerZoom.postDelayed(zoomRunnable, 300);
                return false;
            }
        };
        mapView.addMapListener(listener);
    }

    /**
     * Shows the county overview. The list adapter is rebuilt over the current list, and the
     * circles are drawn 500 ms later. For the first result after a new search, the map centres on
     * the counties' centre point when the farthest distance is under 80000, otherwise on the
     * passed-in or device coordinates. It then zooms by that distance: 30000 maps to zoom 12 in
     * autoZoomByNear, and the map animates to 11.
     */
    public void showAllCountyNameInMap(List<MapLocation> listDataSearch) throws JSONException {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }

        // 数据列表:
        adapter = new SearchResultListAdapter(SearchResultActivity.this, articleBaseInfoList);
        lvSearchResultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

            handlerUpdateAllCountyNameInMap = new Handler();
            Runnable updateTextOverlaysRunnable = new Runnable() {
                @Override
                public void run() {
                    circleTextOverlayRedraw(listDataSearch);
                }
            };
            handlerUpdateAllCountyNameInMap.postDelayed(updateTextOverlaysRunnable, 500);

        if (bNeedChangeCenter) {
            if (listDataSearch != null && !listDataSearch.isEmpty()) {
                double nDistanceMax = GeoPointUtil.getFarthestDistanceByMapLocation(listDataSearch);
                if (nDistanceMax < 80000) {
                    geoPointCenter = GeoPointUtil.getCenterPointByMapLocation(listDataSearch);
                } else {
                    if (mLatitudeCommunity != 0) {
                        geoPointCenter = new GeoPoint(mLatitudeCommunity, mLongitudeCommunity);
                    } else {
                        geoPointCenter = new GeoPoint(MainActivity.instance.getLat(), MainActivity.instance.getLon());
                    }
                }

                searchCommunity = "";
                hideBottomSheet();
                addMapCenterMarker(geoPointCenter);
                // 根据给定的纬度和距离自动计算合适的缩放级别
                autoZoomByNear(geoPointCenter, (int) nDistanceMax);
                mapView.invalidate();
            }
            bNeedChangeCenter = false;
        }
    }

    /**
     * Shows community labels for a map response; only names not yet on the map are added. For the
     * first result after a new search, an empty list gives a "暂无房源" toast and zoom 14 at the
     * current centre. Otherwise the map centres on all communities gathered in mCommunityHouseList
     * and zooms by their farthest distance.
     */
    public void showAllCommunityNameInMap(List<CommunityHouse> listCommunityHouse) throws JSONException {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }

        // 数据列表:
        adapter = new SearchResultListAdapter(SearchResultActivity.this, articleBaseInfoList);
        lvSearchResultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        textOverlayRedraw(listCommunityHouse);

        if (bNeedChangeCenter) {
            if (listCommunityHouse == null || listCommunityHouse.isEmpty()) {
                MainActivity.instance.showToastShort(SearchResultActivity.this, "暂无房源");
                mapView.getController().animateTo(geoPointCenter, 14.0, 500L);
            } else {
                geoPointCenter = GeoPointUtil.getCenterPoint(mCommunityHouseList);
                double nDistanceMax = GeoPointUtil.getFarthestDistance(mCommunityHouseList);
                changeMapCenter(geoPointCenter);
                // 根据给定的纬度和距离自动计算合适的缩放级别
                autoZoomByNear(geoPointCenter, (int) nDistanceMax);
                mapView.invalidate();
            }
            bNeedChangeCenter = false;
        }
    }

    /**
     * Linear search by exact name; returns the first match, or null.
     */
    public CommunityHouse findInCommunityByName(String strName) {
        for (int i=0; i<mCommunityHouseList.size(); i++) {
            if (mCommunityHouseList.get(i).name.equals(strName)) {
                return mCommunityHouseList.get(i);
            }
        }
        return null;
    }

    /**
     * A tap on a county circle makes its point the centre and its name the navigation title,
     * appends a "区县:name" area entry and runs OnButton_startconditionsearch. In map mode that call
     * asks NetGetTianditu for the county's location.
     */
    public void circleTextOverlay_setOnTextClickListener(CircleTextOverlay circleTextOverlay) {
        circleTextOverlay.setOnTextClickListener(strCountyName -> {
            geoPointCenter = new GeoPoint(circleTextOverlay.getLat(), circleTextOverlay.getLon());
            strSelectedCountyName = strCountyName;
            navigateDestTitle = strCountyName;
            areaConditionList.add("区县:" + strCountyName);
            conditionCollect();     // 更新搜索条件
            showCondition();
            OnButton_startconditionsearch();
        });
    }

    /**
     * Label text ends in a bracketed suffix that is cut at the last "(", so "N(5)" yields "N". A
     * tap on the already selected name does nothing. Otherwise the community becomes the centre,
     * the navigation title and searchCommunity, which sends startConditionSearch down the paged
     * list path with a "小区:" prefix, and the labels are recoloured.
     */
    public void textOverlay_setOnTextClickListener(TextOverlay textOverlay) {
        textOverlay.setOnTextClickListener(strCommunityName -> {
            strCommunityName = strCommunityName.substring(0, strCommunityName.lastIndexOf("("));
            if (strCommunityName.equals(strSelectedCommunityName)) {
                return ;
            }
            geoPointCenter = new GeoPoint(textOverlay.getCommunityHouse().latitude, textOverlay.getCommunityHouse().longitude);
            strSelectedCommunityName = strCommunityName;
            searchCommunity = strCommunityName;
            navigateDestTitle = strCommunityName;
            textOverlayRedraw_SelectedCommunity(strCommunityName);
            startConditionSearch();
        });
    }

    /**
     * Recolours labels by replacing overlays. The label with background 0xFFF5863E goes back to
     * 0xFF1DB486; then the label whose text equals the name is rebuilt in 0xFFF5863E and animated
     * 200 ms later. Replacements are appended to the end of textOverlayList and of the map's
     * overlay list.
     */
    public void textOverlayRedraw_SelectedCommunity(String strCommunityName) {
        TextOverlay textOverlayNew;
        for (int i=0; i<textOverlayList.size(); i++) {
            TextOverlay textOverlay = textOverlayList.get(i);
            if (textOverlay.getBackgroundColor() == 0xFFF5863E) {
                textOverlayNew = new TextOverlay(Color.WHITE,
                        26,
                        0xFF1DB486,
                        8,
                        true, textOverlay.getCommunityHouse());
                textOverlay_setOnTextClickListener(textOverlayNew);
                mapView.getOverlays().remove(textOverlayList.get(i));
                textOverlayList.remove(i);
                mapView.getOverlays().add(textOverlayNew);
                textOverlayList.add(textOverlayNew);
                textOverlayNew.show(mapView);
                break;
            }
        }
        for (int i=0; i<textOverlayList.size(); i++) {
            TextOverlay textOverlay = textOverlayList.get(i);
            if (textOverlay.getText().equals(strCommunityName)) {
                textOverlayNew = new TextOverlay(Color.WHITE,
                        26,
                        0xFFF5863E,
                        8,
                        true, textOverlay.getCommunityHouse());
                textOverlay_setOnTextClickListener(textOverlayNew);
                mapView.getOverlays().remove(textOverlayList.get(i));
                textOverlayList.remove(i);
                mapView.getOverlays().add(textOverlayNew);
                textOverlayList.add(textOverlayNew);
                TextOverlay finalTextOverlayNew = textOverlayNew;
                handlerUpdateMapview = new Handler();
                Runnable updateTextOverlaysRunnable = new Runnable() {
                    @Override
                    public void run() {
                        finalTextOverlayNew.startAnimation(mapView);
                        System.out.println("mapView.postInvalidate()");
                    }
                };
                handlerUpdateMapview.postDelayed(updateTextOverlaysRunnable, 200);
                break;
            }
        }
    }

    /**
     * Adds one label for each community whose name is not yet in mCommunityHouseList, records it
     * there and animates it onto the map. Duplicates within one response are skipped too, because
     * each added name is recorded before the next is checked.
     */
    public void textOverlayRedraw(List<CommunityHouse> elements) {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }

        for (int i=0; i<elements.size(); i++) {
            if (findInCommunityByName(elements.get(i).name) != null) {
                continue;
            }

            mCommunityHouseList.add(elements.get(i));
            TextOverlay textOverlay = new TextOverlay(Color.WHITE,
                    26,
                    0xFF1DB486,
                    8,
                    true, elements.get(i));
            textOverlayList.add(textOverlay);
            if (mapView != null) {
                mapView.getOverlays().add(textOverlay);
                textOverlay.startAnimation(mapView);
            } else {
                // mapView 回收了，而异步未结束
                Log.w(TAG, "------------------------------------------------");
                Log.w(TAG, "----------------异步退出错误， mapview == null----------------");
                Log.w(TAG, "------------------------------------------------");
            }

            textOverlay_setOnTextClickListener(textOverlay);
        }
    }

    /**
     * Draws one clickable circle per county location; unlike the community labels, there is no
     * duplicate check.
     */
    public void circleTextOverlayRedraw(List<MapLocation> listDataSearch) {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }

        for (int i=0; i<listDataSearch.size(); i++) {
            GeoPoint geo = new GeoPoint(listDataSearch.get(i).lat, listDataSearch.get(i).lon);
            CircleTextOverlay circleTextOverlay = new CircleTextOverlay(mapView, geo, 0xFF1DB486, listDataSearch.get(i).name, true);
            circleTextOverlayList.add(circleTextOverlay);
            mapView.getOverlays().add(circleTextOverlay);
            circleTextOverlay_setOnTextClickListener(circleTextOverlay);
        }
    }

    // 按区县或街道名称查询坐标后再搜索
    public void centerToCountyNameAndSearch(String strCountyName, List<String> listStreetName) {
        // Resolves a county, or its first chosen street, to a point through NetGetTianditu,
        // querying province + city + county + "政府" or province + city + county + street. It
        // refuses when community view is already on and then turns community view on, so callers
        // clear bCurrentShowCommunity first. No search runs here.
        if (strCountyName == null || strCountyName.isEmpty()) {
            return ;
        }

        if (bCurrentShowCommunity) {
            return ;
        }
        bCurrentShowCommunity = true;
        if (listStreetName == null) {
            NetGetTianditu.net_getGeocoderByKeyword(SearchResultActivity.this, cityCenter, provinceCenter + cityCenter + strCountyName + "政府", "", "");
        } else if (!listStreetName.isEmpty()) {
            NetGetTianditu.net_getGeocoderByKeyword(SearchResultActivity.this, cityCenter, "", provinceCenter + cityCenter + strCountyName + listStreetName.get(0), listStreetName.get(0));
        } else {
            NetGetTianditu.net_getGeocoderByKeyword(SearchResultActivity.this, cityCenter, provinceCenter + cityCenter + strCountyName + "政府", "", "");
        }
    }

    /**
     * Takes a resolved county or street point: recentres, redraws the marker, centres the map and
     * searches. When the county name is empty and a street is given, the point is also uploaded as
     * that street's location under the cityCenter parameter, which here shadows the field.
     */
    public void setGeoPointCounty(GeoPoint geoPoint, String cityCenter, String strCountyName, String strStreet, String strStreetName) {
        changeMapCenter(geoPoint);
        addMapCenterMarker(geoPoint);
        mapView.setExpectedCenter(geoPoint);
        mapView.invalidate();     // 刷新地图
        startConditionSearch();
        if (!strCountyName.isEmpty() || strStreet.isEmpty()) {
            return ;
        }

        // 街道坐标上传服务器
        List<MapLocation> listMapLocation = new ArrayList<>();
        MapLocation mapLocation = new MapLocation(strStreetName, strStreet, geoPoint.getLatitude(), geoPoint.getLongitude());
        listMapLocation.add(mapLocation);
        NetAutoUpload.net_autouploadStreetLocationList(cityCenter, listMapLocation);

    }

    /**
     * Centres on a metro line. The stations of the whole line, or only the chosen stations found
     * on it, become points, and the middle one (index 3 of 7) becomes the centre. The distance
     * between the first and last points picks the zoom: 4000 gives 14 and an animation to 13. The
     * marker is then redrawn and a search started.
     */
    public void centerToMetrelineAndSearch(String strLineNmae, List<String> listStationName) {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==========mapView is null or Activity is destroyed, skip redraw==========");
            return ;
        }
        if (strLineNmae == null || strLineNmae.isEmpty()) {
            return ;
        }
        List<GeoPoint> geoPointList = new ArrayList<>();
        if (listStationName == null || listStationName.isEmpty()) {
            // 只选了线路名称 就标记整条线路，选中中间的那个为中心点
            for (int i=0; i<metroCurrentCityList.size(); i++) {
                if (metroCurrentCityList.get(i).linename.equals(strLineNmae)) {
                    geoPointList.add(new GeoPoint(metroCurrentCityList.get(i).lat, metroCurrentCityList.get(i).lon));
                }
            }
        } else {
            // 选中的站点放到地图上
            for (int i = 0; i < listStationName.size(); i++) {
                String stationName = listStationName.get(i);
                for (int n = 0; n < metroCurrentCityList.size(); n++) {
                    if (metroCurrentCityList.get(n).linename.equals(strLineNmae)) {
                        if (metroCurrentCityList.get(n).stationname.equals(stationName)) {
                            geoPointList.add(new GeoPoint(metroCurrentCityList.get(n).lat, metroCurrentCityList.get(n).lon));
                            break;
                        }
                    }
                }
            }
        }
        geoPointCenter = geoPointList.get(geoPointList.size()/2);
        changeMapCenter(geoPointCenter);
        // 算出两个端点的距离来调整缩放比例
        double dDistance = FormatUtil.calculateDistance(geoPointList.get(0).getLatitude(), geoPointList.get(0).getLongitude(), geoPointList.get(geoPointList.size()-1).getLatitude(), geoPointList.get(geoPointList.size()-1).getLongitude());
        // 根据给定的纬度和距离自动计算合适的缩放级别
        autoZoomByNear(geoPointCenter, (int) dDistance);
        addMapCenterMarker(geoPointCenter);
        mapView.invalidate();     // 刷新地图
        startConditionSearch();
    }

    /**
     * Maps a distance to a zoom band: up to 1000 gives 16, 2000 gives 15, 5000 gives 14, 16000
     * gives 13, 34000 gives 12, 50000 gives 11, and anything larger gives 10. The map animates to
     * one level below that over 500 ms, so 1500 ends at 14.
     */
    public void autoZoomByNear(GeoPoint geoPoint, int dDistance) {
        int nZoom = 0;
        if (dDistance <= 1000) {
            nZoom = 16;
        }  else if (dDistance <= 2000) {
            nZoom = 15;
        } else if (dDistance <= 5000) {
            nZoom = 14;
        } else if (dDistance <= 16000) {
            nZoom = 13;
        } else if (dDistance <= 34000) {
            nZoom = 12;
        } else if (dDistance <= 50000) {
            nZoom = 11;
        } else {
            nZoom = 10;
        }
        mapView.getController().animateTo(geoPoint, (double) (nZoom -1L), 500L);
    }

    /**
     * Entry point for every new search. Map mode drops the selected community, empties the result
     * list, re-arms recentring and clears the labels. Paging restarts at page 1 in replace mode.
     * Area entries then decide the route: "附近" entries are skipped, a county-only entry in map
     * mode or a line-only metro entry goes straight to the county or line flow, and county streets
     * or metro stations are collected for use after the loop.
     */
    public void OnButton_startconditionsearch() {
        if (mSearchType == SEARCY_BY_INMAP) {    // 地图找房
            // 清空第一次找房的地图所有数据
            searchCommunity = "";
            if (articleBaseInfoList != null) {
                articleBaseInfoList = new ArrayList<>();
                adapter = new SearchResultListAdapter(SearchResultActivity.this, articleBaseInfoList);
                lvSearchResultList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            bNeedChangeCenter = true;
            clearTextOverlay();
            mCommunityHouseList.clear();
        }
        bNeedClearOldData = true;
        pageNum = 1;    // 重新点搜索都强制清理之前的结果

        String strCountyOrMetro = "";
        List<String> listCountyByStreet = new ArrayList<>();
        int nAreaState = 0;
        for (int i=0; i<areaConditionList.size(); i++) {
            String strChooseAreaConditions = areaConditionList.get(i);
            String[] arrayCountyMetro = strChooseAreaConditions.split(":");
            if (arrayCountyMetro[0].equals("附近")) {
                // 直接就是附近搜索
                continue ;
            } else if (arrayCountyMetro[0].equals("区县")) {
                // 行政区划
                strCountyOrMetro = arrayCountyMetro[1];
                nAreaState = 1;
                if (arrayCountyMetro.length == 2) {
                    if (mSearchType == SEARCY_BY_INMAP) {
                        bCurrentShowCommunity = false;
                        centerToCountyNameAndSearch(strCountyOrMetro, null);
                        return ;
                    }
                } else if (arrayCountyMetro.length == 3) {
                    listCountyByStreet.add(arrayCountyMetro[2]);
                }
            } else {
                strCountyOrMetro = arrayCountyMetro[1];
                nAreaState = 2;
                // 移动地图到指定区域
                if (arrayCountyMetro.length == 2) {
                    // 移动
                    centerToMetrelineAndSearch(strCountyOrMetro, null);
                    return ;
                } else if (arrayCountyMetro.length == 3) {
                    listCountyByStreet.add(arrayCountyMetro[2]);
                }
            }
        }

        // The kind of the last non-nearby entry wins. Example in map mode: ["区县:C:S1", "区县:C:S2"]
        // collects streets S1 and S2 and looks up C with S1. With only "附近" entries, nAreaState
        // stays 0 and startConditionSearch runs.
        if (nAreaState == 1 && mSearchType == SEARCY_BY_INMAP) {
            bCurrentShowCommunity = false;
            centerToCountyNameAndSearch(strCountyOrMetro, listCountyByStreet);
        } else if (nAreaState == 2 && mSearchType == SEARCY_BY_INMAP) {
            // 只有在地图模式才考虑地图移动
            centerToMetrelineAndSearch(strCountyOrMetro, listCountyByStreet);
        } else {
            startConditionSearch();
        }
    }

    /**
     * Routes the toolbar and filter buttons; each filter button passes its id and view to
     * onButton_selecttype.
     */
    @Override
    public void onClick(View view) {
        int nId = view.getId();
        switch (nId) {
            case R.id.btn_startconditionsearch:
                OnButton_startconditionsearch();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startSearchByKey();
                break;
            case R.id.iv_message:
                Intent intent = new Intent(SearchResultActivity.this, TalkSenderActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_category:
                onButton_selecttype(nId, btnCategory);
                break;
            case R.id.btn_area:
                onButton_selecttype(nId, btnArea);
                break;
            case R.id.btn_price:
                onButton_selecttype(nId, btnPrice);
                break;
            case R.id.btn_layout:
                onButton_selecttype(nId, btnLayout);
                break;
            case R.id.btn_more:
                onButton_selecttype(nId, btnMore);
                break;
        }
    }

    /**
     * Toggles a filter popup. If the id matches the popup just dismissed, nCurrentBtnId is reset
     * and the click ignored. A ▼ label means closed: all buttons are reset, this one is marked ▲,
     * and its popup opens below llSelectType. A ▲ label only turns back to ▼. The price popup is
     * the rent version when the rent type name contains "租".
     */
    public void onButton_selecttype(int nId, Button btn) {
        if (nId == nCurrentBtnId) {
            nCurrentBtnId = 0;
            return ;
        }

        String strText = btn.getText().toString();
        if (strText.contains("▼")) {
            clearDownCharClick(nId);
        } else {
            strText = strText.replaceAll("▲", "▼");
            btn.setTextColor(Color.BLACK);
            btn.setText(strText);
            return ;
        }


        switch (nId) {
            case R.id.btn_category:
                popupWindow_SelectCategory(llSelectType);
                break;
            case R.id.btn_area:
                popupWindow_SelectArea(llSelectType);
                break;
            case R.id.btn_price:
                boolean bRent = MainActivity.instance.getRenttype(renttypeid).contains("租");
                if (bRent) {
                    popupWindow_SelectPrice_Rent(llSelectType);
                } else {
                    popupWindow_SelectPrice_Sell(llSelectType);
                }
                break;
            case R.id.btn_layout:
                popupWindow_Select2Layout(llSelectType);
                break;
            case R.id.btn_more:
                popupWindow_Select2More(llSelectType);
                break;
        }
    }

    /**
     * Like the text watcher, but run from the search icon: the raw text, blanks included, becomes
     * the keyword entry, then a full search starts.
     */
    public void startSearchByKey() {
        EditText editText = (EditText) findViewById(R.id.et_searchname);
        searchname = editText.getText().toString();
        keyConditionList = new ArrayList<>();
        if (!searchname.isEmpty()) {
            keyConditionList.add("关键字:" +  searchname);
        }
        conditionCollect();
        showCondition();
        OnButton_startconditionsearch();
    }

    /**
     * Hides the search box's keyboard when the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        ViewUtil.hideOneInputMethod(SearchResultActivity.this, etSearchname);
    }

    /**
     * Hands the message icon to MainActivity's WebSocket setup each time the activity returns,
     * with null as the first argument.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImageView ivMessage = (ImageView)findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null, ivMessage);
    }

    /**
     * Cancels pending runnables on every handler and releases the map before the base call. With
     * mapView null, the guards in the parse and redraw methods return early for network callbacks
     * that finish afterwards.
     */
    @Override
    protected void onDestroy() {
        // 移除 Handler 中的所有回调和消息
        if (handlerSrcoll != null) {
            handlerSrcoll.removeCallbacksAndMessages(null);
        }
        handlerSrcoll = null;
        updateMapCenterRunnable = null;

        // 同样，移除 handlerZoom 中的回调和消息
        if (handlerZoom != null) {
            handlerZoom.removeCallbacksAndMessages(null);
        }
        handlerZoom = null;
        zoomRunnable = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        if (handlerUpdateMapview != null) {
            handlerUpdateMapview.removeCallbacksAndMessages(null);
        }
        handlerUpdateMapview = null;
        if (handlerUpdateAllCountyNameInMap != null) {
            handlerUpdateAllCountyNameInMap.removeCallbacksAndMessages(null);
        }
        handlerUpdateAllCountyNameInMap = null;

        // 销毁 mapView
        if (mapView != null) {
            mapView.onDetach();
            mapView = null;
        }
        super.onDestroy();
    }
}
