/*
 * Registration screen that takes a phone number, an SMS code and a numeric password typed twice.
 * Taps on the get-code button validate the inputs, request a code through NetHandle and start a
 * 60-second countdown. A Timer runs that countdown on its own thread and calls countTimer each
 * second, which posts label updates to the main looper and re-enables the button at zero. The
 * register button runs the same checks plus the code length, then sends the data through
 * NetHandle. handleSmsRegiste is public so the outcome can be passed in; on success it returns
 * RESULT_OK and closes the screen. The timer and count fields are shared by onClick, countTimer
 * and onDestroy.
 */
package com.example.haoduofang.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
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
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.HideTextWatcher;
import com.example.haoduofang.util.ViewUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoginRegisteActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();

    EditText etPhone, etSms, etPassword, etPasswordRepeat;
    Button btnGetSmsButton;
    Context context = this;
    /**
     * Non-null only while a countdown runs; countTimer clears it at zero and onDestroy clears it
     * when the screen goes away.
     */
    Timer timer = null;
    /**
     * Seconds left in the countdown: set to 60 when a code is requested, then decremented once per
     * tick on the timer thread.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login_registe);
        AndroidBug5497Workaround.assistActivity(this);
        // EdgeToEdge lets content draw under the system bars, so the root view is padded by their
        // insets to keep controls visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_wechat_login).setOnClickListener(this);
        findViewById(R.id.bt_username_login).setOnClickListener(this);
        findViewById(R.id.bt_registe).setOnClickListener(this);
        findViewById(R.id.bt_get_sms).setOnClickListener(this);
        findViewById(R.id.privacy_checkbox).setOnClickListener(this);

        // When a user is already logged in, the WeChat and username login options are hidden and
        // only registration is offered.
        if (MainActivity.instance.getIsLogin()) {
            findViewById(R.id.bt_wechat_login).setVisibility(View.GONE);
            findViewById(R.id.bt_username_login).setVisibility(View.GONE);
        }

        tvPrivacy = (TextView) findViewById(R.id.privacy_textview);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etSms = (EditText) findViewById(R.id.et_sms);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordRepeat = (EditText) findViewById(R.id.et_password_repeat);
        btnGetSmsButton = (Button) findViewById(R.id.bt_get_sms);
        // Numeric password variation shows a number keypad and masks the typed digits; the repeat
        // field is set the same way so both compare alike.
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPasswordRepeat.setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Each watcher gets its field and a length: 11 for the phone number, 6 for the code and
        // both passwords.
        etPhone.addTextChangedListener(new HideTextWatcher(this, etPhone, 11));
        etSms.addTextChangedListener(new HideTextWatcher(this, etSms, 6));
        etPassword.addTextChangedListener(new HideTextWatcher(this, etPassword, 6));
        etPasswordRepeat.addTextChangedListener(new HideTextWatcher(this, etPasswordRepeat, 6));
        String privacyNotice = getString(R.string.smslogin_notice);
        PrivacyNotice.initPrivacyTv(this, tvPrivacy, privacyNotice);
    }

    TextView tvPrivacy;

    // Hide the soft keyboard when touching outside the focused input
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard, and only when ViewUtil judges the touch to be
        // outside the focused input; the event is still dispatched normally afterwards.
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
        // Other actions go to the window first and fall back to the activity's own onTouchEvent
        // when no view consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * A false result does nothing here. On success the toast stays up for the 1000 ms delay, then
     * the caller receives RESULT_OK with an extra "temp" of 0.
     */
    public void handleSmsRegiste(boolean succ) {
        if (succ) {
            MainActivity.instance.showToast(context, "注册成功，1秒钟自动返回");
            // The no-argument Handler binds to the calling thread's looper, so this method must be
            // called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("temp", 0);
                    setResult(RESULT_OK, intent);
                    LoginRegisteActivity.this.finish();
                }
            }, 1000);
        }
    }

    /**
     * Runs on the Timer thread once per second, so view changes are posted to the main looper.
     * Example: count starts at 60, the first tick after one second makes it 59, and the sixtieth
     * tick reaches 0, stops the timer and restores the plain label and the enabled button.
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
        // At zero the timer is cancelled and nulled, so onDestroy has nothing left to cancel and
        // the next request builds a fresh Timer.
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
            case R.id.bt_wechat_login:
                MainActivity.instance.lunchLoginWithWeChat(this);
                this.finish();
                break;
            case R.id.bt_username_login:
                startActivity(new Intent(this, LoginUserActivity.class));
                this.finish();
                break;
            case R.id.bt_registe:
                // Checks run in order: phone format, code length, password length, matching
                // repeat, then the privacy box. The first failure shows a toast and returns before
                // any network call. Lengths below 6 are rejected, so "12345" fails and "123456"
                // passes.
                String uName = etPhone.getText().toString();
                String uSms = etSms.getText().toString();
                String uPass = etPassword.getText().toString();
                String uPassRepeat = etPasswordRepeat.getText().toString();
                if (!FormatUtil.isValidPhoneNumber(uName)) {
                    MainActivity.instance.showToast(context, "手机号码不规范");
                    return;
                }
                if (uSms.length() < 6) {
                    MainActivity.instance.showToast(context, "验证码长度错误，长度必须为6位");
                    return;
                }

                if (uPass.length() < 6) {
                    MainActivity.instance.showToast(context, "密码长度错误，长度必须为6位");
                    return;
                }

                if (!uPassRepeat.equals(uPass)) {
                    MainActivity.instance.showToast(context, "两次输入密码不一致，请重新输入");
                    return;
                }

                CheckBox privacyCheck = (CheckBox) findViewById(R.id.privacy_checkbox);
                if (!privacyCheck.isChecked()) {
                    MainActivity.instance.showToast(context, "请先仔细阅读协议并勾选，然后再点击注册");
                    return;
                }

                // Reached only when every check above passes; the phone, password and code are
                // sent together with this activity.
                NetHandle.net_sendSmsRegisteMD5(this, uName, uPass, uSms);
                break;
            case R.id.bt_get_sms:
                // Requesting a code needs a valid phone, a password of at least 6 digits, a
                // matching repeat and the privacy box checked, but not the code itself.
                String gUName = etPhone.getText().toString();
                if (!FormatUtil.isValidPhoneNumber(gUName)) {
                    MainActivity.instance.showToast(context, "手机号码不规范");
                    return;
                }

                String gUPass = etPassword.getText().toString();
                String gUPassRepeat = etPasswordRepeat.getText().toString();
                if (gUPass.length() < 6) {
                    MainActivity.instance.showToast(context, "密码长度错误，长度必须为6位");
                    return;
                }

                if (!gUPassRepeat.equals(gUPass)) {
                    MainActivity.instance.showToast(context, "两次输入密码不一致，请重新输入");
                    return;
                }

                privacyCheck = (CheckBox) findViewById(R.id.privacy_checkbox);
                if (!privacyCheck.isChecked()) {
                    MainActivity.instance.showToast(this, "请先仔细阅读协议并勾选，然后再获取验证码");
                    return;
                }

                // After the request is sent the countdown starts: the label shows 60, the button
                // is disabled so it cannot be tapped again, and the task first fires after 1000
                // ms, then every 1000 ms.
                NetHandle.net_sendGetSms2(this, gUName);
                timer = new Timer();

                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        countTimer();
                    }
                };
                this.count = 60;
                btnGetSmsButton.setText("获取验证码(" + String.valueOf(count) + ")");
                findViewById(R.id.bt_get_sms).setEnabled(false);
                timer.schedule(timerTask, 1000, 1000);
                break;
            // Tapping the checkbox only toggles it; its state is read when registering or
            // requesting a code.
            case R.id.privacy_checkbox:
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for each of the four inputs when the screen loses the foreground.
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_phone));
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_sms));
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_password));
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_password_repeat));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops countTimer from ticking after the screen is destroyed.
        if (timer != null)
            timer.cancel();
        timer = null;
    }
}
