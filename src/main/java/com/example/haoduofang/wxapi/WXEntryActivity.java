package com.example.haoduofang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Started by WeChat (the SDK looks for <package>.wxapi.WXEntryActivity) with the result of a login,
 * binding or share request. An OAuth code goes to the server as a binding while
 * MainActivity.isBindingWechat is set, otherwise as a login. The screen has no view and finishes at
 * once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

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
        // Without the main screen (and its WeChat handle) there is nobody to take the result.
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
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = ((SendAuth.Resp) resp).code;
                if (MainActivity.instance.isBindingWechat) {
                    NetHandle.net_sendBindingWechat(code);
                } else {
                    NetHandle.net_sendWechatLogin(code);
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                MainActivity.instance.showToastShort(MainActivity.instance, "已取消微信授权");
            } else {
                Log.e(TAG, "微信授权失败: " + resp.errCode + " " + resp.errStr);
                MainActivity.instance.showToastShort(MainActivity.instance, "微信授权失败");
            }
        }
        finish();
    }
}
