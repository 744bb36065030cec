/*
 * Shows one row per runtime permission, labelled by whether the app holds that permission when the
 * screen is created, and sends taps either to the system app-details screen or to a rules page.
 * onCreate sets up the padding, header buttons and ListView. initPermission then checks each
 * permission once, builds SettingInfo rows and gives them to a SettingAdapter. The rules row is
 * found by its position, as the last row, so it must stay at the end of the list. Header taps and
 * onResume go through MainActivity.instance for the message screen and the message icon.
 */
package com.example.haoduofang.ui.my.sys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.pojo.SettingInfo;

import java.util.ArrayList;
import java.util.List;

public class PermissionListActivity extends AppCompatActivity implements View.OnClickListener{
    ListView lvSetting;
    List<SettingInfo> settingInfoList;
    SettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_permission_list);
        // EdgeToEdge lets content draw behind the status and navigation bars, so the root is
        // padded by the system bar insets to keep the header and list clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(PermissionListActivity.this,R.drawable.gradient_background));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);

        lvSetting= (ListView)findViewById(R.id.lv_setting);
        // A transparent selector means a tapped row shows no highlight.
        lvSetting.setSelector(android.R.color.transparent);
        initPermission();
    }

    public void initPermission(){
        settingInfoList = new ArrayList<>();

        // Location counts as granted if either fine or coarse location is held; coarse is only
        // checked when fine is not granted.
        int permission = ContextCompat.checkSelfPermission(PermissionListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED)
            permission = ContextCompat.checkSelfPermission(PermissionListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each row's right-hand text uses the first string when the check returns
        // PERMISSION_GRANTED and the second otherwise. str_more is reset to the first string
        // before every later check so one result never carries into the next row.
        String str_more = "已开启  > ";
        if (permission != PackageManager.PERMISSION_GRANTED) {
            str_more = "去设置 > ";
        }
        settingInfoList.add(new SettingInfo("允许访问位置信息",str_more, false,false,false,true));

        permission = ContextCompat.checkSelfPermission(PermissionListActivity.this, Manifest.permission.CAMERA);
        str_more = "已开启  > ";
        if (permission != PackageManager.PERMISSION_GRANTED) {
            str_more = "去设置 > ";
        }
        settingInfoList.add(new SettingInfo("允许使用相机功能",str_more, false,false,false,true));

        permission = ContextCompat.checkSelfPermission(PermissionListActivity.this, Manifest.permission.RECORD_AUDIO);
        str_more = "已开启  > ";
        if (permission != PackageManager.PERMISSION_GRANTED) {
            str_more = "去设置 > ";
        }
        settingInfoList.add(new SettingInfo("允许访问麦克风",str_more, false,false,false,true));

        permission = ContextCompat.checkSelfPermission(PermissionListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // From API 33 the photo row reflects READ_MEDIA_IMAGES and the WRITE_EXTERNAL_STORAGE
        // result is overwritten; below 33 the write check result stands.
        if(Build.VERSION.SDK_INT >= 33)
            permission = ContextCompat.checkSelfPermission(PermissionListActivity.this, Manifest.permission.READ_MEDIA_IMAGES);
        str_more = "已开启  > ";
        if (permission != PackageManager.PERMISSION_GRANTED) {
            str_more = "去设置 > ";
        }
        settingInfoList.add(new SettingInfo("允许读写相册",str_more, false,false,false,true));

        permission = ContextCompat.checkSelfPermission(PermissionListActivity.this, Manifest.permission.INTERNET);
        str_more = "已开启  > ";
        if (permission != PackageManager.PERMISSION_GRANTED) {
            str_more = "去设置 > ";
        }
        settingInfoList.add(new SettingInfo("允许访问互联网",str_more, false,false,false,true));

        permission = ContextCompat.checkSelfPermission(PermissionListActivity.this, Manifest.permission.CALL_PHONE);
        str_more = "已开启  > ";
        if (permission != PackageManager.PERMISSION_GRANTED) {
            str_more = "去设置 > ";
        }
        settingInfoList.add(new SettingInfo("允许拨打电话",str_more, false,false,false,true));

        // The rules row has empty right-hand text and a different flag from the permission rows.
        // It must be added last, because the click handler identifies it as position getCount()-1.
        settingInfoList.add(new SettingInfo("查看详细权限使用规则","", false,false,true,true));

        adapter = new SettingAdapter(this, settingInfoList);
        lvSetting.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With the seven rows built above, getCount() is 7, so only i == 6 opens the rules
                // page through MainActivity.instance.net_getSystemInfoType with a title and a page
                // name. Rows 0 to 5 all open the same app-details settings screen for this
                // package.
                if(i == adapter.getCount()-1){
                    MainActivity.instance.net_getSystemInfoType("查看详细权限使用规则","permission.html");
                }
                else
                {
                    //如果被拒绝权限需要手动允许 直接跳转到权限管理界面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    // FLAG_ACTIVITY_NEW_TASK starts the system settings screen in its own task
                    // instead of stacking it on this activity's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }});

    }

    @Override
    public void onClick(View v) {
        // Both header icons share this listener; any other view id falls through and does nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_message) {
            startActivity(new Intent(this, TalkSenderActivity.class));
        }
    }
    @Override
    public void onResume() {
        // On every resume this screen's message icon is passed to
        // MainActivity.instance.setWebSocketParam with a null first argument, so the shared object
        // is given this screen's icon whenever the screen comes back to the front.
        super.onResume();
        ImageView iv_message = (ImageView)findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null,iv_message);
    }
}
