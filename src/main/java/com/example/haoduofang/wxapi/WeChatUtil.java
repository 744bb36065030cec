package com.example.haoduofang.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.example.haoduofang.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * One WeChat OpenSDK handle for the app, created with the app id from the keys endpoint. Login and
 * binding both send an OAuth request; the code comes back to WXEntryActivity, which tells them
 * apart by MainActivity.isBindingWechat.
 */
public class WeChatUtil {
    private static final String TAG = "WeChatUtil";

    private final IWXAPI wxApi;

    public WeChatUtil(Context ctx, String appId) {
        wxApi = WXAPIFactory.createWXAPI(ctx, appId, true);
        // 将应用注册到微信
        wxApi.registerApp(appId);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public boolean isWXAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public void lunchLoginWithWeChat(Context context) {
        sendAuthReq(context, "haofangduo_wechat_login");
    }

    public void bindingWeChat(Context context) {
        sendAuthReq(context, "haofangduo_wechat_binding");
    }

    private void sendAuthReq(Context context, String state) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        if (!wxApi.sendReq(req)) {
            Log.e(TAG, "sendAuthReq 调用微信失败: " + state);
            // The binding path passes the context saved by login(), which may still be null.
            if (context != null) {
                MainActivity.instance.showToastShort(context, "调用微信失败");
            }
        }
    }

    /**
     * Shares a link card to a chat (isTimeline false) or to Moments (true). thumb may be null.
     */
    public void shareWebPage(String url, String title, String description, Bitmap thumb, boolean isTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!wxApi.sendReq(req)) {
            Log.e(TAG, "shareWebPage 调用微信失败");
        }
    }
}
