/*
 * Stand-in for PhoneNumberAuthHelper of the Aliyun number authentication SDK (com.mobile.auth.gatewayauth,
 * a vendor AAR that no registry serves). This is a sign-in service and is not rebuilt: in place of the
 * carrier's gateway it reads the device's own line number (TelephonyManager.getLine1Number, which needs the
 * phone-state permission). Without one, the environment check, the pre-fetch and the token request each
 * report failure with code 600007 (no SIM card), one of the codes ui/login/AliOnePassLogin checks, and the
 * app falls back to SMS login. With one, they succeed, and the token request hands the listener
 * {"code":"600000","token":...}: the token is Base64 (URL-safe) of "<number>:<time of issue>", from which the
 * stand-in server's /haofangduo/alionepass/onepasslogin recovers the number. Results arrive on the main
 * thread, through the listener registered when they are called; there is no authorisation page. The other
 * members only accept their arguments.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PhoneNumberAuthHelper {
    private static final String FAILED_RET = "{\"code\":\"600007\",\"msg\":\"未检测到sim卡\"}";

    private static PhoneNumberAuthHelper instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener authListener;
    private Context context;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        instance.context = context.getApplicationContext();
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
        report("{\"code\":\"600024\",\"msg\":\"终端支持认证\"}");
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        boolean ready = !lineNumber().isEmpty();
        mainHandler.post(() -> {
            if (ready) {
                listener.onTokenSuccess(getCurrentCarrierName());
            } else {
                listener.onTokenFailed("", FAILED_RET);
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        String token = Base64.getUrlEncoder().withoutPadding()
                .encodeToString((lineNumber() + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        report("{\"code\":\"600000\",\"msg\":\"获取token成功\",\"token\":\"" + token + "\"}");
    }

    /** Reports success with ret when the device has a line number, else failure (no SIM card). */
    private void report(String ret) {
        TokenResultListener listener = authListener;
        boolean ready = !lineNumber().isEmpty();
        if (listener != null) {
            mainHandler.post(() -> {
                if (ready) {
                    listener.onTokenSuccess(ret);
                } else {
                    listener.onTokenFailed(FAILED_RET);
                }
            });
        }
    }

    /** The device's own number without the country code; "" with none or without the permission to read it. */
    private String lineNumber() {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony == null ? null : telephony.getLine1Number();
            return number == null ? "" : number.replaceFirst("^\\+?86", "");
        } catch (SecurityException e) {
            return "";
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
