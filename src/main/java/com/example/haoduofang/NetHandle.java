/*
 * Wraps the app's calls to its backend in static methods, each paired with a parse method for the
 * reply. A net_ or send method gathers parameters, mostly from the shared MainActivity.instance,
 * builds an OkHttp GET or form POST and often shows a waiting dialog before enqueueing. On a 200
 * reply it reads the body on the OkHttp worker thread and posts it to a main-looper Handler, where
 * a handle or resultTo method parses the JSON. Most handlers treat code "1" as a server error that
 * carries "message", check that the target activity is still alive, then route results by the
 * simple class name of the activity or current fragment. Several calls keep in-flight flags on
 * MainActivity so that repeat calls are dropped until a callback clears them, and every successful
 * login runs loginSucc, initNetRequest and then net_sendMyLastLocation.
 */
package com.example.haoduofang;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.example.haoduofang.ui.chat.ChatFragment;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.chat.msdlg.MsgDlgActivity;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.community.CommunitySearchActivity;
import com.example.haoduofang.ui.community.CreateCommunityActivity;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.home.HomeFragment;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;
import com.example.haoduofang.ui.login.LoginRegisteActivity;
import com.example.haoduofang.ui.login.LoginSmsActivity;
import com.example.haoduofang.ui.login.LoginUserActivity;
import com.example.haoduofang.ui.login.ModifyPasswordActivity;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.ui.my.Ad.MyAdHistoryListActivity;
import com.example.haoduofang.ui.my.Ad.MyAdListActivity;
import com.example.haoduofang.ui.my.MyAiCreateActivity;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.my.MyCommunityListActivity;
import com.example.haoduofang.ui.my.MyFocusBlackActivity;
import com.example.haoduofang.ui.my.MyFragment;
import com.example.haoduofang.ui.my.UserInfoActivity;
import com.example.haoduofang.ui.my.UserPageActivity;
import com.example.haoduofang.ui.pojo.AdHistoryInfo;
import com.example.haoduofang.ui.pojo.AiCreateInfo;
import com.example.haoduofang.ui.pojo.ArticleAdInfo;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.ArticleInfo;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.ui.pojo.MapLocation;
import com.example.haoduofang.ui.pojo.Metro;
import com.example.haoduofang.ui.pojo.MsgSenderInfo;
import com.example.haoduofang.ui.pojo.PopupAdvert;
import com.example.haoduofang.ui.pojo.UserInfo;
import com.example.haoduofang.ui.pojo.UserMiddleInfo;
import com.example.haoduofang.ui.search.SearchActivity;
import com.example.haoduofang.util.DeviceInfo;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.JsonUtil;
import com.example.haoduofang.util.MD5Utils;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.ViewUtil;
import com.example.haoduofang.util.XOREncryptionWithBase64;
import com.example.haoduofang.wxapi.WeChatUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

public class NetHandle{
    /**
     * Log tag shared by every callback in this class, so all network errors from these helpers can
     * be filtered under one name.
     */
    private static final String TAG = "NetHandle";

    /**
     * Sends device brand, model, OS and app version, and applies the feature switches the server
     * returns; no waiting dialog is shown, and failures are only logged, so MainActivity keeps
     * whatever flag values it already had.
     */
    public static void net_getSupport2(){
        OkHttpClient client = MyApplication.getOkHttpClient();

        // The map becomes the query string. Values are Objects, so numbers and strings can be
        // mixed; attachParamsObject is responsible for turning each one into text.
        Map<String, Object> dict = new HashMap<>();
        dict.put("brand", DeviceInfo.getDeviceBrand());
        dict.put("model", DeviceInfo.getDeviceModel());
        dict.put("os", "android");
        dict.put("appversion", MainActivity.instance.getAppVersion());

        String url = "https://api.service.example/haofangduo/article/getsupport2";
        // The returned string replaces url and is the address actually requested; the base path on
        // its own is never sent.
        url = UrlUtil.attachParamsObject(url, dict);

        // A plain GET with no body and no Authorization header, so this call works before any
        // login or token exists.
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // enqueue runs the call on OkHttp's dispatcher threads and returns at once, so both
        // callbacks below run off the main thread and must not touch views directly.
        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            // A transport failure, such as no network, a timeout or DNS, is only logged, and the
            // support flags stay as they were.
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_getSupport onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 is treated as failure, including other 2xx codes.
                // Closing the response returns its connection to the pool, because its body will
                // never be read.
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_getSupport onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                // string() reads the whole body and closes it. It runs here on the worker thread
                // because reading is network I/O, and the captured String is what the Runnable
                // below uses.
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 现在可以使用临时变量result了
                        try {
                            // A JSONException from a malformed reply is logged and swallowed, so a
                            // bad reply leaves the feature flags unchanged, just as a network
                            // failure does.
                            handleGetSupport2(result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_getSupport2 parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Expects {"code":..,"data":..} where data is itself JSON text. Both keys are read before any
     * check, so a reply missing either one throws JSONException to the caller, which logs it.
     */
    public static void handleGetSupport2(String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        // Code "1" is the backend's error marker. Here it returns silently, with no toast, and
        // keeps the current flags.
        if (code.equals("1")) {
            return;
        }

        // An empty data string shows a toast on MainActivity and keeps the current flags.
        if (data.isEmpty()) {
            String message = "服务端返回空数据";
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }
        // data holds a nested object encoded as a string, so it is parsed a second time.
        JSONObject jsonObject_data = new JSONObject(data);

        // Only the exact string "1" turns a feature on; "0", "true" or anything else turns it off.
        // supportChat is written before supportDeepseek is read, so if the supportDeepseek key is
        // missing, supportChat is already updated while supportChatPrev is not.
        MainActivity.instance.supportChat = jsonObject_data.getString("supportChat").equals("1") ? true : false;
        MainActivity.instance.supportDeepseek = jsonObject_data.getString("supportDeepseek").equals("1") ? true : false;

        // 设置前值
        MainActivity.instance.supportChatPrev = MainActivity.instance.supportChat;

        // supportChatPrev has just been set equal to supportChat. The menu is only ever removed
        // here: when chat is enabled this method adds nothing back.
        if (MainActivity.instance.supportChat == false) {
            MainActivity.instance.deleteChatMenu();
        }
    }


    /**
     * Makes sure a per-install uuid exists, then fetches service keys that are masked with the
     * transfer key. A waiting dialog covers the UI meanwhile, and every failure path ends in the
     * MessageBox, whose text says the app will exit.
     */
    public static void net_getKeys(){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        // Query map for the key request: uuid, the transfer key and the OS name.
        Map<String, Object> dict = new HashMap<>();
        // On first run a random UUID is created and stored under "uuid" in the private
        // "MyPreferences" file. apply() writes in the background, but the in-memory
        // MainActivity.instance.uuid is used right away below.
        if(MainActivity.instance.uuid.isEmpty()){
            SharedPreferences sharedPreferences = MainActivity.instance.getSharedPreferences("MyPreferences", MainActivity.instance.MODE_PRIVATE);
            MainActivity.instance.uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("uuid", MainActivity.instance.uuid);
            editor.apply();

            // Checks the field once more after generation. The toast asks the user to restart the
            // app, and no request is sent.
            if(MainActivity.instance.uuid.isEmpty()){
                MainActivity.instance.showToast(MainActivity.instance, "UUID为空，请关闭本APP后，再重新启动APP");
                return;
            }
        }
        // The same uuid is later sent as uuid or uniqueid by the login, registration and SMS calls
        // in this class.
        dict.put("uuid", MainActivity.instance.uuid);

        // The transfer key goes out as a query parameter, and handleGetKeys uses the same key to
        // unmask the fields the server returns.
        dict.put("transferkey", MyApplication.getInstance().getTransferKey());
        dict.put("os", "android");

        String params_url = "https://api.service.example/haofangduo/article/getwi_thtran_sfe_rkeys";
        params_url = UrlUtil.attachParamsObject(params_url, dict);

        // GET without Authorization: this call runs before any login and provides the keys that
        // later steps depend on.
        Request request = new Request.Builder()
                .url(params_url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // showNetWaiting returns null when it cannot show the dialog; in that case the request is
        // never sent, and neither the keys nor the failure MessageBox appear.
        final Dialog dlg = MainActivity.instance.showNetWaiting(MainActivity.instance);
        if(dlg == null){
            return;
        }

        // From here on every path, whether failure, non-200, parse error or success, dismisses the
        // dialog.
        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            // On transport failure the dialog is dismissed and the exit MessageBox is shown, so
            // the map setup is treated as impossible without these keys.
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_getKeys onFailure - > result : " + e.toString());
                // MessageBox builds UI, so it is posted to the main looper; this callback runs on
                // an OkHttp worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.instance.MessageBox(MainActivity.instance, "警告", "初始化地图交互系统失败，确定后退出！", true);
                        dlg.dismiss();
                    }
                });
            }

            // Non-200 replies are handled like transport failures: the dialog is dismissed and the
            // exit MessageBox is shown.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_getKeys onResponse -> result 失败: " + response);
                    // The response is closed before returning because its body is never read on
                    // this path.
                    response.close();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.instance.MessageBox(MainActivity.instance, "警告", "初始化地图交互系统失败，确定后退出！", true);
                            dlg.dismiss();
                        }
                    });
                    return;
                }

                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                String result = response.body().string();
                // Parsing and all service setup run on the main thread; the dialog stays up until
                // handleGetKeys returns or throws.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // dismiss appears in both the try and the catch, so the dialog closes
                        // whether the keys parse or a JSONException escapes.
                        try {
                            handleGetKeys(result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            dlg.dismiss();
                            Log.e(TAG, "net_getKeys parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Unmasks each key and starts the services that need it. The order matters: WeChatUtil is
     * built from wechatAppID, which is usable only after its Base64 and XOR decoding a few steps
     * earlier.
     */
    public static void handleGetKeys(String jsonResponse) throws JSONException {
        // Both code and data are read before any check, so a reply missing either key throws
        // JSONException, and the caller only logs it, without the exit MessageBox.
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        // On code "1" both the server's message toast and the exit MessageBox appear; the last
        // argument true is the same flag used on every failure path of net_getKeys.
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);

            MainActivity.instance.MessageBox(MainActivity.instance, "警告", "初始化地图交互系统失败，确定后退出！", true);
            return;
        }
        // Empty data gets the same treatment as an error code: a fixed toast followed by the exit
        // MessageBox.
        if (data.isEmpty()) {
            String message = "服务端返回空数据";
            MainActivity.instance.showToast(MainActivity.instance, message);

            MainActivity.instance.MessageBox(MainActivity.instance, "警告", "初始化地图交互系统失败，确定后退出！", true);
            return;
        }
        // data is a nested JSON object string; every getString below throws if its key is missing,
        // and that stops all the setup after it.
        JSONObject jsonObject_data = new JSONObject(data);

        // 天地图
        String tiandituAppKey = jsonObject_data.getString("tiandituAppKey");
        // The field arrives as Base64 text. Decoding gives the XOR-masked bytes, and xorDecrypt
        // with the transfer key sent in the request gives the plain key stored in tiandituKey.
        byte[] bytes = Base64.getDecoder().decode(tiandituAppKey);
        MainActivity.instance.tiandituKey = XOREncryptionWithBase64.xorDecrypt(bytes, MyApplication.getInstance().getTransferKey());

        // 微信
        MainActivity.instance.wechatAppID = jsonObject_data.getString("wechatAppId");
        byte[] bytes2 = Base64.getDecoder().decode(MainActivity.instance.wechatAppID);
        // The same transfer key from MyApplication decodes this field, so the key sent by
        // net_getKeys and the one used here must stay identical.
        MainActivity.instance.wechatAppID = XOREncryptionWithBase64.xorDecrypt(bytes2, MyApplication.getInstance().getTransferKey());

        // 阿里一键登录
        String aliOnePassAndroidKey = jsonObject_data.getString("aliOnePassAndroidKey");
        // initAliOnePass runs 500 ms later on the main looper, so it has not run yet when
        // handleGetKeys returns and the caller dismisses the dialog.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MainActivity.instance.initAliOnePass(aliOnePassAndroidKey);
        }, 500); // 延迟500毫秒

        // 微信登录
        MainActivity.instance.weChatUtil = new WeChatUtil(MainActivity.instance, MainActivity.instance.wechatAppID);

        // 本地定位
        if (!MainActivity.instance.locationIsRefuse.equals("1")
                && (ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
            // Location starts only when locationIsRefuse is not "1" and at least one of fine or
            // coarse location is granted. For example, coarse granted, fine denied and
            // locationIsRefuse "0" leads to initLocation; with locationIsRefuse "1" nothing
            // starts, whatever the permissions.
            MainActivity.instance.initLocation(MainActivity.instance);
        }
    }

    /**
     * Ends the session on the server. bNeedAppExit picks between the forced-exit dialog and a
     * normal "logged out" notice. It returns at once when nobody is logged in, so no request or
     * dialog follows.
     */
    public static void net_userLogout(Context mContext, boolean bNeedAppExit) {
        if (MainActivity.instance.getIsLogin()==false){
            return;
        }

        OkHttpClient client = MyApplication.getOkHttpClient();
        // The user id goes in the form body and the session token in the Authorization header; the
        // server needs both to accept the logout.
        RequestBody body = new FormBody.Builder()
                .add("userid", String.valueOf(MainActivity.instance.userInfo.id))
                .build();
        Request request = new Request.Builder()
                .url("https://api.service.example/haofangduo/user/logout")
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("Authorization", MainActivity.instance.getToken())

                .post(body) // 在构建 Request 时指定请求方法和请求体
                .build();

        // No waiting dialog here; the outcome is shown only by the dialogs posted after a
        // successful reply.
        Call Call = client.newCall(request);
        //回调
        Call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // isLogining is cleared on every callback path, including transport failure, so a
                // later token login is not blocked.
                MainActivity.instance.isLogining = false;
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "onFailure - > result : " + e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MainActivity.instance.isLogining = false;
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                // An empty body is treated as failure: only a log line, and the local session
                // stays logged in.
                if (result == null || result.isEmpty()) {
                    Log.e(TAG, "onResponse -> result 失败: " + result);
                    return;
                }

                // JsonUtil.getResultCode pulls out the result code. Only "0" continues, which is
                // stricter than the other handlers here that reject only "1": a reply with code
                // "2" also leaves the user logged in locally.
                String result_reg = JsonUtil.getResultCode(result);
                if (result_reg.equals("0") == false) {
                    Log.e(TAG, "onResponse -> result 失败: " + result);
                    return;
                }
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The password, its MD5 and the token are emptied before userInfo.init()
                        // resets the remaining fields, and both login flags are cleared.
                        MainActivity.instance.userInfo.password = "";
                        MainActivity.instance.userInfo.passwordMd5 = "";
                        MainActivity.instance.userInfo.token = "";
                        MainActivity.instance.userInfo.init();
                        MainActivity.instance.isLogined = false;
                        MainActivity.instance.isAnonymouseLogined = false;

                        // The websocket is stopped and its reference dropped, so a later login has
                        // to create a new client.
                        if(MainActivity.instance.webSocketClient != null) {
                            MainActivity.instance.webSocketClient.stop();
                        }
                        MainActivity.instance.webSocketClient = null;

                        // With bNeedAppExit the exit dialog appears without saveToken; otherwise
                        // saveToken runs after the token field was emptied, and then a simple
                        // notice is shown.
                        if(bNeedAppExit){
                            MainActivity.instance.ExitMessageBox(mContext, "通知", "您已在其它设备上重新登录，本设备的登录即将退出");
                        }
                        else{
                            MainActivity.instance.saveToken();
                            MainActivity.instance.MessageBox(mContext, "通知", "已退出登录", true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Registers the device anonymously at most once per session: isAnonymouseLogined blocks
     * repeats after a success, and isAnonymouseLogining blocks overlapping calls while one is in
     * flight.
     */
    public static void net_anonymousLogin(){
        if(MainActivity.instance.isAnonymouseLogined){
            return;
        }
        if(MainActivity.instance.isAnonymouseLogining){
            return;
        }
        // The in-flight flag is set before the request is built and is cleared on each of the
        // three callback paths below.
        MainActivity.instance.isAnonymouseLogining = true;

        Log.v(TAG, "net_anonymousLogin");
        OkHttpClient client = MyApplication.getOkHttpClient();
        // userid is whatever MainActivity.instance.userInfo.id holds at call time; uniqueid is the
        // per-install uuid created in net_getKeys.
        RequestBody body = new FormBody.Builder()
                .add("userid", String.valueOf(MainActivity.instance.userInfo.id))

                .add("brand", DeviceInfo.getDeviceBrand())
                .add("model", DeviceInfo.getDeviceModel())
                .add("os", "android")
                .add("uniqueid", MainActivity.instance.uuid)
                .add("appversion", MainActivity.instance.getAppVersion())
                .build();

        // Plain form POST with no Authorization header and no waiting dialog.
        Request request = new Request.Builder()
                .url("https://api.service.example/haofangduo/user/anonymouslogin")
                .post(body)
                .build();

        //回调
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // After a transport failure the in-flight flag is cleared, so a later call can
                // retry; showToastInMain is used because this runs on a worker thread.
                MainActivity.instance.isAnonymouseLogining = false;

                Log.e(TAG, "net_anonymousLogin  -> onFailure");
                MainActivity.instance.showToastInMain("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // Non-200 clears only the in-flight flag, so isAnonymouseLogined stays false and a
                // later call retries.
                if (response.code() != 200) {
                    MainActivity.instance.isAnonymouseLogining = false;

                    Log.e(TAG, "net_anonymousLogin  -> onResponse 失败");
                    response.close();
                    MainActivity.instance.showToastInMain("网络错误");
                    return;
                }
                // Any 200 reply marks the anonymous login as done; the body is read only for the
                // log, and its code is not checked.
                MainActivity.instance.isAnonymouseLogining = false;
                MainActivity.instance.isAnonymouseLogined = true;

                String result = response.body().string();
                Log.v(TAG, "net_anonymousLogin  -> onResponse -> result 成功: " + result);
            }
        });
    }
    /**
     * Restores a session from the stored token. isLogining guards against overlapping attempts and
     * is set before the empty-token check, so that check has to clear it again.
     */
    public static void net_userAutoLoginByToken(){
        if(MainActivity.instance.isLogining){
            return;
        }
        MainActivity.instance.isLogining = true;

        // With no stored token nothing is sent and the flag is released at once.
        if (MainActivity.instance.getToken().isEmpty()){
            MainActivity.instance.isLogining = false;
            return;
        }

        OkHttpClient client = MyApplication.getOkHttpClient();
        // Sends the stored username, openid and token plus device info; FormBody.Builder.add takes
        // non-null strings, so these userInfo fields must not be null.
        RequestBody body = new FormBody.Builder()
                .add("username", MainActivity.instance.userInfo.username)
                .add("openid", MainActivity.instance.userInfo.openid)
                .add("token", MainActivity.instance.userInfo.token)

                .add("brand", DeviceInfo.getDeviceBrand())
                .add("model", DeviceInfo.getDeviceModel())
                .add("os", "android")
                .add("uniqueid", MainActivity.instance.uuid)
                .add("appversion", MainActivity.instance.getAppVersion())
                .build();
        Request request = new Request.Builder()
                .url("https://api.service.example/haofangduo/user/tokenlogin")
                .post(body)
                .build();

        // No waiting dialog: the token login runs in the background, and only network errors are
        // shown, as toasts.
        Log.v(TAG, "net_userAutoLoginByToken  start ...");
        //回调
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure: the flag is cleared and a toast is shown from the worker
                // thread through showToastInMain.
                MainActivity.instance.isLogining = false;

                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_userAutoLoginByToken onFailure - > result : " + e.toString());
                MainActivity.instance.showToastInMain("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-200 is handled like a transport failure, and the response is closed because
                // its body is not read.
                if (response.code() != 200) {
                    MainActivity.instance.isLogining = false;

                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_userAutoLoginByToken  -> onResponse -> result 失败: " + response);
                    response.close();
                    MainActivity.instance.showToastInMain("网络错误");
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // isLogining is cleared before parsing, so a reply that throws
                            // JSONException still leaves a later attempt possible.
                            MainActivity.instance.isLogining = false;

                            handleUserAutoLoginByToten(result);
                            // initNetRequest runs whenever the handler returns normally, which
                            // includes its code "1" branch that wipes the session; only a
                            // JSONException skips it.
                            MainActivity.instance.initNetRequest();
                        } catch (JSONException e) {
                            Log.e(TAG, "net_userAutoLoginByToken parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * On code "1" the session is wiped in the same way as after a server logout and saveToken is
     * called. Otherwise data is parsed into a UserInfo and passed to loginSucc.
     */
    public static void handleUserAutoLoginByToten(String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        // data is read before code, so a reply without a "data" key throws even when code is "1".
        String data = jsonObject.getString("data");

        String code = jsonObject.getString("code");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);

            MainActivity.instance.userInfo.password = "";
            MainActivity.instance.userInfo.passwordMd5 = "";
            MainActivity.instance.userInfo.token = "";
            MainActivity.instance.userInfo.init();
            MainActivity.instance.isLogined = false;
            MainActivity.instance.isAnonymouseLogined = false;

            if(MainActivity.instance.webSocketClient != null) {
                MainActivity.instance.webSocketClient.stop();
            }
            MainActivity.instance.webSocketClient = null;
            MainActivity.instance.saveToken();
            return;
        }

        // The whole session, including the new token, comes from parse_UserInfo on the data
        // string.
        MainActivity.instance.loginSucc(ParseResult.parse_UserInfo(data));

        // bNeedUpdateHome is cleared after loginSucc has run.
        MainActivity.instance.bNeedUpdateHome = false;
    }

    /**
     * Both article helpers delegate to NetArticle.net_Article. Update and add differ only in the
     * URL and in the fifth argument, false here and true in net_addArticle; all other flags and
     * the three zeros are identical.
     */
    public static void net_updateArticle(Context mContext, ArticleInfo articleInfo, int draft) {
        NetArticle.net_Article(mContext, "https://api.service.example/haofangduo/article/update", articleInfo, draft, false, false, false, 0, 0, 0);
    }
    /**
     * Same call as net_updateArticle but with the add endpoint and the fifth argument set to true.
     */
    public static void net_addArticle(Context mContext, ArticleInfo articleInfo, int draft) {
        NetArticle.net_Article(mContext, "https://api.service.example/haofangduo/article/add", articleInfo, draft, true, false, false, 0, 0, 0);
    }
    /**
     * Fetches the summary of user id for the calling screen. myuserid carries the current user's
     * id from getUserId_2, and there is no waiting dialog.
     */
    public static void net_sendGetUserMiddleInfo(Context mContext, long id) {
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("myuserid", MainActivity.instance.getUserId_2());
        dict.put("id", id);

        String url = "https://api.service.example/haofangduo/user/getusermiddleinfo";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_sendGetUserMiddleInfo onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendGetUserMiddleInfo onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetUserMiddleInfo(mContext, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetUserMiddleInfo parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * The cast assumes context is an Activity. The finishing or destroyed check drops replies that
     * arrive after the screen has closed.
     */
    public static void handleGetUserMiddleInfo(Context context, String jsonResponse) throws JSONException {
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Routing uses the simple class name, so renaming UserPageActivity or MsgDlgActivity makes
        // replies fall through the switch unnoticed.
        String contextFoucsTalk_ClassName = activity.getClass().getSimpleName();
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        // On code "1" a toast is always shown; only MsgDlgActivity is additionally told through
        // setUserMiddleInfoError.
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);

            if (!contextFoucsTalk_ClassName.equals("MsgDlgActivity")) {
                return;
            }

            MsgDlgActivity msgDlgActivity = (MsgDlgActivity) activity;
            // 检查 Activity 状态
            if (msgDlgActivity.isFinishing() || msgDlgActivity.isDestroyed()) {
                return;
            }

            msgDlgActivity.setUserMiddleInfoError();
            return;
        }

        // Any code other than "1" counts as success, and only the data string is parsed.
        UserMiddleInfo userMiddleInfo_ = ParseResult.parse_UserMiddleInfo(data);
        // Activities not named in the switch get nothing even though the parse already ran.
        switch (contextFoucsTalk_ClassName) {
            case "UserPageActivity": {
                UserPageActivity userPageActivity = (UserPageActivity) activity;
                userPageActivity.setUserMiddleInfo(userMiddleInfo_);
                break;
            }
            case "MsgDlgActivity": {
                MsgDlgActivity msgDlgActivity = (MsgDlgActivity) activity;
                msgDlgActivity.setUserMiddleInfo(userMiddleInfo_);
                break;
            }
        }
    }

    /**
     * Lists article summaries filtered by owner, draft state, rent type, city, community and house
     * type. renttypeid is kept so the handler can label the results; the dialog covers the screen
     * until parsing ends.
     */
    public static void net_sendGetArticleBaseByUserIdOrCommunity(Context context, int renttypeid, long id, int draft, String city, String community, int housetyped) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        // queryuserid carries the current user's id, while userid carries the id argument being
        // listed.
        dict.put("queryuserid", MainActivity.instance.getUserId_2());
        dict.put("userid", id);
        dict.put("draft", draft);
        dict.put("renttypeid",renttypeid);
        dict.put("city", city);
        dict.put("community", community);
        dict.put("housetypeid",housetyped);

        String url = "https://api.service.example/haofangduo/article/listbyuseridorcommunity";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        // When no dialog can be shown the request is skipped entirely; the log text says the
        // previous activity was destroyed.
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_sendGetArticleBaseByUserIdOrCommunity onFailure - > result : " + e.toString());
                // The dialog is dismissed on every path: failure, non-200, parse success and parse
                // error.
                dlg.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendGetArticleBaseByUserIdOrCommunity onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetArticleBaseByUserIdOrCommunity(context, renttypeid, result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            dlg.dismiss();
                            Log.e(TAG, "net_sendGetArticleBaseByUserIdOrCommunity parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * There is no code check: the whole reply goes to parse_ArticleBaseList. UserPageActivity and
     * CommunityActivity receive the renttype label from getRenttype, while MyArticleListActivity
     * receives the numeric renttypeid.
     */
    public static void handleGetArticleBaseByUserIdOrCommunity(Context context, int renttypeid, String jsonResponse) throws JSONException {
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<ArticleBaseInfo> articleBaseInfoList = ParseResult.parse_ArticleBaseList(jsonResponse);

        String activity_ClassName = activity.getClass().getSimpleName();
        String renttype = MainActivity.instance.getRenttype(renttypeid);
        switch (activity_ClassName) {
            case "UserPageActivity": {
                UserPageActivity userPageActivity = (UserPageActivity) activity;
                userPageActivity.setArticleBaseInfo(renttype, articleBaseInfoList);
                break;
            }
            case "CommunityActivity": {
                CommunityActivity communityActivity = (CommunityActivity) activity;
                communityActivity.setArticleBaseInfo(renttype, articleBaseInfoList);
                break;
            }
            case "MyArticleListActivity":{
                MyArticleListActivity myArticleListActivity = (MyArticleListActivity) activity;
                myArticleListActivity.setArticleBaseInfo(renttypeid, articleBaseInfoList);
                break;
            }
        }
    }

    /**
     * Fetches per-category article counts for the same kind of filters; county_name is sent under
     * the key "community".
     */
    public static void net_sendGetCatetoryCount(Context mContext, long user_id, int draft, String city_name, String county_name) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("myuserid", MainActivity.instance.getUserId_2());
        dict.put("userid", user_id);
        dict.put("draft", draft);
        dict.put("city", city_name);
        dict.put("community", county_name);

        String url = "https://api.service.example/haofangduo/article/getcategorycount";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(mContext);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }
        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_sendGetCatetoryCount onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendGetCatetoryCount onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetCatetoryCount(mContext, result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            dlg.dismiss();
                            Log.e(TAG, "net_sendGetCatetoryCount parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Code "1" returns before the liveness check, so its toast appears even while the activity is
     * finishing.
     */
    public static void handleGetCatetoryCount(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // If data is JSON null, getString returns the text "null", the map stays null, and the
        // activities receive null rather than an empty map.
        Map<Integer, Integer> articleCategoryCountMap = null;
        if (!data.equals("null")){
            articleCategoryCountMap = ParseResult.parse_ArticleCategoryCount(data);
        }

        String activity_ClassName = activity.getClass().getSimpleName();
        // Three screens accept counts, and all of them get the same map; other screens ignore the
        // reply.
        switch (activity_ClassName) {
            case "UserPageActivity": {
                UserPageActivity userPageActivity = (UserPageActivity) activity;
                userPageActivity.setArticleCategoryCount(articleCategoryCountMap);
                break;
            }
            case "CommunityActivity": {
                CommunityActivity communityActivity = (CommunityActivity) activity;
                communityActivity.setArticleCategoryCount(articleCategoryCountMap);
                break;
            }
            case "MyArticleListActivity":{
                MyArticleListActivity myArticleListActivity = (MyArticleListActivity) activity;
                myArticleListActivity.setArticleCategoryCount(articleCategoryCountMap);
                break;
            }
        }
    }

    /**
     * Adds a user to, or removes one from, the focus or black list. focusblack 1 chooses
     * setmyfocus and any other value setmyblack; for example focusblack 2 and addordel 1 call
     * setmyblack with id and addordel=1. A request for the user's own id is dropped.
     */
    public static void net_sendSetMyFocusBlack(Context context, long id, int focusblack, int addordel) {
        if(id == MainActivity.instance.getUserId_2()){
            return;
        }

        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        String url = "https://api.service.example/haofangduo/user/setmyfocus";
        if(focusblack != 1){
            url = "https://api.service.example/haofangduo/user/setmyblack";
        }

        Map<String, Object> dict = new HashMap<>();
        dict.put("id", id);
        dict.put("addordel", addordel);

        url = UrlUtil.attachParamsObject(url, dict);

        // Needs the Authorization token; there is no waiting dialog, so the screen updates only
        // after the reply.
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call Call = client.newCall(request);
        //回调
        Call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_sendSetMyFocusBlack onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendSetMyFocusBlack onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String jsonResponse = response.body().string();

                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The code is checked inline; on success handleSetMyFocusBlack receives
                        // only the original arguments and no data from the reply.
                        try {
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            if (jsonObject.getString("code").equals("1")) {
                                MainActivity.instance.showToast(context, jsonObject.getString("message"));
                                return;
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendSetMyFocusBlack parse -> result : " + e.toString());
                            return;
                        }
                        handleSetMyFocusBlack(context, id, focusblack, addordel);
                    }
                });
            }
        });
    }

    /**
     * MyFocusBlackActivity receives only the user id, while UserPageActivity and MsgDlgActivity
     * receive focusblack and addordel.
     */
    public static void handleSetMyFocusBlack(Context context, long id, int focusblack, int addordel) {
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        String activity_ClassName = activity.getClass().getSimpleName();
        switch (activity_ClassName) {
            case "UserPageActivity": {
                UserPageActivity userPageActivity = (UserPageActivity) activity;
                userPageActivity.handleSetMyFocusBlack(focusblack, addordel);
                break;
            }
            case "MsgDlgActivity": {
                MsgDlgActivity msgDlgActivity = (MsgDlgActivity) activity;
                msgDlgActivity.handleSetMyFocusBlack(focusblack, addordel);
                break;
            }
            case "MyFocusBlackActivity": {
                MyFocusBlackActivity myFocusBlackActivity = (MyFocusBlackActivity) activity;
                myFocusBlackActivity.handleSetMyFocusBlack(id);
                break;
            }
        }
    }

    /**
     * Lists the current user's focus list (focusblack 1) or black list (any other value), with the
     * waiting dialog shown meanwhile.
     */
    public static void net_sendGetMyFocusBlack(Context context, int focusblack) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        String url = "https://api.service.example/haofangduo/user/listmyfocus";
        if(focusblack != 1){
            url = "https://api.service.example/haofangduo/user/listmyblack";
        }

        Map<String, Object> dict = new HashMap<>();
        dict.put("userid", MainActivity.instance.getUserId_2());

        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_sendGetMyFocusBlack onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendGetMyFocusBlack onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog is dismissed before parsing, so a JSONException cannot
                            // leave it on screen.
                            dlg.dismiss();
                            handleGetMyFocusBlack(context, focusblack, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetMyFocusBlack parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * On code "1" the toast uses MainActivity.instance rather than the passed context.
     */
    public static void handleGetMyFocusBlack(Context context, int focusblack, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // parse_UserMiddleInfoList cannot take an empty data string, so "" means no users here.
        List<UserMiddleInfo> userMiddleInfoList = null;
        if (!data.isEmpty()) {
            // The full reply, not data, is passed to the parser together with focusblack.
            userMiddleInfoList = ParseResult.parse_UserMiddleInfoList(jsonResponse, focusblack);
        }

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "MyFocusBlackActivity": {
                MyFocusBlackActivity myFocusBlackActivity = (MyFocusBlackActivity) activity;
                // With empty data the activity receives null, not an empty list.
                myFocusBlackActivity.setUserMiddleInfoList(userMiddleInfoList);
                return;
            }
        }
    }

    /**
     * Deletes every chat message exchanged with otherUserid. Any 200 reply counts as success: the
     * body is read but its code is never checked.
     */
    public static void net_deleteAllTalkMsgByUserId(Context mContext, long otherUserid) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("otherUserid", String.valueOf(otherUserid))
                .build();
        // Authorized form POST; the only parameter is the other user's id.
        Request request = new Request.Builder()
                .addHeader("Authorization", MainActivity.instance.getToken())
                .post(body)
                .url("https://api.service.example/haofangduo/talkmessage/setdeletebyuserid")
                .build();

        Log.v(TAG, "删除用户全部消息 start ...");

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(mContext);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        //回调
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();

                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "删除用户全部消息  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "删除用户全部消息 onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the handler is rethrown as a RuntimeException on the
                        // main thread, and dismiss is then skipped.
                        try {
                            Log.v(TAG, "删除用户全部消息 成功");
                            handleDeleteAllTalkMsgByUserId(mContext, otherUserid);
                            dlg.dismiss();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * The MainActivity case casts currentFragment to ChatFragment, so from MainActivity this must
     * only be called while the chat fragment is shown.
     */
    public static void handleDeleteAllTalkMsgByUserId(Context context, long otherUserid){
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        String activityClassName = activity.getClass().getSimpleName();

        switch (activityClassName) {
            case "TalkSenderActivity": {
                TalkSenderActivity talkSenderActivity = (TalkSenderActivity) activity;
                talkSenderActivity.handleDeleteAllTalkMsgByUserId(otherUserid);
                break;
            }
            case "MsgDlgActivity": {
                MsgDlgActivity msgDlgActivity = (MsgDlgActivity) activity;
                msgDlgActivity.handleDeleteAllTalkMsgByUserId(otherUserid);
                break;
            }
            case "MainActivity": {
                ChatFragment chatFragment = (ChatFragment) MainActivity.instance.currentFragment;
                chatFragment.handleDeleteAllTalkMsgByUserId(otherUserid);
                break;
            }
        }
    }

    /**
     * Loads the ads of an article; key_click is sent as clickorkey and also passed back unchanged
     * to the list screen.
     */
    public static void net_getMyAd(Context context, long articleid, int key_click){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("articleid", articleid);
        dict.put("clickorkey", key_click);

        String url = "https://api.service.example/haofangduo/article/getmyad";
        url = UrlUtil.attachParamsObject(url, dict);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();

                Log.e(TAG, "net_getMyAd - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-200 dismisses the dialog and closes the response without a user-visible
                // message.
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    dlg.dismiss();

                    Log.e(TAG, "net_getMyAd -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleMyAd(context, key_click, result);
                            dlg.dismiss();

                        } catch (JSONException e) {
                            dlg.dismiss();
                            Log.e(TAG, "net_getMyAd parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Requires context to be a MyAdListActivity. There is no code check, and the whole reply goes
     * to parse_ArticleAdInfoList.
     */
    public static void handleMyAd(Context context, int key_click, String jsonResponse) throws JSONException {
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 将返回数据转换为广告列表
        List<ArticleAdInfo> adInfoList = ParseResult.parse_ArticleAdInfoList(jsonResponse);
        MyAdListActivity myAdListActivity = (MyAdListActivity)context;
        myAdListActivity.setArticleAdInfoList(adInfoList, key_click);
        return;
    }

    /**
     * Deletes ad id. Only adid and clickorkey are sent; articleid and renttypeid travel with the
     * callback so the list screen can update itself.
     */
    public static void net_sendDeleteAd(Context context, long articleid, long id, int key_click, int renttypeid){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("adid", id);
        dict.put("clickorkey", key_click);
        String url = "https://api.service.example/haofangduo/article/delad";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // No waiting dialog for the delete; the reply body is also logged at verbose level.
        Call Call = client.newCall(request);
        //回调
        Call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_sendDeleteAd - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendDeleteAd -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();

                Log.v(TAG, "net_sendDeleteAd -> result : " + result);
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleDeleteAd(context, articleid, id, key_click, renttypeid, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendDeleteAd parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * The liveness check comes before the code check here, so a closing activity gets no error
     * toast either.
     */
    public static void handleDeleteAd(Context context, long articleid, long id, int key_click, int renttypeid, String jsonResponse) throws JSONException {
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            return;
        }

        // Requires context to be a MyAdListActivity; it removes the entry using all four values
        // passed through from the request.
        MyAdListActivity myAdListActivity = (MyAdListActivity)context;
        myAdListActivity.handleDeleteAd(articleid, id, key_click, renttypeid);
        return;
    }

    /**
     * Loads the history of ad adid for the given clickorkey value, with the waiting dialog shown
     * meanwhile.
     */
    public static void net_sendGetAdHistoryList(Context context, long adid, int key_click){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("adid", adid);
        dict.put("clickorkey", key_click);

        String url = "https://api.service.example/haofangduo/article/getadhistory";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();

                Log.e(TAG, "net_sendGetAdClickHistoryList - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    dlg.dismiss();

                    Log.e(TAG, "net_sendGetAdClickHistoryList -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();

                Log.v(TAG, "net_sendGetAdClickHistoryList -> result : " + result);
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetAdHistoryList(context, adid, key_click, result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            dlg.dismiss();
                            Log.e(TAG, "net_sendGetAdHistoryList parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Requires context to be a MyAdHistoryListActivity. There is no code check; the data object
     * must hold an "items" array, and a missing key throws JSONException.
     */
    public static void handleGetAdHistoryList(Context context, long adid, int key_click, String jsonResponse) throws JSONException {
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        MyAdHistoryListActivity myAdListActivity = (MyAdHistoryListActivity) context;
        List<AdHistoryInfo> adHistoryList = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(jsonResponse);
        String data = jsonObject.getString("data");
        // Empty data shows a toast on MainActivity.instance, and the activity receives no list at
        // all.
        if (data.isEmpty()) {
            String message = "服务端返回空数据";
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }
        JSONObject jsonObject_data = new JSONObject(data);

        JSONArray jsonArray_items = jsonObject_data.getJSONArray("items");
        for (int i = 0; i < jsonArray_items.length(); ++i) {
            // getString on an object element returns its JSON text, which parese_AdHistoryItem
            // then parses again; the list keeps the server order.
            String jsonItem = jsonArray_items.getString(i);
            AdHistoryInfo adHistoryInfo = ParseResult.parese_AdHistoryItem(jsonItem);
            adHistoryList.add(adHistoryInfo);
        }
        myAdListActivity.handleGetAdHistoryList(adHistoryList, key_click);
        return;
    }

    /**
     * isRunningGetCityAdvert stops overlapping requests. It is cleared on failure, on non-200 and
     * after handling, so a second call while one is in flight is only logged.
     */
    public static void net_sendGetCityAdvert(Context mContext, String city) {
        if (MainActivity.instance.isRunningGetCityAdvert) {
            Log.e(TAG, "net_sendGetCityAdvert isRunningGetCityAdvert");
            return;
        }
        // The flag is set before the request is built; each exit path below has to clear it, or no
        // later call would ever run.
        MainActivity.instance.isRunningGetCityAdvert = true;

        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("userid", MainActivity.instance.getUserId_2());
        dict.put("city", city);

        String url = "https://api.service.example/haofangduo/search/getcityadvert";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call newCall = client.newCall(request);

        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.instance.isRunningGetCityAdvert = false;

                Log.e(TAG, "net_sendGetCityAdvert onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    MainActivity.instance.isRunningGetCityAdvert = false;

                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendGetCityAdvert onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetCitydvert(mContext, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetCityAdvert parse -> result : " + e.toString());
                        }
                        // Cleared outside the try, so a JSONException during parsing also releases
                        // the guard.
                        MainActivity.instance.isRunningGetCityAdvert = false;
                    }
                });
            }
        });
    }

    /**
     * cityAdvertList is replaced even when the user is on another screen; it is displayed only
     * while MainActivity shows HomeFragment. The full reply, not data, is parsed.
     */
    public static void handleGetCitydvert(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            return;
        }

        MainActivity.instance.cityAdvertList = ParseResult.parse_CityAdvertList(jsonResponse);

        // currentFragment must be non-null here, because getClass() is called on it.
        Fragment currentFragment = MainActivity.instance.currentFragment;
        String fragmentName = currentFragment.getClass().getSimpleName();
        // checkIsInMainActivity is asked about the caller's context, so a reply for another
        // activity stores the list but shows nothing.
        boolean bIsInMain = ViewUtil.checkIsInMainActivity(context);
        if (bIsInMain && fragmentName.equals("HomeFragment")) {
            HomeFragment homeFragment = (HomeFragment) currentFragment;
            homeFragment.showCityAdvert();
        }
    }

    /**
     * Looks up the coordinates of a county in a city; there is no dialog, and failures are only
     * logged.
     */
    public static void net_sendGetCountyLatLon(Context mContext, String city, String county) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("city", city);
        dict.put("county", county);

        String url = "https://api.service.example/haofangduo/category/getcountylatlon";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_sendGetCountyLatLon onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendGetCountyLatLon onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetCountyLatLon(mContext, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetCountyLatLon parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a MapLocation from data and hands it to the screen that asked. The code check runs
     * before the liveness check.
     */
    public static void handleGetCountyLatLon(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.optString("data", ""); // 使用 optString 避免 null 值

        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // optString returns "" for a missing key and "null" for JSON null. For example
        // {"code":"0","data":null} gives "null", which this check rejects quietly.
        if (TextUtils.isEmpty(data) || "null".equalsIgnoreCase(data)) {
            // data 为空或 "null"
            return;
        }

        // The inner catch handles a malformed data object here, so such errors are logged with the
        // data text and never reach the caller's log.
        try {
            JSONObject jsonObject_data = new JSONObject(data);

            MapLocation mapLocation = new MapLocation();
            mapLocation.name = jsonObject_data.getString("name");
            mapLocation.address = jsonObject_data.getString("address");
            mapLocation.lat = jsonObject_data.getDouble("lat");
            mapLocation.lon = jsonObject_data.getDouble("lon");

            String contextFoucsTalk_ClassName = ((Activity) context).getClass().getSimpleName();
            switch (contextFoucsTalk_ClassName) {
                case "HouseRelationshipActivity": {
                    HouseRelationshipActivity houseRelationshipActivity = (HouseRelationshipActivity) context;
                    // HouseRelationshipActivity receives only a GeoPoint built from lat and lon;
                    // name and address are dropped.
                    houseRelationshipActivity.setGeoPointCounty(new GeoPoint(mapLocation.lat, mapLocation.lon));
                    break;
                }
                case "CreateCommunityActivity": {
                    CreateCommunityActivity createCommunityActivity = (CreateCommunityActivity) context;
                    // CreateCommunityActivity receives the whole MapLocation, including name and
                    // address.
                    createCommunityActivity.handleGetCountyLatLon(mapLocation);
                    break;
                }
            }

        } catch (JSONException e) {
            // 解析 data 失败
            Log.e(TAG, "解析 JSON 失败: " + data, e);
            return;
        }
    }

    /**
     * Creates a community through an authorized GET with query parameters. The province is first
     * converted from its short name to its full name by FormatUtil.
     */
    public static void net_sendCreateCommunity(Context context,
                                               String province,
                                               String city,
                                               String county,
                                               String communityName,
                                               String address,
                                               double latitude,
                                               double longitude,
                                               String type) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("province", FormatUtil.provinceSimpleNameToAllName(province));
        dict.put("city", city);
        dict.put("county", county);
        dict.put("name", communityName);
        dict.put("address", address);
        dict.put("lat", latitude);
        dict.put("lon", longitude);
        dict.put("type", type);

        String url = "https://api.service.example/haofangduo/community/createcommunity";
        url = UrlUtil.attachParamsObject(url, dict);

        // Authorization is needed because creation is tied to the logged-in user.
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();

                Log.e(TAG, "net_sendCreateCommunity onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendCreateCommunity onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // handler throws.
                            dlg.dismiss();
                            handleCreateCommunity(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendCreateCommunity parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * On success the full reply is parsed into a community list; only CreateCommunityActivity
     * receives it.
     */
    public static void handleCreateCommunity(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        String contextFoucsTalk_ClassName = activity.getClass().getSimpleName();

        // 将返回数据转换为 CommunityBase 的列表
        List<CommunityBase> communityBaseList = ParseResult.parse_CommunityBaseList(jsonResponse);

        switch (contextFoucsTalk_ClassName) {
            case "CreateCommunityActivity": {
                CreateCommunityActivity createCommunityActivity = (CreateCommunityActivity) activity;
                createCommunityActivity.handleCreateCommunity(communityBaseList);
                return;
            }
        }
    }


    /**
     * Requests an SMS code for phoneNumber without a token. Network errors show a toast asking the
     * user to try another login method.
     */
    public static void net_sendGetSms(Context context, String phoneNumber) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        RequestBody body = new FormBody.Builder()
                .add("phoneNumber", phoneNumber)
                .build();
        final Request request = new Request.Builder()
                .post(body)
                .url("https://api.service.example/haofangduo/sms/send")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                MainActivity.instance.showToastInMain("获取验证码-失败，请使用其它方式登录，谢谢合作");
                dlg.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    MainActivity.instance.showToastInMain("获取验证码-失败，请使用其它方式登录，谢谢合作");
                    dlg.dismiss();
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();

                            handleGetSms(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetSms parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Shared by both SMS request calls. On success the data string itself becomes the toast text;
     * data is read only after the code check, so error replies need no data key.
     */
    public static void handleGetSms(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            return;
        }
        String data = jsonObject.getString("data");
        MainActivity.instance.showToast(context, data);
    }

    /**
     * Same as net_sendGetSms but posts to a different endpoint and also sends the per-install
     * uuid; replies go through the same handleGetSms.
     */
    public static void net_sendGetSms2(Context context, String phoneNumber) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        RequestBody body = new FormBody.Builder()
                .add("phoneNumber", phoneNumber)
                .add("uuid", MainActivity.instance.uuid)
                .build();

        final Request request = new Request.Builder()
                .post(body)
                .url("https://api.service.example/haofangduo/sms/send2")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                MainActivity.instance.showToastInMain("获取验证码-失败，请使用其它方式登录，谢谢合作");
                dlg.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    MainActivity.instance.showToastInMain("获取验证码-失败，请使用其它方式登录，谢谢合作");
                    dlg.dismiss();
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();

                            handleGetSms(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetSms2 parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Registers with phone, SMS code and password. The password is never sent as typed: its MD5 is
     * XOR-masked with the transfer key and Base64-encoded.
     */
    public static void net_sendSmsRegisteMD5(Context context, String phoneNumber, String password, String code) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        // Pipeline: password → string2MD5 → xorEncrypt with getTransferKey() → bytes → Base64 text
        // in transferData_Base64, which is sent as the password field.
        byte[] bytes2 = XOREncryptionWithBase64.xorEncrypt(MD5Utils.string2MD5(password), MyApplication.getInstance().getTransferKey());
        String transferData_Base64 = Base64.getEncoder().encodeToString(bytes2);

        // uuid is sent twice, as uuid and as uniqueid, along with the device details used by the
        // other login calls.
        RequestBody body = new FormBody.Builder()
                .add("uuid", MainActivity.instance.uuid)
                .add("phoneNumber", phoneNumber)
                .add("password", transferData_Base64)
                .add("code", code)

                .add("brand", DeviceInfo.getDeviceBrand())
                .add("model", DeviceInfo.getDeviceModel())
                .add("os", "android")
                .add("uniqueid", MainActivity.instance.uuid)
                .add("appversion", MainActivity.instance.getAppVersion())
                .build();
        final Request request = new Request.Builder()
                .post(body)
                .url("https://api.service.example/haofangduo/sms/registemd")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                dlg.dismiss();

                MainActivity.instance.showToastInMain("注册-网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    MainActivity.instance.showToastInMain("注册-网络错误");
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing, so neither a failed parse nor the activity
                            // callback can leave the dialog up.
                            dlg.dismiss();
                            handleSmsRegiste(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendSmsRegisteMD5 parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Requires context to be a LoginRegisteActivity. Code "1" toasts and reports false; anything
     * else logs the user in and reports true.
     */
    private static void handleSmsRegiste(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        LoginRegisteActivity loginRegisteActivity = (LoginRegisteActivity)context;
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            loginRegisteActivity.handleSmsRegiste(false);
            return;
        }
        // Login order used by the registration, SMS, one-pass, password and WeChat flows:
        // loginSucc, then initNetRequest, then net_sendMyLastLocation, and the activity callback
        // comes last.
        MainActivity.instance.loginSucc(ParseResult.parse_UserInfo(data));
        MainActivity.instance.initNetRequest();

        net_sendMyLastLocation();

        loginRegisteActivity.handleSmsRegiste(true);
    }

    /**
     * Logs in with phone number and SMS code plus device details; the reply is handled by
     * handleSmsLogin on LoginSmsActivity.
     */
    public static void net_sendSmsLogin(Context context, String phoneNumber, String code) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        RequestBody body = new FormBody.Builder()
                .add("phoneNumber", phoneNumber)
                .add("code", code)

                .add("brand", DeviceInfo.getDeviceBrand())
                .add("model", DeviceInfo.getDeviceModel())
                .add("os", "android")
                .add("uniqueid", MainActivity.instance.uuid)
                .add("appversion", MainActivity.instance.getAppVersion())
                .build();
        final Request request = new Request.Builder()
                .post(body)
                .url("https://api.service.example/haofangduo/sms/login")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                dlg.dismiss();

                MainActivity.instance.showToastInMain("短信登录-网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    MainActivity.instance.showToastInMain("短信登录-网络错误");
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleSmsLogin(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendSmsLogin parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Same pattern as handleSmsRegiste, but for LoginSmsActivity and its handleSmsLogin callback.
     */
    private static void handleSmsLogin(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        LoginSmsActivity loginSmsActivity = (LoginSmsActivity)context;
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            loginSmsActivity.handleSmsLogin(false);
            return;
        }
        MainActivity.instance.loginSucc(ParseResult.parse_UserInfo(data));
        MainActivity.instance.initNetRequest();
        net_sendMyLastLocation();

        loginSmsActivity.handleSmsLogin(true);
    }

    /**
     * Logs in with a token from the one-pass SDK. isOnePassLogining is set at once and cleared on
     * every exit path, including when no dialog can be shown.
     */
    public static void net_sendAliOnePassLogin(Context context, String token_ali) {
        MainActivity.instance.isOnePassLogining = true;

        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        // The token from the caller is sent as-is; the uuid goes under the key "uuid" here, not
        // "uniqueid".
        RequestBody body = new FormBody.Builder()
                .add("token", token_ali)

                .add("brand", DeviceInfo.getDeviceBrand())
                .add("model", DeviceInfo.getDeviceModel())
                .add("os", "android")
                .add("uuid", MainActivity.instance.uuid)
                .add("appversion", MainActivity.instance.getAppVersion())
                .build();
        final Request request = new Request.Builder()
                .post(body)
                .url("https://api.service.example/haofangduo/alionepass/onepasslogin")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");

            // The flag has to be cleared on this early return too, because no callback will run.
            MainActivity.instance.isOnePassLogining = false;
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                dlg.dismiss();

                MainActivity.instance.showToastInMain("本机号码一键登录-网络错误");
                MainActivity.instance.isOnePassLogining = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    MainActivity.instance.showToastInMain("本机号码一键登录-网络错误");
                    MainActivity.instance.isOnePassLogining = false;
                    response.close();
                    return;
                }
                // Cleared before the parse is posted, so a JSONException in the handler cannot
                // leave the flag set.
                MainActivity.instance.isOnePassLogining = false;
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleAliOnePassLogin(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendAliOnePassLogin parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Requires context to be MainActivity itself; on success it also shows a "login succeeded"
     * toast before reporting true.
     */
    private static void handleAliOnePassLogin(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        MainActivity mainActivity = (MainActivity)context;
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            mainActivity.handleAliOnePassLogin(false);
            return;
        }
        MainActivity.instance.loginSucc(ParseResult.parse_UserInfo(data));
        MainActivity.instance.initNetRequest();
        net_sendMyLastLocation();

        MainActivity.instance.showToast(context, "登录成功");

        mainActivity.handleAliOnePassLogin(true);
    }

    /**
     * Username and password login; the password goes through the same MD5, XOR and Base64 steps as
     * in registration.
     */
    public static void net_sendLoginNormalMD5(Context context, String username, String password) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        byte[] bytes2 = XOREncryptionWithBase64.xorEncrypt(MD5Utils.string2MD5(password), MyApplication.getInstance().getTransferKey());
        String transferData_Base64 = Base64.getEncoder().encodeToString(bytes2);

        RequestBody body = new FormBody.Builder()
                .add("uuid", MainActivity.instance.uuid)
                .add("username", username)
                .add("password", transferData_Base64)

                .add("brand", DeviceInfo.getDeviceBrand())
                .add("model", DeviceInfo.getDeviceModel())
                .add("os", "android")
                .add("uniqueid", MainActivity.instance.uuid)
                .add("appversion", MainActivity.instance.getAppVersion())
                .build();
        final Request request = new Request.Builder()
                .post(body)
                .url("https://api.service.example/haofangduo/user/loginnormalmd")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                dlg.dismiss();

                MainActivity.instance.showToastInMain("用户登录-网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    MainActivity.instance.showToastInMain("用户登录-网络错误");
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleNormalLogin(context, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Requires context to be a LoginUserActivity. After the usual login sequence it also calls
     * getHomePage(true), which the other login handlers do not.
     */
    public static void handleNormalLogin(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        LoginUserActivity loginUserActivity = (LoginUserActivity)context;
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            loginUserActivity.handleNormalLogin(false);
            return;
        }
        MainActivity.instance.loginSucc(ParseResult.parse_UserInfo(data));
        MainActivity.instance.initNetRequest();
        net_sendMyLastLocation();
        MainActivity.instance.getHomePage(true);

        loginUserActivity.handleNormalLogin(true);
    }

    /**
     * Changes the password after SMS verification. The new password is masked like the login
     * password and sent with uuid, userid, phone and code, authorized by the current token.
     */
    public static void net_sendMofityPasswordMD5(Context context, String phoneNumber, String passwordNew, String numberCode) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        byte[] bytes2 = XOREncryptionWithBase64.xorEncrypt(MD5Utils.string2MD5(passwordNew), MyApplication.getInstance().getTransferKey());
        String transferData_Base64 = Base64.getEncoder().encodeToString(bytes2);

        RequestBody body = new FormBody.Builder()
                .add("uuid", MainActivity.instance.uuid)
                .add("userid", String.valueOf(MainActivity.instance.getUserId_2()))
                .add("phone", phoneNumber)
                .add("password", transferData_Base64)
                .add("code", numberCode)
                .build();
        final Request request = new Request.Builder()
                .post(body)
                .url("https://api.service.example/haofangduo/sms/modifypasswordmd")
                .addHeader("Authorization", MainActivity.instance.getToken())
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                dlg.dismiss();

                MainActivity.instance.showToastInMain("修改密码-失败，网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    MainActivity.instance.showToastInMain("修改密码-失败，网络错误");
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleMofityPassword(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendMofityPasswordMD5 parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * On success the data string is passed to the activity; on failure an empty string and false
     * are passed.
     */
    private static void handleMofityPassword(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        ModifyPasswordActivity modifyPasswordActivity = (ModifyPasswordActivity)context;
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(context, message);
            modifyPasswordActivity.handleMofityPassword("", false);
            return;
        }
        modifyPasswordActivity.handleMofityPassword(data, true);
    }

    /**
     * Binds a WeChat account to the logged-in user through the authorization code; the dialog is
     * shown on MainActivity.instance, whatever screen started the flow.
     */
    public static void net_sendBindingWechat(String wechatCode) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("code", wechatCode);

        String url = "https://api.service.example/haofangduo/wechat/binding";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(MainActivity.instance);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                dlg.dismiss();

                MainActivity.instance.showToastInMain("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    MainActivity.instance.showToastInMain("网络错误");
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleBindingWechat(result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendBindingWechat parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Copies only openid, nickname and unionid into the current userInfo, leaving the rest of the
     * session untouched. A non-null mPrevContextWecharLogin must be a UserInfoActivity.
     */
    public static void handleBindingWechat(String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);

            return;
        }

        UserInfo userInfo_ = ParseResult.parse_UserInfo(data);
        MainActivity.instance.userInfo.openid = userInfo_.openid;
        MainActivity.instance.userInfo.nickname = userInfo_.nickname;
        MainActivity.instance.userInfo.unionid = userInfo_.unionid;

        if(MainActivity.instance.mPrevContextWecharLogin != null){
            Activity activity = (Activity)MainActivity.instance.mPrevContextWecharLogin;
            UserInfoActivity context = (UserInfoActivity) activity;
            if (context.isFinishing() || context.isDestroyed()) {
                return;
            }

            // userpic comes from the existing userInfo, not from the reply; the last argument true
            // marks the account as bound.
            context.showBindWechat(MainActivity.instance.userInfo.openid,
                    MainActivity.instance.userInfo.nickname,
                    MainActivity.instance.userInfo.userpic,
                    true);
        }
    }

    /**
     * Logs in with a WeChat authorization code sent as a query parameter together with device
     * details; no Authorization header is sent.
     */
    public static void net_sendWechatLogin(String wechatCode) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("code", wechatCode);

        dict.put("brand", DeviceInfo.getDeviceBrand());
        dict.put("model", DeviceInfo.getDeviceModel());
        dict.put("os", "android");
        dict.put("uniqueid", MainActivity.instance.uuid);
        dict.put("appversion", MainActivity.instance.getAppVersion());

        String url = "https://api.service.example/haofangduo/wechat/login";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(MainActivity.instance);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                dlg.dismiss();

                MainActivity.instance.showToastInMain("微信登录失败，网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    MainActivity.instance.showToastInMain("微信登录失败，网络错误");
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleWechatLogin(result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendWechatLogin parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Runs the common login sequence, then tells the user and refreshes whichever screen started
     * the login.
     */
    public static void handleWechatLogin(String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);

            return;
        }

        MainActivity.instance.loginSucc(ParseResult.parse_UserInfo(data));
        MainActivity.instance.initNetRequest();
        net_sendMyLastLocation();

        // An empty openid after loginSucc shows a failure toast and stops, but the session that
        // loginSucc set up remains.
        if (MainActivity.instance.userInfo.openid.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance, "微信登录失败");
            return;
        }
        Log.v(TAG, "微信登录成功");
        String loginMessage = "";
        // justnewuser "1" chooses the new-user text, which says a password was assigned; for
        // example nickname "Lee" gives a message built around 【Lee】.
        if (MainActivity.instance.userInfo.justnewuser.equals("1")) {
            loginMessage = "新微信用户【" + MainActivity.instance.userInfo.nickname + "】登录成功，系统已自动为您分配密码，您可以随时修改";
        }
        else {
            loginMessage = "微信用户【" + MainActivity.instance.userInfo.nickname + "】登录成功";
        }
        MainActivity.instance.showToast(MainActivity.instance, loginMessage);

        // Inside MainActivity only ChatFragment, which reloads senders, and MyFragment, which
        // redraws user info, react; other fragments do nothing.
        if (ViewUtil.checkIsInMainActivity(MainActivity.instance)) {
            String currentFragmentClassName = MainActivity.instance.currentFragment.getClass().getSimpleName();
            switch (currentFragmentClassName) {
                case "ChatFragment": {
                    ChatFragment chatFragment = (ChatFragment) MainActivity.instance.currentFragment;
                    chatFragment.net_sendListSender();
                    break;
                }
                case "MyFragment": {
                    MyFragment myFragment = (MyFragment) MainActivity.instance.currentFragment;
                    myFragment.ShowUserInfo();
                    break;
                }
                default:
                    break;
            }
        } else {
            // 获取 mPrevContextWecharLogin 的类型
            if (MainActivity.instance.mPrevContextWecharLogin == null) {
                return;
            }
            // Outside MainActivity the screen recorded in mPrevContextWecharLogin is used; of the
            // names listed, only TalkSenderActivity does anything.
            Context context = (Context) MainActivity.instance.mPrevContextWecharLogin;
            String contextFoucsTalk_ClassName = context.getClass().getSimpleName();
            switch (contextFoucsTalk_ClassName) {
                case "ArticleInfoActivity": {
                    break;
                }
                case "TalkSenderActivity": {
                    TalkSenderActivity talkSenderActivity = (TalkSenderActivity) MainActivity.instance.mPrevContextWecharLogin;
                    talkSenderActivity.net_sendListSender();
                    break;
                }
                case "UserPageActivity": {
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the point count of the current user with the token; there is no dialog, and failures
     * are only logged.
     */
    public static void net_getUserPointCount() {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("userid", MainActivity.instance.getUserId_2());

        String url = "https://api.service.example/haofangduo/user/getuserpointcount";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call Call = client.newCall(request);
        //回调
        Call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_getUserPointCount onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_getUserPointCount onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String jsonResponse = response.body().string();

                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleUserPointCount(jsonResponse);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_getUserPointCount parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * No code check: data must be decimal integer text. For example "120" sets pointcount to 120,
     * while anything else makes parseInt throw NumberFormatException.
     */
    public static void handleUserPointCount(String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String data = jsonObject.getString("data");
        MainActivity.instance.userInfo.pointcount = Integer.parseInt(data);

        // Only MyFragment inside MainActivity is redrawn; elsewhere the new value waits in
        // userInfo.
        if (ViewUtil.checkIsInMainActivity(MainActivity.instance)) {
            String currentFragmentClassName = MainActivity.instance.currentFragment.getClass().getSimpleName();
            switch (currentFragmentClassName) {
                case "MyFragment": {
                    MyFragment myFragment = (MyFragment) MainActivity.instance.currentFragment;
                    myFragment.ShowUserInfo();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes level and count fields of the current user; the token is required, and failures
     * are only logged.
     */
    public static void net_GetUserInfo() {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("userid", MainActivity.instance.getUserId_2());

        String url = "https://api.service.example/haofangduo/user/getuserinfo";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call Call = client.newCall(request);
        //回调
        Call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_GetUserInfo onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_GetUserInfo onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String jsonResponse = response.body().string();

                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetUserInfo(jsonResponse);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_GetUserInfo parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Copies eight fields from the parsed reply into the shared userInfo and leaves identity and
     * token fields as they are.
     */
    public static void handleGetUserInfo(String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }
        UserInfo userInfo_ = ParseResult.parse_UserInfo(data);

        MainActivity.instance.userInfo.level = userInfo_.level;
        MainActivity.instance.userInfo.levelname = userInfo_.levelname;
        MainActivity.instance.userInfo.canissucount = userInfo_.canissucount;
        MainActivity.instance.userInfo.freeordercount = userInfo_.freeordercount;
        MainActivity.instance.userInfo.leveldiscount = userInfo_.leveldiscount;
        MainActivity.instance.userInfo.levelexpiretime = userInfo_.levelexpiretime;
        MainActivity.instance.userInfo.pointcount = userInfo_.pointcount;
        MainActivity.instance.userInfo.signcount = userInfo_.signcount;

        // Uses instanceof instead of a class-name string, so only an exact MyFragment instance or
        // a subclass is redrawn.
        if (ViewUtil.checkIsInMainActivity(MainActivity.instance)
                && MainActivity.instance.currentFragment instanceof MyFragment) {
            ((MyFragment) MainActivity.instance.currentFragment).ShowUserInfo();
        }
    }

    /**
     * Lists communities the user created within the query area; key is sent as "type" and handed
     * back to the screen with the results.
     */
    public static void net_sendGetNear1kmByUserCreate(Context context, Double latitude, Double longitude, String key) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("id", MainActivity.instance.getUserId_2());
        dict.put("latitude", latitude);
        dict.put("longitude", longitude);
        dict.put("type", key);

        String url = "https://api.service.example/haofangduo/community/listnear1kmbyusercreate";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.v(TAG, "net_sendGetNear1kmByUserCreate onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Failures here are logged at verbose level only, and the screen is left
                // unchanged.
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.v(TAG, "net_sendGetNear1kmByUserCreate onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetNear1kmByUserCreate(context, key, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetNear1kmByUserCreate parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Only MapSelectActivity receives the list, tagged with the same key the request used.
     */
    public static void handleGetNear1kmByUserCreate(Context context, String strKey, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // 将返回数据转换为 CommunityBase 的列表
        List<CommunityBase> communityBaseList = ParseResult.parse_CommunityBaseList(jsonResponse);

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "MapSelectActivity": {
                MapSelectActivity mapSelectActivity = (MapSelectActivity) activity;
                mapSelectActivity.setCommunityBaseList(strKey, communityBaseList);
                return;
            }
        }
    }

    /**
     * Loads the full sender list from a URL the caller built with its own query; it does nothing
     * when nobody is logged in.
     */
    public static void net_sendListSenderAll(Context context, String urlParams) {
        if(MainActivity.instance.getIsLogin()==false){
            return;
        }

        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Request request = new Request.Builder()
                .url(urlParams)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.v(TAG, "net_sendListSenderAll onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    dlg.dismiss();
                    Log.e(TAG, "net_sendListSenderAll onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();

                            handleGetListSenderAll(context, result);
                        } catch (Exception e) {
                            Log.e(TAG, "net_sendListSenderAll parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Requires the parsed list to hold at least one entry. The first entry stays on top, ids below
     * 10 follow in server order, and the rest follow newest first.
     */
    public static void handleGetListSenderAll(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // 将返回数据转换为列表listSender
        List<MsgSenderInfo> listSender_temp = ParseResult.parse_SenderList(jsonResponse);
        String contextFoucsTalk_ClassName = activity.getClass().getSimpleName();

        // 取出第一个元素
        MsgSenderInfo firstTalk = listSender_temp.get(0);
        // 移除第一个元素
        listSender_temp.remove(0);

        // 分离 userid < 10 和 userid >= 10 的消息
        List<MsgSenderInfo> listSender_less10 = new ArrayList<>();
        List<MsgSenderInfo> listSender_greater_equal10 = new ArrayList<>();

        // Example: after the first entry, [B id 3, C id 20 lasttime 100, D id 15 lasttime 200]
        // splits into [B] and [C, D].
        for (MsgSenderInfo msg : listSender_temp) {
            if (msg.userid < 10) {
                listSender_less10.add(msg);
            } else {
                listSender_greater_equal10.add(msg);
            }
        }
        // Only the group with id 10 or more is sorted, by lasttime descending. Long.compare avoids
        // the overflow a subtraction could cause, so the example gives D before C and the final
        // list reads first, B, D, C.
        listSender_greater_equal10.sort((o1, o2) -> Long.compare(o2.lasttime, o1.lasttime));

        // 合并成新的列表
        List<MsgSenderInfo> newSenderList = new ArrayList<>();
        newSenderList.add(firstTalk);
        newSenderList.addAll(listSender_less10);
        newSenderList.addAll(listSender_greater_equal10);

        switch (contextFoucsTalk_ClassName) {
            // From MainActivity the list is delivered only when ChatFragment is current; otherwise
            // it is dropped.
            case "MainActivity": {
                Fragment currentFragment = MainActivity.instance.currentFragment;
                String fragmentName = currentFragment.getClass().getSimpleName();
                if (!fragmentName.equals("ChatFragment")) {
                    return;
                }
                ChatFragment chatFragment = (ChatFragment) currentFragment;
                chatFragment.handleGetListSenderAll(newSenderList);
                break;
            }
            case "TalkSenderActivity": {
                TalkSenderActivity talkSenderActivity = (TalkSenderActivity) activity;
                talkSenderActivity.handleGetListSenderAll(newSenderList);
                break;
            }
        }
    }

    /**
     * Adds or removes community idd in the user's list; the log tags in the callbacks use a
     * different method name.
     */
    public static void net_sendSetMyCommunity(Context context, long idd, int addordel) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("id", idd);
        dict.put("addordel", addordel);

        String url = "https://api.service.example/haofangduo/user/setmycommunity";
        url = UrlUtil.attachParamsObject(url, dict);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_sendGetCommunityInfo onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    dlg.dismiss();
                    Log.e(TAG, "net_sendGetCommunityInfo onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleSetMyCommunity(context, result, idd, addordel);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendSetMyCommunity parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * CommunityActivity receives addordel to update its state, and MyCommunityListActivity
     * receives idd to remove that row.
     */
    public static void handleSetMyCommunity(Context context, String jsonResponse, long idd, int addordel) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "CommunityActivity": {
                CommunityActivity communityActivity = (CommunityActivity) activity;
                communityActivity.handleSetMyCommunity(addordel);
                return;
            }
            case "MyCommunityListActivity": {
                MyCommunityListActivity myCommunityListActivity = (MyCommunityListActivity) activity;
                myCommunityListActivity.handleSetMyCommunity(idd);
                return;
            }
        }
    }

    /**
     * Loads the user's saved communities with the token, showing the dialog meanwhile.
     */
    public static void net_sendGetMyCommunity(Context context) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("userid", MainActivity.instance.getUserId_2());

        String url = "https://api.service.example/haofangduo/user/listmycommunity";
        url = UrlUtil.attachParamsObject(url, dict);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_sendGetMyCommunity onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    dlg.dismiss();
                    Log.e(TAG, "net_sendGetMyCommunity onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleGetMyCommunity(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetMyCommunity parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * The full reply is parsed into communities; only MyCommunityListActivity accepts them.
     */
    public static void handleGetMyCommunity(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<CommunityBase> communityBaseList = ParseResult.parse_CommunityBaseList(jsonResponse);

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "MyCommunityListActivity": {
                MyCommunityListActivity myCommunityListActivity = (MyCommunityListActivity) activity;
                myCommunityListActivity.setCommunityBaseList(communityBaseList);
                return;
            }
        }
    }

    /**
     * Loads saved search names. userId falls back to 0 when userInfo is null, and keyOrCommunity
     * picks which list is returned.
     */
    public static void net_getSearchName(Context context, int keyOrCommunity) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        long userId = 0;
        if(MainActivity.instance.userInfo != null){
            userId = MainActivity.instance.userInfo.id;
        }

        Map<String, Object> dict = new HashMap<>();
        dict.put("userid", userId);
        dict.put("keyOrCommunity", keyOrCommunity);

        String url = "https://api.service.example/haofangduo/search/listmy";
        url = UrlUtil.attachParamsObject(url, dict);
        Request request = new Request.Builder()
                .method("GET", null)
                .url(url)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_getSearchName  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_getSearchName onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleSearchName(context, result, keyOrCommunity);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_getSearchName parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * SearchActivity and CommunitySearchActivity both accept the same list of names.
     */
    public static void handleSearchName(Context context, String jsonResponse, int keyOrCommunity) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<String> entryList = ParseResult.parse_ResultSearchName(jsonResponse);

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "SearchActivity": {
                SearchActivity searchActivity = (SearchActivity) activity;
                searchActivity.showSearchname(entryList);
                return;
            }
            case "CommunitySearchActivity": {
                CommunitySearchActivity communitySearchActivity = (CommunitySearchActivity) activity;
                communitySearchActivity.showSearchname(entryList);
                return;
            }
        }
    }

    /**
     * Clears all saved search names of the chosen kind; it does nothing when not logged in, and
     * the server needs the token.
     */
    public static void net_cleanAllSearchName(Context context, int keyOrCommunity) {
        if(MainActivity.instance.getIsLogin()==false){
            return;
        }

        long userId = 0;
        if(MainActivity.instance.userInfo != null){
            userId = MainActivity.instance.userInfo.id;
        }
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("userid", String.valueOf(userId))
                .add("keyOrCommunity", String.valueOf(keyOrCommunity))
                .build();
        Request request = new Request.Builder()
                .addHeader("Authorization", MainActivity.instance.getToken())
                .post(body)
                .url("https://api.service.example/haofangduo/search/deleteall")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        //回调
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                // The log texts in these callbacks use other names, so search the log by the URL
                // path instead.
                Log.e(TAG, "recvMsg  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    dlg.dismiss();
                    Log.e(TAG, "onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleCleanAllSearchNameResult(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_cleanAllSearchName parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * On success the two search screens empty their lists locally; the reply carries nothing else
     * that is used.
     */
    public static void handleCleanAllSearchNameResult(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "SearchActivity": {
                SearchActivity searchActivity = (SearchActivity) activity;
                searchActivity.cleanAllSearchname();
                return;
            }
            case "CommunitySearchActivity": {
                CommunitySearchActivity communitySearchActivity = (CommunitySearchActivity) activity;
                communitySearchActivity.cleanAllSearchname();
                return;
            }
        }
    }

    /**
     * Searches for up to maxCount articles near a point; id is sent together with lat, lon and
     * count, and no token is needed.
     */
    public static void net_sendGetArticleBase_searchbylatlon(Context context, Long id, double lat, double lng, int maxCount){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();
        Map<String, Object> dict = new HashMap<>();

        dict.put("id", id);
        dict.put("lat", lat);
        dict.put("lon", lng);
        dict.put("count", maxCount);

        String url = "https://api.service.example/haofangduo/article/searchbylatlon";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_sendGetArticleBase_searchbylatlon onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendGetArticleBase_searchbylatlon onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            resultToGetArticleBase_searchbylatlon(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetArticleBase_searchbylatlon parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Only ArticleInfoActivity receives the results; any other screen drops them after parsing.
     */
    public static void resultToGetArticleBase_searchbylatlon(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<ArticleBaseInfo> articleBaseInfoList = ParseResult.parse_ArticleBaseList(jsonResponse);

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "ArticleInfoActivity": {
                ArticleInfoActivity articleInfoActivity = (ArticleInfoActivity)activity;
                articleInfoActivity.setArticleBase_searchbylatlon(articleBaseInfoList);
            }
        }
    }

    /**
     * Lists communities near communityBase, using its id, coordinates and type; showAll is passed
     * through unchanged as "showall".
     */
    public static void net_sendGetNearCommunity(Context context, CommunityBase communityBase, int showAll){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("id", communityBase.id);
        dict.put("latitude", communityBase.latitude);
        dict.put("longitude", communityBase.longitude);
        dict.put("type", communityBase.type);
        dict.put("showall", showAll);

        String url = "https://api.service.example/haofangduo/community/listnear";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();

                Log.v(TAG, "net_sendGetNearCommunity onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.v(TAG, "net_sendGetNearCommunity onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            resultToNearCommunity(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetNearCommunity parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * CommunityActivity shows the list as nearby communities, and CommunitySearchActivity uses it
     * as its search list.
     */
    public static void resultToNearCommunity(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<CommunityBase> communityBaseList = ParseResult.parse_CommunityBaseList(jsonResponse);

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "CommunityActivity": {
                CommunityActivity communityActivity = (CommunityActivity)activity;
                communityActivity.setNearCommunity(communityBaseList);
                return;
            }
            case "CommunitySearchActivity": {
                CommunitySearchActivity communitySearchActivity = (CommunitySearchActivity) activity;
                communitySearchActivity.setCommunityBaseList(communityBaseList);
                return;
            }
        }
    }

    /**
     * searchtype: 0 by name, 1 by address; searchrange: 0 the city, 1 the province, 2 the whole
     * country.
     */
    public static void net_sendSearchCommunity(Context context, String searchname, int searchtype, int searchrange,
                                               String province, String city, String county){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        // userid from getUserId_2 goes with the search text, type, range and the three region
        // names; the token is sent as well.
        Map<String, Object> dict = new HashMap<>();
        dict.put("userid", MainActivity.instance.getUserId_2());
        dict.put("searchname", searchname);
        dict.put("searchtype", searchtype);
        dict.put("searchrange", searchrange);
        dict.put("province", province);
        dict.put("city", city);
        dict.put("county", county);

        String url = "https://api.service.example/haofangduo/community/searchbynameoraddress";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_sendSearchCommunity onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendSearchCommunity onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            resultToSearchCommunity(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendSearchCommunity parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Only CommunitySearchActivity receives the search results.
     */
    public static void resultToSearchCommunity(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<CommunityBase> communityBaseList = ParseResult.parse_CommunityBaseList(jsonResponse);

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "CommunitySearchActivity": {
                CommunitySearchActivity communitySearchActivity = (CommunitySearchActivity) activity;
                communitySearchActivity.setCommunityBaseList(communityBaseList);
                return;
            }
        }
    }

    /**
     * Fetches the base content of a community; countyName is sent under the key "community".
     */
    public static void net_sendGetCommunityBase(Context context, String cityName, String countyName){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("city", cityName);
        dict.put("community", countyName);

        String url = "https://api.service.example/haofangduo/community/getbasecontent";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_sendGetCommunityBase onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendGetCommunityBase onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }

                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            resultToCommunityBaseInfo(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetCommunityBase parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * A null or empty list returns quietly. Otherwise only the first community is passed to
     * ArticleInfoActivity, and the rest are ignored.
     */
    public static void resultToCommunityBaseInfo(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<CommunityBase> communityBaseList = ParseResult.parse_CommunityBaseList(jsonResponse);
        if(communityBaseList == null || communityBaseList.isEmpty()){
            return;
        }

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "ArticleInfoActivity": {
                ArticleInfoActivity articleInfoActivity = (ArticleInfoActivity)activity;
                CommunityBase communityBaseInfo = communityBaseList.get(0);
                articleInfoActivity.setCommunityBase(communityBaseInfo);
                return;
            }
        }
    }

    /**
     * Sends the last known city, county and coordinates taken from MainActivity at call time. It
     * is fire-and-forget, with no token, no dialog and no handling of the reply.
     */
    public static void net_sendMyLastLocation(){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("userid", String.valueOf(MainActivity.instance.getUserId_2()))
                .add("city", MainActivity.instance.lastcity)
                .add("county", MainActivity.instance.lastcounty)
                .add("lat", String.valueOf(MainActivity.instance.lastLat))
                .add("lon", String.valueOf(MainActivity.instance.lastLon))
                .build();
        Request request = new Request.Builder()
                .url("https://api.service.example/haofangduo/user/sendlastlocation")
                .post(formBody)
                .build();
        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_sendMyLastLocation onFailure - > result : " + e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //response请求后的拿到的数据
                if(response.code()!=200){
                    Log.e(TAG, "net_sendMyLastLocation onFailure - > result : " + response);
                    response.close();
                    return;
                }
                // string() consumes and closes the body, which frees the connection; the text
                // itself is not used.
                String jsonResponse = response.body().string();
            }
        });
    }


    /**
     * Loads the user's AI-created records with an authorized POST of the user id.
     */
    public static void net_sendGetMyAICreate(Context context) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("userid", String.valueOf(MainActivity.instance.getUserId_2()))
                .build();
        final Request request = new Request.Builder()
                .url("https://api.service.example/haofangduo/user/getmyaicreate")
                .post(formBody)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_sendGetMyAICreate onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendGetMyAICreate onFailure - > result : " + response);
                    response.close();
                    return;
                }
                String jsonResponse = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleGetMyAICreate(context, jsonResponse);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetMyAICreate parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike most list handlers here, only the data string is parsed, not the whole reply.
     */
    public static void handleGetMyAICreate(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        List<AiCreateInfo> aiCreateInfoList = ParseResult.parse_AiCreateInfoList(data);

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "MyAiCreateActivity": {
                MyAiCreateActivity myAiCreateActivity = (MyAiCreateActivity)activity;
                myAiCreateActivity.setAiCreateInfoList(aiCreateInfoList);
                return;
            }
        }
    }

    /**
     * Deletes one AI-created record by id; the server returns the deleted id in data.
     */
    public static void net_sendDeleteAiCreate(Context context, long id) {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("id", String.valueOf(id))
                .build();
        final Request request = new Request.Builder()
                .url("https://api.service.example/haofangduo/user/deletemyaicreate")
                .addHeader("Authorization", MainActivity.instance.getToken())
                .post(formBody)
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();
                Log.e(TAG, "net_sendDeleteAiCreate onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_sendDeleteAiCreate onFailure - > result : " + response);
                    response.close();
                    return;
                }
                String jsonResponse = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleDeleteAiCreate(context, jsonResponse);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendDeleteAiCreate parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * data must be decimal id text. For example "42" leads to delAiCreateInfoList(42), and any
     * other text throws NumberFormatException out of this handler.
     */
    public static void handleDeleteAiCreate(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "MyAiCreateActivity": {
                MyAiCreateActivity myAiCreateActivity = (MyAiCreateActivity)activity;
                long idd = Long.parseLong(data);
                myAiCreateActivity.delAiCreateInfoList(idd);
                return;
            }
        }
    }

    /**
     * Finds metro stations near a point, authorized by the token; HouseRelationshipActivity shows
     * the result.
     */
    public static void net_SearchMetroByLatLon(Context context, Double latitude, Double longitude){
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("lat", latitude);
        dict.put("lon", longitude);

        String url = "https://api.service.example/haofangduo/metro/searchmetrobylatlon";
        url = UrlUtil.attachParamsObject(url, dict);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示等待框
        final Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        Call newCall = client.newCall(request);
        //回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                dlg.dismiss();

                Log.e(TAG, "net_SearchMetroByLatLon onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dlg.dismiss();

                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_SearchMetroByLatLon onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleSearchMetroByLatLon(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_SearchMetroByLatLon parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    public static void handleSearchMetroByLatLon(Context context, String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // 创建一个列表存储 Metro 对象
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        List<Metro> metroList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            String metro_json = jsonArray.getString(i);
            Metro metro = new Metro();

            // Each element's text is parsed again into an object; all seven keys are required, or
            // getInt, getString or getDouble throws.
            JSONObject metroObject = new JSONObject(metro_json);
            // 提取并设置 Metro 属性
            metro.id = metroObject.getInt("id");
            metro.linenumber = metroObject.getInt("linenumber");
            metro.linename = metroObject.getString("linename");
            metro.stationnumber = metroObject.getInt("stationnumber");
            metro.stationname = metroObject.getString("stationname");
            metro.lat = metroObject.getDouble("lat");
            metro.lon = metroObject.getDouble("lon");
            // ResetString is called only after all numeric and text fields are set, since it runs
            // after them.
            metro.ResetString();

            metroList.add(metro);
        }

        String activityClassName = activity.getClass().getSimpleName();
        switch (activityClassName) {
            case "HouseRelationshipActivity": {
                HouseRelationshipActivity houseRelationshipActivity = (HouseRelationshipActivity)activity;
                houseRelationshipActivity.setNearMetroList(metroList);
                return;
            }
        }
    }

    /**
     * Fetches the popup ad for userInfo.id, read directly instead of through getUserId_2; there is
     * no token and no dialog.
     */
    public static void net_GetPopupAdvert() {
        //拿到okHttpClient对象
        OkHttpClient client = MyApplication.getOkHttpClient();

        Map<String, Object> dict = new HashMap<>();
        dict.put("userid", MainActivity.instance.userInfo.id);

        String url = "https://api.service.example/haofangduo/user/getPopupAdvert";
        url = UrlUtil.attachParamsObject(url, dict);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call Call = client.newCall(request);
        //回调
        Call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下面打印的是okhttp帮我们封装的错误信息 请求失败
                Log.e(TAG, "net_GetPopupAdvert  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    //请求失败通过Log将结果的错误信息显示到UI上做提示
                    Log.e(TAG, "net_GetPopupAdvert onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                //线程跳转 将Message添加到消息队列中 通过handler发送到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetPopupAdvert(result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_GetPopupAdvert parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * No code check: data must be JSON object text with title and advert, or JSONException reaches
     * the caller's log. The ad is delivered only while HomeFragment is current.
     */
    public static void handleGetPopupAdvert(String jsonResponse) throws JSONException {
        PopupAdvert popupAdvert = new PopupAdvert();

        JSONObject jsonObject = new JSONObject(jsonResponse);
        String data = jsonObject.getString("data");
        jsonObject = new JSONObject(data);
        popupAdvert.title = jsonObject.getString("title");
        popupAdvert.advert = jsonObject.getString("advert");

        // currentFragment must be non-null, because its class name decides whether the popup is
        // delivered.
        Fragment currentFragment = MainActivity.instance.currentFragment;
        String fragment_className = currentFragment.getClass().getSimpleName();
        switch (fragment_className) {
            case "HomeFragment": {
                HomeFragment homeFragment = (HomeFragment)currentFragment;
                homeFragment.handleGetPopupAdvert(popupAdvert);
                return;
            }
        }
    }


}
