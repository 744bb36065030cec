package com.example.haoduofang.wxapi;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Started by WeChat (the SDK looks for <package>.wxapi.WXPayEntryActivity) with the result of a
 * payment. It takes the intent as WXEntryActivity does; the result is passed on as the app-internal
 * broadcast "wechat_pay_result" (int errCode, String errStr) that PointBuyActivity and BuyVipActivity
 * wait for; the screen then finishes.
 */
public class WXPayEntryActivity extends WXEntryActivity {
    private static final String TAG = "WXPayEntryActivity";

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
