/*
 * Lets the user pick one property listing and publish a pay-per-click ad for it with a chosen
 * point value. The listing comes either from the launching intent or from MyArticleListActivity as
 * a result with request code 57. setArticleList keeps it as the single entry of
 * articleBaseInfosAll, which both the list view and the start button read. Starting the ad sends a
 * GET to the setadclick endpoint through OkHttp, and handleSetAdClick parses the reply on the main
 * thread. Whether the listing arrived with the intent decides if the completion dialog offers
 * picking another listing or only returns a result to the caller.
 */
package com.example.haoduofang.ui.my.Ad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.my.ArticleBaseAdapter;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.util.UrlUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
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
import org.json.JSONObject;

public class ArticleAdClickActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds at most one listing: setArticleList replaces it with a new list of zero or one
     * entries, and index 0 is the listing that the start button and the completion dialog use.
     */
    List<ArticleBaseInfo> articleBaseInfosAll;
    ListView lvArticleList;
    ArticleBaseAdapter adapter;
    ArticleBaseInfo articleBaseInfo=null;
    /**
     * True only when the listing came in the launch intent; nothing resets it if another listing
     * is picked later, and it decides which completion dialog handleSetAdClick builds.
     */
    boolean bInArticleBaseInfo=false;
    private static final String TAG = "ArticleAdClickActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_article_ad_click);
        // The message icon stays in the layout but is hidden when chat support is off; INVISIBLE
        // keeps its space, so the header does not shift.
        if( !MainActivity.instance.supportChat ) {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE );
        }
        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_select_article).setOnClickListener(this);
        findViewById(R.id.btn_start_ad).setOnClickListener(this);
        findViewById(R.id.iv_banner).setOnClickListener(this);
        lvArticleList = findViewById(R.id.lv_articlelist);
        lvArticleList.setDivider(null);
        // An optional serialized listing under the key articleBaseInfo preselects the listing and
        // marks this screen as launched for it.
        Bundle bundle = getIntent().getExtras();
        if( null != bundle ) {
            articleBaseInfo = (ArticleBaseInfo) bundle.getSerializable("articleBaseInfo");
            if( null != articleBaseInfo )
            {
                bInArticleBaseInfo = true;
            }
        }
        // Called even with null, so the screen starts in the banner state with an empty list, and
        // start refuses until a listing is chosen.
        setArticleList(articleBaseInfo);
        NumberPicker  np_poing = findViewById(R.id.np_point);
        np_poing.setMinValue(5);
        np_poing.setMaxValue(99);
        np_poing.setValue(15);
        // Blocks focus to the picker's inner text field, so the value changes only by scrolling
        // and the soft keyboard does not open for it.
        np_poing.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Edge-to-edge drawing puts content under the system bars; padding the root by their
        // insets keeps the controls clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
    /**
     * Sends the ad settings as query parameters of a GET request. The waiting dialog is shown
     * before the call is enqueued, and the failure, non-200 and parse-error paths each dismiss it;
     * failures are only logged.
     */
    public void net_sendSetAdClick(long userid, long articleid, int point, long starttime) {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String,Object>      map = new HashMap<>();
        map.put( "userid", userid);
        map.put( "articleid", articleid);
        map.put( "point", point);
        map.put( "starttime", starttime);
        String  url = UrlUtil.attachParamsObject("https://api.example/haofangduo/article/setadclick", map);
        final Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization",  MainActivity.instance.getToken())
                .addHeader("Accept","application/json;odata=verbose")
                .build();
        // When no waiting dialog can be created, the request is not sent at all.
        Dialog   dlg = MainActivity.instance.showNetWaiting( ArticleAdClickActivity.this );
        if( null == dlg ) {
            Log.e( TAG, "前一个Activity已销毁");
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e( TAG, "net_sendSetAdClick onFailure - > result : " + e.toString() );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 reads the body; any other status is logged and the response closed
                // without parsing.
                if( response.code() == HttpURLConnection.HTTP_OK ) {
                    final String  result = response.body().string();
                    // OkHttp callbacks run on a background thread, so parsing and the dialogs it
                    // may show are posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(
                            new Runnable() {
                                public void run () {
                                    try {
                                        handleSetAdClick( result );
                                        dlg.dismiss();
                                    } catch (JSONException e) {
                                        dlg.dismiss();
                                        Log.e( TAG, "net_sendSetAdClick onResponse -> result 解析失败: " + result, e );
                                    }
                                }
                            }
                    );
                } else {
                    dlg.dismiss();
                    Log.e( TAG, "net_sendSetAdClick onResponse -> result 失败: " + response );
                    response.close();
                }
            }
        });
    }
    /**
     * Expects a JSON object with a string field code; a missing field throws JSONException, which
     * the caller logs. Code "1" shows the server's message as a toast; any other code is treated
     * as completion and builds the dialog.
     */
    public void handleSetAdClick( String  result ) throws JSONException {
        JSONObject  jsonObject = new JSONObject( result );
        String  code = jsonObject.getString("code");
        jsonObject.getString("data");
        if( code.equals("1") ) {
            MainActivity.instance.showToast( MainActivity.instance, jsonObject.getString("message") );
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog describes the single list entry, which is the listing that was
            // published.
            articleBaseInfo = articleBaseInfosAll.get(0);
            // Builds the address label from non-empty parts only: community X, buildno 3, empty
            // buildunit and roomnumber 501 give "X 3栋 501房".
            String  roomNumber = articleBaseInfo.community;
            if( !articleBaseInfo.buildno.isEmpty() ) {
                roomNumber += " " + articleBaseInfo.buildno + "栋";
            }
            if( !articleBaseInfo.buildunit.isEmpty() ) {
                roomNumber += " " + articleBaseInfo.buildunit + "单元";
            }
            if( !articleBaseInfo.roomnumber.isEmpty() ) {
                roomNumber += " " + articleBaseInfo.roomnumber + "房";
            }
            if( !bInArticleBaseInfo ) {   // 房源是在本页选择的：可继续选择房源发布，或返回
                builder.setMessage( roomNumber + "\n已完成 【按点击推广】 广告发布\n您是选择房源继续发布？\n还是返回上级？").setTitle("提示");
                builder.setIcon( R.drawable.ok_36x36 );
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 继续
                        articleBaseInfosAll.clear();
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.iv_banner).setVisibility(View.VISIBLE);
                        lvArticleList.setVisibility(View.GONE);
                        onClick_select_artilce();
                    } });
                builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 返回
                        dialog.dismiss();
                        finish();
                    } });
            }
            else {
                // When the listing came with the intent, only a back button is offered.
                builder.setMessage( roomNumber + "\n已完成按 【按点击推广】 广告发布" ).setTitle("提示");
                builder.setIcon( R.drawable.ok_36x36 );
                builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 返回
                        dialog.dismiss();
                        // Reports the published listing's id to the caller together with
                        // RESULT_OK.
                        Intent  intent = new Intent();
                        intent.putExtra("articleid", articleBaseInfo.id);
                        setResult(RESULT_OK, intent);
                        finish();
                    } });
            }
            // 创建并显示提示框
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }
    /**
     * Always replaces articleBaseInfosAll with a new list, and the adapter made here is given that
     * list. With null the list stays empty, the list view is hidden and the banner shown. The
     * adapter is rebuilt on each non-null call rather than updated.
     */
    public void setArticleList(ArticleBaseInfo articleBaseInfo) {
        articleBaseInfosAll = new ArrayList<ArticleBaseInfo>();
        if( null == articleBaseInfo ) {
            lvArticleList.setVisibility( View.GONE );
            findViewById(R.id.iv_banner).setVisibility(View.VISIBLE );
            return;
        }
        lvArticleList.setVisibility( View.VISIBLE );
        findViewById(R.id.iv_banner).setVisibility(View.GONE );
        articleBaseInfosAll.add(articleBaseInfo);
        adapter = new ArticleBaseAdapter(this, articleBaseInfosAll);
        lvArticleList.setAdapter(adapter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( resultCode == RESULT_OK ) {
            // Only successful picks from request 57 are taken. A result without extras keeps the
            // current listing, while a bundle without the ArticleBaseInfo key yields null and so
            // clears it through setArticleList.
            if (requestCode == 57 && data != null) {
                Bundle bundle_r = data.getExtras();
                if (null != bundle_r) {
                    ArticleBaseInfo articleBaseInfo = (ArticleBaseInfo) bundle_r.getSerializable("ArticleBaseInfo");
                    setArticleList(articleBaseInfo);
                }
            }
        }
    }
    public void onClick_select_artilce() {  // 选择房源
        Intent intent = new Intent(this, MyArticleListActivity.class);
        intent.putExtra("type",57);        // 57 是选择房源广告
        intent.putExtra("searchname", "");
        // The same request code is checked in onActivityResult.
        startActivityForResult(intent, 57);
    }
    public void onClick_start_ad() { // 开始推广
        if( null == articleBaseInfosAll || articleBaseInfosAll.isEmpty() ) {
            MainActivity.instance.showToast( this, "房源为空，请添加房源" );
            return;
        }
        NumberPicker  np_poing = findViewById(R.id.np_point);
        int  point = np_poing.getValue();
        // Start time is the device clock in milliseconds since the epoch; the point value comes
        // straight from the picker, so it lies between 5 and 99.
        net_sendSetAdClick( MainActivity.instance.getUserId_2(), articleBaseInfosAll.get(0).id, point, System.currentTimeMillis()  );
    }
    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_message:
                Intent intent = new Intent(this, TalkSenderActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_select_article:
            // Tapping the banner shown in the empty state opens the same picker as the select
            // button.
            case R.id.iv_banner:
                onClick_select_artilce();
                break;
            case R.id.btn_start_ad:
                onClick_start_ad();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        ImageView iv_message = findViewById(R.id.iv_message);
        // Passes this screen's message icon to MainActivity again on every resume, with null as
        // the first argument.
        MainActivity.instance.setWebSocketParam(null, iv_message);
    }
}
