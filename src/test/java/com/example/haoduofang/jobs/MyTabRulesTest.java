/*
 * Checks the edge rules behind the My-tab flows: logged-out and banned states, the long-press
 * menus, local house-type filters, refused or cancelled actions, the user's own page and the
 * birthday picker. It reuses the static helpers and constants of MyTabJobsTest through a static
 * import, so logins, seeded listings and swipe actions work as they do there. Each test seeds the
 * stub server, drives the screens and then checks views, toasts, dialogs and server fields. The
 * private helpers at the end read the latest dialog to inspect and choose long-press menu items,
 * and find house-type chips by title.
 */
package com.example.haoduofang.jobs;

import static com.example.haoduofang.jobs.MyTabJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.my.MyInfoActivity;
import com.example.haoduofang.ui.my.UserInfoActivity;
import com.example.haoduofang.ui.my.UserPageActivity;
import com.example.haoduofang.ui.pojo.SettingInfo;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

/** The rules, branches and error paths the My-tab jobs rest on. */
@Config(qualifiers = "h1280dp")
public class MyTabRulesTest extends AppTestBase {

    @Test
    public void loggedOutMyTabAsksForLoginAndHidesThePointSections() {
        // main has no login here, as the 未登录 status shows.
        MainActivity main = startAccepted();
        openMyTab(main);
        assertEquals("点击登录", text(main, R.id.tv_myname));
        assertEquals("未登录", text(main, R.id.tv_login_status));
        assertEquals(View.GONE, main.findViewById(R.id.ll_pointsection).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_advertsection).getVisibility());
        // When logged out, the sign count is hidden, not just left blank.
        assertEquals(View.GONE, main.findViewById(R.id.tv_signcount).getVisibility());
        // the lists need a login; the name starts one
        click(main, R.id.bt_myissuance);
        // Without a login, a list button shows a toast and starts nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent, so null means none was started.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.tv_myname);
        // Tapping the name starts a screen even when logged out.
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aBannedAccountShowsRedAndTheAiButtonHidesWhenAiIsOff() throws Exception {
        newUser(server, PHONE).disable = 1;
        synchronized (server.state()) {
            // With supportDeepseek set to 0, the AI button is hidden as INVISIBLE rather than
            // GONE.
            server.state().support.put("supportDeepseek", "0");
        }
        MainActivity main = login(server, PHONE);
        openMyTab(main);
        TextView state = main.findViewById(R.id.tv_user_state);
        assertEquals("被禁用", state.getText().toString());
        // An account with disable 1 shows 被禁用 in red.
        assertEquals(Color.RED, state.getCurrentTextColor());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bt_ai).getVisibility());
    }

    @Test
    public void accountSummaryWithAnExpiredLoginToastsAndKeepsTheActions() {
        newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        synchronized (server.state()) {
            // Clearing tokens leaves the app holding a token the server no longer knows.
            server.state().tokens.clear();
        }
        openMyTab(main);
        // iv_info opens the same summary as the name.
        click(main, R.id.iv_info);
        MyInfoActivity info = startNext(main, MyInfoActivity.class);
        settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        ListView lv = info.findViewById(R.id.lv_userinfo);
        // Without the server rows, only the three actions remain, so 换帐号登录 is at index 1.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("换帐号登录", ((SettingInfo) lv.getAdapter().getItem(1)).name);
    }

    @Test
    public void longPressMenusOfMyListingsShowTheReasonsAndAct() {
        User me = newUser(server, PHONE);
        Article accused = listing(server, me, 1, 101, "阳光花园");
        // accused 1 with a reason makes the long-press menu offer the reason and leave out 暂停发布.
        accused.accused = 1;
        accused.accusedreason = "图片与实际不符";
        Article normal = listing(server, me, 1, 101, "金色家园");
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_myissuance);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);

        AlertDialog menu = longPress(lv, accused.id);
        assertTrue(titles(menu).contains("查看被投诉原因"));
        assertFalse(titles(menu).contains("暂停发布"));
        choose(menu, "查看被投诉原因");
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("被投诉原因", shadowOf(reason).getTitle().toString());
        assertEquals("图片与实际不符", shadowOf(reason).getMessage().toString());

        menu = longPress(lv, normal.id);
        assertFalse(titles(menu).contains("查看被投诉原因"));
        // For a normal listing, 暂停发布 withdraws it and sets issu to 1.
        choose(menu, "暂停发布");
        settle();
        assertEquals(1, normal.issu);
    }

    @Test
    public void aDraftIsDeletedFromItsLongPressMenu() {
        User me = newUser(server, PHONE);
        Article draft = listing(server, me, 1, 101, "阳光花园");
        draft.draft = 1;
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_mydraft);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        // In drafts, the long-press menu deletes the draft from the server.
        choose(longPress(lv, draft.id), "删除草稿");
        settle();
        assertNull(server.state().articles.get(draft.id));
        assertEquals(0, rows(lv).size());
    }

    @Test
    public void houseTypeChipsFilterLocallyAndTheirCountsDropAfterADelete() {
        User me = newUser(server, PHONE);
        Article a = listing(server, me, 1, 101, "阳光花园");
        listing(server, me, 1, 101, "金色家园");
        // Two listings of house type 101 and one of 102; the chips title them 普通住宅 and 公寓.
        listing(server, me, 1, 102, "银色公寓");
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_myissuance);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        RecyclerView houseTypes = list.findViewById(R.id.rv_housetype);
        // Chip titles join the type name and its count; for example, two type-101 listings give
        // 普通住宅2套.
        assertEquals("普通住宅2套", chip(houseTypes, "普通住宅"));
        assertEquals("公寓1套", chip(houseTypes, "公寓"));
        // A chip filters the loaded rows, and 全部 brings all three back.
        chipView(houseTypes, "公寓").performClick();
        settle();
        assertEquals(1, rows(lv).size());
        assertEquals("银色公寓", rows(lv).get(0).community);
        chipView(houseTypes, "全部").performClick();
        settle();
        assertEquals(3, rows(lv).size());

        int row = 0;
        while (rows(lv).get(row).id != a.id) row++;
        swipeAndTap(lv, row, 5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // After the delete, the 普通住宅 count drops from 2 to 1 while 公寓 stays at 1.
        assertEquals("普通住宅1套", chip(houseTypes, "普通住宅"));
        assertEquals("公寓1套", chip(houseTypes, "公寓"));
    }

    @Test
    public void deletingABrowseHistoryRowRemovesThatEntryOnly() throws IOException {
        User other = newUser(server, OTHER);
        Article a = listing(server, other, 1, 101, "阳光花园");
        Article b = listing(server, other, 1, 101, "金色家园");
        User me = newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        // b is viewed first, so history row ids and listing ids cross
        view(server, me, b);
        view(server, me, a);
        MyArticleListActivity list = openList(main, R.id.bt_browsehistory);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        // Picks the row of a whatever the order.
        int row = rows(lv).get(0).id == a.id ? 0 : 1;
        swipeAndTap(lv, row, 0);
        settle();
        // filtering again shows the full list as it now is
        chipView(list.findViewById(R.id.rv_housetype), "全部").performClick();
        settle();
        assertEquals(1, rows(lv).size());
        assertEquals(b.id, rows(lv).get(0).id);
    }

    @Test
    public void refusedOrCancelledListingActionsChangeNothing() {
        User me = newUser(server, PHONE);
        Article marked = listing(server, me, 1, 101, "阳光花园");
        marked.issu = 1;
        // With violation 1 and issu 1, the listing is withdrawn and flagged, and putting it back
        // up is refused.
        marked.violation = 1;
        marked.violationreason = "价格虚假";
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_myissuance);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        // putting a flagged listing back up is refused with the server's reason
        swipeAndTap(lv, 0, 4);
        settle();
        assertEquals("该房源已被标记违规或被投诉，不能重新上架", ShadowToast.getTextOfLatestToast());
        // After the refusal, nothing changes on the server or in the row.
        assertEquals(1, marked.issu);
        assertTrue(rowText(lv, 0, R.id.tv_state).startsWith("已下架"));
        // a delete answered with "返回" sends nothing
        swipeAndTap(lv, 0, 5);
        // The negative button cancels the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertNotNull(server.state().articles.get(marked.id));
        assertEquals(1, rows(lv).size());
    }

    @Test
    public void aDraftMissingItsPriceIsNotPublished() {
        User me = newUser(server, PHONE);
        Article draft = listing(server, me, 1, 101, "阳光花园");
        draft.draft = 1;
        // A zero price fails the publish check; the toast asks for a price of at least 10.
        draft.ints.put("price", 0);
        MainActivity main = login(server, PHONE);
        MyArticleListActivity list = openList(main, R.id.bt_mydraft);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        swipeAndTap(lv, 0, 2);
        settle();
        assertEquals("[价格]必须填写且不能小于10！", ShadowToast.getTextOfLatestToast());
        // The draft stays a draft and stays in the list.
        assertEquals(1, draft.draft);
        assertEquals(1, rows(lv).size());
    }

    @Test
    public void unfavouritingOnTheListingPageDropsTheFavouriteRow() throws IOException {
        Article a = listing(server, newUser(server, OTHER), 1, 101, "阳光花园");
        newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        call(server, main, "/haofangduo/article/addfavorites", "articleid", String.valueOf(a.id), "param", "1");
        MyArticleListActivity list = openList(main, R.id.bt_myfavorites);
        SwipeMenuListView lv = list.findViewById(R.id.lv_articlelist);
        lv.getChildAt(0).findViewById((int) a.id).performClick();
        ArticleInfoActivity detail = startNext(list, ArticleInfoActivity.class);
        settle();
        // Toggles off the favourite that call added above.
        click(detail, R.id.iv_addfavorites);
        settle();
        click(detail, R.id.iv_back);
        // The favourite row is gone once the listing page's result reaches the list.
        returnResult(list, detail);
        assertEquals(0, rows(lv).size());
        synchronized (server.state()) {
            assertTrue(server.state().articles.favourites.isEmpty());
        }
    }

    @Test
    public void myOwnUserPageIsMarkedAndOffersNoFollowOrBlock() {
        User me = newUser(server, PHONE);
        me.nickname = "小张";
        MainActivity main = login(server, PHONE);
        // as the listing page puts it for the poster of one's own listing
        Intent intent = new Intent(main, UserPageActivity.class);
        intent.putExtra("userid", me.id);
        intent.putExtra("username", me.username);
        intent.putExtra("nickname", me.nickname);
        intent.putExtra("userpicurl", "");
        intent.putExtra("phoneNumber", "");
        intent.putExtra("showphoneflag", 0);
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class, intent).setup().get();
        settle();
        // The user's own page adds [我自己] after the nickname and hides the follow, block and
        // function rows.
        assertEquals("小张[我自己]", text(page, R.id.tv_username));
        assertEquals(View.GONE, page.findViewById(R.id.tv_focus).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_black).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_func).getVisibility());
    }

    @Test
    public void birthdayPickerOpensAtTheStoredDate() {
        Calendar birthday = Calendar.getInstance();
        // clear() zeroes the time fields, so only the date is set.
        birthday.clear();
        // Calendar months are zero-based, so MAY is 4, and the picker's getMonth uses the same
        // base.
        birthday.set(1990, Calendar.MAY, 20);
        // birthday is stored as epoch milliseconds for that date in the default time zone.
        newUser(server, PHONE).birthday = birthday.getTimeInMillis();
        MainActivity main = login(server, PHONE);
        openMyTab(main);
        click(main, R.id.iv_setting);
        UserInfoActivity profile = startNext(main, UserInfoActivity.class);
        settle();
        // Clicking the birthday field opens a DatePickerDialog, read back as the latest dialog.
        click(profile, R.id.et_select_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        assertEquals(Calendar.MAY, picker.getDatePicker().getMonth());
        assertEquals(20, picker.getDatePicker().getDayOfMonth());
    }

    // ------------------------------------------------------------------ helpers

    /** Long-presses the row of the listing and returns the context menu it opens. */
    private static AlertDialog longPress(ListView lv, long articleid) {
        // Rows carry a view whose id is the article id cast to int.
        View row = lv.findViewById((int) articleid);
        // performLongClick returns true only when a listener handled the press.
        assertTrue(row.performLongClick());
        // Runs pending main-looper work so the menu dialog gets shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The menu is taken as the latest AlertDialog, so no other dialog may open in between.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static java.util.List<String> titles(AlertDialog menu) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each item in this dialog's list is cast to MenuItem to read its title.
            titles.add(((MenuItem) items.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    private static void choose(AlertDialog menu, String title) {
        // indexOf gives the first match, or -1 when the title is absent.
        int i = titles(menu).indexOf(title);
        assertTrue("no menu item " + title, i >= 0);
        // Clicks by position with a null view, then idles the looper so the chosen action runs.
        menu.getListView().performItemClick(null, i, i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View chipView(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Holders of chips that are not laid out are null and are skipped.
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            // Matches by prefix because chip titles end in a count.
            if (holder != null && ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString().startsWith(name)) {
                return holder.itemView;
            }
        }
        // Reached when no laid-out chip's title starts with name.
        throw new AssertionError("no chip " + name);
    }

    private static String chip(RecyclerView rv, String name) {
        return ((TextView) chipView(rv, name).findViewById(R.id.tv_title)).getText().toString();
    }
}
