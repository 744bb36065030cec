/*
 * Robolectric tests that drive the app's community screens against the test `server`: the
 * community page reached from a listing, following a community, nearby communities, posting from a
 * community, community search with its history, and creating a community for the listing form.
 * Each test seeds server state with the `listing` and `nearby` helpers, starts the app accepted or
 * logged in, and moves from screen to screen with the `JobUi` click, `startNext`, `returnResult`
 * and `settle` helpers. It then checks view text, toasts, started or returned intents, and the
 * server's `State`. The private helpers at the end read adapter data and child views, so
 * assertions compare plain lists of names.
 */
package com.example.haoduofang.jobs;

import static com.example.haoduofang.jobs.JobUi.*;
import static com.example.haoduofang.jobs.MyTabJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.Community;
import com.example.haoduofang.server.SearchLog;
import com.example.haoduofang.server.State;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.community.CommunityBaseAdapter;
import com.example.haoduofang.ui.community.CommunitySearchActivity;
import com.example.haoduofang.ui.community.CreateCommunityActivity;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.ui.map.TextOverlay;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.ui.search.SearchResultListAdapter;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Community pages, community search and creation. */
public class CommunityJobsTest extends AppTestBase {
    /**
     * Credentials for `startLoggedIn`. Tests that check server-side effects look the same account
     * up again with `userByName(PHONE)`.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "secret123";

    /**
     * The expected page fields come from the server's own record of 汇景新城, which this test does not
     * seed. The two listings use rent types 1 and 3, so the middle tab should count zero.
     */
    @Test
    public void communityPageOfAListing() {
        MainActivity main = startAccepted();
        listing("汇景精装两房", 1, 101, 3000, "汇景新城");
        listing("汇景三房出售", 3, 101, 3200000, "汇景新城");
        // This point is placed close enough to 汇景新城 to land in the page's nearby list, which is
        // checked near the end of this test.
        nearby("汇景东苑", 23.152, 113.372);

        ArticleInfoActivity detail = openListing(main, "汇景精装两房");
        click(detail, R.id.btn_community_info);
        CommunityActivity page = startNext(detail, CommunityActivity.class);
        settle();

        assertEquals("汇景新城", text(page, R.id.tv_pagetitle));
        assertEquals("广州市", text(page, R.id.tv_city));
        assertEquals("天河区", text(page, R.id.tv_county));
        assertEquals("普通住宅", text(page, R.id.tv_type));
        assertEquals("3.5元/m²/月", text(page, R.id.tv_manage_fee));
        assertEquals("2002", text(page, R.id.tv_year));
        assertEquals("60万m²", text(page, R.id.tv_size));
        assertEquals("6000", text(page, R.id.tv_room_num));
        assertEquals("3000", text(page, R.id.tv_parkinglot_num));
        assertEquals("45%", text(page, R.id.tv_greening));
        assertEquals("2.2", text(page, R.id.tv_plot));
        assertEquals("天河区龙口东路", text(page, R.id.tv_address));
        // following needs a login
        assertEquals(View.GONE, page.findViewById(R.id.tv_focus).getVisibility());
        // one name label on the map
        assertEquals(1, labelCount(page));

        // rent-type tabs with counts; the first with listings is shown
        RecyclerView tabs = page.findViewById(R.id.rv_categoryone);
        // The tabs line up with rent types 1, 2 and 3 here: one listing of type 1, none of type 2,
        // one of type 3.
        assertEquals("1套", ((TextView) itemView(tabs, 0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("0套", ((TextView) itemView(tabs, 1).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("1套", ((TextView) itemView(tabs, 2).findViewById(R.id.tv_count)).getText().toString());
        // The first tab that has listings, tab 0, is the one shown when the page opens.
        assertEquals(List.of("汇景精装两房"), listingTitles(page));
        tapItem(tabs, 2);
        assertEquals(List.of("汇景三房出售"), listingTitles(page));

        assertEquals(List.of("汇景东苑"), communityNames(page.findViewById(R.id.lv_near_community)));
        assertEquals("同地段住宅/小区(附近1000米左右) :", text(page, R.id.tv_near_community_note));
    }

    /**
     * Tab 0 is visited first so its list is loaded, then tab 2 replaces it. Returning to tab 0
     * must show that tab's own listing, not the one left over from tab 2.
     */
    @Test
    public void aCachedTabShowsItsOwnListingsAgain() {
        MainActivity main = startAccepted();
        listing("汇景精装两房", 1, 101, 3000, "汇景新城");
        listing("汇景三房出售", 3, 101, 3200000, "汇景新城");
        ArticleInfoActivity detail = openListing(main, "汇景精装两房");
        click(detail, R.id.btn_community_info);
        CommunityActivity page = startNext(detail, CommunityActivity.class);
        settle();
        RecyclerView tabs = page.findViewById(R.id.rv_categoryone);
        tapItem(tabs, 0);
        settle();
        tapItem(tabs, 2);
        settle();
        assertEquals(List.of("汇景三房出售"), listingTitles(page));
        // back to the first tab, whose list is cached
        tapItem(tabs, 0);
        settle();
        assertEquals(List.of("汇景精装两房"), listingTitles(page));
    }

    @Test
    public void aListingOutsideAKnownCommunityHasNoPage() {
        MainActivity main = startAccepted();
        // 无名自建房 is not a server community, so the `listing` helper adds no coordinates or address
        // to it.
        listing("自建房出租", 1, 101, 1200, "无名自建房");
        ArticleInfoActivity detail = openListing(main, "自建房出租");
        click(detail, R.id.btn_community_info);
        assertEquals("暂无本小区", ShadowToast.getTextOfLatestToast());
        // A refused page shows only the toast and starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void followThenUnfollowACommunity() {
        startLoggedIn(PHONE, PASSWORD);
        CommunityActivity page = openCommunity("汇景新城");
        // Following is checked on the server by whether the user's `communities` holds this
        // community's id.
        Community huijing = server.state().community("广州市", "汇景新城");
        User me = server.state().userByName(PHONE);
        TextView focus = page.findViewById(R.id.tv_focus);
        assertEquals(View.VISIBLE, focus.getVisibility());
        assertEquals("关注", focus.getText().toString());

        click(page, R.id.tv_focus);
        settle();
        assertEquals("已关注", focus.getText().toString());
        assertTrue(me.communities.contains(huijing.id));

        // the second tap unfollows
        click(page, R.id.tv_focus);
        settle();
        assertEquals("关注", focus.getText().toString());
        assertFalse(me.communities.contains(huijing.id));

        // a page opened while following says so
        click(page, R.id.tv_focus);
        settle();
        assertEquals("已关注", text(openCommunity("汇景新城"), R.id.tv_focus));
    }

    @Test
    public void openNearbyCommunities() {
        startAccepted();
        // Of these two points, only 石牌西苑 is expected in the page's short nearby list. 天河北苑 shows
        // up only in the full list opened by `btn_listallnear`.
        nearby("石牌西苑", 23.1335, 113.3405);
        nearby("天河北苑", 23.15, 113.33);
        CommunityActivity page = openCommunity("石牌东小区");
        ListView near = page.findViewById(R.id.lv_near_community);
        assertEquals(List.of("石牌西苑"), communityNames(near));

        click(page, R.id.btn_listallnear);
        Intent all = shadowOf(page).getNextStartedActivity();
        CommunitySearchActivity list = build(all, CommunitySearchActivity.class);
        settle();
        assertEquals("【石牌东小区】附近的住宅/小区", text(list, R.id.tv_title));
        ListView rows = list.findViewById(R.id.lv_communitybase_list);
        List<String> names = communityNames(rows);
        assertEquals("石牌西苑", names.get(0));
        // The full list also holds server communities this test does not add, such as 华港花园. It
        // excludes the page's own community and farther ones such as 维多利广场.
        assertTrue(names.containsAll(List.of("天河北苑", "华港花园")));
        assertFalse(names.contains("石牌东小区"));
        assertFalse(names.contains("维多利广场"));
        // The count line is derived from the rows shown, so it is checked against `names.size()`,
        // not a fixed number.
        assertEquals("共找到" + names.size() + "个小区/大厦", text(list, R.id.tv_communitycount));
        tapRow(rows, names.indexOf("天河北苑"));
        Intent fromList = shadowOf(list).getNextStartedActivity();
        // A row of the full list starts an activity carrying the picked row as the serializable
        // `CommunityBase` extra.
        assertEquals("天河北苑", ((CommunityBase) fromList.getSerializableExtra("CommunityBase")).name);

        // a nearby row opens that community's page in place of this one
        tapRow(near, 0);
        // The nearby row finishes the current page before the next one starts, so pages do not
        // pile up.
        assertTrue(page.isFinishing());
        CommunityActivity next = startNext(page, CommunityActivity.class);
        settle();
        assertEquals("石牌西苑", text(next, R.id.tv_pagetitle));
    }

    @Test
    public void postAListingInThisCommunity() {
        startLoggedIn(PHONE, PASSWORD);
        listing("石牌东一房", 1, 101, 2000, "石牌东小区");
        CommunityActivity page = openCommunity("石牌东小区");
        click(page, R.id.btn_issuhouse);
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(HouseRelationshipActivity.class.getName(), post.getComponent().getClassName());
        // The house type 101 and rent type 1 match the seeded listing 石牌东一房. `articleid` must be
        // 0, not the -1 default, so the extra is present.
        assertEquals(101, post.getIntExtra("housetypeid", 0));
        assertEquals(1, post.getIntExtra("renttypeid", 0));
        assertEquals(0L, post.getLongExtra("articleid", -1));

        HouseRelationshipActivity form = build(post, HouseRelationshipActivity.class);
        settle();
        assertEquals("石牌东小区", text(form, R.id.et_community));
        assertEquals("天河区石牌东路", text(form, R.id.et_address));
        assertEquals("广州市-天河区", text(form, R.id.et_county));
        // Only the prefix is fixed; the title may carry more text after the rent and house type.
        assertTrue(text(form, R.id.tv_pagetitle).startsWith("整套出租-普通住宅"));
    }

    @Test
    public void postingFromACommunityNeedsALogin() {
        startAccepted();
        CommunityActivity page = openCommunity("石牌东小区");
        click(page, R.id.btn_issuhouse);
        assertEquals("请先登录后，再发布房源", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void searchACommunityAndPickItForTheForm() {
        startLoggedIn(PHONE, PASSWORD);
        HouseRelationshipActivity form = openForm();
        click(form, R.id.et_community);
        CommunitySearchActivity search = startNext(form, CommunitySearchActivity.class);
        settle();
        // The operate buttons appear when the search is opened from the form; from the home screen
        // they are hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_button_operate).getVisibility());
        assertEquals("广州市", ((RadioButton) search.findViewById(R.id.rb_search_mycity)).getText().toString());
        type(search, R.id.et_searchname, "华港");
        click(search, R.id.iv_search);
        settle();
        ListView rows = search.findViewById(R.id.lv_communitybase_list);
        assertEquals(List.of("华港花园"), communityNames(rows));
        // The search term is recorded as a history tag as soon as it is searched.
        assertEquals(List.of("华港"), tags(search));
        tapRow(rows, 0);
        // Picking a row in form mode returns a result, not a community page: the name plus its
        // type.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("华港花园", picked.getStringExtra("Community"));
        assertEquals("普通住宅", picked.getStringExtra("type"));
        returnResult(form, search);
        assertEquals("华港花园", text(form, R.id.et_community));
        // the form then places the community: its street from the community's point
        assertEquals("石牌街道", text(form, R.id.tv_street));

        // marking the community on the map goes back to the form the same way
        click(form, R.id.et_community);
        CommunitySearchActivity again = startNext(form, CommunitySearchActivity.class);
        settle();
        click(again, R.id.btn_search_map);
        MapSelectActivity map = startNext(again, MapSelectActivity.class);
        // The map picker is opened with `SelectType` 102 on this route; creation uses 103.
        assertEquals(102, map.getIntent().getIntExtra("SelectType", 0));
        ListView places = map.findViewById(R.id.lv_infolist);
        // The map's place list fills in asynchronously, so the test polls until it has a row.
        waitUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        String first = ((com.example.haoduofang.ui.pojo.MapLocation) places.getAdapter().getItem(0)).name;
        tapRow(places, 0);
        click(map, R.id.btn_ok);
        returnResult(again, map);
        assertTrue(again.isFinishing());
        // The map's choice goes back through the search screen, which finishes and forwards the
        // place name as `Community`.
        assertEquals(first, shadowOf(again).getResultIntent().getStringExtra("Community"));
        returnResult(form, again);
        assertEquals(first, text(form, R.id.et_community));
    }

    @Test
    public void searchRangesKindsAndHistory() {
        startLoggedIn(PHONE, PASSWORD);
        MainActivity main = MainActivity.instance;
        // Home "查找小区" opens the search in browse mode
        click(main, R.id.iv_dragtoright);
        settle();
        main.findViewById(202).performClick();
        CommunitySearchActivity search = startNext(main, CommunitySearchActivity.class);
        settle();
        // Browse mode from the home screen hides the form's operate buttons.
        assertEquals(View.GONE, search.findViewById(R.id.ll_button_operate).getVisibility());

        click(search, R.id.iv_search);
        // An empty query gives a toast and does not search.
        assertEquals("请输入小区名称或地址", ShadowToast.getTextOfLatestToast());

        ListView rows = search.findViewById(R.id.lv_communitybase_list);
        type(search, R.id.et_searchname, "香蜜湖");
        click(search, R.id.iv_search);
        settle();
        // 香蜜湖 has no match in the city, so the empty note shows with a count of 0. Widening to the
        // province finds 香蜜湖花园.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_nosearchresult).getVisibility());
        assertEquals("共找到0个小区/大厦", text(search, R.id.tv_communitycount));
        click(search, R.id.rb_search_myprovince);
        click(search, R.id.iv_search);
        settle();
        assertEquals(List.of("香蜜湖花园"), communityNames(rows));

        click(search, R.id.rb_search_mycity);
        click(search, R.id.rg_search_byaddress);
        type(search, R.id.et_searchname, "龙口东路");
        click(search, R.id.iv_search);
        settle();
        assertEquals(List.of("汇景新城"), communityNames(rows));
        // History tags are listed newest first: 龙口东路 was searched after 香蜜湖.
        assertEquals(List.of("龙口东路", "香蜜湖"), tags(search));

        // a picked community opens its page
        tapRow(rows, 0);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("汇景新城", page.getStringExtra("CommunityName"));

        // the history is the server's; cleared on request
        CommunitySearchActivity later = build(new Intent(main, CommunitySearchActivity.class), CommunitySearchActivity.class);
        settle();
        assertEquals(List.of("龙口东路", "香蜜湖"), tags(later));
        click(later, R.id.iv_cleanall);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(tags(later).isEmpty());
        long me = server.state().userByName(PHONE).id;
        // The state is locked while reading it, because the server may be touching the same lists
        // at the same time.
        synchronized (server.state()) {
            assertTrue(server.state().searches.history.stream()
                    .noneMatch(e -> e.userid == me && e.kind == SearchLog.HISTORY_COMMUNITY));
        }
    }

    @Test
    public void createACommunityForTheForm() {
        startLoggedIn(PHONE, PASSWORD);
        HouseRelationshipActivity form = openForm();
        click(form, R.id.btn_create_community);
        CreateCommunityActivity create = startNext(form, CreateCommunityActivity.class);
        settle();
        assertEquals("广州市-天河区", text(create, R.id.et_county));
        type(create, R.id.et_community, "天河新苑");
        // Choosing the building option makes the type 大厦; the form later shows it as an office
        // listing.
        click(create, R.id.rb_create_building);

        click(create, R.id.et_address);
        MapSelectActivity map = startNext(create, MapSelectActivity.class);
        assertEquals(103, map.getIntent().getIntExtra("SelectType", 0));
        // Creation asks the map for `SelectType` 103 at zoom level 16.
        assertEquals(16, map.getIntent().getIntExtra("Zoom", 0));
        // The picker resolves its address asynchronously; OK is pressed only after an address
        // shows.
        waitUntil(() -> !text(map, R.id.tv_address).isEmpty());
        click(map, R.id.btn_ok);
        String address = shadowOf(map).getResultIntent().getStringExtra("Address");
        returnResult(create, map);
        assertEquals(address, text(create, R.id.et_address));

        click(create, R.id.btn_create_community);
        settle();
        Community made = server.state().community("广州市", "天河新苑");
        assertNotNull(made);
        assertEquals("大厦", made.type);
        assertEquals("广东省", made.province);
        assertEquals("天河区", made.county);
        assertEquals(address, made.address);
        // The new community is owned by the logged-in account.
        assertEquals(server.state().userByName(PHONE).id, made.creatorId);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("小区或大厦：【天河新苑】创建成功！", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(create.isFinishing());
        Intent result = shadowOf(create).getResultIntent();
        assertEquals("天河新苑", result.getStringExtra("Community"));
        assertEquals(address, result.getStringExtra("Address"));
        // Coordinates are compared with a 1e-9 tolerance, since they pass through intent extras as
        // doubles.
        assertEquals(made.lat, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(made.lon, result.getDoubleExtra("lon", 0), 1e-9);
        assertEquals("大厦", result.getStringExtra("type"));

        returnResult(form, create);
        assertEquals("天河新苑", text(form, R.id.et_community));
        assertEquals(address, text(form, R.id.et_address));
        // a building is an office listing
        assertEquals("整套出租-写字楼", text(form, R.id.tv_pagetitle));
    }

    @Test
    public void creationRulesAndRefusals() {
        CreateCommunityActivity create = openCreation();
        // The count taken before the attempts proves that no refused attempt added a community.
        int before = server.state().communities.size();

        click(create, R.id.btn_create_community);
        assertEquals("小区/大厦名称不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_community, "天河 新苑");
        click(create, R.id.btn_create_community);
        assertEquals("小区/大厦名称不能含有空格", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_community, "华港花园");
        click(create, R.id.btn_create_community);
        assertEquals("地址不能为空\n请点击地图选择位置或地址", ShadowToast.getTextOfLatestToast());

        // a name the city already has is refused by the server
        submitWithAMapAddress(create);
        assertEquals("错误：广州市已有同名的小区或大厦", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(before, server.state().communities.size());
    }

    /**
     * After a refused building attempt, the type must follow the radio button chosen at retry
     * time. The address picked on the first attempt is kept and reused.
     */
    @Test
    public void aHousingRetryAfterABuildingRefusalIsSavedAsHousing() {
        CreateCommunityActivity create = openCreation();
        type(create, R.id.et_community, "华港花园");
        click(create, R.id.rb_create_building);
        submitWithAMapAddress(create);
        assertEquals("错误：广州市已有同名的小区或大厦", ShadowToast.getTextOfLatestToast());

        click(create, R.id.rb_create_housing);
        type(create, R.id.et_community, "天河新苑");
        click(create, R.id.btn_create_community);
        settle();
        assertEquals("普通住宅", server.state().community("广州市", "天河新苑").type);
    }

    @Test
    public void aNewCountyAsksForTheAddressAgain() {
        CreateCommunityActivity create = openCreation();
        type(create, R.id.et_community, "天河新苑");
        pickAMapAddress(create);
        assertFalse(text(create, R.id.et_address).isEmpty());

        click(create, R.id.et_county);
        // Picking a new county in the picker clears the address, because the old one may lie in
        // another county.
        MapPickerJobsTest.pickCounty("海珠区");
        assertEquals("", text(create, R.id.et_address));
        click(create, R.id.btn_create_community);
        settle();
        assertEquals("地址不能为空\n请点击地图选择位置或地址", ShadowToast.getTextOfLatestToast());
        assertNull(server.state().community("广州市", "天河新苑"));
    }

    // ---------------------------------------------------------------- helpers

    /** The listing form's "create a community" screen, logged in. */
    private CreateCommunityActivity openCreation() {
        // Every creation test starts logged in and goes through the listing form, so the result
        // has a form to return to.
        startLoggedIn(PHONE, PASSWORD);
        HouseRelationshipActivity form = openForm();
        click(form, R.id.btn_create_community);
        CreateCommunityActivity create = startNext(form, CreateCommunityActivity.class);
        settle();
        return create;
    }

    /** Takes the address the map picker finds first, then submits the creation. */
    private void submitWithAMapAddress(CreateCommunityActivity create) {
        pickAMapAddress(create);
        click(create, R.id.btn_create_community);
        settle();
    }

    /** Takes the address the map picker finds first. */
    private static void pickAMapAddress(CreateCommunityActivity create) {
        // The location icon opens the same map picker as tapping the address field.
        click(create, R.id.iv_address_location);
        MapSelectActivity map = startNext(create, MapSelectActivity.class);
        waitUntil(() -> !text(map, R.id.tv_address).isEmpty());
        click(map, R.id.btn_ok);
        returnResult(create, map);
    }

    /**
     * This wraps `JobUi.listing`. When 广州市 has the named community, it copies that community's
     * coordinates and address onto the listing, so the listing can be placed in it. An unknown
     * community leaves the listing without them.
     */
    private Article listing(String title, int renttypeid, int housetypeid, int price, String community) {
        Article a = JobUi.listing(server, title, renttypeid, housetypeid, price, community);
        Community c = server.state().community("广州市", community);
        if (c != null) {
            a.doubles.put("lat", c.lat);
            a.doubles.put("lon", c.lon);
            a.text.put("address", c.address);
        }
        return a;
    }

    /** A residential community of the server near a point. */
    private void nearby(String name, double lat, double lon) {
        // The lock guards `newId` and the list add against the server's thread.
        State s = server.state();
        synchronized (s) {
            Community c = new Community(s.newId("community"), name, "普通住宅");
            c.province = "广东省";
            c.city = "广州市";
            c.county = "天河区";
            // The address is derived from the name, for example 天河区石牌西苑. Every such community is a
            // residential one in 广州市 天河区.
            c.address = "天河区" + name;
            c.lat = lat;
            c.lon = lon;
            s.communities.add(c);
        }
    }

    /** From the home rent-type strip: the results, then the listing's detail page. */
    private static ArticleInfoActivity openListing(MainActivity main, String title) {
        // Tab 0 of the home rent-type strip opens the results for rent type 1.
        tapItem(main.findViewById(R.id.rv_categoryone), 0);
        SearchResultActivity results = startNext(main, SearchResultActivity.class);
        ListView list = results.findViewById(R.id.lv_searchresultlist);
        waitUntil(() -> list.getAdapter() != null);
        // Every row is scanned; a later row with the same title replaces an earlier match.
        int row = -1;
        List<com.example.haoduofang.ui.pojo.ArticleBaseInfo> infos = ((SearchResultListAdapter) list.getAdapter()).getArticleBaseInfos();
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).title.equals(title)) {
                row = i;
            }
        }
        tapRow(list, row);
        ArticleInfoActivity detail = startNext(results, ArticleInfoActivity.class);
        settle();
        return detail;
    }

    /**
     * This returns an empty list while the list has no adapter yet, so callers can compare it
     * before data arrives.
     */
    private static List<String> communityNames(ListView list) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (CommunityBase c : ((CommunityBaseAdapter) list.getAdapter()).getDataList()) {
                names.add(c.name);
            }
        }
        return names;
    }

    /**
     * Unlike `communityNames`, this expects the results adapter to be set already.
     */
    private static List<String> listingTitles(CommunityActivity page) {
        ListView list = page.findViewById(R.id.lv_searchresultlist);
        List<String> titles = new ArrayList<>();
        for (com.example.haoduofang.ui.pojo.ArticleBaseInfo a : ((SearchResultListAdapter) list.getAdapter()).getArticleBaseInfos()) {
            titles.add(a.title);
        }
        return titles;
    }

    /**
     * Only name labels (`TextOverlay`) are counted; other overlays on the map are ignored.
     */
    private static int labelCount(CommunityActivity page) {
        int n = 0;
        for (Overlay o : ((MapView) page.findViewById(R.id.mapview_info)).getOverlays()) {
            if (o instanceof TextOverlay) {
                n++;
            }
        }
        return n;
    }

    /**
     * Each tag is a view group whose first child is the text view holding the search term.
     */
    private static List<String> tags(Activity activity) {
        TagFlowLayout flow = activity.findViewById(R.id.id_search_flowlayout);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(((TextView) ((ViewGroup) flow.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return tags;
    }
}
