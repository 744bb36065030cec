package com.example.haoduofang.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.databinding.ActivityNotificationListBinding;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.my.sys.SettingAdapter;
import com.example.haoduofang.ui.pojo.SettingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification settings. Rows are bound by fixed position: 0 the system notification permission,
 * 1 a spacer, 2 the new-message vibration switch. SettingAdapter acts on the switch of position 2
 * only (it sets MainActivity.notifybyvibrate and saves it), so that row must stay at 2.
 */
public class NotificationListActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityNotificationListBinding binding;
    ListView lvSetting;
    List<SettingInfo> settingInfoList;
    SettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityNotificationListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        binding.main.setBackground(ContextCompat.getDrawable(NotificationListActivity.this, R.drawable.gradient_background));
        // INVISIBLE keeps the icon's space in the title bar.
        if (!MainActivity.instance.supportChat) {
            binding.ivMessage.setVisibility(View.INVISIBLE);
        }
        binding.ivBack.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        binding.tvPagetitle.setText("通知设置");

        lvSetting = binding.lvSetting;
        lvSetting.setSelector(android.R.color.transparent);
        lvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the permission row acts on a tap; without the permission it opens the
                // app's system settings.
                if (i == 0) {
                    MainActivity.instance.checkNofityPermissionAndQuery(NotificationListActivity.this);
                }
            }
        });
    }

    /**
     * Built on every resume, so the permission row shows the state after a visit to the system
     * settings.
     */
    public void initSetting() {
        settingInfoList = new ArrayList<>();
        String str_more = "已开启  > ";
        if (!MainActivity.instance.checkNofityPermission()) {
            str_more = "去设置 > ";
        }
        settingInfoList.add(new SettingInfo("允许通知", str_more, false, false, false, true));
        // The empty name makes this a spacer at position 1.
        settingInfoList.add(new SettingInfo("", "", false, false, false, true));
        settingInfoList.add(new SettingInfo("新消息振动提醒", "", true,
                MainActivity.instance.notifybyvibrate != 0, false, true));

        adapter = new SettingAdapter(this, settingInfoList);
        lvSetting.setAdapter(adapter);
        adapter.notifyDataSetChanged();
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
        super.onResume();
        initSetting();
        MainActivity.instance.setWebSocketParam(null, binding.ivMessage);
    }
}
