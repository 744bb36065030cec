/*
 * Wraps the gateway-auth SDK's PhoneNumberAuthHelper for one-tap phone-number login.
 * initAliOnePass must run first: it creates the helper with MainActivity.instance, checks the
 * environment and pre-fetches the login page. lunchLoginOne then styles the auth page, installs
 * the click and token listeners and asks for a token. A token received goes to the server through
 * NetHandle, and a failure falls back to LoginSmsActivity. handleAliOnePassLogin takes a login
 * result and, when it is true, refreshes whichever screen is on top. destroyHelper closes the page
 * and drops the helper, after which lunchLoginOne does nothing until init runs again.
 */
package com.example.haoduofang.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.ui.chat.ChatFragment;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.home.HomeFragment;
import com.example.haoduofang.ui.issu.IssuFragment;
import com.example.haoduofang.ui.my.MyFragment;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AliOnePassLogin {
    private static final String TAG = "AliOnePassLogin";
    /**
     * Null until initAliOnePass succeeds and again after destroyHelper; isInitSucc and
     * lunchLoginOne test it for null.
     */
    PhoneNumberAuthHelper mAuthHelper = null; // 初始化助手
    TokenResultListener mTokenResultListener; // 获取数据的监听
    String aliOnePassAndroidKey = ""; // aliYun的androidKey

    public boolean isInitSucc() {
        return (mAuthHelper != null);
    }

    public void destroyHelper() {
        if(mAuthHelper != null) {
            mAuthHelper.quitLoginPage();
            mAuthHelper = null;
        }
    }

    /**
     * 初始化SDK
    */
    public void initAliOnePass(String aliOnePassAndroidKey) {
        this.aliOnePassAndroidKey = aliOnePassAndroidKey;

        // This listener only logs the environment check; lunchLoginOne later replaces it with
        // mTokenResultListener through setAuthListener.
        TokenResultListener listener = new TokenResultListener() {
            /**
             * 环境检测成功回调
             */
            @Override
            public void onTokenSuccess(String s) {
                Log.d(TAG, "✅ 阿里手机号码一键登录，环境检测成功: " + s);
            }
            /**
             * 环境检测失败回调
             */
            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "⛔ 阿里手机号码一键登录，环境检测失败: " + s);
            }
        };

        // MainActivity.instance must already exist. If getInstance returns null, the method logs,
        // returns and leaves the helper null, so isInitSucc stays false.
        mAuthHelper = PhoneNumberAuthHelper.getInstance(MainActivity.instance, listener);
        if(mAuthHelper == null) {
            Log.e(TAG, "initAliOnePass: 阿里手机号一键登录 mAuthHelper is null");
            return;
        }
        mAuthHelper.setAuthSDKInfo(aliOnePassAndroidKey);
        mAuthHelper.getReporter().setLoggerEnable(true);
        mAuthHelper.setAuthListener(listener);
        mAuthHelper.checkEnvAvailable(2); // 一键登录服务
        // The pre-fetch is given 5000 ms. Its failure callback is empty, so only a successful
        // pre-fetch leaves a log line.
        mAuthHelper.accelerateLoginPage(5000, new PreLoginResultListener() { // 收敛时间我门指定5秒
            @Override
            public void onTokenSuccess(String s) {
                Log.d(TAG, "加速获取token成功: " + s);
            }

            @Override
            public void onTokenFailed(String s, String s1) {
            }
        });
        Log.v(TAG, "✅ 阿里手机号一键登录初始化成功，版本号: " + PhoneNumberAuthHelper.getVersion());
    }

    private void aliOnePassVerifyTokenOnServer(String token) {
        Log.v(TAG, "阿里手机号一键登录 token 发送验证");

        // Uses MainActivity.instance as the context for the request, so that activity must still
        // be alive when the token arrives.
        NetHandle.net_sendAliOnePassLogin(MainActivity.instance, token); // 向服务器发送验证请求
    }

    /**
     * Needs a successful initAliOnePass; without it the method logs and returns without showing
     * anything. Each call registers the click listener again, clears the SDK's xml and view
     * configs, applies a fresh UI config and token listener, then asks for a token with a 5000 ms
     * timeout.
     */
    public void lunchLoginOne(Context ctx) {
        if(mAuthHelper == null) {
            Log.e(TAG, "lunchLoginOne: 阿里手机号一键登录 mAuthHelper is null");
            return;
        }

        //设置点击监听
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            /**
             * code 返回预设控件事件
             * context 当前调用上下文
             * String  jsonString SDK维护的一份json格式的Map
             */

            @Override
            public void onClick(String code, Context ctx, String jsonString) {
                // Only the three handled codes act; any other code is just logged. The ctx here is
                // the SDK's callback context, which shadows the ctx passed to lunchLoginOne.
                Log.d("Auth", "onClick: code = " + code);
                switch (code) {
                    case "700001":
                        //用户点击切换按钮，关闭当前授权页后再开启短信登录页面
                        Log.d(TAG, "点击其它登录方式，关闭授权页");
                        // The SMS login page is started before the auth page is closed.
                        ctx.startActivity(new Intent(MainActivity.instance, LoginSmsActivity.class)); // 短信登录
                        mAuthHelper.quitLoginPage();
                        break;

                    case "700010":
                    case "700011":
                        //用户点击返回按钮或点击物理返回键,注意code不一样
                        Log.d(TAG, "点击返回按钮，关闭授权页");
                        mAuthHelper.quitLoginPage();
                        break;
                }
            }
        });

        // 移除登录拉起页设置
        mAuthHelper.removeAuthRegisterXmlConfig();
        // 移除控件设置
        mAuthHelper.removeAuthRegisterViewConfig();

        // The three known carrier codes are turned into carrier names; any other name is shown as
        // returned, followed by the same suffix.
        String s; //供应商名 提供认证服务
        String operatorType = mAuthHelper.getCurrentCarrierName();
        switch (operatorType) {
            case "CMCC":
                s = "中国移动" + "提供认证服务";
                break;
            case "CUCC":
                s = "中国联通" + "提供认证服务";
                break;
            case "CTCC":
                s = "中国电信" + "提供认证服务";
                break;
            default:
                s = operatorType + "提供认证服务";
                break;
        }
        // The dependent offsets are derived here, so sloganOffsetY is 160 + 30 = 190 and
        // logBtnOffsetY is 260 + 40 = 300. Moving numFieldOffsetY or privacyOffsetY_B therefore
        // moves the slogan or the login button with it.
        int logoWidth = 80;
        int logoHeight = 80;
        int logoOffsetY = 40;
        int numberSize = 24;
        int logBtnTextColor = Color.WHITE; // 白
        int numFieldOffsetY = 160; //号码栏位置
        int logBtnHeight = 50;
        int sloganTextColor = Color.GRAY; // 文字
        int sloganOffsetY = numFieldOffsetY+30; // slogan位置
        int privacyMarginLeftAndRight = 30;
        int privacyOffsetY_B = 260; // 遵从的协议 位置
        int logBtnOffsetY = privacyOffsetY_B + 40; // 登录按钮


        AuthUIConfig config = new AuthUIConfig.Builder()

                // 授权页导航栏
                .setNavHidden(false) // 显示导航栏
                .setNavText("本机号码登录")
                .setNavTextSize(18)
                .setNavColor(Color.WHITE)
                .setNavReturnImgPath("back")

                // 授权页Logo
                .setLogoImgPath("appicon_108x108").setLogoWidth(logoWidth).setLogoHeight(logoHeight)
                .setLogoOffsetY(logoOffsetY)

                // 授权页号码栏
                .setNumberSize(numberSize).setNumFieldOffsetY(numFieldOffsetY)

                // 运营商提供认证服务
                .setSloganText(s)
                .setSloganTextColor(sloganTextColor).setSloganOffsetY(sloganOffsetY)

                //协议栏
                .setPrivacyBefore("登录即表示同意")
                .setAppPrivacyOne("《用户协议》", "https://app.sample-company.example/appinfo/user_serviceagreement.html")
                .setAppPrivacyTwo("《隐私政策》", "https://app.sample-company.example/appinfo/privacy.html")
                .setPrivacyState(false) // 协议默认不勾选
                .setPrivacyTextSize(14).setPrivacyOffsetY(privacyOffsetY_B).setPrivacyMargin(privacyMarginLeftAndRight)

                //登录按钮
                .setLogBtnText("本机号码一键登录").setLogBtnTextColor(logBtnTextColor)
                .setLogBtnHeight(logBtnHeight)
                .setLogBtnMarginLeftAndRight(50).setLogBtnOffsetY(logBtnOffsetY)

                //切换账号
                .setSwitchAccText("\uD83D\uDCAC" + "\uD83D\uDC64" + "\u2709\uFE0F" + "其它登录方式")
                .setSwitchAccTextColor(0xff299EFF)
                .setSwitchOffsetY_B(80)
                .create();

        // 设置到SDK
        mAuthHelper.setAuthUIConfig(config);
        mAuthHelper.userControlAuthPageCancel();
        mAuthHelper.prohibitUseUtdid();
        mAuthHelper.setAuthPageUseDayLight(true);
        mAuthHelper.keepAuthPageLandscapeFullSreen(true);

        // 登录获取token的监听
                mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String data) {
                Log.d(TAG, "登录获取token成功");
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    // optString yields an empty string when "token" is absent; in that case
                    // nothing is sent and the page stays open.
                    String token = jsonObj.optString("token");
                    if (!token.isEmpty()) {
                        //把token发送给服务器
                        aliOnePassVerifyTokenOnServer(token);
                        // 关闭授权页面
                        mAuthHelper.quitLoginPage();
                    }
                } catch (JSONException e) {
                    // On unparseable success data the page is closed and the stack trace printed,
                    // and no other login is started.
                    mAuthHelper.quitLoginPage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String data) {
                Log.e(TAG, "登录获取token失败: " + data);
                // 关闭授权页面
                mAuthHelper.quitLoginPage();
                // The fallback only happens while MainActivity.instance.isOnePassLogining is
                // false; otherwise closing the page is the only effect.
                if(!MainActivity.instance.isOnePassLogining) {
                    Log.v(TAG, "登录获取token失败, 转为其它登录...");
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        String code = jsonObj.optString("code");
                        String msg = jsonObj.optString("msg"); // 错误描述
                        // If the failure data has no code, no toast or SMS page follows. Every
                        // code, listed or not, shows msg in a short toast and opens
                        // LoginSmsActivity from the ctx passed to lunchLoginOne.
                        if (!code.isEmpty()) { // 阿里返回登录失败
                            switch (code) {
                                case "600004":
                                case "600005":
                                case "600007":
                                case "600008":
                                case "600009":
                                case "600010":
                                    MainActivity.instance.showToastShort(MainActivity.instance, msg + "，将使用短信登录");
                                    Log.v(TAG, msg + "，将使用短信登录");
                                    ctx.startActivity(new Intent(ctx, LoginSmsActivity.class)); // 短信登录
                                    break;
                                default:
                                    MainActivity.instance.showToastShort(MainActivity.instance, msg + "，将使用短信登录");
                                    Log.v(TAG, msg + "，将使用短信登录");
                                    ctx.startActivity(new Intent(ctx, LoginSmsActivity.class)); // 短信登录
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        mAuthHelper.quitLoginPage();
                        e.printStackTrace();
                    }
                }
            }
        };

        // Replaces the environment-check listener set in initAliOnePass, so token results from
        // here on go to mTokenResultListener.
        mAuthHelper.setAuthListener(mTokenResultListener);
        // 拉起授权页
        mAuthHelper.getLoginToken(ctx, 5000); // 超时5秒
    }

    /**
     * Does nothing for a false result. Otherwise it takes the top activity from MyApplication,
     * which is dereferenced and so must be non-null, and calls handleResume: on MainActivity's
     * current fragment, matched by simple class name, or on TalkSenderActivity directly. Any other
     * activity or fragment is left untouched. Because matching uses class-name strings, renaming
     * one of these classes silently skips its refresh.
     */
    public void handleAliOnePassLogin(boolean isResult) {
        if(!isResult) return; // 未能登录成功, 直接返回

        Activity topActivity = MyApplication.getInstance().getTopActivity();
        String unloadActivityName = topActivity.getClass().getSimpleName();
        if(unloadActivityName.equals("MainActivity")) { // 唤起登录的是MainActivity
            String curFragName = MainActivity.instance.currentFragment.getClass().getSimpleName();
            switch (curFragName) {
                case "HomeFragment":
                    ((HomeFragment) MainActivity.instance.currentFragment).handleResume();
                    break;
                case "ChatFragment":
                    ((ChatFragment) MainActivity.instance.currentFragment).handleResume();
                    break;
                case "MyFragment":
                    ((MyFragment) MainActivity.instance.currentFragment).handleResume();
                    break;
                case "IssuFragment":
                    ((IssuFragment) MainActivity.instance.currentFragment).handleResume();
                    break;
            }
        } else if(unloadActivityName.equals("TalkSenderActivity")) { // 唤起登录的是TalkSenderActivity
            ((TalkSenderActivity)topActivity).handleResume();
        }
    }
}
