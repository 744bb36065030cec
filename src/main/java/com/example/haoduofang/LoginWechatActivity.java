/*
 * Shows the WeChat sign-in screen, or with login = 0 a WeChat binding screen, and hands the chosen
 * action to MainActivity.instance or to another login activity. The mode is read once in onCreate,
 * and in binding mode the alternative login entries and their note are hidden and the main button
 * is relabelled. The main button acts only after the privacy checkbox is ticked, and each action
 * that leaves the screen also finishes it.
 */
package com.example.haoduofang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.ui.login.LoginRegisteActivity;
import com.example.haoduofang.ui.login.LoginSmsActivity;
import com.example.haoduofang.ui.login.LoginUserActivity;
import com.example.haoduofang.ui.login.PrivacyNotice;

public class LoginWechatActivity extends AppCompatActivity  implements View.OnClickListener {
    TextView tvPrivacy;
    /**
     * 1 means sign in and 0 means bind; it keeps the default 1 only when the Intent has no extras
     * at all.
     */
    int login = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login_wechat);
        Bundle b = this.getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so extras that lack "login" switch the screen
        // to binding mode.
        if(b != null)
            login = b.getInt("login");

        // Listeners are attached before the binding-mode check; in that mode the same views are
        // set to GONE, so they cannot be clicked.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_username_loginone).setOnClickListener(this);
        findViewById(R.id.bt_sms_login).setOnClickListener(this);
        findViewById(R.id.bt_username_login).setOnClickListener(this);
        findViewById(R.id.tv_registe).setOnClickListener(this);
        if(login == 0) {    //绑定微信
            findViewById(R.id.bt_username_loginone).setVisibility(View.GONE);
            findViewById(R.id.bt_sms_login).setVisibility(View.GONE);
            findViewById(R.id.bt_username_login).setVisibility(View.GONE);
            findViewById(R.id.tv_registe).setVisibility(View.GONE);
            findViewById(R.id.tv_otherlogin_note).setVisibility(View.GONE);
            Button login_button = findViewById(R.id.login_button);
            login_button.setText("确认绑定微信");
        }

        findViewById(R.id.login_button).setOnClickListener(this);
        // Its clicks reach onClick but match no branch, so they only toggle the box; its state is
        // read when the main button is pressed.
        findViewById(R.id.privacy_checkbox).setOnClickListener(this);
        tvPrivacy = findViewById(R.id.privacy_textview);
        String privacyInfoStr = getString(R.string.wechatlogin_notice);
        PrivacyNotice.initPrivacyTv(this, tvPrivacy, privacyInfoStr);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    @Override
    public void onClick(View view) {
        // Every branch except the unticked-checkbox case finishes this screen, so a started login
        // activity takes its place instead of stacking on top of it.
        int id = view.getId();
        if (id == R.id.iv_back){
            finish();
        } else if (id == R.id.bt_username_loginone)  {
            MainActivity.instance.lunchAliOnePassLogin(this);
            finish();
        } else if (id == R.id.bt_sms_login)  {
            Intent i = new Intent(this, LoginSmsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.bt_username_login)  {
            Intent i = new Intent(this, LoginUserActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.tv_registe)  {
            Intent i = new Intent(this, LoginRegisteActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.login_button)  {
            CheckBox ckPrivacy = findViewById(R.id.privacy_checkbox);
            if(!ckPrivacy.isChecked()) {
                MainActivity.instance.showToast(this,"请先仔细阅读协议并勾选，然后再点击登录");
                return;
            }
            // Any value other than 1, not only 0, takes the binding call.
            if(login == 1)
                MainActivity.instance.lunchLoginWithWeChat(this);
            else
                MainActivity.instance.bindingWeChat();
            finish();
        }
    }
}
