/*
 * Robolectric tests that start the main activity against the test server that the base class
 * provides, and check what it does at start-up. They cover privacy consent, key fetching,
 * reference-list caching, login by saved token, release checks, location fixes, deep links, back
 * navigation and live chat alerts. A test sets up the device through the "MyPreferences" shared
 * preferences returned by prefs(), and sets up the server by changing server.state(). It changes
 * that state while holding a lock on the state object, because the test and the server share it.
 * Dialogs are read through alertMessage() and answered with press(), which settles the looper
 * after the click.
 */
package com.example.haoduofang.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.FirstPrivacyActivity;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.State;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.home.HomeFragment;
import com.example.haoduofang.ui.my.MyFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Start-up and the app shell. */
public class StartupJobsTest extends AppTestBase {

    /**
     * With no setup at all, the app starts on the home tab. Four items is the count while the
     * server leaves chat and AI switched on; the switch test below shows the count dropping to
     * three.
     */
    @Test
    public void opensOnHomeTabWithFourTabs() {
        MainActivity main = startMain();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        assertTrue(main.currentFragment instanceof HomeFragment);
    }

    @Test
    public void acceptingThePrivacyPolicyIsRemembered() {
        // Accepting the policy stores privacy=1. The second start reads that flag, so it launches
        // no privacy screen and getNextStartedActivity returns null.
        MainActivity main = startAccepted();
        assertEquals(1, main.getSharedPreferences("MyPreferences", 0).getInt("privacy", 0));
        // the next start asks no more
        MainActivity again = startMain();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void decliningThePrivacyPolicyClosesTheApp() {
        MainActivity main = startMain();
        FirstPrivacyActivity privacy = startNext(main, FirstPrivacyActivity.class);
        // The privacy screen's result only reaches main through returnResult; main finishing then
        // shows that a decline is handled as an exit.
        click(privacy, R.id.btn_cancel);
        returnResult(main, privacy);
        assertTrue(main.isFinishing());
    }

    @Test
    public void keysAreDecodedWithTheTransferKey() {
        MainActivity main = startAccepted();
        // Compares the plain key the server keeps in its reference "keys" object with the value
        // the activity ends up holding after it receives and decodes it.
        assertEquals(server.state().ref.object("keys").optString("tiandituKey"), main.tiandituKey);
        assertNotNull(main.weChatUtil);
    }

    @Test
    public void keysThatCannotBeFetchedCloseTheApp() throws IOException {
        // Set before the activity starts, so that its key request goes to a port where nothing
        // listens and fails.
        System.setProperty(MyApplication.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort());
        MainActivity main = startMain();
        FirstPrivacyActivity privacy = startNext(main, FirstPrivacyActivity.class);
        click(privacy, R.id.cb_privacy);
        click(privacy, R.id.btn_ok);
        returnResult(main, privacy);
        // The failure arrives after the network call, so the test polls. alertMessage returns ""
        // until a dialog is showing, so the check stays false until then.
        waitUntil(() -> "初始化地图交互系统失败，确定后退出！".equals(alertMessage()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        // After the failure the key is left at "", not null.
        assertEquals("", main.tiandituKey);
    }

    @Test
    public void serverSwitchesTurnChatAndAiOff() throws JSONException {
        // Both switches are set to "0" before the start. That removes the dashboard item (4 items
        // become 3) and hides the AI button on the My tab.
        synchronized (server.state()) {
            server.state().support.put("supportChat", "0");
            server.state().support.put("supportDeepseek", "0");
        }
        MainActivity main = startAccepted();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(3, nav.getMenu().size());
        assertNull(nav.getMenu().findItem(R.id.navigation_dashboard));
        click(main, R.id.navigation_notifications);
        settle();
        assertTrue(main.currentFragment instanceof MyFragment);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bt_ai).getVisibility());
    }

    @Test
    public void theDeviceIsRegisteredAnonymously() {
        MainActivity main = startAccepted();
        // Anonymous registration finishes after the start, so the test waits for it. The server
        // keys devices by the activity's uuid and counts exactly one visit for this first start.
        waitUntil(() -> main.isAnonymouseLogined);
        synchronized (server.state()) {
            assertEquals(1, server.state().devices.get(main.uuid).optInt("visits"));
        }
        assertFalse(main.getIsLogin());
    }

    @Test
    public void theSavedTokenLogsInAtStart() {
        // The saved token is a real one issued by the server. Logging in with it should fill
        // userInfo, keep the same token in prefs and start no other activity.
        User user = userWithToken("13800000006", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(main::getIsLogin);
        assertEquals(user.id, main.userInfo.id);
        assertEquals("13800000006", main.userInfo.username);
        assertEquals(main.userInfo.token, prefs().getString("token", ""));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The socket connects only after login, so the test waits for the server to mark the user
        // online.
        waitUntil(() -> server.socket().isOnline(user.id));
    }

    @Test
    public void aTokenTheServerRejectsLogsOutLocally() {
        // This token is well formed but was never issued, so the server rejects it.
        prefs().edit().putInt("privacy", 1).putString("username", "13800000016")
                .putString("token", "0123456789abcdef0123456789abcdef").commit();
        MainActivity main = startMain();
        waitUntil(() -> ShadowToast.showedToast("登录已过期，请重新登录"));
        settle();
        assertFalse(main.getIsLogin());
        // The default here is null, so getting "" back shows the key was overwritten with an empty
        // string, not removed.
        assertEquals("", prefs().getString("token", null));
        // A rejected login must not open the chat socket.
        assertNull(main.webSocketClient);
    }

    @Test
    public void referenceListsAreLoadedCachedAndReadAtTheNextStart() {
        MainActivity main = startAccepted();
        // The seven lists arrive in separate answers, so the test waits for all of them.
        waitUntil(() -> main.cityList != null && main.streetAllList != null && main.metroList != null
                && main.highlightsCommonuse != null && main.hightlightsCategory != null
                && main.categoryAllList != null && main.cityAdvertList != null);
        assertFalse(main.categoryOneList.isEmpty());
        assertFalse(main.categoryTwoList.isEmpty());
        // Categories are split by id: ids below 100 go to categoryOneList, ids of 100 and up go to
        // categoryTwoList.
        assertTrue(main.categoryOneList.get(0).categoryid < 100);
        assertTrue(main.categoryTwoList.get(0).categoryid >= 100);
        assertFalse(main.provinceList.isEmpty());
        assertFalse(main.countyList.isEmpty());
        // Four of the lists are cached as non-empty files under dataDir/my_files/<name>.txt, and
        // the geography and metro versions are saved so that a later start can compare them.
        for (String name : new String[]{"geography", "street", "metro", "highlights"}) {
            assertTrue(name, new File(main.getDataDir(), "my_files/" + name + ".txt").length() > 0);
        }
        assertEquals(server.state().geographyVersion(), prefs().getString("geographyversion", ""));
        assertEquals(server.state().metroVersion(), prefs().getString("metroversion", ""));

        // The next start has the cached lists as soon as it is created, before any answer.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNotNull(again.cityList);
        assertNotNull(again.streetAllList);
        assertNotNull(again.metroList);
        assertNotNull(again.highlightsCommonuse);
        settle();
    }

    @Test
    public void aNewerReleaseOffersTheUpdate() throws JSONException {
        synchronized (server.state()) {
            // A version newer than the installed app makes the start show the update dialog, which
            // begins with that version.
            server.state().release.put("appversioncode", "1.0.8");
        }
        MainActivity main = startAccepted();
        waitUntil(() -> alertMessage().startsWith("发现新版本 : 1.0.8"));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The positive button opens the store page built from the app's own package name.
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
    }

    @Test
    public void theCurrentReleaseAsksNothingAndChangedListsAreFetchedAgain() {
        startAccepted();
        String cached = prefs().getString("geographyversion", "");
        synchronized (server.state()) {
            // Bumping the revision changes geographyVersion(), so the cached value no longer
            // matches. The second start must fetch the list again and save the new version.
            server.state().geographyRevision++;
        }
        String changed = server.state().geographyVersion();
        assertNotEquals(cached, changed);
        startMain();
        waitUntil(() -> changed.equals(prefs().getString("geographyversion", "")));
        settle();
        // The release is current, so no dialog of any kind should appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aLocationFixSetsCityCountyAndTheLastLocation() {
        // The permission and a logged-in user are both needed for the fix to be reported to the
        // server.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        User user = userWithToken("13800000009", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(main::getIsLogin);
        // the city's area list sets the default county when it arrives: the fix comes after it
        waitUntil(() -> main.mycityAreaList != null);
        settle();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1247);
        fix.setLongitude(113.3612);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // The fix is given both wall-clock time and elapsed-realtime time, taken now.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);

        // The server thread writes user.lastCounty, so the test reads it under the same lock.
        waitUntil(() -> {
            synchronized (server.state()) {
                return "天河区".equals(user.lastCounty);
            }
        });
        assertEquals("广州市", user.lastCity);
        assertEquals("广州市", main.getCityName());
        assertEquals("天河区", main.getCountyName());
        assertEquals("天河区", prefs().getString("lastcounty", ""));
        // Coordinates are saved as floats, so they are compared with a tolerance of 1e-4.
        assertEquals(23.1247, prefs().getFloat("lastlat", 0), 1e-4);
        assertEquals(113.3612, prefs().getFloat("lastlon", 0), 1e-4);
        assertEquals("广州市", ((TextView) main.findViewById(R.id.tv_cityname)).getText().toString());
    }

    @Test
    public void aDeepLinkOpensTheListing() {
        Article listing;
        State state = server.state();
        // The listing is put into the server state directly, under the lock, with a fresh owner,
        // so that the detail screen has real data to load.
        synchronized (state) {
            User owner = state.newUser("13800000010");
            listing = new Article(state.newId("article"), owner.id);
            listing.text.put("title", "天河北路精装两房");
            listing.text.put("province", "广东省");
            listing.text.put("city", "广州市");
            listing.text.put("county", "天河区");
            listing.ints.put("renttypeid", 1);
            listing.ints.put("housetypeid", 100);
            listing.doubles.put("lat", 23.1400);
            listing.doubles.put("lon", 113.3300);
            listing.createtime = System.currentTimeMillis();
            listing.updatetime = listing.createtime;
            state.articles.listings.put(listing.id, listing);
        }
        prefs().edit().putInt("privacy", 1).commit();
        // The link carries the listing id as its propertyId query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("haofangduo://open?propertyId=" + listing.id));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        settle();
        ArticleInfoActivity detail = startNext(main, ArticleInfoActivity.class);
        // Main passes the parsed id on as the long extra "id".
        assertEquals(listing.id, detail.getIntent().getLongExtra("id", 0));
        settle();
        assertEquals("天河北路精装两房", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aDeepLinkWithANonNumberIdIsIgnored() {
        prefs().edit().putInt("privacy", 1).commit();
        // An id that is not a number must be dropped without starting any screen or closing the
        // app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("haofangduo://open?propertyId=abc"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertTrue(main.currentFragment instanceof HomeFragment);
    }

    @Test
    public void backReturnsToHomeAndHomeAsksBeforeExit() {
        MainActivity main = startAccepted();
        idle(Duration.ofSeconds(2));
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        click(main, R.id.navigation_notifications);
        settle();
        // Back from a non-home tab switches to home and does not exit.
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        assertTrue(main.currentFragment instanceof HomeFragment);

        main.getOnBackPressedDispatcher().onBackPressed();
        // Back on the home tab asks first. The negative button keeps the app open; a second back
        // followed by the positive button finishes it.
        assertEquals("【好多房】提醒您，确认退出吗？", alertMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aMessageFromAnotherUserRaisesTheAlertOnTheHomeTab() throws IOException {
        // Turns vibration on, so that a new message should also vibrate the device.
        prefs().edit().putInt("notifybyvibrate", 1).commit();
        AccountJobsTest.passwordUser(server.state(), "13800000012", "123456");
        MainActivity main = logIn("13800000012", "123456");
        waitUntil(main::webSocketClientIsConnected);
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertFalse(main.hasNewMsg());

        String senderToken;
        synchronized (server.state()) {
            // A second user with its own token sends the message over the plain HTTP endpoint, as
            // any other client would.
            senderToken = server.state().issueToken(server.state().newUser("13900000012"));
        }
        Request send = new Request.Builder()
                .url(server.url() + "/haofangduo/talkmessage/addtext")
                .addHeader("Authorization", senderToken)
                .post(new FormBody.Builder()
                        .add("recvid", String.valueOf(main.userInfo.id))
                        .add("datatype", "0")
                        .add("content", "您好，房子还在吗？")
                        .add("flag", "0")
                        .build())
                .build();
        // try-with-resources closes the response body.
        try (Response response = new OkHttpClient().newCall(send).execute()) {
            assertEquals(200, response.code());
        }

        waitUntil(main::hasNewMsg);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(R.drawable.talkmsg_icon_noselected_newmsg,
                shadowOf(nav.getMenu().findItem(R.id.navigation_dashboard).getIcon()).getCreatedFromResId());
        // The vibrator should have run for 200 ms.
        assertEquals(200, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    private static SharedPreferences prefs() {
        // Uses the same file name the activity reads; mode 0, used elsewhere in this class, is
        // MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /** A server user whose login token is saved on the device with the privacy policy accepted. */
    private User userWithToken(String phone, String openid) {
        User user;
        String token;
        // The user and token are created under the lock. commit() writes synchronously, so an
        // activity built right afterwards reads the saved token.
        synchronized (server.state()) {
            user = server.state().newUser(phone);
            user.openid = openid;
            token = server.state().issueToken(user);
        }
        prefs().edit().putInt("privacy", 1).putString("username", phone).putString("openid", openid)
                .putString("token", token).commit();
        return user;
    }

    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when there is no dialog or it was dismissed, so polling checks compare
        // against a string and never a null.
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void press(int button) {
        // Needs a dialog to exist; it clicks that dialog's button and then lets the result run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    private static int closedPort() throws IOException {
        // Binding to port 0 picks a free local port. The socket closes on return, so connections
        // to that port are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }
}
