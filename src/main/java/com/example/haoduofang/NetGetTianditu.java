/*
 * Sends requests to the Tianditu map web service and hands the parsed results to whichever screen
 * asked for them. There are four request paths: a nearby-street search, a reverse geocode for the
 * start-up location, a reverse geocode for a community's county, and a forward geocode by keyword.
 * Each one enqueues an OkHttp call on the shared client, logs and closes any failed response,
 * reads the body on success, and posts a Runnable to the main looper that calls the matching
 * handler. Handlers cast the Context to a specific Activity, chosen by its simple class name, or
 * write into fields of MainActivity.instance. MainActivity.instance must therefore exist before
 * any call, because every URL reads its tiandituKey.
 */
package com.example.haoduofang;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.home.HomeFragment;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;
import com.example.haoduofang.ui.pojo.LocationInfo;
import com.example.haoduofang.ui.pojo.MapLocation;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.ViewUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

/**
 * Holds only static methods and keeps no state of its own; the shared state it touches lives on
 * MainActivity.instance.
 */
public class NetGetTianditu {
    private static final String TAG = "NetGetTianditu";



    // 查询周围街道
    public static void searchNearStreet(Context context, String city,double lat, double lon) {
        // A one-element array lets the anonymous callback store the body string, since a captured
        // local must be effectively final.
        final String[] result = {""};

        // 构建查询参数postStr
        String postStr = "{\"keyWord\":\"街道级地名\",\"level\":12,\"queryRadius\":2000,\"pointLonlat\":\"" + lon + "," + lat + "\",\"queryType\":3,\"start\":0,\"dataTypes\":\"街道级地名\",\"count\":100}";

        // 构建完整的URL
        String url = "https://api.tianditu.gov.cn/v2/search?" + "postStr=" + postStr + "&type=query&tk=" + MainActivity.instance.tiandituKey;

        // 创建OkHttpClient实例
        OkHttpClient client = MyApplication.getOkHttpClient();

        // 创建请求
        Request request = new Request.Builder()
                .url(url)
                .build();

        // 发送请求并处理响应
        client.newCall(request).enqueue(new Callback() {
            // Failure is only logged; the activity's street list is left unchanged.
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // 请求失败时调用
                Log.e("searchNearStreet", "请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful accepts any 2xx code, whereas the other requests here accept
                // exactly 200.
                if (response.isSuccessful()) {
                    // 请求成功，处理响应数据
                    result[0] = response.body().string();
                    Log.d(TAG, "searchNearStreet："+result[0]);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {   // 切回主线程处理，界面只能在主线程更新
                        @Override
                        public void run() {
                            try {
                                // The handler runs later on the main thread, possibly after the
                                // activity has gone; it checks that itself before touching the
                                // activity.
                                handlesearchNearStreetRsp(context, city, result[0]);
                            } catch (JSONException e) {
                                // A parse error is logged and the response is dropped.
                                Log.e(TAG, "handlesearchNearStreetRsp 解析失败：" + e.getMessage());
                            }
                        }
                    });
                } else {
                    // 请求失败，处理错误
                    Log.e("searchNearStreet", "请求失败，状态码：" + response.code());
                    // Only the error path closes explicitly; on success, ResponseBody.string()
                    // reads the body to the end and closes it.
                    response.close();

                }
            }
        });
    }
    /**
     * Expects a HouseRelationshipActivity as context. It parses the street list, stores it on that
     * activity, and then uploads the same list tagged with the city. A JSONException from parsing
     * propagates to the caller's catch.
     */
    public static void handlesearchNearStreetRsp(Context context, String city,String result) throws JSONException {
        // The response can arrive after the user has left the screen, so a finishing or destroyed
        // activity is skipped rather than updated.
        if (((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
            Log.w(TAG, "=============="+"handlesearchNearStreetRsp"+"==============");
            Log.w(TAG, "Activity is destroyed, skip");
            Log.w(TAG, "=====================================================");
            return;
        }

        Log.i(TAG, result);

        // If parsing throws, neither the activity update nor the upload happens.
        List<MapLocation> locationList = ParseResult.parse_Maplocation(result);

        ((HouseRelationshipActivity)context).setStreetLocationList(locationList);

        // The upload runs only after the activity has received the list.
        NetAutoUpload.net_autouploadStreetLocationList(city, locationList);
    }




    // 根据当前location经纬度转详细地址, 获取所在城市、区县，为后续首页处理做准备
    public static void net_sendGetCountyByLatLonInInitLocation(Context context, double oldLastLat, double oldLastLon, double newLastlat, double newLastLon) {
        // Only the new coordinates are geocoded; the old ones pass unchanged to the handler so it
        // can measure how far the user moved.
        OkHttpClient mOkHttpClient = MyApplication.getOkHttpClient();
        // Locale.US keeps the decimal point a period in every device locale, and %f prints six
        // decimals, so 116.397128 becomes "116.397128".
        String url = String.format(Locale.US, "https://api.tianditu.gov.cn/geocoder?postStr={'lon':%f,'lat':%f,'ver':1}&type=geocode&tk=%s", newLastLon, newLastlat,MainActivity.instance.tiandituKey);
        final Request request = new Request.Builder().url(url).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_sendGetCountyByLatLon onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    Log.e(TAG, "onResponse -> result 失败: " + response);
                    response.close();
                }
                else {
                    String result = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {   // 切回主线程处理，界面只能在主线程更新
                        @Override
                        public void run() {
                            // Parsing happens on the main thread, and a null result is handled by
                            // the handler's first check.
                            LocationInfo locationInfo = ParseResult.parse_Location(result, newLastlat, newLastLon);
                            handleGetCityCountyByLatLon(context, oldLastLat, oldLastLon, locationInfo);
                        }
                    });
                }
            }
        });
    }
    /**
     * Returns early when parsing failed or no city has been chosen yet. Otherwise it saves the
     * city, county and coordinates and sets the current location. The first result after the check
     * flag is set goes to the first-message path; later results refresh the homepage only when the
     * position changed and HomeFragment is on top. In both cases the last location is then
     * reported.
     */
    public static void handleGetCityCountyByLatLon(Context context, double oldLastLat, double oldLastLon, LocationInfo locationInfo) {
        if (locationInfo == null || MainActivity.instance.cityname.isEmpty()) {
            return;
        }
        MainActivity.instance.saveLastCityCountyLatLon(locationInfo.cityName, locationInfo.countyName, locationInfo.lat, locationInfo.lon);
        MainActivity.instance.mCurrentLocationInfo = locationInfo;


        if (MainActivity.instance.isCheckFirstLocation) {
            // The flag is cleared before the call, so only one result per flag setting takes the
            // first-message path.
            MainActivity.instance.isCheckFirstLocation = false;
            Log.v(TAG,"isCheckFirstLocation = true, 检查第一次定位成功、获取城市成功后 检查是城市是否切换");
            handleGetCityCountyByLatLon_FirstMsg(context, oldLastLat, oldLastLon, locationInfo);
        }
        else {
            if (!FormatUtil.isLatLonEqualByDelta(oldLastLat, oldLastLon, locationInfo.lat, locationInfo.lon, 3)) {
                // The fragment is identified by its simple class name; the cast below depends on
                // that string matching.
                String topFragmentName = MainActivity.instance.currentFragment.getClass().getSimpleName();
                if (topFragmentName.equals("HomeFragment")){
                    Log.v(TAG,"✅ isCheckFirstLocation = false, 最新位置与上一次的最后位置相差【大于100米】，重新获取homepage");
                    HomeFragment homeFragment = (HomeFragment)MainActivity.instance.currentFragment;
                    homeFragment.net_sendGetArticleHomepage(true);
                }
            }
            else{
                Log.v(TAG,"⛔ isCheckFirstLocation = false, 最新位置与上一次的最后位置相差【小于100米】， 不用重新获取homepage");
            }
            // Runs whether or not the homepage was refreshed.
            NetHandle.net_sendMyLastLocation();
        }
    }

    /**
     * Branches on whether the located city equals the selected cityname. For the same city it may
     * trigger login and refresh, then updates the city info. For a different city it reports the
     * location and either shows a switch prompt or marks one as pending, unless the user already
     * declined that city.
     */
    public static void handleGetCityCountyByLatLon_FirstMsg(Context context, double oldLastLat, double oldLastLon, LocationInfo locationInfo) {
        // 第一条定位消息返回的城市与当前选择的城市相同：位置变化较大且在主界面HomeFragment时，重新获取homepage
        // 城市不同：若该城市不是已取消提示的城市，则提示是否切换到新城市
        if (MainActivity.instance.cityname.equals(locationInfo.cityName)) {
            // 只有相同城市，才触发重新刷新homepage。
            if (!FormatUtil.isLatLonEqualByDelta(oldLastLat, oldLastLon, locationInfo.lat, locationInfo.lon, 3)) {
                String topFragmentName = MainActivity.instance.currentFragment.getClass().getSimpleName();

                // Refresh work is done only when MainActivity is in front and HomeFragment is the
                // current fragment.
                if (ViewUtil.checkIsInMainActivity(context) && (topFragmentName.equals("HomeFragment"))){
                    Log.v(TAG,"✅ In handleGetCityCountyByLatLon_FirstMsg 最新位置与上一次的最后位置相差【大于100米】，重新获取homepage");
                    HomeFragment homeFragment = (HomeFragment)MainActivity.instance.currentFragment;
                    // With a token, this branch only starts an auto-login when not logged in; the
                    // city info, advert and homepage calls below are in the no-token branch only.
                    if (MainActivity.instance.haveToken()) {
                        // 1.有token但未登录，用token自动登录
                        if (!MainActivity.instance.getIsLogin()) {
                            NetHandle.net_userAutoLoginByToken();
                        }
                    } else {
                        // 2.没有token，尚未匿名登录则匿名登录，并刷新城市信息、广告和homepage
                        if (!MainActivity.instance.isAnonymouseLogined) {
                            NetHandle.net_anonymousLogin();
                        }
                        homeFragment.showCityInfo();
                        // Skips the advert request when no city name is set.
                        if (!MainActivity.instance.cityname.isEmpty()) {
                            NetHandle.net_sendGetCityAdvert(context, MainActivity.instance.cityname);
                        }

                        homeFragment.net_sendGetArticleHomepage(true);

                    }

                }
            }
            else{
                Log.v(TAG,"⛔ In handleGetCityCountyByLatLon_FirstMsg 最新位置与上一次的最后位置相差【小于100米】， 不用重新获取homepage");
            }
            // For the same city this runs whatever the distance, after any refresh requests were
            // issued.
            MainActivity.instance.setCityInfo(locationInfo.provinceName, locationInfo.cityName, locationInfo.countyName, locationInfo.cityCode, locationInfo.lat, locationInfo.lon);
            NetHandle.net_sendMyLastLocation();

        }
        else {
            // With a different city, the location is still reported, but the city info is not
            // changed here; switching is left to the prompt.
            NetHandle.net_sendMyLastLocation();
            // strCancelNoticeCityName holds a city the user already turned down, so that city is
            // not prompted for again.
            if (!locationInfo.cityName.equals(MainActivity.instance.strCancelNoticeCityName)) {
                // 如果当前定位城市与已经提示过的拒绝定位的城市名字【strCancelNoticeCityName】又不一样，则提示是否切换到新的城市
                String topFragmentName = MainActivity.instance.currentFragment.getClass().getSimpleName();
                // The top task's activity is fetched only for the log line below; run.get(0) needs
                // the list to hold at least one entry.
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> run = am.getRunningTasks(1);
                ComponentName cn = run.get(0).topActivity;

                Log.v(TAG,"第一条定位消息返回："+"In: "+topFragmentName + ",In Activity: " + cn.getClassName());
                if (ViewUtil.checkIsInMainActivity(context) && (topFragmentName.equals("HomeFragment"))){
                    HomeFragment homeFragment = (HomeFragment)MainActivity.instance.currentFragment;
                    // 如果当前不显示任何对话框，则弹框：确定切换新城市
                    if (!MainActivity.instance.isShowingOtherDialog) {
                        Log.v(TAG,"1--> 在主界面里， 新城市 现在没有显示其它对话框， 所以现在弹对话框...");
                        // The dialog receives the full locationInfo, so it has the new city's
                        // details if the user accepts.
                        homeFragment.showNofityCityChanged(context, locationInfo);
                    }
                    else {
                        Log.v(TAG,"1--> 在主界面里， 新城市 正在显示其它对话框， 由于 isShowingOtherDialog = true , 所以下次进入 HomeFragment时再弹出对话框...");
                        // Records a pending prompt in shared state instead of stacking a dialog
                        // over one already shown.
                        MainActivity.instance.bNofityCityChanged = true;
                    }
                }
                else {
                    Log.v(TAG,"2--> 不在主界面里， 新城市 还没有提示过. 下次进入 HomeFragment时再弹出对话框...");
                    // The same pending flag is used when the user is away from the home screen.
                    MainActivity.instance.bNofityCityChanged = true;
                }
            }
        }
    }



    // 根据经纬度，获取当前的区县地址：
    public static void net_sendGetCountyLocationByLatLon(Context context, double lat, double lon, String community) {
        // The community name is not used in the request; it is carried through to the handler for
        // the upload.
        OkHttpClient mOkHttpClient = MyApplication.getOkHttpClient();
        // Uses Locale.US for the same reason as the start-up geocode: the coordinates must print
        // with a period.
        String url = String.format(Locale.US, "https://api.tianditu.gov.cn/geocoder?postStr={'lon':%f,'lat':%f,'ver':1}&type=geocode&tk=%s",
                lon, lat,MainActivity.instance.tiandituKey);
        final Request request = new Request.Builder().url(url).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_sendGetCountyLocationByLatLon onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts as success; other codes are logged and the response
                // closed.
                if (response.code() != 200) {
                    Log.e(TAG, "net_sendGetCountyLocationByLatLon onResponse -> result 失败: " + response);
                    response.close();
                }
                else {
                    String result = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {   // 切回主线程处理，界面只能在主线程更新
                        @Override
                        public void run() {
                            handleGetCountyLocationByLatLon(context, lat,lon, community,result);
                        }
                    });
                }
            }
        });
    }
    /**
     * Parses the reverse-geocode result and normalizes the names. It uploads the community with
     * its province, city and county, then passes locationInfo to a HouseRelationshipActivity or
     * CommunityActivity. Any other activity gets nothing, but the upload still happens.
     */
    public static void handleGetCountyLocationByLatLon(Context context, double lat, double lon, String community, String result) {
        LocationInfo locationInfo = ParseResult.parse_Location(result, lat, lon);
        if (locationInfo == null)
            return;

        // 直辖市：城市名与省份名相同
        if ((locationInfo.provinceName.equals("北京市")) || (locationInfo.provinceName.equals("上海市")) || (locationInfo.provinceName.equals("天津市")) || (locationInfo.provinceName.equals("重庆市"))) {
            // For the four listed municipalities the city takes the province name, so provinceName
            // "上海市" gives cityName "上海市".
            locationInfo.cityName = locationInfo.provinceName;
        }
        // Only province names containing 省 get an empty county filled from the city;
        // municipalities and other regions keep an empty county.
        if (locationInfo.provinceName.contains("省")) {
            if (locationInfo.countyName.isEmpty()) {
                locationInfo.countyName = locationInfo.cityName;
            }
        }
        // The upload runs before the activity dispatch, so it does not depend on which screen
        // asked.
        NetAutoUpload.net_autouploadCommunityByLatLon(lat, lon, community, locationInfo.provinceName,locationInfo.cityName, locationInfo.countyName);

        // The context must be an Activity, or this cast throws.
        String activity_name = ((Activity)context).getClass().getSimpleName();
        switch (activity_name) {
            case "HouseRelationshipActivity":
            {
                ((HouseRelationshipActivity)context).setLocationInfo(locationInfo);
            }
            break;
            // As the last case, it needs no break, and an unmatched name simply falls out of the
            // switch.
            case "CommunityActivity":
            {
                CommunityActivity activity = (CommunityActivity)context;
                activity.setLocationInfo(locationInfo);
            }
        }
    }



    // 查询geocoder, 通过关键字查询关键字对应的经纬度：
    public static void net_getGeocoderByKeyword(Context context, final String city, final String strCounty, final String strStreet, final String streetName) {
        // Geocodes the county name if one is given, otherwise the street name. For example,
        // strCounty "" with strStreet "X" queries "X". All four strings are passed on so the
        // parser can tell which one was used.
        OkHttpClient mOkHttpClient = MyApplication.getOkHttpClient();
        String keyword = strCounty.isEmpty() ? strStreet:strCounty;
        // Only %s is used, so the missing Locale does not affect number formatting here.
        String url = String.format("https://api.tianditu.gov.cn/geocoder?ds={\"keyWord\":\"%s\"}&tk=%s", keyword,MainActivity.instance.tiandituKey);
        final Request request = new Request.Builder().url(url).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_getGeocoderByKeyword onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    Log.e(TAG, "net_getGeocoderByKeyword onResponse -> result 失败: " + response);
                    response.close();
                }
                else {
                    // The body is read on the OkHttp thread; only the parsing and UI work are
                    // posted to the main thread.
                    String result = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {   // 切回主线程处理，界面只能在主线程更新
                        @Override
                        public void run() {
                            parseGeocoderJson(context,result, city, strCounty,strStreet, streetName);
                        }
                    });

                }
            }
        });
    }

    /**
     * Reads "location" as text and parses it again as a JSON object. Android's
     * JSONObject.getString turns a nested object into its JSON text, so both forms yield lat and
     * lon.
     */
    public static void parseGeocoderJson(Context context, String result, String city, String strCounty, String strStreet, String streetName) {
        try {
            // 解析 API 返回的 JSON 数据
            JSONObject jsonResponse = new JSONObject(result);
            String locationJson = jsonResponse.getString("location");
            JSONObject locationObject = new JSONObject(locationJson);
            double lat = locationObject.getDouble("lat");
            double lon = locationObject.getDouble("lon");

            String activity_name = ((Activity)context).getClass().getSimpleName();
            switch (activity_name) {
                case "HouseRelationshipActivity":
                {
                    HouseRelationshipActivity activity = (HouseRelationshipActivity)context;
                    // The empty-county test matches the keyword choice in
                    // net_getGeocoderByKeyword, so the point goes to the setter for whichever name
                    // was queried.
                    if (!strCounty.isEmpty()) {
                        activity.setGeoPointCounty(new GeoPoint(lat, lon));
                    }
                    else {
                        activity.setGeoPointStreet(new GeoPoint(lat, lon));
                    }
                }
                break;
                case "SearchResultActivity":
                {
                    SearchResultActivity activity = (SearchResultActivity) context;
                    // SearchResultActivity always goes through setGeoPointCounty and gets every
                    // original string, so it can decide for itself.
                    activity.setGeoPointCounty(new GeoPoint(lat, lon),city, strCounty, strStreet, streetName);
                }
                break;
            }
        } catch (Exception e) {
            // Any failure, such as a missing key or a failed cast, is printed and dropped, and the
            // activity receives no point.
            e.printStackTrace();
        }
    }


}
