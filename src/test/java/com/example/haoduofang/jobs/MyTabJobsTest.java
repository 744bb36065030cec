/*
 * Drives the app's My tab end to end in Robolectric against a stub HTTP server. Each test seeds
 * users, listings and relations straight into the server state and logs in through the real
 * privacy and login screens. It then opens a screen from the tab and checks both the views and the
 * server state after swipe-menu, click or dialog actions. Tests lock the server's state object
 * whenever they read or change it outside the UI flow. The static helpers at the end are shared
 * with other test classes, and login keeps the MainActivity controller in a static field.
 */
package com.example.haoduofang.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.FirstPrivacyActivity;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.Community;
import com.example.haoduofang.server.State;
import com.example.haoduofang.server.StubServer;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.login.LoginUserActivity;
import com.example.haoduofang.ui.my.ArticleBaseAdapter;
import com.example.haoduofang.ui.my.MyAiCreateActivity;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.my.MyCommunityListActivity;
import com.example.haoduofang.ui.my.MyFocusBlackActivity;
import com.example.haoduofang.ui.my.MyFragment;
import com.example.haoduofang.ui.my.MyInfoActivity;
import com.example.haoduofang.ui.my.UserPageActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.SettingInfo;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;
import com.example.haoduofang.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The My tab, its header, the account summary and the lists it opens. */
@Config(qualifiers = "h1280dp")
public class MyTabJobsTest extends AppTestBase {
    /**
     * The logged-in user's phone: newUser uses it as the user name, and login types it into the
     * form.
     */
    static final String PHONE = "13800001234";
    /**
     * newUser stores this as an MD5 hash and login types it as plain text, so both always use this
     * one value.
     */
    static final String PASSWORD = "secret1";
    /**
     * A second user who publishes listings or is followed or blocked, but never logs in.
     */
    static final String OTHER = "13900005678";

    @Test
    public void myTabHeaderShowsTheLoggedInUser() {
        User me = newUser(server, PHONE);
        // Level 2 is expected to show as two stars in tv_level, and signcount 7 as the text 7.
        me.level = 2;
        me.signcount = 7;
        MainActivity main = login(server, PHONE);
        openMyTab(main);
        // No nickname is set, so the expected name is 用户 followed by the last four digits of
        // PHONE.
        assertEquals("用户1234", text(main, R.id.tv_myname));
        assertEquals("★★", text(main, R.id.tv_level));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_level).getVisibility());
        assertEquals("已登录", text(main, R.id.tv_login_status));
        assertEquals("正常", text(main, R.id.tv_user_state));
        assertEquals("签到次数 : ", text(main, R.id.tv_signcount_note));
        assertEquals("7", text(main, R.id.tv_signcount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_pointsection).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_advertsection).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_ai).getVisibility());
    }

    @Test
    public void accountSummaryShowsTheServerRowsAndTheActions() {
        // The points total set here is expected back as the text of the fifth summary row (index
        // 4).
        newUser(server, PHONE).pointcount = 42;
        MainActivity main = login(server, PHONE);
        openMyTab(main);
        click(main, R.id.tv_myname);
        MyInfoActivity info = startNext(main, MyInfoActivity.class);
        settle();
        ListView lv = info.findViewById(R.id.lv_userinfo);
        int n = lv.getAdapter().getCount();
        // Eight rows from the server plus three account actions appended after them.
        assertEquals(8 + 3, n);
        SettingInfo points = (SettingInfo) lv.getAdapter().getItem(4);
        assertEquals("积分", points.name);
        assertEquals("42", points.more);
        // The actions are counted from the end, so these checks hold however many server rows
        // there are.
        assertEquals("注册新用户", ((SettingInfo) lv.getAdapter().getItem(n - 3)).name);
        assertEquals("换帐号登录", ((SettingInfo) lv.getAdapter().getItem(n - 2)).name);
        assertEquals("退出登录", ((SettingInfo) lv.getAdapter().getItem(n - 1)).name);
        // "换帐号登录" opens the password login for a result
        lv.performItemClick(null, n - 2, n - 2);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginUserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myListingsShowRentTypeChipsRowsAndState() {
        User me = newUser(server, PHONE);
        // Two listings of rent type 1 and one of rent type 2.
        listing(server, me, 1, 101, "阳光花园");
        Article withdrawn = listing(server, me, 1, 102, "阳光花园");
        withdrawn.issu = 1;
        withdrawn.updatetime -= 60000;   // changed earlier: listed after the other
        listing(server, me, 2, 101, "金色家园");
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_myissuance);
        assertEquals("我发布的房源", text(list, R.id.tv_pagetitle));
        RecyclerView chips = list.findViewById(R.id.rv_categoryone);
        // Chip 0 is rent type 1 and counts two listings, the withdrawn one included; chip 1 is
        // rent type 2 with one.
        assertEquals("2套", chipText(chips, 0, R.id.tv_count));
        assertEquals("1套", chipText(chips, 1, R.id.tv_count));
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        assertEquals(2, rows(lv).size());
        // startsWith is used because the state text may carry more after the word.
        assertTrue(rowText(lv, 0, R.id.tv_state).startsWith("发布中"));
        assertTrue(rowText(lv, 1, R.id.tv_state).startsWith("已下架"));
        // The title is expected to end with the county and community joined by a dash, both taken
        // from the listing's text fields.
        assertTrue(rowText(lv, 0, R.id.tv_title).endsWith("洪山区-阳光花园"));
        // A listing with no promotion is expected to say 未做推广.
        assertEquals("未做推广", rowText(lv, 0, R.id.tv_advertisement));
        // the second rent type is fetched from the server when its chip is chosen
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals(1, rows(lv).size());
        assertEquals("金色家园", rows(lv).get(0).community);
        // a row opens the listing page
        lv.getChildAt(0).findViewById((int) rows(lv).get(0).id).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void copyingAListingPutsACopyInTheDrafts() {
        User me = newUser(server, PHONE);
        Article a = listing(server, me, 1, 101, "阳光花园");
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_myissuance);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        // Menu button 1 of a published row is the copy action.
        swipeAndTap(lv, 0, 1);
        settle();
        assertEquals("已复制一份到草稿箱", dialogMessage());
        Article copy = null;
        // The state object is the lock for its collections and is held while iterating.
        synchronized (server.state()) {
            for (Article other : server.state().articles.listings.values()) {
                // Keeps the last listing whose id differs from the original; with one original and
                // one copy, that is the copy.
                if (other.id != a.id) copy = other;
            }
        }
        assertNotNull(copy);
        assertEquals(1, copy.draft);
        assertEquals("阳光花园", copy.community());
        // the published list still shows the original only
        assertEquals(1, rows(lv).size());
    }

    @Test
    public void takingAListingDownAndPuttingItBackUp() {
        User me = newUser(server, PHONE);
        Article a = listing(server, me, 1, 101, "阳光花园");
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_myissuance);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        // Button 4 toggles the publish state: the first tap sets issu to 1 (withdrawn), the second
        // sets it back to 0.
        swipeAndTap(lv, 0, 4);
        settle();
        // a is the object stored in the server's map, so its fields show the server's changes
        // directly.
        assertEquals(1, a.issu);
        assertTrue(rowText(lv, 0, R.id.tv_state).startsWith("已下架"));
        swipeAndTap(lv, 0, 4);
        settle();
        assertEquals(0, a.issu);
        assertTrue(rowText(lv, 0, R.id.tv_state).startsWith("发布中"));
    }

    @Test
    public void deletingAListingRemovesTheRowAndCountsIt() {
        User me = newUser(server, PHONE);
        Article a = listing(server, me, 1, 101, "阳光花园");
        listing(server, me, 1, 101, "金色家园");
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_myissuance);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        RecyclerView chips = list.findViewById(R.id.rv_categoryone);
        assertEquals("2套", chipText(chips, 0, R.id.tv_count));
        // The order of the two rows is not asserted, so the row of a is found by id.
        int row = rows(lv).get(0).id == a.id ? 0 : 1;
        // Button 5 asks for confirmation before deleting.
        swipeAndTap(lv, row, 5);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除此房源吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // articles.get returns null once the listing is gone from the server.
        assertNull(server.state().articles.get(a.id));
        assertEquals(1, rows(lv).size());
        assertNotEquals(a.id, rows(lv).get(0).id);
        // The rent-type chip count drops from 2套 to 1套 after the delete.
        assertEquals("1套", chipText(chips, 0, R.id.tv_count));
    }

    @Test
    public void draftsListAndPublishOne() {
        User me = newUser(server, PHONE);
        Article draft = listing(server, me, 1, 101, "阳光花园");
        // With draft set to 1, the listing shows in the drafts list and not in the published one.
        draft.draft = 1;
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_mydraft);
        assertEquals("我的草稿箱", text(list, R.id.tv_pagetitle));
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        assertEquals(1, rows(lv).size());
        assertTrue(rowText(lv, 0, R.id.tv_state).startsWith("草稿"));
        // In the drafts list, button 2 publishes.
        swipeAndTap(lv, 0, 2);
        settle();
        assertEquals(0, draft.draft);
        assertEquals(0, rows(lv).size());
        // Success is reported with a dialog titled 发布成功.
        assertEquals("发布成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // it now counts among the published listings
        MyArticleListActivity published = openList(main, R.id.bt_myissuance);
        // The draft's id heads the published list, the only listing this user has.
        assertEquals(draft.id, rows(published.findViewById(R.id.lv_articlelist)).get(0).id);
    }

    @Test
    public void favouritesListAndRemoveOne() throws IOException {
        newUser(server, OTHER).nickname = "王经理";
        // The listing belongs to OTHER; userByName finds that user by the phone given to newUser.
        Article a = listing(server, server.state().userByName(OTHER), 1, 101, "阳光花园");
        newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        // The favourite is added through the server API with the logged-in token, as the listing
        // page would add it.
        call(server, main, "/haofangduo/article/addfavorites", "articleid", String.valueOf(a.id), "param", "1");
        MyArticleListActivity list = openList(main, R.id.bt_myfavorites);
        assertEquals("我的收藏夹", text(list, R.id.tv_pagetitle));
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        assertEquals(1, rows(lv).size());
        assertTrue(rowText(lv, 0, R.id.tv_updatetime).startsWith("收藏:"));
        // In favourites, the advertisement field shows the publisher's nickname instead.
        assertEquals("王经理", rowText(lv, 0, R.id.tv_advertisement));
        // Button 0 removes the favourite.
        swipeAndTap(lv, 0, 0);
        settle();
        assertEquals(0, rows(lv).size());
        synchronized (server.state()) {
            assertTrue(server.state().articles.favourites.isEmpty());
        }
    }

    @Test
    public void browseHistoryListAndRemoveAnEntry() throws IOException {
        newUser(server, OTHER);
        Article a = listing(server, server.state().userByName(OTHER), 1, 101, "阳光花园");
        Article b = listing(server, server.state().userByName(OTHER), 1, 101, "金色家园");
        User me = newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        // Each view call adds a browse-history entry for me on the server.
        view(server, me, a);
        view(server, me, b);
        MyArticleListActivity list = openList(main, R.id.bt_browsehistory);
        assertEquals("我的浏览记录(最近300条)", text(list, R.id.tv_pagetitle));
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        assertEquals(2, rows(lv).size());
        assertTrue(rowText(lv, 0, R.id.tv_updatetime).startsWith("浏览:"));
        int row = rows(lv).get(0).id == a.id ? 0 : 1;
        // Button 0 removes the history entry for a.
        swipeAndTap(lv, row, 0);
        settle();
        assertEquals(1, rows(lv).size());
        assertEquals(b.id, rows(lv).get(0).id);
        synchronized (server.state()) {
            assertEquals(1, server.state().articles.history.size());
            // The one remaining history entry refers to b through its articleid.
            assertEquals(b.id, server.state().articles.history.get(0).articleid);
        }
    }

    @Test
    public void followedUsersAndTheBlacklist() {
        User me = newUser(server, PHONE);
        User wang = newUser(server, OTHER);
        wang.nickname = "王经理";
        wang.company = "好家地产";
        User li = newUser(server, "13700009999");
        li.nickname = "李四";
        // Follows and blocks are set on the server user directly and hold the other users' ids.
        me.follows.add(wang.id);
        me.blocks.add(li.id);
        MainActivity main = login(server, PHONE);
        openMyTab(main);
        click(main, R.id.bt_myfocus);
        MyFocusBlackActivity focus = startNext(main, MyFocusBlackActivity.class);
        settle();
        assertEquals("我的关注", text(focus, R.id.tv_pagetitle));
        SwipeMenuListView lv = focus.findViewById(R.id.lv_focus_black_list);
        // Only the followed user is listed; the blocked one belongs to the blacklist screen.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("王经理", rowText(lv, 0, R.id.tv_nickname));
        assertEquals("好家地产", rowText(lv, 0, R.id.tv_company));
        swipeAndTap(lv, 0, 0);
        settle();
        assertEquals(0, lv.getAdapter().getCount());
        // tv_noresult becomes visible once the list is empty.
        assertEquals(View.VISIBLE, focus.findViewById(R.id.tv_noresult).getVisibility());
        assertTrue(me.follows.isEmpty());

        // The focus screen stays open; the tab's next button is clicked on main.
        click(main, R.id.bt_myblack);
        MyFocusBlackActivity black = startNext(main, MyFocusBlackActivity.class);
        settle();
        assertEquals("我的黑名单", text(black, R.id.tv_pagetitle));
        SwipeMenuListView blv = black.findViewById(R.id.lv_focus_black_list);
        assertEquals("李四", rowText(blv, 0, R.id.tv_nickname));
        swipeAndTap(blv, 0, 0);
        settle();
        assertEquals(0, blv.getAdapter().getCount());
        assertTrue(me.blocks.isEmpty());
    }

    @Test
    public void followedCommunitiesListAndUnfollowOne() {
        User me = newUser(server, PHONE);
        // Uses the first two communities already in the stub server's state.
        Community c1 = server.state().communities.get(0);
        Community c2 = server.state().communities.get(1);
        me.communities.add(c1.id);
        me.communities.add(c2.id);
        MainActivity main = login(server, PHONE);
        openMyTab(main);
        click(main, R.id.bt_mycommunity);
        MyCommunityListActivity list = startNext(main, MyCommunityListActivity.class);
        settle();
        assertEquals("我关注的小区", text(list, R.id.tv_pagetitle));
        SwipeMenuListView lv = list.findViewById(R.id.lv_communitybase_list);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(c1.name, rowText(lv, 0, R.id.tv_name));
        // Button 0 unfollows the community in that row.
        swipeAndTap(lv, 0, 0);
        settle();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(c2.name, rowText(lv, 0, R.id.tv_name));
        synchronized (server.state()) {
            assertFalse(me.communities.contains(c1.id));
        }
    }

    @Test
    public void anotherUsersPageFromAListing() throws IOException {
        User wang = newUser(server, OTHER);
        wang.nickname = "王经理";
        wang.company = "好家地产";
        wang.store = "光谷店";
        wang.maincommunity = "阳光花园";
        Article a = listing(server, wang, 1, 101, "阳光花园");
        // Reaches the page through favourites and the listing page, as a user would.
        UserPageActivity page = openPublisherPage(a);
        assertEquals("王经理", text(page, R.id.tv_username));
        assertEquals("好家地产", text(page, R.id.tv_company));
        assertEquals("光谷店", text(page, R.id.tv_store));
        assertEquals("阳光花园", text(page, R.id.tv_community));
        assertEquals("关注", text(page, R.id.tv_focus));
        // The labels start as 关注 and 拉黑 because PHONE neither follows nor blocks wang.
        assertEquals("拉黑", text(page, R.id.tv_black));
        ListView listings = page.findViewById(R.id.lv_searchresultlist);
        // The page lists the publisher's one listing.
        assertEquals(1, listings.getAdapter().getCount());
        // follow from the page: the label follows and the server keeps it
        click(page, R.id.tv_focus);
        settle();
        assertEquals("已关注", text(page, R.id.tv_focus));
        // The follow is checked on the server's user record, found by PHONE.
        assertTrue(server.state().userByName(PHONE).follows.contains(wang.id));
    }

    @Test
    public void aRefusedFollowLeavesTheLabel() throws IOException {
        User wang = newUser(server, OTHER);
        Article a = listing(server, wang, 1, 101, "阳光花园");
        UserPageActivity page = openPublisherPage(a);
        assertEquals("关注", text(page, R.id.tv_focus));
        // Removing the publisher on the server after the page has loaded makes the follow request
        // fail.
        server.state().removeUser(wang.id);
        click(page, R.id.tv_focus);
        settle();
        assertEquals("该用户不存在或已注销", ShadowToast.getTextOfLatestToast());
        // The label stays 关注 when the server refuses.
        assertEquals("关注", text(page, R.id.tv_focus));
    }

    @Test
    public void aiTextsListOpenAndDelete() throws IOException {
        newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        // The AI title call stores one record on the server; its content is read back to compare
        // with what the list shows.
        call(server, main, "/haofangduo/deepseek/title", "city", "武汉市", "county", "洪山区", "community", "阳光花园",
                "bedroom", "2室", "livingroom", "1厅", "washroom", "1卫");
        String content = server.state().texts.aiRecords.get(0).content;
        openMyTab(main);
        click(main, R.id.bt_ai);
        MyAiCreateActivity ai = startNext(main, MyAiCreateActivity.class);
        settle();
        SwipeMenuListView lv = ai.findViewById(R.id.lv_list);
        assertEquals(1, lv.getAdapter().getCount());
        // The row name is the 1-based number, then 位于:, the city and county joined by a dash, and
        // the community from the request.
        assertEquals("1、位于:武汉市-洪山区 阳光花园", rowText(lv, 0, R.id.tv_name));
        assertEquals("房源标题:", rowText(lv, 0, R.id.tv_type));
        assertEquals(content, rowText(lv, 0, R.id.tv_content));
        // A row click opens a web view whose title is the record type without its colon and whose
        // content is the record text.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent web = shadowOf(ai).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("房源标题", web.getStringExtra("webTitle"));
        assertEquals(content, web.getStringExtra("webContent"));
        // Button 0 deletes the record.
        swipeAndTap(lv, 0, 0);
        settle();
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(server.state().texts.aiRecords.isEmpty());
    }

    /** Logs in as PHONE, favourites the listing and opens its publisher's page from the listing. */
    private UserPageActivity openPublisherPage(Article a) throws IOException {
        // PHONE is created here, so tests that use this helper only create the publisher.
        newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        call(server, main, "/haofangduo/article/addfavorites", "articleid", String.valueOf(a.id), "param", "1");
        MyArticleListActivity list = openList(main, R.id.bt_myfavorites);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        // Rows are found through a child view whose id is the article id.
        lv.getChildAt(0).findViewById((int) a.id).performClick();
        ArticleInfoActivity detail = startNext(list, ArticleInfoActivity.class);
        settle();
        // The publisher's icon on the listing page opens the user page.
        click(detail, R.id.iv_usericon);
        UserPageActivity page = startNext(detail, UserPageActivity.class);
        settle();
        return page;
    }

    // ------------------------------------------------------------------ helpers (also used by MyTabRulesTest, PointsBuyJobsTest)

    /** A new server user with the password PASSWORD. */
    static User newUser(StubServer server, String phone) {
        // The lock is held across creation and hashing, so the user is never read without its
        // hash.
        synchronized (server.state()) {
            User u = server.state().newUser(phone);
            // The stored hash matches PASSWORD, which login later types into the form.
            u.passwordMd5 = com.example.haoduofang.util.MD5Utils.string2MD5(PASSWORD);
            return u;
        }
    }

    /** The controller of the MainActivity that login() started, to pause and resume it. */
    static ActivityController<MainActivity> mainController;

    /** startLoggedIn for a user made by newUser, keeping the controller of MainActivity. */
    static MainActivity login(StubServer server, String phone) {
        // setup() takes MainActivity through create, start and resume.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        settle();
        // The privacy screen is started first; its box must be ticked before OK.
        FirstPrivacyActivity privacy = startNext(main, FirstPrivacyActivity.class);
        click(privacy, R.id.cb_privacy);
        click(privacy, R.id.btn_ok);
        // Hands the privacy screen's result back to main before the login steps run.
        returnResult(main, privacy);
        // Waits until main has a map key, which follows the privacy acceptance; the login screen
        // is built only after that.
        waitUntil(() -> !main.tiandituKey.isEmpty());
        settle();
        // The login screen is built on its own, not started from main; the login it makes is seen
        // through main.getIsLogin.
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.login_button);
        // Blocks until main reports a login, so callers always get a logged-in main.
        waitUntil(main::getIsLogin);
        settle();
        return main;
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MyFragment openMyTab(MainActivity main) {
        // navigation_notifications is the bottom tab that holds MyFragment, as the assertion
        // checks.
        click(main, R.id.navigation_notifications);
        settle();
        assertTrue(main.currentFragment instanceof MyFragment);
        return (MyFragment) main.currentFragment;
    }

    static MyArticleListActivity openList(MainActivity main, int buttonId) {
        openMyTab(main);
        click(main, buttonId);
        // Takes the next activity started from main, which must be the list screen.
        MyArticleListActivity list = startNext(main, MyArticleListActivity.class);
        settle();
        return list;
    }

    /** A listing of the owner, stored on the server as publishing it would. */
    static Article listing(StubServer server, User owner, int renttypeid, int housetypeid, String community) {
        State state = server.state();
        synchronized (state) {
            // newId hands out the next article id from the state.
            Article a = new Article(state.newId("article"), owner.id);
            a.ints.put("renttypeid", renttypeid);
            a.ints.put("housetypeid", housetypeid);
            a.ints.put("price", 3000);
            a.doubles.put("housesize", 80.0);
            a.doubles.put("lat", 30.5);
            a.doubles.put("lon", 114.4);
            a.text.put("province", "湖北省");
            a.text.put("city", "武汉市");
            a.text.put("county", "洪山区");
            a.text.put("community", community);
            a.text.put("title", community + "精装好房");
            // Any rent type id but 1 gets the single-room label, and any house type but 101 the
            // apartment label; for example, (2, 102) gives 单间出租 and 公寓.
            a.renttype = renttypeid == 1 ? "整套出租" : "单间出租";
            a.housetype = housetypeid == 101 ? "住宅" : "公寓";
            // createtime and updatetime start equal; tests shift updatetime to change the order of
            // rows.
            a.createtime = System.currentTimeMillis();
            a.updatetime = a.createtime;
            // Stored straight into the listings map by id, so the test keeps the same object the
            // server uses.
            state.articles.listings.put(a.id, a);
            return a;
        }
    }

    /** Calls the server as the logged-in app would (to set up data another job makes). */
    static String call(StubServer server, MainActivity main, String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name/value pairs; an odd length throws ArrayIndexOutOfBoundsException at the
        // last name.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        // The token of the logged-in main is sent as Authorization, so the call acts for that
        // user.
        Request request = new Request.Builder().url(server.url() + path)
                .addHeader("Authorization", main.getToken()).post(body.build()).build();
        // try-with-resources closes the response; the body is read before it closes.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Any status other than 200 fails the test.
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /** The user opens a listing's page: the server records it in the browse history. */
    static void view(StubServer server, User viewer, Article a) throws IOException {
        Request request = new Request.Builder()
                .url(server.url() + "/api/article/getcontent?id=" + a.id + "&userid=" + viewer.id).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    static List<ArticleBaseInfo> rows(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        // If the list has wrapped its adapter, unwrapping reaches the ArticleBaseAdapter beneath.
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        // Throws ClassCastException if the list is not backed by an ArticleBaseAdapter.
        return ((ArticleBaseAdapter) adapter).getArticleBaseInfos();
    }

    /** The text of a view in the row shown at position. */
    static String rowText(ListView lv, int position, int id) {
        // getChildAt counts only laid-out rows, so the position is shifted by the first visible
        // one; a row off screen gives null.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String chipText(RecyclerView rv, int position, int id) {
        // Returns null when the chip at that position is not laid out.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Swipes the row to the left as a finger does until its menu is open, then taps menu button index. */
    static void swipeAndTap(SwipeMenuListView lv, int position, int index) {
        ViewGroup row = (ViewGroup) lv.getChildAt(position - lv.getFirstVisiblePosition());
        // Touches at the row's vertical middle; for example, top 200 and height 100 give y 250.
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts two pixels in from the list's right edge.
        float from = lv.getWidth() - 2;
        long t = SystemClock.uptimeMillis();
        touch(lv, MotionEvent.ACTION_DOWN, t, from, y);
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, step x evenly down to 1; with from 1078, step 5 is 1078 -
            // 1077 * 0.5 = 539.5 and step 10 is 1.
            touch(lv, MotionEvent.ACTION_MOVE, t + i * 10, from - (from - 1) * i / 10f, y);
        }
        // Lifted at x 1, 120 ms after the down event.
        touch(lv, MotionEvent.ACTION_UP, t + 120, 1, y);
        // Advances 500 ms so the menu can finish opening before the check.
        idle(Duration.ofMillis(500));
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        // The menu counts as open when it is shifted left by its whole width.
        assertEquals("menu not open", -menu.getWidth(), (int) menu.getTranslationX());
        // Taps the menu button at index, counting the children of the menu view.
        menu.getChildAt(index).performClick();
        // Gives the tapped action time to run before callers settle.
        idle(Duration.ofMillis(500));
    }

    private static void touch(View v, int action, long time, float x, float y) {
        // The down time and event time are the same; the final 0 is the meta state.
        MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to the pool after dispatch.
        e.recycle();
    }
}
