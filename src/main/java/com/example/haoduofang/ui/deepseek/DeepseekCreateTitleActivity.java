/*
 * Has the server generate listing titles for the ArticleInfo passed in and returns the one the
 * user picks. While MainActivity.instance.createTitleCount is below 2, generation skips the point
 * check and dialog and is sent with a cost of 0. Otherwise askDeepseekCreateTitle checks points
 * against userInfo.createtitlesubpoint and asks for confirmation. Each title passed to
 * setArticleTitle is added to the list, raises and saves the shared count, and shows the select
 * button. selectListItem returns the selected title as the "title" result.
 */
package com.example.haoduofang.ui.deepseek;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetArticle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.metro.CustomAdapter;
import com.example.haoduofang.ui.pojo.ArticleInfo;

import java.util.ArrayList;
import java.util.List;

// 创建deepseek 标题
public class DeepseekCreateTitleActivity extends AppCompatActivity
            implements View.OnClickListener {

    private static final String TAG = "DeepseekCreateTitleActivity";
    ArticleInfo articleInfo;        // 传入参数
    ListView lvTitleList;
    CustomAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_deepseek_create_title);
        if (!MainActivity.instance.supportChat)
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);

        // Closes without a result when there is no ArticleInfo; listeners and the list are set up
        // only after this check.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        articleInfo = (ArticleInfo)getIntent().getSerializableExtra("ArticleInfo");
        if (articleInfo == null) {
            finish();
            return;
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_select).setOnClickListener(this);
        findViewById(R.id.btn_deepseek_create_title).setOnClickListener(this);
        findViewById(R.id.tv_see_model_essay).setOnClickListener(this);

        // The title list panel stays hidden until deepseekCreateTitle sends a request.
        findViewById(R.id.ll_title_list).setVisibility(View.GONE);
        lvTitleList = findViewById(R.id.lv_title_list);
        List<String> list = new ArrayList<>();
        adapter = new CustomAdapter(this, list);
        adapter.setNameIsTwoRow(true);
        lvTitleList.setAdapter(adapter);
        lvTitleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A click only marks the row; it is returned when btn_select is pressed.
                adapter.setSelectedPosition(i);
            }
        });

        // When the count is already 2 or more on opening, the paid-cost note is shown at once;
        // setArticleTitle sets the same text when the count reaches 2.
        if (MainActivity.instance.createTitleCount >=2) {
            MainActivity.instance.showToast(this, "今日房源标题免费生成次数已经用完");
            String note = String.format("消耗【%d】积分生成标题", MainActivity.instance.userInfo.createtitlesubpoint);
            ((TextView)findViewById(R.id.tv_note)).setText(note);
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    // 询问是否调用 Deepseek AI创建房源标题
    public void askDeepseekCreateTitle() {
        // Free path: no points check and no dialog.
        if (MainActivity.instance.createTitleCount < 2) {     // 免费
            deepseekCreateTitle();
            return;
        }
        // Paid path: points below the title cost end here with a toast and a message box.
        if (MainActivity.instance.userInfo.pointcount <MainActivity.instance.userInfo.createtitlesubpoint) {
            MainActivity.instance.showToast(this,"您的积分不足");
            MainActivity.instance.MessageBox(this,"提示","您的积分不足！\n请前往【我的】-【积分/购买】页面购买，或每天签到集赞积分。", false);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = getString(R.string.app_name);
        String message = String.format("您确认消耗【%d】积分让deepseek AI智能生成本房源的标题吗？\n", MainActivity.instance.userInfo.createtitlesubpoint);
        message += getString(R.string.deepseek_create_notice);
        builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        deepseekCreateTitle();
                    }})
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }});
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    // 调用Deepseek AI创建房源标题
    public void deepseekCreateTitle() {
        // Returns even on the free path when the configured title cost is 0.
        if (MainActivity.instance.userInfo.createtitlesubpoint==0)
            return;
        findViewById(R.id.ll_title_list).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_see_model_essay).setVisibility(View.GONE);
        // The cost sent is 0 while free and the configured cost after that. For example, with a
        // count of 2 and a cost of 5, 5 is sent.
        int subpoint = 0;
        if (MainActivity.instance.createTitleCount >= 2 )
            subpoint = MainActivity.instance.userInfo.createtitlesubpoint;
        // Passes a fixed 24 and 0 where the detail screen passes word count and tone, and false
        // where that screen passes its third true.
        NetArticle.net_Article(this, "https://server.example/haofangduo/deepseek/title", articleInfo,
                0, true,true, false,
                24, 0, subpoint
        );
    }
    // 房源标题，设置到列表中
    public void setArticleTitle(String title) {
        // Counted for every title received, free or paid, and saved at once.
        MainActivity.instance.createTitleCount++;
        MainActivity.instance.saveCreateTitleCount();

        adapter.addDataCanRepeat(title);
        adapter.notifyDataSetChanged();

        // Equality makes the note change only when the count goes from 1 to 2; higher counts
        // already show it from onCreate or an earlier call.
        if (MainActivity.instance.createTitleCount == 2) {      // 今日免费次数用完
            MainActivity.instance.showToast(this, "今日房源标题免费生成次数已经用完");
            String note = String.format("消耗【%d】积分生成标题", MainActivity.instance.userInfo.createtitlesubpoint);
            ((TextView)findViewById(R.id.tv_note)).setText(note);
        }

        // The select button becomes visible after the first title arrives.
        findViewById(R.id.btn_select).setVisibility(View.VISIBLE);
    }

    public void selectListItem() {
        // The name of the row marked in the list adapter is returned under the "title" key with
        // RESULT_OK.
        String title = adapter.getAllSelectedDataName();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(RESULT_OK, intent);
        bundle.putString("title", title);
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

            case  R.id.btn_select:
                selectListItem();
                break;

            case  R.id.btn_deepseek_create_title:
                askDeepseekCreateTitle();
                break;

            case  R.id.tv_see_model_essay:
                String essaytitle = "房源标题范文";
                String htmlfilename = "title_modelessay.html";
                // Opens the title model essay through MainActivity, passing its title and HTML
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
