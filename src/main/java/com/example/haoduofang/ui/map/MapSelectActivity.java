/*
 * Lets the user pick a place on an osmdroid map and hands it back to the caller as an activity
 * result; the integer SelectType extra sets the kind of pick (school, community, address,
 * surroundings, building, street, metro), and 100 hides the OK bar. onCreate reads the extras,
 * centres the map, builds the category chip rows and reverse-geocodes the centre through the
 * Tianditu geocoder. The geocode reply fills the province, city, county and town fields and, for
 * most types, starts a Tianditu keyword search around the centre. Each search reply is parsed into
 * the per-title MapLocationAdapter in adaptermap and into markerList, whose markers are then put
 * on the map. mstrKey, the keyword of the newest search, is shared state: a reply for any other
 * keyword is only auto-uploaded and is not shown. The add, delete and OK buttons move rows into
 * adapterSelectList and build the result Intent before finish.
 */
package com.example.haoduofang.ui.map;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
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
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.horizontalRV.HorizontalRecyclerViewAdapter;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.ui.pojo.IconTitle;
import com.example.haoduofang.ui.pojo.MapLocation;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.MapViewUtil;
import com.example.haoduofang.util.NavigationAppUtil;
import com.example.haoduofang.util.ViewUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Handles its own button clicks through onClick. Network replies are posted back to the main
 * looper, so every method that touches views or adapters runs on the main thread.
 */
public class MapSelectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cleared in the modes that hide ll_selectlist (100, 102, 106 and 108). It stays true for the
     * modes that show the multi-pick list.
     */
    boolean showSelectList = true;
    private static final String TAG = "MapSelectActivity";

    int nSelectType; //100 所有，101 学校，102 小区，103 地址，104 周边，107 街道，106 大厦，108 地铁
    String strSelectionIn; //传入已选的
    /**
     * Stays null until MainActivity already holds a fix with a nonzero latitude, or until
     * setLocation delivers one. The 我的 map icon recentres the map on this point.
     */
    GeoPoint geoCurrentLocationPoint;//当前位置
    /**
     * Centre of every search and geocode. onCreate sets it from the extras, and changeMapCenter
     * replaces it. addMapCenterMarker and the return methods read it rather than taking a point of
     * their own.
     */
    GeoPoint geoPointCenter; //中心点位置
    /**
     * Starts null, so the first changeMapCenter always goes ahead. After that, a tap on the same
     * point is ignored and does not start another geocode and search.
     */
    GeoPoint geoPrevCenterPoint; //上一次中心点位置
    /**
     * Filled only by handleGegocodeResult. They stay null until the first geocode reply arrives,
     * and autoUpload and returnAddress read them as they are.
     */
    String provinceCenter, cityCenter, countyCenter, streetCenter; // 省，市，县，乡镇
    /**
     * Chosen address text: formatted_address when it is not empty, else the component address. If
     * both are empty, the previous value is kept.
     */
    String strAddress;
    String strPoi; //poi
    MapView mapView;
    TextView tvAddress;
    Button btnOk;
    /**
     * Read from the Zoom extra. A missing extra reads as 0 and is replaced by 15.
     */
    int startZoom;
    ListView lvInfoList, lvSelectList;
    LinearLayout llList;

    /**
     * Read from the lat/lon extras. When lat is 0, both are replaced by the county coordinates, so
     * the map starts at the county.
     */
    double mLatitudeCommunity, mLongitudeCommunity; //待匹配的小区地址
    /**
     * When false, the 地铁 chip is left out of the surroundings row.
     */
    boolean bHaveMetro;

    /**
     * Holds the rows the user has picked, shown in lv_selectlist. The OK button is enabled only
     * while this adapter has rows, after an address or street reply, or after a map selection.
     */
    MapLocationAdapter adapterSelectList;

    /**
     * One adapter per chip row. Each tracks its selected position, and getSelectedItemTitle
     * returns that chip's title.
     */
    HorizontalRecyclerViewAdapter adapterSelecttype, adapterSchooltype, adapterSurrounding;
    RecyclerView rvSelecttypeList, rvSchooltypeList, rvSurroundingList;
    List<IconTitle> dataSelecttypeList, dataSchooltypeList, dataSurroundingList;
    /**
     * Titles of the surroundings chips. Index 0 (地铁) is added only when HaveMetro is set, and type
     * 108 shows only that chip. Every title here must also appear in titleList, or the lookups in
     * onSurroundingListItemClick return null.
     */
    String []surroundingList = {"地铁", "公交", "超市", "公园", "银行", "餐饮", "购物", "医院", "药店", "汽车", "休闲娱乐"};
    /**
     * School chip titles, in display order. Each must appear in titleList.
     */
    String []schoolList = {"小学", "中学", "大学", "幼儿园"};
    /**
     * titleList and keyList are parallel arrays of 17 entries: entry i of one pairs with entry i
     * of the other. For example 大学 pairs with 大专院校, 公交 with 公交站 and 购物 with 百货商城. Keep both the
     * same length and in the same order.
     */
    String []titleList = {"小区", "大厦", "幼儿园", "小学", "中学", "大学", "地铁", "公交", "超市", "公园", "银行", "餐饮", "购物", "医院", "药店", "汽车", "休闲娱乐"};
    /**
     * Search keywords sent to Tianditu. mstrKey always holds one of these (or is empty), and
     * autoUpload and adapterAddDataByKey switch on them.
     */
    String []keyList = {"小区", "大厦", "幼儿园", "小学", "中学", "大专院校", "地铁站出入口", "公交站", "超市", "公园", "银行", "餐馆", "百货商城", "医院", "药店", "汽车", "休闲娱乐"};
    /**
     * Maps a search key to its chip title, for example 地铁站出入口 to 地铁. Adapters are looked up by
     * title, so a key not in keyList yields a null title and a null adapter.
     */
    Map<String, String> mapKeyToTitle;
    /**
     * Maps a chip title back to its search key.
     */
    Map<String, String> mapTitleToKey;
    /**
     * One result adapter per title. Switching category keeps the earlier rows of each category in
     * its own adapter instead of mixing them.
     */
    Map<String, MapLocationAdapter> adaptermap;

    /**
     * Markers of the current search. They are created in addMarker, put on the map only by
     * showMarkers, and removed from the overlays before each new search or centre change.
     */
    List<org.osmdroid.views.overlay.Marker> markerList;
    /**
     * showMarkers compares this with markerList.size() to tell markers from the Tianditu reply
     * apart from those appended later by setCommunityBaseList.
     */
    int mMarkListCountFromTianDiTu; //天地图搜索结果产生的标记数量
    GestureDetector gestureDetector;
    /**
     * Y of the current touch on a list. 0 means no gesture has been seen yet; ACTION_UP resets it
     * to 0.
     */
    private float initialTouchY = 0;
    /**
     * Recomputed on every ACTION_MOVE. Read on ACTION_UP to decide whether a downward drag closes
     * the bottom list.
     */
    private boolean isListViewAtTop = false;

    /**
     * The single centre circle overlay. addMapCenterMarker removes the old one before adding a new
     * one, so at most one is on the map.
     */
    CenterCircleOverlay circleCenterOverlay;

    boolean bCenterChanged = true;
    /**
     * mstrKey is the keyword of the newest search, and empty means none has run. The three per-row
     * keys remember the last keyword of their row and are reset to empty after each geocode reply.
     */
    String mstrKey = "", mstrKeyCommunity = "", mstrKeySchool = "", mstrKeySurrounding = "";
    /**
     * Mirrors whether llList is visible. toggleShowBottomList flips it, and each chip handler sets
     * it to true.
     */
    boolean bShowBottomSheet = false;
    /**
     * The info window opened by the most recent marker tap. The next tap on any marker closes it
     * first, so normally only one window is open at a time.
     */
    public InfoWindow prevInfoWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_map_select);
        View rootView = findViewById(R.id.main);
        Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.gradient_background);
        rootView.setBackground(backgroundDrawable);

        Intent intent = getIntent();
        // Callers must start this activity with extras: getExtras returns null when there are
        // none, and the reads below would then throw.
        Bundle bundle = intent.getExtras();
        // Loads osmdroid settings from the default shared preferences before the map is
        // configured.
        Configuration.getInstance().load(this, PreferenceManager.getDefaultSharedPreferences(this));


        lvInfoList = (ListView) findViewById(R.id.lv_infolist);
        lvSelectList = (ListView) findViewById(R.id.lv_selectlist);
        mapView = (MapView) findViewById(R.id.mapview_info);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        llList = (LinearLayout) findViewById(R.id.ll_list);

        // Missing keys read as 0, false or null, so a caller that omits SelectType matches none of
        // the cases below.
        nSelectType = bundle.getInt("SelectType");
        bHaveMetro = bundle.getBoolean("HaveMetro");
        strSelectionIn = bundle.getString("Selection");
        mLatitudeCommunity = bundle.getDouble("lat");
        mLongitudeCommunity = bundle.getDouble("lon");

        // A caller that omits Zoom gets 0 here, which is replaced by the default zoom of 15.
        startZoom = bundle.getInt("Zoom");
        if (startZoom == 0)
            startZoom = 15;

        double latCounty = bundle.getDouble("countylat");
        double lonCounty = bundle.getDouble("countylon");
        // Only the latitude is tested. A community at latitude 0 with a real longitude is still
        // replaced by the county point.
        if(mLatitudeCommunity==0){
            mLatitudeCommunity = latCounty;
            mLongitudeCommunity = lonCounty;
        }
        // With neither community nor county coordinates, this is (0,0), and the first geocode asks
        // about that point.
        geoPointCenter = new GeoPoint(mLatitudeCommunity, mLongitudeCommunity);

        // The incoming selection is shown here by SelectionToSelectList near the end of onCreate.
        adapterSelectList = new MapLocationAdapter(this);
        adapterSelectList.setIsAddData(false);
        lvSelectList.setAdapter(adapterSelectList);


        // Example: mapKeyToTitle.get("餐馆") gives 餐饮, the title whose adapter holds the 餐馆 search
        // results.
        mapKeyToTitle = new HashMap<String, String>();
        for (int i = 0; i < keyList.length; i++) {
            mapKeyToTitle.put(keyList[i], titleList[i]);
        }

        mapTitleToKey = new HashMap<String, String>();
        for (int i = 0; i < titleList.length; i++) {
            mapTitleToKey.put(titleList[i], keyList[i]);
        }

        // 标题到Adapter的映射
        adaptermap = new HashMap<>();
        // Fresh adapters are created for all 17 titles up front, so adaptermap.get never returns
        // null for any title in titleList.
        for (String title : titleList) {
            adaptermap.put(title, new MapLocationAdapter(this));
        }
        // MapViewUtil.initMapView receives the starting centre and zoom.
        MapViewUtil.initMapView(this, mapView, geoPointCenter, startZoom);

        //在地图上添加 导航icon
        MapViewUtil.drawIconInMap(this, mapView, geoCurrentLocationPoint, R.drawable.tiandidu, ViewUtil.dp2px(this, 0), "", false);
        // The titles given to drawIconInMap here and below (导航, 小区, 区县, 我的) are the ones
        // clickIconInMap branches on. An empty title makes clickIconInMap do nothing.
        MapViewUtil.drawIconInMap(this, mapView, geoCurrentLocationPoint, R.drawable.navigation_36x36, ViewUtil.dp2px(this, 40), "导航", true);

        //在地图上添加 小区、区县icon
        if (mLatitudeCommunity != 0 && mLongitudeCommunity != 0) {
            if (mLatitudeCommunity != latCounty && mLongitudeCommunity != lonCounty) {
                MapViewUtil.drawIconInMap(this, mapView, new GeoPoint(mLatitudeCommunity, mLongitudeCommunity), R.drawable.center_to_36x36, ViewUtil.dp2px(this, 220), "小区", true);
            }
        }
        // The county icon needs both county coordinates to be nonzero.
        if (latCounty != 0 && lonCounty != 0) {
            MapViewUtil.drawIconInMap(this, mapView, new GeoPoint(latCounty, lonCounty), R.drawable.center_to_36x36, ViewUtil.dp2px(this, 160), "区县", true);
        }

        //在地图上添加 当前位置icon
        if (MainActivity.instance.mCurrentLocationInfo != null) {
            // A latitude of 0 is treated as no fix. The 我的 icon then waits for setLocation.
            if (MainActivity.instance.mCurrentLocationInfo.lat != 0) {
                geoCurrentLocationPoint = new GeoPoint(MainActivity.instance.mCurrentLocationInfo.lat, MainActivity.instance.mCurrentLocationInfo.lon);
                Log.w(TAG, "MapViewUtil.drawIconInMap 2");
                MapViewUtil.drawIconInMap(this, mapView, geoCurrentLocationPoint, R.drawable.center_to_36x36, ViewUtil.dp2px(this, 100), "我的", true);
            }
        }

        // Must exist before the type switch below, because type 108 starts a search there that
        // clears and fills this list.
        markerList = new ArrayList<>();

        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);

        TextView tvSelTip = (TextView) findViewById(R.id.lv_selectlistnote);
        rvSurroundingList = (RecyclerView) findViewById(R.id.rv_surroundinglist);
        rvSelecttypeList = (RecyclerView) findViewById(R.id.rv_selecttypelist);
        rvSchooltypeList = (RecyclerView) findViewById(R.id.rv_schoollist);


        // Positions in this list are what onSelectTypeListItemClick receives. Types 102 and 106
        // later drop the last two entries, leaving only 小区 and 大厦.
        dataSelecttypeList = new ArrayList<>();
        dataSelecttypeList.add(new IconTitle(R.drawable.community_24x24, "小区", 1));
        dataSelecttypeList.add(new IconTitle(R.drawable.building_24x24, "大厦", 2));
        dataSelecttypeList.add(new IconTitle(R.drawable.school_24x24, "学校", 3));
        dataSelecttypeList.add(new IconTitle(R.drawable.surrounding_24x24, "周边", 4));

        // Each click first moves the highlight, then dispatches by the clicked title, then redraws
        // so the highlight shows.
        adapterSelecttype = new HorizontalRecyclerViewAdapter(this, dataSelecttypeList);
        LinearLayoutManager layoutManagerSelecttype = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvSelecttypeList.setLayoutManager(layoutManagerSelecttype);
        rvSelecttypeList.setAdapter(adapterSelecttype);
        adapterSelecttype.setItemClickListener(new HorizontalRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                adapterSelecttype.setSelectedPos(position);
                onSelectTypeListItemClick(position);
                adapterSelecttype.notifyDataSetChanged();
            }
        });

        // School chips carry their index as the id and no icon.
        dataSchooltypeList = new ArrayList<>();
        for (int i = 0; i < schoolList.length; i++)
            dataSchooltypeList.add(new IconTitle(0, schoolList[i], i));
        adapterSchooltype = new HorizontalRecyclerViewAdapter(this, dataSchooltypeList);
        LinearLayoutManager layoutManagerSchool = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvSchooltypeList.setLayoutManager(layoutManagerSchool);
        rvSchooltypeList.setAdapter(adapterSchooltype);
        adapterSchooltype.setItemClickListener(new HorizontalRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                adapterSchooltype.setSelectedPos(position);
                onSchoolTypeListItemClick(adapterSchooltype.getSelectedItemTitle());
                adapterSchooltype.notifyDataSetChanged();
            }
        });
        rvSchooltypeList.setVisibility(View.GONE);

        dataSurroundingList = new ArrayList<>();
        // Type 108 receives only the 地铁 chip, and only when HaveMetro is set. Every other type
        // gets every chip from index 1 onward, plus 地铁 when metro is available.
        if (bHaveMetro)
            dataSurroundingList.add(new IconTitle(0, surroundingList[0], 0));
        if (nSelectType != 108) {
            for (int i = 1; i < surroundingList.length; i++)
                dataSurroundingList.add(new IconTitle(0, surroundingList[i], i));
        }
        adapterSurrounding = new HorizontalRecyclerViewAdapter(this, dataSurroundingList);
        LinearLayoutManager layoutManagerSurrounding = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvSurroundingList.setLayoutManager(layoutManagerSurrounding);
        rvSurroundingList.setAdapter(adapterSurrounding);
        adapterSurrounding.setItemClickListener(new HorizontalRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                adapterSurrounding.setSelectedPos(position);
                onSurroundingListItemClick(adapterSurrounding.getSelectedItemTitle());
                adapterSurrounding.notifyDataSetChanged();
            }
        });

        // The surroundings row is hidden by default; only types 104 and 108 show it below.
        rvSurroundingList.setVisibility(View.GONE);

        // Sets the starting layout for each mode. The first search is not started here (except for
        // 108). It runs when the geocode reply arrives, using each mode's default key in
        // handleGegocodeResult.
        switch (nSelectType) {
            case 100: { //所有
                findViewById(R.id.ll_selectlist).setVisibility(View.GONE);
                findViewById(R.id.ll_operator).setVisibility(View.GONE);
                findViewById(R.id.ll_ok).setVisibility(View.GONE);
                llList.setVisibility(View.GONE);
                btnOk.setVisibility(View.GONE);

                findViewById(R.id.tv_infolist_note).setVisibility(View.GONE);
                showSelectList = false;
                break;
            }
            // The type row is hidden, but its selection is set to 学校 so the row still reflects
            // that category. The school row is shown instead, and the geocode reply searches 小学
            // first.
            case 101: { //学校
                llList.setVisibility(View.VISIBLE);
                bShowBottomSheet = true;
                adapterSelecttype.setSelectedPos(2);
                rvSelecttypeList.setVisibility(View.GONE);
                rvSchooltypeList.setVisibility(View.VISIBLE);
                rvSurroundingList.setVisibility(View.GONE);
                tvSelTip.setText("选中：(长按删除)");
                break;
            }
            case 102: { //小区
                llList.setVisibility(View.VISIBLE);
                bShowBottomSheet = true;
                // Removes 周边 and then 学校, so the community and building modes only offer 小区 and
                // 大厦.
                dataSelecttypeList.remove(dataSelecttypeList.size() - 1);
                dataSelecttypeList.remove(dataSelecttypeList.size() - 1);
                adapterSelecttype.setSelectedPos(0);
                rvSelecttypeList.setVisibility(View.VISIBLE);
                rvSchooltypeList.setVisibility(View.GONE);
                rvSurroundingList.setVisibility(View.GONE);

                tvSelTip.setText("选中：(长按删除");
                findViewById(R.id.tv_infolist_note).setVisibility(View.GONE);
                findViewById(R.id.ll_operator).setVisibility(View.GONE);
                findViewById(R.id.ll_selectlist).setVisibility(View.GONE);
                showSelectList = false;
                break;
            }
            case 103: { //地址
                llList.setVisibility(View.GONE);
                bShowBottomSheet = false;
                rvSelecttypeList.setVisibility(View.GONE);
                break;
            }
            case 104: { //周边
                llList.setVisibility(View.VISIBLE);
                bShowBottomSheet = true;
                adapterSelecttype.setSelectedPos(3);
                rvSelecttypeList.setVisibility(View.GONE);
                rvSchooltypeList.setVisibility(View.GONE);
                rvSurroundingList.setVisibility(View.VISIBLE);
                tvSelTip.setText("选中：(长按删除，可选多个)");
                break;
            }
            case 106: { //大厦
                llList.setVisibility(View.VISIBLE);
                bShowBottomSheet = true;
                dataSelecttypeList.remove(dataSelecttypeList.size() - 1);
                dataSelecttypeList.remove(dataSelecttypeList.size() - 1);
                adapterSelecttype.setSelectedPos(1);
                rvSelecttypeList.setVisibility(View.VISIBLE);
                rvSchooltypeList.setVisibility(View.GONE);
                rvSurroundingList.setVisibility(View.GONE);
                tvSelTip.setText("选中：(长按删除，可选单个)");
                findViewById(R.id.ll_operator).setVisibility(View.GONE);
                findViewById(R.id.ll_selectlist).setVisibility(View.GONE);
                showSelectList = false;
                break;
            }
            case 107: { //街道
                llList.setVisibility(View.GONE);
                bShowBottomSheet = false;
                rvSelecttypeList.setVisibility(View.GONE);
                break;
            }
            case 108: { //地铁
                llList.setVisibility(View.VISIBLE);
                bShowBottomSheet = true;
                // Unlike the other modes, metro starts its search now instead of waiting for the
                // geocode. The geocode reply then searches again, because mstrKey is no longer
                // empty.
                adapterSurrounding.setSelectedPos(0);
                onSurroundingListItemClick(adapterSurrounding.getSelectedItemTitle());
                rvSelecttypeList.setVisibility(View.GONE);
                rvSchooltypeList.setVisibility(View.GONE);
                rvSurroundingList.setVisibility(View.VISIBLE);
                tvSelTip.setText("选中：(长按删除，仅选单个)");
                findViewById(R.id.tv_infolist_note).setVisibility(View.GONE);
                findViewById(R.id.ll_operator).setVisibility(View.GONE);
                findViewById(R.id.ll_selectlist).setVisibility(View.GONE);
                showSelectList = false;
                break;
            }
        }


        // Must run after the mode switch, because it reads nSelectType and may enable the OK
        // button.
        SelectionToSelectList();
        listviewSetListener();

        // The reply is handled on the main thread and starts the first keyword search for most
        // modes.
        net_getGeocode(geoPointCenter);

        // EdgeToEdge draws under the system bars, so the root view is padded by their insets to
        // keep the content clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Restarts the location handling held by MainActivity, now bound to this activity.
        MainActivity.instance.stopLocation();
        MainActivity.instance.initLocation(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation dialog is kept on MainActivity.instance and is dismissed whatever the
        // request code is.
        if (MainActivity.instance.explanationDialog != null) {
            MainActivity.instance.explanationDialog.dismiss();
            MainActivity.instance.explanationDialog = null;
        }
        if (requestCode== Config.PERMISSION_LOCATION_CODE){
            Log.v(TAG, "PermissionsResult: ...");
            // Only the first grant result is checked, so the first permission requested decides
            // the outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "PermissionsResult: Granded");
                try {
                    MainActivity.instance.startLocation(this);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                // A denial is stored as locationIsRefuse = "1" and saved through MainActivity.
                Log.e(TAG, "PermissionsResult: Rejected");
                MainActivity.instance.showToast(this, "PermissionsResult: 缺少权限");
                MainActivity.instance.locationIsRefuse = "1";
                MainActivity.instance.saveLocationIsRefuse();
            }
        }
    }

    /**
     * Location callback. The 我的 icon is drawn only on the first fix; later fixes just replace
     * geoCurrentLocationPoint, which the 我的 icon uses to recentre.
     */
    public void setLocation(Location location, boolean bUserLastLocation) {
        // Location updates can arrive after onDestroy has nulled mapView, so drawing is skipped
        // then.
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==============setLocation=====================");
            Log.w(TAG, "mapView is null or Activity is destroyed, skip redraw");
            Log.w(TAG, "=====================================================");
            return;
        }

        if (location != null) {
            if (geoCurrentLocationPoint == null) {
                geoCurrentLocationPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
                if (mapView != null) {
                    Log.w(TAG, "MapViewUtil.drawIconInMap 1");
                    MapViewUtil.drawIconInMap(this, mapView, geoCurrentLocationPoint, R.drawable.center_to_36x36, ViewUtil.dp2px(this, 100), "我的", true);
                }
            } else
                geoCurrentLocationPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
            // postInvalidate can be called from any thread, unlike invalidate.
            mapView.postInvalidate();
        }
    }

    /**
     * Called with the title of a tapped map icon.
     */
    public void clickIconInMap(GeoPoint point, String title) {
        if (title.isEmpty())
            return;
        // The 导航 popup navigates to the current map centre (geoPointCenter), not to the icon's own
        // point, and lists only the map apps found installed.
        if (title.equals("导航")) {
            List<String> installedApps = NavigationAppUtil.getInstalledMapApps(this);
            PopupNavigationApp app = new PopupNavigationApp(this, geoPointCenter.getLatitude(),
                    geoPointCenter.getLongitude(), "目的地", installedApps);
            app.showPopup(findViewById(R.id.main));
        } else if (title.equals("我的")) {
            // The map is moved only when changeMapCenter reports a new centre. Tapping an icon at
            // the current centre does nothing.
            if (changeMapCenter(geoCurrentLocationPoint))
                mapView.setExpectedCenter(geoCurrentLocationPoint);
        } else {
            if (changeMapCenter(point))
                mapView.setExpectedCenter(point);
        }
    }

    /**
     * Flips the bottom list. When it opens before any search has run, the highlighted type chip's
     * title, for example 小区, is used as the keyword.
     */
    public void toggleShowBottomList() {
        bShowBottomSheet = !bShowBottomSheet;
        if (!bShowBottomSheet) {
            llList.setVisibility(View.GONE);
        } else {
            llList.setVisibility(View.VISIBLE);
            if (mstrKey.isEmpty()) {
                mstrKey = adapterSelecttype.getSelectedItemTitle();
                searchNearbyKey(mstrKey, geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
            }
        }
    }

    /**
     * Called by a downward drag on either list and by a downward fling seen by the gesture
     * detector.
     */
    public void hideBottomSheet() {
        bShowBottomSheet = false;
        llList.setVisibility(View.GONE);
    }

    public void showBottomSheet() {
        bShowBottomSheet = true;
        llList.setVisibility(View.VISIBLE);
    }

    /**
     * Touches that no child view consumed reach the gesture detector first. Its onScroll may hide
     * the bottom list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Lets a downward drag that starts with the list scrolled to its top close the bottom sheet.
     * Example: down at Y=300 with row 0 at top 0, up at Y=420, so the sheet hides.
     */
    public void handle_listviewSetListener(ListView listView) {
        listView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The baseline that ACTION_UP and ACTION_MOVE compare against.
                    initialTouchY = event.getY();
                    System.out.println("initialTouchY: " + initialTouchY);
                    break;
                case MotionEvent.ACTION_UP:
                    // 列表在顶部时下拉则收起底部列表
                    if (isListViewAtTop && event.getY() > initialTouchY)
                        hideBottomSheet();
                    // Resetting to 0 marks that no gesture is in progress, so the next MOVE
                    // without a DOWN sets a new baseline.
                    initialTouchY = 0f;
                    int height = listView.getHeight();
                    int heightM = mapView.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The list may miss ACTION_DOWN, for example when a child view took it. The
                    // first MOVE then serves as the baseline.
                    if (initialTouchY == 0f)
                        initialTouchY = event.getY();
                    float deltaY = event.getY() - initialTouchY;
                    // The list counts as at its top when the first row is visible with top at or
                    // below 0, or when it has no rows. When row 0 is not visible it is not at its
                    // top.
                    if (listView.getFirstVisiblePosition() == 0) {
                        // With no child views (an empty list), the list counts as being at its
                        // top.
                        if (listView.getChildAt(0) == null)
                            isListViewAtTop = true;
                        else {
                            if (listView.getChildAt(0).getTop() >= 0)
                                isListViewAtTop = true;
                            else
                                isListViewAtTop = false;
                        }
                    } else
                        isListViewAtTop = false;
                    // These lines only log the direction; the hiding decision is made on
                    // ACTION_UP.
                    if (event.getY() > initialTouchY) {
                        System.out.println("deltaY: 下拉" + event.getY() + " - " + initialTouchY);
                    } else {
                        System.out.println("deltaY: 上拉" + event.getY() + " - " + initialTouchY);
                    }
                    break;
            }

            // 不拦截事件，返回 false 以允许 ListView 继续处理事件
            return false;
        });

    }


    /**
     * Must run before any touch reaches onTouchEvent, because it creates gestureDetector; onCreate
     * calls it after the layout is built.
     */
    public void listviewSetListener() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current Y, so a negative value means the
                // finger moved down. Example: distanceX=3, distanceY=-12 is a vertical downward
                // scroll, so the sheet hides.
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (distanceY > 0) { // 上拉
                        Log.d("Gesture", "上拉");
                    } else { // 下拉
                        Log.d("Gesture", "下拉");
                        hideBottomSheet();
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        // Both lists get the same drag-to-close handling, sharing initialTouchY and
        // isListViewAtTop.
        handle_listviewSetListener(lvInfoList);
        handle_listviewSetListener(lvSelectList);
    }

    /**
     * Shows the list and searches 大厦 around the centre unless 大厦 is already the current keyword.
     * In that case the rows and markers already shown are kept.
     */
    public void onClick_nearbuilding() { //大厦

        llList.setVisibility(View.VISIBLE);
        bShowBottomSheet = true;
        if (nSelectType == 100)
            findViewById(R.id.ll_list).setVisibility(View.VISIBLE);
        rvSchooltypeList.setVisibility(View.GONE);
        rvSurroundingList.setVisibility(View.GONE);
        if (mstrKey.equals("大厦"))
            return;

        // Old markers are taken off the overlays before the list is cleared; otherwise they would
        // stay on the map with no reference left to remove them.
        InfoWindow.closeAllInfoWindowsOn(mapView);
        mapView.getOverlays().removeAll(markerList);

        mapView.invalidate();

        markerList.clear(); // 清空上一次标记

        // Only mstrKeyCommunity is set here. searchNearbyKey sets mstrKey itself, so the reply is
        // accepted.
        mstrKeyCommunity = "大厦";
        searchNearbyKey("大厦", geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
    }

    /**
     * Same as onClick_nearbuilding but for the 小区 keyword. When 小区 is already current, the
     * existing results stay and no request is sent.
     */
    public void onClick_nearcommunity() { //小区

        llList.setVisibility(View.VISIBLE);
        bShowBottomSheet = true;
        if (nSelectType == 100)
            findViewById(R.id.ll_list).setVisibility(View.VISIBLE);
        rvSchooltypeList.setVisibility(View.GONE);
        rvSurroundingList.setVisibility(View.GONE);
        if (mstrKey.equals("小区"))
            return;

        InfoWindow.closeAllInfoWindowsOn(mapView);
        mapView.getOverlays().removeAll(markerList);

        mapView.invalidate();

        markerList.clear(); // 清空上一次标记
        mstrKeyCommunity = "小区";
        searchNearbyKey("小区", geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
    }

    /**
     * Opens the surroundings category. If the current key is already a surroundings key, it
     * returns before touching the chip rows. Otherwise it shows the surroundings row and searches
     * the highlighted chip's key.
     */
    public void onClick_nearsurrounding() { //周边

        llList.setVisibility(View.VISIBLE);
        bShowBottomSheet = true;
        if (nSelectType == 100)
            findViewById(R.id.ll_list).setVisibility(View.VISIBLE);

        // These are the keyList entries of the surroundings chips; 公交站, 地铁站出入口, 餐馆 and 百货商城 are
        // the keys of the 公交, 地铁, 餐饮 and 购物 titles.
        if (mstrKey.equals("地铁站出入口") || mstrKey.equals("公交站") || mstrKey.equals("超市") || mstrKey.equals("公园")
                || mstrKey.equals("银行") || mstrKey.equals("餐馆") || mstrKey.equals("百货商城") || mstrKey.equals("医院")
                || mstrKey.equals("药店") || mstrKey.equals("汽车") || mstrKey.equals("休闲娱乐"))
            return;
        rvSchooltypeList.setVisibility(View.GONE);
        rvSurroundingList.setVisibility(View.VISIBLE);
        onSurroundingListItemClick(adapterSurrounding.getSelectedItemTitle());
    }

    /**
     * Unlike the surroundings handler, the school row is made visible before the early return, so
     * it also appears when a school key is already current.
     */
    public void onClick_nearschool() { //学校

        llList.setVisibility(View.VISIBLE);
        bShowBottomSheet = true;
        if (nSelectType == 100)
            findViewById(R.id.ll_list).setVisibility(View.VISIBLE);
        rvSchooltypeList.setVisibility(View.VISIBLE);
        rvSurroundingList.setVisibility(View.GONE);

        // 大专院校 is the key for the 大学 chip.
        if (mstrKey.equals("幼儿园") || mstrKey.equals("小学") || mstrKey.equals("中学") || mstrKey.equals("大专院校"))
            return;

        rvSchooltypeList.setVisibility(View.VISIBLE);
        rvSurroundingList.setVisibility(View.GONE);

        // Searches the key of the highlighted school chip. After a category change, that chip's
        // earlier rows stay in its own adapter.
        onSchoolTypeListItemClick(adapterSchooltype.getSelectedItemTitle());
    }


    /**
     * Receives a position in dataSelecttypeList. After types 102 and 106 removed two entries, only
     * positions 0 and 1 exist.
     */
    public void onSelectTypeListItemClick(int position) {
        String strTitle = dataSelecttypeList.get(position).strTitle;
        llList.setVisibility(View.VISIBLE);
        bShowBottomSheet = true;
        if (nSelectType == 100)
            findViewById(R.id.ll_list).setVisibility(View.VISIBLE);
        // Dispatches by the chip title rather than the position, so removing chips does not shift
        // the behaviour.
        switch (strTitle) {
            case "小区": {
                onClick_nearcommunity();
                break;
            }
            case "大厦": {
                onClick_nearbuilding();
                break;
            }
            case "学校": {
                onClick_nearschool();
                break;
            }
            case "周边": {
                onClick_nearsurrounding();
                break;
            }
        }
    }

    /**
     * strTitle must be a titleList entry, or mapTitleToKey and adaptermap return null. Example: 公交
     * gives key 公交站 and the 公交 adapter.
     */
    public void onSurroundingListItemClick(String strTitle) {
        llList.setVisibility(View.VISIBLE);
        bShowBottomSheet = true;
        if (nSelectType == 100)
            findViewById(R.id.ll_list).setVisibility(View.VISIBLE);
        mstrKey = mapTitleToKey.get(strTitle);
        // The title's adapter is bound right away, so the rows from this category's last search
        // show while the new request runs. handleSearchNearbyKeyRsp sets bCombinDistance again
        // when the reply arrives.
        MapLocationAdapter getAdapter = adaptermap.get(strTitle);
        getAdapter.bCombinDistance = true;
        lvInfoList.setAdapter(getAdapter);
        getAdapter.notifyDataSetChanged();

        // Clearing markers before searching keeps the last category's markers off the map while
        // this request is pending.
        InfoWindow.closeAllInfoWindowsOn(mapView);
        mapView.getOverlays().removeAll(markerList);

        markerList.clear(); // 清空上一次标记

        searchNearbyKey(mstrKey, geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
        // Records the row's keyword after the search is started; searchNearbyKey may have already
        // set mstrKey to the same value.
        mstrKeySurrounding = mstrKey;
    }

    /**
     * Same flow as onSurroundingListItemClick, for the school row. Example: 大学 gives key 大专院校 and
     * the 大学 adapter.
     */
    public void onSchoolTypeListItemClick(String strTitle) {
        llList.setVisibility(View.VISIBLE);
        bShowBottomSheet = true;
        if (nSelectType == 100)
            findViewById(R.id.ll_list).setVisibility(View.VISIBLE);
        mstrKey = mapTitleToKey.get(strTitle);
        MapLocationAdapter getAdapter = adaptermap.get(strTitle);
        getAdapter.bCombinDistance = true;
        lvInfoList.setAdapter(getAdapter);
        getAdapter.notifyDataSetChanged();

        InfoWindow.closeAllInfoWindowsOn(mapView);
        mapView.getOverlays().removeAll(markerList);

        markerList.clear(); // 清空上一次标记

        searchNearbyKey(mstrKey, geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
        mstrKeySchool = mstrKey;
    }

    /**
     * Shows the names the caller passed as Selection. Community mode (102) adds one row that
     * carries the community coordinates. The other modes split the text with
     * FormatUtil.splitByBlank and add one row per name, without coordinates.
     */
    private void SelectionToSelectList() { //根据传入的已选进行列表项显示
        if (strSelectionIn != null && !strSelectionIn.isEmpty()) {
            if (nSelectType == 102) {
                MapLocation tmp = new MapLocation();
                tmp.name = strSelectionIn;
                tmp.address = "";
                tmp.lat = mLatitudeCommunity;
                tmp.lon = mLongitudeCommunity;
                adapterSelectList.addData(tmp);
            } else {
                List<String> listStrings = FormatUtil.splitByBlank(strSelectionIn);
                for (int i = 0; i < listStrings.size(); i++) {
                    MapLocation tmp = new MapLocation();
                    tmp.name = listStrings.get(i);
                    tmp.address = "";
                    adapterSelectList.addData(tmp);
                }
            }
            // The OK button is enabled only when at least one row was added.
            if (!adapterSelectList.isEmpty()) {
                btnOk.setEnabled(true);
                adapterSelectList.notifyDataSetChanged();
            }
        }
    }


    /**
     * Gives every category adapter, including those not currently shown, the new centre as their
     * reference point.
     */
    public void setRefLat_Lon(double lat, double lon) {
        for (String key : adaptermap.keySet()) {
            adaptermap.get(key).setRefLat_Lon(lat, lon);
        }
    }

    /**
     * Draws the blue circle at geoPointCenter; the argument is not read, so callers must update
     * geoPointCenter first, as changeMapCenter does.
     */
    public void addMapCenterMarker(GeoPoint geoPoint) { //中点加入大蓝圈
        // Also called from the geocode reply, which can arrive after onDestroy.
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==============addMapCenterMarker=====================");
            Log.w(TAG, "mapView is null or Activity is destroyed, skip redraw");
            Log.w(TAG, "=====================================================");
            return;
        }


        // Only one centre circle may be on the map, so the old one is removed before a new one is
        // built.
        if (circleCenterOverlay != null)
            mapView.getOverlays().remove(circleCenterOverlay);
        circleCenterOverlay = null;

        // The border colour is blue with alpha 32 out of 255, so it is mostly transparent. The
        // radius is 100, border width 2, and the location_18x18 drawable is drawn at the centre.
        int borderColor = Color.argb(32, 0, 0, 255);
        int centerColor = Color.BLUE;
        int radius = 100;

        Drawable smallRedDot = ContextCompat.getDrawable(this, R.drawable.location_18x18);

        circleCenterOverlay = new CenterCircleOverlay(radius, borderColor, centerColor, 2, geoPointCenter, smallRedDot);
        mapView.getOverlays().add(circleCenterOverlay);
    }

    /**
     * Returns true and starts a refresh chain: the circle is redrawn, info windows and markers are
     * cleared, and a geocode runs whose reply starts a new search. Returns false when the point
     * equals the last one passed here.
     */
    public boolean changeMapCenter(GeoPoint geoPoint) {
        if (geoPrevCenterPoint != null && geoPrevCenterPoint.equals(geoPoint)) //中心点没有变化,
            return false;
        // Both fields take the same reference. The next call compares against it, and the searches
        // and return methods read geoPointCenter.
        geoPrevCenterPoint = geoPoint;
        geoPointCenter = geoPoint;

        addMapCenterMarker(geoPoint);

        InfoWindow.closeAllInfoWindowsOn(mapView);
        // The markers are removed one by one and the list emptied, so showMarkers starts from
        // nothing after the next search.
        if (markerList != null && !markerList.isEmpty()) {
            // 移除地图上的所有标记
            for (int i = 0; i < markerList.size(); i++) {
                mapView.getOverlays().remove(markerList.get(i));
            }

            markerList.clear(); // 清空上一次标记
        }

        mapView.invalidate();

        // Runs last, after the old markers are gone, so the reply starts the new search on an
        // empty map.
        net_getGeocode(geoPointCenter);

        return true;
    }

    /**
     * Reverse-geocodes a point through the Tianditu geocoder. The reply is handled on the main
     * looper, where it fills the address fields, redraws the centre circle and resets the per-row
     * keys.
     */
    public void net_getGeocode(GeoPoint getPoint) {
        OkHttpClient client = MyApplication.getOkHttpClient();
        // %f writes six decimals, for example lon 116.397128 and lat 39.916527. The point is sent
        // as lon first, then lat.
        String url = String.format("http://api.tianditu.gov.cn/geocoder?postStr={'lon':%f,'lat':%f,'ver':1}&type=geocode&tk=%s", getPoint.getLongitude(), getPoint.getLatitude(), MainActivity.instance.tiandituKey);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).get().build();
        // 异步请求
        client.newCall(request).enqueue(new Callback() {
            // Failures are only logged; the address fields keep their earlier values and no search
            // follows.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_getGeocode: onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 is handled. body().string() reads the whole reply and closes it;
                // other codes close the response explicitly.
                if (response.code() == 200) {
                    String result = response.body().string();
                    // OkHttp calls back on its own thread, so the UI work is posted to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // handleGegocodeResult may enqueue a search. Its reply is posted later
                            // on this same thread, so the reference point set below is already in
                            // place when the results are parsed.
                            handleGegocodeResult(result);
                            addMapCenterMarker(geoPointCenter);
                            setRefLat_Lon(geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
                            // The per-row keys are reset after the new address is known. mstrKey
                            // is kept, so the same category is searched again at the new centre.
                            bCenterChanged = true;
                            mstrKeyCommunity = "";
                            mstrKeySchool = "";
                            mstrKeySurrounding = "";
                            // This check runs after the calls above; addMapCenterMarker and
                            // handleGegocodeResult make the same check themselves.
                            if (mapView == null || isFinishing() || isDestroyed()) {
                                Log.w(TAG, "==============handleGegocodeResult=====================");
                                Log.w(TAG, "mapView is null or Activity is destroyed, skip redraw");
                                Log.w(TAG, "=====================================================");
                                return;
                            }

                            mapView.postInvalidate();
                        }

                    });

                } else {
                    // Non-200 replies are logged and closed, and leave the address fields
                    // unchanged.
                    Log.e(TAG, "net_getGeocode: onResponse -> result 失败: " + response.code());
                    response.close();
                }

            }
        });
    }

    /**
     * Parses the geocode reply, shows the address or street in address and street modes, and
     * starts the mode's default search when no keyword is set yet.
     */
    public void handleGegocodeResult(String result) {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==============handleGegocodeResult=====================");
            Log.w(TAG, "mapView is null or Activity is destroyed, skip redraw");
            Log.w(TAG, "=====================================================");
            return;
        }

        try {
            // The result value is read as a string and parsed again; org.json's getString returns
            // the JSON text of an object value, so that nested parse works.
            JSONObject responObj = new JSONObject(result);
            String resp = responObj.getString("result");
            JSONObject jsonObject = new JSONObject(resp);
            String addressComponent = jsonObject.getString("addressComponent");
            JSONObject addressComponentObj = new JSONObject(addressComponent);
            // Any missing field throws JSONException, which the catch at the end swallows. The
            // fields read before it keep their new values, and no search starts.
            provinceCenter = addressComponentObj.getString("province");
            cityCenter = addressComponentObj.getString("city");
            countyCenter = addressComponentObj.getString("county");
            streetCenter = addressComponentObj.getString("town");

            // The county fallback runs before the city fallback. With city and county both empty,
            // county takes the empty city, and only the city is then set to the province.
            if (countyCenter.isEmpty())
                countyCenter = cityCenter;

            strPoi = addressComponentObj.getString("poi");
            if (cityCenter.isEmpty())
                cityCenter = provinceCenter;
            String strformatted_address = jsonObject.getString("formatted_address"); //格式化地址
            String strAddressComponent = addressComponentObj.getString("address"); //格式化

            Log.d("POI", " : " + provinceCenter + "，" + cityCenter + "，" + countyCenter + "," + streetCenter);
            // If both address texts are empty, strAddress keeps its earlier value, which is null
            // before the first successful reply.
            if (!strformatted_address.isEmpty())
                strAddress = strformatted_address;
            else if (!strAddressComponent.isEmpty())
                strAddress = strAddressComponent;


            if (nSelectType == 103) {
                // Strips the province and city names from the shown address. Example: "P省C市D区E路"
                // with province "P省" and city "C市" becomes "D区E路"; returnAddress adds both back.
                String strAddressTmp = strAddress;
                strAddressTmp = strAddressTmp.replace(provinceCenter, "");
                strAddressTmp = strAddressTmp.replace(cityCenter, "");


                tvAddress.setText(strAddressTmp);
                findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
            } else if (nSelectType == 107) {
                // Street mode shows only the town name, which returnStreet hands back.
                tvAddress.setText(streetCenter);
                findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
            }

            // Picks the search keyword for each mode. An empty mstrKey gets the mode's default,
            // and an existing keyword is searched again at the new centre.
            switch (nSelectType) {
                case 100: { //所有
                    // In browse mode, a keyword is picked from the type chip only while the bottom
                    // list is open. With the list closed and no keyword, searchNearbyKey returns
                    // at once.
                    if (bShowBottomSheet && mstrKey.isEmpty()) {
                        mstrKey = adapterSelecttype.getSelectedItemTitle();
                    }
                    searchNearbyKey(mstrKey, geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
                    break;
                }
                case 101: { //学校
                    // School mode starts with 小学, although the school chip row highlights its own
                    // first chip.
                    if (mstrKey.isEmpty())
                        mstrKey = "小学";
                    searchNearbyKey(mstrKey, geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
                    break;
                }
                case 102: { //小区
                    if (mstrKey.isEmpty())
                        mstrKey = "小区";
                    searchNearbyKey(mstrKey, geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
                    break;
                }
                case 103: { //地址
                    // Address and street modes enable OK as soon as an address is known, without
                    // searching.
                    btnOk.setEnabled(true);
                    break;
                }
                case 104: { //周边
                    if (mstrKey.isEmpty()) {
                        // The chip title is used as the key; only 公交 and 地铁 are converted here, to
                        // 公交站 and 地铁站出入口.
                        mstrKey = adapterSurrounding.getSelectedItemTitle();
                        if (mstrKey.equals("公交"))
                            mstrKey = "公交站";
                        else if (mstrKey.equals("地铁"))
                            mstrKey = "地铁站出入口";
                    }
                    searchNearbyKey(mstrKey, geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
                    break;
                }
                case 106: { //大厦
                    if (mstrKey.isEmpty())
                        mstrKey = "大厦";
                    searchNearbyKey(mstrKey, geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
                    break;
                }
                case 107: { //街道
                    btnOk.setEnabled(true);
                    break;
                }
                case 108: { //地铁
                    // Normally already set by onCreate, which started the metro search before this
                    // reply.
                    if (mstrKey.isEmpty()) {
                        mstrKey = "地铁站出入口";
                    }
                    searchNearbyKey(mstrKey, geoPointCenter.getLatitude(), geoPointCenter.getLongitude());
                    break;
                }
            }

        } catch (Exception e) {
            // Exceptions are caught as Exception, so anything in the parse or the search setup is
            // logged and dropped.
            e.printStackTrace();
        }
    }

    /**
     * Searches Tianditu for up to 100 places matching strKey around lat/lon. Setting mstrKey makes
     * this the newest search, so replies to older searches are only auto-uploaded.
     */
    private void searchNearbyKey(String strKey, double lat, double lon) { //搜索周边
        // An empty key, for example browse mode with the list closed, sends nothing.
        if(strKey.isEmpty() ){
            return;
        }

        mstrKey = strKey;
        String lastKey = new String(strKey);

        // The search radius defaults to 1000 and is doubled to 2000 for 公园 and 地铁站出入口. The request
        // text puts lon before lat in pointLonlat, asks for the first page (start 0, count 100),
        // and uses the keyword as both keyWord and dataTypes.
        int nRadiusSearch = 1000;
        if (lastKey.equals("公园")) {
            nRadiusSearch = 2000;
        }

        if (lastKey.equals("地铁站出入口"))
            nRadiusSearch = 2000;
        // 构建URL
        String url = "http://api.tianditu.gov.cn/v2/search?postStr={\"keyWord\":" + "\"" + lastKey + "\","
                + "\"level\":12," + "\"queryRadius\":" + nRadiusSearch + ","
                + "\"pointLonlat\":" + "\"" + lon + "," + lat + "\"" + ","
                + "\"queryType\":3," + "\"start\":0," + "\"dataTypes\":" + "\"" + lastKey + "\"" + ",\"count\":100}"
                + "&type=query" + "&tk=" + MainActivity.instance.tiandituKey;

        // 创建OkHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        // 创建Request对象
        Request request = new Request.Builder()
                .url(url)
                .build();

        // 发送GET请求
        client.newCall(request).enqueue(new Callback() {
            // Failures are only logged; the list keeps its current rows, which the caller has
            // usually cleared already.
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("OkHttp", "请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful accepts any 2xx code, unlike the geocode's check for exactly 200.
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.d(TAG, "searchNearbyKey：" + result);
                    // 切换到主线程更新界面
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Passes this request's own key and point, so the reply can be matched
                            // against mstrKey when it arrives.
                            handleSearchNearbyKeyRsp(result, strKey, lat, lon);
                        }
                    });
                } else {
                    // A failed reply is closed and nothing else changes.
                    Log.e("OkHttp", "请求失败，状态码：" + response.code());
                    response.close();
                }
            }
        });
    }

    /**
     * Applies one search reply: parses it, puts its markers on the map, re-sorts community and
     * building rows, rebinds the list and auto-uploads the raw reply. Example: a 小区 reply arriving
     * after the user switched to 超市 is uploaded but not shown.
     */
    public void handleSearchNearbyKeyRsp(String result, String strKey, double lat, double lon) { //将周边搜索结果UI更新
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==============handleSearchNearbyKeyRsp=====================");
            Log.w(TAG, "mapView is null or Activity is destroyed, skip redraw");
            Log.w(TAG, "=====================================================");
            return;
        }

        // mstrKey changes whenever a newer search starts, so an older reply skips all UI work and
        // only goes to autoUpload.
        if (!strKey.equals(mstrKey)) {
            autoUpload(strKey, result); //自动上报
            return;
        }
        // Parsing replaces this key's rows and all markers, so each reply replaces the last one
        // rather than adding to it.
        parseSearchResult(result, strKey);

        // Right after parsing, the Tianditu count equals the marker count, so every new marker is
        // added.
        showMarkers();

        // Community and building keys need extra work. Their rows are sorted against the centre,
        // and the request point and key are passed to NetHandle.net_sendGetNear1kmByUserCreate.
        // setCommunityBaseList merges CommunityBase rows for the same key into this adapter.
        switch (strKey) {
            case("大厦"): //大厦特殊排序
            case("小区"): { //小区特殊排序
                MapLocation mapLocationIn = new MapLocation();
                mapLocationIn.lat = geoPointCenter.getLatitude();
                mapLocationIn.lon = geoPointCenter.getLongitude();
                // sortData receives a MapLocation that holds only the centre coordinates.
                adaptermap.get(mapKeyToTitle.get(strKey)).sortData(mapLocationIn);
                NetHandle.net_sendGetNear1kmByUserCreate(this, lat, lon, strKey );
                break;
            }
        }

        MapLocationAdapter adaptercur = adaptermap.get(mapKeyToTitle.get(strKey));

        // Browse and metro modes, and the 小区 and 大厦 keys, use bCombinDistance = false; the other
        // keys use true. Example: 超市 in type 104 gives true, and any key in type 108 gives false.
        if (nSelectType == 100 || nSelectType == 108) {
            adaptercur.bCombinDistance = false;
        } else if (strKey.equals("小区") || strKey.equals("大厦"))
            adaptercur.bCombinDistance = false;
        else
            adaptercur.bCombinDistance = true;

        // Rebinding makes the list show this key's adapter, even if another category's adapter was
        // bound while the request ran.
        lvInfoList.setAdapter(adaptercur);
        adaptercur.notifyDataSetChanged();
        mapView.postInvalidate();

        autoUpload(strKey, result); //自动上报
    }

    /**
     * Forwards a raw search reply to NetAutoUpload, tagged with the current province, city and
     * county. 小区 is sent as 普通住宅, 大厦 as 大厦, and 小学, 中学 and 大专院校 as school uploads; any other key
     * sends nothing.
     */
    public void autoUpload(String strKey, String result) { //自动上报
        switch (strKey) {
            case ("大厦"): {
                NetAutoUpload.net_autouploadCommunityBuilding(provinceCenter, cityCenter, countyCenter, "大厦", result);
                break;
            }
            case ("小区"): {
                NetAutoUpload.net_autouploadCommunityBuilding(provinceCenter, cityCenter, countyCenter, "普通住宅", result);
                break;
            }
            // 幼儿园 is not in this group, so kindergarten results are not uploaded.
            case ("小学"):
            case ("中学"):
            case ("大专院校"): {
                NetAutoUpload.net_autouploadSchool(provinceCenter, cityCenter, countyCenter, strKey, result);
                break;
            }
        }
    }

    /**
     * Merges CommunityBase rows into the current key's adapter and markers. Lists for any other
     * key, and null or empty lists, are ignored.
     */
    public void setCommunityBaseList(String strKey, List<CommunityBase> communityBaseList) { //将小区信息加载到UI
        if(!strKey.equals(mstrKey)){
            return;
        }
        if (communityBaseList == null || communityBaseList.isEmpty())
            return;

        // Each row passes the same duplicate check as Tianditu rows. A place already in the
        // adapter gets neither a second row nor a second marker.
        for (int i = 0; i < communityBaseList.size(); i++) {
            GeoPoint getPoint = new GeoPoint(communityBaseList.get(i).latitude, communityBaseList.get(i).longitude);
            MapLocation tmpMap = new MapLocation();
            tmpMap.name = communityBaseList.get(i).name;
            tmpMap.address = communityBaseList.get(i).address;
            tmpMap.lat = communityBaseList.get(i).latitude;
            tmpMap.lon = communityBaseList.get(i).longitude;

            adapterAddDataByKey(strKey, tmpMap, getPoint);
        }

        // The new markers sit after the Tianditu ones in markerList, and showMarkers adds only
        // those. Example: 12 from Tianditu and 3 merged here adds indices 12 to 14.
        showMarkers(); //show

        // Sorted again because the merged rows were appended at the end.
        switch (strKey) {
            case("大厦"): //大厦特殊排序
            case("小区"): { //小区特殊排序
                MapLocation mapLocationIn = new MapLocation();
                mapLocationIn.lat = geoPointCenter.getLatitude();
                mapLocationIn.lon = geoPointCenter.getLongitude();
                adaptermap.get(mapKeyToTitle.get(strKey)).sortData(mapLocationIn);
                break;
            }
        }
        // Rebinding makes the list show the merged adapter.
        lvInfoList.setAdapter(adaptermap.get(mapKeyToTitle.get(strKey)));
        adaptermap.get(mapKeyToTitle.get(strKey)).notifyDataSetChanged();
    }

    /**
     * strKey must be a keyList entry, because the adapter is found through mapKeyToTitle and would
     * otherwise be null.
     */
    public void adapterAddData(String strName, String strKey, MapLocation tmpMap, GeoPoint getPoint, int resourceId) {
        // A row and its marker are added together only when findByLocation reports no match, so
        // markerList and the adapter stay in step.
        if (!adaptermap.get(mapKeyToTitle.get(strKey)).findByLocation(tmpMap)) {
            addMarker(strName, resourceId, getPoint);
            adaptermap.get(mapKeyToTitle.get(strKey)).addData(tmpMap);
        }
    }
    /**
     * Turns a Tianditu search reply into rows of this key's adapter and markers in markerList. The
     * markers are not put on the map here; showMarkers does that.
     */
    private void parseSearchResult(String jsonResponse, String strKey) { //解析地图网站返回的数据
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==============parseSearchResult=====================");
            Log.w(TAG, "mapView is null or Activity is destroyed, skip redraw");
            Log.w(TAG, "=====================================================");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // A reply without count throws before anything is cleared, so the old rows and markers
            // stay.
            int count = jsonObject.getInt("count");
            MapLocationAdapter adapterget = adaptermap.get(mapKeyToTitle.get(strKey));
            // Clears this key's rows and every marker first, so a reply with count 0 leaves the
            // list and map empty.
            adapterget.clearData();
            mapView.getOverlays().removeAll(markerList);
            markerList.clear();
            // Reset to 0 so that an empty or failed reply does not leave an old count for
            // showMarkers.
            mMarkListCountFromTianDiTu = 0;

            // With count 0, the reply's pois array is never read.
            if (count > 0) {
                JSONArray poisArray = jsonObject.getJSONArray("pois");

                for (int i = 0; i < poisArray.length(); i++) {
                    JSONObject poiObject = poisArray.getJSONObject(i);
                    String name = poiObject.getString("name");

                    StringBuilder strAddress = new StringBuilder();
                    // A JSON null address comes back from getString as the text null and is
                    // blanked below.
                    strAddress = new StringBuilder(poiObject.getString("address"));
                    int iPoi = poiObject.getInt("poiType");
                    if (strAddress.toString().equals("null"))
                        strAddress = new StringBuilder();
                    // For bus stops (poiType 102 with key 公交站), the address is replaced by the
                    // line names, each followed by a semicolon. Example: lines A and B give
                    // "A;B;".
                    if (iPoi == 102 && strKey.equals("公交站")) { //公交线路数据
                        strAddress = new StringBuilder();
                        JSONArray jsonArray = poiObject.getJSONArray("stationData");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject obj = jsonArray.getJSONObject(j);
                            String lineName = obj.getString("lineName");
                            strAddress.append(lineName).append(";");
                        }
                    }
                    // lonlat holds "lon,lat"; for example "116.40,39.91" gives lon 116.40 and lat
                    // 39.91.
                    String lonlat = poiObject.getString("lonlat");
                    double lon = Double.parseDouble(lonlat.split(",")[0]);
                    double lat = Double.parseDouble(lonlat.split(",")[1]);

                    GeoPoint getPoint = new GeoPoint(lat, lon);

                    MapLocation tmpMap = new MapLocation();
                    tmpMap.name = name;
                    tmpMap.address = strAddress.toString();
                    tmpMap.lat = lat;
                    tmpMap.lon = lon;

                    // Routes by key so the icon and adapter match the search. Keys not listed
                    // there add nothing.
                    adapterAddDataByKey(strKey, tmpMap, getPoint);
                }
                // Counts every marker in the list after this reply. setCommunityBaseList appends
                // after this point, and showMarkers then adds only the tail.
                mMarkListCountFromTianDiTu = markerList.size();
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop. Rows and markers added before it stay, and the
            // count keeps its value of 0.
            e.printStackTrace();
        }
    }

    /**
     * Chooses the marker icon for each search key and stores the row under that key. 幼儿园, 小学, 中学
     * and 大专院校 share the school icon, and 百货商城 reuses the supermarket icon. A key not listed here,
     * such as an unconverted chip title, adds nothing.
     */
    public void adapterAddDataByKey(String strKey, MapLocation tmpMap, GeoPoint getPoint) {
        switch (strKey) {
            case "大厦": {
                adapterAddData(tmpMap.name, "大厦", tmpMap, getPoint, R.drawable.building_24x24);
                break;
            }
            case "小区": {
                adapterAddData(tmpMap.name, "小区", tmpMap, getPoint, R.drawable.community_24x24);
                break;
            }
            case "医院": {
                adapterAddData(tmpMap.name, "医院", tmpMap, getPoint, R.drawable.hospital_24x24);
                break;
            }
            case "幼儿园": {
                adapterAddData(tmpMap.name, "幼儿园", tmpMap, getPoint, R.drawable.school_24x24);
                break;
            }
            case "小学": {
                adapterAddData(tmpMap.name, "小学", tmpMap, getPoint, R.drawable.school_24x24);
                break;
            }
            case "中学": {
                adapterAddData(tmpMap.name, "中学", tmpMap, getPoint, R.drawable.school_24x24);
                break;
            }
            case "大专院校": {
                adapterAddData(tmpMap.name, "大专院校", tmpMap, getPoint, R.drawable.school_24x24);
                break;
            }
            case "公交站": {
                adapterAddData(tmpMap.name, "公交站", tmpMap, getPoint, R.drawable.bus_24x24);
                break;
            }
            case "公园": {
                adapterAddData(tmpMap.name, "公园", tmpMap, getPoint, R.drawable.garden_24x24);
                break;
            }
            case "休闲娱乐": {
                adapterAddData(tmpMap.name, "休闲娱乐", tmpMap, getPoint, R.drawable.surrounding_24x24);
                break;
            }
            case "超市": {
                adapterAddData(tmpMap.name, "超市", tmpMap, getPoint, R.drawable.supermarket_24x24);
                break;
            }
            case "地铁站出入口": {
                adapterAddData(tmpMap.name, "地铁站出入口", tmpMap, getPoint, R.drawable.subway_24x24);
                break;
            }
            case "药店": {
                adapterAddData(tmpMap.name, "药店", tmpMap, getPoint, R.drawable.pharmacy_24x24);
                break;
            }
            case "百货商城": {
                adapterAddData(tmpMap.name, "百货商城", tmpMap, getPoint, R.drawable.supermarket_24x24);
                break;
            }
            case "汽车": {
                adapterAddData(tmpMap.name, "汽车", tmpMap, getPoint, R.drawable.car_24x24);
                break;
            }
            case "餐馆": {
                adapterAddData(tmpMap.name, "餐馆", tmpMap, getPoint, R.drawable.food_24x24);
                break;
            }
            case "银行": {
                adapterAddData(tmpMap.name, "银行", tmpMap, getPoint, R.drawable.bank_24x24);
                break;
            }
        }
    }

    /**
     * Builds one marker with its own info window and appends it to markerList. It is shown only
     * when showMarkers adds it to the overlays.
     */
    public void addMarker(String strName, int imageSource, GeoPoint geoPoint) {
        if (mapView == null || isFinishing() || isDestroyed()) {
            Log.w(TAG, "==============addMarker=====================");
            Log.w(TAG, "mapView is null or Activity is destroyed, skip redraw");
            Log.w(TAG, "=====================================================");
            return;
        }

        Drawable drawable = ContextCompat.getDrawable(this, imageSource);
        // Also called while parsing replies, which can run after onDestroy; the guard above skips
        // drawing then.
        Marker marker = new Marker(mapView);
        marker.setPosition(geoPoint);
        marker.setTitle(strName);
        // Anchored bottom-centre, so the icon's lower edge sits on the point.
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        marker.setIcon(drawable);

        CustomInfoWindow infoWindow = new CustomInfoWindow(this, mapView);
        marker.setInfoWindow(infoWindow);

        // The position in markerList matters, because showMarkers splits it at
        // mMarkListCountFromTianDiTu.
        markerList.add(marker);

        // 设置 Marker 的点击监听器
        marker.setOnMarkerClickListener((marker12, mapView1) -> {
            // Closes the window opened by the last marker tap. Example: tap A opens A; tap B
            // closes A and opens B.
            if (prevInfoWindow != null)
                prevInfoWindow.close(); //关闭之前打开的窗口
            prevInfoWindow = null;
            InfoWindow infoWindow1 = marker12.getInfoWindow();
            // A window that is still open after the close above is closed here, and no window is
            // then remembered.
            if (infoWindow1 != null && infoWindow1.isOpen()) {
                infoWindow1.close();
                prevInfoWindow = null;
            } else {
                prevInfoWindow = infoWindow1;
                marker12.showInfoWindow();
            }
            // Returning true consumes the tap, so osmdroid's default marker handling does not run
            // as well.
            return true; // 返回 true 表示事件已处理
        });
    }

    /**
     * Puts markers on the map. When the count from the last Tianditu reply equals the list size,
     * every marker is added (just after a parse). Otherwise only the ones appended after that
     * count are added, so markers already on the map are not added again.
     */
    public void showMarkers() {
        if (mMarkListCountFromTianDiTu == markerList.size()) {
            for (int i = 0; i < markerList.size(); i++)
                mapView.getOverlays().add(markerList.get(i));
        } else {
            // Example: count 12 and size 15 adds indices 12, 13 and 14.
            for (int i = mMarkListCountFromTianDiTu; i < markerList.size(); i++) {
                mapView.getOverlays().add(markerList.get(i));
            }
        }
    }

    //选中相应Title的 条目
    public void locationMapToSelection(String strTitle) {
        // Highlights the row of the current key's adapter whose title matches, then scrolls to it.
        // If such a row exists, it is also added to the picked list, OK is enabled and the bottom
        // list opens. Types 102, 106 and 108 allow one pick, so the list is emptied first.
        MapLocation adapterSel = adaptermap.get(mapKeyToTitle.get(mstrKey)).getSelectDataByTitle(strTitle);
        adaptermap.get(mapKeyToTitle.get(mstrKey)).setSelectData(strTitle);
        adaptermap.get(mapKeyToTitle.get(mstrKey)).notifyDataSetChanged();
        // Scrolls to the adapter's current selection position after setSelectData has updated it.
        lvInfoList.smoothScrollToPosition(adaptermap.get(mapKeyToTitle.get(mstrKey)).getCurrentSelPos());
        if (adapterSel != null) {
            if (nSelectType == 102 || nSelectType == 106 || nSelectType == 108) {
                adapterSelectList.clearData();
                adapterSelectList.notifyDataSetChanged();
            }
            adapterSelectList.addData(adapterSel);
            adapterSelectList.notifyDataSetChanged();
            btnOk.setEnabled(true);
            showBottomSheet();
        }
    }


    /**
     * Moves the highlighted row of the current category into the picked list. With no highlighted
     * row, nothing changes and no animation plays.
     */
    public void locationToSelection() { //选中item后，将item移动至已选择区
        MapLocation adapterSel = adaptermap.get(mapKeyToTitle.get(mstrKey)).getSelectData();
        if (adapterSel != null) {
            // Single-pick modes (community, building, metro) replace the earlier pick instead of
            // adding another.
            if (nSelectType == 102 || nSelectType == 106 || nSelectType == 108) {
                adapterSelectList.clearData();
                adapterSelectList.notifyDataSetChanged();
            }
            adapterSelectList.addData(adapterSel);
            adapterSelectList.notifyDataSetChanged();
            btnOk.setEnabled(true);
            // Animates the add button to confirm the pick.
            ViewUtil.aniShowAdd((TextView) findViewById(R.id.tv_add), true);
        }
    }


    /**
     * Same as above, for a location given directly instead of the highlighted row.
     */
    public void locationToSelection(MapLocation mapLocation) {
        if (nSelectType == 102 || nSelectType == 106 || nSelectType == 108) {
            adapterSelectList.clearData();
            adapterSelectList.notifyDataSetChanged();
        }
        adapterSelectList.addData(mapLocation);
        adapterSelectList.notifyDataSetChanged();
        btnOk.setEnabled(true);
        ViewUtil.aniShowAdd((TextView) findViewById(R.id.tv_add), true);
    }
    /**
     * Removes one picked row. OK is disabled once the picked list is empty, and the delete button
     * animates.
     */
    public void selectionDelete(MapLocation mapLocation) { //删除列表中已选项
        adapterSelectList.deleteData(mapLocation);
        adapterSelectList.notifyDataSetChanged();
        if (adapterSelectList.isEmpty())
            btnOk.setEnabled(false);
        ViewUtil.aniShowAdd((TextView) findViewById(R.id.tv_del), false);
    }

    /**
     * Removes the row highlighted in the picked list, then disables OK if the list is empty.
     */
    public void selectionDelete() { //删除列表中已选项
        MapLocation mapLocation = adapterSelectList.getSelectData();
        if (mapLocation != null) {
            adapterSelectList.deleteData(mapLocation);
            adapterSelectList.notifyDataSetChanged();
        }
        adapterSelectList.deleteData(mapLocation);
        adapterSelectList.notifyDataSetChanged();
        if (adapterSelectList.isEmpty())
            btnOk.setEnabled(false);
        ViewUtil.aniShowAdd((TextView) findViewById(R.id.tv_del), false);
    }

    /**
     * Street mode's result: the town name from the last geocode, under the key Street.
     */
    public void returnStreet() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(RESULT_OK, intent); // 结果被设置为 RESULT_OK
        bundle.putString("Street", streetCenter);
        intent.putExtras(bundle);
    }

    /**
     * Address mode's result: province, city and the shown address, concatenated, plus the centre
     * coordinates. Example: "P省" + "C市" + "D区E路".
     */
    public void returnAddress() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(RESULT_OK, intent); // 结果被设置为 RESULT_OK
        // The shown text had the province and city removed in handleGegocodeResult, so both are
        // prepended here.
        String strTmp = tvAddress.getText().toString();
        bundle.putString("Address", provinceCenter + cityCenter +  strTmp);
        bundle.putDouble("lat", geoPointCenter.getLatitude());
        bundle.putDouble("lon", geoPointCenter.getLongitude());
        intent.putExtras(bundle);
    }

    /**
     * Used by both community (102) and building (106) modes.
     */
    public void returnCommunity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(RESULT_OK, intent); // 结果被设置为 RESULT_OK
        // Takes the selected row of the current category's adapter; with none (nothing found) there
        // is no result. The type is "普通住宅" for 小区, "大厦" for 大厦, otherwise empty.
        MapLocationAdapter adapterCur = adaptermap.get(mapKeyToTitle.get(mstrKey));
        MapLocation tmp = adapterCur == null ? null : adapterCur.getSelectData();
        if (tmp == null) {
            setResult(RESULT_CANCELED);
            return;
        }
        // Returns the selected place's name, address and coordinates under Community, Address, lat
        // and lon.
        bundle.putString("Community", tmp.name);
        bundle.putString("Address", tmp.address);
        bundle.putDouble("lat", tmp.lat);
        bundle.putDouble("lon", tmp.lon);
        if (mstrKey.equals("小区"))
            bundle.putString("type", "普通住宅");
        else if (mstrKey.equals("大厦"))
            bundle.putString("type", "大厦");
        else
            bundle.putString("type", ""); //类型待定
        intent.putExtras(bundle);
    }

    /**
     * Returns every picked school name joined by getAllDataName under School, so several schools
     * can be returned at once.
     */
    public void returnSchool() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(RESULT_OK, intent); // 结果被设置为 RESULT_OK
        bundle.putString("School", adapterSelectList.getAllDataName());
        intent.putExtras(bundle);
    }

    /**
     * Returns every picked surroundings name joined by getAllDataName under Surrounding.
     */
    public void returnSurrounding() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(RESULT_OK, intent); // 结果被设置为 RESULT_OK
        bundle.putString("Surrounding", adapterSelectList.getAllDataName());
        intent.putExtras(bundle);
    }

    /**
     * Metro mode's result: the name of the highlighted metro row, under Metro.
     */
    public void returnMetro() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(RESULT_OK, intent); // 结果被设置为 RESULT_OK
        // Takes the selected row of the current category's adapter; with none there is no result.
        MapLocation tmp = adaptermap.get(mapKeyToTitle.get(mstrKey)).getSelectData();
        if (tmp == null) {
            setResult(RESULT_CANCELED);
            return;
        }
        // Only the name is returned; the row's coordinates are not.
        bundle.putString("Metro", tmp.name);
        intent.putExtras(bundle);
    }

    /**
     * Dispatches the clicks of the OK, back, add, delete and message buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Builds the result for the current mode and finishes. Modes without a branch here,
            // such as 100 whose OK button is hidden, finish with no result set.
            case R.id.btn_ok: { //选定
                if (nSelectType == 107) { //街道
                    returnStreet();
                } else if (nSelectType == 103) { //地址
                    returnAddress();
                } else if (nSelectType == 102) {   //小区
                    returnCommunity();
                } else if (nSelectType == 106) {   //大厦
                    returnCommunity();
                } else if (nSelectType == 101) { //学校
                    returnSchool();
                } else if (nSelectType == 104) {   //周边元素
                    returnSurrounding();
                } else if (nSelectType == 108) {   //地铁
                    returnMetro();
                }
                // finish runs even when a return method set RESULT_CANCELED because nothing was
                // selected, so the caller gets a cancelled result.
                finish();
                break;
            }
            case R.id.iv_back: { //返回
                finish();
                break;
            }
            // Adds the highlighted row of the current category to the picked list.
            case R.id.tv_add: { //加入已选
                locationToSelection();
                break;
            }
            // Removes the highlighted row of the picked list.
            case R.id.tv_del: {   //删除已选
                selectionDelete();
                break;
            }
            case R.id.iv_message: {   //消息
                Intent intentMessage = new Intent(this, TalkSenderActivity.class);
                startActivity(intentMessage);
                break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        // mapView is set to null so that late network and location callbacks, which check for
        // null, skip drawing on a detached map.
        if( mapView!=null ) {
            mapView.onDetach();
            mapView = null;
        }
        super.onDestroy();
    }

    // 在每个Activity的onPause/onResume方法中，考虑是否要进行mapView的对应生命周期：
    @Override
    protected void onPause() {
        // osmdroid's MapView follows the activity lifecycle and is paused before the activity.
        mapView.onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Passes the message icon to MainActivity.setWebSocketParam each time the screen resumes.
        ImageView imageView = (ImageView) findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null, imageView);
    }

}
