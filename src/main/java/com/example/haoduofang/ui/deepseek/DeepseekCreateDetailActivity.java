/*
 * Lets the user pick a price row and a tone, then asks the server to write a listing detail text
 * for the ArticleInfo passed in the intent. onCreate requests the price list with OkHttp. The
 * response is parsed on the main thread and shown as a single-select list, and the chosen row's
 * wordcount, subpoint and name are kept in fields. The create button checks the user's points,
 * shows a confirmation dialog, then calls NetArticle.net_Article with those fields. Texts passed
 * to setArticleDetail fill a horizontal list, and handleSelect returns the chosen text as the
 * "detail" result. MainActivity.instance supplies the user id, token, points and toasts
 * throughout.
 */
package com.example.haoduofang.ui.deepseek;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetArticle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.metro.CustomAdapter;
import com.example.haoduofang.ui.pojo.ArticleInfo;
import com.example.haoduofang.ui.pojo.TitleDetail;
import com.example.haoduofang.ui.pojo.UserDeepSeekPointType;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.ScreenUtils;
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
import org.json.JSONObject;

// 创建deepseek 详情
public class DeepseekCreateDetailActivity extends AppCompatActivity
            implements View.OnClickListener {

    private static final String TAG = "DeepseekCreateDetailActivity";
    ArticleInfo articleInfo;        // 传入参数
    ListView lvUserDeepseekPointTypeList;   // DeepSeek 价目表列表
    /**
     * Price rows parsed from the server, in the same order as the labels in the list adapter, so
     * onItemClick can index it by list position; null until a valid response is handled.
     */
    List<UserDeepSeekPointType> mDataList;
    CustomAdapter adapterDeepseekPointType; // 列表控件的适配器
    /**
     * Word count and point cost of the selected price row. Both stay 0 until the price list loads,
     * and deepseekCreateDetail does nothing while either is 0.
     */
    int wordcount;
    int subpoint;
    /**
     * Raw name of the selected row, meaning the format template, not the formatted label shown in
     * the list.
     */
    String currentType = "";
    /**
     * Set from the four radio buttons only when the create button is pressed.
     */
    int emotionsType;

    RecyclerView rvDetail;
    HorizontalDetailAdapter adapterDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_deepseek_create_detail);
        // INVISIBLE keeps the icon's layout space; its click listener is still attached below.
        if (!MainActivity.instance.supportChat)
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);

        lvUserDeepseekPointTypeList = findViewById(R.id.lv_userdeepseekpointtypelist);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_deepseek_create_detail).setOnClickListener(this);
        findViewById(R.id.tv_see_model_essay).setOnClickListener(this);
        ((RadioButton) findViewById(R.id.rb_with_emotions2)).setChecked(true);

        rvDetail = findViewById(R.id.rv_detaillist);
        adapterDetail = new HorizontalDetailAdapter(this, new ArrayList<TitleDetail>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvDetail.setLayoutManager(layoutManager);
        rvDetail.setAdapter(adapterDetail);
        // Stays hidden until the first generated text arrives in setArticleDetail.
        rvDetail.setVisibility(View.GONE);

        // Closes without a result when there are no extras or no serializable ArticleInfo, so the
        // price list is requested only with an article present.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        articleInfo = (ArticleInfo)getIntent().getSerializableExtra("ArticleInfo");
        if (articleInfo == null) {
            finish();
            return;
        }

        // Asynchronous; the price fields stay 0 until the response is handled on the main thread.
        net_sendGetUserDeepseekPointType(this);

        // EdgeToEdge lets content draw behind the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    // 从服务器端获取 DeepSeek 价目表列表数据
    public void net_sendGetUserDeepseekPointType(Context context) {
        OkHttpClient client = MyApplication.getOkHttpClient();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", MainActivity.instance.getUserId_2());
        // The user id is sent as a query parameter; the token goes in the Authorization header
        // below.
        String url = UrlUtil.attachParamsObject("https://server.example/haofangduo/user/getuserdeepseekpointtype", map);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .method("GET",null);
        requestBuilder.addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose");
        Request okRequest = requestBuilder.build();

        Call call = client.newCall(okRequest);
        // enqueue runs the callbacks on an OkHttp worker thread. A failure is only logged, so the
        // list stays empty and both prices stay 0.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_sendGetUserDeepseekPointType - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 is logged and the response closed, with no message to
                // the user.
                if (response.code() != 200 ) {
                    Log.e(TAG, "net_sendGetUserDeepseekPointType -> result 失败: " + response);
                    response.close();
                    return;
                }

                // The body can be read only once, so it is read here on the worker thread and the
                // string is handed to the main thread.
                final String result = response.body().string();
                Log.v(TAG, "net_sendGetUserDeepseekPointType -> result : " + result);
                // Views may be changed only on the UI thread, hence the post to the main looper.
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetUserBuyPointType(context, result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_sendGetUserDeepseekPointType -> parse 失败: " + e.toString());
                        }
                    }
                });
            }
        });
    }

    // 解析 DeepSeek 价目表，设置到列表控件
    public void handleGetUserBuyPointType(Context context, String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        // A code of "1" is shown as a server message and ends handling; any other code is parsed
        // as price data.
        String code = jsonObject.getString("code");
        // The value is discarded, but getString throws JSONException when "data" is absent, which
        // stops handling before the code check.
        jsonObject.getString("data");
        if (code.equals("1")) {
            String message = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return;
        }
        mDataList = ParseResult.parseResult_for_UserDeepseekPointType(result);
        // An empty or failed parse leaves the list unset and the price fields unchanged.
        if (mDataList == null || mDataList.isEmpty())
            return;
        List<String> names = new ArrayList<>();
        for (int i=0; i<mDataList.size(); i++) {
            // Each name is a format template filled with wordcount, then subpoint. For example, a
            // name "%d words, %d points" with 800 and 10 gives "800 words, 10 points".
            names.add(String.format(mDataList.get(i).name, mDataList.get(i).wordcount, mDataList.get(i).subpoint));
        }
        adapterDeepseekPointType = new CustomAdapter(this, names);
        adapterDeepseekPointType.setIsAddData(false);
        adapterDeepseekPointType.setWithCheck(true);
        adapterDeepseekPointType.setSingleSelect(true);
        adapterDeepseekPointType.setHasBackground(false);
        adapterDeepseekPointType.setPadding(2);
        // 默认选中第二项
        adapterDeepseekPointType.setSelectedPosition(mDataList.size()>1? 1: 0);
        lvUserDeepseekPointTypeList.setAdapter(adapterDeepseekPointType);
        // The starting price comes from the row the highlight defaults to above.
        int defaultPos = mDataList.size()>1? 1: 0;
        wordcount = mDataList.get(defaultPos).wordcount;
        subpoint = mDataList.get(defaultPos).subpoint;
        currentType = mDataList.get(defaultPos).name;
        ViewGroup.LayoutParams params=lvUserDeepseekPointTypeList.getLayoutParams();
        // The list is 3/5 of the screen wide and 36dp per row tall. For example, 4 rows give
        // 144dp, converted to pixels.
        params.width=ScreenUtils.getScreenWidth(this)*3/5;
        params.height=adapterDeepseekPointType.getCount()* ScreenUtils.dip2px(context, 36.0f);
        lvUserDeepseekPointTypeList.setLayoutParams(params);
        lvUserDeepseekPointTypeList.requestLayout();
        lvUserDeepseekPointTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterDeepseekPointType.setSelectedPosition(position);
                adapterDeepseekPointType.getSelectData();
                // A click replaces all three fields, so the next dialog and request use the
                // clicked row's price.
                wordcount = mDataList.get(position).wordcount;
                subpoint = mDataList.get(position).subpoint;
                currentType = mDataList.get(position).name;
            }
        });
    }

    // 询问是否调用 Deepseek AI 创建房源详情
    public void asKDeepseekCreateDetail() {
        // Before the list loads, subpoint is 0, so this check passes and deepseekCreateDetail then
        // returns at its guard.
        if (MainActivity.instance.userInfo.pointcount <subpoint) {
            MainActivity.instance.showToast(this,"您的积分不足");
            MainActivity.instance.MessageBox(this,"提示","您的积分不足！\n请前往【我的】-【积分/购买】页面购买，或每天签到集赞积分。", false);
            return;
        }

        // If no button is checked, emotionsType keeps its previous value, which starts at 0.
        if (((RadioButton) findViewById(R.id.rb_with_emotions1)).isChecked())
            emotionsType = 1;
        else if (((RadioButton) findViewById(R.id.rb_with_emotions2)).isChecked())
            emotionsType = 2;
        else if (((RadioButton) findViewById(R.id.rb_with_emotions3)).isChecked())
            emotionsType = 3;
        else if (((RadioButton) findViewById(R.id.rb_with_emotions4)).isChecked())
            emotionsType = 4;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = getString(R.string.app_name);
        String message = String.format("您确认消耗【%d】积分让deepseek AI智能生成一份房源详情介绍吗？\n", subpoint);
        message += getString(R.string.deepseek_create_notice);
        // Adds a warning in front of the message when the article has neither surroundings nor
        // keywords.
        if (articleInfo.surrounding.isEmpty() && articleInfo.keywords.isEmpty()) {
            message = "重要提醒：\n没有选择或填写房源【周边】和【亮点】，参数非常少！！！\n\n" + message;
        }
        builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            deepseekCreateDetail();
                        } catch (JSONException e) {
                            // DialogInterface.OnClickListener.onClick cannot throw a checked
                            // exception, so the JSONException is rethrown unchecked.
                            throw new RuntimeException(e);
                        }
                    }})
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }});
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    // 调用Deepseek AI创建房源详情
    public void deepseekCreateDetail() throws JSONException {
        // Stops before any request until a price row has loaded with non-zero word count and cost.
        if (wordcount ==0 || subpoint==0)
            return;
        // The model-essay link is hidden once a generation has been requested.
        findViewById(R.id.tv_see_model_essay).setVisibility(View.GONE);
        // Passes the article together with the selected row's word count and cost and the chosen
        // tone.
        NetArticle.net_Article(this, "https://server.example/haofangduo/deepseek/detail", articleInfo,
                0, true,true, true,
                wordcount, emotionsType, subpoint
        );
    }
    // 房源详情内容，添加到详情列表中
    public void setArticleDetail(String detail) {
        TitleDetail item = new TitleDetail();
        item.detail = detail;
        // The title is taken from the price list adapter's current selection at the moment the
        // text arrives.
        item.title = adapterDeepseekPointType.getAllSelectedDataName();
        // The item is added straight to the adapter's list; the adapter is told of the change only
        // in the delayed runnable.
        adapterDetail.getDataList().add(item);
        rvDetail.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's looper. After 300 ms it scrolls to the last
        // index and refreshes the list.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                rvDetail.smoothScrollToPosition(adapterDetail.getItemCount() - 1);      // 滚动到底部
                adapterDetail.notifyDataSetChanged();
            }
        }, 300);
        findViewById(R.id.tv_create_note).setVisibility(View.VISIBLE);
        // The hint about switching appears only once two or more texts exist.
        if (adapterDetail.getItemCount() > 1) {
            findViewById(R.id.tv_swith_note).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the text the horizontal adapter reports as selected, under the "detail" key, with
     * RESULT_OK, then closes.
     */
    public void handleSelect() {
        String detail = adapterDetail.getSelectDetail();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(RESULT_OK, intent);
        bundle.putString("detail", detail);
        intent.putExtras(bundle);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case  R.id.iv_back:
                this.finish();
                break;

            case R.id.iv_message:
                Intent intent = new Intent(this, TalkSenderActivity.class);
                startActivity(intent);
                break;

            case  R.id.btn_deepseek_create_detail:
                asKDeepseekCreateDetail();
                break;

            case  R.id.tv_see_model_essay:
                String essaytitle = "房源详情范文";
                String htmlfilename = "detail_modelessay.html";
                // Opens the detail model essay through MainActivity, passing its title and HTML
                // file name.
                MainActivity.instance.net_getSystemInfoType(essaytitle, htmlfilename);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        ImageView iv = findViewById(R.id.iv_message);
        // Hands the message icon to MainActivity on each resume, with null as the first argument.
        MainActivity.instance.setWebSocketParam(null, iv);
    }
}
