/*
 * Shows a phone-and-password login screen that pre-fills the stored username, checks the phone
 * format and password length, and passes the credentials to NetHandle.net_sendLoginNormalMD5. The
 * outcome is handled by handleNormalLogin, which on success returns RESULT_OK to the caller after
 * a one-second delay. The other buttons open the alternative login or registration screens and
 * close this one. Touch dispatch and onPause keep the soft keyboard out of the way.
 */
package com.example.haoduofang.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

/**
 * 用户名密码登录
 */
public class LoginUserActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private EditText etPassword;
    private EditText etPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login_user);

        AndroidBug5497Workaround.assistActivity(this);


        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);

        //如果已经登录过 就显示登录过的手机号码
        if(!MainActivity.instance.userInfo.username.isEmpty()){
            // Requires MainActivity.instance and its userInfo.username to be non-null; an empty
            // username leaves the field blank.
            etPhone.setText(MainActivity.instance.userInfo.username);
        }

        etPhone.addTextChangedListener(new HideTextWatcher(this, etPhone, 11));
        // The 6 passed for the password matches the minimum length checked in onClick; the phone
        // field gets 11.
        etPassword.addTextChangedListener(new HideTextWatcher(this, etPassword, 6));

        // A number class with the password variation brings up a digit keypad and masks the typed
        // characters.
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);


        // All six clickable views share this activity as listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_wechat_login).setOnClickListener(this);
        findViewById(R.id.bt_username_loginone).setOnClickListener(this);
        findViewById(R.id.bt_sms_login).setOnClickListener(this);
        findViewById(R.id.tv_registe).setOnClickListener(this);

        //按系统栏大小设置内边距
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // EdgeToEdge lets content draw under the system bars, so the root view is padded by
            // their insets; returning the insets unconsumed lets child views still receive them.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, the keyboard is hidden first if ViewUtil.isShouldHideInput reports
        // that the touch should dismiss input for the focused view; dispatch then continues
        // normally.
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
        // Other actions go to the window first and fall back to onTouchEvent, the same order
        // Activity.dispatchTouchEvent uses apart from its onUserInteraction call on ACTION_DOWN.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    //用户名密码登录结果
    public void handleNormalLogin(boolean succ){
        // Only success is acted on; when succ is false this method does nothing and the screen
        // stays open.
        if(succ){
            MainActivity.instance.showToastShort(this, "登录成功，1秒钟自动返回");
            // The no-argument Handler binds to the calling thread's looper, so this must run on a
            // looper thread, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    // setResult comes before finish() so the caller receives RESULT_OK together
                    // with a "temp" extra of 0.
                    intent.putExtra("temp", 0);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }, 1000);
        }


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
            {
                finish();
            }
            break;

            case R.id.login_button:
            {
                //判断手机号码是否正确 6位密码是否正确
                String password = etPassword.getText().toString();
                String phone = etPhone.getText().toString();

                // Checks run in order: phone format, then password length. The first failure shows
                // a toast and returns without sending anything. For example, "12345" is rejected
                // and "123456" passes.
                if(!FormatUtil.isValidPhoneNumber(phone)){
                    MainActivity.instance.showToast(this, "手机号码不规范");
                    return;
                }

                if(password.length()<6){
                    MainActivity.instance.showToast(this, "密码长度错误，长度必须为6位");
                    return;
                }

                // onClick returns right after this call; the success path that closes the screen
                // is handleNormalLogin.
                NetHandle.net_sendLoginNormalMD5(this, phone, password);
            }
            break;

            case R.id.bt_wechat_login:
            {
                Intent intent = new Intent(this, LoginWechatActivity.class);
                intent.putExtra("login", 1); //告诉微信登录界面 启动模式是登录
                startActivity(intent);

                // Each alternative login or registration button starts its screen and then
                // finishes this one, so Back does not return here.
                finish();
            }
            break;

            case R.id.bt_username_loginone:
            {
                // The activity is passed as context before finish() is called on it.
                MainActivity.instance.lunchAliOnePassLogin(this);

                finish();
            }
            break;

            case R.id.bt_sms_login:
            {
                Intent intent = new Intent(this, LoginSmsActivity.class);
                startActivity(intent);

                finish();
            }
            break;

            case R.id.tv_registe:
            {
                Intent intent = new Intent(this, LoginRegisteActivity.class);
                startActivity(intent);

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
        // Hides the keyboard for both fields whenever the screen loses the foreground, for example
        // when another login screen is started.
        ViewUtil.hideOneInputMethod(this, etPhone);
        ViewUtil.hideOneInputMethod(this, etPassword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
