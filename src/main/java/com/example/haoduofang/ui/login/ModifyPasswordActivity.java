/*
 * Lets a logged-in user set a password, or set a username and password together when no username
 * is stored; a user id of 0 closes the screen at once. The get-code button checks the phone and
 * both password entries, requests an SMS code through NetHandle, and starts a 60-second Timer
 * countdown that keeps the button disabled. countTimer runs on the Timer thread and posts every UI
 * change to the main looper. The modify button checks all four fields and sends the request. On
 * success, handleMofityPassword saves the new username when needed and closes the screen after one
 * second.
 */
package com.example.haoduofang.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.HideTextWatcher;
import com.example.haoduofang.util.ViewUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户登录后 修改密码
 */
public class ModifyPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Lets the anonymous classes and toasts refer to the activity.
     */
    Context context = this;
    /**
     * Non-null only while a countdown runs; countTimer clears it at zero and onDestroy cancels it.
     */
    Timer timer = null;
    /**
     * Seconds left in the countdown: set to 60 by the get-code button and decremented once per
     * second by countTimer.
     */
    int count=0;
    /**
     * Also decides whether the phone is sent with the modify request and whether
     * handleMofityPassword stores it as the username.
     */
    boolean onlyPassword = true; //true表示只设置密码  false表示同时设置用户名和密码

    EditText etPhone;
    EditText etSms;
    EditText etPassword;
    EditText etPasswordRepeat;
    Button btnGetSmsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_modify_password);

        // Returning here skips all remaining setup, so no listeners or fields are initialised on
        // an activity that is finishing.
        if(MainActivity.instance.getUserId_2()==0){
            finish();
            return;
        }

        AndroidBug5497Workaround.assistActivity(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_modify).setOnClickListener(this);
        findViewById(R.id.bt_get_sms).setOnClickListener(this);

        etPhone = (EditText) this.findViewById(R.id.et_phone);
        etSms = (EditText) this.findViewById(R.id.et_sms);
        etPassword = (EditText) this.findViewById(R.id.et_password);
        etPasswordRepeat = (EditText) this.findViewById(R.id.et_password_repeat);
        btnGetSmsButton = (Button) this.findViewById(R.id.bt_get_sms);

        //如果已经登录过 就显示登录过的手机号码 且不能编辑    如果没有登录过 就允许编辑
        if(!MainActivity.instance.userInfo.username.isEmpty()) {
            etPhone.setText(MainActivity.instance.userInfo.username);
            // With a stored username, the phone is fixed to that value and the modify request
            // sends an empty phone; otherwise the user types a phone and it is sent.
            etPhone.setEnabled(false);
            onlyPassword = true;

            TextView pagetitle = (TextView) findViewById(R.id.tv_pagetitle);
            pagetitle.setText("设置密码");

        }else{
            etPhone.setEnabled(true);
            onlyPassword = false;

            TextView pagetitle = (TextView) findViewById(R.id.tv_pagetitle);
            pagetitle.setText("设置用户名和密码");
        }




        // Both password fields use a digit keypad and mask their input.
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPasswordRepeat.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

            //密码修改
        etSms.addTextChangedListener(new HideTextWatcher(this, etSms, 6));
        etPassword.addTextChangedListener(new HideTextWatcher(this, etPassword, 6));
        etPasswordRepeat.addTextChangedListener(new HideTextWatcher(this, etPasswordRepeat, 6));

        //按系统栏大小设置内边距
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on ACTION_DOWN when ViewUtil.isShouldHideInput says so; other actions
        // follow the window-then-onTouchEvent order that Activity uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewUtil.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Runs on the Timer's background thread once per second, so the button is changed only through
     * posts to the main looper. Trace: count starts at 60, and the first tick, one second after
     * scheduling, shows 59. The sixtieth tick reaches 0, posts "(0)" and then the plain label with
     * the button re-enabled, and cancels the timer.
     */
    public void countTimer(){
        count--;
        // The Runnable reads count when it runs on the main thread, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                btnGetSmsButton.setText("获取验证码("+String.valueOf(count)+")");

            }
        });

        if(count==0){
            if(timer!=null){
                // Cancelling from inside the running task is allowed; no further ticks follow.
                timer.cancel();
            }
            timer = null;
            count = 0;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    btnGetSmsButton.setText("获取验证码");

                    // Looks up the same view that btnGetSmsButton already holds.
                    Button b = findViewById(R.id.bt_get_sms);
                    b.setEnabled(true);

                }
            });
        }

    }

    //修改密码结果
    public void handleMofityPassword(String passwordMD5, boolean succ){
        // Only success is acted on; when succ is false this method does nothing.
        if(succ){
            // 同时设置了用户名（微信账号）：本地登录信息随之更新
            if(!onlyPassword){
                // Runs only when username and password were set together: the typed phone becomes
                // the local username and is persisted through saveToken.
                MainActivity.instance.setUsername(etPhone.getText().toString());
                MainActivity.instance.saveToken();
            }

            MainActivity.instance.showToastShort(context, "修改成功，1秒钟自动返回");

            // Bound to the calling thread's looper, so this method must be called on a looper
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_sms:
            {
                //判断手机号码是否正确 6位密码是否正确
                String phone = etPhone.getText().toString();
                // The get-code button validates, in order, the phone, the password length, and the
                // repeat match. Any failure shows a toast and returns before the SMS request or
                // countdown starts. The SMS code field is not checked here.
                if(!FormatUtil.isValidPhoneNumber(phone)){
                    MainActivity.instance.showToast(context, "手机号码不规范");
                    return;
                }

                String password = etPassword.getText().toString();
                String password_repeat = etPasswordRepeat.getText().toString();
                //判断密码长度
                if(password.length()<6){
                    MainActivity.instance.showToast(context, "密码长度错误，长度必须为6位");
                    return;
                }

                //判断两次输入密码是否一致
                if(!password_repeat.equals(password)){
                    MainActivity.instance.showToast(context, "两次输入密码不一致，请重新输入");
                    return;
                }

                //请求发送短信验证码
                NetHandle.net_sendGetSms2(this, phone);

                // The button is disabled below until the countdown reaches zero, so it cannot
                // start a second Timer while this one runs.
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        countTimer();
                    }
                };

                // count is set before scheduling, so the first tick decrements 60 to 59.
                count = 60; //60秒后 允许重新发送请求
                btnGetSmsButton.setText("获取验证码("+String.valueOf(count)+")");

                Button b = findViewById(R.id.bt_get_sms);
                b.setEnabled(false);


                // First tick after 1000 ms, then every 1000 ms with fixed delay.
                timer.schedule(timerTask, 1000, 1000);
            }
            break;

            case R.id.bt_modify:
            {
                //判断手机号码是否正确 6位密码是否正确
                String phone = etPhone.getText().toString();
                String sms = etSms.getText().toString();
                String password = etPassword.getText().toString();
                String password_repeat = etPasswordRepeat.getText().toString();

                // The modify button checks, in order, the phone, the code length (at least 6), the
                // password length and the repeat match. For example, code "12345" is rejected
                // before the password is looked at.
                if(!FormatUtil.isValidPhoneNumber(phone)){
                    MainActivity.instance.showToast(context, "手机号码不规范");
                    return;
                }

                if(sms.length()<6){
                    MainActivity.instance.showToast(context, "验证码长度错误，长度必须为6位");
                    return;
                }

                //判断密码长度
                if(password.length()<6){
                    MainActivity.instance.showToast(context, "密码长度错误，长度必须为6位");
                    return;
                }

                //判断两次输入密码是否一致
                if(!password_repeat.equals(password)){
                    MainActivity.instance.showToast(context, "两次输入密码不一致，请重新输入");
                    return;
                }

                //给后台发送修改密码的请求
                NetHandle.net_sendMofityPasswordMD5(this, onlyPassword?"":phone, password, sms);
            }
            break;


            //返回
            case R.id.iv_back:
            {
                finish();
            }
            break;


            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for all four input fields when the screen leaves the foreground.
        ViewUtil.hideOneInputMethod(this, etPhone);
        ViewUtil.hideOneInputMethod(this, etSms);
        ViewUtil.hideOneInputMethod(this, etPassword);
        ViewUtil.hideOneInputMethod(this, etPasswordRepeat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown still running when the screen closes, so countTimer does not fire
        // after destruction.
        if(timer!=null){
            timer.cancel();
        }
        timer = null;
    }

}
