/*
 * SMS-code login screen: the user enters a phone number, requests a code and logs in with it. The
 * get-code button checks the phone and privacy box, asks NetHandle for a code, and starts a
 * 60-second Timer countdown in which countTimer posts label updates to the main looper and
 * re-enables the button at zero. The login button checks the phone, privacy box and code length
 * before calling NetHandle.net_sendSmsLogin; handleSmsLogin closes the screen one second after a
 * success. The other buttons open another login route or registration, each closing this screen.
 */
package com.example.haoduofang.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.example.haoduofang.LoginWechatActivity;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.HideTextWatcher;
import com.example.haoduofang.util.ViewUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoginSmsActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    EditText etPhone, etSms;
    TextView tvPrivacy;
    Button btnGetSmsButton;
    /**
     * Non-null only while a countdown runs; cleared at zero by countTimer and on destroy.
     */
    Timer timer = null;
    /**
     * Seconds left in the countdown, set to 60 on each code request and decremented on the timer
     * thread.
     */
    int count = 0;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login_sms);
        AndroidBug5497Workaround.assistActivity(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_username_loginone).setOnClickListener(this);
        findViewById(R.id.bt_wechat_login).setOnClickListener(this);
        findViewById(R.id.bt_username_login).setOnClickListener(this);
        findViewById(R.id.tv_registe).setOnClickListener(this);
        findViewById(R.id.bt_get_sms).setOnClickListener(this);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.privacy_checkbox).setOnClickListener(this);

        tvPrivacy = (TextView) findViewById(R.id.privacy_textview);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etSms = (EditText) findViewById(R.id.et_sms);

        btnGetSmsButton = (Button) findViewById(R.id.bt_get_sms);
        // The phone field is prefilled from the stored username only when that username is
        // non-empty.
        if(!MainActivity.instance.userInfo.username.isEmpty()) {
            etPhone.setText(MainActivity.instance.userInfo.username);
        }
        String privacyNotice = getString(R.string.smslogin_notice);
        PrivacyNotice.initPrivacyTv(this, tvPrivacy, privacyNotice);

        // Watchers get the field length: 11 for the phone number and 6 for the code.
        etPhone.addTextChangedListener(new HideTextWatcher(this, etPhone, 11));
        etSms.addTextChangedListener(new HideTextWatcher(this, etSms, 6));
    }

    // Hide the soft keyboard when touching outside the focused input
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard is hidden on ACTION_DOWN outside the focused input; the event is still
        // dispatched normally.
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
     * A false result is ignored. On success the screen finishes after 1000 ms, without setting a
     * result.
     */
    public void handleSmsLogin(boolean succ) {
        if (succ) {
            MainActivity.instance.showToastShort(this, "登录成功，1秒钟自动返回");
            // The no-argument Handler binds to the calling thread's looper, so this must run on a
            // thread with one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginSmsActivity.this.finish();
                }
            }, 1000);
        }
    }

    /**
     * Timer-thread tick: example, from 60 the label drops one per second, and at 0 the timer is
     * cancelled and the plain label and enabled button are restored on the main looper.
     */
    public void countTimer() {

        count--;
        Handler textHandle = new Handler(Looper.getMainLooper());
        textHandle.post(new Runnable() {
            @Override
            public void run() {
                btnGetSmsButton.setText("获取验证码(" + String.valueOf(count) + ")");
            }
        });
        if (count == 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            count = 0;
            textHandle = new Handler(Looper.getMainLooper());
            textHandle.post(new Runnable() {
                @Override
                public void run() {
                    btnGetSmsButton.setText("获取验证码");
                    findViewById(R.id.bt_get_sms).setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.login_button:
                // Login checks run as phone format, privacy box, then code length of at least 6;
                // the first failure toasts and returns without sending anything.
                String uName = etPhone.getText().toString();
                String uSms = etSms.getText().toString();
                if (!FormatUtil.isValidPhoneNumber(uName)) {
                    MainActivity.instance.showToast(this, "手机号码不规范");
                    return;
                }
                CheckBox privacyCheck = (CheckBox)findViewById(R.id.privacy_checkbox);
                if (!privacyCheck.isChecked()) {
                    MainActivity.instance.showToast(this, "请先仔细阅读协议并勾选，然后再点击登录");
                    return;
                }
                if (uSms.length() < 6) {
                    MainActivity.instance.showToast(this, "验证码长度错误，长度必须为6位");
                    return;
                }

                NetHandle.net_sendSmsLogin(this, uName, uSms);
                break;
            // One-pass login is started through MainActivity, and this screen closes.
            case R.id.bt_username_loginone:
                MainActivity.instance.lunchAliOnePassLogin(this);
                this.finish();
                break;
            case R.id.bt_wechat_login:
                // The WeChat screen is opened with an extra "login" of 1.
                Intent intent = new Intent(this, LoginWechatActivity.class);
                intent.putExtra("login", 1);
                startActivity(intent);
                this.finish();
                break;
            case R.id.bt_username_login:
                startActivity(new Intent(this, LoginUserActivity.class));
                this.finish();
                break;
            case R.id.tv_registe:
                startActivity(new Intent(this, LoginRegisteActivity.class));
                this.finish();
                break;
            case R.id.bt_get_sms:
                // A code request needs only a valid phone and the checked privacy box.
                uName = etPhone.getText().toString();
                if (!FormatUtil.isValidPhoneNumber(uName)) {
                    MainActivity.instance.showToast(this, "手机号码不规范");
                    return;
                }

                privacyCheck = (CheckBox) findViewById(R.id.privacy_checkbox);
                if (!privacyCheck.isChecked()) {
                    MainActivity.instance.showToast(this, "请先仔细阅读协议并勾选，然后再点击登录");
                    return;
                }
                NetHandle.net_sendGetSms2(this, uName);
                timer = new Timer();

                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        countTimer();
                    }
                };
                // Countdown starts at 60 with the button disabled; the first tick comes after 1000
                // ms, then every 1000 ms.
                this.count = 60;
                btnGetSmsButton.setText("获取验证码(" + String.valueOf(count) + ")");
                findViewById(R.id.bt_get_sms).setEnabled(false);
                timer.schedule(timerTask, 1000, 1000);

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for both inputs when the screen loses the foreground.
        ViewUtil.hideOneInputMethod(this, etPhone);
        ViewUtil.hideOneInputMethod(this, etSms);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no ticks run after the screen is destroyed.
        if (timer != null)
            timer.cancel();
        timer = null;
    }
}
