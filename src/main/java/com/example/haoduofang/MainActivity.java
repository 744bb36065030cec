/*
 * Hosts the bottom-navigation screen and doubles as the app-wide state holder: other screens reach
 * shared lists, city selection, login data and helpers through the static instance. onCreate sets
 * up the window and navigation, loads saved settings from the "MyPreferences" SharedPreferences
 * file, parses cached JSON files from internal storage, and then either starts the network
 * bootstrap or shows the privacy screen first. Location runs as a pipeline: initLocation checks or
 * requests permission, startLocation tries LocationManager and falls back to the fused provider
 * after ten seconds, and handleLocation resolves the fix and forwards it to the screen stored in
 * locationContext. Most setters write their value to the same preferences file so it is restored
 * on the next launch.
 */
package com.example.haoduofang;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.example.haoduofang.databinding.ActivityMainBinding;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.home.HomeFragment;
import com.example.haoduofang.ui.login.AliOnePassLogin;
import com.example.haoduofang.ui.login.LoginSmsActivity;
import com.example.haoduofang.ui.login.LoginUserActivity;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.ui.pojo.ArticleInfo;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.ui.pojo.CityAdvert;
import com.example.haoduofang.ui.pojo.LocationInfo;
import com.example.haoduofang.ui.pojo.Metro;
import com.example.haoduofang.ui.pojo.UserInfo;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.ui.webview.WebViewActivity;
import com.example.haoduofang.util.AppUtil;
import com.example.haoduofang.util.DateUtil;
import com.example.haoduofang.util.FileUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.wxapi.WeChatUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{
    private static final String TAG    = "MainActivity";

    /**
     * Set at the start of onCreate and read everywhere as MainActivity.instance; anything that
     * uses it before onCreate runs sees null, and onDestroy does not reset it.
     */
    public static MainActivity instance = null;

    private ActivityMainBinding binding;

    /**
     * These lists stay null until a cache file or a network reply fills them; initNetRequest
     * treats null as "not loaded yet" and requests only those lists.
     */
    public List<Category> provinceList;   // 省列表
    public List<Category> cityList;       // 市列表
    public List<Category> countyList;     // 区县列表

    public List<Category> categoryAllList;    // 所有范畴例表
    public List<Category> categoryOneList;    // 出租类型：个人客房、整套出租
    public List<Category> categoryTwoList;    // 房源类型：公寓、别墅

    public List<Category> hightlightsCategory;   // 民宿亮点 分类
    public List<String>   highlightsCommonuse;  // 民宿亮点 常用

    public List<Category> hightlightsAll;   // 民宿亮点 分类 + 常用 + 全部
    public List<Metro>    metroList;
    public List<Category> streetAllList;    // 热门街道

    public List<Category> mycityAreaList;   // 当前选中城市的 我的城市
    public List<CityAdvert> cityAdvertList; // 当前选中城市的 广告

    public String         tiandituKey = "";
    public String         wechatAppID = "";
    public String         uuid = "";
    /**
     * 0 until the user accepts the privacy screen, then 1 and persisted; initKeyAndSupport checks
     * this value to decide between the network bootstrap and the privacy popup.
     */
    public int            privacy = 0;
    public boolean        isLogined = false;
    public boolean        supportChat = false;
    public boolean        supportChatPrev = false;
    public boolean        supportDeepseek = false;
    public String         provincename = "";
    public String         cityname = "";
    public String         countyname = "";
    public int            citycode;
    /**
     * The coordinates of the chosen city (saved under "lat"/"lon"), kept apart from
     * lastLat/lastLon below, which hold the most recent device fix (saved under
     * "lastlat"/"lastlon").
     */
    public double         cityLat, cityLon;
    public boolean        bNofityCityChanged = false;
    public String         strCancelNoticeCityName = "";
    public int            nTotalHouseCount = 0;
    public int            nTotalCommunityCount = 0;

    public boolean        bNeedUpdateHome = true;
    public int            notifybyvibrate;     // 0: 不振动
    /**
     * Reset to 0 by initMyPreferences whenever currentDate differs from today's date string, so
     * the count only covers one day.
     */
    public int            createTitleCount;    // 今日已 AI 生成标题的计数
    public String         currentDate = "";    // 今日已 AI 生成标题的计数对应的日期
    public WebSocketClient webSocketClient;    // WebSocket 客户端
    public Fragment        currentFragment;    // 当前碎片，主页

    public int            mArticleInfoActivityCount = 0;
    public int            mUserPageActivityCount = 0;
    public int            mCommunityActivityCount = 0;
    public int            mCommunitySearchActivityCount = 0;
    public long           currentOtherTalkId = 0;   // 当前对话页是其他人发的信息，需要有个id过滤一样的信息

    public boolean        isCheckFirstLocation = true;
    public int            hasNodifyCheckNotity = 0;      // 0： 未提示，1：已提示过
    public boolean        isLogining = false;
    public boolean        isRunningGetCategoryAll = false;
    public boolean        isRunningGetHighlightsCommonUse = false;
    public boolean        isRunningGetHighlightsCategory = false;
    public boolean        isRunningGetCityAdvert = false;
    public boolean        isRunningGetCityMetro = false;
    public boolean        isRunningGetGeography = false;
    public boolean        isRunningGetStreet = false;
    public boolean        isAnonymouseLogining = false;     // 未登陆时 返回匿名 登录标志
    public boolean        isAnonymouseLogined = false;      // 匿名 登录成功标志
    public boolean        isOnePassLogining = false;
    public String         geographyversion ="";
    public String         metroversion ="";
    public String         highlightsversion ="";
    public UserInfo       userInfo;
    /**
     * Stored by login() and passed to weChatUtil.bindingWeChat, so the WeChat binding starts from
     * the screen that began the login.
     */
    public Context        mPrevContextWecharLogin = null;
    public boolean        isBindingWechat = false;

    public boolean        isShowingOtherDialog = false;
    public String         hasClickPopupTitle = "";
    /**
     * Assigned by showPermissionExplanationOverlay and dismissed and cleared in
     * onRequestPermissionsResult once the system reports the result.
     */
    public Dialog         explanationDialog = null;              // 权限申请说明的顶部半透明弹窗
    /**
     * Becomes "1" after a location permission request is denied and is persisted; from then on
     * startLocation and initLocation show a toast instead of asking again.
     */
    public String         locationIsRefuse = "";                 // 定位
    /**
     * Screen that receives location results; set by initLocation and used both to restart location
     * after permission is granted and to pick the setLocation target in handleLocation.
     */
    public Context        locationContext = null;                // 定位
    /**
     * isLocationSucc turns true on the first live fix and is not reset here; isUseLastLocation
     * records that a cached last-known fix was already resolved, which lets a later identical live
     * fix skip the lookup.
     */
    public boolean        isLocationSucc = false;                // 定位是否成功
    public boolean        isUseLastLocation = false;             // 是否使用了最后一次定位
    public double         lastLat, lastLon;                      // 最后一次定位的经纬度
    public String         lastcity;         // 最后一次定位的城市
    public String         lastcounty;       // 最后一次定位的区县

    public  LocationInfo    mCurrentLocationInfo;

    public boolean        showSwipTip = true;

    /**
     * A non-null listener or callback means updates from that source are active; stopLocation
     * nulls both so that startLocation can register them again.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    public final AliOnePassLogin aliOnePassLogin = new AliOnePassLogin();

    //------微信
    public WeChatUtil weChatUtil = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Assigned before any other setup because the helpers below and other screens read
        // MainActivity.instance.
        instance = this;

        // 完全取消系统自动设置 fitsSystemWindows
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // 设置透明状态栏（确保内容延伸到状态栏）
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // 动态设置状态栏图标颜色（根据深浅色模式）
        setStatusBarIconColor();

        // 兼容异形屏
        setFullScreenLayout();

        // 初始化用户信息
        userInfo = new UserInfo();

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setItemIconTintList(null); // 关键：让图标使用原始颜色，不覆盖

        // 设置自定义文字颜色
        int defaultTextColor = Color.parseColor("#000000"); // 黑色
        navView.setItemTextColor(ColorStateList.valueOf(defaultTextColor));

        // Connects the bottom navigation to the navigation graph so tapping a tab switches
        // fragments; addChatMenu and deleteChatMenu repeat this after they change the menu.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupWithNavController(binding.navView, navController);

        // 延迟注册返回键处理
        new Handler().postDelayed(this::add_getOnBackPressedDispatcher, 1000);

        // 处理 Deep Link Intent
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction()))
        {
            // A cold start from a link arrives here; while the activity is already running, the
            // link arrives in onNewIntent instead.
            handleDeepLink(getIntent());
        }

        // 启动：读取配置、本地缓存，然后隐私确认、获取密钥
        initMyPreferences();
        // Each loader returns quietly when its file is missing or empty, and those lists then stay
        // null for initNetRequest to fetch. A JSONException from one loader skips the loaders
        // after it.
        try {
            initGeography();
            initMetro();
            initStreet();
            initHighlights();
        } catch (JSONException e) {
            Log.e(TAG, "init cache: " + e.getMessage());
        }
        // Runs after initMyPreferences because it branches on the privacy flag and the saved token
        // that were just loaded.
        initKeyAndSupport();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls see the new link and not the
        // one that started the activity.
        setIntent(intent);
        handleDeepLink(intent);
    }

    /**
     * Acts only on VIEW intents whose URI has scheme "haofangduo", host "open" and a propertyId
     * query parameter; any other intent is ignored.
     */
    private void handleDeepLink(Intent intent)
    {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()))
        {
            Uri data = intent.getData(); // 获取深度链接 URI
            if (data != null && "haofangduo".equals(data.getScheme()) && "open".equals(data.getHost()))
            {
                String propertyId = data.getQueryParameter("propertyId"); // 提取稿件 ID
                if (propertyId != null)
                {
                    // 跳转到 ArticleInfoActivity
                    navigateToArticleDetail(propertyId);
                }
            }
        }
    }

    /**
     * Opens the detail screen with the id as a long extra named "id". For example "42" becomes 42L
     * and starts ArticleInfoActivity, while "4a" only logs.
     */
    private void navigateToArticleDetail(String articleId)
    {
        Intent articleIntent = new Intent(this, ArticleInfoActivity.class);
        // propertyId must be a decimal long; any other text is ignored.
        long id;
        try {
            id = Long.parseLong(articleId);
        } catch (NumberFormatException e) {
            Log.e(TAG, "navigateToArticleDetail: invalid propertyId");
            return;
        }
        articleIntent.putExtra("id", id); // 传递稿件 ID
        startActivity(articleIntent);
    }

    /**
     * From Android P onward, lets content draw into the display cut-out along the short edges, in
     * line with the transparent status bar set in onCreate.
     */
    private void setFullScreenLayout()
    {
        // 兼容全面屏/异形屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    private void setStatusBarIconColor()
    {
        // Masks uiMode with UI_MODE_NIGHT_MASK so only the night bits are compared and other mode
        // bits do not affect the result.
        boolean isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;

        View decorView = getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();

        // Only the LIGHT_STATUS_BAR bit changes; the other visibility flags read from the decor
        // view are written back unchanged.
        if (isDarkMode)
        {
            // 深色模式：清除浅色状态栏标志（使用浅色图标）
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        else
        {
            // 浅色模式：添加浅色状态栏标志（使用深色图标）
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * With privacy accepted, requests keys and support info right away, then after 100 ms logs in
     * with the saved token or anonymously and requests missing data; without acceptance, it only
     * shows the privacy screen after 100 ms.
     */
    public void initKeyAndSupport()
    {
        if( privacy == 1 )
        {
            NetHandle.net_getKeys();
            NetHandle.net_getSupport2();
            // The token or anonymous login and initNetRequest run on the main looper after 100 ms,
            // after the key and support requests have been sent.
            new Handler().postDelayed(() -> {
                if( haveToken() ) NetHandle.net_userAutoLoginByToken();
                else NetHandle.net_anonymousLogin();
                initNetRequest();
            }, 100);
        }
        else
        {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    popupPrivacy();
                }
            }, 100);
        }
    }

    /**
     * Removes the chat tab and binds the navigation controller again so that the remaining tabs
     * stay wired.
     */
    public void deleteChatMenu()
    {
        BottomNavigationView bottomNavigationView = findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);

        bottomNavigationView.getMenu().removeItem(R.id.navigation_dashboard);

        NavigationUI.setupWithNavController(bottomNavigationView, navController);
    }

    /**
     * Rebuilds the whole bottom menu so that the chat tab can be placed by order value. Each
     * item's id, title and icon are copied first because clear() drops the originals.
     */
    public void addChatMenu()
    {
        BottomNavigationView bottomNavigationView = findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);

        Menu menu = bottomNavigationView.getMenu();

        // 1. 保存现有菜单项
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
        {
            items.add(menu.getItem(i));
        }

        // After this call the items saved in the list are no longer in the menu; only their id,
        // title and icon are reused below.
        menu.clear(); // 清空菜单项

        // 2. 重新添加菜单项，调整顺序，并把 chat 菜单项放到第三位
        for (MenuItem item : items)
        {
            int itemId = item.getItemId();
            CharSequence title = item.getTitle();
            Drawable icon = item.getIcon();

            int order;
            // The order value sets the position: home 0, issuboard 1, the new chat item 2,
            // notifications 3. Items with other ids keep their previous order, so they sort among
            // these by that value.
            if (itemId == R.id.navigation_home)
            {
                order = 0; // 第一位
            }
            else if (itemId == R.id.navigation_issuboard)
            {
                // The chat item is created while the issuboard item is handled, so it is added
                // only if the menu contains an issuboard item.
                order = 1; // 第二位

                // 添加新的 chat 菜单项
                menu.add(Menu.NONE, R.id.navigation_dashboard, 2, R.string.title_dashboard)
                        .setIcon(R.drawable.talkmsg_icon);
            }
            else if (itemId == R.id.navigation_notifications)
            {
                order = 3; // 第四位
            }
            else
            {
                order = item.getOrder();
            }

            menu.add(Menu.NONE, itemId, order, title)
                    .setIcon(icon);
        }

        // Binding again makes the navigation controller listen to the new menu items created
        // above.
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
    }

    /**
     * Acts only while privacy is 0; the reply comes back to onActivityResult under the request
     * code Config.POPUP_PRIVACY.
     */
    public void popupPrivacy()
    {
        if( privacy == 0 )
        {
            Intent intent = new Intent(this, FirstPrivacyActivity.class);
            Bundle bdl = new Bundle();
            bdl.putString("webTitle", "隐私保护政策");
            String strWebUrl = "https://app.rental-host.example/haofangduo/appinfo/privacy.html";
            bdl.putString("webUrl", strWebUrl);
            intent.putExtras(bdl);
            startActivityForResult(intent, Config.POPUP_PRIVACY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the privacy screen, is ignored
        // and leaves the privacy state unchanged.
        if( resultCode != RESULT_OK )
            return;

        if( requestCode == Config.POPUP_PRIVACY && data != null )
        {
            Bundle bundle = data.getExtras();
            if( bundle != null )
            {
                String content = bundle.getString("content");
                if( content != null && !content.isEmpty() )
                {
                    // The privacy screen reports "0" for refusal, and a null or empty content also
                    // closes the app; any other non-empty value counts as acceptance.
                    if( content.equals("0") )
                    {
                        finish();
                        return;
                    }
                    // Persisted at once so that the next launch takes the privacy == 1 path in
                    // initKeyAndSupport.
                    privacy = 1;

                    SharedPreferences prefs = MainActivity.instance.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("privacy", privacy);
                    editor.apply();

                    // No token can exist before privacy is accepted, so this path always logs in
                    // anonymously instead of checking haveToken as initKeyAndSupport does.
                    NetHandle.net_getKeys();
                    NetHandle.net_getSupport2();
                    NetHandle.net_anonymousLogin();

                    initNetRequest();
                    // The cast assumes currentFragment is a HomeFragment or null; the home page is
                    // refreshed at once because it was shown before privacy was accepted.
                    HomeFragment homeFragment = (HomeFragment) MainActivity.instance.currentFragment;
                    if( homeFragment != null )
                    {
                        homeFragment.net_sendGetArticleHomepage(true);
                    }
                }
                else
                {
                    finish();
                }
            }
        }
    }

    /**
     * Registered one second after onCreate by a delayed post. Back on any tab other than home
     * switches to the home tab; on home it asks for confirmation before finishing.
     */
    public void add_getOnBackPressedDispatcher()
    {
        MainActivity activity = this;

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                // Reads currentFragment, so that field must be set before the first back press
                // handled here.
                String fragName = currentFragment.getClass().getSimpleName();
                if( !fragName.equals("HomeFragment") )
                {
                    BottomNavigationView navView = MainActivity.instance.findViewById(R.id.nav_view);
                    navView.setSelectedItemId(R.id.navigation_home);

                }
                else
                {
                    String strMsg = "【" + getString(R.string.app_name) + "】提醒您，确认退出吗？";
                    new AlertDialog.Builder(activity)
                            .setMessage(strMsg)
                            .setCancelable(true)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        } );
    }


    /**
     * Stores the login name and token and writes empty strings over any saved password fields, so
     * only the token is kept for auto-login.
     */
    public void saveToken()
    {
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", userInfo.username);
        editor.putString("token", userInfo.token);
        editor.putString("password","");
        editor.putString("passwordMd5","");
        editor.apply();
    }

    public void saveWechatOpenId()
    {
        saveMyPreferences("openid", userInfo.openid);
    }

    /**
     * Stores the 0/1 flag so the notification-permission hint is shown at most once across
     * launches.
     */
    public void saveNodifyCheckNotity()
    {
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("hasNodifyCheckNotity", hasNodifyCheckNotity);
        editor.apply();
    }

    public void saveGeographyVersion()
    {
        saveMyPreferences("geographyversion", geographyversion);
    }
    public void saveMetroVersion()
    {
        saveMyPreferences("metroversion", metroversion);
    }
    public void saveHighlightsversion()
    {
        saveMyPreferences("highlightsversion", highlightsversion);
    }
    public void saveHasClickPopupTitle()
    {
        saveMyPreferences("hasClickPopupTitle", hasClickPopupTitle);
    }

    /**
     * Preferences hold floats, so the coordinates lose precision on storage, while the in-memory
     * lastLat/lastLon keep the full double values.
     */
    public void saveLastLatLon(double lat, double lon)
    {
        lastLat = lat;
        lastLon = lon;
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("lastlat",(float)lastLat);
        editor.putFloat("lastlon",(float)lastLon);
        editor.apply();
    }
    /**
     * Shared writer for the single-string settings; apply() writes in the background, so the value
     * is in memory at once but reaches disk later.
     */
    public void saveMyPreferences(String key, String value)
    {
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void saveLocationIsRefuse()
    {
        saveMyPreferences("locationIsRefuse", "1");
    }

    /**
     * Loads every persisted setting into fields; a missing key yields the default given here. It
     * also creates the install uuid and resets the daily title count.
     */
    public void initMyPreferences()
    {
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        userInfo.username = prefs.getString("username","");
        userInfo.passwordMd5 = prefs.getString("passwordMd5","");
        userInfo.openid = prefs.getString("openid","");
        userInfo.token = prefs.getString("token","");
        privacy = prefs.getInt("privacy", 0);

        geographyversion = prefs.getString("geographyversion","");
        metroversion = prefs.getString("metroversion","");
        highlightsversion = prefs.getString("highlightsversion","");
        hasNodifyCheckNotity = prefs.getInt("hasNodifyCheckNotity", 0);

        // Without saved values, province, city, county, city code and both coordinate pairs fall
        // back to one fixed default city, so the city fields are never empty on first launch.
        provincename = prefs.getString("provincename", "广东省");
        cityname = prefs.getString("cityname","广州市");
        countyname = prefs.getString("countyname", "天河区");
        strCancelNoticeCityName = prefs.getString("CancelNoticeCityName", "");
        citycode = prefs.getInt("citycode", 156440100);

        cityLat = prefs.getFloat("lat", (float)23.1356);
        cityLon = prefs.getFloat("lon", (float)113.3350);
        lastLat = prefs.getFloat("lastlat", (float)23.1356);
        lastLon = prefs.getFloat("lastlon", (float)113.3350);
        lastcity = prefs.getString("lastcity", "广州市");
        lastcounty = prefs.getString("lastcounty", "天河区");

        notifybyvibrate = prefs.getInt("notifybyvibrate", 0);

        createTitleCount = prefs.getInt("createTitleCount", 0);
        currentDate = prefs.getString("currentDate", "");

        uuid = prefs.getString("uuid", "");
        hasClickPopupTitle = prefs.getString("hasClickPopupTitle","");
        locationIsRefuse = prefs.getString("locationIsRefuse","");

        // Created once and saved, so the same uuid is returned on later launches until the app
        // data is cleared.
        if( uuid.isEmpty() )
        {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uuid", uuid);
            editor.apply();
        }

        // 日期变化时，重置每天限额
        String strCurrentDate = DateUtil.DateTimeToDate(System.currentTimeMillis());
        // If currentDate holds yesterday's date string, the count goes back to 0 and today's date
        // is stored with it; on the same day nothing changes.
        if( !strCurrentDate.equals(currentDate) )
        {
            createTitleCount = 0;
            currentDate = strCurrentDate;
            saveCreateTitleCount();
        }
    }

    /**
     * Parses the cached geography JSON from internal storage through NetGetGeography; a parse
     * error propagates to onCreate's catch.
     */
    public  void    initGeography() throws JSONException {
        if( !FileUtil.fileInternalIsExist(this,"my_files/geography.txt"))
            return;
        String strResult = FileUtil.readInternalTextFile(this, "my_files/geography.txt");
        if( strResult.isEmpty())return ;
        NetGetGeography.parseResult_for_Geography(strResult);
        Log.v(TAG, "initGeography succ");
    }
    public  void    initMetro() throws JSONException {
        if( !FileUtil.fileInternalIsExist(this,"my_files/metro.txt"))
            return;
        String strResult = FileUtil.readInternalTextFile(this, "my_files/metro.txt");
        if( strResult.isEmpty())return ;
        // Assigned directly, so a successful parse makes metroList non-null and initNetRequest
        // will not request metro data again.
        metroList = ParseResult.parseMetro(strResult);
        Log.v(TAG, "initMetro succ");
    }
    public  void    initStreet() throws JSONException {
        if( !FileUtil.fileInternalIsExist(this,"my_files/street.txt"))
            return;
        String strResult = FileUtil.readInternalTextFile(this, "my_files/street.txt");
        if( strResult.isEmpty())return ;
        NetGetGeography.parseResult_for_Street(this, strResult);
        Log.v(TAG, "initStreet succ");
    }
    public  void    initHighlights() throws JSONException {
        if( !FileUtil.fileInternalIsExist(this,"my_files/highlights.txt"))
            return;
        String strResult = FileUtil.readInternalTextFile(this, "my_files/highlights.txt");
        if( strResult.isEmpty())return ;
        NetGetGeography.parseResult_for_Highlights(this, strResult);
        Log.v(TAG, "initHighlights succ");
    }

    /**
     * Sends a request only for the data that is still null, so data loaded from cache is not
     * fetched again. Metro and street data also need a non-empty city name.
     */
    public      void    initNetRequest()
    {
        if( !MainActivity.instance.cityname.isEmpty() &&
                MainActivity.instance.metroList == null )
        {
            NetGetGeography.net_sendGetCityMetro(this, cityname);
        }

        if( !MainActivity.instance.cityname.isEmpty() && MainActivity.instance.streetAllList == null)
            NetGetGeography.net_sendGetStreetAll(this, cityname);

        if( cityList == null ) NetGetGeography.net_sendGetGeographyAll();
        if( highlightsCommonuse == null) NetGetGeography.net_getHighlightsCommonUse(this);
        if( hightlightsCategory == null) NetGetGeography.net_getHighlightsCategory(this);
        if( categoryAllList == null ) NetGetGeography.net_sendGetCategoryAll(this);

        // Adverts are requested for the city name currently selected.
        if( cityAdvertList == null ) NetHandle.net_sendGetCityAdvert(this, MainActivity.instance.getCityName());


        // HomePage 已经显示，所以这里让 HomePage 显示当前的登录信息
        this.getHomePage(false);
        // Hands the activity to any open WebSocket, clears its new-message flag and shows the
        // unselected chat icon, then refreshes the login area of the home page.
        this.setActivitingNewMsgFlag(false);
        MainActivity.instance.showHomePageLoginAndSign();
    }

    public void saveCreateTitleCount()
    {
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("createTitleCount", createTitleCount);
        editor.putString("currentDate", currentDate);
        editor.apply();
    }

    /**
     * Stores the city the user chose not to be reminded about; setCityInfo clears it again when a
     * new city is selected.
     */
    public void saveNewCityNameNotice(String strCancelNoticeCityName)
    {
        this.strCancelNoticeCityName = strCancelNoticeCityName;
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CancelNoticeCityName", strCancelNoticeCityName);
        editor.apply();
    }

    /**
     * Returns true, after a short toast, when the user is not logged in, meaning the caller should
     * stop; returns false when logged in.
     */
    public boolean warningLogin(Context context)
    {
        if( !MainActivity.instance.getIsLogin() )
        {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT ).show();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33); this method only
     * reports the current check result.
     */
    public boolean checkNofityPermission()
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does not show a permission dialog; when permission is missing it opens this app's system
     * settings page so the user can enable notifications there.
     */
    public void checkNofityPermissionAndQuery(Context context)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
        {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Both checks treat null and empty the same, so a blank saved value counts as absent.
     */
    public boolean haveUsername()
    {
        return (userInfo.username != null && !userInfo.username.isEmpty());
    }
    public boolean haveToken()
    {
        return (userInfo.token != null && !userInfo.token.isEmpty());
    }

    /**
     * An empty title is replaced by the app name; with bFinish the OK button also finishes the
     * context, but only when that context is an Activity.
     */
    public void MessageBox(Context context, String strTitle, String strMsg, boolean bFinish)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if( strTitle.isEmpty() )
        {
            strTitle = getString(R.string.app_name);
        }

        builder.setMessage(strMsg)
                .setTitle(strTitle)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        if( bFinish )
                        {
                            if( context instanceof Activity )
                            {
                                ((Activity) context).finish();
                            }
                        }
                    }
                });
        AlertDialog alert = builder.create();

        alert.setCanceledOnTouchOutside(false);  // 不允许点击外部关闭
        alert.show();

    }

    /**
     * Same non-cancelable dialog, but OK calls MyApplication.exitApp() instead of closing just one
     * screen.
     */
    public void ExitMessageBox(Context context, String strTitle, String strMsg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if( strTitle.isEmpty() )
        {
            strTitle = getString(R.string.app_name);
        }

        builder.setMessage(strMsg)
                .setTitle(strTitle)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        MyApplication.getInstance().exitApp();
                    }
                });
        AlertDialog alert = builder.create();

        alert.setCanceledOnTouchOutside(false);  // 不允许点击外部关闭
        alert.show();

    }

    /**
     * Clears isBindingWechat so that this shared flag records a plain login rather than a binding;
     * without weChatUtil or an installed WeChat, it shows a toast and stops.
     */
    public    void    lunchLoginWithWeChat(Context context)
    {
        if (weChatUtil == null || !weChatUtil.isWXAppInstalled())
        {
            MainActivity.instance.showToastShort(context, "未安装微信");
            return;
        }
        isBindingWechat = false;
        weChatUtil.lunchLoginWithWeChat(this);
    }
    /**
     * Sets isBindingWechat and starts from mPrevContextWecharLogin, the context saved by login().
     */
    public    void    bindingWeChat()
    {
        if (weChatUtil == null || !weChatUtil.isWXAppInstalled())
        {
            MainActivity.instance.showToastShort(this, "未安装微信");
            return;
        }
        isBindingWechat = true;
        weChatUtil.bindingWeChat(mPrevContextWecharLogin);
    }
    /**
     * Linear search by exact name; returns -1 when no category matches. categoryAllList must
     * already be loaded.
     */
    public      long    findCategoryIdByName(String strCategoryName)
    {
        for(int i=0;i<categoryAllList.size();++i)
        {
            if( categoryAllList.get(i).name.equals(strCategoryName) )
            {
                return categoryAllList.get(i).categoryid;
            }
        }
        return -1;
    }
    /**
     * Finds the city's category id, then returns the first province whose id divided by 10000
     * equals the city id divided by 10000. Empty input returns null and no match returns "".
     */
    public      String    findProvinceNameByCityName(String strCityName)
    {
        if( strCityName.isEmpty() ) return null;

        int nCityCategoryId = 0;
        for(int i=0;i<cityList.size();++i)
        {
            if( cityList.get(i).name.equals(strCityName) )
            {
                // toIntExact throws ArithmeticException if the id does not fit in an int. If the
                // city is not found, the id stays 0 and only a province id below 10000 could
                // match.
                nCityCategoryId = Math.toIntExact(cityList.get(i).categoryid);
                break;
            }
        }
        for(int i=0;i<provinceList.size();++i)
        {
            // For example, a city id of 120300 and a province id of 120000 both give 12 after
            // integer division, so that province name is returned.
            if( provinceList.get(i).categoryid / 10000 == nCityCategoryId / 10000 )
            {
                return provinceList.get(i).name;
            }
        }
        return "";
    }

    /**
     * Does nothing unless the current fragment's simple class name is "HomeFragment";
     * currentFragment must not be null.
     */
    public      void    showHomePageLoginAndSign()
    {
        String fragName = instance.currentFragment.getClass().getSimpleName();
        if( fragName.equals("HomeFragment") )
        {
            HomeFragment homeFragment = (HomeFragment) currentFragment;
            homeFragment.showLoginAndSign();
        }
    }

    /**
     * With force, the home feed is always reloaded; without force, it is reloaded only when empty.
     * Either reload clears bNeedUpdateHome.
     */
    public      void    getHomePage(boolean forceUpdateHomepage)
    {
        String fragName = instance.currentFragment.getClass().getSimpleName();
        if( fragName.equals("HomeFragment") )
        {
            HomeFragment homeFragment = (HomeFragment) currentFragment;
            if( forceUpdateHomepage == true )
            {
                homeFragment.net_sendGetArticleHomepage(true);
                bNeedUpdateHome = false;
            }
            else
            {
                if( homeFragment.isEmptyArticleHomepage() )
                {
                    homeFragment.net_sendGetArticleHomepage(true);
                    bNeedUpdateHome = false;
                }
            }
        }
    }


    /**
     * Takes the passed UserInfo as the current user, blanks both password fields in memory and
     * saves the token and openid.
     */
    public      void    loginSucc(UserInfo userInfo)
    {
        this.userInfo = userInfo;
        this.userInfo.password = "";
        this.userInfo.passwordMd5 = "";

        MainActivity.instance.saveToken();
        MainActivity.instance.saveWechatOpenId();
        MainActivity.instance.isLogined = true;
        bNeedUpdateHome = true;
        isAnonymouseLogined = false;

        // 重建WebSocket
        if( webSocketClient != null ) webSocketClient.stop();
        // Any old socket is stopped before a new one is made, so at most one client created here
        // stays active; it connects with the new user id.
        webSocketClient = new WebSocketClient(MainActivity.instance.getUserId_2());
        webSocketClient.start();
    }

    /**
     * Sends a daily sign-in for the current user id with the token as Authorization, then handles
     * the reply on the main thread.
     */
    public      void    net_userSignin()
    {
        if( warningLogin(this) ) return;

        // isLogining blocks a second request until the first one fails or answers; both callbacks
        // reset it.
        if( isLogining ) return;
        isLogining = true;

        OkHttpClient client = MyApplication.getOkHttpClient();

        long id = MainActivity.instance.userInfo.id;
        // 构建 POST 请求参数
        FormBody formBody = new FormBody.Builder()
                .add("id", String.valueOf(id))
                .build();

        Request request = new Request.Builder()
                .url("https://app.rental-host.example/haofangduo/user/signin")
                .addHeader("Authorization", MainActivity.instance.getToken())
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                isLogining = false;
                Log.e(TAG, "net_userSignin onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                isLogining = false;
                if( response.code() == 200 )
                {
                    // The body is read on OkHttp's worker thread, and only the parsed string is
                    // posted to the main looper, because handleSignin shows toasts.
                    String result = response.body().string();

                    // 切换到主线程处理 UI 更新
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                handleSignin(result);
                            } catch (JSONException e) {
                                Log.e(TAG, "net_userSignin parse -> result : " + e.toString());
                            }
                        }
                    });
                }
                else
                {
                    Log.e(TAG, "net_userSignin  -> onResponse -> result 失败: " + response);
                    response.close();
                }
            }
        });
    }

    //微信分享网页
    public void shareWebPage(String webpageUrl, String title, String description, Bitmap thumbBmp, boolean isTimeline) {
        if (weChatUtil == null) {
            return;
        }
        weChatUtil.shareWebPage(webpageUrl, title, description, thumbBmp, isTimeline);
    }
    /**
     * A code of "1" shows the server message. Any other code treats data as the new point total:
     * with 10 points before and "15" returned, pointcount becomes 15, signcount rises by 1 and the
     * toast says +5.
     */
    public void handleSignin(String result) throws JSONException
    {
        JSONObject object = new JSONObject(result);
        String szData = object.getString("data");
        String strCode = object.getString("code");
        if( strCode.equals("1") )
        {
            String szMessage = object.getString("message");
            showToast(this, szMessage);
        }
        else
        {
            int oldPointCount = userInfo.pointcount;
            // Integer.parseInt throws NumberFormatException when data is not a whole number, and
            // that exception is not caught by the JSONException handler in the caller.
            userInfo.pointcount = Integer.parseInt(szData);
            userInfo.signcount++;
            int addPointCount = userInfo.pointcount - oldPointCount;
            showToast(this, "签到成功，积分增加" + String.format("%d", addPointCount));
        }
    }

    /**
     * With INTERNET granted, only logs whether any network is connected or connecting; otherwise
     * it asks for the permission unless the system says a rationale should be shown first.
     */
    public      void    initCheckInternetPermission()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED)
        {
            // 检查网络连接状态
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (isConnected)
                Log.v(TAG, "网络连接-正常");
            else
                Log.e(TAG, "网络连接-异常");
        }
        else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.INTERNET))
        {
            // 无需向用户解释时直接请求权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.INTERNET},
                    Config.PERMISSION_INTERNET_CODE);
        }
    }

    /**
     * The context must be an Activity or the cast throws. Returns null when that activity is
     * finishing or destroyed; otherwise the caller owns the shown dialog and must dismiss it.
     */
    public Dialog showNetWaiting(Context context) {
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return null;
        Dialog iosDialog = new Dialog(context);
        iosDialog.setContentView(R.layout.waiting_dialog);
        Window window = iosDialog.getWindow();
        // A transparent window background without FLAG_DIM_BEHIND leaves only the layout's own
        // spinner visible over the unchanged screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        iosDialog.setCancelable(false);
        // 显示对话框
        iosDialog.show();
        return iosDialog;
    }

    public List<String> picTempFilepathList;
    /**
     * Deletes each listed file that still exists. After the loop the list reference is set to
     * null, so the next user has to create a new list.
     */
    public void delTempFilepathList()
    {
        if( picTempFilepathList == null ) return;
        for( int i=0;i<picTempFilepathList.size();++i )
        {
            String file = picTempFilepathList.get(i);
            File f = new File(file);
            if( f.exists() )
            {
                picTempFilepathList.remove(i);
                --i; // 删除后下一个元素前移到当前位置
                f.delete();
            }
        }
        picTempFilepathList = null;
    }

    /**
     * draft == 0 means published and any other value means saved as draft; either way, OK returns
     * RESULT_OK with the article in "ArticleInfo" and finishes the context, which must be an
     * Activity.
     */
    public void issuSuccess(Context context, ArticleInfo articleInfo, int draft)
    {
        String strMsg;
        String strTitle;
        if( draft == 0 )
        {
            strTitle = "发布成功";
            strMsg = "您可以前往：【我的】-【我的发布】查看" + "\n点击确定后返回前一页面";
        }
        else
        {
            strTitle = "保存成功";
            strMsg = "您可以前往：【我的】-【草稿箱】重新修改和发布" + "\n点击确定后返回前一页面";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(strMsg)
                .setTitle(strTitle)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Intent it=new Intent();
                        ((Activity)context).setResult(RESULT_OK,it);
                        it.putExtra("ArticleInfo", articleInfo);
                        ((Activity)context).finish();
                    }
                }).setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void saveNofityByVibrate()
    {
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("notifybyvibrate", notifybyvibrate);
        editor.apply();
    }

    /**
     * Stores the picked city and persists it. Integer.parseInt throws on a non-numeric citycode.
     * Choosing a city also clears the "do not remind" city name.
     */
    public void setCityInfo(String provincename, String cityname, String countyname, String citycode, double lat, double lon) {
        this.provincename = provincename;
        this.cityname = cityname;
        this.countyname = countyname;
        this.citycode = Integer.parseInt(citycode);
        this.cityLat = lat;
        this.cityLon = lon;

        // Example: province "X省" with an empty city takes the county name as the city. If the city
        // is still empty, the province name is used, so the stored city name is non-empty whenever
        // the province name is.
        if( this.provincename.contains("省") && this.cityname.isEmpty() )
        {
            this.cityname = this.countyname;
        }
        if( this.cityname.isEmpty() ) this.cityname = this.provincename;

        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("provincename", this.provincename);
        editor.putString("cityname", this.cityname);
        editor.putString("countyname", this.countyname);
        editor.putInt("citycode", this.citycode);
        editor.putFloat("lat",(float)lat);
        editor.putFloat("lon",(float)lon);

        // 选择了新的城市，取消不提醒
        editor.putString("CancelNoticeCityName", "");
        strCancelNoticeCityName = "";
        editor.apply();
    }

    /**
     * Changes only the names; citycode and coordinates keep their earlier values unless
     * setCityLatLon is called as well.
     */
    public void setCityCountyName(String cityname, String countyname)
    {
        this.cityname = cityname;
        this.countyname = countyname;

        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cityname", cityname);
        editor.putString("countyname", countyname);
        editor.apply();
    }

    public void setCityLatLon(double lat, double lon)
    {
        cityLat = lat;
        cityLon = lon;

        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("lat",(float)lat);
        editor.putFloat("lon",(float)lon);
        editor.apply();
    }

    /**
     * Records the place of the last fix in memory and in preferences; lastcity and lastcounty are
     * used by lastCountyIsInSelectedCity.
     */
    public void saveLastCityCountyLatLon(String lastcity, String lastcounty, double lat, double lon)
    {
        Log.v(TAG, String.format("保存最后的城市:%s, 区：%s, lat:%.4f, lon:%.4f", lastcity, lastcounty, lat, lon));

        lastLat = lat;
        lastLon = lon;
        this.lastcity = lastcity;
        this.lastcounty = lastcounty;
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("lastlat", (float) lat);
        editor.putFloat("lastlon", (float) lon);
        editor.putString("lastcity", lastcity);
        editor.putString("lastcounty", lastcounty);
        editor.apply();
    }

    /**
     * Shows a full-width, non-cancelable overlay at the top of the screen with the reason for a
     * permission request.
     */
    public void showPermissionExplanationOverlay(Context context, String explanation)
    {
        Log.v(TAG, "显示顶部提示对话框");
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_permission_explanation);
        // Kept in explanationDialog so that onRequestPermissionsResult can dismiss it when the
        // system answers.
        explanationDialog = dialog;

        // 关键：设置为顶部对齐，全宽，高度自适应，不影响底部
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP); // 靠顶部

            // 设置背景为半透明
            window.setBackgroundDrawable(new ColorDrawable(0)); // 清除默认背景
            dialog.getWindow().getDecorView().setBackgroundColor(Color.argb(150, 0, 0, 0)); // 半透明

            // 防止点击外部关闭对话框
            dialog.setCancelable(false);
        }

        TextView tvExplanation = dialog.findViewById(R.id.explanation_text);
        if (tvExplanation != null)
        {
            tvExplanation.setText(explanation);
            tvExplanation.setTextColor(0xFFFF0000); // 确保文字颜色明显
        }
        else
        {
            Log.e(TAG, "未找到 explanation_text TextView");
        }

        dialog.show();
    }

    /**
     * Stops with a toast only when location was refused earlier and is still not granted.
     * Otherwise LocationManager starts at once, with a fused-provider fallback checked after ten
     * seconds.
     */
    public void startLocation(Context context)
    {
        if( locationIsRefuse.equals("1") )
        {
            if(!checkLocationPermission(context))
            {
                showToast(context, "请先在系统里为本APP开启定位权限");
                return;
            }
        }

        Log.v(TAG, "startLocation 开始定位...");

        // 优先使用 LocationManager
        startWithLocationManager(context);

        // 设置超时检测
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The fallback runs only if no live fix has arrived and no fused callback is already
            // registered.
            if (!isLocationSucc && locationCallback == null) {
                Log.w(TAG, "LocationManager未返回位置，尝试FusedLocationProvider");
                startWithFusedLocationProvider(context);
            }
        }, 10000);
    }

    /**
     * Returns quietly without permission. An earlier listener is removed first so that repeated
     * calls do not leave two listeners active.
     */
    private void startWithLocationManager(Context context)
    {
        if (!checkLocationPermission(context)) return;

        if (locationManager != null && locationListener != null) locationManager.removeUpdates(locationListener);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 获取最后一次已知位置
        try {
            // Takes the newer of the GPS and network cached fixes; it is handled as a last-known
            // position and does not stop the live updates requested below.
            Location lastLocation = getBetterLocation(
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER),
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            );

            if (lastLocation != null) {
                Log.v(TAG, "LocationManager获取到最后位置");
                handleLocationOnMainThread(lastLocation, true);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "LocationManager权限异常", e);
            return;
        }

        // 设置位置监听器
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null)
                {
                    Log.v(TAG, "LocationManager获取到新位置");
                    handleLocationOnMainThread(location, false);
                    stopLocation();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {}

            @Override
            public void onProviderEnabled(String provider) {}

            @Override
            public void onProviderDisabled(String provider) {}
        };

        // 请求位置更新
        try {
            // Both providers use at least 3 seconds and 10 metres between updates and share the
            // same listener, so whichever answers first wins.
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    3000,     // 最小时间间隔3秒
                    10,       // 最小距离10米
                    locationListener,
                    Looper.getMainLooper()
            );

            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    3000,
                    10,
                    locationListener,
                    Looper.getMainLooper()
            );
        } catch (SecurityException e) {
            Log.e(TAG, "LocationManager请求更新失败", e);
        }
    }

    /**
     * The client is fetched again on every call; a non-null locationCallback means updates are
     * already running, and the method returns before asking again.
     */
    private void startWithFusedLocationProvider(Context context)
    {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        // This check comes before the permission check and the new callback, so a second call
        // cannot register a second callback.
        if (locationCallback != null) {
            Log.v(TAG, "FusedLocationProvider已在运行");
            return;
        }

        if (!checkLocationPermission(context)) return;

        // 获取最后已知位置
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null)
                    {
                        Log.v(TAG, "FusedLocationProvider获取到最后位置");
                        handleLocationOnMainThread(location, true);
                    }
                })
                .addOnFailureListener(e -> Log.e(TAG, "FusedLocationProvider获取最后位置失败", e));

        // 创建位置请求
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(3000)         // 3秒更新间隔
                .setFastestInterval(1000); // 最快1秒更新

        // 创建位置回调
        locationCallback = new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResult)
            {
                if (locationResult == null) return;

                Location location = locationResult.getLastLocation();
                if (location != null) {
                    handleLocationOnMainThread(location, false);
                    // 获取到位置后立即停止
                    stopLocation();
                }
            }
        };

        // Updates arrive on the main looper every 3 s, or as often as every 1 s, until the first
        // result calls stopLocation.
        fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper());
    }

    /**
     * Each source is removed independently; the finally blocks null the listener and callback even
     * if removal throws, so the next startLocation can register again.
     */
    public void stopLocation() {
        // 停止LocationManager
        if (locationManager != null && locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
                Log.v(TAG, "停止LocationManager定位更新");
            } catch (Exception e) {
                Log.e(TAG, "停止LocationManager失败", e);
            } finally {
                locationListener = null;
            }
        }

        // 停止FusedLocationProvider
        if (fusedLocationClient != null && locationCallback != null)
        {
            try {
                fusedLocationClient.removeLocationUpdates(locationCallback);
                Log.v(TAG, "停止FusedLocationProvider定位更新");
            } catch (Exception e) {
                Log.e(TAG, "停止FusedLocationProvider失败", e);
            } finally {
                locationCallback = null;
            }
        }
    }

    /**
     * True if either fine or coarse location is granted; a coarse-only grant is enough to start.
     */
    private boolean checkLocationPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null argument yields the other one. With two fixes, the later timestamp wins and equal
     * times pick location2, the network fix.
     */
    private Location getBetterLocation(Location location1, Location location2) {
        if (location1 == null) return location2;
        if (location2 == null) return location1;

        return location1.getTime() > location2.getTime() ? location1 : location2;
    }

    /**
     * Results can come from library callbacks, so handling is always posted to the main looper
     * before it touches fragments or activities.
     */
    private void handleLocationOnMainThread(Location location, boolean isUserLastLocation)
    {
        new Handler(Looper.getMainLooper())
                .post(() -> handleLocation(location, isUserLastLocation));
    }

    /**
     * A last-known fix is always sent for a county lookup. A live fix is looked up again only when
     * it moved from lastLat/lastLon or no last-known fix was resolved before. Both branches then
     * show success on the home fragment.
     */
    private void handleLocation(Location location, boolean isUserLastLocation)
    {
        // NetGetTianditu receives the stored last coordinates together with the new ones, so the
        // request can compare old and new positions.
        if( isUserLastLocation )
        {
            NetGetTianditu.net_sendGetCountyByLatLonInInitLocation(MainActivity.instance, MainActivity.instance.lastLat, MainActivity.instance.lastLon,
                    location.getLatitude(), location.getLongitude() );
            isUseLastLocation = true;
            String fragName = MainActivity.instance.currentFragment.getClass().getSimpleName();
            if( fragName.equals("HomeFragment") )
            {
                HomeFragment homeFragment = (HomeFragment) MainActivity.instance.currentFragment;
                if( homeFragment != null ) homeFragment.showLocationSucc();
            }
            Log.v(TAG, "👍 handleLocation 使用最后的位置-经纬度：" + location.getLatitude() + "   " + location.getLongitude() );
        }
        else
        {
            // Example: if a last-known fix was already resolved and the live fix equals
            // lastLat/lastLon according to FormatUtil.isLatLonEqual, the lookup is skipped; a
            // different position or no earlier resolution triggers it.
            Log.v(TAG, "✅ handleLocation 定位成功：最新的位置-经纬度：" + location.getLatitude() + "   " + location.getLongitude() );
            // 经纬度与上次相同且已通过最后位置获取过城市和区县信息时，不再重新获取
            if( !FormatUtil.isLatLonEqual(MainActivity.instance.lastLat, MainActivity.instance.lastLon, location.getLatitude(), location.getLongitude() )
                    || !isUseLastLocation )
            {
                if( !isUseLastLocation ) Log.v(TAG, "✅ handleLocation 定位成功，但这之前没有通过 isUserLastLocation 获取城市和区县信息，即没有收到过：LastKnownLocation");

                Log.v(TAG, "✅ handleLocation setLocation 新旧经纬度超过10米，重新获取城市和区县信息，原来的：" + MainActivity.instance.lastLat + "   " + MainActivity.instance.lastLon
                        +", 获取的：" + location.getLatitude() + "   " + location.getLongitude() );
                NetGetTianditu.net_sendGetCountyByLatLonInInitLocation(MainActivity.instance, MainActivity.instance.lastLat, MainActivity.instance.lastLon,
                        location.getLatitude(), location.getLongitude() );
            }

            // Set only for live fixes; the ten-second fallback in startLocation checks it.
            isLocationSucc = true;
            String fragName = MainActivity.instance.currentFragment.getClass().getSimpleName();
            if(fragName.equals("HomeFragment"))
            {
                HomeFragment homeFragment = (HomeFragment) MainActivity.instance.currentFragment;
                if( homeFragment != null )
                    homeFragment.showLocationSucc();
            }
        }

        // The fix is forwarded only when locationContext is an Activity. A destroyed activity gets
        // no callback: if the position is unchanged, it is saved and handling ends.
        if (locationContext instanceof Activity)
        {
            Activity activity = (Activity) locationContext;
            if (activity.isFinishing() || activity.isDestroyed())
            {
                Log.e(TAG, "handleLocation : Activity is destroyed, skip redraw, 应该是从 MapView 里返回HomeFragment");
                if( FormatUtil.isLatLonEqual(MainActivity.instance.lastLat, MainActivity.instance.lastLon, location.getLatitude(), location.getLongitude() ) )
                {
                    MainActivity.instance.saveLastLatLon(location.getLatitude(), location.getLongitude());
                    Log.v(TAG, "原已保存的最后-经纬度：" + MainActivity.instance.lastLat + "   " + MainActivity.instance.lastLon );
                    Log.v(TAG, "⛔ handleLocation 之前获取的最后位置与实时返回的位置相差不足10米：不再处理后续 1" );
                    return;
                }
            }
            else
            {
                // Dispatch goes by simple class name; screens other than these three receive
                // nothing, and MainActivity's own setLocation is empty.
                switch (activity.getClass().getSimpleName())
                {
                    case "MapSelectActivity":
                        Log.v(TAG, "进入 MapSelectActivity-setLocation");
                        ((MapSelectActivity) activity).setLocation(location, isUserLastLocation);
                        break;
                    case "SearchResultActivity":
                        Log.v(TAG, "进入 SearchResultActivity-setLocation");
                        ((SearchResultActivity) activity).setLocation(location, isUserLastLocation);
                        break;
                    case "MainActivity":
                        Log.v(TAG, "进入 MainActivity-setLocation");
                        ((MainActivity) activity).setLocation(location, isUserLastLocation);
                        break;
                }

                Log.v(TAG, "In handleLocation 原来的：" + lastLat + "   " + lastLon  +", 获取的：" + location.getLatitude() + "   " + location.getLongitude()  );

                // Saves the new position as the last one after the target screen has been updated.
                MainActivity.instance.saveLastLatLon(location.getLatitude(), location.getLongitude());
                Log.v(TAG, "In handleLocation 保存和设置经纬度：" + location.getLatitude() + "   " + location.getLongitude()  );

                // 上次保存的位置
                Location prefLocation = new Location("");
                prefLocation.setLatitude(MainActivity.instance.lastLat);
                prefLocation.setLongitude(MainActivity.instance.lastLon);

                // 新旧经纬度相差不大，就不处理了
                if( location.distanceTo(prefLocation) < 10 )
                {
                    Log.v(TAG, "⛔ handleLocation 之前获取的最后位置与实时返回的位置相差不足10米：不再处理后续 2" );
                    return;
                }
            }
        }
    }

    /**
     * Returns false only when location was refused before and is still missing; otherwise it
     * records the context and either requests permission or starts location, and returns true.
     */
    public boolean initLocation(Context context)
    {
        if( locationIsRefuse.equals("1") )
        {
            if (!(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    !(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) )
            {
                showToast(context, "请先在系统里为本APP开启定位权限");
                return false;
            }
        }

        // Stored before the permission request so that onRequestPermissionsResult can restart
        // location for the same screen.
        this.locationContext = context;
        if( context instanceof Activity )
            Log.v(TAG, "initLocation... in : " + ((Activity) context).getClass().getSimpleName() );

        // 检查权限
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) )
        {
            // The context is cast to Activity for requestPermissions, so this path needs an
            // Activity.
            String explanation = "我们需要获取您的位置权限，以便为您提供当地城市及附近的房源服务";
            Log.v(TAG, "initLocation 请求权限");
            delayOneSecondShowPermissionExplanation(context, explanation);
            // FINE and COARSE are requested together, under code 202. The explanation overlay appears one second
            // later and is dismissed when the result arrives.
            ActivityCompat.requestPermissions((Activity)context,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    Config.PERMISSION_LOCATION_CODE);
        }
        else
        {
            Log.v(TAG, "initLocation 权限在之前已经Granded");
            // startLocation checks locationIsRefuse again, but that check passes here because
            // permission is already granted.
            startLocation(context);
        }
        return true;
    }

    public void delayOneSecondShowPermissionExplanation(Context context, String explanation)
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                showPermissionExplanationOverlay(context, explanation);
            }
        }, 1000);
    }


    /*
            重写父类方法onRequestPermissionsResult()，监听权限申请结果
        */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The overlay is dismissed for every request code, so it never stays up after the system
        // dialog closes.
        if( instance.explanationDialog != null )
        {
            instance.explanationDialog.dismiss();
            instance.explanationDialog = null;
        }

        switch (requestCode) {
            case Config.PERMISSION_INTERNET_CODE:
                break;
            case Config.PERMISSION_LOCATION_CODE:
                Log.v(TAG, "PermissionsResult: ...");
                //使用 grantResults.length 是否大于 0 判断是否有结果，并根据精确或大致定位权限是否已授予判断用户是否同意/禁止了权限申请。
                if (grantResults.length > 0 && checkLocationPermission(this))
                {
                    // 用户同意申请权限
                    Log.v(TAG, "PermissionsResult: Granded");
                    // Location restarts for the screen saved by initLocation, not for this
                    // activity.
                    try {
                        startLocation(locationContext);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    //用户拒绝权限申请
                    Log.e(TAG , "PermissionsResult: Rejected");
                    showToast(this, "PermissionsResult: 缺少权限");
                    // Persisted so that later calls to initLocation and startLocation show a toast
                    // instead of asking again.
                    locationIsRefuse = "1";
                    saveLocationIsRefuse();
                }
                break;
        }
    }

    /**
     * Thin wrappers over the shared aliOnePassLogin helper; lunchAliOnePassLogin shows a toast
     * when initialization did not succeed.
     */
    public void initAliOnePass(String aliOnePassAndroidKey)
    {
        aliOnePassLogin.initAliOnePass(aliOnePassAndroidKey);
    }

    public void lunchAliOnePassLogin(Context context)
    {
        if( !aliOnePassLogin.isInitSucc() )
        {
            MainActivity.instance.showToast( this,"调用本机号码一键登录失败");
            return;
        }
        aliOnePassLogin.lunchLoginOne(context);
    }

    public void handleAliOnePassLogin(boolean isSuccessLogin)
    {
        aliOnePassLogin.handleAliOnePassLogin(isSuccessLogin);
    }

    /**
     * Saves the context for WeChat binding, then picks a route: the name-and-password screen if a
     * username is saved, else one-pass login if it is ready, else the SMS login screen.
     */
    public void login(Context context)
    {
        mPrevContextWecharLogin = context;
        if (instance.haveUsername())
        {
            Intent intent = new Intent(context, LoginUserActivity.class);
            startActivity(intent);
        }
        else if(aliOnePassLogin.isInitSucc())
        {
            aliOnePassLogin.lunchLoginOne(context);
        }
        else
        {
            Intent intent = new Intent(context, LoginSmsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens WebViewActivity on a page whose path is strName appended to a fixed base address, with
     * strTitle as the page title.
     */
    public void net_getSystemInfoType(String strTitle, String strName)
    {
        String strWebUrl = "https://app.rental-host.example/haofangduo/appinfo/" + strName;

        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bdl = new Bundle();
        bdl.putString("webTitle", strTitle);
        bdl.putString("webUrl", strWebUrl);
        intent.putExtras(bdl);
        startActivity(intent);
    }

    /**
     * Returns -1 when no highlight category has that exact name; hightlightsCategory must already
     * be loaded.
     */
    public long highlightsCategoryNameToCategoryId(String categoryName)
    {
        for( int i=0;i<MainActivity.instance.hightlightsCategory.size();++i )
        {
            if( MainActivity.instance.hightlightsCategory.get(i).name.equals(categoryName)  )
            {
                return MainActivity.instance.hightlightsCategory.get(i).categoryid;
            }
        }
        return -1;
    }

    // 上次的区县是否在当前城市下
    public      boolean     lastCountyIsInSelectedCity()
    {
        // True only if a county listed under the current city (issuname equals cityname) has the
        // name stored in lastcounty.
        for( int i=0;i<countyList.size();++i )
        {
            if( countyList.get(i).issuname.equals(cityname) )
            {
                if( countyList.get(i).name.equals(lastcounty))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries the store details page for this package first; if no app handles that, opens the
     * version argument as a URI in a browser.
     */
    public static void openAppInMarket(Context context, String version)
    {
        try
        {
            // 使用市场意图打开应用详情页
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从非活动上下文启动需要此标志
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // 如果没有市场应用，则打开浏览器
            Uri uri = Uri.parse(version);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The message shows the new version name and notes; OK closes the dialog and opens the store
     * or the version address.
     */
    public void showUpdateNewAppVersion(String appversion, String version, String appversionnote)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String strMsg = "发现新版本 : " + appversion + "\n" + appversionnote;
        String strTitle = "提示";
        MainActivity activity = this;
        builder.setMessage(strMsg)
                .setTitle(strTitle);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openAppInMarket(activity, version);
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Does nothing when notifybyvibrate is 0; any other value gives one 200 ms vibration.
     */
    public void vibratorOnce()
    {
        if( notifybyvibrate == 0 ) return;

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200); // 震动 200 毫秒
    }

    /**
     * Switches the chat icon to the unread variant; the chat item must be in the menu, which
     * deleteChatMenu removes.
     */
    public void setNewMsgFlag()
    {
        BottomNavigationView navView = findViewById(R.id.nav_view);

        MenuItem Item = navView.getMenu().findItem(R.id.navigation_dashboard);
        Item.setIcon(R.drawable.talkmsg_icon_noselected_newmsg);
    }

    /**
     * Without a WebSocket nothing happens. The icon is changed only when supportChat is true: the
     * normal icon when active, the unselected icon otherwise.
     */
    public void setActivitingNewMsgFlag(boolean active)
    {
        if( instance.webSocketClient == null ) return;

        // 传递当前活动实例给 WebSocketClient
        instance.webSocketClient.setActivity(this);
        instance.webSocketClient.clearNewMsgFlag();

        if( !supportChat ) return;

        BottomNavigationView navView = findViewById(R.id.nav_view);
        MenuItem Item = navView.getMenu().findItem(R.id.navigation_dashboard);
        if( active )
            Item.setIcon(R.drawable.talkmsg_icon);
        else
            Item.setIcon(R.drawable.talkmsg_icon_noselected);
    }

    //  在 chat页 调用
    public void setWebSocketParam(Activity pActivity, ImageView ivMsgIcon)
    {
        // Points the socket at the chat screen and its icon view, replacing this activity as the
        // receiver set by setActivitingNewMsgFlag.
        if( webSocketClient == null ) return;

        // 传递当前活动实例给 WebSocketClient
        instance.webSocketClient.setActivity(pActivity);
        instance.webSocketClient.setImageView(ivMsgIcon);
    }
    public void clearNewMsgFlag()
    {
        if( webSocketClient == null ) return;

        webSocketClient.clearNewMsgFlag();
    }
    /**
     * Reports a new message only while the socket is connected; a disconnected client gives false
     * even if its flag is set.
     */
    public boolean hasNewMsg()
    {
        if( webSocketClient == null ) return false;
        return webSocketClient.isConnected() && webSocketClient.isHasNewMsg;
    }
    public boolean webSocketClientIsConnected()
    {
        if( webSocketClient == null ) return false;
        return webSocketClient.isConnected();
    }
    public void showToast(Context context, String strMsg)
    {
        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
    }
    public void showToastShort(Context context, String strMsg)
    {
        Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Posts to the main looper so worker threads can call it; it always shows on
     * MainActivity.instance, not on the caller's screen.
     */
    public void showToastInMain(String strMsg)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.instance, strMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Skipped when the count is 0; for example 12 shows "为您找到12套房源".
     */
    public void shownTotalHouseCountToast()
    {
        if( nTotalHouseCount == 0 ) return;
        Toast.makeText(this, String.format("为您找到%d套房源", nTotalHouseCount), Toast.LENGTH_SHORT).show();
    }
    public String getProvinceName() {
        return provincename;
    }
    public String getCityName() {
        return cityname;
    }
    public int getCityCode() {
        return citycode;
    }
    public String getCountyName() {
        return countyname;
    }
    public double getLat() {
        return cityLat;
    }
    public double getLon() {
        return cityLon;
    }
    public boolean getIsLogin() {
        return isLogined;
    }
    /**
     * Returns the nickname if one is set, else FormatUtil.lastFour of the username, else of the
     * openid. nickname and username must not be null.
     */
    public String  getHidename()
    {
        if( !MainActivity.instance.userInfo.nickname.isEmpty() )
            return MainActivity.instance.userInfo.nickname;
        if( !MainActivity.instance.userInfo.username.isEmpty() )
            return FormatUtil.lastFour(MainActivity.instance.userInfo.username);
        return FormatUtil.lastFour(MainActivity.instance.userInfo.openid);
    }
    public String getUsername() {
        return userInfo.username;
    }
    public void setUsername(String username) {
        userInfo.username = username;
    }
    public String getToken() {
        return userInfo.token;
    }
    public String getUserPicUrl() { return userInfo.userpic; }
    /**
     * Both getters tolerate a null userInfo, returning 0 and "" instead of throwing.
     */
    public long getUserId_2() { return userInfo == null ? 0 : userInfo.id; }
    public String getOpenId() { return userInfo == null ? "" : userInfo.openid; }
    public String getTakingPhotoUrl()
    {
        // Picks index 0 to 4 at random, so Config.TAKING_PHOTO needs at least five entries.
        int i = new Random().nextInt(5);
        return "http://rental-host.example/appinfo/" + Config.TAKING_PHOTO[i];
    }
    /**
     * These fixed cache names are shared, so each new recording or capture overwrites the previous
     * one.
     */
    public String getTempSoundFilename()
    {
        return getApplicationContext().getCacheDir().getAbsolutePath() + "/tempsound.aac";
    }
    public String getTempImageFilename()
    {
        return  getApplicationContext().getCacheDir().getAbsolutePath() + "/tempimage.jpg";
    }
    public String getTempVideoFilename()
    {
        return  getApplicationContext().getCacheDir().getAbsolutePath() + "/tempvideo.mp4";
    }
    /**
     * Named by the current millisecond time, so unlike getTempVideoFilename, calls made at
     * different milliseconds get separate files.
     */
    public String createTempVideoFilename()
    {
        return  getApplicationContext().getCacheDir().getAbsolutePath() + "/" + String.valueOf(System.currentTimeMillis()) + ".mp4";
    }
    public String getTalkmsgCacheDir()
    {
        return getApplicationContext().getDataDir().getAbsolutePath() + "/talkmsgcache";
    }

    /**
     * Name-to-id and id-to-name lookups in categoryOneList; a missing entry gives 0 or "". The id
     * is cast from long to int.
     */
    public int getRenttypeId(String strRenttype)
    {
        for (int i=0;i<categoryOneList.size();++i)
        {
            if( categoryOneList.get(i).name.equals(strRenttype))
            {
                return (int)(categoryOneList.get(i).categoryid);
            }
        }
        return 0;
    }
    /**
     * Compares the long categoryid with the int argument after widening.
     */
    public String getRenttype(int renttypeid)
    {
        for (int i=0;i<categoryOneList.size();++i)
        {
            if( categoryOneList.get(i).categoryid == renttypeid )
            {
                return categoryOneList.get(i).name;
            }
        }
        return "";
    }
    /**
     * Same lookups over categoryTwoList for house types.
     */
    public int getHousetypeId(String strRenttype)
    {
        for (int i=0;i<categoryTwoList.size();++i)
        {
            if( categoryTwoList.get(i).name.equals(strRenttype))
            {
                return (int)(categoryTwoList.get(i).categoryid);
            }
        }
        return 0;
    }
    public String getHousetype(int housetypeid)
    {
        for (int i=0;i<categoryTwoList.size();++i)
        {
            if( categoryTwoList.get(i).categoryid == housetypeid)
            {
                return categoryTwoList.get(i).name;
            }
        }
        return "";
    }
    /**
     * Joins version name and code with a dot; name "1.2" and code 5 give "1.2.5".
     */
    public String getAppVersion()
    {
        return AppUtil.getVersionName(this) + "." + AppUtil.getVersionCode(this);
    }

    /**
     * Stops the WebSocket, releases the one-pass helper and removes any location updates, so none
     * of these keep running after the activity is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Manually close the socket when the activity is destroyed
        if( webSocketClient != null )
            webSocketClient.stop();
        webSocketClient = null;

        aliOnePassLogin.destroyHelper();
        stopLocation();  // 确保资源释放
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Empty on purpose: handleLocation can route a fix to this class, and this class takes no
     * action on it.
     */
    public void setLocation(Location location, boolean isUserLastLocation) {}
}
