/*
 * Builds the system settings screen as nine fixed rows: cache sizes, links to the notification and
 * permission screens, an about page, the app version and two documents. initSetting measures cache
 * and chat-data sizes once, through CacheUtil and DataCleanManager, and formats them in megabytes.
 * Taps are routed by row index, so the click switch depends on the exact order in which rows are
 * added. Clearing the cache updates row 0's text in place and shows a confirmation dialog. Header
 * buttons and onResume work as in PermissionListActivity, through MainActivity.instance.
 */
package com.example.haoduofang.ui.my.sys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.haoduofang.ui.my.NotificationListActivity;
import com.example.haoduofang.ui.pojo.SettingInfo;
import com.example.haoduofang.util.CacheUtil;
import com.example.haoduofang.util.DataCleanManager;

import java.util.ArrayList;
import java.util.List;

public class SystemSettingActivity extends AppCompatActivity implements View.OnClickListener{
    ListView lvSetting;
    List<SettingInfo> settingInfoList;
    SettingAdapter adapter;
    Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_system_setting);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(SystemSettingActivity.this,R.drawable.gradient_background));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);

        lvSetting= (ListView)findViewById(R.id.lv_setting);
        lvSetting.setSelector(android.R.color.transparent);
        // Any exception from size measurement is rethrown unchecked, so a failure ends onCreate
        // with a crash instead of showing a partial list.
        try {
            initSetting();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void initSetting() throws Exception {
        settingInfoList = new ArrayList<>();
        String str_more="";
        long size1 = CacheUtil.getCacheSize(this);
        long size2 = DataCleanManager.getFolderSize(MainActivity.instance.getTalkmsgCacheDir());
        long size3=DataCleanManager.getDatabasesSize(this);
        // Bytes are divided by 1024*1024 and shown with one decimal; for example, 1,572,864 bytes
        // becomes "1.5MB".
        str_more = String.format("%.1fMB", size1/(1024.0*1024.0));
        settingInfoList.add(new SettingInfo("清除浏览网页缓存", str_more, false,false, false, true));
        // The chat row adds the chat message folder and the databases sizes, with the cast making
        // the sum a double. For example, 3,145,728 + 1,048,576 bytes gives "4.0MB".
        str_more = String.format("%.1fMB", ((double) size2+size3)/(1024.0*1024.0));
        settingInfoList.add(new SettingInfo("用户聊天数据(通过聊天页面删除)", str_more, false,false,false,false));
        settingInfoList.add(new SettingInfo("通知设置", ">", false,false,false,true));
        settingInfoList.add(new SettingInfo("系统权限设置", ">", false,false,false,true));
        // An empty name makes the adapter hide the name block, so index 4 is a blank spacer row.
        settingInfoList.add(new SettingInfo("", "", false,false,false, true));
        settingInfoList.add(new SettingInfo("关于【好房多】", ">", false,false,false,true));
        str_more = MainActivity.instance.getAppVersion();
        settingInfoList.add(new SettingInfo("当前版本",str_more, false,false,false,true));
        settingInfoList.add(new SettingInfo("好房多用户服务协议", "", false,false,true,true));
        settingInfoList.add(new SettingInfo("第三方版权及感谢", "", false,false,true,true));

        adapter = new SettingAdapter(this, settingInfoList);
        lvSetting.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each case number is the row's index in the list above: 0 is the cache, 2
                // notifications, 3 permissions, 5 about, 7 and 8 the two documents. Rows 1, 4 and
                // 6 have no action. Inserting or moving a row shifts every later index and sends
                // taps to the wrong action.
                switch(i){
                    case 0: clickItem_for_ClearInternalCache(); break;
                    case 2: clickItem_for_NofitySetting(); break;
                    case 3: clickItem_for_PermissionSetting();break;
                    case 5: clickItem_for_About();break;
                    case 7: MainActivity.instance.net_getSystemInfoType("好房多用户服务协议","user_serviceagreement.html"); break;
                    case 8: MainActivity.instance.net_getSystemInfoType("第三方版权及感谢","android_thanks_copyright.html"); break;
                }
            }});

    }

    public void clickItem_for_PermissionSetting(){
        startActivity(new Intent(this, PermissionListActivity.class));
    }
    public void clickItem_for_NofitySetting(){
        startActivity(new Intent(this, NotificationListActivity.class));
    }
    public void clickItem_for_About(){
        MainActivity.instance.net_getSystemInfoType("关于【好房多】","about.html");
    }
    public void clickItem_for_ClearInternalCache(){
        // Both caches are cleared, and then row 0 is set to "0.0MB" directly rather than measured
        // again. Row 1 keeps its value because chat data is not cleared here.
        CacheUtil.clearCache(this);
        DataCleanManager.cleanInternalCache(this);
        settingInfoList.get(0).more="0.0MB";
        adapter.notifyDataSetChanged();

        // The dialog only confirms the action; its single button just dismisses it.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("已经清空缓存！").setTitle("提示").setPositiveButton("返回",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog mDialog=builder.create();
        mDialog.show();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_message) {
            startActivity(new Intent(this, TalkSenderActivity.class));
        }
    }
    @Override
    public void onResume() {
        // As in PermissionListActivity, every resume hands this screen's message icon to
        // MainActivity.instance.setWebSocketParam with a null first argument.
        super.onResume();
        ImageView iv_message = (ImageView)findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null,iv_message);
    }
}
