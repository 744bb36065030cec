/*
 * Robolectric tests that drive the search page, the search-result list, its map mode and the
 * community page against the test server inherited from AppTestBase, seeding listings in `server`
 * first and then tapping through the real views. Each test finds the next screen from the intent
 * the previous one started and waits until its adapter or map overlays are filled. It then asserts
 * on UI state read by the helpers at the bottom: adapter rows, flow-layout tags, condition chips,
 * overlay labels, toasts and intent extras. The server's own state is read directly only while
 * holding the lock on `server.state()`.
 */
package com.example.haoduofang.jobs;

import static com.example.haoduofang.jobs.JobUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.RefData;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.map.CircleTextOverlay;
import com.example.haoduofang.ui.map.TextOverlay;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.search.SearchActivity;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.ui.search.SearchResultListAdapter;
import com.example.haoduofang.util.FileUtil;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Search and results. */
public class SearchJobsTest extends AppTestBase {
    /**
     * Login credentials passed to startLoggedIn; the same phone is later used to look the user up
     * in the server state by name.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "secret123";

    /**
     * Two listings of rent type 1 are seeded, and only the first title contains the keyword "精装".
     */
    @Test
    public void keywordSearchShowsTheMatchingListings() {
        MainActivity main = startAccepted();
        listing("精装两房近地铁", 1, 101, 3000, "汇景新城");
        listing("番禺大三房", 1, 101, 2000, "祈福新邨");
        SearchActivity search = openSearch(main);
        type(search, R.id.et_searchname, "精装");
        // the keyboard's action key searches as the icon does
        EditText box = search.findViewById(R.id.et_searchname);
        // Masks the box's IME options down to their action bits, so whichever action key the
        // layout configures is the one simulated.
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // getNextStartedActivity removes the intent it returns, so the intent that startNext reads
        // later comes from the icon click below, not from the editor action.
        assertEquals("精装", shadowOf(search).getNextStartedActivity().getStringExtra("searchname"));
        click(search, R.id.iv_search);
        SearchResultActivity results = startNext(search, SearchResultActivity.class);
        // rows is null until the result adapter is set, so this waits for the first response
        // before titles is called, because titles does not handle a null list.
        waitUntil(() -> rows(results) != null);
        assertEquals(List.of("精装两房近地铁"), titles(results));
        // The toast reports the total count of matches, here 1.
        assertEquals("为您找到1套房源", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankAndOverlongKeywordsAreRefused() {
        // The keyword limit is inclusive: 17 characters are refused and 16 are accepted.
        MainActivity main = startAccepted();
        SearchActivity search = openSearch(main);
        type(search, R.id.et_searchname, "   ");
        click(search, R.id.iv_search);
        // A keyword of spaces only starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());

        type(search, R.id.et_searchname, "一二三四五六七八九十一二三四五六七");
        click(search, R.id.iv_search);
        assertEquals("搜索关键不能超过16个字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // A refused keyword is also not added to the history tags.
        assertTrue(tags(search, R.id.id_search_flowlayout).isEmpty());

        type(search, R.id.et_searchname, "一二三四五六七八九十一二三四五六");
        click(search, R.id.iv_search);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals("一二三四五六七八九十一二三四五六", started.getStringExtra("searchname"));
        // no rent type chosen on the search page: the results use the first one
        assertEquals(0, started.getIntExtra("renttypeid", -1));
        // With no house type chosen, the extra is 0 rather than the -1 fallback, so the search
        // page sets it explicitly.
        assertEquals(0, started.getIntExtra("housetypeid", -1));
    }

    @Test
    public void loggedOutHistoryIsKeptInTheLocalFile() {
        MainActivity main = startAccepted();
        SearchActivity search = openSearch(main);
        // The duplicate "两房" checks that history keeps one entry per word, in order of first use.
        for (String word : new String[]{"两房", "地铁", "两房"}) {
            type(search, R.id.et_searchname, word);
            click(search, R.id.iv_search);
        }
        assertEquals(List.of("两房", "地铁"), tags(search, R.id.id_search_flowlayout));
        // The local history file holds the words joined by newlines, in the same order as the
        // tags.
        assertEquals("两房\n地铁", FileUtil.readInternalTextFile(search, "my_files/searchkey.txt"));

        // a later visit reads the file
        SearchActivity again = openSearch(main);
        assertEquals(List.of("两房", "地铁"), tags(again, R.id.id_search_flowlayout));
    }

    @Test
    public void serverHistoryIsShownSearchableAndCleared() {
        // Logged in, history is kept by the server instead of the local file.
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        listing("近地铁两房", 1, 101, 3000, "汇景新城");
        SearchActivity search = openSearch(main);
        type(search, R.id.et_searchname, "地铁");
        click(search, R.id.iv_search);
        SearchResultActivity results = startNext(search, SearchResultActivity.class);
        // Waiting for results makes sure the server has handled the search before the page is
        // opened again.
        waitUntil(() -> rows(results) != null);

        // the server kept the keyword for this user; a new visit shows it from there
        SearchActivity again = openSearch(main);
        assertEquals(List.of("地铁"), tags(again, R.id.id_search_flowlayout));
        tapTag(again, R.id.id_search_flowlayout, 0);
        Intent byTag = shadowOf(again).getNextStartedActivity();
        assertEquals("地铁", byTag.getStringExtra("searchname"));
        // A tag search carries rent type 1, unlike the 0 sent by the plain keyword search above.
        assertEquals(1, byTag.getIntExtra("renttypeid", 0));

        click(again, R.id.iv_cleanall);
        // The clear-all icon only asks for confirmation; the history is removed once the positive
        // button is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(tags(again, R.id.id_search_flowlayout).isEmpty());
        User user = server.state().userByName(PHONE);
        // The history list is read under the state object's lock, so the stream does not run
        // interleaved with other code that synchronizes on it.
        synchronized (server.state()) {
            assertTrue(server.state().searches.history.stream().noneMatch(e -> e.userid == user.id));
        }
        // A fresh visit also gets an empty history back from the server.
        assertTrue(tags(openSearch(main), R.id.id_search_flowlayout).isEmpty());
    }

    @Test
    public void guessesAndHotListsStartSearches() throws IOException {
        MainActivity main = startAccepted();
        // what other users searched in the city
        othersSearched("关键字:近地铁");
        othersSearched("小区:汇景新城");
        othersSearched("地铁:1号线:体育西路");
        othersSearched("区县:天河区:石牌街道");

        SearchActivity search = openSearch(main);
        assertTrue(tags(search, R.id.id_guess_flowlayout).containsAll(List.of("近地铁", "汇景新城")));
        RecyclerView hot = search.findViewById(R.id.rv_searchhotlist);
        assertEquals(View.VISIBLE, hot.getVisibility());
        // One card per search kind seeded above, in the order keyword, community, metro, street.
        assertEquals(4, hot.getAdapter().getItemCount());

        tapHotRow(hot, 0, "近地铁");
        Intent keyword = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), keyword.getComponent().getClassName());
        assertEquals("近地铁", keyword.getStringExtra("searchname"));

        tapHotRow(hot, 1, "汇景新城");
        Intent community = shadowOf(search).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), community.getComponent().getClassName());
        // A community row opens the community page instead of a search, passing the name as
        // "CommunityName".
        assertEquals("汇景新城", community.getStringExtra("CommunityName"));

        tapHotRow(hot, 2, "1号线-体育西路");
        // The values after the kind are joined with a hyphen, so "地铁:1号线:体育西路" is shown and passed
        // as "1号线-体育西路".
        assertEquals("1号线-体育西路", shadowOf(search).getNextStartedActivity().getStringExtra("searchmetro"));

        tapHotRow(hot, 3, "天河区-石牌街道");
        Intent street = shadowOf(search).getNextStartedActivity();
        assertEquals("天河区-石牌街道", street.getStringExtra("searchstreet"));

        // a street hot row searches that street
        listing("石牌两房", 1, 101, 2600, "石牌东小区").text.put("street", "石牌街道");
        listing("五山一房", 1, 101, 1800, "").text.put("street", "五山街道");
        SearchResultActivity results = build(street, SearchResultActivity.class);
        waitUntil(() -> rows(results) != null);
        // Only the listing whose street text matches "石牌街道" is returned; the "五山街道" one is
        // filtered out.
        assertEquals(List.of("石牌两房"), titles(results));
    }

    @Test
    public void eachFilterNarrowsTheResults() {
        MainActivity main = startAccepted();
        // Three listings have rent type 1 and one has rent type 2, so the first rent type starts
        // with three rows.
        Article a = listing("天河住宅两房", 1, 101, 2500, "华港花园");
        a.text.put("bedroom", "2室");
        Article b = listing("天河公寓一房", 1, 102, 1500, "石牌东小区");
        b.text.put("bedroom", "1室");
        Article c = listing("越秀住宅三房", 1, 101, 4500, "东山雅筑");
        c.text.put("bedroom", "3室");
        c.text.put("county", "越秀区");
        listing("天河单间", 2, 101, 800, "石牌东小区");

        // the first rent type of the home strip
        tapItem(main.findViewById(R.id.rv_categoryone), 0);
        SearchResultActivity results = startNext(main, SearchResultActivity.class);
        waitUntil(() -> rows(results) != null);
        assertEquals(3, rows(results).size());

        // Of the prices 2500, 1500 and 4500, only 2500 falls in "2000-3000元".
        choose(results, R.id.btn_price, 0, "2000-3000元");
        assertEquals(List.of("天河住宅两房"), titles(results));
        assertEquals(List.of("2000-3000元"), chips(results));
        // Removing the only chip drops the price condition and brings back all three rows.
        removeChip(results, 0);
        assertEquals(3, rows(results).size());

        choose(results, R.id.btn_area, 1, "越秀区");
        // Only c has its county text set to "越秀区".
        assertEquals(List.of("越秀住宅三房"), titles(results));
        removeChip(results, 0);

        choose(results, R.id.btn_category, 0, "公寓");
        // Only b has house type 102, and it is the one left under "公寓".
        assertEquals(List.of("天河公寓一房"), titles(results));
        removeChip(results, 0);

        // The layout popup ticks "1室" in its "户型" group, matching b's bedroom text.
        chooseIn2(results, R.id.btn_layout, "户型", "1室");
        assertEquals(List.of("天河公寓一房"), titles(results));
        removeChip(results, 0);

        chooseIn2(results, R.id.btn_more, "排序", "价格从高到低");
        // Sorting by price descending gives 4500, 2500, 1500.
        assertEquals(List.of("越秀住宅三房", "天河住宅两房", "天河公寓一房"), titles(results));
        removeChip(results, 0);

        // the rent-type strip
        tapItem(results.findViewById(R.id.rv_rent_type), 1);
        // The strip's second entry switches to rent type 2; titles are polled because the new
        // query answers asynchronously.
        waitUntil(() -> titles(results).equals(List.of("天河单间")));
    }

    @Test
    public void pagingStopsAtTheTotal() {
        SearchResultActivity results = openResultsOf35Listings();
        // The first page holds 30 of the 35 rows, while the toast reports the full total.
        assertEquals(30, rows(results).size());
        assertEquals("为您找到35套房源", ShadowToast.getTextOfLatestToast());

        scrollToEnd(results);
        // One scroll to the end loads the remaining 5 rows.
        waitUntil(() -> rows(results).size() == 35);
        settle();
        // Clearing toasts makes the next assertion see only the toast raised by the second scroll.
        ShadowToast.reset();
        scrollToEnd(results);
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
        settle();
        // Past the total, a scroll shows "到底了" and adds no rows.
        assertEquals(35, rows(results).size());

        // a row opens the listing
        tapRow(results.findViewById(R.id.lv_searchresultlist), 34);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets the serialized row, whose id matches the tapped last row.
        assertEquals(rows(results).get(34).id, ((ArticleBaseInfo) detail.getSerializableExtra("ArticleBaseInfo")).id);
    }

    @Test
    public void aNextPageLostOnTheNetworkIsAskedForAgain() throws IOException {
        SearchResultActivity results = openResultsOf35Listings();
        int closedPort;
        // Binds an ephemeral port and closes it at once, so nothing is listening on that port when
        // the next-page request is sent.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(MyApplication.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        // This scroll's page request goes to the closed port, and the property is restored right
        // after.
        scrollToEnd(results);
        System.setProperty(MyApplication.SERVER_PROPERTY, server.url());
        // The failed page adds nothing and keeps the first 30 rows.
        assertEquals(30, rows(results).size());
        // Each poll scrolls again, so the test passes only if a later scroll asks for the lost
        // page once more.
        waitUntil(() -> {
            scrollToEnd(results);
            return rows(results).size() == 35;
        });
    }

    @Test
    public void aKeywordSearchRanksFromTheCityPoint() {
        MainActivity main = startAccepted();
        // The near listing sits on the city point that MainActivity reports.
        Article near = at(listing("近处两房", 1, 101, 3000, "汇景新城"), main.getLat(), main.getLon());
        // the farther one is the newer, which ranks first among equal distances
        at(listing("远处两房", 1, 101, 3000, "祈福新邨"), main.getLat() - 1, main.getLon() - 1).updatetime = near.updatetime + 1000;
        SearchActivity search = openSearch(main);
        type(search, R.id.et_searchname, "两房");
        click(search, R.id.iv_search);
        SearchResultActivity results = startNext(search, SearchResultActivity.class);
        waitUntil(() -> rows(results) != null);
        // The near listing comes first although the far one is newer, so distance from the city
        // point outranks update time.
        assertEquals(List.of("近处两房", "远处两房"), titles(results));
    }

    @Test
    public void leavingTheMapWhileACommunityLoadsDoesNotCrash() {
        MainActivity main = startAccepted();
        at(listing("石牌东一号", 1, 101, 2600, "石牌东小区"), 23.133, 113.342);
        SearchResultActivity map = openMapSearch(main);
        // drawn returns true and only redraws the map, so every poll redraws before the labels are
        // read.
        waitUntil(() -> drawn(map) && labels(map).equals(List.of("石牌东小区(1套)")));
        MapView view = map.findViewById(R.id.mapview_info);
        android.graphics.Point p = view.getProjection().toPixels(new GeoPoint(23.133, 113.342), null);
        // A single tap 12 pixels right of the community's projected point starts that community's
        // listing query.
        view.getOverlayManager().onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x + 12, p.y, 0), view);
        // The activity is destroyed while that query is still pending; settle must then complete
        // without a crash.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(map);
        settle();
        synchronized (server.state()) {
            // The server did receive the community search, so the request went out before the
            // destroy.
            assertTrue(server.state().searches.searches.stream().anyMatch(e -> e.name.equals("石牌东小区")));
        }
    }

    @Test
    public void cancelInTheAreaFilterDropsStreetTicks() {
        MainActivity main = startAccepted();
        listing("天河住宅两房", 1, 101, 2500, "华港花园");
        tapItem(main.findViewById(R.id.rv_categoryone), 0);
        SearchResultActivity results = startNext(main, SearchResultActivity.class);
        waitUntil(() -> rows(results) != null);
        click(results, R.id.btn_area);
        // The area popup has three columns: group, county and street.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView left = content.findViewById(R.id.lv_type1);
        tapRow(left, indexOf(left, "区县"));
        ListView mid = content.findViewById(R.id.lv_type2);
        tapRow(mid, indexOf(mid, "天河区"));
        ListView right = content.findViewById(R.id.lv_type3);
        tapRow(right, indexOf(right, "石牌街道"));
        // Cancel is pressed after a street is ticked, then OK; no chip may appear, so cancel
        // discarded the tick.
        content.findViewById(R.id.btn_cancel).performClick();
        settle();
        content.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals(List.of(), chips(results));
    }


    @Test
    public void mapShowsCommunitiesWithCountsAndTheirListings() {
        MainActivity main = startAccepted();
        at(listing("石牌东一号", 1, 101, 2600, "石牌东小区"), 23.133, 113.342);
        // Two of the three 石牌东小区 listings are rent type 1; the third is rent type 2 and must not
        // be counted.
        at(listing("石牌东二号", 1, 101, 2800, "石牌东小区"), 23.133, 113.342);
        at(listing("石牌东单间", 2, 101, 900, "石牌东小区"), 23.133, 113.342);
        at(listing("汇景远处", 1, 101, 5000, "汇景新城"), 23.15, 113.37);

        SearchResultActivity map = openMapSearch(main);
        // nearby 1000 m of the city point, rent type 1: one community label with its count
        waitUntil(() -> drawn(map) && labels(map).equals(List.of("石牌东小区(2套)")));
        // The map opens with a nearby condition, shown as the "1000米内" chip.
        assertEquals(List.of("1000米内"), chips(map));

        tapMap(map.findViewById(R.id.mapview_info), new GeoPoint(23.133, 113.342), 12);
        waitUntil(() -> rows(map) != null && rows(map).size() == 2);
        // Tapping the label lists only that community's two rent-type-1 listings; titles are
        // sorted because their order is not asserted.
        assertEquals(List.of("石牌东一号", "石牌东二号"), sorted(titles(map)));

        // without the nearby condition the map shows the counties; a county shows its communities
        removeChip(map, 0);
        // Without the nearby chip, the map draws one county circle for each child area of the city
        // in the reference data.
        waitUntil(() -> counties(map) == server.state().ref.city("广州市").children.size());
        tapMap(map.findViewById(R.id.mapview_info), countyPoint("天河区"), 12);
        // Tapping a county draws its communities, now including the far 汇景新城 with its count of 1.
        waitUntil(() -> drawn(map) && labels(map).containsAll(List.of("石牌东小区(2套)", "汇景新城(1套)")));
        assertTrue(chips(map).contains("天河区"));
    }

    @Test
    public void aLocationFixInTheCityMovesTheMapThere() {
        // The permission is granted before the app starts, so the map can take location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startAccepted();
        at(listing("石牌东一号", 1, 101, 2600, "石牌东小区"), 23.133, 113.342);
        at(listing("汇景一号", 1, 101, 5000, "汇景新城"), 23.15, 113.37);
        SearchResultActivity map = openMapSearch(main);
        waitUntil(() -> drawn(map) && labels(map).equals(List.of("石牌东小区(1套)")));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The simulated fix lies right beside 汇景新城's listing, so after it only that community is
        // within the 1000 m chip.
        fix.setLatitude(23.1505);
        fix.setLongitude(113.3705);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);
        waitUntil(() -> drawn(map) && labels(map).equals(List.of("汇景新城(1套)")));
        assertEquals(List.of("1000米内"), chips(map));
    }

    @Test
    public void mapModeFilterLabelsKeepTheirGroup() {
        MainActivity main = startAccepted();
        // The floor value is kept in the listing's text map under "housefloor2".
        at(listing("高层两房", 1, 101, 2600, "石牌东小区"), 23.133, 113.342).text.put("housefloor2", "高");
        at(listing("低层两房", 1, 101, 2600, "华港花园"), 23.1335, 113.3395).text.put("housefloor2", "低");
        SearchResultActivity map = openMapSearch(main);
        waitUntil(() -> drawn(map) && labels(map).size() == 2);

        chooseIn2(map, R.id.btn_more, "楼层", "高");
        // A chip from the "更多" popup shows its group, as "楼层:高", next to the nearby chip.
        assertEquals(List.of("1000米内", "楼层:高"), chips(map));
        waitUntil(() -> drawn(map) && labels(map).equals(List.of("石牌东小区(1套)")));
    }

    @Test
    public void communityListAllKeepsTheChosenRentType() {
        startAccepted();
        listing("石牌东整租", 1, 101, 2600, "石牌东小区");
        // Rent type 3 has one listing in 石牌东小区 and one in another community, which the results
        // must leave out.
        listing("石牌东二手", 3, 101, 1800000, "石牌东小区");
        listing("华港二手", 3, 101, 2000000, "华港花园");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class);
        open.putExtra("CommunityName", "石牌东小区");
        CommunityActivity community = build(open, CommunityActivity.class);
        settle();
        RecyclerView tabs = community.findViewById(R.id.rv_categoryone);
        // Each rent-type tab shows its own count for this community: one listing for rent type 1
        // at tab 0 and one for rent type 3 at tab 2.
        assertEquals("1套", ((TextView) itemView(tabs, 0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("1套", ((TextView) itemView(tabs, 2).findViewById(R.id.tv_count)).getText().toString());
        tapItem(tabs, 2);

        click(community, R.id.btn_listall);
        Intent all = shadowOf(community).getNextStartedActivity();
        // "List all" passes the tab chosen last, rent type 3, rather than the first.
        assertEquals(3, all.getIntExtra("renttypeid", 0));
        SearchResultActivity results = build(all, SearchResultActivity.class);
        waitUntil(() -> rows(results) != null);
        assertEquals(List.of("石牌东二手"), titles(results));
        TextView keyword = results.findViewById(R.id.et_searchname);
        // The results page shows the fixed city and community in a disabled keyword box and hides
        // the area filter.
        assertFalse(keyword.isEnabled());
        assertEquals("广州市 石牌东小区", keyword.getText().toString());
        assertEquals(View.GONE, results.findViewById(R.id.btn_area).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private Article listing(String title, int renttypeid, int housetypeid, int price, String community) {
        // Delegates to JobUi with this test's server, returning the stored Article so callers can
        // add text fields or coordinates.
        return JobUi.listing(server, title, renttypeid, housetypeid, price, community);
    }

    /** Draws the result map as a frame of the screen would; always true. */
    private static boolean drawn(SearchResultActivity map) {
        // Returning true lets this sit at the front of a waitUntil condition, so every poll
        // redraws the map before its overlays are read.
        draw(map.findViewById(R.id.mapview_info));
        return true;
    }

    /**
     * Stores the coordinates in the article's doubles map and returns the same article, so calls
     * chain with listing and later edits such as updatetime.
     */
    private static Article at(Article a, double lat, double lon) {
        a.doubles.put("lat", lat);
        a.doubles.put("lon", lon);
        return a;
    }

    /** Home category grid, second page, "地图找房". */
    private static SearchResultActivity openMapSearch(MainActivity main) {
        click(main, R.id.iv_dragtoright);
        settle();
        // The view id of the grid entry is used as it stands; the title assertion makes a changed
        // grid fail here rather than in a later step.
        View findInMap = main.findViewById(201);
        assertEquals("地图找房", ((TextView) findInMap.findViewById(R.id.tv_title)).getText().toString());
        findInMap.performClick();
        SearchResultActivity map = startNext(main, SearchResultActivity.class);
        settle();
        return map;
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy;
    }

    /** The community labels on the map, "name(N套)". */
    private static List<String> labels(SearchResultActivity map) {
        // Only TextOverlays carrying community data count, so county circles and other overlays
        // are skipped; a community with sellrentcount 2 gives "石牌东小区(2套)".
        List<String> labels = new ArrayList<>();
        for (Overlay o : ((MapView) map.findViewById(R.id.mapview_info)).getOverlays()) {
            if (o instanceof TextOverlay && ((TextOverlay) o).getCommunityHouse() != null) {
                TextOverlay t = (TextOverlay) o;
                labels.add(t.getText() + "(" + t.getCommunityHouse().sellrentcount + "套)");
            }
        }
        return labels;
    }

    /** The number of county circles on the map. */
    private static int counties(SearchResultActivity map) {
        // Counts CircleTextOverlay instances, which the tests treat as county circles.
        int n = 0;
        for (Overlay o : ((MapView) map.findViewById(R.id.mapview_info)).getOverlays()) {
            if (o instanceof CircleTextOverlay) {
                n++;
            }
        }
        return n;
    }

    private GeoPoint countyPoint(String name) {
        // The county's coordinates come from the server's reference data, so a tap hits where the
        // map placed that county.
        RefData.Area county = server.state().ref.county("广州市", name);
        return new GeoPoint(county.lat, county.lon);
    }

    /**
     * Clicks the home search icon and returns the SearchActivity built from the intent that click
     * started.
     */
    private SearchActivity openSearch(MainActivity main) {
        click(main, R.id.iv_search);
        SearchActivity search = startNext(main, SearchActivity.class);
        settle();
        return search;
    }

    /** Another user's search of the city, straight to the server. */
    private void othersSearched(String conditions) throws IOException {
        // Posts as user 0 with rent and house type 0, so the search belongs to no test user; the
        // city and conditions are URL-encoded because they hold Chinese text and colons.
        String url = server.url() + "/haofangduo/article/searchcondition?userid=0&city="
                + URLEncoder.encode("广州市", StandardCharsets.UTF_8) + "&renttypeid=0&housetypeid=0&pageNum=1&pageSize=30"
                + "&conditions=" + URLEncoder.encode(conditions, StandardCharsets.UTF_8);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Any status other than 200 fails the test here.
            assertEquals(200, r.code());
        }
    }

    private static List<ArticleBaseInfo> rows(SearchResultActivity results) {
        ListView list = results.findViewById(R.id.lv_searchresultlist);
        SearchResultListAdapter adapter = (SearchResultListAdapter) list.getAdapter();
        // A null result tells callers the first response has not yet set the adapter.
        return adapter == null ? null : adapter.getArticleBaseInfos();
    }

    private static List<String> titles(SearchResultActivity results) {
        List<String> titles = new ArrayList<>();
        // Expects the adapter to be set; callers wait for a non-null rows first.
        for (ArticleBaseInfo a : rows(results)) {
            titles.add(a.title);
        }
        return titles;
    }

    private static List<String> tags(android.app.Activity activity, int flowLayoutId) {
        TagFlowLayout flow = activity.findViewById(flowLayoutId);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each tag is a ViewGroup whose first child is the TextView holding the word.
            tags.add(((TextView) ((ViewGroup) flow.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return tags;
    }

    private static void tapTag(android.app.Activity activity, int flowLayoutId, int index) {
        TagFlowLayout flow = activity.findViewById(flowLayoutId);
        flow.getChildAt(index).performClick();
        settle();
    }

    /** Taps the row of a hot card (card = search kind), checking its text. */
    private static void tapHotRow(RecyclerView hot, int card, String text) {
        // The card index picks the search kind, and only the first row of that card is tapped,
        // after its text is checked.
        View cardView = itemView(hot, card);
        ListView rows = cardView.findViewById(R.id.lv_list);
        View row = rowView(rows, 0);
        TextView title = row.findViewById(R.id.tv_title);
        assertEquals(text, title.getText().toString());
        // The click goes to the title TextView itself, not to the row.
        title.performClick();
    }

    /** Opens a filter button's list popup, picks the left group and the right item, confirms. */
    private static void choose(SearchResultActivity results, int button, int group, String item) {
        click(results, button);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ListView left = content.findViewById(R.id.lv_type1);
        // The left list is picked by index, while the right item is looked up by its text.
        tapRow(left, group);
        ListView right = content.findViewById(R.id.lv_type2);
        tapRow(right, indexOf(right, item));
        content.findViewById(R.id.btn_ok).performClick();
        settle();
    }

    /** Opens a two-column filter popup, ticks the item of a group, confirms. */
    private static void chooseIn2(SearchResultActivity results, int button, String group, String item) {
        click(results, button);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ListView right = content.findViewById(R.id.lv_type2);
        // Each row of the right list is one group; the item is clicked only in a row that also
        // holds the group's label, so a same-named item elsewhere is skipped.
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            View groupRow = rowView(right, i);
            View cell = findText(groupRow, item);
            if (cell != null && findText(groupRow, group) != null) {
                cell.performClick();
                break;
            }
        }
        // If no row matched, nothing is ticked, but OK is still pressed.
        content.findViewById(R.id.btn_ok).performClick();
        settle();
    }

    private static List<String> chips(SearchResultActivity results) {
        GridLayout grid = results.findViewById(R.id.gl_conditionlist);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each chip's text is read from its tv_title child.
            chips.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return chips;
    }

    private static void removeChip(SearchResultActivity results, int index) {
        GridLayout grid = results.findViewById(R.id.gl_conditionlist);
        // Clicking a chip removes its condition and runs the search again.
        grid.getChildAt(index).performClick();
        settle();
    }

    /** 35 listings of the first rent type, opened from the home grid: their first page is shown. */
    private SearchResultActivity openResultsOf35Listings() {
        MainActivity main = startAccepted();
        for (int i = 0; i < 35; i++) {
            // Prices run from 1000 to 1034, giving 35 distinct rows of rent type 1.
            listing("房源" + i, 1, 101, 1000 + i, "汇景新城");
        }
        tapItem(main.findViewById(R.id.rv_categoryone), 0);
        SearchResultActivity results = startNext(main, SearchResultActivity.class);
        waitUntil(() -> rows(results) != null);
        return results;
    }

    /** Drags the result list to its last row. */
    private static void scrollToEnd(SearchResultActivity results) {
        ListView list = results.findViewById(R.id.lv_searchresultlist);
        // Jumping to the last row first makes the drag below happen at the end of the list.
        list.setSelection(list.getAdapter().getCount() - 1);
        settle();
        long t = android.os.SystemClock.uptimeMillis();
        // A synthetic upward drag from y 300 to 100 over 100 ms stands in for the user's scroll,
        // which the next-page loading relies on.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
        settle();
    }
}
