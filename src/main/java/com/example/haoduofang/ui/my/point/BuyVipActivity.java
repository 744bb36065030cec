/*
 * Sells VIP membership. On create it fetches the member types from the server, shows them in a
 * horizontal list and preselects the entry at position 1. The selection methods fill the shared
 * fields vipType, mCurrentLevel and mCurrentPrice, with the price reduced by the user's advert
 * discount. A pay click goes through payGo, which asks for confirmation while the current level
 * has more than a day left, and then to net_getOrderInfo. That call gets an order from the server,
 * stores it in myOrderInfo and starts the WeChat or Alipay SDK. On success, the Alipay result or
 * the "wechat_pay_result" broadcast makes the screen ask the server about myOrderInfo.orderNo and
 * toast its reply.
 */
package com.example.haoduofang.ui.my.point;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.pojo.MyOrderInfo;
import com.example.haoduofang.ui.pojo.UserMemberType;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.UrlUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every button shares the single onClick below, which dispatches on the view id.
 */
public class BuyVipActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "BuyVipActivity";
    /**
     * Name of the selected member type, empty until the list loads. It is sent as the vipType
     * order parameter and forms the order title.
     */
    String vipType = "";
    RecyclerView rvUserMemberType;
    HorizontaUserMemberTypeAdapter adapter; // 定义 Adapter 变量

    ImageView ivAdvert;

    /**
     * Level of the selected item, truncated from the double the adapter returns. It is sent as the
     * level order parameter.
     */
    int mCurrentLevel;
    /**
     * Price after the advert discount, never below 0.01 once showPrice has run. It is sent as
     * currentPrice and, at exactly 0.01, makes onClick use the test title.
     */
    double mCurrentPrice;

    /**
     * Stays null until handleOrderInfo builds an order with a non-empty orderInfo, and is reset to
     * null when orderInfo comes back empty. The pay methods and both result handlers read it.
     */
    MyOrderInfo myOrderInfo = null;
    private IWXAPI wechatApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_buy_vip);

        // INVISIBLE keeps the icon's layout space. The click listener is still attached below.
        if(!MainActivity.instance.supportChat){
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }

        // 按钮事件监听和对应的业务逻辑
        findViewById(R.id.iv_back).setOnClickListener(this); // 返回
        findViewById(R.id.iv_message).setOnClickListener(this); // 客服与私信
        findViewById(R.id.tv_userserviceagreement).setOnClickListener(this); // 用户服务协议
        findViewById(R.id.btn_pay_by_wechatpay).setOnClickListener(this); // 微信支付
        findViewById(R.id.btn_pay_by_alipay).setOnClickListener(this); // 支付宝支付
        findViewById(R.id.iv_pay_by_wechatpay).setOnClickListener(this); // 微信支付
        findViewById(R.id.iv_pay_by_alipay).setOnClickListener(this); // 支付宝支付

        rvUserMemberType = (RecyclerView) findViewById(R.id.rv_usermembertype);
        ivAdvert = (ImageView) findViewById(R.id.iv_advert_image); // 广告

        // 从用户信息中取得广告图片的url地址，从此地址下载图片
        String adverturl = MainActivity.instance.userInfo.adverturl;
        // The advert URL comes from the cached user info, and Glide decides by itself whether to
        // cache on disk.
        Glide.with(this)
                .load(adverturl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(ivAdvert);

        // 获得支持的VIP等级和列表
        net_sendListUserMemberType(this, MainActivity.instance.getUserId_2());

        // Android 13 及以上注册微信支付
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 wechatApi stays null. payByWechat does not depend on it, because it
            // fetches its own instance.
            wechatPayRegister();
        }

        // Below API 26 this receiver is not registered, so WeChat results are never seen there.
        // Because it is not exported, broadcasts from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(payResultReceiver,
                    new IntentFilter("wechat_pay_result"),
                    Context.RECEIVER_NOT_EXPORTED);
        }

        // 设置页面的全面屏遮挡
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // Pads the root view by the system bar insets so that edge-to-edge content is not
            // drawn under the status and navigation bars.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    // 获取微信接口实例，并注册微信刷新广播
    public void wechatPayRegister(){
        // Leaves wechatApi null and registers nothing when MainActivity has no WeChat helper.
        if(MainActivity.instance.weChatUtil == null) return;
        wechatApi = MainActivity.instance.weChatUtil.getWxApi();  // 获取实例
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {

                        }
                    }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
                    Context.RECEIVER_NOT_EXPORTED);
        }
    }

    // 对应编写的调用支付，以及支付结果的处理
    // 使用微信支付
    public void payByWechat() throws JSONException {
        // Needs an order from handleOrderInfo first. Without one it only shows a toast.
        if(myOrderInfo == null || myOrderInfo.orderInfo.isEmpty()){
            MainActivity.instance.showToastShort(BuyVipActivity.this,"订单为空，无法支付");
            return;
        }
        // 1. 获取微信API
        if(MainActivity.instance.weChatUtil == null){
            MainActivity.instance.showToastShort(BuyVipActivity.this,"初始化微信接口失败");
            return;
        }
        // Any missing key among those read below makes getString throw JSONException. It
        // propagates out through handleOrderInfo into the posted runnable in net_getOrderInfo.
        IWXAPI api = MainActivity.instance.weChatUtil.getWxApi();

        // 2. 解析OrderInfo参数
        JSONObject jsonObject = new JSONObject(myOrderInfo.orderInfo);

        // 3. 构建微信支付请求
        PayReq request = new PayReq();
        // appId, prepayId, packageValue, nonceStr, timeStamp and paySign are all read from the
        // server's orderInfo JSON string.
        request.appId = jsonObject.getString("appId");
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = jsonObject.getString("prepayId");
        request.packageValue = jsonObject.getString("packageValue");
        request.nonceStr = jsonObject.getString("nonceStr");
        request.timeStamp = jsonObject.getString("timeStamp");
        request.signType = "RSA";
        request.sign = jsonObject.getString("paySign");

        // 4. 发送支付请求
        boolean sendResult = api.sendReq(request);

        // sendReq only reports whether the request was dispatched. The payment outcome arrives
        // later through payResultReceiver.
        Log.v("WXPay", "sendReq result: " + sendResult);
        if (!sendResult) {
            MainActivity.instance.showToastShort(BuyVipActivity.this,"微信支付请求失败，请检查参数或签名");
        }
    }

    /**
     * Receives the "wechat_pay_result" broadcast. errCode defaults to -1 when absent, so a
     * broadcast without it counts as not successful. Any non-zero code is ignored with no message.
     */
    private final BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", -1);
            String errStr = intent.getStringExtra("errStr");

            // errCode == 0 表示微信支付成功，此处是支付成功后的业务逻辑
            if (errCode == 0) {
                Log.v(TAG,"接收到微信支付回调广播");
                // Only logs here. The real check is the server query on the next line.
                if(!myOrderInfo.orderInfo.isEmpty()){
                    Log.v(TAG,"myOrderInfo.orderInfo:" + myOrderInfo.orderNo);
                }
                net_queryOrderNoPayIsSucc(myOrderInfo.orderNo);
            }
        }
    };

    /**
     * Sends a GET to the server with userid as a query parameter and the token header, and shows a
     * waiting dialog until a reply or failure. A failure or non-200 reply dismisses the dialog and
     * leaves the list empty and the pay areas hidden. A 200 reply is handed to the main looper
     * because it touches views.
     */
    public void net_sendListUserMemberType(Context context, long userid){
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("userid", userid);
        String uri = UrlUtil.attachParamsObject("https://app.server.example/haofangduo/user/listusermembertype", params);

        Request request = new Request.Builder()
                .url(uri)
                .method("GET",null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_sendListUserMemberType - > result : " + e.toString());
                MainActivity.instance.showToastInMain("网络错误");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if(response.code() != 200){
                    dlg.dismiss();
                    Log.e(TAG, "net_sendListUserMemberType -> result 失败: " + response);
                    response.close();
                    return;
                }

                // The body is read on OkHttp's worker thread; string() consumes and closes it.
                final String result = response.body().string();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleListUserMemberType(context, result);
                        } catch (JSONException e) {
                            // A parse error is only logged, so the screen keeps its hidden pay
                            // areas.
                            Log.e(TAG, "net_sendListUserMemberType parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * The server reports an error with code "1" and puts its reason in message. "data" is read
     * before the code check, so a reply without it throws even though data is unused here.
     */
    public void handleListUserMemberType(Context context, String result) throws JSONException {
        JSONObject root = new JSONObject(result);
        String code = root.getString("code");
        String data = root.getString("data");
        if(code.equals("1")){
            String serverMessage = root.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,serverMessage);
        }
        else{
            // The whole reply is passed to the parser, not the data field.
            List<UserMemberType> items = ParseResult.parseResult_for_UserMemberType(result);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvUserMemberType.setLayoutManager(layoutManager);
            adapter = new HorizontaUserMemberTypeAdapter(this,items);
            rvUserMemberType.setAdapter(adapter);

            // 支付渠道和金额区域在列表加载后显示
            View sv = findViewById(R.id.ll_pay_channel);
            // The pay channel and amount areas are hidden until a list has loaded, so no pay
            // button is reachable before a selection exists.
            sv.setVisibility(View.VISIBLE);

            sv = findViewById(R.id.ll_money);
            sv.setVisibility(View.VISIBLE);
            // Preselecting the entry at position 1 fills vipType, mCurrentPrice and mCurrentLevel
            // before any pay click can read them.
            setSelectdItemByPosition(1);

            // 默认的列表滚动到第2个，也就是第1个向右偏移四分之一屏幕的位置
            layoutManager.scrollToPositionWithOffset(1, ScreenUtils.getScreenWidth(context)/4);
        }
    }

    /**
     * advertdiscount acts as a percentage, where 100 means no discount. For example, orgPrice 198
     * with advertdiscount 80 gives a "80折" note and mCurrentPrice 198 * 80 / 100 = 158.4.
     */
    public void showPrice(double orgPrice){
        // 显示价格：人民币xx，现价xx
        // 根据动态广告的折扣计算现价
        String discountTitle = "";
        if(MainActivity.instance.userInfo.advertdiscount < 100){
            discountTitle = MainActivity.instance.userInfo.advertname + MainActivity.instance.userInfo.advertdiscount + "折";
        }
        // The note is hidden only when there is no discount, that is when advertdiscount is 100 or
        // more.
        if(discountTitle.isEmpty()){
            findViewById(R.id.tv_discount_note).setVisibility(View.GONE);
        }
        else{
            TextView tv = findViewById(R.id.tv_discount_note);
            tv.setText(discountTitle);
        }

        // The multiplication happens before the division, on a double, so an int discount does not
        // truncate. For example, 30 * 85 / 100 = 25.5.
        mCurrentPrice = orgPrice * MainActivity.instance.userInfo.advertdiscount / 100;
        // For example, orgPrice 0.01 at discount 50 gives 0.005, which is raised to 0.01. onClick
        // then labels the order as a test.
        if(mCurrentPrice < 0.01){
            mCurrentPrice = 0.01;
        }

        // 现价最低为0.01元
        // 原始价格和现价里的数字以红色显示
        String priceTitle;
        if(MainActivity.instance.userInfo.advertdiscount == 100){
            // orgPrice is concatenated as a double, so 198 shows as "198.0", while the discounted
            // price goes through FormatUtil.formatDouble.
            priceTitle = "人民币：" + orgPrice + "元";
        }
        else{
            priceTitle = "人民币原价：" + orgPrice + "元，现价：" + FormatUtil.formatDouble(mCurrentPrice) + "元";
        }
        SpannableString priceText = FormatUtil.makeNumbersRed(priceTitle);
        TextView tv = findViewById(R.id.tv_money_count);
        tv.setText(priceText);
    }
    /**
     * A payByWechatOrAlipay value of 1 picks the WeChat order endpoint, and any other value picks
     * Alipay. All order fields go in the query string of a GET with the token header.
     */
    public void net_getOrderInfo(int payByWechatOrAlipay, int level, double currentPrice, String vipType, String title){
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();

        String payUrl;
        if(payByWechatOrAlipay == 1){
            payUrl = "https://app.server.example/haofangduo/wxpay/getviporderinfo";
        }
        else{
            payUrl = "https://app.server.example/haofangduo/alipay/getviporderinfo";
        }
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("level", level);
        params.put("currentPrice", currentPrice);
        params.put("vipType", vipType);
        params.put("subject", title);
        String uri = UrlUtil.attachParamsObject(payUrl, params);

        Request request = new Request.Builder()
                .url(uri)
                .method("GET",null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        // When showNetWaiting gives no dialog, no request is sent and the click does nothing
        // visible.
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                dlg.dismiss();
                MainActivity.instance.showToastInMain("网络错误");
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if(response.code() != 200){
                    dlg.dismiss();
                    // Both transport failures and non-200 codes show the same network error toast.
                    MainActivity.instance.showToastInMain("网络错误");
                    return;
                }
                final String responseStr = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            // Runs on the main thread because handleOrderInfo shows toasts and
                            // starts the SDKs. Any JSON or interruption error is rethrown
                            // unchecked on the main thread.
                            handleOrderInfo(payByWechatOrAlipay, responseStr);
                        } catch (JSONException | InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }
    /**
     * The server reports an error with code "1", and the toast prefixes its message with the
     * channel name. Otherwise data must hold an order object with userid, tradeTime, orderNo and
     * orderInfo. A non-empty orderInfo then goes straight to the chosen SDK.
     */
    public void handleOrderInfo(int payByWechatOrAlipay, String result) throws JSONException, InterruptedException {
        JSONObject root = new JSONObject(result);
        String data = root.getString("data");
        String code = root.getString("code");
        // "data" was read above, so a reply missing it throws before this error branch is reached.
        if(code.equals("1")){
            String payTypeStr;
            if(payByWechatOrAlipay == 1){
                payTypeStr = "微信支付暂时不可用, ";
            }else{
                payTypeStr = "支付宝支付暂时不可用, ";
            }
            String message = root.getString("message");
            MainActivity.instance.showToast(this,payTypeStr + message);
            return;
        }
        else{
            if(data.isEmpty()){
                MainActivity.instance.showToast(this,"服务端返回空数据");
                return;
            }
            else{
                myOrderInfo = new MyOrderInfo();
                JSONObject objOrderInfo = new JSONObject(data);
                myOrderInfo.userid = objOrderInfo.getLong("userid");
                myOrderInfo.tradeTime = objOrderInfo.getLong("tradeTime");
                myOrderInfo.orderNo = objOrderInfo.getString("orderNo");
                myOrderInfo.orderInfo = objOrderInfo.getString("orderInfo");
                myOrderInfo.ResetString();
                if(!myOrderInfo.orderInfo.isEmpty()){
                    Toast.makeText(BuyVipActivity.this, payByWechatOrAlipay==1 ? "弹出微信支付，开始支付":"弹出支付宝支付，开始支付", Toast.LENGTH_SHORT).show();
                    if(payByWechatOrAlipay == 1)
                        payByWechat();
                    else
                        payByAli_V2();
                }
                else{
                    Toast.makeText(BuyVipActivity.this, "创建订单出错", Toast.LENGTH_SHORT).show();
                    // Clearing the order makes a later payByWechat or payByAli_V2 call stop at its
                    // guard.
                    myOrderInfo = null;
                    return;
                }
            }
        }
    }

    /**
     * PayTask.payV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread.
     * The true argument asks the SDK to show its loading view. The result map is handed back to
     * the UI thread.
     */
    public void payByAli_V2(){
        if(myOrderInfo == null || myOrderInfo.orderInfo.isEmpty())
            return;

        new Thread(() -> {
            // 调用支付宝支付
            PayTask alipay = new PayTask(BuyVipActivity.this);
            // myOrderInfo is read here on the worker thread. A new order replacing it meanwhile
            // would change what is paid.
            Map<String, String> result = alipay.payV2(myOrderInfo.orderInfo, true);

            // 在主线程展示支付结果
            runOnUiThread(() -> handleAlipayResult(result));
        }).start();
    }

    /**
     * Asks the server about the order with no waiting dialog. Transport failures and non-200
     * replies are dropped silently, so the user then sees nothing after paying.
     */
    private void net_queryOrderNoPayIsSucc(String orderNo){
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("orderNo", orderNo);
        String uri = UrlUtil.attachParamsObject("https://app.server.example/haofangduo/user/queryorderno", params);

        Request request = new Request.Builder()
                .url(uri)
                .method("GET",null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if(response.code() != 200){
                    return;
                }

                final String result = response.body().string();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleQueryOrderNoPayIsSucc(result);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }
    /**
     * With code "1" the server's message is shown. Otherwise the data string itself is the toast
     * text.
     */
    private void handleQueryOrderNoPayIsSucc(String result) throws JSONException {
        JSONObject root = new JSONObject(result);
        String data = root.getString("data");
        String code = root.getString("code");
        if(code.equals("1")){
            String message = root.getString("message");
            MainActivity.instance.showToast(this,message);
        }
        else{
            MainActivity.instance.showToast(this,data);
        }
    }

    // 支付宝支付结果
    private void handleAlipayResult(Map<String, String> result) {
        // Only the "9000" status is treated as paid and only "6001" as cancelled. Every other
        // status, including a missing one, shows the memo as a failure.
        String resultStatus = result.get("resultStatus");
        String resultMemo = result.get("memo");

        if ("9000".equals(resultStatus)) {
            // 支付成功
            Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();

            // A local success still asks the server about the order, whose reply is shown as a
            // second toast.
            net_queryOrderNoPayIsSucc(myOrderInfo.orderNo);
        } else if ("6001".equals(resultStatus)) {
            // 支付取消
            Toast.makeText(this, "支付取消", Toast.LENGTH_LONG).show();
        } else {
            // 支付失败
            Toast.makeText(this, "支付失败：" + resultMemo, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Called with a member type name. The adapter both updates its own selection and returns the
     * price, and the level position comes back as a double that is truncated.
     */
    public void setSelectdItemByName(String itemName){
        this.vipType = itemName;
        double newPrice = adapter.setSelectdItemPriceByName(itemName);
        showPrice(newPrice);
        double newLevelAD = adapter.getSelectdItemLevelPositionByName(itemName);
        mCurrentLevel = (int)newLevelAD;

        // 某选项被选中以后列表自动滚动到此处
        int pos = (int)  newLevelAD;
        // The level is used as a 1-based position, so level 2 scrolls to index 1.
        rvUserMemberType.scrollToPosition(pos - 1);
        // Rebinds every row so that the adapter's changed selection shows in all of them.
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as setSelectdItemByName but keyed by list position. The name for vipType is taken from
     * the adapter.
     */
    public void setSelectdItemByPosition(int pos){
        double newPrice = adapter.setSelectdItemPriceByPosition(pos);
        this.vipType = adapter.getSelectdItemNameByPosition(pos);
        showPrice(newPrice);
        double newLevelAD = adapter.getSelectdItemLevelPositionByPostion(pos);
        mCurrentLevel = (int)newLevelAD;

        int position = (int)  newLevelAD;
        rvUserMemberType.scrollToPosition(position - 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Whole days left on the current level are rounded down. For example, an expiry 3.5 days ahead
     * gives offsetTime above 86,400,000 ms, so the dialog shows 3 days. A level with one day or
     * less left, or already expired (negative offset), goes straight to the order.
     */
    public void payGo(int payChannel, String title){
        long nowTime = System.currentTimeMillis();
        long offsetTime = MainActivity.instance.userInfo.levelexpiretime - nowTime;
        long leftDayCount = offsetTime / (1000*60*60*24);

         if(offsetTime > (1000*60*60*24)){
            String message = String.format("您现在的级别是【%s】，\n还有【%d】天到期，\n需要购买吗？\n" +
                    "购买后到期日按今天起计算（不叠加上期期限天数）", MainActivity.instance.userInfo.levelname, leftDayCount);
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(BuyVipActivity.this);
            normalDialog.setMessage(message).setTitle("提示");
            normalDialog.setIcon(R.drawable.notification_36x36);
            normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The current level, price and vipType are read when "确定" is tapped, not when
                    // the dialog was built.
                    net_getOrderInfo(payChannel, mCurrentLevel, mCurrentPrice, vipType, title);
                    dialog.dismiss();
                }
            });
            normalDialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // 创建对话框对象
            normalDialog.create().show();

        }
        else{
            // 可以直接开始购买
            net_getOrderInfo(payChannel, mCurrentLevel, mCurrentPrice, vipType, title);
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        String title;
        // Exactly 0.01 is the floor set in showPrice. Prices clamped there, or set to it, get the
        // test title.
        if(mCurrentPrice == 0.01){
            title = "测试专用_购买VIP";
        }
        else{
            title = vipType + "_购买VIP";
        }
        switch (vid){
            case R.id.iv_back:
                // 返回按钮
                finish();
                break;
            case R.id.btn_pay_by_wechatpay:
            case R.id.iv_pay_by_wechatpay:
                // The channel codes here are 1 for WeChat and 2 for Alipay. net_getOrderInfo
                // treats any value other than 1 as Alipay.
                payGo(1,title);
                break;
            case R.id.btn_pay_by_alipay:
            case R.id.iv_pay_by_alipay:
                payGo(2,title);
                break;
            case R.id.iv_message:
                startActivity(new Intent(this, TalkSenderActivity.class));
                break;
            case R.id.tv_userserviceagreement: // 用户服务协议
                // Passes the page title and the agreement's HTML page name to MainActivity, which
                // fetches and shows it.
                MainActivity.instance.net_getSystemInfoType("好房多用户服务协议", "user_serviceagreement.html");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (payResultReceiver != null) {
            // Stops payResultReceiver from receiving broadcasts for this finished activity.
            unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On every resume, registers this activity with MainActivity's websocket parameters and
        // clears the new-message flag.
        MainActivity.instance.setWebSocketParam(this,null);
        MainActivity.instance.clearNewMsgFlag();
    }

}
