package com.example.haoduofang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.haoduofang.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Started by WeChat (the SDK looks for <package>.wxapi.WXPayEntryActivity) with the result of a
 * payment. The result is passed on as the app-internal broadcast "wechat_pay_result" (int errCode,
 * String errStr) that PointBuyActivity and BuyVipActivity wait for; the screen then finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWechatIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWechatIntent(intent);
    }

    private void handleWechatIntent(Intent intent) {
        if (MainActivity.instance == null || MainActivity.instance.weChatUtil == null) {
            finish();
            return;
        }
        if (!MainActivity.instance.weChatUtil.getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.v(TAG, "微信支付结果: " + resp.errCode + " " + resp.errStr);
            // The receivers are registered RECEIVER_NOT_EXPORTED, so the broadcast stays in this app.
            Intent intent = new Intent("wechat_pay_result").setPackage(getPackageName());
            intent.putExtra("errCode", resp.errCode);
            intent.putExtra("errStr", resp.errStr);
            sendBroadcast(intent);
        }
        finish();
    }
}
