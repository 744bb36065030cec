/*
 * Fetches category, geography, street, village, metro and highlights data from the backend over
 * OkHttp. It stores the parsed results on the shared MainActivity.instance or hands them to the
 * calling screen. Each net_ method builds a GET URL and enqueues it; on success it reads the body
 * on the OkHttp thread and usually posts the parsing and UI work to the main looper, where a
 * matching parse or handle method does the JSON work. Several requests are guarded by isRunning
 * flags on MainActivity.instance, which are set before enqueueing and cleared on failure, on a
 * rejected reply, or in the posted main-thread task. After a successful category fetch,
 * handleGetCategoryAll schedules net_checkNeedUpdateResource, which compares server version
 * strings with the stored ones and re-fetches geography, streets, metro or highlights only when
 * they differ.
 */
package com.example.haoduofang;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.home.HomeFragment;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;
import com.example.haoduofang.ui.issu.IssuFragment;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.ui.pojo.Metro;
import com.example.haoduofang.ui.pojo.UpdateResource;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.util.DeviceInfo;
import com.example.haoduofang.util.FileUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;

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

/**
 * Holds only static methods and a log tag. Every method reads or writes state on
 * MainActivity.instance, so that instance must exist before any of them runs.
 */
public class NetGetGeography {

    private static final String TAG = "NetGetGeography";

    // net_sendGetCategoryAll关键方法
    public static void net_sendGetCategoryAll(Context context) {
        // The flag turns a second call into a no-op while a request is in flight. It is cleared on
        // every exit path of the callback, including the posted main-thread task, so a failed or
        // unparsable reply does not block later calls.
        if (MainActivity.instance.isRunningGetCategoryAll) {
            Log.e(TAG, "net_sendGetCategoryAll isRunningGetCategoryAll");
            return;
        }
        MainActivity.instance.isRunningGetCategoryAll = true;

        OkHttpClient httpClient = MyApplication.getOkHttpClient();
        // Users without userInfo are sent with userid 0.
        long userid = 0;
        if (MainActivity.instance.userInfo != null) {
            userid = MainActivity.instance.userInfo.id;
        }
        String urlPath = "https://api.sample.example/haofangduo/category/listall";

        // **2 拼接URL参数**：调用工具类的long类型方法
        Map<String, Long> longParams = new HashMap<>();
        longParams.put("userid", userid);
        urlPath = UrlUtil.attachParamsLong(urlPath, longParams);

        // 创建 Request 对象
        Request request = new Request.Builder()
                .url(urlPath)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 发起异步请求并处理回调
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error only clears the flag so that a later call can retry; no stored
                // data changes.
                MainActivity.instance.isRunningGetCategoryAll = false;
                Log.e(TAG, "net_sendGetCategoryAll onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as success here. Any other code, including other 2xx
                // codes, is logged and the response is closed without its body being read.
                if (response.code() != 200) {
                    // 请求失败，处理失败情况
                    MainActivity.instance.isRunningGetCategoryAll = false;
                    Log.e(TAG, "net_sendGetCategoryAll onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                // The body is read into a string on the OkHttp worker thread, so only the finished
                // string is handed to the main looper.
                String result = response.body().string();

                // 在主线程中更新 UI
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag before parsing means a JSONException below still
                        // leaves the request free to be sent again.
                        MainActivity.instance.isRunningGetCategoryAll = false;
                        try {
                            // A parse error is logged and the reply is dropped.
                            handleGetCategoryAll(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetCategoryAll parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread: stores the categories, refreshes whichever of HomeFragment or
     * IssuFragment is showing, then schedules the resource-version check. When
     * parseResult_for_CategoryAll returns false, nothing is refreshed and the version check is not
     * scheduled, so that check only ever follows a parsed category list.
     */
    public static void handleGetCategoryAll(Context context, String result) throws JSONException {
        boolean bSuccess = parseResult_for_CategoryAll(result);
        if (!bSuccess) {
            return;
        }

        // The current fragment is matched by its simple class name, so renaming HomeFragment or
        // IssuFragment would skip the refresh without any error. Any other fragment gets no
        // refresh at all.
        String strClassName = MainActivity.instance.currentFragment.getClass().getSimpleName();
        if (strClassName.equals("HomeFragment")) {
            HomeFragment homeFragment = (HomeFragment) MainActivity.instance.currentFragment;

            // Home articles are requested only when the list is empty and no article request is
            // already running, so a category reply does not reload a list that already has
            // articles.
            if (homeFragment.isEmptyArticleHomepage() && homeFragment.isRunningArticleHomepag == false) {
                // 刷新首页
                homeFragment.net_sendGetArticleHomepage(true);
            }

            homeFragment.showCategoryHome(); // 展示业务分类
            homeFragment.showCategoryOne();  // 展示一级分类
        } else if (strClassName.equals("IssuFragment")) {
            IssuFragment issuFragment = (IssuFragment) MainActivity.instance.currentFragment;
            issuFragment.showAll();
        }

        // 检查资源更新（App、地理、地铁、亮点）
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                net_checkNeedUpdateResource(context);
            }
        }, 500);
    }

    /**
     * Returns false and leaves the shared lists untouched when
     * ParseResult.parseResultToCategoryList yields null. Otherwise it replaces all three lists
     * with fresh ones, so earlier contents never survive a successful parse.
     */
    public static boolean parseResult_for_CategoryAll(String result) throws JSONException {
        List<Category> categoryList = ParseResult.parseResultToCategoryList(result);
        if (categoryList == null) {
            return false;
        }

        MainActivity.instance.categoryAllList = new ArrayList<>();
        MainActivity.instance.categoryOneList = new ArrayList<>(); // 一级Category
        MainActivity.instance.categoryTwoList = new ArrayList<>(); // 二级Category

        for (int i = 0; i < categoryList.size(); i++) {
            Category category = categoryList.get(i);
            // Every category goes into categoryAllList and into exactly one of the other two
            // lists, split at 100. For example, categoryid 12 lands in categoryOneList and 1203 in
            // categoryTwoList.
            MainActivity.instance.categoryAllList.add(category);

            // categoryid < 100  一级Category
            // categoryid >= 100  二级Category
            if (category.categoryid < 100) {
                // 一级Category
                MainActivity.instance.categoryOneList.add(category);
            } else {
                // 二级Category
                MainActivity.instance.categoryTwoList.add(category);
            }
        }

        return true;
    }

    // 检查软件更新（App、省市区地理、地铁、常用亮点）关键方法
    public static void net_checkNeedUpdateResource(Context context) {
        // This request has no in-flight flag, so each call sends its own request. The device brand
        // and model are sent alongside userid.
        OkHttpClient httpClient = MyApplication.getOkHttpClient();
        long userid = 0;
        if (MainActivity.instance.userInfo != null) {
            userid = MainActivity.instance.userInfo.id;
        }

        String urlPath = "https://api.sample.example/haofangduo/category/checkupdateresource";

        // 拼接URL参数
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("brand", DeviceInfo.getDeviceBrand());
        params.put("model", DeviceInfo.getDeviceModel());
        urlPath = UrlUtil.attachParamsObject(urlPath, params);

        // 创建 Request 对象
        Request request = new Request.Builder()
                .url(urlPath)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 发起异步请求并处理回调
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged. The stored versions stay as they are, so the next
                // check compares against the same values.
                Log.e(TAG, "net_checkNeedUpdateResource onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    // 请求失败，处理失败情况
                    Log.e(TAG, "net_checkNeedUpdateResource onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();

                // 在主线程中更新 UI
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleNeedUpdateResource(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_checkNeedUpdateResource parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses the version reply on the main thread and may trigger an app-update prompt plus
     * re-fetches of streets, provinces/cities/counties, metro and highlights. Each follow-up
     * happens only when its server version differs from the one stored on MainActivity.instance.
     * The follow-ups are independent of each other and can all start in the same call.
     */
    public static void handleNeedUpdateResource(Context context, String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        // Only the code string "1" is treated as a server error, and any other value continues. A
        // missing code, data or version key throws JSONException, which the posted task in
        // net_checkNeedUpdateResource logs.
        String jsonCode = jsonObject.getString("code");
        String jsonData = jsonObject.getString("data");

        // 服务端返回异常
        if (jsonCode.equals("1")) {
            return;
        }

        // 服务端返回的json对象为空
        if (jsonData.isEmpty()) {
            return;
        }

        JSONObject jsonObject111 = new JSONObject(jsonData);
        UpdateResource updateResource = new UpdateResource();
        updateResource.appurl = jsonObject111.getString("appurl");
        updateResource.appversioncode = jsonObject111.getString("appversioncode");
        updateResource.appversionname = jsonObject111.getString("appversionname");
        updateResource.appversionnote = jsonObject111.getString("appversionnote");
        updateResource.geographyversion = jsonObject111.getString("geographyversion");
        updateResource.metroversion = jsonObject111.getString("metroversion");
        updateResource.highlightsversion = jsonObject111.getString("highlightsversion");
        updateResource.ResetString();

        // APP
        if (!updateResource.appversioncode.isEmpty()) {
            String platformAppVersionCode = updateResource.appversioncode;
            // The prompt appears only when FormatUtil.isNewVersionAvailable reports the server
            // code as newer than getAppVersion(). It is posted 200 ms later through a Handler on
            // the current thread.
            if (FormatUtil.isNewVersionAvailable(MainActivity.instance.getAppVersion(), platformAppVersionCode)) {
                // 发现APP新版本，提示更新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.instance.showUpdateNewAppVersion(updateResource.appversioncode, updateResource.appurl, updateResource.appversionnote);
                    }
                }, 200);
            }
        }

        // 获取地理版本号
        if (updateResource.geographyversion.equals(MainActivity.instance.geographyversion)) {
            // 省市区地理已是最新
        } else {
            // Any mismatch triggers the re-fetch, not only a newer server value; a stored value of
            // null or "" therefore differs from any non-empty server string. Streets for the
            // current city and the full province, city and county table are fetched as separate
            // requests, each with its own in-flight flag.
            Log.v("NetGetGeography", "省、市、区、街道数据库更新...");
            // 更新街道
            NetGetGeography.net_sendGetStreetAll(context, MainActivity.instance.getCityName());
            // 更新省市区
            NetGetGeography.net_sendGetGeographyAll();
        }

        // 获取地铁版本号
        if (updateResource.metroversion.equals(MainActivity.instance.metroversion)) {
            // 地铁已是最新
        } else {
            // The reply is stored and its version saved only when context is MainActivity (see the
            // routing in net_sendGetCityMetro), so the stored metroversion advances only in that
            // case.
            Log.v("NetGetGeography", "本市地铁数据库更新...");
            // 获取当前城市的地铁
            NetGetGeography.net_sendGetCityMetro(context, MainActivity.instance.getCityName());
        }

        // 获取亮点版本号
        if (updateResource.highlightsversion.equals(MainActivity.instance.highlightsversion)) {
            // 常用亮点已是最新
        } else {
            Log.v("NetGetGeography", "常用亮点数据库更新...");
            // The highlights request carries no parameters. Its version is saved inside
            // net_getHighlightsCommonUse after the reply arrives.
            NetGetGeography.net_getHighlightsCommonUse(context);
        }
    }

    // net_sendGetStreetAll关键方法，调用结果来Parseresult_for_Street
    public static void net_sendGetStreetAll(final Context context, String cityname) {
        // A call made while a street request is in flight is dropped even if it asks for a
        // different city, so the stored reply is for whichever city was sent first.
        if (MainActivity.instance.isRunningGetStreet) {
            Log.e(TAG, "net_sendGetStreetAll isRunningGetStreet");
            return;
        }
        MainActivity.instance.isRunningGetStreet = true;

        OkHttpClient httpClient = MyApplication.getOkHttpClient();
        long userid = 0;
        if (MainActivity.instance.userInfo != null) {
            userid = MainActivity.instance.userInfo.id;
        }
        String urlPath = "https://api.sample.example/haofangduo/category/liststreetall";

        // 拼接URL参数
        Map<String, Object> params = new HashMap<>();
        params.put("cityname", cityname);
        urlPath = UrlUtil.attachParamsObject(urlPath, params);

        // 创建 Request 对象
        Request request = new Request.Builder()
                .url(urlPath)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 发起异步请求并处理回调
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.instance.isRunningGetStreet = false;
                Log.e(TAG, "net_sendGetStreetAll onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    MainActivity.instance.isRunningGetStreet = false;
                    Log.e(TAG, "net_sendGetStreetAll onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                int length = result.length();

                // 在主线程中更新 UI
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cleared before parsing so that a JSONException from
                            // parseResult_for_Street does not leave street requests blocked.
                            MainActivity.instance.isRunningGetStreet = false;
                            parseResult_for_Street(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetStreetAll parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Splits the reply's items into areas and streets using the two totals, then routes them by
     * the calling Activity's class name. context must be an Activity, or the cast below throws
     * ClassCastException. The totals are trusted over the array: if items holds fewer than total1
     * + total2 entries, getString throws JSONException before anything is stored.
     */
    public static void parseResult_for_Street(final Context context, String resultStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(resultStr);
        String jsonCode = jsonObject.getString("code");
        String jsonData = jsonObject.getString("data");

        // 服务端返回异常
        if (jsonCode.equals("1")) {
            // On a server error the server's message is shown as a toast and nothing is stored.
            MainActivity.instance.showToast(context, jsonObject.getString("message"));
            return;
        }

        // 服务端返回的json对象为空
        if (jsonData.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance, "服务端返回空数据");
            return;
        }

        JSONObject jsonObject111 = new JSONObject(jsonData);
        // Example: total1 = 2 and total2 = 3 give allTotal 5, so indices 0 and 1 become areas and
        // 2 to 4 become streets. A non-numeric total throws NumberFormatException, which is not a
        // JSONException, so the callers' catch blocks do not handle it.
        int areaTotal = Integer.parseInt(jsonObject111.getString("total1"));
        int streetTotal = Integer.parseInt(jsonObject111.getString("total2"));
        int allTotal = areaTotal + streetTotal;
        JSONArray jsonArray = jsonObject111.getJSONArray("items");

        List<Category> areas = new ArrayList<>();
        List<Category> streets = new ArrayList<>();

        for (int i = 0; i < allTotal; i++) {
            String str = jsonArray.getString(i);
            Category category = ParseResult.parse_Category(str); // 解析json字符串
            if (i < areaTotal) {
                areas.add(category);
            } else {
                streets.add(category);
            }
        }

        // An Activity whose class name matches no case gets nothing, and the parsed lists are
        // dropped.
        String strClassName = ((Activity) context).getClass().getSimpleName();
        switch (strClassName) {
            case "MainActivity": // 来自MainActivity
                MainActivity.instance.mycityAreaList = areas;
                MainActivity.instance.streetAllList = streets;

                // For the main screen, the default county is picked from the new areas and saved
                // with the current city. The raw reply then goes to my_files/street.txt, so the
                // file matches the lists just assigned.
                MainActivity.instance.countyname = getDefaultCounty(areas);
                // 将 城市、城区 保存到文本文件
                MainActivity.instance.setCityCountyName(MainActivity.instance.cityname, MainActivity.instance.countyname);
                // 将 返回结果 写入到文本文件
                FileUtil.writeInternalTextFile(MainActivity.instance, "my_files/street.txt", resultStr);
                break;

            case "SearchResultActivity":
                SearchResultActivity searchResultActivity = (SearchResultActivity)context;
                searchResultActivity.setAreaStreet(areas, streets);
                break;

            default:
                break;
        }
    }

    /**
     * 获取默认区（优先返回名称含有“区”字的；其中categoryid值最小的作为默认区）
     *
     * @param areas 输入参数，为所有区域数据列表
     * @return 默认区
     */
    public static String getDefaultCounty(List<Category> areas) {
        // Among names containing 区, the smallest categoryid wins; because the comparison is
        // strict, a tie keeps the entry seen first. For example, [A县 5, B区 9, C区 7] gives C区,
        // while [A县 5, B县 3] has no match and falls back to A县, the first entry.
        if (areas == null || areas.isEmpty()) {
            return null;
        }

        Category defaultArea = null;

        // 名称含有“区”的区域中 categoryid 最小的区域
        for (Category area : areas) {
            if (area.name.contains("区")) {
                if (defaultArea == null || area.categoryid < defaultArea.categoryid) {
                    defaultArea = area;
                }
            }
        }

        if (defaultArea != null) {
            return defaultArea.name;
        } else {
            // 如果没有符合条件的城区，则选择第一个城区
            return areas.get(0).name;
        }
    }

    // net_sendGetVillageAll关键方法，调用结果来Parseresult_for_Village
    public static void net_sendGetVillageAll(final Context context, String cityname, String countyname,
                                             final List<Category> streetList,
                                             final List<Category> villageList) {
        // No in-flight flag guards this request. Parsed entries are appended to the streetList and
        // villageList the caller passes, and nothing in this code clears those lists first.
        OkHttpClient httpClient = MyApplication.getOkHttpClient();
        long userid = 0;
        if (MainActivity.instance.userInfo != null) {
            userid = MainActivity.instance.userInfo.id;
        }
        String urlPath = "https://api.sample.example/haofangduo/category/listvillageall";

        // 拼接URL参数
        Map<String, Object> params = new HashMap<>();
        params.put("cityname", cityname);
        params.put("countyname", countyname);
        urlPath = UrlUtil.attachParamsObject(urlPath, params);

        // 创建 Request 对象
        Request request = new Request.Builder()
                .url(urlPath)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 发起异步请求并处理回调
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_sendGetVillageAll onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    // 请求失败，处理失败情况
                    Log.e(TAG, "net_sendGetVillageAll onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();

                // 在主线程中更新 UI
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            parseResult_for_Village(context, result, streetList, villageList);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetVillageAll parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the same total1/total2 split as parseResult_for_Street, with streets first and villages
     * second. For example, total1 = 4 and total2 = 10 put indices 0 to 3 into streetList and 4 to
     * 13 into villageList. Entries are added as they are parsed, so a JSONException partway
     * through leaves the lists partly filled and showStreetControl is not called.
     */
    public static void parseResult_for_Village(final Context context, String resultStr,
                                               List<Category> streetList, List<Category> villageList) throws JSONException {
        JSONObject jsonObject = new JSONObject(resultStr);
        String jsonCode = jsonObject.getString("code");
        String jsonData = jsonObject.getString("data");

        // 服务端返回异常
        if (jsonCode.equals("1")) {
            // On a server error the message is shown as a toast and the passed lists stay
            // unchanged.
            MainActivity.instance.showToast(context, jsonObject.getString("message"));
            return;
        }

        // 服务端返回的json对象为空
        if (jsonData.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance, "服务端返回空数据");
            return;
        }

        JSONObject jsonObject111 = new JSONObject(jsonData);
        int streetTotal = Integer.parseInt(jsonObject111.getString("total1"));
        int villageTotal = Integer.parseInt(jsonObject111.getString("total2"));
        int allTotal = streetTotal + villageTotal;
        JSONArray jsonArray = jsonObject111.getJSONArray("items");

        for (int i = 0; i < allTotal; i++) {
            String str = jsonArray.getString(i);
            Category category = ParseResult.parse_Category(str); // 解析json字符串
            if (i < streetTotal) {
                streetList.add(category);
            } else {
                villageList.add(category);
            }
        }

        // context must be a HouseRelationshipActivity; any other caller gets a ClassCastException
        // after the lists have already been filled.
        HouseRelationshipActivity houseRelationshipActivity = (HouseRelationshipActivity)context;
        houseRelationshipActivity.showStreetControl();
    }

    // net_sendGetGeographyAll关键方法，调用结果来Parseresult_for_Geography
    public static void net_sendGetGeographyAll() {
        // A call made while a geography request runs is ignored. The flag is cleared on failure,
        // on a non-200 reply, and at the start of the posted task.
        if (MainActivity.instance.isRunningGetGeography) {
            Log.e(TAG, "net_sendGetGeographyAll isRunningGetGeography");
            return;
        }
        MainActivity.instance.isRunningGetGeography = true;

        OkHttpClient httpClient = MyApplication.getOkHttpClient();
        long userid = 0;
        if (MainActivity.instance.userInfo != null) {
            userid = MainActivity.instance.userInfo.id;
        }
        String urlPath = "https://api.sample.example/haofangduo/category/listaeographyall";

        // **2 拼接URL参数**：调用工具类的long类型方法
        Map<String, Long> longParams = new HashMap<>();
        longParams.put("userid", userid);
        urlPath = UrlUtil.attachParamsLong(urlPath, longParams);

        // 创建 Request 对象
        Request request = new Request.Builder()
                .url(urlPath)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 发起异步请求并处理回调
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.instance.isRunningGetGeography = false;
                Log.e(TAG, "net_sendGetGeographyAll onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    MainActivity.instance.isRunningGetGeography = false;
                    // 请求失败，处理失败情况
                    Log.e(TAG, "net_sendGetGeographyAll onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                int length = result.length();

                // 在主线程中更新 UI
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MainActivity.instance.isRunningGetGeography = false;
                            // 将 返回结果 写入到文本文件
                            FileUtil.writeInternalTextFile(MainActivity.instance, "my_files/geography.txt", result);

                            // Parsing comes before the version update. If
                            // parseResult_for_Geography throws, geographyversion keeps its old
                            // value, so the next version check still sees a mismatch and fetches
                            // again; geography.txt, written just above, is saved either way.
                            parseResult_for_Geography(result);
                            // 解析版本号
                            MainActivity.instance.geographyversion = parseGeographyVersion(result);
                            // 将版本号写入文本文件
                            MainActivity.instance.saveGeographyVersion();
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetGeographyAll parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns "" on server code "1", null when data is empty, "" when version is the literal text
     * "null", and the version string otherwise. Either empty result is stored as geographyversion
     * and will differ from a non-empty server version at the next check.
     */
    public static String parseGeographyVersion(String resultStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(resultStr);
        String jsonCode = jsonObject.getString("code");
        String jsonData = jsonObject.getString("data");

        // 服务端返回异常
        if (jsonCode.equals("1")) {
            MainActivity.instance.showToast(MainActivity.instance, jsonObject.getString("message"));
            return "";
        }

        // 服务端返回的json对象为空
        if (jsonData.isEmpty()) {
            return null;
        }

        JSONObject jsonObject111 = new JSONObject(jsonData);
        String platformVersion = jsonObject111.getString("version");
        if (platformVersion.equals("null")) {
            return "";
        } else {
            return platformVersion;
        }
    }

    /**
     * Replaces provinceList, cityList and countyList with new lists before the loop, so a
     * JSONException partway through leaves them partly filled rather than keeping the old data.
     * items holds provinces, then cities, then counties. For example, totals 34, 300 and 2800 give
     * pTotal 34, cTotal 334 and allTotal 3134, so index 33 is the last province, 34 the first city
     * and 334 the first county.
     */
    public static void parseResult_for_Geography(String resultStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(resultStr);
        String jsonCode = jsonObject.getString("code");
        String jsonData = jsonObject.getString("data");

        // 服务端返回异常
        if (jsonCode.equals("1")) {
            MainActivity.instance.showToast(MainActivity.instance, jsonObject.getString("message"));
            return;
        }

        // 服务端返回的json对象为空
        if (jsonData.isEmpty()) {
            return;
        }

        JSONObject jsonObject111 = new JSONObject(jsonData);
        int provinceTotal = Integer.parseInt(jsonObject111.getString("total1"));
        int cityTotal = Integer.parseInt(jsonObject111.getString("total2"));
        int countyTotal = Integer.parseInt(jsonObject111.getString("total3"));
        int pTotal = provinceTotal;
        int cTotal = provinceTotal + cityTotal;
        int allTotal = provinceTotal + cityTotal + countyTotal;
        JSONArray jsonArray = jsonObject111.getJSONArray("items");

        MainActivity.instance.provinceList = new ArrayList<>();
        MainActivity.instance.cityList = new ArrayList<>();
        MainActivity.instance.countyList = new ArrayList<>();

        for (int i = 0; i < allTotal; i++) {
            String str = jsonArray.getString(i);
            Category category = ParseResult.parse_Category(str); // 解析json字符串
            // For the first pTotal items, ids that are multiples of 10000 have their name passed
            // through FormatUtil.provinceAllNameToSimpleName. For example, 110000 % 10000 = 0 is
            // shortened, while 110100 leaves 100 and keeps its name. The name check below runs on
            // the possibly shortened name.
            if (i < pTotal) {
                // 处理 category
                if (category.categoryid%10000 == 0) {
                    category.name = FormatUtil.provinceAllNameToSimpleName(category.name);
                }
                // Entries with these three names are skipped, so provinceList can hold fewer than
                // total1 entries.
                if (category.name.equals("香港") || category.name.equals("澳门") || category.name.equals("台湾省")) {
                    continue;
                }

                MainActivity.instance.provinceList.add(category);
            } else if (i < cTotal) {
                MainActivity.instance.cityList.add(category);
            } else {
                MainActivity.instance.countyList.add(category);
            }
        }
    }

    // 获取当前城市的地铁
    public static void net_sendGetCityMetro(final Context context, String cityname) {
        // A second call while a metro request is in flight is dropped, whichever Activity or city
        // it comes from.
        if (MainActivity.instance.isRunningGetCityMetro) {
            Log.e(TAG, "net_sendGetCityMetro isRunningGetCityMetro");
            return;
        }
        MainActivity.instance.isRunningGetCityMetro = true;

        OkHttpClient httpClient = MyApplication.getOkHttpClient();
        String urlPath = "https://api.sample.example/haofangduo/metro/listcity";

        // 拼接URL参数
        Map<String, Object> params = new HashMap<>();
        params.put("cityname", cityname);
        urlPath = UrlUtil.attachParamsObject(urlPath, params);

        // 创建 Request 对象
        Request request = new Request.Builder()
                .url(urlPath)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 发起异步请求并处理回调
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.instance.isRunningGetCityMetro = false;
                Log.e(TAG, "net_sendGetCityMetro onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    MainActivity.instance.isRunningGetCityMetro = false;

                    // 请求失败，处理失败情况
                    Log.e(TAG, "net_sendGetCityMetro onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();

                // 在主线程中更新 UI
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before parsing so that a JSONException does not block later
                        // metro requests.
                        MainActivity.instance.isRunningGetCityMetro = false;
                        try {
                            // 解析地铁数据
                            List<Metro> metroList = ParseResult.parseMetro(result);

                            // 将地铁数据做如下处理
                            String strClassName = ((Activity) context).getClass().getSimpleName();
                            // Routing is by the calling Activity's simple class name. context must
                            // be an Activity, and a class name with no case here drops the parsed
                            // list.
                            switch (strClassName) {
                                case "MainActivity": // 来自更新地铁
                                    // Only this path stores the list, saves metroversion and
                                    // writes metro.txt. Metro version bookkeeping therefore
                                    // happens only when the fetch was started with MainActivity as
                                    // context.
                                    MainActivity.instance.metroList = metroList;
                                    // 解析地铁版本号，保存地铁版本号和地铁json到文本文件
                                    MainActivity.instance.metroversion = ParseResult.parseMetroVersion(result);
                                    MainActivity.instance.saveMetroVersion();
                                    FileUtil.writeInternalTextFile(MainActivity.instance, "my_files/metro.txt", result);
                                    break;

                                case "SearchResultActivity":
                                    SearchResultActivity searchResultActivity = (SearchResultActivity)context;
                                    searchResultActivity.setMetroCurrentCityList(metroList);
                                    break;

                                case "HouseRelationshipActivity":
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    HouseRelationshipActivity houseRelationshipActivity = (HouseRelationshipActivity)context;
                                    houseRelationshipActivity.setMetroCurrentCityList(metroList);
                                    break;
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetCityMetro parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    // 获取当前城市是否存在地铁
    public static void net_sendGetCheckExsitMetro(Context context, String cityname) {
        // This request has no in-flight flag. It is the only request here that sends the token
        // from getToken() in an Authorization header.
        OkHttpClient httpClient = MyApplication.getOkHttpClient();
        String urlPath = "https://api.sample.example/haofangduo/metro/chechexsit";

        // 拼接URL参数
        Map<String, Object> params = new HashMap<>();
        params.put("cityname", cityname);
        urlPath = UrlUtil.attachParamsObject(urlPath, params);

        // 创建 Request 对象
        Request request = new Request.Builder()
                .url(urlPath)
                .method("GET", null)
                .addHeader("Authorization",  MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 发起异步请求并处理回调
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_sendGetCheckExsitMetro onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    // 请求失败，处理失败情况
                    Log.e(TAG, "net_sendGetCheckExsitMetro onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                // Parsing and the result dispatch run directly in this OkHttp callback rather than
                // in a task posted to the main looper.
                try {
                    boolean bExsitMetro = ParseResult.parse_CheckExsitMetro(result);
                    resultToCheckExsitMetro(context, bExsitMetro);
                } catch (JSONException e) {
                    Log.e(TAG, "net_sendGetCheckExsitMetro parse -> result : " + e.toString());
                }
            }
        });
    }

    /**
     * Only a CommunityActivity receives the result; for any other Activity the result is dropped.
     * A context that is not an Activity makes the cast throw ClassCastException.
     */
    public static void resultToCheckExsitMetro(Context context, boolean bExsitMetro) {
        String strClassName = ((Activity) context).getClass().getSimpleName();
        switch (strClassName) {
            case "CommunityActivity":
                CommunityActivity communityActivity = (CommunityActivity)context;
                communityActivity.setCheckExsitMetro(bExsitMetro);
                break;
        }
    }

    // OkHttp发送异步GET请求
    // 获取常用亮点
    public static void net_getHighlightsCommonUse(Context context) {
        // Repeated calls are ignored until the reply is handled or the request fails.
        if (MainActivity.instance.isRunningGetHighlightsCommonUse) {
            Log.e(TAG, "net_getHighlightsCommonUse isRunningGetHighlightsCommonUse");
            return;
        }
        MainActivity.instance.isRunningGetHighlightsCommonUse = true;
        // 获取OkHttp客户端单例对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        // 构建请求（设置URL、GET方法、请求头）
        Request request = new Request.Builder()
                .url("https://api.sample.example/haofangduo/highlights/listcommonuse")
                .method("GET", null) // GET请求使用method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 异步执行请求（不阻塞主线程）
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.instance.isRunningGetHighlightsCommonUse = false;
                // 请求失败回调
                Log.e("net_getHighlightsCommonUse OkHttp", "请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful() accepts any 2xx code, unlike the exact 200 check used by the
                // category, geography, street, village and metro requests.
                if (response.isSuccessful()) {
                    // 请求成功，获取响应体
                    final String result = response.body().string();
                    // 在主线程更新UI
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The list is parsed first, then the version is parsed and saved, then
                            // the raw reply is written to highlights.txt. Both parse methods catch
                            // JSONException themselves, so all three steps run even on malformed
                            // JSON, storing "" as the version.
                            MainActivity.instance.isRunningGetHighlightsCommonUse = false;
                            parseResult_for_Highlights(context, result);

                            // 解析并保存常用亮点版本号
                            MainActivity.instance.highlightsversion = parseHighlightsVersion(result);
                            MainActivity.instance.saveHighlightsversion();

                            // 将 返回结果 写入到文本文件
                            FileUtil.writeInternalTextFile(MainActivity.instance, "my_files/highlights.txt", result);
                        }
                    });

                } else {
                    MainActivity.instance.isRunningGetHighlightsCommonUse = false;
                    // 状态码非200，请求失败
                    Log.e(TAG, "net_getHighlightsCommonUse fail 状态码：" + response.code());
                    response.close();
                }
            }
        });
    }

    public static void net_getHighlightsCategory(final Context context) {
        // Same guard pattern as the common-use highlights. The flag is cleared on failure, on a
        // non-2xx reply, or in the posted task before parsing.
        if (MainActivity.instance.isRunningGetHighlightsCategory) {
            Log.e(TAG, "net_getHighlightsCategory isRunningGetHighlightsCategory");
            return;
        }
        MainActivity.instance.isRunningGetHighlightsCategory = true;
        // 获取OkHttp客户端单例对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        // 构建请求（设置URL、GET方法、请求头）
        Request request = new Request.Builder()
                .url("https://api.sample.example/haofangduo/highlights/gethighlightcategory")
                .method("GET", null) // GET请求使用method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 异步执行请求（不阻塞主线程）
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.instance.isRunningGetHighlightsCategory = false;
                // 请求失败回调
                Log.e(TAG, "请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 请求成功，获取响应体
                    final String result = response.body().string();
                    // 在主线程更新UI
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.instance.isRunningGetHighlightsCategory = false;
                            try {
                                parseHighlightsCategory(context, result);
                            } catch (JSONException e) {
                                Log.e(TAG, "net_getHighlightsCategory parse -> result : " + e.toString());
                            }
                        }
                    });

                } else {
                    MainActivity.instance.isRunningGetHighlightsCategory = false;
                    // 状态码非200，请求失败
                    Log.e(TAG, "net_getHighlightsCategory fail 状态码：" + response.code());
                    response.close();
                }
            }
        });
    }

    /**
     * A null list from ParseResult.parseResultToCategoryList leaves the previous
     * hightlightsCategory in place. context is not used.
     */
    public static void parseHighlightsCategory(Context context, String resultStr) throws JSONException {
        // 将Json字符串解析为Category对象数组，存储至hightlightsCategory
        List<Category> categoryList = ParseResult.parseResultToCategoryList(resultStr);
        if (categoryList == null) return;

        MainActivity.instance.hightlightsCategory = categoryList; // 更新亮点分类数据
    }

    /**
     * No in-flight flag, so overlapping calls each send a request, and each reply overwrites
     * hightlightsAll as it is parsed.
     */
    public static void net_getHighlightsAll(Context context) {
        // 获取OkHttp客户端单例对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        // 构建请求（设置URL、GET方法、请求头）
        Request request = new Request.Builder()
                .url("https://api.sample.example/haofangduo/highlights/gethighlightsall")
                .method("GET", null) // GET请求使用method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 异步执行请求（不阻塞主线程）
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败回调
                Log.e(TAG, "请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 请求成功，获取响应体
                    final String result = response.body().string();
                    // 在主线程更新UI
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parseHighlightsAll(context, result);
                            } catch (JSONException e) {
                                Log.e(TAG, "net_getHighlightsAll parse -> result : " + e.toString());
                            }
                        }
                    });

                } else {
                    // 状态码非200，请求失败
                    Log.e(TAG, "net_getHighlightsAll fail 状态码：" + response.code());
                    response.close();
                }
            }
        });
    }

    /**
     * As in parseHighlightsCategory, a null parse keeps the old hightlightsAll, and context is not
     * used.
     */
    public static void parseHighlightsAll(Context context, String resultStr) throws JSONException {
        // 将Json字符串解析为Category对象数组，存储至hightlightsAll
        List<Category> categoryList = ParseResult.parseResultToCategoryList(resultStr);
        if (categoryList == null) return;

        MainActivity.instance.hightlightsAll = categoryList; // 更新所有亮点数据
    }

    /**
     * Never throws JSONException. Server errors and empty data show a toast and return "", and a
     * version of the literal text "null" or a malformed reply also returns "". Because "" differs
     * from any non-empty server version, a failed parse makes the next version check fetch
     * highlights again.
     */
    public static String parseHighlightsVersion(String resultStr) {
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            String jsonCode = jsonObject.getString("code");
            String jsonData = jsonObject.getString("data");

            // 服务端返回异常
            if (jsonCode.equals("1")) {
                MainActivity.instance.showToast(MainActivity.instance, jsonObject.getString("message"));
                return "";
            }

            // 服务端返回的json对象为空
            if (jsonData.isEmpty()) {
                MainActivity.instance.showToast(MainActivity.instance, "服务端返回空数据");
                return "";
            }

            JSONObject jsonObject111 = new JSONObject(jsonData);
            String platformVersion = jsonObject111.getString("version");
            if (platformVersion.equals("null")) return "";
            return platformVersion;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void parseResult_for_Highlights(Context context, String resultStr) {

        try {
            // The list is replaced before any checks. An error code, empty data or a total of 0
            // therefore leaves highlightsCommonuse empty rather than holding the previous items,
            // and a JSON error partway through keeps only the items read so far.
            MainActivity.instance.highlightsCommonuse = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(resultStr);
            String jsonCode = jsonObject.getString("code");
            String jsonData = jsonObject.getString("data");

            // 服务端返回异常
            if (jsonCode.equals("1")) {
                MainActivity.instance.showToast(context, jsonObject.getString("message"));
                return;
            }

            // 服务端返回的json对象为空
            if (jsonData.isEmpty()) {
                MainActivity.instance.showToast(MainActivity.instance, "服务端返回空数据");
                return;
            }

            JSONObject jsonObject111 = new JSONObject(jsonData);
            String total = jsonObject111.getString("total");

            int intTotal = Integer.parseInt(total);
            // total only gates the early return, while the loop runs over the array's actual
            // length. So total = 0 yields an empty list even if items has entries, and total = 5
            // with 3 items adds 3.
            if (intTotal == 0) return;
            JSONArray itemsArray = jsonObject111.getJSONArray("items");
            for (int i = 0; i < itemsArray.length(); i++) {
                String item = itemsArray.getString(i);
                // Each item is kept as its raw string form and is not parsed into a Category.
                MainActivity.instance.highlightsCommonuse.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
