/*
 * Lets a user pick a points package from a server-supplied list and pay for it through WeChat Pay
 * or Alipay. On creation it fetches the package tiers, preselects the middle one and shows its
 * discounted price. Tapping a tier updates pointValue, giveValue and mCurrentPrice, which the pay
 * buttons then read. A pay tap requests an order from the server for the chosen channel, stores
 * the reply in myOrderInfo and hands its orderInfo to the matching payment SDK. After the SDK or
 * the WeChat result broadcast reports success, the order number is queried on the server and the
 * reply is toasted; network replies are posted to the main looper before any view or field is
 * touched.
 */
package com.example.haoduofang.ui.my.point;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.metro.CustomAdapter;
import com.example.haoduofang.ui.pojo.MyOrderInfo;
import com.example.haoduofang.ui.pojo.UserBuyPointType;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.UrlUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.ArrayList;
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
 * Acts as its own click listener: onClick dispatches on view id to back, message, the service
 * agreement, and the WeChat and Alipay buttons and icons.
 */
public class PointBuyActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PointBuyActivity";
    ListView lvUserBuyPointTypeList;
    CustomAdapter adapter;

    /**
     * Holds the selected tier's bought and bonus points; it stays 0 until the tier list has
     * loaded, and both values are sent unchanged as order parameters.
     */
    int pointValue = 0;
    int giveValue = 0;
    /**
     * Price actually charged, after discounts and a 0.01 floor; the 300 start value is what a pay
     * tap would send before showCurrentPrice replaces it.
     */
    double mCurrentPrice = 300;
    TextView tvmCurrentPrice;
    ImageView ivAdvert;

    /**
     * Set only by handleOrderInfo for the latest order and reset to null when the server returns
     * an empty orderInfo; both pay methods and the success paths read orderNo and orderInfo from
     * it.
     */
    MyOrderInfo myOrderInfo = null;
    /**
     * Parsed tiers, index-aligned with the adapter rows, so a clicked position maps straight to
     * its buypoint, givepoint and money.
     */
    List<UserBuyPointType> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_point_buy);
        // When chat is off, the message icon is made invisible rather than gone, so it still takes
        // its layout space.
        if (!MainActivity.instance.supportChat) {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.tv_userserviceagreement).setOnClickListener(this);
        findViewById(R.id.btn_pay_by_wechatpay).setOnClickListener(this);
        findViewById(R.id.btn_pay_by_alipay).setOnClickListener(this);
        findViewById(R.id.iv_pay_by_wechatpay).setOnClickListener(this);
        findViewById(R.id.iv_pay_by_alipay).setOnClickListener(this);
        lvUserBuyPointTypeList = findViewById(R.id.lv_userbuypointtypelist);

        ivAdvert = findViewById(R.id.iv_advert_image);
        String imageUrl = MainActivity.instance.userInfo.adverturl;
        Glide.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(ivAdvert);

        tvmCurrentPrice = findViewById(R.id.tv_money_count);
        // Starts the async tier fetch; the list, price and pay panels are filled in later on the
        // main thread by handleGetUserBuyPointType.
        net_sendGetUserBuyPointType(this, MainActivity.instance.getUserId_2());

        // The WeChat handle and refresh receiver are set up only on API 33 and above; payByWechat
        // fetches its own handle from weChatUtil and does not read what this stores.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            wechatPayRegister();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // payResultReceiver listens for the "wechat_pay_result" action; with
            // RECEIVER_NOT_EXPORTED, broadcasts from other apps are not delivered, so the errCode
            // can only come from within this app.
            IntentFilter filter = new IntentFilter("wechat_pay_result");
            registerReceiver(payResultReceiver, filter,  RECEIVER_NOT_EXPORTED);
        }

        // With edge-to-edge enabled, the root view is padded by the system bar insets so its
        // content does not sit under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

    }

    /**
     * Returns early with a toast when weChatUtil was never created, which leaves wechatApi null.
     */
    public void wechatPayRegister(){
        if (MainActivity.instance.weChatUtil == null) {
            MainActivity.instance.showToastShort(this, "初始化微信接口失败");
            return;
        }

        wechatApi = MainActivity.instance.weChatUtil.getWxApi();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The receiver registered for the WeChat refresh action has an empty onReceive, so
            // deliveries of that action change nothing here.
            BroadcastReceiver mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };
            IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);
        }
   }

    /**
     * Holds the handle fetched in wechatPayRegister; payByWechat reads weChatUtil directly instead
     * of this field.
     */
    private IWXAPI wechatApi;
    private final BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, and any code other than 0 is ignored without a message,
            // so cancels and failures show nothing.
            int  errCode = intent.getIntExtra("errCode", -1);
            if (errCode == 0) {
                // 支付成功
                Log.v(TAG, "接收到微信支付回调广播");
                 // A success broadcast is followed by a server query on the stored order number,
                 // whose reply is toasted by handleQueryOrderNoPayIsSucc.
                 if (!myOrderInfo.orderInfo.isEmpty()) {
                       net_queryOrderNoPayIsSucc(myOrderInfo.orderNo);
                   }
            }
        }
    };

    /**
     * Needs an order from handleOrderInfo; orderInfo must be a JSON object string with appId,
     * prepayId, packageValue, nonceStr, timeStamp and paySign, and a missing key throws
     * JSONException out to handleOrderInfo.
     */
    public void payByWechat() throws JSONException {
        if (myOrderInfo == null || myOrderInfo.orderInfo.isEmpty()) {
            MainActivity.instance.showToastShort(this, "订单为空，无法支付");
            return;
        }

        if (MainActivity.instance.weChatUtil == null) {
            MainActivity.instance.showToastShort(this, "初始化微信接口失败");
            return;
        }

        // 获取 IWXAPI
        IWXAPI wxApi = MainActivity.instance.weChatUtil.getWxApi();

        // 解析支付参数
        JSONObject paySignData = new JSONObject(myOrderInfo.orderInfo);

        // 创建支付请求
        PayReq req = new PayReq();
        req.appId = paySignData.getString("appId");
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = paySignData.getString("prepayId");
        req.packageValue = paySignData.getString("packageValue");
        req.nonceStr = paySignData.getString("nonceStr");
        req.timeStamp = paySignData.getString("timeStamp");
        // signType is fixed here rather than read from the server reply.
        req.signType = "RSA";  // 固定值
        req.sign = paySignData.getString("paySign");

        // 发送支付请求
        boolean result = wxApi.sendReq(req);

        Log.v("WXPay", "sendReq result: " + result);
        if (!result) {
            MainActivity.instance.showToastShort(this, "微信支付请求失败，请检查参数或签名");
        }
    }

    /**
     * Asks the server about one order by number, as a GET with orderNo in the query string and the
     * current token in Authorization.
     */
    private void net_queryOrderNoPayIsSucc(String orderNo) {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();

        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);


        String url = UrlUtil.attachParamsObject("https://api.housing-app.example/haofangduo/user/queryorderno", map);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // Network failures and non-200 replies are dropped without any message, so in those cases
        // the user sees only the earlier SDK toast.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() != 200) {
                    return;
                }

                // The body is read on the OkHttp thread, and only the handling is posted to the
                // main looper because it shows toasts.
                String result = response.body().string();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleQueryOrderNoPayIsSucc(result);
                        } catch (JSONException e) {
                            // A malformed reply is rethrown unchecked on the main thread instead
                            // of being logged.
                            throw new RuntimeException(e);
                        }
                    }
                });
            }

        });
    }

    /**
     * The server envelope has string fields code, data and message; code "1" means an error whose
     * message is shown, and any other code shows data as the text.
     */
    private void handleQueryOrderNoPayIsSucc(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);

        String data = jsonObject.getString("data");
        String code = jsonObject.getString("code");
        if (code.equals("1")) {
            MainActivity.instance.showToast(this, jsonObject.getString("message"));
            return;
        }

        MainActivity.instance.showToast(this, data);
    }


    /**
     * Does nothing without a non-empty order; otherwise runs the Alipay PayTask on a new thread,
     * because payV2 blocks until the Alipay flow returns, then posts the result map back to the UI
     * thread.
     */
    public void payByAli_V2() {
        if (myOrderInfo == null || myOrderInfo.orderInfo.isEmpty()) {
            return;
        }

        // 在子线程中调起支付宝客户端
        new Thread(() -> {
            PayTask alipay = new PayTask(PointBuyActivity.this);
            // 调用支付并返回支付结果
            Map<String, String> result = alipay.payV2(myOrderInfo.orderInfo, true);

            // 在主线程中更新UI
            runOnUiThread(() -> {
                handleAlipayResult(result);
            });
        }).start();
    }

    /**
     * resultStatus "9000" is handled as success and "6001" as cancel; every other value, including
     * a missing one, is treated as failure and shown with memo.
     */
    private void handleAlipayResult(Map<String, String> result) {
        String resultStatus = result.get("resultStatus");
        String memo = result.get("memo");

        if ("9000".equals(resultStatus)) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();

            // Only the success branch queries the server, using the orderNo saved with the order.
            net_queryOrderNoPayIsSucc(myOrderInfo.orderNo);
        } else if ("6001".equals(resultStatus)) {
            Toast.makeText(this, "支付取消", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "支付失败：" + memo, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * weChatOrAli 1 selects the WeChat order endpoint and any other value selects the Alipay one;
     * price, points, note and subject go into the query string, and the parsed reply drives the
     * SDK call in handleOrderInfo.
     */
    public void net_getOrderInfo(int weChatOrAli, double currentPrice, int pointValue, int giveValue, String note, String subject) {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();

        String url;
        if (weChatOrAli == 1) {
            // 微信支付
            url = "https://api.housing-app.example/haofangduo/wxpay/getorderinfo";
        }
        else {
            // 用支付宝支付
            url = "https://api.housing-app.example/haofangduo/alipay/getorderinfo";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("currentPrice", currentPrice);
        map.put("pointValue", pointValue);
        map.put("giveValue", giveValue);
        map.put("note", note);
        map.put("subject", subject);

        url = UrlUtil.attachParamsObject(url, map);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // The waiting dialog comes from MainActivity; if it returns null, no request is sent and
        // the tap is only logged.
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if (dlg == null) {
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        // Every exit path dismisses the dialog: onFailure and non-200 replies do so directly, and
        // success does so on the main thread just before handling.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                dlg.dismiss();
                MainActivity.instance.showToastInMain("网络错误");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();
                    MainActivity.instance.showToastInMain("网络错误");
                    return;
                }

                String result = response.body().string();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleOrderInfo(weChatOrAli, result);
                        } catch (JSONException | InterruptedException e) {
                            // Both JSON errors and the checked InterruptedException declared by
                            // handleOrderInfo are rethrown unchecked on the main thread.
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Error code "1" prefixes the server message with the name of the unavailable channel;
     * otherwise data must be a JSON object carrying userid, tradeTime, orderNo and orderInfo.
     */
    public void handleOrderInfo(int weChatOrAli, String result) throws JSONException, InterruptedException {
        JSONObject jsonObject = new JSONObject(result);

        String data = jsonObject.getString("data");
        String code = jsonObject.getString("code");
        if (code.equals("1")) {
            String message = "";
            if (weChatOrAli == 1) {
                message = "微信支付暂时不可用, ";
            }
            else {
                message = "支付宝支付暂时不可用, ";
            }
            message += jsonObject.getString("message");

            MainActivity.instance.showToast(this, message);
            return;
        }

        if (data.isEmpty()) {
            MainActivity.instance.showToast(this, "服务端返回空数据");
            return;
        }
        myOrderInfo = new MyOrderInfo();

        JSONObject dataObject = new JSONObject(data);
        myOrderInfo.userid = dataObject.getLong("userid");
        myOrderInfo.tradeTime = dataObject.getLong("tradeTime");
        myOrderInfo.orderNo = dataObject.getString("orderNo");       // 这个去查询支付是否OK
        myOrderInfo.orderInfo = dataObject.getString("orderInfo");
        myOrderInfo.ResetString();

        // 调起支付的协议和参数
        if (myOrderInfo.orderInfo.isEmpty()) {
            Toast.makeText(this, "创建订单出错", Toast.LENGTH_SHORT).show();
            // Clearing myOrderInfo makes payByWechat and payByAli_V2 refuse to start until a new
            // order arrives.
            myOrderInfo = null;
            return;
        }

        // Uses the same channel code as the request: 1 opens WeChat and anything else opens
        // Alipay.
        if (weChatOrAli == 1) {
            Toast.makeText(this, "弹出微信支付，开始支付", Toast.LENGTH_SHORT).show();
            payByWechat();
        }
        else {
            Toast.makeText(this, "弹出支付宝支付，开始支付", Toast.LENGTH_SHORT).show();
            payByAli_V2();
        }
    }

    /**
     * Subject and note are built before the id is checked, so every click computes them, even a
     * back or message tap.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        String subject = "";
        String note = "";

        // Exact comparison works because showCurrentPrice assigns the literal 0.01 when the
        // discounted price falls below it, so only that floor value selects the test subject and
        // note.
        if (mCurrentPrice == 0.01) {
            // 用于测试用
            note = "测试专用";
            subject = note + "_购买积分";
        }
        else {
            // For example, pointValue 500 gives the subject "购买积分500" with an empty note.
            subject = "购买积分" + String.valueOf(pointValue);
        }

        if (id == R.id.iv_back) {
            // 返回
            this.finish();
        }
        else if (id == R.id.iv_message) {
            // 消息
            Intent intent = new Intent(this, TalkSenderActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.tv_userserviceagreement) {
            // 服务协议
            MainActivity.instance.net_getSystemInfoType("好房多用户服务协议", "user_serviceagreement.html");
        }
        else if ((id == R.id.btn_pay_by_wechatpay) || (id == R.id.iv_pay_by_wechatpay)){
            // 微信
            net_getOrderInfo(1, mCurrentPrice, pointValue, giveValue, note, subject);

        }
        else if ((id == R.id.btn_pay_by_alipay) || (id == R.id.iv_pay_by_alipay)){
            // 支付宝
            net_getOrderInfo(2, mCurrentPrice, pointValue, giveValue, note, subject);
        }

    }

    /**
     * Builds the discount note from the advert and member-level discounts, where 100 means no
     * discount, and stores the charged price in mCurrentPrice.
     */
    public void showCurrentPrice(double basePrice) {

        // 折扣说明：广告折扣信息 + 会员级别信息
        String discountMarketingActivity = "";

        if (MainActivity.instance.userInfo.advertdiscount < 100) {
            discountMarketingActivity = MainActivity.instance.userInfo.advertname +
                    MainActivity.instance.userInfo.advertdiscount +
                    "折";
        }

        // The level discount only counts when level is above 0; " + " joins it to an advert part
        // when both exist, so advert "X" at 90 and level "Y" at 80 give "X90折 + Y折扣80折".
        if ((MainActivity.instance.userInfo.leveldiscount < 100) &&
                (MainActivity.instance.userInfo.level > 0)) {
            String prefix = discountMarketingActivity.isEmpty() ? "" : " + ";
            discountMarketingActivity = discountMarketingActivity +
                    prefix +
                    MainActivity.instance.userInfo.levelname +
                    "折扣" +
                    MainActivity.instance.userInfo.leveldiscount +
                    "折";
        }

        // With no discount at all, the note view is hidden.
        if (discountMarketingActivity.isEmpty()) {
            findViewById(R.id.tv_discount_note).setVisibility(View.GONE);
        }
        else {
            ((TextView)this.findViewById(R.id.tv_discount_note)).setText(discountMarketingActivity);
        }

        // Both discounts are percentages applied in turn with double arithmetic; for example,
        // basePrice 300 at 90 and 80 gives 300*90/100*80/100 = 216.
        mCurrentPrice =  basePrice * MainActivity.instance.userInfo.advertdiscount / 100 * MainActivity.instance.userInfo.leveldiscount / 100;
        // Floors the charge at 0.01 so a very large discount never yields zero or a negative
        // price; onClick compares against this exact value.
        if (mCurrentPrice < 0.01) {
            mCurrentPrice = 0.01;
        }

        SpannableString spannableString;
        // A single price is shown only when both discounts are exactly 100; otherwise the original
        // and current prices are both shown, formatted by FormatUtil with their digits marked red.
        if ((MainActivity.instance.userInfo.advertdiscount == 100) && (MainActivity.instance.userInfo.leveldiscount == 100)){

            String strMoneyCount = "人民币：" +
                    FormatUtil.formatDouble(basePrice) + "元";
            spannableString = FormatUtil.makeNumbersRed(strMoneyCount);
        }
        else {
            String strMoneyCount = "人民币原价：" +
                    FormatUtil.formatDouble(basePrice) + "元，现价：" +
                    FormatUtil.formatDouble(mCurrentPrice) + "元";
            spannableString = FormatUtil.makeNumbersRed(strMoneyCount);
        }

        ((TextView)this.findViewById(R.id.tv_money_count)).setText(spannableString);
    }

    /**
     * Fetches the purchase tiers for userid; failures and non-200 replies are only logged, which
     * leaves the list, price and pay panels unshown.
     */
    public void net_sendGetUserBuyPointType(Context context, long userid) {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();

        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);


        String url = UrlUtil.attachParamsObject("https://api.housing-app.example/haofangduo/user/getuserbuypointtype", map);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, ("net_sendGetUserBuyPointType - > result : " + e.toString()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() != 200) {
                    Log.e(TAG, "net_sendGetUserBuyPointType -> result 失败: " + response);
                    // The response is closed on this path because its body is never read here.
                    response.close();
                    return;
                }

                String result = response.body().string();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetUserBuyPointType(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetUserBuyPointType parse -> result : " + e.toString());
                        }
                    }
                });
            }

        });
    }

    /**
     * Code "1" shows the server message through MainActivity; otherwise the whole reply is parsed
     * by ParseResult into tiers, and the list is built from them.
     */
    public void handleGetUserBuyPointType(Context context, String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);

        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        if (code.equals("1")) {
            MainActivity.instance.showToast(MainActivity.instance , jsonObject.getString("message"));
            return;
        }

        mDataList = ParseResult.parseResult_for_UserBuyPointType(result);
        List<String> listViewData = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            // Each tier's name acts as the format pattern, with buypoint and givepoint filling its
            // placeholders in that order.
            listViewData.add(String.format(mDataList.get(i).name, mDataList.get(i).buypoint, mDataList.get(i).givepoint));
        }

        // 使用自定义适配器
        adapter = new CustomAdapter(this, listViewData);
        // The adapter shows a checkbox per row and allows only one selection, so the checked row
        // always matches the tier whose values are held in the fields.
        adapter.setIsAddData(false);
        adapter.setWithCheck(true);  // Enable checkboxes
        adapter.setSingleSelect(true);  // Enable single selection mode


        // 不使用选中背景颜色
        adapter.setHasBackground(false);

        // 为所有items设置统一的padding
        adapter.setPadding(6);

        // 默认选择中间的价格,购买的时候按照这个价格进行充值
        adapter.setSelectedPosition(mDataList.size() / 2);

        // 绑定Adapter到ListView
        lvUserBuyPointTypeList.setAdapter(adapter);

        // 将默认选中，这个选中的价格，就是用户充值的价格
        pointValue = mDataList.get(mDataList.size() / 2).buypoint;
        // The middle index size/2 is both the preselected row and the tier whose values are
        // loaded; for example, five tiers pick index 2 and four tiers also pick index 2.
        giveValue = mDataList.get(mDataList.size() / 2).givepoint;
        double basePrice = mDataList.get(mDataList.size() / 2).money;
        showCurrentPrice(basePrice);

        //为listView设置height,防止其被嵌套在scrollView中 没完全显示item
        ViewGroup.LayoutParams mParams = lvUserBuyPointTypeList.getLayoutParams();
        // Height is fixed at 40dp per row so a ListView nested in a scroll container shows every
        // row; for example, 5 rows give 200dp converted to pixels.
        mParams.height = (adapter.getCount()) * ScreenUtils.dip2px(context, 40);
        mParams.width =ViewGroup.LayoutParams.MATCH_PARENT;
        lvUserBuyPointTypeList.setLayoutParams(mParams);

        // 显示支付方式图标和金额
        findViewById(R.id.ll_pay_channel).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_money).setVisibility(View.VISIBLE);

        // 设置item点击监听
        lvUserBuyPointTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the adapter's single selection, then copies the clicked tier into the
                // fields read by onClick and refreshes the displayed price.
                adapter.setSelectedPosition(position);

                adapter.getSelectData();

                pointValue = mDataList.get(position).buypoint;
                giveValue = mDataList.get(position).givepoint;
                double basePrice = mDataList.get(position).money;
                showCurrentPrice(basePrice);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the WeChat result receiver that onCreate registered.
        BroadcastReceiver weChatPayReceiver = payResultReceiver;
        if (weChatPayReceiver != null) {
            unregisterReceiver(weChatPayReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, this activity and its message icon are handed to
        // MainActivity.setWebSocketParam.
        ImageView ivMessage = findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(this, ivMessage);
    }

}
