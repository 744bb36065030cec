/*
 * Shows one residential community: its details, a map with its name marked, the listings posted
 * for it grouped by rent type, nearby communities and recommended articles. onCreate takes either
 * a CommunityBase from the intent, which starts every lookup at once, or only a community name,
 * which first fetches the community by name and then starts the same lookups from the reply.
 * Network replies come back into the public setters and handlers below, which fill mCommunity,
 * mLocationInfo, mCommunityNearList and the per-rent-type adapter cache, and refresh the views.
 * Most actions read mCommunityBase, so they do nothing, or must not be reached, until it is set.
 * MainActivity.instance is shared state: it counts open instances of this screen and supplies
 * login, user and category data.
 */
package com.example.haoduofang.ui.community;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetArticle;
import com.example.haoduofang.NetGetGeography;
import com.example.haoduofang.NetGetTianditu;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.horizontalRV.HorizontalNetCountRecyclerViewAdapter;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.home.RecommendAdapter;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.ui.map.PopupNavigationApp;
import com.example.haoduofang.ui.map.TextOverlay;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.Community;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.ui.pojo.LocationInfo;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.ui.search.SearchResultListAdapter;
import com.example.haoduofang.util.MapViewUtil;
import com.example.haoduofang.util.NavigationAppUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.ViewUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class CommunityActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Minimal community record: either taken from the intent or rebuilt from mCommunity after a
     * name lookup; coordinates, city and name used by all follow-up requests.
     */
    CommunityBase mCommunityBase;

    /**
     * Community name from the intent; used only when no CommunityBase was passed.
     */
    String mCommunityName;

    GridView gvRecommendforyou;

    ListView lvSearchResultList;

    ListView lvCommunityBaseList;

    RecommendAdapter recommendAdapter;

    SearchResultListAdapter adapter;

    HorizontalNetCountRecyclerViewAdapter categoryOneAdapter;

    CommunityBaseAdapter communityBaseAdapter;

    LocationInfo mLocationInfo;

    GeoPoint geoPointCenter;

    RecyclerView rvCategoryOne;

    /**
     * Nearby communities from the last reply; null means the reply gave no list, which hides that
     * section.
     */
    List<CommunityBase> mCommunityNearList;

    /**
     * Full community record filled by parseResult_for_CommunityInfo; stays null if the server
     * reports an error or empty data.
     */
    Community mCommunity; //小区的详细信息

    MapView mapView;

    /**
     * Kept so addMapCenterMarker can remove the previous label before adding a new one.
     */
    TextOverlay textOverlay;//中心点浮标

    private static final String TAG = "CommunityActivity";

    /**
     * Whether the city has a metro; false until setCheckExsitMetro is called, and forwarded to the
     * big map screen.
     */
    boolean mHaveMetro = false;

    /**
     * Listing adapters cached by rent type name, so returning to a tab does not refetch its
     * listings.
     */
    Map<String, SearchResultListAdapter> mapAdapter = new HashMap<>();

    /**
     * Index of the shown rent type tab; -1 means none has been chosen by a click yet.
     */
    int currentPos = -1;

    /**
     * Rent type whose listings are shown; sent as a rent type id when listing all or posting a
     * house.
     */
    String mRentType = "整租";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_community);
        // Pads the root by the system bar insets, since edge-to-edge drawing otherwise puts
        // content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        View mainLayout = findViewById(R.id.main);
        // 设置渐变背景
        Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.gradient_background);
        mainLayout.setBackground(backgroundDrawable);

        // Counts open instances of this screen; onDestroy lowers it again, and
        // showListAllNearActivity reads it to limit how deep the stack grows.
        MainActivity.instance.mCommunityActivityCount++;

        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.btn_listallnear).setOnClickListener(this);
        findViewById(R.id.btn_listall).setOnClickListener(this);
        findViewById(R.id.btn_issuhouse).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.tv_focus).setOnClickListener(this);

        // Chat is a feature switch on MainActivity; INVISIBLE keeps the icon's space in the
        // layout.
        if(!MainActivity.instance.supportChat) {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }

        // With a CommunityBase every request can start now; without one only the name lookup is
        // possible, and the rest waits for its reply.
        mCommunityBase = (CommunityBase)getIntent().getSerializableExtra("CommunityBase");
        mCommunityName = getIntent().getExtras().getString("CommunityName");
        lvSearchResultList = findViewById(R.id.lv_searchresultlist);
        lvCommunityBaseList = findViewById(R.id.lv_near_community);

        // Loads osmdroid settings from the default shared preferences before the map view is set
        // up below.
        Configuration.getInstance().load(this, PreferenceManager.getDefaultSharedPreferences(this));
        mapView = findViewById(R.id.mapview_info);

        gvRecommendforyou = findViewById(R.id.gv_recommendforyou);

        rvCategoryOne = findViewById(R.id.rv_categoryone);
        showCategoryOne();

        // Following a community needs a logged-in user, so the follow button is removed otherwise.
        if(!MainActivity.instance.getIsLogin()) {
            findViewById(R.id.tv_focus).setVisibility(View.GONE);
        }

        // Fetches details, category counts, county location, nearby communities and six
        // recommended articles in parallel; each reply updates its own part of the screen.
        if(mCommunityBase != null) {
            geoPointCenter = new GeoPoint(mCommunityBase.latitude, mCommunityBase.longitude);
            //初始化地图组件
            MapViewUtil.initMapView(this, mapView, geoPointCenter, 14);
            addMapCenterMarker();
            CommunityActivity.this.net_sendGetCommunityInfo();
            NetHandle.net_sendGetCatetoryCount(this, 0, 0, mCommunityBase.city, mCommunityBase.name);
            NetGetTianditu.net_sendGetCountyLocationByLatLon(this, mCommunityBase.latitude, mCommunityBase.longitude, mCommunityBase.name);
            NetHandle.net_sendGetNearCommunity(this, mCommunityBase, 0);
            NetArticle.net_getRecommendArticle(this, 0, 6);
        }
        else {
            CommunityActivity.this.net_sendGetCommunityInfoByName();
        }
    }

    /**
     * Binds the horizontal rent type tabs to MainActivity's shared category list; a click goes to
     * onCategoryOneItemClick with the tab index.
     */
    public void showCategoryOne() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCategoryOne.setLayoutManager(layoutManager);

        categoryOneAdapter = new HorizontalNetCountRecyclerViewAdapter(this, MainActivity.instance.categoryOneList);
        rvCategoryOne.setAdapter(categoryOneAdapter);
        rvCategoryOne.setVisibility(View.VISIBLE);
        categoryOneAdapter.notifyDataSetChanged();

        categoryOneAdapter.setItemClickListener(new HorizontalNetCountRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityActivity.this.onCategoryOneItemClick(position);
            }
        });
    }

    /**
     * Shows the listings for the clicked rent type tab. A cached adapter is swapped in at once,
     * and a repeat click on the current tab stops after updating mRentType. An uncached type is
     * requested from the server, and setArticleBaseInfo shows and caches it when it arrives.
     * Without mCommunityBase nothing changes, since the request needs its city and name.
     */
    public void onCategoryOneItemClick(int position) {
        String name = MainActivity.instance.categoryOneList.get(position).name;
        SearchResultListAdapter adapter = mapAdapter.get(name);
        if(adapter != null) {
            mRentType = name;
            if(this.currentPos == position) {
                return;
            }

            this.currentPos = position;

            lvSearchResultList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            ViewGroup.LayoutParams layoutParams = lvSearchResultList.getLayoutParams();
            // The list is sized to its full content, 144dp per row; for example 5 listings give a
            // height of 720dp converted to pixels.
            layoutParams.height = adapter.getCount() * ScreenUtils.dip2px(this, 144);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lvSearchResultList.setLayoutParams(layoutParams);
        }
        else {
            if(mCommunityBase == null)
                return;
            mRentType = name;
            this.currentPos = position;
            NetHandle.net_sendGetArticleBaseByUserIdOrCommunity(this, MainActivity.instance.getRenttypeId(name), 0, 0, mCommunityBase.city, mCommunityBase.name, 0);
        }
    }

    // 删除之前的 TextOverlay，避免重叠堆积
    public void addMapCenterMarker() {
        if(textOverlay != null) {
            mapView.getOverlays().remove(textOverlay);
        }

        //添加文本图层标识 小区名字
        textOverlay = new TextOverlay(new GeoPoint(mCommunityBase.latitude, mCommunityBase.longitude), mCommunityBase.name, Color.WHITE, 26, 0xFF1DB486, 8, false);
        mapView.getOverlays().add(textOverlay);
        mapView.invalidate();
    }

    /**
     * Looks up the community by the user, the current city and mCommunityName. A waiting dialog
     * stays up until the reply is parsed or the call fails. If the dialog cannot be shown no
     * request is sent.
     */
    public void net_sendGetCommunityInfoByName() {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();

        Map<String, Object> params = new HashMap<>();
        params.put("myuserid", MainActivity.instance.getUserId_2());
        params.put("city", MainActivity.instance.cityname);
        params.put("name", mCommunityName);

        String url = UrlUtil.attachParamsObject("https://app.server.example/haofangduo/community/getcontentbyname", params);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if(dlg == null) {
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_sendGetCommunityInfoByName onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Any status other than 200 counts as failure; the response is closed because its
                // body is never read.
                if (response.code() != 200) {
                    dlg.dismiss();
                    Log.e(TAG, "net_sendGetCommunityInfoByName onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                // The body is read on the OkHttp thread, and the parsing runs on the main looper
                // because it updates views.
                final String result = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            net_sendGetCommunityInfoByName(result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            // A malformed reply is logged and the waiting dialog is closed.
                            dlg.dismiss();
                            Log.e(TAG, "net_sendGetCommunityInfoByName parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the screen from a name lookup reply. If parsing left mCommunity null, it stops before
     * anything reads mCommunityBase. Otherwise it copies the fields that the follow-up requests,
     * the map and the tab and list actions need into a new mCommunityBase, and then makes the same
     * requests onCreate makes for an intent that carries a CommunityBase.
     */
    public void net_sendGetCommunityInfoByName(String result) throws JSONException {
        parseResult_for_CommunityInfo(result);
        if(mCommunity == null)
            return;

        NetGetTianditu.net_sendGetCountyLocationByLatLon(this, mCommunity.latitude, mCommunity.longitude, mCommunity.name);

        mCommunityBase = new CommunityBase();
        mCommunityBase.id = mCommunity.id;
        mCommunityBase.name = mCommunity.name;
        mCommunityBase.latitude = mCommunity.latitude;
        mCommunityBase.longitude = mCommunity.longitude;
        mCommunityBase.address = mCommunity.address;
        mCommunityBase.area = mCommunity.area;
        mCommunityBase.type = mCommunity.type;
        mCommunityBase.province = mCommunity.province;
        mCommunityBase.city = mCommunity.city;

        NetHandle.net_sendGetCatetoryCount(this, 0, 0, mCommunityBase.city, mCommunityBase.name);
        NetHandle.net_sendGetNearCommunity(this, mCommunityBase, 0);
        NetArticle.net_getRecommendArticle(this, 0, 6);

        // The map is set up only here on this path, because the coordinates were unknown until the
        // reply arrived.
        geoPointCenter = new GeoPoint(mCommunityBase.latitude, mCommunityBase.longitude);
        //初始化地图组件
        MapViewUtil.initMapView(this, mapView, geoPointCenter, 14);
        addMapCenterMarker();
        showBaseInfo();
    }

    //请求小区详细信息
    public void net_sendGetCommunityInfo() {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();

        Map<String, Object> params = new HashMap<>();
        params.put("myuserid", MainActivity.instance.getUserId_2());
        params.put("id", mCommunityBase.id);

        String url = UrlUtil.attachParamsObject("https://app.server.example/haofangduo/community/getcontent", params);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e(TAG, "net_sendGetCommunityInfo onFailure - > result : " + e.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.code() != 200) {
                    Log.e(TAG, "net_sendGetCommunityInfo onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                final String result = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            parseResult_for_CommunityInfo(result);
                            if(mCommunity != null)
                                showBaseInfo();
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetCommunityInfo parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses the details reply into a new mCommunity. Code "1" means an error; the server's
     * message is shown as a toast and mCommunity keeps its previous value. An empty data string is
     * also reported and skipped. Any missing key or non-numeric number throws JSONException to the
     * caller.
     */
    public void parseResult_for_CommunityInfo(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        if(code.equals("1")) {
            MainActivity.instance.showToast(MainActivity.instance, jsonObject.getString("message"));
            return;
        }

        if(data.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance, "服务端返回空数据");
            return;
        }

        JSONObject obj = new JSONObject(data);

        mCommunity = new Community();
        mCommunity.id = obj.getLong("id");
        mCommunity.name = obj.getString("name");
        mCommunity.province = obj.getString("province");
        mCommunity.city = obj.getString("city");
        mCommunity.area = obj.getString("area");
        mCommunity.address = obj.getString("address");

        // org.json's getString returns "null" for a JSON null, so both that and "" map to 0, and
        // showBaseInfo then skips the navigation icon.
        String strLatitude = obj.getString("latitude");
        if(strLatitude.isEmpty() || strLatitude.equals("null"))
            mCommunity.latitude = 0;
        else
            mCommunity.latitude = Double.parseDouble(strLatitude);

        String strLongitude = obj.getString("longitude");
        if(strLongitude.isEmpty() || strLongitude.equals("null"))
            mCommunity.longitude = 0;
        else
            mCommunity.longitude = Double.parseDouble(strLongitude);

        String strLatitude_gps = obj.getString("latitude_gps");
        if(strLatitude_gps.isEmpty() || strLatitude_gps.equals("null"))
            mCommunity.latitude_gps = 0;
        else
            mCommunity.latitude_gps = Double.parseDouble(strLatitude_gps);

        String strLongitude_gps = obj.getString("longitude_gps");
        if(strLongitude_gps.isEmpty() || strLongitude_gps.equals("null"))
            mCommunity.longitude_gps = 0;
        else
            mCommunity.longitude_gps = Double.parseDouble(strLongitude_gps);

        mCommunity.type = obj.getString("type");
        mCommunity.management_fee = obj.getString("management_fee");
        mCommunity.size = obj.getString("size");
        mCommunity.room_num = obj.getString("room_num");
        mCommunity.build_year = obj.getString("build_year");

        // -1 marks an unknown parking count, because 0 is a real count; showBaseInfo tests for -1
        // to hide the row.
        String strPaking_num = obj.getString("paking_num");
        if(strPaking_num.isEmpty() || strPaking_num.equals("null"))
            mCommunity.paking_num = -1;
        else
            mCommunity.paking_num = Integer.parseInt(strPaking_num);

        // A plot value of 0 means unknown; showBaseInfo hides the greening row only if greening is
        // also empty.
        String strPlot = obj.getString("plot");
        if(strPlot.isEmpty() || strPlot.equals("null"))
            mCommunity.plot = 0;
        else
            mCommunity.plot = Double.parseDouble(strPlot);

        mCommunity.greening = obj.getString("greening");
        mCommunity.producer = obj.getString("producer");
        mCommunity.management = obj.getString("management");
        mCommunity.school = obj.getString("school");
        mCommunity.info = obj.getString("info");

        mCommunity.mycommunity = obj.getInt("mycommunity");

        mCommunity.ResetString();
    }

    /**
     * Hides the whole recommendation block when the parsed list is null or empty; otherwise fills
     * the grid.
     */
    public void handleRecommendResult(String result) throws JSONException {

        List<com.example.haoduofang.ui.pojo.ArticleBaseInfo> articleBaseInfoList = ParseResult.parse_ArticleBaseList(result);

        if(articleBaseInfoList == null || articleBaseInfoList.isEmpty()) {

            findViewById(R.id.ll_recommend).setVisibility(View.GONE);
            gvRecommendforyou.setVisibility(View.GONE);
        }
        else
            showRecommendforyou(articleBaseInfoList);
    }

    /**
     * Takes the listing count per category. getNoNullPos returning -1 means no tab has any
     * listings, so the list is collapsed to zero height. Otherwise the first tab it reports is
     * selected, becomes mRentType, and its listings are requested. currentPos is not changed here,
     * so a first click on that tab still refetches or switches.
     */
    public void setArticleCategoryCount(Map<Integer, Integer> map) {
        categoryOneAdapter.setArticleCategoryCount(map);

        int pos = categoryOneAdapter.getNoNullPos();
        if(pos == -1) {
            categoryOneAdapter.notifyDataSetChanged();

            ViewGroup.LayoutParams layoutParams = lvSearchResultList.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lvSearchResultList.setLayoutParams(layoutParams);
            return;
        }

        categoryOneAdapter.setSelectedPos(pos);
        categoryOneAdapter.notifyDataSetChanged();
        mRentType = categoryOneAdapter.getSelectedItemTitle();

        // Uses mCommunityBase's city and name, so it must already be set when the counts arrive.
        NetHandle.net_sendGetArticleBaseByUserIdOrCommunity(this, MainActivity.instance.getRenttypeId(mRentType), 0, 0, mCommunityBase.city, mCommunityBase.name, 0);
    }

    /**
     * Shows a listing reply for one rent type. A null list is ignored. putIfAbsent keeps the first
     * adapter cached for a type, but the new adapter is always the one displayed.
     */
    public void setArticleBaseInfo(String rentType, List<ArticleBaseInfo> pInfoList) {
        if(pInfoList == null)
            return;

        SearchResultListAdapter adapter = new SearchResultListAdapter(this, pInfoList);
        adapter.setLowShow(true);
        mapAdapter.putIfAbsent(rentType, adapter);

        lvSearchResultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ViewGroup.LayoutParams layoutParams = lvSearchResultList.getLayoutParams();
        layoutParams.height = adapter.getCount() * ScreenUtils.dip2px(this, 144);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lvSearchResultList.setLayoutParams(layoutParams);
    }

    @SuppressLint("SetTextI18n")
    public void setNearCommunity(List<CommunityBase> communityBaseList) {
        mCommunityNearList = communityBaseList;
        showNearCommunity();
    }

    @SuppressLint("SetTextI18n")
    public void showBaseInfo() {

        ((TextView) findViewById(R.id.tv_pagetitle)).setText(mCommunity.name);

        if(mLocationInfo != null)
            ((TextView) findViewById(R.id.tv_city)).setText(mLocationInfo.cityName);
        else
            ((TextView) findViewById(R.id.tv_city)).setText(mCommunity.city);

        if(mLocationInfo != null)
            ((TextView) findViewById(R.id.tv_county)).setText(mLocationInfo.countyName);
        else
            ((TextView) findViewById(R.id.tv_county)).setText(mCommunity.area);

        if(mCommunity.type.isEmpty())
            ((TextView) findViewById(R.id.tv_type)).setText("住宅");
        else
            ((TextView) findViewById(R.id.tv_type)).setText(mCommunity.type);

        if(mCommunity.management_fee.isEmpty()) {
            findViewById(R.id.ll_manage_fee).setVisibility(View.GONE);
        }
        else {
            ((TextView) findViewById(R.id.tv_manage_fee)).setText(mCommunity.management_fee);
        }

        if(mCommunity.build_year.isEmpty() && mCommunity.size.isEmpty()) {
            findViewById(R.id.ll_year_size).setVisibility(View.GONE);
        }
        else {
            ((TextView) findViewById(R.id.tv_year)).setText(mCommunity.build_year);
            ((TextView) findViewById(R.id.tv_size)).setText(mCommunity.size);
        }

        // The row is hidden only if both the room count is empty and the parking count is the -1
        // sentinel; if only one is known, the other shows as empty text or "-1".
        if(mCommunity.room_num.isEmpty() && mCommunity.paking_num == -1) {
            findViewById(R.id.ll_room_parkinglot).setVisibility(View.GONE);
        }
        else {
            ((TextView) findViewById(R.id.tv_room_num)).setText(mCommunity.room_num);
            ((TextView) findViewById(R.id.tv_parkinglot_num)).setText(String.valueOf(mCommunity.paking_num));
        }

        if(mCommunity.greening.isEmpty() && mCommunity.plot == 0) {
            findViewById(R.id.ll_greening_plot).setVisibility(View.GONE);
        }
        else {
            ((TextView) findViewById(R.id.tv_greening)).setText(mCommunity.greening);
            ((TextView) findViewById(R.id.tv_plot)).setText(String.valueOf(mCommunity.plot));
        }

        ((TextView) findViewById(R.id.tv_address)).setText(mCommunity.address);

        TextView tvFocus = findViewById(R.id.tv_focus);

        if(mCommunity.mycommunity == 1)
            tvFocus.setText("已关注");
        else
            tvFocus.setText("关注");

        // The navigation icon is drawn only when both coordinates are non-zero; tapping it reaches
        // clickIconInMap with the title 导航.
        if(mCommunity.latitude != 0 && mCommunity.longitude != 0)
            MapViewUtil.drawIconInMap(this, mapView, new GeoPoint(mCommunity.latitude, mCommunity.longitude), R.drawable.navigation_36x36,
                    ViewUtil.dp2px(this, 146), "导航", true);
    }

    @SuppressLint("ResourceAsColor")
    public void showNearCommunity() {
        if(mCommunityNearList == null) {
            lvCommunityBaseList.setVisibility(View.GONE);
            findViewById(R.id.btn_listallnear).setEnabled(false);
            return;
        }

        communityBaseAdapter = new CommunityBaseAdapter(this, mCommunityNearList, false);
        communityBaseAdapter.setCenterLatLon(mCommunityBase.latitude, mCommunityBase.longitude);
        lvCommunityBaseList.setAdapter(communityBaseAdapter);
        communityBaseAdapter.notifyDataSetChanged();

        ViewGroup.LayoutParams layoutParams = lvCommunityBaseList.getLayoutParams();
        layoutParams.height = communityBaseAdapter.getCount() * ScreenUtils.dip2px(this, 60);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lvCommunityBaseList.setLayoutParams(layoutParams);

        TextView tvNote = findViewById(R.id.tv_near_community_note);
        // "大厦" marks an office building. It switches this caption here and, in showIssuHouse, the
        // posting category to 写字楼. The nearby list can come back before the community itself,
        // so the type is read from the CommunityBase the lookup was made for.
        if("大厦".equals(mCommunityBase.type))
            tvNote.setText("同地段办公大楼/大厦(附近1000米左右) :");
        else
            tvNote.setText("同地段住宅/小区(附近1000米左右) :");

        if(communityBaseAdapter.getCount() == 0)
            findViewById(R.id.btn_listallnear).setVisibility(View.GONE);

        // A tapped nearby community opens a new instance of this screen, and this one is closed.
        lvCommunityBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<CommunityBase> communityBaseList = communityBaseAdapter.getDataList();
                startCommunityActivity(communityBaseList.get(position));
            }
        });
    }

    /**
     * Finishes this screen after starting the new one, so moving between neighbours replaces the
     * screen instead of stacking one per step.
     */
    public void startCommunityActivity(CommunityBase communityBase) {
        if(communityBase == null)
            return;
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("CommunityBase", communityBase);
        startActivity(intent);
        finish();
    }

    /**
     * Handles taps on map icons; only the 导航 icon is acted on. It offers the installed map apps
     * for navigation to mCommunity's coordinates, and nothing happens if the community name is
     * empty.
     */
    public void clickIconInMap(GeoPoint geoPoint, String title) {
        if(title.isEmpty())
            return;
        if(title.equals("导航") && !mCommunity.name.isEmpty()) {
            List<String> appname = NavigationAppUtil.getInstalledMapApps(this);

            PopupNavigationApp menuWindow = new PopupNavigationApp(this, mCommunity.latitude, mCommunity.longitude, mCommunity.name, appname);
            menuWindow.showPopup(findViewById(R.id.main));
        }
    }

    /**
     * Shows recommended articles in a three-column grid; the transparent selector removes the
     * pressed highlight.
     */
    public void showRecommendforyou(List<ArticleBaseInfo> articleBaseInfoList) {
        if(articleBaseInfoList == null)
            return;

        recommendAdapter = new RecommendAdapter(this, articleBaseInfoList, 0);
        gvRecommendforyou.setAdapter(recommendAdapter);
        gvRecommendforyou.setNumColumns(3);
        gvRecommendforyou.setSelector(new ColorDrawable(0));
        recommendAdapter.notifyDataSetChanged();
    }

    /**
     *  显示附近小区的完整列表
     */
    public void showListAllNearActivity() {
        if(mCommunityBase == null)
            return;
        Intent intent = new Intent(this, CommunitySearchActivity.class);
        intent.putExtra("CommunityBase", mCommunityBase);
        startActivity(intent);

        // Finishes this screen once more than two are open; for example with a count of 3 the
        // search screen replaces this one instead of adding a fourth level.
        if(MainActivity.instance.mCommunityActivityCount > 2)
            finish();
    }

    /**
     * Opens the full listing search for this community, using the shown rent type and an empty
     * search name.
     */
    public void showListAllActivity() {
        if(mCommunityBase == null)
            return;
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("searchname", "");
        intent.putExtra("renttypeid", MainActivity.instance.getRenttypeId(mRentType));
        intent.putExtra("housetypeid", 0);
        intent.putExtra("city", mCommunityBase.city);
        intent.putExtra("community", mCommunityBase.name);
        intent.putExtra("type", 54);
        startActivity(intent);
    }

    /**
     * Opens the large map on this community's coordinates, passing whether the city has a metro;
     * the reply comes back under request code 0.
     */
    public void showBigMapViewActivity() {
        Intent intent = new Intent(this, MapSelectActivity.class);
        intent.putExtra("SelectType", 100);
        intent.putExtra("HaveMetro", mHaveMetro);
        intent.putExtra("lat", mCommunityBase.latitude);
        intent.putExtra("lon", mCommunityBase.longitude);
        intent.putExtra("Selection", "");
        startActivityForResult(intent, 0);
    }

    /**
     * Opens the house posting form for this community. It needs a logged-in user and a resolved
     * mLocationInfo, because province, city, county and coordinates are taken from it and not from
     * the community record. An office building (大厦) is posted as 写字楼, everything else as 普通住宅. The
     * form reports back under request code 30.
     */
    public void showIssuHouse() {

        if(!MainActivity.instance.getIsLogin()) {
            MainActivity.instance.showToast(this, "请先登录后，再发布房源");
            return;
        }
        if(mLocationInfo == null) {
            MainActivity.instance.showToast(this, "请先登录后，再发布房源");
            return;
        }

        Intent intent = new Intent(this, HouseRelationshipActivity.class);
        String categoryname = "";
        if(mCommunity.type.equals("大厦"))
            categoryname = "写字楼";
        else
            categoryname = "普通住宅";

        intent.putExtra("housetypeid", (int)MainActivity.instance.findCategoryIdByName(categoryname));
        intent.putExtra("renttypeid", MainActivity.instance.getRenttypeId(mRentType));
        // An article id of 0 with the other fields filled starts a new posting.
        intent.putExtra("articleid", 0L);
        intent.putExtra("categoryname", categoryname);

        intent.putExtra("communityNameIn", mCommunityBase.name);
        intent.putExtra("communityAddressIn", mCommunityBase.address);
        intent.putExtra("provinceNameIn", mLocationInfo.provinceName);
        intent.putExtra("cityNameIn", mLocationInfo.cityName);
        intent.putExtra("countyNameIn", mLocationInfo.countyName);
        intent.putExtra("communitylat", mLocationInfo.lat);
        intent.putExtra("communitylon", mLocationInfo.lon);
        startActivityForResult(intent, 30);
    }

    @SuppressLint("SetTextI18n")
    public void setLocationInfo(LocationInfo locationInfo) {
        mLocationInfo = locationInfo;
        if(locationInfo == null)
            return;
        ((TextView) findViewById(R.id.tv_city)).setText(mLocationInfo.cityName);
        ((TextView) findViewById(R.id.tv_county)).setText(mLocationInfo.countyName);

        NetGetGeography.net_sendGetCheckExsitMetro(this, mLocationInfo.cityName);
    }

    public void setCheckExsitMetro(boolean bHaveMetro) {
        this.mHaveMetro = bHaveMetro;
    }

    @SuppressLint("SetTextI18n")
    public void handleSetMyCommunity(int addordel) {
        mCommunity.mycommunity = addordel;
        TextView tvFocus = findViewById(R.id.tv_focus);
        if(addordel == 1)
            tvFocus.setText("已关注");
        else
            tvFocus.setText("关注");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapView != null) {
            mapView.onDetach(); // 释放资源
        }
        MainActivity.instance.mCommunityActivityCount--;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ib_back) {
            finish();
        }
        else if(id == R.id.btn_listallnear) {
            showListAllNearActivity();
        }
        else if(id == R.id.btn_listall) {
            showListAllActivity();
        }
        else if(id == R.id.btn_issuhouse) {
            showIssuHouse();
        }
        else if(id == R.id.iv_message) {
            Intent intent = new Intent(this, TalkSenderActivity.class);
            startActivity(intent);
        }
        else if(id == R.id.tv_focus) {
            // Following needs the community id, so taps before the details arrive are ignored.
            if(mCommunity == null)
                return;
            // Toggles the follow state: currently 1 sends 0 to unfollow, anything else sends 1 to
            // follow. The label changes only when handleSetMyCommunity is called.
            int addordel = mCommunity.mycommunity == 1 ? 0 : 1;
            NetHandle.net_sendSetMyCommunity(this, mCommunity.id, addordel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Gives the message icon to MainActivity's websocket setup every time this screen returns
        // to the front.
        ImageView ivMessage = findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null, ivMessage);
    }
}
