/*
 * Robolectric tests that drive a listing's detail page end to end against the stub server. Each
 * test seeds the server's shared state with listings through the private listing helper, starts
 * the main screen, then opens the detail page in one of two ways: by tapping the first home-feed
 * card, or by building it from an id alone. Server loads finish later, so checks first wait with
 * waitUntil or settle, then assert on views, started intents, toasts or server records. Every read
 * or write of server state here holds the state's lock.
 */
package com.example.haoduofang.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.Articles;
import com.example.haoduofang.server.Images;
import com.example.haoduofang.server.State;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.chat.msdlg.FullScreenShowImageActivity;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.home.RecommendAdapter;
import com.example.haoduofang.ui.home.ResourceBean;
import com.example.haoduofang.ui.issu.DeviceAdapter;
import com.example.haoduofang.ui.login.LoginSmsActivity;
import com.example.haoduofang.ui.login.LoginUserActivity;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.my.UserPageActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.util.MD5Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** A listing's detail page. */
public class ListingDetailJobsTest extends AppTestBase {
    /**
     * The poster's username; the listing helper also stores it as the shown phone, so it is the
     * number a call must dial.
     */
    private static final String OWNER = "13800000001";
    private static final String VIEWER = "13900000002";
    /**
     * Typed at login, and stored MD5-hashed on a user by logIn, so one password serves every user
     * logged in here.
     */
    private static final String PASSWORD = "secret88";

    /**
     * Expected strings follow the helper's defaults: 2室, 1厅 and 1卫 give the layout, housefloor 5
     * and houseallfloor 18 give the floor line, and housesize 80.0 gives 80.0m².
     */
    @Test
    public void aListingFromTheFeedShowsItsFieldsAndPhotos() {
        User owner = server.state().newUser(OWNER);
        Article a = listing(owner, "汇景新城两房", 1, 3500, 23.15, 113.37);
        MainActivity main = startLoggedIn(VIEWER, PASSWORD);
        ArticleInfoActivity info = openFromFeed(main);

        assertEquals("汇景新城两房", text(info, R.id.tv_title));
        assertEquals("3500", text(info, R.id.tv_price));
        assertEquals("元/月", text(info, R.id.tv_priceyuan));
        assertEquals("汇景新城", text(info, R.id.tv_community_name));
        assertEquals("广州市-天河区", text(info, R.id.tv_county));
        assertEquals("2室1厅1卫", text(info, R.id.tv_layout));
        assertEquals("80.0m²", text(info, R.id.tv_size));
        assertEquals("第5层/共18层", text(info, R.id.tv_floor));
        assertEquals("用户0001", text(info, R.id.tv_username));
        assertTrue(text(info, R.id.tv_detail).startsWith("南北通透"));
        // The helper sets havetv and havewifi to 1 and no other device flag, so positions 0 and 10
        // are on and position 1 stays off.
        DeviceAdapter devices = (DeviceAdapter) ((GridView) info.findViewById(R.id.gv_device)).getAdapter();
        assertTrue(devices.getDataList().get(0).yesorno);     // 电视机
        assertFalse(devices.getDataList().get(1).yesorno);    // 微波炉
        assertTrue(devices.getDataList().get(10).yesorno);    // WIFI
        // the banner holds the three photos from the server
        ViewPager2 banner = info.findViewById(R.id.vp2_banner);
        // Three pages because the helper stores picture0 to picture2; the thumbnail is not among
        // them.
        assertEquals(3, banner.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, info.findViewById(R.id.viewPagerContainer).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.tv_ddnot_issu).getVisibility());
        // A rental (type 1) has no mortgage line; only the sale below expects one.
        assertEquals(View.GONE, info.findViewById(R.id.ll_mortgage).getVisibility());
        // the server keeps the view in the viewer's browse history
        User viewer = server.state().userByName(VIEWER);
        // The browse record is written by the server while the page loads, so it is read under the
        // state's lock.
        synchronized (server.state()) {
            assertTrue(server.state().articles.history.stream().anyMatch(m -> m.userid == viewer.id && m.articleid == a.id));
        }
    }

    @Test
    public void saleTakenOffAndRemovedListings() {
        User owner = server.state().newUser(OWNER);
        // Type 3 makes the helper store renttype 二手房 and priceyuan 元.
        Article sale = listing(owner, "二手三房", 3, 3000000, 23.15, 113.37);
        // Size is overwritten from 80 to 100 so the unit price comes out even.
        sale.doubles.put("housesize", 100.0);
        Article off = listing(owner, "已下架的房", 1, 2000, 23.15, 113.37);
        off.issu = 1;
        Article gone = listing(owner, "删掉的房", 1, 2000, 23.15, 113.37);
        MainActivity main = startAccepted();

        // a sale shows its unit price and the mortgage line
        ArticleInfoActivity info = open(main, sale.id);
        waitUntil(() -> "二手三房".equals(text(info, R.id.tv_title)));
        // The page title joins housetype and renttype: 住宅 and 二手房 give 住宅-二手房.
        assertEquals("住宅-二手房", text(info, R.id.tv_pagetitle));
        // Unit price is price over size: 3000000 / 100.0 = 30000 per square metre.
        assertEquals("30000元/m²", text(info, R.id.tv_priceunit));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_mortgage).getVisibility());
        // A 15% down payment on 3000000 is 450000, shown as 45万; only the start is checked, so the
        // monthly figure is not pinned.
        assertTrue(text(info, R.id.tv_mortgage).startsWith("15%首付45万，月供"));

        // a description of more than six lines shows six and "查看更多", which unfolds it with "收起"
        String longText = "南北通透，采光很好。\n".repeat(10) + "交通方便。";
        Article wordy = listing(owner, "描述很长的房", 1, 2000, 23.15, 113.37);
        wordy.text.put("detail", longText);
        ArticleInfoActivity wordyInfo = open(main, wordy.id);
        TextView detail = wordyInfo.findViewById(R.id.tv_detail);
        waitUntil(() -> detail.getText().toString().endsWith("... 查看更多"));
        clickSpan(detail);
        // Once unfolded, the whole text followed by the fold link must match exactly, which proves
        // nothing was cut.
        waitUntil(() -> detail.getText().toString().equals(longText + " 收起"));

        // a listing taken off the shelf is marked
        ArticleInfoActivity offInfo = open(main, off.id);
        waitUntil(() -> "已下架的房".equals(text(offInfo, R.id.tv_title)));
        assertEquals(View.VISIBLE, offInfo.findViewById(R.id.tv_ddnot_issu).getVisibility());

        // a removed listing: the server's message, and no contact, author or map
        synchronized (server.state()) {
            server.state().articles.listings.remove(gone.id);
        }
        // Clearing toasts first keeps a message from an earlier page from satisfying the wait.
        ShadowToast.reset();
        ArticleInfoActivity goneInfo = open(main, gone.id);
        waitUntil(() -> "房源不存在或已被删除".equals(ShadowToast.getTextOfLatestToast()));
        // These views are made INVISIBLE, not GONE, so the check uses that exact value.
        for (int id : new int[]{R.id.btn_start_tel, R.id.btn_sendmsg, R.id.tv_username, R.id.iv_usericon, R.id.mapview_info}) {
            assertEquals(View.INVISIBLE, goneInfo.findViewById(id).getVisibility());
        }
    }

    @Test
    public void nearbyListingsAndTheMapOfThemAll() {
        User owner = server.state().newUser(OWNER);
        Article a = listing(owner, "中心的房", 1, 3500, 23.15, 113.37);
        List<Long> nearest = new ArrayList<>();
        // Seven neighbours, each 0.001 degree further north; the page shows at most six, so the
        // seventh must drop off, and the centre listing itself is not expected among them.
        for (int i = 1; i <= 7; i++) {
            Article n = listing(owner, "附近" + i, 1, 3000, 23.15 + i * 0.001, 113.37);
            if (i <= 6) {
                nearest.add(n.id);
            }
        }
        MainActivity main = startAccepted();
        ArticleInfoActivity info = open(main, a.id);
        ListView near = info.findViewById(R.id.lv_searchresultlist);
        waitUntil(() -> near.getAdapter() != null && near.getAdapter().getCount() == 6);
        List<Long> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            shown.add(((ArticleBaseInfo) near.getAdapter().getItem(i)).id);
        }
        // Order is checked too: insertion order here is also nearest first.
        assertEquals(nearest, shown);

        // a nearby row opens that listing in place of this one
        near.getAdapter().getView(2, null, near).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(nearest.get(2).longValue(), ((ArticleBaseInfo) next.getSerializableExtra("ArticleBaseInfo")).id);
        assertTrue(info.isFinishing());

        // "list them all" opens the map search around the listing
        ArticleInfoActivity again = open(main, a.id);
        // The click waits for the button to be enabled; the intent it starts must carry this
        // listing's own lat and lon.
        waitUntil(() -> again.findViewById(R.id.btn_listnear).isEnabled());
        click(again, R.id.btn_listnear);
        SearchResultActivity map = startNext(again, SearchResultActivity.class);
        assertTrue(map.getIntent().getBooleanExtra("FindInMap", false));
        assertEquals(23.15, map.getIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(113.37, map.getIntent().getDoubleExtra("lon", 0), 1e-9);
    }

    @Test
    public void recommendedListingsOpenTheirOwnListing() {
        // Three listings at one spot; the one being viewed is not expected, so the other two are
        // compared as a set, in any order.
        User owner = server.state().newUser(OWNER);
        Article a = listing(owner, "看的这套", 1, 3500, 23.15, 113.37);
        Article r1 = listing(owner, "推荐一", 1, 3100, 23.15, 113.37);
        Article r2 = listing(owner, "推荐二", 1, 3200, 23.15, 113.37);
        MainActivity main = startAccepted();
        ArticleInfoActivity info = open(main, a.id);
        GridView grid = info.findViewById(R.id.gv_recommendforyou);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("为你推荐", text(info, R.id.tv_recommendforyou));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_recommend).getVisibility());

        RecommendAdapter adapter = (RecommendAdapter) grid.getAdapter();
        assertEquals(Set.of(r1.id, r2.id), Set.of(adapter.getDataList().get(0).id, adapter.getDataList().get(1).id));

        // a cell recycled for another row opens the listing it now shows
        View cell = adapter.getView(0, null, grid);
        View recycled = adapter.getView(1, cell, grid);
        assertSame(cell, recycled);
        recycled.performClick();
        assertEquals(adapter.getDataList().get(1).id, shadowOf(info).getNextStartedActivity().getLongExtra("id", 0));
    }

    @Test
    public void recommendationsAreHiddenWhenNoneAndTitledSystemWhenPersonalIsOff() {
        // Only one listing exists, so nothing is left to recommend and the section is expected
        // hidden.
        User owner = server.state().newUser(OWNER);
        Article a = listing(owner, "唯一的一套", 1, 3500, 23.15, 113.37);
        User viewer = server.state().newUser(VIEWER);
        // With personal recommendations off for this viewer, the section title expected is 系统推荐
        // even while the section is hidden.
        viewer.personalrecommend = 0;
        MainActivity main = startAccepted();
        // logIn waits on MainActivity.instance, so it runs after the main screen is started.
        logIn(viewer);
        ArticleInfoActivity info = open(main, a.id);
        waitUntil(() -> info.findViewById(R.id.ll_recommend).getVisibility() == View.GONE);
        assertEquals(View.GONE, info.findViewById(R.id.gv_recommendforyou).getVisibility());
        assertEquals("系统推荐", text(info, R.id.tv_recommendforyou));
    }

    /**
     * Two taps must add, then remove, the server's favourite record, with the star icon following
     * each change.
     */
    @Test
    public void favouritingTwiceToggles() {
        User owner = server.state().newUser(OWNER);
        Article a = listing(owner, "收藏的房", 1, 3500, 23.15, 113.37);
        MainActivity main = startLoggedIn(VIEWER, PASSWORD);
        long viewer = main.userInfo.id;
        ArticleInfoActivity info = openFromFeed(main);

        click(info, R.id.iv_addfavorites);
        // The server record and the icon are waited on separately, since either may lag the tap.
        waitUntil(() -> favourite(viewer, a.id) != null);
        waitUntil(() -> star(info) == R.drawable.favorites_icon);

        click(info, R.id.iv_addfavorites);
        waitUntil(() -> favourite(viewer, a.id) == null);
        waitUntil(() -> star(info) == R.drawable.favorites_icon_gray);

        // Back hands the id and the state to the list that opened it
        click(info, R.id.iv_back);
        assertTrue(info.isFinishing());
        // After the second tap removed the favourite, the result carries favorites 0; the default
        // of -1 catches a missing extra.
        Intent result = shadowOf(info).getResultIntent();
        assertEquals(a.id, result.getLongExtra("id", 0));
        assertEquals(0, result.getIntExtra("favorites", -1));
    }

    @Test
    public void favouritesNeedALoginAndAreNotOfferedOnOwnListings() {
        User owner = server.state().newUser(OWNER);
        Article a = listing(owner, "别人的房", 1, 3500, 23.15, 113.37);
        MainActivity main = startAccepted();
        ArticleInfoActivity info = open(main, a.id);
        waitUntil(() -> "别人的房".equals(text(info, R.id.tv_title)));
        click(info, R.id.iv_addfavorites);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Settling lets any request the tap might have sent reach the server before the favourites
        // are checked empty.
        settle();
        synchronized (server.state()) {
            assertTrue(server.state().articles.favourites.isEmpty());
        }

        // Logged in as the poster, the same listing must offer neither favouriting nor calling.
        logIn(owner);
        ArticleInfoActivity own = open(main, a.id);
        // The [我自己] suffix appears once the page has loaded and matched the viewer to the poster.
        waitUntil(() -> text(own, R.id.tv_username).endsWith("[我自己]"));
        assertEquals(View.INVISIBLE, own.findViewById(R.id.iv_addfavorites).getVisibility());
        assertEquals(View.INVISIBLE, own.findViewById(R.id.btn_start_tel).getVisibility());
    }

    @Test
    public void callingThePosterAsksForThePermissionThenDials() {
        User owner = server.state().newUser(OWNER);
        listing(owner, "打电话的房", 1, 3500, 23.15, 113.37);
        MainActivity main = startLoggedIn(VIEWER, PASSWORD);
        ArticleInfoActivity info = openFromFeed(main);

        click(info, R.id.btn_start_tel);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        assertNotNull(main.explanationDialog);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver the permission result, so the test grants the permission
        // and calls the handler itself, with request code 32 and a granted result.
        info.onRequestPermissionsResult(32, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Handling the result also clears the explanation dialog the request put on the main
        // screen.
        assertNull(main.explanationDialog);
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the shown phone, which the helper set to OWNER.
        assertEquals("tel:" + OWNER, call.getDataString());

        // with the permission in hand, a second tap dials at once, and so does the poster's own page
        click(info, R.id.btn_start_tel);
        assertEquals(Intent.ACTION_CALL, shadowOf(info).getNextStartedActivity().getAction());
        // The name opens the poster's own page; its call button must dial straight away, since the
        // permission is now held.
        click(info, R.id.tv_username);
        UserPageActivity page = startNext(info, UserPageActivity.class);
        settle();
        click(page, R.id.btn_start_tel);
        assertEquals("tel:" + OWNER, shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void callingNeedsALoginAndTheShareSheetReachesWeChat() {
        User owner = server.state().newUser(OWNER);
        Article a = listing(owner, "分享的房", 1, 3500, 23.15, 113.37);
        MainActivity main = startAccepted();
        ArticleInfoActivity info = open(main, a.id);
        waitUntil(() -> "分享的房".equals(text(info, R.id.tv_title)));

        // Without a login, the call button shows the toast and opens the SMS login screen, instead
        // of asking for the permission.
        click(info, R.id.btn_start_tel);
        assertTrue(ShadowToast.showedToast("请先登录！"));
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // the share sheet offers WeChat and Moments; WeChat is not installed, so the request goes nowhere
        click(info, R.id.iv_share_wechat);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Clearing logs keeps earlier entries from satisfying the wait below.
        ShadowLog.clear();
        ((View) viewWithText(sheet.getWindow().getDecorView(), "微信").getParent()).performClick();
        // Choosing an option closes the sheet; the only trace left of the share request is a log
        // line under the share helper's tag that mentions shareWebPage.
        assertFalse(sheet.isShowing());
        waitUntil(() -> ShadowLog.getLogsForTag("WeChatUtil").stream()
                .anyMatch(l -> l.msg.contains("shareWebPage")));
    }

    @Test
    public void bannerPhotosOpenFullScreenAndSave() {
        User owner = server.state().newUser(OWNER);
        Article a = listing(owner, "看大图的房", 1, 3500, 23.15, 113.37);
        MainActivity main = startAccepted();
        ArticleInfoActivity info = open(main, a.id);
        ViewPager2 banner = info.findViewById(R.id.vp2_banner);
        // The wait ensures all three pages exist before the test reaches into the pager's inner
        // RecyclerView.
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getItemCount() == 3);

        // ViewPager2's first child is its internal RecyclerView; page 0 has a bound holder because
        // it is the page on screen.
        View page = ((RecyclerView) banner.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        page.findViewById(R.id.iv_fullscreenimage).performClick();
        FullScreenShowImageActivity viewer = startNext(info, FullScreenShowImageActivity.class);
        ArrayList<ResourceBean> photos = viewer.getIntent().getParcelableArrayListExtra("DataList");
        assertEquals(3, photos.size());
        // Photo URLs are the server's base URL plus the path stored under picture0.
        assertEquals(server.url() + a.media.get("picture0"), photos.get(0).getUrl());
        assertEquals(0, viewer.getIntent().getIntExtra("StartPageNo", -1));
        assertEquals(3, ((ViewPager2) viewer.findViewById(R.id.vp_fullshow)).getAdapter().getItemCount());

        // saving asks for the photo permission first, then saves once it is granted
        ContentResolver resolver = viewer.getContentResolver();
        click(viewer, R.id.iv_save);
        // The permission is read back from the request, not fixed in the test, and that same name
        // is granted below.
        String asked = shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0];
        assertNotNull(main.explanationDialog);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The handler is called directly with request code 13 and a granted result, as with the
        // call permission.
        viewer.onRequestPermissionsResult(13, new String[]{asked}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(main.explanationDialog);
        waitUntil(() -> "图片已保存到系统相册".equals(ShadowToast.getTextOfLatestToast()));
        // The save shows up as one insert on the viewer's content resolver with a JPEG MIME type.
        assertEquals("image/jpeg", shadowOf(resolver).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));

        // tapping the photo closes the viewer
        View shown = ((RecyclerView) ((ViewPager2) viewer.findViewById(R.id.vp_fullshow)).getChildAt(0))
                .findViewHolderForAdapterPosition(0).itemView;
        shown.findViewById(R.id.iv_fullscreenimage).performClick();
        // A tap on the full-screen photo finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void ownListingOpenedFromMyListsShowsTheOwnersView() {
        User owner = server.state().newUser(OWNER);
        Article a = listing(owner, "我发布的房", 1, 3500, 23.15, 113.37);
        // Building, unit and room numbers are checked on the owner's view; together they read " 3栋
        // 2单元 501房", leading space included.
        a.text.put("buildno", "3");
        a.text.put("buildunit", "2");
        a.text.put("roomnumber", "501");
        MainActivity main = startAccepted();
        logIn(owner);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        settle();
        // The my-listings button sits on the tab selected just above, so it is clicked only after
        // settling.
        click(main, R.id.bt_myissuance);
        MyArticleListActivity mine = startNext(main, MyArticleListActivity.class);
        ListView rows = mine.findViewById(R.id.lv_articlelist);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        ((WrapperListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows).performClick();
        ArticleInfoActivity info = startNext(mine, ArticleInfoActivity.class);
        // The list marks its launches with MyArticleType 50.
        assertEquals(50, info.getIntent().getIntExtra("MyArticleType", 0));

        waitUntil(() -> "我发布的房".equals(text(info, R.id.tv_title)));
        assertEquals("用户0001[我自己]", text(info, R.id.tv_username));
        assertEquals(" 3栋 2单元 501房", text(info, R.id.tv_build));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.btn_start_tel).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.btn_sendmsg).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ll_recommend).getVisibility());
        // The owner's floating buttons stay hidden: the code sets MyArticleType to 0 and gives the
        // buttons empty listeners, so the owner acts from the list instead.
        assertEquals(View.GONE, info.findViewById(R.id.fab_container).getVisibility());
        assertEquals(a.id, ((ArticleBaseInfo) info.getIntent().getSerializableExtra("ArticleBaseInfo")).id);
    }

    // ---------------------------------------------------------------- helpers

    /** A listing on the shelf in 汇景新城, 天河区, with three photos. */
    private Article listing(User owner, String title, int renttypeid, int price, double lat, double lon) {
        // Built under the state's lock, so the server never sees a half-filled article.
        State s = server.state();
        synchronized (s) {
            Article a = new Article(s.newId("article"), owner.id);
            a.text.put("title", title);
            a.text.put("province", "广东省");
            a.text.put("city", "广州市");
            a.text.put("county", "天河区");
            a.text.put("street", "冼村街道");
            a.text.put("community", "汇景新城");
            a.text.put("address", "天河区龙口东路");
            // Sales (type 3) are priced in 元, rentals in 元/月.
            a.text.put("priceyuan", renttypeid == 3 ? "元" : "元/月");
            a.text.put("detail", "南北通透，拎包入住。");
            a.text.put("keywords", "近地铁 南北通透");
            a.text.put("bedroom", "2室");
            a.text.put("livingroom", "1厅");
            a.text.put("washroom", "1卫");
            // The phone shown is the owner's username, and showphoneflag 1 below lets it show.
            a.text.put("showphone", owner.username);
            a.ints.put("renttypeid", renttypeid);
            a.ints.put("housetypeid", 101);
            a.ints.put("price", price);
            a.ints.put("housefloor", 5);
            a.ints.put("houseallfloor", 18);
            a.ints.put("showphoneflag", 1);
            // showdevice 1 turns on the device grid; of its flags only havetv and havewifi are
            // set.
            a.ints.put("showdevice", 1);
            a.ints.put("havetv", 1);
            a.ints.put("havewifi", 1);
            a.doubles.put("lat", lat);
            a.doubles.put("lon", lon);
            a.doubles.put("housesize", 80.0);
            // Type names follow the ids: 3 is 二手房, 2 is 单间出租, any other is 整套出租.
            a.renttype = renttypeid == 3 ? "二手房" : renttypeid == 2 ? "单间出租" : "整套出租";
            a.housetype = "住宅";
            for (int i = 0; i < 3; i++) {
                // Each of the three images is stored with the server, and the returned path is
                // kept under picture0 to picture2; picturethumb below is a smaller fourth image.
                a.media.put("picture" + i, s.files.put(Images.jpeg(640, 480, 0x336699 + i * 0x202020), "p" + i + ".jpg", "image/jpeg"));
            }
            a.media.put("picturethumb", s.files.put(Images.jpeg(160, 120, 0x336699), "thumb.jpg", "image/jpeg"));
            a.createtime = a.updatetime = System.currentTimeMillis();
            s.articles.listings.put(a.id, a);
            return a;
        }
    }

    /** Logs a server user in through the app's password login screen. */
    private static void logIn(User user) {
        // Storing the MD5 of PASSWORD on the user makes the password typed below match, whichever
        // user is passed.
        user.passwordMd5 = MD5Utils.string2MD5(PASSWORD);
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        type(login, R.id.et_phone, user.username);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.login_button);
        // Waits on MainActivity.instance, so a main screen must already be running.
        waitUntil(MainActivity.instance::getIsLogin);
        settle();
    }

    /** Taps the first card of the home feed and builds the detail page it opens. */
    private static ArticleInfoActivity openFromFeed(MainActivity main) {
        RecyclerView feed = main.findViewById(R.id.rv_msglist);
        // Waits until the feed has items and its first row has a bound view holder; before that
        // there is nothing to click.
        waitUntil(() -> feed.getAdapter().getItemCount() > 0 && feed.findViewHolderForAdapterPosition(0) != null);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        ArticleInfoActivity info = startNext(main, ArticleInfoActivity.class);
        // Waits until page title, title and price are filled, which shows the listing has loaded.
        waitUntil(() -> !text(info, R.id.tv_pagetitle).isEmpty() && info.findViewById(R.id.tv_title).getVisibility() == View.VISIBLE
                && !text(info, R.id.tv_price).isEmpty());
        settle();
        return info;
    }

    /** The detail page as a listing link (a recommendation, a chat card, a shared link) opens it: by id. */
    private static ArticleInfoActivity open(Activity from, long id) {
        // Only the id is passed and the page fetches the rest without a settle here, so callers
        // must wait before asserting.
        Intent intent = new Intent(from, ArticleInfoActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
    }

    /**
     * The favourite mark for this user and listing, or null when none exists; scanned under the
     * state's lock.
     */
    private Articles.Mark favourite(long userid, long articleid) {
        synchronized (server.state()) {
            for (Articles.Mark m : server.state().articles.favourites) {
                if (m.userid == userid && m.articleid == articleid) {
                    return m;
                }
            }
            return null;
        }
    }

    /** Taps the link at the end of a text, as LinkMovementMethod does. */
    private static void clickSpan(TextView view) {
        // Exactly one span is expected; its onClick is called directly, skipping the touch
        // handling.
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
    }

    private static int star(Activity info) {
        // The icon is identified by the resource id its drawable was created from, as
        // Robolectric's shadow records it.
        return shadowOf(((ImageView) info.findViewById(R.id.iv_addfavorites)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose text matches exactly; returns the first match, or
     * null when none matches.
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

    /**
     * Same lookup as the Activity overload, rooted at any view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
