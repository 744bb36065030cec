/*
 * Exercises the app's screens end to end against the in-memory server State: paid and free
 * front-row pushes, per-click promotions, the promotion list and its click log, points and VIP
 * purchases by WeChat, and the point and pay histories. Each test first calls login with a
 * callback that seeds the server User before the app logs in. It then puts listings, promotions,
 * clicks or point records straight into State under its lock, and moves from the My tab through
 * the open helpers. List rows are read by asking adapters for their views directly, and dialogs
 * come from Robolectric's latest-dialog shadows. A payment succeeds only when the test marks the
 * order paid in State and then sends the broadcast the app listens for.
 */
package com.example.haoduofang.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.AdClick;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.Order;
import com.example.haoduofang.server.Promotion;
import com.example.haoduofang.server.State;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.my.UserPageActivity;
import com.example.haoduofang.ui.my.Ad.ArticleAdClickActivity;
import com.example.haoduofang.ui.my.Ad.MyAdHistoryListActivity;
import com.example.haoduofang.ui.my.Ad.MyAdListActivity;
import com.example.haoduofang.ui.my.point.BuyVipActivity;
import com.example.haoduofang.ui.my.point.PayHistoryActivity;
import com.example.haoduofang.ui.my.point.PointBuyActivity;
import com.example.haoduofang.ui.my.point.PointHistoryActivity;
import com.example.haoduofang.util.MD5Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/** Points, VIP, ads/promotion and pay history. */
public class PointsVipJobsTest extends AppTestBase {
    /**
     * login stores the MD5 of PASSWORD on the server user, so the app's password login with these
     * values succeeds.
     */
    private static final String PHONE = "13912340001";
    private static final String PASSWORD = "secret88";

    /**
     * Milliseconds in a day, used to date a point record 100 days back.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Set by login, so every test calls login, directly or through openClickLog, before any helper
     * that uses main.
     */
    private MainActivity main;
    /**
     * The server-side user whose counters the tests check after the app acts.
     */
    private User me;
    /** The user who clicked the promotion of openClickLog. */
    private User clicker;

    @Test
    public void paidPushToFrontSpendsPoints() {
        // 20 points on hand and a 5-point push leave 15, on the server and in the app.
        login(u -> u.pointcount = 20);
        Article a = listing(me, "阳光小区");
        MyArticleListActivity list = openMyListings();

        // Button 2 of the row's swipe menu is the front-row push, which asks first because it
        // costs points.
        swipeMenu(list, 0, 2); // 前排推送
        assertTrue(alertMessage().contains("您是否花5积分把本房源推至前排呢？"));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        // The toast only appears after the server round trip, so the test waits for it.
        waitUntil(() -> ShadowToast.showedToast("前排推送成功"));

        assertEquals(15, me.pointcount);
        assertTrue(a.ordertime > 0);
        assertEquals(15, main.userInfo.pointcount);
        // The push also counts toward today's uses.
        assertEquals(1, main.userInfo.todayusecount);
    }

    @Test
    public void freePushesComeFirstThenAPaidPushNeedsThePoints() {
        // One free push for today and 3 points, less than the 5 a paid push costs.
        login(u -> {
            u.freeordercount = 1;
            u.pointcount = 3;
        });
        Article a = listing(me, "阳光小区");
        MyArticleListActivity list = openMyListings();

        // within today's free pushes: no question, nothing spent
        swipeMenu(list, 0, 2);
        waitUntil(() -> ShadowToast.showedToast("前排推送成功"));
        // A free push asks nothing, so no alert exists.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, me.pointcount);
        assertEquals(1, main.userInfo.todayusecount);
        assertTrue(a.ordertime > 0);

        // the free push is used up: the app asks to pay, and 3 points are too few
        swipeMenu(list, 0, 2);
        // With the free push used, the app asks before charging.
        assertTrue(alertMessage().startsWith("今日免费最前排次数已经用完！"));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        // The paid push needs 5 points and the user has 3, so it is refused and neither the points
        // nor today's use count change.
        waitUntil(() -> ShadowToast.showedToast("积分不足，前排推送需要5积分，当前3积分"));
        assertEquals(3, me.pointcount);
        assertEquals(3, main.userInfo.pointcount);
        assertEquals(1, main.userInfo.todayusecount);
    }

    @Test
    public void promoteAListingPerClick() {
        login(u -> u.pointcount = 100);
        Article a = listing(me, "阳光小区");
        openMyTab();
        click(main, R.id.btn_article_click);
        // startNext opens the activity the previous screen started, here the per-click promotion
        // screen.
        ArticleAdClickActivity ad = startNext(main, ArticleAdClickActivity.class);
        click(ad, R.id.btn_select_article);
        MyArticleListActivity picker = startNext(ad, MyArticleListActivity.class);
        // The picker shows the user's one listing.
        waitUntil(() -> rows(picker) == 1);
        rowContent(picker, 0).performClick();
        // Tapping a row finishes the picker with a result, which returnResult hands back to the
        // promotion screen.
        assertTrue(picker.isFinishing());
        returnResult(ad, picker);

        click(ad, R.id.btn_start_ad);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(alertMessage().contains("阳光小区 3栋 201房\n已完成 【按点击推广】 广告发布"));
        Promotion p = promotionOf(a);
        // The default of 15 points per click is saved, and the promotion is marked valid.
        assertEquals(15, p.adclickpoint);
        assertEquals(1, p.adclickvalid);
    }

    @Test
    public void aPromotionNeedsThePointsOfOneClickAndMarksTheListing() {
        login(u -> u.pointcount = 10);
        Article a = listing(me, "阳光小区");
        MyArticleListActivity list = openMyListings();
        // An unpromoted listing's row says so before anything is done.
        assertEquals("未做推广", text(rowContent(list, 0), R.id.tv_advertisement));
        // Button 3 of the swipe menu opens the per-click promotion for that row's listing.
        swipeMenu(list, 0, 3); // 点击推广
        ArticleAdClickActivity ad = startNext(list, ArticleAdClickActivity.class);

        // 15 points per click (the default) but only 10 on hand: refused
        click(ad, R.id.btn_start_ad);
        // The server keeps no promotion after a refusal.
        waitUntil(() -> ShadowToast.showedToast("积分不足，每次点击需要15积分，当前10积分"));
        assertNull(promotionOf(a));

        ((NumberPicker) ad.findViewById(R.id.np_point)).setValue(5);
        click(ad, R.id.btn_start_ad);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(alertMessage().contains("已完成按 【按点击推广】 广告发布"));
        clickAlert(DialogInterface.BUTTON_NEGATIVE); // 返回
        // The promotion screen's result makes the listings list relabel the row.
        returnResult(list, ad);
        assertEquals("按点击推广", text(rowContent(list, 0), R.id.tv_advertisement));
        assertEquals(5, promotionOf(a).adclickpoint);
    }

    @Test
    public void promotingAnotherPickedListingMarksThatListing() {
        login(u -> u.pointcount = 100);
        listing(me, "阳光小区");
        // The newer updatetime puts this listing first, so the other one moves to row 1.
        listing(me, "金色家园").updatetime += 1000; // listed first
        MyArticleListActivity list = openMyListings();
        // The promotion is started from row 1, but the listing picked next is the one that gets
        // promoted.
        swipeMenu(list, 1, 3); // 点击推广 on 阳光小区
        ArticleAdClickActivity ad = startNext(list, ArticleAdClickActivity.class);
        click(ad, R.id.btn_select_article);
        MyArticleListActivity picker = startNext(ad, MyArticleListActivity.class);
        waitUntil(() -> rows(picker) == 2);
        rowContent(picker, 0).performClick(); // 金色家园
        returnResult(ad, picker);

        click(ad, R.id.btn_start_ad);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(alertMessage().contains("金色家园 3栋 201房"));
        clickAlert(DialogInterface.BUTTON_NEGATIVE); // 返回
        returnResult(list, ad);
        // Only the listing that was actually promoted is relabelled; the one the screen was opened
        // from stays unpromoted.
        assertEquals("按点击推广", text(rowContent(list, 0), R.id.tv_advertisement));
        assertEquals("未做推广", text(rowContent(list, 1), R.id.tv_advertisement));
    }

    @Test
    public void listMyPromotionsAndDeleteOne() {
        login(u -> u.pointcount = 100);
        Article a = listing(me, "阳光小区");
        // A valid promotion at 15 points per click that already has 2 clicks.
        promote(a, 15, 2);
        MyAdListActivity ads = openMyPromotions();
        View row = rowContent(ads, 0);
        assertEquals("阳光小区 3栋 201房", text(row, R.id.tv_title));
        assertEquals("有效", text(row, R.id.tv_state));
        assertEquals("点击2次", text(row, R.id.tv_clickcount));
        assertEquals("15", text(row, R.id.tv_bonuspoints));

        swipeMenu(ads, 0, 0); // 删除广告
        // Deleting a promotion that is still valid asks first.
        assertTrue(alertMessage().startsWith("当前推广处在有效期，删除后无法恢复！"));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> rows(ads) == 0);
        assertNull(promotionOf(a));
        click(ads, R.id.iv_back);
        // On leaving, the list returns the deleted listing's id, which lets the caller unmark that
        // listing.
        assertEquals(a.id, shadowOf(ads).getResultIntent().getLongExtra("deletedarticleid", 0));
    }

    @Test
    public void anEmptyRentTypeTabShowsNoRows() {
        login(u -> u.pointcount = 100);
        // The seeded listing is of the first rent type, so only the first tab has a row.
        promote(listing(me, "阳光小区"), 15, 0); // 整套出租, the first tab
        MyAdListActivity ads = openMyPromotions();
        RecyclerView tabs = ads.findViewById(R.id.rv_categoryone);
        // Tab 1 is tapped, then tab 0, then tab 1 again, and the list still ends empty with the
        // no-result view shown.
        JobUi.tapItem(tabs, 1); // 单间出租: nothing promoted
        JobUi.tapItem(tabs, 0);
        JobUi.tapItem(tabs, 1);
        assertEquals(0, rows(ads));
        assertEquals(View.VISIBLE, ads.findViewById(R.id.tv_noresult).getVisibility());
    }

    @Test
    public void aRefusedDeleteKeepsThePromotionRow() {
        login(u -> u.pointcount = 100);
        Article a = listing(me, "阳光小区");
        promote(a, 15, 2);
        MyAdListActivity ads = openMyPromotions();
        // Dropping the token makes the server refuse the delete as a lost login.
        server.state().dropToken(main.getToken());
        swipeMenu(ads, 0, 0); // 删除广告
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the row and the server's promotion both remain.
        assertEquals(1, rows(ads));
        assertNotNull(promotionOf(a));
    }

    @Test
    public void deletingFromTheListingsSwipeUnmarksTheListing() {
        login(u -> u.pointcount = 100);
        Article a = listing(me, "阳光小区");
        promote(a, 15, 0);
        MyArticleListActivity list = openMyListings();
        assertEquals("按点击推广", text(rowContent(list, 0), R.id.tv_advertisement));
        // On a listing that is already promoted, button 3 opens that listing's promotions instead
        // of a new promotion.
        swipeMenu(list, 0, 3); // 点击推广 on a promoted listing opens its promotions
        MyAdListActivity ads = startNext(list, MyAdListActivity.class);
        waitUntil(() -> rows(ads) == 1);
        swipeMenu(ads, 0, 0);
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> rows(ads) == 0);
        click(ads, R.id.iv_back);
        // Back with an empty promotions list makes the listings row read unpromoted again.
        returnResult(list, ads);
        assertEquals("未做推广", text(rowContent(list, 0), R.id.tv_advertisement));
    }

    @Test
    public void seeWhoClickedAPromotion() {
        MyAdHistoryListActivity history = openClickLog();
        // The three seeded clicks are billed 15, 0 and 15. That gives 2 valid clicks and 15 + 15 =
        // 30 points, and 2 distinct clickers, one logged in and one not.
        assertEquals("总有效点击数:2,总扣除积分:30", text(history, R.id.tv_point));
        assertEquals("总用户数:2,正常用户:1,未登录用户:1", text(history, R.id.tv_user));
        ListView clicks = history.findViewById(R.id.lv_list);
        assertEquals(3, clicks.getAdapter().getCount());
        // newest first: the visitor, then the user's unbilled and billed clicks
        assertTrue(text(clicks.getAdapter().getView(0, null, clicks), R.id.tv_username).startsWith("未登录,IP:"));
        assertEquals("李四", text(clicks.getAdapter().getView(1, null, clicks), R.id.tv_username));
        assertEquals("0", text(clicks.getAdapter().getView(1, null, clicks), R.id.tv_subpoint));

        // Tapping a visitor's row only shows a toast, because there is no user page to open.
        clicks.performItemClick(null, 0, 0);
        assertTrue(ShadowToast.showedToast("未登录用户，无法查看TA的消息"));
        // Row 2 is the logged-in user's billed click; tapping it opens that user's page with the
        // userid extra.
        clicks.performItemClick(null, 2, 2);
        UserPageActivity page = startNext(history, UserPageActivity.class);
        assertEquals(clicker.id, page.getIntent().getLongExtra("userid", 0));
    }

    @Test
    public void filtersDropUnbilledClicksAndKindsOfClicker() {
        MyAdHistoryListActivity history = openClickLog();
        ListView clicks = history.findViewById(R.id.lv_list);
        // Removing unbilled clicks drops the 0-point one: 3 rows become 2.
        click(history, R.id.rb_remove_invalid);
        assertEquals(2, clicks.getAdapter().getCount());
        // Unchecking visitors leaves the logged-in user's billed 15-point click.
        click(history, R.id.cb_nologin_user);
        assertEquals(1, clicks.getAdapter().getCount());
        assertEquals("15", text(clicks.getAdapter().getView(0, null, clicks), R.id.tv_subpoint));
        // With both kinds of clicker unchecked, no rows remain.
        click(history, R.id.cb_normal_user);
        assertEquals(0, clicks.getAdapter().getCount());
        // Back to all clicks with logged-in users rechecked: that user's two clicks, billed and
        // unbilled.
        click(history, R.id.rb_all_type);
        click(history, R.id.cb_normal_user);
        assertEquals(2, clicks.getAdapter().getCount());
    }

    @Test
    public void buyingPointsEndsUnpaidWithoutWeChat() {
        login(u -> { });
        PointBuyActivity buy = openPointBuy();
        // The middle package is preselected: 500 points plus 80 given for 50 yuan.
        assertEquals("人民币：50元", text(buy, R.id.tv_money_count)); // the middle package: 500 + 80

        click(buy, R.id.btn_pay_by_wechatpay);
        // Without WeChat the payment request fails, but the server has already created the order,
        // which stays unpaid.
        waitUntil(() -> ShadowToast.showedToast("微信支付请求失败，请检查参数或签名"));
        Order o = onlyOrder();
        assertEquals(Order.POINTS, o.kind);
        // This channel code is the one the pay history shows as WeChat payment.
        assertEquals(1, o.paychannel);
        assertEquals(500, o.pointvalue);
        assertEquals(80, o.givevalue);
        assertEquals(50.0, o.amount, 0);
        assertFalse(o.paid);
        assertEquals(0, me.pointcount);
    }

    @Test
    public void onlyAPaidOrderCreditsThePoints() {
        // A discount value of 80 makes the 10-yuan package cost 10 × 80% = 8 yuan.
        login(u -> u.advertdiscount = 80);
        PointBuyActivity buy = openPointBuy();
        ListView packages = buy.findViewById(R.id.lv_userbuypointtypelist);
        packages.performItemClick(null, 0, 0); // 100 points for 10 yuan, 20 % off
        assertEquals("人民币原价：10元，现价：8元", text(buy, R.id.tv_money_count));
        click(buy, R.id.btn_pay_by_wechatpay);
        waitUntil(() -> ShadowToast.showedToast("微信支付请求失败，请检查参数或签名"));
        Order o = onlyOrder();
        assertEquals(8.0, o.amount, 0);

        // WeChat's success report (WXPayEntryActivity's broadcast) is checked with the server
        weChatPayResult(buy, 0);
        // A success report from WeChat is checked against the server, so an unpaid order credits
        // nothing.
        waitUntil(() -> ShadowToast.showedToast("未查询到该订单的支付结果，订单尚未支付"));
        assertEquals(0, me.pointcount);

        assertTrue(server.state().markOrderPaid(o.orderNo));
        weChatPayResult(buy, 0);
        // Once the server has the order as paid, the same report credits the package's 100 points.
        waitUntil(() -> ShadowToast.showedToast("支付成功，100积分已到账"));
        assertEquals(100, me.pointcount);
    }

    @Test
    public void buyingVipEndsUnpaidWithoutWeChat() {
        login(u -> { });
        BuyVipActivity vip = openBuyVip();
        RecyclerView levels = vip.findViewById(R.id.rv_usermembertype);
        assertEquals(3, levels.getAdapter().getItemCount());
        // Of the three levels, the second is preselected at 68.0 yuan.
        assertEquals("人民币：68.0元", text(vip, R.id.tv_money_count)); // the second level is preselected

        click(vip, R.id.btn_pay_by_wechatpay);
        waitUntil(() -> ShadowToast.showedToast("微信支付请求失败，请检查参数或签名"));
        Order o = onlyOrder();
        assertEquals(Order.VIP, o.kind);
        // The order carries the chosen level, 2, and the user's level stays 0 until the order is
        // paid.
        assertEquals(2, o.level);
        assertEquals(68.0, o.amount, 0);
        assertFalse(o.paid);
        assertEquals(0, me.level);
    }

    @Test
    public void renewingAsksFirstAndOnlyAPaidOrderSetsTheLevel() {
        login(u -> {
            u.level = 1;
            u.levelname = "黄金会员";
            // The level expires 10 days from now, but a moment less than 10 full days remains when
            // the dialog computes it, so it shows 9.
            u.levelexpiretime = System.currentTimeMillis() + 10L * 24 * 3600 * 1000;
        });
        BuyVipActivity vip = openBuyVip();
        click(vip, R.id.btn_pay_by_wechatpay);
        assertTrue(alertMessage().startsWith("您现在的级别是【黄金会员】，\n还有【9】天到期"));
        // No order exists until the renewal is confirmed.
        assertTrue(server.state().orders.isEmpty());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> ShadowToast.showedToast("微信支付请求失败，请检查参数或签名"));
        Order o = onlyOrder();

        weChatPayResult(vip, 0);
        waitUntil(() -> ShadowToast.showedToast("未查询到该订单的支付结果，订单尚未支付"));
        // An unpaid renewal leaves level 1 in place; only after the order is marked paid does the
        // same report raise it to 2.
        assertEquals(1, me.level);
        assertTrue(server.state().markOrderPaid(o.orderNo));
        weChatPayResult(vip, 0);
        waitUntil(() -> ShadowToast.showedToast("支付成功，您已开通铂金会员"));
        assertEquals(2, me.level);
    }

    @Test
    public void pointHistoryShowsEveryKindOfChange() {
        login(u -> { });
        State s = server.state();
        // The fourth argument gives the record's kind; the assertions below map 4, 5, 6 and 7 to
        // their labels.
        s.addPoints(me, -15, 0, 4, 0, "点击推广：阳光小区");
        s.addPoints(me, -5, 0, 5, 0, "前排推送：阳光小区");
        s.addPoints(me, 0, 5, 6, 0, "每日签到");
        s.addPoints(me, -10, 0, 7, 0, "");
        PointHistoryActivity history = openPointHistory();
        RecyclerView data = history.findViewById(R.id.dataRecyclerView);
        // Rows come newest first, the reverse of the order they were added in.
        assertEquals(Arrays.asList("智能生成", "签到加分", "排位扣除", "点击扣除"), column(data, R.id.tv_deduct_type));
        assertEquals(Arrays.asList("-10", "5", "-5", "-15"), column(data, R.id.tv_point_count));
        // An empty note shows as "-".
        assertEquals(Arrays.asList("-", "每日签到", "前排推送：阳光小区", "点击推广：阳光小区"), column(data, R.id.tv_note));
    }

    @Test
    public void theChosenPeriodLimitsTheRows() {
        login(u -> { });
        State s = server.state();
        s.addPoints(me, 0, 5, 6, 0, "每日签到");
        // This record is dated 100 days back, so it falls outside the last three months.
        s.addPoints(me, -5, 0, 5, 0, "前排推送").operatetime -= 100L * DAY;
        PointHistoryActivity history = openPointHistory();
        RecyclerView data = history.findViewById(R.id.dataRecyclerView);
        // The first load asks for every period, so both records show.
        assertEquals(2, data.getAdapter().getItemCount()); // the first load asks for all

        click(history, R.id.rb_date_last3month);
        click(history, R.id.btn_query);
        waitUntil(() -> data.getAdapter().getItemCount() == 1);

        // a period without changes, then one that ends before it starts
        click(history, R.id.rb_date_duration);
        // From 400 to 300 days back holds no records, so the no-result view appears.
        pickDate(history, R.id.et_startdate, -400);
        pickDate(history, R.id.et_enddate, -300);
        click(history, R.id.btn_query);
        waitUntil(() -> history.findViewById(R.id.tv_noresult).getVisibility() == View.VISIBLE);
        // An end date 500 days back comes before the 400-day start, so the query is refused with
        // an alert.
        pickDate(history, R.id.et_enddate, -500);
        click(history, R.id.btn_query);
        assertEquals("开始时间必须小于结束时间！", alertMessage());
    }

    @Test
    public void payHistoryShowsPurchasesAndFailures() {
        login(u -> { });
        State s = server.state();
        // The sign-in record is not a payment and is absent from the pay history.
        s.addPoints(me, 0, 5, 6, 0, "每日签到"); // not a payment
        s.addPoints(me, 300, 30, 1, 30.0, "");
        s.addPoints(me, 0, 0, 2, 68.0, "铂金会员");
        // A failed trade shows as payment failed in the note column.
        s.addPoints(me, 100, 0, 2, 10.0, "").traderesult = 0;
        PayHistoryActivity history = openPayHistory();
        RecyclerView data = history.findViewById(R.id.dataRecyclerView);
        assertEquals(Arrays.asList("购买积分", "购买VIP", "购买积分"), column(data, R.id.tv_type));
        assertEquals(Arrays.asList("支付宝支付", "支付宝支付", "微信支付"), column(data, R.id.tv_pay_channel));
        // Newest first. The fourth argument 2 shows as Alipay and 1 as WeChat, and a given amount
        // of 0 shows as "-".
        assertEquals(Arrays.asList("10", "68", "30"), column(data, R.id.tv_money_count));
        assertEquals(Arrays.asList("-", "-", "30"), column(data, R.id.tv_give_count));
        assertEquals(Arrays.asList("支付失败", "铂金会员", "-"), column(data, R.id.tv_note));
    }

    @Test
    public void theChannelsChosenLimitTheRowsAndOneIsNeeded() {
        login(u -> { });
        State s = server.state();
        s.addPoints(me, 300, 30, 1, 30.0, "");
        s.addPoints(me, 0, 0, 2, 68.0, "铂金会员");
        PayHistoryActivity history = openPayHistory();
        RecyclerView data = history.findViewById(R.id.dataRecyclerView);
        assertEquals(2, data.getAdapter().getItemCount());

        click(history, R.id.cb_ali_pay);
        click(history, R.id.btn_query);
        // With Alipay unchecked only the WeChat purchase remains.
        waitUntil(() -> column(data, R.id.tv_pay_channel).equals(Arrays.asList("微信支付")));

        for (int id : new int[]{R.id.cb_wechat_pay, R.id.cb_apple_pay, R.id.cb_other}) {
            click(history, id);
        }
        click(history, R.id.btn_query);
        // Once all four channels are unchecked the query is refused with an alert.
        assertEquals("支付购买类型至少选一项！", alertMessage());
    }

    // ------------------------------------------------------------------ helpers

    /** My tab → the promotions list, once its one row is shown. */
    private MyAdListActivity openMyPromotions() {
        openMyTab();
        click(main, R.id.btn_article_click_history);
        MyAdListActivity ads = startNext(main, MyAdListActivity.class);
        // It waits for exactly one row, so the caller must have seeded a single promotion.
        waitUntil(() -> rows(ads) == 1);
        return ads;
    }

    /** A server user with the given settings, logged in through the app's password login. */
    private void login(Consumer<User> setup) {
        // The user is created and seeded before the app logs in, so the first login response
        // already carries the seeded fields.
        me = server.state().newUser(PHONE);
        me.passwordMd5 = MD5Utils.string2MD5(PASSWORD);
        setup.accept(me);
        main = logIn(PHONE, PASSWORD);
    }

    /** A listing on the shelf owned by the user (整套出租 / 住宅 in 北京市东城区). */
    private Article listing(User owner, String community) {
        State s = server.state();
        synchronized (s) {
            // Under the state's lock the id comes from newId, and the listing is added only once
            // it is complete.
            Article a = new Article(s.newId("article"), owner.id);
            a.ints.put("renttypeid", 1);
            a.renttype = "整套出租";
            a.ints.put("housetypeid", 101);
            a.housetype = "住宅";
            a.ints.put("price", 3500);
            a.text.put("title", community + "两室一厅");
            a.text.put("community", community);
            a.text.put("province", "北京市");
            a.text.put("city", "北京市");
            a.text.put("county", "东城区");
            a.text.put("buildno", "3");
            a.text.put("roomnumber", "201");
            // createtime and updatetime start equal; a test reorders listings by raising
            // updatetime.
            a.createtime = System.currentTimeMillis();
            a.updatetime = a.createtime;
            s.articles.listings.put(a.id, a);
            return a;
        }
    }

    private void openMyTab() {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // This navigation item opens the My tab.
        nav.setSelectedItemId(R.id.navigation_notifications);
        settle();
    }

    /** My tab → 我发布的房源, waiting for its list. */
    private MyArticleListActivity openMyListings() {
        openMyTab();
        click(main, R.id.bt_myissuance);
        MyArticleListActivity list = startNext(main, MyArticleListActivity.class);
        // It waits for at least one row, so the user must own a listing.
        waitUntil(() -> rows(list) > 0);
        return list;
    }

    private static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_articlelist);
        // Reports 0 before the adapter is set, so waitUntil can poll while the list is still
        // loading.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Taps button index of the swipe menu of a row of lv_articlelist. */
    private static void swipeMenu(Activity activity, int position, int index) {
        ListView list = activity.findViewById(R.id.lv_articlelist);
        // The adapter's row is a swipe container: child 0 is the content and child 1 holds the
        // menu buttons.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
        // Idling the main looper runs the work the click posted, such as showing its dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view lv_articlelist's own adapter makes (the content of its swipe row). */
    private static View rowContent(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_articlelist);
        return ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
    }

    /** The texts of one view of every row a RecyclerView's own adapter makes. */
    @SuppressWarnings("unchecked")
    private static List<String> column(RecyclerView rv, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so every row is read even if
            // it has never been laid out; the result is empty while the adapter is null.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(text(holder.itemView, id));
        }
        return texts;
    }

    /** Taps a date field and sets the picker it opens to today plus days. */
    private static void pickDate(Activity activity, int field, int days) {
        click(activity, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends. The month it gives is 0-based, which is
        // what updateDate takes.
        c.add(Calendar.DAY_OF_YEAR, days);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Confirming the picker writes the date into the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Searches the activity's whole window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Promotion promote(Article a, int point, int clicks) {
        State s = server.state();
        synchronized (s) {
            // A valid promotion of the listing's owner, started now, with the given points per
            // click and click count already set.
            Promotion p = new Promotion(s.newId("promotion"), a.userid, a.id);
            p.adclickpoint = point;
            p.adclickstarttime = System.currentTimeMillis();
            p.adclickvalid = 1;
            p.clickcount = clicks;
            s.articles.promotions.put(p.id, p);
            return p;
        }
    }

    private Promotion promotionOf(Article a) {
        State s = server.state();
        synchronized (s) {
            for (Promotion p : s.articles.promotions.values()) {
                // Returns the first promotion for the listing, or null when none exists.
                if (p.articleid == a.id) {
                    return p;
                }
            }
            return null;
        }
    }

    /** A logged click of a promotion: by a user (ip 0) or a visitor (userid 0), billed with points. */
    private void adClick(Promotion p, long userid, long ip, int points) {
        State s = server.state();
        synchronized (s) {
            AdClick c = new AdClick(s.newId("adclick"));
            c.adid = p.id;
            // The owner comes from the promotion. The clicker is identified either by clickuserid
            // or, for a visitor, by ipaddress.
            c.userid = p.userid;
            c.articleid = p.articleid;
            c.clickuserid = userid;
            c.ipaddress = ip;
            c.subpoint = points;
            c.clicktime = System.currentTimeMillis();
            s.articles.clicks.add(c);
        }
    }

    /** Logged in with a promotion clicked by 李四 (billed, then not billed) and by a visitor; its row in the promotions list → its click log. */
    private MyAdHistoryListActivity openClickLog() {
        login(u -> u.pointcount = 100);
        // A second user, who clicks the promotion.
        clicker = server.state().newUser("13700000002");
        clicker.nickname = "李四";
        // Three clicks recorded on the promotion match the three logged below.
        Promotion p = promote(listing(me, "阳光小区"), 15, 3);
        adClick(p, clicker.id, 0, 15);
        adClick(p, clicker.id, 0, 0);
        adClick(p, 0, 0x0A000001L, 15);
        MyAdListActivity ads = openMyPromotions();
        ((ListView) ads.findViewById(R.id.lv_articlelist)).performItemClick(null, 0, 0);
        MyAdHistoryListActivity history = startNext(ads, MyAdHistoryListActivity.class);
        // The header text appears only once the log has loaded.
        waitUntil(() -> text(history, R.id.tv_point).startsWith("总有效点击数"));
        return history;
    }

    private PointBuyActivity openPointBuy() {
        openMyTab();
        click(main, R.id.ll_pointcount);
        PointBuyActivity buy = startNext(main, PointBuyActivity.class);
        // The money row shows once a package is selected, and the price assertions depend on it.
        waitUntil(() -> buy.findViewById(R.id.ll_money).getVisibility() == View.VISIBLE);
        return buy;
    }

    private BuyVipActivity openBuyVip() {
        openMyTab();
        click(main, R.id.ll_vip);
        BuyVipActivity vip = startNext(main, BuyVipActivity.class);
        waitUntil(() -> vip.findViewById(R.id.ll_money).getVisibility() == View.VISIBLE);
        return vip;
    }

    private PointHistoryActivity openPointHistory() {
        openMyTab();
        click(main, R.id.ll_point_history);
        PointHistoryActivity history = startNext(main, PointHistoryActivity.class);
        RecyclerView data = history.findViewById(R.id.dataRecyclerView);
        // The adapter is set once the first query's data arrives.
        waitUntil(() -> data.getAdapter() != null);
        return history;
    }

    private PayHistoryActivity openPayHistory() {
        openMyTab();
        click(main, R.id.ll_money_history);
        PayHistoryActivity history = startNext(main, PayHistoryActivity.class);
        RecyclerView data = history.findViewById(R.id.dataRecyclerView);
        waitUntil(() -> data.getAdapter() != null);
        return history;
    }

    /** The only payment order on the server. */
    private Order onlyOrder() {
        // Fails unless the server holds exactly one order.
        assertEquals(1, server.state().orders.size());
        return server.state().orders.values().iterator().next();
    }

    /** WeChat's payment result as WXPayEntryActivity passes it on inside the app. */
    private static void weChatPayResult(Activity activity, int errCode) {
        // The broadcast is limited to the app's package and carries WeChat's errCode, 0 in these
        // tests.
        activity.sendBroadcast(new Intent("wechat_pay_result").setPackage(activity.getPackageName())
                .putExtra("errCode", errCode));
        // Idling delivers the broadcast to the screen's receiver before the caller waits on its
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails the test when no alert dialog has been shown.
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    private static String alertMessage() {
        return shadowOf(alert()).getMessage().toString();
    }

    private static void clickAlert(int which) {
        alert().getButton(which).performClick();
        // settle lets the work the button started finish.
        settle();
    }
}
