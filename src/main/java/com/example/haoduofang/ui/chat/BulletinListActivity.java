/*
 * Shows the list of bulletins of one type. onCreate reads the type and the page title from the
 * intent extras, creates the adapter and calls net_getBulletinList. That method sends an
 * authorized GET request through the shared OkHttp client while a waiting dialog is shown. On a
 * 200 reply the body is read on the OkHttp callback thread, then it is parsed and bound to the
 * ListView on the main thread through a Handler. The back button finishes the activity.
 */
package com.example.haoduofang.ui.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.MsgSenderInfo;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class BulletinListActivity extends AppCompatActivity implements View.OnClickListener {
    private final static String TAG = "BulletinListActivity";
    ListView lvBulletinList;

    BulletinListAdapter adapter;

    List<MsgSenderInfo> msgSenderInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bulletin_list);

        View root = findViewById(R.id.main);

        root.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));

        // 左上角回退按钮
        findViewById(R.id.ib_back).setOnClickListener(this);

        lvBulletinList = findViewById(R.id.lv_bulletinlist);

        // Stays 0 when the activity is started without extras; getLong also returns 0 if the
        // "type" key is missing. Without extras the title view keeps its layout text.
        long type = 0;
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            type = extras.getLong("type");
            String title = extras.getString("title");
            TextView tvTitle = findViewById(R.id.tv_pagetitle);
            tvTitle.setText(title);
        }
        // Created before the request because the main-thread callback calls setContentList on it.
        // It is attached to the ListView only after data arrives, so the list shows nothing until
        // then.
        adapter = new BulletinListAdapter(this);

        net_getBulletinList(type);

        // Pads the root by the system bar insets, so content enabled edge-to-edge is not drawn
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * 获取公告的具体列表，显示在ListView中
     * @param type 公告类型
     */
    public void net_getBulletinList(long type) {
        // When not logged in, no request is sent and no dialog is shown. The ListView then never
        // gets an adapter and stays empty.
        if (!MainActivity.instance.getIsLogin()) {
            return;
        }
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Long> map = new HashMap<>();
        map.put("type", type);
        // The type is the only query parameter passed to UrlUtil.attachParamsLong.
        String url = UrlUtil.attachParamsLong("https://app.server-host.example/haofangduo/bulletin/list", map);

        Request request = new Request.Builder()
                .url(url)
                .method("GET",null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept","application/json;odata=verbose")
                .build();
        // A null dialog means no waiting dialog could be shown for this activity, so the request
        // is skipped.
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if (dlg == null) {
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the dialog is dismissed and the error is logged; the list stays as it
                // was and there is no retry.
                dlg.dismiss();
                Log.e(TAG, "net_getBulletinList  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 is treated as a failure. The response is closed here
                // because its body is never read on this path.
                if (response.code() != 200) {
                    dlg.dismiss();
                    Log.e(TAG, "net_getBulletinList onResponse -> result 失败: " + response);
                    response.close();
                } else {
                    // string() reads the whole body and closes it. That blocking read stays on the
                    // callback thread, so only the finished String is handed to the main thread.
                    String result = response.body().string();

                    // 回调在子线程，需要通过 Handler 切换回主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The dialog is dismissed before parsing, so a JSONException still
                                // removes it.
                                dlg.dismiss();
                                msgSenderInfos = ParseResult.parse_SenderList(result);
                                adapter.setContentList(msgSenderInfos);
                                // The adapter is attached only once data is present, because
                                // getCount reads the list size directly.
                                lvBulletinList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                Log.e(TAG, "net_getBulletinList parse -> result : " + e.toString());
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}
