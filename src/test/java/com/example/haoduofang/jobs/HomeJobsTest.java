/*
 * Robolectric tests of the home tab against the test `server`: the city's listing feed and its
 * paging, the category pager, the rent-type strip, the city picker, the prompt to switch to a
 * located city, city adverts and the popup announcement. Listings are written straight into the
 * server's `State` under its lock by the `listing` helper. The app is then started fresh,
 * restarted after acceptance (`startAgain`) or restarted with location permission
 * (`startLocated`). Assertions read views, started intents, the `MyPreferences` shared preferences
 * and fields of `MainActivity`. Dialogs are told apart by a view only they contain: the
 * don't-remind box for the city prompt, the action button for the announcement.
 */
package com.example.haoduofang.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.State;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.community.CommunitySearchActivity;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.home.ArticleWaterfallAdapter;
import com.example.haoduofang.ui.loan.LoanCalcActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.ui.webview.WebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home tab. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Only the 广州市 listing should appear, because the app starts in that city; the 深圳市 one must
     * stay out.
     */
    @Test
    public void feedShowsTheCitysListingsAndACardOpensIt() {
        User owner = server.state().newUser("13800000001");
        Article gz = listing(owner, "天河两房", "广州市", "天河区", 1, 3500);
        listing(owner, "福田一房", "深圳市", "福田区", 1, 4500);
        MainActivity main = startAccepted();

        RecyclerView feed = main.findViewById(R.id.rv_msglist);
        waitUntil(() -> feed.getAdapter().getItemCount() == 1);
        View card = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("天河两房", text(card, R.id.tv_title));
        assertEquals("3500", text(card, R.id.tv_price));
        // The rent-type label is the listing's `renttype`, which the helper sets to 整套出租 for rent
        // type 1.
        assertEquals("整套出租", text(card, R.id.tv_renttype));
        assertEquals(View.GONE, main.findViewById(R.id.ll_nosearchresult).getVisibility());

        card.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gz.id, ((ArticleBaseInfo) next.getSerializableExtra("ArticleBaseInfo")).id);
    }

    /**
     * 35 listings make one full page of 30 and a second page of 5. A third scroll must only toast
     * that the end was reached.
     */
    @Test
    public void feedPagesByThirtyAndSaysWhenItEnds() {
        User owner = server.state().newUser("13800000001");
        for (int i = 0; i < 35; i++) {
            listing(owner, "房源" + i, "广州市", "天河区", 1, 1000 + i);
        }
        MainActivity main = startAccepted();
        RecyclerView feed = main.findViewById(R.id.rv_msglist);
        waitUntil(() -> feed.getAdapter().getItemCount() == 30);

        scrollToEnd(feed);
        waitUntil(() -> feed.getAdapter().getItemCount() == 35);
        settle();
        // Earlier toasts are cleared, so the assertion sees only the toast from the final scroll.
        ShadowToast.reset();
        scrollToEnd(feed);
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(35, feed.getAdapter().getItemCount());
    }

    /**
     * The first 广州市 card has an empty title, so its title view is hidden. After switching to 深圳市,
     * the card at the same position must make its title visible again.
     */
    @Test
    public void aRefreshedCardShowsItsTitleAgain() {
        User owner = server.state().newUser("13800000001");
        listing(owner, "", "广州市", "天河区", 1, 3500);
        listing(owner, "福田一房", "深圳市", "福田区", 1, 4500);
        MainActivity main = startAccepted();
        RecyclerView feed = main.findViewById(R.id.rv_msglist);
        waitUntil(() -> feed.getAdapter().getItemCount() == 1 && main.cityList != null);
        assertEquals(View.GONE, feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).getVisibility());

        pickCity(main, "深圳市");
        settle();
        View card = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("福田一房", text(card, R.id.tv_title));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_title).getVisibility());
    }

    @Test
    public void aCityWithoutListingsShowsTheEmptyNote() {
        // No listings are seeded, so the city's feed is empty and the empty note shows.
        MainActivity main = startAccepted();
        waitUntil(() -> main.findViewById(R.id.ll_nosearchresult).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_msglist)).getAdapter().getItemCount());
    }

    @Test
    public void categoryIconsOpenTheirScreens() {
        MainActivity main = startAccepted();
        ViewPager2 pager = main.findViewById(R.id.vp_categoryhome);
        // The default categories fill two pager pages, with one indicator dot per page.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        assertEquals(2, ((GridView) main.findViewById(R.id.gv_indicator)).getAdapter().getCount());

        // first page: 普通住宅 opens the listing search filtered by that house type
        icon(page(pager, 0), "普通住宅").performClick();
        SearchResultActivity search = startNext(main, SearchResultActivity.class);
        assertEquals(101, search.getIntent().getIntExtra("housetypeid", 0));
        // `FindInMap` is read with a default of true, so false here means the extra was set
        // explicitly.
        assertFalse(search.getIntent().getBooleanExtra("FindInMap", true));

        // second page, reached with the right arrow: the map search, the community search, the loan calculator
        click(main, R.id.iv_dragtoright);
        // One second of idle time lets the pager's page change settle before its current item is
        // read.
        idle(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        icon(page(pager, 1), "地图找房").performClick();
        SearchResultActivity map = startNext(main, SearchResultActivity.class);
        assertTrue(map.getIntent().getBooleanExtra("FindInMap", false));

        icon(page(pager, 1), "查找小区").performClick();
        CommunitySearchActivity community = startNext(main, CommunitySearchActivity.class);
        assertEquals("广州市", community.getIntent().getStringExtra("city"));

        icon(page(pager, 1), "贷款计算").performClick();
        assertFalse(startNext(main, LoanCalcActivity.class).isFinishing());
    }

    @Test
    public void categoryPagesShowEveryCategoryOnce() throws Exception {
        // 30 more house types: pages of 5, 10, 10, 10 and 4
        JSONArray categories = server.state().ref.raw.getJSONArray("categories");
        for (int i = 0; i < 30; i++) {
            categories.put(new JSONObject().put("categoryid", 150 + i).put("name", "类型" + i)
                    .put("issuname", "").put("icon", "/haofangduo/icon/category-x" + i + ".png").put("orderno", 100 + i));
        }
        MainActivity main = startAccepted();
        ViewPager2 pager = main.findViewById(R.id.vp_categoryhome);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 5);

        List<String> shown = new ArrayList<>();
        for (int p = 0; p < 5; p++) {
            if (p > 0) {
                click(main, R.id.iv_dragtoright);
                idle(Duration.ofSeconds(1));
            }
            assertEquals(p, pager.getCurrentItem());
            ViewGroup grid = page(pager, p);
            // Only the first and last pages are partly filled; the middle pages hold 10 icons
            // each.
            assertEquals(p == 0 ? 5 : p == 4 ? 4 : 10, grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++) {
                shown.add(text(grid.getChildAt(i), R.id.tv_title));
            }
        }
        List<String> all = new ArrayList<>();
        for (Category c : main.categoryTwoList) {
            all.add(c.name);
        }
        // Comparing against `categoryTwoList` in order checks that no category is skipped,
        // repeated or reordered across pages.
        assertEquals(all, shown);
    }

    @Test
    public void rentTypeStripOpensListingsOfThatType() {
        User owner = server.state().newUser("13800000001");
        listing(owner, "整租一套", "广州市", "天河区", 1, 3500);
        Article room = listing(owner, "单间一间", "广州市", "天河区", 2, 1200);
        MainActivity main = startAccepted();
        RecyclerView strip = main.findViewById(R.id.rv_categoryone);
        // The strip has 5 rent types; position 1 is rent type 2, so only the single-room listing
        // should come back.
        waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 5);

        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        SearchResultActivity search = startNext(main, SearchResultActivity.class);
        assertEquals(2, search.getIntent().getIntExtra("renttypeid", 0));
        ListView list = search.findViewById(R.id.lv_searchresultlist);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(room.id, ((ArticleBaseInfo) list.getAdapter().getItem(0)).id);
    }

    @Test
    public void pickingAnotherCityReloadsTheHomeTab() {
        User owner = server.state().newUser("13800000001");
        listing(owner, "天河两房", "广州市", "天河区", 1, 3500);
        Article sz = listing(owner, "福田一房", "深圳市", "福田区", 1, 4500);
        MainActivity main = startAgain();
        RecyclerView feed = main.findViewById(R.id.rv_msglist);
        waitUntil(() -> feed.getAdapter().getItemCount() == 1 && main.cityList != null);
        assertEquals("广州市", text(main, R.id.tv_cityname));

        click(main, R.id.tv_cityname);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        viewWithText(picker.getContentView(), "深圳市").performClick();
        // Choosing a city closes the picker. The city is saved under `cityname`, and the feed,
        // adverts and metro list reload for it.
        assertFalse(picker.isShowing());

        assertEquals("深圳市", text(main, R.id.tv_cityname));
        assertEquals("深圳市", prefs().getString("cityname", ""));
        waitUntil(() -> feed.getAdapter().getItemCount() == 1
                && firstId(feed) == sz.id
                && "深圳租房指南".equals(text(main, R.id.tv_cityadvert1)));
        // 深圳市 has a single advert, so the second advert slot is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_cityadvert2).getVisibility());
        waitUntil(() -> main.metroList != null && main.metroList.stream().anyMatch(m -> m.stationname.equals("罗湖")));
    }

    /**
     * Holding the state's lock keeps the server from answering the next-page request for 广州市 until
     * 深圳市 has been picked. The late page must then be dropped, not appended.
     */
    @Test
    public void aCityPickedWhileTheNextPageLoadsShowsOnlyItsListings() {
        User owner = server.state().newUser("13800000001");
        for (int i = 0; i < 35; i++) {
            listing(owner, "房源" + i, "广州市", "天河区", 1, 1000 + i);
        }
        Article sz = listing(owner, "福田一房", "深圳市", "福田区", 1, 4500);
        MainActivity main = startAccepted();
        RecyclerView feed = main.findViewById(R.id.rv_msglist);
        waitUntil(() -> feed.getAdapter().getItemCount() == 30 && main.cityList != null);
        // the server holds back the next page of 广州市 until 深圳市 is picked
        synchronized (server.state()) {
            scrollToEnd(feed);
            pickCity(main, "深圳市");
        }
        settle();
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals(sz.id, firstId(feed));
    }

    @Test
    public void switchingToTheLocatedCity() {
        MainActivity main = startLocated();
        closePopupAdvert();
        // The prompt appears once the popup announcement is closed and a fix is received in
        // another city.
        locate(main, 22.541, 114.0554);   // 深圳 福田
        AlertDialog prompt = waitForCityPrompt();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("深圳市", text(main, R.id.tv_cityname));
        assertEquals("深圳市", prefs().getString("cityname", ""));
        waitUntil(() -> "深圳租房指南".equals(text(main, R.id.tv_cityadvert1)));
    }

    @Test
    public void aDeclinedCityIsNotOfferedAgainAndAPromptWaitsForOtherDialogs() {
        MainActivity main = startLocated();
        // the popup announcement is still up: the prompt waits for the next visit to the home tab
        waitUntil(() -> popupAdvert() != null);
        locate(main, 22.541, 114.0554);
        waitUntil(() -> main.bNofityCityChanged);
        assertNull(cityPrompt());
        closePopupAdvert();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_notifications);
        settle();
        nav.setSelectedItemId(R.id.navigation_home);
        settle();
        AlertDialog prompt = cityPrompt();
        assertNotNull(prompt);

        ((CheckBox) prompt.findViewById(R.id.cb_dont_remind)).setChecked(true);
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("广州市", text(main, R.id.tv_cityname));
        assertEquals("深圳市", prefs().getString("CancelNoticeCityName", ""));

        // the next start locates the user in the same city again: no prompt
        MainActivity again = startMain();
        locate(again, 22.541, 114.0554);
        // `isCheckFirstLocation` turns false once the first fix has been checked. Only then can
        // the test show that the declined city raises no flag and no prompt.
        waitUntil(() -> !again.isCheckFirstLocation);
        settle();
        assertFalse(again.bNofityCityChanged);
        assertNull(cityPrompt());
    }

    @Test
    public void cityAdvertsShowAndOpenTheirPage() {
        MainActivity main = startAgain();
        waitUntil(() -> "天河精选好房".equals(text(main, R.id.tv_cityadvert1)));
        assertEquals("新房特惠", text(main, R.id.tv_cityadvert2));
        assertEquals("经纪人认证", text(main, R.id.tv_cityadvert3));
        // 广州市 has three adverts, so the fourth slot stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cityadvert3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_cityadvert4).getVisibility());

        click(main, R.id.ll_cityadvert1);
        WebViewActivity web = startNext(main, WebViewActivity.class);
        assertEquals("天河精选好房", web.getIntent().getStringExtra("webTitle"));
        // The advert opens its page in the web view, with its title and a URL built on the test
        // server's address.
        assertEquals(server.url() + "/haofangduo/appinfo/help.html", web.getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void thePopupAnnouncementShowsOnce() {
        startAgain();
        waitUntil(() -> popupAdvert() != null);
        Dialog popup = popupAdvert();
        assertEquals("欢迎使用", text(popup.findViewById(R.id.popupTitle)));
        assertEquals("发布房源、找房、聊天一站完成。", text(popup.findViewById(R.id.popupContent)));

        popup.findViewById(R.id.btnAction).performClick();
        assertFalse(popup.isShowing());
        // Tapping the action stores the announcement title under `hasClickPopupTitle`, so the same
        // title is not shown on later starts.
        assertEquals("欢迎使用", prefs().getString("hasClickPopupTitle", ""));

        // the next start asks again and shows nothing
        ShadowDialog.reset();
        startMain();
        assertNull(popupAdvert());
    }

    // ---------------------------------------------------------------- helpers

    private static long firstId(RecyclerView feed) {
        // This reads the id from the adapter's data rather than from the card views.
        return ((ArticleWaterfallAdapter) feed.getAdapter()).getArticleBaseInfos().get(0).id;
    }

    /**
     * Each listing is type 101, priced in 元/月, in 广东省. Rent type 1 is labelled 整套出租 and any other
     * value 单间出租. Creation and update times are both now, so the listing counts as fresh.
     */
    private Article listing(User owner, String title, String city, String county, int renttypeid, int price) {
        State s = server.state();
        synchronized (s) {
            Article a = new Article(s.newId("article"), owner.id);
            a.text.put("title", title);
            a.text.put("province", "广东省");
            a.text.put("city", city);
            a.text.put("county", county);
            a.text.put("priceyuan", "元/月");
            a.ints.put("renttypeid", renttypeid);
            a.ints.put("housetypeid", 101);
            a.ints.put("price", price);
            a.renttype = renttypeid == 1 ? "整套出租" : "单间出租";
            a.housetype = "住宅";
            a.createtime = a.updatetime = System.currentTimeMillis();
            s.articles.listings.put(a.id, a);
            return a;
        }
    }

    /**
     * The app opened again after the policy was accepted on its first start: the main screen is in
     * front (the first start left the policy page last resumed) and asks for the popup announcement.
     */
    private MainActivity startAgain() {
        // The second start is the one that puts the main screen in front and fetches the popup
        // announcement.
        startAccepted();
        return startMain();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(MainActivity main, int id) {
        return text(main.findViewById(id));
    }

    /**
     * A depth-first search that returns the first text view whose text equals `wanted`, or null if
     * none matches.
     */
    private static View viewWithText(View root, String wanted) {
        if (root instanceof TextView && wanted.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a city in the picker that the city name at the top opens. */
    private static void pickCity(MainActivity main, String city) {
        click(main, R.id.tv_cityname);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        viewWithText(picker.getContentView(), city).performClick();
    }

    /** The icon of a category on a page of the category pager. */
    private static View icon(ViewGroup grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.tv_title))) {
                return grid.getChildAt(i);
            }
        }
        // Fails the test directly when the page has no icon of that name.
        throw new AssertionError("no icon " + name);
    }

    /** The icon grid of a page of the category pager. */
    private static ViewGroup page(ViewPager2 pager, int position) {
        // A `ViewPager2` keeps its pages in an inner `RecyclerView` as its first child. A page is
        // reachable only while its view holder is bound.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gl_categorylist);
    }

    private static void scrollToEnd(RecyclerView feed) {
        // One large scroll reaches the end of any loaded page. Idling the main looper then runs
        // the scroll callbacks that ask for the next page.
        feed.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opened again with the location permission granted: the app locates the user once the keys arrive. */
    private MainActivity startLocated() {
        // Permission is granted between the two starts, so only the second start may locate the
        // user.
        startAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return startMain();
    }

    /** A fix from the GPS while the main screen is the top task. */
    private static void locate(MainActivity main, double lat, double lon) {
        // A running task with the main screen on top is faked, so code that checks the foreground
        // task sees the app in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, MainActivity.class);
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The fix is fed through the shadow location manager, then `settle` lets the app react to
        // it.
        shadowOf(lm).simulateLocation(fix);
        settle();
    }

    private static AlertDialog cityPrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only the city prompt contains the don't-remind checkbox, which is how it is told
            // apart from other alert dialogs.
            if (d instanceof AlertDialog && d.isShowing() && d.findViewById(R.id.cb_dont_remind) != null) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static AlertDialog waitForCityPrompt() {
        waitUntil(() -> cityPrompt() != null);
        return cityPrompt();
    }

    private static Dialog popupAdvert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only the announcement contains `btnAction`; a dialog counts only while it is
            // showing.
            if (d.isShowing() && d.findViewById(R.id.btnAction) != null) {
                return d;
            }
        }
        return null;
    }

    private static void closePopupAdvert() {
        // This waits for the announcement first, since it arrives asynchronously after start.
        waitUntil(() -> popupAdvert() != null);
        popupAdvert().findViewById(R.id.btnAction).performClick();
    }
}
