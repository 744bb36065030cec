/*
 * Drives the app's account flows end to end through its real screens against the inherited test
 * server: password, SMS, one-click and WeChat login, registration, logout, password change,
 * account removal, profile and broker-certification edits, and WeChat binding and unbinding. Each
 * test types into views and clicks them, follows the activity each tap starts with startNext, and
 * waits with waitUntil or calm until background replies land. It then checks the app's state
 * (MainActivity.userInfo, the "MyPreferences" preferences, toasts, dialogs) against the server's
 * State, read under the State's own lock. The static helpers at the end are shared with
 * AccountRulesTest and need an order: a code is requested before it is typed, and pick answers the
 * gallery intent that the latest openPicker started.
 */
package com.example.haoduofang.jobs;

import static com.example.haoduofang.jobs.MyTabJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.LoginWechatActivity;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.server.State;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.auth.AuthBrokerActivity;
import com.example.haoduofang.ui.login.LoginRegisteActivity;
import com.example.haoduofang.ui.login.LoginSmsActivity;
import com.example.haoduofang.ui.login.LoginUserActivity;
import com.example.haoduofang.ui.login.ModifyPasswordActivity;
import com.example.haoduofang.ui.my.MyInfoActivity;
import com.example.haoduofang.ui.my.UserInfoActivity;
import com.example.haoduofang.ui.my.UserRemoveActivity;
import com.example.haoduofang.util.MD5Utils;
import com.example.haoduofang.wxapi.WXEntryActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;


/** Accounts. */
public class AccountJobsTest extends AppTestBase {
    /**
     * The phone ends in 0001, which is where the expected texts come from: the masked name
     * "点击登录:*0001", the SMS toast "138****0001" and the one-click user name "用户0001".
     */
    static final String PHONE = "13800000001";
    static final String PASSWORD = "123456";

    @Test
    public void aSavedUserNameLeadsToPasswordLogin() {
        // Only the user name is saved and no token, so the app starts logged out but knows the
        // phone. The My tab then shows the last four digits, and the login screen opens prefilled
        // with the number.
        prefs().edit().putString("username", PHONE).commit();
        MainActivity main = startAccepted();
        showMyTab(main);
        assertEquals("点击登录:*0001", text(main, R.id.tv_myname));
        click(main, R.id.tv_myname);
        LoginUserActivity login = startNext(main, LoginUserActivity.class);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void passwordLoginStoresTheToken() {
        // The account exists on the server before the app starts, holding only the MD5 of the
        // password, so the login has to send a matching hash.
        User user = passwordUser(server.state(), PHONE, PASSWORD);
        MainActivity main = startAccepted();
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.login_button);
        // The login reply arrives off the main thread, so the test polls until MainActivity
        // reports itself logged in.
        waitUntil(main::getIsLogin);
        assertTrue(ShadowToast.showedToast("登录成功，1秒钟自动返回"));
        // The screen closes only after the one-second delay its toast announces, so the result
        // code is read once it is finishing.
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        assertEquals(user.id, main.userInfo.id);
        assertEquals(PHONE, prefs().getString("username", ""));
        String token = prefs().getString("token", "");
        // The server's token map is read under the State monitor, the same lock passwordUser takes
        // when it creates users.
        synchronized (server.state()) {
            assertEquals(Long.valueOf(user.id), server.state().tokens.get(token));
        }
        // After login the app opens its socket, so the test waits until the server's socket side
        // lists this user as online.
        waitUntil(() -> server.socket().isOnline(user.id));
    }

    @Test
    public void anSmsCodeIsSentAndTheButtonCountsDown() {
        startAccepted();
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        type(sms, R.id.et_phone, PHONE);
        click(sms, R.id.privacy_checkbox);
        click(sms, R.id.bt_get_sms);
        // The toast shows the phone masked in the middle, 13800000001 → 138****0001, and is polled
        // because the request completes asynchronously.
        waitUntil(() -> ShadowToast.showedToast("验证码已发送至138****0001"));
        assertNotNull(server.state().smsCode(PHONE));
        Button button = sms.findViewById(R.id.bt_get_sms);
        // Right after the request the button is disabled and its label carries a countdown in
        // parentheses.
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().startsWith("获取验证码("));
    }

    @Test
    public void smsLoginRegistersAnUnknownPhone() {
        MainActivity main = startAccepted();
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        type(sms, R.id.et_phone, PHONE);
        click(sms, R.id.privacy_checkbox);
        // requestCode taps this screen's own code button and returns what the server issued, so
        // the typed code is always the current one.
        type(sms, R.id.et_sms, requestCode(sms, server.state(), PHONE));
        click(sms, R.id.login_button);
        waitUntil(main::getIsLogin);
        assertTrue(ShadowToast.showedToast("登录成功，1秒钟自动返回"));
        waitUntil(sms::isFinishing);

        // No user existed for the phone beforehand; the SMS login created one, which is found by
        // name.
        User user = server.state().userByName(PHONE);
        assertNotNull(user);
        assertEquals(user.id, main.userInfo.id);
        assertEquals(main.userInfo.token, prefs().getString("token", ""));
    }

    @Test
    public void registrationCreatesTheAccountAndLogsIn() {
        MainActivity main = startAccepted();
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        // Registration is reached through the link on the SMS login screen.
        click(sms, R.id.tv_registe);
        LoginRegisteActivity register = startNext(sms, LoginRegisteActivity.class);
        type(register, R.id.et_phone, PHONE);
        type(register, R.id.et_password, "654321");
        type(register, R.id.et_password_repeat, "654321");
        click(register, R.id.privacy_checkbox);
        type(register, R.id.et_sms, requestCode(register, server.state(), PHONE));
        click(register, R.id.bt_registe);
        waitUntil(main::getIsLogin);
        assertTrue(ShadowToast.showedToast("注册成功，1秒钟自动返回"));
        waitUntil(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        User user = server.state().userByName(PHONE);
        // The server keeps only the MD5 of the password. Comparing it with the app's own MD5Utils
        // hash of "654321" checks that the new password, not the login one, was sent.
        assertEquals(MD5Utils.string2MD5("654321"), user.passwordMd5);
        assertEquals(user.id, main.userInfo.id);
    }

    @Test
    public void oneClickLoginIsRefusedAndFallsBackToSms() {
        MainActivity main = startAccepted();
        // Waits for the one-click SDK to report it is initialised before the tap, so the tap goes
        // through the one-click check.
        waitUntil(main.aliOnePassLogin::isInitSucc);
        showMyTab(main);
        click(main, R.id.tv_myname);
        // With no SIM number available the one-click path toasts this notice and opens SMS login
        // instead, and the app stays logged out.
        waitUntil(() -> ShadowToast.showedToast("未检测到sim卡，将使用短信登录"));
        startNext(main, LoginSmsActivity.class);
        assertFalse(main.getIsLogin());
    }

    @Test
    public void oneClickLoginWithTheSimsNumber() {
        // Granting READ_PHONE_STATE and giving the telephony shadow a line number supplies the SIM
        // number the one-click login uses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number(PHONE);
        startAccepted();
        MainActivity main = startMain();   // started again, the main screen is the one on top
        waitUntil(main.aliOnePassLogin::isInitSucc);
        showMyTab(main);
        click(main, R.id.tv_myname);
        waitUntil(main::getIsLogin);
        assertTrue(ShadowToast.showedToast("登录成功"));
        // The name label is refreshed from the new login only after further background work, so
        // calm waits for the app to go quiet before the label is read.
        calm();

        User user = server.state().userByName(PHONE);
        assertEquals(user.id, main.userInfo.id);
        assertEquals(main.userInfo.token, prefs().getString("token", ""));
        assertEquals("用户0001", text(main, R.id.tv_myname));
    }

    @Test
    public void wechatLoginCreatesAWechatOnlyAccount() {
        // Without this package the WeChat path ends at "未安装微信", as wechatLoginEndsAtNotInstalled
        // shows.
        installWechat();
        MainActivity main = startAccepted();
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        click(login, R.id.bt_wechat_login);
        LoginWechatActivity wechat = startNext(login, LoginWechatActivity.class);
        click(wechat, R.id.privacy_checkbox);
        click(wechat, R.id.login_button);
        // Takes the authorisation request the app sent and delivers WeChat's reply carrying this
        // code to WXEntryActivity.
        wechatAuthorises(main, "wxcode-new-account");
        waitUntil(main::getIsLogin);
        calm();

        User user = server.state().userByOpenid(main.userInfo.openid);
        assertEquals(user.id, main.userInfo.id);
        // The new account has an openid but an empty user name, and the toast tells the user a
        // password was assigned.
        assertEquals("", user.username);
        assertTrue(ShadowToast.showedToast("新微信用户【" + user.nickname + "】登录成功，系统已自动为您分配密码，您可以随时修改"));
        assertEquals(user.openid, prefs().getString("openid", ""));
    }

    @Test
    public void wechatLoginEndsAtNotInstalled() {
        MainActivity main = startAccepted();
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        click(login, R.id.bt_wechat_login);
        LoginWechatActivity wechat = startNext(login, LoginWechatActivity.class);
        // The default of 0 means the assert needs the extra to be present and equal to 1; the
        // binding test uses default 1 to prove the extra is really 0.
        assertEquals(1, wechat.getIntent().getIntExtra("login", 0));
        click(wechat, R.id.privacy_checkbox);
        click(wechat, R.id.login_button);
        // Without the package the screen toasts and finishes at once, synchronously, so no waiting
        // is needed.
        assertTrue(ShadowToast.showedToast("未安装微信"));
        assertTrue(wechat.isFinishing());
        assertFalse(main.getIsLogin());
    }

    @Test
    public void logoutClearsTheLogin() {
        MainActivity main = loggedIn();
        String token = main.getToken();
        showMyTab(main);
        click(main, R.id.tv_myname);
        MyInfoActivity info = startNext(main, MyInfoActivity.class);
        ListView rows = info.findViewById(R.id.lv_userinfo);
        waitUntil(() -> rows.getAdapter() != null);
        // Logout is the last row of the info list, so its position is count − 1; clicking it opens
        // the confirmation dialog.
        int last = rows.getAdapter().getCount() - 1;
        rows.performItemClick(null, last, last);
        assertEquals("确定退出登录吗？", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        press(AlertDialog.BUTTON_POSITIVE);
        // The first press sends the logout. The "已退出登录" notice appears after the server answers,
        // and the second press closes it and finishes the screen.
        waitUntil(() -> "已退出登录".equals(alertMessage()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(info.isFinishing());

        assertFalse(main.getIsLogin());
        assertNull(main.webSocketClient);
        // The token preference is emptied to "" rather than removed, so the null default would not
        // pass.
        assertEquals("", prefs().getString("token", null));
        synchronized (server.state()) {
            assertFalse(server.state().tokens.containsKey(token));
        }
    }

    @Test
    public void thePasswordIsChangedWithAnSmsCode() {
        MainActivity main = loggedIn();
        UserInfoActivity info = openUserInfo(main);
        click(info, R.id.ll_username);
        ModifyPasswordActivity modify = startNext(info, ModifyPasswordActivity.class);
        // For a logged-in user the screen titles itself "设置密码" and locks the phone field to the
        // account's number.
        assertEquals("设置密码", text(modify, R.id.tv_pagetitle));
        assertFalse(modify.findViewById(R.id.et_phone).isEnabled());
        type(modify, R.id.et_password, "654321");
        type(modify, R.id.et_password_repeat, "654321");
        type(modify, R.id.et_sms, requestCode(modify, server.state(), PHONE));
        click(modify, R.id.bt_modify);
        waitUntil(() -> ShadowToast.showedToast("修改成功，1秒钟自动返回"));
        waitUntil(modify::isFinishing);
        assertEquals(MD5Utils.string2MD5("654321"), server.state().userByName(PHONE).passwordMd5);
    }

    @Test
    public void deletingTheAccountRemovesItAndLogsOut() {
        MainActivity main = loggedIn();
        User user = server.state().userByName(PHONE);
        UserInfoActivity info = openUserInfo(main);
        click(info, R.id.btn_remove_user);
        // A warning dialog comes first, and only confirming it opens the removal screen.
        assertEquals("警告", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        press(AlertDialog.BUTTON_POSITIVE);
        UserRemoveActivity remove = startNext(info, UserRemoveActivity.class);
        type(remove, R.id.et_phone, PHONE);
        // The removal form repeats the phone and the nickname the server holds for this user.
        type(remove, R.id.et_nickname, user.nickname);
        click(remove, R.id.cb_agree_remove);
        type(remove, R.id.et_sms, requestCode(remove, server.state(), PHONE));
        click(remove, R.id.btn_remove_button);
        // Removal completes asynchronously, and the app logs itself out once the server has
        // confirmed it.
        waitUntil(() -> !main.getIsLogin());
        calm();

        assertNull(server.state().user(user.id));
        assertTrue(remove.isFinishing());
        assertNull(main.webSocketClient);
        assertEquals("", prefs().getString("token", null));
        // The closing notice is titled "通知" and its message starts with "账号已注销"; pressing it
        // finishes the info screen as well.
        assertEquals("通知", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertTrue(alertMessage().startsWith("账号已注销"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(info.isFinishing());
    }

    @Test
    public void theProfileIsSavedWithANewAvatar() throws IOException {
        MainActivity main = loggedIn();
        UserInfoActivity info = openUserInfo(main);
        type(info, R.id.et_nickname, "王小姐");
        click(info, R.id.rb_sex_female);
        click(info, R.id.rb_recommend_no);
        // Camera and media permissions are granted before the picker is opened.
        grantPhotoPermissions();
        openPicker(info, R.id.ll_usericon);
        pick(info, picture(info, "avatar.png"));
        click(info, R.id.btn_ok);
        waitUntil(() -> "用户基本信息已更新".equals(alertMessage()));

        User user = server.state().userByName(PHONE);
        synchronized (server.state()) {
            assertEquals("王小姐", user.nickname);
            assertEquals("女", user.sex);
            // The "no" recommendation button maps to 0 on the server, which shows the choice
            // travels with the nickname and sex.
            assertEquals(0, user.personalrecommend);   // the choice is sent
            // A non-empty userpic on the server that equals the app's copy shows the avatar was
            // uploaded and the app took the new address.
            assertFalse(user.userpic.isEmpty());
            assertEquals(user.userpic, main.userInfo.userpic);
        }
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(info.isFinishing());
    }

    @Test
    public void bindingWechatEndsAtNotInstalled() {
        MainActivity main = loggedIn();
        UserInfoActivity info = openUserInfo(main);
        // A user without an openid is labelled "未绑定".
        assertEquals("未绑定", text(info, R.id.tv_wechat));
        click(info, R.id.ll_wechat);
        LoginWechatActivity bind = startNext(info, LoginWechatActivity.class);
        // Binding opens the same WeChat screen with login 0, which relabels the button and hides
        // the SMS-login link.
        assertEquals(0, bind.getIntent().getIntExtra("login", 1));
        assertEquals("确认绑定微信", ((Button) bind.findViewById(R.id.login_button)).getText().toString());
        assertEquals(View.GONE, bind.findViewById(R.id.bt_sms_login).getVisibility());
        click(bind, R.id.privacy_checkbox);
        click(bind, R.id.login_button);
        assertTrue(ShadowToast.showedToast("未安装微信"));
        assertTrue(bind.isFinishing());
        // The server's openid stays "", so nothing was bound.
        assertEquals("", server.state().userByName(PHONE).openid);
    }

    @Test
    public void bindingWechatSetsTheOpenid() {
        installWechat();
        MainActivity main = loggedIn();
        UserInfoActivity info = openUserInfo(main);
        click(info, R.id.ll_wechat);
        LoginWechatActivity bind = startNext(info, LoginWechatActivity.class);
        click(bind, R.id.privacy_checkbox);
        click(bind, R.id.login_button);
        wechatAuthorises(main, "wxcode-binding");
        User user = server.state().userByName(PHONE);
        // Binding is complete once the app's userInfo carries the openid the server assigned.
        waitUntil(() -> !main.userInfo.openid.isEmpty());
        calm();

        assertEquals(user.openid, main.userInfo.openid);
        // The label keeps the openid's first six characters and appends "...", for example
        // "oWXab12cd34ef56gh78" → "已绑定:oWXab1...".
        assertEquals("已绑定:" + user.openid.substring(0, 6) + "...", text(info, R.id.tv_wechat));
        assertTrue(ShadowToast.showedToast("绑定微信成功"));
    }

    @Test
    public void unbindingWechatClearsTheOpenid() {
        User user = passwordUser(server.state(), PHONE, PASSWORD);
        synchronized (server.state()) {
            // The binding is set on the server before login, so the login reply carries it into
            // the openid preference.
            user.openid = "oWXab12cd34ef56gh78";
            user.unionid = "uWX0001";
        }
        MainActivity main = logIn(PHONE, PASSWORD);
        assertEquals(user.openid, prefs().getString("openid", ""));
        UserInfoActivity info = openUserInfo(main);
        TextView label = info.findViewById(R.id.tv_wechat);
        assertEquals("已绑定:oWXab1...", label.getText().toString());
        click(info, R.id.ll_wechat);
        assertEquals("您确定解除绑定微信号？", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // The toast is polled because the unbinding reply arrives asynchronously.
        waitUntil(() -> ShadowToast.showedToast("解绑微信成功(昵称和头像已保留)"));

        assertEquals("未绑定", label.getText().toString());
        assertEquals("", main.userInfo.openid);
        // Like the token on logout, the openid preference is set to "" rather than removed.
        assertEquals("", prefs().getString("openid", null));
        synchronized (server.state()) {
            assertEquals("", user.openid);
        }
    }

    @Test
    public void brokerCertificationIsSubmittedWithThreePhotos() throws IOException {
        MainActivity main = loggedIn();
        AuthBrokerActivity broker = openFilledBrokerForm(main);
        click(broker, R.id.btn_ok);
        waitUntil(() -> "经纪人认证信息已上传，请耐心等待2个工作日，谢谢".equals(alertMessage()));

        User user = server.state().userByName(PHONE);
        synchronized (server.state()) {
            // After submission auth is 1 on both the server and the app, and all three photo
            // fields hold uploaded addresses.
            assertEquals(1, user.auth);
            assertEquals("好多房地产", user.company);
            assertFalse(user.storephoto.isEmpty() || user.idphoto.isEmpty() || user.workphoto.isEmpty());
        }
        assertEquals(1, main.userInfo.auth);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(broker.isFinishing());

        // Submitted material can only be looked at until it is reviewed.
        AuthBrokerActivity again = Robolectric.buildActivity(AuthBrokerActivity.class).setup().get();
        // Opened again with auth 1, the form is read-only: no submit button, a disabled company
        // field and a progress notice.
        assertEquals(View.GONE, again.findViewById(R.id.btn_ok).getVisibility());
        assertFalse(again.findViewById(R.id.et_company_name).isEnabled());
        assertEquals("您的经纪人认证资料已提交\n请耐心等待审核", text(again, R.id.tv_auth_progress));
    }

    @Test
    public void leavingWhileTheCertificationUploadsShowsNoNoticeOnTheClosedScreen() throws IOException {
        MainActivity main = loggedIn();
        AuthBrokerActivity broker = openFilledBrokerForm(main);
        // Clicks and immediately destroys the screen without waiting, so the upload reply arrives
        // after the screen is gone.
        broker.findViewById(R.id.btn_ok).performClick();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(broker);
        settle();
        // The app's auth still updates, yet alertMessage returns "" because no dialog is showing
        // on the destroyed screen.
        assertEquals(1, main.userInfo.auth);
        assertEquals("", alertMessage());
    }

    /** The broker certification screen, reached from the user info screen, filled with a company, a store and three photos. */
    private AuthBrokerActivity openFilledBrokerForm(MainActivity main) throws IOException {
        // Shared by both broker tests so they submit the same company, store and photos.
        UserInfoActivity info = openUserInfo(main);
        click(info, R.id.ll_broker);
        AuthBrokerActivity broker = startNext(info, AuthBrokerActivity.class);
        type(broker, R.id.et_company_name, "好多房地产");
        type(broker, R.id.et_store_name, "天河北店");
        grantPhotoPermissions();
        // Each of the three image views opens the picker separately, and its file is named after
        // the view's resource entry, for example "iv_store_photo.png".
        for (int id : new int[]{R.id.iv_store_photo, R.id.iv_id_photo, R.id.iv_work_photo}) {
            openPicker(broker, id);
            pick(broker, picture(broker, broker.getResources().getResourceEntryName(id) + ".png"));
        }
        return broker;
    }

    /** WeChat's public certificate, which the WeChat SDK checks on the installed com.tencent.mm. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** The device has WeChat installed, signed as the WeChat SDK expects. */
    private static void installWechat() {
        // Robolectric's package manager reports a package installed once installPackage receives a
        // PackageInfo like this one, with a name and a signature.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * WeChat, asked by the app through the SDK, authorises and answers as WeChat does: an intent to the
     * app's wxapi.WXEntryActivity carrying the authorisation code and the SDK's checksum.
     */
    private static void wechatAuthorises(MainActivity main, String code) {
        // getNextStartedActivity consumes the intent, so the one taken here must be the app's
        // request addressed to the WeChat package.
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        // The response fields go into the extras through the SDK's own toBundle, so the app's
        // handler reads them back in the same form.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The extras mirror what the SDK looks for on an incoming reply; the content string and
        // SDK version appear both as extras and as checksum arguments, so change them together.
        Intent reply = new Intent().putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
        // WXEntryActivity handles the reply during setup and finishes, which the assert checks.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get().isFinishing());
    }

    /** A phone user with a password, logged in on a fresh install. */
    private MainActivity loggedIn() {
        // Creates the password user before starting the app, since logIn logs in through the app
        // against the server.
        passwordUser(server.state(), PHONE, PASSWORD);
        return logIn(PHONE, PASSWORD);
    }

    // ---------------------------------------------------------------- shared with AccountRulesTest

    /** Like settle(), but failing when the app does not go quiet in time. */
    static void calm() {
        // The counter lives in an array so the lambda can change it. Any busy poll resets it to 0:
        // for example busy, idle, idle, busy, then five idle polls pass on that fifth idle poll.
        int[] quiet = {0};
        waitUntil(() -> {
            quiet[0] = busy() ? 0 : quiet[0] + 1;
            return quiet[0] >= 5;
        });
    }

    static SharedPreferences prefs() {
        // The same private preferences file the app writes its user name, token and openid to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    static User passwordUser(State state, String phone, String password) {
        // Creation and the password hash are done under the State lock, so no other reader sees a
        // user without its hash.
        synchronized (state) {
            User user = state.newUser(phone);
            user.passwordMd5 = MD5Utils.string2MD5(password);
            return user;
        }
    }

    static void showMyTab(MainActivity main) {
        // The bottom-navigation item with this id shows the My tab, and calm lets its data finish
        // loading.
        click(main, R.id.navigation_notifications);
        calm();
    }

    /** My tab → settings icon → the profile screen, with the extras MyFragment puts. */
    static UserInfoActivity openUserInfo(MainActivity main) {
        showMyTab(main);
        click(main, R.id.iv_setting);
        UserInfoActivity info = startNext(main, UserInfoActivity.class);
        calm();
        return info;
    }

    /** Taps the screen's "get code" button and returns the code the server issued for the phone. */
    static String requestCode(Activity screen, State state, String phone) {
        click(screen, R.id.bt_get_sms);
        // Waits until the server has a code for the phone, then lets the app settle so the
        // button's countdown has started before the code is returned.
        waitUntil(() -> state.smsCode(phone) != null);
        calm();
        return state.smsCode(phone);
    }

    static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when there is no dialog or the latest one is dismissed, so tests can poll it
        // with equals and need no null check.
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void press(int button) {
        // A dialog must already have been shown; afterwards calm lets whatever the button starts
        // run to the end.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        calm();
    }

    static void grantPhotoPermissions() {
        // CAMERA and READ_MEDIA_IMAGES are the permissions both the avatar and the broker screens
        // need before their picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** A small picture file, as the gallery would hand back. */
    static File picture(Context context, String name) throws IOException {
        // A 64×48 RGB image with one red pixel at (10, 10), written as a PNG with ImageIO into the
        // screen's cache directory.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, Color.RED);
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Taps a view that opens the picture picker. The picker drops a tap within 600 ms of its last
     * one by SystemClock; its static time stamp outlives the test that set it while the clock
     * starts again with every test, so it is cleared first.
     */
    static void openPicker(Activity screen, int id) {
        // The field is set by name, so it has to match the picker library's static field.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        click(screen, id);
    }

    /** The gallery the screen opened returns the picture through the picker's result listener. */
    static void pick(Activity screen, File picture) {
        // Consumes the intent the last openPicker started, which must be the picker library's own
        // activity.
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no gallery was opened", gallery);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());
        LocalMedia media = LocalMedia.create();
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The gallery activity is never run: the listener the screen registered in the picker's
        // shared config is called directly, and the main looper is idled so the screen handles the
        // result before this returns.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
