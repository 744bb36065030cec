/*
 * Shows the logged-in user's account details in a list fetched from the server, followed by three
 * fixed action rows: register, switch account and log out. onCreate sends a GET request on
 * OkHttp's background thread. The response body is read there, then posted to the main thread,
 * where handleMyUserInfo builds the SettingAdapter rows and a click listener that picks an action
 * by counting back from the end of the list. Register and login run as child activities for a
 * result, and an OK result that carries data closes this screen. On resume the message icon is
 * handed to the activity's websocket setup.
 */
package com.example.haoduofang.ui.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.login.LoginRegisteActivity;
import com.example.haoduofang.ui.login.LoginUserActivity;
import com.example.haoduofang.ui.my.sys.SettingAdapter;
import com.example.haoduofang.ui.pojo.MyUserInfoText;
import com.example.haoduofang.ui.pojo.SettingInfo;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class MyInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private final static String TAG = "MyInfoActivity";
    ListView lvUserInfo;
    SettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_info);

        if (!MainActivity.instance.supportChat) {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);

        lvUserInfo = findViewById(R.id.lv_userinfo);
        // A transparent selector, so tapped rows show no highlight.
        lvUserInfo.setSelector(new ColorDrawable(0));

        net_getMyUserInfo();

        // 设置padding处理insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    // 发送HTTP GET请求
    public void net_getMyUserInfo() {
        // Sends the user id as a query parameter with the token in the Authorization header. The
        // network wait dialog is dismissed on every path that reaches a callback.
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", MainActivity.instance.getUserId_2());
        String url = UrlUtil.attachParamsObject("https://app.backend.example/haofangduo/user/getmyuserinfo", params);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 显示网络等待对话框
        Dialog dlg = MainActivity.instance.showNetWaiting(this);

        if (dlg == null) {
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_getMyUserInfo onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 is logged and not parsed. The response is closed so
                // its connection is released.
                if (response.code() != 200) {
                    dlg.dismiss();
                    Log.e(TAG, "net_getMyUserInfo onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                // Reading the body is network I/O, so it happens here on the callback thread; only
                // the finished string is passed to the main thread.
                final String result = response.body().string();
                // 使用 Handler 将结果传递到主线程
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 在主线程中更新 UI
                        try {
                            // The dialog is dismissed after the list is built, and also when
                            // parsing throws JSONException.
                            handleMyUserInfo(result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            dlg.dismiss();
                            Log.e(TAG, "net_getMyUserInfo handleMyUserInfo -> result 失败: " + e.toString());
                        }
                    }
                });
            }
        });
    }



    /**
     * Starts login with an empty username and isRegister false, under request code 2;
     * onActivityResult closes this screen when that returns OK with data.
     */
    public void Login(){
        Intent intent = new Intent(this, LoginUserActivity.class);
        intent.putExtra("username", "");
        intent.putExtra("isRegister", false);
        startActivityForResult(intent, 2);
    }
    public void Logout(){
        // Does nothing when nobody is logged in; otherwise asks for confirmation before logging
        // out.
        if(!MainActivity.instance.getIsLogin())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Captured because inside the anonymous listener, this refers to the listener, not the
        // activity.
        MyInfoActivity context=this;
        // 设置对话框标题和消息
        builder.setMessage("退出不会删除任何数据，再次登录时可以继续使用本帐户")
                .setTitle("确定退出登录吗？")
                .setIcon(R.drawable.warning);

        // 设置确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // 执行确定操作
                dialog.dismiss();
                // Passes this activity and false to the logout request once the user confirms.
                NetHandle.net_userLogout(context,false);
            }
        });

        // 设置取消按钮
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // 关闭对话框
                dialog.dismiss();
            }
        });

        // 创建并显示对话框
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
    public void handleMyUserInfo(String result) throws JSONException {
        List<MyUserInfoText> userInfoList = ParseResult.parse_MyUserInfoList(result);
        // A refused request (its message already toasted) leaves only the action rows.
        if (userInfoList == null) userInfoList = new ArrayList<>();

        List<SettingInfo> settingInfoList = new ArrayList<SettingInfo>();
        for (int i = 0; i < userInfoList.size(); i++) {
            // Each parsed entry becomes one row of name and key. With n entries the list ends up
            // with n + 3 rows.
            settingInfoList.add(new SettingInfo(userInfoList.get(i).name, userInfoList.get(i).key, false, false,false,true));
        }
        settingInfoList.add(new SettingInfo("注册新用户", "",false, false,true,true));
        settingInfoList.add(new SettingInfo("换帐号登录", "",false, false, true,true));
        settingInfoList.add(new SettingInfo("退出登录", "",false, false, true,true));

        // A new adapter replaces any earlier one on each call.
        adapter = new SettingAdapter(this, settingInfoList);

        lvUserInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        MyInfoActivity context=this;

        // 设置列表项点击监听器
        lvUserInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 处理点击事件
                if(position==adapter.getCount()-1) {
                    Logout();
                    return;
                }
               if(position==adapter.getCount()-2) {
                    Login();
                    return;
                }
                // Registration uses request code 1, which onActivityResult treats the same way as
                // login.
                if(position==adapter.getCount()-3) {
                    Intent intent = new Intent(context, LoginRegisteActivity.class);
                    startActivityForResult(intent,1);
                }

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Codes 1 and 2 close this screen only when data
        // came back, returning to the previous screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2) {
            if (data != null) {
                finish();
            }
            return;
        }
        if (requestCode == 1) {
            if (data != null) {
                finish();
            }
            return;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }  else if(id==R.id.iv_message){
            Intent intent = new Intent(this, TalkSenderActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageView iv_message = findViewById(R.id.iv_message);
        // Runs on every resume with a null first argument, so the message icon is registered again
        // after returning from another screen.
        MainActivity.instance.setWebSocketParam(null, iv_message);
    }
}
