/*
 * Stand-in for PhoneNumberAuthHelper of the Aliyun number authentication SDK (com.mobile.auth.gatewayauth,
 * a vendor AAR that no registry serves). This is a sign-in service and is not rebuilt: there is no SIM
 * gateway here, so the environment check, the pre-fetch and the token request each report failure on the
 * main thread, through the listener registered when they are called, with code 600007 (no SIM card), one
 * of the codes ui/login/AliOnePassLogin checks; the app then falls back to SMS login. The other members
 * only accept their arguments.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    private static final String FAILED_RET = "{\"code\":\"600007\",\"msg\":\"未检测到sim卡\"}";

    private static PhoneNumberAuthHelper instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener authListener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public void setAuthSDKInfo(String info) {
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void checkEnvAvailable(int type) {
        reportFailure();
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        mainHandler.post(() -> listener.onTokenFailed("", FAILED_RET));
    }

    public void getLoginToken(Context context, int timeout) {
        reportFailure();
    }

    private void reportFailure() {
        TokenResultListener listener = authListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed(FAILED_RET));
        }
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public String getCurrentCarrierName() {
        return "";
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void userControlAuthPageCancel() {
    }

    public void prohibitUseUtdid() {
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    }

    public void quitLoginPage() {
    }
}
