/*
 * Robolectric tests that drive the login, account and broker-application screens against an
 * in-process server, checking the refusals and side branches the account jobs depend on. Each test
 * seeds or inspects `server.state()` inside a `synchronized` block, because the app's request
 * threads use the same object. Each test first starts `MainActivity`, either with privacy accepted
 * or with a saved token, and then builds the screen under test with Robolectric. Results that
 * arrive from the server are awaited with `waitUntil` on a toast or on login state, and `calm()`
 * is called before asserting on `main`, prefs or server state. Code requests, dialog presses and
 * prefs access come from `AccountJobsTest`.
 */
package com.example.haoduofang.jobs;

import static com.example.haoduofang.jobs.AccountJobsTest.PASSWORD;
import static com.example.haoduofang.jobs.AccountJobsTest.PHONE;
import static com.example.haoduofang.jobs.AccountJobsTest.alertMessage;
import static com.example.haoduofang.jobs.AccountJobsTest.calm;
import static com.example.haoduofang.jobs.AccountJobsTest.openUserInfo;
import static com.example.haoduofang.jobs.AccountJobsTest.passwordUser;
import static com.example.haoduofang.jobs.AccountJobsTest.prefs;
import static com.example.haoduofang.jobs.AccountJobsTest.press;
import static com.example.haoduofang.jobs.AccountJobsTest.requestCode;
import static com.example.haoduofang.jobs.AccountJobsTest.showMyTab;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.FirstPrivacyActivity;
import com.example.haoduofang.LoginWechatActivity;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.auth.AuthBrokerActivity;
import com.example.haoduofang.ui.login.LoginRegisteActivity;
import com.example.haoduofang.ui.login.LoginSmsActivity;
import com.example.haoduofang.ui.login.LoginUserActivity;
import com.example.haoduofang.ui.login.ModifyPasswordActivity;
import com.example.haoduofang.ui.my.UserInfoActivity;
import com.example.haoduofang.ui.my.UserRemoveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths the account jobs rest on. */
public class AccountRulesTest extends AppTestBase {

    /** The server's refusal is shown as it words it, and nothing is logged in. */
    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        // Seeds an account that can log in with `PASSWORD`, so the refusal that follows can only
        // come from the password check on the server.
        passwordUser(server.state(), PHONE, PASSWORD);
        MainActivity main = startAccepted();
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        type(login, R.id.et_phone, PHONE);
        // Six digits, so it passes the on-screen length rule checked in
        // `malformedInputIsRefusedBeforeAnyRequest`; only the server can refuse it.
        type(login, R.id.et_password, "999999");
        click(login, R.id.login_button);
        // The toast text comes from the server's reply on a background thread, so the test waits
        // for it to appear rather than reading the latest toast at once.
        waitUntil(() -> ShadowToast.showedToast("用户名或密码错误"));
        calm();
        assertFalse(main.getIsLogin());
        // The login screen stays open after a refusal, so the user can retry.
        assertFalse(login.isFinishing());
        // The token pref still reads as its default, so nothing from a login was saved.
        assertEquals("", prefs().getString("token", ""));
    }

    /** A wrong code is refused by the server and shown. */
    @Test
    public void aWrongSmsCodeShowsTheServersMessage() {
        MainActivity main = startAccepted();
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        type(sms, R.id.et_phone, PHONE);
        click(sms, R.id.privacy_checkbox);
        // Used only to pick a code that is known to be wrong on the next step.
        String code = requestCode(sms, server.state(), PHONE);
        // Chooses a code that always differs from the issued one: if the server issued "000000",
        // the test types "111111"; otherwise it types "000000".
        type(sms, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.login_button);
        waitUntil(() -> ShadowToast.showedToast("验证码错误"));
        calm();
        assertFalse(main.getIsLogin());
        // No account was created under the phone by the refused attempt.
        assertNull(server.state().userByName(PHONE));
    }

    /** Malformed input is refused on the screen, before any request reaches the server. */
    @Test
    public void malformedInputIsRefusedBeforeAnyRequest() {
        MainActivity main = startAccepted();

        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        // Ticks the agreement so that the empty phone field is the only fault left when a code is
        // requested.
        click(sms, R.id.privacy_checkbox);
        click(sms, R.id.bt_get_sms);
        assertEquals("手机号码不规范", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.et_phone, PHONE);
        // A second click unticks the box ticked above, so the login press is refused for the
        // agreement even though phone and code are filled.
        click(sms, R.id.privacy_checkbox);
        type(sms, R.id.et_sms, "123456");
        click(sms, R.id.login_button);
        assertEquals("请先仔细阅读协议并勾选，然后再点击登录", ShadowToast.getTextOfLatestToast());

        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        type(login, R.id.et_phone, PHONE);
        // Five characters, one short of the six that the toast demands.
        type(login, R.id.et_password, "12345");
        click(login, R.id.login_button);
        assertEquals("密码长度错误，长度必须为6位", ShadowToast.getTextOfLatestToast());

        LoginRegisteActivity register = Robolectric.buildActivity(LoginRegisteActivity.class).setup().get();
        type(register, R.id.et_phone, PHONE);
        type(register, R.id.et_password, "123456");
        // The repeat differs from the password, so the request for a code is refused on the screen
        // before any code is sent.
        type(register, R.id.et_password_repeat, "654321");
        click(register, R.id.privacy_checkbox);
        click(register, R.id.bt_get_sms);
        assertEquals("两次输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        LoginWechatActivity wechat = Robolectric.buildActivity(LoginWechatActivity.class).setup().get();
        // The checkbox on this fresh WeChat screen was never ticked.
        click(wechat, R.id.login_button);
        assertEquals("请先仔细阅读协议并勾选，然后再点击登录", ShadowToast.getTextOfLatestToast());
        assertFalse(wechat.isFinishing());

        calm();
        // Locks the state the same way the server threads do; all three collections being empty
        // proves that none of the screens above reached the server.
        synchronized (server.state()) {
            assertTrue(server.state().smsCodes.isEmpty());
            assertTrue(server.state().tokens.isEmpty());
            assertTrue(server.state().users.isEmpty());
        }
        assertFalse(main.getIsLogin());
    }

    /** The login screens lead to each other, each replacing itself. */
    @Test
    public void theLoginScreensCrossLink() {
        // Only sets up the app; the login screens are then built directly.
        startAccepted();
        LoginUserActivity user = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        // Each cross-link finishes the screen it is on, and `startNext` builds the screen that the
        // finished one asked for.
        click(user, R.id.bt_sms_login);
        assertTrue(user.isFinishing());
        LoginSmsActivity sms = startNext(user, LoginSmsActivity.class);
        click(sms, R.id.tv_registe);
        startNext(sms, LoginRegisteActivity.class);

        // A fresh SMS screen, since the first one has already finished.
        sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        click(sms, R.id.bt_wechat_login);
        LoginWechatActivity wechat = startNext(sms, LoginWechatActivity.class);
        // The default of 0 tells an absent extra apart, so 1 proves the SMS screen set `login` on
        // the intent.
        assertEquals(1, wechat.getIntent().getIntExtra("login", 0));
        click(wechat, R.id.bt_username_login);
        user = startNext(wechat, LoginUserActivity.class);
        click(user, R.id.tv_registe);
        startNext(user, LoginRegisteActivity.class);
    }

    /** Before the keys arrive one-click login is not set up: login opens SMS login, one-click toasts failure. */
    @Test
    public void beforeTheKeysArriveLoginUsesSms() {
        // Starts without privacy accepted, so the first start shows `FirstPrivacyActivity`, and
        // one-click login has not been initialised.
        MainActivity main = startMain();
        startNext(main, FirstPrivacyActivity.class);
        assertFalse(main.aliOnePassLogin.isInitSucc());
        showMyTab(main);
        // With no one logged in, tapping the name opens SMS login rather than one-click login.
        click(main, R.id.tv_myname);
        LoginSmsActivity sms = startNext(main, LoginSmsActivity.class);
        // The one-click button on the SMS screen toasts the failure and closes the SMS screen.
        click(sms, R.id.bt_username_loginone);
        assertEquals("调用本机号码一键登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sms.isFinishing());
    }

    /**
     * An account made by WeChat login (no user name): it cannot unbind its
     * WeChat; it sets a user name and password with an SMS code, and the app then treats it as a
     * phone account, which with its WeChat still bound is deleted with an SMS code.
     */
    @Test
    public void aWechatOnlyAccountSetsAUserNameAndIsThenDeletedWithItsSmsCode() {
        MainActivity main = startWechatOnly();
        User user = server.state().user(main.userInfo.id);
        UserInfoActivity info = openUserInfo(main);
        // The name shown is the first six characters of the openid seeded in `startWechatOnly`,
        // followed by "...".
        assertEquals("用户(来自微信):oWXab1...", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
        // A WeChat-made account is refused a second binding of its WeChat.
        click(info, R.id.ll_wechat);
        assertEquals("当前使用微信授权登录，无需再次绑定。", ShadowToast.getTextOfLatestToast());

        click(info, R.id.ll_username);
        // For an account with no user name, the same screen used for password changes opens in
        // "set user name and password" mode.
        ModifyPasswordActivity modify = startNext(info, ModifyPasswordActivity.class);
        assertEquals("设置用户名和密码", ((TextView) modify.findViewById(R.id.tv_pagetitle)).getText().toString());
        type(modify, R.id.et_phone, PHONE);
        type(modify, R.id.et_password, PASSWORD);
        type(modify, R.id.et_password_repeat, PASSWORD);
        // The code is requested from the modify screen itself, with the phone that becomes the new
        // user name.
        type(modify, R.id.et_sms, requestCode(modify, server.state(), PHONE));
        click(modify, R.id.bt_modify);
        waitUntil(() -> ShadowToast.showedToast("修改成功，1秒钟自动返回"));
        // The server thread wrote `username`, so it is read under the same lock.
        synchronized (server.state()) {
            assertEquals(PHONE, user.username);
        }
        // Both the in-memory user info and the saved pref take the new name, without a new login.
        assertEquals(PHONE, main.userInfo.username);
        assertEquals(PHONE, prefs().getString("username", ""));

        // The remove button first asks for confirmation; the positive button then opens the
        // removal screen.
        click(info, R.id.btn_remove_user);
        press(AlertDialog.BUTTON_POSITIVE);
        UserRemoveActivity remove = startNext(info, UserRemoveActivity.class);
        // Now that the account has a user name, the removal screen asks for an SMS code.
        assertEquals(View.VISIBLE, remove.findViewById(R.id.ll_sms).getVisibility());
        type(remove, R.id.et_phone, PHONE);
        // The nickname typed matches the one seeded in `startWechatOnly`.
        type(remove, R.id.et_nickname, "微信用户");
        click(remove, R.id.cb_agree_remove);
        type(remove, R.id.et_sms, requestCode(remove, server.state(), PHONE));
        click(remove, R.id.btn_remove_button);
        // The removal ends with `main` logged out; the dialog that follows tells the user that the
        // account is gone.
        waitUntil(() -> !main.getIsLogin());
        calm();
        assertNull(server.state().user(user.id));
        assertTrue(alertMessage().startsWith("账号已注销"));
    }

    /** An account made by WeChat login is deleted with the first 6 characters of its openid instead of a code. */
    @Test
    public void aWechatOnlyAccountIsDeletedWithItsOpenidPrefix() {
        MainActivity main = startWechatOnly();
        long id = main.userInfo.id;
        UserInfoActivity info = openUserInfo(main);
        click(info, R.id.btn_remove_user);
        press(AlertDialog.BUTTON_POSITIVE);
        UserRemoveActivity remove = startNext(info, UserRemoveActivity.class);
        // With no user name, the removal screen hides the code row and relies on the openid
        // instead.
        assertEquals(View.GONE, remove.findViewById(R.id.ll_sms).getVisibility());
        // The first six characters of the seeded openid, typed into the phone field.
        type(remove, R.id.et_phone, "oWXab1");
        type(remove, R.id.et_nickname, "微信用户");
        click(remove, R.id.cb_agree_remove);
        click(remove, R.id.btn_remove_button);
        waitUntil(() -> !main.getIsLogin());
        calm();
        assertNull(server.state().user(id));
        // A default of `null` returning "" shows that both keys were written as empty strings, not
        // removed.
        assertEquals("", prefs().getString("openid", null));
        assertEquals("", prefs().getString("token", null));
    }

    /** A rejected application shows the reason in red, is editable again and needs all three photos. */
    @Test
    public void aRejectedBrokerApplicationShowsTheReasonAndNeedsThePhotos() {
        // `auth` 2 is the state that the info screen labels "认证不通过", and `authreason` is the text
        // shown on the application screen.
        User user = passwordUser(server.state(), PHONE, PASSWORD);
        synchronized (server.state()) {
            user.auth = 2;
            user.authreason = "工作证照片不清晰，请重新上传";
        }
        MainActivity main = logIn(PHONE, PASSWORD);
        UserInfoActivity info = openUserInfo(main);
        assertEquals("认证不通过", ((TextView) info.findViewById(R.id.tv_broker_auth_result)).getText().toString());
        click(info, R.id.ll_broker);
        AuthBrokerActivity broker = startNext(info, AuthBrokerActivity.class);
        TextView progress = broker.findViewById(R.id.tv_auth_progress);
        assertEquals("工作证照片不清晰，请重新上传", progress.getText().toString());
        assertEquals(Color.RED, progress.getCurrentTextColor());
        // The submit button shows again, so the rejected application can be sent anew.
        assertEquals(View.VISIBLE, broker.findViewById(R.id.btn_ok).getVisibility());

        // Only the company name is filled in; none of the three photos is picked.
        type(broker, R.id.et_company_name, "好多房地产");
        click(broker, R.id.btn_ok);
        assertEquals("门店照片、证件照片、工作照片，全部不可为空", ShadowToast.getTextOfLatestToast());
        calm();
        synchronized (server.state()) {
            // The application on the server is unchanged, so the refusal happened on the screen.
            assertEquals(2, user.auth);
        }
    }

    /** An account made by WeChat login (openid, no user name), logged in at start by its saved token. */
    private MainActivity startWechatOnly() {
        String token;
        synchronized (server.state()) {
            // An empty user name is what marks the account as WeChat-made.
            User user = server.state().newUser("");
            user.nickname = "微信用户";
            user.openid = "oWXab12cd34ef56gh78";
            // The token is issued inside the lock, together with the user it belongs to.
            token = server.state().issueToken(user);
        }
        // Saves the prefs that a WeChat login leaves behind; `privacy` 1 skips the privacy screen,
        // and `commit` writes synchronously, so `MainActivity` finds them when it starts.
        prefs().edit().putInt("privacy", 1).putString("openid", "oWXab12cd34ef56gh78").putString("token", token).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // `MainActivity` logs in with the saved token on its own, so the test waits for that
        // before returning.
        waitUntil(main::getIsLogin);
        calm();
        return main;
    }
}
