/*
 * Drives the app's UI under Robolectric through the daily sign-in and the My tab's points and
 * membership purchases. Each test checks two copies of the result: the main activity's cached
 * userInfo and the in-memory server User. The tests use the shared server, PHONE, login, click and
 * settle helpers. buy opens a purchase screen over the main activity, taps the WeChat button and
 * returns the order the server created. back must follow each buy so the main activity resumes and
 * refreshes. WeChat is absent under test, so an order becomes paid only when the test marks it
 * paid on the server.
 */
package com.example.haoduofang.jobs;

import static com.example.haoduofang.jobs.MyTabJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Order;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.home.HomeFragment;
import com.example.haoduofang.ui.my.point.BuyVipActivity;
import com.example.haoduofang.ui.my.point.PointBuyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The daily sign-in and refreshing points and membership. */
public class PointsBuyJobsTest extends AppTestBase {

    @Test
    public void dailySignInAddsPoints() {
        User me = newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        // Login lands on the home fragment, and the sign-in icon must be showing there before it
        // can be tapped.
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_sign_in).getVisibility());
        click(main, R.id.iv_sign_in);
        // The sign-in goes to the server and back, so the toast and counts are read only after
        // settle.
        settle();
        assertEquals("签到成功，积分增加5", ShadowToast.getTextOfLatestToast());
        // One sign-in adds 5 points and 1 sign count, both on the activity's copy and on the
        // server's User.
        assertEquals(5, main.userInfo.pointcount);
        assertEquals(1, main.userInfo.signcount);
        assertEquals(5, me.pointcount);
        assertEquals(1, me.signcount);
    }

    @Test
    public void signingInTwiceADayIsRefusedAndChangesNothing() {
        User me = newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        click(main, R.id.iv_sign_in);
        settle();
        click(main, R.id.iv_sign_in);
        settle();
        // The second tap on the same day is refused. The counts stay at 5 and 1, so the refusal
        // changes neither copy.
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(5, main.userInfo.pointcount);
        assertEquals(1, main.userInfo.signcount);
        assertEquals(5, me.pointcount);
    }

    @Test
    public void myTabRefreshShowsTheBalanceAndLevelOfPaidOrders() {
        User me = newUser(server, PHONE);
        MainActivity main = login(server, PHONE);
        openMyTab(main);
        // A new user has level 0, so the level stars start hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_level).getVisibility());

        // a points purchase ends unpaid: WeChat is not installed here
        Order points = buy(main, R.id.ll_pointcount, PointBuyActivity.class);
        assertFalse(points.paid);
        assertEquals(0, me.pointcount);
        assertEquals(0, main.userInfo.pointcount);
        // the payment notice, which only the provider could send, is given by the test
        assertTrue(server.state().markOrderPaid(points.orderNo));
        back();
        // A paid points order credits its pointvalue plus givevalue, and the resumed My tab shows
        // the same total.
        assertEquals(points.pointvalue + points.givevalue, me.pointcount);
        assertEquals(me.pointcount, main.userInfo.pointcount);

        Order vip = buy(main, R.id.ll_vip, BuyVipActivity.class);
        assertFalse(vip.paid);
        assertEquals(0, main.userInfo.level);
        assertTrue(server.state().markOrderPaid(vip.orderNo));
        back();
        assertEquals(vip.level, main.userInfo.level);
        assertEquals(me.levelexpiretime, main.userInfo.levelexpiretime);
        assertEquals(me.freeordercount, main.userInfo.freeordercount);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_level).getVisibility());
        // tv_level shows one star per level; for example, level 2 shows two stars.
        assertEquals("★".repeat(vip.level), text(main, R.id.tv_level));
    }

    /** Opens the purchase screen from the My tab, pays by WeChat and returns the order the server made. */
    private <T extends Activity> Order buy(MainActivity main, int buttonId, Class<T> screen) {
        // The order count is taken before the tap, so the check after the payment proves exactly
        // one new order.
        int before = server.state().orders.size();
        click(main, buttonId);
        // The main activity is paused and stopped as Android does when another screen covers it,
        // so back can restart and resume it.
        mainController.pause().stop();
        // The purchase screen is built from the intent the main activity started, so it gets
        // whatever extras the app put there.
        purchase = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        click(purchase.get(), R.id.btn_pay_by_wechatpay);
        settle();
        assertEquals(before + 1, server.state().orders.size());
        Order order = null;
        // The state is locked while the orders are read. The loop keeps the last value the map
        // yields, which is taken as the new order.
        synchronized (server.state()) {
            for (Order o : server.state().orders.values()) order = o;
        }
        return order;
    }

    /**
     * Set by buy and closed by back, so each buy must be followed by back before the next buy.
     */
    private ActivityController<? extends Activity> purchase;

    /** Back: the purchase screen closes and the My tab shows again. */
    private void back() {
        // Android's order: the top screen pauses, the main activity restarts and resumes, then the
        // top screen stops and is destroyed. The resume is what triggers the My tab's refresh.
        purchase.pause();
        mainController.restart().resume();
        purchase.stop().destroy();
        settle();
    }
}
