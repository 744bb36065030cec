/*
 * Robolectric tests that drive the app's settings, notification, permission, information-page,
 * loan-calculator and sharing screens end to end against the test server supplied by AppTestBase.
 * Each test starts MainActivity through base-class helpers, stores it in the main field and moves
 * through the screens by clicking views and list rows. After each click it picks up the started
 * activity with startNext and checks view text, toasts, dialogs and intents. Server data is seeded
 * directly through server.state(). The private helpers at the bottom read main, so a test must
 * assign it before calling openListing, openCalculator, openMyTab or openSettings.
 */
package com.example.haoduofang.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.State;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.loan.LoanCalcActivity;
import com.example.haoduofang.ui.loan.LoanResultActivity;
import com.example.haoduofang.ui.my.NotificationListActivity;
import com.example.haoduofang.ui.my.sys.PermissionListActivity;
import com.example.haoduofang.ui.my.sys.SystemSettingActivity;
import com.example.haoduofang.ui.webview.WebViewActivity;
import com.example.haoduofang.util.MortgageCalc;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;

/** Settings, permissions, information pages, the loan calculator and sharing. */
public class SettingsJobsTest extends AppTestBase {
    /**
     * Account that login() signs in with; the server user is later found by this phone used as the
     * user name.
     */
    private static final String PHONE = "13912340002";
    private static final String PASSWORD = "secret88";

    /**
     * Activity of the running test, assigned at the start of every test and read by the navigation
     * helpers and by openListing as the intent context.
     */
    private MainActivity main;

    @Test
    public void openSettingsAndClearTheCache() throws IOException {
        main = startAccepted();
        // Sizes are 1,048,576 and 524,288 bytes, which is 1.5 MB when a megabyte is 1,048,576
        // bytes. The size check below uses >= so that other cache content may add to it.
        fill(new File(main.getCacheDir(), "webcache/page.bin"), 1024 * 1024);
        fill(new File(main.getExternalCacheDir(), "images/pic.bin"), 512 * 1024);
        SystemSettingActivity settings = openSettings();
        ListView rows = settings.findViewById(R.id.lv_setting);
        // Row 0 shows the cache size with an "MB" suffix; stripping the suffix leaves a parseable
        // number.
        assertTrue(Double.parseDouble(more(rows, 0).replace("MB", "")) >= 1.5);
        assertEquals(main.getAppVersion(), more(rows, 6));

        // The view argument is null; only the position and id, both 0, pick the clear-cache row.
        rows.performItemClick(null, 0, 0);
        assertEquals("已经清空缓存！", alertMessage());
        assertEquals("0.0MB", more(rows, 0));
        // Both directories must be fully empty afterwards, so clearing removes the created
        // subdirectories too, not just the files.
        assertEquals(0, main.getCacheDir().list().length);
        assertEquals(0, main.getExternalCacheDir().list().length);
    }

    @Test
    public void theVibrationSwitchIsSavedForTheNextStart() {
        main = startAccepted();
        NotificationListActivity notify = openNotificationSettings();
        Switch vibrate = vibrationSwitch(notify);
        // On a fresh start the vibration setting is off.
        assertFalse(vibrate.isChecked());
        vibrate.performClick();
        // One click updates both the field on main and the "notifybyvibrate" key in the
        // "MyPreferences" preferences to 1.
        assertEquals(1, main.notifybyvibrate);
        assertEquals(1, main.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("notifybyvibrate", 0));

        // A second MainActivity start must read the saved 1 back, and a freshly built notification
        // screen must show the switch checked.
        MainActivity again = startMain();
        assertEquals(1, again.notifybyvibrate);
        NotificationListActivity reopened = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        assertTrue(vibrationSwitch(reopened).isChecked());
    }

    @Test
    public void aNewMessageVibratesOnlyWithTheSwitchOn() {
        User me = login();
        User other = server.state().newUser("13700000003");
        // Messages are pushed only after the server sees this user online, so the push has a
        // connection to reach.
        waitUntil(() -> server.socket().isOnline(me.id));
        NotificationListActivity notify = openNotificationSettings();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);

        server.socket().pushNewMessage(me.id, other.id, other.nickname, "你好");
        waitUntil(() -> main.webSocketClient.isHasNewMsg);
        // With the switch off, the new message arrives but the shadow vibrator has recorded no
        // vibration.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        vibrationSwitch(notify).performClick();
        server.socket().pushNewMessage(me.id, other.id, other.nickname, "在吗");
        // After the switch is turned on, the next message vibrates for 200 ms.
        waitUntil(() -> shadowOf(vibrator).getMilliseconds() == 200);
    }

    @Test
    public void theNotificationRowFollowsThePermission() {
        main = startAccepted();
        NotificationListActivity notify = openNotificationSettings();
        ListView rows = notify.findViewById(R.id.lv_setting);
        // Without POST_NOTIFICATIONS the row offers "去设置 > ", and clicking it opens the system's
        // app-details settings.
        assertEquals("去设置 > ", more(rows, 0));
        rows.performItemClick(null, 0, 0);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A new activity is built after the grant so the row is read in the new permission state.
        NotificationListActivity again = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        // The granted label has two spaces before ">", unlike the "去设置 > " label.
        assertEquals("已开启  > ", more(again.findViewById(R.id.lv_setting), 0));
    }

    @Test
    public void permissionStatesAndTheAppsSystemSettings() throws IOException {
        main = startAccepted();
        // Only camera is granted, so location (row 0) and camera (row 1) show opposite states.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SystemSettingActivity settings = openSettings();
        ((ListView) settings.findViewById(R.id.lv_setting)).performItemClick(null, 3, 3);
        PermissionListActivity permissions = startNext(settings, PermissionListActivity.class);
        ListView rows = permissions.findViewById(R.id.lv_setting);
        assertEquals("去设置 > ", more(rows, 0));   // location
        assertEquals("已开启  > ", more(rows, 1)); // camera

        rows.performItemClick(null, 0, 0);
        Intent system = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The settings intent targets this app through a "package:" URI.
        assertEquals("package:" + main.getPackageName(), system.getDataString());

        int last = rows.getAdapter().getCount() - 1;
        rows.performItemClick(null, last, last);
        WebViewActivity web = startNext(main, WebViewActivity.class);
        assertPage(web, "查看详细权限使用规则", "permission.html");
    }

    @Test
    public void anOverlayExplainsAPermissionWhileItIsAsked() {
        login();
        User owner = server.state().newUser("13700000004");
        ArticleInfoActivity info = openListing(listing(owner, "二手房", 3, 1500000));

        // Asking to call the owner requests CALL_PHONE and shows an overlay dialog that explains
        // the request.
        click(info, R.id.btn_start_tel);
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        assertEquals("我们需要获取您的拨打电话权限，以便为您拨打电话",
                ((TextView) overlay.findViewById(R.id.explanation_text)).getText().toString());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(info).getLastRequestedPermission().requestedPermissions);

        // the user allows it: the overlay goes and the call starts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is made first and the result is then delivered by hand with request code 32,
        // so the activity sees the permission and places the call.
        info.onRequestPermissionsResult(32, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(overlay.isShowing());
        // The explanation dialog is held on main and set back to null once the result arrives.
        assertNull(main.explanationDialog);
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is the owner's user name, which listing() stores as showphone.
        assertEquals("tel:13700000004", call.getDataString());
    }

    @Test
    public void informationPagesOpenInTheWebView() throws IOException {
        main = startAccepted();
        openMyTab();
        // The buttons, titles and pages arrays are parallel: index i of each describes the same
        // information page.
        int[] buttons = {R.id.btn_system_info_help, R.id.btn_system_info_privacy,
                R.id.btn_system_info_firm_qualification, R.id.btn_system_info_regulations};
        String[] titles = {"帮助信息", "隐私保护", "公司资质", "政策法规"};
        String[] pages = {"help.html", "privacy.html", "firm_qualification.html", "regulations.html"};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            // Each click starts a new WebView activity; startNext takes the one just started.
            assertPage(startNext(main, WebViewActivity.class), titles[i], pages[i]);
        }
    }

    @Test
    public void calculateAMortgageFromAListing() {
        main = startAccepted();
        User owner = server.state().newUser("13700000004");
        ArticleInfoActivity info = openListing(listing(owner, "二手房", 3, 1500000));
        click(info, R.id.tv_mortgage);
        LoanCalcActivity calc = startNext(info, LoanCalcActivity.class);
        // the listing's price in 万, commercial loan only, 15 % down
        waitUntil(() -> text(calc, R.id.et_loan_amount).equals("128"));
        assertTrue(checked(calc, R.id.rb_commercial_loan));
        assertTrue(checked(calc, R.id.rb_by_room_allprice));
        assertEquals("150", text(calc, R.id.et_room_allprice));

        type(calc, R.id.et_commercial_loan_duration, "20");
        click(calc, R.id.btn_calc);
        Intent result = shadowOf(calc).getNextStartedActivity();
        assertEquals(LoanResultActivity.class.getName(), result.getComponent().getClassName());
        // The intent amount is in yuan: 128 万 × 10,000 = 1,280,000. The delta of 0 requires exact
        // values.
        assertEquals(1280000, result.getDoubleExtra("dCommercialLoanAmount", 0), 0);
        assertEquals(20, result.getIntExtra("nCommercialLoanDuration", 0));
        // The commercial rate comes from the rates loaded before the spinner got its adapter.
        assertEquals(3.05, result.getDoubleExtra("dCommercialLoanRate", 0), 0);
        // A default of -1 tells a missing extra apart from a present 0; a commercial-only loan
        // sends a fund amount of 0.
        assertEquals(0, result.getDoubleExtra("dProvidentFundAmount", -1), 0);
    }

    @Test
    public void theCalculatorRefusesTermsAndAmountsThatDoNotFit() {
        main = startAccepted();
        LoanCalcActivity calc = openCalculator();
        // the commercial part typed, the fund gets the rest of the total
        type(calc, R.id.et_loan_amount, "100");
        type(calc, R.id.et_commercial_loan, "70");
        assertEquals("30", text(calc, R.id.et_provident_fund));

        // The checks run in this order: zero commercial term, term over 30 years, unequal terms,
        // then the sum. Each failing click only shows a toast.
        click(calc, R.id.btn_calc);
        assertEquals("商业贷款年限不可为0", ShadowToast.getTextOfLatestToast());
        type(calc, R.id.et_commercial_loan_duration, "31");
        click(calc, R.id.btn_calc);
        assertEquals("商业贷款年限不可超过30年", ShadowToast.getTextOfLatestToast());
        type(calc, R.id.et_commercial_loan_duration, "20");
        type(calc, R.id.et_provident_fund_duration, "15");
        click(calc, R.id.btn_calc);
        assertEquals("商业贷款年限与公积金贷款年限须保持一致", ShadowToast.getTextOfLatestToast());
        type(calc, R.id.et_provident_fund_duration, "20");
        // 70 + 40 = 110, which differs from the total of 100, so the sum check fails.
        type(calc, R.id.et_provident_fund, "40");
        click(calc, R.id.btn_calc);
        assertEquals("商业贷款金额 + 公积金贷款金额 必须 等于 全部贷款总金额", ShadowToast.getTextOfLatestToast());

        click(calc, R.id.rb_provident_fund);
        type(calc, R.id.et_loan_amount, "0");
        click(calc, R.id.btn_calc);
        assertEquals("公积金贷款金额不可为0", ShadowToast.getTextOfLatestToast());
        // None of the failing clicks started a result screen.
        assertNull(shadowOf(calc).getNextStartedActivity());
    }

    @Test
    public void anEmptyManualRateIsRefusedNotACrash() {
        main = startAccepted();
        LoanCalcActivity calc = openCalculator();
        click(calc, R.id.rb_commercial_loan);
        type(calc, R.id.et_loan_amount, "100");
        type(calc, R.id.et_commercial_loan_duration, "20");
        // the spinner's first entry is the typed rate
        ((android.widget.Spinner) calc.findViewById(R.id.spinner_commercial_loan)).setSelection(0);
        // Lets the spinner's selection take effect before the rate field is cleared.
        settle();
        type(calc, R.id.et_commercial_loan_rate, "");
        click(calc, R.id.btn_calc);
        // An empty typed rate is reported with a toast instead of failing to parse.
        assertEquals("商业贷款利率不可为0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(calc).getNextStartedActivity());
    }

    @Test
    public void seeTheScheduleOfACombinedLoan() {
        main = startAccepted();
        LoanCalcActivity calc = openCalculator();
        type(calc, R.id.et_loan_amount, "100");
        type(calc, R.id.et_commercial_loan, "70");
        type(calc, R.id.et_commercial_loan_duration, "20");
        LoanResultActivity result = calculate(calc);

        assertEquals("贷款总额：100万", text(result, R.id.tv_loan_amount));
        // The fund part gets the remaining 30 万 and the same 20-year term as the commercial part.
        assertEquals("商业贷款：70万，期限：20年，利率：3.050%\n公积金贷款：30万，期限：20年，利率：2.850%",
                text(result, R.id.tv_loan_amount_detail));
        double[] commercial = new double[5];
        double[] fund = new double[5];
        // calcMonthPay fills a five-slot array. Slot 0 of both loans is summed and truncated to
        // int to give the first figure; slot 2 is summed and shown with one decimal.
        MortgageCalc.calcMonthPay(commercial, 700000, 20, 3.05);
        MortgageCalc.calcMonthPay(fund, 300000, 20, 2.85);
        assertEquals(String.valueOf((int) (commercial[0] + fund[0])), text(result, R.id.tv_month_pay_ok1));
        assertEquals(String.format("%.1f", commercial[2] + fund[2]), text(result, R.id.tv_month_pay_ok2));
        // 240 months: the header, months 1–10, "......" and months 231–240
        ListView months = result.findViewById(R.id.lv_month_pay_list);
        // 20 years is 240 months. The list shows 1 header + months 1–10 + "......" + months
        // 231–240 = 22 rows, so row 21 is month 240.
        assertEquals(22, months.getAdapter().getCount());
        assertEquals("第1个月", cell(months, 1, R.id.tv_column0));
        assertEquals("......", cell(months, 11, R.id.tv_column0));
        assertEquals("第240个月", cell(months, 21, R.id.tv_column0));
    }

    @Test
    public void eachLoanKindHasItsSchedule() {
        main = startAccepted();
        // commercial only, one year: every month is listed
        LoanCalcActivity calc = openCalculator();
        click(calc, R.id.rb_commercial_loan);
        type(calc, R.id.et_loan_amount, "50");
        type(calc, R.id.et_commercial_loan_duration, "1");
        ListView months = calculate(calc).findViewById(R.id.lv_month_pay_list);
        // One year is 12 months, all listed: 1 header + 12 = 13 rows.
        assertEquals(13, months.getAdapter().getCount());
        assertEquals("第12个月", cell(months, 12, R.id.tv_column0));

        // provident fund only: the schedule follows the fund's own term
        calc = openCalculator();
        click(calc, R.id.rb_provident_fund);
        type(calc, R.id.et_loan_amount, "40");
        type(calc, R.id.et_provident_fund_duration, "25");
        LoanResultActivity result = calculate(calc);
        assertEquals("公积金贷款：40万，期限：25年，利率：2.850%", text(result, R.id.tv_loan_amount_detail));
        months = result.findViewById(R.id.lv_month_pay_list);
        // 25 years is 300 months, which gives the same 22-row shape ending with month 300.
        assertEquals(22, months.getAdapter().getCount());
        assertEquals("第300个月", cell(months, 21, R.id.tv_column0));
        double[] fund = new double[5];
        MortgageCalc.calcMonthPay(fund, 400000, 25, 2.85);
        // Column 1 of month 1 is the truncated first payment on 400,000 over 25 years at 2.85 %.
        assertEquals(String.valueOf((int) fund[0]), cell(months, 1, R.id.tv_column1));
    }

    @Test
    public void shareAListingEndsWithoutWeChat() {
        main = startAccepted();
        User owner = server.state().newUser("13700000004");
        ArticleInfoActivity info = openListing(listing(owner, "二手房", 3, 1500000));
        // Clears earlier logs so the check below only sees logs from this share.
        ShadowLog.clear();
        click(info, R.id.iv_share_wechat);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup options = sheet.findViewById(R.id.share_options_container);
        assertEquals("微信", text(options.getChildAt(0), R.id.title));
        assertEquals("朋友圈", text(options.getChildAt(1), R.id.title));

        options.getChildAt(0).performClick();
        // Runs work posted to the main looper by the click before the sheet's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        // WeChat is not installed on the host, so the SDK refuses the card
        assertTrue(ShadowLog.getLogsForTag("WeChatUtil").stream()
                .anyMatch(log -> log.msg.equals("shareWebPage 调用微信失败")));
    }

    // ------------------------------------------------------------------ helpers

    /** A server user logged in through the app's password login. */
    private User login() {
        // startLoggedIn logs in through the app and returns the main activity, which is kept for
        // the helpers.
        main = startLoggedIn(PHONE, PASSWORD);
        return server.state().userByName(PHONE);
    }

    /** A listing on the shelf in 北京市东城区, shown with its owner's phone. */
    private Article listing(User owner, String renttype, int renttypeid, int price) {
        State s = server.state();
        // Holds the shared State's lock while the id is drawn and the article is put into
        // listings, so both happen under one lock.
        synchronized (s) {
            Article a = new Article(s.newId("article"), owner.id);
            a.ints.put("renttypeid", renttypeid);
            a.renttype = renttype;
            a.ints.put("housetypeid", 101);
            a.housetype = "住宅";
            a.ints.put("price", price);
            // showphoneflag 1 together with showphone makes the listing display the owner's
            // number, which the call test expects.
            a.ints.put("showphoneflag", 1);
            a.doubles.put("housesize", 90.0);
            a.text.put("showphone", owner.username);
            a.text.put("title", "阳光小区三室两厅");
            a.text.put("community", "阳光小区");
            a.text.put("province", "北京市");
            a.text.put("city", "北京市");
            a.text.put("county", "东城区");
            a.createtime = System.currentTimeMillis();
            // A new listing has equal creation and update times.
            a.updatetime = a.createtime;
            s.articles.listings.put(a.id, a);
            return a;
        }
    }

    /** The listing page as a list row opens it (id, not a preview), once the listing has arrived. */
    private ArticleInfoActivity openListing(Article a) {
        Intent intent = new Intent(main, ArticleInfoActivity.class);
        intent.putExtra("id", a.id);
        // With an id and preview false, the page loads the listing from the server, so the helper
        // waits until the title shows the rent type.
        intent.putExtra("preview", false);
        ArticleInfoActivity info = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        waitUntil(() -> text(info, R.id.tv_pagetitle).contains(a.renttype));
        settle();
        return info;
    }

    /** Home → the "贷款计算" icon on the second page of the categories, once the rates have arrived. */
    private LoanCalcActivity openCalculator() {
        ViewPager2 pages = main.findViewById(R.id.vp_categoryhome);
        // Jumps to page 1 without animation, then settles so the icons on that page exist.
        pages.setCurrentItem(1, false);
        settle();
        main.findViewById(203).performClick(); // an icon's view id is its category id
        LoanCalcActivity calc = startNext(main, LoanCalcActivity.class);
        waitUntil(() -> ((android.widget.Spinner) calc.findViewById(R.id.spinner_commercial_loan)).getAdapter() != null);
        return calc;
    }

    /** btn_calc, then the result screen it starts. */
    private static LoanResultActivity calculate(LoanCalcActivity calc) {
        click(calc, R.id.btn_calc);
        return startNext(calc, LoanResultActivity.class);
    }

    private static String cell(ListView list, int position, int id) {
        // Passing null as the convert view makes the adapter build a fresh row each time, so its
        // text reflects the adapter's current data.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private void openMyTab() {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // The My tab is the bottom-navigation item with id navigation_notifications.
        nav.setSelectedItemId(R.id.navigation_notifications);
        settle();
    }

    /** My tab → 系统设置 (works logged out). */
    private SystemSettingActivity openSettings() {
        openMyTab();
        click(main, R.id.btn_system_setting);
        return startNext(main, SystemSettingActivity.class);
    }

    /** Settings → 通知设置. */
    private NotificationListActivity openNotificationSettings() {
        SystemSettingActivity settings = openSettings();
        ((ListView) settings.findViewById(R.id.lv_setting)).performItemClick(null, 2, 2);
        return startNext(settings, NotificationListActivity.class);
    }

    private static Switch vibrationSwitch(NotificationListActivity notify) {
        ListView rows = notify.findViewById(R.id.lv_setting);
        // Row 2 holds the vibration switch. The row is built anew on each call, so its checked
        // state shows the stored setting rather than a reused view.
        return rows.getAdapter().getView(2, null, rows).findViewById(R.id.togglebutton_select);
    }

    /** The right-hand text of a settings row. */
    private static String more(ListView rows, int position) {
        return text(rows.getAdapter().getView(position, null, rows), R.id.tv_more);
    }

    /** The page is asked of the WebView under its title, and the server serves it. */
    private static void assertPage(WebViewActivity web, String title, String page) throws IOException {
        assertEquals(title, text(web, R.id.tv_pagetitle));
        String url = shadowOf(web.webView).getLastLoadedUrl();
        // The URL is passed as the failure message, so a wrong path shows what was loaded.
        assertTrue(url, url.endsWith("/haofangduo/appinfo/" + page));
        // Fetches the same URL with the app's OkHttp client; try-with-resources closes the
        // response even when an assertion fails.
        try (Response response = MyApplication.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("<title>"));
        }
    }

    private static void fill(File file, int bytes) throws IOException {
        // Creates the parent directories when missing; the assertion fails if they neither exist
        // nor can be made.
        assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly the requested length without writing any content.
            f.setLength(bytes);
        }
    }

    private static boolean checked(Activity activity, int id) {
        // CompoundButton covers both the radio buttons and the switches checked by the tests.
        return ((android.widget.CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view so that any view in the activity's window can be found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails with "no dialog" before reading the message when no alert dialog was shown.
        assertNotNull("no dialog", dialog);
        return shadowOf(dialog).getMessage().toString();
    }
}
