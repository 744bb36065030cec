/*
 * Screen for deleting the signed-in account, driven by the shared user data on
 * MainActivity.instance. controlShow adapts the form once at creation: accounts without a user
 * name confirm with the first 6 characters of their WeChat openid, others with phone plus SMS
 * code. The SMS button starts a 60-second countdown whose Timer thread only changes count and
 * posts label updates to the main looper. The remove button validates the form against the stored
 * user info, then posts it with a waiting dialog. The response is parsed on the main thread, and
 * success clears login state and closes the screen.
 */
package com.example.haoduofang.ui.my;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.DeviceInfo;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ViewUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRemoveActivity extends AppCompatActivity  implements View.OnClickListener{
    private static final String TAG = "UserRemoveActivity";
    EditText etUsername,etSms,etNickname;
    /**
     * Created for each SMS request; cancelled and nulled when the countdown reaches zero or in
     * onDestroy.
     */
    Timer timer;
    /**
     * Seconds left in the SMS countdown: set to 60 on request and lowered once per tick by
     * countTimer.
     */
    int count=0;
    Button tbnGetSms;
    CheckBox cbAgreeRemove;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_remove);
        AndroidBug5497Workaround.assistActivity(this);
        etUsername=findViewById(R.id.et_phone);
        etSms=findViewById(R.id.et_sms);
        etNickname=findViewById(R.id.et_nickname);
        tbnGetSms=findViewById(R.id.bt_get_sms);
        cbAgreeRemove=findViewById(R.id.cb_agree_remove);

        tbnGetSms.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_remove_button).setOnClickListener(this);

        // Runs after the views are bound because it looks them up and changes their text and
        // visibility.
        controlShow();
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
    //点击空白收回虚拟键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press starts the keyboard check, and the event is then passed on normally so the
        // touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewUtil.isShouldHideInput(v,  ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(UserRemoveActivity.this.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent( ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only when no view in the window consumed a non-down event.
        return onTouchEvent(ev);
    }

    private void controlShow(){
        // No user name means a WeChat-only account: the phone field is relabelled to take the
        // openid prefix and the SMS row is hidden.
        if( MainActivity.instance.userInfo.username.isEmpty()) {
            TextView tv1 = findViewById(R.id.tv_username_note);
            tv1.setText("输入微信前6位(上一页显示):");

            findViewById(R.id.ll_sms).setVisibility(View.GONE);
        }
        // With the row hidden, onClick's nickname equality check passes only if the hidden field's
        // text equals the empty nickname.
        if( MainActivity.instance.userInfo.nickname.isEmpty()){
            findViewById(R.id.ll_nickname).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the Timer's background thread, so every view change is posted to the main looper.
     * Example: count starts at 60, the first tick after 1 s shows 59, and the 60th tick reaches 0,
     * which stops the timer and restores the button.
     */
    public void countTimer(){
        count--;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ((Button)findViewById(R.id.bt_get_sms)).setText("获取验证码("+String.valueOf(count)+")");
            }
        });
        // The "(0)" label posted above is replaced by the plain label posted here, in posting
        // order.
        if( count ==0){
            if (timer != null){
                timer.cancel();
            }
            timer = null;
            count =0;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    ((Button)findViewById(R.id.bt_get_sms)).setText("获取验证码");
                    findViewById(R.id.bt_get_sms).setEnabled(true);
                }
            });
        }
    }

    /**
     * String.valueOf turns a null argument into the text "null", so a field is never left out of
     * the form.
     */
    public void net_sendRemoveuser(String openid,String phone, String code) {
        OkHttpClient okHttpClient = MyApplication.getLongTimeoutOkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("openid", String.valueOf(openid))
                .add("phone", String.valueOf(phone))
                .add("code", String.valueOf(code))
                .add("brand", DeviceInfo.getDeviceBrand())
                .add("model", DeviceInfo.getDeviceModel())
                .add("os", "android")
                .add("uniqueid", MainActivity.instance.uuid)
                .add("appversion", MainActivity.instance.getAppVersion())
                .build();
        Request request = new Request.Builder()
                .url("https://api.example/haofangduo/user/removeuser")
                .addHeader("Authorization", MainActivity.instance.getToken())
                .post(body).build();
        Log.v(TAG, "net_sendRemoveuser start ...");
        Dialog dlg=MainActivity.instance.showNetWaiting(this);
        // Without a dialog the request is not sent at all.
        if( dlg == null) {
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_sendRemoveuser  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code=response.code();
                if( code !=200){
                    // Closing releases the connection since the body is never read on this path.
                    response.close();
                    dlg.dismiss();
                    Log.e(TAG, "net_sendRemoveuser onResponse -> result 失败: " + response);
                }else {

                    // The body is read here on the callback thread; only the parsing and UI work
                    // are moved to the main thread.
                    String result=response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                // Moved to the main thread because it shows toasts, changes
                                // MainActivity state and finishes the activity. The dialog is
                                // closed whether parsing succeeds or throws.
                                handleRemoveuser(result);
                                dlg.dismiss();
                            } catch (Exception e){
                                dlg.dismiss();
                                Log.e(TAG, "net_sendRemoveuser handle -> result : " + e.toString());
                            }
                        }
                    });
                }
            }
        });
    }

    public void handleRemoveuser(String result) throws JSONException {
        JSONObject jObject = new JSONObject(result);
        String code =jObject.getString("code");
        // Read before the branch, so a reply without "data" throws JSONException even when code is
        // "1".
        String data=jObject.getString("data");
        // Code "1" is treated as refusal and its message is shown. Any other code counts as a
        // completed removal.
        if( code.equals("1")){
            String message=jObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
        }else{
            // 清除本地缓存，强制登录
            MainActivity.instance.isLogined = false;
            MainActivity.instance.userInfo.init();
            MainActivity.instance.saveToken();
            MainActivity.instance.saveWechatOpenId();
            if (MainActivity.instance.webSocketClient != null) {
                // The socket is stopped before the reference is dropped.
                MainActivity.instance.webSocketClient.stop();
            }
            MainActivity.instance.webSocketClient = null;

            finish();
            // Shown on the saved login context, since this activity is already finishing.
            MainActivity.instance.MessageBox(MainActivity.instance.mPrevContextWecharLogin,"通知",data,true);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String phone;
        String nickname;
        String sms;
        if (id == R.id.bt_get_sms) {
            phone=etUsername.getText().toString();
            // The phone checks apply only to accounts that have a user name. Otherwise the field's
            // text is sent unchecked.
            if( !MainActivity.instance.userInfo.username.isEmpty()){
                if( !FormatUtil.isValidPhoneNumber(phone)){
                    MainActivity.instance.showToast(this,"手机号码不规范");
                    return;
                }
                if( !MainActivity.instance.userInfo.username.equals(phone)){
                    MainActivity.instance.showToast(this,"手机号码非本次登录号码");
                    return;
                }
            }
            if( !cbAgreeRemove.isChecked()){
                MainActivity.instance.showToast(this,"请先勾选同意注销协议框，然后再点击【注销用户】");
                return;
            }

            // The request is sent first, then the button is disabled for the countdown.
            NetHandle.net_sendGetSms2(this,phone);
            timer = new Timer();

            TimerTask task = new TimerTask() {
                public void run() {
                    countTimer();
                }
            };
            count=60;
            ((Button)findViewById(R.id.bt_get_sms)).setText("获取验证码("+String.valueOf(count)+")");
            findViewById(R.id.bt_get_sms).setEnabled(false);

            // First tick after one second, then every second, so the label counts down from 60 to
            // 0 in about a minute.
            timer.schedule(task, 1000, 1000);

        } else if (id == R.id.btn_remove_button) {
            // Checks run in order: phone format, match with the signed-in number, nickname,
            // agreement box, code length, openid prefix. The first failure shows a toast and
            // stops.
            phone=etUsername.getText().toString();
            nickname=etNickname.getText().toString();
            sms=etSms.getText().toString();
            if( !MainActivity.instance.userInfo.username.isEmpty()){
                if( !FormatUtil.isValidPhoneNumber(phone)){
                    MainActivity.instance.showToast(this,"手机号码不规范");
                    return;
                }
                if( !MainActivity.instance.userInfo.username.equals(phone)){
                    MainActivity.instance.showToast(this,"手机号码非本次登录号码");
                    return;
                }
            }
            if( ! MainActivity.instance.userInfo.nickname.equals(nickname)){
                MainActivity.instance.showToast(this,"用户昵称不正确");
                return;
            }
            if( ! cbAgreeRemove.isChecked()){
                MainActivity.instance.showToast(this,"请先勾选同意注销协议框，然后再点击【注销用户】");
                return;
            }
            if( !MainActivity.instance.userInfo.username.isEmpty() ){
                // Only too-short codes are rejected here. WeChat-only accounts send the empty
                // code.
                if( sms.length()<6){
                    MainActivity.instance.showToast(this,"验证码长度错误，长度必须为6位");
                    return;
                }
            }
            // Only an account without a user name is checked by its WeChat prefix (no SMS code).
            if( MainActivity.instance.userInfo.username.isEmpty() && !MainActivity.instance.userInfo.openid.isEmpty() ){
                // Example: for an openid beginning "abc123", the field must contain exactly
                // "abc123".
                if( !MainActivity.instance.userInfo.openid.substring(0, 6).equals(phone)){
                    MainActivity.instance.showToast(this,"微信号前6位错误");
                    return;
                }
            }
            net_sendRemoveuser(MainActivity.instance.getOpenId(),phone,sms);
            // The notice appears as soon as the request has been started, before any reply.
            findViewById(R.id.tv_remove_handle).setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Each of the three fields gives up the keyboard when the screen is paused.
        ViewUtil.hideOneInputMethod(this,etUsername);
        ViewUtil.hideOneInputMethod(this,etSms);
        ViewUtil.hideOneInputMethod(this,etNickname);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, so countTimer no longer posts updates to this activity after it is
        // destroyed.
        if (timer != null){
            timer.cancel();
        }
        timer = null;
    }
}
